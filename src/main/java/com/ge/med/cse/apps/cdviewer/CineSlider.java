/*
 * Runs a cine loop's speed from a horizontal slider. The slider value v, from 1 to 10, becomes a
 * rate of 1000/v by integer division and is pushed to the CineCapable port kept in the port field.
 * The port comes from setCapable, so slider moves before that call change nothing. When the port
 * reports a "Cine" change, the rate is pushed again from the current slider value.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Reacts to Cine events
 *
 */
public class CineSlider extends JSlider implements PlasmaControl{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Resource Bundle for the UI texts
	 */
	private ResourceBundle bundle= CvUtils.getResourceBundle();

	/**
	 * Stays null until setCapable gets a CineCapable. Until then the change listener does nothing.
	 */
	public CineCapable port = null;
	/**
	 * Constructor
	 */
	public CineSlider() {
		// The arguments are orientation 0 (horizontal), minimum 1, maximum 10 and start value 3. A
		// minimum of 1 keeps the 1000/value divisions from dividing by zero.
		super(0,1,10, 3);
		setToolTipText(bundle.getString("CINE_SLIDER_TOOLTIP"));
		setName("Cine_Slider");
		
		this.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				if (port != null) {
					// For example, value 3 gives 1000/3 = 333, value 1 gives 1000 and value 10
					// gives 100.
					port.setCineRate(1000/getValue());
				}
			}
		});
	}
	
	boolean enabled=false;
	boolean internal=false;
	/**
	 * Maps a rate back to a slider position with the same formula: a rate of 250 gives 1000/250 =
	 * 4. The internal flag is true only while setValue runs.
	 */
	PropertyChangeListener viewPortListner = new PropertyChangeListener (){
		public void propertyChange(PropertyChangeEvent e){
			if(e.getPropertyName()=="CineRate") {
				if (port instanceof CineCapable) {
					CineCapable cineCapable=port;
					internal = true;
					setValue(1000/cineCapable.getCineRate());
					internal = false;
				}
			}
		}
	};
	
	/**
	 * Method Name  : setCapable
	 * Description  : sets the capable
	 * @param capable
	 */
	public void setCapable(Capable capable) {
		// A capable that is not a CineCapable leaves port as it was, but it still gets the
		// listener below.
		if(capable instanceof CineCapable){
			this.port = (CineCapable) capable;
		}
		capable.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Sets the rate from the slider, then copies the port's cine state into enabled.
				if (evt.getPropertyName().equals("Cine")){
					port.setCineRate(1000/getValue()); 
					enabled = port.getCine();
					if (enabled) {
						port.setCineRate(1000/getValue()); 
					}
					else{
						if (evt.getPropertyName().equals("CineRate") && evt.getNewValue() instanceof Integer){
							int rate = ((Integer)evt.getNewValue()).intValue();
							if (rate != 1000/getValue()) {
								port.setCineRate(1000/getValue()); 
							}
						} 
					}
				}
			}
		});
	}
}
