/*
 * Fallback for opcodes without their own class. After the opcode it reads an extension byte, the
 * sequence and seven ints, 32 bytes in all, keeping the stream aligned and the values printable.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.IOException;

public class JXUnknownEvent extends JXEvent {
	int    		extension;
   	int    		sequence;
    int[] 	val=new int[7];
  	public void load(DataInputStream in)throws IOException{
  		extension=in.readByte();
  		sequence=in.readShort();
		for(int i=0;i<val.length;i++)
			val[i]=in.readInt();
   	}
	public String toString(){
		String s="unknown Event "+type+"\n";
		s+="extension = "+extension+"\n";
		s+="sequence = "+sequence+"\n";		
		for(int i=0;i<val.length;i++)
			s+=val[i]+"\n";
		return s;
	}
}
