/*
 * Pairs an X window id with its screen; JXDisplay writes the id into requests.
 */
package com.ge.med.terra.tap.util.xlib;

public class JXWindow {
	int id=0;
	JXScreen screen;

	public JXWindow(JXScreen s,int wid){
		id=wid;
		screen = s;
	}

	public String toString(){
		return "Window("+id+")";
	}

	public void SelectInput(){
		screen.getDisplay();
	}


}
