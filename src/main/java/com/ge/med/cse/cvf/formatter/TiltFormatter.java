package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * Formatter class to return gantry tilt of an image in DICOM format
 */
public class TiltFormatter implements Formatter
{
	/**
	 * Gantry tilt
	 */
	private String result = null;
	
	/* (non-Javadoc)
	 * @see com.ge.hc.cse.commons.interfaces.Formatter#format(com.ge.med.terra.tap.dm.DMObject)
	 */
	@Override
	public Object format(DMObject objToformat)
	{
		 // getModality's result is dereferenced without a null check here, unlike in
		 // SliceLocationFormatter.
		 String mod = DicomUtils.getModality(objToformat);
		 //return the current result if mod is not CT
		 if(mod.equals("CT"))
		 {
			String setype = DicomUtils.getImageType(objToformat, false);
			//if imagetype is unknown, keep the current result
			if(setype==null || setype.equalsIgnoreCase("UNKNOWN")){
				//Don't set to null Or empty String, if done then it should retain last value and 
				//display the change as per formatterHolder
				return result;
			}else if(setype.equals("CTINT")){
				result = " ";
			}//if imagetype is Study Intensity Ct, return empty value to display
			else{
				
				NumberFormat nmFormat = NumberFormat.getInstance();
				nmFormat.setMaximumFractionDigits(1);
				nmFormat.setMinimumFractionDigits(1);
				// Group 8 element 8 is the backslash-separated image type. The fourth value (index
				// 3) decides whether the tilt is marked digital.
				String imgtype = (String) objToformat.getValue(8, 8);
				// Group 0x18 element 0x1120. When it is null, result keeps its previous value.
				String gantilt = (String) objToformat.getValue(24, 4384);
								
				if (imgtype != null) {
					StringTokenizer tok = new StringTokenizer(imgtype,"\\");
					int index=0;
					boolean digitaltilt = false;
					while(tok.hasMoreElements()){
						String st = (String)tok.nextElement();
						// A DIGITALTILT value at index 3 appends "(D)". For example, "12.0"
						// becomes "12.0(D)".
						if(index==3 && st.equals("DIGITALTILT") && gantilt!=null) { // To check to see if phase 3 for GE pseudo ct is true:
							/* If phase 3 is true, we display "GTA(D)"; otherwise, we display the usual GTA */
							result = ""+nmFormat.format(new Float(gantilt).floatValue())+"(D)";
							digitaltilt = true;
							break;
						}
						index++;
					}
					// A null image type skips this branch entirely, even when a tilt value exists.
					if(!digitaltilt  &&gantilt!=null){
						result = ""+nmFormat.format(new Float(gantilt).floatValue());
					}
				}
			}
		}

		return result;
	}
}
