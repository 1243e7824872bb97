/*
 * Exposes FTP-style session calls that do no network or file work, so a caller always sees a
 * failed login, null listings and directory names, and false from directory changes. Because every
 * body returns at once, calls can come in any order.
 */
package com.ge.med.terra.xpv.jfc;

import java.io.IOException;

/**
 * Placeholder FTP connection; every operation does nothing and reports
 * failure or no data.
 */
class FTPConnection    {

    /**
     * The debug flag is accepted and not kept.
     */
    public FTPConnection(boolean debug) {
    }


    /**
     * IOException is declared, but this body returns without throwing, so a caller's catch block
     * is not reached.
     */
    public void connect(String remoteHost) throws IOException {
        return;
    }


    public boolean login(String username, String password) {
        return false;
    }

    public String getSystemType() {
        return null;
    }


    public String getCurrentDirectory() {
        return null;
    }


    public String listFiles() {
        return null;
    }


    public String listSubdirectories() {
        return null;
    }


    public boolean changeDirectory(String filePath) {
        return false;
    }


    public boolean makeDirectory(String foldername) {
        return false;
    }


    public void uploadFile(String localFileName, String localFileFullPath) {
        return;
    }

    public void logout(){
        return;
    }

    public void disconnect(){
        return;
    }


}
