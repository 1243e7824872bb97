/*
 * Converts between the stored yyyyMMdd text and a Date shown in a spinner that steps by day.
 */
package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatDA;

import java.awt.Component;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Edits a date (DICOM DA, yyyyMMdd) in a spinner that shows it in the medium date format of the
 * locale.
 */
public class DAEditor implements DmuFormEditorInterface {

  /**
   * No lower or upper bound; the field steps by one day and starts at today.
   */
  private final JSpinner spinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, Calendar.DAY_OF_MONTH));

  public DAEditor() {
    String pattern = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM)).toPattern();
    spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
  }

  public Component getComponent() {
    return spinner;
  }

  /** An absent or unreadable date shows today. */
  public void setValue(Object value) {
    Date date = new Date();
    if (value != null) {
      try {
        // The formatter is shared, so each use here locks on it and cannot interleave with other
        // code that locks on the same object.
        synchronized (DmuFormatDA.DA_FORMAT_PARSE) {
          // Dots are dropped first, so a value with dots between year, month and day reads as the
          // plain eight-digit form.
          date = DmuFormatDA.DA_FORMAT_PARSE.parse(value.toString().replaceAll("\\.", ""));
        }
      } catch (ParseException ex) {
      }
    }
    spinner.setValue(date);
  }

  public Object getValue() {
    synchronized (DmuFormatDA.DA_FORMAT_PARSE) {
      // Writes the spinner's date back through the same shared formatter, so the stored value
      // comes out in its form.
      return DmuFormatDA.DA_FORMAT_PARSE.format((Date) spinner.getValue());
    }
  }
}
