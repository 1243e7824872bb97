/*
 * Builds a waveform composite item with value type VT_WAVEFORM. Every constructor funnels into the
 * seven-argument one, which calls the parent and may add a referenced-channels string under the
 * SOP reference item's element. Variants that take an SRSOPRefItem copy its class and instance
 * UIDs. Variants that take a template item do not pass it on.
 */
package jaldano;

//<xs:complexType name="waveformItem">
public class SRWaveformItem extends SRCompositeItem {
	
	/**
	 * Item specific members:
	 * <xs:element name="refSOPClassUID" type="SRString" />
	 * <xs:element name="refSOPinstanceUID" type="SRUID" />
	 * : ref: sopRefItem
	 * <xs:element name="referencedWaveformChannels" type="SRString" minOccurs="0" />
	 **/
	public SRString referencedWaveformChannels = null;
	
	public SRWaveformItem(SRRelationshipType relType, 
			SRDateTime obsDateTime, SRCode conceptName, String refSOPClassUID, String refSOPInstanceUID, 
			int[] refWaveformChannels, SRContentTemplateItem conTemplItem, boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, 
				refWaveformChannels, hasContentSeq);
	}
	
	public SRWaveformItem(SRRelationshipType relType, 
			SRDateTime obsDateTime, SRCode conceptName, String refSOPClassUID, String refSOPInstanceUID, 
			int[] refWaveformChannels, boolean hasContentSeq) {
		super(relType, obsDateTime, conceptName, refSOPClassUID, refSOPInstanceUID, 
				SRValueType.VT_WAVEFORM, hasContentSeq);

		// A null or empty array leaves referencedWaveformChannels null and adds nothing. A
		// non-empty array must have an even length: {1,2,3,4} passes, while {1,2,3} throws.
		if (refWaveformChannels != null && refWaveformChannels.length > 0) {
			if (refWaveformChannels.length%2 != 0)
				throw new IllegalArgumentException(
					"Illegal Referenced Waveform Channels for WAVEFORM content item.");
			
			referencedWaveformChannels = new SRString(
					1495, 
					SRCommon.getMultipleValue(refWaveformChannels));
			// This goes under sopRefItem's element, which the parent constructor sets up, not
			// directly under this item's element.
			sopRefItem.xmlTag.appendChild(referencedWaveformChannels.xmlTag);
		}
	}
	
	public SRWaveformItem(SRRelationshipType relType, 
			SRDateTime obsDateTime, SRCode conceptName, SRSOPRefItem sopRefItem, 
			int[] refWaveformChannels, SRContentTemplateItem conTemplItem, boolean hasContentSeq) {
		// sopRefItem must be non-null, since its UIDs are read before delegation.
		this(relType, obsDateTime, conceptName, 
				sopRefItem.getReferencedSOPClassUID(), 
				sopRefItem.getReferencedSOPInstanceUID(), 
				refWaveformChannels,  
				hasContentSeq);
	}
	
	public SRWaveformItem(SRRelationshipType relType, 
			SRDateTime obsDateTime, SRCode conceptName, SRSOPRefItem sopRefItem, 
			int[] refWaveformChannels, boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, 
				sopRefItem.getReferencedSOPClassUID(), 
				sopRefItem.getReferencedSOPInstanceUID(), 
				refWaveformChannels, 
				hasContentSeq);
	}
}
