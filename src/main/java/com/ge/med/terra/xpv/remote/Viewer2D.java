/*
 * Shows a selection's images in one remote viewport that fills the panel: setDataset passes the
 * session and selection to the viewport, wraps each related image as a RemoteImage tied to that
 * viewport, then installs and refreshes them.
 */
package com.ge.med.terra.xpv.remote;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class Viewer2D extends JPanel {

	ClientViewport vp = new ClientViewport("com.ge.med.terra.xpv.remote.DirectBlitImageRenderer");

	public Viewer2D() {
		setLayout(new BorderLayout());
		add(vp);
	}

	public void setDataset(XmSession session, DMObject selection) {
		vp.setDataSet(session, selection);
		DMObject[] images = selection.getRelated("image");
		System.out.println("Viewer2D.setDataset() done");

		XpMedicalImage[] xpms = new XpMedicalImage[images.length];

		for (int i = 0; i < xpms.length; i++) {
			xpms[i] = new RemoteImage(images[i], session, vp);
		}

		vp.setImages(xpms);
		vp.refreshContents();
	}

}
