/*
 * Gives a client access to a volume held on a server through a command-per-method protocol, with
 * one class serving both ends. On the client, the session constructor registers the command table,
 * installs into the session and sends BUILD_CMD with a path. Each XjVolumeInfo getter then sends
 * its command byte through callSync, decodes the byte reply with Utils and caches the result in a
 * field or map so later calls can skip the request. On the server, buildVolume opens the path and
 * builds the DMVolume kept in vol. The other byte[] handlers read request bytes, query vol and
 * encode replies in the layouts the client getters decode. BUILD_CMD has to reach the server
 * first, since every other handler returns null while vol is unset.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.RemoteVolume;
import com.ge.med.idc.XjTagValue;
import com.ge.med.idc.XjVolume;
import com.ge.med.idc.XjVolumeInfo;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;
import com.ge.med.terra.tap.util.clientServer.XmBasicService;
import com.ge.med.terra.tap.util.clientServer.XmSession;
import com.ge.med.terra.tap.util.clientServer.Utils;
import com.ge.med.terra.tap.util.dicom.tag;

import java.util.Map;

/**
 * Client-facing methods send commands and cache replies in fields. The byte[]-taking methods below
 * the REMOTE IMPLEMENTATION banner read request bytes, query the local DMVolume and return encoded
 * replies.
 */
public class XmVolume extends XmBasicService implements RemoteVolume {

  // method identifiers
  private final static byte BUILD_CMD = 0;
  /**
   * Each command byte is also the index of its server method name in methodNames. A new command
   * needs a fresh value below NUM_METHODS and a matching name entry in both constructors.
   */
  private final static byte QUERY_DIMENSION_CMD = 1;
  private final static byte QUERY_ENDIANESS_CMD = 2;
  private final static byte QUERY_BPV_CMD = 3;
  private final static byte QUERY_XDIR_CMD = 4;
  private final static byte QUERY_YDIR_CMD = 5;
  private final static byte QUERY_ZDIR_CMD = 6;
  private final static byte QUERY_ORIG_CMD = 7;
  private final static byte QUERY_VALUE_CMD = 8;
  private final static byte QUERY_VALUES_CMD = 9;
  private final static byte QUERY_VSLICE_VAL_CMD = 10;
  private final static byte QUERY_PIX_TYPE_CMD = 11;
  private final static byte QUERY_REL_COMP_CMD = 12;

  /**
   * Sizes methodNames, so it must stay one more than the highest command byte.
   */
  private final static byte NUM_METHODS = 13;

  /**
   * Static, so it is shared by every instance; each constructor refills it with the same names
   * before setMethods.
   */
  private final static String methodNames[] = new String[NUM_METHODS];

  // Remote objects
  private DMVolume vol = null;

  /**
   * Stays -1 until a build finishes. On the client it is read from the build reply; on the server
   * it is the id returned when the built volume is added to RmServerDataManager.
   */
  private int volId = -1;

  /**
   * Connects to the host given as the first argument, or a local default, and builds a remote
   * volume from a fixed path. It then prints each query's result; the null arrays make the RAS and
   * dimension getters allocate their own.
   */
  public static void main(String args[]) {

    XmSession xms = new XmSession((args == null || args.length == 0) ? "127.0.0.1" : args[0], 7483);
    XjVolumeInfo vol = new XmVolume(xms,
        "C:/images/pesi/images/direct3d/direct3d/direct3d");

    int[] dims = vol.getVolumeDimensions(null);
    System.err.println(java.util.Arrays.toString(dims));
    System.err.println(vol.getBitsPerVoxel());
    System.err.println(java.util.Arrays.toString(vol.getXDirectionRAS(null)));
    System.err.println(java.util.Arrays.toString(vol.getYDirectionRAS(null)));
    System.err.println(java.util.Arrays.toString(vol.getZDirectionRAS(null)));
    System.err.println(java.util.Arrays.toString(vol.getRASOfOrigin(null)));
    System.err.println(vol.getRelatedComposite());
    System.err.println(vol.getValue(0x28, 0x10));
    System.err.println(vol.getValue(0x10, 0x10));
    System.err.println(vol.getVSliceValue(2, 0x10, 0x10));
  }

  /**
   * Fills the command table and caches but neither installs into a session nor sends a build
   * request, so vol and volId stay unset until buildVolume runs on this instance.
   */
  public XmVolume() {
    methodNames[BUILD_CMD] = "buildVolume";
    methodNames[QUERY_DIMENSION_CMD] = "getDimensions";
    methodNames[QUERY_ENDIANESS_CMD] = "isLittleEndian";
    methodNames[QUERY_BPV_CMD] = "getBitsPerVoxel";
    methodNames[QUERY_XDIR_CMD] = "getXDir";
    methodNames[QUERY_YDIR_CMD] = "getYDir";
    methodNames[QUERY_ZDIR_CMD] = "getZDir";
    methodNames[QUERY_ORIG_CMD] = "getOrig";
    methodNames[QUERY_VALUE_CMD] = "getValue";
    methodNames[QUERY_VALUES_CMD] = "getValues";
    methodNames[QUERY_VSLICE_VAL_CMD] = "getVSliceValue";
    methodNames[QUERY_PIX_TYPE_CMD] = "getPixType";
    methodNames[QUERY_REL_COMP_CMD] = "getRelatedComposite";

    setMethods(methodNames);
    vsliceValueMap = new java.util.HashMap();
    vsliceValueCachedMap = new java.util.HashMap();
    valueMap = new java.util.HashMap();
    valueCachedMap = new java.util.HashMap();
    tagValueMap = new java.util.HashMap();
    tagValueCachedMap = new java.util.HashMap();
  }

  /**
   * Order matters here: setMethods and the cache maps are set up before installInto and
   * buildRemoteVolume, because the build sends BUILD_CMD through the session and its reply sets
   * volId.
   */
  public XmVolume(XmSession xms, String remotePath) {

    methodNames[BUILD_CMD] = "buildVolume";
    methodNames[QUERY_DIMENSION_CMD] = "getDimensions";
    methodNames[QUERY_ENDIANESS_CMD] = "isLittleEndian";
    methodNames[QUERY_BPV_CMD] = "getBitsPerVoxel";
    methodNames[QUERY_XDIR_CMD] = "getXDir";
    methodNames[QUERY_YDIR_CMD] = "getYDir";
    methodNames[QUERY_ZDIR_CMD] = "getZDir";
    methodNames[QUERY_ORIG_CMD] = "getOrig";
    methodNames[QUERY_VALUE_CMD] = "getValue";
    methodNames[QUERY_VALUES_CMD] = "getValues";
    methodNames[QUERY_VSLICE_VAL_CMD] = "getVSliceValue";
    methodNames[QUERY_PIX_TYPE_CMD] = "getPixType";
    methodNames[QUERY_REL_COMP_CMD] = "getRelatedComposite";

    setMethods(methodNames);
    vsliceValueMap = new java.util.HashMap();
    vsliceValueCachedMap = new java.util.HashMap();
    valueMap = new java.util.HashMap();
    valueCachedMap = new java.util.HashMap();
    tagValueMap = new java.util.HashMap();
    tagValueCachedMap = new java.util.HashMap();

    super.installInto(xms);
    buildRemoteVolume(remotePath);
  }

  @Override
  public String getRemoteDescriptor() {
    String dicom_cmp = getRelatedComposite();
    char remoteSeparatorChar = dicom_cmp.lastIndexOf('/') >= 0 ? '/' : '\\';

    // strip out the directories hierarchy
    int lastIndex = dicom_cmp.lastIndexOf(remoteSeparatorChar);
    String remoteDir = dicom_cmp.substring(0, lastIndex >= 0 ? lastIndex : dicom_cmp.length());

    return remoteDir;
  }

  @Override
  public int getRemoteId() {
    return volId;
  }

  /**
   * Only set on the side where buildVolume has run; on a client built through the session
   * constructor it stays null.
   */
  public XjVolume getVolume() {
    return vol;
  }

  public long getVSliceOffset(int sliceNo) {
    throw new UnsupportedOperationException("method not implemented");
  }

  public String getVSlicePath(int sliceNo) {
    throw new UnsupportedOperationException("method not implemented");
  }

  /**
   * A one-element array is used so that null can mean not yet fetched. A null reply leaves it
   * null, and the next call asks again.
   */
  boolean[] endianCache_;

  public boolean isVolumeLittleEndian() {
    if (endianCache_ == null) {
      byte[] ret = callSync(QUERY_ENDIANESS_CMD, null);
      if (ret != null) {
        endianCache_ = new boolean[1];
        endianCache_[0] = com.ge.med.terra.tap.util.clientServer.Utils.getBoolean(ret, 0);
      }
    }

    // Without a reply the answer is false, and nothing is cached.
    return endianCache_ != null ? endianCache_[0] : false;
  }

  int[] bitsPerVoxelCache_;

  @Override
  public int getBitsPerVoxel() {
    if (bitsPerVoxelCache_ == null) {
      byte[] ret = callSync(QUERY_BPV_CMD, null);
      if (ret != null) {
        bitsPerVoxelCache_ = new int[1];
        // The reply is a single byte holding the bit count, as written by getBitsPerVoxel(byte[]).
        bitsPerVoxelCache_[0] = ret[0];
      }
    }

    return bitsPerVoxelCache_ != null ? bitsPerVoxelCache_[0] : 0;
  }

  int pixType;

  /**
   * A separate flag is needed because any int, including 0, can be a stored pixel type.
   */
  boolean pixTypeCached_;

  @Override
  public int getPixelType() {
    if (pixTypeCached_) {
      return pixType;
    }

    byte[] ret = callSync(QUERY_PIX_TYPE_CMD, null);
    pixTypeCached_ = true;
    // Reads the 4-byte int that getPixType(byte[]) writes at offset 0.
    pixType = com.ge.med.terra.tap.util.clientServer.Utils.getInt(ret, 0);
    return pixType;
  }

  String relatedComposite;

  @Override
  public String getRelatedComposite() {
    // The cache is tested by non-null, so a null string is fetched again on the next call.
    if (relatedComposite != null) {
      return relatedComposite;
    }

    byte[] ret = callSync(QUERY_REL_COMP_CMD, null);
    relatedComposite = com.ge.med.terra.tap.util.clientServer.Utils.getString(ret, 0);
    return relatedComposite;
  }

  /**
   * Key for the per-slice value cache. equals compares all three fields, and hashCode mixes them
   * with multiplier 31. Example: slice 2, group 0x10, element 0x10 gives (2*31+16)*31+16 = 2434.
   */
  static class vsliceKey {
    int group;
    int element;
    int slice;

    public vsliceKey(int s, int g, int e) {
      group = g;
      element = e;
      slice = s;
    }

    @Override
    public boolean equals(Object o) {
      if (!(o instanceof vsliceKey)) {
        return false;
      }
      vsliceKey other = (vsliceKey) o;
      return group == other.group && element == other.element && slice == other.slice;
    }

    @Override
    public int hashCode() {
      return (slice * 31 + group) * 31 + element;
    }
  }

  /**
   * The Cached map records that a key was already asked for, even when the answer was null, so
   * absent values are not requested again. The value map holds only non-null results.
   */
  Map vsliceValueMap, vsliceValueCachedMap;

  @Override
  public Object getVSliceValue(int sliceNo, int group, int element) {
    vsliceKey k = new vsliceKey(sliceNo, group, element);
    // A key asked for earlier with a null result returns null from the value map without a new
    // request.
    if (vsliceValueCachedMap.get(k) != null) {
      return vsliceValueMap.get(k);
    }

    // Request layout is three 4-byte ints, slice, group and element, at offsets 0, 4 and 8.
    // getVSliceValue(byte[]) reads them back in the same order.
    byte[] data = new byte[12];
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(data, 0, sliceNo);
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(data, 4, group);
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(data, 8, element);

    byte[] ret = callSync(QUERY_VSLICE_VAL_CMD, data);

    // Marked as fetched before the reply is inspected, so a null reply is remembered too.
    vsliceValueCachedMap.put(k, Boolean.TRUE);

    if (ret != null) {
      // When the first byte is not a tag that decodeValue handles, the whole reply goes to
      // bytesToObject. This matches the server, which sends non-string objects straight from
      // objectToBytes with no tag byte.
      Object o1 = decodeValue(ret);
      //if this is no primitive base type then try to decode object ourselfs (legacy)
      if(o1 == null) {
        o1 = com.ge.med.terra.tap.util.clientServer.Utils.bytesToObject(ret);
      }
      if (o1 != null) {
        vsliceValueMap.put(k, o1);
      }

      return o1;
    }

    return null;
  }

  Map valueMap, valueCachedMap;

  @Override
  public Object getValue(int group, int element) {
    // The cache key narrows group and element to short, while the request below still carries the
    // full ints.
    tag t = new tag((short) group, (short) element);
    if (valueCachedMap.get(t) != null) {
      return valueMap.get(t);
    }

    // Request layout is group at offset 0 and element at offset 4, as read by getValue(byte[]).
    byte[] tagarray = new byte[8];

    com.ge.med.terra.tap.util.clientServer.Utils.putInt(tagarray, 0, group);
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(tagarray, 4, element);
	

  	byte[] ret = callSync(QUERY_VALUE_CMD, tagarray);

    Object val = null;
    if (ret != null) {
      val = decodeValue(ret);
      // must be decoded on the client side
      // this is legacy code
      if(val == null && ret[0] == 0) {
        val = com.ge.med.terra.tap.util.clientServer.Utils.bytesToObject(ret, 1, ret.length - 1);
      }
    }

    // Recorded after decoding, so later calls skip the request even when the value came back null.
    valueCachedMap.put(t, Boolean.TRUE);

    if (val != null) {
      valueMap.put(t, val);
    }

    return val;
  }

  /**
   * Hold XjTagValue results keyed by tag. The Cached map also marks tags whose request got a null
   * reply, so they are skipped later.
   */
  Map tagValueMap, tagValueCachedMap;

  @Override
  public int getValues(XjTagValue tv[]) {
    int count = 0;

    for (int i = 0; tv != null && i < tv.length; i++) {

      // check if tag value is already retrieved
      tag t = new tag((short) tv[i].group, (short) tv[i].element);
      Object tagValue = tagValueCachedMap.get(t);
      // A cached tag with no stored XjTagValue, left by an earlier null reply, is skipped and not
      // counted.
      if (tagValue != null) {
        Object cachedValue = tagValueMap.get(t);
        if (cachedValue instanceof XjTagValue) {
          XjTagValue xjtv = (XjTagValue) cachedValue;
          tv[i].littleEndian = xjtv.littleEndian;
          tv[i].noValue = xjtv.noValue;
          tv[i].offset = xjtv.offset;
          tv[i].vr = xjtv.vr;
          tv[i].value = xjtv.value;
          count++;
        }

        continue;
      }

      byte[] data = new byte[8];
      com.ge.med.terra.tap.util.clientServer.Utils.putInt(data, 0, t.group);
      com.ge.med.terra.tap.util.clientServer.Utils.putInt(data, 4, t.element);

      // One round trip per uncached tag; tags already cached cost no request.
      byte[] ret = callSync(QUERY_VALUES_CMD, data);
      if (ret == null) {
        tagValueCachedMap.put(t, Boolean.TRUE);
        continue;
      }

      // construct the TagValue
      XjTagValue xjtv = new XjTagValue();
      xjtv.group = t.group;
      xjtv.element = t.element;
      xjtv.littleEndian = com.ge.med.terra.tap.util.clientServer.Utils.getBoolean(ret, 0);
      xjtv.noValue = com.ge.med.terra.tap.util.clientServer.Utils.getBoolean(ret, 1);
      xjtv.offset = com.ge.med.terra.tap.util.clientServer.Utils.getLong(ret, 2);
      xjtv.vr = com.ge.med.terra.tap.util.clientServer.Utils.getInt(ret, 10);
      
      if (ret[14] == 1) {
        // The string bytes are decoded with the default charset, as getBytes() wrote them on the
        // server.
        xjtv.value = new String(ret, 15, ret.length - 15);
      } else {
        xjtv.value = com.ge.med.terra.tap.util.clientServer.Utils.bytesToObject(ret, 15, ret.length - 15);
      }

      // cache value
      tagValueCachedMap.put(t, Boolean.TRUE);
      tagValueMap.put(t, xjtv);

      // assign value
      tv[i].littleEndian = xjtv.littleEndian;
      tv[i].noValue = xjtv.noValue;
      tv[i].offset = xjtv.offset;
      tv[i].vr = xjtv.vr;
      tv[i].value = xjtv.value;
      count++;
    }

    return count;
  }

  double[] origCache_;

  @Override
  public double[] getRASOfOrigin(double[] ras_ulc) {
    // Fetched once; later calls only copy from this array.
    if (origCache_ == null) {
      byte[] ret = callSync(QUERY_ORIG_CMD, null);
      if (ret != null) {
        origCache_ = new double[3];
        // The reply holds three 8-byte doubles at offsets 0, 8 and 16, written by getOrig(byte[]).
        origCache_[0] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 0);
        origCache_[1] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 8);
        origCache_[2] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 16);
      }
    }

    // A null caller array, or one shorter than 3, is replaced, so callers must use the returned
    // array rather than expect theirs to be filled.
    if (ras_ulc == null || ras_ulc.length < 3) {
      ras_ulc = new double[3];
    }
    System.arraycopy(origCache_, 0, ras_ulc, 0, 3);

    return ras_ulc;
  }

  int[] dimCache_;

  @Override
  public int[] getVolumeDimensions(int[] dims) {
    if (dimCache_ == null) {
      byte[] ret = callSync(QUERY_DIMENSION_CMD, null);
      if (ret != null) {
        dimCache_ = new int[3];
        // The reply holds three 4-byte ints at offsets 0, 4 and 8, written by
        // getDimensions(byte[]).
        dimCache_[0] = com.ge.med.terra.tap.util.clientServer.Utils.getInt(ret, 0);
        dimCache_[1] = com.ge.med.terra.tap.util.clientServer.Utils.getInt(ret, 4);
        dimCache_[2] = com.ge.med.terra.tap.util.clientServer.Utils.getInt(ret, 8);
      }
    }

    if (dims == null || dims.length < 3) {
      dims = new int[3];
    }
    System.arraycopy(dimCache_, 0, dims, 0, 3);

    return dims;
  }

  // stores the X cosines in the incoming "ras_dx" array. If call to
  // this method is successful, the size of this array will be equal to
  // 3.  If the array object passed in is lesser than the size needed,
  // a new array object will be created to store the values.
  double[] xdirCache_;

  @Override
  public double[] getXDirectionRAS(double[] ras_dx) {
    // Same scheme as getRASOfOrigin: the three components arrive as doubles at offsets 0, 8 and
    // 16, written by getXDir(byte[]).
    if (xdirCache_ == null) {
      byte[] ret = callSync(QUERY_XDIR_CMD, null);
      if (ret != null) {
        xdirCache_ = new double[3];
        xdirCache_[0] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 0);
        xdirCache_[1] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 8);
        xdirCache_[2] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 16);
      }
    }

    if (ras_dx == null || ras_dx.length < 3) {
      ras_dx = new double[3];
    }
    System.arraycopy(xdirCache_, 0, ras_dx, 0, 3);

    return ras_dx;
  }

  double[] ydirCache_;

  @Override
  public double[] getYDirectionRAS(double[] ras_dx) {
    // Same scheme as getXDirectionRAS, with the components written by getYDir(byte[]).
    if (ydirCache_ == null) {
      byte[] ret = callSync(QUERY_YDIR_CMD, null);
      if (ret != null) {
        ydirCache_ = new double[3];
        ydirCache_[0] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 0);
        ydirCache_[1] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 8);
        ydirCache_[2] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 16);
      }
    }

    if (ras_dx == null || ras_dx.length < 3) {
      ras_dx = new double[3];
    }
    System.arraycopy(ydirCache_, 0, ras_dx, 0, 3);

    return ras_dx;
  }

  double[] zdirCache_;

  @Override
  public double[] getZDirectionRAS(double[] ras_dx) {
    // Same scheme as getXDirectionRAS, with the components written by getZDir(byte[]).
    if (zdirCache_ == null) {
      byte[] ret = callSync(QUERY_ZDIR_CMD, null);
      if (ret != null) {
        zdirCache_ = new double[3];
        zdirCache_[0] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 0);
        zdirCache_[1] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 8);
        zdirCache_[2] = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 16);
      }
    }

    if (ras_dx == null || ras_dx.length < 3) {
      ras_dx = new double[3];
    }
    System.arraycopy(zdirCache_, 0, ras_dx, 0, 3);

    return ras_dx;
  }

  public void connectionList() {
    super.connectionLost();
  }

  /*****************************************************************************************
   * REMOTE IMPLEMENTATION - these methods are called from the client, to be executed server
   * side.
   *****************************************************************************************/

  public byte[] buildVolume(byte[] data) {
    // The request is the path string written by buildRemoteVolume. A session is opened over that
    // path, and the volume is built from the first related series object. It is then registered so
    // its id can be returned as a 4-byte int.
    String path = com.ge.med.terra.tap.util.clientServer.Utils.getString(data, 0);
    System.err.println("XmVolume.buildVolume(): Path: " + path);
    DMSession ses = new DMSession(new String[] {"file", path});
    DMObject[] dmo = ses.getRelated("series");

    // Only dmo[0] is used; any further related series objects are not.
    vol = DMVolume.buildVolume("DMObjectVolume", new Object[] {dmo[0]});

    // make known to ServerDataManager
    volId = com.ge.med.terra.jami.remote.RmServerDataManager.instance().addDataObject(vol);
    byte[] retval = new byte[4];
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(retval, 0, volId);
    return retval;
  }

  /**
   * This handler and every one after it return null while vol is unset. The client getters treat
   * that as no reply and cache nothing, except for the value maps, which record the lookup.
   */
  public byte[] getDimensions(byte[] data) {
    if (vol == null) {
      return null;
    }
    int[] dims = vol.getVolumeDimensions(null);
    byte[] ret = new byte[12];
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(ret, 0, dims[0]);
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(ret, 4, dims[1]);
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(ret, 8, dims[2]);
    return ret;
  }

  public byte[] isLittleEndian(byte[] data) {
    if (vol == null) {
      return null;
    }
    boolean b = vol.isVolumeLittleEndian();
    byte[] ret = new byte[1];
    com.ge.med.terra.tap.util.clientServer.Utils.putBoolean(ret, 0, b);
    return ret;
  }

  public byte[] getBitsPerVoxel(byte[] data) {
    if (vol == null) {
      return null;
    }
    int b = vol.getBitsPerVoxel();
    byte[] ret = new byte[1];
    // Narrowed to one byte because the client reads only ret[0].
    ret[0] = (byte) b;
    return ret;
  }

  public byte[] getOrig(byte[] data) {
    if (vol == null) {
      return null;
    }
    double[] orig = vol.getRASOfOrigin(null);
    // 24 bytes: three doubles at offsets 0, 8 and 16, matching the client's getRASOfOrigin.
    byte[] ret = new byte[24];
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 0, orig[0]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 8, orig[1]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 16, orig[2]);
    return ret;
  }

  public byte[] getXDir(byte[] data) {
    if (vol == null) {
      return null;
    }
    double[] dir = vol.getXDirectionRAS(null);
    byte[] ret = new byte[24];
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 0, dir[0]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 8, dir[1]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 16, dir[2]);
    return ret;
  }

  public byte[] getYDir(byte[] data) {
    if (vol == null) {
      return null;
    }
    double[] dir = vol.getYDirectionRAS(null);
    byte[] ret = new byte[24];
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 0, dir[0]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 8, dir[1]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 16, dir[2]);
    return ret;
  }

  public byte[] getZDir(byte[] data) {
    if (vol == null) {
      return null;
    }
    double[] dir = vol.getZDirectionRAS(null);
    byte[] ret = new byte[24];
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 0, dir[0]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 8, dir[1]);
    com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 16, dir[2]);
    return ret;
  }

  /**
   * Type tags written as the first byte of an encoded value and read back by decodeValue. Tag 0
   * means the remaining bytes are a serialized object.
   */
  private final static byte RET_TYPE_OBJ = 0;
  private final static byte RET_TYPE_STRING = 1;
  private final static byte RET_TYPE_DOUBLE = 2;
  private final static byte RET_TYPE_FLOAT = 3;
  private final static byte RET_TYPE_LONG = 4;
  private final static byte RET_TYPE_INT = 5;
  private final static byte RET_TYPE_SHORT = 6;
  private final static byte RET_TYPE_BYTE = 7;

  /**
   * Reads the tag in ret[0] and the value from offset 1. Returns null for tag 0 or any unknown
   * tag, which callers take as the cue to deserialize instead.
   */
  private static Object decodeValue(byte[] ret) {
    Object value = null;
    if (ret[0] == RET_TYPE_STRING) {
      value = com.ge.med.terra.tap.util.clientServer.Utils.getString(ret, 1);
    } else if (ret[0] == RET_TYPE_DOUBLE) {
      value = com.ge.med.terra.tap.util.clientServer.Utils.getDouble(ret, 1);
    } else if (ret[0] == RET_TYPE_FLOAT) {
      value = com.ge.med.terra.tap.util.clientServer.Utils.getFloat(ret, 1);
    } else if (ret[0] == RET_TYPE_INT) {
      value = com.ge.med.terra.tap.util.clientServer.Utils.getInt(ret, 1);
    } else if (ret[0] == RET_TYPE_SHORT) {
      value = com.ge.med.terra.tap.util.clientServer.Utils.getShort(ret, 1);
    } else if (ret[0] == RET_TYPE_BYTE) {
      // A byte needs no Utils helper; it is the single value byte at offset 1.
      value = new Byte(ret[1]);
    } else if (ret[0] == RET_TYPE_LONG) {
      value = com.ge.med.terra.tap.util.clientServer.Utils.getLong(ret, 1);
    }

    return value;
  }

  // only strings are returned encoded; any other value yields null
  private static byte[] encodeValue(Object o) {
    if (o instanceof String) {
      // The array is one longer than the string's encoded length, so the tag fits at offset 0 and
      // the string starts at offset 1.
      byte[] ret = new byte[com.ge.med.terra.tap.util.clientServer.Utils.getStringLengthInBytes((String) o) + 1];
      com.ge.med.terra.tap.util.clientServer.Utils.putString(ret, 1, (String) o);
      ret[0] = RET_TYPE_STRING;

      return ret;
    } else {
      int len = 0;
      byte t = RET_TYPE_OBJ;
      // Picks the payload length and tag from the boxed type; types not listed keep length 0 and
      // tag 0.
      if (o instanceof Double) {
        len = 8;
        t = RET_TYPE_DOUBLE;
      } else if (o instanceof Float) {
        len = 4;
        t = RET_TYPE_FLOAT;
      } else if (o instanceof Integer) {
        len = 4;
        t = RET_TYPE_INT;
      } else if (o instanceof Short) {
        len = 2;
        t = RET_TYPE_SHORT;
      } else if (o instanceof Byte) {
        len = 1;
        t = RET_TYPE_BYTE;
      } else if (o instanceof Long) {
        len = 8;
        t = RET_TYPE_LONG;
      }

      if (len > 0) {
        byte[] ret = new byte[len + 1];

        if (t == RET_TYPE_DOUBLE) {
          com.ge.med.terra.tap.util.clientServer.Utils.putDouble(ret, 1, ((Double) o).doubleValue());
        } else if (t == RET_TYPE_FLOAT) {
          com.ge.med.terra.tap.util.clientServer.Utils.putFloat(ret, 1, ((Float) o).floatValue());
        } else if (t == RET_TYPE_INT) {
          com.ge.med.terra.tap.util.clientServer.Utils.putInt(ret, 1, ((Integer) o).intValue());
        } else if (t == RET_TYPE_SHORT) {
          com.ge.med.terra.tap.util.clientServer.Utils.putShort(ret, 1, ((Short) o).shortValue());
        } else if (t == RET_TYPE_BYTE) {
          ret[1] = ((Byte) o).byteValue();
        } else if (t == RET_TYPE_LONG) {
          com.ge.med.terra.tap.util.clientServer.Utils.putLong(ret, 1, ((Long) o).longValue());
        }

        ret[0] = t;
      }
    }

    return null;
  }

  /**
   * Request is group at offset 0 and element at offset 4. The reply is a tag byte followed by the
   * encoded string, or tag 0 followed by the serialized bytes of any other value.
   */
  public byte[] getValue(byte[] data) {
    if (vol == null) {
      return null;
    }
    int group = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 0);
    int element = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 4);

    Object o = vol.getValue(group, element);

    // Numeric boxes also come back null here, so they reach the client as tag 0 plus serialized
    // bytes.
    byte[] retval = encodeValue(o);
    if (retval != null) {
      return retval;
    }

    byte[] oarr = com.ge.med.terra.tap.util.clientServer.Utils.objectToBytes(o);
    byte[] ret = new byte[oarr.length + 1];
    ret[0] = RET_TYPE_OBJ;
    System.arraycopy(oarr, 0, ret, 1, oarr.length);

    return ret;
  }

  /**
   * Unlike getValue(byte[]), non-string objects are sent without a leading tag byte, and a null
   * value yields a null reply.
   */
  public byte[] getVSliceValue(byte[] data) {
    if (vol == null) {
      return null;
    }
    int sliceNo = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 0);
    int group = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 4);
    int element = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 8);

    Object o = vol.getVSliceValue(sliceNo, group, element);

    byte[] retval = encodeValue(o);
    if (retval != null) {
      return retval;
    }

    return (o != null) ? com.ge.med.terra.tap.util.clientServer.Utils.objectToBytes(o) : null;
  }

  /**
   * Answers one tag per request by filling a single XjTagValue from vol. It packs the result in
   * the 15-byte header layout the client getValues decodes, followed by the value bytes.
   */
  public byte[] getValues(byte[] data) {
    if (vol == null) {
      return null;
    }
    int group = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 0);
    int element = com.ge.med.terra.tap.util.clientServer.Utils.getInt(data, 4);
    XjTagValue xjtv = new XjTagValue();
    xjtv.group = group;
    xjtv.element = element;
    vol.getValues(new XjTagValue[] {xjtv});

    // get serialized value
    byte[] objbytes = null;
    if (xjtv.value instanceof String) {
      objbytes = ((String) xjtv.value).getBytes();
    } else {
      objbytes = com.ge.med.terra.tap.util.clientServer.Utils.objectToBytes(xjtv.value);
    }

    // construct the output
    byte[] ret = new byte[14 + objbytes.length + 1];
    com.ge.med.terra.tap.util.clientServer.Utils.putBoolean(ret, 0, xjtv.littleEndian);
    com.ge.med.terra.tap.util.clientServer.Utils.putBoolean(ret, 1, xjtv.noValue);
    com.ge.med.terra.tap.util.clientServer.Utils.putLong(ret, 2, xjtv.offset);
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(ret, 10, xjtv.vr);
    // 1 tells the client to read the tail as a string; 0 tells it to deserialize the tail.
    ret[14] = (xjtv.value instanceof String) ? (byte) 1: (byte) 0;
    System.arraycopy(objbytes, 0, ret, 15, objbytes.length);

    return ret;
  }

  public byte[] getPixType(byte[] data) {
    if (vol == null) {
      return null;
    }
    byte[] ret = new byte[4];
    // A 4-byte int at offset 0, as getPixelType reads it.
    com.ge.med.terra.tap.util.clientServer.Utils.putInt(ret, 0, vol.getPixelType());

    return ret;
  }

  public byte[] getRelatedComposite(byte[] data) {
    if (vol == null) {
      return null;
    }
    String path = vol.getRelatedComposite();
    byte[] buf = new byte[path.length() * 2 + 3];
    // The path is written at offset 0, where the client's getRelatedComposite reads it back with
    // getString.
    com.ge.med.terra.tap.util.clientServer.Utils.putString(buf, 0, path);

    return buf;
  }

  private void buildRemoteVolume(String path) {
    // Sends the path as the BUILD_CMD request and stores the id from the 4-byte reply in volId.
    // Any exception is printed and leaves volId unchanged.
    byte[] buf = new byte[com.ge.med.terra.tap.util.clientServer.Utils.getStringLengthInBytes(path)];
    com.ge.med.terra.tap.util.clientServer.Utils.putString(buf, 0, path);

    try {
      byte[] returnVal = callSync(BUILD_CMD, buf);
      volId = com.ge.med.terra.tap.util.clientServer.Utils.getInt(returnVal, 0);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
