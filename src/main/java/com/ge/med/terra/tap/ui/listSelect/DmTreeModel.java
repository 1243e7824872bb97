package com.ge.med.terra.tap.ui.listSelect;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * TreeModel implemetation for the TreeNode's DmSession/DmObjectNode.
 */
public class DmTreeModel extends DefaultTreeModel {
  
  /**
   * Contructor for the TreeModel.
   */
  public DmTreeModel() {
    // This constructor registers no change listener on the root, unlike the other two.
    super(new DmSessionNode(new DMSession()));
  }

  /**
   * Contructor for the TreeModel with root node as DmSession.
   * @param dmSession
   */
  public DmTreeModel(DMSession dmSession) {
    super(new DmSessionNode(dmSession));
    ((DmTreeNode)getRoot()).addChangeListener(changeListener_);
  }
  
  /**
   * Contructor for the TreeModel with root node as DmObject. 
   * @param dmObject
   */
  public DmTreeModel(DMObject dmObject) {
    super(new DmObjectNode(null, dmObject));
    ((DmTreeNode)getRoot()).addChangeListener(changeListener_);
  }
  
  /**
   * Override of DefaultTreeModel.getChild().   
   * @param parent
   * @param index
   * @return Object
   */
  public Object getChild(Object parent, int index) {
    Object child = super.getChild(parent, index);
    ((DmTreeNode)child).addChangeListener(changeListener_);
    return child;
  }
  
  /**
   * Override of DefaultTreeModel.setRoot().
   * @param root
   */
  public void setRoot(TreeNode root) {
    super.setRoot(root);
    ((DmTreeNode)root).addChangeListener(changeListener_);
  }
  
  /**
   * ChnageListener for the DmObjectNode/DmSessionNode.
   */
  protected ChangeListener changeListener_ = new ChangeListener() {
    public void stateChanged(ChangeEvent e) {   
      // Any change on a node reloads the subtree below that node.
      reload((TreeNode)e.getSource());
    }
  };
  
  /**
   * Query string.
   */
  protected String query_ = null;
}
