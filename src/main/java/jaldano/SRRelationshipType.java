package jaldano;

/**
SRRelationshipType class represent enumerated values for the Content Item Relationship Types. <br/>

CONTAINS
HAS PROPERTIES
HAS OBS CONTEXT
HAS ACQ CONTEXT
HAS CONCEPT MOD
INFERRED FROM
SELECTED FROM

@see SRString
 */
public class SRRelationshipType {
	
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_CONTAINS = new SRRelationshipType("CONTAINS");
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_HAS_PROPERTIES = new SRRelationshipType("HAS PROPERTIES");
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_HAS_OBS_CONTEXT = new SRRelationshipType("HAS OBS CONTEXT");
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_HAS_ACQ_CONTEXT = new SRRelationshipType("HAS ACQ CONTEXT");
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_HAS_CONCEPT_MOD = new SRRelationshipType("HAS CONCEPT MOD");
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_INFERRED_FROM = new SRRelationshipType("INFERRED FROM");
	/** See notes in SRRelationshipType class. Standard DICOM relationship type. */
	public static final SRRelationshipType RT_SELECTED_FROM = new SRRelationshipType("SELECTED FROM");
	
	private String relationshipType = null;
	
	/**
	 * The constructor is private, so the seven constants are the only instances and == comparison
	 * works.
	 */
	private SRRelationshipType(String relType) {
		this.relationshipType = relType;
	}

	/** Gets corresponding relationship type. */
	public static SRRelationshipType getRelationshipType(String relType) {
		if (RT_CONTAINS.relationshipType.equalsIgnoreCase(relType)) {
			return RT_CONTAINS;
		} else if (RT_HAS_PROPERTIES.relationshipType.equalsIgnoreCase(relType)) {	
			return RT_HAS_PROPERTIES;
		} else if (RT_HAS_OBS_CONTEXT.relationshipType.equalsIgnoreCase(relType)) {	
			return RT_HAS_OBS_CONTEXT;
		} else if (RT_HAS_ACQ_CONTEXT.relationshipType.equalsIgnoreCase(relType)) {	
			return RT_HAS_ACQ_CONTEXT;
		} else if (RT_HAS_CONCEPT_MOD.relationshipType.equalsIgnoreCase(relType)) {	
			return RT_HAS_CONCEPT_MOD;
		} else if (RT_INFERRED_FROM.relationshipType.equalsIgnoreCase(relType)) {	
			return RT_INFERRED_FROM;
		} else if (RT_SELECTED_FROM.relationshipType.equalsIgnoreCase(relType)) {	
			return RT_SELECTED_FROM;
		} 
		return null;
	}

	/** Gets relationshipType string. */
	public String toString() {
		return relationshipType;
	}

}
