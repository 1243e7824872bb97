/*
 * Adds an elliptical image matte to the current ROI-capable viewport and replaces the first
 * existing matte found there. actionPerformed gets the shape in one of two ways: from eight
 * parameters set on the action, which parseParams turns into the ellipse bounded by four points,
 * or, when there are no parameters, from interactive placement through ROIUtils. It then removes
 * the first CvImageMatte in the ROI list and adds the new one. Parameters are cleared after use,
 * so the next call without new parameters falls back to interactive placement.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvImageMatte;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.RoiActor;

import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.RectangularShape;
import java.util.List;
import java.util.logging.Level;

/**
 *The class XpEllipseMatteAction, is the class that handles the Ellipse Matte action.
 */
public class XpEllipseMatteAction extends BaseAction
{
    /**
     *Overrides the getName method
     *@return Returns the String XP_ELLIPSE_MATTE
     */
	protected String getName()
	{
		return "XP_ELLIPSE_MATTE";
	}

    /**
     *Overrides the actionPerformed method in BaseAction class. It does the Ellipse Matte action for the selected view port.
     *@param e the event that triggered this method
     */
	public void actionPerformed(ActionEvent e) {
        Shape roiShape = null;
        String[] params = this.getParams();
        try {
            e.getSource();

            if (params != null && params.length > 0) {
                roiShape = this.parseParams(params);
                // Cleared so the same parameters are not reused by the next invocation.
                setParams(null);
            } else
            {
                roiShape = CvUtils.getROIUtils().getROIPosition(getROICapable(), ROIUtils.ROITYPE.ELLIPSEMATTE);
            }

            if(roiShape !=null)
            {
            	// only one matte is kept: drop the existing one before adding the new one
            	List rois = getROICapable().getRois();
            	// The size is read only once, which holds up because the loop breaks right after
            	// its single removal.
            	int size = rois.size();
            	
            	for(int i =0;i<size;i++)
            	{
            		RoiActor roi = (RoiActor)rois.get(i);
            		if(roi instanceof CvImageMatte)
            		{
            			getROICapable().remove(roi);
            			break;
            		}
            	}
            	// The cast holds for the Ellipse2D built by parseParams. Any shape that is not a
            	// RectangularShape throws ClassCastException, which the catch below reports.
            	getROICapable().add(new CvImageMatte((RectangularShape) roiShape));
            }else
            	getLogger().log(Level.WARNING,"Ellipse Matte Shape returned NULL.");

        } catch (Exception exp)
        {
            getLogger().log( Level.WARNING ,"Exception during the ellipse matte add" , exp);
			getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));

        }
	}


	/**
	 * Expects exactly eight numbers, read as four x,y pairs. It returns null when the count is
	 * wrong or any value fails to parse, after showing the user INV_PARAM, and the caller then
	 * logs a null-shape warning.
	 */
	private Shape parseParams(String[] values) {
		Shape shape = null;

		Point2D[] points = null;
		if (values.length != 8)
		{
			getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
		}
		else
        {
            try {

                Double[] doubleParams = new Double[8];
                for (int i = 0; i < values.length; i++)
                {
                    doubleParams[i] = Double.parseDouble(values[i]);
                }

                points = new Point2D[4];
                points[0] = new Point2D.Double(doubleParams[0], doubleParams[1]);
                points[1] = new Point2D.Double(doubleParams[2], doubleParams[3]);
                points[2] = new Point2D.Double(doubleParams[4], doubleParams[5]);
                points[3] = new Point2D.Double(doubleParams[6], doubleParams[7]);

                // Each point is passed through getValidImagePoint against the ROI capable before
                // the bounds are taken, so the ellipse is built from the adjusted points.
                points[0] = CvUtils.getValidImagePoint(points[0], getROICapable());
                points[1] = CvUtils.getValidImagePoint(points[1], getROICapable());
                points[2] = CvUtils.getValidImagePoint(points[2], getROICapable());
                points[3] = CvUtils.getValidImagePoint(points[3], getROICapable());

                // Finds the bounding box of the four points. For example, (10,20), (50,20),
                // (50,80), (10,80) give minX 10, maxX 50, minY 20 and maxY 80.
                double minX = points[0].getX();
                double maxX = points[0].getX();
                double minY = points[0].getY();
                double maxY = points[0].getY();

                for (int i = 1; i < 4; i++) {
                    if (minX > points[i].getX())
                        minX = points[i].getX();
                    if (maxX < points[i].getX())
                        maxX = points[i].getX();
                    if (minY > points[i].getY())
                        minY = points[i].getY();
                    if (maxY < points[i].getY())
                        maxY = points[i].getY();
                }

                // The int cast drops any fraction, so a span of 40.7 gives width 40, while the
                // origin keeps its fractional value.
                int width = Math.abs((int) (maxX - minX));
                int height = Math.abs((int) (maxY - minY));

                // The ellipse is inscribed in that box; the example above gives x 10, y 20, width
                // 40 and height 60.
                shape = new Ellipse2D.Double(minX, minY, width, height);

            } catch (Exception e) {
                getLogger().log( UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				getLogger().log( Level.WARNING ,"Invalid Ellipse Matte ROI arguments" , e);
            }
        }

		return shape;
	}
}
