package com.ge.med.cse.cvf.print;

import com.ge.med.terra.jfk.UMAIService;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.PrinterName;
import javax.print.event.PrintServiceAttributeListener;

/**
 * This is an implementation of IOSPrintService class for CVIS
 *
 */
public class IOSPrintService implements PrintService
{
    public static DocFlavor IOS_PRINTABLE = new DocFlavor("application/x-java-IOS-printable-print-service",
                                                         "java.awt.print.Printable");
    public static DocFlavor IOS_PAGEABLE = new DocFlavor("application/x-java-IOS-pageable-print-service",
                                                         "java.awt.print.Pageable");

    public static String SERVICE_NAME = "IOSPrintservice";
    /**
     * Read once from the FILMER_NAME system property when the instance is created; it is null if
     * that property is not set.
     */
    private String PRINTER_NAME = System.getProperty("FILMER_NAME");

    // shared service instance handed out by the lookup
    static IOSPrintService me = null;

    // lookup that provides the shared service
    static IOSPrintServiceLookup mepsl = new IOSPrintServiceLookup();

    // we use a logger
    Logger logger = Logger.getLogger(getClass().getName());

    // we return an attributeset from getAttribute
    HashPrintServiceAttributeSet attrset = new HashPrintServiceAttributeSet();


    /**
     * Registering the lookup in a static block means it happens only once, when this class is
     * first loaded.
     */
    static
    {
        // we register this print service provider this will be called by printservicelookup only
        boolean ret = PrintServiceLookup.registerServiceProvider(mepsl);
        System.out.println("registration is=" + ret);
    }

    public IOSPrintService()
    {
        System.out.println("Printer Name=" + PRINTER_NAME);
        logger.log(Level.INFO, "IOSPrintService constructor called for Printer {0}", PRINTER_NAME);

        try
        {
            Class caa;
            // The result is not used. This line only fails, with an exception, when the class
            // cannot be found.
            caa = Class.forName("com.ge.med.terra.jfk.JFilmer");
            UMAIService umais = UMAIService.getService(PRINTER_NAME);
            if (umais == null)
            {
                // This exception is caught just below and only printed, so the constructor still
                // returns a service even when the UMAI service is missing.
                throw new RuntimeException("Error creating UMAI Service");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Adds a listener for changes to this PrintService's PrintServiceAttributes.
     * Listeners are not supported and are ignored.
     *
     * @param listener a PrintServiceAttributeListener to add.
     */
    public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener)
    {

    }

    /**
     * Creates and returns a new DocPrintJob for this service.
     *
     * @return a new DocPrintJob.
     * @see DocPrintJob
     */
    public DocPrintJob createPrintJob()
    {
        logger.log(Level.INFO, "create printjob");
        return new IOSPrinterJob(this);
    }

    /**
     * Returns "OK" on success, the exception message if the cancel fails, and "ERROR" if there is
     * no UMAI service for the printer.
     */
    public String cancel()
    {
        UMAIService umais = UMAIService.getService(PRINTER_NAME);
        if (umais != null)
        {
            try
            {
                umais.cancelPrint();
                return "OK";
            }
            catch (Exception e)
            {
                return e.getLocalizedMessage();
            }
        }
        return "ERROR";
    }

    /**
     * Obtains the specified print service attribute.
     *
     * Get the printer-status and printer-name attribute
     * @return PrintServiceAttribute object of category category, or null.
     */
    public PrintServiceAttribute getAttribute(Class category)
    {
        // The printer name is built once and cached in attrset; later calls return that same
        // instance.
        if (category.equals(PrinterName.class))
        {
            if (attrset.containsKey(PrinterName.class))
            {
                return (PrintServiceAttribute) attrset.get(PrinterName.class);
            }
            else
            {
                PrinterName pn = new PrinterName(PRINTER_NAME, Locale.US);
                attrset.add(pn);
                return pn;
            }
        }
        else if (category.equals(PrinterStatus.class))
        {
            logger.log(Level.INFO, "IOSPrintService Printer Status request");
            try
            {
                boolean isalive = false;
                // This lookup takes no printer name, unlike the other calls here; the name is
                // passed to isAlive instead.
                UMAIService umais = UMAIService.getService();
                if (umais != null)
                {
                    isalive = umais.isAlive(PRINTER_NAME);
                    if (!isalive)
                    {
                        // A printer that is not alive gives null rather than a
                        // PrinterStatus(false), so a PrinterStatus returned here is always true.
                        return null;
                    }
                }
                else
                {
                    return null;
                }
                return new PrinterStatus(isalive);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Get the set of all the printer attributes.
     *
     * 1) Get printer status
     * 2) Get printer name 
     * @return all the printer attributes.
     */
    public PrintServiceAttributeSet getAttributes()
    {
        HashPrintServiceAttributeSet hattrset = new HashPrintServiceAttributeSet();
        // The printer status is added only when getAttribute returns one.
        PrintServiceAttribute status = getAttribute(PrinterStatus.class);
        if (status != null)
        {
            hattrset.add(status);
        }
        hattrset.add(getAttribute(PrinterName.class));
        return hattrset;
    }

    /**
     * Get default attribute for a given category
     * @param category  get the default attribute for the given category
     */
    public Object getDefaultAttributeValue(Class category)
    {
        if (category.equals(PrintRowColFormat.class))
        {
            // The default row/column format is 0 by 0.
            return new Integer[] {0,0};
        }
        else if (category.equals(PrinterName.class))
        {
            return PRINTER_NAME;
        }
        return null;
    }

    /**
     * Get the print service name
     */
    public String getName()
    {
        return SERVICE_NAME;
    }

    public ServiceUIFactory getServiceUIFactory()
    {
        return null;
    }

    public Class[] getSupportedAttributeCategories()
    {
        return new Class[]
                {PrintRowColFormat.class,
                 ForcePrint.class,
                 DndPrint.class,
                 PrinterName.class,
                 PrinterStatus.class};

    }

    /**
     * Only PrintRowColFormat is answered: with the printer info string, or null if there is no
     * service or the query throws.
     */
    public String getSupportedAttributeValues(Class category, DocFlavor flavor, AttributeSet attributes)
    {
        if (PrintRowColFormat.class.equals(category))
        {
            UMAIService umais = UMAIService.getService(PRINTER_NAME);
            String result = null;
            if (umais != null)
            {
                try
                {
                    result = umais.getPrinterInfo(PRINTER_NAME);
                }
                catch (Exception e)
                {
                    // do nothing
                }
            }
            return result;
        }
        else
        {
            return null;
        }
    }

    /**
     * Indicates what doc flavors this Print Service supports:
     * printable, pageable and the IOS printable and pageable flavors.
     *
     * @return an array of DocFlavor objects indicating doc flavors.
     */
    public DocFlavor[] getSupportedDocFlavors()
    {
        return new DocFlavor[]{DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.SERVICE_FORMATTED.PAGEABLE, IOS_PRINTABLE, IOS_PAGEABLE};
    }

    /**
     * Unsupported attributes are not reported.
     *
     * @param flavor
     * @param attributes
     *
     * @return always null
     */
    public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes)
    {
        return null;
    }


    public boolean isAttributeCategorySupported(Class category)
    {
        return false;

    }
    public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes)
    {
        return false;
    }

    /**
     * Printable and pageable must be the same flavor instances;
     * the IOS flavors are matched by mime type.
     *
     * @param flavor
     */
    public boolean isDocFlavorSupported(DocFlavor flavor)
    {
        // PRINTABLE and PAGEABLE are compared by reference, while the IOS flavors below are
        // compared by MIME type only.
        if (DocFlavor.SERVICE_FORMATTED.PRINTABLE == flavor)
        {
            return true;
        }
        else if (DocFlavor.SERVICE_FORMATTED.PAGEABLE == flavor)
        {
            return true;
        }
        else if (flavor.getMimeType().equals(IOS_PRINTABLE.getMimeType()) ||
                 flavor.getMimeType().equals(IOS_PAGEABLE.getMimeType()))
            return true;
        else
            return false;
    }

    /**
     * Remove the PrintServiceListener
     * @param listener
     */
    public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener)
    {

    }

    /**
     * This class is used to pass information to the print service using service registry
     *
     */
    static class IOSPrintServiceLookup extends PrintServiceLookup
    {
        public IOSPrintServiceLookup()
        {
            super();
        }

        public PrintService getDefaultPrintService()
        {
            // Returns null until getPrintServices(flavor, attributes) has created the shared
            // instance.
            return me;
        }

        public PrintService[] getPrintServices()
        {
            // Before the shared instance exists, this array holds one null element.
            return new PrintService[]{me};
        }

        public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes)
        {
            return null;
        }


        /**
         * Returns the shared service for a supported flavor; none on Windows.
         */
        public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes)
        {
            // On Windows no service is returned for any flavor, and the shared instance is never
            // created by this path.
            String servname = System.getProperty("os.name");
            if (servname.startsWith("Windows"))
                return null;

            if (DocFlavor.SERVICE_FORMATTED.PRINTABLE == flavor)
            {
                // we do not need attributes for cvis print service
                if (me == null)
                {
                    // The service is created on first use and then reused. There is no
                    // synchronization, so two threads calling at once could each create one.
                    me = new IOSPrintService();
                }
                return new PrintService[]{me};

            }
            else if (DocFlavor.SERVICE_FORMATTED.PAGEABLE == flavor)
            {
                if (me == null)
                {
                    me = new IOSPrintService();
                }
                return new PrintService[]{me};

            }
            else if (flavor.getMimeType().equals(IOS_PRINTABLE.getMimeType()))
            {
                if (me == null)
                {
                    me = new IOSPrintService();
                }
                return new PrintService[]{me};

            }
            else if (flavor.getMimeType().equals(IOS_PAGEABLE.getMimeType()))
            {
                if (me == null)
                {
                    me = new IOSPrintService();
                }
                return new PrintService[]{me};
            }
            return null;
        }
    }

}
