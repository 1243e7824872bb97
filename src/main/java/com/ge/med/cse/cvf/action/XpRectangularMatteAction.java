/*
 * Adds a rectangular image matte to the ROI capable, replacing an existing matte. The shape comes
 * from ROIUtils' default matte position when no parameters are set. Otherwise it comes from eight
 * coordinates turned into a bounding box by parseParams, and the parameters are cleared
 * afterwards. Failures are logged and reported with a user message.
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
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.util.List;
import java.util.logging.Level;

public class XpRectangularMatteAction extends BaseAction {

	public XpRectangularMatteAction() {
		super();
	}

	@Override
	protected String getName() {
		return "XP_RECTANGULAR_MATTE";
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Shape roiShape = null;
		String[] params = getParams();

		try {

			if (params == null || params.length <= 0) {
				roiShape = CvUtils.getROIUtils().getROIPosition(getROICapable(), ROIUtils.ROITYPE.RECTMATTE);
			} else {
				roiShape = parseParams(params);
				setParams(null);
			}

			if (roiShape != null) {
				// Only the first CvImageMatte found is removed; the break also stops the loop from
				// reading a list that the removal just changed.
				List rois = getROICapable().getRois();
				int size = rois.size();
				for (int i = 0; i < size; ++i) {
					RoiActor roi = (RoiActor) rois.get(i);
					if (roi instanceof CvImageMatte) {
						getROICapable().remove(roi);
						break;
					}
				}
				// parseParams yields a Rectangle2D.Double, which satisfies this cast; a shape of
				// another type would throw and be reported by the catch below.
				getROICapable().add(new CvImageMatte((RectangularShape) roiShape));
			} else {
				getLogger().log(Level.WARNING, "Rectangular Matte Shape returned NULL.");
			}

		} catch (Exception exp) {
			getLogger().log(Level.WARNING, "Exception during the rectangular matte add", exp);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
		}

	}

	/**
	 * Reads eight numbers as four x,y points, moves each to a valid image point, and returns their
	 * bounding box. Returns null after logging when the count is not eight or a number fails to
	 * parse.
	 */
	private Shape parseParams(String[] args) {
		Shape shape = null;
		Point2D[] pts = null;

		if (args.length != 8) {
			getLogger().log(Level.WARNING, "Invalid Rectangular Matte ROI arguments");
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
		} else {
			try {
				Double[] dpts = new Double[8];
				for (int i = 0; i < args.length; i++) {
					dpts[i] = Double.parseDouble(args[i]);
				}
				pts = new Point2D[4];
				pts[0] = new Point2D.Double(dpts[0].doubleValue(), dpts[1].doubleValue());
				pts[1] = new Point2D.Double(dpts[2].doubleValue(), dpts[3].doubleValue());
				pts[2] = new Point2D.Double(dpts[4].doubleValue(), dpts[5].doubleValue());
				pts[3] = new Point2D.Double(dpts[6].doubleValue(), dpts[7].doubleValue());

				// convert get valid image point for this
				pts[0] = CvUtils.getValidImagePoint(pts[0], getROICapable());
				pts[1] = CvUtils.getValidImagePoint(pts[1], getROICapable());
				pts[2] = CvUtils.getValidImagePoint(pts[2], getROICapable());
				pts[3] = CvUtils.getValidImagePoint(pts[3], getROICapable());

				// Example: points (10,20), (50,20), (50,80), (10,80) give minX 10, maxX 50, minY
				// 20, maxY 80, and so the rectangle (10, 20, 40, 60).
				double minX = pts[0].getX();
				double maxX = pts[0].getX();
				double minY = pts[0].getY();
				double maxY = pts[0].getY();
				for (int i = 1; i < 4; i++) {
					if (minX > pts[i].getX()) {
						minX = pts[i].getX();
					}
					if (maxX < pts[i].getX()) {
						maxX = pts[i].getX();
					}
					if (minY > pts[i].getY()) {
						minY = pts[i].getY();
					}
					if (maxY < pts[i].getY()) {
						maxY = pts[i].getY();
					}
				}
				// Width and height are truncated to whole numbers, so a span of 40.7 becomes 40.
				int width = Math.abs((int) (maxX - minX));
				int height = Math.abs((int) (maxY - minY));
				shape = new Rectangle2D.Double(minX, minY, width, height);

			} catch (Exception e) {
				getLogger().log(Level.WARNING, "Invalid Rectangular Matte ROI arguments", e);
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			}
		}
		return shape;
	}

}
