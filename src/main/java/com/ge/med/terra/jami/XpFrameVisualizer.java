package com.ge.med.terra.jami;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.SliceListener;
import com.ge.med.terra.jami.capable.SliceSourceCapable;
import com.ge.med.terra.jami.remote.RmRenderSession;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.border.Border;

/**
 * A viewport that displays the single frame of an XpImageScene.
 */
public class XpFrameVisualizer extends XpSingularPort implements WindowLevelCapable, PanZoomCapable, PropertyChangeListener, SliceSourceCapable
{
	private XpImageScene				fscene			= null;
	private int							selectionState	= 0;
	private XpMedicalImage[]  			soleImage		= new XpMedicalImage[1];
	private boolean						drawBorder		= true;
	private Border						primaryBorder	= null;
	private Border						secondaryBorder	= null;
	private List                 		sliceListeners  = new ArrayList();
	
	/**
	 * no argument constructor.
	 */
	public XpFrameVisualizer() {}

	/**
	 * Fetch the images being managed here. Will return
	 * null if no image is present
	 *
	 * @return an array of images
	 */
	public final XpMedicalImage[] getImages()
	{
		XpImage img = getFrame();
		if (img instanceof XpMedicalImage)
		{
			// The single-element array is reused on every call, so an array returned earlier
			// reflects the latest frame.
			soleImage[0] = (XpMedicalImage) img;
			return soleImage;
		}
		else
		{
			return null;
		}
	}		
	
	/**
	 * Fetch the current frame; the index is ignored. Will return
	 * null if no image is present
	 *
	 * @return the current frame
	 */
	public final XpImage getImageAt(int idx)
	{
		XpImage img = getFrame();
		return img;
	}
	
	/**
	 * Sets the viewport's image render attributes.
	 *
	 * @param attr render attributes.
	 * @see com.ge.med.terra.jami.render.XpImageRenderAttributes
	 */
	public void setImageRenderAttributes(XpImageRenderAttributes attr)
    {
    	super.setImageRenderAttributes(attr);
    	if ((fscene != null) && (attr != null))
    	{
    		fscene.setImageRenderAttributes(attr);
    	}
    }
    
	/**
	 * Creates a copy of this visualizer, including a clone of its scene.
	 */
	public Object clone()
	{
		String rtype = getRendererType();
		XpFrameVisualizer fv = null;
		if (rtype != null)
		{
			// Keeps the same renderer type when one is set; otherwise the default constructor is
			// used.
			fv = new XpFrameVisualizer(rtype);
		}
		else
		{
			fv = new XpFrameVisualizer();
		}
		
		fv.setSize(getSize());
		fv.setPreferredSize(getPreferredSize());
		
		if (fscene != null)
		{
			XpImageScene newscene = (XpImageScene)fscene.clone();
			// The cloned scene uses this viewport's DICOM source, not a copy of it.
			fv.setFrameScene(newscene, getMedicalImageVc().getDicomSource());
		}

		copyObject(fv);		

        return fv;
	}	
	
	public XpFrameVisualizer(String rendererType)
	{
		super(rendererType);
	}
	
	public XpFrameVisualizer(RmRenderSession rs, String remote2DRenderer)
	{
		super(rs,remote2DRenderer);
	}		
	
	public final void initializeImageViewport()
	{
		// disable automatic repaints
		setAutoRepaint(false);
	}		
	
	public final XpImageScene getScene()
	{
		return fscene;
	}	
	
	/**
	 * Get the currently displayed frame.
	 *
	 * @return An XpImage currently being displayed.
	 */
	public final XpImage getFrame()
	{
		if (fscene != null)
		{
			return fscene.getFrame();
		}
		return null;
	}	
	
	/**
	 * Get the currently displayed frameIndex.
	 *
	 * @return 0 if a scene is set, otherwise -1.
	 */
	public final int getFrameIndex()
	{
		if (fscene != null)
		{
			// Only a single frame is shown, so the index is always 0 when a scene is set, and -1
			// otherwise.
			return 0; 
		}
		else
		{
			return -1;
		}
	}	
	
	/**
	 * This is a notification method, which is not NOT intended
	 * to be used publically. It is only called by the XpImageScene
	 * when the scene is being signaled. Note the XpImageScene class
	 * is re-used by all display formats to manage the scene data model.
	 *
	 * @param fs the XpImageScene object to manage
	 * @param dobj an XpDicomObject on-wrapping
	 */
	public final void setFrameScene(XpImageScene fs, XpDicomObject dobj)
	{
		if (fscene != null)
		{
			// Detaches from the old scene before replacing it, even when the same scene is set
			// again; it is re-added below, which avoids duplicate registrations.
			fscene.removePropertyChangeListener("IRA_PROP",this);
		}
		
		// notify listeners if the scene is changing.
		boolean changeScene = false;
		// Listeners are told only when the scene object itself changes, and only after the
		// component has been updated.
		if (fscene != fs)
		{
			changeScene = true;
		}
		
		fscene = fs;
		
		XpImage img = null;
		
		if (fs != null)
		{
			img	= fs.getFrame();
		}

		// set the image on our XpMedicalImage VisualComponent
		XpMedicalImage2DVc mivc = getMedicalImageVc();
		mivc.setMedicalImage(img, dobj);

		if (fs != null)
		{
			// View a non-null image...
			mivc.setVisible(true);				
			
			List imgLayers = fs.getImageLayers();
		   	mivc.setImageLayers(imgLayers);

			// set the base image render attributes of the scene on the image component
			XpImageRenderAttributes ira = fs.getImageRenderAttributes();
	    	mivc.setImageRenderAttributes(ira);
							
		   	// Update the visual component's border
			refreshSelection();			
				
			//still mix the ImageScene with this component
			syncScene();

			// add a propertychangelistener for this scene for ira changes..			
			fs.addPropertyChangeListener("IRA_PROP",this);
		}
		else
		{
			// null image passed in, doesn't make sense to display it, hide 
			// the component thus
			mivc.setVisible(false);
			syncScene();
		}
		
		// trigger a slice change here if the scene has changed
		if (changeScene)
		{
			notifySliceListeners();
		}
	}	
	
	public final void setDrawBorder(boolean drawBorder)
	{
		this.drawBorder = drawBorder;
	}
	
	public final boolean isDrawBorder()
	{
		return drawBorder;
	}	
	
	/**
	 * Returns the primary border
	 */
	public final Border getPrimaryBorder()
	{
		return primaryBorder;
	}	
	
	/**
	 * Set the primary border
	 */
	public final void setPrimaryBorder(Border bd)
	{
		primaryBorder = bd;
	}	
	
	/**
	 * Return the secondary Border
	 */
	public final Border getSecondaryBorder()
	{ 
		return secondaryBorder; 
	}
	
	/**
	 * set the secondary Border
	 */
	public final void setSecondaryBorder(Border bd)
	{ 
		 secondaryBorder = bd; 
	}
	
	/**
	 * This is a notification method, which is not NOT intended
	 * to be used publically. It is only called by the ImageScene
	 * when the scene is being signaled. Note the XpImageScene class
	 * is re-used by all display formats to manage the scene data model.
	 *
	 */
	public final void refreshSelection()
	{
		if (fscene != null)
		{
			int selected	= fscene.getSelectedState();
			Border b = null;
			if (drawBorder)
			{
				// 1 = primary selection, 2 = secondary selection
				if (selected == 1)
				{
					b = getPrimaryBorder();
				}
				else if (selected == 2)
				{
					b = getSecondaryBorder();
				}
			}
			 
			Border oldBorder = getMedicalImageVc().getImageVc().getBorder();
						
			// The border is reset only when the selection or the border object differs; selection
			// states other than 1 and 2 get no border.
			if ((selectionState != selected) || (oldBorder != b))
			{
				getMedicalImageVc().getImageVc().setBorder(b);			
			}
			selectionState	= selected;
		}
		else
		{
			getMedicalImageVc().getImageVc().setBorder(null);
		}
	}
	
	public final void add(RoiActor ra)
	{
		if (fscene != null)
		{
			fscene.add(ra);
			syncScene();
		}
	}
	
	public final java.util.List getRois()
	{
		if (fscene != null)
		{
			return fscene.getRois();
		}
		return null;
	}	
	
	public final boolean remove(RoiActor ra)
	{
		boolean res = false;
		if (fscene != null)
		{
			res = fscene.remove(ra);
			syncScene();
		}
		return res;
	}
	
	public final RoiActor getRoi()
	{
		if (fscene != null)
		{
			return fscene.getRoi();
		}
		return null;
	}	
	
	public final void add(XpUserAnnotationModel m)
	{
		if (fscene != null)
		{
			fscene.add(m);
			syncScene();
		}
	}	
	
	public final boolean remove(XpUserAnnotationModel m)
	{
		boolean res = false;
		if (fscene != null)
		{
			res = fscene.remove(m);
			syncScene();
		}
		return res;
	}		
	
	public final java.util.List getUserAnnos()
	{
		if (fscene != null)
		{
			return fscene.getUserAnnos();
		}
		return null;
	}	
	
	/**
	 * Updates the ImageRenderAttributes of this viewport when the
	 * attributes of the scene change.
	 */
	public final void propertyChange(PropertyChangeEvent pce)
	{
		// only the 'ira' property is handled
		if (pce.getPropertyName().equals("IRA_PROP"))
		{
			XpImageRenderAttributes ira = (XpImageRenderAttributes)pce.getNewValue();
			if (ira != null)
			{
				// check to make sure this new one isn't already set
				// for the viewport and then set it if the viewports copy is different;
				if (!ira.equals(getImageRenderAttributes()))
				{
					setImageRenderAttributes(ira);
				}
			}
		}	
	}
	
	/**
	 * Instruct the notification system of slice change activity.
	 */
	protected void notifySliceListeners()
	{
		int len = sliceListeners.size();
		if (len > 0)
		{
			XpMedicalImage2DVc mivc = getMedicalImageVc();
			XpImage mi = mivc.getFrame();
			XpSlice activeSlice = null;
			if (mi != null)
			{
				activeSlice = mi.getSlice();
			}
			for (int i = 0; i < len; i++)
			{
				SliceListener sl = (SliceListener)sliceListeners.get(i);
				sl.setActiveSlice(this, activeSlice);
			}
		}
	}
	
	/**
	 * Manage slice notification information
	 * @param sl the slice listener to add
	 *
	 */
	public final void addSliceListener(SliceListener sl)
	{
		// Ignores duplicates, so each listener is notified at most once per change.
		if (sliceListeners.contains(sl)) return;
		
		sliceListeners.add(sl);
	}
	
	/**
	 * Remove slice notification information
	 * @param sl the slice listener to remove
	 *
	 */
	public final void removeSliceListener(SliceListener sl)
	{
		sliceListeners.remove(sl);
	}
	

	/**
	 * Set the ColorMap on this frame viewport
	 * via the imageRenderAttributes
	 * @param cMap the ARGB colormap 
	 */
	public void setColorMap(int[] cMap)
	{
		IndexColorModel colorModel = null;
		if (cMap != null)
		{
			// Builds a 16-bit indexed model with no transparent index; a null map clears the
			// colormap instead. The shared attributes object is modified in place before being set
			// again.
			colorModel = new IndexColorModel(16, cMap.length, cMap, 0, false, -1, DataBuffer.TYPE_USHORT);		
		}
		
		XpMedicalImage2DVc mivc = getMedicalImageVc();
		// pass image information to the render atributes
		XpImageRenderAttributes ira = mivc.getImageRenderAttributes();
		ira.setColormap(colorModel);
		mivc.setImageRenderAttributes(ira);
	}		
	
}
