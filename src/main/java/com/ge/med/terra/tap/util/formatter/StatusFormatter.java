/*
 * Returns a fixed status icon for a table cell and ignores both the tags and the value object.
 * Each call refills the same three-slot array with the first three images loaded at construction.
 * It then returns the formatter's single CompositeIcon, with a horizontal spacing of 2.
 */
package com.ge.med.terra.tap.util.formatter;

import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.ui.CompositeIcon;
import com.ge.med.terra.tap.ui.Formatter;

import javax.swing.ImageIcon;

public class StatusFormatter implements Formatter {
  
  private ImageIcon[] ics = new ImageIcon[3];
  
  private ImageIcon icon1 = new ImageIcon(getClass().getResource("gifs/cd_sm.gif"));
  private ImageIcon icon2 = new ImageIcon(getClass().getResource("gifs/filmSmall.gif"));
  private ImageIcon icon3 = new ImageIcon(getClass().getResource("gifs/networkSmall.gif"));
  private ImageIcon icon4 = new ImageIcon(getClass().getResource("gifs/ppsSmall.gif"));  
  private CompositeIcon icon = new CompositeIcon();
  
  public Object getValue(DMTag[] Tag, DMTagValueInterface dob) {
    ics[0] = icon1;
    ics[1] = icon2;
    ics[2] = icon3;
    icon.setSubIcon(ics);
    icon.setHorizontalSpacing(2);    
    return icon;
  }  
}
