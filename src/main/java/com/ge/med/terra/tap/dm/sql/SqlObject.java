/*
 * Base for database-backed objects at the levels in SqlUtils.LEVELS. The constructor copies row
 * columns into a tag-keyed string cache. Tag lookups check that cache first and fall back to
 * reading the object's SqlComposite file. Subclasses supply the parent, children and composite.
 * getRelated walks up by repeated getParent calls or down by recursing through getChildren, and
 * hands each match to a receiver. Composites for a series come from querying an image table by
 * series ID, with each row wrapped in a SqlComposite made by the session.
 */
package com.ge.med.terra.tap.dm.sql;

import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMException;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiComposite;
import com.ge.med.terra.tap.dm.peer.DMiImage;
import com.ge.med.terra.tap.dm.peer.DMiObject;
import com.ge.med.terra.tap.dm.peer.DMiObjectReceiver;

import java.awt.image.BufferedImage;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SqlObject implements DMiObject, DMTagValueInterface {
    
    /**
     * Timestamp columns become eight-digit year, month and day strings, and the time of day is
     * dropped.
     */
    private static DateFormat timestampFormatter = new SimpleDateFormat("yyyyMMdd");

    protected SqlSession session;
    /**
     * Index into SqlUtils.LEVELS; getType and getRelated compare objects by this value.
     */
    protected int level;
    protected String id;
    protected String parentId;
    /**
     * Maps each DMTag to its column value as a String. A null column is stored as a null value
     * under its key.
     */
    protected final HashMap cache = new HashMap();
    
    /**
     * Set by subclasses' getComposite and reused while valid.
     */
    protected SqlComposite composite;

    /**
     * Any exception while reading a column is swallowed, so a column missing from the result set
     * leaves its tag uncached, and lookups for it fall through to the file.
     */
    protected SqlObject(SqlSession session, ResultSet rs, Map columnMap) {
        this.session = session;
        Iterator itr = columnMap.keySet().iterator();
        while(itr.hasNext()) {
            String columnName = (String)itr.next();
            try {
                Object value = rs.getObject(columnName);
                if(value instanceof Timestamp) {
                    value = timestampFormatter.format((Timestamp)value);
                }
                cache.put(columnMap.get(columnName), (value != null ? value.toString() : value ));
            }
            catch(Exception e) {}
        }
    }

    public String getType() {
        return SqlUtils.LEVELS[level];
    }

    protected abstract SqlObject getParent();

    protected abstract List getChildren(DMQuery q);
    
    protected abstract SqlComposite getComposite();

    /**
     * A cached tag returns at once even when its value is null, so database columns shadow file
     * values and avoid file I/O.
     */
    public Object getValue(DMTag t) {
        if ( cache.containsKey( t ) )
            return ( cache.get( t ) );
		else {
			SqlComposite comp = getComposite();
            return comp.getValue(t);
		}
    }
    
    /**
     * Values filled from the database are marked with fileOffset and len of -1, which shows they
     * do not come from a file position.
     */
    public void getValues(DMElement[] elements) {
        int fillCount = 0;
		for (int i = 0; i < elements.length; i++) {
            DMTag tag = new DMTag(elements[i].group,elements[i].element);
			if ( cache.containsKey( tag ) ) {
				elements[i].value = cache.get(tag);
				elements[i].fileOffset = -1;
                elements[i].len = -1;
                ++fillCount;
			}
		}
        // Only when every element came from the cache is the file left unread.
        if (elements.length==fillCount) return;
        
        SqlComposite comp=getComposite();
        // The whole array goes to the composite, including elements already filled from the cache,
        // so file values can replace database ones.
        comp.getValues(elements);
        
        // check if tags failed to be filled from file
        for (int i = 0; i < elements.length; i++) {
            // Restores database values for tags the file left null. For example, object_id
            // (0x0001,0x1000) is not in the file but is in the row.
            if (elements[i].value==null) {
                DMTag tag = new DMTag(elements[i].group,elements[i].element);
                if (cache.containsKey(tag)) {
                    elements[i].value = cache.get(tag);
                    elements[i].fileOffset = -1;
                    elements[i].len = -1;
                }
            }
        }        
    }

    public void setValues(DMElement[] tagValues) {
        throw new UnsupportedOperationException("SqlObject:setValues() is not supported");
    }

    /**
     * Removes rejected composites from the given list in place, so the list must support removal.
     * A null query keeps all of them.
     */
    protected SqlComposite[] filterComposites(List list, DMQuery q) {
        if(q != null) {
            Iterator iter = list.iterator();
            while(iter.hasNext()) {
                if(!q.valid((SqlComposite)iter.next())) {
                    iter.remove();
                }
            }
        }
        return (SqlComposite[])list.toArray(new SqlComposite[list.size()]);
    }

    /**
     * Returns the first composite the query yields, or null when the series has no rows.
     */
    protected SqlComposite getComposite(String seriesId, String tableName) {
        List list = getComposites(null, seriesId, tableName, true);
        return (list.size() > 0 ? (SqlComposite)list.get(0) : null);
    }

    protected List getComposites(DMQuery q, String seriesId, String tableName) {
    	return getComposites(q, seriesId, tableName, false);
    }
    
    protected List getComposites(DMQuery q, String seriesId, String tableName, boolean limitToOne) {
        List list = new ArrayList();
        String filter = SqlUtils.getSqlString(q, SqlImageObject.columnToTagMap);
        // A limited query has no ORDER BY, so its single row is whichever one the database returns
        // first. Unlimited results are sorted by rank_in_series.
        String limit = limitToOne ? " LIMIT 1" : "ORDER BY rank_in_series";
        // When this is empty, the frame count is not selected and each composite gets 1 frame.
        String multiframe = SqlUtils.getMultiframeColumn(tableName);
        String sql = "SELECT object_id, local_path"+multiframe+" FROM "+tableName+
                " WHERE series_id = ? "+filter+limit+";";
        try {
            PreparedStatement stmt = session.con.prepareStatement(sql);
            stmt.setString(1, seriesId);
            ResultSet rs = stmt.executeQuery();
            while(rs.next()) {
                // Builds the same "table|object_id" form of ID as SqlImageObject, e.g.
                // "mrimage|7".
                String imageId = tableName+'|'+rs.getString(1);
                String localPath = rs.getString(2);
                int numberOfFrames = multiframe.length() > 0 ? rs.getInt(3) : 1;
                
                list.add(session.makeNewSqlComposite(localPath, imageId, numberOfFrames));
            }
            rs.close();
            stmt.close();
            return list;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }
    
    /**
     * Takes the first row of an unordered, unlimited query and ignores the rest. Returns null when
     * nothing matches.
     */
    protected SqlComposite getComposite(DMQuery q, String seriesId, String tableName) {
        SqlComposite sqlComposite = null;
        String filter = SqlUtils.getSqlString(q, SqlImageObject.columnToTagMap);
        String multiframe = SqlUtils.getMultiframeColumn(tableName);
        String sql = "SELECT object_id, local_path"+multiframe+" FROM "+tableName+
                " WHERE series_id = ? "+filter+";";
        try {
            PreparedStatement stmt = session.con.prepareStatement(sql);
            stmt.setString(1, seriesId);
            ResultSet rs = stmt.executeQuery();
            if(rs.next()) {
                String id = tableName+'|'+rs.getString(1);
                String localPath = rs.getString(2);
                int numberOfFrames = multiframe.length() > 0 ? rs.getInt(3) : 1;
                
                sqlComposite = session.makeNewSqlComposite(localPath, id, numberOfFrames);
            }
            rs.close();
            stmt.close();
            return sqlComposite;
        } catch (SQLException e) {
            throw new DMException(e);
        }
    }
    
    /**
     * Counts by building the full array of related image-level objects.
     */
    public int getNumberOfComposites(DMQuery q) {
        return getNumberOfRelated(SqlUtils.LEVELS[3], q);
    }

	/**
	 * The receiver always returns true, so this collects every match without stopping early.
	 */
	public DMiObject[] getRelated(final String ieType, DMQuery q) {
		final ArrayList list = new ArrayList();

		DMiObjectReceiver rcvr =
			new DMiObjectReceiver() {
			public boolean gotOne(DMiObject ob) {
				list.add(ob);
				return (true);
			}
		};
		
		getRelated(ieType, q, rcvr);
		DMiObject[] rslt = (DMiObject[])list.toArray(new DMiObject[list.size()]);

		return (rslt);
	}

    public void getRelated(String type, DMQuery q, DMiObjectReceiver cb) {
        // A negative delta means the wanted level lies below this one. For example, an image at
        // level 3 asked for level 1 gets a delta of 2 and calls getParent twice.
        int delta = SqlUtils.getLevelIndex(getType()) - SqlUtils.getLevelIndex(type);
        if(delta < 0) { // looking for descendants
            List children = getChildren(q);
            for(int i=0; i < children.size(); i++) {
                SqlObject child = (SqlObject)children.get(i);
                // Children at the wanted level are checked against the query and delivered. Others
                // are searched recursively with the same query. A false from gotOne ends only the
                // loop it occurs in.
                if(child.level == SqlUtils.getLevelIndex(type)) {
                    if(q == null || q.valid(child))
                        if ( !cb.gotOne(child) )
							return;
                }
                else {
                    child.getRelated(type, q, cb);
                }
            }
        }
        else { // looking for ancestors
        	// The query is tested against this object, not the ancestor found, and the receiver's
        	// return value is ignored.
        	if ( q == null || q.valid(this) ) {

				if ( delta == 0 ) {
					cb.gotOne(this);
				}
				else {
					SqlObject ancestor = this;
					for(int i=0; i < delta; i++) {
						ancestor = ancestor.getParent();
					}
					cb.gotOne(ancestor);
				}
        	}
        }
    }

    public int getNumberOfRelated(String ieType, DMQuery q) {
        return getRelated(ieType, q).length;
    }
    
    public void delete() {
        throw new UnsupportedOperationException("SqlObject:delete() is not supported");
    }
    
    public int getLock() { return DMObject.LOCK_NONE; }

    public void setLock(int i) {  }
    
    /**
     * Lists the tags present in the composite's file, which may differ from the cached database
     * columns.
     */
    public DMTag[] getTags() {
        return getComposite().getTags();
    }
    
    /**
     * Gathers the frames of every composite into one array in composite order, with no query
     * filter.
     */
    public BufferedImage[] getPixelData(DMTag[] voi) {
        DMiComposite[] composites = getComposites(null);
        ArrayList list = new ArrayList(composites.length);
        for(int i=0; i < composites.length; i++) {
            BufferedImage[] imgs = composites[i].getPixelData(voi);
            for(int j=0; j < imgs.length; j++) {
                list.add(imgs[j]);
            }
        }
        
        return (BufferedImage[])list.toArray(new BufferedImage[list.size()]);
    }
    
    public void attach() {}
    
    public void detach() {}
    
    public String getID() { return id; }

    public DMiImage[] getImages(DMTag[] voi) {
        // Relies on the subclass returning a SqlComposite array; any other array type fails this
        // cast.
        SqlComposite[] composites = (SqlComposite[])getComposites(null);
        ArrayList list = new ArrayList(composites.length);
        for(int i=0; i < composites.length; i++) {
            SqlComposite c = composites[i];
            // Only the length of this array is used: it gives the frame count for which new
            // SqlImage objects are made.
            SqlImage[] images = (SqlImage[])c.getImages(voi);
            for(int j = 0; j < images.length; j++) {
                list.add(new SqlImage(c, j));
            }
        }
        return (DMiImage[])list.toArray(new DMiImage[list.size()]);
    }
}
