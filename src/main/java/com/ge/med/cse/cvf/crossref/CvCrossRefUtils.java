package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.comparators.DefaultImComparator;
import com.ge.med.cse.cvf.comparators.SeriesNumberComparator;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;

import java.awt.geom.Point2D;
import java.util.Arrays;

/**
 * Decides whether one series or image can serve as the cross-reference for a target image, and
 * finds such a reference within a session. Each check returns at its first failure, as one of the
 * status codes below.
 */
public class CvCrossRefUtils {

	/**
	 * Status codes held in CrossRefResult.status. VALID_SERIES is -1, so any non-negative value
	 * means rejection.
	 */
	public static final int VALID_SERIES = -1;
	public static final int INVALID_SERIES_TYPE = 0;
	public static final int INVALID_EXAM = 1;
	public static final int INVALID_SERIES = 2;
	public static final int INVALID_PAT_POS = 3;
	public static final int INVALID_PAT_ORIENTATION = 4;
	public static final int INVALID_LANDMARK = 5;
	public static final int INVALID_SCAN_PLANE = 6;
	public static final int REF_SERIES_NOT_FOUND = 7;
	public static final int UNKNOWN_ERROR = 8;
	public static final int REF_SERIES_TOO_LARGE = 9;
	public static final int INVALID_INTERSECTION = 10;

	private static final DMTag refImageSeqTag = new DMTag(0x0008, 0x1140);
	private static final DMTag refImageUIDTag = new DMTag(0x0008, 0x1155);
	private static final DMTag landmarkTag = new DMTag(0x0020, 0x0052);
	private static final DMTag patPosTag = new DMTag(0x0018, 0x5100);
	private static final DMTag patEntryTag = new DMTag(0x0020, 0x0020);
	private static final DMTag mrScanPlane = new DMTag(0x0027, 0x1035);
	private static final DMTag examidtag = new DMTag(0x0020, 0x0010);
	private static final DMTag examuidtag = new DMTag(0x0020, 0x000D);
	private static final DMTag seriesidtag = new DMTag(0x0020, 0x0011);
	private static final DMTag seriesuidtag = new DMTag(0x0020, 0x000E);
	private static final DMTag refSerNumTag = new DMTag(0x0021, 0x1035);
	private static final DMTag refImNumTag = new DMTag(0x0021, 0x1036);

	/**
	 * Rejects series whose image type is missing or listed as unusable. For CT, only scout,
	 * reformat, prospective and retrospective types pass.
	 */
	private static int isSeriesTypeValidforReference(DMObject series) {

		int status = VALID_SERIES;

		String imgType = DicomUtils.getImageType(series, false);
		// The null test must come before startsWith, or a missing type would throw.
		if (imgType == null || "SSAVE".equals(imgType) || imgType.startsWith("3D") || "PJN".equals(imgType)
				|| "GSPS".equals(imgType) || "SR".equals(imgType) || "UNKNOWN".equals(imgType)) {
			status = INVALID_SERIES_TYPE;
			return status;
		}

		String modality = DicomUtils.getModality(series);

		// for CT only scout, reformat, prospective and retrospective series are accepted
		if ("CT".equalsIgnoreCase(modality) && !"SCOUT".equals(imgType) && !"REFMT".equals(imgType)
				&& !"PROSP".equals(imgType) && !"RETRO".equals(imgType)) {
			status = INVALID_SERIES_TYPE;
		}

		return status;
	}

	/**
	 * Applies the same rules as the DMObject overload, read from a single image.
	 */
	private static int isSeriesTypeValidforReference(DMImage image) {

		int status = VALID_SERIES;

		String imgType = DicomUtils.getImageType(image, false);
		if (imgType == null || "SSAVE".equals(imgType) || imgType.startsWith("3D") || "PJN".equals(imgType)
				|| "GSPS".equals(imgType) || "SR".equals(imgType) || "UNKNOWN".equals(imgType)) {
			status = INVALID_SERIES_TYPE;
			return status;
		}

		String modality = DicomUtils.getModality(image);

		// for CT only scout, reformat, prospective and retrospective series are accepted
		if ("CT".equalsIgnoreCase(modality) && !"SCOUT".equals(imgType) && !"REFMT".equals(imgType)
				&& !"PROSP".equals(imgType) && !"RETRO".equals(imgType)) {
			status = INVALID_SERIES_TYPE;
		}

		return status;
	}

	/**
	 * Compares landmark, patient position, patient entry and, for MR, scan plane. Each is rejected
	 * only when the candidate has a value and it differs from the target's, so a missing value on
	 * the candidate passes.
	 */
	private static int isReferenceImageValid(DMObject image, DMImage target) {

		int status = VALID_SERIES;
		Object landmark = target.getValue(landmarkTag);
		Object val1 = image.getValue(landmarkTag);
		if (val1 != null) {
			if (!val1.equals(landmark)) {
				status = INVALID_LANDMARK;
				return status;
			}
		}

		/*
		 * check for patient position and patient orientation
		 */
		val1 = null;
		Object patpos = target.getValue(patPosTag);
		val1 = image.getValue(patPosTag);
		if (val1 != null) {
			if (!val1.equals(patpos)) {
				status = INVALID_PAT_POS;
				return status;
			}
		}

		val1 = null;
		Object patentry = target.getValue(patEntryTag);
		val1 = image.getValue(patEntryTag);
		if (val1 != null) {
			if (!val1.equals(patentry)) {
				status = INVALID_PAT_ORIENTATION;
				return status;
			}
		}

		val1 = null;
		String modality = DicomUtils.getModality(target);
		if ("MR".equalsIgnoreCase(modality)) {
			val1 = target.getValue(mrScanPlane);
			Object val2 = image.getValue(mrScanPlane);
			int plane = -1;
			int refplane = -1;

			if (val1 != null) {
				// The cast assumes the platform returns this tag as an Integer. Anything else
				// throws ClassCastException.
				plane = (Integer) val1;
				if (val2 != null) {
					refplane = (Integer) val2;
				}

				/*
				 * The value range is 0 ~ 15. An exact match of the scan
				 * planes is reported as error.
				 */
				if ((plane == refplane) && (refplane < 16)) {
					status = INVALID_SCAN_PLANE;
					return status;
				}
			}
		}
		
		/// check if we will have any intersection at all.
		XpMedicalImage refmedimg = new XpMedicalDmImage(image.getImages(null)[0]);
		XpSlice refSlice = refmedimg.getSlice();
		XpMedicalImage targetmedimg = new XpMedicalDmImage(target);
		XpSlice targetSlice = targetmedimg.getSlice();
		Point2D[] pts = targetSlice.getIntersection(refSlice);
		if(pts[0].getX() == pts[1].getX() && pts[0].getY() == pts[1].getY()){
			// No intersection
			// lets check with intersection with infinite lines
			pts = targetSlice.getIntersectionWithInfinite(refSlice);
			if(pts[0].getX() == pts[1].getX() && pts[0].getY() == pts[1].getY()){
				// No intersection with infinite lines
				 status = INVALID_INTERSECTION;
				 return status;
			}
		}

		return status;
	}

	/**
	 * Checks whether the reference series is valid for this target. Invalid means
	 * : different exam, same series, different patient position or different
	 * patient orientation or different landmark or same plane or no intersection.
	 * 
	 * @param series
	 *            candidate series of this session
	 * @param target
	 *            new opened viewport series
	 * 
	 * @return the result with status and, if valid, the reference series and image
	 */
	public static CrossRefResult isSeriesValidForCrossReference(DMObject series, DMImage target) {

		CrossRefResult result = new CrossRefResult();
		result.status = VALID_SERIES;

		String modality = DicomUtils.getModality(target);

		/*
		 * check if exam type is good for cross-reference
		 */

		result.status = isSeriesTypeValidforReference(target);
		if (result.status != VALID_SERIES)
			return result;

		result.status = isSeriesTypeValidforReference(series);
		if (result.status != VALID_SERIES)
			return result;

		result = isSeriesValidForReference(series, target);
		if (result.status != VALID_SERIES) {
			return result;
		}

		return result;
	}

	/**
	 * Tries reference sources in order: UIDs in the target's reference image sequence, then the
	 * referenced series and image numbers, then every image of the candidate. The first image that
	 * passes isReferenceImageValid wins.
	 */
	private static CrossRefResult isSeriesValidForReference(DMObject refObj, DMImage target) {

		CrossRefResult result = new CrossRefResult();
		result.status = VALID_SERIES;

		/*
		 * check if exam id is the same
		 */
		String examid = (String) target.getValue(examidtag);
		String examuid = (String) target.getValue(examuidtag);

		Object val1 = refObj.getValue(examidtag);
		Object val2 = refObj.getValue(examuidtag);
		if ((val1 != null && !val1.equals(examid)) || (val2 != null && !val2.equals(examuid))) {
			result.status = INVALID_EXAM;
			return result;
		}

		/*
		 * check if series id is the same
		 */
		val1 = null;
		val2 = null;

		Object serid = target.getValue(seriesidtag);
		Object sersuid = target.getValue(seriesuidtag);
		val1 = refObj.getValue(seriesidtag);
		val2 = refObj.getValue(seriesuidtag);
		// A match on series id or UID means the candidate is the target's own series, which is
		// rejected. Candidates with neither tag are rejected as well.
		if ((val1 != null && !val1.equals(serid)) || (val2 != null && !val2.equals(sersuid))) {
			;
		} else {
			result.status = INVALID_SERIES;
			return result;
		}

		val1 = null;
		val2 = null;
		DMObject[] imgs = null;

		/*
		 * Look for the images referenced by the target's reference image sequence (0008,1140).
		 */
		Object seq = target.getValue(refImageSeqTag);
		if (seq != null && seq instanceof DMSequence && ((DMSequence) seq).getNumberOfItems() > 0) {
			// Get the series' images to determine if any correspond to this
			DMSequence refSeq = (DMSequence) seq;
			int nimgs = refSeq.getNumberOfItems();
			for (int i = 0; i < nimgs; i++) {
				// retrieve the RefImage instance UID from RefImage sequence
				String imgUID = (String) refSeq.getItem(i).getValue(refImageUIDTag);
				if (imgUID != null) {
					// An image candidate has its series read through getRelated("series")[0],
					// which assumes that at least one series exists.
					if ("image".equalsIgnoreCase(refObj.getType())) {
						String uid = (String) refObj.getValue(0x0008, 0x0018);
						if (imgUID.equals(uid)) {
							result.status = isReferenceImageValid(refObj, target);
							if (result.status == VALID_SERIES) {
								result.refImage = refObj;
								result.refSeries = refObj.getRelated("series")[0];
								return result;
							}
						}
					} else {
						DMObject[] ims = refObj.getRelated("image", new DMQuery("(0x0008,0x0018) = " + imgUID));
						if (ims != null && ims.length > 0) {
							result.status = isReferenceImageValid(ims[0], target);
							if (result.status == VALID_SERIES) {
								result.refImage = ims[0];
								result.refSeries = refObj;
								return result;
							}
						}
					}
				}
			}
		}

		Object sn = target.getValue(refSerNumTag);
		if (sn != null) {
			int seno = -1;
			// A value that cannot be parsed leaves seno at -1, which skips this path.
			try {
				if (sn instanceof Integer) {
					seno = ((Integer) sn).intValue();
				} else if (sn instanceof String) {
					seno = Integer.parseInt((String) sn);
				}
			} catch (Exception ex) {
			}

			Object val = refObj.getValue(seriesidtag);
			if (seno != -1 && val != null) {

				int seno2 = -1;
				try {
					if (val instanceof Integer) {
						seno2 = ((Integer) val).intValue();
					} else if (val instanceof String) {
						seno2 = Integer.parseInt((String) val);
					}
				} catch (Exception ex) {
				}

				if (seno2 != -1 && seno == seno2) {
					Object im = target.getValue(refImNumTag);
					if (im != null && im instanceof Integer) {
						if (((Integer) im).intValue() > 0) {
							// Image numbers of 0 or below are ignored.
							imgs = refObj.getRelated("image", new DMQuery("(0x0020,0x0013) = " + ((Integer) im).intValue()));
							if (imgs != null && imgs.length > 0) {
								result.status = isReferenceImageValid(imgs[0], target);
								if (result.status == VALID_SERIES) {
									result.refImage = imgs[0];
									result.refSeries = refObj;
									return result;
								}
							}
						}
					}
				}
			}
		}

		/*
		 * single image check; for a series, check each of its images.
		 */

		if ("image".equalsIgnoreCase(refObj.getType())) {
			result.status = isReferenceImageValid(refObj, target);
			if (result.status == VALID_SERIES) {
				result.refImage = refObj;
				result.refSeries = refObj.getRelated("series")[0];
				return result;
			}
		} else {
			imgs = null;
			imgs = refObj.getRelated("image");
			if (imgs == null || imgs.length == 0) {
				result.status = INVALID_SERIES_TYPE;
				return result;
			}

			/*
			 * sort the images in asc order of image number.
			 */
			Arrays.sort(imgs, new DefaultImComparator());

			for (int i = 0; i < imgs.length; i++) {
				result.status = isReferenceImageValid(imgs[i], target);
				if (result.status == VALID_SERIES) {
					result.refImage = imgs[i];
					result.refSeries = refObj;
					return result;
				}
			}
		}
		return result;
	}

	// static method to fetch a valid reference image
	public static CrossRefResult fetchValidReferenceSeries(DMSession session, DMImage target) {

		CrossRefResult result = new CrossRefResult();
		result.status = VALID_SERIES;
		/*
		 * check if exam type is good for cross-reference
		 */
		result.status = isSeriesTypeValidforReference(target);
		if (result.status != VALID_SERIES)
			return result;

		/*
		 * check if valid exam context is present
		 */
		if (session == null) {
			result.status = REF_SERIES_NOT_FOUND;
			return result;
		}

		String examid = (String) target.getValue(examidtag);
		String examuid = (String) target.getValue(examuidtag);

		/*
		 * search for exam
		 */
		String query = "(0x0020, 0x000D) = " + examuid;
		if (examid != null && examid.trim().length() > 0) {
			query += " AND (0x0020, 0x0010) = " + examid;
		}
		DMObject[] dmos = session.getRelated("study", new DMQuery(query));
		if (dmos == null || dmos.length == 0) {
			result.status = REF_SERIES_NOT_FOUND;
			return result;
		}
		DMObject exam = dmos[0];

		/*
		 * First check for reference image instance UID in 0x0008:1140
		 */
		Object o = target.getValue(refImageSeqTag);
		if (o != null && o instanceof DMSequence && ((DMSequence) o).getNumberOfItems() > 0) {
			DMObject[] refimgs = null;
			DMSequence refSeq = (DMSequence) o;
			int nimgs = refSeq.getNumberOfItems();
			for (int i = 0; i < nimgs; i++) {
				// retrieve the RefImage instance UID from RefImage sequence
				String imgUID = (String) refSeq.getItem(i).getValue(refImageUIDTag);
				if (imgUID != null) {
					query = "(0x0020, 0x000D) = " + examuid;
					if (examid != null && examid.trim().length() > 0) {
						query += " AND (0x0020, 0x0010) = " + examid;
					}
					query += " AND (0x0008,0x0018) = " + imgUID;
					refimgs = exam.getRelated("image", new DMQuery(query));
					if (refimgs != null && refimgs.length != 0) {
						result = isSeriesValidForCrossReference(refimgs[0], target);
						if (result.status == VALID_SERIES) {
							return result;
						}
					}
				}
			}

		}


		/*
		 * Search for series from exam, narrowed to the referenced series number if the target has one.
		 */
		boolean useRxSeries = false;
		DMObject[] series = null;
		Object sn = target.getValue(refSerNumTag);
		// A referenced series number of 0 counts as absent, and the whole study is searched
		// instead.
		if (sn != null && sn instanceof Integer && ((Integer) sn).intValue() != 0) {
			query = "(0x0020, 0x000D) = " + examuid;
			if (examid != null && examid.trim().length() > 0) {
				query += " AND (0x0020, 0x0010) = " + examid;
			}
			query += " AND (0x0020, 0x0011) = " + ((Integer) sn).intValue();
			series = exam.getRelated("series", new DMQuery(query));
			useRxSeries = true;
		} else {
			query = "(0x0020, 0x000D) = " + examuid;
			if (examid != null && examid.trim().length() > 0) {
				query += " AND (0x0020, 0x0010) = " + examid;
			}
			series = exam.getRelated("series", new DMQuery(query));
		}

		if (series == null || series.length == 0) {
			result.status = REF_SERIES_NOT_FOUND;
			return result;
		} else if (!useRxSeries && series.length == 1) {
			result.status = REF_SERIES_NOT_FOUND;
			return result;
		}

		/*
		 * sort the series in asc order of series number.
		 */
		Arrays.sort(series, new SeriesNumberComparator());

		/*
		 * For CT, prefer a scout series as reference; if none is valid, use any valid series.
		 */
		String modality = DicomUtils.getModality(target);
		String targetimgType = DicomUtils.getImageType(target, false);
		if ("CT".equalsIgnoreCase(modality) && !"SCOUT".equalsIgnoreCase(targetimgType)) {
			for (int i = 0; i < series.length; i++) {
				String imgType = DicomUtils.getImageType(series[i], false);
				if ("SCOUT".equalsIgnoreCase(imgType)) {
					result = isSeriesValidForCrossReference(series[i], target);
					if (result.status == VALID_SERIES) {
						break;
					}
				}
			}
		}

		// refSeries is set only on a valid result, so a null here means the scout pass found
		// nothing or did not run.
		if (result.refSeries == null) {
			for (int i = 0; i < series.length; i++) {
				result = isSeriesValidForCrossReference(series[i], target);
				if (result.status == VALID_SERIES) {
					break;
				}
			}
		}

		// Returns any status from the last rejected candidate as REF_SERIES_NOT_FOUND.
		if (result.refSeries == null) {
			result.refImage = null;
			result.status = REF_SERIES_NOT_FOUND;
		}
		return result;
	}

	/**
	 * Result of a cross-reference lookup.
	 */

	public static class CrossRefResult {
		public int status;
		public DMObject refSeries;
		public DMObject refImage;

		public CrossRefResult() {
			status = VALID_SERIES;
			refSeries = null;
			refImage = null;
		}
	}

}
