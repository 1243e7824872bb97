/*
 * Plays cine by stepping a frame offset on each attached CineCapable viewport from a Swing Timer
 * and repainting it, either looping or bouncing between that viewport's start and end offsets.
 * attachViewer collects viewports. start snapshots them into parallel arrays that the timer
 * callback and paint listener share, and stop nulls them, so start must run again after stop. In
 * noskip mode the timer fires once and the paint listener on the first viewport restarts it after
 * each newly painted frame; otherwise it repeats and coalesces. pause stops both timers and adds
 * paused time so the measured rate leaves it out.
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
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * CvCineMotor class provides capability of moving frames within the volume.
 * Cine motion can be observed across multiple viewports.
 */
public class CvCineMotor {

    /**
     * Requested frames per second; every tick delay is derived from it, and stop also divides 1000
     * by it.
     */
    private int origfps = 10;
    /**
     * Last measured rate, kept at -1 until getActualFps or stop computes one from a non-zero
     * elapsed time.
     */
    private int actualfps = -1;
    private int prevfps = -1;

    /**
     * The sign sets the direction of travel; bounce mode flips it at either end, and it is shared
     * by all viewports.
     */
    private int cineInterval = 1; // Number of frames to skip or 1 step by
    private int cineMode = CineCapable.CINE_LOOP_MODE; // 0: NoBounce ; 1:Bounce
    private boolean noskip = true;
    private boolean cineOn = false;
    private boolean pauseCine = false;
    /**
     * Null means cine has not been started since construction or the last stop; start uses this to
     * choose between building fresh state and resuming.
     */
    private Timer cineThread = null;
    private Timer cineRateUpdateThread = null;

    private int rateUpdateFreq = 2; //in seconds
    /**
     * Measurement window for the actual rate: elapsed time is now minus startTime minus pauseTime.
     */
    private long startTime = 0;
    private long endTime = 0;
    private long pauseTime = 0;

    /**
     * Taken from the most recently attached viewport; the rate-update timer fires its property
     * changes on it.
     */
    private XPscreen screen = null;
    private XpViewport[] viewer = null;
    private Vector<XpViewport> viewerList = new Vector<XpViewport>();
    /**
     * Parallel to viewer and indexed the same way: current, first and last offset of each
     * viewport; filled by start, nulled by stop.
     */
    private int frame[];
    private int startframes[];
    private int endframes[];

    // This variable indicates the average time taken for painting a single
    // frame.It is a qualitative estimation.
    private final int paintTimePerFrame = Integer.parseInt(CvPropertiesManager.getProperty("cvf.cine.avgPaintTimePerFrame", "10"));

    private static final Logger logger = Logger.getLogger(CvCineMotor.class.getName());
    private static final TransactionLogName tln = new TransactionLogName("TID=CV_cine");

    /**
     * Constructor for CvCineMotor
     */
    public CvCineMotor() {
        // Read once here, so changing the property later does not affect an existing motor.
        String val = CvPropertiesManager.getProperty("cvf.cine.noskip", "false");
        noskip = "true".equalsIgnoreCase(val);
        
    }

    /**
     * Adds a viewport to the cine.
     *
     * @param vp
     * @throws java.lang.UnsupportedOperationException if the viewport is not cine capable
     */
    public synchronized void attachViewer(XpViewport vp) throws UnsupportedOperationException {
        // A viewport attached twice would otherwise be stepped twice per tick.
        if (viewerList.contains(vp)) {
            return;
        }

        if (vp instanceof CineCapable) {
            // Viewports added or removed while cine runs only take effect after stop and a fresh
            // start, because the timer works on the array copied in start.
            viewerList.add(vp);
            screen = (XPscreen) SwingUtilities.getAncestorOfClass(XPscreen.class, vp);
        } else {
            throw new UnsupportedOperationException("Cine not supported on this Viewport");
        }
    }

    /**
     * Removes a viewport from the cine.
     *
     * @param vp
     * @throws java.lang.UnsupportedOperationException if the viewport is not cine capable
     */
    public synchronized void detachViewer(XpViewport vp) throws UnsupportedOperationException {
        if (vp instanceof CineCapable) {
            if (!viewerList.contains(vp)) {
                return;
            }
            viewerList.remove(vp);
        } else {
            throw new UnsupportedOperationException("Cine not supported on this Viewport");
        }
    }

    /**
     * Called when Cine speed changes.
     *
     * @param fps
     */
    public void setCineRate(int fps) {
        origfps = fps;

        if (cineThread != null) {
            // Frame period minus the estimated paint time, e.g. 20 fps with 10 ms per paint gives
            // (1000 - 200) / 20 = 40 ms; high rates clamp to 0.
            int delay = (int) ((1000.0 - origfps * paintTimePerFrame) / origfps);
            if (delay < 0) {
                delay = 0;
            }
            // In noskip mode the timer never repeats and is only restarted by the paint listener,
            // and a restart waits the initial delay, so that is the value to change.
            if (noskip) {
                // Set timer initial delay
                cineThread.setInitialDelay(delay);
            } else {
                // Set timer delay
                cineThread.setDelay(delay);
            }
        }

        // Restarts the measurement window so the reported rate reflects only the new speed.
        paintCount = 0;
        this.expectedpaintCount = 0;
        this.startTime = System.currentTimeMillis();
        pauseTime = 0;
        endTime = 0;
    }

    public int getActualFps() {

        if (cineOn) {
            long eTime = System.currentTimeMillis();
            // Example: 50 counted paints over 2500 ms of unpaused time gives 20 fps. paintCount
            // only grows through plsnr, which start registers only in noskip mode.
            long timediff = eTime - startTime - pauseTime;
            if (timediff != 0) {
                actualfps = (int) (paintCount * 1000 / timediff);
            }
            return actualfps;
        }
        return actualfps;
    }

    public void setCineSkip(int interval) {
        cineInterval = interval;
    }

    public int getFramesSkipped() {
        // Timer ticks minus frames actually painted since the last reset, which happens at each
        // end of the range.
        return (int) (expectedpaintCount - paintCount);
    }

    public void setCineMode(int mode) {
        cineMode = mode;
    }

    /**
     * Called when Cine is started.
     */
    public void start() {
        logger.log(Level.INFO, "{0} begin", tln);
        int size = viewerList.size();
        if (size == 0) {
            return;
        }

        if (cineThread == null) {
            frame = new int[size];
            startframes = new int[size];
            endframes = new int[size];
            viewer = new XpViewport[size];

            // All viewports begin at their own start offset, whatever frame they were showing.
            for (int i = 0; i < viewer.length; i++) {
                viewer[i] = viewerList.get(i);
                if (viewer[i] instanceof CineCapable) {
                    startframes[i] = ((CineCapable) viewer[i]).getStartOffset();
                    endframes[i] = ((CineCapable) viewer[i]).getEndOffset();
                    frame[i] = startframes[i];
                    ((CineCapable) viewer[i]).setOffset(frame[i]);
                }
            }

            reset();

            // Only allow PaintListener for NoSkip option
            if (noskip) {
                // Only the first viewport is listened to; its paints pace the timer for all of
                // them.
                viewer[0].addPaintListener(plsnr);
            }

            cineOn = true;
            // In noskip mode the first tick fires at once; the real period is applied below as the
            // initial delay used by later restarts.
            int delay = (noskip ? 0 : (int) ((1000.0 - origfps * paintTimePerFrame) / origfps));
            if (delay < 0) {
                delay = 0;
            }
            cineThread = new Timer(delay, new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Counts one expected paint per tick, not per viewport.
                    expectedpaintCount++;

                    // loop to implement skipping across multiple viewports
                    for (int i = viewer.length - 1; i >= 0; i--) {

                        // increment frame
                        frame[i] += cineInterval;

                        if (cineMode == CineCapable.CINE_LOOP_MODE) {
                            // Check if frame goes beyond start/end and restart from beginning
                            if (frame[i] > endframes[i]) {
                                // Loop mode wraps: with start 0, end 9 and interval 1, frame 10
                                // goes back to 0; a negative interval going below start wraps to
                                // the end.
                                frame[i] = startframes[i];
                                reset();
                                expectedpaintCount++;
                                // Each wrap resets the counters and opens a new timing window; the
                                // extra count stands for this tick's paint.
                                startTime = System.currentTimeMillis();
                            }
                            if (frame[i] < startframes[i]) {
                                frame[i] = endframes[i];
                                reset();
                                expectedpaintCount++;
                                startTime = System.currentTimeMillis();
                            }
                        } else {
                            if (frame[i] > endframes[i]) {
                                // Bounce mode reverses direction and undoes the overshoot: start
                                // 0, end 9, interval 1, frame 10 becomes 10 + 2 * -1 = 8.
                                cineInterval = -Math.abs(cineInterval);
                                frame[i] += (2 * cineInterval);
                                reset();
                                expectedpaintCount++;
                                startTime = System.currentTimeMillis();
                            } else if (frame[i] < startframes[i]) {
                                cineInterval = Math.abs(cineInterval);
                                frame[i] += (2 * cineInterval);
                                reset();
                                expectedpaintCount++;
                                startTime = System.currentTimeMillis();
                            }
                        }



                        if (viewer[i] instanceof CineCapable)
                            ((CineCapable) viewer[i]).setOffset(frame[i]);
                        // The new offset is set before repainting, so the paint shows the frame
                        // just chosen.
                        viewer[i].repaint();
                    }
                }
            });

            // Coalesce and repeat only when frames may be skipped
            cineThread.setCoalesce(!noskip);
            cineThread.setRepeats(!noskip);
            cineThread.start();

            if (noskip) {
                restartCineRateUpdate();
            }

            // The timer is already running here; in noskip mode the initial delay only affects
            // restarts from plsnr.
            if (noskip) {
                // Set timer initial delay
                cineThread.setInitialDelay(Math.max(0, (int) ((1000.0 - origfps * paintTimePerFrame) / origfps)));
            } else {
                // Set timer delay
                cineThread.setDelay(delay);
            }

            // record start time
            startTime = System.currentTimeMillis();
        } else {
            // Resume path: the viewport may have been scrolled or its range changed while stopped,
            // so current and bounding offsets are read again and the frame is clamped into range.
            for (int i = 0; i < viewer.length; i++) {

                if (viewer[i] instanceof CineCapable) {
                    // Re-read current and bounding offsets and clamp the frame to them
                    frame[i] = ((CineCapable) viewer[i]).getOffset();
                    startframes[i] = ((CineCapable) viewer[i]).getStartOffset();
                    endframes[i] = ((CineCapable) viewer[i]).getEndOffset();
                    if (frame[i] > endframes[i]) {
                        frame[i] = endframes[i];
                        reset();
                        expectedpaintCount++;
                        startTime = System.currentTimeMillis();
                        ((CineCapable) viewer[i]).setOffset(frame[i]);
                    } else if (frame[i] < startframes[i]) {
                        frame[i] = startframes[i];
                        reset();
                        expectedpaintCount++;
                        startTime = System.currentTimeMillis();
                        ((CineCapable) viewer[i]).setOffset(frame[i]);
                    }
                }
            }

            // Restart begins counting again from the initial delay.
            cineThread.restart();

            if (noskip) {
                restartCineRateUpdate();
            }


        }
    }

    public void stop() {
        if (viewerList.size() == 0) {
            return;
        }

        // Captured before the arrays are cleared, for removing the listener and for the final log
        // line.
        XpViewport port = viewerList.get(0);

        cineOn = false;
        pauseCine = false;

        if (cineThread != null) {
            cineThread.stop();

            for (int i = 0; i < viewerList.size(); i++) {
                viewerList.get(i).repaint();
            }
        }

        cineThread = null;

        // Removing is done even in skip mode, where plsnr was never added.
        port.removePaintListener(plsnr);

        frame = null;
        startframes = null;
        endframes = null;
        viewer = null;

        // Wakes the pause thread from its sleep; with cineOn now false its loop ends.
        if (this.pauseThread != null) {
            pauseThread.interrupt();
        }
        pauseThread = null;

        if (cineRateUpdateThread != null) {
            cineRateUpdateThread.stop();
            cineRateUpdateThread = null;
        }

        endTime = System.currentTimeMillis();
        // Final rate over the whole run; getActualFps below returns this value because cineOn is
        // already false.
        long timediff = endTime - startTime - pauseTime;
        if (timediff != 0) {
            actualfps = (int) (paintCount * 1000 / timediff);
        }

        int width = 0;
        int height = 0;
        int numFrames = 0;

        if (port instanceof FrameOwner) {
            width = ((FrameOwner) port).getFrame().getSlice().width;
            height = ((FrameOwner) port).getFrame().getSlice().height;
        }

        if (port instanceof CineCapable) {
            // Frames per pass, e.g. offsets 0 to 99 with a skip of 2 give 100 / 2 = 50.
            numFrames = Math.abs(((((CineCapable) port).getEndOffset() - ((CineCapable) port).getStartOffset()) + 1) / ((CineCapable) port).getCineSkip());
        }

        // SETFRAMERATE logs 1000 / origfps, the period in milliseconds, e.g. 50 for 20 fps.
        logger.log(Level.INFO, "{0} end ,"
                + " NUMIMAGES=" + numFrames
                + " IMAGESIZE=" + width + "x" + height
                + " SETFRAMERATE=" + (1000 / origfps)
                + " ACTUALFRAMERATE=" + getActualFps()
                + " FRAMESSKIPPED=" + getFramesSkipped(), tln);
    }

    /**
     * Pause frame change in Cine mode
     */
    public void pause() {
        if (viewerList.size() == 0) {
            return;
        }
        // The flag is set before the thread starts, since its loop runs only while pauseCine is
        // true.
        pauseCine = true;
        startPauseThread();
    }

    /**
     * Resume frame change in Cine mode
     */
    public void resume() {
        if (viewerList.size() == 0) {
            return;
        }

        // Clearing the flag and interrupting lets the pause thread exit and add the paused span to
        // pauseTime.
        pauseCine = false;

        if (this.pauseThread != null) {
            pauseThread.interrupt();
        }
        pauseThread = null;

        // With the timer still present, start takes its resume path and restarts both timers.
        if (cineOn) {
            start();
        }
    }

    /**
     * paintFor of -1 makes the next paint of any offset count; startTime 0 is replaced by callers
     * right afterwards.
     */
    private void reset() {
        paintCount = 0;
        this.expectedpaintCount = 0;
        paintFor = -1;
        this.startTime = 0;
        pauseTime = 0;
        endTime = 0;
    }

    public boolean isPaused() {
        return this.pauseCine;
    }

    /**
     * Non-null only between pause and resume or stop; startPauseThread uses it to avoid starting a
     * second one.
     */
    private Thread pauseThread = null;
    private void startPauseThread() {

        if (viewerList.size() == 0) {
            return;
        }

        if (pauseThread == null) {

            // Stopping rather than nulling the timers keeps cineThread set, so resume goes through
            // start's resume path.
            if (cineThread != null) {
                cineThread.stop();
            }
            if (cineRateUpdateThread != null) {
                cineRateUpdateThread.stop();
            }

            final long t1 = System.currentTimeMillis();
            pauseThread = new Thread(new Runnable() {

                public void run() {
                    // Polls every 100 ms; an interrupt only cuts the sleep short and the flags are
                    // checked again.
                    while (pauseCine && cineOn) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                        }
                    }

                    // Elapsed time since pausing began, added so getActualFps leaves the paused
                    // span out.
                    long dt = System.currentTimeMillis() - t1;
                    pauseTime = pauseTime + dt;
                }
            });
            pauseThread.start();
        }
    }

    /**
     * Starts the rate report timer once and afterwards only restarts it; stop nulls it so the next
     * run builds a new one.
     */
    public void restartCineRateUpdate() {
        if (cineRateUpdateThread != null) {
            cineRateUpdateThread.restart();
        } else {
            // Fires every rateUpdateFreq seconds, so every 2000 ms by default.
            cineRateUpdateThread = new Timer(rateUpdateFreq * 1000, new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    int fps = getActualFps();

                    // Report -1 if the actual fps reads zero or is not
                    // clearly below the set fps.

                    if (fps > 0 && fps < origfps - 3) {
                        // Example: set 20 fps, measured 15 reports 15; measured 18 or 0 reports
                        // -1.
                        screen.firePropertyChange("NO_SKIP_RATE", origfps, fps);
                    } else {
                        screen.firePropertyChange("NO_SKIP_RATE", origfps, -1);
                    }
                }
            });
            cineRateUpdateThread.start();
        }
    }

    /**
     * Counters for the current timing window, zeroed by reset and setCineRate.
     */
    private long expectedpaintCount = 0;
    private long paintCount = 0;
    private int paintFor = -1;
    PaintListener plsnr = new PaintListener() {

        public void paintComplete(JComponent c) {
            // A frame is counted only when the first viewport paints an offset different from the
            // last counted one, so repaints of the same frame are not counted.
            if (cineOn && (viewer[0] instanceof CineCapable) && paintFor != ((CineCapable) viewer[0]).getOffset()) {
                paintCount++;
                paintFor = ((CineCapable) viewer[0]).getOffset();

                if (!pauseCine && noskip) // restart timer
                {
                    // In noskip mode the next frame is scheduled only after this paint, so frames
                    // are never dropped.
                    cineThread.restart();
                }
            }
        }
    };
}
