/*
 * Shows exam information as read-only HTML in a scrolling editor pane, and prints that pane across
 * as many pages as its height needs. setDMObject builds the HTML through MRDicomInfo from a
 * DMObject at a given level. The panel answers capability lookups for printing, paging, selection
 * and mouse handling with itself. A single click on the panel or its editor reports selection of
 * component 0 as a property change.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;

/**
  Panel to display exam information as an HTML text page.
*/

public class ExamInfoTextPage extends JPanel implements Pageable,Printable,
                                                        SelectionCapable, MouseListener {
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    JPanel jPanel3 = new JPanel();
    DMObject dmo;
    String level;
    JScrollPane jScrollPane1 = new JScrollPane();
    JEditorPane jEditorPane1 = new JEditorPane();
    String ieLevel;
    int numPages;
  GridLayout gridLayout1 = new GridLayout();
  Border border1;



     /**
      * Matches the four interface names exactly; any other name yields null.
      */
     public Capable getCapable(String capableIFName) {
        //this class is the Capable for the following capable classes
        if	( capableIFName.equals("java.awt.print.Printable")
             || capableIFName.equals("java.awt.print.Pageable")
             || capableIFName.equals("com.ge.med.idc.SelectionCapable")
             || capableIFName.equals("java.awt.event.MouseListener")
             )
            return this;
        else
	   return null;


    }



    public ExamInfoTextPage() {

    myInit();
  }

  public ExamInfoTextPage(DMObject dmo,String ieLevel) {
    this.dmo=dmo;
    this.ieLevel=ieLevel;
    myInit();
    // myInit must run first, because it builds the layout and switches the editor to HTML before
    // setDMObject writes into it.
    setDMObject(dmo,ieLevel);
  }

  private void myInit(){
    try {

		// A layout failure is only printed, so construction still finishes with whatever was
		// built.
		jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    jScrollPane1.setBackground(null);
    jPanel1.setBackground(null);
    // Set before any content is written so that setText treats the text as HTML.
    jEditorPane1.setContentType("text/html");
    // Clicks on the editor are delivered to the editor, not to this panel, so the editor needs its
    // own listener to select the panel; the panel's own listener covers clicks elsewhere.
    jEditorPane1.addMouseListener(new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            setComponentSelection(0);

        }
    });
     addMouseListener(this);
  }

  public void setDMObject(DMObject dmo,String ieLevel) {
      MRDicomInfo mrDicomInfo = new MRDicomInfo();
      mrDicomInfo.setDMObject(dmo, ieLevel);
      this.jEditorPane1.setText(mrDicomInfo.generateHTMLTextPage());
      this.repaint();
  }

  /**
   * Demo entry point: opens a DMSession on a local database file and shows an empty page in a
   * frame using CuiLookAndFeel.
   */
  public static void main(String args[]){
   new DMSession(new String[]{"file","D:\\dev\\pet\\cmp0000038790.tdb"});
   ExamInfoTextPage p2 = new ExamInfoTextPage();
      try {
      UIManager.setLookAndFeel(new CuiLookAndFeel());
    }
    catch(UnsupportedLookAndFeelException ex) {
     ex.printStackTrace();
   }
    JFrame f = new JFrame();
    f.setTitle("JFree Panel");
    f.setSize(600, 1000);
    f.setContentPane(p2);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setVisible(true);
   }

  private void jbInit() throws Exception {
    // Gives a 10-pixel gap above jPanel3, which sits in the south of jPanel1.
    border1 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);


    jEditorPane1.setBorder(null);
    jEditorPane1.setMinimumSize(new Dimension(500, 100));
    jEditorPane1.setPreferredSize(new Dimension(500, 100));
    jEditorPane1.setEditable(false);
    jEditorPane1.setText("jEditorPane1");
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    jPanel3.setLayout(gridLayout1);
    jPanel3.setBorder(border1);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jEditorPane1, null);
  }



  /** Returns the number of pages in this pageable.
   */
   public int getNumberOfPages(){
     return numPages;
   }


  /** Returns a default <code>PageFormat</code> for any page index.
   */
   public PageFormat getPageFormat(int pageIndex)
                              throws IndexOutOfBoundsException{

		return new PageFormat();
   }

  /** Returns this panel as the <code>Printable</code> for any page index.
   */
   public Printable getPrintable(int pageIndex)
                              throws IndexOutOfBoundsException{
      return this;
   }



   public int print(java.awt.Graphics g,
            PageFormat pageFormat,
            int pageIndex)
            throws PrinterException{

        Graphics2D g2 = (Graphics2D) g;
        int lineHeight = g2.getFontMetrics().getHeight();
        int descent = g2.getFontMetrics().getDescent();
        double pageHeight = pageFormat.getImageableHeight();
        double pageWidth = pageFormat.getImageableWidth();

        double tableWidth =
            (double) jEditorPane1.getWidth();
        double tableHeight =
            (double) jEditorPane1.getHeight();
        double scale = 1;
        // Only shrinks, never enlarges: the pane is scaled down to the page width when it is
        // wider, otherwise it prints at 1:1.
        if (tableWidth >= pageWidth) {
            scale = pageWidth / tableWidth;
        }

        // Pages needed for the scaled height. Example: a 1000x3000 pane on a 500x700 imageable
        // area gives scale 0.5 and a scaled height of 1500, so ceil(1500/700) = 3 pages.
        int totalNumPages = (int) Math.ceil(scale * tableHeight /
            pageHeight);



      if (pageIndex >= totalNumPages) {
            return Printable.NO_SUCH_PAGE;
        } else {
            // Shifting up by pageIndex page heights before scaling makes page n show the band of
            // the scaled pane that starts at n*pageHeight.
            g2.translate(pageFormat.getImageableX(),
                pageFormat.getImageableY() - pageIndex * pageHeight);
            g2.scale(scale, scale);
            jEditorPane1.paint(g2);

            return Printable.PAGE_EXISTS;
        }
    }

    //SelectionCapable implementation
    int selection=-99;
    public int getNumComponents() {
        return 0;
    }
    public int getComponentSelection() {
        return 0;
    }
    public void setComponentSelection(int n) {
        // Selecting the same index again fires nothing; listeners always receive -99 as the old
        // value.
        if(selection==n) return;
        selection=n;
        firePropertyChange("ComponentSelection",-99,n);
    }
    public JComponent getViewportComponent(int n) {
        return this;
    }
    public boolean isAutoRepaint() {
        return false;
    }
    public void setAutoRepaint(boolean b) {
    }

    //MouseListener implementation
     public void mouseClicked(MouseEvent e) {
        int clicks=e.getClickCount();
        // Only single clicks select; double clicks are ignored here.
        if(clicks==1)setComponentSelection(0);
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
    public void mousePressed(MouseEvent e) {
    }
    public void mouseReleased(MouseEvent e) {
    }
}
