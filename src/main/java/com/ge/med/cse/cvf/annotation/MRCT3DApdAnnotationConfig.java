/*
 * Fills the annotation model of a 3D CT or MR view with text: orientation labels for the four
 * edges, window width and level, view type, slab thickness and spacing, field of view, image
 * center and frame number. configAnnotation calls the setters in a fixed order, and
 * setT3DRASCorners must precede setThkSpacing and setImageCenter because it rebuilds the shared
 * slice from the camera. Those two then classify that slice's plane type. The camera vectors,
 * corners and slice are reused fields overwritten on every call. J3DAnnotation selects this
 * configuration for CT and MR objects, and J3DAnnotationGenerator records its annotations so that
 * reset can dispose them.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApStyle;
import com.ge.med.cse.cvf.idc.ViewTypeCapable;
import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.annotation.XpAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;
import com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpRASAnnotation;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * t3d annotation configuration for mpr view.
 *
 */
public class MRCT3DApdAnnotationConfig extends XpMRCTApdAnnotationConfig {

	/** The center format. */
	protected DecimalFormat centerFormat = new DecimalFormat();
	
	/** The thickness format. */
	protected DecimalFormat thicknessFormat = new DecimalFormat();
	
	/** The dfov format. */
	protected DecimalFormat dfovFormat = new DecimalFormat();
	
	
	/**
	 * Reused buffer that tc.getSize fills with the component's pixel size.
	 */
	private Dimension size = new Dimension();
	
	/**
	 * Turns the three slice corners into the north, south, east and west labels.
	 */
	private XpRASAnnotation rasAnno = new XpRASAnnotation();
	private double[] up = new double[3];
	private double[] lookpt = new double[3];
	private double[] eyept = new double[3];
	/**
	 * Corner points shared by slice and rasAnno, rewritten in place by setT3DRASCorners.
	 */
	private CPoint[] cornerPts = new CPoint[3];
	/**
	 * Orthonormal camera basis filled by calc_cam: v is the view direction, r the sideways axis
	 * and u the recomputed up.
	 */
	private JnVector3d u = new JnVector3d();
	private JnVector3d r = new JnVector3d();
	private JnVector3d v = new JnVector3d();

	private XpSlice slice = null;
	
	/**
	 * T3D annotation config.
	 */
	public MRCT3DApdAnnotationConfig() {
		System.err.println(">>>>>>>>>>>>>>>>>>> MprAnnotationConfig <<<<<<<<<<<<<<<<<<<<<");
		//formats for center
		centerFormat.setMinimumFractionDigits(2);
		centerFormat.setMaximumFractionDigits(2);
		// The empty negative prefix drops the minus sign, so -12.3 prints as 12.30; setImageCenter
		// shows the sign as a direction letter instead.
		centerFormat.setNegativePrefix("");

		//format for slice thickness
		thicknessFormat.setMinimumFractionDigits(2);
		thicknessFormat.setMaximumFractionDigits(2);
		thicknessFormat.setNegativePrefix("");

		//format for dfov
		dfovFormat.setMinimumFractionDigits(1);
		dfovFormat.setMaximumFractionDigits(1);
		dfovFormat.setNegativePrefix("");
		
		//default slice
		cornerPts[0] = new CPoint(0,0,0,CPoint.RAS);
		cornerPts[1] = new CPoint(1,0,0,CPoint.RAS);
		cornerPts[2] = new CPoint(1,1,0,CPoint.RAS);
		// A default unit slice in the z = 0 plane gives getPlaneType something to classify before
		// the first camera-based corners exist.
		slice = new XpSlice(cornerPts[0], cornerPts[1], cornerPts[2]);
	}

	@Override
	public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
		XpAnnotationModel am = avc.getAnnotationModel();
		// The active color comes from a property defaulting to yellow, and a null from
		// CvUtils.getColor leaves the model's color unchanged.
		String str = CvPropertiesManager.getProperty("cvf.activeannotation.color", "yellow");

		if(str!=null){
			Color activeColor = CvUtils.getColor(str);
			if(activeColor!=null)
				am.setActiveForeground(activeColor);
		}
		//set key value pair "volume" to ""
		am.setProperty("volume","");
		
		// With no volume, only the active color and the empty volume entry are set before
		// returning.
		T3DComponent tc = (T3DComponent) jc;
		if(am == null || tc == null || tc.getVolume() == null)
			return;
		
		setT3DRASCorners(avc, tc);
		setRenderAttributes(avc,tc);
		setROIInfo(avc,tc);
		setView(avc,tc);
		setThkSpacing(avc,tc);
		setDfov(avc,tc);
		setImageCenter(avc,tc);
	}//configAnnotation

	/**
	 * sets the render attributes.
	 *
	 * @param avc the xp annotation view capable
	 * @param iraOwner the component holding the image render attributes
	 */
	protected void setRenderAttributes(XpAnnotationVc avc, T3DComponent iraOwner) {
		XpAnnotationModel am = avc.getAnnotationModel();
		XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();

		if (am != null && ira != null) {
			// Casting to long truncates toward zero, so 40.9 shows as 40 and -40.9 as -40.
			long ww = (long) ira.getWindowWidth();
			long wl = (long) ira.getWindowLevel();
			am.setProperty("windowWidth", (int) ww);
			am.setProperty("windowLevel", (int) wl);
		}
	}//setRenderAttributes

	/**
	 * sets the view direction
	 *
	 * @param annotationVC the xp annotation view capable
	 * @param t3Component the t3 d component
	 */
	protected void setView(XpAnnotationVc annotationVC, T3DComponent t3Component) {
		XpAnnotationModel annoModel = annotationVC.getAnnotationModel();
		// Without an enclosing ViewTypeCapable the viewtype entry is left as it was.
		ViewTypeCapable vtcap = (ViewTypeCapable) t3Component.findParentByClass(t3Component, ViewTypeCapable.class);

		if (annoModel != null && vtcap != null) {
			annoModel.setProperty("viewtype",
					vtcap.getViewType());
		}
	}//setView

	/*
	 *@param annotationVC xpannotationview capable
	 *@param t3dcomponent t3dcomponent
	 */
	protected void setThkSpacing(XpAnnotationVc annotationVC, T3DComponent t3Component) {
		XpAnnotationModel annoModel = annotationVC.getAnnotationModel();
		T3DViewport viewport = (T3DViewport)t3Component.getParent();
		//set the viewport
		if(annoModel!=null && viewport != null){
			String thkvalue;
			String rendervalue;
			String strRenderStyle = viewport.getRenderStyle();
			// Full-volume styles show only their style name, with blank thickness and spacing.
			if(strRenderStyle.equals("VOLUME") || 
					strRenderStyle.equals("FULLBODY_MIP") || strRenderStyle.equals("FULLBODY_MINIP") 
					|| strRenderStyle.equals("FULLBODY_AVERAGE")) {
				annoModel.setProperty("thickness", "");
				annoModel.setProperty("spacing", "");
				annoModel.setProperty("renderStyle", strRenderStyle);
				return;
			}
			double [] clip = new double[2];
			viewport.getViewClip(clip);

			// The slab thickness is the gap between the two view clip planes, e.g. clips 10 and 15
			// give 5.
			double thickness = Math.abs(clip[1] - clip[0]);
			short planeType = J3DGeomUtils.getPlaneType(slice);
			// oblique plane types
			boolean oblique = (planeType == J3DGeomUtils.PLANE_TYPE_OB_AXIAL || 
								planeType == J3DGeomUtils.PLANE_TYPE_OB_CORONAL || 
								planeType == J3DGeomUtils.PLANE_TYPE_OB_SAGITTAL);

			// The smallest slice thickness for the volume and camera direction, with the oblique
			// flag passed along.
			double minThickness = Math.abs(J3DGeomUtils.getMinSliceThickness(
					viewport.getVolume(),
					viewport.getLookPoint(null),
					viewport.getEyePoint(null), oblique));
			
			
			// A slab is shown only when thicker than the minimum and the style does not start with
			// REFORMAT, e.g. 5 against 1.25 under a MIP style gives "5.00mm" and the style;
			// otherwise the minimum is shown and the style left blank.
			if(thickness>minThickness && ! strRenderStyle.startsWith("REFORMAT")) {
				thkvalue = thicknessFormat.format(thickness)+ "mm";
				rendervalue = strRenderStyle;
			}
			else {
				thkvalue = thicknessFormat.format(minThickness)+ "mm";
				rendervalue = "";
			}
			annoModel.setProperty("thickness",thkvalue);
			// Spacing always reports the minimum thickness, with a trailing space after mm.
			annoModel.setProperty("spacing",thicknessFormat.format(minThickness)+ "mm ");
			annoModel.setProperty("renderStyle",rendervalue);
		}
	}//setThkSpacing

	/**
	 *sets the Dfov and sets the dfov in the annotation model with a key value of "dfov"
	 * @param annotationVC xpannotationview capable
	 * @param t3Component t3dcomponent
	 */
	protected void setDfov(XpAnnotationVc annotationVC,
			T3DComponent t3Component) {
		XpAnnotationModel annoModel = annotationVC.getAnnotationModel();
		T3DViewport viewport = (T3DViewport)t3Component.getParent();
		if(annoModel!=null && viewport != null){
			// Width follows from height times aspect ratio, and the division by 10 matches the cm
			// label: height 250 with aspect 1.2 gives "DFOV: 30.0 x 25.0 cm".
			double dfovh = viewport.getViewHeight();
			double dfovw = viewport.getAspectRatio()*dfovh;
			String dfovVal="DFOV: "+dfovFormat.format(dfovw/10.0)+" x "+dfovFormat.format(dfovh/10.0)+" cm";
			annoModel.setProperty("dfov", dfovVal);
		}
	}//setDfov


	/**
	 * Sets the image center.
	 *
	 * @param annotationVC the xp annotation view capable
	 * @param t3Component the t3 d component
	 */
	protected void setImageCenter(XpAnnotationVc annotationVC, T3DComponent t3Component) {
		XpAnnotationModel annoModel = annotationVC.getAnnotationModel();
		T3DViewport viewport = (T3DViewport)t3Component.getParent();
		if(annoModel!=null && viewport!=null){
			double[] look = viewport.getLookPoint(null);
			String strImgCenter;
			short planeType = J3DGeomUtils.getPlaneType(slice);
			// Axial planes report z as S or I, coronal planes y as A or P, and any other plane x
			// as R or L; z = -12.3 on an axial plane gives "I: 12.30".
			if(planeType == J3DGeomUtils.PLANE_TYPE_AXIAL || planeType == J3DGeomUtils.PLANE_TYPE_OB_AXIAL) {
				if(look[2] >= 0.0) strImgCenter = "S: " + centerFormat.format(look[2]);
				else strImgCenter = "I: " + centerFormat.format(look[2]);
			}
			else if(planeType == J3DGeomUtils.PLANE_TYPE_CORONAL || planeType == J3DGeomUtils.PLANE_TYPE_OB_CORONAL) {
				if(look[1] >= 0.0) strImgCenter = "A: " + centerFormat.format(look[1]);
				else strImgCenter = "P: " + centerFormat.format(look[1]);
			}
			else {
				if(look[0] >= 0.0) strImgCenter = "R: " + centerFormat.format(look[0]);
				else strImgCenter = "L: " + centerFormat.format(look[0]);
			}
			// The oblique plane types get " (coi)" appended to the center text.
			if( planeType == J3DGeomUtils.PLANE_TYPE_OB_AXIAL || 
					planeType == J3DGeomUtils.PLANE_TYPE_OB_CORONAL || planeType == J3DGeomUtils.PLANE_TYPE_OB_SAGITTAL)
				strImgCenter += " (coi)";
			annoModel.setProperty("imagecenter",strImgCenter);
			
			FramePositioningCapable fpc = (FramePositioningCapable) viewport.getCapable(FramePositioningCapable.class.getName());
			// The zero-based frame index is shown one-based, and "0" is shown when the viewport
			// has no frame positioning capability.
			if(fpc != null)
				annoModel.setProperty("imageNumber", "" + (fpc.getFrameIndex() + 1));
			else
				annoModel.setProperty("imageNumber", "0");
		}
	}//setImageCenter
	
	//compute the north, south, east, west directions.
	@SuppressWarnings("unused")
	private void setT3DRASCorners(XpAnnotationVc avc, T3DComponent tc) {
		XpAnnotationModel am = avc.getAnnotationModel();
		if(am==null)
			return;
		
		String rasSouth=null;
		String rasNorth=null;
		String rasEast=null;
		String rasWest=null;

		tc.getSize(size);
		int w = size.width;
		int h = size.height;
		// Half the size in pixels by right shift, so 513 gives 256.
		int hw = w >> 1;
		int hh = h >> 1;
		
		double viewHeight = tc.getViewHeight();
		double aspectRatio = tc.getAspectRatio();
		double viewWidth = viewHeight*aspectRatio;
		
		// Extent per pixel on each axis, e.g. a view height of 250 over 500 pixels gives 0.5.
		double spX = viewWidth/w;
		double spY = viewHeight/h;
		
		tc.getEyePoint(eyept);
		tc.getLookPoint(lookpt);
		tc.getUp(up);
		double len = Math.sqrt(up[0]*up[0] + up[1]*up[1] + up[2]*up[2]);
		up[0] /= len;up[1] /= len;up[2] /= len;
		// Only r from calc_cam is used below; the corners step along the normalized up vector
		// passed in.
		calc_cam(eyept, lookpt, up);
		
		// Corners lie at look point plus up minus r, plus up plus r, and minus up plus r, each
		// step scaled by half the pixel count times the per-pixel extent.
		cornerPts[0].x = lookpt[0] + up[0]*spY*hh - r.x*spX*hw;
		cornerPts[0].y = lookpt[1] + up[1]*spY*hh - r.y*spX*hw;
		cornerPts[0].z = lookpt[2] + up[2]*spY*hh - r.z*spX*hw;
		
		cornerPts[1].x = lookpt[0] + up[0]*spY*hh + r.x*spX*hw;
		cornerPts[1].y = lookpt[1] + up[1]*spY*hh + r.y*spX*hw;
		cornerPts[1].z = lookpt[2] + up[2]*spY*hh + r.z*spX*hw;
		
		cornerPts[2].x = lookpt[0] - up[0]*spY*hh + r.x*spX*hw;
		cornerPts[2].y = lookpt[1] - up[1]*spY*hh + r.y*spX*hw;
		cornerPts[2].z = lookpt[2] - up[2]*spY*hh + r.z*spX*hw;
		
		// Slice and rasAnno receive the same three corners, so the labels and the plane type used
		// by the later setters describe the same plane.
		slice.setCorners(cornerPts[0],cornerPts[1],cornerPts[2]);
		rasAnno.set(cornerPts[0],cornerPts[1],cornerPts[2]);
		rasNorth = rasAnno.getNorth();
		rasSouth = rasAnno.getSouth();
		rasEast = rasAnno.getEast();
		rasWest = rasAnno.getWest();

		am.setProperty("rasSouth", rasSouth);
		am.setProperty("rasNorth", rasNorth);
		am.setProperty("rasEast", rasEast);
		am.setProperty("rasWest", rasWest);
	}//setT3DRASCorners
	
	private void calc_cam(double[] eyepoint, double[] lookpoint,
			double[] up) {
		// v points from the eye to the look point, and u starts as the negated up vector.
		v.set(lookpoint[0] - eyepoint[0], lookpoint[1] - eyepoint[1], lookpoint[2] - eyepoint[2]);
		v.normalize();
		
		u.set(-up[0], -up[1], -up[2]);
		u.normalize();
		
		// r is u cross v, then u is rebuilt as v cross r, so u, v and r are perpendicular even
		// when up is not perpendicular to the view direction.
		JnVector3d.cross(u, v, r);
		r.normalize();
		JnVector3d.cross(v, r, u);
		u.normalize();
	}//calc_cam
	
	/*
	 * Annotation that supplies this configuration for CT and MR images.
	 */

	private static class J3DAnnotation extends XpCVAnnotation {

		public J3DAnnotation(XpDicomObject mi, ApStyle apStyle) {
			super(mi, apStyle);
		}

		

		/**
		 * Gets the annotation configuration.
		 *
		 * @param apStyleClass the ap style class
		 * @return the annotation config
		 * override the existing method to provide the new annotation config
		 */
		public XpAnnotationConfig getAnnotationConfig(Class apStyleClass) {
			// The element's value is taken as a String and compared case-insensitively with ct and
			// mr; any other value, or none, falls back to the superclass configuration.
			XpDicomElement modElement = new XpDicomElement(0x0008, 0x0060);
			XpDicomObject mi = getDicomObject();
			mi.getValue(modElement);
			String modality = (String) modElement.value;
			if ((modality != null)&&(modality.equalsIgnoreCase("ct")||(modality.equalsIgnoreCase("mr"))))
				return (new MRCT3DApdAnnotationConfig());
			else return super.getAnnotationConfig();
		}
	};

	 
	/**
	 * The annotation generator.
	 */
	public static class J3DAnnotationGenerator extends
			XpCVAnnotationGenerator {
		/**
		 * Holds every annotation created since the last reset.
		 */
		private Vector amvector = new Vector();

		/**
		 * the {@inheritDoc}
		 */
		@Override
		public XpApdAnnotation createApdAnnotation(XpDicomObject dobj, ApStyle aps) {
			J3DAnnotation annot = new J3DAnnotation(dobj, aps);
			amvector.add(annot);
			return annot;

		}//createApdAnnotation

		/**
		 * the {@inheritDoc}
		 */
		@Override
		public void reset() {
			// Each recorded annotation is disposed before the list is cleared and the superclass
			// reset runs.
			int len = amvector.size();
			for (int i = 0; i < len; i++) {
				J3DAnnotation annot = (J3DAnnotation) amvector.get(i);
				annot.dispose();
			}
			amvector.clear();
			super.reset();
		}//reset
	}//J3DAnnotationGenerator
}
