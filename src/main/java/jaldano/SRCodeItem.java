package jaldano;

/**
 * A Java class for a SR content item with CODE Value Type.
 */
public class SRCodeItem extends SRContentItem {

    public SRCode conceptCode = null;
    SRCodeSeq conceptCodeSeq = null;
    
    /**
     * The Constructor of SRCodeItem.
     * See DICOM Standard PS3.3 C.18.1.3 SR INFORMATION OBJECT DEFINITIONS, SR Templates
     * "A template may specify optional nesting of other content. Some templates include nested templates."
     * Code content item can have CONTAINS relation with other NUM, CONTAINER, IMAGE, or CODE content items.
     * Only CODE, NUM, and IMAGE content items include value attributes
     * "Container content item includes Content Sequence (0040,A730) that contains a referenced content items.
     * A Container may have a Concept Name Code."
     * 
     * @param relType - concreate relationship type, non-empty Concept Name Code
     * @param obsDateTime - observation date time (nullable) 
     * @param conceptName - coded concept name, non-empty Concept Name Code
     * @param concCode - coded concept code value, non-empty Concept Code
     * @param conTemplItem - SRContentTemplateItem of content items included in [child] CONTAINED template
     * @param  hasContentSeq - true for content items included in [child] CONTAINED templates. 
     *                  Set its' own Content Sequence is possible 
     */
    public SRCodeItem(SRRelationshipType relType, SRDateTime obsDateTime, SRCode conceptName, SRCode concCode,
            SRContentTemplateItem conTemplItem, boolean hasContentSeq) {
       
        // conTemplItem is accepted but not used; this delegates to the constructor without it.
        this(relType, obsDateTime, conceptName, concCode, hasContentSeq);
    }

    /**
     * The Constructor of SRCodeItem.
     * 
     * @param relType - relationship type, non-empty Concept Name Code
     * @param obsDateTime - observation date time (nullable) 
     * @param conceptName - coded concept name, non-empty Concept Name Code
     * @param concCode - coded concept code value, non-empty Concept Code
     * @param  hasContentSeq - true for content items included in [child] CONTAINED templates 
     */
    public SRCodeItem(SRRelationshipType relType, SRDateTime obsDateTime, SRCode conceptName, SRCode concCode,
            boolean hasContentSeq) {

        // Concept Name Code - required
        if (conceptName == null) {
            // The null check comes before createContentItem so that no partial item is built for a
            // missing name.
            throw new IllegalArgumentException("Illegal Concept Name for CODE content item: " + conceptName);
        }

        createContentItem(relType, obsDateTime, SRValueType.VT_CODE, conceptName);

        // CODE value - required for CODE content items
        if (concCode == null) {
            // The code is checked after the content item is created, so on failure the partly
            // built node is discarded with the exception.
            throw new IllegalArgumentException("Illegal Concept Code for CODE content item: " + concCode);    
        }

        conceptCode = concCode;
        // Limited to one item, because a CODE content item has exactly one concept code.
        conceptCodeSeq = new SRCodeSeq(1328, 1);
        xmlTag.appendChild(conceptCodeSeq.xmlTag);
        // The sequence element is attached to the item first and the code is added to it
        // afterwards.
        conceptCodeSeq.appendChild(conceptCode);

        // check if content item has optional attributes: Content Sequence 
        createOptional(hasContentSeq);
    }
}
