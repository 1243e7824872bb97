/*
 * Lays out three stacked tables and chains them by selection: a finished selection in the patient
 * table loads the exams of the selected patients into the exam table, and a finished selection
 * there loads their series into the series table. setDB fills the patient table and empties the
 * other two. Each load is reported to the registered TaskMonitors as begin, then done or failed,
 * and a failure reaches the caller only after the monitors hear of it.
 */
package com.ge.med.terra.tap.dmui;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.table.DmuTableModel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Browser of a DM session in three tables: the patients (jtab1), the exams of the selected
 * patients (jtab2) and the series of the selected exams (jtab3).
 */
public class DmuBrowser extends JPanel {

  static {
    // Runs once, before any browser is built, so the formatter names used as column types below
    // are already known when the tables set their columns.
    DmuTableModel.addFormatter("PatientSex", "com.ge.med.terra.tap.dmui.table.DmuFormatSex");
    DmuTableModel.addFormatter("PatientAge", "com.ge.med.terra.tap.dmui.table.DmuFormatAS");
    DmuTableModel.addFormatter("PatientWeight", "com.ge.med.terra.tap.dmui.table.DmuFormatWeight");
    DmuTableModel.addFormatter("PregnancyStatus", "com.ge.med.terra.tap.dmui.table.DmuFormatPregnancy");
    DmuTableModel.addFormatter("StudyTime", "com.ge.med.terra.tap.dmui.table.DmuFormatTM(0x0008,0x0030)");
  }

  public final AbstractDmuTable jtab1 = new AbstractDmuTable("patient",
      new String[] {"Patient Name", "Patient ID", "Date Of Birth", "Sex"},
      new String[] {"PatientName", "(0x0010,0x0020)", "PatientDOB", "PatientSex"}) {};
  public final AbstractDmuTable jtab2 = new AbstractDmuTable("study",
      new String[] {"Exam", "Date", "Time", "Description", "Age", "Weight", "Pregnancy"},
      new String[] {"(0x0020,0x0010)", "StudyDate", "StudyTime", "(0x0008,0x1030)", "PatientAge",
                    "PatientWeight", "PregnancyStatus"}) {};
  public final AbstractDmuTable jtab3 = new AbstractDmuTable("series",
      new String[] {"Series", "Modality", "Description"},
      new String[] {"(0x0020,0x0011)", "(0x0008,0x0060)", "(0x0008,0x103E)"}) {};

  private final List monitors = new ArrayList();

  public DmuBrowser() {
    super(new BorderLayout());
    JSplitPane lower = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jtab2, jtab3);
    JSplitPane upper = new JSplitPane(JSplitPane.VERTICAL_SPLIT, jtab1, lower);
    // The patient table takes a third of any extra height and the exam and series tables split the
    // rest, 0.5 of two thirds each, so all three grow about equally.
    upper.setResizeWeight(0.33);
    lower.setResizeWeight(0.5);
    add(upper, BorderLayout.CENTER);
    jtab1.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events of a selection still being dragged, so exams load once per
        // finished change rather than once per event.
        if (!e.getValueIsAdjusting())
          load("exams", jtab2, jtab1.getSelectedDBs());
      }
    });
    jtab2.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        if (!e.getValueIsAdjusting())
          load("series", jtab3, jtab2.getSelectedDBs());
      }
    });
  }

  /** Shows the patients of the session; the exam and series tables are emptied. */
  public void setDB(DMSession dms) {
    fireBegin("patients", TaskMonitor.UNDETERMINED);
    try {
      // The exam and series tables are emptied before the new patients are shown, so none from the
      // previous session stays on screen.
      jtab3.setData(new DMObject[0]);
      jtab2.setData(new DMObject[0]);
      jtab1.setData(dms);
      fireDone("patients");
    } catch (RuntimeException ex) {
      fireFailed("patients", ex);
      throw ex;
    }
  }

  private void load(String task, AbstractDmuTable target, DMObject[] parents) {
    // The task size is the number of parents, for instance taskBegin("exams", 3) for three
    // selected patients; setDB uses UNDETERMINED because the patient count is not known before
    // loading.
    fireBegin(task, parents.length);
    try {
      target.setData(parents);
      fireDone(task);
    } catch (RuntimeException ex) {
      fireFailed(task, ex);
      throw ex;
    }
  }

  /**
   * Returns the selected series, or when none is selected the selected exams, or else the
   * selected patients.
   */
  public DMObject[] getSelection() {
    // Deepest level first: with exams selected but no series, the exams are returned; with nothing
    // selected anywhere, the result is an empty array.
    DMObject[] sel = jtab3.getSelectedDBs();
    if (sel.length == 0)
      sel = jtab2.getSelectedDBs();
    if (sel.length == 0)
      sel = jtab1.getSelectedDBs();
    return sel;
  }

  /** The monitor hears when a table starts and ends loading ("patients", "exams", "series"). */
  public void addTaskMonitor(TaskMonitor tm) {
    // Monitors are called in the order they were added; one added twice is called twice.
    monitors.add(tm);
  }

  private void fireBegin(String task, int length) {
    for (int i = 0; i < monitors.size(); i++)
      ((TaskMonitor) monitors.get(i)).taskBegin(task, length);
  }

  private void fireDone(String task) {
    for (int i = 0; i < monitors.size(); i++)
      ((TaskMonitor) monitors.get(i)).taskDone(task);
  }

  private void fireFailed(String task, Exception ex) {
    for (int i = 0; i < monitors.size(); i++)
      ((TaskMonitor) monitors.get(i)).taskFailed(task, ex.getMessage(), ex);
  }

  /** Browses the DICOM files below the folder given as argument (a "file" session). */
  public static void main(String[] args) {
    DmuBrowser browser = new DmuBrowser();
    JFrame f = new JFrame("DM browser");
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.getContentPane().add(browser);
    f.setSize(800, 600);
    f.setVisible(true);
    // The frame is shown before the session is read, so the empty tables appear first; the folder
    // argument must be given.
    browser.setDB(new DMSession("file", args[0], null));
  }
}
