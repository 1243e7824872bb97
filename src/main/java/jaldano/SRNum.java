package jaldano;

/**
SRNum class represents a number.
<p/>

@see SRString
 */
@SuppressWarnings("unchecked")
public class SRNum extends SRString {

	/**
	Creates a DICOM element with VR = Number.
	@param tagID element tag id
	 */
	public SRNum(int tagID) {
		super(tagID);
	}

	/**
	Creates a DICOM element with VR = Number.
	@param tagID element tag id
	@param decimalValue a decimal number value widely used in SR as DICOM decimal string VR type
	 */
	public SRNum(int tagID, String decimalValue) {
		// Throws NumberFormatException for non-numeric text.
		this(tagID, new Double(decimalValue));
	}

	/**
	Creates a DICOM element with VR = Number.
	@param tagID element tag id
	@param number a number
	 */
	public SRNum(int tagID, Number number) {
		// A null number gives an empty value.
		super(tagID, (number == null) ? "" : number.toString());
	}

	/**
	Sets SRNum value.
	@param decimalValue a decimal number value widely used in SR as DICOM decimal string VR type
	 */
	public void setValue(String decimalValue) {
		// Null or empty input leaves the current value untouched. Non-numeric input throws
		// NumberFormatException.
		if (decimalValue != null && !decimalValue.equalsIgnoreCase("")) {
			setValue(new Double(decimalValue));
		}
	}

	/**
	Sets SRNum value fro a number.
	@param number a non-null number
	 */
	public void setValue(Number number) {
		// Throws NullPointerException if number is null.
		super.setValue(number.toString());
	}
}
