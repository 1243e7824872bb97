/*
 * Implements OnPortCapable by stacking the screen at depth 0 and a control panel at depth 1 in a
 * JLayeredPane, both resized to fill the pane when it is resized or shown. On-port controls are
 * created reflectively from their class's no-argument constructor, added to the control panel and
 * kept in onPortMap by class so they can be removed later. Controls that are OnPortControl listen
 * to the control panel and are bound to the screen. The panel's contains override decides
 * hit-testing: it claims a point only inside a pop panel's activation bounds when that panel's
 * level is above zero. Otherwise the pointer goes through to the screen, and a pop panel under a
 * moving pointer is fired.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.idc.Capable;
import com.ge.med.idc.OnPortCapable;
import com.ge.med.idc.OnPortControl;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * Uses a JLayeredPane to combine an XPscreen with an XpVisualComponent that holds
 * the on-port controls, so that XPopPanel controls can be layered over the screen.
 */

public class MVScreenLayeredImpl extends JPanel implements OnPortCapable {
	JLayeredPane layer = new JLayeredPane();
	XPscreen screen = null;
	/**
	 * Maps each control class to the single instance added for it; adding the same class again
	 * replaces the entry, so removal then finds only the newest instance.
	 */
	private Map onPortMap = new HashMap();
	private XpVisualComponent opPanel = new XpVisualComponent() {

		Rectangle rv = null;
		int ox;
		int oy;

		@Override
		public boolean contains(int x, int y) {
			// The previous point is remembered so that repeated calls at the same coordinates do
			// not fire a pop panel again.
			boolean noMove = (ox == x && oy == y);

			ox = x;
			oy = y;
			int n = getComponentCount();
			for (int i = 0; i < n; i++) {
				Component c = getComponent(i);
				if (c instanceof XPopPanel) {
					final XPopPanel pp = (XPopPanel) c;
					// The Rectangle is reused across calls and panels to avoid allocating one per
					// check.
					rv = pp.getActivationBounds(rv);
					// Only a panel with level above zero captures the point; the loop returns at
					// the first such panel, in component order.
					if (rv.contains(x, y) && pp.getLevel() > 0) {
						return true;
					}
					if (rv.contains(x, y)) {
						// A panel at level zero under the pointer is fired on movement, but the
						// method still returns false, so the screen keeps receiving the pointer.
						if (!noMove) {
							pp.fire();
						}
					}
				}
			}
			return false;

		}
	};

	public MVScreenLayeredImpl(XPscreen scrn) {
		super();
		setLayout(new BorderLayout());
		screen = scrn;
		add(layer, BorderLayout.CENTER);
		// The screen sits at depth 0 and the control panel at depth 1, so the controls paint above
		// the screen.
		layer.add(scrn, Integer.valueOf(0));
		layer.add(opPanel, Integer.valueOf(1));
		layer.addComponentListener(new ComponentListener() {

			@Override
			public void componentResized(ComponentEvent e) {
				setBounds();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentShown(ComponentEvent e) {
				setBounds();
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}

			private void setBounds() {
				// Both layers always take the full pane size, so control coordinates line up with
				// the screen's.
				screen.setBounds(0, 0, layer.getWidth(), layer.getHeight());
				opPanel.setBounds(0, 0, layer.getWidth(), layer.getHeight());
				updateUI();
			}
		});

	}

	@Override
	public void addPortControl(Class onPortComp, Object location) {
		try {
			// Any reflection failure, including a class without a public no-argument constructor,
			// is ignored, and nothing is added or recorded.
			JComponent c = (JComponent) onPortComp.getConstructor().newInstance();
			if (c != null) {
				// if onport control, enable and add it
				if (c instanceof OnPortControl) {
					OnPortControl pp = (OnPortControl) c;
					pp.listenTo(this.opPanel);
					pp.setCapable(this.screen);
				}

				// The location is passed as the layout constraint, so its meaning depends on the
				// layout manager set through setOnPortLayoutManager.
				opPanel.add(c, location);
				onPortMap.put(onPortComp, c);
			}
		} catch (InstantiationException ex) {
		} catch (IllegalAccessException ex) {
		} catch (IllegalArgumentException ex) {
		} catch (InvocationTargetException ex) {
		} catch (SecurityException ex) {
		} catch (NoSuchMethodException ex) {
		}

	}

	@Override
	public void removePortControl(Class onPortComp) {
		Component c = (Component) onPortMap.get(onPortComp);
		if (c != null) {

			opPanel.remove(c);
			onPortMap.remove(onPortComp);

		}
	}

	@Override
	public void setOnPortLayoutManager(Class layoutMgrClass) {
		try {
			// The layout manager is built the same reflective way; on failure the control panel
			// keeps its current layout.
			LayoutManager lm = (LayoutManager) layoutMgrClass.getConstructor().newInstance();
			if (lm != null) {
				opPanel.setLayout(lm);
			}
		} catch (NoSuchMethodException ex) {
		} catch (SecurityException ex) {
		} catch (InvocationTargetException ex) {
		} catch (IllegalArgumentException ex) {
		} catch (IllegalAccessException ex) {
		} catch (InstantiationException ex) {
		}

	}

	@Override
	public Capable getCapable(String capableIFName) {
		// The screen is returned for every interface name, including null.
		return this.screen;
	}

	@Override
	public boolean isAutoRepaint() {
		// Auto repaint is always reported as off, and the setter below has no effect.
		return false;
	}

	@Override
	public void setAutoRepaint(boolean autoRepaint) {
	}

}
