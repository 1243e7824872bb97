/*
 * Shows the edge smoothing filter and the gray scale curve of a screen in two XPwFilterCombobox
 * lists filled from fixed name arrays. The constructor lays out the panel in jbInit and then gives
 * each combo box its model. setScreen attaches a listener that moves each selection to follow the
 * "gse" and "filter" property changes reported by the screen. Incoming names are converted to the
 * exact spellings used in the arrays before they are selected.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwFilterCombobox;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.SubTitlePanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/** FilterPanel.
 * GUI panel for edge smoothing filter and gray-scale curve selection.
 */
public class FilterPanel extends XPcaAutoControlPanel {

	static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

	/**
	 * The listener maps incoming filter names onto these exact spellings. "NONE" and "Lung" are
	 * handled specially, and every other name is simply uppercased, so new entries must be all
	 * uppercase to be matched.
	 */
	private String[] esfilters = {
			"NONE",
			"E1",
			"E2",
			"E21",
			"E22",
			"E23",
			"E3",
			"Lung",
			"S1",
			"S11",
			"S2",
			"S21",
			"S3"
	};

	/**
	 * Incoming "gse" values are uppercased to match these items, so "g2" selects "G2".
	 */
	private String[] gsfilters = {
			"NONE",
			"G1",
			"G2",
			"G3"
	};

	private DefaultComboBoxModel esFiltersModel;
	private DefaultComboBoxModel gsFiltersModel;

	//--- State variables.
	SubTitlePanel subTitlePanel = new SubTitlePanel();
	JLabel  esFilterLabel = new JLabel();
	// filter type 0: edge smoothing
	XPwFilterCombobox esFiltersList = 
		new XPwFilterCombobox(0);
	JLabel  gsFilterLabel = new JLabel();
	// filter type 1: gray scale
	XPwFilterCombobox gsFiltersList = 
		new XPwFilterCombobox(1);

	public FilterPanel() {
		// A layout failure is only printed, and construction continues, so the models below are
		// still installed.
		try  {
			// set the basic layout
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// filters list
		esFiltersModel = new DefaultComboBoxModel(esfilters);
		subTitlePanel.setTitle(res.getString("FilterPanel.FILTER_TITLE"));
		super.setTitle(res.getString("FilterPanel.FILTER_TITLE"));
		esFiltersList.setModel(esFiltersModel);
		setBackground(null);

		//filters gs list
		gsFiltersModel = new DefaultComboBoxModel(gsfilters);
		gsFiltersList.setModel(gsFiltersModel);
	}
	/** Sets the basic GUI layout.
	 */
	private void jbInit() throws Exception {

		setIcon(CuiPanelUtils.getIcon("FILTER_ICO"));
		setLayout(new BorderLayout());

		subTitlePanel.setLayout(new BorderLayout());

		// One column with as many rows as needed gives the two filter sections equal-height rows.
		JPanel content = new JPanel(new GridLayout(0,1));
		content.setBorder(new EmptyBorder(10, 10, 10, 10));

		JPanel esPanel = new JPanel(new BorderLayout(0, 10));
		JPanel gsPanel = new JPanel(new BorderLayout(0, 10));

		esFilterLabel.setText(res.getString("FilterPanel.EDGE_SMOOTH_TEXT"));
		gsFilterLabel.setText(res.getString("FilterPanel.GRAY_SCALE_TEXT"));

		add(subTitlePanel, BorderLayout.CENTER);
		content.add(esPanel);
		content.add(gsPanel);
		subTitlePanel.add(content);

		esPanel.add(esFilterLabel, BorderLayout.NORTH);
		JPanel p = new JPanel(new BorderLayout());
		// Placing the combo box in NORTH keeps it at its preferred height instead of stretching it
		// to fill the panel.
		p.add(esFiltersList, BorderLayout.NORTH);
		esPanel.add(p);

		gsPanel.add(gsFilterLabel, BorderLayout.NORTH);
		p = new JPanel(new BorderLayout());
		p.add(gsFiltersList, BorderLayout.NORTH);
		gsPanel.add(p);
	}

	/*
	 * override basal class
	 */
	public void setScreen(XPscreen screen) {
		// A null screen is ignored, and the previous screen and listener stay in place.
		if(screen==null)
			return;
		screen_= screen;
		// Removing first prevents a duplicate registration when the same screen is set again.
		screen_.removePropertyChangeListener(viewPortListener);
		screen_.addPropertyChangeListener(viewPortListener);
	}

	private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {

			// update gray scale curve.
			if (evt.getPropertyName().equals("gse")) {
				// A null value leaves the current selection unchanged.
				if(evt.getNewValue() == null) {
					return;
				}
				String cmapName = ((String)evt.getNewValue()).toUpperCase();
				gsFiltersList.setSelectedItem(cmapName);
			}
			// update edge smoothing filter.
			else if( evt.getPropertyName().equals("filter") ) {
				if(evt.getNewValue() == null) {
					return;
				}
				String filterName = (String)evt.getNewValue();
				// The name is matched case-insensitively. For example, "none" selects "NONE",
				// "lung" selects "Lung", and "e21" selects "E21".
				if(filterName.equalsIgnoreCase("none")) {
					esFiltersList.setSelectedItem("NONE");
				}
				else {
					if(filterName.equalsIgnoreCase("lung")) {
						esFiltersList.setSelectedItem("Lung");
					}
					else
						esFiltersList.setSelectedItem((filterName.toUpperCase()));
				}
			}
		}
	};

	private final Logger logger = Logger.getLogger(this.getClass().getName());
}
