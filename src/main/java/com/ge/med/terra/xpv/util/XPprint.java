/*
 * Prints a Swing component through the Java print API, one page per frame or per grid of frames.
 * XPprint works out the page count and fills a Book with the same PrintPort for every page, and
 * PrintPort renders the component for whichever page index the print job asks for. Frame selection
 * uses the outer setCol flag, which only the five-argument constructor sets.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class XPprint {

	PrintPort pport = null;
	boolean setCol;
	int nImages = 1;

        public XPprint( JComponent port ){
            if ( port instanceof FramePositioningCapable )
                nImages = ((FramePositioningCapable)port).getNumFrames();
	    pport = new PrintPort( port );
        } 
	public XPprint( JComponent port, int numImages,
			int width, int height,
			boolean setRowcol ){
            // The size set here is kept at print time, because PrintPort.print fixes the preferred
            // size to the current size before packing.
            port.setSize( width, height );
            port.setDoubleBuffered( false );
	    pport = new PrintPort( port );
            nImages = numImages;
            setCol = setRowcol;
        }

        public Book getBook(){
            Book book = new Book();
            
            int rows = pport.getRows();
            int cols = pport.getCols();
            
            int pg = nImages;
            if ( setCol ){
                // nImages/(rows*cols) is integer division, so it truncates and the check below
                // adds the last partial page: 10 images on a 2x2 grid give 10/4 = 2, then 8 < 10,
                // so 3 pages.
                pg = (int) Math.ceil( nImages/(rows*cols) );
                if ( pg*rows*cols< nImages ) 
                    pg++;
            }
            
            for ( int i=0; i<pg; i++ ){
               book.append( pport, new PageFormat() );
            }
            
            return book;
            
        }
        
	public void print(){
            final PrinterJob printerJob = PrinterJob.getPrinterJob();
            Book book = new Book();
            
            int rows = pport.getRows();
            int cols = pport.getCols();
            
            int pg = nImages;
            if ( setCol ){
                // Same page count as getBook.
                pg = (int) Math.ceil( nImages/(rows*cols) );
                if ( pg*rows*cols< nImages ) 
                    pg++;
            }
            
            for ( int i=0; i<pg; i++ ){
               book.append( pport, new PageFormat() );
            }
	    printerJob.setPageable(book);
	    // The dialog runs on the calling thread; only the printing moves to the new thread, and
	    // only when the user confirmed.
	    final boolean doPrint = printerJob.printDialog();
	    
	    Thread t = new Thread( new Runnable(){
		public void run(){
		    if ( doPrint ) {
			try {
			    printerJob.print();
			} catch ( PrinterException exception) {
			}
		    }
		}
	    });
	    t.start();
	}
	
	class PrintPort implements Printable {
	    
	    private JComponent port = null;
	    private int nRows=1, nCols=1;
	    private final JFrame jf = new JFrame( "Offscreen" );
	    private final JPanel jp = new JPanel();
	    
	    public PrintPort (JComponent port){
		this.port = port;
		if ( port instanceof RowColCapable ){
		    nRows = ((RowColCapable)port).getRows();
		    nCols = ((RowColCapable)port).getCols();
		}
	    }
	    
	    int getCols(){ 
		return nCols; 
	    }
	    
	    int getRows(){ 
		return nRows; 
	    }
	    
	    
	    public int print ( Graphics g, PageFormat format, int pageIndex )
		throws PrinterException {

		if ( port instanceof FramePositioningCapable )
		    ((FramePositioningCapable)port).setFrameIndex( setCol ? nRows*nCols*pageIndex : pageIndex );
		
		Graphics2D g2d = (Graphics2D) g;
		g2d.translate( format.getImageableX(), format.getImageableY() );
		
		// Packing inside the offscreen frame lays the component out so it can paint without being
		// shown.
		port.setPreferredSize( port.getSize() );
		
		jf.setContentPane( port );
		jf.pack();
		
		g2d.setRenderingHint( RenderingHints.KEY_INTERPOLATION,
				      RenderingHints.VALUE_INTERPOLATION_BILINEAR );
		double sx, sy;
		sx = format.getImageableWidth()/port.getWidth(); 
		sy = format.getImageableHeight()/port.getHeight(); 
		
		// One factor for both axes keeps the aspect ratio: a 600x400 component on a 468x648 area
		// gives 0.78 and 1.62, so 0.78.
		if ( sx > sy ) 
		    sx = sy; 
		else 
		    sy = sx;
		
		g2d.scale( sx, sy );
		
		port.paint ( g2d );
		jf.setContentPane( jp );
		
		// The Book bounds the page count, so every index is reported as existing.
		return Printable.PAGE_EXISTS;
	    }
	    
	}

}
