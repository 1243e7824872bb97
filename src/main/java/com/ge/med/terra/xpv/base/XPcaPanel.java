/*
 * Base class for the panels shown in the control area. It holds the screen, the owning
 * XPcontrolArea and the properties, each set by the control area before the panel is used. Its
 * typed port accessors return the screen itself while all is set, otherwise the screen's selected
 * port if that port implements the requested interface, and null in every other case. The empty
 * hook methods are called by XPcontrolArea for each loaded panel, and panelStart/panelStop by the
 * combo panel when its card is shown or hidden. setTitle stores the title and also renames this
 * panel's tab when the control area uses a tabbed pane.
 */
package com.ge.med.terra.xpv.base;

import com.ge.med.idc.Capable;
import com.ge.med.idc.CineCapable;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.PanZoomCapable;
import com.ge.med.idc.RowColCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.xpv.ui.XPui;

import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** Panel for Control Area. Base class of all control panels within control
 * area. XPcontrolArea invokes selectionChanged() method to inform that the
 * selected viewport is changed. XPcontrolArea adds all panels provided by the
 * application writer to a tabbed pane or a combo panel.
 *
 */
@SuppressWarnings("serial")
public class XPcaPanel extends JPanel {
    /**
     * Null until setScreen runs; while null, every typed accessor and getCapable return null.
     */
    protected XPscreen screen_;
    /**
     * Set by setControlArea; setTitle reads its panelSet to rename this panel's tab.
     */
    protected XPcontrolArea base_;
    /**
     * May be null: XPcontrolArea.addTopCtlArea(XPcaPanel) passes null here.
     */
    protected Properties properties_;

    /**
     * XPcomboPanel calls panelStop on the card being hidden before panelStart on the card being
     * shown.
     */
    public void panelStart() {}
    public void panelStop() {}
    /**
     * jbInit failures are only printed, so construction always completes and the background and
     * opacity below are still applied.
     */
    public XPcaPanel() {
	try {
	    jbInit();
        } catch (Exception ex) {
	    ex.printStackTrace();
        }
        // Runs after jbInit, so it overrides the setOpaque(false) done there and the panel ends up
        // opaque.
        setOpaque(true);
        setBackground(XPui.p8());
    }
    //Component initialization
    private void jbInit() throws Exception {
	// Five pixels of padding on the left and right only.
	border1 = BorderFactory.createEmptyBorder(0,5,0,5);
	this.setBorder(border1);
        this.setOpaque(false);
    }

    public void setScreen(XPscreen screen) { screen_ = screen; }
    public XPscreen getScreen() { return screen_; }

    public void setProperties(Properties properties) { properties_ = properties; }
    /** Should be overriden by the application writer */
    public void   selectionChanged(int oldPort, int newPort) {}
    /**
     * Called by XPcontrolArea.setData for each non-null slot, with the same array for all panels.
     */
    public void   setData(DMObject[] data) {}
    public void   screenComponentAdded(JComponent c){}
    public void   setHeader(ScreenHeader hdr){}

    private String panelTitle = null;
    /**
     * During XPcontrolArea.setProperties a wrapper panel gets its title before setControlArea, so
     * base_ is null then and the title is only stored. The combo panel keeps the title it was
     * given in addPanel and is not updated here.
     */
    public void setTitle(String s){
	panelTitle = s;
	if (base_==null) return;
	if (base_.panelSet==null) return;
	base_.panelSet.setTitleAt(base_.panelSet.indexOfComponent(this), s);
	base_.panelSet.repaint();
    }
    public String getTitle(){
    	// showPanel in XPcontrolArea compares this value, so an untitled panel matches the name
    	// "NoName".
    	if (panelTitle == null) return "NoName";
	return panelTitle;
    }
    private String panelDescription = null;
    /**
     * XPcontrolArea uses this text as the tab tooltip and hands it to the combo selector.
     */
    public String getPanelDescription(){
    	if (panelDescription == null)
    	    return "UnDefined Description";
    	else
    	    return panelDescription;
    }
    public void setPanelDescription(String str) { panelDescription = str;}
    private Icon panelIcon = null;
    public Icon getIcon(){ return panelIcon; }
    public void setIcon(Icon tIcon){ panelIcon = tIcon; }
    public void setControlArea(XPcontrolArea ca){ base_ = ca ; }

    /* Port accessors: the whole screen when "all" is set, otherwise the
    selected port if it supports the requested capability */
    public Capable getCapable(String capableIFName) {
         // A null screen or a null name gives null without asking the screen.
         if ((screen_ == null) || (capableIFName == null)) return null;
         if (all) return screen_.getCapable(capableIFName);
         if(screen_.getSelectedPort() instanceof Capable)
 	     return ((Capable)screen_.getSelectedPort()).getCapable(capableIFName);
         return null;
    }

    /**
     * When true, every accessor returns the screen instead of the selected port, so an operation
     * applies to the screen as a whole.
     */
    private boolean all = false;
    /**
     * The typed accessors below all follow this pattern. They return null if the selected port
     * lacks the interface, and null if no screen is set.
     */
    public WindowLevelCapable getWLPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof WindowLevelCapable)
 	     return (WindowLevelCapable)screen_.getSelectedPort();
         return null;
    }
    public FramePositioningCapable getFPPort(){
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof FramePositioningCapable)
		return (FramePositioningCapable)screen_.getSelectedPort();
	 return null;
    }
    /**
     * Needs setScreen to have run first. Unlike the other accessors, it ignores all and has no
     * null check.
     */
    public JComponent getSelectedPort(){return screen_.getSelectedPort(); }

    public CineCapable getCinePort(){
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof CineCapable)
		return (CineCapable)screen_.getSelectedPort();
	 return null;
    }

    public ColorMapCapable getCMapPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof ColorMapCapable)
 	     return (ColorMapCapable)screen_.getSelectedPort();
         return null;
    }

    public PanZoomCapable getPZPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof PanZoomCapable)
 	     return (PanZoomCapable)screen_.getSelectedPort();
         return null;
    }

    public AnnotCapable getAnnotPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof AnnotCapable)
 	     return (AnnotCapable)screen_.getSelectedPort();
         return null;
    }

    public RowColCapable getRCPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof RowColCapable)
 	     return (RowColCapable)screen_.getSelectedPort();
         return null;
    }

    public ImageOpCapable getImageOpPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof ImageOpCapable)
 	     return (ImageOpCapable)screen_.getSelectedPort();
         return null;
    }

    public ROICapable getROIPort() {
         if (screen_ == null) return null;
         if (all) return screen_;
         if(screen_.getSelectedPort() instanceof ROICapable)
 	     return (ROICapable)screen_.getSelectedPort();
         return null;
    }



    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
    Border border1;
    /**
     * Called by XPcontrolArea whenever the screen fires a "ViewportContext" property change; the
     * context is that event's new value.
     */
    public void ViewportContextChanged(ViewportContext context) {
    }
}
