/*
 * Defines the closed set of content item value types, such as TEXT, TIME, UIDREF and SCOORD, that
 * each content item passes to createContentItem. The private constructor limits the set to the
 * fourteen constants below, so identity comparison is enough. getValueType turns a label read from
 * text back into its constant, and toString gives the label written out.
 */
package jaldano;

public class SRValueType 
{
  public static final SRValueType VT_CONTAINER = new SRValueType("CONTAINER");
  public static final SRValueType VT_TEXT = new SRValueType("TEXT");
  public static final SRValueType VT_CODE = new SRValueType("CODE");
  public static final SRValueType VT_NUM = new SRValueType("NUM");
  public static final SRValueType VT_PNAME = new SRValueType("PNAME");
  public static final SRValueType VT_DATE = new SRValueType("DATE");
  public static final SRValueType VT_TIME = new SRValueType("TIME");
  public static final SRValueType VT_DATETIME = new SRValueType("DATETIME");
  public static final SRValueType VT_UIDREF = new SRValueType("UIDREF");
  public static final SRValueType VT_COMPOSITE = new SRValueType("COMPOSITE");
  public static final SRValueType VT_IMAGE = new SRValueType("IMAGE");
  public static final SRValueType VT_WAVEFORM = new SRValueType("WAVEFORM");
  public static final SRValueType VT_SCOORD = new SRValueType("SCOORD");
  public static final SRValueType VT_TCOORD = new SRValueType("TCOORD");
  
  /**
   * The label each constant carries; no two constants share one, so at most one test in
   * getValueType can succeed.
   */
  private String valueType = null;
  
  private SRValueType(String valType)
  {
    this.valueType = valType;
  }
  
  /**
   * The method returns the SRValueType instance according to 
   * type specified in the parameter.
   * @param valType Type of the Value value
   * @return Value Type value
   */
  public static SRValueType getValueType(String valType)
  {
    // The tests run in declaration order and ignore case, so "scoord" returns VT_SCOORD. An
    // unknown label or null matches nothing and yields null, so callers must handle a null result.
    if(VT_CONTAINER.valueType.equalsIgnoreCase(valType))
      return VT_CONTAINER;
    else if(VT_TEXT.valueType.equalsIgnoreCase(valType))
      return VT_TEXT;
    else if(VT_CODE.valueType.equalsIgnoreCase(valType))
      return VT_CODE;
    else if(VT_NUM.valueType.equalsIgnoreCase(valType))
      return VT_NUM;
    else if(VT_PNAME.valueType.equalsIgnoreCase(valType))
      return VT_PNAME;
    else if(VT_DATE.valueType.equalsIgnoreCase(valType))
      return VT_DATE;
    else if(VT_TIME.valueType.equalsIgnoreCase(valType))
      return VT_TIME;
    else if(VT_DATETIME.valueType.equalsIgnoreCase(valType))
      return VT_DATETIME;
    else if(VT_UIDREF.valueType.equalsIgnoreCase(valType))
      return VT_UIDREF;
    else if(VT_COMPOSITE.valueType.equalsIgnoreCase(valType))
      return VT_COMPOSITE;
    else if(VT_IMAGE.valueType.equalsIgnoreCase(valType))
      return VT_IMAGE;
    else if(VT_WAVEFORM.valueType.equalsIgnoreCase(valType))
      return VT_WAVEFORM;
    else if(VT_SCOORD.valueType.equalsIgnoreCase(valType))
      return VT_SCOORD;
    else if(VT_TCOORD.valueType.equalsIgnoreCase(valType))
      return VT_TCOORD;
    else
      return null;
  }
  
  
  @Override
  public String toString()
  {
    // Returns the exact upper-case label given at construction, whatever case was used in the
    // lookup.
    return this.valueType;
  }
}
