/*
 * Form formatter for the pregnancy value: it renders with a plain renderer, edits with
 * PregnancyEditor and reads the raw value through Util.getValue using the tag string.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.PregnancyEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatPregnancy;

public class DmuFormFormatPregnancy extends DmuFormatPregnancy implements DmuFormFormatter {
  public DmuFormFormatPregnancy() { super(); }
  public DmuFormFormatPregnancy(String tag) { super(tag); }
  public DmuFormValueRenderer getValueRenderer(int inputHeight) {
    return new DmuFormValueRenderer(inputHeight);
  }
  public DmuFormEditorInterface getValueEditor() {
    return new PregnancyEditor();
  }
  public String getTag() {
    return tagStr;
  }
  public Object getValueUnformatted(DMTagValueInterface dmTagValueIF) {
    return Util.getValue(dmTagValueIF, tagStr);
  }
  @Override
  public boolean isValid(Object value) {
    // A value is valid exactly when the inherited getDisplayValueFromDicom maps it to a non-null
    // display value, so validation follows the same mapping used for display.
    return (null != getDisplayValueFromDicom(value));
  }
}
