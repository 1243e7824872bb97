/*
 * Adds the directory records for one DICOM composite file to an in-memory DICOMDIR buffer.
 * updateDicomdir, the only public mutator, reads key tags from the file and builds an ID for each
 * level: patient, study, series and composite. If the composite's ID is not recorded yet, the
 * writer finds the deepest existing parent. writeNewDirectoryRecord then appends one record per
 * level from just below that parent down to the composite, calling itself for each level.
 * updateDirectoryEntity patches the previous record's sibling or child offset in the buffer to
 * point at each new record. The buffer position, a first-write flag and static root offsets carry
 * state between these steps.
 */
package com.ge.med.terra.tap.dm.dicomdir;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.dicom.DicomCharSet;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;

public class DicomdirCompositeWriter {

	private static final char MULTI_DELIM_CHAR = '\\';
	private static final String[] PARENT_TYPES = { "PATIENT", "STUDY", "SERIES" };
	private static final String TOP_LEVEL_DIR = "DICOM";

	/**
	 * Tag numbers are decimal, so 5120 is 0x1400, 5136 is 0x1410 and 5152 is 0x1420. Both offsets
	 * start as 0, and updateDirectoryEntity overwrites them in the buffer once a sibling or child
	 * is appended.
	 */
	private static final DicomdirTagValue NEW_OFFSET_OF_SIBLING = new DicomdirTagValue(4, 5120, "UL", (long) 0);
	private static final DicomdirTagValue NEW_RECORD_INUSE_FLAG = new DicomdirTagValue(4, 5136, "US", 65535);
	private static final DicomdirTagValue NEW_OFFSET_OF_CHILD = new DicomdirTagValue(4, 5152, "UL", (long) 0);

	private static dicomParser parser = new dicomParser();
	private final tagValue patientNameTag = new tagValue(16, 16); // P Name
	private final tagValue patientIDTag = new tagValue(16, 32); // P ID
	private final tagValue dobTag = new tagValue(16, 48); // P DOB
	private final tagValue studyIDTag = new tagValue(32, 13); // Study UID
	private final tagValue seriesIDTag = new tagValue(32, 14); // Series UID
	private final tagValue compIDTag = new tagValue(8, 24); // Image ID
	/**
	 * Each set goes to DirectoryRecord.makeDirectoryRecordID. The tag objects are the ones
	 * fillKeyTags fills, so the IDs reflect the file parsed last.
	 */
	private final Set<tagValue> patientTagsForID = new TreeSet<tagValue>() { // Patient tags for ID
		{
			add(patientIDTag);
			add(patientNameTag);
			add(dobTag);
		}
	};
	private final Set<tagValue> studyTagsForID = new TreeSet<tagValue>() { // Study tags for ID
		{
			add(studyIDTag);
		}
	};
	private final Set<tagValue> seriesTagsForID = new TreeSet<tagValue>() { // Series tags for ID
		{
			add(seriesIDTag);
		}
	};
	private final Set<tagValue> imageTagsForID = new TreeSet<tagValue>() { // Image tags for ID
		{
			add(compIDTag);
		}
	};
	private final tagValue sopTag = new tagValue(8, 22); // SOP
	private final tagValue txUID = new tagValue(2, 16); // Transfer Syntax UID

	/**
	 * IDs for levels 0 to 3. They are used both to look up existing records and as the id of each
	 * new record.
	 */
	private final String[] levelID = new String[Dicomdir.LEVEL_NAMES.length];

	/**
	 * Set when an update finds the composite already recorded; nothing in this class sets it back
	 * to false.
	 */
	private boolean alreadyExists = false;
	private String drPath; // file path directory record (e.g. /dicom/ImagesDirectory/keyimggrp.dcm)
	private String compType; // Composite type (e.g. KEY_OB_DOC)
	private String compLevel; // Composite level (e.g. INSTANCE)
	private int compLevelIndex; // Composite level index (e.g. 3)
	private String compID; // Composite ID

	private String refFileIDPath; // last inserted directory record fileID
									// path

	private int mbPos;
	/**
	 * Lets setStreamPosition step back over a trailing sequence delimitation only on the first
	 * record of an update. mbPos holds where the next record starts.
	 */
	private boolean newWrite = true;
	/**
	 * Static, so these root offsets are shared across writer instances. The last patient offset is
	 * reset at the start of each update.
	 */
	private static int offsetRootFirstDR = 0;
	/**
	 * Offset of the patient record written in the current update. 0 means none was written, and
	 * the DICOMDIR's last-patient offset is then left alone.
	 */
	private static int offsetRootLastDR = 0;

	private Dicomdir dicomdir;
	private final boolean littleEndian;
	private final boolean explicitVR;
	private DicomCharSet[] dicomCharsets = DicomCharSet.getDefaultCharSet();

	private enum WriteMode {
		NEW, SIBLING, CHILD
	}

	/**
	 * @param dicomdir
	 *            The dicomdir
	 */
	public DicomdirCompositeWriter(Dicomdir dicomdir) {
		this.dicomdir = dicomdir;
		this.littleEndian = dicomdir.isLittleEndian();
		this.explicitVR = dicomdir.isExplicitVR();
		this.mbPos = dicomdir.getBufferPosition();
	}

	/**
	 * @param file
	 *            The DICOM composite (Key Image Object)
	 * @throws IOException
	 */
	public void updateDicomdir(File file) throws IOException {
		this.newWrite = true;
		offsetRootLastDR = 0;
		this.drPath = file.getAbsolutePath();

		fillKeyTags(this.drPath);

		// Determine the directory record type
		this.compType = DirectoryRecordType.getDirectoryRecordTypeName((String) this.sopTag.value);
		// The SOP value read from the file picks the record type, which gives the composite's
		// level name and index. The index is where the write chain stops.
		this.compLevel = DirectoryRecordType.getLevel(this.compType);
		this.compLevelIndex = DirectoryRecordType.getLevelIndex(this.compType);

		this.levelID[0] = DirectoryRecord.makeDirectoryRecordID(PARENT_TYPES[0], this.patientTagsForID);
		this.levelID[1] = DirectoryRecord.makeDirectoryRecordID(PARENT_TYPES[1], this.studyTagsForID);
		this.levelID[2] = DirectoryRecord.makeDirectoryRecordID(PARENT_TYPES[2], this.seriesTagsForID);
		this.levelID[3] = DirectoryRecord.makeDirectoryRecordID(this.compType, this.imageTagsForID);
		this.compID = this.levelID[3];

		// An empty DICOMDIR gets a whole chain from the patient level down in NEW mode. Otherwise
		// the composite ID is looked up first so no duplicate is written.
		if (this.dicomdir.getNumberOfPatients() == 0) {
			writeNewDirectoryRecord(0, null, WriteMode.NEW);
			Tap.log.log(Level.INFO, "Succesfully wrote Directory Record in DICOMDIR for [" + this.drPath + "]");
		} else {
			boolean exists = checkDirectoryRecordAlreadyExists();
			if (exists) {
				Tap.log.log(Level.INFO, "Directory Record already exists in DICOMDIR for [" + this.drPath + "]");
			} else {
				addDirectoryRecord();
				Tap.log.log(Level.INFO, "Succesfully wrote Directory Record in DICOMDIR for [" + this.drPath + "]");
			}
		}
		this.dicomdir.setActualFileLength(this.dicomdir.getBufferPosition());
	}

	/**
	 * Fill in key tags
	 * 
	 * @param filePath
	 *            instance path of new record on media
	 * @throws IOException
	 * @see tagValue
	 */
	private void fillKeyTags(String filePath) throws IOException {

		tagValue[] tags = new tagValue[] { patientIDTag, patientNameTag, dobTag, studyIDTag, seriesIDTag, compIDTag, sopTag, txUID };
		Arrays.sort(tags); // need to be already sorted when passed to
							// parser.fill()

		parser.setFile(filePath);
		parser.fill(tags);

		this.dicomCharsets = parser.getDicomCharsets();
		parser.clearFile();

		if (null == this.txUID.value) { // if Transfer Syntax UID value is
										// missing, default to
			this.txUID.value = "1.2.840.10008.1.2.1"; // Explicit VR Little
														// Endian
			Tap.log.log(Level.SEVERE, "[" + filePath + "] Missing Transfer Syntax UID " + tagValue.atToString(this.txUID.group, this.txUID.element)
					+ ". Defaulting to " + this.txUID.value);
		}
	}

	private boolean checkDirectoryRecordAlreadyExists() {
		DirectoryRecord dr = this.dicomdir.getDirectoryRecordFromMap(this.compLevelIndex, this.compID);
		if (null != dr) {
			this.alreadyExists = true;
			this.refFileIDPath = dr.getRefFileIDPath();
			return true;
		}
		return false;
	}

	public boolean isAlreadyExists() {
		return this.alreadyExists;
	}

	/**
	 * Checks parent levels from the deepest up: for a composite at index 3, that is series, then
	 * study, then patient. At the first ID found in the map, the chain starts one level lower,
	 * after that parent's last child. If none is found, a new patient follows the last patient.
	 */
	private void addDirectoryRecord() throws IOException {

		int numParentLevels = DirectoryEntityLevel.getParentLevels(this.compLevel).size();

		for (int level = numParentLevels - 1; level > -1; level--) {
			DirectoryRecord dr = this.dicomdir.getDirectoryRecordFromMap(level, this.levelID[level]);
			if (dr != null) {
				DirectoryRecord lastChildDR = getLastChildDirectoryRecord(dr);
				writeNewDirectoryRecord(level + 1, lastChildDR, WriteMode.SIBLING);
				return;
			}
		}

		// If we get here, then there is no parent, so we add another patient
		// record
		DirectoryRecord lastPatientDR = getLastPatientDR();
		writeNewDirectoryRecord(0, lastPatientDR, WriteMode.SIBLING);
	}

	/**
	 * Example: with a study found at level 1 and composite index 3, this writes a SIBLING series
	 * at level 2, then a CHILD composite at level 3. A SIBLING record takes the previous record's
	 * index plus one and its parent. CHILD and NEW records start at index 1.
	 */
	private void writeNewDirectoryRecord(int level, DirectoryRecord dr, WriteMode mode) throws IOException {
		int i = level;
		ByteBuffer mbStream = this.dicomdir.getBuffer();
		long offset = setStreamPosition(mbStream);
		DirectoryRecord newDR = new DirectoryRecord(offset, mbStream, this.dicomdir.getMountFilePath());
		if (mode == WriteMode.SIBLING) {
			newDR.index = dr.index + 1;
			newDR.parentDR = dr.parentDR;
		} else if (mode == WriteMode.CHILD) {
			newDR.index = 1;
			newDR.parentDR = dr;
		} else if (mode == WriteMode.NEW) {
			newDR.index = 1;
			offsetRootFirstDR = (int) newDR.myOffset;
			this.dicomdir.reWriteFirstPatientDROffset(offsetRootFirstDR);
		}
		final String drType;
		if (i != this.compLevelIndex) {
			drType = PARENT_TYPES[i];
		} else {
			drType = this.compType;
		}
		newDR.type = drType;
		newDR.level = DirectoryRecordType.getLevel(drType);

		// Get the tags for the directory record type
		Set<tagValue> tagsToWrite = this.dicomdir.getDirectoryEntityLevels()[i].getDirectoryRecordType(newDR.type).getValues(this.drPath);

		DicomdirTagValue.writeItemBegin(mbStream);
		int start = mbStream.position();
		NEW_OFFSET_OF_SIBLING.write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
		NEW_RECORD_INUSE_FLAG.write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
		NEW_OFFSET_OF_CHILD.write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
		new DicomdirTagValue(4, 5168, "CS", drType, this.dicomCharsets).write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);

		// Only the composite record carries the reference fields: the file ID built from its place
		// in the tree, the SOP value, the composite ID and the transfer syntax.
		if (i == this.compLevelIndex) {
			String refFileID = createReferencedFileID(newDR);
			Tap.log.log(Level.INFO, "Directory Record Referenced File ID [" + refFileID + "]");
			new DicomdirTagValue(4, 5376, "CS", refFileID, this.dicomCharsets).write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
			new DicomdirTagValue(4, 5392, "UI", (String) this.sopTag.value, this.dicomCharsets).write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
			new DicomdirTagValue(4, 5393, "UI", this.compID, this.dicomCharsets).write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
			new DicomdirTagValue(4, 5394, "UI", (String) this.txUID.value, this.dicomCharsets).write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
		}

		DicomdirTagValue[] tags = tagsToWrite.toArray(new DicomdirTagValue[0]);
		for (DicomdirTagValue tag : tags) {
			tag.write(mbStream, this.explicitVR, this.littleEndian, this.dicomCharsets);
		}

		int end = mbStream.position();
		DicomdirTagValue.writeItemEnd(mbStream);

		// The sequence end makes the composite record the last thing in the buffer. The next
		// update's setStreamPosition finds it 8 bytes before mbPos and writes over it.
		if (i == this.compLevelIndex) {
			DicomdirTagValue.writeSeqEnd(mbStream);
		}

		// Now get the full new tag list, including offsets
		newDR.tvs = readDirectoryRecordTags(start, end, mbStream, this.dicomCharsets);
		newDR.id = this.levelID[i];

		if (i == 0) {
			offsetRootLastDR = (int) newDR.myOffset;
		}

		updateDirectoryEntity(i, dr, newDR, mode, mbStream);
		this.refFileIDPath = newDR.getRefFileIDPath();
		i++;
		// Once the composite level is written, mbPos sits after the sequence end. The last-patient
		// offset is rewritten only if this update wrote a patient record.
		if (i > this.compLevelIndex) {
			this.mbPos = mbStream.position();
			if (offsetRootLastDR != 0) {
				this.dicomdir.reWriteLastPatientDROffset(offsetRootLastDR);
			}
			return;
		}

		this.mbPos = mbStream.position();
		writeNewDirectoryRecord(i, newDR, WriteMode.CHILD);
	}

	/**
	 * Builds "DICOM\" plus one component per ancestor, outermost first, then the record's own
	 * component. Example: say the levels are named PATIENT, STUDY and SERIES with indexes 2, 1 and
	 * 3, and the record is IMAGE with index 4. The builder starts as "DICOM\IMA4"; inserting
	 * "SE3\", then "ST1\", then "PA2\" at offset 6 gives "DICOM\PA2\ST1\SE3\IMA4". The type
	 * without spaces needs at least 3 characters and each level name at least 2, or substring
	 * throws.
	 */
	private static String createReferencedFileID(DirectoryRecord dr) {
		StringBuilder fileID = new StringBuilder(TOP_LEVEL_DIR);
		fileID.append('\\');
		int offset = fileID.length();
		fileID.append(createFileIDComponent(dr.type.replace(" ", "").substring(0, 3), dr.index));

		DirectoryRecord parentDR = dr.parentDR;
		while (null != parentDR) {
			fileID.insert(offset, createFileIDComponent(parentDR.level.substring(0, 2), parentDR.index).append('\\'));
			parentDR = parentDR.parentDR;
		}
		return fileID.toString();
	}

	/**
	 * A component over 8 characters, such as "SER123456" with 9, is only logged and is still
	 * returned whole.
	 */
	private static StringBuilder createFileIDComponent(String prefix, int index) {
		final int maxlength = 8;
		StringBuilder fileIDComponent = new StringBuilder(prefix);
		fileIDComponent.append(index);

		if (fileIDComponent.length() > maxlength) {
			Tap.log.log(Level.WARNING, "Only " + maxlength + " characters are allowed for each File ID Component: \"" + fileIDComponent + "\"");
		}
		return fileIDComponent;
	}

	public String getRefFileIDPath() {
		return this.refFileIDPath;
	}

	// TODO figure out if we need to worry about sequences
	private static Set<tagValue> readDirectoryRecordTags(int start, int end, ByteBuffer mbStream, DicomCharSet[] dicomCharsets) {
		Set<tagValue> tags = new TreeSet<tagValue>();
		int currPos = mbStream.position();
		mbStream.position(start);
		int group = mbStream.getShort() & 0xFFFF;
		int element = mbStream.getShort() & 0xFFFF;
		while (mbStream.position() < end) {
			tags.add(new DicomdirTagValue(group, element, mbStream, dicomCharsets));
			group = mbStream.getShort() & 0xFFFF;
			element = mbStream.getShort() & 0xFFFF;
		}
		mbStream.getInt(); // length of the item delimitation tag
		mbStream.position(currPos);
		return tags;
	}

	/**
	 * Stores the new offset on the previous record and overwrites the matching field in the
	 * buffer: the sibling field for SIBLING, the child field for CHILD. NEW has no previous
	 * record, so the new one is only registered.
	 */
	private void updateDirectoryEntity(int level, DirectoryRecord dr, DirectoryRecord newDR, WriteMode mode, ByteBuffer mbStream) {
		long offPos = 0;
		newDR.nextSibling = 0; // Set this in case is just passed newly created
								// record
		if (mode == WriteMode.NEW) {
			this.dicomdir.insertDirectoryRecord(level, newDR);
			return;
		} else if (mode == WriteMode.SIBLING) {
			dr.nextSibling = newDR.myOffset;
			for (tagValue t : dr.tvs) {
				if ((t.group == 4) && (t.element == 5120)) {
					offPos = t.fileOffset;
					break;
				}
			}
		} else if (mode == WriteMode.CHILD) {
			dr.firstChild = newDR.myOffset;
			for (tagValue t : dr.tvs) {
				if ((t.group == 4) && (t.element == 5152)) {
					offPos = t.fileOffset;
					break;
				}
			}
		}
		int currPos = mbStream.position();
		// The 4-byte offset is written 8 bytes past the offset recorded for that element.
		mbStream.position((int) offPos + 8);
		// Write the offset of the new directory record
		mbStream.putInt((int) newDR.myOffset);
		// Reset to the original position
		mbStream.position(currPos);

		this.dicomdir.insertDirectoryRecord(level, newDR);
	}

	/**
	 * Example: with mbPos 1000, the tag at 992 is read. If it is the sequence delimitation
	 * (FFFE,E0DD), the position goes back to 992 so the next record overwrites it; otherwise it
	 * moves to 1000. Later calls in the same update keep the current position.
	 */
	private int setStreamPosition(ByteBuffer mbStream) {
		if (this.newWrite) {
			mbStream.position(this.mbPos - 8);
			int g = mbStream.getShort() & 0xFFFF;
			int e = mbStream.getShort() & 0xFFFF;
			if (g == 0xFFFE && e == 0xE0DD) {
				// overwrite the sequence delimitation item
				mbStream.position(mbStream.position() - 4);
			} else
				mbStream.position(mbStream.position() + 4);
			this.newWrite = false;
		}
		return mbStream.position();
	}

	/**
	 * Returns the first child with no next sibling, matching parents by ID regardless of case.
	 * Returns null if the parent has no children in the map.
	 */
	private DirectoryRecord getLastChildDirectoryRecord(DirectoryRecord parent) {
		int parentLevel = DirectoryEntityLevel.getIndex(parent.level);
		int childLevel = parentLevel + 1;
		@SuppressWarnings("unchecked")
		Map<String, DirectoryRecord> map = (Map<String, DirectoryRecord>) this.dicomdir.getDirectoryEntities().get(childLevel);
		Set<String> keys = map.keySet();
		List<DirectoryRecord> listChild = new ArrayList<DirectoryRecord>();
		for (String key : keys) {
			if (map.get(key).parentDR.id.equalsIgnoreCase(parent.id)) {
				listChild.add(map.get(key));
			}
		}

		for (DirectoryRecord drChild : listChild) {
			if (drChild.nextSibling == 0L)
				return drChild;
		}
		return null;
	}

	/**
	 * Returns the first patient in map order whose next-sibling offset is 0, or null if there is
	 * none.
	 */
	private DirectoryRecord getLastPatientDR() {
		int patientLevel = 0;
		@SuppressWarnings("unchecked")
		Map<String, DirectoryRecord> map = (Map<String, DirectoryRecord>) this.dicomdir.getDirectoryEntities().get(patientLevel);
		Set<String> keys = map.keySet();
		for (String key : keys) {
			DirectoryRecord dr = map.get(key);
			if (0L == dr.nextSibling) {
				return dr;
			}
		}
		return null;
	}
}
