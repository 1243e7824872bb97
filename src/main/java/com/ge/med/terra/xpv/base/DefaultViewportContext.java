/*
 * Holds a modality string that can be set and read, or copied from another context.
 */
package com.ge.med.terra.xpv.base;

public class DefaultViewportContext implements ViewportContext {

	private String mod_;

	public void setModality(String mod) {
		mod_ = mod;
	}

	public String getModality() {
		return mod_;
	}

	/**
	 * A null source leaves the modality null.
	 */
	public DefaultViewportContext(ViewportContext c) {
		if (c != null) {
			mod_= c.getModality();
		}
	}

	public DefaultViewportContext() {
	}
}
