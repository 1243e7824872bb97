/*
 * Holds the state of one user text annotation (its text, a text anchor point, a target point, box
 * size, display flags, colours, borders and listener lists) and pushes changes into an attached
 * XpUserAnnotationVc when one is set. Selection changes reach observers as "COMPONENT_SELECTED"
 * and "COMPONENT_UNSELECTED" property events. clone goes through copyObject, which gives the copy
 * its own points and those two selection listener sets. The nested creator builds a new annotation
 * where the mouse is pressed. Custom serialization writes both points' coordinates after the
 * default fields and rebuilds the transient handle shapes on reading.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.ComponentCreator;
import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Shape;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.border.Border;

/**
 * Also acts as a KeyListener on the view's text area, so that typing repaints the view.
 */
public class XpUserAnnotationModel implements Serializable, Selectable, KeyListener, Replicable, GrayScaleCapable{

	public static final int POINTER_CIRCLE = 0;
	public static final int POINTER_ARROW = 1;

	/**
	 * Defaults are read from XpAppContext once, when the class loads. Every instance starts with
	 * them until setSelectedColor or setUnselectedColor replaces its own copy.
	 */
	private static Color dselColor = XpAppContext.getSelectedColor();
	private static Color duselColor = XpAppContext.getUnSelectedColor();
	private static Border duselBorder = BorderFactory.createLineBorder(duselColor);
	private static Border dselBorder = BorderFactory.createLineBorder(dselColor);
	/**
	 * White line border that configUserAnnotation uses in grayscale mode, in place of the
	 * selection borders.
	 */
	private static Border gsBorder = BorderFactory.createLineBorder(Color.WHITE);

	private Color selectedColor = dselColor;
	private Color unselectedColor = duselColor;
	private Border unselectedBorder = duselBorder;
	private Border selectedBorder = dselBorder;
	private Font textFont = null;
	
	/**
	 * Transient, so it is null after deserialization until setUserAnnotationVc is called again.
	 */
	private transient XpUserAnnotationVc uavc = null;
	private String text = "";
	/**
	 * The getter returns this live object and the setter copies values into it, so a caller
	 * holding the reference sees later moves.
	 */
	private CPoint textAnchor = new CPoint();
	private CPoint target = new CPoint();
	private double width = 100.0;
	private double height = 40.0;
	/**
	 * Carries the COMPONENT_SELECTED and COMPONENT_UNSELECTED events fired by setSelected.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
	private boolean selected = false;
	private boolean showTarget = true;
	private boolean showBorder = true, resize = true;
	private boolean editable = true;
	private boolean bVisible = true;
	private boolean autoResize = true;
	private int pointerShape = POINTER_ARROW;
	
	private List mListeners = new ArrayList();
	private List mmListeners = new ArrayList();
	private List keyListeners = new ArrayList();
	private List focusListeners = new ArrayList();

	private boolean moveHandleFilled = true;
	private boolean resizeHandleFilled = false;

	/**
	 * create model for user annotation.
	 */
	public XpUserAnnotationModel(String text, CPoint textAnchor, CPoint target) {
		// The points are stored by reference, so later setTarget or setTextAnchor calls mutate the
		// caller's CPoint objects too.
		this.text = text;
		this.textAnchor = textAnchor;
		this.target = target;
	}

	public Dimension getSize() {
		// The casts truncate, so a width of 100.7 gives 100.
		return new Dimension((int)width, (int)height);
	}

	/**
	 * Copies state into an existing model. Points are cloned so the two models never share them,
	 * and colours go through the setters so that the borders are rebuilt. The view, the mouse, key
	 * and focus listener lists, and any property listeners other than the two selection ones are
	 * not copied.
	 */
	protected void copyObject(Object uam) {
		XpUserAnnotationModel casted = (XpUserAnnotationModel)uam;
		// the text area may hold newer text than 'text' while typing
		if (uavc != null)
			casted.text = uavc.getTextArea().getText();
		else
			casted.text = text;

		casted.textAnchor = (CPoint)textAnchor.clone();

		casted.target = (CPoint)target.clone();

		casted.width = width;
		casted.height = height;

		// Only listeners registered under these two names follow the copy.
		copyListeners("COMPONENT_SELECTED", casted);
		copyListeners("COMPONENT_UNSELECTED", casted);
		casted.selected = selected;
		
		casted.showTarget = showTarget;
		casted.showBorder = showBorder;
		casted.resize = resize;
		casted.editable = editable;
		casted.bVisible = bVisible;
		casted.pointerShape = pointerShape;
		casted.textFont = textFont;
		casted.autoResize = autoResize;
		casted.moveHandleFilled = moveHandleFilled;
		casted.resizeHandleFilled = resizeHandleFilled;
		casted.setUnselectedColor( unselectedColor );
		casted.setSelectedColor( selectedColor );

		// The clone has no view yet, so this only sets the flag without a repaint.
		casted.setGrayScaleMode(grayScaleMode);
	}

	private void copyListeners(String propertyName, XpUserAnnotationModel casted) {
		PropertyChangeListener [] pcl = pcs.getPropertyChangeListeners( propertyName );
		if ( pcl != null ) {
			for (int i=0; i < pcl.length; i++)
				casted.pcs.addPropertyChangeListener(propertyName, pcl[i]);
		}
	}

	/**
	 * Clone a XpUserAnnotationModel
	 * @return cloned XpUserAnnotationModel
	 */
	public Object clone() {
		// The null points and empty text are placeholders. copyObject overwrites all three before
		// the clone is returned.
		XpUserAnnotationModel uam = new XpUserAnnotationModel("", null, null);
		copyObject(uam);
		return uam;
	}

	public boolean isMoveHandleFilled() {
		return moveHandleFilled;
	}

	public void setMoveHandleFilled(boolean isFilled) {
		moveHandleFilled = isFilled;
	}

	public boolean isResizeHandleFilled() {
		return resizeHandleFilled;
	}

	public void setResizeHandleFilled(boolean isFilled) {
		resizeHandleFilled = isFilled;
	}

	/**
	 * Detaches this model's key listener from the old view's text area before switching, so a
	 * discarded view no longer triggers repaints. The new view is then made to match the current
	 * visibility.
	 */
	public void setUserAnnotationVc(XpUserAnnotationVc new_uavc) {
		if (uavc != null)
			uavc.getTextArea().removeKeyListener(this);
		uavc = new_uavc;
		if (uavc != null)
			uavc.getTextArea().addKeyListener(this);
		if (uavc != null)
			uavc.setVisible(isVisible());
	}

	public final XpUserAnnotationVc getUserAnnotationVc() {
		return uavc;
	}

	public final boolean isEditable() {
		return editable;
	}

	public final void setEditable(boolean editable) {
		// Clearing editable on a selected annotation deselects it first, which fires
		// COMPONENT_UNSELECTED.
		if ( !editable && isSelected() )
			setSelected( false );
		this.editable = editable;
	}

	public final boolean isResize() {
		return resize;
	}

	public final void setResize(boolean resize) {
		this.resize = resize;
	}

	public final boolean isVisible() {
		return bVisible;
	}

	public final void setVisible(boolean visible) {
		bVisible = visible;
		if ( uavc != null ) {
			uavc.setVisible(visible);
		}
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setPointerShape(int pShape) {
		pointerShape = pShape;
	}

	public final int getPointerShape() {
		return pointerShape;
	}

	public void setShowTarget(boolean showTarget) {
		this.showTarget = showTarget;
	}

	public final boolean isShowTarget() {
		return showTarget;
	}

	public void setShowBorder(boolean showBorder) {
		this.showBorder = showBorder;
	}

	public final boolean isShowBorder() {
		return showBorder;
	}

	public CPoint getTextAnchor() {
		return textAnchor;
	}

	public void setTextAnchor(CPoint textAnchor) {
		// Copies the coordinates into the existing point instead of replacing the reference.
		this.textAnchor.setPoint(textAnchor);
	}

	public CPoint getTarget() {
		return target;
	}

	public void setTarget(CPoint target) {
		this.target.setPoint(target);
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
		if ( uavc != null ) {
			// Resizes the text area to the truncated integer size from getSize.
			uavc.getTextArea().setSize(getSize());
		}
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
		if ( uavc != null ) {
			uavc.getTextArea().setSize(getSize());
		}
	}
  /**
   * Remove a registered PropertyChangeListener from this component.
   * @param propName property name.
   * @param pcl PropertyChangeListener to be removed
   * @see #addPropertyChangeListener
   */
	public void removePropertyChangeListener(String propName, PropertyChangeListener pcl) {
		pcs.removePropertyChangeListener(propName, pcl);
	}

  /**
   * Attach a PropertyChangeListener to this component
   * @param propName property name.
   * @param pcl PropertyChangeListener to be attached.
   */
	public void addPropertyChangeListener(String propName, PropertyChangeListener pcl) {
		pcs.addPropertyChangeListener(propName, pcl);
	}

  /**
   * Fires a PropertyChange event.
   * @param propertyName property name.
   * @param oldValue object holding old property value.
   * @param newValue object holding new property value.
   */
  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    pcs.firePropertyChange(propertyName, oldValue, newValue);
  }

	/**
 	 * Updates the selection state of this annotation.
	 */
	public void setSelected(boolean selection) {
		// A non-editable annotation cannot become selected, but it can still be deselected.
		if ( !editable && selection )
			return;
		// Returns early when the state is unchanged, so repeated calls fire no duplicate events.
		if ( selected == selection )
			return;

		selected = selection;
		if (selected) {
			// The old value is null, so PropertyChangeSupport always delivers the event and the
			// listener receives this model as the new value.
			pcs.firePropertyChange("COMPONENT_SELECTED", null, this);
		} else {
			pcs.firePropertyChange("COMPONENT_UNSELECTED", null, this);
		}
	}

	public void setUnselectedColor( Color unselectedColor ) {
		this.unselectedColor = unselectedColor;
		unselectedBorder = BorderFactory.createLineBorder(unselectedColor);
	}

	public void setFont( Font textFont ) {
		this.textFont = textFont;
	}

	public void setSelectedColor( Color selectedColor ) {
		this.selectedColor = selectedColor;
		selectedBorder = BorderFactory.createLineBorder(selectedColor);
	}
	
	/**
	 * Return the selected state of this annotation.
	 * @return boolean indicating selection state of annotation.
	 */
	public boolean isSelected() {
		return selected;
	}

	public static ComponentCreator getComponentCreator(int ccid) {
		// Only id 0 has a creator; every other id returns null.
		if (ccid == 0) 
			return new UserAnnoCreator();
		return null;
	}

	private static class UserAnnoCreator extends XpComponentCreator {

		/**
		 * Turns one mouse press on a visual component into a new annotation. The target is the
		 * clicked point in image coordinates, truncated to ints. The text anchor sits in display
		 * coordinates 90 pixels left of and 60 pixels above the click, so a click at (200,150)
		 * puts the anchor at (110,90). Nothing happens if the component has no UserAnnoCapable.
		 */
		public void mousePressed(MouseEvent me) {
			XpVisualComponent jc = (XpVisualComponent)me.getSource();   
			int x = me.getX();
			int y = me.getY();
			UserAnnoCapable ua = (UserAnnoCapable)getComponentCapable(jc);
			if (ua != null) {
				CPoint img_pt = getImgPt(jc, x, y);
				int xx = (int)img_pt.x;
				int yy = (int)img_pt.y;
				CPoint target = new CPoint(xx, yy, 0, CPoint.IMAGE);
				CPoint textAnchor = new CPoint(x-90, y-60, 0, CPoint.DISPLAY);
				XpUserAnnotationModel uam = new XpUserAnnotationModel("", textAnchor, target);
				ua.add(uam);
				// A non-perpetual creator notifies its listeners and then removes itself from all
				// components after one annotation; a perpetual one keeps creating.
				if (!isPerpetual()) {
					notifyAdditionListeners(ua);
					notifyCreationListeners(ua);
					removeFromAll();
				}
			}
		}
	}

	public void addMouseListener(MouseListener listener) {
		// The listener is kept in the list and also attached to the view if one exists right now.
		mListeners.add(listener);
		if(uavc != null)
			uavc.addMouseListener(listener);
	}

	public void removeMouseListener(MouseListener listener) {
		mListeners.remove(listener);
		if(uavc != null)
			uavc.removeMouseListener(listener);
	}

	public List getMouseListeners() {
		return mListeners;
	}

	public void addMouseMotionListener(MouseMotionListener listener) {
		mmListeners.add(listener);
		if(uavc != null)
			uavc.addMouseMotionListener(listener);
	}

	public void removeMouseMotionListener(MouseMotionListener listener) {
		mmListeners.remove(listener);
		if(uavc != null)
			uavc.removeMouseMotionListener(listener);
	}

	public List getMouseMotionListeners() {
		return mmListeners;
	}

	public void addKeyListener(KeyListener listener) {
		keyListeners.add(listener);
		if(uavc != null)
			uavc.addKeyListener(listener);
	}

	public void removeKeyListener(KeyListener listener) {
		keyListeners.remove(listener);
		if(uavc != null)
			uavc.removeKeyListener(listener);
	}

	public List getKeyListeners() {
		return keyListeners;
	}

	public void addFocusListener(FocusListener listener) {
		focusListeners.add(listener);
		if(uavc != null)
			uavc.addFocusListener(listener);
	}

	public void removeFocusListener(FocusListener listener) {
		focusListeners.remove(listener);
		if(uavc != null)
			uavc.removeFocusListener(listener);
	}

	public List getFocusListeners() {
		return focusListeners;
	}
	

	public Border getUnselectedBorder() {
		return unselectedBorder;
	}

	public Color getUnselectedColor() {
		return unselectedColor;
	}


	
	public Font getFont() {
		return textFont;
	}

	public Border getSelectedBorder() {
		return selectedBorder;
	}

	public Color getSelectedColor() {
		return selectedColor;
	}





	/**
	 * Applies colours and borders to the view's text area from the selection and border flags, and
	 * does nothing without a view. The selected branch leaves editability unchanged, while the
	 * unselected branch makes the text area read-only.
	 */
	public void configUserAnnotation() {
		if ( uavc == null )
			return;
		JTextArea textArea = uavc.getTextArea();
		if(isSelected()) {
			textArea.setCaretColor(getSelectedColor());
			if (isShowBorder()) {
				textArea.setBorder(getSelectedBorder());
			} else {
				textArea.setBorder(null);
			}
			textArea.setForeground(getSelectedColor());
		} else {
			textArea.setEditable(false);
			if (isShowBorder()) {
				textArea.setBorder(getUnselectedBorder());
			} else {
				textArea.setBorder(null);
			}
			textArea.setForeground(getUnselectedColor());
		}
		// Runs after the selection branch so that grayscale white overrides both the foreground
		// and the border chosen above.
		if (isGrayScaleMode()) {
			textArea.setForeground(Color.WHITE);
			if (isShowBorder()) textArea.setBorder(gsBorder);
		}
	}

	/**
	 * One shape is reused, so each call resizes and returns the same object and a caller should
	 * not keep it across calls. It is transient and is rebuilt in readObject.
	 */
	private transient Rectangle2D moveShape = new Rectangle2D.Double();
	public Shape getMoveHandleShape(int width, int height) {
		moveShape.setFrame(0, 0, width, height);
		return moveShape;
	}

	private transient Rectangle2D resizeShape = new Rectangle2D.Double();
	public Shape getResizeHandleShape(int width, int height) {
		resizeShape.setFrame(0, 0, width, height);
		return resizeShape;
	}

	/**
	 * These cursors are static, so they are shared by every annotation; each is null until its
	 * setter is called.
	 */
	private static Cursor resizeCursor = null;
	private static Cursor moveCursor = null;
	private static Cursor selectionCursor = null;

	public static void setResizeHandleCursor(Cursor cursor) {
		resizeCursor = cursor;
	}

	public static void setMoveHandleCursor(Cursor cursor) {
		moveCursor = cursor;
	}

	public static void setSelectionCursor(Cursor cursor) {
		selectionCursor = cursor;
	}

	public static Cursor getResizeHandleCursor() {
		return resizeCursor;
	}

	public static Cursor getMoveHandleCursor() {
		return moveCursor;
	}

	public static Cursor getSelectionCursor() {
		return selectionCursor;
	}

	/**
	 * Appends both points after the default fields in a fixed order (target x, y, z, csystem, then
	 * anchor), which readObject must read back in the same order. writeByte keeps only the low 8
	 * bits of csystem.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {
		stream.defaultWriteObject();
			stream.writeDouble(getTarget().x);
			stream.writeDouble(getTarget().y);
			stream.writeDouble(getTarget().z);
			stream.writeByte(getTarget().csystem);
			stream.writeDouble(getTextAnchor().x);
			stream.writeDouble(getTextAnchor().y);
			stream.writeDouble(getTextAnchor().z);
			stream.writeByte(getTextAnchor().csystem);
	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
		stream.defaultReadObject();
		double targetX = stream.readDouble();
		double targetY = stream.readDouble();
		double targetZ = stream.readDouble();
		byte targetCSystem = stream.readByte();
		double textAnchorX = stream.readDouble();
		double textAnchorY = stream.readDouble();
		double textAnchorZ = stream.readDouble();
		byte textAnchorCSystem = stream.readByte();
		// setTarget and setTextAnchor copy the values read back into the existing point objects
		// through setPoint.
		setTarget(new CPoint(targetX, targetY, targetZ, targetCSystem));
		setTextAnchor(new CPoint(textAnchorX, textAnchorY, textAnchorZ, textAnchorCSystem));
		// Transient fields come back null from deserialization, so the handle shapes are recreated
		// here.
		moveShape = new Rectangle2D.Double();
		resizeShape = new Rectangle2D.Double();
	}

	/**
	 * Set auto resize option of the user annotation
	 * @param autoResize 
	 */
	public void setAutoResize(boolean autoResize) {
		this.autoResize = autoResize;
	}
	
	/**
	 * return auto resize option 
	 * @return autoResize; 
	 */
	public boolean isAutoResize () {
		return autoResize;
	}
	
	public void keyPressed(KeyEvent e) {
		// Repaints on every key press so that typed text shows at once.
		if(uavc != null)
			uavc.repaint();
	}
	
	public void keyReleased(KeyEvent e) {
		
	}
	
	public void keyTyped(KeyEvent e) {
		
	}
	
	private boolean grayScaleMode = false;
	/**
	 * Return GrayScale mode status
	 *
	 * @return true: activated, false: deactivated.
	 *
	 */
	public boolean isGrayScaleMode() {
		return grayScaleMode;
	}
	/**
	 * Set GrayScale mode
	 *
	 */
	public void setGrayScaleMode( boolean g ) {
		// Repaints the view so that the new mode takes effect.
		grayScaleMode = g;
		if ( uavc != null )
			uavc.repaint();
	}
}
