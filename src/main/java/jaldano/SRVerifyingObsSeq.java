/*
 * Sequence node that holds only verifying-observer items. The typed public add and remove methods
 * forward to the parent. The overridden protected SRNode versions reject any other node type with
 * IllegalArgumentException before they delegate.
 */
package jaldano;

//<!ELEMENT verifyingObsSeq (verifyingObsItem) >
public class SRVerifyingObsSeq extends SRSeq {
	
	SRVerifyingObsSeq(int tagID) {
		super(tagID);
	}
	
	SRVerifyingObsSeq(int tagID, int maxItem) {
		super(tagID, maxItem);
	}
		
	public void appendChild(SRVerifyingObsItem child) {
		super.appendChild(child);
	}

	public void removeChild(SRVerifyingObsItem child) {
		super.removeChild(child);
	}

	@Override
	protected void appendChild(SRNode child) {
		// A null child fails the instanceof test and so also throws.
		if (child instanceof SRVerifyingObsItem) {
			super.appendChild(child);
		} else {
			throw new IllegalArgumentException("child is not SRVerifyingObsItem instance.");
		}
	}

	@Override
	protected void removeChild(SRNode child) {
		if (child instanceof SRVerifyingObsItem) {
			super.removeChild(child);
		} else {
			throw new IllegalArgumentException("child is not SRVerifyingObsItem instance.");
		}
	}
}
