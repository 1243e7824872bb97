package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T2DRenderStyleCapable;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.T3DRenderEngineDefs;

/**
 * Maps the current render style and a viewport size to one of six shared multipass algorithms,
 * each bound to the same iterative renderer.
 */
public class DefaultMultipassMap 
	implements MultipassMap, T3DRenderEngineDefs, T2DRenderStyleCapable
{
	public DefaultMultipassMap(IterativeRenderer irenderer, ParallelTaskManager ptm)
	{
		onepass = new OnepassAlgorithm(ptm);
		onepassLine = new OnepassLineAlgorithm(ptm);
		grid4x4  = new Grid4x4MultipassAlgorithm(ptm);
		grid4x2 = new Grid4x2MultipassAlgorithm(ptm);
		grid2x2 = new Grid2x2MultipassAlgorithm(ptm);
		grid8x4 = new Grid8x4MultipassAlgorithm(ptm);
		onepass.setT3DIRenderer(irenderer);
		onepassLine.setT3DIRenderer(irenderer);
		grid4x4.setT3DIRenderer(irenderer);
		grid4x2.setT3DIRenderer(irenderer);
		grid8x4.setT3DIRenderer(irenderer);
		grid2x2.setT3DIRenderer(irenderer);	
	}
	
	/**
	 * After this call every getter returns null algorithms, so the map cannot be reused.
	 */
	public void clear()
	{
		onepass.shutdown();
		onepassLine.shutdown();
		grid4x4.shutdown();
		grid4x2.shutdown();
		grid2x2.shutdown();
		grid8x4.shutdown();
		onepass = null;
		onepassLine=null;
		grid4x4 = null;
		grid4x2 = null;
		grid2x2 = null;
		grid8x4 = null;
	}

	/**
	 * Unknown style codes, including the initial -1 before setRenderStyle is called, fall through
	 * to the 4x2 grid default.
	 */
	public MultipassAlgorithm getMultipassAlgorithm(int width, int height, double thickness) 
	{
		MultipassAlgorithm retalg = grid4x2;
		int w = width, h = height;
		switch ( rstyle )
		{
		case 0:
		case 1:
		case 9:
		case 10:
		case 16:
		case 25:
		  	retalg = onepass;
		  	break;	
		case 2:
		case 3:
		case 4:
		case 11:
		case 12:
		case 13:
		case 17:
		case 18:
		case 19:
			// Thicker slabs get finer interleaving: thickness 2 gives onepass, 10 gives 2x2, 50 at
			// 500x500 gives 4x2, and 50 at 800x500 gives 4x4.
			if (thickness < 3) 
				retalg = onepass;
			else if (thickness < 30)
				retalg = grid2x2;
			else if (thickness <= 70 && w < 600 && h < 600)
				retalg = grid4x2;
			else
				retalg = grid4x4;
		  	break;
		case 5:
		case 6:
		case 7:
		case 8:
			// A viewport counts as big only when both sides exceed 600, so 800x500 is not big.
			boolean bigviewport = (w>600 && h>600);
			if (bigviewport)
				retalg = grid8x4;
			else if (w<=420 && h<=420)
				retalg = grid4x2;
			else if (w<=260 && h<=260)
				retalg = grid2x2;
			else 
				retalg = grid4x4;
			break;	
		case 14:
		case 15:
			retalg = onepassLine;
			break;
		case 60001:
			retalg = grid2x2;
			break;
		case 60002:
			retalg = grid4x2;
			break;
		default:
			break;
		}
		return retalg;
	}

	/**
	 * The array is rebuilt on each call, and after clear() it holds nulls.
	 */
	public MultipassAlgorithm[] getSupportedMultipassAlgorithms() 
	{
		return new MultipassAlgorithm[] { 
				onepass, onepassLine, grid4x4, grid4x2, grid2x2, grid8x4 };
	}
	
	public void setRenderStyle(String renderStyle) 
	{
		this.renderStyle = renderStyle;
		// The numeric code is cached so that getMultipassAlgorithm does not re-parse the style
		// string.
		rstyle = Commons3D.getRenderStyleCode(renderStyle);
	}
	
	public String getRenderStyle() 
	{
		return renderStyle;
	}
	
	private String renderStyle = null;
	private int rstyle = -1;
	private MultipassAlgorithm onepass = null;
	private MultipassAlgorithm onepassLine = null;
	private MultipassAlgorithm grid4x4  = null;
	private MultipassAlgorithm grid4x2 = null;
	private MultipassAlgorithm grid2x2 = null;
	private MultipassAlgorithm grid8x4 = null;
	
}
