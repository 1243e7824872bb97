/*
 * Same person-name formatter as its parent, except that editing opens a PNEditor in phonetic mode;
 * rendering, value access and validation are inherited.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.custom.PNEditor;

public class DmuFormFormatPNPhonetic extends DmuFormFormatPN implements DmuFormFormatter {
  public DmuFormFormatPNPhonetic(String tag) { super(tag); }
  @Override public DmuFormEditorInterface getValueEditor() {
    return new PNEditor(PNEditor.Mode.PHONETIC);
  }
}
