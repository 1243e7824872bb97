package com.ge.med.jnu.statistics;

import java.awt.Point;

/**
 * Histogram of pixel values, filled by the ROI statistics: histogram[i] counts the values in
 * [startX + i*bucketSize, startX + (i+1)*bucketSize), endX is the top of the range, and
 * maximumPt holds the fullest bucket (x) and its count (y).
 */
public class JnHistogram {

	public int[] histogram;
	public double bucketSize = 0.0;
	public double startX = 0.0;
	public double endX = 0.0;
	public Point maximumPt = new Point();

	/** A histogram of nBuckets empty buckets. */
	public JnHistogram(int nBuckets) {
		// All counts start at zero; bucketSize, startX, endX and maximumPt stay 0 until filled.
		histogram = new int[nBuckets];
	}
}
