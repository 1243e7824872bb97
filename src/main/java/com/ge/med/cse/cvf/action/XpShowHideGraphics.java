/*
 * Toggles graphics visibility on the viewport component of the current selection. A CPI capable
 * component is handled by its own showGraphics. Otherwise its ROIs and user annotations are made
 * visible or hidden one by one, and a "showhide_property" change is fired on the capable. A
 * listener on that property switches the action's icon and tooltip to match.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.idc.XpCPICapable;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.capable.Visible;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.logging.Level;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Toggles the visibility of graphics on the selected viewport.
 */
public class XpShowHideGraphics extends BaseAction {

	/**
	 * The flag holds the state the next invocation applies. It starts false, so the first use
	 * hides, and it flips only when a viewport component was found.
	 */
	boolean showGraphics = false;

	@Override
	protected String getName() {
		return "XP_SHOW_HIDE_GRAPHICS";
	}

	@Override
	protected void configure() {
		// The initial icon and tooltip are the HIDE variants, matching the first invocation hiding
		// the graphics.
		putValue(Action.SMALL_ICON, CvUtils.getIcon(getName() + "_ICON_HIDE"));
		putValue(Action.SHORT_DESCRIPTION,
				getResourceBundle().getString(getName() + "_TOOLTIP_HIDE"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		getLogger().log(
				Level.FINE,
				"User selected to "
						+ (showGraphics ? "show" : "hide") + " the graphics");

		try {
			// Resolves the component at the current selection index. A missing selection capable
			// throws and is caught below.
			SelectionCapable sc = (SelectionCapable) getCapable()
					.getCapable(SelectionCapable.class.getName());
			JComponent comp = sc.getViewportComponent(sc
					.getComponentSelection());

			// The property change is fired only for non-CPI components, so the icon listener
			// updates only in that case, even though the flag flips in both.
			if (comp != null) {
				// Show/Hide CPI
				if (comp instanceof XpCPICapable) {
					((XpCPICapable) comp).showGraphics(showGraphics);
				} else {

					// Show/Hide rois
					if (comp instanceof ROICapable) {
						List<RoiActor> lst = ((ROICapable) comp).getRois();
						// Only ROIs that implement Visible are changed; the rest are left as they
						// are.
						for (int i = lst.size() - 1; i >= 0; i--) {
							RoiActor ra = lst.get(i);
							if (ra instanceof Visible) {
								((Visible) ra).setVisible(showGraphics);
							}
						}
					}

					// Show/Hide user annotations
					if (comp instanceof UserAnnoCapable) {
						// The annotation list is copied into an array and cast as
						// XpUserAnnotationModel[], so every element must be that type.
						XpUserAnnotationModel[] uams = (XpUserAnnotationModel[]) ((UserAnnoCapable) comp)
								.getUserAnnos().toArray(
										new XpUserAnnotationModel[0]);
						for (int i = 0; i < uams.length; i++) {
							uams[i].setVisible(showGraphics);
						}
					}
					((JComponent) getCapable()).firePropertyChange(
							"showhide_property", !showGraphics, showGraphics);
				}

				// Toggle the state for next invocation
				showGraphics = !showGraphics;
			}

			((JComponent) getCapable()).updateUI();
		} catch (Exception exp) {
			getLogger().log(Level.WARNING,
					"Exception during show hide graphics, {0}", exp);
			exp.printStackTrace();
		}
	}

	@Override
	public void setCapable(Capable cap) {
		super.setCapable(cap);
		// The listener is added to each capable passed in, so icon updates follow changes fired on
		// it.
		cap.addPropertyChangeListener(shlistener);
	}

	/**
	 * Maps the new property value to the icon for the next click. For example, after a hide the
	 * event carries false, so the plain icon and tooltip are shown, offering to show. After a show
	 * it carries true, so the HIDE variants come back.
	 */
	private PropertyChangeListener shlistener = new PropertyChangeListener() {
		boolean val;

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equals("showhide_property")) {
				val = Boolean.parseBoolean(evt.getNewValue() + "");

				putValue(Action.SMALL_ICON, CvUtils
						.getIcon(getName() + (val ? "_ICON_HIDE" : "_ICON")));
				putValue(Action.SHORT_DESCRIPTION, getResourceBundle()
						.getString(
								getName()
										+ (val ? "_TOOLTIP_HIDE"
												: "_TOOLTIP")));
			}
		}
	};
}
