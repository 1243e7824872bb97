/*
 * Adds only a no-argument and an (x, y) constructor to the parent type.
 */
package com.ge.med.jnu.geom;

public class JnPoint extends JnPoint2D.Integer {

	public JnPoint() {
		
	}
	
    public JnPoint(int x, int y) {
    	super (x, y);
    }
}
