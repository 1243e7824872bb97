package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.GSPSGraphic;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnchorable;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.TooltipCapable;
import com.ge.med.terra.jami.capable.Visible;

import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import javax.swing.event.MouseInputListener;

/**
 * The base class of all things that can add handles for editing & visualization
 * to a image view.
 * <p>
 * An Roi Handle Container adds user interactive handles to a underlying object.
 * The handles are drawn on demand and permit the user to edit the object. It is
 * possible for a given RoiShape to create serveral Roi Handle Containers.
 * <p>
 * The basic functions of a RoiHandleContainer is to render & draw itself,
 * and handle mouse interaction with its handles and body.
 * <p>
 * XpRoiActor = XpRoiHandleContainer is the base class of all XpRoi's.
 */
public class XpRoiHandleContainer implements RoiActor, XpAnchorable, Visible,
		TooltipCapable {

	// should we draw roi's
	private boolean visible = true;
	/**
	 * By default handles are shown only while selected; isSelected here always returns false, so
	 * this class shows handles only under the always policy.
	 */
	private int handlePolicy = SHOW_HANDLES_ONLYSELECTED_POLICY;

	/**
	 * Handle order is significant: subclasses use indices, and copyObject pairs handles by
	 * position.
	 */
	private Vector handles; // elements = XpHandle
	private PropertyChangeSupport pcs;
	/**
	 * Starts empty rather than null, so getToolTipText never returns null unless null is set.
	 */
	private String tip = "";

	// ///////////////////////////////////////////////////////////
	// ROI Handle management
	// ///////////////////////////////////////////////////////////

	/**
	 * Show handles policy - show them all the time
	 */
	public static final int SHOW_HANDLES_ALLWAYS_POLICY = 0;
	/**
	 * Show handles policy - show them only if object is selected
	 */
	public static final int SHOW_HANDLES_ONLYSELECTED_POLICY = 1;

	/**
	 * Ctor for a simple but extensible roi
	 */
	public XpRoiHandleContainer() {
		super();
		handles = new Vector();
		pcs = new java.beans.PropertyChangeSupport(this);
		tip = "";
	}

	/**
	 * Get the handle index
	 */
	public XpHandle get(int index) {
		return (XpHandle) handles.get(index);
	}

	/**
	 * Get the number of handles
	 */
	public int getNumHandles() {
		return handles.size();
	}

	/**
	 * Add an XpHandle
	 */
	public void add(XpHandle h) {
		handles.add(h);
	}

	/**
	 * Remove an XpHandle
	 */
	public void remove(XpHandle h) {
		handles.remove(h);
	}

	/**
	 * Insert an XpHandle
	 */
	public void add(int idx, XpHandle h) {
		handles.add(idx, h);
	}

	/**
	 * Clear all Handles
	 */
	public void clearHandles() {
		handles.clear();
	}

	/**
	 * Set a Tooltip for the roi descriptor editable object
	 * 
	 * @param text
	 *            the descriptor for the object being edited
	 */
	public void setToolTipText(String text) {
		tip = text;
	}

	/**
	 * Get the tooltip that was associated with the roi editable object
	 * 
	 * @return the object descriptor
	 */
	public String getToolTipText() {
		return tip;
	}

	/**
	 * The policy with which the handles are shown.
	 * 
	 * @return the show handles policy.
	 */
	public final int getHandlePolicy() {
		return handlePolicy;
	}

	/**
	 * Sets the policy used by the roi for displaying handles. The values can be
	 * SHOW_HANDLES_ALLWAYS_POLICY or SHOW_HANDLES_ONLYSELECTED_POLICY
	 * 
	 * @param handlePolicy
	 *            the policy to use
	 * @see #SHOW_HANDLES_ALLWAYS_POLICY
	 * @see #SHOW_HANDLES_ONLYSELECTED_POLICY
	 */
	public final void setHandlePolicy(int handlePolicy) {
		this.handlePolicy = handlePolicy;
	}

	/**
	 * Copy the handle locations of this roi to the passed object, which is
	 * a clone being built from this roi.
	 */
	protected void copyObject(Object o) {

		// The target must be an XpRoiHandleContainer with at least as many handles as this one, or
		// get(i) throws.
		XpRoiHandleContainer rhc = (XpRoiHandleContainer) o;

		// copy handle locations
		int len = handles.size();
		// Only locations are copied; handles are paired by index, not identity.
		for (int i = 0; i < len; i++) {
			XpHandle nh = rhc.get(i);
			XpHandle h = get(i);
			nh.setLocation(h.getX(), h.getY());
		}
	}

	/**
	 * Get the mouse listener for Roi's.
	 * <p>
	 * It dispatches mouse events to the child handles or to the roi event
	 * handlers. <br/>
	 * 1. Handlers child handles <br/>
	 * 2. Roi event handlers <br/>
	 * 
	 * @return the mouse listener.
	 */
	public MouseInputListener getMouseInputListener() {
		return listener;
	}

	// ///////////////////////////////////////////////////////////
	// PROPERTY INTERFACE FOR XpAnchorable
	// ///////////////////////////////////////////////////////////

	/**
	 * Set the selection state of the Roi
	 * 
	 * @param selection
	 *            the selection state
	 */

	public void setSelected(boolean selection) {
	}

	/**
	 * Get the selection state
	 * 
	 * @return true if the roi is selected
	 */
	public boolean isSelected() {
		return false;
	}

	/**
	 * Called when one of the roi handles has been dragged.
	 * 
	 * @param e
	 *            the mouse event
	 * @param drag
	 *            the drag amount.
	 * @param source
	 *            the source of the event
	 */
	public void anchorDragged(MouseEvent e, CPoint drag, Object source) {

	}

	/**
	 * called when a handle has been pressed
	 * 
	 * @param source
	 *            - the event source
	 */
	public void anchorPressed(MouseEvent e, Object source) {
	}

	/**
	 * called when a handle has been released
	 * 
	 * @param source
	 *            - the event source
	 */
	public void anchorReleased(MouseEvent e, Object source) {
	}

	/**
	 * Does roi paint its background & shape. If this is an XpRoiHandleContainer
	 * this means it paints all of its handles.
	 * 
	 * @param vc
	 *            the visual component so that the shape can access calibration
	 *            info
	 * @param g
	 *            the graphics context to draw & fill with
	 */
	public void paintRoi(XpVisualComponent vc, Graphics2D g) {

		// draw the shape then if appropriate the handles
		if (visible) {

			// draw everything back to front.
			paintShape(vc, g);
			// Shape is painted first so handles appear on top.
			if (isSelected() || handlePolicy == SHOW_HANDLES_ALLWAYS_POLICY) {
				paintHandles(vc, g);
			}
		}
	}

	/**
	 * The main render method. Simply renders the xp roi shape in screen coords
	 * using a graphics context.
	 * 
	 * @param vc
	 *            the visual component
	 * @param g
	 *            the graphics context
	 */
	public void paintShape(XpVisualComponent vc, Graphics2D g) {
	}

	/**
	 * Draw all my handles
	 * 
	 * @param vc
	 *            the visual component
	 * @param g
	 *            the graphics context
	 */
	public void paintHandles(XpVisualComponent vc, Graphics2D g) {
		int n = handles.size();
		for (int i = 0; i < n; i++) {
			XpHandle h = (XpHandle) handles.get(i);
			h.paintHandle(vc, g);
		}
	}

	/**
	 * Called to ascertain if the roi or any of its handles contains a particular
	 * screen point.
	 * <p>
	 * 
	 * @param vc
	 *            the visual component
	 * @param x
	 *            the screen x position
	 * @param y
	 *            the screen y position
	 * @return true if the roi contains the point
	 */
	public boolean contains(XpVisualComponent vc, int x, int y) {
		// An invisible roi takes no mouse hits at all.
		if (visible) {

			// see if handles are selected.
			if (containsHandles(vc, x, y))
				return true;
			// see if roi body contains point.
			return containsROI(vc, x, y);
		}
		return false;
	}

	/**
	 * Called to ascertain if any of the shown handles contains a particular
	 * screen point.
	 * <p>
	 * 
	 * @param vc
	 *            the visual component
	 * @param x
	 *            the screen x position
	 * @param y
	 *            the screen y position
	 * @return true if a handle contains the point
	 */
	public boolean containsHandles(XpVisualComponent vc, int x, int y) {
		// Hidden handles cannot be hit, so hit testing follows the same rule as painting.
		if (isSelected() || handlePolicy == SHOW_HANDLES_ALLWAYS_POLICY) {
			int n = handles.size();
			for (int i = 0; i < n; i++) {
				XpHandle h = (XpHandle) handles.get(i);
				if (h.contains(vc, x, y))
					return true;
			}
		}
		return false;
	}

	/**
	 * Used to find which of the shown handles contains a screen point. Used by
	 * the mouse listener to verify which of several handles is selected.
	 * <p>
	 * 
	 * @param vc
	 *            the visual component
	 * @param x
	 *            the screen x position
	 * @param y
	 *            the screen y position
	 * @return the XpHandle handle or null if not found
	 */
	private XpHandle whichHandle(XpVisualComponent vc, int x, int y) {
		// Returns the first matching handle in list order when handles overlap.
		if (isSelected() || handlePolicy == SHOW_HANDLES_ALLWAYS_POLICY) {
			int n = handles.size();
			for (int i = 0; i < n; i++) {
				XpHandle h = (XpHandle) handles.get(i);
				if (h.contains(vc, x, y))
					return h;
			}
		}
		return null;
	}

	/**
	 * Called to probe to see if roi contains a particular point
	 * <p>
	 * This method is used by the mouse listener.
	 * <p>
	 * 
	 * @param vc
	 *            the visual component
	 * @param x
	 *            the screen x position
	 * @param y
	 *            the screen y position
	 * @return true if the roi contains the point
	 */
	public boolean containsROI(XpVisualComponent vc, int x, int y) {
		return false;
	}

	// ///////////////////////////////////////////////////////////
	// event registration
	// ///////////////////////////////////////////////////////////

	/**
	 * Set the image associated with this XpRoiActor
	 */
	public void setImage(XpImage image) {
	}

	/**
	 * Get the image associated with this XpRoiActor
	 */
	public XpImage getImage() {
		return null;
	}

	/**
	 * Remove a PropertyChangeListener
	 */
	public void removePropertyChangeListener(String propName,
			PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(propName, pcl);
	}

	/**
	 * Add a PropertyChangeListener
	 */
	public void addPropertyChangeListener(String propName,
			PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(propName, pcl);
	}

	/**
	 * fire a property changed event with no old value.
	 * 
	 * @see java.beans.PropertyChangeEvent
	 */
	protected final void firePropertyChange(String property, Object value) {
		// The old value is null, so PropertyChangeSupport always fires even when the value is
		// unchanged.
		PropertyChangeEvent e = new PropertyChangeEvent(this, property, null,
				value);
		pcs.firePropertyChange(e);
	}

	// ///////////////////////////////////////////////////////////
	// GSPS PUBLIC STANDARD DESCRIPTOR
	// ///////////////////////////////////////////////////////////

	/**
	 * Returns a GSPS descriptor for this graphic object.
	 * 
	 * @see GSPSGraphic
	 */
	public GSPSGraphic gspsDescription() {
		return null;
	}

	// ////////////////////////////////////////////////////////////////////////////
	// internal descriptor class for subclasses
	// ////////////////////////////////////////////////////////////////////////////
	/**
	 * an internal descriptor class
	 */
	protected static class GraphicDescriptor implements GSPSGraphic {
		private String gtype = "POINT";
		private boolean filled = false;
		private java.awt.geom.Point2D[] pts = null;

		/**
		 * Create a descriptor given the type & points.
		 * 
		 * @param gtype
		 *            the Graphic Type name
		 * @param pts
		 *            the points
		 */
		public GraphicDescriptor(String gtype, java.awt.geom.Point2D[] pts) {
			this.gtype = gtype;
			this.pts = pts;
		}

		/**
		 * Create a descriptor give the type & points
		 * 
		 * @param gtype
		 *            the Graphic Type name
		 * @param pts
		 *            the points
		 * @param filled
		 *            true if the graphic should be displayed as filled
		 */
		public GraphicDescriptor(String gtype, java.awt.geom.Point2D[] pts,
				boolean filled) {
			this(gtype, pts);
			this.filled = filled;
		}

		/**
		 * Get the annotation type
		 */
		public final String getGraphicType() {
			return gtype;
		}

		/**
		 * Get the points
		 */
		public final java.awt.geom.Point2D[] getPoints() {
			return pts;
		}

		/**
		 * Get the filled flag
		 */
		public boolean isGraphicFilled() {
			return filled;
		}
	}

	/**
	 * Keeps per-roi press and hover state across events; one listener instance belongs to each
	 * container.
	 */
	MouseInputListener listener = new MouseInputListener() {
		XpHandle clickHandle;
		XpHandle enteredHandle;
		XpHandle releasedHandle;
		boolean releasedROI = false;

		public void mouseClicked(MouseEvent e) {
			// A press on a handle takes priority over the roi body.
			if (releasedHandle != null)
				releasedHandle.handleClicked(e);
			else if (releasedROI)
				roiClicked(e);
		}

		boolean clickROI = false;
		boolean enteredROI = false;

		public void mousePressed(MouseEvent e) {
			// A second press before release is ignored so the first pressed target keeps the
			// gesture.
			if (clickHandle != null)
				return;
			clickHandle = whichHandle((XpVisualComponent) e.getSource(), e
					.getX(), e.getY());
			// A handle whose button trigger fails falls through to the body test, which may start
			// a roi press.
			if (clickHandle != null && !clickHandle.buttonTrigger(e))
				clickHandle = null;
			if (clickHandle != null)
				clickHandle.handlePressed(e);
			else if (containsROI((XpVisualComponent) e.getSource(), e.getX(), e
					.getY())) {
				clickROI = true;
				roiPressed(e);
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (clickHandle != null)
				clickHandle.handleReleased(e);
			else if (clickROI)
				roiReleased(e);
			releasedHandle = clickHandle;
			releasedROI = clickROI;
			// State is reset on every release, whatever was pressed.
			clickHandle = null;
			clickROI = false;
		}

		public void mouseEntered(MouseEvent e) {
			// Ignored while a handle is already entered, so enter calls do not repeat.
			if (enteredHandle != null)
				return;
			enteredHandle = whichHandle((XpVisualComponent) e.getSource(), e
					.getX(), e.getY());
			if (enteredHandle != null) {
				enteredHandle.handleEntered(e);
				// Hovering a handle clears the body hover state.
				enteredROI = false;
			} else if (containsROI((XpVisualComponent) e.getSource(), e.getX(),
					e.getY())) {
				enteredROI = true;
				roiEntered(e);
			}
		}

		public void mouseExited(MouseEvent e) {
			if (enteredHandle != null) {
				enteredHandle.handleExited(e);
				enteredHandle = null;
			} else if (enteredROI) {
				roiExited(e);
				enteredROI = false;
			}
		}

		public void mouseDragged(MouseEvent e) {

			// Drags go to whatever was pressed, even once the pointer has left it.
			if (clickHandle != null)
				clickHandle.handleDragged(e);
			else if (clickROI) {
				roiDragged(e);
			}

		}

		public void mouseMoved(MouseEvent e) {

			XpHandle tmp = whichHandle((XpVisualComponent) e.getSource(), e
					.getX(), e.getY());

			// Check for change of mouse active object
			if (tmp != enteredHandle) {
				mouseExited(e);
				mouseEntered(e);
			} else {
				if (tmp != null) {
					tmp.handleMove(e);
				} else {
					// Moves over no handle go to roiMove, even when the pointer is outside the
					// body.
					roiMove(e);
				}
			}
		}
	};

	/**
	 * Override to cause code to be called when roi is being dragged
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiDragged(MouseEvent e) {
	}

	/**
	 * Override to cause code to be called when roi is being moved
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiMove(MouseEvent e) {
	}

	/**
	 * Override to cause code to be called when roi is being clicked
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiClicked(MouseEvent e) {
	}

	/**
	 * Override to cause code to be called when roi is being entered
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiEntered(MouseEvent e) {
	}

	/**
	 * Override to cause code to be called when roi is being exited
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiExited(MouseEvent e) {
	}

	/**
	 * Override to cause code to be called when roi is being pressed
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiPressed(MouseEvent e) {
	}

	/**
	 * Override to cause code to be called when roi is being released
	 * 
	 * @param e
	 *            the mouse event
	 */
	public void roiReleased(MouseEvent e) {
	}

	/**
	 * Add a RoiEventListener
	 */
	public void addRoiEventListener(XpRoiEventListener rel) {
	}

	/**
	 * Remove a RoiEventListener
	 * 
	 * @param rel
	 *            the listener to remove
	 */
	public void removeRoiEventListener(XpRoiEventListener rel) {
	}

	/**
	 * Set the visibility state of the roi and fire a property change.
	 */
	public void setVisible(boolean visible) {

		this.visible = visible;
		// Fires with the container itself as the new value under "ROI_MODEL", even when visibility
		// is unchanged.
		firePropertyChange("ROI_MODEL", this);

	}

	/**
	 * Get the visibility state of the roi
	 * 
	 * @return true if the roi is diaplayed
	 */
	public boolean isVisible() {
		return visible;
	}

}
