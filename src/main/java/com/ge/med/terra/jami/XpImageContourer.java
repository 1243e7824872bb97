package com.ge.med.terra.jami;

import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImageRenderSettings;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferUShort;
import java.awt.image.IndexColorModel;
import java.awt.image.Raster;
import java.util.Arrays;

/**
 * This class can generate a contour and image fill from 
 * an input image. The valid input image types must match
 * one of the values given below:
 * 
 *  <UL>   
 * <LI>BufferedImage.TYPE_USHORT_GRAY</LI>
 * </UL>
 */
public class XpImageContourer extends XpVisualComponent {
   /**
    * The input is read through inData, not this image, so both must describe the same pixels; each
    * setInputImage call replaces both together.
    */
   private BufferedImage inputImage=null;
   private BufferedImage outputImage=null;
   private int type=0;
   private int imageWidth=0,imageHeight=0;

   private Raster outputRaster=null;
   private boolean trace=false;
   private long milliStart=0;
   public static int FINE =3;
   public static int MEDIUM=5;
   public static int COARSE=7;

   IndexColorModel colorModel=generateColorModel();
   DataBufferByte outDataBuffer=null;
   short[] inData=null;
   /**
    * inFlag is reset at the start of each row, so no inside/outside state carries over between
    * rows or from one doContouring call to the next.
    */
   private boolean inFlag=false,onFlag=false;
   /**
    * Picks the byte value that will be used to 
    * color the contour edges in the output
    * image.
    */

   private byte contourLabel=(byte) 1;
   private boolean fillFlag=true;
   private int fillMode=MEDIUM;
   
   public XpImageContourer(int width, int height){

      imageWidth=width;
      imageHeight=height;

      inputImage = new BufferedImage(width,height,BufferedImage.TYPE_USHORT_GRAY);

      inData=new short[width*height];

      outputImage=new BufferedImage(width,height,BufferedImage.TYPE_BYTE_INDEXED,colorModel);

      outDataBuffer = new DataBufferByte(width*height);

   }

   /**
    * This constructor leaves the images and buffers null, so setInputImage must run before
    * doContouring or getOverlayMaskPixels.
    */
   public XpImageContourer(){
   }

   public void doContouring(int label_mask){

      doContours(0,0,inputImage.getWidth(),inputImage.getHeight(),label_mask);
   }

    /**
     * Index math uses widthx*iy+ix with absolute coordinates, so it matches the buffers only when
     * minx and miny are 0, as doContouring passes. Row 0 and column 0 are skipped because each
     * pixel is compared with its left and upper neighbours.
     */
    private void doContours(int minx, int miny,int widthx, int widthy,int in_label){

       if(trace)
          milliStart=System.currentTimeMillis();


       boolean needsNewRaster=false;

       if(outputRaster!=null){
          Rectangle rect=outputRaster.getBounds();
          if(rect.x!=minx||rect.y!=miny||rect.width!=widthx||rect.height!=widthy)
             needsNewRaster=true;
       }
       else{
          needsNewRaster=true;
       }

       // The raster wraps outDataBuffer, so clearing and writing outData below changes it
       // directly. It is rebuilt when the bounds differ or when setInputImage has made a new
       // buffer.
       if(needsNewRaster||outputRaster.getDataBuffer()!=outDataBuffer)
          outputRaster=Raster.createPackedRaster(outDataBuffer,widthx,widthy,8,null);


       byte[] outData=outDataBuffer.getData();

       // Cleared on every call so no contour from an earlier input is left behind.
       Arrays.fill(outData,(byte)0x00);


       /* Scan row by row, marking the row transitions and the column transitions
       * across the label threshold; pixels inside a region are optionally filled
       * every fillMode columns.
       */
      
       for(int iy=(miny+1);iy<miny+widthy;iy++){
          inFlag=false;

          for(int ix=(minx+1);ix<(minx+widthx);ix++){

             // Pixels are compared as unsigned 16-bit values, so a value of 40000 stays 40000.
             if((inData[(widthx*iy)+ix]&0xFFFF)>=in_label){
                if((inData[widthx*iy+ix-1]&0xFFFF)<in_label){
                   // A rising edge marks the pixel on the inside; a falling edge below marks
                   // the left pixel, which is also the inside one.
                   outData[widthx*iy+ix]=contourLabel;
                   inFlag=true;
                }
             }
             if((inData[(widthx*iy)+ix]&0xFFFF)<in_label&&(inData[widthx*iy+ix-1]&0xFFFF)>=in_label){
                outData[widthx*iy+ix-1]=contourLabel;
                inFlag=false;
             }

             if((inData[(widthx*iy)+ix]&0xFFFF)>=in_label&&(inData[widthx*(iy-1)+ix]&0xFFFF)<in_label){
                outData[widthx*iy+ix]=contourLabel;
             }
             if((inData[(widthx*iy)+ix]&0xFFFF)<in_label&&(inData[widthx*(iy-1)+ix]&0xFFFF)>=in_label){
                outData[widthx*(iy-1)+ix]=contourLabel;

             }
             
             if(fillFlag){
                // Only every fillMode-th column is filled while inside a region. With MEDIUM (5),
                // columns 5, 10 and 15 are marked, which gives a hatched fill instead of a solid
                // one.
                if(inFlag&&(ix % fillMode)==0)
                   outData[widthx*iy+ix]=contourLabel;
             }
             
          }
       }
       


       
          outputImage.setData(outputRaster);
     


       if(trace){
          milliStart=(System.currentTimeMillis()-milliStart);
          System.out.println("ContourTime:"+milliStart);
       }

  }
    
  /**
   * Index 0 is fully transparent, so unmarked pixels show nothing. Indices 1 to 15 are opaque,
   * which means a contourLabel above 15 has no entry in this palette.
   */
  private static IndexColorModel generateColorModel() {
     // Create arrays
     byte[] r = new byte[16];
     byte[] g = new byte[16];
     byte[] b = new byte[16];
     byte[] a = new byte[16];
     // Fill palette entries
     r[0] = (byte)0x00;
     g[0] = (byte)0x00;
     b[0] = (byte)0x00; 
     a[0] = (byte)0x00;  
     r[1] = (byte)0x00;
     g[1] = (byte)0x00;
     b[1] = (byte)0xc0; 
     a[1] = (byte)0xff; 
     r[2] = (byte)0x00;
     g[2] = (byte)0x00;
     b[2] = (byte)0xff; 
     a[2] = (byte)0xff; 
     r[3] = (byte)0x00;
     g[3] = (byte)0xc0;
     b[3] = (byte)0x00; 
     a[3] = (byte)0xff; 
     r[4] = (byte)0x00;
     g[4] = (byte)0xff;
     b[4] = (byte)0x00; 
     a[4] = (byte)0xff; 
     r[5] = (byte)0x00;
     g[5] = (byte)0xc0;
     b[5] = (byte)0xc0; 
     a[5] = (byte)0xff; 
     r[6] = (byte)0x00; 
     g[6] = (byte)0xff;
     b[6] = (byte)0xff; 
     a[6] = (byte)0xff; 
     r[7] = (byte)0xc0; 
     g[7] = (byte)0x00;
     b[7] = (byte)0x00; 
     a[7] = (byte)0xff; 
     r[8] = (byte)0xff; 
     g[8] = (byte)0x00;
     b[8] = (byte)0x00; 
     a[8] = (byte)0xff; 
     r[9] = (byte)0xc0; 
     g[9] = (byte)0x00;
     b[9] = (byte)0xc0; 
     a[9] = (byte)0xff; 
     r[10] = (byte)0xff;
     g[10] = (byte)0x00;
     b[10] = (byte)0xff;
     a[10] = (byte)0xff;
     r[11] = (byte)0xc0;
     g[11] = (byte)0xc0;
     b[11] = (byte)0x00;
     a[11] = (byte)0xff;
     r[12] = (byte)0xff;
     g[12] = (byte)0xff;
     b[12] = (byte)0x00;
     a[12] = (byte)0xff;
     r[13] = (byte)0x50;
     g[13] = (byte)0x50;
     b[13] = (byte)0x50;
     a[13] = (byte)0xff;
     r[14] = (byte)0xc0;
     g[14] = (byte)0xc0;
     b[14] = (byte)0xc0;
     a[14] = (byte)0xff;
     r[15] = (byte)0xff;
     g[15] = (byte)0xff;
     b[15] = (byte)0xff;
     a[15] = (byte)0xff;


     // Create color model
     IndexColorModel icm = new IndexColorModel(4, 16, r, g, b, a);
     return icm;

  }
   /**
    * Get the image access to filed output
    * @return buffered image
    */
   public BufferedImage getOutputImage(){

      return outputImage;
   }

   public boolean isFillRegionEnabled(){
      return fillFlag;
   }
   public void setContourLabel(byte value){
      contourLabel=value;
   }
    
   
   public void setFillMode(int mode){
     // Any value other than FINE, MEDIUM or COARSE falls back to MEDIUM. This keeps the modulo in
     // the fill loop from ever dividing by zero.
     if(mode==FINE||mode==MEDIUM||mode==COARSE)
        fillMode=mode;
     else
        fillMode=MEDIUM;
   }
   
   public void setFillRegion(boolean flag){
      fillFlag=flag;
   }
   
   /**
    * Set a new 16 bit image as input for processing
    * and output data generation. 
    */
   public void setInputImage(short[] pixeldata,int width, int height){

     if(imageWidth!=width||imageHeight!=height){
         imageWidth=width;
         imageHeight=height;
         inputImage = new BufferedImage(imageWidth,imageHeight,BufferedImage.TYPE_USHORT_GRAY);
         inData=new short[imageWidth*imageHeight];
         outputImage=new BufferedImage(imageWidth,imageHeight,BufferedImage.TYPE_BYTE_INDEXED,colorModel);
         outDataBuffer = new DataBufferByte(imageWidth*imageHeight);
         
      }
      // The caller's array is kept, not copied, so later changes to it show up in the next
      // contouring. Its length must be at least width*height.
      inData=pixeldata;
     
   }
   public void setInputImage(BufferedImage in){

      if(imageWidth!=in.getWidth()||imageHeight!=in.getHeight()){
         imageWidth=in.getWidth();
         imageHeight=in.getHeight();
         inputImage = new BufferedImage(imageWidth,imageHeight,BufferedImage.TYPE_USHORT_GRAY);
         inData=new short[imageWidth*imageHeight];
         outputImage=new BufferedImage(imageWidth,imageHeight,BufferedImage.TYPE_BYTE_INDEXED,colorModel);
         outDataBuffer = new DataBufferByte(imageWidth*imageHeight);
         

      }

      inputImage=in;

      // The image must be backed by a DataBufferUShort, as TYPE_USHORT_GRAY is. Any other buffer
      // type fails this cast with a ClassCastException.
      inData=((DataBufferUShort)inputImage.getRaster().getDataBuffer()).getData();
     
   }
   
  

   /**
    * This method is not supported by this type of visual component. 
    */
   @Override
   public boolean contains(int x, int y){
      return false;
   }

   @Override
   public void paintComponent(Graphics g){

      Graphics2D g2d = (Graphics2D)g;

      int width=getSize().width;

      if(outputImage!=null){
	         g2d.drawImage(outputImage,0,0,null);
      }

   }

    /**
    * Creates an XpColorOverlay from the result of the current contouring operation.
    * The contours and fill region are shown in a red color to highlight the boundaries.
    * @return XpColorOverlay image
    */
   public XpColorOverlay createOverlayContour(){


      byte[] data=((DataBufferByte)outputImage.getRaster().getDataBuffer()).getData();

      XpImageRenderSettings renderset=new XpImageRenderSettings();


      XpColorOverlay overlays=null;

      int[] overlayColorMap=new int[256];

      for(int i=0;i<255;i++)
         overlayColorMap[i]=0;

      // Only mask value 1 gets a color: 0xF0 alpha and pure red. Every marked pixel maps to 1 in
      // the mask, whatever contourLabel was used.
      overlayColorMap[1]=0xF0FF0000;

      byte[] overlayImage=getOverlayMaskPixels(outputImage);

      if(overlayImage!=null)
         overlays=new XpColorOverlay(overlayImage,overlayColorMap,outputImage.getWidth(),outputImage.getHeight());

      return overlays;

   }

   /**
    * Creates a byte array processing mask based on the image given.
    * Every pixel with a positive value in the image is set to 1
    * in the returned byte array.
    * @param bmap   - buffered image to create the byte array output
    * @return byte array
    **/
   private byte[] getOverlayMaskPixels(BufferedImage bmap){
      byte[] maskPixels=null;

      int width=bmap.getWidth();
      int height=bmap.getHeight();

      maskPixels=new byte[width*height];
      Arrays.fill(maskPixels,(byte)0x00);

      byte[] pixels=((DataBufferByte)bmap.getRaster().getDataBuffer()).getData();

      int minY=0;
      int maxY=height;
      int minX=0;
      int maxX=width;

      int y,x;
      int count=0;
      for(y=minY;y<maxY;y++)
         for(x=minX;x<maxX;x++){
            count=(y*width)+x;

            // Bytes are signed, so labels from 128 to 255 read as negative and are left out of the
            // mask.
            if((int)pixels[count]>0)
               maskPixels[count]=1;

         }

      return maskPixels;
   }

   /**
    * Prints the threshold crossings of rows y-1 and y and the marked output pixels of row y. The
    * value of y must be at least 1.
    */
   private void printDebugPoints(short[] in,byte[] out, int y,int threshold){

      int count=0;
      System.out.print("Iy: "+(y-1)+" x: ");
      for(int x=0;x<inputImage.getWidth();x++){
         count=(inputImage.getWidth()*(y-1))+x;
         if(in[count]>=threshold)
            System.out.print(x+" ");
      }
      System.out.println("");
      System.out.print("Iy: "+(y)+" x: ");
      for(int x=0;x<inputImage.getWidth();x++){
         count=(inputImage.getWidth()*(y))+x;
         if(in[count]>=threshold)
            System.out.print(x+" ");
      }
      System.out.println("");
      System.out.print("Oy: "+(y)+" x: ");
      for(int x=0;x<inputImage.getWidth();x++){
         count=(inputImage.getWidth()*(y))+x;
         if(out[count]>0)
            System.out.print(x+" ");
      }
      System.out.println("");



   }
}
