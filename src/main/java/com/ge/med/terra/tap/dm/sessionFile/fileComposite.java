/*
 * Represents one DICOM source, either a file path or a URL, whose tag values are read on demand
 * through the static parser inherited from fileCompositeBase. Each constructor stores the source
 * and calls setup, which reads a fixed list of seven tags and seeds elemCache with them. getValue
 * and both getValues overloads answer from elemCache first and open the source only for tags that
 * are missing, caching what they read. Each read follows the same order: hand the parser a file
 * name or URL stream, fill tag objects, then call clearFile. delete first passes this composite to
 * every fileObject in the session, then removes the file itself.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.jdbCIOD;
import com.ge.med.terra.tap.util.dicom.jdbIE;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class fileComposite
    extends fileCompositeBase
    implements DMiComposite ,DMTagValueInterface
{
	protected final String fileName;

    private jdbCIOD ciod=null;
    private fileSession session = null;

    /**
     * Keyed by DMTag; sized to the ciodKey count because setup puts exactly those entries in
     * first.
     */
    private HashMap<DMTag,tagValue> elemCache = new HashMap<DMTag,tagValue>(fileComposite.ciodKey.length);

    //for setup
    private static short [][] ciodKey = {{8,0x16},{8,0x18},{0x0010,0x0010},{0x0010,0x0020},{0x0010,0x0030},{0x0020,0x000d},{0x0020,0x000e}};
    /**
     * One static tagValue per ciodKey group/element pair, shared by all instances and refilled in
     * place by every setup call.
     */
    private static tagValue[] tget = null;
    static
    {
        tget = new tagValue[ciodKey.length];
        for (int i = 0; i < ciodKey.length; i++)
          tget[i] = new tagValue(ciodKey[i][0],ciodKey[i][1]);
    }

   public void setCIOD(jdbCIOD ciod)
   {
      this.ciod = ciod;
   }

   public String getType()
   {
     // Null until setCIOD is called.
     if(ciod==null) return null;
      return ciod.getCiodName();
   }

   public jdbCIOD getCIOD()
   {
       return ciod;
   }

   public String getFileName()
   {
     return fileName;
   }

   public String getUrl()
   {
       return ((url==null)? null:
               url.getProtocol()+"://" + url.getHost()+":"+url.getPath());
   }

    public TagValueList getUniqueValues(String ieName)
   {
        TagValueList uniqueTags = null;
        if(ciod==null) return null;
        jdbIE ie = ciod.getIE(ieName);

        // A list is built only when the returned IE's name matches ieName ignoring case; otherwise
        // the method returns null.
        if( ie != null && ie.getIEName().equalsIgnoreCase(ieName))
            uniqueTags = new TagValueList(ie.getUniqueTags());
       // Fills the list's value array in place, from the cache or the source.
       if( uniqueTags != null)
           getValues(uniqueTags);
       return uniqueTags;
   }

  public fileComposite(fileSession session,File fp)
    throws FileNotFoundException
   {
     this.session = session;
     // The absolute path is kept so that later reads do not depend on the working directory.
     fileName = fp.getAbsolutePath();
     setup();
   }



   public fileComposite(fileSession session,URL url)
      throws FileNotFoundException
    {
      this.session = session;
      // A null fileName makes every later read use the URL stream instead of a path.
      fileName = null;
      this.url = url;
      setup();
    }


    public fileComposite(fileSession session,String path)
    throws FileNotFoundException
    {
       this.session = session;
       // The path is stored exactly as given, not made absolute.
       fileName = path;
       setup();
    }


    protected void setup()
		throws FileNotFoundException
    {
      //get a file to work on
      try
      {
        if(fileName!= null)
           parser.setFile(fileName);
        else
        {
            try
            {
        	     // A failure to open the stream is only printed; fill still runs afterward.
        	     parser.setFile(url.openStream());
            }
            catch(Exception ex)
            {
        	    System.out.println(url);
        	    ex.printStackTrace();
            }
        }
        // Writes the read values into the shared tget objects.
        parser.fill(tget);

		// here the cache is loaded with things that don't have to wait
                for(int i=0;i<ciodKey.length;i++)
                {
                   DMTag tag =  new  DMTag(ciodKey[i][0],ciodKey[i][1]);
                   // Each entry is copied because tget is static and the next setup overwrites it.
                   elemCache.put(tag,new tagValue(tget[i]));
                }
      }
      catch(Exception ex)
      {
         // Any failure, including a missing file, reaches the caller as an unchecked
         // RuntimeException.
         throw new RuntimeException(ex);
      }
      finally
      {
          // Runs even on failure, so the shared parser has no source attached for the next caller.
          parser.clearFile();
      }
    }//set up


   public void printCacheForDebugging()
   {
       Exception e = new RuntimeException();
       StackTraceElement [] ste = e.getStackTrace();
       // Frame 0 is this method and frame 1 its caller, so index 2 prints the caller's caller.
       System.out.println(ste[2]);
       Set<DMTag> keys = elemCache.keySet();
       Iterator<DMTag> it = keys.iterator();
       System.out.println("=========================");
       System.out.println("this.hashCode= "+this.hashCode());
       while (it.hasNext())
         System.out.println(elemCache.get((it.next())));
       System.out.println("=========================");
   }

    public Object getValue(DMTag tag)
    {
      // A cache hit returns without touching the file.
      if(elemCache.containsKey(tag))
         return elemCache.get(tag).value;

      try
      {
        if(fileName!= null)
           parser.setFile(fileName);
        else
        {
            try
            {
        	     parser.setFile(url.openStream());
            }
            catch(Exception ex)
            {
        	    System.out.println(url);
        	    ex.printStackTrace();
            }
        }

        tagValue tv = new tagValue(tag.getGroup(), tag.getElement());
        parser.fill(new tagValue[]{tv});
        // Sequence values are wrapped in a fileSequence rather than returned raw.
        if(tv.vrep == vr.sq) //SQ sequence
          tv.value = new fileSequence(tv);
        // Only groups below 0xc8 are cached: group 0x0028 is kept, while group 0x0100 is read from
        // the source on every call.
        if(tag.getGroup() < 0xc8 )
          elemCache.put(new DMTag(tag.getGroup(), tag.getElement()),tv);
        return tv.value;
      }
      catch (FileNotFoundException ex) 
      {
          // A missing file yields null rather than an exception.
          return null;
      }
      finally
      {
    	  parser.clearFile();
      }
    }


  public void getValues(DMElement[] elements)
  {
	  int size = elements.length;
      boolean [] isFilled = new boolean[size];
      ArrayList<DMElement> tagsToFill = new ArrayList<DMElement>();

      for(int i=0;i<elements.length;i++)
      {
    	 DMTag tag = new DMTag(elements[i].group, elements[i].element);
    	 if( elemCache.containsKey(tag)  )
    	 {
    		 tagValue tval = elemCache.get(tag);
    		 // Copies the cached data into the caller's element, so hits need no file access.
    		 tagValue.copyFillData(tval, elements[i]);
    		 isFilled[i] = true;
    	 }
    	 else
    	 {
    		 isFilled[i] = false;
    		 tagsToFill.add(elements[i]);
    	 }
      }

      if(!tagsToFill.isEmpty())
      {
    	  try
          {
            // The path branch is taken whenever fileName is set or no URL exists.
            if( (fileName!= null) || (url == null) )
               parser.setFile(fileName);
            else
            {
                try
                {
            	     parser.setFile(url.openStream());
                }
                catch(Exception ex)
                {
            	    throw new DMException(ex);
                }
            }

            DMElement[] tgs = tagsToFill.toArray(new DMElement[tagsToFill.size()]);
            // Sorting puts elements with the same group/element next to each other, which the
            // duplicate check below depends on.
            Arrays.sort(tgs);
            parser.fill(tgs);
            int oldg = -1, olde=-1;
            for( int i=0;i<tgs.length;i++)
            {
                if( tgs[i].vrep == vr.sq) //SQ sequence
                  tgs[i].value = new fileSequence(tgs[i]);
                // Only the first of adjacent duplicates is cached; for example, two (0010,0010)
                // requests produce one cache entry.
                if( oldg != tgs[i].group || olde != tgs[i].element )
		{
                   DMTag tag =  new  DMTag(tgs[i].group, tgs[i].element);
										elemCache.put(tag,new tagValue(tgs[i]));
                }
                oldg = tgs[i].group;
                olde = tgs[i].element;
            }
          }
          catch(FileNotFoundException ex)
          {
        	  throw new DMException(ex);
          }
          finally
          {
              parser.clearFile();
          }
      }

  }    
   
   
    public void getValues(TagValueList list)
    {
      ArrayList<tagValue> al = new ArrayList<tagValue>();
      for(int i=0;i<list.group.length;i++)
      {
         DMTag tag =  new  DMTag(list.group[i], list.element[i]);
         if( elemCache.containsKey(tag))
           list.value[i] = elemCache.get(tag).value;
         else
             al.add(new tagValue(list.group[i], list.element[i]));
      }

     if( al.size() > 0 )
     {
          // Copies the cache misses into an array, because parser.fill takes a tagValue array.
          tagValue[] tv = new tagValue[al.size()];
          Iterator<tagValue> iter = al.iterator();
          int count = 0;
          while(iter.hasNext())
          {
            tv[count++] = iter.next();
          }

          try
          {
            if(fileName!= null)
               parser.setFile(fileName);
            else
            {
                try
                {
            	    parser.setFile(url.openStream());
                }
                catch(Exception ex)
                {
            	    System.out.println(url);
            	    ex.printStackTrace();
                }
            }

            parser.fill(tv);
            parser.clearFile();
          }
          catch(FileNotFoundException ex)
          {
            ex.printStackTrace();
          }

          // Every filled value is matched against each list position, so duplicate pairs in the
          // list all receive the value.
          for( int j=0;j< tv.length;j++)
          {
            for(int i=0;i<list.group.length;i++)
            {
              if(list.group[i] == tv[j].group  &&
                 list.element[i] == tv[j].element )
              {
                list.value[i] = tv[j].value;
                DMTag tag =  new  DMTag(list.group[i], list.element[i]);
                elemCache.put(tag,tv[j]);
              }
            }
          }//for each tagvalue
      }//if
    }


  
	public DMTag [] getTags()
	{
	  try
	  {
        if(fileName!= null)
           parser.setFile(fileName);
        else
        {
            try
            {
        	     parser.setFile(url.openStream());
            }
            catch(Exception ex)
            {
        	    System.out.println(url);
        	    ex.printStackTrace();
            }
        }

        // Returns every tag the parser reports, each with its VR string; a missing file gives
        // null.
        tagValue[] tv = parser.getTags();
        DMTag[] dt = new DMTag[tv.length];
        for(int i =0; i < tv.length; i++)
        	 dt[i] = new DMTag(tv[i].group, tv[i].element, tv[i].vrString());
        return dt;
      }
      catch(FileNotFoundException ex)
      {
        ex.printStackTrace();
        return null;
      }
	  finally
	  {
		  parser.clearFile();
	  }
	}

    public void save()
    {

    }


    public void delete()
	{
	  // Each session fileObject is told about this composite before the file itself is removed.
	  Iterator<fileObject> i = session.getListOfFileObjects();
      fileComposite[] c = new fileComposite[]{this};

      while(i.hasNext())
	  {
        ( i.next()).delete(c,null);
	  }
      deleteFile();
	}

    public void deleteFile()
	{
      // A URL-backed composite returns here with its CIOD and cache left unchanged.
      if(fileName == null)
        return;
  	  File f = new File(fileName);
	  // The file is moved into the session directory under the same name and then deleted from
	  // there; failures are only printed.
	  File trash = new File(session.dir, f.getName());
	  boolean b = f.renameTo(trash);
      if(!b)
        System.out.println(
            "unable to move \""+fileName+"\" to \""+trash.getAbsolutePath()+"\"");

      b = trash.delete();
      if(!b)
        System.out.println("unable to delete \""+trash.getAbsolutePath()+"\"");

      // Cleared even if the move or the delete failed.
      ciod = null;
      elemCache.clear();
    }

  public void setValues(DMElement[] elements)
  {
	  
  }
  
    public InputStream getInputStream()
    {
    try
    {
        // The caller owns the returned stream; an IOException is rethrown keeping only its message
        // text.
        return (fileName==null)? url.openStream():
          new FileInputStream(fileName);
    } catch(IOException ex)
    {
      throw new RuntimeException(ex.toString());
    }
    }

    public String getID()
    {
      if(fileName!= null)
      {
    	  // Uses tag (8,24), which setup already cached; a missing value gives "C|null".
    	  return "C|"+getValue(new DMTag(8,24));
      }
      else
      {
    	  return "C|"+getValue(new DMTag(8,24));
      }
    }

  public DMiImage [] getImages(DMTag[] tags)
  {
    // Image loading is paused while images are fetched, and resumed even if getImages throws.
    fileImageManager.getInstance().setPause(true);
	
	DMiImage[] imgs;
	try {
	imgs = fileImage.getImages(this,tags);
	} finally {
    fileImageManager.getInstance().setPause(false);
	}
    
    return imgs;
  }

  public String getFilePath()
	{
		// A URL-backed composite reports the full URL text.
		return((fileName!= null)? fileName: url.toString());
	}

    void clearCache()
    {
        // After clearing, even the tags that setup seeded are read again from the source.
        elemCache.clear();
    }

    void removeTagFromCache(DMTag tag)
    {
        elemCache.remove(tag);
    }

}
