/*
 * Consumes the 31 bytes that follow an error's opcode byte, completing the 32-byte packet so the
 * stream stays aligned. Its arrival makes a waiting getReply return null.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.IOException;

public class JXErrorEvent extends JXEvent{
	int errorcode;
   	int sequence;
   	int value;
   	int minor;
	int major;

   public void load(DataInputStream in) throws IOException{
   		in.readByte();
   		in.readShort();
   		in.readInt();
		in.readShort();
		in.readByte();
		in.skipBytes(21);
   }
   public String toString(){
   		return 	"errorcode="+errorcode+" sequence="+sequence+" value="+value+"minor="+minor+","+major;
		
   }
}
