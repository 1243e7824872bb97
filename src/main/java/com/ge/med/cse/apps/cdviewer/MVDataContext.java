/*
 * Keeps, in memory, dataset models and dataset loaders keyed by dataset name, the dataset names
 * each screen registered through addDatasetForScreen, and one DM session. getAllDatasets merges
 * every screen's list into a set, so a dataset shared by several screens appears once, in no
 * defined order. Putting a model or loader under an existing key replaces the earlier entry.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 
 * Store for the dataset models and loaders of the application and for the
 * datasets used by each screen.
 * 
 *
 */

public class MVDataContext implements DataContext {

	private HashMap<String, DatasetModel> datasetModels = new HashMap<String, DatasetModel>();

	@Override
	public void putDatasetModel(String key, DatasetModel model) {
		datasetModels.put(key, model);
	}

	@Override
	public DatasetModel getDatasetModel(String key) {
		// Returns null for a key that was never put.
		return datasetModels.get(key);
	}

	private HashMap<String, DatasetLoader> datasetLoaders = new HashMap<String, DatasetLoader>();

	@Override
	public DatasetLoader getDatasetLoader(String key) {
		return datasetLoaders.get(key);
	}

	@Override
	public void putDatasetLoader(String key, DatasetLoader loader) {
		datasetLoaders.put(key, loader);
	}
	
	private HashMap<String, List<String>> screenDatasets = new HashMap<String, List<String>>();
	private DMSession dmsession;

	@Override
	public void addDatasetForScreen(String screenName, String datasetName) {
		// The first dataset added for a screen creates that screen's list, and later adds append
		// to it.
		if (screenDatasets.get(screenName) == null)
			screenDatasets.put(screenName, new ArrayList<String>());
		// Duplicates are kept: adding the same dataset twice to one screen lists it twice in
		// getDatasetsForScreen.
		screenDatasets.get(screenName).add(datasetName);
	}

	@Override
	public String[] getAllDatasets() {
		Set<String> allDataset = new HashSet<String>();
		for (Iterator<String> iterator = screenDatasets.keySet().iterator(); iterator.hasNext();) {
			String screen = iterator.next();
			allDataset.addAll(screenDatasets.get(screen));
		}
		
		// With screens A holding [x, y] and B holding [y, z], this returns x, y and z once each,
		// in HashSet order; with no screens it returns an empty array.
		return allDataset.toArray(new String[0]);
	}
	
	@Override
	public String[] getDatasetsForScreen(String screenName) {
		// Returns an empty array for a screen that never had a dataset added.
		List<String> datasets = screenDatasets.get(screenName);
		if (datasets == null)
			return new String[0];
		return datasets.toArray(new String[0]);
	}

	@Override
	public void setDMSession(DMSession dmsession) {
		// The session is kept as given; a second call replaces it.
		this.dmsession = dmsession;
	}
	
	@Override
	public DMSession getDMSession() {
		return dmsession;
	}

}
