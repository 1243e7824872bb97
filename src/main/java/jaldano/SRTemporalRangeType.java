/*
 * Defines a closed set of six temporal range type values that TCOORD content items write out as
 * text. The private constructor means only the six constants below can exist, so they can be
 * compared with ==. getTemporalRangeType maps a label back to its constant, and toString gives the
 * label that SRTCoordItem stores.
 */
package jaldano;

public class SRTemporalRangeType 
{
  public static final SRTemporalRangeType TRT_POINT = new SRTemporalRangeType("POINT");
  public static final SRTemporalRangeType TRT_MULTIPOINT = new SRTemporalRangeType("MULTIPOINT");
  public static final SRTemporalRangeType TRT_SEGMENT = new SRTemporalRangeType("SEGMENT");
  public static final SRTemporalRangeType TRT_MULTISEGMENT = new SRTemporalRangeType("MULTISEGMENT");
  public static final SRTemporalRangeType TRT_BEGIN = new SRTemporalRangeType("BEGIN");
  public static final SRTemporalRangeType TRT_END = new SRTemporalRangeType("END");

  
  /**
   * The label that toString returns and that getTemporalRangeType matches against.
   */
  private String tempRangeType = null;
  
  private SRTemporalRangeType(String tempRngType)
  {
      this.tempRangeType = tempRngType;
  }
  
  /**
   * The method returns the SRTemporalRangeType instance according
   * to type specified in the parameter.
   * @param tempRangeType Type of the Temporal Range value
   * @return Temporal Range Type value
   */
  public static SRTemporalRangeType getTemporalRangeType(String tempRangeType)
  {
    // The match ignores case, so "segment" returns TRT_SEGMENT. Any other label, including null,
    // fails every test and returns null, which SRTCoordItem rejects.
    if(TRT_POINT.tempRangeType.equalsIgnoreCase(tempRangeType))
      return TRT_POINT;
    else if(TRT_MULTIPOINT.tempRangeType.equalsIgnoreCase(tempRangeType))
      return TRT_MULTIPOINT;
    else if(TRT_SEGMENT.tempRangeType.equalsIgnoreCase(tempRangeType))
      return TRT_SEGMENT;
    else if(TRT_MULTISEGMENT.tempRangeType.equalsIgnoreCase(tempRangeType))
      return TRT_MULTISEGMENT;
    else if(TRT_BEGIN.tempRangeType.equalsIgnoreCase(tempRangeType))
      return TRT_BEGIN;
    else if(TRT_END.tempRangeType.equalsIgnoreCase(tempRangeType))
      return TRT_END;
    else
      return null;
  }
  
  @Override
  public String toString()
  {
    return this.tempRangeType;
  }
}
