/*
 * Adapts a filming device to both the PrinterJob and DocPrintJob printing interfaces. A Doc given
 * to print(Doc, attrs) is unpacked on a daemon thread into a Printable or a Pageable, and the
 * request attributes are copied into flag fields. print() then wraps the content in a JImageSource
 * that renders each page into a BufferedImage. filmPort hands that source to a JFilmer named after
 * the service's PrinterName, forwards its Progress changes to attribute listeners and turns
 * failures into printJobFailed events. A static flag shared by all instances blocks new requests
 * while a multi-page Pageable is filming.
 */
package com.ge.med.cse.cvf.print;

import com.ge.med.cse.cvf.util.DicomPrintablePort;
import com.ge.med.idc.DicomPrintable;
import com.ge.med.terra.jfk.JFilmer;
import com.ge.med.terra.jfk.JImageSource;

import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.attribute.HashPrintJobAttributeSet;
import javax.print.attribute.PrintJobAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintJobAttributeEvent;
import javax.print.event.PrintJobAttributeListener;
import javax.print.event.PrintJobEvent;
import javax.print.event.PrintJobListener;

public class IOSPrinterJob extends PrinterJob implements DocPrintJob{
	/**
	 * Listeners for changes
	 */
	// PrintJobAttributeListener to PrintRequestAttributeSet (PrintProgress)
	Vector printjobAttirbuteListVect;
	// PrintJobListener to callback actions like printJobFailed
	Vector printjobListVect;
	IOSPrintService service = null;
	int numCopies = 1;
	String jobName = "default";
	Pageable document = null;
	Printable painter = null;
	PageFormat format = null;
	PrintRequestAttributeSet attributes = null;
	/**
	 * Film layout from PrintRowColFormat; filmPort applies it only when both are positive, and it
	 * persists into later requests that carry no such attribute.
	 */
	int rows = 0;
	int cols = 0;
	/**
	 * Per-request flags filled by setAttributeValues and read by filmPort, which resets these four
	 * after each run whether it succeeds or fails.
	 */
	boolean seriesPrintRequest = false;
	boolean forcePrintRequest = false;
	boolean dnd = false;
	boolean mid = false;
	boolean isalive = false;
	/**
	 * Shared by every instance: while set, both print entry points return at once; it is cleared
	 * when fireEvent sees progress equal to the image count or when filmPort catches an exception.
	 */
	static boolean seriesPrintInProgress = false;
	/**
	 * Size reported to the filmer for every image; the 1024 square is used instead while the mid
	 * flag is set.
	 */
	static Dimension imageSize = new Dimension(512,512);
	static Dimension imageSizeMID = new Dimension(1024,1024);

	Logger logger = Logger.getLogger(this.getClass().getName());


	public IOSPrinterJob(IOSPrintService servc) {
		printjobAttirbuteListVect = new Vector();
		printjobListVect = new Vector();
		this.service = servc;
	}

	/**
	 * The attribute set argument is ignored; the listener receives each PrintProgress update sent
	 * by fireEvent.
	 */
	public void addPrintJobAttributeListener(
			PrintJobAttributeListener listener, PrintJobAttributeSet attributes) {
		this.printjobAttirbuteListVect.add(listener);
	}

	/**
	 * Listeners here are told only of failures, through printJobFailed in filmPort.
	 */
	public void addPrintJobListener(PrintJobListener listener) {
		this.printjobListVect.add(listener);
	}

	/**
	 * Builds a new set holding only the six custom categories found in the last stored request, or
	 * an empty set before any request.
	 */
	public PrintJobAttributeSet getAttributes() {
		HashPrintJobAttributeSet attrset = new HashPrintJobAttributeSet();
		if (null == attributes)
			return attrset;
		// Prepare and return the supported attributes
		if (attributes.containsKey(PrintRowColFormat.class)){
			attrset.add(this.attributes.get(PrintRowColFormat.class));
		}
		if (attributes.containsKey(SeriesPrint.class)){
			attrset.add(this.attributes.get(SeriesPrint.class));
		}
		if (attributes.containsKey(ForcePrint.class)){
			attrset.add(this.attributes.get(ForcePrint.class));
		}
		if (attributes.containsKey(DndPrint.class)){
			attrset.add(this.attributes.get(DndPrint.class));
		}
		if (attributes.containsKey(PrintProgress.class)){
			attrset.add(this.attributes.get(PrintProgress.class));
		}
		if (attributes.containsKey(MIDPrint.class)){
			attrset.add(this.attributes.get(MIDPrint.class));
		}
		return attrset;
	}

	/**
	 * Prints the data of the doc on a separate daemon thread.
	 */
	public void print(final Doc doc, PrintRequestAttributeSet attr)
			throws PrintException {
		// Stored before the in-progress check, so even an ignored request replaces what
		// getAttributes reports.
		attributes = attr;
		/*
		 * Ignore the request while a series print is in progress.
		 */
		if(seriesPrintInProgress)
			return;
		// print from a separate thread
		Thread thr = new Thread() {
			@Override
			public void run() {
				try {
					if (attributes != null)
						setAttributeValues(attributes);
					// Flavors are tested first, by identity with the standard service-formatted
					// flavors or by MIME type with the service's own flavors; only then is the
					// data's runtime type used, and data of any other type is dropped without
					// printing.
					if (doc.getDocFlavor() == DocFlavor.SERVICE_FORMATTED.PAGEABLE
							|| doc.getDocFlavor().getMimeType()
									.equals(IOSPrintService.IOS_PAGEABLE.getMimeType())) {
						setPageable((Pageable) doc.getPrintData());
					} else if (doc.getDocFlavor() == DocFlavor.SERVICE_FORMATTED.PRINTABLE
							|| doc.getDocFlavor().getMimeType()
									.equals(IOSPrintService.IOS_PRINTABLE.getMimeType())) {
						setPrintable((Printable) doc.getPrintData());
					} else if (doc.getPrintData() instanceof Printable) {
						setPrintable((Printable) doc.getPrintData());
					} else if (doc.getPrintData() instanceof Pageable) {
						setPageable((Pageable) doc.getPrintData());
					} else {
						return;
					}
					print();
				} catch (Exception e) {
					// Exceptions reaching here, such as a failed cast of the print data, are only
					// printed; no PrintJobListener is notified.
					e.printStackTrace();
				}
			}
		};
		// A daemon thread does not keep the JVM running once only daemon threads remain.
		thr.setDaemon(true);
		thr.setName("PrintThread");
		thr.start();
	}

	public void removePrintJobAttributeListener(
			PrintJobAttributeListener listener) {
		int i = 0;
		// Finds the first entry that is the same object (==, not equals); for an unregistered
		// listener i ends equal to size and nothing is removed.
		for (i = 0; i < printjobAttirbuteListVect.size(); i++) {
			PrintJobAttributeListener listener1 = (PrintJobAttributeListener) printjobAttirbuteListVect
					.get(i);
			if (listener == listener1) {
				break;
			}
		}

		if (i < printjobAttirbuteListVect.size())
			this.printjobAttirbuteListVect.remove(i);
	}

	public void removePrintJobListener(PrintJobListener listener) {
		int i = 0;
		// Same identity search as for attribute listeners; only the first matching entry is
		// removed.
		for (i = 0; i < printjobListVect.size(); i++) {
			PrintJobListener listener1 = (PrintJobListener) printjobListVect
					.get(i);
			if (listener == listener1) {
				break;
			}
		}
		if (i < printjobListVect.size())
			this.printjobListVect.remove(i);
	}

	public PrintService getPrintService() {
		return this.service;
	}

	public void cancel() {
		service.cancel();
	}

	public PageFormat defaultPage(PageFormat page) {
		return page;
	}

	public int getCopies() {
		return this.numCopies;
	}

	public String getJobName() {
		return this.jobName;
	}

	public String getUserName() {
		return null;
	}

	public boolean isCancelled() {
		return false;
	}

	public PageFormat pageDialog(PageFormat page) throws HeadlessException {
		return page;
	}

	/*
	 * If the series print is in progress, ignore any request to save screen and print.
	 */
	public void print()
			throws PrinterException {
		if(seriesPrintInProgress)
			return;
		
		// Set for any stored Pageable of two or more pages, so a single-page job never blocks
		// later requests.
		seriesPrintInProgress = (document != null && document.getNumberOfPages()>1);
		// Both fields persist across requests, so a stored Printable takes precedence over a
		// stored Pageable.
		if (painter != null) {
			JImageSource imgsrc = new JImageSource() {
				public BufferedImage getBufferedImage(int index, int width,
						int height, int type) {
					// Each call renders afresh onto a Paper whose imageable area is the whole
					// requested size, e.g. 512 by 512 starting at 0,0.
					BufferedImage bi = new BufferedImage(width, height, type);
					Paper pp = new Paper();
					pp.setSize(width, height);
					pp.setImageableArea(0, 0, width, height);
					PageFormat pf = new PageFormat();
					pf.setPaper(pp);
					try {
						painter.print(bi.getGraphics(), pf, index);
						return bi;
					} catch (PrinterException ex) {
						// A failed render yields null, which getSSaveImage turns into a null
						// stream.
						return null;
					}
				}

				public int getNumberOfImages() {
					// A Printable is always one image, so filmPort takes the single-image path.
					return 1;
				}
				
				public String getESI(int index) {
					if(painter instanceof DicomPrintablePort)
						return ((DicomPrintablePort)painter).getESIString();
					return null;
				}

				public Dimension getImageDimension(int index) {
					return mid?imageSizeMID:imageSize;
				}

				public InputStream getSSaveImage(int index, int width, int height) {
					// With an original image path the stream comes from getSsaveStream under that
					// name, otherwise from getSS on the image alone; both render as 3-byte BGR.
					String imageName = imagePath(index);
					BufferedImage bufferedImg = getBufferedImage(index, width,
							height, BufferedImage.TYPE_3BYTE_BGR);
					if(bufferedImg == null)
						return null;

					if(imageName != null)
						return IOSPrintUtil.getSsaveStream(imageName, bufferedImg);
					else
						return IOSPrintUtil.getSS(bufferedImg);
				}

				public String imagePath(int index) {		
					if(painter instanceof DicomPrintablePort)
						return ((DicomPrintablePort)painter).getOriginalImagePath();
					return null;
				}
			};
			filmPort(imgsrc);
		} else {
			// print the document..
			if (document == null)
				return;
			JImageSource imgSrc = new JImageSource() {

				public BufferedImage getBufferedImage(int index, int width,
						int height, int type) {
					BufferedImage bi = new BufferedImage(width, height, type);
					Paper pp = new Paper();
					pp.setSize(width, height);
					pp.setImageableArea(0, 0, width, height);
					PageFormat pf = new PageFormat();
					pf.setPaper(pp);
					try {
						// The page index already selected the Printable, so it is always asked for
						// its page 0.
						document.getPrintable(index).print(bi.getGraphics(), pf, 0);
						return bi;
					} catch (PrinterException ex) {
						ex.printStackTrace();
						return null;
					}
				}

				public int getNumberOfImages() {
					// With more than one page, filmPort films the series image by image.
					return document.getNumberOfPages();
				}
				
				public String getESI(int index){
					Printable pt = document.getPrintable(index);
					// Metadata comes only from pages that are DicomPrintable; other pages give
					// null.
					if(pt instanceof DicomPrintable)
						return ((DicomPrintable)pt).getESIString();
					return null;
				}

				public Dimension getImageDimension(int index) {
					return mid?imageSizeMID:imageSize;
				}

				public String imagePath(int index) {

					Printable pt = document.getPrintable(index);
					if(pt instanceof DicomPrintable)
						return ((DicomPrintable)pt).getOriginalImagePath();
					return null;
				}

				public InputStream getSSaveImage(int index, int width, int height) {
					String imageName = imagePath(index);
					BufferedImage bufferedImg = getBufferedImage(index, width,
							height, BufferedImage.TYPE_3BYTE_BGR);
					if(bufferedImg == null)
						return null;

					if(imageName != null)
						return IOSPrintUtil.getSsaveStream(imageName, bufferedImg);
					else
						return IOSPrintUtil.getSS(bufferedImg);
				}
			};
			filmPort(imgSrc);
		}
	}

	/**
	 * Actual functionality that will activate device to print
	 */
	private void filmPort(JImageSource imgSrc) {
		// The filmer is selected by the value of the service's PrinterName attribute.
		String fcname = ((PrinterName) service.getAttribute(PrinterName.class))
				.getValue();
		JFilmer film = new JFilmer(imgSrc, fcname);
		
		// Registered before any filming call, so progress from the first image reaches fireEvent.
		PropertyChangeListener pl = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {				
				fireEvent(e);
			}
		};
		film.addPropertyChangeListener(pl);
		try{	
		// When either value is zero or less, setFormat is not called.
		if( rows > 0 && cols > 0 ){
			film.setFormat(rows,cols);
		}
		if (seriesPrintRequest) {
			film.setSeriesPrintRequest(true);
		}
		if (forcePrintRequest) {
			film.setForcePrint(true);
		}
		// A 3-page Pageable gives filmSeriesOnebyOne(0, 3); a single image goes to filmImageDrop
		// when dnd is set, else to filmImage.
		if (imgSrc.getNumberOfImages() > 1) {
			film.filmSeriesOnebyOne(0, imgSrc.getNumberOfImages());
		} else {
			if (dnd)
				film.filmImageDrop(0);
			else
				film.filmImage(0);
		}

		// Reset flags
		seriesPrintRequest = false;
		// The in-progress flag is left set here for fireEvent to clear once progress reaches the
		// image count.
		forcePrintRequest = false;
		dnd = false;
		mid = false;
		}
		catch(Exception ex){
			// Reset flags
			seriesPrintRequest = false;
			// Unlike the success path, a failure also clears the shared in-progress flag, so later
			// requests are accepted again.
			seriesPrintInProgress = false;
			forcePrintRequest = false;
			dnd = false;
			mid = false;

			logger.log(Level.INFO, ex.getLocalizedMessage());		
			
			// Notify listeners
			PrintJobListener listener = null;
			for (int i = 0; i < printjobListVect.size(); i++) {
				listener = (PrintJobListener) printjobListVect.get(i);

				// The message selects the event code: FILM_FORMAT_ERROR 201,
				// FILM_COMPOSER_FULL_ERROR 202, FILM_RESERVATION_ERROR 203, SAVE_FC_STATE_ERROR
				// 204, RESTORE_FC_STATE ERROR 205, FORCE_PRINT_ERROR 206, FILM_USER_CANCEL 207,
				// anything else 103.
				if (ex.getLocalizedMessage().equals("FILM_FORMAT_ERROR")) {					
					listener.printJobFailed(new PrintJobEvent(this, 201));
				} else if (ex.getLocalizedMessage().equals(
						"FILM_COMPOSER_FULL_ERROR")) {
					listener.printJobFailed(new PrintJobEvent(this, 202));
				} else if (ex.getLocalizedMessage().equals(
				"FILM_RESERVATION_ERROR")) {
					listener.printJobFailed(new PrintJobEvent(this, 203));
				} else if (ex.getLocalizedMessage().equals(
						"SAVE_FC_STATE_ERROR")) {					
					listener.printJobFailed(new PrintJobEvent(this, 204));
				} else if (ex.getLocalizedMessage().equals(
						"RESTORE_FC_STATE ERROR")) {					
					listener.printJobFailed(new PrintJobEvent(this, 205));
				} else if (ex.getLocalizedMessage().equals(
						"FORCE_PRINT_ERROR")) {					
					listener.printJobFailed(new PrintJobEvent(this, 206));
				} else if (ex.getLocalizedMessage().equals(
						"FILM_USER_CANCEL")) {					
					listener.printJobFailed(new PrintJobEvent(this, 207));
				} else {
					listener.printJobFailed(new PrintJobEvent(this, 103));
				}
			}

		}
	}

	/**
	 * Fire off appropriate events.
	 * 
	 * @param e
	 *            property change event from the filmer
	 */
	private void fireEvent(PropertyChangeEvent e) {
		
		// Only Progress events are acted on; each listener gets its own one-element set holding
		// the same PrintProgress.
		JFilmer filmer = (JFilmer)e.getSource();
		int numOfImages = filmer.getImageSource().getNumberOfImages();
		if (e.getPropertyName().equals("Progress")) {
			PrintProgress pg = new PrintProgress((Integer) e.getNewValue());
			for (int i = 0; i < printjobAttirbuteListVect.size(); i++) {
				PrintJobAttributeListener al = (PrintJobAttributeListener) printjobAttirbuteListVect
						.get(i);
				HashPrintJobAttributeSet set = new HashPrintJobAttributeSet();
				set.add(pg);
				al.attributeUpdate(new PrintJobAttributeEvent(this, set));
			}
			// For example a 3-image series clears the shared flag when progress reaches 3.
			if(pg.getValue() == numOfImages)
				seriesPrintInProgress = false;
		}
	}

	public boolean printDialog() throws HeadlessException {
		return false;
	}

	public void setCopies(int copies) {
		numCopies = copies;
	}

	public void setJobName(String jobName) {
	}

	public void setPageable(Pageable document) throws NullPointerException {
		this.document = document;
	}

	public void setPrintable(Printable painter) {
		this.painter = painter;
	}

	public void setPrintable(Printable painter, PageFormat format) {
		this.painter = painter;
		this.format = format;
	}

	public PageFormat validatePage(PageFormat page) {
		return page;
	}

	/*
	 * Depending on the attribute set PrintRequestAttribute
	 * 1.Row cols
	 * 2.Series print
	 * 3.Force print
	 * 4.Drag and drop print
	 * 5.MID print
	 */
	private void setAttributeValues(PrintRequestAttributeSet attributes)
	{
		// Series, dnd and mid are set true or false on every call, while rows, cols and the force
		// flag change only when their attribute is present.
		PrintRowColFormat row = (PrintRowColFormat)attributes.get(PrintRowColFormat.class);
		
		if(row != null) {
			// Row and column set into the filmer object
			Integer[] rowcol = row.getValue();
			// The attribute's array holds the row count at index 0 and the column count at index
			// 1.
			rows = rowcol[0];
			cols =  rowcol[1];
		}
		
		SeriesPrint seriesRequest = (SeriesPrint)attributes.get(SeriesPrint.class);
		
		if(seriesRequest != null)
			seriesPrintRequest = true;
		else
			seriesPrintRequest = false;
		
		ForcePrint forcePrint = (ForcePrint)attributes.get(ForcePrint.class);
		
		if(forcePrint != null) {
			forcePrintRequest = true;
		}
		
		DndPrint dndRequest = (DndPrint)attributes.get(DndPrint.class);
		
		if(dndRequest != null)
			dnd = true;
		else
			dnd = false;

		MIDPrint midRequest = (MIDPrint)attributes.get(MIDPrint.class);
		
		if(midRequest != null)
			mid = true;
		else
			mid = false;
	}
}
