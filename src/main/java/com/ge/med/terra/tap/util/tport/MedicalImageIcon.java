/*
 * Builds a thumbnail icon from a BufferedImage and paints it fitted to the host component, with
 * pan, rotation and zoom taken from a TPortScene. Before each paint, fillRGB fills the 65536-entry
 * rgb table, mapping pixel values to grey or to colorMap entries through the scene's window
 * bounds. For 16-bit images, paintIcon then wraps the unchanged raster in an IndexColorModel built
 * from that table, so fillRGB must run before the model is created. Double buffering draws through
 * an offscreen image instead of straight onto the given Graphics.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class MedicalImageIcon implements Icon, Serializable {
	/**
	 * Palette indexed by 16-bit pixel value, holding packed 0xRRGGBB colours.
	 */
	int[] rgb;
	/**
	 * When true, values 0x8000 to 0xFFFF map to black, or to colorMap[0]; otherwise they map to
	 * white, or to colorMap[255].
	 */
	boolean highValClip=true;
	/**
	 * Window bounds used the last time the 16-bit palette image was built.
	 */
	int old_max;
	int old_min;
	/**
	 * When non-null it replaces the grey ramp and must hold at least 256 entries, since indexes 0
	 * to 255 are read.
	 */
	private int[] colorMap;
	int dim;

	private boolean doubleBuffered;

/**
	Scaled copy of the image shown by this icon
*/
	BufferedImageEx bi;
	public MedicalImageIcon(BufferedImage b,int maxDim){
		rgb = new int[1<<16];
		colorMap = null;

		double scalefactor = 1.0;
		if (maxDim < b.getWidth() || maxDim < b.getHeight()) {
			// Integer division: a 512x256 image with maxDim 75 gives 512/75=6 and 256/75=3, so
			// scalefactor is 6.0.
			scalefactor = Math.max(b.getWidth()/maxDim, b.getHeight()/maxDim);
		}
		bi = new BufferedImageEx();
		bi.setBufferedImage(BufferedImageEx.scale(scalefactor,b));
		dim = maxDim;
	}

	public void paintIcon(Component component,Graphics graphics,int x,int y){
		boolean lock = false;

		Graphics2D g2 = null;
		Graphics mainG = null;


		boolean hasChildren = false;
		long times[] = new long[10];
		int index=0,paintCount = 0;
		Color selectColor = Color.green;

		Dimension size = new Dimension();
		AffineTransform transform = new AffineTransform();
		
		int orig_w_max=0,orig_w_min=0;
		double orig_zoom=0,orig_panX=0,orig_panY=0;
		boolean showWL = true;
		boolean inWL=false;

		Object r_hint = RenderingHints.VALUE_INTERPOLATION_BILINEAR;
		
		TPortScene scene = new TPortScene();

				BufferedImage oldimgSet = null;
				BufferedImage finalimage = null;

					BufferedImage img = bi.getBufferedImage();

					times[index] = System.currentTimeMillis();
					component.getSize(size);

					int size1 = (size.width < size.height) ? size.width : size.height;

					if(isDoubleBuffered()){
						graphics.setColor(Color.black);
						graphics.fillRect(0,0,size.width,size.height);
					}

					int iWidth = img.getWidth();
					int iHeight = img.getHeight();
					double normx = (double)size.width / (double)iWidth;
					double normy = (double)size.height/ (double)iHeight;

					// The smaller ratio keeps the whole image visible: a 200x100 component and a
					// 100x100 image give normx 2 and normy 1, so norm is 1.
					double norm = (normx>normy)?normy:normx;

					g2 = (Graphics2D)graphics.create();
					
					fillRGB(scene);
					// Points pass through these steps in reverse order: the image is centred on
					// the origin, zoomed, rotated in degrees, fitted to the component, then moved
					// to its centre plus a pan given as a fraction of the component size.
					transform.setToIdentity();
					transform.translate(size.width/2,size.height/2);
					transform.translate(scene.pan_x*size.width,scene.pan_y*size.height);
					transform.scale(norm,norm);
					transform.rotate(scene.rotate*Math.PI/180.0);
					transform.scale(scene.zoom,scene.zoom);
					transform.translate(-iWidth/2,-iHeight/2);

					g2.transform(transform);

					if(img.getColorModel().getPixelSize() == 16)
					{
						// Reuses the image's raster with the rgb palette, so a window change
						// repaints without copying pixel data; -1 means no transparent index.
						if(old_max != scene.window_max || old_min != scene.window_min || oldimgSet!=img)
						{
							// Some changes have been made to cause a change in image
							IndexColorModel cm = new IndexColorModel(16,1<<16,rgb,0,false,-1,DataBuffer.TYPE_USHORT);
							finalimage = new BufferedImage(cm,img.getRaster(),false,null);
							old_max = scene.window_max;
							old_min = scene.window_min;			
							oldimgSet = img;
						}
					}
					else
					{
						finalimage = img;
					}
					g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION,r_hint);

					if(isDoubleBuffered()){
						// The offscreen image gets its own black fill and the same transform and
						// hint, then is copied to the screen in one drawImage call.
						Image offScreen  = component.createImage(component.getWidth(),
																		component.getHeight());
						Graphics2D goff  = (Graphics2D)offScreen.getGraphics();
						goff.setColor(Color.black);
						goff.fillRect(0,0,component.getWidth(),component.getHeight());

						goff.setTransform(transform);
						goff.setRenderingHint(RenderingHints.KEY_INTERPOLATION,r_hint);
						goff.drawImage(finalimage,0,0,null);
						graphics.drawImage(offScreen,0,0,component.getWidth(),component.getHeight(),null);
					}
					else
					{
						g2.drawImage(finalimage,0,0,null);
					}

					// Draw "W: 100" "L: 100"
					if(showWL && inWL) {
						int width = scene.window_max - scene.window_min;
						int level = (scene.window_max + scene.window_min)/2;
						TPortAnnot.annotDraw(graphics,10,size.height/2-7,"W:"+width+"L:"+level);
					}
	}

	public int getIconWidth() {
		return bi.getBufferedImage().getWidth();
	}

	public int getIconHeight() {
		return bi.getBufferedImage().getHeight();
	}

	private void fillRGB(TPortScene scene) {
		if(colorMap != null){
			fillRGBcmap(scene);
			return;
		}

		// Negative bounds are clamped and written back to the scene so the loops start at index 0.
		if(scene.window_min < 0)
			scene.window_min = 0;
		if(scene.window_max < 0)
			scene.window_max = 0;
		
		for(int i=0;i<scene.window_min;i++) {
			rgb[i] = 0;
		}
		for(int i=scene.window_min;i<scene.window_max;i++) {
			// Multiplying by 0x010101 repeats one byte in R, G and B. With window 100..300, i=200
			// gives 255*100/200=127, or 0x7F7F7F. Equal bounds leave this loop empty, so there is
			// no division by zero.
			rgb[i] = 0x010101*(255*(i-scene.window_min)/(scene.window_max-scene.window_min));
		}
		for(int i=scene.window_max;i<0x8000;i++) {
			rgb[i] = 0xFFFFFF;
		}
		if(highValClip){
			for(int i=0x8000;i<0x10000;i++)
			rgb[i] = 0;
		}
		else
		{
			for(int i=0x8000;i<0x10000;i++){				
				rgb[i] = 0xFFFFFF;
			}
		}
	}

	private void fillRGBcmap(TPortScene scene) {
		if(scene.window_min < 0)
			scene.window_min = 0;
		if(scene.window_max < 0)
			scene.window_max = 0;
		
		for(int i=0;i<scene.window_min;i++) {
			rgb[i] = 0;
		}
		for(int i=scene.window_min;i<scene.window_max;i++) {
			// Same ramp as fillRGB, but the 0 to 254 step selects a colorMap entry instead of a
			// grey level.
			rgb[i] = colorMap[255*(i-scene.window_min)/(scene.window_max-scene.window_min)];
		}
		for(int i=scene.window_max;i<0x8000;i++) {
			rgb[i] = colorMap[255];
		}
		if(highValClip){
			for(int i=0x8000;i<0x10000;i++)
			rgb[i] = colorMap[0];
		}
		else
		{
			for(int i=0x8000;i<0x10000;i++){				
				rgb[i] = colorMap[255];
			}
		}
	}


	/**
	 * Frame is sized to the icon, and closing it ends the JVM.
	 */
	public void showIcon() {
		JFrame f = new JFrame("Thumbnail");
		JLabel l = new JLabel(this);
		f.getContentPane().add(l);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(getIconWidth(),getIconHeight());
		f.setVisible(true);
	}

	public void setDoubleBuffered(boolean doubleBuffered) {
		this.doubleBuffered = doubleBuffered;
	}

/**
  @return : true if component will paint its pixels to an
  offscreen image and then copies it at one time to the screen.
*/
  public boolean isDoubleBuffered() {
		return doubleBuffered;
  }

	/**
	 * Loads the first pixel image of the session's first child, shows it, then shows its thumbnail
	 * capped at 75.
	 */
	public static void main(String [] args) {
		DMSession dm = new DMSession("file",null,new String [] {"\\\\imageserver.example\\share\\images\\dicom97\\dicom\\gems\\ct\\im85"});

		BufferedImage im1 = dm.getChildren()[0].getPixelData()[0];
		BufferedImageEx.showImage(im1,"Original");
		MedicalImageIcon mi = new MedicalImageIcon(im1,75);
		mi.showIcon();
	}
}
