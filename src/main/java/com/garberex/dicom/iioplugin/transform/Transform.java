/*
 * One pipeline step that maps a decoded image to its transformed result.
 */
package com.garberex.dicom.iioplugin.transform;

import com.garberex.dicom.iioplugin.image.DecodedImage;

public interface Transform {

	public DecodedImage apply(DecodedImage data);

}
