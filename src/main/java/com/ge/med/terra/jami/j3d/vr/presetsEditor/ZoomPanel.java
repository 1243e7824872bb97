/*
 * Horizontal zoom control made of a slider between zoom-out and zoom-in buttons. Each slider
 * change recomputes an exponential zoom factor and passes the change on to registered listeners,
 * which read the factor through getZoom. Pressing a button steps the slider once and starts a
 * timer that keeps stepping in the same direction, faster over time, until the button is released.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoomPanel extends JPanel{
		public static final String ACTION_ZOOM_UP = "zoom_up";
		public static final String ACTION_ZOOM_DOWN = "zoom_down";
    /**
     * Stays 0.0 until the slider first changes, so getZoom returns 0.0 before any change.
     */
    double zoom;

    public ZoomPanel() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }

        // A null background makes the icon buttons inherit the panel's, and unfocusable buttons
        // leave keyboard focus where it is when clicked.
        jBzoomUP.setBackground(null);
        jBzoomDown.setBackground(null);
        jBzoomDown.setFocusable(false);
        jBzoomUP.setFocusable(false);

        // The midpoint value 50 gives 10^1.5, about 31.6; the event passed on is the slider's, so
        // its source is the slider rather than this panel.
        jSlider1.addChangeListener(new ChangeListener(){
            public void stateChanged(final ChangeEvent e){
                // slider range 0..100 maps to zoom 1..1000
                zoom = Math.pow(10,jSlider1.getValue()*3.0/100);
                fireStateChanged(e);
            }
        });
    }

    
    public static void main(final String[] args) {
        final JFrame f = new JFrame("ZoomPanel.java");
        final ZoomPanel p = new ZoomPanel();
        f.setContentPane(p);
        f.setBounds(100, 100, 512, 512);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.setVisible(true);
    }
   
    private void jbInit() throws Exception {
        this.jBzoomDown.setBorder(null);
        // Icons are resolved relative to this class's package.
        this.jBzoomDown.setIcon(new ImageIcon(com.ge.med.terra.jami.j3d.vr.presetsEditor.ZoomPanel.class.getResource("zoom_out.png")));
        this.jBzoomUP.setBorder(null);
        this.jBzoomUP.setIcon(new ImageIcon(com.ge.med.terra.jami.j3d.vr.presetsEditor.ZoomPanel.class.getResource("zoom_in.png")));
        this.jBzoomUP.setMargin(new Insets(0, 0, 0, 0));
        this.jBzoomUP.addMouseListener(new MouseAdapter() {
            public void mousePressed(final MouseEvent e) {
                jBzoomUP_mousePressed(e);
            }

            public void mouseReleased(final MouseEvent e) {
                jBzoomUP_mouseReleased(e);
            }
        });
        this.jBzoomDown.setMargin(new Insets(0, 0, 0, 0));
        this.jBzoomDown.addMouseListener(new MouseAdapter() {
            public void mousePressed(final MouseEvent e) {
                jBzoomDown_mousePressed(e);
            }

            public void mouseReleased(final MouseEvent e) {
                jBzoomDown_mouseReleased(e);
            }
        });

        this.jPanel1.setLayout(this.borderLayout1);
        this.setLayout(this.gridBagLayout1);

        this.jPanel1.add(this.jBzoomDown, BorderLayout.WEST);
        this.jPanel1.add(this.jBzoomUP, BorderLayout.EAST);
        this.jPanel1.add(this.jSlider1, BorderLayout.CENTER);
        this.add(this.jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0
                ,1.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(
                3, 30, 3, 30), 0, 0));
    }
    JButton jBzoomDown = new JButton();
    JSlider jSlider1 = new JSlider();
    JButton jBzoomUP = new JButton();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    // auto-repeat while a zoom button is held, speeding up over time
    Timer tmr = new Timer(200, new ActionListener(){

        // Each tick moves the slider by up and cuts the delay by 10 ms while the result stays
        // above 10: 200, 190 and so on down to 20, where 20-10=10 fails the test and the delay
        // holds at 20 ms.
        public void actionPerformed(final ActionEvent e){
            jSlider1.setValue(jSlider1.getValue()+up);
            final int tmp = tmr.getDelay()-10;
            if (tmp>10) tmr.setDelay(tmp);
        }
    });
    /**
     * Step per tick: +1 for zoom in and -1 for zoom out, set by the press handlers before the
     * timer starts.
     */
    int up = -1;

   
		/**
		 * One step is taken at once, then the timer restarts with a 500 ms initial delay and a 200
		 * ms period, so each press begins at the slow rate; the slider clamps values past its
		 * limits.
		 */
		public void jBzoomUP_mousePressed(final MouseEvent e) {
        up = 1;
        jSlider1.setValue(jSlider1.getValue()+up);
        tmr.setInitialDelay(500);
        tmr.setDelay(200);
        tmr.start();
    }

    /**
     * Releasing either button stops the repeats; up keeps its sign until the next press.
     */
    public void jBzoomUP_mouseReleased(final MouseEvent e) {
        tmr.stop();
    }

    public void jBzoomDown_mouseReleased(final MouseEvent e) {
        tmr.stop();
    }

    public void jBzoomDown_mousePressed(final MouseEvent e) {
        up = -1;
        jSlider1.setValue(jSlider1.getValue()+up);
        tmr.setInitialDelay(500);
        tmr.setDelay(200);
        tmr.start();
    }

		public double getZoom(){
			return zoom;
		}


    
	/**
	 * Listeners are kept in the order added and are not serialized; a listener added twice is
	 * called twice.
	 */
	transient Vector changeListeners = new Vector();
	/** Add a ChangeListener to the listener list.
	  * @param l The ChangeListener to be added
	  */
	synchronized public void addChangeListener(final ChangeListener l) {
		changeListeners.add(l);
	}
	/** Remove a ChangeListener from the listener list.
	  * @param l The ChangeListener to be removed
	  */
	synchronized public void removeChangeListener(final ChangeListener l) {
		changeListeners.remove(l);
	}
	/** Pass the given ChangeEvent on to each ChangeListener.
	  */
	protected void fireStateChanged(final ChangeEvent e) {
		// Listeners are called in the order added, on the thread that changed the slider, with the
		// count taken once before the loop.
		if (changeListeners != null) {
			final Vector listeners = changeListeners;
			final int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ChangeListener) listeners.elementAt(i)).stateChanged(e);
			}
		}
	}
    

}
