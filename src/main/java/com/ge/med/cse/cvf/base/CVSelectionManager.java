/*
 * Tracks which Selectable objects are selected across the components it is attached to, and
 * updates that set on mouse presses. addComponent registers a component's selectables and attaches
 * this manager as its mouse listener. A later press then either replaces the selection or, with
 * Ctrl held, extends it. The selected list and each item's own selected flag are kept in step by
 * select, removeSelectable and clearSelection.
 */
package com.ge.med.cse.cvf.base;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpImageRoiVc;
import com.ge.med.terra.jami.XpSelectableOwner;
import com.ge.med.terra.jami.XpSelectionManager;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpUserAnnotationVc;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * The purpose of this class is manage the selection of selectable
 * components and selectable collections. This is intimately
 * tied to the SelectionCapable and the Selectable classes and
 * Selectable* interfaces.
 *  
 */

public class CVSelectionManager implements XpSelectionManager {
	/**
	 * Holds the selectables currently selected; getSelected returns this list itself, not a copy.
	 */
	private List selected = new ArrayList();

	public CVSelectionManager() {
	}

	public final List getSelected() {
		return selected;
	}

	public final void addComponent(Component c) {
		if (c instanceof XpSelectableOwner) {
			XpSelectableOwner so = (XpSelectableOwner) c;
			Selectable s[] = so.getSelectable();
			if (s != null) {
				// Each addSelectable call clears the selection first, so for an owner offering [a,
				// b] only b ends up selected.
				for (int i = 0; i < s.length; i++) {
					addSelectable(s[i]);
				}
			}

		} else if (c instanceof Selectable) {
			addSelectable((Selectable) c);
		}

		c.addMouseListener(this);
	}

	public final void removeComponent(Component c) {
		if (c instanceof XpSelectableOwner) {
			XpSelectableOwner so = (XpSelectableOwner) c;
			Selectable s[] = so.getSelectable();
			if (s != null) {
				for (int i = 0; i < s.length; i++) {
					removeSelectable(s[i]);
				}
			}
		} else if (c instanceof Selectable) {
			removeSelectable((Selectable) c);
		}
		c.removeMouseListener(this);
	}

	public final void addSelectable(Selectable s) {
		if (s != null) {
			// Adding replaces the whole selection with s.
			clearSelection();
			select(s);
		}
	}

	public final void removeSelectable(Selectable s) {
		if (s != null) {
			selected.remove(s);
			s.setSelected(false);
		}
	}

	//
	// mouse interface
	//
	public void mouseClicked(MouseEvent me) {
	}

	private void select(Selectable s) {
		// The item is added to the list only if it accepted the flag, so a selectable that refuses
		// selection is not tracked.
		s.setSelected(true);
		if (s.isSelected()) {
			selected.add(s);
		}
	}

	private void doSelect(MouseEvent me) {
		// Holding Ctrl during the press keeps the current selection and adds to it.
		boolean multi = (0 != (me.getModifiers() & MouseEvent.CTRL_MASK));
		
		Object source = me.getSource();

		if (source instanceof XpSelectableOwner) {
			if (!multi) {

				clearSelection();
			}

			XpSelectableOwner so = (XpSelectableOwner) source;
			List rois = null;
			List uas = null;
			// Finds the capability container above the pressed view, so that container's ROIs and
			// user annotations are known. Either list stays null when that ancestor lacks the
			// matching capability.
			if (source instanceof XpImageRoiVc) {
				XpImageRoiVc roivc = (XpImageRoiVc) source;

				// imageRoiVc contains the container of Capables
				ROICapable rc = 
					(ROICapable) roivc.findParentByClass(roivc, 
													     			   ROICapable.class);
				if (rc != null) {
					rois = rc.getRois();
				}
				if (rc instanceof UserAnnoCapable) {
					uas = ((UserAnnoCapable) rc).getUserAnnos();
				}

			} else if (source instanceof XpUserAnnotationVc) {
				
				XpUserAnnotationVc uavc = (XpUserAnnotationVc) source;
				UserAnnoCapable uac = (UserAnnoCapable) uavc.
					findParentByClass(uavc, UserAnnoCapable.class);
				
				if (uac != null) {
					uas = uac.getUserAnnos();
				}
				
				if (uac instanceof ROICapable) {
					rois = ((ROICapable) uac).getRois();
				}
			} 
			// Drops selected ROIs and user annotations that are not in the pressed view's
			// container. For example, Ctrl-pressing in a second view after selecting an ROI that
			// its container does not hold deselects that ROI.
			if (rois != null || uas != null) {
				int len = selected.size();
				for (int i = len - 1; i >= 0; i--) {
					// Walks backwards so removals do not shift items not yet visited.
					Selectable s = (Selectable)selected.get(i); 

						if (s instanceof RoiActor) {
							if (rois != null) {							
								if (!rois.contains(s)) {
										removeSelectable(s);
								}
							}
						} else if (s instanceof XpUserAnnotationModel) {
							if (uas != null) {
								if (!uas.contains(s)) {
										removeSelectable(s);
								}
							}
						}
				} // for
			} // if

			// Then selects everything the pressed owner offers.
			Selectable sel[] = so.getSelectable();
			if (sel != null) {
				for (int i = 0; i < sel.length; i++) {
					select(sel[i]);
				}
			}
		} else {
			// A press on anything that is not a selectable owner empties the selection.
			clearSelection();
		}

		// Casts the source to Component, as it is for components attached through addComponent.
		Component c = (Component) source;
		c.repaint();

	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {

		// Selection happens on press rather than on click, after the pressed component asks for
		// keyboard focus.
		Object o = me.getSource();
		if (o instanceof Component) {
			((Component) o).requestFocusInWindow();
		}
		
		doSelect(me);

	}
	
	final public void clearSelection()
	{
		// Clears each item's flag before emptying the list, so the flags and the list stay in
		// agreement.
		int len = selected.size();
		for (int i = 0; i < len; i++) {
			Selectable s = (Selectable)selected.get(i);
			if (s.isSelected()) {
				s.setSelected(false);
			}
		}

		selected.clear();
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {}

	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {}

	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener 	listener) {
	}
}
