/*
 * Test window holding one TPort with a file-choose button and a color-invert button. Loading opens
 * a chooser, reads the chosen file through a "file" DMSession, and hands the first child's pixel
 * data to the port, printing which step failed when data is missing. Two small adapter classes
 * forward the button events to the frame's handlers.
 */
package com.ge.med.terra.tap.util.tport;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

class SimpleTport  extends JFrame{
  JPanel buttonPanel = new JPanel();
  TPort tport = new TPort();
  JButton load = new JButton();
  JFileChooser fc;
  /**
   * Starting folder for the chooser, replaced by each chosen file's path.
   */
  String file="k:/images/dicom97/dicom/gems/mr";
  BorderLayout borderLayout1 = new BorderLayout();
  JButton invert1 = new JButton();
  /**
   * Set by main to the frame it creates.
   */
  public static JFrame myFrame;

  public SimpleTport() {
    try	{
      jbInit();
      }
    catch(Exception e) {
      e.printStackTrace();
      }
    }

  public static void main(String[] args) {
    
    SimpleTport simpleTportTest1 = new SimpleTport();
    myFrame=simpleTportTest1;
    simpleTportTest1.setSize(400,325);
    simpleTportTest1.setVisible(true);
    }
  private void jbInit() throws Exception {
                    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.getContentPane().setLayout(borderLayout1);

    load.setToolTipText("Choose File");
    load.setText("Choose File");
    load.addActionListener(new SimpleTportTest_load_actionAdapter(this));
    invert1.setText("Color Invert");
    invert1.addActionListener(new SimpleTportTest_invert1_actionAdapter(this));
    buttonPanel.add(load);
    this.getContentPane().add(tport, BorderLayout.CENTER);
    this.getContentPane().add(buttonPanel,  BorderLayout.SOUTH);
    buttonPanel.add(invert1, null);
    }


  void load_actionPerformed(ActionEvent e) {
      // A new chooser opens at the last chosen path each time.
      fc = new JFileChooser(file);
      fc.setSize(100,100);
      fc.setMultiSelectionEnabled(false);
      // Cancel or a closed dialog leaves the port unchanged.
      if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
          return;
      File f = fc.getSelectedFile();
      if(f!=null) {
          file=f.getAbsolutePath();
          System.out.println(""+ file);
          DMSession dm = new DMSession("file",null,new String[] {file} );
          DMObject[] obj = dm.getChildren();
          BufferedImage[] bims=null;
          // Pixel data is read only from a present first child.
          if ((obj!=null) && (obj.length>0) && (obj[0]!=null))
              bims = obj[0].getPixelData();
          // The chain prints the first check that failed; the images reach the port only if all
          // pass.
          if (obj==null)
              System.out.println("obj=null");
          else if (obj.length<=0)
              System.out.println("obj.length<=0");
          else if (obj[0]==null)
              System.out.println("obj[0]==null");
          else if (bims==null)
              System.out.println("obj[0].getPixelData()=null");
          else if (bims.length<=0)
              System.out.println("obj[0].getPixelData().length<=0");
          else if (bims[0]==null) {
              System.out.println("obj[0].getPixelData()[0]==null");
              // Prints the class of the first child's peer to help trace why no image was
              // produced.
              System.out.println("obj[0]= " + obj[0].getPeer().getClass().getName() );              
              }
          else {
              tport.setImages(bims);
              System.out.println ("\nImage Stats-\n===========");
              BufferedImageEx.printData(bims[0]);
              }
          // Repaints even when loading failed.
          tport.repaint();
          }
      
    }

  /**
   * No key handling is done.
   */
  void key_pressed(KeyEvent e) {

  }

  void invert1_actionPerformed(ActionEvent e) {
      // Flips the port's invert flag and repaints to show it.
      tport.setInvert(!tport.isInvert()) ;tport.repaint();
    }


  }


/**
 * Forwards the load button's action to the frame.
 */
class SimpleTportTest_load_actionAdapter implements java.awt.event.ActionListener {
  SimpleTport adaptee;

  SimpleTportTest_load_actionAdapter(SimpleTport adaptee) {
    this.adaptee = adaptee;
  }
  
  public void actionPerformed(ActionEvent e) {
    adaptee.load_actionPerformed(e);
  }


  }


/**
 * Forwards the invert button's action to the frame.
 */
class SimpleTportTest_invert1_actionAdapter implements java.awt.event.ActionListener {
  SimpleTport adaptee;

  SimpleTportTest_invert1_actionAdapter(SimpleTport adaptee) {
    this.adaptee = adaptee;
    }
  public void actionPerformed(ActionEvent e) {
    adaptee.invert1_actionPerformed(e);
    }
  }
