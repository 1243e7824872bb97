package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Implement a CUI tree UI instance.
 *
 * <p>Note that the component will inherit default values for any properties that
 * are not defined in the defaults table.  Additionally, override any of the
 * create methods.  The following properties are re-read when they change on the tree:<ul>
 * <li><th colspan=3 align=left><b>Tree Properties</b>
 * <li><td><td><td>Tree.closedIcon
 * <li><td><td><td>Tree.collapsedIcon
 * <li><td><td><td>Tree.expandedIcon
 * <li><td><td><td>Tree.expandControlOffset
 * <li><td><td><td>Tree.leafIcon
 * <li><td><td><td>Tree.leftChildIndent
 * <li><td><td><td>Tree.openIcon
 * <li><td><td><td>Tree.rightChildIndent
 * </table>
 *
 * <p>Property "Tree.closedIcon":</p>
 *
 * <p>Icon to use for a closed node, set on a DefaultTreeCellRenderer.</p>
 *
 * <p>Property "Tree.collapsedIcon":</p>
 *
 * <p>Icon to use for an expandable node that is currently
 * collapsed.</p>
 *
 * <p>Property "Tree.expandedIcon":</p>
 *
 * <p>Icon to use for an expanded node.</p>
 *
 * <p>Property "Tree.expandControlOffset":</p>
 *
 * <p>X offset applied when checking whether a mouse location lies in the
 * expand/collapse control.</p>
 *
 * <p>Property "Tree.leafIcon":</p>
 *
 * <p>Icon to use for a leaf, set on a DefaultTreeCellRenderer.</p>
 *
 * <p>Property "Tree.leftChildIndent":</p>
 *
 * <p>Used with rightChildIndent to determine how much a child is
 * indented from the parent.</p>
 *
 * <p>Property "Tree.openIcon":</p>
 *
 * <p>Icon to use for an expanded node, set on a DefaultTreeCellRenderer.</p>
 *
 * <p>Property "Tree.rightChildIndent":</p>
 *
 * <p>Used with leftChildIndent to determine how much a child is indented
 * from the parent.</p>
 *
 * @see CuiTreeCellRenderer
 * @see Utilities#getUIPropertyIcon
 *
 */
public class CuiTreeUI extends MetalTreeUI {

  /**
   * Prints version information when asked on the command line and has no effect on the UI.
   */
  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }


  /**
   * Creates an instance of the UI delegate for the specific component
   *
   * @param c component that the UI is being created for
   */
  public static ComponentUI createUI(JComponent c) {
    // A new delegate is made for each tree because it holds the tree's control offset and a
    // listener bound to the tree field.
    return new CuiTreeUI();
  }

  /**
   * Holds the X offset for the expanded/collapsed control icon
   */
  protected int expandControlOffset_ = 0;

  
  /**
   * Installs the UI
   * @param c the component that is being configured with this UI
   */
  public void installUI(JComponent c) {
     super.installUI(c);
     // This runs after super.installUI, which sets the tree field that the listener and the offset
     // lookup use.
     tree.addPropertyChangeListener(propertyListener_);
     
     // The offset is read once here. Later changes arrive through the listener.
     expandControlOffset_ = Utilities.getUIPropertyInt(tree, "Tree.expandControlOffset");
  }

  /**
   * Uninstalls the UI
   * @param c the component that is being uninstalled from this UI
   */
  public void uninstallUI(JComponent c) {
    // The listener is removed before super.uninstallUI, while the tree field still refers to this
    // component.
    tree.removePropertyChangeListener(propertyListener_);

    super.uninstallUI(c);
  }


  /**
   * Each matching property is re-read from the tree, so the new value takes effect without
   * reinstalling the UI.
   */
  protected PropertyChangeListener propertyListener_ = new PropertyChangeListener() {

    /**
     * Listens for icon, indent and offset property changes.
     */
    public void propertyChange(PropertyChangeEvent pce) {
      JComponent component = (JComponent)pce.getSource();
      String name = pce.getPropertyName();

      if ( "Tree.expandedIcon".equals(name) ) {
        setExpandedIcon( Utilities.getUIPropertyIcon(tree,"Tree.expandedIcon") );
      }

      if ( "Tree.collapsedIcon".equals(name) ) {
        setCollapsedIcon( Utilities.getUIPropertyIcon(tree,"Tree.collapsedIcon") );
      }

      if ( "Tree.leftChildIndent".equals(name) ) {
        setLeftChildIndent( Utilities.getUIPropertyInt(tree,"Tree.leftChildIndent") );
      }

      if ( "Tree.rightChildIndent".equals(name) ) {
        setRightChildIndent( Utilities.getUIPropertyInt(tree,"Tree.rightChildIndent") );
      }

      {TreeCellRenderer tcr;
       if ( "Tree.closedIcon".equals(name) ) {
         // With a renderer that is not a DefaultTreeCellRenderer, the icon change is ignored. The
         // handler then stops, which is harmless because each event carries only one name.
         if ( !((tcr=tree.getCellRenderer()) instanceof DefaultTreeCellRenderer) ) return;
         ((DefaultTreeCellRenderer)tcr).setClosedIcon( Utilities.getUIPropertyIcon(tree,"Tree.closedIcon") );
       }
      }

      {TreeCellRenderer tcr;
       if ( "Tree.openIcon".equals(name) ) {
         if ( !((tcr=tree.getCellRenderer()) instanceof DefaultTreeCellRenderer) ) return;
         ((DefaultTreeCellRenderer)tcr).setOpenIcon( Utilities.getUIPropertyIcon(tree,"Tree.openIcon") );
       }
      }

      {TreeCellRenderer tcr;
       if ( "Tree.leafIcon".equals(name) ) {
         if ( !((tcr=tree.getCellRenderer()) instanceof DefaultTreeCellRenderer) ) return;
         ((DefaultTreeCellRenderer)tcr).setLeafIcon( Utilities.getUIPropertyIcon(tree,"Tree.leafIcon") );
       }
      }

      if ( "Tree.expandControlOffset".equals(name) ) {
        expandControlOffset_ = Utilities.getUIPropertyInt(tree, "Tree.expandControlOffset");
      }
    }
  };


  /**
   * Returns the default cell renderer that is used to do the
   * stamping of each node.  This returns the "Tree.cellRenderer" UI default if
   * one is set, otherwise the superclass default.
   *
   * @return the default cell renderer
   */
  protected TreeCellRenderer createDefaultCellRenderer() {
    // A "Tree.cellRenderer" default must implement TreeCellRenderer, or the cast fails.
    TreeCellRenderer tcr = (TreeCellRenderer)UIManager.get("Tree.cellRenderer");
    return (tcr != null ? tcr :  super.createDefaultCellRenderer() );
  }


  /**
   * Creates an instance of CellRendererPane. A CellRendererPane is
   * used to within the component to render tree nodes using one of the tree's
   * registered renderers.
   * <p>Note: This version of CellRendererPane stretches each cell from its x
   * position to the right edge of the tree's content area.</p>
   * @return a new CellRendererPane with a column size based on the tree width
   */
  protected CellRendererPane createCellRendererPane() {
    return new CellRendererPane() {
      public void paintComponent(Graphics g, Component c, Container p,
                                 int x, int y, int w, int h, boolean shouldValidate) {

        Insets insets = tree.getInsets();
        // The given width is ignored. With a tree 300 wide, insets of 5 and 5, and x = 40, the
        // cell is 250 wide and reaches the content's right edge.
        super.paintComponent( g, c, p, x, y, (tree.getWidth()-(insets.left+insets.right))-x, h, shouldValidate );
      }
    };
  }


  /**
   * Returns true if <code>x</code> and <code>y</code>, shifted by the expand
   * control offset, are in the expand/collapse region (the area that causes
   * expansion or collapsing of a particular row) of <code>path</code>.
   * @param path the Tree path of the row to check for
   * @param x the x point to check
   * @param y the y point to check
   * @return true if the point is within the expand/collapse region
   */
  protected boolean isLocationInExpandControl(TreePath path, int x, int y) {
    // A positive offset moves the hot area right. With an offset of 4, a press at x = 24 is tested
    // as x = 20.
    return super.isLocationInExpandControl(path, x - expandControlOffset_, y);
  }

}
