/*
 * Builds a verifying-observer item whose children are a name, an organization, a date-time and an
 * identification code sequence. Each child's XML element is appended under this item's element in
 * that order. The date-time is set to the current time, and the four-argument constructor
 * overwrites it afterwards. The identification code is added to the sequence only when one is
 * supplied.
 */
package jaldano;

//<xs:complexType name="verifyingObsItem">
public class SRVerifyingObsItem extends SRItem {

	/*  
	 * <xs:group ref="codeRqdGroup" />   
	 * = <!ELEMENT verifyingObsIdentification (verifyingObsIdThis, verifyingObsIdCodeSeq) > 
	 **/
	public SRCode verifyingObsIdentification = null;
	
	public SRPName verifyingObsName = null;
	public SRString verifyingOrg = null;
	public SRDateTime verifyingDateTime = null;
	
	// CodeInContentModule
	SRCodeSeq verifyingObsIdCodeSeq = null; 
	
	public SRVerifyingObsItem(String vObsName, String vOrg, SRCode vObsIdentification) {
		// A null name or organization throws before any child is appended, so the message then
		// ends in "null".
		if (vObsName == null) 
			throw new IllegalArgumentException("Illegal Verifying Observer Name: " + vObsName);
		if (vOrg == null) 
			throw new IllegalArgumentException("Illegal Verifying Organization: " + vOrg);

		verifyingObsName = new SRPName(1432);
		verifyingObsName.setValue(vObsName);
		xmlTag.appendChild(verifyingObsName.xmlTag);

		verifyingOrg = new SRString(1426);
		verifyingOrg.setValue(vOrg);
		xmlTag.appendChild(verifyingOrg.xmlTag);

		verifyingDateTime = new SRDateTime(1427);
		verifyingDateTime.setCurrent();
		xmlTag.appendChild(verifyingDateTime.xmlTag);

		verifyingObsIdCodeSeq = new SRCodeSeq(1433, 1);
		xmlTag.appendChild(verifyingObsIdCodeSeq.xmlTag);
		
		// The code sequence was appended above even without an identification, so in that case it
		// stays empty.
		if (vObsIdentification != null) {
			verifyingObsIdentification = vObsIdentification;
			verifyingObsIdCodeSeq.appendChild(verifyingObsIdentification);
		}
	}
	
	public SRVerifyingObsItem(String vObsName, String vOrg, String dateTime, SRCode verifObsIdentification) {
		this(vObsName, vOrg, verifObsIdentification);
		// This runs after the delegated constructor has set the current time, so the given string
		// replaces it.
		verifyingDateTime.setValue(dateTime);
	}
}
