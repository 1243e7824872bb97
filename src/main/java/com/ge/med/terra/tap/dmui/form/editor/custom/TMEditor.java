package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatTM;

import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Edits a time of day (DICOM TM) in a spinner shown as HH:mm:ss; the stored value is HHmmss.
 */
public class TMEditor implements DmuFormEditorInterface {

  /**
   * The arrows step the time by one second.
   */
  private final JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.SECOND));

  public TMEditor() {
    spinner.setEditor(new JSpinner.DateEditor(spinner, "HH:mm:ss"));
  }

  public Component getComponent() {
    return spinner;
  }

  /** An absent or unreadable time shows the time now. */
  public void setValue(Object value) {
    Date time = value == null ? null : DmuFormatTM.parse(value.toString());
    spinner.setValue(time == null ? new Date() : time);
  }

  public Object getValue() {
    // A new format is made on each call, so no shared instance needs locking. HH is 24-hour:
    // 14:05:09 gives "140509".
    return new SimpleDateFormat("HHmmss").format((Date) spinner.getValue());
  }
}
