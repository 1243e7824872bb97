package com.ge.med.terra.tap.ui.listSelect;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.Comparator;

/**
 * TreeNode implementation for a DMSession node.
 */
public class DmSessionNode extends DmTreeNode {
  
  /**
   * DMSession for the node.
   */
  protected DMSession dmSession_;
  
  /**
   * Contructor for the node.
   * @param dmSession
   */
  public DmSessionNode(DMSession dmSession) {
    this(dmSession, null, null);
  }

  /**
   * Constructor for teh DmSession.
   * @param dmSession
   * @param dmQuery
   * @param comparator
   */
  public DmSessionNode(DMSession dmSession, DMQuery dmQuery, Comparator comparator) {
    // The null check runs after super(), so the exception comes only after the base node is built.
    super(dmQuery, comparator);
    dmSession_ = dmSession;
    if ( dmSession == null ) {
      throw new IllegalArgumentException("null DMSession");
    }
  }

  /**
   * To get the DMSession.
   * @return DMSession 
   */
  public DMSession getDmSession() {
    return dmSession_;
  }
  
  /**
   * Override of DmTreeNode.getDmChildren().
   * @return children DMObjects
   */
  public DMObject[] getDmChildren() {
    // The children of a session node are always its related Study objects, filtered by this node's
    // query.
    return getDmSession().getRelated("Study", getDmQuery());
  }
  
  /**
   * Override of Object.toString().
   */
  public String toString() {
    return getType(getDmSession())+" "+getDmSession().hashCode();
  }

}
