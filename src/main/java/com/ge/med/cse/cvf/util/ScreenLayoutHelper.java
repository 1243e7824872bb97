package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Keeps one series displayer per screen port and rebuilds the ports whenever the screen reports a
 * layout change.
 */
public class ScreenLayoutHelper extends MouseAdapter implements PropertyChangeListener {
    /**
     * The XPscreen which this listener is listening for layout events.
     */
    XPscreen screen_ = null;
    
    /**
     * Maps the 1-based port position with the series displayer shown at that position.
     * 
     * the ordering should be conisdered by client based on PlaceHolderKey set on series displayer client property
     */
    protected Map<Integer, CvSeriesDisplayer> sdMap = new HashMap<Integer, CvSeriesDisplayer>();
    
    private static final Logger logger = Logger.getLogger(ScreenLayoutHelper.class.getName());
    
    private static ScreenLayoutHelper instance = null;
    
    /**
     * The clientproperty key to determine the placeholder position of the series displayer
     */
    protected final static String PLACE_HOLDER_KEY = "PLACE_HOLDER_KEY";

    /**
     * Get an instance of ScreenLayoutHelper
     * 
     * This method behaves as a singleton for given context. If user wants to reset the state of the instance,
     * removeAll method of this instance must be called before getting a new instance.
     * 
     * @return ScreenLayoutHelper instance
     */
    public static ScreenLayoutHelper getInstance() {
        // Not synchronised; it is meant to be called from one thread, such as the event thread.
        return (instance == null ? instance = new ScreenLayoutHelper() : instance);
    }
    
    /**
     * Private constructor for a singleton
     */
    private ScreenLayoutHelper() {
        
    }
    
    private HashMap<String, XPscreenLayout> configuredLayouts = null;
    
    public HashMap<String, XPscreenLayout> getConfiguredLayouts() {
        if (configuredLayouts == null) {
            configuredLayouts = new LinkedHashMap<String, XPscreenLayout>();
            // Throws NullPointerException if the "layouts" property is missing; names are not
            // trimmed after the split, so "a, b" looks up " b".
            String[] layouts = CvPropertiesManager.getProperties().getProperty("layouts").trim().split(",");
            for (int i = 0; i < layouts.length; i++) {
                // LinkedHashMap keeps the configured order of the layouts.
                configuredLayouts.put(layouts[i], new XPscreenLayout(CvPropertiesManager.getProperties()
                        .getProperty(layouts[i])));
            }
        }
        return configuredLayouts;
    }
    
    private HashMap<XPscreenLayout, Dimension[]> configuredVPFormats = null;
    
    /**
     * Formats are keyed by the layout objects from getConfiguredLayouts, so a layout built
     * elsewhere finds nothing unless XPscreenLayout defines equals and hashCode.
     */
    public Dimension[] getViewportFormats(XPscreenLayout layout) {
        if (configuredVPFormats == null) {
            configuredVPFormats = new LinkedHashMap<XPscreenLayout, Dimension[]>();
            HashMap<String, XPscreenLayout> layouts = getConfiguredLayouts();
            Iterator<String> it = layouts.keySet().iterator();
            while (it.hasNext()) {
                String l = it.next();
                String val = CvPropertiesManager.getProperty(l + ".vpformat");
                if (val != null) {
                    // tokens come in [row,col] pairs
                    StringTokenizer st = new StringTokenizer(val, ",][");
                    // For example "[2,1],[1,2]" gives 4 tokens and 2 formats; an odd count of
                    // tokens makes nextToken throw.
                    Dimension[] formats = new Dimension[st.countTokens() / 2];
                    int n = 0;
                    while (st.hasMoreElements()) {
                        int row = Integer.parseInt(st.nextToken());
                        int col = Integer.parseInt(st.nextToken());
                        // Dimension takes width first, so col is width and row is height.
                        formats[n] = new Dimension(col, row);
                        n++;
                    }
                    configuredVPFormats.put(layouts.get(l), formats);
                }
            }
        }
        return configuredVPFormats.get(layout);
    }
    
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        
        if (evt.getPropertyName() != null && evt.getPropertyName().equalsIgnoreCase("layout_changed")) {
            XPscreenLayout oldLayout = (XPscreenLayout) evt.getOldValue();
            XPscreenLayout newLayout = (XPscreenLayout) evt.getNewValue();
            
            // The first layout event has no old layout and is ignored; init has already set up the
            // 1x1 layout.
            if (oldLayout != null) {
                doLayout(oldLayout, newLayout);
            }
            
        }
    }
    
    /**
     * Fetch the screen object
     * @return XPscreen Screen on which layout manipulation is done
     */
    public XPscreen getScreen() {
        return screen_;
    }
    
    /**
     * Set the screen on which layout manipulation has to be done
     * @param scrn XPscreen Screen on which layout manipulation has to be done
     */
    public void setScreen(XPscreen scrn) {

        // Setting the same screen again must not run init again, which would add a second
        // placeholder.
        if (screen_ == scrn) {
            return;
        }
        
        logger.log(Level.INFO, "Screen refrence set");
        screen_ = scrn;
        init();
        // Removing first stops the listener from being registered twice.
        screen_.removePropertyChangeListener(this);
        screen_.addPropertyChangeListener("layout_changed", this);
        logger.log(Level.INFO, "Screen refrence set");
    }
    
    /**
     * Screen port selection implementation.
     * 
     * If user clicks on an empty place holder series displayer on screen then fire a component selection
     * property change event
     */
    @Override
    public void mousePressed(MouseEvent e) {
        if (e.getComponent() instanceof CvSeriesDisplayer
                && ((CvSeriesDisplayer) e.getComponent()).getNumFrames() == 0) {
            // Throws if the component has no PLACE_HOLDER_KEY; the displayers created here always
            // set it.
            Integer clientCode = (Integer) ((JComponent) e.getSource()).getClientProperty(PLACE_HOLDER_KEY);
            ((JComponent) e.getSource()).firePropertyChange("ComponentSelection", -1,
                    clientCode.intValue());
        }
    }
    
    /**
     * Initial of the ScreenLayoutHelper instance gets called the first time the screen is set. 
     */
    protected void init() {
        // The first placeholder gets the same mouse listener as the ones added in doLayout.
        CvSeriesDisplayer serDisp = new CvSeriesDisplayer();
        serDisp.addMouseListener(this);
        serDisp.putClientProperty(PLACE_HOLDER_KEY, new Integer(0));
        getScreen().setLayout(XPscreenLayout.layout1x1());
        getScreen().addPort(serDisp, 0);
        // sdMap keys are 1-based while PLACE_HOLDER_KEY and port indexes are 0-based.
        sdMap.put(1, serDisp);
    }
    
    /**
     * Do layout of series displayer and replot them on the new layout.
     *
     * @param oldlayout Old layout on screen
     * @param newlayout New layout to be used
     */
    protected void doLayout(XPscreenLayout oldlayout, XPscreenLayout newlayout) {
        
        int oldPorts = oldlayout.getNoOfPorts();
        int newPorts = newlayout.getNoOfPorts();
        
        boolean needNewPorts = (oldPorts < newPorts);
        if (needNewPorts) {
            for (int i = oldPorts; i < newPorts; i++) {
                CvSeriesDisplayer serDisp = new CvSeriesDisplayer();
                serDisp.addMouseListener(this);
                serDisp.putClientProperty(PLACE_HOLDER_KEY, new Integer(i));
                sdMap.put(i + 1, serDisp);
            }
        }
        else {
            // Removes displayers from the highest port down, so the map keys stay contiguous from
            // 1.
            for (int i = oldPorts; i > newPorts; i--) {
                CvSeriesDisplayer sd = sdMap.remove(i);
                sd.dispose();
                sd.removeMouseListener(this);
            }
        }
        
        getScreen().clearScreen();
        getScreen().setLayout(newlayout);
        
        CvSeriesDisplayer sd1 = sdMap.get(1);
        // sd1 is used to take up the entire screen/Viewport; store its vpformat needed during reversing back
        if (oldPorts == 1) {
            sd1.putClientProperty("PREVIOUS_VP_FORMAT", new Dimension(sd1.getCols(), sd1.getRows()));
        }
        
        Dimension[] dims = getViewportFormats(newlayout);
        
        if (newPorts == 1) {
            // A saved grid takes priority over the configured format for the one-port layout.
            Dimension dim = (Dimension) sd1.getClientProperty("PREVIOUS_VP_FORMAT");
            if (dim != null) {
                sd1.setRowCol(dim.height, dim.width);
            }
            else if (dims != null && dims.length > 0) {
                sd1.setRowCol(dims[0].height, dims[0].width);
            }
            
            getScreen().addPort(sd1, 0);
        }
        else {
            for (int i = 0; i < newPorts; i++) {
                CvSeriesDisplayer sd = sdMap.get(i + 1);
                // Ports beyond the configured formats keep their current row and column counts.
                if (dims != null && i < dims.length) {
                    sd.setRowCol(dims[i].height, dims[i].width);
                }
                
                getScreen().addPort(sd, i);
            }
        }
        
        getScreen().revalidate();
        
        // Deferred until after revalidate so the first port is laid out before it is selected.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                sdMap.get(1).setComponentSelection(0);
            }
        });
        
    }

    private List<CvSeriesDisplayer> sdList = new Vector<CvSeriesDisplayer>();
    
    /**
     * When ports were added, selects the first empty port; when ports were removed, selects the
     * last port that holds images.
     */
    protected void selectNeedePort(boolean newPortAdded) {
        //newPortAdded is true when ports were added to the layout
        //                false when ports were removed
        sdList.clear();
        Component[] childs = getScreen().getComponents();
        
        for( Component child: childs) {
        	if (child instanceof CvSeriesDisplayer) {
        		sdList.add((CvSeriesDisplayer) child);
        	}
        }
        
        // sort the sd list by place holder position
        Collections.sort(sdList, new NumberComparator());

        if (newPortAdded) {
            for (int i = 0; i < sdList.size(); i++) {
                CvSeriesDisplayer sdToCheck = sdList.get(i);
                if (sdToCheck.getNumberMedicalImages() <= 0) {
                    Integer clientCode = (Integer) sdToCheck.getClientProperty(PLACE_HOLDER_KEY);
                    sdToCheck.firePropertyChange("ComponentSelection", -1, clientCode.intValue());
                    break;
                }
            }
        }
        else {
            for (int i = sdList.size(); i > 0; i--) {
                CvSeriesDisplayer sdToCheck = sdList.get(i - 1);
                if (sdToCheck.getNumberMedicalImages() > 0) {
                    Integer clientCode = (Integer) sdToCheck.getClientProperty(PLACE_HOLDER_KEY);
                    sdToCheck.firePropertyChange("ComponentSelection", -1, clientCode.intValue());
                    break;
                }
            }
        }
        getScreen().repaint();
    }

    /**
     * Removes all components and dispose all series displayer instances; called to destroy the
     * ScreenLayoutHelper instance
     */
    public void removeAll() {

        int size = sdMap.size();
        
        // Assumes keys 1..size are all present; a gap would leave sd null and throw.
        for (int i = 1; i <= size; i++) {
            CvSeriesDisplayer sd = sdMap.remove(i);
            sd.setImages(new DMImage[0]);
            sd.removeMouseListener(this);
            sd.dispose();
        }
        sdMap.clear();
        if (screen_ != null) {
            screen_.removePropertyChangeListener("layout_changed", this);
        }
        // Clearing the instance makes the next getInstance build a fresh helper.
        instance = null;
    }
    
    /**
     * Number Comparator based on getClientProperty(ScreenLayoutHelper.PLACE_HOLDER_KEY)
     * 
     * compare the number based on client property PLACE_HOLDER_KEY
     */
    class NumberComparator implements Comparator<CvSeriesDisplayer> {
        public int compare(CvSeriesDisplayer sd1, CvSeriesDisplayer sd2) {

            Integer sd1Val = (Integer) sd1.getClientProperty(PLACE_HOLDER_KEY);
            Integer sd1Va2 = (Integer) sd2.getClientProperty(PLACE_HOLDER_KEY);

            // Throws if either displayer has no PLACE_HOLDER_KEY.
            return sd1Val.compareTo(sd1Va2);
        }
    }
}
