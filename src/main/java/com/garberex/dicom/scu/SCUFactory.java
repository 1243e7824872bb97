/*
 * Shared base for the SCU factories: it hands out message IDs from one static counter and ends an
 * association by writing a release request and reading one reply.
 */
package com.garberex.dicom.scu;

import com.garberex.dicom.DicomException;
import com.garberex.dicom.Jdt;
import com.garberex.dicom.network.AssociationIO;
import com.garberex.dicom.network.ReleaseRequest;
import com.garberex.dicom.network.ULServiceMessage;
import com.garberex.log.JdtLogger;

import java.io.IOException;

public class SCUFactory {
    protected static JdtLogger log = Jdt.getJdtLoggerFactory().getJdtLogger(SCUFactory.class);

    static private int nextMessageId = 0;

    /**
     * Synchronized on the class so concurrent callers never get the same value; the first call
     * returns 0, then 1, and past Integer.MAX_VALUE the int wraps to negative.
     */
    public synchronized static int getMessageID() {
        return nextMessageId++;
    }

    protected static void release(AssociationIO assocIO) throws DicomException, IOException {
        // - AssociationReleaseRequest -
        assocIO.write(new ReleaseRequest());
        // read and check association release response
        ULServiceMessage msg = assocIO.read();
        // Any other reply type is only logged, not thrown, so release returns normally either way.
        if (msg.getMessageType() != 1006) {
            log.error("unexpected pdu received in association release: " + msg);
        }
    }

}
