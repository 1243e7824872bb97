/*
 * Builds a DICOM composite from filled save parameters and installs it into a database or file
 * session. Composite, decorator and parameter-filler classes are all loaded by name from
 * CvPropertiesManager properties, so an ImageType picks property keys rather than code paths. The
 * reference composite must be set first. It is passed to every composite constructor, supplies the
 * modality that picks the decorator, and supplies a value for the input stream.
 * createFillSaveParameters provides the filler that populates the XpSaveParameters given to
 * saveImage.
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

/** 
 *  Save image to some place as specified.
 * */
public class XpSaveImage {
  private static final Logger logger = Logger
      .getLogger(XpSaveImage.class.getName());

  /**
   * Source data the new image refers to; it stays null until setReferenceDicomComposite is called.
   */
  protected DicomComposite referenceComposite = null;
  /**
   * Overrides the local database only for SaveToDB; SaveToFile ignores it.
   */
  protected DMSession outputDMSession = null;

  /**
   * Selects which composite, decorator and filler property keys are read.
   */
  public static enum ImageType {
    Reformat, SecondaryCapture
  };

  /**
   * Selects the destination session in saveImage.
   */
  public static enum SaveType {
    SaveToDB, SaveToFile
  };

  /*
   * This method is used to pass information of source data reference to save
   * this information with reference to the original data
   */
  public void setReferenceDicomComposite(DicomComposite referenceComposite) {
    this.referenceComposite = referenceComposite;
  }

  public void setOutputSession(DMSession outputSession) {
    this.outputDMSession = outputSession;
  }

  /**
   * Returns false rather than throwing on any failure: a null composite, no session, or any
   * exception during creation or install, which is only logged. The IllegalArgumentException from
   * the switch default is caught the same way.
   */
  public boolean saveImage(SaveType saveType, ImageType type,
      XpSaveParameters saveParams) {
    XpDicomComposite composite = null;
    try {
      // create the composite
      composite = this.createDicomComposite(type, saveParams);

      if (composite == null) {
        logger.log(Level.WARNING, "Unable to create DicomComposite");
        return false;
      }

      // create the target session
      DMSession session = null;
      switch (saveType) {
      case SaveToDB:
        session = (this.outputDMSession != null) ? this.outputDMSession
            : CvUtils.getDMSystem().getLocalDB();
        break;
      case SaveToFile:
        // File saves go to a directory derived from the series UID, so seriesUID should be filled
        // before saving.
        session = DMSession.getSession(new String[] { "file",
            XpSaveUtil.getFileSaveDirectory(saveParams.seriesUID) });
        break;
      default:
        throw new IllegalArgumentException("Save Type not supported");
      }

      if (session == null) {
        logger.log(Level.WARNING, "Unable to create DMSession for saving");
        return false;
      }

      // install it into the target session
      synchronized (session) {
        // A null reference composite raises an exception here, and the catch turns it into false.
        session.install(composite.getInputStream(true, (String) this.referenceComposite
            .getValue(2, 16)));
      }
      return true;
    } catch (Exception e) {
      logger.log(Level.WARNING,
          "Unable to create/install DicomComposite");
      return false;
    }
  }

  protected XpDicomComposite createDicomComposite(ImageType type,
      XpSaveParameters saveParams) throws InstantiationException,
      IllegalAccessException, ClassNotFoundException {
    String dicomCompositeClassName = null;
    XpDicomComposite comp = null;
    switch (type) {
    case Reformat:
      dicomCompositeClassName = CvPropertiesManager
          .getProperty("cvf.dicomComposite.default");
      comp = this.initializeDicomComposite(dicomCompositeClassName, saveParams);
      // Only CT and MR get a decorator; any other or unknown modality leaves the composite without
      // one.
      String modality = CvUtils.getModality(this.referenceComposite);

      if (modality != null && comp != null) {
        DicomDecorator dc = null;
        
        if (modality.equalsIgnoreCase("CT")) {
          // Failures to load or build the decorator class propagate as the declared exceptions and
          // are caught in saveImage.
          dc = (DicomDecorator) Class.forName(
              CvPropertiesManager.getProperty("cvf.dicomFiller.ct"))
              .newInstance();
          comp.setDecorator(dc);
        } else if (modality.equalsIgnoreCase("MR")) {
          dc = (DicomDecorator) Class.forName(
              CvPropertiesManager.getProperty("cvf.dicomFiller.mr"))
              .newInstance();
          comp.setDecorator(dc);
        }
      }
      return comp;
      
    case SecondaryCapture:
      dicomCompositeClassName = CvPropertiesManager
          .getProperty("cvf.dicomComposite.default");
      comp = this.initializeDicomComposite(dicomCompositeClassName, saveParams);
      // The decorator is instantiated even when the composite could not be created; only setting
      // it is skipped.
      DicomDecorator dc = (DicomDecorator) Class.forName(
          CvPropertiesManager.getProperty("cvf.dicomFiller.secondaryCapture"))
          .newInstance();
      if (comp != null) {
        comp.setDecorator(dc);
      }
      return comp;
    default:
      throw new IllegalArgumentException("Image type not supported");
    }
  }

  /**
   * Any reflection failure is logged and null is returned. The class needs a public constructor
   * taking exactly DicomComposite and XpSaveParameters, and InvocationTargetException wraps
   * whatever that constructor threw.
   */
  private XpDicomComposite initializeDicomComposite(String className,
      XpSaveParameters saveParams) {
    XpDicomComposite dicomComposite = null;
    try {
      Class dicomCompositeClass = Class.forName(className);
      Constructor dicomCompositeCons = dicomCompositeClass.getConstructor(
          new Class[] { DicomComposite.class, XpSaveParameters.class });
      dicomComposite = (XpDicomComposite) dicomCompositeCons
          .newInstance(new Object[] { this.referenceComposite, saveParams });
    } catch (ClassNotFoundException e) {
      logger.log(Level.WARNING, "Class " + className + " is not found."
          + e.getLocalizedMessage());
    } catch (IllegalArgumentException e) {
      logger.log(Level.WARNING,
          "Illegal arguments passed for creating Class " + className + " "
              + e.getLocalizedMessage());
    } catch (InstantiationException e) {
      logger.log(Level.WARNING, "Unable to instantiate Class " + className
          + " " + e.getLocalizedMessage());
    } catch (IllegalAccessException e) {
      logger.log(Level.WARNING,
          "Illegal access to constructor of Class " + className + " "
              + e.getLocalizedMessage());
    } catch (InvocationTargetException e) {
      logger.log(Level.WARNING,
          "Unable to invoke constructor of Class " + className + " "
              + e.getLocalizedMessage());
    } catch (SecurityException e) {
      logger.log(Level.WARNING,
          "Illegal access to constructor of Class " + className + " "
              + e.getLocalizedMessage());
    } catch (NoSuchMethodException e) {
      logger.log(Level.WARNING,
          "Unable to find constructor of Class " + className + " "
              + e.getLocalizedMessage());
    }

    return dicomComposite;
  }

  /**
   * Returns null when the configured class cannot be loaded or built, so callers must check the
   * result before calling fillSaveParameters.
   */
  public XpFillSaveParameters createFillSaveParameters(ImageType type,
      XpViewport viewport) {
    String fillSaveParametersClassName = null;
    switch (type) {
    case Reformat:
      fillSaveParametersClassName = CvPropertiesManager
          .getProperty("cvf.fillSaveParameters.reformat");
      return this.initializeFillSaveParameters(fillSaveParametersClassName,
          viewport);
    case SecondaryCapture:
      fillSaveParametersClassName = CvPropertiesManager
          .getProperty("cvf.fillSaveParameters.secondaryCapture");
      return this.initializeFillSaveParameters(fillSaveParametersClassName,
          viewport);
    default:
      throw new IllegalArgumentException("Image type not supported");
    }
  }

  private XpFillSaveParameters initializeFillSaveParameters(String className,
      XpViewport viewport) {
    XpFillSaveParameters fillSaveParameters = null;
    try {
      // The loaded class must be an XpFillSaveParameters with a public constructor taking an
      // XpViewport. A class of another type throws ClassCastException, which none of these catches
      // handles.
      Class fillSaveParametersClass = Class.forName(className);
      Constructor fillSaveParametersCons = fillSaveParametersClass
          .getConstructor(new Class[] { XpViewport.class });
      fillSaveParameters = (XpFillSaveParameters) fillSaveParametersCons
          .newInstance(new Object[] { viewport });
    } catch (ClassNotFoundException e) {
      logger.log(Level.WARNING, "Class " + className + " is not found."
          + e.getLocalizedMessage());
    } catch (IllegalArgumentException e) {
      logger.log(Level.WARNING,
          "Illegal arguments passed for creating Class " + className + " "
              + e.getLocalizedMessage());
    } catch (InstantiationException e) {
      logger.log(Level.WARNING, "Unable to instantiate Class " + className
          + " " + e.getLocalizedMessage());
    } catch (IllegalAccessException e) {
      logger.log(Level.WARNING,
          "Illegal access to constructor of Class " + className + " "
              + e.getLocalizedMessage());
    } catch (InvocationTargetException e) {
      logger.log(Level.WARNING,
          "Unable to invoke constructor of Class " + className + " "
              + e.getLocalizedMessage());
    } catch (SecurityException e) {
      logger.log(Level.WARNING,
          "Illegal access to constructor of Class " + className + " "
              + e.getLocalizedMessage());
    } catch (NoSuchMethodException e) {
      logger.log(Level.WARNING,
          "Unable to find constructor of Class " + className + " "
              + e.getLocalizedMessage());
    }
    return fillSaveParameters;
  }
}
