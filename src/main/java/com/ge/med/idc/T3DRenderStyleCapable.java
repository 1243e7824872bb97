package com.ge.med.idc;

/**
 * An interface for objects that can choose various three-dimensional render styles.
 * 
 */
public interface T3DRenderStyleCapable extends Capable {
    
    /**
     * The String for RenderStyle property
     */
    public static final String RENDER_STYLE_PROPERTY = "renderStyle";

    /**
     * The String for MAJOR_AXIS_MAX_IP render style
     */
    public static final String MAJOR_AXIS_MIP = "MAJOR_AXIS_MIP";

    /**
     * The String for MAJOR_AXIS_MINIP render style
     */
    public static final String MAJOR_AXIS_MINIP = "MAJOR_AXIS_MINIP";

    /**
     * The String for MAJOR_AXIS_AVERAGE render style
     */
    public static final String MAJOR_AXIS_AVERAGE = "MAJOR_AXIS_AVERAGE";

    /**
     * The String for MAX_IP render style
     */
    public static final String MIP = "MIP";

    /**
     * The String for MINIP render style
     */
    public static final String MINMIP = "MINIP";

    /**
     * The String for AVERAGE render style
     */
    public static final String AVERAGE = "AVERAGE";

    /**
     * The String for VOLUME render style
     */
    public static final String VOLUME = "VOLUME";

    /**
     * The String for FLYTHROUGH render style
     */
    public static final String FLYTHROUGH = "FLYTHROUGH";

    /**
     * The String for REFORMAT render style
     */
    public static final String REFORMAT = "REFORMAT";
    
    /**
     * The String for REFORMAT render style using nearest neighbor interpolation.
     */
    public static final String REFORMATNN = "REFORMAT.NN"; 
    
    /**
     * The String for REFORMAT render style using cubic interpolation across data
     * from different timestamps.
     */
    public static final String REFORMAT_TC = "REFORMAT.TC"; 

    /**
     * The String for FULLBODY_MIP render style
     */
    public static final String FULLBODY_MIP = "FULLBODY_MIP";

    /**
     * The String for FULLBODY_MINIP render style
     */
    public static final String FULLBODY_MINIP = "FULLBODY_MINIP";

    /**
     * The String for FULLBODY_AVERAGE render style
     */
    public static final String FULLBODY_AVERAGE = "FULLBODY_AVERAGE";

    /**
     * The String for FUSED_REFORMAT render style
     */
    public static final String FUSED_REFORMAT = "FUSED_REFORMAT";

    /**
     * The String for CURVED_REFORMAT render style
     */
    public static final String CURVED_REFORMAT = "CURVED_REFORMAT";

    /**
     * The String for LUMEN_REFORMAT render style
     */
    public static final String LUMEN_REFORMAT = "LUMEN_REFORMAT";

    /**
     * The String for MULTIVOLUME_REFORMAT render style
     */
    public static final String MULTIVOLUME_REFORMAT = "MULTIVOLUME_REFORMAT";
    

    /**
     * The String for MULTIVOLUME_MIP render style
     */
    public static final String MULTIVOLUME_MIP = "MULTIVOLUME_MIP";

    /**
     * The String for MULTIVOLUME_MINIP render style
     */
    public static final String MULTIVOLUME_MINIP = "MULTIVOLUME_MINIP";

    /**
     * The String for MULTIVOLUME_AVG render style
     */
    public static final String MULTIVOLUME_AVG = "MULTIVOLUME_AVG";
    

    /**
     * The String for GSI_REFORMAT render style
     */
    public static final String GSI_REFORMAT = "GSI_REFORMAT";
    
    /**
     * The String for GSI_MAX_IP render style
     */
    public static final String GSI_MIP = "GSI_MIP";

    /**
     * The String for GSI_MINIP render style
     */
    public static final String GSI_MINIP = "GSI_MINIP";

    /**
     * The String for GSI_AVERAGE render style
     */
    public static final String GSI_AVG = "GSI_AVG";
    

    
    /**
     * The String for no render render style
     */
    public static final String NO_RENDER = "NO_RENDER";
    
    /**
     * The constant for Surface rendering 
     */
    public static String SURFACE = "SURFACE";


    /**
     * Returns the supported T3DRenderStyle modes.
     * 
     * @return the supported T3DRenderStyle modes.
     */
    public String[] getSupportedRenderStyles();

    /**
     * Sets the mode by which the three-dimensional data is rendered.
     * 
     * @param style
     *            the mode by which the three-dimensional data is rendered.
     */
    public void setRenderStyle(String style);

    /**
     * Returns the current mode by which the three-dimensional data is rendered.
     * 
     * @return the current mode by which the three-dimensional data is rendered.
     */
    public String getRenderStyle();

}
