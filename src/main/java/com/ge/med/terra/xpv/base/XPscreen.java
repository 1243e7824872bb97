/*
 * A Swing panel that arranges a set of viewport components, called ports, through an
 * XPscreenLayout and acts as a single facade over them for imaging controls. Each port sits in
 * pport at the same index as its child in this container, wrapped in a FadeAwayOverLay when it is
 * Capable, and addPort, setLayout, reset and switchPort keep the array and the children in step.
 * Selection is held in selectedPortNumber: ports report presses or selection events,
 * selectionChangeOnChild moves the borders, and setSelectedPortNumber moves a forwarding listener
 * so the selected port's property changes are re-fired as this panel's own events. Most capability
 * setters fan out to every port that supports them, while most getters read the selected port and
 * fall back to fixed defaults. Printing either scales the whole panel onto one page or draws each
 * visible child through an off-screen image.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.DelayedPrintCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.xpv.onport.XPopPanel;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;
import com.ge.med.terra.xpv.util.XPutil;
import com.ge.med.terra.xpv.util.XpColorConverter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class XPscreen extends JPanel implements Printable,
      AnnotCapable, ColorMapCapable, PanZoomCapable, RowColCapable, CineCapable,
      WindowLevelCapable, FramePositioningCapable, ROICapable, DelayedPrintCapable, ImageOpCapable,
      SelectionCapable {
   /**
    * Static, and reassigned by setProperties, so a border colour configured on one screen is used
    * by every screen for borders applied after that call.
    */
   public static Border                     selectedBorder       = BorderFactory
         .createLineBorder(Color.white, 2);
   /**
    * Static like selectedBorder; setProperties may set it to null, and setBorder(null) then leaves
    * unselected ports with no border at all.
    */
   public static Border                     unselectedBorder     = BorderFactory
         .createLineBorder(Color.black, 2);

   /**
    * Placeholder that fills every port slot that has no real viewport yet, so each index in pport
    * always has a child to hide, remove or replace.
    */
   public static class EmptyPort extends JPanel {
      public EmptyPort() {
         setBackground(Color.black);
      }
   }

   /**
    * Index i here matches child index i of this container, which addPort relies on when it calls
    * remove(index). It grows through addPort and setLayout and is emptied only by clearScreen.
    */
   JComponent[]        pport       = new JComponent[0];
   /**
    * Field initializers run before the constructor body, so this layout is already set when jbInit
    * passes it to setLayout.
    */
   XPscreenLayout      layout      = XPscreenLayout.layout2x2();

   /**
    * Not range-checked when set; an out-of-range value makes getPort and getSelectedPort return
    * null rather than throw.
    */
   private int         selectedPortNumber = 0;

   public static final String PARENT_PORT_CHANGE = "parent_port_changed";
   public static final String DATA_CHANGE        = "data_changed";
   public static final String LAYOUT_CHANGE      = "layout_changed";

   /**
    * Holds the Properties last passed to setProperties.
    */
   Properties                 prop;

   /**
    * Keeps the current array length but replaces every port with a fresh EmptyPort through
    * addPort, so the old components leave the container. Each addPort call moves selection to the
    * port it added, which is why port 0 is selected again at the end.
    */
   public void reset() {
      for (int i = 0; i < pport.length; i++) {
         pport[i] = new EmptyPort();
         addPort(pport[i], i);
      }
      setSelectedPortNumber(0);
   }

   /**
    * Overload taking the screen layout type; it grows pport to the layout's port count but never
    * shrinks it. Example: going from a two-port array to a four-port layout copies ports 0 and 1
    * and adds EmptyPorts at 2 and 3, while going back to two ports leaves all four in the array.
    */
   public void setLayout(XPscreenLayout layout) {
      super.setLayout(layout);
      int selNo = getSelectedPortNumber();
      int len = layout.getNoOfPorts();
      if (len > pport.length) {
         JComponent[] tmp = new JComponent[len];
         System.arraycopy(pport, 0, tmp, 0, pport.length);
         for (int i = pport.length; i < len; i++) {
            tmp[i] = new EmptyPort();
            addPort(tmp[i], i);
         }
         pport = tmp;
         // addPort selected each new EmptyPort as it went, so the selection held before growth is
         // restored here.
         setSelectedPortNumber(selNo);
      }
      
      // If layout change and selected port number >= layout.getNoOfPorts
      // then something wrong, force to select port zero
      if (getSelectedPortNumber() >= layout.getNoOfPorts()) {
    	  // Example: port 3 selected and a layout with two ports applied; the number is out of
    	  // range for the layout, so port 0 is chosen.
    	  setSelectedPortNumber(0);
      }

      // Only the first len ports are made visible; ports beyond the layout's count keep whatever
      // visibility they had.
      for (int i = 0; i < len; i++) {
         pport[i].setVisible(true);
      }
      this.layout = layout;
      // The old value is null, so the event fires even when the same layout object is applied
      // again.
      firePropertyChange(LAYOUT_CHANGE, null, layout);
   }

   public XPscreenLayout getScreenLayout() {
      return this.layout;
   }

   /**
    * selectedPortNumber is left as it was, so getSelectedPort returns null until ports are added
    * again.
    */
   public void clearScreen() {
      removeAll();
      pport = new JComponent[0];
   }

   /**
    * Matches by substring, so a fully qualified interface name containing any listed simple name
    * returns this panel itself; no match returns null.
    */
   public Capable getCapable(String capableIFName) {
      String cap[] = { "Printable",
            "AnnotCapable",
            "ColorMapCapable",
            "PanZoomCapable",
            "RowColCapable",
            "CineCapable",
            "WindowLevelCapable",
            "FramePositioningCapable",
            "ROICapable",
            "DelayedPrintCapable",
            "ImageOpCapable"
      };
      for (int i = 0; i < cap.length; i++) {
         if (capableIFName.indexOf(cap[i]) >= 0)
            return this;
      }
      return null;
   }

   /**
    * Reports only the selected port's flag, and false when there is no selected port or it is not
    * Capable.
    */
   public boolean isAutoRepaint() {
      JComponent c = getSelectedPort();
      if (c instanceof Capable) {
         return ((Capable) c).isAutoRepaint();
      }
      return false;
   }

   public void setAutoRepaint(boolean stat) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof Capable) {
            ((Capable) pport[i]).setAutoRepaint(stat);
         }
      }
   }

   /**
    * This is the array length, which can exceed the current layout's port count because setLayout
    * never shrinks the array.
    */
   public int getNumPorts() {
      return pport.length;
   }

   public int getNumComponents() {
      return getNumPorts();
   }

   // Construct the screen
   public XPscreen() {
      // A failure in jbInit is logged and swallowed, so construction always completes even if
      // initialization stopped part way.
      try {
         jbInit();
      }
      catch (Exception ex) {
         XPutil.getLogger().log(Level.SEVERE, "XPscreen creation failed", ex);
      }

      // The throwaway exception is logged only so that the FINEST record carries the call stack
      // that created this screen.
      XPutil.getLogger().log(Level.FINEST, "XPscreen is created", new Exception());
   }

   // Component initialization
   private void jbInit() throws Exception {
      // Calls the XPscreenLayout overload, which creates the initial EmptyPorts and fires
      // LAYOUT_CHANGE.
      setLayout(layout);
      setOpaque(false);
      setBackground(Color.black);
      setSelectedPortNumber(0);
   }

   /**
    * Fills only the area inside the insets with the background colour and does not call the
    * superclass; the panel is marked non-opaque in jbInit while still painting this fill.
    */
   public void paintComponent(Graphics g) {
      Insets insets = getInsets();
      g.setColor(getBackground());
      g.fillRect(insets.left, insets.top, getWidth() - (insets.left + insets.right),
            getHeight() - (insets.top + insets.bottom));
   }

   public JComponent getPort(int n) {
      if (n >= 0 && n < pport.length)
         return pport[n];
      return null;
   }

   public JComponent getViewportComponent(int selection) {
      return getPort(selection);
   }

   /**
    * Fallback colour used by setProperties when the configured border colour cannot be converted.
    */
   Color selectedPortBorderColor = Color.lightGray;

   /**
    * PortControls is a comma-separated list of entries of the form className@location, split at
    * the last '@'. Example: "a.Ctl@west,b.Other@south" gives onPort [a.Ctl, b.Other] and location
    * ["west","south"]. These settings are read only inside addPort, so they affect ports added
    * after this call, not those already on screen.
    */
   public void setProperties(Properties properties) {
      this.prop = properties;
      String portCtls = properties.getProperty("PortControls");
      String borderColor = properties.getProperty("PORT_SELECTION_BORDER_COLOR");

      if (borderColor != null) {
         selectedPortBorderColor = XpColorConverter.getColor(borderColor);
         // A colour string the converter cannot parse falls back to light gray instead of leaving
         // a null colour.
         if (selectedPortBorderColor == null)
            selectedPortBorderColor = Color.lightGray;

         selectedBorder = BorderFactory.createLineBorder(selectedPortBorderColor, 2);
      }
      // Only the presence of this key matters; any value, even an empty one, removes the
      // unselected border.
      String uport_porder = properties.getProperty("UNSLECT_PORT_NO_BORDER");
      if (uport_porder != null)
         unselectedBorder = null;
      if (portCtls == null) {
         return;
      }

      StringTokenizer st = new StringTokenizer(portCtls, ",");
      // Both arrays are sized from the token count before any token is consumed, so they stay
      // index-aligned with the entries.
      onPort = new Class[st.countTokens()];
      location = new String[st.countTokens()];
      int count = 0;
      while (st.hasMoreTokens()) {
         String thisport = st.nextToken();
         int index = thisport.lastIndexOf('@');
         String className = thisport.substring(0, index);
         String gloc = thisport.substring(index + 1, thisport.length());

         // A class that fails to load leaves a null slot in onPort while its location is still
         // recorded, keeping the two arrays aligned.
         try {
            Class c = Class.forName(className);
            onPort[count] = c;
         }
         catch (Exception ex) {
            ex.printStackTrace();
         }
         location[count] = gloc;
         count++;
      }
   }

   public void dataChanged() {
      // New value -1 differs from any real port number, so the event fires whenever a port number
      // is selected; when selectedPortNumber is itself -1 the int values are equal and no event is
      // fired.
      firePropertyChange(DATA_CHANGE, selectedPortNumber, -1);
   }

   /**
    * Parallel arrays filled by setProperties: onPort[i] is a control class and location[i] is
    * where its instance is placed in the overlay.
    */
   Class[]  onPort     = null;
   String[] location   = null;

   /**
    * Installs comp at index, first padding the array with EmptyPorts up to that index so every
    * slot has a child. Capable components are wrapped in a FadeAwayOverLay with the configured
    * on-port controls, then selection wiring and the ViewportContext forwarder are attached and
    * the new port becomes selected.
    */
   public void addPort(JComponent comp, int index) {
      if (pport.length <= index) {
         JComponent[] port = new JComponent[index + 1];
         System.arraycopy(pport, 0, port, 0, pport.length);
         for (int i = pport.length; i <= index; i++) {
            port[i] = new EmptyPort();
            add(port[i]);
         }
         pport = port;
      }

      // Removes the child at the same index, which only works because container order matches
      // pport order.
      pport[index].setVisible(false);
      remove(index);
      pport[index] = comp;
      if (comp instanceof Capable) {
         // The overlay is cached as a client property, so adding the same component again reuses
         // it without creating new controls, and switchPort uses it to re-add the wrapper instead
         // of the bare port.
         FadeAwayOverLay f = (FadeAwayOverLay) comp
               .getClientProperty("FadeAwayOverLay");
         if (f == null) {
            f = new FadeAwayOverLay();
            f.addBase(comp);
            comp.putClientProperty("FadeAwayOverLay", f);
            XPopPanel op = null;
            try {
               // A new control instance is made per port; it is attached only if it reports
               // support for this component. A location other than the four compass names still
               // gets setPort called, but the control is not added to the overlay.
               if (onPort != null) {
                  for (int cIndex = 0; cIndex < onPort.length; cIndex++) {
                     op = (XPopPanel) onPort[cIndex].newInstance();
                     if (op.isSupported((Capable) comp)) {
                        if (location[cIndex].compareToIgnoreCase("west") == 0)
                           f.addOnPortCtl(op, "West");
                        else if (location[cIndex].compareToIgnoreCase("east") == 0)
                           f.addOnPortCtl(op, "East");
                        else if (location[cIndex].compareToIgnoreCase("north") == 0)
                           f.addOnPortCtl(op, "North");
                        else if (location[cIndex].compareToIgnoreCase("south") == 0)
                           f.addOnPortCtl(op, "South");
                        op.setPort(comp);
                     }
                  }
               }
            }
            catch (Exception ex) {
               ex.printStackTrace();
               XPutil.getLogger().log(Level.INFO, "XPscreen.addPort()", ex);
            }
         }
         // The overlay, not the component, becomes the child at index; the component lives inside
         // it through addBase.
         super.add(f, index);
      }
      else
         super.add(comp, index);
      comp.setVisible(true);

      // Prefers a selection event from the port itself, then a Selectable event, and only
      // otherwise a mouse press on the component.
      if (comp instanceof Capable) {

         SelectionCapable sc = (SelectionCapable) ((Capable) comp)
               .getCapable("com.ge.med.idc.SelectionCapable");
         Selectable selectable = (Selectable) ((Capable) comp)
         .getCapable("com.ge.med.idc.Selectable");

         if (sc != null) {
            sc.addPropertyChangeListener("ComponentSelection",
                  new PropertyChangeListener() {
                     public void propertyChange(PropertyChangeEvent e) {
                        if (!e.getPropertyName().equals("ComponentSelection"))
                           return;
                        // -1 is the value selectionChangeOnChild sends to every port it deselects,
                        // so ignoring it keeps a deselection from selecting that port again.
                        if ( ((Integer)e.getNewValue()).intValue()==-1) {
                        	return;
                        }
                        selectionChangeOnChild(e.getSource());
                     }
                  });
         }
         else if (selectable!=null) {
        	 selectable.addPropertyChangeListener("COMPONENT_SELECTED", new PropertyChangeListener() {
        		 public void propertyChange(PropertyChangeEvent e) {
        			 selectionChangeOnChild(e.getSource());
        		 } } );
         }
         else {
            comp.addMouseListener(new MouseAdapter() {
               public void mousePressed(MouseEvent e) {
                  selectionChangeOnChild(e.getSource());
               }
            });
         }
      }
      else {
         comp.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
               selectionChangeOnChild(e.getSource());
            }
         });
      }
      // A newly added port always becomes the selected one.
      selectionChangeOnChild(comp);

      comp.removePropertyChangeListener(vpContextListener);
      // putClientProperty on a JComponent fires a change under the key's name, so this listener
      // hears updates to the port's ViewportContext client property.
      comp.addPropertyChangeListener("ViewportContext", vpContextListener);

      if (comp instanceof Capable) {
         ((Capable) comp).setAutoRepaint(true);
      }

      // Lays the children out again after the child at index was replaced.
      revalidate();

   }

   /**
    * Reads the context from the source's client property rather than the event value, and re-fires
    * it with a null old value so screen listeners are notified on every update.
    */
   PropertyChangeListener vpContextListener = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
         ViewportContext context = (ViewportContext) ((JComponent) evt.getSource())
               .getClientProperty("ViewportContext");
         firePropertyChange("ViewportContext", null, context);
      }
   };

   /**
    * A port matches if it is the source or an ancestor of it, so a press on an inner component
    * selects its port. Every other port gets the unselected border and, if SelectionCapable, a -1
    * selection; if nothing matches, all borders become unselected and the number stays unchanged.
    */
   protected void selectionChangeOnChild(Object source) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] == source
               ||  (source instanceof Component && pport[i].isAncestorOf((Component)source))) {
            setSelectedPortNumber(i);
            pport[i].setBorder(selectedBorder);
         }
         else {
            if (pport[i] instanceof SelectionCapable) {
               ((SelectionCapable) pport[i]).setComponentSelection(-1);
            }
        	pport[i].setBorder(unselectedBorder);
         }

      }
   }

   /**
    * Reapplies the borders from the current number without changing the selection, which is how
    * borders replaced by setProperties reach ports that are already on screen.
    */
   public void updateSelection() {
	   int sel = getSelectedPortNumber();
	   for (int i=0; i<pport.length; i++) {
		   if (sel==i) {
           pport[i].setBorder(selectedBorder);
		   }
		   else {
	            if (pport[i] instanceof SelectionCapable) {
	               ((SelectionCapable) pport[i]).setComponentSelection(-1);
	            }
	        	pport[i].setBorder(unselectedBorder);
		   }
	   }
   }

   public JComponent[] getAllPorts() {
      // Returns the live array, so changing its entries changes this screen's ports without
      // updating the container's children.
      return this.pport;
   }

   public void switchPort(int n1, int n2) {
      JComponent fPort = getPort(n1);
      JComponent sPort = getPort(n2);

      // The forwarding listener leaves the selected port before the swap; the reselection below
      // adds it again to the port that ends up selected.
      JComponent selPort = getSelectedPort();
      if (selPort != null)
         selPort.removePropertyChangeListener(portPropertyChange);

      pport[n1] = sPort;
      pport[n2] = fPort;

      // Rebuilding every child in array order restores the rule that child index equals array
      // index after the swap.
      removeAll();

      for (int i = 0; i < pport.length; i++) {
         FadeAwayOverLay f = (FadeAwayOverLay) pport[i].getClientProperty("FadeAwayOverLay");
         if (f != null)
            add(f, i);
         else
            add(pport[i], i);
      }
      // Keeps the swapped port selected. Example: swapping 0 and 2 while 0 is selected selects 2,
      // where the old port 0 now sits; with 2 selected it selects 0; with neither selected it
      // selects 2.
      if (getSelectedPortNumber() != n2)
         setSelectedPortNumber(n2);
      else
         setSelectedPortNumber(n1);
      revalidate();

   }

   public void addPropertyChangeListener(PropertyChangeListener listener) {
      super.addPropertyChangeListener(listener);
   }

   /**
    * Port types that qualify for the forwarding listener; the loop in setSelectedPortNumber checks
    * them in this order.
    */
   Class[] capables = { PanZoomCapable.class,
         CineCapable.class,
         RowColCapable.class,
         WindowLevelCapable.class,
         FramePositioningCapable.class };

   /**
    * Moves the forwarding listener from the old port to the new one, then fires two events with
    * the old and new numbers. Both fire only when the numbers differ, because the int variant of
    * firePropertyChange skips equal values.
    */
   public void setSelectedPortNumber(int selectedPort) {

      int oldSelectedPortNumber = this.selectedPortNumber;
      this.selectedPortNumber = selectedPort;
      JComponent port = getPort(oldSelectedPortNumber);
      JComponent newport = getPort(selectedPort);

      // When the old and new port are the same, the removal comes before the add in the same pass,
      // so one registration remains; the break stops a port that implements several listed types
      // from getting the listener more than once.
      for (int i = 0; i < capables.length; i++) {
         if (capables[i].isInstance(port))
            ((Capable) port).removePropertyChangeListener(portPropertyChange);
         if (capables[i].isInstance(newport)) {
            ((Capable) newport).addPropertyChangeListener(portPropertyChange);
            break;
         }
      }
      firePropertyChange(PARENT_PORT_CHANGE, oldSelectedPortNumber, selectedPort);
      firePropertyChange("ComponentSelection", oldSelectedPortNumber, selectedPort);
      repaint();
   }

   /**
    * Re-fires each event from the selected port under the same name and values, making its changes
    * look like changes of this screen.
    */
   private PropertyChangeListener portPropertyChange = new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent evt) {
         firePropertyChange(evt.getPropertyName(), evt.getOldValue(),
               evt.getNewValue());
      }
   };

   public void setComponentSelection(int selection) {
      setSelectedPortNumber(selection);
   }

   public int getSelectedPortNumber() {
      return selectedPortNumber;
   }

   public int getComponentSelection() {
      return getSelectedPortNumber();
   }

   public JComponent getSelectedPort() {
      if (selectedPortNumber >= 0 && selectedPortNumber < pport.length)
         return pport[selectedPortNumber];
      return null;
   }

   /**
    * Scales uniformly by the smaller of the two page-to-panel ratios. Example: a 500x700 imageable
    * area and a 1000x1000 panel give sx 0.5 and sy 0.7, so both become 0.5 and the full width fits
    * the page.
    */
   public int print(Graphics g, PageFormat format, int pageIndex) {
      if (pageIndex > 0)
         return Printable.NO_SUCH_PAGE;
      Graphics2D g2d = (Graphics2D)g;
      
      g2d.translate(format.getImageableX(), format.getImageableY());
      
      double sx = format.getImageableWidth()/getWidth();
      double sy = format.getImageableHeight()/getHeight();
      if (sx>sy) sx=sy;
      else       sy=sx;
      g2d.scale(sx,sy);
      
      // Draws this screen and all children at the scaled size; only page index zero reaches here.
      this.printAll(g2d);
      return Printable.PAGE_EXISTS;
   }

   public String[] getAnnotationGroups() {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable) {
         return ((AnnotCapable) c).getAnnotationGroups();
      }
      return null;
   }

   public String[] getAnnotationItems() {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable)
         return ((AnnotCapable) c).getAnnotationItems();
      return null;
   }

   public String[] getAnnotationItems(String groupName) {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable)
         return ((AnnotCapable) c).getAnnotationItems(groupName);
      return null;
   }

   public int[] getColorMap() {
      JComponent c = getSelectedPort();
      if (c instanceof ColorMapCapable)
         return ((ColorMapCapable) c).getColorMap();
      return null;
   }

   /**
    * The same colour map array instance is handed to every ColorMapCapable port.
    */
   public void setColorMap(int[] cmap) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof ColorMapCapable) {
            ((ColorMapCapable) pport[i]).setColorMap(cmap);
         }
      }
   }

   public void setZoom(double zoom) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).setZoom(zoom);
      }
   }

   public void resetPanZoom() {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).resetPanZoom();
      }
   }

   /**
    * Falls back to the first PanZoomCapable port in index order when the selected one is not
    * capable, and to 1 only when no port is.
    */
   public double getZoom() {
      JComponent c = getSelectedPort();
      if (c instanceof PanZoomCapable) {
         return ((PanZoomCapable) c).getZoom();
      }
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable) {
            return ((PanZoomCapable) pport[i]).getZoom();
         }
      }
      return 1;
   }

   public void setRotate(double rotate) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).setRotate(rotate);
      }
   }

   /**
    * Unlike getZoom and the pan getters, this has no fallback to other ports.
    */
   public double getRotate() {
      JComponent c = getSelectedPort();
      if (c instanceof PanZoomCapable)
         return ((PanZoomCapable) c).getRotate();
      return 0;
   }

   public void setPanY(double pan_y) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).setPanY(pan_y);
      }
   }

   /**
    * Same fallback order as getZoom, with 0 when no port supports panning.
    */
   public double getPanY() {
      JComponent c = getSelectedPort();
      if (c instanceof PanZoomCapable) {
         return ((PanZoomCapable) c).getPanY();
      }
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable) {
            return ((PanZoomCapable) pport[i]).getPanY();
         }
      }
      return 0;
   }

   public void setPanX(double pan_x) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).setPanX(pan_x);
      }
   }

   public double getPanX() {
      JComponent c = getSelectedPort();
      if (c instanceof PanZoomCapable) {
         return ((PanZoomCapable) c).getPanX();
      }
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable) {
            return ((PanZoomCapable) pport[i]).getPanX();
         }
      }
      return 0;
   }

   public void setPan(double x, double y) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).setPan(x, y);
      }
   }

   public void flipHorizontal() {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).flipHorizontal();
      }
   }

   public void flipVertical() {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof PanZoomCapable)
            ((PanZoomCapable) pport[i]).flipVertical();
      }
   }

   public void setRowCol(int row, int col) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof RowColCapable)
            ((RowColCapable) pport[i]).setRowCol(row, col);
      }
   }

   public void setRows(int newRows) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof RowColCapable)
            ((RowColCapable) pport[i]).setRows(newRows);
      }
   }

   /**
    * Default of one row when the selected port cannot report it.
    */
   public int getRows() {

      JComponent c = getSelectedPort();
      if (c instanceof RowColCapable) {
         return ((RowColCapable) c).getRows();
      }
      return 1;
   }

   public void setCols(int newCols) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof RowColCapable)
            ((RowColCapable) pport[i]).setCols(newCols);
      }
   }

   public int getCols() {
      JComponent c = getSelectedPort();
      if (c instanceof RowColCapable) {
         return ((RowColCapable) c).getCols();
      }
      return 1;
   }

   /**
    * Returns a new default range of 0 to 100 when the selected port has no window levels, matching
    * the defaults of getWinMin and getWinMax.
    */
   public double[] getRange() {
      JComponent c = getSelectedPort();
      if (c instanceof WindowLevelCapable)
         return ((WindowLevelCapable) c).getRange();
      return new double[] { 0, 100 };
   }

   public void resetWindowing() {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).resetWindowing();
      }
   }

   public void setWinUpperLimit(double upperLimit) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).setWinUpperLimit(upperLimit);
      }
   }

   public double getWinUpperLimit() {
      if (getSelectedPort() instanceof WindowLevelCapable)
         return ((WindowLevelCapable) getSelectedPort()).getWinUpperLimit();
      return 0;
   }

   public void setWinLowerLimit(double lowerLimit) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).setWinLowerLimit(lowerLimit);
      }
   }

   public double getWinLowerLimit() {
      if (getSelectedPort() instanceof WindowLevelCapable)
         return ((WindowLevelCapable) getSelectedPort()).getWinLowerLimit();
      return 0;
   }

   public void setWinMinMax(double winMin, double winMax) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).setWinMinMax(winMin, winMax);
      }
   }

   public double getWinMin() {
      JComponent c = getSelectedPort();
      if (c instanceof WindowLevelCapable)
         return ((WindowLevelCapable) c).getWinMin();
      return 0;
   }

   public void setWinMin(double winMin) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).setWinMin(winMin);
      }
   }

   public double getWinMax() {
      JComponent c = getSelectedPort();
      if (c instanceof WindowLevelCapable)
         return ((WindowLevelCapable) c).getWinMax();
      return 100;
   }

   public void setWinMax(double winMax) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).setWinMax(winMax);
      }
   }

   public void setVideoInverted(boolean inverted) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof WindowLevelCapable)
            ((WindowLevelCapable) pport[i]).setVideoInverted(inverted);
      }
   }

   public boolean isVideoInverted() {
      JComponent c = getSelectedPort();
      if (c instanceof WindowLevelCapable)
         return ((WindowLevelCapable) c).isVideoInverted();
      return false;
   }

   public void setCine(boolean cine) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof CineCapable)
            ((CineCapable) pport[i]).setCine(cine);
      }
   }

   public boolean getCine() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getCine();
      return false;
   }

   /**
    * CINE_LOOP_MODE is inherited from CineCapable and is the default when the selected port cannot
    * play cine.
    */
   public int getCineMode() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getCineMode();
      return CINE_LOOP_MODE;
   }

   /**
    * Unlike the other cine setters, this changes only the selected port.
    */
   public void setCineMode(int cineMode) {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         ((CineCapable) c).setCineMode(cineMode);
   }

   public void setCineRate(int cineRate) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof CineCapable)
            ((CineCapable) pport[i]).setCineRate(cineRate);
      }
   }

   public int getCineRate() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getCineRate();
      return 1;
   }

   public void setOffset(int offset) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof CineCapable)
            ((CineCapable) pport[i]).setOffset(offset);
      }
   }

   public int getOffset() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getOffset();
      return 0;
   }

   public void setStartOffset(int startOffset) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof CineCapable)
            ((CineCapable) pport[i]).setStartOffset(startOffset);
      }
   }

   public int getStartOffset() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getStartOffset();
      return 0;
   }

   public void setEndOffset(int endOffset) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof CineCapable)
            ((CineCapable) pport[i]).setEndOffset(endOffset);
      }

   }

   public int getEndOffset() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getEndOffset();
      return 0;
   }

   public int getMaxFrame() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getMaxFrame();
      return 0;
   }

   public int getNumberShown() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getNumberShown();
      return 0;
   }

   public int getCineSkip() {
      JComponent c = getSelectedPort();
      if (c instanceof CineCapable)
         return ((CineCapable) c).getCineSkip();
      return 0;
   }

   public void setCineSkip(int cineSkip) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof CineCapable)
            ((CineCapable) pport[i]).setCineSkip(cineSkip);
      }
   }

   /**
    * Each AnnotCapable port receives the same class and Properties object.
    */
   public void setAnnotationGenerator(Class ag, Properties props) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof AnnotCapable)
            ((AnnotCapable) pport[i]).setAnnotationGenerator(ag, props);
      }
   }

   public boolean isAnnotationVisible() {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable)
         return ((AnnotCapable) c).isAnnotationVisible();
      return false;
   }

   public void setAnnotationGroup(String group, boolean status) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof AnnotCapable)
            ((AnnotCapable) pport[i]).setAnnotationGroup(group, status);
      }
   }

   public void setAnnotationItems(String[] items, boolean status) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof AnnotCapable)
            ((AnnotCapable) pport[i]).setAnnotationItems(items, status);
      }
   }

   public void setAnnotationVisible(boolean bool) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof AnnotCapable)
            ((AnnotCapable) pport[i]).setAnnotationVisible(bool);
      }
   }

   public XpAnnotationGenerator getAnnotationGenerator() {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable) {
         AnnotCapable ac = (AnnotCapable) c;
         return ac.getAnnotationGenerator();
      }
      return null;
   }

   public int getNumFrames() {
      JComponent c = getSelectedPort();
      if (c instanceof FramePositioningCapable) {
         FramePositioningCapable ac = (FramePositioningCapable) c;
         return ac.getNumFrames();
      }
      return 0;

   }

   public void setFrameIndex(int frameIndex) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof FramePositioningCapable)
            ((FramePositioningCapable) pport[i]).setFrameIndex(frameIndex);
      }
   }

   public int getFrameIndex() {
      JComponent c = getSelectedPort();
      if (c instanceof FramePositioningCapable) {
         FramePositioningCapable ac = (FramePositioningCapable) c;
         return ac.getFrameIndex();
      }
      return 0;
   }

   /**
    * Returns white no matter what setAnnotationColor has passed to the ports.
    */
   public Color getAnnotationColor() {
      return Color.white;
   }

   public void setAnnotationColor(Color col) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof AnnotCapable)
            ((AnnotCapable) pport[i]).setAnnotationColor(col);
      }
   }

   /**
    * Fills the caller's status array through the selected port; the array is left untouched when
    * that port is not AnnotCapable.
    */
   public void queryAnnotationItems(String[] items, boolean[] status) {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable)
         ((AnnotCapable) c).queryAnnotationItems(items, status);
   }

   public boolean queryAnnotationItem(String item) {
      JComponent c = getSelectedPort();
      if (c instanceof AnnotCapable)
         return ((AnnotCapable) c).queryAnnotationItem(item);
      return false;
   }

   /**
    * Overloads Container.add by parameter type; the same actor instance is added to every
    * ROICapable port.
    */
   public void add(RoiActor ra) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof ROICapable)
            ((ROICapable) pport[i]).add(ra);
      }

   }

   public java.util.List getRois() {
      JComponent c = getSelectedPort();
      if (c instanceof ROICapable)
         return ((ROICapable) c).getRois();
      return null;
   }

   /**
    * Overloads Container.remove by parameter type, so remove(index) in addPort still resolves to
    * Container.remove(int). Returns true whatever the ports report.
    */
   public boolean remove(RoiActor ra) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof ROICapable)
            ((ROICapable) pport[i]).remove(ra);
      }
      return true;
   }

   public RoiActor getRoi() {
      JComponent c = getSelectedPort();
      if (c instanceof ROICapable)
         return ((ROICapable) c).getRoi();
      return null;
   }

   public void setComponentCreator(ComponentCreator rc) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof ROICapable)
            ((ROICapable) pport[i]).setComponentCreator(rc);
      }
   }

   public ComponentCreator getComponentCreator() {
      JComponent c = getSelectedPort();
      if (c instanceof ROICapable)
         return ((ROICapable) c).getComponentCreator();
      return null;
   }

   /**
    * Returns a single-page Printable that scales the screen to fit the page
    * and prints each visible child through a buffered image.
    */
   public Printable getPrintable() {
      // Uses the same uniform fit-to-page scale as print, but builds it from getBounds and renders
      // children one by one instead of calling printAll.
      Printable pt = new Printable() {
         public int print(Graphics graphics, PageFormat pf, int pageIndex)
               throws PrinterException {
            if (pageIndex > 0) /* We have only one page, and 'page' is zero-based */
               return Printable.NO_SUCH_PAGE;

            Graphics2D g2d = (Graphics2D) graphics;
            g2d.translate(pf.getImageableX(), pf.getImageableY());
            
            java.awt.Rectangle bound = XPscreen.this.getBounds();
            double sx = pf.getImageableWidth()/bound.getWidth();;
            double sy = pf.getImageableHeight()/bound.getHeight();;
            if (sx>sy) sx=sy;
            else       sy=sx;
            g2d.scale(sx,sy);
            
            /* Now we perform our rendering */
            Graphics sg = graphics.create();
            java.awt.Rectangle clipBound = sg.getClipBounds();

            for (int i=0; i<XPscreen.this.getComponentCount(); i++) {
            	Component c = XPscreen.this.getComponent(i);
                if (c.isVisible()==false)
                	continue;
            	
            	java.awt.Rectangle cr = c.getBounds();
            	// Changes cr in place to its overlap with the clip, so each child's graphics
            	// starts at the clipped origin of that child.
            	SwingUtilities.computeIntersection(clipBound.x, clipBound.y, clipBound.width, clipBound.height, cr );
            	
                Graphics cg =  sg.create(cr.x, cr.y, cr.width, cr.height);
            	(new ImagePrintComponent(c)).print(cg, pf, pageIndex);
            }
            
            return Printable.PAGE_EXISTS;
         }
      };
      return pt;
   }

   /**
    * Snapshot of a component or image that is drawn back as a single bitmap at its original size.
    */
   class ImagePrintComponent {
      BufferedImage buff;
      java.awt.Rectangle    bounds;
      public ImagePrintComponent(BufferedImage img) {
         bounds = new java.awt.Rectangle(img.getWidth(), img.getHeight());
         buff = img;
      }
      /**
       * Paints the component into an RGB image the size of its bounds; the image has no alpha, so
       * transparent areas come out in the cleared colour.
       */
      public ImagePrintComponent(Component c) {
    	 bounds = c.getBounds();
         buff = new BufferedImage(bounds.width, bounds.height, BufferedImage.TYPE_INT_RGB);
         Graphics g = buff.getGraphics();
         g.clearRect(0,0,bounds.width, bounds.height);
         c.print(g);
      }
      /**
       * The format and page index are ignored; the target area is cleared and the snapshot is
       * drawn at its own size.
       */
      public int print(Graphics g, PageFormat format,
            int pageIndex) {
         
         g.clearRect(0,0,bounds.width, bounds.height);
         g.drawImage(buff, 0,0, bounds.width, bounds.height,null);
         return Printable.PAGE_EXISTS;
      }
   }

   /**
    * The same operation instance is added to every ImageOpCapable port.
    */
   public void addImageOp(XpImageOp imageOp) {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof ImageOpCapable) {
            ((ImageOpCapable) pport[i]).addImageOp(imageOp);
         }
      }
   }

   /**
    * Reports only the selected port's operations, or null when it cannot hold any.
    */
   public java.util.List getImageOps() {
      JComponent c = getSelectedPort();
      if (c instanceof ImageOpCapable) {
         return ((ImageOpCapable) c).getImageOps();
      }
      return null;
   }

   /**
    * Clears the operations of every ImageOpCapable port, not just the selected one.
    */
   public void clearImageOps() {
      for (int i = 0; i < pport.length; i++) {
         if (pport[i] instanceof ImageOpCapable) {
            ((ImageOpCapable) pport[i]).clearImageOps();
         }
      }
   }

}
