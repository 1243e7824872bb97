/*
 * Shows a DICOM dataset's tags in a five-column Swing table, and can print the panel or run as a
 * small standalone viewer. The constructor loads tag names from the "dicomDict.txt" resource into
 * map and lays out the table, a level combo box and a "Show Unknown" check box. Each setFile call
 * parses a path or a stream with dicomParser, refills allData column by column and hands it to the
 * table model. Sequences are walked recursively, so nested items appear below their parent with
 * '>' indents. simpleDicomInfo wraps the panel in a frame with Open, Print and Exit menu items.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.util.SimpleUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class dicomInfo extends javax.swing.JPanel implements Printable {
  String file;
  /**
   * Tag names from buildTagNames, keyed "(group,element)" with both parts lower-cased; a row gets
   * a name only when the string from tagValue.atToString matches such a key.
   */
  HashMap map = new HashMap();
  JTable table = new JTable();
  BorderLayout borderLayout1 = new BorderLayout();
  dicomInfoTableModel model = new dicomInfoTableModel();
  JScrollPane scroll = new JScrollPane();
  public String[] headers = 
    {
      "Tag",
      "Name",
      "VR",
      "Len",
      "Value"
    };
  /**
   * Holds one Vector per header column, in header order, so row r is entry r of each of the five
   * vectors; parse clears and refills this same object on every load.
   */
  Vector allData = new Vector();
  JPanel jPanel1 = new JPanel();
  JComboBox ieLevel = new JComboBox();
  JCheckBox showUnknown = new JCheckBox();
  JLabel jLabel1 = new JLabel();
  
  /**
   * Starting directory for the Open dialog; it moves to the parent of each file chosen there.
   */
  String lastDir = SimpleUtilities.getTempDir();
  
  /**
   * Read by parse only when file is null.
   */
  InputStream is = null;
  
  /**
   * An exception from jbInit is printed rather than thrown, which can leave a partly built panel.
   */
  public dicomInfo() {
    model.setColumnNames(headers);
    try {
      buildTagNames();
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public dicomInfo(String file){
    this();
    setFile(file);
  }
  /**
   * Parsing runs synchronously on the caller's thread before the model is updated.
   */
  public void setFile(String file){
    this.file = file;
    parse();
    model.setData(allData);
  }
  
  public void setFile(InputStream is){
    // Clearing file is what makes parse read the stream instead of a previously set path.
    file = null;
    this.is = is;
    parse();
    model.setData(allData);
  }
  
  public String getFile(){
    return file;
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    scroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    showUnknown.setSelected(true);
    showUnknown.setText("Show Unknown");
    showUnknown.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        showUnknown_actionPerformed(e);
      }
    });
    table.setModel(model);
    jLabel1.setText("Show");
    scroll.getViewport().add(table);
    this.add(scroll, BorderLayout.CENTER);
    this.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jLabel1, null);
    jPanel1.add(ieLevel, null);
    jPanel1.add(showUnknown, null);
    ieLevel.addItem("All Levels");
    ieLevel.addItem("Patient Level");
    ieLevel.addItem("Exam Level");
    ieLevel.addItem("Series Level");
    ieLevel.addItem("Image Level");
  }
  /**
   * Each dictionary line needs at least three ';'-separated fields: group, element and name, with
   * the name possibly quoted. Any error, such as a missing resource (null stream) or a short line,
   * ends loading silently and keeps the entries read so far.
   */
  private void buildTagNames() {
    try {
      BufferedReader in = 
        new BufferedReader(
          new InputStreamReader(getClass().getResourceAsStream("dicomDict.txt")));
      while(in.ready()) {
        String str = in.readLine();
        StringTokenizer tok = new StringTokenizer(str, ";");
        String group = tok.nextToken().toLowerCase();
        String element = tok.nextToken().toLowerCase();
        String tagName = tok.nextToken();
        map.put("(" + group + "," + element + ")", tagName);
      }
    }
    catch(Exception e) {
    }
  }
  private void parse() {
    try {
      dicomParser p;
      if(file != null)
        p = new dicomParser(file);
      else{
        p = new dicomParser();
        p.setFile(is);
      }
      allData.clear();
      // The column vectors go into allData before any rows are added, so filling them fills
      // allData.
      Vector [] vect = new Vector[headers.length];
      for(int i=0; i<vect.length; i++){
        vect[i] = new Vector();
        allData.add(vect[i]);
      }
      tagValue tv;
      while(p.hasMoreTags()) {
        tv = p.readNext();
        String tag = tagValue.atToString(tv.group, tv.element);
        vect[0].add(tag);
        vect[1].add(looseQuotes((String)map.get(tag)));
        vect[2].add(tv.vrString());
        vect[3].add("" + tv.len);
        // Only a value whose runtime class is exactly Object[] counts as a sequence. Other object
        // arrays, such as String[], are summarised as a count plus at most two elements, e.g.
        // three strings a, b, c give "[3]a,b,...".
        if(tv.value != null && tv.value.getClass() == Object[].class)
        	vect[4].add("Sequence");
        else if(tv.value instanceof Object[]){
          Object [] o = (Object[])tv.value; 
          String str = "[" + o.length + "]";
          for(int i=0; i<o.length && i<2; i++)
            str = str + o[i].toString() + ",";
          str = str + "...";
          vect[4].add(str);
        }else
        	vect[4].add(tv.value);
        
        // Sequence rows are appended directly after the sequence's own row, so nested content
        // follows its parent.
        if(tv.value != null && tv.value.getClass() == Object[].class)
          appendSeq(vect, (Object[])tv.value, "");
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
  /**
   * Each entry of seq must be an Object[] of tagValue. Each item gets an "ITEM" marker row and
   * then its elements, recursing with one more '>' per level. One "ITEM END" row closes the whole
   * sequence. Blank strings pad the other columns so all five vectors stay the same length.
   */
  private void appendSeq(Vector[]vect, Object[] seq, String prefix){
    String indent = prefix + ">";
    for(int i=0; i<seq.length; i++){
      Object [] item = (Object[])seq[i];
      
      vect[0].add(indent + "ITEM");
      vect[1].add("");
      vect[2].add("");
      vect[3].add("");
      vect[4].add("");
      
      for(int j=0; j<item.length; j++){
        tagValue elem = (tagValue)item[j];
        String tag = tagValue.atToString(elem.group, elem.element);
        
        vect[0].add(indent + tag);
        vect[1].add(looseQuotes((String)map.get(tag)));
        vect[2].add(elem.vrString());
        vect[3].add("" + elem.len);
        
        // Any object-array value reads "Sequence" here, but only an exact Object[] is recursed
        // into below.
        if(elem.value instanceof Object[])
          vect[4].add("Sequence");
        else
          vect[4].add(elem.value);
        
        if(elem.value != null && elem.value.getClass() == Object[].class)
          appendSeq(vect, (Object[])elem.value, indent);
      }
    }
    
    vect[0].add(indent + "ITEM END");
    vect[1].add("");
    vect[2].add("");
    vect[3].add("");
    vect[4].add("");
  }
  
  /**
   * Returns null for a missing or blank name; otherwise it removes at most one leading and one
   * trailing double quote, so "\"Patient Name\"" becomes Patient Name.
   */
  private String looseQuotes(String tagName) {
    String str = tagName;
    if(str == null || str.trim().equals(""))
      return null;
    if(str.charAt(0) == '\"')
      str = str.substring(1);
    if(str.charAt(str.length() - 1) == '\"')
      str = str.substring(0, str.length() - 1);
    return str;
  }
  void showUnknown_actionPerformed(ActionEvent e) {
    model.setShowUnknown(showUnknown.isSelected());
  }
  /**
   * Only page 0 exists. The panel is moved to the imageable origin and scaled by the smaller of
   * the two ratios, so it fits without distortion. For example, a 468x648 area and a 936x400 panel
   * give sx 0.5 and sy 1.62, and both become 0.5.
   */
  public int print(Graphics g, PageFormat format, int page) {

    if (page > 0)
      return Printable.NO_SUCH_PAGE;

    Graphics2D g2d = (Graphics2D)g;
    g2d.translate(format.getImageableX(), format.getImageableY());

    double sx = format.getImageableWidth()/this.getWidth();
    double sy = format.getImageableHeight()/this.getHeight();

    if(sx > sy)
      sx = sy;
    else
      sy = sx;

    g2d.scale(sx, sy);
    this.printAll(g2d);

    return Printable.PAGE_EXISTS;
  }

  /**
   * Paints on a white background and then restores the previous background colour.
   */
  public void print(Graphics g){
    Color c = getBackground();
    setBackground(Color.white);
    paint(g);
    setBackground(c);
  }

  public static void main(String args[]) {
    if(args.length == 0)
      simpleDicomInfo(null);
    else
      simpleDicomInfo(args[0]);
  }

  /**
   * Closing the window or choosing Exit ends the JVM. A non-null arg is parsed before the frame is
   * packed, so the first layout already has the data.
   */
  public static JFrame simpleDicomInfo(String arg) {
    final dicomInfo dicomInfo1 = new dicomInfo();
    final JFrame f = new JFrame();
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

    JMenuBar menu = new JMenuBar();
    JMenu file = new JMenu("File");
    JMenuItem fileOpen = new JMenuItem("Open...");
    JMenuItem filePrint = new JMenuItem("Print...");
    JMenuItem fileExit = new JMenuItem("Exit");
    file.add(fileOpen);
    file.add(filePrint);
    file.add(fileExit);

    fileOpen.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        JFileChooser fc = new JFileChooser(dicomInfo1.lastDir);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if (fc.showOpenDialog((Component)e.getSource()) != JFileChooser.APPROVE_OPTION)
          return;
        File fs = fc.getSelectedFile();
        if(fs != null){
          dicomInfo1.lastDir = fs.getParent();
          System.out.println("setting = " + fs.getAbsolutePath());
          dicomInfo1.setFile(fs.getAbsolutePath());
        }
      }
    });

    fileExit.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        System.exit(0);
      }
    });

    filePrint.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        PrinterJob printerJob = PrinterJob.getPrinterJob();
        Book book = new Book();

        // A single default PageFormat is enough, since print returns NO_SUCH_PAGE for every page
        // index above 0.
        book.append(dicomInfo1, new PageFormat());
        printerJob.setPageable(book);

        boolean doPrint = printerJob.printDialog();
        if (doPrint) {
          try {
            printerJob.print();
          }
          catch (PrinterException exception) {
            System.err.println("Printing error: " + exception);
          }
        }
      }
    });

    if(arg != null){
      dicomInfo1.setFile(arg);
    }

    menu.add(file);
    f.setJMenuBar(menu);
    f.getContentPane().add(dicomInfo1);
    f.pack();
    f.setVisible(true);
    return f;
  }
  public String getLastDir() {
    return lastDir;
  }
  public void setLastDir(String lastDir) {
    this.lastDir = lastDir;
  }
}
