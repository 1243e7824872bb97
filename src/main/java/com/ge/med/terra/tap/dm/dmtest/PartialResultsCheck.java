/*
 * Opens a network session and asks it for all studies through a receiver that counts and prints
 * each object it is handed. Then it sends the stop-server message.
 */
package com.ge.med.terra.tap.dm.dmtest;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMUtils;

public class PartialResultsCheck {

	DMObjectReceiver r = new DMObjectReceiver() {
		int i=0;
		public boolean gotOne(DMObject obj) {
			// Prefix increment, so the first object prints "Got 1"; true is returned for every
			// object.
			System.out.println("Got "+ ++i +" ...");
			return true;
		}
	};

	public void test1(DMSession ses) {
		System.out.println("Before calling");
		ses.getRelated("study",null,r);
		System.out.println("After calling");
	}

	public static void main(String[] args) {
		PartialResultsCheck pt = new PartialResultsCheck();
		DMSession ses = new DMSession(new String[]{"network",null,"server1","myself","server1.example","4006"});
		pt.test1(ses);
		ses.send(DMUtils.MSG_NETWORK_STOP_SERVER);
	}
}
