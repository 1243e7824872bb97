/*
 * Shows a list of color maps, each drawn as a small color bar with a localized name, and applies
 * the chosen map to the image on the attached screen. setProperties fills the list model and two
 * lookup maps from parallel English and localized color lists. The renderer reads the first map
 * for display text, and the selection handler reads the second to get the English name it acts on.
 * A screen property listener moves the selection to match the map already applied. The list UI is
 * built in the constructor, or on the first panelStart when the isLazyLoading property is true.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XpColorMapPanel extends XPcaAutoControlPanel {
	/**
	 * Shared by all instances; supplies the localized color-name list and the "none" suffix shown
	 * on the gray row.
	 */
	static ResourceBundle res = CvUtils.getResourceBundle();
    
    /**
     * English color name to localized text, filled in setProperties and read by the renderer for
     * each cell's label.
     */
    private HashMap cmapIndex1 = new HashMap();
    /**
     * Maps each ColorMapLabel list element to its English name. ColorMapLabel does not override
     * equals or hashCode, so keys match by identity and only the exact objects placed in the model
     * resolve.
     */
    private HashMap cmapIndex2 = new HashMap();
	com.ge.med.terra.xpv.ui.SubTitlePanel subTitlePanel = new com.ge.med.terra.xpv.ui.SubTitlePanel();
	JList cmapList = new JList();
	DefaultListModel model = new DefaultListModel();
	boolean flipflop = true;
    int preIndex = 0;
    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    /**
     * Set once jbInit has run, so the UI is built a single time whether that happens eagerly or
     * lazily.
     */
    boolean uiIntiated = false;

    /**
     * Constructor for the XpColorMapPanel object
     */
    public XpColorMapPanel() {
		TransactionLogName tln = new TransactionLogName("TID=CreateColorMapPanel");
		logger.log(Level.FINE, "{0} begin Creating ColorMap Panel", tln);
        setName("XpColorMapPanel");
        setIcon(CvUtils.getIcon("XP_COLOR_MAP_ICON"));
		
        // Acts only on the final selection, not while it is still adjusting, so dragging across
        // rows applies one map at the end.
        cmapList.addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                	 this_valueChanged(e);
                }
            }

        });
        // With isLazyLoading false (the default) the UI is built here; otherwise building waits
        // for panelStart. The flag is set even if jbInit throws, so the build is not tried again.
        if(!CvPropertiesManager.getBoolean("isLazyLoading", false)){
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        uiIntiated = true;
        }
		logger.log(Level.FINE, "{0} end Creating ColorMap Panel", tln);
    }

    @Override
    public void panelStart() {
          super.panelStart();
          // Lazy path: builds the UI on the first start only and then applies the background color
          // from the "P9" UI key.
          if(CvPropertiesManager.getBoolean("isLazyLoading", false)){
        if (uiIntiated == false) {
          try {
            jbInit();
          }catch (Exception ex) {
          	ex.printStackTrace();
          }
          CvUtils.updateBackground(this, UIManager.getColor("P9"));
          uiIntiated = true;
        }      
        }
    }

    /**
     * This method gets called when the value of the list is changed.
     *
     * @param e  This is the ListSelectionEvent
     */
    void this_valueChanged(ListSelectionEvent e) {
        // Returns early when the screen has no color-map capability, or when nothing is selected
        // (a null selected value finds no name in cmapIndex2).
        ColorMapCapable cmc = (ColorMapCapable) getScreen().getCapable(ColorMapCapable.class.getName());

        if (cmc == null) {
            return;
        }

        String cname = (String) cmapIndex2.get(cmapList.getSelectedValue());
        if (cname == null) {
            return;
        }
        // Inverse gray loads no table. It flips the window-level inversion flag, so each time this
        // row becomes the selection the inversion toggles and the color map is left as it was.
        if (cname.equalsIgnoreCase("inverse gray")) {
            WindowLevelCapable wlc = (WindowLevelCapable) (getScreen().getCapable(WindowLevelCapable.class.getName()));
            if (wlc != null) {
                wlc.setVideoInverted(!wlc.isVideoInverted());
            }
        } else if (cname.equalsIgnoreCase("gray") || cname.equalsIgnoreCase("none")) {
            cmc.setColorMap(null);

        } else {
            // A named table is applied only when the capability is also a FrameCapable whose frame
            // exists and has measurements CvUtils reports as valid. Otherwise the row is selected
            // but the image does not change.
            if (cmc instanceof FrameCapable) {
                FrameCapable fc = (FrameCapable) cmc;
                if ((fc.getFrame() != null) && CvUtils.measurementsValid(fc.getFrame())) {
                    cmc.setColorMap(XPutil.getColorTable(cname));
                }
            }
        }
    }

    /**
     * Builds the color map list and lays out the panel.
     *
     * @throws Exception  if the UI cannot be initialized
     */
    private void jbInit() throws Exception {

    	// A null background makes the panel show its parent's background.
    	setBackground(null);

        cmapList.setCellRenderer(new JListRenderer());
        cmapList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // This has an effect only if the model already holds entries; JList ignores an index
        // beyond its size.
        cmapList.setSelectedIndex(0);
        cmapList.setName("COLOR_MAP_LIST");
        this.setLayout(new BorderLayout());
        // Vertical scrolling only. The fixed 200x222 preferred size inside a FlowLayout keeps the
        // list at that size at the top of the panel instead of stretching it.
        JScrollPane JSPane = new JScrollPane(cmapList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        JSPane.setPreferredSize(new Dimension(200, 222));
        JPanel pane = new JPanel(new FlowLayout());
        pane.add(JSPane);
        this.add(pane, BorderLayout.NORTH);
    }

    /**
     * Selects the list entry matching the color map applied on the screen.
     */
    private void updateColorMap() {
        // Finds the applied map's name by comparing the applied int table element by element with
        // the table for each configured name; the first match wins. If nothing matches, colorName
        // stays null, equalsIgnoreCase(null) is false for every row, and the selection is left
        // unchanged.
        ColorMapCapable cmapcp = (ColorMapCapable) screen_.getCapable(ColorMapCapable.class.getName());
        if (cmapcp != null) {
            // first get available list of colorMaps from config file
            String[] toLookup = CvPropertiesManager.getProperty("colorMaps", "").split(",");

            int[] appliedCmap = cmapcp.getColorMap();

            if (appliedCmap != null) {

                String colorName = null;
                for (String cmap : toLookup) {
                    if (Arrays.equals(appliedCmap, XPutil.getColorTable(cmap))) {
                        colorName = cmap;
                        break;
                    }
                }

                // The loop does not stop at a match, so if several rows match, the last one ends
                // up selected. Changing the selection here fires this_valueChanged, which may
                // apply the same table again.
                for (int i = 0; i < model.getSize(); i++) {
                    if (((ColorMapLabel) model.getElementAt(i)).getColor().trim().equalsIgnoreCase(colorName)) {
                        cmapList.setSelectedIndex(i);
                    }
                }
            } else {
                // When no map is applied, the first row of the list is selected.
                cmapList.setSelectedIndex(0);
            }
        }
    }

    /**
     * setScreen method: add property change listener to XPscreen object to listen for changes in screen selection
     *
     * @param screen
     */
    @Override
    public void setScreen(XPscreen screen) {

        // Removing the listener before adding it keeps repeated setScreen calls on the same screen
        // from registering it twice.
        super.setScreen(screen);

        screen.removePropertyChangeListener(vpListener);
        screen.addPropertyChangeListener(vpListener);
    }

    /*
     * vpListener: PropertyChangeListener to listen for component selection, color map and gse changes
     */
    PropertyChangeListener vpListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Component selection resyncs the list only when the layout has more than one port.
            if (evt.getPropertyName().equals("ComponentSelection")) {
                XPscreenLayout layout = getScreen().getScreenLayout();
                if (layout.getNoOfPorts() > 1) {
                    updateColorMap();
                }
            } else if (evt.getPropertyName().equals("COLOR_MAP")) {
                updateColorMap();
            } else if (evt.getPropertyName().equalsIgnoreCase("gse") && !evt.getNewValue().equals("None")) {
                for (int i = 0; i < cmapList.getModel().getSize(); i++) {
                    if ((((ColorMapLabel) (cmapList.getModel().getElementAt(i)))).getColor().equalsIgnoreCase("gray")) {
                        cmapList.setSelectedIndex(i);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Renderer for colormaps. - shows a colorbar
     */
    public class JListRenderer extends JLabel implements
            ListCellRenderer {

        /**
         * Constructor for the JListRenderer object
         */
        public JListRenderer() {
            // Opaque, so the per-cell background set below is actually painted.
            setOpaque(true);
            setIconTextGap(10);
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        /*
         * this is the only method defined by ListCellRenderer. We just
         * reconfigure the Jlabel each time we're called.
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, // value to display
                int index, // cell index
                boolean isSelected, // is the cell selected
                boolean cellHasFocus) {
            // Background colors come from the "P8" (selected) and "P7" UI keys; foreground colors
            // come from the list.
            if (isSelected) {
            	setBackground(UIManager.getColor("P8") );
            	setForeground(list.getSelectionForeground());

            } else {
            	setBackground(UIManager.getColor("P7"));
                setForeground(list.getForeground());
            }

            if (value instanceof ColorMapLabel) {
                ColorMapLabel label = (ColorMapLabel) value;
                String strColor = label.getColor();
                // The localized name is shown with only its first letter in capitals; for example
                // "HOT IRON" becomes "Hot iron". The gray row also gets the localized "none" text
                // in parentheses, because selecting it clears the map.
                String strColor_other_lang = (String) cmapIndex1.get(strColor);
                String firstLetter = strColor_other_lang.substring(0, 1);
                String remainder = strColor_other_lang.substring(1);
                String capitalized = firstLetter.toUpperCase() + remainder.toLowerCase();
                setText(capitalized);
                if(label.getColor().equalsIgnoreCase("gray")){
                	setText(capitalized+ "(" + res.getString("ColorMapPanel.none") + ")");  	
                }
                setIcon(label);
            } else if (value instanceof String) {
                setText((String) value);
                setIcon(null);
            }
            // The same label is returned for every cell, so all text, icon and color properties
            // are set again on each call.
            return this;
        }
    }

    /**
     * Icon that draws a color bar for a named color map.
     */
    public class ColorMapLabel implements Icon, SwingConstants {

        int[] cmap;
        String color;
        /**
         * Only set for inverse gray, where it holds the gray table reversed.
         */
        int[] cmap1;

        /**
         * Constructor for the ColorMapLabel object
         *
         * @param color
         */
        public ColorMapLabel(String color) {

            cmap = XPutil.getColorTable(color);
            this.color = color;

            // The gray table is reversed into cmap1: entry i moves to length-1-i, so in a
            // 256-entry table index 0 lands at 255.
            if (color.equalsIgnoreCase("inverse gray")) {
                cmap = XPutil.getColorTable("gray");
                cmap1 = new int[cmap.length];
                int j = cmap.length - 1;
                for (int i = 0; i < cmap.length; i++) {
                    cmap1[j] = cmap[i];
                    j--;
                }
            }
        }

        /**
         * Gets the color attribute of the ColorMapLabel object
         *
         * @return   The color value
         */
        public String getColor() {
            return color;
        }

        /**
         * Gets the iconWidth attribute of the ColorMapLabel object
         *
         * @return   The iconWidth value
         */
        @Override
        public int getIconWidth() {
            return 50;
        }

        /**
         * Gets the iconHeight attribute of the ColorMapLabel object
         *
         * @return   The iconHeight value
         */
        @Override
        public int getIconHeight() {
            return 20;
        }

        /**
         * Paints the color bar, one column per pixel of icon width.
         *
         * @param c
         * @param g
         * @param x
         * @param y
         */
        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            // Nothing is painted when the table is missing or empty.
            if (cmap == null || cmap.length == 0) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.black);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Moves the origin 5 px right of x. The bar starts 3 px down and is 13 px tall (20 -
            // 7).
            g.translate(x + 5, y);
            int w = getIconWidth();
            int h = getIconHeight() - 7;
            if (color.equalsIgnoreCase("inverse gray")) {
                // Each column i picks a fraction cc in thousandths, so the left columns take the
                // high table indexes. For w=50: i=0 gives cc=980, and a 256-entry table gives
                // index 256*980/1000 = 250; i=49 gives cc=0 and index 0. Because cc is at most
                // 980, the index always stays below the table length.
                for (int i = 0; i < w; i++) {
                    int cc = 1000 * (w - i - 1) / w;
                    g.setColor(new Color(cmap1[cmap1.length * cc / 1000]));
                    g.fillRect(i, 3, 1, h);
                }
            } else {
                for (int i = 0; i < w; i++) {
                    int cc = 1000 * (w - i - 1) / w;
                    g.setColor(new Color(cmap[cmap.length * cc / 1000]));
                    g.fillRect(i, 3, 1, h);
                }
            }
        }

        /**
         * Gets the string representation of this object
         *
         * @return the color value
         */
        public String toString() {
            // Returns the English name with surrounding spaces trimmed.
            return this.getColor().trim();
        }
    }

	@Override
	public void setProperties(Properties properties) {
		// The English list (from the "colorMaps" property) and the localized list (from the
		// bundle) are paired token by token, and the localized list sets how many rows are made.
		// For example, English "gray,rainbow" creates rows whose keys are "gray" and "rainbow",
		// each with the localized token at the same position.
		String color_eng = properties.getProperty("colorMaps");
		String color= res.getString("ColorMapPanel.colorMaps");
		
		StringTokenizer st = new StringTokenizer(color ,",");
		StringTokenizer st_eng = new StringTokenizer(color_eng ,",");
		// The model is rebuilt with new ColorMapLabel objects on every call. Since cmapIndex2
		// matches by identity, only these new objects resolve to names.
		model.clear();
		while (st.hasMoreTokens()) {			
			String colorText =  st.nextToken();
			String colorText_eng =  st_eng.nextToken();
			Object colorVal = new ColorMapLabel(colorText_eng);
			cmapIndex1.put(colorText_eng, colorText);
			cmapIndex2.put(colorVal, colorText_eng);
			model.addElement(colorVal);
        }
		
		/*
		 * The setModel() method associates the specified model as the model for this JList.
		 */
		cmapList.setModel(model);	
	}

	@Override
	public String getTitle() {
		// Both the title and getName return the localized title. Callers of getName therefore
		// never see the name given to setName in the constructor.
		return CvUtils.getResourceBundle().getString("XP_COLOR_MAP_TITLE");
	}

	@Override
	public String getName() {
		return CvUtils.getResourceBundle().getString("XP_COLOR_MAP_TITLE");
	}	
}
