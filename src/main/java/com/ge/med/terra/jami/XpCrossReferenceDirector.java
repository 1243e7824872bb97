package com.ge.med.terra.jami;

import com.ge.med.idc.FramePositioningCapable;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Class for establishing cross references between separate ImageViewports.
 * This class is designed to work inconjunction with two ImageViewports
 * to show the orientation of complementary medical images.
 */
public class XpCrossReferenceDirector implements XpViewportDirector, PropertyChangeListener, Serializable
{
	private XpViewport			vp1				= null;														//viewport1
	private XpViewport			vp2				= null;														//viewport2
	private Color				selectedlineColor, unSelectedlineColor;										//declare Color variable to hold line color
	private String				lineStyle;																	//declare String variable that defines the line style
	private Integer				newIndex;
	private int					index = 0;																	//next slice index
	private List<XpSliceCollection>			rlList;															//references to references lines- placed on xVc
	private XpVisualComponent	ivc_target;																	//XpVisual component of viewport2
	static int					whichXpSceneVc	= 0;
	static final String			REF_KEY			= "Cross Reference Slices";									//Reference for Object collection holding Lines

	public XpCrossReferenceDirector()																		//no argument constructor
	{
		vp1 = null;
		vp2 = null;
		selectedlineColor = Color.red;
		unSelectedlineColor = Color.cyan;
		lineStyle = "DOTTED";
		newIndex = new Integer(0);
		index = 0;
		rlList = new ArrayList<XpSliceCollection>();
	}
	
	/**
	 * In addition to the constructor, the connectViewport method should be
	 * called to perform viewport integration.
	 */
	public XpCrossReferenceDirector(XpViewport vp1, XpViewport vp2)											//paramerter constructor- taking vp1, vp2
	{
		// Calls connectViewport on a freshly built instance, where both slots are null, so vp1
		// fills first and vp2 second; the explicit assignments below then restate the same order.
		this();
		connectViewport(vp1);																				//using connectViewport method
		connectViewport(vp2);																				//use to establish connection between viewport1 and viewport2
		
		this.vp1 = vp1;																						//setup viewport1
		this.vp2 = vp2;																						//setup viewport2
	}

	/**
	 * Establish the relationship between two viewports
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		// Only Integer values are acted on, taken as the new frame index; property changes
		// carrying any other value type are ignored.
		Object value = e.getNewValue();																		//new value of the changed property
		// do the normal image index scrolling
		if (value instanceof Integer)
		{
			newIndex = (Integer)value;
			index = newIndex.intValue();																	//set index
			// Only viewports that support frame positioning are moved; vp1 is repainted in either
			// case, and a null vp1 throws here.
			if (vp1 instanceof FramePositioningCapable)
			{
				FramePositioningCapable fpc = (FramePositioningCapable)vp1;
				fpc.setFrameIndex(index);																	//set the frame index
			}
			vp1.repaint();																					//repaint viewport1
		}
	}
	
	public final void paintallSlices()
	{
		// Pushes the director's current colors and style to every collection already posted, so
		// setter changes only show after this call.
		for (int i = 0; i < rlList.size(); i++)
		{
			XpSliceCollection refLines = rlList.get(i);								// get the reference lines from the list
			refLines.setSelectedlineColor(this.selectedlineColor);										// set the selected line color
			refLines.setlineStyle(this.lineStyle);														// set the selected line style
			refLines.setUnSelectedlineColor(unSelectedlineColor);										// set the unselected line color
			refLines.repaint();																			// repaint the reference lines
		}
	}
	
	/**
	 * Perform viewport integration.
	 */
	public void connectViewport(XpViewport viewport)
	{
		// Fills the first empty slot; once both slots are taken, further viewports are silently
		// not connected.
		if (vp1 == null)
		{
			vp1 = viewport;
		}		
		else if(vp2 == null)
		{
			vp2 = viewport;
		}
	}

	/**
	 *Disconnect the given viewport. If viewport is not connected ignore.
	 */
	public void disconnectViewport(XpViewport vp)
	{
		// Both checks run, so a viewport held in both slots is cleared from both; a null argument
		// clears whichever slots are already empty, which changes nothing.
		if(vp == vp1) 
			vp1 = null;
		if(vp == vp2) 
			vp2 = null;
	}

	/**
	 * Remove all viewports
	 */
	public void disconnectAllViewports()
	{
		// Slices are cleared before the viewports are dropped; the collections remain in rlList
		// and keep their listener registrations.
		removeAllSlices();
		disconnectViewport(vp1);
		disconnectViewport(vp2);
	}
	
	/**
	 *  Remove all the references lines and slices 
	 */
	public void removeAllSlices()
	{
		for (int i = 0; i < rlList.size(); i++)
		{
			XpSliceCollection refLines = rlList.get(i);								// get the referance lines from the list
			refLines.removeAllSlices();
		}
	}

	/**
	 * This method navigates through the target viewport to fecthe
	 * XpVisualComponent.Then accesses the XpVisualcomponent and performs
	 * intilization and integration of the XpSliceCollection and places it on the
	 * XpVisualComponent of the target viewport.
	 */
	public boolean postCrossReference()
	{
		// Requires both vp1 and vp2 to be connected; a null viewport throws here or at vp1 below.
		Iterator 	isel = vp2.getVcIterator(XpImage2DVc.class);
		int 		posted = 0;
		
		while (isel.hasNext())
		{
			ivc_target = (XpImage2DVc) isel.next();
			
			if (ivc_target != null)
			{
				XpSliceCollection refLines = new XpSliceCollection();									// instantiate an XpSliceCollection and Place it on the target
				refLines.addPropertyChangeListener(this);												// add this as a listener of change events.
				refLines.setName(REF_KEY);																// for slices for viewport2
				// The collection is listed and wired to vp1 even when it ends up with no slices
				// and is never added to the target.
				rlList.add(refLines);																	// add the new reference lines to the list.
				vp1.addPropertyChangeListener(refLines);												// let the reference lines listen to change events of viewport1
				XpMedicalImage[] images = vp1.getImages();												// get the images
				for (int i = 0; i < images.length; i++)
				{
					refLines.addSlice(new XpSlice(images[i]));									// add each of the slices from the images
				}
				// Attaches only non-empty collections; the result is true if at least one target
				// component received lines.
				if (refLines.getNumberOfSlices() > 0)
				{
					ivc_target.add(refLines);															// add the reference lines
					ivc_target.invalidate();															// mark as invalid
					ivc_target.validate();																// mark as valid for painting
					posted++;																			// increment the return value
				}
			}
		}
		return posted > 0;
	}

	/**
	 * set the line style
	 */
	public void setlineStyle(String style) { this.lineStyle = style; }	
	
	/**
	 * set the selected line color
	 */
	public void setSelectedlineColor(Color c) { this.selectedlineColor = c; }

	/**
	 * Set the unselected line color
	 */	
	public void setUnSelectedlineColor(Color c) { this.unSelectedlineColor = c; }
}
