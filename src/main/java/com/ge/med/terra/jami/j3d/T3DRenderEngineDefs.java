/*
 * Integer codes for the render engine's modes: plain, NN and TC reformats; thick, full-body and
 * major-axis projections (MIP, MinIP, average); curved, lumen, fused, multi-volume and GSI
 * variants; volume and surface rendering; and no rendering.
 */
package com.ge.med.terra.jami.j3d;

public interface T3DRenderEngineDefs 
{
	/**
	 * Every constant has its own value, so each code names exactly one mode.
	 */
	public static final int T3D_REFORMAT = 0;
  public static final int T3D_REFORMAT_NN = 1;
	public static final int T3D_THICK_MIP = 2;
	public static final int T3D_THICK_MINIP = 3;
	public static final int T3D_THICK_AVG = 4;
	public static final int T3D_FULLBODY_MIP = 5;
	public static final int T3D_FULLBODY_MINIP = 6;
	public static final int T3D_FULLBODY_AVG = 7;
	public static final int T3D_VOLUME_RENDERING = 8;
  public static final int T3D_REFORMAT_TC = 9;
  public static final int T3D_FUSED_REFORMAT=10;
  public static final int T3D_MAJOR_AXIS_MIP = 11;
  public static final int T3D_MAJOR_AXIS_MINIP = 12;
  public static final int T3D_MAJOR_AXIS_AVERAGE = 13;
  public static final int T3D_CURVED_REFORMAT = 14;
  public static final int T3D_LUMEN_REFORMAT = 15;
  public static final int T3D_MULTIVOLUME_REFORMAT = 16;
  public static final int T3D_MULTIVOLUME_MIP = 17;
  public static final int T3D_MULTIVOLUME_MINIP = 18;
  public static final int T3D_MULTIVOLUME_AVG = 19;
  /**
   * Numbering skips 20: the multi-volume codes end at 19 and the GSI codes start at 21.
   */
  public static final int T3D_GSI_REFORMAT = 21;
  public static final int T3D_GSI_MIP = 22;
  public static final int T3D_GSI_MINIP = 23;
  public static final int T3D_GSI_AVG = 24;
  public static final int T3D_NO_RENDER = 25;
  public static final int T3D_SURFACE_RENDERING = 26;
}
