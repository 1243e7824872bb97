package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.saveimage.XpSaveImage.ImageType;
import com.ge.med.cse.cvf.saveimage.XpSaveImage.SaveType;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Provides save related utility functions.
 *
 */
public class XpSaveUtil {

  /**
   * Holds the most recently started save thread. Each new save is built around the previous value,
   * so saves form a chain in which each one interrupts the one before it.
   */
  private static final Logger logger = Logger.getLogger(XpSaveUtil.class.getName());
  private static Thread saveThread = null;

  /**
   * Thread used to protect "re-entrant" save requests.
   */
  private static class SaveThread extends Thread {
    private Thread prev;

    public SaveThread(Thread prev) {
      this.prev = prev;
    }

    /**
     * interrupt() only sets the interrupt flag on the previous thread. This run returns without
     * waiting for that thread to end, so the new save can begin while the old one is still
     * unwinding.
     */
    public void run() {
      // interrupt the previous save if it is
      // still running.
      if (prev != null && prev.isAlive()) {
        logger.log(Level.INFO, "Waiting for saving image processing thread to terminate");
        prev.interrupt();
        logger.log(Level.INFO, "Done");
      }

    }
  }

  /**
   * Saves the current 3D image frame as DICOM image.
   *
   * @param viewport
   */
  public static void saveAsDicom(final XpViewport viewport) {
    final SaveDialog saveDialog = new SaveDialog(viewport, "Save Image As Dicom");
    saveDialog.addSaveActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // launch in a separate thread so SaveDialog can close and
        // give the save thread "high priority".
        saveThread = new SaveThread(saveThread) {
          // super.run() has to come first so that any earlier save is signalled before this one
          // starts writing.
          public void run() {
            // interrupt the previous save thread
            super.run();

            // close the dialog
            saveDialog.setVisible(false);

            // set the series description
            XpSaveParameters params = new XpSaveParameters();
            params.seriesDescription = saveDialog.getSeriesDescription();

            boolean saveStatus = saveFrame(viewport, params);
            if (!saveStatus) {
              logger.log(Level.WARNING,"Unable to save image as dicom.");
            }
            logger.log(Level.INFO,"Saving complete");
          }
        };
        // The save runs off the event thread, so the dialog listener returns right away and the
        // dialog can be hidden.
        saveThread.setPriority(Thread.MAX_PRIORITY);
        saveThread.start();
      }
    });
    saveDialog.setVisible(true);
  }

  /**
   * Saves the current screen layout of a 3D image frame as DICOM image.
   *
   * @param screen
   */
  public static void saveScreenAsDicom(final XPscreen screen ) {
    final SaveDialog saveDialog = new SaveDialog(screen, "Save Screen As Dicom");
    saveDialog.addSaveActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // launch in a separate thread so SaveDialog can close and
        // give the save thread "high priority".
        saveThread = new SaveThread(saveThread) {
          public void run() {
            // interrupt the previous save thread
            super.run();

            // close the dialog
            saveDialog.setVisible(false);

            // set the series description
            XpSaveParameters params = new XpSaveParameters();
            params.seriesDescription = saveDialog.getSeriesDescription();

            saveFrames(screen, params);
            logger.log(Level.INFO, "Saving complete");
          }
        };
        saveThread.setPriority(Thread.MAX_PRIORITY);
        saveThread.start();
      }
    });
    saveDialog.setVisible(true);
  }

  /**
   * Saves the current frame layout.
   * Handles nested layouts.
   *
   * @param frame a SelectionCapable component.
   */
  public static void saveFrames(SelectionCapable frame, XpSaveParameters params) {
    // The recursion passes the same params object down, so imageNum and seriesNum carry across
    // nested layouts. All viewports in one screen save therefore share a series and get
    // consecutive image numbers.
    SelectionCapable selcap = frame;
    for (int i = 0; i < selcap.getNumComponents(); i++) {
      JComponent port = selcap.getViewportComponent(i);
      if (port instanceof SelectionCapable) {
        // handle nested layout
        XpSaveUtil.saveFrames((SelectionCapable) port, params);
      } else if (port instanceof T3DViewport) {
        // The image is cleared for each viewport so that a frame never reuses the image of the
        // previous viewport.
        params.image = null;
        // -1 means no image has been numbered yet. The first T3DViewport gets 1 and each later one
        // increments, for example 1, 2, 3 across a 2x2 layout that has one nested panel.
        if (params.imageNum == -1) {
          params.imageNum = 1;
        } else {
          params.imageNum++;
        }
        // save the T3DViewport object
        boolean saveStatus = saveFrame((T3DViewport) port, params);
        if (!saveStatus) {
          logger.log(Level.WARNING,"Unable to save image as dicom.");
        }
      }
    }
  }

  /**
   * Saves the 3D image of a viewport.
   *
   * @param vp
   * @return
   */
  public static boolean saveFrame(XpViewport vp, XpSaveParameters params) {

    if (vp == null) {
      logger.log(Level.WARNING,"XpViewport is null");
      return false;
    }

    T3DViewport t3dViewport = null;
    if (vp instanceof T3DViewport) {
      t3dViewport = (T3DViewport) vp;
    }

    // Only a T3DViewport with a frame can be saved. Any other XpViewport type returns false.
    if ((t3dViewport == null) || (t3dViewport.getFrame() == null)) {
      logger.log(Level.WARNING,"T3DViewport or its frame is null");
      return false;
    }

    // get parameters
    DMSession osession = CvUtils.getDMSystem().getLocalDB();
    XjVolumeInfo volume = t3dViewport.getVolume();
    String renderStyle = t3dViewport.getRenderStyle();

    if ((osession == null) || (volume == null) || (renderStyle == null)) {
      logger.log(Level.WARNING,"DMSession or XjVolumeInfo or renderStyle is null");
      return false;
    }

    DicomComposite refComp = new DicomComposite();
    FileInputStream inStream = null;

    try {
      // getRelatedComposite names the file of the reference DICOM composite. The finally block
      // closes the stream on every path, including the early returns inside catch.
      inStream = new FileInputStream(volume.getRelatedComposite());
      refComp.read(inStream);
    } catch (DMException ex) {
      logger.log(Level.WARNING,"Unable to read the DicomComposite file. " + ex.getLocalizedMessage());
      return false;
    } catch (FileNotFoundException ex) {
      logger.log(Level.WARNING,"Unable to find DicomComposite file. " + ex.getLocalizedMessage());
      return false;
    } finally {
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException e) {
          logger.log(Level.WARNING,"Unable to close the input stream. " + e.getLocalizedMessage());
          e.printStackTrace();
        }
      }
    }

    // Determine the image modality & rendering style
    String modality = CvUtils.getModality(refComp);

    ImageType imageType = null;
    int[] col = t3dViewport.getColorMap();
    // && binds tighter than ||. So VOLUME rendering or any colour map makes a secondary capture
    // whatever the modality, while the FULLBODY styles do so only for CT.
    if (("ct".equalsIgnoreCase(modality) && (renderStyle.equals("FULLBODY_MIP") || renderStyle.equals("FULLBODY_MINIP") || renderStyle
        .equals("FULLBODY_AVERAGE")))
        || renderStyle.equals("VOLUME")
        || col != null) {
      // Save as secondary Capture image
      if (params.seriesNum == -1) {
        // The series number is computed only when it is still -1. A screen save that reaches
        // several frames therefore fixes it once, on the first frame, and reuses it for the rest.
        params.seriesNum = findSeriesNumber(volume, osession, false, null);
      }
      imageType = ImageType.SecondaryCapture;
    } else {
      // Save as reformatted image
      if (params.seriesNum == -1) {
        // Reformats pass newSeries=true, so the number comes from nextSeriesNumber and never
        // reuses an existing series of the same type.
        params.seriesNum = findSeriesNumber(volume, osession, true, t3dViewport.getRenderStyle());
      }
      imageType = ImageType.Reformat;
    }

    return doSave(SaveType.SaveToDB, imageType, t3dViewport, params);
  }

  /**
   * The save type is chosen only from saveToDB. When it is false the result goes to a file,
   * whatever saveToFile holds.
   */
  public static boolean reformatSave(boolean saveToDB,
      boolean saveToFile, XpViewport vp, XpSaveParameters params) {

    if (vp == null) {
      logger.log(Level.WARNING,"XpViewport is null");
      return false;
    }

    T3DViewport t3dViewport = null;
    if (vp instanceof T3DViewport) {
      t3dViewport = (T3DViewport) vp;
    }

    if ((t3dViewport == null) || (t3dViewport.getFrame() == null)) {
      logger.log(Level.WARNING,"T3DViewport or its frame is null");
      return false;
    }

    // get parameters
    DMSession osession = CvUtils.getDMSystem().getLocalDB();
    XjVolumeInfo volume = t3dViewport.getVolume();

    if ((osession == null) || (volume == null)) {
      logger.log(Level.WARNING, "DMSession or XjVolumeInfo or renderStyle is null");
      return false;
    }

    // Save as reformatted image
    SaveType saveType = null;
    if (saveToDB) {
      saveType = SaveType.SaveToDB;
    } else {
      saveType = SaveType.SaveToFile;
    }

    return doSave(saveType, ImageType.Reformat, t3dViewport, params);

  }

  public static boolean secondarySave(XpViewport vp) {
    if (vp == null) {
      logger.log(Level.WARNING,"XpViewport is null");
      return false;
    }

    T3DViewport t3dViewport = null;
    if (vp instanceof T3DViewport) {
      t3dViewport = (T3DViewport) vp;
    }

    if ((t3dViewport == null) || (t3dViewport.getFrame() == null)) {
      logger.log(Level.WARNING,"T3DViewport or its frame is null");
      return false;
    }

    // get parameters
    DMSession osession = CvUtils.getDMSystem().getLocalDB();
    XjVolumeInfo volume = t3dViewport.getVolume();

    if ((osession == null) || (volume == null)) {
      logger.log(Level.WARNING,"DMSession or XjVolumeInfo or renderStyle is null");
      return false;
    }
    XpSaveParameters params = new XpSaveParameters();
    // A secondary capture looks up an existing SSAVE series in the range first, so repeated
    // secondary saves of one volume collect into one series.
    params.seriesNum = findSeriesNumber(volume, osession, false, null);

    return doSave(SaveType.SaveToDB, ImageType.SecondaryCapture, t3dViewport, params);
  }

  /**
   * The reference composite is read again here, from the volume, because every public entry point
   * funnels into this method with only the viewport.
   */
  private static boolean doSave(SaveType saveType, ImageType imageType,
      T3DViewport t3dViewport, XpSaveParameters params) {

    // get parameters
    XjVolumeInfo volume = t3dViewport.getVolume();
    if (volume == null) {
      logger.log(Level.WARNING,"DMSession or XjVolumeInfo is null");
      return false;
    }

    DicomComposite refComp = new DicomComposite();
    FileInputStream inStream = null;

    try {
      inStream = new FileInputStream(volume.getRelatedComposite());
      refComp.read(inStream);
    } catch (DMException ex) {
      logger.log(Level.WARNING, "Unable to read the DicomComposite file. " + ex.getLocalizedMessage());
      return false;
    } catch (FileNotFoundException ex) {
      logger.log(Level.WARNING, "Unable to find DicomComposite file. " + ex.getLocalizedMessage());
      return false;
    } finally {
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException e) {
          e.printStackTrace();
          logger.log(Level.WARNING, "Unable to close the input stream " + e.getLocalizedMessage());
        }
      }
    }

    XpSaveImage save = new XpSaveImage();
    save.setReferenceDicomComposite(refComp);

    // fill all the parameter for saving.
    XpFillSaveParameters fillSaveParameters = save.createFillSaveParameters(imageType,
        t3dViewport);

    // A null filler and a failed fill both end the save before anything is written.
    if (fillSaveParameters != null) {
      boolean fillStatus = fillSaveParameters.fillSaveParameters(params);
      if (!fillStatus) {
        logger.log(Level.WARNING, "Unable to fill the save parameters.");
        return false;
      }

      // save the image
      boolean saveStatus = save.saveImage(saveType, imageType,
          params);
      if (!saveStatus) {
        logger.log(Level.WARNING, "Unable to save the image.");
        return false;
      }
    } else {
      logger.log(Level.WARNING, "Unable to fill the save parameters.");
      return false;
    }
    return true;
  }

  /**
   * Save the current 3D baseline frames as DICOM image.
   *
   * @param viewport
   */
  public static void saveAsSeries(final XpViewport viewport) {
    final SaveDialog saveDialog = new SaveDialog(viewport, "Save Images As Series");
    saveDialog.addSaveActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // launch in a separate thread so SaveDialog can close and
        // give the save thread "high priority".
        saveThread = new SaveThread(saveThread) {
          public void run() {

            // interrupt the previous save thread
            super.run();

            // close the dialog
            saveDialog.setVisible(false);

            // save the images
            boolean saveStatus = saveAsSeries(viewport, saveDialog.getSeriesDescription());
            if (!saveStatus) {
              logger.log(Level.WARNING, "Unable to save images as Series.");
            }
            logger.log(Level.INFO, "Saving complete");
          }
        };
        saveThread.setPriority(Thread.MAX_PRIORITY);
        saveThread.start();
      }
    });
    saveDialog.setVisible(true);
  }

  private static boolean saveAsSeries(XpViewport vp, String serDesc) {
    return true;
  }

  /**
   * @param saveToDB
   * @param saveToFile
   * @param volume
   * @param params
   * @param outputSession
   * @return
   */
  public static boolean saveFrame(boolean saveToDB,
      boolean saveToFile, XjVolumeInfo volume, XpSaveParameters params,
      DMSession outputSession) {

    // get parameters

    if (volume == null) {
      logger.log(Level.WARNING, "Volume is null");
      return false;
    }

    DicomComposite refComp = new DicomComposite();
    FileInputStream inStream = null;

    try {
      inStream = new FileInputStream(volume.getRelatedComposite());
      refComp.read(inStream);
    } catch (DMException ex) {
      logger.log(Level.WARNING, "Unable to read the DicomComposite file. " + ex.getLocalizedMessage());
      return false;
    } catch (FileNotFoundException ex) {
      logger.log(Level.WARNING, "Unable to find DicomComposite file. " + ex.getLocalizedMessage());
      return false;
    } finally {
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    return saveFrame(saveToDB, saveToFile, refComp, params, outputSession);
  }

  /**
   * Saves a reformatted image based on the reference composite.
   *
   * @param saveToDB
   * @param saveToFile
   * @param refComp
   * @param params
   * @param outputSession
   * @return
   */
  public static boolean saveFrame(boolean saveToDB,
      boolean saveToFile, DicomComposite refComp, XpSaveParameters params,
      DMSession outputSession) {

    if (refComp == null) {
      logger.log(Level.WARNING, "Reference composite is null");
      return false;
    }

    // Set the series date to the current date.
    params.seriesDate = new Date().getTime();

    // Compute the slice orientation from the reference image orientation.
    if (params.renderStyle.equals("FULLBODY_MIP") || params.renderStyle.equals("FULLBODY_MINIP")
        || params.renderStyle.equals("FULLBODY_AVERAGE")) {

      // This reads Image Orientation (Patient), six backslash-separated direction cosines. Fewer
      // than six values make the indexing below throw.
      XpDicomElement orientationElem = new XpDicomElement(0x0020, 0x0037);
      orientationElem.value = refComp.getString(orientationElem.group,
          orientationElem.element);
      double[] orientationValues = orientationElem.getDoubleArrayValue();

      // The x and y components of both row and column cosines are negated and z is kept. For
      // example 1\0\0\0\1\0 gives I=(-1,0,0) and J=(0,-1,0).
      params.inputSliceI = new JnVector3d(-orientationValues[0],
          -orientationValues[1],
          orientationValues[2]).normalize();
      params.inputSliceJ = new JnVector3d(-orientationValues[3],
          -orientationValues[4],
          orientationValues[5]).normalize();
      // The slice normal is I×J. With the example above it is (0,0,1).
      params.inputSliceN = (JnVector3d.cross(params.inputSliceI, params.inputSliceJ));

    }

    XpSaveImage save = new XpSaveImage();
    save.setReferenceDicomComposite(refComp);

    save.setOutputSession(outputSession);

    SaveType saveType = null;
    if (saveToDB) {
      saveType = SaveType.SaveToDB;
    } else {
      saveType = SaveType.SaveToFile;
    }

    // save the image
    boolean saveStatus = save.saveImage(saveType, ImageType.Reformat, params);
    if (!saveStatus) {
      logger.log(Level.WARNING, "Unable to save the image.");
      return false;
    }
    return true;
  }

  /**
   * Returns a default directory to save the image.
   *
   * @param seriesUID
   * @return
   */
  public static String getFileSaveDirectory(String seriesUID) {
    // The directory is under java.io.tmpdir and keyed by series UID, so saves for one series share
    // a directory. Nothing here creates it.
    return System.getProperty("java.io.tmpdir") + File.separator + "Reformats_" + seriesUID;
  }

  /**
   * Returns a new SOP instance UID.
   *
   * @return
   */
  public static String newInstanceUid() {
    UidGenerator uidGen = new UidGenerator();
    // A configured SYSTEM_IMPLEMENTATION_UID_PREFIX replaces the generator's default root. If none
    // is configured, the default stays.
    uidGen.setBH(CvPropertiesManager.getProperty("SYSTEM_IMPLEMENTATION_UID_PREFIX", uidGen.getBH()));
    return uidGen.newUID();
  }

  /**
   * Returns the next available series number in a range for a session.
   *
   * @param session
   * @param examUID The Reference Exam UID.
   * @param rangeBegin The start of the range.
   * @param rangeEnd The end of the range.
   * @return
   */
  public static int findNextAvailableSeriesNumber(DMSession session, String examUID,
      int rangeBegin, int rangeEnd) {

    if ((session == null) || (examUID == null)) {
      throw new IllegalArgumentException("Session or examUID was null");
    }

    // Find all available series numbers within the range.
    DMObject[] exams = session.getRelated("study", new DMQuery("(0x0020, 0x000D) = " + examUID));
    SortedSet seriesNums = new TreeSet();

    for (int i = 0; i < exams.length; i++) {
      DMObject[] series = exams[i].getRelated("series");
      for (int j = 0; j < series.length; j++) {
        Object seriesNumObj = series[j].getValue(0x0020, 0x0011);
        if (seriesNumObj != null) {
          Integer seriesNum;
          if (seriesNumObj instanceof Integer) {
            seriesNum = (Integer) seriesNumObj;
          } else {
            // A series number stored as text is trimmed and parsed. Non-numeric text throws
            // NumberFormatException out of this method.
            seriesNum = new Integer(seriesNumObj.toString().trim());
          }

          // Numbers outside [rangeBegin, rangeEnd] are ignored. The TreeSet keeps the rest sorted
          // and free of duplicates, which the gap search below relies on.
          if (seriesNum >= rangeBegin && seriesNum <= rangeEnd) {
            seriesNums.add(seriesNum);
          }
        }
      } // for series
    } // for studies

    // find an empty slot
    int seriesNum = rangeBegin;
    Iterator itr = seriesNums.iterator();
    while (itr.hasNext()) {
      int nextInt = (Integer) itr.next();
      if (seriesNum < nextInt) {
        return seriesNum;
      }
      seriesNum = (nextInt + 1);
    }

    // When every number in the range is used, rangeEnd is returned even though that series already
    // exists.
    if (seriesNum > rangeEnd) {
      // return the last seriesNum;
      return rangeEnd;
    }

    return seriesNum;
  }

  /**
   * Returns the next available series number in a range for a session.
   * Returns the number of an existing series of the given image type
   * within the range if there is one.
   *
   * @param session
   * @param examUID The Reference Exam UID.
   * @param rangeBegin The start of the range.
   * @param rangeEnd The end of the range.
   * @return
   */
  public static int findNextAvailableSeriesNumberByType(DMSession session, String examUID,
      int rangeBegin, int rangeEnd, String imageType) {

    if ((session == null) || (examUID == null)) {
      throw new IllegalArgumentException("Session or examUID was null");
    }

    // Find all available series numbers within the range.
    DMObject[] exams = session.getRelated("study", new DMQuery("(0x0020, 0x000D) = " + examUID));
    SortedSet seriesNums = new TreeSet();

    for (int i = 0; i < exams.length; i++) {
      DMObject[] series = exams[i].getRelated("series");
      for (int j = 0; j < series.length; j++) {
        String type = DicomUtils.getImageType(series[j], true);
        Object seriesNumObj = series[j].getValue(0x0020, 0x0011);
        if (seriesNumObj != null) {
          Integer seriesNum;
          if (seriesNumObj instanceof Integer) {
            seriesNum = (Integer) seriesNumObj;
          } else {
            seriesNum = new Integer(seriesNumObj.toString().trim());
          }

          if (seriesNum >= rangeBegin && seriesNum <= rangeEnd) {
            // The first in-range series whose image type matches is returned immediately, so an
            // existing series of that type is reused rather than a new one being opened. Which one
            // wins depends on the order of the study and series results.
            if (type != null && type.equalsIgnoreCase(imageType)) {
              return seriesNum;
            }
            seriesNums.add(seriesNum);
          }
        }
      } // for series
    } // for studies

    // find an empty slot
    int seriesNum = rangeBegin;
    Iterator itr = seriesNums.iterator();
    while (itr.hasNext()) {
      int nextInt = (Integer) itr.next();
      if (seriesNum < nextInt) {
        return seriesNum;
      }
      seriesNum = (nextInt + 1);
    }

    if (seriesNum > rangeEnd) {
      // return the last seriesNum;
      return rangeEnd;
    }

    return seriesNum;
  }

  /**
   * Returns the series UID for a series with the specified series number.
   * Generates a new UID if no matching series was found.
   *
   * @param examUID
   * @param seriesNumber
   * @param session
   * @return
   */
  public static String getSeriesUID(String examUID, int seriesNumber, DMSession session) {

    if ((examUID == null) || (session == null)) {
      throw new IllegalArgumentException("Session or examUID was null");
    }

    // The series is found by study UID together with series number. Only the first result is used,
    // and a result without a Series Instance UID (0020,000E) gets a fresh UID.
    DMObject[] series = session.getRelated("series", new DMQuery(
        "(0x0020, 0x000D) = " + examUID
            + " AND (0x0020, 0x0011) = " + seriesNumber));

    if ((series == null) || (series.length == 0)) {
      return newInstanceUid();
    }

    String serUID = (String) series[0].getValue(0x0020, 0x000E);
    if (serUID == null) {
      serUID = newInstanceUid();
    }

    return serUID;
  }

  public static double[] getDoubleArrayValue(String value) {

    // DICOM multi-values are backslash-delimited. "1.5\2\3" gives {1.5, 2.0, 3.0}, an empty string
    // gives an empty array, and a non-numeric token throws NumberFormatException.
    StringTokenizer tokenizer = new StringTokenizer(value, "\\");
    double[] doubleArray = new double[tokenizer.countTokens()];
    for (int i = 0; i < doubleArray.length; i++) {
      doubleArray[i] = Double.parseDouble(tokenizer.nextToken());
    }
    return doubleArray;
  }

  /**
   * The result comes from Photometric Interpretation (0028,0004) and Bits Allocated (0028,0100).
   * Monochrome and palette images give 16 only when exactly 16 bits are allocated and 8 otherwise,
   * RGB gives 24, and any other interpretation gives 0. A missing tag throws.
   */
  public static int getBitsPerPix(DMComposite image) {
    int bitsPerPix = 0;

    // Next, we identify bits of the source image to be used
    // We need: Bits Allocated & Photometric Interpretation

    // Image Type - MONOCHROMEx or RGB
    String imgType = ((String) image.getValue(0x0028, 0x0004)).trim();

    if (imgType.equals("MONOCHROME2") || imgType.equals("MONOCHROME1")) {
      // Image Type is monochrome --number of bits is Bits Allocated
      if (((Integer) image.getValue(0x0028, 0x0100)).intValue() == 16) {
        bitsPerPix = 16;
      } else {
        bitsPerPix = 8;
      }
    } else if (imgType.equals("RGB")) {
      // Image Type is RGB - number of bits is Bits Allocated times 3
      bitsPerPix = 24;
    } else if (imgType.equals("PALETTE COLOR")) {
      // Image Type is RGB Palette - number of bits is Bits Allocated
      if (((Integer) image.getValue(0x0028, 0x0100)).intValue() == 16) {
        bitsPerPix = 16;
      } else {
        bitsPerPix = 8;
      }
    }
    return bitsPerPix;
  }

  public static int nextSeriesNumber(XjDicomObject refImage, DMSession session) {
    String examUID = (String) refImage.getValue(0x0020, 0x000D);

    // A reference image without a series number counts as series 1, which gives the range
    // 100..199.
    int se_no = 1;
    Object seriesNumObj = refImage.getValue(0x0020, 0x0011);
    if (seriesNumObj != null) {
      if (seriesNumObj instanceof Integer) {
        se_no = (Integer) seriesNumObj;
      } else {
        se_no = Integer.parseInt(seriesNumObj.toString().trim());
      }
    }

    // Derived series live in a hundred-block tied to the source. Series 5 gives 500..599. Series
    // 123 gives 124..199, because 124 - 24 + 99 = 199. Series 199 gives 200..299.
    int minSeriesNum = se_no >= 100 ? (se_no + 1) : (se_no * 100);
    int maxSeriesNum = (minSeriesNum - (minSeriesNum % 100)) + 99;

    return XpSaveUtil.findNextAvailableSeriesNumber(session, examUID, minSeriesNum, maxSeriesNum);

  }

  public static int findSeriesNumber(XjDicomObject refImage, DMSession session, boolean newSeries,
      String renderStyle) {

    // New series skip the image-type lookup and take the first free number in the block.
    if (newSeries) {
      return nextSeriesNumber(refImage, session);
    }

    String examUID = (String) refImage.getValue(0x0020, 0x000D);

    int se_no = 1;
    Object seriesNumObj = refImage.getValue(0x0020, 0x0011);
    if (seriesNumObj instanceof Integer) {
      se_no = (Integer) seriesNumObj;
    } else if (seriesNumObj != null) {
      se_no = Integer.parseInt(seriesNumObj.toString().trim());
    }

    int minSeriesNum = se_no >= 100 ? (se_no + 1) : (se_no * 100);
    int maxSeriesNum = (minSeriesNum - (minSeriesNum % 100)) + 99;

    // A null renderStyle is used for secondary captures and screen saves. These are all grouped
    // under SSAVE.
    if (renderStyle == null) {
      // secondary and screens: SSAVE
      return XpSaveUtil.findNextAvailableSeriesNumberByType(session,
          examUID,
          minSeriesNum,
          maxSeriesNum,
          "SSAVE");
    }

    String modality = (String) refImage.getValue(0x0008, 0x0060);
    // As in saveFrame, VOLUME counts as SSAVE for any modality. The FULLBODY styles are SSAVE only
    // for CT and PJN only for MR.
    if ("ct".equalsIgnoreCase(modality) && (renderStyle.equals("FULLBODY_MIP") || renderStyle.equals("FULLBODY_MINIP") || renderStyle
        .equals("FULLBODY_AVERAGE"))
        || renderStyle.equals("VOLUME")) {
      // MIPs and VOLUME: SSAVE
      return XpSaveUtil.findNextAvailableSeriesNumberByType(session,
          examUID,
          minSeriesNum,
          maxSeriesNum,
          "SSAVE");
    } else if ("mr".equalsIgnoreCase(modality) && (renderStyle.equals("FULLBODY_MIP") || renderStyle
        .equals("FULLBODY_MINIP") || renderStyle.equals("FULLBODY_AVERAGE"))) {
      // MIPs: PJN
      return XpSaveUtil.findNextAvailableSeriesNumberByType(session,
          examUID,
          minSeriesNum,
          maxSeriesNum,
          "PJN");
    } else {
      // reformats: REFMT
      return XpSaveUtil.findNextAvailableSeriesNumberByType(session,
          examUID,
          minSeriesNum,
          maxSeriesNum,
          "REFMT");
    }
  }
}
