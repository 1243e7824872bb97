/*
 * Builds the image-control panel: a title row with a label and a close button, a row of mutually
 * exclusive mouse-mode toggle buttons read from configuration plus a link button and an optional
 * min/max button, and a filler row. Clicking a mode button looks up its mode by action command and
 * pushes it to the mouse controller of every singular port inside each composite viewport on the
 * screen. Listeners keep the buttons in step with the outside world: mode changes from
 * CvMouseControlManager select the matching button, port changes recompute link-button visibility,
 * and "Cine" and "reference_vp_selection" events enable or disable buttons. setScreen must run
 * before the close button, the screen listeners or the mode setters are used, since they all call
 * getScreen(). The selected and previous modes are static, so every instance of the panel shares
 * them.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpLinkPortAction;
import com.ge.med.cse.cvf.action.XpMinMaxPortAction;
import com.ge.med.cse.cvf.controls.CvMouseControlManager;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.mouseController.LeftMouseButtonController;
import com.ge.med.terra.xpv.mouseController.LeftMouseButtonModeCapable;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

/**
 * Install control panel (controller panel) on the main screen, for the various view tools.
 */
@SuppressWarnings("serial")
public class XpImageControlPanel extends XPcaAutoControlPanel implements ActionListener{


	/**
	 * Used as both width and height of a mouse-mode button and as the height of the link and
	 * min/max buttons.
	 */
	protected final int ICON_SIZE = 27;
	private Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

	/**
	 * Static, so a mode written by one panel instance is seen by all others; -1 means no mode has
	 * been recorded yet.
	 */
	private static int currentSelectedMode = -1;
	private static int prevSelectedMode = -1;
	
	JToggleButton linkBtn = null;
	
	protected JToggleButton minMaxBtn = null;
	
	JButton closeBtn = null;

	/**
	 * Property name to fire close command; 
	 * The container panel is expected to listen to this property change event and close the app.
	 */
	public static final String CLOSE_APP = "close_app";
	

	/**
	 * Maps a mouse mode to its toggle button; the cine and reference-viewport listeners walk it to
	 * enable or disable buttons, and the mode-change listener selects from it.
	 */
	private HashMap<Integer, JToggleButton> mouseControllers = new HashMap<Integer, JToggleButton>();
	/**
	 * Maps a button's action command (its mode name) back to the mode, so actionPerformed can turn
	 * a click into a mode.
	 */
	private HashMap<String, Integer> mouseActionCmds = new HashMap<String, Integer>();
	
	private CvMouseControlManager mcManager = CvMouseControlManager.getInstance();
	private LeftMouseButtonModeCapable lmbmCapabele = new LeftMouseButtonController();
	/**
	 * Constructor.
	 */
	public XpImageControlPanel() {
		try {
			jbInit();					 
			// Removing before adding keeps this listener registered at most once with the shared
			// manager.
			mcManager.removePropertyChangeListener(mouseModeChangeListener);
			mcManager.addPropertyChangeListener(mouseModeChangeListener);
		} catch(Exception ex) {}
	}

	/**
	 * Builds the UI.
	 */
	protected void jbInit() throws Exception {
	
		setBackground(null);
		setLayout (new GridBagLayout());
		setName("imageControlPanel");
		

		//Create the panel with control button so that mouse mode can be set.
		JPanel controlBtnPanel = new JPanel();
		controlBtnPanel.setLayout(new GridBagLayout());
		controlBtnPanel.setBackground(UIManager.getColor("P8"));
		addControllers(controlBtnPanel);
		
		// create the Link button with the appropriate action
		XpLinkPortAction linkAction= new XpLinkPortAction();
		linkBtn = new JToggleButton (linkAction);
		linkAction.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// "SwingSelectedKey" is the key behind Action.SELECTED_KEY, so the button's
				// selected state follows the link action's selected state.
				if (evt.getPropertyName().equalsIgnoreCase("SwingSelectedKey")){
					linkBtn.setSelected((Boolean) evt.getNewValue());
				}
			}
		});
		linkBtn.setName("link_button");
		linkBtn.setFocusable(false);
		linkBtn.setMargin(new Insets(0,0,0,0));
		linkBtn.setPreferredSize(new Dimension(50, ICON_SIZE));	
		
		// create the Min Max button with the appropriate action
		if(Boolean.parseBoolean(CvPropertiesManager.getProperty("MinMaxButtonOn"))) {
			minMaxBtn  = new JToggleButton (new XpMinMaxPortAction());
			minMaxBtn.setName("minmax_button");
			minMaxBtn.setFocusable(false);
			minMaxBtn.setMargin(new Insets(0,0,0,0));
			minMaxBtn.setPreferredSize(new Dimension(50, ICON_SIZE));
		 }
		
		JPanel emptyPnl = new JPanel();
		emptyPnl.setBackground(UIManager.getColor("P10"));
		emptyPnl.setName(XpImageControlPanel.class.getName()+"emptyPnl");
		
		//Add MinMax and link button to a panel 		
		JPanel buttonPnl = new JPanel();
		buttonPnl.setLayout(new BorderLayout());
		buttonPnl.setBackground(UIManager.getColor("P8"));
		buttonPnl.setName(XpImageControlPanel.class.getName()+"buttonPnl");
	    
	    // With min/max present, link sits at the west edge, min/max at the east edge and the
	    // filler panel between them; otherwise the link button alone is pushed to the east edge.
	    if(minMaxBtn != null){
		buttonPnl.add(minMaxBtn, BorderLayout.EAST);
		
		buttonPnl.add(emptyPnl, BorderLayout.CENTER);
		
		buttonPnl.add(linkBtn, BorderLayout.WEST);
	   }
	    else{	    	
	    	buttonPnl.add(linkBtn, BorderLayout.EAST);
	    }
		
		//Add control buttons and button panel (MinMax and link)
		//to a common panel
		JPanel btnPanel = new JPanel();
		btnPanel.setLayout(new BorderLayout());
		btnPanel.setBorder(BorderFactory.createLineBorder(UIManager.getColor("P10")));
		btnPanel.setBackground(UIManager.getColor("P8"));
		btnPanel.add(controlBtnPanel, BorderLayout.WEST);
		btnPanel.add(buttonPnl, BorderLayout.EAST);
		
		
		//Close button
		closeBtn = new JButton();
		closeBtn.setIcon(CvUtils.getIcon("XP_CLOSE_APP_ICON"));
		closeBtn.setToolTipText(CvUtils.getResourceBundle().getString("XP_CLOSE_APP_TOOLTIP"));
		closeBtn.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				 
				// The event is fired on the screen rather than on this panel, so the close only
				// reaches a container that listens on the screen, and setScreen must have been
				// called first.
				getScreen().firePropertyChange(CLOSE_APP, false,true);
			}
			
		});
		closeBtn.setFocusPainted(false);
		closeBtn.setFocusable(false);
		closeBtn.setBackground(null);
		closeBtn.setBorder(null);
		closeBtn.setForeground(UIManager.getColor("P3"));
		closeBtn.setPreferredSize(new Dimension(20, 20));
		closeBtn.setName(XpImageControlPanel.class.getName()+"closeBtn");
		
		
		JPanel closePnl = new JPanel();
		closePnl.setBackground(UIManager.getColor("P10"));
		closePnl.setLayout(new BorderLayout());
		closePnl.add(closeBtn,BorderLayout.EAST);
		closePnl.setName(XpImageControlPanel.class.getName()+"closePnl");
		
		//Add the label explaining what the mouse controls are for
		JPanel imgCtrlLblPnl = new JPanel();
		imgCtrlLblPnl.setLayout(new GridBagLayout());
		JLabel imgctrlLbl = new JLabel(CvUtils.getResourceBundle().getString("XP_IMGCONTROL_TXT"));
		imgctrlLbl.setForeground(UIManager.getColor("P7"));
    	imgCtrlLblPnl.add(imgctrlLbl, new GridBagConstraints(0,0,1,1,1.0,1.0,
				 GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0),0,0));
    	
    	//Add close button panel to the label panel
    	imgCtrlLblPnl.add(closePnl, new GridBagConstraints(1,0,1,1,1.0,1.0,
				 GridBagConstraints.EAST,GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0),0,0));
    	imgCtrlLblPnl.setBackground(UIManager.getColor("P10"));
    	imgCtrlLblPnl.setName(XpImageControlPanel.class.getName()+"imgCtrlLblPnl");
    	Insets insets = new Insets(4,4,4,4);
		double[] corners = {4,0,0,4};
		imgCtrlLblPnl.setBorder(PtkBorderFactory.createRoundedCornerBorder(insets,corners));
    	 
		JPanel titlePnl = new JPanel();
		titlePnl.setLayout(new BorderLayout());
		titlePnl.setBackground(UIManager.getColor("P8"));
		titlePnl.add(imgCtrlLblPnl,BorderLayout.CENTER);
		titlePnl.setName(XpImageControlPanel.class.getName()+"titlePnl");
		// The panel stacks three rows in one GridBag column: title at gridy 0, the button row at
		// gridy 1, and the filler panel at gridy 2.
		add(titlePnl,new GridBagConstraints(0,0,1,1,1.0,1.0,
				 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0),0,0));
		
		add(btnPanel,new GridBagConstraints(0,1,1,1,1.0,1.0,
				 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0),0,0));
		add(emptyPnl,new GridBagConstraints(0,2,1,1,1.0,1.0,
				 GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,new Insets(0, 0, 0, 0),0,0));
	}

	/**
	 * make the mouse mode control list panel
	 *
	 */
	protected void addControllers(JPanel controlBtnPanel) {
		
		try {
		    ButtonGroup controlGroup = new ButtonGroup();		      
			JToggleButton tbtn = null;
			// A missing default-mode property makes parseInt throw, which lands in the catch
			// below, so no mouse-mode buttons are installed at all.
			int defaultSelectionMode = Integer.parseInt(CvPropertiesManager.getProperty("MouseMenu.Controller.defaultMode"));
			
			String mouseActionCountString = CvPropertiesManager.getProperty("MouseMenu.Controller.count");
			
			// Without a count property no controller buttons are created and the control panel
			// stays empty.
			if (mouseActionCountString != null) {
    			int count = Integer.parseInt(mouseActionCountString);
    			// Highest controller index that has a mode property.
    			int lastIndex = -1;
    			// Scans every property key for the highest index that has a mode, which bounds the
    			// skipping loop below.
    			for (Object key : CvPropertiesManager.getProperties().keySet()) {
    				if (key.toString().matches("MouseMenu\\.Controller\\.\\d{1,9}\\.mode")) {
    					// For "MouseMenu.Controller.7.mode" the split gives
    					// {"MouseMenu","Controller","7","mode"}, so element 2 yields index 7.
    					lastIndex = Math.max(lastIndex, Integer.parseInt(key.toString().split("\\.")[2]));
    				}
    			}
    			
    			int position = 0;

    			// Example: count=3, modes only at indices 0, 2 and 5, so lastIndex=5; index 1 is
    			// skipped (i=2, count=4), then 3 and 4 are skipped (i=5, count=6), and the loop
    			// ends after i=5 with three buttons built.
    			for (int i = 0; i < count; i++) {    		
    				
    				//Skip controller indices that have no mode set in the property file.
    				String modeString = CvPropertiesManager.getProperty("MouseMenu.Controller."+String.valueOf(i)+".mode");
    				// Indices whose mode property is missing or empty are skipped by advancing i,
    				// and count grows with it so that "count" still means the number of configured
    				// controllers. Scanning stops at the highest index that has a mode.
    				while(((modeString == null) || modeString.isEmpty()) && i < lastIndex){
    					i++;
    					count++;
    					modeString = CvPropertiesManager.getProperty("MouseMenu.Controller."+String.valueOf(i)+".mode");
    				}
    				// Reached when even lastIndex was passed without finding a mode, so no further
    				// controllers can exist.
    				if((modeString == null) || modeString.isEmpty()){
    					break;
    				}
    				
    				// A non-numeric mode throws here and ends the loop through the catch; buttons
    				// already added stay in the panel.
    				int mode = Integer.parseInt(modeString.trim());
    				//See if values of different property entities can be overwritten. 
    				//Ex. MouseModes property be overwritten if there is any change in the 
    				//properties file. This will be done by setting a flag overwrite to true
    				//in the property file for the associated mode. If "overwrite" is false,
    				//default values for various properties will be used. 
    				String overwriteString = CvPropertiesManager.getProperty("MouseMenu.Controller."+String.valueOf(i)+".overwrite");
    				// Boolean.valueOf returns false for a missing or non-"true" value, so
    				// overriding is opt-in per controller.
    				boolean isOverwrite = Boolean.valueOf(overwriteString);
    				// The configured name keys the resource bundle and icon lookups; a missing
    				// bundle key throws and stops all remaining controllers through the catch. The
    				// values are stored per mode so createController can read them back.
    				if(isOverwrite)
    				{
	    				String name = CvPropertiesManager.getProperty("MouseMenu.Controller."+String.valueOf(i)+".name");
	    				String tooltip = CvUtils.getResourceBundle().getString("MouseMenu.Controller."+name+".tooltip");
	    				LeftMouseButtonController.putMouseModeProperty(mode, "name_property", tooltip);
	    				String shortDesc = CvUtils.getResourceBundle().getString("MouseMenu.Controller."+name+".shortdesc");
	    				LeftMouseButtonController.putMouseModeProperty(mode, "short_description_property", shortDesc);  
	    				ImageIcon icon = (ImageIcon)CvUtils.getIcon("MouseMenu.Controller."+name+".icon");
	    				LeftMouseButtonController.putMouseModeProperty(mode, "icon_property", icon);
	    				Icon selectedIcon = CvUtils.getIcon("MouseMenu.Controller."+name+".selectedicon");
	    				LeftMouseButtonController.putMouseModeProperty(mode, "selected_icon_property", selectedIcon);		    			
			    		// The cursor hotspot is the icon centre, e.g. a 32x32 icon gives hotspot
			    		// (16,16).
			    		Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(icon.getImage(), new Point(icon.getIconWidth()/2,icon.getIconHeight()/2),name);
			    		LeftMouseButtonController.putMouseModeProperty(mode, "cursor_property", cursor);		    		
    				}
    			
		    		tbtn = createController(mode);
		    		
		    		if (tbtn != null){
		    			//Add mouse controller buttons to the panel
		    			 controlBtnPanel.add (tbtn, new GridBagConstraints (position++, 0, 1, 1, 0.0, 0.0, 
			    					GridBagConstraints.WEST, GridBagConstraints.NONE, 
			    					new Insets (3,5,3,5), 0, 0));
		    			 controlGroup.add(tbtn); 
		    			 
			    		 // Set on every added button, so it ends up equal to the configured
			    		 // default even when no button matches it; only a button whose mode equals
			    		 // the default starts selected.
			    		 currentSelectedMode = defaultSelectionMode;
			    		 if (defaultSelectionMode == mode){
			    			 tbtn.setSelected(true);
			    		 }
			    		    			
		    			 // A duplicate mode or name replaces the earlier entry in these maps,
		    			 // while both buttons stay in the panel and button group.
		    			 mouseControllers.put(mode, tbtn);
		    			 mouseActionCmds.put(tbtn.getActionCommand(), mode);		    			
		    		}
	    		}
    		}
		
		} catch (Exception e) {
			logger.log(Level.WARNING, "Unable to install Mouse Controllers. " + e.getLocalizedMessage());
		}
	}

	/**
	 * Builds one mode button from the per-mode properties; the button reports clicks to this
	 * panel's actionPerformed.
	 */
	private JToggleButton createController(int mode) {
		JToggleButton btn = new JToggleButton();			
		btn.setIcon ((Icon)LeftMouseButtonController.getMouseModeProperty(mode, "icon_property"));
		btn.setToolTipText ((String)LeftMouseButtonController.getMouseModeProperty(mode, "name_property"));
		btn.addActionListener (this);
		// The mode name doubles as tooltip, component name and action command, and the action
		// command is the key actionPerformed uses to find the mode.
		btn.setActionCommand ((String)LeftMouseButtonController.getMouseModeProperty(mode, "name_property"));
		btn.setName ((String)LeftMouseButtonController.getMouseModeProperty(mode, "name_property"));
		btn.setFocusPainted(false);
		btn.setFocusable(false);
		btn.setBackground(null);
		btn.setBorder(null);
		btn.setPreferredSize(new Dimension(ICON_SIZE, ICON_SIZE));	
		return btn;
	}
	
	
	/**
	 * Reads the current mode from the manager whatever the event carries; the button group
	 * deselects the previous button when the new one is selected.
	 */
	PropertyChangeListener mouseModeChangeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			int newMode = mcManager.getMouseMode();
			
			// currentSelectedMode is updated even when no button exists for the new mode, in which
			// case the selection stays unchanged.
			if(currentSelectedMode != newMode){
				currentSelectedMode = newMode;
				if(mouseControllers.get(newMode) != null){
					mouseControllers.get(newMode).setSelected(true);
				}
			}
			
		}	
	};
	/**
	 * Overrides the base class to update on the screen change.
	 */
	@Override
	public void setScreen (XPscreen screen) {
		// The screen is stored first because everything below reads it back through getScreen().
		super.setScreen (screen);				

		// pass screen to link button action
		if (this.linkBtn != null){
			// Actions that are PlasmaControls receive the screen as their Capable, so link and
			// min/max act on this screen's ports.
			if (linkBtn.getAction() instanceof PlasmaControl)
				((PlasmaControl)linkBtn.getAction()).setCapable (screen);
		}
				
		if (minMaxBtn  != null){
			//pass screen to Min Max button action
			if (minMaxBtn.getAction() instanceof PlasmaControl)
				((PlasmaControl)minMaxBtn.getAction()).setCapable (screen);
			
			minMaxBtn.setVisible (true);

		}
		// Remove-then-add keeps a single registration of each listener when setScreen is called
		// again with the same screen.
		getScreen().removePropertyChangeListener(vpListener);
		getScreen().addPropertyChangeListener(vpListener);		
		getScreen().removePropertyChangeListener("port_change_property", portChangeListener);
		getScreen().addPropertyChangeListener("port_change_property", portChangeListener);
		//configure the link button visibility based on the number of ports that are capable;
		//linking is only offered if there are at least two capable ports available
    	int capablePortCount = 0;
    	// Counts ports that implement Capable; for example, a two-port layout with both capable
    	// shows the link button, while one capable port hides it.
    	int nports = getScreen().getScreenLayout().getNoOfPorts();
    	for(int i = 0; i < nports; i++){
    		if(getScreen().getPort(i) instanceof Capable){
    			capablePortCount++;
    		}
    		
    	}
    	if(linkBtn != null){
    		// Same visibility rule as at start-up, recomputed on each "port_change_property" event
    		// so the link button follows layout changes.
    		linkBtn.setVisible(capablePortCount > 1);
    	}
	}
	
	/**
	 * Recounts capable ports whenever the screen reports a port change.
	 */
	PropertyChangeListener portChangeListener = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
		 
			int capablePortCount = 0;
	    	int nports = getScreen().getScreenLayout().getNoOfPorts();
	    	for(int i = 0; i < nports; i++){
	    		if(getScreen().getPort(i) instanceof Capable){
	    			capablePortCount++;
	    		}
	    		
	    	}
	    	linkBtn.setVisible(capablePortCount > 1);
		}	
	};
	
	PropertyChangeListener vpListener = new PropertyChangeListener() {
         
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The event's new value is unboxed to boolean, so "Cine" events must carry a Boolean.
			if (evt.getPropertyName().equals("Cine")){
  
				boolean isCineOn = (boolean) evt.getNewValue();
				// A comma-separated list of modes, e.g. "1, 3" becomes [1, 3]; with the property
				// absent, cine events change nothing.
				String modesOnCine = CvPropertiesManager.getProperty("MouseModesEnabledDuringCineOn");
				if(modesOnCine == null)
					return;
				String[] modesOnDuringCine = modesOnCine.split(",");
				ArrayList<Integer> modesOnDrngCine = new ArrayList<Integer>();
				for(int i = 0; i < modesOnDuringCine.length; i++)
					modesOnDrngCine.add(Integer.valueOf(modesOnDuringCine[i].trim()));
				if(modesOnDrngCine.size() > 0){
					if(isCineOn){
						// The mode in force before cine is stored in the shared static field so it
						// can be restored when cine turns off.
						prevSelectedMode = getMouseControllerMode();
						//If selected mouse mode is not in the set allowed during cine on,
						//switch to the configured default mode for cine
						if(!modesOnDrngCine.contains(getMouseControllerMode())){
							
							// The fallback mode is 3 when the cine default property is absent.
							setMouseControllerMode(Integer.parseInt(CvPropertiesManager.getProperty("DefaultMouseModeDuringCineOn","3")));
										
						}
					}
					else{				
						// Restores the pre-cine mode; this is -1 if no port had a left-button mode
						// controller when cine started.
						setMouseControllerMode(prevSelectedMode);
					}
				}
				// toggle the modes that are not allowed during cine
 				Iterator it = mouseControllers.entrySet().iterator();
				while(it.hasNext()){
					Map.Entry<Integer, JToggleButton> pair = (Map.Entry<Integer, JToggleButton>)it.next();
					if(!modesOnDrngCine.contains(pair.getKey()))
						mouseControllers.get(pair.getKey()).setEnabled(!isCineOn);
				}
			}
			//If reforence VP is selected, disable some of the control buttons (tools)
			else if(evt.getPropertyName().equalsIgnoreCase("reference_vp_selection")){
				
				// The new value is unboxed to boolean, so the event must carry a Boolean.
				boolean isRefOn = (boolean) evt.getNewValue();
				
				if(isRefOn){
					
					// With the property absent, selecting the reference viewport leaves every
					// button as it was.
					String modesOnRefVp = CvPropertiesManager.getProperty("MouseModesEnabledWhenRefVp_Selected");
					if(modesOnRefVp == null)
						return;
					String[] modesOnRefVp_sel = modesOnRefVp.split(",");
					ArrayList<Integer> modesOnRef = new ArrayList<Integer>();
					for(int i = 0; i < modesOnRefVp_sel.length; i++)
						modesOnRef.add(Integer.valueOf(modesOnRefVp_sel[i].trim()));
						
					Iterator it = mouseControllers.entrySet().iterator();
					
					while(it.hasNext()){
						Map.Entry<Integer, JToggleButton> pair = (Map.Entry<Integer, JToggleButton>)it.next();
						 
						if(!modesOnRef.contains(pair.getKey()))
							mouseControllers.get(pair.getKey()).setEnabled(false);
					}
					
				}
				else{
					
					// Turning the reference selection off enables every button in the map.
					for (JToggleButton controller : mouseControllers.values()) {					
						controller.setEnabled(true);
					}
				}
		}
		
		}
		
		
	};


	/**
	 * Handles the mouse mode button events.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		 
		// Only action commands registered in addControllers map to a mode; the lookup result is
		// unboxed to int.
		int mode = (int)mouseActionCmds.get(e.getActionCommand());
		 
		setMouseControllerMode(mode);
	}
	
	/**
	 * Applies the mode to every singular port in every composite viewport of the screen's
	 * selection capable; other viewport components are ignored.
	 */
	private void setMouseControllerMode(int mode)
	{
		ArrayList<JComponent> ports = new ArrayList<JComponent>();
		XpCompositePort cport;
		// Looks up the selection capable by class name and casts it, so the screen must have one
		// registered under that name.
		SelectionCapable slccpb = (SelectionCapable) getScreen().getCapable(SelectionCapable.class.getName());
		for (int i = 0; i < slccpb.getNumComponents(); i++) {
			ports.add(slccpb.getViewportComponent(i));				
		}
		 
	    for (JComponent com: ports) {
		    if(com instanceof XpCompositePort){
		      cport= (XpCompositePort) com;
		      for(Iterator it =  cport.getPorts(); it.hasNext();){
		    	XpSingularPort vp = (XpSingularPort)it.next();	
				if (vp != null){
					if(vp.getMouseController() instanceof LeftMouseButtonModeCapable){
						((LeftMouseButtonModeCapable)(vp.getMouseController())).setLeftMouseButtonMode(mode);
					}
					
				}	  
	    	   }
		      // Recorded once per composite port handled, so the shared mode changes only if at
		      // least one composite port exists.
		      currentSelectedMode = mode;
		    }
	    }
														   
		
	}
	/**
	 * Reads the mode back in the same viewport order setMouseControllerMode writes it.
	 */
	private int getMouseControllerMode()
	{
		ArrayList<JComponent> ports = new ArrayList<JComponent>();
		XpCompositePort cport;
		SelectionCapable slccpb = (SelectionCapable) getScreen().getCapable(SelectionCapable.class.getName());
		for (int i = 0; i < slccpb.getNumComponents(); i++) {
			ports.add(slccpb.getViewportComponent(i));				
		}
		 
	    for (JComponent com: ports) {
		    if(com instanceof XpCompositePort){
		      cport= (XpCompositePort) com;
		      for(Iterator it =  cport.getPorts(); it.hasNext();){
		    	XpSingularPort vp = (XpSingularPort)it.next();	
				if (vp != null){
					if(vp.getMouseController() instanceof LeftMouseButtonModeCapable){
						// Returns the first port's mode found; setMouseControllerMode gives all
						// such ports the same mode.
						return ((LeftMouseButtonModeCapable)(vp.getMouseController())).getLeftMouseButtonMode();
					}
					
				}	  
	    	   }
		    }
	    }
														   
		// -1 means no composite port had a left-button mode controller.
		return -1;
	}
}
