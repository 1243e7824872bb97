/*
 * Keeps a six-row, forty-column wrapping text area inside a scroll pane and passes text through
 * unchanged.
 */
package com.ge.med.terra.tap.dmui.form.editor.custom;

import com.ge.med.terra.tap.dmui.form.editor.DmuFormEditorInterface;

import java.awt.Component;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Edits long text over several wrapping lines.
 */
public class MultiLineEditor implements DmuFormEditorInterface {

  private final JTextArea area = new JTextArea(6, 40);
  private final JScrollPane scroller = new JScrollPane(area);

  public MultiLineEditor() {
    area.setLineWrap(true);
    area.setWrapStyleWord(true);
  }

  public Component getComponent() {
    // The scroll pane, not the area, is what goes into the form, so text beyond six rows scrolls.
    return scroller;
  }

  public void setValue(Object value) {
    area.setText(value == null ? "" : value.toString());
  }

  public Object getValue() {
    // Returned as typed, untrimmed; an empty area gives an empty string, not null.
    return area.getText();
  }
}
