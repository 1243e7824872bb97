/*
 * Shows one checkbox for each large-font annotation group of the modality of the image on the
 * current screen, and turns the checked boxes into a bit mask of group masks. The Apply button
 * passes that mask to XPDisplayPrefsUtils.updateFilmLargeFontAnnotationLevel, and sync passes it
 * to saveFilmLargeFontAnnotationLevel. The save button's action is given this panel as its
 * XpIPrefsCallBack. The checkbox array doubles as a "list built" flag: setScreen and the screen
 * listener call updateAnnotList, and the list is rebuilt only after the listener clears the array.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Set Annotations in Large font for Film
 *
 */
public class XpFilmLargeFontAnnotationPanel extends XPcaAutoControlPanel implements XpIPrefsCallBack {
	
    private JLabel     titlelbl;
    private JButton    applybtn;
    private JButton    savebtn;
    /**
     * Null until a group list has been built; a null value makes the next updateAnnotList rebuild
     * the list.
     */
    private JCheckBox  grpnames[];

    private JPanel buttonPanel;
    private JPanel listPanel;
    private JPanel labelPanel;

    
    private String groupElemts[];
    private String modality_;
    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

    public XpFilmLargeFontAnnotationPanel() {
        super();

        TransactionLogName tln = new TransactionLogName("TID=CreateCustomAnnotPanel");
        logger.log(Level.FINE,"{0} begin,Creating Large Font Annotation Panel", tln);

        initUI();

        logger.log(Level.FINE,"{0} end,Creating Large Font Annotation Panel", tln);
    }

    private void initUI() {
	setBackground((java.awt.Color) null);
	setLayout(new BorderLayout());

	setTitle(CvUtils.getResourceBundle().getString("XP_LARGE_FONT_TITLE"));
	
	titlelbl = new JLabel();
	titlelbl.setText(CvUtils.getResourceBundle().getString("XP_ANNOT_LARGE_FONT_PA_LB"));
	titlelbl.setName(XpFilmLargeFontAnnotationPanel.class.getName() + "titlelbl");
	
	labelPanel = new JPanel();
	labelPanel.setLayout(new GridBagLayout());
	labelPanel.setBackground((java.awt.Color) null);
	labelPanel.add(titlelbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 22, 0, 0), 0, 0));
	labelPanel.setName(XpFilmLargeFontAnnotationPanel.class.getName() + "labelPanel");
	
	JPanel topLabel = new JPanel();
	topLabel.setLayout(new BorderLayout());
	topLabel.setBackground((java.awt.Color) null);
	topLabel.add(labelPanel, BorderLayout.WEST);
	topLabel.setName(XpFilmLargeFontAnnotationPanel.class.getName() + "topLabel");
	
	listPanel = new JPanel();
	listPanel.setName("largeFontFilmAnnotsPnl");
	listPanel.setLayout(new GridLayout(0,1));
        listPanel.setBackground(UIManager.getColor("P9"));

	// The action receives this panel as its XpIPrefsCallBack.
	savebtn = new JButton(new XpSavePrefsAction(this));
	savebtn.setText(CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME"));
	savebtn.setFocusable(false);
	savebtn.setName("largeFontFilmSaveBtn");
	
	applybtn = new JButton();
	applybtn.setText(CvUtils.getResourceBundle().getString("XP_BUT_APPLY"));
	applybtn.setFocusable(false);
	applybtn.setName("largeFontApplyBtn");
	applybtn.addActionListener(new ActionListener()
	{
	    public void actionPerformed(ActionEvent e)
	    {
		XpFilmLargeFontAnnotationPanel.this.ok_button_actionPerformed(e);
	    }
	});
	
	buttonPanel = new JPanel();
	buttonPanel.setBackground((java.awt.Color) null);
	
	buttonPanel.setLayout(new GridBagLayout());
	buttonPanel.add(savebtn, new GridBagConstraints(0, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(0,0,100,20), 0, 0));
	buttonPanel.add(applybtn, new GridBagConstraints(1, 0, 1, 1, 0.0,
                0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL,
                new Insets(0,0,0,0), 0, 0));
	
	buttonPanel.setName(XpFilmLargeFontAnnotationPanel.class.getName() + "buttonPanel");
    
	add(topLabel, BorderLayout.NORTH);
	add(listPanel, BorderLayout.CENTER);
	add(buttonPanel, BorderLayout.SOUTH);
	
    }

    public void setScreen(XPscreen screen) {
	super.setScreen(screen);
	updateAnnotList();

	// Removing the listener before adding it keeps a single registration when setScreen is called
	// again with the same screen.
	screen.removePropertyChangeListener(vpListener);
	screen.addPropertyChangeListener(vpListener);
    }

    // Rebuilds the group list whenever the screen's data or content changes
    PropertyChangeListener vpListener = new PropertyChangeListener() {

	public void propertyChange(PropertyChangeEvent evt) {
	    if (evt.getPropertyName().equals("data_changed")
		|| evt.getPropertyName().equals("CONTENT_CHANGED")
		) {
		grpnames = null;
		updateAnnotList();
	    }
	}
    };

    public void updateAnnotList()
    {
	// Once built, the list is kept until a data or content change clears the array, so repeated
	// setScreen calls do not rebuild it.
	if (grpnames != null)
	    return;

	modality_ = getModality();
	groupElemts = XPDisplayPrefsUtils.getLargeFontAnnotationGroups(modality_);
	// With no groups for the modality the array stays null, the panel is left as it was, and the
	// next call tries again.
	if (groupElemts != null)
	{
	    grpnames = new JCheckBox[groupElemts.length];

	    listPanel.removeAll();

	    for (int i = 0; i < groupElemts.length; i++)
	    {
		String text = groupElemts[i];
		try
		{
		    // A null modality (toLowerCase throws) or a missing resource key is caught, and the
		    // raw group name is kept as the label.
		    text = CvUtils.getResourceBundle().getString(modality_.toLowerCase()+"."+groupElemts[i]);
		}
		catch (Exception ex)
		{
		}
		// i+1 is added as numbers before the string join, so the first group "Patient_Name" with
		// no resource entry shows as "1.Patient Name".
		grpnames[i] = new JCheckBox(i+1+"." + text.replace('_', ' '));
		grpnames[i].setName(XpFilmLargeFontAnnotationPanel.class.getName() + "grpnames-"+i);
		grpnames[i].setActionCommand(groupElemts[i]);
		// Groups are matched to stored preferences, and later to masks, by list position, not by
		// name.
		boolean isSelected = XPDisplayPrefsUtils.queryFilmLargeFontAnnotationGroup(i);
		grpnames[i].setFocusable(false);
		grpnames[i].setSelected(isSelected);
		listPanel.add(grpnames[i]);
	    }
	}
    }
    
    private void ok_button_actionPerformed(ActionEvent e)
    {
        int custmmask = 0;
	// Builds a bit mask by OR-ing the mask of each checked group; if groups 0 and 2 have masks 1
	// and 4, checking both gives 5. Does nothing if the list was never built.
	if (grpnames == null)
	    return;
	for (int i = 0; i < grpnames.length; i++)
	{
	    if (grpnames[i].isSelected())
	    {
		int grMask = XPDisplayPrefsUtils.getLargeFontAnnotationGroupMask(i);
		custmmask |= grMask;
	    }
	}
        // Apply passes the mask to the update call, whereas sync uses the save call.
        XPDisplayPrefsUtils.updateFilmLargeFontAnnotationLevel(custmmask);
    }

    public String getModality()
    {
        // getScreen must already be set, so this works only after setScreen. It returns null when
        // the screen has no frame owner or no frame.
        FrameOwner frameOwner = (FrameOwner) getScreen().getCapable(FrameOwner.class.getName());
        if (frameOwner != null)
        {
            XpMedicalImage image = (XpMedicalImage)frameOwner.getFrame();
            if (image != null)
                return DicomUtils.getModality(image);
        }
        return null;
    }

	/**
	 * Builds the same OR-ed mask as the Apply handler, but hands it to
	 * saveFilmLargeFontAnnotationLevel. It returns without saving if the list was never built.
	 */
	public void sync() {
		int custmmask = 0;
		if (grpnames == null)
		    return;
		for (int i = 0; i < grpnames.length; i++)
		{
		    if (grpnames[i].isSelected())
		    {
			int grMask = XPDisplayPrefsUtils.getLargeFontAnnotationGroupMask(i);
			custmmask |= grMask;
		    }
		}
	        XPDisplayPrefsUtils.saveFilmLargeFontAnnotationLevel(custmmask);
	}
}
