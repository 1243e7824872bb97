/*
 * Drives DbTree and its filter pane over the DicomStudies sample folder through a file session. It
 * checks the tree rows, the image table of a selected series, selection from outside by id or by
 * exam and series numbers, the patient name filter, and the parsing of the filter and column
 * configuration files. Swing calls go through onEdt, so they run on the event thread and the
 * events they queue are handled before the assertions read the components.
 */
package com.ge.med.terra.tap.ui.listSelect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMId;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSelection;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.peer.DMiSelection;
import com.ge.med.terra.tap.dmui.DicomStudies;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The tree browser over a file session: exams with their series, the images of the selected
 * series in the table laid out by defaultHeader.properties, and the filter bar.
 */
public class DbTreeTest {

  static void onEdt(Runnable r) throws Exception {
    // invokeAndWait runs r on the event thread and waits for it; it cannot be called from the
    // event thread itself.
    SwingUtilities.invokeAndWait(r);
    // Events that r posted are queued ahead of this empty Runnable, so waiting for it lets them
    // finish first.
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
  }

  /**
   * Returns a tree bound to a file session over the shared sample folder, with its exams still
   * collapsed.
   */
  private static DbTree tree() throws Exception {
    final DbTree tree = new DbTree();
    final DMSession session = new DMSession("file", DicomStudies.folder().getPath(), null);
    onEdt(new Runnable() { public void run() { tree.setSession(session); } });
    return tree;
  }

  @Test
  public void selectedSeriesShowsItsImages() throws Exception {
    final DbTree tree = tree();
    // Two collapsed exams give two visible rows.
    assertEquals(2, tree.tree_.getRowCount());
    // Expanding row 0 puts its first series at row 1, and selecting that row fills the image
    // table.
    onEdt(new Runnable() { public void run() { tree.tree_.expandRow(0); tree.tree_.setSelectionRow(1); } });
    // The exam number (0020,0010) of the first exam is read here to build the expected strings.
    String exam = ((DmObjectNode) tree.tree_.getPathForRow(0).getLastPathComponent()).getDmObject().getValue(0x20, 0x10).toString();
    assertEquals(2, tree.imageDBtable.getRowCount());
    // the MR layout: its last column joins exam and series number through genFormatter
    assertEquals("Exam/Series", tree.imageDBtable.getColumnName(3));
    // An exam number of 5 would give 5/1 for series 1.
    assertEquals(exam + "/1", tree.imageDBtable.getValueAt(0, 3));
    // The label uses fixed spacing between fields, so the prefix is compared exactly.
    assertTrue(tree.parentIdLabel.getText().startsWith("Series#  1    Exam#  " + exam));
    onEdt(new Runnable() { public void run() { tree.imageDBtable.setRowSelectionInterval(0, 0); } });
    assertEquals("Image", tree.getSelectedObjects()[0].getType());
  }

  /** A series whose images are gone selects without error, with an empty image table. */
  @Test
  public void selectingASeriesWithoutImages() throws Exception {
    // The images are deleted from a copy, so the shared sample folder stays whole for the other
    // tests.
    File dir = Files.createTempDirectory("dbtree").toFile();
    for (File f : DicomStudies.folder().listFiles())
      Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
    final DbTree tree = new DbTree();
    final DMSession session = new DMSession("file", dir.getPath(), null);
    onEdt(new Runnable() { public void run() { tree.setSession(session); tree.tree_.expandRow(0); } });
    // Deletes every image of the series at row 1 before that series is selected.
    for (DMObject image : ((DmObjectNode) tree.tree_.getPathForRow(1).getLastPathComponent()).getDmObject().getRelated("Image"))
      image.delete();
    onEdt(new Runnable() { public void run() { tree.tree_.setSelectionRow(1); } });
    assertEquals(0, tree.imageDBtable.getRowCount());
  }

  /** A selection that holds what it is given, as the selection services hand it on. */
  public static class HeldSelection implements DMiSelection {
    /**
     * Static because DMSelection creates its own instance from the class name; all instances, and
     * later tests, share the ids held here.
     */
    static DMId[] ids;
    public void setSelection(DMId[] s) { ids = s; }
    public DMId[] getSelection() { return ids; }
    public void addSelectionListener(DMEventListener l) {}
    public String[] getAvailableSort(int level) { return null; }
    public void setAvailableSort(int level, String[] sort) {}
    public void init(String[] arg) {}
    public void setSession(DMSession dms) {}
    public boolean hasNextSelection(int level) { return false; }
    public boolean hasPreviousSelection(int level) { return false; }
    public String getSort(int level) { return null; }
    public void setSort(int level, String key) {}
    public void requestNextSelection(int level) {}
    public void requestPreviousSelection(int level) {}
  }

  @Test
  public void selectingAnExpandedStudySelectsItsRow() throws Exception {
    final DbTree tree = tree();
    onEdt(new Runnable() {
      public void run() {
        tree.tree_.expandRow(0);
        DMObject study = ((DmObjectNode) tree.tree_.getPathForRow(0).getLastPathComponent()).getDmObject();
        // DMSelection is given HeldSelection's class name, so setSelection and getSelection work
        // on the static ids.
        DMSelection ds = new DMSelection(new String[] {HeldSelection.class.getName()});
        ds.setSelection(new DMId[] {new DMId(study.getType(), study.getID())});
        tree.setSelection(ds);
      }
    });
    // Selecting the study's id must select only its row, row 0.
    assertArrayEquals(new int[] {0}, tree.tree_.getSelectionRows());
  }

  @Test
  public void selectingASeriesOfAnExpandedExamSelectsItsRow() throws Exception {
    final DbTree tree = tree();
    onEdt(new Runnable() {
      public void run() {
        tree.tree_.expandRow(0);
        tree.tree_.clearSelection();
        DMObject study = ((DmObjectNode) tree.tree_.getPathForRow(0).getLastPathComponent()).getDmObject();
        // The exam number and series 1 name the first series of the first exam, which sits at row
        // 1 after the expansion.
        tree.setSelection(Integer.parseInt(study.getValue(0x20, 0x10).toString()), 1, 0);
      }
    });
    assertArrayEquals(new int[] {1}, tree.tree_.getSelectionRows());
  }

  @Test
  public void patientNameFilterKeepsMatchingExams() throws Exception {
    final DbTree tree = tree();
    onEdt(new Runnable() {
      public void run() {
        tree.filterListComp.setSelectedItem("Patient Name");
        tree.valueField.setText("ROE*");
        // postActionEvent fires the field's action as if Enter were pressed, applying the wildcard
        // filter.
        tree.valueField.postActionEvent();
      }
    });
    // Only one exam's patient name matches ROE*.
    assertEquals(1, tree.tree_.getRowCount());
    assertEquals("ROE^JANE", ((DmObjectNode) tree.tree_.getPathForRow(0).getLastPathComponent()).getDmObject().getValue(0x10, 0x10));
  }

  @Test
  public void filterQueriesFromTheConfiguration() {
    DbFilterPane pane = new DbFilterPane();
    // The pane reads its default configuration. Index 0 gives no query, index 3 a modality query,
    // index 10 a study date query built from the text field, and index 99, outside the list, gives
    // null.
    assertNull(pane.getQueryString(0));
    assertEquals("(0x0008,0x0060) = CT", pane.getQueryString(3));
    pane.getTextField().setText("20240101");
    assertEquals("(0x0008,0x0020) = 20240101", pane.getQueryString(10));
    pane.getTextField().setText(">20240101");
    // A value that starts with > is joined to the tag without the " = " used for a plain value.
    assertEquals("(0x0008,0x0020)>20240101", pane.getQueryString(10));
    assertNull(pane.getQueryString(99));
  }

  @Test
  public void filterConfigurationMaySkipALine() {
    DbFilterPane pane = new DbFilterPane();
    pane.parseConfigfile(new BufferedReader(new StringReader("CT:(0x0008,0x0060) = CT\n\nMR:(0x0008,0x0060) = MR\n")));
    // MR comes back at index 1, so the empty line between the entries neither stops parsing nor
    // takes an index of its own.
    assertEquals("(0x0008,0x0060) = MR", pane.getQueryString(1));
  }

  @Test
  public void formatterOfEveryColumnIsReadBackByIndex() throws Exception {
    File f = File.createTempFile("header", ".properties");
    f.deleteOnExit();
    // A header file with one column: base names the prefix Img, and the formatter value is an
    // index and a class name separated by |.
    Files.write(f.toPath(), ("base=Img\nImg.level=Image\nImg.query=\nImg.title=Name\nImg.group=0010\n"
        + "Img.element=0010\nImg.formatter=0|com.ge.med.terra.tap.util.formatter.genFormatter\nImg.width=50\n").getBytes());
    // The class name after | is stored as the first entry of the column's formatter array.
    assertEquals("com.ge.med.terra.tap.util.formatter.genFormatter",
        new TagNameConfig(f.getPath()).getConfig()[0].formatter[0]);
  }
}
