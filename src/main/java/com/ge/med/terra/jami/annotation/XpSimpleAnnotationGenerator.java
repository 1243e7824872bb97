/*
 * Caches one XpSimpleAnnotation per image, building it from the given DICOM object on first
 * request; reset clears the cache so later requests build fresh models.
 */
package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.XpImage;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class XpSimpleAnnotationGenerator implements XpAnnotationGenerator {

	private Map map = new HashMap(200);	
	private Properties props = null;

	@Override
	public void setProperties(Properties props) {
		this.props = props;
	}

	@Override
	public XpAnnotationModel getAnnotation(XpImage image, XpDicomObject dobj) {
		// Keyed by image alone, so on a hit the passed dobj is ignored.
		Object cached = map.get(image);
		if (cached != null) {
			return (XpAnnotationModel)cached;
		}
		XpSimpleAnnotation annot = new XpSimpleAnnotation(dobj);
		map.put(image, annot);
		return annot;
	}

	@Override
	public String[] getNeededTags(String modalityHint, String imgType) {
		// Both hints are ignored; every request gets the same default tags.
		return XpAnnotationManager.getDefaultTags();
	}
	
	@Override
	public void reset() {
		map.clear();
	}
}
