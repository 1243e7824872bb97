/*
 * A reply to a request: 32 bytes, of which the 24 after the header go into data, followed by extra
 * bytes counted in 4-byte words and kept in ext.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class JXReplyEvent extends JXEvent {
    int    		extension;
    int    		sequence;
	byte[] data; 	//24 bytes
    byte[] ext;

  	public void load(DataInputStream in)throws IOException{
  		extension=in.readByte();
  		sequence=in.readShort();
  		// The length counts 4-byte words, read unsigned; a value of 3 means 12 extra bytes.
  		long length=(in.readInt()&0xFFFFFFFFL)<<2;
		data=new byte[24];
  		in.readFully(data);
  		ext=readBytes(in,length);
   	}

	/**
	 * Reads in 8 KB chunks so memory grows with the bytes actually received rather than the
	 * declared length; lengths above Integer.MAX_VALUE - 8 are refused.
	 */
	private static byte[] readBytes(DataInputStream in,long length)throws IOException{
		if(length>Integer.MAX_VALUE-8)
			throw new IOException("reply length "+length+" too large");
		ByteArrayOutputStream buf=new ByteArrayOutputStream((int)Math.min(length,8192));
		byte[] chunk=new byte[8192];
		long remaining=length;
		while(remaining>0){
			int n=(int)Math.min(remaining,chunk.length);
			in.readFully(chunk,0,n);
			buf.write(chunk,0,n);
			remaining-=n;
		}
		return buf.toByteArray();
	}
  	public String toString(){
		return "Reply "+extension+","+sequence;
	}
}
