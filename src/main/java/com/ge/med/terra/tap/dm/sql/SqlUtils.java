package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.dicom.dicomParser;
import com.ge.med.terra.tap.util.dicom.vr;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Helpers of the SQL session: the level names, the image ids ("table|object_id"), the
 * multi-frame image tables, and the WHERE text of a DMQuery.
 */
public class SqlUtils {

    /** The object types, by level index: patient 0 to image 3. */
    public static final String[] LEVELS = {"patient", "study", "series", "image"};

    /** The image tables that hold a frame count for each image. */
    private static final List MULTIFRAME_TABLES = Arrays.asList(new String[] {
        "nmimage", "rfimage", "usimage", "xaimage"
    });

    private SqlUtils() {}

    /**
     * @return the level index of the type, ignoring case, or -1 for an unknown type
     */
    public static int getLevelIndex(String type) {
        for (int i = 0; i < LEVELS.length; i++) {
            if (LEVELS[i].equalsIgnoreCase(type)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * @return a map from each value of the given map to its key
     */
    public static Map getReverse(Map map) {
        // When values repeat, only one of their keys is kept, depending on iteration order.
        Map reverse = new HashMap();
        Iterator itr = map.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry e = (Map.Entry) itr.next();
            reverse.put(e.getValue(), e.getKey());
        }
        return reverse;
    }

    /**
     * @param id an image id, "table|object_id", further fields ignored
     * @return the image table
     */
    public static String getImageTableName(String id) {
        // The id must contain '|': "nmimage|42" gives "nmimage", and without one substring throws.
        return id.substring(0, id.indexOf('|'));
    }

    /**
     * @param id an image id, "table|object_id", further fields ignored
     * @return the object_id
     */
    public static String getImageKey(String id) {
        // Without '|' start is 0 and the whole id is returned; "nmimage|42|x" gives "42".
        int start = id.indexOf('|') + 1;
        int end = id.indexOf('|', start);
        return end < 0 ? id.substring(start) : id.substring(start, end);
    }

    /**
     * @return ", numberofframes" for a multi-frame image table, else ""
     */
    public static String getMultiframeColumn(String tableName) {
        // Exact lower-case match; the leading comma lets the result be appended to a column list.
        return MULTIFRAME_TABLES.contains(tableName) ? ", numberofframes" : "";
    }

    /**
     * The conditions of the query that the columns of the map can test, joined by AND, each
     * with its value as a parameter (bound by {@link #setParameters}); "" when there is none.
     * Only the equality terms of the query's AND chain whose tag the map names are taken, and
     * not those with wildcards, several values or ranges: DMQuery.valid still checks every
     * object, so these conditions only narrow the rows read.
     */
    public static String getSqlString(DMQuery q, Map tagToColumnMap) {
        List terms = new ArrayList();
        addTerms(q, tagToColumnMap, terms);
        StringBuffer sql = new StringBuffer();
        for (int i = 0; i < terms.size(); i++) {
            DMQuery t = (DMQuery) terms.get(i);
            if (i > 0) {
                sql.append(" AND ");
            }
            // A case-insensitive text comparison: two mapped terms give UPPER(CAST("c1" AS
            // VARCHAR)) = UPPER(?) AND the same for "c2", with two placeholders.
            sql.append("UPPER(CAST(\"").append(tagToColumnMap.get(new DMTag(t.group, t.element)))
               .append("\" AS VARCHAR)) = UPPER(?)");
        }
        return sql.toString();
    }

    /**
     * Binds the values of the conditions of {@link #getSqlString}, from the given index on.
     */
    public static void setParameters(PreparedStatement stmt, int index, DMQuery q, Map tagToColumnMap)
            throws SQLException {
        List terms = new ArrayList();
        addTerms(q, tagToColumnMap, terms);
        for (int i = 0; i < terms.size(); i++) {
            // Same traversal as getSqlString, so parameter i matches placeholder i; index 3 with
            // two terms binds 3 and 4.
            stmt.setString(index + i, ((DMQuery) terms.get(i)).sval);
        }
    }

    private static void addTerms(DMQuery q, Map map, List terms) {
        if (q == null) {
            return;
        }
        // Only AND nodes are descended; any other operator contributes no term.
        if (q.qtype == DMQuery.AND_OP) {
            addTerms(q.lhs, map, terms);
            addTerms(q.rhs, map, terms);
        } else if (q.qtype == DMQuery.RELATION_OP && q.relation == DMQuery.EQ_OP && q.sval != null
                   && q.sval.length() > 0 && map.get(new DMTag(q.group, q.element)) instanceof String
                   && !q.sval.matches(".*[*?\\\\-].*")) {
            // Backslash, hyphen, * or ? in the value rule it out, and date and time VRs are also
            // left to DMQuery.valid.
            String svr = vr.toString(dicomParser.dict.getVR(q.group, q.element));
            if (!svr.equals("DA") && !svr.equals("TM") && !svr.equals("DT")) {
                terms.add(q);
            }
        }
    }
}
