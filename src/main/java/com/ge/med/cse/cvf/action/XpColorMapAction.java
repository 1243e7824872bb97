package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * Action for executing color map.
 * 
 * <br><br>
 * Some assumptions:
 * <ul>
 * <li>The bulk of the work is done in setParams() working with the parent class.</li>
 * <li>The actionPerformed is simply calling utility methods.</li>
 * </ul>
 * 
 */
public class XpColorMapAction extends BaseAction {
	
	/**
	 * Filled by setParams and read by actionPerformed, so params must be set before the action
	 * runs.
	 */
	private int[] colortable = null;
	private Dimension dim = new Dimension(40,10);
	
	/**
	 * Default constructor.
	 */
	public XpColorMapAction() {
		super();
	}
	
	@Override
	protected String getName() {
		return "XP_COLORMAP";
	}
	
	/**
	 * @see com.ge.med.cse.cvf.base.BaseAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		try {
			ColorMapCapable cmc = getColorMapCapable();
			if (cmc == null) {
				getLogger().log(Level.WARNING, "Target is null");
				return;
			}
			
			String[] params = getParams();
			String colname = parseParams(params);
			if (colname != null) {
				WindowLevelCapable wlc = getWindowLevelCapable();
				// for now, 'none' and 'gray' are the same thing.
			  if (colname.equalsIgnoreCase("none") || colname.equalsIgnoreCase("gray")){
			  	// A null color map means plain gray.
			  	cmc.setColorMap(null);
			  	if (wlc != null) {
			  		wlc.setVideoInverted(false);
			  	}
			  }	else if (colname.equalsIgnoreCase("inverse gray")){
				  	cmc.setColorMap(null);
						// Inverse gray is gray with video inversion, not a separate table.
						wlc.setVideoInverted(true);
				}	
					else if (colortable != null) {
						// A named map is applied only to a frame whose measurements are valid; a
						// target that is not FrameCapable is skipped without any message.
						if(cmc instanceof FrameCapable) {
							FrameCapable fc = (FrameCapable) cmc;
							if(fc.getFrame() != null && CvUtils.measurementsValid(fc.getFrame())) {
							  cmc.setColorMap(colortable);
							}
							else {
								getLogger().log(UserMessageLevel.USER_MSG,
										CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
							}
							
						}
					} else {
						getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
					}
			} else {
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
			}
		} catch (Exception ex) {
			getLogger().log(Level.WARNING, "Invalid colormap command argument", ex);
		}
		// Params are cleared after each run, and that also sets colortable back to null.
		setParams(null);
	}
	
	// This method takes the params from the setter method. It does not do anything
	// with the color map but does check parm validity.
	private String parseParams(String params[]) {
		// Returns the map name, or null after logging why. Two words are accepted only as "inverse
		// gray"; null params return null without a message.
		if (params != null) {
			int length = params.length;
			if (length > 0) {
				if (length > 2) {
					getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
				}
				else if (length == 2) {
					if (params[0].equalsIgnoreCase("inverse") && params[1].equalsIgnoreCase("gray")) {
						return "inverse gray";
					} else {
						getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
					}
				}
				else if (length == 1) {
					return params[0];
				}
			} else {
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
			}
		}
		return null;
	}
	
	/**
	 * @see BaseAction#setParams(java.lang.String[])
	 */
	public void setParams(String[] params) {
		super.setParams(params);
		
		InputStream inStream = null;

		// An empty or null parameter list drops the table and never reaches parseParams.
		if (params == null || params.length == 0) {
			colortable = null;
			return;
		}
		try {
			String colname = parseParams(params);
			if (colname != null) { // validate colname and set the color table bytes.
				colname = colname.toLowerCase();
				// Only names in this list, lowercased, are loaded; the default list applies when
				// the property is not set.
				final String[] allMaps = CvPropertiesManager.getProperty("cvf.colormaps",
						"gray,blue,colder,cool,hot,hotter,isocontour,prism,rainbow,thermal,none").
						toLowerCase().split(",");

				List<String> cmapList = Arrays.asList(allMaps);
				if (cmapList.contains(colname)) {
					// Check for properties overriding location.
					if(null != CvPropertiesManager.getProperty("cvf.colormaps." + colname)) {
						String filePath = CvPropertiesManager.getProperty("cvf.colormaps." + colname);
						File cmapFile = new File(filePath);
						if (cmapFile.exists()) {
							if(filePath.endsWith(".cm")) {
								inStream = new FileInputStream(filePath);
								colortable = CvImageFusionUtils.loadRGBColorTable(inStream);
							}
							else { //Dicom standard
								colortable = XPutil.getColorTable(filePath);	
							}
						} else {
							inStream = XpColorMapAction.class.getResourceAsStream(filePath);
							if(null != inStream) {
								colortable = CvImageFusionUtils.loadRGBColorTable(inStream);
							}
						}
					}
					else {
						// Uses the raw first param, so the resource name keeps the user's case;
						// "inverse gray" therefore looks up "inverse.cm".
						inStream = XpColorMapAction.class.getResourceAsStream("/com/ge/med/cse/cvf/util/" + params[0].trim() + ".cm");
						if(null != inStream) {
							colortable = CvImageFusionUtils.loadRGBColorTable(inStream);
						}
						else {
							colortable = XPutil.getColorTable(colname);
						}
					}
					// Icon and name change only when a table loaded, so an unknown map keeps the
					// previous look.
					if (colortable != null) {
						setIcon(CvImageFusionUtils.createColorMapIcon(colortable, dim));
						setName(CvUtils.getResourceBundle().getString(params[0] + "_NAME"));
					}
				}
			}
		} catch (Exception ex) {
			getLogger().log(Level.WARNING, "Invalid colormap command argument", ex);
		} finally {
			// Closing here covers every stream opened above, including when loading throws.
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
