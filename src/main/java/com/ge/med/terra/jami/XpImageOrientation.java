package com.ge.med.terra.jami;

import com.ge.med.jnu.geom.JnAffineTransform;
import com.ge.med.jnu.geom.JnPoint2D;

/**
 *  Represents a classical sort of JAMI image orientation, i.e. what you get
 *  when you apply a flip and rotate operation to a 2D AffineTransform. The
 *  hit movement transforms on a XpImage are essentially mapped into one of
 *  these classes for consumption by the rest of the JAMI software package. The
 *  transformation embedded in this class can be applied to an AffineTransform,
 *  or essentially translated to control moves an a JAMI image.
 *  <p>
 *  The flip-rotate and transform represent two forms of the same data.
 *  These two forms are kept in sync using control methods on the object.
 */
public final class XpImageOrientation extends XpImageOrientationBase {
    /**
     *  Tolerance when snapping an angle to the nearest whole degree. Due to
     *  floating point calculations, angles may not be exactly equal
     */
    private static final double EPSILON = 1e-6;
    /**
     *  A transform for flipping across the y-axis. Used to flip an Image.
     */
    private static final JnAffineTransform flipMat = new JnAffineTransform(-1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
    /**
     *  A value of 90 degrees in radians.
     */
    private static final double DEG_90 = Math.PI / 2.0;
    /**
     *  270 degrees in radians.
     */
    private static final double DEG_270 = Math.PI * 1.5;
    /**
     *  360 degrees in radians.
     */
    private static final double DEG_360 = Math.PI * 2;
    /**
     *  true if the image is flipped, false otherwise. Prefered method of obtaining
     *  this value is getFlip
     */
    private boolean flip = false;
    /**
     *  the angle of the image in radians. Use getAngle method to obtain it.
     */
    private double angle = 0.0;
    /**
     *  An AffineTransform is provided as a conveniency for internal caluclations.
     *  It is recommended that the methods of this class be used for calculations,
     *  instead of this instance.
     */
    private final JnAffineTransform tx = new JnAffineTransform();
    /**
     *  A convenience utility for compositions or temporary resources during
     *  the operation of this class.
     */
    private final JnAffineTransform temp = new JnAffineTransform();
    
    /**
     *  Empty constructor for building a flip-rotate/transform orientation object.
     *  Will be identity transform (no rotate, no flip).
     */
    public XpImageOrientation() {
        clear();
    }
    
    /**
     *  @return the internal transform of this orientation
     */
    @Override
    public final JnAffineTransform getJnTransform() {
        return tx;
    }
    /**
     *  Rotate and flip operation are undone in the affine transform.
     */
    public final void reset() {
        // The flip is undone first so the negated angle is unwound by rotate(-angle), leaving
        // angle 0.
        if (flip) {
            flip_horizontal();
        }
        rotate(-angle);
    }
    /**
     *  Create an identity transform.
     */
    public final void clear() {
        flip = false;
        angle = 0.0;
        tx.setToIdentity();
        temp.setToIdentity();
    }
    /**
     *  This method is the core of the method-mapped flip-rotate transform
     *  manager. Rotate the object by the incAngle, using the setTorotation
     *  method of the internal preconcatenation form.
     */
    public final void rotate(double incAngle) {
        angle += incAngle;
        temp.setToRotation(incAngle);
        tx.preConcatenate(temp);
    }
    /**
     *  This method is the core of the method-mapped flip-rotate transform
     *  manager. 
     */
    private void flip_horizontal() {
        // Flipping mirrors the sense of rotation, so the stored angle is negated to match the
        // transform.
        flip = !flip;
        angle = -angle;
        tx.preConcatenate(flipMat);
    }
    /**
     *  Used where a seed is required, this method allows the creation
     *  of an XpImageOrientation via a JAMI mapped state, as defined by
     *  the state value. Note: you must be JAMI aware and know what you 
     *  are doing before you use this.
     *  
     *  @param state JAMI mapped state, an integer in range 0-7
     *  
     *  @see com.ge.med.terra.jami.XpImageOrientation#getState
     */
    public static XpImageOrientation createFromState(int state) {
        XpImageOrientation ior = new XpImageOrientation();
        ior.fillFromState(state);
        return ior;
    }
    /**
     * Maps angle and flip to state 0-7: 0, 90, 270 and 180 degrees, plus 4 when flipped;
     * fillFromState must use the same numbering.
     */
    private int getState(double angle, boolean flip) {
        double degAngle = Math.toDegrees(angle);
        // Angle is folded into [0, 360): -90 degrees gives 270.
        int quotient = (int) (degAngle / 360);
        double cAngle = degAngle - (360 * quotient);
        if (cAngle < 0) {
            cAngle = 360 + cAngle;
        }
        //deal with close angles.
        double roundValueDeg = Math.round(cAngle);
        // Values just under a whole degree, such as 89.9999999, snap so they do not truncate into
        // the previous quadrant.
        double diff = Math.abs(roundValueDeg - cAngle);
        if (diff < EPSILON) {
            cAngle = roundValueDeg;
        }
        //map the angle to its quadrant
        double quadrant = cAngle / 90;
        int iangle = (int) quadrant;
        iangle %= 4;
        if ((iangle == 0) && (!flip)) {
            return 0;
        } else if ((iangle == 1) && (!flip)) {
            return 1;
        } else if ((iangle == 3) && (!flip)) {
            return 2;
        } else if ((iangle == 2) && (!flip)) {
            return 3;
        } else if ((iangle == 0) && flip) {
            return 4;
        } else if ((iangle == 1) && flip) {
            return 5;
        } else if ((iangle == 3) && flip) {
            return 6;
        } else if ((iangle == 2) && flip) {
            return 7;
        }
        return 0;
    }
    /**
     *
     *  Trying to save memory on state. Only 8 possible states, return the
     *  state value in 3 bits.
     *  @return returns an orientation state
     */
    public final int getState() {
        return getState(angle, flip);
    }
    private final void fillFromState(int state) {
        // Angle and flip are set first; tx is then rebuilt from them so both forms stay in sync.
        tx.setToIdentity();
        switch (state) {
            case 0:
                angle = 0.0;
                flip = false;
                break;
            case 1:
                angle = DEG_90;
                flip = false;
                break;
            case 2:
                angle = DEG_270;
                flip = false;
                break;
            case 3:
                angle = Math.PI;
                flip = false;
                break;
            case 4:
                angle = 0.0;
                flip = true;
                break;
            case 5:
                angle = DEG_90;
                flip = true;
                break;
            case 6:
                angle = DEG_270;
                flip = true;
                break;
            case 7:
                angle = Math.PI;
                flip = true;
                break;
            default:
                break;
        }
        if (flip) {
            tx.preConcatenate(flipMat);
        }
        temp.setToRotation(angle);
        tx.preConcatenate(temp);
    }
    /**
     *  Compose the given orientation onto this one.
     * @param ior the orientation to apply
     */
    public final void apply(XpImageOrientation ior) {
        // A flipped incoming orientation mirrors the current angle before its own angle is added,
        // matching the composed transform.
        double incAngle = ior.angle;
        if (ior.flip) {
            flip = !flip;
            angle = -angle;
        }
        angle += incAngle;
        tx.preConcatenate(ior.tx);
    }
    /**
     *  Convenience method to allow the application of orientation attributes to
     *  an XpImage.   Will apply the rotate angle and check the flip state,
     *  if differnt will apply a flip transform.
     *  @param angle angle of rotation in Radians
     *  @param flip true if the image is flipped, false otherwise.
     */
    public final void apply(double angle, boolean flip) {
        if (this.flip != flip) {
            flip_horizontal();
        }
        rotate(angle);
    }
    /**
     *  Implement a vertical flip-justification of the image, i.e. a flip
     *  and rotate by 180 degrees.
     */
    public final void flipVertical() {
        flip_horizontal();
        rotate(Math.PI);
    }
    public final void flipHorizontal() {
        flip_horizontal();
    }
    /**
     *  Rotate the internal transform by 90 degrees.
     */
    public final void rotateRight() {
        rotate(DEG_90);
    }
    /**
     *  Rotate the internal transform by -90 degrees.
     */
    public final void rotateLeft() {
        rotate(-DEG_90);
    }
    /**
     *  Rotate the internal transform by 180 degrees.
     */
    public final void rotate180() {
        rotate(Math.PI);
    }
    /**
     *  Get the rotation value set into the internal transform in Radians.
     *  
     *  @return internal transform rotation value in radians
     */
    public final double getAngle() {
        return angle;
    }
    /**
     *  Get the flip setting.
     *  
     *  @return true if image is flipped, false otherwise.
     */
    public final boolean getFlip() {
        return flip;
    }
    /**
     *  Sets the internal transform angle to a fixed value.
     *  @param rotAngle the angle to set in radians.
     */
    public final void setAngle(double rotAngle) {
        // Applied as a relative rotation so tx and angle stay in sync.
        rotate(rotAngle - angle);
    }
    /**
     *  A convenience method for returning the orientation as the rotation
     *  in degrees, followed by "F" if the image is flipped.
     *  @return a string representation of this object
     */ 
    @Override
    public final String toString() {
        int state = getState(angle, flip);
        switch (state) {
            case 0:
                return "0";
            case 1:
                return "90";
            case 2:
                return "270";
            case 3:
                return "180";
            case 4:
                return "0F";
            case 5:
                return "90F";
            case 6:
                return "270F";
            case 7:
                return "180F";
            default:
                String flipstr = flip ? "F" : "";
                return "" + angle + "" + flipstr;
        }
    }
    /**
     *  Transfer the orientation settings from the object passed to this
     *  one. Operates as an "assignment" semantic.
     *  @param io the orientation object that will be transferred to this
     *  one
     */
    public final void set(XpImageOrientation io) {
        if (io == this) {
            return;
        }
        // transfer the orientation to this object
        this.angle = io.angle;
        this.flip = io.flip;
        this.tx.setTransform(io.tx);
    }
    /**
     *  Returns the x-offset pan applied to the orientation.
     *  @return the X-offset of the pan
     */
    public final double getPanX() {
        return tx.getTranslateX();
    }
    /**
     *  Returns the y-offset pan applied to the orientation.
     *  @return the Y-offset of the pan
     */
    public final double getPanY() {
        return tx.getTranslateY();
    }
    @Override
    public final void setPan(double x, double y) {
        // Translation is adjusted by the difference so rotation and flip in tx are kept.
        double px = tx.getTranslateX();
        double py = tx.getTranslateY();
        double dx = x - px;
        double dy = y - py;
        temp.setToTranslation(dx, dy);
        tx.preConcatenate(temp);
    }
    /**
     *  Set the panX/Y values for the orientation.
     *  @param p the x and y offsets
     */
    public final void setPan(JnPoint2D p) {
        setPan(p.getX(), p.getY());
    }
    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof XpImageOrientation)) {
            return false;
        }
        XpImageOrientation ior = (XpImageOrientation) o;
        // Exact double comparison, and pan is ignored; hashCode is not overridden to match.
        if ((ior.flip == this.flip) &&
        (ior.angle == this.angle)) {
            return true;
        }
        return false;
    }
}
