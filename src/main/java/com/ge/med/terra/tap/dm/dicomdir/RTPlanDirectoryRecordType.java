package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.util.dicom.tagValue;

import java.util.Set;
import java.util.TreeSet;

/**
 * Class used to represent a RT PLAN type directory record.
 */
public class RTPlanDirectoryRecordType extends DirectoryRecordType {

	private final static DicomdirTagValue charSetTag = new DicomdirTagValue(
			0x0008, 0x0005, 1, true); // Not Required
	private final static DicomdirTagValue instanceNumberTag = new DicomdirTagValue(
			0x0020, 0x0013, 1, false); // String
	private final static DicomdirTagValue planLabelTag = new DicomdirTagValue(
			0x300A, 0x0002, 1, false); // String -RP_PLAN_LABEL
	/**
	 * The plan date and time are type 2, so a missing value leaves them null rather than giving
	 * them a placeholder.
	 */
	private final static DicomdirTagValue planDateTag = new DicomdirTagValue(
			0x300A, 0x0006, 2, false); // String -RP_PLAN_DATE
	private final static DicomdirTagValue planTimeTag = new DicomdirTagValue(
			0x300A, 0x0007, 2, false); // String -

	/**
	 * Starts at 9998, so the first default is "9999". The counter is separate from the ones in the
	 * other record classes with the same name.
	 */
	private static int dummyInstNumber = 9998;

	/**
	 * Class Constructor
	 */
	public RTPlanDirectoryRecordType() {
		super("RT PLAN");
	}

	/**
	 * Abstract interface function used to initialize the list of required tag
	 * values for this type of directory record.
	 */
	protected Set<tagValue> createDefaultTagList() {

		Set<tagValue> tagSet = new TreeSet<tagValue>();

		tagSet.add(charSetTag);
		tagSet.add(instanceNumberTag);
		tagSet.add(planLabelTag);
		tagSet.add(planDateTag);
		tagSet.add(planTimeTag);
		return tagSet;
	}

	/**
	 * Abstract interface function used to set default values for type 2 or
	 * required tag values that are missing.
	 */
	protected Object getDefaultValue(DicomdirTagValue atv) {

		if (atv.getType() == 2) {
			return null;

			// Type 2 tags are not set to a dummy value.

		} else if (atv.compareTo(instanceNumberTag) == 0) {
			return Integer.toString(++dummyInstNumber);

		} else if (atv.compareTo(planLabelTag) == 0) {
			// Placeholder text for a missing plan label.
			return "UNDEFINED";
		} else {
			// The character set tag is the only type 1 tag without a default, so it ends up here.
			throw new IllegalArgumentException(
					"Unable to provide default value for " + atv);
		}
	}
}
