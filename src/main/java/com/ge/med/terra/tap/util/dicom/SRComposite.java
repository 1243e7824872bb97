package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * SRComposite is a DICOM SR object, created from the "srseed.dcm" resource.
 * To use this class, get a new instance, set the attributes for the new SR
 * using one of the <code>setValue( ... )</code> methods or
 * <code>fill( ... )</code>, and then write the structure out to an output
 * stream using the <code>write( ... )</code> methods.
 */
public class SRComposite extends DicomComposite {
   /**
    * The date and time are fixed when the instance is created, so every date and time attribute
    * written in the constructor carries the same moment.
    */
   SimpleDateFormat dfmt = new SimpleDateFormat("yyyyMMdd");
   SimpleDateFormat tfmt = new SimpleDateFormat("HHmmss");
   String today = dfmt.format(Calendar.getInstance().getTime());
   String now   = tfmt.format(Calendar.getInstance().getTime());

   /**
    * Instantiates a new SRComposite
    */
	public SRComposite() {
		super();
		// The seed file supplies the fixed attributes; the values set below replace the seed's own
		// values for these tags.
		this.read( getClass().getResourceAsStream("srseed.dcm"));
		this.setValue( 0x0008, (short)0x0012, today );
		this.setValue( 0x0008, (short)0x0013, now );
		// The SOP instance UID (0008,0018) and the series instance UID (0020,000E) are each newly
		// generated, so every instance starts its own series.
		this.setValue( 0x0008, (short)0x0018, UidGenerator.newInstanceUID() );
		this.setValue( 0x0008, (short)0x0020, today );
		this.setValue( 0x0008, (short)0x0030, now );
		this.setValue( 0x0008, (short)0x0060, "SR" );
		this.setValue( 0x0020, (short)0x000E, UidGenerator.newInstanceUID() );
	}

	
	
	/**
	 * Fills this SR with information from the passed DM object. This 
	 * sets the following attributes in this SR:
	 * <ul>
	 *  <li>Patient Name (0010,0010)</li>
	 *  <li>Patient DOB (0010,0030)</li>
	 *  <li>Patient Gender (0010,0040)</li>
	 *  <li>Patient ID (0010,0020)</li>
	 *  <li>Accession Number (0008,0050)</li>
	 *  <li>Manufacturer (0008,0070)</li>
	 *  <li>Referring Physician's Name (0008,0090)</li>
	 *  <li>Study Instance UID (0020,000D)</li>
	 *  <li>Study ID (0020,0010)</li>
	 *  <li>Series Number (0020,0011)</li>
	 * </ul>
	 * 
	 * @param		obj			The DM object to use to set values into this SR
	 */
	public void fill( DMObject obj ) {
		
		// Construct array of elements representing attributes to query for
      DMElement[] tagsToFill = {
         new DMElement((short)0x0008, (short)0x0050 ),
         new DMElement((short)0x0008, (short)0x0070 ),
         new DMElement((short)0x0008, (short)0x0090 ),
         new DMElement((short)0x0010, (short)0x0010 ),
         new DMElement((short)0x0010, (short)0x0020 ),
         new DMElement((short)0x0010, (short)0x0030 ),
         new DMElement((short)0x0010, (short)0x0040 ),
         new DMElement((short)0x0020, (short)0x000D ),
         new DMElement((short)0x0020, (short)0x0010 )
		 };
		// Get those attributes from the passed object
		obj.getValues( tagsToFill );

		// Set those attributes into this SR
		setValues( tagsToFill );
		
		// Series number is the source series number offset by 1100
		try {
			// For example, a source series number of "3" becomes "1103". A missing or non-numeric
			// value is printed, and the series number keeps whatever value it had before.
			int serNum = Integer.parseInt((String)obj.getValue( 0x20, 0x11 ));
			serNum += 1100;
			this.setValue(0x20, (short)0x11, serNum + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

   

   /**
    * Test function to create a SR structure, fill it with information from an
    * existing image and write it to disk.
    *
    * @param    args     command-line arguments
    */
   public static void main( String args[] ) {
      try {
         SRComposite sr = new SRComposite();
         sr.printDebugInfo(System.out);
      	// Falls back to a fixed local image folder when no arguments are given; fill uses the
      	// session's first child.
      	DMSession ses = new DMSession( args.length==0? new String[] { "file", "d:/dev/images/mr" } : args);
      	System.out.println("\nAfter fill()\n");
      	sr.fill( ses.getChildren()[0] );
         sr.printDebugInfo(System.out);
         FileOutputStream out = new FileOutputStream( "D:/dev/images/enhanced_sr/srseed2.dcm" );
         sr.write( out, true );
         out.close();
      }catch ( IOException ex ) {
         ex.printStackTrace();
      }
   }

}
