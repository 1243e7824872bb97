/*
 * Remote JVM shutdown through a session service with one method, "faint", at index 0. The session
 * constructor installs the calling side so terminate can invoke it. The no-argument constructor
 * only registers the method table for the serving side, where faint exits the process.
 */
package com.ge.med.terra.jami.remote.session;

import com.ge.med.terra.tap.util.clientServer.XmBasicService;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import java.util.Timer;
import java.util.TimerTask;

public class TermService extends XmBasicService {
    private XmSession _xms;
    private static final byte SHUT_DOWN_CMD = 0;
    private static final byte NUM_METHODS = 1;
    /**
     * Static and shared; both constructors write slot 0 before setMethods.
     */
    private static final String[] methodNames = new String[NUM_METHODS];

    public TermService(XmSession xms) {
        methodNames[0] = "faint";
        setMethods(methodNames);
        super.installInto(xms);
        _xms = xms;
    }
    public TermService(){
        methodNames[0] = "faint";
        setMethods(methodNames);
    }
    public void terminate(){
        System.out.println("TTTTTTTTTTTTTTTTermService.terminate(): port = " + _xms.getPort());
        try {
            // Any failure is ignored, including no reply arriving because the server exits.
            callSync(SHUT_DOWN_CMD, null);
        }
        catch (Exception ex) {
        }

    }

    public byte[] faint(byte[] data){
        System.err.println("TTTTTTTTTTTTTTTermService.terminate() called");
        // The Timer's thread is not a daemon, so it stays alive until System.exit runs.
        Timer t = new Timer();
        // exit with a short delay so the call can still return to the caller
        t.schedule(new TimerTask(){
            public void run() {
                System.err.println("PPPPPPPPPPPPPPPPPPPPPPPPpterminating JVM");
                System.exit(0);
            }
        }, 500);

        // The reply carries no data.
        return null;
    }
}
