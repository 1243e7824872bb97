/*
 * Contract for a data store that maps keys to dataset models and to dataset loaders, records which
 * dataset names belong to each screen, lists all datasets and holds one DMSession.
 */
package com.ge.med.cse.cvf.appframework;

import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.terra.tap.dm.DMSession;

public interface DataContext {
	public void putDatasetModel(String key, DatasetModel dataModel) ;
	public DatasetModel getDatasetModel(String key) ;
	
	public void putDatasetLoader(String key, DatasetLoader dataLoader) ;
	public DatasetLoader getDatasetLoader(String key) ;
	
	public String[] getDatasetsForScreen(String screen) ;
	public void addDatasetForScreen(String screen, String dset) ; 
	public String[] getAllDatasets() ;
	
	public void setDMSession(DMSession session) ;
	public DMSession getDMSession() ;
}
