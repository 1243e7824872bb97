package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TransferSyntax;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A DIMSE message (PS3.7): a command set sent in one presentation context, with an optional data
 * set. A received message reads its data set from the P-DATA-TF fragments that follow the command
 * when getDataSet() is first called, in the transfer syntax accepted for its presentation context.
 */
public class Dimse implements ULServiceMessage {

    private int presentationContextId;
    private Command command;
    private DicomObject dataSet;
    private InputStream dataIn;
    /**
     * Used only when a received data set is read. It stays at this default until
     * setDatasetTransferSyntax is called.
     */
    private int datasetTransferSyntax = TransferSyntax.ImplicitVRLittleEndian;
    private OutputStream dataSetOutputStream;

    /**
     * A message to send; dataSet may be null for a command without data set.
     */
    public Dimse(int presentationContextId, Command command, DicomObject dataSet) {
        this.presentationContextId = presentationContextId;
        this.command = command;
        this.dataSet = dataSet;
    }

    /**
     * A received message; dataIn is null when the command announces no data set.
     */
    Dimse(int presentationContextId, Command command, InputStream dataIn) {
        this.presentationContextId = presentationContextId;
        this.command = command;
        this.dataIn = dataIn;
    }

    public int getMessageType() {
        return 1004;
    }

    public int getPresentationContextId() {
        return presentationContextId;
    }

    public Command getCommand() {
        return command;
    }

    public boolean hasDataSet() {
        // True for a received message even before its data set is read, and even if that read
        // later fails.
        return dataSet != null || dataIn != null;
    }

    public DicomObject getDataSet() throws DicomException, IOException {
        // dataIn is cleared only after a successful read. If read throws, the next call reads
        // again from the stream's current position.
        if (dataSet == null && dataIn != null) {
            DicomObject received = new DicomObject();
            received.read(dataIn, datasetTransferSyntax, true);
            dataSet = received;
            dataIn = null;
        }
        return dataSet;
    }

    /**
     * Takes effect only if called before the first getDataSet on a received message.
     */
    void setDatasetTransferSyntax(int transferSyntax) {
        datasetTransferSyntax = transferSyntax;
    }

    /**
     * The messages of this package carry their data set as a DicomObject, written with the command;
     * none leaves it to be written later to the stream handed in by setDataSetOutputStream.
     */
    boolean isDeferredWriting() {
        // Always false, so a stream handed to setDataSetOutputStream is never written by this
        // class.
        return false;
    }

    void setDataSetOutputStream(OutputStream out) {
        dataSetOutputStream = out;
    }

}
