/*
 * Lazily creates one shared preference object by reflection. The class used is the one named by
 * the xpv.preferncecapble system property, or XpDisplayPrefernce by default. The class is loaded,
 * its public no-argument constructor is called, and the result is cached in a static field for
 * later calls.
 */
package com.ge.med.terra.xpv.util;

import com.ge.med.terra.jami.XpLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class FactoryPreferenceCapble {

    private static PrefernceCapble prefCap=null;
    /**
    * Returns the shared preference instance, created on first use from the
    * class named by the xpv.preferncecapble system property.
    */
    public static PrefernceCapble getInstance() {

        if(prefCap==null)
        {
            String roiUtilsName = System.getProperty("xpv.preferncecapble","com.ge.med.terra.xpv.util.XpDisplayPrefernce");
             Class cl = null;
             try{
                  cl = Class.forName(roiUtilsName);
                  XpLog.logger().config("Using XpDisplayPrefernce Creator = ");

              } catch(ClassNotFoundException ex) {
                  // An unknown class name falls back to the default class instead of failing.
                  cl = XpDisplayPrefernce.class;
                 XpLog.logger().severe("XpD class not found : " + roiUtilsName);
                  XpLog.logger().severe("Will use default Utils             : " +  cl);
             }
             if(cl !=null) {
                  try{
                      // A null parameter array is treated as empty, which selects the no-argument
                      // constructor.
                      Class paramType[]=null;
                      Constructor c = cl.getConstructor(paramType);
                      if (c!=null)
                      {
                          Object[] args =null;
                          prefCap = (PrefernceCapble)c.newInstance(args);
                      }
                  } catch(NoSuchMethodException nsme) {
                      // Construction errors are only printed, so prefCap stays null; this call
                      // returns null and the next call tries again.
                      nsme.printStackTrace();
                  } catch(InvocationTargetException ite) {
                      ite.printStackTrace();
                  } catch(IllegalAccessException iae) {
                      iae.printStackTrace();
                  } catch(InstantiationException ie) {
                      ie.printStackTrace();
                  }
              }else {
                  XpLog.logger().severe("This should not happen !!!  No  !!!");
               }

            return prefCap;
         }

        return prefCap;



    }


}
