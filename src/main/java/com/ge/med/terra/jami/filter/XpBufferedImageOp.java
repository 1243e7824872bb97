package com.ge.med.terra.jami.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.RenderedImage;

/**
 * The class that combines a XpImageOp with a BufferedImageOp. <p>
 * 
 * Specialized operators such as XpImageConvolution use this to easily construct a simple operator. <p>
 * 
 * To turn a BufferedImageOp into a XpImageOp, pass it to the public constructor,
 * or subclass this, use the protected constructor and set the BufferedImageOp
 * later through setBufferedImageOp.
 */
public class XpBufferedImageOp implements XpImageOp {
	private BufferedImageOp biOp=null;
	private String opName=null;
	
	/**
	 * The constructor that wraps a BufferedImageOp under the given name.
	 * @param opName The name of this operator
	 * @param biOp The BufferedImageOp to wrap
	 */
	public XpBufferedImageOp(String opName, BufferedImageOp biOp) {
		// The name is set first through the protected constructor, so both paths keep the name in
		// one place.
		this(opName);
		this.biOp=biOp;
	}
	
	/**
	 * The protected constructor for subclasses that set the BufferedImageOp later.
	 * @param opName The name of this operator
	 */
	protected XpBufferedImageOp(String opName) {
		this.opName=opName;
	}
	
	/**
	 * The name of this operator
	 * @return the operator name
	 */
	public final String getImageOpName() {
		return opName;
	}
	
	/**
	 * Completes construction of an op through the protected constructor.
	 * @param biOp The BufferedImageOp to wrap. 
	 */
	protected final void setBufferedImageOp(BufferedImageOp biOp) {
		this.biOp=biOp;
	}

	/**
	 * Calls the filter method on the BufferedImageOp (see java.awt.image.BufferedImageOp)
	 */
	public void execute(RenderedImage input, RenderedImage output) {
		// Both images must be BufferedImage instances, or these casts throw ClassCastException.
		BufferedImage bInput = (BufferedImage)input;
		BufferedImage bOutput= (BufferedImage)output;
		// biOp is null when the protected constructor was used and setBufferedImageOp was never
		// called, so this throws NullPointerException.
		biOp.filter(bInput, bOutput);
	}
}
