/*
 * Wraps one decoded frame of a MemComposite. Tag lookups go to the composite, while size,
 * properties and painting come from the held BufferedImage. The load, unload and state hooks do
 * nothing, and getState and getAccess always return 0.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class MemImage implements DMiImage {
  BufferedImage img;
  MemComposite comp;
  int frameNumber;
  public MemImage(MemComposite comp,BufferedImage img,int frameNumber) {
    this.comp = comp;
    this.img = img;
    this.frameNumber = frameNumber;
  }
  
  /**
   * Frame numbers start at 0 for each composite and follow the order of the image array.
   */
  public static MemImage[] wrap(MemComposite comp,BufferedImage[] imgs) {
    MemImage[] mi = new MemImage[imgs.length];
    for (int i=0; i<imgs.length; i++) {
      mi[i] = new MemImage(comp,imgs[i],i);
    }
    return mi;
  }

  public BufferedImage getPixelData() {
    return img;
  }

  public Object getProperty(Object key) {
    // The key is turned into a String; BufferedImage returns Image.UndefinedProperty for names it
    // does not define.
    return img.getProperty(key.toString());
  }

  public void preLoad() {
  }

  public void preUnload() {
  }

  public void refresh() {
  }

  public Object getValue(DMTag t) {
    return comp.getValue(t);
  }

  public DMiComposite getComposite() {
    return comp;
  }

  public void setState(int state) {
  }

  public int getState() {
    return 0;
  }

  public void setAccess(int access) {
  }

  public int getAccess() {
    return 0;
  }

  public int memorySize() {
    // DataBuffer.getSize counts elements of the first bank, not bytes; a 512x512 image in a ushort
    // buffer reports 262144.
    return img.getRaster().getDataBuffer().getSize();
  }

  public void unloadImage() {
  }

  public void loadImage() {
  }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    // The image is scaled to the component's full width and height, offset by x and y, and not
    // drawn at its icon size.
    g.drawImage(img,x,y,c.getWidth(),c.getHeight(),null);
  }

  public int getIconWidth() {
    // The reported icon size is the image's native size, which can differ from the area paintIcon
    // draws.
    return img.getWidth();
  }

  public int getIconHeight() {
    return img.getHeight();
  }

  public int getFrameNumber() {
    return frameNumber;
  }

}
