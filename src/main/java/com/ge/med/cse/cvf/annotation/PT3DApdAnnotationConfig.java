/*
 * Passes a 3D view's window minimum and maximum into the annotation model. When the volume's
 * windowing units element reads "BQML", both values are divided by 1000 first; otherwise they pass
 * through unchanged.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.terra.jami.XpAnnotationVc;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.annotation.XpAnnotationModel;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

public class PT3DApdAnnotationConfig extends MRCT3DApdAnnotationConfig{

        public PT3DApdAnnotationConfig(){
             System.err.println(">>>>>>>>>>>>>>>>>>> PT3DApdAnnotationConfig <<<<<<<<<<<<<<<<<<<<<");
        }
        // windowing units element (0054,1001)
        protected XpDicomElement wwwlUnits = new XpDicomElement(0x54, 0x1001);

         @Override
         protected void setRenderAttributes(XpAnnotationVc avc, T3DComponent tc) {
                XpAnnotationModel am = avc.getAnnotationModel();
                XpImageRenderAttributes ira = tc.getImageRenderAttributes();
                // Without an annotation model or render attributes there is nowhere to read from
                // or write to, so nothing is set.
                if (am == null || ira == null) {
                    return;
                }

		    double wMax = 0;
		    double wMin = 0;
		    String windowingUnits = (String)tc.getVolume().getValue(0x54,0x1001);
		    // Example: in BQML units a window max of 25000 becomes 25.0. Missing units or any
		    // other unit string leaves 25000 as is. compareTo is case-sensitive, so "bqml" is not
		    // scaled.
		    if ( (windowingUnits != null) && (windowingUnits.compareTo("BQML") == 0))
		    {
		   	  wMax = ira.getWindowMax()/1000.0;
		   	  wMin = ira.getWindowMin()/1000.0;
		    }   
		    else
		    {
		          wMax = ira.getWindowMax();
		          wMin = ira.getWindowMin();
		    }
		    am.setProperty("windowMin", wMin);
		    am.setProperty("windowMax", wMax);

         }
    
}
