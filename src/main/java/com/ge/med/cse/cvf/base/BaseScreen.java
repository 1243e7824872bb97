/*
 * Lays out a grid of image ports inside a Swing screen, tracks which port is selected, and
 * forwards most viewing operations (frames, pan and zoom, windowing, cine, annotations, ROIs,
 * fusion layers, clip shapes) to the selected port. The port array lives in the superclass field
 * pport and is reached by reflection. thispport mirrors that array, and portSelectionState runs
 * parallel to it, marking each slot as primary, secondary or unselected. addPort wraps capable
 * ports in a FadeAwayOverLay that holds on-port controls and hooks up a selection listener, so
 * setProperties must run before addPort for PortControls and LinkPortDirectors to take effect.
 * Selection events from ports flow into changeSelectionOnChild, which updates the states, the
 * selected port number and the borders, while linked ports share cine settings and join the
 * configured link directors.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.idc.MultiSelectionCapable;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.idc.XpCineCapable;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.idc.XpPropagationCapable;
import com.ge.med.cse.cvf.idc.XpReportCursorCapable;
import com.ge.med.cse.cvf.idc.XpRowColCapable;
import com.ge.med.cse.cvf.idc.XpSelection;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvSingleCineMotor;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ClipCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.FusionCapable;
import com.ge.med.idc.GSPSCapable;
import com.ge.med.idc.OnPortControl;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.PropagationCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.Selectable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.idc.WfPresetCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjImage;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.annotation.XpAnnotationGenerator;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.filter.XpImageOp;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.onport.XPopPanel;
import com.ge.med.terra.xpv.ui.FadeAwayOverLay;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * The screen container. Each screen can contain multiple ports.
 * Each screen of the application is based on this class at initial
 * state of creation
 */
public class BaseScreen extends XPscreen implements
                                        XpTickMarkCapable,
                                        XpCPICapable, 
                                        SelectionCapable, 
                                        FrameCapable,
                                        UserAnnoCapable,
                                        FusionCapable,
                                        XpImageRenderAttributesOwner,
                                        CPICapable, 
                                        GSPSCapable,
                                        XpReportCursorCapable,
                                        XpPropagationCapable,
                                        XpLinkPortCapable,
                                        XpCineCapable,
                                        XpRowColCapable,
                                        MultiSelectionCapable{
    
    /**
     * The property indicating whether a port has been added or removed
     */
    public static final String PORT_CHANGE = "port_change_property";
    
    /**
     * Set to a non-null object only in the constructor body. The guarded methods (addPort,
     * getPort, setLayout, setSelectedPortNumber) return early while it is null. This covers any
     * call that reaches them while the superclass constructor is still running and this class's
     * fields still hold their defaults.
     */
    Object isInitialized = null;
    /**
     * The properties
     */
    private Properties prop = null;
    /**
     * Class contains onport componet
     */
    Class onPort[] = null;
    /**
     * Location of onport component, w, s, n, e
     */
    String location[] = null;
    /**
     * Cine Player
     */
    private CvSingleCineMotor _motor = null;
    /**
     * Link directors
     */
    private List<XpViewportDirector> linkDirectors = new ArrayList<XpViewportDirector>();
    /**
     * Maps each control class given to addPortControl to the instance created for it, so
     * removePortControl can find that instance and remove it from opPanel.
     */
    private Map onPortMap = new HashMap();
    /**
     * Client property key under which a port keeps its FadeAwayOverLay. addPort reuses a stored
     * overlay instead of wrapping the same port twice, and clearScreen reads it to detach on-port
     * controls.
     */
    private static final String FADEAWAY_OVERLAY = "FadeAwayOverLay";
    
    /**
     * The panel holding the ports
     */
    private JPanel screenPorts = new JPanel();
    
    /**
     * The panel holding the on-port controls. A point counts as inside only
     * when a shown on-port panel covers it; moving over an activation area
     * fires that panel.
     */
    private XpVisualComponent opPanel = new XpVisualComponent() {
        // Rectangle kept between calls and handed back to getActivationBounds, whose return value
        // replaces it.
        Rectangle rv = null;
        // ox and oy remember the last point tested, so a repeated query at the same point can be
        // told apart from real pointer movement.
        int ox;
        int oy;

        // Scans the children in order. A point inside an XPopPanel's activation bounds counts as
        // inside only when that panel's level is above zero; otherwise, if the point moved since
        // the last call, the panel is fired and the scan goes on. Example: a first call at (10,10)
        // over a level-0 panel fires it and returns false, and a second call at (10,10) returns
        // false without firing again.
        @Override
        public boolean contains(int x, int y) {
            // Computed before ox and oy are overwritten, so it compares against the previous
            // call's point.
            boolean noMove = ox == x && oy == y;
            ox = x;
            oy = y;
            int n = getComponentCount();
            for (int i = 0; i < n; i++) {
                Component c = getComponent(i);
                if (c instanceof XPopPanel) {
                    XPopPanel pp = (XPopPanel) c;
                    rv = pp.getActivationBounds(rv);
                    // The level test comes first, so a panel already above level zero is reported
                    // as covering the point and the method returns before any firing.
                    if (rv.contains(x, y) && pp.getLevel() > 0) {
                        return true;
                    }
                    if (rv.contains(x, y) && !noMove) {
                        pp.fire();
                    }
                }
            }
            // Also reached when there are no children or none of them is an XPopPanel.
            return false;
        }
    };
    
    /**
     * Constructor
     */
    public BaseScreen() {
        // The body runs after all field initializers, so screenPorts, thispport and
        // portSelectionState already exist when the layout calls below use them.
        super();
        // A null unselected border means ports that are not selected are drawn without any border.
        unselectedBorder = null;
        // Must be set before the setLayout and setSelectedPortNumber calls below, which return
        // early while it is null.
        isInitialized = new Object();
        screenPorts.setName(BaseScreen.class.getName() + "screenPorts");

        // The screen itself uses a BorderLayout with screenPorts filling the center. The port grid
        // layout is applied to screenPorts, not to the screen.
        this.setLayout(new BorderLayout());
        this.add(screenPorts, BorderLayout.CENTER);
        
        try {
            // Resolves to the XPscreenLayout overload in this class, which gives screenPorts a
            // one-port layout and fills slot 0 with an EmptyPort through addPort. Any exception in
            // these setup steps is swallowed, so construction still completes.
            setLayout(XPscreenLayout.layout1x1());
            setOpaque(false);
            setBackground(Color.black);
            setSelectedPortNumber(0);
        } catch (Exception ex) {
            
        }
        
        
    }
    
    /**
     * Adds a port to the screen
     * @param comp - object to be added to the screen
     * @param num Integer denoting the index of port to be added
     */
    public void addPort(java.awt.Component comp, int num) {
        // A non-Swing component is wrapped in a JPanel with BorderLayout so that it fills the
        // panel. The wrapper, not comp, becomes the port, so getPort later returns the panel.
        if (comp instanceof JComponent) {
            addPort((JComponent) comp, num);
        } else {
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            panel.add(comp, BorderLayout.CENTER);
            addPort(panel, num);
        }
    }
    /**
     * Mirror of the superclass pport array. addPort reloads it by reflection before changing it
     * and writes it back afterwards, and clearScreen replaces it with an empty array. getPort and
     * setLayout read it directly.
     */
    JComponent[] thispport = new JComponent[0];
    /**
     * Adds a port to the screen
     * @param comp JComponent denoting the port to be added
     * @param index Integer denoting the index of port to be added
     */
    public void addPort(JComponent comp, int index) {
        // Ignored until the constructor has set isInitialized.
        if (isInitialized == null) {
            return; 
        }
        try {
            // The superclass keeps its port array in the private field pport. Reading it here
            // picks up changes the superclass made itself, for example through switchPort.
            Field fd = BaseScreen.class.getSuperclass().getDeclaredField("pport");
            fd.setAccessible(true);
            thispport = (JComponent[])fd.get(this );
            // Grows both arrays when index is past the end, filling the new slots with EmptyPort
            // placeholders appended to screenPorts so that child positions keep matching port
            // indexes. Example: a length of 2 and an index of 4 give a length of 5, with slots 2,
            // 3 and 4 holding EmptyPort and state -1.
            if (thispport.length <= index) {
                JComponent[] port = new JComponent[index + 1];
                System.arraycopy(thispport, 0, port, 0, thispport.length);
                int[] selState = new int[index+1];
                System.arraycopy(portSelectionState, 0, selState, 0, thispport.length);
                for (int i = thispport.length; i <= index; i++) {
                    port[i] = new EmptyPort();
                    screenPorts.add(port[i]);
                    selState[i] = -1;
                }
                thispport = port;
                portSelectionState = selState;
            }
            // The old occupant of the slot is hidden and its screenPorts child is removed by
            // position, which relies on screenPorts children being in port-index order. The slot
            // then restarts as unselected.
            thispport[index].setVisible(false);
            screenPorts.remove(index);
            portSelectionState[index] = NO_SELECTION;
            thispport[index] = comp;
            // Writing the array back lets superclass methods such as getAllPorts and getNumPorts
            // see the new port.
            fd.set(this, thispport);
            // On-port controls are attached only to Capable ports, and only after setProperties
            // has supplied a PortControls entry. Otherwise comp goes into screenPorts unwrapped.
            if (comp instanceof Capable && prop != null && prop.getProperty("PortControls") != null) {
                FadeAwayOverLay f = null;
                // The overlay is created once per component and stored on it, so a component added
                // again, for example after clearScreen, gets its existing overlay back.
                if (comp.getClientProperty(FADEAWAY_OVERLAY) != null) {
                    f = (FadeAwayOverLay)comp.getClientProperty(FADEAWAY_OVERLAY);
                } else {
                    f = new FadeAwayOverLay();
                    f.addBase(comp);
                    comp.putClientProperty(FADEAWAY_OVERLAY, f);
                }
                XPopPanel op = null;
                try {
                    // A fresh control is created for each configured class and kept only if it
                    // supports this port. Its location is matched case-insensitively against west,
                    // east, north and south; a location matching none of these leaves the control
                    // out of the overlay, but setPort is still called on it. An exception stops
                    // the remaining controls, but the overlay is still added below.
                    if(onPort != null){
                        for (int cIndex = 0; cIndex < onPort.length; cIndex++){
                        op = (XPopPanel) onPort[cIndex].newInstance();
                        if(op.isSupported((Capable)comp)){
                            if(location[cIndex].compareToIgnoreCase("west") == 0){
                                f.addOnPortCtl(op, "West");
                            }else if(location[cIndex].compareToIgnoreCase("east") == 0){
                                f.addOnPortCtl(op, "East");
                            }else if(location[cIndex].compareToIgnoreCase("north") == 0){
                                f.addOnPortCtl(op, "North");
                            }else if(location[cIndex].compareToIgnoreCase("south") == 0){
                                f.addOnPortCtl(op, "South");
                            }
                            
                            op.setPort(comp);
                        }
                    }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    XPutil.getLogger().log(Level.INFO, "XPscreen.addPort()", ex);
                }
                // The overlay, which holds comp as its base, takes the slot in screenPorts in
                // place of comp, while thispport still holds comp itself.
                screenPorts.add(f, index);
            } else {
                screenPorts.add(comp, index);
            }
            // A viewport added while ports are linked is joined to every link director straight
            // away. Ports already present when linking starts are joined in setPortsLinked
            // instead.
            if(comp instanceof XpViewport && getPortsLinked()){
                for(int i = 0; i < linkDirectors.size(); i++){
                    XpViewportDirector vpdir = linkDirectors.get(i);
                    vpdir.connectViewport((XpViewport)comp);
                }
            }
            // Picks one way to learn about selection, in order of preference: a SelectionCapable
            // capability reporting ComponentSelection, then a Selectable capability reporting
            // selected and unselected events, and finally plain mouse clicks. clearScreen removes
            // the listeners with the same three-way test, so both places must change together.
            if (comp instanceof Capable) {
                SelectionCapable sc = (SelectionCapable) ((Capable) comp).getCapable("com.ge.med.idc.SelectionCapable");
                Selectable selectable = (Selectable) ((Capable) comp).getCapable("com.ge.med.idc.Selectable");
                if (sc != null) {
                    sc.addPropertyChangeListener("ComponentSelection", selectionChangeListener);
                } else if (selectable != null) {
                    selectable.addPropertyChangeListener("COMPONENT_SELECTED", selectionChangeListener);
                    selectable.addPropertyChangeListener("COMPONENT_UNSELECTED", selectionChangeListener);
                } else {
                    comp.addMouseListener(selector);
                }
                ((Capable)comp).setAutoRepaint(true);
            } else {
                comp.addMouseListener(selector);
            }
            // add selction change listener if implementing XpSelection
            if (comp instanceof XpSelection) {
                ((XpSelection) comp).setSelectionListener(new screenSelectionLsnr());
            }
            // comp is passed as the source, so its slot is marked primary and becomes the selected
            // port, while other ports are demoted according to the selection mode. The flag
            // matters only when index is already selected, where it makes changeSelectionOnChild
            // set the selected port number again.
            changeSelectionOnChild(comp, getSelectedPortNumber() == index);
            revalidate();
            // PORT_CHANGE always goes from false to true, so listeners are notified on every call
            // and must re-read the ports themselves.
            firePropertyChange(PORT_CHANGE, false, true);
        } catch (Exception exp) {
            // Any exception from the steps above is printed and not rethrown.
            exp.printStackTrace();
        }
    }
    /**
     * Returns the port at the specified index
     * @param n Integer denoting the index
     * @return JComponent the port
     */
    public JComponent getPort(int n) {
        // Returns null before initialization and for an index outside thispport, for example -1 or
        // thispport.length.
        if (isInitialized == null) {
            return null; 
        }
        if (n >= 0 && n < thispport.length) {
            return thispport[n];
        } else {
            return null;
        }
    }
    /**
     * Resets the screen
     */
    public void reset() {
        // Listeners are told only after the superclass has reset, so they see the reset ports.
        super.reset();
        firePropertyChange(PORT_CHANGE, false, true);
    }
    /**
     * Removes all ports from the screen
     */
    public void clearScreen() {
        // Children are removed from screenPorts first. The loop then undoes what addPort attached
        // to each port: the on-port controls inside its overlay, the selection listener chosen by
        // the same three-way test, and the XpSelection listener. The overlay itself stays stored
        // on the component for reuse.
        screenPorts.removeAll();
        FadeAwayOverLay f = null;
        // Iterates the mirror, so every entry is expected to be non-null.
        for (JComponent c : thispport) {
            if (c.getClientProperty(FADEAWAY_OVERLAY) != null) {
                f = (FadeAwayOverLay)c.getClientProperty(FADEAWAY_OVERLAY);
                if(f!=null){
                    Component[] comps = f.getOnPortComponents();
                    for(int j = 0; j < comps.length; j++){
                        if(comps[j] instanceof XPopPanel){
                            f.removeOnPortCtl((XPopPanel)comps[j]);
                        }
                    }
                }
            }
            if (c instanceof Capable) {
                SelectionCapable sc = (SelectionCapable) ((Capable) c).getCapable("com.ge.med.idc.SelectionCapable");
                Selectable selectable = (Selectable) ((Capable) c).getCapable("com.ge.med.idc.Selectable");
                if (sc != null) {
                    sc.removePropertyChangeListener("ComponentSelection", selectionChangeListener);
                } else if (selectable != null) {
                    selectable.removePropertyChangeListener("COMPONENT_SELECTED", selectionChangeListener);
                    selectable.removePropertyChangeListener("COMPONENT_UNSELECTED", selectionChangeListener);
                } else {
                    c.removeMouseListener(selector);
                }
            } else {
                c.removeMouseListener(selector);
            }
            
            if (c instanceof XpSelection) {
                ((XpSelection) c).setSelectionListener(null);
            }
        }
        // Both the mirror and the superclass field are reset to an empty array, so getPort returns
        // null for every index until ports are added again. Reflection failures are printed, and
        // the mirror stays empty either way.
        thispport = new JComponent[0];
        try {
            Field fd = BaseScreen.class.getSuperclass().getDeclaredField("pport");
            fd.setAccessible(true);
            fd.set(this, thispport);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        firePropertyChange(PORT_CHANGE, false, true);
    }

    /**
     * Switches two ports
     * @param n1 index of first port
     * @param n2 index of the second port
     */
    public void switchPort(int n1, int n2) {
        // The superclass performs the swap, and PORT_CHANGE follows so listeners re-read the
        // ports.
        super.switchPort(n1, n2);
        firePropertyChange(PORT_CHANGE, false, true);
    }

    /**
     * Sets the screen layout, adding empty ports as needed
     * @param layout screen layout
     */
    public void setLayout(XPscreenLayout layout) {
        // Ignored until the constructor has set isInitialized.
        if (isInitialized == null) {
            return; 
        }
        // Kept so the layout strings can be compared at the end.
        XPscreenLayout oldLayout = getScreenLayout();
        this.screenPorts.setLayout(layout);
        int selNo = getSelectedPortNumber();
        // When the new layout needs more ports, each new slot is filled through addPort with an
        // EmptyPort; tmp only holds the placeholders, because addPort grows thispport itself.
        // Example: going from one port to a four-port layout calls addPort for slots 1, 2 and 3.
        // When the layout needs fewer ports, the extra entries are left in thispport.
        int len = layout.getNoOfPorts();
        if (len > thispport.length) {
            JComponent[] tmp = new JComponent[len];
            System.arraycopy(thispport, 0, tmp, 0, thispport.length);
            for (int i = thispport.length; i < len; i++) {
                tmp[i] = new EmptyPort();
                addPort(tmp[i], i);
            }
            // Each addPort call makes the added port the selected one, so the selection in force
            // before growing is restored here.
            setSelectedPortNumber(selNo);
        }
        // A selection past the end of the new layout falls back to port 0.
        if (getSelectedPortNumber() >= layout.getNoOfPorts()) {
            setSelectedPortNumber(0);
        }

        // Shows every port within the new layout's count.
        for (int i = 0; i < len; i++) {
            thispport[i].setVisible(true);
        }
        // A one-port layout turns linking off, which disconnects all viewports from the link
        // directors through setPortsLinked.
        if (len == 1 && getPortsLinked()) {
            setPortsLinked(false);
        }
        
        // The chosen layout is also stored in the superclass private field layout, so
        // getScreenLayout returns it. Reflection failures are only printed.
        try {
            Field fd = BaseScreen.class.getSuperclass().getDeclaredField("layout");
            fd.setAccessible(true);
            fd.set(this, layout);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        // layout_changed fires only when the layout strings differ, so setting a layout equal to
        // the current one notifies no one.
        if (!oldLayout.getLayoutString().equals(layout.getLayoutString())) {
            firePropertyChange("layout_changed", oldLayout, layout);
        }
    }

    /**
     * Sets the properties of the screen
     * @param properties the screen properties
     */
    public void setProperties(Properties properties) {
        // A null argument is ignored entirely, including the superclass call. A non-null one
        // replaces the stored properties.
        if (properties == null) return;
        super.setProperties(properties);
        prop = properties;
        // PortControls is a comma-separated list of className@location entries, each split at its
        // last '@'. Example: "pkg.ZoomCtl@west,pkg.WlCtl@south" gives the classes pkg.ZoomCtl and
        // pkg.WlCtl with the locations west and south. Each call rebuilds onPort and location,
        // which addPort reads when wrapping ports.
        if(prop!=null&&prop.getProperty("PortControls")!=null){
            String portControl = prop.getProperty("PortControls");
            StringTokenizer st = new StringTokenizer(portControl,",");
            onPort = new Class[st.countTokens()];
            location = new String[st.countTokens()];
            int count = 0;
            while(st.hasMoreTokens()){
                String thisport = st.nextToken();
                int index1 = thisport.lastIndexOf('@');
                String className = thisport.substring(0,index1);
                String gloc = thisport.substring(index1 + 1, thisport.length());
                
                // If a class cannot be loaded, its onPort slot stays null while its location is
                // still recorded, which keeps the two arrays aligned by index.
                try {
                    Class c = Class.forName(className);
                    onPort[count] = c;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                location[count] = gloc;
                count++;
            }
        }
        // LinkPortDirectors is a comma-separated list of class names, each created with its
        // no-argument constructor. Objects that are not an XpViewportDirector are dropped, and
        // failures are printed. Directors are appended, so each call adds to those already
        // configured.
        String val = properties.getProperty("LinkPortDirectors");
        if(val != null){
            String[] lpdirs = val.split(",");
            for(int i = 0; i < lpdirs.length; i++){
                try {
                    Class c = Class.forName(lpdirs[i]);
                    Object o = c.newInstance();
                    if(o instanceof XpViewportDirector){
                        linkDirectors.add((XpViewportDirector) o);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Ignored until the constructor has set isInitialized.
     */
    public void setSelectedPortNumber(int selectedPort) {
        if (isInitialized == null) {
            return; 
        }
        super.setSelectedPortNumber(selectedPort);
    }    
    /**
     * Receives selection events from the ports wired up in addPort. Events that arrive while
     * changeSelectionOnChild is running are ignored, because that method changes port selections
     * itself and could otherwise be re-entered.
     */
    private PropertyChangeListener selectionChangeListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent e) {
            if (isAdjustingSelection) {
                return;
            }
            // A deselection, either ComponentSelection with a new value of -1 or
            // COMPONENT_UNSELECTED from a JComponent, only clears that source's border. It leaves
            // the selection states and the selected port number unchanged.
            if ((e.getPropertyName().equals("ComponentSelection") && ((Integer) e.getNewValue()).intValue() == -1) ||
                (e.getPropertyName().equals("COMPONENT_UNSELECTED") && e.getSource() instanceof JComponent)) {
                ((JComponent)e.getSource()).setBorder(unselectedBorder);
                return;
            }
            
            // Any other event is treated as the source's port being chosen, which makes it
            // primary.
            changeSelectionOnChild(e.getSource(), false);
        } 
    };
    /**
     * Used for ports that report no selection capability, so a click on such a port makes it the
     * primary selection.
     */
    private MouseAdapter selector = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            changeSelectionOnChild(e.getSource(), false);
        }
    };    
    
    /**
     * Attached to every XpSelection port in addPort. A press selects the port after the base class
     * has handled it, and a double click clears all selection and keeps only the clicked port. A
     * triple click selects all ports in multi-selection mode and then makes the clicked one
     * primary, while other click counts change nothing here.
     */
    private class screenSelectionLsnr extends MultiPortSelector{
        /**
         * The event source may be a child of the port, and changeSelectionOnChild matches
         * descendants as well.
         */
        @Override
        public void mousePressed(MouseEvent e) {
            super.mousePressed(e);
            changeSelectionOnChild(e.getSource(), false);
        }
        @Override
        public void mouseClicked(Object source, int clickCount) {
            System.out.println("============= click count : " + clickCount);
            // Ports are matched by identity against getPorts, so a source that is only a child of
            // a port selects nothing here.
            if (clickCount == 2) { // double click, only double clicked the component 
                clearSelection();
                JComponent[] ports = getPorts();
                for (int i=0; i<ports.length; i++) {
                    if (ports[i] == source) {
                        setComponentSelection(i);
                        return;
                    } 
                }
            } else if (clickCount == 3) { // triple click, select all ports
                // In single-selection mode selectAll does nothing, so a triple click there just
                // selects the clicked port.
                selectAll();
                JComponent[] ports = getPorts();
                for (int i=0; i<ports.length; i++) {
                    if (ports[i] == source) {
                        setComponentSelection(i);
                        // forceSelection makes the selected port number be set again even when the
                        // clicked port was already selected.
                        changeSelectionOnChild(ports[i], true);
                        return;
                    } 
                }
            }
        }
    }
    /**
     * The count comes from the superclass, not from the thispport mirror.
     */
    public int getNumComponents() {
        return super.getNumPorts();
    }
    
    public int getComponentSelection() {
        return super.getSelectedPortNumber();        
    }
    /**
     * A negative index clears every selection, and an index outside getAllPorts is ignored. The
     * port is told first, through setComponentSelection(0) or setSelected(true); if it then fires
     * a selection event, selectionChangeListener runs changeSelectionOnChild for it.
     */
    public void setComponentSelection(int index) {
        if (index < 0) {
            clearSelection();
        } else {
            JComponent[] ports = getAllPorts();
            if (index >= 0 && index < ports.length) {
                if (ports[index] instanceof SelectionCapable) {
                    ((SelectionCapable) ports[index]).setComponentSelection(0);
                } else if (ports[index] instanceof Selectable) {
                    ((Selectable) ports[index]).setSelected(true);
                }
                super.setSelectedPortNumber(index);
            }
        }
    }
    /**
     * Calls the superclass getPort directly, which bypasses the isInitialized check and the
     * thispport mirror used by this class's getPort.
     */
    public JComponent getViewportComponent(int index) {
        return super.getPort(index);
    }
    
    /**
     * True only while changeSelectionOnChild runs, and selectionChangeListener drops events while
     * it is set.
     */
    private boolean isAdjustingSelection = false;
    /**
     * Marks the port equal to source, or containing it as a descendant, as primary and demotes the
     * others. In multi-selection mode already selected ports become secondary, while in
     * single-selection mode they are unselected in the port itself. Example: in multi mode with
     * ports 0 and 2 selected, a click on port 1 leaves port 1 primary and ports 0 and 2 secondary;
     * in single mode ports 0 and 2 are set unselected. Ports implementing neither interface keep
     * their previous state.
     */
    private void changeSelectionOnChild(Object source, boolean forceSelection) {
        isAdjustingSelection = true;
        try {
            // Reads pport directly rather than thispport, so it sees the array exactly as the
            // superclass holds it.
            Field fd = BaseScreen.class.getSuperclass().getDeclaredField("pport");
            fd.setAccessible(true);
            JComponent[] pport = (JComponent[])fd.get(this );
            int selPort = -1;
            int num = pport.length;
            for (int i=0; i<num; i++) {
                // Matching descendants lets a click on a child component inside a port count as a
                // click on that port.
                if (pport[i] == source || (source instanceof Component && pport[i].isAncestorOf((Component)source))) {
                    selPort = i;
                    portSelectionState[selPort] = PRIMARY_SELECTION;
                } else {
                    if (pport[i] instanceof SelectionCapable) {
                        if (((SelectionCapable) pport[i]).getComponentSelection() != -1) {
                            if (portSelectionMode == MULTI_SELECTION_MODE) {
                                portSelectionState[i] = SECONDARY_SELECTION;
                            } else {
                                ((SelectionCapable) pport[i]).setComponentSelection(-1);
                                portSelectionState[i] = NO_SELECTION;
                            }
                        } else {
                            portSelectionState[i] = NO_SELECTION;
                        }
                        // A viewport whose reference image port is on also has that reference
                        // selection cleared.
                        if (pport[i] instanceof XpViewport && XpReferenceImageApp.isRefPortOn((XpViewport)pport[i])) {
                            XpReferenceImageApp.setRefPortSelection((XpViewport)pport[i], -1);
                        }
                    } else if (pport[i] instanceof Selectable) {
                        if (((Selectable) pport[i]).isSelected()) {
                            if (portSelectionMode == MULTI_SELECTION_MODE) {
                                portSelectionState[i] = SECONDARY_SELECTION;
                            } else {
                                ((Selectable) pport[i]).setSelected(false);
                                portSelectionState[i] = NO_SELECTION;
                            }
                        } else {
                            ((Selectable) pport[i]).setSelected(false);
                            portSelectionState[i] = NO_SELECTION;
                        }
                    }
                }
            }
            // The selected number changes only when a port matched and either it differs from the
            // current one or forceSelection is set. A source that matches no port changes the
            // states but not the selected number.
            if (selPort != -1 && (forceSelection || getSelectedPortNumber() != selPort)) {
                setSelectedPortNumber(selPort);
            }
            // Borders are redrawn from the new states.
            updateSelection();
        } catch (Exception e) {
            e.printStackTrace();
        }   
        // Cleared after the try block, so an exception does not leave selection events suppressed.
        isAdjustingSelection = false;
    }
    /**
     * When the selected port is a viewport whose reference image port is selected, the reference
     * image's Capable component is returned instead, provided it is a JComponent. The forwarding
     * methods below therefore act on the reference image in that case.
     */
    @Override
    public JComponent getSelectedPort() {
        JComponent port = super.getSelectedPort();
        if (port instanceof XpViewport && XpReferenceImageApp.isRefPortSelected((XpViewport)port)) {
            Capable cpb = XpReferenceImageApp.getCapable((XpViewport)port, Capable.class.getName());
            if (cpb != null && cpb instanceof JComponent) {
                return (JComponent)cpb;
            }
        }
        return port;
    }
    
    
    /** The port selection mode: 0 only one port can be selected, 1 multiple ports can be selected */
    private int portSelectionMode = SINGLE_SELECTION_MODE;
    /** the primary and second border for multi-selection mode */
    private String primaryBorderColor = CvPropertiesManager.getProperty("cvf.primary.selection.color");
    /**
     * The multi-selection borders are 2-pixel line borders in the colors named by
     * cvf.primary.selection.color and cvf.secondary.selection.color. They fall back to
     * PRIMARY_SELECTION_BORDER and SECONDARY_SELECTION_BORDER when a property is missing.
     */
    private Border multiSelPrimaryBorder = (primaryBorderColor==null)?PRIMARY_SELECTION_BORDER:BorderFactory.createLineBorder(CvUtils.getColor(primaryBorderColor),2);
    private String secondaryBorderColor = CvPropertiesManager.getProperty("cvf.secondary.selection.color");
    private Border multiSelSecondaryBorder = (secondaryBorderColor==null)?SECONDARY_SELECTION_BORDER:BorderFactory.createLineBorder(CvUtils.getColor(secondaryBorderColor),2);
    /** The primary border and second border */
    private Border primaryBorder = selectedBorder;
    /**
     * primaryBorder and secondaryBorder are the borders in use. setPortSelectionMode switches them
     * between the single-mode defaults and the multi-selection borders, and the setters below
     * override them directly.
     */
    private Border secondaryBorder = SECONDARY_SELECTION_BORDER;
    /** Selection state per port: 0 primary, 1 secondary, -1 unselected */
    private int[] portSelectionState = new int[0];
    /**
     * Set the port selection mode, 0 for single selection or 1 for multi selection
     * @param selectionMode
     */
    public void setPortSelectionMode(int selectionMode) {
        // An unknown mode leaves the mode unchanged, yet the borders are still recomputed and the
        // selection is reapplied. Rerunning changeSelectionOnChild with the selected port converts
        // the states, so moving to single-selection mode unselects the other selected ports.
        if (selectionMode == SINGLE_SELECTION_MODE || selectionMode == MULTI_SELECTION_MODE) {
            portSelectionMode = selectionMode;
        }
        primaryBorder = (portSelectionMode == MULTI_SELECTION_MODE) ? multiSelPrimaryBorder : selectedBorder;
        secondaryBorder = (portSelectionMode == MULTI_SELECTION_MODE) ? multiSelSecondaryBorder : SECONDARY_SELECTION_BORDER;
        changeSelectionOnChild(getSelectedPort(), false);
    }
    /**
     * Gets the port selection mode
     * @return the current selection mode, 0 for single selection or 1 for multi selection
     */
    public int getPortSelectionMode() {
        return portSelectionMode;
    }
    /**
     * Returns the primary selection border
     * @return Border the primary selection border
     */
    public final Border getPrimaryBorder() {
        return primaryBorder;        
    }
    /**
     * Sets the primary selection border
     * @param bd the primary selection border
     */
    public final void setPrimaryBorder(Border bd) {
        // Applied at once through updateSelection; a later setPortSelectionMode call replaces it.
        this.primaryBorder = bd;
        updateSelection();
    }
    /**
     * Returns the secondary selection border
     * @return Border the secondary selection border
     */
    public final Border getSecondaryBorder() {
        return secondaryBorder;
    }
    /**
     * Sets the secondary selection border
     * @param bd the secondary selection border
     */
    public final void setSecondaryBorder(Border bd) {
        // Applied at once; a later setPortSelectionMode call replaces this border as well.
        this.secondaryBorder = bd;
        updateSelection();
    }
    /**
     * Returns the selection state of the specified port 
     * @param portindex the index of the port
     * @return the selection state, -1 if the index is out of range
     */
    public int getComponentSelectionState(int portindex) {
        // Any index outside the state array, including a negative one, reports NO_SELECTION.
        if (portindex >= 0 && portindex < portSelectionState.length) {
            return portSelectionState[portindex];
        } else {
            return NO_SELECTION;
        }
    }
    /**
     * Clears the selection in each port's own model, in any reference image port, in the border
     * and in portSelectionState. portSelectionState is indexed alongside getPorts, so it is
     * expected to be at least as long.
     */
    public void clearSelection() {
        JComponent[] ports = getPorts();
        for (int i=0; i<ports.length; i++) {
            if (ports[i] instanceof SelectionCapable) {
                ((SelectionCapable) ports[i]).setComponentSelection(-1);
            } else if (ports[i] instanceof Selectable) {
                ((Selectable) ports[i]).setSelected(false);
            }
            if (ports[i] instanceof XpViewport && XpReferenceImageApp.isRefPortOn((XpViewport)ports[i])) {
                XpReferenceImageApp.setRefPortSelection((XpViewport)ports[i], -1);
            }
            ports[i].setBorder(unselectedBorder);
            portSelectionState[i] = NO_SELECTION;
        }
        // -1 means no port is selected. The superclass call skips this class's isInitialized
        // check.
        super.setSelectedPortNumber(-1);
        revalidate();
        repaint();        
    }
    /**
     * Acts only in multi-selection mode. Every port is selected in turn, and then the previous
     * primary index is selected again so that it is the last one chosen; with no previous primary,
     * port 0 is chosen last. Example: with four ports and port 2 primary, ports 0, 1, 2, 3 and
     * then 2 are selected.
     */
    public void selectAll() {
        if (portSelectionMode == MULTI_SELECTION_MODE) {
            JComponent[] ports = getPorts();
            int primIndex = getComponentSelection();
            for (int i=0; i<ports.length; i++) {
                setComponentSelection(i);
            }
            if (primIndex < 0) {
                primIndex = 0;
            }
            setComponentSelection(primIndex);
            updateSelection();
        }
    }
    
    /**
     * Sets each selectable port's border from its state: the secondary border, the primary border,
     * or the unselected border otherwise. Ports implementing neither SelectionCapable nor
     * Selectable keep whatever border they have.
     */
    public void updateSelection() {
        JComponent[] ports = getPorts();
        for (int i=0; i<ports.length; i++) {
            // only supports selectable and selection
            if (ports[i] instanceof SelectionCapable || ports[i] instanceof Selectable) {
                Border b = unselectedBorder;
                if (portSelectionState[i] == SECONDARY_SELECTION) {
                    b  = secondaryBorder;
                } else if (portSelectionState[i] == PRIMARY_SELECTION) {
                    b = primaryBorder;
                }
                ports[i].setBorder(b);
            }
        }
        // Borders change the ports' insets, so the layout is revalidated.
        revalidate();
    }
    /**
     * Like the other forwarding methods, this acts on getSelectedPort, which may be a reference
     * image component. It returns a neutral value when that port lacks the interface.
     */
    public XpImage getFrame(int idx) {
        JComponent port = getSelectedPort();
        if (port instanceof FrameCapable) {
            return ((FrameCapable)port).getFrame(idx);
        } else {
            return null;
        }
    }
    /**
     * Falls back to FrameOwner when the port is not FrameCapable.
     */
    public XpImage getFrame() {
        JComponent port = getSelectedPort();
        if (port instanceof FrameCapable) {
            return ((FrameCapable)port).getFrame();
        } else if (port instanceof FrameOwner) {
            return ((FrameOwner) port).getFrame();
        }
        
        return null;
    }
    /**
     * Only FramePositioningCapable counts here, so a port that is merely FrameCapable reports 0
     * frames, unlike in the cine methods, which also ask FrameCapable.
     */
    public int getNumFrames() {
        JComponent port = getSelectedPort();
        if (port instanceof FramePositioningCapable) {
            return ((FramePositioningCapable)port).getNumFrames();
        } else {
            return 0;
        }
    }
    public void setFrameIndex(int index) {
        JComponent port = getSelectedPort();
        if (port instanceof FramePositioningCapable) {
            ((FramePositioningCapable)port).setFrameIndex(index);
        }
    }
    public int getFrameIndex() {
        JComponent port = getSelectedPort();
        if (port instanceof FramePositioningCapable) {
            return ((FramePositioningCapable)port).getFrameIndex();
        } else {
            return 0;
        }
    }
    /**
     * The annotation and ROI methods below add to, remove from and list the selected port only.
     * When that port lacks the interface, adds do nothing, removes return false, and lists are
     * null rather than empty.
     */
    public void add(XpUserAnnotationModel m) {
        JComponent port = getSelectedPort();
        if (port instanceof UserAnnoCapable) {
            ((UserAnnoCapable)port).add(m);
        }
        
    }
    public boolean remove(XpUserAnnotationModel m) {
        JComponent port = getSelectedPort();
        if (port instanceof UserAnnoCapable) {
            return ((UserAnnoCapable)port).remove(m);
        }
        return false;
    }
    public List getUserAnnos() {
        JComponent port = getSelectedPort();
        if (port instanceof UserAnnoCapable) {
            return ((UserAnnoCapable) port).getUserAnnos();
        }
        return null;
    }

    public void add(RoiActor ra) {
        JComponent port = getSelectedPort();
        if (port instanceof ROICapable) {
            ((ROICapable) port).add(ra);
        }
    }

    public List getRois() {
        JComponent port = getSelectedPort();
        if (port instanceof ROICapable) {
            return ((ROICapable) port).getRois();
        }
        return null;
    }

    public boolean remove(RoiActor ra) {
        JComponent port = getSelectedPort();
        if (port instanceof ROICapable) {
            return ((ROICapable) port).remove(ra);
        }
        return false;
    }

    public RoiActor getRoi() {
        JComponent port = getSelectedPort();
        if (port instanceof ROICapable) {
            return ((ROICapable) port).getRoi();
        }
        return null;
    }
    /**
     * Zoom, rotation, pan and flips act on the selected port only, even when ports are linked.
     */
    public void setZoom(double zoom) {
        JComponent port = getSelectedPort();
        getZoom();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).setZoom(zoom);
        }
    }
    
    public void resetPanZoom() {
        JComponent port = getSelectedPort();
        if (getImageRenderAttributes() != null) { getImageRenderAttributes().getZoom(); }
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable)port).resetPanZoom();
        }
    }
    /**
     * 1.0 is returned when the port cannot zoom, meaning no scaling, while rotation and pan fall
     * back to 0.0 below.
     */
    public double getZoom() {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            return ((PanZoomCapable) port).getZoom();
        }
        return 1.0;
    }

    public void setRotate(double rotate) {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).setRotate(rotate);
        }
    }

    public double getRotate() {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            return ((PanZoomCapable) port).getRotate();
        }
        return 0.0;
    }

    public void setPanY(double panY) {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).setPanY(panY);
        }
    }

    public double getPanY() {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            return ((PanZoomCapable) port).getPanY();
        }
        return 0.0;
    }

    public void setPanX(double panX) {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).setPanX(panX);
        }
    }

    public double getPanX() {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            return ((PanZoomCapable) port).getPanX();
        }
        return 0.0;
    }

    public void setPan(double x, double y) {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).setPan(x, y);
        }
    }

    public void flipHorizontal() {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).flipHorizontal();
        }
    }

    public void flipVertical() {
        JComponent port = getSelectedPort();
        if (port instanceof PanZoomCapable) {
            ((PanZoomCapable) port).flipVertical();
        }
    }
    /**
     * Row and column settings go to the selected port, and getRows and getCols report 1 when it
     * cannot tile.
     */
    public void setRowCol(int row, int col) {
        JComponent port = getSelectedPort();
        if (port instanceof RowColCapable) {
            ((RowColCapable) port).setRowCol(row, col);
        }
    }
    public void setRows(int newRows) {
        JComponent port = getSelectedPort();
        if (port instanceof RowColCapable) {
            ((RowColCapable) port).setRows(newRows);
        }
    }

    public int getRows() {
        JComponent c = getSelectedPort();
        if (c instanceof RowColCapable) {
            return ((RowColCapable)c).getRows();
        }
        return 1;
    }

    public void setCols(int newCols) {
        JComponent port = getSelectedPort();
        if (port instanceof RowColCapable) {
            ((RowColCapable) port).setCols(newCols);
        }
    }

    public int getCols() {
        JComponent c = getSelectedPort();
        if (c instanceof RowColCapable) {
            return ((RowColCapable)c).getCols();
        }
        return 1;
    }
    
    /**
     * maximize, minimize and isMaximized need XpRowColCapable, not just RowColCapable.
     */
    public void maximize() {
        JComponent port = getSelectedPort();
        if (port instanceof XpRowColCapable) {
            ((XpRowColCapable) port).maximize();
        }
    }

    public void minimize() {
        JComponent port = getSelectedPort();
        if (port instanceof XpRowColCapable) {
            ((XpRowColCapable) port).minimize();
        }
    }
    public boolean isMaximized() {
        JComponent port = getSelectedPort();
        if (port instanceof XpRowColCapable) {
            return ((XpRowColCapable) port).isMaximized();
        }
        return false;
    }
    /**
     * Without a windowing port the fallback range is 0 to 100, matching getWinMin at 0.0 and
     * getWinMax at 100.0 below. The upper and lower limits fall back to 0.0.
     */
    public double[] getRange() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) port).getRange();
        }
        return new double[]{0.0, 100.0};
    }

    public void resetWindowing() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).resetWindowing();
        }
    }

    public void setWinUpperLimit(double limit) {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).setWinUpperLimit(limit);
        }
    }

    public double getWinUpperLimit() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) port).getWinUpperLimit();
        }
        return 0.0;
    }

    public void setWinLowerLimit(double limit) {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).setWinLowerLimit(limit);
        }
    }

    public double getWinLowerLimit() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) port).getWinLowerLimit();
        }
        return 0.0;
    }

    public void setWinMinMax(double min, double max) {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).setWinMinMax(min,max);
        }
    }

    public double getWinMin() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) port).getWinMin();
        }
        return 0.0;
    }

    public void setWinMin(double min) {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).setWinMin(min);
        }
    }

    public double getWinMax() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) port).getWinMax();
        }
        return 100.0;
    }

    public void setWinMax(double max) {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).setWinMax(max);
        }
    }

    /**
     * Inversion applies to the selected port only.
     */
    public void setVideoInverted(boolean inverted) {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            ((WindowLevelCapable) port).setVideoInverted(inverted);
        }
    }

    public boolean isVideoInverted() {
        JComponent port = getSelectedPort();
        if (port instanceof WindowLevelCapable) {
            return ((WindowLevelCapable) port).isVideoInverted();
        }
        return false;
    }

    //==========Cine functionality==========//
    private boolean _isCine = false;

    /**
     * Starts or stops cine playback with one CvSingleCineMotor. When linked, the selected port's
     * skip, mode and rate are copied to every cine-capable viewport with frames, all of them turn
     * cine on, and the motor is attached to the selected viewport; when unlinked, only the
     * selected port turns cine on. Starting requires the selected port to be a CineCapable
     * XpViewport with at least one frame, otherwise nothing happens. Stopping acts only if a cine
     * was started here, and in either mode it turns cine off on every cine-capable port with
     * frames.
     */
    public void setCine(boolean cineon) {
        if (getPortsLinked()) {
            // Counts the layout's ports, not thispport, which can hold extra entries after the
            // layout shrinks.
            int num = getScreenLayout().getNoOfPorts();
            if (cineon) {
                JComponent selPort = getSelectedPort();
                // These are defaults only: they are replaced by the selected port's values before
                // use, and the method returns when the port does not qualify.
                int skip = 1;
                int mode = 0;
                int rate = 10;
                int numFrames = 0;
                // The frame count comes from FramePositioningCapable first, then FrameCapable, and
                // a count of 0 means the port is not played.
                if (selPort instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)selPort).getNumFrames();
                } else if (selPort instanceof FrameCapable) {
                    numFrames = ((FrameCapable)selPort).getNumFrames();
                }
                // The selected port must be an XpViewport because the motor is attached to it
                // below.
                if (selPort instanceof CineCapable && selPort instanceof XpViewport && numFrames > 0) {
                    skip = ((CineCapable)selPort).getCineSkip();
                    mode = ((CineCapable)selPort).getCineMode();
                    rate = ((CineCapable)selPort).getCineRate();
                    // first pass, set up all params
                    _isCine = cineon;
                    // All parameters are set on a port before its cine is switched on.
                    for (int i = 0; i < num; i++) {
                        JComponent port = getPort(i);
                        int numFrames1 = 0;
                        if (port instanceof FramePositioningCapable) {
                            numFrames1 = ((FramePositioningCapable)port).getNumFrames();
                        } else if (port instanceof FrameCapable) {
                            numFrames1 = ((FrameCapable)port).getNumFrames();
                        }
                        if (port instanceof CineCapable && port instanceof XpViewport && numFrames1 > 0) {
                            ((CineCapable)port).setCineSkip(skip);
                            ((CineCapable)port).setCineMode(mode);
                            ((CineCapable)port).setCineRate(rate);
                            ((CineCapable)port).setCine(_isCine);
                        }
                    }
                  
                    // let cine go
                    if (_isCine) {
                        // An existing motor is reused and attached to the selected viewport as its
                        // driver.
                        if (_motor == null) {
                            _motor = new CvSingleCineMotor();
                        }
                        _motor.attachViewer((XpViewport)selPort);
                        // The motor receives 1000 / rate in integer arithmetic, so a rate of 10
                        // gives 100 and a rate of 30 gives 33.
                        _motor.setCineRate(1000 / rate);
                        _motor.start();
                    }
                } else {
                    return;
                }
            } else {
                // Stopping does nothing unless _isCine shows that a cine was started by this
                // method.
                if (_isCine) {
                    _motor.stop();
                    _isCine = false;
                    for (int i = 0; i < num; i++) {
                        JComponent port = getPort(i);
                        int numFrames = 0;
                        if (port instanceof FramePositioningCapable) {
                            numFrames = ((FramePositioningCapable)port).getNumFrames();
                        } else if (port instanceof FrameCapable) {
                            numFrames = ((FrameCapable)port).getNumFrames();
                        }
                        // Turning off does not require XpViewport, so every cine-capable port with
                        // frames is switched off.
                        if (port instanceof CineCapable && numFrames > 0) {
                            ((CineCapable)port).setCine(_isCine);
                        }
                    }
                  
                    _motor.detachViewer();
                    // The motor is dropped, so the next start creates a new one.
                    _motor = null;
                }
            }
        } else { 
        // else, link cine is off, so use the selected port to run the cine
            if (cineon) {
                JComponent port = getSelectedPort();
                int numFrames = 0;
                if (port instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)port).getNumFrames();
                } else if (port instanceof FrameCapable) {
                    numFrames = ((FrameCapable)port).getNumFrames();
                }
                if (port instanceof CineCapable && port instanceof XpViewport && numFrames > 0) {
                    _isCine = cineon;
                    ((CineCapable)port).setCine(_isCine);
                    // The port's own rate sets the motor value, as 1000 / rate.
                    int rate = ((CineCapable)port).getCineRate();
       
                    if (cineon) {
                        if (_motor == null) {
                            _motor = new CvSingleCineMotor();
                        }
                        _motor.attachViewer((XpViewport)port);
                        _motor.setCineRate(1000 / rate);
                        _motor.start();
                    }       
                } else {
                    return;
                }
            } else {
                if (_isCine) {
                    _motor.stop();
                    _isCine = false;
                    // Turning off still visits every port in the layout, not just the one that was
                    // started.
                    int num = getScreenLayout().getNoOfPorts();
                    for (int i = 0; i < num; i++) {
                        JComponent port = getPort(i);
                        int numFrames = 0;
                        if (port instanceof FramePositioningCapable) {
                            numFrames = ((FramePositioningCapable)port).getNumFrames();
                        } else if (port instanceof FrameCapable) {
                            numFrames = ((FrameCapable)port).getNumFrames();
                        }
                        if (port instanceof CineCapable && numFrames > 0) {
                            ((CineCapable)port).setCine(_isCine);
                        }
                    }
                  
                    _motor.detachViewer();
                    _motor = null;
                }
            }
        }
    }

    /**
     * While a motor exists, its state is reported. Otherwise the selected port is asked, and a
     * port without frames reports false.
     */
    public boolean getCine() {
        if (_motor != null) {
            return _motor.isCineOn();
        } else {
            JComponent c = getSelectedPort();
            int numFrames = 0;
            if (c instanceof FramePositioningCapable) {
                numFrames = ((FramePositioningCapable)c).getNumFrames();
            } else if (c instanceof FrameCapable) {
                numFrames = ((FrameCapable)c).getNumFrames();
            }
            if (c instanceof CineCapable && numFrames > 0) {
                return ((CineCapable)c).getCine();
            } else {
                return false;
            }
        }
    }

    /**
     * The cine getters below read the selected port only when it is CineCapable with at least one
     * frame, and otherwise return a fallback; here the fallback is CINE_LOOP_MODE.
     */
    public int getCineMode() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getCineMode();
        } else {
            return CINE_LOOP_MODE;
        }
    }

    /**
     * Linked screens apply the mode to every cine-capable port with frames in the layout, and
     * otherwise only the selected port changes. setCineRate, setStartOffset, setEndOffset and
     * setCineSkip follow the same pattern.
     */
    public void setCineMode(int cineMode) {
        if (getPortsLinked()) {
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                int numFrames = 0;
                if (c instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)c).getNumFrames();
                } else if (c instanceof FrameCapable) {
                    numFrames = ((FrameCapable)c).getNumFrames();
                }
                if (c instanceof CineCapable && numFrames > 0) {
                    ((CineCapable)c).setCineMode(cineMode);
                }
            }
        } else {
            JComponent c = getSelectedPort();
            int numFrames = 0;
            if (c instanceof FramePositioningCapable) {
                numFrames = ((FramePositioningCapable)c).getNumFrames();
            } else if (c instanceof FrameCapable) {
                numFrames = ((FrameCapable)c).getNumFrames();
            }
            if (c instanceof CineCapable && numFrames > 0) {
                ((CineCapable)c).setCineMode(cineMode);
            }
        }
    }

    public void setCineRate(int rate) {
        if (getPortsLinked()) {
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                int numFrames = 0;
                if (c instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)c).getNumFrames();
                } else if (c instanceof FrameCapable) {
                    numFrames = ((FrameCapable)c).getNumFrames();
                }
                if (c instanceof CineCapable && numFrames > 0) {
                    ((CineCapable)c).setCineRate(rate);
                }
            }
        } else {
            JComponent c = getSelectedPort();
            int numFrames = 0;
            if (c instanceof FramePositioningCapable) {
                numFrames = ((FramePositioningCapable)c).getNumFrames();
            } else if (c instanceof FrameCapable) {
                numFrames = ((FrameCapable)c).getNumFrames();
            }
            if (c instanceof CineCapable && numFrames > 0) {
                ((CineCapable)c).setCineRate(rate);
            }
        }
        // A running motor takes the new value at once, so a rate of 20 gives 1000 / 20 = 50.
        if (_motor != null) {
            _motor.setCineRate(1000 / rate);
        }
    }

    public int getCineRate() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getCineRate();
        } else {
            // 1 is the fallback rate when the selected port cannot play cine.
            return 1;
        }
    }

    /**
     * The offset goes to the selected port only, even when ports are linked.
     */
    public void setOffset(int offset) {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            ((CineCapable)c).setOffset(offset);
        }
    }

    public int getOffset() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getOffset();
        } else {
            return 0;
        }
    }

    public void setStartOffset(int offset) {
        if (getPortsLinked()) {
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                int numFrames = 0;
                if (c instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)c).getNumFrames();
                } else if (c instanceof FrameCapable) {
                    numFrames = ((FrameCapable)c).getNumFrames();
                }
                if (c instanceof CineCapable && numFrames > 0) {
                    ((CineCapable)c).setStartOffset(offset);
                }
            }
        } else {
            JComponent c = getSelectedPort();
            int numFrames = 0;
            if (c instanceof FramePositioningCapable) {
                numFrames = ((FramePositioningCapable)c).getNumFrames();
            } else if (c instanceof FrameCapable) {
                numFrames = ((FrameCapable)c).getNumFrames();
            }
            if (c instanceof CineCapable && numFrames > 0) {
                ((CineCapable)c).setStartOffset(offset);
            }
        }
    }

    public int getStartOffset() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getStartOffset();
        } else {
            return 0;
        }
    }

    public void setEndOffset(int offset) {
        if (getPortsLinked()) {
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                int numFrames = 0;
                if (c instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)c).getNumFrames();
                } else if (c instanceof FrameCapable) {
                    numFrames = ((FrameCapable)c).getNumFrames();
                }
                if (c instanceof CineCapable && numFrames > 0) {
                    ((CineCapable)c).setEndOffset(offset);
                }
            }
        } else {
            JComponent c = getSelectedPort();
            int numFrames = 0;
            if (c instanceof FramePositioningCapable) {
                numFrames = ((FramePositioningCapable)c).getNumFrames();
            } else if (c instanceof FrameCapable) {
                numFrames = ((FrameCapable)c).getNumFrames();
            }
            if (c instanceof CineCapable && numFrames > 0) {
                ((CineCapable)c).setEndOffset(offset);
            }
        }
    }

    public int getEndOffset() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getEndOffset();
        } else {
            return 0;
        }
    }

    public int getMaxFrame() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getMaxFrame();
        } else {
            return 0;
        }
    }

    /**
     * Unlike the other cine getters, this asks any CineCapable port without checking its frame
     * count.
     */
    public int getNumberShown() {
        JComponent c = getSelectedPort();
        if (c instanceof CineCapable) {
            return ((CineCapable)c).getNumberShown();
        } else {
            return 0;
        }
    }

    public int getCineSkip() {
        JComponent c = getSelectedPort();
        int numFrames = 0;
        if (c instanceof FramePositioningCapable) {
            numFrames = ((FramePositioningCapable)c).getNumFrames();
        } else if (c instanceof FrameCapable) {
            numFrames = ((FrameCapable)c).getNumFrames();
        }
        if (c instanceof CineCapable && numFrames > 0) {
            return ((CineCapable)c).getCineSkip();
        } else {
            return 0;
        }
    }

    public void setCineSkip(int skip) {
        if (getPortsLinked()) {
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                int numFrames = 0;
                if (c instanceof FramePositioningCapable) {
                    numFrames = ((FramePositioningCapable)c).getNumFrames();
                } else if (c instanceof FrameCapable) {
                    numFrames = ((FrameCapable)c).getNumFrames();
                }
                if (c instanceof CineCapable && numFrames > 0) {
                    ((CineCapable)c).setCineSkip(skip);
                }
            }
        } else {
            JComponent c = getSelectedPort();
            int numFrames = 0;
            if (c instanceof FramePositioningCapable) {
                numFrames = ((FramePositioningCapable)c).getNumFrames();
            } else if (c instanceof FrameCapable) {
                numFrames = ((FrameCapable)c).getNumFrames();
            }
            if (c instanceof CineCapable && numFrames > 0) {
                ((CineCapable)c).setCineSkip(skip);
            }
        }
    }

    /**
     * Acts only while a motor exists. It pauses the motor and every XpCineCapable port in the
     * layout, then fires CinePause from false to true, which resumeCine reverses.
     */
    public void pauseCine() {
        if (_motor != null) {
            _motor.pause();
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                if (c instanceof XpCineCapable) {
                    ((XpCineCapable)c).pauseCine();
                }
            }
            firePropertyChange("CinePause", false, true);
        }
    }

    public void resumeCine() {
        if (_motor != null) {
            _motor.resume();
            int num = getScreenLayout().getNoOfPorts();
            for (int i = 0; i < num; i++) {
                JComponent c = getPort(i);
                if (c instanceof XpCineCapable) {
                    ((XpCineCapable)c).resumeCine();
                }
            }
            firePropertyChange("CinePause", true, false);
        }
    }

    /**
     * Returns false when no motor exists, since only the motor is asked.
     */
    public boolean isPaused() {
        if (_motor != null) {
            return _motor.isPaused();
        } else {
            return false;
        }
    } 

    //==========End of Cine==========//

	   //==========Start of Colormap functionality==========//
    
    public int[] getColorMap() {
        // Returns null when the selected port has no color map support.
        JComponent c = getSelectedPort();
        if(c instanceof ColorMapCapable){
            return ((ColorMapCapable)c).getColorMap();
        }
        return null;
    }

    public void setColorMap(int[] cmap) {
        JComponent port = getSelectedPort();
        if(port instanceof ColorMapCapable) {
            ((ColorMapCapable)port).setColorMap(cmap);
        }
    }

    //==========End of Colormap==========//
    
    //==========Region of Capable Interface==========//
    //==========Start of ImageOpCapable==========//
    public void addImageOp(XpImageOp imageOp) {
        // Image operations are added to, listed for and cleared on the selected port only, and the
        // list is null when that port lacks the interface.
        JComponent port = getSelectedPort();
        if(port instanceof ImageOpCapable){
            ((ImageOpCapable)port).addImageOp(imageOp);
        }
    }

    public List getImageOps() {
        JComponent c = getSelectedPort();
        if(c instanceof ImageOpCapable){
            return ((ImageOpCapable)c).getImageOps();
        }
        return null;
    }

    public void clearImageOps() {
        JComponent port = getSelectedPort();
        if(port instanceof ImageOpCapable){
            ((ImageOpCapable)port).clearImageOps();
        }
    }
    //==========End of ImageOpCapable==========//
    
    //==========Start of WFPresetCapable==========//
    public String getModality() {
        // Returns null when the selected port has no preset support.
        JComponent port = getSelectedPort();
        if (port instanceof WfPresetCapable) {
            return ((WfPresetCapable)port).getModality();
        } else {
            return null;
        }
    }
    //==========End of WFPresetCapable==========//
    public void propagateROI(int fromImgNum, int toImgNum) {
        // ROI propagation runs on the selected port, while setPropagationMode below sets the mode
        // on every port.
        JComponent port = getSelectedPort();
        if(port instanceof PropagationCapable){
            ((PropagationCapable)port).propagateROI(fromImgNum, toImgNum);
        }
    }
    public void propagateROI() {
        JComponent port = getSelectedPort();
        if(port instanceof PropagationCapable){
            ((PropagationCapable)port).propagateROI();
        }
        
    }
    public String getPropagationMode() {
        JComponent port = getSelectedPort();
        if(port instanceof PropagationCapable){
            return ((PropagationCapable)port).getPropagationMode();
        }
        return null;
    }

    public void setPropagationMode(String mode) {
        // Loops over the superclass port count but fetches ports through this class's getPort,
        // which reads thispport.
        for(int i = 0; i < getNumPorts(); i++){
            JComponent port = getPort(i);
            if(port instanceof PropagationCapable){
                ((PropagationCapable)port).setPropagationMode(mode);
            }
        }
    }

    /**
     * Tick marks are added to and removed from every tick-mark-capable port, not just the selected
     * one.
     */
    public void addTickMark(int orientation){
        for(int i = 0; i < getNumPorts(); i++){
            JComponent port = getPort(i);
            if(port instanceof XpTickMarkCapable){
                ((XpTickMarkCapable)port).addTickMark(orientation);
            }
        }
    }
    public void removeTickMark(int orientation){
        for(int i = 0; i < getNumPorts(); i++){
            JComponent port = getPort(i);
            if(port instanceof XpTickMarkCapable){
                ((XpTickMarkCapable)port).removeTickMark(orientation);
            }
        }
    }
    
    /**
     * CPI graphics go to the selected port. setCPI, getCPI and clearGraphics need CPICapable,
     * while showGraphics and isGraphicsShowing need XpCPICapable.
     */
    public void setCPI(XpCPI gsps) {
        JComponent port = getSelectedPort();
        if(port instanceof CPICapable){
            ((CPICapable)port).setCPI(gsps);
        }
    }
    public XpCPI getCPI() {
        JComponent port = getSelectedPort();
        if(port instanceof CPICapable){
            return ((CPICapable)port).getCPI();
        }
        return null;
    }
    public void clearGraphics() {
        JComponent port = getSelectedPort();
        if(port instanceof CPICapable){
           ((CPICapable)port).clearGraphics();
        }
    }
    
    public void showGraphics(boolean show){
        JComponent port = getSelectedPort();
        if(port instanceof XpCPICapable){
            ((XpCPICapable)port).showGraphics(show);
        }
    }
    
    public boolean isGraphicsShowing(){
        JComponent port = getSelectedPort();
        if(port instanceof XpCPICapable){
            return ((XpCPICapable)port).isGraphicsShowing();
        }
        return false;
    }
    
    /**
     * The stream is handed to the selected port, and nothing reads it when that port is not
     * GSPSCapable.
     */
    public void setGSPS(InputStream stream) {
        JComponent port = getSelectedPort();
        if(port instanceof GSPSCapable) {
            ((GSPSCapable)port).setGSPS(stream);
        }
    }
    
    public InputStream getGSPS() {
        JComponent port = getSelectedPort();
        if(port instanceof GSPSCapable) {
            return ((GSPSCapable)port).getGSPS();
        }
        return null;
    }
    /**
     * Sets the image clip
     * @param clip the shape of the clip
     */
    public void setImageClip(Shape clip) {
        // Sets the same clip as setClipShape below, while the two getters call different port
        // methods, getImageClip and getClipShape.
        JComponent port = getSelectedPort();
        if(port instanceof ClipCapable){
            ((ClipCapable)port).setClipShape(clip);
        }
    }
    /**
     * Gets the image clip
     * @return Shape the image clip
     */
    public Shape getImageClip() {
        JComponent port = getSelectedPort();
        if(port instanceof ClipCapable){
            return ((ClipCapable)port).getImageClip();
        }
        return null;
    }
    /**
     * Gets the clip shape
     * @return Shape the clip shape 
     */
    public Shape getClipShape() {
        JComponent port = getSelectedPort();
        if(port instanceof ClipCapable){
            return ((ClipCapable)port).getClipShape();
        }
        return null;
    }
    /**
     * Sets the clip shape
     * @param clip Shape the clip shape
     */
    public void setClipShape(Shape clip) {
        JComponent port = getSelectedPort();
        if(port instanceof ClipCapable){
            ((ClipCapable)port).setClipShape(clip);
        }
    }
    
    /**
     * -1 is returned when the selected port cannot fuse layers, and getNumImageLayers reports 0 in
     * that case.
     */
    public int addImageLayer(XjImage[] images) {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            return ((FusionCapable)port).addImageLayer(images);
        }
        return -1;
    }
    public int removeImageLayer(int layerIndex) {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            return ((FusionCapable)port).removeImageLayer(layerIndex);
        }
        return -1;
    }
    public void selectImageLayer(int layerIndex) {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            ((FusionCapable)port).selectImageLayer(layerIndex);
        }
    }
    public int getImageLayer() {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            return ((FusionCapable)port).getImageLayer();
        }
        return -1;
    }
    
    public int getNumImageLayers() {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            return ((FusionCapable)port).getNumImageLayers();
        }
        return 0;
    }
    
    public void setPixelCombiner(XjFusionPixelCombiner combiner) {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            ((FusionCapable)port).setPixelCombiner(combiner);
        }
        
    }

    public XjFusionPixelCombiner getPixelCombiner() {
        JComponent port = getSelectedPort();
        if(port instanceof FusionCapable){
            return ((FusionCapable)port).getPixelCombiner();
        }
        return null;
    }
    
    
    /**
     * Render attributes go to and come from the selected port only.
     */
    public void setImageRenderAttributes(XpImageRenderAttributes attr){
        JComponent ports = getSelectedPort();
        if(ports instanceof XpImageRenderAttributesOwner){
            ((XpImageRenderAttributesOwner) ports).setImageRenderAttributes(attr);
        }
    }
    public XpImageRenderAttributes getImageRenderAttributes(){
        JComponent ports = getSelectedPort();
        if(ports instanceof XpImageRenderAttributesOwner){
            return ((XpImageRenderAttributesOwner) ports).getImageRenderAttributes();
        }
        return null;
    }

    //==========End Region of Capable Interface==========//

    
    private boolean linked_ = false;
    /* (non-Javadoc)
     * @see com.ge.med.cse.cvf.idc.XpLinkPortCapable#getPortsLinked()
     */
    public boolean getPortsLinked(){
        // Set only through setPortsLinked. The cine setters and addPort check it to decide whether
        // to act on all ports.
        return linked_;
    }
    /* (non-Javadoc)
     * @see com.ge.med.cse.cvf.idc.XpLinkPortCapable#setPortsLinked(boolean)
     */
    @Override
    public void setPortsLinked(boolean linkPorts) {
        // A call that does not change the state returns early, so the event and the reconnection
        // happen only on real changes. Linking connects every current viewport to each director,
        // and unlinking tells each director to disconnect all its viewports. Viewports added later
        // are connected in addPort.
        if(linkPorts == linked_){
            return;
        }
        linked_ = linkPorts;
        //connect all viewports to the director
        for(int i = 0; i < linkDirectors.size(); i++){
            XpViewportDirector vpdir = linkDirectors.get(i);
            if(linked_){
                for(int j = 0; j < getNumPorts(); j++){
                    if(getPort(j) instanceof XpViewport){
                        vpdir.connectViewport((XpViewport)getPort(j));
                    }
                }
            }
            else{
                vpdir.disconnectAllViewports();
            }
        }
        // The event reports the old value as the opposite of the new one, which holds because an
        // unchanged value returned above.
        firePropertyChange("link_ports", !linked_, linked_);
    }
    /**
     * Returns all the ports of the screen
     * @return all the ports of the screen
     */
    public JComponent[] getPorts() {
        // Returns the superclass array, which addPort and clearScreen keep in step with thispport.
        return getAllPorts();
    }
    public String[] getAnnotationGroups() {
        // Annotation queries look up the selected port by number through getPort, so unlike the
        // other forwarders they bypass the reference image substitution in getSelectedPort. After
        // clearSelection the number is -1, getPort returns null, and the fallback is returned.
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            return ((AnnotCapable)c).getAnnotationGroups();
        }
        return null;
    }
    public String[] getAnnotationItems() {
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            return ((AnnotCapable)c).getAnnotationItems();
        }
        return null;
    }
    
    public String[] getAnnotationItems(String groupName) {
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            return ((AnnotCapable)c).getAnnotationItems(groupName);
        }
        return null;
    }
 
    public XpAnnotationGenerator getAnnotationGenerator() {
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            return ((AnnotCapable)c).getAnnotationGenerator();
        }
        return null;
    }
    public Color getAnnotationColor() {
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            return ((AnnotCapable)c).getAnnotationColor();
        }
        return null;
    }
    /**
     * With no AnnotCapable port, the arrays are left untouched.
     */
    public void queryAnnotationItems(String[] items, boolean[] status) {
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            ((AnnotCapable)c).queryAnnotationItems(items, status);
            return;
        }
    }
    public boolean queryAnnotationItem(String item) {
        int idx = this.getSelectedPortNumber();
        JComponent c = getPort(idx);
        if(c instanceof AnnotCapable){
            return ((AnnotCapable)c).queryAnnotationItem(item);
        }
        return false;
    }
    /**
     * Visibility changes reach every annotation-capable port, and also the reference image
     * annotation capability of any viewport whose reference port is on, so both views stay in
     * step. setAnnotationItems and setAnnotationVisible work the same way.
     */
    public void setAnnotationGroup(String groupName, boolean visible) {
        JComponent[] ports = getAllPorts();
        if (ports != null) {
            for (int i=0; i<ports.length; i++) {
                if (ports[i] instanceof AnnotCapable) {
                    ((AnnotCapable)ports[i]).setAnnotationGroup(groupName, visible);
                }
                if(ports[i] instanceof XpViewport && XpReferenceImageApp.isRefPortOn((XpViewport)ports[i])){
                    Capable cpb = XpReferenceImageApp.getCapable((XpViewport)ports[i], AnnotCapable.class.getName());
                    if(cpb != null){
                        ((AnnotCapable)cpb).setAnnotationGroup(groupName, visible);
                    }
                }
            }
        }
    }
    public void setAnnotationItems(String[] items, boolean visible) {
        JComponent[] ports = getAllPorts();
        if (ports != null) {
            for (int i=0; i<ports.length; i++) {
                if (ports[i] instanceof AnnotCapable) {
                    ((AnnotCapable)ports[i]).setAnnotationItems(items, visible);
                }
                if(ports[i] instanceof XpViewport && XpReferenceImageApp.isRefPortOn((XpViewport)ports[i])){
                    Capable cpb = XpReferenceImageApp.getCapable((XpViewport)ports[i], AnnotCapable.class.getName());
                    if(cpb != null){
                        ((AnnotCapable)cpb).setAnnotationItems(items, visible);
                    }
                }
            }
        }
    }
    public void setAnnotationVisible(boolean visible) {
        JComponent[] ports = getAllPorts();
        if (ports != null) {
            for (int i=0; i<ports.length; i++) {
                if (ports[i] instanceof AnnotCapable) {
                    ((AnnotCapable)ports[i]).setAnnotationVisible(visible);
                }
                if(ports[i] instanceof XpViewport && XpReferenceImageApp.isRefPortOn((XpViewport)ports[i])){
                    Capable cpb = XpReferenceImageApp.getCapable((XpViewport)ports[i], AnnotCapable.class.getName());
                    if(cpb != null){
                        ((AnnotCapable)cpb).setAnnotationVisible(visible);
                    }
                }
            }
        }        
    }
    
    /**
     * Reads the cursor state from the selected port, while setReportCursorVisible changes it on
     * every port.
     */
    public boolean isReportCursorVisible() {
        if (this.getSelectedPort() instanceof XpReportCursorCapable) {
            XpReportCursorCapable repCap = (XpReportCursorCapable)this.getSelectedPort();
            return repCap.isReportCursorVisible();
        }
        
        return false;
    }
    public void setReportCursorVisible(boolean onOff) {
        JComponent[] ports = getAllPorts();
        if (ports != null) {
            for (int i=0; i<ports.length; i++) {
                if (ports[i] instanceof XpReportCursorCapable) {
                    XpReportCursorCapable repCap = (XpReportCursorCapable)ports[i];
                    repCap.setReportCursorVisible(onOff);
                }
            }
        }     
        
    }

    @Override
    public void setCvCPI(XpCPI cpi) {
        // The selected port gets the CPI only if it is XpCPICapable.
        if (this.getSelectedPort() instanceof XpCPICapable) {
            ((XpCPICapable) this.getSelectedPort()).setCvCPI(cpi);
        }
    }

    /**
     * Creates the control with its public no-argument constructor. An OnPortControl is told to
     * listen to opPanel and is given this screen as its Capable. The control is then added to
     * opPanel and recorded by its class, and creation failures are ignored without a message.
     */
    public void addPortControl(Class onPortComp, Object location) {
        try {
            java.awt.Component c = (Component)onPortComp.getConstructor().newInstance();
            if(c != null){
                if(c instanceof OnPortControl){
                    OnPortControl pp = (OnPortControl) c;
                    pp.listenTo(opPanel);
                    pp.setCapable(this);
                }
                // location is the constraint passed to opPanel's layout manager, which
                // setOnPortLayoutManager can replace.
                opPanel.add(c, location);
                onPortMap.put(onPortComp, c);
            }
        } catch (InstantiationException ex) {
        } catch (IllegalAccessException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (InvocationTargetException ex) {
        } catch (SecurityException ex) {
        } catch (NoSuchMethodException ex) {
        }
    }
    
    /**
     * Removes the instance recorded for that class, and a class that was never recorded is
     * ignored.
     */
    public void removePortControl(Class onPortComp) {
        Component c = (Component) onPortMap.get(onPortComp);
        if(c != null){
            opPanel.remove(c);
            onPortMap.remove(onPortComp);
        }
    }
    
    
    /**
     * Sets the layout manager of the on-port control panel
     * @param layoutMgrClass the layout manager class, created with its no-argument constructor
     */
    public void setOnPortLayoutManager(Class layoutMgrClass) {
        // The layout class needs a public no-argument constructor. On failure, opPanel's layout is
        // left unchanged and no message is given.
        try {
            LayoutManager lm = (LayoutManager)layoutMgrClass.getConstructor().newInstance();
            if(lm != null){
                opPanel.setLayout(lm);
            }
        } catch (NoSuchMethodException ex) {
        } catch (SecurityException ex) {
        } catch (InvocationTargetException ex) {
        } catch (IllegalArgumentException ex) {
        } catch (IllegalAccessException ex) {
        } catch (InstantiationException ex) {
        }
    }
    
    /**
     * Delegates registered through setCapable, keyed by interface name. getCapable checks them
     * before anything else.
     */
    private Map<String, Capable> capables = new HashMap<String, Capable>();
    
    /**
     * The delegate is stored when it reports the interface through its own getCapable, or else
     * when it is an instance of the named type. An unknown type name is printed and nothing is
     * stored, and a later call with the same name replaces the earlier delegate.
     */
    public void setCapable(String capableIFName, Capable capable){
        if(capable.getCapable(capableIFName) != null){
            capables.put(capableIFName, capable);
            return;
        }
        try {
            Class cl = Class.forName(capableIFName);
            if(cl.isAssignableFrom(capable.getClass()) && cl.isInstance(capable)){
                capables.put(capableIFName, capable);
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Looks up a capability in three steps: a delegate from setCapable, then this screen itself if
     * it implements the named type, then the selected port's own getCapable. Example: asking for
     * the SelectionCapable type with no delegate returns this screen, so the selected port is
     * never consulted for types this class implements. Returns null when all three steps fail.
     */
    public Capable getCapable(String capableIFName) {
        if(capables.get(capableIFName) != null){
            return capables.get(capableIFName);
        }
        try {
            Class cl = Class.forName(capableIFName);
            if(cl.isAssignableFrom(this.getClass()) && cl.isInstance(this)){
                return this;
            }
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        JComponent port = getSelectedPort();
        if (port instanceof Capable) {
            // May return a capability of the reference image component, because getSelectedPort
            // can substitute it.
            return ((Capable)port).getCapable(capableIFName);
        }
        return null;
    }

}
