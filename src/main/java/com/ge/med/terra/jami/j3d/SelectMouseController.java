/*
 * Mouse input adapter that satisfies XpMouseController; setTarget ignores the component and stores
 * nothing.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.terra.jami.XpMouseController;

import javax.swing.JComponent;
import javax.swing.event.MouseInputAdapter;

public class SelectMouseController extends MouseInputAdapter implements
		XpMouseController {

	public void setTarget(JComponent jc) {
	}

}
