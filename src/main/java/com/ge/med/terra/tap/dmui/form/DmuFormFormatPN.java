/*
 * Adapts the table-side person-name formatter for form use: it supplies a renderer, a PNEditor for
 * changes, the raw value read by tag string, and a validity check that treats any exception from
 * PersonName formatting as an invalid name.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.form.editor.custom.PNEditor;
import com.ge.med.terra.tap.dmui.table.DmuFormatPN;
import com.ge.med.terra.tap.util.dicom.PersonName;

import java.awt.Component;

public class DmuFormFormatPN extends DmuFormatPN implements DmuFormFormatter {
  public DmuFormFormatPN(String tag) { super(tag); }
  public DmuFormValueRenderer getValueRenderer(int inputHeight) {
    DmuFormValueRenderer re = new DmuFormValueRenderer(inputHeight);
    DMTag[] rtags = getNeededTags();
    // Bolding is applied only when the formatter needs exactly one tag; with several tags the
    // plain renderer is returned unchanged.
    if (rtags.length == 1) {
      final int group = rtags[0].getGroup(), element = rtags[0].getElement();
      // patient name (0010,0010) is shown in bold
      if (0x10 == group && 0x10 == element) {
	Component comp = re.getComponent();
	comp.setFont(comp.getFont().deriveFont(java.awt.Font.BOLD));
      }
    }
    return re;
  }
  public DmuFormEditorInterface getValueEditor() {
    return new PNEditor();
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
      // A non-String value fails this cast and is caught below, so it counts as invalid.
      String stringValue = (String)value;
      PersonName.toFormattedString(stringValue); // should throw an exception if not legal name
    }
    catch (Exception e) {
      valid = false;
    }
    return valid;
  }
}
