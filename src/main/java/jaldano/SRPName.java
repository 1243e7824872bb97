package jaldano;

/**
SRPName class represents PersonName DOM tag (VR - PN).
<p/>

<br/>Description - Defines the name of a person in a standardized textual description, with up to five components
separated by the "^" delimiter. The Values of the
components are: <br/>
<blockquote>
	<ul>
		<li>Family Name Complex</li>
		<li>Given Name Complex</li>
		<li>Middle Name</li>
		<li>Name Prefix</li>
		<li>Name Suffix</li>
	</ul>
</blockquote>

@see SRString
 */
@SuppressWarnings("unchecked")
public class SRPName extends SRString {

	/**
	Creates a DICOM element with VR = PersonName.
	@param tagID element tag id
	 */
	public SRPName(int tagID) {
		super(tagID);
	}

	/**
	Creates a DICOM element with PersonName.
	@param tagID element tag id
	@param familyName - Family name
	@param givenName - Given name
	@param middleName
	@param prefix
	@param suffix
	 */
	public SRPName(int tagID,
				   String familyName,
				   String givenName,
				   String middleName,
				   String prefix,
				   String suffix) {
		super(tagID);
		this.setValue(familyName, givenName, middleName, prefix, suffix);
	}

	/** Sets the value represented by this element. */
	public void setValue(String str) {
		super.setValue(str);
	}

	/**
	Sets Person Name value.
	@param familyName - Family name
	@param givenName - Given name
	@param middleName
	@param prefix
	@param suffix
	 */
	public void setValue(String familyName,
						 String givenName,
						 String middleName,
						 String prefix,
						 String suffix) {
		// Does nothing when the element has no text node.
		if (strValue != null) {
			// Components are joined in a fixed order with '^'. For example, "Doe", "John", "", "",
			// "" becomes "Doe^John^^^".
			strValue.setNodeValue(familyName + "^" + givenName + "^" + middleName + "^" + prefix + "^" + suffix);
		}
	}

}
