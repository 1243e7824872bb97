package com.ge.med.terra.tap.util.tport;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JLabel;

import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;

import org.junit.Test;

public class TPortTest {

    /** byteSwap swaps the two 16-bit halves of an int pixel, whatever its top bit. */
    @Test
    public void byteSwapSwapsIntHalves() {
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        int[] data = ((DataBufferInt)img.getRaster().getDataBuffer()).getData();
        data[0] = 0x80001234;
        TPort tp = new TPort();
        tp.setImages(new BufferedImage[] {img});
        tp.byteSwap();
        assertEquals(0x12348000, data[0]);
    }

    /** The levels of an RGB image, as MFDemoApp's Load sets them, come from its first band. */
    @Test
    public void levelsOfAnRgbImageComeFromItsFirstBand() {
        BufferedImage rgb = dicomImageGen.buildRGBImage(2, 1, new byte[] {10, 1, 2, (byte)200, 3, 4}, 0, new Hashtable());
        assertArrayEquals(new int[] {10, 200}, TPort.calcMinMax(rgb));
    }

    /** With double buffering on, the port around the image is black, whatever the window's text colour. */
    @Test
    public void doubleBufferedXPortClearsToBlack() {
        BufferedImage img = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        DMiImage peer = (DMiImage)Proxy.newProxyInstance(DMiImage.class.getClassLoader(),
            new Class<?>[] {DMiImage.class},
            (p, m, a) -> m.getName().equals("getPixelData") ? img : m.getName().startsWith("getIcon") ? 2 : null);
        XPort xp = new XPort();
        xp.setImages(new DMImage[] {new DMImage(peer, null, null)});
        xp.setDoubleBuffered(true);
        xp.setPreferredSize(new Dimension(40, 20));
        JFrame f = new JFrame();
        f.setForeground(Color.white);
        f.add(xp);
        f.pack();
        BufferedImage out = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = out.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, 40, 20);
        xp.paint(g);
        f.dispose();
        assertEquals(0, out.getRGB(2, 10) & 0xffffff);
    }

    /** TPort (as TPortClientApplet2 sets it) fills its double-buffered port black, whatever the window's text colour. */
    @Test
    public void doubleBufferedTPortClearsToBlack() {
        TPort tp = new TPort();
        tp.setImages(new BufferedImage[] {new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB)});
        tp.setDoubleBuffered(true);
        tp.setPreferredSize(new Dimension(40, 20));
        JFrame f = new JFrame();
        f.setForeground(Color.white);
        f.add(tp);
        f.pack();
        BufferedImage out = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = out.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, 40, 20);
        tp.paint(g);
        f.dispose();
        assertEquals(0, out.getRGB(2, 10) & 0xffffff);
    }

    /** A double-buffered MedicalImageIcon fills its label black around the image, whatever the window's text colour. */
    @Test
    public void doubleBufferedIconClearsToBlack() {
        MedicalImageIcon mi = new MedicalImageIcon(dicomImageGen.build8bitImage(2, 2, new byte[4], 0, new Hashtable()), 75);
        mi.setDoubleBuffered(true);
        JLabel l = new JLabel(mi);
        l.setPreferredSize(new Dimension(40, 20));
        JFrame f = new JFrame();
        f.setForeground(Color.white);
        f.add(l);
        f.pack();
        BufferedImage out = new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB);
        Graphics g = out.getGraphics();
        g.setColor(Color.gray);
        g.fillRect(0, 0, 40, 20);
        mi.paintIcon(l, g, 0, 0);
        f.dispose();
        assertEquals(0, out.getRGB(2, 10) & 0xffffff);
    }
}
