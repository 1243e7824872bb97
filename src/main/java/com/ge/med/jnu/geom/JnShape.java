/*
 * Shape contract giving integer and double bounds and a point containment test.
 */
package com.ge.med.jnu.geom;

public interface JnShape {

	
    JnRectangle getBounds();
    JnRectangle2D getBounds2D();
    boolean contains(double x, double y);
    
	
}
