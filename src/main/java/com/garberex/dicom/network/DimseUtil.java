/*
 * Builds DIMSE command sets as DicomObjects ready to send. Echo, find and store requests unbox
 * their Integer arguments and hand off to Command's factories. The other builders go through
 * command(), which turns the SOP class constant into its UID string, sets the command field and
 * the data set type, and leaves each caller to add its message id, status or other elements. An
 * unknown SOP class constant fails in UID.getUIDEntry with IllegalValueException before any
 * element is set.
 */
package com.garberex.dicom.network;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.DicomObject;
import com.garberex.dicom.UID;

/**
 * Builds the command sets of DIMSE requests and responses (PS3.7 section 9.3 and 10.3) to send
 * with Association.send(). The SOP class is given by its UID constant; the elements are named by
 * their dictionary constants as in Command.
 */
public class DimseUtil {

    private DimseUtil() {
    }

    public static DicomObject createEchoRequest(Integer messageId, Integer sopClass) throws DicomException {
        // A null Integer argument throws NullPointerException at intValue. Command.createCEchoReq
        // marks the command as carrying no data set.
        return Command.createCEchoReq(messageId.intValue(), sopClass.intValue());
    }

    public static DicomObject createFindRequest(Integer messageId, Integer sopClass, Integer priority)
            throws DicomException {
        return Command.createCFindReq(messageId.intValue(), sopClass.intValue(), priority.intValue());
    }

    public static DicomObject createStoreRequest(Integer messageId, Integer sopClass, Integer priority,
            String sopInstanceUID, String moveOriginatorAETitle, String moveOriginatorMessageId)
            throws DicomException {
        DicomObject command = Command.createCStoreReq(messageId.intValue(), sopClass.intValue(),
                priority.intValue(), sopInstanceUID);
        if (moveOriginatorAETitle != null) {
            command.set(23, moveOriginatorAETitle);
        }
        if (moveOriginatorMessageId != null) {
            // The message id arrives as a String and is parsed here, so a non-numeric value throws
            // NumberFormatException.
            command.set(24, new Integer(moveOriginatorMessageId));
        }
        return command;
    }

    public static DicomObject createMoveRequest(Integer messageId, Integer sopClass, Integer priority,
            String moveDestination) throws DicomException {
        // In Command.getCommandName, 0x0021 is the C-MOVE field. The Integer arguments below are
        // stored as given.
        DicomObject command = command(0x0021, 1, sopClass, true);
        command.set(4, messageId);
        command.set(6, moveDestination);
        command.set(7, priority);
        return command;
    }

    public static DicomObject createSetRequest(Integer messageId, Integer sopClass, String sopInstanceUID)
            throws DicomException {
        // Unlike the other builders, the SOP class goes into element 2 and the instance UID into
        // element 14, and a data set is always announced.
        DicomObject command = command(0x0120, 2, sopClass, true);
        command.set(4, messageId);
        command.set(14, sopInstanceUID);
        return command;
    }

    public static DicomObject createCreateRequest(Integer messageId, Integer sopClass, String sopInstanceUID,
            boolean dataSet) throws DicomException {
        DicomObject command = command(0x0140, 1, sopClass, dataSet);
        command.set(4, messageId);
        if (sopInstanceUID != null) {
            command.set(13, sopInstanceUID);
        }
        return command;
    }

    public static DicomObject createFindResponse(Integer messageIdBeingRespondedTo, Integer sopClass,
            boolean dataSet, Integer status) throws DicomException {
        // Responses carry the responded-to id in element 5 and no element 4. For 0x8020,
        // getCommandName masks off the high bit to find C-FIND, and because that bit is set it
        // reports C-FIND-RSP.
        DicomObject command = command(0x8020, 1, sopClass, dataSet);
        command.set(5, messageIdBeingRespondedTo);
        command.set(9, status);
        return command;
    }

    public static DicomObject createMoveResponse(Integer messageIdBeingRespondedTo, Integer sopClass,
            boolean dataSet, Integer status, Integer remaining, Integer completed, Integer failed,
            Integer warning) throws DicomException {
        DicomObject command = command(0x8021, 1, sopClass, dataSet);
        command.set(5, messageIdBeingRespondedTo);
        command.set(9, status);
        // The four counters go into elements 19 to 22 in parameter order: remaining, completed,
        // failed, warning.
        command.set(19, remaining);
        command.set(20, completed);
        command.set(21, failed);
        command.set(22, warning);
        return command;
    }

    /**
     * A command set with its command field, its SOP class UID in the element given (1 affected,
     * 2 requested) and its data set type.
     */
    private static DicomObject command(int commandField, int sopClassTag, Integer sopClass, boolean dataSet)
            throws DicomException {
        DicomObject command = new Command();
        command.set(sopClassTag, UID.getUIDEntry(sopClass.intValue()).getValue());
        command.set(3, new Integer(commandField));
        command.set(8, new Integer(dataSet ? Command.DATA_SET : Command.NO_DATA_SET));
        return command;
    }
}
