package com.ge.med.cse.cvf.dataloader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

/**
 * An abstraction for a dataset model used to define anything from 2D images to 3D volumes.
 */
public abstract class DatasetModel implements PropertyChangeListener {
	/**
	 * Property name signalling that the model's data has been loaded.
	 */
	public static final String ModelLoadedProperty = "MODELLOADED";

	/**
	 * Dataset backing this model.
	 */
	protected Dataset dataset;

	/**
	 * Property change support.
	 */
	protected PropertyChangeSupport ps = new PropertyChangeSupport(this);

	/**
	 * Array list for all the model's data.
	 */
	protected ArrayList modelData = new ArrayList();

	/**
	 * Constructor with no dataset defined.
	 */
	public DatasetModel() {

	}

	/**
	 * Creates a dataset model backed by the given dataset.
	 * @param ds Dataset.
	 */
	public DatasetModel(final Dataset ds) {
		dataset = ds;
		// The model registers only for DATA_CHANGED, so other property events on the dataset do
		// not clear it; a null dataset throws here.
		ds.addPropertyChangeListener(Dataset.DATA_CHANGED, this);
	}

	/**
	 * Sets the dataset for this model.
	 * @param ds Dataset to be used for this model.
	 */
	public void setDataset(final Dataset ds) {
		// The old dataset's listener is removed first so a replaced dataset can no longer clear
		// this model.
		if (dataset != null) {
			dataset.removePropertyChangeListener(Dataset.DATA_CHANGED, this);
		}
		dataset = ds;
		// A null argument throws here after the old dataset has already been detached and the
		// field set to null.
		ds.addPropertyChangeListener(Dataset.DATA_CHANGED, this);
	}

	/**
	 * Gets the dataset for this model.
	 * @return Dataset to be used for this model.
	 */
	public Dataset getDataset() {
		return dataset;
	}

	/**
	 * Handles the reacting to properties change. Clears this model's data.
	 * @param evt Event that occured.
	 */
	@Override
    public void propertyChange(final PropertyChangeEvent evt) {
		// Any new data on the dataset discards every group; subclasses must rebuild through
		// buildModel.
		modelData.clear();
	}

	/**
	 * Adds a listener implementation to this model's properties changed event.
	 * @param pcl PropertyChangeListener implementation.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener pcl) {
		ps.addPropertyChangeListener(pcl);
	}

	/**
	 * Adds a listener implementation to this model's properties changed event.
	 * @param prop Name of the given property of interest.
	 * @param pcl PropertyChangeListener implementation.
	 */
	public void addPropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
		ps.addPropertyChangeListener(prop, pcl);
	}

	/**
	 * Removes a listener from this model's properties changed event.
	 * @param pcl PropertyChangeListener implementation.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener pcl) {
		ps.removePropertyChangeListener(pcl);
	}

	/**
	 * Removes a listener from this model's properties changed event.
	 * @param prop Name of the given property of interest.
	 * @param pcl PropertyChangeListener implementation.
	 */
	public void removePropertyChangeListener(final String prop, final PropertyChangeListener pcl) {
		ps.removePropertyChangeListener(prop, pcl);
	}

	/**
	 * Causes the properties changed event to be fired.
	 * @param propertyName The name of the property that changed.
	 * @param oldValue The previous value of the property.
	 * @param newValue The new value of the property.
	 */
	public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		ps.firePropertyChange(propertyName, oldValue, newValue);
	}

	/**
	 * Gets the number of data entries in this model.
	 * @return Number of data elements in this model.
	 */
	public int numberOfGroups() {
		return modelData.size();
	}

	/**
	 * Gets the data entry at the index provided.
	 * @param gr Data element's index in data array.
	 * @return Data element.
	 */
	public Object getModelData(final int gr) {
		// Indexes past the end return null instead of throwing, but a negative index still throws.
		if (modelData.size() <= gr) {
            return null;
        }
		return modelData.get(gr);
	}

	/**
	 * Sets the model's data at the defined index, if the index is valid. Otherwise, it adds the data to the existing data collection.
	 * @param gr Index in the data array.
	 * @param data Data element.
	 */
	public void setModelData(final int gr, final Object data) {
		// An index at or past the end appends, so the item lands at size() rather than at gr; for
		// example gr 5 on a two-item list stores it at index 2.
		if (gr < modelData.size()) {
            modelData.set(gr, data);
        }else{
        	modelData.add(data);
        }
	}

	/**
	 * Finds the index in the data array of the given element.
	 * @param data Data element.
	 * @return Index in the data array.
	 */
	public int groupIndex(final Object data) {
		return modelData.indexOf(data);
	}

	/**
	 * Removes the given element from the data array.
	 * @param data Data element.
	 */
	public void removeModelData(final Object data) {
		// Removes only the first equal element, compared with equals.
		modelData.remove(data);
	}

	/**
	 * Builds the model.
	 */
	public abstract void buildModel();

}
