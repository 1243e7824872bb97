package com.ge.med.cse.cvf.model;

import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.capable.InfoLabelReporter;
import com.ge.med.terra.jami.capable.ROICapable;

import java.util.List;
import java.util.Vector;

/**
 * @component XpROIStatProvider
 * 
 * @description <p>This component gets hold of the roi capble and provides status for following functions<br>
 *    <li>most recently added / selected RoiActor.</li><br>
 *    <li>For input RoiActor</li><br>
 *    <li>All Selected ROI stats</li><br>
 *              </p>
 * */
public class XpROIStatProvider {
	ROICapable roiCap = null;

	public XpROIStatProvider(ROICapable cap) {
		roiCap = cap;
	}

	/**
	 * Gets the ROIstat for all selected ROI
	 * @return String[] 
	 */
	public String[] getROIStatsofAllSelectedROI() {
		List<RoiActor> list = roiCap.getRois();
		Vector<String> strVect = new Vector<String>();
		for(int i =0; i < list.size() ; i++) {
			RoiActor actor = list.get(i);
			if(actor.isSelected() && actor instanceof InfoLabelReporter) {
				InfoLabelReporter reporter = (InfoLabelReporter)actor;
				strVect.add(reporter.getInfoLabel());
			}
		}
		// Returns an empty array, never null, when no ROI is selected and reporting.
		String[] toReturn = new String[strVect.size()];
		for(int i =0 ; i < strVect.size() ; i++) {
			toReturn[i] = strVect.get(i);
		}
		return toReturn;
	}

	/**
	 * Provides the roi stat for the roi implementing infoLabelreporter
	 * If no implementation found it returns null;
	 * @return String representing roi stat
	 */
	public String getRecentPostedROIStat() {
		// Calls getRoi() twice; both calls have to return the same actor.
		if(roiCap.getRoi() != null && roiCap.getRoi() instanceof InfoLabelReporter) {
			InfoLabelReporter reporter = (InfoLabelReporter)roiCap.getRoi();
			return reporter.getInfoLabel();
		}
		return null;
	}
	/**
	 * Gets the ROI stat for ROI Actor if the RoiActor implements InfoLabelReporter.
	 * In case RoiActor is null or does not implement InfoeLabelReporter returns null;
	 * 
	 * @param actor RoiActor
	 * @return String
	 * 
	 */
	public String getROIStat(RoiActor actor) {
		if(actor != null && actor instanceof InfoLabelReporter) {
			InfoLabelReporter reporter = (InfoLabelReporter)actor;
			return reporter.getInfoLabel();
		}
		return null;
	}
}
