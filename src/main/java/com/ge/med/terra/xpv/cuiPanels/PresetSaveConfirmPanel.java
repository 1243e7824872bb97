/*
 * Confirms a preset save with a message naming the preset and Yes and Cancel buttons. Yes reads
 * width and level from the PresetEditorPanel's spinners and writes them to FactoryPreferenceCapble
 * under the editor's index plus one and its combo text. It then persists them with updatePrefs and
 * has the WindowingPanel, reached as parent.parent, refresh its selected preset and list and show
 * its main panel. Cancel goes back to the editor panel.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.ui.SubTitlePanel;
import com.ge.med.terra.xpv.util.FactoryPreferenceCapble;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PresetSaveConfirmPanel extends XPcaAutoControlPanel {

    PresetEditorPanel parent;

    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

    /**
    * Construct the panel
    */
    public PresetSaveConfirmPanel ( PresetEditorPanel parent ) {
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
	this.setLayout ( new BorderLayout () );
	subTitlePanel.setLayout ( new BorderLayout () );
	msgLabel.setText ( res.getString ( "PresetSaveConfirmPanel.CONFIRM_MSG" ) );
	cancelButton.setPreferredSize ( new Dimension ( 70, 30 ) );
	cancelButton.setText ( res.getString ( "CANCEL_BUTTON" ) );
	cancelButton.addActionListener ( new ActionListener () {

	  public void actionPerformed ( ActionEvent e ) {
	      cancelButton_actionPerformed ( e );
	  }
	} );
	saveButton.setPreferredSize ( new Dimension ( 70, 30 ) );
	saveButton.setText ( res.getString ( "YES_TEXT" ) );
	saveButton.addActionListener ( new ActionListener () {

	  public void actionPerformed ( ActionEvent e ) {
	      saveButton_actionPerformed ( e );
	  }
	} );

	buttonPanel.setPreferredSize ( new Dimension ( 155, 100 ) );

	this.add ( subTitlePanel, java.awt.BorderLayout.CENTER );
	subTitlePanel.add ( msgLabel, java.awt.BorderLayout.CENTER );
	subTitlePanel.add ( buttonPanel, java.awt.BorderLayout.SOUTH );
	buttonPanel.add ( saveButton );
	buttonPanel.add ( cancelButton );
	msgLabel.setHorizontalAlignment ( SwingConstants.CENTER );
	subTitlePanel.setTitle ( res.getString ( "PRESAVE_CONFIRM_TITLE" ) );

    }

    SubTitlePanel subTitlePanel = new SubTitlePanel ();
    JLabel msgLabel = new JLabel ();
    JPanel buttonPanel = new JPanel ();

    JButton cancelButton = new JButton ();
    JButton saveButton = new JButton ();

    /**
     * The label change is queued with invokeLater, so a caller on any thread reaches the Swing
     * label through the event thread; the preset name is appended to the message text with no
     * separator.
     */
    public void setCurrentPreset ( final String preset ) {
	SwingUtilities.invokeLater ( new Runnable () {

	  @Override
	  public void run () {
	      msgLabel.setText ( res.getString ( "PresetSaveConfirmPanel.CONFIRM_MSG" ) + preset );
	  }
	} );
    }

    public void saveButton_actionPerformed ( ActionEvent e ) {
	// The editor builds both spinner models with double values, so getValue returns Double and
	// these casts hold.
	double ww = ( ( Double ) parent.wwSpinner.getValue () ).doubleValue ();
	double wl = ( ( Double ) parent.wlSpinner.getValue () ).doubleValue ();

	// index + 1 gives the one-based preset number also used by setSelectedPreset, so combo entry 0
	// is preset 1.
	FactoryPreferenceCapble.getInstance ().updateWLPreset ( parent.parent.modality_, parent.index + 1,
		parent.presetComboBox.getSelectedItem ().toString (), ww, wl );
	FactoryPreferenceCapble.getInstance ().updatePrefs ();
	parent.parent.updateSelectedPreset ();
	parent.parent.updatePresets ();
	parent.parent.showMainPanel ();
    }

    public void cancelButton_actionPerformed ( ActionEvent e ) {
	// Cancel here goes back to the editor panel rather than to the WindowingPanel's main panel.
	parent.parent.showEditorPanel ();

    }

}
