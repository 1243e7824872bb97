/*
 * Declares a file compressor: compress or decompress between two paths, check whether a DICOM
 * object can be compressed, cancel by id, and register task monitors.
 */
package com.ge.med.idc;

public interface XjCompressor {
    public void setLevel(int level);
    public String compress(String inputFilePath, String outputFilePath);
    public String decompress(String inputFilePath, String outputFilePath);
    public boolean isCompressible(XjDicomObject dicom);
    public void cancel(String id);
    public void addTaskEventListener(TaskMonitor m);
    public void removeTaskEventListener(TaskMonitor m);
}
