/*
 * Represents one patient row as the root of a hierarchy: it has no parent, and its children are
 * the study rows in examination_folder that carry its patient_id. A static map ties each tag to a
 * patient column, and its reverse is handed to the superclass constructor. The patient_id value,
 * read back from the cache, becomes the id that every lookup here uses. Study listing filters with
 * the caller's query and sorts by the session's level-1 sort tag. Composite lookups go through
 * session queries that return pairs of series id and image table.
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

public class SqlPatientObject
    extends SqlObject
{
  /**
   * Keys are tags and values are column names; a reverse map keyed by column name can hold only
   * one tag per name.
   */
  static final Map tagToColumnMap = new HashMap();

  static
  {
    tagToColumnMap.put(new DMTag(0x0010, 0x0010), "patient_name");
    tagToColumnMap.put(new DMTag(0x0010, 0x0020), "orgl_patient_id");

    tagToColumnMap.put(new DMTag(0x0001, 0x0100), "patient_id");
    tagToColumnMap.put(new DMTag(0x0001, 0x0101), "patient_key");
    tagToColumnMap.put(new DMTag(0x0001, 0x0102), "patientfolder_path");
    tagToColumnMap.put(new DMTag(0x0001, 0x0103), "folder_creat_date");
    tagToColumnMap.put(new DMTag(0x0001, 0x0104), "total_exams");
    tagToColumnMap.put(new DMTag(0x0001, 0x0105), "birthdate");
    tagToColumnMap.put(new DMTag(0x0001, 0x0106), "maiden_name");
    tagToColumnMap.put(new DMTag(0x0001, 0x0107), "first_exam_uid");
    tagToColumnMap.put(new DMTag(0x0001, 0x0108), "name_kanji");
    tagToColumnMap.put(new DMTag(0x0001, 0x0109), "name_kana");

    tagToColumnMap.put(new DMTag(0x0001, 0x0110), "archive_flag");
    tagToColumnMap.put(new DMTag(0x0001, 0x0111), "delete");
    tagToColumnMap.put(new DMTag(0x0001, 0x0112), "hidden");
    tagToColumnMap.put(new DMTag(0x0001, 0x0113), "font_name");
    tagToColumnMap.put(new DMTag(0x0001, 0x0114), "last_study_date");
    tagToColumnMap.put(new DMTag(0x0001, 0x0115), "eligible");

    tagToColumnMap.put(new DMTag(0x0001, 0x0116), "update_timestamp");
    tagToColumnMap.put(new DMTag(0x0001, 0x0117), "committed");
    tagToColumnMap.put(new DMTag(0x0001, 0x0118), "print");
    tagToColumnMap.put(new DMTag(0x0001, 0x0119), "sent");
  }


  /**
   * Declared after the static block because static initializers run in textual order; placed
   * earlier, it would reverse an empty map.
   */
  static final Map columnToTagMap = SqlUtils.getReverse(tagToColumnMap);

  public SqlPatientObject(SqlSession session, ResultSet rs)
      throws SQLException
  {
    super(session, rs, columnToTagMap);
    // Level 0 marks the top of the hierarchy; series objects use 2.
    level = 0;

    // The tag maps to patient_id, so id holds that column's value as cached for this row.
    id = (String) cache.get(new DMTag(0x0001, 0x0100));
  }

  @Override
  protected SqlObject getParent()
  {
    return null;
  }


  @Override
  protected List getChildren(DMQuery q)
  {
    List children = new ArrayList();

    try
    {
      // the columns of the patient table are not in examination_folder
      Map studyColumns = new HashMap(SqlStudyObject.tagToColumnMap);
      // Removing through the values view deletes whole entries from the copy and leaves
      // SqlStudyObject's static map untouched. Any study tag whose column name is also a patient
      // column drops out of the filter.
      studyColumns.values().removeAll(columnToTagMap.keySet());
      String str = SqlUtils.getSqlString(q, studyColumns);
      // The filter follows the patient_id condition, so it needs a leading AND only when it is
      // non-empty.
      str = str.length() > 0 ? (" AND " + str) : str;

      // columns that also exist in the patient table are not used for sorting
      String sort = (String) SqlStudyObject.tagToColumnMap.get(session.getSortTag(1));
      // With no mapped level-1 sort tag, or with a column shared with the patient map, the query
      // gets no ORDER BY.
      sort = sort != null && !columnToTagMap.containsKey(sort) ? " ORDER BY " + sort : "";

      String query = "SELECT * FROM examination_folder WHERE patient_id = ?" + str + sort + ";";

      PreparedStatement statement = session.con.prepareStatement(query);
      try
      {
        statement.setString(1, id);
        // Placeholder 1 holds the patient id, so filter values start at index 2. They use the same
        // reduced map as the SQL text so that placeholders and values line up.
        SqlUtils.setParameters(statement, 2, q, studyColumns);
        ResultSet rs = statement.executeQuery();

        while (rs.next())
        {
          children.add(new SqlStudyObject(session, rs));
        }

        rs.close();
      }
      finally
      {
        // Runs even when execution fails, so the statement is released before the exception is
        // wrapped.
        statement.close();
      }
    }
    catch (SQLException e)
    {
      // The method has no throws clause, so DMException reaches callers as an unchecked exception.
      throw new DMException(e);
    }

    return children;
  }

  @Override
  public DMiComposite[] getComposites(DMQuery q)
  {
    ArrayList list = new ArrayList();

    try
    {
      // Each row pairs a series id in column 1 with the name of the image table that holds that
      // series.
      ResultSet rs = session.getPatientComposites(id);

      while (rs.next())
      {
        String seriesId = rs.getString(1);
        String tableName = rs.getString(2);

        list.addAll(getComposites(q, seriesId, tableName));
      }

      rs.close();
    }
    catch (SQLException e)
    {
      throw new DMException(e);
    }

    // Filtering runs once, over the composites of all series combined.
    return filterComposites(list, q);
  }

  @Override
  protected SqlComposite getComposite()
  {
    // A cached composite is reused only while its file still exists. Otherwise one series is
    // fetched again, and if no row comes back the field keeps its earlier value.
    if (composite == null || !composite.file.exists())
    {
      try
      {
        ResultSet rs = session.getAPatientComposite(id);

        if (rs.next())
        {
          String seriesId = rs.getString(1);
          String tableName = rs.getString(2);

          composite = getComposite(seriesId, tableName);
        }

        rs.close();
      }
      catch (SQLException e)
      {
        throw new DMException(e);
      }
    }

    return composite;
  }
}
