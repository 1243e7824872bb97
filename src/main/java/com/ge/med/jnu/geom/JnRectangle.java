/*
 * Adds only a no-argument and an (x, y, w, h) constructor to the parent type.
 */
package com.ge.med.jnu.geom;

public class JnRectangle extends JnRectangle2D.Integer {

	
	public JnRectangle() {
		
	}
	
	public JnRectangle(int x, int y, int w, int h) {
        super (x, y, w, h);
	}
	
	
}
