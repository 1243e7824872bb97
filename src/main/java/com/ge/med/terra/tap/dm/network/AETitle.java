package com.ge.med.terra.tap.dm.network;

/**
 * A remote application entity the SCP knows: its AE title, host and port.
 * The scp reads them from the <code>AETitle_n = title, host, port</code> settings;
 * ScpMove sends the C-MOVE sub-operations to the one the request names.
 */
public class AETitle {

    private String title;
    private String host;
    private int port;

    /**
     * Fixed once built; toString gives e.g. "AETitle: PACS, pacs:104".
     */
    public AETitle(String title, String host, int port) {
        this.title = title;
        this.host = host;
        this.port = port;
    }

    public String getTitle() {
        return title;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return "AETitle: " + title + ", " + host + ":" + port;
    }
}
