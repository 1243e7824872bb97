/*
 * Applet that browses folders offered by an image server and shows the images it sends in a TPort
 * viewer. jbInit places every component at fixed bounds, wires the event adapters and then calls
 * getListing with an empty selection. getListing builds a URL from the page host and the
 * SERVER_PORT parameter and starts a thread that runs pull. pull reads type-tagged objects: image
 * records pile up until the stream ends and then go to the viewer, while a listing record replaces
 * the list contents and ends the read. Clicking a folder entry requests the next listing, and the
 * buttons page through, auto-level or invert the shown images.
 */
package com.ge.med.terra.tap.util.tport;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.EOFException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollBar;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class TPortClientApplet2 extends Applet {
  /**
   * Set only by main; makes getParameter read system properties instead of applet parameters.
   */
  boolean isStandalone = false;

  JSplitPane jSplitPane1 = new JSplitPane();
  com.ge.med.terra.tap.util.tport.TPort tport = new com.ge.med.terra.tap.util.tport.TPort();
  JList jList2 = new JList();
  JScrollBar sb = new JScrollBar();
  /**
   * Images from the last image pull; current indexes into it and is reset to 0 on each image pull.
   */
  BufferedImage bi[];
  String url = "/";
  String curDir = "/";
  JTextField jTextField1 = new JTextField();
  JButton previous = new JButton();
  JButton next = new JButton();
  int current;
  JButton autolevel = new JButton();
  JButton invert = new JButton();

  /**
   * Falls back to def when the applet parameter is absent (null) or, standalone, when the system
   * property is unset.
   */
  public String getParameter(String key, String def) {
    return isStandalone ? System.getProperty(key, def) :
        (getParameter(key) != null ? getParameter(key) : def);
  }

  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Null layout, so every component below needs explicit bounds to appear.
    this.setLayout(null);
    jSplitPane1.setBorder(BorderFactory.createRaisedBevelBorder());
    jSplitPane1.setLeftComponent(sb);
    jSplitPane1.setBounds(new Rectangle(24, 11, 503, 367));
    tport.setLayout(null);
    jList2.setBackground(Color.lightGray);
    jList2.setSelectionBackground(Color.gray);
    jList2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jList2.addMouseListener(new TPortClientApplet2_jList2_mouseAdapter( (
        TPortClientApplet2) this));
    jTextField1.setBackground(Color.lightGray);
    jTextField1.setDisabledTextColor(Color.lightGray);
    jTextField1.setEditable(false);
    jTextField1.setText("jTextField1");
    jTextField1.setBounds(new Rectangle(23, 423, 506, 24));
    previous.setEnabled(false);
    previous.setToolTipText("Show previous image");
    previous.setText("Previous");
    previous.setBounds(new Rectangle(114, 386, 94, 27));
    previous.addActionListener(new TPortClientApplet2_previous_actionAdapter( (
        TPortClientApplet2) this));
    next.setEnabled(false);
    next.setToolTipText("Show Next Image");
    next.setText("Next");
    next.setBounds(new Rectangle(220, 386, 79, 27));
    next.addActionListener(new TPortClientApplet2_next_actionAdapter( (
        TPortClientApplet2) this));
    invert.setText("Invert");
    invert.setBounds(new Rectangle(417, 385, 79, 27));
    invert.addActionListener(new TPortClientApplet2_invert_actionAdapter( (
        TPortClientApplet2) this));
    tport.setAnnot(null);
    sb.add(jList2);
    tport.setOpaque(true);
    tport.setDoubleBuffered(true);
    tport.setAnnot(null);
    autolevel.setText("AutoLevel");
    autolevel.setBounds(new Rectangle(310, 385, 92, 27));
    autolevel.addActionListener(new TPortClientApplet2_autolevel_actionAdapter( (
        TPortClientApplet2) this));
    jSplitPane1.add(jList2, JSplitPane.LEFT);
    jSplitPane1.add(tport, JSplitPane.RIGHT);
    this.add(jTextField1, null);
    this.add(jSplitPane1, null);
    this.add(previous, null);
    this.add(next, null);
    this.add(autolevel, null);
    this.add(invert, null);
    jSplitPane1.setDividerLocation(150);
    // Loads the root listing as soon as the interface is built.
    getListing("");
  }

  public void start() {}

  public void stop() {}

  public void destroy() {}

  public String getAppletInfo() {
    return "Applet Information";
  }

  public String[][] getParameterInfo() {
    return null;
  }

  void status(String msg) {
    jTextField1.setText(msg);
    jTextField1.repaint();
  }

  private void pull(String url_str) {

    try {

      status("Contacting server ..." + url_str);
      ArrayList list = new ArrayList();
      URL url = new URL(url_str);
      InputStream in = url.openStream();
      ObjectInputStream oi = TPortClientApplet.imageStream(in);
      BufferedImageEx i;
      String str[];

      try {
        for (; ; ) {
          // Every record starts with an Integer tag; a tag matching neither constant is skipped
          // and the next tag is read.
          Integer obj_type = (Integer) oi.readObject();

          if (obj_type.intValue() == HttpImageServer.OBJ_TYPE_IMAGE) {
            status("Pulling images ...");
            i = (BufferedImageEx) oi.readObject();
            list.add(i.getBufferedImage());
          }
          else if (obj_type.intValue() == HttpImageServer.OBJ_TYPE_LIST) {
            status("Getting listing ...");
            str = (String[]) (String[]) oi.readObject();
            try {
              // curDir is the text between the first '(' and the first ')' of entry 0, so an entry
              // "x(/a/b)" gives "/a/b"; a missing bracket throws and falls back to root.
              curDir = str[0].substring(str[0].indexOf( (int) '(') + 1,
                                        str[0].indexOf( (int) ')'));
              if (curDir.equals(".."))
                curDir = "/";
            }
            catch (Exception e) {
              curDir = "/";
              e.printStackTrace();
            }
            System.out.println("Setting curDir to " + curDir);
            jList2.setListData(str);
            // Returning here ends the pull, so images read earlier in this stream are not
            // displayed and bi keeps its previous contents.
            oi.close();
            in.close();
            status("Done");
            return;
          }
        }
      }
      catch (Exception e) {
        // End of stream is the normal finish for an image pull; any other exception is only
        // printed, and the images read so far are still shown.
        if (e instanceof EOFException) {
          status("No more images to read");
          oi.close();
          in.close();
        }
        else
          e.printStackTrace();
      }
      // convert the received images for display
      bi = new BufferedImage[list.size()];
      for (int ii = 0; ii < bi.length; ii++)
        bi[ii] = (BufferedImage) list.get(ii);

      status("Adding " + bi.length + " images to TPort");
      current = 0;
      // With no images, setImages is skipped, so the viewer keeps whatever it showed before.
      if (bi.length > 0)
        tport.setImages(bi);

      tport.repaint();
      // Paging only makes sense with two or more frames.
      if (bi.length > 1) {
        previous.setEnabled(true);
        next.setEnabled(true);
      }
      else {
        previous.setEnabled(false);
        next.setEnabled(false);
      }
      status("Done");
      return;
    }
    catch (Exception e) {
      status("Failed: " + e.getMessage());
      e.printStackTrace();
      return;
    }
  }

  void getListing(String selection) {
    try {
      // Uses the numeric address of the page host; if resolving it fails for any reason, localhost
      // is used.
      url = "http://" +
          InetAddress.getByName(getDocumentBase().getHost()).
          getHostAddress();
    }
    catch (Exception ee) {
      url = "http://localhost";
    }
    final String port = getParameter("SERVER_PORT", "4100");
    url += ":" + port;
    url += "/" + selection;
    // The download runs on its own thread; pull reads the url field when it runs, not a copy taken
    // here.
    Thread th = new Thread(new Runnable() {
      public void run() {
        try {
          pull(url);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    });
    th.start();
  }

  void jList2_mouseClicked(MouseEvent e) {
    int i;
    String s;

    try {
      // Moves the selection to the clicked row, but s holds the value that was selected before the
      // click.
      i = jList2.locationToIndex(e.getPoint());
      s = (String) jList2.getSelectedValue();
      jList2.setSelectedIndex(i);

      // At root, ".." is ignored so the request never goes above "/".
      if (curDir.equals("/") && s.equals(".."))
        return;

      // Only entries starting with '<' or equal to ".." are navigable; other entries do nothing
      // when clicked.
      if (s.startsWith("<") || s.equals("..")) {
        // Keeps the text after the first '>' found from index 1, so "<D>sub" becomes "sub"; for
        // ".." indexOf gives -1 and the whole ".." is kept. With curDir "/", the request becomes
        // "//sub".
        s = s.substring(s.indexOf( (int) '>', 1) + 1);
        getListing(curDir + "/" + s);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void previous_actionPerformed(ActionEvent e) {
    // Keeps current within 0 to bi.length-1, matching the check in next_actionPerformed.
    if (current <= 0)
      return;
    current--;
    tport.setFrame(current);
    tport.repaint();
  }

  void next_actionPerformed(ActionEvent e) {
    // bi is null until the first image pull completes.
    if (bi == null || bi.length <= current + 1)
      return;

    current++;
    tport.setFrame(current);
    tport.repaint();
  }

  void autolevel_actionPerformed(ActionEvent e) {
    if (tport.getImages() == null || tport.getImages().length <= 0)
      return;

    // The button's own label holds the toggle state, so the label text must stay exactly
    // "AutoLevel" or "Reset W/L" (case ignored).
    if ( ( (JButton) e.getSource()).getText().equalsIgnoreCase("AutoLevel")) {
      tport.autoLevel();
      ( (JButton) e.getSource()).setText("Reset W/L");
    }
    else if ( ( (JButton) e.getSource()).getText().equalsIgnoreCase("Reset W/L")) {
      // A new TPort given the same images supplies the window min and max to copy back into the
      // shown viewer.
      TPort temp = new TPort();
      temp.setImages(tport.getImages());
      tport.setWindowMin(temp.getWindowMin());
      tport.setWindowMax(temp.getWindowMax());
      ( (JButton) e.getSource()).setText("AutoLevel");
    }
  }

  void invert_actionPerformed(ActionEvent e) {
    if (tport.getImages() == null || tport.getImages().length <= 0)
      return;

    // Flips the current invert flag, so two clicks restore the original display.
    tport.setInvert(!tport.isInvert());
    tport.repaint();
  }

  /**
   * Runs outside a browser in a centered 600x500 frame; because isStandalone is true, SERVER_PORT
   * can be set as a system property.
   */
  public static void main(String[] args) {
    TPortClientApplet2 applet = new TPortClientApplet2();
    applet.isStandalone = true;
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setTitle("Applet Frame");
    frame.getContentPane().add(applet, "Center");
    applet.init();
    applet.start();
    frame.setSize(600, 500);
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    frame.setLocation( (d.width - frame.getSize().width) / 2,
                      (d.height - frame.getSize().height) / 2);
    frame.setVisible(true);
  }

}
