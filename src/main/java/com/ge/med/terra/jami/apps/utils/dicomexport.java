/*
 * Command-line exporter that loads the images of a DICOM file, renders each frame in an offscreen
 * image viewport and saves it as JPEG, PNG or both. Arguments are parsed into static settings
 * first. Then every frame in turn gets its windowing, zoom and output size from those settings
 * before it is written. Output names gain a frame number and extension only when the file holds
 * more than one image.
 */
package com.ge.med.terra.jami.apps.utils;

import com.ge.med.terra.jami.XpComponentSave;
import com.ge.med.terra.jami.XpImageViewport;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpDMSessionProvider;

import java.awt.image.BufferedImage;

public class dicomexport
{
  /**
   * These are defaults used unless options override them. Rows and cols set the output size. Ww
   * and wl replace a frame's own windowing only when the matching doWW or doWL flag has been set
   * by -ww or -wl.
   */
  static private boolean verbose = false;
  static private int rows = 512;
  static private int cols = 512;
  static private double zoom = 1.0;
  static private double ww = 4000;
  static private double wl = 1200;
  static private boolean doWW = false;
  static private boolean doWL = false;

  /**
   * One saver is shared by every frame and both output formats.
   */
  static private XpComponentSave cs = new XpComponentSave();

 
  public dicomexport()
  {
   
    
  }
  
  
  /**
   * Opens the file as a session, prints its exam and series information, selects exam and series
   * 0,0 and returns those images; main treats a null result as nothing to export.
   */
  public static XpMedicalImage[] getImages(String fname)
  {
      XpDMSessionProvider dmsp = new XpDMSessionProvider(new String[] {"file", fname});
      dmsp.printESInfo();
      dmsp.setExamSeries(0,0);
      return dmsp.getImages();

  }

  public static void main(String[] args)
  {

   String jpegexport = null;
     String pngexport = null;
      String inputImgs = null;
      
     // Options that take a value advance argIdx past it, and a missing value at the end is
     // skipped. Any other argument becomes the input, so the last one wins. For example, a.dcm
     // -dim 256 sets rows to 256 and leaves cols at 512. Non-numeric values make the parse calls
     // throw, which ends main.
     for (int argIdx = 0; argIdx < args.length; argIdx++) {
           if (args[argIdx].equals("-h")) {
             System.out.println("USAGE: dicomexport <dicom_image> {-jpeg <filename>} {-png <filename>} {-dim <row> <col>} {-zoom <zoom factor>} {-ww <ww>} {-wl <wl>}" );
             return;
           }
           else if (args[argIdx].equals("-v"))
              verbose = true;
           else if (args[argIdx].equals("-jpeg")) {
              argIdx++;
              if (argIdx < args.length) 
                   jpegexport = args[argIdx];
           }
           else if (args[argIdx].equals("-png")) {
              argIdx++;
              if (argIdx < args.length) 
                   pngexport = args[argIdx];
           }
           else if (args[argIdx].equals("-dim")) {
              argIdx++;
              if (argIdx < args.length) {
                 rows=Integer.parseInt(args[argIdx]);
              }
              argIdx++;
              if (argIdx < args.length) {
                 cols=Integer.parseInt(args[argIdx]);
              }
           }
           else if (args[argIdx].equals("-zoom")) {
              argIdx++;
              if (argIdx < args.length) {
                 zoom = Double.parseDouble(args[argIdx]); 
              }
           }
           else if (args[argIdx].equals("-ww")) {
              argIdx++;
              if (argIdx < args.length) {
                 ww = Double.parseDouble(args[argIdx]); 
                 doWW = true;
              }
           }
           else if (args[argIdx].equals("-wl")) {
              argIdx++;
              if (argIdx < args.length) {
                 wl = Double.parseDouble(args[argIdx]); 
                 doWL = true;
              }
           }
           else 
              inputImgs = args[argIdx];
      }

      if (inputImgs != null) {
          
       if (verbose)
              System.out.println("dicomexport: Loading DICOM images " + inputImgs);
               
          XpMedicalImage[] imgs = dicomexport.getImages(inputImgs);
          if (imgs != null) {
           XpImageViewport ivOffscreen = new XpImageViewport();
           ivOffscreen.setImages(imgs);
           boolean sequence = false;
           // With three images and -jpeg out, the files are out0.jpg, out1.jpg and out2.jpg. A
           // single image is written under the given name with no extension added.
           if (imgs.length > 1)
              sequence = true;
           for (int i = 0; i < imgs.length; i++) {
                   ivOffscreen.setFrameIndex(i);
                   
                   // Each frame starts from the windowing the viewport reports for it. So with
                   // only -ww 400, the width becomes 400 while the level stays that frame's own.
                   double setww = ivOffscreen.getImageRenderAttributes().getWindowWidth();
                   double setwl = ivOffscreen.getImageRenderAttributes().getWindowLevel();
                   if (doWW) 
                      setww = ww;
                   if (doWL)
                      setwl = wl;
                   
                   ivOffscreen.setWindowing(setww, setwl);
                   ivOffscreen.setZoom(zoom);

                   if (jpegexport != null) {
                      if (verbose)
                           System.out.println("dicomexport: Exporting to jpg " + jpegexport);
               
                      String saveName = jpegexport;
                      if (sequence) {
                           saveName = saveName + i + ".jpg";
                      }
                      cs.saveJPEG(ivOffscreen, cols, rows, saveName);
                    }
                     if (pngexport != null) {
                       if (verbose)
                           System.out.println("dicomexport: Exporting to png " + pngexport);
                       BufferedImage bi = cs.renderOffscreen(ivOffscreen, rows, cols, XpComponentSave.RGB);
                       String saveName = pngexport;
                       if (sequence)
                           saveName = saveName + i + ".png";
                       XpComponentSave.imageSave(bi,"png", saveName);
                    }
            }
        }
     }
     // Exits with status 0 whether or not an input was given or anything was written.
     System.exit(0);
  }
 


}
