package com.ge.med.cse.apps.cdviewer.tools.shrinker;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.lang.instrument.Instrumentation;

/**
 * This is a small class to record resources and classes which have been loaded
 * while using a system. When the JVM exits the recorded data is written out and
 * AntFileSetCreator is asked to build the ant fileset from it.
 * 
 * <pre>
 * Use it as a java agent to record all resources and classes that have been loaded during the session.
 *    Usage: as a program argument, include the option -javaagent:C:\java\ClassLoaderInstrument.jar
 *    Follow this with other options needed for your application.
 *    Run your application as usual. Once you exit, a file LoadedResources.txt is
 *    created in your user.home directory.
 * </pre>
 */
public class ClassLoaderInstrument {

    private static Instrumentation delegate = null;
    private static String agentArgs = null;
    private static BufferedWriter writer = null;
    public static final File toDumpInfo = new File(System.getProperty("user.home") + File.separatorChar + "LoadedResources.txt");
    
    /**
     * Runs before main as a java agent; keeps the Instrumentation for the shutdown dump and opens
     * the output file, truncating any earlier run's file.
     */
    public static void premain(String args, Instrumentation inst) {
        delegate = inst;
        agentArgs = args;
        try {
            writer = new BufferedWriter(new FileWriter(toDumpInfo));
            // The hook runs at JVM exit: it appends the loaded class names, closes the writer,
            // then builds the fileset from the finished file, so close must precede
            // createAntFileSet.
            Runtime.getRuntime().addShutdownHook(new Thread() {
                public void run() {
                    generateInfoFile();
                    try {
                        writer.close();
                        AntFileSetCreator.createAntFileSet();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started even if the writer failed to open, in which case writeLine calls fail and are
        // only printed.
        ResourceFileSniffer.startSniff();
    }

    /**
     * Writes one line per loaded class that passes isValidClass; resource lines from the sniffer
     * are already in the file by then.
     */
    protected static void generateInfoFile() {
        try {
            // Generating Classes
            Class[] loadedClasses = delegate.getAllLoadedClasses();
            for (int i = 0; i < loadedClasses.length; i++) {
                if (isValidClass(loadedClasses[i].getName())) {
                    writeLine(loadedClasses[i].getName().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flushes after every line so sniffed resources reach the file even if the shutdown hook never
     * runs.
     */
    protected static void writeLine(String strToWrite) {
        try {
            writer.write(strToWrite);
            writer.newLine();
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops JDK classes by name prefix and array classes, whose names start with "[" or end with
     * ";". Any package merely starting with "java" or "sun" is dropped too.
     */
    protected static boolean isValidClass(String clsName) {
        return !(clsName.startsWith("java")
                || clsName.startsWith("sun")
                || clsName.endsWith(";")
                || clsName.startsWith("["));
    }
}
