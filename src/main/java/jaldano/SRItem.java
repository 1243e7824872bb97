package jaldano;

/**
SRItem class represents a DICOM sequence item.

@see SRNode
 */
abstract class SRItem extends SRNode {
	
	/**
	Creates a SRItem tag.
	 */
	SRItem() {
		// Every sequence item uses the same item tag id.
		super(1186);
	}
}
