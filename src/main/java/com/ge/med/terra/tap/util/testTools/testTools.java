/*
 * Drives an AWT Robot to exercise on-screen components in tests. It finds a component in a
 * container tree by exact class, then moves the pointer to the component's centre, presses a
 * button, drags in interpolated steps, or captures the component's screen area. Button indices are
 * mapped to mouse masks before each press. Positions come from getLocationOnScreen, so the
 * component must be showing.
 */
package com.ge.med.terra.tap.util.testTools;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class testTools {
    /**
     * The drag path is split into this many segments and each point is divided by it, so it must
     * not be zero.
     */
    int steps = 10;
    int stepSleep = 10;
    
    /**
     * Stays null if the Robot cannot be created, and then every mouse and capture call fails.
     */
    Robot r;
    public testTools() {
        try {
            r = new Robot();
        } catch (AWTException ex) {
            ex.printStackTrace();
        }
        
        
    }
    
    public void pressButton(Component c) {
        pressButton(c,0);
    }
    
    public void pressButton(Component c, int button) {
        button = getButton(button);
        moveMouseOver(c);
        // Only presses the button; it stays down until something releases it.
        r.mousePress(button);
        
    }
    
    public BufferedImage picture(Component c) {
        return r.createScreenCapture(new Rectangle(c.getLocationOnScreen(),c.getSize()));
    }
    
    public void moveMouseOver(Component c) {
        Point p = c.getLocationOnScreen();
        // Integer centre: a component 101 wide at screen x 200 gives x = 50 + 200 = 250.
        int y = c.getHeight()/2 + p.y;
        int x = c.getWidth()/2 + p.x;
        r.mouseMove(x,y);

    }
    
    /** write the graphic image to a raw ppm file.
     * 
     * This routine converts the image into a byte stream in the P6 protocol.
     * @param img the image to write out.
     * @param file the name of the file to write out the image to.
     * @throws java.io.FileNotFoundException if we cannot create the file.
     * @throws java.io.IOException if an I/O error is encountered while writing.
     */
    private void wrtiePPM(BufferedImage img,String file) throws FileNotFoundException, IOException {
        // Pixels come back row by row as packed ARGB ints.
        int[] pixels = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0,
                img.getWidth());
        BufferedOutputStream b = new BufferedOutputStream(new FileOutputStream(file));
        b.write("P6\n".getBytes());
        
        String str = "" + img.getWidth() + " " + img.getHeight() + "\n";
        b.write(str.getBytes(),0,str.length());
        b.write("255\n".getBytes());
        byte[] bpix = new byte[pixels.length * 3];
        for(int i = 0;i < pixels.length;i++) {
            int k = i*3;
            // Writes the bits 0-7 byte, then bits 8-15, then bits 16-23, and drops alpha, so
            // 0xFF112233 becomes 0x33, 0x22, 0x11.
            bpix[k] |= pixels[i] & 0x000000ff;k++;
            bpix[k] |= (pixels[i] >> 8) & 0x000000ff;k++;
            bpix[k] |= (pixels[i] >> 16) & 0x000000ff;
        }
        b.write(bpix);

    }
   
    private int getButton(int button) {
        // Any index other than 0, 1 or 2 falls through to button 1.
        switch(button) {
        case 0: return MouseEvent.BUTTON1_MASK;
        case 1: return MouseEvent.BUTTON2_MASK;
        case 2: return MouseEvent.BUTTON3_MASK;
        
        }
        return MouseEvent.BUTTON1_MASK;
    }
    
    public Component findComponent(Container cont,Class cl) {
        
        Component[] comp = cont.getComponents();
        for(int i = 0; i < comp.length;i++) {
            // Exact class match, so subclasses are skipped; the search is depth-first and returns
            // the first hit, or null.
            if(comp[i].getClass() == cl) {
                return comp[i];
            } else if(comp[i] instanceof Container) {
                Component ret = findComponent((Container)comp[i],cl);
                if(ret != null) return ret;
            }
        }
        return null;
    }
    
    public void mousDrag(Component c,int x1,int y1,int x2,int y2,int button) {
        Point p = c.getLocationOnScreen();
        button = getButton(button);
        
        // The given coordinates are relative to the component's top-left corner.
        x1 += p.x;
        y1 += p.y;
        x2 += p.x;
        y2 += p.y;
        
        r.mouseMove(x1,y1);
        r.mousePress(button);
        // t runs from 0 to steps inclusive, so the last move lands on x2,y2. With steps 10, x1
        // 100, x2 200 and t 3, x is (700 + 600) / 10 = 130.
        for(int t = 0;t <= steps;t++ ){
            int x = (x1 * (steps - t) + x2 * t) / steps;
            int y = (y1 * (steps - t) + y2 * t) / steps;
            // Each of the 11 moves waits for queued events and then 10 ms, so a drag takes at
            // least about 110 ms.
            r.waitForIdle();
            sleep(stepSleep);
            r.mouseMove(x,y);
        }
        r.mouseRelease(button);
        
    }
    
    public static void sleep(long millis) {
        try {
            // Any interruption is swallowed and the sleep just ends early.
            Thread.currentThread().sleep(millis);
        }catch(Exception ex) {
            
        }
    }
}
