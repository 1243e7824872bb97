package com.ge.med.terra.jami;

import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.XjDicomObjectFrame;
import com.ge.med.jnu.JnMatrix;
import com.ge.med.jnu.JnVector;
import com.ge.med.jnu.geom.Point2DXmlAdapter;
import com.ge.med.terra.jami.capable.CPISerializable;
import com.ge.med.terra.jami.capable.GraphicEditable;
import com.ge.med.terra.jami.filter.XpImageLut;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.roi.XpPolygonRoi;
import com.ge.med.terra.jami.roi.XpRectangularRoi;
import com.ge.med.terra.jami.roi.XpStatisticsRoi;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RectangularShape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * <p>
 * <code>XpCPI</code> is an in memory presentation domain object representation
 * which can be serialized using JAXB to persist the display parameters of a XpImageScene.
 * XpCPI retrieves both DICOM GSPS attributes and proprietary information that is
 * not defined to be in the GSPS. The hierarchy of data objects in support of XpCPI
 * serialization follows the DICOM IOD structure of the GSPS document by providing
 * the following modules:
 * <li>Displayed Area Module:
 * 	   <ul>
 *        <li>Displayed Area Selection Macro</li>
 *        <li>Graphic Layer Module</li>
 *        <li>Display Shutter Macro</li>
 *     </ul>
 * </li>
 * <li>Graphic Annotation Module
 *    <ul>
 *       <li>Graphic Object Macro</li>
 *       <li>Text Object Macro</li>
 *       <li>Bounding Box Macro</li>
 *   </ul>
 * </li>
 * <li>Presentation LUT Module
 *    <ul>
 *       <li>Softcopy VOI LUT Module</li>
 *       <li>Softcopy Presentation Module</li>
 *    </ul>
 * </li>
 * <li>Spatial Transformation Module
 * <li>Modality LUT Module (only for managing rescale slope and intercept)</li>
 * It also suppports other non-DICOM proprietary data. Additionally XpCPI lends
 * support to modularity by using a reflection API to load dynamically
 * <code>RoiActor</code> based objects corresponding to each <code>XpRoi</code>.
 * The <code>XpCPI</code> is primarily intended for supporting Grayscale Softcopy
 * Presentation states.
 */
@XmlRootElement
@XmlSeeAlso(XpCPI.DisplayedArea.class)
public class XpCPI
{
	/**
	 * These statics are scratch storage shared by every call. A DicomElement holds the value from
	 * the most recent getValue call, so it must be read right after the call that fills it.
	 */
	private static final double EPSILON = 1e-4;
	private static JnMatrix solverMatrix = new JnMatrix(3,3);
	private static JnVector solverVector = new JnVector(3);
	private static JnVector solutionX = new JnVector(3);
	private static JnVector solutionY = new JnVector(3);
	private static XpDicomElement sopInstanceUID = new XpDicomElement(0x08, 0x0018);
	private static XpDicomElement sopClassUID = new XpDicomElement(0x08, 0x0016);

	private static Point2D tempPt1 = new Point2D.Double();
	private static Point2D tempPt2 = new Point2D.Double();
	private static Point2D tempPt3 = new Point2D.Double();

	private static boolean debug = false;
	private static boolean editable = true;
	private static double SMALL_NUM = 0.001;

	private static final int VP_DIM = 512;

	public static final String SCALE_TO_FIT = "SCALE TO FIT";
	public static final String TRUE_SIZE    = "TRUE SIZE";
	public static final String MAGNIFY      = "MAGNIFY";

	public static final String LEFT   = "LEFT";
	public static final String RIGHT  = "RIGHT";
	public static final String CENTER = "CENTER";

	public static final String POINT        = "POINT";
	public static final String POLYLINE     = "POLYLINE";
	public static final String INTERPOLATED = "INTERPOLATED";
	public static final String CIRCLE       = "CIRCLE";
	public static final String ELLIPSE      = "ELLIPSE";


	public static final String RECTANGULAR  = "RECTANGULAR";
	public static final String CIRCULAR     = "CIRCULAR";
	public static final String POLYGONAL    = "POLYGONAL";

	public static final String USER         = "USER";
	public static final String AUTOMATED    = "AUTOMATED";
	public static final String BITMAP       = "BITMAP";

	public static final String IDENTITY     = "IDENTITY";
	public static final String INVERSE      = "INVERSE";

	/**
	 * Returns a list of available <code>DisplayedArea</code> presentation
	 * information items applicable to GSPS Presentation States.
	 * A valid <code>XpCPI</code> instance may contain more than one
	 * <code>DisplayedArea</code> module objects depending on the number
	 * of <code>XpImageScene</code> objects stored in the GSPS Board GUI.
	 * @return A valid list of <code>DisplayedArea</code> presentation
	 * 			parameter objects
	 * @see XpCPI.DisplayedArea
	 * @see DisplayedArea
	 */
	public List getDisplayedAreaModule() {
		return displayedAreaModule;
	}

	/**
	 * Set a list of <code>DisplayedArea</code> presentation objects as part
	 * of a valid <code>XpCPI</code>
	 * @param displayedAreaModule A list of <code>DisplayedArea</code> presentation
	 * 			objects to set to this <code>XpCPI</code>
	 * @see XpCPI.DisplayedArea
	 */
	public void setDisplayedAreaModule(List displayedAreaModule) {
		this.displayedAreaModule = displayedAreaModule;
	}

	/**
	 * Get the <code>GraphicAnnotation</code> associated with the currently
	 * managed <code>XpImageScene</code> objects
	 * @return A list of valid <code>GraphicAnnotation</code> objects
	 * @see XpCPI.GraphicAnnotation
	 *
	 */
	public List getGraphicAnnoModule() {
		return graphicAnnoModule;
	}

	/**
	 * Sets a list of valid <code>GraphicAnnotation</code> objects on this
	 * <code>XpCPI</code> object
	 * @param graphicAnnoModule List of <code>GraphicAnnotation</code> objects
	 * 			to set on this <code>XpCPI</code>.
	 *  @see XpCPI.GraphicAnnotation
	 */
	public void setGraphicAnnoModule(List graphicAnnoModule) {
		this.graphicAnnoModule = graphicAnnoModule;
	}

	private List<DisplayedArea> displayedAreaModule = new ArrayList<DisplayedArea>();
	private List<GraphicAnnotation> graphicAnnoModule = new ArrayList<GraphicAnnotation>();
	private List<SoftcopyVoiLut> softcopyVoiModule = new ArrayList<SoftcopyVoiLut>();

	/**
	 * Returns a list of VOI LUTs which correspond to the currently managed
	 * XpImageScene objects
	 * @return List of Softcopy VOI LUTs
	 * @see XpCPI.SoftcopyVoiLut
	 */
	public List getSoftcopyVoiModule() {
		return softcopyVoiModule;
	}

	/**
	 * Set the softcopy VOI Luts on this <code>XpCPI</code>. Ideally caller
	 * should make sure that all list elements are of instance type
	 * @param softcopyVoiModule a list of {@link SoftcopyVoiLut} to set on this <code>XpCPI</code>.
	 * @see XpCPI.SoftcopyVoiLut
	 */
	public void setSoftcopyVoiModule(List softcopyVoiModule) {
		this.softcopyVoiModule = softcopyVoiModule;
	}

	public SoftcopyPresentationLut getSoftPresModule() {
		return softPresModule;
	}
	public void setSoftPresModule(SoftcopyPresentationLut softPresModule) {
		this.softPresModule = softPresModule;
	}
	public ModalityLut getModalityLutModule() {
		return modalityLutModule;
	}
	public void setModalityLutModule(ModalityLut modalityLutModule) {
		this.modalityLutModule = modalityLutModule;
	}

	public SpatialTransformation getSt() {
		return st;
	}
	public void setSt(SpatialTransformation st) {
		this.st = st;
	}

	public DisplayShutter getIdShutter() {
		return idShutter;
	}
	public void setIdShutter(DisplayShutter idShutter) {
		this.idShutter = idShutter;
	}
	public DisplayShutter getdShutter() {
		return dShutter;
	}
	public void setdShutter(DisplayShutter dShutter) {
		this.dShutter = dShutter;
	}
	public BitmapDisplayShutter getBdShutter() {
		return bdShutter;
	}
	public void setBdShutter(BitmapDisplayShutter bdShutter) {
		this.bdShutter = bdShutter;
	}

	private SoftcopyPresentationLut softPresModule = new SoftcopyPresentationLut();
	private ModalityLut modalityLutModule = new ModalityLut();
	private SpatialTransformation st = new SpatialTransformation();
	private DisplayShutter idShutter = null;
	private DisplayShutter dShutter = null;
	private BitmapDisplayShutter bdShutter = null;
	private int nImages = 0;

	public int getNImages() {
		return nImages;
	}

	public static class GSPSFrame {
		public String SOPClassUID = "";
		public String SOPInstanceUID = "";
		public Set<Integer> ReferencedFrameNum = new TreeSet<Integer>();
	}

	/**
	 * The abstract GSPSItem is the most generic GSPS item (or module). All sub classes
	 * are concrete instances of GSPS modules the enumerate normative tags at the top level
	 */
	@XmlSeeAlso({DisplayedArea.class, GraphicAnnotation.class, SoftcopyVoiLut.class})
	public abstract static class GSPSItem
	{
		public List<GSPSFrame> refImgSequence = new ArrayList<GSPSFrame>();
	}

	/**
	 * Normative Module which encodes the display transforms, graphics and textual
	 * annotations, VOI Luts and Modality Luts as specified in the DICOM IOD
	 * specficiation for Grayscale Softcopy Presentation States.
	 */
	public static class DisplayedArea extends GSPSItem
	{
		/**
		 * 2D screen location of top-left corner of displayed image or viewport in image memory @link XpImageScene
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D tlDisplay = new Point2D.Double();

		/**
		 * 2D screen location of bottom-right corner of displayed image or viewport in image memory @link XpImageScene
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D brDisplay = new Point2D.Double();

		/**
		 * Presentation size modes. Valid values for this string are SCALE TO
		 * FIT,  TRUE SIZE and MAGNIFY. The display size correlates to a particular
		 *  mode in JAMI.
		 */
		@XmlElement
		public String presSize = SCALE_TO_FIT;

		/**
		 * The pixel spacing of the presentation after applying presentation
		 * size. (0,0) is invalid. The presentation pixel size correlates to
		 * values of tlDisplay and brDisplay.
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D presPixelSpacing = new Point2D.Double();

		/**
		 * ratio of x and y pixel spacing.
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D presPixelAspectRatio = new Point2D.Double();

		public double pixelMagnificationRatio = 1.0;

		public Long[] getGSPSTopLeft()
		{
			// Top-left is floored and bottom-right is ceiled, so the integer area always contains
			// the fractional one. tl (10.6,-2.3) gives (10,-3), and br (500.2,511.0) gives
			// (501,511).
			return new Long[] {new Long((long)Math.floor(tlDisplay.getX())),
					 new Long((long)Math.floor(tlDisplay.getY()))};
		}

		public Long[] getGSPSBottomRight()
		{
			return new Long[] {new Long((long)Math.ceil(brDisplay.getX())),
					 new Long((long)Math.ceil(brDisplay.getY()))};
		}
	}

	public static class GraphicAnnotation extends GSPSItem
	{
		/**
		 * This must not be <b>null</b>
		 */
		public GraphicLayer grxLayer = null;
		public List<TextObject> textSequence = new ArrayList<TextObject>();
		public List<GraphicObject> graphicSequence = new ArrayList<GraphicObject>();

		public GraphicAnnotation(GraphicLayer grxLayer)
		{
			this.grxLayer = grxLayer;
		}
		public GraphicAnnotation()
		{
			this(null);
		}
	}

	public static class ModalityLut
	{
		public Integer[] lutDescriptor = null;
		public String lutExplanation = null;

		/**
		 * Valid values for this string are US which means unspecified or HU
		 * String of Hounsfield Units. For GSPS Modality LUTs, JAMI will only
		 * handle an unspecified MODALITY LUT which is equivalent to a rescale slope
		 * and intercept relationship. HU is invalid in the context of JAMI
		 * which is an X-Ray modality. The Modality LUT correlates to the
		 * rescale slope and intercept parameters read in from medical images or
		 * specified in the <code>XpImageRenderAttributes</code> object
		 *
		 * @link com.ge.med.terra.jami.render.XpImageRenderAttributes
		 */
		public String modalityLUTType = "";
		public Integer[] lutData = null;
		public double rescaleIntercept = 0.0;
		public double rescaleSlope = 1.0;
	}


	public static class SoftcopyVoiLut extends GSPSItem
	{
		public LUTItem lItem = new LUTItem();
		/**
		* Represents the window level in an LUT  ready format
		*/
		public double windowCenter = 0.0;
		/**
		*  Represents the window width in an LUT ready format
		*/
		public double windowWidth = 0.0;


		/**
		*  Not Normative, any string that can encode the
		* state in which the window level or lut was arrived at
		*/
		public String wwwlExplanation = "";

		/**
		 *  Set to true if  <code>windowWidth</code>
		 * and <code>windowCenter</code> values are specified to represent
		 * a window level transform
		 */
		public boolean wwwlSpecified = true;
	}

	public static class SoftcopyPresentationLut
	{
		public Integer[] lutDescriptor = null;
		public String lutExplanation = null;
		public Integer[] lutData = null;

		/**
		 * possible values are "IDENTITY" and "INVERSE"
		 */
		public String pLutShape = "IDENTITY";
	}

	public static class DisplayShutter
	{
		public int coordSystem = 1;

		/**
		 * 	Valid values for this string are RECTANGULAR,  CIRCULAR and POLYGONAL.
		 */
		 public String shutterShape = "";

		/**
		 * The upper left hand corner vertex for rectangular shutters
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D rectULPoint = new Point2D.Double();

		/**
		 * The bottom right hand corner vertex for a rectangular shutter element
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D rectBRPoint = new Point2D.Double();

		/**
		 * Center of <code>CIRCULAR</code> shutter
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D circularCenter = new Point2D.Double();

		/**
		 * Radius of a circular shutter shape
		 */
		@XmlElement
		public double circularRadius = 0.0;

		/**
		 * The vertices of a polygonal shutter shape
		 */
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public List<Point2D> polygonalVertices = null;

		/**
		 * The presentation value in units roughly equivalent to those of the presentation pixels.
		 *
		 * */

		@XmlElement
		public int shutterPValue = 0; //TODO: Again, issue of default here
	}

	public static class BitmapDisplayShutter
	{
		public final String shutterShape = BITMAP;

		@XmlElement
		public OverlayPlane overlayPlane = new OverlayPlane();

		/**
		 * The presentation value in units roughly equivalent to those of the presentation pixels.
		 *
		 * */

		public int shutterPValue = 0; //TODO: Again, issue of default here
	}

	public static class OverlayPlane
	{
		/**
		 * Corresponds to the overlay plane row dimension
		 */
		@XmlElement
		public int rows = 0;

		/**
		 * Corresponds to the overlay plane column dimension
		 */
		@XmlElement
		public int cols = 0;

		/**
		 * Describes the overlay plane type
		 */
		@XmlElement
		public String overlayType = "";

		/**
		 * The 1-indexed right-handed bottom-pointing origin of the overlay plane
		 */
		@XmlElement
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D overlayOrigin = new Point2D.Double();

		/**
		 * The number of bits allocated for overlay plane data
		 */
		@XmlElement
		public int nBitAllocated = 0;

		/**
		 * The actual OverlayData bit mapped to an unsigned "byte" memory representation
		 */
		@XmlElement
		public byte[] overlayData = null;

		@XmlElement
		public String overlayDescription = "";

		@XmlElement
		public String overlaySubType = "";

		@XmlElement
		public String overlayLabel = "";

		@XmlElement
		public double roiArea = 0.0;

		@XmlElement
		public double roiMean = 0.0;

		@XmlElement
		public double roiStdDev = 0.0;
	}

	public static class LUTItem
	{
		public int numEntries = 0;
		public int firstValue = 0;
		public int numBits = 16; // N-bit lookup table
		public String lutExplanation = "";
		public Vector lutData = new Vector();
	}

	/**
	 * Inner class used to handle XML binding for {@link Rectangle2D}.
	 *
	 */
	public static class CPIRectangle2D
	{
		private double x;
		private double y;
		private double width;
		private double height;

		/**
	     * Sets the location and size of the framing rectangle of this
	     * <code>Shape</code> to the specified rectangular values.
	     *
	     * @param bb_x,&nbsp;bb_y,&nbsp;bb_w,&nbsp;bb_h the new
	     * location and size of the framing rectangle
	     */
		public void setFrame(double bb_x, double bb_y, double bb_w, double bb_h) {
			this.x = bb_x;
			this.y = bb_y;
			this.width = bb_w;
			this.height = bb_h;
		}
		/**
		 * Returns the X coordinate of the upper-left corner of the framing
		 * rectangle.
		 * @return the x
		 */
		public double getX() {
			return this.x;
		}
		/**
		 * Returns the width of the framing rectangle
		 * @return the width
		 */
		public double getWidth() {
			return this.width;
		}
		/**
		 * Sets the width of the framing rectangle of this Rectangle2D
		 * @param width the width the width to set
		 */
		@XmlElement
		public void setWidth(double width) {
			this.width = width;
		}
		/**
		 * Returns the height of the framing rectangle
		 * @return the height
		 */
		public double getHeight() {
			return this.height;
		}
		/**
		 * Sets the height of the framing rectangle of this Rectangle2D
		 * @param height the height to set
		 */
		@XmlElement
		public void setHeight(double height) {
			this.height = height;
		}
		/**
		 * Sets the x location of the framing rectangle of
		 * this Rectangle2D to the specified value
		 * @param x the x to set
		 */
		@XmlElement
		public void setX(double x) {
			this.x = x;
		}
		/**
		 * Sets the y location of the framing rectangle of
		 * this Rectangle2D to the specified value
		 * @param y the y to set
		 */
		@XmlElement
		public void setY(double y) {
			this.y = y;
		}
		/**
		 * Returns the Y coordinate of the upper-left corner of the framing
		 * rectangle
		 * @return the y
		 */
		public double getY() {
			return this.y;
		}

		/**
		 * Sets the location and size of the outer bounds of this Rectangle2D to
		 * the specified rectangular values
		 *
		 * @param tlbbX, tlbbY, w, h the specified rectangular values to set
		 *        this Rectangle2D to
		 */
		public void setRect(double tlbbX, double tlbbY, double w, double h) {
			this.x = tlbbX;
			this.y = tlbbY;
			this.width = w;
			this.height = h;
		}
	}

	public static class TextObject
	{
		public byte bboxUnits = CPoint.DISPLAY;

		public byte anchorUnits = CPoint.IMAGE;

		public String textValue = null;
		public CPIRectangle2D boundingBox = new CPIRectangle2D();
		public String bboxJustification = LEFT;

		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
		public Point2D anchorPoint = new Point2D.Double();
		public boolean anchorVisibility = false;
	}

	public static class GraphicObject
	{
		public byte graphicUnits = CPoint.IMAGE;
		public int graphicDim = 2; //TODO: Configure this value properly! Having 2 for all ROIs is
		                           // an approximation
		@XmlJavaTypeAdapter(Point2DXmlAdapter.class)
	    public List<Point2D> graphicData = new ArrayList<Point2D>();
		public String graphicType = "";
		public boolean filled = false;
		public String objectClass = "";
	}

	public static class GraphicLayer
	{
		public String layerUID = "Graphic Layer";
		public int layerOrder = 1;
		public short recommendedLuminance = -1;
		public short[] recommendedRGB = new short[3];
		public String layerDescription = null;

		public GraphicLayer(String description)
		{
			this.layerDescription = description;

			for (int i=0; i<this.recommendedRGB.length; i++)
			{
				this.recommendedRGB[i] = -1;
			}
		}
		public GraphicLayer()
		{
			this(null);
		}
	}

	public static class SpatialTransformation
	{
		public double angle = 0.0;
		public boolean flipHorizontal = false;
	}

	public final List<DisplayedArea> getDisplayedArea()
	{
		return this.displayedAreaModule;
	}

	public final DisplayShutter getDisplayShutter(int coordSystem)
	{
		// 0 selects the image-relative shutter. Every other value selects the display shutter.
		if (coordSystem == 0)
		{
			return this.idShutter;
		}
		else
		{
			return this.dShutter;
		}
	}

	public final void setDisplayShutter(DisplayShutter ds, int coordSystem)
	{
		if (coordSystem == 0)
		{
			this.idShutter = ds;
		}
		else
		{
			this.dShutter = ds;
		}
	}

	public final BitmapDisplayShutter getBitmapDisplayShutter()
	{
		return this.bdShutter;
	}

	public final List<GraphicAnnotation> getGraphicAnnotation()
	{
		return this.graphicAnnoModule;
	}
	public final List<SoftcopyVoiLut> getSoftcopyVoiLut()
	{
		return this.softcopyVoiModule;
	}
	public final SoftcopyPresentationLut getSoftcopyPresentationLut()
	{
		return this.softPresModule;
	}
	public final ModalityLut getModalityLut()
	{
		return this.modalityLutModule;
	}

	public static void setDebug(boolean db)
	{
		debug = db;
	}

	public static void setEditable(boolean edit)
	{
		editable = edit;
	}

	public final SpatialTransformation getSpatialTransformation()
	{
		return this.st;
	}

	public final void setSpatialTransformation(XpImageOrientation ior)
	{
		st.flipHorizontal = ior.getFlip();
		double angle = ior.getAngle();
		// The angle is stored negated when flipped. applyCPI negates it back on restore.
		st.angle = st.flipHorizontal ? -angle : angle; // TODO: This should norm deg inside XpIO
	}

	private static class SceneCache
	{
		private List<XpImageScene> scenes = null;
		private Map<String, XpImageScene> cache = new HashMap<String, XpImageScene>();
		private boolean cacheBuild = true;

		public SceneCache(List scenes)
		{
			this.scenes = scenes;
		}

		public XpImageScene[] getScene(GSPSFrame frame)
		{
			int len = scenes.size();
			XpImageScene[] imgScenes = null;

			if (frame.ReferencedFrameNum.size() > 0) {

				List<XpImageScene> imgSceneList = new ArrayList<XpImageScene>();

				for (int i=0; i<scenes.size(); i++) {

					//check each scene
					XpImage xpImg = scenes.get(i).getFrame();

					if (xpImg instanceof XpMedicalImage && xpImg instanceof XjDicomObjectFrame) {
						XpMedicalImage img = (XpMedicalImage) xpImg;
						img.getValue(sopInstanceUID);
						int frameNumber = XpCPI.getFrameNumber(img);

						// This reads the static element filled by getValue just above.
						if (XpCPI.sopInstanceUID.value != null) {
							String str = (String) XpCPI.sopInstanceUID.value;
							// Frame numbers from the image are 0-based, while stored references
							// are 1-based. Frame 0 matches reference 1.
							Integer frameIndex = new Integer((frameNumber+1));
							if (str.equals(frame.SOPInstanceUID) && frame.ReferencedFrameNum.contains(frameIndex)) {
								//add if sopInstance UID match and frame number is referenced.
								imgSceneList.add(scenes.get(i));
							}
						}
					}
				}

				imgScenes = imgSceneList.toArray(new XpImageScene[imgSceneList.size()]);

				return imgScenes;
			}
			else {

				// The UID map is built on the first lookup without frame numbers and never rebuilt
				// afterwards. For an image that has one UID appearing several times, the last
				// scene wins.
				if (cacheBuild)
				{
					cacheBuild = false;
					for (int i=0; i<len; i++)
					{
						XpImageScene is = scenes.get(i);
						XpImage img = is.getFrame();
						if (img instanceof XpMedicalImage)
						{
							XpMedicalImage mimg = (XpMedicalImage) img;
							mimg.getValue(sopInstanceUID);
							if (sopInstanceUID.value != null)
							{
								cache.put((String)sopInstanceUID.value, is);
							}
						}
					}
				}

				imgScenes = new XpImageScene[1];
				// The array always has length one, and its entry is null when no scene has the
				// UID. Callers skip null entries.
				imgScenes[0] = cache.get(frame.SOPInstanceUID);

				return imgScenes;
			}
		}

		public XpImageScene get(int i)
		{
			return scenes.get(i);
		}

		public final int size()
		{
			return scenes.size();
		}
	}

	private static List<Point2D> dupPointList(List<Point2D> data)
	{
		List<Point2D> dupdata = new ArrayList<Point2D>();
		for (int i=0; i<data.size(); i++)
		{
			Point2D p = data.get(i);
			Point2D np = new Point2D.Double();
			np.setLocation(p);
			dupdata.add(np);
		}

		return dupdata;
	}

	public static RoiActor createROI(String graphicType, List<Point2D> gdata, boolean filled, byte csystem, String objectClass)
	{
		RoiActor ra = null;
		if (objectClass != null && !"".equals(objectClass))
		{
			try
			{
				Class c = Class.forName(objectClass, false, XpCPI.class.getClassLoader());
				Class[] argTypes = { List.class, boolean.class, byte.class };
				Method m = c.getMethod("createRoiActor", argTypes);

				// The named class must itself be a RoiActor and expose a static
				// createRoiActor(List, boolean, byte) returning a RoiActor. Otherwise creation
				// falls through to the built-in shapes below.
				if (RoiActor.class.isAssignableFrom(c) && Modifier.isStatic(m.getModifiers()) && RoiActor.class.isAssignableFrom(m.getReturnType()))
				{
					Object o = m.invoke(null, gdata, filled, csystem);
				    // The factory result is accepted only if it is exactly the named class, not a
				    // subclass.
				    if (o!=null && o.getClass().equals(c))
				    {
				    	ra = (RoiActor)o;
				    	if (ra instanceof GraphicEditable)
				    	{
				    		GraphicEditable er = (GraphicEditable)ra;
				    		er.setEditable(editable);
				    	}
				    	return ra;
				    }
				}
		    }
			catch ( ClassNotFoundException cnfe )
			{
				if (debug) {
					cnfe.printStackTrace();
				}
			}
			catch (SecurityException e)
			{
				if (debug) {
					e.printStackTrace();
				}
			} catch (NoSuchMethodException e) {
				if (debug) {
					e.printStackTrace();
				}
			} catch (IllegalArgumentException e) {
				if (debug) {
					e.printStackTrace();
				}
			} catch (IllegalAccessException e) {
				if (debug) {
					e.printStackTrace();
				}
			} catch (InvocationTargetException e) {
				if (debug) {
					e.printStackTrace();
				}
			}
		}

		if (debug)
		{
			System.out.println("createRoiActor: no valid factory method found or factory method failed to create object");
		}

		if (graphicType.equals(XpCPI.POINT))
		{
			// TODO: INCOMPLETE
		}
		else if (graphicType.equals(XpCPI.POLYLINE))
		{
			int npts = gdata.size();

			// Special handling for rectangle case

			List<Point2D> rgdata = dupPointList(gdata);
			boolean isRect = false;
			if (npts == 5)
			{
				Point2D p1 = rgdata.get(0);
				Point2D p2 = rgdata.get(1);
				Point2D p3 = rgdata.get(2);
				Point2D p4 = rgdata.get(3);
				Point2D p5 = rgdata.get(4);
				// A five-point polyline whose last point repeats the first is tested as a possible
				// rotated rectangle. The points are rotated about their centroid by the first
				// edge's angle, and if the two side edges then line up vertically within
				// SMALL_NUM, a rectangle ROI with that angle is built from the rotated bounds.
				if (p1.getX() == p5.getX() && p1.getY() == p5.getY())
				{
					double cx = (p1.getX()+p2.getX()+p3.getX()+p4.getX())/4;
					double cy = (p1.getY()+p2.getY()+p3.getY()+p4.getY())/4;
					double angle = Math.atan((p1.getY()-p2.getY())/(p2.getX()-p1.getX()));
					XpGeomUtils gu = new XpGeomUtils();
					gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
					gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
					gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
					gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);
					gu.getRotatedPoint(p5.getX(), p5.getY(), angle, cx, cy, p5);
					double diff1 = Math.abs(p2.getX()-p3.getX());
					double diff2 = Math.abs(p1.getX()-p4.getX());
					if (diff1 < SMALL_NUM && diff2 < SMALL_NUM)
					{

						if (debug) {
							System.out.println("A RECTANGLE FOUND....");
						}

						// DETERMINE BOUNDING BOX
						double ulX = Double.MAX_VALUE;
						double ulY = Double.MAX_VALUE;
						double brX = Double.MIN_VALUE;
						double brY = Double.MIN_VALUE;
						for (int i=0; i<rgdata.size(); i++)
						{
							Point2D p = rgdata.get(i);
							double x = p.getX();
							double y = p.getY();
							if (x<ulX) ulX=x;
							if (x>brX) brX=x;
							if (y<ulY) ulY=y;
							if (y>brY) brY=y;
						}
					    double w = Math.abs(ulX-brX);
					    double h = Math.abs(ulY-brY);
					    Rectangle2D r = new Rectangle2D.Double(ulX, ulY, w, h);
					    XpRectangularRoi xrr = new XpRectangularRoi.Rectangle(r);
					    xrr.setAngle(angle);
					    ra = xrr;
					    isRect = true;
					}
				}

			}

			if (!isRect)
			{
				Point2D[] pts = new Point2D[npts];
				for (int i=0; i<npts; i++)
				{
					Point2D p = gdata.get(i);
					double x = p.getX();
					double y = p.getY();
					pts[i] = new Point2D.Double(x,y);
				}

				boolean doHandles = true;
				// Polygons with more than 50 points are created without edit handles.
				if (pts.length > 50)
				{
					doHandles = false;
				}

				ra = new XpPolygonRoi(pts, false, doHandles);
			}
		}
		else if (graphicType.equals(XpCPI.INTERPOLATED))
		{
			int npts = gdata.size();
			Point2D[] pts = new Point2D[npts];
			for (int i=0; i<npts; i++)
			{
				Point2D p = gdata.get(i);
				double x = p.getX();
				double y = p.getY();
				pts[i] = new Point2D.Double(x,y);
			}

			boolean doHandles = true;
			if (pts.length > 50)
			{
				doHandles = false;
			}

			ra = new XpPolygonRoi(pts, false, doHandles);

		}
		else if (graphicType.equals(XpCPI.CIRCLE))
		{
			// The first point is the centre and the second lies on the circle. The radius is their
			// distance, so centre (10,10) with (13,14) gives radius 5 and a 10x10 box at (5,5).
			Point2D center = gdata.get(0);
			Point2D circ = gdata.get(1);
			double cx = center.getX();
			double cy = center.getY();
			double dx = circ.getX()-cx;
			double dy = circ.getY()-cy;
			double radius = Math.sqrt(dx*dx+dy*dy);
			double x = cx-radius;
			double y = cy-radius;
			double dim = 2*radius;
			Ellipse2D e = new Ellipse2D.Double(x,y,dim,dim);
			ra = new XpRectangularRoi.Ellipse(e);
		}
		else if (graphicType.equals(XpCPI.ELLIPSE))
		{
			// This needs at least four points: the centroid is taken from the first four, and the
			// first two points define the rotation angle.
			List<Point2D> rgdata = dupPointList(gdata);
			// First rotate and then calculate
			double ulX = Double.MAX_VALUE;
			double ulY = Double.MAX_VALUE;
			double brX = Double.MIN_VALUE;
			double brY = Double.MIN_VALUE;

			Point2D p1 = rgdata.get(0);
			Point2D p2 = rgdata.get(1);
			Point2D p3 = rgdata.get(2);
			Point2D p4 = rgdata.get(3);
			double cx = (p1.getX()+p2.getX()+p3.getX()+p4.getX())/4;
			double cy = (p1.getY()+p2.getY()+p3.getY()+p4.getY())/4;

			double num = p1.getY()-p2.getY();
			double denom = p2.getX()-p1.getX();

			// If the first two points coincide within EPSILON, no ROI is built. A near-vertical
			// first edge keeps the angle at 0.
			if (Math.abs(denom) > EPSILON || Math.abs(num) > EPSILON)
		    {
				double angle = 0.0;
				if (Math.abs(denom) > EPSILON)
				{
					angle = Math.atan(num/denom);
				}

				XpGeomUtils gu = new XpGeomUtils();
				gu.getRotatedPoint(p1.getX(), p1.getY(), angle, cx, cy, p1);
				gu.getRotatedPoint(p2.getX(), p2.getY(), angle, cx, cy, p2);
				gu.getRotatedPoint(p3.getX(), p3.getY(), angle, cx, cy, p3);
				gu.getRotatedPoint(p4.getX(), p4.getY(), angle, cx, cy, p4);

				for (int i=0; i<rgdata.size(); i++)
				{
					Point2D p = rgdata.get(i);
					double x = p.getX();
					double y = p.getY();
					if (x<ulX) ulX=x;
					if (x>brX) brX=x;
					if (y<ulY) ulY=y;
					if (y>brY) brY=y;
				}
			    double w = Math.abs(ulX-brX);
			    double h = Math.abs(ulY-brY);
			    Ellipse2D e = new Ellipse2D.Double(ulX, ulY, w, h);
				XpRectangularRoi rr = new XpRectangularRoi.Ellipse(e);
				rr.setAngle(angle);
				ra = rr;
		    }
		}

		// The editable flag is applied the same way to built-in ROIs as to factory-made ones.
		if (ra instanceof GraphicEditable)
    	{
    		GraphicEditable er = (GraphicEditable)ra;
    		er.setEditable(editable);
    	}

		return ra;
	} // END OF CREATE ROI METHOD

	public static XpCPI createCPI(List<XpImageScene> scenes, Dimension vpDim, boolean sharedIRA)
	{
		int len = scenes.size();
		XpMedicalImage[] imgs = new XpMedicalImage[len];
		XpImageRenderAttributes[] iras = new XpImageRenderAttributes[len];
		List[] rois = new List[len];
		List[] uannos = new List[len];

		for (int i=0; i<len; i++)
		{
			XpImageScene is = scenes.get(i);
			imgs[i] = (XpMedicalImage)is.getFrame();
			iras[i] = is.getImageRenderAttributes();
			rois[i] = is.getRois();
			uannos[i] = is.getUserAnnos();
		}

		return createCPI(imgs, iras, rois, uannos, vpDim, sharedIRA);
	} // END OF CREATE CPI FROM LIST

	/**
	 * Creates CPI data object from the passed in array of <code>XpMedicalImage</code>
	 * objects and corresponding render attributes and viewable graphic objects.
	 * This object can be consumed for passing to save/restore operations.
	 * @param imgs
	 * @param iras
	 * @param arois
	 * @param auannos
	 * @param vpDim
	 * @param sharedIRA
	 * @param multiFrame TODO: This parameter is deprecated, The multiframe references
	 * 			such as frame number and sop instance UID are extracted from instead the
	 * 			medical image itself if it implements <code>XjDicomObjectFrame</code>
	 * @return A valid {@link XpCPI} object
	 *
	 * @see XjDicomObjectFrame
	 */
	@Deprecated
	public static XpCPI createCPI(XpMedicalImage[] imgs, XpImageRenderAttributes[] iras, List[] arois, List[] auannos, Dimension vpDim, boolean sharedIRA, boolean multiFrame)
	{
		XpCPI cpi = new XpCPI();

		XpCPI.add2CPI(imgs, iras, arois, auannos, vpDim, sharedIRA, multiFrame, cpi);

		return cpi;
	} // END OF CREATE CPI

	/**
	 * Creates CPI data object from the passed in array of {@link XpMedicalImage}
	 * objects and corresponding render attributes and viewable graphic objects.
	 * This object can be consumed for passing to save/restore operations.
	 * @param imgs
	 * @param iras
	 * @param arois
	 * @param auannos
	 * @param vpDim
	 * @param sharedIRA
	 * @return A valid {@link XpCPI} object
	 *
	 */
	public static XpCPI createCPI(XpMedicalImage[] imgs, XpImageRenderAttributes[] iras, List[] arois, List[] auannos, Dimension vpDim, boolean sharedIRA)
	{
		XpCPI cpi = new XpCPI();

		add2CPI(imgs, iras, arois, auannos, vpDim, sharedIRA, cpi);

		return cpi;
	} // END OF CREATE CPI


	public static void addDisplayShutter(Shape s, int coordSys, int shutterPValue, XpCPI cpi)
	{
		DisplayShutter dsh = null;
		// Coordinate system 1 fills the display shutter and 0 fills the image shutter. Any other
		// value leaves the cpi unchanged.
		if (coordSys == 1)
		{
			dsh = cpi.dShutter = new DisplayShutter();
		}
		else if (coordSys == 0)
		{
			dsh = cpi.idShutter = new DisplayShutter();
		}
		if (dsh != null)
		{
			dsh.coordSystem = coordSys;
			if (s instanceof Ellipse2D)
			{
				Ellipse2D e = (Ellipse2D)s;
				dsh.shutterShape = CIRCULAR;
				dsh.circularCenter.setLocation(e.getCenterX(), e.getCenterY());
				// Only the width is used, so a non-circular ellipse is saved as a circle of half
				// its width.
				dsh.circularRadius = e.getWidth()/2;
			}
			else if (s instanceof Rectangle2D || s instanceof RoundRectangle2D)
			{
				RectangularShape r = (RectangularShape)s;
				dsh.shutterShape = RECTANGULAR;
				dsh.rectULPoint.setLocation(r.getX(), r.getY());
				dsh.rectBRPoint.setLocation(r.getX()+r.getWidth(),r.getY()+r.getHeight());
			}
			else if (s instanceof Line2D)
			{
				Line2D l = (Line2D)s;
				dsh.shutterShape = POLYGONAL;
				dsh.polygonalVertices = new ArrayList<Point2D>();

				Point2D p1 = l.getP1();
				Point2D p2 = l.getP2();
				dsh.polygonalVertices.add(new Point2D.Double(p1.getX(), p1.getY()));
				dsh.polygonalVertices.add(new Point2D.Double(p2.getX(), p2.getY()));
			}
			else if (s instanceof GeneralPath)
			{
				GeneralPath gp = (GeneralPath)s;

				dsh.shutterShape = POLYGONAL;
				dsh.polygonalVertices = new ArrayList<Point2D>();

				// Now parse out the vertices in the path
				AffineTransform identity = new AffineTransform();
				PathIterator pi = gp.getPathIterator(identity);
				double[] coords = new double[6];
				while (!pi.isDone())
				{
					// Only the first coordinate pair of each path segment is stored as a vertex.
					pi.currentSegment(coords);
					dsh.polygonalVertices.add(new Point2D.Double(coords[0], coords[1]));
					pi.next();
				}
			}

			dsh.shutterPValue = shutterPValue;
		}
	}

	public static void applyBitmapDisplayShutter(BitmapDisplayShutter bds, XpImageRenderAttributes ira)
	{
		// A single opaque black colour. Overlay pixels that are set get index 0 and so show black.
		int[] cmap = { 0xFF000000 };
		int w = bds.overlayPlane.cols;
		int h = bds.overlayPlane.rows;
		byte[] idxmap = new byte[w*h];
		for (int i=0; i<idxmap.length; i++)
		{
			// overlayData must hold at least cols*rows entries.
			idxmap[i] = bds.overlayPlane.overlayData[i] != 0 ? (byte)0 : (byte)0xFF;
		}
		XpColorOverlay co = new XpColorOverlay(idxmap, cmap, w, h);
		ira.setColorOverlay(co);
	}

	public static void setBitmapDisplayShutter(XpColorOverlay co, int shutterPValue, XpCPI cpi)
	{
		cpi.bdShutter = new BitmapDisplayShutter();
		System.out.println("Setting bmap display shutter...");
		int w = co.getWidth();
		int h = co.getHeight();
		cpi.bdShutter.shutterPValue = shutterPValue;
		cpi.bdShutter.overlayPlane.cols = w;
		cpi.bdShutter.overlayPlane.rows = h;

		Object clayer = co.getOverlay();
		int layerOffset = co.getOffset();
		int layerLength = co.getLength();
		if (clayer instanceof byte[])
		{
			byte[] idxmap = (byte[])clayer;
			byte[] bitmap = new byte[layerLength];
			cpi.bdShutter.overlayPlane.overlayData = bitmap;
			for (int i=0; i<layerLength; i++)
			{
				// Index values with the high bit set are negative in Java, so they become 0 in the
				// bitmap. All other values become 1.
				bitmap[i] = idxmap[i+layerOffset] < 0 ? (byte)0 : (byte)1;
			}
		}
		else
		{
			// Any overlay that is not a byte array is assumed to be a short array.
			short[] idxmap = (short[])clayer;
			byte[] bitmap = new byte[layerLength];
			cpi.bdShutter.overlayPlane.overlayData = bitmap;
			for (int i=0; i<layerLength; i++)
			{
				bitmap[i] = idxmap[i+layerOffset] < 0 ? (byte)0 : (byte)1;
			}
		}
		// Fixed attributes for a one-bit graphics overlay whose origin is 1-based at the top-left.
		cpi.bdShutter.overlayPlane.nBitAllocated = 1;
		cpi.bdShutter.overlayPlane.overlayOrigin.setLocation(1.0, 1.0);
		cpi.bdShutter.overlayPlane.overlaySubType = USER;
		cpi.bdShutter.overlayPlane.overlayType = "G";
		cpi.bdShutter.overlayPlane.overlayDescription = "BITMAP_SHUTTER";
		cpi.bdShutter.overlayPlane.overlayLabel = "BITMAP_SHUTTER";
	}

	/**
	 * Adds or add the rendering parameters to the cpi
	 * @param imgs
	 * @param iras
	 * @param arois
	 * @param auannos
	 * @param vpDim
	 * @param sharedIRA
	 * @param multiFrame TODO: This parameter is deprecated. It is intended to have been used as a flag
	 * 			for handling multiframe images. Now the decesion for multiframe images will be based
	 * 			on whether the medical image implements {@link XjDicomObjectFrame}
	 * @param cpi
	 *
	 * @see XjDicomObjectFrame
	 */
	@Deprecated
	public static void add2CPI(XpMedicalImage[] imgs, XpImageRenderAttributes[] iras,
			List[] arois, List[] auannos, Dimension vpDim, boolean sharedIRA, boolean multiFrame, XpCPI cpi)
	{
		XpCPI.add2CPI(imgs, iras, arois, auannos, vpDim, sharedIRA, cpi);
	}

	public static void add2CPI(XpMedicalImage[] imgs, XpImageRenderAttributes[] iras,
								List[] arois, List[] auannos, Dimension vpDim, boolean sharedIRA, XpCPI cpi)
	{
		Rectangle viewport = new Rectangle();
		XpGeomUtils gu = new XpGeomUtils();
		AffineTransform tx = new AffineTransform();
		Point2D p1 = new Point2D.Double();
		Point2D p2 = new Point2D.Double();

		viewport.width = (int)vpDim.getWidth();
		viewport.height = (int)vpDim.getHeight();

		// The viewport is always fixed to VP_DIM x VP_DIM
		viewport.width = VP_DIM;
		viewport.height = VP_DIM;

		int[] rgbs = null;
		Integer[] lutData = null;
		IndexColorModel prevLut = null;

		// RULE: In the case that effective orientation for GSPS
		// is JAMI Identity then we should compute the effective
		// displayed orientation among all the images to be saved
		// for the cpi. We should compute the effOrientation once
		// on the first image assuming all images in a study have
		// the same base azimuth angle. We should call the
		// GeometUtilsBase.getDisplayedOrientation method to aid
		// in computing the effective orientation.
		XpImageOrientation effOrientation = new XpImageOrientation();
		// The display orientation is taken from the first image and its render attributes only.
		// imgs and iras must hold at least one entry.
		XpGeomUtilsBase.getDisplayOrientation(imgs[0].getAzimuth(),
											  iras[0].getImageOrientation(),
											  effOrientation);

		cpi.setSpatialTransformation(effOrientation);

		DisplayedArea dispArea = null;
		GraphicAnnotation gAnnot = null;
		SoftcopyVoiLut voiLUT = null;
		boolean first = true;
		for (int i=0; i<imgs.length; i++)
		{
			XpImageRenderAttributes ira = iras[i];
			XpMedicalImage mi = imgs[i];
			int w = mi.getSlice().width;
			int h = mi.getSlice().height;


			// These calls refill the shared static elements. addOrUpdateFrame and
			// createSimpleFrame below read them, so they must stay ahead of those calls.
			mi.getValue(sopInstanceUID);
			mi.getValue(sopClassUID);

			boolean create = false;

			// With sharedIRA a single DisplayedArea and a single SoftcopyVoiLut, built from the
			// first image, collect every image as a reference. Without it, each image gets its own
			// pair.
			if (!sharedIRA || first)
				create = true;

			if (create)
			{
				dispArea = new DisplayedArea();
				voiLUT = new SoftcopyVoiLut();
				cpi.getDisplayedArea().add(dispArea);
				cpi.getSoftcopyVoiLut().add(voiLUT);
			}

			addOrUpdateFrame(mi, sharedIRA, dispArea.refImgSequence);

			if (!sharedIRA || first)
			{
				dispArea.pixelMagnificationRatio = 1.0;

				// Set presentation size mode
				switch (ira.getPresentationSizeMode())
				{
					case 100: dispArea.presSize = SCALE_TO_FIT; break;
					case 101: dispArea.presSize = TRUE_SIZE; break;
					case 102: dispArea.presSize = MAGNIFY; break;
				}

				// Use the image pixel size to set this value
				double pdX = mi.getPixelDimensionX();
				double pdY = mi.getPixelDimensionY();
				dispArea.presPixelSpacing.setLocation(pdX, pdY);

				// Use the transform to set displayed area upper left
				// and lower right and also pan offsets
				try
				{
					if (debug)
					{
						System.out.println("BUILD CPI: Saving pan (" + ira.getPanX()+","+ira.getPanY()+")");
					}
					gu.calcDisplayedAreaTransform(viewport, ira, w, h, true, tx);

					if (debug)
					{
						System.out.println("BUILD CPI: disp area tx="+tx);
					}
					// Calculate display area corners from AT

					// Upper left corner X-Y (1,1)
					p1.setLocation(1.0, 1.0);
					// (1,1) is used as the top-left viewport pixel so that it matches the 1.0
					// targets that applyCPI solves against when restoring.
					tx.inverseTransform(p1,p2);
					dispArea.tlDisplay.setLocation(p2.getX(), p2.getY());

					// Bottom right corner X-Y
					p1.setLocation(viewport.width, viewport.height);
					// The viewport corner is always (VP_DIM,VP_DIM) here, because the viewport
					// size was forced to VP_DIM above.
					tx.inverseTransform(p1, p2);
					dispArea.brDisplay.setLocation(p2.getX(), p2.getY());

					if (debug)
					{
						System.out.println("BUILD CPI: tl="+dispArea.tlDisplay+"  br="+dispArea.brDisplay);
					}
				}
				catch (NoninvertibleTransformException ex)
				{
					System.err.println("GSPS: Cannot invert current Affine Transform !!!");
				}
			}

			addOrUpdateFrame(mi, sharedIRA, voiLUT.refImgSequence);

			if (!sharedIRA || first)
			{
				// Softcopy VOI LUT
				double ww = ira.getWindowWidth();
				double wl = ira.getWindowLevel();
				voiLUT.windowCenter = wl;
				voiLUT.windowWidth = ww;
				voiLUT.wwwlExplanation = "ACME JAMI ww/wl setting";
			}

			// GSPS Presentation LUT
			// INVERSE if the video is inverted, else IDENTITY
			boolean ivideo = ira.isVideoInverted();
			IndexColorModel lut = ira.getColormap();

			SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();


			// The first image ever added to this cpi sets the presentation LUT shape and data.
			// Later images can only reduce it: an inversion mismatch falls back to IDENTITY, and a
			// different colormap drops the LUT data.
			if (cpi.nImages == 0)
			{
				spl.pLutShape = ivideo ? INVERSE : IDENTITY;
				if (lut != null)
				{
					int len = lut.getMapSize();
					if (rgbs == null || rgbs.length !=  len)
					{
						rgbs = new int[len];
					}
					lut.getRGBs(rgbs);

					if (isGreyScaleMap(rgbs))
					{
						spl.lutExplanation = lut+"";
						spl.lutDescriptor = new Integer[3];
						short ilen = (short)len;
						// 65536 entries cannot fit in the descriptor's first value, so it is
						// written as 0. The short cast of 65536 also yields 0.
						if (len == 65536)
						{
							ilen = 0;
						}
						spl.lutDescriptor[0] = new Integer(ilen);
						spl.lutDescriptor[1] = new Integer(0);
						spl.lutDescriptor[2] = new Integer(8); // TODO: SHOULD BE N-BITS && linear
						// The LUT data array is rebuilt only when the colormap object changes, so
						// consecutive images sharing one colormap share one array.
						if (lutData == null || prevLut != lut)
						{
							lutData = getLutData(rgbs);
						}
						prevLut = lut;
						spl.lutData = lutData;
					}
				}
			}
			else
			{
				// Check State
				boolean ivid = (spl.pLutShape == INVERSE);
				if (ivid != ivideo)
				{
					spl.pLutShape = IDENTITY;
				}
				String lutExplanation = lut+"";
				String spl_lut = spl.lutExplanation+"";
				if (!lutExplanation.equals(spl_lut))
				{
					spl.lutData = null;
					spl.lutDescriptor = null;
					spl.lutExplanation = null;
				}
			}

			GraphicLayer roiLayer = new GraphicLayer("GRX LAYER 0");

			List uannot = auannos[i];
			List rois = arois[i];

			// A GraphicAnnotation is added only for an image that has ROIs or user annotations.
			// Its reference list always gets a fresh frame, because sharing is turned off here.
			int nrois = rois.size();
			int nannos = uannot.size();

			if (nrois > 0 || nannos > 0)
			{
				gAnnot = new GraphicAnnotation(roiLayer);
				cpi.getGraphicAnnotation().add(gAnnot);

				addOrUpdateFrame(mi, false, gAnnot.refImgSequence);

				// Graphic objects and layers
				for (int j=0; j<rois.size(); j++)
				{
					RoiActor ra = (RoiActor)rois.get(j);

					GraphicObject gobj = new GraphicObject();
					gobj.graphicUnits = CPoint.IMAGE; // TODO: For now always save in image coor. Check this
					gobj.filled = false; // TODO: Need to add support for filled geometries
					gobj.objectClass = ra.getClass().getName();

					GSPSGraphic description = ra.gspsDescription();
					// ROIs whose gspsDescription is null are not saved.
					if (description != null)
					{
						if (debug)
				    	{
				    		System.out.println("*** GSPS DESCRIPTION: "+description);
				    	}
						Point2D[] pts = description.getPoints();
						if (pts != null)
						{
							for (int idx=0; idx < pts.length; idx++)
							{
								Point2D p = new Point2D.Double(pts[idx].getX(), pts[idx].getY());
								if (debug)
						    	{
						    		System.out.println("*** adding point: "+pts[idx]);
						    	}
								gobj.graphicData.add(p);
							}
						}

						gobj.graphicType = description.getGraphicType();
						gobj.filled = description.isGraphicFilled();
						gobj.graphicUnits = CPoint.IMAGE; // TODO: For now always save in image unless otherwise specified by RoiActor
						gAnnot.graphicSequence.add(gobj);
					}
				}

				// User annotations (text objects)
				for (int j=0; j<uannot.size(); j++)
				{
					XpUserAnnotationModel uam =
						(XpUserAnnotationModel)uannot.get(j);
					TextObject tobj = new TextObject();

					// Notice that textpoint is a top left corner anchor (Java AWT TextArea)
					CPoint textPoint = uam.getTextAnchor();
					CPoint target = uam.getTarget();

					tobj.anchorUnits = target.csystem;
					tobj.bboxUnits = textPoint.csystem;

					tobj.anchorPoint.setLocation(target.x, target.y);

					double bb_x = textPoint.x;
					double bb_y = textPoint.y;
					double bb_w = uam.getWidth();
					double bb_h = uam.getHeight();

					// Bounding boxes in units 1 are divided by the viewport size and saved as
					// units 3. An x of 256 in a 512 viewport is stored as 0.5.
					if (tobj.bboxUnits == CPoint.DISPLAY)
					{
						bb_x /= vpDim.getWidth();
						bb_y /= vpDim.getHeight();
						bb_w /= vpDim.getWidth();
						bb_h /= vpDim.getHeight();
						tobj.bboxUnits = CPoint.NORMALIZED;	// NOTE: saved out in coordinates relative to the viewport
					}

					tobj.boundingBox.setFrame(bb_x, bb_y, bb_w, bb_h);

					boolean showTarget = uam.isShowTarget();

					tobj.anchorVisibility = showTarget;
					tobj.bboxJustification = LEFT; // TODO: This value is hardcoded.
					tobj.textValue = uam.getText();

					gAnnot.textSequence.add(tobj);
				}
			}

			if (first)
			{
				first = false;
			}

			// nImages counts images across every add2CPI call on this cpi, not only the current
			// array.
			cpi.nImages++;

		}  // END OF IMAGE FOR-LOOP
	} // END OF ADD2CPI


	private static boolean isGreyScaleMap(int[] rgbs)
	{
		for (int i=0; i<rgbs.length; i++)
		{
			int rgb = rgbs[i];
			// Red, green and blue are read from separate bytes. Any entry whose three bytes differ
			// makes the map non-grey, and an empty array counts as grey.
			int red = rgb & 0x000000FF;
			int green = (rgb >> 8) & 0x000000FF;
			int blue = (rgb >> 16) & 0x000000FF;

			if (red != green || green != blue)
			{
				return false;
			}
		}
		return true;
	}

	private static Integer[] getLutData(int[] rgbs)
	{
		Integer[] lutData = new Integer[rgbs.length];

		for (int i=0; i<rgbs.length; i++)
		{
			int rgb = rgbs[i];
			// Only the low byte of each colormap entry is kept as the LUT value, which is enough
			// for a grey map where all three bytes are equal.
			int red = rgb & 0x000000FF;
			lutData[i] = new Integer(red);
		}

		return lutData;
	}

	private static int[] getLutData(Integer[] data, Integer[] lutDesc)
	{
		int nbits = lutDesc[2];
		// Values are rescaled from the descriptor's bit depth to 0..255 and copied into all three
		// colour bytes, with alpha left at 0. With 8 bits, maxval is 256 and 128 becomes 127.
		// lutDesc must have at least three entries.
		int maxval = (int)Math.pow(2.0, nbits);
		int[] rgbs = new int[data.length];
		for (int i=0; i<data.length; i++)
		{
			int val = data[i];
			double n = ((double)val/(double)maxval)*255.0;
			int grey = (int)n & 0xFF;
			rgbs[i] = ((0xFF<<16) & (grey<<16)) | ((0xFF<<8) & (grey<<8)) | ((0xFF) & (grey));
		}

		return rgbs;
	}

	public static void clearGraphics(List scenes)
	{
		int len = scenes.size();

		for (int i=0; i<len; i++)
		{
			XpImageScene is = (XpImageScene)scenes.get(i);

			is.getRois().clear();
			is.getUserAnnos().clear();
		}
	}

	private static Shape getShape(DisplayShutter ds)
	{
		Shape s = null;
		if (ds.shutterShape.equals(RECTANGULAR))
		{
			Point2D ul = ds.rectULPoint;
			Point2D br = ds.rectBRPoint;
			double w = Math.abs(ul.getX()-br.getX());
			double h = Math.abs(ul.getY()-br.getY());
			s = new Rectangle2D.Double(ul.getX(), ul.getY(), w, h);
		}
		else if (ds.shutterShape.equals(CIRCULAR))
		{
			double r = ds.circularRadius;
			double x = ds.circularCenter.getX()-r;
			double y = ds.circularCenter.getY()-r;
			s = new Ellipse2D.Double(x,y,2*r,2*r);
		}

		// This is a separate test rather than an else-if. An unknown shape string yields null, and
		// the callers skip a null shape.
		if (ds.shutterShape.equals(POLYGONAL))
		{
			GeneralPath gp = new GeneralPath();
			gp.reset();
			int len = ds.polygonalVertices.size();
			for (int i=0; i<len; i++)
			{
				Point2D p = ds.polygonalVertices.get(i);
				if (i==0)
					gp.moveTo( (float)p.getX(),(float)p.getY() );
				else
					gp.lineTo( (float)p.getX(), (float)p.getY() );
			}
			// Polygons with more than two vertices are closed back to the first vertex. A
			// two-vertex shutter stays an open line.
			if (len > 2)
			{
				Point2D p = ds.polygonalVertices.get(0);
				gp.lineTo( (float)p.getX(), (float)p.getY() );
			}
			s = gp;
		}
		return s;
	}

	public static void applyCPI(XpCPI cpi, ClipCapable cc)
	{
		// Index 1 is the display shutter, applied as the clip shape. Index 0 is the image shutter,
		// applied as the image clip.
		DisplayShutter ds = cpi.getDisplayShutter(1);
		DisplayShutter ids = cpi.getDisplayShutter(0);

		if (ds != null)
		{
			Shape s = getShape(ds);
			if (s != null)
			{
				cc.setClipShape(s);
			}
		}
		if (ids != null)
		{
			Shape s = getShape(ids);
			if (s != null)
			{
				cc.setImageClip(s);
			}
		}
	}

	public static void putAllImages(List<XpImageScene> sceneList, List<GSPSFrame> refImgSequence) {

		int nscenes = sceneList.size();

		XpMedicalImage[] imgs = new XpMedicalImage[nscenes];

		for (int i=0; i<nscenes; i++)
		{
			XpImageScene is = sceneList.get(i);
			imgs[i] = (XpMedicalImage)is.getFrame();
		}

		XpDicomElement sopinstanceUID = new XpDicomElement(0x0008, 0x0018);

		//representation of GSPSFrames in a map
		Map<String, GSPSFrame> mapSOPInstanceUID = new HashMap<String, GSPSFrame>();

		for (int i=0; i < imgs.length; i++) {
			XpMedicalImage im = imgs[i];
			String sopinstance = null;

			//extract the image sopinstance value
			int result = imgs[i].getValue(sopinstanceUID);
			// Images whose UID read fails are grouped under a null key and so share one frame.
			if (result == 0)
				sopinstance = (String)sopinstanceUID.value;

			//get if already exist in GSPSFrames
			GSPSFrame gspsFrame = mapSOPInstanceUID.get(sopinstance);

			if (null == gspsFrame) {
				gspsFrame = XpCPI.createSimpleFrame(im);
				//put the gspsFrame to GSPSFramesmap
				mapSOPInstanceUID.put(sopinstance, gspsFrame);
			}

			//check if multiframe given SOP instance uid
			boolean isMultiFrame = XpCPI.isMultiFrame(im);

			//check if multiframe and set the value of referencedFRameNumber
			if (isMultiFrame) {
				int frameNum = XpCPI.getFrameNumber(im);
				gspsFrame.ReferencedFrameNum.add( (frameNum+1) );
			}
		}

		//put all the gspsFrames from gspsFrames map to refImgSequence
		Collection<GSPSFrame> allFrames = mapSOPInstanceUID.values();
		for (Iterator iterator = allFrames.iterator(); iterator.hasNext();) {
			GSPSFrame frame = (GSPSFrame) iterator.next();
			refImgSequence.add(frame);
		}
	}

	public void applyCPI(List<XpImageScene> sceneList)
	{
		Dimension vpDim = new Dimension(VP_DIM, VP_DIM);
		int nscenes = sceneList.size();

		DisplayedArea dispArea = null;
		GraphicAnnotation gAnnot = null;
		SoftcopyVoiLut voiLUT = null;

		List<DisplayedArea> lda = getDisplayedArea();
		List<SoftcopyVoiLut> svl = getSoftcopyVoiLut();
		List<GraphicAnnotation> ga = getGraphicAnnotation();
		SpatialTransformation st = getSpatialTransformation();
		SoftcopyPresentationLut spl = getSoftcopyPresentationLut();

		int imgWidth = 0;
		int imgHeight = 0;

		IndexColorModel icm = null;

		// Need a Map<String, XpImageScene> to classify imagescene by sopinstance UID
		SceneCache scenes = new SceneCache(sceneList);

		// Need to check if there is no referenceImageSequence is <code>DisplayedArea</code>
		// then all the referemceImageSequence equals to the all the images in the board
		for (int i=0; i < lda.size(); i++) {
			dispArea = lda.get(i);
			List<GSPSFrame> refImgSeq = dispArea.refImgSequence;
			if (refImgSeq.size() == 0) {
				putAllImages(sceneList, refImgSeq);
			}
		}

		// Need to check if there is no referenceImageSequence is <code>SoftcopyVoiLut</code>
		// then all the referemceImageSequence equals to the all the images in the board
		for (int i=0; i < svl.size(); i++) {
			voiLUT = svl.get(i);
			List<GSPSFrame> refImgSeq = voiLUT.refImgSequence;
			if (refImgSeq.size() == 0) {
				putAllImages(sceneList, refImgSeq);
			}
		}

		// Need to check if there is no referenceImageSequence is <code>GraphicAnnotation</code>
		// then all the referemceImageSequence equals to the all the images in the board
		for (int i=0; i < ga.size(); i++) {
			gAnnot = ga.get(i);
			List<GSPSFrame> refImgSeq = gAnnot.refImgSequence;
			if (refImgSeq.size() == 0) {
				putAllImages(sceneList, refImgSeq);
			}
		}

		for (int i=0; i<nscenes; i++)
		{
			// The presentation LUT is applied to every scene, whatever the references say. The
			// custom colour model is built once and shared.
			XpImageScene is = scenes.get(i); //fetches a scene without then sop instance UID

				XpImageRenderAttributes ira = is.getImageRenderAttributes();

				// PLut
				ira.setVideoInverted(spl.pLutShape.equals(INVERSE));

				// LUT
				String lutExplanation = spl.lutExplanation;
				Integer[] lutDesc = spl.lutDescriptor;
				Integer[] lutData = spl.lutData;

				if (lutExplanation != null)
				{
					// The names g1, g2 and g3 select built-in LUTs. Any other explanation rebuilds
					// the map from the stored data.
					if (lutExplanation.equals("g1"))
					{

						IndexColorModel ic = (XpImageLut.g1()).getLUT();

						ira.setColormap(ic);

					}
					else if (lutExplanation.equals("g2"))
					{

						IndexColorModel ic = (XpImageLut.g2()).getLUT();

						ira.setColormap(ic);
					}
					else if (lutExplanation.equals("g3"))
					{
						IndexColorModel ic = (XpImageLut.g3()).getLUT();

						ira.setColormap(ic);
					}
					else if (lutData != null)
					{
						if (icm == null)
						{
							int[] rgbs = getLutData(lutData, lutDesc);
							icm = new PLutIndexColorModel(lutExplanation,
													      16, rgbs.length, rgbs, 0,
													      false, -1, DataBuffer.TYPE_USHORT);
						}

						ira.setColormap(icm);
					}
				}

				is.setImageRenderAttributes(ira);

				// Used to extract image width and height as this is used in transform calculations
				XpImage img = is.getFrame();
				imgWidth = img.getSlice().width;
				imgHeight = img.getSlice().height;
		}

		// Draw the ROIs first, then determine for each image if it is in the
		// corresponding spec'ed sequence
		int len = ga.size();
		for (int i=0; i<len; i++)
		{
			gAnnot = ga.get(i);

			List rois = gAnnot.graphicSequence;
			List uannos = gAnnot.textSequence;

			int nframes = gAnnot.refImgSequence.size();

			for (int j=0; j<nframes; j++)
			{
				// determine which image scene we should apply this ROI to
				GSPSFrame frame = gAnnot.refImgSequence.get(j);

				// get individual frame index if frame index is greater than 0 else it is a single then return the whole scene
				XpImageScene[] isArr = scenes.getScene(frame); //stored frame (from saved cpi) which matches with all the frames in the board

				for (int p=0; p < isArr.length; p++) {
					XpImageScene is = isArr[p];
					if (is != null)
					{
						if (debug)
						{
							System.out.println("ROI's: Found Image Scene: "+sceneList.indexOf(is));
						}

						// Begin creating and applying ROIs to scene
						int nrois = rois.size();
						for (int k=0; k<nrois; k++)
						{
							GraphicObject gobj = (GraphicObject)rois.get(k);

							List<Point2D> lp2d = new ArrayList<Point2D>();
							for (int ll=0; gobj.graphicData != null && ll < gobj.graphicData.size(); ll++) {
								lp2d.add( new Point2D.Double(gobj.graphicData.get(ll).getX(), gobj.graphicData.get(ll).getY()));
							}
							RoiActor ra = XpCPI.createROI(gobj.graphicType,
															lp2d,
													        gobj.filled,
													        gobj.graphicUnits,
													        gobj.objectClass);
							// By default, statistics ROIs are renumbered from 1 in the order they
							// were stored.
							if ( "true".equalsIgnoreCase(XpPropertiesManager.getProperty("reset.roi.number.per.port", "true")) && ra instanceof XpStatisticsRoi) {
								((XpStatisticsRoi)ra).setRoiLabel(""+(k+1));
							}

							if (ra != null)
							{
								is.add(ra);
							}

						} // END OF ROI CREATION FOR-LOOP

						// Begin creating and applying user annotations to scene
						int nannos = uannos.size();
						for (int k=0; k<nannos; k++)
						{
							TextObject tobj = (TextObject)uannos.get(k);

							//this double nums have to be double because textAnchor point is type of double
							double bbX = tobj.boundingBox.getX();
							double bbY = tobj.boundingBox.getY();

							byte csystem = tobj.bboxUnits;

							CPoint anchor = new CPoint(bbX, bbY, 0.0, csystem);


							CPoint target = new CPoint(tobj.anchorPoint.getX(), tobj.anchorPoint.getY(), 0.0, tobj.anchorUnits);


							String text = tobj.textValue;

							XpUserAnnotationModel uam = new XpUserAnnotationModel(text, anchor, target);

							is.add(uam);

							// If targetVisibility is True then show the default
							// visual representation of this user anno
							// (Lined text box, otherwise if targetVisibility is
							// False, then the default visual representation is no
							// borders showing around textbox);
							uam.setShowTarget(tobj.anchorVisibility);

							// A hidden anchor also hides the text box border.
							if (!tobj.anchorVisibility)
							{
								uam.setShowBorder(false);
							}

							if (!editable)
							{
								uam.setEditable(false);
								uam.setResize(false);
							}

						} // END OF USER ANNO CREATION FOR-LOOP
					}
				}
			} // END OF GSPS FRAMES FOR-LOOP
		} // END OF GSPS GRAPHIC ANNO FOR LOOP


		// Restore view position, orientation, and zoom information
		len = lda.size();
		for (int i=0; i<len; i++)
		{
			dispArea = lda.get(i);
			int nframes = dispArea.refImgSequence.size();

			for (int j=0; j<nframes; j++)
			{
				// determine which image scene we should apply this ROI to
				GSPSFrame frame = dispArea.refImgSequence.get(j);
				// get individual frame index if frame index is greater than 0 else it is a single then return the whole scene
				XpImageScene[] isArr = scenes.getScene(frame); //stored frame (from saved cpi) which matches with all the frames in the board

				for (int p=0; p < isArr.length; p++) {

					XpImageScene scene = isArr[p];
					if (scene != null) {

						XpImage img = scene.getFrame();
						imgWidth = img.getSlice().width;
						imgHeight = img.getSlice().height;
						// Restoring view orientation and pan zoom values is more complicated
						// Must get image dimensions and view port dimensions and compute
						// the transform matrix parameters from values retrieved from this cpi

						// Compute the X and Y scale from top-left and bottom right
						// correspondences

						if (debug)
						{
							System.out.println("tlhc="+dispArea.tlDisplay);
						}

						if (debug)
						{
							System.out.println("brhc="+dispArea.brDisplay);
						}

						double uzoom = dispArea.pixelMagnificationRatio;
						double tx = dispArea.tlDisplay.getX();
						double ty = dispArea.tlDisplay.getY();
						double bx = dispArea.brDisplay.getX();
						double by = dispArea.brDisplay.getY();

						double px = bx;
						double py = ty;

						// The three rows pair saved image points with viewport points: top-left
						// goes to (1,1), bottom-right goes to (width,height), and the mixed corner
						// (bx,ty) goes to (width,1). Solving once for the x targets and once for
						// the y targets gives the two rows of the image-to-viewport affine
						// transform. With tl=(1,1), br=(512,512) and a 512 viewport, the solution
						// is the identity.
						double[] data = { tx, ty, 1.0,
										  bx, by, 1.0,
					                      px, py, 1.0 };

						double[] dataX = { 1.0, vpDim.getWidth(), vpDim.getWidth() };
						double[] dataY = { 1.0, vpDim.getHeight(), 1.0 };

						solverMatrix.set(data);

						try
						{
							solverVector.set(dataX);
							solverMatrix.LUDSolve(solverVector,solutionX);

							solverVector.set(dataY);
							solverMatrix.LUDSolve(solverVector,solutionY);
						}
						catch(Exception e)
						{
							System.err.println("ERROR Solving Linear System.");
							System.err.println("tlhc["+i+"]="+dispArea.tlDisplay);
							System.err.println("brhc["+i+"]="+dispArea.brDisplay);
							System.err.print("data: ");
							for (int k=0; k<data.length; k++)
							{
								System.err.print(""+data[k]+" ");
							}
							System.err.println("");
							System.err.print("dataX: ");
							for (int k=0; k<dataX.length; k++)
							{
								System.err.print(""+dataX[k]+" ");
							}
							System.err.println("");
							System.err.print("dataY: ");
							for (int k=0; k<dataY.length; k++)
							{
								System.err.print(""+dataY[k]+" ");
							}
							System.err.println("");

							// A singular system skips this scene, and the remaining scenes are
							// still restored.
							continue;
						}

						double m00 = solutionX.data[0];
						double m01 = solutionX.data[1];
						double m02 = solutionX.data[2];
						double m10 = solutionY.data[0];
						double m11 = solutionY.data[1];
						double m12 = solutionY.data[2];

						// Calculate pan-x and pan-y
						AffineTransform at = new AffineTransform(m00,m10,m01,m11,m02,m12);

						double vp_tx = 0.5*vpDim.getWidth();
						double vp_ty = 0.5*vpDim.getHeight();
						double im_tx = 0.5*(double)imgWidth;
						double im_ty = 0.5*(double)imgHeight;

						// Determine PanX and PanY
						tempPt1.setLocation(im_tx, im_ty);
						at.transform(tempPt1, tempPt2);
						tempPt1.setLocation(vpDim.getWidth()/2, vpDim.getHeight()/2);
						try {
							at.inverseTransform(tempPt1, tempPt2);
						} catch (NoninvertibleTransformException e1) {
							e1.printStackTrace();
						}
						// Pan is the image centre minus the image point that lands at the viewport
						// centre. With a 512-wide image whose viewport centre maps back to x=200,
						// panx = 256-200 = 56.
						double panx = im_tx-tempPt2.getX();
						double pany = im_ty-tempPt2.getY();

						if (debug)
						{
							System.out.println("-------------------------------------------------------------");
							System.out.println("APPLY CPI: tlhc["+i+"]="+dispArea.tlDisplay);
							System.out.println("APPLY CPI: brhc["+i+"]="+dispArea.brDisplay);
							System.out.println("APPLY CPI: panX ="+panx+" panY="+pany);
							System.out.println("APPLY CPI: imgWidth="+imgWidth+"  imgHeight="+imgHeight+"  txCenter="+tempPt2);
							System.out.println("APPLY CPI: vpDIM          ="+vpDim);
							System.out.println("APPLY CPI: AffineTransform="+at);
							System.out.println("-------------------------------------------------------------");
						}

						// Computer the Zoom/Magnification information
						double zoom = 1.0;
						try
						{
							// Zoom is the image extent divided by how many image pixels the full
							// viewport spans along the longer image side. If the 512 viewport
							// width maps back to 256 image pixels of a 512-wide image, zoom =
							// 512/256 = 2.
							if (imgWidth >= imgHeight)
							{
								tempPt1.setLocation(vpDim.getWidth(), vp_ty);
								at.inverseTransform(tempPt1, tempPt2);
								tempPt1.setLocation(0.0, vp_ty);
								at.inverseTransform(tempPt1, tempPt3);
								double px1 = tempPt2.getX();
								double px2 = tempPt3.getX();
								double diffX = Math.abs(px2-px1);
								zoom = (double)imgWidth/diffX;
							}
							else
							{
								tempPt1.setLocation(vp_tx, vpDim.getHeight());
								at.inverseTransform(tempPt1, tempPt2);
								tempPt1.setLocation(vp_tx, 0.0);
								at.inverseTransform(tempPt1, tempPt3);
								double diffY = Math.abs(tempPt3.getY()-tempPt2.getY());
								zoom = (double)imgHeight/diffY;
							}
						}
						catch (NoninvertibleTransformException ex)
						{
							System.err.println("ERROR inverting affine transform....");
							continue;
						}

						// Determine the presentation size mode in the saved state
						int psmode = 100;
						if (dispArea.presSize.equals(MAGNIFY))
						{
							// In MAGNIFY mode the stored pixelMagnificationRatio replaces the zoom
							// derived from the corners.
							zoom = uzoom;
							psmode = 102;
						}
						else if (dispArea.presSize.equals(TRUE_SIZE))
						{
							psmode = 101;
						}

						if (debug)
						{
							System.out.println("-- ZOOM = "+zoom+" PRES. SIZE="+dispArea.presSize);
						}

						// Now apply this info to the image scene at index i
						XpImageRenderAttributes ira = scene.getImageRenderAttributes();

							ira.setPan(panx, pany);
							XpImageOrientation ior = ira.getImageOrientation();

							// setSpatialTransformation stored the angle negated when flipped.
							// Negating it again here hands XpImageOrientation the angle it
							// reported originally.
							double stangle = st.angle;
							if (st.flipHorizontal)
							{
								stangle = -stangle; // TODO: This should norm deg inside XpIO
							}

							ior.apply(stangle, st.flipHorizontal);

							if (debug)
							{
								System.out.println("APPLY CPI: px="+panx+"  py="+pany+"  angle="+st.angle+"  flip="+st.flipHorizontal);
							}

							ira.setZoom(zoom);
							ira.setPresentationSizeMode(psmode);

							scene.setImageRenderAttributes(ira);

							/**
							 * Restore the gehcAngle and accordingly mirror the images
							 */

							if (img instanceof XpMedicalImage)
							{
								// A non-zero azimuth is applied on top of the restored
								// orientation. The result is written back into ior before ior is
								// set on the attributes.
								double gehcAzimuthAngle = XpImageUtils
										.gehcAzimuth((XpMedicalImage) img);

								if (gehcAzimuthAngle != 0.0)
								{
									XpImageOrientation eff = new XpImageOrientation();
									eff.rotate(-Math.toRadians(gehcAzimuthAngle));

									int iorstate = ior.getState();
									// Only a 270 azimuth remaps the pan, and the remap depends on
									// the current orientation state. States 2 and any value not
									// listed keep the pan unchanged.
									if (gehcAzimuthAngle == 270)
									{
										System.err.println("iorstate=" + iorstate);
										ior.setPan(-panx, -pany);
										double tmpval = 0.0;
										switch (iorstate)
										{
										case 0:
											tmpval = panx;
											panx = -pany;
											pany = tmpval;
											break;
										case 1:
											pany = -pany;
											panx = -panx;
											break;
										case 3:
											tmpval = panx;
											panx = pany;
											pany = -tmpval;
											break;
										case 4:
											tmpval = panx;
											panx = pany;
											pany = tmpval;
											break;
										case 5:
											panx = -panx;
											break;
										case 6:
											pany = -pany;
											break;
										case 7:
											tmpval = panx;
											panx = -pany;
											pany = -tmpval;
											break;
										}
										ior.setPan(panx, pany);
									}
									eff.apply(ior);
									ior.set(eff);
								}
							}

							ira.setImageOrientation(ior);
							scene.setImageRenderAttributes(ira);
					}
				} //end of for loop for processing all the frames for simple GSPS
				 //and for vibrant frames

				if ( debug) {
					System.out.println("-------------------------------------------");
				}

			}//end of for loop for processing all the frames for Multiframes GSPS

		} // END OF RESTORE PAN AND ZOOM INFORMATION FOR-LOOP

		if (debug)
		{
			System.out.println("-------------------------------------------------------------");
		}

		// Now restore softcopy VOI LUT module
		len = svl.size();

		if (debug) {
			System.out.println("APPLY CPI: SOFTCOPY VOI LUT MODULE, sz = "+len);
		}

		for (int i=0; i<len; i++) {
			voiLUT = svl.get(i);
			// Window values are restored only when wwwlSpecified is set, and only on the scenes
			// the module references.
			if (voiLUT.wwwlSpecified) {
				double ww = voiLUT.windowWidth;
				double wl = voiLUT.windowCenter;

				int nframes = voiLUT.refImgSequence.size();

				for (int j=0; j<nframes; j++)
				{
					// determine which image scene we should apply this ROI to
					GSPSFrame frame = voiLUT.refImgSequence.get(j);
					// get individual frame index if frame index is greater than 0 else it is a single then return the whole scene
					XpImageScene[] isArr = scenes.getScene(frame); //stored frame (from saved cpi) which matches with all the frames in the board

					int nList = isArr.length;
					for (int p=0; p< nList; p++) {

						XpImageScene is = isArr[p];
						if (is != null) {
							XpImageRenderAttributes ira = is.getImageRenderAttributes();
							ira.setWindowing(ww, wl);
							is.setImageRenderAttributes(ira);
						}
					}
				}
			}
		}
	} // END OF APPLY CPI

	private static class PLutIndexColorModel extends IndexColorModel
	{
		private String plutName = "";

		public PLutIndexColorModel(String lutName, int bits, int size, int[] cmap,
									int start, boolean hasalpha, int trans, int transferType)
		{
			super(bits, size, cmap, start, hasalpha, trans, transferType);
			// toString returns the LUT name. add2CPI saves that as the LUT explanation, so a
			// restored custom LUT keeps its name when saved again.
			this.plutName = lutName;
		}

		@Override
		public final String  toString()
		{
			return this.plutName;
		}
	}

	public static GSPSFrame createSimpleFrame(XpMedicalImage img) {
		img.getValue(sopInstanceUID);
		img.getValue(sopClassUID);
		GSPSFrame gspsFrame = new GSPSFrame();
		gspsFrame.SOPClassUID = (String) sopClassUID.value;
		gspsFrame.SOPInstanceUID = (String)sopInstanceUID.value;

		return gspsFrame;
	}

	public static boolean isMultiFrame(XpMedicalImage img) {
		// Check if multiframe
				boolean multiFrame = false;
				XpMedicalImage refImg = img;
				if (refImg instanceof XjDicomObjectFrame) {
					XjDicomObjectFrame xjImg = (XjDicomObjectFrame)refImg;
					XjDicomObjectFrame.MultiFrameType imgType = xjImg.getMultiFrameType();

					if (! imgType.equals(XjDicomObjectFrame.MultiFrameType.SINGLE_FRAME))
						multiFrame = true;
				}

		return multiFrame;
	}

	public static int getFrameNumber(XpMedicalImage img) {
		// The image must implement XjDicomObjectFrame, or this cast throws ClassCastException.
		XjDicomObjectFrame frameImg = (XjDicomObjectFrame)img;
		return frameImg.getFrameNumber();
	}

	private static void addOrUpdateFrame(XpMedicalImage mi, boolean sharedIRA,
			List<GSPSFrame> refImgSequence) {
		GSPSFrame frame = null;
		// Only with sharedIRA are frames reused by SOP Instance UID, so that multiframe numbers
		// gather under one reference. Otherwise every call adds a new frame.
		if (sharedIRA && refImgSequence.size() > 0) {
			//check if the sopInstanceUID exists in refImgSequence
			for (GSPSFrame f : refImgSequence) {
				// This compares against the static UID most recently filled for mi by the caller.
				if (f.SOPInstanceUID.equals(sopInstanceUID.value)) {
					//f exists so set the frame value to f
					frame = f;
					break;
				}
			}
		}

		if (!sharedIRA || refImgSequence.size() == 0 || frame == null) {
			frame = createSimpleFrame(mi);
			refImgSequence.add(frame);
		}

		boolean isMultiFrame = isMultiFrame(mi);

		//check if multiframe and set the velue of referencedFRameNumber
		if (isMultiFrame) {
			int frameNum = getFrameNumber(mi);
			frame.ReferencedFrameNum.add( (frameNum+1) );
		}
	}

	private List<String> cpiSerializeables = new ArrayList<String>();
	public List<String> getCpiSerializeables() {
		return cpiSerializeables;
	}
	public void setCpiSerializeables(List<String> cpiSerializeables) {
		this.cpiSerializeables = cpiSerializeables;
	}
	public void add2cpi(CPISerializable cpis){
		// Each entry is stored as the class name, a colon, then that object's CPI info string.
		cpiSerializeables.add(cpis.getClass().getName()+ ":" + cpis.getCPIInfo());
	}

	/**
	 * Serializes the presentation state data objects to an XML document
	 * using JAXB. The <code>OutputStream</code> passed to this method is
	 * closed after writing.
	 * @param os the <code>OutputStream</code> to write to
	 */
	public void save(OutputStream os)
	{
		try
		{
			JAXBContext jaxbC = JAXBContext.newInstance(XpCPI.class);
			Marshaller jaxbM = jaxbC.createMarshaller();
			jaxbM.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
			jaxbM.marshal(this, os);
			// The stream is closed only after a successful marshal. On an exception it stays open.
			os.close();
		}
		catch (JAXBException e1)
		{
			e1.printStackTrace();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * @param graphicType
	 * @param gdata
	 * @param filled
	 * @param csystem
	 * @return an instance of <code>RoiActor</code> or <code>null</code>
	 */
	public static RoiActor createROI(String graphicType, List<Point2D> gdata, boolean filled, byte csystem)
	{
		return createROI(graphicType, gdata, filled, csystem, null);
	}

	public static XpCPI restore(InputStream is)
	{
		try
		{
			JAXBContext jaxbC = JAXBContext.newInstance(XpCPI.class);
			Unmarshaller jaxbU = jaxbC.createUnmarshaller();
			// Parse without DOCTYPE declarations so no external entities get resolved
			SAXParserFactory spf = SAXParserFactory.newInstance();
			spf.setNamespaceAware(true);
			// Documents that contain a DOCTYPE are rejected, so no external entities are loaded
			// while parsing.
			spf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			XMLReader reader = spf.newSAXParser().getXMLReader();
			Object result = jaxbU.unmarshal(new SAXSource(reader, new InputSource(is)));
			if (result instanceof XpCPI)
			{
				System.out.println("restoring cpi");
				XpCPI cpi = (XpCPI)result;

				// TODO
				// Get the cpi data elements and apply the data to the viewport
				// use a <Class, Method> cache using the "load" method name

				return cpi;
			}

		}
		catch (JAXBException e)
		{
			e.printStackTrace();
			return null;
		}
		catch (ParserConfigurationException | SAXException e)
		{
			e.printStackTrace();
			return null;
		}

		// A root element that is not an XpCPI, or any parse failure, returns null.
		return null;
	}

}
