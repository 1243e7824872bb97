package com.garberex.dicom.dir.impl;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Class DicomFileFinder.
 */
public class DicomFileFinder {

    private File root;

    /**
     * Instantiates a new dicom file finder.
     * 
     * @param root
     *            the root
     */
    public DicomFileFinder(File root) {
        // root is not checked here; a path that is not a readable directory gives an empty list.
        this.root = root;
    }

    /**
     * Find files.
     * 
     * @return the list
     */
    public List findFiles() {
        // A directory's files come before those of its subdirectories; order within one listing is
        // whatever File.listFiles returns.
        ArrayList files = new ArrayList();

        collectFiles(files, root);

        return files;
    }

    /**
     * Collect files.
     * 
     * @param files
     *            the files
     * @param dir
     *            the dir
     */
    private void collectFiles(List files, File dir) {
        // first collect all files
        File[] dicomFiles = dir.listFiles(new DicomFileFilter());
        // listFiles returns null when dir is not a directory or cannot be read; that directory and
        // everything below it are skipped.
        if (dicomFiles == null) {
            return;
        }
        files.addAll(Arrays.asList(dicomFiles));
        // iterate over all sub directories and collect files there as well        
        File[] dirs = dir.listFiles(new FileFilter() {
            /* @see java.io.FileFilter#accept(java.io.File) */
            public boolean accept(File subdir) {
                return subdir.exists() && subdir.isDirectory();
            }
        });

        for (int i = 0; dirs != null && i < dirs.length; i++) {
            File subdir = dirs[i];
            collectFiles(files, subdir);
        }
    }

    /**
     * The Class DicomFileFilter.
     */
    class DicomFileFilter implements FileFilter {

        /**
         * Accept.
         * 
         * @param pathname
         *            the pathname
         * 
         * @return true, if successful
         * 
         * @see java.io.FileFilter#accept(java.io.File)
         */
        public boolean accept(File pathname) {
            if (pathname.isFile()) {
                try {
                    DataInputStream in = null;
                    try {
                        in = new DataInputStream(new FileInputStream(pathname));
                        // reading prefix (128 bytes) + "DICM"
                        byte[] prefix = new byte[128 + 4];
                        // readFully throws EOFException for files shorter than 132 bytes, so the
                        // catch below rejects them.
                        in.readFully(prefix);
                        String s = new String(prefix);
                        // Only bytes 128 to 131 decide; the preamble contents are ignored.
                        return s.endsWith("DICM");
                    } finally {
                        if (in != null) {
                            in.close();
                        }
                    }
                } catch (IOException e) {
                    // An unreadable file is reported and treated as non-DICOM instead of stopping
                    // the scan.
                    e.printStackTrace();
                    return false;
                }
            }
            return false;

        }
    }
}
