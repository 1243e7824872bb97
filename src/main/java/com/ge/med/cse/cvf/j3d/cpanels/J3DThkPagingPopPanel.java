package com.ge.med.cse.cvf.j3d.cpanels;

import com.ge.med.cse.cvf.j3d.J3DDefaultSlabLocationRangeModel;
import com.ge.med.cse.cvf.j3d.ui.J3DThickScrollBar;
import com.ge.med.idc.Capable;
import com.ge.med.idc.T3DCapable;
import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * This is the pop panel holding a thick slab paging bar.
 */
public class J3DThkPagingPopPanel extends XPopPanel {

    /**
     * Holds the slab position and thickness bar; this panel only forwards capable, port and
     * listener changes to it.
     */
    J3DThickScrollBar pagingBar = new J3DThickScrollBar();

    /**
     * <p>
     * Constructor
     * </p>
     */
    public J3DThkPagingPopPanel() {
        setLayout(new BorderLayout());
        add(pagingBar, BorderLayout.CENTER);

        // Fixed 30 by 512 size keeps the bar narrow and tall; minimum matches preferred, so
        // layouts cannot shrink it.
        setPreferredSize(new Dimension(30, 512));
        setMinimumSize(new Dimension(30, 512));
        setOpaque(false);
        // Keeps the pop panel open while the pointer is over it, so the bar can be dragged.
        setStayOnMouseEnter(true);
        J3DDefaultSlabLocationRangeModel rangeModel = new J3DDefaultSlabLocationRangeModel();
        pagingBar.setModel(rangeModel);
    }

    /**
     * <p>
     * This method is used to determine if a capable is supported.
     * </p>
     */
    @Override
    public boolean isSupported(Capable ca) {
        // Supported only for capables that offer T3DCapable, the camera interface the thick paging
        // works on.
        return (ca.getCapable(T3DCapable.class.getName()) != null) ? true
                : false;
    }

    /**
     * <p>
     * Sets a new capable
     * </p>
     *
     * @param ca capable
     */
    @Override
    public void setCapable(Capable ca) {
        super.setCapable(ca);

        pagingBar.setCapable(ca);
    }

    /**
     * <p>
     * Makes this panel listen to events from a particular component.
     * </p>
     *
     * @param c component
     */
    @Override
    public void listenTo(Component c) {
        super.listenTo(c);
        pagingBar.listenTo(c);
    }

    /**
     * <p>
     * Sets the port associated with this pop panel and makes the paging
     * bar listen to it.
     * </p>
     */
    @Override
    public void setPort(JComponent p) {
        super.setPort(p);
        // The bar also listens to the port itself, in addition to any component passed to
        // listenTo.
        pagingBar.listenTo(p);
    }

    public void setThicknessControlEnabled(boolean enable) {
        pagingBar.setThicknessControlEnabled(enable);
    }
}
