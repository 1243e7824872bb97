/*
 * Checks the worker pool that runs batch tasks and the batch session that tracks jobs on it. Tasks
 * added while paused wait until resume. Manual tasks never run here. A shutdown between pause and
 * resume drops the queued task. The session tests point the DMSystem property at a default system
 * class before building a session. They then report job progress by hand through the job's notify
 * methods and read the session's completion and abort state.
 */
package com.ge.med.cse.cvf.j3d.vav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.util.CvPropertiesManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Batch tasks run on the worker threads; a pause holds back those not started, shutdown drops them.
 * A batch session completes when its jobs are done or failed, unless it was aborted.
 */
public class BatchParallelTaskManagerTest {

    @Test
    public void tasksRunUnlessPausedOrShutDown() throws Exception {
        BatchParallelTaskManager mgr = new BatchParallelTaskManager();
        final AtomicInteger ran = new AtomicInteger();
        // Two counts are expected, one from each batch task, and the latch lets the test wait for
        // both.
        final CountDownLatch two = new CountDownLatch(2);
        Runnable task = () -> { ran.incrementAndGet(); two.countDown(); };

        // The pause comes before the tasks are added, so none of them can start before the first
        // check.
        mgr.pause();
        mgr.addBatchTask(task);
        mgr.addManualTask(task);
        // The sleeps give the worker threads time to run anything they would run, so a zero count
        // means they really held back.
        Thread.sleep(200);
        assertEquals("paused", 0, ran.get());
        mgr.resume();
        mgr.addBatchTask(task);
        assertTrue(two.await(5, TimeUnit.SECONDS));
        // The extra wait after the latch gives a manual task time to run too, if one ran at all,
        // before the count is checked.
        Thread.sleep(100);
        assertEquals("manual tasks are not run", 2, ran.get());

        mgr.pause();
        mgr.addBatchTask(task);
        // Shutdown comes while the third task is still held by the pause, so the later resume has
        // nothing left to run and the count stays 2.
        mgr.shutdown();
        mgr.resume();
        Thread.sleep(200);
        assertEquals(2, ran.get());
    }

    @Test
    public void aSessionCompletesWhenItsLastJobFails() throws Exception {
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        VavBatchSession session = new VavBatchSession();
        VavBatchJob job = session.addBatchJob(new VavRectPrismBatchModel(), null);
        // Auto run is turned off before processing starts, and the test reports the job's progress
        // itself.
        job.getModel().setAutoRun(false);
        session.startBatchProcessing(new BatchParallelTaskManager());
        job.notifyTaskBegin(job.getName(), 1);
        // With a single job, this one failure is enough to complete the session, and it is counted
        // as failed.
        job.notifyTaskFailed(job.getName(), "save failed", null);
        assertTrue(session.isSessionComplete());
        assertEquals(1, session.getNumJobsFailed());
    }

    @Test
    public void anAbortedSessionStaysAborted() throws Exception {
        CvPropertiesManager.getProperties().setProperty("DMSystem", "Default#com.ge.med.terra.tap.dm.peerutils.DefaultSystem");
        VavBatchSession session = new VavBatchSession();
        VavBatchJob job = session.addBatchJob(new VavRectPrismBatchModel(), null);
        job.getModel().setAutoRun(false);
        session.startBatchProcessing(new BatchParallelTaskManager());
        job.notifyTaskBegin(job.getName(), 1);
        session.abort();
        // An empty invokeAndWait returns only after the events already queued on the event thread
        // have run. Any work the abort posted there has therefore finished before the state is
        // read.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(session.isSessionAborted());
    }
}
