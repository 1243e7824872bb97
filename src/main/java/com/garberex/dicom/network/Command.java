package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;

/**
 * The command set of a DIMSE message (PS3.7 section 9.3 and 10.3): the elements of group 0000,
 * named by their dictionary constants (1 Affected SOP Class UID, 3 Command Field, 4 Message ID,
 * 5 Message ID Being Responded To, 7 Priority, 8 Command Data Set Type, 9 Status, 13 Affected
 * SOP Instance UID).
 */
public class Command extends DicomObject {

    /** Command Data Set Type values: no data set follows, a data set follows */
    static final int NO_DATA_SET = 0x0101;
    static final int DATA_SET = 0x0102;

    public static Command createCEchoReq(int messageID, int sopClass) throws DicomException {
        // Command field 0x0030 is C-ECHO in getCommandName. An echo carries no data set.
        return createRequest(0x0030, messageID, sopClass, false);
    }

    public static Command createCFindReq(int messageID, int sopClass, int priority) throws DicomException {
        // 0x0020 is C-FIND, sent with a data set.
        Command command = createRequest(0x0020, messageID, sopClass, true);
        command.set(7, new Integer(priority));
        return command;
    }

    public static Command createCStoreReq(int messageID, int sopClass, int priority, String sopInstanceUID)
            throws DicomException {
        // 0x0001 is C-STORE, sent with a data set.
        Command command = createRequest(0x0001, messageID, sopClass, true);
        command.set(7, new Integer(priority));
        command.set(13, sopInstanceUID);
        return command;
    }

    /**
     * The C-CANCEL request for the given request, which it names by its message id.
     */
    public static Command createCCancel(Command request) throws DicomException {
        Command command = new Command();
        // 0x0FFF is C-CANCEL. Unlike createRequest, no SOP class UID is set.
        command.set(3, new Integer(0x0FFF));
        // The request's Message ID from element 4 goes into element 5.
        command.set(5, new Integer(request.getI(4)));
        command.set(8, new Integer(NO_DATA_SET));
        return command;
    }

    private static Command createRequest(int commandField, int messageID, int sopClass, boolean dataSet)
            throws DicomException {
        Command command = new Command();
        // An unknown sopClass id fails here, before any other element is set.
        command.set(1, UID.getUIDEntry(sopClass).getValue());
        command.set(3, new Integer(commandField));
        command.set(4, new Integer(messageID));
        command.set(8, new Integer(dataSet ? DATA_SET : NO_DATA_SET));
        return command;
    }

    public boolean hasData() throws DicomException {
        // Any value other than NO_DATA_SET counts as a data set, not only DATA_SET.
        return getI(8) != NO_DATA_SET;
    }

    public int getStatus() throws DicomException {
        return getI(9);
    }

    public int getCommandType() throws DicomException {
        return getI(3);
    }

    public String getCommandName() throws DicomException {
        int field = getCommandType();
        String[] names = { "C-STORE", "C-GET", "C-FIND", "C-MOVE", "C-ECHO", "N-EVENT-REPORT", "N-GET", "N-SET",
                "N-ACTION", "N-CREATE", "N-DELETE" };
        int[] fields = { 0x0001, 0x0010, 0x0020, 0x0021, 0x0030, 0x0100, 0x0110, 0x0120, 0x0130, 0x0140, 0x0150 };
        for (int i = 0; i < fields.length; i++) {
            // Bit 15 marks a response: 0x8020 gives "C-FIND-RSP".
            if (fields[i] == (field & 0x7FFF)) {
                return names[i] + ((field & 0x8000) != 0 ? "-RSP" : "-RQ");
            }
        }
        // Only the exact value 0x0FFF names a cancel. 0x8FFF gives "unknown command 0x8fff".
        return field == 0x0FFF ? "C-CANCEL-RQ" : "unknown command 0x" + Integer.toHexString(field);
    }
}
