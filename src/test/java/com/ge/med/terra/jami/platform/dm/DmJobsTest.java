/*
 * Runs the platform.dm jobs against small four-slice CT series written into temp folders. A
 * real-time image provider watching one folder must pass on an image that a second session
 * installs there. A presentation-state reader must parse a circular shutter, and the volume
 * creator, run through SampleData.java, must end at its key-file check.
 */
package com.ge.med.terra.jami.platform.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.autoviewer.XpMedicalImageEvent;
import com.ge.med.terra.jami.autoviewer.XpMedicalImageListener;
import com.ge.med.terra.jami.autoviewer.XpRTImageProvider;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.SampleData;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The platform.dm jobs on series made with dcmtk's dump2dcm. */
public class DmJobsTest
{
    /** A series of four 16x16 CT slices (SampleData.slice) in a new folder. */
    private static File series() throws Exception
    {
        // A fresh temp folder for each call, so no two tests share files.
        File dir = Files.createTempDirectory("dmjobs").toFile();
        for (int z = 0; z < 4; z++)
            SampleData.slice(new File(dir, "IM" + z), z, 1);
        return dir;
    }

    @Test
    public void autoViewerProviderHandsOnEachInstalledImage() throws Exception
    {
        File src = series();
        File dst = Files.createTempDirectory("dmauto").toFile();
        // the tap provider asks for the MR style's tags, (0018,9079) among them
        XpRTImageProvider rtip = new XpRTImageProvider("tap", new String[] {"file", dst.getPath()});
        final List<XpMedicalImage> got = new ArrayList<XpMedicalImage>();
        rtip.addMedicalImageListener(new XpMedicalImageListener() {
            public void newImage(XpMedicalImageEvent e)
            {
                got.add(e.getImage());
            }
        });
        // A second session on the same folder installs one slice, which the provider's listener
        // should then receive.
        DMSession ses = new DMSession(new String[] {"file", dst.getPath()});
        FileInputStream in = new FileInputStream(new File(src, "IM2"));
        ses.install(in);
        in.close();
        // Polls up to 50 times at 100 ms each (5 s), because the image reaches the listener
        // asynchronously.
        for (int i = 0; i < 50 && got.isEmpty(); i++)
            Thread.sleep(100);
        // One installed file must yield exactly one event.
        assertEquals(1, rtip.getEventCount());
        assertEquals(16, got.get(0).getPixelData().getWidth());
    }

    @Test
    public void circularShutterCenterIsReadRowFirst() throws Exception
    {
        File f = SampleData.dump(new File(Files.createTempDirectory("gsps").toFile(), "PR"),
            "(0018,1600) CS [CIRCULAR]\n(0018,1610) IS [10\\30]\n(0018,1612) IS [5]\n");
        FileInputStream in = new FileInputStream(f);
        XpCPI.DisplayShutter ds = XpDMgsps.getCPI(in).getDisplayShutter(0);
        in.close();
        // The first value of (0018,1610) is the row and becomes y = 10; the second is the column
        // and becomes x = 30.
        assertEquals(30.0, ds.circularCenter.getX(), 0.0);
        assertEquals(10.0, ds.circularCenter.getY(), 0.0);
    }

    @Test
    public void volumeCreatorEndsAtTheLicenceCheck() throws Exception
    {
        File dir = series();
        SampleData.Result r = SampleData.java(dir, null, DmVolumeCreator.class.getName(), dir.getPath(),
            dir.getPath(), "vol.dcm");
        // Passes only when the output holds the key-file message; otherwise the output itself is
        // reported as the failure text.
        assertTrue(r.out, r.out.contains("Unable to find key file 'jdt.key' in classpath"));
    }
}
