package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.logging.Level;

/**
 * Detects a run of tags longer than MIN_SIZE bytes and can cut it out of a copy of the file. The
 * run starts at the first tag after group 0x28 and ends at the (0x7FE0,0x10) tag.
 */
public final class BigHeaderFix {

	/**
	 * This is 1048576 bytes. The span must be strictly larger.
	 */
	private static final int MIN_SIZE = (1024 * 1024);
	// group of the last tags before the BIG Header
	private static final int LAST_GROUP = 0x28;
	// group of end header tag
	private static final int END_GROUP = 0x7FE0;
	// element of end header tag
	private static final int END_ELEMENT = 0x10;
	
	// start of the big header
	private tagValue beginTag = null;
	
	// end of the big header		
	private tagValue endTag = null;
	
	// fullpath to the file that will be analyzed
	private String src;
	
	public BigHeaderFix(String src) {
		this.src = src;
	}
	
	/**
	 * Must return true before removeBigHeader is called, because it is the only place that sets
	 * beginTag and endTag. Any exception here gives false.
	 */
	public boolean isBigHeader() {
		boolean isBig = false;
		dicomParser parser = new dicomParser();
		try {
			parser.setFile(src);
			// Group 0 makes the first loop read at least one tag.
			beginTag = new tagValue(0, 0);
			// keep going until we find the last public tag before the beginning of the large header
			while (parser.hasMoreTags() && LAST_GROUP != beginTag.group) {
				beginTag = parser.skipNext();
			}
			// if the begin group is still not LAST_GROUP; therefore, the entire tag buffer has been search 
			if (LAST_GROUP != beginTag.group) { 				
				Tap.log.log(Level.WARNING, "Unable to find last group");
				return false;
			}
			// jump to the first private tag
			while (parser.hasMoreTags() && LAST_GROUP == beginTag.group) {
				beginTag = parser.skipNext();
			}
			if (LAST_GROUP == beginTag.group) {
				Tap.log.log(Level.WARNING, "Unable to find begin tag");
				return false;
			}

			Tap.log.log(Level.FINER, "The begin tag is {0} [{1}]",new Object[]{beginTag.toString(),src});
			
			// The search starts at beginTag itself. If that tag is already (0x7FE0,0x10), the span
			// is 0 and the result is false.
			endTag = beginTag;
			// Now lets find the end group tag
			while (parser.hasMoreTags() && END_GROUP != endTag.group) {
				endTag = parser.skipNext();
			}
			if (END_GROUP != endTag.group) {
				Tap.log.log(Level.WARNING, "Unable to find end group");
				return false;
			}
			// Found Group for end Tag search for the end tag element
			while (parser.hasMoreTags() && END_GROUP == endTag.group && END_ELEMENT != endTag.element) {
				endTag = parser.skipNext();
			}
			if ((END_GROUP != endTag.group) || (END_ELEMENT != endTag.element)) {
				Tap.log.log(Level.WARNING, "Unable to find end tag");
				return false;
			}
			Tap.log.log(Level.FINER, "The end tag is {0} [{1}]",new Object[]{endTag.toString(),src});

			long beginOffset = beginTag.fileOffset;
			long endOffset = endTag.fileOffset;
			Tap.log.log(Level.FINE,"Begin Offset={0}, End Offset={1} [{2}]",new Object[]{Long.toString(beginOffset),Long.toString(endOffset),src});
			if ((endOffset - beginOffset) > MIN_SIZE) {
				isBig = true;
			}
		}catch (Exception ex) {
			Tap.log.log(Level.WARNING, "Error when looking for begin/end tags: ", ex);				
		}
		return isBig;
	}

	/**
	 * Writes src without the bytes from beginOffset up to endOffset. The (0x7FE0,0x10) tag and
	 * everything after it are kept.
	 */
	public void removeBigHeader(String dest) {
		try {
			
			Tap.log.log(Level.FINER, "The begin tag is {0} [{1}]",new Object[]{beginTag.toString(),src});
			Tap.log.log(Level.FINER, "The end tag is {0} [{1}]",new Object[]{endTag.toString(),src});
			int beginOffset = (int) beginTag.fileOffset;
			int endOffset = (int) endTag.fileOffset;			
			Tap.log.log(Level.FINE,"Begin Offset={0}, End Offset={1} [{2}]",new Object[]{Long.toString(beginOffset),Long.toString(endOffset),src});
			FileOutputStream fos = new FileOutputStream(dest);
			RandomAccessFile raf = new RandomAccessFile(src, "r");
			// The newly opened file is at position 0, so this copies bytes 0 to beginOffset.
			copysubFile(raf, fos, beginOffset);			
			// Skip to the end of the tag
			raf.seek(endOffset);
			copysubFile(raf, fos, (int) raf.length() - endOffset);				
			raf.close();
			fos.close();						
		}catch(Exception e) {
			throw new RuntimeException(e);
		}
		return;
	}

	/**
	 * Copies up to nbytes from the current position of src into the FileOutputStream.
	 * @param fos The out stream we are writing the bytes to.
	 */
	public static void copysubFile(RandomAccessFile src, FileOutputStream fos, int nbytes) {
		int maxlen = nbytes;		
		try{
			byte[] bbuff = new byte[32768];
			int len = 1;
			while (true) {
				if(len == -1) {
					break;
				}
				len = Math.min(bbuff.length, maxlen);
				len = src.read(bbuff, 0, len);
				// read gives -1 at end of file, and 0 only when asked for 0 bytes.
				if(len <=0 ) {
					break;
				}
				maxlen -= len;
				fos.write(bbuff, 0, len);
				if (maxlen == 0) {
					break;
				}
			}
		}catch(Exception e) {
			throw new RuntimeException(e);
		}
	}

}
