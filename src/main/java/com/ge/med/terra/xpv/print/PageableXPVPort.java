/*
 * Presents a component as a Pageable with one page per frame when it can position frames, and as a
 * single page otherwise. getPrintable moves the shared component to the requested frame and wraps
 * it in a new PrintableXPVPort. So each printable must be printed before the next getPrintable
 * call changes the frame.
 */
package com.ge.med.terra.xpv.print;

import com.ge.med.idc.FramePositioningCapable;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import javax.swing.JComponent;

public class PageableXPVPort
implements Pageable
{
	  JComponent port = null;
	  int numOfPages = 1;

	  public PageableXPVPort( JComponent port ) {
	    this.port = port;
	    if( port instanceof FramePositioningCapable )
	      this.numOfPages = ( ( FramePositioningCapable )port ).getNumFrames();
	  }

	  public int getNumberOfPages() { return this.numOfPages; }

	  public PageFormat getPageFormat( int pageIndex ) throws IndexOutOfBoundsException {
	    // Every valid page gets a default PageFormat; an index at or past the page count throws.
	    if( pageIndex < this.numOfPages ) return new PageFormat();
	    else throw new IndexOutOfBoundsException();
	  }

	  public Printable getPrintable( int pageIndex ) throws IndexOutOfBoundsException {
	    if( pageIndex == 0 ) {
	      if( port instanceof FramePositioningCapable )
	        ( ( FramePositioningCapable )port ).setFrameIndex( 0 );
	        return new PrintableXPVPort( port );
	    } else if( pageIndex < this.numOfPages ) {
	      // later pages move the port to the matching frame before printing
	      if( port instanceof FramePositioningCapable )
	        ( ( FramePositioningCapable )port ).setFrameIndex( pageIndex );
	        return new PrintableXPVPort( port );
	    } else
	      throw new IndexOutOfBoundsException();
	  }
}
