/*
 * Builds a Swing panel that shows medical images in a multi-image viewport, with two buttons below
 * it. One button loads a GSPS object from a chosen file onto the viewport. The other clears the
 * viewport's orientation and graphics. Images come from a file path passed on the command line
 * through a session provider; without one, the viewport starts empty. The buttons reach this panel
 * through small adapter classes that forward their events, and every path acts on the same
 * viewport field.
 */
package com.ge.med.terra.jami.apps.gsps;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpDMSessionProvider;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class gsps extends JPanel
{

   public gsps() 
   {
      try 
      {
         // Field initializers run before this call, so the layout, panel and buttons declared
         // further down already exist. Any exception is only printed, which leaves the panel
         // partly built.
         jbInit();
      }
      catch(Exception ex) {
         ex.printStackTrace();
      }
   }

   public gsps(String[] params)
   {
      this();
      // The viewport is added after jbInit has set the border layout, so it fills the center above
      // the button panel.
      add(iv,BorderLayout.CENTER);
      fileChooser.setDialogTitle("GSPS Object Chooser");
      fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      // This is null when main got no arguments, and the viewport is then left without images.
      if (params != null) 
      {
         XpDMSessionProvider dmsp = new XpDMSessionProvider(params);
         dmsp.setExamSeries(0,0);


         XpMedicalImage[] imgs = dmsp.getImages();
          iv.setImages(imgs);
      
      }
      
   }

   private XpMultiImageViewport iv = new XpMultiImageViewport();
   private String loadPath = null;
   private JFileChooser fileChooser = new JFileChooser("./");


   public static void main(String[] args)
   {
      JFrame frame = new JFrame("GSPS App");
      String[] params = null;
      if (args.length > 0) {
         params = new String[]{"file",args[0]};
      }    
      gsps g = new gsps(params);
      frame.setBounds(50,30,900,700);
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      frame.setContentPane(g);
      frame.setVisible(true);
   }

   private void jbInit() throws Exception {
    setLayout(borderLayout1);
    uiPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    loadButton.setText("Load GSPS");
    loadButton.addActionListener(new gsps_loadButton_actionAdapter(this));
    clearButton.setText("Clear Graphics");
    clearButton.addActionListener(new gsps_clearButton_actionAdapter(this));
    add(uiPanel,BorderLayout.SOUTH);
    uiPanel.add(loadButton);
    uiPanel.add(clearButton);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel uiPanel = new JPanel();
  JButton loadButton = new JButton();
  JButton clearButton = new JButton();

  public void clearButton_actionPerformed(ActionEvent e) 
  {
     // Clear out Graphic Layers
     XpImageRenderAttributes ira = iv.getImageRenderAttributes();
     ira.getImageOrientation().clear();
     // The edited attributes are passed back to the viewport before its graphics are cleared and
     // the panel is repainted.
     iv.setImageRenderAttributes(ira);
     iv.clearGraphics();
     repaint();
  }
  
  
  public void loadButton_actionPerformed(ActionEvent e) 
  {
     File prefdir = new File("F:\\dumpall\\testuser\\DUMP\\gsps");
     if (prefdir.exists()) {
        fileChooser.setCurrentDirectory(prefdir);
     }
     int returnVal = fileChooser.showOpenDialog(this);
     // Cancel or a dialog error leaves the viewport unchanged. Only a missing file is reported, on
     // standard error.
     if (returnVal == JFileChooser.APPROVE_OPTION) {
        String path = fileChooser.getSelectedFile().getAbsolutePath();
        try {
           FileInputStream fis = new FileInputStream(path);
           iv.setGSPS(fis);
           iv.repaint();
        }
        catch(FileNotFoundException ex) {
           System.err.println("Cannot find: " + path);
        }
      }
  }


}
