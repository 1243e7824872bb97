/*
 * Packs 2D rendering commands into fixed-size byte messages on the client side, sends them through
 * a RemoteCaller and decodes the reply into a Java value. remoteCommand uses two switches. The
 * first copies the RmCommand arguments into a per-command byte array and then sets byte 0 to the
 * command id. The second turns the reply bytes into a Boolean, an Integer, a byte array or a Class
 * array. The offsets match those read by Rm2DServerDispatcher.processCommand, so changes must be
 * made in both.
 */
package com.ge.med.terra.jami.render.remote;

import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.image.XjMedicalImage;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class Rm2DClientDispatcher extends Rm2DDispatcher {

	// preallocated byte arrays for the encoded method arguments of each command
	private byte[] rendering_args = new byte[10];
	private byte[] setOutput_args = new byte[9];
	/**
	 * One-byte arrays carry only the command id, for commands that have no arguments.
	 */
	private byte[] clearBuffers_args = new byte[1];
	/**
	 * Byte 0 is the command id, followed by the image set id at offset 1 and the image id at
	 * offset 5; setOutput_args uses the same shape for width and height.
	 */
	private byte[] setImage_args = new byte[9];
	private byte[] suppMpass_args = new byte[1];
	private byte[] imgLayer_args = new byte[1];
	/**
	 * Two bytes: the command id plus one boolean byte at offset 1.
	 */
	private byte[] setFitVp_args = new byte[2];
	private byte[] setClipGraph_args = new byte[2];
	private byte[] setImgLayer_args = new byte[5];
	private byte[] getFitVp_args = new byte[1];
	private byte[] getNumImgLayers_args = new byte[1];
	/**
	 * The 53 bytes are the id, then angle, panX and panY at 1, 9 and 17, the int size mode at 25,
	 * and window level, window width and zoom at 29, 37 and 45; 45 + 8 = 53.
	 */
	private byte[] attribute_args =	new byte[53] ;

	private RemoteCaller caller = null;
	
	/**
	 * Sends len bytes of b starting at off and returns the reply, which remoteCommand decodes from
	 * offset 0 because the reply has no command id.
	 */
	public static interface RemoteCaller
	{	
		public byte[] call(final byte[] b, final int off, final int len);
	}
	
	public Rm2DClientDispatcher( RemoteCaller c )
	{
		caller = c;
		
	}
	
	/**
	 * Returns null for setters and for commands that send nothing. args must hold the boxed types
	 * each case casts to, or a ClassCastException is thrown before anything is sent.
	 */
	public Object remoteCommand( RmCommand rmc) {
		
		byte cmdId = rmc.getCommandId();
		Object[] args = rmc.getArgs();
		
		byte [] data = null ;
		int data_offset = 0 ;
		int data_len = 0;
		
		switch (cmdId) {
	
			case Rm2DClientServerIF.INIT_RENDER:
				// nothing is sent for this command
				break;
				
			case Rm2DClientServerIF.RENDER: {
				// With layer 2, pass 1 and type t, bytes 1-4 hold 2, bytes 5-8 hold 1 and index 9
				// holds t.
				int renderOutputLayer = ((Integer)args[0]).intValue();
				int passno = ((Integer)args[1]).intValue();
				byte renderType = ((Byte)args[2]).byteValue(); 
				CodecUtils.putInt(rendering_args, 1, renderOutputLayer);
				CodecUtils.putInt(rendering_args, 5, passno);
				rendering_args[9] = renderType ;
				data = rendering_args ;
			    data_len = data.length ;
				break;
				}

			case Rm2DClientServerIF.SET_FIT_TO_VIEWPORT: {
				boolean fit = ((Boolean)args[0]).booleanValue();
				CodecUtils.putBoolean(setFitVp_args, 1, fit);
				data = setFitVp_args ;
			    data_len = data.length ;
				break;
				}

			case Rm2DClientServerIF.GET_FIT_TO_VIEWPORT: {
				data = getFitVp_args ;
			    data_len = data.length ;
				break;
				}
		
			case Rm2DClientServerIF.SET_IMAGE: {
				XpImage i = (XpImage)args[0];
				XjMedicalImage img = (XjMedicalImage)i;
				// image id and image set id are carried in private DICOM elements
				XpDicomElement de = new XpDicomElement(39321, 0);
				img.getValue(de);
				int id = ((Integer)de.value).intValue(); 
				
				de = new XpDicomElement(39320, 0);
				img.getValue(de);
				int setId = ((Integer)de.value).intValue();
				
				CodecUtils.putInt(setImage_args, 1, setId);
				CodecUtils.putInt(setImage_args, 5, id);
				data = setImage_args ;
			    data_len = data.length ;
				break;
				}
				
			case Rm2DClientServerIF.SELECT_IMAGE_LAYER: {
				int layer = ((Integer)args[0]).intValue();
				CodecUtils.putInt(setImgLayer_args, 1, layer);
				data = setImgLayer_args ;
			    data_len = data.length ;
				break;
				}

			case Rm2DClientServerIF.GET_IMAGE_LAYER: {
				data = imgLayer_args ;
			    data_len = data.length ;
				break;
				}

			case Rm2DClientServerIF.GET_NUM_IMAGE_LAYERS: {
				data = getNumImgLayers_args ;
			    data_len = data.length ;
				break;
				}
			
			case Rm2DClientServerIF.SET_IMAGE_RENDER_ATTRIBUTES: {
				XpImageRenderAttributes ira = (XpImageRenderAttributes)args[0];
				double angle = ira.getAngle();
				double panX = ira.getPanX();
				double panY = ira.getPanY();
				int pSize = ira.getPresentationSizeMode();
				double wl = ira.getWindowLevel();
				double ww = ira.getWindowWidth();
				double zoom = ira.getZoom();
				
				CodecUtils.putDouble(attribute_args, 1, angle);
				CodecUtils.putDouble(attribute_args, 9, panX);
				CodecUtils.putDouble(attribute_args, 17, panY);
				CodecUtils.putInt(attribute_args, 25, pSize);
				CodecUtils.putDouble(attribute_args, 29, wl);
				CodecUtils.putDouble(attribute_args, 37, ww);
				CodecUtils.putDouble(attribute_args, 45, zoom);
				data = attribute_args ;
			    data_len = data.length ;
				break;
				}
											
			case Rm2DClientServerIF.SET_CLIP_GRAPHICS: {
				boolean graphics = ((Boolean)args[0]).booleanValue();
				CodecUtils.putBoolean(setClipGraph_args, 1, graphics);
				data = setClipGraph_args ;
			    data_len = data.length ;
				break;
				}

			case Rm2DClientServerIF.SET_OUTPUT: {
				int width = ((Integer)args[0]).intValue();
				int height = ((Integer)args[1]).intValue();
				CodecUtils.putInt(setOutput_args, 1, width);
				CodecUtils.putInt(setOutput_args, 5, height);
				data = setOutput_args ;
			    data_len = data.length ;
				break;
				}

			case Rm2DClientServerIF.GET_SUPPORTED_MPASS_ALGORITHMS:
				data = suppMpass_args ;
			    data_len = data.length ;
				break;

			case Rm2DClientServerIF.CLEAR_BUFFERS:
				data = clearBuffers_args ;
				data_len = data.length;
				break;
				
			case Rm2DClientServerIF.GET_SUPPORTED_CODECS:
			case Rm2DClientServerIF.SET_CODEC:
		default:;
		}
		
	    // Only commands that chose a buffer above are sent; INIT_RENDER, GET_SUPPORTED_CODECS,
	    // SET_CODEC and unknown ids return null without calling the transport.
	    if (data_len != 0 && data != null)
	    {
	    	// The id is written into the reused array just before sending, so byte 0 matches the
	    	// current command.
	    	data[0] = cmdId ;
			byte[] ret = caller.call(data,data_offset,data_len);
	
			Object retval = null;
			
			switch (cmdId) {
			
				case Rm2DClientServerIF.RENDER:
					retval = ret ;
					break;
					
				case Rm2DClientServerIF.GET_FIT_TO_VIEWPORT: {
					boolean ftvp = CodecUtils.getBoolean(ret, 0);
					retval = new Boolean(ftvp);
					break ;
					}
					
				case Rm2DClientServerIF.GET_IMAGE_LAYER: {
					int layer = CodecUtils.getInt(ret, 0);
					retval = new Integer(layer);
					break ;
					}
					
				case Rm2DClientServerIF.GET_NUM_IMAGE_LAYERS: {
					int layers = CodecUtils.getInt(ret, 0);
					retval = new Integer(layers);
					break ;
					}
					
				case Rm2DClientServerIF.INIT_RENDER:
				case Rm2DClientServerIF.SET_IMAGE:
				case Rm2DClientServerIF.SET_IMAGE_RENDER_ATTRIBUTES:
				case Rm2DClientServerIF.SET_CLIP_GRAPHICS:
				case Rm2DClientServerIF.SET_OUTPUT:
				case Rm2DClientServerIF.CLEAR_BUFFERS:
				case Rm2DClientServerIF.SET_FIT_TO_VIEWPORT:
					break;
					
				case Rm2DClientServerIF.GET_SUPPORTED_MPASS_ALGORITHMS: {
					String mpass_alg = CodecUtils.getString(ret, 0);
					// The reply is a '#'-separated list of class names; for example, 'a.B#c.D'
					// yields two entries, and each is loaded with Class.forName.
					StringTokenizer stmp = new StringTokenizer(mpass_alg,"#");
					ArrayList mp_list = new ArrayList();
					while (stmp.hasMoreTokens()) {
						String mp = stmp.nextToken();
						mp_list.add(mp);
					}
					Class[] mpass_table = new Class[mp_list.size()];
					for (int i=0; i < mpass_table.length; i++) {
						String clName = (String)mp_list.get(i);
						try {
							mpass_table[i] = Class.forName(clName);
						}
						catch (ClassNotFoundException e) {
							System.err.println("Rm2DDispatcher ERROR: Non-existent class="
												+clName);
						}				
					}	
					retval = mpass_table;
					break;
					} 
				
				case Rm2DClientServerIF.GET_SUPPORTED_CODECS:
				case Rm2DClientServerIF.SET_CODEC:
				default:;
				
			} // end of actual response decoding switch statement
			return retval;
	    } // end of (data_len != 0) if
	    return null ;
	    
	}

}
