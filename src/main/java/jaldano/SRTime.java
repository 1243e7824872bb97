package jaldano;

import java.util.Calendar;

/**
 * String node whose value is always formatted by SRDateTime.createXMLTime.
 */
public class SRTime extends SRString 
{
  public SRTime(int tagID)
  {
    super(tagID);
  }
  
  
  /**
   * The method sets the node value
   * @param hour  hour
   * @param minute  minute
   * @param second  second
   */
  public void setValue(int hour, int minute, int second)
  {
    super.setValue(SRDateTime.createXMLTime(hour, minute, second));
  }
  
  
  @Override
  public void setValue(String time)
  {
    // Even a plain string set goes through createXMLTime, so it is reformatted before it is
    // stored.
    super.setValue(SRDateTime.createXMLTime(time));
  }
  
  
  /**
   * The method sets the node value according to the current system time
   */
  public void setCurrent()
  {
    // Get current time
    Calendar c = Calendar.getInstance();
    
    // Set the current time
    setValue(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
  }
}
