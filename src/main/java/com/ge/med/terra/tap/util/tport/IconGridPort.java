/*
 * Shows one thumbnail per given object in a single row. setImages takes the first image of each
 * object's first related "image" and hands the array to the XPrismPort base as a 1-by-n grid with
 * no annotation. main opens a frame a third of the screen in size and fills it with every series
 * of a session.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

/** An XPrismPort that shows the first image of each given
	object side by side in a single row.

	@see : XPrismPort
**/
public class IconGridPort extends XPrismPort {
	
	public IconGridPort () {
		super();
		super.setWLdir(2);
		wlFirst = false;
	}
	
	public void setImages(DMObject[] dmo){
		int n = dmo.length;
		// imgSet is the inherited field and is replaced on each call; an object with no related
		// image makes this throw.
		imgSet = new DMImage[n];
		for(int i=0;i<dmo.length;i++){
			imgSet[i] = dmo[i].getRelated("image")[0].getImages(null)[0];
		}
		super.setImages(imgSet);
		// One row with one column per object; an empty input gives zero columns.
		super.setRowCol(1,imgSet.length);
		super.setAnnot(null);
		repaint();
	}

	public static void main(String [] args) {
		JFrame f = new JFrame("port");
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		d.width /= 3;
		d.height /= 3;
		f.setBounds(d.height,d.height,d.width,d.height);
		IconGridPort p = new IconGridPort();
		f.setContentPane(p);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		DMSession dms = new DMSession("pesi","C:\\images\\pesi\\",null);
		System.out.println("setting image");
		p.setImages(dms.getRelated("series"));
		// Overrides the setting of 2 made in the constructor, after the images are set.
		p.setWLdir(1);
		f.setVisible(true);
	}
}
