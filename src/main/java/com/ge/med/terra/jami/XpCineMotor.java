/*
 * Pages a CineCapable on its own thread by setting its offset and repainting it, then sleeping for
 * whatever remains of the frame period. start launches the thread, pause and resume flip a flag
 * that the thread polls, and stopProjection ends it. The step comes from the CineCapable's skip,
 * and its start and end offsets and cine mode decide whether paging wraps around or turns back at
 * the ends.
 */
package com.ge.med.terra.jami;

import com.ge.med.idc.CineCapable;

/**
 * A simple cine motor class that uses a thread to page a CineCapable object at a specific rate, or frames-per-second. This is done by setting the
 * CineCapable's offset accordingly. The paging can be paused and resumed, and its range is taken from the CineCapable's start and end offsets.
 */
public class XpCineMotor implements Runnable {

    private static int motorCnt = 0;
    protected int frame = 0;
    private long delayFrame = 0;
    protected volatile boolean projection = true;
    private volatile boolean pause = false;
    /**
     * Each stopProjection increments this value; run records it when it starts and exits once the
     * value differs. This stops an old thread even after a newer run has set projection back to
     * true.
     */
    private volatile int generation = 0;
    protected long frameCount = 0L;
    private int fps = 30;
    private CineCapable cc = null;
    private Thread projectorThread = null;

    public XpCineMotor(CineCapable ccap, int rate) {
        cc = ccap;
        setCineRate(rate);
    }

    public boolean isPause() {
        return pause;
    }

    public CineCapable getCineCapable() {
        return cc;
    }

    public void pause() {
        pause = true;

    }

    public void resume() {
        pause = false;
    }

    public void start() {
        projectorThread = new Thread(this);
        projectorThread.setName("JAMI CINE [" + motorCnt + "]");
        motorCnt++;
        projectorThread.start();
    }

    public void run() {

        int cineSkip = cc.getCineSkip();

        final int myGen = generation;
        projection = true;
        frame = cc.getOffset();

        while (projection && generation == myGen) {

            if (pause) {
                // Polls every 100 ms and leaves early when the motor is stopped.
                while (pause && projection && generation == myGen) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                    }
                }
            }

            long t1 = System.currentTimeMillis();

            int startFrame = cc.getStartOffset();
            int endFrame = cc.getEndOffset(); // frame limit set
            if (cc.getCineMode() == CineCapable.CINE_LOOP_MODE) {
                // wrap around at the ends
                if (frame > endFrame) {
                    frame = startFrame;
                }

                if (frame < startFrame) {
                    frame = endFrame;
                }

                cineSkip = Math.abs(cineSkip);
            }

            else {
                // turn around at the ends
                if (frame > endFrame) {
                    // Bounce example: with end 9 and skip 2, frame 10 becomes 8, and a skip of -2
                    // is written back to the CineCapable.
                    frame = (endFrame - 1);
                    cineSkip = -Math.abs(cineSkip);
                    cc.setCineSkip(cineSkip);
                }

                else if (frame < startFrame) {
                    frame = (startFrame + 1);
                    cineSkip = Math.abs(cineSkip);
                    cc.setCineSkip(cineSkip);
                }

            }

            cc.setOffset(frame);
            cc.repaint();

            frame += cineSkip;

            ++frameCount;

            long t2 = System.currentTimeMillis();
            long duration = (t2 - t1);
            // For example, a 40 ms period with 15 ms of work sleeps 25 ms; if the work takes 40 ms
            // or more, there is no sleep.
            long delayTime = (delayFrame - duration);

            if (delayTime > 0) {
                try {
                    Thread.sleep(delayTime);
                } catch (InterruptedException ex) {
                }
            }

        }
    }

    public void setCineFps(int fps) {
        // For example, 30 fps gives a 33 ms delay; 0 fps gives Infinity, which the cast turns into
        // Integer.MAX_VALUE.
        delayFrame = (int) (1000.0 / fps);
        this.fps = fps;
    }

    public void setCineRate(int rate) {
        delayFrame = rate;
        // For example, a rate of 40 ms gives 25 fps; a rate of 0 gives Integer.MAX_VALUE.
        fps = (int) (1000.0 / delayFrame);
    }

    public double getCineRate() {
        return delayFrame;
    }

    public double getCineFps() {
        return fps;
    }

    public long getFramesPaged() {
        return frameCount;
    }

    public int getFrame() {
        return frame;
    }

    public boolean isProjecting() {
        return projection;
    }

    public void stopProjection() {
        projection = false;
        generation++;
        projectorThread = null;
    }

}
