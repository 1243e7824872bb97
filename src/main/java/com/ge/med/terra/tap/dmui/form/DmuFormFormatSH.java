/*
 * Form formatter for short-string values: plain renderer, no dedicated editor, raw value read by
 * tag string, and a validity check on length and content.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatSH;

public class DmuFormFormatSH extends DmuFormatSH implements DmuFormFormatter {
  public DmuFormFormatSH(String tag) { super(tag); }
  public DmuFormValueRenderer getValueRenderer(int inputHeight) {
    return new DmuFormValueRenderer(inputHeight);
  }
  public DmuFormEditorInterface getValueEditor() {
    return null;
  }
  public String getTag() {
    return tagStr;
  }
  public Object getValueUnformatted(DMTagValueInterface dmTagValueIF) {
    return Util.getValue(dmTagValueIF, tagStr);
  }

  static public final int MAX_LENGTH = 16;

  @Override
  public boolean isValid(Object value) {
    boolean result = true;
    try {
      // Null is valid; otherwise the text must be at most 16 characters and contain no backslash,
      // and either check alone sets the result to false, e.g. a 17-character value or the text
      // A\B.
      if (null != value) {
        String stringValue = value.toString();
        if (stringValue.length() > MAX_LENGTH)
          { result = false; }
        if (-1 != stringValue.indexOf('\\'))
          { result = false; }
      }
    }
    catch (Exception e) {
      result = false;
    }
    return result;
  }
}
