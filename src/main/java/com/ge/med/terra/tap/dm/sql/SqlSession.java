package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMEvent;
import com.ge.med.terra.tap.dm.DMEventListener;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiJob;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;
import com.ge.med.terra.tap.dm.peer.DMiSession;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 *  The SqlSession represents a session with the sql based local dicom store.
 *  It provides methods to get Patient, Study, or Series (collectively DMiObjects)
 *  and DMiComposites (images).
 *
 */
public class SqlSession implements DMiSession {

    /*
     * The max size of the cache for DMiComposites
     */
    private final int MAX_SIZE = 200000; 

    /*
     * The sql jdbc driver and the url to the database.
     * These strings need to be set to your configuration.
     */
    protected String dbDriver; // before init()
    protected String dbUrl;
    protected Properties dbProps;

    /**
     * The locaton of the sdc_image_pool directory
     */
    protected String imageDir;

    /**
     * The location of the sdc "import" directory.
     */
    protected String importDir;

    /*
     * The map of DMComposites, so we don't create multiple composites for the same image
     */
    protected Map compcache;

    /*
     * The database Connection.  It is used to create the statements.
     */
    protected Connection con;

    /*
     * The root directory of the image pool.
     */
    protected File rootDir;

    /*
     * various prepared sql statements
     */
    protected PreparedStatement patientByIdStmt;
    protected PreparedStatement studyByIdStmt;
    protected PreparedStatement seriesByIdStmt;
    protected PreparedStatement imageCountStmt;
    protected PreparedStatement patientCompositesStmt;
    protected PreparedStatement aPatientCompositeStmt;
    protected PreparedStatement studyCompositesStmt;
    protected PreparedStatement aStudyCompositeStmt;

    /*
     * sort criteina for each level
     */
    protected DMTag[] sortCritiria = new DMTag[4];

    public SqlSession() {
        dbDriver = "org.postgresql.Driver";
        dbUrl = Tap.getProperty("tap.dm.sql.url", "jdbc:postgresql://127.0.0.1/ctmr_sdc_db");

        dbProps = new Properties();
        imageDir = Tap.getProperty("tap.dm.sql.imageDir", "/export/home1/sdc_image_pool/images");
        importDir = Tap.getProperty("tap.dm.sql.importDir", "/export/home/sdc/import");
        dbProps.setProperty("user", Tap.getProperty("tap.dm.sql.user", "postgres"));
        dbProps.setProperty("password", Tap.getProperty("tap.dm.sql.password", ""));
        compcache = new LinkedHashMap(MAX_SIZE) {
            public boolean removeEldestEntry(Map.Entry eldest) {
                return size() > MAX_SIZE;
            }
        };
        rootDir = new File(imageDir);
    }

    /*
     * Create the database connection, compile the sql statements
     * @param session is ignored
     * @param args is ignored
     */
    public void init(String session, String[] args) {
        try {
            Class.forName(dbDriver).newInstance();
            con = DriverManager.getConnection(dbUrl, dbProps);
            patientByIdStmt = con.prepareStatement("SELECT * FROM patient_folder WHERE patient_id = ?");
            studyByIdStmt = con.prepareStatement("SELECT * FROM examination_folder WHERE folder_id = ?");
            seriesByIdStmt = con.prepareStatement("SELECT * FROM series_environment WHERE series_id = ?");
            imageCountStmt = con.prepareStatement("SELECT object_counter FROM objects_counter WHERE object_type = 'i'");
            patientCompositesStmt = con.prepareStatement("SELECT series_id, image_table FROM series_environment WHERE folder_id in "
                                  + "(SELECT folder_id FROM examination_folder WHERE patient_id = ?)");

            aPatientCompositeStmt = con.prepareStatement("SELECT series_id, image_table FROM series_environment WHERE folder_id = "
                                                        +"(SELECT folder_id FROM examination_folder WHERE patient_id = ? LIMIT 1) LIMIT 1");

            studyCompositesStmt = con.prepareStatement("SELECT series_id, image_table FROM series_environment WHERE folder_id = ?");
            aStudyCompositeStmt = con.prepareStatement("SELECT series_id, image_table FROM series_environment WHERE folder_id = ? LIMIT 1");

            /* Fill up the sortCritiria to defaults */
            sortCritiria[0] = new DMTag(0x0010, 0x0010);
            sortCritiria[1] = new DMTag(0x0010, 0x0010);
            sortCritiria[2] = new DMTag(0x0020, 0x0011);
            sortCritiria[3] = new DMTag(0x0020, 0x0013);
        } catch (Exception ex) {
            throw new DMException(ex);
        }
    }

    /**
     * Gets all the childern with respect to the query object.
     * By default, the children of a SQLSesison are the Patients
     * objects.
     */
    public void getChildren(DMQuery q, DMiObjectReceiver cb) {
        getRelated(SqlUtils.LEVELS[0], q, cb);
    }

    /**
     * Creates a single composite given the id string.
     * If the composite is already in the cache, it will
     * be returned.
     *
     * @param id the string identifying the composite.  Usually in the form a|b|ioid|id..
     *  The string before the first vertical bar ia the database table, and the sring immeidately
     *  afterwards is the oid, and the other fields are ignored.
     */
    public DMiComposite getComposite(String id) {
        SqlComposite composite = null;

        if (id != null && id.indexOf('|') > 0) { // Check that the id is actually correct..

            /* Check the cache for the composite */
            if (compcache.containsKey(id)) {
                WeakReference ref = (WeakReference) compcache.get(id);
                if (ref != null) {
                    composite = (SqlComposite) ref.get();
                }
            }

            /* If not found, look it up. */
            if (composite == null) {
                String tableName = SqlUtils.getImageTableName(id);
                String imageId = SqlUtils.getImageKey(id);
                String multiframe = SqlUtils.getMultiframeColumn(tableName);

                try {
                    /* Query the database and get the imagepath */
                    String sql = "SELECT local_path"
                                + multiframe
                                + " FROM "
                                + checkImageTable(tableName)
                                + " WHERE "
                                + "object_id = ?;";

                    PreparedStatement stmt = con.prepareStatement(sql);
                    stmt.setString(1, imageId);
                    ResultSet rs = stmt.executeQuery();
                    if (rs.next()) {
                        int numberOfFrames = multiframe.length() > 0 ? rs.getInt(2) : 1;

                        /* Create the composite ! */
                        composite = makeNewSqlComposite(rs.getString(1), id, numberOfFrames);
                    }
                    rs.close();
                    stmt.close();
                } catch (SQLException e) {
                    throw new DMException(e);
                }
            }
        }

        return composite;
    }

    /**
     * Get all the composites.
     * Returns a potentially large array of composites
     */
    public DMiComposite[] getComposites() {
        List list = getCompositeList();

        return (SqlComposite[]) list.toArray(new SqlComposite[list.size()]);
    }

    /*
     * @return the image count
     */
    public int getNumberOfComposites() {
        try {
            int count = 0;
            ResultSet rs = imageCountStmt.executeQuery();

            if (rs.next()) {
                count = rs.getInt(1);
            }
            rs.close();

            return count;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    /**
     * Gets all the children related to the query object, for example
     * patients.
     * @param q the query object.  If null, get all the children.
     * @return the children related to the query
     */
    public DMiObject[] getChildren(DMQuery q) {
        return getRelated(SqlUtils.LEVELS[0], q);
    }
    
    /**
     * Gets the objects of a particular type related to the query, for example
     * all images.
     * @param ieType the string representing the type
     * @param q the query object to determine the relationship, for example
     *  for all comoposites of a particular patientID
     */
    public DMiObject[] getRelated(String ieType, DMQuery q) {
        final List  list = new ArrayList();

        DMiObjectReceiver rcvr = new DMiObjectReceiver() {
            public boolean gotOne(DMiObject ob) {
                list.add(ob);
                return true;
            }
        };

        getRelated(ieType, q, rcvr);
        
        return (DMiObject[]) list.toArray(new DMiObject[list.size()]);
    }

    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
        /* Get related given by type */
        int level = SqlUtils.getLevelIndex(type);

        switch (level) {
            case 0:
                getRelatedObjects(q, cb, "patient_folder", level, SqlPatientObject.tagToColumnMap);
                break;
            case 1:
                getRelatedObjects(q, cb, "examination_folder", level, SqlStudyObject.tagToColumnMap);
                break;
            case 2:
                getRelatedObjects(q, cb, "series_environment", level, SqlSeriesObject.tagToColumnMap);
                break;
            case 3:
                for (int i = 0; i < SqlImageObject.TABLES.length; i++) {
                    getRelatedObjects(q, cb, SqlImageObject.TABLES[i], level, SqlImageObject.tagToColumnMap);
                }
                break;
        }
    }

    private void getRelatedObjects(DMQuery q, DMiObjectReceiver cb, String tableName, int level, Map cache) {
        try {
            String where = SqlUtils.getSqlString(q, cache);
            String sort = (String) cache.get(getSortTag(level));

            sort = sort == null ? "" : " ORDER BY " + sort;
            String query;
            if (level == 1) {
                query = "SELECT examination_folder.*, "
                       +"patient_folder.patient_name, "
                       +"patient_folder.orgl_patient_id, "
                       +"patient_folder.birthdate "
                       +"FROM examination_folder, patient_folder "
                       +"WHERE examination_folder.patient_id = patient_folder.patient_id";
                where = where.length() > 0 ? " AND " + where : where;
            } else {
                where = where.length() > 0 ? " WHERE " + where : where;
                query = "SELECT * FROM " + tableName;
            }
            query = query + where + sort + ";";

            PreparedStatement stmt = con.prepareStatement(query);
            SqlUtils.setParameters(stmt, 1, q, cache);
            ResultSet rs = stmt.executeQuery();
            while (rs.next()) {
                SqlObject o;
                switch (level) {
                    case 0:
                        o = new SqlPatientObject(this, rs);
                        break;
                    case 1:
                        o = new SqlStudyObject(this, rs);
                        break;
                    case 2:
                        o = new SqlSeriesObject(this, rs);
                        break;
                    default:
                        o = new SqlImageObject(this, rs, tableName);
                }
                if ((q == null || q.valid(o)) && !cb.gotOne(o)) {
                    // Only continue the loop i we're asked.
                    rs.close();
                    stmt.close();
                    return;
                }
            }
            rs.close();
            stmt.close();
        } catch (SQLException ex) {
            throw new DMException(ex);
        }
    }


    /*
     * Saves all the composites of the DMiObject.
     * The properties are passed on to each composite.
     */
    public void save(DMiObject dmo, Hashtable prop) {
        DMiComposite[] dmc = dmo.getComposites(null);

        for (int i = 0; i < dmc.length; i++) {
            save(dmc[i], prop);
        }
    }

    /*
     *  Save an array of DMiObjects. See DMiObject.save(prop)
     */
    public void save(DMiObject[] dmo, Hashtable prop) {
        for (int i = 0; i < dmo.length; i++) {
            save(dmo[i], prop);
        }
    }


    /*
     * Saves the image in the DMiComposite by installing its file.
     *  The properties are ignored.
     */
    public void save(DMiComposite dmc, Hashtable prop) {
        try {
            installFiles(new File[] {new File(dmc.getFilePath())}, false);
        } catch (Exception e) {
            throw new DMException(e);
        }
    }

    /* Listeners for installing files or other opetations */
    private Vector listeners = new Vector();

    /**
     * Add listeners to the list of dmevents listeners.
     * Only listeners for event type 1 are registered.
     * @param eventType event type
     * @param freq frequency, ignored.
     * @param listener listener that should be called to process this event.
     */
    public void addDMEventListener(int eventType, int freq,
                                   DMEventListener listener) {
        // Assume that there are no mutliple threads changing
        // the same vector at the same time.
        if (eventType == 1) {
            listeners.add(listener);
        }
    }

    /**
     * Remove DM event listener from the list of listeners.
     * @param listener DMEventListener to be removed
     */
    public void removeDMEventListener(DMEventListener listener) {
        // Assume that there are no multiple threads changing
        // the same vector at the same time.
        listeners.remove(listener);
    }

    /**
     * Send a list of files to the SDC to be get installed and displayed.
     * @param files the files to install
     * @param destroy delete the source files after they have been copied
     */
    public void installFiles(File[] files, boolean destroy)
            throws IOException, FileNotFoundException {

        File installDir = new File(importDir + File.separator
                                   + (Math.abs(this.hashCode())
                                      + System.currentTimeMillis()+ ++unique));

        installDir.mkdir();

        for (int i = 0; i < files.length; i++) {
            File installFile = new File(installDir.getAbsolutePath() + File.separator + files[i].getName());

            String sourcePath = files[i].getAbsolutePath();
            boolean renamed = destroy && files[i].renameTo(installFile);
            if (!renamed) {

                SimpleUtilities.copyFile(sourcePath, installFile.getAbsolutePath());
                if (destroy) {
                    files[i].delete();
                }
            }
            fireEvent(new DMEvent(1, "install: " + sourcePath, sourcePath));
        }

        // Rename the directory with the ".sdcopen" suffix.
        installDir.renameTo(new File(installDir.getAbsolutePath() + ".sdcopen"));
    }

    /**
     * Send in a byte stream to be installed in the SDC.
     * The input steam is read
     * and written to a temporary file.
     * @param is is the inputStream to the incoming data
     */
    public void install(InputStream is) throws IOException {

        File installFile = new File(importDir + File.separator
                                   + (Math.abs(this.hashCode())
                                      + System.currentTimeMillis()+ ++unique));

        SimpleUtilities.copyFile(is, installFile.getAbsolutePath());

        installFiles(new File[] {installFile}, true);
    }

    /*
     * Parse a configuration options
     */
    protected DMTag parseTag(String name, String text) {
        DMTag tag = null;
        if (text.startsWith(name)) {
            int[][] tags = new DMQuery(text.substring(name.length())).getTags();
            if (tags != null && tags.length > 0) {
                tag = new DMTag(tags[0][0], tags[0][1]);
            }
        }
        return tag;
    }

    /*
     * Parse a query configuration option
     */
    protected DMQuery parseDMQuery(String name, String text) {
        DMQuery query = null;
        if (text.startsWith(name)) {
            query = new DMQuery(text.substring(name.length()));
        }
        return query;
    }

    private static int unique = 0;

    /**
     * Sends a textual command to the session.
     * "PSORT=", "ESORT=", "SSORT=" and "ISORT=" set the sort tag of the
     * patient, study, series and image level; "IMPORTDIR" asks for the
     * import directory.
     * @param command the string to send
     * @return the import directory for "IMPORTDIR", otherwise null.
     */
    public String[] send(String command) {
        String[] sortPrefixes = {
            "PSORT=", "ESORT=", "SSORT=", "ISORT="
        };
        for (int i = 0; i < sortPrefixes.length; i++) {
            DMTag tag = parseTag(sortPrefixes[i], command);
            if (tag != null) {
                sortCritiria[i] = tag;
                return null;
            }
        }

        if (command.startsWith("IMPORTDIR")) {
            return new String[] {
                importDir
            };
        }

        return null;
    }

    /*
     * Unsupported for SqlSession.
     */
    public DMiJob asynSend(String str) {
        throw new UnsupportedOperationException("Method SqlSesson:asynSend() not implemented.");
    }

    /*
     * Get the DMiObject given its type as a string.
     */
    public DMiObject getDMiObject(String type, String id) {
        DMiObject dmo = null;
        try {
            ResultSet rs;
            switch (SqlUtils.getLevelIndex(type)) {
                case 0:
                    rs = getPatient(id);
                    if (rs.next()) {
                        dmo = new SqlPatientObject(this, rs);
                    }
                    rs.close();
                    break;
                case 1:
                    rs = getStudy(id);
                    if (rs.next()) {
                        dmo = new SqlStudyObject(this, rs);
                    }
                    rs.close();
                    break;
                case 2:
                    rs = getSeries(id);
                    if (rs.next()) {
                        dmo = new SqlSeriesObject(this, rs);
                    }
                    rs.close();
                    break;
                case 3:
                    rs = getImage(id);
                    if (rs.next()) {
                        dmo = new SqlImageObject(this, rs, SqlUtils.getImageTableName(id));
                    }
                    rs.close();
                    break;
            }
            return dmo;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    /**
     * Clear the internal cache of compositeS.
     */
    public void ClearCache() {
        compcache.clear();
    }

    /*
     * Unsupported for SqlSession. Not used.
     */
    public DMiJob[] getJobs() {
        throw new UnsupportedOperationException("Method SqlSession:getJobs() not implemented.");
    }

    /*
     * Close the session and the jdbc connection specially.
     */
    public void close() {
        try {
            if (con != null && !con.isClosed()) {
                con.close();
            }
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }


    /*
     * Get the list of all composites.
     */
    private List getCompositeList() {
        List list = new ArrayList();
        try {
            for (int i = 0; i < SqlImageObject.TABLES.length; i++ ) {
                String tableName = SqlImageObject.TABLES[i];
                String multiframe = SqlUtils.getMultiframeColumn(tableName);
                String sql = "SELECT object_id, local_path" + multiframe +" FROM " + tableName + ";";
                ResultSet rs = con.createStatement().executeQuery(sql);
                while (rs.next()) {
                    String id = tableName + '|' + rs.getString(1);
                    int numberOfFrames = multiframe.length() > 0 ? rs.getInt(3) : 1;
                    list.add(makeNewSqlComposite(rs.getString(2), id, numberOfFrames));
                }
                rs.getStatement().close();
            }
            return list;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    /*
     * Make a new SqlComposite from parameters
     */
    SqlComposite makeNewSqlComposite(String path, String id, int numberOfFrames) {
        SqlComposite composite = null;
        WeakReference ref = (WeakReference) compcache.get(id);

        if (ref != null) {
            composite = (SqlComposite) ref.get();
        }
        if (composite == null) {
            composite = new SqlComposite(this, path, id, numberOfFrames);
            compcache.put(id, new WeakReference(composite));
        }
        return composite;
    }

    /*
     * Get the Patient given its patient_id
     */
    protected ResultSet getPatient(String id) throws SQLException {
        patientByIdStmt.setString(1, id);
        return patientByIdStmt.executeQuery();
    }

    /*
     * Get the Study given its study_id
     */
    protected ResultSet getStudy(String id) throws SQLException {
        studyByIdStmt.setString(1, id);
        return studyByIdStmt.executeQuery();
    }

    /*
     * Get the Series given its series_id
     */
    protected ResultSet getSeries(String id) throws SQLException {
        seriesByIdStmt.setString(1, id);
        return seriesByIdStmt.executeQuery();
    }

    /*
     * Get the image row given its id, which holds the image table and the object_id.
     */
    protected ResultSet getImage(String id) throws SQLException {
        ResultSet rs = null;
        String key = SqlUtils.getImageKey(id);
        String table = SqlUtils.getImageTableName(id);

        try {
            String query = "SELECT * FROM " + checkImageTable(table) + " WHERE " + "object_id = ?;";
            PreparedStatement stmt = con.prepareStatement(query);
            stmt.setString(1, key);
            stmt.closeOnCompletion();
            rs = stmt.executeQuery();
            return rs;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    /*
     * Returns the table name if it is one of the image tables.
     */
    private static String checkImageTable(String tableName) throws SQLException {
        for (int i = 0; i < SqlImageObject.TABLES.length; i++) {
            if (SqlImageObject.TABLES[i].equals(tableName)) {
                return SqlImageObject.TABLES[i];
            }
        }
        throw new SQLException("Unknown image table: " + tableName);
    }

    /*
     * Query the list of all series/tables related to the studyId given the study_id
     */
    protected ResultSet getStudyComponents(String studyId) throws SQLException {
        studyCompositesStmt.setString(1, studyId);
        return studyCompositesStmt.executeQuery();
    }

    /*
     * Query a single series/table given the studyId.
     */
    protected ResultSet getAStudyComposite(String studyId) throws SQLException {
        aStudyCompositeStmt.setString(1, studyId);
        return aStudyCompositeStmt.executeQuery();
    }

    /*
     * Query all the series related to a patientId
     */
    protected ResultSet getPatientComposites(String patientId) throws SQLException {
        patientCompositesStmt.setString(1, patientId);
        return patientCompositesStmt.executeQuery();
    }


    /*
     * Query a single series related to a patientId.
     */
    protected ResultSet getAPatientComposite(String patientId) throws SQLException {
        aPatientCompositeStmt.setString(1, patientId);
        return aPatientCompositeStmt.executeQuery();
    }

    /*
     * Return the sort critieria
     */
    DMTag getSortTag(int level) {
        return sortCritiria[level];
    }

    /*
     * Returns the registered listeners as an array.
     */
    protected DMEventListener[] getDMEventListeners() {
        return (DMEventListener[]) listeners.toArray(new DMEventListener[listeners.size()]);
    }

    /*
     * Post an event to all the listeners.
     */
    protected void fireEvent(DMEvent event) {
        DMEventListener[] eventListeners = getDMEventListeners();
        for (int i = 0; i < eventListeners.length; i++) {
            eventListeners[i].actionPerformed(event);
        }
    }
}
