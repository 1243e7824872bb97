/*
 * An APD annotation whose drawer can show chosen annotation keys one size larger and in bold. The
 * drawer is kept in cad when it is created, so that setLargeFontRendering can pass it the keys.
 * Its draw copies the incoming appearance, adjusts the font and delegates to the base drawer.
 */
package com.ge.med.cse.cvf.annotation;

import com.ge.med.StdAnno.ApAppearance;
import com.ge.med.StdAnno.ApLocation;
import com.ge.med.StdAnno.ApStyle;
import com.ge.med.terra.jami.XpDicomObject;
import com.ge.med.terra.jami.annotation.XpApdAnnotation;

public class XpCVAnnotation extends XpApdAnnotation {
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
	// cad is assigned only in createAnnotationDrawer.
	cad.setLargeFontKeys(keys);
    }

    /*
     * internal annotation drawer rendering selected annotation keys in a larger bold font
     */
    protected static class CVAnnotationDrawer extends XpApdAnnotation.AnnotationDrawer {
        /**
         * These fields are static, so every drawer of every annotation shares the default font,
         * and whichever drawer last handled key 0 sets it.
         */
        private static int defFontSize      = ApAppearance.Medium; 
	private static int defFontStyle     = ApAppearance.Normal; 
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
	    ApAppearance ap = new ApAppearance(appearance.fontSize, appearance.fontStyle,
				       appearance.direction, appearance.color);

	    boolean lannofound = false;

	    // Key 0 records its font size as the default for the keys drawn after it, and resets the
	    // style to normal.
	    if (annotKey == 0) {
		defFontSize  = ap.fontSize;
		defFontStyle = ApAppearance.Normal;
	    }

	    if (largefont) {
		for (int i=0; i<aKeys.length; i++) {
		    if (annotKey == aKeys[i]) {
			lannofound = true;
			break;
		    }
		}

		// A listed key goes one size step up and bold; for example, a Medium default becomes Large
		// bold. Any other default size leaves the copied appearance unchanged.
		if (lannofound) {
		    if (defFontSize == ApAppearance.Large) {
		        ap.fontSize = ApAppearance.VeryLarge;
			ap.fontStyle = ApAppearance.Bold;
		    } else if (defFontSize == ApAppearance.Medium) {
		        ap.fontSize = ApAppearance.Large;
			ap.fontStyle = ApAppearance.Bold;
		    } else if (defFontSize == ApAppearance.Small) {
		        ap.fontSize = ApAppearance.Medium;
			ap.fontStyle = ApAppearance.Bold;
		    }
		} else {
		    // Unlisted keys take the recorded default size and style, not their own appearance.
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
