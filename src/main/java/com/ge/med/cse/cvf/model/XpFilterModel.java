/*
 * Builds a Swing combo-box model of localized image-filter names, choosing the list once at
 * construction: the ES set (thirteen entries) or the GS set (four entries), each starting with the
 * NONE entry; the model is never refilled afterwards.
 */
package com.ge.med.cse.cvf.model;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.xpv.base.PlasmaControl;

import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;

public class XpFilterModel extends DefaultComboBoxModel implements
		PlasmaControl {
	
	/**
	 * Shared by all instances; each key looked up below must exist in the bundle, or getString
	 * throws MissingResourceException.
	 */
	static ResourceBundle res = CvUtils.getResourceBundle();
	
	public enum FILTER_TYPE {
		ES_FILTER,
		GS_FILTER
	}
	
	public XpFilterModel() {
		// The no-argument form always gives the ES list.
		this(FILTER_TYPE.ES_FILTER);
	}
	
	public XpFilterModel(FILTER_TYPE type) {
		switch (type) {
		case ES_FILTER : {
			configureES();
			break ;
		}
		case GS_FILTER : {
			configureGS();
			break ;
		}
		default : 
			break ;
		}
	}
	
	public void setCapable(Capable cap) {
		
	}
	
	protected void configureES() {
		String[] esfilters = {
				res.getString("FilterPanel.NONE"),
				res.getString("FilterPanel.E1"),
				res.getString("FilterPanel.E2"),
				res.getString("FilterPanel.E21"),
				res.getString("FilterPanel.E22"),
				res.getString("FilterPanel.E23"),
				res.getString("FilterPanel.E3"),
				res.getString("FilterPanel.Lung"),
				res.getString("FilterPanel.S1"),
				res.getString("FilterPanel.S11"),
				res.getString("FilterPanel.S2"),
				res.getString("FilterPanel.S21"),
				res.getString("FilterPanel.S3")
		};
		
		for (int i = 0; i < esfilters.length; i++) {
			// Adding to an empty DefaultComboBoxModel selects the first element, so NONE starts
			// selected.
			this.addElement(esfilters[i]);
		}
	}
	
	protected void configureGS() {
		String[] gsfilters = {
				res.getString("FilterPanel.NONE"),
				res.getString("FilterPanel.G1"),
				res.getString("FilterPanel.G2"),
				res.getString("FilterPanel.G3")
		};
		
		for (int i = 0; i < gsfilters.length; i++) {
			addElement(gsfilters[i]);
		}
	}
}
