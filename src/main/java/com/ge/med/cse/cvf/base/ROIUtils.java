package com.ge.med.cse.cvf.base;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * this interface get the ROI position, then convert it to a shape
 * according to the ROItype required.
 */
public interface ROIUtils {

	public enum ROITYPE {
		/**
		 * Implementations may throw UnsupportedOperationException for any type they cannot
		 * convert.
		 */
		RECTANGLE, ELLIPSE, LINE, ANGLE, POINT,RECTMATTE, ELLIPSEMATTE, USERANNO
	};
	/**
	 * Construct the relative Shape Position for the ROI requested relative to
	 * image space
	 * 
	 * @param roi
	 * @param type
	 *            of ROI shape returned
	 * @return the Relative Shape Position
	 * @throws UnsupportedOperationException
	 */
	public Shape getROIPosition(ROICapable roi, ROITYPE type)
			throws UnsupportedOperationException;

	/**
	 * Get the ROI Relative Shape Coordinates for the ROI passed in
	 * 
	 * @param roi
	 * @param type
	 * @return null if unable to construct the shape
	 * @throws UnsupportedOperationException
	 */
	public Point2D[] getROICoordinates(ROICapable roi, ROITYPE type)
			throws UnsupportedOperationException;
	
	
	/**
	 * query the user annotation's coordinates
	 * @param userAnno
	 * @return null, if not possible
	 * @throws UnsupportedOperationException
	 */
	public CPoint[] getUserAnnotationCoordinates (UserAnnoCapable userAnno) throws UnsupportedOperationException;
	

}
