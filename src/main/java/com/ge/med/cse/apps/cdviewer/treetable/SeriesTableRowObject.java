package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.cse.apps.cdviewer.MVUtils;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;

import java.util.Vector;

public class SeriesTableRowObject implements TableRowObject {
    
    private DMObject seriesObject;
     
    private boolean hasChildren = false;
    
    private boolean expanded = false;
    
    private Vector<PhaseTableRowObject> children = null;
    
    /**
     * Creates a Object for series DMObject with the SERIES DMObject
     * @param dmObject Series DMObject from which the object has to be created.
     */
    public SeriesTableRowObject(DMObject dmObject) {
        seriesObject = dmObject;
        try {
            // Any failure, including the thrown non-series error, is swallowed, leaving the row
            // childless.
            if( seriesObject != null &&
                    seriesObject.getType().equalsIgnoreCase("series") ) {
                if(CvImageFusionUtils.isPETSeries(seriesObject)){
                    if(CvImageFusionUtils.isPETSeriesTypeDYNAMIC(seriesObject) ||
                            CvImageFusionUtils.isPETSeriesTypeGATED(seriesObject) ||
                            CvImageFusionUtils.isPETSeriesTypeWHOLEBODY(seriesObject)) {
                        hasChildren = true;
                    }
                }
                // PR and SR series get children only when they hold more than one image.
                if( MVUtils.isPRSeries(seriesObject) && dmObject.getNumberOfRelated("image") > 1 )
                    hasChildren = true;
                if(MVUtils.isSR(seriesObject) && dmObject.getNumberOfRelated("image") > 1)
                    hasChildren = true;
            } else {
                throw new IllegalArgumentException("Invalid Series Node");
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * Checks whether this object has any children
     *
     * @return boolean value signifying whether this object has any
     *         children or not
     */
    public boolean hasChild() {
        return hasChildren;
    }
    
    /**
     * Checks whether this the tree is expanded or not
     *
     * @return boolean value signifying whether this the tree
     *         is expanded or not
     */
    public boolean isExpanded() {
        return expanded;
    }
    
    /**
     * This is from the point of the table view and the return value will be
     * false as no individual phases are to be treated as child objects.
     * @return false since this implementation doesn't consider a phase to be 
     * a table view level child for it's parent SERIES; though phase is a 
     * object holds the DMTags and maps to a DMObject.
     * 
     */
    public boolean isChild() {
        return false;
    }
    
    /**
     * Fetches the value for the DMTag from the passed DMTag.
     * 
     *  (non-Javadoc)
     * @see com.ge.med.cse.apps.cdviewer.treetable.TableRowObject#getValue(com.ge.med.terra.tap.dm.DMTag)
     */
    public Object getValue(DMTag dmTag) {
        return seriesObject.getValue(dmTag);
    }
    
    public void toggleExpanded() {
        expanded = !expanded;
    }

    
    public Vector getChildren() {
        // Children are built lazily once and reused, so expanded state and row identity stay
        // stable between toggles.
        if( hasChildren && children == null ) {
            DMObject[][] imgs = (DMObject[][])null;
            if(CvImageFusionUtils.isPETSeries(seriesObject))
                imgs = CvImageFusionUtils.sortPETseries(seriesObject);
            else if( MVUtils.isPRSeries(seriesObject) )
                imgs = MVUtils.sortPRseries(seriesObject);
            else if( MVUtils.isSR(seriesObject) )
                imgs = MVUtils.sortPRseries(seriesObject);
            children = new Vector();
            // If a PET series reached here without a matching sorter result, imgs stays null and
            // this throws.
            for( int i = 0 ; i < imgs.length; i++ ) {
                // PhaseTableRowObject does not implement TableRowObject, so this raw Vector only
                // passes through unchecked typing.
                children.add(i, new PhaseTableRowObject(imgs[i] , seriesObject));
            }
        }
        return children;
    }
    
    public Object getID() {
        return seriesObject.toString();
    }

    public DMObject getDMObject() {
        return seriesObject;
    }
}
