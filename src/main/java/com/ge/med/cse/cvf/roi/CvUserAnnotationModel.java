package com.ge.med.cse.cvf.roi;

import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DefaultHandleFactory;
import com.ge.med.cse.cvf.util.HandleFactory;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpUserAnnotationModel;

/**
 * User annotation of the viewer: a text with an arrow to its target, drawn in the selected and
 * unselected colours of the handle factory named by cvf.Handle.Factory, as the ROIs are.
 */
public class CvUserAnnotationModel extends XpUserAnnotationModel {

	public CvUserAnnotationModel(String text, CPoint textAnchor, CPoint target) {
		super(text, textAnchor, target);
		HandleFactory f = null;
		// Without the property, or when the named factory cannot be created, the default handle
		// factory gives the colours.
		String hsf = CvPropertiesManager.getProperty("cvf.Handle.Factory");
		if (hsf != null) {
			f = CvUtils.createHandleFactory(hsf);
		}
		if (f == null) {
			f = new DefaultHandleFactory();
		}
		setSelectedColor(f.getHandleSelectedColor());
		setUnselectedColor(f.getHandleUnSelectedColor());
	}

	/**
	 * A copy keeps the class, so a copied annotation stays a viewer annotation.
	 */
	@Override
	public Object clone() {
		// The constructor arguments are empty; the state comes from copyObject.
		CvUserAnnotationModel uam = new CvUserAnnotationModel("", null, null);
		copyObject(uam);
		return uam;
	}
}
