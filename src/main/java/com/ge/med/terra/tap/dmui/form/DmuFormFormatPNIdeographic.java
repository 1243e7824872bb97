/*
 * Same person-name formatter as its parent, except that editing opens a PNEditor in ideographic
 * mode; rendering, value access and validation are inherited.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.custom.PNEditor;

public class DmuFormFormatPNIdeographic extends DmuFormFormatPN implements DmuFormFormatter {
  public DmuFormFormatPNIdeographic(String tag) { super(tag); }
  @Override public DmuFormEditorInterface getValueEditor() {
    return new PNEditor(PNEditor.Mode.IDEOGRAPHIC);
  }
}
