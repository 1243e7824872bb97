/*
 * Defines one-byte command codes shared by the remote 3D client and server, a name for each code,
 * and the codec class names either side may select. Codes index straight into COMMAND_DESCRIPTOR,
 * so the numbering and the name table must stay aligned.
 */
package com.ge.med.terra.jami.j3d.remote;

/**
 * 
 * Command codes and their descriptors for the remote 3D client and server.
 */
public interface Rm3DClientServerIF {
	
	public static final byte LOAD_REMOTEVOLUME       =  0;
	public static final byte SET_VOLUMEMODEL         =  1;
	public static final byte SET_RENDERSTYLE         =  2;
	public static final byte SET_BACKGROUND          =  3; 
	public static final byte INIT_RENDER             =  4;
	public static final byte RENDER                  =  5;
	/**
	 * Value 6 has no constant, but its slot in COMMAND_DESCRIPTOR is still filled by "renderPass",
	 * which keeps every later code matched to its name.
	 */
	public static final byte RENDER_PIXEL            =  7;
	public static final byte SET_OUTPUT              =  8;
	public static final byte CLEAR_BUFFERS           =  9;
	public static final byte CLEAR_PIXELS            = 10;
	public static final byte GET_SUPPORTED_RENDERSTYLES = 11;
	
	public static final byte SET_PROPERTY            = 12;
	public static final byte SET_PERSPECTIVE         = 13;
	public static final byte SET_LOOKPOINT           = 14;
	public static final byte SET_EYEPOINT            = 15;
	public static final byte SET_UP                  = 16;
	public static final byte SET_CAMERA              = 17;
	public static final byte SET_VIEWCLIP            = 18;
	public static final byte SET_VIEWHEIGHT          = 19;
	public static final byte GET_DEPTHSTEP           = 20;
	public static final byte GET_RASCOORDS           = 21;
	public static final byte GET_VOLUMECOORDS        = 22;
	public static final byte GET_VALUE               = 23;
	
	public static final byte GET_SUPPORTED_MPASS_ALGORITHMS = 24;
	
	public static final byte SET_PRESET              = 25;
	public static final byte SET_COLORLUT            = 26;
	public static final byte APPLY_SEGMENTATION      = 27;
	public static final byte CLEAR_SEGMENTATION      = 28;
	public static final byte SEG_INTERSECT           = 29;
	public static final byte SEG_UNION               = 30;
	public static final byte SEG_NEGATION            = 31;
	public static final byte SET_SEGMENTATION_VISIBLE = 32;
	public static final byte SET_SEGMENTATION_COLORMAP = 33;
	public static final byte SET_RAYTRACER = 34;
	public static final byte GET_SUPPORTED_CODECS = 35;
	public static final byte SET_CODEC = 36;
	
	/**
	 * Equals the length of COMMAND_DESCRIPTOR and is one more than the largest code, 36. This
	 * leaves room within the byte range, which reaches 127.
	 */
	public static final int NUM_COMMANDS = 37;
	
	/**
	 * Looked up by command code: for example, COMMAND_DESCRIPTOR[SET_CODEC] is
	 * COMMAND_DESCRIPTOR[36], which is "setCodec". A new command needs its name appended at the
	 * matching index and NUM_COMMANDS raised to match.
	 */
	public static final String[] COMMAND_DESCRIPTOR = {
		"loadRemoteVolume",   
	    "setVolumeModel",     
	    "setRenderStyle",     
	    "setBackground",      
	    "initRender",         
	    "render",             
	    "renderPass",         
	    "renderPixel",        
	    "setOutput",          
	    "clearBuffers",       
	    "clearPixels"  ,
	    "getSupportedRenderStyles",
	    
	    "setProperty",
	    "setPerspective",
	    "setLookPoint",
	    "setEyePoint",
	    "setUp",
	    "setCamera",
	    "setViewClip",
	    "setViewHeight",
	    "getDepthStep",
	    "getRASCoords",
	    "getVolumeCoords",
	    "getValue",
	    
	    "getSupportedMultipassAlgorithms",
	    
	    "setPreset",
	    "setColorLut",
	    "applySegmentation",
	    "clearSegmentation",
	    "intersect",
	    "union",
	    "negation",
	    "setSegmentationVisible",
	    "setSegmentationColorMap",
	    "setRayTracer",
	    "getSupportedCodecs",
	    "setCodec"
	    
	};
	
	/**
	 * The codecs are listed as class-name strings rather than class references, so this interface
	 * compiles without the codec classes being present.
	 */
	public static final String[] SUPPORTED_CODECS = {
		"com.ge.med.terra.jami.remote.codec.PassThruPBCodec",
		"com.ge.med.terra.jami.remote.codec.FastCompressionCodec",
		"com.ge.med.terra.jami.remote.codec.SimpleLossyPBCodec"
	};
}
