package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.util.dicom.TagValueList;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Node of the patient/study/series/image tree; each node lists every composite beneath it and
 * reads its values from the first one.
 */
public class MemObject extends Mem implements DMiObject,DMTagValueInterface {
    MemSession ses;
    int level;
    Vector compVec = new Vector();
    Hashtable childTable = new Hashtable();
    MemComposite refComp;

    public int getLock() {
      throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }

    public void setLock(int lockType) {
      throw new UnsupportedOperationException("Method getLock() not yet implemented.");
    }

    public MemObject(MemSession ses,int level,MemComposite comp,tagValue[] keyTags) {
      this.ses = ses;
      this.level = level;
      compVec.add(comp);
      // Image level (3) is the leaf, so it has no children to key.
      if (level < 3) addComposite(comp,keyTags);
    }

    // called to add a composite
    public void addComposite(MemComposite comp,tagValue[] keyTags) {
      if (!compVec.contains(comp)) compVec.add(comp);
      // get composite tag key (for this but next level)
      TagValueList tvl = Mem.buildTVList(extractTagsGivenLevel(level+1,keyTags));
      // look for existing entity w/ same key
      MemObject existing = (MemObject)childTable.get(tvl);
      // Children are keyed by a TagValueList, so matching relies on TagValueList equality and
      // hashing by value.
      if (existing == null) {
        childTable.put(tvl,new MemObject(ses,level+1,comp,keyTags));
      } else if (level+1 < 3) {
        existing.addComposite(comp,keyTags);
      } else {
        existing.compVec.add(comp);
      }
    }

    private DMiObject[] getChildren(DMQuery q) {
      Iterator iter = childTable.values().iterator();
      ArrayList list = new ArrayList();
      MemObject item;
      while (iter.hasNext()) {
        item = (MemObject)iter.next();
        if (q != null && !q.valid(item)) continue;
        list.add(item);
      }
      return (DMiObject[])list.toArray(new DMiObject[list.size()]);
    }

    public String getType() {
     return ieorder[level];
    }

    public Object getValue(DMTag t) {
      // Values come from the first composite only, which suits tags that all composites under this
      // node share.
      return ((MemComposite)compVec.get(0)).getValue(t);
    }

    public void getValues(DMElement[] elements) {
      ((MemComposite)compVec.get(0)).getValues(elements);
    }

    /**
     * Writes go to every composite under this node so the shared tags stay consistent.
     */
    public void setValues(DMElement[] elements) {
      Iterator iter = compVec.iterator();
      MemComposite item;
      while (iter.hasNext()) {
        item = (MemComposite)iter.next();
        item.setValues(elements);
      }
    }


    public DMiComposite[] getComposites(DMQuery q) {
      ArrayList list = new ArrayList();
      Iterator iter = compVec.iterator();
      MemComposite item;
      while (iter.hasNext()) {
        item = (MemComposite)iter.next();
        if (q != null && !q.valid(item)) continue;
        list.add(item);
      }
      return (DMiComposite[])list.toArray(new DMiComposite[list.size()]);
    }

    public int getNumberOfComposites(DMQuery q) {
      // the query is ignored; all composites are counted
      return compVec.size();
    }

  /**
   * An unknown type gives -1, which never equals a level, so the search descends to the leaves and
   * returns an empty array.
   */
  public DMiObject[] getRelated(String ieType,DMQuery q) {
    int ieLevel = getLevel(ieType);
    if (ieLevel == level) {
      if (q != null && !q.valid(this)) return new DMiObject[0];
      return new DMiObject[] { this };
    }
      Iterator iter = childTable.values().iterator();
      ArrayList list = new ArrayList();
      MemObject child;
      while (iter.hasNext()) {
        child = (MemObject)iter.next();
        // Children are searched without the query so that it is applied once, to the final
        // matches.
        DMiObject[] tmp = child.getRelated(ieType,null);
        for (int i=0; i<tmp.length; i++) {
          if (q == null || q.valid((MemObject)tmp[i]))  list.add(tmp[i]);
        }
      }
      return (DMiObject[])list.toArray(new DMiObject[list.size()]);
  }


    public void getRelated(String ieType,DMQuery q,DMiObjectReceiver cb) {
      int ieLevel = getLevel(ieType);
      if (ieLevel == level) {
        // Like the array form, a type equal to this level hands back this node itself rather
        // than its children.
        if (q == null || q.valid(this)) cb.gotOne(this);
      } else if (ieLevel == level+1) {
          Iterator iter = childTable.values().iterator();
          MemObject child;
          while (iter.hasNext()) {
            child = (MemObject)iter.next();
            if (q != null && !q.valid(child)) continue;
            cb.gotOne(child);
          }
        return;
      }
        Iterator iter = childTable.values().iterator();
        MemObject child;
        while (iter.hasNext()) {
          child = (MemObject)iter.next();
          DMiObject[] tmp = child.getRelated(ieType,null);
          for (int i=0; i<tmp.length; i++) {
            if (q == null || q.valid((MemObject)tmp[i]))  cb.gotOne(tmp[i]);
          }
        }
    }

    public int getNumberOfRelated(String ieType,DMQuery q) {
      // counts by building the full related list
      return getRelated(ieType,q).length;
    }

    /**
     * destroy clears compVec and childTable, so the composites are kept first. A patient leaves
     * the session; as a node holds no link to its parent, every patient of the session drops any
     * other deleted node and its composites.
     */
    public void delete() {
      System.err.println("in delete");
      Vector comps = compVec;
      destroy();
      System.err.println("destroy done");
      if (level == 0) { ses.childTable.values().remove(this); return; }
      // patient
      try {
      Iterator patients = ses.childTable.values().iterator();
      while (patients.hasNext()) ((MemObject)patients.next()).removeComposites(comps,level);
      } catch (Exception ex) {
        ex.printStackTrace(System.err);
      }
      System.err.println("remove composites done");
    }

    // This is ugly; Should only be called on patient level (every specific item
    // linked to the patient includes it at its level).
    // level param only needed to check if
    // we're at bottom level to make sure we dont try to remove from there.
    void removeComposites(Vector vec,int blevel) {
      // Stops before the level being deleted, so that node keeps its own composite list.
      if (level==blevel) return; // do not remove at the bottom
      System.err.println("removecomposites "+level);
      // A destroyed node has a null compVec and is skipped.
      if (compVec ==  null) return; // we're gone!
      Iterator iter = vec.iterator();
      while (iter.hasNext()) {
        compVec.remove(iter.next());
      }
      Enumeration child = childTable.keys();
      Vector v = new Vector();
      while (child.hasMoreElements()) {
        Object key = null;
        MemObject item = (MemObject)childTable.get((key=child.nextElement()));
        // Destroyed children are gathered first and removed afterwards, because removing keys
        // while enumerating could disturb the enumeration.
        if (item.compVec == null) v.add(key);
      }
      Iterator keyiter = v.iterator();
      while (keyiter.hasNext())  childTable.remove(keyiter.next());

      Iterator citer = childTable.values().iterator();
      while (citer.hasNext()) {
        MemObject item = (MemObject)citer.next();
        item.removeComposites(vec,blevel);
      }
    }

    /**
     * compVec is cleared only inside the loop, so a leaf or a node with no children keeps its
     * composites after destroy.
     */
    void destroy() {
      Iterator iter = childTable.values().iterator();
      while (iter.hasNext()) {
        MemObject item = (MemObject)iter.next();
        item.destroy();
        compVec = null;
      }
      childTable = null;
      refComp = null;
    }

    public DMTag[] getTags() {
      return null; // if we implement this it should aggregate for sub objects
    }

    /**
     * Get an image for all composites of this object
     */
    public BufferedImage[] getPixelData(DMTag[] tags) {
      // Frames from every composite are flattened in compVec order.
      ArrayList images = new ArrayList(compVec.size());
      Iterator iter = compVec.iterator();
      MemComposite item;
      while (iter.hasNext()) {
        item = (MemComposite)iter.next();
        BufferedImage[] tmp = item.getPixelData(tags);
        for (int i=0; i<tmp.length; i++) images.add(tmp[i]);
      }
      return (BufferedImage[])images.toArray(new BufferedImage[images.size()]);
    }

    public void attach() {
    }

    public void detach() {
    }

    public String getID() {
      // The identity is Object.toString(), so it is unique per instance but not stable across
      // sessions.
      return toString();
    }

    public DMiImage[] getImages(DMTag[] tags) {
      try {
        DMiComposite[] comp = getComposites(null);
        ArrayList list = new ArrayList(comp.length);
        for (int i=0; i<comp.length; i++) {
          DMiImage[] dmi = comp[i].getImages(tags);
          for (int j=0; j<dmi.length; j++) {
            list.add(dmi[j]);
          }
        }
        return (DMiImage[])list.toArray(new DMiImage[list.size()]);
      } catch (Exception ex) {
        ex.printStackTrace();
        // Any failure is printed and rethrown unchecked, so callers get no partial result.
        throw new RuntimeException(ex);
      }
    }

}
