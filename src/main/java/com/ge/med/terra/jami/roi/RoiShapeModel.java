package com.ge.med.terra.jami.roi;

import com.ge.med.idc.Selectable;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Serializable shape wrapper holding selection, edit, label, color and visibility state; the shape
 * itself is transient and not written.
 */
public  class RoiShapeModel
        implements Selectable,
                   Serializable {
    public final static String ROI_SHAPE_MODEL = "ROI_SHAPE_MODEL";

    /**
     * Global counter giving each new model a distinct id, starting at 1; it is not synchronized
     * and restarts at 1 in each run.
     */
    private static int shapeCounter = 1;
    private transient Shape shape = null;
    private double angle = 0.0;
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    private boolean selected = false;
    private boolean editable = true;
    private int shapeId = 0;
    private String tooltip = null;
    private String roiLabel = null;
    private Color color = null;
    private boolean visible = true;

    public RoiShapeModel(Shape shape) {
        this.shape = shape;
        shapeId = shapeCounter++;
        // The default label is the numeric id.
        roiLabel = "" + getShapeId();

        // Debug aid that prints the stack of each construction.
        if (debug) {
            new RuntimeException().printStackTrace();
        }
    }

    public final Shape getShape() {
        return shape;
    }

    public final int getShapeId() {
        return shapeId;
    }

    public final Rectangle getBounds() {
        return shape.getBounds();
    }

    public final Rectangle2D getBounds2D() {
        return shape.getBounds2D();
    }

    public final boolean contains(double x, double y) {
        return shape.contains(x, y);
    }

    public final boolean contains(Point2D p) {
        return shape.contains(p);
    }

    public final boolean intersects(double x, double y, double w, double h) {
        return shape.intersects(x, y, w, h);
    }

    public final boolean intersects(Rectangle2D r) {
        return shape.intersects(r);
    }

    public final boolean contains(double x, double y, double w, double h) {
        return shape.contains(x, y, w, h);
    }

    public final boolean contains(Rectangle2D r) {
        return shape.contains(r);
    }

    public final PathIterator getPathIterator(AffineTransform at) {
        return shape.getPathIterator(at);
    }

    public final PathIterator getPathIterator(AffineTransform at, double flatness) {
        return shape.getPathIterator(at, flatness);
    }

    public final void setToolTipText(String text) {
        tooltip = text;
    }

    public final String getToolTipText() {
        return tooltip;
    }

    public final double getAngle() {
        return angle;
    }

    /**
     * Sends a ROI_SHAPE_MODEL event with a null old value, so listeners are notified even when
     * nothing changed.
     */
    public final void syncModel() {
        firePropertyChange(ROI_SHAPE_MODEL, this);
    }

    public final void setAngle(double angle) {
        this.angle = angle;
        syncModel();
    }

    /**
     * Sets the selection state of this RoiShapeModel to the value specified
     * by the <i>selection</i> argument.
     * @param selection
     */
    public final void setSelected(boolean selection) {
        // A model that cannot be edited can never become selected, though it can still be
        // deselected.
        if (selection && !editable) {
            return;
        }

        // Fires events only when the selection actually changes.
        if (selected == selection) {
            return;
        }

        selected = selection;

        if (selected) {
            pcs.firePropertyChange("COMPONENT_SELECTED",
                                   null,
                                   this);
        } else {
            pcs.firePropertyChange("COMPONENT_UNSELECTED",
                                   null,
                                   this);
        }
    }

    /**
     * Determines the <i>selected</i> state of this RoiShapeModel.
     * @return true if the <i>selected</i> state is true, otherwise false.
     */
    public final boolean isSelected() {
        return selected;
    }

    /**
     * Sets this RoiShapeModel to be <i>editable</i> based on the value of the  <i>editable</i> argument.
     * @param editable
     */
    public final void setEditable(boolean editable) {
        this.editable = editable;

        // Turning off editing also clears a current selection, which fires COMPONENT_UNSELECTED.
        if (isSelected() && !editable) {
            setSelected(false);
        }
    }

    /**
     * Returns a String RoiLabels associated with this object,
     *
     * @return
     */
    public String getRoiLabel() {
        return roiLabel;
    }

    /**
     * Sets this RoiLabel to the <i>label</i> specified.
     * @param label
     */
    public void setRoiLabel(String label) {
        roiLabel = label;
        syncModel();
    }

    /**
     * Returns the Color assigned to this RoiShapeModel.
     *
     * @return
     */
    public Color getColor() {
        return color;
    }

    /**
     * Sets this RoiShape's Color to the Color specified.
     *
     * @param color
     */
    public void setColor(Color color) {
        this.color = color;
        syncModel();
    }

    /**
     * Returns false if this RoiShape is toggled invisible.
     *
     * @return boolean true is visible. false if not visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Toggles this RoiShape between invisible and visible states.
     *
     * @param visible
     */
    public void setVisible(boolean visible) {
        // Fires only when visibility changes, unlike the other setters, which always fire.
        if (this.visible != visible) {
            this.visible = visible;
            syncModel();
        }
    }



    /**
     * Determines if this RoiShapeModel is editable.
     * @return true if this RoiShapeModel is editable, otherwise false.
     */
    public final boolean isEditable() {
        return editable;
    }

    /**
     * Removes the PropertyChangeListener specified by the <i>pcl</i>
     * argument for the property specified by the <i>propName</i> argument.
     * @param propName
     * @param pcl
     */
    public final void removePropertyChangeListener(String propName,
                                                     PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(propName,
                                         pcl);
    }

    /**
     * Adds the PropertyChangeListener specified by the <i>pcl</i>
     * argument for the property specified by the <i>propName</i> argument.
     * @param propName
     * @param pcl
     */
    public final void addPropertyChangeListener(String propName,
                                                  PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(propName,
                                      pcl);
    }

    private void firePropertyChange(String property,
                                    Object value) {
        PropertyChangeEvent e =
            new PropertyChangeEvent(this,
                                    property,
                                    null,
                                    value);
        pcs.firePropertyChange(e);
    }

    public void getCenter(Point2D center) {
        Rectangle2D bounds = shape.getBounds2D();
        double cx = bounds.getX() + bounds.getWidth() / 2.0;
        double cy = bounds.getY() + bounds.getHeight() / 2.0;

        center.setLocation(cx, cy);
    }
    /**
     * When set, each constructor call prints a stack trace.
     */
    static boolean debug = false;

    /**
     * Clones this RoiShape Model by returning this object.  This value is not
     * a copy.
     *
     * @return Object The cloned ROI Shape Model
     */
    public Object clone() {
        return this;
    }

    private void writeObject(ObjectOutputStream s)
    throws IOException {
        // Serialization errors are printed and passed on to the caller.
        try {
            s.defaultWriteObject();
        }
        catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void readObject(ObjectInputStream s)
    throws IOException, ClassNotFoundException {
        try {
            s.defaultReadObject();
        }
        catch(Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

}
