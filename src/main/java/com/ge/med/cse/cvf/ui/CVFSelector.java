/*
 * Builds a strip of tool buttons from a Properties table. Each application gets one CardLayout
 * card, which is either a tabbed pane or a single panel, and each tab holds a grid of cells.
 * ToolManager resolves each cell to an action, a button, a palette combo or a control-area panel.
 * The constructor gathers control panels, including plugin panels that are loaded on a thread or
 * behind placeholder panels loaded on first click. setProperties must run next to build the cards,
 * and setScreen then binds controls and mode listeners. Clicks pass through buttonListener, which
 * records the last selection per tab in a client property and forwards the event to registered
 * listeners. Screen mode changes enable or disable controls, and an optional My Tools tab mirrors
 * the favourite tool keys.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.cse.cvf.cpanels.XpCinePanel;
import com.ge.med.cse.cvf.cpanels.XpFilmPanel;
import com.ge.med.cse.cvf.cpanels.XpROIStatisticsPanel;
import com.ge.med.cse.cvf.cpanels.XpTextPagePanel;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.plugins.CvPlugInManager;
import com.ge.med.cse.cvf.plugins.CvPlugin;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ToolManager;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiTabbedPaneUI;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwPalletteComboControl;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPcomboPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XpSelector;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Shared state lives in three places: each application container's client properties (last
 * selected item and button groups), ToolManager's tool registry keyed by component names, and the
 * My Tools fields near the end of the class.
 */
public class CVFSelector extends XpSelector implements PropertyChangeListener {



    /**
     * Client property key on each application container. A tabbed pane stores a String[] indexed
     * by tab position, and a single panel stores one String.
     */
    private final static String LAST_SELECTED_ITEM = "LAST_SELECTED_ITEM";

    /**
     * Property label delimiter
     */
    public static final String SEPARATOR = ".";
    /**
     * Property label for a count of tabs or cell items
     */

    public static final String COUNT_PROPERTY = "count";


    /**
     * Property label for the selected tool name
     */
    public static final String DEFAULT = "default";

    //==============================================================================
    // Members

    /**
     * Logger
     */
    private static final Logger logger = Logger.getLogger(CVFSelector.class.getName());

    /**
     * Names of the top level application tabs and their containers.
     */
    private String[] applicationTabs;
    /**
     * Parallel to applicationTabs. Slot i holds a JTabbedPane when the application has more than
     * one tab (plugin slot included), otherwise a BorderLayout JPanel. Each slot is added as a
     * card named after its application.
     */
    private JComponent[] applicationTabbedPane;


    /**
     * Property table.
     */
    private Properties prop_;

    /**
     * Maps each application name to the button panel array built for it in setProperties.
     */
    private HashMap<String,JComponent[]> buttonPanelsMap = new HashMap<String,JComponent[]>();

    /**
     * Resource bundle containing multi-lingual string literals
     */
    private ResourceBundle resBundle = CvUtils.getResourceBundle();


    /**
     * Optional list of PlasmaControls to whom the screen is set.  This is done
     * here because the selector controls all the buttons and should be the one
     * keeping up with them.
     */
    private List<PlasmaControl> plasmaControls_ = new Vector();


    /**
     * Empty first card, added under the name "" in the constructor so the CardLayout has a child
     * before any application cards exist.
     */
    private JPanel dummy = new JPanel();
    /**
     * A null value means there are no control-area panels. setProperties indexes these panels by
     * class name so grid cells can refer to them.
     */
    private XPcaPanel[] ctlPanels_; // don't initialize





    private AbstractButton selected;


    /**
     * Button groups, one per button panel.
     */
    private ButtonGroup[] bg = null;

    /**
     * List of action listeners.
     */
    private Vector<ActionListener> listeners = new Vector();

    /**
     * Plugin names for the "ControlArea" extension, or null when plugin loading is off. Position i
     * in this array is the slot index shared by dummyPanelsForPlugin, the "plug_in_index" client
     * property and pluginInsListner.
     */
    private String[] plugInslistString=null;

    /**
     * Current top level panel
     */
    protected String currentApp = null;

    /**
     * When this is null, addElement gives each panel a titled border built from its title instead.
     */
    protected Border panelBorder;


    /**
     * Default border for every grid button. It is replaced when the "ButtonBorder" property names
     * a Border class.
     */
    protected Border buttonBorder = PtkBorderFactory.createButtonBorder(false, false, false, false);


    /**
     * Property to save the selected state.  Value is ButtonGroup[]
     */
    protected final static String BUTTON_GROUP = "btngrp";

	/**
	 * Stored by setScreen and used by plugin loading, My Tools and control enabling. It stays null
	 * until setScreen is given a non-null screen.
	 */
	private XPscreen screen = null;

	/**
	 * Read once per instance. Boolean.parseBoolean yields false for null or for any text other
	 * than "true" in any case.
	 */
	final boolean isOnDemandLoading = Boolean.parseBoolean(CvPropertiesManager.getProperty("cvf.plugin.OnDemandPluginLoad"));

    //==============================================================================
    // Constructors

    /**
     * Constructor. Creates a new instance of CVFSelector
     */
    public CVFSelector() {
        // Delegates to the array constructor with no panels. Plugin panels are still collected
        // there when plugin loading is on.
        this(null);
        ToolManager.getInstance().clear();
        // The dummy card is named after this class plus "dummy".
        dummy.setName(CVFSelector.class.getName() + "dummy");
    }

    /**
     * Placeholder for a plugin that is loaded on demand. pluginInsListner adds the plugin UI
     * later, and from then on panelStart, panelStop and setScreen are forwarded to it.
     */
    public class dummyPluginPanel extends XPcaAutoControlPanel{
		/**
		 * The last XPcaPanel added. Until a plugin is loaded it is null, so lifecycle calls only
		 * reach the superclass.
		 */
		XPcaPanel pan = null;

        public dummyPluginPanel() {
			super();
			setLayout(new BorderLayout());

		}
		@Override
		public Component add(Component comp) {
			// Only XPcaPanel children are tracked for forwarding, and if several are added the
			// last one wins.
			if(comp instanceof XPcaPanel){
				this.pan = (XPcaPanel) comp;
			}
			return super.add(comp);
		}
		@Override
		public void panelStart() {
			super.panelStart();
			if(pan != null){
				// The screen is handed over before starting, so the wrapped panel starts against
				// the current screen.
				pan.setScreen(getScreen());
				pan.panelStart();
			}
		}
		@Override
		public void panelStop() {
			super.panelStop();
			if(pan != null){
				pan.panelStop();
			}
		}
		@Override
		public void setScreen(XPscreen screen) {
			super.setScreen(screen);
			if(pan != null){
				pan.setScreen(screen);
			}
		}
	}

	/**
	 * Written by the loader thread and holds the last plugin instance fetched there.
	 */
	CvPlugin plugIn = null;
	/**
	 * One slot per plugin name. The array is allocated whenever names exist, but its slots are
	 * filled only in on-demand mode.
	 */
	XPcaPanel[] dummyPanelsForPlugin  = null;
	/**
	 * Plugins whose UI is an XPcaPanel, appended in name order by the loader thread. setProperties
	 * reads them back by position.
	 */
	ArrayList<CvPlugin> allPlugins = new ArrayList<CvPlugin>();
    /**
     * Constructor
     * Creates a new instance of CVFSelector with Panels containing search controls.
     *
     * @param ctlPanels Arrays of application specific panels
     *                  containing search controls, one for each application.
     */
    @SuppressWarnings("rawtypes")
	public CVFSelector(XPcaPanel[] ctlPanels) {

        ToolManager.getInstance().clear();
        // Decides whether plugin names are looked up at all. When it is false, the passed panels
        // are used unchanged.
        boolean isLoadPlugin = CvUtils.isPluginLoad();
        if(isLoadPlugin){
        	CvPlugInManager plugManager = CvPlugInManager.getInstace();
            plugInslistString = plugManager.getPluginNameForExtension("ControlArea");
            if(plugInslistString != null) {
            	dummyPanelsForPlugin = new XPcaPanel[plugInslistString.length];
            }
			if(plugInslistString != null){
				final ArrayList<XPcaPanel> arrList = new ArrayList<XPcaPanel>();
				// Supplied panels go first, so plugin panels always follow them in ctlPanels_.
				if(ctlPanels != null){
					for(int i = 0;i < ctlPanels.length;i++){
						arrList.add(ctlPanels[i]);
					}
				}
				// On-demand mode registers one placeholder per plugin instead of loading anything.
				// Each placeholder records its plugin name under "plug_in_panel".
				if(isOnDemandLoading){
					for(int i = 0;i < plugInslistString.length;i++){
            			dummyPanelsForPlugin[i] = new dummyPluginPanel();
						arrList.add(dummyPanelsForPlugin[i]);
						dummyPanelsForPlugin[i].putClientProperty("plug_in_panel", plugInslistString[i]);
					}
					XPcaPanel[] tempPanel = new XPcaPanel[arrList.size()];
					for(int i = 0;i < arrList.size();i++){
						tempPanel[i] = arrList.get(i);
					}
					ctlPanels_ = tempPanel;
				}else{
					// Plugins are loaded on a background thread and ctlPanels_ is set when the
					// thread finishes; the constructor waits for it, so setProperties sees the
					// plugin panels.
					Thread thread = new Thread(new Runnable() {

						@Override
						public void run() {
							for(int i = 0;i < plugInslistString.length;i++){
								plugIn = plugManager.getPluginInstance(plugInslistString[i]);
								// A plugin with a null instance or a UI that is not an XPcaPanel
								// is skipped and appears in neither list.
								if(plugIn!=null && plugIn.getPluginUI() instanceof XPcaPanel){
									arrList.add((XPcaPanel) plugIn.getPluginUI());
									allPlugins.add(plugIn);
								}
							}
							XPcaPanel[] tempPanel = new XPcaPanel[arrList.size()];
							for(int i = 0;i < arrList.size();i++){
								tempPanel[i] = arrList.get(i);
							}
							ctlPanels_ = tempPanel;
						}
					});
					thread.start();
					try {
						thread.join();
					} catch (InterruptedException e) {
						// An interrupt ends the wait early, so ctlPanels_ may be assigned later by
						// the still-running thread. The interrupt flag is restored for callers.
						Thread.currentThread().interrupt();
					}
				}
            }
		}else if (ctlPanels != null) {
            ctlPanels_ = ctlPanels;
        }

        // applicationTabCards is a field initializer, so it already exists when the constructor
        // body runs.
        setLayout(applicationTabCards);
        add(dummy, "");
    }

    /**
     * Holds the last tabbed pane assigned while setProperties loops over applications.
     */
    JTabbedPane tabbedPane = null;
    JPanel myToolPanel = null;
    JPopupMenu popup_add_mytool = null;
    JPopupMenu popup_remove_mytool = null;
    /**
     * Rebuilt for each application. After setProperties it holds the last application's panels.
     */
    JPanel[] buttonPanels = null;
    /**
     * Tab index of the My Tools tab; it stays -1 when no such tab is built.
     */
    int myToolIndex = -1;
    /*
     * @see
     * com.ge.med.terra.xpv.base.XpSelector#setProperties(java.util.Properties)
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setProperties(Properties prop) {
    	// Builds every card from properties. "apps" lists applications, "<app>.count" gives tabs,
    	// "<app>.<tab>.dimension" is "<cols>x<rows>", and "<app>.<tab>.name" is a bundle key.
    	// "<app>.<tab>.<col>.<row>" names one component, or, with a ".count" suffix, a list
    	// "<prefix>.<n>" merged into a palette combo. The popup menus are recreated on every call.
    	popup_add_mytool = new JPopupMenu();
		popup_remove_mytool = new JPopupMenu();
		JMenuItem addToTools = new JMenuItem(CvUtils.getResourceBundle().getString("ADD_TO_MY_TOOLS"));
		addToTools.setName("Add_Tool");
		JMenuItem removeFromTools = new JMenuItem(CvUtils.getResourceBundle().getString("REMOVE_FROM_MY_TOOLS"));
		removeFromTools.setName("Remove_Tool");
		popup_add_mytool.add(addToTools);
		popup_remove_mytool.add(removeFromTools);
		// Both menu items share one listener, which tells them apart by the item name "Add_Tool".
		addToTools.addActionListener(myToolsAddRemoveListener);
		removeFromTools.addActionListener(myToolsAddRemoveListener);
    	// Plugins add at most one tab slot whatever their number. For example, three plugins with
    	// "<app>.count"=2 give numTabs 3, and only two grid tabs are built.
    	int pluginCount = 0;
    	if(plugInslistString == null || plugInslistString.length == 0)
    		pluginCount=0;
    	else
    		pluginCount=1;
        // The named class is created through its no-arg constructor. On failure the stack trace is
        // printed and the border stays as it was.
        if (prop.getProperty("PanelBorder") != null) {
            try {
                panelBorder = (Border) Class.forName(prop.getProperty("PanelBorder").trim()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (prop.getProperty("ButtonBorder") != null) {
            try {
                buttonBorder = (Border) Class.forName(prop.getProperty("ButtonBorder").trim()).newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Keyed by class name. Null entries and DummyXpcaPanel instances are skipped, and of two
        // panels of the same class the later one wins.
        Map<String,XPcaPanel> ctlPanelHash = new HashMap<String,XPcaPanel>();
        if (ctlPanels_ != null) {
            final int len = ctlPanels_.length;
            for (int i = 0; i < len; i++) {
                if (ctlPanels_[i] != null&&!ctlPanels_[i].getClass().getName().contains("DummyXpcaPanel")) {
                    ctlPanelHash.put(ctlPanels_[i].getClass().getName(), ctlPanels_[i]);
                }
            }
        }


        prop_ = prop;

        // The "apps" key is required; split needs a value. The regex drops spaces around commas,
        // so "a , b" gives ["a","b"].
        String appsString = prop.getProperty("apps");
        applicationTabs = appsString.split("\\s*,\\s*");
            applicationTabbedPane = new JComponent[applicationTabs.length];
            for (int applicationIndex = 0; applicationIndex < applicationTabs.length; applicationIndex++) {
                // The count key must hold an integer, or parseInt throws and setProperties stops.
                int numTabs = Integer.parseInt(prop.getProperty(applicationTabs[applicationIndex] + SEPARATOR + COUNT_PROPERTY));

            numTabs = numTabs + pluginCount;
            // Create a ButtonGroup per tab

            bg = new ButtonGroup[numTabs];
            // A new group array is made per application. Each container keeps its own array under
            // BUTTON_GROUP, while the field ends up with the last application's groups.
            for (int i = 0; i < bg.length; i++) {
                bg[i] = new ButtonGroup();
            }

            if (numTabs > 1) {
                // The default for tab i is read from "<apps value>.<i>.default", where the prefix
                // is the whole "apps" string.
                String[] selectedPanelforRespectiveTab = new String[numTabs];
                for (int i = 0; i < numTabs; i++) {
                    selectedPanelforRespectiveTab[i] = prop.getProperty(appsString + SEPARATOR + String.valueOf(i) + SEPARATOR + DEFAULT);
                }
                applicationTabbedPane[applicationIndex] = new JTabbedPane(JTabbedPane.TOP, JTabbedPane.SCROLL_TAB_LAYOUT);
                applicationTabbedPane[applicationIndex].setName(appsString);
                applicationTabbedPane[applicationIndex].setBackground(UIManager.getColor("P9"));
                // The array starts out filled with the defaults, so getSelectedItem returns a
                // tab's default until the user picks something.
                applicationTabbedPane[applicationIndex].putClientProperty(LAST_SELECTED_ITEM, selectedPanelforRespectiveTab);
                applicationTabbedPane[applicationIndex].putClientProperty(BUTTON_GROUP, bg);
                ((JTabbedPane)applicationTabbedPane[applicationIndex]).setUI(new BorderLessTabUI());
                System.err.println("app "+applicationIndex+"uses tabbed pane");
            } else
            {
                // No LAST_SELECTED_ITEM is stored here, so getSelectedItem reads null and falls
                // back to the DummyXpcaPanel name.
                applicationTabbedPane[applicationIndex] = new JPanel(new BorderLayout());
                applicationTabbedPane[applicationIndex].putClientProperty(BUTTON_GROUP, bg);
                System.err.println("app "+applicationIndex+"uses single panel");
            }
            // The card name is the application name, which setSelectedApplication passes to
            // CardLayout.show.
            add(applicationTabbedPane[applicationIndex],applicationTabs[applicationIndex]);
            setBackground(UIManager.getColor("P10"));
            applicationTabbedPane[applicationIndex].setBackground(null);
            applicationTabbedPane[applicationIndex].setOpaque(false);
            // One slot per tab. The plugin slot stays null because the loop below stops at numTabs
            // minus pluginCount.
            buttonPanels = new JPanel[numTabs];
            this.buttonPanelsMap.put(applicationTabs[applicationIndex] , buttonPanels);
            for (int tabIndex = 0; tabIndex < numTabs-pluginCount; tabIndex++) {
                String buttonDimString = prop.getProperty(applicationTabs[applicationIndex] + SEPARATOR + tabIndex + SEPARATOR + "dimension");
                // "4 x 2" splits into ["4","2"], giving dx=4 columns and dy=2 rows. GridLayout
                // takes rows first, so the grid becomes GridLayout(2,4).
                String[] dims = buttonDimString.trim().split("\\s*x\\s*");
                int dx = Integer.parseInt(dims[0]);
                int dy = Integer.parseInt(dims[1]);

                buttonPanels[tabIndex] = new JPanel(new GridLayout(dy, dx));
                buttonPanels[tabIndex].setBorder(BorderFactory.createEmptyBorder());

                JPanel p = new JPanel(new BorderLayout());
                p.setBackground(null);
                buttonPanels[tabIndex].setBackground(null);
                // Placing the grid at NORTH keeps it at its preferred height instead of stretching
                // over the tab.
                p.add(buttonPanels[tabIndex], BorderLayout.NORTH);

                if (numTabs > 1) {
                    tabbedPane = (JTabbedPane) applicationTabbedPane[applicationIndex];
                    String strkey = applicationTabs[applicationIndex]+SEPARATOR+tabIndex+SEPARATOR+"name";
                    String orig = prop.getProperty(strkey);
                    String translated = orig;
                    // ResourceBundle.getString throws when the key is missing. The trace is
                    // printed and the untranslated name is used as the tab title.
                    try {
                        translated = resBundle.getString(orig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    buttonPanels[tabIndex].setName(orig);
                    // The My_Tools tab is added only when "enablemytools" is not "false".
                    // Otherwise continue skips this tab's grid and plugin buttons as well.
                    if(orig.contains("My_Tools")){
                    	 if(prop_.getProperty("enablemytools","false").equalsIgnoreCase("false")){
                    		 continue;
                         }else{
                        	 tabbedPane.addTab(translated,p);
                             tabbedPane.setForegroundAt(tabIndex, UIManager.getColor("P5"));
                             myToolPanel = buttonPanels[tabIndex];
                             myToolIndex = tabIndex;
                             // When present, the My Tools tab becomes the initially shown tab.
                             tabbedPane.setSelectedIndex(tabIndex);
                         }
                    }else{
                        tabbedPane.addTab(translated,p);
                        // The colour goes on the last added tab, because a skipped My_Tools tab
                        // can make tab positions differ from tabIndex.
                        tabbedPane.setForegroundAt(tabbedPane.getTabCount() - 1, UIManager.getColor("P5"));
                    }
                } else {
                    applicationTabbedPane[applicationIndex].add(p);
                }

                // Cells are visited row by row, and GridLayout places children in add order. Empty
                // labels stand in for unset or failed cells so later cells keep their position.
                for (int row = 0; row < dy; row++) {
                    for (int col = 0; col < dx; col++) {
                        // For example, column 2 of row 1 on tab 0 of application "app" uses the
                        // prefix "app.0.2.1".
                        final String prefix = applicationTabs[applicationIndex] + SEPARATOR + tabIndex + SEPARATOR + col + SEPARATOR + row;
                        // A ".count" entry marks the cell as a palette combo of several tools
                        // rather than a single component.
                        String cellCountString = prop.getProperty(prefix + SEPARATOR + COUNT_PROPERTY);
                        if (cellCountString != null) {
                            int cellCount = Integer.parseInt(cellCountString.trim());
                            Action[] actions = new Action[cellCount];
                            for (int itemIndex = 0; itemIndex < cellCount; itemIndex++) {
                                final String cellComponentString = prop.getProperty(prefix + SEPARATOR + itemIndex);
                                try {
                                    Object tool = ToolManager.getInstance().getAction(cellComponentString);
                                    if (tool instanceof AbstractAction)
                                    {
                                        actions[itemIndex] = (Action) tool;
                                        // PlasmaControls are collected so setScreen can hand each
                                        // one the screen.
                                        if (tool instanceof PlasmaControl) {
                                            plasmaControls_.add((PlasmaControl) tool);
                                        }
                                        addControls(cellComponentString, tool);
                                    } else if (tool instanceof AbstractButton) {	//for Single palette
                                        AbstractButton b = (AbstractButton) tool;
                                        if (b.getAction() != null)
                                            actions[itemIndex] = b.getAction();
                                        addControls(cellComponentString, b);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Unresolved or unsupported entries become no-op actions, so the
                                // combo never receives null slots.
                                if (actions[itemIndex] == null) {
                                    actions[itemIndex] = new AbstractAction() {
                                        public void actionPerformed(ActionEvent e) {
                                        }
                                    };
                                }

                            }

                            // The optional "PalleteCombo" class must offer a public constructor
                            // taking Action[]. Without this key the default combo is used.
                            final String clsName = prop.getProperty("PalleteCombo");
                            if (clsName == null) {
                                // default
                                XPwPalletteComboControl PalleteCombo = new XPwPalletteComboControl(actions);
                                configMouseRightClick(PalleteCombo,"combo");
                                buttonPanels[tabIndex].add(PalleteCombo);
                            } else {
                                try {
                                    final Constructor constr = Class.forName(clsName).getConstructor(new Class[]{Action[].class});

                                    if (constr != null) {
                                        JComponent toAdd = (JComponent) constr.newInstance(new Object[]{actions});
                                        toAdd.setBorder(buttonBorder);

                                        // A component firing "ClearPanel" clears the current
                                        // selection through setSelectedItem(null).
                                        toAdd.addPropertyChangeListener("ClearPanel", new PropertyChangeListener() {

                                            @Override
                                            public void propertyChange(PropertyChangeEvent evt) {
                                               setSelectedItem(null);

                                            }
                                        });

                                        if (toAdd instanceof AbstractButton) {
                                            ((AbstractButton) toAdd).addActionListener(buttonListener);
                                        }
                                        configMouseRightClick(toAdd,"combo");
                                        buttonPanels[tabIndex].add(toAdd);
                                    }
                                } catch (Exception e) {
                                	// If the custom combo cannot be built, the default combo fills
                                	// the cell instead, without a right-click menu.
                                	buttonPanels[tabIndex].add(new XPwPalletteComboControl(actions));
                                    e.printStackTrace();
                                }
                            }

                        } else {
                            String componentString = prop.getProperty(prefix);
                            if (componentString != null) {
                                try {
                                    // Control-area panels take priority over ToolManager. A
                                    // matching panel is also registered with ToolManager as the
                                    // action for that key.
                                    Object tool = ctlPanelHash.get(componentString);
                                    Object panel = null;
                                    if (tool != null) {
                                        panel = tool;
                                        ToolManager.getInstance().setAction(componentString, panel);
                                    } else {
                                        tool = ToolManager.getInstance().getAction(componentString);
                                    }

                                    if (tool instanceof AbstractAction) {
                                        final AbstractButton b;

                                        // An optional "<prefix>.component" class wraps the action.
                                        // It needs a public constructor taking an Action.
                                        if (prop.getProperty(prefix + SEPARATOR + "component") != null) {
                                            String compName = prop.getProperty((prefix + SEPARATOR + "component").trim());

                                            Class compClsass = Class.forName(compName.trim());

                                            Constructor ctor = compClsass.getConstructor(Action.class);
                                            b = (AbstractButton) ctor.newInstance(tool);
                                            b.setName(tool.getClass().getName().trim());

                                        } else {
                                            // The default button takes both its background and its
                                            // foreground from UIManager key "P8", and
                                            // "hideActionText" keeps the action name off it.
                                            b = new JButton((Action) tool) {
                                                @Override
                                                public Color getBackground() {
                                                    return UIManager.getColor("P8");
                                                }

                                                @Override
                                                public Color getForeground() {
                                                    return UIManager.getColor("P8");
                                                }
                                            };
                                            b.setName(tool.getClass().getName().trim());
                                            b.putClientProperty("hideActionText", Boolean.TRUE);
                                        }
                                        if (tool instanceof PlasmaControl) {
                                            plasmaControls_.add((PlasmaControl) tool);
                                        }

                                        // Clearing the text leaves only the action's icon visible.
                                        b.setText("");  //showing icon issue
                                        b.setBorder(buttonBorder);
                                        b.setFocusable(false);
                                        b.setMargin(new Insets(0, 0, 0, 0));
                                        // buttonListener treats a JButton click as a one-shot
                                        // action and clears the recorded selection.
                                        b.addActionListener(buttonListener);
                                        configMouseRightClick(b,componentString);
                                        addControls(componentString, tool);
                                        buttonPanels[tabIndex].add(b);

                                    } else if (tool instanceof AbstractButton) {	//from cvsetup for basic pallet objects
                                        final AbstractButton b = (AbstractButton) tool;
                                        if (tool instanceof PlasmaControl) {
                                            plasmaControls_.add((PlasmaControl) tool);
                                        }
                                        b.setBorder(buttonBorder);
                                        b.setFocusable(false);
                                        b.setMargin(new Insets(0, 0, 0, 0));
                                        b.setName(b.getClass().getName());
                                        buttonPanels[tabIndex].add(b);
                                        b.setBackground(UIManager.getColor("P8"));
                                        b.addActionListener(buttonListener);
                                        configMouseRightClick(b,componentString);
                                        addControls(componentString, tool);
                                    } else if (tool instanceof XPcaPanel) {
                                        XPcaPanel cap = (XPcaPanel) tool;
                                        Icon ico = cap.getIcon();
                                        String text = cap.getName();
                                        AbstractButton trigger = null;
                                        trigger = ico != null ? new JToggleButton(cap.getIcon()) : new JToggleButton(text);
                                        trigger.setName(componentString);
                                        trigger.setBorder(buttonBorder);
                                        trigger.setFocusable(false);
                                        trigger.setMargin(new Insets(0, 0, 0, 0));
                                        buttonPanels[tabIndex].add(trigger);
                                        trigger.setBackground(UIManager.getColor("P8"));
                                        // The tab's group makes its panel triggers mutually
                                        // exclusive.
                                        bg[tabIndex].add(trigger);
                                        addControls(componentString, trigger);
                                        configMouseRightClick(trigger,componentString);
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed cell still takes its grid slot, shown as an empty
                                    // label with a gray line border.
                                    JLabel l = new JLabel();
                                    l.setBorder(BorderFactory.createLineBorder(Color.GRAY));
                                    buttonPanels[tabIndex].add(l);
                                }
                            } else {
                                // A cell with no property becomes a plain empty label.
                                JLabel l = new JLabel();
                                buttonPanels[tabIndex].add(l);
                            }
                        }
                        try {
                            // The check sits inside the row loop. With dx=4 it runs at column 2 of
                            // each row; with dx below 2 it never runs.
                            if (col == dx-2) {
                                // "pluginsTab" picks which tab receives plugin buttons. The
                                // default -1 matches no tab, and unparsable text also becomes -1.
                                String pluginindexString = CvPropertiesManager.getProperty("pluginsTab", "-1");
                                int pluginIndex = -1;
                                if (pluginindexString!= null && pluginindexString != null) {
                                    try {
                                        pluginIndex = Integer.parseInt(pluginindexString);
                                    }catch (Exception parseex) {
                                        pluginIndex = -1;
                                    }
                                }
                                if (tabIndex == pluginIndex && plugInslistString != null && plugInslistString.length > 0) {
                                	for(int i =0;i<plugInslistString.length;i++){
										if (isOnDemandLoading) {
											// Every on-demand trigger is registered under the
											// placeholder class name, so they all share one
											// ToolManager key.
											String componentString = dummyPluginPanel.class.getName();
											AbstractButton trigger = new JToggleButton();

											// Each button created in this loop takes its icon,
											// name and tooltip from its own listed plugin.
											Icon ic = CvPlugInManager.getInstace().getIconFromPlugin(plugInslistString[i]);
											if (ic != null) {
											    trigger.setIcon(ic);
											} else {
											    trigger.setText(CvPlugInManager.getInstace().getPluigin18NName(plugInslistString[i]));
											}
											String tooltip = CvPlugInManager.getInstace().getPluginDescription(plugInslistString[i]);
											if (tooltip != null) {
												trigger.setToolTipText(tooltip);
											}
											trigger.setName(dummyPluginPanel.class.getName());
											// The slot index tells pluginInsListner which plugin
											// and placeholder belong to this trigger.
											trigger.putClientProperty("plug_in_index", Integer.valueOf(i));
											ToolManager.getInstance().setAction(componentString,dummyPanelsForPlugin[i]);
											trigger.setBorder(buttonBorder);
											trigger.setFocusable(false);
											trigger.setMargin(new Insets(0, 0, 0, 0));
											buttonPanels[tabIndex].add(trigger);
											trigger.setBackground(UIManager.getColor("P8"));

											// The first click goes to pluginInsListner, which
											// loads the plugin and attaches buttonListener
											// afterwards.
											trigger.addActionListener(pluginInsListner);
											bg[tabIndex].add(trigger);
											addControls(componentString, trigger);
											configMouseRightClick(trigger,componentString);
										} else {
											// This uses the loaded plugin at this position in
											// allPlugins, which the loader thread filled.
											CvPlugin plugIn = i < allPlugins.size() ? allPlugins.get(i) : null;
											if (plugIn != null && plugIn.getPluginUI() instanceof XPcaPanel) {
												// In eager mode the plugin UI class name is both the
												// trigger name and the ToolManager key.
												String componentString = plugIn.getPluginUI().getClass().getName();
												XPcaPanel cap = (XPcaPanel) plugIn.getPluginUI();
												Icon ico = cap.getIcon();
												String text = plugIn.getShortDescription();
												AbstractButton trigger = null;
												// The panel's icon only decides between an icon and
												// a text button. The icon shown is the plugin's own,
												// and the text fallback is its short description.
												trigger = ico != null ? new JToggleButton(plugIn.getIcon()) : new JToggleButton(text);
												trigger.setName(componentString);
												ToolManager.getInstance().setAction(componentString, plugIn.getPluginUI());
												trigger.setBorder(buttonBorder);
												trigger.setFocusable(false);
												trigger.setMargin(new Insets(0, 0, 0, 0));
												buttonPanels[tabIndex].add(trigger);
												trigger.setBackground(UIManager.getColor("P8"));
												bg[tabIndex].add(trigger);
												addControls(componentString, trigger);
												configMouseRightClick(trigger, componentString);
											}
										}

									}
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } //tabs loop

            // The tab change listener goes only on the tabbed pane held in the field, which is the
            // last one built.
            if (tabbedPane != null) {
                tabbedPane.addChangeListener(new TabChangeListener());
            }

        }

    }

    /**
     * Handles the first click on an on-demand plugin trigger. The plugin is fetched on a new
     * thread and its load time is logged. Then, on the event thread, the placeholder is put into
     * the enclosing XPcomboPanel and given the plugin UI and a titled border. Finally
     * buttonListener is attached and the click is replayed. The listener removes itself right
     * after starting the thread, so later clicks do not load again.
     */
    ActionListener pluginInsListner = new ActionListener() {
		
		@Override
		public void actionPerformed(final ActionEvent e) {
			if(e.getSource() instanceof AbstractButton){
				Object slotProp = ((AbstractButton)e.getSource()).getClientProperty("plug_in_index");
				// A trigger without the client property falls back to slot 0.
				final int slot = (slotProp instanceof Integer) ? ((Integer) slotProp).intValue() : 0;
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						long start = System.currentTimeMillis();
						final CvPlugin plugin = CvPlugInManager.getInstace().getPluginInstance(plugInslistString[slot]);
						logger.log(Level.INFO,"Time to load plugin "+plugInslistString[slot]+" is : "+(System.currentTimeMillis() - start)+" millisecond ");

						// Whatever setScreen stored is used here; it is null if setScreen has not
						// run yet.
						dummyPanelsForPlugin[slot].setScreen(screen);
						plugin.setCapable(screen);
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {

								// The combo panel is found by walking up from the clicked trigger.
								XPcomboPanel combo = (XPcomboPanel) SwingUtilities.getAncestorOfClass(XPcomboPanel.class, (AbstractButton)e.getSource());
								if(combo != null){
									combo.addPanel(null, dummyPanelsForPlugin[slot], null, "");
								}
								dummyPanelsForPlugin[slot].add(plugin.getPluginUI());
								dummyPanelsForPlugin[slot].revalidate();
								if(plugin.getPluginUI() instanceof XPcaPanel){
									dummyPanelsForPlugin[slot].setBorder(BorderFactory.createTitledBorder(((XPcaPanel) plugin.getPluginUI()).getTitle()));
								}
								((AbstractButton)e.getSource()).addActionListener(buttonListener);
								if(combo != null){
									combo.revalidate();
								}
								((AbstractButton)e.getSource()).doClick();
							}
						});
					}
				});
				thread.start();
				((AbstractButton)e.getSource()).removeActionListener(this);
			}
		}
	};

	/**
	 * Rebuilds the My Tools cells from the favourite keys, but only when ToolManager reports that
	 * they changed. All cells are cleared first and then each key is added in order, and addMyTool
	 * stops at the panel's capacity. setScreen schedules this on the event thread.
	 */
	@SuppressWarnings("unchecked")
	private void loadMyTools() {
		try {
			if (ToolManager.getInstance().isFavoriteToolKeysChanged()) {
				ToolManager.getInstance().loadMyToolKeys();
				removeAllMyTools();
				List<String> mytools = ToolManager.getInstance().getFavoriteToolKeys();
				if (mytools != null && mytools.size() > 0) {
					for (String myToolactionName : mytools) {
						addMyTool(myToolactionName);
					}
				}
			} else {
				System.err.println("isFavoriteToolKeysChanged : False");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    /**
     * One card per application, plus the dummy card added by the constructor.
     */
    final CardLayout applicationTabCards = new CardLayout();

    /**
     * Tab UI with an empty content border. Tab insets start from the superclass values and can be
     * overridden by "TabbedPane.tabInsets" given as "top,left,bottom,right", for example
     * "3,3,1,9".
     */
    class BorderLessTabUI extends CuiTabbedPaneUI {

        Border cBorder = new EmptyBorder(0, 0, 0, 0);

        Insets tabinset = new Insets(3, 3, 1, 9);

        @Override
        public void installUI(final JComponent c) {
            super.installUI(c);
            // The superclass insets are copied only after super.installUI has set them up.
            tabinset.set(tabInsets_.top, tabInsets_.left, tabInsets_.bottom, tabInsets_.right);
            String prop = CvPropertiesManager.getProperty("TabbedPane.tabInsets");
            if (prop != null) {
                String[] insets = prop.trim().split(",");
                // Exactly four integers are expected. Fewer parts throw
                // ArrayIndexOutOfBoundsException, and spaces after the commas make parseInt throw.
                tabinset.set(Integer.parseInt(insets[0]), Integer.parseInt(insets[1]), Integer.parseInt(insets[2]), Integer.parseInt(insets[3]));
            }
        }

        @Override
        protected Border getContentBorder() {
            return cBorder;
        }

        @Override
        protected Insets getTabInsets(final int placement, final int index) {

            // A fresh Insets is made on each call, so callers cannot change tabinset. rotateInsets
            // turns the top-placement values into ones for the actual tab placement.
            Insets rotatedInsets = new Insets(0, 0, 0, 0);
            rotateInsets(tabinset, rotatedInsets, placement);
            return rotatedInsets;

        }
    }

    //==============================================================================
    // Public Methods
    /**
     * Returns the string of the currently selected tool.
     *
     * @return String string of selected tool.
     */
    @Override
    public String getSelectedItem() {
        // Scans the visible containers. For a tabbed pane it returns the entry of the selected tab
        // and stops. For a single panel it keeps scanning, so a later visible container overrides
        // it.
        String toReturn = null;
        for (int i = 0; i < applicationTabbedPane.length; i++) {
            if (applicationTabbedPane[i].isVisible()) {
                if (applicationTabbedPane[i] instanceof JTabbedPane) {
                    int selectedIndex = ((JTabbedPane) applicationTabbedPane[i]).getSelectedIndex();
                    toReturn = ((String[]) applicationTabbedPane[i].getClientProperty(LAST_SELECTED_ITEM))[selectedIndex];
                    break;
                } else {
                    toReturn = (String) applicationTabbedPane[i].getClientProperty(LAST_SELECTED_ITEM);
                }
            }
        }
        // Both null and the text "null", which setSelectedItem stores for single panels, map to
        // the DummyXpcaPanel class name.
        if (toReturn == null || toReturn.equalsIgnoreCase("null")) {
            return DummyXpcaPanel.class.getName();
        } else {
            return toReturn;
        }
    }
    int count = 0;
    /**
     * A JButton is a one-shot action, so its click clears the recorded selection. A toggle
     * trigger's name is stored as the current tab's last selection. Either way the event then goes
     * to every registered listener.
     */
    ActionListener buttonListener = new ActionListener() {

        @Override
        public void actionPerformed(final ActionEvent e) {

            final String selectedName = ((AbstractButton) e.getSource()).getName();
            if (e.getSource() instanceof JButton) {
                saveSelectedItem(null);
                setSelectedItem(null);
            } else {
                saveSelectedItem(selectedName);
            }
            fireActionListener(e);
        }
    };

    /**
     * Writes into the current tab's array in place. For a single panel the string itself is
     * replaced.
     */
    private void saveSelectedItem(final String selected) {
        for (int i = 0; i < applicationTabbedPane.length; i++) {
            if (applicationTabbedPane[i].isVisible()) {
                if (applicationTabbedPane[i] instanceof JTabbedPane) {
                    int selectedIndex = ((JTabbedPane) applicationTabbedPane[i]).getSelectedIndex();
                    final String[] selectedPanels = (String[]) applicationTabbedPane[i].getClientProperty(LAST_SELECTED_ITEM);
                    selectedPanels[selectedIndex] = selected;
                    applicationTabbedPane[i].putClientProperty(LAST_SELECTED_ITEM, selectedPanels);
                } else {
                    applicationTabbedPane[i].putClientProperty(LAST_SELECTED_ITEM, selected);
                }
            }
        }
    }

    @Override
    public void addActionListener(ActionListener l) {
        // A Vector allows duplicates, so a listener added twice is notified twice.
        listeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        listeners.remove(l);
    }

    /**
     * Each listener runs inside its own catch, so one throwing listener does not stop the others.
     */
    protected void fireActionListener(ActionEvent ev) {
        for (ActionListener listener : listeners) {
            try {
                listener.actionPerformed(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the selected item
     *
     * @param componentName String of selected tool
     */
    @Override
    public void setSelectedItem(String componentName) {
        // A registered list resolves to its first element, which must be an AbstractButton.
        // Clicking it drives the same path as a user click.
        Object o = ToolManager.getInstance().getTool(componentName);

        if (o != null) {
            performSelection((o instanceof List) ? (AbstractButton) ((List) o).get(0) : (AbstractButton) o);
        } else {
            // With no registered tool, the current tab's record and group selection are cleared in
            // every visible container, then "ShowNoPanel" (id 121) is sent to listeners.
            for (int i = 0; i < applicationTabbedPane.length; i++) {
                if (applicationTabbedPane[i].isVisible()) {
                    if (applicationTabbedPane[i] instanceof JTabbedPane) {
                        int selectedIndex = ((JTabbedPane) applicationTabbedPane[i]).getSelectedIndex();
                        String[] current = (String[]) applicationTabbedPane[i].getClientProperty(LAST_SELECTED_ITEM);
                        current[selectedIndex] = null;
                        applicationTabbedPane[i].putClientProperty(LAST_SELECTED_ITEM, current);
                        final ButtonGroup bg = ((ButtonGroup[]) applicationTabbedPane[i].getClientProperty(BUTTON_GROUP))[selectedIndex];
                        if (bg != null && bg.getSelection() != null) {
                            // The group change is deferred until the current event has been
                            // handled.
                            SwingUtilities.invokeLater(new Runnable() {

                                @Override
                                public void run() {
                                    // select a temporary button to clear the group's selection
                                    JToggleButton but = new JToggleButton();
                                    bg.add(but);
                                    but.setSelected(true);
                                    bg.remove(but);


                                }
                            });
                        }
                    } else {
                        // This branch runs for a visible single-panel app, whose client property
                        // holds a one-element ButtonGroup array.
                        applicationTabbedPane[i].putClientProperty(LAST_SELECTED_ITEM, "null");
                        // A single panel clears its group directly through
                        // ButtonGroup.clearSelection.
                        ButtonGroup bg = ((ButtonGroup[]) applicationTabbedPane[i].getClientProperty(BUTTON_GROUP))[0];
                        if (bg != null && bg.getSelection() != null) {
                            bg.clearSelection();
                        }
                    }
                }
            }
            fireActionListener(new ActionEvent(this, 121, "ShowNoPanel"));
        }


    }

    /**
     * Selects the button, makes the tab visible if no selected
     * @param button button to select
     */
    private void performSelection(final AbstractButton button) {
        // Brings the button's tab to the front by walking up to the child directly inside the
        // JTabbedPane, then clicks the button.
        if (button == null) {
            return;
        }
        final JTabbedPane pane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, button);
        if (pane != null) {
            Component toSelect = button;
            while (toSelect != null && !(toSelect.getParent() instanceof JTabbedPane)) {
                toSelect = toSelect.getParent();
            }
            if (toSelect != null) {
                pane.setSelectedComponent(toSelect);
            }
        }
        if (button.isEnabled()) {
            button.doClick();
        } else {
            // doClick does nothing on a disabled button, so the button is enabled just for the
            // click and then disabled again.
            button.setEnabled(true);
            button.doClick();
            button.setEnabled(false);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see java.awt.Component#addNotify()
     */
    @Override
    public void addNotify() {
        // Borders on the parent and grandparent are removed after the current event. A parent that
        // is not a JComponent throws ClassCastException, which is caught and printed.
        super.addNotify();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    ((JComponent) CVFSelector.this.getParent()).setBorder(null);
                    ((JComponent) CVFSelector.this.getParent().getParent()).setBorder(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    boolean isColorSet = false;


    /**
     * Called with each control panel. It styles the panel, then finds the buttons registered under
     * the panel's class name, names them after that class and wires them to buttonListener, so a
     * click records the class name as the selection.
     */
    @Override
    public void addElement(XPcaPanel pan, String name, Icon icon, String desc) {
        if (!isColorSet) {
            pan.addAncestorListener(new AncestorListener() {

                @Override
                public void ancestorAdded(AncestorEvent event) {
                    // Colours the panel's new parent once and then removes this listener.
                    pan.getParent().setBackground(UIManager.getColor("P9"));
                    pan.removeAncestorListener(this);
                }

                @Override
                public void ancestorMoved(AncestorEvent event) {
                }

                @Override
                public void ancestorRemoved(AncestorEvent event) {
                }
            });
        }
        updateBackground(pan, UIManager.getColor("P9"));
        // A titled border is used only when there is no panelBorder and the title is not "NoName";
        // otherwise panelBorder is applied even if it is null.
        if (panelBorder == null && !pan.getTitle().equalsIgnoreCase("NoName")) {
            pan.setBorder(BorderFactory.createTitledBorder(pan.getTitle()));
        } else {
            pan.setBorder(panelBorder);
        }
        // DummyXpcaPanel is styled but gets no button wiring.
        if(pan.getClass().getName().contains("DummyXpcaPanel")){
        	return;
        }
        String componentName = pan.getClass().getName();
        Object o = null;
        // getTool returns a list whose first element is taken. The List branch below applies when
        // that element is itself a list.
        if (ToolManager.getInstance().getTool(pan.getClass().getName()) != null) {
            o = ToolManager.getInstance().getTool(pan.getClass().getName()).get(0);
        }
        if (o != null) {
            if (o instanceof List) {
                for (Iterator iter = ((List) o).iterator(); iter.hasNext();) {
                    AbstractButton element = (AbstractButton) iter.next();
                    element.setName(componentName);
                    element.addActionListener(buttonListener);
                }
            } else {
                ((AbstractButton) o).setName(componentName);
                ((AbstractButton) o).addActionListener(buttonListener);
                if (name != null) {
                    ((AbstractButton) o).setToolTipText(name);
                }
            }
        } else {
            System.err.println("fail to find button for " + componentName);
        }


    }

    /**
     * Recurses through nested JPanels. A JSlider is recoloured, but other components and the
     * insides of sliders are left alone.
     */
    private void updateBackground(JPanel pan, Color c) {
        pan.setBackground(c);
        Component[] children = pan.getComponents();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i] instanceof JPanel) {
                updateBackground((JPanel) children[i], c);
            } else if (children[i] instanceof JSlider) {
                children[i].setBackground(c);
            }
        }
    }

    /**
     * Select the named application.
     *
     * @param appName String of selected application.
     * @throws IllegalArgumentException if appName is not valid.
     */
    @Override
    public void setSelectedApplication(String appName) {
        // Throws for a name that is not in "apps", before any card changes.
        boolean found = false;
        for (int i = 0; i < applicationTabs.length; i++) {
            if (applicationTabs[i].equals(appName)) {
                found = true;
                break;
            }
        }
        if (!found) {
            throw new IllegalArgumentException("Applicaiton " + appName + " not defined.");
        }
        this.applicationTabCards.show(this, appName);
        this.currentApp = appName;
        String componentName = prop_.getProperty(appName + SEPARATOR + DEFAULT);
        // This is read after the card switch, and CardLayout shows only the chosen card, so it
        // returns the new application's recorded selection.
        String prevUserSelected = getSelectedItem();
        // When the app has a default, it is selected; when it has none, the earlier user
        // selection is used.
        String toSelect = (componentName != null) ? componentName : prevUserSelected;
        setSelectedItem(toSelect);
    }

    /**
     * Sets the Screen.
     *
     * @param screen Screen.
     */
    @Override
    public void setScreen(XPscreen screen) {
        // A null screen is ignored, and the earlier screen and listeners stay in place.
        if (screen != null) {
            this.screen = screen;
            // "Selector.Modes" lists screen property names. Removing before adding keeps a single
            // registration when setScreen is called again.
            String[] propsToAdd = CvPropertiesManager.getProperty("Selector.Modes", "").split(",");
            for (String propertyName : propsToAdd) {
                screen.removePropertyChangeListener(propertyName, this);
                screen.addPropertyChangeListener(propertyName, this);
            }

            // PlasmaControls created later in addMyTool receive the screen there instead.
            for (PlasmaControl control : plasmaControls_) {
                control.setCapable(screen);
            }

            // My Tools listeners are registered only when the My Tools tab was built.
            if (myToolPanel != null) {
            	screen.addPropertyChangeListener("MyTools", myToolsChangeListener);

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        loadMyTools();
                    }
                });
                screen.addPropertyChangeListener("PrefsChange", new PropertyChangeListener() {
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                loadMyTools();
                            }
                        });
                    }
                });
            }
        }

    }

    /**
     * Determines if all buttons on the registered ptypes should be enabled.
     *
     * @param evt PropertyChangeEvent.
     */
    @SuppressWarnings("unused")
	@Override
    public void propertyChange(final PropertyChangeEvent evt) {

        // If reference images exist and only return to viewport controls,
        // return here.  Otherwise, gray out all buttons as normal.
        if ("reference_viewport".equals(evt.getPropertyName())) {
            // With "reference_viewport" set to "false", the method returns early if any viewport
            // still has reference ports. That check needs more than one screen component.
            if ("false".equals(evt.getNewValue().toString().trim())) {
                if (this.screen != null && this.screen.getNumComponents() > 1) {
                    for (int i = 0; i < this.screen.getNumComponents(); i++) {
                        if (this.screen.getPort(i) instanceof XpViewport
                                && XpReferenceImageApp.getRefPortCount((XpViewport) screen.getPort(i)) > 0) {
                            return;
                        }
                    }
                }
            }
        }
        // Looks up "<property>.<new value>" as a comma list. A single "all" enables everything and
        // a single "none" disables everything. Otherwise everything is disabled and the listed
        // keys are re-enabled. For example, "mode.2d=a,b" leaves only a and b enabled when mode
        // becomes 2d.
        String[] pnls = CvPropertiesManager.getProperty(evt.getPropertyName().trim() + SEPARATOR + evt.getNewValue().toString().trim()).split(",");
        if (pnls.length == 1 && (pnls[0].equalsIgnoreCase("all") || pnls[0].equalsIgnoreCase("none")))// enableAll control only for a single control defined
        {
            setEnableAllControls(pnls[0].equalsIgnoreCase("all"));
        } else {
            setEnableAllControls(false);
            ArrayList<Object> tmpObjs;
            for (int i = 0; i < pnls.length; i++) {
                tmpObjs = ToolManager.getInstance().getTool(pnls[i]);
                if (this.screen != null && (tmpObjs == null || tmpObjs.size() <= 0)) {
                    tmpObjs = new ArrayList<Object>();
                    // Falls back to the screen's ActionMap, first by key and then by scanning
                    // every action. A match means the key equals the part of
                    // String.valueOf(action) before "@", which is the class name when toString is
                    // not overridden.
                    Object tmpObj = this.screen.getActionMap().get(pnls[i]);
                    if (tmpObj == null) {
                        if(this.screen.getActionMap() != null && this.screen.getActionMap().allKeys() != null){
	                        for (int j = 0; j < this.screen.getActionMap().allKeys().length; j++) {
	                            Action action = this.screen.getActionMap().get(this.screen.getActionMap().allKeys()[j]);
	                            if (pnls[i].equalsIgnoreCase(String.valueOf(action).split("@")[0])) {
	                                String strActionName = (action.getValue(Action.NAME) != null) ? action.getValue(Action.NAME).toString() : action.getClass().getName();
	                                tmpObj = this.screen.getActionMap().get(strActionName);
	                                tmpObjs.add(tmpObj);
	                            }
	                        }
                        }
                    } else {
                        tmpObjs.add(tmpObj);
                    }
                }
                if (tmpObjs != null) {
                    for (Object tmpObj : tmpObjs) {
                        // Enabling a button also enables the panel registered under its name,
                        // except for the excluded panel types, which keep their own state.
                        if (tmpObj instanceof Action) {
                            ((Action) tmpObj).setEnabled(true);
                        } else if (tmpObj instanceof AbstractButton) {
                            ((AbstractButton) tmpObj).setEnabled(true);
                            String panelClass = ((AbstractButton) tmpObj).getName();
                            ArrayList<Object> panels = ToolManager.getInstance().getTool(panelClass);
                            if (panels != null && panels.size() > 0) {
                                Object panel = panels.get(0);
                                if ((panel instanceof XPcaPanel)
                                		&& !(panel instanceof XpROIStatisticsPanel)
                                        && !(panel instanceof XpCinePanel)
                                        && !(panel instanceof XpFilmPanel)
                                        && !(panel instanceof XpTextPagePanel)
                                        && !(panel instanceof dummyPluginPanel)) {
                                    CvUtils.setEnabled((XPcaPanel) panel, true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables or disables all buttons on the registered ptypes
     *
     * @param disable boolean true to enable controls, false to disable them
     */
    protected void setEnableAllControls(boolean disable) {

        // The parameter is true to enable and false to disable. It applies to every registered
        // tool and its linked panel, then to every action in the screen's ActionMap, so setScreen
        // must have run first.
        HashMap<String, ArrayList<Object>> allControls = ToolManager.getInstance().getAllToolsMaps();
        Iterator<ArrayList<Object>> iter = allControls.values().iterator();
        Set<String> keys = allControls.keySet();
        for (String key : keys) {
            ArrayList<Object> values = allControls.get(key);

            for (Object value : values) {
                if (value instanceof Action) {
                    ((Action) value).setEnabled(disable);
                } else if (value instanceof AbstractButton) {
                    ((AbstractButton) value).setEnabled(disable);
                    String panelClass = ((AbstractButton) value).getName();
                    // Each registered button's name is expected to be a registered tool key, since
                    // the first element of that entry is read without a null check on the list.
                    Object panel = ToolManager.getInstance().getTool(panelClass).get(0);
                    if (panel != null) {
                        if (!(panel instanceof XpROIStatisticsPanel)
                                && !(panel instanceof XpCinePanel)
                                && !(panel instanceof XpFilmPanel)
                                && !(panel instanceof XpTextPagePanel)
                                 && !(panel instanceof dummyPluginPanel)
                                && (panel instanceof XPcaPanel )) {
                            CvUtils.setEnabled((XPcaPanel) panel, disable);
                        }
                    }else{
                    	System.err.println("AbstractButton : null :"+value);
                    }

                }
            }
        }
        // anyway apply the state to all top level actions also
        if(screen.getActionMap() != null && screen.getActionMap().allKeys() != null){
	        for (int i = 0; i < screen.getActionMap().allKeys().length; i++) {
	            Action action = screen.getActionMap().get(screen.getActionMap().allKeys()[i]);
	            if(action != null){
	            	 action.setEnabled(disable);
	            }
	        }
        }
    }

    /**
     * Marker panel. Its class name is getSelectedItem's fallback, and setProperties and addElement
     * skip panels of this class.
     */
    public static class DummyXpcaPanel extends XPcaPanel {
    }

    private void addControls(String compName, Object control) {
        ToolManager.getInstance().setTool(compName, control);
    }
    String excludetools = null;

    private void configMouseRightClick(JComponent toAdd, String actionKey) {

 		// Right-click menus are attached only when "enablemytools" is "true".
 		if(prop_.getProperty("enablemytools", "false").equalsIgnoreCase("true"))
 		{
 			// "mytool_exclude" is read once and cached for the life of the instance.
 			if(excludetools==null){
 				Object excludeMyTool = prop_.get("mytool_exclude");
 				if(excludeMyTool!=null){
 					excludetools = excludeMyTool.toString();
 				}
 			}

 			// The test is a substring test. A key "Zoom" is excluded when the list contains
 			// "ZoomIn".
 			if(excludetools!=null && excludetools.contains(actionKey)){
 				//do-nothing
 			}else{
 	            toAdd.addMouseListener(mrclAdd);
 			}
 		}

         }

    /**
     * Name of the button last right-clicked. It is shared between both popup listeners and
     * myToolsAddRemoveListener.
     */
    String selectedTool  = null;



     /**
      * Opens the add popup on a right-click with no other modifiers, since getModifiers must equal
      * BUTTON3_MASK exactly. Shift plus right-click does not match.
      */
     MouseListener mrclAdd = new MouseAdapter() {
         public void mousePressed(MouseEvent e) {

         	    //right mouse button
 				if (e.getModifiers() == InputEvent.BUTTON3_MASK){

					try {
						AbstractButton button = (AbstractButton) e.getSource();
						 selectedTool= ((AbstractButton) e.getSource()).getName();
						 // The add item is disabled when the text of the favourites list contains
						 // this name, again a substring test.
						 if(ToolManager.getInstance().getFavoriteToolKeys().toString().contains(selectedTool)){
							 JMenuItem addMenuItem = (JMenuItem) popup_add_mytool.getComponent(0);
							 addMenuItem.setEnabled(false);
						 }else{
							 JMenuItem addMenuItem = (JMenuItem) popup_add_mytool.getComponent(0);
							 addMenuItem.setEnabled(true);
						 }

						 popup_add_mytool.show(e.getComponent(), e.getX(), e.getY());

					} catch (Exception e1) {
						e1.printStackTrace();
					}
 				}
         }
     };
      /**
       * Attached to buttons placed in My Tools, and offers removal.
       */
      MouseListener mrclRemove = new MouseAdapter() {
          public void mousePressed(MouseEvent e) {
         	    //right mouse button
  				if (e.getModifiers() == InputEvent.BUTTON3_MASK){
  					selectedTool= ((AbstractButton) e.getSource()).getName();
  					popup_remove_mytool.show(e.getComponent(), e.getX(), e.getY());
  				}
          }
      };

      /**
       * Adds or removes selectedTool and then updates the favourites. It fires "MyTools" with new
       * value 2, which myToolsChangeListener ignores because it only resyncs on 1. Removal also
       * clears the current selection.
       */
      ActionListener myToolsAddRemoveListener = new ActionListener() {
  		
  		@Override
  		public void actionPerformed(ActionEvent e) {
  			try {
  				Object obj = e.getSource();
  				if(((JMenuItem)obj).getName().equalsIgnoreCase("Add_Tool")){
  					if(addMyTool(selectedTool)){
  						ToolManager.getInstance().setFavoriteToolKey(selectedTool);
  						screen.firePropertyChange("MyTools", 0, 2);
  					}
  				}else{
  					if(removeFromMyTools(selectedTool)){
						ToolManager.getInstance().removeFavoriteToolKey(selectedTool);
  						screen.firePropertyChange("MyTools", 0, 2);
						saveSelectedItem(null);
						setSelectedItem(null);
  					}
  				}
  			} catch (Exception e2) {
  				e2.printStackTrace();
  			}
  		}
  	};
     /**
      * Keys in My Tools order. Entry i sits in myToolPanel cell i+1, because cell 0 is never
      * replaced.
      */
     ArrayList<String> myToolsList = new ArrayList<String>();
     /**
      * Static, so the count is shared by every instance. It is also the cell index of the last
      * filled My Tools slot.
      */
     static int myTools = 0;
  	/**
  	 * Removing cell index+1 shifts later tools left by one, and an empty label is appended at the
  	 * end. For example, with A, B and C in cells 1 to 3, removing B moves C to cell 2. An unknown
  	 * name gives index -1, the remove throws, and false is returned.
  	 */
  	private boolean removeFromMyTools(String actionName) {
  		try {
			int index = myToolsList.indexOf(actionName);
			myToolsList.remove(index);
			myToolPanel.remove(index+1);
			myToolPanel.add(new JLabel());
			myToolPanel.validate();
			myToolPanel.repaint();
			myTools--;
  			return true;
  		} catch (Exception e) {
  			e.printStackTrace();
  			return false;
  		}
  	}

  	private void removeAllMyTools() {
		// Requires myToolPanel, which exists only when the My Tools tab was built.
		int compCount = myToolPanel.getComponentCount();
		// The loop starts at 1 to keep cell 0. The component count is read once before the loop
		// and each pass replaces one cell in place, so the count stays the same and the loop
		// bound stays valid.
		for(int i =1;i<compCount;i++){
			if(myToolPanel.getComponent(i) instanceof JLabel){
				continue;
			}
			myToolPanel.remove(i);
			myToolPanel.add(new JLabel(), i);
		}
		myTools=0;
		myToolsList.clear();

	}

  	/**
  	 * Fills the cell after the last filled one. A panel with 6 cells holds tools in cells 1 to 5;
  	 * at myTools=5 the check 6<6 fails and the limit dialog appears. A duplicate key returns false
  	 * with no change, and failed adds undo the increment.
  	 */
  	private boolean addMyTool(String actionName) {

  		boolean status = true;

  		if (myTools + 1 < myToolPanel.getComponentCount()) {
  		    if (myToolsList.contains(actionName)) {
  			return false;
  		    }
  		    ++myTools;

  		    try {
  			Object o = ToolManager.getInstance().getAction(actionName);

  			// The new cell copies the enabled state of the tool already registered under this key,
  			// so it matches the current mode.
  			ArrayList<Object> existingTools = ToolManager.getInstance().getTool(actionName);
  			if (existingTools != null && existingTools.size() > 0) {

  			    Object ob = existingTools.get(0);
  			    if (ob instanceof AbstractButton) {
  				status = ((AbstractButton) ob).isEnabled();
  			    } else if (ob instanceof AbstractAction ) {
  				status = ((AbstractAction) ob).isEnabled();
  			    }else {
  				System.out.println("failed to get the status of the : "+ob);
  			    }

  			}

  			if (o instanceof AbstractAction) {
  			    AbstractButton b = null;

  			    // The copy wraps the same action, so enabling or disabling the action also affects
  			    // this button.
  			    b = new JButton((AbstractAction) o) {
  			        @Override
  			        public Color getBackground() {
  				    return UIManager.getColor("P8");
  			        }

  			        @Override
  			        public Color getForeground() {
  				    return UIManager.getColor("P8");
  			        }
  			        }; 

  			    b.setName(o.getClass().getName().trim());
  			    b.putClientProperty("hideActionText", Boolean.TRUE);

  			    if (o instanceof PlasmaControl) {
  				plasmaControls_.add((PlasmaControl) o);
  				((PlasmaControl) o).setCapable(screen);
  			    }

  			    b.setText("");
  			    b.setBorder(buttonBorder);
  			    b.setFocusable(false);
  			    b.setMargin(new Insets(0, 0, 0, 0));
  			    b.addActionListener(buttonListener);

  			    // The empty cell at index myTools is replaced by the new button.
  			    myToolPanel.remove(myTools);
  			    myToolPanel.add(b, myTools);
  			    myToolsList.add(actionName);
  			    b.addMouseListener(mrclRemove);
  			    b.setEnabled(status);
  			    addControls(actionName, o);
  			} else if (o instanceof AbstractButton) {
  			    // Replicable buttons are cloned, so the original stays in its own tab; a Swing
  			    // component can only have one parent.
  			    if (o instanceof Replicable) {
						AbstractButton b = (AbstractButton) ((Replicable) o).clone();

  				myToolPanel.remove(myTools);
  				myToolPanel.add(b, myTools);

  				b.addMouseListener(mrclRemove);
  				b.addActionListener(buttonListener);
  				b.setEnabled(status);
  				myToolsList.add(actionName);
  			    } else {
  				// The same button instance is added here, and Container.add takes it out of its
  				// previous parent.
  				AbstractButton b = (AbstractButton) o;
  				if (o instanceof PlasmaControl) {
  				    plasmaControls_.add((PlasmaControl) o);
  				    ((PlasmaControl) o).setCapable(screen);
  				}

  				b.setBorder(buttonBorder);
  				b.setFocusable(false);
  				b.setMargin(new Insets(0, 0, 0, 0));
  				b.setName(b.getClass().getName());
  				b.setBackground(UIManager.getColor("P8"));
  				b.addActionListener(buttonListener);
  				addControls(actionName, o);
  				myToolPanel.remove(myTools);
  				myToolPanel.add(b, myTools);
  				b.setEnabled(status);
  				b.addMouseListener(mrclRemove);
  				myToolsList.add(actionName);
  			    }
  			} else if (o instanceof XPcaPanel) {
  			    XPcaPanel cap = (XPcaPanel) o;
  			    Icon ico =null;
  			    String text = null;
  			    String tooltip = null;
  			    // For a plugin placeholder, the icon, name and tooltip come from the trigger
  			    // registered under this key.
  			    if(o instanceof dummyPluginPanel){
					JToggleButton obj = (JToggleButton) ToolManager.getInstance().getTool(actionName).get(0);
					ico = obj.getIcon();
					text = obj.getName();
					tooltip = obj.getToolTipText();
				}else{
					ico = cap.getIcon();
					text = cap.getName();
					tooltip = cap.getTitle();
				}

  			    AbstractButton trigger = null;
  			    trigger = ico != null ? new JToggleButton(ico) : new JToggleButton(text);
  			    trigger.setName(actionName);
  			    trigger.setBorder(buttonBorder);
  			    trigger.setFocusable(false);
  			    trigger.setMargin(new Insets(0, 0, 0, 0));
  			    trigger.setBackground(UIManager.getColor("P8"));
  			    trigger.addActionListener(buttonListener);
  			    addControls(actionName, trigger);
  			    // The trigger joins the group at myToolIndex in the field array, which holds the
  			    // last application's groups.
  			    bg[myToolIndex].add(trigger);
  			    trigger.setToolTipText(tooltip);
  			    if(o instanceof dummyPluginPanel){
  						// A placeholder plugin trigger also gets pluginInsListner, so its first
  						// click loads the plugin.
  						trigger.addActionListener(pluginInsListner);
						}
  			    
  			    myToolPanel.remove(myTools);
  			    myToolPanel.add(trigger, myTools);

  			    trigger.setEnabled(status);
  			    trigger.addMouseListener(mrclRemove);
  			    myToolsList.add(actionName);
  			}else{
  				System.err.println("Support is missing : "+actionName+"; "+o);
  				--myTools;
  				return false;
  			}

  			myToolPanel.validate();
  			myToolPanel.repaint();
  			return true;
  		    } catch (Exception e) {
  			--myTools;
  			e.printStackTrace();
  		    }
  		} else {

  		    // Shows the limit from ToolManager when no empty cell is left.
  		    JOptionPane.showOptionDialog(screen,
  			    CvUtils.getResourceBundle().getString("MY_TOOLS_EXCEEDED")+ToolManager.getInstance().getMyToolLimit(),
  			    CvUtils.getResourceBundle().getString("My_Tools"), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
  			    null, new String[] { CvUtils.getResourceBundle().getString("XP_BUT_OK") }, "default");

  		}
  		// Reached when the panel is full or after a caught exception.
  		return false;
  	    }
  	    

    /**
     * Only a new value of 1 starts a resync, and the value must be an Integer. Tools missing from
     * the favourites are removed by iterating over a copy, because removal changes myToolsList.
     * Favourites not yet shown are then added.
     */
    PropertyChangeListener myToolsChangeListener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				int intValue = (Integer) evt.getNewValue();
				if(intValue == 1){

					ArrayList<String> mytools = (ArrayList<String>) myToolsList.clone();
					for(String existingTool : mytools){
						if(!ToolManager.getInstance().getFavoriteToolKeys().contains(existingTool)){
							removeFromMyTools(existingTool);
						}
					}
					List<String>  favoriteTools = ToolManager.getInstance().getFavoriteToolKeys();
					for(String newTool:favoriteTools){
						if(!myToolsList.contains(newTool)){
							addMyTool(newTool);
						}
					}

				}
			}
		};
    /**
     * When a tab is switched, replays that tab's last selection by clicking every button
     * registered for it. If the tab has nothing recorded, the selection is cleared.
     */
    class TabChangeListener implements ChangeListener {

        public void stateChanged(ChangeEvent e) {
            JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
            Object obj = ToolManager.getInstance().getTool(((String[]) tabbedPane.getClientProperty(LAST_SELECTED_ITEM))[tabbedPane.getSelectedIndex()]);
            if (obj != null) {
                if (obj instanceof List) {
                    List list = (List) obj;
                    for (int i = 0; i < list.size(); i++) {
                        ((AbstractButton) list.get(i)).doClick();
                    }
                } else {
                    ((AbstractButton) obj).doClick();
                }
            } else {
                setSelectedItem(null);
            }
        }
    }
}
