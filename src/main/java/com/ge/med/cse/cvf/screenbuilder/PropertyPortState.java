package com.ge.med.cse.cvf.screenbuilder;

import com.ge.med.cse.cvf.screenbuilder.helper.Helper;

import java.util.List;

/**
 * Port keeping the helpers configured for it (i.e. portName.helpers)
 */
public interface PropertyPortState {
	/**
	 * Called once for each helper, in the order listed in the properties, before that helper's
	 * config runs.
	 */
	public void addHelper (Helper helper);

	public List<Helper> getHelpers ();
}
