package com.ge.med.terra.tap.util;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.clientServer.RemoteObjectManager;
import com.ge.med.terra.tap.util.clientServer.XmSession;
import com.ge.med.terra.tap.version;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

/** General methods related to strings, iostreams, and file IO */
public class SimpleUtilities extends SimpleUtilitiesBase {

    /**
     * Vector makes add and remove synchronized, but adding or removing while generateDebugInfo
     * iterates makes the iterator throw ConcurrentModificationException.
     */
    private static Vector debugInfo = new Vector();

    public static void addDebugInfoNotify(Runnable r) {
        debugInfo.add(r);
    }

    public static void removeDebugInfoNotify(Runnable r) {
        debugInfo.remove(r);
    }

    public static void generateDebugInfo() {
        // Runnables run in registration order on the calling thread; an exception from one stops
        // the rest.
        Iterator i = debugInfo.iterator();
        while (i.hasNext()) ((Runnable) i.next()).run();
    }

    public static String getLineSeparator() {
        String sep;
        try {
            // getProperty may throw SecurityException under a security manager, which is why there
            // is a fallback.
            sep = System.getProperty("line.separator");
        } catch (Exception ex) {
            sep = "\n";
        }
        return sep;
    }

    public static String getTempDir() {
        try {
            return System.getProperty("java.io.tmpdir");
        } catch (Exception e) {
            return "/tmp";
        }
    }


    /** Converts command line arguments from all being in a single array element, to separate elements.
     * <br>(e.g. args="a,b,c" will become args=["a","b","c"]).
     * <br>Also, strings surrounded by quotes will lose the quotes in the resulting array elements.
     * <br>The special string "null" will be converted to the Java "null" object.
     */
    public static String[] cmdArgsToSessionArgs(String[] args) {
        // Only a single element holding a comma after its first character is split, and each piece
        // then goes through the null and quote rules. For example {"a,\"b\",null"} becomes
        // {"a","b",null}. A leading comma at index 0 does not trigger the split, and String.split
        // drops trailing empty pieces.
        if (args.length == 1 && args[0].indexOf(",") > 0)   // command line args were all in one element separated by commas
            return cmdArgsToSessionArgs(args[0].split("\\,"));

        String[] ret = new String[args.length];
        for (int i = 0; i < ret.length; i++) {
            if (args[i].equalsIgnoreCase("null")) ret[i] = null;
            else if (args[i].startsWith("\"") && args[i].endsWith("\""))
                ret[i] = args[i].substring(1, args[i].length() - 1);
            else ret[i] = args[i];
        }
        return ret;
    }


    /**
     * Copies the file at path 'src' to a destination file
     */
    public static void copyFile(String src, String dest) {
        try {
            FileInputStream fis = new FileInputStream(src);
            copyFile(fis, dest);
            fis.close();
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to copy " + src + " to " + dest, e);
            Tap.log.throwing(SimpleUtilities.class.getName(), "copyFile", e);
            throw new RuntimeException(e);
        }
    }


    /**
     * Copies a file from an InputStream 'src' to a destination file
     */
    public static void copyFile(InputStream src, String dest) {
        FileOutputStream fos = null;
        try {

            byte[] buff = new byte[32768];
            File newfile = new File(dest);
            if (!newfile.exists())
                newfile.getParentFile().mkdirs();
            fos = new FileOutputStream(dest);
            // len starts at 1 so the loop is entered. A read of 0 bytes writes nothing and keeps
            // looping until read returns -1.
            for (int len = 1; len != -1; ) {
                len = src.read(buff);
                if (len > 0) fos.write(buff, 0, len);
            }
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to copy to " + dest, e);
            Tap.log.throwing(SimpleUtilities.class.getName(), "copyFile", e);
            throw new RuntimeException(e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ioex) {
                }
            }
        }
    }


    /**
     * Returns an array of all files in or below the given directory.
     *
     * @return an array of all of the files in or below this file if it refers
     * to a directory.  otherwise, an array of length 1 referring
     * to this file.
     */
    public static File[] getFilesRecursively(File rootDir) {
        ArrayList arr = new ArrayList();

        if (!rootDir.isDirectory()) {
            return new File[]{rootDir};
        }

        File[] list = rootDir.listFiles();
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i].isDirectory()) {
                File[] temp = getFilesRecursively(list[i]);
                for (int x = 0; x < temp.length; x++)
                    arr.add(temp[x]);
            } else {
                arr.add(list[i]);
            }
        }
        return (File[]) arr.toArray(new File[0]);
    }

    public static File[] getFilesRecursively(String[] files) {
        File[] f = new File[files.length];
        for (int i = 0; i < files.length; i++)
            f[i] = new File(files[i]);
        return getFilesRecursively(f);
    }

    public static File[] getFilesRecursively(File[] files) {
        Vector vect = new Vector();
        for (int i = 0; i < files.length; i++)
            vect.addAll(Arrays.asList(getFilesRecursively(files[i])));

        File[] actualFiles = new File[vect.size()];
        for (int i = 0; i < actualFiles.length; i++)
            actualFiles[i] = (File) vect.get(i);
        return actualFiles;
    }


    /** Swaps each pair of adjacent bytes in place. */
    public static void byteSwap(byte[] b) {
        // Works on pairs only; in an odd-length array the last byte is left unchanged. For example
        // {1,2,3} becomes {2,1,3}.
        for (int i = 0; i < b.length - 1; i += 2) {
            byte temp;
            temp = b[i + 1];
            b[i + 1] = b[i];
            b[i] = temp;
        }
    }


    /** converts a short array to a byte array in LITTLE-ENDIAN format */
    public static byte[] shortToByte(short[] s) {
        return shortToByte(s, false);
    }


    /** converts a short array to a byte array */
    public static byte[] shortToByte(short[] s, boolean BE) {
        byte[] b = new byte[s.length * 2];
        if (!BE) {
            for (int i = 0; i < s.length; i++) {
                // With BE false the low byte is written first. For example 0x1234 becomes {0x34,
                // 0x12}; with BE true it becomes {0x12, 0x34}, as bytesToShort reads it back. The
                // one-argument overload passes false.
                b[2 * i] = (byte) (s[i] & 0xFF);
                b[2 * i + 1] = (byte) ((s[i] >> 8) & 0xFF);
            }
        } else {
            for (int i = 0; i < s.length; i++) {
                b[2 * i] = (byte) ((s[i] >> 8) & 0xFF);
                b[2 * i + 1] = (byte) (s[i] & 0xFF);
            }
        }
        return b;
    }


    /** Converts an array of bytes to an array of shorts. */
    public static short[] bytesToShort(byte[] b, boolean BE) {
        short[] s = new short[b.length / 2];
        if (BE) {
            for (int i = 0; i < s.length; i++) {
                int tmp = (i << 1);
                // With BE true the first byte of each pair is the high byte, so {0x12, 0x34} gives
                // 0x1234. An odd trailing byte is ignored because the length is b.length / 2.
                s[i] = (short) (((b[tmp] & 0xFF) << 8) | (b[tmp + 1] & 0xFF));
            }
        } else {
            for (int i = 0; i < s.length; i++) {
                int tmp = (i << 1);
                s[i] = (short) (((b[tmp + 1] & 0xFF) << 8) | (b[tmp] & 0xFF));
            }
        }
        return s;
    }


    /**
     * wrapper
     */
    public static void sleep(long millis) {
        try {
            // An interrupt is swallowed and the thread's interrupted status stays cleared.
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
        }
    }


    public static boolean deleteFilesRecursively(File root) {
        boolean flag = true;

        File[] children = root.listFiles();
        // A plain file (listFiles gives null) or an empty directory is deleted directly.
        if ((children == null) || (children.length == 0)) {
            flag = flag && root.delete();
            return flag;
        } else {
            for (int i = 0; i < children.length; i++)
                flag = flag && deleteFilesRecursively(children[i]);
        }
        flag = flag && root.delete();
        return flag;
    }


    /** Returns the process ID */
    public static int getPID() throws java.io.IOException, NumberFormatException {
        // /proc/self is a link whose canonical target is the /proc/<pid> directory, so its name is
        // the PID. This works only where /proc exists; otherwise the parse throws
        // NumberFormatException.
        return Integer.parseInt(new File("/proc/self").getCanonicalFile().getName());
    }


    /** Returns the process ID.
     * <br> Tries getProcessIDFromName() first.  If that fails, tries getProcessIDAndroid()
     */
    public static int getProcessID() {
        // A return of 0 means the name lookup failed, and only then is the Android call tried.
        int pid = getProcessIDFromName();
        if (0 == pid)
            pid = getProcessIDAndroid();
        return pid;
    }

    public static int getProcessIDFromName() {
        String processName = "";

        try {
            // Reflection is used so this class still loads where java.lang.management is absent;
            // any failure leaves processName empty.
            Method factoryMethod = Class.forName("java.lang.management.ManagementFactory").getMethod("getRuntimeMXBean", (Class[]) null);
            Method nameMethod = Class.forName("java.lang.management.RuntimeMXBean").getMethod("getName", (Class[]) null);

            Object bean = factoryMethod.invoke(null, (Object[]) null);
            processName = (String) nameMethod.invoke(bean, (Object[]) null);
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Unable to determine JVM process ID: ", ex);
        }
        // The runtime name is expected as "pid@host", for example "4321@node" gives 4321. Any
        // other form, including the empty string, leaves pid at 0.
        Pattern pattern = Pattern.compile("^([0-9]+)@.+$", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(processName);

        int pid = 0;
        if (matcher.matches())
            pid = Integer.parseInt(matcher.group(1));

        return pid;
    }


    public static int getProcessIDAndroid() {
        int pid = 0;
        try {
            Method method = Class.forName("android.os.Process").getMethod("myTid", (Class[]) null);
            pid = (Integer) method.invoke(null, (Object[]) null);
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Unable to determine process ID: ", ex);
        }
        return pid;
    }


    public static void writeFileFromURL(URLConnection urlConn, File destFile)
            throws IOException, MalformedURLException {

        byte[] buff = new byte[32768];
        InputStream is = urlConn.getInputStream();
        OutputStream os = new FileOutputStream(destFile.getAbsolutePath());

        try {

            for (; ; ) {
                int n = is.read(buff);
                if (n < 0)
                    break;
                os.write(buff, 0, n);
            }
        } catch (IOException ex) {
            // Copy errors are printed and then thrown, so the caller knows the file may be partial.
            System.err.println(ex.getMessage());
            throw ex;
        }
        finally {
            os.close();
        }

    }


    /** executes the calling class in a new VM with the number of megabytes of heap memory as specified by the parameter 'mem'.
     * @param mem number of MB to be used by the new vm
     * @param args arguments provided to the program entry point
     * @param jvmargs arguments used by the jvm
     * @return true if a new VM has been started, false otherwise
     */
    public static boolean runWithMoreMemory(int mem, String[] args, String[] jvmargs) {
        if (args == null) args = new String[0];
        if (jvmargs == null) jvmargs = new String[0];

        String cp = System.getProperty("java.class.path");
        String javaPath = System.getProperty("java.home") + File.separator + "bin" + File.separator + "javaw";
        Runtime run = Runtime.getRuntime();
        // For example a 256 MB max gives 257, so a new VM starts only when mem exceeds 321.
        int max = (int) (run.maxMemory() / (1024 * 1024)) + 1;  // current max memory in MB, rounded up

        if (max + 64 >= mem)    // only start a new VM with at least 64MB more than the current max
            return false;

        // Stack element 0 is this method and element 1 its caller, whose class is relaunched.
        // Calling this through another helper would relaunch the helper's class instead.
        String classname = new Exception().getStackTrace()[1].getClassName();

        ArrayList al = new ArrayList(6 + args.length + jvmargs.length);
        al.add(javaPath);
        @SuppressWarnings("StringBufferMayBeStringBuilder")
        StringBuffer sb = (new StringBuffer()).append("-Xmx").append(mem).append("m");
        al.add(sb.toString());
        for (int i = 0; i < jvmargs.length; i++)
            al.add(jvmargs[i]);
        al.add("-cp");
        al.add(cp);
        // In this list, args come after the class name.
        al.add(classname);
        for (int i = 0; i < args.length; i++)
            al.add(args[i]);
        String[] cmdArray = (String[]) al.toArray(new String[al.size()]);
        try {
            Process p = Runtime.getRuntime().exec(cmdArray);
            // exitOnBreak is true, so a read failure on the child's output ends this JVM. The
            // method returns false if exec failed.
            map(System.err, p.getErrorStream(), true);
            map(System.out, p.getInputStream(), true);
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Unable to execute command: ", ex);
            return false;
        }
        return true;
    }


    public static void callStaticInNewJVM(Method m, String[] args) {
        if (!Modifier.isStatic(m.getModifiers()))
            throw new IllegalArgumentException(m + " must be static");

        if (args == null)
            args = new String[0];

        // The layout class, method, args... matches what main expects: args[0] is the class,
        // args[1] is the method, and the rest are passed on.
        String[] allargs = new String[args.length + 2];
        allargs[0] = m.getDeclaringClass().getName();
        allargs[1] = m.getName();
        System.arraycopy(args, 0, allargs, 2, args.length);

        try {
            // The child runs SimpleUtilities.main, which looks up and invokes the target method by
            // name.
            Process p = callInNewJVM(new String[0], SimpleUtilities.class.getName(), allargs);
            map(System.err, p.getErrorStream());
            map(System.out, p.getInputStream());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static void callInNewJVM(Method m) {
        String cp = System.getProperty("java.class.path");
        String[] args = {m.getDeclaringClass().getName(), m.getName()};
        try {
            Process p = callInNewJVM(cp, new String[0], SimpleUtilities.class.getName(), args);
            map(System.err, p.getErrorStream(), true);   // if the new VM fails, output the exception from it
            p.waitFor();
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to run method in new JVM: ", e);
        }
    }


    /** Execute the given class in a new VM and wait for the new VM to exit.
     * @param classPath  the class path used for the new VM
     * @param jvmArgs arguments used by the jvm, or 'null'
     * @param className name of the class where the method 'method' is defined
     * @param cmdArgs list of arguments to Java entrypoint 'method'
     */
    public static void callInNewJVMAndWait(String classPath, String[] jvmArgs, String className, String[] cmdArgs)
            throws IOException, InterruptedException {
        Process p = callInNewJVM(classPath, jvmArgs, className, cmdArgs);
        map(System.err, p.getErrorStream());
        map(System.out, p.getInputStream());
        p.waitFor();
    }


    /** Runs the given class in a new JVM.
     * @param classPath  the class path used for the new VM
     * @param jvmArgs arguments used by the jvm, or 'null'
     * @param className name of the class where the method 'method' is defined
     * @param cmdArgs list of arguments to Java entrypoint 'method'
     * @return the java process in a new VM
     * @throws java.io.IOException if the process could not be started
     */
    public static Process callInNewJVM(String classPath, String[] jvmArgs, String className, String[] cmdArgs)
            throws IOException {
        String[] cmdStr = buildExecStrings(classPath, jvmArgs, className, cmdArgs);
        return Runtime.getRuntime().exec(cmdStr);
    }


    /** Runs the given class in a new JVM.
     * @param jvmArgs arguments used by the jvm, or 'null'
     * @param className name of the class where the method 'method' is defined
     * @param cmdArgs list of arguments to Java entrypoint 'method'
     * @return the java process in a new VM
     * @throws java.io.IOException if the process could not be started
     */
    public static Process callInNewJVM(String[] jvmArgs, String className, String[] cmdArgs)
            throws IOException {
        String[] cmdStr = buildExecStrings(jvmArgs, className, cmdArgs);
        return Runtime.getRuntime().exec(cmdStr);
    }

    public static String[] buildExecStrings(String[] jvmArgs, String className, String[] args) {
        String cp = System.getProperty("java.class.path");
        return buildExecStrings(cp, jvmArgs, className, args);
    }


    public static String[] buildExecStrings(String classPath, String[] jvmArgs, String className, String[] args) {
        String javaPath = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";

        ArrayList<String> al = new ArrayList<String>();
        al.add(javaPath);
        if (jvmArgs != null)
            for (int i = 0; i < jvmArgs.length; i++)
                al.add(jvmArgs[i]);

        // The -server flag is copied only when the current VM's name contains "Server". The flags
        // go after any jvmArgs and before -classpath.
        if (System.getProperty("java.vm.name").contains("Server"))
            al.add("-server");
        al.add("-classpath");
        al.add(classPath);
        al.add(className);
        if (args != null) {
            for (int i = 0; i < args.length; i++)
                al.add(args[i]);
        }
        return al.toArray(new String[al.size()]);
    }


    /** maps each byte from one InputStream to an OutputStream
     * <br>NOTE: the exceptions thrown by the InputStream/OutputStream are logged, not thrown.
     */
    public static void map(final OutputStream os, final InputStream is) {
        map(os, is, false);
    }


    /**
     * Maps each byte from one InputStream to an OutputStream, logging a warning on failure and optionally exiting the JVM.
     * @param os the output stream
     * @param is the input stream
     * @param exitOnBreak if true, the JVM will exit if the stream is suddenly closed
     */
    public static void map(final OutputStream os, final InputStream is, final boolean exitOnBreak) {
        // Copying runs on its own thread so the caller never blocks. On an IOException,
        // exitOnBreak ends the JVM with status 0 before the warning is logged.
        Thread t = new Thread() {

            public void run() {
                byte[] buff = new byte[32768];
                for (; ;) {
                    try {
                        int n = is.read(buff);
                        if (n < 0)
                            break;
                        os.write(buff, 0, n);
                    } catch (IOException ex) {
                        if (exitOnBreak) System.exit(0);
                        Tap.log.log(Level.WARNING, "Unable to read from the input stream: ", ex);
                        break;
                    }
                }
            }
        };
        t.setName("SimpleUtilies:map(exitOnBreak=" + exitOnBreak + ")");
        t.start();
    }


     /** Runs a method.
     * @param args args[0] is the class, args[1] is the method, args[2] is the optional argument
     */
    public static void main(String[] args) {
        Tap.setLogLevel(Level.WARNING);
        // Standard output is sent to stderr, so anything the invoked method prints reaches the
        // parent through the error stream.
        System.setOut(System.err);
        String className = args[0];
        String method = args[1];
        Object[] ret = new Object[1];
        try {
            Class c = Class.forName(className);

            Method[] m = c.getMethods();
            for (int i = 0; i < m.length; i++) {
                // Only the first public static method with a matching name is handled, and main
                // returns after it even if its parameters fit none of the three forms.
                if (m[i].getName().equals(method) && (Modifier.isStatic(m[i].getModifiers()))) {
                    if (m[i].getParameterTypes().length == 1) {
                        if (m[i].getParameterTypes()[0].equals(String[].class)) {
                            // The String[] form receives everything after the class and method
                            // names, which may be empty. The String form needs args[2] to be
                            // present.
                            String[] newArgs = new String[args.length - 2];
                            System.arraycopy(args, 2, newArgs, 0, newArgs.length);
                            ret[0] = m[i].invoke(null, new Object[]{newArgs});
                        }
                        if (m[i].getParameterTypes()[0].equals(String.class))
                            ret[0] = m[i].invoke(null, args[2]);
                    } else if (m[i].getParameterTypes().length == 0)
                        ret[0] = m[i].invoke(null);
                    return;
                }
            }
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Error during execution of main(): ", e);
        }
    }


    /** The method calling this method must be static.  Gets the method object of the calling method. */
    public static Method getStaticMethod(String name) {
        Throwable t = new Throwable();
        try {
            // Index 1 is the caller's frame. getMethod finds only a public method with no
            // parameters and this name.
            Class c = Class.forName(t.getStackTrace()[1].getClassName());
            return c.getMethod(name, (Class[]) null);
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to get static method: ", e);
            return null;
        }
    }


    /** Execute a command and return the stdout.
     * <br>TODO: provide the stderr as well
     */
    public static String execReturnStr(String[] cmd) {
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            // The reader is created before waitFor so the output can be read while the process
            // runs.
            StreamToString is = new StreamToString(p.getInputStream());
            p.waitFor();
            return is.toString();
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Unable to execute command: ", ex);
        }
        return null;
    }


    /** Launch an instace of the default web browser and open the page to the String 'theUrl' */
    public static void launchWebBrowser(String theUrl) {
        // The page is opened through the Windows cmd.exe "start" command.
        String cmdLine = "start " + theUrl;
        cmdLine = "cmd.exe /c " + cmdLine;
        try {
            Runtime.getRuntime().exec(cmdLine);
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Unable to launch web browser: ", e);
        }
    }


    /** Starts a server in a new JVM.
     */
    public static XmSession startServer() {
        try {
            callStaticInNewJVM(getStaticMethod("server_runServer"), null);
            sleep(500);
        } catch (RuntimeException e) {
            Tap.log.log(Level.WARNING, "Unable to start server in separate JVM: ", e);
        }
        // The client connects to a fixed local port. The sleeps give the new JVM time to start
        // listening.
        XmSession xms = new XmSession("127.0.0.1", 7483);
        sleep(1000);
        return xms;
    }


    public static void endServer(XmSession xms) {
        RemoteObjectManager rom = new RemoteObjectManager(xms);
        // The remote call returns before the server exits because server_exitInSecond only
        // schedules the exit.
        rom.callStaticRMethod(SimpleUtilities.class.getName(), "server_exitInSecond", new Object[0], new Class[0]);
        xms.close();   // close the socket connection on the client
        // Waits while the server finishes its one-second delay and exits.
        sleep(1000);   // pause so the server can exit on its own.
    }


    /** Starts a thread which sleeps for 1 second and then exits the JVM.
     * @return 1
     */
    public static int server_exitInSecond() {
        Thread t = new Thread() {

            public void run() {
                // The delay lets the reply to the remote call be sent before the JVM ends.
                SimpleUtilities.sleep(1000);
                System.exit(0);
                Tap.log.warning("JVM running server did not exit!");
            }
        };
        t.start();
        // The value exists only so the remote call has a result.
        return 1;  // got to return something
    }


    /** Dumps the system information to standard out. */
    public static void dumpSystemInfo() {
        logSystemInfo(null);
    }


    /** Output System Properties to the specified logger at the level of INFO.
     * <br>If the logger is null, write to System.out
     */
    public static void logSystemInfo(Logger logger) {
        String LINE_SEPARATOR = getLineSeparator();

        StringBuffer buffer = new StringBuffer(1024);

        try {
            //Process executes in a JVM; try to obtain a PID; leave as zero if this fails.
            buffer.append(tab("JVM Process ID") + " = " + getProcessID() + LINE_SEPARATOR);

            Properties p = System.getProperties();

            // The keys array is sized from p.size(), so the enumeration fills it exactly when the
            // properties do not change meanwhile.
            String[] keys = new String[p.size()];

            Enumeration e = p.keys();

            // These keys are left out of the dump.
            String[] remove = {"java.class.path", "file.separator", "java.library.path", "java.specification.name",
				"java.specification.vendor", "line.separator",
				"sun.boot.class.path"};
            HashSet rset = new HashSet(Arrays.asList(remove));

            for (int i = 0; e.hasMoreElements(); i++)
                keys[i] = (String) e.nextElement();
            Arrays.sort(keys);
            for (int j = 0; j < keys.length; j++)
                if (!rset.contains(keys[j])) {
                    String value = (String) p.get(keys[j]);
                    buffer.append(tab(keys[j]) + " = \"" + value + "\"" +
                            LINE_SEPARATOR);
                }

            Runtime r = Runtime.getRuntime();

            int ncpu = r.availableProcessors();
            buffer.append(tab("Number Of cores") + " = " + ncpu +
                    LINE_SEPARATOR);

            long free = r.freeMemory(); // in bytes

            // Bytes are converted to megabytes as a float. For example 1,572,864 bytes prints
            // 1.5MB.
            buffer.append(tab("freeMemory") + " = " +
                    (free / 1024 / 1024.0F) + "MB" + LINE_SEPARATOR);

            long max = r.maxMemory(); // in bytes

            buffer.append(tab("maxMemory") + " = " +
                    (max / 1024 / 1024.0F) + "MB" + LINE_SEPARATOR);

            InetAddress ip = InetAddress.getLocalHost();

            buffer.append(tab("HostName") + " = " +
                    ip.getCanonicalHostName() + LINE_SEPARATOR);
            buffer.append(tab("HostAddress") + " = " + ip.getHostAddress() +
                    LINE_SEPARATOR);
            buffer.append(tab("Creation Time") + " = " +
                    new Date(getCreationTime()) + LINE_SEPARATOR);
            version v= version.getVersion();
            buffer.append(tab("TAP version") + " = " +
                    v.getVersionString() + LINE_SEPARATOR);
            DateFormat df= new SimpleDateFormat("yyyyMMdd");
            // The build date is read as yyyyMMdd and printed through Date.toString. A parse
            // failure drops this line and goes to the warning.
            buffer.append(tab("TAP build date") + " = " +
                    df.parse(v.getBuildDate())+ LINE_SEPARATOR);
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Error while dumping system properties: ", e);
        }

        // Header and footer are added only when some text was gathered. An exception part way
        // through still outputs the lines gathered before it.
        if (0 < buffer.length()) {
            buffer.insert(0, "Begin System Information" + LINE_SEPARATOR);
            buffer.append("INFO: End System Information" + LINE_SEPARATOR);
        }

        if (null == logger)
            System.out.print(buffer.toString());
        else
            logger.info(buffer.toString());
    }


    /** Returns the time in milliseconds since the epoch (January 1, 1970) of this class file on the class path.
     * @return -1 if the class file cannot be located.
     */
    public static long getCreationTime() {
        // Directory entries use the platform separator, while JAR entries at 754 always use '/'.
        String subFile = SimpleUtilities.class.getName().replace('.', File.separatorChar) + ".class";
        
        String s = System.getProperty("java.class.path");
        String[] sp = s.split(File.pathSeparator);
        for (int i = 0; i < sp.length; i++) {
            File f = new File(sp[i]);
            if (f.isDirectory()) {
                File path = new File(f, subFile);
                if (path.exists()) {
                    return path.lastModified();
                }
            } else {
                JarFile zf = null;
                try {
                    zf = new JarFile(f);
                    ZipEntry ze = zf.getEntry(SimpleUtilities.class.getName().replace('.', '/') + ".class");
                    // Only JARs containing this class count. The first class path entry holding it
                    // wins, whether a directory or a JAR.
                    if (null == ze) {  // class not in this JAR, try the next class path entry
                        continue;
                    }
                    return ze.getTime();
                } catch (IOException ioex) {
                    Tap.log.log(Level.WARNING, "Unable to load JAR file "+f.getAbsolutePath(), ioex);
                } finally {
                    if (null != zf) {
                        try {
                            zf.close();
                        } catch (IOException ioex) {
                        }
                    }
                }
            }
        }
        return -1;
    }


    /** Appends tabs to the end of the string 's', based on it's length. */
    private static String tab(String s) {
        // Pads with one tab per 8 characters short of 24. For example length 5 gives three tabs,
        // length 17 gives one, and length 24 or more always gives one.
        int l = s.length() / 8;
        String tabs = "\t\t\t";
        if (tabs.length() > l)
            return s + tabs.substring(l);
        else
            return s + "\t";
    }


    public static void listThreads(PrintStream out) {
        if (out == null) out = System.out;
        try {
            ThreadGroup g = Thread.currentThread().getThreadGroup();
            // Climbs to the root group so threads of every group are included.
            while (g.getParent() != null)
                g = g.getParent();
            // At most 1024 threads are listed; enumerate drops any beyond the array length.
            Thread[] t = new Thread[1024];
            // The true argument includes threads from subgroups.
            int len = g.enumerate(t, true);
            for (int i = 0; i < len; i++) {
                out.println("[debug] [" + i + "]  " + t[i].getName() + " " + t[i]);
                StackTraceElement[] st = t[i].getStackTrace();
                for (int j = 0; j < st.length; j++) {
                    out.println("[debug]  at " + st[j].getClassName() + "." + st[j].getMethodName() +
						"(" + st[j].getFileName() + ":" + st[j].getLineNumber() + ")");
                }
            }
        } catch (Exception ex) {
            Tap.log.log(Level.WARNING, "Unable to list threads in given stream: ", ex);
        }
    }


    public static File creatRandomFile(String prefix, String suffix, int lengthKB, long seed) {
        FileOutputStream fos = null;
        try {
            File f = File.createTempFile(prefix, suffix);

            byte[] data = new byte[1024];
            Random r = new Random(seed);
            r.nextBytes(data);
            fos = new FileOutputStream(f);
            // The file is the same 1 KB random block repeated lengthKB times. The same seed gives
            // the same bytes, which verifyRandomFile relies on.
            for (int i = 0; i < lengthKB; i++)
                fos.write(data);

            return f;
        } catch (Exception e) { throw new RuntimeException(e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ioex) {
                }
            }
        }
    }


    public static void compareFiles(String file1, String file2) throws IOException {
        byte[] data1 = new byte[1024];
        byte[] data2 = new byte[1024];

        File fd1 = new File(file1);
        File fd2 = new File(file2);
        if (fd1.length() != fd2.length())
            System.out.println("file lengths differ " + fd1.length() + " != " + fd2.length());

        FileInputStream fs1 = new FileInputStream(file1);
        FileInputStream fs2 = new FileInputStream(file2);

        try {
            for (long off = 0; ;) {
                int r1 = fs1.read(data1);
                int r2 = fs2.read(data2);
                // Reads of different lengths stop the comparison without printing a byte dump. The
                // length message at 841 covers differing file sizes.
                if (r1 != r2)
                    break;
                if ((r1 == -1) || (r2 == -1))
                    break;
                boolean same = true;
                for (int i = 0; i < r1; i++)
                    if (data1[i] != data2[i]) same = false;
                if (!same) {
                    System.out.println("bytes not the same starting at offset = " + off);
                    for (int i = 0; i < r1; i++) {
                        @SuppressWarnings("StringBufferMayBeStringBuilder")
                        StringBuffer sb = (new StringBuffer("0")).append(Integer.toHexString(data1[i]));
                        String s = sb.toString();
                        s = s.substring(s.length() - 2);
                        if (i % 4 == 0) s = " " + s;
                        System.out.print(s);
                    }
                    System.out.println();
                    for (int i = 0; i < r1; i++) {
                        @SuppressWarnings("StringBufferMayBeStringBuilder")
                        StringBuffer sb = (new StringBuffer("0")).append(Integer.toHexString(data2[i]));
                        String s = sb.toString();
                        s = s.substring(s.length() - 2);
                        if (i % 4 == 0) s = " " + s;
                        System.out.print(s);
                    }
                    System.out.println("\n");
                    break;
                }
                // off counts bytes already matched, so the printed offset is the start of the 1 KB
                // block that differs.
                off += r1;

            }
        }
        finally {
            fs1.close();
            fs2.close();
        }

    }


    public static void verifyRandomFile(String file, int lengthKB, long seed) {
        FileInputStream fis = null;
        try {
            byte[] data = new byte[1024];
            byte[] data2 = new byte[1024];
            Random r = new Random(seed);
            r.nextBytes(data);

            File f = new File(file);
            // lengthKB * 1024 is int arithmetic, so lengthKB must stay below 2,097,152.
            if (f.length() != (lengthKB * 1024))
                throw new RuntimeException("file of wrong length");

            fis = new FileInputStream(file);

            for (int i = 0; i < lengthKB; i++) {
                int gotten = 0;
                // Reads until the block is full, because a single read may return fewer bytes.
                while (gotten < data2.length) {
                    int n = fis.read(data2, gotten, data2.length - gotten);
                    if (n < 0)
                        throw new IOException("error in reading file ");
                    gotten += n;

                }
                for (int j = 0; j < data2.length; j++)
                    if (data2[j] != data[j])
                        throw new RuntimeException("file of bytes starting at " + (i * 1024 + j));

            }
        } catch (Exception e) { throw new RuntimeException(e);
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException ioex) {
                }
            }
        }
    }


    /**
     * Loads system properties from the resource bundle 'baseName' if not already defined.
     */
    public static void loadSystemProperties(String baseName) {
        ResourceBundle systemProperties = ResourceBundle.getBundle(baseName);
        String LINE_SEPARATOR = getLineSeparator();

        StringBuffer buffer = new StringBuffer();

        for (Enumeration e = systemProperties.getKeys();
             e.hasMoreElements(); ) {
            String key = (String) e.nextElement();

            // A property already set, for example on the command line, is never overwritten.
            if (null == System.getProperty(key)) {
                String val = systemProperties.getString(key);
                buffer.append("\t" + key + " = \"" + val + "\"" + LINE_SEPARATOR);
                System.setProperty(key, val);
            }
        }

        if (0 < buffer.length()) {
            buffer.insert(0, "Begin Loaded System Properties" + LINE_SEPARATOR);
            // This footer has no trailing line separator, unlike the one in logSystemInfo.
            buffer.append("INFO: End Loaded System Properties");
            Tap.log.info(buffer.toString());
        }
    }


    /** Loads properties into the System properties if not already defined. */
    public static void loadSystemProperties(Properties properties) {
        String LINE_SEPARATOR = getLineSeparator();

        StringBuffer buffer = new StringBuffer();

        for (Enumeration e = properties.keys();
             e.hasMoreElements(); ) {
            String key = (String) e.nextElement();

            if (null == System.getProperty(key)) {
                String val = properties.getProperty(key);
                buffer.append("\t" + key + " = \"" + val + "\"" + LINE_SEPARATOR);
                System.setProperty(key, val);
            }
        }

        if (0 < buffer.length()) {
            buffer.insert(0, "Begin Loaded System Properties" + LINE_SEPARATOR);
            buffer.append("INFO: End Loaded System Properties");
            Tap.log.info(buffer.toString());
        }
    }


    /**
     * Reads the given input stream 'propstream', then reads the
     * System property keyed by 'property' and, if that names an
     * existing file, loads properties from that file as well.
     * @param propstream used to load the initial properties
     * @param property the key to use to load additional properties
     * @return the loaded properties object
     */
    public static Properties getProperties(InputStream propstream, String property) {
        return getProperties(propstream, property, false);
    }


    /**
     * Reads the given input stream 'propstream', then reads the
     * System property keyed by 'property' as a file path.  If the
     * file already exists, loads properties from that file or if it
     * does not, create/initialize the file.
     * @param propstream used to load the initial properties
     * @param property the key to use to load additional properties
     * @return the loaded properties object
     */
    public static Properties getPropertiesCreate(InputStream propstream, String property) {
        return getProperties(propstream, property, true);
    }


    /**
     * Reads the given input stream 'propstream', then reads the
     * System property keyed by 'property' and, if that names an
     * existing file, loads properties from that file as well.
     * @param propstream used to load the initial properties
     * @param property the key to use to load additional properties
     * @param createFile if true and the file referred to by the property value 'property' does not exist, it is created and initialized with values from propstream
     * @return the loaded properties object
     */
    public static Properties getProperties(InputStream propstream, String property, boolean createFile) {
        Properties props = new Properties();
        FileInputStream cfgstream = null;
        FileOutputStream fos = null;
        try {
            // The file is loaded after the stream, so its values override those from the stream
            // for the same key.
            if (null != propstream)
                props.load(propstream);
            //  Grab any properties they might have set on the command line.
            String config = System.getProperties().getProperty(property);
            if (config != null) {
                if (new File(config).exists()) {
                    cfgstream = new FileInputStream(config);
                    props.load(cfgstream);
                } else {
                    if (createFile) {
                        fos = new FileOutputStream(config);
                        // A newly created file holds exactly what was loaded from propstream, or
                        // no entries when propstream is null.
                        props.store(fos, SimpleUtilities.class.getName());
                    }
                }
            }
        } catch (IOException ioex) {
            Tap.log.log(Level.WARNING, "Unable to load properties: ", ioex);
        } finally {
            if (null != cfgstream) {
                try {
                    cfgstream.close();
                } catch (IOException ioex) {
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException ioex) {
                }
            }
        }
        return props;
    }


}
