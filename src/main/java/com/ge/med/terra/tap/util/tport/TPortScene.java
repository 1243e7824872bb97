/*
 * Holds the viewing state of one image: zoom, pan, rotation, a selection index and a display
 * window given as min and max pixel values. resetScene sets defaults for all of these. The image
 * constructor then overrides the window from level and width properties on the image. copyScene
 * and the copy constructor carry state from another scene.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.image.BufferedImage;
import java.util.StringTokenizer;

public class TPortScene {

  public double zoom;
  /**
   * Display window bounds, derived from a level c and width w as c-w/2 and c+w/2 with integer
   * division.
   */
  public int window_min, window_max;
  public double pan_x, pan_y;
  public double rotate;

  public int selection;

  public TPortScene() {
    resetScene(this);
    resetScene(this);
  }

  public TPortScene(BufferedImage img) {
    resetScene(this);
    resetScene(this);

    int width = 1200,
        level = 600;
    //access the DICOM tags from the property metadata:
    Object obj = img.getProperty("40,4176");
    if (obj == null)
      return;
    if (obj instanceof String) {
      StringTokenizer st = new StringTokenizer( (String) obj, "\\");
      if (st.hasMoreTokens())
        level = (int) Float.parseFloat(st.nextToken());
    }
    else if (obj instanceof Integer)
      level = (Integer) obj;
    else if (obj != null)
      System.out.println("odd type = \"" + obj + "\" class" +
                         obj.getClass().getName());

    obj = img.getProperty("40,4177");
    // A missing width returns before the window is set, so a level read above is not applied and
    // the default 0..1200 stays.
    if (obj == null)
      return;
    if (obj instanceof String) {
      StringTokenizer st = new StringTokenizer( (String) obj, "\\");
      if (st.hasMoreTokens())
        width = (int) Float.parseFloat(st.nextToken());
    }
    else if (obj instanceof Integer)
      width = (Integer) obj;
    else if (obj != null)
      System.out.println("odd type = \"" + obj + "\" class" +
                         obj.getClass().getName());

    // set the window_min,window_max
    window_min = level - width / 2; //c-w/2
    window_max = level + width / 2; //c+w/2
  }

  /**
   * Defaults are level 600 and width 1200, so the window spans 0 to 1200.
   */
  public static void resetScene(TPortScene s) {
    s.zoom = 1.0;

    s.window_min = 600 - 1200 / 2; //c-w/2
    s.window_max = 600 + 1200 / 2; //c+w/2

    s.pan_x = 0;
    s.pan_y = 0;
    s.rotate = 0;

    s.selection = 0;
  }

  //assignment copy of a scene
  public void copyScene(TPortScene s) {
    zoom = s.zoom;
    window_min = s.window_min;
    window_max = s.window_max;
    pan_x = s.pan_x;
    pan_y = s.pan_y;
    rotate = s.rotate;
  }

  //copy constructor
  public TPortScene(TPortScene s) {
    resetScene(this);

    zoom = s.zoom;
    window_min = s.window_min;
    window_max = s.window_max;
    pan_x = s.pan_x;
    pan_y = s.pan_y;
    rotate = s.rotate;

    selection = s.selection;
  }
}
