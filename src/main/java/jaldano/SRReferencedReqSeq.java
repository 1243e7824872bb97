package jaldano;

/** 
SRReferencedReqSeq class represents SR Referenced Request Sequence. It is a sequence of Items, with one Item for
each prerequisite study instance referenced.

@see SRSeq
@see SRContentTemplateItem

 */
public class SRReferencedReqSeq extends SRSeq {

	SRReferencedReqSeq(int tagID) {
		super(tagID);
	}

	/**
	 * maxItem is passed on to SRSeq as the item limit.
	 */
	SRReferencedReqSeq(int tagID, int maxItem) {
		super(tagID, maxItem);
	}

}
