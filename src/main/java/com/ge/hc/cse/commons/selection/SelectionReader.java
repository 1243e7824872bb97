package com.ge.hc.cse.commons.selection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.TimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads a selection file. The first line holds a path, a one-based rank and an image count, and
 * space-separated selection paths follow.
 */
public class SelectionReader {
    /**
     * Empty string. Used to denote empty values/defaults
     */
    public static final String EMPTY_STRING = "";

    /**
     * Empty byte buffer. Used to denote empty values/defaults
     */
    public static final ByteBuffer EMPTY_BYTE_BUFFER = ByteBuffer.allocate(0);

    /**
     * Minimum number of tokens in the primary selection
     */
    public static final int MINIMUM_PRIMARY_SELECTION_TOKEN_COUNT = 7;

    /*
     * Key of the selection file path
     */
    public static final String SDC_SELECTION_FILE = "SDC_SELECTION_FILE";

    /**
     * Number of retries by {@link SelectionReader} to acquire lock on a busy
     * selection file.
     */
    public static final int NUMBER_OF_RETRIES = 5;
    public static final String SDC_SELECTION_TOKEN_SEPERATOR = " ";

    /*
     * Reads the content of the given selection file under a shared lock and
     * returns it as a ByteBuffer. Returns EMPTY_BYTE_BUFFER if the file is
     * empty or cannot be opened. If the lock cannot be acquired, the file is
     * read without it.
     */
    private static ByteBuffer readSelectionData(String selfile) {
        FileInputStream fis = null;
        FileChannel fileChannel = null;
        FileLock fileLock = null;

        // readSelection detects failure by identity with EMPTY_BYTE_BUFFER, so every failure path
        // must return this exact instance.
        ByteBuffer data = EMPTY_BYTE_BUFFER;

        // Attempt to read the selection file
        try {
            try {
                fis = new FileInputStream(selfile);
                fileChannel = fis.getChannel();
                // A failed lock throws TimeoutException, which the catch below only logs, so
                // reading continues unlocked. A missing file is rethrown to the outer catch
                // instead, and the empty buffer is returned.
                fileLock = waitForFileLock(fileChannel);
            } catch (FileNotFoundException fe) {
                Logger.getLogger(SelectionReader.class.getName()).log(Level.SEVERE, "file not found", fe);
                throw new Exception("Unable to get  selection " + fe.getMessage());
            } catch (Exception e) {
                Logger.getLogger(SelectionReader.class.getName()).log(Level.SEVERE, "Exception.", e);
            }

            int bytesRead = 0;
            long fileSize = fileChannel.size();
            if (fileSize == 0) {
                return data;
            }

            data = ByteBuffer.allocate((int) fileSize);
            bytesRead = fileChannel.read(data);

            if (bytesRead == 0) {
                data = EMPTY_BYTE_BUFFER;
            }
        } catch (Exception e) {
            Logger.getLogger(SelectionReader.class.getName()).log(Level.SEVERE, "Exception", e);
        } finally {
            // Release must precede close: once the stream closes its channel, release would throw
            // ClosedChannelException. Both helpers accept null, for when opening failed.
            try {
                releaseFileLock(fileLock);
                closeStream(fis);
            } catch (RuntimeException e) {
                Logger.getLogger(SelectionReader.class.getName()).log(Level.SEVERE, "Excep...", e);
            }
        }
        return data;
    }

    
    /*
     * Reads and parses the given selection file. If the file is empty or
     * malformed, {@link InvalidSelectionFileException} is thrown.
     */
    public static Selection readSelection(String selfile) throws InvalidSelectionFileException,TimeoutException {
        ByteBuffer data = readSelectionData(selfile);

        // Identity check against the marker; any buffer that was actually read passes.
        if (data == EMPTY_BYTE_BUFFER) {
            throw new InvalidSelectionFileException("invalid selection file");
        }
        data.rewind();
        String selectionContent = null;
        // Convert bytes into string
        try {
            // array() is the whole backing array, regardless of position, so the full file content
            // is decoded.
            selectionContent = new String(data.array(), UTF8);
        } catch (UnsupportedEncodingException ex) {
            throw new InvalidSelectionFileException("Invalid selection file: Selection file has invalid characterss", ex);
        }
        // First line contains information about primary selection
        // First line should be of the format
        // <folderPath><Space><IndexOfFirstImage><Space><NumberOfImages>

        // Find the end of the first line based on the local line separator
        int secondarySelStart = selectionContent.indexOf(LINE_SEPARATOR);
        String firstLine = null;
        // A file lacking the local line separator is rejected. Where that separator is "\r\n", a
        // file using only "\n" fails here.
        if (secondarySelStart >= 0) {
            // Extract First Line
            firstLine = selectionContent.substring(0, secondarySelStart);
        } else {
            throw new InvalidSelectionFileException("Invalid selection file");
        }

        // The first line needs at least three space-separated tokens, with the second and third
        // decimal integers. Otherwise ArrayIndexOutOfBoundsException or NumberFormatException is
        // thrown rather than InvalidSelectionFileException.
        String[] firstLineComponents = firstLine.split(SDC_SELECTION_TOKEN_SEPERATOR);
        String firstImagePath = firstLineComponents[0];
        String rankOfFirstImageStr = firstLineComponents[1];
        int rankOfSelectedImage = Integer.parseInt(rankOfFirstImageStr);
        String numberOfImagesStr = firstLineComponents[2];
        int numberOfImages = Integer.parseInt(numberOfImagesStr);

        // Extract rest of the file for reading file paths
        String secondarySelection = selectionContent.substring(secondarySelStart + LINE_SEPARATOR_CHAR_COUNT,
                selectionContent.length());
        // Collapse repeated file separators in the selection paths
        String normalizedPathForSecondarySelection = normalizePath(secondarySelection);

        // The trim in normalizePath strips the trailing line separator, so the last path token
        // carries none.
        String[] secondarySelectionTokens = normalizedPathForSecondarySelection.split(SDC_SELECTION_TOKEN_SEPERATOR);
        // Get the selection Level
        String level = null;

        if (secondarySelectionTokens == null) {
            throw new InvalidSelectionFileException("invalid selection file");
        }
        // The level comes from the first letter of the first path's last component, so ".../s12"
        // gives SERIES_LEVEL. Any other letter leaves level null. Without a separator, lastIndexOf
        // gives -1 and the whole token is used.
        String strToken = secondarySelectionTokens[0].substring(secondarySelectionTokens[0].lastIndexOf(File.separator) + 1);

        if (strToken.startsWith("e")) {
        	level = Selection.EXAM_LEVEL;
        }
        else if (strToken.startsWith("s")) {
        	level = Selection.SERIES_LEVEL;
        }
        else if (strToken.startsWith("i")) {
        	level = Selection.IMAGE_LEVEL;
        }

        // The file rank is one-based and the Selection index zero-based, so rank 3 becomes index
        // 2.
        return new Selection(level, secondarySelectionTokens, rankOfSelectedImage - 1, numberOfImages);

    }
	
  private static void closeStream(FileInputStream fis)
  {
		if (fis != null) {
			try {
				fis.close();
				} catch (IOException ex) {
				Logger.getLogger(SelectionReader.class.getName()).log(
						Level.SEVERE, null, ex);
			}
		}
  }
  
  private static void releaseFileLock(FileLock fileLock)
  {
	  if (fileLock != null) {
			try {
				fileLock.release();
			} catch (IOException ex) {
				Logger.getLogger(SelectionReader.class.getName()).log(
						Level.SEVERE, null, ex);
			}
		}
  }
	

    public static final String UTF8 = "utf-8";
    /**
     * Read once at class load, and files must use this separator. LINE_SEPARATOR_CHAR_COUNT is 2
     * for "\r\n" and 1 for "\n".
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
    public static final String UNIX_FILE_SEPARATOR = "/";
    public static final int LINE_SEPARATOR_CHAR_COUNT = LINE_SEPARATOR.length();
    /**
     * Collapses runs of the local file system's path separator in the string
     * read from the selection file into a single separator and trims the
     * result.
     */
    public static String normalizePath(String imagePath) {
        String normalizedPath = EMPTY_STRING;
        try {
            if (UNIX_FILE_SEPARATOR.equals(File.separator)) {
                // For example, "/a//b///c" becomes "/a/b/c". On other platforms, runs of
                // backslashes collapse the same way and forward slashes are left as they are.
                normalizedPath = imagePath.replaceAll("[/]{2,}", "/");
            } else {
                normalizedPath = imagePath.replaceAll("[\\\\]{2,}", "\\\\");
            }
            normalizedPath = normalizedPath.trim();

        } catch (Exception e) {
            // On any failure, such as null input, the error is logged and EMPTY_STRING is
            // returned.
            Logger.getLogger(SelectionReader.class.getName()).log(Level.SEVERE, "Failed to get PESI path from the image path", e);
        }
        return normalizedPath;
    }

  
  
    public static final String FIRST_LINE_TOKENS_SEPARATOR = " ";

    private static FileLock waitForFileLock(FileChannel fileChannel)throws IOException, TimeoutException
    {
	FileLock fileLock = null;
	// Five attempts with a 100 ms pause after each failure, so giving up takes about 500 ms.
	for (int i=0;i<NUMBER_OF_RETRIES;i++)
	{
	    // Shared lock over the whole file. A FileInputStream channel is read-only, and an
	    // exclusive lock on it would throw NonWritableChannelException.
	    fileLock = fileChannel.tryLock(0, Long.MAX_VALUE, true); 
	    if (fileLock != null)
	    {
		break;
	    }
	    try 
	    {
		Thread.sleep(100);
	    } 
	    catch (InterruptedException ex) 
	    {
		Logger.getLogger(SelectionReader.class.getName()).log(Level.SEVERE, null, ex);
	    }
	}
	if (fileLock == null)
	{
	    throw new TimeoutException("Acquiring lock failed");
	}
	return fileLock;
    }	
 
    public static void main(String[] s)
    {
        try {
            Selection selec = readSelection("D:\\sdc_selection");
            System.out.println("Obtained the following selection ");
            System.out.println("Level = " + selec.getLevel());
            System.out.println("Rank = " + selec.getIndexOfFirstImage());
            System.out.println("Number of images selected = " + selec.getNumberOfImages());
            System.out.println("Selected Paths");
            for(String path : selec.getSelectionFilePaths())
            {
                System.out.println(path);
            }
        } catch (InvalidSelectionFileException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

    }

}
