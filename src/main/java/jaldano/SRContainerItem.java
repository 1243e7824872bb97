package jaldano;

/**
SRContainerItem class represents CONTAINER SR Content item (VT - CONTAINER). Its Content Sequence holds the
items it groups, and its concept name is the heading of that group.

@see SRContentItem
@see SRContentTemplateItem
 */
public class SRContainerItem extends SRContentItem {

	/** ContinuityOfContent element. */
	public SRString continuityOfContent = null;

	/**
	Creates CONTAINER Content Item.
	@param relType is a enumerated relationshipType value.
	@param obsDateTime is an optional ObservationDateTime value.
	@param conceptName is the heading of the container.
	@param contOfContent is SEPARATE or CONTINUOUS, SEPARATE if null or empty.
	@param conTemplItem is a content template item, the template the container follows (may be null).
	@param hasContentSeq if perimits ContentSequence (inner elements).
	 */
	public SRContainerItem(SRRelationshipType relType,
						   SRDateTime obsDateTime,
						   SRCode conceptName,
						   String contOfContent,
						   SRContentTemplateItem conTemplItem,
						   boolean hasContentSeq) {
		// create CONTAINER content item
		createContentItem(relType, obsDateTime, SRValueType.VT_CONTAINER, conceptName);

		// ContinuityOfContent (0040,A050)
		continuityOfContent = new SRString(1430,
				(contOfContent == null || contOfContent.equalsIgnoreCase("")) ? SRCommon.COC_SEPARATE : contOfContent);
		// Only null or "" fall back to SEPARATE. Any other text, "continuous" for instance, is
		// stored exactly as given, case and all.
		xmlTag.appendChild(continuityOfContent.xmlTag);

		// ContentTemplateSequence (0040,A504) with the template item
		if (conTemplItem != null) {
			// The sequence is limited to one item. It is left out entirely when no template is
			// given.
			SRContentTemplateSeq contentTemplateSeq = new SRContentTemplateSeq(1);
			xmlTag.appendChild(contentTemplateSeq.xmlTag);
			// The template item goes in after the sequence element is attached, so it appears
			// under this container in the XML.
			contentTemplateSeq.appendChild(conTemplItem);
		}

		// optional (0, 1) elements
		createOptional(hasContentSeq);
	}

}
