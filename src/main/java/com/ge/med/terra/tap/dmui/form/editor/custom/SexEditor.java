package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.dmui.table.DmuFormatSex;

import java.awt.Component;

import javax.swing.JComboBox;

/**
 * Picks the patient's sex from the display values of DmuFormatSex; the stored value is the
 * DICOM code M, F or O.
 */
public class SexEditor implements DmuFormEditorInterface {

  /**
   * The items come from the same formatter that maps the selection back to M, F or O.
   */
  private final JComboBox combo = new JComboBox(DmuFormatSex.getDisplayValues());

  public Component getComponent() {
    return combo;
  }

  /** An absent or unknown code leaves nothing selected. */
  public void setValue(Object value) {
    combo.setSelectedItem(DmuFormatSex.getDisplayValueFromDicom(value));
  }

  public Object getValue() {
    return DmuFormatSex.getDicomValueFromDisplay(combo.getSelectedItem());
  }
}
