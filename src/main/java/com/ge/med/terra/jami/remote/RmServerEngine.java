/*
 * A render engine that also supplies its pixel codec and a sync hook.
 */
package com.ge.med.terra.jami.remote;

import com.ge.med.idc.RenderEngine;

public interface RmServerEngine extends RenderEngine
{

	public RmPixelBufferCodec getPixelBufferCodec();
	public void syncRender();

}
