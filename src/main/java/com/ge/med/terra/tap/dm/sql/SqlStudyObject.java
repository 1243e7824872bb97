/*
 * Wraps one examination_folder row as a study, at level 1 of the patient, study, series and image
 * order that SqlSession uses. The constructor takes the row's values through columnToTagMap and
 * reads this study's folder_id and its patient_id from them. Navigation goes back through the
 * owning session: the parent patient comes from the session's patient-by-id statement, and the
 * child series come from a query built here on the session connection and sorted by the session's
 * level-2 sort tag. Composites come from the session's series_id and image_table queries for this
 * folder.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  SqlStudyObject is a wrapper around the result set of a single
 *  study row in the database.
 */
public class SqlStudyObject extends SqlObject {
    /**
     * Maps tags to column names. SqlSession uses it to build the WHERE and ORDER BY of its level-1
     * query, and this class's constructor uses its reverse to read a row.
     */
    static final Map tagToColumnMap = new HashMap();
    static final Map columnToTagMap;

    // tagToColumnMap is used for queries.

    static {
        // DICOM tags that correspond to the database columns
        tagToColumnMap.put(new DMTag(0x0010,0x0010),               "patient_name");
        // patient_name, orgl_patient_id and birthdate are patient_folder columns; they only appear
        // in rows from SqlSession's level-1 query, which joins patient_folder, and not in rows
        // from the study-by-id statement, which selects examination_folder alone.
        tagToColumnMap.put(new DMTag(0x0010,0x0020),               "orgl_patient_id");
        tagToColumnMap.put(new DMTag(0x0010,0x0030),               "birthdate");
        tagToColumnMap.put(new DMTag(0x0008,0x0020),               "original_exam_date");
        tagToColumnMap.put(new DMTag(0x0008,0x0050),               "d_accession_nu");
        tagToColumnMap.put(new DMTag(0x0008,0x1030),               "exam_desc");
        tagToColumnMap.put(new DMTag(0x0008,0x1050),               "radiologist_name");
        tagToColumnMap.put(new DMTag(0x0008,0x1060),               "reading_physician");
        tagToColumnMap.put(new DMTag(0x0020,0x0010),               "d_study_instance");
        tagToColumnMap.put(new DMTag(0x0020,0x000D),               "original_exam_id");

        // DMTags in the study, not on the DICOM standard
        tagToColumnMap.put(new DMTag(0x0001,0x0200),               "folder_id");
        tagToColumnMap.put(new DMTag(0x0001,0x0201),               "patient_id");
        tagToColumnMap.put(new DMTag(0x0001,0x0202),               "folder_key");
        tagToColumnMap.put(new DMTag(0x0001,0x0203),               "examfolder_path");
        tagToColumnMap.put(new DMTag(0x0001,0x0204),               "creation_date");
        tagToColumnMap.put(new DMTag(0x0001,0x0205),               "modality");
        tagToColumnMap.put(new DMTag(0x0001,0x0206),               "folder_status");
        tagToColumnMap.put(new DMTag(0x0001,0x0207),               "series_in_study");
        tagToColumnMap.put(new DMTag(0x0001,0x0208),               "exam_lock");
        tagToColumnMap.put(new DMTag(0x0001,0x0209),               "procedure_code");
        tagToColumnMap.put(new DMTag(0x0001,0x0210),               "procedure_t_code");
        tagToColumnMap.put(new DMTag(0x0001,0x0211),               "procedure_meaning");
        tagToColumnMap.put(new DMTag(0x0001,0x0212),               "report_status");
        tagToColumnMap.put(new DMTag(0x0001,0x0213),               "localisation");
        tagToColumnMap.put(new DMTag(0x0001,0x0214),               "exam_code");
        tagToColumnMap.put(new DMTag(0x0001,0x0215),               "archive_flag");
        tagToColumnMap.put(new DMTag(0x0001,0x0216),               "delete");
        tagToColumnMap.put(new DMTag(0x0001,0x0217),               "hidden");
        tagToColumnMap.put(new DMTag(0x0001,0x0218),               "update_timestamp");
        tagToColumnMap.put(new DMTag(0x0001,0x0219),               "committed");
        tagToColumnMap.put(new DMTag(0x0001,0x0220),               "print");
        tagToColumnMap.put(new DMTag(0x0001,0x0221),               "sent");
        // Built last so that the reverse map holds every entry put above; any new column must be
        // added before this line.
        columnToTagMap = SqlUtils.getReverse(tagToColumnMap);
    }

    public SqlStudyObject(SqlSession session, ResultSet rs) throws SQLException {
        super(session, rs, columnToTagMap);
        // Level 1 is the index that getSortTag and SqlSession's level switch use for studies.
        level = 1;
        // Keys 0x0001,0x0200 and 0x0001,0x0201 map to folder_id and patient_id above, so id is the
        // folder and parentId the owning patient.
        id = (String) cache.get(new DMTag(0x0001,0x0200));
        parentId = (String) cache.get(new DMTag(0x0001,0x0201));
    }

    /*
     * Get the Parent of this object.  The parent of this study is a patient.
     * This creates a new SqlPatientObject
     */
    protected SqlObject getParent() {
        SqlObject parent = null;
        try {
            // Uses the session's shared prepared statement; if no patient row matches, the parent
            // is null.
            ResultSet rs = session.getPatient(parentId);
            if (rs.next()) {
                parent = new SqlPatientObject(session, rs);
            }
            rs.close();
            return parent;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    /*
     * Gets a list of the children of this object.  This creates
     * a new SqlSeriesObject for each row in the resutl set that
     * also match the query.
     */
    protected List getChildren(DMQuery q) {
        List children = new ArrayList();
        try {
            String where = SqlUtils.getSqlString(q, SqlSeriesObject.tagToColumnMap);
            String sort = (String)SqlSeriesObject.tagToColumnMap.get(session.getSortTag(2));

            // If the session's level-2 sort tag has no series column, the rows come back
            // unordered.
            sort = sort == null ? "" : " ORDER BY " + sort;
            where = where.length() > 0 ? " AND " + where : where;

            // The fixed WHERE on folder_id is why any extra condition above is joined with AND
            // rather than WHERE.
            String query = "SELECT * FROM series_environment WHERE folder_id = ?" + where + sort + ";";

            PreparedStatement stmt = session.con.prepareStatement(query);
            try {
                stmt.setString(1, id);
                // Query parameters start at index 2 because index 1 is the folder_id bound on the
                // line before.
                SqlUtils.setParameters(stmt, 2, q, SqlSeriesObject.tagToColumnMap);
                ResultSet rs = stmt.executeQuery();
                while (rs.next()) {
                    children.add(new SqlSeriesObject(session, rs));
                }
                rs.close();
            } finally {
                // The statement is closed even when binding or reading throws, before the
                // SQLException becomes a DMException.
                stmt.close();
            }
        } catch (SQLException e) {
            throw new DMException(e);
        }

        return children;
    }


    /*
     * Queries the list of composites from the list of all series related
     * to this object satisfying the query.  The result set will be potentially
     * large.
     */
    public DMiComposite[] getComposites(DMQuery q) {
        List list = new ArrayList();
        try {
            // Each row holds a series_id and the name of the image table that series is stored in.
            // All the composites are gathered before q filters them.
            ResultSet rs = session.getStudyComponents(id);
            while (rs.next()) {
                String seriesId = rs.getString(1);
                String tableName = rs.getString(2);
                list.addAll(getComposites(q, seriesId, tableName));
            }
            rs.close();
        } catch (SQLException e) {
            throw new DMException(e);
        }

        return filterComposites(list, q);
    }

    /*
     * This returns the composite of the first series encountered of
     * that study.
     */
    protected SqlComposite getComposite() {
        // The composite found before is reused unless it is missing or its file no longer exists
        // on disk. If the lookup then returns no row, the field stays as it was.
        if (composite == null || !composite.file.exists()) {
            try {
                // The session statement uses LIMIT 1, so only the first series row is asked for.
                ResultSet rs = session.getAStudyComposite(id);
                if (rs.next()) {
                    String seriesId = rs.getString(1);
                    String tableName = rs.getString(2);
                    composite = getComposite(seriesId, tableName);
                }
                rs.close();
            } catch (SQLException e) {
                throw new DMException(e);
            }
        }
        return composite;
    }
}
