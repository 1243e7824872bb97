/*
 * Fills an annotation model with text for 2D medical image viewers: orientation letters for the
 * four viewport edges, window width and level or PET window min and max, zoom, colormap and filter
 * descriptions, up to three ROI info labels, and a point marker's RAS readout. configAnnotation is
 * the entry point. It casts the given component to XpMedicalImage2DVc and calls setRASCorners,
 * setRenderAttributes and setROIInfo in that order, and each of these returns early if the model
 * is null. The scratch points, the size holder, roiStat and the RAS helper are instance fields
 * reused on every call. The nested slider handlers open a vertical slider popup on a mouse press
 * and write zoom, window width or window level back to the viewer.
 */
package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageOrientation;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpMedicalImage2DVc;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.InfoLabelReporter;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.marker.XpPointMarker;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;
import com.ge.med.terra.jami.roi.j3d.Xp3DRoiVc;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.image.IndexColorModel;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public abstract class XpMRCTApdAnnotationConfig implements XpAnnotationConfig {
	
	/**
	 * Sizes roiStat and must not exceed roiPropName's length, because setROIInfo indexes both
	 * arrays up to this bound.
	 */
	private static final int MAX_ROI_RESULTS = 3;
	private static final String[] roiPropName = new String[] {"roiResult1", "roiResult2", "roiResult3"};
	private static final DecimalFormat rasf = new DecimalFormat( "###0.00" );
	/**
	 * pads[n] holds n spaces; setROIInfo indexes it with a length difference, so that difference
	 * must stay below the array length of 10.
	 */
	private static final String[] pads = new String[] { "", " ", "  ", "   ", "    ", "     ", "      ", "       ", "        ", "         " };

	private Dimension size = new Dimension();
	private CPoint disp_pt = new CPoint(CPoint.DISPLAY);
	private CPoint img_pt = new CPoint(CPoint.IMAGE);
	/**
	 * setRASCorners fills slots 0 to 2 with the viewport's top-left, top-right and bottom-right
	 * corners in RAS.
	 */
	private CPoint cornerPts[] = new CPoint[4];
	private String roiStat[] = new String[MAX_ROI_RESULTS];
	private XpRASAnnotation rasAnno = new XpRASAnnotation();
	
	public XpMRCTApdAnnotationConfig() {
		for (int i=0; i<cornerPts.length; i++)
			cornerPts[i] = new CPoint(CPoint.RAS);
	}
	
	/**
	 * Clamps the point to [0,w] by [0,h] so that viewport corners outside the image map onto the
	 * image border; for example, with w=512, x=-12.5 becomes 0 and x=600 becomes 512. With no
	 * slice, w and h are 0 and every point collapses to (0,0).
	 */
	private void clipImagePoint(CPoint pt, int w, int h) {
		if (pt.x < 0.0) pt.x = 0.0; else
		if (pt.x > w)   pt.x = w;
		if (pt.y < 0.0) pt.y = 0.0; else
		if (pt.y > h)   pt.y = h;
	}
	
	/**
	 * Maps the viewport corners from display to image to RAS and lets XpRASAnnotation derive a
	 * label for each edge. If either transform is missing, all four properties are set to null,
	 * which replaces labels from an earlier image.
	 */
	protected void setRASCorners(XpAnnotationVc avc, XpVisualComponent viewport) {
		XpAnnotationModel am = avc.getAnnotationModel();
		if (am == null) return;
		
		// image -> RAS and display -> image transforms
		CTransform tir = viewport.getTransform( CPoint.IMAGE, CPoint.RAS );
		CTransform tdi = viewport.getTransform( CPoint.DISPLAY, CPoint.IMAGE );
		String rasSouth = null;
		String rasNorth = null;
		String rasEast  = null;
		String rasWest  = null;
		if (tir != null && tdi != null) {
			viewport.getSize( this.size );
			int w = this.size.width;
			int h = this.size.height;
			int iw = 0;
			int ih = 0;

			// Requires the viewport to implement FrameOwner. Without a frame or slice, iw and ih
			// stay 0.
			FrameOwner fowner = (FrameOwner)viewport;
			XpImage img = fowner.getFrame();
			if (img != null) {
				XpSlice slice = img.getSlice();
				if (slice != null) {
					iw = slice.width;
					ih = slice.height;
				}
			}
			
			// The corner order matches XpRASAnnotation.set(ul, ur, br): display (0,0), (w,0), then
			// (w,h). The fourth corner is derived there as br plus (ul minus ur).
			disp_pt.setLocation(0.0, 0.0, 0.0);
			tdi.transform( disp_pt, img_pt );
			clipImagePoint(img_pt, iw, ih);
			tir.transform( img_pt, cornerPts[0] );

			disp_pt.setLocation(w, 0.0, 0.0);
			tdi.transform( disp_pt, img_pt );
			clipImagePoint(img_pt, iw, ih);
			tir.transform( img_pt, cornerPts[1] );

			disp_pt.setLocation(w, h, 0.0);
			tdi.transform( disp_pt, img_pt );
			clipImagePoint(img_pt, iw, ih);
			tir.transform( img_pt, cornerPts[2] );

			// We have the three corners of the image, compute their A/P, R/L, and S/I
			// annotations. These are put in "rasSouth", "rasNorth", etc.
			rasAnno.set( cornerPts[0], cornerPts[1], cornerPts[2] );
			rasNorth = rasAnno.getNorth();
			rasSouth = rasAnno.getSouth();
			rasEast = rasAnno.getEast();
			rasWest = rasAnno.getWest();
		}
		am.setProperty("rasSouth", rasSouth);
		am.setProperty("rasNorth", rasNorth);
		am.setProperty("rasEast", rasEast);
		am.setProperty("rasWest", rasWest);
	}

	protected void setRenderAttributes(XpAnnotationVc avc, XpImageRenderAttributesOwner iraOwner) {
		XpAnnotationModel am = avc.getAnnotationModel();
		XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
		if (am == null || ira == null) return;

		// The casts drop the fraction, so a width of 399.7 is shown as 399.
		long ww = (long)ira.getWindowWidth();
		long wl = (long)ira.getWindowLevel();
		double zoom = ira.getZoom();
		IndexColorModel icm = ira.getColormap();
		List ops = ira.getImageOperations();
		boolean setGSE = false;

		am.setProperty("windowWidth", (int)ww);
		am.setProperty("windowLevel", (int)wl);
		am.setProperty("zoomFactor", zoom);
		// Three-space defaults are written first so that stretch and filter text from a previous
		// image is replaced when this one has no matching colormap or no filters.
		am.setProperty("currentFilterDescription", "   ");
		am.setProperty("stretchDescription", "   ");

		if (icm != null) {
			// The colormap's string form is searched for g1, g2 or g3, and only on a match does
			// that whole string become the stretch description.
			String ctableName = "" + icm;
			if ((ctableName.indexOf("g1") != -1) || (ctableName.indexOf("g2") != -1) || (ctableName.indexOf("g3") != -1)) {
				setGSE = true;
			}
			if (setGSE)				{
				am.setProperty("stretchDescription", ctableName);
			}
		}

		// Filter names are joined with single spaces in list order, so ops [A, B] give "A B". An
		// empty list leaves filters null, and the default stays.
		if (ops != null) {
			int len = ops.size();
			String filters = null;
			for (int i = 0; i < len; i++) {
				XpImageOp iop = (XpImageOp) ops.get(i);
				if (i == 0) filters = "" + iop.getImageOpName();
				else        filters = filters + " " + iop.getImageOpName();
			}
			if (filters != null) {
				am.setProperty("currentFilterDescription", filters);
			}
		}
	}
	
	/**
	 * Scans the direct children of jc in z-order. It keeps the first three non-null ROI labels in
	 * roiStat and writes the RAS and value readout of any point marker.
	 */
	protected void setROIInfo(XpAnnotationVc avc, JComponent jc) {
		XpAnnotationModel am = avc.getAnnotationModel();
		if (am == null) return;
		int nroi = 0;
		int childCount = jc.getComponentCount();
		for (int i = 0; i < childCount; i++) {
			Component c = jc.getComponent( i );
			// The && binds tighter than ||, so this reads as (ROI vc with statistics shown) or any
			// InfoLabelReporter. The branch order below decides the label source when a child
			// matches several types.
			if (c instanceof XpImageRoiVc  &&  XpStatisticsRoi.isShowStatistics()
					|| c instanceof InfoLabelReporter
			) {
				String label = null;
				if (c instanceof Xp3DRoiVc) {
					Xp3DRoiVc x3dvc = (Xp3DRoiVc) c;
					if (x3dvc.isRoiVisible())
						label = x3dvc.getInfoLabel();
				} else if (c instanceof InfoLabelReporter) {
					label = ((InfoLabelReporter) c).getInfoLabel();
				} else {
					XpImageRoiVc rvc = (XpImageRoiVc) c;
					if (rvc.isVisible()) {
						RoiActor ra = rvc.getRoiActor();
						if (ra instanceof InfoLabelReporter) {
							InfoLabelReporter ilr = (InfoLabelReporter) ra;
							label = ilr.getInfoLabel();
						}
					}
				}
				if (label != null) {
					// Collection stops once three labels are stored; later children, including
					// point markers, are then not visited.
					roiStat[nroi] = label;
					if (++nroi >= MAX_ROI_RESULTS)
						break;
				}
			} else if (c instanceof XpPointMarker) {
				// Every marker writes the same four properties, so the last one reached wins. A
				// negative coordinate flips its sign and letter: x = -3.456 gives "L 3.46mm".
				XpPointMarker pm = (XpPointMarker) c;
				CPoint cp = pm.getRAS();
				double value = pm.getValue();
				String R = "R ";
				String A = "A ";
				String S = "S ";
				String V = "V = ";
				double r = cp.x;
				double a = cp.y;
				double s = cp.z;
				if (r < 0) { r = -r; R = "L "; }
				if (a < 0) { a = -a; A = "P "; }
				if (s < 0) { s = -s; S = "I "; }
				R = R + rasf.format(r) + "mm";
				A = A + rasf.format(a) + "mm";
				S = S + rasf.format(s) + "mm";
				V = V + rasf.format(value);
				// All four strings are right-padded to the longest one. For example, "R 3.46mm"
				// (8), "A 120.00mm" (10), "S 0.00mm" (8) and "V = 15.00" (9) give max 10, so R and
				// S get two spaces and V gets one.
				int rlen = R.length();
				int alen = A.length();
				int slen = S.length();
				int vlen = V.length();
				int max = Math.max(rlen, alen);
				max = Math.max(max, slen);
				max = Math.max(max, vlen);
				if (max > rlen) R = R + pads[max-rlen];
				if (max > alen) A = A + pads[max-alen];
				if (max > slen) S = S + pads[max-slen];
				if (max > vlen) V = V + pads[max-vlen];
				am.setProperty("reportPixel_R", R);
				am.setProperty("reportPixel_A", A);
				am.setProperty("reportPixel_S", S);
				am.setProperty("reportPixel_V", V);
			}
		}
		
		// Slots with a label are written, and the rest are set to an empty string so that labels
		// from an earlier call disappear.
		if (nroi > 0) {
			// Only set properties for which we have data
			for (int i = 0; i < nroi; i++)
				am.setProperty(roiPropName[i], roiStat[i]);
		}
		for (int i = nroi; i < MAX_ROI_RESULTS; i++)
			am.setProperty(roiPropName[i], "");
	}
	
	/**
	 * Throws ClassCastException before the null-model check if jc is not an XpMedicalImage2DVc.
	 * Corners and render attributes read mivc itself, while ROI info scans the children of its
	 * image vc.
	 */
	public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
		XpAnnotationModel am = avc.getAnnotationModel();
		XpMedicalImage2DVc mivc = (XpMedicalImage2DVc)jc;
		XpVisualComponent viewport = mivc.getImageVc();
		if (am == null) return;
		
		// do specific processing of MR/CT renders
		setRASCorners( avc, mivc );
		setRenderAttributes( avc, mivc );
		XpImageOrientation ior = mivc.getDisplayOrientation();
		if (ior != null){
			String iorStr = ior.toString();
			am.setProperty("currentOrientation", iorStr);
		}
		setROIInfo(avc, viewport);
	}
	
	/**
	 * MR, CT and CTScout use the base behaviour unchanged.
	 */
	public static class MR extends XpMRCTApdAnnotationConfig {}
	public static class CT extends XpMRCTApdAnnotationConfig {}
	public static class CTScout extends XpMRCTApdAnnotationConfig {}
	
	/**
	 * Requires jc to implement XpImageRenderAttributesOwner, XpVisualComponent and FrameOwner. It
	 * writes windowMin and windowMax in place of width and level, and it never calls
	 * setRenderAttributes, so no filter or stretch text is set.
	 */
	public static class PETFull extends XpMRCTApdAnnotationConfig {
		
		public void configAnnotation(XpAnnotationVc avc, JComponent jc) {
			XpAnnotationModel am = avc.getAnnotationModel();
			if (am == null) return;

			XpImageRenderAttributesOwner iraOwner = (XpImageRenderAttributesOwner)jc;
			XpVisualComponent vc = (XpVisualComponent)jc;
			FrameOwner fowner = (FrameOwner)jc;
			
			// DICOM element (0054,1001) holds the pixel units. It is read from the current frame
			// only when that frame is non-null.
			XpDicomElement wwwlUnits = new XpDicomElement(0x0054, 0x1001);
			XpImage xi = fowner.getFrame();
			XpDicomObject dobj = (XpDicomObject)xi;
			if (dobj != null)
				dobj.getValue( wwwlUnits );
						
			// do specific processing of MR/CT renders
			setRASCorners( avc, vc );

			// do specific processing of PET renders
			if (jc instanceof XpMedicalImage2DVc) {
				XpMedicalImage2DVc mivc = (XpMedicalImage2DVc) jc;
				XpVisualComponent viewport = mivc.getImageVc();
				setROIInfo(avc, viewport);
				
				XpImageRenderAttributes ira = iraOwner.getImageRenderAttributes();
				double wMax = 0.0;
				double wMin = 0.0;
				
				String windowingUnits = wwwlUnits.getStringValue();
				// With BQML units, the bounds are divided by 1000, so 5000 Bq/ml is shown as 5.0;
				// any other or absent unit leaves them raw.
				if(windowingUnits != null && windowingUnits.compareTo("BQML") == 0)//Bq/ml
				{
					wMax = ira.getWindowMax()/1000.0;	//Bq/ml displayed in kBq/ml
					wMin = ira.getWindowMin()/1000.0;	//Bq/ml displayed in kBq/ml
				}
				else
				{
					wMax = ira.getWindowMax();
					wMin = ira.getWindowMin();
				}
				double zoom = ira.getZoom();
				
				if (jc instanceof XpMedicalImage2DVc) {
					XpMedicalImage2DVc mivc1 = (XpMedicalImage2DVc) jc;
					XpImageOrientation ior = mivc1.getDisplayOrientation();
					// String concatenation writes "null" when there is no orientation, where the
					// base class leaves the property untouched.
					String iorStr = ""+ior;
					am.setProperty("currentOrientation", iorStr);
				}

				am.setProperty("windowMin", wMin);
				am.setProperty("windowMax", wMax);
				am.setProperty("zoomFactor", zoom);
			}
		}
		
	}
	
	// abstract super class for interactive annotation handlers
	private static abstract class ActiveAnnotHandler extends MouseInputAdapter implements MouseInputListener
	{
	}
	
	// super class for slider-based annotation handlers
	private static class SliderAnnotHandler extends ActiveAnnotHandler
	{
		/**
		 * All slider popups share this preferred size: 20 wide and 100 tall.
		 */
		private static Dimension pdim = new Dimension(20, 100);
		protected JPopupMenu     jpm    = null;
		protected JSlider        slider = null;
		/**
		 * Set on each mouse press; until then the change listeners ignore slider movement.
		 */
		protected XpMedicalImage2DVc mivc = null;
		
		public SliderAnnotHandler(String title, int min, int max, int value)
		{
			super();
			jpm = new JPopupMenu(title);
			slider = new JSlider(JSlider.VERTICAL, min, max, value);
			slider.setPaintLabels(true);
			slider.setPaintTrack(true);
			slider.setPreferredSize(pdim);
			jpm.add(slider);
		}
		
		protected void setSliderChangeListener(ChangeListener cl)
		{
			slider.addChangeListener(cl);
		}
	}
	
	// MagAnnotHandler: for use with active magnification annotation.  Creates a popup
	// menu with a slider bar to allow setting the magnification.
	private static class MagAnnotHandler extends SliderAnnotHandler
	{
		/**
		 * The slider midpoint (MAX+MIN)/2 = 11 stands for zoom 1.0, so 21 gives about 1.91 and 1
		 * gives about 0.09.
		 */
		final private static int MAX = 21;
		final private static int MIN = 1;
		
		public MagAnnotHandler()
		{
			super("Magnification", MIN, MAX, (MAX+MIN)/2);
	        this.setSliderChangeListener( new ChangeListener() {
				public void stateChanged( ChangeEvent ce ) {
	                JSlider slider = (JSlider) ce.getSource();
	                int value = slider.getValue();
	                if (mivc != null) {
	                	XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
	                	int mid = (MAX+MIN)/2;
	                	// The linear map from slider value to zoom: value / 11.
	                	double zoom = value / (double)mid;
	                	ira.setZoom(zoom);
	                	mivc.setImageRenderAttributes(ira);
	                	mivc.repaint();
	                }
	            }
			});
		}

		public final void mousePressed( MouseEvent e ) {
			int x = e.getX();
			int y = e.getY();
			XpAnnotationVc avc = (XpAnnotationVc)e.getSource();
			mivc = (XpMedicalImage2DVc)avc.getParent();
			XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
            int mid = (MAX+MIN)/2;
            // This inverts the zoom map with truncation, so zoom 1.5 gives 16 (from 16.5). If that
            // differs from the slider's current value, setValue fires the listener, which writes
            // 16/11 ≈ 1.45 back as the new zoom.
            int value = (int)(ira.getZoom() * mid);
            if (value<1)   value=1;
            // The bound 21 equals MAX; zoom 2.0 maps to 22 and is clamped here.
            if (value>21)  value=21;
			slider.setValue(value);
            // The popup opens 50 pixels above the press point; the window popups also shift 25
            // pixels left.
            jpm.show(avc, x, y-50);
		}
	}
	
	// WWAnnotHandler: for use with active window width annotation.  Creates a popup
	// menu with a slider bar to allow setting the window width.
	private static class WWAnnotHandler extends SliderAnnotHandler
	{
		public WWAnnotHandler()
		{
			// Window width range 10 to 4096, starting at 1000.
			super("Window width", 10, 4096, 1000);
	        this.setSliderChangeListener( new ChangeListener() {
				public void stateChanged( ChangeEvent ce ) {
	                JSlider slider = (JSlider) ce.getSource();
	                int value = slider.getValue();
	                if (mivc != null) {
	                	XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
	                	ira.setWindowWidth(value);
	                	mivc.setImageRenderAttributes(ira);
	                	mivc.repaint();
	                }
	            }
			});
		}

		public final void mousePressed( MouseEvent e ) {
			int x = e.getX();
			int y = e.getY();
			XpAnnotationVc avc = (XpAnnotationVc)e.getSource();
			mivc = (XpMedicalImage2DVc)avc.getParent();
			XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
			// The slider's default model clamps values outside 10 to 4096. A changed value fires
			// the listener, which writes the clamped width back.
			int value = (int)ira.getWindowWidth();
			slider.setValue(value);
            jpm.show(avc, x-25, y-50);
		}
	}
	
	// WLAnnotHandler: for use with active window level annotation.  Creates a popup
	// menu with a slider bar to allow setting the window level.
	private static class WLAnnotHandler extends SliderAnnotHandler
	{
		public WLAnnotHandler()
		{
			// The level slider uses the same 10 to 4096 range as width.
			super("Window level", 10, 4096, 1000);
	        this.setSliderChangeListener( new ChangeListener() {
				public void stateChanged( ChangeEvent ce ) {
	                JSlider slider = (JSlider) ce.getSource();
	                int value = slider.getValue();
	                if (mivc != null) {
	                	XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
	                	ira.setWindowLevel(value);
	                	mivc.setImageRenderAttributes(ira);
	                	mivc.repaint();
	                }
	            }
			});
		}

		public final void mousePressed( MouseEvent e ) {
			int x = e.getX();
			int y = e.getY();
			XpAnnotationVc avc = (XpAnnotationVc)e.getSource();
			mivc = (XpMedicalImage2DVc)avc.getParent();
			XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
			// The level is truncated to an int before it is handed to the slider.
			int value = (int) ira.getWindowLevel();
			slider.setValue(value);
            jpm.show(avc, x-25, y-50);
		}
	}
}
