/*
 * Shows the DICOM tags of one file at a time in a five-column table (tag, value, VR, length,
 * name), and lets the user filter the rows, print them, edit values and step through a set of
 * composites as frames. setComposites or setFrameIndex picks a file path and setFile runs parse.
 * parse reads every tag through a static dicomParser shared by all panels into the column vectors
 * of allData, then hands them to the TagTableModel with the mode taken from the combo box and the
 * check box. Edits in the Value column are routed by the model subclass to changeValue and then to
 * the single registered TagChangeListener. Printing slices the table into pages of whole rows and
 * repaints the header on each page.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;

public class TagPanel extends JPanel implements FramePositioningCapable, Printable, Pageable,
                                              SelectionCapable, MouseListener{
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  /**
   * Overriding setValueAt sends edits to changeValue instead of the base model, so an edited cell
   * is reported to the listener while the stored row data stays as parsed.
   */
  TagTableModel tm = new TagTableModel(){
      @Override
      public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
          changeValue(aValue, rowIndex, columnIndex);
      }
  };
  BorderLayout borderLayout2 = new BorderLayout();
  JComboBox jComboBox1 = new JComboBox(new String[] {"All tags", "Patient tags","Exam tags","Series tags"
  });
  JCheckBox jCheckBox1 = new JCheckBox();
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable jTable1 = new JTable();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * Column-major: after parse it holds one Vector per table column, each with one entry per row,
   * so index i in every column describes the same row.
   */
  java.util.Vector allData = new java.util.Vector();
  int numPages;
  /**
   * Static, so every TagPanel shares one parser and its current file; parse clears it before and
   * after use.
   */
  static dicomParser dp = new dicomParser();
  /**
   * Looks up the tag object in column 0 of the displayed, filtered row and passes its group and
   * element with the new value to the listener; without a listener the edit is dropped.
   */
  public void changeValue(Object aValue, int rowIndex, int columnIndex) {
      if( listener == null ) return;
      com.ge.med.terra.tap.util.dicom.tag tag = (com.ge.med.terra.tap.util.dicom.tag)tm.getValueAt(rowIndex, 0);
      listener.tvChanged(tag.group, tag.element, aValue);
  }

  /**
   * Keeps only one listener; a later call replaces the earlier one.
   */
  public void addChangeListener(TagChangeListener l){
      listener = l;
  }

  /**
   * Stand-alone viewer: File > Open picks a directory, loads it as a DMSession and shows its
   * composites in the panel.
   */
  public static void main(String[] args){
      javax.swing.JFrame f = new javax.swing.JFrame("PesiEditor");
      javax.swing.JMenuBar bar = new javax.swing.JMenuBar();
      javax.swing.JPanel p = new javax.swing.JPanel(new java.awt.BorderLayout());
      p.add(bar, java.awt.BorderLayout.NORTH);
      javax.swing.JMenu fileMenu = new javax.swing.JMenu("File");
      bar.add(fileMenu);
      javax.swing.JMenuItem fileItem = new javax.swing.JMenuItem("Open");
      fileMenu.add(fileItem);
      final TagPanel p2 = new TagPanel();
      fileItem.addActionListener(new java.awt.event.ActionListener(){
          public void actionPerformed(java.awt.event.ActionEvent event) {
              javax.swing.JFileChooser fc = new javax.swing.JFileChooser();
              fc.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
              fc.setMultiSelectionEnabled(false);
              int ret = fc.showDialog((Component)event.getSource(), "Load");
              if(ret == fc.APPROVE_OPTION){
                  DMSession dms = new DMSession("pesi",
                                                fc.getSelectedFile().getAbsolutePath(),null);
                  p2.setComposites(dms.getComposites());
              }
          }
      });
      p.add(p2, java.awt.BorderLayout.CENTER);
      f.setContentPane(p);
      f.setBounds(100,100,512,512);
      f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
      f.setVisible(true);
  }

  /**
   * Returns this panel for the five fully qualified interface names it implements, matched as
   * exact strings, and null for any other name.
   */
  public Capable getCapable(String capableIFName) {
    if(capableIFName.equals("com.ge.med.idc.FramePositioningCapable") ||
       capableIFName.equals("java.awt.print.Printable") ||
       capableIFName.equals("java.awt.print.Pageable") ||
       capableIFName.equals("com.ge.med.idc.SelectionCapable") ||
       capableIFName.equals("java.awt.event.MouseListener")
       ) {
      return this;
    }
    return null;
  }

  /**
   * jbInit failures are printed rather than thrown, so the panel is still built. The model is set
   * after jbInit, and parse depends on it for the column count. The check box starts ticked, so
   * the default view is all tags, including private ones.
   */
  public TagPanel() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    jTable1.setModel(tm);
    jTable1.addMouseListener(new java.awt.event.MouseAdapter(){
        public void mouseClicked(java.awt.event.MouseEvent e){
            setComponentSelection(0);
        }
    });
    jCheckBox1.setSelected(true);
    addMouseListener(this);
  }

  /**
   * Rebuilds allData from the file and refilters with the current combo and check-box mode; a null
   * file leaves an empty table.
   */
  public void setFile(String file){
      parse(file);
      tm.setData(allData, getTagViewingMode());
  }

  /**
   * Resets to the first frame; a null or empty array clears the table through setFile(null).
   */
  public void setComposites(DMComposite[] images){
      composites = images;
      currentIndex = 0;
      if(composites != null && composites.length > 0)
          setFile(composites[0].getFilePath());
      else
          setFile(null);
      repaint();
  }

  /**
   * Clears allData first, so a null file or an early failure leaves no rows. One row is added per
   * top-level tag, with VR "NULL" when the dictionary gives 0 and name "UNKNOWN" when it has no
   * description, so every column gets one entry per row. Exceptions are printed and stop the
   * reading, and the parser file is cleared in either case.
   */
  private void parse(String file){
      allData.clear();
      try{
          dp.clearFile();
          if(file == null) return;

          dp.setFile(file);
          // Sized from the model's column count, five, and indexed 0 tag, 1 value, 2 VR, 3 length,
          // 4 name.
          java.util.Vector[] vect = new java.util.Vector[jTable1.getModel()
                                                        .getColumnCount()];
          for(int i=0;i<vect.length;i++){
              vect[i] = new java.util.Vector();
              allData.add(vect[i]);
          }
          while(dp.hasMoreTags()){
              tagValue tv = dp.readNext();
              tagValue.atToString(tv.group, tv.element);
              vect[0].add(new com.ge.med.terra.tap.util.dicom.tag((short)tv.group,
                                                             (short)tv.element));
              int vrV =
                  dicomParser.getDictionary().getVR(tv.group, tv.element);
              String desc =
                  dicomParser.getDictionary().getDescription(tv.group, tv.element);
              if(vrV !=0){
                  vect[2].add(
                      vr.toString(vrV));
              }else{
                  vect[2].add("NULL");
              }
              if(desc != null){
                  vect[4].add(desc);
              }else{
                  vect[4].add("UNKNOWN");
              }
              // An exact Object[] is a sequence and shows "Sequence"; another object array such as
              // String[]{"A","B","C"} shows "[3]A,B,..."; anything else, including primitive
              // arrays, is stored as it is.
              if(tv.value != null && tv.value.getClass() ==
                 Object[].class){
                  vect[1].add("Sequence");
              }else if(tv.value instanceof Object[]){
                  Object[] o = (Object[])tv.value;
                  String str = "[" + o.length + "]";
                  for(int i=0;i<o.length && i < 2;i++)
                      str += o[i].toString() + ",";
                  str += "...";
                  vect[1].add(str);
              }else{
                  vect[1].add(tv.value);
              }
              vect[3].add(new Integer(tv.len));
              // Sequence items are appended right after their sequence row, so they appear nested
              // under it.
              if(tv.value != null && tv.value.getClass() ==
                 Object[].class){
                  appendSeq(vect, (Object[])tv.value, "");
              }
          }
      }catch(Exception e){ e.printStackTrace();};
      dp.clearFile();
  }

  /**
   * Adds an indented "ITEM" row per item, then a row per element, and a single "ITEM END" row
   * after all items. The first level is prefixed ">" and each nested sequence adds another, as in
   * ">>". Column 0 of these rows holds strings, not tag objects, so filters that keep only tag
   * rows drop them.
   */
  private void appendSeq(java.util.Vector[] vect, Object[] seq, String indent){
      indent += ">";
      for(int i=0;i<seq.length;i++){
          Object[] item = (Object[]) seq[i];
          vect[0].add(indent+"ITEM");
          vect[1].add("");
          vect[2].add("");
          vect[3].add("");
          vect[4].add("");
          for(int j = 0;j<item.length;j++){
              tagValue elem = (tagValue) item[j];
              String tag = tagValue.atToString(elem.group,
                                               elem.element);
              vect[0].add(indent+tag);
              int vrV = dicomParser.getDictionary().getVR( elem.group,
                  elem.element);
              String desc = dicomParser.getDictionary().getDescription(
                  elem.group, elem.element);
              if(vrV !=0){
                  vect[2].add(
                      vr.toString(vrV));
              }else{
                  vect[2].add("NULL");
              }
              if(desc != null){
                  vect[4].add(desc);
              }else{
                  vect[4].add("UNKNOWN");
              }
              // Arrays are summarised by element class and count, so three strings give
              // "java.lang.String[3]", and an empty array gives "EMPTY ARRAY". A nested sequence
              // gets this summary before its items are added.
              if(elem.value instanceof Object[]){
                  Object[] o = (Object[])elem.value;
                  if(o.length > 0)
                      vect[1].add(o[0].getClass().getName()+"["+o.length+"]");
                  else
                      vect[1].add("EMPTY ARRAY");
              }
              else
                  vect[1].add(elem.value);
              vect[3].add(new Integer(elem.len));

              if(elem.value != null && elem.value.getClass() ==
                 Object[].class){
                  appendSeq(vect, (Object[])elem.value, indent);
              }
          }
      }
      vect[0].add(indent+"ITEM END");
      vect[1].add("");
      vect[2].add("");
      vect[3].add("");
      vect[4].add("");
  }

  /**
   * Strips at most one leading and one trailing double quote; null or blank input returns null. A
   * value written as "AB" in quotes becomes AB.
   */
  private String looseQuotes(String str){
      if(str == null || str.trim().equals("")) return null;
      if(str.charAt(0) == '\"')
          str = str.substring(1);
      if(str.charAt(str.length()-1) == '\"')
          str = str.substring(0,str.length()-1);
      return str;
  }

  /**
   * Returns a Vector with, for each table column, the length of its longest cell text.
   */
  private java.util.Vector getMaxStringLen(){
      int rowCount = jTable1.getRowCount();
      int colCount = jTable1.getColumnCount();
      java.util.Vector vec = new java.util.Vector();
      for(int colC = 0;colC < colCount;colC++){
          int max = 0;
          for(int i=0;i<rowCount;i++){
              String str = (String) jTable1.getValueAt(i,colC);
              int len = str.length();
              if(len > max)
                  max = str.length();
          }
          vec.add(new Integer(max));
      }
      return vec;
  }

  /**
   * Scales the table down to the page width when it is wider, then fits whole rows below the
   * header and leaves one line for the page number. Example at scale 1: an imageable height of 700
   * and a font height of 14 give 686; with a 20-pixel header and 17-pixel rows, (686-20)/17 is 39,
   * minus 1 gives 38 rows and a 646-pixel band. 100 rows then need 3 pages, and the last page
   * clips to 24 rows.
   */
  public int print(Graphics g, PageFormat pageFormat, int pageIndex){
      Graphics2D g2 = (Graphics2D) g;
      g2.setColor(Color.black);
      int fontHeight=g2.getFontMetrics().getHeight();
      int fontDesent=g2.getFontMetrics().getDescent();

      //leave room for page number
      double pageHeight = pageFormat.getImageableHeight()-fontHeight;
      double pageWidth = pageFormat.getImageableWidth();
      double tableWidth =
          jTable1.getColumnModel().getTotalColumnWidth();
      double scale = 1;
      if (tableWidth >= pageWidth)
          scale = pageWidth / tableWidth;

      double headerHeightOnPage =
          jTable1.getTableHeader().getHeight()*scale;
      double tableWidthOnPage = tableWidth*scale;

      double oneRowHeight = (jTable1.getRowHeight() +
                             jTable1.getRowMargin())* scale;
      int numRowsOnAPage = (int)((pageHeight-headerHeightOnPage) /
                                 oneRowHeight)-1;
      // Each page holds exactly the rows counted for it, so page offsets follow whole rows.
      double pageHeightForTable = oneRowHeight * numRowsOnAPage;
      int totalNumPages = (int)Math.ceil((
          (double) jTable1.getRowCount())/numRowsOnAPage);
      // The print job asks for increasing page indices until NO_SUCH_PAGE, so this check ends the
      // job.
      if(pageIndex >= totalNumPages) {
          return Printable.NO_SUCH_PAGE;
      }

      // The page number is drawn near the bottom; pageHeight already excludes one font line.
      g2.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
      g2.drawString("Page: "+(pageIndex+1),
                    (int)pageWidth/2-35,
                    (int)(pageHeight-fontHeight-fontDesent));
      //bottom center

      g2.translate(0f,headerHeightOnPage);
      // Shifting up by whole page bands puts this page's rows just below the header, so the clip
      // below can be given in table coordinates.
      g2.translate(0f,-pageIndex*pageHeightForTable);

      //If this piece of the table is smaller than the size available,
      //clip to the appropriate bounds.
      if (pageIndex+1 == totalNumPages) {
          int lastRowPrinted = numRowsOnAPage * pageIndex;
          int numRowsLeft =
              jTable1.getRowCount() - lastRowPrinted;
          g2.setClip(0,
                     (int)(pageHeightForTable*pageIndex),
                     (int) Math.ceil(tableWidthOnPage),
                     (int) Math.ceil(oneRowHeight * numRowsLeft));
      }
      else { //else clip to the entire area available.
          g2.setClip(0,
                     (int)(pageHeightForTable*pageIndex),
                     (int) Math.ceil(tableWidthOnPage),
                     (int) Math.ceil(pageHeightForTable));
      }

      // The clip is set before scaling, so its values are in page units, which is why they use the
      // scaled heights.
      g2.scale(scale,scale);
      jTable1.paint(g2);
      g2.scale(1/scale,1/scale);
      // Undoing the scale and both shifts returns to the imageable origin, where the header is
      // painted into its own band at the top.
      g2.translate(0f,pageIndex*pageHeightForTable);
      g2.translate(0f, -headerHeightOnPage);
      g2.setClip(0, 0,
                 (int) Math.ceil(tableWidthOnPage),
                 (int) Math.ceil(headerHeightOnPage));
      g2.scale(scale,scale);
      jTable1.getTableHeader().paint(g2);//paint header at top
      return Printable.PAGE_EXISTS;
  }

  /**
   * Paints the panel with a white background for printing and restores the previous colour
   * afterwards.
   */
  public void print(Graphics g){
      Color c = getBackground();
      setBackground(Color.white);
      paint(g);
      setBackground(c);
  }

  /**
   * Counts the composites; 0 when none are set.
   */
  public int getNumFrames() {
    if(composites == null) return 0;
    return composites.length;
  }

  /**
   * No bounds check is made; an index outside the composites array throws. The event passes the
   * previous index as the old value and the new index as the new value.
   */
  public void setFrameIndex(int frameIndex) {
    if(composites == null) return;
    int temp = currentIndex;
    currentIndex = frameIndex;
    // Reloads and refilters the table for the new frame before the change is announced.
    setFile(composites[frameIndex].getFilePath());
    repaint();
    // The arguments are ordered previous index, then new index.
    firePropertyChange("FrameIndex", temp, currentIndex);
  }

  public int getFrameIndex() {
    return currentIndex;
  }

  JButton jButton1 = new JButton();

  public boolean isAutoRepaint() {
    return repaint;
  }

  public void setAutoRepaint(boolean repaint) {
    this.repaint = repaint;
  }

  /**
   * Lays out a top row with the filter combo, the private-tag check box and the Print button above
   * the table. The table sits in a scroll pane that always shows both scroll bars. Each control,
   * and resizing, is wired to its handler.
   */
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    jCheckBox1.setText("Private-Tags");
    jCheckBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jCheckBox1_actionPerformed(e);
      }
    });
    jPanel2.setLayout(borderLayout3);
    jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.
        HORIZONTAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.
        VERTICAL_SCROLLBAR_ALWAYS);
    jTable1.setIntercellSpacing(new Dimension(1, 1));
    jComboBox1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jComboBox1_actionPerformed(e);
      }
    });
    this.addComponentListener(new java.awt.event.ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        this_componentResized(e);
      }
    });
    jButton1.setText("Print");
    jButton1.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(jComboBox1, null);
    jPanel3.add(jCheckBox1, null);
    jPanel3.add(jButton1, null);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTable1, null);
  }

  void jComboBox1_actionPerformed(ActionEvent e) {
      tm.filterThis(getTagViewingMode());
  }

  /**
   * The check box only matters for the All tags entry, so other combo entries ignore it.
   */
  void jCheckBox1_actionPerformed(ActionEvent e) {
      if(jComboBox1.getSelectedIndex() == 0)
          tm.filterThis(getTagViewingMode());
  }

  /**
   * Maps a model mode to the combo index: 0 and 1 both select All tags, and 2, 3 and 4 select
   * Patient, Exam and Series. filterThis(mode) is applied after the combo change, so mode sets the
   * view; mode 1 hides private tags without unticking the check box.
   */
  public void setTagVieweingMode(int mode){
      jComboBox1.setSelectedIndex(mode==0 ? 0 : mode - 1);
      tm.filterThis(mode);
  }

  /**
   * With All tags selected, the check box picks ALL_TAGS (0) or NO_PRIVATE_TAGS (1). Otherwise the
   * index plus one gives the model constant, so Patient at index 1 gives 2.
   */
  private int getTagViewingMode(){
      int index;
      if(jComboBox1.getSelectedIndex() == 0){
          if(jCheckBox1.isSelected())
              index = tm.ALL_TAGS;
          else
              index = tm.NO_PRIVATE_TAGS;
      }else
          index = jComboBox1.getSelectedIndex() + 1;
      return index;
  }

  void this_componentResized(ComponentEvent e) {
    adjustCol();
  }

  /**
   * Sets preferred widths for the five model columns and caps the tag, VR and length columns;
   * AUTO_RESIZE_ALL_COLUMNS then shares out any extra width. The width array has five entries, so
   * the model must not have more columns.
   */
  public void adjustCol() {
    jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    int[] colWidths = new int[] {
        100, 164, 31, 35, 100
    };
    int noc = jTable1.getModel().getColumnCount();
    javax.swing.table.TableColumnModel cm = jTable1.getColumnModel();
    for (int i = 0; i < noc; i++) {
      javax.swing.table.TableColumn column = cm.getColumn(i);
      column.setPreferredWidth(colWidths[i]);
    }
    cm.getColumn(0).setMaxWidth(colWidths[0] + 20);
    cm.getColumn(2).setMaxWidth(colWidths[2]);
    cm.getColumn(3).setMaxWidth(colWidths[3]);
  }

  /**
   * The displayed file is composites[currentIndex].
   */
  DMComposite[] composites;
  int currentIndex;
  boolean repaint;
  TagChangeListener listener;

  public int getNumberOfPages() {
      return numPages;
  }

  /**
   * Each page gets a new default PageFormat.
   */
  public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
      return new PageFormat();
  }

  public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException {
      return this;
  }

  /**
   * Printing goes through the Printable path. Nothing prints if the dialog is cancelled, and any
   * exception from print is caught and dropped.
   */
  void jButton1_actionPerformed(ActionEvent e) {
      java.awt.print.PrinterJob pj = PrinterJob.getPrinterJob();
      pj.setPrintable(this);
      boolean rt = pj.printDialog();
      try{
          if(rt)
              pj.print();
      }catch(Exception ex){};
  }

  public int getNumComponents() {
      return 0;
  }
  /**
   * -99 is the value before any selection.
   */
  int selection=-99;

  public int getComponentSelection() {
      return selection;
  }

  /**
   * Setting the current value again fires no event.
   */
  public void setComponentSelection(int newSelection) {
      if(this.selection == newSelection) return;

      this.selection = newSelection;
      firePropertyChange("ComponentSelection", -99, newSelection);
  }

  public JComponent getViewportComponent(int index) {
      return this;
  }

  /**
   * Only events with a click count of 1 select component 0.
   */
  public void mouseClicked(MouseEvent e) {
      int clickCount = e.getClickCount();
      if(clickCount==1)
          setComponentSelection(0);
  }

  public void mouseEntered(MouseEvent e) {
  }

  public void mouseExited(MouseEvent e) {
  }

  public void mousePressed(MouseEvent e) {
  }

  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Receives the group and element of the edited row's tag and the value entered in the Value
   * column.
   */
  public interface TagChangeListener{
      public void tvChanged(int group, int element, Object tagValue);
  }
}
