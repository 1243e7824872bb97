/*
 * Builds a GSPS presentation-state object from the selected viewport's current display settings
 * and stores it. actionPerformed first refuses oversized series in all-image mode, then passes the
 * displayed frame to doSaveState. doSaveState turns any command parameters into mode and imgRange
 * and looks up the image's database object. It then builds override DICOM elements and asks
 * CPIUtils for a GSPS stream covering all images, the selected image or a range. The stream is
 * installed in the local DB or written to a file, depending on enable_gsps, and vignette files
 * follow; the returned status is a resource-bundle key shown to the user.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.util.dicom.UidGenerator;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.io.InputStream;
import java.util.logging.Level;

/**
 * Creates GSPS object based on current view settings such as
 * zoom, pan, Window level, clinical grayscale etc.
 */
public class XpSaveStateAction extends BaseAction {

	/**
	 * Stays null until setSeriesDescription is called; it is sent as the content label element
	 * (0x0070,0x0080) among the override elements.
	 */
	private String seriesDescription = null;

	// operating modes that decide which version of saveState is called
	private static final int ALL_IMAGE_MODE      = 0;
	private static final int ONLY_SEL_IMAGE_MODE = 1;
	private static final int SEL_IMAGES_MODE     = 2; //notyet
	/**
	 * parseParams only ever selects ALL, ONLY_SEL or IMAGE_RANGE. Any other value reaching the
	 * switch, including 2 via setMode, falls to default, leaves the stream null and yields
	 * SST_FAIL.
	 */
	private static final int IMAGE_RANGE_MODE    = 3;

	/**
	 * mode and imgRange live on the instance, so a mode chosen by parameters or setMode carries
	 * over to later invocations that pass no parameters.
	 */
	private int mode = ALL_IMAGE_MODE;

	/**
	 * Indices into dcm; dcm[0] is also copied into the override elements, so EXAMID must stay at
	 * index 0.
	 */
	private static final int EXAMID   = 0;
	private static final int EXAMUID  = 1;
	private static final int IMGUID   = 2;
	private XpDicomElement[] dcm = null;
	private int [] imgRange = new int [2];

	private static final boolean enable_gsps;
	static {
		// The ENABLE_GSPS environment variable overrides the configured property.
		String gsps_env = System.getenv("ENABLE_GSPS");
		if(gsps_env != null)
			CvPropertiesManager.setProperty("cvf.enable_gsps", gsps_env.trim());
		// Runs once per class load: a non-null ENABLE_GSPS value, trimmed, is written into the
		// property before it is read, and the default is true when neither source sets it.
		enable_gsps = CvPropertiesManager.getBoolean("cvf.enable_gsps", true);
	}

	@Override
	protected String getName() {
		return "XP_SAVE_STATE";
	}

	public void actionPerformed(ActionEvent e) {
		TransactionLogName tln = new TransactionLogName("TID=CV_saveStateAction");
		this.getLogger().log(Level.INFO, "{0} begin", tln);

		// Get the image from the selected viewport
		Object viewportComp = getSelectionCapable().getViewportComponent(getSelectionCapable().getComponentSelection());
		FrameCapable frameCap = (viewportComp instanceof FrameCapable) ? (FrameCapable) viewportComp : null;
		// Only all-image mode is limited here; range mode checks its own image count inside
		// doSaveState.
		if(mode == ALL_IMAGE_MODE &&
				frameCap != null && frameCap.getNumFrames() > CvUtils.getLargeSeriesSize()) {
			this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
			this.getLogger().log(Level.WARNING, "Save State not supported for series size > "+  CvUtils.getLargeSeriesSize());
			return;
		}

		String status = "SST_FAIL";
		// A selected component that is not FrameCapable leaves status at SST_FAIL, and nothing is
		// saved.
		if(frameCap != null){
			XpMedicalImage dmImage = (XpMedicalImage) frameCap.getFrame();
			status = doSaveState(dmImage);
		}

		this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString(status));
		this.getLogger().log(Level.INFO, "{0} end", tln);
	}

	private String doSaveState(XpMedicalImage refImage) {
		String [] params = this.getParams();
		if(params != null && params.length > 0 ) {
			boolean validarg = parseParams(params);
			// Parameters are consumed once: they are cleared whether or not they parsed, so a
			// later call without parameters reuses the stored mode.
			this.setParams(null);
			if(!validarg)
				return "INV_PARAM";
		}

		DMObject dmObject = null;

		dcm = new XpDicomElement[3];
		dcm[EXAMID]  = new XpDicomElement(0x0020, 0x0010); // study ID tag
		dcm[EXAMUID] = new XpDicomElement(0x0020, 0x000D); // study UID tag
		dcm[IMGUID]  = new XpDicomElement(0x0008, 0x0018); // image UID tag
		// One call fills all three elements from the reference image.
		refImage.getValues(dcm);

		// Look up the image object by study UID, study ID and image UID
		String query = "(0x0020, 0x000D) = " + dcm[EXAMUID].getStringValue();
		// Study ID is optional in the query: with study UID U, study ID 5 and image UID I, the
		// query reads "(0x0020, 0x000D) = U AND (0x0020, 0x0010) = 5 AND (0x0008, 0x0018) = I". A
		// blank ID drops the middle clause.
		String eid = dcm[EXAMID].getStringValue();
		if(eid != null && eid.trim().length() > 0)
			query += " AND (0x0020, 0x0010) = " + eid;
		query += " AND (0x0008, 0x0018) = " + dcm[IMGUID].getStringValue();

		DMObject [] relatedObjects = CvUtils.getDMSystem().getLocalDB().getRelated("image", new DMQuery(query));
		// Only the first matching object is used; when there is none, the DM system's
		// representative object is the fallback.
		if(relatedObjects != null && relatedObjects.length > 0)
			dmObject = relatedObjects[0];
		else
			dmObject = CvUtils.getDMSystem().getRepresentativeDMObjet();
		if (dmObject == null) {
			this.getLogger().log(Level.WARNING, "Representative DMObject is NULL !!!");
			return "SST_FAIL";
		}
		int gspsSeriesNo = CPIUtils.getGSPSSeriesNo(dmObject);

		XpDicomElement descTag =  new XpDicomElement(0x0070, 0x0080, seriesDescription);
		XpDicomElement serNoTag = new XpDicomElement(0x0020, 0x0011, new Integer(gspsSeriesNo) );
		InputStream gspsInputStream = null;
		XpDicomElement [] overrideDicomElements = null;
		boolean gspsAuxFlag = CvPropertiesManager.getBoolean("GSPS_AUX_TAG", false);

		// A new instance UID is made on every invocation, so each save gives a distinct GSPS
		// object; the same UID later forms the "UID:" auxiliary tag.
		String gspsObjUID = UidGenerator.newInstanceUID();
		XpDicomElement gspsUID       = new XpDicomElement(0x0008, 0x0018, gspsObjUID);
		String gspsSeriesUID = CPIUtils.getGSPSSeriesUID(dmObject);
		XpDicomElement seUIDTag 		= new XpDicomElement(0x0020, 0x000E, gspsSeriesUID);
		// Carries the description, the GSPS series number and UID, the new instance UID and the
		// source study ID into the generated object.
		overrideDicomElements =  new XpDicomElement[] {descTag, serNoTag, dcm[0], seUIDTag, gspsUID};

		XpViewport cpiViewport = findSelectedViewportByClass(CPICapable.class);
		if(cpiViewport == null) {
			this.getLogger().log(Level.WARNING, "Selected port not found or not CPICapable");
			return "SST_FAIL";
		}

		switch(mode){
		case ALL_IMAGE_MODE:
			gspsInputStream = CPIUtils.doSaveState(cpiViewport, dmObject, overrideDicomElements);
			break;
		case ONLY_SEL_IMAGE_MODE:
			int imageIndex = 0;
			if (cpiViewport instanceof FramePositioningCapable)
				imageIndex = ((FramePositioningCapable) cpiViewport).getFrameIndex();
			// The selection offset is added to the current frame index: frame index 10 with
			// selection 2 saves image 12. A selection of -1 adds nothing.
			if (cpiViewport instanceof SelectionCapable && ((SelectionCapable) cpiViewport).getComponentSelection() != -1)
				imageIndex += ((SelectionCapable) cpiViewport).getComponentSelection();
			gspsInputStream = CPIUtils.doSaveState(cpiViewport, imageIndex, dmObject, overrideDicomElements);
			break;
		case IMAGE_RANGE_MODE:
			// The range is 1-based and inclusive and must fit the frame count. For example, 3 to 7
			// covers 7 - 3 + 1 = 5 images, and that count must not exceed the large-series size.
			if(imgRange[0] > 0 && imgRange[1] <= this.getFrameCapable().getNumFrames() &&
					imgRange[0] <= imgRange[1] ){
				if(Math.abs(imgRange[1] - imgRange[0] + 1) > CvUtils.getLargeSeriesSize()) {
					this.getLogger().log(Level.WARNING, "Save State not supported for series size > "+  CvUtils.getLargeSeriesSize());
					return "XP_SERIES_TOO_LAREG_FOR_CMD";
				}
				gspsInputStream = CPIUtils.doSaveState(cpiViewport, imgRange[0], imgRange[1], dmObject, overrideDicomElements);
			}else {
				this.getLogger().log(Level.WARNING, "Invalid image range params");
				return "INV_PARAM";
			}
				break;
		default:
			break;
		}
		/**
		 * Persist the GSPS object.
		 */
		if(gspsInputStream != null) {
			try {
				// enable_gsps picks the destination: the local database via install, or a file
				// path from saveGSPSToFile.
				if(enable_gsps) {
					// Code to persist GSPS to GSPS DB using dm system
					String enable_gspsObjUID = "UID:"+gspsObjUID;
					// The auxiliary tag is written only when the DM system's name equals "nuevo"
					// (ignoring case) and the GSPS_AUX_TAG property is true. In this branch it is
					// set before installing.
					if(CvUtils.getDMSystem().getSystemName().equalsIgnoreCase("nuevo") && gspsAuxFlag)
						CPIUtils.setAuxTag(dmObject, enable_gspsObjUID);
					CvUtils.getDMSystem().getLocalDB().install(gspsInputStream);
				} else {
					// GSPS is saved to a local file
					String gspsFilePath = CPIUtils.saveGSPSToFile(gspsInputStream, dmObject);
					String filePath = "PATH:"+gspsFilePath;
					if(CvUtils.getDMSystem().getSystemName().equalsIgnoreCase("nuevo") && gspsAuxFlag)
						CPIUtils.setAuxTag(dmObject, filePath);
				}
				// create Vignette image files for the same
				boolean status = CPIUtils.saveVignetteFiles(cpiViewport);
				if(status){
					this.getLogger().log(Level.INFO, "Vignette files are created successfully");
					this.getLogger().log(Level.INFO, "GSPS Creation Successful");
				}else {
					this.getLogger().log(Level.INFO, "Fail to create Vignette files");
					return "SST_FAIL";
				}
				return "SST_DONE";
			} catch (Exception exp) {
				this.getLogger().log(Level.WARNING, "Exception during GSPS creation", new Object[] { exp });
				exp.printStackTrace();
				return "SST_FAIL";
			}
		}
		// gsps inputstream null
		return "SST_FAIL";
	}

	/**
	 * The first token is compared case-insensitively: "all" and "s" need nothing else, while "i"
	 * needs exactly one more token holding a range such as "3-7". Anything else returns false.
	 */
	private boolean parseParams(String[] args) {
		if(args[0].toLowerCase().equals("all")){
			mode = ALL_IMAGE_MODE;
			return true;
		}else if(args[0].toLowerCase().equals("s")){
			mode = ONLY_SEL_IMAGE_MODE;
			return true;
		}else if(args.length == 2 && (args[0].toLowerCase().equals("i"))){
			try{
				int length = args[1].length();
				int hyphenidx = args[1].indexOf("-");
				// Rejects a range with no hyphen, a leading hyphen such as "-5" (index 0), or a
				// trailing hyphen such as "3-". For "3-7" the index is 1, giving from 3 and to 7.
				if(hyphenidx == -1 || hyphenidx == 0 || hyphenidx == length - 1){
					this.getLogger().log(Level.WARNING, "Invalid command argument");
					return false;
				}
				// A non-numeric side such as "a-7" throws NumberFormatException, which the catch
				// turns into false, leaving mode unchanged.
				int from = Integer.parseInt(args[1].substring(0, hyphenidx).toLowerCase().trim());
				int to   = Integer.parseInt(args[1].substring(hyphenidx + 1, length).toLowerCase().trim());
				this.imgRange[0] = from;
				this.imgRange[1] =to;
				mode = IMAGE_RANGE_MODE;
				return true;
			}catch(Exception e){
				this.getLogger().log(Level.WARNING, "Argument parsing error", e);
				return false;
			}
		}else{
			this.getLogger().log(Level.WARNING, "Invalid save state command arguments");
			return false;
		}
	}

	/**
	 * Bypasses parseParams; the values are checked only when IMAGE_RANGE_MODE runs in doSaveState.
	 */
	public void setImageRange(int from, int to){
		this.imgRange[0] = from;
		this.imgRange[1] = to;
	}

	public void setSeriesDescription(String presenLabelString) {
		// A null or empty label is replaced by "JAMI_GSPS", so after this call the description is
		// never null.
		if (presenLabelString != null && presenLabelString.length() > 0) {
			seriesDescription = presenLabelString;
		}
		else {
			seriesDescription =  "JAMI_GSPS";
		}
	}

	public void setMode(int mode){
		this.mode = mode;
	}

}
