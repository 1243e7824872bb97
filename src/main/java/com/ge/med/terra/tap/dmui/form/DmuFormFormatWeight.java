/*
 * Form formatter for weight values: plain renderer, WeightEditor for changes, raw value read by
 * tag string, and a numeric validity check.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.WeightEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatWeight;

public class DmuFormFormatWeight extends DmuFormatWeight implements DmuFormFormatter {
  public DmuFormFormatWeight() { super(); }
  public DmuFormFormatWeight(String tag) { super(tag); }
  public DmuFormValueRenderer getValueRenderer(int inputHeight) {
    return new DmuFormValueRenderer(inputHeight);
  }
  public DmuFormEditorInterface getValueEditor() {
    return new WeightEditor();
  }
  public String getTag() {
    return tagStr;
  }
  public Object getValueUnformatted(DMTagValueInterface dmTagValueIF) {
    return Util.getValue(dmTagValueIF, tagStr);
  }
  @Override public boolean isValid(Object value) {
    boolean valid = true;
    try {
      // The value must parse as a decimal number not below zero: 72.5 and 0 pass, -1 fails the
      // comparison, and text such as abc, a null, or a non-String object throws and is caught as
      // invalid.
      Double kgsValue = Double.valueOf((String)value);
      if (kgsValue < 0)
	valid = false;
    }
    catch (Exception e) {
      valid = false;
    }
    return valid;
  }
}
