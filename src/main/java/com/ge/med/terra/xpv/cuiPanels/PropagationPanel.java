/*
 * Lets the user choose how image state propagates across a screen: off, to all images, or forward
 * from the current image, through three grouped radio buttons. The buttons are set from
 * FactoryPreferenceCapble's stored mode in jbInit and again in setScreen. vpListener moves the
 * selection whenever the screen reports an image_state_propagation property change. Apply pushes
 * the chosen mode to the screen's client property, then the preference store, then the screen's
 * PropagationCapable. Save as default only calls updatePrefs and does not read the buttons. Apply
 * uses screen_, so setScreen must run first.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.PropagationCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;

/**
 * 
 * Allows the user to configure the image state propagation mode.
 * 
 */
public class PropagationPanel extends XPcaAutoControlPanel {

    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

    JPanel mainPanel = new JPanel ( new BorderLayout () );
    JPanel labelPanel = new JPanel ();
    JPanel propOptPanel = new JPanel ();
    JPanel buttonPanel = new JPanel ();

    JRadioButton off = new JRadioButton ();
    JRadioButton allImages = new JRadioButton ();
    JRadioButton currentImage = new JRadioButton ();

    /**
     * Labels are separate components from the radio buttons, so clicking a label does not select
     * its button.
     */
    JLabel offLabel = new JLabel ( res.getString ( "PropagationPanel.OFF_BUTTON" ) );
    JLabel allImgLabel = new JLabel ( res.getString ( "PropagationPanel.ALL_IMGS_SERIES" ) );
    JLabel currentImgLabel = new JLabel ( res.getString ( "PropagationPanel.CURRENT_IMG" ) );

    /**
     * Grouping makes the three buttons mutually exclusive, so Apply finds at most one of them
     * selected.
     */
    ButtonGroup bg = new ButtonGroup ();

    JButton saveAsDefault = new JButton ( res.getString ( "AnnotationPanel.SAVE_DEFAULT_BUTTON" ) );
    JButton apply = new JButton ( res.getString ( "PropagationPanel.APPLY_BUTTON" ) );

    JPanel savePanel = new JPanel ();
    JPanel applyPanel = new JPanel ();
    JPanel propSetting = new JPanel ();

    JLabel title = new JLabel ();

    /**
    * Construct the panel
    */
    public PropagationPanel () {

	try {
	    jbInit ();
	} catch ( Exception ex ) {
	    ex.printStackTrace ();
	}

	setBackground ( null );

    }

    /**
    * Component initialization
    * 
    * @throws java.lang.Exception
    */
    private void jbInit () throws Exception {

	// Set layout managers.
	this.setLayout ( new BorderLayout () );
	// Add sub-panels.
	this.add ( mainPanel, java.awt.BorderLayout.CENTER );
	mainPanel.add ( labelPanel, java.awt.BorderLayout.NORTH );
	mainPanel.add ( propOptPanel, java.awt.BorderLayout.CENTER );
	mainPanel.add ( buttonPanel, java.awt.BorderLayout.SOUTH );
	// Initialize the label panel.
	labelPanel.setPreferredSize ( new Dimension ( 100, 75 ) );
	// Null layout: title and msgArea are placed by the absolute bounds set below, inside the fixed
	// 75-pixel header height.
	labelPanel.setLayout ( null );
	title.setText ( res.getString ( "PropagationPanel.PROP_IMG_STATE_TITLE" ) );
	Font font = new Font ( "Arial", Font.BOLD, 16 );
	title.setFont ( font );
	title.setBounds ( 7, 0, 500, 25 );
	labelPanel.add ( title );
	msgArea = new JTextArea ();
	msgArea.setLineWrap ( true );
	msgArea.setOpaque ( true );
	msgArea.setEditable ( false );
	msgArea.setFocusable ( false );
	msgArea.setWrapStyleWord ( true );
	msgArea.setBounds ( 20, 25, 275, 55 );
	msgArea.setText ( res.getString ( "PropagationPanel.PROP_IMG_STATE_LABEL" ) );
	labelPanel.add ( msgArea );

	// Initialize the propagation option panel.
	propOptPanel.setLayout ( new BorderLayout () );
	propSetting.setLayout ( new GridBagLayout () );
	// Empty filler in column 2 spanning rows 0 and 1 takes all extra width (weight 1 against 0
	// elsewhere), so the buttons and labels stay packed at the left edge.
	propSetting.add ( new JLabel ( "" ), new GridBagConstraints ( 2, 0, 1, 2, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets ( 0, 0, 0, 0 ), 0, 0 ) );
	// The 10-pixel left inset indents the radio-button column; the labels sit flush beside it in
	// column 1.
	propSetting.add ( off, new GridBagConstraints ( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (
		0, 10, 0, 0 ), 0, 0 ) );
	propSetting.add ( offLabel, new GridBagConstraints ( 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (
		0, 0, 0, 0 ), 0, 0 ) );
	propSetting.add ( allImages, new GridBagConstraints ( 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (
		0, 10, 0, 0 ), 0, 0 ) );
	propSetting.add ( allImgLabel, new GridBagConstraints ( 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (
		0, 0, 0, 0 ), 0, 0 ) );
	propSetting.add ( currentImage, new GridBagConstraints ( 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
		new Insets ( 0, 10, 0, 0 ), 0, 0 ) );
	propSetting.add ( currentImgLabel, new GridBagConstraints ( 1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets (
		0, 0, 0, 0 ), 0, 0 ) );
	propOptPanel.add ( propSetting, java.awt.BorderLayout.NORTH );
	// Initialize the button panel.
	buttonPanel.setLayout ( new BorderLayout () );
	saveAsDefault.setPreferredSize ( new Dimension ( 110, 35 ) );
	apply.setPreferredSize ( new Dimension ( 110, 35 ) );
	// The vertical gap of 10 puts space above and below each button, while the BorderLayout pushes
	// save to the west edge and apply to the east.
	savePanel.setLayout ( new FlowLayout ( FlowLayout.LEFT, 0, 10 ) );
	applyPanel.setLayout ( new FlowLayout ( FlowLayout.RIGHT, 0, 10 ) );
	savePanel.add ( saveAsDefault );
	applyPanel.add ( apply );
	buttonPanel.add ( savePanel, java.awt.BorderLayout.WEST );
	buttonPanel.add ( applyPanel, java.awt.BorderLayout.EAST );

	off.setFocusPainted ( false );
	allImages.setFocusPainted ( false );
	currentImage.setFocusPainted ( false );

	// These commands match the mode strings used by the preferences and the screen property,
	// though Apply reads isSelected rather than the command.
	off.setActionCommand ( "none" );
	allImages.setActionCommand ( "all" );
	currentImage.setActionCommand ( "forward" );

	saveAsDefault.setActionCommand ( SAVE );
	saveAsDefault.addActionListener ( savePreference );
	apply.setActionCommand ( APPLY );
	apply.addActionListener ( ApplyPreference );

	bg.add ( off );
	bg.add ( allImages );
	bg.add ( currentImage );

	// A stored mode matching none of the three strings, compared case-insensitively, leaves every
	// button unselected; a null mode throws NullPointerException.
	String propagationMode = FactoryPreferenceCapble.getInstance ().getImageStatePropagationMode ();

	if ( propagationMode.equalsIgnoreCase ( "none" ) ) {
	    off.setSelected ( true );
	} else if ( propagationMode.equalsIgnoreCase ( "all" ) ) {
	    allImages.setSelected ( true );
	} else if ( propagationMode.equalsIgnoreCase ( "forward" ) ) {
	    currentImage.setSelected ( true );
	}

    }

    /**
    * 
    * Set the XPscreen associated with this object.
    * <p>
    * Register vpListener as a PropertyChangeListener to XPscreen in order to
    * keep the radio buttons in sync with the screen's propagation mode.
    */
    @Override
    public void setScreen ( XPscreen screen ) {
    	// Removing before adding keeps repeat calls with the same screen from registering
    	// vpListener twice; a previously set screen keeps its registration.
    	screen_ = screen;
    	screen_.removePropertyChangeListener( vpListener );
    	screen_.addPropertyChangeListener( vpListener );
    	// Resyncs the buttons from the stored preference, not from the screen's own property.
    	String propagationMode = FactoryPreferenceCapble.getInstance ().getImageStatePropagationMode ();

    	if ( propagationMode.equalsIgnoreCase ( "none" ) ) {
    	    off.setSelected ( true );
    	} else if ( propagationMode.equalsIgnoreCase ( "all" ) ) {
    	    allImages.setSelected ( true );
    	} else if ( propagationMode.equalsIgnoreCase ( "forward" ) ) {
    	    currentImage.setSelected ( true );
    	}
    }
    /**
     * Each branch first sets the screen's client property and then looks up the PropagationCapable
     * by its interface name. If that lookup is null, it logs and returns with the client property
     * already changed but the preference and capability untouched. With no button selected nothing
     * happens.
     */
    ActionListener ApplyPreference = new ActionListener () {

	@Override
	public void actionPerformed ( ActionEvent e ) {
	    if ( off.isSelected () ) {
		screen_.putClientProperty ( "image_state_propagation", "none" );
		TransactionLogName tln = new TransactionLogName ( "TID=SD_PropagateCommand" );
		PropagationCapable pc = ( PropagationCapable ) screen_.getCapable ( "com.ge.med.di.wf.display.core.capable.PropagationCapable" );

		if ( pc == null ) {
		    logger.log ( Level.SEVERE, "{0} SEV5 Not PropagationCapable", tln );
		    return;
		}

		// The preference store is updated here but not written out; updatePrefs is called by Save
		// as default.
		FactoryPreferenceCapble.getInstance ().setImageStatePropagationModeNone ();
		pc.setPropagationMode ( "PROPAGATION_MODE_NONE" );
		logger.log ( Level.FINEST, "{0} Propagate None", tln );
	    } else if ( allImages.isSelected () ) {
		screen_.putClientProperty ( "image_state_propagation", "all" );
		TransactionLogName tln = new TransactionLogName ( "TID=SD_PropagateCommand" );
		PropagationCapable pc = ( PropagationCapable ) screen_.getCapable ( "com.ge.med.di.wf.display.core.capable.PropagationCapable" );
		if ( pc == null ) {
		    logger.log ( Level.SEVERE, "{0} SEV5 Not PropagationCapable", tln );
		    return;
		}

		FactoryPreferenceCapble.getInstance ().setImageStatePropagationModeAll ();
		pc.setPropagationMode ( "PROPAGATION_MODE_ALL" );
		logger.log ( Level.FINEST, "{0} Propagate All", tln );
	    } else if ( currentImage.isSelected () ) {
		screen_.putClientProperty ( "image_state_propagation", "forward" );
		TransactionLogName tln = new TransactionLogName ( "TID=SD_PropagateCommand" );
		PropagationCapable pc = ( PropagationCapable ) screen_.getCapable ( "com.ge.med.di.wf.display.core.capable.PropagationCapable" );
		if ( pc == null ) {
		    logger.log ( Level.SEVERE, "{0} SEV5 Not PropagationCapable", tln );
		    return;
		}

		FactoryPreferenceCapble.getInstance ().setImageStatePropagationModeForward ();
		pc.setPropagationMode ( "PROPAGATION_MODE_FORWARD" );
		logger.log ( Level.FINEST, "{0} Propagate Forward", tln );
	    }
	}
    };
    /**
     * Acts only when the event's command is SAVE, which is set on saveAsDefault; the radio
     * selection is not read.
     */
    ActionListener savePreference = new ActionListener () {

	@Override
	public void actionPerformed ( ActionEvent e ) {
	    if ( e.getActionCommand ().equalsIgnoreCase ( SAVE ) ) {
		FactoryPreferenceCapble.getInstance ().updatePrefs ();
	    }
	}
    };

    /**
     * Property names are compared case-insensitively but values exactly, so "All" changes nothing;
     * a null value or an unknown mode leaves the selection as it is, and a non-String value throws
     * ClassCastException.
     */
    private PropertyChangeListener vpListener = new PropertyChangeListener () {

	@Override
	public void propertyChange ( PropertyChangeEvent evt ) {
	    if ( evt.getPropertyName ().equalsIgnoreCase ( "image_state_propagation" ) ) {
		String propMode = (String) evt.getNewValue();
		if (propMode == null)
		    return;
		if (propMode.equals("all")) {
		    allImages.setSelected(true);
		} else if (propMode.equals("forward")) {
		    currentImage.setSelected(true);
		} else if (propMode.equals("none")) {
		    off.setSelected(true);
		}
	    }
	}
    };

    /**
     * Named after getClass(), so a subclass logs under its own class name.
     */
    private final Logger logger = Logger.getLogger ( getClass ().getName () );
    private static final String SAVE = "Save";
    private static final String APPLY = "Apply";

    /**
     * Created and configured in jbInit rather than at declaration.
     */
    JTextArea msgArea;

}
