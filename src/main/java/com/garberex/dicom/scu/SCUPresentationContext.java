package com.garberex.dicom.scu;

/**
 * The presentation context of an AssociationItem.
 */
public interface SCUPresentationContext {
}
