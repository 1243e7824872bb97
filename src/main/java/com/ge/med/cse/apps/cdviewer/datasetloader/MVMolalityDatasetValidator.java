/*
 * Checks whether images or series have a modality listed in the comma-separated property
 * cvf.modalities and answers with SUPPORTED_MODALITY or NOT_SUPPORTED_MODALITY. The type of the
 * first element decides the rule: for image only the first element is checked, for series every
 * element must match, and any other type, null or empty input is rejected.
 */
package com.ge.med.cse.apps.cdviewer.datasetloader;

import com.ge.med.cse.cvf.dataloader.DatasetValidator;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;

import java.util.Arrays;
import java.util.List;

public class MVMolalityDatasetValidator implements DatasetValidator {



	@Override
	public String validateImages(DMTagValueInterface[] imgs) {

		if(imgs==null || imgs.length==0){
			return "NOT_SUPPORTED_MODALITY";
		}

		//reading from props file.
		String supportedModality = CvPropertiesManager.getProperty("cvf.modalities");
		String[] allModality = supportedModality.split(",");
		List<String> supportedModalityList = Arrays.asList(allModality);


		if(imgs[0].getType().equalsIgnoreCase("image")){

			// The tag value is lowercased and matched exactly, so list entries must be lowercase
			// with no spaces around the commas.
			String modality=imgs[0].getValue(new DMTag(0x0008, 0x0060)).toString().toLowerCase();
			

			if(supportedModalityList.contains(modality)){
				return "SUPPORTED_MODALITY";

			}
			else{
				return "NOT_SUPPORTED_MODALITY";
			}


		}else if(imgs[0].getType().equalsIgnoreCase("series")){
			for(int i=0;i<imgs.length;i++){
				String modality=imgs[i].getValue(new DMTag(0x0008, 0x0060)).toString().toLowerCase();
				if(!supportedModalityList.contains(modality)){
					return "NOT_SUPPORTED_MODALITY";
				}
			}

			return "SUPPORTED_MODALITY";
		}
		return "NOT_SUPPORTED_MODALITY";

	}

}
