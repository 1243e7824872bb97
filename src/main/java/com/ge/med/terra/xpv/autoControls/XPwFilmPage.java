package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.print.ColFormat;
import com.ge.med.terra.tap.print.PrintablePort;
import com.ge.med.terra.tap.print.RowFormat;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.DicomPrintablePort;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The <code>XPwFilmPage</code> is the auto signal receiver for adding
 * the currently selected port to the film clip.  The port,
 * which may be several images is rendered as if on a single film page.
 */
public class XPwFilmPage extends JButton implements CapableListener
{
    /**
     * All instances share this bundle; the tooltip and label keys used in jbInit must exist in it.
     */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek = null;
    Properties prop;
    /**
     * contructor
     */
    public XPwFilmPage()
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
        this.setToolTipText(res.getString("Film_Selected_Viewport_"));
        this.setText(res.getString("PAGE"));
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
     * Overrides the CapableListener interface
     *
     * @param properties the properties belong to this autoControl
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
     * Overrides the CapableListener interface
     *
     * @param oldPort  the old selected port
     * @param newPort  the new selected port
     *
     */
    @Override
    public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort){}

    /**
     * Sets the selector screen.
     *
     * @param screen  the new selector screen
     *
     * @see XPscreen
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
     * @see XPcontrolArea
     */
    @Override
    public void setControlArea(XPcontrolArea ca)
    {
    }

    /**
     * Films the visible frames as one page: the copy is laid out 1x1, and the port's grid is
     * passed as RowFormat and ColFormat print attributes, so the service lays out the page.
     */
    void this_actionPerformed(ActionEvent e)
    {
        XPutil.getLogger().log(Level.FINEST,"Start <XPwFilmPage>  "+Tid.newTid());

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
            // No default. Returning here skips the closing log and Tid.popTID, unlike the other
            // early returns.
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
                XPutil.getLogger().log(Level.FINEST,"End <XPwFilmPage>");
                Tid.popTID();
                return;
            }

            // get a DocPrintJob from the service
            job = services[0].createPrintJob();
        }

        // no DocPrintJob available -> return
        if (job == null)
        {
            XPutil.getLogger().log(Level.FINEST,"End <XPwFilmPage>");
            Tid.popTID();
            return;
        }

        // get the selected port
        JComponent port = screen.getSelectedPort();

        // create the Doc
        SimpleDoc doc = null;
        PrintRequestAttributeSet aset = null;
        if ((port instanceof XpMultiImageViewport) || (port instanceof XpSeriesDisplayer))
        {
            DicomPrintablePort savedScreen = new DicomPrintablePort();

            XpMedicalImage[] mImgs = ((XpCompositePort) port).getImages();
            // Collects up to rows*cols frames starting at the first visible one, stopping at the
            // end of the image array.
            int sIndex = ((FramePositioningCapable) port).getFrameIndex();
            int rows = ((RowColCapable) port).getRows();
            int cols = ((RowColCapable) port).getCols();
            int numImages = cols * rows;
            ArrayList vec = new ArrayList();
            for (int i = 0; i < numImages; i++)
            {
                if (sIndex + i > (mImgs.length - 1))
                {
                    break;
                }
                vec.add(mImgs[sIndex + i]);
            }
            XpMedicalImage[] imageSet = (XpMedicalImage[]) vec.toArray(new XpMedicalImage[vec.size()]);

            savedScreen.setImages(imageSet);
            ((RowColCapable) savedScreen).setRowCol(1,1);
            for (int i = 0; i < imageSet.length; i++)
            {
                savedScreen.getScene(i).setImageRenderAttributes(((XpCompositePort) port).getScene(sIndex + i).getImageRenderAttributes());
            }

            // The grid is set again to 1x1 after the scenes are filled; the layout goes only
            // through aset, built in this branch.
            savedScreen.setRowCol(1,1);
            aset = new HashPrintRequestAttributeSet();
            aset.add(new RowFormat(rows));
            aset.add(new ColFormat(cols));
            savedScreen.setPrimaryBorder(null);
            
            savedScreen.setAnnotationVisible(Boolean.getBoolean("XPwFilm.showAnnotation"));

            // Sent as PAGEABLE with the attribute set. For a non-composite port aset stays null,
            // so that print carries no grid.
            doc = new SimpleDoc(savedScreen, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);

        }
        else
        {
            doc = new javax.print.SimpleDoc(new PrintablePort(port), DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
        }

        try
        {
            job.print(doc, aset);
        }
        catch (PrintException pe)
        {
            pe.printStackTrace();
            // Unlike the other buttons, the exception is not passed to the logger; it reaches only
            // standard error through printStackTrace.
            XPutil.getLogger().log(Level.WARNING,"Print Page Failed");
            Tid.popTID();
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwFilmPage>");
        Tid.popTID();
    }
}
