package jaldano;

/**
SRNumItem class represents NUM SR item (VT - NUM). Its concept name gives the definition of context of the measurement.
<br/>
Measured Value Sequence is a sequence of items that supports
recording of measured numeric value outputs of image analysis algorithms.

@see SRContentItem
 */
@SuppressWarnings("unchecked")
public class SRNumItem extends SRContentItem {

	/** MeasurementUnitsCodeSeq element. */
	@SuppressWarnings("unused")
	SRCodeSeq measurementUnitCodeSeq = null;

	/** Unit code. */
	public SRCode unitCode = null;

	/** Numeric DOM value. */
	public SRNum numericValue = null;

	/**
	Creates NUM Content Item.
	@param relType is a relationship type
	@param obsDateTime is an optional observation date and time
	@param conceptName concept name code
	@param unit - unit code for this item
	@param numValue - numeric value for this item
	@param conTemplItem is a content template item.
	@param hasContentSeq if perimits additional items
	 */
	public SRNumItem(SRRelationshipType relType,
					 SRDateTime obsDateTime,
					 SRCode conceptName,
					 SRCode unit,
					 Double numValue,
					 SRContentTemplateItem conTemplItem,
					 boolean hasContentSeq) {
		this(relType, obsDateTime, conceptName, unit, numValue, hasContentSeq);
	}

	/**
	Creates NUM Content Item.
	@param relType is a relationship type
	@param obsDateTime is an optional observation date and time
	@param conceptName concept name code
	@param unit - unit code for this item
	@param numValue - numeric value for this item
	@param hasContentSeq if perimits additional items
	 */
	public SRNumItem(SRRelationshipType relType,
					 SRDateTime obsDateTime,
					 SRCode conceptName,
					 SRCode unit,
					 Number numValue,
					 boolean hasContentSeq) {
		// check parameters
		checkParams(conceptName, unit, numValue);

		// create NUM content item
		createContentItem(relType, obsDateTime, SRValueType.VT_NUM, conceptName);

		// create measured value sequence
		SRSeq measuredValSeq = new SRSeq(1440, 1);
		// The measured value sequence is always present, even when empty.
		xmlTag.appendChild(measuredValSeq.xmlTag);

		// measured value item
		if (unit != null && numValue != null) {
			SRNode item = new SRNode(1186);
			measuredValSeq.appendChild(item);

			// MeasurementUnitsCodeSequence
			unitCode = unit;
			measurementUnitCodeSeq = new SRCodeSeq(1321, 1);
			item.xmlTag.appendChild(measurementUnitCodeSeq.xmlTag);
			measurementUnitCodeSeq.appendChild(unitCode);

			// NumericValue
			numericValue = new SRNum(1329, numValue);
			item.xmlTag.appendChild(numericValue.xmlTag);
		}

		// optional (0, 1) elements
		createOptional(hasContentSeq);
	}

	/** Checks Number Item parameters. */
	private void checkParams(SRCode conceptName, SRCode unit, Number numValue) {
		if (conceptName == null) {
			throw new IllegalArgumentException("Illegal Concept Name for NUM content item: " + conceptName);
		}
		// The unit and the value must be both present or both absent.
		if ((unit == null && numValue != null) || (unit != null && numValue == null)) {
			throw new IllegalArgumentException("Illegal Measurement Unit: '" + unit + "' and Numeric Value: " + numValue + " for NUM content item.");
		}
	}

}
