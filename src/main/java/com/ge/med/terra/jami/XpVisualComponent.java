package com.ge.med.terra.jami;

import com.ge.med.idc.Capable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.geom.Point2D;

import javax.swing.JComponent;

/**
 *
 * VisualComponent is an internal JAMI class meant for rendering control and coordinate system traversal of
 * layouts.  This class is normally used by JAMI developers only.  It represents the simplest form of a
 * proper CoordinateSystem traversal mechanism which enables JAMI to manipulate the rendering process while
 * a java.awt.Component graph is being processed.  This class allows for the creation of a tree of Java
 * Components where each intermediate visited node in the traversal can view and change the coordinate
 * system view for its enclosed leaf nodes.
 *
 * Developers will mostly use this class to hold and render extremely demanding heterogeneous data as well as
 * render highly specialized data that not only requires image scaling and translation mechanisms but also
 * derived classes in the form of CTransform objects in a hierarchy.
 */

public class XpVisualComponent extends JComponent implements com.ge.med.terra.jami.capable.CTransformCapable,
    ComponentListener {

  /**
   * One shared matrix that negates the first two axes, used in both directions between coordinate
   * systems 2 and 4, because the flip is its own inverse.
   */
  private static CTransform flipRAS2LPS = new CTransform();
  static {
    flipRAS2LPS.loadIdentity();
    flipRAS2LPS.m[0] = -1;
    flipRAS2LPS.m[5] = -1;
  }
  /**
   * Scratch objects reused on every call, so the methods that use them are not reentrant and must
   * not be called from several threads.
   */
  private Rectangle containBuf = new Rectangle();
  private Rectangle tempRect1 = new Rectangle();
  private CPoint imgPoint = new CPoint(CPoint.IMAGE);
  private CPoint dispPoint = new CPoint(CPoint.DISPLAY);

  //
  // Reused instance so that no transform has to be allocated on every call.
  //
  private CTransform normToDisplay = new CTransform();

  //
  // Reused instance so that no transform has to be allocated on every call.
  //
  private CTransform dispToNorm = new CTransform();

  protected final CTransform getRAS2LPS() {
    return flipRAS2LPS;
  }

  public XpVisualComponent(String name) {
    setName(name);
    setPreferredSize(new Dimension(256, 256));
    setLayout(new XpStackLayout());
    setOpaque(false);
    normToDisplay.loadIdentity();
    dispToNorm.loadIdentity();
    addComponentListener(this);
  }
  public XpVisualComponent() {
    this("XpVisualComponent");
  }

  public final XpVisualComponent getXpVisualComponentParent() {
    Component c = getParent();
    if (c instanceof XpVisualComponent) {
      return (XpVisualComponent) c;
    }
    return null;
  }

  public boolean contains(int x, int y) {
    Component[] child = this.getComponents();
    for (int i = 0; i < child.length; ++i) {
      child[i].getBounds(containBuf);
      // The point is moved into each child's own coordinates before testing, so this component
      // counts as "hit" only over its children, never over its own empty area.
      if (child[i].contains(x - containBuf.x, y - containBuf.y)) {
        return true;
      }
    }
    return false;
  }

  public final boolean contains(Point p) {
    return contains(p.x, p.y);
  }

  /**
   * Only direct XpVisualComponent children are listed; the class name is printed for the first one
   * only.
   */
  public final synchronized String getTreeDiagram() {
    String s = getName() + "[";
    Component[] child = getComponents();
    boolean first = true;
    for (int i = 0; i < child.length; ++i) {
      if (child[i] instanceof XpVisualComponent) {
        XpVisualComponent vc = (XpVisualComponent) child[i];
        if (first) {
          s += vc.getClass().getName() + "(" + vc.getName() + ")";
        }
        else {
          s += ", " + vc.getName();
        }
        first = false;
      }
    }
    s += "]";
    return s;
  }

  public final boolean transformDisplayToImage(Point2D inPt, Point2D out) {
    dispPoint.setLocation(inPt.getX(), inPt.getY(), 0);
    // The result is written into the shared imgPoint, so calls must not run at the same time.
    transform(dispPoint, imgPoint, CPoint.IMAGE);
    out.setLocation(imgPoint.x, imgPoint.y);
    return true;
  }

  public final boolean transformDisplayToImage(Point inPt, Point2D out) {
    dispPoint.setLocation(inPt.x, inPt.y, 0);
    transform(dispPoint, imgPoint, CPoint.IMAGE);
    out.setLocation(imgPoint.x, imgPoint.y);
    return true;
  }

  public final boolean transformImageToDisplay(Point2D inPt, Point2D out) {
    imgPoint.setLocation(inPt.getX(), inPt.getY(), 0);
    transform(imgPoint, dispPoint, CPoint.DISPLAY);
    out.setLocation(dispPoint.x, dispPoint.y);
    return true;
  }

  public final boolean transform(CPoint inPt, CPoint out, byte csystem) {
    // When both systems are the same, the point is only copied and no transform is looked up.
    if (inPt.csystem == csystem) {
      out.setPoint(inPt);
      return true;
    }
    CTransform t = getTransform(inPt.csystem, csystem);
    if (t != null) {
      out.setPoint(inPt);
      t.transform(out);
      // The coordinate system tag is set after the transform so the output says which system it is
      // in.
      out.csystem = csystem;
      return true;
    }
    return false;
  }

  public final CPoint transform(CPoint inPt, byte csystem) {
    CPoint out = new CPoint();
    boolean res = transform(inPt, out, csystem);
    if (res) {
      return out;
    }
    return null;
  }

  public CTransform getTransform(byte inCoord, byte outCoord) {
    if (inCoord == outCoord) {
      return CTransform.Identity;
    }

    // normalized coordinates are scaled by the current bounds of this component
    if (inCoord == CPoint.NORMALIZED) {
      getBounds(tempRect1);
      int dispWidth = tempRect1.width;
      int dispHeight = tempRect1.height;
      CTransform ct = getClassicTransform(CPoint.DISPLAY, outCoord);
      // Copied into a reused matrix so the shared transforms are left unchanged; the returned
      // matrix is overwritten by the next call.
      normToDisplay.load(ct);
      normToDisplay.m[0] *= dispWidth;
      normToDisplay.m[4] *= dispWidth;
      normToDisplay.m[8] *= dispWidth;
      normToDisplay.m[12] *= dispWidth;

      normToDisplay.m[1] *= dispHeight;
      normToDisplay.m[5] *= dispHeight;
      normToDisplay.m[9] *= dispHeight;
      normToDisplay.m[13] *= dispHeight;
      return normToDisplay;
    }
    // The reverse direction divides by the size; a zero width or height makes the scale infinite.
    if (outCoord == CPoint.NORMALIZED) {
      getBounds(tempRect1);
      int dispWidth = tempRect1.width;
      int dispHeight = tempRect1.height;
      CTransform ct = getClassicTransform(inCoord, CPoint.DISPLAY);
      dispToNorm.load(ct);
      double sx = 1 / (double) dispWidth;
      double sy = 1 / (double) dispHeight;
      dispToNorm.m[0] *= sx;
      dispToNorm.m[1] *= sx;
      dispToNorm.m[2] *= sx;
      dispToNorm.m[3] *= sx;
      dispToNorm.m[4] *= sy;
      dispToNorm.m[5] *= sy;
      dispToNorm.m[6] *= sy;
      dispToNorm.m[7] *= sy;
      return dispToNorm;
    }
    return getClassicTransform(inCoord, outCoord);
  }

  private CTransform getClassicTransform(byte inCoord, byte outCoord) {
    if (inCoord == outCoord) {
      return CTransform.Identity;
    }
    else if (inCoord == CPoint.RAS && outCoord == CPoint.LPS) {
      return getRAS2LPS();
    }
    else if (inCoord == CPoint.LPS && outCoord == CPoint.RAS) {
      return getRAS2LPS();
    }
    // Any other pair of systems is handed to the nearest XpVisualComponent parent; the root of the
    // tree falls back to identity.
    XpVisualComponent parent = getXpVisualComponentParent();
    if (parent != null) {
      return parent.getTransform(inCoord, outCoord);
    }
    return CTransform.Identity;
  }

  /**
   * Find the nearest parent component in the awt window hierarchy that
   * is an instance of a given class.
   * Call this method any time inside a component hierarchy to search
   * for a component of the specified type upwards in the tree.
   *
   * @param co is the component from which to search the tree.  This component
   * itself is not tested; the search starts at its parent.
   *
   * @param c is the class (prototype) to search for, passed obtained via
   * java relective mechanisms
   *
   * @return the nearest parent instance in the AWT tree that matches the
   * class type requested. When it doesn't exits null is returned.
   */
  public final Component findParentByClass(Component co, Class c) {
    Component parent = co.getParent();
    if (parent == null) {
      return null;
    }
    if (c.isInstance(parent)) {
      return parent;
    }
    return findParentByClass(parent, c);
  }

  /**
   * Finds an XpVisualComponent instance that has the particular name supplied.
   * The searching scheme queries the name of each child of this instance for a
   * given name and descends recursively into the children.
   *
   * @param name of the XpVisualComponent to find.
   * @return null if not found or the descendant with the requested name.
   */

  public final XpVisualComponent findXpVisualComponentByName(String name) {
    Component[] child = this.getComponents();
    for (int i = 0; i < child.length; ++i) {
      if (child[i] instanceof XpVisualComponent) {
        XpVisualComponent vc = (XpVisualComponent) child[i];
        // A child with a null name throws a NullPointerException here. The search is depth-first,
        // so an earlier subtree wins over a later sibling.
        if (vc.getName().equals(name)) {
          return vc;
        }
        vc = vc.findXpVisualComponentByName(name);
        if (vc != null) {
          return vc;
        }
      }
    }
    return null;
  }

  public final XpVisualComponent findXpVcByClass(Class c) {
    if (c.isInstance(this)) {
      return this;
    }
    Component[] child = this.getComponents();
    for (int i = 0; i < child.length; ++i) {
      if (child[i] instanceof XpVisualComponent) {
        XpVisualComponent vc = (XpVisualComponent) child[i];
        vc = vc.findXpVcByClass(c);
        if (vc != null) {
          return vc;
        }
      }
    }
    return null;
  }

  /////////////////////////////////////////////////////////
  //
  // If combined as an image, a portion of the API for XpViewport is required.
  // The following calls are used.
  //

  //
  // Dummy implementations of the auto-repaint API.
  //
  public boolean isAutoRepaint() {
    // Always false, and the setter ignores its argument.
    return false;
  };

  public void setAutoRepaint(boolean autoRefresh) {}

  //
  // End of transient Replicable API
  //
  //////////////////////////////////////////////

  public void componentResized(ComponentEvent e) {}

  public void componentMoved(ComponentEvent e) {}

  public void componentShown(ComponentEvent e) {}

  public void componentHidden(ComponentEvent e) {}

  public Capable getCapable(String capableIFName) {
    try {
      Class cap = Capable.class;
      Class cl = Class.forName(capableIFName);
      // Unlike XpViewport, the named type must itself extend Capable, and this object must be an
      // instance of it.
      if (cap.isAssignableFrom(cl)) {
        if (cl.isInstance(this)) {
          return this;
        }
      }
    }
    catch (java.lang.ClassNotFoundException ex) {}
    return null;
  }

}
