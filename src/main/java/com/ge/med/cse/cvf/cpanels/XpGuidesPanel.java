/*
 * Builds a settings panel with three checkboxes, each beside an icon, that switch vertical tick
 * marks, horizontal tick marks and the report cursor on a screen, plus a button that saves the
 * choices. Construction lays out the widgets and seeds the checkboxes from stored display
 * preferences. setScreen then binds each action to the screen, listens to the screen's property
 * changes and pushes the checkbox state onto the screen's tick-mark and report-cursor
 * capabilities. The listener keeps the checkboxes in step with changes made on the screen, and
 * sync writes the current state back to the preferences.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpHorizontalTickAction;
import com.ge.med.cse.cvf.action.XpReportCursorAction;
import com.ge.med.cse.cvf.action.XpVerticalTickAction;
import com.ge.med.cse.cvf.idc.XpReportCursorCapable;
import com.ge.med.cse.cvf.idc.XpTickMarkCapable;
import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class XpGuidesPanel extends XPcaAutoControlPanel implements
	XpIPrefsCallBack
{

    JPanel guidesSetting;
    JPanel guidePane;
    JPanel saveSetting;

    /**
     * The only child added to this panel, at BorderLayout.NORTH; it stacks guidePane above
     * saveSetting in one GridBag column.
     */
    JPanel guidesPanel;

    JLabel vImage;
    JLabel hImage;
    JLabel curserImage;

    JCheckBox vTickMark;
    JCheckBox hTickMark;
    JCheckBox reportCurser;

    JButton save;

    /**
     * Created in a field initializer, so it exists before the constructor runs jbInit, which
     * attaches it to the report-cursor checkbox; setScreen later binds it to the screen.
     */
    XpReportCursorAction repAction = new XpReportCursorAction();
    /**
     * Set on the first CONTENT_CHANGED or data_changed event, so stored preferences are copied
     * into the checkboxes once only; later events keep whatever the user or screen has set.
     */
    private boolean initialized = false;

    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

    public XpGuidesPanel()
    {
	// The same transaction name prefixes the begin and end FINE messages, so the two can be
	// matched in the log.
	TransactionLogName tln = new TransactionLogName("TID=CreateGuidesPanel");
	logger.log(Level.FINE, "{0} begin,Creating Guides Panel", tln);
	try
	{
	    jbInit();
	}
	catch (Exception ex)
	{
	    // A failure while building the UI is only printed, so construction finishes and the panel
	    // can be left partly built.
	    ex.printStackTrace();
	}
	// A null background makes Swing use the parent container's background.
	setBackground(null);
	logger.log(Level.FINE, "{0} end,Creating Guides Panel", tln);

    }

    private void jbInit() throws Exception
    {

	initUI();
	setTitle(CvUtils.getResourceBundle().getString(
	    "XP_GUIDES_SETTINGS_TITLE"));
	setLayout(new BorderLayout());

	// Checkboxes sit in column 1 and their icons in column 3, on rows 1, 2 and 4; the blank labels
	// at row 0 and column 5 take the spare width with weight 1.0, so the controls stay grouped
	// rather than stretched.
	guidePane.setLayout(new GridBagLayout());
	guidePane.add(new JLabel(""), new GridBagConstraints(0, 0, 5, 1, 1.0,
	    1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 20, 10, 0), 0, 0));
	guidePane.add(new JLabel(""), new GridBagConstraints(5, 0, 2, 4, 1.0,
	    1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 20, 10, 0), 0, 0));
	guidePane.add(new JLabel("  "), new GridBagConstraints(3, 0, 1, 4, 0.0,
	    0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 20, 10, 0), 0, 0));
	guidePane.add(vTickMark, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0,
	    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 10, 0), 0, 0));
	guidePane.add(vImage, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
	    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 10, 0), 0, 0));
	guidePane.add(hTickMark, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0,
	    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 10, 0), 0, 0));
	guidePane.add(hImage, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
	    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 10, 0), 0, 0));
	// The 50-pixel bottom inset on this last row, against 10 on the tick rows, leaves extra space
	// above the save button.
	guidePane.add(reportCurser, new GridBagConstraints(1, 4, 1, 1, 0.0,
	    0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 50, 0), 0, 0));
	guidePane.add(curserImage, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
	    GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 50, 0), 0, 0));

	guidePane.setName(XpGuidesPanel.class.getName() + "guidePane");
	saveSetting.setName(XpGuidesPanel.class.getName() + "saveSetting");
	guidesPanel.setName(XpGuidesPanel.class.getName() + "guidesPanel");

	vImage
	    .setIcon(CvUtils.getIcon(
		"XP_VERTICAL_TICK_ICON"));

	hImage.setIcon(CvUtils.getIcon(
	    "XP_HORIZONTAL_TICK_ICON"));
	curserImage.setIcon(CvUtils.getIcon(
	    "XP_REPORT_CURSOR_ICON"));

	saveSetting.add(save, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	    GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 0, 0), 0, 0));

	guidesPanel.add(guidePane, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
	    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 0, 100), 0, 0));
	guidesPanel.add(saveSetting, new GridBagConstraints(0, 1, 1, 1, 0.0,
	    0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
	    new Insets(0, 0, 0, 40), 0, 0));

	add(guidesPanel, BorderLayout.NORTH);
	// Runs once the checkboxes exist and before any screen is set, so the stored choices show at
	// once; nothing reaches a screen until setScreen calls loadUserPrefs.
	updateGuidesSettings();

	// Unlike the tick checkboxes, this one gets its action only here; setScreen binds the
	// repAction field directly instead of reading it back from the checkbox.
	reportCurser.setAction(repAction);

    }

    private void initUI()
    {
	guidesSetting = new JPanel();
	guidePane = new JPanel();
	saveSetting = new JPanel();
	saveSetting.setLayout(new GridBagLayout());
	guidesPanel = new JPanel(new GridBagLayout());

	guidesSetting.setName(XpGuidesPanel.class.getName() + "guidesSetting");
	guidePane.setName(XpGuidesPanel.class.getName() + "guidePane");
	saveSetting.setName(XpGuidesPanel.class.getName() + "saveSetting");
	guidesPanel.setName(XpGuidesPanel.class.getName() + "guidesPanel");

	vImage = new JLabel();
	hImage = new JLabel();
	curserImage = new JLabel();

	curserImage.setName(XpGuidesPanel.class.getName() + "curserImage");
	hImage.setName(XpGuidesPanel.class.getName() + "hImage");
	vImage.setName(XpGuidesPanel.class.getName() + "vImage");

	// Building the tick checkboxes from their actions lets setScreen fetch them back with
	// getAction to bind them to the screen.
	vTickMark = new JCheckBox(new XpVerticalTickAction());
	hTickMark = new JCheckBox(new XpHorizontalTickAction());
	reportCurser = new JCheckBox();

	vTickMark.setFocusable(false);
	hTickMark.setFocusable(false);
	reportCurser.setFocusable(false);

	vTickMark.setName("vTickMrk");
	hTickMark.setName("hTickMrk");
	reportCurser.setName("reprtCurser");

	save = new JButton(new XpSavePrefsAction(this));
	save.setName("guideSaveBtn");
	save.setFocusable(false);
	save.setName(XpGuidesPanel.class.getName() + "save");

    }

    public void setScreen(XPscreen screen)
    {
	super.setScreen(screen);
	repAction.setCapable(screen);

	Action act = hTickMark.getAction();
	// An action is bound only if it is a PlasmaControl; any other action is skipped without error.
	if (act instanceof PlasmaControl)
	{
	    ((PlasmaControl) act).setCapable(screen);
	}

	Action act1 = vTickMark.getAction();
	if (act1 instanceof PlasmaControl)
	{
	    ((PlasmaControl) act1).setCapable(screen);
	}

	Action act3 = save.getAction();
	if (act3 instanceof PlasmaControl)
	{
	    ((PlasmaControl) act3).setCapable(screen);
	}

	// The listener is registered before loadUserPrefs, and loadUserPrefs runs last so every action
	// is already bound when the checkbox state is applied.
	screen.addPropertyChangeListener(vpListener);
	loadUserPrefs();
    }

    PropertyChangeListener vpListener = new PropertyChangeListener()
    {

	public void propertyChange(PropertyChangeEvent evt)
	{

	    // setSelected on a checkbox fires no ActionEvent, so reflecting screen events here does
	    // not re-run the tick or cursor actions.
	    if (evt.getPropertyName().equals("report_cursor_property"))
	    {

		boolean onoff = ((Boolean) evt.getNewValue()).booleanValue();
		reportCurser.setSelected(onoff);
	    }
	    else if (evt.getPropertyName().equals("tick_mark_added_property"))
	    {

		// The new value must be an Integer: 1 means horizontal and 0 vertical, so an added 1 ticks
		// hTickMark; any other number is ignored.
		int on = ((Integer) evt.getNewValue()).intValue();
		if (on == 1)
		{
		    hTickMark.setSelected(true);
		}
		else if (on == 0)
		{
		    vTickMark.setSelected(true);
		}
	    }

	    else if (evt.getPropertyName()
		.equals("tick_mark_removed_property"))
	    {

		// Mirrors the added case, but unticks the matching checkbox.
		int off = ((Integer) evt.getNewValue()).intValue();
		if (off == 1)
		{
		    hTickMark.setSelected(false);
		}
		else if (off == 0)
		{
		    vTickMark.setSelected(false);
		}
	    }


	    else if ((evt.getPropertyName().equals("CONTENT_CHANGED"))
		|| (evt.getPropertyName().equals("data_changed")))
	    {
		if (!initialized)
		{
		    updateGuidesSettings();
		    initialized = true;
		}
		// Every content or data change reapplies the checkboxes; for example, with hTickMark
		// ticked, horizontal tick marks are added again to the new content.
		loadUserPrefs();
	    }

	}
    };


    /**
     * Pushes the checkbox state onto the screen rather than reading preferences: each tick
     * direction is added when ticked and removed otherwise. Capabilities are looked up on screen_
     * by interface class name.
     */
    private void loadUserPrefs()
    {
	XpTickMarkCapable tickMarkCapable =
	    (XpTickMarkCapable) screen_
		.getCapable(XpTickMarkCapable.class.getName());
	// 1 = horizontal tick marks, 0 = vertical tick marks
	if (hTickMark.isSelected())
	    tickMarkCapable
		.addTickMark(XpTickMarkCapable.HORIZONTAL);
	else
	    tickMarkCapable
		.removeTickMark(XpTickMarkCapable.HORIZONTAL);

	if (vTickMark.isSelected())
	    tickMarkCapable
		.addTickMark(XpTickMarkCapable.VERTICAL);
	else
	    tickMarkCapable
		.removeTickMark(XpTickMarkCapable.VERTICAL);

	// Both branches pass the checkbox value, so ticked shows the cursor and unticked hides it.
	if (reportCurser.isSelected())
	{
	    XpReportCursorCapable cursorCapable =
		(XpReportCursorCapable) screen_
		    .getCapable(XpReportCursorCapable.class
			.getName());
	    cursorCapable.setReportCursorVisible(reportCurser.isSelected());
	}
	else
	{
	    XpReportCursorCapable cursorCapable =
		(XpReportCursorCapable) screen_
		    .getCapable(XpReportCursorCapable.class
			.getName());
	    cursorCapable.setReportCursorVisible(reportCurser.isSelected());
	}

    }

    /**
     * Writes the three checkbox states to the display preferences; updateGuidesSettings reads the
     * same three values back.
     */
    public void sync()
    {

	//save user prefrences
	XPDisplayPrefsUtils.saveHorizontalTicksStatus(hTickMark.isSelected());
	XPDisplayPrefsUtils.saveVerticalTicksStatus(vTickMark.isSelected());
	XPDisplayPrefsUtils.saveReportCursorStatus(reportCurser.isSelected());

    }

    /**
     * Changes only the checkboxes; the screen is untouched until loadUserPrefs runs.
     */
    private void updateGuidesSettings()
    {

	hTickMark.setSelected(XPDisplayPrefsUtils
	    .getHorizontalTicksStatus());
	vTickMark.setSelected(XPDisplayPrefsUtils.getVerticalTicksStatus());
	reportCurser
	    .setSelected(XPDisplayPrefsUtils.getReportCursorStatus());

    }


}
