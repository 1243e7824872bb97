/*
 * Provides an abstract Swing tree root whose children are built on first request from the data
 * objects a subclass returns, sorted by the current comparator and each wrapped in a DmObjectNode
 * that has this node as its parent. The child list is cached: setDmQuery drops it so it is rebuilt
 * on the next request, and setComparator re-sorts the nodes already built. Both setters notify the
 * registered change listeners. A static table maps each level type to the type of the level below
 * it.
 */
package com.ge.med.terra.tap.ui.listSelect;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

public abstract class DmTreeNode implements TreeNode {

  protected DMQuery dmQuery_;
  protected Comparator comparator_;

  protected DmTreeNode() {
    this( null, null );
  }

  protected DmTreeNode( DMQuery dmQuery, Comparator comparator) {
    this.dmQuery_ = dmQuery;
    this.comparator_ = comparator;
  }


  public DMQuery getDmQuery() {
    return dmQuery_;
  }

  public void setDmQuery( DMQuery dmQuery ) {
    this.dmQuery_ = dmQuery;
    // Clearing the cache makes the next getChildren call fetch and wrap the children again under
    // the new query.
    this.children_ = null;
    fireStateChanged();
  }


  public Comparator getComparator() {
    return comparator_;
  }

  public void setComparator( Comparator comparator ) {
    comparator_ = comparator;
    // Only an already built list is re-sorted; if nothing is cached yet, getChildren applies the
    // new comparator when it builds the list.
    if ( children_ != null ) {
      DmObjectNode[] nodeArr = new DmObjectNode[ children_.size() ];
      children_.copyInto( nodeArr );
      // The nodes are copied to an array, sorted with the comparator wrapped in a
      // DmNodeComparator, then put back into the same Vector in the new order.
      Arrays.sort( nodeArr, new DmNodeComparator( (DmObjectComparator)comparator_ ) );
      children_.removeAllElements();
      for (int i = 0; i < nodeArr.length; i++) {
        children_.add( nodeArr[i] );
      }
      nodeArr = null;
    }
    // Listeners are notified even when there was no cached list to re-sort.
    fireStateChanged();
  }


  protected Vector children_ = null;

  public Vector getChildren() {
    if ( children_ == null ) {
      // A null result from the subclass leaves an empty list, so the node reports zero children
      // and isLeaf is true.
      DMObject[] dmChildren = getDmChildren();
      children_ = new Vector();
      if ( comparator_ != null && dmChildren != null ) {
        Arrays.sort( dmChildren, comparator_);
      }
      for (int i = 0; dmChildren != null && i < dmChildren.length; i++) {
        children_.add( new DmObjectNode(this, dmChildren[i]) );
      }
      dmChildren = null;
    }
    return children_;
  }
  public abstract DMObject[] getDmChildren();



  //----TreeNode Methods
  public TreeNode getParent() {
    // Always null, so this node is always the root of its tree.
    return null;
  }
  public Enumeration children() {
    // Reads the cache directly, so getChildren or getChildCount must have built it first;
    // getChildAt and getIndex rely on the same order.
    return children_.elements();
  }

  public int getChildCount() {
    return getChildren().size();
  }
  public TreeNode getChildAt( int childIndex ) {
    return (TreeNode)children_.elementAt( childIndex );
  }

  public int getIndex(TreeNode node) {
    return children_.indexOf( node );
  }

  public boolean getAllowsChildren() {
    return true;
  }

  public boolean isLeaf() {
    return getChildCount() == 0;
  }
  //----TreeNode Methods


  protected static Map childMap_ = new HashMap();
  static {
    childMap_.put( "DB", "Patient" );
    childMap_.put( "Patient", "Study" );
    childMap_.put( "Study", "Series" );
    childMap_.put( "Series", "Image" );
  }


  /**
   * Returns null for "Image" or any other type not in the table, e.g. "Study" gives "Series" but
   * "Image" gives null.
   */
  protected static String getChildType( String parentType ) {
    return (String) childMap_.get( parentType );
  }

  protected static String getType( Object object ) {
    if ( object instanceof DMSession ) {
      return "DB";
    } else if ( object instanceof DMObject ) {
      // If the object cannot report its type, it is treated as the lowest level, "Image".
      try {
        return ((DMObject)object).getType();
      } catch (Exception e) {
        return "Image";
      }
    } else {
      return "?";
    }
  }



  //change listener methods

  //Registered change listeners
  protected Set changeListeners_ = new HashSet();

  /**
   * Register a listener to listen for change events this node happens.
   * @see #removeChangeListener
   * @see #fireStateChanged
   */
  public void addChangeListener( ChangeListener l ) {
    synchronized( changeListeners_ ) {
      changeListeners_.add( l );
    }
  }

  /**
   * Remove a change event listener
   * @see #addChangeListener
   * @see #fireStateChanged
   */
  public void removeChangeListener( ChangeListener l ) {
    synchronized( changeListeners_ ) {
      changeListeners_.remove( l );
    }
  }

  /**
   * Notifies all listeners that have registered interest for
   * notification on this event type.
   * @see #addChangeListener
   * @see #removeChangeListener
   */
  protected void fireStateChanged() {
    synchronized(changeListeners_) {
      // Every listener receives the same event with this node as its source, in the set's
      // iteration order rather than the order of registration.
      ChangeEvent event = new ChangeEvent(this);
      for( Iterator i = changeListeners_.iterator(); i.hasNext(); ) {
        ((ChangeListener)i.next()).stateChanged(event);
      }
    }
  }
}
