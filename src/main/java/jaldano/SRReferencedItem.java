package jaldano;

/**
SRReferencedItem class supports list of item content references.
This class is internal to the JALDANO package, not intended for use outside of the package.
<br/>
Note. Referenced Content Item Identifier is a string that 
contains an ordered index of content items within this Document tree.

@see SRContentSeq

 */
@SuppressWarnings("unchecked")
public class SRReferencedItem extends SRContentItem {

	/**
	Reference position: ordered indexes of content items into this Document Tree, separated with ("\").
	@param relType relationship type, SELECTED FROM if null
	@param refItemIdentifiers indexes of ordered list
	 */
	SRReferencedItem(SRRelationshipType relType, long[] refItemIdentifiers) {
		super();

		// RelationshipType
		relationshipType = new SRString(1425);

		// defaults to SELECTED FROM
		if (relType == null) {
			relationshipType.setValue(SRRelationshipType.RT_SELECTED_FROM.toString());
		} else {
			relationshipType.setValue(relType.toString());
		}
		xmlTag.appendChild(relationshipType.xmlTag);

		// Referenced Content Item Identifier (string of references to items in this SR document)
		if (refItemIdentifiers != null && refItemIdentifiers.length >= 1) {
			// The identifiers are joined into one multi-valued string.
			SRString items = new SRString(1458, SRCommon.getMultipleValue(refItemIdentifiers));
			xmlTag.appendChild(items.xmlTag);
		} else {
			throw new IllegalArgumentException("Illegal Referenced Content Item Identifier");
		}
	}

	/**
	Reference position: ordered indexes of content items into this Document Tree, separated with ("\").
	@param relType relationship type, SELECTED FROM if null
	@param refItemIdentifiers element holding the concatenated indexes
	 */
	SRReferencedItem(SRRelationshipType relType, SRString refItemIdentifiers) {
		super();

		// RelationshipType
		relationshipType = new SRString(1425);

		// defaults to SELECTED FROM
		if (relType == null) {
			relationshipType.setValue(SRRelationshipType.RT_SELECTED_FROM.toString());
		} else {
			relationshipType.setValue(relType.toString());
		}
		// The relationship type is appended before the identifiers, so it comes first in the
		// element.
		xmlTag.appendChild(relationshipType.xmlTag);

		// Referenced Content Item Identifier (concatenated)
		xmlTag.appendChild(refItemIdentifiers.xmlTag);
	}


}
