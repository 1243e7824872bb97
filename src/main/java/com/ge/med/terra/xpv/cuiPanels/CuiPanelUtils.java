/*
 * Loads icons by symbolic name and caches each ImageIcon, so later calls for the same name return
 * the same object.
 */
package com.ge.med.terra.xpv.cuiPanels;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class CuiPanelUtils {
   private static HashMap iconCache = new  HashMap();
   private static Properties iconProp = null;
   public static Icon getIcon(String name)
   {
       Icon ico = (Icon)iconCache.get(name);
       if(ico == null)
       {
           // cuiIcons.properties is read once, on the first cache miss, relative to this package;
           // its value for a name is a path resolved from the class loader root.
           if(iconProp == null)
           {
               iconProp = new Properties();
               try{iconProp.load(CuiPanelUtils.class.getResourceAsStream("cuiIcons.properties"));}catch(IOException ex){ex.printStackTrace();}
           }
           ico = new ImageIcon(CuiPanelUtils.class.getClassLoader().getResource(iconProp.getProperty(name)));
           iconCache.put(name,ico);
       }
       return ico;
   }

}
