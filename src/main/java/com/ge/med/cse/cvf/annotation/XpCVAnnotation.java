package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;

/**
 * APD annotation that can draw chosen annotation keys in a larger bold font.
 */
public class XpCVAnnotation extends XpApdAnnotation {
    /**
     * Set during construction via createAnnotationDrawer; setLargeFontRendering depends on it.
     */
    private CVAnnotationDrawer cad;

    public XpCVAnnotation(XpDicomObject mi, ApStyle apStyle) {
	super(mi, apStyle);
    }

    @Override
    protected XpApdAnnotation.AnnotationDrawer createAnnotationDrawer() {
        cad = new CVAnnotationDrawer(this);
	return cad;
    }

    /*
     * Sets the annotation keys rendered with a larger bold font.
     */
    public void setLargeFontRendering(int[] keys) {
	cad.setLargeFontKeys(keys);
    }

    /*
     * internal annotation drawer rendering selected annotation keys in a larger bold font
     */
    protected static class CVAnnotationDrawer extends XpApdAnnotation.AnnotationDrawer {
        /**
         * Static, so the default size is shared by all drawers and is taken from the last key-0
         * draw.
         */
        private static int defFontSize      = 1; 
	private static int defFontStyle     = 0; 
	private int []  aKeys		    = null;
	private boolean largefont	    = false; 


	public CVAnnotationDrawer(XpCVAnnotation apdAnnot) {
	    super(apdAnnot);
	}


	public void setLargeFontKeys(int[] keys) {
	    aKeys = keys;
	    if ((aKeys != null) && (aKeys.length > 0))
	        largefont = true;
	    else
		largefont = false;
	}


	@Override
	public void draw(StringBuffer stringBuff, ApLocation location, ApAppearance appearance, int annotKey) {
	    // A copy is modified so the caller's appearance is untouched.
	    ApAppearance ap = new ApAppearance(appearance.fontSize, appearance.fontStyle,
				       appearance.direction, appearance.color);

	    boolean lannofound = false;

	    // Key 0 captures the default font size and resets style to plain; keys drawn before any
	    // key 0 use the previous defaults.
	    if (annotKey == 0) {
		defFontSize  = ap.fontSize;
		defFontStyle = 0;
	    }

	    if (largefont) {
		for (int i=0; i<aKeys.length; i++) {
		    if (annotKey == aKeys[i]) {
			lannofound = true;
			break;
		    }
		}

		// Listed keys are drawn one size larger and bold, with size 2 becoming 3; sizes outside 0
		// to 2 keep the incoming appearance.
		if (lannofound) {
		    if (defFontSize == 2) {
		        ap.fontSize = 3;
			ap.fontStyle = 1;
		    } else if (defFontSize == 1) {
		        ap.fontSize = 2;
			ap.fontStyle = 1;
		    } else if (defFontSize == 0) {
		        ap.fontSize = 1;
			ap.fontStyle = 1;
		    }
		} else {
		    ap.fontSize = defFontSize;
		    ap.fontStyle = defFontStyle;
		}
	    } else {
	        ap.fontSize = defFontSize;
	        ap.fontStyle = defFontStyle;
	    }

	    super.draw(stringBuff, location, ap, annotKey);
	}
    }
}
