package com.ge.med.cse.cvf.util;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferUShort;
import java.awt.image.RenderedImage;

/**
 * <p>
 * This DSAImageOp carries out image subtraction operations. This image
 * operation subtracts a mask item from the current image. When a frame index
 * is given and the mask averages more than one contrast frame, the current
 * frame is averaged with the following contrast frames before the subtraction.
 * </p>
 * 
 * 
 */
public class AvgSubDSAImageOp extends DSAImageOp {

	/**
	 * -1 means no frame index, which skips contrast-frame averaging.
	 */
	private int frameIndex = -1;

	public static final int DSA_MASK_PORTION_FRACTIONAL_BITS = 8;

	/**
	 * Constructs an average subtraction operation for the specified mask item.
	 * 
	 * @param mask
	 *            the mask item that will be used to perform the subtraction
	 */
	public AvgSubDSAImageOp(CvDSAImageUtils.MaskItem mask) {
		this(mask,-1);
	}

	public AvgSubDSAImageOp(CvDSAImageUtils.MaskItem mask,int frameIndex) {
		super(mask);
		this.frameIndex=frameIndex;
	}

	/**
	 * This method executes the subtraction operation.
	 * 
	 * @param input
	 *            the source image for the subtraction
	 * @param output
	 *            the destination image for this operation.
	 */

	public void execute(java.awt.image.RenderedImage input, java.awt.image.RenderedImage output) {

		CvDSAImageUtils.MaskItem mask = getMaskItem();

		// for an incrementing average ...

		BufferedImage res = (BufferedImage)input;
		// Averaging applies only for a valid frame index and a mask that averages more than one
		// contrast frame; otherwise the input is subtracted as is.
		if (frameIndex>=0 && mask instanceof CvDSAImageUtils.AvgSubMaskItem && ((CvDSAImageUtils.AvgSubMaskItem)mask).getContrastFrameAveraging()>1) {
			CvDSAImageUtils.AvgSubMaskItem avgmask = (CvDSAImageUtils.AvgSubMaskItem)mask;
			int cframes = avgmask.getContrastFrameAveraging();
			BufferedImage[] imgs = new BufferedImage[cframes];
			imgs[0] = (BufferedImage)input;
			int ctr=1;
			// Fills imgs[1..cframes-1] with the frames after frameIndex; the getContrastFrame
			// argument is i+1, so the frame numbers it takes are one-based.
			for (int i=frameIndex+1; i<frameIndex+cframes; i++) {
				imgs[ctr++] = avgmask.getContrastFrame(i+1);
			}
			res  = CvDSAImageUtils.average(imgs, null);
		}

		// All three buffers must be unsigned 16-bit and the same length as the input; the loop
		// runs over the input length.
		if (res != null) {
			short idata[] = ((DataBufferUShort)(res.getData().getDataBuffer())).getData();

			short odata[] = ((DataBufferUShort)((BufferedImage)output).getRaster().getDataBuffer()).getData();
			short mdata[] = ((DataBufferUShort)mask.getMask().getData().getDataBuffer()).getData();

			weightedMaskSubtraction(idata, mdata, odata);
		}
	}

	public String getImageOpName() {
		return "DSA_AVG_SUB";
	}

	/**
	 * Additive offset read once when the class loads; the parse throws if the property is not an
	 * integer.
	 */
	private static int frameOffset = Integer.parseInt(CvPropertiesManager.getProperty("cvf.dsa.frameoffset", "240"));

	public final static void setContrastFrameOffset(int offset){
		// Values out of range are ignored without notice, and the old offset is kept.
		if(offset < 0 || offset > Short.MAX_VALUE) return;
		frameOffset = offset;
	}

	public final static int getContrastFrameOffset(){
		return frameOffset;
	}

	private static double dsaLandmark = Double.parseDouble(CvPropertiesManager.getProperty("cvf.dsa.landmark", "0.625"));

	public final static void setMaskFrameLandmark(double landmark){
		// The landmark must stay within 0..1; other values are ignored.
		if(landmark < 0 || landmark > 1.0) return;
		dsaLandmark = landmark;
	}

	public final static double getMaskFrameLandmark(){
		return dsaLandmark;
	}

	/**
	 * Computes (frame + offset) - mask*landmark in 8-bit fixed point: landmark 0.625 gives
	 * multiplier 160, so mask 1000 gives 1000*160>>8 = 625, and frame 900 gives 900+240-625 = 515.
	 */
	private void weightedMaskSubtraction(short idata[],short mdata[], short odata[]){
		
		//	using algorithm: Contrast = (Frame + frameOffset) - (Mask * landmark), clamped to 0..32767

		// calculate the multiplier to scale the mask portion as a fraction
		// within the subtraction
		int maskPortionMultiplier = (int) (256d * dsaLandmark);

		int result = 0;

		// define working ints, allows conversion of data to
		// unsigned ints.
		int frameDataLcl = 0;
		int maskDataLcl = 0;

		for (int i = 0; i < idata.length; i++) {

			// The mask keeps 0xFFFF so 16-bit samples are treated as unsigned.
			frameDataLcl = idata[i] & 0xFFFF;
			maskDataLcl = mdata[i] & 0xFFFF;

			frameDataLcl += frameOffset;
			maskDataLcl *= maskPortionMultiplier;
			maskDataLcl >>= DSA_MASK_PORTION_FRACTIONAL_BITS;
			result = frameDataLcl - maskDataLcl;

			// Clamped to the positive short range, so the stored value never reads back as
			// negative.
			if (result > Short.MAX_VALUE) {
				result = Short.MAX_VALUE;
			} else if (result < 0) {
				result = 0;
			}
			
			odata[i] = (short) result;
		}
	}

	private void logMaskSubtraction(short idata[],short mdata[], short odata[]){
		double logMaks = 0;
		double logFrame = 0;
		int size = idata.length;

		double[] logdiffresult = new double[size];
		double maxdiff = Double.MIN_VALUE;
		double mindiff = Double.MIN_VALUE;
		double oldrange = 0;

		for (int i=0; i<size; i++) {
			logMaks = Math.log(mdata[i]);
			logFrame = Math.log(idata[i]);
			logdiffresult[i] = logFrame - (0.625*logMaks);

			if (logdiffresult[i] > maxdiff) {
				maxdiff = logdiffresult[i];
			}

			if (logdiffresult[i] < mindiff) {
				mindiff = logdiffresult[i];
			}

		}

		oldrange = maxdiff - mindiff;

		// Scale into the new range
		double newmax = Math.log(2047);
		double newrange = newmax;
		double scale = 0;

		for (int i=0; i<size; i++) {
			scale = (logdiffresult[i] - mindiff)/oldrange;
			logdiffresult[i] = newrange * scale;
			odata[i] = (short) Math.exp(logdiffresult[i]);
		}
	}

}
