package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.PaletteComboButton2;

import java.io.Serializable;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Palette combo button wired as a CapableListener; the callbacks only print a trace and keep no
 * state.
 */
public class XPwPalletteComboControl extends PaletteComboButton2 
																		 implements
																		 CapableListener,
																		 Serializable{

	static ResourceBundle											res		= AutoControlResources.STRING_RESOURCES;
	/**
	 * Screen and panelSeek are transient, so a deserialized instance has both null until it is
	 * rebuilt.
	 */
	transient XPscreen                        screen          = null;
	transient AutoControlPanelSeek            panelSeek       = null;

  public XPwPalletteComboControl(Action [] actions){
    super(actions);
    this.panelSeek = new AutoControlPanelSeek( this );
    this.addAncestorListener( this.panelSeek );
  }
  
  public void setData( DMObject [] data )
  {
  	
  }
  
  public void setProperties( Properties properties )
  {
  	
  }
  
  /**
   * methods for CapableListener interface
   */

  public void selectionChanged( JComponent oldPort, JComponent newPort )
  {
  	System.out.println("XPwPalletteComboControl.selectionChanged()");
	}

  public void setScreen( XPscreen screen )
  {
  	// The printed label does not match the method name; do not rely on it when searching traces.
  	System.out.println("XPwPalletteComboControl.enclosing_method()");
	}

  public void setControlArea( XPcontrolArea ca )
  {
  	System.out.println("XPwPalletteComboControl.setControlArea()");
	}

}
