/*
 * Builds 16-bit grayscale BufferedImages and collects them in an array: one is a synthetic test
 * pattern, the others come from big-endian byte data. addFile reads the last 256x256 16-bit pixels
 * of a file and passes them to loadImage. loadImage packs the byte pairs into unsigned shorts and
 * wraps them in a single-band interleaved raster with a 16-bit gray ComponentColorModel. Each
 * loaded image is stored at img_cnt, and getImageArray copies out only the first img_cnt entries.
 */
package com.ge.med.terra.tap.util.tport;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.FileInputStream;

class CheckImage
{
  BufferedImage img;
  BufferedImage imageArray[];
  int img_cnt;
  /**
   * Returns a new array of exactly img_cnt entries, so unfilled slots of imageArray are not
   * exposed.
   */
  public BufferedImage[] getImageArray()
  {
    BufferedImage bi[] = new BufferedImage[img_cnt];
    for(int i=0;i<img_cnt;i++)
    {
      bi[i] = imageArray[i];
    }
    return bi;
  }
  public CheckImage()
  {
    img_cnt = 0;
    imageArray = new BufferedImage[20];
    img=new BufferedImage(256, 256, BufferedImage.TYPE_USHORT_GRAY);
    Graphics2D g=(Graphics2D)img.getGraphics();
int y,x;
    for(y=0;y<256;y++)
    {
      for(x=0;x<256;x++)
      {
        img.setRGB(x,y,x+y);
      }
    }
    g.setColor(new Color(200));
    g.fillOval(128,128,50,80);
    int i;
    // Draws labels (0) to (19) in two columns: i/10 picks x of 0 or 20, and i%10 picks y in steps
    // of 20.
    for(i=0;i<20;i++)
    {
      g.setColor(new Color(i*100));
      g.drawString("("+i+")",(i/10)*20,(i%10)*20);
    }
    imageArray[0] = img;
  } //end constructor

  public CheckImage(int x, int y, byte[] p)
  {
    img_cnt = 0;
    imageArray = new BufferedImage[20];
    loadImage(x,y,p);
  }
  public void loadImage(int x, int y, byte[] p)
  {
    int xdim = x;
    int ydim = y;
    byte[] BA = p;
    // x is width, y is height
    img=new BufferedImage(xdim, ydim, BufferedImage.TYPE_USHORT_GRAY);
    Graphics2D g=(Graphics2D)img.getGraphics();
    int Xcount;
    int Ycount;
    int k=0;
    short [] SA = new short[xdim*ydim];
    int val1,val2,tempx,min=0,max=0;
    for(Ycount=0;Ycount<ydim;Ycount++) { //this for loops basically convert byte
                                        // array to short array
      for(Xcount=0;Xcount<xdim;Xcount++) {
        val1 = BA[k*2] & 0xFF; // high and low byte of the big-endian
                               // 16 bit value
        val2 = BA[k*2+1] & 0xFF;
        // Masking with 0xFF stops negative bytes from sign-extending, so bytes 0x01,0x02 give
        // 0x0102 = 258.
        tempx = (val1<<8) | val2;
        if(Ycount == 0 && Xcount == 0) { //initializing max and min
          max = tempx;
          min = tempx;
        }
        if(min > tempx) // populating max and min
          min = tempx;
        if(max < tempx)
          max = tempx;
        // Values above 32767 become negative shorts, but they keep their 16-bit pattern, which the
        // unsigned short buffer reads back as unsigned.
        SA[k] = (short) tempx;
        k++;
      }
    }
    System.out.println("(min,max)= " +min +"," +max);
    // Now we will interleave the picture
    DataBufferUShort dbs=new DataBufferUShort(SA,k);
    int [] bandOffsets={0};
    // A scanline stride of xdim and a pixel stride of 1 give row-major order, matching SA's index
    // k = Ycount*xdim + Xcount.
    WritableRaster wr=Raster.createInterleavedRaster(dbs,xdim,ydim,xdim,1,bandOffsets,null);
    ColorSpace cs=ColorSpace.getInstance(ColorSpace.CS_GRAY);

    int [] bits={16};
    ComponentColorModel cm
     =new ComponentColorModel(cs, bits, false,false,
                Transparency.OPAQUE,
                DataBuffer.TYPE_USHORT);
    img=new BufferedImage(cm,wr,cm.isAlphaPremultiplied(),null);
    imageArray[img_cnt++] = img;
  }

  public CheckImage(String file)
  {
    img_cnt = 0;
    imageArray = new BufferedImage[20];
    addFile(file);
  }
  public void addFile(String file)
  {
    try {
      File f = new File(file);
      // A directory adds no image and does not advance img_cnt.
      if( f.isDirectory() ) {
        return;
        }
      long len = f.length();
      // the last 256x256 16 bit pixels of the file hold the image
      long n = len - 256*256*2;
      FileInputStream fr = new FileInputStream(file);
      fr.skip(n);
      byte BA[] = new byte[256*256*2];
      fr.read(BA);
      loadImage(256, 256, BA);
      }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  } //end addFile()
  public CheckImage(String files[])
  {
    // There is one slot per path, and slots are filled in order because img_cnt advances only when
    // an image loads.
    imageArray = new BufferedImage[files.length];
    for(int i=0;i<files.length;i++)
    {
      addFile(files[i]);
    }
  }
} //end class
