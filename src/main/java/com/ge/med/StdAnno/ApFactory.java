/*
 * Loads plug-in classes from directories and checks that each builds an ApExtender. initialize
 * splits a colon-separated path list, lists the .class files of each directory, defines a class
 * from each file through an inner class loader, then creates one instance to print its extension
 * type. Any failure for a file is printed and the loop goes on to the next file.
 */
package com.ge.med.StdAnno;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.StringTokenizer;

public class ApFactory
{
	private Class[] extenderClasses;
	private ExtenderLoader loader;
	
	public boolean initialize (String extpaths)
	{
		loader=new ExtenderLoader();
		
		// StringTokenizer skips empty tokens, so a trailing ":" adds no path; entries that are not
		// directories are ignored.
		StringTokenizer t=new StringTokenizer(extpaths,":");
		while(t.hasMoreTokens())
		{
			File f=new File(t.nextToken());
			if(f.isDirectory())
			{
				File[] files=f.listFiles(new extenderFilter());
				
				extenderClasses=new Class[files.length];

				for(int i=0;i<files.length;i++)
				{
					System.out.println("file: "+files[i]);
					try
					{
						extenderClasses[i]=loader.createClass(files[i]);						
						System.out.println("loaded class: "+extenderClasses[i].getName());
			               // The instance is made only to reach getExtentionType and is then
			               // dropped; a class that is not an ApExtender fails the cast and lands
			               // in the catch.
			               ApExtender ev = (ApExtender) extenderClasses[i].newInstance();
			               System.out.println("extender for type: "+ev.getExtentionType());
			               
					}
					catch (Exception e)
					{
						System.out.println("Error creating class from "+ files[i]);
					}
				}
			}
		}
		return true;	
	}
	public static void main(String[] args)
	{
		ApFactory fac=new ApFactory();
		fac.initialize("/home/user/Apd/Apd/extenders1:/home/user/Apd/Apd/extenders2/apdfactory:");
	}
	class extenderFilter implements FileFilter
	{

		public boolean accept(File f)
		{
			boolean retVal=false;
			try
			{
				String fullName=f.getCanonicalPath();
				int dot=fullName.lastIndexOf(".");
				// A name with no dot gives lastIndexOf -1, so substring throws, the catch runs and
				// the file is rejected.
				String ext=fullName.substring(dot);
				if(ext.endsWith(".class"))
					retVal=true;
			}
			catch (Exception e)
			{
				System.out.println("Exception on filtering");
			}
			return retVal;
		}
	}
	class ExtenderLoader extends ClassLoader
	{
		public Class createClass(File file) throws Exception
		{
			// The buffer is 100 bytes longer than the file, and only the bytes actually read are
			// passed on.
			int buflen=(int) file.length()+100;
			byte[] classdata=new byte[buflen];
			FileInputStream fs=new FileInputStream(file);
			int len=fs.read(classdata);
			Class newClass;
			try
			{
				// A null name lets defineClass take the class name from the bytes themselves.
				newClass=defineClass(null,classdata,0,len);
			}
			catch (LinkageError e)
			{
				fs.close();
				throw new Exception(e);
			}
			fs.close();
			return newClass;
		}
		
	}
}
