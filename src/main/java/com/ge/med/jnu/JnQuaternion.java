package com.ge.med.jnu;

/**
 *  Used to support rotations.
 */
public class JnQuaternion {
	
	// Initialize all the static values
	public static final JnQuaternion identity = new JnQuaternion();
	
	/**
	 * Components of the quaternion; w is the real part.
	 */
	public double x = 0;
	public double y = 0;
	public double z = 0;
	public double w = 1;
	
	public JnQuaternion()
	{
		// Leave as identity
	}
	
	/**
	 * Instantiates a quaternion with the given values, which are automatically normalized.
	 * @param x the x part
	 * @param y the y part
	 * @param z the z part
	 * @param w the real / w part
	 */
	public JnQuaternion(double x, double y, double z, double w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;

		// Should be normalized when you create it from scratch
		this.normalize();
	}
	
	/**
	 * Sets this Quaternion from the given Quaternion
	 * @param quat the values to be set inside this quaternion
	 */
	public final void set(JnQuaternion quat) {
		this.x = quat.x;
		this.y = quat.y;
		this.z = quat.z;
		this.w = quat.w;
	}

	
	/**
	 * Instantiates a quaternion from an array; the values are normalized.
	 * @param array needs to have 4 in the proper order.
	 */
	public JnQuaternion(double [] array) {
		this.x = array[0];
		this.y = array[1];
		this.z = array[2];
		this.w = array[3];
		
		this.normalize();
	}

	
	/**
	 * Initialize the object with a rotation axis and angle
	 * @param axis
	 * @param phi in radians
	 */
    public JnQuaternion(double[] axis, double phi)
    {
        this.set(axis, phi);
    }

	
	/**
	 * Initialize the object with a rotation axis and angle
	 * @param axis
	 * @param phi in radians
	 */
    public JnQuaternion(JnVector3d axis, double phi)
    {
        this.set(axis, phi);
    }

    /**
     * Sets this quaternion to be a rotation around a given
     * axis.
     * @param axis the axis of rotation
     * @param phi the angle in radians
     */
	public final void set(JnVector3d axis, double phi) {
		// the axis length is divided out in set(x, y, z, phi)
		this.set(axis.x, axis.y, axis.z, phi);
	}
	
    /**
     * Sets this quaternion to be a rotation around a given
     * axis.
     * @param axis the axis of rotation, an array of length 3
     * @param phi the angle in radians
     */
	public final void set(double [] axis, double phi) {
		// the axis length is divided out in set(x, y, z, phi)
		this.set(axis[0], axis[1], axis[2], phi);
	}
	
		
	/**
	 * Sets the quaternion components parameters.
	 * @param axisX x-axis of rotation
	 * @param axisY y-axis of rotation
	 * @param axisZ z-axis of rotation
	 * @param phi angle in radians
	 */
	public final void set(double axisX, double axisY, double axisZ, double phi) {

		double length = Math.sqrt( (axisX*axisX) + (axisY*axisY) + (axisZ*axisZ));
		
		        // A zero-length axis divides by zero and fills x, y and z with NaN, or with
		        // infinity when phi is nonzero. The result is unit length only when the axis
		        // length is nonzero; e.g. axis (0,0,2) with phi = pi gives (0,0,1,0).
		        double s = Math.sin(phi/2.0) / length;
				this.x = axisX * s;
				this.y = axisY * s;
				this.z = axisZ * s;
				this.w = Math.cos(phi/2.0);
	}
	
	/** 
	 * calculate the magnitude of the quaternion
	 * @return quaternion magnitude
	 */
	public final double magnitude() {
		return Math.sqrt((this.x*this.x) + (this.y*this.y) + (this.z*this.z) + (this.w*this.w));
	}

	/** 
	 * Normalizes the quaternion's value.  Values are updated directly.
	 */
	public final void normalize() {
		double length = this.magnitude();
		
		// A zero quaternion becomes the identity rather than being divided by zero.
		if (length == 0.0) {
			 this.x = 0.0;
			 this.y = 0.0;
			 this.z = 0.0;
		     this.w = 1.0;
		     return;
		}
		this.x /= length;
		this.y /= length;
		this.z /= length;
		this.w /= length;
	}
	
	/**
	 * get the conjugate of the quaternion
	 */
	public final void conjugate(JnQuaternion result) {
		// The formula to produce a conjugate is [ -x, -y, -z, w ].
		result.x = -1*this.x;
		result.y = -1*this.y;
		result.z = -1*this.z;
		result.w = this.w;
	}
	
	/**
	 * get the conjugate of the quaternion
	 */
	public final JnQuaternion conjugate() {
		JnQuaternion res = new JnQuaternion();
		this.conjugate( res);
		return res;
	}
	
    /**
     * combine two quaternions and return the result in a new quaternion
     * @param q1 the left hand quaternion
     * @param q2 the right hand quaternion
     */
    public static JnQuaternion combine(JnQuaternion q1, JnQuaternion q2) {
   
		JnQuaternion result = new JnQuaternion();
		JnQuaternion.combine( q1, q2, result);
    	return result;
    }

    /**
     * combine two quaternions
     * @param q1 the left hand quaternion
     * @param q2 the right hand quaternion
     * @param result   the result of the operation;   the input quaternions are not changed
     */
    public static void combine(JnQuaternion q1, JnQuaternion q2, JnQuaternion result) {
        double x = (q1.x * q2.w) + (q1.y * q2.z) - (q1.z * q2.y) + (q1.w * q2.x);
        double y = (-q1.x * q2.z) + (q1.y * q2.w) + (q1.z * q2.x) + (q1.w * q2.y);
        double z = (q1.x * q2.y) - (q1.y * q2.x) + (q1.z * q2.w) + (q1.w * q2.z);
        // Hamilton product q1*q2; applying the result rotates by q2 first, then by q1.
        double w = (-q1.x * q2.x) - (q1.y * q2.y) - (q1.z * q2.z) + (q1.w * q2.w);
        
        result.x = x;
        result.y = y;
        result.z = z;
        result.w = w;
        
        // Renormalized so repeated combining does not let rounding drift away from unit length.
        result.normalize();
    }
	
	/**
     * Generate a quaternion from the 'lookat' information.  The "front" direction points INTO the screen
     * To take into account that the "front" should be Z, use this equation: [ -x, -y, -z ]
     * 
     * @param eye
     * @param center
     * @param up
     */
    public static JnQuaternion generateFromLookat(double [] eye, double[] center, double [] up) {
    	JnVector3d f = new JnVector3d(eye[0]-center[0], eye[1]-center[1], eye[2]-center[2]);
    	f.normalize();
    	
    	JnVector3d upv = new JnVector3d(up);
    	upv.normalize();
    	
    	JnVector3d s = JnVector3d.cross(upv, f);
    	s.normalize();
    	
    	JnVector3d u = JnVector3d.cross(f, s);
    	// Standard matrix-to-quaternion conversion with w = sqrt(1+trace)/2, where trace is the
    	// sum of the diagonal entries s.x, u.y and f.z of the rotation basis.
    	double w = Math.sqrt( 1 + s.x + u.y + f.z ) / 2;
    
    	JnQuaternion result;
    	// The branch on w avoids dividing by zero when the trace is near -1. The fallback takes
    	// only positive roots, so component signs are lost there.
    	if (w > 0) {
    		result = new JnQuaternion( (f.y - u.z) / (4*w), (s.z - f.x) / (4*w), (u.x - s.y) / (4*w), w);
    	}
    	else {
    		result = new JnQuaternion( Math.sqrt( -(u.y + f.z) / 2 ) , Math.sqrt( -(f.z + s.x) / 2), Math.sqrt( -(s.x + u.y)/2), w);
    	}
    	
    	return result;
    }
    
    /**
     * Generate a quaternion from the 'lookat' information.  The "front" direction points INTO the screen
     * To take into account that the "front" should be Z, use this equation: [ -x, -y, -z ]
     * 
     * @param eye
     * @param center
     * @param up
     */
    public static JnQuaternion generateFromLookat(JnVector3d eye, JnVector3d center, JnVector3d up) {
    	JnVector3d f = new JnVector3d();
    	JnVector3d up_n = new JnVector3d();
    	up_n.set(up);
    	up_n.normalize();
    	
    	f.sub(eye, center);
    	f.normalize();
    	
    	JnVector3d s = JnVector3d.cross(up_n, f);
    	s.normalize();
    	
    	JnVector3d u = JnVector3d.cross(f, s);
    	double w = Math.sqrt( 1 + s.x + u.y + f.z ) / 2;
    
    	JnQuaternion result;
    	if (w > 0) {
    		result = new JnQuaternion( (f.y - u.z) / (4*w), (s.z - f.x) / (4*w), (u.x - s.y) / (4*w), w);
    	}
    	else {
    		result = new JnQuaternion( Math.sqrt( -(u.y + f.z) / 2 ) , Math.sqrt( -(f.z + s.x) / 2), Math.sqrt( -(s.x + u.y)/2), w);
    	}
    	
    	return result;
    }
 
    /**
     * Build a 3d rotation matrix
     * @return
     */
    public JnMatrix3d build3dRotationMatrix(){
    	JnMatrix3d result = new JnMatrix3d();
    	this.build3dRotationMatrix(result);
    	return result;
    }

    /**
     * Build a 4d rotation matrix from the quaternion
     * @return
     */
    public JnMatrix4d build4dRotationMatrix(){
    	JnMatrix4d result = new JnMatrix4d();
    	this.build4dRotationMatrix(result);
    	return result;
    }

    /**
     * Fill the rotation part of a 3d matrix from the quaternion
     * @param result
     */
    public void build3dRotationMatrix(JnMatrix3d result) {
    	
    	result.m00 = 1.0 - 2.0*(this.y*this.y + this.z*this.z);
    	result.m01 = 2.0*(this.x*this.y - this.z*this.w);
    	// Standard rotation matrix for a unit quaternion; the 4d version below writes its
    	// transpose, the inverse rotation.
    	result.m02 = 2.0*(this.z*this.x + this.y*this.w);

    	result.m10 = 2.0*(this.x*this.y + this.z*this.w);
    	result.m11 = 1.0 - 2.0*(this.z*this.z + this.x*this.x);
    	result.m12 = 2.0*(this.y*this.z - this.x*this.w);
    	
    	result.m20 = 2.0*(this.z*this.x - this.y*this.w);
    	result.m21 = 2.0*(this.y*this.z + this.x*this.w);
    	result.m22 = 1.0 - 2.0*(this.y*this.y + this.x*this.x);
    }
    
    public void build4dRotationMatrix(JnMatrix4d result) {
    	
    	
    	// Only the upper 3x3 block is written; the remaining entries of result are left as they
    	// were.
    	result.m00 = 1.0 - 2.0*(this.y*this.y + this.z*this.z);
    	result.m01 = 2.0*(this.x*this.y + this.z*this.w);
    	result.m02 = 2.0*(this.z*this.x - this.y*this.w);

    	result.m10 = 2.0*(this.x*this.y - this.z*this.w);
    	result.m11 = 1.0 - 2.0*(this.z*this.z + this.x*this.x);
    	result.m12 = 2.0*(this.y*this.z + this.x*this.w);
    	
    	result.m20 = 2.0*(this.z*this.x + this.y*this.w);
    	result.m21 = 2.0*(this.y*this.z - this.x*this.w);
    	result.m22 = 1.0 - 2.0*(this.y*this.y + this.x*this.x);

    }
    
    public String toString() {
    	return "[" + this.x + "," + this.y + "," +this.z  + "," + this.w + "]";
    }

    public int hashCode() {
    	int result = 1;
    	
    	// Same mixing as Double.hashCode, combined with the usual 31-multiplier over the x, y, z,
    	// w components.
    	long ux = JnUtils.doubleToLongBits( this.x);
		result = 31*result + (int) (ux ^ (ux >>> 32));
		
    	long uy = JnUtils.doubleToLongBits( this.y);
		result = 31*result + (int) (uy ^ (uy >>> 32));
		
    	long uz = JnUtils.doubleToLongBits( this.z);
		result = 31*result + (int) (uz ^ (uz >>> 32));
		
    	long uw = JnUtils.doubleToLongBits( this.w);
		result = 31*result + (int) (uw ^ (uw >>> 32));
		
		return result;
	}    
}
