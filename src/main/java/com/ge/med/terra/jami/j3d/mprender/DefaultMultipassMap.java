/*
 * Chooses the multi-pass rendering algorithm for a viewport from a cached render style code, the
 * slab thickness and the viewport size. The constructor builds six algorithms up front, and all of
 * them share one ParallelTaskManager and one IterativeRenderer. getMultipassAlgorithm only hands
 * out those shared instances and never creates new ones. setRenderStyle must run before the choice
 * can depend on the style. clear shuts every algorithm down and drops it.
 */
package com.ge.med.terra.jami.j3d.mprender;

import static com.ge.med.terra.jami.j3d.T3DRenderEngineDefs.*;
import com.ge.med.idc.IterativeRenderer;
import com.ge.med.idc.MultipassAlgorithm;
import com.ge.med.idc.T2DRenderStyleCapable;
import com.ge.med.idc.T2DRenderStyleCapable;
import com.ge.med.terra.jami.ParallelTaskManager;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.T3DRenderEngineDefs;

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
	 * Each algorithm is shut down before its reference is dropped. After this,
	 * getMultipassAlgorithm and getSupportedMultipassAlgorithms return null entries.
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

	public MultipassAlgorithm getMultipassAlgorithm(int width, int height, double thickness) 
	{
		// A style code that matches no case keeps this grid4x2 default. That includes the initial
		// -1 before setRenderStyle is called.
		MultipassAlgorithm retalg = grid4x2;
		int w = width, h = height;
		switch ( rstyle )
		{
		case T3D_REFORMAT:
		case T3D_REFORMAT_NN:
		case T3D_REFORMAT_TC:
		case T3D_FUSED_REFORMAT:
		case T3D_MULTIVOLUME_REFORMAT:
		case T3D_NO_RENDER:
		  	retalg = onepass;
		  	break;	
		case T3D_THICK_MIP:
		case T3D_THICK_MINIP:
		case T3D_THICK_AVG:
		case T3D_MAJOR_AXIS_MIP:
		case T3D_MAJOR_AXIS_MINIP:
		case T3D_MAJOR_AXIS_AVERAGE:
		case T3D_MULTIVOLUME_MIP:
		case T3D_MULTIVOLUME_MINIP:
		case T3D_MULTIVOLUME_AVG:
			// Worked cases: thickness 2 gives onepass and 10 gives grid2x2. Thickness 50 on a
			// 512x512 viewport gives grid4x2. Thickness 50 on 800x512 gives grid4x4, and so does
			// any thickness above 70.
			if (thickness < 3) 
				retalg = onepass;
			else if (thickness < 30)
				retalg = grid2x2;
			else if (thickness <= 70 && w < 600 && h < 600)
				retalg = grid4x2;
			else
				retalg = grid4x4;
		  	break;
		case T3D_FULLBODY_MIP:
		case T3D_FULLBODY_MINIP:
		case T3D_FULLBODY_AVG:
		case T3D_VOLUME_RENDERING:
			// The branches are tried in order. 700x700 gives grid8x4, 400x300 gives grid4x2, and
			// 500x300 falls through to grid4x4.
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
		case T3D_CURVED_REFORMAT:
		case T3D_LUMEN_REFORMAT:
			retalg = onepassLine;
			break;
		case T2DRenderStyleCapable.T2D_IMAGE_2D_RENDER:
			retalg = grid2x2;
			break;
		case T2DRenderStyleCapable.T2D_LARGE_IMAGE_2D_RENDER:
			retalg = grid4x2;
			break;
		default:
			break;
		}
		return retalg;
	}

	public MultipassAlgorithm[] getSupportedMultipassAlgorithms() 
	{
		return new MultipassAlgorithm[] { 
				onepass, onepassLine, grid4x4, grid4x2, grid2x2, grid8x4 };
	}
	
	/**
	 * Keeps the string for getRenderStyle and converts it once to the integer code that
	 * getMultipassAlgorithm switches on.
	 */
	public void setRenderStyle(String renderStyle) 
	{
		this.renderStyle = renderStyle;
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
