package com.ge.med.terra.tap.ui.listSelect;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;

import java.util.Comparator;

import javax.swing.tree.TreeNode;

/**
 * TreeNode implemetation for DMObjects.
 */
public class DmObjectNode extends DmTreeNode {
  
  /**
   * Parent of the object.
   */
  protected TreeNode parent_;
  
  /**
   * The DMobject for this node.
   */
  protected DMObject dmObject_;
    
  /**
   * Object constructor for the obj with root node parent.
   * @param parent
   * @param dmObject
   */
  public DmObjectNode(TreeNode parent, DMObject dmObject) {
    this(parent, dmObject, null, null);
  }

  /**
   * Caontructor for the obj with root note parent
   * @param parent
   * @param dmObject
   * @param dmQuery
   * @param comparator
   */
  public DmObjectNode(TreeNode parent, DMObject dmObject, DMQuery dmQuery, Comparator comparator) {
    // The null check comes after super(), so the DmTreeNode part is already built when the
    // exception is thrown.
    super(dmQuery, comparator);
    dmObject_ = dmObject;
    parent_ = parent;
    if ( dmObject == null ) {
      throw new IllegalArgumentException("null DMObject");
    }
  }

  /**
   * Get the DmObject.
   * @return DMObject
   */
  public DMObject getDmObject() {
    return dmObject_;
  }
  
  /**
   * Get the children of the Obj.
   * @return Children obj array
   */
  public DMObject[] getDmChildren() {
    try {
      DMObject children[] = null;
      // A Series has no children; any other type asks for the related objects of its child type
      // using the node's query. Any failure gives an empty array.
      if ( getType(getDmObject()).equalsIgnoreCase("Series") ) {
        children = new DMObject[0];
      }
      else
        children = getDmObject().getRelated(getChildType(getType(getDmObject())), getDmQuery());
      return children;
    } catch ( Exception e ) {
      return new DMObject[0];
    }
  }
  
  /**
   * Override of TreeNode.getParent().
   * @return parent
   */
  public TreeNode getParent() {
    // parent_ is the parent given to the constructor.
    return parent_;
  }
  
  /**
   * Override of TreeNode.isLeaf().
   * @return boolean value
   */
  public boolean isLeaf() {
    return "Series".equalsIgnoreCase(dmObject_.getType());
  }
  
  /**
   * Override of Object.toString().
   * @return String
   */
  public String toString() {
    // The identity hash makes two nodes with equal objects print differently.
    return getType(getDmObject())+" "+getDmObject().hashCode();
  }
  
  /**
   * Override of Object.equals().
   * @param o
   * @return boolean value
   */
  public boolean equals(Object o) {
    // Equality is by the wrapped DMObject; hashCode is overridden to match.
    if ( o instanceof DmObjectNode )
      try {
        return dmObject_.equals(((DmObjectNode)o).getDmObject());
      } catch ( Exception e ) { return false; }
    return false;
  }

  /**
   * Override of Object.hashCode().
   * @return hash code of the wrapped DMObject
   */
  public int hashCode() {
    return dmObject_.hashCode();
  }
}
