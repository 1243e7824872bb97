package com.ge.med.terra.tap.dm.rm;

import com.ge.med.terra.tap.dm.DMObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;

/**
 * provide image related processing methods
 *
 */
public abstract class RmServerBase {

	
	public RmServerBase() {}
	
	/***************************************************************************
	 * getAuxObject - for jpeg images
	 * @param message Msg the packet containing the info for processing
	 * @return msg Msg with processed packet
	 **************************************************************************/
	protected Msg msgAgetIstream(Msg message) throws IOException {
		RmQueryPacket qp = (RmQueryPacket) message.data;
		DMObject dmo = getObj(qp);
		Properties props = (Properties) qp.info;
		String type = qp.query;
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// The aux object must be a BufferedImage. It is JPEG-encoded fully in memory, and the
		// bytes go back under the request's tid so the caller waiting on that tid gets them.
		ImageIO.write((BufferedImage) dmo.getAuxObject(type, props).getObject(), "jpeg", os);
		return new Msg(Msg.RSP_AGET_INPUTSTREAM, message.tid, os.toByteArray());
	}
	
	/**
	 * Subclasses resolve the object named by the query packet.
	 */
	abstract protected DMObject getObj(RmQueryPacket qp);
}
