package com.ge.med.cse.cvf.model;

import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.XPscreen;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * @component XpIRAPropagator
 * 
 * @description <p>
 *              This component implements property change listener and listens
 *              to changes in zoom,pan and window leveling.
 *              </p>
 *              <p>
 *              This class takes an object of ImageRenderAttributeOwner.The idea
 *              is to provide common interface of listening to property change
 *              for any object that implements it.
 *              </p>
 * */
public class XpIRAPropagator implements PropertyChangeListener {

	/**
	 * Property change key for IRA attr property.
	 */
	public static String SELECTED_IMAGE_ONLY = "selected_image";

	/**
	 * Property change key for IRA attr property.
	 */
	public static String CURRENT_IMAGE_FORWARD = "current_image_forward";

	/**
	 * Property change key for IRA attr property.
	 */
	public static String ALL_IMAGE_IN_SERIES = "all_image_in_series";

	/**
	 * Propagation mode.
	 */
	String mode = ALL_IMAGE_IN_SERIES;

	/**
	 * Screen being processed.
	 */
	XPscreen screen;

	/**
	 * Constructor
	 * 
	 * @param scn
	 *            screen
	 * @param modetoset
	 *            propagation mode
	 */
	public XpIRAPropagator(XPscreen scn, String modetoset) {
		screen = scn;
		mode = modetoset;
		// Registers at once, so the listener starts working as soon as construction ends.
		scn.addPropertyChangeListener(this);
	}

	/**
	 * Sets the propagation mode
	 */
	public void setMode(String modeToSet) {
		mode = modeToSet;
	}

	/**
	 * Sets the IRA based on mode
	 */
	private void propagateIRA() {
		if (screen instanceof XpImageRenderAttributesOwner) {
			XpImageRenderAttributesOwner owner = (XpImageRenderAttributesOwner) screen;
			XpImageRenderAttributes attributes = owner
					.getImageRenderAttributes();
			if (((screen.getSelectedPort()) instanceof SelectionCapable)) {
				SelectionCapable selecCap = (SelectionCapable) screen
						.getSelectedPort();
				int fromIndex = 0;
				// Any mode other than current-forward starts at component 0, the whole series.
				if (mode.equalsIgnoreCase(CURRENT_IMAGE_FORWARD)) {
					fromIndex = selecCap.getComponentSelection();
				}
				for (int i = fromIndex; i < selecCap.getNumComponents(); i++) {
					if (selecCap.getViewportComponent(i) instanceof XpImageRenderAttributesOwner) {
						XpImageRenderAttributesOwner compOwner = (XpImageRenderAttributesOwner) selecCap
								.getViewportComponent(i);
						// Every component gets the same attributes object that the screen holds,
						// not a separate one.
						compOwner.setImageRenderAttributes(attributes);
						selecCap.getViewportComponent(i).repaint();
					}
				}
			}
		}
	}

	/**
	 * Helper method to check if the propertychange pertains to wl/ww pan or
	 * zoom
	 * 
	 * @param evt
	 *            event being processed
	 * @return true if wl/ww zoom pan else false.
	 */
	private boolean getPropertyCondition(PropertyChangeEvent evt) {
		// "zoom" is matched by exact case, the other three ignoring case; a null property name
		// throws NullPointerException.
		return (evt.getPropertyName().equals("zoom")
				|| evt.getPropertyName()
						.equalsIgnoreCase("pan")
				|| evt.getPropertyName().equalsIgnoreCase(
						"winMax") || evt
				.getPropertyName().equalsIgnoreCase(
						"winMin"));

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Removed while propagating so that changes caused by the copy do not come back here in a
		// loop. If propagation throws, the listener is not added back.
		screen.removePropertyChangeListener(this);

		// An unknown mode string propagates nothing.
		if (mode.equalsIgnoreCase(SELECTED_IMAGE_ONLY)) {
			// do nothing as it is handled by screen
		} else if (mode.equalsIgnoreCase(CURRENT_IMAGE_FORWARD)) {
			if (getPropertyCondition(evt)) {
				propagateIRA();
			}
		} else if (mode.equalsIgnoreCase(ALL_IMAGE_IN_SERIES)) {
			if (getPropertyCondition(evt)) {
				propagateIRA();
			}
		}
		screen.addPropertyChangeListener(this);

	}

}
