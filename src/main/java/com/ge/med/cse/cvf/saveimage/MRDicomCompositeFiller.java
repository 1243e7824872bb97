/*
 * Fills a DICOM composite being saved from an MR reformat under the same DicomDecorator contract
 * as the CT filler. setReferenceParameters must be called first, since Decorate reads the slice,
 * render style, slice spacing and input slice axes from those parameters. It rewrites the image
 * type with the same render-style mapping, sets spacing, slice location, plane type and a computed
 * value in (0019,101E), and removes a longer list of tags. The removed tags include the
 * orientation letter and slice location copies in group 0027 that the CT filler writes. Unlike the
 * CT filler it writes no meta header values or group identifier strings.
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.util.dicom.DicomComposite;

public class MRDicomCompositeFiller implements DicomDecorator {
    DicomComposite referenceComposite = null;
    XpSaveParameters saveParams = null;
	@Override
	public void setReferenceComposite(DicomComposite referenceComposite) {
		this.referenceComposite = referenceComposite;
		
	}

	@Override
	public void setReferenceParameters(XpSaveParameters parsms) {
		saveParams = parsms; 			
	}	
	@Override
	public void Decorate(XpDicomComposite xp) {
		
			// The slice is read first, so missing parameters fail here with NullPointerException
			// before any tag is changed.
			XpSlice slice = saveParams.image.getSlice();
	    	
			xp.removeTag(0x0008,0x0064);
			//replace the image type
	    	String imageType = "DERIVED\\SECONDARY\\REFORMATTED";
	    	// Uses the same mapping as the CT filler: plain and MAJOR_AXIS_ styles append a
	    	// suffix, while the FULLBODY and VOLUME styles replace the value.
	    	if ((saveParams.renderStyle.equals("MAJOR_AXIS_AVERAGE")) ||(saveParams.renderStyle.equals("AVERAGE"))){
	    		imageType += "\\AVERAGE";        
			}     
			else if ((saveParams.renderStyle.equals("MAJOR_AXIS_MIP")) ||(saveParams.renderStyle.equals("MIP"))){
				imageType += "\\MIP";
			}         
			else if ((saveParams.renderStyle.equals("MAJOR_AXIS_MINIP"))||(saveParams.renderStyle.equals("MINIP"))){
				imageType += "\\MINIP";				}
			else if (saveParams.renderStyle.equals("FULLBODY_MIP"))
				imageType = "DERIVED\\SECONDARY\\PJN\\MIP";
			else if (saveParams.renderStyle.equals("FULLBODY_MINIP"))
				imageType = "DERIVED\\SECONDARY\\PJN\\MINIP";
			else if (saveParams.renderStyle.equals("FULLBODY_AVERAGE"))
				imageType = "DERIVED\\SECONDARY\\PJN\\AVERAGE";
			else if (saveParams.renderStyle.equals("VOLUME"))
				imageType = "DERIVED\\SECONDARY\\3D";
	    	
			xp.setValue(0x0008,0x0008,imageType);
	    	xp.removeTag(0x0008,0x1140);
	    	xp.removeTag(0x0008,0x2112);
	    	
	    	//set the slice spacing (gap) if we know the answer, otherwise remove it
	    	if (saveParams.sliceSpacing < 0.0)
	    		xp.removeTag(0x0018,0x0088);
	    	else
	    		xp.setValue(0x0018,0x0088,XpDicomComposite.formatDouble(saveParams.sliceSpacing));   	
	    	
	    	xp.removeTag(0x0018,0x1010);
	    	xp.removeTag(0x0018,0x1016);
	    	xp.removeTag(0x0018,0x1018);
	    	xp.removeTag(0x0018,0x1019);
	    	xp.removeTag(0x0018,0x1312);
	    	xp.removeTag(0x0019,0x1018);
	    	xp.removeTag(0x0019,0x1019);
	    	xp.removeTag(0x0019,0x101A);
	    	xp.removeTag(0x0019,0x101B);
		    // Rows times row pixel size, as in the CT filler: 512 rows at 0.7 give 358.4.
		    xp.setValue(0x0019,0x101E,XpDicomComposite.formatDouble(slice.height*slice.pixelSizeY));
	    	xp.removeTag(0x0019,0x10BE);

			
	    	// Here the location string goes only to (0020,1041); (0027,1041) is removed further
	    	// down.
	    	short type = J3DGeomUtils.getPlaneType(slice);
	    	String sliceLocation = xp.getSliceLocation(slice,type);
	    	xp.setValue(0x0020,0x1041,sliceLocation);
	    	xp.removeTag(0x0020,0x4000);
	    	xp.removeTag(0x0020,0x9056);
	    	xp.removeTag(0x0020,0x9057);
	    	xp.removeTag(0x0021,0x1035);
	    	xp.removeTag(0x0021,0x1036);
	    	xp.removeTag(0x0021,0x1037);
	    	
	    	
	    	// Full-body styles store the rotation angles between the input and output slice axes
	    	// in elements 1051 to 1053.
	    	if (saveParams.renderStyle.equals("FULLBODY_MIP") ||saveParams.renderStyle.equals("FULLBODY_MINIP") || (saveParams.renderStyle.equals("FULLBODY_AVERAGE"))){
	    		double  rotated_Angles[] = new double[3];
	    		J3DGeomUtils.rotationAnglesBetweenSlices(saveParams.inputSliceI,saveParams.inputSliceJ,saveParams.inputSliceN,slice.I, slice.J,slice.N,rotated_Angles);	    			
	    		xp.setValue(0x0021,0x1051,XpDicomComposite.formatDouble(rotated_Angles[0]));
	    		xp.setValue(0x0021,0x1052,XpDicomComposite.formatDouble(rotated_Angles[1]));
	    		xp.setValue(0x0021,0x1053,XpDicomComposite.formatDouble(rotated_Angles[2]));
	    	}
	    	xp.removeTag(0x0025,0x1007);
	    	xp.removeTag(0x0025,0x1019);

    		// The plane type is kept while the other group 0027 entries listed below are removed.
    		xp.setValue(0x0027,0x1035,new Short(type));
	    	xp.removeTag(0x0027,0x1036);
	    	xp.removeTag(0x0027,0x1040);
	    	xp.removeTag(0x0027,0x1041);
	    	xp.removeTag(0x0027,0x1042);
	    	xp.removeTag(0x0027,0x1043);
	    	xp.removeTag(0x0027,0x1044);
	    	xp.removeTag(0x0027,0x1045);
	    	xp.removeTag(0x0027,0x1046);
	    	xp.removeTag(0x0027,0x1047);
	    	xp.removeTag(0x0027,0x1048);
	    	xp.removeTag(0x0027,0x1049);
	    	xp.removeTag(0x0027,0x104A);
	    	xp.removeTag(0x0027,0x104B);
	    	xp.removeTag(0x0027,0x104C);
	    	xp.removeTag(0x0027,0x104D);
	    	xp.removeTag(0x0027,0x1050);
	    	xp.removeTag(0x0027,0x1051);
	    	xp.removeTag(0x0027,0x1060);
	    	xp.removeTag(0x0027,0x1061);


			xp.removeTag(0x0029,0x1015);
	    	xp.removeTag(0x0029,0x1016);
	    	xp.removeTag(0x0029,0x1017);
	    	xp.removeTag(0x0029,0x1018);
	    	xp.removeTag(0x0040,0x0244);
	    	xp.removeTag(0x0040,0x0245);
	    	xp.setValue(0x0040,0x0255,"");
			
			

 	    	// Full-body styles set (0043,1030) to 6; all others remove it.
 	    	if (saveParams.renderStyle.equals("FULLBODY_MIP") ||saveParams.renderStyle.equals("FULLBODY_MINIP") || saveParams.renderStyle.equals("FULLBODY_AVERAGE"))
	    		xp.setValue(0x0043,0x1030,new Short((short)6));
	    	else
	    		xp.removeTag(0x0043,0x1030);
 	    	xp.removeTag(0x0043,0x109A);
	    		
		}

}
