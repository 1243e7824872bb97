package com.ge.med.terra.jami;

/**
 * Dataflow viewport manager for adding additional elements.
 * 
 */
public class XpDfViewportManager implements XpViewportManager
{
	public void createViewportCB(XpFrameVisualizer fv)
	{
		// place a tick mark ruler on the image component
		fv.getMedicalImageVc().getImageVc().add(new XpTickMarkRuler(XpTickMarkRuler.VERTICAL, 5, 5, 10, 30));
	}
}
