package com.ge.med.cse.cvf.dataloader;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Represents a data source.
 */
public class Dataset {
    /**
     * Property name used by setData; listeners registered for this name are told when the content
     * object is replaced.
     */
    public static final String DATA_CHANGED = "DataChanged";
    private String dataName;
    private String dataType;
    private Object dicomImageData;
    private DatasetClassifier classifier;
    private DatasetValidator dataSetValidator;

    /**
     * Listeners registered here see this Dataset as the event source; DatasetModel subscribes
     * through it to clear its own data when the content changes.
     */
    protected PropertyChangeSupport ps = new PropertyChangeSupport(this);

    /**
     * Creates an empty dataset with the given name.
     * @param name Name of the dataset.
     */
    public Dataset(final String name) {
        // The name is not checked and may be null; type, data, classifier and validator all start
        // as null.
        dataName = name;
    }

    /**
     * Sets the name of the dataset.
     * @param name Name of the dataset.
     */
    public void setName(final String name) {
        dataName = name;
    }

    /**
     * Gets the name of the dataset.
     * @return Name of the dataset.
     */
    public String getName() {
        return dataName;
    }

    /**
     * Sets the dataset type. This is a generic field meant to be used by the application to further identify the dataset's content.
     * @param type Dataset type.
     */
    public void setType(final String type) {
        dataType = type;
    }

    /**
     * Gets the dataset type.
     * @return Dataset type.
     */
    public String getType() {
        return dataType;
    }

    /**
     * Sets the current data contained in the dataset.
     * @param imageData Dataset DICOM data.
     */
    public void setData(final Object imageData) {
        // The previous value is captured before the field changes so listeners receive both;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so
        // re-setting the same object notifies no one.
        Object prev = dicomImageData;
        dicomImageData = imageData;
        firePropertyChange(DATA_CHANGED, prev, imageData);
    }

    /**
     * Gets the data in the dataset.
     * @return Dataset DICOM data.
     */
    public Object getData() {
        return dicomImageData;
    }

    /**
     * Sets the classifier that identifies the different semantic groupings of DMTagValueInterface contained within.
     * @param classifier classifier instance.
     */
    public void setClassifier(final DatasetClassifier classifier) {
        this.classifier = classifier;
    }

    /**
     * Gets the classifer instance for the dataset.
     * @return Classifier instance.
     */
    public DatasetClassifier getClassifier() {
        return classifier;
    }

    /**
     * Sets the dataset validator.
     * @param datasetValidator Validation helper class.
     */
    public void setDataSetValidator(final DatasetValidator datasetValidator) {
        this.dataSetValidator = datasetValidator;
    }

    /**
     * Gets the dataset validator.
     * @return Validation helper class.
     */
    public DatasetValidator getDataSetValidator() {
        return dataSetValidator;
    }

    /**
     * Adds a property change listener for the dataset.
     * @param pcl Property change listener.
     */
    public void addPropertyChangeListener(final PropertyChangeListener pcl) {
        ps.addPropertyChangeListener(pcl);
    }

    /**
     * Adds a property change listener for the dataset.
     * @param prop Name of property to add listener for.
     * @param pcl Property change listener.
     */
    public void addPropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
        ps.addPropertyChangeListener(prop, pcl);
    }

    /**
     * Removes a property change listener.
     * @param pcl Property change listener.
     */
    public void removePropertyChangeListener(final PropertyChangeListener pcl) {
        ps.removePropertyChangeListener(pcl);
    }

    /**
     * Removes a property change listener for a specific property.
     * @param prop Name of property to remove listener for.
     * @param pcl Property change listener.
     */
    public void removePropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
        ps.removePropertyChangeListener(prop, pcl);
    }

    /**
     * Fires a property change event.
     * @param propertyName Name of the property that changed.
     * @param oldValue Old value of the property.
     * @param newValue New value of the property.
     */
    public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
        // Public so other code can raise events on this dataset under any property name, not only
        // DATA_CHANGED.
        ps.firePropertyChange(propertyName, oldValue, newValue);
    }
}
