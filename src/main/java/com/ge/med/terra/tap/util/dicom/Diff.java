package com.ge.med.terra.tap.util.dicom;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 *  A GUI and console tool for diffing two dicom files.
 *
 */
public class Diff extends JPanel implements Printable {
  ////////////////////////////////////////////////////////////////
  // Local Variables
  ////////////////////////////////////////////////////////////////
  private InputStream     streamA;
  private InputStream     streamB;
  private HashMap         map         = new HashMap();
  private JTable          table       = new JTable();
  private BorderLayout    borderLayout1 = new BorderLayout();
  private dicomInfoTableModel  model       = new dicomInfoTableModel();
  private JScrollPane     scroll      = new JScrollPane();
  private Vector          allData     = new Vector();
  /**
   * Reset to false at the start of each parse and set back to true by any DIFF, IN_A or IN_B line or by any
   * exception while parsing, so a failed read reports the files as different.
   */
  private boolean         areDiff     = true;
  /**
   * Column order is fixed: parse and appendSeq write to vect[0..4] by these positions, so every
   * path must add exactly one entry to each column per row.
   */
  private String[]        headers     = {"DIFF", "Tag", "Name", "Value", "Value2"};
  
  ////////////////////////////////////////////////////////////////
  // Constructor(s)
  ////////////////////////////////////////////////////////////////
  
  /**
   *  Will default to reading of tag names.
   */
  public Diff() {
    model.setColumnNames(headers);
    try  {
      buildTagNames();
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *  Set the two files to be compared.
   */
  public void setFiles(String a, String b) {
    try {
      setFiles(new FileInputStream(a), new FileInputStream(b));
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *  Set the two files to be compared.
   */
  public void setFiles(InputStream a, InputStream b) {
    streamA = a;
    streamB = b;
    parse();
    model.setData(allData);
  }
  
  /**
   *  Are the two files different?
   */
  public boolean areFilesDifferent() {
    return areDiff;
  }
  
  /**
   *  GUI init.
   */
  private void jbInit() throws Exception  {
    this.setLayout(borderLayout1);
    scroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    table.setModel(model);
    scroll.getViewport().add(table);
    add(scroll, BorderLayout.CENTER);
  }
  
  /**
   *  Build the dicom tag/name dictionary.
   */
  private void buildTagNames() {
    try {
      // Each dictionary line is "group;element;name"; a missing resource or a short line throws,
      // and the empty catch then leaves the map partly or wholly empty, so names show as null.
      BufferedReader in = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("dicomDict.txt")));
      // ready() stops at the first point no more input is buffered without blocking; for a
      // classpath resource this reads to the end in practice.
      while (in.ready()) {
        String str = in.readLine();
        StringTokenizer tok = new StringTokenizer(str, ";");
        String group = tok.nextToken().toLowerCase();
        String element = tok.nextToken().toLowerCase();
        String tagName = tok.nextToken();
        map.put("(" + group + "," + element + ")", tagName);
      }
    }
    catch (Exception e) {
    }
  }
  
  /**
   *  Parse the two images.
   */
  private void parse() {
    try {
      areDiff = false;
      // Every DiffLine holds at least one non-null tagValue, so tv below is never null.
      DiffLine[] delta = diff(streamA, streamB);
      
      // prebuild a table of elements
      allData.clear();
      // Each column is its own Vector; allData holds them column by column, which is the layout
      // model.setData expects here.
      Vector[] vect = new Vector[headers.length];
      for (int i=0; i<vect.length; i++) {
        vect[i] = new Vector();
        allData.add(vect[i]);
      }
      
      // loop over all the elements to diff
      for (int k=0; k<delta.length; k++) {
        // Row identity comes from A when present, else B; the "Value" column therefore shows A's
        // value for SAME, DIFF and IN_A rows.
        tagValue tv = delta[k].tva != null ? delta[k].tva : delta[k].tvb;

        // record this field
        String tag  = tagValue.atToString(tv.group, tv.element);
        if (delta[k].state == DiffLine.DIFF) {
          areDiff = true;
          vect[0].add(delta[k].stateString());
          vect[4].add(delta[k].tvb.value);
        }
        else {
          if (delta[k].state != DiffLine.SAME)
            areDiff = true;
          vect[0].add(delta[k].stateString());
          vect[4].add("");
        }
        vect[1].add(tag);
        vect[2].add(looseQuotes((String)map.get(tag)));
        // if this is a sequence then don't display value as list
        if (tv.value != null && tv.value.getClass() == Object[].class) {
          vect[3].add("Sequence");
        }
        // if we have an OB or OW or UT (or any array back, but those should be gone)
        // then display only the first few value
        else if (tv.value instanceof Object[]) {
          Object[] o = (Object[])tv.value;
          String str = "["+o.length+"]";
          // Shows only the first two elements, e.g. a 5-element array prints "[5]a,b,...".
          for (int i=0; i<2; i++) {
            str = str + o[i].toString()+",";
          }
          str = str + "...";
          vect[3].add(str);
        }
        else {
          vect[3].add(tv.value);
        }

        // now see if we have to handle a sequence
        if (tv.value != null && tv.value.getClass() == Object[].class) {
          // OK, we have a sequence.  Append each item to the report...
          if (delta[k].tva == null) { // appending sequence B only
            appendSeq(vect, (Object[])delta[k].tvb.value, "");
          }
          else if (delta[k].tvb == null) { // appending sequence A only
            appendSeq(vect, (Object[])delta[k].tva.value, "");
          }
          else { // append both sequence A and B
            appendSeq(vect, (Object[])delta[k].tva.value, (Object[])delta[k].tvb.value, "");
          }
        }
      }
    }
    catch (Exception e) {
      areDiff = true;
      e.printStackTrace();
    }
  }

  /**
   *  Append an entire sequence to the report.
   */
  private void appendSeq(Vector[] vect, Object[] seq, String indent) {
    // Each nesting level adds one ">", e.g. a sequence inside a sequence lists its tags as
    // ">>(gggg,eeee)".
    indent = indent + ">";
    for (int i=0; i<seq.length; i++) {
      Object[] item = (Object[])seq[i];
      vect[0].add("");
      vect[1].add(indent + "ITEM");
      vect[2].add("");
      vect[3].add("");
      vect[4].add("");
      for (int j=0; j<item.length; j++) {
        tagValue elem = (tagValue)item[j];
        String tag = tagValue.atToString(elem.group, elem.element);
        // record this item
        vect[0].add("");
        vect[1].add(indent + tag);
        vect[2].add(looseQuotes((String)map.get(tag)));
        if (elem.value instanceof Object[]) // nested sequence
          vect[3].add("Sequence");
        else
          vect[3].add(elem.value);
        vect[4].add("");
        // now, if this string has a sequence associated with it...
        if (elem.value != null && elem.value.getClass() == Object[].class) {
          appendSeq(vect, (Object[])elem.value, indent);
        }
      }
    }
    // The closing "ITEM END" row is written once after all items, not once per item.
    vect[0].add("");
    vect[1].add(indent + "ITEM END");
    vect[2].add("");
    vect[3].add("");
    vect[4].add("");
  }
  
  /**
   *  Append an entire sequence to the report, when diffing two sequences.
   */
  private void appendSeq(Vector[] vect, Object[] seq_a, Object[] seq_b, String indent) {
    indent = indent + ">";
    for (int i=0; i<seq_a.length; i++) {
      Object[] item = (Object[])seq_a[i];
      // When B has fewer items, a blank placeholder of length 20 stands in, so elemb reads as null
      // and those rows show DIFF.
      Object[] itemb = i < seq_b.length ? (Object[])seq_b[i] : new tagValue[20];
      vect[0].add("");
      vect[1].add(indent + "ITEM");
      vect[2].add("");
      vect[3].add("");
      vect[4].add("");
      for (int j=0; j<item.length; j++) {
        tagValue elem = (tagValue)item[j];
        // Items are compared position by position, not by tag, so an element inserted into one
        // item shifts every later comparison.
        tagValue elemb = j < itemb.length ? (tagValue)itemb[j] : null;
        String tag = tagValue.atToString(elem.group, elem.element);
        // record this item
        if (isSameObject(elem, elemb)) {
          vect[0].add("SAME");
        }
        else {
          vect[0].add("DIFF");
        }
        vect[1].add(indent + tag);
        vect[2].add(looseQuotes((String)map.get(tag)));
        if (elem.value instanceof Object[]) // nested sequence
          vect[3].add("Sequence");
        else
          vect[3].add(elem.value);
        vect[4].add("");
        // now, if this string has a sequence associated with it...
        if (elem.value != null && elem.value.getClass() == Object[].class) {
          // B's element may be missing or not a sequence; only when present and a sequence is it
          // passed on as B's sequence.
          if (elemb != null && elemb.value != null && elemb.value.getClass() == Object[].class)
            appendSeq(vect, (Object[])elem.value, (Object[])elemb.value, indent);
          else
            appendSeq(vect, (Object[])elem.value, indent); 
        }
      }
    }
    vect[0].add("");
    vect[1].add(indent + "ITEM END");
    vect[2].add("");
    vect[3].add("");
    vect[4].add("");
  }
  
  /**
   *  Some tags have the quotes in them, some don't.
   *  Regardless, remove any leading/trailing quote if it exists.
   */
  private String looseQuotes(String str) {
    // Blank or null names map to null so the Name cell is left empty.
    if (str == null || str.trim().equals(""))
      return null;
    if (str.charAt(0) == '"')
      str = str.substring(1);
    // Checked after the leading quote is stripped; a lone "\"" becomes an empty string and this
    // index then throws.
    if (str.charAt(str.length()-1) == '"')
      str = str.substring(0,str.length()-1);
    return str;
  }
  
  /**
   *  Implements java.awt.print.Printable compliancy.
   */
  public int print(Graphics g, PageFormat format, int page)
  {
    if (page > 0) { /* We have only one page, and 'page' is zero-based */
      return NO_SUCH_PAGE;
    }

    /* User (0,0) is typically outside the imageable area, so we must
           * translate by the X and Y values in the PageFormat to avoid clipping
           */
    Graphics2D g2d = (Graphics2D)g;
    g2d.translate(format.getImageableX(), format.getImageableY());

    /* Now we scale so that the image is no bigger than the imageable area */
    double sx = (double)format.getImageableWidth() / (double)this.getWidth();
    double sy = (double)format.getImageableHeight() / (double)this.getHeight();
    if (sx > sy) {
      sx = sy;
    }
    else {
      sy = sx;
    }

    g2d.scale(sx,sy);
    
    this.printAll(g2d);
    
    return PAGE_EXISTS;

  }
  
  /**
   *  Implements java.awt.print.Printable compliancy.
   *  Same functionality as paint(Graphics) just generates a high-quality image.
   *  Also useful if trying to render to something other than the screen.
   */
  public void print(Graphics g) {
    // The background is swapped to white only for this paint and restored afterwards.
    Color c = this.getBackground();
    this.setBackground(Color.white);
    this.paint(g);
    this.setBackground(c);
  }
  
  ////////////////////////////////////////////////////////////////
  // Static Classes/Methods
  ////////////////////////////////////////////////////////////////

  /**
   *  Support for testing the diff tool.
   */
  public static void main(String[] args) {
    final Diff diff1 = new Diff();
    final JFrame  f  = new JFrame();
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    JPanel   p   = new JPanel();
    f.getContentPane().add(p, BorderLayout.NORTH);

    final JTextField t1 = new JTextField("E:\\dev\\images\\ves\\s7\\i39.SCDC.1");
    final JButton    b  = new JButton("Diff");
    final JTextField t2 = new JTextField("E:\\dev\\images\\ves\\s7\\i40.SCDC.2");
    b.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        diff1.setFiles(t1.getText(),t2.getText());
        System.out.println("["+t1.getText()+"] and ["+t2.getText()+"] are "+(diff1.areFilesDifferent() ? "different" : "the same"));
      }
    });
    p.add(new JLabel("A:"));
    p.add(t1);
    p.add(b);
    p.add(new JLabel("B:"));
    p.add(t2);
    f.getContentPane().add(diff1);
    f.pack();
    f.setVisible(true);
  }

  /**
   *  One line of the diff.
   */
  private static class DiffLine {
    int group;
    int element;
    int state;
    public static final int SAME = 0, IN_A = 1, IN_B = 2, DIFF = 3;
    tagValue tva;
    tagValue tvb;
    public String stateString() {
      switch (state) {
        case SAME: return "SAME";
        case IN_A: return "IN_A";
        case IN_B: return "IN_B";
        case DIFF: return "DIFF";
        default  : return "????";
      }
    }
    public String toString() {
      String str = "("+Integer.toHexString(group)+","+Integer.toHexString(element)+")";
      switch (state) {
        case SAME:
          return str + "[SAME]" + tva;
        case IN_A:
          return str + "[IN_A]" + tva;
        case IN_B:
          return str + "[IN_B]" + tvb;
        case DIFF:
          return str + "[DIFF]" + tva + " VS "+tvb;
        default:
      }
      return str;
    }
    public DiffLine(tagValue a, tagValue b) {
      tva = a;
      tvb = b;
      // At least one of a and b must be non-null; with both null, b.group throws.
      if (a == null) {
        group = b.group;
        element = b.element;
        state = IN_B;
        return;
      }
      if (b == null) {
        group = a.group;
        element = a.element;
        state = IN_A;
        return;
      }
      group = a.group;
      element = a.element;
      state = DIFF;
      if (isSameObject(a,b))
        state = SAME;
    }
  }

  /**
   *  Are two tagValues the same?
   */
  private static boolean isSameObject(tagValue tva, tagValue tvb) {
    if (tva == null && tvb == null) {
      return true;
    }
    if (tva == null && tvb != null) {
      return false;
    }
    if (tva != null && tvb == null) {
      return false;
    }
    if (tva.value == null && tvb.value == null) {
      return true;
    }
    if (tva.value == null || tvb.value == null) {
      return false;
    }
    // equals covers strings and numbers; arrays fall through, since array equals is identity only.
    if (tva.value != null && tva.value.equals(tvb.value)) {
      return true;
    }
    // maybe a sequence???
    if (tva.value.getClass() == Object[].class) {
      if (tvb.value.getClass() == Object[].class)
        return sameSequence((Object[])tva.value, (Object[])tvb.value);
      else // if first value is a sequence and second is not, then they are not the same
        return false;
    }
    // if not sequence, then should be array
    if (tva.value instanceof Object[] && tvb.value instanceof Object[]) {
      // Arrays of different lengths differ; otherwise each element is compared in turn.
      if (((Object[])tva.value).length != ((Object[])tvb.value).length)
        return false;
      for (int i=0; i<((Object[])tva.value).length; i++) {
        if (!((Object[])tva.value)[i].equals(((Object[])tvb.value)[i]))
          return false;
      }
      return true;
    }
    // if not array, then let's give some special attention to OB values:
    if (tva.vrep == vr.ob && tvb.vrep == vr.ob) {
      byte[] bytesA = (byte[])tva.value;
      byte[] bytesB = (byte[])tvb.value;
      if (bytesA.length != bytesB.length)
        return false;
      for (int i=0; i<bytesA.length; i++) {
        if (bytesA[i] != bytesB[i])
          return false;
      }
      return true;
    }
    // or OW values:
    if (tva.vrep == vr.ow && tvb.vrep == vr.ow) {
      short[] shortsA = (short[])tva.value;
      short[] shortsB = (short[])tvb.value;
      if (shortsA.length != shortsB.length)
        return false;
      for (int i=0; i<shortsA.length; i++) {
        if (shortsA[i] != shortsB[i])
          return false;
      }
      return true;
    }
    return false;
  }

  /**
   *  Are two sequences of tagValues the same?
   */
  private static boolean sameSequence(Object[] seqA, Object[] seqB) {
    // Sequences must match in item count and in each item's element count before any values are
    // compared.
    if (seqA.length != seqB.length)
      return false;
    for (int i=0; i<seqA.length; i++) {
      Object[] ia = (Object[])seqA[i];
      Object[] ib = (Object[])seqB[i];
      if (ia.length != ib.length)
        return false;
      for (int j=0; j<ia.length; j++) {
        tagValue tva = (tagValue)ia[j];
        tagValue tvb = (tagValue)ib[j];
        boolean objsame = isSameObject(tva, tvb);
        if (!objsame)
          return false;
      }
    }
    return true;
  }
  
  /**
   *  Diff two images.
   */
  private static DiffLine[] diff(InputStream streamA, InputStream streamB)
    throws FileNotFoundException {
    dicomParser pa = new dicomParser();
    pa.setFile(streamA);
    dicomParser pb = new dicomParser();
    pb.setFile(streamB);
    Vector v = new Vector(100);
    boolean dida = true;
    boolean didb = true;
    tagValue tva = null, tvb = null;
    int i;
    // Walks both files in tag order like a merge: the side with the smaller (group, element) is
    // emitted alone and the other side's current tag is kept for the next round.
    while (pa.hasMoreTags() || pb.hasMoreTags() || !dida || !didb) {
      if (dida && !pa.hasMoreTags())
        tva = null;
      if (didb && !pb.hasMoreTags())
        tvb = null;
      // A false flag means the last tag from that side was not emitted yet, so it is reused
      // instead of reading another.
      if (dida) {
        if (pa.hasMoreTags())
          tva = pa.readNext();
      }
      if (didb) {
        if (pb.hasMoreTags())
          tvb = pb.readNext();
      }
      int diff = 0;
      // The 1000 / -1000 values only fix the sign: an exhausted side always sorts after the other.
      if (tva == null) {
        diff = 1000;
        if (tvb == null)
          break;
      }
      else if (tvb == null) {
        diff = -1000;
      }
      // Ordering assumes each parser returns tags in ascending group, then element, order, as
      // DICOM files store them.
      if (diff == 0)
        diff = tva.group - tvb.group;
      if (diff == 0)
        diff = tva.element - tvb.element;
      dida = true;
      didb = true;
      if (diff == 0) {
        v.add(new DiffLine(tva,tvb));
        dida = true;
        didb = true;
      }
      // B's tag comes first, so it is listed as IN_B and A's current tag is held back.
      if (diff > 0) {
        v.add(new DiffLine(null,tvb));
        dida = false;
      }
      // A's tag comes first, so it is listed as IN_A and B's current tag is held back.
      if (diff < 0) {
        v.add(new DiffLine(tva,null));
        didb = false;
      }
    }
    pa.clearFile();
    pb.clearFile();
    DiffLine[] result = new DiffLine[v.size()];
    Iterator iter = v.iterator();
    i = 0;
    while (iter.hasNext())
      result[i++] = (DiffLine)iter.next();
    return result;
  }
}
