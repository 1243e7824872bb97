/*
 * Starts background loaders that put the given series into the ports of the current screen,
 * choosing the loader from the operating mode and the number of series. The class is an Observable
 * whose observers are the loaders it has started; stopLoader notifies and drops them, and
 * loadImages calls it first so that only the newest request stays registered. setScreen must be
 * called before loadImages, and the task monitor set through setTaskMoitor is handed to each
 * loader. Loaders run on a cached thread pool, which reuses idle threads and creates new ones as
 * needed.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.adv.XpCompareModeLoader;
import com.ge.med.cse.cvf.dataloader.adv.XpFusionImageDataLoader;
import com.ge.med.cse.cvf.dataloader.adv.XpFusionVolumeLoadRunner;
import com.ge.med.cse.cvf.dataloader.adv.XpSingleSeriesLoadRunner;
import com.ge.med.cse.cvf.dataloader.adv.XpVolumeLoader;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.base.XPscreen;

import java.util.ArrayList;
import java.util.Observable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.JComponent;

public class MVImageLoader extends Observable {

	private TaskMonitor taskMonitor = null;

	//initialising thread pool to cache executor.
	private ExecutorService service = Executors.newCachedThreadPool();

	private XPscreen screen = null;

	public MVImageLoader() {

	}


	public void loadImages(DMObject[] series, String operatingMode) {
		// Earlier loaders are signalled before new ones start, even when the mode below starts
		// nothing.
		stopLoader();
	
		//load the volumes to the ports.
		if(operatingMode.equals("MODE3D") ) {
			ArrayList<J3DViewport> ports = new ArrayList<J3DViewport>();
			// Only ports that are J3DViewport instances are collected; other port types in the
			// layout are skipped.
			for (int i = 0; i < screen.getScreenLayout().getNoOfPorts(); i++) {
				JComponent comp = screen.getPort(i);
				if(comp instanceof J3DViewport){
					ports.add(((J3DViewport) comp));
				}
				
			}
			
			J3DViewport[] j3dPorts = ports.toArray(new J3DViewport[ports.size()]);
			if(j3dPorts==null || j3dPorts.length==0){
				return;
			}
			DMObject[] toLoad=null;
			// One series, or more than two, loads only the first series as a single volume;
			// exactly two go to the fusion runner below; an empty array starts nothing.
			if(series.length >2 || series.length == 1 ){
				toLoad = new DMObject[]{series[0]};
				XpVolumeLoader volLoader =new XpVolumeLoader(toLoad,j3dPorts,taskMonitor);
			
				addObserver(volLoader);
				service.submit(volLoader);
			}
			
	
			if(series.length == 2){
				toLoad = series;
				XpFusionVolumeLoadRunner fusionloader =new XpFusionVolumeLoadRunner(toLoad,j3dPorts,taskMonitor);
				service.submit(fusionloader);
				addObserver(fusionloader);
				
			}
		}else if(operatingMode.equals("MODE2D")){
			DataContext dataContext = ContextProvider
					.getDataContext("MediaViewer");

			
			if (series.length == 1) {

				// Single-series 2D loading only targets port 0 and gives up if it is not an
				// XpViewport.
				if (!(screen.getPort(0) instanceof XpViewport)) {
					return;
				}

				XpViewport vp = (XpViewport) screen.getPort(0);
			
				XpSingleSeriesLoadRunner s=new XpSingleSeriesLoadRunner(series,vp,taskMonitor);
				addObserver(s);
				service.submit(s);
			} else if (series.length == 2) {
				// Two-series 2D needs at least three ports, and the first three are handed to the
				// fusion loader.
				if (screen.getScreenLayout().getNoOfPorts() < 3) {
					return;
				}
				JComponent[] ports = new JComponent[] { screen.getPort(0),
						screen.getPort(1), screen.getPort(2) };

			

				XpFusionImageDataLoader fusionLoader = new XpFusionImageDataLoader();
				DatasetModel model1 = dataContext
						.getDatasetModel("DATASET_2D_1");
				DatasetModel model2 = dataContext
						.getDatasetModel("DATASET_2D_2");
				// The series are stored in the shared DATASET_2D_1 and DATASET_2D_2 models of the
				// MediaViewer context before load configures the loader, which is then registered
				// and run on the pool.
				model1.getDataset().setData(series[0]);
				model2.getDataset().setData(series[1]);
				DatasetModel[] models = new DatasetModel[] { model1, model2 };
			
				fusionLoader.load(ports, models,
						CvPropertiesManager.getProperties(), taskMonitor);
				

				addObserver(fusionLoader);
				service.submit(fusionLoader);

			}
		}else if (operatingMode.equalsIgnoreCase("MODE_2D_COMPARE")) {
			// Compare mode matches its name ignoring case and needs at least two ports; series
			// must hold at least two entries since both series[0] and series[1] are read.
			if (screen.getScreenLayout().getNoOfPorts() < 2) {
				return;
			}
			JComponent[] ports = new JComponent[] { screen.getPort(0),
					screen.getPort(1) };
			DataContext dataContext = ContextProvider
					.getDataContext("MediaViewer");
			
			
			XpCompareModeLoader compareLoader = new XpCompareModeLoader();
			DatasetModel model1 = dataContext
					.getDatasetModel("DATASET_2D_1");
			DatasetModel model2 = dataContext
					.getDatasetModel("DATASET_2D_2");
			model1.getDataset().setData(series[0]);
			model2.getDataset().setData(series[1]);
			DatasetModel[] models = new DatasetModel[] { model1, model2 };
			
			
		
			compareLoader.load(ports, models,
					CvPropertiesManager.getProperties(), taskMonitor);

			
			addObserver(compareLoader);
			service.submit(compareLoader);

		}else{
			// MODE_3D_FUSION_LAYOUT and any unknown mode start no loader.
			if(operatingMode.equals("MODE_3D_FUSION_LAYOUT")){
			}
		}
		


	}


	
	public void stopLoader() {
	
		
		// Observers are only notified when some are registered; after notification they are all
		// removed, so a loader is signalled at most once.
		if(countObservers() > 0){
			setChanged();
			notifyObservers();
			deleteObservers();
		}
	}


	public void setTaskMoitor(TaskMonitor taskMonitor) {
		this.taskMonitor = taskMonitor;

	}


	public void setScreen(XPscreen screen) {
		this.screen = screen;

	}


}
