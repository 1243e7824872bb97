/*
 * Writes a host file with two entries and checks that NetworkDialog reports the selected entry's
 * host, AE title and port along with the own AE title. It also checks that AETitleTable's OK
 * button saves a typed own AE title that NetworkTableModel can read back. find() is the component
 * search both tests use.
 */
package com.ge.med.terra.tap.ui.network;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Test;

/**
 * The network dialog picks a host of the host file; the host table saves the AE title typed in
 * it.
 */
public class NetworkDialogTest {

  /**
   * Searches depth-first and returns the first match or null. When text is given, the match is
   * cast to JButton, so text may only be passed together with JButton.
   */
  static Component find(Container c, Class type, String text) {
    for (Component x : c.getComponents()) {
      if (type.isInstance(x) && (text == null || text.equals(((JButton) x).getText())))
        return x;
      if (x instanceof Container) {
        Component r = find((Container) x, type, text);
        if (r != null)
          return r;
      }
    }
    return null;
  }

  private static File hosts() throws Exception {
    File f = File.createTempFile("hosts", ".prop");
    f.deleteOnExit();
    FileWriter w = new FileWriter(f);
    // Each entry lists name, AE title, host and port separated by commas; length gives the entry
    // count, and MyAE is the own title.
    w.write("length=2\nentry0=archive,ARCH_AE,localhost,104\nentry1=pacs,PACS_AE,pacs.local,11112\nMyAE=VIEWER\n");
    w.close();
    return f;
  }

  @Test
  public void selectedHostGivesItsAddressTitleAndPort() throws Exception {
    NetworkDialog dialog = new NetworkDialog();
    dialog.setFileName(hosts().getPath());
    JList list = (JList) find(dialog.getContentPane(), JList.class, null);
    assertEquals(2, list.getModel().getSize());
    // Selecting index 1 makes the getters report entry1; the port comes back as a String.
    list.setSelectedIndex(1);
    assertEquals("pacs.local", dialog.getSelectedHost());
    assertEquals("PACS_AE", dialog.getSelectedAE());
    assertEquals("11112", dialog.getSelectedPort());
    assertEquals("VIEWER", dialog.getMyAETitle());
  }

  @Test
  public void okSavesTheTypedAETitle() throws Exception {
    File f = hosts();
    AETitleTable table = new AETitleTable();
    table.setFileName(f.getPath());
    ((JTextField) find(table.getContentPane(), JTextField.class, null)).setText("WORKSTATION");
    ((JButton) find(table.getContentPane(), JButton.class, "OK")).doClick();
    // A new model reads the saved file: the title is saved and the entries are kept.
    NetworkTableModel saved = new NetworkTableModel();
    saved.loadFile(f.getPath());
    assertEquals("WORKSTATION", saved.getMyAeTitle());
    assertEquals("archive", saved.getNames()[0]);
  }
}
