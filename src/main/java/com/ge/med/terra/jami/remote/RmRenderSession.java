/*
 * Opens render connections to named engines and fetches remote data by key.
 */
package com.ge.med.terra.jami.remote;

public interface RmRenderSession
{
    public RmRenderConnection createConnection(String engineName, String[] supportedCodecs);
    public Object getRemoteData(String[] keys);

    public void close();
}
