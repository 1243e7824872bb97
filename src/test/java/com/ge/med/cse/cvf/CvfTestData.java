package com.ge.med.cse.cvf;

import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.base.CvSeriesDisplayer;
import com.ge.med.cse.cvf.appframework.DataContext;
import com.ge.med.cse.cvf.dataloader.DatasetLoader;
import com.ge.med.cse.cvf.dataloader.DatasetModel;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.base.XPscreenLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Test data made with dcmtk, the application context the framework expects, and child JVMs for
 * the jobs that end at the licence check.
 */
public class CvfTestData {

    public static final String APP = "CvfTest";

    static {
        System.setProperty("APP_IDENTIFIER", APP);
        System.setProperty("NO_LOCK", "true");
    }

    /**
     * A CT series of n 32x32 16-bit axial slices 2 mm apart (pixel value x*20 + y*5 + z*100) in
     * series number se of patient P42's study, slice z at height 2z; orientation given as the six
     * direction cosines (axial "1\0\0\0\1\0").
     */
    public static File ct(File dir, int se, int n, String orientation) throws Exception {
        dir.mkdirs();
        for (int z = 1; z <= n; z++) {
            ByteBuffer bb = ByteBuffer.allocate(32 * 32 * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int y = 0; y < 32; y++)
                for (int x = 0; x < 32; x++)
                    bb.putShort((short) (x * 20 + y * 5 + z * 100));
            File raw = new File(dir, "s" + se + "i" + z + ".raw");
            Files.write(raw.toPath(), bb.array());
            String pos = orientation.startsWith("1\\0\\0\\0\\1") ? "-16\\-16\\" + (2 * z) : (2 * z) + "\\-16\\16";
            dump(new File(dir, "SE" + se + "IM" + z), "(0008,0008) CS [ORIGINAL\\PRIMARY\\AXIAL]\n(0008,0016) UI =CTImageStorage\n"
                + "(0008,0018) UI [1.2.826.0.1.3680043.2.1125.9." + se + "." + z + "]\n"
                + "(0008,0020) DA [20240101]\n(0008,0030) TM [120000]\n(0008,0060) CS [CT]\n"
                + "(0010,0010) PN [Doe^Jane]\n(0010,0020) LO [P42]\n(0018,0050) DS [2]\n"
                + "(0020,000d) UI [1.2.826.0.1.3680043.2.1125.9]\n(0020,0010) SH [7]\n"
                + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.9." + se + "]\n(0020,0011) IS [" + se + "]\n"
                + "(0020,0013) IS [" + z + "]\n(0020,1041) DS [" + (2 * z) + "]\n(0020,0032) DS [" + pos + "]\n(0020,0037) DS [" + orientation + "]\n"
                + "(0028,0002) US 1\n(0028,0004) CS [MONOCHROME2]\n(0028,0010) US 32\n(0028,0011) US 32\n"
                + "(0028,0030) DS [1\\1]\n(0028,0100) US 16\n(0028,0101) US 16\n(0028,0102) US 15\n"
                + "(0028,0103) US 0\n(7fe0,0010) OW =" + raw.getName() + "\n");
            raw.delete();
        }
        return dir;
    }

    /** Writes a DICOM file (explicit little endian) from a dcmdump-style text. */
    public static File dump(File file, String dump) throws Exception {
        File txt = new File(file.getPath() + ".dump");
        Files.write(txt.toPath(), dump.getBytes(StandardCharsets.ISO_8859_1));
        run(file.getParentFile(), "dump2dcm", "+te", txt.getName(), file.getName());
        txt.delete();
        return file;
    }

    /** Runs a program in dir and returns its output; fails when it fails. */
    public static String run(File dir, String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0)
            throw new IllegalStateException(String.join(" ", cmd) + ": " + out);
        return out;
    }

    /** Runs a main class in a child JVM on this class path and returns its output. */
    public static String java(String... mainAndArgs) throws Exception {
        List<String> cmd = new ArrayList<String>();
        cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        cmd.add("-Djava.awt.headless=false");
        cmd.add("-cp");
        cmd.add(System.getProperty("java.class.path"));
        for (String a : mainAndArgs)
            cmd.add(a);
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        return out;
    }

    /**
     * A 1x1 screen whose one port shows the series, loaded as the viewer loads it (size 0 leaves
     * the port unsized); waits until the first frame is in.
     */
    public static CvSeriesDisplayer show(final BaseScreen screen, final DMObject[] series, final int size)
            throws Exception {
        final CvSeriesDisplayer disp = new CvSeriesDisplayer();
        SwingUtilities.invokeAndWait(() -> {
            screen.setLayout(XPscreenLayout.layout1x1());
            screen.addPort(disp, 0);
            screen.setSelectedPortNumber(0);
            if (size > 0)
                disp.setSize(size, size);
            CvImageLoader.getInstance().setScreen(screen);
            CvImageLoader.getInstance().loadData(disp, series, false);
        });
        for (int i = 0; i < 100 && disp.getNumFrames() == 0; i++)
            Thread.sleep(50);
        return disp;
    }

    /** The data context of the test application, registered as the viewer registers its own. */
    public static DataContext dataContext() {
        DataContext dc = ContextProvider.getDataContext(APP);
        if (dc == null) {
            dc = new DataContext() {
                Map<String, DatasetModel> models = new HashMap<String, DatasetModel>();
                Map<String, DatasetLoader> loaders = new HashMap<String, DatasetLoader>();
                Map<String, List<String>> screens = new HashMap<String, List<String>>();
                DMSession session;
                public void putDatasetModel(String key, DatasetModel m) { models.put(key, m); }
                public DatasetModel getDatasetModel(String key) { return models.get(key); }
                public void putDatasetLoader(String key, DatasetLoader l) { loaders.put(key, l); }
                public DatasetLoader getDatasetLoader(String key) { return loaders.get(key); }
                public String[] getDatasetsForScreen(String s) {
                    return screens.containsKey(s) ? screens.get(s).toArray(new String[0]) : new String[0];
                }
                public void addDatasetForScreen(String s, String d) {
                    if (!screens.containsKey(s)) screens.put(s, new ArrayList<String>());
                    screens.get(s).add(d);
                }
                public String[] getAllDatasets() { return models.keySet().toArray(new String[0]); }
                public void setDMSession(DMSession s) { session = s; }
                public DMSession getDMSession() { return session; }
            };
            ContextProvider.registerDataContext(APP, dc);
        }
        return dc;
    }
}
