/*
 * A PropertyNotify event. load reads the 31 bytes after the opcode (window, atom, timestamp, state
 * and padding), and getAtom reports which property changed.
 */
package com.ge.med.terra.tap.util.xlib;

import java.io.DataInputStream;
import java.io.IOException;

public class JXPropertyEvent extends JXEvent {
    private int atomID;
    private int timestamp;
    private int state;
    private int windowID;

    public int getTimestamp() {return timestamp;}
    public int getAtom() {return atomID;}

	public void load(DataInputStream in)throws IOException{
		in.skipBytes(3);
		windowID=in.readInt();
		atomID=in.readInt();
		timestamp=in.readInt();
		state=in.readShort();
		in.skipBytes(14);
	}
	public String toString(){
		return "Property Event "+atomID+ ","+timestamp+","+state;
	}


}
