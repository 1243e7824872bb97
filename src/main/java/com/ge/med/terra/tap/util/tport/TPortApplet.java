/*
 * Applet that loads the images named by the Files parameter into a TPort viewer and overlays a
 * control strip for stepping frames and setting the window. init reads the parameter and builds
 * the widgets in jbInit. It then resolves each file name against the document base and hands the
 * pixel data of a DMSession's first child to the viewer. The button and text-field handlers then
 * act only on the TPort instance.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Launches TPort as an applet.
 */

public class TPortApplet extends JApplet {
  /**
   * When true, parameters come from system properties instead of the applet tag.
   */
  boolean isStandalone = false;
  String files;
  TPort tPort1 = new TPort();
  JPanel jPanel2 = new JPanel();
  JButton bPrev = new JButton();
  JButton bNext = new JButton();
  JTextField jTextField1 = new JTextField();
  JButton jButton1 = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField jTextField2 = new JTextField();
  BorderLayout borderLayout1 = new BorderLayout();
  JSlider jSlider1 = new JSlider();

  //Get a parameter value
  public String getParameter(String key, String def) {
    // Falls back to def when the applet tag lacks the key.
    return isStandalone ? System.getProperty(key, def) :
      (getParameter(key) != null ? getParameter(key) : def);
  }

  //Construct the applet
  public TPortApplet() {
  }

  //Initialize the applet
  public void init() {
    try {
      files=getParameter("Files", "");
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }

    System.out.println("files=" +  files);
    System.out.println("codebase" + this.getDocumentBase());
    StringTokenizer st= new StringTokenizer(files, " ");
    String[] urls = new String[st.countTokens()];
    for (int i=0; i<urls.length; i++) {
      try {
        urls[i] =  new URL(this.getDocumentBase(), st.nextToken()).toString();
        System.out.println(">" +  urls[i]);
      } catch (Exception ex) {
         ex.printStackTrace();
      }
    }
    DMSession dm = new DMSession("file", "URL" ,  urls);
    // Only the first child's images are shown.
    BufferedImage[] b = dm.getChildren()[0].getPixelData();
    tPort1.setImages(b, 0);
  }
  //Component initialization
  private void jbInit() throws Exception  {
    this.setSize(new Dimension(524, 512));
    bPrev.setText("<");
    bPrev.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        bPrev_actionPerformed(e);
      }
    });
    bNext.setText(">");
    bNext.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        bNext_actionPerformed(e);
      }
    });
    jTextField1.setText("1");
    jTextField1.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        jTextField1_actionPerformed(e);
      }
    });
    jButton1.setText("Reset");
    jButton1.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    jPanel2.setLayout(gridBagLayout1);
    jTextField2.addActionListener(new ActionListener()  {
      public void actionPerformed(ActionEvent e) {
        jTextField2_actionPerformed(e);
      }
    });
    jTextField2.setText("200");
    // The viewer uses BorderLayout so the control panel can sit along its bottom edge. The panel
    // is transparent so the image shows behind the controls.
    tPort1.setLayout(borderLayout1);
    tPort1.setBackground(Color.gray);
    jPanel2.setOpaque(false);
    this.getContentPane().add(tPort1, BorderLayout.CENTER);
    tPort1.add(jPanel2, BorderLayout.SOUTH);
    // Row 0 holds the previous and next buttons in columns 2 and 3. Row 1 holds the slider, the
    // two text fields and Reset, with the slider taking most of the extra width (weightx 1.0).
    jPanel2.add(bPrev, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(bNext, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jButton1, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 0, 6, 6), 0, 0));
    jPanel2.add(jTextField2, new GridBagConstraints(2, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jTextField1, new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    jPanel2.add(jSlider1, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
		,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
  }
  //Start the applet
  public void start() {
  }
  //Stop the applet
  public void stop() {
  }
  //Destroy the applet
  public void destroy() {
  }
  //Get Applet information
  public String getAppletInfo() {
    return "Applet Information";
  }
  //Get parameter info
  public String[][] getParameterInfo() {
    String[][] pinfo ={
      {"Files",    "String",  ""},
      };
      return pinfo;
  }

  /**
   * Steps from the frame TPort currently reports, so this class keeps no frame index of its own.
   */
  void bPrev_actionPerformed(ActionEvent e) {
    tPort1.setFrame(tPort1.getFrame() -1);

  }

  void bNext_actionPerformed(ActionEvent e) {
    tPort1.setFrame(tPort1.getFrame() +1);
  }

  /**
   * Both text fields set the window maximum from their text when Enter is pressed. Text that is
   * not an integer throws NumberFormatException on the event thread, and nothing changes.
   */
  void jTextField1_actionPerformed(ActionEvent e) {
      tPort1.setWindowMax(Integer.parseInt(jTextField1.getText()));
  }

  void jButton1_actionPerformed(ActionEvent e) {

  }

  void jTextField2_actionPerformed(ActionEvent e) {
      tPort1.setWindowMax(Integer.parseInt(jTextField2.getText()));
  }

}
