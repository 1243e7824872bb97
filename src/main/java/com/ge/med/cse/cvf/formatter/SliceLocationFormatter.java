package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.tap.dm.DMObject;

import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * Formatter class to return slice location of an image in DICOM format
 */
public class SliceLocationFormatter implements Formatter
{
	
	/**
	 * Slice location format
	 */
	private String result = null;
	
	/**
	 * epsilon for float comparision
	 */
	final float Epsilon = 0.001f;
	
	/* (non-Javadoc)
	 * @see com.ge.hc.cse.commons.interfaces.Formatter#format(com.ge.med.terra.tap.dm.DMObject)
	 */
	@Override
	public Object format(DMObject objToformat)
	{
		// The result field is kept between calls, so a non-CT image or an unknown image type
		// leaves the text from the previous image on screen.
		String mod = DicomUtils.getModality(objToformat);
		//if modality is not CT, return the current result unchanged
		if(mod!=null && mod.equals("CT"))
		{
			
			String setype = DicomUtils.getImageType(objToformat, false);
			//if image type is unknown, keep the current result
			if(setype==null || setype.equalsIgnoreCase("UNKNOWN")){
				//Don't set to null Or empty String, if done then it should retain last value and 
				//display the change as per formatterHolder
				return result;
			}else if(setype.equals("CTINT")){
				result = " ";
			}//if series type is Study Intensity ct, set result to " ", display as empty field
			else{
				// Group 0x29 element 0x1002. It is used only when getGEMS_signature_29 confirms
				// the private block, and then it replaces the parsed slice location and adds the
				// "~" suffix.
				Float imprecise_loc = (Float) objToformat.getValue(41, 4098);
				Float GEMS_imprecise_loc = null;
				if(imprecise_loc != null && DicomUtils.getGEMS_signature_29(objToformat))
				{
					GEMS_imprecise_loc = imprecise_loc;
				}

				// Group 0x20 element 0x1041. This is parsed only when there is no imprecise
				// location, and parsing throws NumberFormatException on a null or non-numeric
				// value.
				String sloc = (String) objToformat.getValue(32, 4161);
				String URBRHC = (String) objToformat.getValue(32, 55);
				String ULHC = (String) objToformat.getValue(32, 50);
				String pixelSpacing = (String) objToformat.getValue(40, 48);
				// Backslash-separated value. For combined images the first token must be
				// "COMBINED" and the next two are taken as the pixel sizes in Y, X order.
				String deriveDescr = (String) objToformat.getValue(8, 0x2111);
				Integer imageHeight = (Integer) objToformat.getValue(0x28, 16);
				Integer imageWidth = (Integer) objToformat.getValue(0x28, 17);

				//GEMS combined
				boolean combinedImg =(setype != null) && setype.equals("COMB");
				String gcomb = null;
				String[] ddstr=null;

				if(deriveDescr != null) {
					StringTokenizer st = new StringTokenizer(deriveDescr,"\\");
					ddstr = new String[st.countTokens()];
					for(int i=0;st.hasMoreTokens();i++) {
						ddstr[i] = st.nextToken();
					}
					// The array is never null here, but a description with no tokens gives length
					// zero and ddstr[0] throws.
					if(ddstr != null ) {
						gcomb = ddstr[0];
					}
				}
				boolean GEMScombined = combinedImg && (deriveDescr != null) && (gcomb != null) && gcomb.equals("COMBINED"); 

				float pixelSizeX = 0f;
				float pixelSizeY = 0f;
				// Pixel spacing is read as row spacing then column spacing, so Y comes first. A
				// combined image without the COMBINED description keeps both sizes at 0, which
				// collapses the corners onto ulhc.
				if(!combinedImg){
					// Fetch pixel x,y sizes
					StringTokenizer st = new StringTokenizer(pixelSpacing,"\\");
					if( st != null && st.countTokens() > 1) {
						pixelSizeY = Float.parseFloat(st.nextToken());
						pixelSizeX = Float.parseFloat(st.nextToken());                                    
					}
				}else if( GEMScombined)
				{
					pixelSizeY = Float.parseFloat(ddstr[1]);
					pixelSizeX = Float.parseFloat(ddstr[2]);
				}                                            
                                
				// Parse iop and ops (all strings)
                                    
				StringTokenizer st = new StringTokenizer(ULHC,"\\");
				// Needs at least three values, because indexes 0 to 2 are read below.
				Float ulhc[] = new Float[st.countTokens()];
				for(int i=0;st.hasMoreTokens();i++) {
					ulhc[i] = new Float(st.nextToken());
				}
				// Convert the corner from LPS into RAS.
				ulhc[0] = -ulhc[0];
				ulhc[1] = -ulhc[1];
                                    
				st = new StringTokenizer(URBRHC,"\\");
				// Needs six direction cosines: 0 to 2 are the row direction and 3 to 5 the column
				// direction.
				Float urbhc[] = new Float[st.countTokens()];
				for(int i=0;st.hasMoreTokens();i++) {
					urbhc[i] = new Float(st.nextToken());
				}
				
				// The R and A components are subtracted and S is added, which converts the LPS
				// direction cosines into RAS. For example, ulhc R=100, spacing 0.5, width 512 and
				// a cosine of 1 give 100-256 = -156.
				Float urhc[] = new Float[3];
				// Find the upper right hand corner in RAS coordinate system
				urhc[0] = ulhc[0] - pixelSizeX*imageWidth*urbhc[0];
				urhc[1] = ulhc[1] - pixelSizeX*imageWidth*urbhc[1];
				urhc[2] = ulhc[2] + pixelSizeX*imageWidth*urbhc[2];
				
				// Find the bottom right hand corner in RAS coordinate system
				Float brhc[] = new Float[3];
				brhc[0] = urhc[0] - pixelSizeY*imageHeight * urbhc[3];          
				brhc[1] = urhc[1] - pixelSizeY*imageHeight * urbhc[4];
				brhc[2] = urhc[2] + pixelSizeY*imageHeight * urbhc[5];
				
				// Find the cross product between the in- and through-plane directions.
				// The cross product tells us which slice direction this slice is in.
				float slicenormal_r = Math.abs(urbhc[1]*urbhc[5]-urbhc[2]*urbhc[4]);
				// The absolute values are used because only the dominant axis matters, not the
				// sign of the normal.
				float slicenormal_a = Math.abs(urbhc[3]*urbhc[2]-urbhc[5]*urbhc[0]);
				float slicenormal_s = Math.abs(urbhc[0]*urbhc[4]-urbhc[1]*urbhc[3]);
				
				// Find the center of the slice in RAS coordinates.                             
				float ctr_R = (float) ( (ulhc[0] + brhc[0]) / 2.0);
				float ctr_A = (float) ( (ulhc[1] + brhc[1]) / 2.0);
				float ctr_S = (float) ( (ulhc[2] + brhc[2]) / 2.0);
                                
				int slicenormal_axis;
				// Picks the axis with the largest normal component, where 0=R, 1=A and 2=S. Ties
				// resolve to the later axis compared; for example, r equal to a goes on to test r
				// against s.
				if(slicenormal_r < slicenormal_a) {
					if(slicenormal_a < slicenormal_s) {
						slicenormal_axis = 2;
					}else {
						slicenormal_axis = 1;
					}
				}else {
					if(slicenormal_r < slicenormal_s) {
						slicenormal_axis = 2;
					}else {
						slicenormal_axis = 0;
					}
				}
				
				//determine text to display
				float slicelocation = (float) 0.0;
				// For reformatted or processed images the location is the slice centre along its
				// normal axis. Other images use the stored location instead.
				if( setype.equals("REFMT")|| setype.equals("COMB")  
						|| setype.equals("PROC") || setype.equals("REFORMAT") )
				{
					if(slicenormal_axis == 0){
						slicelocation = ctr_R;
					}else if(slicenormal_axis==1){
						slicelocation = ctr_A;
					}else{
						slicelocation = ctr_S;
					}
				}else{
					if(GEMS_imprecise_loc != null)
					{
						slicelocation = GEMS_imprecise_loc.floatValue();
					}
					else
					{
						slicelocation = (Float.parseFloat(sloc));
					}
				}
				
				//determine RL_ras text to display
				boolean secondarycapture = (setype.equals("SSAVE") || setype.equals("3D")
					|| setype.equals("COMB")); //sc, 3d, or combined images
				String rl_ras = "";
				rl_ras:{
					if(!secondarycapture){
						// Values within Epsilon of zero count as positive, so a location of
						// -0.0004 is shown as "R" and not "L".
						if(ctr_R>=0 || Math.abs(ctr_R)<Epsilon){rl_ras = "R";}
						else{rl_ras = "L";}
						
					}
				}
				
				//determine AP_ras text to display
				String ap_ras = "";
				ap_ras:{
					if(!secondarycapture){
						if(ctr_A>=0 || Math.abs(ctr_A)<Epsilon){ap_ras = "A";}
						else{ap_ras = "P";}
					}
				}

				//determine SI_ras text to display
				String si_ras = "";
				si_ras:{
					if(!secondarycapture){
						if(ctr_S>=0 || Math.abs(ctr_S)<Epsilon){si_ras = "S";}
						else{si_ras = "I";}
					}
				}
				// getInstance uses the default locale, so the decimal separator follows the
				// platform.
				NumberFormat fmt = NumberFormat.getInstance();
				String loc_ras = (slicenormal_axis == 0) ? rl_ras : (slicenormal_axis == 1) ? ap_ras : si_ras;
				if(GEMS_imprecise_loc != null)
				{
					fmt.setMinimumFractionDigits(1);
					fmt.setMaximumFractionDigits(1);
					// Imprecise locations show one decimal and a trailing "~". For example, 12.34
					// becomes "S12.3~".
					result = loc_ras + fmt.format(loc_ras.length() > 0 ? Math.abs(slicelocation) : slicelocation) + "~"; 
				}
				else
				{
				fmt.setMinimumFractionDigits(2);
				fmt.setMaximumFractionDigits(2);
				result = loc_ras+fmt.format(loc_ras.length() > 0 ? Math.abs(slicelocation) : slicelocation);
				}
			}

		}
		
 		return result;
	}
}
