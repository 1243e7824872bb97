package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DCapable;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector3d;

import java.util.HashMap;
import java.util.Map;

/**
 * Resets the orientation of a T3DCapable to a view along one of the
 * canonical axes of the subject reference frame.
 */
public class ViewResetAction extends ViewResetActionBase  {

    private T3DCapable engine_;
    private Cursor3DModel cursor_;
    private JnVector3d viewVector;
	private JnVector3d upVector;

	/**
	 * Maps the first letter of an orientation name to the direction from the eye to the look
	 * point.
	 */
	private static Map viewVectorTable = new HashMap(6);
	public final static JnVector3d S_VECTOR = new JnVector3d(0, 0, -1);
	public final static JnVector3d I_VECTOR = new JnVector3d(0, 0, 1);
	public final static JnVector3d A_VECTOR = new JnVector3d(0, -1, 0);
	public final static JnVector3d P_VECTOR = new JnVector3d(0, 1, 0);
	public final static JnVector3d L_VECTOR = new JnVector3d(1, 0, 0);
	public final static JnVector3d R_VECTOR = new JnVector3d(-1, 0, 0);
	static {
		viewVectorTable.put("S", S_VECTOR);
		viewVectorTable.put("I", I_VECTOR);
		viewVectorTable.put("A", A_VECTOR);
		viewVectorTable.put("P", P_VECTOR);
		viewVectorTable.put("L", L_VECTOR);
		viewVectorTable.put("R", R_VECTOR);
	}
	
	private static Map upVectorTable = new HashMap(6);
	public final static JnVector3d S_UP_VECTOR = new JnVector3d(0, -1, 0);
	public final static JnVector3d I_UP_VECTOR = new JnVector3d(0, 1, 0);
	public final static JnVector3d A_UP_VECTOR = new JnVector3d(0, 0, 1);
	public final static JnVector3d P_UP_VECTOR = new JnVector3d(0, 0, 1);
	public final static JnVector3d L_UP_VECTOR = new JnVector3d(0, 0, 1);
	public final static JnVector3d R_UP_VECTOR = new JnVector3d(0, 0, 1);
	
	static {
		upVectorTable.put("S", S_UP_VECTOR);
		upVectorTable.put("I", I_UP_VECTOR);
		upVectorTable.put("A", A_UP_VECTOR);
		upVectorTable.put("P", P_UP_VECTOR);
		upVectorTable.put("L", L_UP_VECTOR);
		upVectorTable.put("R", R_UP_VECTOR);
	}
	
	private JnMatrix4d tiltMat = new JnMatrix4d();

	/**
	 * Creates a view reset action for the I orientation.
	 */
	public ViewResetAction() {

		this("I");
	}
	
    /**
     * Does nothing without an engine. The look point is the cursor when one is set, otherwise the
     * engine's current look point; the eye is placed one unit back along the tilted view vector.
     */
    protected void performAction() {
        double[] look;
        if (engine_ == null) return;
        
        // get the look point
        look = cursor_ == null ? engine_.getLookPoint(null)
        					   : cursor_.getPoint(null).generateArray();
        
        JnVector3d tiltedViewVector = new JnVector3d();
        JnVector3d tiltedUpVector = new JnVector3d();        
        tiltMat.transform(viewVector, tiltedViewVector);
        tiltMat.transform(upVector, tiltedUpVector);
        
        JnVector3d eyev = new JnVector3d(look);
        eyev.sub(tiltedViewVector);
        
        // set the camera 
        engine_.setCamera(eyev.generateArray(), look, tiltedUpVector.generateArray());

    }

	public void setTarget(T3DCapable eng) {
		this.engine_ = eng;
	}
	
	public T3DCapable getTarget() {
		return engine_;
	}

	/**
	 * The Cursor3DModel to use to assign the look point of the T3DCapable.
	 * 
	 * @param c
	 */
    public void setCursor(Cursor3DModel c) {
        this.cursor_ = c;
    }
    
    public Cursor3DModel getCursor() {
        return this.cursor_;
    }
    
	/**
	 * Copies the matrix rather than keeping the reference, so later changes by the caller do not
	 * affect this action.
	 */
	public void setTiltMatrix(JnMatrix4d tiltMat) {
		this.tiltMat.set(tiltMat);
	}

	/**
	 * The one argument constructor for a view reset action. The name of the
	 * action is <code>string</code>.
	 * 
	 * @param string the view orientation of this action in terms of its first letter. Possible values are L/l, R/r, etc.
	 */
	public ViewResetAction(String string) {
		this(null, string, null);
	}
	
	/**
	 * The three argument constructor for a view reset action. The name of the
	 * action is <code>orientation</code> and the view engine which is to be reset is
	 * <code>engine</code>.
	 * 
	 * @param engine the view engine which is acted upon during this action.
	 * @param orientation the view orientation of this action.
	 * @param cursor the cursor model
	 */
	public ViewResetAction(T3DCapable engine, String orientation, Cursor3DModel cursor) {

		super(orientation);
	    
		this.engine_ 		= engine;
		this.cursor_ 		= cursor;

		// Only the first letter, in any case, is used; an unknown letter yields null vectors and
		// performAction then fails on them.
		this.viewVector = (JnVector3d)viewVectorTable.get(orientation.substring(0, 1).toUpperCase());
		this.upVector = (JnVector3d)upVectorTable.get(orientation.substring(0, 1).toUpperCase());
		this.tiltMat.setIdentity();
	}
	

	/**
	 * Sets the camera of the given T3DCapable to look at <code>center</code>
	 * along the canonical axis named by the first letter of
	 * <code>orientation</code>.
	 */
	public static void setView(T3DCapable t3dcapable, String orientation, double[] center) {
		// Same lookup as the constructor without a tilt; the eye is placed one unit from center.
		JnVector3d viewV = (JnVector3d)viewVectorTable.get(orientation.substring(0, 1).toUpperCase());
		JnVector3d upV = (JnVector3d)upVectorTable.get(orientation.substring(0, 1).toUpperCase());
		JnVector3d eyev;

		eyev = new JnVector3d(center);
		eyev.sub(viewV);
			
		t3dcapable.setCamera(eyev.generateArray(), center, upV.generateArray());
	}
	

    
}
