package jaldano;

/**
SRContentItem class represents an SR content item, an item of a Content Sequence: its relationship type,
observation date and time, value type and concept name, then the value elements that each value type adds,
then optionally a Content Sequence of its own for the items it contains.

@see SRContentSeq
@see SRItem
 */
public abstract class SRContentItem extends SRItem {

	/** RelationshipType (0040,A010), absent for the root item. */
	SRString relationshipType = null;

	/** ContentSequence (0040,A730) of the items this one contains, null unless the item has one. */
	public SRContentSeq contentSeq = null;

	/**
	Appends the elements every content item starts with, in tag order.
	@param relType relationship type, none for the root item when null
	@param obsDateTime optional observation date and time
	@param valType value type of the item
	@param concName concept name code, none when null
	 */
	void createContentItem(SRRelationshipType relType, SRDateTime obsDateTime, SRValueType valType, SRCode concName) {
		// A null relType marks the root item. It gets no RelationshipType element, and the field
		// stays null.
		if (relType != null) {
			relationshipType = new SRString(1425, relType.toString());
			xmlTag.appendChild(relationshipType.xmlTag);
		}
		if (obsDateTime != null) {
			xmlTag.appendChild(obsDateTime.xmlTag);
		}
		// The value type is always written, between the observation time and the concept name.
		xmlTag.appendChild(new SRString(1429, valType.toString()).xmlTag);
		if (concName != null) {
			// ConceptNameCodeSequence (0040,A043) with one item
			SRCodeSeq conceptNameCodeSeq = new SRCodeSeq(1322, 1);
			xmlTag.appendChild(conceptNameCodeSeq.xmlTag);
			conceptNameCodeSeq.appendChild(concName);
		}
	}

	/**
	Appends the optional (0, 1) Content Sequence.
	@param hasContentSeq if the item holds other content items
	 */
	void createOptional(boolean hasContentSeq) {
		// When the argument is false, contentSeq stays null, so callers must check it before
		// appending children. Each constructor calls this last, so the sequence follows the value
		// elements.
		if (hasContentSeq) {
			contentSeq = new SRContentSeq(1451);
			xmlTag.appendChild(contentSeq.xmlTag);
		}
	}
}
