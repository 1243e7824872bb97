/*
 * Supplies a DMSystem that does nothing: each override either has an empty body or returns null,
 * false or 0. Code given this system gets no selection, no properties, no local session and no
 * print service, and must cope with those null results.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;

import java.awt.Component;
import java.util.Properties;

import javax.print.PrintService;
import javax.swing.JPanel;

/**
 * Empty stub implementation of DMSystem; every method does nothing
 * and returns null, false or 0.
 * */

public class MVDMSystem extends DMSystem {

	@Override
	public void init(String appname, Properties prop, String[] args) {
		
	}

	@Override
	public void spaceRelease(int handle) {
		
	}

	@Override
	public int spaceReserve(long space) {
		// Every reservation returns handle 0, whatever space is asked for, and spaceRelease
		// ignores any handle passed back.
		return 0;
	}

	@Override
	public DMObject getNextInBrowser(DMObject dmo, boolean reverse) {
		return null;
	}

	@Override
	public DMObject getRepresentativeDMObjet() {
		return null;
	}

	@Override
	public DMObject[] getSelection() {
		// Returns null rather than an empty array, so callers that loop over the selection must
		// check for null first.
		return null;
	}

	@Override
	public void setRepresentativeDMObjet(DMObject dmo) {
		
	}

	@Override
	public void setSelection(DMObject[] dmos) {
		
	}

	@Override
	public String getSystemName() {
		return null;
	}

	@Override
	public Properties getDMSystemProperties() {
		return null;
	}

	@Override
	public DMSession getLocalDB() {
		return null;
	}

	@Override
	public PrintService getPrintService() {
		return null;
	}

	@Override
	public void installWatchDog(int hangTimeinMilisecond) {
		
	}

	@Override
	public boolean isSupportedSystem() {
		// Returns false, so any check of isSupportedSystem treats this system as unsupported.
		return false;
	}

	@Override
	public void positionSplashScreen(Component splashScreen) {
		
	}

	@Override
	public void setControlAndDisplayAreaBounds(JPanel controlArea, JPanel[] displayArea) {
		
	}

	@Override
	public String send(String msg) {
		return null;
	}

}
