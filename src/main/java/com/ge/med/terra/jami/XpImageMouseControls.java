package com.ge.med.terra.jami;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

/**
 *  A version of our mouse control adapter intended for interaction with
 *  everything-JAMI components. It is intended that a single mouse controller
 *  be instantiated which can by "switched" to any number of different JAMI
 *  components for control purposes (either by using different mouse
 *  controllers, or by calling setTarget with a new target).
 *  <p>
 *  This class is controlled by properties retrieved from our
 *  XpPropertiesManager. These properties are cached in a static fashion and
 *  loaded at initialization.
 */
public class XpImageMouseControls implements XpMouseController {
    
    
    /**
     * Contrast styles chosen per press from the image modality; wwwl() branches on these values.
     */
    private static final int CONTRAST_WWWL   = 0;  // window-width/window-level
    private static final int CONTRAST_PET    = 1;  // winmax only, up/down = hotter/colder
    private static final int CONTRAST_MINMAX = 2;  // winmin/winmax contrasting
    
    // these static values can be set through
    // the XpPropertiesManager
    /**
     *  Window-Level mouse response value, used as a scalar to set the aggressiveness
     *  of y-motion to alterations in window-level. Can be set through the
     *  XpPropertiesManager according to user preference.
     */
    private static double wlSensitivity = 1.0;
    
    /**
     *  Window-Width mouse response value, used as a scalar to set the aggressiveness
     *  of x-motion to alterations in window-width. Can be set through the
     *  XpPropertiesManager according to user preference.
     */
    private static double wwSensitivity = 1.0;
    
    /**
     *  Mouse-y response value, used as a scalar to set the aggressiveness of y-motion
     *  to alterations in magnification (zoom level). Can be set through the
     *  XpPropertiesManager according to user preference.
     */
    private static double zoomSensitivity = 0.01; 
    
    
    /**
     * Not read by any method of this class.
     */
    private static final double IMG_SCOOTCH = 0.15;
    
    /**
     * Static, so the property values are read and parsed only by the first instance constructed;
     * later instances reuse the cached sensitivities and hint.
     */
    private static boolean init = true;
    /**
     * Null means no interpolation hint is swapped in while dragging.
     */
    private static Object dragInterpolation = null;
    
    private JComponent target = null;
    
    /**
     * Both width and level deltas go through this one curve in the conventional contrast style.
     */
    private XpResponseCurve wlResponse = new XpResponseCurve();
    
    // state information updated on press & drag
    private double startMin = 0;
    /**
     * Start state is captured in mousePressed and every drag computes from it, so adjustments are
     * absolute offsets from the press, not accumulated per event.
     */
    private double startMax = 0;
    private double startWW = 0;
    private double startWL = 0;
    
    private double startZoom = 1.0;
    private double startPanX = 0;
    private double startPanY = 0;
    private double startAngle = 0;

    
    /**
     * Reused to avoid allocating a Dimension on every press and pan.
     */
    private Dimension dim = new Dimension();
    
    /**
     * The target's hint before the drag, restored on release.
     */
    private Object saveInterpolation = null;
    
    // the pixel dimensions of the image, set during a press
    private double psizeX = 1.0;
    /**
     * Pixel spacing; only the ratio between X and Y is used, to correct panning for non-square
     * pixels.
     */
    private double psizeY = 1.0;
    
    // the modality of the image in the port 
    // we are tracking
    private XpDicomElement modality = new XpDicomElement(0x0008, 0x0060);
    
    // the rescale_slope value of the image we are
    // tracking
    private double rescaleSlope = 1.0;
    
    // the W/L style in effect right now. Style
    // is determined by the Modality type
    // of the data. Most data is handled conventionally,
    // -- PET data responds to vertical motion only, adjusting winmax
    // -- IC data maps horizontal motion to winmin and
    // vertical motion to winmax.
    private int wwwlStyle = CONTRAST_WWWL; 
    
    // the mouse location at the start of the drag
    private Point startMouse = null;
    
    // the most recent mouse location
    private Point prevPoint  = null;
    
    // a convenience. Why should we have to wag the mouse around excessively?
    private double angleAccelerator = 0.1;
    
    
    
    // image size, set at press
    private int imgWidth= 0;
    /**
     * Stay at 0 until a frame with a slice is pressed, and then pan limits are zero, so panning is
     * pinned at the centre.
     */
    private int imgHeight = 0;
    
    
    

    // should we force the vc to repaint
    // after we update it
    private boolean repaint = true;
    
    
    
    
    /**
     *  This constructor loads the static sensitivity and drag interpolation
     *  settings on first use. It only is necessary to provide
     *  a target to the listener (i.e. setTarget) once everything is created.
     */
    public XpImageMouseControls() {
	// A non-numeric sensitivity property makes new Double throw NumberFormatException, and init
	// then stays true so the next construction retries.
	if (init) {
	    String wlStr = XpPropertiesManager.getProperty("jami.wlSensitivity","1");
	    String wwStr = XpPropertiesManager.getProperty("jami.wwSensitivity","1");
	    String zStr = XpPropertiesManager.getProperty("jami.zoomSensitivity","0.01");
	    String interp = XpPropertiesManager.getProperty("jami.draginterpolation","none");

            Double wlD = new Double(wlStr);
            Double wwD = new Double(wwStr);
            Double zoD = new Double(zStr);

            wlSensitivity      = wlD;
            wwSensitivity      = wwD;
	    zoomSensitivity    = zoD;

	    // The match is case-insensitive, but spacing must match exactly; any other value,
	    // including the default "none", disables the drag hint.
	    interp = interp.toLowerCase();

	    XpLog.logger().info("JAMI DRAG INTERPOLATION = " + interp);
            XpLog.logger().config("JAMI ww/wl mouse sensitivity = [" + wwSensitivity + "/" + wlSensitivity + "]");
            XpLog.logger().config("JAMI zoom mouse sensitivity  = [" + zoomSensitivity + "]");

            if (interp.equals("nearest neighbor") ||
		interp.equals("nearestneighbor")) {
		dragInterpolation = 
		    RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
	    } else if (interp.equals("bilinear")) {
		dragInterpolation = 
		    RenderingHints.VALUE_INTERPOLATION_BILINEAR;
	    } else if (interp.equals("bicubic")) {
		dragInterpolation = 
		    RenderingHints.VALUE_INTERPOLATION_BICUBIC;
	    } else {
		dragInterpolation = null;
	    }
	    
	    // Cleared only after everything above succeeded.
	    init = false;
	}
    }
    
    
    
    /**
     *  Set the window-width response curve. Curves are defined from -1 to
     *  1, maximum, minimum, and attack factors respectively. Default is a 
     *  linear window-width response (i.e. linear increase).
     *  @param rc
     */
    public final void setWWWLResponseCurve(XpResponseCurve rc) {
	wlResponse = rc;
    }
    
    
    
    
     @Override
     public void setTarget(JComponent vc) {
	// The capability checks set fail but never use it, so any component is accepted; the casts in
	// the handlers throw ClassCastException on a target lacking an interface.
	if (target != vc) {
	    boolean fail = false;

	    if (!(vc instanceof XpImageRenderAttributesOwner)) {
		fail = true;
	    }
	    if (!(vc instanceof PanZoomCapable)) {
		fail = true;
	    }
	    if (!(vc instanceof WindowLevelCapable)) {
		fail = true;
	    }
	    if (!(vc instanceof FrameOwner)) {
		fail = true;
	    }
	    target = vc;
	}
    }
    
    
    
    
    
    /**
     *  Get the target of this mouse control listener. All property adjustments
     *  will be implemented on the target.
     *  @return the client property receiving the listener driven adjustments.
     */
    protected final JComponent getTarget() { return target; }
    
    

    
    // true while a mouse button is held down on the target
    private boolean mPressed = false;

    /**
     *  Records the starting window/level, transform and image state
     *  used by subsequent drag adjustments.
     *  @param e
     */
    @Override
    public void mousePressed(MouseEvent e) {
	// Without a target, mPressed stays false, so drags are ignored too.
	if (target == null) return;
	
	mPressed = true;
	
	// prevPoint is what helps us keep track of which
	// way the mouse is moving.
	prevPoint = startMouse = e.getPoint();
	
	// Cast without a check; the target must implement XpImageRenderAttributesOwner.
	XpImageRenderAttributesOwner irao = (XpImageRenderAttributesOwner) target;
	XpImageRenderAttributes ira = irao.getImageRenderAttributes();

	// wl start property info
	if (target instanceof WindowLevelCapable) {
	    double max = ((WindowLevelCapable) target).getWinMax();
	    double min = ((WindowLevelCapable) target).getWinMin();
	    // Window converted from min/max: min 100, max 300 gives width 200 and level 200.
	    startWW    = max - min;
	    startWL    = (max + min) * 0.5;
	} else {
	    startWW = ira.getWindowWidth();
	    startWL = ira.getWindowLevel();
	}
	// Min and max recomputed from width and level so all three styles start from consistent
	// values.
	startMin   =  startWL - (startWW*0.5);
	startMax   =  startWL + (startWW*0.5);

	
	// transform start property info
	startZoom  = ira.getZoom();
	startPanX  = ira.getPanX();
	startPanY  = ira.getPanY();
	startAngle = ira.getAngle();
	
	// component size
	target.getSize(dim);

	
	
	// If there is no frame, the previous image's slope, pixel sizes and dimensions are kept.
	FrameOwner fo = (FrameOwner) target;
	XpImage xi = fo.getFrame();
	
	if (xi != null) {
	    rescaleSlope = xi.getRescaleSlope();

	    XpSlice slice = xi.getSlice();
	    psizeX = xi.getPixelDimensionX();
	    psizeY = xi.getPixelDimensionY();

	    if (slice != null) {
		imgWidth  = slice.width;
		imgHeight = slice.height;
	    }
	}
	
	
	// see if we have a W/L style issue to handle
	// image response.
	wwwlStyle = CONTRAST_WWWL;
	// Style is reset on each press so a non-DICOM frame falls back to conventional window/level.
	if (xi instanceof XpDicomObject) {
	    XpDicomObject dobj = (XpDicomObject) xi;
	    dobj.getValue(modality);
	    if (modality.value != null) {
		if (modality.value.equals("PT")) {
		    wwwlStyle = CONTRAST_PET;
		} else if (modality.value.equals("IC")) {
		    wwwlStyle = CONTRAST_MINMAX;
		}
	    }
	}
	
	// if we have defined an interpoloation hint for
	// dragging, set it now
	if (dragInterpolation != null) {
	    // The hint is only swapped on XpSingularPort targets; release restores it under the same
	    // conditions.
	    if (target instanceof XpSingularPort) {
		XpSingularPort sp = (XpSingularPort) target;
		saveInterpolation = sp.getInterpolationHint();
		sp.setInterpolationHint(dragInterpolation);
	    }
	}
	
	
    	// implement the immediate mouse pointer feedback
    	target.repaint();
    }
    
    
    /**
     *  Ends the drag and restores the interpolation hint.
     *  @param e
     */
    @Override
    public void mouseReleased(MouseEvent e) {
	// Runs even with a null target; the instanceof check then skips the hint restore.
	mPressed = false;
	prevPoint = null;
	
	// if we have defined an interpolation hint for
	// dragging, reset the original behavior now
	if (dragInterpolation != null) {
	    if (target instanceof XpSingularPort) {
		XpSingularPort sp = (XpSingularPort) target;
		sp.setInterpolationHint(saveInterpolation);
		sp.repaint();
	    }
	}
    }
    
    /**
     *  Does nothing.
     *  @param e
     */
    @Override
    public void mouseMoved(MouseEvent e) { }

    /**
     *  Does nothing.
     *  @param e
     */
    @Override
    public void mouseEntered(MouseEvent e) { }

    
    /**
     *  Does nothing.
     *  @param e
     */
    @Override
    public void mouseExited(MouseEvent e) { }
    
    

    /**
     *  Does nothing.
     *  @param e
     */
    @Override
    public void mouseClicked(MouseEvent e) { }
    
    

	  
    /**
     *  Drag events result in changes to the layout characteristics of the 
     *  image. The offset from the start of the drag is handed to
     *  dragDispatch, which selects the action from the mouse modifiers.
     *  The target is repainted if an adjustment was made and repainting
     *  is enabled.
     *
     *  @param e
     */
    @Override
    public void mouseDragged(MouseEvent e) { 
	
	// The drag must follow a press on this controller, else the start values are stale.
	if (target == null) return;
	if (!mPressed) return;
	
	// get current point and apply adjustments to it
	Point cPoint = e.getPoint ();
	
	if (startMouse != null) {
	    double dx = cPoint.getX() - startMouse.getX();
	    double dy = cPoint.getY() - startMouse.getY();
	    // Deltas are measured from the press point, not the previous event; prevPoint is only
	    // tracked for subclasses.
	    boolean res = dragDispatch(e, dx, dy);
	    if (res && repaint) target.repaint();
	    
	}
	prevPoint = cPoint;
    }
    
    
    
    
    
    /**
     *  Dispatch the drag event. Provides convenient hook to get an
     *  first-approximation mouse drag semantics added to the JAMI package.
     *  If no functionality is desired, simply return false.
     *  <ul>
     *  <li>button 3 (without shift) zooms
     *  <li>button 1 pans, or rotates with shift
     *  <li>button 2, or button 3 with shift, adjusts window/level
     *  </ul>
     *
     *  @param e the mouse event causing the drag adjustment request
     *  @param dx delta-x from start of drag (which makes this a very
     *  succinct method)
     *  @param dy delta-y from start of drag
     *  @return true if adjustments were made to the image, false otherwise
     */
    protected boolean dragDispatch(MouseEvent e, double dx, double dy) {
	
	    // Tests are ordered: button 3 without shift zooms before button 1 is considered, so with
	    // buttons 1 and 3 held, zoom wins.
	    boolean res = false;
	    
	    // get the modifiers for the event
	    int mod = e.getModifiers();
	    
	    // getModifiers is the older mask form, where BUTTON2_MASK equals ALT_MASK and BUTTON3_MASK
	    // equals META_MASK, so those keys with button 1 can look like buttons 2 or 3.
	    boolean b1    = 0 != (mod & InputEvent.BUTTON1_MASK);
	    boolean b2    = 0 != (mod & InputEvent.BUTTON2_MASK);
	    boolean b3    = 0 != (mod & InputEvent.BUTTON3_MASK);
	    boolean shift = 0 != (mod & InputEvent.SHIFT_MASK);

	    
	    // zoom requires button 3 without shift
	    if (b3 && !shift) {
		zoom(dx, dy);
		res = true;
	    } else if (b1) {
		if (shift) rotate(dx,dy);
		else       pan(dx, dy);
		res = true;
	    } else if (b2 || (b3 && shift)) {
		wwwl(dx, dy);
		res = true;
	    }
	    return res;
    }
    
    
    
    /**
     *  Change the image zoom factor according to user
     *  drag input
     *  @param dx x drag (since start of drag) in pixels
     *  @param dy y drag in pixels
     */
    protected void zoom(double dx, double dy) {
	// one pixel down = zoom smaller by zoomSensitivity
	double zoom = startZoom - ( dy * zoomSensitivity );
	
	// don't let the zoom go negative
	if (zoom < 0.05) zoom = 0.1;
	
	// don't let the zoom factor get too big
	if (zoom > 8.0) zoom = 8.0;

	
        PanZoomCapable pzc = (PanZoomCapable) target;
	pzc.setZoom(zoom);
    }
    
    
    /**
     *  Change the image rotation factor according to user
     *  drag input.
     *  @param dx the x offset: positive will be clockwise (right), negative will
     *  be counter-clockwise (left) rotation attempts
     *  @param dy currently unused
     */
    protected void rotate(double dx, double dy) {
	// toDegrees is applied to the sum, so startAngle is treated as radians and dx is scaled by 0.1
	// radians per pixel; the argument to setRotate is in degrees.
	double angle = Math.toDegrees(startAngle + (dx * angleAccelerator));
        PanZoomCapable pzc = (PanZoomCapable) target;
	pzc.setRotate(angle);
    }
    
    
    
    /**
     *  Implement a win-max/ win-min motion. This method makes a number of 
     *  assumptions that force it to constrain the change in winmax and/or
     *  winmin to the window/level language. The statics wlSensitivity and
     *  wwSensitivity are applied to the delta values before mapping them
     *  into changes in winmin winmax.
     *
     *
     *  @param dx
     *  @param dy
     */
    protected void wwwl(double dx, double dy) {
	
	WindowLevelCapable wlc = (WindowLevelCapable) target;
	
	// Conventional: x drag changes width, y drag changes level, both through wlResponse.
	if (wwwlStyle == CONTRAST_WWWL) {
	    double wwdelta = wwSensitivity * dx;
	    double wldelta = wlSensitivity * dy;
	    double ww      = wlResponse.response(startWW,wwdelta);
	    double wl      = wlResponse.response(startWL,wldelta);

	    double hww = ww * 0.5;
	    double min = wl - hww;
	    double max = wl + hww;

	    wlc.setWinMinMax(min, max);
	} else if (wwwlStyle == CONTRAST_PET) {
	    // Only winmax moves, scaled by the rescale slope and a fixed factor of 20; dragging up
	    // raises it: sensitivity 1, slope 1, dy -10 gives max +200.
	    double maxdelta = -( (wlSensitivity*20.0) * rescaleSlope * dy);
	    double max = startMax + maxdelta;
	    wlc.setWinMax(max);
	} else {
	    // the functions below could be set up with a response
	    // object, such that high degrees of drag response
	    // would cause large movements per event
	    double mindelta = wlSensitivity * dx;
	    double maxdelta = -wlSensitivity * dy;
	    double min = startMin + mindelta;
	    double max = startMax + maxdelta;
	    wlc.setWinMinMax(min, max);
	}
    }
    
    /**
     * Pans the target so image movement follows the mouse, scaled to image pixels and clamped to
     * half the image size each way.
     */
    protected void pan(double dx, double dy) {
	    
	JComponent jc = getTarget();
	PanZoomCapable pzc = (PanZoomCapable) jc;
	double zoom = pzc.getZoom();
	// Size is reread because the component may have been resized since the press.
	jc.getSize(dim);
	
	// what ratio to use for scale correct panning
	double ratioX = 1.0;
	double ratioY = 1.0;
	
	
	// The shorter-spaced axis is scaled down so the same screen motion moves equal physical
	// distances on both axes.
	if (psizeY > psizeX) {
	    ratioX = 1.0;
	    ratioY = psizeX / psizeY;
	} else if (psizeX > psizeY) {
	    ratioY = 1.0;
	    ratioX = psizeY / psizeX;
	}
	
	// the ratios are the widths of the image (unzoomed)
	// divided by the pixel dimension (which is unitless)
	// and the window dimension --> yielding a number in the range
	// of about 0 to 1
	double rx = ( (double) imgWidth  / ratioX ) / dim.getWidth();
	double ry = ( (double) imgHeight / ratioY ) / dim.getHeight();
	double ratio = Math.max(rx,ry) / zoom;
	
	
	
	double panx = startPanX + (ratio * dx * ratioX);
	double pany = startPanY + (ratio * dy * ratioY);
	
	
	
	// prevent the image from going too far off-screen
	// on drag
	// ----------------------------------------------------------



	// compute min/max pans
	double limPanx = imgWidth / 2;
	double limPany = imgHeight / 2;
	 
	
	double absPx = Math.abs(panx);
	double absPy = Math.abs(pany);
	if (absPx > limPanx) {
	    panx = (panx < 0) ? (-limPanx) : (limPanx);
	}
	if (absPy > limPany) {
	    pany = (pany < 0) ? (-limPany) : (limPany);
	}
		
	
	pzc.setPan(panx, pany);
    }
    
    /**
     * Not called by this class; its limit shrinks with zoom, unlike pan.
     */
    protected void oldpan(double dx, double dy) {
	    
	JComponent jc = getTarget();
	PanZoomCapable pzc = (PanZoomCapable) jc;
	double zoom = pzc.getZoom();
	jc.getSize(dim);
	
	// convert dx and dy into terms of an image-size-pixel
	// approximation (as in, assume 1 screen pixel = 1 image pixel)
	double dix = (double) imgWidth  * dx / dim.getWidth();
	double diy = (double) imgHeight * dy / dim.getHeight();

	
	double panx = startPanX + (dix / zoom);
	double pany = startPanY + (diy / zoom);
	
	
	
	// prevent the image from going too far off-screen
	// on drag
	// ----------------------------------------------------------


	// attempt to prevent panning limit in terms of zoom
	// do multiply between limPan* parameters, and
	// || pans 
	// these make "negative zoom" limited in terms of the pan space.
	
	double panLimFactor = 1.0;
	if (zoom < 0.7) {
	    panLimFactor = 1.3;
	} else if (zoom > 3.0) {
	    panLimFactor =0.5;
	}
	
	// At zoom 1 the limit is 0.7 times the image size; at zoom 0.5 it is 0.7/(0.5*1.3), about
	// 1.08.
	double LIMPANSCALE = 0.7 / ( zoom * panLimFactor );
	
	// compute min/max pans
	double limPanx = imgWidth * LIMPANSCALE;
	double limPany = imgHeight * LIMPANSCALE;
	 
	
	double absPx = Math.abs(panx);
	double absPy = Math.abs(pany);
	if (absPx > limPanx) {
	    panx = (panx < 0) ? (-limPanx) : (limPanx);
	}
	if (absPy > limPany) {
	    pany = (pany < 0) ? (-limPany) : (limPany);
	}
		
	
	pzc.setPan(panx, pany);
    }
    
    
    
    
    
    // getters & setters
    
    public final void       setRepaint(boolean repaint) { this.repaint = repaint; }
    public final boolean    isRepaint()                 { return repaint; }
								       
								       
    protected final double  getStartWW()    { return startWW; }
    protected final double  getStartWL()    { return startWL; }
    protected final double  getStartZoom()  { return startZoom; }
    protected final double  getStartPanX()  { return startPanX; }
    protected final double  getStartPanY()  { return startPanY; }
    protected final double  getStartAngle() { return startAngle; }
    protected final Point   getStartMouse() { return startMouse; }
    protected final Point   getPrevPoint()  { return prevPoint; }
}
