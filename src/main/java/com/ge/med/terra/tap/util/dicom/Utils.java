package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JComponent;

public class Utils{

  /**
   * Obtain an InputStream to a DICOM object containing a rendered image of
   * <i>comp</i>.
   * <br><br>
   * Note that the DICOM information in the header will be based on the original
   * dataset referenced by <i>dmo</i>.
   * 
   * @param dmo The dataset to encode
   * 
   * @param comp The component to render
   */
  public static InputStream getScreenCapture(DMObject dmo, JComponent comp){
		return getScreenCapture(dmo, comp, null);
  }

  /**
   * Obtain an InputStream to a DICOM object containing a rendered image of
   * <i>comp</i>.
   * <br><br>
   * Note that the DICOM information in the header will be based on the original
   * dataset referenced by <i>dmo</i>.
   * 
   * @param dmo The dataset to encode
   * 
   * @param comp The component to render
   */
  public static InputStream getScreenCapture(DMObject dmo, JComponent comp, String SeriesUID){

	// The header is built first; rows and columns are then overwritten from the component size, so
	// a component with zero width or height will fail when the BufferedImage is created.
	DicomComposite obj = getScreenCapture(dmo, SeriesUID);	
	int width = comp.getWidth();
	int height = comp.getHeight();

	obj.setValue(0x0028, 0x0010, new Integer(height));

	obj.setValue(0x0028, 0x0011, new Integer(width));

	BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);

	comp.paint(bi.createGraphics());

	DataBufferByte dbi = (DataBufferByte)bi.getRaster().getDataBuffer();

	byte [] bb = dbi.getData();
	byte t;
	// TYPE_3BYTE_BGR stores each pixel as blue, green, red, so swapping the first and third byte
	// of every triple gives the RGB order declared in the header. The buffer length is always
	// width*height*3, so i+2 stays in range.
	for(int i=0; i<bb.length; i+=3){
	  //swap byte order
	  t = bb[i];
	  bb[i] = bb[i+2];
	  bb[i+2] = t;
	}

	// The pixel data must match the rows, columns and 3-sample, 8-bit RGB layout set up by the
	// private builder, and the rows and columns set above.
	obj.setValue(0x7fe0, 0x0010, bb);

	// Uses the transfer syntax of the source dataset's file meta group (0002,0010) as the output
	// hint.
	return obj.getInputStream(true, (String)dmo.getValue(2, 16));
  }

  /**
   * Obtain an InputStream to a DICOM object containing the provided image.
   * <br><br>
   * Note that the DICOM information in the header will be based on the original
   * dataset and NOT the provided BufferedImage
   * 
   * @param dmo The dataset to encode
   * 
   * @param img The BufferedImage to encode along with the dataset defined by the DMObject.
   */
public static InputStream getScreenCapture(DMObject dmo, BufferedImage img, String SeriesUID){

  DicomComposite obj = getScreenCapture(dmo, SeriesUID);

  int width = img.getWidth();
  int height = img.getHeight();
  
  obj.setValue(0x0028, 0x0010, new Integer(height));
  obj.setValue(0x0028, 0x0011, new Integer(width));

  byte [] bb;
  
  // Any other image type is redrawn into a 3-byte BGR image so the byte swap below and the
  // declared RGB layout hold; the caller's image is left untouched on this path.
  if(img.getType() != BufferedImage.TYPE_3BYTE_BGR){
	BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
	bi.createGraphics().drawImage(img, 0, 0, null);

  	DataBufferByte dbi = (DataBufferByte)bi.getRaster().getDataBuffer();
    bb = dbi.getData();
	byte t;

	for(int i=0; i<bb.length; i+=3){
	  t = bb[i];
	  bb[i] = bb[i+2];
	  bb[i+2] = t;
	}
  }else{
  	// A copy of the caller's raster is swapped, so the passed image keeps its colours.
  	DataBufferByte dbi = (DataBufferByte)img.getRaster().getDataBuffer();
    bb = dbi.getData().clone();
	byte t;

	for(int i=0; i<bb.length; i+=3){
	  t = bb[i];
	  bb[i] = bb[i+2];
	  bb[i+2] = t;
	}
  }

  obj.setValue(0x7fe0, 0x0010, bb);

  return obj.getInputStream(true, (String)dmo.getValue(2, 16));
}

/**
 * Builds the shared header for a screen capture. With a null SeriesUID it reuses the UID of the
 * first series in the first related Study whose series number is "99", and otherwise makes a new
 * one, so repeated captures can land in the same series.
 */
private static DicomComposite getScreenCapture(DMObject dmo, String SeriesUID){
	
	if(SeriesUID == null){
		// Assumes at least one related Study; an empty array throws here.
		DMObject [] exam = dmo.getRelated("Study");
	
	  	DMObject [] series = exam[0].getRelated("Series");
	  	for(int i=0; i<series.length; i++){
			String seriesNo = (String)series[i].getValue(0x0020, 0x0011);
			if(seriesNo != null && seriesNo.equals("99")){
				SeriesUID = (String)series[i].getValue(0x0020, 0x000e);
				break;
			}
	  	}
	}
	
  DicomComposite obj = new DicomComposite();

  obj.setValue(0x0002, 0x0001, dmo.getValue(2, 1));
  obj.setValue(0x0002, 0x0002, "1.2.840.10008.5.1.4.1.1.7"); // specify the sop class UID


	obj.setValue(0x0002, 0x0003, UidGenerator.newInstanceUID()); // instance UID
  	obj.setValue(0x0002, 0x0010, dmo.getValue(2, 16));
  	obj.setValue(0x0002, 0x0012, dmo.getValue(2, 18));
  	obj.setValue(0x0002, 0x0013, dmo.getValue(2, 19));
  	obj.setValue(0x0002, 0x0016, dmo.getValue(2, 22));

  	String charSet = (String)dmo.getValue(0x0008, 0x0005);
  	// Falls back to ISO_IR 100 when the source has no specific character set.
  	if(charSet == null) charSet = "ISO_IR 100";
  	obj.setValue(0x0008, 0x0005, charSet);

	String pName = (String)dmo.getValue(0x0010, 0x0010);
	// Missing string attributes are written as empty strings rather than left out, so every copied
	// tag is always present in the output.
	if(pName == null) pName = "";
	obj.setValue(0x0010, 0x0010, pName);

	String pId = (String)dmo.getValue(0x0010, 0x0020);
	if(pId == null) pId = "";
	obj.setValue(0x0010, 0x0020, pId);

	String pBdate = (String)dmo.getValue(0x0010, 0x0030);
	if(pBdate == null) pBdate = "";
	obj.setValue(0x0010, 0x0030, pBdate);

	String pSex = (String)dmo.getValue(0x0010, 0x0040);
	if(pSex == null) pSex = "";
	obj.setValue(0x0010, 0x0040, pSex);

  	obj.setValue(0x0020, 0x000d, dmo.getValue(0x0020, 0x000d));

	String exDate = (String)dmo.getValue(0x0008, 0x0020);
	if(exDate == null) exDate = "";
	obj.setValue(0x0008, 0x0020, exDate);

	String exTime = (String)dmo.getValue(0x0008, 0x0030);
	if(exTime == null) exTime = "";
	obj.setValue(0x0008, 0x0030, exTime);

	String refPhy = (String)dmo.getValue(0x0008, 0x0090);
	if(refPhy == null) refPhy = "";
	obj.setValue(0x0008, 0x0090, refPhy);  

	String exId = (String)dmo.getValue(0x0020, 0x0010);
	if(exId == null) exId = "";
	obj.setValue(0x0020, 0x0010, exId);

	String accessionNo = (String)dmo.getValue(0x0008, 0x0050);
	if(accessionNo == null) accessionNo = "";
	obj.setValue(0x0008, 0x0050, accessionNo);

	String exDescpt = (String)dmo.getValue(0x0008, 0x1030);
	if(exDescpt == null) exDescpt = "";
	obj.setValue(0x0008, 0x1030, exDescpt);

	String patAge = (String)dmo.getValue(0x0010, 0x1010);
	if(patAge == null) patAge = "";
	obj.setValue(0x0010, 0x1010, patAge);  
	
	String pat1 = (String)dmo.getValue(0x0010, 0x1020);
	if(pat1 == null) pat1 = "";
	obj.setValue(0x0010, 0x1020, pat1);        
	
	String patWeight = (String)dmo.getValue(0x0010, 0x1030);
	if(patWeight == null) patWeight = "";
	obj.setValue(0x0010, 0x1030, patWeight);

	String modality = (String)dmo.getValue(0x0008, 0x0060);
	if(modality == null) modality = "";
	obj.setValue(0x0008, 0x0060, modality);

	if(SeriesUID == null)
		SeriesUID = UidGenerator.newInstanceUID();
	obj.setValue(0x0020, 0x000e, SeriesUID);
  
  	// Series number 99 matches the lookup above, which lets later captures find this series again.
  	obj.setValue(0x0020, 0x0011, Integer.toString(99));
  	String laterality = (String)dmo.getValue(0x0020, 0x0060);
  	if(laterality == null) laterality = "";
  	obj.setValue(0x0020, 0x0060, laterality);
  	
	obj.setValue(0x0008, 0x103e, "Screen Save");

	String patPos = (String)dmo.getValue(0x0018, 0x5100);
	if(patPos == null) patPos = "";
	obj.setValue(0x0018, 0x5100, patPos);
	
	String Protocol_Name = (String)dmo.getValue(0x0018, 0x1030);
	if(Protocol_Name == null) Protocol_Name = "";
	obj.setValue(0x0018, 0x1030, Protocol_Name);
	
	String Contrast_on_Screen_Save = (String)dmo.getValue(0x0018, 0x0010);
	if(Contrast_on_Screen_Save == null) Contrast_on_Screen_Save = "";
	obj.setValue(0x0018, 0x0010, Contrast_on_Screen_Save);
	
	String unk1 = (String)dmo.getValue(0x0018, 0x1040);
	if(unk1 == null) unk1 = "";
	obj.setValue(0x0018, 0x1040, unk1);

    dmo.getValue(0x0008, 0x1111);

	String manuf = (String)dmo.getValue(0x0008, 0x0070);
	if(manuf == null) manuf = "";
	obj.setValue(0x0008, 0x0070, manuf);

	String institutionName = (String)dmo.getValue(0x0008, 0x0080);
	if(institutionName == null) institutionName = "";
	obj.setValue(0x0008, 0x0080, institutionName);
	
	String unk3 = (String)dmo.getValue(0x0008, 0x0081);
	if(unk3 == null) unk3 = "";
	obj.setValue(0x0008, 0x0081, unk3);

	String stationName = (String)dmo.getValue(0x0008, 0x1010);
	if(stationName == null) stationName = "";
	obj.setValue(0x0008, 0x1010, stationName);

	String manfmodel = (String)dmo.getValue(0x0008, 0x1090);
	if(manfmodel == null) manfmodel = "";
	obj.setValue(0x0008, 0x1090, manfmodel);
	

  	obj.setValue(0x0008, 0x0064, "WSD");

	obj.setValue(0x0020, 0x0013, new Integer(1));

	String unk4 = (String)dmo.getValue(0x0020, 0x0020);
	if(unk4 == null) unk4 = "";
	obj.setValue(0x0020, 0x0020, unk4);
	
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	String date = dateFormat.format(new java.util.Date());
	// With "hh" this pattern gives a 12-hour clock, for example 14:05:09 becomes "020509".
	SimpleDateFormat timeformat = new SimpleDateFormat("hhmmss");

	obj.setValue(0x0008, 0x0023, date);

	obj.setValue(0x0008, 0x0008, "DERIVED\\SECONDARY\\SCREEN SAVE");

  	// Three 8-bit unsigned samples per pixel, stored 7 as the high bit, colour-by-pixel (planar
  	// configuration 0), matching the swapped BGR buffer.
  	obj.setValue(0x0028, 0x0002, new Integer(3));
  	obj.setValue(0x0028, 0x0004, "RGB");
  	obj.setValue(0x0028, 0x0100, new Integer(8));
  	obj.setValue(0x0028, 0x0101, new Integer(8));
  	obj.setValue(0x0028, 0x0102, new Integer(7));
  	obj.setValue(0x0028, 0x0103, new Integer(0));

	// These tags are removed so no rescale values carried over from another image apply to the RGB
	// pixels.
	obj.removeTag(0x0028,0x1052);
	obj.removeTag(0x0028,0x1053);
	obj.removeTag(0x0028,0x1054);

  	obj.setValue(0x0028, 0x0006, new Integer(0));
	obj.setValue(0x0028, 0x0030, new String("0.488281\\0.488281"));
	obj.setValue(0x0028, 0x0301, new String("YES ")); 
	obj.setValue(0x0008, 0x0016, "1.2.840.10008.5.1.4.1.1.7"); // specify the sop class UID

	obj.setValue(0x0008, 0x0018, UidGenerator.newInstanceUID()); // also sets (0002,0003)

	return obj;
}


}
