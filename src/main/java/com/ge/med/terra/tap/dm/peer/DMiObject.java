package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;

/**
 This is the interface for objects representing
 data model objects; e.g. a basic study object
 to the viewer.

 This object is used by the DMObject.
 **/

public interface DMiObject extends DMiObjectBase {

    public String getType();

    public void delete();

    public String getID();

    public void attach();

    public void detach();

    public int getLock();

    public void setLock(int lock);

    public void setValues(DMElement[] elems);

    public void getValues(DMElement[] elems);

    public Object getValue(DMTag tag);

    public DMTag[] getTags();

    public DMiComposite[] getComposites(DMQuery query);

    public int getNumberOfRelated(String relationship, DMQuery query);

    public DMiObject[] getRelated(String relationship, DMQuery query);

    /**
     * Asynchronous form; related objects arrive one per gotOne call until the receiver returns
     * false.
     */
    public void getRelated(String relationship, DMQuery query, DMiObjectReceiver receiver);

    public int getNumberOfComposites(DMQuery query);

    public DMiImage[] getImages(DMTag[] tags);

}
