/*
 * Contract for an SCP service: init receives the scp instance and properties, the getters
 * advertise SOP classes and command codes, and doCommand handles one request.
 */
package com.ge.med.terra.tap.dm.network;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.network.Association;
import com.garberex.dicom.network.Request;
import com.garberex.dicom.network.Response;

import java.util.Properties;

public interface ScpService {
	public void    init(scp server, Properties props);
	public int[]   getSupportedSOPClass();
	public int[]   getSupportedCommands();	
	public boolean doCommand(int command, Association as, DicomObject cmd,
                             Request request, Response response); 	
}
