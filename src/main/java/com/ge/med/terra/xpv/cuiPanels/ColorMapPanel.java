/*
 * Shows a combo box of named color tables, each drawn as a small preview strip, and applies the
 * chosen table to the component returned by getCapable, recording its name in that component's
 * "colorMap" client property. The selection follows that property: setScreen reads it from the
 * selected port, and viewPortListener, registered on the screen, reselects the matching entry on
 * "colorMap" and "parent_port_changed" events. In setScreen and on "parent_port_changed",
 * cmapSelectionListener is detached while the selection changes, so showing a stored value does
 * not apply it again. A hidden alpha slider is shown only when the fusion pixel combiner is a
 * SimpleAlphaCombiner, and then sets its blend weight.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.FusionCapable;
import com.ge.med.terra.jami.SimpleAlphaCombiner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwColorMapList2;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.SubTitlePanel;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ColorMapPanel extends XPcaAutoControlPanel implements ChangeListener {

    static ResourceBundle res =  CuiPanelResources.STRING_RESOURCES;

    /**
     * Icon showing a preview strip of a named color table.
     */
    public class ColorMapLabel implements Icon, SwingConstants {

        /**
         * Color table from XPutil for this name; paintIcon draws nothing when it is null or empty.
         */
        int[] cmap;
        String color;

        public ColorMapLabel(String color) {
            cmap = XPutil.getColorTable(color);
            this.color = color;
        }

        public String getColor() {
            return this.color;
        }

        @Override
        public int getIconWidth() {
            // The fixed 50x20 size also sizes the strip in paintIcon: 50 one-pixel columns, each
            // 13 pixels high.
            return 50;
        }

        @Override
        public int getIconHeight() {
            return 20;
        }

        @Override
        public void paintIcon(Component c, Graphics g, int x, int y) {
            if (cmap == null || cmap.length == 0) {
                return;
            }
            Graphics2D g2 = (Graphics2D) g;
            g2.setColor(Color.black);
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Moves the origin 5 pixels right of the given position; the strip itself starts 3
            // pixels below y.
            g.translate(x + 5, y);
            int w = this.getIconWidth();
            int h = this.getIconHeight() - 7;
            for (int i = 0; i < w; i++) {
                // Maps column i to a table position scaled by 1000 in integer math, running from
                // the end of the table at the left to index 0 at the right. With a 256-entry
                // table, i = 0 gives cc = 980 and index 250, and i = 49 gives cc = 0 and index 0.
                // cc never reaches 1000, so the index stays below cmap.length.
                int cc = 1000 * (w - i - 1) / w;
                g.setColor(new Color(cmap[cmap.length * cc / 1000]));
                g.fillRect(i, 3, 1, h);
            }
        }
    }
    /**
     * Name-to-icon map holding the same ColorMapLabel instances that are put in cmapList, so a
     * stored color name turns back into the exact combo item to select; a name not in the map
     * yields null.
     */
    private HashMap cmapIndex = new HashMap();

    public ColorMapPanel() {
        super();
        // Prints a trace line to standard output when the panel is added to or removed from an
        // ancestor.
        addAncestorListener(new AncestorListener() {

            public void ancestorAdded(AncestorEvent event) {
                System.out.println(".ancestorAdded()");
            }

            public void ancestorMoved(AncestorEvent event) {
            }

            public void ancestorRemoved(AncestorEvent event) {
                System.out.println(".ancestorRemoved()");
            }
        });

        setBackground(null);
        subTitlePanel.setTitle(res.getString("ColorMapPanel.title"));

        super.setTitle(res.getString("ColorMapPanel.title"));



        // The renderer shows each ColorMapLabel as its icon, with its name as the text.
        cmapList.setRenderer(new ComboBoxRenderer());

        // Keys equal the name given to each ColorMapLabel, which getColor returns, so values
        // stored in the "colorMap" client property match these keys.
        cmapIndex.put("none", new ColorMapLabel("none"));
        cmapIndex.put("blue", new ColorMapLabel("blue"));
        cmapIndex.put("colder", new ColorMapLabel("colder"));
        cmapIndex.put("cool", new ColorMapLabel("cool"));
        cmapIndex.put("gray", new ColorMapLabel("gray"));
        cmapIndex.put("hot", new ColorMapLabel("hot"));
        cmapIndex.put("hotter", new ColorMapLabel("hotter"));
        cmapIndex.put("isocontour", new ColorMapLabel("isocontour"));
        cmapIndex.put("prism", new ColorMapLabel("prism"));
        cmapIndex.put("rainbow", new ColorMapLabel("rainbow"));
        cmapIndex.put("thermal", new ColorMapLabel("thermal"));

        // Items are added before jbInit attaches cmapSelectionListener, so the selection made
        // while the list is filled applies nothing to the view.
        cmapList.addItem(cmapIndex.get("none"));
        cmapList.addItem(cmapIndex.get("blue"));
        cmapList.addItem(cmapIndex.get("colder"));
        cmapList.addItem(cmapIndex.get("cool"));
        cmapList.addItem(cmapIndex.get("gray"));
        cmapList.addItem(cmapIndex.get("hot"));
        cmapList.addItem(cmapIndex.get("hotter"));
        cmapList.addItem(cmapIndex.get("isocontour"));
        cmapList.addItem(cmapIndex.get("prism"));
        cmapList.addItem(cmapIndex.get("rainbow"));
        cmapList.addItem(cmapIndex.get("thermal"));


        // clear the key bindings active while a child of the combo box has focus
        cmapList.setInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());
        // Layout and listener wiring; any exception is only printed, leaving the panel partly
        // built.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        setIcon(CuiPanelUtils.getIcon("COLORMAP_ICO"));
        panel.setLayout(new BorderLayout());
        subPanel.setLayout(new BorderLayout());
        label.setBorder(border);

        label.setText(res.getString("ColorMapPanel.colormap_text"));
        subTitlePanel.setLayout(new GridBagLayout());
        cmapList.setPreferredSize(new Dimension(24, 28));

        panel.add(subPanel, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        // The panel itself holds subTitlePanel, which also gets an XPwColorMapList2 below.
        add(subTitlePanel, BorderLayout.CENTER);

        subPanel.add(label, BorderLayout.CENTER);
        subPanel.add(cmapList, BorderLayout.SOUTH);
        subTitlePanel.add(new XPwColorMapList2());

        cmapList.addActionListener(cmapSelectionListener);

        // Labels mark both ends of the slider's default 0 to 100 range: 0 for anatomy, 100 for the
        // processed image.
        htLabel.put(new Integer(0), new JLabel("Anatomy"));
        htLabel.put(new Integer(100), new JLabel("Processed"));
        jsAlphaVal.setLabelTable(htLabel);
        jsAlphaVal.setPaintLabels(true);
        alphaPanel.add(jsAlphaVal);
        jsAlphaVal.addChangeListener(this);
        // Hidden by default, and it stays hidden when no FusionCapable is found.
        jsAlphaVal.setVisible(false);
        FusionCapable fc = (FusionCapable) getCapable(FusionCapable.class.getName());
        if (fc == null) {
            return;
        }
        jsAlphaVal.setVisible(fc.getPixelCombiner() instanceof SimpleAlphaCombiner);
    }

    @Override
    public void setScreen(XPscreen screen) {
        // A null screen is ignored and the current one is kept.
        if (screen == null) {
            return;
        }
        super.setScreen(screen);

        // Removing before adding keeps viewPortListener registered once, however often setScreen
        // is called.
        getScreen().removePropertyChangeListener(viewPortListener);
        getScreen().addPropertyChangeListener(viewPortListener);
        // With the action listener detached, selecting the port's stored color only updates the
        // combo and does not call applyColorMap.
        cmapList.removeActionListener(cmapSelectionListener);
        final JComponent selectedPort = screen_.getSelectedPort();
        if (selectedPort != null && selectedPort.getClientProperty("colorMap") != null) {
            cmapList.setSelectedItem(cmapIndex.get(selectedPort.getClientProperty("colorMap")));
        }
        cmapList.addActionListener(cmapSelectionListener);
    }
    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("colorMap")) {
                ColorMapCapable cmc = (ColorMapCapable) getCapable(ColorMapCapable.class.getName());
                if (cmc != null) {
                    String cmap = (String) ((JComponent) cmc).getClientProperty("colorMap");
                    // Reselects only when the stored name differs from the current item; the
                    // action listener stays attached here, so such a change runs applyColorMap
                    // again with that name.
                    if (cmap != null && ((ColorMapPanel.this.cmapList.getSelectedItem() == null)
                            || !((ColorMapLabel) ColorMapPanel.this.cmapList.getSelectedItem()).getColor().equals(cmap))) {
                        cmapList.setSelectedItem(cmapIndex.get(cmap));
                    }
                }
            }
            if (evt.getPropertyName().equals("parent_port_changed")) { // parent port/image changed
                ColorMapCapable cmc = (ColorMapCapable) getCapable(ColorMapCapable.class.getName());
                if (cmc != null) {
                    cmapList.removeActionListener(cmapSelectionListener);
                    String cmap = (String) ((JComponent) cmc).getClientProperty("colorMap");
                    if (cmap != null && (cmapList.getSelectedItem() == null || !((ColorMapLabel) cmapList.getSelectedItem()).getColor().equals(cmap))) {
                        cmapList.setSelectedItem(cmapIndex.get(cmap));
                    } else if (cmap == null) {
                        cmapList.setSelectedItem(cmapIndex.get("none"));
                    }
                    cmapList.addActionListener(cmapSelectionListener);
                }
            }
        }
    };

    @Override
    public void updateUI() {
        super.updateUI();
        // Checks slider visibility again on every UI update, using the same rule as jbInit.
        FusionCapable fc = (FusionCapable) getCapable(FusionCapable.class.getName());
        if (fc == null) {
            return;
        }
        jsAlphaVal.setVisible(fc.getPixelCombiner() instanceof SimpleAlphaCombiner);
    }
    SubTitlePanel subTitlePanel = new SubTitlePanel();
    JPanel panel = new JPanel();
    JPanel subPanel = new JPanel();
    JLabel label = new JLabel();
    JComboBox cmapList = new JComboBox();
    Border border = BorderFactory.createEmptyBorder(0, 0, 5, 0);
    JPanel alphaPanel = new JPanel();
    /**
     * Alpha slider read by stateChanged; its maximum is the divisor for the blend weight.
     */
    JSlider jsAlphaVal = new JSlider();
    Hashtable htLabel = new Hashtable();

    /**
     * One renderer instance serves every cell and returns itself, so each call resets the colors,
     * text and icon for the value being drawn.
     */
    public class ComboBoxRenderer extends JLabel implements ListCellRenderer {

        public ComboBoxRenderer() {
            super();
            setOpaque(true);
            setIconTextGap(10);
            setHorizontalAlignment(SwingConstants.LEFT);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            if (isSelected) {
                setBackground(UIManager.getColor("P8"));
                setForeground(list.getSelectionForeground());
            } else {
                setBackground(UIManager.getColor("P7"));
                setForeground(list.getForeground());
            }
            if (value instanceof ColorMapLabel) {
                ColorMapLabel label = (ColorMapLabel) value;
                this.setText(label.getColor());
                this.setIcon(label);
            } else if (value instanceof String) {
                this.setText((String) value);
                this.setIcon(null);
            }

            return this;
        }
    }

    /**
     * Stores the name on the target component before applying it, so setScreen and
     * viewPortListener can read it back later; the end line is logged only when a ColorMapCapable
     * is found.
     */
    private void applyColorMap(String color) {
        TransactionLogName tln = new TransactionLogName("TID=SD_colorMap_" + color);
        logger.log(Level.FINEST, "{0} begin", tln);
        ColorMapCapable cmc = (ColorMapCapable) getCapable(ColorMapCapable.class.getName());
        if (cmc != null) {
            ((JComponent) cmc).putClientProperty("colorMap", color);
            DisplayColorModelUtils.applyColorMap(cmc, color);
            logger.log(Level.FINEST, "{0} end", tln);
        } else {
            logger.log(Level.SEVERE, "{0} SEV5 Not ColorMapCapable", tln);
        }
    }

    /**
     * Records "none", which is a key in cmapIndex, so reading the property back selects the "none"
     * entry.
     */
    private void clearColorMap() {
        TransactionLogName tln = new TransactionLogName("TID=SD_colorMap_None");
        logger.log(Level.FINEST, "{0} begin", tln);
        ColorMapCapable cmc = (ColorMapCapable) getCapable(ColorMapCapable.class.getName());
        if (cmc != null) {
            ((JComponent) cmc).putClientProperty("colorMap", "none");
            DisplayColorModelUtils.unapplyColorMap(cmc);
            logger.log(Level.FINEST, "{0} end", tln);
        } else {
            logger.log(Level.SEVERE, "{0} SEV5 Not ColorMapCapable", tln);
        }
    }

    @Override
    public void stateChanged(ChangeEvent ce) {
        FusionCapable fc = (FusionCapable) getCapable(FusionCapable.class.getName());
        // Applies only when the fusion view's combiner is a SimpleAlphaCombiner; otherwise slider
        // moves have no effect.
        if (fc != null && (fc.getPixelCombiner() instanceof SimpleAlphaCombiner)) {
            int val = jsAlphaVal.getValue();
            // Blend weight is value over maximum, taking the minimum as 0: with the default range,
            // a value of 40 gives alpha 0.4.
            double dval = (double) val / (double) jsAlphaVal.getMaximum();
            ((SimpleAlphaCombiner) fc.getPixelCombiner()).setAlpha(dval);
            fc.repaint();
        }
    }
    ActionListener cmapSelectionListener = new ActionListener() {

        public void actionPerformed(ActionEvent ae) {
            Object obj = ((JComboBox) ae.getSource()).getSelectedItem();
            // Every list item is a ColorMapLabel, including "none", so picking "none" calls
            // applyColorMap("none"). clearColorMap runs only when the selection is null or another
            // kind of object, for example after setSelectedItem with a name that is missing from
            // cmapIndex.
            if (obj instanceof ColorMapLabel) {
                String color = ((ColorMapLabel) obj).getColor();
                applyColorMap(color);
            } else {
                clearColorMap();
            }
        }
    };
    private final Logger logger = Logger.getLogger(getClass().getName());
}
