/*
 * Annotation-level settings panel with four grouped radio buttons (all, partial, none, custom), a
 * button that swaps in a custom-annotation editor, and a save button driven by a save-preferences
 * action that has this panel as its callback. setScreen passes the screen to the level buttons'
 * actions, registers a property listener on the screen and applies the stored preferences. The
 * listener applies the preferences again when the screen content changes. It syncs the radio
 * buttons from the stored level once, and it mirrors level changes that the screen announces.
 * sync() turns the current radio selection back into stored preferences.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.action.XpScreenFullAnnotAction;
import com.ge.med.cse.cvf.action.XpScreenNoAnnotAction;
import com.ge.med.cse.cvf.action.XpScreenPartAnnotAction;
import com.ge.med.cse.cvf.prefs.XpIPrefsCallBack;
import com.ge.med.cse.cvf.prefs.XpSavePrefsAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.PlasmaControl;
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

import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**This class provides default annotation selections to indicate the levels of annotation to be displayed.
 * Based on this selection,
 * it  creates appropriate mask and sets the mask to the selected screen.
 */
@SuppressWarnings("serial")
public class XpAnnotationSettingPanel extends XPcaAutoControlPanel implements XpIPrefsCallBack {

	/**
	 * Radio Button - full information.
	 */
	JRadioButton fullAnnot; 
	/**
	 * Radio Button - partial information.
	 */
	JRadioButton partlAnnot;
	/**
	 * Radio Button - no information.
	 */
	JRadioButton noAnnot;
	/**
	 * Radio Button - custom selection information.
	 */
	JRadioButton custmAnnot;
	/**
	 * Panel consisting of radio buttons.
	 */
	JPanel radbutPanel;
    
	/**
	 * Holds only the save button, which is laid out below the radio-button panel.
	 */
	JPanel saveBtPanel;
	/**
	 * Main Panel - container for all other panels.
	 */
	JPanel mainPanel;
	/**
	 * Top Panel on which other panels are added.
	 */
	JPanel topPanel;
	/**
	 * Button to bring up custom panel.
	 */
	JButton custm;
	/**
	 * Button used to perform the save action.
	 */
	JButton save;
	/**
	 * Grouping all the radio buttons.
	 */
	ButtonGroup bg;
	/**
	 * Flag set, once preferences are loaded
	 */
	private boolean initialized = false;
	/**
	 * Indicates the modality information.
	 */
	public String modality;
	/**
	 * Instance of class which provides all the customized controls of annotation.
	 */
	XpCustomAnnotPanel custmPanel = new XpCustomAnnotPanel(this);

	/**
	 * <code>Logger</code> used for logging messages and events.
	 */
	Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");

	/** 
     * The constructor XpAnnotationSettingPanel creates UI.
     */
	public XpAnnotationSettingPanel() {

		// The transaction name tags the begin and end log lines, so that one construction can be
		// matched in FINE-level logs.
		TransactionLogName tln = new TransactionLogName("TID=CreateAnnotationPanel");

		logger.log(Level.FINE, "{0} begin,Creating Annotation Panel", tln);

		initUI();

		logger.log(Level.FINE, "{0} end,Creating Annotation Panel", tln);

	}

	/** 
     * The method initUI() instantiates uI components and adds these components to a panel
     */
	@SuppressWarnings("deprecation")
	private void initUI() {

		setLayout(new BorderLayout());
		// In Swing a null background makes the panel use its parent's background colour.
		setBackground(null);

		setTitle(CvUtils.getResourceBundle().getString(
		"XP_ANNOTATION_SETTINGS_TITLE"));


		
		fullAnnot = new JRadioButton();
		// The action supplies the button's label and behaviour. setScreen later passes it the
		// screen through PlasmaControl.setCapable if the action implements that interface.
		fullAnnot.setAction(new XpScreenFullAnnotAction());
		// Not focusable, so a click does not take keyboard focus from other controls.
		fullAnnot.setFocusable(false);
		fullAnnot.setName("fullAnnotn");

		partlAnnot = new JRadioButton();
		partlAnnot.setAction(new XpScreenPartAnnotAction());
		partlAnnot.setFocusable(false);
		partlAnnot.setName("partlAnnotn");

		noAnnot = new JRadioButton();
		noAnnot.setAction(new XpScreenNoAnnotAction());
		noAnnot.setFocusable(false);
		noAnnot.setName("noAnnotn");

		// Unlike the other three buttons, this one has no Action; its listener applies the stored
		// custom mask directly.
		custmAnnot = new JRadioButton();
		custmAnnot.setText( CvUtils.getResourceBundle().getString( "XP_CUSTM_ANN_NAME" ) );
		custmAnnot.setFocusable(false);
		custmAnnot.setName("custmAnnotn");
		custmAnnot.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				custm_actionPerformed(e);
			}});

		// One ButtonGroup keeps at most one level selected, and sync() and
		// updateAnnotationSettings rely on that single selection.
		bg = new ButtonGroup();
		bg.add(fullAnnot);
		bg.add(partlAnnot);
		bg.add(noAnnot);
		bg.add(custmAnnot);
		
		// Selects the button that matches the stored level before any screen is set; an
		// unrecognised level leaves all four unselected.
		updateAnnotationSettings();

		// Opens the custom editor in place of the main panel; it does not itself change the
		// selected level.
		custm = new JButton();
		custm.setText( CvUtils.getResourceBundle().getString( "XP_ANNOT_CUSTOM_NAME" ) );
		custm.setFocusable(false);
		custm.setName("custmBtn");
		custm.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				custm_but_actionPerformed(e);
			}});
		
		JPanel panel = new JPanel();
		panel.setLayout( new GridBagLayout() );
		panel.add( custmAnnot, new GridBagConstraints( 0,0,1,1,0.0,0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets( 0,0,10,20 ), 0,0 ) );
		panel.add( custm, new GridBagConstraints( 1,0,1,1,0.0,0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets( 0,0,10,0 ), 0,0 ) );
		
		saveBtPanel = new JPanel();
		
		// The save action receives this panel as its XpIPrefsCallBack, whose sync() turns the
		// radio selection into stored preferences.
		XpSavePrefsAction savePrefs = new XpSavePrefsAction(this);
		save = new JButton(savePrefs);
		save.setText(CvUtils.getResourceBundle().getString("XP_SAVE_PREFS_NAME"));
		save.setFocusable(false);
		save.setName("annotSaveBtn");
		
		saveBtPanel.setLayout(new GridBagLayout());
		saveBtPanel.add(save, new GridBagConstraints(0,0,1,1,0.0,0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0,0,0,0),0,0));
		
		saveBtPanel.setName(XpAnnotationSettingPanel.class.getName() + "saveBtPanel");
		
		radbutPanel = new JPanel();

		radbutPanel.setLayout(new GridBagLayout());

		radbutPanel.add(fullAnnot, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(20,0, 10, 0), 0, 0));

		radbutPanel.add(partlAnnot, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 10, 0), 0, 0));

		radbutPanel.add(noAnnot, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 10, 0), 0, 0));

		// Row 3 holds the custom radio button and the custom button side by side.
		radbutPanel.add(panel , new GridBagConstraints(0, 3, 1, 1,
				 0.0, 0.0, GridBagConstraints.NORTH,
				 GridBagConstraints.HORIZONTAL,
				 new Insets(0,0,10,20) , 0,0));
		radbutPanel.setName(XpAnnotationSettingPanel.class.getName() + "radbutPanel");

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridBagLayout());
		
		panel1.add(radbutPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(0,0, 40, 0), 0, 0));
		panel1.add(saveBtPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTH, GridBagConstraints.NONE,
				new Insets(0,0, 0, 0), 0, 0));
		panel1.setName(XpAnnotationSettingPanel.class.getName() + "panel1");
		
		mainPanel = new JPanel();
		mainPanel.setLayout( new BorderLayout() );
				
		mainPanel.add(panel1, BorderLayout.NORTH );
		mainPanel.setName(XpAnnotationSettingPanel.class.getName() + "mainPanel");

		topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(mainPanel, BorderLayout.CENTER);
        topPanel.setName(XpAnnotationSettingPanel.class.getName() + "topPanel");

		// topPanel is the only child added here; custm_but_actionPerformed later replaces its
		// contents with the custom panel.
		add(topPanel, BorderLayout.CENTER);

	}
	
	/** 
     * This function sets the screen, on which annotations are to be applied.
     */
	public void setScreen( XPscreen screen ) {
		super.setScreen( screen );
		// screen_ is also set directly because getModality and the custom-panel swap read that
		// field.
		this.screen_ = screen;
		
		// Removing before adding keeps a single registration when setScreen is called again with
		// the same screen.
		getScreen().removePropertyChangeListener(vpListener);
		getScreen().addPropertyChangeListener(vpListener);
		Action action = null;
        
        action = fullAnnot.getAction();
        // Only actions that implement PlasmaControl are bound to the screen; any other action is
        // left as it is.
        if(action instanceof PlasmaControl)
        	((PlasmaControl)action).setCapable(screen);
        action = partlAnnot.getAction();
        if(action instanceof PlasmaControl)
        	((PlasmaControl)action).setCapable(screen);
        action = noAnnot.getAction();
        if(action instanceof PlasmaControl)
        	((PlasmaControl)action).setCapable(screen);
            
        // Applies the stored preferences at once, and does nothing if the screen has no frame yet.
        loadAnnotationPreferences();

	}
  
	/**
	 * Property change listener set to Annotation Setting panel, to get the
	 * changed value.
	 */
	PropertyChangeListener vpListener = new PropertyChangeListener(){

		public void propertyChange(PropertyChangeEvent evt) {
			// Either content-change property name causes the preferences to be applied again, but
			// the radio buttons are synced from storage only on the first such event, which
			// initialized tracks.
			if (evt.getPropertyName().equals("CONTENT_CHANGED") || evt.getPropertyName().equals("data_changed")){
				loadAnnotationPreferences();
				if(!initialized){
					updateAnnotationSettings();
					initialized = true;
				}
            }else if(evt.getPropertyName().equalsIgnoreCase( "screen_annotation_level" )) {
            	// The new value is cast to String and null is ignored. Any value other than all,
            	// partial or custom (case-insensitive) selects none.
            	String level = (String)evt.getNewValue();
            	if(level == null)	return;
        		if(level.equalsIgnoreCase("all") )
            		fullAnnot.setSelected(true);
            	else if(level.equalsIgnoreCase("partial") )
            		partlAnnot.setSelected(true);
            	else if(level.equalsIgnoreCase("custom") )
            		custmAnnot.setSelected(true);
            	else
            		noAnnot.setSelected(true);            		
            }
		}};
		
	/**
	 * Makes annotations visible and, when a large-font mask is stored, applies large-font keys to
	 * the selected viewport. It then applies either the named level or the custom mask for the
	 * current modality and refreshes the screen.
	 */
	private void loadAnnotationPreferences(){
		SelectionCapable sc = ( SelectionCapable )getScreen().getCapable( SelectionCapable.class.getName() );
		FrameCapable frameCapable = (FrameCapable)getScreen().getCapable(FrameCapable.class.getName());
		// Without a selection capable, a frame capable and a current frame there is nothing to
		// annotate, so nothing changes.
		if(frameCapable == null || sc== null || frameCapable.getFrame() == null)
			return;
		( ( AnnotCapable )sc ).setAnnotationVisible( true );
		String mod = getModality();
		// A large-font mask of zero skips the large-font step entirely.
		int largefontmask = XPDisplayPrefsUtils.getScreenLargeFontAnnotationLevel();
		if(largefontmask != 0)
		{
			// For a composite port the first sub-port is the frame visualizer and a singular port
			// is cast directly; otherwise fv stays null and is passed on as null.
			Capable ca = (Capable)sc.getViewportComponent( sc.getComponentSelection() );
			XpFrameVisualizer fv=null;
			if(ca instanceof XpCompositePort) {
				fv = ((XpCompositePort)ca).getPort(0);
			}
			else if(ca instanceof XpSingularPort) {
				fv = (XpFrameVisualizer)(XpSingularPort)ca;
			}
			int[] annotkey = XPDisplayPrefsUtils.getLargeFontAnnotationKeys(fv,mod,largefontmask);
			XPDisplayPrefsUtils.setLargeFontAnnotation((AnnotCapable)ca,annotkey);
		}
			
		// Any level but custom is passed straight to setAnnotLevel; custom reads the stored custom
		// mask and applies it for the current modality.
		String annotLevel = XPDisplayPrefsUtils.getScreenAnnotationLevel();
		if( !annotLevel.equals( "custom" ) )
			XPDisplayPrefsUtils.setAnnotLevel(( AnnotCapable )sc,annotLevel );
		else{
			int mask = XPDisplayPrefsUtils.getScreenCustomAnnotationLevel();
			XPDisplayPrefsUtils.setCustomAnnotItems((AnnotCapable)sc, mod,mask);
		}
		// Refreshes the screen's UI so that the new annotation set is repainted.
		getScreen().updateUI();
		return;
	}
	/**
	 * The method custm_actionPerformed(ActionEvent e) will set the custom
	 * annotation level to the selected screen
	 * 
	 * @param e -
	 *            <code>ActionEvent</code> object
	 */
	private void custm_actionPerformed(java.awt.event.ActionEvent e) {
		// Records custom as the current level, then applies the stored custom mask for the current
		// modality; the begin and end log lines bracket only these steps.
		TransactionLogName tln = new TransactionLogName(
				"TID=CV_Annotationlevel_Custom");
		AnnotCapable annotCapble = (AnnotCapable) getScreen().getCapable(AnnotCapable.class.getName());
		// Without an annotation capable nothing is recorded or applied and only an INFO line is
		// logged.
		if(annotCapble != null){
			modality = getModality();
			XPDisplayPrefsUtils.updateScreenAnnotationLevel("custom");
			logger.log(Level.FINEST, "{0} begin", tln);
			int mask = XPDisplayPrefsUtils.getScreenCustomAnnotationLevel();
			XPDisplayPrefsUtils.setCustomAnnotItems(annotCapble,modality, mask);
				logger.log(Level.FINEST, "{0} end", tln);
		}
		else
			logger.log(Level.INFO, "{0}SEV5 Not AnnotCapable", tln);
	}

	/**
	 * The method custm_but_actionPerformed(ActionEvent e) shows the custom
	 * panel for selection of Annotation features in place of the main panel.
	 * 
	 * @param e -
	 *            <code>ActionEvent</code> Object
	 */
	private void  custm_but_actionPerformed(java.awt.event.ActionEvent e){
		topPanel.removeAll();
		topPanel.add(custmPanel, BorderLayout.CENTER);
		// The custom panel is given the current screen each time it is shown, and updateUI
		// refreshes the swapped-in component tree.
		custmPanel.setScreen(screen_);
		topPanel.updateUI();
	}
	
	/**
	 * The method getModality() returns the modality information of the current image
	 * 
	 * @return String
	 */
	public String getModality() {
		// When there is no frame owner or no frame, the public modality field keeps its last
		// value, so an earlier modality or null is returned.
		FrameOwner fo = (FrameOwner) screen_.getCapable( FrameOwner.class.getName() );
		if(fo != null){
			XpMedicalImage img = ((XpMedicalImage) fo.getFrame());
			if(img != null)
				modality = DicomUtils.getModality(img);
		}
		return modality;
	}

	/* (non-Javadoc)
	 * @see com.ge.med.cse.cvf.prefs.XpIPrefsCallBack#sync()
	 */
	public void sync() {
		// Checks the buttons in the same order as updateAnnotationSettings. With no button
		// selected nothing is saved; for custom, the current custom mask is read and saved with
		// the level.
		if(fullAnnot.isSelected())
			XPDisplayPrefsUtils.saveScreenAnnotationLevel(
					"all");
		else if(partlAnnot.isSelected())
			XPDisplayPrefsUtils.saveScreenAnnotationLevel(
					"partial");
		else if(noAnnot.isSelected())
			XPDisplayPrefsUtils.saveScreenAnnotationLevel(
					"none");
		else if(custmAnnot.isSelected()) {
			XPDisplayPrefsUtils.saveScreenAnnotationLevel(
					"custom");
			XPDisplayPrefsUtils.saveScreenCustomAnnotationLevel(XPDisplayPrefsUtils.getScreenCustomAnnotationLevel());
		}
	}
	
	private void updateAnnotationSettings(){
		// Exact, case-sensitive matching, unlike the listener's case-insensitive checks; an
		// unknown stored value leaves the current selection unchanged.
		String annotLevel = XPDisplayPrefsUtils.getScreenAnnotationLevel();
		if(annotLevel.equals( "all" ))
			fullAnnot.setSelected(true);
		else if(annotLevel.equals( "partial" ))
			partlAnnot.setSelected(true);
		else if(annotLevel.equals("none") )
			noAnnot.setSelected(true);
		else if(annotLevel.equals("custom"))
			custmAnnot.setSelected(true);
	}
}
