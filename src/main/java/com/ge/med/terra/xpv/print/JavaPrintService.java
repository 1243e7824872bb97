/*
 * Registers a lookup with the Java print service API when the class loads and offers a single
 * print service whose jobs are turned into images for JavaFilmer. A print request reads row and
 * column counts from its attributes and hands the document to a private PrinterJob as either a
 * Printable or a Pageable. That job then runs on a new thread. The job wraps the printable, or
 * each page, in an ImageSource that paints into an offscreen image of the requested size, and
 * FilmPort passes the source to a JavaFilmer. Most query methods log the call and return fixed
 * answers or null.
 */
package com.ge.med.terra.xpv.print;

import com.ge.med.terra.tap.print.ColFormat;
import com.ge.med.terra.tap.print.DicomPrintable;
import com.ge.med.terra.tap.print.ImageSource;
import com.ge.med.terra.tap.print.RowFormat;
import com.ge.med.terra.xpv.jfc.JavaFilmer;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobListener;
import javax.print.event.PrintServiceAttributeListener;

/***************************************************************
*
*  OBJECTIVE
*  ---------
*      Serve as a PrintService so a Java internal mechanism
*  may be executed as printing; print jobs are sent to the JavaFilmer.
*  Supported are the service-formatted printable and pageable flavors
*  and the JFC printable and pageable flavors.
*
**************************************************************/

public class JavaPrintService implements PrintService
{
/**
 * The single service instance that every lookup and job hands back. Static fields are set in
 * declaration order, so it exists before the static block below runs.
 */
static JavaPrintService me = new JavaPrintService ();
static myPrintServiceLookup mepsl = new myPrintServiceLookup ();
public static DocFlavor JFC_PRINTABLE = null;
public static DocFlavor JFC_PAGEABLE = null;
static
   {
    // Registration happens once, when the class is first initialised.
    boolean ret = PrintServiceLookup.registerServiceProvider (mepsl);
    System.err.println ("installing javaPrintService");
    XPutil.getLogger ().info ("install=" + mepsl + "ret=" + ret);
	// Both flavors carry MIME types of their own but name the standard Printable and Pageable
	// classes as the representation.
	JFC_PRINTABLE = new DocFlavor ("application/x-java-JFC-printable-print-service", "java.awt.print.Printable");
	JFC_PAGEABLE = new DocFlavor ("application/x-java-JFC-pageable-print-service", "java.awt.print.Pageable");
	}
	public static class myPrintServiceLookup extends PrintServiceLookup
	{
	    @Override
	    public PrintService getDefaultPrintService ()
	    {
		return me;
	    }

	    @Override
	    public PrintService[] getPrintServices ()
	    {
		return new PrintService[]{me};
	    }

	    @Override
	    public MultiDocPrintService [] getMultiDocPrintServices (DocFlavor[] docFlavors, AttributeSet attributes)
	    {
		return null;
	    }

	    @Override
	    public PrintService[] getPrintServices (DocFlavor flvr, AttributeSet attrset)
	    {
		
		// check if the flavor is supported
		if (flvr == null ||
		    DocFlavor.SERVICE_FORMATTED.PRINTABLE == flvr ||
		    DocFlavor.SERVICE_FORMATTED.PAGEABLE == flvr ||
		    flvr.getMimeType ().equals (JFC_PRINTABLE.getMimeType ()))
		    {
		    try
		    {
			// the service is only offered if a filmer connection can be opened
			JavaFilmer jf =  new JavaFilmer ();
			jf.closeConnection ();
		    }
		    catch (Exception ex) {return null;}
 		return new PrintService[]{me};   
 		}
		return null;
	    }
	}
		
	/**
	 * Rows and columns are static, so a request that sets them changes them for every later job
	 * too; both start at 1.
	 */
	static int rows = 1;
	static int cols = 1;

	// image size reported for every printed image
	static Dimension imageSize = new Dimension (512,512);

	/**
	 * A job object is created for each createPrintJob call. Its listener methods accept calls and
	 * keep nothing.
	 */
	public class myjob implements DocPrintJob
	    {
	    public PrintService getPrintService()
		{
		return me;
		}

	    public PrintJobAttributeSet getAttributes()
		{
		return null;
		}

	    public void addPrintJobListener(PrintJobListener printJobListener)
		{
    		}

	    public void removePrintJobListener (PrintJobListener printJobListener) {}
	    public void addPrintJobAttributeListener (PrintJobAttributeListener printJobAttributeListener, PrintJobAttributeSet printJobAttributeSet) {
	    }

	    public void removePrintJobAttributeListener (PrintJobAttributeListener printJobAttributeListener) {}

	/**
	 * PrinterJob that shows no dialogs and films instead of printing. print uses the painter or
	 * the document, whichever was set.
	 */
	class UMAIPrinterJob extends PrinterJob{
		int numCopies = 1;
		String jobName = "default";
		Pageable document = null;
		Printable painter = null;
		PageFormat format = null;
		int imageNumSoFar;
		
		public UMAIPrinterJob () {}
		
		public void setCopies(int copies){
			numCopies = copies;
		}
	
  		public PageFormat validatePage(PageFormat page){
			return page;
		}
		public void setPageable(Pageable document){
				this.document = document;
		};
		public void setPrintable(Printable painter){
			this.painter = painter;
		};
		/**
		 * The format is stored, but print builds its own PageFormat for each image.
		 */
		public void setPrintable(Printable painter, PageFormat format){
			// Both the painter and the format are kept.
			this.painter = painter;
			this.format = format;
		};
	
		 public boolean printDialog(){
			return false;
		}
	 	public void print()
			throws PrinterException
		{
		if (this.painter != null)
		    {
	    	ImageSource imgSrc =
			new ImageSource()
				{
				    public BufferedImage getBufferedImage (int i, int width, int height)
					{
					// Each image is a new 3-byte BGR raster of exactly the size the filmer
					// requests. The Paper matches that size and makes the whole area imageable
					// from 0,0, so the painter can fill the image.
					BufferedImage bi = new BufferedImage (width, height, BufferedImage.TYPE_3BYTE_BGR);
					PageFormat fmt = new PageFormat ();
					Paper pp = new Paper ();
					pp.setSize (width, height);
					pp.setImageableArea (0.0, 0.0, width, height);
					fmt.setPaper (pp);

					try {
					    painter.print (bi.getGraphics (), fmt, i);
					} catch (PrinterException ex) {return null;}
					return bi;
					}

				    public int getNumberOfImages()
					{
						return 1;
					}

				    public String getESI(int i)
					{
					    // The ESI string and original image path come only from DicomPrintable
					    // painters; other painters give null.
					    if (UMAIPrinterJob.this.painter instanceof DicomPrintable)
						return ((DicomPrintable)UMAIPrinterJob.this.painter).getESIString ();
					    return null;
					}

				    public Dimension getImageDimension(int i)
					{
					    return imageSize;
					}

				    public String imagePath(int i)
					{
						if (UMAIPrinterJob.this.painter instanceof DicomPrintable)
							return ((DicomPrintable)UMAIPrinterJob.this.painter).getOriginalImagePath();
						return null;
					}
				};
				FilmPort(imgSrc);
		    }

		// A Pageable becomes one image per page. If both painter and document were set, each is
		// filmed in turn.
		if (this.document != null)
		    {
	    	ImageSource imgSrc =
			new ImageSource()
				{
				    public BufferedImage getBufferedImage (int i, int width, int height)
					{
					BufferedImage bi = new BufferedImage (width, height, BufferedImage.TYPE_3BYTE_BGR);
					java.awt.print.PageFormat pf = new PageFormat ();

					Paper pp = new Paper ();
					pp.setSize (width, height);
					pp.setImageableArea (0.0, 0.0, width, height);
					pf.setPaper (pp);

					try {
					    // Each page's Printable is printed as its page 0, because getPrintable(i)
					    // has already chosen the page.
					    document.getPrintable (i).print (bi.getGraphics (), pf, 0);
					} catch (PrinterException ex) {ex.printStackTrace (); return null;}
					return bi;
					}

				    public int getNumberOfImages()
					{
						return document.getNumberOfPages ();
					}

				    public String getESI(int i)
					{
					// getESI and imagePath also call getPrintable(i). With a PageableXPVPort this
					// moves the port to frame i as a side effect.
					Printable pt = document.getPrintable (i);
					    if (pt instanceof DicomPrintable)
						return ((DicomPrintable)pt).getESIString ();
					    return null;
					}

				    public Dimension getImageDimension(int i)
					{
					    return imageSize;
					}

				    public String imagePath(int i)
					{
					Printable pt = document.getPrintable (i);
					    if (pt instanceof DicomPrintable)
						return ((DicomPrintable)pt).getOriginalImagePath ();
					    return null;
					}
				};
				FilmPort(imgSrc);
		    }
		    
    			}

	    public boolean isCancelled()
		{
		    return false;
		}

	    public String getJobName()
		{
		    return null;
		}

	    public void setJobName(String jobName)
		{
		    this.jobName = jobName;
		}

	    public void cancel()
		{
		}

	    public PageFormat defaultPage(PageFormat page)
		{
		return page;
		}

	    public int getCopies()
		{
		return 1;
		}

	    public String getUserName()
		{
		return null;
		}

	    public PageFormat pageDialog(PageFormat page)
		{
		return page;
    		}

        /**
         * Runs on the print thread and returns only after film() has drawn its images from imgSrc.
         * An IOException is printed, and if film throws it, closeConnection is skipped.
         */
        private void FilmPort( ImageSource imgSrc ) {
        	JavaFilmer filmer;
        	try {
                System.err.println( "in FilmPort" );
				filmer = new JavaFilmer( imgSrc );
	            filmer.film();
	            filmer.closeConnection();
        	} catch (IOException ex) { ex.printStackTrace(); }
        }
	}
	
    public void print(final Doc doc
                     ,PrintRequestAttributeSet printset)
         throws PrintException
        {
		// Only RowFormat and ColFormat are read; all other attributes in the set are ignored.
		if (printset != null)
			{
			    RowFormat row = (RowFormat)printset.get (RowFormat.class);
			    if (row != null)
				rows = row.getValue ();

			    ColFormat col = (ColFormat)printset.get (ColFormat.class);
			    if (col != null)
				cols = col.getValue ();
			}

		try
		{
		// Any exception from reading the Doc's data reaches the outer catch, which returns without
		// reporting it.
		doc.getPrintData ();
		final UMAIPrinterJob printerJob = new UMAIPrinterJob ();
		
		// The flavor decides first: pageable flavors go to setPageable and printable flavors to
		// setPrintable. For any other flavor the data's type decides, with Printable tested before
		// Pageable, so an object that is both is filmed as a single image. Data that is neither is
		// dropped without error.
		if (doc.getDocFlavor () == DocFlavor.SERVICE_FORMATTED.PAGEABLE ||
		    doc.getDocFlavor () == JavaPrintService.JFC_PAGEABLE)
			printerJob.setPageable ((Pageable)doc.getPrintData ());
		else
			if (doc.getDocFlavor () == DocFlavor.SERVICE_FORMATTED.PRINTABLE ||
			    doc.getDocFlavor () == JavaPrintService.JFC_PRINTABLE)
	    		printerJob.setPrintable ((Printable) doc.getPrintData ());
	    		else
			if (doc.getPrintData () instanceof Printable)
				{
	    			printerJob.setPrintable ((Printable) doc.getPrintData ());
		    		}
			else
		if (doc.getPrintData () instanceof java.awt.print.Pageable)
		{
		    	printerJob.setPageable ((Pageable) doc.getPrintData ());

		}
		else
		    return;

		    // The job runs on its own thread, so print returns before filming ends and filming
		    // errors never reach the caller.
		    Thread t = new Thread (new Runnable () {
			public void run ()
			    {
		      			try
                                 {

				        	printerJob.print ();
				    		}
					catch (PrinterException exception) // print failures are ignored
					    {
					    }

			    }
		    });
		    t.start ();
		}
		catch (Exception ex) {
			return;
		}
        }
	    }

    public String getName ()
    {
        return "JFC_PRINT";
    }

    /**
     * Each call returns a new inner job tied to this service instance.
     */
    public DocPrintJob createPrintJob ()
    {
        XPutil.getLogger ().info ("createPrintJob");
        return new myjob ();
    }

    public void addPrintServiceAttributeListener (PrintServiceAttributeListener psal)
    {
    }

    public void removePrintServiceAttributeListener (PrintServiceAttributeListener psal)
    {
    }

    public PrintServiceAttributeSet getAttributes ()
    {
        XPutil.getLogger ().info ("PrintServiceAttributeSet");
        return null;
    }

    public PrintServiceAttribute getAttribute (Class category)
    {
        XPutil.getLogger ().info ("getAttribute");
        return null;
    }

    public DocFlavor[] getSupportedDocFlavors ()
    {
        XPutil.getLogger ().info ("getSupportedDocFlavors");
        // we support only the internal Java mechanism
        // in both 2D printing APIs
		return new DocFlavor[]{DocFlavor.SERVICE_FORMATTED.PRINTABLE,
							   DocFlavor.SERVICE_FORMATTED.PAGEABLE,
		                        JFC_PRINTABLE,
		                        JFC_PAGEABLE
                        };
    }

    public boolean isDocFlavorSupported (DocFlavor docFlavor)
    {
        XPutil.getLogger ().info ("isDocFlavorSupported");
		if (DocFlavor.SERVICE_FORMATTED.PRINTABLE == docFlavor) return true;
		if (DocFlavor.SERVICE_FORMATTED.PAGEABLE == docFlavor) return true;
        if (docFlavor.getMimeType ().equals (JFC_PRINTABLE.getMimeType ())) return true;
        return false;
    }

    public Class[] getSupportedAttributeCategories ()
    {
        XPutil.getLogger ().info ("getSupportedAttributeCategories");
        return new Class[]{RowFormat.class, ColFormat.class};
    }

    public boolean isAttributeCategorySupported (Class category)
    {
        XPutil.getLogger ().info ("isAttributeCategorySupported");
        if (! category.equals (RowFormat.class) &&
            ! category.equals (ColFormat.class)) return false;
        return true;
    }

    public Object getDefaultAttributeValue (Class category)
    {
        XPutil.getLogger ().info ("getDefaultAttributeValue");
        // Both supported categories report Integer 0 as their default.
        if (category.equals (RowFormat.class)) return new Integer (0);
        if (category.equals (ColFormat.class)) return new Integer (0);
        return null;
    }

    public Object getSupportedAttributeValues (Class category,
                                               DocFlavor docFlavor,
                                               AttributeSet attributeSet)
    {
        XPutil.getLogger ().info ("getSupportedAttributeValues");
        return "";
    }

    public boolean isAttributeValueSupported (Attribute attribute,
                                              DocFlavor docFlavor,
                                              AttributeSet attributeSet)
    {
        return false;
    }

    public AttributeSet getUnsupportedAttributes (DocFlavor docFlavor,
                                                  AttributeSet attributeSet)
    {
        return null;
    }

    public ServiceUIFactory getServiceUIFactory ()
    {
        return null;
    }
    
    /**
     * Creating an instance forces class initialisation, which runs the registration in the static
     * block.
     */
    public static void main (String[]args)
    {
	new JavaPrintService ();
    }
}
