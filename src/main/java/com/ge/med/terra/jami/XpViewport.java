package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.DelayedPrintCapable;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.idc.PaintStatCapable;
import com.ge.med.idc.XjLoader;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.filter.XpMultiImageOp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * The base class for JAMI Viewports.  It defined the abstract core of viewports.
 * That is, the part that seamlessly handles a variety of input images, that allows
 * the viewport to be printable and has robust annotations.
 *
 */
public abstract class XpViewport extends javax.swing.JPanel implements com.ge.med.terra.jami.capable.AnnotCapable,
    PaintStatCapable, DelayedPrintCapable, Replicable {
  static {
    XjLoader.initialize();
    if (XpPropertiesManager.getProperty("jami.verbose") != null)
        XpPropertiesManager.printProperties();

  }

  public XpViewport() {
    setBackground(Color.black);
  }

  protected void firePropertyChange(String propertyName, Object oldValue,
                                    Object newValue, Object propagationId) {

    // Only listeners registered for this property name are notified; listeners registered for all
    // properties are not reached by this overload.
    PropertyChangeListener[] pcls = getPropertyChangeListeners(propertyName);
    if (pcls!=null) {
        PropertyChangeEvent pce = new PropertyChangeEvent(this, propertyName,
            oldValue, newValue);
        // The propagation id is set on the event before any listener runs, so every listener sees
        // it; the inherited overloads have no way to carry one.
        pce.setPropagationId(propagationId); // in the default implementation this is what make it different
        // Listeners are called directly on the calling thread, with no check that the old and new
        // values differ.
        for (int i = 0; i < pcls.length; i++)
            pcls[i].propertyChange(pce);
    }
  }

  /**
   * This method allows inquiring this class about the capabilities it may
   * possess. This class is the core of JAMI's type safety.  Here is where you
   * can find, using a query name string determing is a particular capability
   * exists and if it exists then the method returns an object that possess
   * the requested capability.  If the capability is not defined then this method
   * returns null.
   * This method is required by the Capable interface.
   *
   * @param capableIFName the capability to retrieve.
   * @return null if the capability is not supported by this component or an object of
   *         the requested capability.
   */
  public Capable getCapable(String capableIFName) {
    try {
        Class cap = this.getClass();
        // An unknown interface name throws ClassNotFoundException, which ends up as a null return
        // rather than an error.
        Class cl = Class.forName(capableIFName);
        // The capability is granted only when this runtime class implements or extends the named
        // type; the same object is returned, never a separate delegate.
        if (cl.isAssignableFrom(cap)) {
            if (cl.isInstance(this))
                return this;
        }
    }
    catch (java.lang.ClassNotFoundException ex) {}
    return null;
  }

  private static long portIdCnt = 100;
  private long _paintCount = 0;
  private boolean autoRepaint = true;
  private long _repaintCount = 0;
  /**
   * Ids come from a shared static counter that starts at 100 and is incremented without
   * synchronization, so viewports built on different threads at once may get the same id.
   */
  private long portId = portIdCnt++;
  private java.util.List plList =  new java.util.ArrayList();
  /**
   * This flag lets paint() skip the listener walk when nobody has registered.
   */
  private boolean hasPaintListeners = false;
  private String lang = "en";

  /**
   * This is a unique key for this particular component.  It is valid within a runtime
   * of the JVM only. Its value cannot be duplicated by another viewport.  It is immutable.
   * Note that this key is not completely unique unless the address space for longs rolls over
   * which is only when you're running DoD Carl Sagan type of applications.
   *
   * @return a unique Id for this Viewport
   */
  public final long getPortId() { return portId; }

  /**
   * The Viewport is entitled to auto-repaint itself during data change operations unless this flag is false.
   * @return true if auto repaints are enabled.
   */
  public final boolean isAutoRepaint() { return autoRepaint; }

  /**
   * One may inhibit repainting of a Viewport altogether by setting this flag false.
   * The default is true, which allows the nominal behavior of this class.
   * Newly instantiated viewports should have this flag set to true.
   *
   * @param autoRepaint true to allow auto-repaints, false to inhibit auto-repaints.
   */
  public void setAutoRepaint(boolean autoRepaint) { this.autoRepaint = autoRepaint; }

  /**
   * Force this viewport to generate a new rendition of the underlying display.
   * Given that JAMI supports multiple pipelines for image generation, where some of the pipelines are threaded,
   * this function must cause an image to be generated again.  This function is intended for propagating a
   * change of state throughout a synchronized viewport where asynchronous multiple pipelines exist.  Because a
   * viewport may be linked with other viewports in both callback and data, a simple call to
   * javax.swing.JComponent.repaint() will not repaint all viewports in a link.  Therefore, this function is provided
   * which ensures that every link in the chain of synchronized rendering is repainted.
   */
  public abstract void refreshContents();

  /**
   * Returns an array of image objects currently in use by the Viewport. Images are placed in frame or instance
   * positions.  The returned array has one element for every frame or image instance that need to be potentially
   * displayed. For example, a single slice image displayed in a number of screen segments will be listed only once.
   * Likewise, thin slice MPR preprocessing may generate N intermediate slice images to generate a thick slice in
   * the viewport. For all practical purposes this function returns the previous ImageAt(int) */
  public abstract XpMedicalImage[] getImages();

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // This counts paintComponent calls only; request_repaint keeps its own counter because a
    // repaint request can be merged with others or skipped by Swing.
    _paintCount++;
  }

  public void paint(Graphics g) {
        super.paint(g);
        // Listeners are told after super.paint returns, so children and borders have been painted
        // by then.
        if (hasPaintListeners) {
            // The listeners are copied before the loop, so a listener that removes itself during the
            // callback does not disturb the walk.
            Object[] pls = plList.toArray();
            int len = pls.length;
            for (int i=0 ; i<len ; ++i) {
                PaintListener pl = (PaintListener) pls[i];
                if (pl!=null)
                    pl.paintComplete(this);
            }
        }
  }

  /** PaintStatCapable interface.
   *
   * @return the number of times paintComponent() has been called.
   */
  public long getPaintCount() { return _paintCount; }


  /**
   * Recursively adds Visual Components that are sub classes of the supplied Abstract Class
   * from a list given a component as a root node for further traversal.
   *
   * @param list   is an array of components that will hold Stacks.
   * @param c      is the root node that will be checked for existence in list and then
   *               further traversed if container.
   */
  protected void addContainedRootVcs(ArrayList list, Component c, Class cl) {
    // A matching component is added without searching inside it, so a match nested within another
    // match is never collected.
    if (cl.isInstance(c)) {
        list.add(c);
        return;
    }
    if (c instanceof Container) {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        addContainedRootVcs(list, children[i], cl);
      }
    }
  }

  /**
   * Given an Abstract component class, this function collects and returns an Iterator object
   * that points to those Components that are inherit from that Class within this Layout.
   *
   * @param cl   an abstract class to search for
   * @return     a valid Iterator, empty when no components are found.
   */
  public final Iterator getVcIterator(Class cl) {
    ArrayList sceneList = new ArrayList();
    // The search begins with this viewport itself, so a viewport that is an instance of cl yields
    // only itself.
    addContainedRootVcs(sceneList, this, cl);
    return sceneList.iterator();
  }


  ////////////////////////////////////////////////////////////////////////////////
  //
  // AnnotCapable interface
  //
  /**
   * For viewports whose set of available Annotations is transient and may not be queriable except while
   * the image has been rasterized, this function should furnish the list of Annotation Groups currently
   * supported by yhis viewport. This function returns null if the set of Annotation Groups is fixed and
   * wellknown to the container.
   *
   * @return a String array of Annotation Groups
   */
  public String[] getAnnotationGroups() { return null; }

  /**
   * For viewports whose set of available Annotation items is transient and may not be queriable until
   * the image has been rasterized, this function should furnish the list of Annotations currently
   * supported by this viewport. This function returns null if the set of Annotations is fixed and
   * wellknown to the container.
   *
   * @return a String array of Annotations
   */
  public String[] getAnnotationItems() { return null; }
  /**
   * For viewports whose set of available Annotation items is transient and may not be queriable until
   * the image has been rasterized, this function should furnish the list of Annotations constrained
   * to the Annotation Group currently supported by this viewport. This function returns null if the set
   * of Annotations is fixed this Annotation Group and is well known to the container.
   *
   * @return a String array of Annotations in an Annotation Group
   */
  public String[] getAnnotationItems(String agName) { return null; }

  public void setAnnotationGroup(String agName, boolean activate) {}

  public void setAnnotationItems(String[] annoItems, boolean activate) {}

  public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {}

  public boolean queryAnnotationItem(String aiName) { return false; }

  public void setAnnotationVisible(boolean annotVisible) {}

  public boolean isAnnotationVisible() { return false; }

  public void setAnnotationGenerator(Class ag, java.util.Properties prop) {

  }

  public XpAnnotationGenerator getAnnotationGenerator() { return null; }

  public void setAnnotationColor(Color c) {}

  public Color getAnnotationColor() { return null; }

  public final void setAnnotationLanguage(String lang) {
      // The language is stored before the hook runs, so getAnnotationLanguage already returns the
      // new value inside applyAnnotationLanguage.
      this.lang = lang;
      applyAnnotationLanguage(lang);
  }

  public final String getAnnotationLanguage() { return lang; }

  /**
   * Hook for subclasses; the base class ignores the language.
   */
  protected void applyAnnotationLanguage(String lang) {}


  /////////////////////////////////////////////////////////////////////////////////////////////////
  public void setComponentCreator(ComponentCreator rc) {
    throw new UnsupportedOperationException("Method setComponentCreator() not yet implemented.");
  }

  public void dispose() {}

  public void clearGraphics() {}

  /**
   * Unlike the previously defined paintComponent and paint, we keep a running count of a paint for another thread to check
   * since there is no other way to determine that some work has been performed. */
  public final long getRepaintCount() { return _repaintCount; }

  /**
   * When requesting a repaint this class makes sure it increments its repaint counter which may be validated later by another thread.
   * As always don't use this method for frequent repaints.  Use only when the changes to this viewport justify such an action.*/
  public final void request_repaint() {
        repaint();
        // The counter goes up after repaint() is queued, so a thread that sees the new count knows
        // the request has been made, not that painting has finished.
        _repaintCount++;
  }

  /** Honors this object's isAutoRepaint() and performs a repaint request if appropriate.  Don't use this if you've played with
   * setAutoRepaint(false) to prevent color map changes otherwise you might get unwanted auto-painting.
   */
  public final void auto_repaint() {
        // When auto-repaint is off, neither the repaint nor the counter increment happens.
        if (autoRepaint)
            request_repaint();

  }

  public static class JamiIndexColorModel extends IndexColorModel {
    private int hash = 0;
    public JamiIndexColorModel(int[] cMap) {
        // This is a 16-bit map with one entry per cMap element, no alpha and no transparent pixel,
        // for images stored as unsigned shorts.
        super(16, cMap.length, cMap, 0, false, -1,
            java.awt.image.DataBuffer.TYPE_USHORT);
        // cMap must not be empty, or indexing element 0 throws.
        int first = cMap[0];
        int last = cMap[cMap.length-1];
        // The array's identity hash is combined with the first and last entries; equals is not
        // overridden, so equal hashes do not make two models equal.
        hash = cMap.hashCode()+first+last;
    }

    public int hashCode() {
        return hash;
    }
  }

  private static class VpDicomPrintable implements DicomPrintable {
      private XpViewport vp = null;
      private XpComponentSave cs = new XpComponentSave();

      public VpDicomPrintable(XpViewport vp) {
          this.vp = vp;
      }

      public String getESIString() { return null; }

      public String getOriginalImagePath() { return null; }

      public int
      print(Graphics graphics, PageFormat pageFormat, int pageIndex)
      throws PrinterException {
            // Everything fits on one page; any page index above 0 ends the job.
            if ( pageIndex > 0 )
                return Printable.NO_SUCH_PAGE;

            int w = (int) pageFormat.getImageableWidth();
            int h = (int) pageFormat.getImageableHeight();
            int x = (int) pageFormat.getImageableX();
            int y = (int) pageFormat.getImageableY();

            int vp_w = vp.getWidth();
            int vp_h = vp.getHeight();
            // The viewport's aspect ratio, for example 400x300 gives 1.333. A zero height makes it
            // infinite.
            double ratio = (double)vp_w/(double)vp_h;
            double nw = h*ratio;
            double nh = w/ratio;
            int center_x = 0;
            // If the width that fits the full page height fits the page, the width is narrowed and
            // centred. Otherwise the height is cut to keep the ratio. For example, a 1.333 ratio
            // on a 500x700 page gives nw=933, which is too wide, so h becomes 375.
            if (nw<=w) {
                center_x = (int) ((w-nw)*0.5);
                w = (int) nw;
            }
            else {
                h = (int) nh;
            }
            //
            // center it horizontally only.
            //
            Graphics2D g2 = (Graphics2D) graphics;
            // The clone is rendered offscreen at the fitted size; the trailing 4 is passed through
            // unchanged.
            BufferedImage bi = cs.renderOffscreen(vp,w,h,XpComponentSave.BYTE_BGR);
            // Only a horizontal centring offset is added; the image stays on the top margin.
            g2.translate(x+center_x,y);
            g2.drawImage(bi, 0, 0, null);
            return Printable.PAGE_EXISTS;
      }
  }
  /**
   * Returns a clone of this object that may be added over a printable surface.
   * This allos a user to make this object permanent when a print is queried on.
   * The default implementation returns null; derived classes provide the clone.
   *
   * @return a clone of this object or null if in a nonprintable state.
   */
  public Object clone() {
    // A null here makes getPrintable return null, so subclasses must override this method to
    // become printable.
    return null;
  }

  public abstract XpImage getImageAt( int index );

  public Printable getPrintable() {
    // The printable holds a clone, so later changes to this live viewport do not reach the page.
    XpViewport vpClone = (XpViewport) clone();
    if (vpClone != null) {
        Printable instr = new VpDicomPrintable(vpClone);
        return instr;
    }
    return null;
  }

  public final void addPaintListener(PaintListener pl) {
    plList.add(pl);
    hasPaintListeners = true;
  }

  public final void removePaintListener(PaintListener pl) {
    // The flag is cleared only when the list is empty; a listener added twice stays until it has
    // been removed twice.
    plList.remove(pl);
    if (plList.size() <= 0)
        hasPaintListeners = false;

  }


  protected static class IntValueDispatcher implements Runnable {
        /**
         * Integer.MIN_VALUE is used as the old value in run(), so the change event always fires
         * unless newVal is MIN_VALUE as well.
         */
        private int newVal = Integer.MIN_VALUE;
        private String propName = null;
        private JComponent jc = null;
        public IntValueDispatcher(String propName) {
            this.propName = propName;
        }

        public void setValues( JComponent jc,  int newVal ) {
            this.newVal = newVal;
            this.jc = jc;
        }

        /**
         * Meant to be queued as a Runnable; clearing jc makes a second run do nothing until
         * setValues is called again.
         */
        public void run() {
            if (jc!=null) {
                jc.firePropertyChange(propName,Integer.MIN_VALUE,newVal);
                jc = null;
            }
        }
    }

  protected static class MultiImageOpImage implements XpImage {
    private XpMultiImageOp miop = null;
    private int imageIndex = -1;

    public MultiImageOpImage(XpMultiImageOp miop, int index) {
        this.miop = miop;
        this.imageIndex = index;
    }

    public java.awt.image.RenderedImage getPixelData() {
        // The frame is looked up on every call, so results follow whatever miop currently holds at
        // imageIndex.
        XpImage frame = miop.getFrame(imageIndex);
        return frame.getPixelData();
    }
    public double getPixelDimensionX() {
        return miop.getFrame(imageIndex).getPixelDimensionX();
    }
    public double getPixelDimensionY() {
        return miop.getFrame(imageIndex).getPixelDimensionY();
    }
    public XpSlice getSlice() {
        return miop.getFrame(imageIndex).getSlice();
    }
    public double getDefaultWindowWidth() {
        return miop.getFrame(imageIndex).getDefaultWindowWidth();
    }
    public double getDefaultWindowLevel() {
        return miop.getFrame(imageIndex).getDefaultWindowLevel();
    }
    public double getRescaleIntercept() {
        return miop.getFrame(imageIndex).getRescaleIntercept();
    }
    public double getRescaleSlope() {
        return miop.getFrame(imageIndex).getRescaleSlope();
    }
    public double getAzimuth() {
        return miop.getFrame(imageIndex).getAzimuth();
    }
  }

}
