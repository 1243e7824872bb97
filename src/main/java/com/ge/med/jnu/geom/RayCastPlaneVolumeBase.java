/*
 * Shows a grayscale debug window for a byte raster of rendered pixels. raycast_debug1 must run
 * first: it rebuilds the one-byte-per-pixel w-by-h image whenever the size changes. On first use
 * it opens a window; after that it swaps the new image into the existing panel and repacks the
 * frame. raycast_debug2 then copies a raster into that image's backing array and repaints.
 */
package com.ge.med.jnu.geom;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class RayCastPlaneVolumeBase {

    private BufferedImage debugRaster = null;
    private ImgPanel debugImgPanel = null;
    private JFrame   debugFrame    = null;
    
    protected void raycast_debug1(int w, int h) {
        if ( debugRaster == null || w != debugRaster.getWidth() || 
             h != debugRaster.getHeight() )
        { 
          debugRaster = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
          if ( debugImgPanel == null ) {
            debugImgPanel = displayImage(debugRaster, "VR VolumeBox");
          } else {
            debugImgPanel.setImage(debugRaster);
            debugImgPanel.setPreferredSize( new Dimension(w, h) );
            debugFrame.pack();
          }
        }
      }
     
      /**
       * The raster is read as rows of width w from the last raycast_debug1 call and must hold no
       * more than w*h bytes, or arraycopy throws.
       */
      protected void raycast_debug2(byte[] raster) {
        // Copy values from raster[] to the debug image buffer
        byte[] braster = ((DataBufferByte)debugRaster.getRaster().getDataBuffer()).getData();
        System.arraycopy( raster, 0, braster, 0, raster.length );
        debugImgPanel.repaint();
      }

      private static class ImgPanel extends JPanel implements MouseMotionListener {
        private BufferedImage img = null;

        public void setImage(BufferedImage img) { 
          this.img = img;
          addMouseMotionListener(this);
        }

        public void paintComponent(Graphics g) {
          Graphics2D g2d = (Graphics2D)g;
          g2d.drawRenderedImage(img, null);
        }
        
        public void mouseDragged(MouseEvent e) { 
        }
        
        public void mouseMoved(MouseEvent e) { 
        }
      };

      private ImgPanel displayImage(BufferedImage img, String msg) {
        ImgPanel ip = new ImgPanel();
        JFrame jf = new JFrame(msg);
        ip.setImage(img);
        ip.setPreferredSize( new Dimension(img.getWidth(), img.getHeight()) );
        jf.setLocation(100,100);
        // Closing this debug window ends the whole JVM.
        jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jf.setContentPane( ip );
        jf.pack();
        jf.setVisible(true);
        
        // Kept so raycast_debug1 can repack the frame after a size change.
        debugFrame    = jf;
        
        return ip;
      }

    
}
