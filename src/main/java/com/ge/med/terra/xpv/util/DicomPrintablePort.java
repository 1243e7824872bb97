/*
 * Extends a multi-image viewport so it can be printed directly at a given size or through the
 * Pageable and Printable interfaces, where each page is one frame index. getPrintable sets the
 * frame index before returning the viewport, so the print call that follows renders that page;
 * print itself only checks the index against the page count. Rendering temporarily puts the
 * viewport in an offscreen frame and packs it so layout applies the requested size. It also
 * supplies text with the exam, series and image numbers and the file path of the image at the
 * current frame index.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.print.DicomPrintable;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class DicomPrintablePort extends XpMultiImageViewport implements DicomPrintable,Pageable
{
	/**
	 * Offscreen frame used only to lay out the viewport at print size; jp is swapped back in
	 * afterwards so the viewport no longer sits in this frame.
	 */
	private final JFrame jf = new JFrame("Offscreen");
	private final JPanel jp = new JPanel();

	/**
	 * Get a string with exam, series, and image #s.
	 */
	public String getESIString()
	{
		// Boolean.getBoolean is true only when the system property equals "true", ignoring case.
		Boolean forceLineBreak = Boolean.getBoolean("IOS.ESI.forceLineBreak");

		XpMedicalImage[] images = getImages();
        int currentIndex = getFrameIndex();
		if(images != null && currentIndex < images.length)
		{
			XpMedicalImage image = images[currentIndex];
			String esi = "Ex: ";
            // The numbers are read from the image at the current frame index.
            XpMedicalImage dicomImage = image;

			XpDicomElement exNum = new XpDicomElement(0x0020, 0x0010);
			XpDicomElement seNum = new XpDicomElement(0x0020, 0x0011);
			XpDicomElement imNum = new XpDicomElement(0x0020, 0x0013);

			// getValue fills each element's value in place; a value still null afterwards is
			// printed as 0.
			dicomImage.getValue(exNum);
			dicomImage.getValue(seNum);
			dicomImage.getValue(imNum);
			
			if (forceLineBreak == true)
			{
				// loop through and create string buffer
				int LINE_LIMIT = 10; // 10 character limit
				
				// 1st line
				StringBuffer buf = new StringBuffer(30);
				buf.append("Ex: "+((exNum.value!=null)?(String)exNum.value:"0"));
				// Pads each field to a 10-character column. Example: "Ex: 12" (6 characters) gets
				// 4 spaces; "Se: 3" brings the length to 15 and gets 5; "Im: 7" reaches 25 and
				// gets 5, giving 30. A field longer than 10 characters gets no padding and shifts
				// the later columns.
				int ws = LINE_LIMIT - buf.length();
				for (int i = 0; i < ws; i++) buf.append(" ");
			
				// 2nd line
				buf.append("Se: "+((seNum.value!=null)?(String)seNum.value:"0"));
				ws = LINE_LIMIT - (buf.length() - LINE_LIMIT);
				for (int i = 0; i < ws; i++) buf.append(" ");
			
				// 3rd line
				buf.append("Im: "+((imNum.value!=null)?(String)imNum.value:"0"));
				ws = (3 * LINE_LIMIT) - buf.length();
				for (int i = 0; i < ws; i++) buf.append(" ");

				return buf.toString();
			} else {
				// Without forced breaks the three fields are separated by tabs, for example "Ex:
				// 12\tSe: 3\tIm: 7".
				if(exNum.value!=null)
					esi+=(String)exNum.value;
				else esi+="0";


				if(seNum.value!=null)
					esi+="\t"+"Se: "+(String)seNum.value;
				else esi+="\tSe: 0";

				if(imNum.value!=null)
					esi+="\t"+"Im: "+(String)imNum.value;
				else esi+="\tIm: 0";
			}

			return esi;
		}

		return null;
	}

	/**
	 * Get the database dmimage path of the image.
	 */
	public String getOriginalImagePath()
	{
		XpMedicalImage[] images = getImages();
        int currentIndex = getFrameIndex();
		if(images != null && currentIndex < images.length)
		{
			XpMedicalImage image = images[currentIndex];
			// For database images the path comes from the composite of the DM image, for
			// XjMedicalImage it comes directly from the image, and other image types yield null.
			if (image instanceof XpMedicalDmImage)
				return ((XpMedicalDmImage)image).getDMImage().getComposite().getFilePath();
			else if (image instanceof XjMedicalImage)
				return ((XjMedicalImage)image).getFilePath();
			else return null;
		}

		return null;
	}

    /**
     * Prints this viewport at the given size
	 */
    public void print(java.awt.Graphics _g,int width,int height)
    {
        setPreferredSize(new Dimension(width,height));
		jf.setContentPane(this);
		jf.pack();
		Graphics2D g2d= (Graphics2D) _g;
		paint(g2d);
		jf.setContentPane(jp);
    }

	/* 
	 * Renders this viewport as a single page sized to the page format.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		// Prints any page within the page count.
		if(pageIndex >= getPages())
			return Printable.NO_SUCH_PAGE;
		else
		{
			setPreferredSize(new Dimension((int)pageFormat.getWidth(), (int)pageFormat.getHeight()));
			jf.setContentPane(this);
			jf.pack();
			Graphics2D	g2d= (Graphics2D) graphics;
			paint(g2d);
			jf.setContentPane(jp);

	    	return Printable.PAGE_EXISTS;
		}
	}

	public int getNumberOfPages()
	{
		return getPages();
	}

	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		if(pageIndex < getPages())
			return new PageFormat();
		else
			throw new IndexOutOfBoundsException();
	}

	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
	{
		if(pageIndex < getPages())
		{
			setFrameIndex(pageIndex);
			return this;
		} else
			throw new IndexOutOfBoundsException();
	}

	private int getPages()
	{
		int numImages = getImages().length;
		int cols = getCols();
		int rows = getRows();
		// Ceiling division of images by cells per page: 10 images on a 2x2 grid give 2 full pages
		// plus a remainder of 2, so 3 pages.
		int numPages = numImages/(cols*rows);
		int remainder = numImages%(cols*rows);

		if(remainder > 0)
			numPages++;
		
		return numPages;
	}

}
