/*
 * Provides the abstract base for a region of interest drawn over an image view, which keeps its
 * geometry, label, colour, angle and selection in a RoiShapeModel and measures pixels through a
 * lazily built RoiStatistics engine. Statistics and the info label are recomputed only when
 * dirtyStatistics is set, which happens when the label changes or the model reports a change
 * through propertyChange and updateModel. Painting must go through paintShape: syncVc first
 * fetches the component's coordinate transforms, then render draws the shape and saves the
 * graphics transform that getDisplayBitmap later reuses. Mouse handling runs roiPressed, then
 * roiDragged repeatedly, then roiReleased; these share the drag fields, clip each move to the
 * image or domain and hand the accepted delta to the dragMouse hook. Each step notifies the
 * registered XpRoiEventListener objects.
 */
package com.ge.med.terra.jami.roi;

import com.ge.med.jnu.statistics.JnHistogram;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.CTransform;
import com.ge.med.terra.jami.XpAppContext;
import com.ge.med.terra.jami.XpGeomUtils;
import com.ge.med.terra.jami.XpHandle;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpLog;
import com.ge.med.terra.jami.XpPixelStatistics;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.GraphicEditable;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.InfoLabelReporter;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.remote.XpRemoteMedicalImage;
import com.ge.med.terra.jami.render.remote.RemoteRoiStatistics;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

/** XpStatisticsRoi class - represents a pixel counting ROI. Helper
  * methods will be provided by this class for collection/display
  * of pixel statistics such as:  area, average, deviation, histogram, etc. 
  *
  * @see XpHandle
  */

public abstract class XpStatisticsRoi extends XpRoiHandleContainer
  implements Comparable, GraphicEditable, Serializable, InfoLabelReporter,
             Replicable, PropertyChangeListener, GrayScaleCapable{

  /**
   * Creator shared by every instance, filled by the static initializer from a configuration
   * property and replaceable through setRoiStatisticsCreator.
   */
  private static RoiStatisticsCreator rsc = null;
  /**
   * Per-instance creator that takes precedence over the shared one in getRoiStatistics; being
   * transient, it is null after deserialization, so the shared creator is used again.
   */
  private transient RoiStatisticsCreator instance_rsc = null;

  /**
   * Image the statistics are measured on; while it is null, getLength and getArea return 0,
   * calcHistogram returns null and calcStatistics keeps the previous pixelStatistics.
   */
  private transient XpImage     theImage  = null; 

  /**
   * Cached statistics engine, built on first use and reset to null whenever the image or the
   * instance creator changes, so that the next call rebuilds it.
   */
  private transient RoiStatistics rStats  = null;

  private transient XpGeomUtils   gu = new XpGeomUtils();

  /**
   * Previous mouse position in image coordinates during a drag; roiPressed sets it and roiDragged
   * advances it after each event.
   */
  private CPoint img_ptPrev = new CPoint(CPoint.IMAGE);
  private CPoint img_pt     = new CPoint(CPoint.IMAGE);

  /**
   * Scratch vector that first holds the raw mouse delta of a drag event and is then overwritten
   * with the delta actually accepted after clipping.
   */
  private CPoint        dragV    = new CPoint(CPoint.IMAGE);
  private CPoint        tempImgPt = new CPoint(CPoint.IMAGE);
  private CPoint        disp_pt = new CPoint(CPoint.DISPLAY);

  /**
   * Shared scratch points; getCenter writes into tmpPoint1, so any caller must read tmpPoint1
   * before the next getCenter call.
   */
  private transient Point2D    tmpPoint1 = new Point2D.Double();
  private transient Point2D    tmpPoint2 = new Point2D.Double();

  private AffineTransform at = new AffineTransform();

  private CTransform       imgToDisplay  = null;
  private CTransform       displayToImg  = null;

  private Point            screenLocation = new Point();
  private Rectangle        componentBounds = new Rectangle();

  /**
   * Four scratch points, recreated in init, copyObject and readObject because the array is
   * transient.
   */
  private transient Point2D boundPoint[] = new Point2D[4];

  /**
   * accumRect follows the ROI bounds moved by every raw drag delta, while effRectPt holds the
   * corner actually accepted after clipping; their difference is the move passed to dragMouse.
   */
  private transient Rectangle2D accumRect = new Rectangle2D.Double();
  private transient Point2D      effRectPt = new Point2D.Double();

  private boolean           graphicDebug   = false;
  private transient JFrame  debugFrame     = null;

  private boolean     initDebug      = false;

  private boolean     dragPress      = false;

  private transient XpPixelStatistics pixelStatistics = null;
  /**
   * True means pixelStatistics and roiStatLabel are stale; setRoiLabel and updateModel set it, and
   * calcStatistics clears it.
   */
  private boolean                     dirtyStatistics = true;

  /**
   * Becomes true once setRoiLabel has been called, which stops syncVc from replacing the label
   * with the numeric id.
   */
  private boolean     customLabel    = false;
  private String      roiStatLabel   = "";
  /**
   * When false, getRoiStatLabel returns the stored label as set and never triggers a
   * recalculation.
   */
  private boolean     autoStatLabel  = true;

  /**
   * When true, clipPoint and roiDragged keep points and moves inside the image, or inside the
   * domain when one is set.
   */
  private boolean     clipRoi        = true;

  private Map         properties = new HashMap();

  private List        roiListener = new ArrayList();
  private XpRoiEvent  roiEvent    = new XpRoiEvent(this);

  /**
   * Size of the component at the last render; getDisplayBitmap does nothing until both values are
   * positive.
   */
  private int         displayWidth   = 0;
  private int         displayHeight  = 0;

  private boolean     calcPixStats   = true;

  private RoiShapeModel rsModel = null;

  private transient Font roiLabelFont = null;
  /**
   * Display-space rectangle of the last drawn label, used by containsROI for hit testing when
   * dragByRoiLabel is on; it stays null until drawRoiId has run.
   */
  private transient Rectangle2D roiLabelBounds = null;
  private boolean dragByRoiLabel = false;

  private boolean grayscaleMode = false;

  /** Constructor - creates a shape model for the given shape */
  public XpStatisticsRoi(Shape modelShape){
    // Wraps the shape in a new model; init also registers this ROI as a listener on that model.
    init(new RoiShapeModel(modelShape));
  }

  /** Constructor - uses the given shape model */
  public XpStatisticsRoi(RoiShapeModel shapemodel){
    init(shapemodel);
  }

  /** Sets the statistics creator
    * @param rstatCreator the creator */

  public static void setRoiStatisticsCreator(
                                RoiStatisticsCreator rstatCreator){
    // Affects only instances that have no instance creator and whose rStats has not been built
    // yet; existing engines are kept.
    rsc = rstatCreator;
  }

  /** Returns pixel statistics provider. */
  public RoiStatisticsCreator getRoiStatisticsCreator(){
    return rsc;
  }

  public void setInstanceRoiStatisticsCreator(
                                RoiStatisticsCreator rstatCreator){
    // rStats is cleared so the next getRoiStatistics call builds the engine with this creator.
    instance_rsc = rstatCreator;
    rStats = null;
  }

  private final void init(RoiShapeModel shapemodel){
    // The model must be set before any other call, because most accessors delegate to rsModel.
    setRoiShapeModel(shapemodel);
    for(int i=0;i<boundPoint.length;i++){
      boundPoint[i] = new Point2D.Double();
    }
  }

  /**
   * Returns null while no image is set; otherwise it builds the engine once, preferring the
   * instance creator. For example, with the default creator an XpRemoteMedicalImage yields
   * RemoteRoiStatistics and any other image yields JamiRoiStatistics.
   */
  public RoiStatistics getRoiStatistics(){
    if((rStats == null) && (theImage != null)){
      if(instance_rsc != null){
        rStats = instance_rsc.createRoiStatistics(theImage);
      }
      else{
        rStats = getRoiStatisticsCreator().createRoiStatistics(theImage);
      }
      // The creator only chooses the engine type, so the image is also handed to the new engine
      // here.
      rStats.setImage(theImage);
    }
    return rStats;
  }

  public final Shape getModelShape(){
    return rsModel.getShape();
  }

  public final RoiShapeModel getModel(){
    return rsModel;
  }

  public Object clone(){return null;}

  /**
   * Copies ROI settings into the given instance, which must be an XpStatisticsRoi; bound points
   * are cloned one by one so the copy does not share scratch points with this ROI.
   */
  protected void copyObject(Object o){
     super.copyObject(o);

     XpStatisticsRoi sr = (XpStatisticsRoi)o;
     if(boundPoint != null){
       sr.boundPoint = new Point2D[boundPoint.length];
       for(int i=0;i<boundPoint.length;i++){
         sr.boundPoint[i] = (Point2D)boundPoint[i].clone();
       }
     }
     sr.graphicDebug  = graphicDebug;
     // Going through setRoiLabel also marks the copy as having a custom label and stale
     // statistics.
     sr.setRoiLabel(getRoiLabel());
     sr.roiStatLabel  = roiStatLabel;
     sr.clipRoi       = clipRoi;
     sr.calcPixStats  = calcPixStats;
     sr.setColor(getColor());
     sr.setAngle(getAngle());
     sr.setGrayScaleMode(grayscaleMode);
  }

  public void setVisible(boolean visible){
    // Keeps the container flag and the model flag in step; isVisible reads only the model.
    super.setVisible(visible);
    rsModel.setVisible(visible);
  }

  public boolean isVisible(){
    return rsModel.isVisible();
  }

  public void setRoiLabel(String roiLabel){
    rsModel.setRoiLabel(roiLabel);
    // Marking the statistics dirty makes the next getRoiStatLabel rebuild the text with the new
    // label.
    customLabel     =true;
    dirtyStatistics =true;
  }

  public final String getRoiLabel(){
    return rsModel.getRoiLabel();
  }

  public final int getRoiId(){
    return rsModel.getShapeId();
  }

  public final void setToolTipText(String text){
    rsModel.setToolTipText(text);
  }

  public final String getToolTipText(){
    return rsModel.getToolTipText();
  }

  /**
   * This default text is built from the label and getLength. For example, label "3" with a length
   * of 12.5 gives "3: distance 12.50 mm"; subclasses may override it to use the statistics passed
   * in.
   */
  public String createRoiStatLabel(XpPixelStatistics ps){
    double length = getLength();
    String roiStat = new String(getRoiLabel() + ": " + "distance "
       + df.format(length)+" mm");

    return roiStat;
  }

  public String getRoiStatLabel(){

    // With autoStatLabel on, a stale label is rebuilt before it is returned; with it off, the
    // stored text is returned as is.
    if(autoStatLabel){
      if(dirtyStatistics) syncStatistics();
    }

    return roiStatLabel;
  }

  /** Returns the information label. */
  public final String getInfoLabel(){
    return getRoiStatLabel();
  }

  public final void setRoiStatLabel(String roiStatLabel){
    this.roiStatLabel = roiStatLabel;
  }

  public final void setAutoStatLabel(boolean autoStatLabel){
    this.autoStatLabel = autoStatLabel;
  }

  public final boolean isAutoStatLabel(){
    return autoStatLabel;
  }

  public Rectangle2D getBounds2D(){
    return rsModel.getBounds2D();
  }

  public final boolean isClipRoi(){
    return clipRoi;
  }
  public final void setClipRoi(boolean clipRoi){
    this.clipRoi = clipRoi;
  }

  public abstract Shape getDrawShape();

  /** Synchronizes model and updates handle positions. */
  public final void sync(){
    syncModel();
  }

  protected final void syncModel(){
    // The model is synced before the handles are repositioned so that they follow its current
    // shape.
    rsModel.syncModel();

    updateHandles();
  }

  protected final void setDirtyStatistics(boolean dirtyStatistics){
    this.dirtyStatistics = dirtyStatistics;
  }

  /**
   * Runs when the model fires ROI_SHAPE_MODEL: it marks the statistics stale, copies the model's
   * visibility to the container when the two differ, moves the handles and re-fires the change as
   * ROI_MODEL.
   */
  private void updateModel(){
    dirtyStatistics   = true;
    if(super.isVisible() != rsModel.isVisible()){
      super.setVisible(rsModel.isVisible());
    }
    updateHandles();
    firePropertyChange("ROI_MODEL", this);
  }

  /**
   * Measures the model shape at its current angle; the label is rebuilt even when no image is set,
   * in which case the earlier pixelStatistics, possibly null, is passed on.
   */
  public void calcStatistics(){
    if(theImage != null){
      pixelStatistics =
       getRoiStatistics().getPixelStatistics(getModelShape(), getAngle());
    }

    roiStatLabel = createRoiStatLabel(pixelStatistics);
    dirtyStatistics = false;
  }

  /**
   * Hook used by every lazy recalculation in this class, so that a subclass can change how
   * statistics are refreshed.
   */
  protected void syncStatistics(){
    calcStatistics();
  }

  /**
   * Measured on the model shape and angle through the statistics engine; 0.0 when no image is set.
   */
  public double getLength(){
    if(theImage != null){
      return getRoiStatistics().getLength(getModelShape(), getAngle());
    }
    return 0.0;
  }

  public double getArea(){
    if(theImage != null){
      return getRoiStatistics().getArea(getModelShape(), getAngle());
    }

    return 0.0;
  }

  public XpPixelStatistics getPixelStatistics(){
    // Recalculates only when stale, so repeated calls return the same cached object.
    if(dirtyStatistics) syncStatistics();
    return pixelStatistics;
  }

  public JnHistogram calcHistogram(JnHistogram histogram){
    // Stale statistics are refreshed first, although the histogram itself is computed directly by
    // the engine.
    if(dirtyStatistics) syncStatistics();

    if(theImage != null){
      return getRoiStatistics().calcHistogram(
                getModelShape(), 
                getAngle(), 
                histogram);
    }

    return null;
  }

  /**
   * Draws the shape in the component's current graphics state and records the component size for
   * getDisplayBitmap.
   */
  protected void render(XpVisualComponent vc,Graphics2D g){
    Color saveColor = g.getColor();

    displayWidth  = vc.getWidth();
    displayHeight = vc.getHeight();

    // Render the shape.
    Shape ds = getDrawShape();
    // The shadow is drawn in black one pixel down and to the right before the main outline, so the
    // outline is painted on top.
    if(grayscaleMode || XpAppContext.isShadowed()){
      g.setColor(Color.black);
      g.translate(1,1);
      g.draw(ds);
      g.translate(-1,-1);
    }

    // An explicit model colour wins; otherwise the selected colour is used only when the ROI is
    // both selected and editable.
    if(rsModel.getColor() != null){  
      g.setColor(rsModel.getColor());
    }
    else{
      if(rsModel.isSelected() && rsModel.isEditable())
        g.setColor(XpAppContext.getSelectedColor());
      else
        g.setColor(XpAppContext.getUnSelectedColor());
    }

    // Grayscale mode overrides any colour chosen above with white.
    if(grayscaleMode){
      g.setColor(Color.WHITE);
    }

    AffineTransform ax = g.getTransform();
    // Saves the transform in effect while drawing, so getDisplayBitmap can rasterize the shape
    // with the same mapping.
    display_tx.setTransform(ax);
    g.draw(ds);

    g.setColor(saveColor);

    if(graphicDebug){
      // The debug window is opened only once per enabling of graphic debug; later renders only
      // repaint it.
      if(!initDebug){
        initDebug=true;
        displayBitImage("Roi");
      }

      if(debugFrame != null){
        debugFrame.repaint();
      }
    }
  }

  /** Render image representation of this node to the specified
    * Graphics2D context for given visual component
    * @param vc The specified visual component
    * @param g  Graphics context
    */

  public final void paintShape(XpVisualComponent vc,Graphics2D g){
    // Transforms and screen data must be refreshed before drawing, because render and the
    // coordinate helpers rely on them.
    syncVc(vc);
    render(vc,g);
  }



  /** Returns the center point of this ROI */
  public void getCenter(Point2D center){
    // The centre comes from the model bounds; for example, bounds at (10, 20) of size 40x10 give a
    // centre of (30, 25).
    Rectangle2D bounds = rsModel.getBounds2D();
    double cx = bounds.getX() + (bounds.getWidth()/2);
    double cy = bounds.getY()  + (bounds.getHeight()/2);
    center.setLocation(cx,cy);
  }

  /** 
    * Tests whether the specified display point lies on this ROI
    *
    * @param  vc  The specified visual component
    * @param  x   The x display coordinate to test
    * @param  y   The y display coordinate to test
    * @return     true if display coordinates are contained within graphic; 
    *             false otherwise
    */

  public boolean containsROI(XpVisualComponent vc,int x,int y){
    // A null component never matches.
    if(vc != null){
     // Label bounds are already in display coordinates, so they are tested before any conversion.
     if (isDragByRoiLabel()) {
       Rectangle2D bounds = getRoiLabelBounds();
       if (bounds != null && bounds.contains(x,y)) {
         return true;
       }
     }
     // The hit test converts the point to image coordinates and checks it against the bounding
     // rectangle, not the exact outline.
     disp_pt.x = x;
     disp_pt.y = y;
     vc.transform(disp_pt,img_pt,CPoint.IMAGE);
     return (getBounds2D().contains(img_pt.x,img_pt.y));
    }
    return false;
  }

  private void syncVc(XpVisualComponent vc){
    // A null component leaves the transforms unchanged and only gives a label-less ROI its id as
    // label.
    XpImageRoiVc roiVc = (XpImageRoiVc)vc;
    if(roiVc != null){

      roiVc.setToolTipText(rsModel.getToolTipText());

      displayToImg = roiVc.getTransform(CPoint.DISPLAY,CPoint.IMAGE);
      imgToDisplay = roiVc.getTransform(CPoint.IMAGE,CPoint.DISPLAY);

      // The screen location is refreshed only while the component is showing; otherwise the last
      // known value is kept.
      if(roiVc.isShowing()){
        screenLocation = roiVc.getLocationOnScreen();
      }

      roiVc.getBounds(componentBounds);

    }
    else{
      if(!customLabel){
        setRoiLabel(getRoiId()+"");
      }
    }
  }

  /** 
    * Add an XpRoiEventListener implementation to receive
    * ROI events.
    */

  public final void addRoiEventListener(XpRoiEventListener rel){
    roiListener.add(rel);
  }

  /** 
    * Remove an XpRoiEventListener implementation.
    */

  public final void removeRoiEventListener(XpRoiEventListener rel){
    roiListener.remove(rel);
  }  

  /**
    * Return the image width.
    */
  public final int getImageWidth(){
    // Requires an image to be set; the width is read from the image's current slice.
    return getImage().getSlice().width;
  }

  /**
    * Return the image height.
    */
  public final int getImageHeight(){
    return getImage().getSlice().height;
  }


  /**
   * Clamps a point to the image or domain so that it lies on a valid pixel. For example, with a
   * 512-wide image, x = -3 becomes 0 and x = 600 becomes 511; when clipRoi is false, p is not
   * written at all.
   */
  protected final void clipPoint(double x,double y,Point2D p){

    if(clipRoi){
      double X1 = 0;
      double Y1 = 0;
      // The image size is read before the domain check, so an image must be set even when a domain
      // replaces these limits.
      double X2 = getImageWidth();
      double Y2 = getImageHeight();
  
      if(domain != null){
        X1 = domain.getX();
        Y1 = domain.getY();
        X2 = X1+domain.getWidth();
        Y2 = Y1+domain.getHeight();
      }

      if(x < X1) x = X1;
      if(x >= X2) x = X2-1;
      if(y < Y1) y = Y1;
      if(y >= Y2) y = Y2-1;
  
      p.setLocation(x,y);
    }
  }

  protected final void clipPoint(Point2D p){
    clipPoint(p.getX(),p.getY(),p);
  }

  private AffineTransform display_tx = new AffineTransform();

  private BufferedImage display_bitimg = null;

  /**
   * Rasterizes the draw shape into a one-bit image of component size, using the transform captured
   * by the last render; it returns the previous bitmap, or null, until render has recorded a
   * positive size.
   */
  public BufferedImage getDisplayBitmap(){

    if(displayWidth > 0 && displayHeight > 0){
      // Check if image needs to be re-created...
      if(display_bitimg == null ||
         display_bitimg.getWidth() != displayWidth ||
         display_bitimg.getHeight() != displayHeight){
        display_bitimg = new BufferedImage(
         displayWidth, displayHeight, 
         BufferedImage.TYPE_BYTE_BINARY); 
      }

      // clear image...
      byte[] data =
       ((DataBufferByte)
       display_bitimg.getRaster().getDataBuffer()).getData();

      // Because the buffer is reused, the old bits must be cleared before the shape is filled
      // again.
      java.util.Arrays.fill(data,(byte)0);

      // set bits 
      Graphics2D g = (Graphics2D)display_bitimg.getGraphics();
      g.transform(display_tx);

      g.fill(getDrawShape());
    }

    return display_bitimg;
  }

  /**
    * Return the roi bitmap.
    */
  public final BufferedImage getBitmap(){
     // The engine produces the pixel mask in image space, unlike getDisplayBitmap, which works in
     // display space.
     return getRoiStatistics().getPixels(getModelShape(), getAngle());
  }
  /**
    * Set the roi's underlying image.
    */
  public void setImage(XpImage image){

    // The engine is discarded before syncing so that it is rebuilt for the new image; listeners
    // are then told with hint mask 4.
    theImage = image;
    rStats   = null;
    syncModel();

    if(roiListener != null && roiEvent != null){
      roiEvent.setHintMask(4);

      // Listeners are copied to an array first, so a listener may add or remove listeners during
      // imageChanged.
      Object listeners[] = roiListener.toArray();

     if(listeners != null){
        for(int i=0;i < listeners.length;i++){
          XpRoiEventListener rel = (XpRoiEventListener)listeners[i];
          if(rel != null) rel.imageChanged(roiEvent);
        }
      }
    }
  }

  public final boolean isCalcPixelStats(){
    return calcPixStats;
  }

  protected final void setCalcPixelStats(boolean calcPixStats){
    this.calcPixStats = calcPixStats;
  }

  /** Returns the currently active XpImage. */
  public final XpImage getImage(){
    return theImage;
  }

  protected void drawRoiId(
    XpVisualComponent vc,
    Graphics2D g,
    XpHandle h){
    // The label is placed 7 pixels right of and 5 pixels above the handle's display location.
    h.getDisplayLocation(vc,tmpPoint1);

    Color c = h.getForeground();
    // The static id colours, when set, override the handle's foreground colour for the matching
    // selection state.
    if (isSelected()) {
      if (selRoiIdColor != null) {
        c = selRoiIdColor;
      }
    } else {
      if (unselRoiIdColor != null) {
        c = unselRoiIdColor;
      }
    }

    double sx = tmpPoint1.getX() + 7.0d;
    double sy = tmpPoint1.getY() - 5.0d;

    // Finally...render the ROI label
    g.setColor(c);

    if(grayscaleMode){
      g.setColor(Color.WHITE);
    }

    // In grayscale mode the label gets both a white colour and a black shadow.
    drawRoiId(g, sx, sy, grayscaleMode);
  }

  public void setDragByRoiLabel(boolean dragByRoiLabel) {
    this.dragByRoiLabel = dragByRoiLabel;
  }

  public boolean isDragByRoiLabel() {
    return dragByRoiLabel;
  }

  protected Rectangle2D getRoiLabelBounds() {
    return roiLabelBounds;
  }

  /**
   * The first call adopts the graphics font as the label font; later calls keep using it, and the
   * caller's font is restored at the end.
   */
  protected void drawRoiId(Graphics2D g, double x, double y, boolean shadow){
    float sx = (float) x;
    float sy = (float) y;

    String label = getRoiLabel();
    if (label == null) {
      label = "" + getRoiId();
    }

    Font oldFont = g.getFont();
    if (roiLabelFont != null) {
      g.setFont(roiLabelFont);
    }
    else {
      roiLabelFont = oldFont;
    }

    if(shadow){
      Color saveColor = g.getColor();
      g.setColor(Color.BLACK);
      g.drawString(label,sx+1,sy+1);
      g.setColor(saveColor);
    }

    g.drawString(label, sx, sy);
    // String bounds are relative to the baseline, so y is usually negative; offsetting them by the
    // drawing origin gives the label box in display coordinates.
    roiLabelBounds = roiLabelFont.getStringBounds(label, g.getFontRenderContext());
    roiLabelBounds.setRect(sx + roiLabelBounds.getX(), sy + roiLabelBounds.getY(),
        roiLabelBounds.getWidth(), roiLabelBounds.getHeight());
    g.setFont(oldFont);

  }

  protected void drawRoiId(Graphics2D g, double x, double y){
    drawRoiId(g, x, y, false);
  }

  /** Set the selection state for this ROI
    * @param selection The specified selection state: true is selected or
    *                  false
    */

  public final void setSelected(boolean selection){
    rsModel.setSelected(selection);
  }

  /** Returns true if the shape is selected; false is returned otherwise 
    */

  public final boolean isSelected(){
    return rsModel.isSelected();
  }

  public final double getAngle(){
    return rsModel.getAngle();
  }

  public final void setAngle(double angle){
    // The angle is used by AffineTransform.rotate elsewhere in this class, so it is expressed in
    // radians.
    rsModel.setAngle(angle);
  }

  /** This method is called when a drag for a particular handle is performed */
  public void anchorDragged(MouseEvent e,CPoint drag,Object jc){

    int len = roiListener.size();

    // Handle drags report hint mask 7, while body drags report 4 in notifyDragged.
    roiEvent.setHintMask(7);

    for(int i=0;i < len;i++){
      XpRoiEventListener rel = (XpRoiEventListener)roiListener.get(i);
      rel.roiDragged(roiEvent);
    }
  }
 
  /** This method is called when a mouse button is pressed for a particular
    * handle
    */

  public void anchorPressed(MouseEvent e,Object jc){
    int len = roiListener.size();
    roiEvent.setHintMask(0);

    for(int i=0;i < len;i++){
      XpRoiEventListener rel = (XpRoiEventListener)roiListener.get(i);
      rel.roiPressed(roiEvent);
    }
  }

  /** This method is called when a mouse 
    * is released 
    * for a particular handle
    */

  public void anchorReleased(MouseEvent e,Object jc){
    int len = roiListener.size();
    roiEvent.setHintMask(0);

    for(int i=0;i < len;i++){
      XpRoiEventListener rel = (XpRoiEventListener)roiListener.get(i);
      rel.roiReleased(roiEvent);
    }
  }

  /**
   * Hook that subclasses override to place handles from the model; it is called from syncModel and
   * updateModel.
   */
  protected void updateHandles(){}

  /**
   * Converts a display point to image coordinates, then rotates it by the ROI angle about the
   * bounds centre, which is the reverse of getDisplayPoint. image_point is left untouched until
   * syncVc has supplied a transform.
   */
  protected final void getImagePoint(double dispX,
                               double dispY,
                               Point2D image_point){
    disp_pt.x = dispX;
    disp_pt.y = dispY;

    if(displayToImg != null){
      // Convert display to image coordinates...
      displayToImg.transform(disp_pt,tempImgPt);

      getCenter(tmpPoint1);
      double cx = tmpPoint1.getX();
      double cy = tmpPoint1.getY();

      at.setToIdentity();
      at.rotate(getAngle(),cx,cy);

      tmpPoint1.setLocation(tempImgPt.x,tempImgPt.y);

      at.transform(tmpPoint1, tmpPoint2);

      image_point.setLocation(tmpPoint2); 
    }
  }

  protected final void getImagePoint(Point2D p,Point2D image_point){
    getImagePoint(p.getX(),p.getY(),image_point);
  }

  protected final void imageToDisplay(CPoint img_pt,
                                CPoint display_pt){
    if(imgToDisplay != null){
      imgToDisplay.transform(img_pt,display_pt);
    }
  }

  /** Converts display coordinate points to image coordinates. */
  protected final void displayToImage(CPoint display_pt,
                                CPoint img_pt){
    if(displayToImg != null){
      displayToImg.transform(display_pt,img_pt);
    }
  }

  public final Rectangle getComponentBounds(){
    return componentBounds;
  }

  /**
   * Rotates an image point by the negative ROI angle about the bounds centre, then maps it to the
   * display; with angle 0 this is just the image-to-display transform.
   */
  protected final void getDisplayPoint(double imgX,
                                 double imgY,
                                 Point2D disp_point){
    getCenter(tmpPoint1);
    double cx = tmpPoint1.getX();
    double cy = tmpPoint1.getY();
    double angle = getAngle();

    at.setToIdentity();
    at.rotate(-angle, cx, cy);
    tmpPoint1.setLocation(imgX,imgY);       

    at.transform(tmpPoint1, tmpPoint2);
            
    tempImgPt.x = tmpPoint2.getX();
    tempImgPt.y = tmpPoint2.getY();
    tempImgPt.z = 0.0d;

    // Without a synced component, disp_point is left unchanged.
    if(imgToDisplay != null){
      // Convert image point to display coordinates...
      imgToDisplay.transform(tempImgPt,disp_pt);

      disp_point.setLocation(disp_pt.x,disp_pt.y);
    }
  }

  protected final void getDisplayPoint(Point2D p,Point2D disp_point){

    getDisplayPoint(p.getX(),p.getY(),disp_point);
  }

  /**
   * Rotates by the negative model angle about the bounds centre, the same direction
   * getDisplayPoint uses.
   */
  protected void getRotatedPoint(double x,double y,Point2D p){
    getCenter(tmpPoint1);
    double cx = tmpPoint1.getX();
    double cy = tmpPoint1.getY();
    getRotatedPoint(x,y,-getAngle(),cx,cy,p);
  }

  protected final void getRotatedPoint(double x,double y,XpHandle p){
    getCenter(tmpPoint1);
    double cx = tmpPoint1.getX();
    double cy = tmpPoint1.getY();
    getRotatedPoint(x,y,-getAngle(),cx,cy,tmpPoint1);
    // The result is computed in tmpPoint1 and then copied into the handle's location.
    p.setLocation(tmpPoint1.getX(),tmpPoint1.getY());
  }

  protected final void getRotatedPoint(double x,
                                       double y,
                                       double ang,
                                       double cx,
                                       double cy,
                                       Point2D p){
    gu.getRotatedPoint(x,y,ang,cx,cy,p);
  }

  /**
   * Hook that receives the accepted drag delta in image coordinates, already clipped; it is called
   * only when the delta is not zero.
   */
  protected void dragMouse(CPoint dragV){}

  private Rectangle2D domain = null;
  /** Sets the region of the display representing the image scene if
    * any.  This information is used for clipping operations when
    * dragging.
    *
    * @param domain the domain rectangle, or null for none
    */
  public void setDomain(Rectangle2D domain){
    // A clone is stored, so later changes to the caller's rectangle do not move the clipping
    // limits.
    this.domain=null;
    if(domain != null){
      this.domain=(Rectangle2D)domain.clone();
    }
  }

  /** Returns the current domain (if set) the shape is completely contained
    * within.
    * Can be null, in which case no domain applies
    *
    * @see #setDomain(Rectangle2D)
    */
  public Rectangle2D getDomain(){return domain;}

  /** Method is called when a mouse click occurred */
  public void roiClicked(MouseEvent e){
    
  }

  private Cursor prevCursor = null;

  /**
   * Starts a drag: button 1 switches to the preselect cursor on editable ROIs and sets dragPress,
   * while for any button the accumulated and effective positions are reset to the current bounds
   * and the press point is recorded.
   */
  public void roiPressed(MouseEvent e){

    // The event source is expected to be an XpImageRoiVc.
    XpImageRoiVc roiVc = (XpImageRoiVc)e.getSource();

    int modifiers   = e.getModifiers();
    Point p         = e.getPoint();

    // Check to see that the correct mouse button was pressed.
    int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;

    if(mbutton1 != 0){
      if(roiVc != null && rsModel.isEditable()){
        prevCursor = roiVc.getCursor();
        roiVc.setCursor(PRESELECT_CURSOR);
      }
     dragPress = true;
    }

    Rectangle2D bounds = getBounds2D();
    accumRect.setFrame(bounds.getX(), bounds.getY(),
                       bounds.getWidth(), bounds.getHeight());
    effRectPt.setLocation(bounds.getX(), bounds.getY());

    disp_pt.setLocation(p.x,p.y,0);
    if(roiVc != null){
      roiVc.transform(disp_pt,img_ptPrev,CPoint.IMAGE);
    }

    notifyPressed();
  }

  protected void notifyPressed(){
    int len = roiListener.size();
    roiEvent.setHintMask(0);

    for(int i=0;i < len;i++){
      XpRoiEventListener rel = (XpRoiEventListener)roiListener.get(i);
      rel.roiPressed(roiEvent);
    }
  }

  protected void notifyReleased(){
    int len = roiListener.size();
    roiEvent.setHintMask(0);

    for(int i=0;i < len;i++){
      XpRoiEventListener rel = (XpRoiEventListener)roiListener.get(i);
      rel.roiReleased(roiEvent);
    }
  }

  /** Method is called when a mouse is released */

  public void roiReleased(MouseEvent e){

    XpImageRoiVc roiVc = (XpImageRoiVc)e.getSource();

    int modifiers   = e.getModifiers();

    int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;

    if(roiVc != null){
      // Restores the cursor saved at press time, or the default cursor if none was saved.
      if(prevCursor != null){
        roiVc.setCursor(prevCursor);
      }
      else{
        roiVc.setCursor(Cursor.getDefaultCursor());
      }
    }

    // Clearing dragPress lets enter and exit events change the cursor again.
    dragPress = false;

    notifyReleased();
  }

  private Cursor old_cursor = null;

  /** Method is called when a mouse enter occured*/
  public void roiEntered(MouseEvent e){

    XpImageRoiVc roiVc = (XpImageRoiVc)e.getSource();

    // Ignored during a drag, so the drag cursor is not saved as the cursor to restore.
    if(dragPress) return;

    if(roiVc != null && rsModel.isEditable()){
      old_cursor = roiVc.getCursor();
      roiVc.setCursor(PRESELECT_CURSOR);
    }
  }

  /** Method is called when a mouse exit occured */
  public void roiExited(MouseEvent e){

    XpImageRoiVc roiVc = (XpImageRoiVc)e.getSource();

    if(dragPress) return;
    if(roiVc != null){
      roiVc.setCursor(old_cursor != null ?
                      old_cursor : Cursor.getDefaultCursor());
      old_cursor = null;
    }
  }

  /** Method is called when a mouse is dragged */
  public void roiDragged(MouseEvent e){

    // Only selected ROIs move; unselected ones return before listeners are notified.
    if(!isSelected()) return;

    XpImageRoiVc roiVc = (XpImageRoiVc)e.getSource();

    int modifiers   = e.getModifiers();
    Point p         = e.getPoint();
    XpImage           img = null;

    int mbutton1 = modifiers & InputEvent.BUTTON1_MASK;

    if(mbutton1 != 0){

      img = getImage();
      if(img != null){
        int w = img.getSlice().width;
        int h = img.getSlice().height;

        double X1 = 0;
        double Y1 = 0;
        double X2 = w;
        double Y2 = h;

        if(domain != null){
          X1 = domain.getX();
          Y1 = domain.getY();
          X2 = X1+domain.getWidth();
          Y2 = Y1+domain.getHeight();
        }

        disp_pt.setLocation(p.x,p.y,0);
        roiVc.transform(disp_pt,img_pt,CPoint.IMAGE);

        double x = accumRect.getX();
        double y = accumRect.getY();
        double cumW = accumRect.getWidth();
        double cumH = accumRect.getHeight();

        // The raw delta is added to accumRect even when clipping rejects the move, so the ROI only
        // resumes moving once the pointer brings the whole box back inside.
        dragV.setPoint(img_ptPrev,img_pt);

        accumRect.setFrame( x+dragV.x,y+dragV.y,cumW,cumH);

        double x1 = accumRect.getX();
        double y1 = accumRect.getY();
        double x2 = x1 + cumW;
        double y2 = y1 + cumH;
        double xx = effRectPt.getX();
        double yy = effRectPt.getY();

        // Each axis is accepted independently and only when both edges lie inside, with the far
        // limit exclusive. For example, with width 100, x = 90 and w = 8, a +5 move gives x2 = 103
        // and is rejected; a later total back to x = 91 gives x2 = 99 and moves the ROI by +1.
        if(isClipRoi()){
          if(x1 >= X1 && x1 < X2 && x2 >= X1 && x2 < X2)
            effRectPt.setLocation(x1, effRectPt.getY());

          if(y1 >= Y1 && y1 < Y2 && y2 >= Y1 && y2 < Y2)
            effRectPt.setLocation(effRectPt.getX(), y1);
        }
        else{
          effRectPt.setLocation(x1, y1);
        }

        // The effective delta is the change in the accepted corner, not the raw mouse delta.
        dragV.x = effRectPt.getX()-xx;
        dragV.y = effRectPt.getY()-yy;

        if(dragV.x != 0 || dragV.y != 0){
          dragMouse(dragV);
          roiVc.repaint();
        }

        // The previous point advances even for rejected moves, because the overshoot is already
        // carried in accumRect.
        img_ptPrev.setPoint(img_pt);
      }
    }

    notifyDragged();
  }

  protected void notifyDragged(){
    int len = roiListener.size();
    // Body drags report hint mask 4.
    roiEvent.setHintMask(4);

    for(int i=0;i < len;i++){
      XpRoiEventListener rel = (XpRoiEventListener)roiListener.get(i);
      rel.roiDragged(roiEvent);
    }
  }

  public final boolean isGraphicDebug(){
    return graphicDebug;
  }

  public final void setGraphicDebug(boolean graphicDebug){
    this.graphicDebug = graphicDebug;
    // Turning debug off hides the window without disposing it, and lets the next render show it
    // again.
    if(!this.graphicDebug){
      if(debugFrame != null){
        debugFrame.setVisible(false);
      }
      initDebug=false;
    }
  }

  public void displayBitImage(String title){

    // Nothing is shown when pixel statistics are disabled for this ROI.
    if(!calcPixStats) return;

    // The frame and its bitmap are built only once, so later calls show the mask captured at that
    // first call.
    if(debugFrame==null){
      debugFrame = new JFrame(title);
      BufferedImage bmap =
       getRoiStatistics().getPixels(getModelShape(), getAngle());

      int w = bmap.getWidth();
      int h = bmap.getHeight();

      ImgPanel panel = new ImgPanel(bmap);
      Dimension d = new Dimension(w,h);

      panel.setBackground(Color.white);

      panel.setMinimumSize(d);
      panel.setPreferredSize(d);

      debugFrame.getContentPane().add(panel,"Center");
      debugFrame.pack();
    }

    debugFrame.setVisible(true);
  }

  /** Returns the location of the underlying visual component on the screen */
  public final Point getLocationOnScreen(){
    return screenLocation;
  }


  /******************************************************************
    Class Definition - ImgPanel
    Internal class for displaying the Statistics Bits as an image...
  ******************************************************************/

  private class ImgPanel extends JPanel{

    private BufferedImage img = null;
    private AffineTransform at = null;

    public ImgPanel(BufferedImage img){
      this.img = img;

      at = new AffineTransform();
    }

    /**
     * Nearest-neighbour and speed hints keep the one-bit mask pixels sharp.
     */
    public void paintComponent(Graphics g){
      Graphics2D g2 = (Graphics2D)g;

      g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
       RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);

      g2.setRenderingHint(RenderingHints.KEY_RENDERING,
       RenderingHints.VALUE_RENDER_SPEED);

      g2.drawImage(img,at,null); 
    }
  }  // ~internal class ImgPanel

  /**
   * Orders ROIs by model id in ascending order; any object that is not an XpStatisticsRoi sorts
   * before this one.
   */
  public final int compareTo(Object o){

    if(o instanceof XpStatisticsRoi){
      XpStatisticsRoi r = (XpStatisticsRoi)o;

      if(r.getRoiId() > getRoiId()) return -1;
      if(r.getRoiId() < getRoiId()) return 1;
      return 0;
    }

    return 1;
  }

  /**
   * Two fixed decimals, for example 3.14159 gives "3.14"; statFormat0 drops the decimals, so 7.8
   * gives "8".
   */
  protected final String statFormat(double num){
    return df.format(num);
  }

  protected final String statFormat0(double num){
    return df0.format(num);
  }

  /** Sets whether the ROI can be edited. */
  public final void setEditable(boolean editable){
    rsModel.setEditable(editable);
  }

  /** Returns true if the ROI can be edited or not */
  public final boolean isEditable(){
    return rsModel.isEditable();
  }

  public final Color getColor(){
    return rsModel.getColor();
  }

  public final void setColor(Color c){
    rsModel.setColor(c);
  }

  public static boolean isShowStatistics(){
    return showStatistics;
  }

  public static void setShowStatistics(boolean showStats){
    showStatistics = showStats;
  }

  /**
   * A model shape change triggers a full update; any other event whose source is a RoiShapeModel
   * is forwarded under its own property name with the new value.
   */
  public void propertyChange(PropertyChangeEvent e){
    String pName = e.getPropertyName();

    if(pName.equals("ROI_SHAPE_MODEL")){
      updateModel();
    }
    else{
      Object src = e.getSource();
      if(src instanceof RoiShapeModel){
        firePropertyChange(e.getPropertyName(),e.getNewValue());
      }
    }
  }

  private void writeObject(ObjectOutputStream s)
        throws IOException {
    try{
      // Transient fields such as the image, engine, statistics and scratch objects are skipped;
      // errors are printed and then rethrown.
      s.defaultWriteObject();
    }catch(IOException ex){
      ex.printStackTrace();
      throw ex;
    }
  }

  private void readObject(ObjectInputStream s)
        throws IOException, ClassNotFoundException {
    try{
      s.defaultReadObject();

      // Transient scratch objects are recreated here; the image, engine, statistics and instance
      // creator stay null until they are set again.
      tmpPoint1 = new Point2D.Double();
      tmpPoint2 = new Point2D.Double();

      boundPoint = new Point2D[4];
      for(int i=0;i<boundPoint.length;i++){
        boundPoint[i] = new Point2D.Double();
      }
      gu = new XpGeomUtils();

      accumRect = new Rectangle2D.Double();
      effRectPt = new Point2D.Double();

    }catch(ClassNotFoundException ex){
      ex.printStackTrace();
      throw ex;
    }catch(IOException ex){
      ex.printStackTrace();
      throw ex;
    }
  }

  protected void setRoiShapeModel(RoiShapeModel shapemodel){
    // Subscribes to three property names only, which propertyChange then dispatches.
    this.rsModel = shapemodel;
    this.rsModel.addPropertyChangeListener(
      "ROI_SHAPE_MODEL", this);
    this.rsModel.addPropertyChangeListener(
      "COMPONENT_SELECTED", this);
    this.rsModel.addPropertyChangeListener(
      "COMPONENT_UNSELECTED", this);
  }

  /**
   * Loads the named creator class and builds it through its public no-argument constructor; an
   * unknown class name falls back to DefaultRoiStatisticsCreator, and reflection failures are
   * printed and leave the result null.
   */
  private static RoiStatisticsCreator roiStatisticsCreator(String className){
    RoiStatisticsCreator rscreator = null;

    Class cl = null;
    try{
      cl = Class.forName(className);
      XpLog.logger().config(
        "Using ROI Statistics Creator = "+className);
    }catch(ClassNotFoundException ex){
      cl = DefaultRoiStatisticsCreator.class;
      XpLog.logger().severe(
        "RoiStatisticsCreator class not found : "+className);
      XpLog.logger().severe(
        "Will use default creator             : "+cl);
    }

    if(cl != null){
      try{
        // A null parameter array selects the no-argument constructor.
        Class[] paramType = null;
        Constructor c = cl.getConstructor(paramType);
        if(c != null){
          Object[] args = null;
          rscreator = (RoiStatisticsCreator)c.newInstance(args);
        }
      }catch(NoSuchMethodException nsme){
        nsme.printStackTrace();
      }catch(InvocationTargetException ite){
        ite.printStackTrace();
      }catch(IllegalAccessException iae){
        iae.printStackTrace();
      }catch(InstantiationException ie){
        ie.printStackTrace();
      }
    }
    else{
      XpLog.logger().severe(
       "This should not happen !!!  No RoiStatisticsCreator !!!");
    }

    return rscreator;
  }

  public static class DefaultRoiStatisticsCreator
    implements RoiStatisticsCreator{
    /**
     * Remote images get the remote statistics engine; every other image, including null, gets
     * JamiRoiStatistics.
     */
    public RoiStatistics createRoiStatistics(XpImage img){

      if(img instanceof XpRemoteMedicalImage){
        return new RemoteRoiStatistics();
      }

      return new JamiRoiStatistics();
    }
  }

  private static final DecimalFormat df  = new DecimalFormat("###0.00");
  private static final DecimalFormat df0 = new DecimalFormat("###0");

  private static final Cursor SELECTION_CURSOR =
    new Cursor(Cursor.HAND_CURSOR == 12 ? Cursor.CROSSHAIR_CURSOR : Cursor.CROSSHAIR_CURSOR);
  private static final Cursor PRESELECT_CURSOR =
    new Cursor(Cursor.HAND_CURSOR);

  /**
   * Global flag shared by all ROIs; this class only stores it through its static accessors.
   */
  private static boolean showStatistics = true;

  /**
   * Optional global label colours for selected and unselected ROIs; null keeps the handle's
   * foreground colour.
   */
  private static Color selRoiIdColor = null;
  private static Color unselRoiIdColor = null;

  static{
    // Runs after the static field initializers above, so the null initializer of rsc does not
    // overwrite the creator built here.
    String rscName =
      XpPropertiesManager.getProperty("jami.roistatistics.creator", 
         "com.ge.med.terra.jami.roi.XpStatisticsRoi$DefaultRoiStatisticsCreator");
    rsc = roiStatisticsCreator(rscName);
  }

  public void setClientProperty(String propName, Object value){
    // Free-form per-ROI values stored in a HashMap, so a key that is already present is replaced.
    properties.put(propName,value);
  }

  public Object getClientProperty(String propName){
    return properties.get(propName);
  }

  public Object removeClientProperty(String propName){
    return properties.remove(propName);
  }

  public void printClientProperties(){
    // Prints only when at least one property exists, numbering entries in the map's iteration
    // order.
    int len = properties.size();
    if(len > 0){
      System.out.println("------------------------------");
      System.out.println("Roi: "+getRoiLabel());
      System.out.println("------------------------------");
      int ii = 0;
      for(Iterator i = properties.entrySet().iterator();
        i.hasNext();){
        Map.Entry me = (Map.Entry)i.next();
        System.out.println(" ["+ii+"] "+
         me.getKey() + " --- " + me.getValue());
        ii++;
      }
    }
  }

  public static void setSelectedRoiIdColor(Color c) {
    selRoiIdColor = c;
  }

  public static Color getSelectedRoiIdColor() {
    return selRoiIdColor;
  }

  public static void setUnselectedRoiIdColor(Color c) {
    unselRoiIdColor = c;
  }

  public static Color getUnselectedRoiIdColor() {
    return unselRoiIdColor;
  }

  public boolean isGrayScaleMode(){
    return grayscaleMode;
  }

  public void setGrayScaleMode(boolean g){
    // Read by render and the handle label drawing, which switch to white strokes with black
    // shadows.
    grayscaleMode = g;
  }
}
