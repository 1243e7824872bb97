package com.ge.med.cse.cvf.j3d.vav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

/** Batch tasks run on the worker threads; a pause holds back those not started, shutdown drops them. */
public class BatchParallelTaskManagerTest {

    @Test
    public void tasksRunUnlessPausedOrShutDown() throws Exception {
        BatchParallelTaskManager mgr = new BatchParallelTaskManager();
        final AtomicInteger ran = new AtomicInteger();
        final CountDownLatch two = new CountDownLatch(2);
        Runnable task = () -> { ran.incrementAndGet(); two.countDown(); };

        mgr.pause();
        mgr.addBatchTask(task);
        mgr.addManualTask(task);
        // The sleeps give worker threads time to pick up tasks; 200 ms without a run is taken as
        // held back.
        Thread.sleep(200);
        assertEquals("paused", 0, ran.get());
        mgr.resume();
        mgr.addBatchTask(task);
        assertTrue(two.await(5, TimeUnit.SECONDS));
        // Waiting after the latch gives a manual task that runs wrongly time to raise the count
        // above 2.
        Thread.sleep(100);
        assertEquals("manual tasks are not run", 2, ran.get());

        mgr.pause();
        mgr.addBatchTask(task);
        // Shutdown while paused drops the queued batch task, so resuming afterward runs nothing.
        mgr.shutdown();
        mgr.resume();
        Thread.sleep(200);
        assertEquals(2, ran.get());
    }
}
