/*
 * Lets the user switch series binding on or off with two radio buttons and store the choice
 * through a save button. When the UI is built, the selection is seeded from XPDisplayPrefsUtils.
 * Each radio click pushes the new state back with updateSeriesBindingStatus, and sync stores it
 * with saveSeriesBindingStatus. Once a non-null screen is attached, a property listener keeps the
 * buttons in step with the screen's series-binding events and re-reads the stored status when
 * content or data change.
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

public class XpSeriesBindingPanel extends XPcaAutoControlPanel implements XpIPrefsCallBack ,ActionListener{

	private JLabel sbLabel = null;
    private JTextArea sbDescLabel = null;
    private JPanel buttonPanel = null;
    private JTextArea ontext = null;
    private JTextArea offtext = null;
    private ButtonGroup group = null;
    private JRadioButton onRadioBtn = null;
    private JRadioButton offRadioBtn = null;
    private JButton saveBtn = null;
	

    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    
    /**
     * Any exception from building the UI is printed and swallowed, so the panel can still appear
     * partly built. setBackground(null) makes the panel take its parent's background.
     */
    public XpSeriesBindingPanel() {

        TransactionLogName tln = new TransactionLogName("TID=CreateSeriesBindingPanel");
        logger.log(Level.FINE, "{0} begin,Creating SeriesBindingPanel", tln);
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setBackground(null);
        logger.log(Level.FINE, "{0} end,Creating SeriesBindingPanel", tln);
    }

    /**
     * initUI must run first because it creates every field used here; with a null group, group.add
     * would throw NullPointerException. Adding both radio buttons to one group makes their
     * selection exclusive.
     */
    private void jbInit() throws Exception {
        initUI();
        setLayout(new BorderLayout());
        group.add(onRadioBtn);
        group.add(offRadioBtn);
        JPanel mainPanel = new JPanel(new GridBagLayout());
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setName(XpSeriesBindingPanel.class.getName() + "panel");
        mainPanel.add(sbLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(15, 20, 10, 0), 0, 0));
        mainPanel
                .add(sbDescLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                        GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
        // Radio buttons sit in column 0 and their description texts in column 5. GridBagLayout
        // gives the empty columns between them no width, so each text appears right beside its
        // button.
        panel.add(onRadioBtn, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(20, 0, 20, 0), 0, 0));
        panel.add(ontext, new GridBagConstraints(5, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
                new Insets(20, 0, 20, 0), 0, 0));
        panel.add(offRadioBtn, new GridBagConstraints(0, 1, 1, 1, .5, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 30, 0), 0, 0));
        panel.add(offtext, new GridBagConstraints(5, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 30, 0), 0, 0));
        JPanel panel1 = new JPanel();
        panel1.setLayout(new GridBagLayout());
        // panel1 stacks the title and description above the choice rows. It goes to NORTH so it
        // keeps its preferred height, while buttonPanel with the save button takes the remaining
        // CENTER area.
        panel1.add(mainPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        panel1.add(panel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 30, 0, 0), 0, 0));
        panel1.setName(XpSeriesBindingPanel.class.getName() + "panel1");
        buttonPanel.add(saveBtn, BorderLayout.CENTER);
        add(panel1, BorderLayout.NORTH);
        add(buttonPanel, BorderLayout.CENTER);

    }

    private void initUI() {
        setTitle(CvUtils.getResourceBundle().getString("XP_SERIES_BINDING_TITLE"));
        sbLabel = new JLabel(CvUtils.getResourceBundle().getString("XP_SERIES_BINDING_LABEL"));
        sbLabel.setName(XpSeriesBindingPanel.class.getName() + "sbLabel");
        sbDescLabel = new JTextArea(CvUtils.getResourceBundle().getString("XP_SB_DESC_TEXT"));
        buttonPanel = new JPanel();
		buttonPanel.setName(XpSeriesBindingPanel.class.getName()+"buttonPanel");
        ontext = new JTextArea(CvUtils.getResourceBundle().getString("XP_SB_ON_TEXT"));
        offtext = new JTextArea(CvUtils.getResourceBundle().getString("XP_SB_OFF_TEXT"));
        group = new ButtonGroup();
        onRadioBtn = new JRadioButton();
        offRadioBtn = new JRadioButton();
        offRadioBtn.setName(XpSeriesBindingPanel.class.getName()+"offRadioBtn");
        onRadioBtn.setName(XpSeriesBindingPanel.class.getName()+"onRadioBtn");
        // The save button is driven by an XpSavePrefsAction built around this panel.
        saveBtn = new JButton(new XpSavePrefsAction(this));
        // These names replace the class-based names set just above, so the radio buttons end up
        // named SB_ON and SB_OFF.
        onRadioBtn.setName("SB_ON");
        offRadioBtn.setName("SB_OFF");
        onRadioBtn.setFocusable(false);
        offRadioBtn.setFocusable(false);
        onRadioBtn.addActionListener(this);
        offRadioBtn.addActionListener(this);
        saveBtn.setFocusable(false);
        saveBtn.setName("SAVE_DEF");
        ontext.setEditable(false);
        ontext.setLineWrap(true);
        ontext.setWrapStyleWord(true);
        ontext.setFocusable(false);
        ontext.setName(XpSeriesBindingPanel.class.getName()+"ontext");
        offtext.setEditable(false);
        offtext.setLineWrap(true);
        offtext.setWrapStyleWord(true);
        offtext.setFocusable(false);
        offtext.setName(XpSeriesBindingPanel.class.getName()+"offtext");
        sbDescLabel.setEditable(false);
        sbDescLabel.setLineWrap(true);
        sbDescLabel.setWrapStyleWord(true);
        sbDescLabel.setFocusable(false);
        sbDescLabel.setName(XpSeriesBindingPanel.class.getName()+"sbDescLabel");
        
        // This runs last so that both radio buttons already exist. setSelected does not fire
        // ActionEvents, so seeding the selection here neither calls actionPerformed nor writes the
        // status back.
        updateSBSettings();
    }
    
  
    /**
     * A null screen only reaches the superclass and no listener is registered. Otherwise the
     * screen is kept in the inherited screen_ field and vpListener starts receiving its property
     * changes.
     */
    @Override
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        if (screen == null) {
            return;
        }
        screen_ = screen;
        screen_.addPropertyChangeListener(vpListener);
       
    }
    
    /**
     * The series-binding property name is matched ignoring case, but CONTENT_CHANGED and
     * data_changed must match exactly. Selecting one button clears the other through the group,
     * and no ActionEvent follows, so these updates are not written back.
     */
    PropertyChangeListener vpListener = new PropertyChangeListener() {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().equalsIgnoreCase("Series_binding")) {
                // The new value must be a non-null Boolean, since it is cast and unboxed; a null
                // value would throw NullPointerException.
                boolean sbStatus = (Boolean) evt.getNewValue();
                if (sbStatus) {
                    onRadioBtn.setSelected(true);
                }else{
                    offRadioBtn.setSelected(true);
                }
            } else if (evt.getPropertyName().equals(
                            "CONTENT_CHANGED") || evt.getPropertyName().equals("data_changed")) {
                updateSBSettings();
            }
        }
    };

    @Override
    public void sync() {
        // Saves true only when the ON button is selected; with OFF selected or neither selected,
        // false is saved.
        XPDisplayPrefsUtils.saveSeriesBindingStatus(onRadioBtn.isSelected());
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // If neither button is selected, no update is sent.
        if(onRadioBtn.isSelected()){
            XPDisplayPrefsUtils.updateSeriesBindingStatus(true);
        }else if(offRadioBtn.isSelected()){
            XPDisplayPrefsUtils.updateSeriesBindingStatus(false);
        }
    }
    
    /**
     * Both buttons are set explicitly instead of relying on the group, which also works before
     * jbInit adds them to it. For example, a stored false leaves ON clear and OFF selected.
     */
    private void updateSBSettings(){
        boolean sb = XPDisplayPrefsUtils.getSeriesBindingStatus();
        onRadioBtn.setSelected(sb);
        offRadioBtn.setSelected(!sb);
    }
}
