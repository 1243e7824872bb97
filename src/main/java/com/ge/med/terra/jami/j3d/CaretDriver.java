/*
 * Returns the given point unchanged and ignores the reference objects.
 */
package com.ge.med.terra.jami.j3d;

import java.awt.Point;
import java.util.List;

public class CaretDriver {
	public Point getCaretPoint(Point point, List refObjects) {
		return point;
	}
}
