package jaldano;

/**
SRDateTimeItem class represents DateTime SR Content item (VT - DATETIME).
<br/>
<br/> This class is intended to be used as a method parameter in common relationship SRContentSeq methods ( appendContent,
appendCompositeReference, appendByreference etc.).

@see SRContentItem
@see SRContentTemplateItem
 */
@SuppressWarnings("unchecked")
public class SRDateTimeItem extends SRContentItem {

	/** DATETIME element. */
	public SRDateTime dateTime = null;

	/**
	Creates DATETIME Content Item.
	@param relType is a relationshipType enumerated value.
	@param obsDateTime is a optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param conTemplItem is a content template item.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRDateTimeItem(SRRelationshipType relType,
						  SRDateTime obsDateTime,
						  SRCode conceptName,
						  SRContentTemplateItem conTemplItem,
						  boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, hasContentSeq);
	}

	/**
	Creates DATETIME Content Item.
	@param relType is a relationshipType enumerated value.
	@param obsDateTime is a optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRDateTimeItem(SRRelationshipType relType,
						  SRDateTime obsDateTime,
						  SRCode conceptName,
						  boolean hasContentSeq) {
		// A concept name is required. Everything else may be null here.
		if (conceptName == null) {
			throw new IllegalArgumentException("Illegal Concept Name for DATETIME content item: " + conceptName);
		}

		// create DATETIME content item
		createContentItem(relType, obsDateTime, SRValueType.VT_DATETIME, conceptName);

		// DateTime value, initialised to the current date and time
		dateTime = new SRDateTime(1434);
		// Defaults to the current local date and time, so the value element is never empty when
		// created.
		dateTime.setCurrent();
		xmlTag.appendChild(dateTime.xmlTag);

		// optional (0, 1) elements
		createOptional(hasContentSeq);
	}

}
