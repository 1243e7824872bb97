package com.ge.med.cse.cvf.dataloader;

import com.ge.med.idc.TaskMonitor;

import java.util.Properties;

import javax.swing.JComponent;

/**
 * Represents the implementation for loading a data source, based on the dataset model and the loader's properties.
 */
public interface DatasetLoader {
    /**
     * Implements the loading, using a task monitor for reporting progress to the UI, and the properties for additional information.
     * @param comp Visual component for the loading methods.
     * @param dataModel Dataset model to be loaded.
     * @param properties Additional properties.
     * @param monitor Task monitor for reporting progress.
     */
    void load(JComponent comp, DatasetModel dataModel, Properties properties, TaskMonitor monitor);
}
