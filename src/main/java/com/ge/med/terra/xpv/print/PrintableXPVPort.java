/*
 * Prints one page by laying a component out at the page's imageable size inside an offscreen frame
 * and painting it onto the given graphics. For frame-positioning ports, toString and
 * getImageDimension describe the image at the port's current frame, which PageableXPVPort sets
 * before handing out this object.
 */
package com.ge.med.terra.xpv.print;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.RenderedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class PrintableXPVPort
implements Printable
{
	  private JComponent port = null;
	  private final JFrame jf = new JFrame( "Offscreen" );
	  private final JPanel jp = new JPanel();

	  public PrintableXPVPort( JComponent port ) {
	    this.port = port;
	  }

	  public int print( Graphics g, PageFormat format, int pageIndex ) throws PrinterException {
	    // Only page 0 exists, because other frames are chosen through the port itself, so each
	    // instance prints as a one-page document.
	    if( pageIndex > 0 ) return NO_SUCH_PAGE;
	    // -- Lay the port out at imageable-area size in an offscreen frame, then paint it
	    this.port.setPreferredSize( new Dimension( ( int )format.getImageableWidth(),
	                                               ( int )format.getImageableHeight() ) );
	    this.jf.setContentPane( this.port );
	    // pack lays the component out at its preferred size without showing the frame, so paint
	    // draws it at the page size.
	    this.jf.pack();
	    Graphics2D g2d = ( Graphics2D )g;
	    // The origin is shifted so drawing starts at the top-left corner of the imageable area.
	    g2d.translate( format.getImageableX(), format.getImageableY() );
	   this.port.paint(g2d);
	    // Putting the empty panel back as the content pane takes the port out of the offscreen
	    // frame once painting is done.
	    this.jf.setContentPane( this.jp );
	    return PAGE_EXISTS;
	  }

	  public String toString() {
	    // A frame-positioning port must also be an XpCompositePort, because it is cast below
	    // without a check.
	    if( this.port instanceof FramePositioningCapable ) {
	      int index = ( ( FramePositioningCapable )this.port ).getFrameIndex();
	      String esi = "Ex: ";

	      XpDicomElement exNum = new XpDicomElement( 0x0020, 0x0010 );
	      XpDicomElement seNum = new XpDicomElement( 0x0020, 0x0011 );
	      XpDicomElement imNum = new XpDicomElement( 0x0020, 0x0013 );

	      (( XpCompositePort )this.port).getImages()[ index ].getValue( exNum );
	      (( XpCompositePort )this.port).getImages()[ index ].getValue( seNum );
	      (( XpCompositePort )this.port).getImages()[ index ].getValue( imNum );

	      // Missing values appear as 0. For example, "3" and "2" with no third value give
	      // tab-separated "Ex: 3", "Se: 2" and "Im: 0".
	      if( exNum.value != null ) esi += ( String )exNum.value;
	      else esi += "0";
	      if( seNum.value != null ) esi += "\tSe: " + ( String )seNum.value;
	      else esi += "\tSe: 0";
	      if( imNum.value != null ) esi += "\tIm: " + ( String )imNum.value;
	      else esi += "\tIm: 0";

	      return esi;
	    } else
	      return super.toString();
	  }

	  public Dimension getImageDimension() {
	    if( this.port instanceof FramePositioningCapable ) {
	      int index = ( ( FramePositioningCapable )this.port ).getFrameIndex();
	      // Returns the size of the current frame's pixel data; ports without frame positioning
	      // get null.
	      RenderedImage ri = (( XpCompositePort )this.port).getImageAt( index ).getPixelData();
	      return new Dimension( ri.getWidth(), ri.getHeight() );
	    } else
	      return null;
	  }
}
