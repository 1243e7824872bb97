/*
 * Runs three levels of the forward transform, then the inverse, on int and short copies of a 37 ×
 * 20 ramp with seeded noise; both must come back exactly. The odd width tests uneven splits.
 */
package com.ge.med.jnu.wl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class Legall53WaveletTest {

	@Test
	public void forwardThenInverseGivesTheDataBack() {
		Random r = new Random(3);
		int w = 37, h = 20;
		int[] data = new int[w * h];
		short[] sdata = new short[w * h];
		for (int i = 0; i < data.length; i++) {
			sdata[i] = (short) (data[i] = (i % w) * 6 + (i / w) * 3 + r.nextInt(50));
		}
		int[] gt = data.clone();
		short[] sgt = sdata.clone();
		Legall53Wavelet.forward(data, w, h, 3);
		// The forward pass has to change the data, so a transform that did nothing would not pass.
		assertFalse(Arrays.equals(gt, data));
		Legall53Wavelet.inverse(data, w, h, 3);
		assertArrayEquals(gt, data);
		Legall53Wavelet.forward(sdata, w, h, 3);
		Legall53Wavelet.inverse(sdata, w, h, 3);
		assertArrayEquals(sgt, sdata);
	}
}
