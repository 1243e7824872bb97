/*
 * Decodes a client message on the server side, runs it on an RmServer2DEngine and encodes the
 * result as a ByteBuffer. processCommand reads byte 0 as the command id and unpacks the arguments
 * from the offsets the client dispatcher writes. It places them in the reused server_args array
 * and wraps them in an RmCommand for executeCommand. Getter results are then serialised into
 * outbuffer. createEngine must run first, because server_engine starts null. Image sets are
 * fetched from RmServerDataManager when first needed and cached together with their id.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmServerDataManager;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.nio.ByteBuffer;

public class Rm2DServerDispatcher extends Rm2DDispatcher {

	private RmServer2DEngine server_engine = null ;
	/**
	 * Reused for every command; slots a command does not write keep their values from earlier
	 * commands.
	 */
	private Object [] server_args = new Object[10];
	/**
	 * Holds small getter replies at offset 0; SET_OUTPUT replaces it with an array of width ×
	 * height × 4 bytes.
	 */
	private byte[] outbuffer = new byte[4096];
	private XpImage [] images = null ;
	/**
	 * Id of the cached images array; it is -1 until the first SET_IMAGE.
	 */
	private int curImgSetID = -1 ;
		
	/**
	 * A single attributes object, refilled on each SET_IMAGE_RENDER_ATTRIBUTES and passed to the
	 * engine by reference.
	 */
	private XpImageRenderAttributes ira = new XpImageRenderAttributes();

	/**
	 * Creates a new engine, replacing any earlier one, and returns its id.
	 */
	public int createEngine( String rengine ) {
		server_engine = new RmServer2DEngine();
		return server_engine.getServer2DEngineId();
	}
	
	public ByteBuffer processCommand(byte [] in) {
	
		byte cmdId = in[0];
	
		switch (cmdId) {
	
			case Rm2DClientServerIF.INIT_RENDER:
				// no arguments to decode
				break;
	
			case Rm2DClientServerIF.RENDER:
				server_args[0] = new Integer(CodecUtils.getInt(in,1));
				server_args[1] = new Integer(CodecUtils.getInt(in,5));
				server_args[2] = new Byte(in[9]);
				break;
	
	        case Rm2DClientServerIF.SET_FIT_TO_VIEWPORT:
	        	server_args[0] = new Boolean(CodecUtils.getBoolean(in, 1));
	        	break;
	
	        case Rm2DClientServerIF.GET_FIT_TO_VIEWPORT:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;
	
	        case Rm2DClientServerIF.SET_IMAGE:
				int setId = CodecUtils.getInt(in,1);
				int id = CodecUtils.getInt(in, 5);
				
				// lazy load of the image set on first access or when the set changes
				if (images == null || curImgSetID != setId)  {					
					curImgSetID = setId;
					loadImageSet(curImgSetID);
				}
				
				// If the data manager has no set for this id, images stays null and server_args[0]
				// is left unchanged.
				if (images != null) {
					// Valid ids run from 0 to images.length - 1; for a set of 10 images, id 10
					// throws.
					if (id < 0 || id >= images.length) {
						throw new IllegalArgumentException("Image index out of range: " + id);
					}
					server_args[0] = images[id];
				}
				break;
				
	        case Rm2DClientServerIF.SELECT_IMAGE_LAYER:
	        	server_args[0] = new Integer(CodecUtils.getInt(in, 1));
	        	break;
	        	
	        case Rm2DClientServerIF.GET_IMAGE_LAYER:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;
	
	        case Rm2DClientServerIF.GET_NUM_IMAGE_LAYERS:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;

	        case Rm2DClientServerIF.SET_IMAGE_RENDER_ATTRIBUTES:
	        	double angle = CodecUtils.getDouble(in,1);
				double panX = CodecUtils.getDouble(in,9);
				double panY = CodecUtils.getDouble(in,17);
				int pSize = CodecUtils.getInt(in,25);
				double wl = CodecUtils.getDouble(in,29);
				double ww = CodecUtils.getDouble(in,37);
				double zoom = CodecUtils.getDouble(in,45);
				
				ira.setAngle(angle);
				ira.setPan(panX,panY);
				ira.setPresentationSizeMode(pSize);
				// setWindowing takes width before level, the reverse of their wire order at
				// offsets 29 and 37.
				ira.setWindowing(ww,wl);
				ira.setZoom(zoom);
				server_args[0] = ira;
	        	break;
	        	
	        case Rm2DClientServerIF.SET_CLIP_GRAPHICS:
	        	server_args[0] = new Boolean(CodecUtils.getBoolean(in, 1));
	        	break;

	        case Rm2DClientServerIF.SET_OUTPUT:
	        	int width = CodecUtils.getInt(in,1);
				int height = CodecUtils.getInt(in, 5);
				// The product is computed in long so it cannot overflow before the check. For
				// example, 512 × 512 gives 1,048,576 bytes, while 50000 × 50000 gives
				// 10,000,000,000, which is above Integer.MAX_VALUE and is rejected.
				long outSize = (long) width * (long) height * 4L;
				if (width < 0 || height < 0 || outSize > Integer.MAX_VALUE) {
					throw new IllegalArgumentException("Invalid output size: " + width + "x" + height);
				}
				outbuffer = new byte[(int) outSize]; // response buffer
				server_args[0] = new Integer(width);
				server_args[1] = new Integer(height);
	        	break;

	        case Rm2DClientServerIF.GET_SUPPORTED_MPASS_ALGORITHMS:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;
	        	
	        case Rm2DClientServerIF.CLEAR_BUFFERS:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;
	        	
	        case Rm2DClientServerIF.GET_SUPPORTED_CODECS:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;

	        case Rm2DClientServerIF.SET_CODEC:
	        	// do nothing specific, only enclosing RmCommand is needed
	        	break;
	        	
		}
		
		RmCommand rmcmd = new RmCommand(cmdId,server_args);
		Object retval = server_engine.executeCommand(rmcmd);
		
		ByteBuffer xm_retval = null;
		
		switch (cmdId) {
	
			case Rm2DClientServerIF.RENDER:
				// The engine returns {Integer length, byte[] data}. Only the first length bytes
				// are exposed, and wrap shares the array instead of copying it.
				Object[] retvals = (Object[])retval;	
				int pblen = ((Integer)retvals[0]).intValue();
				byte[] pbencode = (byte[])retvals[1];
				xm_retval = ByteBuffer.wrap(pbencode,0,pblen);
				break;
				
	        case Rm2DClientServerIF.GET_FIT_TO_VIEWPORT: {
	        	boolean ftvp = ((Boolean)retval).booleanValue();
	        	CodecUtils.putBoolean(outbuffer, 0, ftvp);
	        	xm_retval = ByteBuffer.wrap(outbuffer,0,1);
	        	break; }

	        case Rm2DClientServerIF.GET_IMAGE_LAYER: {
	        	int layer = ((Integer)retval).intValue();
	        	CodecUtils.putInt(outbuffer, 0, layer);
	        	xm_retval = ByteBuffer.wrap(outbuffer,0,4);
	        	break; }
	        	
	        case Rm2DClientServerIF.GET_NUM_IMAGE_LAYERS: {
	        	int layers = ((Integer)retval).intValue();
	        	CodecUtils.putInt(outbuffer, 0, layers);
	        	xm_retval = ByteBuffer.wrap(outbuffer,0,4);
	        	break; }
					
			case Rm2DClientServerIF.GET_SUPPORTED_MPASS_ALGORITHMS:
				String mpass_ret = "";
                Class[] malg = (Class [])retval;
                if (malg != null) {
					// Names are joined with '#', the separator the client splits on.
					mpass_ret = malg[0].getCanonicalName();
					for (int i=1; i< malg.length; i++)
						mpass_ret += "#"+ malg[i].getCanonicalName() ;
						
					CodecUtils.putString(outbuffer, 0, mpass_ret);
					// The length counts two bytes per character plus two; for example, 'a.B#c.D'
					// (7 characters) gives 16 bytes. A null engine result leaves xm_retval null.
					xm_retval = ByteBuffer.wrap(outbuffer,0,mpass_ret.length()*2+2);
                }
				break;
				
			case Rm2DClientServerIF.SET_FIT_TO_VIEWPORT:
			case Rm2DClientServerIF.SET_IMAGE:
			case Rm2DClientServerIF.SET_OUTPUT:
			case Rm2DClientServerIF.CLEAR_BUFFERS:
			case Rm2DClientServerIF.SELECT_IMAGE_LAYER:
			case Rm2DClientServerIF.SET_IMAGE_RENDER_ATTRIBUTES:
			case Rm2DClientServerIF.SET_CLIP_GRAPHICS:
			default:
			{
				// Setters and unknown ids produce a null result.
				xm_retval = null;
			}
							
		} // end of switch statement	

		return xm_retval;
	}

	private void loadImageSet( int imageSetID ) {
		images = (XpImage[])RmServerDataManager.instance().getDataObject(imageSetID);
	}
}
