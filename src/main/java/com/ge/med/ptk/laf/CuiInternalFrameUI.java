/*
 * Provides the internal-frame look with a title pane whose sizes come from fixed pixel values
 * multiplied by the look-and-feel scale. installUI reads the title border, a fallback frame icon
 * and the scale, and rounds the five sizes. It must do this before calling super.installUI,
 * because the basic installation builds the title pane through createNorthPane, and that pane's
 * border, layout and system menu read these fields. The title pane puts the frame icon at one edge
 * and the close, maximize and iconify buttons, each a borderless TitleButton, inward from the
 * other edge, mirrored for right-to-left frames. Its minimum width counts only the enabled buttons
 * plus a title shortened to three characters.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class CuiInternalFrameUI extends BasicInternalFrameUI {
    public static void main(String[] argv) {
        // Running the class directly only hands its arguments and an embedded build stamp to
        // VersionStamp.handleVersionQuery.
        VersionStamp.handleVersionQuery(argv, "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
    }

    // /=========================================================================
    // JInternalFrame delegation
    // /=========================================================================

    //
    // This corresponds to BasicInternalFrameUI.createUI().
    //
    public static ComponentUI createUI(JComponent c) {
        // The cast means the delegate can only be installed on a JInternalFrame; any other
        // component throws ClassCastException. Each frame gets its own instance because the
        // delegate keeps per-frame fields.
        return new CuiInternalFrameUI((JInternalFrame)c);
    }

    public CuiInternalFrameUI(JInternalFrame f) {
        super(f);
    }

    // /-------------------------------------------------------------------------
    // JInternalFrame property overrides
    // /-------------------------------------------------------------------------

    protected Border titleBorder_;
    /**
     * Painted by the system menu whenever the frame itself has no icon.
     */
    protected Icon frameIcon_;
    // Scaled sizes, named after their unscaled pixel values
    protected int _2;
    /**
     * Example at scale 1.5: _2 = 3, _14 = 21, _16 = 24, _19 = 29 (28.5 rounds up) and _22 = 33.
     */
    protected int _14;
    protected int _16;
    protected int _19;
    protected int _22;

    public void installUI(JComponent c) {
        titleBorder_ = UIManager.getBorder("InternalFrame.titleBorder");
        frameIcon_ = UIManager.getIcon("InternalFrame.icon");
        double scale = CuiLookAndFeel.getScale();
        _2 = (int)Math.round(2*scale);
        _14 = (int)Math.round(14*scale);
        _16 = (int)Math.round(16*scale);
        _19 = (int)Math.round(19*scale);
        _22 = (int)Math.round(22*scale);
        // Must stay last: the basic installation creates the north pane, which reads titleBorder_,
        // frameIcon_ and the scaled sizes set above.
        super.installUI(c);
    }

    // /-------------------------------------------------------------------------
    // JInternaFrame component creation overrides
    // Ref: BasicInternalFrameUI.createNorthPane()
    // /-------------------------------------------------------------------------

    protected JComponent createNorthPane(JInternalFrame w) {
        // The anonymous title pane replaces the basic painting, layout, opacity, background
        // colour, system menu and buttons, while keeping the basic pane's actions and title
        // colours.
        titlePane = new BasicInternalFrameTitlePane(w) {
                public void paintComponent14only(Graphics g) {
                    Utilities.antiAlias((Graphics2D)g);
                    super.paintComponent(g);
                }

                public void paintComponent(Graphics g) {
                    Utilities.antiAlias((Graphics2D)g);
                    // Antialiasing is switched on before the background and the basic title
                    // drawing, so both are smoothed.
                    paintTitleBackground(g); // so it's nicely anti-aliased
                    super.paintComponent(g);
                }

                protected LayoutManager createLayout() {
                    return new TitlePaneLayout() {
                            public Dimension preferredLayoutSize(Container c) {
                                // The preferred size equals the minimum, so the title pane never
                                // asks for room beyond the buttons and the short title.
                                return minimumLayoutSize(c);
                            }

                            public Dimension minimumLayoutSize(Container c) {
                                // The width starts from a fixed _22, and each enabled button adds
                                // _19. At scale 1, a closable and iconifiable frame starts at 22 +
                                // 19 + 19 = 60 before the title is added.
                                int width = _22;
                                if (frame.isClosable()) {
                                    width += _19;
                                }
                                if (frame.isMaximizable()) {
                                    width += _19;
                                }
                                if (frame.isIconifiable()) {
                                    width += _19;
                                }
                                FontMetrics fm = getFontMetrics(getFont());
                                String frameTitle = frame.getTitle();
                                int title_w = (frameTitle != null) ? fm.stringWidth(frameTitle) : 0;

                                int title_length = (frameTitle != null) ? frameTitle.length() : 0;
                                // A title longer than three characters counts only up to the width
                                // of its first three characters plus "...", so a long title never
                                // widens the minimum. A null title counts as 0.
                                if (title_length > 3) {
                                    int subtitle_w = fm.stringWidth(frameTitle.substring(0, 3) + "...");
                                    width += title_w < subtitle_w ? title_w : subtitle_w;
                                } else {
                                    width += title_w;
                                }
                                Icon icon = frame.getFrameIcon();
                                // The height is the larger of the font height plus _2 and the icon
                                // height plus _2, with the icon height capped at _16. With no
                                // icon, the icon side is just _2. Example at scale 1: font height
                                // 15 gives 17, and a 32-pixel icon gives 16 + 2 = 18, so the
                                // height is 18.
                                int fontHeight = fm.getHeight();
                                fontHeight += _2;
                                int iconHeight = 0;
                                if (icon != null) {
                                    iconHeight = Math.min(icon.getIconHeight(), _16);
                                }
                                iconHeight += _2;
                                int height = Math.max(fontHeight, iconHeight);
                                Dimension dim = new Dimension(width, height);
                                // Border insets are added on both axes, so the border set from
                                // titleBorder_ gets its space.
                                if (getBorder() != null) {
                                    Insets insets = getBorder().getBorderInsets(c);
                                    dim.height += insets.top + insets.bottom;
                                    dim.width += insets.left + insets.right;
                                }
                                return dim;
                            }

                            public void layoutContainer(Container c) {
                                boolean leftToRight = frame.getComponentOrientation().isLeftToRight();
                                int w = getWidth();
                                int h = getHeight();
                                // Buttons are centred using the close button's icon height. That
                                // icon is assigned by setButtonIcons in createButtons, so it has
                                // to exist before the pane is laid out.
                                int buttonHeight = closeButton.getIcon().getIconHeight();
                                Icon icon = frame.getFrameIcon();
                                int iconHeight = 0;
                                if (icon != null) {
                                    iconHeight = icon.getIconHeight();
                                }
                                // In left-to-right frames the system menu sits _2 from the left
                                // edge, otherwise _2 from the right edge. It is centred on the
                                // frame icon's unscaled height, although it is always _16 square.
                                int x = leftToRight ? _2 : w - _16 - _2;
                                menuBar.setBounds(x,
                                                  (h - iconHeight) / 2,
                                                  _16, _16);
                                // Compute position of buttons, allowing room for the menuBar if it's visible
                                x = leftToRight ? w - _16 - _2 : _2;
                                // Buttons start at the opposite edge and each one placed moves the
                                // next one inward by _16 + _2. Example at scale 1 with a width of
                                // 200, left to right: close at x = 182, maximize at 164, iconify
                                // at 146. A disabled button takes no slot.
                                if (frame.isClosable()) {
                                    closeButton.setBounds(x, (h - buttonHeight) / 2,
                                                          _16, _14);
                                    x += leftToRight ? -(_16 + _2) : _16 + _2;
                                }
                                if (frame.isMaximizable()) {
                                    maxButton.setBounds(x, (h - buttonHeight) / 2,
                                                        _16, _14);
                                    x += leftToRight ? -(_16 + _2) : _16 + _2;
                                }
                                if (frame.isIconifiable()) {
                                    iconButton.setBounds(x, (h - buttonHeight) / 2,
                                                         _16, _14);
                                }
                            }
                        };
                }

                // Always opaque, so Swing does not paint what lies behind the pane; the fill
                // colour comes from getBackground.
                public boolean isOpaque() {
                    return true;
                }

                public Color getBackground() {
                    // The background follows the frame's selection state rather than any colour
                    // set on the pane.
                    return frame.isSelected() ? selectedTitleColor : notSelectedTitleColor;
                }

                protected JMenuBar createSystemMenuBar() {
                    // This menu bar paints only an icon at its origin, using the frame's icon or
                    // else frameIcon_. It never takes focus: it is not focus-traversable and
                    // ignores focus requests.
                    menuBar = new JMenuBar() {
                            public boolean isOpaque() {
                                return false;
                            }
                            public boolean isFocusTraversable() {
                                return false;
                            }
                            public void requestFocus() {}
                            public void paint(Graphics g) {
                                Icon icon = frame.getFrameIcon();
                                if (icon == null) {
                                    icon = frameIcon_;
                                }
                                icon.paintIcon(this, g, 0, 0);
                            }
                        };
                    menuBar.setBorderPainted(false);
                    return menuBar;
                }

                // All three buttons are always created and wired to the basic pane's actions.
                // Which ones are shown and placed is decided by the layout from the frame's flags.
                // setButtonIcons must run here because the layout reads the close button's icon.
                protected void createButtons() {
                    iconButton = new TitleButton();
                    maxButton = new TitleButton();
                    closeButton = new TitleButton();
                    iconButton.addActionListener(iconifyAction);
                    maxButton.addActionListener(maximizeAction);
                    closeButton.addActionListener(closeAction);
                    setButtonIcons();
                }
            };
        // titleBorder_ is only set once installUI has run, so the pane must be created from there.
        titlePane.setBorder(titleBorder_);
        return titlePane;
    }

    /**
     * An icon-only button with no border, fill, margin or focus ring. It is not focus-traversable
     * and ignores focus requests.
     */
    protected class TitleButton extends JButton {
        public TitleButton() {
            setFocusPainted(false);
            setMargin(new Insets(0, 0, 0, 0));
            setBorderPainted(false);
            setContentAreaFilled(false);
            setOpaque(false);
        }

        public boolean isFocusTraversable() {
            return false;
        }
        public void requestFocus() {}
        public boolean isOpaque() {
            return false;
        }
    };
}
