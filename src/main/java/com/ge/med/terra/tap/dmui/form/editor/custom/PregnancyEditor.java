package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatPregnancy;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Picks the pregnancy status from the display values of DmuFormatPregnancy; the stored value is
 * the DICOM code 0 to 4 as an Integer.
 */
public class PregnancyEditor implements DmuFormEditorInterface {

  /**
   * The items come from the same formatter that turns the selection back into a code.
   */
  private final JComboBox combo = new JComboBox(DmuFormatPregnancy.getDisplayValues());

  public Component getComponent() {
    return combo;
  }

  /** An absent value selects "no entry" (code 0). */
  public void setValue(Object value) {
    combo.setSelectedItem(DmuFormatPregnancy.getDisplayValueFromDicom(value));
  }

  public Object getValue() {
    return DmuFormatPregnancy.getDicomValueFromDisplay(combo.getSelectedItem());
  }
}
