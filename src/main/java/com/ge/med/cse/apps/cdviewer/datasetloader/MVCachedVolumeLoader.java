/*
 * Reattaches cached 3D volume models to the viewports of a screen. The port names come from the
 * comma-separated property screen.<screenName>.ports and are matched by position to the ports
 * array, so ports[i] must belong to the i-th name. If a name contains CT, its port gets the first
 * volume model of the fusion dataset. If it contains PT, the port gets the single dataset's model.
 * If it contains FUSION, the port gets the single model plus the fusion model as an extra layer. A
 * port that already has a model is only replaced when the value at tag (0x20, 0xe) of its volume
 * differs from that of the dataset's volume, and each port then has its windowing reset later on
 * the Swing event thread.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.Fusion3DCapable;

import javax.swing.SwingUtilities;

public class MVCachedVolumeLoader {


	/**
	 * This method re-loads the volume models in to the ports of the screen
	 * when a port has no volume model or shows a different volume.
	 * 
	 * @param screenName
	 * @param ports
	 */

	public void loadVolumes(String screenName, final J3DViewport[] ports) {


		DataContext dataConext = ContextProvider.getDataContext("MediaViewer");
		final DynamicVolumeDatasetModel layeredmodel = (DynamicVolumeDatasetModel) dataConext
				.getDatasetModel("DATASET_3D_FUSION");
		final DynamicVolumeDatasetModel model = (DynamicVolumeDatasetModel) dataConext
				.getDatasetModel("DATASET_3D_SINGLE");




		String[] allPorts = CvPropertiesManager.getProperty("screen."
				+ screenName + ".ports").split(",");


		try {
			int where = 0;
			for (int i = 0; i < allPorts.length; i++) {

				// Names are tested in the order CT, PT, FUSION, so a name containing both CT and
				// FUSION takes the CT branch.
				if (allPorts[i].contains("CT")) {

					if (ports[i].getVolumeModel() == null) {

						ports[where = i].setVolumeModel(layeredmodel.getVolumeModel(0));

					} else {
						Object portUID = ports[i].getVolume().getValue(0x20, 0xe);
						Object volUID = layeredmodel.getVolumeModel(0)
								.getVolume().getValue(0x20, 0xe);

						if (!portUID.equals(volUID)) {

							ports[where = i].setVolumeModel(layeredmodel.getVolumeModel(0));
						}

					}
				} else if (allPorts[i].contains("PT")) {

					if (ports[i].getVolumeModel() == null) {

						ports[where = i].setVolumeModel(model.getVolumeModel(0));
					
					} else {

						Object portUID = ports[i].getVolume().getValue(0x20, 0xe);
						Object volUID = model.getVolumeModel(0).getVolume()
								.getValue(0x20, 0xe);

						if (!portUID.equals(volUID)) {

							ports[where = i].setVolumeModel(model.getVolumeModel(0));

						}

					}

				}

				else if (allPorts[i].contains("FUSION")) {

					if (ports[i].getVolumeModel() == null) {

						ports[(where = i)].setVolumeModel(model.getVolumeModel(0));
						
						// The fusion layer is only added when the port exposes Fusion3DCapable;
						// otherwise the port shows the single volume alone.
						Fusion3DCapable fusionCap = (Fusion3DCapable) ports[where]
								.getCapable(Fusion3DCapable.class.getName());
						if (fusionCap != null) {
							fusionCap.addVolumeLayer(layeredmodel
									.getVolumeModel(0));
						}

					} else {

						Object portUID = ports[i].getVolume().getValue(0x20, 0xe);
						Object volUID = model.getVolumeModel(0).getVolume()
								.getValue(0x20, 0xe);

						
						if (!portUID.equals(volUID)) {

							ports[(where = i)].setVolumeModel(model.getVolumeModel(0));

							Fusion3DCapable fusionCap = (Fusion3DCapable) ports[where]
									.getCapable(Fusion3DCapable.class.getName());
							if (fusionCap != null) {
								fusionCap.addVolumeLayer(layeredmodel
										.getVolumeModel(0));
							}

						}

					}
				}

				// Windowing is reset for each port reached by the loop, changed or not, and is
				// queued with invokeLater because it touches Swing components.
				final J3DViewport port = ports[i];
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						port.resetWindowing();

					}
				});

			}

		
			
		} catch (Exception ex) {

			// Any exception ends the loop, so ports after the failing one keep their old models
			// and get no windowing reset.
			ex.printStackTrace();
		}

	}

}
