/*
 * Builds and reads DICOM grayscale softcopy presentation state objects. When writing, a
 * constructor takes a set of images and an XpCPI that holds display settings: displayed areas,
 * annotations, rotation and flip, VOI window, presentation LUT and shutter. It seeds a
 * GSPSComposite from a reference object, or from the first image, then overlays those settings,
 * and getGSPS serializes the result. When reading, the static getCPI parses a stream with one
 * shared parser, fetches 17 top-level tags and rebuilds an XpCPI from their nested sequence items.
 * The static parser and the static element holders keep state that every caller shares, so each
 * read must be used before the next one overwrites it.
 */
package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.DicomData;
import com.ge.med.terra.tap.util.dicom.GSPSComposite;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.geom.Point2D;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class XpDMgsps {
    /**
     * The single backslash that separates the values of a multi-valued element.
     * fillRefImageSequence uses it to join frame numbers, and parseReferencedFrameNum uses it to
     * detect several values.
     */
    private static final char MULTI_DELIM_CHAR = '\\';

    /**
     * Two backslash characters, which String.split reads as a regular expression matching one
     * literal backslash.
     */
    private static final String MULTI_DELIM = new String(new char[]{'\\', '\\'});

    /**
     * Debug logging is on when the property exists at all, whatever its value. setDebug can change
     * it later for every instance.
     */
    private static boolean debug = (XpPropertiesManager.getProperty("jami.gsps.debug") != null);

    /**
     * One parser is shared by every getCPI call, which clears it before and after each parse.
     */
    private static dicomParser theDP = new dicomParser();

    /**
     * Static holders whose value field is overwritten by each getValue call on them. A read must
     * be consumed before the next lookup of the same element, from any caller.
     */
    private static com.ge.med.terra.jami.XpDicomElement seriesNo = new com.ge.med.terra.jami.XpDicomElement(0x0020, 0x0011);

    private static com.ge.med.terra.jami.XpDicomElement imageNo = new com.ge.med.terra.jami.XpDicomElement(0x0020, 0x0013);

    private static com.ge.med.terra.jami.XpDicomElement sopCUID = new com.ge.med.terra.jami.XpDicomElement(0x0008, 0x0016);

    private static com.ge.med.terra.jami.XpDicomElement sopUID = new com.ge.med.terra.jami.XpDicomElement(0x0008, 0x0018);

    private static com.ge.med.terra.jami.XpDicomElement seriesInstUID = new com.ge.med.terra.jami.XpDicomElement(0x0020, 0x000e);

    /**
     * Per-instance holder for the referenced performed procedure step sequence that
     * fillPresentationState reads from the first image.
     */
    private com.ge.med.terra.jami.XpDicomElement ppsInfo = new com.ge.med.terra.jami.XpDicomElement(0x0008, 0x1111);

    /**
     * The composite being built. init creates it, and every setValue, setDateValue and
     * setTimeValue helper writes into it.
     */
    private GSPSComposite dmc = null;

    /**
     * Casts the viewport to CPICapable to get its presentation settings, so a viewport that does
     * not implement it throws ClassCastException. With no reference object, the first image seeds
     * the composite.
     */
    public XpDMgsps(com.ge.med.terra.jami.XpViewport xv) {
        com.ge.med.terra.jami.XpMedicalImage[] imgs = xv.getImages();
        com.ge.med.terra.jami.XpCPI cpi = ((com.ge.med.terra.jami.capable.CPICapable) xv).getCPI();
        init(imgs, cpi, null);
    }

    /**
     * A null refObject means the composite is seeded from imgs[0], so the array must then hold at
     * least one image.
     */
    public XpDMgsps(com.ge.med.terra.jami.XpMedicalImage[] imgs,
                    com.ge.med.terra.jami.XpCPI cpi,
                    DMObject refObject) {
        init(imgs, cpi, refObject);
    }

    public XpDMgsps(com.ge.med.terra.jami.XpViewport xv,
                    DMObject refObject) {
        com.ge.med.terra.jami.XpMedicalImage[] imgs = xv.getImages();
        com.ge.med.terra.jami.XpCPI cpi = ((com.ge.med.terra.jami.capable.CPICapable) xv).getCPI();
        init(imgs, cpi, refObject);
    }

    /**
     * The order matters: a fresh composite first, then the reference attributes, then the
     * presentation state written over them. A second init on the same instance would discard
     * everything built before.
     */
    private void init(com.ge.med.terra.jami.XpMedicalImage[] imgs,
                      com.ge.med.terra.jami.XpCPI cpi,
                      DMObject refObject) {
        dmc = new GSPSComposite();

        if (null == refObject) {
            // Wraps the first image so the composite can pull its attributes through the
            // XjDicomObject interface.
            GSPSDicomObject ref = new GSPSDicomObject(imgs[0]);
            dmc.fill(ref);
        } else {
            dmc.fill(refObject);
        }
        // Must run after fill, because fillPresentationState reads the series instance UID and
        // series number that fill left in the composite.
        fillPresentationState(imgs, cpi, refObject);
    }

    /**
     * The flag is static, so this changes logging for every instance and for getCPI.
     */
    public static void setDebug(boolean db) {
        debug = db;
    }

    private void setValue(int group, int element, Object value) {
        dmc.setValue(group, element, value);
    }

    /**
     * Writes item i of the sequence element (group, element).
     */
    private void setValue(int group, int element, int i, DicomData value) {
        dmc.setValue(group, element, i, value);
    }

    private void setDateValue(int group, int element, java.util.Date date) {
        dmc.setDateValue(group, element, date);
    }

    private void setTimeValue(int group, int element, java.util.Date time) {
        dmc.setTimeValue(group, element, time);
    }

    /**
     * Each call builds a new stream from the composite's current contents, so changes made through
     * getGSPS(overrides) show up in later calls.
     */
    public InputStream getGSPS() {
        InputStream is = dmc.getInputStream(false, DicomComposite.TS_ELE);
        return is;
    }

    // Replaces the values of elements that are already present
    // with the values of the given override elements
    public InputStream getGSPS(com.ge.med.terra.jami.XpDicomElement[] overrides) {
        // An override replaces only an element that already has a non-null value; overrides for
        // absent elements are ignored. The replacements stay in the composite after this call.
        for (int i = 0; i < overrides.length; i++) {
            Object obj = dmc.getValue(overrides[i].group, overrides[i].element);
            if (obj != null) {
                setValue(overrides[i].group, overrides[i].element,
                        overrides[i].value);
            }
        }
        return getGSPS();
    }

    /**
     * Linear search that returns the first entry with a matching group and element, or null. The
     * lookup is by tag, so it still works after the array has been sorted.
     */
    private static tagValue getTagValue(tagValue[] tvs, int group, int element) {
        for (int i = 0; i < tvs.length; i++) {
            if (tvs[i].group == group && tvs[i].element == element)
                return tvs[i];
        }
        return null;
    }

    /**
     * Splits on backslashes; StringTokenizer drops empty tokens, so "0.5\\0.25" and "0.5\\\\0.25"
     * both give ["0.5", "0.25"]. When there is no token at all, such as with an empty string, it
     * returns null rather than an empty array.
     */
    private static String[] getStringVals(String text) {
        List<String> tokens = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(text, "\\");
        while (st.hasMoreTokens()) {
            String stVal = st.nextToken();
            tokens.add(stVal);
        }
        int len = tokens.size();
        if (len > 0) {
            String[] vals = new String[len];
            for (int i = 0; i < len; i++) {
                String stVal = tokens.get(i);
                vals[i] = stVal;
            }
            return vals;
        }
        return null;
    }

    public static String[] getSOPInstanceUids(InputStream is) {
        return null;  // NEED TO IMPLEMENT THIS FOR DM
    }

    /**
     * Parses one stream into a new XpCPI, or returns null if the parser reports
     * FileNotFoundException. Each module below is read only if its tag came back non-null, so
     * absent modules leave the XpCPI defaults untouched.
     */
    public static com.ge.med.terra.jami.XpCPI getCPI(InputStream is) {
        com.ge.med.terra.jami.XpCPI cpi = new com.ge.med.terra.jami.XpCPI();

        if (debug) {
            com.ge.med.terra.jami.XpLog.logger().info("-----------------PARSING GSPS object------------------");
        }

        try {
            // Clearing first drops whatever the shared parser held from an earlier call, including
            // one that ended in an exception before its final clear.
            theDP.clearFile();
            theDP.setFile(is);
        }
        catch (java.io.FileNotFoundException ex) {
            System.err.println("ERROR OPENING FILE...");
            return null;
        }

        // NTAGS must equal the number of slots assigned below; an unassigned slot would be null
        // when the array is sorted and filled.
        int NTAGS = 17;    // # of desired tags

        tagValue[] tvs = new tagValue[NTAGS];
        tvs[0] = new tagValue(0x0018, 0x1600);  // ShutterShape
        tvs[1] = new tagValue(0x0018, 0x1602);  // ShutterLeftVerticalEdge
        tvs[2] = new tagValue(0x0018, 0x1604);  // ShutterRightVerticalEdge
        tvs[3] = new tagValue(0x0018, 0x1606);  // ShutterUpperHorizontalEdge
        tvs[4] = new tagValue(0x0018, 0x1608);  // ShutterLowerHorizontalEdge

        tvs[5] = new tagValue(0x0018, 0x1610);  // CenterOfCircularShutter
        tvs[6] = new tagValue(0x0018, 0x1612);  // RadiusOfCircularShutter

        tvs[7] = new tagValue(0x0018, 0x1620);  // VerticesOfPolygonalShutter
        tvs[8] = new tagValue(0x0018, 0x1622);  // ShutterPresentationValue


        tvs[9] = new tagValue(0x0028, 0x3110);  // SoftcopyVOILUTSequence

        tvs[10] = new tagValue(0x0070, 0x0001);  // GraphicAnnotationSequence
        tvs[11] = new tagValue(0x0070, 0x0041);  // ImageHorizontalFlip
        tvs[12] = new tagValue(0x0070, 0x0042);  // ImageRotation
        tvs[13] = new tagValue(0x0070, 0x005a);  // DisplayedAreaSelectionSequence
        tvs[14] = new tagValue(0x0070, 0x0060);  // GraphicLayerSequence

        tvs[15] = new tagValue(0x2050, 0x0010);  // PresentationLUTSequence
        tvs[16] = new tagValue(0x2050, 0x0020);  // PresentationLUTShape

        // Sorting with tagValue's own ordering reorders the slots, so the code below finds tags
        // with getTagValue rather than by the indices used above.
        Arrays.sort(tvs);
        theDP.fill(tvs);

        if (debug) {
            for (int i = 0; i < tvs.length; i++) {
                com.ge.med.terra.jami.XpLog.logger().info("tagValue[" + i + "]=" + tvs[i].value);
            }
        }

        tagValue tv = null;
        List daList = cpi.getDisplayedArea();
        tv = getTagValue(tvs, 0x0070, 0x005a);
        Object[] values = null;
        // A sequence value arrives as Object[] of items, and each item is an Object[] of tagValue;
        // the casts below rely on that shape.
        if (tv != null) {
            values = (Object[]) tv.value;
        }
        if (values != null) {
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: ** DISPLAYED AREA MODULE ** [" + values.length + "]");
            }
            // Each sequence item becomes one DisplayedArea, added to the list before its fields
            // are set.
            for (int i = 0; i < values.length; i++) {
                Object[] tags = (Object[]) values[i];

                com.ge.med.terra.jami.XpCPI.DisplayedArea da = new com.ge.med.terra.jami.XpCPI.DisplayedArea();
                daList.add(da);
                for (int j = 0; j < tags.length; j++) {
                    tagValue tag = (tagValue) tags[j];
                    // 0x008 is the same number as 0x0008.
                    if (tag.group == 0x008 && tag.element == 0x1140) { //referenced image sequence
                        Object[] rimgs = (Object[]) tag.value;
                        // Each referenced image item becomes a GSPSFrame. Because "" + value is
                        // used, a null UID is stored as the text "null". Frame numbers go into a
                        // sorted set.
                        for (int k = 0; k < rimgs.length; k++) {
                            Object[] rimgVals = (Object[]) rimgs[k];
                            com.ge.med.terra.jami.XpCPI.GSPSFrame frame = new com.ge.med.terra.jami.XpCPI.GSPSFrame();
                            for (int attr = 0; attr < rimgVals.length; attr++) {
                                tagValue tagVal = (tagValue) rimgVals[attr];
                                if (tagVal.group == 0x0008 && tagVal.element == 0x1150) {
                                    frame.SOPClassUID = "" + tagVal.value;
                                }
                                else if (tagVal.group == 0x0008 && tagVal.element == 0x1155) {
                                    frame.SOPInstanceUID = "" + tagVal.value;
                                }
                                else if (tagVal.group == 0x0008 && tagVal.element == 0x1160) {
                                    frame.ReferencedFrameNum = parseReferencedFrameNum(tagVal.value);
                                }
                            }
                            da.refImgSequence.add(frame);
                        }
                    }
                    else if (tag.group == 0x0070 && tag.element == 0x0052) { //displayed area top left
                        // The value is an Integer[] of two; index 0 becomes x and index 1 becomes
                        // y.
                        Integer[] tlhc = (Integer[]) tag.value;
                        double x = tlhc[0].intValue();
                        double y = tlhc[1].intValue();
                        da.tlDisplay.setLocation(x, y);
                        if (debug) {
                            com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: " + i + " TLHC=" + da.tlDisplay);
                        }
                    }
                    else if (tag.group == 0x0070 && tag.element == 0x0053) { //displayed area bottom right
                        Integer[] brhc = (Integer[]) tag.value;
                        double x = brhc[0].intValue();
                        double y = brhc[1].intValue();
                        da.brDisplay.setLocation(x, y);
                        if (debug) {
                            com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: " + i + " BRHC=" + da.brDisplay);
                        }
                    }
                    else if (tag.group == 0x0070 && tag.element == 0x0100) //presentation size mode
                        da.presSize = "" + tag.value;
                    else if (tag.group == 0x0070 && tag.element == 0x0101) { //presentation pixel spacing
                        // Two backslash-separated decimals; the first is x and the second is y, so
                        // "0.3\\0.4" gives (0.3, 0.4).
                        String[] pps = getStringVals("" + tag.value);
                        double x = Double.valueOf(pps[0]).doubleValue();
                        double y = Double.valueOf(pps[1]).doubleValue();
                        da.presPixelSpacing.setLocation(x, y);
                    }
                    else if (tag.group == 0x0070 && tag.element == 0x0102) { //presentation pixel aspect ratio
                        // Same two-value layout as the spacing; "1\\1" gives (1.0, 1.0).
                        String[] ppa = getStringVals("" + tag.value);
                        double x = Double.valueOf(ppa[0]).doubleValue();
                        double y = Double.valueOf(ppa[1]).doubleValue();
                        da.presPixelAspectRatio.setLocation(x, y);
                    }
                    else if (tag.group == 0x0070 && tag.element == 0x0103) { //presentation pixel magnification ratio
                        // The magnification is parsed from the string form of the value, so "2.0"
                        // gives a zoom of 2.0.
                        double zoom = Double.valueOf("" + tag.value).doubleValue();
                        da.pixelMagnificationRatio = zoom;
                        if (debug) {
                            com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: ** " + i + " zoom=" + zoom);
                        }
                    }
                }
                if (debug) {
                    com.ge.med.terra.jami.XpLog.logger().info("----------");
                }
            }
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("---------------------------------------------");
            }
        }

        List gaList = cpi.getGraphicAnnotation();
        tv = getTagValue(tvs, 0x0070, 0x0001);
        values = null;
        if (tv != null) {
            values = (Object[]) tv.value;
        }
        if (values != null) {
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: ** GRAPHIC ANNOTATION MODULE **");
            }
            // One layer object is created per stream and passed to every annotation read from it.
            com.ge.med.terra.jami.XpCPI.GraphicLayer roiLayer = new com.ge.med.terra.jami.XpCPI.GraphicLayer("ROI layer");
            for (int i = 0; i < values.length; i++) {
                Object[] tags = (Object[]) values[i];
                com.ge.med.terra.jami.XpCPI.GraphicAnnotation ga = new com.ge.med.terra.jami.XpCPI.GraphicAnnotation(roiLayer);
                gaList.add(ga);
                for (int j = 0; j < tags.length; j++) {
                    tagValue tag = (tagValue) tags[j];
                    if (tag.group == 0x008 && tag.element == 0x1140) { //referenced image sequence
                        Object[] rimgs = (Object[]) tag.value;
                        for (int k = 0; k < rimgs.length; k++) {
                            Object[] rimgVals = (Object[]) rimgs[k];
                            com.ge.med.terra.jami.XpCPI.GSPSFrame frame = new com.ge.med.terra.jami.XpCPI.GSPSFrame();
                            for (int attr = 0; attr < rimgVals.length; attr++) {
                                tagValue tagVal = (tagValue) rimgVals[attr];
                                if (tagVal.group == 0x0008 && tagVal.element == 0x1150) {
                                    frame.SOPClassUID = "" + tagVal.value;
                                }
                                else if (tagVal.group == 0x0008 && tagVal.element == 0x1155) {
                                    frame.SOPInstanceUID = "" + tagVal.value;
                                }
                                else if (tagVal.group == 0x0008 && tagVal.element == 0x1160) {
                                    frame.ReferencedFrameNum = parseReferencedFrameNum(tagVal.value);
                                }
                            }
                            ga.refImgSequence.add(frame);
                        }
                    }

                    else if (tag.group == 0x0070 && tag.element == 0x0002) //graphic layer
                        ga.grxLayer.layerDescription = "" + tag.value;
                    else if (tag.group == 0x0070 && tag.element == 0x0008) { //text sequence
                        Object[] tobjs = (Object[]) tag.value;
                        for (int k = 0; k < tobjs.length; k++) {
                            Object[] tobjVals = (Object[]) tobjs[k];
                            com.ge.med.terra.jami.XpCPI.TextObject to = new com.ge.med.terra.jami.XpCPI.TextObject();
                            ga.textSequence.add(to);
                            // The bounding box is set only when both corners were present in the
                            // item; otherwise it keeps its default.
                            boolean tlbb = false, brbb = false;
                            double tlbbX = 0, tlbbY = 0;
                            double brbbX = 0, brbbY = 0;
                            for (int attr = 0; attr < tobjVals.length; attr++) {
                                tagValue tagVal = (tagValue) tobjVals[attr];
                                if (tagVal.group == 0x0070 && tagVal.element == 0x0003) {
                                    String units = "" + tagVal.value;
                                    // "PIXEL" maps to IMAGE and "DISPLAY" to NORMALIZED; any other
                                    // text leaves the unit at its default. The same mapping is
                                    // used for anchor and graphic units.
                                    if (units.equals("PIXEL"))
                                        to.bboxUnits = CPoint.IMAGE;
                                    else if (units.equals("DISPLAY"))
                                        to.bboxUnits = CPoint.NORMALIZED;
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0004) {
                                    String units = "" + tagVal.value;
                                    if (units.equals("PIXEL"))
                                        to.anchorUnits = CPoint.IMAGE;
                                    else if (units.equals("DISPLAY"))
                                        to.anchorUnits = CPoint.NORMALIZED;
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0006)
                                    to.textValue = "" + tagVal.value;
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0010) {
                                    tlbb = true;
                                    // Both corners are Float[] pairs in x, y order.
                                    Float[] vals = (Float[]) tagVal.value;
                                    tlbbX = (vals[0]).floatValue();
                                    tlbbY = (vals[1]).floatValue();
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0011) {
                                    brbb = true;
                                    Float[] vals = (Float[]) tagVal.value;
                                    brbbX = (vals[0]).floatValue();
                                    brbbY = (vals[1]).floatValue();
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0012)
                                    to.bboxJustification = "" + tagVal.value;
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0014) {
                                    Float[] vals = (Float[]) tagVal.value;
                                    to.anchorPoint.setLocation((vals[0]).floatValue(), (vals[1]).floatValue());
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0015) {
                                    String stVal = "" + tagVal.value;
                                    // Only an exact "Y" sets visibility; "y" or any other text
                                    // gives false.
                                    to.anchorVisibility = stVal.equals("Y") ? true : false;
                                    if (debug) {
                                        com.ge.med.terra.jami.XpLog.logger().info("GSPS: Anchor Visibility -- " + to.anchorVisibility + " [" + stVal + "]");
                                    }
                                }
                            }
                            // The width and height are absolute, but the origin stays at the
                            // top-left value. TL (10,20) and BR (110,70) give x 10, y 20, w 100, h
                            // 50; swapped corners keep w 100 and h 50 at origin (110,70).
                            if (tlbb && brbb) {
                                double w = Math.abs(brbbX - tlbbX);
                                double h = Math.abs(brbbY - tlbbY);
                                to.boundingBox.setRect(tlbbX, tlbbY, w, h);
                            }
                        }
                    }
                    else if (tag.group == 0x0070 && tag.element == 0x0009) { //graphic sequence
                        Object[] gobjs = (Object[]) tag.value;
                        for (int k = 0; k < gobjs.length; k++) {
                            Object[] gobjVals = (Object[]) gobjs[k];
                            com.ge.med.terra.jami.XpCPI.GraphicObject go = new com.ge.med.terra.jami.XpCPI.GraphicObject();
                            ga.graphicSequence.add(go);
                            int nPts = -1;
                            for (int attr = 0; attr < gobjVals.length; attr++) {
                                tagValue tagVal = (tagValue) gobjVals[attr];
                                if (tagVal.group == 0x0070 && tagVal.element == 0x0005) {
                                    String units = "" + tagVal.value;
                                    if (units.equals("PIXEL"))
                                        go.graphicUnits = CPoint.IMAGE;
                                    else if (units.equals("DISPLAY"))
                                        go.graphicUnits = CPoint.NORMALIZED;
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0020)
                                    go.graphicDim = new Integer("" + tagVal.value);
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0021)
                                    nPts = new Integer("" + tagVal.value).intValue();
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0022) {
                                    Float[] vals = (Float[]) tagVal.value;
                                    // The point count comes from the array length, and integer
                                    // division drops a trailing odd value: 5 floats give 2 points,
                                    // from pairs (0,1) and (2,3).
                                    int nPoints = vals.length / 2;
                                    for (int pt = 0; pt < nPoints; pt++) {
                                        Point2D p = new Point2D.Double((vals[2 * pt]).floatValue(),
                                                (vals[2 * pt + 1]).floatValue());
                                        go.graphicData.add(p);
                                    }
                                }
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0023)
                                    go.graphicType = "" + tagVal.value;
                                else if (tagVal.group == 0x0070 && tagVal.element == 0x0024) {
                                    String stVal = "" + tagVal.value;
                                    // Filled only on an exact "Y".
                                    go.filled = stVal.equals("Y") ? true : false;
                                }
                            }
                        }
                    }
                }
            }
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("---------------------------------------------");
            }
        }

        com.ge.med.terra.jami.XpCPI.SpatialTransformation st = cpi.getSpatialTransformation();
        tv = getTagValue(tvs, 0x0070, 0x0041);
        if (tv != null && tv.value != null) {
            String flip = "" + tv.value;
            // Unlike the other Y/N fields, flip is compared after toUpperCase, so "y" also sets
            // it.
            st.flipHorizontal = flip.toUpperCase().equals("Y") ? true : false;
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: Flip    : " + flip);
            }
        }
        tv = getTagValue(tvs, 0x0070, 0x0042);
        if (tv != null && tv.value != null) {
            String rot = "" + tv.value;
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: Rotation: " + rot);    // val in degrees
            }
            // The angle is read as whole degrees and stored in radians, so "90" becomes about
            // 1.5708. fillPresentationState converts it back.
            int angle = Integer.parseInt(rot);
            st.angle = angle;
            st.angle = Math.toRadians(st.angle);
        }
        List softList = cpi.getSoftcopyVoiLut();
        tv = getTagValue(tvs, 0x0028, 0x3110);
        values = null;
        if (tv != null) {
            values = (Object[]) tv.value;
        }
        if (values != null) {
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: ** SOFTCOPY VOI LUT MODULE **");
            }
            // Each item becomes one SoftcopyVoiLut, added to the list before its fields are read.
            for (int i = 0; i < values.length; i++) {
                Object[] tags = (Object[]) values[i];
                com.ge.med.terra.jami.XpCPI.SoftcopyVoiLut svl = new com.ge.med.terra.jami.XpCPI.SoftcopyVoiLut();
                softList.add(svl);
                for (int j = 0; j < tags.length; j++) {
                    tagValue tag = (tagValue) tags[j];
                    if (tag.group == 0x0008 && tag.element == 0x1140) { //referenced image sequence
                        Object[] rimgs = (Object[]) tag.value;
                        for (int k = 0; k < rimgs.length; k++) {
                            Object[] rimgVals = (Object[]) rimgs[k];
                            com.ge.med.terra.jami.XpCPI.GSPSFrame frame = new com.ge.med.terra.jami.XpCPI.GSPSFrame();
                            for (int attr = 0; attr < rimgVals.length; attr++) {
                                tagValue tagVal = (tagValue) rimgVals[attr];
                                if (tagVal.group == 0x0008 && tagVal.element == 0x1150) {
                                    frame.SOPClassUID = "" + tagVal.value;
                                }
                                else if (tagVal.group == 0x0008 && tagVal.element == 0x1155) {
                                    frame.SOPInstanceUID = "" + tagVal.value;
                                }
                                else if (tagVal.group == 0x0008 && tagVal.element == 0x1160) {
                                    frame.ReferencedFrameNum = parseReferencedFrameNum(tagVal.value);
                                }
                            }
                            svl.refImgSequence.add(frame);
                        }
                    }

                    else if (!(tag.group == 0x0028 && tag.element == 0x3010)) { //skip VOI LUT SEQUENCE
                        if (tag.group == 0x0028 && tag.element == 0x1050) {
                            svl.windowCenter = new Double("" + tag.value).doubleValue();
                            svl.wwwlSpecified = true;
                            if (debug) {
                                com.ge.med.terra.jami.XpLog.logger().info("*** " + i + " wl=" + svl.windowCenter);
                            }
                        }
                        else if (tag.group == 0x0028 && tag.element == 0x1051) {
                            svl.windowWidth = new Double("" + tag.value).doubleValue();
                            svl.wwwlSpecified = true;
                            if (debug) {
                                com.ge.med.terra.jami.XpLog.logger().info("*** " + i + " ww=" + svl.windowWidth);
                            }
                        }
                        else if (tag.group == 0x0028 && tag.element == 0x1055) {
                            svl.wwwlExplanation = "" + tag.value;
                        }
                    }
                }
            }
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("---------------------------------------------");
            }
        }

        // Every item writes into the same SoftcopyPresentationLut, so with several items the last
        // one read wins for each field.
        com.ge.med.terra.jami.XpCPI.SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
        tv = getTagValue(tvs, 0x2050, 0x0010);
        if (tv != null) {
            values = (Object[]) tv.value;
            if (values != null) {
                if (debug) {
                    com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: ** SOFTCOPY PRESENTATION MODULE **");
                }
                for (int i = 0; i < values.length; i++) {
                    Object[] tags = (Object[]) values[i];
                    for (int j = 0; j < tags.length; j++) {
                        tagValue tag = (tagValue) tags[j];
                        if (tag.group == 0x0028 && tag.element == 0x3002) {
                            // Descriptor and data are expected as Integer[] and are stored by
                            // reference, not copied here.
                            Integer[] vals = (Integer[]) tag.value;
                            spl.lutDescriptor = vals;
                        }
                        else if (tag.group == 0x0028 && tag.element == 0x3003) {
                            spl.lutExplanation = "" + tag.value;
                        }
                        else if (tag.group == 0x0028 && tag.element == 0x3006) {
                            Integer[] vals = (Integer[]) tag.value;
                            spl.lutData = vals;
                        }
                    }
                }
            }
        }

        tv = getTagValue(tvs, 0x2050, 0x0020);
        if (tv != null && tv.value != null) {
            String pLutShape = "" + tv.value;
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("READ GSPS: pLutShape - " + pLutShape);
            }
            // The shape text is stored exactly as read, with no validation.
            spl.pLutShape = pLutShape;
        }

        // ShutterModule
        tv = getTagValue(tvs, 0x0018, 0x1600);
        // A shutter exists only when ShutterShape is present, and it is stored in slot 0 of the
        // XpCPI.
        com.ge.med.terra.jami.XpCPI.DisplayShutter ds = null;
        if (tv != null && tv.value != null) {
            ds = new com.ge.med.terra.jami.XpCPI.DisplayShutter();
            cpi.setDisplayShutter(ds, 0);
            ds.shutterShape = "" + tv.value;
            // Left and right edges give the x values, upper and lower give the y values, and
            // missing edges stay 0. Left 10, right 500, upper 20, lower 480 give UL (10,20) and BR
            // (500,480).
            if (ds.shutterShape.equals("RECTANGULAR")) {
                double ulX = 0, ulY = 0, brX = 0, brY = 0;
                tv = getTagValue(tvs, 0x0018, 0x1602);
                if (tv != null && tv.value != null)
                    ulX = new Double("" + tv.value).doubleValue();
                tv = getTagValue(tvs, 0x0018, 0x1604);
                if (tv != null && tv.value != null)
                    brX = new Double("" + tv.value).doubleValue();
                tv = getTagValue(tvs, 0x0018, 0x1606);
                if (tv != null && tv.value != null)
                    ulY = new Double("" + tv.value).doubleValue();
                tv = getTagValue(tvs, 0x0018, 0x1608);
                if (tv != null && tv.value != null)
                    brY = new Double("" + tv.value).doubleValue();
                ds.rectULPoint.setLocation(ulX, ulY);
                ds.rectBRPoint.setLocation(brX, brY);
            }
            else if (ds.shutterShape.equals("CIRCULAR")) {
                tv = getTagValue(tvs, 0x0018, 0x1610);
                if (tv != null && tv.value != null) {
                    // "256\\128" gives a center of x 128, y 256.
                    String[] ivals = getStringVals("" + tv.value);
                    // The center is stored row first, like the polygon vertices below.
                    double y = Double.valueOf(ivals[0]).doubleValue();
                    double x = Double.valueOf(ivals[1]).doubleValue();
                    ds.circularCenter.setLocation(x, y);
                }
                tv = getTagValue(tvs, 0x0018, 0x1612);
                if (tv != null && tv.value != null)
                    ds.circularRadius = new Double("" + tv.value).doubleValue();
            }
            else if (ds.shutterShape.equals("POLYGONAL")) {
                tv = getTagValue(tvs, 0x0018, 0x1620);
                // The list is created even when the vertices tag is absent, so a polygonal shutter
                // always has a non-null list.
                ds.polygonalVertices = new ArrayList<Point2D>();
                if (tv != null && tv.value != null) {
                    // could have multiple set of values
                    String[] ivals = getStringVals("" + tv.value);
                    // Values come in row, column pairs, so "10\\20\\30\\40" gives points (20,10)
                    // and (40,30). An odd count of values throws on ivals[i + 1].
                    for (int i = 0; i < ivals.length; i += 2) {
                        double y = Double.valueOf(ivals[i]).doubleValue();
                        double x = Double.valueOf(ivals[i + 1]).doubleValue();
                        Point2D p = new Point2D.Double(x, y);
                        ds.polygonalVertices.add(p);
                    }
                }
            }
            // The presentation value is read for any shape text, including one not recognized
            // above.
            tv = getTagValue(tvs, 0x0018, 0x1622);
            if (tv != null && tv.value != null)
                ds.shutterPValue = new Integer("" + tv.value).intValue();
        }

        // Leaves the shared parser empty for the next caller; on an exception earlier in the
        // method this line is not reached.
        theDP.clearFile();
        return cpi;
    }

    /**
     * Truncates toward zero, so (2.7, -1.5) becomes {"2", "-1"}.
     */
    private static String[] dicomPtIS(Point2D p) {
        int x = (int) p.getX();
        int y = (int) p.getY();
        return new String[]{"" + x, "" + y};
    }

    /**
     * Uses Double.toString, so 0.5 becomes "0.5" and large magnitudes take exponent form such as
     * "1.0E7".
     */
    private static String[] dicomPtDS(Point2D p) {
        return new String[]{"" + p.getX(), "" + p.getY()};
    }

    /**
     * Narrows both coordinates to float, so precision beyond float is lost.
     */
    private static Float[] dicomPtJF(Point2D p) {
        return new Float[]{new Float((float) p.getX()), new Float((float) p.getY())};
    }

    private static Long[] dicomPtJL(Point2D p) {
        return new Long[]{new Long((long) p.getX()), new Long((long) p.getY())};
    }

    /**
     * Writes one item per frame at indices 0, 1, 2 and so on under (0008,1140) of data, in the
     * collection's iteration order. Frame numbers are joined with backslashes, so {1, 3, 7}
     * becomes "1\\3\\7"; an empty set leaves (0008,1160) out.
     */
    private static void fillRefImageSequence(DicomData data, Collection<com.ge.med.terra.jami.XpCPI.GSPSFrame> frames) {
        int index = 0;
        for (com.ge.med.terra.jami.XpCPI.GSPSFrame frame : frames) {
            DicomData imgItem = new DicomData();
            imgItem.setValue(0x0008, 0x1150, frame.SOPClassUID);
            imgItem.setValue(0x0008, 0x1155, frame.SOPInstanceUID);
            if (frame.ReferencedFrameNum.size() > 0) {
                String frameStr = null;
                //Iterates over the whole ReferencedFrameNum Set
                for (java.util.Iterator itr = frame.ReferencedFrameNum.iterator(); itr.hasNext(); ) {
                    String thisNum = Integer.toString(((Integer) itr.next()).intValue());
                    //multiple values.
                    frameStr = (null == frameStr) ? thisNum : frameStr
                            + MULTI_DELIM_CHAR + thisNum;
                }
                imgItem.setValue(0x0008, 0x1160, frameStr);
            }

            data.setValue(0x0008, 0x1140, index, imgItem);
            index++;
        }
    }

    /**
     * Anything other than NORMALIZED is written as PIXEL, so units read as IMAGE or NORMALIZED
     * come back out as PIXEL or DISPLAY.
     */
    private static String getGrxUnits(byte csystem) {
        if (csystem == CPoint.NORMALIZED) {
            return "DISPLAY";
        }
        else
            return "PIXEL";
    }

    /**
     * Maps each part of the XpCPI onto elements of the composite. A null cpi returns before
     * anything is written, including the relationship module and the description.
     */
    private void fillPresentationState(com.ge.med.terra.jami.XpMedicalImage[] imgs,
                                       com.ge.med.terra.jami.XpCPI cpi, DMObject refObject) {

        if (cpi == null) {
            return;
        }

        Point2D temp = new Point2D.Double();
        // The first image alone supplies the series number and the procedure step data.
        com.ge.med.terra.jami.XpDicomObject src = imgs[0];

        fillRelationshipModule(imgs);

        // range of image numbers
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        int cnt = 0;
        // The loop stops at the first image whose number lookup returns nonzero, and cnt counts
        // the images read before it. A blank number counts as 0.
        for (int k = 0; k < imgs.length; k++) {
            int res = imgs[k].getValue(imageNo);
            if (res != 0) {
                break;
            }
            cnt++;
            int val = 0;
            String intStr = ("" + imageNo.value).trim();
            if (intStr.length() > 0) {
                val = Integer.parseInt(intStr);
            }
            if (val < min) {
                min = val;
            }
            if (val > max) {
                max = val;
            }

        }
        // Image numbers 5, 3 and 9 in series 4 give "SE 4 IM 3 TO 9". If any image number lookup
        // fails, only "SE 4 " is written; if the series lookup fails, the "SE" part is left out.
        String psDescription = "";
        if (src.getValue(seriesNo) == 0) {
            psDescription += "SE " + seriesNo.value + " ";
        }
        if (cnt == imgs.length) // it's a group of images
        {
            psDescription += "IM " + min + " TO " + max;
        }
        setValue(0x0070, 0x0081, psDescription);

        // fill presentation sequence module
        boolean disablePPS = false;


        // The procedure step part is turned off only when the element was found but is not a
        // DMiSequence, or its first item lacks a SOP instance UID. A failed lookup (res != 0)
        // leaves it on.
        int res = src.getValue(ppsInfo);
        if (res == 0) {
            Object value = ppsInfo.value;
            if(null == value || !(value instanceof DMiSequence)) {
                disablePPS = true;
            }
            else{
                DMiSequence sequence =  (DMiSequence)ppsInfo.value;
                DMiSeqItem item = sequence.getItem(0);
                String sopInstUid = (String)item.getValue(new com.ge.med.terra.tap.dm.DMTag(0x0008, 0x1155));
                if(null == sopInstUid ||  sopInstUid.length() == 0) {
                    disablePPS = true;
                }
            }

        }

        if (debug) {
            com.ge.med.terra.jami.XpLog.logger().info("** disablePPS = " + disablePPS);
        }

        if (!disablePPS) {
            // The referenced instance UID written here is the composite's series instance UID,
            // taken from whatever fill placed there.
            String newSeriesUID = (String)dmc.getValue(0x0020, 0x000e);    // SeriesInstanceUID

            DicomData seqObj = new DicomData();
            seqObj.setValue(0x0008, 0x1150, UidGenerator.MODALITY_PPS_SOP_CLASS_UID);
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("XpDMgsps: Setting ppsUID to ====" + newSeriesUID);
            }
            seqObj.setValue(0x0008, 0x1155, newSeriesUID);

            setValue(0x0008, 0x1111, seqObj);

            // The series number must be a Number if present; an absent one gives an empty ID.
            Number seriesNumber = (Number) dmc.getValue(0x0020, 0x0011);    // SeriesNumber
            String ppsID = (seriesNumber == null) ? "" : ("" + seriesNumber);
            setValue(0x0040, 0x0253, ppsID);

            setValue(0x0040, 0x0255, "");

            // One Date serves both the date and the time element, so they describe the same
            // instant.
            Date ppsDate = new Date();
            setDateValue(0x0040, 0x0244, ppsDate);
            setTimeValue(0x0040, 0x0245, ppsDate);
        }


        // DisplayedArea
        List<XpCPI.DisplayedArea> daList = cpi.getDisplayedArea();
        // Each DisplayedArea becomes item i of (0070,005A), with its own referenced images.
        for (int i = 0; i < daList.size(); i++) {
            XpCPI.DisplayedArea da = daList.get(i);
            List<XpCPI.GSPSFrame> l = da.refImgSequence;
            DicomData daItem = new DicomData();
            fillRefImageSequence(daItem, l);

            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("WRITE GSPS: tl=" + da.tlDisplay + "   br=" + da.brDisplay);
            }
            daItem.setValue(0x0070, 0x0052, da.getGSPSTopLeft());
            daItem.setValue(0x0070, 0x0053, da.getGSPSBottomRight());
            daItem.setValue(0x0070, 0x0100, da.presSize);
            // At most one of the two is written. Spacing wins when both of its values are nonzero.
            // Otherwise the aspect ratio is written when either value is nonzero, truncated to
            // integers, so (1.0, 1.0) gives "1", "1". Otherwise only a warning is logged.
            if (da.presPixelSpacing.getX() != 0.0
                    && da.presPixelSpacing.getY() != 0.0) // check the pps first
                daItem.setValue(0x0070, 0x0101, dicomPtDS(da.presPixelSpacing));
            else if (da.presPixelAspectRatio.getX() != 0.0
                    || da.presPixelAspectRatio.getY() != 0.0)
                daItem.setValue(0x0070, 0x0102, dicomPtIS(da.presPixelAspectRatio));
            else
                com.ge.med.terra.jami.XpLog.logger().warning("invalid pixel aspect ratio and spacing");

            // The double ratio is narrowed to Float.
            daItem.setValue(0x0070, 0x0103, new Float(da.pixelMagnificationRatio));
            setValue(0x0070, 0x005a, i, daItem);
        }

        // Graphic annotation module
        List<XpCPI.GraphicAnnotation> gaList = cpi.getGraphicAnnotation();
        for (int i = 0; i < gaList.size(); i++) {
            XpCPI.GraphicAnnotation ga = gaList.get(i);
            List<XpCPI.GSPSFrame> l = ga.refImgSequence;
            DicomData gaItem = new DicomData();
            fillRefImageSequence(gaItem, l);

            gaItem.setValue(0x0070, 0x0002, ga.grxLayer.layerDescription);

            // TextObjectSequence
            List<XpCPI.TextObject> textSeq = ga.textSequence;
            // Each text object becomes item j of (0070,0008) inside this annotation's item.
            for (int j = 0; j < textSeq.size(); j++) {
                XpCPI.TextObject to = textSeq.get(j);
                DicomData textItem = new DicomData();
                textItem.setValue(0x0070, 0x0003, getGrxUnits(to.bboxUnits));
                textItem.setValue(0x0070, 0x0004, getGrxUnits(to.anchorUnits));
                textItem.setValue(0x0070, 0x0006, to.textValue);
                // Turns the rectangle back into two corners, the inverse of the reader: x 10, y
                // 20, w 100, h 50 give TL (10,20) and BR (110,70).
                double x = to.boundingBox.getX();
                double y = to.boundingBox.getY();
                double w = to.boundingBox.getWidth();
                double h = to.boundingBox.getHeight();
                temp.setLocation(x, y);
                textItem.setValue(0x0070, 0x0010, dicomPtJF(temp));
                temp.setLocation(x + w, y + h);
                textItem.setValue(0x0070, 0x0011, dicomPtJF(temp));
                textItem.setValue(0x0070, 0x0012, to.bboxJustification);
                // The anchor point is written for every text object, whether or not it was set.
                textItem.setValue(0x0070, 0x0014, dicomPtJF(to.anchorPoint));
                String value = to.anchorVisibility ? "Y" : "N";
                if (debug) {
                    com.ge.med.terra.jami.XpLog.logger().info("GSPS: Anchor visibility -- " + value + "  [" + to.anchorVisibility + "]");
                }
                textItem.setValue(0x0070, 0x0015, value);
                gaItem.setValue(0x0070, 0x0008, j, textItem);
            }
            // GraphicObjectSequence
            List<XpCPI.GraphicObject> goSeq = ga.graphicSequence;
            // Each graphic object becomes item j of (0070,0009).
            for (int j = 0; j < goSeq.size(); j++) {
                XpCPI.GraphicObject go = goSeq.get(j);
                DicomData goItem = new DicomData();
                goItem.setValue(0x0070, 0x0005, getGrxUnits(go.graphicUnits));
                // Written through "" +, so a null dimension would be written as the text "null".
                goItem.setValue(0x0070, 0x0020, "" + go.graphicDim);
                // The point count is taken from the list size, so it always matches the data
                // written below.
                goItem.setValue(0x0070, 0x0021, "" + go.graphicData.size());
                int len = go.graphicData.size();
                // Points are flattened into x, y order, so [(1,2), (3,4)] becomes [1, 2, 3, 4] as
                // floats.
                Float[] fdata = new Float[2 * len];
                for (int k = 0; k < len; k++) {
                    Point2D p = go.graphicData.get(k);
                    fdata[2 * k] = new Float(p.getX());
                    fdata[2 * k + 1] = new Float(p.getY());
                }
                goItem.setValue(0x0070, 0x0022, fdata);
                goItem.setValue(0x0070, 0x0023, go.graphicType);
                String val = (go.filled) ? "Y" : "N";
                goItem.setValue(0x0070, 0x0024, val);
                gaItem.setValue(0x0070, 0x0009, j, goItem);
            }
            setValue(0x0070, 0x0001, i, gaItem);
        }

        // graphic layer module
        int size = gaList.size();
        // A single layer item is built from the first annotation's layer description only. It has
        // order "1", grayscale value 65535, an RGB of three 65535s and a fixed description.
        if (size > 0) {
            XpCPI.GraphicAnnotation ga = gaList.get(0);
            if(ga != null) {
                DicomData graphicLayer = new DicomData();
                graphicLayer.setValue(0x0070, 0x0002, ga.grxLayer.layerDescription);
                graphicLayer.setValue(0x0070, 0x0062, "1");
                graphicLayer.setValue(0x0070, 0x0066, "65535");

                Integer[] vals = new Integer[]{new Integer(65535), new Integer(65535), new Integer(65535)};
                graphicLayer.setValue(0x0070, 0x0067, vals);
                graphicLayer.setValue(0x0070, 0x0068, "Sample Graphic Layer Module");
                setValue(0x0070, 0x0060, 0, graphicLayer);
            }
        }

        // Spatial Transformation Module
        com.ge.med.terra.jami.XpCPI.SpatialTransformation st = cpi.getSpatialTransformation();
        // Rotation is converted to degrees, made non-negative and rounded down to a multiple of
        // 90. For example -90 becomes 270, 100 becomes 90 and 450 becomes 90, because 450 / 90 = 5
        // and 5 % 4 = 1.
        double degangle = Math.toDegrees(st.angle);
        while (degangle < 0)
            degangle += 360; // make sure the degangle is positive
        int div = (int) (degangle / 90);
        div = (div % 4);
        int angle = 90 * div;
        // Nothing is written for zero rotation without a flip, so the composite keeps whatever the
        // reference supplied.
        if (angle != 0 || st.flipHorizontal == true) {
            setValue(0x0070, 0x0042, "" + angle);
            String val = (st.flipHorizontal) ? "Y" : "N";
            setValue(0x0070, 0x0041, val);
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("WRITE GSPS: Saving angle=" + angle + "  flip=" + val);
            }
        }

        List<XpCPI.SoftcopyVoiLut> softList = cpi.getSoftcopyVoiLut();
        // Each VOI entry becomes item i of (0028,3110). The numbers are written through "" +, so
        // 40.0 becomes "40.0", and a null explanation becomes "null".
        for (int i = 0; i < softList.size(); i++) {
            XpCPI.SoftcopyVoiLut sa = softList.get(i);
            List<XpCPI.GSPSFrame> l = sa.refImgSequence;
            DicomData soItem = new DicomData();
            fillRefImageSequence(soItem, l);
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("WRITE GSPS: ww/wl: (" + sa.windowWidth + ","
                        + sa.windowCenter + ")");
            }
            soItem.setValue(0x0028, 0x1050, "" + sa.windowCenter);
            soItem.setValue(0x0028, 0x1051, "" + sa.windowWidth);
            soItem.setValue(0x0028, 0x1055, "" + sa.wwwlExplanation);

            setValue(0x0028, 0x3110, i, soItem);
        }

        XpCPI.SoftcopyPresentationLut spl = cpi.getSoftcopyPresentationLut();
        // The LUT sequence is written only when data exists, but the shape on the next line is
        // written in every case.
        if (spl.lutData != null) {  // saves only if LUT exists
            DicomData plutItem = new DicomData();
            if (debug) {
                com.ge.med.terra.jami.XpLog.logger().info("Saving Presentation LUT: " + spl.lutExplanation + "  ["
                        + spl.lutData.length + "]");
            }
            plutItem.setValue(0x0028, 0x3002, spl.lutDescriptor);
            plutItem.setValue(0x0028, 0x3003, spl.lutExplanation);
            plutItem.setValue(0x0028, 0x3006, spl.lutData);

            setValue(0x2050, 0x0010, 0, plutItem);
        }
        setValue(0x2050, 0x0020, spl.pLutShape);


        // DisplayShutterModule
        com.ge.med.terra.jami.XpCPI.DisplayShutter ds = cpi.getDisplayShutter(0);
        if (ds == null)
            ds = cpi.getDisplayShutter(1);
        if (ds != null) {
            setValue(0x0018, 0x1600, ds.shutterShape);
            // Shutter coordinates are truncated to integers when written. The circle center and
            // polygon vertices are written row (y) first, to match how they are read.
            if (ds.shutterShape.equals("RECTANGULAR")) {
                // Coordinates are cast to int, so 10.9 is written as "10".
                setValue(0x0018, 0x1602, "" + (int) ds.rectULPoint.getX());
                setValue(0x0018, 0x1604, "" + (int) ds.rectBRPoint.getX());
                setValue(0x0018, 0x1606, "" + (int) ds.rectULPoint.getY());
                setValue(0x0018, 0x1608, "" + (int) ds.rectBRPoint.getY());
            }
            else if (ds.shutterShape.equals("CIRCULAR")) {
                // A center of (x 128.0, y 256.0) is written as {"256", "128"}.
                setValue(0x0018, 0x1610, new String[]{"" + (int) ds.circularCenter.getY(), "" + (int) ds.circularCenter.getX()});
                setValue(0x0018, 0x1612, "" + (int) ds.circularRadius);
            }
            else if (ds.shutterShape.equals("POLYGONAL")) {
                List l = ds.polygonalVertices;
                int len = l.size();
                String[] idata = new String[len * 2];
                // Vertices (20,10) and (40,30) are written as "10", "20", "30", "40", the inverse
                // of the reader's pairing.
                for (int i = 0; i < len; i++) {
                    Point2D p = (Point2D) l.get(i);
                    idata[2 * i] = "" + (int) p.getY();
                    idata[2 * i + 1] = "" + (int) p.getX();
                }
                setValue(0x0018, 0x1620, idata);
            }
            setValue(0x0018, 0x1622, "" + ds.shutterPValue);
        }
    }

    /**
     * Get the seriesNo from the refImage.
     * Construct and return the seriesNo for the GSPS object
     * WARNING: INT will break if this number is > Integer.MAX_VALUE
     */
    public static int getGSPSSeriesNo(com.ge.med.terra.jami.XpDicomObject refImage) {
        // Reads the series number into the shared static holder, which must hold a String. "4"
        // gives 100004; a non-numeric value throws NumberFormatException.
        refImage.getValue(seriesNo);
        // add 100000 to the original series number
        int gspsSeriesNo = Integer.parseInt((String) seriesNo.value) + 100000;
        return gspsSeriesNo;
    }

    /**
     * Opens a DMSession from the arguments, or from built-in arguments when there are none. For
     * each series of each study it wraps the images, loads them into a 512 by 512 viewport, reads
     * the viewport's GSPS stream back into DicomData and prints its dump.
     */
    public static void main(String[] args) throws java.io.IOException {
        String[] sargs = (args.length == 0) ? new String[]{"file",
                "D:/data/test/i18n/Japanese2/i147503.NMDC.62102"} : args;

        String msg = "Creating DMSession with args:";
        for (int i = 0; i < sargs.length; i++)
            msg += " \"" + sargs[i] + "\"";
        System.out.println(msg);

        DMSession dms = new DMSession(sargs);
        DMObject[] studies = dms.getRelated("study");
        int nStudies = studies.length;
        System.out.println("Found " + nStudies + " stud"
                + (nStudies == 1 ? "y" : "ies"));
        DMTag[] dmTags = null;
        if (nStudies > 0) {
            DMObject[][] series = new DMObject[nStudies][];

            for (int examNo = 0; examNo < nStudies; examNo++) {
                series[examNo] = studies[examNo].getRelated("series");
                int ns = series[examNo].length;

                for (int seriesNo = 0; seriesNo < ns; seriesNo++) {
                    DMObject main = series[examNo][seriesNo];
                    DMImage[] dmimgs = main.getImages(dmTags);
                    int nImages = dmimgs.length;
                    com.ge.med.terra.jami.XpMedicalImage[] mdi = new com.ge.med.terra.jami.XpMedicalImage[nImages];
                    for (int i = 0; i < nImages; i++) {
                        mdi[i] = new com.ge.med.terra.jami.platform.dm.XpMedicalDmImage(dmimgs[i]);
                    }
                    System.out.println("DMSession: Loading study/series: "
                            + examNo + "/" + seriesNo + "   [" + mdi.length + " image"
                            + (mdi.length == 1 ? "]" : "s]"));

                    com.ge.med.terra.jami.XpImageViewport xpiv = new com.ge.med.terra.jami.XpImageViewport();
                    xpiv.setPreferredSize(new java.awt.Dimension(512, 512));
                    xpiv.setImages(mdi);

                    DicomData data = new DicomData();
                    data.read(xpiv.getGSPS());
                    data.printDebugInfo(System.out);
                }
            }
        }
    }

    /**
     * Exposes an image's attributes through XjDicomObject so the composite can be filled from an
     * image when no reference object is given.
     */
    private static class GSPSDicomObject implements XjDicomObject {
        private com.ge.med.terra.jami.XpDicomObject ref;

        public GSPSDicomObject(com.ge.med.terra.jami.XpDicomObject src) {
            ref = src;
        }

        @Override
        public Object getValue(int group, int element) {
            // A fresh element per call, so unlike the static holders, no state is shared between
            // lookups.
            com.ge.med.terra.jami.XpDicomElement value = new com.ge.med.terra.jami.XpDicomElement(group, element);
            ref.getValue(value);
            return value.value;
        }

        @Override
        public int getValues(XjTagValue[] tvs) {
            int counter = 0;
            for (int i = 0; i < tvs.length; i++) {
                tvs[i].value = getValue(tvs[i].group, tvs[i].element);
                if (null != tvs[i].value) {
                    ++counter;
                }
            }
            return counter;
        }

    }

    /**
     * Groups the images by series instance UID. Frames of a multi-frame image that share a SOP
     * instance UID merge into one GSPSFrame with several frame numbers. One referenced series item
     * is then written per series, each listing its frames.
     */
    private void fillRelationshipModule(com.ge.med.terra.jami.XpMedicalImage[] imgs) {
        Map<String, Set<com.ge.med.terra.jami.XpCPI.GSPSFrame>> refSeriesMap
                = new HashMap<String, Set<com.ge.med.terra.jami.XpCPI.GSPSFrame>>();

        for (int i = 0; i < imgs.length; i++) {
            com.ge.med.terra.jami.XpMedicalImage im = imgs[i];
            // Both lookups write into static holders, whose values are used before the next image
            // overwrites them.
            im.getValue(seriesInstUID);
            im.getValue(sopUID);

            com.ge.med.terra.jami.XpCPI.GSPSFrame gspsFrame = null;
            boolean isMultiFrame = com.ge.med.terra.jami.XpCPI.isMultiFrame(im);

            Set<com.ge.med.terra.jami.XpCPI.GSPSFrame> gspsFrameSet = refSeriesMap.get(seriesInstUID.value);
            //Search
            gspsFrame_Search_Loop:
            {
                // A linear scan of the series' set for a frame with the same instance UID; the
                // labeled break ends the scan at the first match. For a new series, an empty set
                // is created instead.
                if (null != gspsFrameSet) {
                    for (java.util.Iterator iter = gspsFrameSet.iterator(); iter.hasNext(); ) {
                        com.ge.med.terra.jami.XpCPI.GSPSFrame frame = (com.ge.med.terra.jami.XpCPI.GSPSFrame) iter.next();
                        if (frame.SOPInstanceUID.equals(sopUID.value)) {
                            gspsFrame = frame;
                            break gspsFrame_Search_Loop;
                        }
                    }
                } else {
                    gspsFrameSet = new HashSet<com.ge.med.terra.jami.XpCPI.GSPSFrame>();
                }
            }


            // When no existing frame matched, a new one is built from the image.
            if (null == gspsFrame) {
                gspsFrame = com.ge.med.terra.jami.XpCPI.createSimpleFrame(im);
            }

            if (isMultiFrame) {
                int frameNumber = com.ge.med.terra.jami.XpCPI.getFrameNumber(im);
                // One is added to the value from getFrameNumber before it is stored, so 0 becomes
                // 1. The set ignores a repeated number.
                gspsFrame.ReferencedFrameNum.add(frameNumber + 1);
            }

            gspsFrameSet.add(gspsFrame);
            // The same set is put back under its key each time, which registers sets created for
            // new series.
            refSeriesMap.put((String) seriesInstUID.value, gspsFrameSet);
        }


        // HashMap iteration order is unspecified, so the order of series items need not follow the
        // order of the images.
        int index = 0;
        for (java.util.Map.Entry<String, Set<com.ge.med.terra.jami.XpCPI.GSPSFrame>> seriesKey : refSeriesMap.entrySet()) {
            Set<com.ge.med.terra.jami.XpCPI.GSPSFrame> frameSet = seriesKey.getValue();
            DicomData seriesItem = new DicomData();
            fillRefImageSequence(seriesItem, frameSet);
            // The series UID is added to the item after its referenced images.
            seriesItem.setValue(0x0020, 0x000e, seriesKey.getKey());
            setValue(0x0008, 0x1115, index, seriesItem);
            ++index;
        }
    }


    /**
     * "1\\3\\2" gives the sorted set {1, 2, 3}, and "5" gives {5}. Any piece that is not an
     * integer, including an empty one, throws NumberFormatException.
     */
    private static java.util.Set<Integer> parseReferencedFrameNum(Object tagvalue) {
        String frameVal = tagvalue.toString();
        java.util.Set<Integer> refFrameIndex = new java.util.TreeSet<Integer>();
        if (frameVal.indexOf(MULTI_DELIM_CHAR) > -1) {
            String[] frameNumbers = frameVal.split(MULTI_DELIM);
            for (String numStr : frameNumbers) {
                refFrameIndex.add(Integer.parseInt(numStr));
            }
        } else {
            refFrameIndex.add(Integer.parseInt(frameVal));
        }
        return refFrameIndex;
    }

}
