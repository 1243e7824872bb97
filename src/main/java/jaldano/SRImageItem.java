package jaldano;

/**
SRImageItem class represents Image SR Content item (VT - IMAGE).
<br/>
<br/> This class is intended to be used as a method parameter in common relationship SRContentSeq methods ( appendContent,
appendCompositeReference, appendByreference etc.).

@see SRCompositeItem
@see SRContentItem
@see SRContentTemplateItem
@see SRContentSeq
 */
public class SRImageItem extends SRCompositeItem {

	/** GSPS Referenced SOP item. */
	public SRSOPRefItem gspsSOPRefItem = null;

	/** Sub Referenced Frame Number string. */
	@SuppressWarnings("unused")
	SRString referencedFrameNumber = null;

	/** Sub GSPS Referenced SOP sequence element. */
	@SuppressWarnings("unused")
	SRSOPRefSeq gspsReferencedSOPSeq = null;

	/**
	Creates IMAGE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param refSOPClassUID is the Referenced SOP Class UID value
	@param refSOPInstanceUID is the Referenced SOP Instance UID value.
	@param refFrameNumber are the Referenced Frame Number values.
	@param refGSPSSOPClassUID is a GSPS Referenced SOPClassUID value.
	@param refGSPSSOPInstanceUID is a GSPS Referenced SOPInstanceUID value.
	@param conTemplItem is a content template item.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRImageItem(SRRelationshipType relType,
					   SRDateTime obsDateTime,
					   SRCode conceptName,
					   String refSOPClassUID,
					   String refSOPInstanceUID,
					   int[] refFrameNumber,
					   String refGSPSSOPClassUID,
					   String refGSPSSOPInstanceUID,
					   SRContentTemplateItem conTemplItem,
					   boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, refFrameNumber, refGSPSSOPClassUID, refGSPSSOPInstanceUID, hasContentSeq);
	}

	/**
	Creates IMAGE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param refSOPClassUID is the Referenced SOP Class UID value
	@param refSOPInstanceUID is the Referenced SOP Instance UID value.
	@param refFrameNumber are the Referenced Frame Number values.
	@param refGSPSSOPClassUID is a GSPS Referenced SOPClassUID value.
	@param refGSPSSOPInstanceUID is a GSPS Referenced SOPInstanceUID value.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRImageItem(SRRelationshipType relType,
					   SRDateTime obsDateTime,
					   SRCode conceptName,
					   String refSOPClassUID,
					   String refSOPInstanceUID,
					   int[] refFrameNumber,
					   String refGSPSSOPClassUID,
					   String refGSPSSOPInstanceUID,
					   boolean hasContentSeq) {
		// Joins the frame numbers into one multi-valued string before delegating.
		this(relType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, SRCommon.getMultipleValue(refFrameNumber), refGSPSSOPClassUID, refGSPSSOPInstanceUID, hasContentSeq);
	}

	/**
	Creates IMAGE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param sopRefItem contains Referenced SOP Class UID and Referenced SOP Instance UID DOM elements.
	@param refFrameNumber are the Referenced Frame Number values.
	@param refGSPSSOPClassUID is a GSPS Referenced SOPClassUID value.
	@param refGSPSSOPInstanceUID is a GSPS Referenced SOPInstanceUID value.
	@param conTemplItem is a content template item.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRImageItem(SRRelationshipType relType,
					   SRDateTime obsDateTime,
					   SRCode conceptName,
					   SRSOPRefItem sopRefItem,
					   int[] refFrameNumber,
					   String refGSPSSOPClassUID,
					   String refGSPSSOPInstanceUID,
					   SRContentTemplateItem conTemplItem,
					   boolean hasContentSeq) {
		// sopRefItem is dereferenced here, so it must not be null.
		this(relType, obsDateTime, conceptName, sopRefItem.getReferencedSOPClassUID(), sopRefItem.getReferencedSOPInstanceUID(), refFrameNumber, refGSPSSOPClassUID, refGSPSSOPInstanceUID, hasContentSeq);
	}

	/**
	Creates IMAGE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param sopRefItem contains Referenced SOP Class UID and Referenced SOP Instance UID DOM elements.
	@param refFrameNumber are the Referenced Frame Number values.
	@param refGSPSSOPClassUID is a GSPS Referenced SOPClassUID value.
	@param refGSPSSOPInstanceUID is a GSPS Referenced SOPInstanceUID value.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRImageItem(SRRelationshipType relType,
					   SRDateTime obsDateTime,
					   SRCode conceptName,
					   SRSOPRefItem sopRefItem,
					   int[] refFrameNumber,
					   String refGSPSSOPClassUID,
					   String refGSPSSOPInstanceUID,
					   boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, sopRefItem, SRCommon.getMultipleValue(refFrameNumber), refGSPSSOPClassUID, refGSPSSOPInstanceUID, hasContentSeq);
	}

	/**
	Creates IMAGE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param sopRefItem contains Referenced SOP Class and Instance UIDs.
	@param refFrameNumber is a Referenced Frame Number string value.
	@param refGSPSSOPClassUID is a GSPS Referenced SOPClassUID value.
	@param refGSPSSOPInstanceUID is a GSPS Referenced SOPInstanceUID value.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	SRImageItem(SRRelationshipType relType,
				SRDateTime obsDateTime,
				SRCode conceptName,
				SRSOPRefItem sopRefItem,
				String refFrameNumber,
				String refGSPSSOPClassUID,
				String refGSPSSOPInstanceUID,
				boolean hasContentSeq) {
		// sopRefItem must be non-null; only its two UIDs are used.
		this(relType, obsDateTime, conceptName, sopRefItem.getReferencedSOPClassUID(), sopRefItem.getReferencedSOPInstanceUID(), refFrameNumber, refGSPSSOPClassUID, refGSPSSOPInstanceUID, hasContentSeq);
	}

	/**
	Creates IMAGE Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is a nonnull ConceptNameCodeSequence
	@param refSOPClassUID is the Referenced SOP Class UID value
	@param refSOPInstanceUID is the Referenced SOP Instance UID value.
	@param refFrameNumber is a Referenced Frame Number string value.
	@param refGSPSSOPClassUID is a GSPS Referenced SOPClassUID value.
	@param refGSPSSOPInstanceUID is a GSPS Referenced SOPInstanceUID value.
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	SRImageItem(SRRelationshipType relType,
				SRDateTime obsDateTime,
				SRCode conceptName,
				String refSOPClassUID,
				String refSOPInstanceUID,
				String refFrameNumber,
				String refGSPSSOPClassUID,
				String refGSPSSOPInstanceUID,
				boolean hasContentSeq) {
		// create IMAGE content item
		super(relType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, SRValueType.VT_IMAGE, hasContentSeq);

		// A null or empty frame number adds no Referenced Frame Number element.
		if (refFrameNumber != null && !refFrameNumber.equalsIgnoreCase("")) {
			referencedFrameNumber = new SRString(117, refFrameNumber);
			sopRefItem.xmlTag.appendChild(referencedFrameNumber.xmlTag);
		}

		// GSPS reference
		if (refGSPSSOPClassUID != null && refGSPSSOPInstanceUID != null) {
			// Blank UIDs are rejected once both are supplied.
			if (refGSPSSOPClassUID.trim().equalsIgnoreCase("")) {
				throw new IllegalArgumentException("Illegal GSPS Referenced SOP Class UID for IMAGE content item: " + refGSPSSOPClassUID);
			}
			if (refGSPSSOPInstanceUID.trim().equalsIgnoreCase("")) {
				throw new IllegalArgumentException("Illegal GSPS Referenced SOP Instance UID for IMAGE content item: " + refGSPSSOPInstanceUID);
			}
			gspsSOPRefItem = new SRSOPRefItem(refGSPSSOPClassUID, refGSPSSOPInstanceUID);
			gspsReferencedSOPSeq = new SRSOPRefSeq(121, 1);
			// The GSPS sequence is nested inside the referenced SOP item, holding exactly one
			// item.
			sopRefItem.xmlTag.appendChild(gspsReferencedSOPSeq.xmlTag);
			gspsReferencedSOPSeq.appendChild(gspsSOPRefItem);
		}
	}

}
