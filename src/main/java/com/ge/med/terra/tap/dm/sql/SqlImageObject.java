/*
 * Builds an image-level object from one row of one of the image tables. tagToColumnMap links tags
 * to column names, and its reverse drives which columns the superclass copies into the tag cache.
 * From that cache the constructor derives the id, the parent series ID, the file path and the
 * frame count. The path and frame count are then used to make the SqlComposite for the image file.
 * The parent comes from a series query, and there are no children.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.peer.DMiComposite;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Level 3 is the image level; SqlObject.getNumberOfComposites counts objects at this same level.
 */
public class SqlImageObject extends SqlObject {

    // Image tables represented by this class
    public static final String TABLES[] = {
        "ctimage",
        "mrimage",
        "rtgeimage",
        "rtimage",
        "dpoimage",
        "crimage",
        "mgimage",
        "nmimage",
        "ptimage",
        "scptimage",
        "svimage",
        "xaimage",
        "rfimage",
        "srimage",
        "usimage"
    };
    
    /**
     * Group 0x0001 tags carry database-only fields such as IDs, paths and flags. SqlObject also
     * uses the reverse of this map to turn a DMQuery into an SQL filter.
     */
    static final Map tagToColumnMap = new HashMap();
    static {
        tagToColumnMap.put( new DMTag(0x8,0x18), "d_im_instance_uid" );
        tagToColumnMap.put( new DMTag(0x8,0x32), "object_date" );
        tagToColumnMap.put( new DMTag(0x8,0x60), "object_type" );
        tagToColumnMap.put( new DMTag(0x20,0x13), "rank_in_series" );
        tagToColumnMap.put( new DMTag(0x1,0x1000), "object_id" );
        tagToColumnMap.put( new DMTag(0x1,0x1001), "series_id" );
        tagToColumnMap.put( new DMTag(0x1,0x1002), "object_key" );
        tagToColumnMap.put( new DMTag(0x1,0x1003), "local_path" );
        tagToColumnMap.put( new DMTag(0x1,0x1004), "archive_flag" );
        tagToColumnMap.put( new DMTag(0x1,0x1005), "application_name" );
        tagToColumnMap.put( new DMTag(0x1,0x1006), "db_creation_date" );
        tagToColumnMap.put( new DMTag(0x1,0x1007), "ddf_prefix" );
        tagToColumnMap.put( new DMTag(0x1,0x1008), "update_timestamp" );
        tagToColumnMap.put( new DMTag(0x1,0x1009), "delete" );
        tagToColumnMap.put( new DMTag(0x1,0x1010), "hidden" );
        tagToColumnMap.put( new DMTag(0x1,0x1011), "committed" );
        tagToColumnMap.put( new DMTag(0x1,0x1012), "print" );
        tagToColumnMap.put( new DMTag(0x1,0x1013), "sent" );
        tagToColumnMap.put( new DMTag(0x1,0x1014), "object_desc" );
        tagToColumnMap.put( new DMTag(0x18,0x50), "thck" );
        tagToColumnMap.put( new DMTag(0x20,0x1041), "loc" );
        tagToColumnMap.put( new DMTag(0x28,0x08), "numberofframes" );
        
        // these tags do not appear in dicom images 
        tagToColumnMap.put( new DMTag(0x1,0x1015), "phase_location" );
    }
    
    /**
     * Keys are column names. The SqlObject constructor reads each of them from the row and stores
     * the value under the matching tag.
     */
    static final Map columnToTagMap = SqlUtils.getReverse( tagToColumnMap );
    
    private String path;
    
    public SqlImageObject(SqlSession session, ResultSet rs, String imagetable) throws SQLException {
        super( session, rs, columnToTagMap );
        level = 3;
        // Table "ctimage" with object_id "42" gives "ctimage|42", the same form
        // SqlObject.getComposites uses for composite IDs.
        id = imagetable+'|'+cache.get( new DMTag(0x0001, 0x1000)); // Object ID
        parentId = (String)cache.get( new DMTag(0x0001, 0x1001)); // Series ID
        path = (String)cache.get( new DMTag(0x0001, 0x1003)); // Local Path
        
        // Cached values are strings because the superclass stores toString() results. A
        // non-numeric value makes parseInt throw NumberFormatException.
        String numFrames = (String)cache.get( new DMTag(0x0028, 0x0008)); //number of Frames
        if ( numFrames != null ) {
        	// The field initializer of 1 runs before this constructor body, so a row without a
        	// frame count keeps 1 and this assignment is not undone.
        	numberOfFrames = Integer.parseInt(numFrames);
        }
    }

    protected SqlObject getParent() {
        ResultSet rs;
        SqlObject parent = null;
        try {
            // Returns null when no series row matches parentId.
            rs = session.getSeries(parentId);
            if(rs.next()) parent = new SqlSeriesObject(session,rs);
            rs.close();
            return parent;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }

    protected List getChildren(DMQuery q) { return null; } // no children

    private int numberOfFrames = 1;
    
    public DMiComposite[] getComposites(DMQuery q) {
    	// Returns null, not an empty array, when the query rejects this image's composite.
    	if ( q != null && !q.valid( getComposite() ) )
    		return null;
    	
    	return new SqlComposite[] {
        	getComposite()
    	};
    }

    /**
     * A newly made composite starts with an empty tag cache, so its tag values are read from the
     * file again.
     */
    protected SqlComposite getComposite() {
    	// Reuse the existing composite as long as its file still exists
        if ( composite == null || !composite.file.exists() )
            composite = session.makeNewSqlComposite(path, getID(), numberOfFrames);

        return composite;
    }
}
