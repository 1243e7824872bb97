package com.ge.med.terra.jami;

import com.ge.med.idc.PaintStatCapable;
import com.ge.med.terra.jami.annotation.XpAnnotationConfig;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.annotation.XpAnnotationPolicy;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.event.MouseInputListener;

/**
 * This class is placed on top (in a JLayeredPane) to provide an annotation capability.  The class provides a link between Jami and the
 * XpAnnotationModel which is model responsible for drawing the Annotation.
 */
public class XpAnnotationVc extends XpVisualComponent implements PaintStatCapable
{
	public static final int MAX_ACTIVE_ANNOTATIONS = 128;
	
	private XpAnnotationModel xpa = null;      // The annotation model drawing the annotation.
	
	private Color annotationColor = null;
	
	private boolean annotTooltip = true;  // whether tooltips are enabled

	// Added for Active Annotation
	private ActiveAnnotationDispatcher aad = new ActiveAnnotationDispatcher();
	private boolean aaDispatch = true;
	/**
	 * -999 marks the state before any hit test, so the first annotation found always sets its
	 * tooltip text.
	 */
	private int annotationKey = -999;  // key for the annotation under the mouse; -1 if none
	
	private long totalPaintTime = 0;  // for paint stats
	private long paintCount = 0;

	private boolean loadDirty = true;   // tells us if we need to load the xpa.
	
	// By default events will be enabled.
	private boolean eventEnable = true;
	
	private boolean dirtyActive = false;  // AA listeners needs to reloaded

	private ActiveAnnotationSettings aas = new ActiveAnnotationSettings();  // registered active annotation listeners
	
	/**
	 * Create an XpAnnotationVc with no annotation model.
	 */
	public XpAnnotationVc()
	{
		super();
		addMouseListener(new MouseListener() {
			public void mousePressed(MouseEvent m) {
				((JComponent)m.getSource()).requestFocus();
			}
			public void mouseClicked(MouseEvent m) {}
			public void mouseEntered(MouseEvent m) {}
			public void mouseExited(MouseEvent m) {}
			public void mouseReleased(MouseEvent m) {}
		});
		configActiveAnnotation();
	}
		
	/**
	 * Create an XpAnnotationVc using the given annotation model.
	 */
	public XpAnnotationVc(XpAnnotationModel annotModel)
	{
		this();
		setAnnotationModel(annotModel);
	}

	/**
	 * Allows annotation events to be ignored. Essentially the entire annotation layer is disabled
	 * when set to false. Default value is true.  If disabled, no mouse events will occur. 
	 * @param enable True to enable, false to disable.
	 */
	public final void setEventEnable(boolean enable){eventEnable=enable;};
	
	/**
	 * Determine if the layer is accepting/processing input events.
	 * @return True if enabled, false otherwise.
	 */
	public final boolean isEventEnable(){return eventEnable;};
	
	/**
	 * Specifies if the XpAnnotationVc should dispatch events to AnnotationActiveListeners
	 * active listeners will only be invoked if this is set
	 * @param aa whether active annotation should be enabled
	 */
	public final void setActiveAnnotation(boolean aa)
	{
	    aaDispatch = aa;
		configActiveAnnotation();
	}

	public final boolean isActiveAnnotation()
	{
		return aaDispatch;
	}
	
	/**
	 * When enabling, the dispatcher is first removed and then added, so calling
	 * setActiveAnnotation(true) while already enabled keeps a single registration.
	 */
	protected final void configActiveAnnotation() {
		if (aaDispatch) {
			removeMouseListener(aad);
			removeMouseMotionListener(aad);
			addMouseListener(aad);
			addMouseMotionListener(aad);
		} else {
			removeMouseListener(aad);
			removeMouseMotionListener(aad);
		}
	}

	/**
	 * Get the annotation model that is being used.
	 */
	public final XpAnnotationModel getAnnotationModel()
	{
		return(xpa);
	}
	
	/* Following added to use the
	 * contains method with minimum cost
	 */
	private int curr_x=-1;
	private int curr_y=-1;
	private boolean curr_contains = false;
	
	
	/**
	 * A Property that will determine whether
	 * to use the swing tooltips or use 
	 * the canned Annotation TTM.
	 */
	private static boolean swingTooltips=true;

	static {
		// Only the value "false", in any case, switches to the custom tooltip manager; any other
		// value keeps Swing tooltips.
		String val = XpPropertiesManager.getProperty("jami.annotation.swingtooltips", "true");
		swingTooltips=true;
		
		if(val.toLowerCase().equals("false"))
		  swingTooltips=false;
		XpLog.logger().config ("JAMI Annotation, using Swing tooltips: "+swingTooltips);
	}
	
	/**
	 * Determines whether a point is on the annotation layer.
	 * @param x X of point to test.
	 * @param y Y of point to test.
	 * @return True if the annotation is showing; false if not.
	 */
	public final boolean contains(int x, int y)
	{
		if (!eventEnable) { 
			return false;
		} else {
			
			// Repeated queries at the same point return the cached answer, so hit-testing and
			// tooltip work run only when the mouse actually moves. The cache is not cleared when
			// the model or listeners change, so a new model is only seen after the point changes.
			if(curr_x == x &&
				curr_y == y) {
				return curr_contains;
			}
			
			curr_x = x;
			curr_y = y;
			curr_contains = false;
			
			if(!swingTooltips) {
				AnnotationToolTipManager.newmousePosition(x,y);
			}
			
			XpAnnotationModel annotModel = xpa;
			if(annotModel == null) {
				return false;
			}
			
			// A negative key means no annotation is under the point; the dispatcher then sees -1
			// and routes no events to any active listener.
			int cKey = annotModel.insideAnnotation(x,y);
			if(cKey < 0) {
				annotationKey = -1;
				return false;
			}
			
			if(isAnnotationTooltip()) {
				// The tooltip text is only replaced when the mouse moves onto a different
				// annotation, so it is not reset on every move within one annotation.
				if(annotationKey != cKey) {
					// A tooltip given with setActiveAnnotationListener takes precedence over the
					// model's own tooltip for that key. cKey indexes arrays of
					// MAX_ACTIVE_ANNOTATIONS entries, so the model's keys are assumed to stay
					// below 128.
					String tipString = aas.tooltips[cKey];
					if(tipString == null) {
						tipString = annotModel.getTooltip(cKey);
					}
					setToolTipText(tipString);
				}
				
				annotationKey = cKey;
				
				// With Swing tooltips the layer claims every point over an annotation so Swing
				// shows the tip. Otherwise only active annotations claim the point, and passive
				// ones let events fall through to the layer below.
				if(swingTooltips) {
					curr_contains=true;
					return true;
				}
				
				boolean isactive = aas.isActiveAnnotation(annotationKey); 
				
				// Passive annotations get the custom delayed tooltip, since this layer does not
				// claim the point and Swing would not show one.
				if(!isactive && annotationKey != -1) {
					AnnotationToolTipManager.start(this,annotationKey,this.getToolTipText(),x,y);
				} 
				curr_contains = isactive;
				return isactive;
			} 
			// With tooltips disabled the layer never claims a point and no annotation is tracked
			// as under the mouse.
			annotationKey = -1;
		}
		
		return false;
	}

	// Load DICOM required tags
    private final void loadAnnotation()
	{
        XpAnnotationModel annotModel = xpa;
        if (annotModel != null)
        {
			annotModel.loadDicomTags();               // load Dicom requirement
			
			if (annotationColor != null)
				annotModel.setForeground(annotationColor);
		}
	}
    
    /**
     * Set the annotation model to use with this class.
     * @param annotModel XpAnnotationModel to use
     */
    public final void setAnnotationModel(XpAnnotationModel annotModel)
    {
        xpa = annotModel;
		loadDirty = true;
		dirtyActive = true;
	}

	/**
	 * Static method to set the annotation policy that will operate on all annotations.
	 *
	 * @param xap XpAnnotationPolicy class
	 */
	  public static void setAnnotationPolicy(XpAnnotationPolicy xap)
	  {
		  XpAnnotationModel.setAnnotationPolicy(xap);
	  }

	
	/**
	 * Set the text color of the annotation.  This method is just a shortcut to the annotation model setForeground method.
	 * If the annotation model is not specified when this method is called, the color of the annotation model will
	 * be set when it is installed.
	 */
	public void setForeground(Color c)
	{
		super.setForeground(c);

		annotationColor = c;
		XpAnnotationModel annotModel = xpa;
		if (annotModel != null)
			annotModel.setForeground(c);
	}


	/**

	 * Specifies the annotation margin in pixels of screen size (for 1:1 mag)
	 * @param m margin between annotation text and edge of window
	 */
	public void setMargin(int m)
	{
		XpAnnotationModel annotModel = xpa;
		if (annotModel != null)
			annotModel.setMargin(m);
	}

	/*
	 * Public properties for stats
	 */
	public final long getPaintCount()
	{
		return paintCount;
	}

	public final long getTotalPaintTime()
	{
		return totalPaintTime;
	}

	/**
	 * Paints the component.
	 * @param g The Graphics context.
	 */
	public void paintComponent(Graphics g)
	{
		long t1 = System.currentTimeMillis();
		XpAnnotationModel annotModel = xpa;
		if (annotModel != null)
		{

			// Listener changes are only mapped to annotation keys here, because keys come from the
			// current model and reload needs it non-null.
			if(dirtyActive) {
				aas.reload();
				dirtyActive = false;
			}
			
			// Tags are loaded lazily on the first paint after a model is installed, not in
			// setAnnotationModel; loadAnnotation also reapplies any color set before the model
			// existed.
			if(loadDirty) {  // we don't know if it's reloaded until now
				loadAnnotation();
				loadDirty = false;
			}

			XpAnnotationConfig aConfig = annotModel.getAnnotationConfig();
			if (aConfig != null)
				aConfig.configAnnotation(this, (JComponent)getParent());

			Rectangle vp = getBounds();
			// The model receives the active flags indexed by annotation key, so it can draw active
			// annotations differently.
			annotModel.setProperty("ACTIVE_ANNOT_MAP",aas.actItems);
			annotModel.drawAnnotation(g, vp);   // use bounds of this object so later we can optimize and have multiple layers
		}
		long ptime = System.currentTimeMillis()-t1;
		totalPaintTime+=ptime;
		paintCount++;
	}

	/**
	 * @return Returns the annotTooltip.
	 */
	public boolean isAnnotationTooltip()
	{
		return annotTooltip;
	}

	/**
	 * Method to enable tooltips for the Annotation.  When enabled, a tooltip will appear when hovering over an annotation.
	 *
	 * @param annotTooltip True to enable tooltips, false to disable.
	 */
	public void setAnnotationTooltip(boolean annotTooltip)
	{
		this.annotTooltip = annotTooltip;
		if(!annotTooltip) {
			setToolTipText("");
		}
	}


	public String[] getAnnotationSegments() {
		if(xpa != null) {
			return xpa.getAnnotationSegments();
		}
		return null;
	}

	public void setActiveAnnotationListener(String annotSegment,MouseInputListener mil,String tooltip) {
		if(annotSegment != null) {
			aas.put(annotSegment,mil,tooltip);
			
			dirtyActive = true;
		}
	}

	public void setActiveAnnotationListener(String annotSegment,MouseInputListener mil) {
		this.setActiveAnnotationListener(annotSegment,mil,null);
	}
	
	public void clearActiveAnnotationListener(String annotSegment) {
		aas.remove(annotSegment);
		dirtyActive = true;
	}
	
	public void clearActiveAnnotationListeners() {
		aas.clear();
		dirtyActive = true;
	}
	
	private class ActiveAnnotationSettings {
		public boolean[] actItems = new boolean[MAX_ACTIVE_ANNOTATIONS];
		public String[] tooltips = new String[MAX_ACTIVE_ANNOTATIONS];
		public MouseInputListener[] activeAnno = new MouseInputListener[MAX_ACTIVE_ANNOTATIONS];
		private Map aaListeners = new HashMap();

		public void put(String segmentName,MouseInputListener mil,String tooltip) {
			Object[] oinfo= new Object[2];
			oinfo[0]=mil;
			oinfo[1]=tooltip;
			aaListeners.put(segmentName,oinfo);
		}

		/**
		 * Everything is cleared first so removed segments lose their listener and tooltip. A
		 * segment whose key is negative or at least 128 is dropped without notice.
		 */
		public void reload() {
			for(int i=0;i<activeAnno.length;i++) {
				activeAnno[i] = null;
				actItems[i] = false;
				tooltips[i] = null;
			}
			
			Iterator it = aaListeners.entrySet().iterator();
			while(it.hasNext()) {
				Map.Entry me = (Map.Entry)it.next();
				String segment = (String) me.getKey();
				Object[] l = (Object[])me.getValue();
				MouseInputListener mil = (MouseInputListener) l[0];
				String tooltip = (String) l[1];
				int key = xpa.getAnnotationKey(segment);
				if(key >= 0 && key < activeAnno.length) {
					activeAnno[key]=mil;
					// A segment registered with a null listener keeps its tooltip but is not
					// treated as active.
					actItems[key] = mil!=null;
					tooltips[key] = tooltip;
				}
			}
		}

		public final boolean isActiveAnnotation(int key) {
			if(key >= 0 && key< actItems.length) return actItems[key];
			return false;
		}

		public void remove(String segmentName) {
			aaListeners.remove(segmentName);
		}
		public void clear() {
			aaListeners.clear();
		}
	}

	/**
	 * Routes mouse events to the listener of the annotation under the mouse. annotationKey is set
	 * by contains(), which Swing calls before delivering events, so each handler reads the key
	 * from the last hit test.
	 */
	private class ActiveAnnotationDispatcher implements MouseInputListener {

		private int mouseAAKey = -1;
		private int motionAAKey = -1;

		public final void mouseClicked(MouseEvent e) {
			if(annotationKey >= 0 && annotationKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[annotationKey];
				if(mil != null) {
					mil.mouseClicked(e);
				}
			}
		}

		public final void mousePressed(MouseEvent e) {
			// The pressed key is remembered so that release and drag go to the annotation where
			// the press started, even if the mouse has since left it.
			mouseAAKey = annotationKey;
			if(mouseAAKey >= 0 && mouseAAKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[mouseAAKey];
				if(mil != null) {
					mil.mousePressed(e);
				}
			}
		}

		public final void mouseReleased(MouseEvent e) {
			if(mouseAAKey >= 0 && mouseAAKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[mouseAAKey];
				if(mil != null) {
					mil.mouseReleased(e);
				}
			}
			mouseAAKey = -1;
		}

		public final void mouseEntered(MouseEvent e) {
			motionAAKey = annotationKey;
			if(motionAAKey >= 0 && motionAAKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[motionAAKey];
				if(mil != null) {
					mil.mouseEntered(e);
				}
			}
		}

		public final void mouseExited(MouseEvent e) {
			if(motionAAKey >= 0 && motionAAKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[motionAAKey];
				if(mil != null) {
					mil.mouseExited(e);
				}
			}
			motionAAKey = -1;
		}

		public final void mouseDragged(MouseEvent e) {
			if(mouseAAKey >= 0 && mouseAAKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[mouseAAKey];
				if(mil != null) {
					mil.mouseDragged(e);
				}
			}
		}
		
		public final void mouseMoved(MouseEvent e) {
			// Moving from one annotation to another inside this component raises no Swing
			// enter/exit, so they are synthesized here: exit for the old key, then enter for the
			// new one, before the move itself.
			if(motionAAKey != annotationKey) {
				if(motionAAKey >= 0 && motionAAKey <aas.activeAnno.length) {
					MouseInputListener mil = aas.activeAnno[motionAAKey];
					if(mil != null) {
						mil.mouseExited(e);
					}
				}
				motionAAKey = annotationKey;
				if(motionAAKey >= 0 && motionAAKey <aas.activeAnno.length) {
					MouseInputListener mil = aas.activeAnno[motionAAKey];
					if(mil != null) {
						mil.mouseEntered(e);
					}
				}
			} 
			if(motionAAKey >= 0 && motionAAKey <aas.activeAnno.length) {
				MouseInputListener mil = aas.activeAnno[motionAAKey];
				if(mil != null) {
					mil.mouseMoved(e);
				}
			}
		}
	}

		
	/**
	 * Shared tooltip handling used when Swing tooltips are turned off. It is static, so only one
	 * tooltip shows at a time across all annotation layers.
	 */
	private static class AnnotationToolTipManager {
		private static int INITIAL_DELAY = ToolTipManager.sharedInstance().getInitialDelay();
		private static int DISMISS_DELAY = ToolTipManager.sharedInstance().getDismissDelay();
		private static Popup tipWindow = null;
		private static JToolTip tip = null;
		private static XpAnnotationVc activeAVC = null;
		private static final int VIEWPAD = 1;
		private static Timer timer = new Timer(INITIAL_DELAY,new TTDrawer());
		private static Timer timererase = new Timer(DISMISS_DELAY,new TTEraser());
		private static boolean showtooltip = false;
		private static int text_x=0;
		private static int text_y=0;
		private static String text="";

		private static int key = -1;

		static {
			timer.setRepeats(false);
			timererase.setRepeats(false);
			drawnKey = -1;
		}


		/**
		 * Any new mouse position cancels a pending tooltip and hides the one showing; start() then
		 * schedules a fresh one if the point is over a passive annotation.
		 */
		public static void newmousePosition(int x, int y) {
			stop();
			eraseit();
		}

		private static int drawnKey ;

		private static class TTDrawer implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				showtooltip = true;
				showit();
			}
		}

		private static class TTEraser implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				showtooltip = false;
				eraseit();
			}
		}


		public static void start(XpAnnotationVc avc,int annotkey,String msg, int x, int y) {
			activeAVC = avc;
			text = msg;
			text_x = x;
			text_y = y;
			
			// the delay can change at any time, so it is read on every start
			int delay = ToolTipManager.sharedInstance().getInitialDelay();
			timer.setInitialDelay(delay);
			timer.setDelay(delay);

			key = annotkey;
			
			// Empty or null text never starts the timer, so no blank popup appears.
			if(text != null && text.length() > 0) {
				timer.start();
			}
		}

		public static void eraseit() {
			if(tipWindow != null) {
				tipWindow.hide();
			}
			tipWindow = null;
		}

		public static void showit() {
			if(tipWindow != null) {
				tipWindow.hide();
			}
			JComponent c = activeAVC;
			
			// key != drawnKey stops the same annotation's tooltip from reappearing once it has
			// been shown. drawnKey is never reset, so it shows again only after another
			// annotation's tip has been drawn.
			if(c!=null && c.isShowing() && key != drawnKey) {
				Point screenLocation = c.getLocationOnScreen();

				tip = c.createToolTip();

				tip.setTipText(text);
				Dimension tipDim = tip.getPreferredSize();

				int x = screenLocation.x+text_x;
				// The tip is placed above the mouse point: for a tip 20 pixels high at y=100 in
				// the component, its top is at component y 100-20-1=79 in screen terms.
				int y = screenLocation.y+text_y-tipDim.height-VIEWPAD;
				
				PopupFactory popupFactory = PopupFactory.getSharedInstance();
				tipWindow = popupFactory.getPopup(c,tip,x,y);

				tipWindow.show();
				drawnKey = key;
				timererase.start();
			}
		}
		
		public static void stop() {
			timer.stop();
			timererase.stop();
			showtooltip = false;
		}


	}
}
