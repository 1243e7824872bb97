package com.ge.med.terra.tap.dm;

import java.io.Serializable;

/**
 * An event of a DM session. The id gives its kind; the sessions use 1 for a composite added
 * (its source is then the installed path), 2 for a general event such as an update or a delete,
 * and 3 for a completed job (its source is then the DMJob).
 */
public class DMEvent implements Serializable {
    private int id;
    private String message;
    private Object source;

    public DMEvent(int id, String message) {
        this(id, message, null);
    }

    /**
     * The source may be null, as with the two-argument constructor; serializing the event also
     * needs a serializable source.
     */
    public DMEvent(int id, String message, Object source) {
        this.id = id;
        this.message = message;
        this.source = source;
    }

    public int getID() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public String toString() {
        return "DMEvent[id=" + id + ",message=" + message + ",source=" + source + "]";
    }
}
