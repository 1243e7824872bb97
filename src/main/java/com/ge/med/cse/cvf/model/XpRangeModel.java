package com.ge.med.cse.cvf.model;

import com.ge.med.idc.FramePositioningCapable;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * @component XpRangeModel
 * 
 * @description <p>
 *              This component takes in a frame postioning capable from which
 *              minimum and maximum number of frames available are assigned to
 *              min and max SpinnerNumberModel instance
 *              </p>
 *              <p>
 *              The number in spinner will not go above max limit and lower max
 *              than min limit
 *              </p>
 */
public class XpRangeModel {
	/**
	 * Minimum Range spinner
	 */
	JSpinner startRange = null;
	/**
	 * maximum range spinner
	 */
	JSpinner endRange = null;

	/**
	 * The two models read each other's values, so the lower spinner can never pass the upper one.
	 */
	MinRangeModel minModel = new MinRangeModel();
	MaxRangeModel maxModel = new MaxRangeModel();

	/**
	 * SpinnerNumberModel for minimum range of Spinner
	 */
	private class MinRangeModel extends SpinnerNumberModel {

		/**
		 * Minimum limit
		 */
		int minimum;

		/**
		 * maximum limit
		 */
		int maximum;

		/**
		 * The model for this spinner is used by both the spinner and the
		 * FrameRange Provider
		 */
		public MinRangeModel() {
			// Starts at 1, the first frame, before any limits are set.
			setValue(new Integer(1));
		}

		/**
		 * Sets the minimum and maximum values passed
		 * 
		 * @param min
		 * @param max
		 */
		public void setMinMax(int min, int max) {

			minimum = min;
			maximum = max;
			setMaximum(new Integer(max));
			setMinimum(new Integer(min));
		}

		/**
		 * Gets the next value of the range
		 */
		@Override
		public Object getNextValue() {
			// The next value is worked out twice, first to check it and then to return it.
			Object next = super.getNextValue();
			if (next == null) {
				return null;
			}
			int nxt = Integer.parseInt(next.toString());
			int valFromUperRamge = Integer.parseInt(maxModel.getValue()
					.toString());
			// Returns null, which keeps the spinner where it is, when the next value would exceed
			// the frame count or the upper spinner's value.
			if ((nxt > maxModel.maximum) || (nxt > valFromUperRamge)) {
				return null;
			} else {
				return super.getNextValue();
			}
		}

		/**
		 * Gets the previous value of the range ,returns null sets it to limit
		 */
		@Override
		public Object getPreviousValue() {
			Object prev = super.getPreviousValue();
			if (prev == null) {
				return null;
			}
			int previous = Integer.parseInt(prev.toString());
			// Keeps the value at 1 or more, whatever minimum was set.
			if (previous < 1) {
				return null;
			}
			return super.getPreviousValue();
		}
	}

	/**
	 * SpinnerNumberModel for maximum range of Spinner
	 */
	private class MaxRangeModel extends SpinnerNumberModel {

		/**
		 * Minimum limit
		 */
		int minimum;

		/**
		 * maximum limit
		 */
		int maximum;

		MaxRangeModel() {
			setValue(new Integer(1));
		}

		/**
		 * Sets max and min limit passed to this methos
		 * 
		 * @param min
		 * @param max
		 */
		public void setMinMax(int min, int max) {

			minimum = min;
			maximum = max;
			setMaximum(new Integer(max));
			setMinimum(new Integer(min));
		}

		/**
		 * gets the previous value ,returns null and doesnot change the value
		 */
		@Override
		public Object getPreviousValue() {
			Object pre = super.getPreviousValue();
			if (pre == null) {
				return pre;
			}
			int previous = Integer.parseInt(pre.toString());
			int valFromlowerRamge = Integer.parseInt(minModel.getValue()
					.toString());
			// Stops the upper spinner from going below its minimum or the lower spinner's value.
			if ((previous < minimum) || (previous < valFromlowerRamge)) {
				return null;
			} else {
				return super.getPreviousValue();
			}
		}
	}

	/**
	 * Minimum range spinner
	 * 
	 * @param frCap source of the number of frames
	 * @return the minimum range model
	 */
	public SpinnerNumberModel getMinRangeSpinnerModel(FramePositioningCapable frCap) {
		// Resets the value to 1 each time it is fetched, so any earlier choice is lost.
		minModel.setMinMax(1, frCap.getNumFrames());
		minModel.setValue(new Integer(1));
		return minModel;
	}

	/**
	 * maximum spinner range model
	 * 
	 * @param frCap source of the number of frames
	 * @return the maximum range model
	 */
	public SpinnerNumberModel getMaxRangeSpinnerModel(FramePositioningCapable frCap) {
		maxModel.setMinMax(1, frCap.getNumFrames());
		// Starts at the last frame, so by default the range covers the whole series.
		maxModel.setValue(new Integer(frCap.getNumFrames()));
		return maxModel;
	}
}
