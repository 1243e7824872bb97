package com.ge.med.terra.xpv.formatter;

/**
 * Detector number formatter; formatting is not implemented and a fixed
 * text is returned.
 */
public class FormatDetectorNum implements tagFormatter {

	public void setFormat(String format) {

	}

	public String getString(GetValue getValue, int group, int element) {

		// Every tag gets this same text, whatever value getValue holds.
		return "NO Implementation";
	}

}
