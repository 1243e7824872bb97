package com.ge.med.terra.tap.dm.peer;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;

import java.io.InputStream;

/**
 * Peer side of DMComposite. Tag values are read one tag at a time, or written into an array of
 * DMElement.
 */
public interface DMiComposite extends DMiCompositeBase {

    /** DMiComposite
     * maps to DMComposite
     **/

    public String getID();

    public Object getValue(DMTag tag);

    public DMTag[] getTags();

    public void setValues(DMElement[] elems);

    /**
     * Returns nothing, so results land in the given elements.
     */
    public void getValues(DMElement[] elems);

    public String getType();

    public String getFilePath();

    public void delete();

    public DMiImage[] getImages(DMTag[] tags);

    /**
     * get a stream represting the composite, most likely a native file stream.
     * the caller is obliged not to open a second stream. return null otherwise
     */
    public InputStream getInputStream();
}
