/*
 * Builds a panel of four radio buttons that pick a screen annotation level ("none", "all",
 * "partial", "custom"). It also holds buttons to save the level as the default, to open a
 * custom-annotation editor and, when dev_env is set, to open a large-font editor. The buttons are
 * seeded from the FactoryPreferenceCapble store at construction and again in setScreen, and
 * vpListener keeps them in step with the screen's "screen_annotation_level" property. Picking a
 * level stores it, applies it to the screen's AnnotCapable, repaints, and puts it on the screen as
 * a client property. Each editor replaces mainPanel's contents until it fires "ok" or "cancel";
 * the listeners read screen_, so setScreen needs a non-null screen first.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwAnnotRadioControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.DisplayAnnotPrefUtils;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;

/** Provides user interface widgets for display controlling screen annotation.
 */
public class AnnotationPanel extends XPcaAutoControlPanel {

    /** Localized string resources */
    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
    /**
     * True only when the system property "dev_env" equals "true" in any case; it decides whether
     * the large-font button is laid out.
     */
    private boolean dev_env = false;

    public AnnotationPanel() {
        // Read before jbInit because jbInit checks dev_env when it lays out the grid.
        String val = System.getProperty("dev_env");
        if (val != null && val.equalsIgnoreCase("true"))
            dev_env = true;

        // Any exception while building the layout is printed and construction goes on, so the
        // panel can end up partly built.
        try{
            jbInit();
        }catch(Exception e){
          e.printStackTrace();
        }
        // In Swing a null background makes the panel show its parent's background.
        setBackground(null);
    }

  /**
   * Nests masterPanel > mainPanel, with annotPane in the north and saveSetting in the south; the
   * editors later take mainPanel's center and these listeners put the two panes back.
   */
  private void jbInit() throws Exception {
        setLayout(new BorderLayout());
        add(masterPanel, BorderLayout.CENTER);

        masterPanel.add(mainPanel, BorderLayout.CENTER);

        mainPanel.add(annotPane , BorderLayout.NORTH);
        mainPanel.add(saveSetting , BorderLayout.SOUTH);

        noAnnot.setFocusPainted(false);
        fullAnnot.setFocusPainted(false);
        partialAnnot.setFocusPainted(false);
        customAnnot.setFocusPainted(false);
        // The action commands are the level strings given to the preference store and
        // DisplayAnnotPrefUtils and set as the client property, so they must match the literals
        // compared in vpListener.
        noAnnot.setActionCommand("none");
        fullAnnot.setActionCommand("all");
        partialAnnot.setActionCommand("partial");
        customAnnot.setActionCommand("custom");

        // The group lets at most one of the four levels be selected at a time.
        bg.add(noAnnot);
        bg.add(fullAnnot);
        bg.add(partialAnnot);
        bg.add(customAnnot);
        noAnnot.addActionListener(annotLevelChangeList);
        fullAnnot.addActionListener(annotLevelChangeList);
        partialAnnot.addActionListener(annotLevelChangeList);
        customAnnot.addActionListener(annotLevelChangeList);

        // Compared ignoring case; a stored value matching none of the four leaves every button
        // unselected.
        String annotLevel = FactoryPreferenceCapble.getInstance().getScreenAnnotationLevel();
        if (annotLevel.equalsIgnoreCase("none"))
            noAnnot.setSelected(true);
        else if (annotLevel.equalsIgnoreCase("all"))
            fullAnnot.setSelected(true);
        else if (annotLevel.equalsIgnoreCase("partial"))
            partialAnnot.setSelected(true);
        else if (annotLevel.equalsIgnoreCase("custom"))
            customAnnot.setSelected(true);

        // Rows 0 to 2 span both columns; row 3 puts the custom button and "customize" side by
        // side, and row 4 puts the large-font button under "customize" with a 25-pixel top gap.
        annotPane.setLayout(new GridBagLayout());
        annotPane.add(fullAnnot, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
                3, 3, 3, 3), 0, 0));
        annotPane.add(partialAnnot, new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
                3, 3, 3, 3), 0, 0));
        annotPane.add(noAnnot, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
                3, 3, 3, 3), 0, 0));
        annotPane.add(customAnnot, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
                3, 3, 3, 3), 0, 0));
        annotPane.add(customize, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
                3, 3, 3, 3), 0, 0));
        if(dev_env)
          annotPane.add(largeFonts, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(
                25, 3, 0, 3), 0, 0));

        save.setActionCommand(SAVE);
        // Fixed preferred size of 110 by 35 pixels for the save button.
        save.setPreferredSize(new Dimension(110, 35));
        saveSetting.add(save, BorderLayout.CENTER);
        save.addActionListener(savePreference);

        customize.setActionCommand(CUSTOMIZE);
        customize.addActionListener(customizeAnnot);

        // On "ok" or "cancel" the normal layout is restored. The custom-level check runs for any
        // property name, so while custom is selected every change event from the editor reapplies
        // the custom annotation.
        customPane.addPropertyChangeListener(new PropertyChangeListener(){
          public void propertyChange(PropertyChangeEvent evt)
          {
            if(evt.getPropertyName().equalsIgnoreCase("ok")||
               evt.getPropertyName().equalsIgnoreCase("cancel"))
            {
              // customizeAnnot called removeAll, so both annotPane and saveSetting must be added
              // back, not just the editor removed.
              mainPanel.remove(customPane);
              mainPanel.add(annotPane , BorderLayout.NORTH);
              mainPanel.add(saveSetting , BorderLayout.SOUTH);
              // updateUI resets the UI delegate, which revalidates and repaints the swapped
              // contents.
              mainPanel.updateUI();
            }
            if(customAnnot.isSelected())
            {
              System.out.println("AnnotationPanel.jbInit()");
              applyCustomAnnot();
            }
          }
        });

       largeFonts.setActionCommand(LARGE_FONT);
       largeFonts.addActionListener(largeFontListener);

       // Unlike the custom editor's listener, this one only restores the layout and applies
       // nothing.
       largeFontPane.addPropertyChangeListener(new PropertyChangeListener(){
          public void propertyChange(PropertyChangeEvent evt) {
            if(evt.getPropertyName().equalsIgnoreCase("ok")||
               evt.getPropertyName().equalsIgnoreCase("cancel")) {
              mainPanel.remove(largeFontPane);
              mainPanel.add(annotPane , BorderLayout.NORTH);
              mainPanel.add(saveSetting , BorderLayout.SOUTH);
              mainPanel.updateUI();
            }
          }
       });

     }

    /**
     * Sets the XPscreen for which the panel will control screen properties.
     * @param screen
     */
    @Override
    public void setScreen(XPscreen screen) {
        // A null screen is ignored, and the previous screen and listener stay in place.
        if (screen == null) {
            return;
        }

        screen_ = screen;
        // Removing before adding keeps repeated calls with the same screen from registering
        // vpListener twice.
        screen_.removePropertyChangeListener(vpListener);
        screen_.addPropertyChangeListener(vpListener);

        // Reselects from the stored preference so the buttons match the store whenever a screen is
        // attached.
        String annotLevel = FactoryPreferenceCapble.getInstance().getScreenAnnotationLevel();
        if (annotLevel.equalsIgnoreCase("none"))
            noAnnot.setSelected(true);
        else if (annotLevel.equalsIgnoreCase("all"))
            fullAnnot.setSelected(true);
        else if (annotLevel.equalsIgnoreCase("partial"))
            partialAnnot.setSelected(true);
        else if (annotLevel.equalsIgnoreCase("custom"))
            customAnnot.setSelected(true);
    }

    // Listeners
    ActionListener customizeAnnot = new ActionListener()
    {
        public void actionPerformed(ActionEvent e) {
            if(e.getActionCommand().equalsIgnoreCase(CUSTOMIZE))
            {
                // removeAll also takes out annotPane and saveSetting; the editor gets the current
                // screen before it is shown.
                mainPanel.removeAll();
                mainPanel.add(customPane, BorderLayout.CENTER);
                customPane.setScreen(screen_);
                mainPanel.updateUI();
            }
        }
    };

    ActionListener largeFontListener = new ActionListener()
    {
        public void actionPerformed(ActionEvent e) {
            if(e.getActionCommand().equalsIgnoreCase(LARGE_FONT))
            {
                // Same swap as customizeAnnot, using the large-font editor.
                mainPanel.removeAll();
                mainPanel.add(largeFontPane, BorderLayout.CENTER);
                largeFontPane.setScreen(screen_);
                mainPanel.updateUI();
            }
        }
    };

    private PropertyChangeListener vpListener = new PropertyChangeListener( ) {
            public void propertyChange(PropertyChangeEvent evt){
                // Unlike the stored-preference checks, these comparisons are case-sensitive, and
                // any other non-null value selects "none": for example "PARTIAL" selects noAnnot,
                // and a null value leaves the selection unchanged.
                if(evt.getPropertyName().equalsIgnoreCase("screen_annotation_level" )){
                    String annotLevel = (String)evt.getNewValue();

                    if(annotLevel == null) return;

                    if(annotLevel.equals("all"))
                        fullAnnot.setSelected(true);
                    else if(annotLevel.equals("partial"))
                        partialAnnot.setSelected(true);
                    else if(annotLevel.equals("custom"))
                        customAnnot.setSelected(true);
                    else
                        noAnnot.setSelected(true);
                }
            }
    };

    /**
     * This one element object is reused on every applyCustomAnnot call to read the value stored in
     * modality_.
     */
    XpDicomElement elem = new XpDicomElement(0x0008, 0x0060);
    /**
     * Holds the last modality read, so an unreadable port keeps the earlier value.
     */
    String modality_ = "mr";

    /**
     * Reads the element from the first image of the selected port and uses its string as the
     * modality for custom annotation items. If the selected port is neither composite nor
     * singular, or is a singular port without images, the modality from the previous call stays
     * in place, starting from "mr".
     */
    public void applyCustomAnnot()
    {
      TransactionLogName tln  = new TransactionLogName("TID=SD_annotationLevel_custom");
      XPutil.getLogger().log(Level.FINEST, "{0} begin", tln);

      // The capability is looked up by its fully qualified class name and may be null.
      AnnotCapable annotPort = (AnnotCapable)
              screen_.getCapable("com.ge.med.terra.jami.capable.AnnotCapable");

      // get modality type
      if(screen_.getSelectedPort() instanceof XpCompositePort)
      {
        XpCompositePort disp = (XpCompositePort) screen_.getSelectedPort();
        XpFrameVisualizer vis = disp.getPort(0);
        vis.getImages()[0].getValue(elem);
        modality_ = elem.getStringValue();
      }
      else if(screen_.getSelectedPort() instanceof XpSingularPort)
      {
        XpSingularPort disp = (XpSingularPort) screen_.getSelectedPort();
        if (disp.getImages().length > 0)
        {
          disp.getImages()[0].getValue(elem);
          modality_ = elem.getStringValue();
        }
      }


      // Only with a capability is "custom" stored as the level, the items set for the modality and
      // the stored custom level, and the port repainted. Otherwise a SEVERE entry is logged,
      // although modality_ may already have changed.
      if (annotPort != null)
      {
        FactoryPreferenceCapble.getInstance().
                    updateScreenAnnotationLevel("custom");

        DisplayAnnotPrefUtils.setCustomAnnotItems(annotPort,
                    modality_,
                    FactoryPreferenceCapble.getInstance().
                    getScreenCustomAnnotationLevel());

        annotPort.repaint();
      XPutil.getLogger().log(Level.FINEST, "{0} end", tln);
      }
      else{
        XPutil.getLogger().log(Level.SEVERE, "{0} SEV5 Not AnnotCapable", tln);
      }

    }//custom annotation

    ActionListener annotLevelChangeList = new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        String cmd = e.getActionCommand();

        // The command is part of the transaction id, e.g. "TID=SD_annotationLevel_partial".
        TransactionLogName tln = new TransactionLogName("TID=SD_annotationLevel_" + cmd);

        logger.log(Level.FINEST, "{0} begin", tln);

        AnnotCapable annotPort = (AnnotCapable)
                screen_.getCapable("com.ge.med.terra.jami.capable.AnnotCapable");
        // Without the capability nothing changes: no preference update, no repaint and no client
        // property.
        if(annotPort == null){
          logger.log(Level.SEVERE, "{0} SEV5 Not AnnotCapable", tln);
          return;
        }

        // Custom goes through applyCustomAnnot, which stores "custom" itself and applies items by
        // modality.
        if(!cmd.equals("custom"))
        {
          FactoryPreferenceCapble.getInstance().updateScreenAnnotationLevel(cmd);
          DisplayAnnotPrefUtils.setAnnotLevel(annotPort, cmd);
          annotPort.repaint();
        }
        else
        {
          applyCustomAnnot();
        }
        // The key is the same name vpListener watches on the screen.
        screen_.putClientProperty("screen_annotation_level",cmd);

        logger.log(Level.FINEST, "{0} end", tln);
      }
    };

    ActionListener savePreference = new ActionListener()
    {
        public void actionPerformed( ActionEvent e ) {
            // Calls updatePrefs on the store, which already holds the level written by
            // annotLevelChangeList or applyCustomAnnot.
            if (e.getActionCommand().equalsIgnoreCase(SAVE)){
                FactoryPreferenceCapble.getInstance().updatePrefs();
            }

       }

    };

    //Components
    JPanel mainPanel = new JPanel(new BorderLayout());
    JPanel annotPane = new JPanel();

    XPwAnnotRadioControl noAnnot = new XPwAnnotRadioControl(res.getString("AnnotationPanel.NO_ANNOT_BUTTON"));
    XPwAnnotRadioControl fullAnnot = new XPwAnnotRadioControl(res.getString("AnnotationPanel.FULL_ANNOT_BUTTON"));
    XPwAnnotRadioControl partialAnnot = new XPwAnnotRadioControl(res.getString("AnnotationPanel.PARTIAL_ANNOT_BUTTON"));
    XPwAnnotRadioControl customAnnot = new XPwAnnotRadioControl(res.getString("AnnotationPanel.CUSTOM_ANNOT_BUTTON"));
    
    JButton customize = new JButton(res.getString("AnnotationPanel.CUSTOMIZE_BUTTON"));
    JButton largeFonts = new JButton("Large Font...");

    ButtonGroup bg = new ButtonGroup();
    JPanel saveSetting = new JPanel();
    JButton save = new JButton(res.getString("AnnotationPanel.SAVE_DEFAULT_BUTTON"));

    /**
     * Both editors are created once with the panel and reused on every open.
     */
    CustomAnnotationPanel customPane = new CustomAnnotationPanel();
    LargeFontPanel largeFontPane = new LargeFontPanel();
    JPanel masterPanel = new JPanel(new BorderLayout());

    // Data
    private static final String CUSTOMIZE = "customize";
    private static final String SAVE = "save";
    private static final String LARGE_FONT = "large_font";

  /**The logger for general applications messages*/
  private final Logger logger = Logger.getLogger(this.getClass().getName());


}//AnnotationPanel
