/*
 * Piecewise-linear 3D curve over a list of double[] control points, parameterised by length so
 * that t runs from 0 at the first point to 1 at the last. setControlPoints removes null entries,
 * then update() precomputes each segment's length, the running t at each point and a per-segment
 * velocity. positionAt and velocityAt scan those tables for the segment that contains t. Listeners
 * are notified of each new point list through CURVE_PROPERTY.
 */
package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

public class PolyLine3D implements ParametricCurve3D {

    private final static Logger LOGGER = Logger.getLogger(PolyLine3D.class.getName());

    private List points = null;     // control points

    /**
     * points_t[i] is the share of the total length reached at control point i; lengths and
     * velocities hold one entry per segment.
     */
    private double [] points_t = null;
    private double [] lengths = null;
    private JnVector3d [] velocities = null;
    private double total_length = 0d;
    protected PropertyChangeSupport pcs = new PropertyChangeSupport( this );


    public PolyLine3D() {

    }


    /**
     * Rebuilds the tables from the current list, for when point arrays were edited in place;
     * unlike setControlPoints it fires no event and removes no nulls.
     */
    public synchronized void refresh() {
        update();
    }


    private void update() {
        if (points != null && points.size() > 0) {
            lengths = new double[points.size()-1];
            velocities = new JnVector3d[points.size()-1];
            total_length = 0;
            for (int i=0; i<lengths.length;i++) {
                JnVector3d temp = new JnVector3d();
                lengths[i] = temp.sub((double[])points.get(i+1),(double[])points.get(i)).magnitude();
                total_length += lengths[i];
                velocities[i] = temp;
            }
            points_t = new double[points.size()];
            points_t[0] = 0;
            for (int i=0; i<points.size()-1;i++) {
                points_t[i+1] = lengths[i]/total_length;
                // Scaling by 1/(segment share) turns the point difference into displacement per
                // unit of t. A segment holding 25% of the length gets four times its difference
                // vector, so 0.25 of t spans the whole segment in positionAt.
                velocities[i].multiplyBy(1/points_t[i+1]);
                points_t[i+1] += points_t[i];
            }
            // Sets the last value to exactly 1 so that rounding in the running sum cannot leave it
            // slightly off.
            points_t[points.size()-1] = 1.0d;
        }
        else {
            lengths = null;
            velocities = null;
            total_length = 0d;
        }
    }


    public void positionAt(double t, double[] vec) {
        if(points != null && points.size() > 0){
            // A single control point has no segments, so every t returns that point.
            if(points_t.length == 1){
                System.arraycopy(points.get(0), 0, vec, 0, 3);
                return;
            }
            // The first boundary above t picks the segment, so a t below 0 extrapolates backward
            // along the first segment.
            for(int i=0; i<points_t.length-1;i++){
                if(t < points_t[i+1]) {
                    System.arraycopy(points.get(i), 0, vec, 0, 3);
                    double scale = t - points_t[i];
                    vec[0] += scale * velocities[i].x;
                    vec[1] += scale * velocities[i].y;
                    vec[2] += scale * velocities[i].z;
                    return;
                }
            }
            // t equal to 1 matches no segment because the comparison is strict, so the last point
            // is copied here; a t above 1, or having no points, throws.
            if(t == 1) {
                System.arraycopy(points.get(points.size()-1), 0, vec, 0, 3);
                return;
            }
        }
        throw new RuntimeException("Error in curve position at t=" + t );
    }


    public void velocityAt(double t, double[] vec) {
        // Uses the same strict search as positionAt but has no t = 1 case, so both t = 1 and any
        // larger t throw.
        for(int i=0; i<points_t.length-1;i++){
            if(t < points_t[i+1]) {
                vec[0] = velocities[i].x;
                vec[1] = velocities[i].y;
                vec[2] = velocities[i].z;
                return;
            }
        }
        throw new RuntimeException("Error in curve velocity at t=" + t );
    }


    public synchronized double length() {
        return total_length;
    }


    public List getControlPoints() {
        return points;
    }


    public synchronized void setControlPoints(List controlPoints) {
        // Keeps the caller's list itself and removes nulls from it in place, so the list must be
        // modifiable.
        points = controlPoints;
        
        for (Iterator itr = points.iterator(); itr.hasNext();) {
            if (itr.next() == null) {
                LOGGER.warning("Null value in control point list. The null control point has been removed.");
                itr.remove();
            }
        }
        
        update();
        // A null old value always differs from the curve, so every call notifies listeners.
        pcs.firePropertyChange( CURVE_PROPERTY, null, this );
    }


    /** Deep copy of the control points. */
    public synchronized Object clone() {
        // Control point arrays are copied one by one, so edits to the copy's points leave this
        // curve unchanged. The derived tables are shared, but update() replaces them with new
        // arrays, so a later setControlPoints on either curve does not affect the other. The copy
        // keeps the same PropertyChangeSupport, so the listeners are shared.
        PolyLine3D copy;

        try {
            copy = (PolyLine3D) super.clone();
        } catch( CloneNotSupportedException ex ) {
            copy = new PolyLine3D();
        }

        copy.points = new ArrayList(points.size());
        for( Iterator it = points.iterator(); it.hasNext(); ) {
            copy.points.add(((double[])it.next()).clone());
        }

        copy.points_t = points_t;     // numeric arrays are shared
        copy.lengths = lengths;
        copy.velocities = velocities;
        copy.total_length = total_length;

        return copy;
    }


    public void addPropertyChangeListener( PropertyChangeListener pcl ) {
        pcs.addPropertyChangeListener( pcl );
    }


    public void addPropertyChangeListener( String prop, PropertyChangeListener pcl ) {
        pcs.addPropertyChangeListener( prop, pcl );
    }


    public void removePropertyChangeListener( PropertyChangeListener pcl ) {
        pcs.removePropertyChangeListener( pcl );
    }
}
