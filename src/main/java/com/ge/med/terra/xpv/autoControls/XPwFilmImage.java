package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.jami.XpSingularPort;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.print.PrintablePort;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.DicomPrintablePort;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.print.Doc;
import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * The <code>XPwFilmImage</code> is the auto signal receiver for adding
 * the selected image to the film clip.
 */
public class XPwFilmImage extends JButton implements CapableListener
{
    /**
     * All instances share this bundle; the tooltip and label keys looked up in jbInit must exist
     * in it, or construction fails inside the caught block.
     */
    static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
    XPscreen screen = null;
    AutoControlPanelSeek panelSeek=null;
    String docFlavor;
    Properties prop;

    /**
     * Contructor
     */
    public XPwFilmImage()
    {
        // register listener for disabling autocontrols when not on their layer
        panelSeek = new AutoControlPanelSeek(this);
        addAncestorListener(panelSeek);

        try {
            jbInit();
        }
        catch(Exception e) {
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
     * Sets font, tooltip and label, and routes clicks to this_actionPerformed; an exception here
     * is caught by the constructor, so the button may come up without its listener.
     */
    private void jbInit() throws Exception
    {
        this.setFont(new java.awt.Font("SansSerif", java.awt.Font.BOLD, 11));
        this.setToolTipText(res.getString("Film_Selected_Image_"));
        this.setText(res.getString("IMAGE"));
        this.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                XPwFilmImage.this.this_actionPerformed(e);
            }
        });
    }

    /**
     * Overrides the CapableListener interface
     *
     * @param properties the properties belong to this autoControl
     * property is used to assign the document flavor.  In the case
     * is not set the document flavor is set to IOS.
     */
    @Override
    public void setProperties(Properties properties)
    {
        // Kept as given and read only when a click finds no print job from the dm system; a click
        // before this is called, with no such job, throws a NullPointerException.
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
        // Must be set before the first click: the action handler reads the client property and the
        // selected port from this screen without a null check.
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
     * Films only the selected frame of the port, at one image per page. Each path that reaches the
     * end pops the Tid pushed at the start.
     */
    void this_actionPerformed(ActionEvent e)
    {
        XPutil.getLogger().log(Level.FINEST,"Start <XPwFilmImage>  "+Tid.newTid());

        // force class load of JavaPrintService that regiesters itself with
        // the PrintServiceLookupService
        try {
            // Loading the class runs its static registration, so the lookup below can find that
            // service; if the class is absent the lookup simply sees fewer services.
            Class.forName("com.ge.med.terra.xpv.print.JavaPrintService");
        } catch (ClassNotFoundException e1) { }

        // get a DocPrintJob from the appropriate print service
        DocPrintJob job = null;

        // dm system may have a print service associated with it
        DMSystem dmSystem = (DMSystem) screen.getClientProperty("dmSystem");
        if(dmSystem != null){
            System.err.println("XPwFilmImage.this_actionPerformed(), dmsystem = "+dmSystem);
            // Only the exact text "true", in any case, enables the dm system service; any other
            // value falls through to the DOC_FLAVOR lookup.
            String printAble = dmSystem.getDMSystemProperties().getProperty("printServiceCapable");
            if(printAble != null && printAble.equalsIgnoreCase("true")){
                // create the print job
                job = dmSystem.getPrintService().createPrintJob();
           }
        }else{
            System.err.println("++_+_+_+_XPwFilmImage.this_actionPerformed(): dmsystem null!!");
        }

        // there wasn't an associated service, get the default server
        if(job == null){
            // Defaults to IOS, so this null check never fires here; the Mid, Page and Series
            // buttons have no default and return instead.
            String docFlavor = prop.getProperty("DOC_FLAVOR","IOS");

            if(docFlavor == null) {
                XPutil.getLogger().log(Level.FINEST,"End <XPwFilmImage>");
                Tid.popTID();
                return;
            }

            // get the desired Printable flavor
            DocFlavor flavor = new DocFlavor("application/x-java-"+docFlavor+"-printable-print-service",
                                                      "java.awt.print.Printable");

            // lookup the print service that supports our flavor
            PrintService[] services =
                              PrintServiceLookup.lookupPrintServices(flavor,null);

            // no service available -> return
            if(services.length == 0) {
                XPutil.getLogger().log(Level.WARNING,"no print service available");
                XPutil.getLogger().log(Level.FINEST,"End <XPwFilmImage>");
                Tid.popTID();
                return;
            }

            // get a DocPrintJob from the service
            job = services[0].createPrintJob();
        }

        // no DocPrintJob available -> return
        if(job == null) {
            XPutil.getLogger().log(Level.FINEST,"End <XPwFilmImage>");
            Tid.popTID();
            return;
        }

        // get the selected port
        JComponent port = screen.getSelectedPort();

        // create the Doc
        Doc doc = null;
        // Multi-image ports are copied into a one-image DicomPrintablePort; other components are
        // printed as drawn through PrintablePort.
        if((port instanceof XpMultiImageViewport) || (port instanceof XpSeriesDisplayer))
        {
            DicomPrintablePort savedScreen = new DicomPrintablePort();

            int currentImageIndex = ((SelectionCapable)port).getComponentSelection();
            // A negative index means no frame is selected; this return skips the closing log and
            // Tid pop.
            if(currentImageIndex < 0) return;
            savedScreen.setImages(new XpMedicalImage[]{(XpMedicalImage)((XpSingularPort) ((SelectionCapable) port).getViewportComponent(currentImageIndex)).getFrame()});
            // Copies the display settings of the selected scene into scene 0 of the copy, so the
            // film matches what is on screen.
            savedScreen.getScene(0).setImageRenderAttributes(
                    ((XpCompositePort)port).getScene(currentImageIndex).getImageRenderAttributes());
            savedScreen.setRowCol(1,1);

            // Boolean.getBoolean reads a JVM system property; annotations print only when
            // XPwFilm.showAnnotation is "true".
            savedScreen.setAnnotationVisible(Boolean.getBoolean("XPwFilm.showAnnotation"));
            savedScreen.setPrimaryBorder(null);
            
            doc = new SimpleDoc(savedScreen, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        }
        else
        {
            doc = new javax.print.SimpleDoc(new PrintablePort(port),DocFlavor.SERVICE_FORMATTED.PRINTABLE,null);
        }
        try {
            // A PrintException is logged and the code carries on to the normal exit, so Tid.popTID
            // runs twice on that path.
            job.print(doc,null);
        } catch (PrintException pe) {
            pe.printStackTrace();
            XPutil.getLogger().log(Level.WARNING,"Print Image Failed", pe);
            Tid.popTID();
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwFilmImage>");
        Tid.popTID();

    }



}
