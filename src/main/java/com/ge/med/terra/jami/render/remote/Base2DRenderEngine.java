/*
 * Abstract render engine base that keeps an output pixel buffer with its size, a background color,
 * a property map, render attributes and three listener lists. Subclasses supply the medical image.
 * The runtime type of the array from getPixelBuffer drives getNumChannels, getBPP and the rescale
 * getters. The setBackground path notifies change listeners, while the task and property helpers
 * only broadcast to whoever registered. A static helper opens multipass policy streams.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.idc.RenderEngine;
import com.ge.med.idc.TaskMonitor;
import com.ge.med.idc.XjChangeListener;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.j3d.mprender.MultipassPolicy;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

public abstract class Base2DRenderEngine implements RenderEngine {
    
    public abstract XpMedicalImage getMedicalImage();
    
    /**
     * The array is stored by reference, so the caller and the engine share it; width and height
     * are not checked against its length.
     */
    public void setOutput(int[] pixbuff, int width, int height) {
        this.pixbuff = pixbuff;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public Object getPixelBuffer() {
        return pixbuff;
    }
    
    public XpImageRenderAttributes getImageRenderAttributes() {
        return ira;
    }
    
    public void setImageRenderAttributes(XpImageRenderAttributes attr) {
        ira = attr;
    }
    
    @Override
    public int getBackgroundColor() {
        return rgb_background;
    }
    
    @Override
    public int getBufferHeight() {
        return height;
    }
    
    @Override
    public int getBufferWidth() {
        return width;
    }
    
    @Override
    public short[] getZBuffer() {
        return null;
    }
    
    /**
     * int[] means packed color and is reported as three channels; any other buffer type, or null,
     * counts as one channel.
     */
    @Override
    public int getNumChannels() {
        Object buff = getPixelBuffer();
        if (buff instanceof int[]) {
            return 3;
        }
        return 1;
    }
    
    /**
     * Only int[] is stored by setOutput, so the short[] and byte[] branches are reached only when
     * a subclass's getPixelBuffer returns such an array.
     */
    @Override
    public int getBPP() {
        Object buff = getPixelBuffer();
        
        if (buff instanceof int[]) {
            return 8;
        }
        if (buff instanceof short[]) {
            XpMedicalImage mimg = this.getMedicalImage();
            if (mimg != null) {            
                // Group 0x0008, element 0x0060 is the DICOM Modality attribute; a short buffer
                // from a CT image reports 12 bits and any other modality reports 16.
                XpDicomElement dcm_elem = new XpDicomElement(0x8, 0x60);
                mimg.getValue(dcm_elem);
                // Concatenating with an empty string turns a null value into the text "null", so
                // the comparison below cannot throw.
                String modality = ("" + dcm_elem.value).toUpperCase();
                if (modality.equals("CT")) {
                    return 12;
                }
            }
            return 16;
        }
        if (buff instanceof byte[]) {
            return 8;
        }
        return 0;
    }
    
    /**
     * setOutput must be called first: with a null pixbuff, Arrays.fill throws
     * NullPointerException.
     */
    @Override
    public void clearBuffers() {
        Arrays.fill(pixbuff, this.getBackgroundColor());
    }
    
    @Override
    public int getNumOutputs() {
        return 1;
    }
    
    @Override
    public void setProperty(String propName, Object value) {
        props.put(propName, value);
    }
    
    @Override
    public Object getProperty(String propName) {
        return props.get(propName);
    }
    
    @Override
    public void initRender() {
    }
    
    /**
     * Only the RGB value is kept and the luminance argument is ignored; listeners are told after
     * the field changes.
     */
    @Override
    public void setBackground(int rgbbackground, int lumbackground) {
        rgb_background = rgbbackground;
        notifyChange();
    }
    
    /**
     * The layer argument is not used; only short buffers carry the image's slope, and every other
     * case returns the identity slope 1.0.
     */
    @Override
    public double getRescaleSlope(int renderOutputLayer) {
        Object buff = getPixelBuffer();
        if (buff instanceof short[]) {
            XpMedicalImage mimg = this.getMedicalImage();
            if (mimg != null) {            
                return mimg.getRescaleSlope();
            }
        }
        return 1.0;
    }
    
    @Override
    public double getRescaleIntercept(int renderOutputLayer) {
        Object buff = getPixelBuffer();
        if (buff instanceof short[]) {
            XpMedicalImage mimg = this.getMedicalImage();
            if (mimg != null) {            
                return mimg.getRescaleIntercept();
            }
        }
        return 0.0;
    }
    
    @Override
    public void addTaskMonitor(TaskMonitor tm) {
        taskMonitors.add(tm);
    }
    
    @Override
    public void removeTaskMonitor(TaskMonitor tm) {
        taskMonitors.remove(tm);
    }
    
    /**
     * Monitors are called in the order they were added; the list allows duplicates, so a monitor
     * added twice is told twice.
     */
    protected void notifyTaskBegin(String taskName, int totalWork) {
        int len = taskMonitors.size();
        for (int i = 0; i < len; i++) {
            TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
            tm.taskBegin(taskName, totalWork);
        }
    }
    
    protected void notifyTaskDone(String taskName) {
        int len = taskMonitors.size();
        for (int i = 0; i < len; i++) {
            TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
            tm.taskDone(taskName);
        }
    }
    
    protected void notifyTaskProgress(String taskName, int units) {
        int len = taskMonitors.size();
        for (int i = 0; i < len; i++) {
            TaskMonitor tm = (TaskMonitor) taskMonitors.get(i);
            tm.taskProgress(taskName, units);
        }        
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        pcs.removePropertyChangeListener(l);
    }
    
    @Override
    public void removePropertyChangeListener(String propName,
        PropertyChangeListener l) {
        pcs.removePropertyChangeListener(propName, l);
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
        pcs.addPropertyChangeListener(l);
    }
    
    @Override
    public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
        pcs.addPropertyChangeListener(prop, l);
    }
    
    /**
     * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
     * the boxed overloads below inherit that rule.
     */
    protected void firePropertyChange(String propertyName, Object oldValue,
        Object newValue) {
        pcs.firePropertyChange(propertyName, oldValue, newValue);
    }
    
    protected void firePropertyChange(String propertyName, boolean oldValue,
        boolean newValue) {
        firePropertyChange(propertyName, new Boolean(oldValue), 
            new Boolean(newValue));
    }
    
    protected void firePropertyChange(String propertyName, int oldValue,
        int newValue) {
        firePropertyChange(propertyName, new Integer(oldValue),
            new Integer(newValue));
    }
    
    protected void firePropertyChange(String propertyName, double oldValue,
        double newValue) {
        firePropertyChange(propertyName, new Double(oldValue),
            new Double(newValue));
    }    
    
    @Override
    public void addChangeListener(XjChangeListener cl) {
        changeListeners.add(cl);
    }
    
    @Override
    public void removeChangeListener(XjChangeListener cl) {
        changeListeners.remove(cl);
    }
    
    /**
     * Listeners run in insertion order; a listener that adds or removes a listener during
     * stateChanged makes the iterator throw ConcurrentModificationException.
     */
    protected final void notifyChange() {
        EventObject ce = new EventObject(this);
        Iterator i = changeListeners.iterator();
        while (i.hasNext()) {
            XjChangeListener cl = (XjChangeListener) i.next();
            cl.stateChanged(ce);
        }
    }    
    
    /**
     * Opens a multipass policy given as "profile,&lt;name&gt;" or "file,&lt;path&gt;".
     * Returns null if the policy cannot be found.
     */
    protected static InputStream mpassInputStream(String propName) {
        InputStream policyStream = null;
        // Fewer than two comma-separated tokens makes nextToken throw NoSuchElementException; any
        // tokens after the second are ignored.
        StringTokenizer st = new StringTokenizer(propName, ",");

        String resourceType = st.nextToken();
        String resourceName = st.nextToken();
        
        System.err.println("Base2DRenderEngine: Loading multipass policy=["
            + resourceType + "," + resourceName + "]");

        // Both the type and the profile name compare case-insensitively, so "PROFILE,RemoteFast"
        // loads remotefast_mpass.xml, resolved relative to MultipassPolicy's package.
        if (resourceType.equalsIgnoreCase("profile")) {
            if (resourceName.equalsIgnoreCase("local")) {
                policyStream = MultipassPolicy.class.getResourceAsStream
                    ("local_mpass.xml");
            } else if (resourceName.equalsIgnoreCase("remotefast")) {
                policyStream = MultipassPolicy.class.getResourceAsStream
                    ("remotefast_mpass.xml");
            } else if (resourceName.equalsIgnoreCase("remoteslow")) {
                policyStream = MultipassPolicy.class.getResourceAsStream
                    ("remoteslow_mpass.xml");
            }
        } else if (resourceType.equalsIgnoreCase("file")) {
            try {
                // A file stream is returned open and the caller owns it and must close it.
                policyStream = new FileInputStream(resourceName);
            } catch (FileNotFoundException fnfe) {
                // no op
            }
        }
        return policyStream;        
    }
    
    private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
    /**
     * A LinkedHashSet keeps listeners in the order they were added and needs no ordering
     * on the listener type.
     */
    private Set changeListeners = new LinkedHashSet();   
    
    /**
     * Opaque black in ARGB: the alpha byte is full and the color bytes are zero.
     */
    private int rgb_background = 0xFF000000;
    private List taskMonitors = new ArrayList();
    /**
     * A TreeMap keeps the property names sorted, and a null name throws NullPointerException.
     */
    private Map props = new TreeMap();
    private XpImageRenderAttributes ira = new XpImageRenderAttributes();
    private int[] pixbuff = null;
    private int width = 0;
    private int height = 0;
   
}
