/*
 * Applet that fetches a series of serialized images over HTTP from a server on the page's host and
 * shows them in a TPort with next, previous and cine controls. Load resolves the host address and
 * starts a background thread. That thread builds the URL from the port parameter and the typed or
 * configured file name, and loadImages then reads objects until the stream ends, filling the bi
 * array. The buttons move the shared current index within bi, and status messages go to the
 * read-only field at the bottom.
 */
package com.ge.med.terra.tap.util.tport;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.EOFException;
import java.io.InputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Applet that pulls images from a TPort server and shows them in a TPort.
 */

public class TPortClientApplet extends Applet {
  boolean isStandalone = false;
  TPort jPanel1 = new TPort();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JLabel jLabel1 = new JLabel();
  JTextField jTextField1 = new JTextField();
  JTextField jTextField2 = new JTextField();
  /**
   * Images from the last load, null until one finishes. current indexes into it and is shared by
   * the navigation buttons.
   */
  BufferedImage[] bi;
  int current=0;
  JButton jButton4 = new JButton();
  /**
   * Started on the event thread and completed by the load thread.
   */
  String url;
  //Get a parameter value
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public TPortClientApplet() {
  }

  //Initialize the applet
  public void init() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

  }
  //Component initialization
  private void jbInit() throws Exception  {
    // With a null layout, every component is placed by the absolute bounds set below.
    this.setLayout(null);
    jButton1.setText("Next");
    jButton1.setBounds(new Rectangle(39, 260, 72, 25));
    jButton1.addActionListener(new TPortClientApplet_jButton1_actionAdapter(this));
    jButton2.addActionListener(new TPortClientApplet_jButton2_actionAdapter(this));
    jButton2.setText("Previous");
    jButton2.setBounds(new Rectangle(141, 260, 96, 25));
    jButton3.addActionListener(new TPortClientApplet_jButton3_actionAdapter(this));
    jButton3.setText("Start Cine");
    jButton3.setBounds(new Rectangle(276, 260, 101, 25));
    jPanel1.setBounds(new Rectangle(20, 41, 358, 214));
    jPanel1.setDoubleBuffered(true);
    jPanel1.setOpaque(true);
    jPanel1.setCineRate(100);
    jLabel1.setText("Files(s)");
    jLabel1.setBounds(new Rectangle(26, 10, 62, 26));
    jTextField1.setBounds(new Rectangle(79, 9, 216, 28));
    jTextField1.addActionListener(new TPortClientApplet_jTextField1_actionAdapter(this));
    jTextField2.setBackground(Color.lightGray);
    jTextField2.setEditable(false);
    jTextField2.setBounds(new Rectangle(0, 305, 399, 22));
    jButton4.setText("Load");
    jButton4.setBounds(new Rectangle(302, 10, 75, 26));
    jButton4.addActionListener(new TPortClientApplet_jButton4_actionAdapter(this));
    this.add(jButton2, null);
    this.add(jButton3, null);
    this.add(jButton1, null);
    this.add(jLabel1, null);
    this.add(jTextField1, null);
    this.add(jPanel1, null);
    this.add(jTextField2, null);
    this.add(jButton4, null);
  }

  //Get Applet information
  public String getAppletInfo() {
    return "Applet Information";
  }
  //Get parameter info
  public String[][] getParameterInfo() {
    return (String[][]) null;
  }

  void jButton1_actionPerformed(ActionEvent e) {
    // Stops at the last image: with 3 images and current at 2, the check 3 <= 3 returns.
    if (bi==null || bi.length <= current+1)
      return;
    current++;
    jPanel1.setFrame( current);
    jPanel1.repaint();
  }

  void jButton2_actionPerformed(ActionEvent e) {
    // Stops at the first image, so current never goes below 0.
    if (current <= 0)
      return;
    current--;
    jPanel1.setFrame( current);
    jPanel1.repaint();

  }

  void jButton3_actionPerformed(ActionEvent e) {
    // The label's prefix tracks the state: "Start" means cine is off, so a click turns it on and
    // relabels the button "Stop Cine".
    jButton3.setText(  (jButton3.getText().startsWith("Start") ? "Stop Cine" : "Start Cine")  );
    jPanel1.setCine( !jPanel1.getCine()  );
  }

  void jTextField1_actionPerformed(ActionEvent e) {

  }

  private void loadImages(String url_str) {
    try {
      status("Contacting server ...");
      ArrayList list = new ArrayList();
      URL url = new URL(url_str);
      InputStream in = url.openStream();
      ObjectInputStream oi = imageStream(in);
      try {
        // reads until the stream ends
        while(true)  {
          status("Pulling images ...");
          BufferedImageEx  i = (BufferedImageEx ) oi.readObject();
          list.add(i.getBufferedImage());
        }
      } catch(Exception e) {
        if (e instanceof EOFException) {
          status("No more images to read");
          oi.close();
          in.close();
        } else
          e.printStackTrace();
      }
      // Copied into an array because TPort takes a BufferedImage[]. When nothing was read the
      // array is empty and the viewer keeps its previous images.
      bi = new  BufferedImage[list.size()];
      for (int i=0; i<bi.length;i++) {
        bi[i] = (BufferedImage) list.get(i);
      }

      status("Adding " +  bi.length +  " images to TPort");
      if (bi.length>0)
        jPanel1.setImages(bi);
      jPanel1.repaint();
      status("Done");
    } catch (Exception e) {
      status("Failed: " + e.getMessage());
      e.printStackTrace();
    }

  }

  private void status(String msg) {
    jTextField2.setText(msg);
  }

  // Object stream that only accepts what HttpImageServer sends: BufferedImageEx, its boxed fields,
  // its property Hashtable with string and number values, and arrays of those
  static ObjectInputStream imageStream(InputStream in) throws IOException {
    return new ObjectInputStream(in) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String n = desc.getName();
        // Class names are checked before any class is loaded. "[I", "java.lang.Integer" and
        // "[Ljava.lang.String;" match the pattern, while a name like "java.util.ArrayList" is
        // rejected with InvalidClassException, which ends the read loop in loadImages.
        if (!n.equals(BufferedImageEx.class.getName()) && !n.equals("java.util.Hashtable")
            && !n.matches("\\[*([ZBCSIJFD]|L?java\\.lang\\.(String|Number|Integer|Short|Long|Byte|Float|Double|Boolean|Character);?)"))
          throw new InvalidClassException(n, "unexpected class in image stream");
        return super.resolveClass(desc);
      }
    };
  }

  void jButton4_actionPerformed(ActionEvent e) {
    try {
       // Uses the numeric address of the page's host, falling back to localhost if the lookup
       // fails.
       url  = "http://" +   InetAddress.getByName(this.getDocumentBase().getHost()).getHostAddress();
    } catch (Exception ee ) {
      url = "http://localhost";
    }
    // Loading runs off the event thread so the status field can update while images arrive. Each
    // click starts a new thread.
    Thread th = new Thread ( new Runnable() {
      public void run() {
        try {
          String p = getParameter("SERVER_PORT", "4100");
          url = url + ":" + p;
          if (jTextField1.getText() != null && !jTextField1.getText().equals("")) {
            url = url + "/" + jTextField1.getText();
            loadImages(url);
          } else {
            String files = getParameter("FILES", "");
            if (files !=null && !files.equals("")) {
              url = url + "/" + files;
              loadImages(url);
            }
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    th.start();

  }
}

/**
 * Each adapter forwards its event to the matching package-private handler on the applet.
 */
class TPortClientApplet_jButton1_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;

  TPortClientApplet_jButton1_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}

class TPortClientApplet_jButton2_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;

  TPortClientApplet_jButton2_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton2_actionPerformed(e);
  }
}

class TPortClientApplet_jButton3_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;

  TPortClientApplet_jButton3_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton3_actionPerformed(e);
  }
}

class TPortClientApplet_jTextField1_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;

  TPortClientApplet_jTextField1_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jTextField1_actionPerformed(e);
  }
}

class TPortClientApplet_jButton4_actionAdapter implements ActionListener {
  TPortClientApplet adaptee;

  TPortClientApplet_jButton4_actionAdapter(TPortClientApplet adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton4_actionPerformed(e);
  }
}
