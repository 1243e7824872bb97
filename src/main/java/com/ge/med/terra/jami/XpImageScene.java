/*
 * Holds one image frame and its rendering attributes, along with region-of-interest actors, user
 * annotations, optional image layers and keyed data objects. The attributes start from one of two
 * sources. A supplied object has its window width and level kept as the reset baseline. Otherwise
 * a fresh object takes the frame's default windowing the first time getImageRenderAttributes is
 * called. Adding or removing rois and annotations also registers or unregisters them with the
 * application's selection manager, and notifies property listeners; replacing the attributes
 * notifies listeners too. clone and copyScenes rebuild attribute values, rois and annotations into
 * other scenes.
 */
package com.ge.med.terra.jami;

import com.ge.med.terra.jami.capable.Replicable;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  The Image Scene holds all of the state for an Image Plot.  It is
 *  used for initial presentation of the plot and for persistence of the
 *  plot entities.
 *
 *****************************************************************************/
public class XpImageScene implements XpImageRenderAttributesOwner 
{
  /**
   * Property names fired through pcs. IRA_PROP fires when the attributes object is replaced.
   * COMPONENT_ADDED and COMPONENT_REMOVED carry the roi or annotation as the new value and null as
   * the old.
   */
  public static final String IRA_PROP = "IRA_PROP";
  public static final String COMPONENT_ADDED = "COMPONENT_ADDED";
  public static final String COMPONENT_REMOVED ="COMPONENT_REMOVED";
  private PropertyChangeSupport pcs = new PropertyChangeSupport(this);
  private XpImage frame = null;
  private XpImageRenderAttributes ira = null;
  private HashMap<String, Object> data = new HashMap<String, Object>();
  private List roiList = new ArrayList ();
  private List userAnnoList = new ArrayList ();
  private int selectedState = 0;
  /**
   * True until a windowing baseline exists. While it is true and a frame is set, the next
   * getImageRenderAttributes call takes the frame's default window width and level.
   */
  private boolean initScene = true;
  /**
   * Baseline window width and level, together with initWL, that resetWWWL restores.
   */
  private double initWW = 0;
  private double initWL = 0;
  /**
   * Stays null until the first addImageLayer and returns to null when the last layer is removed,
   * so getImageLayers can return null.
   */
  private List imgLayers = null;

  public XpImageScene (XpImage frame)
  {
    init (frame, null);
  }

  public XpImageScene (XpImage frame, XpImageRenderAttributes ira)
  {
    init (frame, ira);
  }

  /**
   * A supplied attributes object is kept as is, and its current windowing becomes the baseline.
   * Without one, a fresh object is made and the baseline waits for the first attribute read.
   */
  private void init (XpImage frame, XpImageRenderAttributes ira)
  {
    setImage (frame);
    this.ira = ira;

    if (ira != null)
    {
      initWW = ira.getWindowWidth ();
      initWL = ira.getWindowLevel ();
      initScene = false;
    }
    else
    {
      this.ira = new XpImageRenderAttributes ();
      initScene = true;
    }
  }

  public final List getImageLayers ()
  {
    return imgLayers;
  }

  /**
   * Returns the new layer count, which is also the 1-based number of the layer just added; two
   * calls on an empty scene return 1 then 2.
   */
  public final int addImageLayer (XpImageLayer il)
  {
    if (imgLayers == null)
    {
      imgLayers = new ArrayList (4);
    }

    imgLayers.add (il);
    return (imgLayers.size ());
  }

  /**
   * layer_no is 1-based, so layer 1 is list index 0, and the removed layer is disposed. Returns
   * the number of layers left, or -1 when there are no layers or the number is below 1 or above
   * the count.
   */
  public final int removeImageLayer (int layer_no)
  {
    int removeIdx;

    if ((imgLayers != null) &&
        (layer_no > 0) &&
        ((removeIdx = (layer_no - 1)) < imgLayers.size ()))
    {
      XpImageLayer removed = (XpImageLayer) imgLayers.remove (removeIdx);

      if (removed != null)
      {
        removed.dispose ();
      }

      removed = null;
      int new_size = imgLayers.size ();

      if (new_size == 0)
      {
        imgLayers = null;
      }

      return (new_size);
    }

    return (-1);
  }

  /**
   * The result is one more than the added layers: no layers gives 1, two layers give 3.
   */
  public final int getNumLayers ()
  {
    int nlayers = 0;

    if (imgLayers != null)
    {
      nlayers = imgLayers.size ();
    }

    return (nlayers + 1);
  }

  /**
   *  Sets the image rendering attributes to default wwwl values in
   *  the scene.
   */  
  public final void resetWWWL ()
  {
    // Skipped while no baseline exists. Setting the attributes back fires IRA_PROP, so listeners
    // see the restored windowing.
    if (! initScene)
    {
      XpImageRenderAttributes ira = getImageRenderAttributes ();
      ira.setWindowing (initWW, initWL);
      setImageRenderAttributes (ira);
    }
  }

  /**
   *  Full reset of the image rendering attributes for the scene.
   */
  public final void resetIRA ()
  {
    // After the full reset, the baseline windowing is reapplied when one has been captured.
    ira.reset ();
    resetWWWL ();
  }

  /**
   *  Copies the image and image rendering attributes from the scene supplied
   *  into this scene.
   */  
  public final void copyScene (XpImageScene is)
  {
    // Reading the source's attributes first may trigger its lazy default windowing, which fills
    // is.initWW and is.initWL before they are copied below. Both scenes then hold the same
    // attributes object, so later changes through either are seen by both.
    XpImageRenderAttributes fsira =
      is.getImageRenderAttributes ();
    setImageRenderAttributes (fsira);
    initScene = false;
    initWW = is.initWW;
    initWL = is.initWL;
    XpImage img = is.getFrame ();
    setImage (img);
  }

  /**
   *  sets the interactive selection mode for this scene - used by the
   *  display adapter.
   */
  public final void setSelectedState (int selection)
  {
    this.selectedState = selection;
  }

  /**
   *  gets the interactive selection mode for this scene - used by the
   *  display adapter.
   */
  public final int getSelectedState ()
  {
    return (this.selectedState);
  }

  /**
   *  clears all of the state in this scene.
   */
  public final void clear ()
  {
    // Every roi and annotation is unregistered from the selection manager before the lists are
    // emptied. The frame, image layers and data objects stay in place. Setting initScene back to
    // true makes the next attribute read reapply the frame's defaults.
    XpSelectionManager sm = XpAppContext.instance ().getSelectionManager ();

    for (int j = 0; j < roiList.size (); j++)
    {
      sm.removeSelectable ((RoiActor) roiList.get (j));
    }

    for (int j = 0; j < userAnnoList.size (); j++)
    {
      sm.removeSelectable ((XpUserAnnotationModel) userAnnoList.get (j));
    }

    roiList.clear ();
    userAnnoList.clear ();
    ira.reset ();
    selectedState = 0;
    initScene = true;
  }

  private void setImage (XpImage img)
  {
      this.frame = img;
  }

  /**
   *  gets the image frame for this scene.
   */
  public final XpImage getFrame ()
  {
    return this.frame;
  }

  /**
   *  implements XpImageRenderAttributesOwner
   */    
  public final void setImageRenderAttributes(XpImageRenderAttributes ira)
  {
    this.ira = ira;
    // The old value is passed as null, so listeners get the event whenever the new attributes are
    // non-null.
    pcs.firePropertyChange (IRA_PROP, null, this.ira);
  }

  /**
   *  implements XpImageRenderAttributesOwner
   */    
  public final XpImageRenderAttributes getImageRenderAttributes()
  {
    // get image's default attributes

    if (this.initScene && this.frame != null)
    {
      // Cleared first so the defaults are applied at most once per scene setup; later reads return
      // the attributes unchanged.
      this.initScene = false;
      
      double ww = this.frame.getDefaultWindowWidth ();
      double wl = this.frame.getDefaultWindowLevel ();
      this.initWW = ww;
      this.initWL = wl;
      ira.setWindowing (ww, wl);
    }

    return (ira);
  }

  /**
   *  adds a roi to this scene; ignored while the scene has no image.
   */
  public final void add (RoiActor ra)
  {
    if (this.frame != null)
    {
      // The roi is bound to this scene's frame before it is registered and announced.
      ra.setImage (this.frame);
      roiList.add (ra);
      XpSelectionManager sm = XpAppContext.instance ().getSelectionManager ();
      sm.addSelectable (ra);
      pcs.firePropertyChange (COMPONENT_ADDED, null, ra);
    }
  }

  public final List getRois ()
  {
    return this.roiList;
  }

  public final boolean remove (RoiActor ra)
  {
    XpSelectionManager sm = XpAppContext.instance ().getSelectionManager ();
    // The roi is unregistered even when it is not in this scene. Only an actual removal detaches
    // its image and fires COMPONENT_REMOVED.
    sm.removeSelectable (ra);
    boolean res = roiList.remove (ra);

    if (res == true)
    {
      ra.setImage (null);
      pcs.firePropertyChange (COMPONENT_REMOVED, null, ra);
    }

    return (res);
  }

  /**
   * Returns the most recently added roi, or null when there are none.
   */
  public final RoiActor getRoi ()
  {
    int size = roiList.size ();
    RoiActor ra = null;

    if (size > 0)
    {
       ra =  (RoiActor) roiList.get (size - 1);
    }

    return (ra);
  }

  public final void add (XpUserAnnotationModel m)
  {
    // Unlike a roi, an annotation is accepted even when the scene has no frame.
    userAnnoList.add (m);
    XpSelectionManager sm = XpAppContext.instance ().getSelectionManager ();
    sm.addSelectable (m);
    pcs.firePropertyChange (COMPONENT_ADDED, null, m);
  }

  public final boolean remove (XpUserAnnotationModel m)
  {
    XpSelectionManager sm = XpAppContext.instance ().getSelectionManager ();
    sm.removeSelectable (m); 
    boolean ret = userAnnoList.remove (m); 
    
    if (ret)
    {
      pcs.firePropertyChange (COMPONENT_REMOVED, null, m);
    }
    
    return (ret);
  }
  
  /**
   * Returns the scene's own list, so changes made through it bypass the selection manager and the
   * listeners.
   */
  public final List getUserAnnos ()
  {
    return (userAnnoList);
  }

  public final void addPropertyChangeListener (String propName,
    PropertyChangeListener pcl)
  {
    pcs.addPropertyChangeListener (propName, pcl);
  }

  public final void removePropertyChangeListener(String propName, 
    PropertyChangeListener pcl)
  {
    pcs.removePropertyChangeListener (propName, pcl);
  }

  /**
   *  returns a deep copy of a scene.
   */  
  public Object clone ()
  {
    // The new scene starts without a baseline. Reading its attributes applies the frame defaults,
    // and nira.set then overwrites them with this scene's values.
    XpImageScene newscene = new XpImageScene (getFrame ());
    XpImageRenderAttributes ira = getImageRenderAttributes ();
    XpImageRenderAttributes nira = newscene.getImageRenderAttributes ();
    nira.set (ira);
    List rl = getRois ();

    for (int j = 0; j < rl.size (); j++)
    {
      RoiActor ra = (RoiActor) rl.get (j);

      // Only rois implementing Replicable are copied, and a null clone is skipped. When there is
      // no frame, newscene.add ignores the copies. Image layers, the selection state and data
      // objects are not carried over.
      if (ra instanceof Replicable)
      {
        Replicable sr = (Replicable) ra;
        RoiActor newra = (RoiActor) sr.clone ();

        if (newra != null)
        {
          newscene.add (newra);
        }
      }
    }
    List ual = getUserAnnos ();
    
    for (int j = 0; j < ual.size(); j++)
    {
      XpUserAnnotationModel uam = (XpUserAnnotationModel) ual.get(j);
      XpUserAnnotationModel newuam = (XpUserAnnotationModel) uam.clone();

      newscene.add(newuam); 
    }
    return newscene;
  }

  /**
   *  copies the deep copy of two scene inputs - the output
   *  is contained within newScenes list of the same size and ordering
   *  as the oldScenes list.
   */ 
  protected static void copyScenes (List oldScenes, List newScenes)
  {
    // newScenes must hold at least as many scenes as oldScenes, matched by position. Copied rois
    // and annotations are appended to whatever each target scene already holds.
    for (int i = 0; i < oldScenes.size (); i++)
    {
      XpImageScene scene = (XpImageScene) oldScenes.get (i);
      XpImageScene newscene = (XpImageScene) newScenes.get (i);
      XpImageRenderAttributes ira = scene.getImageRenderAttributes ();
      XpImageRenderAttributes nira = newscene.getImageRenderAttributes ();
      nira.set (ira);
      List rl = scene.getRois ();

      for (int j = 0; j < rl.size (); j++)
      {
        RoiActor ra = (RoiActor) rl.get (j);

        if (ra instanceof Replicable)
        {
          Replicable sr = (Replicable) ra;
          RoiActor newra = (RoiActor) sr.clone ();

          if (newra != null)
          {
            newscene.add (newra);
          }
        }
      }
      List ual = scene.getUserAnnos ();
      for (int j = 0; j < ual.size (); j++)
      {
        XpUserAnnotationModel uam = (XpUserAnnotationModel) ual.get (j);
        XpUserAnnotationModel newuam = (XpUserAnnotationModel) uam.clone ();

        newscene.add (newuam);
      }
    }
  }
  
  /**
   * A repeated key replaces the earlier object.
   */
  public void addDataObject(String key, Object dataObject) {
	  this.data.put(key, dataObject);
  }
  
  public void removeDataObject (String key, Object dataObject) {
	  this.data.remove(key);
  }
  
  public void removeAllDataObjects () {
	  this.data.clear();
  }
}
