package com.ge.med.terra.jami.annotation;

import com.ge.med.terra.jami.CPoint;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;

public class XpRASAnnotation
{
	private static final DecimalFormat df = new DecimalFormat( "###0" );
	private static final double TOLERANCE = 0.1;
	private static final DeltaCmp deltacomp = new DeltaCmp();

	private CPoint bl = new CPoint(CPoint.RAS);
	private CPoint center = new CPoint(CPoint.RAS);
	private delta_s dnord[] = new delta_s[3];
	private delta_s dsud[] = new delta_s[3];
	private delta_s dest[] = new delta_s[3];
	private delta_s douest[] = new delta_s[3];

	private String nord = "";
	private String sud = "";
	private String est = "";
	private String ouest = "";
	
	public XpRASAnnotation()
	{
		for (int i=0; i<dnord.length; i++) {
			dnord[i] = new delta_s();
			dsud[i] = new delta_s();
			dest[i] = new delta_s();
			douest[i] = new delta_s();
		}
	}
	
	/**
	 * Expects the corners upper-left, upper-right and bottom-right in RAS; the image is assumed to
	 * be a parallelogram.
	 */
	public final void set(CPoint ul, CPoint ur, CPoint br)
	{
		// compute bottom left given others, bl, as well as the center of the image
		// based on all four points
		bl.x = br.x + (ul.x - ur.x);
		bl.y = br.y + (ul.y - ur.y);
		bl.z = br.z + (ul.z - ur.z);

		center.x = 0.25 * (ul.x + ur.x + br.x + bl.x);
		center.y = 0.25 * (ul.y + ur.y + br.y + bl.y);
		center.z = 0.25 * (ul.z + ur.z + br.z + bl.z);

		// compute data about each edge and its opposite
		compute_edge_delta(ul, ur, center, dnord);
		compute_edge_delta(bl, br, center, dsud);
		compute_edge_delta(ur, br, center, dest);
		compute_edge_delta(ul, bl, center, douest);

		nord = edge_annotation(dnord, dsud);
		sud = edge_annotation(dsud, dnord);
		est = edge_annotation(dest, douest);
		ouest = edge_annotation(douest, dest);
	}

	public final String getNorth()
	{
		return nord;
	}
	
	public final String getSouth()
	{
		return sud;
	}
	
	public final String getEast()
	{
		return est;
	}
	
	public final String getWest()
	{
		return ouest;
	}

	// used to compute summary information about the relative layout of pairs of opposite
	// edges so that an appropriate projected x/y/z-value annotation can be displayed
	private class delta_s
	{
		public double diff;    // difference between edges in X,Y, or Z
		public double absv;    // average value (absolute in X,Y, or Z)
		public double relv;    // average value - center (relative in X,Y, or Z)
		public int     index;  // index of data in horizontal, vertical, depth
		public char    absc;   // absolute annotation character (R,A,S or L,P,I)
		public char    relc;   // relative annotation character (R,A,S or L,P,I)
	}

	// is a floating point value effectively zero?
	private static boolean is_zero(double f)
	{
		// Values within 0.1 of zero, exclusive at both ends, count as zero.
		return (f < TOLERANCE && f > -TOLERANCE);
	}

	/**
	 * Sorts the largest |diff| first; ties go to the larger |relv|, then to the lower axis index.
	 */
	private static class DeltaCmp implements Comparator
	{
		public int compare(Object A, Object B)
		{
			delta_s a = (delta_s)A;
			delta_s b = (delta_s)B;
			
			double adiff = (a.diff > 0) ? a.diff : -a.diff;
			double bdiff = (b.diff > 0) ? b.diff : -b.diff;
			double diff = bdiff - adiff;
	
			if (is_zero(diff)) {
				// equal value -- absolute distance from center (0) is secondary key
				double arelv = (a.relv > 0) ? a.relv : -a.relv;
				double brelv = (b.relv > 0) ? b.relv : -b.relv;
				if (!is_zero(arelv - brelv)) {
					if (arelv > brelv)
						return -1;
					return 1;
				}
				// equal relative value -- tertiary keys are index of dimension
				if (a.index < b.index)
					return -1;
				if (a.index > b.index)
					return 1;
				return 0;
			}
			return (diff > 0) ? -1 : 1;
		}
	}
	
	private static void compute_edge_delta(CPoint A, CPoint B, CPoint center, delta_s[] delta)
	{
		// Index 0, 1, 2 is the R/L, A/P, S/I axis; a positive value takes the first letter, and
		// zero or negative takes the second.
		String letters[] = new String[] {"RL", "AP", "SI"};

		// compute difference between X's, Y's, Z's compare to center X/Y/Z)
		delta[0].diff = B.x - A.x;
		delta[0].absv = .5 * (B.x + A.x);
		delta[0].relv = delta[0].absv - center.x;

		delta[1].diff = B.y - A.y;
		delta[1].absv = .5 * (B.y + A.y);
		delta[1].relv = delta[1].absv - center.y;

		delta[2].diff = B.z - A.z;
		delta[2].absv = .5 * (B.z + A.z);
		delta[2].relv = delta[2].absv - center.z;

		for (int i = 0; i < 3; ++i) {
			delta[i].index = i;
			delta[i].absc = letters[i].charAt(delta[i].absv > 0 ? 0 : 1);
			delta[i].relc = letters[i].charAt(delta[i].relv > 0 ? 0 : 1);
		}

		// After sorting, array positions no longer match axes; use find_delta to look one up by
		// axis.
		Arrays.sort(delta, deltacomp);
	}

	/**
	 * Falls back to the first entry if the index is not found; with indices 0 to 2 always set,
	 * that does not happen.
	 */
	private static delta_s find_delta(delta_s[] delta, int index)
	{
		for (int i = 0; i < 3; ++i)
			if (index == delta[i].index)
				return delta[i];
		/* Shouldn't get here!!!! */
		return delta[0];
	}

	// finds the edge "axis" that has the largest absolute distance difference between two opposite
	// edges and has a constant value for that axis (dimension R/L, A/P, or S/I) on different sides
	// of the center of the image.  This edge annotation is used to label both edges.  If no constant
	// axis exists, it finds the axis and edge that has the furthest relative distance from the center
	// along the chosen axis.  Again, this axis is annotated on each edge.
	private static String edge_annotation(delta_s[] delta, delta_s[] opposing_delta)
	{
		int which_delta = 0;
		int n_result = 0, n_diff = 0;
		String res = "";

		for (int i = 0; i < 3; ++i) {
			delta_s opp = find_delta(opposing_delta, delta[i].index);
			if (!is_zero(delta[i].absv - opp.absv)) {
				// relevant edge -- opposing edge has different absolute magnitude
				if (is_zero(delta[i].diff)) {
					// relevant and the edge is constant along this axis
					which_delta = i;
					res += delta[i].absc;
					++n_result;
				} else {
					++n_diff;
				}
			}
		}

		// A single constant axis gives a letter and distance, e.g. absv -12.6 gives "P13";
		// otherwise the result is only letters.
		if (n_result == 1 && n_diff <= 0) {
			// only one answer AND no other edge has a differing position
			double v = Math.floor(Math.abs(delta[which_delta].absv) + 0.499);
			res += df.format(v);
		}
		else {
			// make relative distance into a string
			res = "";
			n_result = 0;
			for (int i = 0; i < 3; ++i) {
				delta_s opp = find_delta(opposing_delta, delta[i].index);
				// Adds the relative letter only where the two edges fall on opposite sides of the
				// center, so the result may be empty.
				if (delta[i].relc != opp.relc && !is_zero(delta[i].relv)) {
					// opposite edge different and relevant axis is not on center
					which_delta = i;
					res += delta[i].relc;
					++n_result;
				}
			}
		}
		
		return res;
	}
}
