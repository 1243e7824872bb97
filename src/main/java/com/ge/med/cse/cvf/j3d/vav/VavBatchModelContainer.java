/*
 * Contract for an owner of an indexed list of VavBatchModel objects with one selected index.
 * Models are created from a protocol file or a parsed protocol, then removed, read by index or as
 * an array. Listeners register either for all properties or by name, such as the list-changed and
 * selection constants.
 */
package com.ge.med.cse.cvf.j3d.vav;

import java.beans.PropertyChangeListener;

public interface VavBatchModelContainer {

    public static final String BATCH_MODEL_LIST_CHANGED_PROPERTY = "BATCH_MODEL_LIST_CHANGED_PROPERTY";
    public static final String BATCH_MODEL_SELECTION_PROPERTY = "BATCH_MODEL_SELECTION_PROPERTY";

    
    public VavBatchModel newBatchModel(String protocolFile);
    public VavBatchModel newBatchModel(VVBatchProtocol protocol);
    
    public boolean removeBatchModel(VavBatchModel model);
    
    public int getNumBatchModels();
    
    public VavBatchModel getBatchModel(int i);
    
    public void setBatchModelSelection(int index);
    public int getBatchModelSelection();

    public VavBatchModel[] getBatchModels();
    
    void removePropertyChangeListener(PropertyChangeListener pcl);
	
    void addPropertyChangeListener(PropertyChangeListener pcl);
    
    void addPropertyChangeListener(String propertyName, PropertyChangeListener pcl);
}
