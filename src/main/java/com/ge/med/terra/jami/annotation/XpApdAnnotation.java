package com.ge.med.terra.jami.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApDicomAccessor;
import com.ge.med.StdAnno.ApDicomElement;
import com.ge.med.StdAnno.ApGroup;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApMultiFrameAccessor;
import com.ge.med.StdAnno.ApSeg;
import com.ge.med.StdAnno.ApSeqItem;
import com.ge.med.StdAnno.ApSequence;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.StdAnno.ApTextDrawer;
import com.ge.med.StdAnno.CTApStyle;
import com.ge.med.StdAnno.MRApStyle;
import com.ge.med.StdAnno.PETApStyle;
import com.ge.med.StdAnno.SCApStyle;
import com.ge.med.idc.XjDicomObjectFrame;
import com.ge.med.idc.XjSeqItem;
import com.ge.med.idc.XjSequence;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpLog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class handles the rendering of DICOM values in a graphics context.
 * The class is based on APD object model, which provides a framework for the
 * specification of the contents and appearance of the Annotation Information
 * that is drawn (on the display) at the left and right sides of an image.
 * JAMI provides the mechanism for collecting the image values and text that
 * are displayed. The APD document that specifies the annotations
 * (contents and appearance) is supplied by the context of the product
 * that is using JAMI.
 *
 */
public class XpApdAnnotation extends XpAnnotationModel {
  static{
    XpLog.logger().fine("JAMI APD: Configured with 11 languages.");
  }

  /**
   * Object responsible for rendering APD annotation values.
   */
  private ApStyle _apStyle = null;
  private ApDicomAccessor _accesor = null; //Interface used by APD to collect DICOM object values
  private AnnotationDrawer _ad = null;   //Interface used by APD for drawing annotation values
  private int language = 3;
  private boolean doToolTip = true;
  private boolean apdEnabled = true;

  private boolean debug = false;

  private boolean isDrawBlankString = false;
  private boolean isDrawBorder = false;
  private APDAnnotationGroups groups = null;



  /**
   * Constructs an APDAnnotation for the given DICOM object, based on the APD object model.
   * @param dcm The DicomObject for computing the dicom Annotation values
   * @param apStyle
   * @throws NullPointerException
   */
  public XpApdAnnotation(XpDicomObject dcm, ApStyle apStyle) {
    super(dcm);
    _apStyle = apStyle;
    XjDicomObjectFrame dp = null;
    if(dcm instanceof XjDicomObjectFrame)
      dp = (XjDicomObjectFrame)dcm;

    // Anything other than a single-frame XjDicomObjectFrame gets the frame-aware accessor; plain
    // objects use the standard one.
    if(dp!=null && dp.getMultiFrameType() != XjDicomObjectFrame.MultiFrameType.SINGLE_FRAME)
      _accesor = new MultiFrameDicomAccessor(); //Multiframe
    else
      _accesor = new StdDicomAccesor(); // Single Frame

    // The accessor and drawer must be installed before reset and paint, because APD calls back
    // through them.
    _apStyle.setValueAccessor(_accesor);  //Allow APD to get values from the dicom object
    _ad = createAnnotationDrawer(); // Draws the strings and symbols on the display
    _apStyle.setTextDrawer(_ad);
    _apStyle.reset();               // do this once to intialize
    _apStyle.setAllGroupsOn();
    _apStyle.setCurrentPriority(0);


    // Build all the GUI modifier tables.
    Class apsClass = _apStyle.getClass();
    XpAnnotationConfig aConfig = getAnnotationConfig(apsClass);
    setAnnotationConfig(aConfig);

    // Try to pick up groups from cache.
    groups = (APDAnnotationGroups)groupMap.get(apsClass);
    if (groups == null) {
      groups = new APDAnnotationGroups();
      // Parse annotation groups and individual items.
      parseGroups(_apStyle, groups);
      groupMap.put(apsClass,groups);
    }
    buildSegments();

  }

  /**
   * Unhooks this object from the ApStyle so the style no longer calls back into a disposed
   * annotation.
   */
  public void dispose() {
    super.dispose();
    _apStyle.setTextDrawer(null);
    _apStyle.setValueAccessor(null);
    _ad = null;
    _accesor = null;
  }

  // Maps APD font sizes to JAMI annotation font sizes.
  private static int apd2jamiSize(int apSize) {
    switch (apSize) {
      case ApAppearance.Small :
        return XpAnnotationPolicyManager.SMALL_SIZE;
      case ApAppearance.Large :
        return XpAnnotationPolicyManager.LARGE_SIZE;
      case ApAppearance.VeryLarge :
        return XpAnnotationPolicyManager.VERYLARGE_SIZE;
    }
    return XpAnnotationPolicyManager.NORMAL_SIZE;
  }

  // Maps APD font styles to JAMI annotation font styles.
  private static int apd2jamiStyle(int apStyle) {
    switch (apStyle) {
      case ApAppearance.Bold :
        return XpAnnotationPolicyManager.BOLD_STYLE;
    }
    return XpAnnotationPolicyManager.NORMAL_STYLE;
  }


  protected AnnotationDrawer createAnnotationDrawer() {
    return new AnnotationDrawer(this);
  }

  /**
   * Turns on or off the test rendering which marks the various quadrants with
   * random fonts so that the layout can be visually tested.
   * @param testRendering boolean
   */
  public void setTestRendering(boolean testRendering) {
    if (testRendering) {
      // Replacing the drawer discards all recorded tooltip regions. reset makes APD use the new
      // drawer.
      _ad = new DebugAnnotationDrawer(this);
    }
    else {
      _ad = new AnnotationDrawer(this);
    }

    _apStyle.setTextDrawer(_ad);
    _apStyle.reset();
  }



  /**
   * Returns the slot index of the named segment, or -1 when it is unknown.
   */
  public int getAnnotationKey(String annotationItem) {
    // Linear search through segment names.
    for (int i = 0; i < segnames.length; i++) {
      String s = segnames[i];
      if (s != null && s.equals(annotationItem)) {
        return i;
      }
    }
    return -1;
  }

  public String[] getAnnotationSegmentItems(int gnum) {
    ArrayList<String> al = new ArrayList<String>();
    for (int i=0; i<segnumber.length; i++) {
      if (segnumber[i] != -1) {
        if (segnumber[i] == gnum) {
          al.add(segnames[i]);
        }
      }
    }
    String[] sa = new String[al.size()];
    System.arraycopy(al.toArray(), 0, sa, 0, al.size());
    return sa;
  }

  public String getSegmentName(int annotationKey) {
    // annotationKey must be in 0..127. Unfilled slots return null.
    return segnames[annotationKey];
  }

  private void updatePriority(int priority) {
    if (_apStyle.getCurrentPriority() != priority) {
      _apStyle.setCurrentPriority(priority);
    }
  }

  /**
   * Each annotation item is uniquely identified by this key. Used for tracking which
   * fields need to be updated on the display.
   */
  private String[] segnames = new String[128]; // Size of bit array used to express active segments in ad buffers.
  private int[] segnumber = new int[128]; // Size of bit array used to express active segments in ad buffers.

  //TODO: This should come from ApStyle!
  protected void buildSegments() {
    for (int i = 0; i < segnumber.length; i++) {
      segnumber[i] = -1;
    }

    int nquads = _apStyle.getNumQuads();
    for (int q = 0; q < nquads; q++) {
      int startLine = _apStyle.getStartLine(q);
      int endLine = _apStyle.getLastLine(q);
      for (int l = startLine; l <= endLine; l++) {
        int nsegs = _apStyle.getNumSegments(q, l);
        for (int s = 0; s < nsegs; s++) {
          ApSeg seg = _apStyle.getSegAt(q, l, s);
          if (seg != null) {
            segnames[seg.annotationKey] = seg.name;
            segnumber[seg.annotationKey] = seg.groupNumber;
          }
        }
      }
    }
  }

  /**
   * List of ApSeg objects extracted from APD doc.
   */
  private ArrayList segments = null;

  private static Map configMap = new HashMap();

  static {
    configMap.put(CTApStyle.class, "com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig$CT");
    configMap.put(SCApStyle.class, "com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig$CTScout");
    configMap.put(MRApStyle.class, "com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig$MR");
    configMap.put(PETApStyle.class, "com.ge.med.terra.jami.annotation.XpMRCTApdAnnotationConfig$PETFull");
  }

  /**
   * Provides a list of segment names for the APAnnotation. The user calls this method
   * to retrieve a list of strings that specify the annotation segments that they want activated.
   * @return array of segment names
   */
  public String[] getAnnotationSegments() {
    // The list is built once and cached. Null segments keep their position as "" so indices match
    // the segment order.
    if (segments == null) {
      segments = new ArrayList<String>();
      int nquads = _apStyle.getNumQuads();
      for (int q = 0; q < nquads; q++) {
        int startLine = _apStyle.getStartLine(q);
        int endLine = _apStyle.getLastLine(q);
        for (int l = startLine; l <= endLine; l++) {
          int nsegs = _apStyle.getNumSegments(q, l);
          for (int s = 0; s < nsegs; s++) {
            ApSeg seg = _apStyle.getSegAt(q, l, s);
            segments.add(seg != null ? seg.name : "");            
          }
        }
      }
    }
    String[] segs = new String[segments.size()];
    for (int i = 0; i < segs.length; i++) {
      segs[i] = (String) segments.get(i);
    }
    return segs;
  }

  private static class APDAnnotationGroups {
    public List groupContainers;
    public List groupLeaves;
    public Map groupMap;
    public Map groupNumberMap;

    public APDAnnotationGroups() {
      groupContainers = new ArrayList();
      groupLeaves = new ArrayList();
      groupMap = new HashMap();
      groupNumberMap = new HashMap();
    }
  }

  private static Map groupMap = new HashMap();

  private static void parseGroups(ApStyle aps, APDAnnotationGroups groups) {
    ApGroup g = aps.getFirstGroup();
    while (g != null) {
      parseChildren(g, groups);
      g = aps.getNextGroup();
    }
  }

  public final ApStyle getApStyle() {
    return _apStyle;
  }

  /**
   * A group with children is a container and is recursed into; a group without children is a leaf
   * item, and its number is recorded. The contains checks skip duplicates.
   */
  private static void parseChildren(ApGroup g, APDAnnotationGroups groups) {
    ApGroup c = g.getFirstChildGroup();
    if (c != null) {
      // This node is a container.
      if (!groups.groupContainers.contains(g)) {
        groups.groupContainers.add(g);
      }
      while (c != null) {
        parseChildren(c, groups);
        c = g.getNextChildGroup();
      }
    }
    else {
      if (!groups.groupLeaves.contains(g)) {
        groups.groupLeaves.add(g);
        groups.groupNumberMap.put(g.getGroupName(), new Integer(g.getGroupNumber()));
      }
    }
  }

  /**
   * Adds the names of all descendants in depth-first order and skips unnamed groups.
   */
  private static void getChildGroups(ApGroup g, List l) {
    ApGroup child = g.getFirstChildGroup();
    while (child != null) {
      String gName = child.getGroupName();
      if (gName != null) {
        l.add(gName);
      }
      getChildGroups(child, l);
      child = g.getNextChildGroup();
    }
  }

  /**
   * Implementation of XpAnnotationModel interface
   * Used to control the visibility of a group of annotation items.
   * @return array of group names.
   */
  public String[] getAnnotationGroups() {
    int len = groups.groupContainers.size();
    String[] agNames = null;
    if (len > 0) {
      agNames = new String[len];
      for (int i = 0; i < len; i++) {
        ApGroup ag = (ApGroup)groups.groupContainers.get(i);
        agNames[i] = ag.getGroupName();
      }
    }
    return agNames;
  }

    /**
    * Used to control the visibility of an Annotation item.
    * @return array of Segment items.
    */
  public String[] getAnnotationItems() {
    int len = groups.groupLeaves.size();
    String[] agNames = null;
    if (len > 0) {
      agNames = new String[len];
      for (int i = 0; i < len; i++) {
        ApGroup ag = (ApGroup)groups.groupLeaves.get(i);
        agNames[i] = ag.getGroupName();
      }
    }
    return agNames;
  }

  /**
   * Used to control the visibility of a group of annotation items in one go.
   * @param agName String
   * @param activate boolean
   */
  public void setAnnotationGroup(String agName, boolean activate) {
    // Every group is switched off first, so only the named group is left in the requested state.
    // An unknown name leaves everything off.
    _apStyle.setAllGroupsOff();
    ApGroup ag = _apStyle.getGroup(agName);
    if (ag != null)
      ag.setGroupState(activate);
  }

  /**
   * Given the name of an annotation group, return its member
   * annotation items.
   */
  public String[] getAnnotationItems(String agName) {
    String[] gnames = null;
    // groupMap is never filled, so children are always collected from the live style. A name that
    // is not a known group yields no items.
    List l = (List)groups.groupMap.get(agName);
    if (l == null) {
      ApGroup g = _apStyle.getGroup(agName);
      l = new ArrayList();
      // Recurse down to get all children
      if (g != null) {
        getChildGroups(g, l);
      }
    }
    int len = l.size();
    if (len > 0) {
      gnames = new String[len];
      for (int i = 0; i < len; i++) {
        gnames[i] = (String)l.get(i);
      }
    }
    return gnames;
  }

  /**
   * Used to query the current visibility for a given annotation item in one go.
   * @param annoItems String[]
   * @param queryRes boolean[] receives the visibility of each item
   */
  public void queryAnnotationItems(String[] annoItems, boolean[] queryRes) {
    // Only the pairs present in both arrays are set, and unknown names report false.
    int len = Math.min(queryRes.length, annoItems.length);
    for (int i = 0; i < len; i++) {
      ApGroup ag = _apStyle.getGroup(annoItems[i]);
      boolean sval = false;
      if (ag != null) {
        sval = ag.getGroupState();
      }
      queryRes[i] = sval;
    }
  }

  /**
   * Used to query the visibility of an APD annotation item.
   * @param aiName String
   * @retval boolean
   */
  public boolean queryAnnotationItem(String aiName) {
    ApGroup ag = _apStyle.getGroup(aiName);
    boolean sval = false;
    if (ag != null) {
      sval = ag.getGroupState();
    }
    return sval;
  }

  /**
   * Used to set visibility of all annotation items at once.
   */
  public void setAnnotationItems(String[] annoItems, boolean activate) {
    for (int i = 0; i < annoItems.length; i++) {
      ApGroup ag = _apStyle.getGroup(annoItems[i]);
      if (ag != null) {
        ag.setGroupState(activate);
      }
    }
  }

  public int queryAnnoGroupNumber(String gname) {
    Integer num = (Integer)groups.groupNumberMap.get(gname);
    if (num != null)
      return (num.intValue());
    else
      return (-1);
  }

  public static boolean registerAnnotationConfig(Class apStyle, String annotConfigClass) {
    // Only ApStyle subclasses are accepted. A later registration replaces the mapping for that
    // class.
    if (ApStyle.class.isAssignableFrom(apStyle)) {
      configMap.put(apStyle, annotConfigClass);
      return true;
    }
    return false;
  }

  protected XpAnnotationConfig getAnnotationConfig(Class apStyle) {
    String className = (String) configMap.get(apStyle);
    if (className != null) {
      XpAnnotationConfig ac = createAnnotationConfig(className);
      return ac;
    }
    return null;
  }

  /**
   * Creates the config class by name using its public no-arg constructor. Any failure is logged or
   * printed and null is returned.
   */
  private static XpAnnotationConfig createAnnotationConfig(String className) {
    XpAnnotationConfig ac = null;
    Class cl = null;
    try {
      cl = Class.forName(className);
    } catch (ClassNotFoundException ex) {
      XpLog.logger().warning("XpAnnotationConfig class not found : " + className);
    }
    if (cl != null) {
      try {
        Class[] paramType = null;
        Constructor c = cl.getConstructor(paramType);
        if (c != null) {
          Object[] args = null;
          ac = (XpAnnotationConfig) c.newInstance(args);
        }
      }
      catch (NoSuchMethodException nsme) {
        nsme.printStackTrace();
      }
      catch (InvocationTargetException ite) {
        ite.printStackTrace();
      }
      catch (IllegalAccessException iae) {
        iae.printStackTrace();
      }
      catch (InstantiationException ie) {
        ie.printStackTrace();
      }
    }
    else {
      XpLog.logger().warning("XpAnnotationConfig does not exist: " + className);
    }
    return ac;
  }

  /**
   * Creates an ApStyle by name using its public no-arg constructor and returns null on any
   * failure.
   */
  public static ApStyle createApStyle(String className) {
    ApStyle as = null;
    try {
      Class cl = Class.forName(className);
      if (cl != null) {
        try {
          Class[] paramType = null;
          Constructor c = cl.getConstructor(paramType);
          if (c != null) {
            Object[] args = null;
            as = (ApStyle) c.newInstance(args);
          }
        }
        catch (NoSuchMethodException nsme) {
          nsme.printStackTrace();
        }
        catch (InvocationTargetException ite) {
          ite.printStackTrace();
        }
        catch (IllegalAccessException iae) {
          iae.printStackTrace();
        }
        catch (InstantiationException ie) {
          ie.printStackTrace();
        }
      }
    }
    catch (IllegalArgumentException ex) {
    }
    catch (SecurityException ex) {
    }
    catch (ClassNotFoundException ex) {
    }
    if (as == null) {
      XpLog.logger().warning("Error loading ApStyle " + className);
    }
    return as;
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * "Primes" the DicomObject with all the elements needed for annotation drawing.
   * Needs to be called on the background thread.
   */
  public void loadDicomTags () {
    // Each tag string is "group,element" in decimal. A malformed entry throws
    // NumberFormatException before anything is loaded.
    String[] strTags = _apStyle.getDicomTags();
    int len = strTags.length;
    XpDicomElement[] de = new XpDicomElement[len];
    for (int i=0; i<len; i++) {
      StringTokenizer st = new StringTokenizer(strTags[i], ",");
      int group = Integer.parseInt(st.nextToken());
      int element = Integer.parseInt(st.nextToken());
      de[i] = new XpDicomElement(group, element);
    }
    getDicomObject().getValues(de); // Preload the values with a single call.
    // drawAnnotation draws nothing until this flag is set.
    setTagsLoaded(true);
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * @return the number of languages configured for annotation drawing.
   */
  public final int getNumLanguages () {
    return 11;
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * Used to select a different language for drawing the annotation.
   * The sequence of entries is implementation dependent, and should
   * be queried from the APDAnnotation implementation.
   * @param languageIdx index of the language to be displayed. Must be < getNumLanguages()
   */
  public final void setLanguage (int languageIdx) {
    // Indices outside 0..10 are ignored silently, and the previous language stays.
    if (languageIdx >= 0 && languageIdx < 11) {
      language = languageIdx;
    }
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * Used to get the current language for drawing the annotation.
   */
  public final int getLanguage () {
    return language;
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * @param x int
   * @param y int
   * @return key of the annotation item at the point, or -1
   */
  public int insideAnnotation (int x, int y) {
    // Hit-testing works only after a draw that took place at enabled size.
    if (apdEnabled && doToolTip && _ad != null) {
      return _ad.insideAnnotation(x, y);
    }
    return -1;
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * @param key int
   * @return String
   */
  public String getTooltip (int key) {
    String tooltip = _apStyle.getTooltip(language, key);
    return tooltip != null ? tooltip : "";
  }

   /**
    * Implementation of XpAnnotationModel interface method.
    * Property setting methods to modify annotation display.
    * @param propName String
    * @param value String
    */
   public final void setProperty (String propName, String value) {
     _apStyle.setRTVar(propName, value);
   }

   /**
    * Implementation of XpAnnotationModel interface method.
    * Property setting methods to modify annotation display.
    * @param propName String
    * @param value double
    */
   public final void setProperty (String propName, double value) {
     _apStyle.setRTVar(propName, value);
   }

   /**
    * Implementation of XpAnnotationModel interface method.
    * Property setting methods to modify annotation display.
    * @param propName String
    * @param value long
    */
   public final void setProperty (String propName, long value) {
     _apStyle.setRTVar(propName, value);
   }

  /**
   * Implementation of XpAnnotationModel interface method.
   * Property setting methods to modify annotation display.
   * @param propName String
   * @param value int
   */
  public final void setProperty (String propName, int value) {
    _apStyle.setRTVar(propName, value);
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * Property setting methods to modify annotation display.
   * @param propName String
   * @param value boolean
   */
  public final void setProperty (String propName, boolean value) {
    _apStyle.setRTVar(propName, value);
  }

  /**
   * Implementation of XpAnnotationModel interface method.
   * Property setting methods to modify annotation display.
   * @param propName String
   * @param value Object
   */
  public void setProperty (String propName, Object value) {
    // Only "ACTIVE_ANNOT_MAP" is handled. Its value must be a boolean[] indexed by annotation key.
    if (propName.equals("ACTIVE_ANNOT_MAP")) {
      _ad.setActiveAnnotationMap((boolean[]) value);
    }
  }


   /**
    * Implementation of XpAnnotationModel interface method.
    * This method causes the annotation to be updated with real values.
    */
  public void drawAnnotation (Graphics g, Rectangle bounds) {
    if (!(isTagsLoaded())) {
      return;
    }
    int w = (int) bounds.getWidth();
    int h = (int) bounds.getHeight();
    // Viewports of 100 pixels or less on either side draw nothing and turn off tooltip hit-testing
    // until a larger paint occurs.
    if (w > 100 && h > 100) {
      XpAnnotationPolicyManager apm = getAnnotationPolicyManager();
      Font f = apm.getAnnotationFont(w, h);

      g.setFont(f);
      // The graphics and bounds must be set before paintAnnotation, because APD calls back into
      // draw with the current font context. This call also resets line heights and priority.
      _ad.setGraphicBounds(g, bounds); // Call when bounds or font changes.
      _apStyle.paintAnnotation();
      apdEnabled = true;
    }
    else {
      apdEnabled = false;
    }
  }

  private class MultiFrameDicomAccessor extends StdDicomAccesor implements ApMultiFrameAccessor {

    public FrameType getType(){
      Object frameType = ((XjDicomObjectFrame)getDicomObject()).getMultiFrameType();
      if(frameType == XjDicomObjectFrame.MultiFrameType.SINGLE_FRAME)
        return FrameType.SINGLE;
      if(frameType == XjDicomObjectFrame.MultiFrameType.MULTI_FRAME_ENHANCED)
        return FrameType.ENHANCED_MULTI_FRAME;
      if(frameType == XjDicomObjectFrame.MultiFrameType.MULTI_FRAME)
        return FrameType.MULTI_FRAME;
        
      return null;
    }

    public int getFrameNumber()
    {
      return ((XjDicomObjectFrame)getDicomObject()).getFrameNumber();
    }
    public ApDicomElement getFrameValue(int framenumber, int group, int element, int vrDataType)
    {
      return getFrameValue(framenumber, group, element, 0, vrDataType);
    }
    public ApDicomElement getFrameValue(int framenumber, int group, int element, int index, int vrDataType)
    {
      Object obj = ((XjDicomObjectFrame)getDicomObject()).getValue(framenumber, group, element);
      return Xp2ApDicomElement(obj, index, vrDataType);
    }
    public ApDicomElement getValue(String tagQuery, int vrDataType)
    {
      Object obj = ((XjDicomObjectFrame)getDicomObject()).getValue(tagQuery);
      return Xp2ApDicomElement(obj, 0, vrDataType);
    }

    /**
     * A null value gives an unvalued element of zeros and "0". An array uses the index-th entry,
     * or "XXXX" when the index is out of range. A sequence is wrapped for APD.
     */
    private ApDicomElement Xp2ApDicomElement(Object dicomobj, int index, int vrDataType)
    {
      ApDicomElement val = new ApDicomElement();
      Object obj = dicomobj;
      double d = 0.0;

      if (obj == null) {
        val.isValued = false;
        val.apdString = "0";
        val.apdFloat  = 0.0;
        val.apdInteger= 0;
        val.seq = null;
        return val;
      }

    // The string "XXXX" is then parsed for numeric types, fails, and comes out valued with zero
    // and "".
    if (obj instanceof Object[]) {
        Object[] arr = (Object[]) obj;
        if (index >= 0 && index < arr.length) {
          obj = arr[index];
        }
        else {
          obj = "XXXX";
        }
      }

      if (obj instanceof String) {
        val.isValued = true;
        String str = (String) obj;
        try {
          // vrDataType 0 parses an integer through double, so "12.7" becomes 12. Type 1 keeps the
          // double, and any other value is kept as the string.
          switch (vrDataType) {
            case 0: // integer
              d = Double.parseDouble(str);
              val.apdInteger = (int)d;
              if(debug) System.out.println("DicomAccesor: Integer   - " + d);
              break;
            case 1: // float
              d = Double.parseDouble(str);
              val.apdFloat = d;
              if(debug) System.out.println("DicomAccesor: Float     - " + d);
              break;
            default:
              val.apdString = (String) obj;
              if(debug) System.out.println("DicomAccesor: String    - " + obj);
              break;
          }
        }
        catch (final NumberFormatException ex) {
          val.apdFloat = 0.0;
          val.apdInteger = 0;
          val.apdString = "";
        }
      }
      else if (obj instanceof Integer) {
        val.isValued = true;
        final Integer i = (Integer) obj;
        if(debug) System.out.println("DicomAccesor: Integer   - " + i);
        val.apdInteger = i.intValue();
      }
      else if (obj instanceof Double) {
        val.isValued = true;
        final Double dd = (Double) obj;
        if(debug) System.out.println("DicomAccesor: Float     - " + dd);
        val.apdFloat = dd.floatValue();
      }
      else if (obj instanceof Float) {
        val.isValued = true;
        final Float ff = (Float) obj;
        if(debug) System.out.println("DicomAccesor: Float     - " + ff);
        val.apdFloat = ff.floatValue();
      }
      else if (obj instanceof Long) {
        val.isValued = true;
        final Long ll = (Long) obj;
        if(debug) System.out.println("DicomAccesor: Integer   - " + ll);
        val.apdInteger = ll.intValue();
      }
      else if (obj instanceof XjSequence) {
        val.isValued = true;
        ApSequence  apseq = new ApdSequence((XjSequence)obj);
        if(debug) System.out.println("DicomAccesor: ApSequence   - " + apseq);
        val.seq = apseq;
      }
      else {
        val.isValued = false;
        val.apdString = "XXXXXXXXXXX";
      }
      return val;
    }

  }

  private static class ApdSequence implements ApSequence{
    private XjSequence xjseq = null;
    public ApdSequence(XjSequence obj){
      xjseq = obj;
    }

    public Object getValue( int itemNumber, int group, int element ){
      return xjseq.getValue(itemNumber, group, element);
    }
    public Object getValue( int itemNumber, String tag )
    {
      return xjseq.getValue(itemNumber, tag);
    }
    public int getNumberOfItems()
    {
      return xjseq.getNumberOfItems();
    }
    public ApSeqItem getItem( int n ){
      ApSeqItem apseqitem = new ApdSeqItem(xjseq.getItem(n));
      return apseqitem;
    }
  }


  private static class ApdSeqItem implements ApSeqItem{
    private XjSeqItem xjitem = null;
    public ApdSeqItem(XjSeqItem item){
      xjitem = item;
    }

    public Object getValue( int group, int element )
    {
      return xjitem.getValue(group, element);
    }
    public Object getValue( String tag )
    {
      return xjitem.getValue(tag);
    }
    public int getNumberOfTags()
    {
      return xjitem.getNumberOfTags();
    }
  }

  /**
   * Adaptor used to retrieve dicom values based on tag specification from APC.
   */
  private class StdDicomAccesor implements ApDicomAccessor {
    /**
     * The element and result objects are reused on every call, so the returned value is
     * overwritten by the next getValue. Fields from earlier calls can remain set.
     */
    private XpDicomElement de = new XpDicomElement();
    private ApDicomElement val = new ApDicomElement();

    public ApDicomElement getValue(final int group, final int element, final int index, final int vrDataType) {
      Object obj = null;
      double d;
      d = 0.0;

      de.group = group;
      de.element = element;
      final int result = getDicomObject().getValue(de);
      // A result of 1 means the value was not retrieved, and the element comes back unvalued with
      // "0" and zeros.
      if (result == 1) { // value could not be retrieved
        val.isValued = false;
        val.apdString = "0";
        val.apdFloat  = 0.0;
        val.apdInteger= 0;

        return val;
      }

      obj = de.value;
      if (obj instanceof Object[]) {
        final Object[] arr = (Object[]) obj;
        if (index >= 0 && index < arr.length) {
          obj = arr[index];
        }
        else {
          obj = "XXXX";
        }
      }

      if (obj instanceof String) {
        val.isValued = true;
        final String str = (String) obj;
        try {
          switch (vrDataType) {
            case 0: // integer
              d = Double.parseDouble(str);
              val.apdInteger = (int)d;
              if(debug) System.out.println("DicomAccesor: Integer   - " + d);
              break;
            case 1: // float
              d = Double.parseDouble(str);
              val.apdFloat = d;
              if(debug) System.out.println("DicomAccesor: Float     - " + d);
              break;
            default:
              val.apdString = (String) obj;
              if(debug) System.out.println("DicomAccesor: String    - " + obj);
              break;
          }
        }
        catch (final NumberFormatException ex) {
          val.apdFloat = 0.0;
          val.apdInteger = 0;
          val.apdString = "";
        }
      }
      else if (obj instanceof Integer) {
        val.isValued = true;
        final Integer i = (Integer) obj;
        if(debug) System.out.println("DicomAccesor: Integer   - " + i);
        val.apdInteger = i.intValue();
      }
      else if (obj instanceof Double) {
        val.isValued = true;
        final Double dd = (Double) obj;
        if(debug) System.out.println("DicomAccesor: Float     - " + dd);
        val.apdFloat = dd.floatValue();
      }
      else if (obj instanceof Float) {
        val.isValued = true;
        final Float ff = (Float) obj;
        if(debug) System.out.println("DicomAccesor: Float     - " + ff);
        val.apdFloat = ff.floatValue();
      }
      else if (obj instanceof Long) {
        val.isValued = true;
        final Long ll = (Long) obj;
        if(debug) System.out.println("DicomAccesor: Integer   - " + ll);
        val.apdInteger = ll.intValue();
      }
      else {
        val.isValued = false;
        val.apdString = "XXXXXXXXXXX";
      }
      return val;
    }
  }

  private static class AnnotationItem {
    public int key = 0;          // Unique identifier
    public String name = "";
    public int x = 0;
    public int y = 0;
    public int w = 0;
    public int h = 0;
    public boolean visible = false;
  }


  private static class AnnotationPolicyManager implements XpAnnotationPolicyManager {
    private XpAnnotationPolicy ap = null;

    public AnnotationPolicyManager(XpAnnotationPolicy ap) {
      this.ap = ap;
    }

    /**
     * JAMI calls this method with the size and style of annotation desired.
     * @return Font
     */
    public Font getAnnotationFont(final int vp_width, final int vp_height, final int annotationSize, final int annotationStyle) {
      return ap.getAnnotationFont(vp_width, vp_height);
    }

    public Font getAnnotationFont(final int vp_width, final int vp_height) {
      return ap.getAnnotationFont(vp_width, vp_height);
    }

    public int getAnnotationPriority(int vp_width, int vp_height) {
      return ap.getAnnotationPriority(vp_width, vp_height);
    }

  }


  private static XpAnnotationPolicyManager apm = null;

  /**
   * A policy that already implements the manager interface is used directly. Otherwise a single
   * wrapper is created once and kept, so later policy changes are not picked up.
   */
  private static XpAnnotationPolicyManager getAnnotationPolicyManager() {
    XpAnnotationPolicy ap = getAnnotationPolicy();
    if (ap instanceof XpAnnotationPolicyManager) {
      apm = (XpAnnotationPolicyManager)ap;
    }
    else {
      if (apm == null) {
        apm = new AnnotationPolicyManager(ap);
      }
    }
    return apm;
  }

  /**
   * XpApdAnnotation Extends AnnotationDrawer to allow for the textual annotation information
   * to be displayed by a graphics context.
   */

  public static class AnnotationDrawer implements ApTextDrawer {
    private XpApdAnnotation apdAnnot = null;
    private boolean[] actAnnotMap = null; // Active annotation bitmap

    private Graphics2D g = null;
    private Rectangle viewport = new Rectangle();
    private FontRenderContext frc = null;

    private StringBuffer outputBuffer = new StringBuffer();

    private LineDrawBuffer ldBuffer = null;
    private boolean flushIt = false;
    private boolean toFlush = false;
    private ApLocation prevLocation = new ApLocation();
    private ApAppearance prevAppearance = new ApAppearance();

    private Map[] locationMap = new Map[10]; // Map tooltip code to annotated
    private List annotList = new ArrayList(75);

    public AnnotationDrawer(final XpApdAnnotation apd) {
      apdAnnot = apd;
      ldBuffer = new LineDrawBuffer(apd, this);
    }

    protected void setLdBuffer(final LineDrawBuffer ldBuffer) {
      this.ldBuffer = ldBuffer;
    }

    public XpApdAnnotation getApdAnnot() {
      return apdAnnot;
    }

    /**
     * Every item is marked invisible at the start of a pass. Only items drawn again in this pass
     * become visible through updateTooltipDB, so hit-testing ignores items that were not drawn.
     */
    public void open() {
      flushIt = false;
      outputBuffer.setLength(0);
      toFlush = false;

      // Mark all annotations as invisible.
      int len = annotList.size();
      for (int i=0; i<len; i++) {
        AnnotationItem ai = (AnnotationItem)annotList.get(i);
        if (ai != null) {
          ai.visible = false;
        }
      }
    }

    /**
     * Draws whatever run is still buffered when APD finishes a paint pass; without this, the last
     * line would never be drawn.
     */
    public void close() {
      if (toFlush) {
        ldBuffer.drawIt(g, viewport, prevLocation, prevAppearance);
        ldBuffer.reset();
        flushIt = true;
        toFlush = false;
      }
    }

    /**
     * AnnotationDrawer method.
     * Implemented so that we get mouse motion events from the Item Panes.
     * @param x int
     * @param y int
     * @return key of the visible annotation item at the point, or -1
     */
    public int insideAnnotation(int x, int y) {

      int len = annotList.size();
      for (int i=0; i<len; i++) {
        AnnotationItem ai = (AnnotationItem)annotList.get(i);
        if (ai != null && ai.visible) {
          int x2 = ai.x+ai.w;
          int y2 = ai.y+ai.h;
          if (x >= ai.x && y >= ai.y && x <= x2 && y <= y2) {
            return ai.key;
          }
        }
      }
      return -1;
    }

    public final void setGraphicBounds(Graphics gr, Rectangle b){
      g = (Graphics2D)gr;
      viewport.setBounds(b); // Set the Viewport bounds
      int w = (int)b.getWidth();
      int h = (int)b.getHeight();
      ldBuffer.resetLineHeights();
      frc = g.getFontRenderContext();
      // The default priority is 1 when no policy is set. APD is updated only when the priority
      // changes.
      int priority = 1;
      XpAnnotationPolicy policy = XpAnnotationModel.getAnnotationPolicy();
      if (policy != null) {
        priority = policy.getAnnotationPriority(w, h);
      }
      apdAnnot.updatePriority(priority);
    }

    /**
     * Keeps one AnnotationItem per quadrant, line and key, reused across paints. quadrant must be
     * below 10. The item's bounds are overwritten and it is marked visible on every draw.
     */
    public void updateTooltipDB(final ApLocation l, final int annotKey, final int x, final int y, final int w, final int h) {
      final int quadrant = l.quadrant;
      final int lineno = l.line;

      Map m = locationMap[quadrant];
      if (m == null) {
        m = new HashMap(32); // Reset the map
        locationMap[quadrant] = m;
      }

      final Integer lineKey = new Integer(lineno);
      final Integer keyAnnot = new Integer(annotKey);
      Map aline = (Map) m.get(lineKey);
      AnnotationItem ai = null;

      if (aline == null) {
        aline = new HashMap();
        ai = new AnnotationItem();
        final String sname = apdAnnot.getSegmentName(annotKey);
        ai.name = (sname != null ? sname : "");
        ai.key = annotKey;
        aline.put(keyAnnot, ai);
        m.put(lineKey, aline);
        annotList.add(ai);
      }
      else {
        ai = (AnnotationItem) aline.get(keyAnnot);
        if (ai == null) {
          ai = new AnnotationItem();
          ai.key = annotKey;
          final String sname = apdAnnot.getSegmentName(annotKey);
          ai.name = (sname != null ? sname : "");
          aline.put(keyAnnot, ai);
          annotList.add(ai);
        }
      }
      ai.w = w;
      ai.h = h;
      ai.x = x;
      ai.y = y;
      ai.visible = true;
    }

    public void setActiveAnnotationMap(boolean[] actmap) {
      actAnnotMap = actmap;
    }

    /**
     * This response to this method controls the drawing of the multiple
     * tokens which may be formatted dynamically by APD. The actual drawing
     * of the text tokens into a viewport is handled in the drawIt() method.
     */
    public void draw(final StringBuffer stringBuff, final ApLocation location, final ApAppearance appearance, final int annotKey) {
      boolean appearanceChange = false;
      if (prevAppearance.fontSize != appearance.fontSize || prevAppearance.fontStyle != appearance.fontStyle) {
        appearanceChange = true;
      }
      // A change of quadrant, line or font size/style ends the current run, so the buffered
      // strings are drawn with the previous location and appearance before the new string is
      // added.
      if ((prevLocation.quadrant != location.quadrant || prevLocation.line != location.line || appearanceChange) && toFlush) {
        flushIt = true;
      }
      // Flushing before the string is added matters, because the buffer must hold only strings
      // that share one location and appearance.
      if (flushIt) {
        ldBuffer.drawIt(g, viewport, prevLocation, prevAppearance);
        flushIt = false;
        toFlush = false;
        ldBuffer.reset();
      }

      if (stringBuff != null) {
        String str = stringBuff.toString();
        if ( apdAnnot.isDrawBlankString() ||  str.trim().length() > 0) {
          // Active state comes from the map set through setProperty("ACTIVE_ANNOT_MAP"). If no map
          // was set, everything is inactive, and a key beyond the map's length throws.
          boolean isActive = (actAnnotMap != null ? actAnnotMap[annotKey] : false); // TODO: Should there be a default value?
          ldBuffer.addString(str, viewport, appearance.fontSize, appearance.fontStyle, annotKey, frc, isActive); // FIXME: Replace frc
          toFlush = true;
        }
      }

      // The location and appearance are copied field by field into the owned prev objects, since
      // the caller may reuse the objects it passes in.
      prevLocation.quadrant = location.quadrant;
      prevLocation.line = location.line;
      prevLocation.segment = location.segment;
      prevAppearance.color = appearance.color;
      prevAppearance.direction = appearance.direction;
      prevAppearance.fontSize = appearance.fontSize;
      prevAppearance.fontStyle = appearance.fontStyle;
    }
  } // AnnotationDrawer

  /**
  *  vector of (string, width, height, active>> for use internally.
  **/
  protected static class LineDrawBuffer {
    /**
     * Parallel per-run arrays record each string's text, size, key and active flag.
     */
    private final int BUFF_LEN = 16;
    private AnnotationDrawer ad = null;
    private XpApdAnnotation apdAnnot = null;
    /**
     * There are 9 quadrants, each with line slots -32..31 stored at an offset of 32.
     */
    private int[][] line_heights = new int[9][64];
    private int lenDB = 0;
    private Point p = new Point();
    private String strings[] = new String[BUFF_LEN];
    private boolean active[] = new boolean[BUFF_LEN];
    private Point[] pts = new Point[BUFF_LEN];
    private double[] width = new double[BUFF_LEN];
    private double[] height = new double[BUFF_LEN];
    private int[] annotKey = new int[BUFF_LEN];
    private double twidth = 0;
    private double theight = 0;
    private int NORMALSIZE_LINEHEIGHT = 0;

    /**
     * Constructor.
     * @param anot XpApdAnnotation
     */
    public LineDrawBuffer(final XpApdAnnotation anot, final AnnotationDrawer ad) {
      apdAnnot = anot;
      this.ad = ad;
      for (int i=0; i<pts.length; i++) {
        pts[i] = new Point();
      }
    }

    protected XpApdAnnotation getApdAnnot () { return apdAnnot; }

    /**
     * The buffer holds at most BUFF_LEN (16) strings per run, and a seventeenth throws. The run's
     * width is the sum of its string widths, while its height is taken from the last string only.
     */
    public final void addString (final String str, final Rectangle viewport, final int fontSize, final int fontStyle, final int key, final FontRenderContext frc, final boolean isActive) {
      strings[lenDB] = str;
      Rectangle2D r = getStringBounds(str, viewport, fontSize, fontStyle, frc);
      final double w = r.getWidth();
      final double h = r.getHeight();
      width[lenDB] = w;
      height[lenDB] = h;
      annotKey[lenDB] = key;
      active[lenDB] = isActive;

      twidth += w;
      theight = h;
      lenDB++;
    }

    private Rectangle2D getStringBounds(final String s, final Rectangle viewport, final int fontSize, final int fontStyle, final FontRenderContext frc) {
      final int len = s.length();
      // TODO: Cache the last 20 Font objects for re-use.
      XpAnnotationPolicyManager apm = XpApdAnnotation.getAnnotationPolicyManager();
      int size = apd2jamiSize(fontSize);
      int style = apd2jamiStyle(fontStyle);
      Font f = apm.getAnnotationFont(viewport.width, viewport.height, size, style);
      Rectangle2D b = f.getStringBounds(s, frc);
      // Some fonts report near-zero string bounds, so glyph logical bounds are used as the measure
      // whenever the height is under 5 pixels.
      if (b.getHeight() < 5) {
        b = f.createGlyphVector(frc, s).getLogicalBounds();
      }
      // The normal-size height is remembered so calcPixelLineOffset can fill in lines that have no
      // recorded height.
      if (fontSize == ApAppearance.Medium) { // normal size
        NORMALSIZE_LINEHEIGHT = (int)b.getHeight();
      }
      return b;
    }

    /**
     * Computes the pixel offset for a given line.
     * @param quadrant int
     * @param lineno int
     */
    private int calcPixelLineOffset (final int quadrant, final int lineno, final int itemHeight) {
      // Records this item's height as line lineno's height so later lines in the quadrant stack
      // below it; index 32 is line 0, so lines -32..31 fit the 64 slots and anything outside that
      // range throws ArrayIndexOutOfBoundsException.
      line_heights[quadrant][32+lineno] = itemHeight;
      int pixline = 0;
      final int nlines = Math.abs(lineno);
      // Negative lines stack upward from the anchor and positive lines downward. Lines not yet
      // drawn this paint borrow the last normal-size height. For example, with lineno 2 and
      // recorded heights 14 and 0 and a normal height of 12, the offset is 14+12=26.
      if (lineno < 0) {
        for (int i=0; i<nlines; i++) {
          int lh = line_heights[quadrant][32-i];
          if (lh == 0)
        	  line_heights[quadrant][32-i] = lh = NORMALSIZE_LINEHEIGHT;
          pixline -= lh;
        }
      }
      else {
        for (int i = 0; i < nlines; i++) {
          int lh = line_heights[quadrant][32+i];
          if (lh == 0)
        	  line_heights[quadrant][32+i] = lh = NORMALSIZE_LINEHEIGHT;
          pixline += lh;
        }
      }
      return pixline;
    }

    /**
     * Uses location, width and height information to position the text
     * within the graphics context.
     * @param l ApLocation
     * @param viewport Rectangle
     * @param w int
     * @param h int
     * @param p Point receiving the computed position
     */
    private void mapLocation (
                           final ApLocation l,
                           final Rectangle viewport,
                           final int w, final int h, final Point p) {
      final int quadrant = l.quadrant;
      final int lineno = l.line;
      final int pixline = calcPixelLineOffset(quadrant, lineno, h);
      final int pixmargin = apdAnnot.getMargin();
      final int midHeight = (int) (viewport.getHeight() * 0.5);
      final int midWidth = (int) (viewport.getWidth() * 0.5);
      int x = pixmargin;
      int y = 20;

      // Quadrants run 0-8: 0 is right-middle, 1 top-right, 2 top-centre, 3 top-left, 4
      // left-middle, 5 bottom-left, 6 bottom-centre, 7 bottom-right and 8 centre. Any other value
      // keeps the default (margin, 20). y is the text baseline.
      switch (quadrant) {
      case 0:
        // Right-aligned with a 3-pixel gap. For example, with width 512 and w 100, x is 409.
        x = (int) (viewport.getWidth() - 3 - w); y = midHeight + pixline;
        break;
      case 1:
        x = (int) (viewport.getWidth() - 3 - w); y = pixline + h;
        break;
      case 2:
        x = midWidth - (w >> 1); y = pixline + h;
        break;
      case 3:
        x = pixmargin; y = pixline + h;
        break;
      case 4:
        x = pixmargin; y = midHeight + pixline;
        break;
      case 5:
        // Bottom quadrants sit 4 pixels above the bottom edge, and their negative line offsets
        // move them upward.
        x = pixmargin; y = (int) (viewport.getHeight() + pixline - 4);
        break;
      case 6:
        x = midWidth - (w >> 1); y = (int) (viewport.getHeight() + pixline - 4);
        break;
      case 7:
        x = (int) (viewport.getWidth() - 3 - w); y = (int) (viewport.getHeight() + pixline - 4);
        break;
      case 8:
        x = midWidth; y = midHeight + pixline;
        break;
      }
      p.x = x;
      p.y = y;
    }

    public final void drawIt(final Graphics2D g, final Rectangle viewport, final ApLocation l, final ApAppearance appearance) {
      // An empty buffer means there is nothing to draw and no tooltip regions to record.
      if (lenDB <= 0) return;
      int w = 0;
      int h = 0;
      int offset = 0; //offset increase as the string length increases.
      String outStr = "";
      Color col = Color.white;
      // The colour string is parsed with Color.decode, and an unparsable value falls back to
      // white.
      try { col = Color.decode(appearance.color); } catch (final NumberFormatException nfe) {}
      if (appearance.direction == ApAppearance.H) { // horizontal
        w = (int) twidth;
        h = (int) theight;
        final Font oldFont = g.getFont();

        ApSeg apSeg = apdAnnot.getApStyle().getSegAt(l.quadrant,l.line,l.segment);
        Font newFont = apdAnnot.getFont(g, l);
        // If the graphics font differs from the one APD measured with, the segment result is
        // re-measured so the box fits the larger of the two. apSeg is dereferenced here without a
        // null check.
        if (newFont != null && !newFont.equals(oldFont) && apSeg.result!=null) {
       	 Rectangle2D newFontRect;
       	 newFontRect = newFont.getStringBounds(apSeg.result.toString(), g.getFontRenderContext());
       	 w = Math.max( (int)newFontRect.getWidth(), w);
       	 h = Math.max( (int)newFontRect.getHeight(), h);
        }

        mapLocation(l, viewport, w, h, p); //Calculate the left corner position for the annotation.
        
        for (int i = 0; i < lenDB; i++) {
          final int lw = (int) width[i];
          final boolean isActive = active[i];
          if (appearance.fontSize == ApAppearance.Medium) {
            if(isRealSize(viewport)  &&  newFont != null)
           	 g.setFont(newFont);
            apdAnnot.line(g, strings[i], p.x+offset, p.y, isActive, col); //p.y=bottom line, p.y-h=topline
            offset += lw;
            g.setFont(oldFont);
          }
          else { // TODO: What about real size?
            XpAnnotationPolicyManager apm = XpApdAnnotation.getAnnotationPolicyManager();
            int size = apd2jamiSize(appearance.fontSize);
            int style = apd2jamiStyle(appearance.fontStyle);
            Font f = apm.getAnnotationFont(viewport.width, viewport.height, size, style);
           	if ( isRealSize(viewport) && newFont!=null )
       	        f = newFont;
            apdAnnot.line(g, strings[i], p.x+offset, p.y, isActive, f, col);
            offset += lw;
          }
        }

        //TODO: Split this into a method in mapLocation that also returns height and width
        // of the Tooltip region.
        int x = p.x;
        // Tooltip boxes start at the top of the text, baseline minus height, and advance left to
        // right by each string's width.
        int y = p.y-h;
        for (int i = 0; i < lenDB; i++) {
          final int lh = (int) height[i];
          int lw = (int) width[i];
          ad.updateTooltipDB(l, annotKey[i], x, y, lw, lh);
          postLineDraw(g, l, new Rectangle(x, y, lw, lh), viewport); // Add support for notification when line is drawn.
          x += lw;  //increase tool tip location from left cornder.
        }
      }
      else { //Vertical
        // Vertical text draws one character per row. Each string's tooltip height becomes its
        // length times the row height, and its width becomes the width per character.
        int dh = 1;
        boolean isActive = false;
        for (int i = 0; i < lenDB; i++) {
          isActive = active[i];
          final int lh = (int) height[i];
          final int lw = (int) width[i];
          w += lw;
          dh = lh;
          final String str = strings[i];
          outStr = outStr+str;
          final int len = str.length();
          // For example, "ABC" with width 30 and height 12 becomes height 36 and width 10. An
          // empty string here would divide by zero.
          height[i] = len*dh;
          width[i] = width[i]/len;
        }
        final int len = outStr.length();
        h = len*dh;
        w = (int) ((double)w/(double)len);

        mapLocation(l, viewport, w, h, p);

        if (appearance.fontSize == ApAppearance.Medium && appearance.fontStyle == ApAppearance.Normal)
          apdAnnot.lineVertical(g, outStr, p.x, p.y, dh, isActive, col); //p.y=bottom line, p.y-h=topline
        else { // TODO: What about real size?
          XpAnnotationPolicyManager apm = XpApdAnnotation.getAnnotationPolicyManager();
          int size = apd2jamiSize(appearance.fontSize);
          int style = apd2jamiStyle(appearance.fontStyle);
          Font f = apm.getAnnotationFont(viewport.width, viewport.height, size, style);
          apdAnnot.lineVertical(g, outStr, p.x, p.y, dh, isActive, f, col);
        }

        //TODO: Split this into a method in mapLocation that also returns height and width
        // of the Tooltip region.
        int x = p.x;
        // Vertical tooltip regions stack downward, one string after another.
        int y = p.y-dh;
        for (int i = 0; i < lenDB; i++) {
          final int lh = (int) height[i];
          final int lw = (int) width[i];
          ad.updateTooltipDB(l, annotKey[i], x, y, lw, lh);
          y += lh;  //increase tool tip location from left corner.
        }
      }
    }

    public final void reset () {
      lenDB = 0;
      theight = twidth = 0.0;
    }

    public final void resetLineHeights() {
      for (int i=0; i<line_heights.length; i++) {
        for (int j=0; j<line_heights[i].length; j++) {
          line_heights[i][j] = 0;
        }
      }
    }

    protected boolean isRealSize(final Rectangle viewportRect) {
    	return (false);
    }

    protected void postLineDraw(final Graphics2D g, final ApLocation l, final Rectangle annoRect, final Rectangle viewportRect) {
      // Do nothing
    }
  }


  private static class DebugAnnotationDrawer extends AnnotationDrawer {
    private boolean nwlarge = true;
    private int nwline = -99;
    private boolean swlarge = true;
    private int swline = -99;

    public DebugAnnotationDrawer(final XpApdAnnotation apdAnnot) {
      super(apdAnnot);
    }

    /**
     * For layout testing, size and style are varied on a copy of the appearance: top-left lines
     * alternate between large and small, bottom-left lines alternate between large bold and small,
     * and top-right line 0 uses size 3.
     */
    public void draw(final StringBuffer stringBuff, final ApLocation location, final ApAppearance appearance, final int annotKey) {
      ApAppearance ap = new ApAppearance(appearance.fontSize, appearance.fontStyle, appearance.direction, appearance.color);
      if (location.quadrant == 3) {
        if (location.line != nwline) {
          nwlarge = !nwlarge;
          nwline = location.line;
        }
        if (nwlarge) {
          ap.fontSize = ApAppearance.Large;
        }
        else {
          ap.fontSize = ApAppearance.Small;
        }
      }
      else if (location.quadrant == 5) {
        if (location.line != swline) {
          swlarge = !swlarge;
          swline = location.line;
        }
        if (swlarge) {
          ap.fontSize = ApAppearance.Large;
          ap.fontStyle = ApAppearance.Bold;
        }
        else {
          ap.fontSize = ApAppearance.Small;
        }
      }
      else if(location.quadrant == 1  &&  location.line == 0){
        ap.fontSize = ApAppearance.VeryLarge;
      }

      super.draw(stringBuff, location, ap, annotKey);
    }
  }


	public boolean isDrawBlankString() {
  	return isDrawBlankString;
  }

	public void setDrawBlankString(final boolean isDrawBlankString) {
  	this.isDrawBlankString = isDrawBlankString;
  }


	public Font getFont(final Graphics2D g, final ApLocation location) {
		final Font font = g.getFont();
		return font;
	}


	public boolean isDrawBorder() {
  	return isDrawBorder;
  }

	public void setDrawBorder(final boolean isDrawBorder) {
  	this.isDrawBorder = isDrawBorder;
  }


	public boolean isAnnotationEditable(final int key) {
		return false;	
 	} 

	public boolean isApSegSelect(ApSeg seg){
		return false;
	}

}
