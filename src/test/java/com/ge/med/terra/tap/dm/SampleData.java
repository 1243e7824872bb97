package com.ge.med.terra.tap.dm;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * Test data made with dcmtk (img2dcm, dcmmkdir, dump2dcm), and child JVMs for the jobs that end
 * the JVM.
 */
public class SampleData {

    /** Multicast groups of the peer events, interface-local so that they stay on this machine. */
    static final String[] LOCAL = {"-Dtap.dm.file.multicastGroup=ff01::5:6:7",
        "-Dtap.dm.selection.multicastGroup=ff01::5:6:8"};
    static {
        // For "-Dname=value", the name runs from index 2 to the '=' and the value follows it. This
        // JVM gets the same groups that child JVMs receive.
        for (String opt : LOCAL)
            System.setProperty(opt.substring(2, opt.indexOf('=')), opt.substring(opt.indexOf('=') + 1));
    }

    /** Grey value of pixel (x,y) of image n of series s of patient p in {@link #cd}. */
    public static int value(int p, int s, int n, int x, int y) {
        // Masked to 8 bits to fit the byte image. value(1,2,1,5,7) = 35+21+40+20+1 = 117. At
        // (31,23) of p=2, s=2, n=2 the sum is 388, which wraps to 132.
        return (x * 7 + y * 3 + p * 40 + s * 10 + n) & 0xff;
    }

    /**
     * A CD folder: DICOM/P{p}/ST1/SE{s}/IM{n} for two patients (IDs PID1, PID2, names
     * Patient^1, Patient^2) with two CT series of two 32x24 8-bit images each, and a DICOMDIR.
     */
    public static File cd(File dir) throws Exception {
        // One BMP is rewritten for every image and deleted once all are converted.
        File bmp = new File(dir, "x.bmp");
        for (int p = 1; p <= 2; p++) {
            for (int s = 1; s <= 2; s++) {
                File se = new File(dir, "DICOM/P" + p + "/ST1/SE" + s);
                se.mkdirs();
                for (int n = 1; n <= 2; n++) {
                    BufferedImage img = new BufferedImage(32, 24, BufferedImage.TYPE_BYTE_GRAY);
                    for (int y = 0; y < 24; y++)
                        for (int x = 0; x < 32; x++)
                            img.getRaster().setSample(x, y, 0, value(p, s, n, x, y));
                    ImageIO.write(img, "bmp", bmp);
                    // The study UID depends only on the patient; the series UID adds s and the SOP
                    // UID adds n, so each image UID is distinct.
                    String uid = "1.2.826.0.1.3680043.2.1125." + p + ".1";
                    run(dir, "img2dcm", "-i", "BMP", bmp.getPath(), new File(se, "IM" + n).getPath(),
                        "-k", "SOPClassUID=1.2.840.10008.5.1.4.1.1.2", "-k", "Modality=CT",
                        "-k", "PatientName=Patient^" + p, "-k", "PatientID=PID" + p,
                        "-k", "StudyInstanceUID=" + uid, "-k", "SeriesInstanceUID=" + uid + "." + s,
                        "-k", "SOPInstanceUID=" + uid + "." + s + "." + n, "-k", "StudyID=ST" + p,
                        "-k", "StudyDate=2024010" + p, "-k", "StudyTime=120000",
                        "-k", "SeriesNumber=" + s, "-k", "InstanceNumber=" + n,
                        "-k", "ImagePositionPatient=-16\\-12\\" + n,
                        "-k", "ImageOrientationPatient=1\\0\\0\\0\\1\\0", "-k", "PixelSpacing=1\\1");
                }
            }
        }
        bmp.delete();
        // Run in dir, so dcmmkdir +r walks DICOM recursively and the DICOMDIR lands beside it.
        run(dir, "dcmmkdir", "+r", "DICOM");
        return dir;
    }

    /**
     * A 16-bit CT image made with dump2dcm: 16x16 pixels of value x*40+y*10+z*300, at z in a
     * series of patient PVOL; with frames > 1 it is one multi-frame file.
     */
    public static File slice(File file, int z, int frames) throws Exception {
        file.getParentFile().mkdirs();
        // Two little-endian bytes per pixel, laid out frame after frame, to match the OW pixel
        // data of an explicit little endian file.
        ByteBuffer bb = ByteBuffer.allocate(16 * 16 * 2 * frames).order(ByteOrder.LITTLE_ENDIAN);
        for (int f = 0; f < frames; f++)
            for (int y = 0; y < 16; y++)
                for (int x = 0; x < 16; x++)
                    bb.putShort((short)(x * 40 + y * 10 + (z + f) * 300));
        File raw = new File(file.getPath() + ".raw");
        Files.write(raw.toPath(), bb.array());
        // The Number of Frames line is written only when frames > 1, so a single frame is a plain
        // one-frame file.
        String dump = "(0008,0016) UI =CTImageStorage\n"
            + "(0008,0018) UI [1.2.826.0.1.3680043.2.1125.7.1." + z + "]\n"
            + "(0008,0060) CS [CT]\n(0010,0010) PN [Vol^Pat]\n(0010,0020) LO [PVOL]\n"
            + "(0020,000d) UI [1.2.826.0.1.3680043.2.1125.7]\n"
            + "(0020,000e) UI [1.2.826.0.1.3680043.2.1125.7.1]\n(0020,0011) IS [1]\n"
            + "(0020,0013) IS [" + z + "]\n(0020,0032) DS [-8\\-8\\" + z + "]\n"
            + "(0020,0037) DS [1\\0\\0\\0\\1\\0]\n(0028,0002) US 1\n(0028,0004) CS [MONOCHROME2]\n"
            + (frames > 1 ? "(0028,0008) IS [" + frames + "]\n" : "")
            + "(0028,0010) US 16\n(0028,0011) US 16\n(0028,0030) DS [1\\1]\n(0028,0100) US 16\n"
            + "(0028,0101) US 16\n(0028,0102) US 15\n(0028,0103) US 0\n"
            + "(7fe0,0010) OW =" + raw.getName() + "\n";
        // dump2dcm runs in the parent folder, so the raw file, named only by its file name, must
        // sit beside the target until it is read.
        dump(file, dump);
        raw.delete();
        return file;
    }

    /** Writes a DICOM file (explicit little endian) from a dcmdump-style text. */
    public static File dump(File file, String dump) throws Exception {
        File txt = new File(file.getPath() + ".dump");
        Files.write(txt.toPath(), dump.getBytes(StandardCharsets.ISO_8859_1));
        // +te writes explicit VR little endian; the relative names resolve because the tool runs
        // in the parent folder.
        run(file.getParentFile(), "dump2dcm", "+te", txt.getName(), file.getName());
        txt.delete();
        return file;
    }

    /** Every plain file under dir. */
    public static File[] files(File dir) {
        List<File> list = new ArrayList<File>();
        collect(dir, list);
        File[] files = list.toArray(new File[list.size()]);
        // Sorted because listFiles gives no fixed order.
        Arrays.sort(files);
        return files;
    }

    private static void collect(File f, List<File> list) {
        if (f.isDirectory()) {
            for (File c : f.listFiles())
                collect(c, list);
        } else {
            list.add(f);
        }
    }

    /** Runs a program in dir and fails on a non-zero exit. */
    public static String run(File dir, String... cmd) throws Exception {
        // A one-minute limit, so that a hung tool cannot stall the build.
        Result r = exec(dir, null, Arrays.asList(cmd), 60);
        if (r.exit != 0)
            throw new IOException(Arrays.toString(cmd) + " failed: " + r.out);
        return r.out;
    }

    /** Output (stdout and stderr) and exit code of a child process. */
    public static class Result {
        public String out;
        public int exit;
    }

    /**
     * Runs a child JVM with the test classpath, in dir, with extra environment variables (or
     * null); command is JVM options (-D...), the main class, then its arguments. It is killed
     * after a minute.
     */
    public static Result java(File dir, Map<String, String> env, String... command)
            throws Exception {
        return java(60, dir, env, command);
    }

    /** As java(dir, env, command), killed after the given seconds. */
    public static Result java(int seconds, File dir, Map<String, String> env, String... command)
            throws Exception {
        // Uses the same java binary and classpath as this JVM, and passes the same multicast
        // groups so that parent and child hear each other.
        List<String> cmd = new ArrayList<String>(Arrays.asList(
            new File(System.getProperty("java.home"), "bin/java").getPath(),
            "--add-exports", "java.base/sun.nio.ch=ALL-UNNAMED",
            "--add-exports", "java.base/jdk.internal.ref=ALL-UNNAMED",
            LOCAL[0], LOCAL[1], "-cp", System.getProperty("java.class.path")));
        cmd.addAll(Arrays.asList(command));
        return exec(dir, env, cmd, seconds);
    }

    private static Result exec(File dir, Map<String, String> env, List<String> cmd, int seconds)
            throws Exception {
        // stderr is merged into stdout, so a single reader drains everything and Result.out holds
        // both.
        ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
        if (env != null)
            pb.environment().putAll(env);
        final Process p = pb.start();
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The pipe is drained on its own thread, so a child writing more than the pipe buffer
        // cannot block while this thread waits.
        Thread reader = new Thread() {
            public void run() {
                try {
                    InputStream in = p.getInputStream();
                    byte[] buf = new byte[8192];
                    // The loop stops at end of stream (-1); read never returns 0 for a non-empty
                    // buffer.
                    for (int n; (n = in.read(buf)) > 0;)
                        out.write(buf, 0, n);
                } catch (IOException ex) {
                    // the process ended
                }
            }
        };
        reader.start();
        // On timeout the child is killed, and its exit code is then non-zero.
        if (!p.waitFor(seconds, TimeUnit.SECONDS))
            p.destroyForcibly();
        // The join is bounded, so a reader stuck on an inherited pipe cannot hang the test.
        reader.join(5000);
        Result r = new Result();
        // After the first wait this only collects the exit code, including after a kill.
        r.exit = p.waitFor();
        r.out = out.toString("UTF-8");
        return r;
    }

    /** Copies a file tree. */
    public static void copy(File src, File dst) throws IOException {
        if (src.isDirectory()) {
            dst.mkdirs();
            for (File c : src.listFiles())
                copy(c, new File(dst, c.getName()));
        } else {
            dst.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(dst);
            Files.copy(src.toPath(), fos);
            fos.close();
        }
    }
}
