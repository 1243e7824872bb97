package jaldano;

import java.util.Calendar;

/**
 * String node whose value is always formatted by SRDateTime.createXMLDate (VR - DA).
 */
public class SRDate extends SRString 
{
  public SRDate(int tagID)
  {
    super(tagID);
  }
  
  
  /**
   * The method sets the node value
   * @param year  year
   * @param month  month between 1 and 12
   * @param day  day
   */
  public void setValue(int year, int month, int day)
  {
    // Month is 1-based here, unlike Calendar's, which is why setCurrent adds 1.
    super.setValue(SRDateTime.createXMLDate(year, month, day));
  }
  
  
  /**
   * The override keeps string values in the same XML form as the numeric setter.
   */
  @Override
  public void setValue(String date)
  {
    // A DICOM date (yyyyMMdd) is stored in its XML form (yyyy-MM-dd).
    super.setValue(SRDateTime.createXMLDate(date));
  }
  
  
  /**
   * The method sets the node value according to the current system date
   */
  public void setCurrent()
  {
    // Get current date
    Calendar c = Calendar.getInstance();
    
    // Calendar months are zero-based
    setValue(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
  }
}
