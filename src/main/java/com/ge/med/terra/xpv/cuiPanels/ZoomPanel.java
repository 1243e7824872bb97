/*
 * Shows and sets the zoom factor of the selected viewport with a slider and a text field. The
 * slider stores the zoom times 100 over 10 to 800, which is 0.1 to 8.0. Slider changes go to the
 * PanZoomCapable port and are echoed in the text field. Pressing Enter in the field moves the
 * slider, which then applies the zoom. Screen property events read the port's zoom back into both
 * controls, with the slider listener detached so the value read is not sent back to the port.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.PanZoomCapable;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwZoomSlider;
import com.ge.med.terra.xpv.autoControls.XPwZoomText;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.SubTitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.InputMap;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// ----------------------------------------------------------------------------
public class ZoomPanel extends XPcaAutoControlPanel implements ActionListener
{
    /**
     * Locale.US keeps '.' as the decimal separator, so the output always parses with
     * Double.parseDouble. The pattern keeps one decimal place, so 1.37 formats as "1.4".
     */
    private DecimalFormat df = new DecimalFormat("###0.0", new DecimalFormatSymbols(Locale.US));
    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;


  // ----------------------------------------------------------------------------
  public ZoomPanel()
  {
    // A failure in jbInit is only printed, and the panel is still created.
    try
    {
        jbInit();
      }

    catch(Exception ex)
    {
        ex.printStackTrace();
      }

    setBackground(null);
  }

  // ----------------------------------------------------------------------------
  private void jbInit() throws Exception 
  {
    setIcon(CuiPanelUtils.getIcon("ZOOM_PAN_ICO"));
    setLayout(new BorderLayout());
    subTitlePanel.setLayout(new BorderLayout());
    zoomLabel.setText(res.getString("PanZoomPanel.ZOOM_TEXT"));
    zoomF.setPreferredSize(new Dimension(50, 20));
    // The field starts at "1", which matches the slider's starting value of 100.
    zoomF.setText("1");
    zoomF.setHorizontalAlignment(JTextField.RIGHT);
    zoomF.addKeyListener(new ZoomPanel.WtKeyListener());
    zoomF.addFocusListener(new ZoomPanel.ZoomFocusListener());
    sliderPanel.setLayout(new BorderLayout());
    zoomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

    // Slider values are zoom times 100, so 10..800 covers zoom 0.1 to 8.0.
    zoomCtr.setMaximum(800);
    zoomCtr.setMinimum(10);
    zoomCtr.removeChangeListener();
    zoomCtr.removePropertyChangeListener();
    zoomCtr.addChangeListener(slider_listener);
    zoomCtr.setValue(100);
    // Major ticks fall every 80 from the minimum, at 10, 90, 170 and so on. A minor spacing of 0
    // draws no minor ticks.
    zoomCtr.setMajorTickSpacing(80);
    zoomCtr.setPaintTicks(true);
    zoomCtr.setMinorTickSpacing(0);
    // An empty focused InputMap removes the slider's default key bindings, so arrow keys do not
    // change the zoom while it has focus.
    zoomCtr.setInputMap(WHEN_FOCUSED, new InputMap());
    // Labels are keyed by slider value: 100 is shown as "1.0" and 800 as "8.0".
    Hashtable labelTable = new Hashtable();
    labelTable.put(new Integer(10), new JLabel("0.1"));
    labelTable.put(new Integer(100), new JLabel("1.0"));
    labelTable.put(new Integer(200), new JLabel("2.0"));
    labelTable.put(new Integer(400), new JLabel("4.0"));
    labelTable.put(new Integer(600), new JLabel("6.0"));
    labelTable.put(new Integer(800), new JLabel("8.0"));
    zoomCtr.setLabelTable(labelTable);
    zoomCtr.setPaintLabels(true);
    sliderPanel.add(zoomCtr, BorderLayout.CENTER);
    zoomPanel.add(zoomLabel, null);
    zoomPanel.add(zoomF, null);
    JPanel content = new JPanel(new BorderLayout());
    content.setBorder(new EmptyBorder(5, 5, 5, 5));
    content.add(zoomPanel, BorderLayout.NORTH);
    JPanel p = new JPanel(new BorderLayout());
    p.add(sliderPanel, BorderLayout.NORTH);
    content.add(p);

    subTitlePanel.add(content);
    add(subTitlePanel, BorderLayout.CENTER);
    subTitlePanel.setTitle(res.getString("PanZoomPanel.ZOOM_TEXT"));
  }

  // ----------------------------------------------------------------------------
  public void setScreen(XPscreen screen)
  {
    // A null screen is ignored, and the previous screen and listener stay in place.
    if (screen == null) return;
    screen_ = screen;
    screen_.removePropertyChangeListener(viewPortListener);
    screen_.addPropertyChangeListener(viewPortListener);
    updateZoomSetting();
  }

  /**
   * While true, the next slider event skips writing the text field. Every slider event resets it
   * to false.
   */
  boolean valueChanged = false;
  SubTitlePanel subTitlePanel = new SubTitlePanel();
  JPanel zoomPanel = new JPanel();
  JPanel sliderPanel = new JPanel();
  JLabel zoomLabel = new JLabel();
  XPwZoomText zoomF = new XPwZoomText();
  XPwZoomSlider zoomCtr = new XPwZoomSlider(false);
  // ----------------------------------------------------------------------------
  public void actionPerformed(ActionEvent ae)
  {
  }

  // ----------------------------------------------------------------------------
  private PropertyChangeListener viewPortListener = new PropertyChangeListener()
  {
    public void propertyChange(PropertyChangeEvent evt)
    {
      // Zoom, data, selection and parent-port events all just resync the controls from the port.
      if (evt.getPropertyName().equals("zoom"))
        updateZoomSetting();
      else if (evt.getPropertyName().equals("data_changed"))
        updateZoomSetting();
      else if(evt.getPropertyName().equals("ComponentSelection"))
        updateZoomSetting();
      else if(evt.getPropertyName().equals("parent_port_changed"))
        updateZoomSetting();
    }
  };

  // ----------------------------------------------------------------------------
  private void updateZoomSetting()
  {
    PanZoomCapable pz = getPZPort();
    if (pz != null)
    {
      // The cast truncates: a zoom of 1.257 gives 125, so differences under 0.01 leave the
      // controls unchanged.
      int zoomVal = (int) (pz.getZoom() * 100);
      if (zoomVal != zoomCtr.getValue())
      {
        // The listener is detached so that setting the slider does not call setZoom on the port
        // with the truncated value.
        zoomCtr.removeChangeListener(slider_listener);
        zoomCtr.setValue(zoomVal);
        // The text shows the port's own zoom rounded to one decimal, not the truncated slider
        // value.
        zoomF.setText(""+df.format(pz.getZoom()));
        zoomCtr.addChangeListener(slider_listener);
      }
    }
  }

  SliderListener slider_listener = new SliderListener();
  // ----------------------------------------------------------------------------
  class SliderListener implements ChangeListener
  {
    // ----------------------------------------------------------------------------
    public void stateChanged(ChangeEvent e)
    {
      int val = zoomCtr.getValue();
      // Rounding to one decimal: slider 137 gives 1.37, then "1.4", then 1.4, which is the value
      // sent to the port.
      double zoom = ((double) val) / 100;
      zoom = Double.parseDouble(df.format(zoom));

      if (valueChanged == false)
        zoomF.setText(""+zoom);
      valueChanged = false;
      PanZoomCapable pzPort = (PanZoomCapable)getCapable("com.ge.med.idc.PanZoomCapable");
      // With no pan/zoom port the text is still updated, but no zoom is applied.
      if (pzPort == null) return;

      pzPort.setZoom(zoom);
      pzPort.repaint();
    }

  }

  // ----------------------------------------------------------------------------
  class WtKeyListener implements KeyListener
  {
    public void keyReleased(KeyEvent e)
    {

    }

    public void keyPressed(KeyEvent e)
    {

    }

    public void keyTyped(KeyEvent e)
    {
      char c = e.getKeyChar ();
      // On Enter, a valid value from 0.1 to 8 moves the slider ("2.5" becomes 250), which applies
      // the zoom through SliderListener. An out-of-range or unparsable entry puts back the
      // slider's current value.
      if(c=='\n') {
        JTextField txt = (JTextField) e.getSource();
        String selTxt = txt.getText();
        try {
          double value = Double.parseDouble(selTxt);
          if (value>8||value<.1) {
            txt.setText("" + (zoomCtr.getValue() / 100.0));
          } else zoomCtr.setValue( (int) (value * 100));
        }
        catch (NumberFormatException nfe) {
          txt.setText("" + (zoomCtr.getValue() / 100.0));
        }
      }
      // Only digits, '.', backspace and delete get through, so the Enter character and '-' are
      // consumed too.
      if (!Character.isDigit (c) && c!='.' && c!='\b' && c!=127) {
        e.consume ();
      }
    }
  }

  // ----------------------------------------------------------------------------
  class ZoomFocusListener implements FocusListener
  {
    // ----------------------------------------------------------------------------
    public void focusGained(FocusEvent e)
    {
    }


    // ----------------------------------------------------------------------------
    public void focusLost(FocusEvent e)
    {
      // Leaving the field drops any text not confirmed with Enter and puts back the slider value
      // over 100, e.g. 250 becomes "2.5".
      JTextField txt = (JTextField) e.getSource();
      txt.setText("" + (zoomCtr.getValue() / 100.0));
    }

  }


  // ----------------------------------------------------------------------------
  public static void main( String[] args)
  {
	// The demo frame is built on the event dispatch thread.
	SwingUtilities.invokeLater( new Runnable()
    {
      public void run()
      {
	    try
        {
	    	UIManager.setLookAndFeel( new CuiLookAndFeel() );
	    }

	    catch( UnsupportedLookAndFeelException e )
        {
	      e.printStackTrace();
	    }

	    JFrame    f    = new JFrame();
	    ZoomPanel    p    = new ZoomPanel();

	    f.setContentPane( p );
	    f.setSize( 224, 512 );
	    f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
	    f.setVisible( true );
      }
    });
  }




}
