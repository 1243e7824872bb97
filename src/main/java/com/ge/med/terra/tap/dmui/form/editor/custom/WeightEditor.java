package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.DmuResourceManager;
import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the patient's weight in kilograms or pounds; the stored value (DICOM DS) is in
 * kilograms.
 */
public class WeightEditor implements DmuFormEditorInterface {

  /** pounds in one kilogram */
  public static final double LBS_PER_KG = 2.20462262;

  private final JTextField field = new JTextField(6);
  /**
   * getValue relies on this order: index 0 is kilograms and index 1 is pounds.
   */
  private final JComboBox unit = new JComboBox(new String[] {
      DmuResourceManager.getString("KILOGRAMS"), DmuResourceManager.getString("POUNDS")});
  private final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));

  public WeightEditor() {
    panel.add(field);
    panel.add(unit);
  }

  /** The stored weight in kilograms; null when it is absent or not a number. */
  public static Double fromDicomToKgs(String value) {
    if (value == null)
      return null;
    try {
      return Double.valueOf(value.trim());
    } catch (NumberFormatException ex) {
      return null;
    }
  }

  /** The stored weight in pounds, to one decimal; null when it is absent or not a number. */
  public static Double fromDicomToLbs(String value) {
    Double kgs = fromDicomToKgs(value);
    // Example: 70 kg × 2.20462262 = 154.32..., ×10 rounds to 1543, which gives 154.3 lb.
    return kgs == null ? null : Math.round(kgs * LBS_PER_KG * 10) / 10.0;
  }

  public Component getComponent() {
    return panel;
  }

  public void setValue(Object value) {
    Double kgs = fromDicomToKgs((String) value);
    field.setText(kgs == null ? "" : kgs.toString());
    // The field always shows kilograms, so the unit is reset to match it.
    unit.setSelectedIndex(0);
  }

  /**
   * Returns the weight in kilograms, to one decimal, as DS text; text that is not a number is
   * returned as typed, so that the formatter's check refuses it.
   */
  public Object getValue() {
    String text = field.getText().trim();
    try {
      double w = Double.parseDouble(text);
      if (unit.getSelectedIndex() == 1)
        w = w / LBS_PER_KG;
      // Rounded to one decimal. String.valueOf always gives a decimal point, as in "70.0".
      return String.valueOf(Math.round(w * 10) / 10.0);
    } catch (NumberFormatException ex) {
      return text;
    }
  }
}
