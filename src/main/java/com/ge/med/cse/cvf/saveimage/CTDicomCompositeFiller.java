/*
 * Fills a DICOM composite being saved from a CT reformat. It writes meta header values, a one-item
 * referenced sequence, an image type derived from the render style, slice location, plane type and
 * orientation values, and rotation angles for full-body styles, and it removes private tags it
 * does not keep. setReferenceParameters must be called before Decorate, which reads seriesUID,
 * renderStyle, image, sliceSpacing and the input slice axes from those parameters. Some steps copy
 * or test values already present in the composite, such as (0020,0011), (0008,0018) and
 * (0027,1020).
 */
package com.ge.med.cse.cvf.saveimage;

import com.ge.med.cse.cvf.j3d.utils.J3DGeomUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.tap.util.dicom.DicomComposite;
import com.ge.med.terra.tap.util.dicom.tagValue;

public class CTDicomCompositeFiller implements DicomDecorator {
    private DicomComposite referenceComposite = null;
    /**
     * Set through setReferenceParameters; Decorate dereferences it throughout, so a null value
     * raises NullPointerException.
     */
    private XpSaveParameters saveParams = null;
    
    /**
     * set the reference composite
     */
	@Override
	public void setReferenceComposite(DicomComposite referenceComposite) {
		this.referenceComposite = referenceComposite;
	}

    /**
     * set the save params to use for populating the 
     * composite
     */
	@Override
	public void setReferenceParameters(XpSaveParameters parsms) {
		saveParams = parsms; 			
	}
	
    /**
     * decorate the given export composite
     */
	@Override
	public void Decorate(XpDicomComposite xp) {
		//fill in the meta header
			xp.setValue(0x0002,0x0010,"1.2.840.10008.1.2.1");
	    	// The implementation class UID is looked up for the "CT" key.
	    	xp.setValue(0x0002,0x0012,DicomUtils.getImplementationClassUID("CT"));

	    	// Writes "Reformat" only when the composite has no value here, so an existing one is
	    	// kept.
	    	if (xp.getValue(0x0018,0x1030)==null)
	    		xp.setValue(0x0018,0x1030,"Reformat");
	    	
	    	tagValue tv1 = new tagValue(0x0008,0x1150);  
	    	tv1.value = "1.2.840.10008.3.1.2.3.3";
	    	tagValue tv2 = new tagValue(0x0008,0x1155);
	    	tv2.value = saveParams.seriesUID + ".1";
	    	xp.setSequence(0x0008,0x1111,new Object[]{new tagValue[]{tv1,tv2}});
	    	
	    	//fill in some info from the parents Dicom header
	    	if (xp.getValue(0x0020,0x0011) != null)
	    		xp.setValue(0x0040,0x0253,xp.getValue(0x0020,0x0011).toString());
	    	// (0040,0253) is copied from (0020,0011) only when that is present, while (0040,0255)
	    	// is always emptied.
	    	xp.setValue(0x0040,0x0255,"");
	    	
	    	//replace the image type
	    	String imageType = "DERIVED\\SECONDARY\\REFORMATTED";
	    	// MAJOR_AXIS_ and plain AVERAGE, MIP and MINIP styles append a suffix, so "MIP" gives
	    	// DERIVED\SECONDARY\REFORMATTED\MIP. The FULLBODY and VOLUME styles replace the whole
	    	// value, and any other style keeps the base. A null renderStyle throws here.
	    	if ((saveParams.renderStyle.equals("MAJOR_AXIS_AVERAGE")) ||(saveParams.renderStyle.equals("AVERAGE"))){
	    		imageType += "\\AVERAGE";        
	    	}     
	    	else if ((saveParams.renderStyle.equals("MAJOR_AXIS_MIP")) ||(saveParams.renderStyle.equals("MIP"))){
	    		imageType += "\\MIP";
	    	}         
	    	else if ((saveParams.renderStyle.equals("MAJOR_AXIS_MINIP"))||(saveParams.renderStyle.equals("MINIP"))){
	    		imageType += "\\MINIP";				
	    	}
	    	else if (saveParams.renderStyle.equals("FULLBODY_MIP"))
	    		imageType = "DERIVED\\SECONDARY\\PJN\\MIP";
	    	else if (saveParams.renderStyle.equals("FULLBODY_MINIP"))
	    		imageType = "DERIVED\\SECONDARY\\PJN\\MINIP";
	    	else if (saveParams.renderStyle.equals("FULLBODY_AVERAGE"))
	    		imageType = "DERIVED\\SECONDARY\\PJN\\AVERAGE";
	    	else if (saveParams.renderStyle.equals("VOLUME"))
	    		imageType = "DERIVED\\SECONDARY\\3D";
	    	
	    	xp.setValue(0x0008,0x0008,imageType);
	    	xp.setValue(0x0028,0x1054,"Houndsfield Unit");
	    	
	    	// Writes identifier strings into element 0010 of groups 0027, 0043, 0019 and 0045.
	    	xp.setValue(0x0027,0x0010,"GEMS_IMAG_01");
	    	xp.setValue(0x0043,0x0010,"GEMS_PARM_01");
	    	xp.setValue(0x0019,0x0010,"GEMS_ACQU_01");
    		xp.setValue(0x0045,0x0010,"GEMS_HELIOS_01");
	    	
	    	//copy the SOP instance UID into the meta header
	    	xp.setValue(0x0002,0x0003,xp.getValue(0x0008,0x0018));

			// The plane type is taken from the output slice, and the resulting location string is
			// reused below for (0027,1041).
			XpSlice slice = saveParams.image.getSlice();
	    	short type = J3DGeomUtils.getPlaneType(slice);
	    	String sliceLocation = xp.getSliceLocation(slice,type);
	    	xp.setValue(0x0020,0x1041,sliceLocation);
	    	
	    	//handle MFG private tags 
	    	
	    	Object obj = xp.getValue(0x0027,0x1020);
	    	// Boolean.parseBoolean yields true only for the text "true" in any case; a missing
	    	// value stays false. True removes (0018,1151) and false removes (0027,101F).
	    	boolean copy_tag = false;
	    	if (obj != null)
	    		copy_tag = Boolean.parseBoolean(obj.toString());
	    	
	    	if (copy_tag){
	    		//if the input image had a mfg private tag preserve it
	    		xp.removeTag(0x0018,0x1151);
	    	}
	    	else{
	    		xp.removeTag(0x0027,0x101F);
	    	}
	    	
	    	//set the slice spacing (gap) if we know the answer, otherwise remove it
	    	if (saveParams.sliceSpacing < 0.0)
	    		xp.removeTag(0x0018,0x0088);
	    	else
	    		xp.setValue(0x0018,0x0088,XpDicomComposite.formatDouble(saveParams.sliceSpacing));   	
	    	
	    	xp.removeTag(0x0018,0x1312);
	    	
	    	//now clean up the private tags we won't need after processing
	    	xp.removeTag(0x0019,0x1018);
	    	xp.removeTag(0x0019,0x1019);
	    	// Stores rows times row pixel size, so 512 rows at 0.7 give 358.4.
	    	xp.setValue(0x0019,0x101E,XpDicomComposite.formatDouble(slice.height*slice.pixelSizeY));
	    	xp.removeTag(0x0019,0x10BE);
	    	xp.removeTag(0x0021,0x1037);
	    	xp.removeTag(0x0025,0x1007);
	    	xp.removeTag(0x0025,0x1019);
	    	
	    	//now clean up the private image header tags
	    	xp.setValue(0x0027,0x1041,sliceLocation);
	    	xp.removeTag(0x0027,0x1048);
	    	xp.removeTag(0x0027,0x1049);
	    	xp.removeTag(0x0027,0x104A);
	    	xp.removeTag(0x0027,0x104B);
	    	xp.removeTag(0x0027,0x104C);
	    	xp.removeTag(0x0027,0x104D);
	    	xp.removeTag(0x0027,0x104C);
	    	xp.removeTag(0x0027,0x104D);

	    	// The plane type is stored as a Short in (0027,1035).
	    	xp.setValue(0x0027,0x1035,new Short(type));
	    	
	    	// Picks the orientation letter from the sign of the slice location, with zero counting
	    	// as positive: axial I/S, sagittal L/R, coronal P/A. Other plane types leave
	    	// (0027,1040) untouched.
	    	if (type == J3DGeomUtils.PLANE_TYPE_AXIAL){
	    		if (J3DGeomUtils.getSliceLocation(slice, type) < 0.0)
	    			xp.setValue(0x0027,0x1040,"I"); 
	    		else
	    			xp.setValue(0x0027,0x1040,"S"); 
    		}
	    	else if (type == J3DGeomUtils.PLANE_TYPE_SAGITTAL){
	    		if (J3DGeomUtils.getSliceLocation(slice, type) < 0.0)
	    			xp.setValue(0x0027,0x1040,"L"); 
	    		else
	    			xp.setValue(0x0027,0x1040,"R"); 
	    	}
	    	else  if (type == J3DGeomUtils.PLANE_TYPE_CORONAL){
	    		if (J3DGeomUtils.getSliceLocation(slice, type) < 0.0)
	    			xp.setValue(0x0027,0x1040,"P"); 
	    		else
	    			xp.setValue(0x0027,0x1040,"A"); 
	    	}
	    					    	    		
	    	//set the rotation angles
	    	if ((saveParams.renderStyle.equals("FULLBODY_MIP")) ||(saveParams.renderStyle.equals("FULLBODY_MINIP")) || (saveParams.renderStyle.equals("FULLBODY_AVERAGE"))){
		    	// For full-body styles, rotation angles between the input slice axes and the
		    	// output slice axes fill three values, one per element 1051 to 1053.
		    	double  rotated_Angles[] = new double[3];
		    	J3DGeomUtils.rotationAnglesBetweenSlices(saveParams.inputSliceI,saveParams.inputSliceJ,saveParams.inputSliceN,slice.I, slice.J,slice.N,rotated_Angles);	    			
	    		xp.setValue(0x0021,0x1051,XpDicomComposite.formatDouble(rotated_Angles[0]));
		    	xp.setValue(0x0021,0x1052,XpDicomComposite.formatDouble(rotated_Angles[1]));
		    	xp.setValue(0x0021,0x1053,XpDicomComposite.formatDouble(rotated_Angles[2]));
	    	}
	    	
	    	// Full-body styles set (0043,1030) to 6; every other style removes it.
	    	if (saveParams.renderStyle.equals("FULLBODY_MIP") ||saveParams.renderStyle.equals("FULLBODY_MINIP") || saveParams.renderStyle.equals("FULLBODY_AVERAGE"))
	    		xp.setValue(0x0043,0x1030,new Short((short)6));
	    	else
	    		xp.removeTag(0x0043,0x1030);
		}

}
