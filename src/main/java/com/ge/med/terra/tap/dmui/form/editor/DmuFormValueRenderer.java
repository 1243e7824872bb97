package com.ge.med.terra.tap.dmui.form.editor;

import java.awt.Component;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Shows the display value of a tag in a form: a read-only text field, or a read-only wrapping
 * text area for long text.
 */
public class DmuFormValueRenderer {

  /** rows of a multi-line renderer */
  private static final int LINES = 4;

  private final JTextComponent comp;

  /**
   * @param columns width of the renderer in characters
   */
  public DmuFormValueRenderer(int columns) {
    this(columns, false);
  }

  /**
   * @param columns width of the renderer in characters
   * @param multiLine true for a text area that wraps long text over several lines
   */
  public DmuFormValueRenderer(int columns, boolean multiLine) {
    if (multiLine) {
      // LINES rows high, wrapping long text at word boundaries.
      JTextArea area = new JTextArea(LINES, columns);
      area.setLineWrap(true);
      area.setWrapStyleWord(true);
      comp = area;
    } else {
      comp = new JTextField(columns);
    }
    // Read-only, because the renderer only shows values. Editing is done by the
    // DmuFormEditorInterface editors.
    comp.setEditable(false);
  }

  public Component getComponent() {
    return comp;
  }

  /** Shows the display value, as the formatter's getValue gives it; null shows nothing. */
  public void setValue(Object displayValue) {
    comp.setText(displayValue == null ? "" : displayValue.toString());
    // Moves the caret to the start so that a long value is shown from its beginning.
    comp.setCaretPosition(0);
  }
}
