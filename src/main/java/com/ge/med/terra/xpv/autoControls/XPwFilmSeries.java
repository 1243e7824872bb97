package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.print.PrintableUMAIPrintService;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.DicomPrintablePort;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The <code>XPwFilmSeries</code> is the auto signal receiver for adding
 * all images in the port to the film clip.
 */
public class XPwFilmSeries extends JButton implements CapableListener
{
    /**
     * All instances share this bundle; the tooltip and label keys used in jbInit must exist in it.
     */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    /**
     * This field is never assigned; the action handler uses its own local job.
     */
    javax.print.DocPrintJob job = null;
    Properties prop;

    /**
     * Constructor
     */
    public XPwFilmSeries()
    {
        // register listener for disabling autocontrols when not on their layer
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);

        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the given data objects.
     *
     * @param objs  an array of DMObjects
     *
     */
    public void setData(DMObject[] objs)
    {
    }

    /**
     * Sets tooltip and label, and routes clicks to this_actionPerformed; failures are caught by
     * the constructor.
     */
    private void jbInit() throws Exception
    {
        this.setToolTipText(res.getString("Film_Selected_Series_"));
        this.setText(res.getString("SERIES"));
        this.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                this_actionPerformed(e);
            }
        });
    }

    /**
     * Use this method to set the properties belonging to this autoControl.
     *
     * @param properties the autoControl properties
     *
     */
    @Override
    public void setProperties(Properties properties)
    {
        // DOC_FLAVOR is read from here when the dm system supplies no job; a click before this is
        // set, with no such job, throws a NullPointerException.
        prop = properties;
    }

    /**
     * Use this method to indicate that the currently selected port
     * has changed
     *
     * @param oldPort  the old port that was selected
     * @param newPort  the new port that is selected
     *
     */
    @Override
    public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort){}

    /**
     * Use this method to set the screen that contains this autoControl.
     *
     * @param screen  the screen that contains this autocontrol
     *
     */
    @Override
    public void setScreen(XPscreen screen)
    {
        this.screen = screen;
    }

    /**
     * Does nothing with the given control area.
     *
     * @param ca  the control area for the signal
     *
     */
    @Override
    public void setControlArea(XPcontrolArea ca)
    {
    }

    /**
     * Films every image of the selected port. There is no logging or Tid handling, and the job is
     * not checked for null before printing.
     */
    void this_actionPerformed(ActionEvent e)
    {
        // force class load of JavaPrintService that regiesters itself with
        // the PrintServiceLookupService

        try
        {
            Class.forName("com.ge.med.terra.xpv.print.JavaPrintService");
        }
        catch (ClassNotFoundException e1)
        {
            e1.printStackTrace();
        }


        // get a DocPrintJob from the appropriate print service
        DocPrintJob job = null;

        // dm system may have a print service associated with it
        DMSystem dmSystem = (DMSystem) screen.getClientProperty("dmSystem");
        if (dmSystem != null)
        {
            String printAble = dmSystem.getDMSystemProperties().getProperty("printServiceCapable");
            if (printAble != null && printAble.equalsIgnoreCase("true"))
            {
                // create the print job
                job = dmSystem.getPrintService().createPrintJob();
            }
        }

        // there wasn't an associated service, get the default server
        if (job == null)
        {
            String docFlavor = prop.getProperty("DOC_FLAVOR");
            if (docFlavor == null)
                return;

            // get the desired Printable flavor
            DocFlavor flavor = new DocFlavor("application/x-java-" + docFlavor + "-printable-print-service",
                "java.awt.print.Printable");

            // lookup the print service that supports our flavor
            PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, null);

            // no service available -> return
            if (services.length == 0)
            {
                return;
            }

            // get a DocPrintJob from the service
            job = services[0].createPrintJob();
        }


        // The port is cast to XpCompositePort with no instanceof check, so another kind of port
        // throws ClassCastException.
        JComponent port = screen.getSelectedPort();

        // create the Doc
        SimpleDoc doc = null;
        DicomPrintablePort savedScreen = new DicomPrintablePort();
        XpMedicalImage[] mImgs = ((XpCompositePort) port).getImages();
        // The whole series goes in, not only the visible frames, with no per-scene render
        // attributes copied.
        savedScreen.setImages(mImgs);
        ((RowColCapable) savedScreen).setRowCol(1,1);
        // Uses the flavor constant of PrintableUMAIPrintService rather than
        // DocFlavor.SERVICE_FORMATTED, unlike the other film buttons.
        doc = new SimpleDoc(savedScreen, PrintableUMAIPrintService.WINDOWS_PAGEABLE, null);

        try
        {
            job.print(doc, null);
        }
        catch (PrintException pe)
        {
            pe.printStackTrace();
        }
    }
}
