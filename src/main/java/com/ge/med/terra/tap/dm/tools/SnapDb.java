/*
 * Copies a database directory tree into a sibling db_snap directory with the same layout. Files
 * named cmp*.tdb are parsed for the patient-name and pixel-data DICOM elements; the copy is cut
 * off where the pixel data begins and, when doAnon is set, the name bytes in the copy are shifted
 * by one. Other files are copied byte for byte. The parser, both tag objects and the 32 KB buffer
 * are reused for every file, so an instance handles one file at a time.
 */
package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class SnapDb {

    File dbroot, dbsnap;
    String snap, db;
    dicomParser parser = new dicomParser();
    /**
     * Reused across files: fill() sets their len, offset and value for the current file, and
     * copy() reads them afterwards.
     */
    tagValue pnameTag = new tagValue(0x0010, 0x0010);
    tagValue pixelTag = new tagValue(0x7fe0, 0x0010);
    byte[] buff = new byte[32768];
    boolean doAnon = true;

    public SnapDb(File dbroot, File dbsnap) {
        this.dbroot = dbroot;
        this.dbsnap = dbsnap;
        this.snap = dbsnap.getAbsolutePath();
        this.db = dbroot.getAbsolutePath();
        pixelTag.setFillValue(false);
        System.out.println("DB   dir= " + dbroot.getAbsolutePath());
        System.out.println("Snap dir= " + dbsnap.getAbsolutePath());
    }

    public static void abort(String msg) {
        System.out.println(msg);
        System.exit(1);
    }

    /**
     * Maps a path under the db root to the same relative path under the snap dir, e.g. db /a/db,
     * snap /a/db_snap and /a/db/p1/x.tdb give /a/db_snap/p1/x.tdb; the path must lie under the
     * root.
     */
    public String getSnapPath(String givenPath) {
        return snap + File.separator + givenPath.substring(db.length() + 1);
    }

    /**
     * Adds one to each byte in place, e.g. "AB" becomes "BC"; byte 127 wraps to -128 under Java
     * byte arithmetic.
     */
    private void anonymizeName(byte[] name) {
        for (int i = 0; i < name.length; i++)
            name[i]++;
    }

    /**
     * Copies through the shared buffer until read returns -1.
     */
    private void plianCopy(InputStream in, OutputStream out) throws Exception {
        int len = -1;
        while ((len = in.read(buff)) >= 0) {
            out.write(buff, 0, len);
        }
    }

    /**
     * Writes the copy to the mirrored path; only cmp*.tdb files are parsed, truncated and renamed.
     */
    public void copy(File src) throws Exception {
        String givenPath = src.getAbsolutePath();
        String givenName = src.getName();
        String newName = getSnapPath(givenPath);
        FileInputStream in = new FileInputStream(src);
        FileOutputStream out = new FileOutputStream(newName);
        int pixOffset = -1;

        if (givenName.startsWith("cmp") && givenName.endsWith(".tdb")) {
            parser.setFile(givenPath);
            try {
                parser.fill(new tagValue[] { pnameTag, pixelTag });
            } catch (Exception e) {
                System.out.println("Unable to parse: " + givenPath
                        + " ... copying as-is");
                parser.clearFile();
            }
            // pixOffset stays -1 when there is no pixel tag or parsing failed; the loop below then
            // copies the whole file.
            if (pixelTag.len > 0)
                pixOffset = (int) pixelTag.getOffset();
            parser.clearFile();

            int totalRead = 0;
            int len = -1;

            while ((len = in.read(buff)) >= 0) {
                totalRead += len;
                // totalRead counts bytes read so far; once it passes the pixel offset, only the
                // part of this buffer before the offset is written. E.g. offset 40000: the first
                // 32768-byte read is written whole, the second brings totalRead to 65536 and
                // writes 32768 - 25536 = 7232 bytes, 40000 in all.
                if (pixOffset >= 0 && totalRead > pixOffset) {
                    out.write(buff, 0, len - (totalRead - pixOffset));
                    break;
                }
                out.write(buff, 0, len);
            }

            in.close();
            out.close();

            // Runs after both streams are closed and reopens the copy for in-place writing; the
            // changed name goes eight bytes past the element's offset, as many bytes as getBytes
            // returns, and a failure is only printed while the copy is kept.
            if (doAnon && pnameTag.len > 0)
                try {
                    RandomAccessFile rf = new RandomAccessFile(
                            new File(newName), "rw");
                    long nameOffset = pnameTag.getOffset();
                    nameOffset += 8;
                    rf.seek(nameOffset);
                    byte[] name = ((String) pnameTag.value).getBytes();
                    anonymizeName(name);
                    rf.write(name);
                    rf.close();
                } catch (Exception e) {
                    System.out.println("Failed to anonymize: " + newName);
                }
        } else {
            plianCopy(in, out);
            in.close();
            out.close();
            return;
        }

    }

    public void snap(File root) {
        snap(root, 0);
    }

    /**
     * Depth-first walk where level only sets the indentation of the progress line. Every directory
     * except the root gets a mirrored one, since main already made the snap dir; a failed mkdir or
     * any copy error ends the process.
     */
    public void snap(File root, int level) {
        if (root.isDirectory()) {
            for (int i = 0; i < level; i++)
                System.out.print("\t");
            String givenPath = root.getAbsolutePath();
            System.out.println("Processing: " + givenPath);
            if (root.compareTo(dbroot) != 0) {
                String newPath = getSnapPath(givenPath);
                File newFile = new File(newPath);
                if (!newFile.mkdir())
                    abort("Failed to create: " + newPath);
            }
            File[] children = root.listFiles();
            for (int i = 0; i < children.length; i++) {
                snap(children[i], level + 1);
            }
        } else {
            try {
                copy(root);
            } catch (Exception e) {
                e.printStackTrace();
                abort("");
            }
        }

    }

    /**
     * -h alone prints usage; a leading -noanon turns anonymization off and is removed before the
     * optional root argument. The snap dir sits beside the root and must not exist yet, so a
     * second run aborts until it is removed.
     */
    public static void main(String[] args) {
        String dbroot = null;
        boolean noannon = false;

        if (args.length == 1 && args[0].startsWith("-h")) {
            abort("Usage: java com.gem.med.terra.tap.dm.tools.SnapDb [-noanon] [/db/root/dir]");
        }

        if (args.length > 0 && args[0].startsWith("-noanon")) {
            noannon = true;
            String[] nargs = new String[args.length - 1];
            for (int i = 1; i < args.length; i++)
                nargs[i - 1] = args[i];
            args = nargs;
        }

        if (args.length > 0)
            dbroot = args[0];
        else {
            dbroot = System.getProperty("os.name").startsWith("Windows") ? "d:/var/tmp/db"
                    : "/export/home1/sdc_image_pool/db";
        }

        File root = new File(dbroot);
        if (!root.exists() || !root.isDirectory()) {
            abort("db root directory: " + dbroot + " not found ... aborting!");
        }

        File snap = new File(root.getParent() + File.separator + "db_snap");
        if (snap.exists()) {
            abort(snap.getAbsolutePath() + " already exists ... aborting!");
        } else {
            if (!snap.mkdir())
                abort("Unable to make snap dir: " + snap.getAbsolutePath()
                        + " ... aborting");
        }
        System.out.println("Starting snap ...");
        long start = System.currentTimeMillis();
        SnapDb s = new SnapDb(root, snap);
        s.doAnon = !noannon;
        System.out.println("Annonimization= " + (s.doAnon ? "ON" : "OFF"));
        System.out.println("");
        s.snap(root);
        long elapsed = System.currentTimeMillis() - start;
        System.out.println("Snap completed in " + elapsed + " ms");
    }

}
