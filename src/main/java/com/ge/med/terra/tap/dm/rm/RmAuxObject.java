package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.peer.DMAuxObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class RmAuxObject extends RmAuxObjectBase implements DMAuxObject {

	// AuxObject's properties
	protected Properties info;
	// Parent RmObject
	protected RmObject parent;
	// Parent DMSession
	protected RmSession session;
	// Class used to convert the input stream into the AuxObject.
	protected Class converterClass;
	// Filename of the temporary file copy of the AuxObject.
	protected String filename;
	// The type or name of the AuxObject.
	protected String type;

	// ================================================================
	/**
	 * Create a new Aux Object.
	 */
	// ================================================================
	public RmAuxObject(RmObject parent, String type, Properties info) {
		this.parent = parent;
		this.type = type;
		this.info = info;
		this.session = parent.session;
	}

	// ================================================================
	/**
	 * Returns the Class of the converter class used to build this AuxObject.
	 */
	// ================================================================
	@Override
	public Class getConverterClass() {
		if (converterClass == null) {
		}
		return converterClass;
	}

	// ================================================================
	/**
	 * Returns the filename representation of this AuxObject.
	 * 
	 * Creates a file copy of the data on the first call that succeeds, and returns the filename
	 * on following calls.
	 * 
	 * @return a String containing the filename.
	 */
	// ================================================================
	@Override
	public String getFileName() {
		if (filename == null) {
			File f;
			try {
				f = File.createTempFile(type, ".jpg");
			} catch (IOException e) {
				throw new DMException(e);
			}
			f.deleteOnExit();
			try {
				InputStream is = getInputStream();
				byte[] buf = new byte[0x8000];
				FileOutputStream os = new FileOutputStream(f);
				int len;
				while ((len = is.read(buf)) >= 0)
					os.write(buf, 0, len);
				os.close();
				is.close();
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new DMException(ex);
			}
			filename = f.getAbsolutePath();
		}
		return filename;
	}

	// ================================================================
	/**
	 * Returns an input stream representation of this Aux Object.
	 * 
	 * @return an InputStream containing the AuxObject.
	 */
	// ================================================================
	@Override
	public InputStream getInputStream() {
		RmQueryPacket qp = new RmQueryPacket(3,parent.getID(),parent.level,info,type);
		int tid = RmService.newTid();
		session.service.sendMsg( Msg.MSG_AGET_INPUTSTREAM,tid,qp );
		byte[] bytes = (byte[])session.service.waitForResponse( Msg.RSP_AGET_INPUTSTREAM,tid );
		return new ByteArrayInputStream(bytes);
	}

	// ================================================================
	/**
	 * Returns the AuxObject's properties.  Can be null.
	 * 
	 * @return a Properties object containing AuxObject specific properties.
	 */
	// ================================================================
	@Override
	public Properties getProperties() {
		return info;
	}

	// ================================================================
	/**
	 * Returns the AuxObject's type
	 * 
	 * @return a String containing the AuxObject type.
	 */
	// ================================================================
	@Override
	public String getType() {
		return type;
	}

	// ================================================================
	/**
	 * Not implemented.
	 * 
	 * Put a file into this AuxObject.
	 * 
	 * @param path the path to where the file is located.
	 */
	// ================================================================
	@Override
	public void putFile(String path) {
		throw new UnsupportedOperationException("RmAuxObject:putFile() is not implemented");
	}


}
