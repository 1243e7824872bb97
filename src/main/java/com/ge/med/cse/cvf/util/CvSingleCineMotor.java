/*
 * Plays a cine on one CineCapable viewport by stepping its frame offset from a Swing Timer. start
 * builds an offset table and a next-index table, and each timer tick advances the index and queues
 * setOffset and repaint on the event thread. In no-skip mode the timer fires once per frame and
 * the paint listener restarts it after each new paint, while a second timer fires NO_SKIP_RATE
 * property changes; otherwise a repeating timer runs at a fixed delay. Paint counts against tick
 * counts give the actual rate and the skipped frames, and stop tears all of this down.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.PaintListener;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Cine player for a single viewport.
 */
public class CvSingleCineMotor {

    /**
     * Requested frames per second; setCineRate returns early when asked for this same value.
     */
    private int origfps = 10;
    /**
     * Stays -1 until getActualFps or stop has measured a rate.
     */
    private int actualfps = -1;
    /**
     * When true, each frame waits for the previous paint to finish instead of firing on a fixed
     * period.
     */
    private boolean noskip = true;
    private boolean cineOn = false;
    private boolean pauseCine = false;

    private Timer cineThread = null;
    private Timer cineRateUpdateThread = null;
    private int rateUpdateFreq = 2;
    private long startTime = 0;
    private long endTime = 0;

    private XPscreen screen = null;
    private XpViewport viewer = null;

    private int frame;
    private int[] offsetMap;
    private int[] nextOffsetMap;

    /**
     * Parsed when the motor is constructed, so a non-numeric property value makes the constructor
     * throw NumberFormatException.
     */
    private final int avgPaintTimePerFrame = Integer.parseInt(CvPropertiesManager.getProperty("cvf.cine.avgPaintTimePerFrame", "20").trim());
    private int paintTimePerFrame = avgPaintTimePerFrame;
    /**
     * The property is in seconds and is held in milliseconds, so the default 10 becomes 10000.
     */
    private final long refreshTime = Integer.parseInt(CvPropertiesManager.getProperty("cvf.cine.fpsRefreshTime", "10").trim()) * 1000;
    private static final Logger logger = Logger.getLogger(CvSingleCineMotor.class.getName());
    private static final TransactionLogName tln = new TransactionLogName("TID=CV_cine");


    /**
     * Creates a new cine motor, reading the no-skip setting from the properties
     */
    public CvSingleCineMotor() {
        String val = CvPropertiesManager.getProperty("cvf.cine.noskip", "false");
        noskip = "true".equalsIgnoreCase(val);
    }

    /**
     * to add a viewport and initialize it . The viewport should implement the {@link CineCapable} interface.
     */
    public synchronized void attachViewer(XpViewport vp) throws UnsupportedOperationException {
        // The previous viewport's paint listener is removed before rebinding, so its paints no
        // longer drive this motor's timer.
        if (viewer != null) {
            viewer.removePaintListener(plsnr);
        }

        if (vp instanceof CineCapable) {
            viewer = vp;
            // When a screen ancestor exists, it receives the rate listener and NO_SKIP_RATE events
            // in place of the viewport.
            screen = (XPscreen) SwingUtilities.getAncestorOfClass(XPscreen.class, vp);
        } else {
            throw new UnsupportedOperationException("Cine not supported on this Viewport");
        }
    }

    /***
     * Removed the registered viewport
     */
    public synchronized void detachViewer() {
        if (viewer != null) {
            if (cineThread != null) {
                stop();
            }
            viewer.removePaintListener(plsnr);

        }
        viewer = null;
        screen = null;

    }

    /**
     * Sets the cines rate.
     * @param fps
     */
    public void setCineRate(int fps) {
        if (origfps == fps) {
            return;
        }
        origfps = fps;
        //higher rates assume a shorter paint time per frame
        paintTimePerFrame = (origfps > 30 ? 10 : (origfps > 15 ? 15 : 20));

        if (cineThread != null) {
            // The delay is what remains of the frame period after the assumed paint time; at 20
            // fps the paint time is 15 ms, so (1000 - 20 * 15) / 20 = 35 ms, and a negative result
            // is clamped to zero.
            int delay = (int) ((1000.0 - (origfps * paintTimePerFrame)) / origfps);
            if (delay < 0) {
                delay = 0;
            }
            // A no-skip timer fires once per restart, so only its initial delay matters; the
            // repeating timer takes the new period as its delay.
            if (noskip) {
                cineThread.setInitialDelay(delay);
            } else {
                cineThread.setDelay(delay);
            }
        }
        // The counters restart so the measured rate reflects only the new setting.
        paintCount = 0;
        expectedpaintCount = 0;
        startTime = System.currentTimeMillis();
        endTime = 0;
    }

    /**
     * Get the actual rate of cine, computing what really happened
     * @return
     */
    public int getActualFps() {
        if (cineOn) {
            long eTime = System.currentTimeMillis();


            double timediff = (eTime - startTime); //ms
            // A zero elapsed time is skipped to avoid dividing by zero; for example, 150 paints
            // over 10000 ms give 15 fps.
            if (timediff != 0) {
                actualfps = (int) Math.round((paintCount * 1000.0) / (timediff));

                //periodically reset to stay in sync with the rate
                if (timediff > refreshTime) {
                    // Only a positive lag is carried over: reset zeroes both counters, then the
                    // lag is put back so getFramesSkipped still counts ticks whose frames were
                    // never painted.
                    long epc = (expectedpaintCount > paintCount ? (expectedpaintCount - paintCount) : 0);
                    reset();
                    expectedpaintCount = epc; // rendering may not catch up this quickly so need to keep track of the lag
                    startTime = System.currentTimeMillis();
                }
            }
            return actualfps;
        } else {
            return actualfps;
        }
    }

    /**
     * Ticks issued minus distinct offsets painted since the last reset.
     */
    public int getFramesSkipped() {
        return (int) (expectedpaintCount - paintCount);
    }

    /**
     * Is cine on or off
     * @return true is cine is active
     */
    public boolean isCineOn() {
        return cineOn;
    }

    /**
     * Starts the cine
     */
    public void start() {
        logger.log(Level.INFO, "{0} begin", new Object[]{tln});

        if (this.viewer == null) {
            return;
        }
        // The counters are cleared on every start, including a resume after a pause.
        reset();
        CineCapable port = (CineCapable) viewer;

        // A null timer means a fresh cine; otherwise the existing tables are kept and the timer is
        // only restarted, as on resume.
        if (cineThread == null) {

            int totalframes = port.getEndOffset() - port.getStartOffset();

            int result = 1;
            // A negative skip starts from the end offset, so adding the negative steps walks back
            // toward the start offset.
            int cineInterval = port.getCineSkip();
            //a negative skip plays in reverse

            int curFrame = (cineInterval < 0 ? port.getEndOffset() : port.getStartOffset());
            int size = 0;
            // With a span of 8 and a skip of 2, result is 4 steps; loop mode needs result + 1 = 5
            // entries, and the other modes need result * 2 = 8 entries to play forward and then
            // back.
            if (totalframes > 0 && totalframes >= Math.abs(cineInterval)) {
                result = +totalframes / Math.abs(cineInterval);
                if (port.getCineMode() == CineCapable.CINE_LOOP_MODE) {
                    size = result + 1;
                } else {
                    size = (result > 1 ? result * 2 : result + 1);
                }
            }
            // A span of zero, or one shorter than a single skip, leaves size at zero, and nothing
            // plays.
            if (size <= 0) {
                return;
            }

            if (noskip) {
                viewer.addPaintListener(plsnr);
            }

            offsetMap = new int[size];
            nextOffsetMap = new int[size];
            for (int j = 0; j < size; j++) {
                nextOffsetMap[j] = j + 1; //next
                // Entries up to result climb by cineInterval; after that, result is decremented on
                // each entry, so for result 4 in non-loop mode the steps run 0,1,2,3,4,3,2,1.
                offsetMap[j] = (j <= result ? curFrame + j * cineInterval : curFrame + (--result) * cineInterval);
            }
            // Pointing the last entry back at index 0 makes the sequence repeat until stop is
            // called.
            nextOffsetMap[size - 1] = 0; //Last frame's next is 0
            frame = 0;
            port.setOffset(offsetMap[frame]);
            cineOn = true;

            // A no-skip timer starts with zero delay, so its first step fires at once; its
            // per-frame wait is set afterwards as the initial delay.
            int delay = (noskip ? 0 : (int) ((1000.0 - (origfps * paintTimePerFrame)) / origfps));
            if (delay < 0) {
                delay = 0;
            }
            cineThread = new Timer(delay, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The index advances right away, while the offset change and repaint are
                    // queued on the event thread; the queued task returns if stop has cleared the
                    // viewer or the table by then.
                    frame = nextOffsetMap[frame];
                    expectedpaintCount++;

                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            if (viewer == null || offsetMap == null) {
                                return;
                            }
                            ((CineCapable) viewer).setOffset(offsetMap[frame]);
                            viewer.repaint();
                        }
                    });
                }
            });

            // A no-skip timer fires once and waits for the paint listener to restart it, while the
            // other mode repeats and coalesces queued ticks so that late ticks are merged rather
            // than bunched.
            cineThread.setCoalesce(!noskip);
            cineThread.setRepeats(!noskip);

            cineThread.start();

            if (noskip) {
                restartCineRateUpdate();
                // Set after start, so the first tick uses zero delay and each later restart waits
                // the computed period.
                cineThread.setInitialDelay((int) ((1000.0 - (origfps * this.paintTimePerFrame)) / origfps));
            } else {
                cineThread.setDelay(delay);
            }

            // The rate listener goes on the screen when there is one and on the viewport
            // otherwise, and stop removes it from the same place.
            if (screen != null) {
                screen.addPropertyChangeListener(portListener);
            } else {
                viewer.addPropertyChangeListener(portListener);
            }
            startTime = System.currentTimeMillis();
        } else {
            if (noskip) {
                restartCineRateUpdate();
            }
            cineThread.restart();
        }
    }

    /**
     * Stops the cine and logs the achieved frame rate
     */
    public void stop() {
        if (viewer == null) {
            return;
        }
        if (screen != null) {
            screen.removePropertyChangeListener(portListener);
        } else {
            viewer.removePropertyChangeListener(portListener);
        }
        // cineOn goes false before the timers stop, so the paint listener and the pause thread
        // stop acting.
        cineOn = false;
        pauseCine = false;


        if (cineThread != null) {
            cineThread.stop();
            viewer.repaint();
        }
        // Clearing the timer makes the next start rebuild the offset tables from the viewport's
        // current range.
        cineThread = null;
        viewer.removePaintListener(plsnr);
        frame = 0;
        offsetMap = null;
        nextOffsetMap = null;

        if (this.pauseThread != null) {
            this.pauseThread.interrupt();
        }
        this.pauseThread = null;
        if (cineRateUpdateThread != null) {
            cineRateUpdateThread.stop();
            cineRateUpdateThread = null;
        }


        endTime = System.currentTimeMillis();
        double timediff = (endTime - startTime); //ms
        if (timediff != 0) {
            // The final rate counts the paints made since startTime.
            actualfps = (int) Math.round((paintCount * 1000.0) / (timediff));
        }

        int width = 0;
        int height = 0;
        int numFrames = 0;
        if (viewer instanceof FrameOwner) {
            width = ((FrameOwner) viewer).getFrame().getSlice().width;
            height = ((FrameOwner) viewer).getFrame().getSlice().height;
        }
        if (viewer instanceof CineCapable) {
            numFrames = Math.abs(((((CineCapable) viewer).getEndOffset() - ((CineCapable) viewer).getStartOffset()) + 1) / ((((CineCapable) viewer).getCineSkip())));
        }
        // getActualFps returns the rate just computed here, because cineOn is already false.
        logger.log(Level.INFO, "{0} end , NUMIMAGES=" + numFrames + " IMAGESIZE=" + width + "x" + height + " SETFRAMERATE=" + origfps + " ACTUALFRAMERATE=" + getActualFps() + " FRAMESSKIPPED=" + getFramesSkipped(), new Object[]{tln});
    }

    /**
     * Pause the cine
     */
    public void pause() {
        if (viewer == null) {
            return;
        }

        // pauseCine is set before the pause thread starts, since the thread's loop runs only while
        // both pauseCine and cineOn hold.
        pauseCine = true;
        startPauseThread();
    }

    /**
     *  Resume the cine
     */
    public void resume() {
        if (viewer == null) {
            return;
        }
        pauseCine = false;
        // The interrupt only cuts short the current sleep; the loop ends because pauseCine is now
        // false.
        if (this.pauseThread != null) {
            this.pauseThread.interrupt();
        }
        this.pauseThread = null;
        // start takes its restart branch while the timer still exists, which resumes playback from
        // the current index.
        if (cineOn) {
            this.start();
        }
    }

    private void reset() {
        paintCount = 0;
        expectedpaintCount = 0;
        // paintFor of -1 makes the next completed paint count as new unless the offset itself is
        // -1.
        paintFor = -1;
        startTime = 0;
        endTime = 0;
    }

    public boolean isPaused() {
        return pauseCine;
    }

    private Thread pauseThread = null;

    private void startPauseThread() {
        if (viewer == null) {
            return;
        }
        // Calling pause again while a pause thread exists does nothing.
        if (pauseThread == null) {

            // Stopping both timers is what halts playback; the thread itself only sleeps in 100 ms
            // steps until resume or stop clears a flag.
            if (cineThread != null) {
                cineThread.stop();
            }
            if (cineRateUpdateThread != null) {
                cineRateUpdateThread.stop();
            }
            pauseThread = new Thread(new Runnable() {

                public void run() {

                    while (pauseCine && cineOn) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
            });
            pauseThread.start();
        }
    }

    public void restartCineRateUpdate() {
        if (cineRateUpdateThread != null) {
            cineRateUpdateThread.restart();
        } else {
            // The rate report fires every rateUpdateFreq seconds, every 2000 ms.
            cineRateUpdateThread = new Timer(rateUpdateFreq * 1000, new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    int fps = getActualFps();
                    //report the actual rate only when it is below the set rate
                    fps = (fps > 0 && fps < origfps - 3 ? fps : -1);
                    if (screen != null) {
                        screen.firePropertyChange("NO_SKIP_RATE", origfps, fps);
                    } else {
                        viewer.firePropertyChange("NO_SKIP_RATE", origfps, fps);
                    }

                }
            });
            cineRateUpdateThread.start();
        }
    }
    /**
     * Timer ticks issued, less those taken back by the paint listener.
     */
    private long expectedpaintCount = 0;
    private long paintCount = 0;
    private int paintFor = -1;
    private PaintListener plsnr = new PaintListener() {

        @Override
        public void paintComplete(JComponent source) {
            if (cineOn) {
                CineCapable port = (CineCapable) viewer;
                // A paint of a new offset counts once and, in no-skip mode, restarts the timer to
                // schedule the next frame; repaints of the same offset are not counted.
                if (paintFor != port.getOffset()) {
                    paintCount++;
                    paintFor = port.getOffset();
                    if (!pauseCine && noskip) {
                        cineThread.restart();
                    }
                } else if (offsetMap[frame] != port.getOffset()) {
                    //requeue
                    int index = (frame - 1 < 0 ? 0 : frame - 1);
                    // When the viewport still shows an older offset, the index is moved back to
                    // the entry after frame - 1, which is frame itself except at index 0, and that
                    // tick is taken back from the expected count.
                    frame = nextOffsetMap[index];
                    expectedpaintCount--;
                    if (!pauseCine && noskip) {
                        cineThread.restart();
                    }
                }
            }
        }
    };
    private PropertyChangeListener portListener = new PropertyChangeListener() {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if ("CineRate".equals(evt.getPropertyName()) && evt.getSource() instanceof CineCapable) {
                int rate = ((CineCapable) evt.getSource()).getCineRate();
                // The source's CineRate is taken as milliseconds per frame, so 50 becomes 1000 /
                // 50 = 20 fps.
                CvSingleCineMotor.this.setCineRate(1000 / rate);
            }
        }
    };
}
