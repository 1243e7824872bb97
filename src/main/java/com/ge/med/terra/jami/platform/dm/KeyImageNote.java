package com.ge.med.terra.jami.platform.dm;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjTagValue;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.DicomData;
import com.ge.med.terra.tap.util.dicom.KeyObjectSelectionComposite;

import java.io.InputStream;
import java.sql.Date;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class KeyImageNote {


	/**
	 * Constant representing max length of a "display" (string) representation of a KeyImageNote object.
	 */
	public final static int MAX_DISPLAY_LENGTH = 40;


	/**
	 * Key Image Note modality
	 */
	public static final String KIN_MODALITY = "KO";


	/**
	 * Line separator for the default Operating System.
	 */
	public static final String LINE_SEP = System.getProperty ("line.separator");


	/* 
	 * [Private] composite that contains the underlying structure of this KIN.
	 */
	
	private KeyObjectSelectionComposite composite = null;


	/*
	 * [Private] Parameter used to store the textual as well as coded document title for the Key Image Note.
	 */
	 
	private String titleCode;
	private String title;


	
	/*
	 * [Private] Parameters used to store the textual as well as coded document title modifier for the Key Image Note.
	 * For titles such as Best In Set, Quality Issue or Rejected For Quality Reasons, a modifier or 'subtitle'
	 * attribute may be assigned to it. Then the modifier may be used to describe the 'set' in more detail.
	 */

	/*
	 * [Private] Parameter that contains the coded modifier (part of the document group description in Key Image Note)
	 */
	
	private String subtitleCode = null;

	/*
	 * [Private] Parameter that contains the textual value of the modifier (part of the document group description
	 * in Key Image Note.
	 */

	private String subtitle = null;


	/*
	 * [Private] Parameter that contains the string-based observation associated with the Key Image Note.
	 */
	 
	private String observation;


	/*
	 * [Private] Parameter that contains the name of the observer associated with the Key Image Note.
	 */
	 
	private String observer;
	
	
	/* 
	 * [Private] Set object that stores the images linked to the Key Image Note
	 */

	private Set<String> linkedImageUIDs = new HashSet<String> ();

	
	/*
	 * Constants containing the coding scheme values allowed for the title.
	 */
	
	public static final String OF_INTEREST_CODE = "113000";
	
	public static final String REJECTED_FOR_QUALITY_REASONS_CODE = "113001";
	
	public static final String FOR_REFERRING_PROVIDER_CODE = "113002";
	
	public static final String FOR_SURGERY_CODE = "113003";
	
	public static final String FOR_TEACHING_CODE = "113004";
	
	public static final String FOR_CONFERENCE_CODE = "113005";
	
	public static final String FOR_THERAPY_CODE = "113006";
	
	public static final String FOR_PATIENT_CODE = "113007";
	
	public static final String FOR_PEER_REVIEW_CODE = "113008";
	
	public static final String FOR_RESEARCH_CODE = "113009";
	
	public static final String QUALITY_ISSUE_CODE = "113010";
	
	public static final String BEST_IN_SET_CODE = "113013";
	
	public static final String FOR_PRINTING_CODE = "113018";
	
	public static final String FOR_REPORT_ATTACHMENT_CODE = "113020";
	
	public static final String MANIFEST_CODE = "113030";
	
	public static final String SIGNED_MANIFEST_CODE = "113031";
	
	public static final String COMPLETE_STUDY_CONTENT_CODE = "113032";
	
	public static final String SIGNED_COMPLETE_STUDY_CONTENT_CODE = "113033";
	
	public static final String COMPLETE_ACQUISITION_CONTENT_CODE = "113034";
	
	public static final String SIGNED_COMPLETE_ACQUISITION_CONTENT_CODE = "113035";
	
	public static final String GROUP_OF_FRAMES_FOR_DISPLAY_CODE = "113036";

    public static final String REJECTED_FOR_PATIENT_SAFETY_REASONS_CODE =
            "113037";


	private static HashMap<String, String> titleMap = new HashMap<String, String> (22);

	
	static {
		titleMap.put(OF_INTEREST_CODE, "Of Interest");
		titleMap.put(REJECTED_FOR_QUALITY_REASONS_CODE, "Rejected For Quality Reasons");
		titleMap.put(FOR_REFERRING_PROVIDER_CODE, "For Referring Provider");
		titleMap.put(FOR_SURGERY_CODE, "For Surgery");
		titleMap.put(FOR_TEACHING_CODE, "For Teaching");
		titleMap.put(FOR_CONFERENCE_CODE, "For Conference");
		titleMap.put(FOR_THERAPY_CODE, "For Therapy");
		titleMap.put(FOR_PATIENT_CODE, "For Patient");
		titleMap.put(FOR_PEER_REVIEW_CODE, "For Peer Review");
		titleMap.put(FOR_RESEARCH_CODE, "For Research");
		titleMap.put(QUALITY_ISSUE_CODE, "Quality Issue");
		titleMap.put(BEST_IN_SET_CODE, "Best In Set");
		titleMap.put(FOR_PRINTING_CODE, "For Printing");
		titleMap.put(FOR_REPORT_ATTACHMENT_CODE, "For Report Attachment");
		
		titleMap.put(MANIFEST_CODE, "Manifest");
		titleMap.put(SIGNED_MANIFEST_CODE, "Signed Manifest");
		titleMap.put(COMPLETE_STUDY_CONTENT_CODE, "Complete Study Content");
		titleMap.put(SIGNED_COMPLETE_STUDY_CONTENT_CODE, "Signed Complete Study Content");
		titleMap.put(COMPLETE_ACQUISITION_CONTENT_CODE, "Complete Acquisition Content");
		titleMap.put(SIGNED_COMPLETE_ACQUISITION_CONTENT_CODE, "Signed Complete Acquisition Content");
		titleMap.put(GROUP_OF_FRAMES_FOR_DISPLAY_CODE, "Group of Frames For Display");
        titleMap.put(REJECTED_FOR_PATIENT_SAFETY_REASONS_CODE, "Rejected For Patient Safety Reasons");

    }
	
	
	/*
	 * Constants representing the coding scheme values allowed for subtitle values in KeyImageNote.
	 */
	
	public static final String IMAGE_ARTIFACTS_CODE = "111207";
	
	public static final String GRID_ARTIFACTS_CODE = "111208";
	
	public static final String POSITIONING_CODE = "111209";
	
	public static final String MOTION_BLUR_CODE = "111210";
	
	public static final String UNDER_EXPOSED_CODE = "111211";
	
	public static final String OVER_EXPOSED_CODE = "111212";
	
	public static final String NO_IMAGE_CODE = "111213";
	
	public static final String DETECTOR_ARTIFACTS_CODE = "111214";
	
	public static final String ARTIFACTS_OTHER_THAN_GRID_OR_DETECTOR_ARTIFACT_CODE = "111215";
	
	public static final String MECHANICAL_FAILURE_CODE = "111216";
	
	public static final String ELECTRICAL_FAILURE_CODE = "111217";
	
	public static final String SOFTWARE_FAILURE_CODE = "111218";
	
	public static final String INAPPROPRIATE_IMAGE_PROCESSING_CODE = "111219";
	
	public static final String OTHER_FAILURE_CODE = "111220";
	
	public static final String UNKNOWN_FAILURE_CODE = "111221";
	
	public static final String DOUBLE_EXPOSURE_CODE = "111226";
	
	
	private static HashMap<String, String> subtitleQualityReasonsMap = new HashMap<String, String> (16);

	
	static {
	    subtitleQualityReasonsMap.put(IMAGE_ARTIFACTS_CODE, "Image artifact(s)");
	    subtitleQualityReasonsMap.put(GRID_ARTIFACTS_CODE, "Grid artifact(s)");
	    subtitleQualityReasonsMap.put(POSITIONING_CODE, "Positioning");
	    subtitleQualityReasonsMap.put(MOTION_BLUR_CODE, "Motion blur");
	    subtitleQualityReasonsMap.put(UNDER_EXPOSED_CODE, "Under exposed");
	    subtitleQualityReasonsMap.put(OVER_EXPOSED_CODE, "Over exposed");
	    subtitleQualityReasonsMap.put(NO_IMAGE_CODE, "No image");
	    subtitleQualityReasonsMap.put(DETECTOR_ARTIFACTS_CODE, "Detector artifact(s)");
	    subtitleQualityReasonsMap.put(ARTIFACTS_OTHER_THAN_GRID_OR_DETECTOR_ARTIFACT_CODE, "Artifact(s) other than grid or detector artifact");
	    subtitleQualityReasonsMap.put(MECHANICAL_FAILURE_CODE, "Mechanical failure");
	    subtitleQualityReasonsMap.put(ELECTRICAL_FAILURE_CODE, "Electrical failure");
	    subtitleQualityReasonsMap.put(SOFTWARE_FAILURE_CODE, "Software failure");
	    subtitleQualityReasonsMap.put(INAPPROPRIATE_IMAGE_PROCESSING_CODE, "Inappropriate image processing");
	    subtitleQualityReasonsMap.put(OTHER_FAILURE_CODE, "Other failure");
	    subtitleQualityReasonsMap.put(UNKNOWN_FAILURE_CODE, "Unknown failure");
	    subtitleQualityReasonsMap.put(DOUBLE_EXPOSURE_CODE, "Double exposure");
	}

	
	public static final String STUDY_CODE = "113014";
	
	public static final String SERIES_CODE = "113015";
	
	public static final String PERFORMED_PROCEDURE_STEP_CODE = "113016";
	
	public static final String STAGE_VIEW_CODE = "113017";
	
	
	private static HashMap<String, String> subtitleBestInSetMap = new HashMap<String, String> (4);

	
	static {
	    subtitleBestInSetMap.put(STUDY_CODE, "Study");
	    subtitleBestInSetMap.put(SERIES_CODE, "Series");
	    subtitleBestInSetMap.put(PERFORMED_PROCEDURE_STEP_CODE, "Performed Procedure Step");
	    subtitleBestInSetMap.put(STAGE_VIEW_CODE, "Stage-View");
	}

	
	/*
	 * A method to retrieve the internal constant map of coded document titles. This mapping shows what title strings
	 * are associated with a given document title code.
	 */
	
	public static Map getTitleMap() {
		// These maps are returned directly, not copied, so a caller that changes one changes the
		// lookup used by every note.
		return titleMap;
    }

	
	/*
	 * A method to retrieve the internal constant map of coded quality reasons that may be assigned as subtitle of a
	 * key image note.
	 */
	
	public static Map getSubtitleQualityReasonsMap() {
		return subtitleQualityReasonsMap;
	}

	
	/*
	 * A method to retrieve the internal constant map of coded set title modifiers assigned to a key image note. This
	 * will only be applicable to key image notes that have document title = BestInSet.
	 */
	
	public static Map getsubtitleBestInSetMap() {
		return subtitleBestInSetMap;
	}


	//Constant definitions for DICOM Attributes
	
	/*
	 * Coding Scheme Designator for all coded values.
	 * Definition="DCM"
	 */
	
	public static final String CODING_SCHEME_DESIGNATOR = "DCM";

	/*
	 * Relationship Type to be used for the observation and image items.
	 * Definition="CONTAINS"
	 */
	
	public static final String RELATIONSHIP_TYPE_OBSERVATION = "CONTAINS";

	/*
	 * Relationship Type to be used for the subtitle code pair.
	 * Definition="HAS CONCEPT MOD"
	 * (NOTE:  The space in between HAS and CONCEPT is not a typo!)
	 */
	
	public static final String RELATIONSHIP_TYPE_SUBTITLE = "HAS CONCEPT MOD";

	/*
	 * Continuity of content definition.
	 * Definition="SEPARATE".
	 */
	
	public static final String CONTINUITY_OF_CONTENT = "SEPARATE";

	/*
	 * Mapping resource for the template identification.
	 * Definition="DCMR".
	 */
	
	public static final String MAPPING_RESOURCE = "DCMR";

	/*
	 * Template identifier.
	 * Definition="2010"
	 */
	
	public static final String TEMPLATE_IDENTIFIER = "2010";

	/*
	 * Value Type for the subtitle.
	 * Definition="CODE"
	 */
	
	public static final String VALUE_TYPE_CODE = "CODE";

	/*
	 * Value Type for observations and textual information.
	 * Definition="TEXT"
	 */
	
	public static final String VALUE_TYPE_TEXT = "TEXT";

	/*
	 * Value Type for referenced image.
	 * Definition="IMAGE"
	 */
	
	public static final String VALUE_TYPE_IMAGE = "IMAGE";

	/*
	 * Value Type for the document root.
	 * Definition="CONTAINER"
	 */
	
	public static final String VALUE_TYPE_CONTAINER = "CONTAINER";


	public static final String CODE_VALUE_SUBTITLE = "113011";

	public static final String CODE_MEANING_SUBTITLE = "Document Title Modifier";

	public static final String CODE_VALUE_OBSERVATION = "121106";

	public static final String CODE_MEANING_OBSERVATION = "Comment";


	/*
	 * Completion Flag value for complete.
	 * Definition="COMPLETE".
	 */
	
	public static final String COMPLETION_FLAG_COMPLETE = "COMPLETE";

	/*
	 * Completion Flag value for partial.
	 * Definition="PARTIAL".
	 */
	
	public static final String COMPLETION_FLAG_PARTIAL = "PARTIAL";

	/*
	 * Verification Flag value for verified.
	 * Definition="VERIFIED".
	 */
	
	public static final String VERIFICATION_FLAG_VERIFIED = "VERIFIED";

	/*
	 * Verification Flag value for unverified.
	 * Definition="UNVERIFIED".
	 */
	
	public static final String VERIFICATION_FLAG_UNVERIFIED = "UNVERIFIED";

	/*
	 * Observer defined to be a person.
	 * Definition="PSN".
	 */
	
	public static final String PERSON = "PSN";

	/*
	 * Observer defined to be a device.
	 * Definition="DEV".
	 */
	
	public static final String DEVICE = "DEV";


	public String getTitleCode () {
		return titleCode;
	}


	
	public String getTitle () {
		return title;
	}

	public String getObservation () {
	    return observation;
    }


	public String getSubtitleCode () {
		return subtitleCode;
	}


	public String getSubtitle () {
		return subtitle;
	}


	public String getObserver () {
	    return observer;
    }


	public String [] getLinkedImageUIDs () {
	    // Returns a new array in HashSet order, so the order differs from insertion and duplicate
	    // UIDs appear once.
	    return linkedImageUIDs.toArray (new String [0]);
    }


	/**
	 * Constructor for KeyImageNote class.
	 * 
	 * @param titleCode DICOM coded string value for the docment title.
	 * @param observation Textual representation of the observation for the image.
	 * @param linkedObjects Array containing linked XpDicomObject(s) for the given Key Image Note.
	 * @param subtitleCode DICOM coded string value for the document title modifier.
	 * @param observer String name for the observer/creator.
	 * @param refObject Object to fill the composite from, or null to build it from the linked objects.
	 */
	
	public KeyImageNote (String titleCode, String observation, XpDicomObject [] linkedObjects, String subtitleCode,
			             String observer, DMObject refObject) {
        // Each XpDicomObject is wrapped so init and fillKOS can read it through the XjDicomObject
        // interface; a null linkedObjects array throws here.
        XjDicomObject [] kosLinkedObjects = new XjDicomObject [linkedObjects.length];

        for (int i = 0; i < linkedObjects.length; i++) {
            kosLinkedObjects [i] = new KOSDicomObject (linkedObjects [i]);
        }

        init (titleCode, observation, kosLinkedObjects, subtitleCode, observer, refObject);
    }


	/**
	 * Constructor for KeyImageNote class.
	 * 
	 * @param titleCode DICOM coded string value for the docment title.
	 * @param observation Textual representation of the observation for the image.
	 * @param linkedObjects Array containing linked XjDicomObject(s) for the given Key Image Note.
	 * @param subtitleCode DICOM coded string value for the document title modifier.
	 * @param observer String name for the observer/creator.
	 * @param refObject Object to fill the composite from, or null to build it from the linked objects.
	 */
	
	public KeyImageNote (String titleCode, String observation, XjDicomObject [] linkedObjects, String subtitleCode,
			             String observer, DMObject refObject) {
        init (titleCode, observation, linkedObjects, subtitleCode, observer, refObject);
    }


	/*
	 * A private KeyImageNote constructor that reads the note from an existing composite.
	 */
	 
	private KeyImageNote (KeyObjectSelectionComposite comp) {
		composite = comp;
		// Reads the Code Value of the first Concept Name Code Sequence item; title stays null when
		// the code is not one of the keys in titleMap.
		titleCode = (String)composite.getValue ("(0x0040, 0xA043)[0](0x0008, 0x0100)");
		title = titleMap.get (titleCode);


		// Only these two titles take a quality-reason modifier and only Best In Set takes a set
		// modifier; for any other title the subtitle stays null even if a modifier item is
		// present.
		if (REJECTED_FOR_QUALITY_REASONS_CODE.equals (titleCode) || QUALITY_ISSUE_CODE.equals (titleCode)) {
			//Now, scan for a coded quality reason as document title modifier.
			for (int i = 0; i <= ((Object [])composite.getValues (0x40, 0xA730)).length && null == subtitleCode;
				 i++) {
				// The loop condition uses <= on the item count, so it also probes one index past
				// the last item; it stops early once a subtitle code has been found.
				if (RELATIONSHIP_TYPE_SUBTITLE.equals (composite.getValue ("(0x0040, 0xA730)[" + i + "](0x0040, 0xA010)"))) {
					subtitleCode = (String)composite.getValue (
                    "(0x0040, 0xA730)[" + i + "](0x0040, 0xA168)[0](0x0008, 0x0100)");
					// A code outside the quality-reason map leaves subtitleCode set but subtitle
					// null.
					subtitle = subtitleQualityReasonsMap.get (subtitleCode);
				}
			}
		} else if (BEST_IN_SET_CODE.equals (titleCode)) {
			//Scan for a coded best-in-set document title modifier.
			for (int i = 0; i <= ((Object [])composite.getValues (64, 42800)).length && null == subtitleCode;
				 i++) {
				if (RELATIONSHIP_TYPE_SUBTITLE.equals (composite.getValue ("(0x0040, 0xA730)[" + i + "](0x0040, 0xA010)"))) {
					subtitleCode = (String)composite.getValue (
						"(0x0040, 0xA730)[" + i + "](0x0040, 0xA168)[0](0x0008, 0x0100)");
					subtitle = subtitleBestInSetMap.get (subtitleCode);
				}
			}
		}

		/*
		 * Otherwise, no subtitle is read.
		 */
		
		//Now, scan for the text observation.
		for (int i = 0;
			 i <= ((Object [])composite.getValues (0x40, 0xA730)).length && null == observation; i++) {
			if (VALUE_TYPE_TEXT.equals (composite.getValue ("(0x0040, 0xA730)[" + i + "](0x0040, 0xA040)"))) {
				observation = (String)composite.getValue ("(0x0040, 0xA730)[" + i + "](0x0040, 0xA160)");
			}
		}

		int i = 0;


		/*
		 * Collect the referenced SOP instance UIDs from the evidence sequence.
		 */
		
		for (Object linkedUID = composite.getValue (
					 "(0x0040, 0xA375)[0](0x0008, 0x1115)[" + i + "](0x0008, 0x1199)[0](0x0008, 0x1155)");
			 null != linkedUID;
			 linkedUID = composite.getValue ("(0x0040, 0xA375)[0](0x0008, 0x1115)[" + i + "](0x0008, 0x1199)[0](0x0008, 0x1155)")) {
				linkedImageUIDs.add ((String)linkedUID);
			// The loop stops at the first index whose evidence item has no referenced SOP instance
			// UID, so only a contiguous run from index 0 is collected; only the first instance
			// item of each series is read.
			i++;
		}
	}


	/*
	 * A private common constructor method. Serves as generic KeyImageNote constructor for use in class KeyImageNote constructors.
	 */
	
	private void init (String titleCode, String observation, XjDicomObject [] dicomObj, String subtitleCode,
			           String observer, DMObject refObject) {
		this.titleCode = titleCode;

		// The title is derived from the code, so an unknown titleCode gives a null title that is
		// later written as the Code Meaning.
		title = titleMap.get (titleCode);
		this.observation = observation;

		//Store string value of subtitle, if applicable.
		this.subtitleCode = subtitleCode;
		// The quality-reason map is tried first, then the best-in-set map; the two code ranges do
		// not overlap, so the order does not change the result.
		subtitle = subtitleQualityReasonsMap.get (subtitleCode);

		if (null == subtitle) {
			subtitle = subtitleBestInSetMap.get (subtitleCode);
		}

		this.observer = observer;

		/* 
		 *The linked UIDs will be added to linkedImageUIDs when called by fillKOS()
		 */
		composite = new KeyObjectSelectionComposite ();

		// Without refObject the composite is seeded from the first linked object, so a null
		// refObject with an empty array throws ArrayIndexOutOfBoundsException.
		if (null == refObject) {
			composite.fill (dicomObj [0]);
		} else {
			composite.fill (refObject);
		}

		// fillKOS must run after the composite has been filled, because it reads the study
		// instance UID back from it.
		fillKOS (dicomObj, refObject);
	}


	/*
	 * [Private]Fills the Composite KOS with the values specified by the user
	 */
	 
	private void fillKOS (XjDicomObject [] imgs, DMObject kinObject) {
		// When a reference object is given, the composite is only filled from it again; no content
		// items are built and linkedImageUIDs stays empty.
		if (kinObject != null) {
            composite.fill (kinObject);
        } else {
            //Set the evidence completion flag.
            setValue (64, 42129, COMPLETION_FLAG_COMPLETE);

            //Set the evidence verified flag.
            setValue (64, 42131, VERIFICATION_FLAG_UNVERIFIED);

            //Define container(KOS File itself).
            setValue (64, 41024, VALUE_TYPE_CONTAINER);

            //Set the Concept name code sequence.
            DicomData titleTag = new DicomData ();
            titleTag.setValue (8, 256, titleCode);
            titleTag.setValue (8, 258, CODING_SCHEME_DESIGNATOR);
            titleTag.setValue (8, 260, title);
            setValue (64, 41027, 0, titleTag);

            //Set the continuity of content specification.
            setValue (64, 41040, CONTINUITY_OF_CONTENT);

            //Include the template (Identifier Sequence).
            DicomData dcmrTag = new DicomData ();
            dcmrTag.setValue (8, 261, MAPPING_RESOURCE);
            dcmrTag.setValue (64, 56064, TEMPLATE_IDENTIFIER);

            //Set Template Identify Sequence.
            setValue (64, 42244, 0, dcmrTag);

            // Content items are written in a fixed order: subtitle, observation, one item per
            // image, then observer; subCount is the next free index, so skipped items leave no
            // gaps.
            int subCount = 0;

            // The subtitle item is written for any non-null code, even one neither map knows, in
            // which case its Code Meaning is null.
            if (null != subtitleCode) {
                /*
                 * Specify the subtitle, itself.
                 */
                DicomData subtitleTag = new DicomData ();
                //Specify the relationship with the document title.
                subtitleTag.setValue (64, 40976, RELATIONSHIP_TYPE_SUBTITLE);
                subtitleTag.setValue (64, 41024, VALUE_TYPE_CODE);

                //Set the code and code_meaning.
                DicomData subtitleCodeTag = new DicomData ();
                subtitleCodeTag.setValue (8, 256, CODE_VALUE_SUBTITLE);
                subtitleCodeTag.setValue (8, 258, CODING_SCHEME_DESIGNATOR);
                subtitleCodeTag.setValue (8, 260, CODE_MEANING_SUBTITLE);
                subtitleTag.setValue (64, 41027, 0, subtitleCodeTag);

                //Include the coded value of the subtitle modifier.
                DicomData subtitleValueTag = new DicomData ();
                subtitleValueTag.setValue (8, 256, subtitleCode);
                subtitleValueTag.setValue (8, 258, CODING_SCHEME_DESIGNATOR);
                subtitleValueTag.setValue (8, 260, subtitle);
                subtitleTag.setValue (64, 41320, 0, subtitleValueTag);

                //Add the subtitle item to the content sequence.
                setValue (64, 42800, subCount, subtitleTag);
                subCount++;
            }

            if (null != observation) {
                //Set the observation.
                DicomData commentTag = new DicomData ();

                //Specify the relationship with the document title.
                commentTag.setValue (64, 40976, RELATIONSHIP_TYPE_OBSERVATION);
                commentTag.setValue (64, 41024, VALUE_TYPE_TEXT);

                //Set the code and code_meaning.
                DicomData codeTag = new DicomData ();
                codeTag.setValue (8, 256, CODE_VALUE_OBSERVATION);
                codeTag.setValue (8, 258, CODING_SCHEME_DESIGNATOR);
                codeTag.setValue (8, 260, CODE_MEANING_OBSERVATION);
                commentTag.setValue (64, 41027, 0, codeTag);

                // textTag is built but never attached; the text is set directly on commentTag
                // below.
                DicomData textTag = new DicomData ();
                textTag.setValue (64, 41312, observation);

                //Set the observation text.
                commentTag.setValue (64, 41312, observation);

                setValue (64, 42800, subCount, commentTag);
                subCount++;
            }

            for (Object img : imgs) {
                /*
                 * For each linked image, add it to the DICOM key object selection.
                 */
                DicomData refImageSeq = new DicomData ();
                refImageSeq.setValue (64, 40976, RELATIONSHIP_TYPE_OBSERVATION);
                refImageSeq.setValue (64, 41024, VALUE_TYPE_IMAGE);

                //Read the SOP class and SOP instance UIDs of the image.
                XpDicomElement [] mne = {new XpDicomElement (8, 0x16), new XpDicomElement (8, 0x18)};

                // This tests the array's runtime type; arrays built by the XpDicomObject
                // constructor are XjDicomObject arrays of wrappers, so that path reads through
                // getValue.
                if (imgs instanceof XpDicomObject []) {
                    ((XpDicomObject)img).getValues (mne);
                } else {
                    for (int k = 0; k < mne.length; k++) {
                        mne [k].value = ((XjDicomObject)img).getValue (mne [k].group, mne [k].element);
                    }
                }

                //Add the SOP instance uid to the 'stored' UIDs.
                linkedImageUIDs.add ("" + mne [1].value);

                //Add the information for the image to the document content sequence.
                DicomData instTag = new DicomData ();
                instTag.setValue (8, 4432, mne [0].value);
                instTag.setValue (8, 4437, mne [1].value);
                refImageSeq.setValue (8, 4505, 0, instTag);

                setValue (64, 42800, subCount, refImageSeq);
                subCount++;

            }




			/*
			 * Now, clear the referenced performed procedure step and set up the evidence sequence.
              */
            setValue (8, 4369, 0, null);
            DicomData evidenceSeq = new DicomData ();

            // Every evidence item takes the study instance UID of the composite, so all linked
            // images are recorded under one study.
            evidenceSeq.setValue (32, 13, composite.getValue (32, 13));

            //Evidence Sequence.
            for (int j = 0; j < imgs.length; j++) {
                //Series instance UID, SOP class UID and SOP instance UID of the image.
                XpDicomElement [] mne = new XpDicomElement [] {new XpDicomElement (32, 0xE), new XpDicomElement (8, 0x16),
                                                               new XpDicomElement (8, 0x18)};

                if (imgs instanceof XpDicomObject []) {
                    ((XpDicomObject)imgs [j]).getValues (mne);
                } else {
                    for (int k = 0; k < mne.length; k++) {
                        mne [k].value = imgs [j].getValue (mne [k].group, mne [k].element);
                    }
                }

                //Now, set the information in the Evidence Sequence.
                DicomData evidIdTag = new DicomData ();
                evidIdTag.setValue (8, 4432, mne [1].value);
                evidIdTag.setValue (8, 4437, mne [2].value);
                DicomData studySeq = new DicomData ();

                studySeq.setValue (32, 14, mne [0].value);
                studySeq.setValue (8, 4505, evidIdTag);

                // One evidence entry is written per image, in array order; images of the same
                // series still get separate entries.
                evidenceSeq.setValue (8, 4373, j, studySeq);
            }

            setValue (64, 41845, 0, evidenceSeq);

            //Now, set the observer/creator.
            if (null != observer) {
                DicomData observerSeq = new DicomData ();
                // Observer is written as a person-name content item; setAuthorObserver can
                // describe a device instead.
                observerSeq.setValue (64, 40976, "HAS OBS CONTEXT");
                observerSeq.setValue (64, 41024, "PNAME");

                //Specify Code for Observer Type.
                DicomData codeSeq = new DicomData ();
                codeSeq.setValue (8, 256, "121008");
                codeSeq.setValue (8, 258, "DCM");
                codeSeq.setValue (8, 260, "Person Observer Name");
                observerSeq.setValue (64, 41027, 0, codeSeq);

                //Specify the observer's name.
                observerSeq.setValue (64, 41251, observer);

                setValue (64, 42800, subCount, observerSeq);
                subCount++;
            }
        }
    }


	/*
	 * A method to set information for a Key Image Note object that pertains to an author/observer of an evidence
	 * document object. The author may be a person or a device.
	 */
	
	public void setAuthorObserver (String name, String observerType, String deviceUID,
			                       String manufacturer, String manufacturerModel) {
		//Set the observer type.
		DicomData authorObsSeq = new DicomData ();
		// The name goes to the person-name attribute for PSN and to a device attribute for DEV;
		// any other observer type stores only the type itself.
		authorObsSeq.setValue (64, 41092, observerType);

		if (PERSON.equals (observerType)) {
			authorObsSeq.setValue (64, 41251, name);
            // Writing a null item clears that sequence for person observers.
            authorObsSeq.setValue (64, 4353, 0, null);
		} else if (DEVICE.equals (observerType)) {
			authorObsSeq.setValue (8, 4112, name);
			authorObsSeq.setValue (0x0018, 0x1002, deviceUID);
			authorObsSeq.setValue (8, 0x0070, manufacturer);
			authorObsSeq.setValue (8, 0x1090, manufacturerModel);

		}

		// The author item is always written at index 0, so a second call replaces the first
		// author.
		setValue (64, 41080, 0, authorObsSeq);
	}


	/*
	 * A method to set information for a Key Image Note object that pertains to a verifying observer of an evidence
	 * document object. Uses the current time when no date is given.
	 */
	
	public void setVerifyingObserver (String name, String organization, Date date) {
		//Set an appropriate verification flag.
		setValue (64, 42131, VERIFICATION_FLAG_VERIFIED);

		//Set the content item, itself.
		DicomData verObsSeq = new DicomData ();
		verObsSeq.setValue (64, 41077, name);
		// The organization and the verification date are written to their own attributes.
		verObsSeq.setValue (64, 41096, null);
		verObsSeq.setValue (64, 40999, organization);

		// Without a date the current time is used, taken when this method runs.
		if (null != date) {
            verObsSeq.setValue (64, 0xA030, date);
		} else {
            verObsSeq.setValue (64, 0xA030, Calendar.getInstance ().getTime ());
		}

		setValue (64, 41075, verObsSeq);
	}


	/*
	 * Low-level method to set a single attribute value in the DICOM composite.
	 */
	
	private void setValue (int group, int element, Object value) {
		composite.setValue (group, element, value);
    }


	/*
	 * Low-level method to set an item of a sequence attribute in the DICOM composite.
	 */
	
	private void setValue (int group, int element, int i, DicomData value) {
		composite.setValue (group, element, i, value);
	}


	/* 
	 * Returns the encoded DICOM key object selection document.
	 */
	 
	public InputStream getDicomKIN () {
        // Each call encodes the current state of the composite, so setter calls made before it are
        // included.
        InputStream is = composite.getInputStream (true, DicomComposite.TS_ELE);

        return is;
    }


	/*
	 * Returns the encoded DICOM document after replacing the attributes that are already present with the given
	 * values.
	 */
	 
	public InputStream getDicomKIN (XpDicomElement [] overrides) {
		Object obj = null;

		// Only attributes that already have a value are replaced; overrides for absent attributes
		// are silently dropped, and the composite keeps the new values afterwards.
		for (int i = 0; i < overrides.length; i++) {
			obj = composite.getValue (overrides [i].group, overrides [i].element);

			if (null != obj) {
				setValue (overrides [i].group, overrides [i].element, overrides [i].value);
			}
		}

		return getDicomKIN ();
	}


	/*
	 * Returns the title and observation of a KeyImageNote object, shortened to about MAX_DISPLAY_LENGTH characters.
	 */
	
	@Override
	public String toString(){
        // Null title or observation appear as the text "null". The cut keeps MAX_DISPLAY_LENGTH -
        // 1 characters, e.g. 39 plus "...]" gives 43.
        String description = title + " [" + observation;

        if (description.length () <= MAX_DISPLAY_LENGTH) {
            return description + "]";
        } else {
            return description.substring (0, MAX_DISPLAY_LENGTH - 1) + "...]";
        }
    }


	/*
	 * Returns the textual content of a KeyImageNote object in detail, including all linked images.
	 */
	
	 public String toStringBulk(){


        StringBuffer description = new StringBuffer ();
		description.append ("=== Contents of Key Image Note ===");
		description.append (KeyImageNote.LINE_SEP);
        description.append ("Title: ");
        description.append (this.getTitle ());
        description.append (KeyImageNote.LINE_SEP);

        description.append ("Subtitle: ");
        description.append (this.getSubtitle ());
		description.append (KeyImageNote.LINE_SEP);

        description.append ("Observation: ");
        description.append (this.getObservation ());
		description.append (KeyImageNote.LINE_SEP);
        description.append ("Observer: ");
        description.append (this.getObserver ());
		description.append (KeyImageNote.LINE_SEP);
		String [] imageUIDs = this.getLinkedImageUIDs ();
        description.append ("number of linked images: ");
        description.append (imageUIDs.length);
        description.append (KeyImageNote.LINE_SEP);
		for (int i = 0; i < imageUIDs.length; i++) {
            description.append ("Image ");
            description.append (i);
            description.append (": ");
			description.append (imageUIDs [i]);
			description.append (KeyImageNote.LINE_SEP);
		}

        return description.toString ();
    }



	/*
	 * A method to retrieve a duplicate of a given DICOM Key Image Note object, read back from its composite.
	 */
	
	@Override
	public KeyImageNote clone(){
		// The copy is read back from the same composite object, so later setter calls on either
		// note change what both encode.
		KeyImageNote kin = new KeyImageNote (composite);

		return kin;
	}


	/**
	 * Returns null unless the encoded modality is KO.
	 */
	public static KeyImageNote getKeyImageNote (InputStream is) {
		KeyImageNote ret = null;

		KeyObjectSelectionComposite composite = new KeyObjectSelectionComposite ();
		composite.read (is);
		if (KIN_MODALITY.equals (composite.getValue (8, 96))) {
			ret = new KeyImageNote (composite);
		}
		return ret;
	}


	//a class that wraps an XpDicomObject so it can be read
	//through the XjDicomObject interface
	
	private static class KOSDicomObject implements XjDicomObject {
		private XpDicomObject ref;

		public KOSDicomObject (XpDicomObject src) {
			ref = src;
		}

		@Override
		public Object getValue (int group, int element) {
			XpDicomElement value = new XpDicomElement (group, element);
			ref.getValue (value);

			return value.value;
		}


		@Override
		public int getValues (XjTagValue [] tvs) {
			int counter = 0;

			for (int i = 0; i < tvs.length; i++) {
				tvs [i].value = getValue (tvs [i].group, tvs [i].element);

				if (null != tvs [i].value) {
					counter++;
				}
			}

			// Counts only tags that came back non-null, so a result below tvs.length means some
			// values are missing.
			return counter;
		}
	}
}
