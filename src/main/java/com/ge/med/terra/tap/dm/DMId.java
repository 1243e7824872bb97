package com.ge.med.terra.tap.dm;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Names a DM object by its type and id, so that a selection can be sent to other applications.
 */
public class DMId implements Serializable {
    private String type;
    private String id;

    /**
     * Serializable as two strings.
     */
    public DMId(String type, String id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Looks up the objects in the session; ids the session does not know are left out.
     */
    public static DMObject[] getDMObjects(DMSession session, DMId[] ids) {
        // Order is kept but unknown ids are dropped, so result indices need not match those of
        // ids.
        ArrayList<DMObject> list = new ArrayList<DMObject>(ids.length);
        for (int i = 0; i < ids.length; i++) {
            DMObject o = session.getDMObject(ids[i].type, ids[i].id);
            if (o != null)
                list.add(o);
        }
        return list.toArray(new DMObject[list.size()]);
    }
}
