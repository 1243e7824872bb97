package com.ge.med.cse.cvf.j3d.vav;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.XjVolumeGeometry;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.Dimension;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CVF Batch Model implementation
 */

public abstract class VavBatchModel {
    
    
    /**
     * axial reformat plane
     *
     */
    public static final String REFORMAT_PLANE_AXIAL = "AXIAL";
    /**
     * sagittal reformat plane
     *
     */
    public static final String REFORMAT_PLANE_SAGITTAL = "SAGITTAL";
    /**
     * coronal reformat plane
     *
     */
    public static final String REFORMAT_PLANE_CORONAL = "CORONAL";
    /**
     *  axial oblique plane
     */
    public static final String REFORMAT_PLANE_OB_AXIAL = "OB_AXIAL";
    /**
     * sagittal oblique plane
     */
    public static final String REFORMAT_PLANE_OB_SAGITTAL = "OB_SAGITTAL";
    /**
     * coronal oblique plane
     */
    public static final String REFORMAT_PLANE_OB_CORONAL = "OB_CORONAL";
    
    /**
     * Batch type property value
     *
     */
    public static final String BATCH_TYPE_PROPERTY = "BATCH_TYPE_PROPERTY";
    /**
     * Num of image property value
     *
     */
    public static final String NUM_IMAGES_PROPERTY = "NUM_IMAGES_PROPERTY";
    /**
     * Field of View property value
     *
     */
    public static final String FOV_PROPERTY = "FOV_PROPERTY";
    /**
     * Thickness property value
     *
     */
    public static final String THICKNESS_PROPERTY = "THICKNESS_PROPERTY";
    /**
     * Rendering Mode property value
     *
     */
    public static final String RENDER_MODE_PROPERTY = "RENDER_MODE_PROPERTY";
    /**
     * Series Description property value
     *
     */
    public static final String SERIES_DESCRIPTION_PROPERTY = "SERIES_DESCRIPTION_PROPERTY";
    
    
    public static final String BATCHMODEL_UPDATED_PROPERTY = "BATCHMODEL_UPDATED_PROPERTY";
    
    
    /**
     * Tolerance for comparing doubles to zero.
     */
    public static final double ZERO = 0.001d;
    
    /**
     * Read once when the class loads; each new model copies it into doAutoEdge, and a model can
     * then override it with enableAutoEdge.
     */
    public static boolean autoEdgeEnabled = CvPropertiesManager.getBoolean("vav.isAutoEdgeEnabled", true);
    
    protected final PropertyChangeSupport pcs = new PropertyChangeSupport(this); 

    protected double    thickness = 0.0;
    protected double    fov = 0.0;
    /**
     * The default output size comes from properties, with 512 used when the property is unset. A
     * value that is not a number throws NumberFormatException while the model is being built.
     */
    protected int       pixelWidth = Integer.parseInt(CvPropertiesManager.getProperty("vav.pixelWidth", "512"));
    protected int       pixelHeight = Integer.parseInt(CvPropertiesManager.getProperty("vav.pixelHeight", "512"));
    /**
     * The default render style depends on the default rendering quality: quality 2 selects
     * major-axis averaging.
     */
    protected String    renderStyle = (VVBatchProtocol.defaultRenderingQuality() == 2) ? "MAJOR_AXIS_AVERAGE"
    																				  : "AVERAGE";
    protected String    seriesDescription = "Reformatted";
    protected boolean   centerOnVolume = false;
    protected boolean   fitFovToVolume = false;
    protected boolean   fitToVolume = false;
    protected boolean   inverted = false;
    protected boolean   save = true;
    private   boolean   autoRun = true;
    protected XjVolumeGeometry boundingBox = null;
    
    protected boolean   doAutoEdge = autoEdgeEnabled;
    
    protected final Logger logger = 
        Logger.getLogger("com.ge.med.cse.cvf.j3d.vav");
    

	/**
	 * Returns null when the protocol file cannot be read or when its model type is not recognised;
	 * the error is printed and not thrown.
	 */
	public static VavBatchModel createBatchModel(String protocolFile) {
    	try {
			VVBatchProtocol vv = VVBatchProtocol.getBatchProtocol(protocolFile);
    		return createBatchModel(vv);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
    }
		
    /**
     * Maps the protocol model name to a subclass. "fan" gives a rotation model with 3D rotation
     * off, and "Rotation" gives one with 3D rotation on. Any other name returns null. The names
     * are case-sensitive, and a null model name throws.
     */
    public static VavBatchModel createBatchModel(VVBatchProtocol protocol) {
    	
    	if (protocol == null)
    		return null;
       	        
        VavBatchModel model = null;
        if (protocol.model.equals("Oblique")) {
        	model = new VavRectPrismBatchModel(protocol);
        } else if (protocol.model.equals("fan")) {
        	model = new VavRotateBatchModel(protocol);
        	((VavRotateBatchModel)model).set3DRotationMode(false);
        	
        } else if (protocol.model.equals("Rotation")) {
        	model = new VavRotateBatchModel(protocol);
        	((VavRotateBatchModel)model).set3DRotationMode(true);
        }
        
        return model;
    }
    /**
     * load from protocol file and  populate the model parameters
     * @param protocol protocol file to populate the model parameters
     */
    public abstract void loadFromProtocol(VVBatchProtocol protocol);
    /**
     * save the model parameters to the protocol file
     * @param protocol protocol file to be saved
     */
    public abstract void saveToProtocol(VVBatchProtocol protocol);

    
     public abstract int getNumImages();
     
     public abstract double[] getSliceEyePoint(int index, double[] eye);
     public abstract double[] getSliceLookPoint(int index, double[] look);
     public abstract double[] getSliceUp(int index, double[] up);
     
     public abstract XpSlice getSlice(int index);
          
     public abstract void setTarget(XjVolumeModel mdl);
     
     public abstract XjVolumeModel getTargetVolumeModel();
     
     public abstract void setTarget(XjVolumeGeometry vol);
        
     public abstract XjVolumeGeometry getTargetVolume();
     
 	  public abstract void setTarget(T3DViewport view);
	     
     public abstract T3DViewport getTargetPort();
     
     public abstract boolean isTargetSet();

     public abstract String getBatchType();
     
     /**
     * @return double    thickness of the created series
     */
    public double getThickness() {
        return thickness;
    }
    
    /**
     * Sets the thickness of the created series in mm.
     * A negative value is logged and converted to its positive value.
     * @param thk double    thickness of the created series
     */
    public synchronized void setThickness(double thk) {
        // No event fires when the value is unchanged. A negative value is compared before its sign
        // is flipped, so setting -2 when the thickness is already 2 fires an event from 2 to 2.
        double oldthk = getThickness();
        if(oldthk != thk) {            
            if(thk < 0) {
                String msg = "Attempting to set invalid thickness (" + thk + " mm). Thickness must be greater than or equal to zero. Converting to positive value.";
                logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
                thk = -thk;
            }
            this.thickness = thk;
            pcs.firePropertyChange(THICKNESS_PROPERTY, new Double(oldthk), new Double(this.thickness));
        }
    }
    
    /**
     * Gets the FOV of the batch.
     * @return double    fov of the created series
     */
    public double getFov() {
        return fov;
    }
    
    /**
     * Sets the fov of the created series in mm.
     * If fov == 0 then the actual DFOV value will be calculated so as to best
     * fit to volume. A negative value is logged and converted to its positive value.
     * @param fov of the created series
     */
    public synchronized void setFov(double fov) {
        double oldfov = this.fov;
        if(oldfov != fov) {
        	if(fov < 0) {
                String msg = "Attempting to set invalid FOV (" + fov + " mm). FOV must be greater than zero. Converting to positive value.";
                logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
                fov = -fov;
            }
        	else if (fov == 0.0) {
                String msg = "Attempting to set invalid FOV (" + fov + " mm). FOV must be greater than zero. This will be reverted to the best fit DFOV for the view based on volume dimensions";
                logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
            	
            }
            this.fov =fov;
            pcs.firePropertyChange(FOV_PROPERTY, new Double(oldfov), new Double(this.fov));
        }
    }
    
    
    /**
     *  checks  if the batch series is inverted
     * @return boolean true if the batch series will be inverted
     */
    public boolean isInverted() {
        return inverted;
    }
    
    /**
     * Sets the inverse of the created batch series
     * @param invert boolean set to true if you want the series to be inverted.
     */
    public void setInverted(boolean invert) {
        this.inverted = invert;
   }
    
    /**
     * gets pixel dimension
     * @return Dimension the pixel dimension in pixels
     */
    public Dimension getPixelDimension() {
        return new Dimension(getPixelWidth(), getPixelHeight());
    }
    /**
     * gets pixel dimension as {width, height}
     * @param d array to fill; a new one is created if null or not of length 2
     */
    public int[] getDimension(int[] d) {
        if (d == null || d.length != 2) {
            d = new int[2];
        }
        
        d[0] = getPixelWidth();
        d[1] = getPixelHeight();
        
        return d;
    }
    
    public int getPixelWidth() {
        return pixelWidth;
    }
    
    public int getPixelHeight() {
        return pixelHeight;
    }
    /**
     * set pixel dimension; invalid dimensions are logged and ignored
     * @param d java.awt.Dimension the pixel dimension in pixels
     */
    public void setPixelDimension(Dimension d) {
        // A null dimension throws; a zero or negative side is only logged, and the previous size
        // is kept.
        if(d.width <= 0 || d.height <= 0) {
            String msg = "Attempting to set invalid pixel dimension (" + d.width + "," + d.height + ")";
            logger.log(Level.WARNING, "{0} SEV6 " + msg, "TID=VAV_BATCH_PROTOCOL");
        } else {
            pixelWidth = d.width;
            pixelHeight = d.height;
        }
    }
    
    public String getRenderStyle() {
        return renderStyle;
    }
    
    public void setRenderStyle(String renderStyle) {
        String oldrs = getRenderStyle();
        // Null or unchanged values are ignored, so an event fires only on a real change.
        if(renderStyle != null && !(renderStyle.equals(oldrs))) {
            this.renderStyle = renderStyle;
            pcs.firePropertyChange(RENDER_MODE_PROPERTY, oldrs, this.renderStyle);
        }
    }
    
    public String getSeriesDescription() {
        return seriesDescription;
    }
    
    public void setSeriesDescription(String seriesDescription) {
        String oldsd = getSeriesDescription();
    	if(seriesDescription != null && !(seriesDescription.equals(oldsd))) {
            this.seriesDescription = seriesDescription;
            pcs.firePropertyChange(SERIES_DESCRIPTION_PROPERTY, oldsd, this.seriesDescription);
    	}
    }
    
    @Override
    public String toString() {
    	return getSeriesDescription();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(pcl);
    }
    
    public void addPropertyChangeListener(String prop, PropertyChangeListener pcl) {
        pcs.addPropertyChangeListener(prop, pcl);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(pcl);
    }
    
    public void removePropertyChangeListener(String prop, PropertyChangeListener pcl) {
        pcs.removePropertyChangeListener(prop, pcl);
    }
    
    public synchronized void setCenterOnVolume(boolean center) {
        this.centerOnVolume = center;
    }
    
    public synchronized boolean getCenterOnVolume() {
        return centerOnVolume;
    }
    
    public synchronized void setFitFovToVolume(boolean fitFov) {
        this.fitFovToVolume = fitFov;
    }
    
    public synchronized boolean getFitFovToVolume() {
        return fitFovToVolume;
    }
    
    public synchronized void setFitToVolume(boolean fit2vol) {
        this.fitToVolume = fit2vol;
    }
    
    public synchronized boolean getFitToVolume() {
        return fitToVolume;
    }
    
    public void setSaving(boolean save) {
        this.save = save;
    }
    
    public boolean isSaving() {
        return save;
    }
    
    
    public void setAutoRun(boolean auto)
    {
    	autoRun = auto;
    }
    
    public boolean isAutoRun()
    {
    	return autoRun;
    }
    
    public XjVolumeGeometry getBoundingBox() {
    	return boundingBox;
    }
 
    public void setBoundingBox(XjVolumeGeometry boundingBox) {
    	this.boundingBox = boundingBox;
    }
    
    public boolean isAutoEdgeEnabled() {
    	return doAutoEdge;
    }
    
    public void enableAutoEdge(boolean doAutoEdge) {
    	this.doAutoEdge = doAutoEdge;
    }
}
