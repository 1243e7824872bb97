package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.io.IOException;
import java.io.InputStream;

public class BasicExample {
	static long oldptime = System.nanoTime();
	/**
	 * Prints the seconds elapsed since the previous call, then resets the mark. A null message
	 * only resets it. For example, 2500000000 ns prints "2.5 sec".
	 */
	static void ptime(String msg)
	{
		long ptime = System.nanoTime();
		if ( msg != null )
			System.out.println( msg + " " + (ptime - oldptime)*1e-9f + " sec" ); 
		oldptime = ptime;
	}

	public static void main(String[] args) {
		/*
		   Open a "remote" session to the server at the given address and port,
		   followed by the user name and password; arguments, when given, replace these.
		 */
		String sargs[] = args.length > 0 ? args : new String [] { "remote", "203.0.113.10:5248", "dmuser", "$DEFAULT"};
		DMSession dms = new DMSession(sargs);
		/*
		   Set up the query caches with the listed tags, one per cache name.
		 */
		dms.send("PCACHE=(0x10,0x10) AND (0x10,0x0020) AND (0x0020,0x0010) AND (0x0008,0x0020) AND (0x0008,0x1030)" );
		dms.send("ECACHE=(0x10,0x10) AND (0x10,0x30) AND (0x10,0x0020) AND (0x0020,0x0011) AND (0x0008,0x1030) AND (0x0008,0x0020) AND (0x0020,0x10)" );
		dms.send("SCACHE=(0x0020,0x0011) AND (0x8,0x0008) AND (0x25,0x1007) AND (0x8,0x103E) AND (0x8,0x60) AND (0x0008,0x0070)" );
		dms.send("ICACHE=(0x0020,0x0013) AND (0x0020,0x1041) AND (0x0018,0x050) AND (0x008,0x32) AND (0x0028,0x0030) AND (0x0008,0x0060) AND (0x0054,0x0410)" );
		/*
		   Get the patient objects of the session and pick the middle one.
		 */
		ptime(null);
		DMObject[] patient = dms.getChildren();
		// Picking the middle element throws ArrayIndexOutOfBoundsException when the array is
		// empty. With one element, index 0 is used. The same holds for the study, series, image
		// and composite picks below.
		DMObject p = patient[patient.length/2];
		System.out.println(">" + p.getValue(0x10, 0x10) );
		ptime( "" + patient.length + " patients :");
		/*
		   Get the studies related to the patient.
		 */
		DMObject[] study = p.getRelated("study");
		DMObject e = study[study.length/2];
		System.out.println(">" + e.getValue(0x10, 0x20) );
		ptime( "" + study.length + " studies :");
		/*
		   Get the series related to the study.
		 */
		DMObject[] series = e.getRelated("series");
		DMObject s = series[series.length/2];
		System.out.println(">" + s.getValue(0x20, 0x11) );
		ptime( "" + series.length + " series :");
		/*
		   Get the images related to the study.
		 */
		DMObject[] image = e.getRelated("image");
		DMObject im = image[image.length/2];
		System.out.println(">" + im.getValue(0x8, 0x32) );
		ptime( "" + image.length + " image :");
		/*
		   Get the frames of the image; null selects all frames.
		 */
		DMImage[] frame = im.getImages(null);
		// This needs at least one frame.
		System.out.println( "frame[0].getIconHeight()=" + frame[0].getIconHeight() );
		System.out.println( "frame[0].getIconWidth()=" + frame[0].getIconWidth() );
		ptime( "" + frame.length + " frames :");
		/*
		   Get the composites of the image and read one as a stream.
		 */
		DMComposite[] comp = im.getComposites();
		DMComposite dmc = comp[comp.length/2];
		ptime( "" + comp.length + " Composites :");
		InputStream is = dmc.getInputStream(); 
		try {
			// available() counts the bytes readable without blocking, not necessarily the whole
			// stream.
			ptime( is.available()+ "  getInputStream :");
			is.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

}
