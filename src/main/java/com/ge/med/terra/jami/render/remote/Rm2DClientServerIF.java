package com.ge.med.terra.jami.render.remote;

/* The constants defined in this interface are shared between the client and the server
 * components. These ensure that a compatible set of communication constants is maintained.
 */
public interface Rm2DClientServerIF {
	
	/**
	 * Values double as byte 0 of every request and must stay identical on both sides.
	 */
	public static byte INIT_RENDER = 0;
	public static byte RENDER = 1;
	public static byte SET_FIT_TO_VIEWPORT = 2;
	public static byte GET_FIT_TO_VIEWPORT = 3;
	public static byte SET_IMAGE = 4;
	public static byte GET_IMAGE_LAYER = 5;
	public static byte GET_NUM_IMAGE_LAYERS= 6;
	public static byte SET_IMAGE_RENDER_ATTRIBUTES = 7;
	public static byte SET_CLIP_GRAPHICS = 8;
	public static byte SET_OUTPUT = 9;
	public static byte GET_SUPPORTED_MPASS_ALGORITHMS = 10;
	public static byte CLEAR_BUFFERS = 11;
	public static byte SELECT_IMAGE_LAYER = 12;
	public static byte GET_SUPPORTED_CODECS =13;
	public static byte SET_CODEC =14;
	
	/**
	 * Must equal the number of ids above and the length of COMMAND_DESCRIPTOR, whose entries are
	 * indexed by command id.
	 */
	public static int NUM_COMMANDS = 15;
	
	public static String[] COMMAND_DESCRIPTOR = {
		"initRender", "render", "setFitToViewport", "getFitToViewport", "setImage",
		"getImageLayer", "getNumImageLayers", "setImageRenderAttributes", 
		"setClipGraphics", "setOutput", "getMultipassAlgorithm()", "clearBuffers",
		"selectImageLayer", "getSupportedCodecs", "setCodec"
	};
}
