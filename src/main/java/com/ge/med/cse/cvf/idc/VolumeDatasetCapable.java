package com.ge.med.cse.cvf.idc;

import com.ge.med.idc.Capable;

/**
 * Volume views that can switch between named datasets. Changes are announced on DATASET_CHANGE.
 */
public interface VolumeDatasetCapable extends Capable {
	/**
	 * Channel name for volume data set change
	 */
	public static final String DATASET_CHANGE = "datasetChange";

	/**
	 * This method calls to set the dataset name on VPC
	 * 
	 * @param datasetName
	 */
	public void setDataset(String datasetName);

	/**
	 * This method calls for getting the dataset name on VPC
	 * 
	 * @return dataset name
	 */
	public String getDataset();

	/**
	 * This method calls for getting supported datasets for VPC
	 * 
	 * @return array of supported datasets
	 */
	public String[] getSupportedDatasets();
}
