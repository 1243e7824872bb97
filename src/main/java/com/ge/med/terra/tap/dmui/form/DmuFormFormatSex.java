/*
 * Form formatter for the sex value: plain renderer, SexEditor for changes, raw value read by tag
 * string via Util.getValue.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.SexEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatSex;

public class DmuFormFormatSex extends DmuFormatSex implements DmuFormFormatter {
  public DmuFormFormatSex() { super(); }
  public DmuFormFormatSex(String tag) { super(tag); }
  public DmuFormValueRenderer getValueRenderer(int inputHeight) {
    return new DmuFormValueRenderer(inputHeight);
  }
  public DmuFormEditorInterface getValueEditor() {
    return new SexEditor();
  }
  public String getTag() {
    return tagStr;
  }
  public Object getValueUnformatted(DMTagValueInterface dmTagValueIF) {
    return Util.getValue(dmTagValueIF, tagStr);
  }
  @Override
  public boolean isValid(Object value) {
    // Validity depends only on the inherited getDisplayValueFromDicom: any value it maps to null
    // is rejected, so accepted input is limited to what it can map for display.
    return (null != getDisplayValueFromDicom(value));
  }
}
