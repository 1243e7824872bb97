/*
 * Form formatter for protocol values: plain renderer, no dedicated editor, raw value read by tag
 * string, and a validity check that splits a multi-valued string at backslashes and limits each
 * part to 64 characters.
 */
package com.ge.med.terra.tap.dmui.form;

import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peerutils.Util;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormValueRenderer;
import com.ge.med.terra.tap.dmui.table.DmuFormatProtocol;

public class DmuFormFormatProtocol extends DmuFormatProtocol implements DmuFormFormatter {
  public DmuFormFormatProtocol() { super(); }
  public DmuFormFormatProtocol(String tag) { super(tag); }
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

  static public final int MAX_LENGTH = 64;
  static private final char MULTI_DELIM_CHAR = '\\';
  /**
   * String.split takes a regular expression, and these two backslash characters form the escape
   * for one literal backslash, so the split happens at each single backslash.
   */
  static private final String MULTI_DELIM = new String(new char[] {MULTI_DELIM_CHAR, MULTI_DELIM_CHAR});

  @Override
  public boolean isValid(Object value) {
    boolean result = true;
    try {
      // A null value skips all checks and is valid; for example, the text HEAD\CHEST splits into
      // HEAD and CHEST, each within 64 characters, so it passes.
      if (null != value) {
        String stringValue = value.toString();
        final String[] splitStr = stringValue.split(MULTI_DELIM);
        for (String sub : splitStr) {
          if (sub.length() > MAX_LENGTH)
            { result = false; break; }
          if (-1 != sub.indexOf(MULTI_DELIM_CHAR))
            { result = false; break; }
        }
      }
    }
    catch (Exception e) {
      result = false;
    }
    return result;
  }
}
