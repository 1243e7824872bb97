/*
 * Acts as a crosshair overlay inside a T3DComponent that claims every mouse event over the view. A
 * press maps the screen point to volume coordinates through the parent's VrCapable. It then starts
 * a background thread that runs ProgressiveAutoSelect from that seed, and starts a 100 ms Swing
 * timer. Each timer tick takes any new segmentation from the grower while holding a lock on it;
 * the first result is applied and later ones are unioned into the VR segmentation. Release stops
 * the timer, asks the grower to stop and resets the first-time flag, so the next press starts a
 * fresh segmentation.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnVector3i;
import com.ge.med.terra.jami.JVolume;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.VrCapable;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.MouseInputListener;

/**
 * AutoSelectVc is a T3DVolume view capable that responds to mouse presses and 
 * provide highlighting of sub-volumes in T3D.
 */
public class AutoSelectVc extends XpVisualComponent
                          implements MouseInputListener, ActionListener {
    Thread growingThread;
    boolean growing;
    /**
     * Volume info from the parent T3DComponent, read again on every press that finds a VrCapable.
     */
    private XjVolumeInfo volume;
    /**
     * Volume dimensions x, y, z, taken on each press and used to bounds-check the seed.
     */
    private int[] dims;

    /**
     * Registers for both mouse and motion events, though only press and release do any work.
     */
    public AutoSelectVc()
    {
        setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        addMouseListener(this);
        addMouseMotionListener(this);
    }
    
    // intercept all mouse events on the T3D area
    @Override
    public boolean contains(int x, int y)
    { return true; }
    public void mouseClicked(MouseEvent e)
    {}
    public void mouseEntered(MouseEvent e) 
    {}
    public void mouseExited(MouseEvent e) 
    {}
    public void mouseDragged(MouseEvent e) 
    {}
    public void mouseMoved(MouseEvent e) 
    {  }
    
    /**
     * Bit values for positions 0 to 7 within a byte; bit 7 is written as the signed byte -128.
     */
    static final byte[] MASK = {1, 2, 4, 8, 16, 32, 64, -128};   
    /**
     * Shared region grower: it gets data and a seed on press, is polled by the timer and is told
     * to stop on release.
     */
    ProgressiveAutoSelect pas = new ProgressiveAutoSelect();
    
    /**
     * mouse pressed will start a thread to grow a volume from the picked
     * seed point. The volume grow will be stopped on mouse release.
     *
     */
    public void mousePressed(MouseEvent e)
    { 
        Container parent = getParent();
        VrCapable vrc = null;
        T3DComponent tc = null;
        
        // we have a volume only when the parent is a T3DComponent and it is VR capable
        if (parent instanceof T3DComponent)
        {
            tc = (T3DComponent) parent;
            // The capable is looked up by class name; if there is none, vrc stays null and the
            // press is ignored.
            vrc = (VrCapable) tc.getCapable("com.ge.med.terra.jami.capable.VrCapable");
        }
        
        if (vrc != null)
        {
            vrc.setSegmentationVisible(true);
            // The first colour map entry is green with alpha 100, so the region shows as
            // translucent green; the second entry is 0.
            vrc.setSegmentationColorMap(new int[] {new Color(0, 200, 0, 100).getRGB(), 0});
            volume = tc.getVolume();
            
            // The segmentation visibility and colours set above stay changed even when there is no
            // volume.
            if (volume == null) return;
            
            dims = volume.getVolumeDimensions(null);
            // Expects a J3DVolumeModel holding a LinearShort volume; any other type throws
            // ClassCastException here.
            JVolume.LinearShort jvol = (JVolume.LinearShort)((J3DVolumeModel) tc.getVolumeModel()).j_vol;
            // The raw shorts, their padding and the dims are passed in before every grow, so a
            // changed volume is used on the next press.
            pas.setData(jvol.volume, jvol.PAD, dims);
            System.out.println("volume padding = " + jvol.PAD);
            
            double seed[] = new double[3];
            System.out.println(e.getPoint());
            // Writes the volume coordinates of the press into seed; a null result means nothing
            // was hit and no grow starts.
            double[] result = vrc.getVolumeCoords(e.getX(), e.getY(), seed);
            if (result != null)
            {
                System.out.println("volume = " + seed[0] + ", " + seed[1] + ", " + seed[2]);
                // Rounds to the nearest voxel, e.g. 12.6 becomes 13 and 12.4 becomes 12.
                final int x = (int) Math.round(seed[0]);
                final int y = (int) Math.round(seed[1]);
                final int z = (int) Math.round(seed[2]);
                
                // make sure the seed doesn't fall out of volume.
                if (x >= 0 && x < dims[0] && y >= 0 && y < dims[1] && z >= 0 && z < dims[2])
                {
                	// The grow runs off the event thread so the view stays responsive; no
                	// reference to the thread is kept, and it is stopped only through
                	// pas.requestStop on release.
                	new Thread() {
                		public void run() { pas.execute(new JnVector3i(x, y, z)); }
                	}.start();
                	// The timer is created once and reused; this component is its listener, so
                	// each tick arrives in actionPerformed on the event thread.
                	if (updateTimer == null) updateTimer = new Timer(100, this);
                	updateTimer.start();
                }
            }
            
        }
    }
    
    /**
     * Sets one voxel's bit in a packed mask with x varying fastest. Example: dims 10x10x10 and
     * position (3,2,1) give off 3+20+100 = 123, which is byte 15, bit 3 (MASK[3] = 8).
     */
    private static void setMask(int[] position, int[] dims, byte[] mask)
    {
        int off = position[0] + position[1] * dims[0] + position[2] * dims[0] * dims[1];
        mask[off >> 3] |= MASK[off & 7];
    }
    
    /**
     * stop the update timer and the running volume grow.
     *
     */
    public void mouseReleased(MouseEvent e)
    {
        growing = false;
        if (updateTimer != null && updateTimer.isRunning())
        	updateTimer.stop();
        // This only requests a stop; the release does not wait for the grow thread to finish.
        pas.requestStop();
        // Resetting the flag makes the next press replace the segmentation instead of adding to
        // it.
        notFirstTime = false;
    }
    
    /**
     * used for testing
     */
    public static void main(String[] args)
    {
        // Builds a test frame with two viewports, a render style box, a toggle that shows or hides
        // the selector and a button that clears the segmentation.
        final JFrame f = new JFrame();
        f.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        JPanel main = new JPanel(new BorderLayout());
        final T3DViewport vp = new T3DViewport();
        vp.setRenderStyle("REFORMAT");
        vp.setPreferredSize(new Dimension(512, 512));
        
        // put the auto select component into T3D, intercept everything.
        final AutoSelectVc asv = new AutoSelectVc();
        // Added as a child of the T3DComponent so that getParent in the press and tick handlers
        // finds it.
        vp.getT3DComponent().add(asv);
        
        // plot views into one panel.
        JPanel vpp = new JPanel(new GridLayout(1, 0));
        vpp.add(vp);
        
        JPanel control1 = new JPanel();
        final JComboBox rsBox = new JComboBox(vp.getSupportedRenderStyles());
        control1.add(rsBox);
        JToggleButton tgB = new JToggleButton("AutoSelect", true);
        tgB.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                AbstractButton b = (AbstractButton) e.getSource();
                // A hidden component gets no mouse presses, so turning the toggle off disables
                // selection.
                asv.setVisible(b.isSelected());
            };
        });
        rsBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                vp.setRenderStyle((String) rsBox.getSelectedItem());
            };
        });
        control1.add(tgB);
        
        JButton restoreButton = new JButton("Restore");
        restoreButton.addActionListener(new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                      VrCapable vrc = (VrCapable) vp.
                          getCapable("com.ge.med.terra.jami.capable.VrCapable");
                      if (vrc != null)
                      {
                          vrc.clearSegmentation();
                          vrc.setSegmentationVisible(false);
                      }
                    };
                });
        control1.add(restoreButton);
        
        main.add(control1, BorderLayout.SOUTH);
        f.setContentPane(main);
        
        final T3DViewport vp2 = new T3DViewport();
        vp2.setPreferredSize(new Dimension(512, 512));
        vpp.add(vp2);
        main.add(vpp);
        
        f.pack();
        f.setVisible(true);
        
        // args[0] is required; it is opened as a file session, and the first related series is
        // built into a volume.
        DMSession dms = new DMSession("file", args[0], null);
        final XjVolume volume = DMVolume.buildVolume("DMObjectVolume", new Object[]{dms.getRelated("series")[0]});
        SwingUtilities.invokeLater(new Runnable()
                {
                    public void run()
                    {
                        // The volume is set on the event thread, and the second viewport reuses
                        // the first one's volume model.
                        vp.setVolume(volume);
                        vp2.setVolumeModel(vp.getVolumeModel());
                    }
                });
    }
    
    /**
     * get the current segmentation mask.
     */
    protected byte[] getSegmentation()
    {
        return pas.retrieveSegmentation();
    }
    
    /**
     * False until the first new result after a press has been applied; it is cleared on release.
     */
    boolean notFirstTime = false;
    /**
     * called by a swing timer every 100ms; applies the first new segmentation
     * and unions later ones into the VR segmentation.
     */
	public void actionPerformed(ActionEvent e) {
        T3DComponent tc = (T3DComponent) this.getParent();
        // The capable is looked up again on every tick rather than kept from the press.
        VrCapable vrc = (VrCapable) tc.getCapable("com.ge.med.terra.jami.capable.VrCapable");

        if (vrc != null)
        {
        	// Locking the grower makes the check and the retrieve see the same result.
        	synchronized (pas)
			{
				if (pas.hasNewSegmentation())
				{
					// The first result after a press replaces the old segmentation through
					// applySegmentation; later ones are merged in with union.
					if (notFirstTime)
						vrc.union(pas.retrieveSegmentation());
					else {
						notFirstTime = true;
						vrc.applySegmentation(pas.retrieveSegmentation());
					}
				}
			}
        }
	}
    
	/**
	 * Created on the first valid seed; it fires every 100 ms while the mouse is held.
	 */
	private Timer updateTimer;
}
