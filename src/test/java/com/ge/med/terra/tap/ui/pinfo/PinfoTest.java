package com.ge.med.terra.tap.ui.pinfo;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dmui.DicomStudies;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.Test;

/**
 * Patient info of a patient of a file session: its name, ID and birth date, and the tags of its
 * first file.
 */
public class PinfoTest {

  @Test
  public void showsThePatientAndTheTagsOfItsFile() throws Exception {
    DMSession session = new DMSession("file", DicomStudies.folder().getPath(), null);
    DMObject jane = session.getRelated("Patient", new DMQuery("(0x0010,0x0020) = P002"))[0];
    Pinfo pinfo = new Pinfo();
    pinfo.setDMObject(jane);
    assertEquals("ROE", pinfo.lastName.getText());
    assertEquals("JANE ", pinfo.firstName.getText());
    assertEquals("P002", pinfo.pid.getText());
    assertEquals("19751231", pinfo.dob.getText());
    JTable tags = (JTable) ((JScrollPane) pinfo.info.getComponent(0)).getViewport().getView();
    int row = 0;
    while (!"(0x0010,0x0010)".equals(tags.getValueAt(row, 0)))
      row++;
    assertEquals("PatientName", tags.getValueAt(row, 1));
    assertEquals("ROE^JANE", tags.getValueAt(row, 4));
  }
}
