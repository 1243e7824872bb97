package com.ge.med.cse.cvf.j3d.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.T3DRenderStyleCapable;

import java.awt.event.ActionEvent;

/**
 * Sets the render style of the 3D viewport it is given. The style is the command parameter or the
 * action command; the menu names of J3DRenderStyleActiveAnnotation stand for the projections
 * they show: 3DMIP and 3DMINIP project the whole volume, MIP, MINIP and AVERAGE the slab.
 */
public class J3DRenderStyleAction extends BaseAction {

	private static final String[][] MENU_STYLES = {
		{"3DMIP", T3DRenderStyleCapable.FULLBODY_MIP},
		{"3DMINIP", T3DRenderStyleCapable.FULLBODY_MINIP},
		{"MIP", T3DRenderStyleCapable.MAJOR_AXIS_MIP},
		{"MINIP", T3DRenderStyleCapable.MAJOR_AXIS_MINIP},
		{"AVERAGE", T3DRenderStyleCapable.MAJOR_AXIS_AVERAGE},
	};

	public J3DRenderStyleAction() {
		super();
	}

	@Override
	protected String getName() {
		return "J3D_RENDER_STYLE";
	}

	/**
	 * The render style a menu name or style name stands for.
	 */
	public static String getRenderStyle(String name) {
		// Matching ignores case, so "mip" and "MIP" pick the same style.
		for (int i = 0; i < MENU_STYLES.length; i++) {
			if (MENU_STYLES[i][0].equalsIgnoreCase(name)) {
				return MENU_STYLES[i][1];
			}
		}
		// Names not in the table pass through unchanged, so the style constants themselves are
		// also accepted.
		return name;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();
		// A command parameter takes priority over the action command.
		String style = (params != null && params.length > 0) ? params[0] : e.getActionCommand();
		// Parameters are cleared before any early return, so they serve one action only.
		setParams(null);
		if (getCapable() == null || style == null) {
			return;
		}
		T3DRenderStyleCapable rsc = (T3DRenderStyleCapable) getCapable()
				.getCapable(T3DRenderStyleCapable.class.getName());
		CvUtils.setT3DRenderStyle(rsc, getRenderStyle(style.trim()));
	}
}
