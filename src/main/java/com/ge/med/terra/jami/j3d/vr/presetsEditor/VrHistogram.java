/*
 * Counts samples into bins, one per integer raw value from min to max inclusive. Real values map
 * back to raw ones by inverting value = raw*slope + intercept. generateFakeHistogram builds a
 * bell-shaped test histogram.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import java.util.Arrays;

public class VrHistogram {
    public double intercept;
    public double slope;
    public int max;
    public int min;
    public int[] count;
    
    public VrHistogram(int min, int max, double slope, double intercept) {
        this.min = min;
        this.max = max;
        this.slope = slope;
        this.intercept = intercept;
        // The range is inclusive: min -1000 and max 3071 give 4072 bins.
        count = new int[(max-min) + 1];
    }

    public void incrementRaw(int raw) {
        // Raw values outside min..max are silently dropped.
        if (raw < min || raw > max)
            return;
        count[raw-min]++;
    }
    
    public void incrementValueAt(double value) {
        // Example: value 50 with slope 1 and intercept -1024 gives raw 1074.
        int raw = (int)Math.round((value-intercept)/slope);
        incrementRaw(raw);
    }
    
    public void reset() {
        if (count == null || count.length==0)
            return;
        Arrays.fill(count, 0);
    }
    
    public static VrHistogram generateFakeHistogram() {
    	VrHistogram result = new VrHistogram(-1000, 3071, 1, 0);
    	// More realistic distribution than uniform
    	double mu = 300;
    	double var = (result.max - result.min);
    	for (int i=result.min;i<result.max;i++) {
    		double y = 1000*Math.exp(-(i-mu)*(i-mu)*(500+100)/(var*var));
    		result.count[i-result.min] = (int)y;
    	}
    	return result;
    }

}
