/*
 * Read options for the DICOM reader, all true by default: auto window/level, applying the built
 * transform chain, and copying frame pixel data. DicomImageReader.read checks each flag on every
 * call.
 */
package com.garberex.dicom.iioplugin;

import javax.imageio.ImageReadParam;

public class DicomImageReadParam extends ImageReadParam {

	private boolean autoWindowLevel;
	private boolean applyPresentationStates;
	/**
	 * Passed to DicomData2.getFrame each time a frame is fetched.
	 */
	private boolean copyPixelData;

	public DicomImageReadParam() {
		// The no-argument form turns on all three options, which matches the reader's shared
		// default.
		this(true,true,true);
	}
		
	public DicomImageReadParam(boolean _autoWindowLevel, boolean _applyPresentationStates, boolean _copyPixelData) {
		super();
		this.autoWindowLevel = _autoWindowLevel;
		this.applyPresentationStates = _applyPresentationStates;		
		this.copyPixelData = _copyPixelData;
	}

	public void setAutoWindowLevel(boolean b) {
		this.autoWindowLevel = b;
	}
	
	public boolean isAutoWindowLevel() {
		return this.autoWindowLevel;
	}

	public void setApplyPresentationStates(boolean b) {
		this.applyPresentationStates = b;
	}

	public boolean isApplyPresentationStates() {
		return this.applyPresentationStates;
	}
	
	public boolean isCopyPixelData() {
		return this.copyPixelData;
	}

	public void setCopyPixelData(boolean b) {
		this.copyPixelData = b;
	}

}
