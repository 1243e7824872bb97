package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.j3d.XjVolumeUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;

/** 
 * Wraps an XjVolumeInfo and adds properties and other 
 * information required by viewer.
 */
public class RmVolumeModel implements XjVolumeModel, XpDicomObject{

	private XjVolumeInfo rm_vol = null;
	private JnMatrix4d vox2ras = new JnMatrix4d();
	private JnMatrix4d ras2vox = new JnMatrix4d();
	private int rmvolmodelId = -1;

	public RmVolumeModel( XjVolumeInfo rm_vol, int rmvolId){
		this.rm_vol = rm_vol;
		// Initialize vox2ras and ras2vox transformation matrices
		XjVolumeUtils.calculateVoxelRASTransform(this.rm_vol, this.vox2ras, this.ras2vox);
		this.rmvolmodelId = rmvolId;
	}

	/**
	 * Return the volume model id
	 *
	 * @return The volume model id 
	 */
	public int getVolModelId() {
		return rmvolmodelId;
	}

	@Override
	public XjVolumeInfo getVolume(){
		return rm_vol;
	}

	@Override
	public void voxelsChanged(){
		// The event always carries null as the old value, so PropertyChangeSupport never
		// suppresses it as an unchanged value; listeners are told on every call.
		pcs.firePropertyChange("VOXELS_PROPERTY", null, rm_vol);
	}

	private List listeners = new ArrayList();

	/**
	* Adds specified ChangeListener.
	*/
	@Override
	public void addChangeListener(XjChangeListener cl){
		// Duplicate registrations are ignored, so each listener is notified at most once per
		// change.
		if( listeners.contains(cl)==false ){
				listeners.add(cl);
			}
		}

	/**
	* Removes specified ChangeListener.
	*/
	@Override
	public void removeChangeListener(XjChangeListener cl){
			// Just remove to preserve order of listeners.
			listeners.remove(cl);
		}

	/**
	* Notifies all of ChangeListeners when changed event occurs.
	*/
	protected void notifyChangeListeners(){
		// The listeners are copied before the loop, so listeners added while notifying are not
		// called in this round.
		List snapshot = new ArrayList(listeners);
		int len = snapshot.size();
		EventObject ce = new EventObject(this);
		for( int i=0; i<len; i++ ){
				XjChangeListener cl = (XjChangeListener )snapshot.get(i);
				cl.stateChanged(ce);
			}
		}

	/**
	*	Get the voxel-to-ras transformation matrix
	*	which transforms from voxel coordinate system
	*	to RAS coordinate system.
	*/
	public JnMatrix4d getVoxel2RASTransform(){
			// This returns the internal matrix itself, so changes made by a caller alter the
			// transform this model holds.
			return vox2ras;
		}

	/**
	*	Get the ras-to-voxel transformation matrix
	*	which transforms from RAS coordinate system
	*	to the voxel coordinate system.
	*/
	public JnMatrix4d getRAS2VoxelTransform(){
			return ras2vox;
		}

	/**
	 * Declared after voxelsChanged but initialised with the other field initialisers, so it is
	 * ready before the constructor body runs.
	 */
	private PropertyChangeSupport pcs = new PropertyChangeSupport(this);


	/**
	 * Removes specified PropertyChangeListener.
	 * (From java bean.)
	 *
	 * @param l Input listener to be removed.
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener l){
		pcs.removePropertyChangeListener(l);
	}

	/**
	 * Adds specified PropertyChangeListener.
	 * (From java bean.)
	 *
	 * @param l Input listener to be added.
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener l){
		pcs.addPropertyChangeListener(l);
	}

	/**
	 * Removes specified PropertyChangeListener.
	 * (From java bean.)
	 *
	 * @param l Input listener to be removed.
	 */
	@Override
	public void removePropertyChangeListener( String prop, PropertyChangeListener l ){
		pcs.removePropertyChangeListener( prop, l );
	}

	/**
	 * Adds specified PropertyChangeListener.
	 * (From java bean.)
	 *
	 * @param l Input listener to be added.
	 */
	@Override
	public void addPropertyChangeListener( String prop, PropertyChangeListener l ){
		pcs.addPropertyChangeListener( prop, l );
	}

	/**
	 * Stores new client property key-value pair.
	 *
	 * @param key The key of the given property.
	 * @param value The value of the given property.
	 */
	@Override
	public void putClientProperty(Object key,Object value){
		// A null value removes the key instead of storing it, which keeps the Hashtable from
		// rejecting a null value.
		if( value==null ){
				ht.remove( key );
			}
		else{
				ht.put( key, value );
			}
		}

	private Hashtable ht = new Hashtable();

	/**
	 * Returns the client property corresponding the given key.
	 *
	 * @param key The key of the given property.
	 */
	@Override
	public Object getClientProperty(Object key){
		return ht.get( key );
	}

    /**
     * Get the values in XpDicomElement[] array from the referred dicom object
     * This is different from the getValue() method below,
     * because getValue is called (often) to fetch values for another object.
     *
     * @param values  The group and elements arrays to get the values.
     * @return  The number of failures when trying to get the values from previous group/element list.
     */

	@Override
	public int getValues(XpDicomElement[] values){
		int notLoaded=0;
		for(int i=0;i<values.length;i++){
			int result=getValue(values[i]);
			// Only a return of 1 is counted, so the total is the number of elements left unfilled;
			// an empty array returns 0.
			if(result==1)notLoaded++;
		}
		return notLoaded;
	}


	/**
	* Get a single value from the referred XpDicomObject.
	*
	* @param value The group and element id to get the value.
     * @return   0 - value has been get successfully and stored in value
     *           1 - value is not available from dicom object.
	*/
	@Override
	public int getValue(XpDicomElement value){
	    // Only a null lookup counts as missing; any non-null result is written into the caller's
	    // element and counts as success.
	    Object val = rm_vol.getValue(value.group, value.element);
        if(val != null){
		    value.value=val;
	        return 0;
        }
        return 1;
	}


}
