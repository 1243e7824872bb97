/*
 * Gives the items and presentation contexts of an association request, and lets an item be
 * removed.
 */
package com.garberex.dicom.scu;

public interface AssociationRequest {

    public AssociationItem[] getAssociationItems();

    public SCUPresentationContext[] getPresentationContexts();
    
    public void removeAssociationItem(AssociationItem item);
    
}
