/*
 * Gives a minimized internal frame a desktop icon that reuses the compact title pane from
 * CuiAltInternalFrameUI in place of the standard icon pane. The icon's background switches between
 * the active and inactive title colours from UIManager as the frame is activated. installUI reads
 * the colours and the reflected field first, because super.installUI then runs installDefaults,
 * installComponents and installListeners, and each of these reads that state. If the field lookup
 * or the pane setup throws, the basic components are used.
 */
package com.ge.med.ptk.laf;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.lang.reflect.Field;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDesktopIconUI;

public class CuiAltDesktopIconUI extends BasicDesktopIconUI {

  public static void main(String[] argv) {
    VersionStamp.handleVersionQuery(argv,
    "@(#)ptk2 2.8 201404220827 (Sun Microsystems Inc.|1.6.0_45|50.0|Linux|2.6.27.54-0.1-default|amd64|batbuild)");
  }

  public CuiAltDesktopIconUI() {}

  public static ComponentUI createUI(final JComponent c) {
    return new CuiAltDesktopIconUI();
  }

  protected Color  activeBG_;
  protected Color  inactiveBG_;
  protected Field  iconPane_;

  @Override
  public void installUI(JComponent c) {
    activeBG_ = UIManager.getColor("InternalFrame.activeTitleBackground");
    inactiveBG_ = UIManager.getColor("InternalFrame.inactiveTitleBackground");
    try {
      // The base class keeps its pane in a private field, so reflection is used to store the
      // replacement there, where base-class code reading that field will find it.
      iconPane_ = BasicDesktopIconUI.class.getDeclaredField("iconPane");
      iconPane_.setAccessible(true);
    }
    catch (Exception ex) {
      iconPane_ = null;
    }
    // This must come last: the base install calls the overridden hooks, which need activeBG_,
    // inactiveBG_ and iconPane_ already set.
    super.installUI(c);
  }
  
  @Override
  protected void installComponents() {
    if (iconPane_ != null) {
      try {
        javax.swing.JComponent iconPane = new CuiAltInternalFrameUI.TitlePane(frame);
        desktopIcon.setLayout(new BorderLayout());
        desktopIcon.add(iconPane, BorderLayout.CENTER);
        // The return skips super.installComponents, so no default pane is added next to this one.
        iconPane_.set(this, iconPane);
        return;
      }
      catch (Exception ex) {}
    }
    super.installComponents();
  }
  
  protected InternalFrameListener internalFrameListener_ =
  new InternalFrameAdapter() {
    
    @Override
    public void internalFrameClosed(InternalFrameEvent ife) {
      // The listener removes itself once the frame closes, so a closed frame keeps no reference
      // back to this UI.
      frame.removeInternalFrameListener(internalFrameListener_);
    }
    
    @Override
    public void internalFrameActivated(InternalFrameEvent ife) {
      desktopIcon.setBackground(activeBG_);
    }
    
    @Override
    public void internalFrameDeactivated(InternalFrameEvent ife) {
      desktopIcon.setBackground(inactiveBG_);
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
    // The listener reacts only to later activation changes, so the starting colour is taken from
    // the current selection state.
    desktopIcon.setBackground(frame.isSelected() ? activeBG_ : inactiveBG_);
  }
  
}
