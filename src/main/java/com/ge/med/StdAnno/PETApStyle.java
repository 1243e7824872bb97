/*
 * Builds the text overlays shown around a PET image: the class reads DICOM elements through
 * valueAccessor, turns them into display strings and places each string in a layout segment with
 * setSegStringAt. Almost every value X has two flags: iV_X records whether its source element was
 * present, and iC_X records that X is current; build() recomputes X only while iC_X is false, then
 * sets it true and clears the iC_ flag of each value derived from X, so blocks later in the same
 * pass redo their work. reset() clears the flags so the next build() recomputes the derived
 * strings. The inner assigner classes are registered by field name in the constructor; they set
 * runtime values such as window limits, orientation or ROI text and clear just the flags of the
 * strings that show them. The constructor also fills the locale string tables, the group tree and
 * the element list, then calls initLayout() to register the 47 segments whose keys also index the
 * tooltip table.
 */
package com.ge.med.StdAnno;
import static java.lang.Math.floor;

/**
 * Annotation values for PET images; each value is paired with its iV_ and iC_
 * flags.
 */
public class PETApStyle extends ApStyle {

	/**
	 * ROI Result 3
	 */
	String roiResult3 = "";
	/**
	 * iV_roiResult3 and iC_roiResult3 are set true together by varroiResult3.setValue, which also
	 * clears iC_ARoiResult3 so the next build() copies the new text into the ROI segment at
	 * ApLocation(-4, 7, 0). Because the start value is the empty string, that segment shows
	 * nothing until a caller assigns a result.
	 */
	boolean iV_roiResult3;
	boolean iC_roiResult3;

	/**
	 * Second ROI text, written only by varroiResult2; build() copies it unchanged into
	 * ARoiResult2, which initLayout places at ApLocation(-5, 7, 0). It starts as "" so the segment
	 * is empty until a result arrives.
	 */
	String roiResult2 = "";
	boolean iV_roiResult2;
	boolean iC_roiResult2;

	/**
	 * First ROI text, written only by varroiResult1 and copied unchanged into ARoiResult1 at
	 * ApLocation(-6, 7, 0), the leftmost of the five ROI slots in row 7.
	 */
	String roiResult1 = "";
	boolean iV_roiResult1;
	boolean iC_roiResult1;

	/**
	 * Read on every build() from element (0054,1000) as a string. Value 0 and value 1 of it become
	 * pt_type_1v and pt_type_2v: pt_type_1v supplies the series type of ORIGINAL\PRIMARY images
	 * whose third image type value is empty, and pt_type_2v equal to REPROJECTION forces se_typVar
	 * to 58 whatever serieType says.
	 */
	String PETseriesType;
	boolean iV_PETseriesType;
	boolean iC_PETseriesType;

	/**
	 * number of image slices
	 */
	int numSlices;
	/**
	 * numSlices comes from (0054,0081) as an integer. AnuSlice turns it into text only when
	 * iV_numSlices is true, and AIIndex divides the image index by it, so both that element and
	 * (0054,1330) must be present for a frame or bin index to appear.
	 */
	boolean iV_numSlices;
	boolean iC_numSlices;

	/**
	 * patient's sex
	 */
	String ASex;
	/**
	 * ASex is the sex letter followed by one space when page is above 0, e.g. "M " for a
	 * 45-year-old and plain "M" when no age is known; it is drawn at ApLocation(3, 1, 0), the
	 * first of three parts in that slot.
	 */
	boolean iV_ASex;
	boolean iC_ASex;

	String windowTitle;
	boolean iV_windowTitle;
	boolean iC_windowTitle;

	String pflag;
	boolean iV_pflag;
	boolean iC_pflag;

	/**
	 * gantry tilt
	 */
	String AGanTilt;
	boolean iV_AGanTilt;
	boolean iC_AGanTilt;

	/**
	 * patient position: Head first, feet first
	 */
	String position;
	boolean iV_position;
	boolean iC_position;

	/**
	 * Slice Thickness with unit
	 */
	String ASlThickJVS;
	boolean iV_ASlThickJVS;
	boolean iC_ASlThickJVS;

	/**
	 * operator's name
	 */
	String opName;
	boolean iV_opName;
	boolean iC_opName;

	/**
	 * Hours of the injection start, parsed as a float from characters 0–1 of rpStart_time; with
	 * the minute and second fields it forms rpStart_time_total_time_sec, e.g. "083000" gives
	 * 8*3600 + 30*60 + 0 = 30600.
	 */
	double rpStart_time_hh;
	boolean iV_rpStart_time_hh;
	boolean iC_rpStart_time_hh;

	/**
	 * Minutes part of the duration text: Ami padded to two digits with a trailing colon, e.g. 2
	 * gives "02:" and 15 gives "15:". ADur concatenates Ahranno, this string and Asecanno in that
	 * order.
	 */
	String Aminanno;
	boolean iV_Aminanno;
	boolean iC_Aminanno;

	/**
	 * series description
	 */
	String SeriesDescription;

	/* hold minutes visual anno */
	boolean iV_SeriesDescription;
	/**
	 * The series description from (0008,103E) is read on every build(); ASeriesDescription holds
	 * its cleaned form and is drawn at ApLocation(-2, 5, 0) in the Display_Parameters group.
	 */
	boolean iC_SeriesDescription;

	int fused_thick;
	boolean iV_fused_thick;
	boolean iC_fused_thick;

	/**
	 * Copy of rpStart taken only when (0018,1072) is present, else "". The hour, minute and second
	 * fields cut it at characters 0, 2 and 4, so the value is handled as an HHMMSS string.
	 */
	String rpStart_time;
	boolean iV_rpStart_time;
	boolean iC_rpStart_time;

	/**
	 * exposure time
	 */
	String exposureTime;
	boolean iV_exposureTime;
	boolean iC_exposureTime;

	String preconAlg;
	boolean iV_preconAlg;
	boolean iC_preconAlg;

	/**
	 * Station Name
	 */
	String AStationName;
	boolean iV_AStationName;
	boolean iC_AStationName;

	/**
	 * Unit character of the age string: the three characters from index 3 of patage, so "045Y"
	 * gives "Y" and "006M" gives "M"; a blank age gives " ". page_n then turns "Y" into a blank so
	 * ages in years print without a unit.
	 */
	String agen;
	boolean iV_agen;
	boolean iC_agen;

	int recondataset;
	boolean iV_recondataset;
	boolean iC_recondataset;

	/**
	 * Injection Delta
	 */
	int AinjectionDelta_ss;
	/**
	 * Seconds part of the uptake time: what remains of AinjectionDelta_mm_intermdiate after whole
	 * minutes are removed, e.g. 330 s left after the hours gives 5 minutes and 30 seconds.
	 */
	boolean iV_AinjectionDelta_ss;
	boolean iC_AinjectionDelta_ss;

	double rotationtime;
	boolean iV_rotationtime;
	boolean iC_rotationtime;

	int se_type;
	boolean iV_se_type;
	boolean iC_se_type;

	/**
	 * smart noise index
	 */
	int smart_noise_index;
	boolean iV_smart_noise_index;
	boolean iC_smart_noise_index;

	/**
	 * patient's birthdate year
	 */
	int p_byear;
	/**
	 * Year of birth, toInt of characters 0–3 of birthDate, so the element is handled in YYYYMMDD
	 * layout; 0 when the birth date is blank.
	 */
	boolean iV_p_byear;
	boolean iC_p_byear;

	/**
	 * period of gantry rotation in seconds/rev
	 */
	String gantry_period_sec_rev;
	boolean iV_gantry_period_sec_rev;
	boolean iC_gantry_period_sec_rev;

	int pat_position;
	boolean iV_pat_position;
	boolean iC_pat_position;

	/**
	 * patient's age
	 */
	int age;
	/**
	 * Numeric age: toInt of characters 0–2 of patage, e.g. "045Y" gives 45; 0 when patage is
	 * blank. page copies it only when positive, so a zero or negative value prints no age and no
	 * space after the sex letter.
	 */
	boolean iV_age;
	boolean iC_age;

	/**
	 * prefix name
	 */
	String APrefixName;
	/**
	 * Component 3 of the caret-separated patient name; in ALongPatientName it follows the given
	 * and middle names, before the suffix.
	 */
	boolean iV_APrefixName;
	boolean iC_APrefixName;

	/**
	 * scan FOV type
	 */
	int scan_fov_type;
	boolean iV_scan_fov_type;
	boolean iC_scan_fov_type;

	String PET_Recon_Alg;
	boolean iV_PET_Recon_Alg;
	boolean iC_PET_Recon_Alg;

	/**
	 * This unit label and the other fixed I18n_ unit strings are assigned literal text inside
	 * build(), not read from a locale table; Aunits chooses this one when cl_units is "MLG".
	 */
	String I18n_mlg;
	boolean iV_I18n_mlg;
	boolean iC_I18n_mlg;

	/**
	 * Integer from (0019,1047); ViewCompression copies it and CompressMode is chosen from that
	 * copy: below 1500 nothing, e.g. 1800 gives "*" and 2500 gives "**". That marker is shown
	 * through AHeartRate for non-cardiac images.
	 */
	int viewcompression;
	boolean iV_viewcompression;
	boolean iC_viewcompression;

	/**
	 * avg_HeartRate
	 */
	String avg_heartRate;
	boolean iV_avg_heartRate;
	boolean iC_avg_heartRate;

	/**
	 * ARoiResult2 mirrors roiResult2 and is rebuilt only after varroiResult2 clears its iC_ flag
	 * or reset() runs.
	 */
	String ARoiResult2;
	boolean iV_ARoiResult2;
	boolean iC_ARoiResult2;

	String ARoiResult1;
	boolean iV_ARoiResult1;
	boolean iC_ARoiResult1;

	String ARoiResult99;
	boolean iV_ARoiResult99;
	boolean iC_ARoiResult99;

	String ARoiResult98;
	boolean iV_ARoiResult98;
	boolean iC_ARoiResult98;

	/**
	 * hospital name
	 */
	String hospname;
	/**
	 * Read from (0008,0080) on every build(); AHospName holds its cleaned form and is drawn at
	 * ApLocation(0, 1, 0) in the Hospital_Name group.
	 */
	boolean iV_hospname;
	boolean iC_hospname;

	String ARoiResult97;
	boolean iV_ARoiResult97;
	boolean iC_ARoiResult97;

	String ARoiResult96;
	boolean iV_ARoiResult96;
	boolean iC_ARoiResult96;

	/**
	 * patient's birthdate
	 */
	String birthDate;
	/**
	 * birthDate comes from (0010,0030) as a string and is cut by position: characters 0–3 year,
	 * 4–5 month, 6–7 day. Each part has its own iC_ flag, and recomputing any of them clears
	 * iC_ABirthDate so the date text is rebuilt in the same pass.
	 */
	boolean iV_birthDate;
	boolean iC_birthDate;

	String ABirthDate;
	boolean iV_ABirthDate;

	/* the actual anno (hh:mm:ss) */
	boolean iC_ABirthDate;

	/**
	 * acquisition date
	 */
	int acq_date;
	/**
	 * Integer from (0008,0022); AAcqDate formats it with dateFormat only when iV_acq_date is true,
	 * otherwise the acquisition date segment is emptied.
	 */
	boolean iV_acq_date;
	boolean iC_acq_date;

	int acq_time;
	/**
	 * Integer from (0008,0032); ScanTimeOfDay passes it to timeFormat with a 12-hour pattern for
	 * formats "1" to "3" and a 24-hour pattern for any other timedateFormat.
	 */
	boolean iV_acq_time;
	boolean iC_acq_time;

	/**
	 * Month of birth as a number from characters 4–5 of birthDate. Values 1 to 12 select
	 * I18n_month1 to I18n_month12 for the current lang; any other value, including 0 for a blank
	 * date, gives an empty MonthOfBirth.
	 */
	int p_bmon;
	boolean iV_p_bmon;
	boolean iC_p_bmon;

	/**
	 * Injection Delta
	 */
	int AinjectionDelta_mm_intermdiate;
	/**
	 * Seconds left after whole hours are taken out of AinjectionDelta, truncated to int; e.g. 3930
	 * s minus 1*3600 gives 330, which the minute and second fields then split into 5 and 30.
	 */
	boolean iV_AinjectionDelta_mm_intermdiate;
	boolean iC_AinjectionDelta_mm_intermdiate;

	String Adjusted_rp;
	boolean iV_Adjusted_rp;
	boolean iC_Adjusted_rp;

	String refphyName;
	boolean iV_refphyName;
	boolean iC_refphyName;

	/**
	 * series type
	 */
	String serieType;
	/**
	 * Short series type text produced by the decision tree in build() from the image type values,
	 * the SOP class UID and scan_type. se_typVar maps it to a number that gates many later
	 * segments, and ASe shows it after the series number.
	 */
	boolean iV_serieType;
	boolean iC_serieType;

	/**
	 * image date
	 */
	int im_date;
	boolean iV_im_date;
	boolean iC_im_date;

	/**
	 * gantry tilt
	 */
	String gantilt;
	boolean iV_gantilt;
	boolean iC_gantilt;

	String PETReconAlg;
	boolean iV_PETReconAlg;
	boolean iC_PETReconAlg;

	/**
	 * ScanOpMode
	 */
	String ScanOpMode;
	boolean iV_ScanOpMode;
	boolean iC_ScanOpMode;

	/**
	 * Duration text drawn at ApLocation(-3, 5, 0): "Dur :" followed by Ahranno, Aminanno and
	 * Asecanno when (0009,106D) is present, else a single space.
	 */
	String ADur;
	boolean iV_ADur;
	boolean iC_ADur;

	/**
	 * image time
	 */
	int image_time;
	/**
	 * Integer from group 84, element 0x1300. build() divides it by 1000.0 to get Asstart_time_sec,
	 * so it is handled as milliseconds; the result feeds the "Ref Time" of dynamic frames.
	 */
	boolean iV_image_time;
	boolean iC_image_time;

	/**
	 * Size unit
	 */
	String SizeUnit;
	boolean iV_SizeUnit;
	boolean iC_SizeUnit;

	double endValue;
	boolean iV_endValue;
	boolean iC_endValue;

	/**
	 * Seconds from characters 4–5 of scan_time_date_time; with the hour and minute fields it
	 * builds scan_time_date_total_time_sec, the scan side of the preferred uptake time difference.
	 */
	int scan_time_date_time_ss;
	boolean iV_scan_time_date_time_ss;
	boolean iC_scan_time_date_time_ss;

	/**
	 * Segment text at ApLocation(-4, 5, 0): AImageWidth, one space, then Aaxial_acceptance, e.g.
	 * "128 3D".
	 */
	String AIWidthScanType;
	boolean iV_AIWidthScanType;
	boolean iC_AIWidthScanType;

	String dfov_rect_str;
	boolean iV_dfov_rect_str;
	boolean iC_dfov_rect_str;

	/**
	 * upper left hand corner
	 */
	String ULHC;
	/**
	 * Image position string from (0020,0032), three values read with split(ULHC, n). ulhc_r and
	 * ulhc_a are the negated values 0 and 1 and ulhc_s is value 2 unchanged, so every corner
	 * coordinate here grows toward R, A and S, the letters ASliceLocation uses for positive
	 * values.
	 */
	boolean iV_ULHC;
	boolean iC_ULHC;

	/**
	 * patient's age
	 */
	String patage;
	/**
	 * Age string from (0010,1010); characters 0–2 give the number and characters from index 3 give
	 * the unit, e.g. "045Y".
	 */
	boolean iV_patage;
	boolean iC_patage;

	String AtrigTime;
	/**
	 * Trigger time text: toInt of (0018,1060) followed by "ms", e.g. "350" gives "350ms"; empty
	 * when the element is absent. Only gated series (se_typVar 57) show it, inside AFramebin.
	 */
	boolean iV_AtrigTime;
	boolean iC_AtrigTime;

	double urhc_s;
	/**
	 * Upper-right corner S coordinate: ulhc_s plus the row length pixelSizeX * ImageWidth times
	 * the third row cosine, so for an axial image with a zero third cosine it equals ulhc_s.
	 */
	boolean iV_urhc_s;
	boolean iC_urhc_s;

	double urhc_r;
	boolean iV_urhc_r;
	boolean iC_urhc_r;

	String URBRHC;
	/**
	 * Six direction cosines from (0020,0037); split indices 0–2 are the row direction and 3–5 the
	 * column direction. They move the corner at ULHC to the other corners and give the three slice
	 * normal components.
	 */
	boolean iV_URBRHC;
	boolean iC_URBRHC;

	String deriveDescr;
	/**
	 * String from (0008,2111). For a combined image whose value 0 is "COMBINED", values 1 and 2 of
	 * it replace the pixel spacing as pixelSizeX and pixelSizeY.
	 */
	boolean iV_deriveDescr;
	boolean iC_deriveDescr;

	/**
	 * acquisition date
	 */
	String AAcqDate;
	/**
	 * Acquisition date text at ApLocation(5, 1, 0); varying timedateFormat clears its flag so the
	 * date is reformatted on the next build().
	 */
	boolean iV_AAcqDate;
	boolean iC_AAcqDate;

	String npAutomAMode;
	boolean iV_npAutomAMode;
	boolean iC_npAutomAMode;

	int rpStartDT_time_ss;
	/**
	 * Seconds of the injection time taken from characters 4–5 of rpStartDT_time with toInt; part
	 * of rpStartDT_time_total_time_sec.
	 */
	boolean iV_rpStartDT_time_ss;
	boolean iC_rpStartDT_time_ss;

	String se_time;
	/**
	 * Series time string from (0008,0031), handled as HHMMSS; it is cut into se_time_time_hh, _mm
	 * and _ss, which sum to the fallback scan time of the uptake calculation.
	 */
	boolean iV_se_time;
	boolean iC_se_time;

	// ADur in minutes
	double ADurMin;
	/**
	 * Duration in minutes as a double, ADurSec / 60.0, e.g. 3725 s gives 62.08; Ami subtracts the
	 * whole hours from its floor.
	 */
	boolean iV_ADurMin;
	boolean iC_ADurMin;

	String I18n_mgminml;
	boolean iV_I18n_mgminml;

	/* time in minutes */
	boolean iC_I18n_mgminml;

	double urhc_a;
	/**
	 * Upper-right corner A coordinate: ulhc_a minus pixelSizeX * ImageWidth times the second row
	 * cosine; the minus sign matches the negation used for ulhc_a.
	 */
	boolean iV_urhc_a;
	boolean iC_urhc_a;

	String I18n_one_cm;
	boolean iV_I18n_one_cm;
	boolean iC_I18n_one_cm;

	int SmartMA;
	boolean iV_SmartMA;
	boolean iC_SmartMA;

	String ArepPixV;
	/**
	 * Report cursor value segment at ApLocation(13, 3, 0); it copies reportPixel_V only when
	 * (0009,101A) is present and se_typVar is neither 7 (3D) nor 5 (SSAVE).
	 */
	boolean iV_ArepPixV;
	boolean iC_ArepPixV;

	String ArepPixS;
	boolean iV_ArepPixS;
	boolean iC_ArepPixS;

	String ArepPixR;
	boolean iV_ArepPixR;
	boolean iC_ArepPixR;

	String ArasW;
	/**
	 * Left-edge orientation text copied from rasWest into ApLocation(0, 4, 0); together with ArasE
	 * it is one of the two segments drawn with ApAppearance.V.
	 */
	boolean iV_ArasW;
	boolean iC_ArasW;

	// scan date time= total time in sec
	int scan_time_date_total_time_sec;
	boolean iV_scan_time_date_total_time_sec;
	boolean iC_scan_time_date_total_time_sec;

	double se_time_time_mm;
	/**
	 * Minutes of the series time, parsed as a float from characters 2–3 of se_time_time, e.g. 15
	 * from "101530".
	 */
	boolean iV_se_time_time_mm;
	boolean iC_se_time_time_mm;

	double se_time_time_ss;
	boolean iV_se_time_time_ss;
	boolean iC_se_time_time_ss;

	String ArasS;
	/**
	 * Bottom-edge orientation text copied from rasSouth into ApLocation(0, 6, 0), in the
	 * Bottom_Marker group (11).
	 */
	boolean iV_ArasS;
	boolean iC_ArasS;

	String rpeak_delay;
	boolean iV_rpeak_delay;
	boolean iC_rpeak_delay;

	String Patsex;
	/**
	 * Sex letter: "M" or "F" only when clean(patsex) is exactly that letter; any other value,
	 * including an empty one, becomes a single space.
	 */
	boolean iV_Patsex;
	boolean iC_Patsex;

	String ArasN;
	boolean iV_ArasN;
	boolean iC_ArasN;

	String AIIndex;
	/**
	 * Frame or bin number: imageIndex / numSlices rounded up to a whole number, kept as text;
	 * empty unless both source elements are present.
	 */
	boolean iV_AIIndex;
	boolean iC_AIIndex;

	String ArepPixA;
	boolean iV_ArepPixA;
	boolean iC_ArepPixA;

	String AnuSlice;
	/**
	 * Text of numSlices after a float cast, e.g. 47 becomes the text of 47.0; AIIndex parses it
	 * back with toFloat.
	 */
	boolean iV_AnuSlice;
	boolean iC_AnuSlice;

	String op;
	boolean iV_op;
	boolean iC_op;

	String ArasE;
	/**
	 * Right-edge orientation text copied from rasEast into ApLocation(0, 0, 0), annotation key 0,
	 * in the Right_Marker group (13).
	 */
	boolean iV_ArasE;
	boolean iC_ArasE;

	double deltastart;
	boolean iV_deltastart;
	boolean iC_deltastart;

	int scan_type;
	/**
	 * Integer from (0009,1018). The serieType tree uses it only when all three image type values
	 * are empty and the SOP class UID is the last literal it tests: 0 gives EMISS, 1 TRANS, 2 CTAC
	 * and any other value SSAVE.
	 */
	boolean iV_scan_type;
	boolean iC_scan_type;

	int smart_scan_flag;
	boolean iV_smart_scan_flag;
	boolean iC_smart_scan_flag;

	String rpStartDT;
	/**
	 * String from (0009,103B); characters 8–13 of the cleaned value are the injection time of day,
	 * e.g. "091000" gives 9*3600 + 10*60 = 33000 s. When present and not blank, it and
	 * scan_time_date are preferred over the series-time fallback for AinjectionDelta.
	 */
	boolean iV_rpStartDT;
	boolean iC_rpStartDT;

	String ASpecialReconAlgorithm;
	boolean iV_ASpecialReconAlgorithm;
	boolean iC_ASpecialReconAlgorithm;

	/**
	 * Colum dot cosine S (supero-inferior direction patient system)
	 */
	double dir_cos_col_S;
	boolean iV_dir_cos_col_S;
	boolean iC_dir_cos_col_S;

	/**
	 * Colum dot cosine P (anterior-posterior direction patient system)
	 */
	double dir_cos_col_P;
	boolean iV_dir_cos_col_P;
	boolean iC_dir_cos_col_P;

	double temp_resolution;
	boolean iV_temp_resolution;
	boolean iC_temp_resolution;

	/**
	 * Colum dot cosine L (left-right direction patient system)
	 */
	double dir_cos_col_L;
	boolean iV_dir_cos_col_L;
	boolean iC_dir_cos_col_L;

	String cardiac_recon;
	/**
	 * Two-character code from (0045,1030): "01" gives SSEG, "02" SST and "03" SSB followed by the
	 * sector count; any other code gives an empty cardiacRecon.
	 */
	boolean iV_cardiac_recon;
	boolean iC_cardiac_recon;

	int imageIndex;
	/**
	 * Integer image index from (0054,1330); AimIndex holds it as float text and AIIndex divides it
	 * by the slice count.
	 */
	boolean iV_imageIndex;
	boolean iC_imageIndex;

	int azimuth;
	boolean iV_azimuth;
	boolean iC_azimuth;

	String AHeartRate;
	boolean iV_AHeartRate;
	boolean iC_AHeartRate;

	int AinjectionDelta_mm;
	/**
	 * Whole minutes of the uptake time left after the hours, by integer division by 60, e.g. 330 /
	 * 60 = 5.
	 */
	boolean iV_AinjectionDelta_mm;
	boolean iC_AinjectionDelta_mm;

	String ASmartMamp;
	boolean iV_ASmartMamp;
	boolean iC_ASmartMamp;

	String NE7;
	/**
	 * Text of segment ApLocation(7, 1, 0); it repeats cardiacRecon, so it is empty for images
	 * without a recognised cardiac code.
	 */
	boolean iV_NE7;
	boolean iC_NE7;

	int ViewCompression;
	boolean iV_ViewCompression;
	boolean iC_ViewCompression;

	String NE1;
	/**
	 * Accession text of segment ApLocation(1, 1, 0): "Acc Num:" followed by RequisitionNum, or ""
	 * when that is blank.
	 */
	boolean iV_NE1;
	boolean iC_NE1;

	int np_IBOCorr;
	boolean iV_np_IBOCorr;
	boolean iC_np_IBOCorr;

	double windowMin = -50.0;
	/**
	 * Lower display limit, -50.0 until varwindowMin assigns one. AWindowMin prints it with a
	 * number of decimals chosen from windowMax, not from windowMin itself.
	 */
	boolean iV_windowMin;
	boolean iC_windowMin;

	String AWindowMin;
	/**
	 * Window minimum text at ApLocation(0, 5, 0), part 0 of the slot it shares with AWindowMax;
	 * both have priority 10, the highest used in initLayout.
	 */
	boolean iV_AWindowMin;
	boolean iC_AWindowMin;

	String patname;
	/**
	 * Raw patient name from (0010,0010), re-read on every build(); patientName and the components
	 * are recomputed from it only after their flags are cleared.
	 */
	boolean iV_patname;
	boolean iC_patname;

	String avgHeartRate;
	boolean iV_avgHeartRate;
	boolean iC_avgHeartRate;

	int ImageHeight;
	/**
	 * Copy of imageHeight; the corner calculations use this copy while dfovFloat multiplies the
	 * raw imageHeight.
	 */
	boolean iV_ImageHeight;
	boolean iC_ImageHeight;

	int smart_mamp;
	boolean iV_smart_mamp;
	boolean iC_smart_mamp;

	String cardiacRecon;
	/**
	 * Cardiac reconstruction label such as "SSB4"; when it is not blank AHeartRate shows the
	 * average heart rate instead of the compression and filter text.
	 */
	boolean iV_cardiacRecon;
	boolean iC_cardiacRecon;

	String ATracer;
	/**
	 * Tracer text at ApLocation(-6, 5, 0): the first three characters of the cleaned (0009,1036)
	 * value.
	 */
	boolean iV_ATracer;
	boolean iC_ATracer;

	String AinjectionDelta_final;
	/**
	 * Uptake time as hh:mm:ss text, each part padded to two digits; shown by ATimeFromInject only
	 * when AinjectionDelta is positive.
	 */
	boolean iV_AinjectionDelta_final;
	boolean iC_AinjectionDelta_final;

	String APitch;
	boolean iV_APitch;
	boolean iC_APitch;

	String im_no;
	/**
	 * Image number string from (0020,0013), used in AIm after cleaning.
	 */
	boolean iV_im_no;
	boolean iC_im_no;

	String Aaxial_acceptance;
	/**
	 * Scan type label from (0009,1025): "3D", "CTC" or "2D" for values 0 to 6, "" otherwise.
	 */
	boolean iV_Aaxial_acceptance;
	boolean iC_Aaxial_acceptance;

	String AIm;
	/**
	 * Image number text "Im: " plus the cleaned (0020,0013) value plus Contrast, e.g. "Im: 12+C"
	 * when the contrast route is IV.
	 */
	boolean iV_AIm;
	boolean iC_AIm;

	double zoomFactor = 1.0;
	/**
	 * Display magnification, 1.0 until varzoomFactor sets it. AzoomFactor shows "MF:" only outside
	 * the open band 0.95 to 1.05, so the default shows nothing.
	 */
	boolean iV_zoomFactor;
	boolean iC_zoomFactor;

	double npPitchRatioFloat;
	boolean iV_npPitchRatioFloat;
	boolean iC_npPitchRatioFloat;

	/**
	 * unit of Area
	 */
	String AreaUnit;
	boolean iV_AreaUnit;
	boolean iC_AreaUnit;

	int Ahr;
	/**
	 * Whole hours of the duration, the floor of ADurhr; 3725 s gives 1.
	 */
	boolean iV_Ahr;
	boolean iC_Ahr;

	String Ahranno;
	/**
	 * Hours followed by a colon, only when Ahr is at least 1, so durations under an hour print as
	 * minutes and seconds only.
	 */
	boolean iV_Ahranno;
	boolean iC_Ahranno;

	String npHelicalPitch;
	boolean iV_npHelicalPitch;
	boolean iC_npHelicalPitch;

	String sct_start_ras;
	boolean iV_sct_start_ras;
	boolean iC_sct_start_ras;

	/**
	 * mode of scan
	 */
	String scanOpMode;
	boolean iV_scanOpMode;
	boolean iC_scanOpMode;

	double ADurhr;
	/**
	 * Duration in hours as a double, ADurSec / 3600.0, e.g. 3725 s gives about 1.03.
	 */
	boolean iV_ADurhr;
	boolean iC_ADurhr;

	String ex_no;
	/**
	 * Exam number string from (0020,0010); used in AEx and, when the patient name is blank,
	 * appended to "no_name_".
	 */
	boolean iV_ex_no;
	boolean iC_ex_no;

	String pt_type_2v;
	/**
	 * Value 1 of the PET series type element, cleaned; "REPROJECTION" here overrides every
	 * serieType and gives se_typVar 58.
	 */
	boolean iV_pt_type_2v;
	boolean iC_pt_type_2v;

	String SliceOrientation;
	/**
	 * Plane label from the slice normal: "Sag " when the R component exceeds 0.996, "Cor " for A,
	 * "Ax" for S, else "O".
	 */
	boolean iV_SliceOrientation;
	boolean iC_SliceOrientation;

	String stationName;
	/**
	 * Station name from (0008,1010); AStationName shows it only when present, else "".
	 */
	boolean iV_stationName;
	boolean iC_stationName;

	/**
	 * recon_mode
	 */
	int reconMode;
	boolean iV_reconMode;
	boolean iC_reconMode;

	String se_no;
	/**
	 * Series number string from (0020,0011), shown in ASe after "Se: ".
	 */
	boolean iV_se_no;
	boolean iC_se_no;

	String ASuffixName;
	/**
	 * Component 4 of the caret-separated patient name, placed last in ALongPatientName.
	 */
	boolean iV_ASuffixName;
	boolean iC_ASuffixName;

	/**
	 * patient position: Head first, feet first
	 */
	String Pat_position;
	boolean iV_Pat_position;
	boolean iC_Pat_position;

	String AccessionNumber;
	/**
	 * Accession number from (0008,0050); RequisitionNum is its cleaned form and NE1 shows it.
	 */
	boolean iV_AccessionNumber;
	boolean iC_AccessionNumber;

	String sct_start;
	boolean iV_sct_start;
	boolean iC_sct_start;

	int rottyp;
	boolean iV_rottyp;
	boolean iC_rottyp;

	String ReconMode;
	boolean iV_ReconMode;
	boolean iC_ReconMode;

	String patweight;
	boolean iV_patweight;
	boolean iC_patweight;

	String ct_retro;
	boolean iV_ct_retro;
	boolean iC_ct_retro;

	int imageHeight;
	/**
	 * Rows from (0028,0010), read on every build(); ImageHeight takes a copy only while its flag
	 * is clear, while dfovFloat multiplies this raw value.
	 */
	boolean iV_imageHeight;
	boolean iC_imageHeight;

	String npProsImgFilter;
	boolean iV_npProsImgFilter;
	boolean iC_npProsImgFilter;

	int GEMS_rcvgain2;
	/**
	 * Integer from (0009,108B); values 0 to 4 select FBP, RP, OSEM, FFBP or FWLS for AreconAlg,
	 * and any other or missing value hands the choice to preconAlg.
	 */
	boolean iV_GEMS_rcvgain2;
	boolean iC_GEMS_rcvgain2;

	int axial_acceptance;
	/**
	 * Integer from (0009,1025); 2 and 6 map to "3D", 4 to "CTC", the rest of 0 to 6 to "2D".
	 */
	boolean iV_axial_acceptance;
	boolean iC_axial_acceptance;

	int se_date;
	boolean iV_se_date;
	boolean iC_se_date;

	int np_motionCorr;
	boolean iV_np_motionCorr;
	boolean iC_np_motionCorr;

	String pt_type_1v;
	/**
	 * Value 0 of the PET series type element, cleaned; ORIGINAL\PRIMARY images with an empty third
	 * image type value use its first 8 characters as serieType, e.g. "DYNAMIC".
	 */
	boolean iV_pt_type_1v;
	boolean iC_pt_type_1v;

	double Asstart_time_sec_intermediate_ss;
	/**
	 * Seconds within the minute of the frame reference time, in the SS digits of the packed HHMMSS
	 * number passed to timeFormat.
	 */
	boolean iV_Asstart_time_sec_intermediate_ss;
	boolean iC_Asstart_time_sec_intermediate_ss;

	/**
	 * reconstruction algorithm that was used to reconstruct the image
	 */
	String reconAlg;
	boolean iV_reconAlg;
	boolean iC_reconAlg;

	int scan_time_date_time_mm;
	/**
	 * Minutes of the scan time taken with toInt from characters 2–3 of scan_time_date_time.
	 */
	boolean iV_scan_time_date_time_mm;
	boolean iC_scan_time_date_time_mm;

	String page_n;
	/**
	 * Age unit shown after the number: " " for years, otherwise the unit text itself, e.g. "M".
	 */
	boolean iV_page_n;
	boolean iC_page_n;

	double brhc_s;
	/**
	 * Bottom-right corner S coordinate: urhc_s plus the column length pixelSizeY * ImageHeight
	 * times the third column cosine.
	 */
	boolean iV_brhc_s;
	boolean iC_brhc_s;

	double brhc_r;
	boolean iV_brhc_r;
	boolean iC_brhc_r;

	int noiseIndex;
	boolean iV_noiseIndex;
	boolean iC_noiseIndex;

	String trigger_time;
	/**
	 * Trigger time string from (0018,1060), turned into AtrigTime.
	 */
	boolean iV_trigger_time;
	boolean iC_trigger_time;

	String units;
	/**
	 * Units code from (0054,1001); cl_units holds its cleaned form.
	 */
	boolean iV_units;
	boolean iC_units;

	int Ami;
	/**
	 * Minutes within the hour of the duration: floor(ADurMin) minus 60 times Ahr, e.g. 62 - 60 =
	 * 2.
	 */
	boolean iV_Ami;
	boolean iC_Ami;

	String I18n_propcnts;
	/**
	 * Unit label for "PROPCNTS"; like the other fixed unit strings it is assigned once per reset
	 * and clears iC_Aunits when it is.
	 */
	boolean iV_I18n_propcnts;
	boolean iC_I18n_propcnts;

	String I18n_propcps;
	boolean iV_I18n_propcps;
	boolean iC_I18n_propcps;

	int im_datetime;
	boolean iV_im_datetime;
	boolean iC_im_datetime;

	String ACurrent;
	boolean iV_ACurrent;
	boolean iC_ACurrent;

	String npProsImageFilter;
	/**
	 * Value 0 of (0043,1064), cleaned; the first part of npProsImgFilter.
	 */
	boolean iV_npProsImageFilter;
	boolean iC_npProsImageFilter;

	/**
	 * hospital name
	 */
	String AHospName;
	/**
	 * Cleaned hospital name shown at ApLocation(0, 1, 0).
	 */
	boolean iV_AHospName;
	boolean iC_AHospName;

	int scanopmode;
	boolean iV_scanopmode;
	boolean iC_scanopmode;

	String I18n_counts;
	boolean iV_I18n_counts;
	boolean iC_I18n_counts;

	String I18n_nounts;
	boolean iV_I18n_nounts;
	boolean iC_I18n_nounts;

	String diagrad;
	boolean iV_diagrad;
	boolean iC_diagrad;

	double brhc_a;
	boolean iV_brhc_a;
	boolean iC_brhc_a;

	String AConvolutionKernel;
	boolean iV_AConvolutionKernel;
	boolean iC_AConvolutionKernel;

	int im_time;
	boolean iV_im_time;
	boolean iC_im_time;

	String g45_manufid;
	boolean iV_g45_manufid;
	boolean iC_g45_manufid;

	String shortReconAlg;
	boolean iV_shortReconAlg;
	boolean iC_shortReconAlg;

	String current;
	boolean iV_current;
	boolean iC_current;

	double tempResolution;
	boolean iV_tempResolution;
	boolean iC_tempResolution;

	int imageWidth;
	/**
	 * Columns from (0028,0011); ImageWidth copies it and AImageWidth prints it.
	 */
	boolean iV_imageWidth;
	boolean iC_imageWidth;

	int thin_thick;
	boolean iV_thin_thick;
	boolean iC_thin_thick;

	boolean NpFluoroImage;
	/**
	 * True when (0009,101A) is present and se_typVar is 40 (CTINT); notNpFluoroImage, its
	 * negation, hides the slice location and the S report cursor.
	 */
	boolean iV_NpFluoroImage;
	boolean iC_NpFluoroImage;

	int GEMS_obplane;
	/**
	 * Set only through varGEMS_obplane, which clears no display flag.
	 */
	boolean iV_GEMS_obplane;
	boolean iC_GEMS_obplane;

	boolean isGEMS_obplaneDefined;
	boolean iV_isGEMS_obplaneDefined;
	boolean iC_isGEMS_obplaneDefined;

	String rasWest = " ";
	/**
	 * Orientation text for the left edge, a single space until varrasWest assigns one; ArasW
	 * copies it unchanged.
	 */
	boolean iV_rasWest;
	boolean iC_rasWest;

	String rasSouth = " ";
	/**
	 * Orientation text for the bottom edge, a single space until varrasSouth assigns one; ArasS
	 * copies it unchanged.
	 */
	boolean iV_rasSouth;
	boolean iC_rasSouth;

	String rasEast = " ";
	/**
	 * Orientation text for the right edge, a single space until varrasEast assigns one; ArasE
	 * copies it unchanged.
	 */
	boolean iV_rasEast;
	boolean iC_rasEast;

	String rasNorth = " ";
	/**
	 * Orientation text for the top edge, a single space until varrasNorth assigns one; ArasN
	 * copies it unchanged.
	 */
	boolean iV_rasNorth;
	boolean iC_rasNorth;

	/**
	 * defines actual language
	 */
	String lang = "en_US";
	/**
	 * Locale key used to read the I18n_month tables, "en_US" by default. The keys those tables
	 * hold are strings such as "de", "fr" or "pt_BR"; varlang changes it and clears the month
	 * flag.
	 */
	boolean iV_lang;
	boolean iC_lang;

	boolean GEMSA_CT_Single;
	/**
	 * True when the cleaned ModelName equals one of five fixed names; together with GEMSA_CT_Dual
	 * it decides GEMSA_CT_Model.
	 */
	boolean iV_GEMSA_CT_Single;
	boolean iC_GEMSA_CT_Single;

	String I18n_mlming;
	boolean iV_I18n_mlming;
	boolean iC_I18n_mlming;

	String loc;
	/**
	 * Slice location string from (0020,1041); it is the slice position for every series type
	 * except 4, 21 and 22, which compute it from the image corners.
	 */
	boolean iV_loc;
	boolean iC_loc;

	String I18n_generated;
	boolean iV_I18n_generated;
	boolean iC_I18n_generated;

	String ASe;
	/**
	 * Series text at ApLocation(2, 3, 0), e.g. "Se: 3 EMISS".
	 */
	boolean iV_ASe;
	boolean iC_ASe;

	String scan_pitch_ratio;
	boolean iV_scan_pitch_ratio;
	boolean iC_scan_pitch_ratio;

	String p_bdate;
	/**
	 * Day of birth as text, characters 6–7 of birthDate.
	 */
	boolean iV_p_bdate;
	boolean iC_p_bdate;

	String AimIndex;
	boolean iV_AimIndex;
	boolean iC_AimIndex;

	String ASeriesDescription;
	/**
	 * Cleaned series description at ApLocation(-2, 5, 0).
	 */
	boolean iV_ASeriesDescription;
	boolean iC_ASeriesDescription;

	boolean notProcessedImage;
	boolean iV_notProcessedImage;
	boolean iC_notProcessedImage;

	boolean GEMSA_CT_Model;
	boolean iV_GEMSA_CT_Model;
	boolean iC_GEMSA_CT_Model;

	boolean ProcessedImage;
	boolean iV_ProcessedImage;
	boolean iC_ProcessedImage;

	boolean notCombImage;
	boolean iV_notCombImage;
	boolean iC_notCombImage;

	boolean CombinedImage;
	/**
	 * True when (0009,101A) is present and se_typVar is 21 (COMB); drives GEMScombined and
	 * notCombinedImage.
	 */
	boolean iV_CombinedImage;
	boolean iC_CombinedImage;

	boolean GEMScombined;
	boolean iV_GEMScombined;
	boolean iC_GEMScombined;

	boolean areDimsDefined;
	boolean iV_areDimsDefined;
	boolean iC_areDimsDefined;

	String stretchDescription = "   ";
	/**
	 * Gray-scale stretch text appended after " GSE:" in AviewFilterType; it starts as three
	 * spaces.
	 */
	boolean iV_stretchDescription;
	boolean iC_stretchDescription;

// Annotation values for PET images, each paired with its iV_ and iC_ flags,
// followed by the localized string tables.

    boolean     iV_RequisitionNum,
            iC_RequisitionNum;
    /**
     * Cleaned copy of AccessionNumber; recomputing it forces NE1 to be rebuilt in the same pass.
     */
    String      RequisitionNum;
    boolean     iV_roiResult99,
            iC_roiResult99;
    String      roiResult99 = "";
    boolean     iV_I18n_cps,
            iC_I18n_cps;
    /**
     * Unit label for "CPS", set to a fixed string in build().
     */
    String      I18n_cps;
    boolean     iV_I18n_cm_sqd,
            iC_I18n_cm_sqd;
    /**
     * Unit label for "CM2", read from the "cm" entry of symbol.
     */
    String      I18n_cm_sqd;
    boolean     iV_roiResult98,
            iC_roiResult98;
    String      roiResult98 = "";
    boolean     iV_roiResult97,
            iC_roiResult97;
    String      roiResult97 = "";
    boolean     iV_roiResult96,
            iC_roiResult96;
    String      roiResult96 = "";
    boolean     iV_ASlThick,
            iC_ASlThick;
    String      ASlThick;
    boolean     iV_se_desc,
            iC_se_desc;
    String      se_desc;
    boolean     iV_delayed_events,
            iC_delayed_events;
    /**
     * String from (0054,1100); its cleaned value SING, DLYD, RTSUB or NONE selects the Randoms
     * text.
     */
    String      delayed_events;
    boolean     iV_se_time_time_hh,
            iC_se_time_time_hh;
    /**
     * Hours of the series time, parsed as a float from characters 0–1 of se_time_time.
     */
    double      se_time_time_hh;
    boolean     iV_ClipPatientName,
            iC_ClipPatientName;
    /**
     * Maximum shown name length, 24 by default. A long name of more than 25 characters is cut to
     * its first 24 and marked with "*"; varClipPatientName changes it.
     */
    int         ClipPatientName = 24;
    boolean     iV_dir_cos_row_S,
            iC_dir_cos_row_S;
    double      dir_cos_row_S;
    boolean     iV_tmp_gantilt,
            iC_tmp_gantilt;
    double      tmp_gantilt;
    boolean     iV_dir_cos_row_P,
            iC_dir_cos_row_P;
    double      dir_cos_row_P;
    boolean     iV_slicenormal_s,
            iC_slicenormal_s;
    /**
     * Absolute S component of the slice normal, from row and column cosines; above 0.996 it makes
     * the slice "Ax".
     */
    double      slicenormal_s;
    boolean     iV_dir_cos_row_L,
            iC_dir_cos_row_L;
    double      dir_cos_row_L;
    boolean     iV_slicenormal_r,
            iC_slicenormal_r;
    double      slicenormal_r;
    boolean     iV_patientName,
            iC_patientName;
    /**
     * Raw (0010,0010) value kept as is when its cleaned form is not empty, else the cleaned form.
     * Recomputing it clears the flags of every name component, so they are split again in the same
     * pass.
     */
    String      patientName;
    boolean     iV_rpStartDT_time,
            iC_rpStartDT_time;
    String      rpStartDT_time;
    boolean     iV_rpStartDT_time_mm,
            iC_rpStartDT_time_mm;
    int         rpStartDT_time_mm;
    boolean     iV_rpStartDT_time_total_time_sec,
            iC_rpStartDT_time_total_time_sec;
    /**
     * Injection time of day in seconds from rpStartDT_time; subtracted from the scan time to get
     * AinjectionDelta.
     */
    int         rpStartDT_time_total_time_sec;
    boolean     iV_iboneflag,
            iC_iboneflag;
    int         iboneflag;
    boolean     iV_reconmode,
            iC_reconmode;
    int         reconmode;

    boolean     iV_slicenormal_a,
            iC_slicenormal_a;
    /**
     * Absolute A component of the slice normal.
     */
    double      slicenormal_a;
    boolean     iV_AScanOptions,
            iC_AScanOptions;
    String      AScanOptions;
    boolean     iV_scan_time_date_time,
            iC_scan_time_date_time;
    /**
     * Six characters from index 8 of the cleaned scan_time_date, handled as HHMMSS.
     */
    String      scan_time_date_time;
    boolean     iV_iflag,
            iC_iflag;
    String      iflag;
    boolean     iV_nonCOMBimage,
            iC_nonCOMBimage;
    boolean     nonCOMBimage;
    boolean     iV_AAge,
            iC_AAge;
    /**
     * Age text at ApLocation(3, 1, 1), between ASex and AShortPatID.
     */
    String      AAge;
    boolean     iV_convolutionKernel,
            iC_convolutionKernel;
    String      convolutionKernel;
    boolean     iV_sop_class_uid,
            iC_sop_class_uid;
    /**
     * SOP class UID from (0008,0016); the serieType tree compares it with fixed UID literals.
     */
    String      sop_class_uid;
    boolean     iV_AzoomFactor,
            iC_AzoomFactor;
    /**
     * Zoom text at ApLocation(8, 1, 0), e.g. "MF:2.0".
     */
    String      AzoomFactor;
    boolean     iV_ModelName,
            iC_ModelName;
    /**
     * Model name from (0008,1090). AManufacturer shows it followed by "; ", and exact matches of
     * its cleaned form decide GEMSA_CT_Single and GEMSA_CT_Dual.
     */
    String      ModelName;
    boolean     iV_AinjectionDelta_hh,
            iC_AinjectionDelta_hh;
    /**
     * Whole hours of the uptake time, truncated toward zero by the int cast.
     */
    int         AinjectionDelta_hh;
    boolean     iV_AEx,
            iC_AEx;
    /**
     * Exam text at ApLocation(1, 3, 0): "Ex: " plus the cleaned exam number.
     */
    String      AEx;
    boolean     iV_norm_S,
            iC_norm_S;
    double      norm_S;
    boolean     iV_norm_R,
            iC_norm_R;
    double      norm_R;
    boolean     iV_AinjectionDelta,
            iC_AinjectionDelta;
    /**
     * Seconds between injection and scan time of day; negative values print a blank, 0 prints
     * 00:00:00, and a sentinel value marks the unknown case.
     */
    double      AinjectionDelta;
    boolean     iV_I18n_mlminml,
            iC_I18n_mlminml;
    String      I18n_mlminml;
    boolean     iV_GEMSA_CT_Dual,
            iC_GEMSA_CT_Dual;
    boolean     GEMSA_CT_Dual;
    boolean     iV_I18n_percent,
            iC_I18n_percent;
    String      I18n_percent;
    boolean     iV_conv_alg,
            iC_conv_alg;
    String      conv_alg;
    boolean     iV_norm_A,
            iC_norm_A;
    double      norm_A;
    boolean     iV_Asecanno,
            iC_Asecanno;
    String      Asecanno;
    boolean     iV_ct_type_4v,
            iC_ct_type_4v;
    String      ct_type_4v;
    boolean     iV_AImageWidth,
            iC_AImageWidth;
    /**
     * Image width as text when ImageWidth is 0 or more.
     */
    String      AImageWidth;
    boolean     iV_rPeakDelay,
            iC_rPeakDelay;
    String      rPeakDelay;
    boolean     iV_Tracer,
            iC_Tracer;
    /**
     * Tracer name from (0009,1036); ATracer keeps its first three cleaned characters.
     */
    String      Tracer;
    boolean     iV_Gantry_tilt_ras,
            iC_Gantry_tilt_ras;
    String      Gantry_tilt_ras;
    boolean     iV_CompressMode,
            iC_CompressMode;
    /**
     * Compression marker: "", "*" or "**" depending on ViewCompression.
     */
    String      CompressMode;
    boolean     iV_refphy,
            iC_refphy;
    String      refphy;
    boolean     iV_I18n_gml,
            iC_I18n_gml;
    String      I18n_gml;
    boolean     iV_Asstart_time_sec,
            iC_Asstart_time_sec;
    /**
     * Frame reference time in seconds as text, the image time divided by 1000.0.
     */
    String      Asstart_time_sec;
    boolean     iV_combImage,
            iC_combImage;
    boolean     combImage;
    boolean     iV_slicenormal_axis,
            iC_slicenormal_axis;
    /**
     * Index of the largest slice normal component; 0, 1 and 2 pick R/L, A/P and S/I letters for
     * ASliceLocation.
     */
    int         slicenormal_axis;
    boolean     iV_PatEntry,
            iC_PatEntry;
    String      PatEntry;
    boolean     iV_I18n_other,
            iC_I18n_other;
    String      I18n_other;
    boolean     iV_segnum,
            iC_segnum;
    int         segnum;
    boolean     iV_slthick,
            iC_slthick;
    String      slthick;
    boolean     iV_windowMax,
            iC_windowMax;
    /**
     * Upper display limit, 50 until varwindowMax sets it. For BQML units its size picks the
     * decimals of both window strings, e.g. 25.3 gives two decimals.
     */
    double      windowMax = 50;
    boolean     iV_rpStart_time_ss,
            iC_rpStart_time_ss;
    double      rpStart_time_ss;
    boolean     iV_AcurrentFL,
            iC_AcurrentFL;
    /**
     * Flip text at ApLocation(9, 1, 0), e.g. "Fl:LR".
     */
    String      AcurrentFL;
    boolean     iV_contrast_route,
            iC_contrast_route;
    /**
     * Contrast route from (0018,1040), mapped to Contrast.
     */
    String      contrast_route;
    boolean     iV_ct_type_3v,
            iC_ct_type_3v;
    String      ct_type_3v;
    boolean     iV_AIndex,
            iC_AIndex;
    String      AIndex;
    boolean     iV_sct_end_ras,
            iC_sct_end_ras;
    String      sct_end_ras;
    boolean     iV_ASFOV,
        			iC_ASFOV;
    String       			ASFOV;
    boolean     iV_pixelSizeY,
            iC_pixelSizeY;
    /**
     * Row spacing: value 0 of (0028,0030) for ordinary images, or value 2 of deriveDescr for a
     * recognised combined image, else 0. Multiplied by ImageHeight it spans the column direction
     * and gives dfovFloat.
     */
    double      pixelSizeY;
    boolean     iV_AFramebin,
            iC_AFramebin;
    /**
     * Frame or bin text at ApLocation(-1, 5, 0), shown only for series types 56 and 57.
     */
    String      AFramebin;
    boolean     iV_weight,
            iC_weight;
    double      weight;
    boolean     iV_pixelSizeX,
            iC_pixelSizeX;
    /**
     * Column spacing: value 1 of (0028,0030), or value 1 of deriveDescr for a recognised combined
     * image; multiplied by ImageWidth it spans the row direction.
     */
    double      pixelSizeX;
    boolean     iV_Contrast,
            iC_Contrast;
    /**
     * Contrast suffix: "+C" for "IV" or "Oral & IV", a single space for "Oral", else "".
     */
    String      Contrast;
    boolean     iV_ATimeFromInject,
            iC_ATimeFromInject;
    /**
     * Uptake time text at ApLocation(-1, 7, 0), e.g. "Uptake time: 01:05:30".
     */
    String      ATimeFromInject;
    boolean     iV_se_typ,
            iC_se_typ;
    /**
     * Integer from (0009,101A); only its presence is tested: iV_se_typ gates CombinedImage,
     * combImage, NpFluoroImage and the four report cursor strings.
     */
    int         se_typ ;
    boolean     iV_AMiddleName,
            iC_AMiddleName;
    String      AMiddleName;
    boolean     iV_notNpFluoroImage,
            iC_notNpFluoroImage;
    /**
     * Negation of NpFluoroImage; ASliceLocation and ArepPixS require it true.
     */
    boolean     notNpFluoroImage ;
    boolean     iV_pat_entry,
            iC_pat_entry ;
    int         pat_entry ;
    boolean     iV_SegmentAnnotation,
            iC_SegmentAnnotation ;
    String      SegmentAnnotation ;
    boolean     iV_ct_type_2v,
            iC_ct_type_2v;
    String      ct_type_2v ;
    boolean     iV_ALongPatientName,
            iC_ALongPatientName;
    /**
     * Full display name assembled from the name components before clipping to ClipPatientName.
     */
    String      ALongPatientName;
    boolean     iV_ulhc_s,
            iC_ulhc_s;
    /**
     * Top-left corner S coordinate, value 2 of ULHC without negation.
     */
    double      ulhc_s ;
    boolean     iV_ulhc_r,
            iC_ulhc_r ;
    double      ulhc_r ;
    boolean     iV_I18n_cm2ml,
            iC_I18n_cm2ml ;
    /**
     * Unit label for "CM2ML", read from the "cm" entry of symbol1.
     */
    String      I18n_cm2ml ;
    boolean     iV_sfovFloat,
            iC_sfovFloat ;
    double      sfovFloat ;
    boolean     iV_AWindowMax,
            iC_AWindowMax;
    /**
     * Window maximum text at ApLocation(0, 5, 1), followed by Aunits.
     */
    String      AWindowMax;
    boolean     iV_MonthOfBirth,
            iC_MonthOfBirth;
    /**
     * Localized month name for the birth date, e.g. " Mar" for en_US.
     */
    String      MonthOfBirth;
    boolean     iV_AzimuthDegree,
            iC_AzimuthDegree;
    int         AzimuthDegree;
    boolean     iV_scan_time_date_time_hh,
            iC_scan_time_date_time_hh;
    /**
     * Hours of the scan time taken with toInt from characters 0–1 of scan_time_date_time.
     */
    int         scan_time_date_time_hh ;
    boolean     iV_anref,
            iC_anref;
    /**
     * Anatomical reference from (0020,1040).
     */
    String      anref;
    boolean     iV_delta_start_time,
            iC_delta_start_time;
    String      delta_start_time ;
    boolean     iV_ulhc_a,
            iC_ulhc_a;
    /**
     * Top-left corner A coordinate, the negated value 1 of ULHC.
     */
    double      ulhc_a ;
    boolean     iV_ct_plane,
            iC_ct_plane;
    String      ct_plane ;
    boolean     iV_perisflag,
            iC_perisflag ;
    int         perisflag ;

    boolean     iV_AKvolt,
            iC_AKvolt;
    /**
     * Tube voltage text at ApLocation(-7, 5, 0), e.g. "kV 120".
     */
    String      AKvolt;
    boolean     iV_se_typVar,
            iC_se_typVar;
    /**
     * Numeric series type from serieType, e.g. PROSP 1, SSAVE 5, COMB 21, EMISS 51, DYNAMIC 56,
     * GATED 57, and 58 for any REPROJECTION; 0 when nothing matches. Its flag clears those of
     * every segment gated on series type.
     */
    int         se_typVar ;
    boolean     iV_ct_type_1v,
            iC_ct_type_1v;
    /**
     * Value 0 of the image type, cleaned, e.g. "ORIGINAL" or "DERIVED".
     */
    String      ct_type_1v ;
    boolean     iV_reportPixel_V,
            iC_reportPixel_V;
    /**
     * Report cursor value text, a single space until varreportPixel_V sets it; shown through
     * ArepPixV.
     */
    String      reportPixel_V = " ";
    boolean     iV_reportPixel_S,
            iC_reportPixel_S;
    String      reportPixel_S = " ";
    boolean     iV_reportPixel_R,
            iC_reportPixel_R;
    String      reportPixel_R = " ";
    boolean     iV_num_detector_macro_rows,
            iC_num_detector_macro_rows ;
    int         num_detector_macro_rows ;
    boolean     iV_isOldscnpcngDefined,
            iC_isOldscnpcngDefined;
    boolean     isOldscnpcngDefined;
    boolean     iV_TableSpeed,
            iC_TableSpeed;
    double      TableSpeed;
    boolean     iV_cl_units,
            iC_cl_units;
    /**
     * Cleaned units code, "" when (0054,1001) is absent; it chooses Aunits and turns on the BQML
     * precision rules of both window strings.
     */
    String      cl_units;
    boolean     iV_PatPosition,
            iC_PatPosition;
    String      PatPosition;
    boolean     iV_Aunits,
            iC_Aunits;
    /**
     * Unit suffix appended to the window maximum, e.g. " kBq/ml ".
     */
    String      Aunits;
    boolean     iV_Ase,
            iC_Ase;
    /**
     * Seconds within the minute of the duration, e.g. 3725 - 3600 - 120 = 5.
     */
    int         Ase ;
    boolean     iV_Asstart_time_sec_intermediate_mm,
            iC_Asstart_time_sec_intermediate_mm;
    /**
     * Minutes of the frame reference time scaled by 100 into the MM digits of the packed HHMMSS
     * number.
     */
    double      Asstart_time_sec_intermediate_mm;
    boolean     iV_kvolt,
            iC_kvolt ;
    /**
     * Voltage string from (0018,0060); kvoltFloat parses it.
     */
    String      kvolt ;
    boolean     iV_currentOrientation,
            iC_currentOrientation ;
    /**
     * Orientation key such as "90" or "180F", three spaces until varcurrentOrientation sets it;
     * FlipPossibilities and RotatePossibilities are looked up with it.
     */
    String      currentOrientation =  "   " ;
    boolean     iV_rpStartDT_time_hh,
            iC_rpStartDT_time_hh ;
    /**
     * Hours of the injection time taken with toInt from characters 0–1 of rpStartDT_time.
     */
    int         rpStartDT_time_hh ;
    boolean     iV_currentFloat,
            iC_currentFloat ;
    double      currentFloat;
    boolean     iV_ex_time,
            iC_ex_time ;
    int         ex_time ;
    boolean     iV_reportPixel_A,
            iC_reportPixel_A;
    /**
     * Report cursor A/P text, a single space until varreportPixel_A sets it.
     */
    String      reportPixel_A = " ";
    boolean     iV_sct_end,
            iC_sct_end ;
    String      sct_end ;
    boolean     iV_notLocalizerType,
            iC_notLocalizerType ;
    /**
     * True unless the cleaned third image type value is LOCALIZER; its flag clears those of the
     * scan-parameter strings it gates.
     */
    boolean     notLocalizerType ;
    boolean     iV_rpStart,
            iC_rpStart ;
    /**
     * Injection start time string from (0018,1072), the fallback source for the uptake time.
     */
    String      rpStart ;
    boolean     iV_tablespeed,
            iC_tablespeed ;
    String      tablespeed ;
    boolean     iV_ImageWidth,
            iC_ImageWidth ;
    int         ImageWidth ;
    boolean     iV_patsex,
            iC_patsex;
    /**
     * Sex string from (0010,0040); Patsex keeps only "M" or "F".
     */
    String      patsex;
    boolean     iV_dfovFloat,
            iC_dfovFloat ;
    /**
     * Displayed field of view, pixelSizeY times the raw row count.
     */
    double      dfovFloat ;
    boolean     iV_kvoltFloat,
            iC_kvoltFloat ;
    /**
     * Voltage as a number, 0 when (0018,0060) is absent.
     */
    double      kvoltFloat ;
    boolean     iV_se_datetime,
            iC_se_datetime ;
    String      se_datetime ;
    boolean     iV_ctr_S,
            iC_ctr_S ;
    double      ctr_S ;
    boolean     iV_ctr_R,
            iC_ctr_R ;
    double      ctr_R ;
    boolean     iV_notCombinedImage,
            iC_notCombinedImage ;
    /**
     * Negation of CombinedImage; it selects pixel spacing over deriveDescr and gates
     * ASliceLocation.
     */
    boolean     notCombinedImage ;
    boolean     iV_I18n_stddev,
            iC_I18n_stddev ;
    /**
     * Unit label for "STDEV", fixed text set in build().
     */
    String      I18n_stddev ;
    boolean     iV_beamThickness,
            iC_beamThickness ;
    String      beamThickness ;
    boolean     iV_AAnatomicalRef,
            iC_AAnatomicalRef;
    /**
     * Anatomical reference text followed by one space at ApLocation(3, 3, 0).
     */
    String      AAnatomicalRef;
    boolean     iV_AviewFilterType,
            iC_AviewFilterType;
    /**
     * Filter text at ApLocation(11, 1, 0) combining the filter name and stretch description.
     */
    String      AviewFilterType;
    boolean     iV_ScanTimeOfDay,
            iC_ScanTimeOfDay;
    /**
     * Scan time text at ApLocation(6, 1, 0) in 12-hour or 24-hour form.
     */
    String      ScanTimeOfDay;
    boolean     iV_Gantry_tilt,
            iC_Gantry_tilt;
    double      Gantry_tilt;
    boolean     iV_ctr_A,
            iC_ctr_A ;
    double      ctr_A ;
    boolean     iV_sfov,
            iC_sfov ;
    String      sfov ;
    boolean     iV_ARandoms,
            iC_ARandoms;
    /**
     * Randoms text at ApLocation(-5, 5, 0), e.g. "Randoms :Singles".
     */
    String      ARandoms;
    boolean     iV_pixelSpacing,
            iC_pixelSpacing ;
    /**
     * Pixel spacing from (0028,0030); value 0 is used as pixelSizeY and value 1 as pixelSizeX.
     */
    String      pixelSpacing ;
    boolean     iV_scan_time_date,
            iC_scan_time_date ;
    /**
     * String from (0009,100D); characters 8–13 of its cleaned form are read as HHMMSS, so the
     * first eight are skipped.
     */
    String      scan_time_date ;
    boolean     iV_I18n_umolminml,
            iC_I18n_umolminml ;
    String      I18n_umolminml ;
    boolean     iV_dicomImageType,
            iC_dicomImageType ;
    /**
     * Image type from (0008,0008); split(dicomImageType, n) gives values 0 to 3 as ct_type_1v to
     * ct_type_4v.
     */
    String      dicomImageType ;
    boolean     iV_birth_date,
            iC_birth_date ;
    String      birth_date ;
    boolean     iV_AManufacturer,
            iC_AManufacturer ;
    /**
     * Model text with "; " appended at ApLocation(0, 3, 0), followed in the same slot by
     * AStationName.
     */
    String      AManufacturer ;
    boolean     iV_se_time_time,
            iC_se_time_time ;
    /**
     * Series time text, the raw se_time when present, else "".
     */
    String      se_time_time ;
    boolean     iV_np_automAMode,
            iC_np_automAMode ;
    String      np_automAMode ;
    boolean     iV_recon_sectors,
            iC_recon_sectors ;
    /**
     * String from (0049,100B); its first two characters, e.g. "04", select the digit appended to
     * SSB.
     */
    String      recon_sectors ;
    boolean     iV_sliceorientation,
            iC_sliceorientation ;
    /**
     * SliceOrientation for series type 4 only, a single space otherwise; appended after the slice
     * location value.
     */
    String      sliceorientation ;
    boolean     iV_isB_valueDefined,
            iC_isB_valueDefined ;
    boolean     isB_valueDefined ;
    boolean     iV_AfovVal,
            iC_AfovVal ;
    /**
     * Field of view text at ApLocation(6, 3, 0), e.g. "DFOV 49.9cm".
     */
    String      AfovVal ;
    boolean     iV_fovStrDefined,
            iC_fovStrDefined ;
    boolean     fovStrDefined ;
    boolean     iV_timedateFormat,
            iC_timedateFormat ;
    /**
     * Format selector, "1" by default. "1" and "4" order dates month-day-year, "2" and "5"
     * day-month-year, any other value year-month-day; "1", "2" and "3" also switch ScanTimeOfDay
     * to a 12-hour clock.
     */
    String      timedateFormat = "1" ;
    boolean     iV_Dur,
            iC_Dur ;
    /**
     * Duration in seconds from (0009,106D) as an integer.
     */
    int         Dur ;
    boolean     iV_I18n_bqml,
            iC_I18n_bqml ;
    /**
     * Unit label for "BQML", " kBq/ml ".
     */
    String      I18n_bqml ;
    boolean     iV_rpStart_time_mm,
            iC_rpStart_time_mm ;
    double      rpStart_time_mm ;
    boolean     iV_APatientName,
            iC_APatientName;
    /**
     * Clipped patient name at ApLocation(2, 1, 0).
     */
    String      APatientName;
    boolean     iV_AFamilyName,
            iC_AFamilyName;
    String      AFamilyName;
    boolean     iV_ASliceLocation,
            iC_ASliceLocation;
    /**
     * Slice location text at ApLocation(3, 3, 1), e.g. "S100.00 Ax".
     */
    String      ASliceLocation;
    boolean     iV_np_prosImgFilter,
            iC_np_prosImgFilter ;
    /**
     * Filter string from (0043,1064); values 0 and 1 become npProsImageFilter and npANRFilter.
     */
    String      np_prosImgFilter ;
    boolean     iV_AreconAlg,
            iC_AreconAlg;
    /**
     * Reconstruction algorithm text at ApLocation(7, 3, 0), e.g. "OSEM".
     */
    String      AreconAlg;
    boolean     iV_I18n_mlml,
            iC_I18n_mlml ;
    String      I18n_mlml ;
    boolean     iV_AGivenName,
            iC_AGivenName;
    /**
     * Component 1 of the caret-separated patient name.
     */
    String      AGivenName;
    boolean     iV_AShortPatID,
            iC_AShortPatID;
    /**
     * Patient ID with a leading space at ApLocation(3, 1, 2).
     */
    String      AShortPatID;
    boolean     iV_slthickFloat,
            iC_slthickFloat ;
    double      slthickFloat ;
    boolean     iV_slicelocation,
            iC_slicelocation ;
    /**
     * Slice position along the dominant axis in the signed RAS sense.
     */
    double      slicelocation ;
    boolean     iV_ex_datetime,
            iC_ex_datetime ;
    int         ex_datetime ;
    boolean     iV_npANRFilter,
            iC_npANRFilter ;
    /**
     * Value 1 of (0043,1064), cleaned; the second part of npProsImgFilter.
     */
    String      npANRFilter ;
    boolean     iV_cardiacSectors,
            iC_cardiacSectors ;
    /**
     * First two characters of the sector element, or "".
     */
    String      cardiacSectors ;
    boolean     iV_rpStart_time_total_time_sec,
            iC_rpStart_time_total_time_sec ;
    /**
     * Injection start in seconds from the three rpStart_time fields.
     */
    double      rpStart_time_total_time_sec ;
    boolean     iV_APETReconAlg,
            iC_APETReconAlg;
    String      APETReconAlg;
    boolean     iV_NpAdditionImage,
    			iC_NpAdditionImage; 
    boolean     NpAdditionImage; 
    boolean     iV_scan_options__0,
            iC_scan_options__0 ;
    int         scan_options__0 ;
    boolean     iV_scan_options,
            iC_scan_options ;
    int         scan_options ;
    boolean     iV_patid,
            iC_patid ;
    /**
     * Patient ID from (0010,0020); when not blank it adds a trailing space to AAge and fills
     * AShortPatID.
     */
    String      patid ;
    boolean     iV_diagradName,
            iC_diagradName ;
    String      diagradName ;
    boolean     iV_page,
            iC_page ;
    /**
     * Age shown in AAge, equal to age when positive and 0 otherwise; AAge and the space after the
     * sex letter appear only when it is above 0.
     */
    int         page ;
    boolean     iV_ex_date,
            iC_ex_date ;
    int         ex_date ;
    boolean     iV_helical_scan_mode,
            iC_helical_scan_mode ;
    String      helical_scan_mode ;
    boolean     iV_se_time_time_total_time_sec,
            iC_se_time_time_total_time_sec;
    /**
     * Series time in seconds from the three se_time_time fields.
     */
    double      se_time_time_total_time_sec;
    boolean     iV_currentFilterDescription,
            iC_currentFilterDescription ;
    /**
     * Filter name, three spaces until varcurrentFilterDescription sets it; shown after "FLT:"
     * unless it is blank or exactly "test".
     */
    String      currentFilterDescription = "   " ;
    boolean     iV_ADurSec,
            iC_ADurSec;
    /**
     * Duration seconds as a double copied from Dur.
     */
    double      ADurSec;
    boolean     iV_Asstart_time_sec_intermediate_hh,
            iC_Asstart_time_sec_intermediate_hh;
    /**
     * Whole hours of the frame reference time scaled by 10000 into the HH digits of the packed
     * number.
     */
    double      Asstart_time_sec_intermediate_hh;
    boolean     iV_Astart_time_sec,
            iC_Astart_time_sec;
    /**
     * Frame reference time as "HH:mm:ss", used in AFramebin.
     */
    String      Astart_time_sec;
    boolean     iV_exposureTimeFloat,
            iC_exposureTimeFloat ;
    double      exposureTimeFloat ;
    boolean     iV_AcurrentROT,
            iC_AcurrentROT;
    /**
     * Rotation text at ApLocation(10, 1, 0), e.g. "Ro:90".
     */
    String      AcurrentROT;
    boolean     iV_ARoiResult3,
            iC_ARoiResult3;
    /**
     * Third ROI text copied from roiResult3.
     */
    String      ARoiResult3;

    /**
     * These ApStringHash tables are filled with putValue in the constructor. Those keyed by locale
     * hold one label per locale key, while symbol1 and symbol hold only a "cm" key read by the
     * unit strings.
     */
    ApStringHash I18n_descriptionLabel    = new ApStringHash();
    ApStringHash I18n_tuningLabel           = new ApStringHash();
    ApStringHash I18n_tablePos               = new ApStringHash();
    ApStringHash I18n_planeLabel           = new ApStringHash();
    ApStringHash I18n_series0Label          = new ApStringHash();
    ApStringHash I18n_dataTypeLabel       = new ApStringHash();
    /**
     * Only the "cm" key is set; build() reads it for the CM2ML unit label.
     */
    ApStringHash symbol1                        = new ApStringHash();
    ApStringHash I18n_scanRangeLabel       = new ApStringHash();
    ApStringHash I18n_formatAbrv              = new ApStringHash();
    ApStringHash I18n_examinationsLabel   = new ApStringHash();
    ApStringHash I18n_feetFirst                 = new ApStringHash();
    ApStringHash I18n_thickSpaceAbrv     = new ApStringHash();
    ApStringHash I18n_seriesNumberAbrv    = new ApStringHash();
    /**
     * Maps each of the eight orientation keys to a three-character rotation label.
     */
    ApStringHash ROTAnnotTable                         = new ApStringHash();
    ApStringHash I18n_archiveLabel                  = new ApStringHash();
    ApStringHash I18n_oprtarrLabel                   = new ApStringHash();
    ApStringHash I18n_creationDateLabel         = new ApStringHash();
    ApStringHash I18n_operatorLabel                   = new ApStringHash();
    /**
     * Maps month numbers to English abbreviations; filled with both space-padded and zero-padded
     * keys.
     */
    ApStringHash MonthTable                                 = new ApStringHash();
    ApStringHash I18n_cinentLabel                     = new ApStringHash();
    ApStringHash I18n_azimuthLabel                    = new ApStringHash();
    ApStringHash I18n_examNumAbrv                 = new ApStringHash();
    ApStringHash I18n_positionLabel                     = new ApStringHash();
    ApStringHash I18n_imgsAbrv                           = new ApStringHash();
    ApStringHash I18n_series1Label                       = new ApStringHash();
    ApStringHash I18n_prescanOptsAbrv               = new ApStringHash();
    ApStringHash I18n_decLeft                                 = new ApStringHash();
    ApStringHash I18n_matrixLabel                         = new ApStringHash();
    /**
     * Maps power-of-two scan field of view codes to names.
     */
    ApStringHash SfovType                                     = new ApStringHash();
    ApStringHash I18n_reqnumLabel                     = new ApStringHash();

//
//		Subclass of ApStyle which represents a style for a PET patient
//		orientation. The description strings in the
//		descriptions list are those used to display
//		features of an annotation.
//


	
//	The number of values rows in the descriptions class array.
	private static int nbLocations=0;

// The description strings.
	private static String descriptions[][] = null ;
	

static {

	// Matches the 47 annotation keys 0x0000 to 0x002e registered in initLayout;
	// getNumberOfLocations reports it and each descriptions row has this many columns.
	nbLocations = 47;

	// Rows are language indices up to NBLANGS - 1, the same indices ApGroup.setI18n receives.
	// Index 10 is written below, so NBLANGS must exceed 10 or this static block throws
	// ArrayIndexOutOfBoundsException while the class loads.
	descriptions = new String[NBLANGS][nbLocations] ;	

	// Column 0 pairs with annotationKey 0x0000, the ArasE segment; each column index equals the
	// key of the segment it describes, and cells never assigned stay null.
	descriptions[0][0] = "RAS east";
	descriptions[2][0] = "est RAS";
	descriptions[1][0] = "RAS Este";
	descriptions[4][0] = "RAS Osten";
	descriptions[3][0] = "RAS est";
	descriptions[5][0] = "leste RAS";
	descriptions[10][0] = "RAS-восток";

	// Column 1 describes key 0x0001, AHospName.
	descriptions[0][1] = "hospital name";
	descriptions[2][1] = "nom de l'hÃ´pital";
	descriptions[1][1] = "hospital";
	descriptions[4][1] = "Krankenhausname";
	descriptions[3][1] = "Nome ospedale";
	descriptions[5][1] = "nome do hospital";
	descriptions[10][1] = "название медицинского учреждения";

	// Column 2 describes key 0x0002, the NE1 accession segment; row 1 gets no entry here and stays
	// null.
	descriptions[0][2] = "Accession number";
	descriptions[2][2] = "NumÃ©ro d'accÃ¨s";
	descriptions[4][2] = "Zugriffsnummer";
	descriptions[3][2] = "Codice di accesso";
	descriptions[6][2] = "Registreringsnummer";
	descriptions[10][2] = "Входящий номер";

	// Column 3 describes key 0x0003, APatientName.
	descriptions[0][3] = "patient name";
	descriptions[2][3] = "nom du patient";
	descriptions[1][3] = "nombre del paciente";
	descriptions[4][3] = "Patientenname";
	descriptions[3][3] = "Nome paziente";
	descriptions[5][3] = "nome do paciente";
	descriptions[10][3] = "имя пациента";

	// Columns 4 to 6 describe the three parts of the Patient_Id slot: ASex, AAge and AShortPatID.
	descriptions[0][4] = "patient sex";
	descriptions[2][4] = "sexe du patient";
	descriptions[1][4] = "sexo del paciente";
	descriptions[4][4] = "Geschl. des Patienten";
	descriptions[3][4] = "Sesso paziente";
	descriptions[5][4] = "sexo do paciente";
	descriptions[10][4] = "пол пациента";

	descriptions[0][5] = "patient age";
	descriptions[2][5] = "Ã¢ge du patient";
	descriptions[1][5] = "edad del paciente";
	descriptions[4][5] = "Alter des Patienten";
	descriptions[3][5] = "Et\u00c3\u00a0 paziente";
	descriptions[5][5] = "idade do paciente";
	descriptions[10][5] = "возраст пациента";

	descriptions[0][6] = "patient ID";
	descriptions[2][6] = "ID du patient";
	descriptions[1][6] = "ID del paciente";
	descriptions[4][6] = "Patienten-ID";
	descriptions[3][6] = "ID paziente";
	descriptions[5][6] = "ID do paciente";
	descriptions[10][6] = "идентификатор пациента";

	// Column 7 describes ABirthDate; the English text ends with a space.
	descriptions[0][7] = "patient birth date ";
	descriptions[2][7] = "date de naissance du patient";
	descriptions[1][7] = "fecha de nac. del paciente";
	descriptions[4][7] = "Geb.datum des Patienten";
	descriptions[3][7] = "Data di nascita paziente";
	descriptions[5][7] = "data de nascimento do paciente";
	descriptions[10][7] = "дата рождения пациента";

	// Column 8 describes AAcqDate.
	descriptions[0][8] = "acquisition date";
	descriptions[2][8] = "date d'acquisition";
	descriptions[1][8] = "fecha de adquisiciÃ³n";
	descriptions[4][8] = "Datum der Akquisition";
	descriptions[3][8] = "Data di acquisizione";
	descriptions[5][8] = "data da aquisiÃ§Ã£o";
	descriptions[10][8] = "дата получения";

	// Column 9 describes ScanTimeOfDay.
	descriptions[0][9] = "Scan Time Of Day";
	descriptions[2][9] = "Heure de l'acquisition";
	descriptions[4][9] = "Scan-Uhrzeit";
	descriptions[3][9] = "Ora scansione";
	descriptions[6][9] = "Skanningstidspunkt";
	descriptions[10][9] = "Время суток сканирования";

	// No column 10 entries are written, so getTooltip returns null for key 0x000a, the NE7
	// segment, in every language.
	descriptions[0][11] = "zoom factor";
	descriptions[2][11] = "facteur de zoom";
	descriptions[1][11] = "factor de zoom";
	descriptions[4][11] = "Zoomfaktor";
	descriptions[3][11] = "Fattore di zoom";
	descriptions[5][11] = "fator de zoom";
	descriptions[10][11] = "коэффициент масштабирования";

	// Columns 12 and 13 describe AcurrentFL and AcurrentROT.
	descriptions[0][12] = "current flip";
	descriptions[2][12] = "orientation courante";
	descriptions[1][12] = "girado actual";
	descriptions[4][12] = "Aktuelle Kippung";
	descriptions[3][12] = "Ribaltamento attuale";
	descriptions[5][12] = "orientaÃ§Ã£o atual";
	descriptions[10][12] = "текущий переворот";

	descriptions[0][13] = "current rotation";
	descriptions[2][13] = "rotation courante";
	descriptions[1][13] = "rotaciÃ³n actual";
	descriptions[4][13] = "Aktuelle Drehung";
	descriptions[3][13] = "Rotazione attuale";
	descriptions[5][13] = "rotaÃ§Ã£o atual";
	descriptions[10][13] = "текущий поворот";

	// Rows 1 and 5 get empty strings here, which getTooltip returns as "" rather than null.
	descriptions[0][14] = "viewing filter type";
	descriptions[2][14] = "Type de filtre de visualisation";
	descriptions[1][14] = "";
	descriptions[4][14] = "Filtertyp anzeigen";
	descriptions[3][14] = "Tipo filtro visualizzazione";
	descriptions[5][14] = "";
	descriptions[6][14] = "Viser filtertype";
	descriptions[10][14] = "просмотр типа фильтра";

	// Column 15 describes ArasN, the top edge marker.
	descriptions[0][15] = "RAS north";
	descriptions[2][15] = "nord RAS";
	descriptions[1][15] = "RAS Norte";
	descriptions[4][15] = "RAS Norden";
	descriptions[3][15] = "RAS nord";
	descriptions[5][15] = "norte RAS";
	descriptions[10][15] = "RAS-север";

	// Columns 16 and 17 describe AManufacturer and AStationName, which share one slot.
	descriptions[0][16] = "manufacturer";
	descriptions[2][16] = "constructeur";
	descriptions[1][16] = "fabricante";
	descriptions[4][16] = "Hersteller";
	descriptions[3][16] = "Fabbricante";
	descriptions[5][16] = "fabricante";
	descriptions[10][16] = "производитель";

	descriptions[0][17] = "station name";
	descriptions[2][17] = "nom de systÃ¨me";
	descriptions[1][17] = "nÃºmero de estaciÃ³n";
	descriptions[4][17] = "Name der Station";
	descriptions[3][17] = "Nome stazione di lavoro";
	descriptions[5][17] = "nome do sistema";
	descriptions[10][17] = "имя станции";

	// Columns 18 to 22 describe the ESI segments AEx, ASe, AAnatomicalRef, ASliceLocation and AIm.
	descriptions[0][18] = "exam number";
	descriptions[2][18] = "numÃ©ro d'examen";
	descriptions[1][18] = "nÃºmero de examen";
	descriptions[4][18] = "Examnummer";
	descriptions[3][18] = "Numero esame";
	descriptions[5][18] = "nÃºmero do exame";
	descriptions[10][18] = "номер исследования";

	descriptions[0][19] = "series number";
	descriptions[2][19] = "numÃ©ro de sÃ©rie";
	descriptions[1][19] = "nÃºmero de serie";
	descriptions[4][19] = "Seriennummer";
	descriptions[3][19] = "Numero serie";
	descriptions[5][19] = "nÃºmero da sÃ©rie";
	descriptions[10][19] = "номер серии";

	descriptions[0][20] = "anatomical reference";
	descriptions[2][20] = "rÃ©fÃ©rence anatomique";
	descriptions[1][20] = "referencia anatÃ³mica";
	descriptions[4][20] = "Anatomischer Referenz";
	descriptions[3][20] = "Riferimento anatomico";
	descriptions[5][20] = "referencia anatÃ´mica";
	descriptions[10][20] = "анатомическая ссылка";

	descriptions[0][21] = "slice location (acquisition)";
	descriptions[2][21] = "plan de coupe (acquisition)";
	descriptions[1][21] = "posiciÃ³n del corte (adquisiciÃ³n)";
	descriptions[4][21] = "Schichtposition (Akquisition)";
	descriptions[3][21] = "Posizione dello strato (acquisizione)";
	descriptions[5][21] = "LocalizaÃ§Ã£o do corte (aquisiÃ§Ã£o)";
	descriptions[10][21] = "положение среза (получение)";

	descriptions[0][22] = "image number";
	descriptions[2][22] = "numÃ©ro d'image";
	descriptions[1][22] = "nÃºmero de imagen";
	descriptions[4][22] = "Bildnummer";
	descriptions[3][22] = "Numero immagine";
	descriptions[5][22] = "nÃºmero da imagem";
	descriptions[10][22] = "номер изображения";

	// Columns 23 and 24 describe AfovVal and AreconAlg.
	descriptions[0][23] = "displayed field of view";
	descriptions[2][23] = "affichage du champ";
	descriptions[1][23] = "campo de visiÃ³n";
	descriptions[4][23] = "Bildfeld";
	descriptions[3][23] = "Campo di vista";
	descriptions[5][23] = "campo de vista";
	descriptions[10][23] = "отображенное поле зрения";

	descriptions[0][24] = "reconstruction algorithm";
	descriptions[2][24] = "algorithme de reconstruction";
	descriptions[1][24] = "nucleo de convoluciÃ³n";
	descriptions[4][24] = "Rekonstruktionsalgorithmus";
	descriptions[3][24] = "Algoritmo di ricostruzione";
	descriptions[5][24] = "nÃºcleo da convoluÃ§Ã£o";
	descriptions[10][24] = "алгоритм реконструкции";

	// Column 25 describes AHeartRate.
	descriptions[0][25] = "heart rate";
	descriptions[2][25] = "rythme cardiaque";
	descriptions[1][25] = "frecuencia cardiaca";
	descriptions[4][25] = "Herzfrequenz";
	descriptions[3][25] = "Frequenza cardiaca";
	descriptions[5][25] = "frequÃ¼Ãªncia card\u00c3\u00adaca";
	descriptions[10][25] = "частота сердечных сокращений";

	// Columns 26 to 29 describe the four report cursor segments ArepPixR, ArepPixA, ArepPixS and
	// ArepPixV.
	descriptions[0][26] = "report cursor R/L";
	descriptions[2][26] = "curseur de relevÃ© D/G";
	descriptions[1][26] = "cursor R/L";
	descriptions[4][26] = "Reportkursor R/L";
	descriptions[3][26] = "Cursore di report R/L";
	descriptions[5][26] = "cursor indicador D/E";
	descriptions[10][26] = "отчетный курсор R/L";

	descriptions[0][27] = "report cursor A/P";
	descriptions[2][27] = "curseur de relevÃ© A/P";
	descriptions[1][27] = "cursor A/P";
	descriptions[4][27] = "Reportkursor A/P";
	descriptions[3][27] = "Cursore di report A/P";
	descriptions[5][27] = "cursor indicador A/P";
	descriptions[10][27] = "отчетный курсор A/P";

	descriptions[0][28] = "report cursor S/I";
	descriptions[2][28] = "curseur de relevÃ© S/I";
	descriptions[1][28] = "cursor S/I";
	descriptions[4][28] = "Reportkursor S/I";
	descriptions[3][28] = "Cursore di report S/I";
	descriptions[5][28] = "cursor indicador S/I";
	descriptions[10][28] = "отчетный курсор S/I";

	descriptions[0][29] = "report cursor value";
	descriptions[2][29] = "valeur de curseur de relevÃ©";
	descriptions[1][29] = "cursor value";
	descriptions[4][29] = "Reportkursorwert";
	descriptions[3][29] = "Valore cursore di report";
	descriptions[5][29] = "valor do cursor indicador";
	descriptions[10][29] = "значение отчетного курсора";

	// Column 30 describes ArasW, the left edge marker.
	descriptions[0][30] = "RAS west";
	descriptions[2][30] = "ouest RAS";
	descriptions[1][30] = "RAS Oeste";
	descriptions[4][30] = "RAS Westen";
	descriptions[3][30] = "RAS ovest";
	descriptions[5][30] = "oeste RAS";
	descriptions[10][30] = "RAS-запад";

	// Column 31 describes AKvolt, key 0x001f; the same text is used in every row set here.
	descriptions[0][31] = "kVp";
	descriptions[2][31] = "kVp";
	descriptions[1][31] = "kVp";
	descriptions[4][31] = "kVp";
	descriptions[3][31] = "kVp";
	descriptions[5][31] = "kVp";
	descriptions[6][31] = "kVp";
	descriptions[10][31] = "kVp";

	// Column 32 describes ATracer, key 0x0020.
	descriptions[0][32] = "Tracer";
	descriptions[2][32] = "nom de l'hÃ´pital";
	descriptions[1][32] = "hospital";
	descriptions[4][32] = "Krankenhausname";
	descriptions[3][32] = "Nome ospedale";
	descriptions[5][32] = "nome do hospital";
	descriptions[10][32] = "Радиофармпрепарат";

	// Column 33 describes ARandoms, key 0x0021.
	descriptions[0][33] = "Randoms";
	descriptions[2][33] = "champ d'acquisition";
	descriptions[1][33] = "campo de visiÃ³n del scanner";
	descriptions[4][33] = "Scan-Bildfeld";
	descriptions[3][33] = "Campo d'acquisizione";
	descriptions[5][33] = "campo de visÃ£o do corte";
	descriptions[10][33] = "Случайные значения";

	// Column 34 describes AIWidthScanType; only rows 0 and 10 are set, so other languages get
	// null.
	descriptions[0][34] = "ImageWidth ScanType";
	descriptions[10][34] = "Тип сканирования ширины изображения";

	// Column 35 describes ADur, key 0x0023.
	descriptions[0][35] = "acq duration";
	descriptions[2][35] = "DurÃ©e de l'acquisition";
	descriptions[4][35] = "Akq.dauer";
	descriptions[3][35] = "Durata acq.";
	descriptions[6][35] = "Avb.varighet";
	descriptions[10][35] = "продолжительность получ.";

	// Column 36 describes ASeriesDescription, key 0x0024.
	descriptions[0][36] = "seires description";
	descriptions[2][36] = "nom de l'hÃ´pital";
	descriptions[1][36] = "hospital";
	descriptions[4][36] = "Krankenhausname";
	descriptions[3][36] = "Nome ospedale";
	descriptions[5][36] = "nome do hospital";
	descriptions[10][36] = "описание серии";
	
	// Column 37 describes AFramebin, key 0x0025.
	descriptions[0][37] = "Frame In";
	descriptions[2][37] = "Avec image";
	descriptions[4][37] = "Frame In";
	descriptions[3][37] = "Fotogramma in";
	descriptions[6][37] = "Ramme inn";
	descriptions[10][37] = "Кадр в";
	
	// Columns 38 and 39 describe AWindowMin and AWindowMax.
	descriptions[0][38] = "window min";
	descriptions[2][38] = "largeur de fenÃªtre (contraste)";
	descriptions[1][38] = "ancho de ventana";
	descriptions[4][38] = "Fensterbreite";
	descriptions[3][38] = "Larghezza finestra";
	descriptions[5][38] = "largura da janela (contraste)";
	descriptions[10][38] = "окно мин.";
	
	descriptions[0][39] = "window max";
	descriptions[2][39] = "luminositÃ©";
	descriptions[1][39] = "nivel";
	descriptions[4][39] = "Fensterebene";
	descriptions[3][39] = "Livello finestra";
	descriptions[5][39] = "brilho";
	descriptions[10][39] = "окно макс.";
	
	// Column 40 describes ArasS, the bottom edge marker.
	descriptions[0][40] = "RAS south";
	descriptions[2][40] = "sud RAS";
	descriptions[1][40] = "RAS Sur";
	descriptions[4][40] = "RAS SÃ¼den";
	descriptions[3][40] = "RAS sud";
	descriptions[5][40] = "sul RAS";
	descriptions[10][40] = "RAS-юг";
	
	// Columns 41 to 45 describe the five ROI segments ARoiResult1, 2, 3, 96 and 97 in key order.
	descriptions[0][41] = "ROI result";
	descriptions[2][41] = "rÃ©sultat sur ROI";
	descriptions[1][41] = "resultado ROI";
	descriptions[4][41] = "ROI-Ergebnis";
	descriptions[3][41] = "Risultato ROI";
	descriptions[5][41] = "resultado da ROI";
	descriptions[10][41] = "результат области интереса";

	descriptions[0][42] = "ROI result";
	descriptions[2][42] = "rÃ©sultat sur ROI";
	descriptions[1][42] = "resultado ROI";
	descriptions[4][42] = "ROI-Ergebnis";
	descriptions[3][42] = "Risultato ROI";
	descriptions[5][42] = "resultado da ROI";
	descriptions[10][42] = "результат области интереса";

	descriptions[0][43] = "ROI result";
	descriptions[2][43] = "rÃ©sultat sur ROI";
	descriptions[1][43] = "resultado ROI";
	descriptions[4][43] = "ROI-Ergebnis";
	descriptions[3][43] = "Risultato ROI";
	descriptions[5][43] = "resultado da ROI";
	descriptions[10][43] = "результат области интереса";

	descriptions[0][44] = "ROI result";
	descriptions[2][44] = "rÃ©sultat sur ROI";
	descriptions[1][44] = "resultado ROI";
	descriptions[4][44] = "ROI-Ergebnis";
	descriptions[3][44] = "Risultato ROI";
	descriptions[5][44] = "resultado da ROI";
	descriptions[10][44] = "результат области интереса";

	descriptions[0][45] = "ROI result";
	descriptions[2][45] = "rÃ©sultat sur ROI";
	descriptions[1][45] = "resultado ROI";
	descriptions[4][45] = "ROI-Ergebnis";
	descriptions[3][45] = "Risultato ROI";
	descriptions[5][45] = "resultado da ROI";
	descriptions[10][45] = "результат области интереса";

	// Column 46 describes ATimeFromInject, key 0x002e, the last annotation key.
	descriptions[0][46] = "Uptake time";
	descriptions[2][46] = "rÃ©sultat sur ROI";
	descriptions[1][46] = "resultado ROI";
	descriptions[4][46] = "ROI-Ergebnis";
	descriptions[3][46] = "Risultato ROI";
	descriptions[5][46] = "resultado da ROI";
	descriptions[10][46] = "Время накопления";
}
    ApStringHash I18n_dBdtLimitLabel = new ApStringHash();
    ApStringHash I18n_seriesNumberLabel = new ApStringHash();
    ApStringHash I18n_patId = new ApStringHash();
    ApStringHash I18n_headFirst = new ApStringHash();
    ApStringHash I18n_sexLabel = new ApStringHash();
    ApStringHash I18n_contrastLabel = new ApStringHash();
    ApStringHash I18n_thickAbrv = new ApStringHash();
    ApStringHash symbol = new ApStringHash();
    ApStringHash I18n_cardiacAcqLabel = new ApStringHash();
    ApStringHash I18n_examDescrLabel = new ApStringHash();
    ApStringHash RJlineSeparator = new ApStringHash();
    ApStringHash I18n_side = new ApStringHash();
    ApStringHash I18n_patName = new ApStringHash();
    /**
     * Numbers the eight orientation keys 0 to 7.
     */
    ApStringHash curOrientToIntTable = new ApStringHash();
    ApStringHash I18n_manufacturerAbrv = new ApStringHash();
    ApStringHash I18n_entryLabel = new ApStringHash();
    ApStringHash I18n_decRight = new ApStringHash();
    ApStringHash I18n_PET_Recon_Alg = new ApStringHash();
    ApStringHash I18n_imagingOptionsLabel = new ApStringHash();
    ApStringHash I18n_midScanLabel = new ApStringHash();
    ApStringHash I18n_right = new ApStringHash();
    ApStringHash I18n_image0Label = new ApStringHash();
    ApStringHash I18n_referredByLabel = new ApStringHash();
    ApStringHash I18n_bsptiLabel = new ApStringHash();
    ApStringHash I18n_month9 = new ApStringHash();
    ApStringHash I18n_degreeLabel = new ApStringHash();
    ApStringHash I18n_patIdAbrv = new ApStringHash();
    ApStringHash I18n_supine = new ApStringHash();
    ApStringHash I18n_month8 = new ApStringHash();
    ApStringHash I18n_month7 = new ApStringHash();
    ApStringHash I18n_month6 = new ApStringHash();
    ApStringHash I18n_radiologistByLabel = new ApStringHash();
    ApStringHash I18n_month5 = new ApStringHash();
    ApStringHash I18n_month4 = new ApStringHash();
    ApStringHash I18n_month3 = new ApStringHash();
    ApStringHash I18n_month2 = new ApStringHash();
    ApStringHash I18n_flipLabel = new ApStringHash();
    ApStringHash I18n_month1 = new ApStringHash();
    ApStringHash I18n_reqnumAbrv = new ApStringHash();
    ApStringHash I18n_resAbrv = new ApStringHash();
    ApStringHash I18n_modalityAbrv = new ApStringHash();
    ApStringHash I18n_yesValue = new ApStringHash();
    ApStringHash I18n_usecLabel = new ApStringHash();
    ApStringHash I18n_seriesLabel = new ApStringHash();
    ApStringHash lineSeparator = new ApStringHash();

	/**
	 * Fills every instance string table, the group names and tree, the assigner map and
	 * dicomElements, then calls initLayout() last. Java runs all instance field initializers,
	 * including those declared at the end of the class, before this body, so each putValue here
	 * lands in an already created ApStringHash.
	 */
	public PETApStyle() {

    // Each putValue pairs a locale key with its label; the same thirteen keys, from de to ru_RU,
    // recur in most locale tables below.
    I18n_descriptionLabel.putValue("de", new String("Beschreibung"));
    I18n_descriptionLabel.putValue("en_US", new String("Description"));
    I18n_descriptionLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n"));
    I18n_descriptionLabel.putValue("fr", new String("Description"));
    I18n_descriptionLabel.putValue("it", new String("Descrizione"));
    I18n_descriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
    I18n_descriptionLabel.putValue("sv_SE", new String("Beskrivning"));
    I18n_descriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o"));
    I18n_descriptionLabel.putValue("da_DK", new String("Beskrivelse"));
    I18n_descriptionLabel.putValue("fi_FI", new String("Kuvaus"));
    I18n_descriptionLabel.putValue("nb_NO", new String("Beskrivelse"));
    I18n_descriptionLabel.putValue("nl_NL", new String("Omschrijving"));
    I18n_descriptionLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435"));

    I18n_tuningLabel.putValue("de", new String("Abgleich"));
    I18n_tuningLabel.putValue("en_US", new String("Tuning"));
    I18n_tuningLabel.putValue("es_MX", new String("Sintonizar"));
    I18n_tuningLabel.putValue("fr", new String("R\u00c3\u00a9glage"));
    I18n_tuningLabel.putValue("it", new String("Tuning"));
    I18n_tuningLabel.putValue("pt_BR", new String("Sintonia"));
    I18n_tuningLabel.putValue("sv_SE", new String("Fininst\u00c3\u00a4llning"));
    I18n_tuningLabel.putValue("pt_PT", new String("Sintoniza\u00c3\u00a7\u00c3\u00a3o"));
    I18n_tuningLabel.putValue("da_DK", new String("Tuning"));
    I18n_tuningLabel.putValue("fi_FI", new String("S\u00c3\u00a4\u00c3\u00a4t\u00c3\u00b6"));
    I18n_tuningLabel.putValue("nb_NO", new String("Just."));
    I18n_tuningLabel.putValue("nl_NL", new String("Afstemmen"));
    I18n_tuningLabel.putValue("ru_RU", new String("\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0430"));

    I18n_tablePos.putValue("de", new String("Tischposition"));
    I18n_tablePos.putValue("en_US", new String("Table Position"));
    I18n_tablePos.putValue("es_MX", new String("Posici\u00c3\u00b3n de la mesa"));
    I18n_tablePos.putValue("fr", new String("Position de la table"));
    I18n_tablePos.putValue("it", new String("Posizione tavolo"));
    I18n_tablePos.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
    I18n_tablePos.putValue("sv_SE", new String("Bordets position"));
    I18n_tablePos.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o da mesa"));
    I18n_tablePos.putValue("da_DK", new String("Bordposition"));
    I18n_tablePos.putValue("fi_FI", new String("P\u00c3\u00b6yd\u00c3\u00a4n asent."));
    I18n_tablePos.putValue("nb_NO", new String("Bordposisjon"));
    I18n_tablePos.putValue("nl_NL", new String("Tafelpositie"));
    I18n_tablePos.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0441\u0442\u043e\u043b\u0430"));

    I18n_planeLabel.putValue("de", new String("Ebene"));
    I18n_planeLabel.putValue("en_US", new String("Plane"));
    I18n_planeLabel.putValue("es_MX", new String("Plano"));
    I18n_planeLabel.putValue("fr", new String("Plan"));
    I18n_planeLabel.putValue("it", new String("Piano"));
    I18n_planeLabel.putValue("pt_BR", new String("Plano"));
    I18n_planeLabel.putValue("sv_SE", new String("Plan"));
    I18n_planeLabel.putValue("pt_PT", new String("Plano"));
    I18n_planeLabel.putValue("da_DK", new String("Plan"));
    I18n_planeLabel.putValue("fi_FI", new String("Taso"));
    I18n_planeLabel.putValue("nb_NO", new String("Plan"));
    I18n_planeLabel.putValue("nl_NL", new String("Vlak"));
    I18n_planeLabel.putValue("ru_RU", new String("\u041f\u043b\u043e\u0441\u043a\u043e\u0441\u0442\u044c"));

    I18n_series0Label.putValue("de", new String("Keine Serie"));
    I18n_series0Label.putValue("en_US", new String("no series"));
    I18n_series0Label.putValue("es_MX", new String("sin serie"));
    I18n_series0Label.putValue("fr", new String("aucune s\u00c3\u00a9rie"));
    I18n_series0Label.putValue("it", new String("nessuna serie"));
    I18n_series0Label.putValue("pt_BR", new String("nenh s\u00c3\u00a9rie"));
    I18n_series0Label.putValue("sv_SE", new String("ingen serie"));
    I18n_series0Label.putValue("pt_PT", new String("sem s\u00c3\u00a9rie"));
    I18n_series0Label.putValue("da_DK", new String("ing. ser."));
    I18n_series0Label.putValue("fi_FI", new String("ei sarjaa"));
    I18n_series0Label.putValue("nb_NO", new String("ing. serie"));
    I18n_series0Label.putValue("nl_NL", new String("geen serie"));
    I18n_series0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0441\u0435\u0440\u0438\u0438"));

    I18n_dataTypeLabel.putValue("de", new String("Datentyp"));
    I18n_dataTypeLabel.putValue("en_US", new String("Data type"));
    I18n_dataTypeLabel.putValue("es_MX", new String("Tipo de datos"));
    I18n_dataTypeLabel.putValue("fr", new String("Type donn\u00c3\u00a9es"));
    I18n_dataTypeLabel.putValue("it", new String("Tipo dati"));
    I18n_dataTypeLabel.putValue("pt_BR", new String("Tipo dos dados"));
    I18n_dataTypeLabel.putValue("sv_SE", new String("Datatyp"));
    I18n_dataTypeLabel.putValue("pt_PT", new String("Tipo de dados"));
    I18n_dataTypeLabel.putValue("da_DK", new String("Dattype"));
    I18n_dataTypeLabel.putValue("fi_FI", new String("Datatyyp."));
    I18n_dataTypeLabel.putValue("nb_NO", new String("Datatype"));
    I18n_dataTypeLabel.putValue("nl_NL", new String("Datumtype"));
    I18n_dataTypeLabel.putValue("ru_RU", new String("\u0422\u0438\u043f \u0434\u0430\u043d\u043d\u044b\u0445"));

    // Only the key "cm" is set; build() reads it with getValue("cm") for the CM2ML unit label.
    symbol1.putValue("cm", new String(" cm\u00c2\u00b2/ml "));

    I18n_scanRangeLabel.putValue("de", new String("Scan-Bereich"));
    I18n_scanRangeLabel.putValue("en_US", new String("Scan range"));
    I18n_scanRangeLabel.putValue("es_MX", new String("Rango explo."));
    I18n_scanRangeLabel.putValue("fr", new String("Lim acq"));
    I18n_scanRangeLabel.putValue("it", new String("Gamma di Scans"));
    I18n_scanRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o corte"));
    I18n_scanRangeLabel.putValue("sv_SE", new String("Skanningsomf\u00c3\u00a5ng"));
    I18n_scanRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scan"));
    I18n_scanRangeLabel.putValue("da_DK", new String("Scanomr\u00c3\u00a5."));
    I18n_scanRangeLabel.putValue("fi_FI", new String("Kuvausalue"));
    I18n_scanRangeLabel.putValue("nb_NO", new String("Skanneomr"));
    I18n_scanRangeLabel.putValue("nl_NL", new String("Scanbereik"));
    I18n_scanRangeLabel.putValue("ru_RU", new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"));

    I18n_formatAbrv.putValue("de", new String("Fmt"));
    I18n_formatAbrv.putValue("en_US", new String("Fmt"));
    I18n_formatAbrv.putValue("es_MX", new String("Fmto"));
    I18n_formatAbrv.putValue("fr", new String("Frmt"));
    I18n_formatAbrv.putValue("it", new String("F.to"));
    I18n_formatAbrv.putValue("pt_BR", new String("Form"));
    I18n_formatAbrv.putValue("sv_SE", new String("Fmt"));
    I18n_formatAbrv.putValue("pt_PT", new String("Fmt"));
    I18n_formatAbrv.putValue("da_DK", new String("Fmt"));
    I18n_formatAbrv.putValue("fi_FI", new String("Muo"));
    I18n_formatAbrv.putValue("nb_NO", new String("Fmt"));
    I18n_formatAbrv.putValue("nl_NL", new String("Fmt"));
    I18n_formatAbrv.putValue("ru_RU", new String("\u0424\u043e\u0440\u043c\u0430\u0442"));

    I18n_examinationsLabel.putValue("de", new String("Untersuchungen"));
    I18n_examinationsLabel.putValue("en_US", new String("examinations"));
    I18n_examinationsLabel.putValue("es_MX", new String("ex\u00c3\u00a1menes"));
    I18n_examinationsLabel.putValue("fr", new String("examens"));
    I18n_examinationsLabel.putValue("it", new String("esami"));
    I18n_examinationsLabel.putValue("pt_BR", new String("Exames"));
    I18n_examinationsLabel.putValue("sv_SE", new String("unders\u00c3\u00b6kningar"));
    I18n_examinationsLabel.putValue("pt_PT", new String("Exames"));
    I18n_examinationsLabel.putValue("da_DK", new String("unders\u00c3\u00b8gel."));
    I18n_examinationsLabel.putValue("fi_FI", new String("tutkimusta"));
    I18n_examinationsLabel.putValue("nb_NO", new String("unders\u00c3\u00b8kelser"));
    I18n_examinationsLabel.putValue("nl_NL", new String("onderzoeken"));
    I18n_examinationsLabel.putValue("ru_RU", new String("\u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

    I18n_feetFirst.putValue("de", new String("Fuesse zuerst"));
    I18n_feetFirst.putValue("en_US", new String("Feet First"));
    I18n_feetFirst.putValue("es_MX", new String("Pies primero"));
    I18n_feetFirst.putValue("fr", new String("Pied Prem"));
    I18n_feetFirst.putValue("it", new String("Piedi per prima"));
    I18n_feetFirst.putValue("pt_BR", new String("P\u00c3\u00a9s primeiro"));
    I18n_feetFirst.putValue("sv_SE", new String("F\u00c3\u00b6tterna f\u00c3\u00b6rst"));
    I18n_feetFirst.putValue("pt_PT", new String("Primeiro p\u00c3\u00a9s"));
    I18n_feetFirst.putValue("da_DK", new String("Fod f\u00c3\u00b8rst"));
    I18n_feetFirst.putValue("fi_FI", new String("Jalat ensn"));
    I18n_feetFirst.putValue("nb_NO", new String("F\u00c3\u00b8tter f\u00c3\u00b8rst"));
    I18n_feetFirst.putValue("nl_NL", new String("Voeten eerst"));
    I18n_feetFirst.putValue("ru_RU", new String("\u041d\u043e\u0433\u0430\u043c\u0438 \u0432\u043f\u0435\u0440\u0435\u0434"));

    I18n_thickSpaceAbrv.putValue("de", new String("Dick/Abs"));
    I18n_thickSpaceAbrv.putValue("en_US", new String("Thck/Sp"));
    I18n_thickSpaceAbrv.putValue("es_MX", new String("Grs./esp"));
    I18n_thickSpaceAbrv.putValue("fr", new String("\u00c3\u0089pai/Esp"));
    I18n_thickSpaceAbrv.putValue("it", new String("Spes/Sp"));
    I18n_thickSpaceAbrv.putValue("pt_BR", new String("Gros/Esp"));
    I18n_thickSpaceAbrv.putValue("sv_SE", new String("Tjock/mellanr"));
    I18n_thickSpaceAbrv.putValue("pt_PT", new String("Thck/Sp"));
    I18n_thickSpaceAbrv.putValue("da_DK", new String("Thck/Sp"));
    I18n_thickSpaceAbrv.putValue("fi_FI", new String("Pks/sp"));
    I18n_thickSpaceAbrv.putValue("nb_NO", new String("Tyk/avs"));
    I18n_thickSpaceAbrv.putValue("nl_NL", new String("Thck/Sp"));
    I18n_thickSpaceAbrv.putValue("ru_RU", new String("\u0422\u043e\u043b\u0449./\u041f\u0440\u043e\u043c\u0435\u0436."));

    I18n_seriesNumberAbrv.putValue("de", new String("Serien-Nr."));
    I18n_seriesNumberAbrv.putValue("en_US", new String("Series no"));
    I18n_seriesNumberAbrv.putValue("es_MX", new String("Serie n\u00c2\u00ba"));
    I18n_seriesNumberAbrv.putValue("fr", new String("N\u00c2\u00b0 s\u00c3\u00a9rie"));
    I18n_seriesNumberAbrv.putValue("it", new String("N. serie"));
    I18n_seriesNumberAbrv.putValue("pt_BR", new String("S\u00c3\u00a9rie n\u00c2\u00ba"));
    I18n_seriesNumberAbrv.putValue("sv_SE", new String("Serienr"));
    I18n_seriesNumberAbrv.putValue("pt_PT", new String("N\u00c2\u00ba da s\u00c3\u00a9rie"));
    I18n_seriesNumberAbrv.putValue("da_DK", new String("Serienr."));
    I18n_seriesNumberAbrv.putValue("fi_FI", new String("Sarjanro"));
    I18n_seriesNumberAbrv.putValue("nb_NO", new String("Serienr."));
    I18n_seriesNumberAbrv.putValue("nl_NL", new String("Serienr"));
    I18n_seriesNumberAbrv.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));

// Values are padded to three characters so every rotation label has the same width; unrotated keys
// map to three spaces.
ROTAnnotTable.putValue("0", new String("   "));

    ROTAnnotTable.putValue("0F", new String("   "));
    ROTAnnotTable.putValue("90", new String(" 90"));
    ROTAnnotTable.putValue("90F", new String(" 90"));
    ROTAnnotTable.putValue("180", new String("180"));
    ROTAnnotTable.putValue("180F", new String("   "));
    ROTAnnotTable.putValue("270", new String("270"));
    ROTAnnotTable.putValue("270F", new String(" 90"));


    I18n_archiveLabel.putValue("de", new String("Archiv"));
    I18n_archiveLabel.putValue("en_US", new String("Archive"));
    I18n_archiveLabel.putValue("es_MX", new String("Archivo"));
    I18n_archiveLabel.putValue("fr", new String("Archive"));
    I18n_archiveLabel.putValue("it", new String("Archivio"));
    I18n_archiveLabel.putValue("pt_BR", new String("Arquivam"));
    I18n_archiveLabel.putValue("sv_SE", new String("Arkiv"));
    I18n_archiveLabel.putValue("pt_PT", new String("Arquivo"));
    I18n_archiveLabel.putValue("da_DK", new String("Arkiv"));
    I18n_archiveLabel.putValue("fi_FI", new String("Arkisto"));
    I18n_archiveLabel.putValue("nb_NO", new String("Arkiv"));
    I18n_archiveLabel.putValue("nl_NL", new String("Archief"));
    I18n_archiveLabel.putValue("ru_RU", new String("\u0410\u0440\u0445\u0438\u0432\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435"));

    I18n_oprtarrLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungsfenster"));
    I18n_oprtarrLabel.putValue("en_US", new String("Respiratory Gating Trigger Window"));
    I18n_oprtarrLabel.putValue("es_MX", new String("Ventana de disparo de sincro. respiratoria"));
    I18n_oprtarrLabel.putValue("fr", new String("Fen\u00c3\u00aatre de d\u00c3\u00a9clenchement de synchro respiratoire"));
    I18n_oprtarrLabel.putValue("it", new String("Finestra di azionamento gating respiratorio"));
    I18n_oprtarrLabel.putValue("pt_BR", new String("Janela de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
    I18n_oprtarrLabel.putValue("sv_SE", new String("F\u00c3\u00b6nstret f\u00c3\u00b6r respiratorisk triggning/aktivering"));
    I18n_oprtarrLabel.putValue("pt_PT", new String("Janela de disparo de portagem respirat\u00c3\u00b3ria "));
    I18n_oprtarrLabel.putValue("da_DK", new String("Vindue til resp. gating udl\u00c3\u00b8ser"));
    I18n_oprtarrLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisuikkuna"));
    I18n_oprtarrLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-vindu"));
    I18n_oprtarrLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Window"));
    I18n_oprtarrLabel.putValue("ru_RU", new String("\u041e\u043a\u043d\u043e \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e"));


    I18n_creationDateLabel.putValue("de", new String("Erstellungsdatum"));
    I18n_creationDateLabel.putValue("en_US", new String("Creation date"));
    I18n_creationDateLabel.putValue("es_MX", new String("Fecha de creaci\u00c3\u00b3n"));
    I18n_creationDateLabel.putValue("fr", new String("Date de cr\u00c3\u00a9ation"));
    I18n_creationDateLabel.putValue("it", new String("Data creazione"));
    I18n_creationDateLabel.putValue("pt_BR", new String("Data cria\u00c3\u00a7\u00c3\u00a3o"));
    I18n_creationDateLabel.putValue("sv_SE", new String("Datum skapad"));
    I18n_creationDateLabel.putValue("pt_PT", new String("Data de cria\u00c3\u00a7\u00c3\u00a3o"));
    I18n_creationDateLabel.putValue("da_DK", new String("Opret. dato"));
    I18n_creationDateLabel.putValue("fi_FI", new String("Luontipvm"));
    I18n_creationDateLabel.putValue("nb_NO", new String("Opprett.dato"));
    I18n_creationDateLabel.putValue("nl_NL", new String("Creatiedatum"));
    I18n_creationDateLabel.putValue("ru_RU", new String("\u0414\u0430\u0442\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0438\u044f"));

    I18n_operatorLabel.putValue("de", new String("Bediener"));
    I18n_operatorLabel.putValue("en_US", new String("Operator"));
    I18n_operatorLabel.putValue("es_MX", new String("Operador"));
    I18n_operatorLabel.putValue("fr", new String("Op\u00c3\u00a9rateur"));
    I18n_operatorLabel.putValue("it", new String("Operatore"));
    I18n_operatorLabel.putValue("pt_BR", new String("Operador"));
    I18n_operatorLabel.putValue("sv_SE", new String("Operator"));
    I18n_operatorLabel.putValue("pt_PT", new String("Operador"));
    I18n_operatorLabel.putValue("da_DK", new String("Operat\u00c3\u00b8r"));
    I18n_operatorLabel.putValue("fi_FI", new String("K\u00c3\u00a4ytt\u00c3\u00a4j\u00c3\u00a4"));
    I18n_operatorLabel.putValue("nb_NO", new String("Operat\u00c3\u00b8r"));
    I18n_operatorLabel.putValue("nl_NL", new String("Operator"));
    I18n_operatorLabel.putValue("ru_RU", new String("\u041e\u043f\u0435\u0440\u0430\u0442\u043e\u0440"));

    // Keys come in two forms, space-padded " 1" to " 9" and zero-padded "01" to "12", so a month
    // string in either form finds its name; 10 to 12 have only the two-digit form.
    MonthTable.putValue(" 1", new String("Jan"));
    MonthTable.putValue(" 2", new String("Feb"));
    MonthTable.putValue(" 3", new String("Mar"));
    MonthTable.putValue(" 4", new String("Apr"));
    MonthTable.putValue(" 5", new String("May"));
    MonthTable.putValue(" 6", new String("Jun"));
    MonthTable.putValue(" 7", new String("Jul"));
    MonthTable.putValue(" 8", new String("Aug"));
    MonthTable.putValue(" 9", new String("Sep"));
    MonthTable.putValue("01", new String("Jan"));
    MonthTable.putValue("02", new String("Feb"));
    MonthTable.putValue("03", new String("Mar"));
    MonthTable.putValue("04", new String("Apr"));
    MonthTable.putValue("05", new String("May"));
    MonthTable.putValue("06", new String("Jun"));
    MonthTable.putValue("07", new String("Jul"));
    MonthTable.putValue("08", new String("Aug"));
    MonthTable.putValue("09", new String("Sep"));
    MonthTable.putValue("10", new String("Oct"));
    MonthTable.putValue("11", new String("Nov"));
    MonthTable.putValue("12", new String("Dec"));


    I18n_cinentLabel.putValue("de", new String("Normalisierungsart"));
    I18n_cinentLabel.putValue("en_US", new String("Normalization Type"));
    I18n_cinentLabel.putValue("es_MX", new String("Tipo de normalizaci\u00c3\u00b3n"));
    I18n_cinentLabel.putValue("fr", new String("Type de normalisation"));
    I18n_cinentLabel.putValue("it", new String("Tipo di normalizzazione"));
    I18n_cinentLabel.putValue("pt_BR", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
    I18n_cinentLabel.putValue("sv_SE", new String("Normaliseringstyp"));
    I18n_cinentLabel.putValue("pt_PT", new String("Tipo de normaliza\u00c3\u00a7\u00c3\u00a3o"));
    I18n_cinentLabel.putValue("da_DK", new String("Normaliseringstype"));
    I18n_cinentLabel.putValue("fi_FI", new String("Normalisointityyppi"));
    I18n_cinentLabel.putValue("nb_NO", new String("Normaliseringstype"));
    I18n_cinentLabel.putValue("nl_NL", new String("Normalisatietype"));
    I18n_cinentLabel.putValue("ru_RU", new String("\u0422\u0438\u043f \u043d\u043e\u0440\u043c\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"));


    I18n_azimuthLabel.putValue("de", new String("Azimuth"));
    I18n_azimuthLabel.putValue("en_US", new String("Azimuth"));
    I18n_azimuthLabel.putValue("es_MX", new String("Acimut"));
    I18n_azimuthLabel.putValue("fr", new String("Azimuth"));
    I18n_azimuthLabel.putValue("it", new String("Azimuth"));
    I18n_azimuthLabel.putValue("pt_BR", new String("Azimute"));
    I18n_azimuthLabel.putValue("sv_SE", new String("Azimut"));
    I18n_azimuthLabel.putValue("pt_PT", new String("Azimute"));
    I18n_azimuthLabel.putValue("da_DK", new String("Azimuth"));
    I18n_azimuthLabel.putValue("fi_FI", new String("Atsim."));
    I18n_azimuthLabel.putValue("nb_NO", new String("Asimut"));
    I18n_azimuthLabel.putValue("nl_NL", new String("Azimut"));
    I18n_azimuthLabel.putValue("ru_RU", new String("\u0410\u0437\u0438\u043c\u0443\u0442"));

    I18n_examNumAbrv.putValue("de", new String("Unters.-Nr."));
    I18n_examNumAbrv.putValue("en_US", new String("Exam no"));
    I18n_examNumAbrv.putValue("es_MX", new String("Exam n\u00c2\u00ba"));
    I18n_examNumAbrv.putValue("fr", new String("N\u00c2\u00b0 Examen"));
    I18n_examNumAbrv.putValue("it", new String("N. esame"));
    I18n_examNumAbrv.putValue("pt_BR", new String("Exame n\u00c2\u00ba"));
    I18n_examNumAbrv.putValue("sv_SE", new String("Unders\u00c3\u00b6kningsnr"));
    I18n_examNumAbrv.putValue("pt_PT", new String("N\u00c2\u00ba do exame"));
    I18n_examNumAbrv.putValue("da_DK", new String("Unds.nr"));
    I18n_examNumAbrv.putValue("fi_FI", new String("Tutknro"));
    I18n_examNumAbrv.putValue("nb_NO", new String("Unders\u00c3\u00b8k.nr"));
    I18n_examNumAbrv.putValue("nl_NL", new String("Onderzoeksnr"));
    I18n_examNumAbrv.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

    I18n_positionLabel.putValue("de", new String("Position"));
    I18n_positionLabel.putValue("en_US", new String("Position"));
    I18n_positionLabel.putValue("es_MX", new String("Posici\u00c3\u00b3n"));
    I18n_positionLabel.putValue("fr", new String("Position"));
    I18n_positionLabel.putValue("it", new String("Posizioni"));
    I18n_positionLabel.putValue("pt_BR", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
    I18n_positionLabel.putValue("sv_SE", new String("Position"));
    I18n_positionLabel.putValue("pt_PT", new String("Posi\u00c3\u00a7\u00c3\u00a3o"));
    I18n_positionLabel.putValue("da_DK", new String("Position"));
    I18n_positionLabel.putValue("fi_FI", new String("Asento"));
    I18n_positionLabel.putValue("nb_NO", new String("Posisjon"));
    I18n_positionLabel.putValue("nl_NL", new String("Positie"));
    I18n_positionLabel.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435"));

    I18n_imgsAbrv.putValue("de", new String("Blder"));
    I18n_imgsAbrv.putValue("en_US", new String("Imgs"));
    I18n_imgsAbrv.putValue("es_MX", new String("Imgs"));
    I18n_imgsAbrv.putValue("fr", new String("Imges"));
    I18n_imgsAbrv.putValue("it", new String("Imm"));
    I18n_imgsAbrv.putValue("pt_BR", new String("Imgs"));
    I18n_imgsAbrv.putValue("sv_SE", new String("Bilder"));
    I18n_imgsAbrv.putValue("pt_PT", new String("Imgs"));
    I18n_imgsAbrv.putValue("da_DK", new String("Imgs"));
    I18n_imgsAbrv.putValue("fi_FI", new String("Imgs"));
    I18n_imgsAbrv.putValue("nb_NO", new String("Bild"));
    I18n_imgsAbrv.putValue("nl_NL", new String("Imgs"));
    I18n_imgsAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

    I18n_series1Label.putValue("de", new String("Eine Serie"));
    I18n_series1Label.putValue("en_US", new String("one series"));
    I18n_series1Label.putValue("es_MX", new String("una serie"));
    I18n_series1Label.putValue("fr", new String("une s\u00c3\u00a9rie"));
    I18n_series1Label.putValue("it", new String("una serie"));
    I18n_series1Label.putValue("pt_BR", new String("uma s\u00c3\u00a9rie"));
    I18n_series1Label.putValue("sv_SE", new String("en serie"));
    I18n_series1Label.putValue("pt_PT", new String("uma s\u00c3\u00a9rie"));
    I18n_series1Label.putValue("da_DK", new String("\u00c3\u00a9n serie"));
    I18n_series1Label.putValue("fi_FI", new String("1 sarja"));
    I18n_series1Label.putValue("nb_NO", new String("en serie"));
    I18n_series1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n serie"));
    I18n_series1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u0430 \u0441\u0435\u0440\u0438\u044f"));

    I18n_prescanOptsAbrv.putValue("de", new String("Vorscan-Opt."));
    I18n_prescanOptsAbrv.putValue("en_US", new String("Prescan Opts"));
    I18n_prescanOptsAbrv.putValue("es_MX", new String("Opcs preexplo."));
    I18n_prescanOptsAbrv.putValue("fr", new String("Opts Pr\u00c3\u00a9acq"));
    I18n_prescanOptsAbrv.putValue("it", new String("Opz. Prescans"));
    I18n_prescanOptsAbrv.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es\u00c2\u00a0Pr\u00c3\u00a9-corte"));
    I18n_prescanOptsAbrv.putValue("sv_SE", new String("F\u00c3\u00b6rskanningsalt."));
    I18n_prescanOptsAbrv.putValue("pt_PT", new String("Prescan Opts "));
    I18n_prescanOptsAbrv.putValue("da_DK", new String("Pr\u00c3\u00a6scan Opts"));
    I18n_prescanOptsAbrv.putValue("fi_FI", new String("Esiskn. aset"));
    I18n_prescanOptsAbrv.putValue("nb_NO", new String("Forskann-alt."));
    I18n_prescanOptsAbrv.putValue("nl_NL", new String("Prescan Opts"));
    I18n_prescanOptsAbrv.putValue("ru_RU", new String("\u041e\u043f\u0446\u0438\u0438 \u043f\u0440\u0435\u0434\u0432\u0430\u0440\u0438\u0442\u0435\u043b\u044c\u043d\u043e\u0433\u043e \u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u044f"));

    I18n_decLeft.putValue("de", new String("Linke Seitenlage"));
    I18n_decLeft.putValue("en_US", new String("Decubitus Left"));
    I18n_decLeft.putValue("es_MX", new String("Dec\u00c3\u00babito izdo."));
    I18n_decLeft.putValue("fr", new String("D\u00c3\u00a9cubGche"));
    I18n_decLeft.putValue("it", new String("Decubito Sin."));
    I18n_decLeft.putValue("pt_BR", new String("Dec\u00c3\u00babito Esq."));
    I18n_decLeft.putValue("sv_SE", new String("Dekubitus v\u00c3\u00a4nster"));
    I18n_decLeft.putValue("pt_PT", new String("Dec\u00c3\u00babito esquerdo"));
    I18n_decLeft.putValue("da_DK", new String("Decubitus ven."));
    I18n_decLeft.putValue("fi_FI", new String("Vasen makuu"));
    I18n_decLeft.putValue("nb_NO", new String("Ryggleie venst"));
    I18n_decLeft.putValue("nl_NL", new String("Decubitus links"));
    I18n_decLeft.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043b\u0435\u0432\u043e\u043c \u0431\u043e\u043a\u0443"));

    I18n_matrixLabel.putValue("de", new String("Matrix"));
    I18n_matrixLabel.putValue("en_US", new String("Matrix"));
    I18n_matrixLabel.putValue("es_MX", new String("Matriz"));
    I18n_matrixLabel.putValue("fr", new String("Matrice"));
    I18n_matrixLabel.putValue("it", new String("Matrice"));
    I18n_matrixLabel.putValue("pt_BR", new String("Matriz"));
    I18n_matrixLabel.putValue("sv_SE", new String("Matris"));
    I18n_matrixLabel.putValue("pt_PT", new String("Matriz"));
    I18n_matrixLabel.putValue("da_DK", new String("Matrix"));
    I18n_matrixLabel.putValue("fi_FI", new String("Matr."));
    I18n_matrixLabel.putValue("nb_NO", new String("Matrise"));
    I18n_matrixLabel.putValue("nl_NL", new String("Matrix"));
    I18n_matrixLabel.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430"));


    // Keys are powers of two from 1 to 128, one per named scan field of view type.
    SfovType.putValue("1", new String("Ped Head"));

    SfovType.putValue("2", new String("Head"));
    SfovType.putValue("4", new String("Small"));
    SfovType.putValue("8", new String("Medium"));
    SfovType.putValue("16", new String("Large"));
    SfovType.putValue("32", new String("Wild"));
    SfovType.putValue("64", new String("Shoulder L"));
    SfovType.putValue("128", new String("No Sfovtype"));


    I18n_reqnumLabel.putValue("de", new String("Aufnahme-Nr."));
    I18n_reqnumLabel.putValue("en_US", new String("Requisition Number"));
    I18n_reqnumLabel.putValue("es_MX", new String("N\u00c3\u00bamero de acceso"));
    I18n_reqnumLabel.putValue("fr", new String("Num\u00c3\u00a9ro d'acc\u00c3\u00a8s"));
    I18n_reqnumLabel.putValue("it", new String("Numero di Richiesta"));
    I18n_reqnumLabel.putValue("pt_BR", new String("N\u00c3\u00bamero de acesso"));
    I18n_reqnumLabel.putValue("sv_SE", new String("Rekvisitionsnummer"));
    I18n_reqnumLabel.putValue("pt_PT", new String("N\u00c3\u00bamero de requisi\u00c3\u00a7\u00c3\u00a3o"));
    I18n_reqnumLabel.putValue("da_DK", new String("Rekvisitionsnr"));
    I18n_reqnumLabel.putValue("fi_FI", new String("L\u00c3\u00a4hetteen numero"));
    I18n_reqnumLabel.putValue("nb_NO", new String("Rekvisisjonsnr"));
    I18n_reqnumLabel.putValue("nl_NL", new String("Aanvraagnummer"));
    I18n_reqnumLabel.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438"));


    I18n_dBdtLimitLabel.putValue("de", new String("dB/dt Grwert"));
    I18n_dBdtLimitLabel.putValue("en_US", new String("dB/dt Limit"));
    I18n_dBdtLimitLabel.putValue("es_MX", new String("L\u00c3\u00admite dB/dt"));
    I18n_dBdtLimitLabel.putValue("fr", new String("Limite dB/dt"));
    I18n_dBdtLimitLabel.putValue("it", new String("Limite dB/dt"));
    I18n_dBdtLimitLabel.putValue("pt_BR", new String("Limite dB/dt"));
    I18n_dBdtLimitLabel.putValue("sv_SE", new String("dB/dt-gr\u00c3\u00a4ns"));
    I18n_dBdtLimitLabel.putValue("pt_PT", new String("Limite dB/dt "));
    I18n_dBdtLimitLabel.putValue("da_DK", new String("dB/dt gr\u00c3\u00a6n."));
    I18n_dBdtLimitLabel.putValue("fi_FI", new String("dB/dt-raja"));
    I18n_dBdtLimitLabel.putValue("nb_NO", new String("dB/dt-grense"));
    I18n_dBdtLimitLabel.putValue("nl_NL", new String("dB/dt Limiet"));
    I18n_dBdtLimitLabel.putValue("ru_RU", new String("\u041f\u0440\u0435\u0434\u0435\u043b dB/dt"));

    I18n_seriesNumberLabel.putValue("de", new String("Serien-Nr."));
    I18n_seriesNumberLabel.putValue("en_US", new String("Series number"));
    I18n_seriesNumberLabel.putValue("es_MX", new String("N\u00c3\u00bamero de serie"));
    I18n_seriesNumberLabel.putValue("fr", new String("Num\u00c3\u00a9ro s\u00c3\u00a9rie"));
    I18n_seriesNumberLabel.putValue("it", new String("Numero serie"));
    I18n_seriesNumberLabel.putValue("pt_BR", new String("N\u00c2\u00ba de s\u00c3\u00a9rie"));
    I18n_seriesNumberLabel.putValue("sv_SE", new String("Serienummer"));
    I18n_seriesNumberLabel.putValue("pt_PT", new String("N\u00c3\u00bamero da s\u00c3\u00a9rie"));
    I18n_seriesNumberLabel.putValue("da_DK", new String("Serienummer"));
    I18n_seriesNumberLabel.putValue("fi_FI", new String("Sarjan numero"));
    I18n_seriesNumberLabel.putValue("nb_NO", new String("Serienummer"));
    I18n_seriesNumberLabel.putValue("nl_NL", new String("Serienummer"));
    I18n_seriesNumberLabel.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0441\u0435\u0440\u0438\u0438"));

    I18n_patId.putValue("de", new String("Patienten-ID"));
    I18n_patId.putValue("en_US", new String("Patient ID"));
    I18n_patId.putValue("es_MX", new String("ID de paciente"));
    I18n_patId.putValue("fr", new String("ID Patient"));
    I18n_patId.putValue("it", new String("ID paziente"));
    I18n_patId.putValue("pt_BR", new String("ID do Paciente"));
    I18n_patId.putValue("sv_SE", new String("Patient ID"));
    I18n_patId.putValue("pt_PT", new String("ID do doente"));
    I18n_patId.putValue("da_DK", new String("Patient-id"));
    I18n_patId.putValue("fi_FI", new String("Potilas-ID"));
    I18n_patId.putValue("nb_NO", new String("Pasient-ID"));
    I18n_patId.putValue("nl_NL", new String("Pati\u00c3\u00abnt-ID"));
    I18n_patId.putValue("ru_RU", new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"));

    I18n_headFirst.putValue("de", new String("Kopf zuerst"));
    I18n_headFirst.putValue("en_US", new String("Head First"));
    I18n_headFirst.putValue("es_MX", new String("Cabeza primero"));
    I18n_headFirst.putValue("fr", new String("T\u00c3\u00aate Prem"));
    I18n_headFirst.putValue("it", new String("Testa per prima"));
    I18n_headFirst.putValue("pt_BR", new String("Cabe\u00c3\u00a7a primeira"));
    I18n_headFirst.putValue("sv_SE", new String("Huvudet f\u00c3\u00b6rst"));
    I18n_headFirst.putValue("pt_PT", new String("Primeiro cabe\u00c3\u00a7a"));
    I18n_headFirst.putValue("da_DK", new String("Hov. f\u00c3\u00b8rst"));
    I18n_headFirst.putValue("fi_FI", new String("P\u00c3\u00a4\u00c3\u00a4 ensin"));
    I18n_headFirst.putValue("nb_NO", new String("Hode f\u00c3\u00b8rst"));
    I18n_headFirst.putValue("nl_NL", new String("Hoofd eerst"));
    I18n_headFirst.putValue("ru_RU", new String("\u0413\u043e\u043b\u043e\u0432\u043e\u0439 \u0432\u043f\u0435\u0440\u0435\u0434"));

    I18n_sexLabel.putValue("de", new String("Geschl."));
    I18n_sexLabel.putValue("en_US", new String("Sex"));
    I18n_sexLabel.putValue("es_MX", new String("Sexo"));
    I18n_sexLabel.putValue("fr", new String("Sexe"));
    I18n_sexLabel.putValue("it", new String("Sesso"));
    I18n_sexLabel.putValue("pt_BR", new String("Sex"));
    I18n_sexLabel.putValue("sv_SE", new String("K\u00c3\u00b6n"));
    I18n_sexLabel.putValue("pt_PT", new String("Sexo"));
    I18n_sexLabel.putValue("da_DK", new String("K\u00c3\u00b8n"));
    I18n_sexLabel.putValue("fi_FI", new String("Sukup."));
    I18n_sexLabel.putValue("nb_NO", new String("Kj\u00c3\u00b8nn"));
    I18n_sexLabel.putValue("nl_NL", new String("Geslacht"));
    I18n_sexLabel.putValue("ru_RU", new String("\u041f\u043e\u043b"));

    I18n_contrastLabel.putValue("de", new String("Kontrast"));
    I18n_contrastLabel.putValue("en_US", new String("Contrast"));
    I18n_contrastLabel.putValue("es_MX", new String("Contraste"));
    I18n_contrastLabel.putValue("fr", new String("Contraste"));
    I18n_contrastLabel.putValue("it", new String("Contrasto"));
    I18n_contrastLabel.putValue("pt_BR", new String("Contraste"));
    I18n_contrastLabel.putValue("sv_SE", new String("Kontrast"));
    I18n_contrastLabel.putValue("pt_PT", new String("Contraste"));
    I18n_contrastLabel.putValue("da_DK", new String("Kontrast"));
    I18n_contrastLabel.putValue("fi_FI", new String("Kontr."));
    I18n_contrastLabel.putValue("nb_NO", new String("Kontrast"));
    I18n_contrastLabel.putValue("nl_NL", new String("Contrast"));
    I18n_contrastLabel.putValue("ru_RU", new String("\u041a\u043e\u043d\u0442\u0440\u0430\u0441\u0442\u043d\u043e\u0441\u0442\u044c"));

    I18n_thickAbrv.putValue("de", new String("Dicke"));
    I18n_thickAbrv.putValue("en_US", new String("Thick"));
    I18n_thickAbrv.putValue("es_MX", new String("Grosor"));
    I18n_thickAbrv.putValue("fr", new String("\u00c3\u0089pais"));
    I18n_thickAbrv.putValue("it", new String("Spess."));
    I18n_thickAbrv.putValue("pt_BR", new String("Grossur"));
    I18n_thickAbrv.putValue("sv_SE", new String("Tjock"));
    I18n_thickAbrv.putValue("pt_PT", new String("Espesso"));
    I18n_thickAbrv.putValue("da_DK", new String("Tyk"));
    I18n_thickAbrv.putValue("fi_FI", new String("Paksu"));
    I18n_thickAbrv.putValue("nb_NO", new String("Tykk."));
    I18n_thickAbrv.putValue("nl_NL", new String("Dik"));
    I18n_thickAbrv.putValue("ru_RU", new String("\u0422\u043e\u043b\u0449\u0438\u043d\u0430"));

    // Only the key "cm" is set; build() reads it with getValue("cm") for the CM2 unit label.
    symbol.putValue("cm", new String(" cm\u00c2\u00b2 "));

    I18n_cardiacAcqLabel.putValue("de", new String("Herz-Akq."));
    I18n_cardiacAcqLabel.putValue("en_US", new String("Cardiac Acq"));
    I18n_cardiacAcqLabel.putValue("es_MX", new String("Adquis. Card."));
    I18n_cardiacAcqLabel.putValue("fr", new String("Acqu. Cardiaque"));
    I18n_cardiacAcqLabel.putValue("it", new String("Acq. cardiaca"));
    I18n_cardiacAcqLabel.putValue("pt_BR", new String("Aquis. Card."));
    I18n_cardiacAcqLabel.putValue("sv_SE", new String("Kardiell inf\u00c3\u00a5ngning"));
    I18n_cardiacAcqLabel.putValue("pt_PT", new String("Acq card\u00c3\u00adaco"));
    I18n_cardiacAcqLabel.putValue("da_DK", new String("Indhent kar."));
    I18n_cardiacAcqLabel.putValue("fi_FI", new String("Syd\u00c3\u00a4nkuva"));
    I18n_cardiacAcqLabel.putValue("nb_NO", new String("Hjertetilegn"));
    I18n_cardiacAcqLabel.putValue("nl_NL", new String("Cardiaal Acq"));
    I18n_cardiacAcqLabel.putValue("ru_RU", new String("C\u0431\u043e\u0440 \u0434\u0430\u043d\u043d\u044b\u0445 Cardiac"));

    I18n_examDescrLabel.putValue("de", new String("Untersuchungsbeschreibung"));
    I18n_examDescrLabel.putValue("en_US", new String("Exam description"));
    I18n_examDescrLabel.putValue("es_MX", new String("Descripci\u00c3\u00b3n del examen"));
    I18n_examDescrLabel.putValue("fr", new String("Description examen"));
    I18n_examDescrLabel.putValue("it", new String("Descrizione esame"));
    I18n_examDescrLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de exame"));
    I18n_examDescrLabel.putValue("sv_SE", new String("Beskrivning av unders\u00c3\u00b6kningen"));
    I18n_examDescrLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o do exame"));
    I18n_examDescrLabel.putValue("da_DK", new String("Unds. beskriv."));
    I18n_examDescrLabel.putValue("fi_FI", new String("Tutkim. kuvaus"));
    I18n_examDescrLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k., beskr"));
    I18n_examDescrLabel.putValue("nl_NL", new String("Beschrijving onderzoek"));
    I18n_examDescrLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

    // Separator with a space on both sides, unlike lineSeparator, which has only a trailing space.
    RJlineSeparator.putValue("de", new String(" | "));
    RJlineSeparator.putValue("en_US", new String(" | "));
    RJlineSeparator.putValue("es_MX", new String(" | "));
    RJlineSeparator.putValue("fr", new String(" | "));
    RJlineSeparator.putValue("it", new String(" | "));
    RJlineSeparator.putValue("pt_BR", new String(" | "));
    RJlineSeparator.putValue("sv_SE", new String(" | "));
    RJlineSeparator.putValue("pt_PT", new String(" | "));
    RJlineSeparator.putValue("da_DK", new String(" | "));
    RJlineSeparator.putValue("fi_FI", new String(" | "));
    RJlineSeparator.putValue("nb_NO", new String(" | "));
    RJlineSeparator.putValue("nl_NL", new String(" | "));
    RJlineSeparator.putValue("ru_RU", new String(" | "));

    I18n_side.putValue("de", new String("Seite"));
    I18n_side.putValue("en_US", new String("side"));
    I18n_side.putValue("es_MX", new String("al lado"));
    I18n_side.putValue("fr", new String("lat\u00c3\u00a9rale"));
    I18n_side.putValue("it", new String("laterale"));
    I18n_side.putValue("pt_BR", new String("lateral"));
    I18n_side.putValue("sv_SE", new String("sida"));
    I18n_side.putValue("pt_PT", new String("lado"));
    I18n_side.putValue("da_DK", new String("side"));
    I18n_side.putValue("fi_FI", new String("sivu"));
    I18n_side.putValue("nb_NO", new String("side"));
    I18n_side.putValue("nl_NL", new String("kant"));
    I18n_side.putValue("ru_RU", new String("\u0441\u0442\u043e\u0440\u043e\u043d\u0430"));

    I18n_patName.putValue("de", new String("Patientenname"));
    I18n_patName.putValue("en_US", new String("Patient Name"));
    I18n_patName.putValue("es_MX", new String("Nombre del paciente"));
    I18n_patName.putValue("fr", new String("Nom du patient"));
    I18n_patName.putValue("it", new String("Nome paziente"));
    I18n_patName.putValue("pt_BR", new String("Nome do Paciente"));
    I18n_patName.putValue("sv_SE", new String("Patientnamn"));
    I18n_patName.putValue("pt_PT", new String("Nome do doente"));
    I18n_patName.putValue("da_DK", new String("Patientnavn"));
    I18n_patName.putValue("fi_FI", new String("Potil. nimi"));
    I18n_patName.putValue("nb_NO", new String("Pasientnavn"));
    I18n_patName.putValue("nl_NL", new String("Pati\u00c3\u00abntnaam"));
    I18n_patName.putValue("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430"));

    // Orientation keys numbered 0 to 7 in the order unflipped then flipped for each of 0, 90, 180
    // and 270.
    curOrientToIntTable.putValue("0", new String("0"));
    curOrientToIntTable.putValue("0F", new String("1"));
    curOrientToIntTable.putValue("90", new String("2"));
    curOrientToIntTable.putValue("90F", new String("3"));
    curOrientToIntTable.putValue("180", new String("4"));
    curOrientToIntTable.putValue("180F", new String("5"));
    curOrientToIntTable.putValue("270", new String("6"));
    curOrientToIntTable.putValue("270F", new String("7"));


    I18n_manufacturerAbrv.putValue("de", new String("Herst"));
    I18n_manufacturerAbrv.putValue("en_US", new String("Manf"));
    I18n_manufacturerAbrv.putValue("es_MX", new String("Fabr."));
    I18n_manufacturerAbrv.putValue("fr", new String("Fabr"));
    I18n_manufacturerAbrv.putValue("it", new String("Fabbr"));
    I18n_manufacturerAbrv.putValue("pt_BR", new String("Manf"));
    I18n_manufacturerAbrv.putValue("sv_SE", new String("Manf"));
    I18n_manufacturerAbrv.putValue("pt_PT", new String("Manf"));
    I18n_manufacturerAbrv.putValue("da_DK", new String("Manf"));
    I18n_manufacturerAbrv.putValue("fi_FI", new String("Manf"));
    I18n_manufacturerAbrv.putValue("nb_NO", new String("Levr"));
    I18n_manufacturerAbrv.putValue("nl_NL", new String("Manf"));
    I18n_manufacturerAbrv.putValue("ru_RU", new String("\u041f\u0440\u043e\u0438\u0437\u0432-\u043b\u044c"));

    I18n_entryLabel.putValue("de", new String("Eintrag"));
    I18n_entryLabel.putValue("en_US", new String("Entry"));
    I18n_entryLabel.putValue("es_MX", new String("Entrada"));
    I18n_entryLabel.putValue("fr", new String("Entr\u00c3\u00a9e"));
    I18n_entryLabel.putValue("it", new String("Entrata"));
    I18n_entryLabel.putValue("pt_BR", new String("Entrada"));
    I18n_entryLabel.putValue("sv_SE", new String("Post"));
    I18n_entryLabel.putValue("pt_PT", new String("Entrada"));
    I18n_entryLabel.putValue("da_DK", new String("Data"));
    I18n_entryLabel.putValue("fi_FI", new String("Tieto"));
    I18n_entryLabel.putValue("nb_NO", new String("Oppf\u00c3\u00b8r."));
    I18n_entryLabel.putValue("nl_NL", new String("Invoer"));
    I18n_entryLabel.putValue("ru_RU", new String("\u0412\u0432\u043e\u0434"));

    I18n_decRight.putValue("de", new String("Rechte Seitenlage"));
    I18n_decRight.putValue("en_US", new String("Decubitus Right"));
    I18n_decRight.putValue("es_MX", new String("Dec\u00c3\u00babito dcho."));
    I18n_decRight.putValue("fr", new String("D\u00c3\u00a9cubitusDrte"));
    I18n_decRight.putValue("it", new String("Decubito Dx."));
    I18n_decRight.putValue("pt_BR", new String("Dec\u00c3\u00babito Dir."));
    I18n_decRight.putValue("sv_SE", new String("Dekubitus h\u00c3\u00b6ger"));
    I18n_decRight.putValue("pt_PT", new String("Dec\u00c3\u00babito direito"));
    I18n_decRight.putValue("da_DK", new String("Decubitus h\u00c3\u00b8j."));
    I18n_decRight.putValue("fi_FI", new String("Oikea makuu"));
    I18n_decRight.putValue("nb_NO", new String("Ryggleie h\u00c3\u00b8yre"));
    I18n_decRight.putValue("nl_NL", new String("Decubitus rechts"));
    I18n_decRight.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u043f\u0440\u0430\u0432\u043e\u043c \u0431\u043e\u043a\u0443"));

    // Six locale keys from sv_SE to nl_NL map to empty strings, so a lookup with them yields ""
    // rather than a label.
    I18n_PET_Recon_Alg.putValue("de", new String("PET RECON ALG"));
    I18n_PET_Recon_Alg.putValue("en_US", new String("PET RECON ALG"));
    I18n_PET_Recon_Alg.putValue("es_MX", new String("PET RECON ALG"));
    I18n_PET_Recon_Alg.putValue("fr", new String("PET RECON ALG"));
    I18n_PET_Recon_Alg.putValue("it", new String("PET RECON ALG"));
    I18n_PET_Recon_Alg.putValue("pt_BR", new String("PET RECON ALG"));
    I18n_PET_Recon_Alg.putValue("sv_SE", new String(""));
    I18n_PET_Recon_Alg.putValue("pt_PT", new String(""));
    I18n_PET_Recon_Alg.putValue("da_DK", new String(""));
    I18n_PET_Recon_Alg.putValue("fi_FI", new String(""));
    I18n_PET_Recon_Alg.putValue("nb_NO", new String(""));
    I18n_PET_Recon_Alg.putValue("nl_NL", new String(""));
    I18n_PET_Recon_Alg.putValue("ru_RU", new String("\u0410\u041b\u0413\u041e\u0420. \u0420\u0415\u041a\u041e\u041d. \u041f\u042d\u0422"));

    I18n_imagingOptionsLabel.putValue("de", new String("Bildgebungsopt."));
    I18n_imagingOptionsLabel.putValue("en_US", new String("Imaging Options"));
    I18n_imagingOptionsLabel.putValue("es_MX", new String("Opciones de imagen"));
    I18n_imagingOptionsLabel.putValue("fr", new String("Options Imagerie"));
    I18n_imagingOptionsLabel.putValue("it", new String("Opzioni d'imaging"));
    I18n_imagingOptionsLabel.putValue("pt_BR", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
    I18n_imagingOptionsLabel.putValue("sv_SE", new String("Bild\u00c3\u00a5tergivningsalternativ"));
    I18n_imagingOptionsLabel.putValue("pt_PT", new String("Op\u00c3\u00a7\u00c3\u00b5es de imagem"));
    I18n_imagingOptionsLabel.putValue("da_DK", new String("Billedindstilling."));
    I18n_imagingOptionsLabel.putValue("fi_FI", new String("Kuvannusaset."));
    I18n_imagingOptionsLabel.putValue("nb_NO", new String("Bildealternativ"));
    I18n_imagingOptionsLabel.putValue("nl_NL", new String("Beeldverwerkingsopties"));
    I18n_imagingOptionsLabel.putValue("ru_RU", new String("\u041e\u043f\u0446\u0438\u0438 \u0432\u0438\u0437\u0443\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u0438"));

    I18n_midScanLabel.putValue("de", new String("Mitscan"));
    I18n_midScanLabel.putValue("en_US", new String("Midscan"));
    I18n_midScanLabel.putValue("es_MX", new String("MedExpl"));
    I18n_midScanLabel.putValue("fr", new String("Mi-Acq"));
    I18n_midScanLabel.putValue("it", new String("Scanmed"));
    I18n_midScanLabel.putValue("pt_BR", new String("scanMei"));
    I18n_midScanLabel.putValue("sv_SE", new String("MID-skanning"));
    I18n_midScanLabel.putValue("pt_PT", new String("Midscan   "));
    I18n_midScanLabel.putValue("da_DK", new String("Midscan"));
    I18n_midScanLabel.putValue("fi_FI", new String("Keskik."));
    I18n_midScanLabel.putValue("nb_NO", new String("Midskann"));
    I18n_midScanLabel.putValue("nl_NL", new String("Midscan"));
    I18n_midScanLabel.putValue("ru_RU", new String("Midscan"));


    I18n_right.putValue("de", new String("Rechts"));
    I18n_right.putValue("en_US", new String("right"));
    I18n_right.putValue("es_MX", new String("a la derecha"));
    I18n_right.putValue("fr", new String("\u00c3\u00a0 droite"));
    I18n_right.putValue("it", new String("destra"));
    I18n_right.putValue("pt_BR", new String("\u00c3\u00a0 direita"));
    I18n_right.putValue("sv_SE", new String("h\u00c3\u00b6ger"));
    I18n_right.putValue("pt_PT", new String("direita"));
    I18n_right.putValue("da_DK", new String("h\u00c3\u00b8j."));
    I18n_right.putValue("fi_FI", new String("oikea"));
    I18n_right.putValue("nb_NO", new String("h\u00c3\u00b8yre"));
    I18n_right.putValue("nl_NL", new String("rechts"));
    I18n_right.putValue("ru_RU", new String("\u0432\u043f\u0440\u0430\u0432\u043e"));


    I18n_image0Label.putValue("de", new String("Kein Bild"));
    I18n_image0Label.putValue("en_US", new String("no image"));
    I18n_image0Label.putValue("es_MX", new String("sin imagen"));
    I18n_image0Label.putValue("fr", new String("aucune image"));
    I18n_image0Label.putValue("it", new String("nessuna immagine"));
    I18n_image0Label.putValue("pt_BR", new String("nenh imagem"));
    I18n_image0Label.putValue("sv_SE", new String("ingen bild"));
    I18n_image0Label.putValue("pt_PT", new String("sem imagens"));
    I18n_image0Label.putValue("da_DK", new String("intet bill"));
    I18n_image0Label.putValue("fi_FI", new String("ei kuvaa"));
    I18n_image0Label.putValue("nb_NO", new String("ing. bild"));
    I18n_image0Label.putValue("nl_NL", new String("geen afbeelding"));
    I18n_image0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"));

    I18n_referredByLabel.putValue("de", new String("Ueberweisender"));
    I18n_referredByLabel.putValue("en_US", new String("Referred by"));
    I18n_referredByLabel.putValue("es_MX", new String("M\u00c3\u00a9dico"));
    I18n_referredByLabel.putValue("fr", new String("M\u00c3\u00a9decin"));
    I18n_referredByLabel.putValue("it", new String("Medico ref."));
    I18n_referredByLabel.putValue("pt_BR", new String("Indicado por"));
    I18n_referredByLabel.putValue("sv_SE", new String("Ordinerad av"));
    I18n_referredByLabel.putValue("pt_PT", new String("Reencaminhado por "));
    I18n_referredByLabel.putValue("da_DK", new String("Referer. af"));
    I18n_referredByLabel.putValue("fi_FI", new String("L\u00c3\u00a4hett\u00c3\u00a4j\u00c3\u00a4"));
    I18n_referredByLabel.putValue("nb_NO", new String("Henv. av"));
    I18n_referredByLabel.putValue("nl_NL", new String("Verwezen door"));
    I18n_referredByLabel.putValue("ru_RU", new String("\u0421\u0441\u044b\u043b\u043a\u0430 \u043d\u0430"));

    I18n_bsptiLabel.putValue("de", new String("Blutunterdr\u00c3\u00bcckungszeit"));
    I18n_bsptiLabel.putValue("en_US", new String("Blood Null Time"));
    I18n_bsptiLabel.putValue("es_MX", new String("Tiempo de anulaci\u00c3\u00b3n de sangre"));
    I18n_bsptiLabel.putValue("fr", new String("Temps de suppression sang"));
    I18n_bsptiLabel.putValue("it", new String("Tempo soppr. sangue"));
    I18n_bsptiLabel.putValue("pt_BR", new String("Tempo de anula\u00c3\u00a7\u00c3\u00a3o de sangue"));
    I18n_bsptiLabel.putValue("sv_SE", new String("Nolltid f\u00c3\u00b6r blod"));
    I18n_bsptiLabel.putValue("pt_PT", new String("Hora Blood Null"));
    I18n_bsptiLabel.putValue("da_DK", new String("Blod nul-tid"));
    I18n_bsptiLabel.putValue("fi_FI", new String("Veri nolla-aika"));
    I18n_bsptiLabel.putValue("nb_NO", new String("Blodannull.tid"));
    I18n_bsptiLabel.putValue("nl_NL", new String("Bloed null-tijd"));
    I18n_bsptiLabel.putValue("ru_RU", new String("\u0412\u0440\u0435\u043c\u044f \u043f\u0443\u0441\u0442\u043e\u0433\u043e \u0437\u043d\u0430\u0447\u0435\u043d\u0438\u044f \u043a\u0440\u043e\u0432\u0438"));

    // The I18n_month tables feed MonthOfBirth; many values carry a leading space, which becomes
    // part of the birth date text, e.g. " Mar" in "DOB: Mar 15 y".
    I18n_month9.putValue("de", new String(" Sep"));
    I18n_month9.putValue("en_US", new String(" Sep"));
    I18n_month9.putValue("es_MX", new String("sept"));
    I18n_month9.putValue("fr", new String("sept"));
    I18n_month9.putValue("it", new String("sett"));
    I18n_month9.putValue("pt_BR", new String(" set"));
    I18n_month9.putValue("sv_SE", new String("Sep"));
    I18n_month9.putValue("pt_PT", new String("Set"));
    I18n_month9.putValue("da_DK", new String("Sep"));
    I18n_month9.putValue("fi_FI", new String("Syy"));
    I18n_month9.putValue("nb_NO", new String("Sep"));
    I18n_month9.putValue("nl_NL", new String("Sep"));
    I18n_month9.putValue("ru_RU", new String("\u0421\u0435\u043d\u0442."));

    I18n_degreeLabel.putValue("de", new String("Grad"));
    I18n_degreeLabel.putValue("en_US", new String("degrees"));
    I18n_degreeLabel.putValue("es_MX", new String("grados"));
    I18n_degreeLabel.putValue("fr", new String("degr\u00c3\u00a9s"));
    I18n_degreeLabel.putValue("it", new String("gradi"));
    I18n_degreeLabel.putValue("pt_BR", new String("graus"));
    I18n_degreeLabel.putValue("sv_SE", new String("grader"));
    I18n_degreeLabel.putValue("pt_PT", new String("graus"));
    I18n_degreeLabel.putValue("da_DK", new String("grader"));
    I18n_degreeLabel.putValue("fi_FI", new String("astetta"));
    I18n_degreeLabel.putValue("nb_NO", new String("grader"));
    I18n_degreeLabel.putValue("nl_NL", new String("graden"));
    I18n_degreeLabel.putValue("ru_RU", new String("\u0433\u0440\u0430\u0434\u0443\u0441\u044b"));

    I18n_patIdAbrv.putValue("de", new String("Pat.-ID"));
    I18n_patIdAbrv.putValue("en_US", new String("Pat. ID"));
    I18n_patIdAbrv.putValue("es_MX", new String("ID de pac."));
    I18n_patIdAbrv.putValue("fr", new String("ID Pat"));
    I18n_patIdAbrv.putValue("it", new String("ID Paz.te"));
    I18n_patIdAbrv.putValue("pt_BR", new String("ID Pac."));
    I18n_patIdAbrv.putValue("sv_SE", new String("Pat.-ID"));
    I18n_patIdAbrv.putValue("pt_PT", new String("Pat. ID"));
    I18n_patIdAbrv.putValue("da_DK", new String("Pat. id"));
    I18n_patIdAbrv.putValue("fi_FI", new String("Pot. ID"));
    I18n_patIdAbrv.putValue("nb_NO", new String("Pas. ID"));
    I18n_patIdAbrv.putValue("nl_NL", new String("Pat. ID"));
    I18n_patIdAbrv.putValue("ru_RU", new String("\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440 \u043f\u0430\u0446-\u0442\u0430"));

    I18n_supine.putValue("de", new String("R\u00c3\u00bccken"));
    I18n_supine.putValue("en_US", new String("Supine"));
    I18n_supine.putValue("es_MX", new String("Supino"));
    I18n_supine.putValue("fr", new String("Dos"));
    I18n_supine.putValue("it", new String("Supino"));
    I18n_supine.putValue("pt_BR", new String("Supino"));
    I18n_supine.putValue("sv_SE", new String("Ryggl\u00c3\u00a4ge"));
    I18n_supine.putValue("pt_PT", new String("Supino"));
    I18n_supine.putValue("da_DK", new String("Rygleje"));
    I18n_supine.putValue("fi_FI", new String("Makuu"));
    I18n_supine.putValue("nb_NO", new String("Ryggleie"));
    I18n_supine.putValue("nl_NL", new String("Supinum"));
    I18n_supine.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0441\u043f\u0438\u043d\u0435"));

    I18n_month8.putValue("de", new String(" Aug"));
    I18n_month8.putValue("en_US", new String(" Aug"));
    I18n_month8.putValue("es_MX", new String(" ago"));
    I18n_month8.putValue("fr", new String("ao\u00c3\u00bbt"));
    I18n_month8.putValue("it", new String(" ago"));
    I18n_month8.putValue("pt_BR", new String(" ago"));
    I18n_month8.putValue("sv_SE", new String("Aug"));
    I18n_month8.putValue("pt_PT", new String("Ago"));
    I18n_month8.putValue("da_DK", new String("Aug"));
    I18n_month8.putValue("fi_FI", new String("Elo"));
    I18n_month8.putValue("nb_NO", new String("Aug"));
    I18n_month8.putValue("nl_NL", new String("Aug"));
    I18n_month8.putValue("ru_RU", new String("\u0410\u0432\u0433."));

    I18n_month7.putValue("de", new String("Juli"));
    I18n_month7.putValue("en_US", new String(" Jul"));
    I18n_month7.putValue("es_MX", new String(" jul"));
    I18n_month7.putValue("fr", new String("juil"));
    I18n_month7.putValue("it", new String(" lug"));
    I18n_month7.putValue("pt_BR", new String(" jul"));
    I18n_month7.putValue("sv_SE", new String("Jul"));
    I18n_month7.putValue("pt_PT", new String("Jul"));
    I18n_month7.putValue("da_DK", new String("Jul"));
    I18n_month7.putValue("fi_FI", new String("Hei"));
    I18n_month7.putValue("nb_NO", new String("Jul"));
    I18n_month7.putValue("nl_NL", new String("Jul"));
    I18n_month7.putValue("ru_RU", new String("\u0418\u044e\u043b\u044c"));

    I18n_month6.putValue("de", new String("Juni"));
    I18n_month6.putValue("en_US", new String(" Jun"));
    I18n_month6.putValue("es_MX", new String(" jun"));
    I18n_month6.putValue("fr", new String("juin"));
    I18n_month6.putValue("it", new String(" giu"));
    I18n_month6.putValue("pt_BR", new String(" jun"));
    I18n_month6.putValue("sv_SE", new String("Jun"));
    I18n_month6.putValue("pt_PT", new String("Jun"));
    I18n_month6.putValue("da_DK", new String("Jun"));
    I18n_month6.putValue("fi_FI", new String("Kes"));
    I18n_month6.putValue("nb_NO", new String("Jun"));
    I18n_month6.putValue("nl_NL", new String("Jun"));
    I18n_month6.putValue("ru_RU", new String("\u0418\u044e\u043d\u044c"));

    I18n_radiologistByLabel.putValue("de", new String("Radiologe"));
    I18n_radiologistByLabel.putValue("en_US", new String("Radiologist"));
    I18n_radiologistByLabel.putValue("es_MX", new String("Radi\u00c3\u00b3logo"));
    I18n_radiologistByLabel.putValue("fr", new String("Radiologue"));
    I18n_radiologistByLabel.putValue("it", new String("Radiologo"));
    I18n_radiologistByLabel.putValue("pt_BR", new String("Radiologista"));
    I18n_radiologistByLabel.putValue("sv_SE", new String("Radiolog"));
    I18n_radiologistByLabel.putValue("pt_PT", new String("Radiologista"));
    I18n_radiologistByLabel.putValue("da_DK", new String("Radiolog"));
    I18n_radiologistByLabel.putValue("fi_FI", new String("Radiologi"));
    I18n_radiologistByLabel.putValue("nb_NO", new String("Radiolog"));
    I18n_radiologistByLabel.putValue("nl_NL", new String("Radioloog"));
    I18n_radiologistByLabel.putValue("ru_RU", new String("\u0420\u0435\u043d\u0442\u0433\u0435\u043d\u043e\u043b\u043e\u0433"));


    I18n_month5.putValue("de", new String(" Mai"));
    I18n_month5.putValue("en_US", new String(" May"));
    I18n_month5.putValue("es_MX", new String("mayo"));
    I18n_month5.putValue("fr", new String(" mai"));
    I18n_month5.putValue("it", new String(" mag"));
    I18n_month5.putValue("pt_BR", new String(" mai"));
    I18n_month5.putValue("sv_SE", new String("Maj"));
    I18n_month5.putValue("pt_PT", new String("Mai"));
    I18n_month5.putValue("da_DK", new String("Maj"));
    I18n_month5.putValue("fi_FI", new String("Tou"));
    I18n_month5.putValue("nb_NO", new String("Mai"));
    I18n_month5.putValue("nl_NL", new String("Mei"));
    I18n_month5.putValue("ru_RU", new String("\u041c\u0430\u0439"));

    I18n_month4.putValue("de", new String(" Apr"));
    I18n_month4.putValue("en_US", new String(" Apr"));
    I18n_month4.putValue("es_MX", new String(" abr"));
    I18n_month4.putValue("fr", new String(" avr"));
    I18n_month4.putValue("it", new String(" apr"));
    I18n_month4.putValue("pt_BR", new String(" abr"));
    I18n_month4.putValue("sv_SE", new String("Apr"));
    I18n_month4.putValue("pt_PT", new String("Abr"));
    I18n_month4.putValue("da_DK", new String("Apr"));
    I18n_month4.putValue("fi_FI", new String("Huh"));
    I18n_month4.putValue("nb_NO", new String("Apr"));
    I18n_month4.putValue("nl_NL", new String("Apr"));
    I18n_month4.putValue("ru_RU", new String("\u0410\u043f\u0440."));

    I18n_month3.putValue("de", new String("M\u00c3\u00a4rz"));
    I18n_month3.putValue("en_US", new String(" Mar"));
    I18n_month3.putValue("es_MX", new String(" mar"));
    I18n_month3.putValue("fr", new String(" mar"));
    I18n_month3.putValue("it", new String(" mar"));
    I18n_month3.putValue("pt_BR", new String(" mar"));
    I18n_month3.putValue("sv_SE", new String("Mar"));
    I18n_month3.putValue("pt_PT", new String("Mar"));
    I18n_month3.putValue("da_DK", new String("Mar"));
    I18n_month3.putValue("fi_FI", new String("Maa"));
    I18n_month3.putValue("nb_NO", new String("Mar"));
    I18n_month3.putValue("nl_NL", new String("Mrt"));
    I18n_month3.putValue("ru_RU", new String("\u041c\u0430\u0440\u0442"));


    I18n_month2.putValue("de", new String(" Feb"));
    I18n_month2.putValue("en_US", new String(" Feb"));
    I18n_month2.putValue("es_MX", new String(" feb"));
    I18n_month2.putValue("fr", new String(" f\u00c3\u00a9v"));
    I18n_month2.putValue("it", new String(" feb"));
    I18n_month2.putValue("pt_BR", new String(" fev"));
    I18n_month2.putValue("sv_SE", new String("Feb"));
    I18n_month2.putValue("pt_PT", new String("Fev"));
    I18n_month2.putValue("da_DK", new String("Feb"));
    I18n_month2.putValue("fi_FI", new String("Hel"));
    I18n_month2.putValue("nb_NO", new String("Feb"));
    I18n_month2.putValue("nl_NL", new String("Feb"));
    I18n_month2.putValue("ru_RU", new String("\u0424\u0435\u0432."));

    I18n_flipLabel.putValue("de", new String("Kipp"));
    I18n_flipLabel.putValue("en_US", new String("Flip"));
    I18n_flipLabel.putValue("es_MX", new String("Ang."));
    I18n_flipLabel.putValue("fr", new String("Basc"));
    I18n_flipLabel.putValue("it", new String("Rot"));
    I18n_flipLabel.putValue("pt_BR", new String("Vira"));
    I18n_flipLabel.putValue("sv_SE", new String("V\u00c3\u00a4nda"));
    I18n_flipLabel.putValue("pt_PT", new String("Girar"));
    I18n_flipLabel.putValue("da_DK", new String("Vend"));
    I18n_flipLabel.putValue("fi_FI", new String("K\u00c3\u00a4\u00c3\u00a4n"));
    I18n_flipLabel.putValue("nb_NO", new String("Vend"));
    I18n_flipLabel.putValue("nl_NL", new String("Kantelen"));
    I18n_flipLabel.putValue("ru_RU", new String("\u041f\u0435\u0440\u0435\u0432\u0435\u0440\u043d\u0443\u0442\u044c"));

    I18n_month1.putValue("de", new String(" Jan"));
    I18n_month1.putValue("en_US", new String(" Jan"));
    I18n_month1.putValue("es_MX", new String(" ene"));
    I18n_month1.putValue("fr", new String(" jan"));
    I18n_month1.putValue("it", new String(" gen"));
    I18n_month1.putValue("pt_BR", new String(" jan"));
    I18n_month1.putValue("sv_SE", new String("Jan"));
    I18n_month1.putValue("pt_PT", new String("Jan"));
    I18n_month1.putValue("da_DK", new String("Jan"));
    I18n_month1.putValue("fi_FI", new String("Tam"));
    I18n_month1.putValue("nb_NO", new String("Jan"));
    I18n_month1.putValue("nl_NL", new String("Jan"));
    I18n_month1.putValue("ru_RU", new String("\u042f\u043d\u0432."));

    I18n_reqnumAbrv.putValue("de", new String("Aufn.nr."));
    I18n_reqnumAbrv.putValue("en_US", new String("Req. Number"));
    I18n_reqnumAbrv.putValue("es_MX", new String("N\u00c2\u00ba petic. de exam."));
    I18n_reqnumAbrv.putValue("fr", new String("N\u00c2\u00ba dem. exam."));
    I18n_reqnumAbrv.putValue("it", new String("N\u00c2\u00b0 richiesta"));
    I18n_reqnumAbrv.putValue("pt_BR", new String("N\u00c2\u00ba ped. exam."));
    I18n_reqnumAbrv.putValue("sv_SE", new String("Rek.-nummer"));
    I18n_reqnumAbrv.putValue("pt_PT", new String("Req. N\u00c3\u00bamero"));
    I18n_reqnumAbrv.putValue("da_DK", new String("Rek. nummer"));
    I18n_reqnumAbrv.putValue("fi_FI", new String("L\u00c3\u00a4h. numero"));
    I18n_reqnumAbrv.putValue("nb_NO", new String("Rekv.nummer"));
    I18n_reqnumAbrv.putValue("nl_NL", new String("Req. Nummer"));
    I18n_reqnumAbrv.putValue("ru_RU", new String("\u041d\u043e\u043c\u0435\u0440 \u0437\u0430\u044f\u0432\u043a\u0438"));

    I18n_resAbrv.putValue("de", new String("Aufl"));
    I18n_resAbrv.putValue("en_US", new String("Res"));
    I18n_resAbrv.putValue("es_MX", new String("Res"));
    I18n_resAbrv.putValue("fr", new String("Res"));
    I18n_resAbrv.putValue("it", new String("Ris"));
    I18n_resAbrv.putValue("pt_BR", new String("Res"));
    I18n_resAbrv.putValue("sv_SE", new String("Res"));
    I18n_resAbrv.putValue("pt_PT", new String("Res"));
    I18n_resAbrv.putValue("da_DK", new String("Res"));
    I18n_resAbrv.putValue("fi_FI", new String("Res"));
    I18n_resAbrv.putValue("nb_NO", new String("Res"));
    I18n_resAbrv.putValue("nl_NL", new String("Res"));
    I18n_resAbrv.putValue("ru_RU", new String("\u0420\u0430\u0437\u0440\u0435\u0448."));

    I18n_modalityAbrv.putValue("de", new String("Mod"));
    I18n_modalityAbrv.putValue("en_US", new String("Mod"));
    I18n_modalityAbrv.putValue("es_MX", new String("Moda"));
    I18n_modalityAbrv.putValue("fr", new String("Mod"));
    I18n_modalityAbrv.putValue("it", new String("Mod"));
    I18n_modalityAbrv.putValue("pt_BR", new String("Mod"));
    I18n_modalityAbrv.putValue("sv_SE", new String("Mod"));
    I18n_modalityAbrv.putValue("pt_PT", new String("Mod"));
    I18n_modalityAbrv.putValue("da_DK", new String("Mod"));
    I18n_modalityAbrv.putValue("fi_FI", new String("Mod"));
    I18n_modalityAbrv.putValue("nb_NO", new String("Mod"));
    I18n_modalityAbrv.putValue("nl_NL", new String("Mod"));
    I18n_modalityAbrv.putValue("ru_RU", new String("\u0420\u0435\u0436."));

    I18n_yesValue.putValue("de", new String("Ja"));
    I18n_yesValue.putValue("en_US", new String("Yes"));
    I18n_yesValue.putValue("es_MX", new String("S\u00c3\u00ad"));
    I18n_yesValue.putValue("fr", new String("Oui"));
    I18n_yesValue.putValue("it", new String("S\u00c3\u00ac"));
    I18n_yesValue.putValue("pt_BR", new String("Sim"));
    I18n_yesValue.putValue("sv_SE", new String("Ja"));
    I18n_yesValue.putValue("pt_PT", new String("Sim"));
    I18n_yesValue.putValue("da_DK", new String("Ja"));
    I18n_yesValue.putValue("fi_FI", new String("Kyll\u00c3\u00a4"));
    I18n_yesValue.putValue("nb_NO", new String("Ja"));
    I18n_yesValue.putValue("nl_NL", new String("Ja"));
    I18n_yesValue.putValue("ru_RU", new String("\u0414\u0430"));

    I18n_usecLabel.putValue("de", new String("\u00c2\u00b5s"));
    I18n_usecLabel.putValue("en_US", new String("usec"));
    I18n_usecLabel.putValue("es_MX", new String("grados"));
    I18n_usecLabel.putValue("fr", new String("\u00c2\u00b5s"));
    I18n_usecLabel.putValue("it", new String("\u00c2\u00b5sec"));
    I18n_usecLabel.putValue("pt_BR", new String("\u00c2\u00b5seg"));
    I18n_usecLabel.putValue("sv_SE", new String("usec"));
    I18n_usecLabel.putValue("pt_PT", new String("usec"));
    I18n_usecLabel.putValue("da_DK", new String("usek"));
    I18n_usecLabel.putValue("fi_FI", new String("us"));
    I18n_usecLabel.putValue("nb_NO", new String("usec"));
    I18n_usecLabel.putValue("nl_NL", new String("usec"));
    I18n_usecLabel.putValue("ru_RU", new String("\u043c\u043a\u0441"));

    I18n_seriesLabel.putValue("de", new String("Serien"));
    I18n_seriesLabel.putValue("en_US", new String("series"));
    I18n_seriesLabel.putValue("es_MX", new String("series"));
    I18n_seriesLabel.putValue("fr", new String("s\u00c3\u00a9ries"));
    I18n_seriesLabel.putValue("it", new String("serie"));
    I18n_seriesLabel.putValue("pt_BR", new String("s\u00c3\u00a9ries"));
    I18n_seriesLabel.putValue("sv_SE", new String("serier"));
    I18n_seriesLabel.putValue("pt_PT", new String("s\u00c3\u00a9rie"));
    I18n_seriesLabel.putValue("da_DK", new String("serie"));
    I18n_seriesLabel.putValue("fi_FI", new String("sarja"));
    I18n_seriesLabel.putValue("nb_NO", new String("serie"));
    I18n_seriesLabel.putValue("nl_NL", new String("serie"));
    I18n_seriesLabel.putValue("ru_RU", new String("\u0441\u0435\u0440\u0438\u044f"));

    lineSeparator.putValue("de", new String("| "));
    lineSeparator.putValue("en_US", new String("| "));
    lineSeparator.putValue("es_MX", new String("| "));
    lineSeparator.putValue("fr", new String("| "));
    lineSeparator.putValue("it", new String("| "));
    lineSeparator.putValue("pt_BR", new String("| "));
    lineSeparator.putValue("sv_SE", new String("| "));
    lineSeparator.putValue("pt_PT", new String("| "));
    lineSeparator.putValue("da_DK", new String("| "));
    lineSeparator.putValue("fi_FI", new String("| "));
    lineSeparator.putValue("nb_NO", new String("| "));
    lineSeparator.putValue("nl_NL", new String("| "));
    lineSeparator.putValue("ru_RU", new String("| "));
    // Power-of-two keys from 1 to 128 map to four-letter algorithm abbreviations.
    ReconAlg.putValue("1", new String("SMTH"));
    ReconAlg.putValue("2", new String("SOFT"));
    ReconAlg.putValue("4", new String("STND"));
    ReconAlg.putValue("8", new String("DETL"));
    ReconAlg.putValue("16", new String("BONE"));
    ReconAlg.putValue("32", new String("EDGE"));
    ReconAlg.putValue("64", new String("SHRP"));
    ReconAlg.putValue("128", new String("LUNG"));

    I18n_ageLabel.putValue("de", new String("Alt."));
    I18n_ageLabel.putValue("en_US", new String("Age"));
    I18n_ageLabel.putValue("es_MX", new String("Edad"));
    I18n_ageLabel.putValue("fr", new String("Age"));
    I18n_ageLabel.putValue("it", new String("Et\u00c3\u00a0"));
    I18n_ageLabel.putValue("pt_BR", new String("Idade"));
    I18n_ageLabel.putValue("sv_SE", new String("\u00c3\u0085lder"));
    I18n_ageLabel.putValue("pt_PT", new String("Idade"));
    I18n_ageLabel.putValue("da_DK", new String("Alder"));
    I18n_ageLabel.putValue("fi_FI", new String("Ik\u00c3\u00a4"));
    I18n_ageLabel.putValue("nb_NO", new String("Alder"));
    I18n_ageLabel.putValue("nl_NL", new String("Leeftijd"));
    I18n_ageLabel.putValue("ru_RU", new String("\u0412\u043e\u0437\u0440\u0430\u0441\u0442"));

    I18n_weightLabel.putValue("de", new String("Gewicht"));
    I18n_weightLabel.putValue("en_US", new String("Weight"));
    I18n_weightLabel.putValue("es_MX", new String("Peso"));
    I18n_weightLabel.putValue("fr", new String("Poids"));
    I18n_weightLabel.putValue("it", new String("Peso"));
    I18n_weightLabel.putValue("pt_BR", new String("Peso"));
    I18n_weightLabel.putValue("sv_SE", new String("Vikt"));
    I18n_weightLabel.putValue("pt_PT", new String("Peso"));
    I18n_weightLabel.putValue("da_DK", new String("V\u00c3\u00a6gt"));
    I18n_weightLabel.putValue("fi_FI", new String("Paino"));
    I18n_weightLabel.putValue("nb_NO", new String("Vekt"));
    I18n_weightLabel.putValue("nl_NL", new String("Gewicht"));
    I18n_weightLabel.putValue("ru_RU", new String("\u0412\u0435\u0441"));

    I18n_image1Label.putValue("de", new String("Ein Bild"));
    I18n_image1Label.putValue("en_US", new String("one image"));
    I18n_image1Label.putValue("es_MX", new String("una imagen"));
    I18n_image1Label.putValue("fr", new String("une image"));
    I18n_image1Label.putValue("it", new String("un'immagine"));
    I18n_image1Label.putValue("pt_BR", new String("uma imagem"));
    I18n_image1Label.putValue("sv_SE", new String("en bild"));
    I18n_image1Label.putValue("pt_PT", new String("uma image"));
    I18n_image1Label.putValue("da_DK", new String("\u00c3\u00a9t billede"));
    I18n_image1Label.putValue("fi_FI", new String("1 kuva"));
    I18n_image1Label.putValue("nb_NO", new String("ett bilde"));
    I18n_image1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n afbeelding"));
    I18n_image1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u043e \u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435"));


    I18n_patNameAbrv.putValue("de", new String("Pat.name"));
    I18n_patNameAbrv.putValue("en_US", new String("Pat. name"));
    I18n_patNameAbrv.putValue("es_MX", new String("Nombre pac."));
    I18n_patNameAbrv.putValue("fr", new String("Nom Pat"));
    I18n_patNameAbrv.putValue("it", new String("Nome Paz.te"));
    I18n_patNameAbrv.putValue("pt_BR", new String("Nome Pac."));
    I18n_patNameAbrv.putValue("sv_SE", new String("Pat.-namn"));
    I18n_patNameAbrv.putValue("pt_PT", new String("Pat. Nome"));
    I18n_patNameAbrv.putValue("da_DK", new String("Pat. Navn"));
    I18n_patNameAbrv.putValue("fi_FI", new String("Pot. nimi"));
    I18n_patNameAbrv.putValue("nb_NO", new String("Pas.navn"));
    I18n_patNameAbrv.putValue("nl_NL", new String("Pat. Naam"));
    I18n_patNameAbrv.putValue("ru_RU", new String("\u0418\u043c\u044f \u043f\u0430\u0446-\u0442\u0430"));

    I18n_ppsAbrv.putValue("de", new String("PPS"));
    I18n_ppsAbrv.putValue("en_US", new String("PPS"));
    I18n_ppsAbrv.putValue("es_MX", new String("PPS"));
    I18n_ppsAbrv.putValue("fr", new String("PPS"));
    I18n_ppsAbrv.putValue("it", new String("PPS"));
    I18n_ppsAbrv.putValue("pt_BR", new String("PPS"));
    I18n_ppsAbrv.putValue("sv_SE", new String("PPS"));
    I18n_ppsAbrv.putValue("pt_PT", new String("PPS"));
    I18n_ppsAbrv.putValue("da_DK", new String("PPS"));
    I18n_ppsAbrv.putValue("fi_FI", new String("PPS"));
    I18n_ppsAbrv.putValue("nb_NO", new String("PPS"));
    I18n_ppsAbrv.putValue("nl_NL", new String("PPS"));
    I18n_ppsAbrv.putValue("ru_RU", new String("\u0412\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043d\u044b\u0439 \u0448\u0430\u0433 \u043f\u0440\u043e\u0446\u0435\u0434\u0443\u0440\u044b"));

    I18n_tagfaLabel.putValue("de", new String("Musterbezogener Rotationswinkel"));
    I18n_tagfaLabel.putValue("en_US", new String("Tag Flip Angle"));
    I18n_tagfaLabel.putValue("es_MX", new String("Grado de angulaci\u00c3\u00b3n de marca"));
    I18n_tagfaLabel.putValue("fr", new String("Angle de rotation rep\u00c3\u00a8res"));
    I18n_tagfaLabel.putValue("it", new String("Flip angle del rif."));
    I18n_tagfaLabel.putValue("pt_BR", new String("\u00c3\u0082ngulo de desvio da marca"));
    I18n_tagfaLabel.putValue("sv_SE", new String("Tagga flipvinkel"));
    I18n_tagfaLabel.putValue("pt_PT", new String("\u00c3\u0082ngulo de invers\u00c3\u00a3o da etiqueta "));
    I18n_tagfaLabel.putValue("da_DK", new String("M\u00c3\u00a6r.vendVink"));
    I18n_tagfaLabel.putValue("fi_FI", new String("Tag k\u00c3\u00a4\u00c3\u00a4nt\u00c3\u00b6kul"));
    I18n_tagfaLabel.putValue("nb_NO", new String("Mrklapp, vend.vink"));
    I18n_tagfaLabel.putValue("nl_NL", new String("Kantelhoek Tag "));
    I18n_tagfaLabel.putValue("ru_RU", new String("\u0423\u0433\u043e\u043b \u043f\u0435\u0440\u0435\u0432\u043e\u0440\u043e\u0442\u0430 \u0442\u0435\u0433\u0430"));

    // Inverse of MonthTable: three-letter English month names to two-digit numbers.
    TableMonth.putValue("Jan", new String("01"));
    TableMonth.putValue("Feb", new String("02"));
    TableMonth.putValue("Mar", new String("03"));
    TableMonth.putValue("Apr", new String("04"));
    TableMonth.putValue("May", new String("05"));
    TableMonth.putValue("Jun", new String("06"));
    TableMonth.putValue("Jul", new String("07"));
    TableMonth.putValue("Aug", new String("08"));
    TableMonth.putValue("Sep", new String("09"));
    TableMonth.putValue("Oct", new String("10"));
    TableMonth.putValue("Nov", new String("11"));
    TableMonth.putValue("Dec", new String("12"));

    I18n_examLabel.putValue("de", new String("Unters."));
    I18n_examLabel.putValue("en_US", new String("Exam"));
    I18n_examLabel.putValue("es_MX", new String("Examen"));
    I18n_examLabel.putValue("fr", new String("Examen"));
    I18n_examLabel.putValue("it", new String("Esame"));
    I18n_examLabel.putValue("pt_BR", new String("Exame"));
    I18n_examLabel.putValue("sv_SE", new String("Unders\u00c3\u00b6kning"));
    I18n_examLabel.putValue("pt_PT", new String("Exame"));
    I18n_examLabel.putValue("da_DK", new String("Unds."));
    I18n_examLabel.putValue("fi_FI", new String("Tutk"));
    I18n_examLabel.putValue("nb_NO", new String("Unders\u00c3\u00b8k."));
    I18n_examLabel.putValue("nl_NL", new String("Onderzoek"));
    I18n_examLabel.putValue("ru_RU", new String("\u0418\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

    I18n_examination0Label.putValue("de", new String("Keine Unters."));
    I18n_examination0Label.putValue("en_US", new String("no examination"));
    I18n_examination0Label.putValue("es_MX", new String("sin examen"));
    I18n_examination0Label.putValue("fr", new String("aucun examen"));
    I18n_examination0Label.putValue("it", new String("nessun esame"));
    I18n_examination0Label.putValue("pt_BR", new String("nenhum exame"));
    I18n_examination0Label.putValue("sv_SE", new String("ingen unders\u00c3\u00b6kning"));
    I18n_examination0Label.putValue("pt_PT", new String("sem exames"));
    I18n_examination0Label.putValue("da_DK", new String("ingen unders."));
    I18n_examination0Label.putValue("fi_FI", new String("tutk. lkm."));
    I18n_examination0Label.putValue("nb_NO", new String("ingen unders\u00c3\u00b8k."));
    I18n_examination0Label.putValue("nl_NL", new String("geen onderzoek"));
    I18n_examination0Label.putValue("ru_RU", new String("\u043d\u0435\u0442 \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u044f"));

    I18n_tagorLabel.putValue("de", new String("Musterausrichtung"));
    I18n_tagorLabel.putValue("en_US", new String("Tag Orientation"));
    I18n_tagorLabel.putValue("es_MX", new String("Orientaci\u00c3\u00b3n de marca"));
    I18n_tagorLabel.putValue("fr", new String("Orientation rep\u00c3\u00a8res"));
    I18n_tagorLabel.putValue("it", new String("Orientazione del rif."));
    I18n_tagorLabel.putValue("pt_BR", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da marca"));
    I18n_tagorLabel.putValue("sv_SE", new String("Tagga orientering"));
    I18n_tagorLabel.putValue("pt_PT", new String("Orienta\u00c3\u00a7\u00c3\u00a3o da etiqueta"));
    I18n_tagorLabel.putValue("da_DK", new String("M\u00c3\u00a6rkeretning"));
    I18n_tagorLabel.putValue("fi_FI", new String("Tag suunta"));
    I18n_tagorLabel.putValue("nb_NO", new String("Merkelapp, retn"));
    I18n_tagorLabel.putValue("nl_NL", new String("Tagori\u00c3\u00abntatie"));
    I18n_tagorLabel.putValue("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u044f \u0442\u0435\u0433\u0430"));

    I18n_fieldOfViewAbrv.putValue("de", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("en_US", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("es_MX", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("fr", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("it", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("pt_BR", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("sv_SE", new String("Bildf\u00c3\u00a4lt (FOV)"));
    I18n_fieldOfViewAbrv.putValue("pt_PT", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("da_DK", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("fi_FI", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("nb_NO", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("nl_NL", new String("FOV"));
    I18n_fieldOfViewAbrv.putValue("ru_RU", new String("\u041f\u043e\u043b\u0435 \u0437\u0440\u0435\u043d\u0438\u044f"));

    I18n_landmarkLabel.putValue("de", new String("Ref.marke"));
    I18n_landmarkLabel.putValue("en_US", new String("Landmark"));
    I18n_landmarkLabel.putValue("es_MX", new String("Centraje"));
    I18n_landmarkLabel.putValue("fr", new String("Rep\u00c3\u00a8re"));
    I18n_landmarkLabel.putValue("it", new String("Marcatura"));
    I18n_landmarkLabel.putValue("pt_BR", new String("Marca\u00c3\u00a7\u00c3\u00a3o"));
    I18n_landmarkLabel.putValue("sv_SE", new String("Riktm\u00c3\u00a4rke"));
    I18n_landmarkLabel.putValue("pt_PT", new String("Marco"));
    I18n_landmarkLabel.putValue("da_DK", new String("Landmark"));
    I18n_landmarkLabel.putValue("fi_FI", new String("Rajamerk"));
    I18n_landmarkLabel.putValue("nb_NO", new String("Orient.mrk"));
    I18n_landmarkLabel.putValue("nl_NL", new String("Ori\u00c3\u00abntatiepunt"));
    I18n_landmarkLabel.putValue("ru_RU", new String("\u041e\u0440\u0438\u0435\u043d\u0442\u0438\u0440"));

    I18n_gantryAbrv.putValue("de", new String("Gntry"));
    I18n_gantryAbrv.putValue("en_US", new String("Gntry"));
    I18n_gantryAbrv.putValue("es_MX", new String("Esta."));
    I18n_gantryAbrv.putValue("fr", new String("Statf"));
    I18n_gantryAbrv.putValue("it", new String("G.try"));
    I18n_gantryAbrv.putValue("pt_BR", new String("Gntry"));
    I18n_gantryAbrv.putValue("sv_SE", new String("Gntry"));
    I18n_gantryAbrv.putValue("pt_PT", new String("Entrada"));
    I18n_gantryAbrv.putValue("da_DK", new String("Gntri"));
    I18n_gantryAbrv.putValue("fi_FI", new String("Gntry"));
    I18n_gantryAbrv.putValue("nb_NO", new String("Gntry"));
    I18n_gantryAbrv.putValue("nl_NL", new String("Gntry"));
    I18n_gantryAbrv.putValue("ru_RU", new String("\u0413\u0435\u043d\u0442\u0440\u0438"));

    I18n_imgAbrv.putValue("de", new String("Bild"));
    I18n_imgAbrv.putValue("en_US", new String("Img"));
    I18n_imgAbrv.putValue("es_MX", new String("Img"));
    I18n_imgAbrv.putValue("fr", new String("Imge"));
    I18n_imgAbrv.putValue("it", new String("Img"));
    I18n_imgAbrv.putValue("pt_BR", new String("Imag"));
    I18n_imgAbrv.putValue("sv_SE", new String("Bild"));
    I18n_imgAbrv.putValue("pt_PT", new String("Img"));
    I18n_imgAbrv.putValue("da_DK", new String("Img"));
    I18n_imgAbrv.putValue("fi_FI", new String("Img"));
    I18n_imgAbrv.putValue("nb_NO", new String("Bld"));
    I18n_imgAbrv.putValue("nl_NL", new String("Img"));
    I18n_imgAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440."));

    I18n_front.putValue("de", new String("Vorne"));
    I18n_front.putValue("en_US", new String("front"));
    I18n_front.putValue("es_MX", new String("al frente"));
    I18n_front.putValue("fr", new String("frontale"));
    I18n_front.putValue("it", new String("frontale"));
    I18n_front.putValue("pt_BR", new String("frontal"));
    I18n_front.putValue("sv_SE", new String("fram"));
    I18n_front.putValue("pt_PT", new String("frente"));
    I18n_front.putValue("da_DK", new String("front"));
    I18n_front.putValue("fi_FI", new String("etu"));
    I18n_front.putValue("nb_NO", new String("front"));
    I18n_front.putValue("nl_NL", new String("voorkant"));
    I18n_front.putValue("ru_RU", new String("\u0441\u043f\u0435\u0440\u0435\u0434\u0438"));

    I18n_nameLabel.putValue("de", new String("Name"));
    I18n_nameLabel.putValue("en_US", new String("Name"));
    I18n_nameLabel.putValue("es_MX", new String("Nombre"));
    I18n_nameLabel.putValue("fr", new String("Nom"));
    I18n_nameLabel.putValue("it", new String("Nome"));
    I18n_nameLabel.putValue("pt_BR", new String("Nome"));
    I18n_nameLabel.putValue("sv_SE", new String("Namn"));
    I18n_nameLabel.putValue("pt_PT", new String("Nome"));
    I18n_nameLabel.putValue("da_DK", new String("Navn"));
    I18n_nameLabel.putValue("fi_FI", new String("Nimi"));
    I18n_nameLabel.putValue("nb_NO", new String("Navn"));
    I18n_nameLabel.putValue("nl_NL", new String("Naam"));
    I18n_nameLabel.putValue("ru_RU", new String("\u0418\u043c\u044f"));

    I18n_seriesDescriptionLabel.putValue("de", new String("Serienbeschreibung"));
    I18n_seriesDescriptionLabel.putValue("en_US", new String("Series description"));
    I18n_seriesDescriptionLabel.putValue("es_MX", new String("Descrip. de serie"));
    I18n_seriesDescriptionLabel.putValue("fr", new String("Description s\u00c3\u00a9rie"));
    I18n_seriesDescriptionLabel.putValue("it", new String("Descrizione serie"));
    I18n_seriesDescriptionLabel.putValue("pt_BR", new String("Descri\u00c3\u00a7\u00c3\u00a3o de s\u00c3\u00a9rie"));
    I18n_seriesDescriptionLabel.putValue("sv_SE", new String("Seriebeskrivning"));
    I18n_seriesDescriptionLabel.putValue("pt_PT", new String("Descri\u00c3\u00a7\u00c3\u00a3o da s\u00c3\u00a9rie"));
    I18n_seriesDescriptionLabel.putValue("da_DK", new String("Seriebeskrivelse"));
    I18n_seriesDescriptionLabel.putValue("fi_FI", new String("Sarjan kuvaus"));
    I18n_seriesDescriptionLabel.putValue("nb_NO", new String("Seriebeskrivelse"));
    I18n_seriesDescriptionLabel.putValue("nl_NL", new String("Seriebeschrijving"));
    I18n_seriesDescriptionLabel.putValue("ru_RU", new String("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435 \u0441\u0435\u0440\u0438\u0438"));

    I18n_matrixAbrv.putValue("de", new String("Matrx"));
    I18n_matrixAbrv.putValue("en_US", new String("Matrx"));
    I18n_matrixAbrv.putValue("es_MX", new String("Matrz"));
    I18n_matrixAbrv.putValue("fr", new String("Matrc"));
    I18n_matrixAbrv.putValue("it", new String("Mt.ce"));
    I18n_matrixAbrv.putValue("pt_BR", new String("Matrz"));
    I18n_matrixAbrv.putValue("sv_SE", new String("Matris"));
    I18n_matrixAbrv.putValue("pt_PT", new String("Matrx"));
    I18n_matrixAbrv.putValue("da_DK", new String("Matrx"));
    I18n_matrixAbrv.putValue("fi_FI", new String("Matr."));
    I18n_matrixAbrv.putValue("nb_NO", new String("Matr"));
    I18n_matrixAbrv.putValue("nl_NL", new String("Matrx"));
    I18n_matrixAbrv.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440."));

    // Numeric series codes to names; most codes equal the se_typVar values build() assigns, e.g.
    // 21 COMB, 22 PROC, 40 CTINT and 50 STATIC.
    SerieType.putValue("1", new String("PROSP"));
    SerieType.putValue("2", new String("RETRO"));
    SerieType.putValue("3", new String("SCOUT"));
    SerieType.putValue("4", new String("RFMT"));
    SerieType.putValue("5", new String("SSAVE"));
    SerieType.putValue("6", new String("XENON"));
    SerieType.putValue("7", new String("3D"));
    SerieType.putValue("8", new String("SERV"));
    SerieType.putValue("9", new String("PJN"));
    SerieType.putValue("21", new String("COMB"));
    SerieType.putValue("22", new String("PROC"));
    SerieType.putValue("40", new String("CTINT"));
    SerieType.putValue("50", new String("STATIC"));

    I18n_rtpointLabel.putValue("de", new String("Atemausl\u00c3\u00b6sungspunkt"));
    I18n_rtpointLabel.putValue("en_US", new String("Respiratory Gating Trigger Point"));
    I18n_rtpointLabel.putValue("es_MX", new String("Punto de disparo de sincro. respiratoria"));
    I18n_rtpointLabel.putValue("fr", new String("Point de d\u00c3\u00a9clenchement de synchro respiratoire"));
    I18n_rtpointLabel.putValue("it", new String("Punto di azionamento gating respiratorio"));
    I18n_rtpointLabel.putValue("pt_BR", new String("Ponto de disparo de sincroniza\u00c3\u00a7\u00c3\u00a3o respirat\u00c3\u00b3ria"));
    I18n_rtpointLabel.putValue("sv_SE", new String("Respiratorisk triggnings-/aktiveringspunkt"));
    I18n_rtpointLabel.putValue("pt_PT", new String("Ponto de disparo de portagem respirat\u00c3\u00b3ria "));
    I18n_rtpointLabel.putValue("da_DK", new String("Punkt for resp. gating udl\u00c3\u00b8ser"));
    I18n_rtpointLabel.putValue("fi_FI", new String("Hengitystie-Gating laukaisupiste"));
    I18n_rtpointLabel.putValue("nb_NO", new String("Respiratory Gating Trigger-pkt"));
    I18n_rtpointLabel.putValue("nl_NL", new String("Respiratory Gating Trigger Point"));
    I18n_rtpointLabel.putValue("ru_RU", new String("\u0422\u043e\u0447\u043a\u0430 \u0441\u0438\u043d\u0445\u0440\u043e\u043d\u0438\u0437\u0430\u0446\u0438\u0438 \u043f\u043e \u0434\u044b\u0445\u0430\u043d\u0438\u044e"));

    I18n_archiveAbrv.putValue("de", new String("A"));
    I18n_archiveAbrv.putValue("en_US", new String("A"));
    I18n_archiveAbrv.putValue("es_MX", new String("A"));
    I18n_archiveAbrv.putValue("fr", new String("A"));
    I18n_archiveAbrv.putValue("it", new String("A"));
    I18n_archiveAbrv.putValue("pt_BR", new String("A"));
    I18n_archiveAbrv.putValue("sv_SE", new String("A"));
    I18n_archiveAbrv.putValue("pt_PT", new String("A"));
    I18n_archiveAbrv.putValue("da_DK", new String("A"));
    I18n_archiveAbrv.putValue("fi_FI", new String("A"));
    I18n_archiveAbrv.putValue("nb_NO", new String("A"));
    I18n_archiveAbrv.putValue("nl_NL", new String("A"));
    I18n_archiveAbrv.putValue("ru_RU", new String("A"));

    // Only the four flipped keys have entries: 0F and 90F flip left-right, 180F and 270F
    // top-bottom, so AcurrentFL is empty for any unflipped orientation.
    FlipPossibilities.putValue("0F", new String("LR"));
    FlipPossibilities.putValue("90F", new String("LR"));
    FlipPossibilities.putValue("180F", new String("TB"));
    FlipPossibilities.putValue("270F", new String("TB"));

    I18n_dateLabel.putValue("de", new String("Datum"));
    I18n_dateLabel.putValue("en_US", new String("Date"));
    I18n_dateLabel.putValue("es_MX", new String("Fecha"));
    I18n_dateLabel.putValue("fr", new String("Date"));
    I18n_dateLabel.putValue("it", new String("Data"));
    I18n_dateLabel.putValue("pt_BR", new String("Data"));
    I18n_dateLabel.putValue("sv_SE", new String("Datum"));
    I18n_dateLabel.putValue("pt_PT", new String("Data"));
    I18n_dateLabel.putValue("da_DK", new String("Dato"));
    I18n_dateLabel.putValue("fi_FI", new String("Pvm"));
    I18n_dateLabel.putValue("nb_NO", new String("Dato"));
    I18n_dateLabel.putValue("nl_NL", new String("Datum"));
    I18n_dateLabel.putValue("ru_RU", new String("\u0414\u0430\u0442\u0430"));

    // Rotation shown for each orientation; 0, 0F and 180F have no entry, so AcurrentROT is empty
    // for them, while 270F shows 90.
    RotatePossibilities.putValue("90", new String("90"));
    RotatePossibilities.putValue("180", new String("180"));
    RotatePossibilities.putValue("270", new String("270"));
    RotatePossibilities.putValue("90F", new String("90"));
    RotatePossibilities.putValue("270F", new String("90"));

    // Keys 1, 2, 4 and 8 name the four patient positions.
    Position.putValue("1", new String("Supine"));
    Position.putValue("2", new String("Prone"));
    Position.putValue("4", new String("Decubitus Left"));
    Position.putValue("8", new String("Decubitus Right"));

    I18n_numberAbrv.putValue("de", new String("Nr."));
    I18n_numberAbrv.putValue("en_US", new String("Nb"));
    I18n_numberAbrv.putValue("es_MX", new String("N\u00c2\u00ba"));
    I18n_numberAbrv.putValue("fr", new String("Nb"));
    I18n_numberAbrv.putValue("it", new String("N."));
    I18n_numberAbrv.putValue("pt_BR", new String("N\u00c2\u00ba"));
    I18n_numberAbrv.putValue("sv_SE", new String("Nb"));
    I18n_numberAbrv.putValue("pt_PT", new String("Nb"));
    I18n_numberAbrv.putValue("da_DK", new String("Nb"));
    I18n_numberAbrv.putValue("fi_FI", new String("Nb"));
    I18n_numberAbrv.putValue("nb_NO", new String("Nb"));
    I18n_numberAbrv.putValue("nl_NL", new String("Nb"));
    I18n_numberAbrv.putValue("ru_RU", new String("\u041a\u043e\u043b-\u0432\u043e"));

    I18n_examination1Label.putValue("de", new String("Eine Unters."));
    I18n_examination1Label.putValue("en_US", new String("one examination"));
    I18n_examination1Label.putValue("es_MX", new String("un examen"));
    I18n_examination1Label.putValue("fr", new String("un examen"));
    I18n_examination1Label.putValue("it", new String("un esame"));
    I18n_examination1Label.putValue("pt_BR", new String("um exame"));
    I18n_examination1Label.putValue("sv_SE", new String("en unders\u00c3\u00b6kning"));
    I18n_examination1Label.putValue("pt_PT", new String("um exame"));
    I18n_examination1Label.putValue("da_DK", new String("\u00c3\u00a9n unders\u00c3\u00b8gel."));
    I18n_examination1Label.putValue("fi_FI", new String("yksi tutkimus"));
    I18n_examination1Label.putValue("nb_NO", new String("en unders\u00c3\u00b8kelse"));
    I18n_examination1Label.putValue("nl_NL", new String("\u00c3\u00a9\u00c3\u00a9n onderzoek"));
    I18n_examination1Label.putValue("ru_RU", new String("\u043e\u0434\u043d\u043e \u0438\u0441\u0441\u043b\u0435\u0434\u043e\u0432\u0430\u043d\u0438\u0435"));

    I18n_tagLabel.putValue("de", new String("Muster"));
    I18n_tagLabel.putValue("en_US", new String("Tag"));
    I18n_tagLabel.putValue("es_MX", new String("Marca"));
    I18n_tagLabel.putValue("fr", new String("Rep\u00c3\u00a8res"));
    I18n_tagLabel.putValue("it", new String("Rif."));
    I18n_tagLabel.putValue("pt_BR", new String("Marca"));
    I18n_tagLabel.putValue("sv_SE", new String("Tagga"));
    I18n_tagLabel.putValue("pt_PT", new String("Etiqueta"));
    I18n_tagLabel.putValue("da_DK", new String("M\u00c3\u00a6r"));
    I18n_tagLabel.putValue("fi_FI", new String("Tag"));
    I18n_tagLabel.putValue("nb_NO", new String("Mrklapp"));
    I18n_tagLabel.putValue("nl_NL", new String("Tag"));
    I18n_tagLabel.putValue("ru_RU", new String("\u0422\u0435\u0433"));

    I18n_locationAbrv.putValue("de", new String("Pos."));
    I18n_locationAbrv.putValue("en_US", new String("Loc"));
    I18n_locationAbrv.putValue("es_MX", new String("Ubic."));
    I18n_locationAbrv.putValue("fr", new String("Emp"));
    I18n_locationAbrv.putValue("it", new String("Pos"));
    I18n_locationAbrv.putValue("pt_BR", new String("Loc"));
    I18n_locationAbrv.putValue("sv_SE", new String("Plats"));
    I18n_locationAbrv.putValue("pt_PT", new String("Loc"));
    I18n_locationAbrv.putValue("da_DK", new String("Loc"));
    I18n_locationAbrv.putValue("fi_FI", new String("Sij"));
    I18n_locationAbrv.putValue("nb_NO", new String("Lok"));
    I18n_locationAbrv.putValue("nl_NL", new String("Loc"));
    I18n_locationAbrv.putValue("ru_RU", new String("\u041f\u043e\u043b\u043e\u0436."));

    I18n_imgMatrxAbrv.putValue("de", new String("Bildmatrix"));
    I18n_imgMatrxAbrv.putValue("en_US", new String("Img Matrx"));
    I18n_imgMatrxAbrv.putValue("es_MX", new String("Matriz img."));
    I18n_imgMatrxAbrv.putValue("fr", new String("Matrice Imge"));
    I18n_imgMatrxAbrv.putValue("it", new String("Mat.ce Im"));
    I18n_imgMatrxAbrv.putValue("pt_BR", new String("Matriz Imag"));
    I18n_imgMatrxAbrv.putValue("sv_SE", new String("Bildmatris"));
    I18n_imgMatrxAbrv.putValue("pt_PT", new String("Img Matrx"));
    I18n_imgMatrxAbrv.putValue("da_DK", new String("Img Matrx"));
    I18n_imgMatrxAbrv.putValue("fi_FI", new String("Img matr."));
    I18n_imgMatrxAbrv.putValue("nb_NO", new String("Img Matrx"));
    I18n_imgMatrxAbrv.putValue("nl_NL", new String("Img Matrx"));
    I18n_imgMatrxAbrv.putValue("ru_RU", new String("\u041c\u0430\u0442\u0440\u0438\u0446\u0430 \u0438\u0437\u043e\u0431\u0440."));

    I18n_imgCenterAbrv.putValue("de", new String("Bd.ztr"));
    I18n_imgCenterAbrv.putValue("en_US", new String("Im Ctr"));
    I18n_imgCenterAbrv.putValue("es_MX", new String("Ctr im"));
    I18n_imgCenterAbrv.putValue("fr", new String("Ctr Im"));
    I18n_imgCenterAbrv.putValue("it", new String("Cnt Im"));
    I18n_imgCenterAbrv.putValue("pt_BR", new String("Im Ctr"));
    I18n_imgCenterAbrv.putValue("sv_SE", new String("Bildctr"));
    I18n_imgCenterAbrv.putValue("pt_PT", new String("Im Ctr"));
    I18n_imgCenterAbrv.putValue("da_DK", new String("Im Ctr"));
    I18n_imgCenterAbrv.putValue("fi_FI", new String("Im kes"));
    I18n_imgCenterAbrv.putValue("nb_NO", new String("Im Ctr"));
    I18n_imgCenterAbrv.putValue("nl_NL", new String("Im Ctr"));
    I18n_imgCenterAbrv.putValue("ru_RU", new String("\u0418\u0437\u043e\u0431\u0440. Ctr"));

    I18n_seriesAbrv.putValue("de", new String("Serie"));
    I18n_seriesAbrv.putValue("en_US", new String("Ser"));
    I18n_seriesAbrv.putValue("es_MX", new String("Ser"));
    I18n_seriesAbrv.putValue("fr", new String("S\u00c3\u00a9r"));
    I18n_seriesAbrv.putValue("it", new String("Ser"));
    I18n_seriesAbrv.putValue("pt_BR", new String("S\u00c3\u00a9r"));
    I18n_seriesAbrv.putValue("sv_SE", new String("Ser"));
    I18n_seriesAbrv.putValue("pt_PT", new String("Ser"));
    I18n_seriesAbrv.putValue("da_DK", new String("Ser"));
    I18n_seriesAbrv.putValue("fi_FI", new String("Sar"));
    I18n_seriesAbrv.putValue("nb_NO", new String("Ser"));
    I18n_seriesAbrv.putValue("nl_NL", new String("Ser"));
    I18n_seriesAbrv.putValue("ru_RU", new String("\u0421\u0435\u0440."));

    I18n_triggerDelayAbrv.putValue("de", new String("VERZ\u00c3\u0096G"));
    I18n_triggerDelayAbrv.putValue("en_US", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("es_MX", new String("PLZDIS"));
    I18n_triggerDelayAbrv.putValue("fr", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("it", new String("RITSIN"));
    I18n_triggerDelayAbrv.putValue("pt_BR", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("sv_SE", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("pt_PT", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("da_DK", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("fi_FI", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("nb_NO", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("nl_NL", new String("TDEL"));
    I18n_triggerDelayAbrv.putValue("ru_RU", new String("\u0417\u0430\u0434\u0435\u0440\u0436\u043a\u0430 \u0432\u0440\u0435\u043c\u0435\u043d\u0438"));

    I18n_scoutRangeLabel.putValue("de", new String("Scout-Bereich"));
    I18n_scoutRangeLabel.putValue("en_US", new String("Scout range"));
    I18n_scoutRangeLabel.putValue("es_MX", new String("Rango scout"));
    I18n_scoutRangeLabel.putValue("fr", new String("Limites Scout"));
    I18n_scoutRangeLabel.putValue("it", new String("Gamma di Scout"));
    I18n_scoutRangeLabel.putValue("pt_BR", new String("Varia\u00c3\u00a7\u00c3\u00a3o de Explorador"));
    I18n_scoutRangeLabel.putValue("sv_SE", new String("Scout-omf\u00c3\u00a5ng"));
    I18n_scoutRangeLabel.putValue("pt_PT", new String("Varia\u00c3\u00a7\u00c3\u00a3o do scout "));
    I18n_scoutRangeLabel.putValue("da_DK", new String("Arb.bill.omr."));
    I18n_scoutRangeLabel.putValue("fi_FI", new String("Scout-alue"));
    I18n_scoutRangeLabel.putValue("nb_NO", new String("Speideomr."));
    I18n_scoutRangeLabel.putValue("nl_NL", new String("Scoutbereik"));
    I18n_scoutRangeLabel.putValue("ru_RU", new String("\u0414\u0438\u0430\u043f\u0430\u0437\u043e\u043d \u0442\u043e\u043f\u043e\u0433\u0440\u0430\u043c\u043c\u044b"));

    I18n_coilLabel.putValue("de", new String("Spule"));
    I18n_coilLabel.putValue("en_US", new String("Coil"));
    I18n_coilLabel.putValue("es_MX", new String("Bobina"));
    I18n_coilLabel.putValue("fr", new String("Antenne"));
    I18n_coilLabel.putValue("it", new String("Bobina"));
    I18n_coilLabel.putValue("pt_BR", new String("Bobina"));
    I18n_coilLabel.putValue("sv_SE", new String("Spole"));
    I18n_coilLabel.putValue("pt_PT", new String("Bobina"));
    I18n_coilLabel.putValue("da_DK", new String("Spole"));
    I18n_coilLabel.putValue("fi_FI", new String("Kela"));
    I18n_coilLabel.putValue("nb_NO", new String("Coil"));
    I18n_coilLabel.putValue("nl_NL", new String("Spoel"));
    I18n_coilLabel.putValue("ru_RU", new String("\u041a\u0430\u0442\u0443\u0448\u043a\u0430"));

    I18n_prone.putValue("de", new String("Bauch"));
    I18n_prone.putValue("en_US", new String("Prone"));
    I18n_prone.putValue("es_MX", new String("Prono"));
    I18n_prone.putValue("fr", new String("Ventre"));
    I18n_prone.putValue("it", new String("Prono"));
    I18n_prone.putValue("pt_BR", new String("Prono"));
    I18n_prone.putValue("sv_SE", new String("P\u00c3\u00a5 rygg"));
    I18n_prone.putValue("pt_PT", new String("Prona\u00c3\u00a7\u00c3\u00a3o"));
    I18n_prone.putValue("da_DK", new String("Ligg."));
    I18n_prone.putValue("fi_FI", new String("Pysty"));
    I18n_prone.putValue("nb_NO", new String("Mageleie"));
    I18n_prone.putValue("nl_NL", new String("Vatbaar"));
    I18n_prone.putValue("ru_RU", new String("\u041b\u0435\u0436\u0430 \u043d\u0430 \u0436\u0438\u0432\u043e\u0442\u0435"));

    I18n_echoLabel.putValue("de", new String("Echo"));
    I18n_echoLabel.putValue("en_US", new String("Echo"));
    I18n_echoLabel.putValue("es_MX", new String("Eco"));
    I18n_echoLabel.putValue("fr", new String("Echo"));
    I18n_echoLabel.putValue("it", new String("Eco"));
    I18n_echoLabel.putValue("pt_BR", new String("Eco"));
    I18n_echoLabel.putValue("sv_SE", new String("Eko"));
    I18n_echoLabel.putValue("pt_PT", new String("Eco"));
    I18n_echoLabel.putValue("da_DK", new String("Ekko"));
    I18n_echoLabel.putValue("fi_FI", new String("Kaik"));
    I18n_echoLabel.putValue("nb_NO", new String("Ekko"));
    I18n_echoLabel.putValue("nl_NL", new String("Echo"));
    I18n_echoLabel.putValue("ru_RU", new String("\u042d\u0445\u043e-\u0441\u0438\u0433\u043d\u0430\u043b"));

    I18n_left.putValue("de", new String("Links"));
    I18n_left.putValue("en_US", new String("left"));
    I18n_left.putValue("es_MX", new String("a la izquierda"));
    I18n_left.putValue("fr", new String("\u00c3\u00a0 gauche"));
    I18n_left.putValue("it", new String("sinistra"));
    I18n_left.putValue("pt_BR", new String("\u00c3\u00a0 esquerda"));
    I18n_left.putValue("sv_SE", new String("v\u00c3\u00a4nster"));
    I18n_left.putValue("pt_PT", new String("esquerda"));
    I18n_left.putValue("da_DK", new String("ven."));
    I18n_left.putValue("fi_FI", new String("vas"));
    I18n_left.putValue("nb_NO", new String("venst"));
    I18n_left.putValue("nl_NL", new String("links"));
    I18n_left.putValue("ru_RU", new String("\u0432\u043b\u0435\u0432\u043e"));

    // Flip label per orientation key, three characters wide; unflipped keys map to three spaces.
    FLAnnotTable.putValue("0", new String("   "));

    FLAnnotTable.putValue("0F", new String("L/R"));
    FLAnnotTable.putValue("90", new String("   "));
    FLAnnotTable.putValue("90F", new String("L/R"));
    FLAnnotTable.putValue("180", new String("   "));
    FLAnnotTable.putValue("180F", new String("T/B"));
    FLAnnotTable.putValue("270", new String("   "));
    FLAnnotTable.putValue("270F", new String("T/B"));


    I18n_algAbrv.putValue("de", new String("Alg"));
    I18n_algAbrv.putValue("en_US", new String("Alg"));
    I18n_algAbrv.putValue("es_MX", new String("Alg"));
    I18n_algAbrv.putValue("fr", new String("Alg"));
    I18n_algAbrv.putValue("it", new String("Alg"));
    I18n_algAbrv.putValue("pt_BR", new String("Alg"));
    I18n_algAbrv.putValue("sv_SE", new String("Alg"));
    I18n_algAbrv.putValue("pt_PT", new String("Alg"));
    I18n_algAbrv.putValue("da_DK", new String("Alg"));
    I18n_algAbrv.putValue("fi_FI", new String("Alg"));
    I18n_algAbrv.putValue("nb_NO", new String("Alg"));
    I18n_algAbrv.putValue("nl_NL", new String("Alg"));
    I18n_algAbrv.putValue("ru_RU", new String("\u0410\u043b\u0433\u043e\u0440."));

    I18n_historyLabel.putValue("de", new String("Krankengesch."));
    I18n_historyLabel.putValue("en_US", new String("History"));
    I18n_historyLabel.putValue("es_MX", new String("Historial"));
    I18n_historyLabel.putValue("fr", new String("Historique"));
    I18n_historyLabel.putValue("it", new String("Anamnesi"));
    I18n_historyLabel.putValue("pt_BR", new String("Hist\u00c3\u00b3rico"));
    I18n_historyLabel.putValue("sv_SE", new String("Historik"));
    I18n_historyLabel.putValue("pt_PT", new String("Hist\u00c3\u00b3rico"));
    I18n_historyLabel.putValue("da_DK", new String("Histo."));
    I18n_historyLabel.putValue("fi_FI", new String("Histor."));
    I18n_historyLabel.putValue("nb_NO", new String("Hist."));
    I18n_historyLabel.putValue("nl_NL", new String("Geschiedenis"));
    I18n_historyLabel.putValue("ru_RU", new String("\u0418\u0441\u0442\u043e\u0440\u0438\u044f"));

    I18n_cineimLabel.putValue("de", new String("Interpolationsmethode"));
    I18n_cineimLabel.putValue("en_US", new String("Interpolation Method"));
    I18n_cineimLabel.putValue("es_MX", new String("M\u00c3\u00a9todo de interpolaci\u00c3\u00b3n"));
    I18n_cineimLabel.putValue("fr", new String("M\u00c3\u00a9thode d'interpolation"));
    I18n_cineimLabel.putValue("it", new String("Metodo di interpolazione"));
    I18n_cineimLabel.putValue("pt_BR", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
    I18n_cineimLabel.putValue("sv_SE", new String("Interpoleringsmetod"));
    I18n_cineimLabel.putValue("pt_PT", new String("M\u00c3\u00a9todo de interpola\u00c3\u00a7\u00c3\u00a3o"));
    I18n_cineimLabel.putValue("da_DK", new String("Interpoleringsmeto."));
    I18n_cineimLabel.putValue("fi_FI", new String("Interpolaatiomenet."));
    I18n_cineimLabel.putValue("nb_NO", new String("Innf\u00c3\u00b8yingsmetode"));
    I18n_cineimLabel.putValue("nl_NL", new String("Interpolatiemethode"));
    I18n_cineimLabel.putValue("ru_RU", new String("\u041c\u0435\u0442\u043e\u0434 \u0438\u043d\u0442\u0435\u0440\u043f\u043e\u043b\u044f\u0446\u0438\u0438"));

    I18n_psdAbrv.putValue("de", new String("PSD"));
    I18n_psdAbrv.putValue("en_US", new String("PSD"));
    I18n_psdAbrv.putValue("es_MX", new String("PSD"));
    I18n_psdAbrv.putValue("fr", new String("PSD"));
    I18n_psdAbrv.putValue("it", new String("PSD"));
    I18n_psdAbrv.putValue("pt_BR", new String("PSD"));
    I18n_psdAbrv.putValue("sv_SE", new String("PSD"));
    I18n_psdAbrv.putValue("pt_PT", new String("PSD"));
    I18n_psdAbrv.putValue("da_DK", new String("PSD"));
    I18n_psdAbrv.putValue("fi_FI", new String("PSD"));
    I18n_psdAbrv.putValue("nb_NO", new String("PSD"));
    I18n_psdAbrv.putValue("nl_NL", new String("PSD"));
    I18n_psdAbrv.putValue("ru_RU", new String("PSD"));

    I18n_imagesLabel.putValue("de", new String("Bilder"));
    I18n_imagesLabel.putValue("en_US", new String("images"));
    I18n_imagesLabel.putValue("es_MX", new String("im\u00c3\u00a1genes"));
    I18n_imagesLabel.putValue("fr", new String("images"));
    I18n_imagesLabel.putValue("it", new String("immagini"));
    I18n_imagesLabel.putValue("pt_BR", new String("imagens"));
    I18n_imagesLabel.putValue("sv_SE", new String("bilder"));
    I18n_imagesLabel.putValue("pt_PT", new String("imagens"));
    I18n_imagesLabel.putValue("da_DK", new String("bill."));
    I18n_imagesLabel.putValue("fi_FI", new String("kuvat"));
    I18n_imagesLabel.putValue("nb_NO", new String("bilder"));
    I18n_imagesLabel.putValue("nl_NL", new String("afbeeldingen"));
    I18n_imagesLabel.putValue("ru_RU", new String("\u0438\u0437\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u044f"));

    I18n_month12.putValue("de", new String(" Dez"));
    I18n_month12.putValue("en_US", new String(" Dec"));
    I18n_month12.putValue("es_MX", new String(" dic"));
    I18n_month12.putValue("fr", new String(" d\u00c3\u00a9c"));
    I18n_month12.putValue("it", new String(" dic"));
    I18n_month12.putValue("pt_BR", new String(" dez"));
    I18n_month12.putValue("sv_SE", new String("Dec"));
    I18n_month12.putValue("pt_PT", new String("Dez"));
    I18n_month12.putValue("da_DK", new String("Dec"));
    I18n_month12.putValue("fi_FI", new String("Jou"));
    I18n_month12.putValue("nb_NO", new String("Des"));
    I18n_month12.putValue("nl_NL", new String("Dec"));
    I18n_month12.putValue("ru_RU", new String("\u0414\u0435\u043a."));

    I18n_vertical.putValue("de", new String("vertikal"));
    I18n_vertical.putValue("en_US", new String("vertical"));
    I18n_vertical.putValue("es_MX", new String("sentado"));
    I18n_vertical.putValue("fr", new String("assis"));
    I18n_vertical.putValue("it", new String("seduto"));
    I18n_vertical.putValue("pt_BR", new String("sentado"));
    I18n_vertical.putValue("sv_SE", new String("lodr\u00c3\u00a4tt"));
    I18n_vertical.putValue("pt_PT", new String("vertical"));
    I18n_vertical.putValue("da_DK", new String("vertikal"));
    I18n_vertical.putValue("fi_FI", new String("pysty"));
    I18n_vertical.putValue("nb_NO", new String("vertikal"));
    I18n_vertical.putValue("nl_NL", new String("verticaal"));
    I18n_vertical.putValue("ru_RU", new String("\u0432\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u044b\u0439"));

    I18n_month11.putValue("de", new String(" Nov"));
    I18n_month11.putValue("en_US", new String(" Nov"));
    I18n_month11.putValue("es_MX", new String(" nov"));
    I18n_month11.putValue("fr", new String(" nov"));
    I18n_month11.putValue("it", new String(" nov"));
    I18n_month11.putValue("pt_BR", new String(" nov"));
    I18n_month11.putValue("sv_SE", new String("Nov"));
    I18n_month11.putValue("pt_PT", new String("Nov"));
    I18n_month11.putValue("da_DK", new String("Nov"));
    I18n_month11.putValue("fi_FI", new String("Mar"));
    I18n_month11.putValue("nb_NO", new String("Nov"));
    I18n_month11.putValue("nl_NL", new String("Nov"));
    I18n_month11.putValue("ru_RU", new String("\u041d\u043e\u044f\u0431."));

    I18n_month10.putValue("de", new String(" Okt"));
    I18n_month10.putValue("en_US", new String(" Oct"));
    I18n_month10.putValue("es_MX", new String(" oct"));
    I18n_month10.putValue("fr", new String(" oct"));
    I18n_month10.putValue("it", new String(" ott"));
    I18n_month10.putValue("pt_BR", new String(" out"));
    I18n_month10.putValue("sv_SE", new String("Okt"));
    I18n_month10.putValue("pt_PT", new String("Out"));
    I18n_month10.putValue("da_DK", new String("Okt"));
    I18n_month10.putValue("fi_FI", new String("Lok"));
    I18n_month10.putValue("nb_NO", new String("Okt"));
    I18n_month10.putValue("nl_NL", new String("Okt"));
    I18n_month10.putValue("ru_RU", new String("\u041e\u043a\u0442."));

    I18n_center.putValue("de", new String("Mitte"));
    I18n_center.putValue("en_US", new String("center"));
    I18n_center.putValue("es_MX", new String("en el centro"));
    I18n_center.putValue("fr", new String("centrale"));
    I18n_center.putValue("it", new String("centrale"));
    I18n_center.putValue("pt_BR", new String("central"));
    I18n_center.putValue("sv_SE", new String("centrera"));
    I18n_center.putValue("pt_PT", new String("centro"));
    I18n_center.putValue("da_DK", new String("center"));
    I18n_center.putValue("fi_FI", new String("keski"));
    I18n_center.putValue("nb_NO", new String("senter"));
    I18n_center.putValue("nl_NL", new String("midden"));
    I18n_center.putValue("ru_RU", new String("\u0446\u0435\u043d\u0442\u0440"));

    // 66 slots, indices 0 to 65; the number passed to each ApGroup and each segment's groupNumber
    // index this array, e.g. ArasE uses 13, Right_Marker.
    nbGroups = 66;
    // groupOn gets one boolean per slot, all false when created.
    groupOn = new boolean[nbGroups];
    groupName = new String[nbGroups];

    // Names are assigned in no index order; only the index matters, since ApGroup numbers and
    // segment groupNumber values refer to these slots.
    groupName[19] = "partial";
    groupName[65] = "none";
    groupName[5] = "System_Name";
    groupName[23] = "Report_Cursor";
    groupName[0] = "all";
    groupName[13] = "Right_Marker";
    groupName[15] = "Scan_Time";
    groupName[8] = "geometry";
    groupName[9] = "Scan_Parameters";
    groupName[12] = "Left_Marker";
    groupName[26] = "Display_Parameters";
    groupName[1] = "Hospital_Name";
    groupName[17] = "Windowing";
    groupName[24] = "Date_Marker";
    groupName[25] = "View_Parameters";
    groupName[20] = "Date_Of_Birth";
    groupName[6] = "Scan_Date";
    groupName[10] = "Top_Marker";
    groupName[3] = "Patient_Id";
    groupName[11] = "Bottom_Marker";
    groupName[27] = "Filter";
    groupName[22] = "Accession_Number";
    groupName[18] = "Graphic results";
    groupName[2] = "Patient_Name";
    groupName[4] = "ESI_Information";
    // Every index without a named group is set to "", so after this run all 66 entries are
    // non-null.
    groupName[7] = "";
    groupName[14] = "";
    groupName[16] = "";
    groupName[21] = "";
    groupName[28] = "";
    groupName[29] = "";
    groupName[30] = "";
    groupName[31] = "";
    groupName[32] = "";
    groupName[33] = "";
    groupName[34] = "";
    groupName[35] = "";
    groupName[36] = "";
    groupName[37] = "";
    groupName[38] = "";
    groupName[39] = "";
    groupName[40] = "";
    groupName[41] = "";
    groupName[42] = "";
    groupName[43] = "";
    groupName[44] = "";
    groupName[45] = "";
    groupName[46] = "";
    groupName[47] = "";
    groupName[48] = "";
    groupName[49] = "";
    groupName[50] = "";
    groupName[51] = "";
    groupName[52] = "";
    groupName[53] = "";
    groupName[54] = "";
    groupName[55] = "";
    groupName[56] = "";
    groupName[57] = "";
    groupName[58] = "";
    groupName[59] = "";
    groupName[60] = "";
    groupName[61] = "";
    groupName[62] = "";
    groupName[63] = "";
    groupName[64] = "";



    ApGroup topgroup;
    ApGroup g;


    // The partial top group: created, registered as a top group and as a group, then given eleven
    // children by name. A child's own ApGroup is created and added right after its first addChild,
    // so each group object exists once and later trees refer to it only by name.
    topgroup = new ApGroup(this, "partial", 19);

    addTopGroup(topgroup);

    addGroup(topgroup);
    // Children are linked by name string, the same string later given to the child's ApGroup
    // constructor.
    topgroup.addChild("Date_Marker");

    addGroup(new ApGroup(this, "Date_Marker", 24));
    topgroup.addChild("Graphic results");

    addGroup(new ApGroup(this, "Graphic results", 18));
    topgroup.addChild("View_Parameters");

    addGroup(new ApGroup(this, "View_Parameters", 25));
    topgroup.addChild("ESI_Information");

    g = new ApGroup(this, "ESI_Information", 4);
    // setI18n takes the same language indices as the descriptions rows, 0 to 5 and 10, with the
    // localized group label; ESI_Information uses "esi" for all seven.
    g.setI18n(0, "esi");
    g.setI18n(2, "esi");
    g.setI18n(1, "esi");
    g.setI18n(4, "esi");
    g.setI18n(3, "esi");
    g.setI18n(5, "esi");
    g.setI18n(10, "esi");
    addGroup(g);

    topgroup.addChild("Bottom_Marker");

    g = new ApGroup(this, "Bottom_Marker", 11);
    g.setI18n(0, "bottom");
    g.setI18n(2, "bas");
    g.setI18n(1, "abajo");
    g.setI18n(4, "Unten");
    g.setI18n(3, "basso");
    g.setI18n(5, "baixo");
    g.setI18n(10, "\u043d\u0438\u0437");
    addGroup(g);

    topgroup.addChild("Windowing");

    addGroup(new ApGroup(this, "Windowing", 17));
    topgroup.addChild("Top_Marker");

    g = new ApGroup(this, "Top_Marker", 10);
    g.setI18n(0, "top");
    g.setI18n(2, "haut");
    g.setI18n(1, "arriba.");
    g.setI18n(4, "Oben");
    g.setI18n(3, "alto");
    g.setI18n(5, "cima");
    g.setI18n(10, "\u0432\u0435\u0440\u0445");
    addGroup(g);

    topgroup.addChild("Right_Marker");

    g = new ApGroup(this, "Right_Marker", 13);
    g.setI18n(0, "right");
    g.setI18n(2, "droite");
    g.setI18n(1, "derecha");
    g.setI18n(4, "Rechts");
    g.setI18n(3, "destra");
    g.setI18n(5, "direita");
    g.setI18n(10, "\u0432\u043f\u0440\u0430\u0432\u043e");
    addGroup(g);

    topgroup.addChild("Patient_Name");

    g = new ApGroup(this, "Patient_Name", 2);
    g.setI18n(0, "patient_name");
    g.setI18n(2, "Nom_du_patient");
    g.setI18n(1, "Nombre_del_paciente");
    g.setI18n(4, "Patientenname");
    g.setI18n(3, "nome_paziente");
    g.setI18n(5, "here");
    g.setI18n(10, "\u0418\u043c\u044f_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
    addGroup(g);

    topgroup.addChild("Scan_Date");

    g = new ApGroup(this, "Scan_Date", 6);
    g.setI18n(0, "date");
    g.setI18n(2, "date");
    g.setI18n(1, "fecha");
    g.setI18n(4, "Datum");
    g.setI18n(3, "data");
    g.setI18n(5, "data");
    g.setI18n(10, "\u0434\u0430\u0442\u0430");
    addGroup(g);

    topgroup.addChild("Left_Marker");

    g = new ApGroup(this, "Left_Marker", 12);
    g.setI18n(0, "left");
    g.setI18n(2, "gauche");
    g.setI18n(1, "izquierda");
    g.setI18n(4, "Links");
    g.setI18n(3, "sinistra");
    g.setI18n(5, "esquerda");
    g.setI18n(10, "\u0432\u043b\u0435\u0432\u043e");
    addGroup(g);

    // The none top group has the single child Windowing, so the window limit segments of group 17
    // stay in its tree; Windowing already exists from the partial tree, so no new ApGroup is made
    // here.
    topgroup = new ApGroup(this, "none", 65);

    addTopGroup(topgroup);

    addGroup(topgroup);
    topgroup.addChild("Windowing");

    // all lists 21 children, every named group except partial, none and Date_Marker. Groups first
    // seen here, such as System_Name, Report_Cursor, Scan_Time, geometry and Hospital_Name, are
    // created on the spot; the rest are linked by name.
    topgroup = new ApGroup(this, "all", 0);

    addTopGroup(topgroup);

    addGroup(topgroup);
    topgroup.addChild("System_Name");

    g = new ApGroup(this, "System_Name", 5);
    g.setI18n(0, "system");
    g.setI18n(2, "syst\u00c3\u00a8me");
    g.setI18n(1, "sistema");
    g.setI18n(4, "System");
    g.setI18n(3, "sistema");
    g.setI18n(5, "sistema");
    g.setI18n(10, "\u0441\u0438\u0441\u0442\u0435\u043c\u0430");
    addGroup(g);

    topgroup.addChild("Report_Cursor");

    addGroup(new ApGroup(this, "Report_Cursor", 23));
    // Right_Marker already exists from the partial tree, so only the child link is added; the same
    // holds for Left_Marker, Windowing and the other repeats below.
    topgroup.addChild("Right_Marker");

    topgroup.addChild("Scan_Time");

    g = new ApGroup(this, "Scan_Time", 15);
    g.setI18n(0, "time");
    g.setI18n(2, "heure");
    g.setI18n(1, "hora");
    g.setI18n(4, "Zeit");
    g.setI18n(3, "ora");
    g.setI18n(5, "hora");
    g.setI18n(10, "\u0432\u0440\u0435\u043c\u044f");
    addGroup(g);

    topgroup.addChild("geometry");

    g = new ApGroup(this, "geometry", 8);
    g.setI18n(0, "geometry");
    g.setI18n(2, "g\u00c3\u00a9om\u00c3\u00a9trie");
    g.setI18n(1, "geometr\u00c3\u00ada");
    g.setI18n(4, "Geometrie");
    g.setI18n(3, "geometria");
    g.setI18n(5, "geometria");
    g.setI18n(10, "\u0433\u0435\u043e\u043c\u0435\u0442\u0440\u0438\u044f");
    addGroup(g);

    // Report_Cursor is also made a child of geometry, so it hangs under both all and geometry.
    g.addChild("Report_Cursor");

    topgroup.addChild("Scan_Parameters");

    g = new ApGroup(this, "Scan_Parameters", 9);
    g.setI18n(0, "scan");
    g.setI18n(2, "acquisition");
    g.setI18n(1, "exploraci\u00c3\u00b3n");
    g.setI18n(4, "Scan");
    g.setI18n(3, "scansione");
    g.setI18n(5, "corte");
    g.setI18n(10, "\u0441\u043a\u0430\u043d\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435");
    addGroup(g);

    topgroup.addChild("Left_Marker");

    topgroup.addChild("Display_Parameters");

    addGroup(new ApGroup(this, "Display_Parameters", 26));
    topgroup.addChild("Hospital_Name");

    g = new ApGroup(this, "Hospital_Name", 1);
    g.setI18n(0, "hospital");
    g.setI18n(2, "hospital");
    g.setI18n(1, "hospital");
    g.setI18n(4, "Krankenhaus");
    g.setI18n(3, "ospedale");
    g.setI18n(5, "hospital");
    g.setI18n(10, "\u043c\u0435\u0434\u0438\u0446\u0438\u043d\u0441\u043a\u043e\u0435 \u0443\u0447\u0440\u0435\u0436\u0434\u0435\u043d\u0438\u0435");
    addGroup(g);

    topgroup.addChild("Windowing");

    topgroup.addChild("View_Parameters");

    topgroup.addChild("Date_Of_Birth");

    addGroup(new ApGroup(this, "Date_Of_Birth", 20));
    topgroup.addChild("Scan_Date");

    topgroup.addChild("Top_Marker");

    topgroup.addChild("Patient_Id");

    g = new ApGroup(this, "Patient_Id", 3);
    g.setI18n(0, "patient_id");
    g.setI18n(2, "ID_de_paciente");
    g.setI18n(1, "ID_de_paciente");
    g.setI18n(4, "Patienten-ID");
    g.setI18n(3, "ID_paziente");
    g.setI18n(5, "nome_do_paciente");
    g.setI18n(10, "\u0418\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0442\u043e\u0440_\u043f\u0430\u0446\u0438\u0435\u043d\u0442\u0430");
    addGroup(g);

    topgroup.addChild("Bottom_Marker");

    topgroup.addChild("Filter");

    addGroup(new ApGroup(this, "Filter", 27));
    topgroup.addChild("Accession_Number");

    addGroup(new ApGroup(this, "Accession_Number", 22));
    topgroup.addChild("Graphic results");

    topgroup.addChild("Patient_Name");

    topgroup.addChild("ESI_Information");


    // Each assigner object is stored in assigners under the name of the field it writes, e.g.
    // "GEMS_obplane" for varGEMS_obplane; 32 names are registered, one per inner assigner class.
    varGEMS_obplane varGEMS_obplane_ = new varGEMS_obplane();
    assigners.put("GEMS_obplane", varGEMS_obplane_);

    varrasWest varrasWest_ = new varrasWest();
    assigners.put("rasWest", varrasWest_);

    varlang varlang_ = new varlang();
    assigners.put("lang", varlang_);

    varroiResult3 varroiResult3_ = new varroiResult3();
    assigners.put("roiResult3", varroiResult3_);

    varroiResult2 varroiResult2_ = new varroiResult2();
    assigners.put("roiResult2", varroiResult2_);

    varroiResult1 varroiResult1_ = new varroiResult1();
    assigners.put("roiResult1", varroiResult1_);

    varrasSouth varrasSouth_ = new varrasSouth();
    assigners.put("rasSouth", varrasSouth_);

    varrasEast varrasEast_ = new varrasEast();
    assigners.put("rasEast", varrasEast_);

    varareDimsDefined varareDimsDefined_ = new varareDimsDefined();
    assigners.put("areDimsDefined", varareDimsDefined_);

    vardfov_rect_str vardfov_rect_str_ = new vardfov_rect_str();
    assigners.put("dfov_rect_str", vardfov_rect_str_);

    varrasNorth varrasNorth_ = new varrasNorth();
    assigners.put("rasNorth", varrasNorth_);

    varwindowMin varwindowMin_ = new varwindowMin();
    assigners.put("windowMin", varwindowMin_);

    varisGEMS_obplaneDefined varisGEMS_obplaneDefined_ = new varisGEMS_obplaneDefined();
    assigners.put("isGEMS_obplaneDefined", varisGEMS_obplaneDefined_);

    varzoomFactor varzoomFactor_ = new varzoomFactor();
    assigners.put("zoomFactor", varzoomFactor_);

    varstretchDescription varstretchDescription_ = new varstretchDescription();
    assigners.put("stretchDescription", varstretchDescription_);

    varroiResult99 varroiResult99_ = new varroiResult99();
    assigners.put("roiResult99", varroiResult99_);

    varroiResult98 varroiResult98_ = new varroiResult98();
    assigners.put("roiResult98", varroiResult98_);

    varroiResult97 varroiResult97_ = new varroiResult97();
    assigners.put("roiResult97", varroiResult97_);

    varroiResult96 varroiResult96_ = new varroiResult96();
    assigners.put("roiResult96", varroiResult96_);

    varClipPatientName varClipPatientName_ = new varClipPatientName();
    assigners.put("ClipPatientName", varClipPatientName_);

    varnonCOMBimage varnonCOMBimage_ = new varnonCOMBimage();
    assigners.put("nonCOMBimage", varnonCOMBimage_);

    varwindowMax varwindowMax_ = new varwindowMax();
    assigners.put("windowMax", varwindowMax_);

    varreportPixel_V varreportPixel_V_ = new varreportPixel_V();
    assigners.put("reportPixel_V", varreportPixel_V_);

    varreportPixel_S varreportPixel_S_ = new varreportPixel_S();
    assigners.put("reportPixel_S", varreportPixel_S_);

    varreportPixel_R varreportPixel_R_ = new varreportPixel_R();
    assigners.put("reportPixel_R", varreportPixel_R_);

    varisOldscnpcngDefined varisOldscnpcngDefined_ = new varisOldscnpcngDefined();
    assigners.put("isOldscnpcngDefined", varisOldscnpcngDefined_);

    varcurrentOrientation varcurrentOrientation_ = new varcurrentOrientation();
    assigners.put("currentOrientation", varcurrentOrientation_);

    varreportPixel_A varreportPixel_A_ = new varreportPixel_A();
    assigners.put("reportPixel_A", varreportPixel_A_);

    varisB_valueDefined varisB_valueDefined_ = new varisB_valueDefined();
    assigners.put("isB_valueDefined", varisB_valueDefined_);

    varfovStrDefined varfovStrDefined_ = new varfovStrDefined();
    assigners.put("fovStrDefined", varfovStrDefined_);

    vartimedateFormat vartimedateFormat_ = new vartimedateFormat();
    assigners.put("timedateFormat", vartimedateFormat_);

    varcurrentFilterDescription varcurrentFilterDescription_ = new varcurrentFilterDescription();
    assigners.put("currentFilterDescription", varcurrentFilterDescription_);



    // 93 entries, indices 0 to 92, all filled; each is a comma-separated pair of decimal numbers,
    // unlike the hexadecimal literals build() passes to getValue.
    dicomElements = new String[93];
    dicomElements[0] = "8,50";
    dicomElements[1] = "24,4192";
    dicomElements[2] = "84,4097";
    dicomElements[3] = "8,4192";
    dicomElements[4] = "8,51";
    dicomElements[5] = "69,16";
    dicomElements[6] = "24,4433";
    dicomElements[7] = "40,17";
    dicomElements[8] = "32,4161";
    dicomElements[9] = "67,4135";
    dicomElements[10] = "84,4096";
    dicomElements[11] = "84,129";
    dicomElements[12] = "24,20736";
    dicomElements[13] = "8,4158";
    dicomElements[14] = "24,4432";
    dicomElements[15] = "84,4355";
    dicomElements[16] = "25,4202";
    dicomElements[17] = "39,4127";
    dicomElements[18] = "25,4135";
    dicomElements[19] = "25,4153";
    dicomElements[20] = "9,4235";
    dicomElements[21] = "25,4167";
    dicomElements[22] = "69,4145";
    dicomElements[23] = "8,128";
    dicomElements[24] = "16,48";
    dicomElements[25] = "8,34";
    dicomElements[26] = "8,35";
    dicomElements[27] = "24,4384";
    dicomElements[28] = "24,34";
    dicomElements[29] = "84,4864";
    dicomElements[30] = "32,50";
    dicomElements[31] = "16,4112";
    dicomElements[32] = "32,55";
    dicomElements[33] = "8,8465";
    dicomElements[34] = "8,49";
    dicomElements[35] = "69,4147";
    dicomElements[36] = "8,4208";
    dicomElements[37] = "9,4120";
    dicomElements[38] = "39,4128";
    dicomElements[39] = "9,4155";
    dicomElements[40] = "69,4146";
    dicomElements[41] = "69,4144";
    dicomElements[42] = "84,4912";
    dicomElements[43] = "25,4134";
    dicomElements[44] = "67,4199";
    dicomElements[45] = "16,16";
    dicomElements[46] = "39,4124";
    dicomElements[47] = "32,19";
    dicomElements[48] = "32,16";
    dicomElements[49] = "8,4112";
    dicomElements[50] = "32,17";
    dicomElements[51] = "8,80";
    dicomElements[52] = "16,4144";
    dicomElements[53] = "40,16";
    dicomElements[54] = "9,4235";
    dicomElements[55] = "9,4133";
    dicomElements[56] = "8,33";
    dicomElements[57] = "67,4197";
    dicomElements[58] = "8,4158";
    dicomElements[59] = "84,4352";
    dicomElements[60] = "69,4129";
    dicomElements[61] = "69,4115";
    dicomElements[62] = "24,4624";
    dicomElements[63] = "8,22";
    dicomElements[64] = "8,4240";
    dicomElements[65] = "9,4150";
    dicomElements[66] = "8,144";
    dicomElements[67] = "25,4162";
    dicomElements[68] = "24,80";
    dicomElements[69] = "24,4160";
    dicomElements[70] = "9,4122";
    dicomElements[71] = "32,4160";
    dicomElements[72] = "67,4126";
    dicomElements[73] = "69,4130";
    dicomElements[74] = "69,4097";
    dicomElements[75] = "24,96";
    dicomElements[76] = "8,48";
    dicomElements[77] = "24,4210";
    dicomElements[78] = "25,4131";
    dicomElements[79] = "16,64";
    dicomElements[80] = "75,4097";
    dicomElements[81] = "24,144";
    dicomElements[82] = "40,48";
    dicomElements[83] = "9,4109";
    dicomElements[84] = "8,8";
    dicomElements[85] = "67,4206";
    dicomElements[86] = "73,4107";
    dicomElements[87] = "9,4205";
    dicomElements[88] = "67,4196";
    dicomElements[89] = "67,4139";
    dicomElements[90] = "67,4139";
    dicomElements[91] = "16,32";
    dicomElements[92] = "8,32";

	// Runs last, after the tables, groups and assigners exist.
	initLayout() ;    

  }


	// Registers the annotation segments of the PET layout: screen position, appearance, key, priority, name and group.
	void initLayout() {
		ApSeg seg = null;
		seg = new ApSeg();
		// ApLocation's first two numbers appear swapped in build()'s setSegStringAt calls: this
		// segment at (0, 0, 0) is written by setSegStringAt(0, 0, 0), AHospName at (0, 1, 0) by
		// setSegStringAt(1, 0, 0), and AKvolt at (-7, 5, 0) by setSegStringAt(5, -7, 0).
		seg.location = new ApLocation(0, 0, 0);
		// Only the two side markers, ArasE here and ArasW, use ApAppearance.V; every other segment
		// uses H.
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
		// annotationKey runs from 0x0000 to 0x002e without gaps across the 47 segments and indexes
		// the descriptions columns, so this segment's tooltip is descriptions[lang][0].
		seg.annotationKey = 0x0000;
		// Priorities used are 5, 7, 9 and 10; only the two window segments get 10.
		seg.priority = 9;
		seg.name = "ArasE";
		// Group 13 is Right_Marker, a child of both the partial and all trees.
		seg.groupNumber = 13;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0001;
		seg.priority = 7;
		seg.name = "AHospName";
		seg.groupNumber = 1;
		setSeg(seg);

		seg = new ApSeg();
		// Same location (1, 1) as the ApLocation first number 1 row in build(); NE1 belongs to
		// Accession_Number (22), which only the all tree lists.
		seg.location = new ApLocation(1, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0002;
		seg.priority = 7;
		seg.name = "NE1";
		seg.groupNumber = 22;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(2, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0003;
		seg.priority = 9;
		seg.name = "APatientName";
		seg.groupNumber = 2;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0004;
		seg.priority = 5;
		seg.name = "ASex";
		seg.groupNumber = 3;
		// ASex, AAge and AShortPatID share location (3, 1) and differ only in the third number 0,
		// 1 and 2, matching setSegStringAt(1, 3, n); all three belong to Patient_Id (3).
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0005;
		seg.priority = 5;
		seg.name = "AAge";
		seg.groupNumber = 3;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 1, 2);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0006;
		seg.priority = 5;
		seg.name = "AShortPatID";
		seg.groupNumber = 3;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(4, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0007;
		seg.priority = 7;
		seg.name = "ABirthDate";
		// Group 20 is Date_Of_Birth, listed only under the all tree.
		seg.groupNumber = 20;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(5, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0008;
		seg.priority = 5;
		seg.name = "AAcqDate";
		seg.groupNumber = 6;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(6, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0009;
		seg.priority = 5;
		seg.name = "ScanTimeOfDay";
		// Group 15 is Scan_Time.
		seg.groupNumber = 15;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(7, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x000a;
		seg.priority = 9;
		seg.name = "NE7";
		// Group 8 is geometry, which also holds AHeartRate.
		seg.groupNumber = 8;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(8, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x000b;
		seg.priority = 9;
		seg.name = "AzoomFactor";
		seg.groupNumber = 25;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(9, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x000c;
		seg.priority = 9;
		seg.name = "AcurrentFL";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(10, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x000d;
		seg.priority = 9;
		seg.name = "AcurrentROT";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(11, 1, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x000e;
		seg.priority = 7;
		seg.name = "AviewFilterType";
		seg.groupNumber = 27;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 2, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x000f;
		seg.priority = 9;
		seg.name = "ArasN";
		// Group 10 is Top_Marker.
		seg.groupNumber = 10;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0010;
		seg.priority = 5;
		seg.name = "AManufacturer";
		// AManufacturer and AStationName share location (0, 3) as parts 0 and 1, both in
		// System_Name (5).
		seg.groupNumber = 5;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0011;
		seg.priority = 5;
		seg.name = "AStationName";
		seg.groupNumber = 5;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(1, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0012;
		seg.priority = 9;
		seg.name = "AEx";
		// The five ESI segments AEx, ASe, AAnatomicalRef, ASliceLocation and AIm all use group 4.
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(2, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0013;
		seg.priority = 9;
		seg.name = "ASe";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(3, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0014;
		seg.priority = 9;
		seg.name = "AAnatomicalRef";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		// ASliceLocation shares location (3, 3) with AAnatomicalRef as part 1.
		seg.location = new ApLocation(3, 3, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0015;
		seg.priority = 9;
		seg.name = "ASliceLocation";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(4, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0016;
		seg.priority = 9;
		seg.name = "AIm";
		seg.groupNumber = 4;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(6, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0017;
		seg.priority = 7;
		seg.name = "AfovVal";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(7, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0018;
		seg.priority = 7;
		seg.name = "AreconAlg";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(8, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0019;
		seg.priority = 9;
		seg.name = "AHeartRate";
		seg.groupNumber = 8;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(10, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x001a;
		seg.priority = 9;
		seg.name = "ArepPixR";
		// The four report cursor segments sit at columns 10 to 13 of row 3 in group 23,
		// Report_Cursor.
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(11, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x001b;
		seg.priority = 9;
		seg.name = "ArepPixA";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(12, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x001c;
		seg.priority = 9;
		seg.name = "ArepPixS";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(13, 3, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x001d;
		seg.priority = 9;
		seg.name = "ArepPixV";
		seg.groupNumber = 23;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 4, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.V, "#ffffff");
		seg.annotationKey = 0x001e;
		seg.priority = 9;
		seg.name = "ArasW";
		seg.groupNumber = 12;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-7, 5, 0);
		// Negative first numbers from -7 to -1 place this lower block left of column 0 in row 5;
		// build() writes them with setSegStringAt(5, -7..-1, 0).
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x001f;
		seg.priority = 7;
		seg.name = "AKvolt";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-6, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0020;
		seg.priority = 7;
		seg.name = "ATracer";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-5, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0021;
		seg.priority = 7;
		seg.name = "ARandoms";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-4, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0022;
		seg.priority = 7;
		seg.name = "AIWidthScanType";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-3, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0023;
		seg.priority = 7;
		seg.name = "ADur";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-2, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0024;
		seg.priority = 7;
		seg.name = "ASeriesDescription";
		seg.groupNumber = 26;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-1, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0025;
		seg.priority = 7;
		seg.name = "AFramebin";
		seg.groupNumber = 9;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0026;
		// AWindowMin and AWindowMax share (0, 5) as parts 0 and 1 in Windowing (17), the only
		// group in the none tree.
		seg.priority = 10;
		seg.name = "AWindowMin";
		seg.groupNumber = 17;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 5, 1);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0027;
		seg.priority = 10;
		seg.name = "AWindowMax";
		seg.groupNumber = 17;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(0, 6, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0028;
		seg.priority = 9;
		seg.name = "ArasS";
		seg.groupNumber = 11;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-6, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x0029;
		seg.priority = 9;
		seg.name = "ARoiResult1";
		// Group 18 is Graphic results; the five ROI segments fill row 7 from column -6 to -2.
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-5, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x002a;
		seg.priority = 9;
		seg.name = "ARoiResult2";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-4, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x002b;
		seg.priority = 9;
		seg.name = "ARoiResult3";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-3, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x002c;
		seg.priority = 9;
		seg.name = "ARoiResult96";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-2, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x002d;
		seg.priority = 9;
		seg.name = "ARoiResult97";
		seg.groupNumber = 18;
		setSeg(seg);

		seg = new ApSeg();
		seg.location = new ApLocation(-1, 7, 0);
		seg.appearance = new ApAppearance(ApAppearance.Medium, ApAppearance.Normal, ApAppearance.H, "#ffffff");
		seg.annotationKey = 0x002e;
		seg.priority = 7;
		seg.name = "ATimeFromInject";
		// The uptake time sits at the end of row 7 but belongs to Scan_Parameters (9), not to
		// Graphic results.
		seg.groupNumber = 9;
		setSeg(seg);
	}

  @Override
public void reset
()
    {
        // Clears each listed iC_/iV_ pair but leaves the values themselves, including runtime
        // inputs such as windowMin or roiResult1; the next build() therefore recomputes the listed
        // derived strings and rewrites their segments.
        iC_ARoiResult2 = false ; iV_ARoiResult2 = false ;
        iC_ARoiResult1 = false ; iV_ARoiResult1 = false ;
        iC_acq_time = false ; iV_acq_time = false ;
        iC_brhc_s = false ;
        iV_brhc_s = false ;
        iC_brhc_r = false ;
        iV_brhc_r = false ;
        iC_noiseIndex = false ; iV_noiseIndex= false ;
        iC_trigger_time=false ; iV_trigger_time = false ;
        iC_units=false ; iV_units = false ;
        iC_Ami = false ;  iV_Ami = false ;    
        iC_I18n_propcnts=false ; iV_I18n_propcnts = false ;
        iC_im_datetime=false ; iV_im_datetime = false ;
        iC_ACurrent=false ; iV_ACurrent = false ;
        iC_npProsImageFilter=false ; iV_npProsImageFilter=false ;
        iC_AHospName=false ; iV_AHospName=false ;
        iC_scanopmode=false ; iV_scanopmode=false ;
        iC_I18n_counts=false ; iV_I18n_counts = false ;
        iC_diagrad=false ; iV_diagrad = false ;
        iC_brhc_a = false ; iV_brhc_a = false ;
        iC_AConvolutionKernel=false ; iV_AConvolutionKernel=false ;
        iC_im_time=false ; iV_im_time=false ;
        iC_g45_manufid=false ; iV_g45_manufid=false ;
        iC_shortReconAlg = false ; iV_shortReconAlg = false ;
        iC_current = false ; iV_current = false ;
        iC_tempResolution=false ; iV_tempResolution=false ;
        iC_imageWidth=false ; iV_imageWidth=false ;
        iC_thin_thick=false ; iV_thin_thick=false ;
        iC_NpFluoroImage=false ; iV_NpFluoroImage=false ;
        iC_GEMS_obplane=false ; iV_GEMS_obplane = false ;
        iC_rasWest=false ; iV_rasWest=false ;
        iC_lang=false ; iV_lang=false ;
        iC_GEMSA_CT_Single=false ; iV_GEMSA_CT_Single=false ;
        iC_I18n_mlming=false ; iV_I18n_mlming=false ;
        iC_loc = false ; iV_loc = false ;
        iC_I18n_generated=false ; iV_I18n_generated=false ;
        iC_ASe = false ; iV_ASe = false ;
        iC_scan_pitch_ratio=false ; iV_scan_pitch_ratio=false ;
        iC_p_bdate=false ; iV_p_bdate=false ;
        iC_AimIndex=false ; iV_AimIndex=false ;
        iC_ASeriesDescription=false ; iV_ASeriesDescription=false ;
        iC_notProcessedImage=false ; iV_notProcessedImage=false ;
        // Clearing the flags of roiResult3 leaves its text in place, so ARoiResult3 is recopied
        // with the same value.
        iC_roiResult3 = false ; iV_roiResult3 = false ;
        iC_se_time_time_ss=false ; iV_se_time_time_ss=false ;
        iC_roiResult2=false ; iV_roiResult2=false ;
        iC_roiResult1=false ; iV_roiResult1=false ;
        iC_PETseriesType=false ; iV_PETseriesType=false ;
        iC_numSlices=false; iV_numSlices= false;
        iC_ASex = false ; iV_ASex = false ;
        iC_windowTitle=false; iV_windowTitle= false;
        iC_pflag=false ; iV_pflag=false ;
        iC_AGanTilt=false ; iV_AGanTilt=false ;
        iC_position=false ; iV_position=false ;
        iC_ASlThickJVS=false ; iV_ASlThickJVS=false ;
        iC_opName=false ; iV_opName=false ;
        iC_rpStart_time_hh=false ; iV_rpStart_time_hh=false ;
        iC_Aminanno=false ; iV_Aminanno=false ;
        iC_SeriesDescription=false ; iV_SeriesDescription=false ;
        iC_fused_thick=false ; iV_fused_thick=false ;
        iC_rpStart_time=false ; iV_rpStart_time=false ;
        iC_exposureTime=false ; iV_exposureTime=false ;
        iC_preconAlg=false ; iV_preconAlg=false ;
        iC_AStationName=false ; iV_AStationName=false ;
        iC_agen=false ; iV_agen=false ;
        iC_recondataset=false ; iV_recondataset= false;
        iC_AinjectionDelta_ss=false ; iV_AinjectionDelta_ss=false ;
        iC_rotationtime=false ; iV_rotationtime=false ;
        iC_se_type=false ; iV_se_type= false ;
        iC_smart_noise_index=false ; iV_smart_noise_index=false ;
        iC_p_byear=false ; iV_p_byear=false ;
        iC_gantry_period_sec_rev=false ; iV_gantry_period_sec_rev=false ;
 
        iC_pat_position = false ; iV_pat_position = false ;
        iC_age = false ; iV_age = false ;
        iC_APrefixName = false ; iV_APrefixName = false ;
        iC_scan_fov_type = false ; iV_scan_fov_type = false ;
        iC_PET_Recon_Alg = false ; iV_PET_Recon_Alg = false ;
        iC_I18n_mlg = false ; iV_I18n_mlg = false ;
        iC_viewcompression = false ; iV_viewcompression = false ;
        iC_avg_heartRate = false ; iV_avg_heartRate = false ;
        iC_ARoiResult99=false ; iV_ARoiResult99=false ;
        iC_ARoiResult98=false ; iV_ARoiResult98=false ;
        iC_hospname=false ; iV_hospname= false;
        iC_ARoiResult97=false ; iV_ARoiResult97= false;
        iC_rasSouth=false ; iV_rasSouth=false ;
        iC_ARoiResult96=false ; iV_ARoiResult96= false;
        iC_birthDate=false ; iV_birthDate=false ;
        iC_acq_date=false ; iV_acq_date=false ;
        iC_rasEast=false ; iV_rasEast=false ;
        iC_Ahr=false ; iV_Ahr=false ;
        iC_p_bmon=false ; iV_p_bmon=false ;
        iC_AinjectionDelta_mm_intermdiate=false;    iV_AinjectionDelta_mm_intermdiate=false;
        iC_Adjusted_rp=false ;  iV_Adjusted_rp=false ;
        iC_GEMSA_CT_Model = false ; iV_GEMSA_CT_Model= false  ;
        iC_refphyName = false ; iV_refphyName = false ;
        iC_serieType = false ; iV_serieType = false ;
        iC_im_date = false ; iV_im_date = false ;
        iC_gantilt = false ;  iV_gantilt = false ;
        iC_PETReconAlg = false ;  iV_PETReconAlg = false ;
        iC_ScanOpMode = false ;  iV_ScanOpMode = false ;
        iC_ProcessedImage = false ;  iV_ProcessedImage = false ;
        iC_areDimsDefined = false ;  iV_areDimsDefined = false ;
        iC_ADur = false ;  iV_ADur = false ;
        iC_ABirthDate = false ;  iV_ABirthDate = false ;
        iC_image_time = false ;  iV_image_time = false ;
        iC_SizeUnit = false ;  iV_SizeUnit = false ;
        iC_endValue = false ;  iV_endValue = false ;
        iC_scan_time_date_time_ss = false ;  iV_scan_time_date_time_ss = false ;
        iC_AIWidthScanType = false ;  iV_AIWidthScanType = false ;
        iC_dfov_rect_str = false ;  iV_dfov_rect_str = false ;
        iC_ULHC = false ;  iV_ULHC = false ;
        iC_rasNorth = false ;  iV_rasNorth = false ;
        iC_patage = false ;  iV_patage = false ;
        iC_AtrigTime = false ;  iV_AtrigTime = false ;
        iC_urhc_s = false ;  iV_urhc_s = false ;
        iC_urhc_r = false ;  iV_urhc_r = false ;
        iC_URBRHC = false ;  iV_URBRHC = false ;
        iC_deriveDescr = false ;  iV_deriveDescr = false ;
        iC_AAcqDate = false ;  iV_AAcqDate = false ;
        iC_npAutomAMode = false ;  iV_npAutomAMode = false ;
        iC_rpStartDT_time_ss = false ;  iV_rpStartDT_time_ss = false ;
        iC_se_time = false ;  iV_se_time = false ;
        iC_ADurMin = false ;  iV_ADurMin = false ;
        iC_I18n_mgminml = false ;  iV_I18n_mgminml = false ;
        iC_urhc_a = false ;  iV_urhc_a = false ;
        iC_I18n_one_cm = false ;  iV_I18n_one_cm = false ;
        iC_SmartMA = false ;  iV_SmartMA = false ;
        iC_ArepPixV = false ;  iV_ArepPixV = false ;
        iC_ArepPixS = false ;  iV_ArepPixS = false ;
        iC_ArepPixR = false ;  iV_ArepPixR = false ;
        iC_ArasW = false ;  iV_ArasW = false ;
        iC_scan_time_date_total_time_sec = false ;  iV_scan_time_date_total_time_sec = false ;
        iC_se_time_time_mm = false ;  iV_se_time_time_mm = false ;
        iC_ArasS = false ;  iV_ArasS = false ;
        iC_rpeak_delay = false ;  iV_rpeak_delay = false ;
        iC_Patsex = false ;  iV_Patsex = false ;
        iC_ArasN = false ;  iV_ArasN = false ;
        iC_AIIndex = false ;  iV_AIIndex = false ;
        iC_ArepPixA = false ;  iV_ArepPixA = false ;
        // The window limits keep their last assigned values; only their flags are cleared.
        iC_windowMin = false ;  iV_windowMin = false ;
        iC_AnuSlice = false ;  iV_AnuSlice = false ;
        iC_op = false ;  iV_op = false ;
        iC_ArasE = false ;  iV_ArasE = false ;
        iC_deltastart = false ;  iV_deltastart = false ;
        iC_scan_type = false ;  iV_scan_type = false ;
        iC_smart_scan_flag = false ;  iV_smart_scan_flag = false ;
        iC_rpStartDT = false ;  iV_rpStartDT = false ;
        iC_ASpecialReconAlgorithm = false ;  iV_ASpecialReconAlgorithm = false ;
        iC_dir_cos_col_S = false ;  iV_dir_cos_col_S = false ;
        iC_dir_cos_col_P = false ;  iV_dir_cos_col_P = false ;
        iC_temp_resolution = false ;  iV_temp_resolution = false ;
        iC_dir_cos_col_L = false ;  iV_dir_cos_col_L = false ;
        iC_cardiac_recon = false ;  iV_cardiac_recon = false ;
        iC_imageIndex = false ;  iV_imageIndex = false ;
        iC_azimuth = false ;  iV_azimuth = false ;
        iC_isGEMS_obplaneDefined = false ;  iV_isGEMS_obplaneDefined = false ;
        iC_AHeartRate = false ;  iV_AHeartRate = false ;
        iC_AinjectionDelta_mm = false ;  iV_AinjectionDelta_mm = false ;
        iC_ASmartMamp = false ;  iV_ASmartMamp = false ;
        iC_notCombImage = false ;  iV_notCombImage = false ;
        iC_NE7 = false ;  iV_NE7 = false ;
        iC_ViewCompression = false ;  iV_ViewCompression = false ;
        iC_NE1 = false ;  iV_NE1 = false ;
        iC_np_IBOCorr = false ;  iV_np_IBOCorr = false ;
        iC_AWindowMin = false ;  iV_AWindowMin = false ;
        iC_patname = false ;  iV_patname = false ;
        iC_avgHeartRate = false ;  iV_avgHeartRate = false ;
        iC_ImageHeight = false ;  iV_ImageHeight = false ;
        iC_smart_mamp = false ;  iV_smart_mamp = false ;
        iC_cardiacRecon = false ;  iV_cardiacRecon = false ;
        iC_ATracer = false ;  iV_ATracer = false ;
        iC_AinjectionDelta_final = false ;  iV_AinjectionDelta_final = false ;
        iC_APitch = false ;  iV_APitch = false ;
        iC_im_no = false ;  iV_im_no = false ;
        iC_I18n_nounts = false ;  iV_I18n_nounts = false ;
        iC_Aaxial_acceptance = false ;  iV_Aaxial_acceptance = false ;
        iC_AIm = false ;  iV_AIm = false ;
        iC_CombinedImage = false ;  iV_CombinedImage = false ;
        iC_zoomFactor = false ;  iV_zoomFactor = false ;
        iC_npPitchRatioFloat = false ;  iV_npPitchRatioFloat = false ;
        iC_AreaUnit = false ;  iV_AreaUnit = false ;
        iC_Ahranno = false ;  iV_Ahranno = false ;
        iC_npHelicalPitch = false ;  iV_npHelicalPitch = false ;
        iC_sct_start_ras = false ;  iV_sct_start_ras = false ;
        iC_scanOpMode = false ;  iV_scanOpMode = false ;
        iC_I18n_propcps = false ;  iV_I18n_propcps = false ;
        iC_stretchDescription = false ;  iV_stretchDescription = false ;
        iC_ADurhr = false ;  iV_ADurhr = false ;
        iC_ex_no = false ;  iV_ex_no = false ;
        iC_pt_type_2v = false ;  iV_pt_type_2v = false ;
        iC_SliceOrientation = false ;  iV_SliceOrientation = false ;
        iC_stationName = false ;  iV_stationName = false ;
        iC_reconMode = false ;  iV_reconMode = false ;
        iC_se_no = false ;  iV_se_no = false ;
        iC_ASuffixName = false ;  iV_ASuffixName = false ;
        iC_Pat_position = false ;  iV_Pat_position = false ;
        iC_AccessionNumber = false ;  iV_AccessionNumber = false ;
        iC_sct_start = false ;  iV_sct_start = false ;
        iC_rottyp = false ;  iV_rottyp = false ;
        iC_ReconMode = false ;  iV_ReconMode = false ;
        iC_GEMScombined = false ;  iV_GEMScombined = false ;
        iC_patweight = false ;  iV_patweight = false ;
        iC_ct_retro = false ;  iV_ct_retro = false ;
        iC_imageHeight = false ;  iV_imageHeight = false ;
        iC_npProsImgFilter = false ;  iV_npProsImgFilter = false ;
        iC_GEMS_rcvgain2 = false ;  iV_GEMS_rcvgain2 = false ;
        iC_axial_acceptance = false ;  iV_axial_acceptance = false ;
        iC_se_date = false ;  iV_se_date = false ;
        iC_np_motionCorr = false ;  iV_np_motionCorr = false ;
        iC_pt_type_1v = false ;  iV_pt_type_1v = false ;
        iC_Asstart_time_sec_intermediate_ss = false ;  iV_Asstart_time_sec_intermediate_ss = false ;
        iC_reconAlg = false ;  iV_reconAlg = false ;
        iC_scan_time_date_time_mm = false ;  iV_scan_time_date_time_mm = false ;
        iC_page_n = false ;  iV_page_n = false ;
        iC_RequisitionNum = false ;  iV_RequisitionNum = false ;
        iC_roiResult99 = false ;  iV_roiResult99 = false ;
        iC_I18n_cps = false ;  iV_I18n_cps = false ;
        iC_I18n_cm_sqd = false ;  iV_I18n_cm_sqd = false ;
        iC_roiResult98 = false ;  iV_roiResult98 = false ;
        iC_roiResult97 = false ;  iV_roiResult97 = false ;
        iC_roiResult96 = false ;  iV_roiResult96 = false ;
        iC_ASlThick = false ;  iV_ASlThick = false ;
        iC_se_desc = false ;  iV_se_desc = false ;
        iC_delayed_events = false ;  iV_delayed_events = false ;
        iC_se_time_time_hh = false ;  iV_se_time_time_hh = false ;
        // ClipPatientName keeps its value; clearing iC_APatientName makes the clip run again on
        // the next build().
        iC_ClipPatientName = false ;  iV_ClipPatientName = false ;
        iC_dir_cos_row_S = false ;  iV_dir_cos_row_S = false ;
        iC_tmp_gantilt = false ;  iV_tmp_gantilt = false ;
        iC_dir_cos_row_P = false ;  iV_dir_cos_row_P = false ;
        iC_slicenormal_s = false ;  iV_slicenormal_s = false ;
        iC_dir_cos_row_L = false ;  iV_dir_cos_row_L = false ;
        iC_slicenormal_r = false ;  iV_slicenormal_r = false ;
        iC_patientName = false ;  iV_patientName = false ;
        iC_rpStartDT_time = false ;  iV_rpStartDT_time = false ;
        iC_rpStartDT_time_mm = false ;  iV_rpStartDT_time_mm = false ;
        iC_rpStartDT_time_total_time_sec = false ;  iV_rpStartDT_time_total_time_sec = false ;
        iC_iboneflag = false ;  iV_iboneflag = false ;
        iC_reconmode = false ;  iV_reconmode = false ;
        iC_slicenormal_a = false ;  iV_slicenormal_a = false ;
        iC_AScanOptions = false ;  iV_AScanOptions = false ;
        iC_scan_time_date_time = false ;  iV_scan_time_date_time = false ;
        iC_iflag = false ;  iV_iflag = false ;
        iC_nonCOMBimage = false ;  iV_nonCOMBimage = false ;
        iC_AAge = false ;  iV_AAge = false ;
        iC_convolutionKernel = false ;  iV_convolutionKernel = false ;
        iC_sop_class_uid = false ;  iV_sop_class_uid = false ;
        iC_AzoomFactor = false ;  iV_AzoomFactor = false ;
        iC_ModelName = false ;  iV_ModelName = false ;
        iC_AinjectionDelta_hh = false ;  iV_AinjectionDelta_hh = false ;
        iC_AEx = false ;  iV_AEx = false ;
        iC_norm_S = false ;  iV_norm_S = false ;
        iC_norm_R = false ;  iV_norm_R = false ;
        iC_AinjectionDelta = false ;  iV_AinjectionDelta = false ;
        iC_I18n_mlminml = false ;  iV_I18n_mlminml = false ;
        iC_GEMSA_CT_Dual = false ;  iV_GEMSA_CT_Dual = false ;
        iC_I18n_percent = false ;  iV_I18n_percent = false ;
        iC_conv_alg = false ;  iV_conv_alg = false ;
        iC_norm_A = false ;  iV_norm_A = false ;
        iC_Asecanno = false ;  iV_Asecanno = false ;
        iC_ct_type_4v = false ;  iV_ct_type_4v = false ;
        iC_AImageWidth = false ;  iV_AImageWidth = false ;
        iC_rPeakDelay = false ;  iV_rPeakDelay = false ;
        iC_Tracer = false ;  iV_Tracer = false ;
        iC_Gantry_tilt_ras = false ;  iV_Gantry_tilt_ras = false ;
        iC_CompressMode = false ;  iV_CompressMode = false ;
        iC_refphy = false ;  iV_refphy = false ;
        iC_I18n_gml = false ;  iV_I18n_gml = false ;
        iC_Asstart_time_sec = false ;  iV_Asstart_time_sec = false ;
        iC_combImage = false ;  iV_combImage = false ;
        iC_slicenormal_axis = false ;  iV_slicenormal_axis = false ;
        iC_PatEntry = false ;  iV_PatEntry = false ;
        iC_I18n_other = false ;  iV_I18n_other = false ;
        iC_segnum = false ;  iV_segnum = false ;
        iC_slthick = false ;  iV_slthick = false ;
        iC_windowMax = false ;  iV_windowMax = false ;
        iC_rpStart_time_ss = false ;  iV_rpStart_time_ss = false ;
        iC_AcurrentFL = false ;  iV_AcurrentFL = false ;
        iC_contrast_route = false ;  iV_contrast_route = false ;
        iC_ct_type_3v = false ;  iV_ct_type_3v = false ;
        iC_AIndex = false ;  iV_AIndex = false ;
        iC_sct_end_ras = false ;  iV_sct_end_ras = false ;
        iC_ASFOV = false ;  iV_ASFOV = false ;
        iC_pixelSizeY = false ;  iV_pixelSizeY = false ;
        iC_AFramebin = false ;  iV_AFramebin = false ;
        iC_weight = false ;  iV_weight = false ;
        iC_pixelSizeX = false ;  iV_pixelSizeX = false ;
        iC_Contrast = false ;  iV_Contrast = false ;
        iC_ATimeFromInject = false ;  iV_ATimeFromInject = false ;
        iC_se_typ = false ;  iV_se_typ = false ;
        iC_AMiddleName = false ;  iV_AMiddleName = false ;
        iC_notNpFluoroImage = false ;  iV_notNpFluoroImage = false ;
        iC_pat_entry = false ;  iV_pat_entry = false ;
        iC_SegmentAnnotation = false ;  iV_SegmentAnnotation = false ;
        iC_ct_type_2v = false ;  iV_ct_type_2v = false ;
        iC_ALongPatientName = false ;  iV_ALongPatientName = false ;
        iC_ulhc_s = false ;  iV_ulhc_s = false ;
        iC_ulhc_r = false ;  iV_ulhc_r = false ;
        iC_I18n_cm2ml = false ;  iV_I18n_cm2ml = false ;
        iC_sfovFloat = false ;  iV_sfovFloat = false ;
        iC_AWindowMax = false ;  iV_AWindowMax = false ;
        iC_MonthOfBirth = false ;  iV_MonthOfBirth = false ;
        iC_AzimuthDegree = false ;  iV_AzimuthDegree = false ;
        iC_scan_time_date_time_hh = false ;  iV_scan_time_date_time_hh = false ;
        iC_anref = false ;  iV_anref = false ;
        iC_delta_start_time = false ;  iV_delta_start_time = false ;
        iC_ulhc_a = false ;  iV_ulhc_a = false ;
        iC_ct_plane = false ;  iV_ct_plane = false ;
        iC_perisflag = false ;  iV_perisflag = false ;
        iC_AKvolt = false ;  iV_AKvolt = false ;
        iC_se_typVar = false ;  iV_se_typVar = false ;
        iC_ct_type_1v = false ;  iV_ct_type_1v = false ;
        iC_reportPixel_V = false ;  iV_reportPixel_V = false ;
        iC_reportPixel_S = false ;  iV_reportPixel_S = false ;
        iC_reportPixel_R = false ;  iV_reportPixel_R = false ;
        iC_num_detector_macro_rows = false ;  iV_num_detector_macro_rows = false ;
        iC_isOldscnpcngDefined = false ;  iV_isOldscnpcngDefined = false ;
        iC_TableSpeed = false ;  iV_TableSpeed = false ;
        iC_cl_units = false ;  iV_cl_units = false ;
        iC_PatPosition = false ;  iV_PatPosition = false ;
        iC_Aunits = false ;  iV_Aunits = false ;
        iC_Ase = false ;  iV_Ase = false ;
        iC_Asstart_time_sec_intermediate_mm = false ;  iV_Asstart_time_sec_intermediate_mm = false ;
        iC_kvolt = false ;  iV_kvolt = false ;
        iC_currentOrientation = false ;  iV_currentOrientation = false ;
        iC_rpStartDT_time_hh = false ;  iV_rpStartDT_time_hh = false ;
        iC_currentFloat = false ;  iV_currentFloat = false ;
        iC_ex_time = false ;  iV_ex_time = false ;
        iC_reportPixel_A = false ;  iV_reportPixel_A = false ;
        iC_sct_end = false ;  iV_sct_end = false ;
        iC_notLocalizerType = false ;  iV_notLocalizerType = false ;
        iC_rpStart = false ;  iV_rpStart = false ;
        iC_tablespeed = false ;  iV_tablespeed = false ;
        iC_ImageWidth = false ;  iV_ImageWidth = false ;
        iC_patsex = false ;  iV_patsex = false ;
        iC_dfovFloat = false ;  iV_dfovFloat = false ;
        iC_kvoltFloat = false ;  iV_kvoltFloat = false ;
        iC_se_datetime = false ;  iV_se_datetime = false ;
        iC_ctr_S = false ;  iV_ctr_S = false ;
        iC_ctr_R = false ;  iV_ctr_R = false ;
        iC_notCombinedImage = false ;  iV_notCombinedImage = false ;
        iC_I18n_stddev = false ;  iV_I18n_stddev = false ;
        iC_beamThickness = false ;  iV_beamThickness = false ;
        iC_AAnatomicalRef = false ;  iV_AAnatomicalRef = false ;
        iC_AviewFilterType = false ;  iV_AviewFilterType = false ;
        iC_ScanTimeOfDay = false ;  iV_ScanTimeOfDay = false ;
        iC_Gantry_tilt = false ;  iV_Gantry_tilt = false ;
        iC_ctr_A = false ;  iV_ctr_A = false ;
        iC_sfov = false ;  iV_sfov = false ;
        iC_ARandoms = false ;  iV_ARandoms = false ;
        iC_pixelSpacing = false ;  iV_pixelSpacing = false ;
        iC_scan_time_date = false ;  iV_scan_time_date = false ;
        iC_I18n_umolminml = false ;  iV_I18n_umolminml = false ;
        iC_dicomImageType = false ;  iV_dicomImageType = false ;
        iC_birth_date = false ;  iV_birth_date = false ;
        iC_AManufacturer = false ;  iV_AManufacturer = false ;
        iC_se_time_time = false ;  iV_se_time_time = false ;
        iC_np_automAMode = false ;  iV_np_automAMode = false ;
        iC_recon_sectors = false ;  iV_recon_sectors = false ;
        iC_sliceorientation = false ;  iV_sliceorientation = false ;
        iC_isB_valueDefined = false ;  iV_isB_valueDefined = false ;
        iC_AfovVal = false ;  iV_AfovVal = false ;
        iC_fovStrDefined = false ;  iV_fovStrDefined = false ;
        iC_timedateFormat = false ;  iV_timedateFormat = false ;
        iC_Dur = false ;  iV_Dur = false ;
        iC_I18n_bqml = false ;  iV_I18n_bqml = false ;
        iC_rpStart_time_mm = false ;  iV_rpStart_time_mm = false ;
        iC_APatientName = false ;  iV_APatientName = false ;
        iC_AFamilyName = false ;  iV_AFamilyName = false ;
        iC_ASliceLocation = false ;  iV_ASliceLocation = false ;
        iC_np_prosImgFilter = false ;  iV_np_prosImgFilter = false ;
        iC_AreconAlg = false ;  iV_AreconAlg = false ;
        iC_I18n_mlml = false ;  iV_I18n_mlml = false ;
        iC_AGivenName = false ;  iV_AGivenName = false ;
        iC_AShortPatID = false ;  iV_AShortPatID = false ;
        iC_slthickFloat = false ;  iV_slthickFloat = false ;
        iC_slicelocation = false ;  iV_slicelocation = false ;
        iC_ex_datetime = false ;  iV_ex_datetime = false ;
        iC_npANRFilter = false ;  iV_npANRFilter = false ;
        iC_cardiacSectors = false ;  iV_cardiacSectors = false ;
        iC_rpStart_time_total_time_sec = false ;  iV_rpStart_time_total_time_sec = false ;
        iC_APETReconAlg = false ;  iV_APETReconAlg = false ;
        iC_NpAdditionImage = false ;  iV_NpAdditionImage = false ;
        iC_scan_options__0 = false ;  iV_scan_options__0 = false ;
        iC_scan_options = false ;  iV_scan_options = false ;
        iC_patid = false ;  iV_patid = false ;
        iC_diagradName = false ;  iV_diagradName = false ;
        iC_page = false ;  iV_page = false ;
        iC_ex_date = false ;  iV_ex_date = false ;
        iC_helical_scan_mode = false ;  iV_helical_scan_mode = false ;
        iC_se_time_time_total_time_sec = false ;  iV_se_time_time_total_time_sec = false ;
        iC_currentFilterDescription = false ;  iV_currentFilterDescription = false ;
        iC_ADurSec = false ;  iV_ADurSec = false ;
        iC_Asstart_time_sec_intermediate_hh = false ;  iV_Asstart_time_sec_intermediate_hh = false ;
        iC_Astart_time_sec = false ;  iV_Astart_time_sec = false ;
        iC_exposureTimeFloat = false ;  iV_exposureTimeFloat = false ;
        iC_AcurrentROT = false ;  iV_AcurrentROT = false ;
        // The last pair listed; build() regenerates ARoiResult3 from roiResult3 on its next run.
        iC_ARoiResult3 = false ;  iV_ARoiResult3 = false ;
    }

  @Override
public void setRTVar
(String name,String value)     
    {
        // Forwards unchanged to ApStyle; this override and the int, boolean and double ones below
        // add no behavior of their own.
        super.setRTVar(name,value) ;
    }
  @Override
public void setRTVar
(String name, int value)     
    {
        super.setRTVar(name,value);
    }
    @Override
public void setRTVar
(String name, boolean value)     
    {
        super.setRTVar(name,value) ;
    }
 
  @Override
public void setRTVar
(String name, double value)     
    {
        super.setRTVar(name,value);
    }

    /**
     * Returns 47 once the static block has run, the number of descriptions columns and of
     * annotation keys.
     */
    @Override
    public int getNumberOfLocations() { return nbLocations ; }

    @Override
    public String getTooltip
(int language,int key)    
    {
        // Bounds-checks both indexes, so a bad language or key yields null instead of an
        // exception; a cell never assigned in the static block also yields null, e.g. key 10 in
        // every row and row 6 for key 0.
        if ((language >= 0) && (language < descriptions.length) &&
            (key >= 0) && (key < descriptions[language].length)) 
        {
            return descriptions[language][key] ;
        }
        return null ;
    }

    @Override
    public void build(ApStyle style) {
        /* ::::::::::::::::::::::::::MAIN ANNOTATION SEGMENT::::::::::::::::::: */
        if (! iC_ArasE) {
            // Copies rasEast, a single space until varrasEast sets it; that assigner clears
            // iC_ArasE so the new text reaches segment (0, 0, 0) on the next build().
            ArasE = rasEast ;
            iC_ArasE = true ;
            setSegStringAt(0, 0, 0, ArasE);
        }
        // The raw value and its iV_ flag are read again on every call, whether or not the derived
        // string is recomputed; a changed element therefore reaches the display only after reset()
        // or another flag clear.
        ApDicomElement se1 = valueAccessor.getValue(0x08, 0x0080, 0, ApDicomAccessor.ApdString) ;
        hospname = se1.apdString; iV_hospname = se1.isValued;
        if (! iC_AHospName) {
            AHospName = clean(hospname);
            iC_AHospName = true;
            setSegStringAt(1, 0, 0, AHospName);
        }
        ApDicomElement se2 = valueAccessor.getValue(0x08, 0x0050, 0, ApDicomAccessor.ApdString) ;
        AccessionNumber = se2.apdString; iV_AccessionNumber = se2.isValued;
        // RequisitionNum is derived before NE1, and clearing iC_NE1 here makes the NE1 block just
        // below rebuild its text in this same pass.
        if (! iC_RequisitionNum) {
            RequisitionNum = clean(AccessionNumber);
            iC_RequisitionNum = true;
            iC_NE1=false;   // force regenerate
        }
        if (! iC_NE1) {
            // e.g. accession "A123" gives "Acc Num:A123"; a blank one gives "" and the segment is
            // emptied.
            NE1 =  (! isBlank(RequisitionNum) ? "Acc Num:" +  RequisitionNum : "");
            iC_NE1 = true;
            setSegStringAt(1, 1, 0, NE1);
        }
        ApDicomElement se3 = valueAccessor.getValue(0x10, 0x0010, 0, ApDicomAccessor.ApdString) ;
        patname = se3.apdString; iV_patname = se3.isValued;
        // The name steps run in order: patientName, each caret-separated component (family 0,
        // given 1, middle 2, prefix 3, suffix 4), ALongPatientName, then the clipped APatientName.
        // Each step clears the flag of the next, so recomputing the raw name rebuilds the whole
        // chain in one pass.
        if (! iC_patientName) {
            // Keeps the raw value when its cleaned form is not empty; otherwise the cleaned, empty
            // form is taken.
            patientName= (!clean(patname).equals("")? patname : clean(patname));
            iC_patientName = true;
            iC_AGivenName = false;
            iC_APrefixName = false;
            iC_ASuffixName = false;
            iC_AFamilyName = false;
            iC_ALongPatientName = false;
            iC_AMiddleName = false;
            iC_windowTitle = false;  
        }
        if (! iC_AFamilyName) {
            // Each component change clears iC_ALongPatientName so the full name is rebuilt further
            // down in the same pass.
            AFamilyName=split(patientName,"^",0);
            iC_AFamilyName=true;
            iC_ALongPatientName=false;
        }
        // ex_no is read here, before ALongPatientName, which uses it in the no_name_ fallback.
        ApDicomElement se4 = valueAccessor.getValue(0x20, 0x0010, 0, ApDicomAccessor.ApdString) ;
        ex_no = se4.apdString;  iV_ex_no = se4.isValued;
        if (! iC_AMiddleName) {
            AMiddleName=split(patientName,"^",2);
            iC_AMiddleName=true;
            iC_ALongPatientName=false;
        }
        if(! iC_AGivenName) {
            AGivenName=split(patientName,"^",1) ;
            iC_AGivenName=true;
            iC_ALongPatientName=false;
        }
        if (! iC_ASuffixName) {
            ASuffixName=split(patientName,"^",4);
            iC_ASuffixName=true;
            iC_ALongPatientName=false;
        }

        if (! iC_APrefixName) {
            APrefixName=split(patientName,"^",3);
            iC_APrefixName=true;
            iC_ALongPatientName=false;
        }

        if (! iC_ALongPatientName) {
            // Components A, B, C, D, E (family, given, middle, prefix, suffix) give "A, B C D E";
            // a name with only family A gives "A" with no comma, since the comma appears only when
            // another component is present. A blank name gives "no_name_" plus ex_no when that
            // element is present.
            ALongPatientName = (isBlank(patientName) ? "no_name_" + (iV_ex_no ? ex_no : "") :  (!isBlank(AFamilyName) ? AFamilyName+(isBlank(APrefixName) && isBlank(AGivenName) && isBlank(AMiddleName) && isBlank(ASuffixName)? "":",") : "")+(!isBlank(AGivenName) ? " "+AGivenName : "")+(!isBlank(AMiddleName) ? " "+AMiddleName : "")+(!isBlank(APrefixName) ? " "+APrefixName : "")+(!isBlank(ASuffixName) ? " "+ASuffixName : ""));
            iC_ALongPatientName = true;
            iC_APatientName = false;
        }
        if (! iC_APatientName) {
            // strlen must exceed ClipPatientName + 1 before clipping, so with the default 24 a
            // 25-character name is shown whole and a 26-character one becomes its first 24
            // characters plus "*".
            APatientName = (strlen(ALongPatientName) > ClipPatientName + 1 ? midstr(ALongPatientName, 0, ClipPatientName )+"*": ALongPatientName);
            iC_APatientName = true;
            setSegStringAt(1, 2, 0, APatientName);
        }
        ApDicomElement se5 = valueAccessor.getValue(0x10, 0x1010, 0, ApDicomAccessor.ApdString) ;
        patage = se5.apdString; iV_patage = se5.isValued;
        if (! iC_age) {
            // Takes the first three characters of the age, e.g. "045Y" gives 45; a blank age gives
            // 0. iC_page is cleared so page follows in this pass.
            age= ( !isBlank(patage) ? toInt(midstr(patage, 0, 3)) : 0 ) ;
            iC_age = true;iC_page = false;
        }
        if (! iC_page) {
            // Negative ages become 0; AAge and ASex are both flagged for rebuild because each
            // prints differently when page is 0.
            page= (age > 0 ? age : 0);
            iC_page = true;iC_AAge=false;iC_ASex=false;
        }
        ApDicomElement se6 = valueAccessor.getValue(0x10, 0x0040, 0, ApDicomAccessor.ApdString) ;
        patsex = se6.apdString; iV_patsex = se6.isValued;
        if (! iC_Patsex) {
            // Only exact "M" or "F" pass through; anything else, including an empty value, becomes
            // a single space.
            Patsex =(clean(patsex).equals("M") ? "M" : (clean(patsex).equals("F") ? "F" : " "));
            iC_Patsex=true;iC_ASex=false;
        }
        if (! iC_ASex) {
            // e.g. "M" with page 45 gives "M "; with page 0 just "M".
            ASex =  Patsex + (page >0 ? " " : "");
            iC_ASex = true;
            setSegStringAt(1, 3,  0, ASex);
        }
        ApDicomElement se7 = valueAccessor.getValue(0x10, 0x0020, 0, ApDicomAccessor.ApdString) ;
        patid = se7.apdString; iV_patid = se7.isValued;
        if (! iC_agen) {
            // Three characters from index 3 of patage, e.g. "Y" from "045Y"; a blank age gives "
            // ".
            agen=( !isBlank(patage) ? midstr(patage, 3, 3) : " " );
            iC_agen = true;
            iC_page_n = false;
        }
        if (! iC_page_n) {
            // Years print without a unit: "Y" becomes " ", while other units stay, e.g. "006M"
            // keeps "M".
            page_n=(agen.equals("Y") ?  " " : agen) ;
            iC_page_n = true;
            iC_AAge=false;
        }
        if (! iC_AAge) {
            // e.g. page 45, page_n " " and a patient ID give " 45  ", the ID then following in
            // part 2 of the slot; page 0 prints no age at all.
            AAge= (page > 0 ? " "+ page + page_n : "")+(!isBlank(patid)  ? " " :"");
            iC_AAge = true;
            setSegStringAt(1, 3, 1, AAge);
        }

        if (! iC_AShortPatID) {
            // The leading space separates the ID from the age printed in the same slot.
            AShortPatID= (!isBlank(patid) ? " "+patid : "");
            iC_AShortPatID = true;
            setSegStringAt(1, 3, 2, AShortPatID);
        }
        ApDicomElement se8 = valueAccessor.getValue(0x10, 0x0030, 0, ApDicomAccessor.ApdString) ;
        birthDate  = se8.apdString; iV_birthDate= se8.isValued;
        if (! iC_p_bmon) {
            // Characters 4–5 of a YYYYMMDD string, e.g. "03" gives 3.
            p_bmon= ( !isBlank(birthDate) ? toInt(midstr(birthDate, 4, 2)) : 0 )  ;
            iC_p_bmon = true;
            iC_MonthOfBirth = false;
        }
        if (! iC_MonthOfBirth) {
            // Months 1 to 12 read the I18n_month table for lang; any other number, including 0
            // from a blank date, gives "". Clearing iC_ABirthDate lets a language change reach the
            // date text.
            MonthOfBirth = ( p_bmon == 1 ? I18n_month1.getValue(lang) : 
                    (p_bmon == 2 ? I18n_month2.getValue(lang) : 
                        (p_bmon == 3 ? I18n_month3.getValue(lang) : 
                            (p_bmon == 4 ? I18n_month4.getValue(lang) : 
                                (p_bmon == 5 ? I18n_month5.getValue(lang) : 
                                    (p_bmon == 6 ? I18n_month6.getValue(lang) : 
                                        (p_bmon == 7 ? I18n_month7.getValue(lang) : 
                                            (p_bmon == 8 ? I18n_month8.getValue(lang) : 
                                                (p_bmon == 9 ? I18n_month9.getValue(lang) : 
                                                    (p_bmon ==10 ? I18n_month10.getValue(lang) : 
                                                        (p_bmon ==11 ? I18n_month11.getValue(lang) : 
                                                            (p_bmon ==12 ? I18n_month12.getValue(lang) : "" ))))))))))));
            iC_MonthOfBirth = true;
            iC_ABirthDate = false;
        }
        if (! iC_p_bdate) {
            p_bdate=( !isBlank(birthDate) ? midstr(birthDate, 6, 2) : "" );
            iC_p_bdate = true;
            iC_ABirthDate = false;
        }
        if (! iC_p_byear) {
            p_byear= ( !isBlank(birthDate) ? toInt(midstr(birthDate, 0, 4)) : 0 ) ;
            iC_p_byear = true;
            iC_ABirthDate = false;
        }
        if (! iC_ABirthDate) {
            // Format "1"/"4": "DOB:" + month + " " + day + " " + year; "2"/"5": day, month, year;
            // other values year, month, day. With month " Mar", day "15" and year y, format 1
            // gives "DOB: Mar 15 y". A blank birthDate empties the segment.
            ABirthDate = ( !isBlank(birthDate) ? "DOB:"+ (timedateFormat.equals("1") || timedateFormat.equals("4") ? MonthOfBirth + " " + p_bdate + " "+ p_byear : (timedateFormat.equals("2") || timedateFormat.equals("5") ? " " + p_bdate + " "  +  MonthOfBirth +  " " + p_byear : " " + p_byear + " " +  MonthOfBirth +  " " + p_bdate)) : "");
            iC_ABirthDate = true; 
            setSegStringAt(1, 4, 0, ABirthDate);
        }
        ApDicomElement se16 = valueAccessor.getValue(0x8, 0x0022, 0, ApDicomAccessor.ApdInteger) ;
        acq_date = se16.apdInteger; iV_acq_date= se16.isValued;
        if (! iC_AAcqDate) {
            // Patterns are MMM dd yyyy for "1"/"4", dd MMM yyyy for "2"/"5" and yyyy MMM dd
            // otherwise; an absent (0008,0022) leaves the segment empty.
            AAcqDate= ( iV_acq_date ? (timedateFormat.equals("1") || timedateFormat.equals("4")) ? dateFormat("MMM dd yyyy", acq_date):(timedateFormat.equals("2") || timedateFormat.equals("5")) ? dateFormat("dd MMM yyyy", acq_date):dateFormat("yyyy MMM dd", acq_date) : "" );
            iC_AAcqDate = true;
            setSegStringAt(1, 5, 0, AAcqDate);
        }
        ApDicomElement se17 = valueAccessor.getValue(0x8, 0x0032, 0, ApDicomAccessor.ApdInteger) ;
        acq_time = se17.apdInteger; iV_acq_time= se17.isValued;
        if (! iC_ScanTimeOfDay) {
            // Formats "1", "2" and "3" use the 12-hour pattern with an am/pm marker; "4", "5" and
            // any other value use 24-hour time.
            ScanTimeOfDay =(!timedateFormat.equals("1") && !timedateFormat.equals("2") && !timedateFormat.equals("3") ? timeFormat("HH:mm:ss", acq_time)  :timeFormat("hh:mm:ss aa", acq_time));
            iC_ScanTimeOfDay = true;
            setSegStringAt(1, 6, 0, ScanTimeOfDay);
        }
        ApDicomElement se18 = valueAccessor.getValue(0x45, 0x1030, 0, ApDicomAccessor.ApdString) ;
        cardiac_recon = se18.apdString; iV_cardiac_recon= se18.isValued;
        // num cardiac sectors
        ApDicomElement se19 = valueAccessor.getValue(0x49, 0x100B, 0, ApDicomAccessor.ApdString) ;
        recon_sectors = se19.apdString; iV_recon_sectors= se19.isValued;
        if (! iC_cardiacSectors) {
            // First two characters of the sector element, e.g. "04"; empty when absent.
            cardiacSectors=( iV_recon_sectors  ? midstr(recon_sectors, 0, 2) : "");
            iC_cardiacSectors = true;iC_cardiacRecon = false;
        }
        if (! iC_cardiacRecon) {
            // "01" gives SSEG, "02" SST, "03" SSB plus 2, 3 or 4 from cardiacSectors, e.g. sectors
            // "04" give "SSB4"; any other code or a missing element gives "". Its flag clears NE7
            // and AHeartRate, the two segments that show it.
            cardiacRecon=(iV_cardiac_recon?(cardiac_recon.equals("01")? "SSEG" : (cardiac_recon.equals("02") ? "SST" : (cardiac_recon.equals("03")? "SSB" + (cardiacSectors.equals("02")? "2": (cardiacSectors.equals("03")? "3": (cardiacSectors.equals("04")? "4" : "" ))) : "" ))) : "" );
            iC_cardiacRecon = true;
            iC_NE7=false;
            iC_AScanOptions=false;
            iC_AHeartRate = false;
            iC_ASpecialReconAlgorithm = false;
        }
        if (! iC_NE7) {
            // NE7 just repeats cardiacRecon, so non-cardiac images leave segment (1, 7) empty.
            NE7= (!isBlank(cardiacRecon) ? cardiacRecon : "");
            iC_NE7 = true;
            setSegStringAt(1, 7, 0, NE7);
        }
        if (! iC_AzoomFactor) {
            // Shown only outside the band (0.95, 1.05): e.g. 2.0 gives "MF:2.0" and 0.5 gives
            // "MF:0.5"; the default 1.0 shows nothing.
            AzoomFactor=( zoomFactor <=0.95 || zoomFactor>=1.05 ? "MF:"+decimalFormat("###0.0",zoomFactor) : "");
            iC_AzoomFactor = true;setSegStringAt(1, 8, 0, AzoomFactor);
        }
        if (! iC_AcurrentFL) {
            // Looks up currentOrientation in FlipPossibilities: "90F" gives "Fl:LR", "180F" gives
            // "Fl:TB", and unflipped keys have no entry.
            AcurrentFL=(!isBlank(FlipPossibilities.getValue(currentOrientation))? "Fl:"+FlipPossibilities.getValue(currentOrientation): "");
            iC_AcurrentFL = true;setSegStringAt(1, 9, 0, AcurrentFL);
        }

        if (! iC_AcurrentROT) {
            // Looks up RotatePossibilities: "270" gives "Ro:270", "270F" gives "Ro:90"; "0", "0F"
            // and "180F" have no entry.
            AcurrentROT=( !isBlank(RotatePossibilities.getValue(currentOrientation))?"Ro:"+ RotatePossibilities.getValue(currentOrientation) : "");
            iC_AcurrentROT = true;setSegStringAt(1, 10, 0, AcurrentROT);
        }
        if (! iC_AviewFilterType) {
            // e.g. filter "SMOOTH" and stretch "LOG" give "FLT:SMOOTH GSE:LOG"; a filter named
            // exactly "test" is left out while the stretch part still shows.
            AviewFilterType= ( !isBlank(currentFilterDescription) && !currentFilterDescription.equals("test") ? "FLT:"+currentFilterDescription : "" )+ ( !isBlank(stretchDescription) ? " GSE:"+stretchDescription : "");
            iC_AviewFilterType = true;setSegStringAt(1, 11, 0, AviewFilterType);
        }
        /*::::::::::::::::::::::::: END MAIN ANNOTATION :::::::::::::::::::::::::: */
        /* ::::::::::::::::::::::::: START TOP ANNOTATION ::::::::::::::::::::::::::: */

        if (! iC_ArasN) {
            // Copies rasNorth into the top marker segment (0, 2).
            ArasN = rasNorth ;
            iC_ArasN = true ;
            setSegStringAt(2, 0, 0, ArasN);
        }
        ApDicomElement se20 = valueAccessor.getValue(0x08, 0x1090, 0, ApDicomAccessor.ApdString) ;
        ModelName = se20.apdString; iV_ModelName= se20.isValued;
        if (! iC_AManufacturer) {
            // "; " is appended to the model name; AStationName then fills part 1 of the same slot.
            AManufacturer= ModelName + "; ";
            iC_AManufacturer = true;
            setSegStringAt(3, 0, 0, AManufacturer);
        }
        ApDicomElement se21 = valueAccessor.getValue(0x8, 0x1010, 0, ApDicomAccessor.ApdString) ;
        stationName = se21.apdString; iV_stationName= se21.isValued;
        if (! iC_AStationName) {
            // Empty when (0008,1010) is absent.
            AStationName = (iV_stationName ? stationName : "");
            iC_AStationName = true;
            setSegStringAt(3, 0, 1, AStationName);
        }
        if (! iC_AEx) {
            // e.g. exam number "1234" gives "Ex: 1234".
            AEx = "Ex: "+ clean(ex_no) ;
            iC_AEx = true ;
            setSegStringAt(3, 1, 0, AEx);
        }
        ApDicomElement se22 = valueAccessor.getValue(0x08, 0x0008, 0, ApDicomAccessor.ApdString) ;
        dicomImageType = se22.apdString; iV_dicomImageType= se22.isValued;
        if (! iC_ct_type_1v) {
            // Each image type value has its own flag, and each recomputation clears iC_serieType
            // so the tree below is evaluated again in this pass.
            ct_type_1v = clean(split(dicomImageType, 0));
            iC_ct_type_1v = true;
            iC_serieType=false;
        }
        ApDicomElement se23 = valueAccessor.getValue(0x54, 0x1000, 0, ApDicomAccessor.ApdString) ;
        PETseriesType = se23.apdString; iV_PETseriesType= se23.isValued;
        if (! iC_pt_type_1v) {
            // Value 0 of the PET series type, consulted by the tree when the third image type
            // value is empty.
            pt_type_1v = clean(split(PETseriesType, 0));
            iC_pt_type_1v = true;
            iC_serieType=false;
        }
        if (! iC_ct_type_2v) {
            ct_type_2v = clean(split(dicomImageType, 1));
            iC_ct_type_2v = true;
            iC_serieType=false;
        }
        ApDicomElement se24 = valueAccessor.getValue(0x09, 0x1018, 0, ApDicomAccessor.ApdInteger) ;
        // PET scan type
        scan_type = se24.apdInteger; iV_scan_type= se24.isValued;
        if (! iC_ct_type_4v) {
            // Value 3 of the image type; the tree uses it only for CTINTERVENTION images.
            ct_type_4v = clean(split(dicomImageType, 3));
            iC_ct_type_4v = true;
            iC_NpAdditionImage=false;
            iC_APitch=false;
            iC_ASlThickJVS=false;
            iC_ReconMode=false;
            iC_serieType=false;
        }
        ApDicomElement se25 = valueAccessor.getValue(0x08, 0x0016, 0, ApDicomAccessor.ApdString) ;
        sop_class_uid = se25.apdString; iV_sop_class_uid= se25.isValued;
        if (! iC_ct_type_3v) {
            // Value 2 of the image type; its flag also clears iC_notLocalizerType, which is
            // derived from the same value later in this pass.
            ct_type_3v = clean(split(dicomImageType, 2));
            iC_ct_type_3v = true;
            iC_serieType=false;
            iC_notLocalizerType=false;   
        }
        if (! iC_serieType) {
            // With all three image type values empty the SOP class UID decides: the tested
            // literals map to 3DMOD, GSPS, SR, or, for the last one with scan_type present, EMISS
            // (0), TRANS (1), CTAC (2) or SSAVE; anything else is SSAVE. ORIGINAL\PRIMARY maps
            // AXIAL to PROSP, LOCALIZER to SCOUT, an empty third value to the first 8 characters
            // of pt_type_1v, and other third values to their own first 8 characters.
            serieType = (ct_type_1v.equals("")  && ct_type_2v.equals("") && ct_type_3v.equals("") ?
                    (sop_class_uid.equals("1.2.840.113619.4.26") ?   "3DMOD" :  
                        (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.11.1") ? "GSPS" :  
                            (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.11") ? "SR" :
                                (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.22") ? "SR" :
                                    (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.88.33") ? "SR" :
                                        (sop_class_uid.equals("1.2.840.113619.4.30") && iV_scan_type ? (scan_type == 0? "EMISS": (scan_type ==1? "TRANS":(scan_type==2? "CTAC":"SSAVE" ))):"SSAVE"))))))

                    : (ct_type_1v.equals("ORIGINAL") ? (ct_type_2v.equals("PRIMARY") ? 
                        (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" :
                            (ct_type_3v.equals("") ? midstr(pt_type_1v, 0, 8):
                                (ct_type_3v.equals("AXIAL") ?  "PROSP" :
                                    (ct_type_3v.equals("LOCALIZER") ? "SCOUT" : 
                                        (ct_type_3v.equals("CTINTERVENTION")? (ct_type_4v.equals("") ? "CTINT" : midstr(ct_type_4v, 0, 8)): midstr(ct_type_3v, 0, 8)) ))))
                        
                        : (ct_type_2v.equals("SECONDARY") ? 
                                (ct_type_3v.equals("SEGMENTED") ? "RETRO" :(sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE" :  midstr(ct_type_3v, 0, 8)) )
                                : midstr(ct_type_2v, 0, 5) )) 
                        :(ct_type_1v.equals("DERIVED") ?(ct_type_2v.equals("PRIMARY") ? (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? "SSAVE": (midstr(ct_type_3v, 0, 8))) 
                            :(ct_type_2v.equals("SECONDARY") ? 
                                (ct_type_3v.equals("REFORMATTED") ? "REFMT" :
                                    (ct_type_3v.equals("PROCESSED") ? "PROC" :
                                        (sop_class_uid.equals("1.2.840.10008.5.1.4.1.1.7") ? 
                                            (ct_type_3v.equals("3D") ? "3D" :
                                                (ct_type_3v.equals("COMBINED") ? "COMB" : "SSAVE")) : "" )))
                                        : " ")  ) 
                                : " " ) ));
            // Further cases: ORIGINAL\SECONDARY\SEGMENTED is RETRO; ORIGINAL with any other second
            // value uses its first 5 characters; DERIVED\SECONDARY maps REFORMATTED to REFMT and
            // PROCESSED to PROC; DERIVED\PRIMARY with the UID ending 1.1.7 is SSAVE. A first value
            // that is neither ORIGINAL nor DERIVED yields a single space, which se_typVar turns
            // into 0.
            iC_serieType = true;
            // A CTINTERVENTION third value gives CTINT, or the first 8 characters of ct_type_4v
            // when that is set. Clearing iC_ASe and iC_se_typVar makes both follow the new type in
            // this pass.
            iC_ASe=false;
            iC_se_typVar= false;
        }
        if (! iC_pt_type_2v) {
            // Value 1 of the PET series type; a new value clears iC_se_typVar so REPROJECTION is
            // rechecked.
            pt_type_2v = clean(split(PETseriesType, 1));
            iC_pt_type_2v = true;
            iC_se_typVar=false;
        }
        if (! iC_se_typVar) {
            // REPROJECTION is tested first and wins over any serieType; e.g. serieType "COMB"
            // gives 21, "DYNAMIC" 56, and an unlisted text such as " " gives 0.
            se_typVar = (   pt_type_2v.equals("REPROJECTION")? 58:
                (   serieType.equals("STATIC")  ? 50 :
                (   serieType.equals("EMISS")   ? 51 :
                (   serieType.equals("CTAC")    ? 52 : 
                (   serieType.equals("TRANS")   ? 53 :
                (   serieType.equals("DYNAMIC") ? 56 :
                (   serieType.equals("GATED")   ? 57 :      
                (   serieType.equals("PROSP")   ? 1 :
                (   serieType.equals("RETRO")   ? 2 :
                (   serieType.equals("SCOUT")   ? 3 :
                (   serieType.equals("REFMT")   ? 4 :
                (   serieType.equals("SSAVE")   ? 5 :      
                (   serieType.equals("XENON")   ? 6 :
                (   serieType.equals("3D")      ? 7 :
                (   serieType.equals("SERV")    ? 8 :
                (   serieType.equals("PJN")     ? 9 :      
                (   serieType.equals("COMB")    ? 21:
                (   serieType.equals("PROC")    ? 22:
                (   serieType.equals("FLUORO")  ? 39:
                (   serieType.equals("CTINT")   ? 40:
                (   serieType.equals("GSPS")    ? 54:
                (   serieType.equals("SR")      ? 55:0             
                ))))))))))))))))))))));

            // Everything gated on series type is flagged here, so a change of serieType rebuilds
            // the report cursors, slice location, frame text and index in this same pass; all
            // those blocks come later in build().
            iC_se_typVar=true;
            iC_ArepPixS=false;
            iC_AIndex=false; 
            iC_ArepPixR= false;
            iC_combImage= false;
            iC_slicelocation=false;
            iC_NpFluoroImage=false;
            iC_AFramebin=false;       
            iC_sliceorientation= false;
            iC_ReconMode= false; 
            iC_ProcessedImage= false;
            iC_ct_retro= false;   
            iC_ASe=false;
            iC_ArepPixA=false;
            iC_CombinedImage=false;
            iC_ArepPixV=false;
        }

        ApDicomElement se26 = valueAccessor.getValue(0x20, 0x0011, 0, ApDicomAccessor.ApdString) ;
        se_no = se26.apdString; iV_se_no= se26.isValued;
        if (! iC_ASe) {
            // se_typVar 1 (PROSP) shows only the number, e.g. "Se: 3 "; any other value appends
            // the type name, e.g. "Se: 3 EMISS".
            ASe= "Se: "+clean(se_no) +(se_typVar != 1 ? " "+ serieType : " "); 
            iC_ASe = true;
            setSegStringAt(3, 2, 0, ASe);
        }

        ApDicomElement se27 =  valueAccessor.getValue(0x20, 0x1040, 0, ApDicomAccessor.ApdString );
        anref  =   se27.apdString;   iV_anref   = se27.isValued;
        if (! iC_AAnatomicalRef) {
            // ASliceLocation follows it in the same slot (3, 3) as part 1.
            AAnatomicalRef=(iV_anref ? anref : "")+" ";
            iC_AAnatomicalRef = true;
            setSegStringAt(3, 3, 0, AAnatomicalRef);
        }
        ApDicomElement se28 =  valueAccessor.getValue( 0x20, 0x0032, 0, ApDicomAccessor.ApdString );
        ULHC  =   se28.apdString;   iV_ULHC   = se28.isValued;
        if (! iC_ulhc_s) {
            // Value 2 of the image position, unnegated; values 0 and 1 are negated below, so all
            // three coordinates read positive toward R, A and S.
            ulhc_s= (iV_ULHC ?  toFloat(split(ULHC,2)) : 0);
            iC_ulhc_s=true;
            iC_endValue=false;
            iC_urhc_s=false;
            iC_sct_start_ras=false;
            iC_ctr_S=false;
            iC_sct_start=false;
            iC_slicelocation=false;
        }
        ApDicomElement se29 =  valueAccessor.getValue( 0x28, 0x0030, 0, ApDicomAccessor.ApdString );
        pixelSpacing  =   se29.apdString;   iV_pixelSpacing   = se29.isValued;
        ApDicomElement se30 =  valueAccessor.getValue( 0x8, 0x2111, 0, ApDicomAccessor.ApdString );
        deriveDescr  =   se30.apdString;   iV_deriveDescr   = se30.isValued;
        ApDicomElement se31 =  valueAccessor.getValue( 0x9, 0x101a, 0, ApDicomAccessor.ApdInteger );
        se_typ  =   se31.apdInteger;   iV_se_typ   = se31.isValued;
        if (! iC_CombinedImage) {
            // True only when (0009,101A) is present and the series type is 21 (COMB).
            CombinedImage = (iV_se_typ  && se_typVar == 21);
            // image is a combined image
            iC_CombinedImage=true;
            iC_GEMScombined=false;
            iC_notCombinedImage=false;
        }
        if (! iC_GEMScombined) {
            // Recognised only when deriveDescr's value 0 is COMBINED; then its values 1 and 2
            // supply the pixel sizes instead of (0028,0030).
            GEMScombined = (CombinedImage &&  ! isBlank(deriveDescr) && split(deriveDescr,0).equals("COMBINED"));
            iC_GEMScombined = true;
            iC_pixelSizeX=false;    /* trigger  pixel size */
            iC_pixelSizeY=false; 
        }

        if (! iC_notCombinedImage) {
            notCombinedImage= !CombinedImage;
            iC_notCombinedImage=true;
            iC_pixelSizeX=false;    /* trigger  pixel size */
            iC_pixelSizeY=false; 
            iC_ASliceLocation=false;
        }
        if (! iC_pixelSizeY) {
            // Ordinary images take value 0 of pixel spacing; a combined image takes value 2 of
            // deriveDescr when GEMScombined, else 0. e.g. spacing "3.9\3.9" gives 3.9.
            pixelSizeY = (notCombinedImage ?  ( iV_pixelSpacing ?toFloat(split(pixelSpacing,0)) :0):(GEMScombined ? toFloat(split(deriveDescr, 2)) : 0));
            iC_pixelSizeY=true;iC_endValue=false;iC_brhc_a=false;iC_dfovFloat=false;  iC_brhc_s=false;iC_brhc_r=false;
        }
        ApDicomElement se32 =  valueAccessor.getValue( 0x28, 0x0010, 0, ApDicomAccessor.ApdInteger );
        imageHeight = se32.apdInteger;   iV_imageHeight   = se32.isValued;
        if (! iC_ImageHeight) {
            // The copy is taken once per flag clear; later blocks use ImageHeight for the corners
            // and the raw imageHeight for dfovFloat.
            ImageHeight= imageHeight;
            iC_ImageHeight=true;
            iC_endValue=false;
            iC_brhc_a=false;
            iC_brhc_s=false;
            iC_brhc_r=false;
        }
        ApDicomElement se33 =  valueAccessor.getValue( 0x20, 0x0037, 0, ApDicomAccessor.ApdString );
        URBRHC  =   se33.apdString;   iV_URBRHC   = se33.isValued;
        if (! iC_pixelSizeX) {
            // Value 1 of pixel spacing, or value 1 of deriveDescr for a recognised combined image;
            // its flag clears the three upper-right corner flags.
            pixelSizeX = (notCombinedImage ?  ( iV_pixelSpacing ?toFloat(split(pixelSpacing,1)) :0):(GEMScombined ? toFloat(split(deriveDescr, 1)) : 0));
            iC_pixelSizeX=true;iC_endValue=false;iC_urhc_s=false;iC_urhc_r=false;iC_urhc_a=false;
        }
        ApDicomElement se52 =  valueAccessor.getValue( 0x28, 0x0011, 0, ApDicomAccessor.ApdInteger );
        imageWidth = se52.apdInteger;   iV_imageWidth   = se52.isValued;
        if (! iC_ImageWidth) {
            ImageWidth= imageWidth;
            iC_ImageWidth=true;
            iC_endValue=false;
            iC_urhc_s=false;
            iC_urhc_r=false;
            iC_AImageWidth=false;
            iC_urhc_a=false;
        }
        if (! iC_urhc_s) {
            // Example: ULHC "-250\-250\100", cosines "1\0\0\0\1\0", spacing 3.9 and 128 x 128
            // pixels. ulhc_s is 100 and urhc_s = 100 + 3.9*128*0 = 100.
            urhc_s= (iV_URBRHC ? ulhc_s + pixelSizeX * ImageWidth * toFloat(split(URBRHC,2)) :0);
            iC_urhc_s=true;
            iC_brhc_s=false;
        }
        if (! iC_brhc_s) {
            // In the example brhc_s = 100 + 3.9*128*0 = 100, so the slice stays at S 100 across
            // the image.
            brhc_s= (iV_URBRHC ? urhc_s + pixelSizeY * ImageHeight * toFloat(split(URBRHC,5)) :0);
            iC_brhc_s=true;
            iC_ctr_S=false;
            iC_slicelocation=false;
        }
        ApDicomElement se53 =  valueAccessor.getValue( 0x20, 0x1041, 0, ApDicomAccessor.ApdString );
        loc  =   se53.apdString;   iV_loc   = se53.isValued;
        if (! iC_ulhc_a) {
            // Negated value 1: in the example -(-250) = 250.
            ulhc_a= (iV_ULHC ? -toFloat(split(ULHC,1)) :0);
            iC_ulhc_a=true;
            iC_ctr_A=false;
            iC_slicelocation=false;
            iC_urhc_a=false;   
        }
        if (! iC_urhc_a) {
            // The row direction moves A by minus its second cosine: 250 - 3.9*128*0 = 250.
            urhc_a= (iV_URBRHC ? ulhc_a - pixelSizeX * ImageWidth * toFloat(split(URBRHC,1)) :0);
            iC_urhc_a=true;
            iC_brhc_a=false;
        }
        if (! iC_brhc_a) {
            // The column direction: 250 - 499.2*1 = -249.2 for the bottom-right A coordinate,
            // using 3.9*128 = 499.2.
            brhc_a= (iV_URBRHC ? urhc_a - pixelSizeY * ImageHeight * toFloat(split(URBRHC,4)) :0);
            iC_brhc_a=true;
            iC_ctr_A=false;
            iC_slicelocation=false;
        }
        if (! iC_ulhc_r) {
            // Negated value 0: 250 in the example.
            ulhc_r= (iV_ULHC ? -toFloat(split(ULHC,0)) :0);
            iC_ulhc_r=true;
            iC_urhc_r=false;
            iC_ctr_R=false;
            iC_slicelocation=false;
        }
        if (! iC_urhc_r) {
            // 250 - 499.2*1 = -249.2, the right-hand edge in the example.
            urhc_r= (iV_URBRHC ? ulhc_r - pixelSizeX * ImageWidth * toFloat(split(URBRHC,0)) :0);
            iC_urhc_r=true;
            iC_brhc_r=false;
        }
        if (! iC_brhc_r) {
            // -249.2 - 499.2*0 = -249.2 in the example.
            brhc_r= (iV_URBRHC ? urhc_r - pixelSizeY * ImageHeight * toFloat(split(URBRHC,3)) :0);
            iC_brhc_r=true;
            iC_ctr_R=false;
            iC_slicelocation=false;
        }
        // slice normal components from the row and column direction cosines
        if (! iC_slicenormal_a) {
            // For cosines "1\0\0\0\1\0" this is |0*0 - 0*1| = 0.
            slicenormal_a= (iV_URBRHC ? fabs(toFloat(split(URBRHC,3)) * toFloat(split(URBRHC,2)) - toFloat(split(URBRHC,5)) * toFloat(split(URBRHC,0))) :0);
            iC_slicenormal_a=true;
            iC_SliceOrientation=false;
            iC_slicenormal_axis=false;
        }
        if (! iC_slicenormal_s) {
            // |1*1 - 0*0| = 1 in the example, so the normal points along S.
            slicenormal_s= (iV_URBRHC ? fabs(toFloat(split(URBRHC,0)) * toFloat(split(URBRHC,4)) - toFloat(split(URBRHC,1)) * toFloat(split(URBRHC,3))) :0);
            iC_slicenormal_s=true;
            iC_SliceOrientation=false;
            iC_slicenormal_axis=false;
        }
        if (! iC_slicenormal_r) {
            // |0*0 - 0*1| = 0 in the example.
            slicenormal_r= (iV_URBRHC ? fabs(toFloat(split(URBRHC,1)) * toFloat(split(URBRHC,5)) - toFloat(split(URBRHC,2)) * toFloat(split(URBRHC,4))) :0);
            iC_slicenormal_r=true;
            iC_SliceOrientation=false;
            iC_slicenormal_axis=false;
        }
        // dominant axis of the slice normal: 0 = R, 1 = A, 2 = S
        if (! iC_slicenormal_axis) {
            // r 0, a 0, s 1 gives 2 in the example; when r equals a and both exceed s, the result
            // is 0.
            slicenormal_axis= (slicenormal_r < slicenormal_a ? (slicenormal_a < slicenormal_s ? 2 : 1) : (slicenormal_r < slicenormal_s ? 2 : 0));
            iC_slicenormal_axis=true;
            iC_ASliceLocation=false;
            iC_slicelocation=false;
        }
        if (! iC_slicelocation) {
            // Series types 4, 21 and 22 take the midpoint of the top-left and bottom-right corners
            // along the dominant axis, e.g. (100 + 100) / 2.0 = 100 for S in the example; every
            // other type uses (0020,1041), or 0 when it is absent.
            slicelocation= (se_typVar != 4 && se_typVar != 21 && se_typVar != 22 ? (iV_loc ? toFloat(loc) : 0) :
                (slicenormal_axis == 0 ? (ulhc_r + brhc_r) / 2.0 :
                    (slicenormal_axis == 1 ? (ulhc_a + brhc_a) / 2.0 : (ulhc_s + brhc_s) / 2.0)));
            iC_slicelocation=true;
            iC_ASliceLocation=false;
        }
        if (! iC_NpFluoroImage) {
            // True only for a present (0009,101A) and series type 40 (CTINT).
            NpFluoroImage= (iV_se_typ && se_typVar == 40);
            iC_NpFluoroImage=true;
            iC_notNpFluoroImage=false;
        }
        if (! iC_notNpFluoroImage) {
            notNpFluoroImage= !NpFluoroImage;
            iC_notNpFluoroImage=true;
            iC_AGanTilt=false;
            iC_ArepPixS=false;
            iC_ASliceLocation=false;
        }
        if (! iC_SliceOrientation) {
            // Thresholds apply to absolute components, so e.g. 0.999 along S gives "Ax"; a normal
            // with no component above 0.996 gives "O".
            SliceOrientation= (slicenormal_r > 0.996 ? "Sag " : (slicenormal_a > 0.996 ? "Cor " : (slicenormal_s > 0.996 ? "Ax" : "O")));
            iC_SliceOrientation=true;
            iC_ct_plane=false;
            iC_sliceorientation=false;
        }
        if (! iC_sliceorientation) {
            // Only series type 4 appends the plane label to the location.
            sliceorientation= (se_typVar == 4 ? SliceOrientation : " ");
            iC_sliceorientation=true;
            iC_ASliceLocation=false;
        }
        if (! iC_notLocalizerType) {
            // A blank third value counts as not a localizer.
            notLocalizerType= isBlank(ct_type_3v) || !clean(ct_type_3v).equals("LOCALIZER");
            iC_notLocalizerType=true;
            iC_AConvolutionKernel=false;
            iC_AHeartRate=false;
            iC_ASlThickJVS=false;
            iC_AGanTilt=false;
            iC_AfovVal=false;
            iC_ASFOV=false;
            iC_ASliceLocation=false;
            iC_APitch=false;
            iC_ASmartMamp=false;
        }
        if (! iC_ASliceLocation) {
            // Shown only for non-combined, non-localizer, non-fluoro images. The sign picks the
            // letter: axis 2 with 100 gives "S100.00 " plus sliceorientation, -35.5 gives "I35.50
            // "; axes 0 and 1 use R/L and A/P the same way.
            ASliceLocation= (notCombinedImage && notLocalizerType && notNpFluoroImage ?
                (slicenormal_axis == 0 ?
                    (slicelocation < 0.0 ? "L"+decimalFormat("###0.00", fabs(slicelocation))+" "+sliceorientation
                                         : "R"+decimalFormat("###0.00", slicelocation)+" "+sliceorientation) :
                (slicenormal_axis == 1 ?
                    (slicelocation < 0.0 ? "P"+decimalFormat("###0.00", fabs(slicelocation))+" "+sliceorientation
                                         : "A"+decimalFormat("###0.00", slicelocation)+" "+sliceorientation) :
                    (slicelocation < 0.0 ? "I"+decimalFormat("###0.00", fabs(slicelocation))+" "+sliceorientation
                                         : "S"+decimalFormat("###0.00", slicelocation)+" "+sliceorientation))) : "");
            iC_ASliceLocation=true;
            setSegStringAt(3, 3, 1, ASliceLocation);
        }
        ApDicomElement se54 =  valueAccessor.getValue( 0x18, 0x1040, 0, ApDicomAccessor.ApdString );
        contrast_route  =   se54.apdString;   iV_contrast_route   = se54.isValued;
        if (! iC_Contrast) {
            // "Oral" gives a single space, "IV" and "Oral & IV" give "+C", any other route "".
            Contrast= (iV_contrast_route ? (clean(contrast_route).equals("Oral") ? " " :
                (clean(contrast_route).equals("IV") ? "+C" : (clean(contrast_route).equals("Oral & IV") ? "+C" : ""))) : "");
            iC_Contrast=true;
            iC_AIm=false;
        }
        ApDicomElement se55 =  valueAccessor.getValue( 0x20, 0x0013, 0, ApDicomAccessor.ApdString );
        im_no  =   se55.apdString;   iV_im_no   = se55.isValued;
        if (! iC_AIm) {
            // e.g. image 12 with IV contrast gives "Im: 12+C".
            AIm= "Im: "+clean(im_no)+Contrast;
            iC_AIm=true;
            setSegStringAt(3, 4, 0, AIm);
        }
        if (! iC_combImage) {
            // Unlike CombinedImage, this also covers series type 22 (PROC).
            combImage= (iV_se_typ && (se_typVar == 21 || se_typVar == 22));
            iC_combImage=true;
            iC_notCombImage=false;
        }
        if (! iC_notCombImage) {
            // Its flag clears the scan-parameter strings that are hidden for COMB and PROC images.
            notCombImage= !combImage;
            iC_notCombImage=true;
            iC_AConvolutionKernel=false;
            iC_AHeartRate=false;
            iC_ASlThickJVS=false;
            iC_AGanTilt=false;
            iC_AScanOptions=false;
            iC_AfovVal=false;
            iC_ASFOV=false;
            iC_ACurrent=false;
            iC_APitch=false;
            iC_ASmartMamp=false;
            iC_AKvolt=false;
        }
        if (! iC_dfovFloat) {
            // Float product of row spacing and the raw row count, e.g. 3.9 * 128 = 499.2; zero
            // spacing gives 0.0.
            dfovFloat =  (float) pixelSizeY != 0    ? (float) pixelSizeY * imageHeight : 0.0;
            iC_dfovFloat=true;iC_AfovVal =false;
        }
        if (! iC_AfovVal) {
            // Divided by 10 and printed with one decimal, so 499.2 gives "DFOV 49.9cm"; hidden for
            // COMB, PROC and localizer images.
            AfovVal= (notCombImage  && notLocalizerType ? "DFOV "+decimalFormat("###0.0", dfovFloat/ 10.0)+"cm" : "");
            iC_AfovVal = true;
            setSegStringAt(3, 6, 0, AfovVal);
        }

        ApDicomElement se36 =  valueAccessor.getValue( 0x9, 0x108b, 0, ApDicomAccessor.ApdInteger );
        GEMS_rcvgain2 = se36.apdInteger;   iV_GEMS_rcvgain2   = se36.isValued;            /* reconstruction algorithm type */

        ApDicomElement se37 =  valueAccessor.getValue( 0x54, 0x1103, 0, ApDicomAccessor.ApdString );
        preconAlg   =   se37.apdString;   iV_preconAlg   = se37.isValued;             /* reconstruction algorithm */

        if(! iC_AreconAlg){
            // e.g. code 2 gives "OSEM"; with no code in 0 to 4, the first four characters of the
            // cleaned (0054,1103) value are used, or "" when that is absent.
            AreconAlg = ((iV_GEMS_rcvgain2 && GEMS_rcvgain2 >= 0 && GEMS_rcvgain2 <=4)? 
                    (GEMS_rcvgain2 == 0 ? "FBP":(GEMS_rcvgain2 == 1? "RP":(GEMS_rcvgain2 == 2? "OSEM": (GEMS_rcvgain2 == 3? "FFBP":"FWLS")))):(iV_preconAlg ? midstr(clean(preconAlg),0,4) :""));
            iC_AreconAlg=true;
            setSegStringAt(3, 7, 0, AreconAlg);
        }


        ApDicomElement se38 =  valueAccessor.getValue( 0x43, 0x1064, 0, ApDicomAccessor.ApdString );
        np_prosImgFilter   =   se38.apdString;   iV_np_prosImgFilter   = se38.isValued;

        if (! iC_npANRFilter) {
            // Value 1 of the filter element, cleaned; its flag clears iC_npProsImgFilter.
            npANRFilter=(iV_np_prosImgFilter ?clean(split(np_prosImgFilter,1)):"");
            iC_npANRFilter=true;iC_npProsImgFilter=false;
        }

        if(! iC_GEMSA_CT_Single) {
            // Exact match of the cleaned model name against five fixed names; a blank name gives
            // false. Both model flags clear iC_GEMSA_CT_Model, computed right after them.
            GEMSA_CT_Single = ! isBlank(ModelName) && (clean(ModelName).equals("CT/e") ||  
                    clean(ModelName).equals("ProSpeed") || clean(ModelName).equals("ProSpeed FI") ||  
                    clean(ModelName).equals("ProSpeed AI") || clean(ModelName).equals("HiSpeed"));
            iC_GEMSA_CT_Single=true;
            iC_APitch=false;   // kill regen...
            iC_ASlThickJVS=false;     // kill regen...
            iC_GEMSA_CT_Model=false;
        }

        if(! iC_GEMSA_CT_Dual) {
            // A second list of five fixed names, matched the same way.
            GEMSA_CT_Dual = ! isBlank(ModelName) && (clean(ModelName).equals("CT/e Dual") ||  
                    clean(ModelName).equals("HiSpeed NX/i") || clean(ModelName).equals("ProSpeed AII") || 
                    clean(ModelName).equals("ProSpeed EII") || clean(ModelName).equals("ProSpeed FII"));
            iC_GEMSA_CT_Dual=true;
            iC_fused_thick=false;
            iC_thin_thick=false;
            iC_APitch=false;   // kill regen...
            iC_ASlThickJVS=false;     // kill regen...
            iC_ReconMode=false;
            iC_GEMSA_CT_Model=false;
        }

        if(! iC_GEMSA_CT_Model) {
            // True for either model list.
            GEMSA_CT_Model = GEMSA_CT_Single || GEMSA_CT_Dual;
            iC_GEMSA_CT_Model=true;
            iC_pflag=false;
            iC_npAutomAMode=false;
            iC_iflag=false;
            iC_npProsImgFilter=false;
            iC_ASlThick=false;
        }

        if (! iC_npProsImageFilter) {
            // Value 0 of the filter element, cleaned.
            npProsImageFilter=(iV_np_prosImgFilter ?clean(split(np_prosImgFilter,0)):"");
            iC_npProsImageFilter=true;iC_npProsImgFilter=false;
        }

        if (! iC_npProsImgFilter) {
            // Only for either listed model family; each part is left out when blank or "NONE",
            // e.g. "F1" and "A2" give "F1 A2", "F1" and "NONE" give "F1 ".
            npProsImgFilter=  GEMSA_CT_Model ? 
                (!isBlank(npProsImageFilter) && !clean(npProsImageFilter).equals("NONE") ? clean(npProsImageFilter)+" " : "")
                +(!isBlank(npANRFilter) && !clean(npANRFilter).equals("NONE") ? clean(npANRFilter)     : "")  : "" ;
            iC_npProsImgFilter=true;iC_AHeartRate=false;
        }

        ApDicomElement se39 =  valueAccessor.getValue( 0x45, 0x1031, 0, ApDicomAccessor.ApdString );
        avg_heartRate   =   se39.apdString;   iV_avg_heartRate   = se39.isValued;

        if (! iC_avgHeartRate) {
            // " ABPM" is appended even when the source is empty.
            avgHeartRate=avg_heartRate+" ABPM";
            iC_avgHeartRate=true;iC_AHeartRate=false;
        }

        ApDicomElement se40 =  valueAccessor.getValue( 0x19, 0x1047, 0, ApDicomAccessor.ApdInteger );
        viewcompression = se40.apdInteger;   iV_viewcompression   = se40.isValued;         /* compression */

        if (! iC_ViewCompression) {
            // Copy of viewcompression; its flag clears iC_CompressMode.
            ViewCompression= viewcompression;
            iC_ViewCompression=true;iC_CompressMode=false;
        }

        if (! iC_CompressMode) {
            // e.g. 1000 gives "", 1800 gives "*", 2500 gives "**".
            CompressMode=(ViewCompression < 1500 ? "" : (ViewCompression > 1500 && ViewCompression < 2000 ? "*" : "**"));
            iC_CompressMode=true;
            iC_AHeartRate=false;
        }

        if (! iC_AHeartRate) {
            // Cardiac images show the average heart rate; others show compression marker plus
            // filter text, but only when not COMB, PROC or localizer.
            AHeartRate=(!isBlank(cardiacRecon) ?  (!isBlank(avgHeartRate) ? avgHeartRate: ""):
                    (notCombImage   && notLocalizerType  ? CompressMode+npProsImgFilter : ""));
            iC_AHeartRate=true ;
            setSegStringAt(3, 8, 0, AHeartRate);
        }

        if (! iC_ArepPixR) {
            // Hidden when (0009,101A) is absent or the series type is 7 (3D) or 5 (SSAVE).
            ArepPixR = (iV_se_typ  ? ( se_typVar != 7 && se_typVar != 5  ? reportPixel_R : "") : "");
            iC_ArepPixR = true;
            setSegStringAt(3, 10, 0, ArepPixR);
        }

        if (! iC_ArepPixA) {
            ArepPixA = (iV_se_typ  ? ( se_typVar != 7 && se_typVar != 5 ? reportPixel_A : "") : "");
            iC_ArepPixA = true;
            setSegStringAt(3, 11, 0, ArepPixA);
        }

        if (! iC_ArepPixS) {
            // Also hidden for fluoro images (series type 40).
            ArepPixS = (iV_se_typ ? ( se_typVar != 7 && se_typVar != 5  && notNpFluoroImage  ? reportPixel_S : "") : "");
            iC_ArepPixS = true;
            setSegStringAt(3, 12, 0, ArepPixS);
        }

        if (! iC_ArepPixV) {
            ArepPixV = (iV_se_typ  ? ( se_typVar != 7 && se_typVar != 5  ? reportPixel_V : "") : "");
            iC_ArepPixV = true;
            setSegStringAt(3, 13, 0, ArepPixV);
        }

        if (! iC_ArasW) {
            // Copies rasWest into the left marker segment.
            ArasW = rasWest ; 
            iC_ArasW = true ;
            setSegStringAt(4, 0, 0, ArasW);
        }

        ApDicomElement se41 =  valueAccessor.getValue( 0x18, 0x0060, 0, ApDicomAccessor.ApdString );
        kvolt   =   se41.apdString;   iV_kvolt   = se41.isValued;

        if (! iC_kvoltFloat) {
            // e.g. "120" gives 120; 0 when absent.
            kvoltFloat=( iV_kvolt ? toFloat(kvolt) : 0);
            iC_kvoltFloat=true;
            iC_AKvolt=false;
        }

        if (! iC_AKvolt) {
            // e.g. 120 gives "kV 120"; zero, an absent element, or a COMB or PROC image give "".
            AKvolt=(notCombImage  && kvoltFloat > 0 ? "kV "+decimalFormat("###0",kvoltFloat)  : "");
            iC_AKvolt=true ;
            setSegStringAt(5, -7, 0, AKvolt);
        }

        ApDicomElement se42 =  valueAccessor.getValue( 0x9, 0x1036, 0, ApDicomAccessor.ApdString );
        Tracer   =   se42.apdString;   iV_Tracer   = se42.isValued;

        if (! iC_ATracer) {
            // First three characters of the cleaned tracer name, e.g. "ABCDE" gives "ABC".
            ATracer=(iV_Tracer ? midstr(clean(Tracer),0,3) : "");
            iC_ATracer = true;
            setSegStringAt(5, -6, 0, ATracer);
        }

        ApDicomElement se43 =  valueAccessor.getValue( 0x54, 0x1100, 0, ApDicomAccessor.ApdString );
        delayed_events   =   se43.apdString;   iV_delayed_events   = se43.isValued;

        if (! iC_ARandoms) {
            // SING, DLYD, RTSUB and NONE map to fixed texts; any other code or a missing element
            // gives "".
            ARandoms=(iV_delayed_events ?  (clean(delayed_events).equals("SING") ? "Randoms :Singles" : 
                (clean(delayed_events).equals("DLYD") ? "Randoms :DES" : 
                    (clean(delayed_events).equals("RTSUB") ? "Randoms :Real" : 
                        (clean(delayed_events).equals("NONE") ? "Randoms :None" : ""))))
                : "");
            iC_ARandoms=true ;
            setSegStringAt(5, -5, 0, ARandoms);
        }

        if (! iC_AImageWidth) {
            // str of the copied width for values 0 or more; its flag clears iC_AIWidthScanType.
            AImageWidth=(ImageWidth >= 0? str(ImageWidth) : "");
            iC_AImageWidth = true;
            iC_AIWidthScanType=false;
        }

        ApDicomElement se35 =  valueAccessor.getValue( 0x09, 0x1025, 0, ApDicomAccessor.ApdInteger );
        axial_acceptance = se35.apdInteger;   iV_axial_acceptance   = se35.isValued;
        if (! iC_Aaxial_acceptance) {
            // Values 2 and 6 give "3D", 4 gives "CTC", the other values 0 to 6 give "2D", and
            // values outside 0 to 6 or a missing element give "".
            Aaxial_acceptance = (iV_axial_acceptance ? (axial_acceptance>=0 && axial_acceptance<=6? (axial_acceptance ==2 || axial_acceptance ==6? "3D":(axial_acceptance ==4 ? "CTC":"2D")):""):"");
            iC_Aaxial_acceptance = true;
            iC_AIWidthScanType=false;
        }
        if (! iC_AIWidthScanType) {
            // e.g. width 128 and acceptance 2 give "128 3D".
            AIWidthScanType = AImageWidth+" "+Aaxial_acceptance;
            iC_AIWidthScanType = true;
            setSegStringAt(5, -4, 0, AIWidthScanType);
        }

        ApDicomElement se44 =  valueAccessor.getValue( 0x09, 0x106D, 0, ApDicomAccessor.ApdInteger );
        Dur   =   se44.apdInteger;   iV_Dur   = se44.isValued;

        if (! iC_ADurSec) { 
            // Duration in seconds as read, e.g. 3725; its flag clears the hour, minute and second
            // steps.
            ADurSec = Dur;
            iC_ADurSec=true;
            iC_Ase=false;
            iC_ADurMin=false;
            iC_ADurhr=false;
        }

        if (! iC_ADurhr) { 
            // 3725 / 3600.0 is about 1.03 hours.
            ADurhr = ADurSec/3600.0;
            iC_ADurhr=true;
            iC_Ahr=false;
        }

        if (! iC_Ahr) { 
            // floor gives 1 whole hour.
            Ahr = (int) floor(ADurhr) ;
            iC_Ahr=true;
            iC_Ahranno=false;
            iC_Ase=false;
            iC_Ami=false;
        }

        if (! iC_Ahranno) { 
            // 1 gives "1:"; under an hour gives "", so the text starts at minutes.
            Ahranno= (Ahr >= 1 ? Ahr+":" : "");
            iC_Ahranno=true;
            iC_ADur=false;
            iC_Aminanno=false;
        }

        if (! iC_ADurMin) { 
            // 3725 / 60.0 is about 62.08 minutes.
            ADurMin = (ADurSec)/60.0 ;
            iC_ADurMin=true;
            iC_Ami=false;
        }

        if (! iC_Ami) { 
            // floor(62.08) - 1*60 = 2 minutes within the hour.
            Ami = (int) floor(ADurMin)-Ahr*60 ;
            iC_Ami=true;
            iC_Ase=false;
            iC_Aminanno=false;
        }

        if (! iC_Aminanno) { 
            // 2 gives "02:" and 15 gives "15:".
            Aminanno= (isBlank(Ahranno) ? (Ami < 10 ? "0"+Ami+":" : Ami+":") : (Ami < 10 ? "0"+Ami+":" : Ami+":"));
            iC_Aminanno=true;
            iC_ADur=false;
            iC_Asecanno=false;
        }

        if (! iC_Ase) { 
            // 3725 - 3600 - 120 = 5 seconds.
            Ase = (int) floor(ADurSec) -Ahr*3600- Ami*60;
            iC_Ase=true;
            iC_Asecanno=false;
        }
        if (! iC_Asecanno) { 
            // Zero-padded when Aminanno is not blank: 5 gives "05".
            Asecanno= (!isBlank(Aminanno) ?  (Ase < 10 ? "0"+Ase : str(Ase)) : (Ase >=1 ? str(Ase) : " ") );
            iC_Asecanno=true;
            iC_ADur=false;
        }

        if (! iC_ADur) { 
            // e.g. 3725 s gives "Dur :1:02:05" and 125 s gives "Dur :02:05"; a missing element
            // gives a single space.
            ADur = (iV_Dur  ? "Dur :"+Ahranno+Aminanno+Asecanno: " ");
            iC_ADur=true;
            setSegStringAt(5, -3, 0, ADur);
        }
        ApDicomElement se45 =  valueAccessor.getValue(  0x08, 0x103E, 0, ApDicomAccessor.ApdString  );
        SeriesDescription=se45.apdString;  iV_SeriesDescription=se45.isValued;

        if (! iC_ASeriesDescription) {
            // Cleaned series description, drawn at (-2, 5).
            ASeriesDescription =clean(SeriesDescription);
            iC_ASeriesDescription = true;
            setSegStringAt(5, -2, 0, ASeriesDescription);
        }

        ApDicomElement se46 =  valueAccessor.getValue(  84, 0x1300, 0, ApDicomAccessor.ApdInteger  );
        image_time=se46.apdInteger;  iV_image_time=se46.isValued;

        if (! iC_Asstart_time_sec) {
            // Milliseconds to seconds as text, e.g. 3725000 gives the text of 3725.0; empty when
            // absent.
            Asstart_time_sec =  iV_image_time ? str((float)image_time/1000.0) : "";
            iC_Asstart_time_sec=true;
            iC_Asstart_time_sec_intermediate_ss=false;
            iC_Asstart_time_sec_intermediate_hh=false;
            iC_Astart_time_sec=false;
            iC_Asstart_time_sec_intermediate_mm=false;
        }

        if (! iC_Asstart_time_sec_intermediate_mm) {
            // Whole minutes within the hour scaled by 100 into the MM digits: 3725 s is 62
            // minutes, 62 % 60 = 2, giving 200.
            Asstart_time_sec_intermediate_mm = iV_image_time ?  (((toInt(Asstart_time_sec)/60) % 60) *100)  :0;
            iC_Asstart_time_sec_intermediate_mm=true;
            iC_Astart_time_sec=false;
        }

        if (! iC_Asstart_time_sec_intermediate_hh) {
            // Whole hours scaled into the HH digits: 3725 / 3600 = 1, giving 10000.
            Asstart_time_sec_intermediate_hh = iV_image_time ?  ((toInt(Asstart_time_sec)/3600)*10000)  :0;
            iC_Asstart_time_sec_intermediate_hh=true;
            iC_Astart_time_sec=false;
        }

        // seconds within the minute, rounded up when the fraction is above one half
        if (! iC_Asstart_time_sec_intermediate_ss) {
            // For 3725.0 the remainder is 3725.0 - 3720.0 = 5.0 with no fraction, so 5 is kept.
            Asstart_time_sec_intermediate_ss = iV_image_time ?      
                    ((float)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)) -
                    (int)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)) > .5 ?
                              (float)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)) + 1.0F :
                              (float)(toFloat(Asstart_time_sec)-((toInt(Asstart_time_sec)/60)*60.0F)))  :0;
            iC_Asstart_time_sec_intermediate_ss=true;
            iC_Astart_time_sec=false;
        }

        if (! iC_Astart_time_sec) {
            // The sum 10000 + 200 + 5 = 10205 is passed to timeFormat as HHMMSS digits; the value
            // "0" gives "00:00:00" directly, and a missing element gives the text of 0.0.
            Astart_time_sec=   Asstart_time_sec.equals("0") ? "00:00:00" :
                               (iV_image_time ? timeFormat("HH:mm:ss", (Asstart_time_sec_intermediate_hh+Asstart_time_sec_intermediate_mm+Asstart_time_sec_intermediate_ss )) : str(0.0) );
            iC_Astart_time_sec=true;
            iC_AFramebin=false;
        }

        ApDicomElement se47 =  valueAccessor.getValue( 0x18,0x1060, 0, ApDicomAccessor.ApdString );
        trigger_time   =   se47.apdString;  iV_trigger_time   = se47.isValued;

        if (! iC_AtrigTime) {
            // e.g. "350" gives "350ms".
            AtrigTime= (iV_trigger_time? toInt(trigger_time)+"ms":"");
            iC_AtrigTime = true;
            iC_AFramebin=false;
        }

        ApDicomElement se48 =  valueAccessor.getValue( 0x54,0x0081, 0, ApDicomAccessor.ApdInteger );
        numSlices   =   se48.apdInteger;  iV_numSlices   = se48.isValued;

        if (! iC_AnuSlice) {
            // Float text of the slice count, e.g. 47 gives the text of 47.0.
            AnuSlice= (iV_numSlices?  str((float) numSlices) : "");
            iC_AnuSlice = true;
            iC_AIIndex=false;
        }

        ApDicomElement se49 =  valueAccessor.getValue( 0x54,0x1330, 0, ApDicomAccessor.ApdInteger );
        imageIndex   =   se49.apdInteger;  iV_imageIndex   =se49.isValued;

        if (! iC_AimIndex) {
            // Float text of the image index, parsed back by AIIndex.
            AimIndex=( iV_imageIndex? str((float) imageIndex) : "");
            iC_AimIndex = true;
            iC_AIIndex=false;
        }

        if (! iC_AIIndex) {
            // Rounds imageIndex / numSlices up to a whole number: 94 / 47 = 2 gives 2, 150 / 47 =
            // 3.19 gives 4. Both elements must be present, else "".
            AIIndex=(iV_imageIndex && iV_numSlices? str(
                        (toFloat(AimIndex)/toFloat(AnuSlice)) == Math.floor( toFloat(AimIndex)/toFloat(AnuSlice))? (int)(toFloat(AimIndex) / toFloat(AnuSlice)) : (int)Math.floor( (float)(toFloat(AimIndex)/toFloat(AnuSlice)))+1) : "");
            iC_AIIndex = true;
            iC_AIndex=false;
        }

        if (! iC_AIndex) {
            // Only dynamic (56) and gated (57) series carry a frame or bin index.
            AIndex=  ( se_typVar == 56 || se_typVar == 57)  ? (!AIIndex.equals("") ? AIIndex :  "")   : "";
            iC_AIndex = true;
            iC_AFramebin=false;
        }

        if (! iC_AFramebin) {
            // Type 56 gives e.g. "Frame In: 4 Ref Time: 01:02:05"; type 57 gives "Bin In: 4 Trig
            // Time : 350ms"; other types empty the segment.
            AFramebin=  se_typVar == 56   ? "Frame In: "+ AIndex +" " +  "Ref Time" + ": " + Astart_time_sec:
                se_typVar == 57   ? "Bin In: "+ AIndex +" " + "Trig Time "+ ": " + AtrigTime: "";
            iC_AFramebin = true;
            setSegStringAt(5, -1, 0, AFramebin);
        }

        ApDicomElement se51 =  valueAccessor.getValue( 0x54,0x1001, 0, ApDicomAccessor.ApdString );
        units   =   se51.apdString;  iV_units   = se51.isValued;

        if (! iC_cl_units) {
            // "" when (0054,1001) is absent; its flag clears both window strings and Aunits.
            cl_units= iV_units ? clean(units):"";
            iC_cl_units=true;
            iC_AWindowMin=false;
            iC_Aunits=false;
            iC_AWindowMax=false;
        }

        // For BQML units the decimals follow windowMax: below 10 three, below 100 two, below 1000
        // one, else none, e.g. windowMin 0 with windowMax 25.3 gives "m:0.00 ". Other units always
        // use one decimal, so the defaults give "m:-50.0 ".
        if (! iC_AWindowMin) {
            // ==== WINDOW MIN === //
            AWindowMin= clean(cl_units).equals("BQML") ? (windowMax < 10  ? "m:"+decimalFormat("###0.000", windowMin)+ " " : 
                (windowMax < 100  ? "m:"+decimalFormat("###0.00", windowMin)+ " " : 
                    (windowMax < 1000  ? "m:"+decimalFormat("###0.0", windowMin)+ " " : 
                        "m:"+decimalFormat("###0", windowMin)+ " "))) 
                :"m:"+decimalFormat("###0.0", windowMin)+ " ";
            iC_AWindowMin=true;
            setSegStringAt(5, 0, 0, AWindowMin);
        }
        if(! iC_I18n_mgminml) {
            // These fixed unit strings are assigned once per reset, and each first assignment
            // clears iC_Aunits so Aunits is rebuilt after them.
            I18n_mgminml = " mg/min/ml ";
            iC_I18n_mgminml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_mlml) {
            I18n_mlml = " ml/ml ";
            iC_I18n_mlml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_propcnts) {
            I18n_propcnts = " prop cnts ";
            iC_I18n_propcnts= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_cm_sqd) {
            // Takes symbol's only entry, "cm".
            I18n_cm_sqd = symbol.getValue( "cm" );
            iC_I18n_cm_sqd= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_stddev) {
            I18n_stddev = " std dev ";
            iC_I18n_stddev= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_propcps) {
            I18n_propcps = " prop cps ";
            iC_I18n_propcps= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_gml) {
            I18n_gml = " g/ml ";
            iC_I18n_gml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_mlminml) {
            I18n_mlminml= " ml/min/ml ";
            iC_I18n_mlminml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_generated) {
            I18n_generated= " generated ";
            iC_I18n_generated= true;
            iC_Aunits=false;
        }

        if(! iC_I18n_counts) {
            I18n_counts = " counts ";
            iC_I18n_counts= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_mlg) {
            I18n_mlg = " ml/g ";
            iC_I18n_mlg= true;
            iC_Aunits=false;
        }

        if(! iC_I18n_bqml) {
            I18n_bqml = " kBq/ml ";
            iC_I18n_bqml= true;
            iC_Aunits=false;
        }
        
        if(! iC_I18n_mlming) {
            I18n_mlming = " ml/min/g ";
            iC_I18n_mlming= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_cm2ml) {
            // Takes symbol1's only entry, "cm".
            I18n_cm2ml = symbol1.getValue("cm");
            iC_I18n_cm2ml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_other) {
            I18n_other = " other ";
            iC_I18n_other= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_umolminml) {
            I18n_umolminml = " umol/min/ml ";
            iC_I18n_umolminml= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_cps) {
            I18n_cps = " cnts/sec ";
            iC_I18n_cps= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_percent) {
            I18n_percent = " % ";
            iC_I18n_percent= true;
            iC_Aunits=false;
        }
        if(! iC_I18n_one_cm) {
            I18n_one_cm= " 1/cm ";
            iC_I18n_one_cm= true;
            iC_Aunits=false;
        }

        if (! iC_Aunits) {
            // e.g. "BQML" gives " kBq/ml ", "CNTS" " counts ", "NONE" " other "; an unknown code
            // gives "". Its flag clears iC_AWindowMax, which appends this text.
            Aunits= clean(cl_units).equals("CNTS") ? I18n_counts :
                (  clean(cl_units).equals("BQML") ?  I18n_bqml :
                    ( clean(cl_units).equals("STDEV") ? I18n_stddev :
                        (  clean(cl_units).equals("MGMINML") ?  I18n_mgminml :
                            (  clean(cl_units).equals("UMOLMINML") ?  I18n_umolminml :
                                (   clean(cl_units).equals("MLMING") ?  I18n_mlming :
                                    (   clean(cl_units).equals("MLG") ?  I18n_mlg:
                                        (   clean(cl_units).equals("1CM") ?  I18n_one_cm:
                                            (   clean(cl_units).equals("PROPCNTS") ?  I18n_propcnts:
                                                (   clean(cl_units).equals("PROPCPS") ?  I18n_propcps:
                                                    (   clean(cl_units).equals("PCNT") ?  I18n_percent:
                                                        (   clean(cl_units).equals("MLMINML") ?  I18n_mlminml:
                                                            (   clean(cl_units).equals("MLML") ?  I18n_mlml :
                                                                (   clean(cl_units).equals("GML") ?  I18n_gml :
                                                                    (   clean(cl_units).equals("CPS") ?  I18n_cps :
                                                                        (   clean(cl_units).equals("CM2") ?  I18n_cm_sqd:
                                                                            (   clean(cl_units).equals("NONE") ?  I18n_other :
                                                                                (   clean(cl_units).equals("GENERATED") ?  I18n_generated :
                                                                                    (   clean(cl_units).equals("CM2ML") ?  I18n_cm2ml  : ""))))))))))))))))));
            iC_Aunits=true;
            iC_AWindowMax=false;
        }

        // e.g. windowMax 25.3 with BQML gives "M:25.30 kBq/ml ", the spaces coming from the unit
        // text; the default 50 with no units gives "M:50.0".
        if (! iC_AWindowMax) {
            // ==== WINDOW MAX === //
            AWindowMax= clean(cl_units).equals("BQML") ? (windowMax < 10  ? "M:"+decimalFormat("###0.000", windowMax)+ Aunits : 
                (windowMax < 100  ? "M:"+decimalFormat("###0.00", windowMax)+ Aunits : 
                    (windowMax < 1000  ? "M:"+decimalFormat("###0.0", windowMax)+ Aunits : 
                        "M:"+decimalFormat("###0", windowMax)+ Aunits))) 
                : "M:"+decimalFormat("###0.0", windowMax)+ Aunits;
            iC_AWindowMax=true;
            setSegStringAt(5, 0, 1, AWindowMax);
        }

        if(! iC_ArasS) {
            // Copies rasSouth into the bottom marker segment.
            ArasS = rasSouth ; 
            iC_ArasS = true ;
            setSegStringAt(6, 0,  0,  ArasS);
        }
        if( ! iC_ARoiResult1 ) {
            // Copied unchanged; the five ROI segments sit in row 7 at columns -6 to -2,
            // ATimeFromInject at -1.
            ARoiResult1 = roiResult1;
            iC_ARoiResult1 = true ;
            setSegStringAt(7, -6, 0, ARoiResult1);
        }
        if( ! iC_ARoiResult2 ) {
            ARoiResult2 = roiResult2;
            iC_ARoiResult2 = true ;
            setSegStringAt(7, -5, 0, ARoiResult2);
        }
        if( ! iC_ARoiResult3 ) {
            ARoiResult3 = roiResult3;
            iC_ARoiResult3 = true ;
            setSegStringAt(7, -4, 0, ARoiResult3);
        }
        if( ! iC_ARoiResult96 ) {
            ARoiResult96 = roiResult96;
            iC_ARoiResult96 = true ;
            setSegStringAt(7, -3, 0, ARoiResult96);
        }
        if( ! iC_ARoiResult97 ) {
            ARoiResult97 = roiResult97;
            iC_ARoiResult97 = true ;
            setSegStringAt(7, -2, 0, ARoiResult97);
        }

        ApDicomElement se59 =  valueAccessor.getValue( 0x09,0x100D, 0, ApDicomAccessor.ApdString );
        scan_time_date  =   se59.apdString;  iV_scan_time_date  = se59.isValued;
        
        ApDicomElement se60 =  valueAccessor.getValue( 0x08,0x0031, 0, ApDicomAccessor.ApdString );
        // Series time from (0008,0031), read on every build().
        se_time  =   se60.apdString;  iV_se_time  = se60.isValued;
        
        if (! iC_se_time_time) 
        {
            // Raw series time when present, else "".
            se_time_time = (iV_se_time ?  se_time:"");
            iC_se_time_time=true;
            iC_se_time_time_ss=false;
            iC_se_time_time_hh=false;
            iC_se_time_time_mm=false;
        }
        
        if (! iC_se_time_time_mm) 
        {
            // Characters 2–3 as a float, e.g. "101530" gives 15.
            se_time_time_mm = (iV_se_time ?(toFloat(midstr(se_time_time,2,2))):0 );
            iC_se_time_time_mm=true;
            iC_se_time_time_total_time_sec=false;
        }
        
        ApDicomElement se61 =  valueAccessor.getValue( 0x18,0x1072, 0, ApDicomAccessor.ApdString );
        rpStart  =   se61.apdString;  iV_rpStart  = se61.isValued;
        
        if (! iC_se_time_time_hh) 
        {
            // Characters 0–1, e.g. 10 from "101530".
            se_time_time_hh = (iV_se_time ?(toFloat(midstr(se_time_time,0,2))):0 );
            iC_se_time_time_hh=true;
            iC_se_time_time_total_time_sec=false;
        }
        if (! iC_se_time_time_ss) 
        {
            // Characters 4–5, e.g. 30 from "101530".
            se_time_time_ss = (iV_se_time ?(toFloat(midstr(se_time_time,4,2))):0 );
            iC_se_time_time_ss=true;
            iC_se_time_time_total_time_sec=false;
        }
        if (! iC_se_time_time_total_time_sec) 
        {
            // In the example 10*3600 + 15*60 + 30 = 36930; 0 when rpStart is absent.
            se_time_time_total_time_sec = (iV_rpStart ? (se_time_time_hh*3600 +se_time_time_mm*60 +se_time_time_ss): 0 );
            iC_se_time_time_total_time_sec=true;
            iC_AinjectionDelta=false;
        }
        if (! iC_rpStart_time)
        {
            // Raw injection start when present, else "".
            rpStart_time=(iV_rpStart ? (rpStart):"" );
            iC_rpStart_time=true;
            iC_rpStart_time_mm=false;
            iC_rpStart_time_ss=false;
            iC_rpStart_time_hh=false;
        }

        if (! iC_rpStart_time_ss)
        {
            // Characters 4–5 of the injection start as a float.
            rpStart_time_ss = (iV_rpStart ? (toFloat(midstr(rpStart_time,4,2))):0 );
            iC_rpStart_time_ss=true;
            iC_rpStart_time_total_time_sec=false;
        }

        if (! iC_rpStart_time_hh)
        {
            // Characters 0–1 of the injection start as a float.
            rpStart_time_hh= (iV_rpStart ? (toFloat(midstr(rpStart_time,0,2))):0 );
            iC_rpStart_time_hh=true;
            iC_rpStart_time_total_time_sec=false;
        }
        if (! iC_rpStart_time_mm)
        {
            // Characters 2–3 of the injection start as a float.
            rpStart_time_mm = (iV_rpStart ? (toFloat(midstr(rpStart_time,2,2))):0 );
            iC_rpStart_time_mm=true;
            iC_rpStart_time_total_time_sec=false;
        }
        if (! iC_rpStart_time_total_time_sec) {
            // Sum of the three parts in seconds; its flag clears iC_AinjectionDelta.
            rpStart_time_total_time_sec= (iV_rpStart ? ( rpStart_time_hh*3600 +rpStart_time_mm*60 +rpStart_time_ss ): 0 );
            iC_rpStart_time_total_time_sec=true;
            iC_AinjectionDelta=false;
        }
        if (! iC_scan_time_date_time){

            // Skips the first eight characters of the cleaned value and keeps six, the HHMMSS time
            // that follows them.
            scan_time_date_time = (iV_scan_time_date ? midstr(clean(scan_time_date),8,6):"");
            iC_scan_time_date_time = true;
            iC_scan_time_date_time_mm=false;
            iC_scan_time_date_time_ss=false;
            iC_scan_time_date_time_hh=false;
        }

        if (! iC_scan_time_date_time_ss) 
        {
            // toInt of characters 4–5 of the time part.
            scan_time_date_time_ss = (iV_scan_time_date ? (toInt(midstr(clean(scan_time_date_time),4,2))):0 );
            iC_scan_time_date_time_ss=true;
            iC_scan_time_date_total_time_sec=false;
        }

        if (! iC_scan_time_date_time_hh) 
        {
            // toInt of characters 0–1 of the time part.
            scan_time_date_time_hh = (iV_scan_time_date ? (toInt(midstr(clean(scan_time_date_time),0,2))):0 );
            iC_scan_time_date_time_hh=true;
            iC_scan_time_date_total_time_sec=false;
        }

        if (! iC_scan_time_date_time_mm) 
        {
            // toInt of characters 2–3 of the time part.
            scan_time_date_time_mm =  (iV_scan_time_date ? (toInt(midstr(clean(scan_time_date_time),2,2))):0 );
            iC_scan_time_date_time_mm=true;
            iC_scan_time_date_total_time_sec=false;
        }
        
        if (! iC_scan_time_date_total_time_sec) 
        {
            // e.g. "101530" gives 36930 s; 0 when the element is absent.
            scan_time_date_total_time_sec= (iV_scan_time_date ? ( scan_time_date_time_hh*3600 +scan_time_date_time_mm*60 +scan_time_date_time_ss ): 0 );
            iC_scan_time_date_total_time_sec=true;
            iC_AinjectionDelta=false;
        }
        
        ApDicomElement se62 =  valueAccessor.getValue( 0x09,0x103B, 0, ApDicomAccessor.ApdString );
        rpStartDT  =   se62.apdString;  iV_rpStartDT  = se62.isValued;
        
        if (! iC_rpStartDT_time) 
        {
            // Six characters from index 8 of the cleaned injection date-time, e.g. "091000".
            rpStartDT_time = (iV_rpStartDT ?  midstr(clean(rpStartDT),8,6):"");
            iC_rpStartDT_time=true;
            iC_rpStartDT_time_mm=false;
            iC_rpStartDT_time_ss=false;
            iC_rpStartDT_time_hh=false;
        }
        if (! iC_rpStartDT_time_mm) 
        {
            // toInt of characters 2–3, e.g. 10 from "091000".
            rpStartDT_time_mm = (iV_rpStartDT ?(toInt(midstr(rpStartDT_time,2,2))):0 );
            iC_rpStartDT_time_mm=true;
            iC_rpStartDT_time_total_time_sec=false;
        }
        
        if (! iC_rpStartDT_time_hh) 
        {
            // toInt of characters 0–1, e.g. 9 from "091000".
            rpStartDT_time_hh = (iV_rpStartDT ?(toInt(midstr(rpStartDT_time,0,2))):0 );
            iC_rpStartDT_time_hh=true;
            iC_rpStartDT_time_total_time_sec=false;
        }
        
        if (! iC_rpStartDT_time_ss) 
        {
            // toInt of characters 4–5, e.g. 0 from "091000".
            rpStartDT_time_ss = (iV_rpStartDT ?(toInt(midstr(rpStartDT_time,4,2))):0 );
            iC_rpStartDT_time_ss=true;
            iC_rpStartDT_time_total_time_sec=false;
        }

        if (! iC_rpStartDT_time_total_time_sec) {
            // 9*3600 + 10*60 + 0 = 33000 s in the example.
            rpStartDT_time_total_time_sec= (iV_rpStartDT ? ( rpStartDT_time_hh*3600 +rpStartDT_time_mm*60 +rpStartDT_time_ss ): 0 );
            iC_rpStartDT_time_total_time_sec=true;
            iC_AinjectionDelta=false;
        }

        // 2.2222222E07 marks an unknown injection time
        if (! iC_AinjectionDelta) 
        {
            // Prefers scan time minus injection date-time, e.g. 36930 - 33000 = 3930 s. Otherwise,
            // with rpStart present, series time minus injection start; with neither, the sentinel.
            // Only the HHMMSS parts enter the difference.
            AinjectionDelta= (iV_rpStartDT && iV_scan_time_date && !isBlank(rpStartDT) && !isBlank(scan_time_date) ? ((scan_time_date_total_time_sec-rpStartDT_time_total_time_sec)) : 
                             (iV_rpStart && !isBlank(rpStart) ? (se_time_time_total_time_sec-rpStart_time_total_time_sec) : 2.2222222E07 ) );
            iC_AinjectionDelta=true;
            iC_ATimeFromInject=false;
            iC_AinjectionDelta_hh=false;
            iC_AinjectionDelta_mm_intermdiate=false;
        }

        if (! iC_AinjectionDelta_hh) 
        {
            // The int cast truncates: 3930 / 3600.0 = 1.09 gives 1.
            AinjectionDelta_hh = (int)(AinjectionDelta/3600.0) ;
            iC_AinjectionDelta_hh= true;
            iC_AinjectionDelta_final=false;
            iC_AinjectionDelta_mm_intermdiate=false;
        }
        
        if (! iC_AinjectionDelta_mm_intermdiate) 
        {
            // 3930 - 1*3600 = 330.
            AinjectionDelta_mm_intermdiate=   (int)(AinjectionDelta-AinjectionDelta_hh*3600);
            iC_AinjectionDelta_mm_intermdiate=true;
            iC_AinjectionDelta_mm=false;
            iC_AinjectionDelta_ss=false;
        }
        
        if (! iC_AinjectionDelta_mm) 
        {
            // 330 / 60 = 5 by integer division.
            AinjectionDelta_mm=    AinjectionDelta_mm_intermdiate/60;
            iC_AinjectionDelta_mm=true;
            iC_AinjectionDelta_final=false;
            iC_AinjectionDelta_ss=false;
        }

        if (! iC_AinjectionDelta_ss) 
        {
            // 330 - 5*60 = 30.
            AinjectionDelta_ss=    AinjectionDelta_mm_intermdiate - (AinjectionDelta_mm*60);
            iC_AinjectionDelta_ss=true;
            iC_AinjectionDelta_final=false;
        }

        if (! iC_AinjectionDelta_final) 
        {
            // Each part is padded to two digits: 1, 5 and 30 give "01:05:30".
            AinjectionDelta_final=    (AinjectionDelta_hh < 10 ? "0"+midstr(String.valueOf(AinjectionDelta_hh),0,1)+":" : 
                                                                  midstr(String.valueOf(AinjectionDelta_hh),0,2)+":") +
                                      (AinjectionDelta_mm < 10 ? "0"+midstr(String.valueOf(AinjectionDelta_mm),0,1)+":" : 
                                                                  midstr(String.valueOf(AinjectionDelta_mm),0,2)+":") +
                                      (AinjectionDelta_ss < 10 ? "0"+midstr(String.valueOf(AinjectionDelta_ss),0,1): 
                                                                 midstr(String.valueOf(AinjectionDelta_ss),0,2)
        );
            iC_AinjectionDelta_final=true;
            iC_ATimeFromInject=false;
        }

        if (! iC_ATimeFromInject) 
        {
            // The sentinel gives "Uptake time: Unknown", exactly 0 gives "Uptake time: 00:00:00",
            // a positive value e.g. "Uptake time: 01:05:30", and a negative difference a single
            // space.
            ATimeFromInject=(AinjectionDelta == 2.2222222E07? "Uptake time: "+ "Unknown" : 
                             (AinjectionDelta ==0 ?  "Uptake time: 00:00:00" :
                              (AinjectionDelta >0 ? "Uptake time: " + AinjectionDelta_final:
                               (AinjectionDelta <0 ? " " :"" )
        ) ) ) ;
            iC_ATimeFromInject=true ;
            setSegStringAt(7, -1, 0, ATimeFromInject);
        }
    }

	/**
	 * Assigner for currentFilterDescription: setValue stores the text, marks it current and
	 * valued, and clears iC_AviewFilterType so the next build() rebuilds the filter segment;
	 * getStringValue returns the stored text.
	 */
	class varcurrentFilterDescription extends ApStyle.StringAssigner {
		public void setValue(String s) {
			currentFilterDescription = s;
			iC_currentFilterDescription = true;
			iV_currentFilterDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue() {
			return currentFilterDescription;
		}

		varcurrentFilterDescription() {
		}
	}

	/**
	 * Assigner for timedateFormat; setValue clears the flags of AAcqDate, ScanTimeOfDay and
	 * ABirthDate, whose layout depends on the format, and of AScanOptions.
	 */
	class vartimedateFormat extends ApStyle.StringAssigner {
		public void setValue(String s) {
			timedateFormat = s;
			iC_timedateFormat = true;
			iV_timedateFormat = true;
			iC_AScanOptions = false;
			iC_AAcqDate = false;
			iC_ScanTimeOfDay = false;
			iC_ABirthDate = false;
		}

		public String getStringValue() {
			return timedateFormat;
		}

		vartimedateFormat() {
		}
	}

	/**
	 * Assigner for fovStrDefined; it stores the flag and marks it current and valued but clears no
	 * display flag, so a new value by itself changes no segment.
	 */
	class varfovStrDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			fovStrDefined = val;
			iC_fovStrDefined = true;
			iV_fovStrDefined = true;
		}

		public boolean getBooleanValue() {
			return fovStrDefined;
		}

		varfovStrDefined() {
		}
	}

	/**
	 * Assigner for isB_valueDefined; like varfovStrDefined it clears no display flag.
	 */
	class varisB_valueDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			isB_valueDefined = val;
			iC_isB_valueDefined = true;
			iV_isB_valueDefined = true;
		}

		public boolean getBooleanValue() {
			return isB_valueDefined;
		}

		varisB_valueDefined() {
		}
	}

	/**
	 * Assigner for reportPixel_A; clearing iC_ArepPixA makes the next build() recopy the text,
	 * subject to the series type checks there.
	 */
	class varreportPixel_A extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_A = s;
			iC_reportPixel_A = true;
			iV_reportPixel_A = true;
			iC_ArepPixA = false;
		}

		public String getStringValue() {
			return reportPixel_A;
		}

		varreportPixel_A() {
		}
	}

	/**
	 * Assigner for currentOrientation; it clears both AcurrentROT and AcurrentFL because both are
	 * looked up with the same key.
	 */
	class varcurrentOrientation extends ApStyle.StringAssigner {
		public void setValue(String s) {
			currentOrientation = s;
			iC_currentOrientation = true;
			iV_currentOrientation = true;
			iC_AcurrentROT = false;
			iC_AcurrentFL = false;
		}

		public String getStringValue() {
			return currentOrientation;
		}

		varcurrentOrientation() {
		}
	}

	/**
	 * Assigner for isOldscnpcngDefined; it clears no display flag.
	 */
	class varisOldscnpcngDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			isOldscnpcngDefined = val;
			iC_isOldscnpcngDefined = true;
			iV_isOldscnpcngDefined = true;
		}

		public boolean getBooleanValue() {
			return isOldscnpcngDefined;
		}

		varisOldscnpcngDefined() {
		}
	}

	/**
	 * Assigner for reportPixel_R, clearing iC_ArepPixR.
	 */
	class varreportPixel_R extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_R = s;
			iC_reportPixel_R = true;
			iV_reportPixel_R = true;
			iC_ArepPixR = false;
		}

		public String getStringValue() {
			return reportPixel_R;
		}

		varreportPixel_R() {
		}
	}

	/**
	 * Assigner for reportPixel_S, clearing iC_ArepPixS; the fluoro check in build() still applies.
	 */
	class varreportPixel_S extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_S = s;
			iC_reportPixel_S = true;
			iV_reportPixel_S = true;
			iC_ArepPixS = false;
		}

		public String getStringValue() {
			return reportPixel_S;
		}

		varreportPixel_S() {
		}
	}

	/**
	 * Assigner for reportPixel_V, clearing iC_ArepPixV.
	 */
	class varreportPixel_V extends ApStyle.StringAssigner {
		public void setValue(String s) {
			reportPixel_V = s;
			iC_reportPixel_V = true;
			iV_reportPixel_V = true;
			iC_ArepPixV = false;
		}

		public String getStringValue() {
			return reportPixel_V;
		}

		varreportPixel_V() {
		}
	}

	/**
	 * Assigner for windowMax; it clears iC_AWindowMin as well as iC_AWindowMax, because the BQML
	 * precision of the minimum follows windowMax.
	 */
	class varwindowMax extends ApStyle.doubleAssigner {
		public void setValue(double val) {
			windowMax = val;
			iC_windowMax = true;
			iV_windowMax = true;
			iC_AWindowMin = false;
			iC_AWindowMax = false;
		}

		public double getDoubleValue() {
			return windowMax;
		}

		varwindowMax() {
		}
	}

	/**
	 * Assigner for nonCOMBimage; it clears no display flag.
	 */
	class varnonCOMBimage extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			nonCOMBimage = val;
			iC_nonCOMBimage = true;
			iV_nonCOMBimage = true;
		}

		public boolean getBooleanValue() {
			return nonCOMBimage;
		}

		varnonCOMBimage() {
		}
	}

	/**
	 * Assigner for ClipPatientName; it clears only iC_APatientName, so the cached ALongPatientName
	 * is reused and just clipped again at the new length.
	 */
	class varClipPatientName extends ApStyle.intAssigner {
		public void setValue(int val) {
			ClipPatientName = val;
			iC_ClipPatientName = true;
			iV_ClipPatientName = true;
			iC_APatientName = false;
		}

		public int getIntValue() {
			return ClipPatientName;
		}

		varClipPatientName() {
		}
	}

	/**
	 * Assigner for roiResult96, clearing iC_ARoiResult96 so segment (-3, 7) is recopied.
	 */
	class varroiResult96 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult96 = s;
			iC_roiResult96 = true;
			iV_roiResult96 = true;
			iC_ARoiResult96 = false;
		}

		public String getStringValue() {
			return roiResult96;
		}

		varroiResult96() {
		}
	}

	/**
	 * Assigner for roiResult97, clearing iC_ARoiResult97 so segment (-2, 7) is recopied.
	 */
	class varroiResult97 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult97 = s;
			iC_roiResult97 = true;
			iV_roiResult97 = true;
			iC_ARoiResult97 = false;
		}

		public String getStringValue() {
			return roiResult97;
		}

		varroiResult97() {
		}
	}

	/**
	 * Assigner for roiResult98; it stores the text and clears iC_ARoiResult98.
	 */
	class varroiResult98 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult98 = s;
			iC_roiResult98 = true;
			iV_roiResult98 = true;
			iC_ARoiResult98 = false;
		}

		public String getStringValue() {
			return roiResult98;
		}

		varroiResult98() {
		}
	}

	/**
	 * Assigner for roiResult99; it stores the text and clears iC_ARoiResult99.
	 */
	class varroiResult99 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult99 = s;
			iC_roiResult99 = true;
			iV_roiResult99 = true;
			iC_ARoiResult99 = false;
		}

		public String getStringValue() {
			return roiResult99;
		}

		varroiResult99() {
		}
	}

	/**
	 * Assigner for stretchDescription, clearing iC_AviewFilterType, which shows it after " GSE:".
	 */
	class varstretchDescription extends ApStyle.StringAssigner {
		public void setValue(String s) {
			stretchDescription = s;
			iC_stretchDescription = true;
			iV_stretchDescription = true;
			iC_AviewFilterType = false;
		}

		public String getStringValue() {
			return stretchDescription;
		}

		varstretchDescription() {
		}
	}

	/**
	 * Assigner for zoomFactor, clearing iC_AzoomFactor so the magnification text follows the new
	 * value.
	 */
	class varzoomFactor extends ApStyle.doubleAssigner {
		public void setValue(double val) {
			zoomFactor = val;
			iC_zoomFactor = true;
			iV_zoomFactor = true;
			iC_AzoomFactor = false;
		}

		public double getDoubleValue() {
			return zoomFactor;
		}

		varzoomFactor() {
		}
	}

	/**
	 * Assigner for isGEMS_obplaneDefined; it clears no display flag.
	 */
	class varisGEMS_obplaneDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			isGEMS_obplaneDefined = val;
			iC_isGEMS_obplaneDefined = true;
			iV_isGEMS_obplaneDefined = true;
		}

		public boolean getBooleanValue() {
			return isGEMS_obplaneDefined;
		}

		varisGEMS_obplaneDefined() {
		}
	}

	/**
	 * Assigner for windowMin; it clears only iC_AWindowMin, since AWindowMax does not depend on
	 * windowMin.
	 */
	class varwindowMin extends ApStyle.doubleAssigner {
		public void setValue(double val) {
			windowMin = val;
			iC_windowMin = true;
			iV_windowMin = true;
			iC_AWindowMin = false;
		}

		public double getDoubleValue() {
			return windowMin;
		}

		varwindowMin() {
		}
	}

	/**
	 * Assigner for rasNorth, clearing iC_ArasN.
	 */
	class varrasNorth extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasNorth = s;
			iC_rasNorth = true;
			iV_rasNorth = true;
			iC_ArasN = false;
		}

		public String getStringValue() {
			return rasNorth;
		}

		varrasNorth() {
		}
	}

	/**
	 * Assigner for dfov_rect_str; it clears no display flag.
	 */
	class vardfov_rect_str extends ApStyle.StringAssigner {
		public void setValue(String s) {
			dfov_rect_str = s;
			iC_dfov_rect_str = true;
			iV_dfov_rect_str = true;
		}

		public String getStringValue() {
			return dfov_rect_str;
		}

		vardfov_rect_str() {
		}
	}

	/**
	 * Assigner for areDimsDefined; it clears no display flag.
	 */
	class varareDimsDefined extends ApStyle.booleanAssigner {
		public void setValue(boolean val) {
			areDimsDefined = val;
			iC_areDimsDefined = true;
			iV_areDimsDefined = true;
		}

		public boolean getBooleanValue() {
			return areDimsDefined;
		}

		varareDimsDefined() {
		}
	}

	/**
	 * Assigner for rasEast, clearing iC_ArasE.
	 */
	class varrasEast extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasEast = s;
			iC_rasEast = true;
			iV_rasEast = true;
			iC_ArasE = false;
		}

		public String getStringValue() {
			return rasEast;
		}

		varrasEast() {
		}
	}

	/**
	 * Assigner for rasSouth, clearing iC_ArasS.
	 */
	class varrasSouth extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasSouth = s;
			iC_rasSouth = true;
			iV_rasSouth = true;
			iC_ArasS = false;
		}

		public String getStringValue() {
			return rasSouth;
		}

		varrasSouth() {
		}
	}

	/**
	 * Assigner for roiResult1, clearing iC_ARoiResult1 so segment (-6, 7) is recopied.
	 */
	class varroiResult1 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult1 = s;
			iC_roiResult1 = true;
			iV_roiResult1 = true;
			iC_ARoiResult1 = false;
		}

		public String getStringValue() {
			return roiResult1;
		}

		varroiResult1() {
		}
	}

	/**
	 * Assigner for roiResult2, clearing iC_ARoiResult2 so segment (-5, 7) is recopied.
	 */
	class varroiResult2 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult2 = s;
			iC_roiResult2 = true;
			iV_roiResult2 = true;
			iC_ARoiResult2 = false;
		}

		public String getStringValue() {
			return roiResult2;
		}

		varroiResult2() {
		}
	}

	/**
	 * Assigner for roiResult3, clearing iC_ARoiResult3 so segment (-4, 7) is recopied.
	 */
	class varroiResult3 extends ApStyle.StringAssigner {
		public void setValue(String s) {
			roiResult3 = s;
			iC_roiResult3 = true;
			iV_roiResult3 = true;
			iC_ARoiResult3 = false;
		}

		public String getStringValue() {
			return roiResult3;
		}

		varroiResult3() {
		}
	}

	/**
	 * Assigner for lang; it clears iC_MonthOfBirth, whose rebuild in turn clears iC_ABirthDate, so
	 * the birth date reappears with the month name of the new locale. It also clears
	 * iC_PatPosition and iC_PatEntry.
	 */
	class varlang extends ApStyle.StringAssigner {
		public void setValue(String s) {
			lang = s;
			iC_lang = true;
			iV_lang = true;
			iC_PatPosition = false;
			iC_MonthOfBirth = false;
			iC_PatEntry = false;
		}

		public String getStringValue() {
			return lang;
		}

		varlang() {
		}
	}

	/**
	 * Assigner for rasWest, clearing iC_ArasW.
	 */
	class varrasWest extends ApStyle.StringAssigner {
		public void setValue(String s) {
			rasWest = s;
			iC_rasWest = true;
			iV_rasWest = true;
			iC_ArasW = false;
		}

		public String getStringValue() {
			return rasWest;
		}

		varrasWest() {
		}
	}

	/**
	 * Assigner for GEMS_obplane; it stores the integer and clears no display flag.
	 */
	class varGEMS_obplane extends ApStyle.intAssigner {
		public void setValue(int val) {
			GEMS_obplane = val;
			iC_GEMS_obplane = true;
			iV_GEMS_obplane = true;
		}

		public int getIntValue() {
			return GEMS_obplane;
		}

		varGEMS_obplane() {
		}
	}

    // Fields that the constructor, reset() and build() use but that no part of this class
    // declared. Types and start values are those of the same fields in the sibling styles.
    ApStringHash FLAnnotTable = new ApStringHash();
    /**
     * Being instance field initializers, these run before the constructor body, so the putValue
     * calls there find each table created even though it is declared last; FlipPossibilities is
     * read by AcurrentFL.
     */
    ApStringHash FlipPossibilities = new ApStringHash();
    ApStringHash I18n_ageLabel = new ApStringHash();
    ApStringHash I18n_algAbrv = new ApStringHash();
    ApStringHash I18n_archiveAbrv = new ApStringHash();
    ApStringHash I18n_center = new ApStringHash();
    ApStringHash I18n_cineimLabel = new ApStringHash();
    ApStringHash I18n_coilLabel = new ApStringHash();
    ApStringHash I18n_dateLabel = new ApStringHash();
    ApStringHash I18n_echoLabel = new ApStringHash();
    ApStringHash I18n_examLabel = new ApStringHash();
    ApStringHash I18n_examination0Label = new ApStringHash();
    ApStringHash I18n_examination1Label = new ApStringHash();
    ApStringHash I18n_fieldOfViewAbrv = new ApStringHash();
    ApStringHash I18n_front = new ApStringHash();
    ApStringHash I18n_gantryAbrv = new ApStringHash();
    ApStringHash I18n_historyLabel = new ApStringHash();
    ApStringHash I18n_image1Label = new ApStringHash();
    ApStringHash I18n_imagesLabel = new ApStringHash();
    ApStringHash I18n_imgAbrv = new ApStringHash();
    ApStringHash I18n_imgCenterAbrv = new ApStringHash();
    ApStringHash I18n_imgMatrxAbrv = new ApStringHash();
    ApStringHash I18n_landmarkLabel = new ApStringHash();
    ApStringHash I18n_left = new ApStringHash();
    ApStringHash I18n_locationAbrv = new ApStringHash();
    ApStringHash I18n_matrixAbrv = new ApStringHash();
    ApStringHash I18n_month10 = new ApStringHash();
    ApStringHash I18n_month11 = new ApStringHash();
    ApStringHash I18n_month12 = new ApStringHash();
    ApStringHash I18n_nameLabel = new ApStringHash();
    ApStringHash I18n_numberAbrv = new ApStringHash();
    ApStringHash I18n_patNameAbrv = new ApStringHash();
    ApStringHash I18n_ppsAbrv = new ApStringHash();
    ApStringHash I18n_prone = new ApStringHash();
    ApStringHash I18n_psdAbrv = new ApStringHash();
    ApStringHash I18n_rtpointLabel = new ApStringHash();
    ApStringHash I18n_scoutRangeLabel = new ApStringHash();
    ApStringHash I18n_seriesAbrv = new ApStringHash();
    ApStringHash I18n_seriesDescriptionLabel = new ApStringHash();
    ApStringHash I18n_tagLabel = new ApStringHash();
    ApStringHash I18n_tagfaLabel = new ApStringHash();
    ApStringHash I18n_tagorLabel = new ApStringHash();
    ApStringHash I18n_triggerDelayAbrv = new ApStringHash();
    ApStringHash I18n_vertical = new ApStringHash();
    ApStringHash I18n_weightLabel = new ApStringHash();
    ApStringHash Position = new ApStringHash();
    /**
     * Filled in the constructor with power-of-two keys.
     */
    ApStringHash ReconAlg = new ApStringHash();
    /**
     * Read by AcurrentROT with currentOrientation as the key.
     */
    ApStringHash RotatePossibilities = new ApStringHash();
    /**
     * Filled in the constructor with numeric series codes.
     */
    ApStringHash SerieType = new ApStringHash();
    /**
     * Filled in the constructor with three-letter month names as keys.
     */
    ApStringHash TableMonth = new ApStringHash();
}
