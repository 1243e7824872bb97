/*
 * A client link to a remote render engine that negotiates a pixel codec by name, requests renders
 * of a given size in progressive or immediate mode, and runs RmCommands.
 */
package com.ge.med.terra.jami.remote;

import com.ge.med.idc.TaskMonitor;

public interface RmRenderConnection
{
	public static final byte RENDER_PROGRESSIVE=(byte)'7';
	public static final byte RENDER_IMMEDIATE=(byte)'8';

	public int getId();
	public void close();
	public void addTaskMonitor(TaskMonitor tm);
	public void removeTaskMonitor(TaskMonitor tm);

	public String[] getSupportedCodecs();
	public String getCodec();
	public boolean setCodec(String codec);
	public RmPixelBuffer render(int width, int height, byte renderMode);

	public Object execute(RmCommand cmd);

}
