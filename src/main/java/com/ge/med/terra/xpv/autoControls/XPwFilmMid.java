package com.ge.med.terra.xpv.autoControls;

import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.XpSeriesDisplayer;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.print.PrintablePort;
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
 * The <code>XPwFilmMid</code> is the auto signal receiver for adding
 * the images currently displayed in the selected port to the film clip.
 */
public class XPwFilmMid extends JButton implements CapableListener{
  /**
   * All instances share this bundle; the tooltip and label keys used in jbInit must exist in it.
   */
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;
  XPscreen screen=null;
  AutoControlPanelSeek panelSeek=null;
  Properties prop;

    /**
     * Contructor
     */
    public XPwFilmMid() {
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
    public void setData(DMObject[] objs){
    }

    /**
     * Sets tooltip and label, and routes clicks to this_actionPerformed; failures are caught by
     * the constructor.
     */
    private void jbInit() throws Exception {
      this.setToolTipText(res.getString("Film_Selected_Viewport_Screen_"));
        this.setText(res.getString("PORT"));
      this.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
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
    public void setProperties(Properties properties)
    {
       // DOC_FLAVOR is read from here when the dm system supplies no job; a click before this is
       // set, with no such job, throws a NullPointerException.
       prop=properties;
    }

    /**
     * Overrides the CapableListener interface
     *
     * @param oldPort  the old selected port
     * @param newPort  the new selected port
     *
     */
    @Override
    public void selectionChanged(javax.swing.JComponent oldPort, javax.swing.JComponent newPort)
    {
    }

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
      this.screen=screen;
    }

    /**
     * Does nothing with the given control area.
     *
     * @param ca  the control area for the signal
     *
     * @see XPcontrolArea
     */
    @Override
    public void setControlArea(XPcontrolArea ca) {
    }

    /**
     * Films the frames visible in the selected port, keeping its row and column layout. Each path
     * that reaches the end pops the Tid pushed at the start.
     */
    void this_actionPerformed(ActionEvent e) {
        XPutil.getLogger().log(Level.FINEST,"Start <XPwFilmMid>  "+Tid.newTid());

        // force class load of JavaPrintService that regiesters itself with
        // the PrintServiceLookupService

        try {
            Class.forName("com.ge.med.terra.xpv.print.JavaPrintService");
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }

	// get a DocPrintJob from the appropriate print service
	DocPrintJob job = null;

        // dm system may have a print service associated with it
        DMSystem dmSystem = (DMSystem) screen.getClientProperty("dmSystem");
        if(dmSystem != null){
            String printAble = dmSystem.getDMSystemProperties().getProperty("printServiceCapable");
            if(printAble != null && printAble.equalsIgnoreCase("true")){
                // create the print job
                job = dmSystem.getPrintService().createPrintJob();
           }

        }

	// there wasn't an associated service, get the default server
        if(job == null){
       	    // No default: without DOC_FLAVOR and without a dm system job, the click does nothing.
       	    String docFlavor = prop.getProperty("DOC_FLAVOR");
    	    if(docFlavor == null) {
                XPutil.getLogger().log(Level.FINEST,"End <XPwFilmMid>");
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
                XPutil.getLogger().log(Level.FINEST,"End <XPwFilmMid>");
                Tid.popTID();
                return;
            }
            // get a DocPrintJob from the service
	    job = services[0].createPrintJob();
        }

        // no DocPrintJob available -> return
        if(job == null) {
            XPutil.getLogger().log(Level.FINEST,"End <XPwFilmMid>");
            Tid.popTID();
            return;
        }

	JComponent port = screen.getSelectedPort();
	Doc doc = null;
        if((port instanceof XpMultiImageViewport) || (port instanceof XpSeriesDisplayer))
        {
            DicomPrintablePort savedScreen = new DicomPrintablePort();

            XpMedicalImage[] mImgs = ((XpCompositePort) port).getImages();
            // The first visible frame; the page shows rows*cols frames from here. For example, a
            // 2x3 port at index 10 of 14 images collects frames 10..13, only 4 of them, because
            // the loop stops at the last image.
            int sIndex = ((FramePositioningCapable)port).getFrameIndex();
            int rows = ((RowColCapable)port).getRows();
            int cols = ((RowColCapable)port).getCols();
            int numImages = cols * rows;
            ArrayList vec = new ArrayList();
            for(int i=0; i < numImages;i++){
                if (sIndex+i > (mImgs.length-1)) {
                    break;
                }
                vec.add(mImgs[sIndex+i]);
            }
            XpMedicalImage[] imageSet = (XpMedicalImage[])vec.toArray(new XpMedicalImage[vec.size()]);

            savedScreen.setImages(imageSet);
            for(int i = 0; i < imageSet.length;i++) {
                // Scene i of the copy matches scene sIndex+i of the port, carrying over the
                // display settings of each visible frame.
                savedScreen.getScene(i).setImageRenderAttributes(
                    ((XpCompositePort)port).getScene(sIndex+i).getImageRenderAttributes());
            }
            // Keeps the on-screen grid, so a short final page leaves empty cells.
            savedScreen.setRowCol(rows,cols);
            savedScreen.setPrimaryBorder(null);

            savedScreen.setAnnotationVisible(Boolean.getBoolean("XPwFilm.showAnnotation"));
            
            doc = new SimpleDoc(savedScreen, DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        }
        else
        {
            doc = new javax.print.SimpleDoc(new PrintablePort(port),DocFlavor.SERVICE_FORMATTED.PRINTABLE,null);
        }
        try {
	    // On a PrintException the Tid is popped here and again below.
	    job.print(doc,null);
        } catch (PrintException pe) {
            pe.printStackTrace();
            XPutil.getLogger().log(Level.WARNING,"Print Mid failed",pe);
            Tid.popTID();
        }
        XPutil.getLogger().log(Level.FINEST,"End <XPwFilmMid>");
        Tid.popTID();
    }


}
