/*
 * Lets the user pick a named filter from a combo box and applies it to an image port. The
 * constructor stores the filter type, registers an AutoControlPanelSeek as ancestor listener,
 * installs the custom renderer and makes the box its own action listener, so each selection runs
 * actionPerformed. In ES_FILTER mode the choice becomes a single image op on the ImageOpCapable
 * port the seek finds. In GS_FILTER mode it becomes a grey-scale colour model on the screen's
 * selected port, and the choice is recorded in that port's "gse" client property. The screen
 * arrives through setScreen and must be set before the first GS selection.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.DisplayColorModelUtils;
import com.ge.med.terra.xpv.cuiPanels.ImageFilter;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.logging.Level;

import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

/**
 * <p>Title: XPwFilterCombobox</p>
 *
 * <p>Description: combo box with a list of filters, applies the selected
 * filter to the image.</p>
 */
public class XPwFilterCombobox extends JComboBox
    implements CapableListener, ActionListener
{

  /**
   * Assigned only through setScreen; setGSFilter dereferences it, so a GS box needs it set before
   * any selection reaches that method.
   */
  XPscreen screen = null;
  /**
   * Finds the capable port this control acts on; it searches from this component and listens for
   * ancestor changes, so lookups depend on the box sitting in a component hierarchy.
   */
  AutoControlPanelSeek panelSeek = null;

  /**
   * Mode values for the constructor argument; with any other value a "None" selection still clears
   * image ops, while every other selection does nothing.
   */
  public static final int ES_FILTER = 0;
  public static final int GS_FILTER = 1;

  private int filterType = ES_FILTER;

  public XPwFilterCombobox(int type)
  {
    super();

    filterType = type;

    // The seek is handed this box so it can search from it, and as an ancestor listener it is told
    // when the box is added, moved or removed.
    panelSeek = new AutoControlPanelSeek(this);
    addAncestorListener(panelSeek);

    // Don't send up/down arrow keys to parent containers.
    setInputMap(JComboBox.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, new InputMap());

    // Every list cell is drawn by ComboBoxRenderer, which casts each item to String, so the model
    // is expected to hold strings.
    setRenderer(new ComboBoxRenderer());

    // JComboBox also fires action events when the selection is changed in code, so setSelectedItem
    // applies a filter just as a user pick does.
    addActionListener(this);
  }


  /****************************************************************************
     * @see com.ge.med.terra.xpv.base.CapableListener#setProperties(java.util.Properties)
     */
    public void setProperties(Properties properties) {
    }

    /****************************************************************************
     * @see com.ge.med.terra.xpv.base.CapableListener#selectionChanged(javax.swing.JComponent, javax.swing.JComponent)
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
    }

    /****************************************************************************
     * @see com.ge.med.terra.xpv.base.CapableListener#setScreen(com.ge.med.terra.xpv.base.XPscreen)
     */
    public void setScreen(XPscreen screen) {
        this.screen = screen ;
    }

    /****************************************************************************
     * @see com.ge.med.terra.xpv.base.CapableListener#setControlArea(com.ge.med.terra.xpv.base.XPcontrolArea)
     */
    public void setControlArea(XPcontrolArea ca) {
    }

    /**
     * Called when item in List selected
     *
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
      JComboBox cb = (JComboBox) ae.getSource();

      // A null selection, as in an empty model, leaves the image untouched.
      String selFilter = (String) cb.getSelectedItem();

      if (selFilter != null)
      {
        // "None" is matched case-sensitively and clears image ops outside GS_FILTER mode; a GS
        // combo holding "None" goes on to the grey-scale reset in setGSFilter.
        if (selFilter.equals("None") && this.filterType != GS_FILTER)
        {
          clearESFilter();
        }

        else if (this.filterType == ES_FILTER)
        {
          // Example: an ES box set to "E21" clears the port's image ops and then adds
          // ImageFilter.E21().
          setESFilter(selFilter);
        }

        else if (this.filterType == GS_FILTER)
        {
          // A GS box receives every value including "None", and setGSFilter matches names ignoring
          // case.
          setGSFilter(selFilter);
        }
      }
    }

  private void clearESFilter()
  {
    // Looked up by the interface's fully qualified name; a null result means no capable port was
    // found and nothing is cleared.
    ImageOpCapable imageOp = (ImageOpCapable)
        panelSeek.getCapable("com.ge.med.terra.jami.capable.ImageOpCapable");
    if (imageOp != null)
    {
      imageOp.clearImageOps();
    }
  }

  private void setESFilter(String filter)
  {
    // The filter is part of the transaction name, e.g. "TID=SD_filter_S2", so the begin, end and
    // severe messages for one selection share a name.
    TransactionLogName tln = new TransactionLogName("TID=SD_filter_" + filter);

    XPutil.getLogger().log(Level.FINEST, "{0} begin", tln);

    ImageOpCapable imageOp = (ImageOpCapable)
        panelSeek.getCapable("com.ge.med.terra.jami.capable.ImageOpCapable");
    // Without an ImageOpCapable the method logs at SEVERE and returns before the end message is
    // written.
    if (imageOp == null)
    {
      XPutil.getLogger().log(Level.SEVERE, "{0} SEV5 NotImageOpCapable", tln);
      return;
    }

    // Clearing first means this box leaves at most one of its filters on the port; a name matching
    // none of the branches below, such as "Foo", leaves no image ops at all.
    imageOp.clearImageOps();

    // Names are matched case-sensitively, so "e1" falls through every branch and the port ends
    // with no ops.
    if (filter.equals("E1"))
    {
      imageOp.addImageOp(ImageFilter.E1());
    }
    else if (filter.equals("E2"))
    {
      imageOp.addImageOp(ImageFilter.E2());
    }
    else if (filter.equals("E21"))
    {
      imageOp.addImageOp(ImageFilter.E21());
    }
    else if (filter.equals("E22"))
    {
      imageOp.addImageOp(ImageFilter.E22());
    }
    else if (filter.equals("E23"))
    {
      imageOp.addImageOp(ImageFilter.E23());
    }
    else if (filter.equals("E3"))
    {
      imageOp.addImageOp(ImageFilter.E3());
    }

    else if (filter.equals("S1"))
    {
      imageOp.addImageOp(ImageFilter.S1());
    }
    else if (filter.equals("S11"))
    {
      imageOp.addImageOp(ImageFilter.S11());
    }

    else if (filter.equals("S2"))
    {
      imageOp.addImageOp(ImageFilter.S2());
    }
    else if (filter.equals("S21"))
    {
      imageOp.addImageOp(ImageFilter.S21());
    }
    else if (filter.equals("S3"))
    {
      imageOp.addImageOp(ImageFilter.S3());
    }

    else if (filter.equals("Lung"))
    {
      imageOp.addImageOp(ImageFilter.lung());
    }

    XPutil.getLogger().log(Level.FINEST, "{0} end", tln);
  }

  private void setGSFilter(String selFilter)
  {
    TransactionLogName tln = new TransactionLogName("TID=SD_gse_" + selFilter);
    XPutil.getLogger().log(Level.FINEST, "{0} begin", tln);

    // The selected port may be a render-attributes owner, a nested XPscreen, or neither; each case
    // is handled separately below.
    JComponent selectedPort = screen.getSelectedPort();

    if (selectedPort instanceof XpImageRenderAttributesOwner)
    {
      // For "none", a port with a "colorMap" client property gets that map reapplied, e.g. "G1"
      // becomes applyColorMap(port, "g1"); a port without the property, or whose value is "none",
      // has grey-scale enhancement removed. The G-series buttons are what write this property.
      if ("none".equalsIgnoreCase(selFilter))
      {
        if ((selectedPort.getClientProperty("colorMap")) != null){
          String cmap = (String)selectedPort.getClientProperty("colorMap");
          if ("none".equalsIgnoreCase(cmap)){
            DisplayColorModelUtils.unapplyGSE(
                (XpImageRenderAttributesOwner) selectedPort);
          }
          else {
            DisplayColorModelUtils.applyColorMap(
                (XpImageRenderAttributesOwner) selectedPort, cmap.toLowerCase());
          }
        }
          else DisplayColorModelUtils.unapplyGSE(
                (XpImageRenderAttributesOwner) selectedPort);
      }
      else if ("g1".equalsIgnoreCase(selFilter))
      {
        DisplayColorModelUtils.applyGSE_G1(
            (XpImageRenderAttributesOwner) selectedPort);
      }
      else if ("g2".equalsIgnoreCase(selFilter))
      {
        DisplayColorModelUtils.applyGSE_G2(
            (XpImageRenderAttributesOwner) selectedPort);
      }
      else if ("g3".equalsIgnoreCase(selFilter))
      {
        DisplayColorModelUtils.applyGSE_G3(
            (XpImageRenderAttributesOwner) selectedPort);
      }

      // Only a port handled by the branch above is repainted; a name other than none, g1, g2 or g3
      // still triggers this repaint.
      selectedPort.repaint();
    }

    // When the selected port is itself a screen, the "gse" record goes to that screen's own
    // selected port, one level down.
    if (selectedPort instanceof XPscreen)
    {
      selectedPort = ((XPscreen) selectedPort).getSelectedPort();
    }

    if (selectedPort != null)
    {
      // Stored lower-cased, so "G2" is recorded as "g2"; a null inner selection records nothing.
      selectedPort.putClientProperty("gse", selFilter.toLowerCase());
    }

    XPutil.getLogger().log(Level.FINEST, "{0} end", tln);
  }

  // The renderer
  class ComboBoxRenderer extends JLabel
      implements ListCellRenderer
  {

    /**
     * Opacity is needed for the backgrounds set below to be painted, since a JLabel is transparent
     * by default.
     */
    public ComboBoxRenderer()
    {
      setOpaque(true);
      setHorizontalAlignment(LEFT);
    }

    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus)
    {
      // Each call reconfigures and returns this one label, so every cell is painted from the same
      // instance and nothing may be kept per cell.
      String label = (String) value;

      if (isSelected)
      {
        // Backgrounds come from the UIManager keys "P8" and "P7"; a key with no entry yields null
        // from getColor.
        setBackground(UIManager.getColor("P8"));
        setForeground(list.getSelectionForeground());
      }
      else
      {
        setBackground(UIManager.getColor("P7"));
        setForeground(list.getForeground());
      }

      // A null item gives an empty cell, since JLabel accepts null text.
      setText(label);

      return this;
    }
  }

}
