package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.XjChangeListener;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.idc.XjVolumeModel;
import com.ge.med.jnu.JnMatrix4d;
import com.ge.med.jnu.JnVector4d;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.capable.Replicable;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * The DICOM lookups and voxel/RAS conversions all require xj_vol and the two matrices to be set by
 * the subclass.
 */
public abstract class J3DBaseVolumeModel implements XjVolumeModel, Replicable,
    XpDicomObject, PropertyChangeListener
{
  public XjVolumeInfo xj_vol = null;
  public Map user_data = new Hashtable(16);

  protected JnMatrix4d vox2ras = new JnMatrix4d();
  protected JnMatrix4d ras2vox = new JnMatrix4d();

  public XjVolumeInfo getVolume()
  {
    return xj_vol;
  }

  /**
   * A null value removes the key, since the Hashtable behind user_data rejects null values.
   */
  public void setData(String dataName, Object value)
  {
    if (value != null)
    {
      user_data.put(dataName, value);
    }
    else
    {
      user_data.remove(dataName);
    }
  }

  public Object getData(String dataName)
  {
    return user_data.get(dataName);
  }

  protected void calcVox2RAS()
  {
    XjVolumeUtils.calculateVoxelRASTransform(xj_vol, vox2ras, ras2vox);
  }

  /* NOTE : The lookpt, xdir, ydir and zdir vectors are input and output! */
  public void rasToVoxels(double[] lookpt, double[] xdir, double[] ydir,
                          double[] zdir)
  {
    double[] zero_orig = new double[3];
    JnVector4d temp_v = new JnVector4d();
    JnVector4d zero_tx = new JnVector4d();

    // Set look point coordinate
    temp_v.set(lookpt);
    ras2vox.transform(temp_v);
    temp_v.get(lookpt);

    // Set origin
    zero_tx.set(zero_orig);
    // The transformed origin is the translation of ras2vox, which is removed from each direction
    // vector below.
    ras2vox.transform(zero_tx);

    // set direction vectors, accounting for non-uniform voxel scaling
    temp_v.set(xdir);
    ras2vox.transform(temp_v);
    temp_v.sub(zero_tx);
    temp_v.get(xdir);

    temp_v.set(ydir);
    ras2vox.transform(temp_v);
    temp_v.sub(zero_tx);
    temp_v.get(ydir);

    temp_v.set(zdir);
    ras2vox.transform(temp_v);
    temp_v.sub(zero_tx);
    temp_v.get(zdir);
  }

  public void voxelToRas(double[] voxCoords, double[] rasCoords)
  {
    JnVector4d temp_v = new JnVector4d();
    temp_v.set(voxCoords);
    vox2ras.transform(temp_v);
    temp_v.get(rasCoords);
  }

  public void rasToVoxels(double[] rasCoords, double[] voxCoords)
  {
    JnVector4d temp_v = new JnVector4d();
    temp_v.set(rasCoords);
    ras2vox.transform(temp_v);
    temp_v.get(voxCoords);
  }

  public JnMatrix4d getVoxel2RASTransform()
  {
    return vox2ras;
  }

  public JnMatrix4d getRAS2VoxelTransform()
  {
    return ras2vox;
  }

  /**
   * Interpolates x first, then y, then z; fractions in 0..1 pick the corner values, for example
   * all fractions 0 returns v000 and all 1 returns v111.
   */
  public static double trilineard(double v000, double v100, double v010,
                                  double v110, double v001, double v101,
                                  double v011, double v111, double fx, double fy,
                                  double fz)
  {
    double py1, py2, px1, px2;
    px1 = v000 + (v100 - v000) * fx;
    px2 = v010 + (v110 - v010) * fx;
    py1 = px1 + (px2 - px1) * fy;

    px1 = v001 + (v101 - v001) * fx;
    px2 = v011 + (v111 - v011) * fx;
    py2 = px1 + (px2 - px1) * fy;

    return py1 + (py2 - py1) * fz;
  }

  /**
   * Lookup the values of several DICOM attributes. The input array of XpDicomElement
   * objects needs to be populated with the group and element values representing
   * the desired attributes. These values are returned in this same object. See the
   * XpDicomElement comments for details concerning this process.
   *
   * @param values
   *          array of XpDicomElement objects representing input group & element
   *          values and holding the return values for each element.
   *
   * @return the number of values which could not be loaded. zero indicates
   *         all were loaded successfully.
   */
  public int getValues(XpDicomElement[] values)
  {
    int notLoaded = 0;
    for (int i = 0; i < values.length; i++)
    {
      int result = getValue(values[i]);
      // Only a result of 1 counts as not loaded; every element is still looked up even after a
      // miss.
      if (result == 1) notLoaded++;
    }
    return notLoaded;
  }

  /**
   * Lookup the value of a DICOM attribute. The input XpDicomElement object
   * needs to be populated with the group and element values representing
   * the desired attribute. This value is returned in this same object. See the
   * XpDicomElement comments for details concerning this process.
   *
   * @param value
   *          XpDicomElement object representing input group & element
   *          values and holding the return values of this element.
   *
   * @return 1 - requested value was not found in the object
   *        0 - value was found and returned
   */
  public int getValue(XpDicomElement value)
  {
    // A null from the volume info is treated as not found, leaving value.value unchanged.
    Object val = xj_vol.getValue(value.group, value.element);
    if (val != null)
    {
      value.value = val;
      return 0;
    }
    return 1;
  }

  /* --- Begin XjChangeListener functions --- */
  protected List listeners = new ArrayList();

  public void addChangeListener(XjChangeListener cl)
  {
    // Duplicate registrations are ignored, so each listener is notified once per change.
    if (!listeners.contains(cl)) listeners.add(cl);
  }

  public void removeChangeListener(XjChangeListener cl)
  {
    listeners.remove(cl);
  }

  public void notifyChangeListeners()
  {
    List snapshot = new ArrayList(listeners);
    int len = snapshot.size();
    EventObject ce = new EventObject(this);
    // The listeners are copied before the loop, so a listener added during notification is not
    // called this round.
    for (int i = 0; i < len; i++)
    {
      XjChangeListener cl = (XjChangeListener) snapshot.get(i);
      cl.stateChanged(ce);
    }
  }

  public void putClientProperty(Object key, Object value)
  {
    // A null value removes the key, because Hashtable does not accept null values.
    if (value == null) ht.remove(key);
    else ht.put(key, value);
  }


  protected Hashtable ht = new Hashtable();

  public Object getClientProperty(Object key)
  {
    return ht.get(key);
  }

  /* --- Begin Observable Java bean functions --- */
  protected PropertyChangeSupport pcs = new PropertyChangeSupport(this);

  protected void firePropertyChange(String propName, Object oldValue, Object newValue)
  {
    pcs.firePropertyChange(propName, oldValue, newValue);
  }

  public void removePropertyChangeListener(PropertyChangeListener l)
  {
    pcs.removePropertyChangeListener(l);
  }

  public void removePropertyChangeListener(String prop, PropertyChangeListener l)
  {
    pcs.removePropertyChangeListener(prop, l);
  }

  public void addPropertyChangeListener(PropertyChangeListener l)
  {
    pcs.addPropertyChangeListener(l);
  }

  public void addPropertyChangeListener(String prop, PropertyChangeListener l)
  {
    pcs.addPropertyChangeListener(prop, l);
  }

  /* --- End Observable bean functions --- */

  public Object clone()
  {
    // Derived classes must override clone; this base version always throws.
    throw new UnsupportedOperationException(getClass().getName()
                                            + " : Derived class must define clone method");
  }
}
