/*
 * Builds the CD folder in steps. Each slice is written as a BMP and converted by img2dcm with -k
 * attribute overrides, and the report is written as a text dump and converted by dump2dcm.
 * dcmmkdir then indexes the DICOM tree. series and report share the scratch TMP folder, which make
 * empties and removes first. Every tool runs through run, which throws on a non-zero exit.
 */
package com.ge.med.cse.apps.cdviewer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Test helper: makes a DICOM CD folder with dcmtk (img2dcm, dump2dcm, dcmmkdir). Patient DOE^JOHN
 * has a study with a CT series and a PET series of the same slices and a structured report; patient
 * ROE^JANE has a study with an MR series. The images are 8-bit slices of a sphere phantom.
 * <pre>java -cp target/test-classes com.ge.med.cse.apps.cdviewer.CdFolder /tmp/cd</pre>
 */
public class CdFolder {

	/**
	 * SLICES also sets the slice positions, 5 apart, and the PET NumberOfSlices.
	 */
	static final int SLICES = 8;
	static final int SIZE = 64;
	/**
	 * The trailing dot lets suffixes such as "1" or "1.2" be appended directly.
	 */
	private static final String ROOT = "1.2.826.0.1.3680043.10.1087.";

	public static void main(String[] args) throws Exception {
		// With no argument the folder is "cd", relative to the working directory.
		make(new File(args.length > 0 ? args[0] : "cd"));
	}

	/**
	 * Makes the folder (DICOMDIR and DICOM/...) and returns it.
	 */
	public static File make(File cd) throws IOException, InterruptedException {
		File dicom = new File(cd, "DICOM");
		dicom.mkdirs();
		File work = new File(cd, "TMP");
		work.mkdirs();
		// The CT and PET series share the frame UID, while the MR series gets ROOT + "8", a frame
		// of reference of its own.
		String study1 = ROOT + "1", study2 = ROOT + "2", frame = ROOT + "9";
		// Field order used by series and report: name, ID, birth date, sex, study UID, study ID,
		// study description.
		String[] patient1 = { "DOE^JOHN", "PID001", "19600101", "M", study1, "101", "CHEST CT PET" };
		String[] patient2 = { "ROE^JANE", "PID002", "19700202", "F", study2, "201", "HEAD MR" };
		series(new File(dicom, "P1/S1"), work, patient1, "CT", ROOT + "1.1", "1", "CT CHEST", frame, 0);
		// A shade of 64 raises the sphere's pixels by 32 for the PET series.
		series(new File(dicom, "P1/S2"), work, patient1, "PT", ROOT + "1.2", "2", "PET WB", frame, 64);
		report(new File(dicom, "P1/S3"), work, patient1, ROOT + "1.3");
		series(new File(dicom, "P2/S1"), work, patient2, "MR", ROOT + "2.1", "1", "T1 AX", ROOT + "8", 0);
		// The files must go first, because File.delete fails on a directory that is not empty.
		for (File f : work.listFiles()) {
			f.delete();
		}
		work.delete();
		// Runs in cd, so DICOMDIR is written there and indexes the DICOM folder recursively.
		run(cd, "dcmmkdir", "-q", "+r", "+I", "+D", "DICOMDIR", "DICOM");
		return cd;
	}

	private static void series(File dir, File work, String[] pat, String modality, String seriesUid, String number,
			String description, String frameUid, int shade) throws IOException, InterruptedException {
		dir.mkdirs();
		for (int z = 0; z < SLICES; z++) {
			// Each slice overwrites the same BMP; run waits for img2dcm, so the previous slice is
			// converted before the file is reused.
			File bmp = new File(work, "SLICE.bmp");
			ImageIO.write(phantom(z, shade), "bmp", bmp);
			// The SOP class is chosen by modality: CT and MR get their own, and any other, here
			// PT, gets the third.
			String sop = "CT".equals(modality) ? "1.2.840.10008.5.1.4.1.1.2"
					: "MR".equals(modality) ? "1.2.840.10008.5.1.4.1.1.4" : "1.2.840.10008.5.1.4.1.1.128";
			List<String> cmd = new ArrayList<String>(Arrays.asList("img2dcm", "-q", "-i", "BMP"));
			// The instance UID is the series UID plus the 1-based slice number. For example, z = 2
			// gives ".3" at position and slice location 10, matching the 5 mm thickness.
			String[] keys = { "SOPClassUID=" + sop, "SOPInstanceUID=" + seriesUid + "." + (z + 1), "Modality=" + modality,
					"PatientName=" + pat[0], "PatientID=" + pat[1], "PatientBirthDate=" + pat[2], "PatientSex=" + pat[3],
					"StudyInstanceUID=" + pat[4], "StudyID=" + pat[5], "StudyDescription=" + pat[6],
					"StudyDate=20240115", "StudyTime=101500", "SeriesInstanceUID=" + seriesUid,
					"SeriesNumber=" + number, "SeriesDescription=" + description, "InstanceNumber=" + (z + 1),
					"ImageType=ORIGINAL\\PRIMARY\\AXIAL", "FrameOfReferenceUID=" + frameUid,
					"ImagePositionPatient=-160\\-160\\" + (5 * z), "ImageOrientationPatient=1\\0\\0\\0\\1\\0",
					"PixelSpacing=5\\5", "SliceThickness=5", "SliceLocation=" + (5 * z), "WindowCenter=128",
					"WindowWidth=256", "RescaleIntercept=0", "RescaleSlope=1", "Manufacturer=TEST",
					"InstitutionName=TEST HOSPITAL" };
			for (String k : keys) {
				cmd.add("-k");
				cmd.add(k);
			}
			if ("PT".equals(modality)) {
				cmd.addAll(Arrays.asList("-k", "SeriesType=STATIC\\IMAGE", "-k", "Units=BQML", "-k",
						"CorrectedImage=ATTN\\DECY", "-k", "DecayCorrection=START", "-k", "NumberOfSlices=" + SLICES,
						"-k", "FrameReferenceTime=0", "-k", "ActualFrameDuration=180000"));
			}
			cmd.add(bmp.getPath());
			cmd.add(new File(dir, "IM" + (z + 1)).getPath());
			// A null directory makes the tool run in this JVM's working directory.
			run(null, cmd.toArray(new String[0]));
		}
	}

	private static BufferedImage phantom(int z, int shade) {
		BufferedImage img = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_BYTE_GRAY);
		// The centre c is 32 and the radius r is 25.6. dz is the plane's distance from the
		// sphere's centre: z = 0 gives (0 - 4) * 64 / 16 = -16, and z = 4 cuts through the middle.
		double c = SIZE / 2.0, r = SIZE * 0.4, dz = (z - SLICES / 2.0) * SIZE / (2.0 * SLICES);
		for (int y = 0; y < SIZE; y++) {
			for (int x = 0; x < SIZE; x++) {
				double d2 = (x - c) * (x - c) + (y - c) * (y - c) + dz * dz;
				// Inside the sphere the value falls from 100 + shade / 2 + 100 at the centre to
				// 100 + shade / 2 at the edge, for example 232 for PET at the centre; outside it
				// is 10.
				int v = d2 < r * r ? 100 + shade / 2 + (int) (100 * (1 - Math.sqrt(d2) / r)) : 10;
				img.getRaster().setSample(x, y, 0, Math.min(255, v));
			}
		}
		return img;
	}

	private static void report(File dir, File work, String[] pat, String seriesUid) throws IOException,
			InterruptedException {
		dir.mkdirs();
		// The report is written as a text dump with nested sequences of undefined length, each
		// closed by explicit item and sequence delimiters.
		File dump = new File(work, "SR.txt");
		Writer w = new FileWriter(dump);
		w.write("(0008,0016) UI =BasicTextSRStorage\n(0008,0018) UI [" + seriesUid + ".1]\n"
				+ "(0008,0020) DA [20240115]\n(0008,0023) DA [20240115]\n(0008,0030) TM [101500]\n(0008,0033) TM [110000]\n"
				+ "(0008,0050) SH []\n(0008,0060) CS [SR]\n(0008,0070) LO [TEST]\n(0008,0090) PN []\n"
				+ "(0010,0010) PN [" + pat[0] + "]\n(0010,0020) LO [" + pat[1] + "]\n(0010,0030) DA [" + pat[2]
				+ "]\n(0010,0040) CS [" + pat[3] + "]\n(0020,000d) UI [" + pat[4] + "]\n(0020,000e) UI [" + seriesUid
				+ "]\n(0020,0010) SH [" + pat[5] + "]\n(0020,0011) IS [3]\n(0020,0013) IS [1]\n"
				+ "(0040,a040) CS [CONTAINER]\n" + concept("11528-7", "LN", "Radiology Report")
				+ "(0040,a050) CS [SEPARATE]\n(0040,a491) CS [COMPLETE]\n(0040,a493) CS [UNVERIFIED]\n"
				+ "(0040,a730) SQ (Sequence with undefined length)\n(fffe,e000) na (Item with undefined length)\n"
				+ "(0040,a010) CS [CONTAINS]\n(0040,a040) CS [TEXT]\n" + concept("121071", "DCM", "Finding")
				+ "(0040,a160) UT [Round lesion in the right lung, 12 mm.]\n(fffe,e00d) na (ItemDelimitationItem)\n"
				+ "(fffe,e0dd) na (SequenceDelimitationItem)\n");
		w.close();
		run(null, "dump2dcm", "-q", "+te", dump.getPath(), new File(dir, "SR1").getPath());
	}

	/**
	 * Returns a one-item concept name sequence holding the code value, coding scheme and meaning.
	 */
	private static String concept(String code, String scheme, String meaning) {
		return "(0040,a043) SQ (Sequence with undefined length)\n(fffe,e000) na (Item with undefined length)\n"
				+ "(0008,0100) SH [" + code + "]\n(0008,0102) SH [" + scheme + "]\n(0008,0104) LO [" + meaning + "]\n"
				+ "(fffe,e00d) na (ItemDelimitationItem)\n(fffe,e0dd) na (SequenceDelimitationItem)\n";
	}

	private static void run(File dir, String... cmd) throws IOException, InterruptedException {
		// inheritIO shows the tool's output on this console. The call blocks until the tool exits,
		// and a non-zero exit becomes an IOException naming the command.
		Process p = new ProcessBuilder(cmd).directory(dir).inheritIO().start();
		if (p.waitFor() != 0) {
			throw new IOException("failed: " + String.join(" ", cmd));
		}
	}
}
