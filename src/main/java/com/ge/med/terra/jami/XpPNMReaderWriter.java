/*
 * Reads and writes PPM-style colour images in the text P3 and binary P6 forms, turning them into
 * packed-RGB BufferedImages and back. A path may name a file or a directory; for a directory, a
 * .pnm entry inside it is used. Reading first calls extractFileformat, which sets the shared
 * fileFormat, width and height fields from the header, then dispatches to the P6 or P3 decoder,
 * and both decoders leave their result in renderImage. The writers emit P6 or P3 from an image's
 * int data buffer, and diff compares two int-packed images channel by channel.
 */
package com.ge.med.terra.jami;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

public final class XpPNMReaderWriter {

   /**
    * Whitespace-separated tokens of the last file read by readData; getRenderImage_P3 reads them
    * from here after that call.
    */
   private Vector   tokens           = null;
   /**
    * Magic token from the last header parsed, such as "P6" or "P3", or null after a failed parse;
    * the dispatchers call equals on it, so a null ends up in their catch block.
    */
   private String   fileFormat       = null;
   /**
    * Set from the second header line by extractFileformat; the P6 and P3 decoders take their
    * raster size from their own parsing instead.
    */
   private int      width            = 0;
   private int      height           = 0;
   /**
    * Last image decoded by either decoder; the P6 decoder sets it to null when decoding fails.
    */
   private RenderedImage renderImage = null;
   /**
    * Array handed back by getRenderImages, replaced on each call.
    */
   private RenderedImage array_rImages[] = null;
   public RenderedImage testImage = null;
   
   public XpPNMReaderWriter() {
   }

   /**
    * Decodes each path in order through getRenderImage, so an entry is null wherever that path
    * could not be decoded; a null list gives null and an empty list gives an empty array.
    */
   public RenderedImage[] getRenderImages(String fileList[]) {

      if (fileList != null) {
         int noFiles = fileList.length;
         array_rImages = new RenderedImage[noFiles];
         for (int i = 0; i < noFiles; i++) {  
        	 array_rImages[i] = getRenderImage(fileList[i]);
         } 
         return array_rImages; 
      } else {
    	  return null;
      }
 
   }
	   
   public void displayPNMfiles(String[] fileList) {

      if (fileList != null) {
         for (int i = 0, noFiles = fileList.length; i < noFiles; i++) {
            displayPNMfile(fileList[i]);
         } 
      } else {
         System.out.println("fileList is Null");
      }
   }
   
   
   /**
    * Same path resolution and dispatch as getRenderImage, but shows the image instead of returning
    * it; P3 images get the "PNM READER" title, P6 images the default overload.
    */
   public void displayPNMfile(String dirPath) {
	   
	   String filename = null;
      
      // A directory with no matching file resolves to null, which makes extractFileformat fail and
      // leave fileFormat null.
      if (checkDirectory(dirPath)) {
    	  filename = getFileFromDirectoy(dirPath);
      } else {
    	  filename = dirPath;
      }
      // Sets fileFormat, width and height from the header. A file that cannot be parsed leaves
      // fileFormat null.
      extractFileformat(filename);
      try {
         // A null fileFormat throws here, and the catch below only prints the message.
         if (fileFormat.equals("P6")) {
             displayPNM_6(filename);
         } else if (fileFormat.equals("P3")) {
             displayPNM_P3(filename);
         } else {
            System.out.println("UNKNOWN FILE FORMAT: " + filename);
         }
      } catch (Exception ex) {
         System.out.println("readPNMfiles Exception:" + ex.getMessage());
      }
      
   }
    
   
   private void displayPNM_6(String filename) {
	   RenderedImage img = getRenderImage_P6(filename);
	   XpImageUtils.displayImage(img);
   }
   
   
   private void displayPNM_P3(String filename) {
	   RenderedImage rImg = getRenderImage_P3(filename);
	   XpImageUtils.displayImage(rImg,"PNM READER");
   }
   
   

   /**
    * Expects the magic token alone on line 1 and "width height" on line 2. Comments or a header on
    * one line make the parse fail, and any failure sets fileFormat to null.
    */
   private void extractFileformat(String filename) {
      String line = ""; 
      String[] fields = null;
      FileInputStream fis = null;
      InputStreamReader isr = null;
      LineNumberReader lnr = null;
      
      try {
         fis = new FileInputStream(filename);
         isr = new InputStreamReader(fis);
         lnr = new LineNumberReader(isr);
         
         // An empty file gives a null line, so split throws and the catch nulls fileFormat.
         // Example: "P6\n640 480\n255\n" gives fileFormat "P6", width 640 and height 480; the
         // maxval line is never read.
         line = lnr.readLine();
         fields = line.split("\\s+");   //the file format appears on the first line
         System.out.println("File Format:"+fields[0]);
         fileFormat = fields[0];
         // This line needs width and height as its first two fields: "640" alone makes fields[1]
         // throw, and a leading space yields an empty first field that parseInt rejects.
         line = lnr.readLine();
         fields = line.split("\\s+");//will need to split this line to get the width and height of the image
         System.out.println("WIDTH  :"+fields[0]);
         System.out.println("HEIGHT :"+fields[1]);
         width = Integer.parseInt(fields[0]);
         height = Integer.parseInt(fields[1]);
      } catch (Exception ex) {
    	  System.out.println("extractFileformat:Exception " + ex.getMessage());
         fileFormat = null;
      } finally {
         // Closes in reverse order of opening, each in its own try so one failing close does not
         // skip the rest.
         if (lnr!=null) try {lnr.close();  } catch (IOException e){ e.printStackTrace();}
         if (isr!=null) try {isr.close();  } catch (IOException e){ e.printStackTrace();}
         if (fis!=null) try {fis.close();  } catch (IOException e){ e.printStackTrace();}
      }
      
   }
  
   /**
    * Returns null for an unknown format, a header that failed to parse, or any exception thrown by
    * a decoder. The decoders resolve the path again, but the name passed on is already a file.
    */
   public RenderedImage getRenderImage(String dirPath) {
   	   String filename = null;
       
       if (checkDirectory(dirPath)) {
         filename = getFileFromDirectoy(dirPath);
       } else {
         filename = dirPath;
       }
       extractFileformat(filename);
       try {
          if (fileFormat.equals("P6")) {
              return getRenderImage_P6(filename);
          } else if (fileFormat.equals("P3")) {
              return getRenderImage_P3(filename);
          } else {
             System.out.println("UNKNOWN FILE FORMAT: " + filename);
          }
       } catch (Exception ex) {
          System.out.println("readPNMfiles Exception:" + ex.getMessage());
       }
       return null;
      
   }
   
   
   /**
    * Reads the whole file, skips the header, and decodes the rest as raw RGB triples. The raster
    * size is taken from the header.
    */
   public RenderedImage getRenderImage_P6(String dirPath){
      int k = 0;
      FileInputStream ft = null;
      byte[] arrayByte = null;
      File f = null;
      Image img = null;
      RenderedImage rImg = null;
      int [] pixels = null;
      
      String filename = null;
      
      try {
         if (checkDirectory(dirPath)) {
            filename = getFileFromDirectoy(dirPath);
         } else {
            filename = dirPath;
         }

         f = new File(filename);
         ft = new FileInputStream(f);

         // On a freshly opened regular file, available() gives the remaining length, so arrayByte
         // holds the whole file; pixels gets one int per byte, more than the triples fill, and the
         // extra entries stay 0.
         arrayByte = new byte[ft.available()];
         pixels = new int[ft.available()];
         int size = ft.available();
         k = 0;
         ft.read(arrayByte, k, size);
         // header[3] is the offset of the first pixel byte; header[0] and header[1] size the
         // raster below.
         int[] header = readP6Header(arrayByte);
         int pixIndex=0;
         // Starts after the header and reads every whole triple.
         for(k= header[3];k<=(size-3);k+=3){
            // Masking undoes sign extension, so byte -1 becomes 255. Example: bytes 0x12 0x34 0x56
            // pack to 0x123456.
            int r = arrayByte[k]  & 0xFF;
            int g = arrayByte[k+1]& 0xFF; 
            int b =arrayByte[k+2]& 0xFF; 
         
            pixels[pixIndex++] = ((r << 16) | (g << 8) | b);
         }
         // A 24-bit model with no alpha mask, so the top byte of each packed int does not affect
         // the colour.
         DirectColorModel model = new DirectColorModel(24, 
                                 0x00FF0000, // Red
                                 0x0000FF00, // Green
                                 0x000000FF);  // Blue

         int[] bandmasks = new int[3];
      
         DataBufferInt buffer = new DataBufferInt(pixels, pixels.length);
      
         bandmasks[0] = model.getRedMask();
         bandmasks[1] = model.getGreenMask();
         bandmasks[2] = model.getBlueMask();
      
         // The scanline stride is the header width, so pixels must hold at least width*height ints
         // or raster creation throws.
         WritableRaster raster = Raster.createPackedRaster(buffer, header[0], header[1], header[0], bandmasks, null);
      
         // The false argument marks the data as not alpha-premultiplied.
         BufferedImage image = new BufferedImage(model, raster, false, null);
         
         // On an exception null is returned.
         this.renderImage  = image;

      } catch (Exception ex){
         this.renderImage = null;
         System.out.println("Exception");
         ex.printStackTrace();
      } finally{
        try {
           if (ft != null) ft.close();
        }  catch (IOException ioe){ioe.printStackTrace();}
      }
      return this.renderImage;
   }
   
   
   /**
    * Returns width, height, maxval and the offset of the first pixel byte of a binary header.
    */
   private static int[] readP6Header(byte[] data) {
      // Reads four whitespace-separated tokens: the magic, which is skipped, then width, height
      // and maxval. A header that ends before the fourth token runs pos past the array, and the
      // exception reaches the caller's catch.
      int[] values = new int[4];
      int pos = 0;
      for (int t = 0; t < 4; t++) {
         while (Character.isWhitespace((char) data[pos])) pos++;
         int start = pos;
         while (!Character.isWhitespace((char) data[pos])) pos++;
         // t is 0 for the magic token, hence the shift by one when storing.
         if (t > 0) values[t - 1] = Integer.parseInt(new String(data, start, pos - start));
      }
      // pos stops on the single whitespace byte after maxval, so the pixels start one byte later.
      // Example: "P6\n2 1\n255\n" leaves pos at 10 and returns offset 11.
      values[3] = pos + 1;
      return values;
   }

    /**
     * Decodes text P3 from the tokens that readData collects. An exception from readData is only
     * printed, and the steps below then use whatever tokens held before.
     */
    private RenderedImage getRenderImage_P3(String dirPath){
      
       int i = 0;
       int j = 0;
       int count = 0;
       int width = 0;
       int height = 0;
       byte[] arrayData = null;
       Image img = null;
       int [] pixels = null;
       int size=0;
       // Tokens 0 to 3 are magic, width, height and maxval, so samples start at token 4; a header
       // with more or fewer tokens shifts every sample.
       int skipHeader = 4;
       String filename = null;

       if (checkDirectory(dirPath)) {
         filename = getFileFromDirectoy(dirPath);
       } else {
         filename = dirPath;
       }
       
       try {
          readData(filename);
       } catch (Exception ex) {
          System.out.println("Exception displayPNM_P3 :" + ex.getMessage());
       }
      
       size=tokens.size();

       // Sized for all tokens, so the last four slots stay 0 after the samples are copied in.
       arrayData = new byte[tokens.size()];
       for(i=skipHeader; i<tokens.size(); i++){
          // The cast wraps values above 127; token "200" becomes byte -56, and the & 0xFF below
          // restores 200.
          arrayData[i-4] = (byte)(Integer.parseInt((String)tokens.get(i)));
       }
       // width and height are parsed here and give the raster size below.
       width = Integer.parseInt((String)tokens.get(1));
       height= Integer.parseInt((String)tokens.get(2));
       pixels = new int[tokens.size()];
      
       // For a 2x1 image there are 10 tokens, so j takes 0, 3 and 6 and count ends at 3; the
       // raster below uses only the first width*height entries.
       for(j=0,count=0; j<tokens.size()-3; j+=3){
          int r = arrayData[j]  & 0xFF;
          int g = arrayData[j+1]& 0xFF; 
          int b = arrayData[j+2]& 0xFF;  
          // The alpha bits lie outside the model's three masks, so they do not affect the colour.
          pixels[count++] = (0xFF000000 | (r << 16) | (g << 8) | b);
       }

       DirectColorModel model = new DirectColorModel(24, 
                                          0x00FF0000, // Red
                                          0x0000FF00, // Green
                                          0x000000FF); // Blue

       int[] bandmasks = new int[3];

       DataBufferInt buffer = new DataBufferInt(pixels, pixels.length);

       bandmasks[0] = model.getRedMask();
       bandmasks[1] = model.getGreenMask();
       bandmasks[2] = model.getBlueMask();

       // Width and height come from tokens 1 and 2, with the scanline stride equal to the width.
       WritableRaster raster = Raster.createPackedRaster(buffer, width, height, width, bandmasks, null);
          
       BufferedImage image = new BufferedImage(model, raster, false, null);

       this.renderImage = image;
       
       return renderImage;
   }
   

   /**
    * Splits every line on whitespace and stores the tokens in the tokens field as well as
    * returning them. Empty tokens, such as those from leading spaces, are skipped.
    */
   private Vector readData(String filename) throws IOException {
      String line = ""; 
      String[] fields = null;
      int nLine = 0;
      Vector vector = new Vector();
      
      FileInputStream fis = new FileInputStream(filename);
      InputStreamReader isr = new InputStreamReader(fis);
      LineNumberReader lnr = new LineNumberReader(isr);

      fis.available();
      // Read till we reach the end of file
      while((line = lnr.readLine()) != null){
         fields = line.split("\\s+");//split each line into whitespace-separated tokens
         for(int index=0;index<fields.length;index++) {
            // Skips the empty strings that split yields for leading whitespace and for blank
            // lines.
            if (fields[index].length() > 0) vector.addElement(fields[index]);
         }
         nLine++;
      }
      // Publishes the tokens through the shared field, which getRenderImage_P3 reads instead of
      // the return value.
      tokens = vector;

      lnr.close();
      isr.close();
      fis.close();

      return vector;
   
   }

/**
 * Writes binary P6: "P6\n<width> <height>\n255\n", then three bytes per data-buffer element, then
 * a newline. The cast of the data buffer sits outside the try, so an image without int data throws
 * to the caller.
 */
public void writePNM(String fileName, BufferedImage img) {
       
       FileOutputStream fileWriter=null;
       int width=img.getWidth();
       int height=img.getHeight();
               
       DataBuffer db = null;
       int[] buff = null;
       String str = "";
       byte[] buf = null;
       String maxVal = new String("255");
       int pixVal = 0;
       int skipHeader = 0;

       db= img.getRaster().getDataBuffer();
       buff = new int[db.getSize()];
       buff = ((java.awt.image.DataBufferInt) db).getData();
      
       try {
          fileWriter = new FileOutputStream(fileName);

          str = new String("P6");
          buf = str.getBytes();
          fileWriter.write(buf); 

          str = "\n";
          buf = str.getBytes();
          fileWriter.write(buf);

          str = "" + width;
          buf = str.getBytes();
          fileWriter.write(buf);
   
          str = " ";
          buf = str.getBytes();
          fileWriter.write(buf);

          str = "" + height + "\n";
          buf = str.getBytes();
          fileWriter.write(buf); 

          str = maxVal + "\n";
          buf = str.getBytes();
          fileWriter.write(buf); 

          // One RGB triple per buffer element starting at element 0, so the pixel bytes number
          // three times db.getSize(); a 2x2 image gives 12.
          for (int i=skipHeader; i<db.getSize(); i++) {
                  pixVal=buff[i];
                                 
                  int r=(pixVal>>16)&0xFF;
                  int g=(pixVal>>8)&0xFF;
                  int b=(pixVal)&0xFF;

                  // write(int) stores only the low 8 bits, so each call emits one byte and the
                  // alpha byte is dropped.
                  fileWriter.write(r);
                  fileWriter.write(g);
                  fileWriter.write(b);
          }
          
          // For a 2x1 image the file is 11 header bytes, 6 pixel bytes and this newline, 18 in
          // all; getRenderImage_P6 then reads triples at offsets 11 and 14 only, so the extra byte
          // is ignored.
          str = "\n";
          buf = str.getBytes();
          fileWriter.write(buf);

       } catch (Exception e) {
    	   System.out.println("Exception in Writing");
           e.printStackTrace();
       } finally {
    	     try {
	         if (fileWriter!=null) fileWriter.close();
	      } catch (IOException ioe) {
	         ioe.printStackTrace();
	      }    
      }
  }
  
  
   /**
    * Writes text P3. The header size is taken from the image size.
    */
   public void writePNM_P3(String fileName, BufferedImage img) {
       
       // Image data must be a DataBufferInt, because the cast below runs outside the try and any
       // other buffer throws to the caller.
       FileOutputStream fileWriter=null;
       BufferedWriter bufWriter=null;
       int width=img.getWidth();
       int height=img.getHeight();
               
       DataBuffer db=null;
       int[] buff = null;
       String maxVal = new String("255");
       int pixVal=0;
       int skipHeader = 0;

       db= img.getRaster().getDataBuffer();
       buff = new int[db.getSize()];
       buff = ((java.awt.image.DataBufferInt) db).getData();
      
       try {
          fileWriter = new FileOutputStream(fileName);
          bufWriter = new BufferedWriter(new OutputStreamWriter(fileWriter));

          bufWriter.write("P3");
          bufWriter.newLine();

          bufWriter.write(String.valueOf(width));
          bufWriter.write(" ");
          bufWriter.write(String.valueOf(height));
          bufWriter.write(" ");
          bufWriter.newLine();
  
          bufWriter.write(maxVal);
          bufWriter.newLine();

          // All samples go on one line, each followed by a space, which readData splits back into
          // tokens. Example: pixel 0xFF102030 writes "16 32 48 ".
          for (int i=skipHeader; i<db.getSize(); i++) {
             pixVal=buff[i];

             int r=(pixVal>>16)&0xFF;
             int g=(pixVal>>8)&0xFF;
             int b=(pixVal)&0xFF;

             bufWriter.write(String.valueOf(r));
             bufWriter.write(" ");
             bufWriter.write(String.valueOf(g));
             bufWriter.write(" ");
             bufWriter.write(String.valueOf(b));
             bufWriter.write(" ");
          } 
          bufWriter.newLine();

         } catch (Exception e) {
	   System.out.println("Exception in Writing");
           e.printStackTrace();
         } finally {
             try {
	         // Closing bufWriter flushes the text and also closes fileWriter, so the second close
	         // repeats it on an already closed stream.
	         if (bufWriter!=null) bufWriter.close();
	      } catch (IOException ioe) {
	         ioe.printStackTrace();
	      }
    	     try {
	         if (fileWriter!=null) fileWriter.close();
	      } catch (IOException ioe) {
	         ioe.printStackTrace();
	      }    
      }
    }  
 

 /**
  * Sums the absolute differences and computes the RMS difference of the red,
  * green and blue components of two BufferedImages of TYPE_INT_RGB or
  * TYPE_INT_ARGB. Does un-gamma'd calculation.
  *
  * @param op1 operand one; a BufferedImage
  * @param op2 operand two; a BufferedImage
  * @param res result image; a BufferedImage
  * @return the differences between image r and g and b components.
  */
 	
    public static XpImageUtils.PixelDiff diff(BufferedImage op1, BufferedImage op2, BufferedImage res)
    {  
	 int type1 = op1.getType();
      int type2 = op2.getType();
      int typeout = res.getType();
      int[] buff1 = null;
      int[] buff2 = null;
      int[] out =null;
      DataBuffer db1 = op1.getRaster().getDataBuffer();
      DataBuffer db2 = op2.getRaster().getDataBuffer();
      DataBuffer dbr = res.getRaster().getDataBuffer();
         
      XpImageUtils.PixelDiff ps = new XpImageUtils.PixelDiff(3);
       
      // Type codes 1 and 2 are BufferedImage.TYPE_INT_RGB and TYPE_INT_ARGB.
      if(type1 == 1 && type2 == 1)// Both BufferedImages are TYPE_INT_RGB
         {
             buff1=null;
             buff2=null;
             out=((java.awt.image.DataBufferInt) dbr).getData();
         }
         
         // The non-short-circuit | gives the same result here as || would, since both operands are
         // plain comparisons.
         if(type1 == 1 | type1 == 2)// Image 1 is TYPE_INT_RGB OR TYPE_INT_ARGB
         {
             buff1=((java.awt.image.DataBufferInt) db1).getData();
         }
         
         if(type2 == 1 | type2 == 2)// Image 2 is TYPE_INT_RGB OR TYPE_INT_ARGB
         {
                buff2=((java.awt.image.DataBufferInt) db2).getData();
         }
      
         System.out.println("BUFF1 LENGTH " + (buff1!=null ? buff1.length:"null")) ;
         System.out.println("BUFF2 LENGTH " + (buff2!=null ? buff2.length:"null"));
 
         // If either image lacks int data, no comparison is made and ps is returned as
         // constructed.
         if(buff1 != null && buff2 != null) {
         // Runs over buff1's length, so buff2 must be at least as long, or the index goes out of
         // bounds.
         for(int i=0; i<buff1.length; i++)
         {
                int pixVal = buff1[i];
                int r1=(pixVal>>16)&0xFF;
                int g1=(pixVal>>8)&0xFF;
                int b1=(pixVal)&0xFF;
                
                pixVal = buff2[i];
                int r2=(pixVal>>16)&0xFF;
                int g2=(pixVal>>8)&0xFF;
                int b2=(pixVal)&0xFF;
                
                // Example: red 10 in image one and 13 in image two give dr 3, which adds 3 to
                // diff[0] and 9 to rms[0].
                int dr = r2 - r1;
                int dg = g2 - g1;
                int db = b2 - b1;
                int sdr = dr*dr;
                int sdg = dg*dg;
                int sdb = db*db;
                
                int adr = Math.abs(dr);
                int adg = Math.abs(dg);
                int adb = Math.abs(db);
                
                ps.diff[0] += adr;
                ps.diff[1] += adg;
                ps.diff[2] += adb;
                
                ps.rms[0] += sdr;
                ps.rms[1] += sdg;
                ps.rms[2] += sdb;
         }
         
                // The root of the mean squared difference over buff2's length. Example: red
                // differences 3 and 1 over two pixels give sqrt(10/2), about 2.236.
                ps.rms[0] = Math.sqrt(ps.rms[0]/buff2.length);
                ps.rms[1] = Math.sqrt(ps.rms[1]/buff2.length);
                ps.rms[2] = Math.sqrt(ps.rms[2]/buff2.length);
         }

         return ps;
    }   
   
 
   /**
    * True only for a path that exists and is a directory.
    */
   public boolean checkDirectory(String dirPath) {
	   File fis = new File(dirPath);
       if (fis.isDirectory()) {
           return true;
       }
       return false;  
   }
 
   /**
    * Returns dirPath + "/" + the first listed entry whose second dot-separated part is exactly
    * "pnm", or null if there is none. So "a.pnm" and "a.pnm.bak" match but "a.b.pnm" does not.
    * File.list gives no guaranteed order, so with several matches the choice is not fixed.
    */
   private String getFileFromDirectoy(String dirPath) {
      
       File fis = new File(dirPath);
       String[] files = null;
       String line = null;
       String[] fileExnt = null;

       
       if(fis.isDirectory()) {
          int length = (int) fis.length();
          files = fis.list();
          for (int i=0; i < files.length; i++) {
             line = files[i];
             fileExnt = line.split("\\.");
             if (fileExnt.length > 1 && fileExnt[1].compareTo("pnm")==0) {
                  System.out.println("Gvtk pattern File Name " + dirPath +"/" +files[i]);
                  return dirPath +"/" +files[i];
             }
          }
       } 
       return null;
   }
   

}
