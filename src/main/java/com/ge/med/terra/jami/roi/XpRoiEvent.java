package com.ge.med.terra.jami.roi;

import com.ge.med.terra.jami.RoiActor;

import java.util.EventObject;

/**
 * An event describing changes to various aspects of an Xplore Roi.
 * <p>
 * The modification flag describes what parts of an Roi have been changed. The
 * area measurement, length measurement, pixstats measurement. If nothing
 * is changed and the event is just a plain mouse press then the flag is set to
 * NOTHING_CHANGED.
 */
public class XpRoiEvent extends EventObject {
	// modification masks
	public static final int AREA_CHANGED = 1;
	/**
	 * Flags are single bits so they can be combined with bitwise OR.
	 */
	public static final int LENGTH_CHANGED = 2;
	public static final int PIXSTATS_CHANGED = 4;
	/**
	 * ALL_CHANGED is 1 | 2 | 4.
	 */
	public static final int ALL_CHANGED = 7;
	/**
	 * Zero means no flag is set, as for a plain mouse press.
	 */
	public static final int NOTHING_CHANGED = 0;

	private int modifier = NOTHING_CHANGED;

	/**
	 * Ctor
	 * 
	 * @param source the XpRoiActor that generated the event
	 */
	public XpRoiEvent(RoiActor source) {
		super(source);
	}

	/**
	 * Get the autority/source
	 * 
	 * @return the calling object
	 */
	public final RoiActor getRoi() {
		// The constructor only accepts a RoiActor, so this cast holds for events built through it.
		return (RoiActor) getSource();
	}

	/**
	 * Get the modification flag
	 * 
	 * @return combination of AREA_CHANGED etc
	 */
	public final int getHintMask() {
		return modifier;
	}

	/**
	 * Set the hint mask for this roi edit
	 * 
	 * @param mod the hint mask as a combination of AREA_CHANGED etc
	 */
	public final void setHintMask(int mod) {
		// The value is stored as given and never checked against the known masks.
		modifier = mod;
	}
}
