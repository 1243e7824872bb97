package jaldano;

/**
SRGraphicType class represent enumerated values for Graphic type. <br/>

POINT = single point
MULTIPOINT = multiple points
POLYLINE = multiple points connected as consecutive line segments
CIRCLE = circle
ELLIPSE = ellipse
 */
public class SRGraphicType {

	/** See notes in SRGraphicType class. */
	public static final SRGraphicType GT_POINT = new SRGraphicType("POINT");
	/** See notes in SRGraphicType class. */
	public static final SRGraphicType GT_MULTIPOINT = new SRGraphicType("MULTIPOINT");
	/** See notes in SRGraphicType class. */
	public static final SRGraphicType GT_POLYLINE = new SRGraphicType("POLYLINE");
	/** See notes in SRGraphicType class. */
	public static final SRGraphicType GT_CIRCLE = new SRGraphicType("CIRCLE");
	/** See notes in SRGraphicType class. */
	public static final SRGraphicType GT_ELLIPSE = new SRGraphicType("ELLIPSE");

	/**
	 * Only the five constants exist because the constructor is private, so instances can be
	 * compared with ==.
	 */
	private String graphicType = null;

	private SRGraphicType(String graphType) {
		this.graphicType = graphType;
	}

	/** Gets corresponding SRGraphicType. */
	public static SRGraphicType getGraphicType(String grapchicType) {
		// Matching ignores case. A null or unknown name returns null.
		if (GT_POINT.graphicType.equalsIgnoreCase(grapchicType)) {
			return GT_POINT;
		} else if (GT_MULTIPOINT.graphicType.equalsIgnoreCase(grapchicType)) {
			return GT_MULTIPOINT;
		} else if (GT_POLYLINE.graphicType.equalsIgnoreCase(grapchicType)) {
			return GT_POLYLINE;
		} else if (GT_CIRCLE.graphicType.equalsIgnoreCase(grapchicType)) {
			return GT_CIRCLE;
		} else if (GT_ELLIPSE.graphicType.equalsIgnoreCase(grapchicType)) {
			return GT_ELLIPSE;
		} else {
			return null;
		}
	}

	/** Gets graphicType string. */
	public String toString() {
		return graphicType;
	}

}
