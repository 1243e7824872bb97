package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.annotation.XpCVAnnotationGenerator;
import com.ge.med.cse.cvf.crossref.XpReferenceImageApp;
import com.ge.med.cse.cvf.textpage.TextPage;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpViewport;

import java.awt.Dimension;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComponent;

/**
 * A utility class for printer. This class accepts a XpViewport which can be displayed
 * to XpDisplay or print to Dicom printer.
 */
public class DicomPageablePort implements Pageable {

    /**
     * The port that is pageable.
     */
    private XpViewport port_ = null;
    /**
     * The component that is pageable (as of now in case of Reference pages).
     */
    private JComponent comp_ = null;
    /**
     * From which frame it starts printing.
     */
    private int start_ = 0;
    /**
     * At which frame it ends printing.
     */
    private int end_ = 0;
    /**
     * The interval between pages.
     */
    private int interval_ = 1;
    /**
     * The number of pages to be printed.
     */
    private int numpages = 0;

    /**
     * whether reference image is ON or not
     */
    private boolean isRefAllOn_ = false;
    private String annotLevel_;
    private int customAnnotMask_;

    private int[] annotkey = null;

    private Dimension portSize_ = null;
    private HashMap<Integer, Printable> cache = new HashMap<Integer, Printable>();

    /**
     * Only FramePositioningCapable ports are accepted, because every page is produced by moving
     * the port to a frame index. A start below zero is clamped to 0, and an end at or past the
     * frame count is clamped to the last frame. The interval is used as a divisor, so 0 throws
     * ArithmeticException. Example: start 2, end 11, interval 3 gives (9 / 3) + 1 = 4 pages, on
     * frames 2, 5, 8 and 11.
     */
    public DicomPageablePort(XpViewport port, int startindex, int endindex, int interval) {
        if (port instanceof FramePositioningCapable) {
            port_ = port;
        } else {
            throw new IllegalArgumentException("Port not FramePositioningCapable !!");
        }
        start_ = (startindex < 0) ? 0 : startindex;
        end_ = (endindex >= ((FramePositioningCapable) port_).getNumFrames()) ? ((FramePositioningCapable) port_).getNumFrames() - 1 : endindex;
        interval_ = interval;
        numpages = ((end_ - start_) / interval_) + 1;
    }

    /**
     * Constructor for printing Reference pages. This component should be an
     * instance of TextPage.
     * 
     * @param comp TextPage to be made a Pageable
     */
    public DicomPageablePort(JComponent comp) {

        if (comp instanceof TextPage) {
            comp_ = (TextPage) comp;
        } else {
            throw new IllegalArgumentException("This component cant be made as DicomPageablePort !!");
        }
        // The page count comes from the TextPage itself, and start, end and interval stay unused
        // on this path.
        numpages = ((TextPage) comp_).getPageCount();
    }

    public void setReferenceOn(boolean refOn) {
        isRefAllOn_ = refOn;
    }

    public void setSize(Dimension dim) {
        portSize_ = dim;
    }

    public Dimension getSize() {
        return portSize_;
    }

    /**
     * Every cached printable is disposed before the cache is cleared. The reference image is then
     * detached before the port is disposed. On a port built from a TextPage, port_ is null, so
     * there is no port to dispose.
     */
    public void dispose() {

        Iterator it = cache.values().iterator();
        while (it.hasNext()) {
            Printable p = (Printable) it.next();
            if (p instanceof DicomPrintablePort) {
                ((DicomPrintablePort) p).dispose();
            }
        }
        cache.clear();
        if (isRefAllOn_) {
            XpReferenceImageApp.removeReferenceImage(port_, false);
        }
        if (port_ != null) {
            port_.dispose();
        }
        port_ = null;
    }

    public void setFilmAnnotationSetting(String annotLevel, int customAnnotMask) {
        this.annotLevel_ = annotLevel;
        this.customAnnotMask_ = customAnnotMask;
    }

    public void setLargeFontKeys(int[] akey) {
        this.annotkey = akey;
    }

    public int getNumberOfPages() {
        return numpages;
    }

    public PageFormat getPageFormat(int pageIndex)
        throws IndexOutOfBoundsException {
        // A fresh default PageFormat is returned for every valid index. An index outside 0 to
        // numpages - 1 throws.
        if ((pageIndex < 0) || (pageIndex >= numpages)) {
            throw new ArrayIndexOutOfBoundsException(pageIndex + " >= " + numpages);
        }
        return new PageFormat();
    }

    /**
     * Disposes and evicts one page, so the next getPrintable for that index builds it again.
     */
    public void disposePrintable(int pageIndex) {
        Printable p = cache.get(new Integer(pageIndex));
        if (p instanceof DicomPrintablePort) {
            ((DicomPrintablePort) p).dispose();
        }
        cache.remove(new Integer(pageIndex));
    }

    public Printable getPrintable(int pageIndex)
        throws IndexOutOfBoundsException {

        if ((pageIndex < 0) || (pageIndex >= numpages)) {
            throw new ArrayIndexOutOfBoundsException(pageIndex + " >= " + numpages);
        }

        Printable printable = null;
        // Printables are cached per page index. Repeated calls return the same instance until
        // disposePrintable or dispose is called.
        if ((printable = cache.get(new Integer(pageIndex))) != null) {
            return printable;
        }

        //if its for reference viewports(TextPage)
        if ((comp_ != null) && (comp_ instanceof TextPage)) {
            TextPage pageToPrint= (TextPage)comp_;
            // The page must be selected before the printable is taken, so that it captures this
            // page's content.
            pageToPrint.setPage(pageIndex);
            printable = CvUtils.getDicomPrintable(pageToPrint);
            pageToPrint.revalidate();
            pageToPrint.repaint();
            cache.put(new Integer(pageIndex), printable);
            return printable;
        }

        // Maps a page to a frame. Example: start 2, interval 3, page 2 gives frame 8. The bounds
        // are checked again here because the interval may not land exactly on end_.
        int frameindex = start_ + (pageIndex * interval_);
        if ((frameindex < 0) || (frameindex >= ((FramePositioningCapable) port_).getNumFrames())) {
            throw new ArrayIndexOutOfBoundsException(frameindex + " >= " + ((FramePositioningCapable) port_).getNumFrames());
        }
        ((FramePositioningCapable) port_).setFrameIndex(frameindex);

        XpViewport vp = null;
        if (port_ instanceof XpCompositePort) {
            // Only the first sub-port of a composite is cloned and printed, at portSize_. setSize
            // must be called first, or this throws NullPointerException. For a port that is not
            // composite, vp stays null.
            vp = (XpViewport) ((XpCompositePort) port_).getPort(0).clone();
            vp.setSize((int) (portSize_.getWidth()), (int) (portSize_.getHeight()));
        }

        if (isRefAllOn_) {
            // Requires vp to be non-null, so reference copying only works for composite ports. The
            // client property is what getESIString later reads to add "Ref".
            XpReferenceImageApp.copyRefPort(port_, vp, 0);
            vp.putClientProperty("reference_viewport", "true");
        }

        // The generator class name is configurable and falls back to XpCVAnnotationGenerator. If
        // the class is not found, the method returns null and nothing is cached.
        String annonGenerator = CvPropertiesManager.getProperty("cvf.annotation.generator", XpCVAnnotationGenerator.class.getName());
        try {
            if (vp != null) {
                vp.setAnnotationGenerator(Class.forName(annonGenerator, true, this.getClass().getClassLoader()), null);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return printable;
        }

        printable = CvUtils.getDicomPrintable(vp);
        // Film annotation items are applied before the large-font keys, because
        // setLargeFontAnnotation re-sets the generator class read from the port.
        if (printable instanceof DicomPrintablePort) {
            ((DicomPrintablePort) printable).setFilmAnnotationItems(annotLevel_, customAnnotMask_);
            if (annotkey != null) {
                ((DicomPrintablePort) printable).setLargeFontAnnotation(annotkey);
            }
        }

        cache.put(new Integer(pageIndex), printable);

        return printable;
    }
}
