/*
 * Adapts a T3DViewport to the Fusion3DCapable interface by forwarding every call. Listener
 * registration, repaint, the auto-repaint flag and capable lookup go straight to the viewport. The
 * volume-layer and pixel-combiner calls go to the viewport's T3D component, which is fetched again
 * on each call and not stored here. The adapter keeps no state of its own besides the viewport, so
 * layer indices and the selection live in the component.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.idc.Capable;
import com.ge.med.idc.Fusion3DCapable;
import com.ge.med.idc.XjFusionPixelCombiner;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.beans.PropertyChangeListener;

public class J3DFusion3DCapableImpl implements Fusion3DCapable{
		/**
		 * Set once by the constructor and used without a null check by every method, so the
		 * constructor needs a non-null viewport.
		 */
		private T3DViewport t3dport = null;
		/**
		 * Constructor
		 */
		public J3DFusion3DCapableImpl(T3DViewport port){
			t3dport = port;
		}
		public void removePropertyChangeListener(PropertyChangeListener l) {
			t3dport.removePropertyChangeListener(l);
		}
		public void addPropertyChangeListener(PropertyChangeListener l) {
			t3dport.addPropertyChangeListener(l);
		}
		
		public void addPropertyChangeListener(String prop, PropertyChangeListener l) {
			t3dport.addPropertyChangeListener(prop,l);
		}
		
		
		public void repaint() {
			t3dport.repaint();
		}
		public boolean isAutoRepaint() {
			return t3dport.isAutoRepaint();
		}
		public void setAutoRepaint(boolean autoRepaint) {
			t3dport.setAutoRepaint(autoRepaint);;
		}
		public Capable getCapable(String capableIFName) {
			return t3dport.getCapable(capableIFName);
		}
		public void removePropertyChangeListener(String s, PropertyChangeListener l) {
			t3dport.removePropertyChangeListener(s,l);
		}
		
		public int addVolumeLayer(XjVolumeInfo volInfo){
			// Returns the layer index chosen by the component. The other layer methods take that
			// index.
			return t3dport.getT3DComponent().addVolumeLayer(volInfo);
		}

		public int addVolumeLayer(XjVolumeModel volModel){
			return t3dport.getT3DComponent().addVolumeLayer(volModel);
		}

		public void setVolumeLayer(XjVolumeInfo volInfo, int layer){
			// The setVolumeLayer overloads replace the volume at an existing layer index instead
			// of adding a new one.
			t3dport.getT3DComponent().setVolumeLayer(volInfo, layer);
		}

		public void setVolumeLayer(XjVolumeModel volModel, int layer){
			t3dport.getT3DComponent().setVolumeLayer(volModel, layer);
		}

		public XjVolumeInfo getVolume(int layerNo){
			return t3dport.getT3DComponent().getVolume(layerNo);
		}

		public XjVolumeModel getVolumeModel(int layerNo){
			return t3dport.getT3DComponent().getVolumeModel(layerNo);
		}

		public int removeVolumeLayer(int layer){
			// The int result is whatever the component returns for the removal. It is passed on
			// unchanged.
			return t3dport.getT3DComponent().removeVolumeLayer(layer);
		}

		public void selectVolumeLayer(int layer){
			// Selecting a layer changes what getVolumeLayer reports afterwards, because both read
			// the same component.
			t3dport.getT3DComponent().selectVolumeLayer(layer);
			
		}

		public int getVolumeLayer(){
			return t3dport.getT3DComponent().getVolumeLayer();
		}

		public int getNumVolumeLayers(){
			return t3dport.getT3DComponent().getNumVolumeLayers();
		}

		public void setPixelCombiner(XjFusionPixelCombiner fpc){
			// The pixel combiner chooses how the layered volumes' pixels are merged.
			t3dport.getT3DComponent().setPixelCombiner(fpc);
		}

		public XjFusionPixelCombiner getPixelCombiner(){
			return t3dport.getT3DComponent().getPixelCombiner();
		}
	}
