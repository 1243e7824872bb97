/*
 * Form formatter for time values: plain renderer, TMEditor for changes, and validation through the
 * inherited parse method.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.TMEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatTM;

import java.util.Date;

public class DmuFormFormatTM extends DmuFormatTM implements DmuFormFormatter {
  public DmuFormFormatTM(String tag) { super(tag); }
  public DmuFormValueRenderer getValueRenderer(int inputHeight) {
    return new DmuFormValueRenderer(inputHeight);
  }
  public DmuFormEditorInterface getValueEditor() {
    return new TMEditor();
  }
  public String getTag() {
    return tagStr;
  }
  public Object getValueUnformatted(DMTagValueInterface dmTagValueIF) {
    // Unlike the other form formatters here, the raw value comes from DmuFormatTM.getTMValue
    // rather than Util.getValue.
    return DmuFormatTM.getTMValue(dmTagValueIF, tagStr);
  }
  @Override
  public boolean isValid(Object value) {
    boolean valid = true;
    // The value is valid only when the inherited parse returns a Date; a null result marks it
    // invalid.
    Date d = parse((String)value);
    if (null == d)
      valid = false;
    return valid;
  }
}
