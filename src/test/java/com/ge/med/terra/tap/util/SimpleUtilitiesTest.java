/*
 * Tests several SimpleUtilities helpers: a server started in a separate JVM and reached through a
 * RemoteObjectManager, splitting of command-line session arguments, output capture from an
 * external command, and running a static method in a new JVM. The separate-JVM tests share state
 * only through the remote session or through a marker file in the temporary directory.
 */
package com.ge.med.terra.tap.util;

import static org.junit.Assert.*;

import com.ge.med.terra.tap.util.clientServer.RemoteObjectManager;
import com.ge.med.terra.tap.util.clientServer.XmSession;

import org.junit.Test;

public class SimpleUtilitiesTest {

    /** The server runs in a new JVM (SimpleUtilities.main), answers a remote call, and ends. */
    @Test(timeout = 30000)
    public void serverInNewJvmAnswersAndEnds() {
        XmSession xms = SimpleUtilities.startServer();
        assertTrue(xms.isConnected());
        RemoteObjectManager rom = new RemoteObjectManager(xms);
        // A static method with no arguments is called by class and method name, with empty
        // argument and type arrays. The reply is compared with this JVM's own java.io.tmpdir.
        Object sep = rom.callStaticRMethod(SimpleUtilities.class.getName(), "getTempDir", new Object[0], new Class[0]);
        assertEquals(System.getProperty("java.io.tmpdir"), sep);
        SimpleUtilities.endServer(xms);
    }

    @Test
    public void commandArgumentsSplitAndUnquote() {
        // The commas split the string, the quotes around b are removed, and the word null becomes
        // a null element.
        assertArrayEquals(new String[]{"a", "b", null}, SimpleUtilities.cmdArgsToSessionArgs(new String[]{"a,\"b\",null"}));
        // A string that starts with a comma stays whole instead of being split.
        assertArrayEquals(new String[]{",a"}, SimpleUtilities.cmdArgsToSessionArgs(new String[]{",a"}));
    }

    @Test
    public void execReturnsOutput() {
        // This needs an echo program on the path, and the expected text keeps its trailing
        // newline.
        assertEquals("hi\n", SimpleUtilities.execReturnStr(new String[]{"echo", "hi"}));
    }

    /**
     * The marker file sits in the temporary directory, so the new JVM and this test see the same
     * file.
     */
    static final java.io.File MARK = new java.io.File(System.getProperty("java.io.tmpdir"), "SimpleUtilitiesTest.ranInNewJvm");

    public static void markRun() throws java.io.IOException {
        MARK.createNewFile();
    }

    /** callInNewJVM(Method) runs the method of its declaring class in the new JVM. */
    @Test(timeout = 30000)
    public void methodRunsInNewJvm() throws Exception {
        // Deleting first stops a file left over from an earlier run from passing the test. delete
        // then returns true only if markRun created the file again.
        MARK.delete();
        SimpleUtilities.callInNewJVM(SimpleUtilitiesTest.class.getMethod("markRun"));
        assertTrue(MARK.delete());
    }
}
