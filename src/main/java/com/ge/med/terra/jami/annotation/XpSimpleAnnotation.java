package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JComponent;

/**
 * An Annotation is the text which appears around the displayed image. Typically this text contains patient information, study information, or
 * information about the image.
 * 
 */
public class XpSimpleAnnotation extends XpAnnotationModel {

	private static final DecimalFormat df = new DecimalFormat("##0.##");
	/**
	 * Render all annotation items
	 */
	public static final int LEVEL_ALL = 0;
	/**
	 * Minimal amount needed to render annotation
	 */
	public static final int LEVEL_MINIMAL = 1;
	/**
	 * Study Date 
	 */
	public static final int STUDY_DATE = 0; 
	/**
	 * Acquired Date 
	 */
	public static final int ACQUISITION_DATE = 1; 
	
	public static final int STUDY_TIME = 2;
	public static final int ACQUISITION_TIME = 3;
	public static final int MODALITY = 4;
	public static final int MANUFACTURER = 5;
	public static final int INSTITUTION = 6;
	public static final int STATION_NAME = 7;
	public static final int STUDY_DESC = 8;
	public static final int MANUFACTURER_MOD = 9;
	public static final int PATIENT = 10;
	public static final int PATIENT_ID = 11;
	public static final int BIRTH_DATE = 12;
	public static final int SEX = 13;
	public static final int AGE = 14;
	public static final int WEIGHT = 15;
	public static final int EXAM = 16;
	public static final int SERIES = 17;
	public static final int IMAGE = 18;
	public static final int ROWS = 19;
	public static final int COLUMNS = 20;
	public static final int WWWL_KEY = 21;
	public static final int MULTI_OP_KEY = 22;
	public static final int IMAGE_DIM_KEY = 23;
	public static final int SINGLE_OP_KEY = 24;

	/** Font rendering context */
	private FontRenderContext frc = null;
	private DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private Calendar calendar = new GregorianCalendar();
	private String acq_date = "";
	private String study_date = "";
	private String acq_time = "";
	private String study_time = "";
	
	private boolean wwwlStyle = true;

	/** list of attributes this model has */
	private XpDicomElement[] header = null;
	
	/** wwwl value being used */
	private double currWW = 0;
	private double currWL = 0;
	private int imgWidth = 0;
	private int imgHeight = 0;
	private List currOperations = null;
	
	private int level = LEVEL_ALL;

	/**
	 * Create an instance that generates the given level of annotation tips
	 */
	public XpSimpleAnnotation(XpDicomObject dobj, int level) {
		this(dobj);
		this.level = level;
	}

	/**
	 * Create an instance
	 */
	public XpSimpleAnnotation(XpDicomObject dobj) {
		super(dobj);
		// The descriptions table is static and shared by every instance, so it is filled only by
		// the first constructor call.
		if (desc == null) {
			desc = new String[25];
			loadDescriptions();
		}
		setAnnotationConfig(new SimpleAnnotationConfig());
	}
	
	/**
	 * Expects a date of the form yyyyMMdd and a time of at least hhmmss; a shorter string throws
	 * from substring and a non-digit throws from parseInt, which the caller catches. The shared
	 * calendar is reused, so this is not safe to call from several threads at once.
	 */
	private Date getDate(String datestr, String timestr) {
		int year = Integer.parseInt(datestr.substring(0, 4));
		int mo = Integer.parseInt(datestr.substring(4, 6));
		int da = Integer.parseInt(datestr.substring(6, 8));
		
		int hour = Integer.parseInt(timestr.substring(0, 2));
		int min = Integer.parseInt(timestr.substring(2, 4));
		int sec = Integer.parseInt(timestr.substring(4, 6));
		
		// Calendar months are zero-based, so a month field of 03 becomes 2.
		calendar.set(year, mo-1, da, hour, min, sec);
		Date date = calendar.getTime();
		return date;
	}

	/**
	 * Falls back to the raw header strings for all four values if either date/time pair fails to
	 * parse, so a malformed acquisition value also leaves the study values unformatted.
	 */
	private void formatDateTime() {
		// acq date/time
		String str_acq_date = ""+header[ACQUISITION_DATE].value;
		String str_acq_time = ""+header[ACQUISITION_TIME].value;
		
		// study date/time
		String str_study_date = ""+header[STUDY_DATE].value;
		String str_study_time = ""+header[STUDY_TIME].value;
		try {
			Date date_acq = getDate(str_acq_date, str_acq_time);
			acq_date = ""+dateFormat.format(date_acq);
			acq_time = ""+timeFormat.format(date_acq);
			
			Date date_study = getDate(str_study_date, str_study_time);
			study_date = ""+dateFormat.format(date_study);
			study_time = ""+timeFormat.format(date_study);
		}
		catch (Exception ex) {
			acq_date = str_acq_date;
			acq_time = str_acq_time;
			study_date = str_study_date;
			study_time = str_study_time;
		}
	}
	
	/** annotation tip items of this model */
	private AnnotationTipItem[] ati = new AnnotationTipItem[25];	
	
	/**
	 * Holds the last drawn bounds of each item for hit testing; an item that stops being drawn
	 * keeps its old rectangle.
	 */
	private Rectangle2D[] rects = new Rectangle2D[25];	

	/** descriptions of this model */
	private static String[] desc = null;	
	
	/**
	 * load and cache the descriptions of this model's attributes
	 */
	private void loadDescriptions() {
		desc[PATIENT] = "Patient name";
		desc[SERIES] = "Series";
		desc[IMAGE] =  "Image number";
		desc[MANUFACTURER] = "Manufacturer";
		desc[INSTITUTION] = "Hospital name";
		desc[MODALITY] =  "Modality";
		desc[PATIENT_ID] =  "Patient id";
		desc[BIRTH_DATE] = "Patient birth date";
		desc[SEX] = "Sex";		
	 	desc[AGE] = "Age";		
	 	desc[WEIGHT] = "Weight";		
	 	desc[ROWS] = "Image rows";			
	 	desc[COLUMNS] = "Image columns";			
	 	desc[STUDY_DATE] = "Study date";		
	 	desc[ACQUISITION_DATE] = "Acquisition date";		
	 	desc[EXAM] = "Exam Id";			
		desc[ACQUISITION_TIME] =  "Acquisition time";
		desc[STUDY_TIME] =  "Study time";
		desc[STUDY_DESC] = "Study Description";
		desc[STATION_NAME] = "Station name";
		desc[MANUFACTURER_MOD] = "Manufacturer model";
		desc[WWWL_KEY] = "Window width/Window Level";
		desc[MULTI_OP_KEY] = "Multi-image operation";
		desc[IMAGE_DIM_KEY] = "Image dimensions (row X col)";
		desc[SINGLE_OP_KEY] = "Filters";
	}

	/**
	 * load tags
	 */
	@Override
	public void loadDicomTags() {
		// Runs once per instance; later calls keep the first values read.
		if (header == null) {
			// Sized 21 because only keys 0 to 20 are DICOM tags; keys 21 to 24 are computed
			// display items with no header slot.
			header = new XpDicomElement[21];
			header[STUDY_DATE] = new XpDicomElement(0x0008, 0x0020);
			header[ACQUISITION_DATE] = new XpDicomElement(0x0008, 0x0022);
			header[STUDY_TIME] = new XpDicomElement(0x0008, 0x0030);
			header[ACQUISITION_TIME] = new XpDicomElement(0x0008, 0x0032);
			header[MODALITY] = new XpDicomElement(0x008, 0x0060);
			header[MANUFACTURER] = new XpDicomElement(0x008, 0x0070);
			header[INSTITUTION] = new XpDicomElement(0x008, 0x0080);
			header[STATION_NAME] = new XpDicomElement(0x008, 0x1010);
			header[STUDY_DESC] = new XpDicomElement(0x008, 0x1030);
			header[MANUFACTURER_MOD] = new XpDicomElement(0x008, 0x1090);
			header[PATIENT] = new XpDicomElement(0x0010, 0x0010);
			header[PATIENT_ID] = new XpDicomElement(0x0010, 0x0020);
			header[BIRTH_DATE] = new XpDicomElement(0x0010, 0x0030);
			header[SEX] = new XpDicomElement(0x0010, 0x0040);
			header[AGE] = new XpDicomElement(0x0010, 0x1010);
			header[WEIGHT] = new XpDicomElement(0x0010, 0x1030);
			header[EXAM] = new XpDicomElement(0x0020, 0x0010);
			header[SERIES] = new XpDicomElement(0x0020, 0x0011);
			header[IMAGE] = new XpDicomElement(0x0020, 0x0013);
			header[ROWS] = new XpDicomElement(0x0028, 0x0010);
			header[COLUMNS] = new XpDicomElement(0x0028, 0x0011);
			
			XpDicomObject dicomObj = getDicomObject();	
			dicomObj.getValues(header);
			formatDateTime();
			String modality = ""+header[MODALITY].value;
			// A PT modality switches the bottom-right line from width/level to a min/max range.
			if (modality.equals("PT")) {
				wwwlStyle = false;
			}
		}
	}

	/**
	 * Draw the line in the normal left-justified fashion. Via the rectangle bounds it is also configured by "insideAnnotation"
	 * 
	 * @param g2
	 *            the graphics to draw into
	 * @param vp
	 *            the bounds ofthe view's rect
	 * @param o
	 *            the object to draw. Only toString() is called.
	 * @param y
	 *            the y position at which to draw
	 * @return the height drawn of the line
	 */
	private int drawLine(int key, Graphics2D g2, Rectangle vp, Object o, int y) {
		if (o != null) {
			int x = (int) vp.getX() + getMargin();
			String str = o.toString();

			FontRenderContext frc = g2.getFontRenderContext();
			Rectangle2D b = g2.getFont().getStringBounds(str, frc);
			line(g2, str, x, y);
			
			// this rectangle annotation map only allows 1 rectangle. Could prove to be limiting.
			Rectangle2D r = rects[key];
			if (r == null) {
				r = rects[key] = new Rectangle2D.Double();
			}
			
			double h = b.getHeight();
			
			// The stored rectangle runs from baseline minus height down to the baseline, matching
			// the text area used by insideAnnotation.
			r.setRect(x, y - h, b.getWidth(), h);
			// Returning 0 for a null value means the next line is drawn at the same y.
			return (int) b.getHeight();
		}
		return 0;
		
	}

	/**
	 * Draw the line in the normal right-justified fashion. Via the rectangle bounds it is also configured by "insideAnnotation"
	 * 
	 * @param g2
	 *            the graphics to draw into
	 * @param vp
	 *            the bounds ofthe view's rect
	 * @param o
	 *            the object to draw. Only toString() is called.
	 * @param y
	 *            the y position at which to draw
	 * @return the height drawn of the line
	 */
	private int drawRJLine(int key, Graphics2D g2, Rectangle vp, Object o, int y) {
		if (o != null) {
			double width = vp.getWidth();
			
			FontRenderContext frc = g2.getFontRenderContext();
			String str = o.toString();
			Rectangle2D b = g2.getFont().getStringBounds(str, frc);
			
			// Measured from the width alone, ignoring vp's x, so it right-aligns only when the
			// bounds start at x 0; keeps a 2 pixel gap from the edge.
			int x = (int)(width - b.getWidth() - 2);
			line(g2, str, x, y);
			
			// this rectangle annotation map only allows 1 rectangle. Could prove to be limiting.
			Rectangle2D r = rects[key];
			if (r == null) {
				r = rects[key] = new Rectangle2D.Double();
			}
			
			double h = b.getHeight();
			r.setRect(x, y - h, b.getWidth(), h);
			return (int) b.getHeight();
		}
		return 0;
	}

	
	private static int num = 0;
	
	/**
	 * Place annotation for image in bounds.
	 * 
	 * @param g
	 *            the graphics 2D from the screen. This is needed for annotation rects to work properly.
	 * @param bounds
	 *            the location to place annotation
	 * @see #insideAnnotation
	 */
	@Override
	public void drawAnnotation(Graphics g, Rectangle bounds) {
		boolean paintAll = true;
		int w = (int)bounds.getWidth();
		int h = (int)bounds.getHeight();
		// Views narrower than 200 or shorter than 180 get only the window line, as does
		// LEVEL_MINIMAL.
		if (w < 200 || h < 180) {			
			paintAll = false;
		}
		else if (level == LEVEL_MINIMAL) {			
			paintAll = false;
		}
		Graphics2D g2 = (Graphics2D)g;
		
		Rectangle vp = bounds;
		final int height = (int)vp.getHeight();
		final int width = (int)vp.getWidth();
		
		int bottomY = height - getMargin();

		Font saveFont = g.getFont();
	
		XpAnnotationPolicy policy = XpAnnotationModel.getAnnotationPolicy();
		if (policy != null) {
			Font f = policy.getAnnotationFont(w, h);
			g.setFont(f);
		}
		
		int y = (int) vp.getY() + getMargin();
		
		// The first line is placed 15 below the top margin; each later line is offset by the
		// height returned for the line before it.
		int lineSpacing = 15;

		// LEFT SIDE

		if (paintAll && header != null) {
		
			lineSpacing = drawLine(PATIENT, g2, vp, header[PATIENT].value, y += lineSpacing);
			lineSpacing = drawLine(EXAM, g2, vp, "Ex: "+header[EXAM].value, y += lineSpacing);
			lineSpacing = drawLine(SERIES, g2, vp, "Se: "+header[SERIES].value, y += lineSpacing);
			lineSpacing = drawLine(IMAGE, g2, vp, "Im: "+getImageIdDesc(), y += lineSpacing);
			lineSpacing = drawLine(AGE, g2, vp, header[AGE].value, y += lineSpacing);
			lineSpacing = drawLine(SEX, g2, vp, header[SEX].value, y += lineSpacing);
			lineSpacing = drawLine(BIRTH_DATE, g2, vp, header[BIRTH_DATE].value, y += lineSpacing);
			lineSpacing = drawLine(WEIGHT, g2, vp, header[WEIGHT].value, y += lineSpacing);
	
			// Bottom-left lines stack upward from bottomY, so the first one sits on the bottom
			// margin.
			lineSpacing = 0;
	
			lineSpacing = drawLine(ACQUISITION_TIME, g2, vp, acq_time, bottomY -= lineSpacing);
			lineSpacing = drawLine(STUDY_TIME, g2, vp, study_time, bottomY -= lineSpacing);
			lineSpacing = drawLine(ACQUISITION_DATE, g2, vp, acq_date, bottomY -= lineSpacing);
			lineSpacing = drawLine(STUDY_DATE, g2, vp, study_date, bottomY -= lineSpacing);
			lineSpacing = drawLine(INSTITUTION, g2, vp, header[INSTITUTION].value, bottomY -= lineSpacing);
	
			// RIGHT SIDE
	
			lineSpacing = 15;
			y = (int) vp.getY() + getMargin();
	
			lineSpacing = drawRJLine(MANUFACTURER, g2, vp, header[MANUFACTURER].value, y += lineSpacing);
			lineSpacing = drawRJLine(MODALITY, g2, vp, header[MODALITY].value, y += lineSpacing);
			lineSpacing = drawRJLine(MANUFACTURER_MOD, g2, vp, header[MANUFACTURER_MOD].value, y += lineSpacing);
			lineSpacing = drawRJLine(STATION_NAME, g2, vp, header[STATION_NAME].value, y += lineSpacing);
			lineSpacing = drawRJLine(STUDY_DESC, g2, vp, header[STUDY_DESC].value, y += lineSpacing);
		}
		
		// Resets so the window line is drawn exactly at the bottom margin and later lines stack
		// above it.
		lineSpacing = 0;
		y = height - getMargin();
		
		// BOTTOM RIGHT
		if (wwwlStyle) {
			lineSpacing = drawRJLine(WWWL_KEY, g2, vp, "W: "+df.format(currWW)+ "  L: "+df.format(currWL), y -= lineSpacing);
		}
		else 
		{
			// Half the window on each side of the level; for example W 400, L 40 gives Min -160
			// and Max 240.
			double HWW = currWW*.5;
			double min = currWL - HWW;
			double max = currWL + HWW;
			lineSpacing = drawRJLine(WWWL_KEY, g2, vp, "Min: "+df.format(min)+ " Max: "+df.format(max), y -= lineSpacing);
		}
		if (paintAll) {
			lineSpacing = drawRJLine(IMAGE_DIM_KEY, g2, vp, ""+imgWidth+" x "+imgHeight, y -= lineSpacing);
	
			if (currOperations != null) {
				int size = currOperations.size();
				String ops = "";
				boolean first = true;
				for(int i=0;i<size;i++) {
					XpImageOp iop = (XpImageOp)currOperations.get(i);
					if (first)
						ops = iop.getImageOpName();
					else 
						ops += ","+iop.getImageOpName();
					first = false;
				}

				lineSpacing = drawRJLine(SINGLE_OP_KEY, g2, vp, ops, y -= lineSpacing);
			}
		}
		
		// Restores the caller's font, which the policy may have replaced.
		g.setFont(saveFont);
	}

	/**
	 * Gets the image id description
	 */
	public final String getImageIdDesc() {
		return ""+header[IMAGE].value;
	}
	
	/** simple AnnotationTip class */
	static private class AnnotationTipItem {
		/** region in image that the Annotation tip covers */
		public Rectangle2D r;
		AnnotationTipItem() {
			r = new Rectangle2D.Double();
		}	
	}
	
	/** From Annotation. Reports if (x,y) is inside Annotation region */
	@Override
	public int insideAnnotation(int x, int y) {
		// Returns the lowest key whose rectangle contains the point, or -1 if none does.
		int len = rects.length;
		for (int i=0;i<len;i++) {
			Rectangle2D r = rects[i];
			if (r != null) {
				if (rects[i].contains(x, y)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Get the description of the annotation item at key
	 */
	@Override
	public String getTooltip(int key) {
		// Keys in range without a loaded description return null.
		if (key >= 0 && key < 25) {
			return desc[key];
		}
		return "Simple Annotation";
	}

	/** simple config */
	private class SimpleAnnotationConfig implements XpAnnotationConfig {
		@Override
		public final void configAnnotation(XpAnnotationVc avc, JComponent jc) {
			// The component must implement both XpImageRenderAttributesOwner and FrameOwner or the
			// casts throw ClassCastException.
			XpImageRenderAttributesOwner iraowner = (XpImageRenderAttributesOwner)jc;
			XpImageRenderAttributes ira = iraowner.getImageRenderAttributes();
			currWW = ira.getWindowWidth();
			currWL = ira.getWindowLevel();
			currOperations = ira.getImageOperations();

			FrameOwner fowner = (FrameOwner) jc;
			XpImage img = fowner.getFrame();
			// Keeps the previous dimensions when there is no frame or slice.
			if (img != null) {
				XpSlice slice = img.getSlice();
				if (slice != null) {
					imgWidth = slice.width;
					imgHeight = slice.height;
				}
			}

		}
	}
}
