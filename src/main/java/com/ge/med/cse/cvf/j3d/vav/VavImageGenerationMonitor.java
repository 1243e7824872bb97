package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.jami.XpMedicalImage;

/**
 * Interface to be implemented to receive information from the Vav Service about
 * an image generation Task, with additional return information compared to a
 * generic Task Monitor.<BR>
 * <BR>
 * Used as: taskProgress(String,int,Object,XpMedicalImage)
 * 
 * 
 */
public interface VavImageGenerationMonitor extends TaskMonitor {

	/**
	 * Publish progress back to the UI, with a message parameter and an
	 * optional resulting image.
	 * 
	 * @param message
	 *            Debug text to help identify the current phase
	 * @param progress
	 *            Current task count
	 * @param result
	 *            Result object of the task
	 * @param resultImage
	 *            Image to return
	 */
	public void taskProgress(String message, int progress, Object result,
			XpMedicalImage resultImage);
}
