/*
 * Builds a zoom control panel in which a slider, a formatted text field and a row of quick-zoom
 * buttons all drive one zoom value, held on the slider as hundredths (1.0x is 100). Slider changes
 * go through SliderListener, which refreshes the text field and pushes the zoom to the
 * pan/zoom-capable port. The text field and the buttons only move the slider. Screen property
 * events run the other way, through updateZoomSetting, which copies the port's zoom onto the
 * slider with the listener detached. With lazy loading enabled, the UI is built on the first
 * panelStart instead of in the constructor.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.controls.XpZoomSlider;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Control panel that sets the zoom of the selected viewport through a slider,
 * a text field and a row of quick zoom buttons.
 * @see XPcaAutoControlPanel
 */
public class XpZoomPanel extends XPcaAutoControlPanel implements ActionListener {


    /**
     * Slider positions are zoom times 100, so every conversion between slider and zoom multiplies
     * or divides by 100.
     */
    private XpZoomSlider slider = new XpZoomSlider();
    private JFormattedTextField zoomText = new JFormattedTextField();
    private DecimalFormat df = new DecimalFormat("###0.0");
    /**
     * Locale-aware formatter for the tick labels and button captions; actionPerformed parses
     * captions back with this same formatter, so the two must stay paired.
     */
    private NumberFormat numberFormatter = NumberFormat.getNumberInstance(getLocale() );
    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    /**
     * Set once initUI has run; it stops a second build and keeps ComponentSelection events from
     * updating before the UI exists.
     */
    boolean uiIntiated = false;
    public static final double MAX_ZOOM = CvUtils.getMaxZoom();
    public static final double MIN_ZOOM = CvUtils.getMinZoom();

    public XpZoomPanel() {
        setName("XpZoomPanel");
        numberFormatter.setMinimumFractionDigits(1);

        TransactionLogName tln = new TransactionLogName("TID=CreateZoomPanel");
        logger.log(Level.FINE, "{0} begin,Creating ZoomPanel", tln);
        setIcon(CvUtils.getIcon("XP_ZOOM_ICON"));
        // When lazy loading is off the UI is built here; otherwise panelStart builds it.
        if(!CvPropertiesManager.getBoolean("isLazyLoading", false)) {
            initUI();
            uiIntiated = true;
        }
        logger.log(Level.FINE, "{0} end,Creating ZoomPanel", tln);
    }

    @Override
    public void panelStart() {
        super.panelStart();
        // On the lazy path no ComponentSelection update could reach the UI earlier, so the current
        // viewport zoom is copied in right after building.
        if(CvPropertiesManager.getBoolean("isLazyLoading", false) && !uiIntiated) {
            initUI();
            CvUtils.updateBackground(this, UIManager.getColor("P9"));
            updateZoomSetting();
            uiIntiated = true;
        }
    }

    private void initUI() {

        setOpaque(false);
        setLayout(new java.awt.BorderLayout());

        int rows = 0;

        numberFormatter.setMinimumFractionDigits(1);
        JPanel labelPanel = new JPanel();
        JLabel ZoomLabel = new JLabel(CvUtils.getResourceBundle().getString("XP_ZOOM_NAME") + ":");
        labelPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));
        labelPanel.setBorder(new EmptyBorder(0, 2, 0, 5));
        labelPanel.add(ZoomLabel);

        zoomText.setPreferredSize(new java.awt.Dimension(50, 25));
        zoomText.setText(df.format(1.0));
        zoomText.setName("ZOOM_TEXT");
        labelPanel.add(zoomText);

        JPanel sliderPanel = new JPanel();
        sliderPanel.setLayout(new java.awt.BorderLayout());

        slider.removeChangeListener();
        slider.removePropertyChangeListener();
        // slider_listener is the only path from slider movement to the viewport, so it must be
        // attached before the slider is used.
        slider.addChangeListener(slider_listener);
        // Bounds are truncated to int after scaling; for example a maximum zoom of 8.0 gives
        // position 800.
        slider.setMaximum((int) (MAX_ZOOM * 100));
        slider.setMinimum((int) (MIN_ZOOM * 100));
        slider.setValue(100);
        slider.setName("ZOOM_SLIDER");
        // A minor tick every 50 positions means one tick per 0.5x of zoom.
        slider.setMinorTickSpacing(50);

        slider.setPaintTicks(true);
        //disabling the input map,so that it does not interfere with
        //other keys
        slider.setInputMap(javax.swing.JComponent.WHEN_FOCUSED, new javax.swing.InputMap());
        zoomText.addActionListener(listener);
        zoomText.addFocusListener(new ZoomFocusListener());

        Hashtable labelTable = new Hashtable();
        // Labels are keyed by slider position: minimum, 1.0, and quarter, half, three-quarter and
        // full maximum; a key that collides with another replaces the earlier label in the table.
        labelTable.put(new Integer((int) (MIN_ZOOM * 100)), new JLabel("" + numberFormatter.format(MIN_ZOOM)));
        labelTable.put(new Integer(100), new JLabel("" + numberFormatter.format(1.0)));
        labelTable.put(new Integer((int) (MAX_ZOOM * 100 * 1.0 / 4.0)), new JLabel("" + numberFormatter.format(MAX_ZOOM / 4.0)));
        labelTable.put(new Integer((int) (MAX_ZOOM * 100 / 2.0)), new JLabel("" + numberFormatter.format(MAX_ZOOM / 2.0)));
        labelTable.put(new Integer((int) (MAX_ZOOM * 100 * 3.0 / 4.0)), new JLabel("" + numberFormatter.format(MAX_ZOOM * 3.0 / 4.0)));
        labelTable.put(new Integer((int) (MAX_ZOOM * 100)), new JLabel("" + numberFormatter.format(MAX_ZOOM)));
        slider.setLabelTable(labelTable);
        slider.setPaintLabels(true);
        sliderPanel.add(slider, BorderLayout.CENTER);
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new java.awt.GridBagLayout());
        mainPanel.add(labelPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));

        mainPanel.add(sliderPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 0, 10, 0), 0, 0));

        // Quick-zoom values come from a comma-separated property; an entry that is not a number
        // makes parseDouble throw out of initUI.
        String[] opts = CvPropertiesManager.getProperty("cvf.zoomPanel.quickZoomOptions", "0.5,1,2,4,8").split(",");
        if(opts != null && opts.length > 0) {
            JPanel buttonPanel = new JPanel();
            buttonPanel.setLayout(new java.awt.GridBagLayout());
            for(int i = 0; i < opts.length; i++) {
                double zoom = Double.parseDouble(opts[i]);
                // Values outside the zoom range get no button, but gridx still uses i, so skipped
                // entries only leave empty grid columns.
                if(!(zoom > MAX_ZOOM) && !(zoom < MIN_ZOOM)) {
                    JButton zbutton = new JButton();
                    zbutton.setName("Zoom" + i);
                    // The caption format "2.0 X" is parsed back in actionPerformed by splitting on
                    // "X".
                    zbutton.setText(numberFormatter.format(zoom) + " X");
                    // Non-focusable, so clicking a button does not take focus from the text field.
                    zbutton.setFocusable(false);
                    zbutton.addActionListener(this);
                    buttonPanel.add(zbutton, new GridBagConstraints(i, 0, 1, 1, 0.5, 0.5,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 20), 0, 0));
                }
            }
            buttonPanel.setBorder(new EmptyBorder(15, 0, 0, 0));
            mainPanel.add(buttonPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
        }
        add(mainPanel, BorderLayout.NORTH);
    }

    /**
     * getName method - return a String indicating the name of the panel
     * @return  indicating the name of the panel
     */
    @Override
    public String getName() {
        // Same resource key as getTitle, so name and title always match.
        return CvUtils.getResourceBundle().getString("XP_ZOOM_NAME");
    }

    /**
     * setScreen method - enable the setting of an XPscreen
     * @param screen  the XPscreen object to be set
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // Removing before adding keeps a repeated setScreen call from registering the listener
        // twice.
        screen.removePropertyChangeListener(viewPortlistener);
        screen.addPropertyChangeListener(viewPortlistener);
    }

    PropertyChangeListener viewPortlistener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Only ComponentSelection waits for the UI; the other two events update the slider
            // even before initUI, which works because the slider exists from field initialisation.
            if(evt.getPropertyName().equals("ComponentSelection")) {
                if(uiIntiated) {
                    updateZoomSetting();
                }
            } else if(evt.getPropertyName().equals("reference_vp_selection")) {
                updateZoomSetting();
            } else if(evt.getPropertyName().equals("zoom")) {
                updateZoomSetting();
            }
        }
    };

    private void updateZoomSetting() {
        PanZoomCapable pz = getPZPort();
        if(pz != null) {
            // Truncated like the slider bounds; a port zoom of 1.257 gives 125, and no update
            // happens when that already matches.
            int zoomVal = (int)(pz.getZoom() * 100);
            if(zoomVal != slider.getValue()) {
                // Detaching the listener stops this programmatic change from calling setZoom back
                // on the port.
                slider.removeChangeListener(slider_listener);
                slider.setValue(zoomVal);
                zoomText.setText("" + df.format(pz.getZoom()));
                slider.addChangeListener(slider_listener);
            }
        }
    }

    ActionListener listener = new ActionListener() {
        @Override
        public void actionPerformed(java.awt.event.ActionEvent e) {
            double zoom = 1.0;
            try {
                // DecimalFormat.parse reads a leading number, so "2.5abc" yields 2.5; a parse
                // failure leaves zoom at 1.0.
                zoom = df.parse(zoomText.getText()).doubleValue();
            } catch(Exception exp) {
                exp.printStackTrace();
            }
            // An in-range value moves the slider, and SliderListener then reformats the text and
            // applies the zoom; an out-of-range value instead restores the text from the slider.
            if(!(zoom > MAX_ZOOM) && !(zoom < MIN_ZOOM)) {
                slider.setValue((int) (zoom * 100));
            } else {
                int val = slider.getValue();
                double zoom1 = val / 100.0;
                String zo = df.format(zoom1);
                zoomText.setText(zo);
            }
        }
    };

    class ZoomFocusListener implements FocusListener {

        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
            // On focus loss the text always reverts to the slider's value, discarding any edit not
            // confirmed with Enter.
            JTextField txt = (JTextField)e.getSource();
            try {
                int val = slider.getValue();
                double zoom = val / 100.0;
                String zo = df.format(zoom);
                txt.setText(zo);
            } catch(Exception Ex) {
            }
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        JButton button = (JButton)e.getSource();
        try {
            // A caption "2.0 X" becomes "2.0", parses to 2.0, and sets the slider to 200, which
            // fires SliderListener to apply the zoom.
            String sub = button.getText().split("X")[0].trim();
            Number number = numberFormatter.parse(sub);
            double zoom = number.doubleValue();
            int zoomVal = (int) (zoom * 100);
            slider.setValue(zoomVal);
            zoomText.setText(sub);
        } catch(Exception ex) {
        }
    }

    /**
     * When true, the next slider event leaves the text field unchanged; it is cleared after every
     * event.
     */
    boolean valueChanged = false;
    SliderListener slider_listener = new SliderListener();

    class SliderListener implements javax.swing.event.ChangeListener {

        @Override
        public void stateChanged(javax.swing.event.ChangeEvent e) {

            TransactionLogName tln = new TransactionLogName("TID=Cv_Zoomslider");

            logger.log(Level.FINE, "{0} begin", tln);

            int val = slider.getValue();
            double zoom = val / 100.0;
            String zo = df.format(zoom);
            if(!valueChanged) {
                zoomText.setText(zo);
            }
            valueChanged = false;

            // The port is looked up on every event; if none is capable, the zoom is logged and
            // dropped, but the text has already changed.
            PanZoomCapable pzPort = (PanZoomCapable)getCapable(PanZoomCapable.class.getName());
            if(pzPort == null) {
                logger.log(Level.INFO, "not PanZoomCapable");
                return;
            }

            pzPort.setZoom(zoom);
            // Repaint so the new zoom shows at once.
            pzPort.repaint();
            logger.log(Level.FINE, "{0} end", tln);
        }
    }
    /**
     * getTitle method - return a String indicating the title of the panel
     * @return  indicating the name of the panel
     */
    @Override
    public String getTitle() {
        return CvUtils.getResourceBundle().getString("XP_ZOOM_NAME");
    }
}
