package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;
import com.ge.med.terra.tap.util.dicom.PersonName;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Edits the five components (family, given and middle name, prefix, suffix) of one component
 * group of a person name; the other groups of the value are kept as they were.
 */
public class PNEditor implements DmuFormEditorInterface {

  /** The component group of the name that the editor edits. */
  public enum Mode { ALPHABETIC, IDEOGRAPHIC, PHONETIC }

  private static final String[] LABELS = {"Family Name", "Given Name", "Middle Name", "Prefix", "Suffix"};

  private final Mode mode;
  /**
   * One row per name component: a label and its field.
   */
  private final JPanel panel = new JPanel(new GridLayout(LABELS.length, 2, 4, 2));
  private final JTextField[] fields = new JTextField[LABELS.length];
  /**
   * The whole parsed name is kept so that getValue writes back the groups this editor does not
   * show unchanged.
   */
  private PersonName name = new PersonName();

  public PNEditor() {
    this(Mode.ALPHABETIC);
  }

  public PNEditor(Mode mode) {
    this.mode = mode;
    for (int i = 0; i < fields.length; i++) {
      fields[i] = new JTextField(16);
      panel.add(new JLabel(LABELS[i]));
      panel.add(fields[i]);
    }
  }

  public Component getComponent() {
    return panel;
  }

  public void setValue(Object value) {
    name = new PersonName((String) value);
    String group = mode == Mode.IDEOGRAPHIC ? name.ideographicComponentGroup()
        : mode == Mode.PHONETIC ? name.phoneticComponentGroup() : name.alphabeticComponentGroup();
    // The limit -1 keeps trailing empty components, so each part stays in its field. Missing
    // components show empty. For example, "A^B" fills only the family and given names.
    String[] comps = group.split("\\^", -1);
    for (int i = 0; i < fields.length; i++)
      fields[i].setText(i < comps.length ? comps[i] : "");
  }

  /** Returns the whole name, groups separated by '=', components by '^'. */
  public Object getValue() {
    // Each field is trimmed, and all five components are always written. Empty trailing ones still
    // add separators, for example "A^B^^^".
    StringBuffer group = new StringBuffer(fields[0].getText().trim());
    for (int i = 1; i < fields.length; i++)
      group.append('^').append(fields[i].getText().trim());
    if (mode == Mode.IDEOGRAPHIC)
      name.setIdeographicComponentGroup(group.toString());
    else if (mode == Mode.PHONETIC)
      name.setPhoneticComponentGroup(group.toString());
    else
      name.setAlphabeticComponentGroup(group.toString());
    return name.toDICOMString();
  }
}
