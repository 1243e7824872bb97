/*
 * Lays out an internal frame with a compact title bar. The frame icon sits at the left and the
 * iconify, maximize and close buttons are packed to the right. Sizes are based on the default
 * frame icon's width and on a title shortened to three characters plus "..." when that is
 * narrower. installUI loads the border, icon, scaled spacing and colours before super.installUI,
 * which calls createNorthPane and so needs titleBorder_. If any step in this setup throws, the
 * trace is printed and super.installUI is not reached. The frame's own background follows
 * activation in the same way as the desktop icon.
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
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class CuiAltInternalFrameUI extends BasicInternalFrameUI {

  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
    "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  public CuiAltInternalFrameUI(JInternalFrame f) {
    super(f);
  }

  public static ComponentUI createUI(JComponent c) {
    return new CuiAltInternalFrameUI((JInternalFrame) c);
  }

  protected Border titleBorder_;
  protected Icon frameIcon_;
  /**
   * Holds 2 times the look-and-feel scale, rounded; a scale of 1.5 gives 3.
   */
  protected int   _2;
  protected int   iconSize_;
  protected Color activeBG_;
  protected Color inactiveBG_;

  @Override
  public void installUI(JComponent c) {
    try {
      titleBorder_ = UIManager.getBorder("InternalFrame.titleBorder");
      frameIcon_ = UIManager.getIcon("InternalFrame.icon");
      double scale = CuiLookAndFeel.getScale();
      _2 = (int) Math.round(2*scale);
      // The default icon's width is used as the square size of each title-bar cell; a missing icon
      // throws here and aborts the install.
      iconSize_ = frameIcon_.getIconWidth();
      activeBG_ = UIManager.getColor("InternalFrame.activeTitleBackground");
      inactiveBG_ = UIManager.getColor("InternalFrame.inactiveTitleBackground");
      super.installUI(c);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  protected InternalFrameListener internalFrameListener_ =
  new InternalFrameAdapter() {
    
    @Override
    public void internalFrameClosed(InternalFrameEvent ife) {
      // Detaches on close so the closed frame stops holding this listener.
      frame.removeInternalFrameListener(internalFrameListener_);
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent ife) {
      frame.setBackground(activeBG_);
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent ife) {
      frame.setBackground(inactiveBG_);
    }
    
  };

  @Override
  protected void installListeners() {
    super.installListeners();
    frame.addInternalFrameListener(internalFrameListener_);
  }

  @Override
  protected void uninstallListeners() {
    frame.removeInternalFrameListener(internalFrameListener_);
    super.uninstallListeners();
  }

  @Override
  protected void installDefaults() {
    super.installDefaults();
    // Sets the starting colour, since the listener only sees later activation changes.
    frame.setBackground(frame.isSelected() ? activeBG_ : inactiveBG_);
  }

  /**
   * Static and public so the desktop icon UI can build the same pane for an iconified frame.
   */
  public static class TitlePane extends BasicInternalFrameTitlePane {

    /**
     * Field initializers run before the constructor body, so the icon must be present in UIManager
     * or iconSize_ fails with an exception.
     */
    protected Icon frameIcon_ = UIManager.getIcon("InternalFrame.icon");
    protected int iconSize_ = frameIcon_.getIconWidth();
    protected int _2;

    public TitlePane(JInternalFrame f) {
      super(f);
      double scale = CuiLookAndFeel.getScale();
      _2 = (int) Math.round(2*scale);
    }

    /**
     * Same as paintComponent but without painting the title background first.
     */
    public void paintComponent14only(Graphics g) {
      Utilities.antiAlias((Graphics2D) g);
      super.paintComponent(g);
    }

    @Override
    public void paintComponent(Graphics g) {
      // Anti-aliasing is switched on before any drawing, so the background and the text drawn by
      // super both use it.
      Utilities.antiAlias((Graphics2D) g);
      paintTitleBackground(g);
      super.paintComponent(g);
    }

    @Override
    protected LayoutManager createLayout() {
      return new TitlePaneLayout() {

        @Override
        public Dimension preferredLayoutSize(Container c) {
          // Preferred equals minimum, so the pane asks only for the abbreviated width and lets the
          // frame's width decide the rest.
          return minimumLayoutSize(c);
        }

        @Override
        public Dimension minimumLayoutSize(Container c) {
          // Example: icon 16 and a frame that is closable, maximizable and iconifiable gives 64,
          // plus the title width.
          int width  = iconSize_;
          if (frame.isClosable())
          width += iconSize_;
          if (frame.isMaximizable())
          width += iconSize_;
          if (frame.isIconifiable())
          width += iconSize_;

          FontMetrics fm = getFontMetrics(getFont());
          String frameTitle = frame.getTitle();
          int title_w = frameTitle != null ? fm.stringWidth(frameTitle) : 0;
          int title_length = frameTitle != null ? frameTitle.length() : 0;

          // For "Patients", the width of "Pat..." is used if it is narrower than the full title;
          // titles of three or fewer characters, or null (width 0), are used as is.
          if (title_length > 3) {
            int subtitle_w = fm.stringWidth(frameTitle.substring(0, 3) + "...");
            width += (title_w < subtitle_w) ? title_w : subtitle_w;
          }
          else {
            width += title_w;
          }

          frame.getFrameIcon();
          int fontHeight = fm.getHeight();
          fontHeight += _2;
          // Example: font height 15 plus _2 of 2 is 17, which beats an icon of 16.
          int height = Math.max(fontHeight, iconSize_);

          Dimension dim = new Dimension(width, height);
          // Border insets are added on every side so the content area still gets the computed
          // size.
          if (getBorder() != null) {
            Insets insets = getBorder().getBorderInsets(c);
            dim.height += insets.top + insets.bottom;
            dim.width  += insets.left + insets.right;
          }
          return dim;
        }

        @Override
        public void layoutContainer(Container c) {
          Insets insets = getBorder() != null ? getBorder().getBorderInsets(c)
                                              : new Insets(0, 0, 0, 0);
          int w = getWidth();
          int h = getHeight();

          // Each cell is centred vertically: height 20 with icon 16 gives y 2. The menu bar here
          // shows only the frame icon.
          menuBar.setBounds(insets.left, (h-iconSize_)/2, iconSize_+insets.left, iconSize_);
          // Buttons are placed from right to left; each placed button moves x left by one icon
          // plus the right inset.
          int x = w - iconSize_ - insets.left;
          // While the frame is iconified, only the iconify button gets bounds; close and maximize
          // are not positioned.
          if (frame.isClosable() && !frame.isIcon()) {
            closeButton.setBounds(x, (h-iconSize_)/2, iconSize_, iconSize_);
            x -= iconSize_ + insets.right;
          }
          if (frame.isMaximizable() && !frame.isIcon()) {
            maxButton.setBounds(x, (h-iconSize_)/2, iconSize_, iconSize_);
            x -= iconSize_ + insets.right;
          }
          if (frame.isIconifiable()) {
            iconButton.setBounds(x, (h-iconSize_)/2, iconSize_, iconSize_);
            x -= iconSize_ + insets.right;
          }
        }
        
      };
    }

    @Override
    public boolean isOpaque() {
      // Reports opaque because the pane fills its own background, so Swing need not paint what
      // lies behind it.
      return true;
    }

    @Override
    public Color getBackground() {
      // The colour is recomputed from selection on each call, using the base class's title
      // colours, so setBackground has no lasting effect.
      return frame.isSelected() ? selectedTitleColor : notSelectedTitleColor;
    }

    @Override
    public Color getForeground() {
      return frame.isSelected() ? selectedTextColor : notSelectedTextColor;
    }

    @Override
    protected JMenuBar createSystemMenuBar() {
      // Replaces the system menu bar with a transparent, unfocusable bar whose paint draws only
      // the frame's icon, or the default icon when the frame has none.
      menuBar = new JMenuBar() {
        
        @Override
        public boolean isOpaque() {
          return false;
        }
        
        @Override
        public boolean isFocusTraversable() {
          return false;
        }
        
        @Override
        public void requestFocus() {}
        
        @Override
        public Color getForeground() {
          try {
            return frame.isSelected() ? selectedTextColor
                                                   : notSelectedTextColor;
          }
          catch (Exception ex) {
            // If the colour lookup throws, the text falls back to gray.
            return Color.gray;
          }
        }
        
        @Override
        public void paint(Graphics g) {
          Icon icon = frame.getFrameIcon();
          if (icon == null)
          icon = frameIcon_;
          icon.paintIcon(this, g, 0, 0);
        }
        
      };

      menuBar.setBorderPainted(false);
      return menuBar;
    }

    @Override
    protected void createButtons() {
      // The base class's iconify, maximize and close actions are wired to flat TitleButtons;
      // setButtonIcons then assigns their icons.
      iconButton = new TitleButton();
      maxButton = new TitleButton();
      closeButton = new TitleButton();

      iconButton.addActionListener(iconifyAction);
      maxButton.addActionListener(maximizeAction);
      closeButton.addActionListener(closeAction);

      setButtonIcons();
    }

  }

  @Override
  protected JComponent createNorthPane(JInternalFrame w) {
    // titleBorder_ must already be loaded, which is why installUI reads it before calling super.
    titlePane = new TitlePane(w);
    titlePane.setBorder(titleBorder_);
    return titlePane;
  }

  /**
   * A flat, transparent, unfocusable button whose foreground follows its parent, so it tracks the
   * title pane's selection colours.
   */
  protected static class TitleButton extends JButton {

    public TitleButton() {
      setFocusPainted(false);
      setMargin(new Insets(0, 0, 0, 0));
      setBorderPainted(false);
      setContentAreaFilled(false);
      setOpaque(false);
    }

    @Override
    public boolean isFocusTraversable() {
      return false;
    }

    @Override
    public void requestFocus() {}

    @Override
    public boolean isOpaque() {
      return false;
    }

    @Override
    public Color getForeground() {
      return getParent() != null ? getParent().getForeground() : super.getForeground();
    }

  }

}
