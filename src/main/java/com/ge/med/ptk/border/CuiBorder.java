package com.ge.med.ptk.border;

import com.ge.med.ptk.graphics.RenderedShapeFactory;
import com.ge.med.ptk.graphics.StretchedImageIcon;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.ptk.laf.Utilities;
import com.ge.med.ptk.shape.EdgeProfile;
import com.ge.med.ptk.shape.EdgeProfileRounded;
import com.ge.med.ptk.shape.RoundCornerRectangle;
import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.CellRendererPane;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

/**
 * Defines the most flexible border.
 */
public class CuiBorder implements Border {
	public static void main(String[] argv) {
		VersionStamp.handleVersionQuery(argv,
				"@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|jdoe)");
	}


	// state /////////////////////////////////////////////////////////////////////////////////////////
    protected double interiorEdge_;
    protected double exteriorEdge_;
    protected double[] cornerRadii_;
    protected boolean[] interiorEdgeVisible_;
    protected boolean[] exteriorEdgeVisible_;
    protected Insets minimumMargin_;

	/**
     * The inset rule defines how the soft insets react to a change in the component shape.
	 */
    protected int insetRule_;

	/** Inset rule: corners take room from both adjacent sides. */
    public static final int MAXIMIZE_AREA = 0;
	/** Inset rule: corners take room from the top and bottom only. */
    public static final int MAXIMIZE_WIDTH = 1;
	/** Inset rule: corners take room from the left and right only. */
    public static final int MAXIMIZE_HEIGHT = 2;

    // derived
	protected EdgeProfile profileNormal_;
	protected EdgeProfile profilePressed_;

	/** Hard insets are set by the border and resist change. */
    public Insets hardInsets_;
	/** Soft insets are reported to layout managers as a minimum. */
	protected Insets softInsets_;

	/** Largest of the interior edge and the corner radii, in pixels. */
	protected int cornerAllowance_;

	protected Insets focusInsets_;
	protected double focusCorner_;



	// access ///////////////////////////////////////////////////////////////////////////////////////
    public double getInteriorEdge() { return interiorEdge_; }
    public double getExteriorEdge() { return exteriorEdge_; }
    public double[] getCornerRadii() { return cornerRadii_; }
    public boolean[] getInteriorEdgeVisible() { return interiorEdgeVisible_; }
    public boolean[] getExteriorEdgeVisible() { return exteriorEdgeVisible_; }
    public Insets getMinimumMargin() { return minimumMargin_; }
    public int getInsetRule() { return insetRule_; }


	// lifecycle /////////////////////////////////////////////////////////////////////////////
	/**
	 * Creates a border with the look and feel's edges and 4 rounded corners.
	 */
	public CuiBorder() {
        this(CuiLookAndFeel.getInteriorEdge(), CuiLookAndFeel.getExteriorEdge(),
			 new double[] { CuiLookAndFeel.getCornerRadius(), CuiLookAndFeel.getCornerRadius(), CuiLookAndFeel.getCornerRadius(), CuiLookAndFeel.getCornerRadius() },
			 new boolean[] { true, true, true, true },
			 new boolean[] { true, true, true, true },
			 new Insets(0, 0, 0, 0),
			 MAXIMIZE_AREA);
	}


	/**
	 * Creates a border from the given edges, corner radii, margin and inset rule.
	 */
	public CuiBorder(
		double interiorEdge,
		double exteriorEdge,
		double[] cornerRadii,
		boolean[] interiorEdgeVisible, boolean[] exteriorEdgeVisible,
		Insets minimumMargin,
		int insetRule)
	{
		interiorEdge_ = interiorEdge;
		exteriorEdge_ = exteriorEdge;
		cornerRadii_ = cornerRadii;
		interiorEdgeVisible_ = interiorEdgeVisible;
		exteriorEdgeVisible_ = exteriorEdgeVisible;
		minimumMargin_ = minimumMargin;
		insetRule_ = insetRule;
	}

	
	// border ///////////////////////////////////////////////////////////////////////////////////
	/**
	 * Hard insets : the insets occupied by the border as it is drawn, i.e. the thickness of the interior + exterior edges.
	 * Soft insets : the minimum insets returned for this component to look good.
	 * The returned insets are the hard insets plus the larger of the soft insets and the component's margin.
	 */
	public Insets getBorderInsets(Component c) {
		// lazy calc
		if(hardInsets_ == null || softInsets_ == null) {
			int interiorEdge = (int)Math.ceil(interiorEdge_);
			int exteriorEdge = (int)Math.ceil(exteriorEdge_);

			// Each corner gives a horizontal and a vertical allowance, weighted by the inset rule.
			final int[] sides = new int[4];
			final int[][] corners = new int[4][2];
			// Indexed by [axis][insetRule]: 0.293 is roughly 1 - sqrt(2)/2, the gap between an arc
			// and its 45 degree point. For example, under MAXIMIZE_AREA a corner of 10 gives
			// ceil(2.93) = 3 on both axes. WIDTH puts the whole corner on the vertical axis,
			// HEIGHT on the horizontal. An insetRule outside 0..2 throws
			// ArrayIndexOutOfBoundsException.
			final double[][] ruleCoefficients = new double[][] { { 0.293, 0,   1 }, { 0.293, 1,   0 } };
			for(int i = 0; i < 4; ++i) {
				sides[i] = (interiorEdgeVisible_[i] ? interiorEdge : 0) + (exteriorEdgeVisible_[i] ? exteriorEdge : 0);
				// Only the part of the radius beyond the interior edge takes content room. The
				// result is never negative.
				double corner = Math.max(0, cornerRadii_[i] - interiorEdge_);
				corners[i][0] = (int)Math.ceil(corner * ruleCoefficients[0][insetRule_]);
				corners[i][1] = (int)Math.ceil(corner * ruleCoefficients[1][insetRule_]);
			}
			hardInsets_ = new Insets(sides[0], sides[1], sides[2], sides[3]);
			// The soft top inset takes the vertical allowance of corners 3 (right-top) and 0
			// (top-left). The other sides pair their adjacent corners the same way.
			softInsets_ = new Insets(
				Math.max(Math.max(corners[3][1], corners[0][1]), minimumMargin_.top),
				Math.max(Math.max(corners[0][0], corners[1][0]), minimumMargin_.left),
				Math.max(Math.max(corners[1][1], corners[2][1]), minimumMargin_.bottom),
				Math.max(Math.max(corners[2][0], corners[3][0]), minimumMargin_.right));
			cornerAllowance_ = interiorEdge;
			for(int i = 0; i < 4; ++i) cornerAllowance_ = Math.max(cornerAllowance_, (int)Math.ceil(cornerRadii_[i]));
		
			// Focus ring follows the hard insets with a corner based on the largest radius.
			{
				double maxRadius = 0;
				for(int i = 0; i < 4; ++i) maxRadius = Math.max(maxRadius, cornerRadii_[i]);
				// Uses the arc diameter, twice the radius minus the interior edge, with a minimum
				// of 1. For example, radius 8 and edge 2 gives 12.
				focusCorner_ = Math.max(1, (int)Math.ceil(2 * (maxRadius - interiorEdge_)));
				int focusInset = 0;
				focusInsets_ = new Insets(hardInsets_.top + focusInset, hardInsets_.left + focusInset, hardInsets_.bottom + focusInset, hardInsets_.right + focusInset);
			}
		}

		// Soft insets combine hard insets + soft insets + margin
		Insets margin = null;
		if(c instanceof AbstractButton)
			margin = ((AbstractButton)c).getMargin();
		else if(c instanceof JTextComponent)
			margin = ((JTextComponent)c).getMargin();
		else if(c instanceof JToolBar)
			margin = ((JToolBar)c).getMargin();
		// Components without a margin, or with a null margin, get only the soft insets.
		if(margin == null) margin = new Insets(0, 0, 0, 0);
		return new Insets(
			hardInsets_.top + Math.max(softInsets_.top, margin.top), 
			hardInsets_.left + Math.max(softInsets_.left, margin.left),
			hardInsets_.bottom + Math.max(softInsets_.bottom, margin.bottom),
			hardInsets_.right + Math.max(softInsets_.right, margin.right));
	}

    /**
     * Returns the soft insets, computing them first if needed.
     */
    public Insets getSoftInsets(Component c) {
		// Call border insets to trip calculation
		getBorderInsets(c);
		return softInsets_;
    }

	public boolean isBorderOpaque() { return false; }

	public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {
		// Look past renderer panes, combo boxes and spinners for the container that supplies the background.
		Container parent = c != null ? c.getParent() : null;
		// A renderer pane and a combo box or spinner wrapper are skipped, so the color comes from
		// the container the user actually sees.
		if(parent instanceof CellRendererPane) parent = parent.getParent();
		if(parent instanceof JComboBox || parent instanceof JSpinner) parent = parent.getParent();

		// filled area outside exterior edge, transparent unless the parent is opaque, has a background, and has no picture or texture.
		Color exteriorColor = c != null && parent != null && parent.getBackground() != null && parent.isOpaque() &&
			(!(parent instanceof JComponent) || (((JComponent)parent).getClientProperty("picture") == null && ((JComponent)parent).getClientProperty("texture") == null)) ?
			parent.getBackground() : new Color(0, true);

		// A disabled component falls back to the exterior color, so its content area blends with
		// the parent.
		Color interiorColor = c != null && c.getBackground() != null && c.isEnabled() ? c.getBackground() : exteriorColor;

        if(profileNormal_ == null) profileNormal_ = new EdgeProfileRounded(interiorEdge_, exteriorEdge_);
        EdgeProfile profile = profileNormal_;

		// button
		if(c instanceof AbstractButton) {
			AbstractButton button = (AbstractButton)c;
			ButtonModel model = button.getModel();

			// Pressed profile reverses the slope outside the shape.
			boolean pressed = model.isPressed();
			boolean selected = model.isSelected();
			boolean checkOrRadio = button instanceof JCheckBox || button instanceof JRadioButton;
			if(profilePressed_ == null) {
				// Created lazily once and shared across all buttons that use this border.
				profilePressed_ = new EdgeProfileRounded(interiorEdge_, exteriorEdge_) {
					public double getSlope(double distanceFromShape) {
						double slope = super.getSlope(distanceFromShape);
						return distanceFromShape > 0 ? -slope : slope;
					}
					public String toString() { return "Pressed" + super.toString(); }
				};
			}
			// Check boxes and radio buttons show selection through their icon, so only pressing
			// sinks them.
			if(pressed || selected && !checkOrRadio) profile = profilePressed_;

			// Filled area in interior edge, defaults to interior color but uses background color if not filling the content area.
			if(!button.isContentAreaFilled())
				interiorColor = exteriorColor;
			else if(c.isEnabled() && (pressed || selected)) {
				// Pressed or selected buttons take their color from the UI defaults.
				String classKey = button.getUIClassID();
				// Turns a UI class ID such as "ButtonUI" into "Button" for the ".press" or
				// ".select" keys.
				if(classKey.endsWith("UI")) classKey = classKey.substring(0, classKey.length() - 2);
				interiorColor = Utilities.getUIPropertyColor(button, classKey + (pressed ? ".press" : ".select"), Color.gray);
			}
		}

		// text component
		else if(c instanceof JTextComponent) {
			JTextComponent text = (JTextComponent)c;
			
			// Content area colour only applied for editable, otherwise content area matches the background
			if(!text.isEditable())
				interiorColor = exteriorColor;
		}
		else if(c == null)
			interiorColor = exteriorColor;

		// non opaque - Use tab color if in a tabbed pane and not opaque.
		else if(!c.isOpaque()) {
			if(parent instanceof JTabbedPane) {
				// A per-pane client property overrides the UIManager default. Exterior is the last
				// fallback.
				interiorColor = (Color)((JTabbedPane)parent).getClientProperty("TabbedPane.selected");
				if(interiorColor == null) interiorColor = UIManager.getColor("TabbedPane.selected");
				if(interiorColor == null) interiorColor = exteriorColor;
			}
			else
				interiorColor = exteriorColor;
		}

		// Internal frames use the interior color outside the edge as well.
		if(c instanceof JInternalFrame) {
			exteriorColor = interiorColor;
		}

        // render, the focus ring is drawn as a separate step.
		Insets cutoutInsets = getBorderInsets(c);
		final int exteriorEdge = (int)Math.ceil(exteriorEdge_);
		final int interiorEdge = (int)Math.ceil(interiorEdge_);
		// The image only needs both corners plus one center pixel. For example, edge 2, allowance
		// 6 and insets 4 give ww = 17. StretchedImageIcon then stretches it to w by h.
		int ww = 2 * Math.max(exteriorEdge + cornerAllowance_, Math.max(cutoutInsets.left, cutoutInsets.right)) + 1;
		int hh = 2 * Math.max(exteriorEdge + cornerAllowance_, Math.max(cutoutInsets.top, cutoutInsets.bottom)) + 1;
		Dimension size = new Dimension(Math.min(w, ww), Math.min(h, hh));
		Rectangle cutout = new Rectangle(cutoutInsets.left, cutoutInsets.top, size.width - (cutoutInsets.left + cutoutInsets.right), size.height - (cutoutInsets.top + cutoutInsets.bottom));
		// A hidden side with no interior edge is pushed outside the image by the full corner
		// allowance, so neither its edge nor its corners are drawn.
		Insets shapeInsets = new Insets(
			exteriorEdgeVisible_[0] ? exteriorEdge : interiorEdgeVisible_[0] ? 0 : -Math.max(interiorEdge, cornerAllowance_),
			exteriorEdgeVisible_[1] ? exteriorEdge : interiorEdgeVisible_[1] ? 0 : -Math.max(interiorEdge, cornerAllowance_),
			exteriorEdgeVisible_[2] ? exteriorEdge : interiorEdgeVisible_[2] ? 0 : -Math.max(interiorEdge, cornerAllowance_),
			exteriorEdgeVisible_[3] ? exteriorEdge : interiorEdgeVisible_[3] ? 0 : -Math.max(interiorEdge, cornerAllowance_));
		double[] arcDiameters = new double[] { 2 * cornerRadii_[0], 2 * cornerRadii_[1], 2 * cornerRadii_[2], 2 * cornerRadii_[3] };
		Shape shape = new RoundCornerRectangle(shapeInsets.left, shapeInsets.top, size.width - (shapeInsets.left + shapeInsets.right), size.height - (shapeInsets.top + shapeInsets.bottom), arcDiameters, arcDiameters);
		BufferedImage renderedShape = RenderedShapeFactory.getRenderedShape(size, shape, profile, interiorColor, exteriorColor, cutout);
		new StretchedImageIcon(renderedShape, w, h).paintIcon(c, g, x, y);

		// Focus state indicator for abstract buttons.
		if(c instanceof AbstractButton && ((AbstractButton)c).isFocusPainted() && (c.hasFocus() || c.getParent() instanceof JComboBox && ((JComboBox)c.getParent()).hasFocus())) {
			String classKey = ((JComponent)c).getUIClassID();
			if(classKey.endsWith("UI")) classKey = classKey.substring(0, classKey.length() - 2);
			g.setColor(Utilities.getUIPropertyColor((JComponent)c, classKey + (((AbstractButton)c).isSelected() ? ".selectFocus" : ".focus"), Color.white));
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
			((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			((Graphics2D)g).draw(new RoundRectangle2D.Double(x + focusInsets_.left + 0.5, y + focusInsets_.top + 0.5,
                                w - (focusInsets_.left+focusInsets_.right) - 1, h - (focusInsets_.top+focusInsets_.bottom) - 1,
								focusCorner_, focusCorner_));
		}
	}
	
    // UIResource for coloring =====================================================================
    /**
	 * This class should be treated as a "protected" inner class.
	 * Instantiate it only within subclasses of CuiBorder.
     */
    public static class UIResource extends CuiBorder implements javax.swing.plaf.UIResource {
		public UIResource() { super(); }
		public UIResource(
			double interiorEdge,
			double exteriorEdge,
			double[] cornerRadii,
			boolean[] interiorEdgeVisible, boolean[] exteriorEdgeVisible,
			Insets minimumMargin,
			int insetRule) { super(interiorEdge, exteriorEdge, cornerRadii, interiorEdgeVisible, exteriorEdgeVisible, minimumMargin, insetRule);
		}
    }
}
