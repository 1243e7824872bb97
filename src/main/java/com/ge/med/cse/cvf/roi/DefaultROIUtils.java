/*
 * Computes default placements for new measurement ROIs and user annotations on the image shown in
 * a viewer, turning fractions of the display size into image coordinates. Each entry point
 * resolves the image visual component through getImageVc, which walks down selected viewports. The
 * ROI entry points check the frame through isValidImage, which also records the slice size in
 * width and height; the annotation entry point reads the slice size itself. The width, height, x,
 * y, w and h fields are shared between methods and calls, so results depend on the last frame
 * recorded. configureROIStat stands apart: it writes pixel or millimetre unit suffixes to
 * properties depending on calibration.
 */
package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Dimension;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;

/**
 * Default implementation of ROIUtils.
 * 
 * getAngleRoiPoints() provides the initial points of the 3-points angle measurement.
 */
public class DefaultROIUtils implements ROIUtils {
	
	/**
	 * Slice size of the current frame in pixels, used for clamping. It is refreshed only when the
	 * capable is a FrameCapable; otherwise values from an earlier call, initially 0, are used.
	 */
	int width, height;
	/**
	 * Written by the POINT case of getROICoordinates and by getRectangularRoiBound; the matte,
	 * line and angle helpers use locals of the same names instead.
	 */
	double x, y, w, h;
	
	/**
	 * Returns point ROIs in image coordinates: one point for POINT, two for LINE and three for
	 * ANGLE; any other type gives null. isValidImage throws before any work if the frame is
	 * unsuitable.
	 */
	@Override
	public Point2D[] getROICoordinates(ROICapable roic, ROITYPE roiType)
			throws UnsupportedOperationException {
		isValidImage(roic);
		
		XpVisualComponent imagevc = getImageVc(roic);
		if (imagevc == null)
			throw new UnsupportedOperationException("Image VC is null");
		
		switch (roiType)
		{
		// Places the point half of a 30-pixel box left of and above the image centre, so a 512x512
		// slice gives (241, 241); the image component is not used here.
		case POINT:
			Point2D pt[] = new Point2D[1];
			double w=30;
			double h=30;
			x = width * 0.5 - w / 2.0;
			y = height * 0.5 - h / 2.0;
			pt[0] = new Point2D.Double(x,y);
			return pt;
		case LINE:
			return getLineRoiPoints(imagevc);
		case ANGLE:
			return getAngleRoiPoints(imagevc);
		default:
			return null;
		}
	}
	
	/**
	 * The ellipse types reuse the bounds of their rectangle counterparts, so both kinds are placed
	 * the same way; unlisted types return null.
	 */
	@Override
	public Shape getROIPosition(ROICapable roic, ROITYPE roiType)
			throws UnsupportedOperationException {
		isValidImage(roic);
		Rectangle2D r;
		switch (roiType)
		{
		case RECTANGLE:
			return getRectangularRoiBound(roic);
		case ELLIPSE:
			r = getRectangularRoiBound(roic);
			return new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		case RECTMATTE:
			return getMatteRoiBound(roic);
		case ELLIPSEMATTE:
			r = getMatteRoiBound(roic);
			return new Ellipse2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
		default:
			return null;	
		}
	}	

	/*
	 * Small rectangle near the display center, scaled by the zoom and kept inside the image.
	 */
	protected Rectangle2D getRectangularRoiBound(ROICapable roic)
	{
		// roic must also be PanZoomCapable or this cast throws ClassCastException; dividing by the
		// zoom below makes the box smaller in image units as the zoom grows.
		double zo = ((PanZoomCapable)roic).getZoom();
		XpVisualComponent imagevc = getImageVc(roic);
		if (imagevc == null)
			throw new UnsupportedOperationException("Image VC is null");

		Dimension d = imagevc.getSize();
		// The top-left corner starts at 40% of the display size, mapped into image coordinates and
		// clamped at 0.
		Point2D dpt = new Point2D.Double(d.getWidth() * 0.4, d.getHeight() * 0.4);
		Point2D ipt = new Point2D.Double();
		imagevc.transformDisplayToImage(dpt, ipt);
		x = ipt.getX();
		if (x < 0.0)
			x = 0.0;
		y = ipt.getY();
		if (y < 0.0)
			y = 0.0;

		// The size is 10% of the display divided by zoom, then rescaled by the image-to-display
		// ratio: a 500x500 display at zoom 2 on a 512x512 slice gives 500*0.1/2 = 25, times
		// 512/500 = 25.6.
		w = d.getWidth() * 0.1 / zo;
		h = d.getHeight() * 0.1 / zo;

		w = w * ((double)width/d.getWidth());
		h = h * ((double)height/d.getHeight());

		// Moves the box back so its far edge lands on the image edge: with x = 500 and w = 25.6,
		// dx = 13.6 and x becomes 486.4.
		if ((x + w) > width) {
			double dx = x - width + w;
			x = x - dx;
		}

		if ((y + h) > height) {
			double dy = y - height + h;
			y = y - dy;
		}

		return new Rectangle2D.Double(x, y, w, h);
	}

	/*
	 * Bounds covering the central 80% of the visual component, in image coordinates.
	 */
	protected Rectangle2D getMatteRoiBound(ROICapable roic)
	{
		XpVisualComponent vc = getImageVc(roic);
		if (vc == null)
			throw new UnsupportedOperationException("Image VC is null");
		// Insets by 10% on each side so the box spans the central 80%; a 500-wide component at x 0
		// runs from 50 to 450.
		double x = vc.getX() + vc.getWidth() * 0.2 / 2.0;
		double y = vc.getY() + vc.getHeight() * 0.2 / 2.0;

		Point2D in1 = new Point2D.Double(x, y);
		Point2D in2 = new Point2D.Double(x + vc.getWidth() * 0.8, y + vc.getHeight() * 0.8);
		Point2D out1 = new Point2D.Double();
		Point2D out2 = new Point2D.Double();

		vc.transformDisplayToImage(in1, out1);
		vc.transformDisplayToImage(in2, out2);

		x = out1.getX();
		y = out1.getY();
		double w = out2.getX() - out1.getX();
		// If the transform flips an axis, the far corner maps to a smaller value, so the origin
		// moves to it and Math.abs keeps the size positive.
		if (w < 0)	x = x + w;
		double h = out2.getY() - out1.getY();
		if (h < 0)	y = y + h;

		return new Rectangle2D.Double(x, y, Math.abs(w), Math.abs(h));
	}

	/*
	 * End points of a short diagonal line around the display center, in image coordinates.
	 */
	protected Point2D[] getLineRoiPoints(XpVisualComponent vc)
	{		
		// Display points at 45% and 55% of the component size give a diagonal covering 10% of the
		// display.
		Dimension d = vc.getSize();
		Point2D[] dpts = new Point2D[2];
		dpts[0] = new Point2D.Double(d.getWidth() * 0.45, d.getHeight() * 0.45);
		dpts[1] = new Point2D.Double(d.getWidth() * 0.55, d.getHeight() * 0.55);

		Point2D ipt = new Point2D.Double();
		vc.transformDisplayToImage(dpts[0], ipt);
		double x = ipt.getX();
		// The first point is clamped only from below and the second only from above.
		if (x < 0.0) x = 0.0;
		double y = ipt.getY();
		if (y < 0.0) y = 0.0;
		dpts[0] = new Point2D.Double(x, y);


		ipt = new Point2D.Double();
		vc.transformDisplayToImage(dpts[1], ipt);
		x = ipt.getX();
		if (x >= width) x = width - 1;
		y = ipt.getY();
		if (y >= height) y = height - 1;
		dpts[1] = new Point2D.Double(x, y);

		return dpts;
	}

	/*
	 * Three points of an angle around the display center, in image coordinates.
	 */
	protected Point2D[] getAngleRoiPoints(XpVisualComponent vc)
	{
		// Vertex at 40% width and 55% height of the display, with both arms ending to its right at
		// 45% and 65% height.
		Dimension d = vc.getSize();
		Point2D[] dpts = new Point2D[3];
		dpts[0] = new Point2D.Double(d.getWidth() * 0.6, d.getHeight() * 0.45);
		dpts[1] = new Point2D.Double(d.getWidth() * 0.4, d.getHeight() * 0.55);
		dpts[2] = new Point2D.Double(d.getWidth() * 0.6, d.getHeight() * 0.65);

		Point2D[] ipts = new Point2D[3];
		for (int i = 0; i < 3; i++)
		{
			ipts[i] = new Point2D.Double();
			vc.transformDisplayToImage(dpts[i], ipts[i]);		
			double x = ipts[i].getX();
			double y = ipts[i].getY();

			// Each converted point is clamped into the image and written back into dpts, which is
			// the array returned.
			if (x < 0.0) x = 0.0;
			if (y < 0.0) y = 0.0;
			if (x > width) x = width - 1;
			if (y > height) y = height - 1;

			dpts[i] = new Point2D.Double(x, y);
		}

		return dpts;
	}

	/**
	 * Returns {text anchor, target} for a new annotation, or null when a FrameCapable has no
	 * frame. The slice size is read here because isValidImage is not called.
	 */
	@Override
	public CPoint[] getUserAnnotationCoordinates(UserAnnoCapable unnocap)
			throws UnsupportedOperationException {
		CPoint textAnchor = null, target = null;
		CPoint cpt[] = new CPoint[2];

		if (unnocap instanceof FrameCapable) {
			FrameCapable fc = (FrameCapable)unnocap;
			if (fc.getFrame() == null) return null;
			width = fc.getFrame().getSlice().width;
			height = fc.getFrame().getSlice().height;
		}

		double hw = width * 0.5;
		double hh = height * 0.5;

		XpVisualComponent imagevc = getImageVc(unnocap);
		if (imagevc == null)
			throw new UnsupportedOperationException("Image VC is null");

			// For a 3D component the half-image-size values are used as a display point and
			// converted to voxel space; the anchor is the same point moved 30 display units up and
			// left.
			if (imagevc instanceof T3DComponent) 
			{
				CPoint dpt = new CPoint(hw, hh, 0.0, CPoint.DISPLAY);
				textAnchor = new CPoint();
				target = new CPoint();
				imagevc.transform(dpt, target, CPoint.VOXEL);
				dpt.y -= 30;
				dpt.x -= 30;
				imagevc.transform(dpt, textAnchor, CPoint.VOXEL);
			}
			else
			{		
				// Otherwise the anchor starts at 90% of the half width in image space and goes
				// through display to normalized coordinates, while the target stays in image
				// coordinates at 90% of the half height. On a 512x512 slice this gives anchor
				// (230.4, 256) and target (256, 230.4).
				CPoint ipt = new CPoint(hw - hw * 0.1, hh, 0.0, CPoint.IMAGE);
				CPoint dpt = new CPoint();
				imagevc.transform(ipt, dpt, CPoint.DISPLAY);
				textAnchor = new CPoint();
				imagevc.transform(dpt, textAnchor, CPoint.NORMALIZED);

				target = new CPoint(hw, hh - hh * 0.1, 0.0, CPoint.IMAGE);

			}

		cpt[0] = textAnchor;
		cpt[1] = target;
		return cpt;
	}

	protected boolean isValidImage (Capable cap)
	{
		// Throws UnsupportedOperationException when CvUtils rejects the frame for measurement;
		// otherwise it records the slice size, so the method never returns false.
		if (cap instanceof FrameCapable){
			XpImage img = ((FrameCapable)cap).getFrame();
			if (!CvUtils.measurementsValid(img)) {
				throw new UnsupportedOperationException("Image type unsupported for measurement");
			}
			width = img.getSlice().width;
			height = img.getSlice().height;
		}

		return true;
	}


	/*
	 * Find the image visual component, following nested selection-capable containers
	 * down to the selected viewport.
	 */
	private static XpVisualComponent getImageVc(Capable c)
	{
		// XpSingularPort and T3DViewport give their image component directly; null input gives
		// null.
		if (c == null) return null;
		if (c instanceof XpSingularPort)
			return ((XpSingularPort)c).getMedicalImageVc().getImageVc();
		if (c instanceof T3DViewport)
			return (((T3DViewport) c).getT3DComponent());

		// Each SelectionCapable level yields its selected viewport and nested SelectionCapables
		// are walked into. Any other component sets c to null, so the next pass breaks out and
		// returns null.
		while (true)
		{
			JComponent comp = null;
			if (c instanceof SelectionCapable)
				comp = ((SelectionCapable)c).getViewportComponent(((SelectionCapable)c).getComponentSelection());
			else
				break;

			if ((comp instanceof SelectionCapable))
				c = (SelectionCapable)comp;
			else if (comp instanceof XpSingularPort)
				return ((XpSingularPort)comp).getMedicalImageVc().getImageVc();
			else if (comp instanceof T3DViewport)
				return (((T3DViewport) comp).getT3DComponent());
			else
				c = null;
		}

		return null;
	}

	/*
	 * Configure the ROI statistic feedback to include in description proper distance or area suffix.
	 */
	public static boolean configureROIStat (XpImage img)
	{
		// Reads this element into modality in lower case. Images that are not XpDicomObject keep a
		// null modality and count as uncalibrated.
		XpDicomElement elem = new XpDicomElement(0x0008, 0x0060);
		String modality = null;	
		boolean calibrated = false;
		
		if (img instanceof XpDicomObject) {
			((XpDicomObject)img).getValue(elem);
			modality = elem.value!=null?elem.value.toString().toLowerCase():null;		
			calibrated = !CvUtils.needCalibration((XpDicomObject)img);
		}

		// Keys get a per-modality suffix, so modality CT writes cvf.roi.distance.suffix.ct; with
		// no modality the plain keys are written. The return value tells whether the mm suffixes
		// were chosen.
		String modSuffix = modality!=null?"."+modality.toLowerCase():"";
		
		if (!calibrated) {
			CvPropertiesManager.setProperty("cvf.roi.distance.suffix"+modSuffix, " pix");
			CvPropertiesManager.setProperty("cvf.roi.area.suffix"+modSuffix, " pix2");
		}
		else {
			CvPropertiesManager.setProperty("cvf.roi.distance.suffix"+modSuffix, " mm");
			CvPropertiesManager.setProperty("cvf.roi.area.suffix"+modSuffix, " mm2");
		}
		
		return calibrated;
	}
}
