package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.util.List;

import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * CuiTreeCellRenderer overrides to set row colors as well as expanded foreground and background
 * colors. If the tree has a "rowColors" client property (a List of Colors), it is consulted for
 * the background of unselected rows. Expanded foreground and background may be set as properties
 * of the tree.
 *
 * The renderer always fills its background so that row colors may be set/cleared as needed and the
 * selection colors are overridden since they cannot be disabled (at least not for a "simple" BasicLaF UI).
 * A Border may be specified to override the default drawn BasicLaF selection box, or to add something
 * besides a box.
 *
 * <p>Here is a chart of available properties:<ul>
 * <li><th colspan=3 align=left><b>Tree Properties</b>
 * <li><td><td><td>Tree.background
 * <li><td><td><td>Tree.textForeground
 * <li><td><td><td>Tree.expandedForeground
 * <li><td><td><td>Tree.expandedBackground
 * <li><td><td><td>Tree.selectionForeground
 * <li><td><td><td>Tree.selectionBackground
 * <li><td><td><td>Tree.focusCellHighlightBorder
 * <li><td><td><td>Tree.cellBorder
 * </table>
 *
 * @see CuiTreeUI
 * @see Utilities#getUIPropertyColor
 * @see javax.swing.plaf.ColorUIResource
 * @see javax.swing.tree.DefaultTreeCellRenderer
 */
public class CuiTreeCellRenderer extends DefaultTreeCellRenderer {

  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
      "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }


  /**
   * <p>Configures the renderer with the row, expanded and selection colors and
   * the cell border for the given cell.</p>
   * @param tree tree
   * @param value value
   * @param selected whether the cell is selected
   * @param expanded whether the cell is expanded
   * @param leaf if the cell is a leaf
   * @param row the row
   * @param focus the focus
   */
  public Component getTreeCellRendererComponent(JTree tree,
          Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focus) {

    // Super sets the text, icon and default colours. Everything below overrides the colours and
    // the border.
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);

    Object root = tree.getModel().getRoot();
    // A negative row is not displayed, so there is no path and no parent.
    TreePath path = (row < 0 ? null : tree.getPathForRow(row) );
    TreePath ppath = (path == null ? null : path.getParentPath() );
    Object parent = (ppath == null ? null : ppath.getLastPathComponent() );

    // Nodes are compared with the model root by identity, not by equals.
    boolean isRoot = value == root;
    boolean isRootChild = parent == root;
    boolean parentExpanded = (ppath != null && tree.isExpanded(ppath) );
    // For root > A > B with A expanded, A and B both use the expanded colours. A child of the root
    // gets them only if it is itself expanded, and the root never does.
    boolean exp = ( expanded && !isRoot) ||
                  (parentExpanded && !isRoot && !isRootChild);

    // The renderer is always opaque, so a row or selection background is painted even where the
    // default would leave it clear.
    setOpaque(true);
    if ( selected ) {
      setForeground( Utilities.getUIPropertyColor(tree, "Tree.selectionForeground", Color.white) );
      setBackground( Utilities.getUIPropertyColor(tree, "Tree.selectionBackground", Color.black) );

    } else {
      Color foreground = Utilities.getUIPropertyColor(tree, "Tree.textForeground", Color.black);
      Color background = Utilities.getUIPropertyColor(tree, "Tree.background", Color.white);

      if ( exp ) {
        foreground = Utilities.getUIPropertyColor(tree, "Tree.expandedForeground", foreground);
        background = Utilities.getUIPropertyColor(tree, "Tree.expandedBackground", background);
      }

      List rowColors = (List)tree.getClientProperty("rowColors");
      // Row colours apply only to unselected rows whose index is inside the list; rows past its
      // end use the tree background. The expanded foreground still applies on a coloured row, and
      // each entry must be a Color or the cast fails.
      if (rowColors != null && row >= 0 && row < rowColors.size()) {
        setBackground((Color)rowColors.get(row));
        setForeground(foreground);
      }
      else {
        setForeground(foreground);
        setBackground(background);
      }
    }

    Border border = null;
    // Focus border first, falling back to the cell border
    if (focus) {
      border = Utilities.getUIPropertyBorder(tree, "Tree.focusCellHighlightBorder");
    }

    // The cell border is used when the cell has no focus, or when no focus border is defined.
    if (!focus || border == null) {
      border = Utilities.getUIPropertyBorder(tree, "Tree.cellBorder");
    }

    // When neither property is set, the border is left unchanged. With a focus border but no
    // cell border, an unfocused cell has none, so the focus border does not stay on later cells.
    if (border != null || Utilities.getUIPropertyBorder(tree, "Tree.focusCellHighlightBorder") != null) {
      setBorder(border);
    }

    return this;
  }

  /**
   * Disables the default selection background; this renderer sets its own background.
   */
  public Color getBackgroundSelectionColor() {
    // Null stops the default renderer painting its own selection fill over the background chosen
    // above.
    return null;
  }

  /**
   * Disables the default selection box; borders are set by this renderer.
   */
  public Color getBorderSelectionColor() {
    // Null stops the default renderer drawing its selection box. Borders come from the tree
    // properties instead.
    return null;
  }

  /**
   * UIResource version of this renderer.
   */
  public static class UIResource extends CuiTreeCellRenderer
      implements javax.swing.plaf.UIResource {
  }
}
