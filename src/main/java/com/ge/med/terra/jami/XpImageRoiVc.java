package com.ge.med.terra.jami;

import com.ge.med.idc.Selectable;
import com.ge.med.terra.jami.capable.TooltipCapable;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.MouseInputListener;

/**
 *  This class implements a single image region of interest annotation shape,
 *  drawn over the current image. Painting, hit testing and mouse handling
 *  are delegated to the RoiActor assigned to the view.
 */
public class XpImageRoiVc extends XpVisualComponent implements PropertyChangeListener, XpSelectableOwner {


    
    
    // used for a unique naming scheme
    // of ROIs
    private static int roi_id = 1000;
   
    private RoiActor roiActor = null;

    /**
     * Single-slot array reused by getSelectable, so callers all see the same array.
     */
    private Selectable sel[] = new Selectable[1];

    private int roiNum = -1;

    /**
     *  Basic constructor for the ROI view; no RoiActor is assigned.
     */
    public XpImageRoiVc() { init(); }
    
    
    /**
     *  Constructor for a given RoiActor. The actor here should
     *  not be one you are using anywhere else, i.e. it must be unique to 
     *  this view.
     */
    public XpImageRoiVc(RoiActor roiActor) {
        init();
        setRoiActor(roiActor);
    }
  
    private void init() {
        // give each ROI view a unique name
	setName("XpImageRoiVc_" + roi_id);
        // Static counter, not synchronized; names are unique only while views are built on one
        // thread.
        roi_id++;
    }


    /**
     *  Sets a pointer for identification of this ROI within the owning
     *  image. This method is called normally by the XpImage2DVc when
     *  the roi vc is added as a subcomponent of the image.
     */
    public final void setRoiNumber(int rnum) {
	roiNum = rnum;
    }


    /**
     *  Returns the pointer for identification of this ROI within the
     *  owning image. The value of this field is set by the XpImage2DVc
     *  when the ROI is added as a new subcomponent.
     */
    public final int getRoiNumber() { return roiNum; }
    

    /**
     *  Returns the image clip shape of the parent XpImage2DVc.
     *  <p>
     *  Returns null if the parent is not an XpImage2DVc.
     */
    public final Shape getImageClip() {
	Container c = getParent();
	if (c instanceof XpImage2DVc) {
	    XpImage2DVc ivc = (XpImage2DVc) c;
	    return ivc.getImageClip();
	}
	return null;
    }

    /**
     *  Returns the clip shape of the parent XpImage2DVc.
     *  Returns null if the parent is not an XpImage2DVc.
     */
    public final Shape getClipShape() { 
	Container c = getParent();
	if (c instanceof XpImage2DVc) {
	    XpImage2DVc ivc = (XpImage2DVc) c;
	    return ivc.getClipShape();
	}
	return null;
    }

    @Override
    public boolean contains(int x, int y) {
	// The actor hit test decides when an actor is assigned; otherwise the component bounds.
	if (roiActor != null) return roiActor.contains(this, x, y);
	return super.contains(x, y);
    }

    public void setRoiActor(RoiActor roiActor) { 
	// Setting the same actor again is a no-op, so listeners are never doubled.
	if (roiActor == this.roiActor) return;

        // Listeners and tooltip are detached from the old actor before attaching the new one;
        // otherwise the old actor would keep repainting this view.
        if (this.roiActor != null) {
	    this.roiActor.removePropertyChangeListener("ROI_MODEL", this);
	    this.roiActor.removePropertyChangeListener("COMPONENT_SELECTED", this);
	    this.roiActor.removePropertyChangeListener("COMPONENT_UNSELECTED", this);

	    MouseInputListener mil = this.roiActor.getMouseInputListener();

	    // remove tooltip
	    setToolTipText("");

	    // remove old mouse listeners
	    if (mil != null) {
		removeMouseListener(mil);
		removeMouseMotionListener(mil);
	    }
	}

	this.roiActor = roiActor;

        if (this.roiActor != null) {
	    MouseInputListener mil = roiActor.getMouseInputListener();

	    // get any tool tip text if needed
	    // ---------------------------------
	    if (roiActor instanceof TooltipCapable) {
		setToolTipText(((TooltipCapable) roiActor).getToolTipText());
	    }
	
	
	    // add mouse listeners to the ROI
	    // ----------------------------------
	    if (mil != null) {
		addMouseListener(mil);
		addMouseMotionListener(mil);
	    }
	
	    // add property change listener so
	    // we can repaint the view on update
	    // ----------------------------------
	    this.roiActor.addPropertyChangeListener("ROI_MODEL", this);
	
	    // repaint on selection changes as well
	    this.roiActor.addPropertyChangeListener("COMPONENT_SELECTED", this);
	    this.roiActor.addPropertyChangeListener("COMPONENT_UNSELECTED", this);
	}
    }

    public final RoiActor getRoiActor() {
	return roiActor;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
	// repaint the ROI
	repaint();
    }


    

    /**
     *  Paints the ROI through its RoiActor with antialiasing enabled.
     */
    @Override
    public void paintComponent(Graphics g) {
	Graphics2D g2 = (Graphics2D) g;
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
			    RenderingHints.VALUE_ANTIALIAS_ON);

        if (roiActor != null)
            roiActor.paintRoi(this, g2);
    
    }

    @Override
    public final Selectable[] getSelectable() {
	// Filled on each call so it reflects the current actor, which may be null.
	sel[0] = roiActor;
	return sel;
    }
}
