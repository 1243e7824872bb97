/*
 * Tests XpVolumeLoader, XpFusionVolumeLoadRunner and XpCompareModeLoader, each run synchronously
 * with run() on series written by CvfTestData. Each loader reports through one shared TaskMonitor
 * that records begin, done and failed events as strings. The volume tests first register a
 * DynamicVolumeDatasetModel and its loader under DATASET_3D_SINGLE in the data context. They then
 * check the event list, the volume set on each of four J3DViewports and their frame counts. The
 * compare test builds two 2D dataset models by hand instead.
 */
package com.ge.med.cse.cvf.dataloader.adv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.CvfTestData;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.dataloader.Dataset;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.cse.cvf.dataloader.DefaultVolumeDataSetValidator;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetLoader;
import com.ge.med.cse.cvf.dataloader.basic.DynamicVolumeDatasetModel;
import com.ge.med.cse.cvf.dataloader.basic.ImageDatasetModel;
import com.ge.med.cse.cvf.j3d.DynamicVolume;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import org.junit.Test;

/**
 * The volume loader checks a series, builds a volume from it as the slices arrive and shows it
 * in the four 3D ports of the screen.
 */
public class XpVolumeLoaderTest {

    /**
     * Static and shared by all tests; each test clears it just before running a loader, so only
     * that run's events are compared.
     */
    private static final List<String> events = new ArrayList<String>();

    /**
     * Progress is not recorded, so a successful load reads [begin N, done], where N is the unit
     * count given to taskBegin.
     */
    private static final TaskMonitor monitor = new TaskMonitor() {
        public void taskBegin(String task, int units) { events.add("begin " + units); }
        public void taskProgress(String task, int units) { }
        public void taskDone(String task) { events.add("done"); }
        public void taskFailed(String task, String reason, Exception e) { events.add("failed " + reason); }
    };

    /**
     * Makes one port per view type, in the order axial, coronal, sagittal, 3D; the checks below
     * rely on index 0 being axial and index 1 coronal.
     */
    private static J3DViewport[] ports() {
        String[] types = {"AXIAL", "CORONAL", "SAGITTAL", "3D"};
        J3DViewport[] ports = new J3DViewport[4];
        for (int i = 0; i < 4; i++) {
            ports[i] = new J3DViewport();
            ports[i].setViewType(types[i]);
        }
        return ports;
    }

    /**
     * Writes a one-series CT of the given number of images into a fresh temporary directory and
     * returns its series objects.
     */
    private static DMObject[] series(int images) throws Exception {
        File dir = CvfTestData.ct(Files.createTempDirectory("cvfvol").toFile(), 1, images, "1\\0\\0\\0\\1\\0");
        return new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
    }

    /**
     * Registers the model and a DynamicVolumeDatasetLoader under the same key, with the default
     * volume validator on the dataset; the returned model is where the built volume is read back.
     */
    private static DynamicVolumeDatasetModel context() {
        DataContext dc = CvfTestData.dataContext();
        DynamicVolumeDatasetModel model = new DynamicVolumeDatasetModel();
        model.setDataset(new Dataset("DATASET_3D_SINGLE"));
        model.getDataset().setDataSetValidator(new DefaultVolumeDataSetValidator());
        dc.putDatasetModel("DATASET_3D_SINGLE", model);
        dc.putDatasetLoader("DATASET_3D_SINGLE", new DynamicVolumeDatasetLoader());
        return model;
    }

    @Test
    public void aSeriesIsShownAsAVolumeInTheFourPorts() throws Exception {
        DynamicVolumeDatasetModel model = context();
        J3DViewport[] ports = ports();
        events.clear();
        // run() executes on this thread, so every event has been recorded when it returns.
        new XpVolumeLoader(series(6), ports, monitor).run();

        assertEquals("[begin 6, done]", events.toString());
        DynamicVolume volume = (DynamicVolume) model.getVolumeModel(0).getVolume();
        for (J3DViewport port : ports)
            assertEquals(volume, port.getVolume());
        assertEquals("one axial frame a slice", 6, ports[0].getNumFrames());
        // The coronal frame count follows the 32 image rows of 1 mm, not the six slices.
        assertEquals("coronal: one frame a 1 mm row", 32, ports[1].getNumFrames());
    }

    @Test
    public void onlyACtAndAPetSeriesAreFused() throws Exception {
        context();
        File dir = Files.createTempDirectory("cvffus").toFile();
        CvfTestData.ct(dir, 1, 2, "1\\0\\0\\0\\1\\0");
        CvfTestData.ct(dir, 2, 2, "1\\0\\0\\0\\1\\0");
        // Both series are CT, so the fusion runner reports INVALID_FUSION_VOLUME instead of
        // loading.
        DMObject[] twoCt = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        events.clear();
        new XpFusionVolumeLoadRunner(twoCt, ports(), monitor).run();
        assertEquals("[failed INVALID_FUSION_VOLUME]", events.toString());
    }

    @Test
    public void aSingleImageIsNoVolume() throws Exception {
        context();
        J3DViewport[] ports = ports();
        events.clear();
        // A one-image series is rejected: the first event is a failure, and no volume reaches the
        // ports.
        new XpVolumeLoader(series(1), ports, monitor).run();
        assertTrue(events.toString(), events.get(0).startsWith("failed "));
        assertNull(ports[0].getVolume());
    }

    /** Paging the second port to its first frame while two series load in compare mode. */
    @Test
    public void aCompareLoadGoesOnAfterTheFirstFrameIsViewed() throws Exception {
        File dir = Files.createTempDirectory("cvfcmp").toFile();
        CvfTestData.ct(dir, 1, 3, "1\\0\\0\\0\\1\\0");
        CvfTestData.ct(dir, 2, 3, "1\\0\\0\\0\\1\\0");
        DMObject[] series = new DMSession(new String[] {"file", dir.getPath()}).getRelated("series");
        // Each model wraps one series in a 2D dataset checked by XpImageDataSetValidator.
        DatasetModel[] models = new DatasetModel[2];
        for (int i = 0; i < 2; i++) {
            models[i] = new ImageDatasetModel(new Dataset("DATASET_2D_" + (i + 1)));
            models[i].getDataset().setDataSetValidator(new XpImageDataSetValidator());
            models[i].getDataset().setData(series[i]);
        }
        CvSeriesDisplayer[] ports = {new CvSeriesDisplayer(), new CvSeriesDisplayer()};
        XpCompareModeLoader loader = new XpCompareModeLoader();
        loader.load(new JComponent[] {ports[0], ports[1]}, models, null, monitor);
        // This displayer always reports frame 0 and serves only as the source of the FrameIndex
        // event below.
        CvSeriesDisplayer atFirstFrame = new CvSeriesDisplayer() {
            @Override
            public int getFrameIndex() { return 0; }
        };
        events.clear();
        // The loader hears of a move to frame 0 before run(), and the load must still fill all
        // three images of both ports.
        loader.propertyChange(new PropertyChangeEvent(atFirstFrame, "FrameIndex", 1, 0));
        loader.run();

        assertEquals("[begin 3, done]", events.toString());
        for (CvSeriesDisplayer port : ports)
            for (int i = 0; i < 3; i++)
                assertTrue("image " + i, port.getImageAt(i) != null);
    }
}
