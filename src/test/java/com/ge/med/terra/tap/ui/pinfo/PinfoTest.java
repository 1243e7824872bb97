/*
 * Checks that Pinfo, given a patient DMObject from a file session, fills its name, ID and
 * birth-date fields and a tag table. The first test reads a patient from the shared study folder.
 * The second test writes one slice into a fresh temporary folder and clears its Patient Name with
 * dcmodify before loading it.
 */
package com.ge.med.terra.tap.ui.pinfo;

import static org.junit.Assert.assertEquals;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;
import com.ge.med.terra.tap.dmui.DicomStudies;

import java.io.File;
import java.nio.file.Files;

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
    // The query selects Patient objects whose (0010,0020) Patient ID is P002, and [0] takes the
    // first match.
    DMObject jane = session.getRelated("Patient", new DMQuery("(0x0010,0x0020) = P002"))[0];
    Pinfo pinfo = new Pinfo();
    pinfo.setDMObject(jane);
    assertEquals("ROE", pinfo.lastName.getText());
    // The trailing space is part of the expected first-name text.
    assertEquals("JANE ", pinfo.firstName.getText());
    assertEquals("P002", pinfo.pid.getText());
    assertEquals("19751231", pinfo.dob.getText());
    JTable tags = (JTable) ((JScrollPane) pinfo.info.getComponent(0)).getViewport().getView();
    // This scans the table's rows until column 0 holds the PatientName tag. If that tag is
    // missing, the scan runs past the last row and getValueAt throws.
    int row = 0;
    while (!"(0x0010,0x0010)".equals(tags.getValueAt(row, 0)))
      row++;
    assertEquals("PatientName", tags.getValueAt(row, 1));
    // Column 4 holds the raw caret-separated value that the name fields above were split from.
    assertEquals("ROE^JANE", tags.getValueAt(row, 4));
  }

  @Test
  public void showsAPatientWithoutAName() throws Exception {
    File dir = Files.createTempDirectory("pinfo").toFile();
    // slice writes the single file IM1 into dir. dcmodify then runs in that folder and sets
    // (0010,0010) to an empty value.
    SampleData.run(SampleData.slice(new File(dir, "IM1"), 1, 1).getParentFile(), "dcmodify", "-nb", "-m", "(0010,0010)=", "IM1");
    DMObject patient = new DMSession("file", dir.getPath(), null).getRelated("Patient")[0];
    Pinfo pinfo = new Pinfo();
    pinfo.setDMObject(patient);
    assertEquals("", pinfo.lastName.getText());
    // The patient ID is still shown when the name is empty.
    assertEquals("PVOL", pinfo.pid.getText());
  }
}
