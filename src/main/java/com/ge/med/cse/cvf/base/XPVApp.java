/*
 * Builds the viewer's screen and control area from classes named in properties, then wires them
 * together. The constructor creates both objects and gives the screen to the image loader. When
 * plugins are enabled and on-demand loading is off, it appends every ControlArea plugin class to
 * the ControlAreas property. init must follow the constructor: it pushes properties into the
 * screen and control area, links them, selects a default application and binds keyboard actions.
 * Later calls are ignored once init has succeeded. The command shell and message UI are created
 * lazily on first request, and dispose tears down the shared singletons.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.commands.TclShell;
import com.ge.med.cse.cvf.controls.CvMouseControlManager;
import com.ge.med.cse.cvf.log.SimpleUsrMsgUI;
import com.ge.med.cse.cvf.log.UserMsgUI;
import com.ge.med.cse.cvf.plugins.CvPlugInManager;
import com.ge.med.cse.cvf.plugins.CvPlugin;
import com.ge.med.cse.cvf.textpage.TextPageManager;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ScreenLayoutHelper;
import com.ge.med.terra.jami.XpPropertiesManager;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class XPVApp {
	private XPcontrolArea ctrl;

	private XPscreen screen;

	private TclShell commandLine;

	private UserMsgUI userMessage;

	public final static String KEYBOARDACTION = "KeyBoardAction";

	Logger logger = Logger.getLogger(this.getClass().getName());

	private boolean initialized = false;

	static {
		XpPropertiesManager.setProperty("jami.selectionmanager",
				CvPropertiesManager.getProperty(
						"jami.selectionmanager",
						"com.ge.med.cse.cvf.base.CVSelectionManager"));
		XpPropertiesManager.setProperty(
				"jami.annotation.swingtooltips",
				CvPropertiesManager.getProperty(
						"jami.annotation.swingtooltips", "false"));

	}

	public XPVApp() {
		
        screen = (XPscreen) CvUtils.createInstance(CvPropertiesManager.getProperty("XPScreen", BaseScreen.class.getName()));

		// The screen must exist before the image loader receives it, which is why it is created
		// first.
		CvImageLoader.getInstance().setScreen(screen);
		ctrl = (XPcontrolArea) CvUtils.createInstance(
				CvPropertiesManager.getProperty("XPControlArea", 
						XPcontrolArea.class.getName()));
		
		boolean loadPlugins = CvUtils.isPluginLoad();
        if (loadPlugins) {
        	CvPlugInManager.getInstace().getPlugins();
        	//Control only those Plugins which need control area activation on application startup
            boolean isOnDemanPluginLoad = Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.plugin.OnDemandPluginLoad"));
            if (!isOnDemanPluginLoad) {
            	final String[] allPlugin = CvPlugInManager.getInstace().getPluginNameForExtension("ControlArea");
            	if(allPlugin != null && allPlugin.length > 0)
            	{
            		final int size = allPlugin.length;
            		for(int i = 0; i < size; i++)
            		{
            			final String plugin = allPlugin[i];
		        		// The plugin class name is appended to ControlAreas, which init gives to the
		        		// control area.
		        		String area = CvPropertiesManager.getProperty("ControlAreas");
		        		CvPlugin pluginInst = CvPlugInManager.getInstace().getPluginInstance(plugin);
		                if (pluginInst != null) {
		                	pluginInst.setCapable(screen);
		                	area += "," + pluginInst.getClass().getName(); 
		                	CvPropertiesManager.setProperty("ControlAreas", area);
		                } 
            		}
            	}
            }
        }
	}

	public void init() {
		// initialized is set only after every step below completes. An exception is printed and
		// leaves the flag false, so the next call starts over.
		if (initialized)
			return;
		try {
			logger.log(Level.INFO,
					"TID=ScreenSetProperties begin, creating control panel");
			screen.setProperties(CvPropertiesManager.getProperties());
			
			if (Boolean.valueOf(CvPropertiesManager.getProperty("EnableScreenLayoutLogic", "false")).booleanValue())
				ScreenLayoutHelper.getInstance().setScreen(screen);
			
			logger.log(Level.INFO,
					"TID=ScreenSetProperties end, creating control panel");
			
			logger.log(Level.INFO,
					"TID=CreateControlPanel begin, creating control panel");
			ctrl.setProperties(CvPropertiesManager.getProperties());
			logger.log(Level.INFO,
					"TID=CreateControlPanel end, creating control panel");

			logger.log(Level.INFO, "TID=CASetScreen begin, creating control panel");
			ctrl.setScreen(screen);
			logger.log(Level.INFO, "TID=CASetScreen end, creating control panel");
			
			
			// Splitting an empty value gives one element, so the default application is selected
			// only when at least two control areas are listed.
			String[] capanels = CvPropertiesManager.getProperty("ControlAreas","").split(",");
			if (capanels.length > 1 && getControlArea().getSelector() != null)
				getControlArea().getSelector().setSelectedApplication(
						CvPropertiesManager.getProperty("DefaultApp", "2DReview"));

			logger.log(Level.INFO, "TID=KBConfig begin, creating control panel");
			configureKeyBoardAction();
			logger.log(Level.INFO, "TID=KBConfig end, creating control panel");
			initialized = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * This function configures key board action from Property file.
	 * The property KeyBoardAction holds the number of entries; each entry
	 * KeyBoardAction.<i> has parameters separated by ","
	 * 1. Location where Action needs to be applied (XPScreen or XPControlArea)
	 * 2. Qualified Class Name of Action
	 * 3. KeyStroke to which this Action will be mapped (the string rep should match to that on at KeyStroke.getKeyStroke function param)
	 *     ex : 
	 *     	KeyStroke.getKeyStroke("ctrl C") will be represented as ctrl C
	 * 4. WHEN condition of the InputMap (optional, defaults to WHEN_IN_FOCUSED_WINDOW)
	 * sample entry for property file
	 * 
     KeyBoardAction=5
     
     # KeyStroke without WHEN factor
     KeyBoardAction.0=XPScreen,com.ge.med.terra.xpv.base.PanAction,ctrl P
     KeyBoardAction.1=XPScreen,com.ge.med.terra.xpv.base.ScrollAction,ctrl S
     KeyBoardAction.2=XPScreen,com.ge.med.terra.xpv.base.ZoomAction,ctrl Z
     
     
     # KeyStroke with WHEN factor
     KeyBoardAction.3=XPScreen,com.ge.med.terra.xpv.base.PanAction,ctrl Q,1
     KeyBoardAction.4=XPControlArea,com.ge.med.terra.xpv.base.PanAction,ctrl R,1
	 * 
	 */
	public void configureKeyBoardAction() {
		// With no KeyBoardAction property the count is 0 and nothing is bound; an entry missing
		// below that count makes the split fail.
		int kbActionCount = Integer.parseInt(CvPropertiesManager.getProperty(
				KEYBOARDACTION, "0"));
		for (int i = 0; i < kbActionCount; i++) {
			String[] keyBoardActions = CvPropertiesManager.getProperty(
					KEYBOARDACTION + "." + i).split(",");
			String strCompToAdd = keyBoardActions[0];
			Action action = (Action) CvUtils.createInstance(keyBoardActions[1]);
			// The same name keys both the InputMap and the ActionMap, which links the keystroke to
			// the action. Two entries resolving to the same name leave only the later action in
			// the ActionMap.
			String strActionName = (action.getValue("Name") != null ? action
							.getValue("Name").toString() : action.getClass()
							.getName());
			KeyStroke ks = KeyStroke.getKeyStroke(keyBoardActions[2]);
			// The optional fourth field is a JComponent condition constant. For example "ctrl Q,1"
			// is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT; without it the binding applies anywhere in
			// the focused window.
			int inputPolicy = (keyBoardActions.length > 3) ? Integer
							.parseInt(keyBoardActions[3])
					: JComponent.WHEN_IN_FOCUSED_WINDOW;
			if (strCompToAdd.equalsIgnoreCase("XPScreen")) {
				getScreen().getInputMap(inputPolicy).put(ks, strActionName);
				getScreen().getActionMap().put(strActionName, action);
			} else if (strCompToAdd.equalsIgnoreCase("XPControlArea")) {
				getControlArea().getInputMap(inputPolicy)
						.put(ks, strActionName);
				getControlArea().getActionMap().put(strActionName, action);
			}
			// These hookups happen even when the location is neither XPScreen nor XPControlArea,
			// in which case the action is created but bound to no key.
			if (action instanceof PlasmaControl)
				((PlasmaControl) action).setCapable(getScreen());

			if (action instanceof CapableListener)
				((CapableListener) action).setControlArea(ctrl);
		}

	}

	public XPcontrolArea getControlArea() {
		return ctrl;
	}

	public XPscreen getScreen() {
		return screen;
	}

	public UserMsgUI getUserMessageUI() {
		if (userMessage == null)
			try {
				//falls back to SimpleUsrMsgUI when no UserMsg class is configured or it cannot be created
				String name = CvPropertiesManager.getProperty("UserMsg", SimpleUsrMsgUI.class.getName());			
				// Any failure to load or instantiate the configured class falls back to
				// SimpleUsrMsgUI. The result is cached, so the class is loaded at most once.
				userMessage = (UserMsgUI) Class.forName(name,
						true, getClass().getClassLoader()).newInstance();
			} catch (Exception e) {
				userMessage = new SimpleUsrMsgUI();
				e.printStackTrace();
			}
		return userMessage;
	}

	public TclShell getCommandLine() {
		if (commandLine == null) {
			logger.log(Level.INFO,
					"TID=CreateTCLShell begin, creating and showing tcl frame");
			commandLine = new TclShell();
			commandLine.setControlArea(getControlArea());
			commandLine.setScreen(getScreen());
			logger.log(Level.INFO,
					"TID=CreateTCLShell end, creating and showing tcl frame");
		}
		return commandLine;
	}

	public JFrame getControlFrame() {
		// Each call made while the control area has no window ancestor creates a new, unshown
		// frame. Adding the component to it moves the component into that frame.
		JFrame frm = (JFrame) SwingUtilities
				.getWindowAncestor(getControlArea());
		if (frm == null) {
			frm = new JFrame();
			frm.getContentPane().add(getControlArea());
		}
		return frm;
	}

	public JFrame getScreenFrame() {
		JFrame frm = (JFrame) SwingUtilities.getWindowAncestor(getScreen());
		if (frm == null) {
			frm = new JFrame();
			frm.getContentPane().add(getScreen());
		}
		return frm;
	}

	public void dispose() {
		// getCommandLine creates the shell if it was never requested, so it can be disposed here
		// unconditionally.
		getCommandLine().dispose();
		CvMouseControlManager.getInstance().dispose();
		ScreenLayoutHelper.getInstance().removeAll();
		TextPageManager.getInstance().dispose();
		CvImageLoader.getInstance().dispose();
		getScreen().clearScreen();
		CvPlugInManager.getInstace().removeAllPlugins();
	}

}
