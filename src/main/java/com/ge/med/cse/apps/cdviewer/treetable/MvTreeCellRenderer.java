/*
 * Renders nodes of the data selector tree. For each DataSelector.MvTreeNode it records the node,
 * lets the look-and-feel superclass configure the label, then sets a tooltip from the node's type.
 * The three icon getters read the node recorded by the most recent render call. They return
 * patient, study or series icons for those types and fall back to the superclass icons otherwise.
 */
package com.ge.med.cse.apps.cdviewer.treetable;

import com.ge.med.cse.apps.cdviewer.DataSelector;
import com.ge.med.cse.apps.cdviewer.MVAppConstants;
import com.ge.med.ptk.laf.CuiTreeCellRenderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;

public class MvTreeCellRenderer extends CuiTreeCellRenderer {

    /**
     * Node from the latest render call, shared with the icon getters, which have no node argument
     * of their own.
     */
    private DataSelector.MvTreeNode tnode = null;

    /**
     * Icons, initialized at class-loading time.
     */
    public static ImageIcon closePatIcon   = null;
    public static ImageIcon openPatIcon    = null;
    public static ImageIcon closeExamIcon  = null;
    public static ImageIcon openExamIcon   = null;
    public static ImageIcon closeSeriesIcon = null;
    public static ImageIcon openSeriesIcon = null;
    public static ImageIcon leafSeriesIcon = null;

    static {
        // Paths resolve against the package of TreeTableCellRenderer, which is also this class's
        // package. A missing file makes that icon's construction fail, and the catch then leaves
        // it and every later icon null.
        try {
            closePatIcon   = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-patient-closed.png"));
            openPatIcon    = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-patient-open.png"));
            closeExamIcon  = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-exam-closed.png"));
            openExamIcon   = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-exam-open.png"));
            closeSeriesIcon = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-series-closed.png"));
            openSeriesIcon = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-series-open.png"));
            leafSeriesIcon = new ImageIcon(TreeTableCellRenderer.class.getResource("icons/ico-series-leaf.png"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean sel,
                                                  boolean expanded,
                                                  boolean leaf, int row,
                                                  boolean hasFocus) {
        if (value instanceof DataSelector.MvTreeNode) {
            tnode = (DataSelector.MvTreeNode) value ;
            String type = tnode.getNodeType();

            // tnode is assigned before this call, so any icon getter used from here on reads this
            // node's type.
            super.getTreeCellRendererComponent(tree, value, sel, expanded,
                    leaf, row, hasFocus);

            // Only patient, study and series nodes set a tooltip; any other type keeps the tooltip
            // left from the previous render.
            if ( type.equals( "patient") ) {
                setToolTipText( MVAppConstants.I18N.PATIENT_ + tnode.getUserObject().toString() );
            } else if ( type.equals("study") ) {
                setToolTipText( MVAppConstants.I18N.STUDY_ + tnode.getUserObject().toString() );
            } else if ( type.equals( "series")) {
                setToolTipText( MVAppConstants.I18N.SERIES_ + tnode.getUserObject().toString());
            }
        }
        // A value that is not an MvTreeNode gets the renderer unchanged from its last use.
        return this;
    }

    public Icon getLeafIcon() {
        String type = tnode.getNodeType();
         // Only series nodes get their own leaf icon; a leaf of any other type falls through to
         // the superclass icon.
         if (type.equals("series")) {
            return leafSeriesIcon;
        }
        return super.getLeafIcon();
    }


    public Icon getClosedIcon() {
        String type = tnode.getNodeType();
        if (type.equals("patient")) {
            return closePatIcon;
        } else if (type.equals("study")) {
            return closeExamIcon;
        } else if (type.equals("series")) {
            return closeSeriesIcon;
        }

        return super.getClosedIcon();
    }


    public Icon getOpenIcon() {
         String type = tnode.getNodeType();
        if (type.equals("patient")) {
            return openPatIcon;
        } else if (type.equals("study")) {
            return openExamIcon;
        } else if (type.equals("series")) {
            return openSeriesIcon;
        }

        return super.getOpenIcon();
    }


}
