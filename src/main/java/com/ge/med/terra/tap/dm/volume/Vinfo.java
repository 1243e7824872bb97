/*
 * Parses a memory-mapped file of records, each headed by three ints (group, element, byte length),
 * into Vinfo subclasses. atach fixes the byte order from the first record and then walks the
 * records. For each registered type whose group and element match, it creates a fresh instance,
 * lets it fill itself from the map, and files it by class name. It returns the first instance it
 * created, or null if no record matched.
 */
package com.ge.med.terra.tap.dm.volume;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;

public abstract  class Vinfo {
  protected final int GROUP;
  protected final int ELEMENT;
  protected int len=0;
  protected int offset=0;
  protected FileChannel channel;
  protected MappedByteBuffer map;
  protected String name;
  int base_offset;

  abstract void fillFromFile(int len, int offset, HashMap<String, Vinfo> all, String name,
			     FileChannel channel, MappedByteBuffer map);

  /**
   * Prototypes used only for their group, element and class; each match is built with newInstance,
   * so a type needs an accessible no-argument constructor.
   */
  static Vinfo types[]={new VolumeInfo()};

  protected HashMap<String, Vinfo> all;
  public Vinfo getHeader(String name){
    return all.get(name);
  }

  /**
   * getGroup and getElement run before any subclass field is set, so they must return constants.
   */
  public Vinfo() {
    GROUP=getGroup();
    ELEMENT=getElement();
  }
  protected abstract int getGroup();
  protected abstract int getElement();

  public static Vinfo atach(String name) throws FileNotFoundException, IOException {
    File file=new File(name);
    long flen=file.length();
    RandomAccessFile raf=new RandomAccessFile(file,"rw");
    HashMap<String, Vinfo> hash=new HashMap<String, Vinfo>();
    FileChannel channel=raf.getChannel();
    MappedByteBuffer map=channel.map(FileChannel.MapMode.READ_WRITE,
				     0,
				     file.length());
    int len=0;
    int offset=0;
    int intBuff[]=new int[3];
    Vinfo first=null;
    setOrder(map);

    do{
      if(offset+12>flen) break;
      // record header: group, element, length, read at the current byte offset
      intBuff[0]=map.getInt(offset);
      intBuff[1]=map.getInt(offset+4);
      intBuff[2]=map.getInt(offset+8);
      len=intBuff[2];
      // A record's length counts from the record's own start, since offset moves on by it.
      if(len<=0 || len>flen-offset) break;
      for(int i=0;i<types.length;i++){
	if(intBuff[0]==types[i].GROUP && intBuff[1]==types[i].ELEMENT){
	  try{
	    Vinfo c=(Vinfo)types[i].getClass().newInstance();
	    if(first==null) first=c;
	    c.fillFromFile(len,offset,hash,name,channel,map);
	    hash.put(types[i].getClass().getName(),c);
	  }catch(Exception ex){
	    //ignore this
	  }
	}
      }
      offset+=len;
    }while(offset<flen);
    // The mapping stays usable after the file is closed.
    raf.close();
    
    return first;
  }

    /**
     * Tries little-endian first; a negative length in the first record, or one longer than the
     * file, means the byte order is wrong, so it switches to big-endian.
     */
    private static void setOrder(MappedByteBuffer map) {
      int intBuff[]=new int[3];
      map.order(ByteOrder.LITTLE_ENDIAN);
      map.asIntBuffer().get(intBuff,0,3);
      if(intBuff[2]<0 || intBuff[2]>map.capacity())
        map.order(ByteOrder.BIG_ENDIAN);
      System.out.println("Using map byte order to read: "+map.order());
    }

}
