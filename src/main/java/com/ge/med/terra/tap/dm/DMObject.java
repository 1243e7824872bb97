package com.ge.med.terra.tap.dm;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectExt1;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.dm.peerutils.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Object information from the DM.
 * 
 * @see DMTag
 */
public class DMObject extends DMObjectBase implements DMTagValueInterface {
    /**
     * SOP Instance UID tag, used as the key to group images of the same instance.
     */
    private static final DMTag SOP_INST_UID_TAG = new DMTag(0x0008, 0x0018); 
    public static final int LOCK_NONE = 0;
    public static final int LOCK_SOME = 1;
    public static final int LOCK_ALL  = 2;
    
    /** Associated session */
    private DMSession session;
    
    /**
     * Attaches the peer as soon as the wrapper exists; the matching detach runs in finalize, so
     * every wrapper holds one attach on its peer for its lifetime.
     */
    public DMObject(DMiObject peer, DMSession sesh) {
        this.peer = peer;
        peer.attach();
        this.session = sesh;
    }
    
    /**
     * Get the type of this object.
     */
    public String getType() {
        return peer.getType();
    }

    /** Equiv to getValue(new DMTag(group,element)). */
    public Object getValue(int group, int element) {
        return getValue(new DMTag(group, element));
    }
    /** Equiv to getValue(new DMTag(privateCID,group,element)). */
    public Object getValue(int group, int element, String privateCID) {
        return getValue(new DMTag(privateCID, group, element));
    }
    /**
     * Get the value of a tag; sequences are wrapped in a DMSequence.
     */
    public Object getValue(DMTag t) {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getValue("+t+")");  //$NON-NLS-1$//$NON-NLS-2$
        Object o=peer.getValue(t);
        if (o instanceof DMiSequence) {
            return new DMSequence((DMiSequence)o);
        }
        return o;
    }

    /**
     * Provides a generic way to access properties of Viewer Objects using a string representation.
     */
    public Object getValue(String tag) {
        return Util.getValue(this, tag);
    }
    
    /**
     * Get values from this object; sequences are wrapped in a DMSequence.
     */
    public void getValues(DMElement [] v) {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getValues(elements)");  //$NON-NLS-1$
        peer.getValues(v);
        for (int i=0; i < v.length; ++i) {
            if(v[i].value instanceof DMiSequence) {
                v[i].value = new DMSequence((DMiSequence)(v[i].value));
            }
        }
    }
    
    public DMComposite[] getComposites() {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getComposites()");  //$NON-NLS-1$
        DMiComposite[] composites = peer.getComposites(null);
        // A null array from the peer yields an empty array, so callers never have to check for
        // null.
        int len = (null == composites)? 0 : composites.length;
        DMComposite[] newComps =new DMComposite[len];
        for (int i=0; i < newComps.length; ++i) {
            newComps[i] = new DMComposite(composites[i], session);
        }
        
        return newComps;
    }
    
    /** Same as <code>getRelated(ieType, null)</code>. */
    public DMObject[] getRelated(String ieType) {
        return getRelated(ieType, null);
    }
    
    /**
     * Get the related objects of the given type matching the query.
     * 
     * @see #getNumberOfRelated(String)
     */
    public DMObject[] getRelated(String ieType, DMQuery q) {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getRelated("+ieType+","+q+")");  //$NON-NLS-1$
        DMiObject ios[] = peer.getRelated(ieType, q);
        // This overload does no null check on the peer result, unlike getComposites and getImages.
        DMObject ds[] = new DMObject[ios.length];
        for (int i=0; i < ds.length; ++i) ds[i] = new DMObject(ios[i], session);
        return ds;
    }

    /**
     * Each object the peer hands over is wrapped in a new DMObject before the caller's receiver
     * sees it, and the receiver's return value goes back to the peer unchanged.
     */
    public void getRelated(String ieType, DMQuery q, final DMObjectReceiver cb) {
        peer.getRelated(ieType, q, new DMiObjectReceiver() {
            public boolean gotOne(DMiObject obj) {
                return cb.gotOne(new DMObject(obj, session));
            }
         });
    }

    public int getNumberOfRelated(String ieType) {
        return peer.getNumberOfRelated(ieType, null);
    }
    
    /**
     * Get the peer interface.
     */
    public DMiObject getPeer() {
        return peer;
    }
    
    /**
     * Delete this object from the DM...(be careful with this)
     */
    public void delete() {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.fine("delete()");  //$NON-NLS-1$
        peer.delete();
    }
    
    /**
     * Releases the attach taken in the constructor. Each DMObject built over the same peer
     * attaches again, so each one detaches once on its own.
     */
    @Override protected void finalize() throws Throwable {
        peer.detach();
        super.finalize();
    }
    
    /**
     * Hash code is based on ID.
     */
    public int hashCode() {
        return getID().hashCode();
    }
    
    /**
     * Two objects are equal if they are both DMObjects whose
     * ID's are equal.
     */
    public boolean equals(Object obj) {
        if (obj instanceof DMObject) {
            return getID().equals(((DMObject)obj).getID());
        } 
        return false;
    }
    
    public void setValues(DMElement[] nelts) {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("setValues(elements)");  //$NON-NLS-1$
        peer.setValues(nelts);
    }

    public String getID() {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getID()");  //$NON-NLS-1$
        return peer.getID();
    }
    
    public DMImage[] getImages(DMTag[] t) {
        if(DMSession.TAP_TRACE_FLAG)Tap.log.finest("getImages(tags)");  //$NON-NLS-1$
        DMiImage[] peerImages = peer.getImages(t);
        int len = (null == peerImages)? 0 : peerImages.length;
        DMImage[] theImages = new DMImage[len];
        
        //Images of the same SOP instance share one multi-frame support
        Map<String, MultiFrameSupportIF> instanceMap = new HashMap<String, MultiFrameSupportIF>();
        // A null SOP Instance UID is a valid HashMap key, so images with no UID all end up sharing
        // one MultiFrameSupport.
        for(int i=0; i< theImages.length; ++i){
            String sopUID = (String)peerImages[i].getValue(SOP_INST_UID_TAG);
            MultiFrameSupportIF mfSupport;
            // Images with the same SOP Instance UID get the same MultiFrameSupport instance, not
            // equal copies; with UIDs A, A, B, the first two share one and the third gets its own.
            if(instanceMap.containsKey(sopUID)){
                mfSupport = instanceMap.get(sopUID);
            }else{
                mfSupport = new MultiFrameSupport();
                instanceMap.put(sopUID, mfSupport);
            }
            theImages[i] = new DMImage(peerImages[i], session, mfSupport);
        }
        return theImages;
    }
    
    /**
     * Get the associated session.
     */
    public DMSession getSession() {
        return session;
    }

    /**
     * Return a string representation of the object.
     */
    public String toString() {
        // Type names are matched without regard to case; any other type falls to the default text.
        int level = 0;
        if (getType().equalsIgnoreCase("patient")) //$NON-NLS-1$
            level = 1;
        else if (getType().equalsIgnoreCase("study")) //$NON-NLS-1$
            level = 2;
        else if (getType().equalsIgnoreCase("series")) //$NON-NLS-1$
            level = 3;
        else if (getType().equalsIgnoreCase("image")) //$NON-NLS-1$
            level = 4;
        switch (level) {
            case 1: { // Patient Level
                Object pname = getValue(0x0010,0x0010);
                // The empty-string prefix makes this a string concatenation, so a non-string
                // patient name still prints.
                return "" + (pname!=null ? pname : "Empty");  //$NON-NLS-1$//$NON-NLS-2$
            }
            case 2: { // Exam(Study) Level
                Object v = getValue(0x0020,0x0010);
                return "Ex: " + (v!=null ? v : "Empty");  //$NON-NLS-1$//$NON-NLS-2$
            }
            case 3: { // Series Level
                Object snum = getValue(0x0020,0x0011);
                return "Se: " + (snum!=null ? snum : "Empty");  //$NON-NLS-1$//$NON-NLS-2$
            }
            case 4: { // Image Level
                Object inum = getValue(0x0020,0x0013);
                return "Im: " + (inum!=null ? inum : "Empty");  //$NON-NLS-1$//$NON-NLS-2$
            }
            default:
                return "DMObject with unknown level"; //$NON-NLS-1$
        }
    }

    /**
     * Set the lock on this DMObject.
     * 
     * See LOCK_NONE, LOCK_SOME, LOCK_ALL for allowable values
     * @param value LockType
     */
    public void setLock(int value) {
        peer.setLock(value);
    }
    
    /** 
     * Get the lock for this DMObject
     * See LOCK_NONE, LOCK_SOME, LOCK_ALL for allowable values
     * @return LockType
     */
    public int getLock() {
        return peer.getLock();
    }

    /**
     * get an auxilary object; falls back to an icon object if the peer provides none.
     * 
     * @param type
     * @param info
     * @return Auxilary Object
     */
    public DMAuxObject getAuxObject(String type, Properties info) {
        // Only peers that implement DMiObjectExt1 can supply their own auxiliary object; a null
        // from them also falls back to the icon object.
        DMAuxObject obj = null;
        if (peer instanceof DMiObjectExt1) {
            obj = ((DMiObjectExt1)peer).getAuxObject(type,info);
        }
        if (null == obj) {
            obj = new IconAuxObject(type, info);
        }
        return obj;
    }
    
    /**
     * Special interface for the application to comunicate with the object
     * No rules, for special applications;
     * @param params
     * @return Object
     */
    public Object send(String[] params) {
        // Returns null whenever the peer does not implement DMiObjectExt1.
        Object obj = null;
        if (peer instanceof DMiObjectExt1) {
            obj = ((DMiObjectExt1)peer).send(params);
        }
        return obj;
    }    
    
    /**
     * Auxiliary object providing an icon image of this object.
     */
    protected class IconAuxObject extends DMObjectBase.IconAuxObjectBase implements DMAuxObject {
        String type;
        Properties info;
        IconConverter ic = new IconConverter();
        
        public IconAuxObject(String type, Properties info) {
            super(type,info);
            this.type = type;
            this.info = info;
        }
        
        public Class getConverterClass() {
            return IconConverter.class;
        }
        
        public String getFileName() {
            File f;
            try {
                // The type string is used as the temp file prefix, and createTempFile rejects a
                // prefix shorter than three characters.
                f = File.createTempFile(type, ".jpg"); //$NON-NLS-1$
            } catch (IOException e) {
                throw new DMException(e);
            }
            ic.writeFileFromObject(getObject(), f.getAbsolutePath());
            // Each call writes a fresh JPEG file that is only removed when the JVM exits.
            f.deleteOnExit();
            return f.getAbsolutePath();
        }
        
        public InputStream getInputStream() {
            return ic.getStreamFromObject(getObject());
        }
        
        /**
         * Compute the icon image; its width and height are the numbers embedded in the type.
         * @return the icon image
         */
        public Object getObject() {
            // Splitting on runs of non-digits gives a leading empty element when the type starts
            // with a letter, so indices 1 and 2 are the first two numbers. For example "icon64x48"
            // becomes ["", "64", "48"], giving a 64 by 48 icon. A type with fewer than two numbers
            // makes this throw.
            String[] parts = type.split("\\D+"); //$NON-NLS-1$
            return computeIconImage(Integer.parseInt(parts[1]),Integer.parseInt(parts[2]),info);
        }
        public Properties getProperties() {
            return info;
        }
        
        public String getType() {
            return type;
        }
    
        public void putFile(String path) {
            
            // Icons are computed, never stored.
            throw new UnsupportedOperationException("Save Unsupported"); //$NON-NLS-1$
        }
    }

}
