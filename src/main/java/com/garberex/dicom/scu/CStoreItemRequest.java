/*
 * Gives the file for one C-STORE item with its SOP instance UID, SOP class and transfer syntax.
 */
package com.garberex.dicom.scu;

import java.io.File;

public interface CStoreItemRequest {

    public File getFile();

    public String getSopInstanceUID();

    public String getSopClass();

    public String getTranferSyntax();

}
