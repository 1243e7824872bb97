package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.base.ROIUtils;
import com.ge.med.cse.cvf.comparators.CVDefaultExamComparator;
import com.ge.med.cse.cvf.comparators.DefaultImComparator;
import com.ge.med.cse.cvf.comparators.DoubleComparator;
import com.ge.med.cse.cvf.comparators.NumberComparator;
import com.ge.med.cse.cvf.comparators.SeriesNumberComparator;
import com.ge.med.cse.cvf.idc.XjVolumeCapable;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.print.PrintProgress;
import com.ge.med.cse.cvf.roi.DefaultROIUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.T3DRenderStyleCapable;
import com.ge.med.idc.XjDicomObject;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;
import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.attribute.PrintJobAttributeSet;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.filechooser.FileFilter;

/**
 * <code>CvUtils</code> is a Utils class that can be used by all the viewer
 * classes.
 */
public class CvUtils {
    public enum Direction {
        EAST, SOUTH, WEST, NORTH, SOUTHEAST, SOUTHWEST, NORTHWEST, NORTHEAST, CENTRE;
    }
    
    public enum RoiHandleStyle {
        EMPTYBOX, FILLEDBOX, CROSSHAIR;
    }
    private static DMSystem dmsystem = null;
    // single print service object, created lazily
    private static PrintService printService_ = null;

    /**
     * <code>Logger</code> log to use.
     */
    public static final Logger logger = Logger.getLogger(CvUtils.class.getName());

    /**
     * <code>SORT_STRINGS</code> typical sorting types
     */
    public static final String[] SORT_STRINGS = {
        "Image Number, ^", "Image Number, v", "Location", "Echo", "Trigger"
    };

    /**
     * <code>SORT_BY_IMAGE_NUMBER</code> value = "image_number".
     */
    public static final String SORT_BY_IMAGE_NUMBER = "image_number";

    /**
     * <code>sort_by_image_number</code> on instance number (up).
     */
    public static final int sort_by_image_number = 1;

    /**
     * <code>SORT_BY_SERIES_NUMBER</code> value = "series_number".
     */
    public static final String SORT_BY_SERIES_NUMBER = "series_number";

    /**
     * <code>sort_by_series_number</code> on series number.
     */
    public static final int sort_by_series_number = 2;

    /**
     * <code>SORT_BY_BASE_SERIES_NUMBER</code> value = "base_series_number".
     */
    public static final String SORT_BY_BASE_SERIES_NUMBER = "base_series_number";

    /**
     * <code>sort_by_base_series_number</code> on base series number
     */
    public static final int sort_by_base_series_number = 22;

    /**
     * <code>SORT_BY_EXAM_NUMBER</code> value = "exam_number".
     */
    public static final String SORT_BY_EXAM_NUMBER = "exam_number";

    /**
     * <code>sort_by_exam_number</code> on exam number.
     */
    public static final int sort_by_exam_number = 3;

    /**
     * <code>SORT_BY_IMAGE_LOCATION</code> value = "image_location".
     */
    public static final String SORT_BY_IMAGE_LOCATION = "image_location";

    /**
     * <code>sort_by_image_location</code> on location.
     */
    public static final int sort_by_image_location = 4;

    /**
     * <code>SORT_BY_ECHO</code> value = "echo".
     */
    public static final String SORT_BY_ECHO = "echo";

    /**
     * <code>sort_by_echo</code> on echo number.
     */
    public static final int sort_by_echo = 5;

    /**
     * <code>SORT_BY_TRIGGER</code> value = "trigger".
     */
    public static final String SORT_BY_TRIGGER = "trigger";

    /**
     * <code>sort_by_trigger</code> on trigger number.
     */
    public static final int sort_by_trigger = 6;

    /**
     * <code>sortMap</code> maps from sort string to int value and back.
     */
    public static HashMap sortMap = new HashMap();

    static {
        // Keys are the display strings from SORT_STRINGS; each maps to its sort code. Descending
        // image number is stored as the negated code, so "Image Number, v" maps to -1.
        sortMap.put(SORT_STRINGS[0], new Integer(sort_by_image_number));
        sortMap.put(SORT_STRINGS[1], new Integer(-sort_by_image_number));
        sortMap.put(SORT_STRINGS[2], new Integer(sort_by_image_location));
        sortMap.put(SORT_STRINGS[3], new Integer(sort_by_echo));
        sortMap.put(SORT_STRINGS[4], new Integer(sort_by_trigger));

        // Reverse mapping from the Integer sort code back to the display string. Integer keys and
        // String keys share one untyped map, so a lookup must use the correct key type: looking up
        // 1 as an int finds the string, looking up "1" finds nothing.
        sortMap.put(new Integer(sort_by_image_number), SORT_STRINGS[0]);
        sortMap.put(new Integer(-sort_by_image_number), SORT_STRINGS[1]);
        sortMap.put(new Integer(sort_by_image_location), SORT_STRINGS[2]);
        sortMap.put(new Integer(sort_by_echo), SORT_STRINGS[3]);
        sortMap.put(new Integer(sort_by_trigger), SORT_STRINGS[4]);

        // Maps the SORT_BY_* property names to display strings. Descending has no constant, so the
        // literal "image_number, v" is the key for it.
        sortMap.put(SORT_BY_IMAGE_NUMBER, SORT_STRINGS[0]);
        sortMap.put("image_number, v", SORT_STRINGS[1]);
        sortMap.put(SORT_BY_IMAGE_LOCATION, SORT_STRINGS[2]);
        sortMap.put(SORT_BY_ECHO, SORT_STRINGS[3]);
        sortMap.put(SORT_BY_TRIGGER, SORT_STRINGS[4]);
    }

    /**
     * <code>largeSeries</code> is the large series size (default is 6000)
     */
    private static final int largeSeries;

    /**
     * <code>pixSpaceEl</code> cache XpDicomEl for pixel spacing.
     */
    private static XpDicomElement pixSpaceEl = new XpDicomElement(0x0028, 0x0030);

    /**
     * <code>pixSpaceTag</code> cache tag for pixel spacing.
     */
    private static DMTag pixSpaceTag = new DMTag(0x0028, 0x0030);

    /**
     * <code>seuid</code> cache XpDicomEl for series UID.
     */
    private static XpDicomElement seuid = new XpDicomElement(0x0020, 0x000E);

    /**
     * <code>seuidtag</code> cache tag for series UID.
     */
    private static DMTag seuidtag = new DMTag(0x0020, 0x000E);

    /**
     * <code>imguid</code> cache XpDicomel for image UID.
     */
    private static XpDicomElement imguid = new XpDicomElement(0x0008, 0x0018);

    /**
     * <code>imguidtag</code> cache tag for image UID.
     */
    private static DMTag imguidtag = new DMTag(0x0008, 0x0018);

    /**
     * <code>calibrationMap</code> cache of calibration factors by series UID
     * and image UID, kept outside the Dicom object.
     */
    private static Map<String, Map<String, Double>> calibrationMap = new Hashtable<String, Map<String, Double>>();

    static {
        // Init large series...
        largeSeries =
                Integer.parseInt(CvPropertiesManager.getProperty("cvf.largeSeries",
                "6000"));
    }

    // modality dicom element
    private static final XpDicomElement mod = new XpDicomElement(0x0008, 0x0060);

    /**
     * <code>getNumberComparator</code> creates a NumberComparator for the
     * specific group and element.
     * @param group int the dicom attribute group.
     * @param element int the dicom attribute element.
     * @return Comparator the NumberComparator.
     */
    public static Comparator getNumberComparator(int group, int element) {
        return new NumberComparator(group, element);
    }

    /**
     * <code>getDoubleComparator</code> creates a DoubleComparator for the
     * specific group and element.
     * @param group int the dicom attribute group.
     * @param element int the dicom attribute element.
     * @return Comparator the DoubleComparator.
     */
    public static Comparator getDoubleComparator(int group, int element) {
        return new DoubleComparator(group, element);
    }

    /**
     * <code>sortSeries</code> sort series.
     * @param dmo DMObject[] the series.
     */
    public static DMObject[] sortSeries(DMObject[] dmo) {
        // Sorts in place by series number (0020,0011) and returns the same array.
        Arrays.sort(dmo, CvUtils.getNumberComparator(0x0020, 0x0011));
        return dmo;
    }

    /**
     * <code>sortSeriesByBase</code> sort series by base series.
     * @param series Object[] the series.
     */
    public static void sortSeriesByBase(Object[] series) {
        Arrays.sort(series, new SeriesNumberComparator());
    }

    /**
     * <code>sortImages</code> using the default image comparator.
     * @param imgs Object[] the list of images to sort.
     */
    public static void sortImages(Object[] imgs) {
        Arrays.sort(imgs, new DefaultImComparator());
    }

    /**
     * <code>sortImages</code> using the given comparator.
     * @param imgs Object[] the list of images to sort.
     * @param comp Comparator the comparator to use.
     */
    public static void sortImages(Object[] imgs, Comparator comp) {
        Arrays.sort(imgs, comp);
    }

    /**
     * <code>sortExam</code> sort exams using the CVDefaultExamComparator.
     * @param exam Object[] the list of exams to sort.
     */
    public static void sortExam(Object[] exam) {
        Arrays.sort(exam, new CVDefaultExamComparator());
    }

    /**
     * <code>searchImage</code> searchs for an image in the list.
     * @param objs Object[] the list of images to search.
     * @param key Object the key to search for.
     * @return int the index in the array, negative if not found.
     */
    public static int searchImage(Object[] objs, Object key) {
        // binarySearch by instance number (0020,0013) requires the array already sorted by that
        // comparator, or the result is undefined.
        return Arrays.binarySearch(objs, key, CvUtils.getNumberComparator(0x0020,
                0x0013));
    }

    /**
     * <code>getLargeSeriesSize</code> the large series size (default = 6000).
     * @return int the size.
     */
    public static int getLargeSeriesSize() {
        return largeSeries;
    }

    /**
     * <code>getMaxWW</code> gets the maximum WW for the given modality
     * (65535 if there is no default parameter).
     * @param modality String the modality.
     * @return double the maximum WW.
     */
    public static double getMaxWW(String modality) {
        String val;
        if (modality != null) {
            // The modality is upper-cased with an English locale, so the property key does not
            // change with the default locale. For example, "mr" looks up cvf.WWMax.MR. A
            // non-numeric value throws NumberFormatException.
            val =
                    CvPropertiesManager.getProperty("cvf.WWMax." +
                    modality.toUpperCase(Locale.ENGLISH));
            if (val != null) {
                return Double.parseDouble(val);
            }
        }
        return 65535;
    }

    /**
     * <code>getMinWW</code> gets the minimum WW for the given modality
     * (0 if there is no default parameter).
     * @param modality String the modality.
     * @return double the minimum WW.
     */
    public static double getMinWW(String modality) {
        String val;
        if (modality != null) {
            val =
                    CvPropertiesManager.getProperty("cvf.WWMin." +
                    modality.toUpperCase(Locale.ENGLISH));
            if (val != null) {
                return Double.parseDouble(val);
            }
        }
        return 0;
    }

    /**
     * <code>getMaxWL</code> gets the maximum WL for the given modality
     * (32767 if there is no default parameter).
     * @param modality String the modality.
     * @return double the maximum WL.
     */
    public static double getMaxWL(String modality) {
        String val;
        if (modality != null) {
            val =
                    CvPropertiesManager.getProperty("cvf.WLMax." +
                    modality.toUpperCase(Locale.ENGLISH));
            if (val != null) {
                return Double.parseDouble(val);
            }
        }
        return 32767;
    }

    /**
     * <code>getMinWL</code> gets the minimum WL for the given modality
     * (-32767 if there is no default parameter).
     * @param modality String the modality.
     * @return double the minimum WL.
     */
    public static double getMinWL(String modality) {
        String val;
        if (modality != null) {
            val =
                    CvPropertiesManager.getProperty("cvf.WLMin." +
                    modality.toUpperCase(Locale.ENGLISH));
            if (val != null) {
                return Double.parseDouble(val);
            }
        }
        return -32767;
    }

    /**
     * <code>getMaxZoom</code> gets the maximum zoom.
     * @return double the maximum zoom.
     */
    public static double getMaxZoom() {
        // Default zoom range is 0.1 to 8. Values are parsed each call, so property changes take
        // effect without a restart.
        return Double.parseDouble(CvPropertiesManager.getProperty("cvf.zoom.max",
                Double.toString(8)));
    }

    /**
     * <code>getMinZoom</code> gets the minimum zoom.
     * @return double the minimum zoom.
     */
    public static double getMinZoom() {
        return Double.parseDouble(CvPropertiesManager.getProperty("cvf.zoom.min",
                Double.toString(.1)));
    }

    /**
     * passes the message to the children if found.
     * @param component the component to enable.
     * @param enable boolean
     */
    public static void setEnabled(JComponent component, boolean enable) {
        Component children[] = component.getComponents();
        // Recurses into JComponent children so that nested panels are fully enabled or disabled.
        // The parent is set last.
        for (int i = 0; (children != null) && (i < children.length); i++) {
            if (children[i] instanceof JComponent) {
                setEnabled((JComponent) children[i], enable);
            } else {
                children[i].setEnabled(enable);
            }
        }
        component.setEnabled(enable);
    } // end setEnabled

    /**
     * Determines if measurements on an image are valid or not
     * @param img XpImage
     * @return boolean true if measurements valid on this image, false otherwise
     */
    public static boolean measurementsValid(XpImage img) {
        if (img instanceof XpDicomObject) {
            return measurementsValid((XpDicomObject) img);
        }
        return false;
    }

    /**
     * Looks at the image type and modality to know whether measurements
     * are allowed on the image.
     * @param img XpDicomObject
     * @return boolean if the image is valid for measurements
     */
    public static boolean measurementsValid(XpDicomObject img) {
        XpDicomElement imgType = new XpDicomElement(0x0008, 0x0008);
        XpDicomElement modality = new XpDicomElement(0x0008, 0x0060);
        img.getValue(imgType);
        // Concatenating with "" turns a null value into the string "null", so the null check below
        // never triggers on it.
        String imgTypeVal = imgType.value + "";
        img.getValue(modality);
        String modalityVal = modality.value + "";

        // screen saves, 3D states, US and SC images allow no measurements
        if (imgTypeVal == null || imgTypeVal.indexOf("SCREEN SAVE") >= 0 ||
                imgTypeVal.indexOf("VXTL STATE") >= 0 ||
                imgTypeVal.indexOf("3D") >= 0 || imgTypeVal.indexOf("SSAVE") > 0 ||
                modalityVal.indexOf("US") >= 0 || modalityVal.indexOf("SC") >= 0) {
            return false;
        }
        if (DicomUtils.isMRProbeQImage(img)) {
            return false;
        }
        return true;
    }

    /**
     * Can the image display the GSE filter?
     * @param img XpImage
     * @return boolean if image can use GSE filtering
     */
    public static boolean isGSEFilterValid(XpImage img) {
        if (img instanceof XpDicomObject) {
            return isGSEFilterValid((XpDicomObject) img);
        }
        return false;
    }

    /**
     * Can the image display the GSE filter?
     * @param img XpDicomObject
     * @return boolean if image can use GSE filtering
     */
    public static boolean isGSEFilterValid(XpDicomObject img) {
        String modality    = DicomUtils.getModality(img);
        String imgType     = null;

        // The image type is read only when a modality exists. Either one missing makes the image
        // invalid, as does a SCOUT type.
        if (modality != null) {
            imgType         = DicomUtils.getImageType(img, false);
        }
        if ((imgType == null) || (imgType.indexOf("SCOUT") >= 0)) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * <code>putCalibrationFactor</code> set the calibration factor associate with a given
     * series UID and image UID.
     * Note : The calibration factor is stored internally, not in the Dicom object.
     * @param seriesUID String the series UID.
     * @param imageUID String the image UID.
     * @param calibrationFaactor double the calibration factor.
     */
    public static void putCalibrationFactor(String seriesUID,
            String imageUID,
            double calibrationFaactor) {
        Map<String, Double> m = null;
        // A null series UID still reaches put below. Whether that is accepted depends on the map,
        // and Hashtable rejects null keys and values, as it does a null imageUID.
        if (seriesUID != null) {
            m = calibrationMap.get(seriesUID);
        }
        if (m == null) {
            m = new Hashtable<String, Double>();
        }
        m.put(imageUID, new Double(calibrationFaactor));
        // The inner map is put back on every call, so the first factor for a series creates its
        // entry.
        calibrationMap.put(seriesUID, m);
    }

    /**
     * <code>getCalibrationFactor</code> gets the calibration factor
     * associate with a series UID / image UID.
     * It looks in a calibration factor table which as default is empty.
     * @param seriesUID String the series UID.
     * @param imageUID String the image UID.
     * @return double the calibration factor (-1 if the is no calibration factor
     * for this series/image).
     */
    public static double getCalibrationFactor(String seriesUID,
            String imageUID) {
        Map<String, Double> m = null;
        if (seriesUID != null) {
            m = calibrationMap.get(seriesUID);
            // -1 is the "no factor" sentinel. needCalibration compares against it exactly, so a
            // stored factor of -1 cannot be told apart from no factor.
            if (m == null || imageUID == null || !m.containsKey(imageUID)) {
                return -1;
            } else {
                return m.get(imageUID);
            }
        } else {
            return -1;
        }
    }

    /**
     * <code>calibrationExists</code> is there a calibration for this series ?
     * @param seriesUID String the series UID.
     * @return boolean true if there is one, false otherwise.
     */
    public static boolean calibrationExists(String seriesUID) {
        Map<String, Double> m = null;
        if (seriesUID != null) {
            m = calibrationMap.get(seriesUID);
        }

        // True once any factor has been stored for the series, even if the image being asked about
        // has none.
        return (m != null);
    }

    /**
     * <code>isPixelSpacingPresent</code> is the pixel spacing dicom
     * element present in the dicom object.
     * @param dmobject XpDicomObject the dicom object.
     * @return boolean true is the dicom element is present, false
     * otherwise.
     */
    public static boolean isPixelSpacingPresent(XpDicomObject dmobject) {
        // pixSpaceEl is a shared static element filled in place, so concurrent callers overwrite
        // each other's value.
        dmobject.getValue(pixSpaceEl);
        String pixelSpacing = pixSpaceEl.getStringValue();
        return pixelSpacing != null;
    }

    /**
     * <code>isPixelSpacingPresent</code> is the pixel spacing dicom
     * element present in the dicom object.
     * @param dmobject DMTagValueInterface the dicom object.
     * @return boolean true is the dicom element is present, false
     * otherwise.
     */
    public static boolean isPixelSpacingPresent(DMTagValueInterface dmobject) {
        String pixelSpacing = (String) dmobject.getValue(pixSpaceTag);
        return pixelSpacing != null;
    }

    /**
     * <code>needCalibration</code> does the image needs to be externaly
     * calibrated ? (no pixel spacing and no calibration factor present.)
     * @param dmobject XpDicomObject the dicom object.
     * @return boolean true if it needs to be calibrate externaly (we shall
     * show a calibration panel), false otherwise
     */
    public static boolean needCalibration(XpDicomObject dmobject) {
        boolean pixSpacing = isPixelSpacingPresent(dmobject);
        if (!pixSpacing) {
            dmobject.getValue(imguid);
            dmobject.getValue(seuid);
            // Calibration is needed only when pixel spacing is missing and no factor is stored for
            // this series/image pair.
            if (getCalibrationFactor(seuid.getStringValue(),
                    imguid.getStringValue()) !=
                    -1) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * <code>needCalibration</code> does the image needs to be externaly
     * calibrated ? (no pixel spacing and no calibration factor present.)
     * @param dmobject DMTagValueInterface the dicom object.
     * @return boolean true if it needs to be calibrate externaly (we shall
     * show a calibration panel), false otherwise
     */
    public static boolean needCalibration(DMTagValueInterface dmobject) {
        boolean pixSpacing = isPixelSpacingPresent(dmobject);
        if (!pixSpacing) {
            String i = (String) dmobject.getValue(imguidtag);
            String s = (String) dmobject.getValue(seuidtag);
            if (getCalibrationFactor(s, i) != -1) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * <code>parseIntList</code> parses a list of numeric values
     * that are integers.
     * @param value String the list.
     * @param delims String the delimiters.
     * @return int[] the int values.
     */
    public static int[] parseIntList(String value, String delims) {
        List l = new ArrayList();
        StringTokenizer st = new StringTokenizer(value, delims);
        while (st.hasMoreTokens()) {
            String val = st.nextToken();
            l.add(val);
        }
        int ivals[] = new int[l.size()];
        for (int i = 0; i < l.size(); i++) {
            String val = (String) l.get(i);
            ivals[i] = Integer.parseInt(val);
        }

        return ivals;
    }

    /**
     * <code>parseDoubleList</code> parses a list of numeric values
     * that are doubles.
     * @param value String the list.
     * @param delims String the delimiters.
     * @return double[] the double values.
     */
    public static double[] parseDoubleList(String value, String delims) {
        List l = new ArrayList();
        StringTokenizer st = new StringTokenizer(value, delims);
        while (st.hasMoreTokens()) {
            String val = st.nextToken();
            l.add(val);
        }
        double dvals[] = new double[l.size()];
        for (int i = 0; i < l.size(); i++) {
            String val = (String) l.get(i);
            dvals[i] = Double.parseDouble(val);
        }

        return dvals;
    }

    /**
     * <code>parseStringList</code> parses a list of values seperated by tokens.
     * @param value String the list.
     * @param delims String the delimiters.
     * @return String[] the string values.
     */
    public static String[] parseStringList(String value, String delims) {
        StringTokenizer st = new StringTokenizer(value, delims);
        List l = new ArrayList();
        while (st.hasMoreTokens()) {
            String val = st.nextToken().trim();
            l.add(val);
        }
        String[] s = new String[l.size()];
        for (int i = 0; i < l.size(); i++) {
            s[i] = (String) l.get(i);
        }
        return s;
    }

    /**
     * <code>getColor</code> parse the colour name according to:
     * green, red, yellow, cyan, orange, magenta, pink,
     * white, black, blue, gray.
     *
     * @param c String the color name
     * @return Color the color, GREEN if cannot parse.
     */
    public static Color getColor(String c) {
        String col = c.trim();
            // Only the listed names are recognized, case-insensitively and after trimming. Unknown
            // names give GREEN, and a null name throws.
            if (col.equalsIgnoreCase("Green")) {
                return Color.GREEN;
            } if (col.equalsIgnoreCase("Red")) {
                return Color.RED;
            } if (col.equalsIgnoreCase("yellow")) {
                return Color.YELLOW;
            } if (col.equalsIgnoreCase("cyan")) {
                return Color.CYAN;
            } if (col.equalsIgnoreCase("orange")) {
                return Color.ORANGE;
            } if (col.equalsIgnoreCase("magenta")) {
                return Color.MAGENTA;
            } if (col.equalsIgnoreCase("pink")) {
                return Color.PINK;
            } if (col.equalsIgnoreCase("white")) {
                return Color.WHITE;
            } if (col.equalsIgnoreCase("black")) {
                return Color.BLACK;
            } if (col.equalsIgnoreCase("blue")) {
                return Color.BLUE;
            } if (col.equalsIgnoreCase("gray")) {
                return Color.GRAY;
            }

        return Color.GREEN;
    }

    /**
     * <code>getDirection</code> gets the direction matching to the int
     * value.
     * The criteria is: e = 0, s = 1, w = 2, n = 3, se = 4, sw = 5,
     * nw = 6, ne = 7, c = 8.
     * @param i int the number to match.
     * @return Direction the direction.
     */
    public static Direction getDirection(int i) {
        // Numbers outside 0-8 fall back to EAST, the same as 0.
        switch (i) {
            case 0:
                return Direction.EAST;
            case 1:
                return Direction.SOUTH;
            case 2:
                return Direction.WEST;
            case 3:
                return Direction.NORTH;
            case 4:
                return Direction.SOUTHEAST;
            case 5:
                return Direction.SOUTHWEST;
            case 6:
                return Direction.NORTHWEST;
            case 7:
                return Direction.NORTHEAST;
            case 8:
                return Direction.CENTRE;
        }
        return Direction.EAST;
    }

    /**
     * <code>getIndexForDirection</code> gets the index matching to the Direction
     * value.
     * The criteria is: e = 0, s = 1, w = 2, n = 3, se = 4, sw = 5,
     * nw = 6, ne = 7, c = 8.
     * @param d Direction the direction.
     * @return int the index.
     */
    public static int getIndexForDirection(Direction d) {
        switch (d) {
            case EAST:
                return 0;
            case SOUTH:
                return 1;
            case WEST:
                return 2;
            case NORTH:
                return 3;
            case SOUTHEAST:
                return 4;
            case SOUTHWEST:
                return 5;
            case NORTHWEST:
                return 6;
            case NORTHEAST:
                return 7;
            case CENTRE:
                return 8;
        }
        return 0;
    }


    /**
     * <code>createHandleFactory</code> creates an HandleFactory using the class
     * name.
     * @param className String the HandleFactory implementing class name.
     * @return HandleFactory the HandleFactory.
     */
    public static HandleFactory createHandleFactory(String className) {
        return (HandleFactory) XpPropertiesManager.create(className);
    }


    /**
     * <code>roiutils</code> the single ROIUtils object, created lazily by
     * getROIUtils.
     */
    private static ROIUtils roiutils = null;

    /**
     * <code>ALL_IMAGES</code> all images were retrieved.
     */
    public static final int ALL_IMAGES = 0;

    /**
     * <code>NO_IMAGES</code> no image was retrieved.
     */
    public static final int NO_IMAGES = -1;

    /**
     * <code>PARTIAL_IMAGES</code> only some images were retrieved.
     */
    public static final int PARTIAL_IMAGES = 1;

    public static ROIUtils getROIUtils() {
        // Created on first use from cvf.roiutils, with DefaultROIUtils as the default. The
        // instance is not synchronized and is shared by all callers.
        if (roiutils == null) {
            roiutils =
                    (ROIUtils) XpPropertiesManager.create(CvPropertiesManager.getProperty("cvf.roiutils",
                    DefaultROIUtils.class.getName()));

        }
        return roiutils;
    }

    /**
     * <code>getResourceBundle</code> gets the resource bundle for CVF
     * resouces.
     * @return ResourceBundle the corresponding bundle.
     */
    public static ResourceBundle getResourceBundle() {
        return ResourceBundle.getBundle("com.ge.med.cse.cvf.util.CvResourceBundle");
    }

    public static ResourceBundle getResourceBundle(Locale loc) {
        return ResourceBundle.getBundle("com.ge.med.cse.cvf.util.CvResourceBundle",
                loc);
    }

    /**
     * <code>getIcon</code> gets the icon for the button.
     * @param strIconKey String the property key of the icon path
     * @return Icon the corresponding icon.
     */
    public static Icon getIcon(String strIconKey) {
        String iconpath = CvPropertiesManager.getProperty(strIconKey);
        if (iconpath == null) {
            return null;
        }
        // The icon property has the form "path" or "path#w#h". In the scaled form the two numbers
        // are subtracted from the natural size. For example, a 32x32 image with "#8#8" becomes
        // 24x24. Any other number of parts leaves the icon unscaled.
        String[] pathAndScale = iconpath.split("#");
        ImageIcon icon = null;
        if (pathAndScale != null && !pathAndScale[0].equalsIgnoreCase("")) {
            // getResource returns null for a path that does not exist.
            icon = new ImageIcon(CvUtils.class.getResource(pathAndScale[0]));
            if (pathAndScale.length == 3) {

                int width = Integer.parseInt(pathAndScale[1]);
                int height = Integer.parseInt(pathAndScale[2]);

                Image imgToScale = icon.getImage();
                icon =
                        new ImageIcon(imgToScale.getScaledInstance(imgToScale.getWidth(null) -
                        width,
                        imgToScale.getHeight(null) - height,
                        Image.SCALE_SMOOTH));
            }
        }
        return icon;
    }

    /**
     * <code>getDMSystem<code> method returns an instance of DMSystem
     * @return an instance of DMSystem
     */
    public static DMSystem getDMSystem() {
        // Lazy creation is not synchronized, so concurrent first calls may each create an
        // instance.
        if (dmsystem == null) {
            logger.log(Level.INFO, "{0} begin , creation of DMSystem",
                    new TransactionLogName("CreateDMSystem"));

            // The property has the form "label#className", and only the class name after '#' is
            // used. A value with no '#' fails on index 1.
            String[] strDMSinit = CvPropertiesManager.getProperty("DMSystem",
                    "Nuevo#com.ge.hc.nuevo.sessions.autotasks.NuevoSystem").split("#");
            // createInstance returns null on failure, so dmsystem stays null and the next call
            // tries again.
            dmsystem = (DMSystem) createInstance(strDMSinit[1]);
            logger.log(Level.INFO, "{0} end , creation of DMSystem", new TransactionLogName("CreateDMSystem"));
        }
        return dmsystem;
    }

    public static PrintService getDefaultPrintService(){
        if( printService_ == null ){
            boolean useDMSystem =
                    Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.printservice.usedmsystem", "false"));
            // When the DMSystem is used, its print service is cached here and is not fetched again
            // later.
            if(useDMSystem) {
                printService_ = getDMSystem().getPrintService();
            } else {
                String classname =
                        CvPropertiesManager.getProperty("cvf.printservice.class",
                        "com.ge.med.cse.cvf.print.IOSPrintService");
                logger.log(Level.INFO, "Create print service for " + classname);
                printService_ = (PrintService) createInstance(classname);
            }
        }
        return printService_;
    }

    
    /**
     * <code>createInstance</code> creates an instance of the given class name.
     * It is used for example for creating the DMSystem and the print service.
     * @param className String the name of a class to create an instance of.
     * @return Object the corresponding instance.
     */
    public static Object createInstance(String className) {
        try {
            // Any failure to load or instantiate, including a missing no-arg constructor, is
            // printed and turned into null.
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

   /**
    * <code>getValidImagePoint</code> gets the valid point inside the image.
    * @param p Point2D the point in XpWorld coordinates.
    * @param c Capable the viewport Capable interface.
    * @return Point2D the point corrected inside the dimension of the image.
    */
    public static Point2D getValidImagePoint(Point2D p, Capable c) {
        int x = (int) p.getX();
        int y = (int) p.getY();
        XpVisualComponent vc = null;
        
        FrameOwner fc = (FrameOwner) c.getCapable(FrameOwner.class.getName());
        if (fc != null && fc.getFrame() != null) {
            // The frame's rows are read as the height and its columns as the width. This clamps x
            // into [0, columns-1] and y into [0, rows-1]. Coordinates are cut to ints first, so
            // 3.7 becomes 3.
            int height = fc.getFrame().getSlice().getSliceRows();
            int width = fc.getFrame().getSlice().getSliceColumns();
            if (x < 0) {
                x = 0;
            }
            if (x >= width) {
                x = width - 1;
            }
            if (y < 0) {
                y = 0;
            }
            if (y >= height) {
                y = height - 1;
            }
        }
        // Without a frame the point is returned truncated but not clamped.
        return new Point2D.Double((double)x, (double)y);
    }

    /**
     * <code>getCenterPointOfViewPort<code> returns center point of viewport
     * @param c the Capable interface.
     * @return the center point of viewport in image coordinates.
     */
    public static Point2D getCenterPointOfViewPort(Capable c) {
        if (c != null) {
            FrameOwner fc = (FrameOwner) c.getCapable(FrameOwner.class.getName());
            if (fc != null && fc.getFrame() != null) {
                double x = 0;
                double y = 0;
                int height = fc.getFrame().getSlice().getSliceRows();
                int width = fc.getFrame().getSlice().getSliceColumns();
                // For example, a slice of 512 rows by 256 columns gives (128.0, 256.0).
                x = width / 2.0;
                y = height / 2.0;


                return new Point2D.Double(x, y);
            }
        }
        return null;
    }

    /**
     * <code>getXpImages</code> gets the XpImages associated to these
     * dm images.
     *
     * @param dmo DMObject[] the input dm images.
     * @return the XpImages.
     */
    public static XpMedicalImage[] getXpImages(DMObject[] dmo) {
        if (dmo == null || dmo.length == 0) {
            return null;
        }
        XpMedicalImage xpimgs[] = null;
        // With null tags, getImages is called with no tag descriptor.
        DMImage[] imgs = CvUtils.getImages(dmo, null);
        if (imgs == null || imgs.length == 0) {
            return null;
        }
        xpimgs = new XpMedicalImage[imgs.length];
        for (int i = 0; i < imgs.length; i++) {
            xpimgs[i] = new XpMedicalDmImage(imgs[i]);
        }
        return xpimgs;
    }

    /**
     * <code>getXpImages</code> gets the XpImages associated to these
     * dm images.
     * @param images DMImage[] the input dm images.
     * @return the XpImages.
     */
    public static XpMedicalImage[] getXpImages(DMImage[] images) {
        if (images == null || images.length == 0) {
            return null;
        }
        int numImages = images.length;
        XpMedicalImage[] img = new XpMedicalImage[numImages];
        for (int j = 0; j < numImages; j++) {
            img[j] = new XpMedicalDmImage(images[j]);
        }
        return img;
    }

    /**
     * <code>getImages</code> gets the DMImages associated to these
     * dm images using the given tags.
     *
     * @param dmos DMObject[] the input dm images.
     * @param tags DMTag[] the tag descriptor.
     * @return the DMImages, null if none.
     */
    public static DMImage[] getImages(DMObject[] dmos, DMTag[] tags) {
        List imgs = new ArrayList();
        getImages(dmos, tags, imgs);
        if (imgs.size() == 0) {
            return null;
        }
        // Returns null rather than an empty array when nothing is found.
        return (DMImage[]) imgs.toArray(new DMImage[imgs.size()]);
    }

    /**
     * <code>getImages</code> fills the list with the DMImages associated to
     * these dm images using the given tags.
     *
     * @param dmos DMObject[] the input dm images.
     * @param tags DMTag[] the tag descriptor.
     * @param dmimgs List the list to fill.
     * @return int ALL_IMAGES, PARTIAL_IMAGES or NO_IMAGES.
     */
    public static int getImages(DMObject[] dmos, DMTag[] tags, List dmimgs) {
        // The result codes follow ALL_IMAGES (0), PARTIAL_IMAGES (1) and NO_IMAGES (-1). The
        // method starts at NO_IMAGES so that null or empty input returns -1 without touching the
        // list.
        int res = -1;
        if (dmos == null || dmos.length == 0 || dmimgs == null) {
            return res;
        }
        res = 0;

        // The caller's list is cleared, so any entries it already held are lost.
        dmimgs.clear();

        for (int i = 0; i < dmos.length; i++) {
            DMObject[] imgs = dmos[i].getRelated("image");
            if (imgs != null && imgs.length > 0) {
                for (int j = 0; j < imgs.length; j++) {
                    try {
                        DMImage[] dmis = imgs[j].getImages(tags);
                        if (dmis != null && dmis.length > 0) {
                            for (int k = 0; k < dmis.length; k++) {
                                dmimgs.add(dmis[k]);
                            }
                        } else {
                            // A related image object that yields no DMImages, or throws, marks the
                            // result partial. The remaining objects are still gathered.
                            res = 1;
                        }
                    } catch (Exception ex) {
                        res = 1;
                    }
                }
            }
        }

        // Even if every call failed or came back empty, the result is NO_IMAGES whenever nothing
        // was collected, whatever res holds.
        if (dmimgs.size() > 0) {
            return res;
        }
        return -1;
    }

    /**
     * <code>updateBackground</code> updates the background.
     * @param pan JPanel the panel.
     * @param c Color the color.
     */
        public static void updateBackground(JPanel pan, Color c) {
        pan.setBackground(c);
        Component[] children = pan.getComponents();
        // Only nested JPanels and JSliders get the colour; other children keep their own
        // background.
        for (int i = 0; (children != null) && (i < children.length); i++) {
            if (children[i] instanceof JPanel) {
                updateBackground((JPanel) children[i], c);
            } else if (children[i] instanceof JSlider) {
                ((JComponent) children[i]).setBackground(c);
            }
        }
    } // end updateBackground

    /**
     * <code>dispose</code> properly disposes of an XpViewport.
     * @param port XpViewport
     */
    public static void dispose(XpViewport port) {
        // A selection port only recurses into its child viewports and is not disposed itself.
        if (port instanceof SelectionCapable) {
            int len = ((SelectionCapable) port).getNumComponents();
            for (int i = 0; i < len; i++) {
                JComponent vp = ((SelectionCapable) port).getViewportComponent(i);
                if (vp instanceof XpViewport) {
                    dispose((XpViewport) vp);
                }
            }
        } else {
            ToolTipManager ttm = ToolTipManager.sharedInstance();
            if (port instanceof XpSingularPort) {
                XpSingularPort svp = (XpSingularPort) port;

                // Assumes the image visual component's first child is a Container. Nested
                // viewports inside it are disposed before the port itself.
                Container container = (Container) svp.getMedicalImageVc().getComponent(0);
                Component[] children = container.getComponents();
                if (children != null) {
                    for (int j = 0; j < children.length; j++) {
                        if (children[j] instanceof XpViewport) {
                            dispose((XpViewport) children[j]);
                        }
                    }
                }

                // Annotations, the tooltip registration, the mouse controller target and the
                // listeners are detached before svp.dispose, so that nothing still refers to the
                // port.
                svp.getAnnotationGenerator().reset();
                ttm.unregisterComponent(svp.getMedicalImageVc().getAnnotationVc());
                svp.getMouseController().setTarget(null);
                svp.setMouseController(null);
                svp.clearActiveAnnotationListeners();
                svp.dispose();
            } else {
                port.dispose();
            }
        }
    }

    /**
     * <code>getNeededTags</code> gives the dicom tag values mentioned in the property file for
     * the specific modality and image type (fetch info only for tags mentioned in the property)
     *
     * @param modality String the modality string
     * @param strImageType String the image type string
     * @return DMTag[] tag descriptor for the tags to be fetched when loading
     */
    public static DMTag[] getNeededTags(String modality, String strImageType) {
        DMTag[] toReturn = null;

        String[] tagsToParseforAnnot = XpAnnotationManager.getNeededTags(modality, strImageType);
        String[] modalityTagsString = getModalitySpeciforcTags(modality);

        String[] tagsToParse = null;

        // avoid entries of duplicate tags
        Vector<String> tagVect = new Vector<String>();
        // Annotation tags come first and modality tags are added after them. Duplicates are
        // dropped by exact string match, so "0x8,0x60" and "0x8, 0x60" both stay.
        if (modalityTagsString != null && tagsToParseforAnnot != null) {

            for (int i = 0; i < tagsToParseforAnnot.length; i++) {
                if (!tagVect.contains(tagsToParseforAnnot[i])) {
                    tagVect.add(tagsToParseforAnnot[i]);
                }
            }

            for (int i = 0; i < modalityTagsString.length; i++) {
                if (!tagVect.contains(modalityTagsString[i])) {
                    tagVect.add(modalityTagsString[i]);
                }
            }

            tagsToParse = new String[tagVect.size()];
            for (int i = 0; i < tagVect.size(); i++) {
                tagsToParse[i] = tagVect.get(i);
            }

        } else if (tagsToParseforAnnot != null) {
            tagsToParse = new String[tagsToParseforAnnot.length];
            for (int i = 0; i < tagsToParseforAnnot.length; i++) {
                tagsToParse[i] = tagsToParseforAnnot[i];
            }
        }

        if (tagsToParse != null && tagsToParse.length > 0) {
            toReturn = new DMTag[tagsToParse.length];
            for (int i = 0; i < tagsToParse.length; i++) {
                // Each entry must be "group,element" in decimal, because Integer.parseInt is used.
                // A missing comma throws NoSuchElementException.
                StringTokenizer st = new StringTokenizer(tagsToParse[i], ",");
                String groupStr = st.nextToken();
                String elemStr = st.nextToken();
                toReturn[i] = new DMTag(Integer.parseInt(groupStr.trim()), Integer.parseInt(elemStr.trim()));
            }
        }
        return toReturn;
    }

    /**
     * <code>getModalitySpeciforcTags</code> reads the modality specific tags
     * from the property TAGS_TO_LOAD_ followed by the modality.
     * @param modaliity the modality
     * @return String[] modality specific tags, null if the property is not set
     */
    private static String[] getModalitySpeciforcTags(String modaliity) {
        String modalityTags =
                CvPropertiesManager.getProperty("TAGS_TO_LOAD_" + modaliity.toUpperCase());
        if (modalityTags == null) {
            return null;
        }
        StringTokenizer token = null;
        Vector<String> tokenVect = new Vector<String>();
        // Text between groups, such as spaces, becomes a token of its own and would then fail to
        // parse later.
        token = new StringTokenizer(modalityTags, ")(");
        while (token.hasMoreElements()) {
            tokenVect.add(token.nextToken());
        }
        String[] ans = new String[tokenVect.size()];
        for (int i = 0; i < tokenVect.size(); i++) {
            ans[i] = tokenVect.get(i);
        }
        return ans;
    }

    /** Using reflection to avoid need for PEF to be included in the app
     * Gives a managed parent Window (should a dialog be needed)
     * @param bounds the component the dialog belongs to
     * @return the parent window
     */
    public static Window getManagedParent(Component bounds){
        // DialogOwner is reached through reflection so that the class is needed at runtime only
        // when USE_PEF is true, which is the default.
        if (CvPropertiesManager.getBoolean("USE_PEF", true)) {
            try {
                Constructor[] dialogCons;

                dialogCons = Class.forName("com.ge.med.pef.wm.DialogOwner").
                        getConstructors();

                final Method refresh =
                        Class.forName("com.ge.med.pef.wm.DialogOwner").
                        getMethod("refresh",null);

                refresh.setAccessible(true);

                for (Constructor toInvoke : dialogCons) {
                    // Uses the first public one-argument constructor whose parameter type can
                    // accept a JComponent.
                    if (toInvoke.getParameterTypes().length == 1 &&
                            toInvoke.getParameterTypes()[0].isAssignableFrom(JComponent.class)) {
                        final Window parent = (Window) toInvoke.newInstance(bounds);
                        
                        // refresh is deferred to the event thread, after the owner has been
                        // returned to the caller.
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    refresh.invoke(parent, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        return parent;
                    }
                }

            } catch (Exception e) {
                logger.log(Level.WARNING,"PEF Jar not present in the class path");
                e.printStackTrace();
            }
        }
        return SwingUtilities.windowForComponent(bounds);
    }

    /**
     * <code>getPathToSave</code> gets the filepath to save to
     * @return String the path to save to, null if canceled
     */
    public static String getPathToSave(Component parent) {
            // the IMAGE_SAVE_PATH system property bypasses the file chooser
            if(System.getProperty("IMAGE_SAVE_PATH") != null){
                // When this system property is set, its value is returned as is and no dialog is
                // shown.
                return System.getProperty("IMAGE_SAVE_PATH");
            }	
            
        JFileChooser jfc = new JFileChooser();
        jfc.addChoosableFileFilter(new JPEGFileFilter());
        jfc.setAcceptAllFileFilterUsed(false);
        int selectedOpetion = jfc.showSaveDialog(parent);
        if (selectedOpetion == JFileChooser.APPROVE_OPTION) {
            File saveFile = jfc.getSelectedFile();
            return saveFile.getAbsolutePath();
        }
        return null;

    }

    private static class JPEGFileFilter extends FileFilter {

        @Override
        public boolean accept(File file) {
            String filename = file.getName();
            // A single '|' still gives the correct boolean result. The accept check is
            // case-sensitive, so ".JPG" is rejected.
            return filename.endsWith(".jpeg") | filename.endsWith(".jpg") ||
                    file.isDirectory() || filename.endsWith(".png");
        }

        @Override
        public String getDescription() {
            return "*.jpeg , *.png";
        }
    }

    /**
     * getModality
     *
     * static method that gets modality of  image. supported modalities mentioned 
     * in cvf.properties,this property is used to filter supported modalities 
     *   for this worklist.
     * @param dicomObj XjDicomObject
     * @return String (Modality)
     */
    public static String getModality(XjDicomObject dicomObj){
        String modality = null;

        String supportedModalities =
                CvPropertiesManager.getProperty("cvf.modalities",
                "mr,ct,pr");
        if (supportedModalities != null) {
            // The loop stops at the first entry equal to the object's modality. If none matches,
            // null is returned. For example, with "mr,ct,pr" and modality US, the result is
            // null.
            String[] modalities = supportedModalities.split(",");
            if (modalities != null && modalities.length > 0) {
                for (int i = 0; i < modalities.length; i++) {
                    modality = modalities[i].trim().toLowerCase();
                    // This throws if the object has no modality value, because toString is called
                    // on null.
                    String modalityFromComposite = dicomObj.getValue(DicomUtils.Modality[0], DicomUtils.Modality[1]).toString();
                    if (modalityFromComposite.trim().equalsIgnoreCase(modality)) {
                        return modality;
                    }
                }
            }
        }
        return   null;
    } // end getModality

    /**
     * <code>getCurrentModality</code> Current modality of the viewport
     * @param cap_ Capable object
     * @return modality string
     */
    public static String getCurrentModality(Capable cap_){
        if(cap_ ==null)
            return null;
        XjVolumeCapable volCap = (XjVolumeCapable) cap_.getCapable(XjVolumeCapable.class.getName());
        if (volCap != null && volCap.getVolume() != null) {
            // A volume's modality takes precedence over a frame's.
            return (String) volCap.getVolume().getValue(mod.group, mod.element);
        } else {
            FrameOwner focap = (FrameOwner) cap_.getCapable(FrameOwner.class.getName());
            if (focap != null && focap.getFrame() instanceof XpDicomObject) {
                ((XpDicomObject) focap.getFrame()).getValue(mod);
                if (mod != null) {
                    return mod.getStringValue();
                }
            }
        }
        return null;
    }

    public static boolean isPluginLoad(){
        return  CvPropertiesManager.getBoolean("cvf.loadplugins", false);
    }

    /**
     * <code>isCinePlaying</code>
     * @param capable capable object
     * @return Is cine playing
     */
    public static boolean isCinePlaying(Capable capable){
        if(capable !=null){
        CineCapable ccap = (CineCapable) capable.getCapable(CineCapable.class.getName());
        XpCineCapable xpccap = (XpCineCapable) capable.getCapable(XpCineCapable.class.getName());
        // Playing means cine is on and not paused. If no XpCineCapable is present, pause is not
        // checked.
        if (ccap != null && ccap.getCine()) {
            if (xpccap != null && xpccap.isPaused()) {
                return false;
            }
            return true;
        }
        }
        return false;
    }

     /**
     * getModality
     *
     * static method that gets modality of  image. supported modalities mentioned
     * in cvf.properties,this property is used to filter supported modalities
     *   for this worklist.
     * @param refComposite DicomComposite
     * @return String (Modality)
     */
    public static String getModality(DicomComposite refComposite){
        String modality = null;

        String supportedModalities =
                CvPropertiesManager.getProperty("cvf.modalities",
                "mr,ct,pr");
        if (supportedModalities != null) {
            String[] modalities = supportedModalities.split(",");
            if (modalities != null && modalities.length > 0) {
                // Same rule as the XjDicomObject version: a match or null is returned,
                // but a null modality value is skipped here instead of throwing.
                for (int i = 0; i < modalities.length; i++) {
                    modality = modalities[i].trim().toLowerCase();
                    DMTag tag = new DMTag(DicomUtils.Modality[0], DicomUtils.Modality[1]);
                    String modalityFromComposite = (String) refComposite.getValue(tag);
                    if (modalityFromComposite != null && modalityFromComposite.trim().equalsIgnoreCase(modality)) {
                        return modality;
                    }
                }
            }
        }
        return   null;
    } // end getModality

    /**
     * This method Recursively deletes sub directories and files
     * under the directory specified. 
     * @param dir file or directory
     * @throws IOException
     */ 
    public static void delete(File dir) throws IOException{
      if(dir.isDirectory()){
        // listFiles returns null on an I/O error, which makes the loop throw. Children are deleted
        // before their directory, because a directory must be empty to delete. Failed deletes are
        // ignored, and no IOException is actually thrown.
        File[] fileList = dir.listFiles();
        for(int i=0; i<fileList.length; i++){
            File file = fileList[i];
            delete(file);
        }
      }
      dir.delete();
    }
    
    public static Object create(String typeName, Class[] paramtype, Object[] args) {
        Object obj = null;
        Class cl = getClass(typeName);
        if (cl != null) {
            try {
                // The parameter types must match a public constructor exactly. Failures are
                // printed and give null, which getDicomPrintable then returns.
                Constructor c = cl.getConstructor(paramtype);
                if (c != null) {
                    obj = c.newInstance(args);
                }
            } catch (java.lang.NoSuchMethodException nsme) {
                nsme.printStackTrace();
            } catch (InvocationTargetException ite) {
                    ite.printStackTrace();
            } catch (IllegalAccessException iae) {
                    iae.printStackTrace();
            } catch (InstantiationException ie) {
                ie.printStackTrace();
            }
        }else
           CvUtils.logger.log(Level.INFO, "CvUtils.create() :: Error looking implementation " + typeName);
        return obj;
    } // end create
    
    public static Class getClass(String className) {
        try {
            // Class.forName never returns null, so a failure shows up only as a caught exception.
            Class c = Class.forName(className);
            if (c == null) {
                return null;
            } else {
                return c;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    } // end getClass
    
    /**
     * <code>getDicomPrintable</code> creates DicomPrintable for JComponent using property cvf.dicomPrintable.class 
     * @param comp Jcomponent
     * @return DicomPrintable object
     */
    public static DicomPrintable getDicomPrintable(JComponent comp){
        DicomPrintable dicomPrintable_ = null;
        String dicomPrintableClass = CvPropertiesManager.getProperty("cvf.dicomPrintable.class", "com.ge.med.cse.cvf.util.DicomPrintablePort");
        if (dicomPrintableClass != null) {
            dicomPrintable_ = (DicomPrintable) create(dicomPrintableClass, new Class[]{JComponent.class}, new Object[]{comp});
            logger.log(Level.FINE, "Created DicomPrintable for class {0}", dicomPrintableClass);
        }
        else {
            logger.log(Level.INFO, "No DicomPrintable class found");
        }
        return dicomPrintable_;
    }

    /**
     * isFilmPrintingInProgress Determines if Film ( DICOM ) printing is in progress 
     * @param job a DocPrintJob
     * @return true if job is valid and printing a film, false otherwise
     */
    public static boolean isFilmPrintingInProgress( DocPrintJob job ){
        // Film printing is recognized by a PrintProgress attribute on the job.
        PrintJobAttributeSet attributes = job.getAttributes();
        return attributes != null && attributes.get(PrintProgress.class) != null;
    }

    /**
     * Converts milliseconds to seconds.
     * @param ms in milliseconds
     * @return double the time in seconds
     */
    public static double  getTimeInSeconds(long ms){
        double timeInSec = 0.0;
       try{
         // Division by a double constant cannot throw, so the catch block is never entered. For
         // example, 1500 ms gives 1.5 s.
         timeInSec = ms/1000.0;
       }catch(Exception e){
           logger.log(Level.WARNING, " Error while converting elapsed Time in to Seconds for :" + ms + "; error message:" + e.getMessage());
       }
       return timeInSec;
    }
    
    
    
     /** 
     * Sets the render style on t3dRndrCap; does nothing if t3dRndrCap is null
     * or the render style is empty.
     * If the property cvf.3d.defaultRenderingQuality is 1, the styles
     * MAJOR_AXIS_AVERAGE, MAJOR_AXIS_MIP and MAJOR_AXIS_MINIP are replaced
     * by AVERAGE, MIP and MINIP, and REFORMAT.TC by REFORMAT.
     * @param  t3dRndrCap the render style capable
     * @param  rStyle the render style
     */
      public static final void  setT3DRenderStyle(T3DRenderStyleCapable t3dRndrCap, String  rStyle){
           if(t3dRndrCap ==null) return;
         //check RenderStyle is valid or not
         if(rStyle ==null || rStyle.length() ==0 ) return;
        // if rendering interpolation quality is low then APIcall rendering style is 'AVERAGE'
         int rStyleInterpolation = Integer.parseInt(CvPropertiesManager.getProperty("cvf.3d.defaultRenderingQuality", "2"));
         if(rStyleInterpolation == 1){
                 if(rStyle.equalsIgnoreCase("MAJOR_AXIS_AVERAGE")){
                     rStyle = "AVERAGE";
                 }else if(rStyle.equalsIgnoreCase("MAJOR_AXIS_MIP")){
                        rStyle = "MIP";
                }else if(rStyle.equalsIgnoreCase("MAJOR_AXIS_MINIP")) {
                      rStyle = "MINIP";
                  } else if(rStyle.equalsIgnoreCase("REFORMAT.TC")){ //  for volume rendering
                      rStyle = "REFORMAT";
                  }
         }           
            t3dRndrCap.setRenderStyle(rStyle);
          return;      
       }
      
      
        /** 
       * Gets the render style to use; returns an empty string if the
       * render style is empty.
     * If the property cvf.3d.defaultRenderingQuality is 1, the styles
     * MAJOR_AXIS_AVERAGE, MAJOR_AXIS_MIP and MAJOR_AXIS_MINIP are replaced
     * by AVERAGE, MIP and MINIP, and REFORMAT.TC by REFORMAT.
       * @param rStyle the render style
     * @return Rendering Style
       */
      public static final String getT3DRenderStyle(String rStyle) {
        if (rStyle == null || rStyle.length() == 0) {
            return "";
        }
        // if rendering interpolation quality is low then APIcall rendering style is 'AVERAGE'
        int rStyleInterpolation = Integer.parseInt(CvPropertiesManager.getProperty("cvf.3d.defaultRenderingQuality", "2"));
        if (rStyleInterpolation == 1) {
            if (rStyle.equalsIgnoreCase("MAJOR_AXIS_AVERAGE")) {
                rStyle = "AVERAGE";
            } else if (rStyle.equalsIgnoreCase("MAJOR_AXIS_MIP")) {
                rStyle = "MIP";
            } else if (rStyle.equalsIgnoreCase("MAJOR_AXIS_MINIP")) {
                rStyle = "MINIP";
            } else if (rStyle.equalsIgnoreCase("REFORMAT.TC")) { //  for volume rendering
                rStyle = "REFORMAT";
            }
        }
        return rStyle;
      }
      
      
}
