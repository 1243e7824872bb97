/*
 * Finds, loads and parses volume viewer batch protocols, which are text files of "Key value" lines
 * kept under one or more configured directories. getVolumeViewerProtocolPath splits the configured
 * path, findFilesUnderDirectory walks each directory recursively into one shared list, and both
 * finders sort that list newest first. getBatchProtocols and getBatchProtocol open the files found
 * and pass each stream to the parsing constructor, which fills public fields that otherwise keep
 * their declared defaults. getT3DRenderStyle combines renderMode with a configured quality level
 * into a style name.
 */
package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

// Volume Viewer Batch Protocol
public class VVBatchProtocol {

	/**
	 * Read from the system properties once, at class load; "." (the working directory) when unset,
	 * and used only as the fallback for protocolPath.
	 */
	public static final String VVBatchProtcolDir = System.getProperty("VVBatchProtcolDir",".");

	public static final String VOLUME_VIEWER_PROTOCOL_PATH_PROPERTY = "vav.vvProtocolPath";

	/**
	 * Read once at class load, so later property changes are not seen; it may hold several
	 * directories joined by File.pathSeparator.
	 */
	protected static String protocolPath = CvPropertiesManager.getProperty(VOLUME_VIEWER_PROTOCOL_PATH_PROPERTY, VVBatchProtcolDir);

	public static final String BATCH_PROTOCOL_EXTENTION_PROPERTY = "vav.vvBatchProtocolExtention";

	/**
	 * Matched as a case-sensitive name suffix by the filter in getBatchProtocolFiles, so ".flm"
	 * does not match "A.FLM".
	 */
	protected static String batchProtocolExtention = CvPropertiesManager.getProperty(BATCH_PROTOCOL_EXTENTION_PROPERTY, ".flm");

	public static final String MODALITY_CT = "ct";

	public static final String VIEW_NAME_AXIAL = "Axial";

	public static final String VIEW_NAME_SAGITTAL = "Sagittal";

	public static final String VIEW_NAME_CORONAL = "Coronal";

	public static final String MODEL_OBLIQUE = "Oblique";

	public static final String MODEL_FAN = "fan";

	public static final String MODEL_3D_ROTATION = "Rotation";

	/**
	 * Re-read on every call rather than cached; a non-numeric property value throws
	 * NumberFormatException.
	 */
	public static final int defaultRenderingQuality() {
		return Integer.parseInt(CvPropertiesManager.getProperty("vav.defaultRenderingQuality", "1"));
	}

	public static final String RENDER_STYLE_AVERAGE = "average";

	public static final String RENDER_STYLE_MIP = "max_voxel";

	public static final String RENDER_STYLE_MINIP = "min_voxel";

	public static final String ROTATE_DIRECTION_LEFT = "left";

	public static final String ROTATE_DIRECTION_RIGHT = "right";

	public static final String ROTATE_DIRECTION_UP = "up";

	public static final String ROTATE_DIRECTION_DOWN = "down";

	public static final String AUTO_FILMING_ON = "On";

	public static final String AUTO_FILMING_OFF = "Off";

	public String name = "Default";

	public String version = "2.0";

	public String viewName = null;

	public String model = MODEL_OBLIQUE;

	public String modality = "all";

	public int numberOfViews = 0;

	public double fieldOfView = 0.0;

	public double spacing = 1.0;

	public double thickness = 0.0;

	public double centerX = 0.5;

	public double centerY = 0.5;

	public double vectorX = 0.0;

	public double vectorY = 1.0;

	public double rotation = 18.0;

	public String rotateDirection = ROTATE_DIRECTION_RIGHT;

	/**
	 * Keeps -1 unless a "Voxel_Size" line is parsed; nbCopies below keeps -1 the same way without
	 * an "NbCopies" line.
	 */
	public double voxelSize = -1.0;

	public String renderMode = RENDER_STYLE_AVERAGE;

	public String autoFilming = null;

	public String archive = null;

	public int nbCopies = -1;

	public String filmFormat = null;

	public String fileType = null;

	public String buildProtocols = null;

	public String referenceOnFilm = null;

	public String pageOrientation = null;

	public String slotOrientation = null;

	public String protection = null;

	/**
	 * StringTokenizer skips empty tokens, so "a::b" with ":" as separator gives two entries, and
	 * an empty path gives an empty list.
	 */
	public static List<String> getVolumeViewerProtocolPath() {
		List<String> protocolDirectories = new ArrayList<String>();
		StringTokenizer tokenizer = new StringTokenizer(protocolPath, File.pathSeparator);
		while (tokenizer.hasMoreElements()) {
			protocolDirectories.add((String) tokenizer.nextElement());
		}
		return protocolDirectories;
	}

	public static String getBatchProtocolExtention() {
		return batchProtocolExtention;
	}

	/**
	 * Only bare names are returned, so a file with the same name in two directories appears twice,
	 * in the newest-first order of getBatchProtocolFiles.
	 */
	public static String[] getBatchProtocolFileList() {
		List<File> files = getBatchProtocolFiles();
		String[] fileNames = new String[files.size()];
		for (int i = 0; i < files.size(); i++) {
			fileNames[i] = files.get(i).getName();
		}
		return fileNames;
	}

	public static List<File> getBatchProtocolFiles() {

		/**
		 * Create a filter specific to batch protocols
		 */
		List<File> fileList = new ArrayList<File>();
		FileFilter batchFilter = new FileFilter() {

			public boolean accept(File file) {

				String name = file.getName();
				return name.endsWith(VVBatchProtocol.getBatchProtocolExtention());
			}
		};

		// find batch protocols in each directory
		List<String> directoryList = getVolumeViewerProtocolPath();
		// Directories are scanned in path order; Collections.sort is stable, so files with equal
		// modification times keep that scan order.
		for (int i = 0; i < directoryList.size(); i++) {
			final File directory = new File(directoryList.get(i));
			findFilesUnderDirectory(directory, batchFilter, fileList);
		}

		// Sort the files, most recently modified first
		Collections.sort(fileList, new Comparator() {

			public int compare(Object obj1, Object obj2) {

				long modTime1 = ((File) obj1).lastModified();
				long modTime2 = ((File) obj2).lastModified();
				// Returns +1 when the first file is older, putting newer files first: times 100
				// and 200 give +1, so the 200 file sorts ahead. Comparing instead of subtracting
				// avoids long overflow in the int result.
				return modTime1 < modTime2 ? +1 : (modTime2 < modTime1 ? -1 : 0);
			}
		});

		return fileList;
	}

	/**
	 * This method will return a list of all files with the given name in the protocol directories (and in their subdirectories)
	 * 
	 * @param fileName
	 *                   batch protocol file name
	 */
	public static List<File> findBatchProtocolFile(final String fileName) {

		/**
		 * Create a filter matching the requested file name
		 */
		List<File> fileList = new ArrayList<File>();
		FileFilter batchFilter = new FileFilter() {

			public boolean accept(File file) {

				String name = file.getName();
				// Exact, case-sensitive match on the bare name; any directory in the tree is
				// searched, so duplicates in several places are all collected.
				return name.equals(fileName);
			}
		};

		// find batch protocols in each directory
		List<String> directoryList = getVolumeViewerProtocolPath();
		for (int i = 0; i < directoryList.size(); i++) {
			final File directory = new File(directoryList.get(i));
			findFilesUnderDirectory(directory, batchFilter, fileList);
		}

		// Sort the files, most recently modified first
		Collections.sort(fileList, new Comparator() {

			public int compare(Object obj1, Object obj2) {

				long modTime1 = ((File) obj1).lastModified();
				long modTime2 = ((File) obj2).lastModified();
				return modTime1 < modTime2 ? +1 : (modTime2 < modTime1 ? -1 : 0);
			}
		});

		return fileList;
	}

	/**
	 * Appends matches into the caller's list and returns how many were added; a non-directory adds
	 * nothing and returns 0. If null is passed, a local list is used, so only the count reaches
	 * the caller.
	 */
	protected static int findFilesUnderDirectory(File directory, FileFilter filter, List<File> filesInDirectory) {

		if (!directory.isDirectory()) {
			return (0);
		}
		if (filesInDirectory == null) {
			filesInDirectory = new ArrayList<File>();
		}
		int numFilesAdded = 0;

		// listFiles returns null on an I/O error, which is treated as no matches rather than an
		// exception.
		File[] files = directory.listFiles(filter);
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				filesInDirectory.add(files[i]);
			}
		}
		numFilesAdded += (files != null ? files.length : 0);

		// recurse down all subdirectories
		files = directory.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				numFilesAdded += findFilesUnderDirectory(files[i], filter, filesInDirectory);
			}
		}
		return (numFilesAdded);
	}

	/**
	 * Results follow the newest-first file order. A parse failure in any file propagates after its
	 * stream is closed, and protocols already parsed are discarded.
	 */
	public static ArrayList<VVBatchProtocol> getBatchProtocols() throws FileNotFoundException, IOException {
		ArrayList<VVBatchProtocol> protocolList = new ArrayList<VVBatchProtocol>();
		List<File> protocolFiles = getBatchProtocolFiles();
		for (int i = 0; i < protocolFiles.size(); i++) {
			InputStream protocolIS = new FileInputStream(protocolFiles.get(i));
			try {
				VVBatchProtocol protocol = new VVBatchProtocol(protocolIS);
				protocolList.add(protocol);
			}
			finally {
				protocolIS.close();
			}
		}
		return protocolList;
	}

	/**
	 * This will return the most recently modified protocol found in the directories. If no protocol found, null is returned
	 * 
	 * @param protocolFile
	 *                        protocol file name which we want get the content of
	 * @return VVBatchProtocol object found in directory
	 * @throws FileNotFoundException
	 *                                 if the protocol file found could not be opened
	 * @throws IOException
	 *                               if content could not be read
	 */
	public static VVBatchProtocol getBatchProtocol(final String protocolFile) throws FileNotFoundException, IOException {
		VVBatchProtocol protocol = null;
		// Index 0 is the most recently modified match, because findBatchProtocolFile sorts newest
		// first.
		List<File> files = findBatchProtocolFile(protocolFile);
		if ((files != null) && (files.size() > 0)) {
			final FileInputStream fis = new FileInputStream(files.get(0));
			try {
				protocol = new VVBatchProtocol(fis);
			}
			catch (final IOException e) {
				e.printStackTrace();
				throw new IOException();
			}
			finally {
				// always close
				try {
					fis.close();
				}
				catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		return protocol;
	}

	/**
	 * Differs from a plain new instance: viewName becomes Coronal and spacing and thickness become
	 * 5.0 instead of null, 1.0 and 0.0.
	 */
	public static VVBatchProtocol createDefaultProtocol() {
		VVBatchProtocol defaultProtocol = new VVBatchProtocol();
		defaultProtocol.name = "Default";
		defaultProtocol.version = "2.0";
		defaultProtocol.viewName = VIEW_NAME_CORONAL;
		defaultProtocol.model = MODEL_OBLIQUE;
		defaultProtocol.modality = "all";
		defaultProtocol.fieldOfView = 0.0;
		defaultProtocol.spacing = 5.0;
		defaultProtocol.thickness = 5.0;
		defaultProtocol.centerX = 0.5;
		defaultProtocol.centerY = 0.5;
		defaultProtocol.vectorX = 0.0;
		defaultProtocol.vectorY = 1.0;
		defaultProtocol.renderMode = RENDER_STYLE_AVERAGE;
		return defaultProtocol;
	}

	public VVBatchProtocol() {
		super();
	}

	/**
	 * Each line is matched by key prefix, and its value is everything after the first space;
	 * unmatched lines are ignored, and a repeated key overwrites the earlier value. The stream is
	 * read with the platform default charset and is left open for the caller to close.
	 */
	public VVBatchProtocol(final InputStream protocolStream) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(protocolStream));
		String line = null;
		while ((line = reader.readLine()) != null) {
			if (line.startsWith("Name ")) {
				// Only the name has underscores replaced: "Name Chest_CT" gives "Chest CT".
				name = line.substring(line.indexOf(" ") + 1).replace('_', ' ');
			}
			else if (line.startsWith("Version ")) {
				version = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("ViewName ")) {
				viewName = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("Model ")) {
				model = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("Modality ")) {
				modality = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("NumberOfViews ")) {
				// Integer.parseInt and Double.parseDouble throw NumberFormatException on malformed
				// values, which stops parsing and leaves the constructor.
				numberOfViews = Integer.parseInt(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("FieldOfView ")) {
				fieldOfView = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("Spacing ")) {
				spacing = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("Thickness ")) {
				thickness = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("CenterX ")) {
				centerX = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("CenterY ")) {
				centerY = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("VectorX ")) {
				vectorX = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("VectorY ")) {
				vectorY = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("Rotation ")) {
				rotation = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("Orientation")) {
				rotateDirection = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("Voxel_Size")) {
				// A bare "Voxel_Size" line tries to parse "Voxel_Size" itself and throws
				// NumberFormatException.
				voxelSize = Double.parseDouble(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("Render_Mode ")) {
				renderMode = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("AutoFilming ")) {
				autoFilming = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("Archive ")) {
				archive = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("NbCopies ")) {
				nbCopies = Integer.parseInt(line.substring(line.indexOf(" ") + 1));
			}
			else if (line.startsWith("FilmFormat ")) {
				filmFormat = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("FileType ")) {
				fileType = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("BuildProtocols ")) {
				buildProtocols = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("ReferenceOnFilm ")) {
				referenceOnFilm = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("PageOrientation ")) {
				pageOrientation = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("SlotOrientation ")) {
				slotOrientation = line.substring(line.indexOf(" ") + 1);
			}
			else if (line.startsWith("Protection ")) {
				protection = line.substring(line.indexOf(" ") + 1);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name;
	}

	/**
	 * @return Returns the RenderStyle compatible with vzcomponent API
	 */
	public String getT3DRenderStyle() {

		String style = "AVERAGE"; //$NON-NLS-1$
		// The quality level is read from the properties on each call, so the same protocol can
		// give different styles if the property changes.
		switch (defaultRenderingQuality()) {

			/** High quality */
			case 1:
				style = "AVERAGE"; //$NON-NLS-1$

				// Matching ignores case, so "MAX_VOXEL" also gives MIP; any render mode other than
				// the two voxel modes keeps the average style.
				if (renderMode.equalsIgnoreCase(RENDER_STYLE_MIP)) {
					style = "MIP"; //$NON-NLS-1$
				}
				else if (renderMode.equalsIgnoreCase(RENDER_STYLE_MINIP)) {
					style = "MINIP"; //$NON-NLS-1$
				}
				break;

			/** Medium quality */
			case 2:
				style = "MAJOR_AXIS_AVERAGE"; //$NON-NLS-1$

				if (renderMode.equalsIgnoreCase(RENDER_STYLE_MIP)) {
					style = "MAJOR_AXIS_MIP"; //$NON-NLS-1$
				}
				else if (renderMode.equalsIgnoreCase(RENDER_STYLE_MINIP)) {
					style = "MAJOR_AXIS_MINIP"; //$NON-NLS-1$
				}
				break;

			/** Low quality */
			case 3:
				// use the default set above;
				break;

			// Level 3, or any unlisted level such as 0, returns the "AVERAGE" set before the
			// switch.
			default:
				break;
		}
		return style;
	}
}
