package com.ge.med.terra.tap.util.dicom.viewer;

import com.ge.med.terra.tap.util.dicom.dicomInfo;
import com.ge.med.terra.tap.util.search.TableSearchAction;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Viewer of the tags of a DICOM file: the tag list of dicomInfo, searched incrementally with
 * Ctrl+F (any case) or Ctrl+Shift+F (exact case); the search bar opens below the list. The
 * search bar's icons are the resources images/*.png of this package.
 */
public class DicomViewer extends JPanel {

  private final dicomInfo tags = new dicomInfo();

  public DicomViewer() {
    super(new BorderLayout());
    add(tags, BorderLayout.CENTER);
    // the tag list is the table in dicomInfo's scroll pane, its first component
    JTable table = (JTable) ((JScrollPane) tags.getComponent(0)).getViewport().getView();
    // One column, so the two search bars stack below each other at full width.
    JPanel searchBars = new JPanel(new GridLayout(0, 1));
    // One search ignores case and one matches it exactly; each brings its own keystroke and bar.
    for (boolean ignoreCase : new boolean[] {true, false}) {
      TableSearchAction search = new TableSearchAction(ignoreCase);
      Object name = search.getValue(Action.NAME);
      // Bound WHEN_FOCUSED, so the keystrokes work only while the tag table has focus.
      table.getInputMap(JComponent.WHEN_FOCUSED).put((KeyStroke) search.getValue(Action.ACCELERATOR_KEY), name);
      // The input map and the action map meet on the action's name, which must differ between the
      // two actions.
      table.getActionMap().put(name, search);
      searchBars.add(search.getSearchPanel());
    }
    add(searchBars, BorderLayout.SOUTH);
  }

  public void setFile(String file) {
    tags.setFile(file);
  }

  /** Shows the tags of the DICOM file given as argument. */
  public static void main(String[] args) {
    DicomViewer viewer = new DicomViewer();
    if (args.length > 0)
      viewer.setFile(args[0]);
    JFrame f = new JFrame(args.length > 0 ? args[0] : "DICOM tags");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.getContentPane().add(viewer);
    f.setSize(700, 600);
    f.setVisible(true);
  }
}
