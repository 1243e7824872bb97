/*
 * Clip region actor that supplies its clip shape in display and image space.
 */
package com.ge.med.cse.cvf.idc;

import com.ge.med.terra.jami.ClipRoiActor;

import java.awt.Shape;

public interface XpClipRoiActor extends ClipRoiActor
{

	Shape getDisplayClip();
	
	Shape getImageClip();
	
}
