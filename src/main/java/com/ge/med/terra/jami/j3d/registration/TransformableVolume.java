/*
 * Wraps a file-backed or memory-backed volume description so its position and axes read as if
 * moved by a 4x4 matrix, while tags, pixel data and dimensions pass straight through. The static
 * factory picks the subclass from the interface the reference volume implements, and each subclass
 * starts with an identity matrix and forwards its own slice accessors. The origin getter and the
 * three axis-direction getters run the reference geometry through the matrix. setLinearTransform
 * replaces the matrix and notifies property listeners when the new values differ.
 */
package com.ge.med.terra.jami.j3d.registration;

import com.ge.med.idc.LinearTransformable;
import com.ge.med.idc.XjMemVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.jnu.JnMatrix4d;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class TransformableVolume implements XjVolumeInfo, LinearTransformable{
	
	protected XjVolumeInfo refVolume;
	/**
	 * Each subclass constructor here sets this to identity, so before any setLinearTransform the
	 * geometry getters report the reference volume unchanged.
	 */
	protected JnMatrix4d transform = null;
	/**
	 * Scratch arrays shared by the three direction getters and overwritten on every call: origin
	 * holds the untransformed reference origin, origin2 the transformed one.
	 */
	protected double[] origin = new double[3];
	protected double[] origin2 = new double[3];
	protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

	
	/**
	 * XjVolume is tested first, so an object implementing both interfaces becomes a FileVolume.
	 * Null fails both instanceof tests and so throws IllegalArgumentException, like any other
	 * type.
	 */
	public static TransformableVolume createTransformableVolume(XjVolumeInfo volInfo) {
		if (volInfo instanceof XjVolume) {
			return new FileVolume((XjVolume)volInfo);
		}else if (volInfo instanceof XjMemVolume) {
			return new MemVolume((XjMemVolume)volInfo);
		}else {
			String msg = "Volume type not valid.  Supported types are XjVolume and XjMemVolume";
			throw new IllegalArgumentException(msg);
		}
	}
	
	static public class FileVolume extends TransformableVolume 
	implements XjVolume {
		
		public FileVolume(XjVolume referenceVolume) {
			this.refVolume = referenceVolume;
			transform = new JnMatrix4d();
			transform.setIdentity();
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public long getVSliceOffset(int sliceNo) {
			return ((XjVolume)refVolume).getVSliceOffset(sliceNo);
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public String getVSlicePath(int sliceNo) {
			return ((XjVolume)refVolume).getVSlicePath(sliceNo);
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public boolean isVolumeLittleEndian() {
			return ((XjVolume)refVolume).isVolumeLittleEndian();
		}
	}
	
	static public class MemVolume extends TransformableVolume implements XjMemVolume{
		public MemVolume(XjMemVolume referenceVolume) {
			this.refVolume = referenceVolume;
			transform = new JnMatrix4d();
			transform.setIdentity();
		}
		
		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object getSliceData(int sliceNo) {
			return ((XjMemVolume)refVolume).getSliceData(sliceNo);
		}
		
		/** 
		 * {@inheritDoc}
		 */
		@Override
		public int getSliceOffset(int sliceNo) {
			return ((XjMemVolume)refVolume).getSliceOffset(sliceNo);
		}

		/** 
		 * {@inheritDoc}
		 */
		@Override
		public boolean isContiguous() {
			return ((XjMemVolume)refVolume).isContiguous();
		}
	}
	
	/** 
	 * {@inheritDoc}
	 */
	// Methods we can delegate to the implementation
	@Override
	public int getBitsPerVoxel() { return refVolume.getBitsPerVoxel(); }

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int getPixelType() { return refVolume.getPixelType(); }
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public String getRelatedComposite() { return refVolume.getRelatedComposite(); }

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public Object getVSliceValue(int sliceNo, int group, int element) {return refVolume.getVSliceValue(sliceNo, group, element);}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public Object getValue(int group, int element) {
		return refVolume.getValue(group, element);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int getValues(XjTagValue[] tv) {return refVolume.getValues(tv);}

	
	// Methods adjusted by the transform
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public double[] getRASOfOrigin(double[] ras_ulc) {
		// The reference fills, or possibly allocates, the array, and the matrix then moves that
		// point in place, so the caller's array receives the transformed origin.
		ras_ulc = refVolume.getRASOfOrigin(ras_ulc);
		transform.transform(ras_ulc);
		return ras_ulc;
	}


	// The dimensions are not affected by the transform.
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public int[] getVolumeDimensions(int[] dims) {
		return refVolume.getVolumeDimensions(dims);
	}

	// Reflection transforms, which would need the unit vectors altered to preserve
	// right-handedness, are not handled here.
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public double[] getXDirectionRAS(double[] ras_dx) {
		// A direction is treated as the offset between two points. Adding the reference origin
		// gives the point at the tip of the axis, the tip is transformed, and then the transformed
		// origin is subtracted, so any translation in the matrix cancels. Example: a matrix that
		// doubles coordinates and adds 5 to x, origin (1,0,0), direction (1,0,0). The tip (2,0,0)
		// maps to (9,0,0) and the origin to (7,0,0), giving (2,0,0). The result is not
		// renormalized, so scaling changes its length.
		ras_dx = refVolume.getXDirectionRAS(ras_dx);
		refVolume.getRASOfOrigin(origin);
		ras_dx[0] += origin[0];
		ras_dx[1] += origin[1];
		ras_dx[2] += origin[2];
		transform.transform(ras_dx);
		// This calls the overridden getRASOfOrigin, so origin2 is the transformed origin, while
		// origin above came straight from the reference.
		getRASOfOrigin(origin2);
		ras_dx[0] -= origin2[0];
		ras_dx[1] -= origin2[1];
		ras_dx[2] -= origin2[2];
		return ras_dx;
	}	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public double[] getYDirectionRAS(double[] ras_dy) {
		// The same tip-minus-origin method as the X direction, applied to the Y axis.
		ras_dy = refVolume.getYDirectionRAS(ras_dy);
		refVolume.getRASOfOrigin(origin);
		ras_dy[0] += origin[0];
		ras_dy[1] += origin[1];
		ras_dy[2] += origin[2];
		transform.transform(ras_dy);
		getRASOfOrigin(origin2);
		ras_dy[0] -= origin2[0];
		ras_dy[1] -= origin2[1];
		ras_dy[2] -= origin2[2];
		return ras_dy;
	}	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public double[] getZDirectionRAS(double[] ras_dz) {
		// The same tip-minus-origin method as the X direction, applied to the Z axis.
		ras_dz = refVolume.getZDirectionRAS(ras_dz);
		refVolume.getRASOfOrigin(origin);
		ras_dz[0] += origin[0];
		ras_dz[1] += origin[1];
		ras_dz[2] += origin[2];
		transform.transform(ras_dz);
		getRASOfOrigin(origin2);
		ras_dz[0] -= origin2[0];
		ras_dz[1] -= origin2[1];
		ras_dz[2] -= origin2[2];
		return ras_dz;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public double[] getLinearTransform(double[] returnTransform) {
		// A null argument gets a fresh 16-element array, so callers may pass null and use the
		// return value.
		if (returnTransform == null) {
			returnTransform = new double[16];
		}
		transform.get(returnTransform);
		
		return returnTransform;
	}
	
	/** 
	 * {@inheritDoc}
	 */
	@Override
	public void setLinearTransform(double[] transformArray) {
		// Passing null resets the volume to the identity matrix.
		if (transformArray == null) {
			transformArray = new double[] {1,0,0,0,
					                       0,1,0,0,
                                           0,0,1,0,
                                           0,0,0,1};
		}
		// The listener check and the event both depend on this comparison, so setting an equal
		// matrix again fires nothing. The old value is passed as null, which means
		// PropertyChangeSupport never suppresses the event for equal old and new values. Listeners
		// receive the caller's own array, or the identity array.
		if (!this.transform.equals(transformArray)) {
			this.transform.set(transformArray);
			pcs.firePropertyChange("LINEAR_TRANSFORM_PROPERTY", null, transformArray);
		}
	}
	
	/**
	 * All four registration methods delegate to pcs, which names this volume as the source of
	 * every event, including LINEAR_TRANSFORM_PROPERTY changes.
	 */
	@Override public void addPropertyChangeListener(PropertyChangeListener l) {
		pcs.addPropertyChangeListener(l);
		
	}
	@Override public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
		pcs.addPropertyChangeListener(prop, l);
	}
	@Override public void removePropertyChangeListener(PropertyChangeListener l) {
		pcs.removePropertyChangeListener(l);
	}
	@Override public void removePropertyChangeListener(String s, PropertyChangeListener l) {
		pcs.removePropertyChangeListener(s, l);
	}
	
}
