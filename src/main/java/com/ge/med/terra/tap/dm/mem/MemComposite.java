/*
 * Serves a DICOM composite held in a memBuffer, reading tags on demand. Each read points the
 * session's shared parser at a fresh input stream of the buffer, fills the requested tagValues,
 * then clears the parser, so these steps must run in that order. Values are kept in a per-tag
 * cache, and sequence-typed values are wrapped as fileSequence. setValues rewrites the whole
 * buffer through DicomComposite and refreshes only tags already cached. getImages decodes pixel
 * frames with dicomImageGen and wraps each one as a MemImage.
 */
package com.ge.med.terra.tap.dm.mem;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.dm.sessionFile.fileSequence;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.tagValue;
import com.ge.med.terra.tap.util.dicom.vr;

import java.awt.image.BufferedImage;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;

public class MemComposite implements DMiComposite,DMTagValueInterface {
  memBuffer data;
  MemSession ses;
  public static DMTag sopInstance = new DMTag(8,0x18);
  public MemComposite(MemSession ses,memBuffer data) {
    this.data = data;
    this.ses = ses;
  }
  
  /**
   * Filled by getValue and getValues; setValues only replaces entries that are already present and
   * never adds new ones.
   */
  HashMap cache = new HashMap();
  
  /**
   * A single tagValue shared by every MemComposite, used as the one-element request array in
   * getValue; its fields are overwritten on each call.
   */
  static tagValue tv = new tagValue();
  static tagValue[] tva = {tv};
  
  public Object getValue(DMTag tag) {
    if (cache.containsKey(tag)) return cache.get(tag);
    tv.group = tag.getGroup();
    tv.element = tag.getElement();
    try {
      ses.oparser.setFile(data.getInputStream());
    } catch (FileNotFoundException ex) {
    }
    ses.oparser.fill(tva);
    ses.oparser.clearFile();
    Object value;
    // 21329 is the "SQ" value representation
    if (tv.vrep == vr.sq) {
      // convert to a fileSequence.
      value = new fileSequence(tv);
    } else {
      // A null result is cached as well, and containsKey still finds the key, so an absent tag is
      // parsed only once.
      value = tv.value;
    }
    cache.put(tag,value);
    return value;
  }
  
  public void getValues(DMElement[] elements) {
    // The runtime array must really be a tagValue[], otherwise this cast throws
    // ClassCastException.
    getValues((tagValue[])elements);
  }
  
  public void getValues(tagValue[] elements) {
    // The sort happens in place, so the caller's array comes back reordered by tagValue's natural
    // ordering.
    Arrays.sort(elements);
    try {
      ses.oparser.setFile(data.getInputStream());
    } catch (FileNotFoundException ex) {
    }
    ses.oparser.fill(elements);
    ses.oparser.clearFile();
    for (int i=0; i<elements.length; i++) {
      if (elements[i].vrep == vr.sq) {
        // convert to a fileSequence.
        elements[i].value = new fileSequence(elements[i]);
      }
      // Every requested element is cached, replacing any earlier value for that tag.
      cache.put(new DMTag(elements[i].group,elements[i].element),elements[i].value);
    }
    
  }
  
  /**
   * The whole buffer is read into a DicomComposite, the new values are applied, and the full
   * object is written back to the buffer.
   */
  public void setValues(DMElement[] elements) {
     DicomComposite obj = new DicomComposite();
     try {
        InputStream fis = data.getInputStream();
        obj.read(fis);
        fis.close();
        for (int j = 0; j < elements.length; j++) {
          System.out.println("Updating: \n"+elements[j]);
          obj.setValue(elements[j].group, elements[j].element,
           elements[j].value);
        }
        OutputStream fos = data.getOutputStream();
        obj.write(fos, true);
        fos.close();
        // Tags that are not cached are left alone, and a later getValue reads them from the
        // rewritten buffer.
        for (int i = 0; i < elements.length; i++) {
          DMTag tag = new DMTag(elements[i].group,elements[i].element);
          if (cache.containsKey(tag)) {
            cache.put(tag, elements[i].value);
          }
        }
     } catch (Exception e) {
        e.printStackTrace();
     }
  }
  
  
  public String getType() {
    return "composite";
  }

  public DMTag[] getTags() {
    try {
      ses.oparser.setFile(data.getInputStream());
    } catch (Exception ex) {
      // FileNotFoundException
    }
    tagValue[] tv = ses.oparser.getTags();
    ses.oparser.clearFile();
    DMTag[] dt = new DMTag[tv.length];
    for (int i=0; i < tv.length; i++) {
      dt[i] = new DMTag(tv[i].group,tv[i].element,tv[i].vrString());
    }
    return dt;
  }
  public void delete() {
    // The compHash entry is removed before data is cleared, because getID reads through data.
    ses.compHash.remove(getID());
    data = null;
  }

  private void debugComposite() {
    try {
      ses.oparser.setFile(data.getInputStream());
    } catch (FileNotFoundException ex) {
    }
    while (ses.oparser.hasMoreTags()) {
      tagValue tv = ses.oparser.readNext();
      System.out.println(tv.fileOffset+">"+tv);
    }
    ses.oparser.clearFile();
    System.out.flush();
  }

  public BufferedImage[] getPixelData(DMTag[] tags) {
    // Every call first dumps each tag with its file offset to stdout, which is an extra full pass
    // over the buffer before decoding.
    debugComposite();
    System.err.println(">"+getID());
    try {
      ses.oparser.setFile(data.getInputStream());
    } catch (FileNotFoundException ex) {
    }
    BufferedImage[] bi= dicomImageGen.getImages(ses.oparser, tags);
    ses.oparser.clearFile();
    System.err.println(">"+getID());
    return bi;
  }

  public String getID() {
    // The ID is the (8,0x18) value cast to String; it is cached after the first read.
    return (String)getValue(sopInstance);
  }

  public java.io.InputStream getInputStream() {
    return data.getInputStream();
  }

  public DMiImage[] getImages(DMTag[] tags) {
    // Each decoded image becomes a MemImage whose frame number is its index in the returned array.
    return (DMiImage[])MemImage.wrap(this,getPixelData(tags));
  }

  public String getFilePath() {
    throw new UnsupportedOperationException("Method getFilePath() not yet implemented.");
  }

}
