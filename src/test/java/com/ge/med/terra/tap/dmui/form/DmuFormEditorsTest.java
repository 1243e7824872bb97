/*
 * Checks the value editors of the tag form formatters. A stored value set into an editor must come
 * back equal and be accepted by its formatter. The ideographic person name editor must change only
 * its own component group, and the weight editor must turn pounds into stored kilograms. edit() is
 * the shared step: it takes the formatter's editor, sets the stored value and returns the editor.
 */
package com.ge.med.terra.tap.dmui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Container;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The editors of the tag form formatters take the stored value and give it back in stored form,
 * which the formatter accepts.
 */
public class DmuFormEditorsTest {

  private static DmuFormEditorInterface edit(DmuFormFormatter f, Object stored) {
    DmuFormEditorInterface editor = f.getValueEditor();
    editor.setValue(stored);
    return editor;
  }

  /**
   * The value must come back equal and also pass the formatter's isValid.
   */
  private static void roundTrip(DmuFormFormatter f, Object stored) {
    Object back = edit(f, stored).getValue();
    assertEquals(stored, back);
    assertTrue(f.isValid(back));
  }

  @Test
  public void editorsGiveBackTheStoredValue() {
    roundTrip(new DmuFormFormatPN("(0x0010,0x0010)"), "DOE^JOHN");
    roundTrip(new DmuFormFormatSex(), "F");
    roundTrip(new DmuFormFormatDA("(0x0010,0x0030)"), "19751231");
    roundTrip(new DmuFormFormatTM("(0x0008,0x0030)"), "101500");
    roundTrip(new DmuFormFormatWeight(), "72.5");
    // Pregnancy is stored as an Integer, not a String.
    roundTrip(new DmuFormFormatPregnancy(), 2);
    roundTrip(new DmuFormFormatLT("(0x0008,0x1030)"), "Head study 1");
  }

  @Test
  public void personNameModeEditsItsOwnComponentGroup() {
    // The name has three groups split by '='. This editor shows the second group, and its
    // component 1 is the family name field.
    DmuFormEditorInterface editor = edit(new DmuFormFormatPNIdeographic("(0x0010,0x0010)"), "Yamada^Tarou=YAMADA^TAROU=yamada^tarou");
    JTextField family = (JTextField) ((Container) editor.getComponent()).getComponent(1);
    assertEquals("YAMADA", family.getText());
    family.setText("KIMURA");
    // Only the second group changes; the first and third are kept as they were.
    assertEquals("Yamada^Tarou=KIMURA^TAROU=yamada^tarou", editor.getValue());
  }

  @Test
  public void weightTypedInPoundsIsStoredInKilograms() {
    DmuFormFormatWeight f = new DmuFormFormatWeight();
    // Starting from null gives an empty editor.
    DmuFormEditorInterface editor = edit(f, null);
    Container panel = (Container) editor.getComponent();
    JTextField field = (JTextField) panel.getComponent(0);
    field.setText("160");
    ((JComboBox) panel.getComponent(1)).setSelectedIndex(1);
    // Index 1 of the unit box is pounds: 160 times about 0.45359 is 72.57, stored as "72.6".
    assertEquals("72.6", editor.getValue());
    field.setText("heavy");
    // Text that is not a number yields a value the formatter rejects.
    assertFalse(f.isValid(editor.getValue()));
  }
}
