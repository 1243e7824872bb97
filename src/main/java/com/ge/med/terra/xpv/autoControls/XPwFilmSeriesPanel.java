/*
 * Lets the user choose a first frame, a last frame, a frame increment and a film page layout for
 * the selected image port, and then prints the chosen frames. updateThis resets the three spinner
 * ranges from the selected port, and each spinner's change listener recomputes the image count
 * shown in txNumImage. The Print handler looks for a print job, first from the DMSystem stored on
 * the screen and otherwise from the default print services. It copies the chosen images and their
 * render attributes into a DicomPrintablePort and prints it with row and column attributes, then
 * both buttons switch the parent CardLayout to panelName. setScreen must come before printing,
 * setParentPanel before either button is pressed, and setProperties before the default-service
 * path, which reads prop.
 */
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
import com.ge.med.terra.tap.print.RowFormat;
import com.ge.med.terra.tap.util.log.Tid;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.util.DicomPrintablePort;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.logging.Level;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class XPwFilmSeriesPanel extends JPanel implements CapableListener
{
  /**
   * Shared string bundle that supplies every label, tooltip and button text built in jbInit.
   */
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  /**
   * Stays null until setScreen is called; updateThis returns early while it is null, but the Print
   * handler dereferences it without a check.
   */
  XPscreen screen = null;
  AutoControlPanelSeek panelSeek = null;

  JLabel jLabel4 = new JLabel();
  JPanel jPanel4 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  GridLayout gridLayout4 = new GridLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JPanel jPanel3 = new JPanel();
  JSpinner spStep = new JSpinner();
  JLabel jLabel2 = new JLabel();
  JButton jButton1 = new JButton();
  GridLayout gridLayout2 = new GridLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel5 = new JPanel();
  GridLayout gridLayout7 = new GridLayout();
  JSpinner spLast = new JSpinner();
  GridLayout gridLayout3 = new GridLayout();
  JPanel jPanel8 = new JPanel();
  JSpinner spFirst = new JSpinner();
  /**
   * The three models are attached to their spinners at the end of jbInit; updateThis sets their
   * bounds and values, and changeNumImage reads them.
   */
  SpinnerNumberModel spFirstModel = new SpinnerNumberModel();
  SpinnerNumberModel spLastModel = new SpinnerNumberModel();
  SpinnerNumberModel spStepModel = new SpinnerNumberModel();
  /**
   * Each entry has the form "<rows>x<cols>" and is split on "x" at print time into the RowFormat
   * and ColFormat attributes.
   */
  String[] layout = {"1x1", "2x2", "3x3", "4x4", "5x5"};
  JPanel parentPanel;
  JPanel jPanel7 = new JPanel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel6 = new JPanel();
  GridLayout gridLayout5 = new GridLayout();
  JComboBox filmLayout = new JComboBox(layout);
  JTextField txNumImage = new JTextField();
  GridLayout gridLayout6 = new GridLayout();
  JLabel jLabel5 = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton2 = new JButton();
  /**
   * Stored by setParentPanel; closeThisWindow reads the layout from parentPanel again, so only
   * panel and panelName matter when the panel closes.
   */
  CardLayout cardL;
  String panelName;

  public XPwFilmSeriesPanel()
  {
    panelSeek = new AutoControlPanelSeek(this);
    this.addAncestorListener(panelSeek);

    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public void setData(DMObject[] objs)
  {}

  GridLayout gridLayout1 = new GridLayout();
  Border border1;
  Properties prop;

  public void setParentPanel(CardLayout cl, JPanel panel, String panelName)
  {
    parentPanel = panel;
    cardL = cl;
    this.panelName = panelName;
  }

  public void setProperties(Properties properties)
  {
    prop = properties;
  }

  /**
   * Any change of the selected port resets the range to the whole frame set of the new port.
   */
  public void selectionChanged(JComponent oldPort, JComponent newPort)
  {
    updateThis();
  }

  public void updateThis()
  {
    if( screen == null )
    {
      return;
    }
    JComponent port = screen.getSelectedPort();
    // The ranges are reset only for ports that expose frame positioning; for any other port the
    // models keep their previous values and only the count is recomputed.
    if( port instanceof FramePositioningCapable )
    {
      FramePositioningCapable fpPort = (FramePositioningCapable) port;
      spFirstModel.setMinimum(new Integer(1));
      spFirstModel.setMaximum(new Integer(fpPort.getNumFrames()));
      spLastModel.setMinimum(new Integer(1));
      spLastModel.setMaximum(new Integer(fpPort.getNumFrames()));
      spStepModel.setMinimum(new Integer(1));
      spStepModel.setMaximum(new Integer(fpPort.getNumFrames() - 1));
      spFirstModel.setValue(new Integer(1));
      spStepModel.setValue(new Integer(1));
      // Setting the model values fires the spinner change listeners, so changeNumImage also runs
      // here; the last value is set last, so the final count covers the whole series.
      spLastModel.setValue(new Integer(fpPort.getNumFrames()));
    }

    int last = ((Integer) spLastModel.getValue()).intValue();
    int first = ((Integer) spFirstModel.getValue()).intValue();
    int inc = ((Integer) spStepModel.getValue()).intValue();
    // A SpinnerNumberModel built with no arguments starts at 0, so until a frame-positioning port
    // has been seen the step is zero and the division below would fail.
    if( inc == 0 )
    {
      return;
    }
    // Count of frames from first to last inclusive at the given step; for example first 2, last 10
    // and increment 3 give 8 / 3 + 1 = 3 images (frames 2, 5 and 8).
    txNumImage.setText(Integer.toString((last - first) / inc + 1));
  }

  public void setScreen(XPscreen screen)
  {
    // The screen is stored before updateThis runs, so updateThis does not return at its null
    // check.
    this.screen = screen;
    System.err.println("in setScreen of XPwFilmSeriesPanel");
    screen.getSelectedPort();
    updateThis();
  }

  public void setControlArea(XPcontrolArea ca)
  {}

  /**
   * Builds jPanel1 as a three-row GridBag: row 0 is a 2x2 grid of label/control pairs (first,
   * last, increment, total), row 1 holds the film layout combo, and row 2 holds the Cancel and
   * Print buttons.
   */
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(10, 5, 10, 10);
    jPanel4.setLayout(gridLayout2);
    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel4.setText(res.getString("Total_"));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText(res.getString("Last_"));
    jLabel3.setOpaque(false);
    jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel3.setText(res.getString("Incr_"));
    gridLayout4.setColumns(2);
    jPanel3.setLayout(gridLayout6);
    jLabel2.setRequestFocusEnabled(true);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText(res.getString("First_"));
    jButton1.setToolTipText(res.getString("Start_Film_"));
    jButton1.setText(res.getString("Print"));
    jButton1.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton1_actionPerformed(e);
      }
    });
    gridLayout2.setColumns(2);
    gridLayout2.setHgap(10);
    gridLayout2.setRows(2);
    gridLayout2.setVgap(10);
    jPanel5.setLayout(gridLayout7);
    gridLayout7.setColumns(2);
    gridLayout7.setRows(1);
    spLast.setMinimumSize(new Dimension(50, 24));
    spLast.setPreferredSize(new Dimension(50, 24));
    spLast.setRequestFocusEnabled(true);
    spLast.setToolTipText(res.getString("Select_the_Last_Image_"));
    spLast.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        spLast_stateChanged(e);
      }
    });
    gridLayout3.setColumns(2);
    jPanel8.setLayout(gridLayout3);
    jPanel7.setLayout(gridLayout4);
    jPanel1.setLayout(gridBagLayout2);
    jPanel6.setLayout(gridLayout5);
    gridLayout5.setColumns(2);
    txNumImage.setToolTipText(res.getString("Total_Number_of_Images_to_be_Filmed_"));
    // Placeholder text that is replaced once updateThis or changeNumImage runs with a non-zero
    // step.
    txNumImage.setText("jTextField1");
    jLabel5.setPreferredSize(new Dimension(109, 15));
    jLabel5.setRequestFocusEnabled(true);
    jLabel5.setText(res.getString("Film_Layout_"));
    this.setLayout(borderLayout1);
    spFirst.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        spFirst_stateChanged(e);
      }
    });
    spStep.addChangeListener(new ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        spStep_stateChanged(e);
      }
    });
    jButton2.setToolTipText(res.getString("Cancel"));
    jButton2.setText(res.getString("Cancel"));
    jButton2.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        jButton2_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridLayout1);
    gridLayout6.setHgap(15);
    gridLayout6.setRows(1);
    jPanel1.setBorder(border1);
    spFirst.setRequestFocusEnabled(true);
    spFirst.setToolTipText(res.getString("Select_the_First_Image_"));
    spStep.setToolTipText(res.getString("Select_Image_Increment_"));
    filmLayout.setToolTipText(res.getString("Select_Film_Page_Layout_"));
    // The 1x1 page layout is selected by default.
    filmLayout.setSelectedIndex(0);
    jPanel8.add(jLabel1, null);
    jPanel8.add(spLast, null);
    jPanel4.add(jPanel7, null);
    jPanel4.add(jPanel8, null);
    jPanel7.add(jLabel2, null);
    jPanel7.add(spFirst, null);
    jPanel4.add(jPanel6, null);
    jPanel6.add(jLabel3, null);
    jPanel6.add(spStep, null);
    jPanel4.add(jPanel5, null);
    jPanel5.add(jLabel4, null);
    jPanel5.add(txNumImage, null);
    jPanel1.add(jPanel3, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(15, 5, 0, 5), 0, 0));
    jPanel1.add(jPanel4, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 20));
    jPanel3.add(jLabel5, null);
    jPanel3.add(filmLayout, null);
    jPanel1.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.NONE,
        new Insets(15, 0, 0, 0), 0, 0));
    jPanel2.add(jButton2, null);
    jPanel2.add(jButton1, null);
    this.add(jPanel1, java.awt.BorderLayout.CENTER);
    spFirst.setModel(spFirstModel);
    spStep.setModel(spStepModel);
    spLast.setModel(spLastModel);

  }

  void spFirst_stateChanged(ChangeEvent e)
  {
    changeNumImage();
  }

  void spLast_stateChanged(ChangeEvent e)
  {
    changeNumImage();
  }

  void spStep_stateChanged(ChangeEvent e)
  {
    changeNumImage();
  }

  /**
   * Runs on every spinner change; the step is checked first so that a zero increment leaves the
   * previous count in place.
   */
  private void changeNumImage()
  {
    int inc = ((Integer) spStepModel.getValue()).intValue();
    if( inc == 0 )
    {
      return;
    }
    int last = ((Integer) spLastModel.getValue()).intValue();
    int first = ((Integer) spFirstModel.getValue()).intValue();
    txNumImage.setText(Integer.toString((last - first) / inc + 1));
  }

  /**
   * Prints the selected frame range of the current port and then returns to the parent card; when
   * no print job can be found it returns early and leaves the panel open.
   */
  void jButton1_actionPerformed(ActionEvent e)
  {
    XPutil.getLogger().log(Level.FINEST,"Start <XPwFilmSeries>  " + Tid.newTid());
    try
    {
      // Class.forName loads and initializes the named class; if the class is not found the stack
      // trace is printed and printing continues.
      Class.forName("com.ge.med.terra.xpv.print.JavaPrintService");
    }
    catch (ClassNotFoundException e1)
    {
      e1.printStackTrace();
    }

    DocPrintJob job = null;

    // try print service manager from data model
    DMSystem dmSystem = (DMSystem) screen.getClientProperty("dmSystem");
    // The data-model print service is used only when the DMSystem properties contain
    // "printServiceCapable" equal to "true", ignoring case.
    if( dmSystem != null )
    {
      // is print service capable?
      String printAble = dmSystem.getDMSystemProperties().getProperty("printServiceCapable");

      if( printAble != null )
      {
        if( printAble.equalsIgnoreCase("true") )
        {
          // get print service from data model
          job = dmSystem.getPrintService().createPrintJob();
        }
      }
    }

    // try default print service
    if( job == null )
    {
      // Fallback path: the DOC_FLAVOR property is inserted into the MIME type of the flavor used
      // for the lookup; without that property nothing is printed and the panel stays open.
      String docFlavor = prop.getProperty("DOC_FLAVOR");
      if( docFlavor == null )
      {
        XPutil.getLogger().log(Level.FINEST,"End <XPwFilmSeries>");
        Tid.popTID();
        return;
      }
      DocFlavor flavor = new DocFlavor("application/x-java-" + docFlavor + "-printable-print-service",
          "java.awt.print.Printable");
      // The first matching print service is used.
      PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, null);
      if( services.length == 0 )
      {
        XPutil.getLogger().log(Level.FINEST,"End <XPwFilmSeries>");
        Tid.popTID();
        return;
      }
      job = services[0].createPrintJob();
    }

    if( job == null )
    {
      XPutil.getLogger().log(Level.FINEST,"End <XPwFilmSeries>");
      Tid.popTID();
      return;
    }
    JComponent port = screen.getSelectedPort();
    SimpleDoc doc = null;
    PrintRequestAttributeSet aset = null;
    // Only multi-image viewports and series displayers are printed, and both are cast to
    // XpCompositePort; for any other port nothing is printed, but the panel still closes.
    if( port instanceof XpMultiImageViewport || port instanceof XpSeriesDisplayer )
    {
      DicomPrintablePort savedScreen = new DicomPrintablePort();
      XpMedicalImage[] mImgs = ((XpCompositePort) port).getImages();

      int last = ((Integer) spLastModel.getValue()).intValue();
      int first = ((Integer) spFirstModel.getValue()).intValue();
      int inc = ((Integer) spStepModel.getValue()).intValue();
      ArrayList vec = new ArrayList();
      // Indices are zero-based, so frame numbers are shifted down by one; first 2, last 10 and
      // increment 3 select indices 1, 4 and 7, which matches the count shown in txNumImage.
      for( int i = first - 1; i < last; i += inc )
      {
        vec.add(mImgs[i]);
      }
      XpMedicalImage[] imageSet = (XpMedicalImage[]) vec.toArray(new XpMedicalImage[vec.size()]);

      savedScreen.setImages(imageSet);
      // sIndex moves through the source scenes with the same step as the selection loop, so each
      // copied image takes the render attributes of the scene it came from.
      for( int i = 0, sIndex = first - 1; i < imageSet.length; i++ )
      {
        savedScreen.getScene(i).setImageRenderAttributes(((XpCompositePort) port).getScene(sIndex).getImageRenderAttributes());
        sIndex += inc;
      }

      ((RowColCapable) savedScreen).setRowCol(1, 1);

      // layout is given as "<rows>x<cols>"
      String rowCol = (String) filmLayout.getSelectedItem();
      // "3x3" splits into "3" and "3", giving 3 rows and 3 columns; a string without exactly two
      // tokens keeps the 2x2 default.
      StringTokenizer st = new StringTokenizer(rowCol, "x");
      int row = 2;
      int col = 2;
      if( st.countTokens() == 2 )
      {
        row = Integer.parseInt(st.nextToken());
        col = Integer.parseInt(st.nextToken());
      }

      aset = new HashPrintRequestAttributeSet();
      aset.add(new RowFormat(row));
      aset.add(new ColFormat(col));
      savedScreen.setPrimaryBorder(null);
      // Boolean.getBoolean reads the system property XPwFilm.showAnnotation, so annotations are
      // printed only when that property is "true".
      savedScreen.setAnnotationVisible(Boolean.getBoolean("XPwFilm.showAnnotation"));
      doc = new SimpleDoc(savedScreen, DocFlavor.SERVICE_FORMATTED.PAGEABLE, null);
      try
      {
        job.print(doc, aset);
      }
      catch( PrintException pe )
      {
        // A print failure is logged, and the panel still closes after it.
        pe.printStackTrace();
        XPutil.getLogger().log(Level.WARNING,"Film Series Failed");
        Tid.popTID();
      }

    }
    // Reached after a print attempt, and also when the port type was not printable.
    closeThisWindow();
    XPutil.getLogger().log(Level.FINEST,"End <XPwFilmSeries>");
    Tid.popTID();
  }

  void jButton2_actionPerformed(ActionEvent e)
  {
    closeThisWindow();
  }

  /**
   * Shows the card named panelName in the parent panel; the layout is cast from parentPanel, so
   * setParentPanel must have supplied a panel that uses CardLayout.
   */
  void closeThisWindow()
  {
    cardL = (CardLayout) parentPanel.getLayout();
    cardL.show(parentPanel, panelName);
  }

}
