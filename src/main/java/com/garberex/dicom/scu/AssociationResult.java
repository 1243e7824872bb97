/*
 * The same item and context view as a request, plus whether the association was accepted.
 */
package com.garberex.dicom.scu;

public interface AssociationResult {

    public boolean isAccepted();

    public AssociationItem[] getAssociationItems();

    public SCUPresentationContext[] getPresentationContexts();
    
    public void removeAssociationItem(AssociationItem item);
    
}
