/*
 * Provides the toolbar under the preset editor, which both edits and mirrors the state of one
 * Preset. setPreset stores the preset, subscribes to its action events and syncs the widgets.
 * After that, user input flows into the preset through forwarded action commands, setRGBnn,
 * setBrightness and setContrastEnhancementMode. Preset events flow back through updatePresets,
 * updateAppearance and updateColorLabel, which reread the preset's fields. updatePresets reads
 * preset_ without a check, so it must only run after setPreset.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class BottomControlPanel extends JPanel {
  /**
   * Commands re-fired through the preset; the color and opacity add/remove strings match those
   * that AddRemovePanel sets on its buttons.
   */
  public static final String ACTION_REMOVE_COL = "remove_col"; //$NON-NLS-1$
  public static final String ACTION_ADD_COL = "add_col"; //$NON-NLS-1$
  public static final String ACTION_ADD_COL_AT = "add_col_at"; //$NON-NLS-1$
  public static final String ACTION_ATTACH_OBJ = "attach_object"; //$NON-NLS-1$
  public static final String ACTION_DETACH_OBJ = "detach_object"; //$NON-NLS-1$
  public static final String ACTION_REMOVE_OP = "remove_op"; //$NON-NLS-1$
  public static final String ACTION_ADD_OP = "add_op"; //$NON-NLS-1$
  JButton addColorButton = new JButton();
  JButton removeColorButton = new JButton();
  JToggleButton attachButton = new JToggleButton();
  JToggleButton detachButton = new JToggleButton();

  JToggleButton linearColorToggle = new JToggleButton();
  JToggleButton nearestNeighborToggle = new JToggleButton();

  JToggleButton jTcontrast0 = new JToggleButton();
  JToggleButton jTcontrast1 = new JToggleButton();
  JToggleButton jTcontrast2 = new JToggleButton();

  JButton jBaddOpacity = new JButton();
  JButton jBrmOpacity = new JButton();
  JSpinner brightnessSpinner = new JSpinner();
  /**
   * These buttons get the compact 24 by 24 etched style in initUI. Field initializers run in
   * textual order, so these four must be declared above this array or it would hold nulls.
   */
  AbstractButton[] all = new AbstractButton[] {attachButton, detachButton, linearColorToggle, nearestNeighborToggle};
  JLabel colorLabel = new JLabel(" "); //$NON-NLS-1$
  JLabel brightnessLabel = new JLabel(new ImageIcon(BottomControlPanel.class.getResource("bright.png"))); //$NON-NLS-1$

  public BottomControlPanel() {
    initUI();
    initActions();
  }

  Box bwBar = Box.createHorizontalBox();
  Box colorBar = Box.createHorizontalBox();
  /**
   * Null until setPreset; every handler in initActions checks for that before touching it.
   */
  private Preset preset_;

  private void initActions() {
    // Shared forwarder: the button's own event, carrying the command set below, is re-fired
    // through the preset so the preset's other listeners can act on it.
    ActionListener al = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (preset_ != null) preset_.fireActionPerformed(e);
      }
    };
    // The two interpolation toggles share a ButtonGroup; bilinear passes false to setRGBnn and
    // nearest-neighbour passes true.
    linearColorToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (preset_ != null) preset_.setRGBnn(false);
      }
    });
    nearestNeighborToggle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (preset_ != null) preset_.setRGBnn(true);
      }
    });

    attachButton.setActionCommand(ACTION_ATTACH_OBJ);
    detachButton.setActionCommand(ACTION_DETACH_OBJ);

    addColorButton.setActionCommand(ACTION_ADD_COL);
    removeColorButton.setActionCommand(ACTION_REMOVE_COL);

    attachButton.addActionListener(al);
    detachButton.addActionListener(al);

    addColorButton.addActionListener(al);
    removeColorButton.addActionListener(al);
    colorLabel.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        // Opening the color wheel needs a selected stop. The event source here is the
        // MouseAdapter, not the label.
        if (preset_ == null || preset_.rgbSelected < 0)  return;
        preset_.fireActionPerformed(new ActionEvent(this, 0, "show_wheel")); //$NON-NLS-1$
      }
    });

    brightnessSpinner.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        // Converts the spinner's percent to a factor: 100 gives 1.0 and 250 gives 2.5. The cast
        // holds because a SpinnerNumberModel built from ints yields Integer values. Setting the
        // spinner in updatePresets also reaches this listener whenever the value changes.
        double v = ((Integer) brightnessSpinner.getValue()).intValue() / 100.;
        if (preset_ != null) preset_.setBrightness(v);
      }
    });

    jBaddOpacity.setActionCommand(ACTION_ADD_OP);
    jBrmOpacity.setActionCommand(ACTION_REMOVE_OP);

    jBaddOpacity.addActionListener(al);
    jBrmOpacity.addActionListener(al);

    // contrast enhancement modes: 0 = none, 1 = mild, 2 = strong
    jTcontrast0.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (preset_ != null) preset_.setContrastEnhancementMode(Preset.CONTRAST_ENH_MODE_NONE);
      }
    });
    jTcontrast1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (preset_ != null) preset_.setContrastEnhancementMode(Preset.CONTRAST_ENH_MODE_MILD);
      }
    });
    jTcontrast2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (preset_ != null) preset_.setContrastEnhancementMode(Preset.CONTRAST_ENH_MODE_STRONG);
      }
    });
  }

  public void updatePresets() {
    // Brightness is scaled back to the spinner's percent and truncated, so 1.234 shows as 123. The
    // two toggles are set as complements of rgbNNeighbour.
    brightnessSpinner.setValue(new Integer((int) (preset_.brightness * 100)));
    linearColorToggle.setSelected(!preset_.rgbNNeighbour);
    nearestNeighborToggle.setSelected(preset_.rgbNNeighbour);
  }

  public void updateAppearance() {
    if (preset_ != null) {
      // visibilities
      if (preset_.blackwhitemode) {
        // Black-and-white mode swaps the color-stop controls and interpolation toggles for the
        // three contrast toggles.
        attachButton.setVisible(false);
        detachButton.setVisible(false);
        addColorButton.setVisible(false);
        removeColorButton.setVisible(false);
        colorLabel.setVisible(false);
        jTcontrast0.setVisible(true);
        jTcontrast1.setVisible(true);
        jTcontrast2.setVisible(true);
        linearColorToggle.setVisible(false);
        nearestNeighborToggle.setVisible(false);
      } else {
        linearColorToggle.setVisible(true);
        nearestNeighborToggle.setVisible(true);
        jTcontrast0.setVisible(false);
        jTcontrast1.setVisible(false);
        jTcontrast2.setVisible(false);
        colorLabel.setVisible(true);
        addColorButton.setVisible(true);
        removeColorButton.setVisible(true);
        // The link buttons appear only in attach opacity mode.
        boolean attdetachVisible = (preset_.opacityMode == Preset.OPMODE_ATTACH);
        attachButton.setVisible(attdetachVisible);
        detachButton.setVisible(attdetachVisible);
      }
      // enablements
      boolean colorSelected = preset_.rgbSelected >= 0;
      // Removing needs a selected stop and at least two stops, so the last stop cannot be deleted
      // from here; for example, rgbPos.length 1 disables the button.
      removeColorButton.setEnabled(colorSelected && preset_.rgbPos.length > 1);
      attachButton.setEnabled(colorSelected);
      detachButton.setEnabled(colorSelected);

      // This block decides the final state of the link buttons. They are usable only with a
      // selection, attach mode and an opacityAtColor array. A negative entry marks the stop as
      // detached, so 0.4 selects attach and -1 selects detach.
      if (colorSelected && preset_.opacityMode == Preset.OPMODE_ATTACH && preset_.opacityAtColor != null) {
        attachButton.setEnabled(true);
        detachButton.setEnabled(true);
        attachButton.setSelected(preset_.opacityAtColor[preset_.rgbSelected] >= 0.);
        detachButton.setSelected(preset_.opacityAtColor[preset_.rgbSelected] < 0.);
      } else {
        attachButton.setEnabled(false);
        detachButton.setEnabled(false);
      }
      // Free opacity mode shows the opacity add/remove pair unless the editor's static AWmode flag
      // is set.
      if (!VrPresetsEditor.AWmode && preset_.opacityMode == Preset.OPMODE_FREE) {
        jBaddOpacity.setVisible(true);
        jBrmOpacity.setVisible(true);
      } else {
        jBaddOpacity.setVisible(false);
        jBrmOpacity.setVisible(false);
      }
      // The contrast toggles follow the preset's stored mode rather than the last click, so a mode
      // changed elsewhere still shows correctly.
      jTcontrast0.setSelected(preset_.contrastEnhancementMode == Preset.CONTRAST_ENH_MODE_NONE);
      jTcontrast1.setSelected(preset_.contrastEnhancementMode == Preset.CONTRAST_ENH_MODE_MILD);
      jTcontrast2.setSelected(preset_.contrastEnhancementMode == Preset.CONTRAST_ENH_MODE_STRONG);
      updateColorLabel();
      // Visibility changes alter the Box layout, so the panel is validated now and also queued for
      // revalidation.
      this.validate();
      this.revalidate();
    }
  }

  private void initUI() {
    addColorButton.setIcon(new ImageIcon(BottomControlPanel.class.getResource("add_color.png"))); //$NON-NLS-1$
    removeColorButton.setIcon(new ImageIcon(BottomControlPanel.class.getResource("remove_color.png"))); //$NON-NLS-1$
    // The label acts as a color swatch, so it is made opaque in order for its background to be
    // painted.
    colorLabel.setPreferredSize(new Dimension(20, 10));
    colorLabel.setMinimumSize(new Dimension(16, 10));
    colorLabel.setOpaque(true);
    attachButton.setIcon(new ImageIcon(BottomControlPanel.class.getResource("link_create.png"))); //$NON-NLS-1$
    detachButton.setIcon(new ImageIcon(BottomControlPanel.class.getResource("link_break.png"))); //$NON-NLS-1$

    linearColorToggle.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("smooth16.png"))); //$NON-NLS-1$
    nearestNeighborToggle.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("blocky16.png"))); //$NON-NLS-1$


    jBaddOpacity.setFocusPainted(false);
    jBaddOpacity.setIcon(new ImageIcon(AddRemovePanel.class.getResource("add16.png"))); //$NON-NLS-1$
    jBaddOpacity.setMargin(new Insets(0, 0, 0, 0));
    jBrmOpacity.setFocusPainted(false);
    jBrmOpacity.setIcon(new ImageIcon(AddRemovePanel.class.getResource("remove16.png"))); //$NON-NLS-1$
    jBrmOpacity.setMargin(new Insets(0,0,0,0));
    Border rect =
		        BorderFactory.createEtchedBorder();
    for (int i = 0; i < all.length; i++) {
      all[i].setMargin(new Insets(0,  0, 0, 0));
      all[i].setBorder(rect);
      all[i].setMaximumSize(new Dimension(24, 24));
      all[i].setMinimumSize(new Dimension(24, 24));
      all[i].setFocusPainted(false);
    }
    addColorButton.setMargin(new Insets(0, 0, 0, 0));
    addColorButton.setFocusPainted(false);
    removeColorButton.setMargin(new Insets(0, 0, 0, 0));
    removeColorButton.setFocusPainted(false);

    this.setLayout(new BorderLayout());


////////////color mode bar
    colorBar.add(addColorButton);
    colorBar.add(removeColorButton);
    colorBar.add(Box.createHorizontalGlue());
    colorBar.add(colorLabel);
    colorBar.add(Box.createHorizontalGlue());
    colorBar.add(attachButton);
    colorBar.add(detachButton);
    colorBar.add(jBaddOpacity);
    colorBar.add(jBrmOpacity);
    colorBar.add(Box.createHorizontalGlue());
    colorBar.add(linearColorToggle);
    colorBar.add(nearestNeighborToggle);

    // Three exclusive groups are built: interpolation, link state and contrast mode. bg can be
    // reused because each group keeps its buttons after the variable is reassigned.
    ButtonGroup bg = new ButtonGroup();
    bg.add(linearColorToggle);
    bg.add(nearestNeighborToggle);
    bg = new ButtonGroup();
    bg.add(attachButton);
    bg.add(detachButton);
    colorLabel.setBorder(BorderFactory.createLoweredBevelBorder());

    jTcontrast0.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("Con_enhance_none.png"))); //$NON-NLS-1$
    jTcontrast0.setMargin(new Insets(0, 0, 0, 0));
    // This is the default selection before a preset is set; updateAppearance later overwrites it
    // from the preset.
    jTcontrast0.setSelected(true);
    jTcontrast1.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("Con_enhance_mild.png"))); //$NON-NLS-1$
    jTcontrast1.setMargin(new Insets(0, 0, 0, 0));
    jTcontrast2.setIcon(new ImageIcon(CNOoverlayPanel.class.getResource("Con_enhance_strong.png"))); //$NON-NLS-1$
    jTcontrast2.setMargin(new Insets(0, 0, 0, 0));

    jTcontrast0.setBorder(rect);
    jTcontrast1.setBorder(rect);
    jTcontrast2.setBorder(rect);
    jTcontrast0.setFocusPainted(false);
    jTcontrast1.setFocusPainted(false);
    jTcontrast2.setFocusPainted(false);

    bg = new ButtonGroup();
    bg.add(jTcontrast0);
    bg.add(jTcontrast1);
    bg.add(jTcontrast2);

    colorBar.add(jTcontrast0);
    colorBar.add(jTcontrast1);
    colorBar.add(jTcontrast2);
    colorBar.add(Box.createHorizontalGlue());
    colorBar.add(brightnessLabel);
    colorBar.add(brightnessSpinner);
    // The width is pinned to 60 pixels in preferred, maximum and minimum size, so the horizontal
    // Box cannot stretch or squeeze the spinner. The height keeps the look-and-feel value.
    Dimension sz = brightnessSpinner.getPreferredSize();
    brightnessSpinner.setPreferredSize(new Dimension(60, sz.height));
    brightnessSpinner.setMaximumSize(new Dimension(60, sz.height));
    brightnessSpinner.setMinimumSize(new Dimension(60, sz.height));
    // Percent steps of 10 from 0 to 700, starting at 100. The model is set before initActions adds
    // the change listener, so this does not reach any preset.
    brightnessSpinner.setModel(new SpinnerNumberModel(100, 0, 700, 10));

    // The updateAppearance call that follows does nothing yet, because preset_ is still null.
    this.add(colorBar, BorderLayout.NORTH);
    // init
    updateAppearance();


    // tooltips
    addColorButton.setToolTipText(
			Messages.getString("BottomControlPanel.addColor")); //$NON-NLS-1$
    removeColorButton.setToolTipText(
			Messages.getString("BottomControlPanel.removeColor")); //$NON-NLS-1$
    colorLabel.setToolTipText(
			Messages.getString("BottomControlPanel.selectedColor")); //$NON-NLS-1$
    attachButton.setToolTipText(
			Messages.getString("BottomControlPanel.link")); //$NON-NLS-1$
    detachButton.setToolTipText(
			Messages.getString("BottomControlPanel.unlink")); //$NON-NLS-1$
       linearColorToggle.setToolTipText(
			Messages.getString("BottomControlPanel.bilinear")); //$NON-NLS-1$
       nearestNeighborToggle.setToolTipText(
			Messages.getString("BottomControlPanel.nearestNeighbor")); //$NON-NLS-1$
    brightnessLabel.setToolTipText(
			Messages.getString("BottomControlPanel.brightnessAdjustment")); //$NON-NLS-1$
    brightnessSpinner.setToolTipText(
			Messages.getString("BottomControlPanel.brightnessAdjustment")); //$NON-NLS-1$
    jTcontrast0.setToolTipText(
			Messages.getString("BottomControlPanel.noContrastEnh")); //$NON-NLS-1$
    jTcontrast1.setToolTipText(
			Messages.getString("BottomControlPanel.mildContrastEnh")); //$NON-NLS-1$
    jTcontrast2.setToolTipText(
			Messages.getString("BottomControlPanel.StrongConstrastEnh")); //$NON-NLS-1$
  }

  /**
   * p must be non-null, since a listener is added to it. Mode and selection commands rebuild the
   * whole layout, color_changed only repaints the swatch, and load rereads brightness and
   * interpolation. The two closing calls sync the widgets to the new preset at once.
   */
  public void setPreset(Preset p) {
    preset_ = p;
    p.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if ("load".equals(e.getActionCommand())) { //$NON-NLS-1$
          System.out.println("reload..."); //$NON-NLS-1$
          updatePresets();
        }
        else if ("bwmode".equals(e.getActionCommand())) { //$NON-NLS-1$
          updateAppearance();
        }
        else if ("opmode_changed".equals(e.getActionCommand())) { //$NON-NLS-1$
          updateAppearance();
        }
        else if ("color_select".equals(e.getActionCommand())) { //$NON-NLS-1$
          updateAppearance();
        }
        else if ("color_changed".equals(e.getActionCommand())) { //$NON-NLS-1$
          updateColorLabel();
        }
        else if ("contrastEnhModeChanged".equals(e.getActionCommand())) { //$NON-NLS-1$
          updateAppearance();
        }
      }
    });
    updatePresets();
    updateAppearance();
  }

  protected void updateColorLabel() {
    if (preset_ != null) {
      boolean colorSelected = preset_.rgbSelected >= 0;
      // new Color(int) reads the value as packed 0xRRGGBB and ignores the high byte, so 0xFF0000
      // paints red. With no selection, the background is set to null so the label takes its
      // parent's background.
      colorLabel.setBackground(colorSelected ? new Color(preset_.rgbValue[preset_.rgbSelected]) : null);
      colorLabel.setEnabled(colorSelected);
    }
  }
}
