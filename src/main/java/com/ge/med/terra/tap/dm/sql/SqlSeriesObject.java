/*
 * Represents one series row, the level between a study and its images. Its id and parent folder id
 * come from the row's cached values. Its image_table column names the table that holds its images,
 * which is used for child listing, composite lookup and the phase summary. getValue answers one
 * extra tag, which has no column, by querying that image table and grouping images by
 * phase_location into comma-separated summaries of rank range and location range; every other tag
 * goes to the superclass.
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

public class SqlSeriesObject
    extends SqlObject
{
  /**
   * Column names must stay unique, because the reverse map below is keyed by them and the
   * image_table lookups depend on it.
   */
  static final Map tagToColumnMap = new HashMap();

  static
  {
    tagToColumnMap.put(new DMTag(0x0008, 0x0021), "series_date");
    tagToColumnMap.put(new DMTag(0x0008, 0x0060), "modality");
    tagToColumnMap.put(new DMTag(0x0008, 0x0070), "manufacturer");
    tagToColumnMap.put(new DMTag(0x0008, 0x103E), "series_desc");
    tagToColumnMap.put(new DMTag(0x0020, 0x000E), "original_series_id");
    tagToColumnMap.put(new DMTag(0x0020, 0x0011), "original_ser_nu");
    tagToColumnMap.put(new DMTag(0x0025, 0x1007), "images_in_series");
    tagToColumnMap.put(new DMTag(0x0054, 0x1000), "series_type");

    tagToColumnMap.put(new DMTag(0x0001, 0x0300), "series_id");
    tagToColumnMap.put(new DMTag(0x0001, 0x0301), "folder_id");
    tagToColumnMap.put(new DMTag(0x0001, 0x0302), "series_key");
    tagToColumnMap.put(new DMTag(0x0001, 0x0303), "series_path");
    tagToColumnMap.put(new DMTag(0x0001, 0x0304), "d_series_instance");
    tagToColumnMap.put(new DMTag(0x0001, 0x0305), "series_lock");
    tagToColumnMap.put(new DMTag(0x0001, 0x0306), "body_part");

    tagToColumnMap.put(new DMTag(0x0001, 0x0307), "archive_flag");
    tagToColumnMap.put(new DMTag(0x0001, 0x0308), "delete");
    tagToColumnMap.put(new DMTag(0x0001, 0x0309), "hidden");

    tagToColumnMap.put(new DMTag(0x0001, 0x0310), "update_timestamp");
    tagToColumnMap.put(new DMTag(0x0001, 0x0311), "committed");
    tagToColumnMap.put(new DMTag(0x0001, 0x0312), "print");
    tagToColumnMap.put(new DMTag(0x0001, 0x0313), "sent");

    tagToColumnMap.put(new DMTag(0x0001, 0x0314), "manuf_model_name");
    tagToColumnMap.put(new DMTag(0x0001, 0x0315), "image_table");
    tagToColumnMap.put(new DMTag(0x0001, 0x0316), "db_creation_date");
    tagToColumnMap.put(new DMTag(0x0001, 0x0317), "sop_class");
  }

  /**
   * Declared after the static block so that it reverses the filled map.
   */
  static final Map columnToTagMap = SqlUtils.getReverse(tagToColumnMap);

  /**
   * This tag is absent from tagToColumnMap, so no column backs it; getValue computes its value on
   * each call.
   */
  static final DMTag phaseTag = new DMTag(0x0001, 0x0399);

  public SqlSeriesObject(SqlSession session, ResultSet rs)
      throws SQLException
  {
    super(session, rs, columnToTagMap);
    level = 2;

    id = (String) cache.get(new DMTag(0x0001, 0x0300));
    // parentId is the folder_id column, the key getParent uses to load the owning study.
    parentId = (String) cache.get(new DMTag(0x0001, 0x0301));
  }

  @Override
  protected SqlObject getParent()
  {
    SqlObject parent = null;

    try
    {
      // Yields null when no study row matches parentId.
      ResultSet rs = session.getStudy(parentId);

      if (rs.next())
      {
        parent = new SqlStudyObject(session, rs);
      }

      rs.close();
    }
    catch (SQLException e)
    {
      throw new DMException(e);
    }

    return parent;
  }

  @Override
  protected List getChildren(DMQuery q)
  {
    List children = new ArrayList();

    // The column name is turned back into its tag because the cache is keyed by tag.
    String tableName = (String) cache.get(columnToTagMap.get("image_table"));

    String str = SqlUtils.getSqlString(q, SqlImageObject.columnToTagMap);
    str = str.length() > 0 ? (" AND " + str) : str;
    // Level 3 is the image level; with no column mapped to its sort tag, no ORDER BY is added.
    String sort = SqlImageObject.tagToColumnMap.get(session.getSortTag(3)) == null ? "" :
                  " ORDER BY " + SqlImageObject.tagToColumnMap.get(session.getSortTag(3));

    // JDBC placeholders bind values, not identifiers, so the table name is concatenated, and only
    // series_id is bound.
    String query = "SELECT * FROM " + tableName + " WHERE series_id = ?" + str + sort + ";";

    try
    {
      PreparedStatement statement = session.con.prepareStatement(query);
      statement.setString(1, id);
      ResultSet rs = statement.executeQuery();

      while (rs.next())
      {
        children.add(new SqlImageObject(session, rs, tableName));
      }

      rs.close();
      statement.close();
    }
    catch (SQLException e)
    {
      throw new DMException(e);
    }

    return children;
  }

  @Override
  public DMiComposite[] getComposites(DMQuery q)
  {
    String tableName = (String) cache.get(columnToTagMap.get("image_table"));

    // A series reads composites from its own image table only, then filters them with the query.
    return filterComposites(getComposites(q, id, tableName), q);
  }

  @Override
  protected SqlComposite getComposite()
  {
    // Reused while its file exists; otherwise rebuilt from this series' id and image table.
    if (composite == null || !composite.file.exists())
    {
      String tableName = (String) cache.get(columnToTagMap.get("image_table"));

      composite = getComposite(id, tableName);
    }

    return composite;
  }

  /**
   * For the phase tag, returns one "phase,firstImage,lastImage,startLocation,endLocation"
   * entry per phase location of the series; other tags are looked up normally.
   */
  @Override
  public Object getValue(DMTag t)
  {
    if (phaseTag.equals(t))
    {
      String tableName = (String) cache.get(columnToTagMap.get("image_table"));
      String str = "";
      boolean hasLoc = false;
      boolean hasPhase = false;

      // The comparisons ignore case. mrimage adds loc, and ctimage or ptimage add loc and
      // phase_location. Any other table is read for rank_in_series alone, so every location and
      // phase stays empty.
      if (tableName.equalsIgnoreCase("mrimage"))
      {
        str += ", loc";
        hasLoc = true;
      }
      else if (tableName.equalsIgnoreCase("ctimage") || tableName.equalsIgnoreCase("ptimage"))
      {
        str += ", loc, phase_location";
        hasLoc = true;
        hasPhase = true;
      }

      // map finds a phase's list, while data keeps the lists in first-seen order, because HashMap
      // iteration order is unspecified.
      HashMap map = new HashMap();
      ArrayList data = new ArrayList();

      String sql = "SELECT rank_in_series" + str +
                   " FROM " + tableName + " WHERE series_id=?" +
                   " ORDER BY rank_in_series;";

      try
      {
        PreparedStatement statement = session.con.prepareStatement(sql);
        statement.setString(1, id);
        ResultSet rs = statement.executeQuery();

        while (rs.next())
        {
          int imageNumber = rs.getInt("rank_in_series");
          // A null or absent loc becomes "", so the length check below skips location parsing.
          String location = hasLoc && rs.getString("loc") != null ? rs.getString("loc") : "";
          // Without the phase column every image gets phase "", so all images fall into one group.
          String phaseLocation = hasPhase ? rs.getString("phase_location") : "";

          Phase phase = new Phase(imageNumber, phaseLocation, location);

          ArrayList list = (ArrayList) map.get(phaseLocation);

          // A group is created at the first image of its phase, so every list in data holds at
          // least one element.
          if (list == null)
          {
            list = new ArrayList();
            map.put(phaseLocation, list);
            data.add(list);
          }

          list.add(phase);
        }

        rs.close();
        statement.close();
      }
      catch (SQLException e)
      {
        throw new DMException(e);
      }

      // One summary string per distinct phase, in the order the phases first appear by rank.
      String[] result = new String[data.size()];

      for (int i = 0; i < data.size(); i++)
      {
        ArrayList list = (ArrayList) data.get(i);
        // The group's first image supplies the phase label and decides whether locations are
        // parsed.
        Phase elem = (Phase) list.get(0);
        int minNumber = elem.imageNumber;
        int maxNumber = minNumber;

        // Ranks 5, 7 and 9 in one group give minNumber 5 and maxNumber 9.
        for (int j = 1; j < list.size(); j++)
        {
          Phase phase = (Phase) list.get(j);

          if (minNumber > phase.imageNumber)
          {
            minNumber = phase.imageNumber;
          }

          if (maxNumber < phase.imageNumber)
          {
            maxNumber = phase.imageNumber;
          }
        }

        String startLocation = "";
        String endLocation = "";

        // Locations are parsed only when the first image has one. For "10.5", "-2" and "4",
        // minLocation is -2.0 and maxLocation is 10.5.
        if (elem.location.length() > 0)
        {
          double minLocation = Double.parseDouble(elem.location);
          double maxLocation = minLocation;

          for (int j = 1; j < list.size(); j++)
          {
            Phase phase = (Phase) list.get(j);

            double value = Double.parseDouble(phase.location);

            if (minLocation > value)
            {
              minLocation = value;
            }

            if (maxLocation < value)
            {
              maxLocation = value;
            }
          }

          // Appending a double to a string renders it in Java form, so -2 becomes "-2.0".
          startLocation += minLocation;
          endLocation += maxLocation;
        }

        // For phase "2" this gives "2,5,9,-2.0,10.5"; without locations it ends "2,5,9,,".
        result[i] = elem.phaseLocation + "," +
                    minNumber + "," +
                    maxNumber + "," +
                    startLocation + "," +
                    endLocation;
      }

      return result;
    }

    // All other tags are answered by the superclass.
    return super.getValue(t);
  }

  /**
   * Holds one image's rank, phase and location while the images are grouped.
   */
  private class Phase
  {
    int imageNumber;
    String phaseLocation;
    String location;

    public Phase(int imageNumber, String phaseLocation, String location)
    {
      this.imageNumber = imageNumber;
      this.phaseLocation = phaseLocation;
      this.location = location;
    }
  }
}
