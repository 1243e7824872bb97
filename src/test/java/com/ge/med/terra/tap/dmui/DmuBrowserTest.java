/*
 * Drives DmuBrowser over a file session of DicomStudies' folder. Selecting a row on the event
 * thread fills the next table, from patients to exams to series, and the test checks formatted
 * values, tooltips, the final selection and the order of task monitor calls. onEdt is the sync
 * step after each selection or sort, and rowOf finds rows by value because row order is not fixed.
 * A separate test sorts exams with the age formatter's comparator on two modified slices.
 */
package com.ge.med.terra.tap.dmui;

import static org.junit.Assert.assertEquals;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.dmui.table.DmuFormatAS;
import com.ge.med.terra.tap.dmui.table.DmuTableModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The DM browser over a file session: patients, their exams and the exams' series, each column
 * through its formatter.
 */
public class DmuBrowserTest {

  /**
   * The second, empty invokeAndWait returns only after events queued during the sleep have run, so
   * the model is current when the test reads it.
   */
  static void onEdt(Runnable r) throws Exception {
    SwingUtilities.invokeAndWait(r);
    Thread.sleep(250); // the table model reports new rows after 100 ms
    SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
  }

  /**
   * Linear search using equals on the given value, so value must not be null. A missing value
   * throws AssertionError naming the value and column instead of returning -1.
   */
  static int rowOf(DmuTableModel m, int col, Object value) {
    for (int r = 0; r < m.getRowCount(); r++)
      if (value.equals(m.getValueAt(r, col)))
        return r;
    throw new AssertionError(value + " not in column " + col);
  }

  @Test
  public void browsesPatientsExamsAndSeries() throws Exception {
    final DmuBrowser browser = new DmuBrowser();
    final List<String> tasks = new ArrayList<String>();
    // Only begin, done and failed are recorded, so the list shows the order of tasks and not their
    // progress.
    browser.addTaskMonitor(new TaskMonitor() {
      public void taskBegin(String taskId, int length) { tasks.add("begin " + taskId); }
      public void taskDone(String taskId) { tasks.add("done " + taskId); }
      public void taskProgress(String taskId, int newIndex) {}
      public void taskFailed(String taskId, String failReason, Exception t) { tasks.add("failed " + taskId); }
    });
    browser.setDB(new DMSession("file", DicomStudies.folder().getPath(), null));
    final DmuTableModel patients = browser.jtab1.getModel();
    assertEquals(2, patients.getRowCount());
    // Names are shown as "ROE, JANE", so rows are found by that text.
    final int jane = rowOf(patients, 0, "ROE, JANE");
    assertEquals("Female", patients.getValueAt(jane, 3));

    onEdt(new Runnable() { public void run() { browser.jtab1.getTable().setRowSelectionInterval(jane, jane); } });
    DmuTableModel exams = browser.jtab2.getModel();
    assertEquals(1, exams.getRowCount());
    assertEquals("102", exams.getValueAt(0, 0));
    // 72.5 kg times about 2.2046 gives 159.8 lb in the tooltip; the age 042Y shows as "42 Years".
    assertEquals("42 Years", exams.getValueAt(0, 4));
    assertEquals("72.5 kg", exams.getValueAt(0, 5));
    assertEquals("159.8 lb", exams.getToolTipAt(0, 5));
    assertEquals("Unknown", exams.getValueAt(0, 6));

    onEdt(new Runnable() { public void run() { browser.jtab2.getTable().setRowSelectionInterval(0, 0); } });
    final DmuTableModel series = browser.jtab3.getModel();
    assertEquals(2, series.getRowCount());
    // Series are matched by their number text, here "2".
    final int two = rowOf(series, 0, "2");
    onEdt(new Runnable() { public void run() { browser.jtab3.getTable().setRowSelectionInterval(two, two); } });
    assertEquals("Series", browser.getSelection()[0].getType());
    assertEquals("Series 2", browser.getSelection()[0].getValue(0x0008, 0x103E));
    // Each level begins and ends exactly once with no failure, in order: patients, exams, series.
    assertEquals("[begin patients, done patients, begin exams, done exams, begin series, done series]",
                 tasks.toString());
  }

  @Test
  public void anExamWithAnEmptyAgeSortsLast() throws Exception {
    // dcmodify runs in the slice's folder with -nb, so no backup copies are left beside the files.
    // IM1 gets an empty age. IM2 gets its own study and series UIDs and age 042Y, so the session
    // sees two exams.
    File dir = Files.createTempDirectory("ages").toFile();
    SampleData.run(SampleData.slice(new File(dir, "IM1"), 1, 1).getParentFile(), "dcmodify", "-nb", "-i", "(0010,1010)=", "IM1");
    SampleData.run(SampleData.slice(new File(dir, "IM2"), 2, 1).getParentFile(), "dcmodify", "-nb",
        "-m", "(0020,000d)=1.2.826.0.1.3680043.2.1125.7.2", "-m", "(0020,000e)=1.2.826.0.1.3680043.2.1125.7.2.1",
        "-i", "(0010,1010)=042Y", "IM2");
    DMObject[] exams = new DMSession("file", dir.getPath(), null).getRelated("study");
    assertEquals(2, exams.length);
    // With the AS comparator, the exam with 042Y sorts before the one with an empty age.
    Arrays.sort(exams, new DmuFormatAS().getComparator());
    assertEquals("042Y", exams[0].getValue("(0x0010, 0x1010)"));
  }

  @Test
  public void sortingAColumnAgainReversesIt() throws Exception {
    final DmuBrowser browser = new DmuBrowser();
    browser.setDB(new DMSession("file", DicomStudies.folder().getPath(), null));
    final DmuTableModel patients = browser.jtab1.getModel();
    // Sorting column 1 once puts P001 first, and sorting it again reverses the order. Switching to
    // column 0 sorts that column ascending, so DOE, JOHN comes first.
    onEdt(new Runnable() { public void run() { patients.sort(1); } });
    assertEquals("P001", patients.getValueAt(0, 1));
    onEdt(new Runnable() { public void run() { patients.sort(1); } });
    assertEquals("P002", patients.getValueAt(0, 1));
    onEdt(new Runnable() { public void run() { patients.sort(0); } });
    assertEquals("DOE, JOHN", patients.getValueAt(0, 0));
  }

  @Test
  public void sortingDownGivesTheOrderOfSortingOnce() throws Exception {
    final DmuBrowser browser = new DmuBrowser();
    browser.setDB(new DMSession("file", DicomStudies.folder().getPath(), null));
    final DmuTableModel patients = browser.jtab1.getModel();
    // With an explicit direction nothing toggles: true puts P001 first and false puts P002 first.
    onEdt(new Runnable() { public void run() { patients.sort(1, true); } });
    assertEquals("P001", patients.getValueAt(0, 1));
    onEdt(new Runnable() { public void run() { patients.sort(1, false); } });
    assertEquals("P002", patients.getValueAt(0, 1));
  }
}
