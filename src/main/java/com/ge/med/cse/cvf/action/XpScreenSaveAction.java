/*
 * Captures the selected viewport as an image and installs it into the local database, tagged to a
 * matching image record. actionPerformed runs doScreenSave and shows the returned status key to
 * the user through the resource bundle. If the viewport shows a DICOM frame, doScreenSave queries
 * the local database for that image by its UIDs. Otherwise it uses the system's representative
 * object. The capture stream is then installed. Every failure path returns the same failure key,
 * including a missing viewport, no match, a null stream or any exception.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.ScreenSaveUtil;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Action that captures the selected viewport and installs it into the local DB.
 *
 */
public class XpScreenSaveAction extends BaseAction {

	private static final long serialVersionUID = 1L;
	/**
	 * Tags the begin and end log lines of every screen save so they can be paired in the log.
	 */
	private static final TransactionLogName tln = new TransactionLogName("TID=CV_screenSaveAction");
	private BufferedImage scrnSaveimage;

	@Override
	public String getName() {
		return "XP_SCREEN_SAVE";
	}

	/**
	 * The status key returned by doScreenSave is resolved through the resource bundle and logged
	 * at user message level, so each outcome, success or failure, reaches the user.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		getLogger().log(Level.INFO, "{0} begin", tln);
		String status = doScreenSave();
		getLogger().log(Level.INFO, " {0} end", tln);
		getLogger().log(UserMessageLevel.USER_MSG,
				CvUtils.getResourceBundle().getString(status));
	}

	/**
	 * These elements belong to the action instance and are reused on every save. getValue fills
	 * their value fields from the current frame before the query is built.
	 */
	private XpDicomElement examid = new XpDicomElement(0x0020, 0x0010);
	private XpDicomElement examuid = new XpDicomElement(0x0020, 0x000D);
	private XpDicomElement imageuid = new XpDicomElement(0x0008, 0x0018);

	/**
	 * This Method will Create ScreenSave and install it into the Local DB
	 * 
	 * @return Status
	 */
	private String doScreenSave() {
		// The command takes no arguments, so any parameter at all rejects it. The parameters are
		// cleared first so that the next invocation starts without them.
		String[] params = getParams();
		if (params != null && params.length > 0) {
			getLogger().log(Level.WARNING, "Invalid argument.");
			setParams(null);
			return "INV_PARAM";
		}

		JComponent port = getSelectedMainViewport();

		DMObject dmObject = null;

		try {
			if (port != null) {
				XpImage frame = null;
				// The frame is only read when the port is a FrameOwner. A frame that is not an
				// XpDicomObject, including a null one, falls through to the representative object
				// below.
				if (port instanceof FrameOwner
						&& (frame = ((FrameOwner) port).getFrame()) instanceof XpDicomObject) {
					XpDicomObject img = (XpDicomObject) frame;
					if (img == null) {
						getLogger().log(Level.INFO, "{0} SEV5 No Image",
								tln);
						return "SCNSAVE_FAIL";
					}
					img.getValue(examid);
					img.getValue(examuid);
					img.getValue(imageuid);

					// Query on the exam UID
					String query = "(0x0020, 0x000D) = "
							+ examuid.value;

					// Exam id added in query if available
					if (examid.value != null
							&& examid.getStringValue().trim().length() > 0)
						query += " AND (0x0020, 0x0010) = "
								+ examid.value;

					// The image UID is always appended, so the query narrows to one image. For
					// example, with exam UID A, exam id 7 and image UID B, the query becomes
					// "(0x0020, 0x000D) = A AND (0x0020, 0x0010) = 7 AND (0x0008, 0x0018) = B". A
					// blank exam id drops the middle clause.
					query += " AND (0x0008, 0x0018) = "
							+ imageuid.value;

					// Only the first related image is used. A null or empty result leaves dmObject
					// null, which fails at the check below.
					DMObject[] dmo = CvUtils.getDMSystem().getLocalDB()
							.getRelated("image", new DMQuery(query));
					if (dmo != null && dmo.length > 0) {
						dmObject = dmo[0];
					}
				} else
					dmObject = CvUtils.getDMSystem().getRepresentativeDMObjet();

				if (dmObject == null) {
					getLogger().log(
							Level.WARNING,
							"Representative DMObject is NULL !!!");
					return "SCNSAVE_FAIL";
				}

				// Renders the port into a 512 by 512 capture tied to dmObject and returns it as a
				// stream. The stream is then installed into the local database.
				InputStream is = ScreenSaveUtil.getScreenCapture(dmObject,
						port, 512, 512, null);
				if (is == null) {
					getLogger()
							.log(Level.WARNING,
									"Exception during install : Input stream is NULL while screen capture!!!");
					return "SCNSAVE_FAIL";
				}
				CvUtils.getDMSystem().getLocalDB().install(is);
				return "SCNSAVE_DONE";
			} else {
				getLogger().log(Level.WARNING, "No Port is selected");
				return "SCNSAVE_FAIL";
			}
		} catch (Exception exp) {
			// Exceptions from the query, the capture or the install all end here and are reported
			// as a plain failure.
			getLogger().log(Level.WARNING,
					"Exception during Screen Save creation",
					new Object[] { exp });
			return "SCNSAVE_FAIL";
		}
	}
}
