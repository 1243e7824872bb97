package com.ge.med.jnu.geom;

import com.ge.med.jnu.JnVector3d;

/**
 * Distance from a point to the finite segment p1-p2, using a plane normal to the segment through
 * p1.
 */
public class JnSegment {

    JnVector3d m_p1 = new JnVector3d();
    JnVector3d m_p2 = new JnVector3d();

    // Working fields
    JnVector3d m_delta = new JnVector3d();
    JnVector3d m_p1_pt = new JnVector3d();
    JnVector3d m_cross1 = new JnVector3d();

    float m_dx = 0.0f;
    float m_dy = 0.0f;
    float m_dz = 0.0f;

    float m_p1d = 0.0f;
    float m_p12p2 = 0.0f;
    float m_a2 = 0.0f;
    float m_b2 = 0.0f;
    float m_c2 = 0.0f;
    float m_sqrtabc = 0.0f;

    public JnSegment() {
    }
    /**
     * Stores the given vectors by reference; call this again if they are changed, so the cached
     * values are recomputed.
     */
    public void setEndPoints(JnVector3d p1, JnVector3d p2) {
	m_p1 = p1;
	m_p2 = p2;
	init();
    }
    
    // Given point p, compute shortest distance from p to this Segment
    public float distance(JnVector3d p) {
	float planeDistance = capDistance(p);
	float len = 0.0f;
	// planeDistance is the projection along the segment, from 0 at p1 to the length at p2.
	if (!((planeDistance >= 0) && (planeDistance <= m_p12p2))) {
	    if (planeDistance < 0) {
		// Distance to the p1 endPoint
		len =(float)p.distance(m_p1);
	    } else {
		// Distance to the p2 endPoint
		len = (float)p.distance(m_p2);
	    }
 	} else {
	    // Compute distance from the line through p1 and p2
	    m_p1_pt.set(m_p1);
	    m_p1_pt.sub(p);
	    // |delta x (p1 - p)| / |delta| gives the perpendicular distance to the line.
	    JnVector3d.cross(m_delta, m_p1_pt, m_cross1);
	    float num = (float) m_cross1.length();
	    len = num/m_p12p2;
	} // End if on/off line segment
	return len;
    } /* End of distance() */
    
    // General Cartesian Form for a plane is Ax + By + Cz + D = 0
    private void init() {
	m_delta.set(m_p2);
	m_delta.sub(m_p1);
	// D term of the plane through p1 with normal delta, so capDistance(p1) is 0.
	m_p1d = (float)(-m_delta.dot(m_p1));
	m_a2 = (float)(m_delta.x * m_delta.x);
	m_b2 = (float)(m_delta.y * m_delta.y);
	m_c2 = (float)(m_delta.z * m_delta.z);
	m_sqrtabc = (float)Math.sqrt(m_a2+m_b2+m_c2);
	
        // Set distance of path from p1 to p2
        m_p12p2 = capDistance(m_p2);
    }
    
    // Distance of a point p, given the plane is represented in the In Plane
    // form.  i.e in the form (Ax + By + Cz + D = 0) / sqrt(A^2 + B^2 + C^2)
    float capDistance(JnVector3d p) {
	// Identical p1 and p2 make m_sqrtabc zero, so this divides by zero.
	float dist = (float)((m_delta.dot(p) + m_p1d)/m_sqrtabc);
	return dist;
    } /* end capDistance() */
    
    public JnVector3d getEnd1() {
	return m_p1;
    }
    
    public JnVector3d getEnd2() {
	return m_p2;
    }
    
    /**
     * Segment (0,15,0)-(0,20,0): point (1,10,0) is before p1, so its distance is sqrt(1+25), about
     * 5.10.
     */
    public static void main(String argv[]) {
	JnSegment segy = new JnSegment(); 
	segy.setEndPoints(new JnVector3d(0.0, 15.0, 0.0), 
			  new JnVector3d(0.0, 20.0, 0.0));
	JnVector3d pt1 = new JnVector3d(1.0, 10.0, 0.0);
	float d = segy.distance(pt1);
	System.out.println("Distance1:" + d);
	JnVector3d pt2 = new JnVector3d(5.0, 17.0, 0.0);
	d = segy.distance(pt2);
	System.out.println("Distance2:" + d);
	JnVector3d pt3 = new JnVector3d(-2.0, 25.0, 0.0);
	d = segy.distance(pt3);
	System.out.println("Distance3:" + d);

	JnSegment segz = new JnSegment(); 
	segz.setEndPoints(new JnVector3d(0.0, 0.0, 15.0), 
	       	          new JnVector3d(0.0, 0.0, 20.0));
	pt1.set(0, 1.0, 10.0);
	pt2.set(0, 5.0, 17.0);
	pt3.set(0, -2.0, 25.0);
	d = segz.distance(pt1);
	System.out.println("Distancez1:" + d);
	d = segz.distance(pt2);
	System.out.println("Distancez2:" + d);
	d = segz.distance(pt3);
	System.out.println("Distancez3:" + d);
    } 

} /* end class */
