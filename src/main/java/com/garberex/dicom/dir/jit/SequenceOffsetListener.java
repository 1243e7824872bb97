/*
 * Keeps the offsets the reader reports for tags 0x2D and 0x2F, the next and child offset elements;
 * callers add the item's start to get file positions.
 */
package com.garberex.dicom.dir.jit;

import com.garberex.dicom.TagReadEvent;
import com.garberex.dicom.TagReadListener;

public class SequenceOffsetListener implements TagReadListener {
	private long nextOffset;
	private long childOffset;

	public long getNextOffset() {
		return nextOffset;
	}

	public long getChildOffset() {
		return childOffset;
	}

	/* (non-Javadoc)
	 * @see com.garberex.dicom.TagReadListener#afterHeader(com.garberex.dicom.TagReadEvent)
	 */
	public void afterHeader(TagReadEvent event) {
      // Each value stays 0 if its tag is never seen.
      switch (event.getTag()) {
      case 0x0000002D:
      	nextOffset = event.getOffset();
      	break;
      case 0x0000002F:
      	childOffset = event.getOffset();
      	break;
   	}
	}

}
