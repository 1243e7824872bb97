/*
 * Builds the "Tools" area from properties. It loads each class named in ControlAreas and wraps any
 * object that is not an XPcaPanel in a plain XPcaPanel. It then lays the panels out by count: one
 * is shown directly, up to stackLimit go in a tabbed pane (stacked style above tabLimit), and more
 * go in an XPcomboPanel. When TopControlArea is set, slot 0 of ctlPanels is reserved and filled
 * last by addTopCtlArea. setScreen hands the screen to every panel and then forwards port
 * selection, viewport context and added screen components to each non-null panel. setProperties
 * must therefore run before setScreen.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.onport.XPopControlFactory;
import com.ge.med.terra.xpv.ui.TitlePanel;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JWindow;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

@SuppressWarnings("serial")
public class XPcontrolArea extends JPanel{
    /**
     * Outer container: the padded tools panel goes in it, and the top control panel goes at its
     * north edge (or center when it is the only panel).
     */
    JPanel panelXYZ = new JPanel();
    protected TitlePanel tPanel = new TitlePanel(0);
    JPanel innerPanel = new JPanel();
    /**
     * Stays null unless the tab layout was chosen or addToTab created it; showPanel and
     * XPcaPanel.setTitle both branch on it.
     */
    JTabbedPane panelSet = null;
    /**
     * A slot stays null when its class failed to load, so every fan-out loop checks for null.
     */
    protected XPcaPanel[] ctlPanels = new XPcaPanel[0];
    JPanel tpanelPad = new JPanel();
    protected XPcomboPanel comboPanel = null;
    XPscreen screen_ = null;
    public Color baseColor = null;
    Border softBev = new SoftBevelBorder(SoftBevelBorder.RAISED);

    /**
     * With these defaults, 2 or 3 panels get plain tabs, 4 or 5 get stacked tabs, and 6 or more go
     * in a combo panel.
     */
    private int tabLimit = 3;
    private int stackLimit = 5;

    /** returns application specific XpSelector
     * (by default it's simple JComboBox); null while the panels are not in a combo panel
     */
    public XpSelector getSelector(){
    	// A combo panel exists only after setProperties found more than stackLimit panels.
    	return comboPanel == null ? null : comboPanel.selector;
    }
	public XPcontrolArea(){
	// Registers the UI class names that the stacked tabbed pane and palette combo boxes look up by
	// key; this is skipped in a bean builder.
	if (!Beans.isDesignTime()){
	    UIManager.getLookAndFeelDefaults().put("StackedTabsUI", CuiStackedTabsUI.class.getName());
         	UIManager.getLookAndFeelDefaults().put("PaletteComboBoxUI","com.ge.med.terra.xpv.ui.CuiPaletteComboBoxUI");
	}
    	try{
			jbInit();
		}catch(Exception ex) { ex.printStackTrace();
		XPutil.getLogger().log(Level.SEVERE,
              "XPcontrolArea creation failed",ex);
    	}

    	// The new Exception is never thrown; it only records the call stack of the creation in the
    	// FINEST log.
    	XPutil.getLogger().log(Level.FINEST,
			"XPcontrolArea is created", new Exception());
	}
    //Component initialization
    void jbInit() throws Exception {
        panelXYZ.setBorder(BorderFactory.createEmptyBorder(0,3,0,3));
        panelXYZ.setOpaque(false);
	this.setLayout(new BorderLayout());
	panelXYZ.setLayout(new BorderLayout());
      	innerPanel.setLayout(new BorderLayout());

      	tPanel.setTitle("Tools");
      	tpanelPad.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
      	tpanelPad.setLayout(new BorderLayout());
      	tpanelPad.add(tPanel, BorderLayout.CENTER);
      	panelXYZ.add(tpanelPad, BorderLayout.CENTER);
      	tPanel.add(innerPanel, BorderLayout.CENTER);
      	
      	// Any value of the CenterTopPanel system property, even an empty one, moves the panel from
      	// NORTH to CENTER.
      	add(panelXYZ, null == System.getProperty("CenterTopPanel")
      		? BorderLayout.NORTH
      		: BorderLayout.CENTER
      	);

      	this.setBackground(null);
      	innerPanel.setBackground(UIManager.getColor("P10"));
      	panelXYZ.setBackground(null);
      	tpanelPad.setBackground(null);
    }

    public static void main(String[] args){
	JWindow w = new JWindow();
	XPcontrolArea jw = new XPcontrolArea();
	w.getContentPane().add(jw);
	w.setBounds(64,200,200,824);
	w.setVisible(true);
    }
    public XPscreen getScreen(){return screen_;}

   /**
    * The binding fires whenever the window has focus. The action's NAME is the key, or toString()
    * when it has none, so two actions with the same name replace each other.
    */
   public void addKeyEventInputActionMap(KeyStroke stroke, Action action){
        String actionName = (String)action.getValue(Action.NAME);
        if (actionName == null) actionName = action.toString();
        getInputMap(WHEN_IN_FOCUSED_WINDOW).put(stroke,actionName);
        getActionMap().put(actionName, action);
    }

    public void setProperties(Properties prop){
	String tabLimitStr = prop.getProperty("ControlArea.TabStyleLimit");
	// A non-numeric limit throws NumberFormatException out of this method before any panel is
	// loaded.
	if (tabLimitStr!=null) { tabLimit = Integer.parseInt(tabLimitStr); }
	String stackLimitStr = prop.getProperty("ControlArea.StackStyleLimit");
	if (stackLimitStr!=null) {stackLimit = Integer.parseInt(stackLimitStr);}
	// stackLimit is raised to at least tabLimit. For example, TabStyleLimit=6 with
	// StackStyleLimit=4 gives stackLimit 6, so stacked tabs never appear.
	stackLimit = Math.max(tabLimit, stackLimit);
	// showDecoration "true" gives setNoTitleBorder(false); a missing or any other value gives
	// true.
	tPanel.setNoTitleBorder(
		0 ==(Boolean.parseBoolean(prop.getProperty("ctl.showDecoration", "false"))?1:0));

	String annotName = prop.getProperty("ControlAreas");
	// Trims spaces around the commas. For example, "a.B , c.D" yields ["a.B", "c.D"]. A missing
	// property yields no panels.
	String ca[] = annotName == null ? new String[]{} : annotName.split("\\s*,\\s*");

	String topCtlAreaName = prop.getProperty("TopControlArea");

	// With a top area, listed panels go in slots 1..n and slot 0 waits for addTopCtlArea.
	int start = 1;
	if (topCtlAreaName == null) start = 0;

	ctlPanels = new XPcaPanel[start+ca.length];
	for(int i=start; i<ctlPanels.length; i++){
	    String cName = ca[i-start];
	    try{
		Class c = getClass().forName(cName);
		Object o = c.newInstance();
		// For a Component, the wrapper's title is the component's getName(), which may be null and
		// then reads as "NoName". For any other object, the wrapper is empty and titled with the
		// class name.
		if (!XPcaPanel.class.isInstance(o)){
		    XPcaPanel ctrlPanel;
		    ctrlPanel = new XPcaPanel();
		    ctrlPanel.setLayout(new BorderLayout());
		    String name = c.getName();
		    if (o instanceof java.awt.Component){
			ctrlPanel.add((Component)o);
			name = ((Component)o).getName();
		    }
		    ctrlPanel.setTitle(name);
		    o = ctrlPanel;
		}
		ctlPanels[i] = (XPcaPanel)o;
		ctlPanels[i].setBackground(null);
		ctlPanels[i].setProperties(prop);
		ctlPanels[i].setControlArea(this);
	    }catch (Exception ex){
		// The failure is logged and the slot stays null, so the loop continues with the next
		// class.
		XPutil.getLogger().log(
		    Level.INFO,
		      "XPcontrolArea.setProperties()...class not found "+cName,
		    ex);
		ex.printStackTrace();
	    }
        }
    // a single panel is shown directly, up to stackLimit panels in tabs, more in a combo panel
    if (ca.length==1){
        // The titled tools panel is removed and the lone panel fills the pad, so there is no tab,
        // no combo and no "Tools" title.
        tpanelPad.removeAll();
        tpanelPad.add(ctlPanels[start],BorderLayout.CENTER);
	tpanelPad.setBackground(null);

        } else if (ca.length>stackLimit){
	    // The selector named by ctl.selector may be built from this array, which still has a null
	    // slot 0 when a top area is configured.
	    comboPanel = new XPcomboPanel(prop, ctlPanels);
	    tPanel.setTitle("");
	    for(int i=start; i<ctlPanels.length; i++){
		try{
		    Class  c = getClass().forName(ca[i-start]);
		    XPcaPanel cp = ctlPanels[i];
		    cp.setProperties(prop);
		    cp.setControlArea(this);
		    // The combo panel lists panels by title and keys each card by XPcomboPanel.cardKey.
		    comboPanel.addPanel(cp.getTitle(), cp,
			cp.getIcon(), cp.getPanelDescription()
		    );
		}catch(Exception ex){
		    System.err.println(ca[i-start]); System.err.println(ex);
		    ex.printStackTrace();
		}
	   }
	}else{
	    if (ca.length>tabLimit){
	        // Returning "StackedTabsUI" makes UIManager create the CuiStackedTabsUI registered in
	        // the constructor.
	        panelSet = new JTabbedPane(){
                    public String getUIClassID(){
                        return "StackedTabsUI";
                    }
                };
	    } else {
        	panelSet = new JTabbedPane();
            }
	    int tabPanelCounter = 0;
	    for (int i=start; i<ctlPanels.length;i++){
		try{
		    addToTab(ctlPanels[i]);
		    // The tooltip is set on the tab at the position counted by tabPanelCounter.
		    panelSet.setToolTipTextAt( tabPanelCounter,
		    	ctlPanels[i].getPanelDescription()
		    );
		} catch (Exception ex){
		    XPutil.getLogger().log(
			Level.INFO,
			"fail to load "+ca[i-start]+" class",
			ex
		    );
		}
		tabPanelCounter++;
	    }
	    panelSet.setTabPlacement(JTabbedPane.TOP);
	}
	if (null!=panelSet){
	    panelSet.setOpaque(false);
	    innerPanel.add(panelSet, BorderLayout.CENTER);
	    if (panelSet.getFont()==null) System.out.println("null");
	}
	if (comboPanel!=null) innerPanel.add(comboPanel, BorderLayout.CENTER);
	// The top area is added after the layout choice, so its NORTH or CENTER placement depends on
	// ctlPanels.length.
	addTopCtlArea(prop);
	}

	/**
	 * The tab is created on demand, so this works even without setProperties.
	 */
	public void addToTab(XPcaPanel p) {
	    Icon icon = p.getIcon();
	    String title = p.getTitle();
            if (panelSet == null) {
                System.out.println("need to create panel");
                panelSet = new JTabbedPane();
                innerPanel.add(panelSet, BorderLayout.CENTER);
            }
	    if ((icon==null) && (title==null)) {
		panelSet.add(p);
            } else if ( (icon==null) && (title!=null)) {
		panelSet.add(p, title);
            } else if ( (icon!=null) && (title==null)) {
		panelSet.add(p, icon);
            } else if ( (icon!=null) && (title!=null)) {
		// With both an icon and a title, the LabelIcon draws both, and the tab itself gets no
		// separate text.
		panelSet.add(p, new LabelIcon(title, icon));
            }
	}


        /**
         * Fills the slot 0 that setProperties reserved. XPopControlFactory receives the properties
         * only when a top area is named, even if loading that class fails.
         */
        public void addTopCtlArea(Properties prop){
            String topCtlAreaName = prop.getProperty("TopControlArea");
            if (topCtlAreaName!=null){
                try {
    	            Class c = getClass().forName(topCtlAreaName);
    	            ctlPanels[0] = (XPcaPanel)c.newInstance();
                    // Sits at NORTH above the tools when other panels follow, and at CENTER when
                    // it is the only slot.
                    panelXYZ.add(ctlPanels[0],
					ctlPanels.length>1?BorderLayout.NORTH:BorderLayout.CENTER
				);
    	            ctlPanels[0].setProperties(prop);
                    ctlPanels[0].setControlArea(this);
                } catch (Exception ex){
                    XPutil.getLogger().log(
                        Level.INFO,
                        "fail to load "+topCtlAreaName+" class", ex
		    );
                }
                XPopControlFactory.getFactory().setProperties(prop);
            }
        }

        /**
         * Slot 0 is overwritten whatever it held; an empty array is first replaced by a one-slot
         * array. The panel gets null properties.
         */
        public void addTopCtlArea(XPcaPanel topPanel){
		if (ctlPanels == null || ctlPanels.length == 0)
			ctlPanels = new XPcaPanel[1];
        	ctlPanels[0] = topPanel;
                panelXYZ.add(ctlPanels[0], BorderLayout.NORTH);
    	        ctlPanels[0].setProperties(null);
                ctlPanels[0].setControlArea(this);
        }


    /**
     * Sizes itself from a JLabel with the same text and icon, so the tab fits both.
     */
    class LabelIcon implements Icon {
	 JLabel l;
	 Icon icon;
	 String str;
	 public LabelIcon(String text, Icon ico) {
	    icon = ico;
	    str = text;
	    l  = new JLabel(text, icon, SwingConstants.LEADING);
	 }
	 public void paintIcon(Component c, Graphics g, int x, int y) {
	     icon.paintIcon(c, g, x, y);
	     // The text starts 4 pixels right of the icon, with its baseline 10 pixels above the
	     // icon's bottom.
	     g.drawString(str, x+icon.getIconWidth()+4,
			     y+icon.getIconHeight()-10);
	 }
	 public int getIconWidth() { return l.getPreferredSize().width; }
	 public int getIconHeight() { return l.getPreferredSize().height; }
    }



    public void setHeader(ScreenHeader hdr){
	for(int i=0; i<ctlPanels.length; i++) if (ctlPanels[i] != null) ctlPanels[i].setHeader(hdr);
    }
    /**
     * Each call adds another set of listeners, so calling it twice delivers each event twice.
     */
    public void setScreen(XPscreen screen){
	screen_ = screen;
	for(int i=0; i<ctlPanels.length; i++) if (ctlPanels[i] != null) ctlPanels[i].setScreen(screen);
	screen.addPropertyChangeListener(
	    new PropertyChangeListener(){
		public void propertyChange(PropertyChangeEvent e){
		    // The old and new port indices from this event become selectionChanged(old, new) on
		    // every panel.
		    if (e.getPropertyName().equals("parent_port_changed"))
		    selectionChanged (
				     (Integer)e.getOldValue(),
				     (Integer) e.getNewValue()
				     );
		}
	    }
	);
	screen.addPropertyChangeListener("ViewportContext",
		new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				viewportContextChanged((ViewportContext)evt.getNewValue());
			}
		}
	);
	screen.addContainerListener(
	    new ContainerListener(){
		public void componentAdded(ContainerEvent e){
		    // Each child added to the screen is passed to every panel as a JComponent.
		    for(int i=0;i<ctlPanels.length ; i++)
			if (ctlPanels[i] != null) ctlPanels[i].screenComponentAdded((JComponent)e.getChild());
		}
		public void componentRemoved(ContainerEvent e){}
	    }
	);
	// The combo selector only receives the screen here, so setProperties must have created the
	// combo first.
	if (comboPanel!=null) comboPanel.setScreen(screen);
    }

    public void setToolsPanelTitle(String title){
		tPanel.setTitle(title);
	}
    public String getToolsPanelTitle(){ return tPanel.getTitle(); }


    public void showPanel(String panelName){
	if (null != panelSet){
	    // Only panels held in panelSet are matched. If panelSet is null, a combo panel must
	    // exist.
	    for (int i=0; i<ctlPanels.length; i++){
		// The match is the first panel in the tab set whose title equals panelName, ignoring case;
		// if none matches, nothing changes.
		if (panelSet.indexOfComponent(ctlPanels[i]) >= 0
			&& ctlPanels[i].getTitle().equalsIgnoreCase(panelName)){
		    panelSet.setSelectedComponent(ctlPanels[i]);
		    panelSet.repaint();
		    return;
		}
	    }
	} else {
	    // The combo panel selects by title as well, through its selector.
	    comboPanel.showPanel(panelName);
	}
    }

    public void selectionChanged(int oldPort, int newPort) {
	for(int i=0;i<ctlPanels.length ; i++)
	    if (ctlPanels[i] != null) ctlPanels[i].selectionChanged(oldPort, newPort);
    }

    public void viewportContextChanged(ViewportContext context) {
	for(int i=0; i<ctlPanels.length; i++) {
		if (ctlPanels[i] != null) ctlPanels[i].ViewportContextChanged(context);
	}
    }

    public void setData (DMObject[] data){
	for(int i=0;i<ctlPanels.length ; i++)
	    if (ctlPanels[i] != null) ctlPanels[i].setData(data);
    }

    /**
     * Returns the array itself: slot 0 holds the top panel when one is configured, and a slot
     * whose load failed is null.
     */
    public XPcaPanel[] getControlPanels ()
    {
        return ctlPanels;
    }
}
