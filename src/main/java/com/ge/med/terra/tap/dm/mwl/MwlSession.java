/*
 * Serves DICOM modality worklist queries as a data-management session. init reads positional or
 * name=value arguments and opens a C-FIND association. getRelated and getChildren turn a TAP query
 * into a DICOM query dataset, run the find, rebuild linked patient and study objects in two
 * caches, and return those that pass the query. pingRemote checks the peer with a separate C-ECHO,
 * and close releases the association. Composite, save, install, job and object-lookup calls throw
 * UnsupportedOperationException, while listener registration and ClearCache do nothing.
 */
package com.ge.med.terra.tap.dm.mwl;

import com.garberex.dicom.DicomObject;
import com.garberex.dicom.TransferSyntax;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMUtils;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.dicom.DicomData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;

public class MwlSession implements DMiSession {

    /**
     * Name of the named argument that lists transfer syntaxes; parseTransferParams checks its
     * value before the value is stored.
     */
    protected static final String TRANSFER_PARAMS = "TransferParams";
    /**
     * Argument names this session knows about; they are used only to warn about other names, which
     * are still kept.
     */
    private static final String[] MWL_PARAMS = { DMUtils.NW_INIT_CALLED_AE, DMUtils.NW_INIT_CALLED_HOST,
                                                DMUtils.NW_INIT_CALLED_PORT, DMUtils.NW_INIT_CALLING_AE,
                                                DMUtils.NW_INIT_IMPL_CLASS_UID,
                                                TRANSFER_PARAMS };

    private static final Set<String> SUPPORTED_PARAMS = new HashSet<String>(MWL_PARAMS.length);

    /**
     * Paired by index with TS_VALUES in the static block, so both arrays must keep the same length
     * and order.
     */
    private static final String[] TS_PARAMS = { "ImplicitVRLittleEndian", "ExplicitVRLittleEndian",
                                               "ExplicitVRBigEndian" };
    private static final int[] TS_VALUES = { TransferSyntax.ImplicitVRLittleEndian, TransferSyntax.ExplicitVRLittleEndian, TransferSyntax.ExplicitVRBigEndian };
    private static final Map<String, Integer> TS_MAP = new HashMap<String, Integer>(TS_PARAMS.length);

    /**
     * C-FIND client created in init and reused by every query; close releases its association.
     */
    protected CFind cf;
    /**
     * Study and patient objects keyed by study ID and patient ID; both caches are cleared and
     * refilled on every query.
     */
    protected Map<String, MwlObject> studyCache = new HashMap<String, MwlObject>();
    protected Map<String, MwlObject> patientCache = new HashMap<String, MwlObject>();
    /**
     * Stays null when init gets positional arguments, so getProperty then falls back to global
     * settings alone.
     */
    private Properties props = null;
    private String repType, calledAE, callingAE, calledHost;
    private int calledPort;

    static {
        for (int i = 0; i < TS_PARAMS.length; ++i) {
            TS_MAP.put(TS_PARAMS[i], new Integer(TS_VALUES[i]));
        }
        SUPPORTED_PARAMS.addAll(Arrays.asList(MWL_PARAMS));
    }

    @Override
    public void init(String repType, String[] args) {
        this.repType = repType;

        if (args[0].indexOf("=") == -1) {
            // if args[0] does not have "=", then
            // this is the old syntax, which is positional parameters
            calledAE = args[0];
            // The positional form needs at least four entries, in the order called AE, calling AE,
            // host and port; the port text is trimmed before parsing.
            callingAE = args[1];
            calledHost = args[2];
            calledPort = Integer.parseInt(args[3].trim());
        } else {
            parseNamedParams(args);
            // These four names are read without defaults and trimmed, while the implementation
            // class UID below is optional.
            calledAE = props.getProperty(DMUtils.NW_INIT_CALLED_AE).trim();
            calledHost = props.getProperty(DMUtils.NW_INIT_CALLED_HOST).trim();
            calledPort = Integer.parseInt(props.getProperty(DMUtils.NW_INIT_CALLED_PORT).trim());

            callingAE = props.getProperty(DMUtils.NW_INIT_CALLING_AE).trim();

            // Set implClassUID if one is given.
            String implclassuid = props.getProperty(DMUtils.NW_INIT_IMPL_CLASS_UID);
            if (null != implclassuid) {
                // Stores the UID in a static field of MwlUtils, which createAssociation applies to
                // every association it builds after this call.
                MwlUtils.setImplementationClassUID(implclassuid);
            }
        }
        try {
            // props is still null in the positional form and is passed on as it is.
            cf = new CFind(calledAE, calledHost, calledPort, callingAE, props);
            cf.makeAssociation();
        } catch (Exception ex) {
            Tap.log.warning("Unable to establish C-FIND association");
            // close catches any Throwable, so this cleanup is harmless even if the CFind
            // constructor threw before cf was set; the caught exception is then rethrown wrapped.
            close();
            throw new RuntimeException(ex);
        }
    }

    /**
     * Check debug property.
     * 
     * @return boolean value of debug property
     */
    public static boolean debug() {
        // True only when the global property is "true" in any letter case; a missing or different
        // value gives false.
        return Tap.getProperty("tap.dm.mwl.debug", "false").equalsIgnoreCase("true");
    }

    public DMiComposite getComposite(String id) {
        throw new UnsupportedOperationException("Method getComposite() not supported by MWL sessions.");
    }

    public DMiComposite[] getComposites() {
        throw new UnsupportedOperationException("Method getComposites() not supported by MWL sessions.");
    }

    public int getNumberOfComposites() {
        throw new UnsupportedOperationException("Method getNumberOfComposites() not supported by MWL sessions.");
    }

    public DMiObject[] getChildren(DMQuery q) {
        // The children of the session are its patients, so this is getRelated at the patient
        // level.
        return getRelated("patient", q);
    }

    /**
     * Hands results over one by one until the receiver returns false; the full query still runs
     * first.
     */
    public void getChildren(DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getChildren(q);
        for (int i = 0; i < objs.length; i++) {
            if (!callback.gotOne(objs[i]))
                return;
        }
    }

    /**
     * Previous hierarchy is completely replaced by new one.
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        MwlObject[] mwlobjs = null;
        List<MwlObject> mwlList = new ArrayList<MwlObject>();

        // "exam" is accepted and, like "study", takes the study cache below.
        if (!ieType.equalsIgnoreCase("patient") && !ieType.equalsIgnoreCase("study")
            && !ieType.equalsIgnoreCase("exam")) {
            throw new DMException("Invalid IE type: " + ieType);
        }

        try {

            // The query runs only when makeAssociation returns 0; otherwise a log message is
            // written and an empty array is returned.
            if (0 == cf.makeAssociation()) {

                // convert TAP query to DICOM stream
                DicomObject dataSet = tapToDicomMwlQuery(q);

                // query the modality worklist
                cf.doFind(dataSet);

                // retrieve the query results and convert them to a list of MwlObjects
                DicomObject[] objs = cf.getObjects();
                // Replaces both caches, so objects from an earlier query can no longer be reached
                // through this session.
                buildMwlHierarchy(objs);

                // downselect if necessary
                Collection<MwlObject> values = null;
                if (ieType.equalsIgnoreCase("patient")) {
                    values = patientCache.values();
                } else {
                    values = studyCache.values();
                }

                for (final MwlObject mwlobj : values) {
                    // A null query keeps every object; otherwise the query's own valid test
                    // filters the cached ones.
                    if (null != q && !q.valid(mwlobj)) {
                        continue;
                    }
                    mwlList.add(mwlobj);
                }
            } else {
                Tap.log.fine("Failed to make C-FIND association in getRelated()");
            }
        } catch (Exception ex) {
            // Any failure during the find comes out as a DMException that carries only the message
            // text.
            throw new DMException(ex.getMessage());
        }

        // query error handled exceptionally

        mwlobjs = mwlList.toArray(new MwlObject[mwlList.size()]);
        return mwlobjs;
    }

    public void getRelated(String ieType, DMQuery q, DMiObjectReceiver callback) {
        DMiObject[] objs = getRelated(ieType, q);
        for (int i = 0; i < objs.length; i++) {
            if (!callback.gotOne(objs[i]))
                return;
        }
    }

    /**
     * Build all links between patients and study.
     */
    protected void buildMwlHierarchy(DicomObject[] objs) {

        // Clear caches
        studyCache.clear();
        patientCache.clear();

        // Each row adds at most one new study and one new patient: the first row with a given ID
        // creates the object from that row, and later rows reuse it. Rows (P1,S1) and (P1,S2) give
        // one patient and two studies, and the patient is linked to both.
        for (int i = 0; i < objs.length; i++) {
            String patientID = MwlObject.getPatientID(objs[i]);
            String studyID = MwlObject.getStudyID(objs[i]);

            MwlObject study = (MwlObject) studyCache.get(studyID);
            if (null == study) {
                study = new MwlObject("study", this, objs[i]);
                studyCache.put(studyID, study);
            }

            MwlObject patient = (MwlObject) patientCache.get(patientID);
            if (null == patient) {
                patient = new MwlObject("patient", this, objs[i]);
                patientCache.put(patientID, patient);
            }

            // Link MWL query object with patient and study
            study.ref.add(patient);
            patient.ref.add(study);
        }
    }

    public void save(DMiObject o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by MWL sessions.");
    }

    public void save(DMiObject[] o, Hashtable prop) {
        // Each element goes to the single-object save, so a non-empty array ends in
        // UnsupportedOperationException and an empty one returns quietly.
        for (int i = 0; i < o.length; i++)
            save(o[i], prop);
    }

    public void save(DMiComposite o, Hashtable prop) {
        throw new UnsupportedOperationException("Method save() not supported by MWL sessions.");
    }

    public void addDMEventListener(int eventType, int freq, DMEventListener listener) {
    }

    public void removeDMEventListener(DMEventListener listener) {
    }

    public void install(InputStream is) throws DMException {
        throw new UnsupportedOperationException("Method install() not supported by MWL sessions.");
    }

    public void installFiles(File[] files, boolean destroy) throws FileNotFoundException, IOException {
        throw new UnsupportedOperationException("Method installFiles() not supported by MWL sessions.");
    }

    public String[] send(String str) {
        // Only the ping message is answered, with a one-element array holding "true" or "false";
        // any other string gives null.
        if (str.equals(DMUtils.MSG_PING_REMOTE_SCP))
            return new String[] { ((Boolean) pingRemote()).toString() };

        return null;
    }

    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method asynSend() not supported by MWL sessions.");
    }

    public DMiObject getDMiObject(String type, String id) {
        throw new UnsupportedOperationException("Method getDMiObject() not supported by MWL sessions.");
    }

    public void ClearCache() {
    }

    public DMiJob[] getJobs() {
        throw new UnsupportedOperationException("Method getJobs() not supported by MWL sessions.");
    }

    private void parseNamedParams(String[] args) {
        props = new Properties();
        for (int i = 0; i < args.length; ++i) {
            String param = args[i];
            // Splits at the first "=", so a value may itself contain "="; an entry with no "="
            // rejects the whole argument list.
            int ind = param.indexOf("=");
            if (ind == -1) {
                throw new RuntimeException("Wrong parameter syntax: " + param);
            }

            String pname = param.substring(0, ind);
            String pvalue = param.substring(ind + 1);

            // validate the transfer syntax names
            if (pname.equals(TRANSFER_PARAMS)) {
                try {
                    // An unknown syntax name makes parseTransferParams fail, and that failure is
                    // reported here with the whole parameter; on success the text value is stored
                    // as given, not the converted IDs.
                    parseTransferParams(pvalue);
                } catch (Exception ex) {
                    throw new RuntimeException("Unknown transfer syntax: " + param);
                }
            }

            // Unknown names are still stored, so getProperty can see them; they only cause a
            // warning.
            props.setProperty(pname, pvalue);
            if (!SUPPORTED_PARAMS.contains(pname)) {
                Tap.log.log(Level.WARNING, "Non MwlSession Parameter: {0}", pname);
            }
        }
    }

    public static int[] parseTransferParams(String tp) {
        // Splits on commas and trims each name, so "ExplicitVRLittleEndian,
        // ImplicitVRLittleEndian" gives two IDs in that order; a name missing from TS_MAP makes
        // get return null and intValue throw NullPointerException.
        String[] p = tp.split("\\,");
        int[] tsids = new int[p.length];
        for (int i = 0; i < p.length; ++i) {
            tsids[i] = TS_MAP.get(p[i].trim()).intValue();
        }
        return tsids;
    }

    public String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * Session arguments win over global Tap properties, and def is used only in the global lookup;
     * the result is trimmed, so " 104 " comes back as "104".
     */
    public String getProperty(String name, String def) {
        String prop = null;

        if (props != null) {
            prop = props.getProperty(name);
        }

        if (prop == null) {
            prop = Tap.getProperty(name, def);
        }

        return (prop != null ? prop.trim() : null);
    }

    /**
     * Convert TAP query to DICOM stream.
     * 
     * @param q TAP DM Query
     * @return DICOM stream, or null on error
     */
    public static DicomObject tapToDicomMwlQuery(final DMQuery q) {
        // Builds a query template in which attributes set to null ask the worklist to return them
        // and set values act as match keys; "*" uses DICOM wildcard matching.
        DicomObject dataSet = new DicomObject();
        try {
            dataSet.set(57, null);

            // Scheduled procedure step data
            DicomObject spsSeq = new DicomObject();
            // The scheduled step attributes go into a nested object, which is set as the single
            // item of this sequence attribute.
            dataSet.set(587, spsSeq);

            spsSeq.set(574, null);
            spsSeq.set(575, null);
            spsSeq.set(576, null);
            spsSeq.set(81, null);
            spsSeq.set(579, null);
            spsSeq.set(580, null);
            spsSeq.set(581, null);
            spsSeq.set(582, null);

            dataSet.set(547, null);
            dataSet.set(548, null);
            dataSet.set(589, null);
            dataSet.set(425, null);
            dataSet.set(107, null);
            dataSet.set(77, null);
            dataSet.set(88, null);

            dataSet.set(147, "*");
            dataSet.set(148, null);
            dataSet.set(150, null);
            dataSet.set(152, null);
            dataSet.set(571, null);
            dataSet.set(173, null);
            dataSet.set(174, null);

            dataSet.set(165, null);
            dataSet.set(166, null);
            dataSet.set(568, null);

            // Values from the query are written over the template through a DicomData wrapper; a
            // null query leaves the template unchanged.
            if (q != null) {
                // get name value pairs from the TAP query
                DicomData dc = new DicomData(dataSet);
                q.writeDicom(dc);
            }
            return dataSet;
        } catch (Exception ex) {
            // Errors are logged and produce a null result instead of an exception.
            Tap.log.log(Level.WARNING, "Error converting TAP query to DICOM stream: ", ex);
        }
        // got error
        return null;
    }

    public boolean pingRemote() {
        try {
            // Opens a new C-ECHO connection with the same settings instead of using the C-FIND
            // association; the result is true only when doEcho returns 0, and any exception counts
            // as unreachable.
            CEcho ce = new CEcho(calledAE, calledHost, calledPort, callingAE, props);
            if (ce.doEcho() != 0)
                return false;
            return true;
        } catch (Exception e) {
            Tap.log.log(Level.WARNING, "Exception caught in pingRemote: ", e);
            return false;
        }
    }

    @Override
    public void close() {
        try {
            cf.releaseAssociation();
        } catch (final Throwable ex) {
            Tap.log.log(Level.WARNING, "Exception caught in close: ", ex);
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // Releases the association when the session is garbage collected without an explicit
        // close.
        close();
        super.finalize();
    }
}
