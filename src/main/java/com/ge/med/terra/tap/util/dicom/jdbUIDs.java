/*
 * Reads a UID list resource into a fixed array of jdbUID. The first line is skipped, and reading
 * stops at the first line shorter than four characters. Each line is split at its first space into
 * an ID and a name, and the name keeps that leading space.
 */
package com.ge.med.terra.tap.util.dicom;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

// java utility class to manipulate Unique IDs

public class jdbUIDs 
{
    /**
     * Fixed capacity of 15 entries; count is the next free slot.
     */
    jdbUID[] uid = new jdbUID[15];
    int count = 0;

    public jdbUIDs(String fileName) throws FileNotFoundException, IOException {
        InputStreamReader stream = new InputStreamReader(getClass().getResourceAsStream(fileName));

        LineNumberReader lr = new LineNumberReader(stream);
        String str;
        // The first line is skipped.
        lr.readLine();
        while (((str = lr.readLine()) != null) &&(str.length() >= 4)) {
            // Each line needs a space: "1.2 Name" gives ID "1.2" and name " Name", while a line
            // without one throws.
            int part = str.indexOf(" ");
            String id = str.substring(0, part);
            String name = str.substring(part);
            uid[count++] = new jdbUID(name, id);
        }	
    }

    // static code for debugging
    public static void main (String args[])  {
	try {
            // Parses the resource only; nothing is printed unless it fails.
            new jdbUIDs("dicomUID.txt");
            
	} catch (Exception e) {
	    System.out.println("CWD = "+System.getProperty("user.dir"));
	    e.printStackTrace();
	}
    }

}
