/*
 * Drives DicomViewer as a user would: it loads a study file, fires the Ctrl+F action bound on the
 * tag table, and types into the search bar's text field. It then checks that exactly one row, the
 * PatientName tag, is selected.
 */
package com.ge.med.terra.tap.util.dicom.viewer;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.tap.dmui.DicomStudies;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.Test;

/**
 * The tag viewer lists the tags of a file; Ctrl+F on the list opens the search bar, whose text
 * selects the matching rows.
 */
public class DicomViewerTest {

  /**
   * This is a depth-first search for the first visible JTextField. Hidden containers are skipped,
   * so fields in an unshown bar are not returned. It returns null when none is found.
   */
  static JTextField field(Container c) {
    for (Component x : c.getComponents()) {
      if (x instanceof JTextField && x.isVisible())
        return (JTextField) x;
      if (x instanceof Container && x.isVisible()) {
        JTextField r = field((Container) x);
        if (r != null)
          return r;
      }
    }
    return null;
  }

  @Test
  public void searchSelectsTheMatchingTag() throws Exception {
    DicomViewer viewer = new DicomViewer();
    viewer.setFile(new File(DicomStudies.folder(), "im1.dcm").getPath());
    // The first child of the viewer is a container whose first child is the scroll pane around the
    // table.
    JTable table = (JTable) ((JScrollPane) ((Container) viewer.getComponent(0)).getComponent(0)).getViewport().getView();
    Object key = table.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
    // The action is invoked directly from the action map, so no real key event or focus is needed.
    table.getActionMap().get(key).actionPerformed(new ActionEvent(table, ActionEvent.ACTION_PERFORMED, ""));
    // The search bar is the viewer's second child, and setting its text is expected to select
    // matching rows.
    field((Container) viewer.getComponent(1)).setText("doe");
    assertEquals(1, table.getSelectedRowCount());
    assertEquals("(0x0010,0x0010)", table.getValueAt(table.getSelectedRow(), 0));
  }
}
