package jaldano;

/**
SRPNameItem class represents Person's Name SR Content item (VT - PNAME).
<br/>
<br/> This class is intended to be used as a method parameter in common relationship SRContentSeq methods ( appendContent,
appendCompositeReference, appendByreference etc.).

@see SRContentItem

@see SRContentTemplateItem

 */
@SuppressWarnings("unchecked")
public class SRPNameItem extends SRContentItem {

	/** PersonName element. */
	public SRPName personName = null;

	/**
	Creates PersonsName Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param conTemplItem is a content template item.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRPNameItem(SRRelationshipType relType,
					   SRDateTime obsDateTime,
					   SRCode conceptName,
					   SRContentTemplateItem conTemplItem,
					   boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, hasContentSeq);
	}

	/**
	Creates PersonsName Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRPNameItem(SRRelationshipType relType,
					   SRDateTime obsDateTime,
					   SRCode conceptName,
					   boolean hasContentSeq) {
		// check concept name
		if (conceptName == null) {
			// A concept name is required.
			throw new IllegalArgumentException("Illegal Concept Name for PNAME content item.");
		}

		// create PNAME content item
		createContentItem(relType, obsDateTime, SRValueType.VT_PNAME, conceptName);

		// Person name value, initialised to a placeholder
		personName = new SRPName(1325);
		// Starts as "-" so the element has a value until the caller sets the name.
		personName.setValue("-");
		xmlTag.appendChild(personName.xmlTag);


		// optional (0, 1) elements
		createOptional(hasContentSeq);
	}

}
