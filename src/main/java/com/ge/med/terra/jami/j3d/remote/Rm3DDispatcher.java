/*
 * Turns remote 3D rendering commands into byte messages and back, for both ends of a link. On the
 * client side, remoteCommand packs an RmCommand's arguments into a byte array and puts the command
 * id in byte 0. It hands the array to the RemoteCaller and decodes the reply bytes into a Java
 * value. On the server side, processCommand reads the same layouts into the shared server_args
 * array and runs them on the engine that createEngine built, so createEngine must be called first.
 * It then encodes the result into outbuffer or the renderer's own array and returns it as a
 * ByteBuffer. Many argument buffers and the server arrays are fields reused across calls, so each
 * call overwrites what the previous one left there.
 */
package com.ge.med.terra.jami.j3d.remote;

import com.ge.med.idc.RemoteVolume;
import com.ge.med.idc.T3DRenderEngine;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.CodecUtils;
import com.ge.med.terra.jami.j3d.Commons3D;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.jami.remote.RmCommand;
import com.ge.med.terra.jami.remote.RmServerDataManager;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class Rm3DDispatcher implements com.ge.med.terra.jami.j3d.remote.Rm3DClientServerIF
{
	/**
	 * Transport hook for the client side: it receives the packed message with an offset and length
	 * and returns the reply bytes. remoteCommand always passes offset 0 and reads the reply from
	 * index 0.
	 */
	public interface RemoteCaller {
		public byte[] call(byte[] args, int args_offset, int args_len);
	}

	// Impl
	private RemoteCaller caller = null;

	/**
	 * The caller is used only by remoteCommand; processCommand never touches it.
	 */
	public Rm3DDispatcher(RemoteCaller c) {
		caller = c;
	}
	
	/**
	 * Asks Commons3D for an engine by name, wraps it in the RmServer3DEngine that processCommand
	 * dispatches to, and returns that wrapper's id. Calling it again replaces the engine for all
	 * later commands. A null from the factory becomes a RuntimeException naming the requested
	 * class.
	 */
	public int createEngine(String rengine)
	{
		T3DRenderEngine engine = Commons3D.createRenderEngine(rengine);
		if(engine != null)
		{
			server_engine = new RmServer3DEngine(engine);
			return server_engine.getServer3DEngineId();
		}
		throw new RuntimeException("Invalid RenderEngine class name: " + rengine);
	}

	// Client
	public Object remoteCommand(RmCommand rmc) {
		// Byte 0 of every message is left free for the command id, which is written after this
		// switch, so every case starts its payload at offset 1.
		byte cmdId = rmc.getCommandId();
		Object[] args = rmc.getArgs();
		byte[] data = null;
		int data_offset = 0;
		int data_len = 0;

		switch(cmdId) {
			case LOAD_REMOTEVOLUME: // create volume
				RemoteVolume rmvol = (RemoteVolume)args[0];
				// One id byte plus the 4-byte remote volume id gives 5 bytes.
				data = new byte[5];
				CodecUtils.putInt(data, 1, rmvol.getRemoteId());
				data_len = data.length;
				break;

			case SET_VOLUMEMODEL:
				int vol_idx = ((Integer)args[0]);
				int vmId = ((Integer)args[1]);
				// Id byte plus two ints: volume index at 1, model id at 5, 9 bytes in all.
				data = new byte[9];
				CodecUtils.putInt(data, 1, vol_idx);
				CodecUtils.putInt(data, 5, vmId);
				data_len = data.length;
				break;

			case SET_RENDERSTYLE: // set render style
				String style = ((String)args[0]);
				// Two bytes per char plus two, the same 2*length+2 the server uses for string
				// replies, plus the id byte. For example, "abc" gives 6 + 2 + 1 = 9 bytes.
				data = new byte[style.length()*2 + 3];
				CodecUtils.putString(data, 1, style);
				data_len = data.length;
				break;

			case SET_BACKGROUND: // set background
				int rgbbackground = ((Integer)args[0]).intValue();
				int lumbackground = ((Integer)args[1]).intValue();
				// setbg_args is a shared 9-byte buffer: RGB value at 1, luminance at 5,
				// overwritten on each call.
				CodecUtils.putInt(setbg_args, 1, rgbbackground);
				CodecUtils.putInt(setbg_args, 5, lumbackground);
				data = setbg_args;
				data_len = data.length;
				break;

			case INIT_RENDER: // init render
				// No arguments, so only the id byte is sent.
				data = initRender_args;
				data_len = data.length;
				break;

			case RENDER: // render
				int renderOutputLayer = ((Integer)args[0]).intValue();
				int passno = ((Integer)args[1]).intValue();
				byte renderType = ((Byte)args[2]).byteValue();
				// Layout is output layer at 1, pass number at 5 and render type byte at 9, filling
				// the 10-byte buffer exactly.
				CodecUtils.putInt(rendering_args, 1, renderOutputLayer);
				CodecUtils.putInt(rendering_args, 5, passno);
				rendering_args[9] = renderType;
				data = rendering_args;
				data_len = data.length;
				break;

			case SET_OUTPUT: // set output pixels layer
				int width = ((Integer)args[0]).intValue();
				int height = ((Integer)args[1]).intValue();
				CodecUtils.putInt(setOutput_args, 1, width);
				CodecUtils.putInt(setOutput_args, 5, height);
				data = setOutput_args;
				data_len = data.length;
				break;

			case CLEAR_BUFFERS: // clear buffers
				data = clearBuffers_args;
				data_len = data.length;
				break;

			case CLEAR_PIXELS: // clear pixels
				// Six ints at offsets 1, 5, 9, 13, 17 and 21 fill the 25-byte buffer. The server
				// reads them back in this order into slots 0 to 5.
				int x0 = ((Integer)args[0]).intValue();
				int y0 = ((Integer)args[1]).intValue();
				width = ((Integer)args[2]).intValue();
				height = ((Integer)args[3]).intValue();
				int stepx = ((Integer)args[4]).intValue();
				int stepy = ((Integer)args[5]).intValue();
				CodecUtils.putInt(clearPixels_args, 1, x0);
				CodecUtils.putInt(clearPixels_args, 5, y0);
				CodecUtils.putInt(clearPixels_args, 9, width);
				CodecUtils.putInt(clearPixels_args, 13, height);
				CodecUtils.putInt(clearPixels_args, 17, stepx);
				CodecUtils.putInt(clearPixels_args, 21, stepy);
				data = clearPixels_args;
				data_len = data.length;
				break;

			case GET_SUPPORTED_RENDERSTYLES: // supported render styles
				data = suppRStyles_args;
				data_len = data.length;
				break;

			case SET_PROPERTY: // set property
				String propName = (String)args[0];
				// The payload is the property name followed by the encoded value, and the server
				// picks the decoder by the name, not the value's type. So a VrPreset must be sent
				// as PRESET_PROPERTY and a VrColorLut as COLORLUT_PROPERTY, or the server will
				// read the value as a string.
				if(args[1] instanceof VrPreset) {
					data = new byte[2*1024*1024];
					VrPreset preset = (VrPreset)args[1];
					int writeOffset = 1;
					CodecUtils.putString(data, writeOffset, propName);
					writeOffset += CodecUtils.getStringLengthInBytes(propName);
					// The return value of toBytes is used as the message length counted from
					// offset 0. It must therefore be the end position in data, including the id
					// and name, not the count of bytes toBytes wrote.
					data_len = preset.toBytes(data, writeOffset);
				}
				else if(args[1] instanceof VrColorLut) {
					data = new byte[2*1024*1024];
					VrColorLut vcl = (VrColorLut)args[1];
					int writeOffset = 1;
					CodecUtils.putString(data, writeOffset, propName);
					writeOffset += CodecUtils.getStringLengthInBytes(propName);
					data_len = vcl.toBytes(data, writeOffset);
				}
				else {
					// Any other value goes as its string form through concatenation, so a null
					// becomes "null". The server hands it to the engine as a String, not the
					// original type.
					String propValue = ""+args[1];
					// The buffer is sized to the exact encoded sizes of both strings plus the id
					// byte, so the message has no padding.
					data_len = CodecUtils.getStringLengthInBytes(propName) + 
							   CodecUtils.getStringLengthInBytes(propValue) + 1;
					data = new byte[data_len];
					int writeOffset = 1;
					CodecUtils.putString(data, writeOffset, propName);
					writeOffset += CodecUtils.getStringLengthInBytes(propName);
					CodecUtils.putString(data, writeOffset, propValue);
					writeOffset += CodecUtils.getStringLengthInBytes(propValue);
				}
				break;

			case SET_PERSPECTIVE: // set perspective
				boolean b = ((Boolean)args[0]).booleanValue();
				CodecUtils.putBoolean(setPerspective_args, 1, b);
				data = setPerspective_args;
				data_len = data.length;
				break;

			case SET_LOOKPOINT: // set look point
				double[] lookpt = (double[])args[0];
				data = setLookPt_args;
				// encode3Tuple writes three 8-byte doubles starting at 1, filling the 25-byte
				// buffer. The same holds for the eye point and up vector cases below.
				encode3Tuple(lookpt, data, 1);
				data_len = data.length;
				break;

			case SET_EYEPOINT: // set eye point
				double[] eyept = (double[])args[0];
				data = setEyePt_args;
				encode3Tuple(eyept, data, 1);
				data_len = data.length;
				break;

			case SET_UP: // set up vector
				double[] up = (double[])args[0];
				data = setUp_args;
				encode3Tuple(up, data, 1);
				data_len = data.length;
				break;

			case SET_CAMERA: // set camera
				eyept = (double[])args[0];
				lookpt = (double[])args[1];
				up = (double[])args[2];
				data = setCamera_args;
				// Eye, look and up are written back to back at 1, 25 and 49, ending at 73, the
				// buffer size. processCommand decodes them in the same order.
				int offset = encode3Tuple(eyept, data, 1);
				offset = encode3Tuple(lookpt, data, offset);
				offset = encode3Tuple(up, data, offset);
				data_len = data.length;
				break;

			case SET_VIEWCLIP: // set view clip
				double[] clipOffsets = (double[])args[0];
				data = setViewClip_args;
				// Two doubles at 1 and 9 give the 17-byte buffer.
				CodecUtils.putDouble(data, 1, clipOffsets[0]);
				CodecUtils.putDouble(data, 9, clipOffsets[1]);
				data_len = data.length;
				break;

			case SET_VIEWHEIGHT: // set view height
				double viewHeight = ((Double)args[0]).doubleValue();
				data = setViewHeight_args;
				CodecUtils.putDouble(data, 1, viewHeight);
				data_len = data.length;
				break;

			case GET_DEPTHSTEP: // get depth step
				// Pixel position x at 1 and y at 5. The three query cases after this one use the
				// same 9-byte layout.
				int x = ((Integer)args[0]).intValue();
				int y = ((Integer)args[1]).intValue();
				data = getDepthStep_args;
				CodecUtils.putInt(data, 1, x);
				CodecUtils.putInt(data, 5, y);
				data_len = data.length;
				break;

			case GET_RASCOORDS: // get RAS coordinates
				x = ((Integer)args[0]).intValue();
				y = ((Integer)args[1]).intValue();
				data = getRASCoords_args;
				CodecUtils.putInt(data, 1, x);
				CodecUtils.putInt(data, 5, y);
				data_len = data.length;
				break;

			case GET_VOLUMECOORDS: // get volume coordinates
				x = ((Integer)args[0]).intValue();
				y = ((Integer)args[1]).intValue();
				data = getVolumeCoords_args;
				CodecUtils.putInt(data, 1, x);
				CodecUtils.putInt(data, 5, y);
				data_len = data.length;
				break;

			case GET_VALUE: // get value
				x = ((Integer)args[0]).intValue();
				y = ((Integer)args[1]).intValue();
				data = getValue_args;
				CodecUtils.putInt(data, 1, x);
				CodecUtils.putInt(data, 5, y);
				data_len = data.length;
				break;

			case GET_SUPPORTED_MPASS_ALGORITHMS: // supported multipass algorithms
				data = suppMpass_args;
				data_len = data.length;
				break;

			case SET_PRESET: // set preset property
				VrPreset preset = (VrPreset)args[0];
				// Fixed 1 MiB scratch buffer; as with SET_PROPERTY, the length sent is whatever
				// toBytes returns.
				data = new byte[1024*1024];
				data_len = preset.toBytes(data, 1);
				break;

			case SET_COLORLUT: // set color LUT property
				VrColorLut vcl = (VrColorLut)args[0];
				data = new byte[1024*1024];
				data_len = vcl.toBytes(data, 1);
				break;

			case APPLY_SEGMENTATION: // set VOI
				// Layout is id, then at byte 1 an element-type flag (0 for bytes, 1 for shorts),
				// then from byte 2 the grid offset int, the element count int and the elements.
				// The 10 extra bytes cover the id, the flag and the two ints. For example, a
				// 100-byte grid gives a 110-byte message and a 100-short grid gives 210.
				Integer gridOffset = (Integer)args[1];
				int writeOffset = 2;
				
				if(args[0] instanceof byte[]) {
					byte[] bgrid = (byte[])args[0];
					data_len = bgrid.length + 10;
					data = new byte[data_len];
					data[1] = 0;
					writeByteArray(bgrid, gridOffset, data, writeOffset);
				}
				else {
					// Any first argument that is not a byte[] is taken to be a short[].
					short[] sgrid = (short[])args[0];
					data_len = sgrid.length * 2 + 10;
					data = new byte[data_len];	
					data[1] = 1;	
					writeShortArray(sgrid, gridOffset, data, writeOffset);	
				}
				
				break;

			case CLEAR_SEGMENTATION:
				data = new byte[1];
				data_len = data.length;
				break;

			case SEG_INTERSECT:
				byte[] bgrid = (byte[])args[0];
				// Nine extra bytes: the id, a grid offset that is always written as 0, and the
				// length. There is no type flag, because these operations only carry byte grids.
				data_len = bgrid.length + 9;
				data = new byte[data_len];
				writeByteArray(bgrid, 0, data, 1);
				break;

			case SEG_UNION:
				bgrid = (byte[])args[0];
				data_len = bgrid.length + 9;
				data = new byte[data_len];
				writeByteArray(bgrid, 0, data, 1);
				break;

			case SEG_NEGATION:
				data = new byte[1];
				data_len = data.length;
				break;

			case SET_SEGMENTATION_VISIBLE:
				Boolean bval = (Boolean)args[0];
				// Id byte plus one boolean byte.
				data = new byte[2];
				data_len = data.length;
				CodecUtils.putBoolean(data, 1, bval);
				break;

			case SET_SEGMENTATION_COLORMAP: // update color map
				int[] cmap = (int[])args[0];
				// Four bytes per colour entry plus id, offset and length. For example, 256 entries
				// give 1033 bytes.
				data = new byte[cmap.length * 4 + 9];
				data_len = data.length;
				writeIntArray(cmap, 0, data, 1);
				break;
			
			case GET_SUPPORTED_CODECS: // supported codecs
				data = suppCodec_args;
				data_len = data.length;
				break;
				
			case SET_CODEC: // set codec
				String codec = (String)args[0];
				// Exact string size plus the id byte; the codec name starts at 1.
				data = new byte[CodecUtils.getStringLengthInBytes(codec)+1];
				data_len = data.length;
				CodecUtils.putString(data, 1, codec);
				break;
				
			// Ids with no case here leave data_len at 0. The check below then returns null without
			// calling the remote side.
			default:
				break;
		}
		
		// Only commands that packed something reach the caller. CLEAR_SEGMENTATION and
		// SEG_NEGATION still send their 1-byte id.
		if(data_len == 0)
			return null;
		
		// The id goes in last because the cases only fill offsets from 1 upward. The shared
		// buffers therefore get their id byte rewritten on each call.
		data[0] = cmdId;
		// The reply is decoded right away below, and each command's reply layout must match what
		// processCommand writes for it.
		byte[] ret = caller.call(data, data_offset, data_len);

		// Extract return value from ret
		Object retvalue = null;
		switch(cmdId) {
			case LOAD_REMOTEVOLUME:
				// The reply is a single int at offset 0, the id the server engine returned for the
				// loaded volume.
				int vmId = CodecUtils.getInt(ret, 0);
				retvalue = new Integer(vmId);
				break;

			case GET_SUPPORTED_RENDERSTYLES:
				String rstyles_ret = CodecUtils.getString(ret, 0);
				// The server joins names with '#'. StringTokenizer drops empty tokens, so an empty
				// reply string gives a zero-length array.
				StringTokenizer st = new StringTokenizer(rstyles_ret, "#");
				ArrayList al = new ArrayList();
				while(st.hasMoreTokens()){
					String rstyle = st.nextToken();
					al.add(rstyle);
				}
				String[] rstyles = new String[al.size()];
				for(int i=0; i<rstyles.length; i++) {
					rstyles[i] = (String)al.get(i);
				}
				retvalue = rstyles;
				break;

			case RENDER:
				// Render output is passed back as the raw reply bytes without decoding.
				retvalue = ret;
				break;

			case GET_DEPTHSTEP:
				int dstep = CodecUtils.getInt(ret, 0);
				retvalue = new Integer(dstep);
				break;

			case GET_RASCOORDS:
				double[] rasCoords = new double[3];
				// Three doubles at offsets 0, 8 and 16.
				decode3Tuple(ret, 0, rasCoords);
				retvalue = rasCoords;
				break;

			case GET_VOLUMECOORDS:
				double[] volCoords = new double[3];
				decode3Tuple(ret, 0, volCoords);
				retvalue = volCoords;
				break;

			case GET_VALUE:
				double value = CodecUtils.getDouble(ret, 0);
				retvalue = new Double(value);
				break;
				
			case GET_SUPPORTED_MPASS_ALGORITHMS:
				String mpass_alg = CodecUtils.getString(ret, 0);
				StringTokenizer stmp = new StringTokenizer(mpass_alg, "#");
				ArrayList mp_list = new ArrayList();
				while(stmp.hasMoreTokens()){
					String mp = stmp.nextToken();
					mp_list.add(mp);
				}
				// Each name is resolved with Class.forName. A name that cannot be loaded is logged
				// and leaves a null at its index, so the array always has one slot per token.
				Class[] mpass_table = new Class[mp_list.size()];
				for(int i=0; i<mpass_table.length; i++) {
					String clName = (String)mp_list.get(i);
					try {
						mpass_table[i] = Class.forName(clName);
					}
					catch(java.lang.ClassNotFoundException e) {
						System.err.println("Rm3DDispatcher ERROR: Non-existent class=" + clName);
					}
				}
				retvalue = mpass_table;
				break;

			case APPLY_SEGMENTATION:
				// The segmentation and codec replies are one boolean byte at offset 0.
				boolean as = CodecUtils.getBoolean(ret, 0);
				retvalue = new Boolean(as);
				break;

			case SEG_INTERSECT:
				boolean siret = CodecUtils.getBoolean(ret, 0);
				retvalue = new Boolean(siret);
				break;

			case SEG_UNION:
				boolean suret = CodecUtils.getBoolean(ret, 0);
				retvalue = new Boolean(suret);
				break;

			case SEG_NEGATION:
				boolean snret = CodecUtils.getBoolean(ret, 0);
				retvalue = new Boolean(snret);
				break;
			
			case GET_SUPPORTED_CODECS:
				String scodecs_ret = CodecUtils.getString(ret, 0);
				
				StringTokenizer strt = new StringTokenizer(scodecs_ret, "#");
				ArrayList arrl = new ArrayList();
				while(strt.hasMoreTokens()){
					String scodecs = strt.nextToken();
					arrl.add(scodecs);
				}
				String[] suppcodecs = new String[arrl.size()];
				for(int i=0; i<suppcodecs.length; i++) {
					suppcodecs[i] = (String)arrl.get(i);
				}
				retvalue = suppcodecs;
				break;
				
			case SET_CODEC:
				boolean codecSet = CodecUtils.getBoolean(ret, 0);
				retvalue = new Boolean(codecSet);
				break;
				
			default:
				break;
		}

		return retvalue;
	}

	/**
	 * Set only by createEngine. processCommand dereferences it, so server-side calls need an
	 * engine first.
	 */
	private RmServer3DEngine server_engine = null;

	// Argument buffers reused by every call of the client side.
	private byte[] initRender_args = new byte[1];
	private byte[] suppRStyles_args = new byte[1];
	private byte[] suppMpass_args = new byte[1];
	private byte[] clearBuffers_args = new byte[1];
	private byte[] suppCodec_args = new byte[1];
	private byte[] rendering_args = new byte[10];
	private byte[] setbg_args = new byte[9];
	private byte[] setOutput_args = new byte[9];
	private byte[] clearPixels_args = new byte[25];
	private byte[] setPerspective_args = new byte[2];
	private byte[] setCamera_args = new byte[73];
	private byte[] setLookPt_args = new byte[25];
	private byte[] setEyePt_args = new byte[25];
	private byte[] setUp_args = new byte[25];
	private byte[] setViewClip_args = new byte[17];
	private byte[] setViewHeight_args = new byte[9];
	private byte[] getDepthStep_args = new byte[9];
	private byte[] getRASCoords_args = new byte[9];
	private byte[] getVolumeCoords_args = new byte[9];
	private byte[] getValue_args = new byte[9];
	
	// Server
	private Object[] server_args = new Object[10];
	// output space for the values returned from the server.
	private byte[] outbuffer = new byte[1024*4];

	/**
	 * Reads the id from in[0], decodes the arguments with the same offsets remoteCommand uses,
	 * runs the command on server_engine and encodes the result. Returns null for commands that
	 * have no reply, and also when a list-valued result is null.
	 */
	public ByteBuffer processCommand(byte[] in) {
		byte cmdId = in[0];
		switch(cmdId) {
			case LOAD_REMOTEVOLUME: // create volume
				int volId = CodecUtils.getInt(in, 1);
				// The client sends only an id; the volume object itself is looked up in the
				// server's data manager.
				XjVolume vol = (XjVolume)(RmServerDataManager.instance().getDataObject(volId));
				server_args[0] = vol;
				break;

			case SET_VOLUMEMODEL:
				int vol_idx = CodecUtils.getInt(in, 1);
				int vmId = CodecUtils.getInt(in, 5);
				server_args[0] = new Integer(vol_idx);
				server_args[1] = new Integer(vmId);
				break;

			case SET_RENDERSTYLE: // set render style
				server_args[0] = CodecUtils.getString(in, 1);
				break;

			case SET_BACKGROUND: // set background
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				break;

			case INIT_RENDER: // init render
				break;

			case RENDER: // render
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				server_args[2] = new Byte(in[9]);
				break;

			case SET_OUTPUT: // set output pixels layer
				int width = CodecUtils.getInt(in, 1);
				int height = CodecUtils.getInt(in, 5);
				// The product is computed in long so an oversized request is caught rather than
				// wrapping around. For example, 1920x1080 needs 8,294,400 bytes, while 50000x50000
				// needs 10,000,000,000 and is rejected.
				long outSize = (long)width * (long)height * 4L;
				if(width < 0 || height < 0 || outSize > Integer.MAX_VALUE)
					throw new IllegalArgumentException("Invalid output size: " + width + "x" + height);
				outbuffer = new byte[(int)outSize];
				server_args[0] = new Integer(width);
				server_args[1] = new Integer(height);
				break;

			case CLEAR_BUFFERS: // clear buffers
				break;

			case CLEAR_PIXELS: // clear pixels
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				server_args[2] = new Integer(CodecUtils.getInt(in, 9));
				server_args[3] = new Integer(CodecUtils.getInt(in, 13));
				server_args[4] = new Integer(CodecUtils.getInt(in, 17));
				server_args[5] = new Integer(CodecUtils.getInt(in, 21));
				break;

			case GET_SUPPORTED_RENDERSTYLES: // supported render styles
				break;

			case SET_PROPERTY: // set property
				int readOffset = 1;
				// The first string is the property name and selects how the rest of the message is
				// decoded. Its byte length moves readOffset to the value.
				String propValue = CodecUtils.getString(in, readOffset);
				readOffset += CodecUtils.getStringLengthInBytes(propValue);
				server_args[0] = propValue;
				if(propValue.equals("PRESET_PROPERTY"))
					server_args[1] = VrPreset.createFromBytes(in, readOffset, new int[1]);
				else if(propValue.equals("COLORLUT_PROPERTY"))
					server_args[1] = VrColorLut.createFromBytes(in, readOffset, new int[1]);
				else	
					server_args[1] = CodecUtils.getString(in, readOffset);
				break;

			case SET_PERSPECTIVE: // set perspective
				server_args[0] = new Boolean(CodecUtils.getBoolean(in, 1));
				break;

			case SET_LOOKPOINT: // set look point
				double[] v = new double[3];
				decode3Tuple(in, 1, v);
				server_args[0] = v;
				break;

			case SET_EYEPOINT: // set eye point
				v = new double[3];
				decode3Tuple(in, 1, v);
				server_args[0] = v;
				break;

			case SET_UP: // set up vector
				v = new double[3];
				decode3Tuple(in, 1, v);
				server_args[0] = v;
				break;

			case SET_CAMERA: // set camera
				double[] v0 = new double[3];
				double[] v1 = new double[3];
				double[] v2 = new double[3];
				// Each decode3Tuple returns the next read position, so the three vectors come out
				// in the eye, look, up order remoteCommand wrote them.
				int offset = decode3Tuple(in, 1, v0);
				offset = decode3Tuple(in, offset, v1);
				offset = decode3Tuple(in, offset, v2);
				server_args[0] = v0;
				server_args[1] = v1;
				server_args[2] = v2;
				break;

			case SET_VIEWCLIP: // set view clip
				double[] v01 = new double[2];
				// Two doubles at 1 and 9, matching the 17-byte client buffer.
				v01[0] = CodecUtils.getDouble(in, 1);
				v01[1] = CodecUtils.getDouble(in, 9);
				server_args[0] = v01;
				break;

			case SET_VIEWHEIGHT: // set view height
				server_args[0] = new Double(CodecUtils.getDouble(in, 1));
				break;

			case GET_DEPTHSTEP: // get depth step
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				break;

			case GET_RASCOORDS: // get RAS coordinates
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				break;

			case GET_VOLUMECOORDS: // get volume coordinates
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				break;

			case GET_VALUE: // get value
				server_args[0] = new Integer(CodecUtils.getInt(in, 1));
				server_args[1] = new Integer(CodecUtils.getInt(in, 5));
				break;

			case GET_SUPPORTED_MPASS_ALGORITHMS: // supported multipass algorithms
				break;

			case SET_PRESET: // set preset property
				// The int array collects an output position from createFromBytes, which is
				// discarded here.
				server_args[0] = VrPreset.createFromBytes(in, 1, new int[1]);
				break;

			case SET_COLORLUT: // set color LUT property
				server_args[0] = VrColorLut.createFromBytes(in, 1, new int[1]);
				break;

			case APPLY_SEGMENTATION: // set VOI
				// The flag at byte 1 picks the element width. The read helpers return the grid
				// offset through off, which is boxed into slot 1.
				byte type = in[1];
				int[] off = new int[1];
				int roffset = 2;
				if(type == 0) {
					byte[] grid = readByteArray(in, roffset, off);
					server_args[0] = grid;
				}
				else if(type == 1) {
					short[] grid = readShortArray(in, roffset, off);
					server_args[0] = grid;
				}
				server_args[1] = off[0];
				break;

			case CLEAR_SEGMENTATION:
				break;
			
			case SEG_INTERSECT:
				off = new int[1];
				// The grid offset is read into off but not passed on, since the client always
				// writes 0 for it.
				byte[] grid = readByteArray(in, 1, off);
				server_args[0] = grid;
				break;

			case SEG_UNION:
				off = new int[1];
				grid = readByteArray(in, 1, off);
				server_args[0] = grid;
				break;

			case SEG_NEGATION:
				break;

			case SET_SEGMENTATION_VISIBLE:
				// Autoboxed into the slot, like the grid offset above.
				server_args[0] = CodecUtils.getBoolean(in, 1);
				break;

			case SET_SEGMENTATION_COLORMAP: // update color map
				off = new int[1];
				int[] cmap = readIntArray(in, 1, off);
				server_args[0] = cmap;
				break;
			
			case GET_SUPPORTED_CODECS: // supported codecs
				break;
				
			case SET_CODEC: // set codec
				server_args[0] = CodecUtils.getString(in, 1);
				break;
				
			default:
				break;
		}

		// The command wraps the shared server_args array itself, with the slots decoded above.
		RmCommand rmcmd = new RmCommand(cmdId, server_args);
		Object retval = server_engine.executeCommand(rmcmd);
		
		// Extract the return value into outbuffer and return it.
		ByteBuffer xm_retval = null;
		switch(cmdId) {
			case LOAD_REMOTEVOLUME:
				// Fixed-size replies are written at outbuffer offset 0 and wrapped with just their
				// length: 4 bytes for an int, 24 for three doubles, 8 for a double and 1 for a
				// boolean.
				Integer vmId = (Integer)retval;
				CodecUtils.putInt(outbuffer, 0, vmId.intValue());
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 4);
				break;

			case GET_SUPPORTED_RENDERSTYLES:
				// Names are joined with '#' to match the client's tokenizer. The wrapped length
				// 2*chars+2 is the encoded size of the string; for example, "a#bc" gives 10 bytes.
				String rstyles_ret = "";
				String rstyles[] = (String[])retval;
				if(rstyles != null) {
					rstyles_ret = rstyles[0];
					for (int i=1; i<rstyles.length; i++) {
						rstyles_ret += "#" + rstyles[i];
					}
					CodecUtils.putString(outbuffer, 0, rstyles_ret);
					xm_retval = ByteBuffer.wrap(outbuffer, 0, 2*rstyles_ret.length() + 2);
				}
				break;

			case RENDER:
				Object[] retvals = (Object[])retval;
				// The engine returns its encoded pixels as an offset, a length and a byte array.
				// The buffer wraps that array directly instead of copying it into outbuffer.
				int offset = ((Integer)retvals[0]).intValue();
				int pblen = ((Integer)retvals[1]).intValue();
				byte[] pbencode = (byte[])retvals[2];
				xm_retval = ByteBuffer.wrap(pbencode, offset, pblen);
				break;

			case GET_DEPTHSTEP:
				Integer dstep =(Integer)retval;
				CodecUtils.putInt(outbuffer, 0, dstep.intValue());
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 4);
				break;

			case GET_RASCOORDS:
				double[] rasCoords = (double[])retval;
				encode3Tuple(rasCoords, outbuffer, 0);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 24);
				break;

			case GET_VOLUMECOORDS:
				double[] volCoords = (double[])retval;
				encode3Tuple(volCoords, outbuffer, 0);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 24);
				break;

			case GET_VALUE:
				Double value = (Double)retval;
				CodecUtils.putDouble(outbuffer, 0, value.doubleValue());
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 8);
				break;

			case GET_SUPPORTED_MPASS_ALGORITHMS:
				String mpass_ret = "";
				Class malg[] = (Class[])retval;
				if(malg != null) {
					// Class names are joined with '#' the same way, and the client loads each one
					// back with Class.forName.
					mpass_ret = malg[0].getCanonicalName();
					for (int i=1; i<malg.length; i++) {
						mpass_ret += "#" + malg[i].getCanonicalName();
					}

					CodecUtils.putString(outbuffer, 0, mpass_ret);
					xm_retval = ByteBuffer.wrap(outbuffer, 0, 2*mpass_ret.length() + 2);
				}
				break;

			case APPLY_SEGMENTATION:
				Boolean as_ret = (Boolean)retval;
				CodecUtils.putBoolean(outbuffer, 0, (boolean)as_ret);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 1);
				break;

			case SEG_INTERSECT:
				Boolean si_ret = (Boolean)retval;
				CodecUtils.putBoolean(outbuffer, 0, (boolean)si_ret);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 1);
				break;

			case SEG_UNION:
				Boolean su_ret = (Boolean)retval;
				CodecUtils.putBoolean(outbuffer, 0, (boolean)su_ret);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 1);
				break;

			case SEG_NEGATION:
				Boolean sn_ret = (Boolean)retval;
				CodecUtils.putBoolean(outbuffer, 0, (boolean)sn_ret);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 1);
				break;
			
			case GET_SUPPORTED_CODECS:
				String scodecs_ret = "";
				String scodecs[] = (String[])retval;
				if(scodecs != null) {
					scodecs_ret = scodecs[0];
					for (int i=1; i<scodecs.length; i++) {
						scodecs_ret += "#" + scodecs[i];
					}

					CodecUtils.putString(outbuffer, 0, scodecs_ret);
					xm_retval = ByteBuffer.wrap(outbuffer, 0, 2*scodecs_ret.length() + 2);
				}
				break;
			case SET_CODEC:
				Boolean codecSet = (Boolean)retval;
				CodecUtils.putBoolean(outbuffer, 0, (boolean)codecSet);
				xm_retval = ByteBuffer.wrap(outbuffer, 0, 1);
				break;
			default:
				break;
		}
		return xm_retval;
	}

	// COMMON CODE
	private int encode3Tuple(double[] v, byte[] res, int off) {
		int offset = off;
		CodecUtils.putDouble(res, offset, v[0]);
		offset += 8;
		CodecUtils.putDouble(res, offset, v[1]);
		offset += 8;
		CodecUtils.putDouble(res, offset, v[2]);
		offset += 8;
		return offset;
	}

	/**
	 * Mirror of encode3Tuple: fills v from three doubles at off and returns off + 24.
	 */
	private int decode3Tuple(byte[]res, int off, double v[]) {
		int offset = off;
		v[0] = CodecUtils.getDouble(res, offset);
		offset += 8;
		v[1] = CodecUtils.getDouble(res, offset);
		offset += 8;
		v[2] = CodecUtils.getDouble(res, offset);
		offset += 8;
		return offset;
	}

	/**
	 * Writes the offset int, the length int and then the raw bytes, and returns the next write
	 * position, woffset + 8 + length.
	 */
	private static int writeByteArray(byte[] bgrid, int offset, byte[] data, int woffset) {
		int writeOffset = woffset;
		CodecUtils.putInt(data, writeOffset, offset);
		writeOffset += 4;
		CodecUtils.putInt(data, writeOffset, bgrid.length);
		writeOffset += 4;
		for (int i =0; i < bgrid.length; i++){
			data[writeOffset] = bgrid[i];
			writeOffset++;
		}
		return writeOffset;
	}

	/**
	 * The stored offset is returned through offset[0]. The length is checked against the bytes
	 * left before the array is allocated, so a bad length fails with IllegalArgumentException.
	 */
	private static byte[] readByteArray(byte[] data, int roffset, int offset[]) {
		int readOffset = roffset;
		offset[0] = CodecUtils.getInt(data, readOffset);
		readOffset += 4;
		int len = CodecUtils.getInt(data, readOffset);
		readOffset += 4;
		checkArrayLength(data, readOffset, len, 1);
		byte[] grid = new byte[len];
		for (int i =0; i < len; i++){
			grid[i] = data[readOffset++];
		}
		return grid;
	}

	/**
	 * Same frame as writeByteArray, but each element takes two bytes, ending at woffset + 8 +
	 * 2*length.
	 */
	private static int writeShortArray(short[] sgrid, int offset, byte[] data, int woffset) {
		int writeOffset = woffset;
		CodecUtils.putInt(data, writeOffset, offset);
		writeOffset += 4;
		CodecUtils.putInt(data, writeOffset, sgrid.length);
		writeOffset += 4;
		for (int i =0; i < sgrid.length; i++){
			CodecUtils.putShort(data, writeOffset, sgrid[i]);
			writeOffset += 2;
		}
		return writeOffset;
	}

	/**
	 * Like readByteArray, with two bytes per element checked and read.
	 */
	private static short[] readShortArray(byte[] data, int roffset, int offset[]) {
		int readOffset = roffset;
		offset[0] = CodecUtils.getInt(data, readOffset);
		readOffset += 4;
		int len = CodecUtils.getInt(data, readOffset);
		readOffset += 4;
		checkArrayLength(data, readOffset, len, 2);
		short[] grid = new short[len];
		for (int i =0; i < len; i++){
			grid[i] = CodecUtils.getShort(data, readOffset);
			readOffset += 2;
		}
		return grid;
	}

	/**
	 * Same frame with four bytes per element, used for the segmentation colour map.
	 */
	private static int writeIntArray(int[] igrid, int offset, byte[] data, int woffset) {
		int writeOffset = woffset;
		CodecUtils.putInt(data, writeOffset, offset);
		writeOffset += 4;
		CodecUtils.putInt(data, writeOffset, igrid.length);
		writeOffset += 4;
		for (int i =0; i < igrid.length; i++){
			CodecUtils.putInt(data, writeOffset, igrid[i]);
			writeOffset += 4;
		}
		return writeOffset;
	}

	/**
	 * Like readByteArray, with four bytes per element.
	 */
	private static int[] readIntArray(byte[] data, int roffset, int offset[]) {
		int readOffset = roffset;
		offset[0] = CodecUtils.getInt(data, readOffset);
		readOffset += 4;
		int len = CodecUtils.getInt(data, readOffset);
		readOffset += 4;
		checkArrayLength(data, readOffset, len, 4);
		int[] grid = new int[len];
		for (int i =0; i < len; i++){
			grid[i] = CodecUtils.getInt(data, readOffset);
			readOffset += 4;
		}
		return grid;
	}

	/**
	 * Rejects a negative length, a start past the end, or more elements than fit. It divides the
	 * remaining bytes instead of multiplying len, so a large len cannot overflow. For example, 110
	 * bytes read from offset 10 with 2-byte elements allows at most 50 elements.
	 */
	private static void checkArrayLength(byte[] data, int readOffset, int len, int elemSize) {
		int remaining = data.length - readOffset;
		if(len < 0 || remaining < 0 || len > remaining / elemSize)
			throw new IllegalArgumentException("Invalid array length: " + len);
	}
}
