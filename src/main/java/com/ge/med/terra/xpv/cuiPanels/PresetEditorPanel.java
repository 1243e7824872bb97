/*
 * Edits a window width and level preset with an editable combo of preset names, two spinners, and
 * Save and Cancel buttons that hand control back to the owning WindowingPanel. setPresets copies
 * the names from the parent's presetGroups combo; setSelectedPreset and user selections then load
 * the stored width/level pair from FactoryPreferenceCapble into the spinners. The index field
 * tracks the combo position, which PresetSaveConfirmPanel reads when it writes the preset. Save
 * passes the current combo text to the parent's confirm step, and Cancel returns to its main
 * panel.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwWindowLevelSpinner;
import com.ge.med.terra.xpv.autoControls.XPwWindowWidthSpinner;
import com.ge.med.terra.xpv.ui.SubTitlePanel;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;

public class PresetEditorPanel extends XPcaAutoControlPanel {

    WindowingPanel parent;

    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

    /**
    * Construct the panel
    */
    public PresetEditorPanel ( WindowingPanel parent ) {
	this.parent = parent;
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
	wlSpinner.removeChangeListener ();
	wwSpinner.removeChangeListener ();

	this.setLayout ( new BorderLayout () );
	subTitlePanel.setLayout ( new BorderLayout () );
	wlPanel.setLayout ( gridLayout );
	gridLayout.setColumns ( 1 );
	gridLayout.setRows ( 2 );
	gridLayout.setVgap ( 10 );
	cancelButton.setPreferredSize ( new Dimension ( 70, 30 ) );
	cancelButton.setText ( res.getString ( "CANCEL_BUTTON" ) );
	cancelButton.addActionListener ( new ActionListener () {

	  public void actionPerformed ( ActionEvent e ) {
	      cancelButton_actionPerformed ( e );
	  }
	} );
	saveButton.setPreferredSize ( new Dimension ( 70, 30 ) );
	saveButton.setText ( res.getString ( "SAVE_BUTTON" ) );
	saveButton.addActionListener ( new ActionListener () {

	  public void actionPerformed ( ActionEvent e ) {
	      saveButton_actionPerformed ( e );
	  }
	} );

	presetComboBox.setPreferredSize ( new Dimension ( 100, 25 ) );
	// Editable, so a typed name can become the selected item, and saveButton_actionPerformed sends
	// whatever item is selected, typed or listed, on to the confirm step.
	presetComboBox.setEditable ( true );

	levelPanel.setLayout ( new GridBagLayout () );
	widthPanel.setLayout ( new GridBagLayout () );
	levelLabel.setText ( res.getString ( "PresetEditorPanel.LEVEL_TEXT" ) );
	widthLabel.setText ( res.getString ( "PresetEditorPanel.WIDTH_TEXT" ) );
	wlSpinner.setPreferredSize ( new Dimension ( 100, 25 ) );
	wwSpinner.setPreferredSize ( new Dimension ( 100, 25 ) );

	// Level runs from -32767 to 32767 and width from 0 to 65535, both in steps of 1; the double
	// arguments make getValue return Double, which PresetSaveConfirmPanel casts to.
	wlSpinner.setModel ( new SpinnerNumberModel ( 0d, -32767d, 32767d, 1d ) );
	wwSpinner.setModel ( new SpinnerNumberModel ( 0d, 0d, 65535d, 1d ) );
	comboPanel.setBorder ( comboBorder );
	wlPanel.setBorder ( wlBorder );
	buttonPanel.setBorder ( buttonBorder );

	this.add ( subTitlePanel, java.awt.BorderLayout.CENTER );
	subTitlePanel.add ( comboPanel, java.awt.BorderLayout.NORTH );
	comboPanel.add ( presetComboBox );
	subTitlePanel.add ( buttonPanel, java.awt.BorderLayout.SOUTH );
	buttonPanel.add ( saveButton );
	buttonPanel.add ( cancelButton );
	subTitlePanel.add ( wlPanel, java.awt.BorderLayout.CENTER );
	wlPanel.add ( widthPanel );
	wlPanel.add ( levelPanel );

	// Each row puts the label in column 0 and the spinner in column 1; equal weights with fill
	// NONE split the row evenly and keep both at their preferred size, centred.
	levelPanel.add ( levelLabel, new GridBagConstraints ( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets ( 0, 0, 0, 0 ), 0, 0 ) );
	levelPanel.add ( wlSpinner, new GridBagConstraints ( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets ( 0, 0, 0, 0 ), 0, 0 ) );

	widthPanel.add ( widthLabel, new GridBagConstraints ( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets ( 0, 0, 0, 0 ), 0, 0 ) );
	widthPanel.add ( wwSpinner, new GridBagConstraints ( 1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
		new Insets ( 0, 0, 0, 0 ), 0, 0 ) );

	levelLabel.setIcon ( CuiPanelUtils.getIcon ( "CONTRAST_ICO" ) );
	widthLabel.setIcon ( CuiPanelUtils.getIcon ( "BRIGHT_ICO" ) );
	levelLabel.setIconTextGap ( 19 );
	widthLabel.setIconTextGap ( 15 );
	subTitlePanel.setTitle ( res.getString ( "PresetEditorPanel.PRE_EDIT_TITLE" ) );
	presetComboBox.addItemListener ( new ItemListener () {

	  public void itemStateChanged ( ItemEvent item ) {
	      // Only SELECTED events act, so the DESELECTED event for the previous item does not
	      // trigger a second lookup.
	      if ( item.getStateChange () == ItemEvent.SELECTED ) {
		  // Stored for the save path; a typed name that is not in the list gives -1 here.
		  index = presetComboBox.getSelectedIndex ();

		  // Looks the preset up by its displayed name: element 0 goes to the width spinner and
		  // element 1 to the level spinner, and a null result leaves both spinners unchanged.
		  double[] wwwl = FactoryPreferenceCapble.getInstance ().getWLPreset ( parent.modality_, item.getItem ().toString () );
		  if ( wwwl == null ) {
		      return;
		  }
		  wwSpinner.setValue ( new Double ( wwwl[0] ) );
		  wlSpinner.setValue ( new Double ( wwwl[1] ) );

	      }
	  }
	} );

    }

    void setPresets () {
	// Rebuilt on each call. Each name is wrapped in an anonymous Object whose toString returns it,
	// so the combo shows the name while items compare by identity, keeping two presets with the
	// same name apart.
	model = new ArrayList ();
	for (int i = 0; i < parent.presetGroups.getModel ().getSize (); i++) {
	    final String toString = ( String ) parent.presetGroups.getModel ().getElementAt ( i );
	    model.add ( new Object () {

	      public String toString () {
		  return toString;
	      }
	    } );
	}
	mod = new ListComboBoxModel ( model );
	presetComboBox.setModel ( mod );
    }

    /**
     * Preset numbers are one-based: index 2 selects the third entry and loads preset 3, and any
     * negative index falls back to entry 0 and preset 1. A changed selection fires the item
     * listener first, so a non-null lookup here sets the spinners last; with an empty list
     * setSelectedIndex throws IllegalArgumentException.
     */
    void setSelectedPreset ( int index ) {
	double[] wwwl;
	if ( index < 0 ) {
	    presetComboBox.setSelectedIndex ( 0 );
	    wwwl = FactoryPreferenceCapble.getInstance ().getWLPreset ( parent.modality_, 1 );
	} else {
	    presetComboBox.setSelectedIndex ( index );
	    wwwl = FactoryPreferenceCapble.getInstance ().getWLPreset ( parent.modality_, index + 1 );
	}

	// Copies the selected item into the editor so the editable text field shows the preset name
	// rather than earlier typed text.
	presetComboBox.getEditor ().setItem ( presetComboBox.getSelectedItem () );
	if ( wwwl == null ) {
	    return;
	}
	wwSpinner.setValue ( new Double ( wwwl[0] ) );
	wlSpinner.setValue ( new Double ( wwwl[1] ) );
    }

    ArrayList model = null;
    /**
     * Position of the last selected combo entry; PresetSaveConfirmPanel adds one to get the preset
     * number it writes.
     */
    int index = 0;
    String selected = null;
    ListComboBoxModel mod = null;
    SubTitlePanel subTitlePanel = new SubTitlePanel ();
    JPanel comboPanel = new JPanel ();
    JPanel wlPanel = new JPanel ();
    JPanel buttonPanel = new JPanel ();
    JComboBox presetComboBox = new JComboBox ();
    GridLayout gridLayout = new GridLayout ();
    JPanel levelPanel = new JPanel ();
    JPanel widthPanel = new JPanel ();

    JButton cancelButton = new JButton ();
    JButton saveButton = new JButton ();

    JLabel levelLabel = new JLabel ();
    XPwWindowLevelSpinner wlSpinner = new XPwWindowLevelSpinner ();
    JLabel widthLabel = new JLabel ();
    XPwWindowWidthSpinner wwSpinner = new XPwWindowWidthSpinner ();

    Border comboBorder = BorderFactory.createEmptyBorder ( 20, 0, 0, 0 );
    Border wlBorder = BorderFactory.createEmptyBorder ( 20, 0, 20, 0 );
    Border buttonBorder = BorderFactory.createEmptyBorder ( 20, 0, 0, 0 );

    public void cancelButton_actionPerformed ( ActionEvent e ) {
	parent.showMainPanel ();

    }

    /**
     * The selected item's toString is the preset name; with no item selected this throws
     * NullPointerException.
     */
    public void saveButton_actionPerformed ( ActionEvent e ) {
	parent.showConfirmPanel ( presetComboBox.getSelectedItem ().toString () );

    }
}
