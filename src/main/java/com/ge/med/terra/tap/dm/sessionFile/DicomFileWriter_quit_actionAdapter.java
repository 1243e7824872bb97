/*
 * An ActionListener that passes each Quit click to its DicomFileWriter, which exits the JVM.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DicomFileWriter_quit_actionAdapter implements ActionListener {
  DicomFileWriter adaptee;

  DicomFileWriter_quit_actionAdapter(DicomFileWriter adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.quit_actionPerformed(e);
  }
}
