/*
 * Shows a filter bar with a category combo box and a value field, filled from a config file of
 * category:query lines. The file is the path in the FILTER_CONFIG_FILE system property when that
 * is set, and otherwise the filter.txt resource beside this class. Parsing runs before jbInit, so
 * the combo box is filled before it is laid out. getQueryString turns a category index into a
 * query, using the value field to complete a query that has no operator.
 */
package com.ge.med.terra.tap.ui.listSelect;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class DbFilterPane extends JPanel {
  final short [] ARCHIVE_TAGS = new short[0];
  final short [] UNARCHIVE_TAGS = new short[0];
  final short [] PATIENT_NAME_TAGS = new short[] {0x0010,0x0010};
  final short [] DATE_TAGS = new short[] {0x0008,0x0020};
  final short [] MODALITY_TAGS = new short[] {0x0008,0x0060};
  final short [] EXAM_TYPE_TAGS = new short[] {0x0020,0x0010};
  

  //Query String index
  final int ALL = 0;
  final int ARCHIVED = 1;
  final int UNARCHIVED = 2;
  final int CT = 3;
  final int MR = 4;
  final int US = 5 ;
  final int X_RAY = 6;
  final int PET = 7;
  final int NUCLEAR =8;
  final int PATIENT_NAME = 9;
  final int DATE = 10;
  final int EXAM_TYPE = 11;
  public final int TEXT_ENABLED_INDEX = 8;
  protected JComboBox categoryCombo_ = new JComboBox();;
  String currentCategory = "All",conffile;
  String[] queryString,categoryList_;
  int selIndex=0;


  public DbFilterPane()  {
    // The property names a file path that is read with FileReader; if the file is missing, the
    // error is printed.
    if(System.getProperty("FILTER_CONFIG_FILE") != null ){
      System.out.println("CONFIG FILE = "+System.getProperty("FILTER_CONFIG_FILE"));
      parseConfigfile(System.getProperty("FILTER_CONFIG_FILE"));
    }
    else
      parseConfigfile(this.getClass().getResourceAsStream("filter.txt"));
    try  {
      jbInit();
    }
    catch(Exception ex){
      ex.printStackTrace();
    }
  }
  public void parseConfigfile(String file){
    try {
      parseConfigfile(new BufferedReader(new FileReader(file)));
    }
    catch (FileNotFoundException ex) {
      ex.printStackTrace();
    }
  }
  public void parseConfigfile(InputStream file){
    parseConfigfile(new BufferedReader(new InputStreamReader(file)));
  }
    /**
     * Each line is split on colons: the first token is the category and the second the query, and
     * further tokens are ignored. A line with no second token gets a null query so that
     * categoryList_ and queryString stay index-aligned. Each call appends to the combo box but
     * replaces both arrays.
     */
    public void parseConfigfile(BufferedReader br){
    try {
      String line,tmp;
      ArrayList l1 = new ArrayList();
      ArrayList l2 = new ArrayList();
      while((line = br.readLine()) != null){
        StringTokenizer t = new StringTokenizer(line,":"); 
        // An empty line has no tokens and is skipped.
        if (!t.hasMoreTokens())
          continue;
        tmp = t.nextToken();
        l1.add(tmp);
        categoryCombo_.addItem(tmp);
        try {
         l2.add(t.nextToken());
        }
        catch (NoSuchElementException ex) {
          System.out.println("No query string for- \""+tmp+"\"");
          l2.add(null);
        }
      }
      categoryList_ = (String[])l1.toArray(new String[0]);
      queryString = (String[])l2.toArray(new String[0]);
       br.close();
    }//End try
    catch(Exception e){
      e.printStackTrace();
    }
  }
  public JComboBox getComboBox(){
    return categoryCombo_;
  }
    protected JTextField valueField_ = new JTextField();

  public JTextField getTextField(){
    return valueField_;
  }
  protected JLabel titleLabel_ = new JLabel();

  public String getCurrentCategory(){
    return currentCategory;
  }
  public String getValueEnetred(){
    return valueField_.getText();
  }

  private void jbInit() throws Exception {

    border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
    // The field stays disabled until getQueryString meets a query without an operator.
    valueField_.setEnabled(false);
    valueField_.setPreferredSize(new Dimension(120, 27));

    titleLabel_.setFont(new Font( "Lucida Sans Typewriter ", Font.BOLD, 15));
    titleLabel_.setToolTipText("");
    titleLabel_.setText("Show :");

    this.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(20);

    add(titleLabel_, null);
    add(categoryCombo_, null);
    add(valueField_, null);
  }
  public void setPtkLAF()  {

  }

  FlowLayout flowLayout1 = new FlowLayout();
  Border border1;

  /**
   * Returns null for an index past the end or for a null query. A query with =, > or < after its
   * first character is complete and returned as is. Otherwise the value field is enabled and its
   * text appended: with " = " when the text has no operator, so query X and text 5 give "X = 5",
   * and directly when it has one, so text >5 gives "X>5".
   */
  public String getQueryString(int selIndex){
    String str,qryString;
    if (selIndex >= queryString.length)
      return null;
    else {
      if(queryString[selIndex] == null )
        return null;
      if(queryString[selIndex].indexOf("=") > 0 || queryString[selIndex].indexOf(">") > 0 || queryString[selIndex].indexOf("<") > 0)
        return queryString[selIndex];
      else {
        valueField_.setEnabled(true);
        str = valueField_.getText();
        if (!(str.indexOf("=") >= 0 || str.indexOf(">") >= 0 || str.indexOf("<") >= 0))
          qryString = queryString[selIndex] +" = "+str;
        else
          qryString = queryString[selIndex] + str;
        return qryString;
      }
    }
  }
  /**
   * Shows the pane alone in a frame, and exits the VM when the window closes.
   */
  public static void main(String args[]){
    DbFilterPane DBDisplayFilter1 = new DbFilterPane();
        JFrame frame = new JFrame ("Display filter");
        frame.setSize (830,600);
        frame.setBackground ( Color.gray );
        frame.addWindowListener (new WindowAdapter (){
            public void windowClosing (WindowEvent e){
                System.exit (0);
            }
        });
        frame.getContentPane ().add ( DBDisplayFilter1, BorderLayout.CENTER );
        frame.setVisible (true);

  }
}
