/*
 * Turns five fields of one object (three backslash-separated number lists and two sizes) into a
 * label such as "A 28.0" or "P 3.5". The sign of a computed centre value picks A or P, and its
 * magnitude follows. Any missing field gives a single space, and a null object gives an empty
 * string.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.NumberFormat;

public class APFormatter implements Formatter {

	private String result = null;

	/*
	 * 
	 * @param obj DMObject on which the value is to be formatted.  
	 * 
	 */	
	public Object format(DMObject obj) {

		result = "";
		if(obj != null) {
			String ULHC = (String) obj.getValue(0x0020, 0x0032);
			String URBRHC = (String) obj.getValue(0x0020, 0x0037);
			String pixelSpacing = (String) obj.getValue(0x0028, 0x0030);
			Object imH = obj.getValue(0x0028, 0x0010);
			Object imW = obj.getValue(0x0028, 0x0011);

			if( ULHC == null || URBRHC == null || pixelSpacing == null || imH == null || imW == null )
			{
				result = " ";
				return result;
			}

			try
			{   
				// Sizes are parsed through toString, so any value type whose text is a number is
				// accepted.
				float imageHeight = Float.parseFloat(imH.toString());
				float imageWidth = Float.parseFloat(imW.toString());

				// The spacing text needs at least two numbers, read as Y then X. A shorter list
				// throws, is swallowed below, and leaves result empty, since no label is set until
				// all parsing succeeds.
				String pixelSp [] = pixelSpacing.split("\\\\");
				float pixelY = Float.parseFloat(pixelSp[0]);
				float pixelX = Float.parseFloat(pixelSp[1]);

				float norm_row = pixelX * imageWidth;
				float norm_col = pixelY * imageHeight;
				String dirCos [] = URBRHC.split("\\\\");
				// Only the second and fifth entries of this list are read, so it must hold at
				// least five values.
				float rowP = Float.parseFloat(dirCos[1]);
				float colP = Float.parseFloat(dirCos[4]);

				String ulhc_values[] = ULHC.split("\\\\");

				// Example: second value 100, rowP 0, colP -1, norm_col 256 gives tlhc_A -100,
				// trhc_A -100, brhc_A 156 and ctr_A 28, which prints "A 28.0".
				float tlhc_A = (-1)*Float.parseFloat(ulhc_values[1]);
				float trhc_A = tlhc_A - (rowP * norm_row);
				float brhc_A = trhc_A - (colP * norm_col);
				float ctr_A = (brhc_A + tlhc_A)/2;

				float EPSILON = 0.001f;
				// A centre within 0.001 of zero counts as A, so -0.0004 prints "A 0.0".
				if( (ctr_A >= 0) || (Math.abs(ctr_A) < EPSILON) )
				{
					result = "A ";
				}else{
					result = "P ";
				}

				// The default locale decides the separators, and at least one fraction digit is
				// always shown.
				NumberFormat nmFormat = NumberFormat.getInstance();
				nmFormat.setMinimumFractionDigits(1);
				result = result + nmFormat.format(Math.abs(ctr_A)); 
			}catch(Exception ex){}		 
		}

		return result;

	}	
}
