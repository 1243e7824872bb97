/*
 * Lets the user pick one of four film annotation levels with a radio button group, and edit the
 * custom groups in a sub-panel that is swapped in when needed. Each radio button carries a command
 * string ("all", "partial", "none", "custom"). A click writes that string to the display
 * preferences and publishes it on the screen as the film_annotation_level client property. The
 * screen listener maps that property back onto the buttons, and setScreen does the same from the
 * stored preference. The custom button puts the shared XpFilmCustomAnnotation panel into topPanel,
 * and that panel's OK and Cancel put mainPanel back; sync stores whichever button is selected.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel for choosing the film annotation level.
 */
public class XpFilmAnnotationPanel extends XPcaAutoControlPanel implements
        XpIPrefsCallBack {

    /**
     * These are the four level choices; their action commands are the exact strings stored in the
     * preferences and compared by sync and both listeners.
     */
    JRadioButton fullAnnot, partlAnnot, noAnnot, custmAnnot;

    JPanel radbutPanel;

    JPanel saveBtPanel;

    JPanel mainPanel;

    JPanel topPanel;

    /**
     * custm opens the custom group editor without choosing a level; save drives an
     * XpSavePrefsAction built with this panel as its callback.
     */
    JButton custm, save;

    ButtonGroup bg;
    
    /**
     * Makes vpListener reload the selection from preferences only on the first CONTENT_CHANGED or
     * data_changed event, so later content changes leave the user's choice alone.
     */
    private boolean initialized = false;

    /**
     * Created once and reused for every visit to the custom editor; it holds this panel so its OK
     * and Cancel handlers can swap mainPanel back into topPanel.
     */
    XpFilmCustomAnnotation custmPanel = new XpFilmCustomAnnotation(this);

    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

    public XpFilmAnnotationPanel() {
        TransactionLogName tln
                = new TransactionLogName("CreateFilmAnnotationPanel");
        logger.log(Level.FINE, "{0} begin,Creating FilmAnnotationPanel", tln);
        initUI();
        logger.log(Level.FINE, "{0} end,Creating FilmAnnotationPanel", tln);
    }

    private void initUI() {
        setLayout(new BorderLayout());
        setBackground(null);

        setIcon(CvUtils.getIcon("XP_SETTINGS_ICON"));
        setTitle(CvUtils.getResourceBundle().getString(
                "XP_FILM_ANNOT_SETTINGS_TITLE"));

        fullAnnot = new JRadioButton();
        fullAnnot.setText(CvUtils.getResourceBundle().getString("XP_ANN_FULL_NAME"));
        fullAnnot.setFocusable(false);
        fullAnnot.addActionListener(annotLevelChangeListener);
        fullAnnot.setName("filmFullAnnotn");
        fullAnnot.setActionCommand("all");

        partlAnnot = new JRadioButton();
        partlAnnot.setText(CvUtils.getResourceBundle().getString("XP_ANN_PART_NAME"));
        partlAnnot.setFocusable(false);
        partlAnnot.addActionListener(annotLevelChangeListener);
        partlAnnot.setName("filmPartlAnnotn");
        partlAnnot.setActionCommand("partial");

        noAnnot = new JRadioButton();
        noAnnot.setText(CvUtils.getResourceBundle().getString("XP_ANN_NO_NAME"));
        noAnnot.setFocusable(false);
        noAnnot.addActionListener(annotLevelChangeListener);
        noAnnot.setActionCommand("none");
        noAnnot.setName("filmNoAnnotn");

        custmAnnot = new JRadioButton();
        custmAnnot.setText(CvUtils.getResourceBundle().getString(
                "XP_CUSTM_ANN_NAME"));
        custmAnnot.setFocusable(false);
        custmAnnot.setActionCommand("custom");
        custmAnnot.addActionListener(annotLevelChangeListener);
        custmAnnot.setName("filmCustmAnnotn");

        bg = new ButtonGroup();
        bg.add(fullAnnot);
        bg.add(partlAnnot);
        bg.add(noAnnot);
        bg.add(custmAnnot);

        // Restores the stored level with a case-sensitive match, so a stored value such as "All"
        // selects no button here; the case-insensitive updateAnnotationSettings called from
        // setScreen then selects fullAnnot.
        String annotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
        // Set the annotation button which is already saved
        if (annotLevel.equals("all")) {
            fullAnnot.setSelected(true);
        } else if (annotLevel.equals("partial")) {
            partlAnnot.setSelected(true);
        } else if (annotLevel.equals("none")) {
            noAnnot.setSelected(true);
        } else if (annotLevel.equals("custom")) {
            custmAnnot.setSelected(true);
        }

        custm = new JButton();
        custm.setText(CvUtils.getResourceBundle().getString(
                "XP_ANNOT_CUSTOM_NAME"));
        custm.setFocusable(false);
        custm.setName("filmCustmBtn");
        custm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                custm_but_actionPerformed(e);
            }
        });

        JPanel panel = new JPanel();
        panel.setLayout(new GridBagLayout());
        panel.add(custmAnnot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 0, 10, 20), 0, 0));
        panel.add(custm, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                GridBagConstraints.WEST,
                                                GridBagConstraints.HORIZONTAL,
                                                new Insets(0, 0, 10, 0), 0, 0));
        
        panel.setName(XpFilmAnnotationPanel.class.getName() + "panel");

        saveBtPanel = new JPanel();

        // The save action receives this panel as its XpIPrefsCallBack.
        save = new JButton(new XpSavePrefsAction(this));
        save.setText(CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME"));
        save.setFocusable(false);

        save.setName("filmAnnotSaveBtn");

        saveBtPanel.setLayout(new GridBagLayout());
        saveBtPanel.add(save, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.NORTH,
                                                     GridBagConstraints.HORIZONTAL,
                                                     new Insets(0, 0, 0, 20), 0, 0));
        saveBtPanel.setName(XpFilmAnnotationPanel.class.getName() + "saveBtPanel");

        radbutPanel = new JPanel();
        radbutPanel.setLayout(new GridBagLayout());
        radbutPanel.add(fullAnnot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints.NORTH,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(20, 0, 10, 20), 0, 0));
        radbutPanel.setName(XpFilmAnnotationPanel.class.getName() + "radbutPanel");
        radbutPanel.add(partlAnnot, new GridBagConstraints(0, 1, 1, 1, 0.0,
                                                           0.0,
                                                           GridBagConstraints.NORTH,
                                                           GridBagConstraints.HORIZONTAL,
                                                           new Insets(0, 0, 10, 20), 0, 0));
        radbutPanel.add(noAnnot, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                        GridBagConstraints.NORTH,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 10, 20), 0, 0));
        // Row 3 holds the custom radio button and the custom button side by side, below the three
        // fixed levels.
        radbutPanel.add(panel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                                      GridBagConstraints.NORTH,
                                                      GridBagConstraints.HORIZONTAL,
                                                      new Insets(0, 0, 40, 20),
                                                      0, 0));

        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        panel1.add(radbutPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.NORTH,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0),
                                                       0, 0));
        panel1.setName(XpFilmAnnotationPanel.class.getName() + "panel1");
        panel1.add(saveBtPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                                       GridBagConstraints.NORTH,
                                                       GridBagConstraints.NONE,
                                                       new Insets(0, 0, 0, 0),
                                                       0, 0));

        // mainPanel is what the custom editor's OK and Cancel put back into topPanel, so it stays
        // built while the editor is shown.
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(panel1, BorderLayout.NORTH);
        mainPanel.setName(XpFilmAnnotationPanel.class.getName() + "mainPanel");

        // topPanel is the only container whose content is swapped; this panel itself always holds
        // just topPanel.
        topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(mainPanel, BorderLayout.CENTER);
        topPanel.setName(XpFilmAnnotationPanel.class.getName() + "topPanel");

        this.add(topPanel, BorderLayout.CENTER);
    }

    /**
     * Initialize the Panel with the current screen
     *
     * @param screen
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        // screen_ is used by annotLevelChangeListener and passed to the custom editor, so
        // setScreen has to run before any button is clicked.
        this.screen_ = screen;

        // Removing before adding keeps a single registration when setScreen is called again with
        // the same screen.
        screen_.removePropertyChangeListener(vpListener);
        screen_.addPropertyChangeListener(vpListener);
        updateAnnotationSettings();
    }

    /**
     * Keeps the radio buttons in step with the screen. The first content or data change reloads
     * the level from preferences, and each film_annotation_level value selects the matching
     * button. setSelected fires no action event, so annotLevelChangeListener is not re-entered and
     * the preference is not rewritten.
     */
    PropertyChangeListener vpListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equals("CONTENT_CHANGED") || evt.getPropertyName().equals("data_changed")) {
                if(!initialized) {
                    updateAnnotationSettings();
                    initialized = true;
                }
            } else if (evt.getPropertyName().equalsIgnoreCase("film_annotation_level")) {
                String level = (String) evt.getNewValue();
                // A null level, as when the property is cleared, leaves the selection as it is.
                if(level == null)
                    return;
                if (level.equalsIgnoreCase("all")) {
                    fullAnnot.setSelected(true);
                } else if (level.equalsIgnoreCase("partial")) {
                    partlAnnot.setSelected(true);
                } else if (level.equalsIgnoreCase("custom")) {
                    custmAnnot.setSelected(true);
                } else {
                    // Any other non-null value falls back to the no-annotation button; for example
                    // "foo" selects noAnnot, just as "none" does.
                    noAnnot.setSelected(true);
                }
            }
        }
    };

    /**
     * Listener for receiving the event when a annotation level change
     * (FullAnnotation, PartialAnnotation, NoAnnotation, Custom annotation) is
     * done.
     */
    ActionListener annotLevelChangeListener = new ActionListener() {
        /**
         * Receiver annotation level change events and saves the new annotation
         * state.
         */
        public void actionPerformed(ActionEvent e) {
            // cmd is one of all, partial, none or custom. For example, clicking partlAnnot updates
            // the preference to "partial", then posts "partial" on the screen, where vpListener
            // maps it back to partlAnnot.
            String cmd = e.getActionCommand();
            TransactionLogName tln = new TransactionLogName("TID=CV_filmAnnotationLevel_" + cmd);
            logger.log(Level.INFO, "{0} begin", tln);
            // This only updates the preference value; saveFilmAnnotatLevel is called separately,
            // in sync.
            XPDisplayPrefsUtils.updateFilmAnnotatLevel(cmd);
            screen_.putClientProperty("film_annotation_level", cmd);
            logger.log(Level.INFO, "{0} end", tln);
        }
    };

    /**
     * Shows the custom editor in place of mainPanel. Passing screen_ makes the editor build its
     * group list for the current modality and register its own screen listener. updateUI reapplies
     * the look and feel to topPanel.
     */
    private void custm_but_actionPerformed(ActionEvent e) {
        topPanel.removeAll();
        topPanel.add(custmPanel, BorderLayout.CENTER);
        custmPanel.setScreen(screen_);
        topPanel.updateUI();
    }

    /* Save the selected annotation level to the prefs.
     */
    public void sync() 
    {        
        // Checks the buttons in a fixed order; with no button selected, nothing is saved. For
        // custom, the custom mask currently in the preferences, set by the editor's OK, is saved
        // with the level.
        if (fullAnnot.isSelected()) 
	{
            XPDisplayPrefsUtils.saveFilmAnnotatLevel("all");	    
        } 
	else if (partlAnnot.isSelected())
	{
            XPDisplayPrefsUtils.saveFilmAnnotatLevel("partial");
        } 
	else if (noAnnot.isSelected()) 
	{
            XPDisplayPrefsUtils.saveFilmAnnotatLevel("none");
        } 
	else if (custmAnnot.isSelected()) 
	{
            XPDisplayPrefsUtils.saveFilmAnnotatLevel("custom");
            XPDisplayPrefsUtils.saveFilmCustomAnnotationLevel(XPDisplayPrefsUtils.getFilmCustomAnnotationLevel());
        }
    }

    /**
     * Unlike vpListener, a stored value that matches none of the four strings (ignoring case)
     * leaves the current selection unchanged.
     */
    private void updateAnnotationSettings() {
        String annotLevel = XPDisplayPrefsUtils.getFilmAnnotationLevel();
        if (annotLevel.equalsIgnoreCase("all")) {
            fullAnnot.setSelected(true);
        } else if (annotLevel.equalsIgnoreCase("partial")) {
            partlAnnot.setSelected(true);
        } else if (annotLevel.equalsIgnoreCase("custom")) {
            custmAnnot.setSelected(true);
        } else if (annotLevel.equalsIgnoreCase("none")) {
            noAnnot.setSelected(true);
        }

    }

}
