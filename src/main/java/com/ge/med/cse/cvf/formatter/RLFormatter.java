/*
 * Derives a centre value from the first number of field 0x0020,0x0032, entries 0 and 3 of field
 * 0x0020,0x0037, the pixel spacing and the image size. It prints "R" or "L" by the value's sign,
 * followed by its magnitude. Any missing field gives a single space, and a null object gives an
 * empty string.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.NumberFormat;
import java.util.StringTokenizer;

public class RLFormatter implements Formatter {
	private String result;

	/*
	 * @param obj DMObject on which the value is to be formatted.
	 * 
	 */
	
	public Object format(DMObject obj) {
	    result = "";
	    if(obj != null) {
	        String ULHC = (String) obj.getValue(0x0020, 0x0032);
	        String URBRHC = (String) obj.getValue(0x0020, 0x0037);
	        String pixelSpacing = (String) obj.getValue(0x0028, 0x0030);
	        // The size fields must be Integer objects; any other type throws ClassCastException
	        // here, outside the try block.
	        Integer imageHeight = (Integer) obj.getValue(0x0028, 0x0010);
	        Integer imageWidth = (Integer) obj.getValue(0x0028, 0x0011);
	        
	        if( ULHC == null || URBRHC == null || pixelSpacing == null || imageHeight== null || imageWidth == null )
	        {
	            result = " ";
	            return result;
	        }
	        
	        try
	        {   
	            // StringTokenizer skips empty parts. Fewer than two spacing numbers throws
	            // NoSuchElementException, which is caught below and leaves result empty.
	            StringTokenizer st = new StringTokenizer(pixelSpacing,"\\");
	            float pixelY = Float.parseFloat(st.nextToken());
	            float pixelX = Float.parseFloat(st.nextToken());
	            float norm_row = pixelX * imageWidth.intValue();
	            float norm_col = pixelY * imageHeight.intValue();
	            st = new StringTokenizer(URBRHC,"\\");
	            // Every entry is parsed, so one non-numeric entry fails even though only entries 0
	            // and 3 are read; at least four are needed.
	            Float [] dir_cos = new Float [st.countTokens()];
	            int i = 0;
	            while(st.hasMoreTokens()){
	                dir_cos[i] = new Float (st.nextToken());
	                i++;
	            }
	            
	            float rowL = dir_cos [0];
	            float colL = dir_cos [3];

	            st = new StringTokenizer(ULHC,"\\");
	            // Example: first value -50, rowL 1, norm_row 200, colL 0 gives ulhc_R 50, urhc_R
	            // -150, brhc_R -150 and ctr_R -50, which prints "L 50.0".
	            float ulhc_R = (-1)*Float.parseFloat(st.nextToken());
	            float urhc_R = ulhc_R - (rowL * norm_row);
	            float brhc_R = urhc_R - (colL * norm_col);
	            float ctr_R = (brhc_R + ulhc_R)/2;
	            float EPSILON = 0.001f;

	            // A centre within 0.001 of zero counts as R, and the magnitude shows at least one
	            // fraction digit in the default locale's format.
	            if( (ctr_R >= 0) || (Math.abs(ctr_R) < EPSILON) )
	                result = "R ";
	            else 
	                result = "L ";

	            NumberFormat nmFormat = NumberFormat.getInstance();
	            nmFormat.setMinimumFractionDigits(1);
	            result += nmFormat.format(Math.abs(ctr_R));
	        }catch(Exception ex){}
	    }
	    return result;
	}	
}
