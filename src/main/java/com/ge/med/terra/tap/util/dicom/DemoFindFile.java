/*
 * Walks a directory tree, or takes a single file, and reads the rows and columns tags of each file
 * with one reused dicomParser, printing every path where both are 128. main gets the paths from
 * getAllFiles, then for each file calls setFile, fill and clearFile in that order, and times the
 * pass. A second pass repeats the same reads on a fresh tag array to time them without printing.
 */
package com.ge.med.terra.tap.util.dicom;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/** This class takes an existing directory name or file name, parses each file,
 * prints the files whose rows and columns are both 128 and reports the parsing times.
 */
public class DemoFindFile
{
	/**
	 * Tags are built in the order rows, then columns; main reads index 0 as rows and index 1 as
	 * columns, so reordering this table would swap them.
	 */
	public static tagValue[] buildTagsToFind()
	{
		short[][] tags = new short[][] {
			{0x28,0x10}, // rows
			{0x28,0x11},// columns
		};
		tagValue[] tv = new tagValue[ tags.length];
		for( int i=0; i<tags.length; i++)
		{
			tv[i] = new tagValue( tags[i][0], tags[i][1]);
		}
		return tv;
	} // END buildTagsToFind


	/**
	 * Recursive walk returning absolute paths of every non-directory file. An unreadable directory
	 * (listFiles returns null) is skipped.
	 */
	public static String[] getAllFiles( File file)
	{
		File[] f = file.listFiles();
		ArrayList al = new ArrayList();
		// The null check covers a directory that listFiles cannot read; such a directory adds
		// nothing instead of failing.
		for( int i=0; f != null && i<f.length; i++)
		{
			if( f[i].isDirectory())
			{
				String[] subFiles = getAllFiles( f[i]);
				for( int k=0; k<subFiles.length; k++)
				{
					al.add( subFiles[k]);
				}
			}
			else
			{
				al.add( f[i].getAbsolutePath());
			}
		}
		String[] strings = new String[al.size()];
		for( int i=0; i<strings.length; i++)
		{
			strings[i] = (String)al.get( i);
		}
		return strings;
	}
	public static void main(String[] args)
	{
		//
		// collect the files to parse
		//
		String[] files = null;
		int errors = 0;
		int noDicom = 0;
		// Exactly one argument is accepted; none, or two or more, leaves topDir null and main
		// returns after the message.
		String topDir = args.length==1?args[0]:null;
		if (null==topDir)
		{
			System.out.println( "Missing top-level directory or file name to parse");
			return;
		}
		File f = new File( topDir);
		if( f.isDirectory())
		{
			files = getAllFiles( f);
		}
		else
		{ // argument is a file name
			files = new String[]{f.getAbsolutePath()};
		}
		System.out.println( "searching " + files.length + " files ...");

		// read the wanted tags of each file and print the 128x128 ones
		dicomParser dp = new dicomParser();
		tagValue[] tget = buildTagsToFind();
		System.out.println("SAMPLE... "+tget.length+" tags");
		long t1 = System.currentTimeMillis();
		for( int i=0; i<files.length; i++)
		{
			try
			{
				dp.setFile( files[i]);
				dp.fill( tget);
				dp.clearFile();
				Object v1 = tget[0].value;
				Object v2 = tget[1].value;
				// Both instanceof checks must pass, so a file with rows 128 but no columns value,
				// or a non-Integer value, is not printed.
				if( v1 instanceof Integer && v2 instanceof Integer &&
					((Integer)v1).intValue() ==  128 && ((Integer)v2).intValue() ==  128)
				{
					System.out.println( files[i]);
				}
			}
			catch( Exception ex)
			{
				// A FileNotFoundException is counted as a non-DICOM file; any other exception
				// counts as a parse error and prints the position, e.g. "(3/10)".
				if( ex instanceof FileNotFoundException)  noDicom ++;
				else
				{
					errors++;
					System.out.println( "file = " + files[i] + "("+i+"/"+files.length+")");
					ex.printStackTrace();
				}
			}
		}
		t1 = System.currentTimeMillis() - t1;
		System.out.println( "Non dicom file = " + noDicom);
		System.out.println( "parse errors   = " + errors);
		// Times are in milliseconds: 2000 ms over 400 files prints 2.0 seconds and avg 5.0
		// ms/file; with zero files the double division gives NaN.
		System.out.println( "parsing " + files.length + " files in " + t1/1000.0 +
							" avg = " + t1/(1.0*files.length) + " ms/file");

		// Only FileNotFoundException is caught in this timing pass, so any other exception leaves
		// main.
		tget = DemoFindFile.buildTagsToFind();
		System.out.println("DB  KEYS... "+tget.length+" tags");
		t1 = System.currentTimeMillis();
		for( int i=0; i<files.length; i++)
		{
			try
			{
				dp.setFile( files[i]);
				dp.fill( tget);
				dp.clearFile();
			}
			catch( FileNotFoundException ex)
			{
				System.out.println( "file = " + files[i]);
				ex.printStackTrace();
			}
		}
		t1 = System.currentTimeMillis() - t1;
		System.out.println( "parsing " + files.length + " files in " + t1/1000.0 +
							" avg = " + t1/(1.0*files.length) + " ms/file");

		System.exit( 0);
		System.out.println("full");
		int count=0;
		int inFileCount=0;
		t1 = System.currentTimeMillis();
		int i=0;
		tagValue tag=null;
		try
		{
		  for( i=0; i<files.length; i++)
		  {
			try
			{
				System.gc();
				dp.setFile( files[i]);
				inFileCount=0;
				// count totals tags over all files while inFileCount restarts per file, so the
				// outer catch can report which tag of which file was being read.
				while( dp.hasMoreTags())
				{
					tag = dp.readNext();
					count++;
					inFileCount++;
				}
				dp.clearFile();
			}
			catch( FileNotFoundException ex)
			{
				System.out.println( "file = " + files[i]);
				ex.printStackTrace();
			}
		  }
		} catch (Exception ex ) {
			System.err.println("crashed in reading " + i + " file= \"" + files[i] + "\"");
			System.err.println("tag " + inFileCount + " = " + tag);
			ex.printStackTrace();
		}
		t1 = System.currentTimeMillis() - t1;
		System.out.println( "full parsing " + files.length + " files in " + t1/1000.0 +
							" avg = " + (float)(t1/(1.0*files.length)) + " ms/file");
		System.out.println( "parsed " + count + " tags");
	} // END main

} // END DemoFindFile class
