package jaldano;

/**
SRCompositeItem class represents Composite SR Content item (VT - COMPOSITE): a reference to a SOP instance
through a Referenced SOP Sequence with one item. IMAGE and WAVEFORM items extend it and add their elements
to that item.

@see SRContentItem
@see SRImageItem
@see SRWaveformItem
 */
public class SRCompositeItem extends SRContentItem {

	/** Referenced SOP item, the only item of the Referenced SOP Sequence. */
	public SRSOPRefItem sopRefItem = null;

	/**
	Creates COMPOSITE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is an optional ConceptNameCodeSequence
	@param sopRefItem contains Referenced SOP Class UID and Referenced SOP Instance UID DOM elements.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRCompositeItem(SRRelationshipType relType,
						   SRDateTime obsDateTime,
						   SRCode conceptName,
						   SRSOPRefItem sopRefItem,
						   boolean hasContentSeq) {
		// Only the two UIDs are taken from sopRefItem. The constructor below builds a new
		// SRSOPRefItem from them, so the field never holds the object passed in. A null sopRefItem
		// throws NullPointerException here.
		this(relType, obsDateTime, conceptName, sopRefItem.getReferencedSOPClassUID(), sopRefItem.getReferencedSOPInstanceUID(), hasContentSeq);
	}

	/**
	Creates COMPOSITE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is an optional ConceptNameCodeSequence
	@param refSOPClassUID is the Referenced SOP Class UID value
	@param refSOPInstanceUID is the Referenced SOP Instance UID value.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRCompositeItem(SRRelationshipType relType,
						   SRDateTime obsDateTime,
						   SRCode conceptName,
						   String refSOPClassUID,
						   String refSOPInstanceUID,
						   boolean hasContentSeq) {
		// Public callers always get value type COMPOSITE. IMAGE and WAVEFORM come only through the
		// package-private constructor below.
		this(relType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, SRValueType.VT_COMPOSITE, hasContentSeq);
	}

	/**
	Creates a content item of the given composite value type (COMPOSITE, IMAGE or WAVEFORM).
	@param valType is the value type.
	 */
	SRCompositeItem(SRRelationshipType relType,
					SRDateTime obsDateTime,
					SRCode conceptName,
					String refSOPClassUID,
					String refSOPInstanceUID,
					SRValueType valType,
					boolean hasContentSeq) {
		// The common elements go first, so the Referenced SOP Sequence follows the concept name
		// and comes before the optional Content Sequence.
		createContentItem(relType, obsDateTime, valType, conceptName);

		// ReferencedSOPSequence (0008,1199) with one item
		sopRefItem = new SRSOPRefItem(refSOPClassUID, refSOPInstanceUID);
		// The second argument caps the sequence at one item, as the comment above says.
		SRSOPRefSeq referencedSOPSeq = new SRSOPRefSeq(121, 1);
		xmlTag.appendChild(referencedSOPSeq.xmlTag);
		// IMAGE and WAVEFORM subclasses add their elements to sopRefItem, which sits inside this
		// sequence.
		referencedSOPSeq.appendChild(sopRefItem);

		// optional (0, 1) elements
		createOptional(hasContentSeq);
	}

}
