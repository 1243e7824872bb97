/*
 * Turns one custom annotation group on or off for the selected annotation-capable screen. It takes
 * exactly two parameters: "on" or "off", and a 1-based group index. The image's modality chooses
 * the group list from XPDisplayPrefsUtils. That group's bit is set or cleared in the screen's
 * custom annotation mask, and the mask is saved back. The group item is then toggled on the
 * component and the mask stored as a client property. Any exception, such as a non-numeric index
 * or a failed cast, is reported as INV_PARAM.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.cpanels.XPDisplayPrefsUtils;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;

/**
 * Sets the selected group for annotation display
 */
public class XpScreenAnnotGroupAction extends BaseAction {

	/** XP_ANN_GROUP command code. */
	protected String getName() {
		return "XP_ANN_GROUP";
	}

	public void actionPerformed(ActionEvent e) {
		TransactionLogName tln = new TransactionLogName("TID=CV_annotationGroup_custom");
		try {
			String[] params = getParams();
			AnnotCapable annotCap=this.getAnnotCapable();
			// With no parameters, only the messages are logged; the method then reaches its end
			// without touching the display.
			if(params==null) {
				this.getLogger().log(Level.WARNING, "Argument missing");
				this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
			}else  {
				int length=params.length;
				if(length<2) {   // Missing argument check
					this.getLogger().log(Level.WARNING, "Missing some argument");
					this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
					return;
				}else if(length>2) {  // Redundant argument check
					this.getLogger().log(Level.WARNING, "Too many argument");
					this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("TOO_MANY_PARAM"));
					return;
				}
				// annotCap is cast to FrameCapable here and to JComponent below; a component of
				// another type throws into the catch, which reports INV_PARAM.
				XpMedicalImage img = (XpMedicalImage) ((FrameCapable) annotCap).getFrame();
				XpDicomElement modalityElement = new XpDicomElement( 8, 0x60 );
				String modality = null;
				// A return of 0 means the modality was read. Otherwise the action stops, with only
				// a log entry and no user message.
				if ( img.getValue( modalityElement ) == 0 ) {
					modality = "" + modalityElement.value;
				}
				else {
					this.getLogger().log(Level.WARNING, "{0} SEV5 modality could not be evaluated", tln);
					return ;
				}
				boolean onoff = false;;
				if( params[0].equalsIgnoreCase("on") ){
					onoff = true;
				}else if(params[0].equalsIgnoreCase("off"))
					onoff =false;
				else {
					// Verifying argument for on/off
					this.getLogger().log(Level.WARNING, "{0} SEV5 Invalid argument", tln);
					this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));	
					return ;
				}
				// For parameters "on" and "2" with three groups for the modality, index 2 passes
				// the range check and bit mask 1 is set.
				int index = Integer.parseInt( params[1]);
				String[] groups= XPDisplayPrefsUtils.getCustomAnnotationGroups( modality );
			    // Verifying range for index
				if(groups != null && (index>=1 && index<=groups.length)){
					int mask = XPDisplayPrefsUtils.getScreenCustomAnnotationLevel();
					// OR with the group's mask when turning on and AND with its complement when
					// turning off, so bits of other groups keep their state.
					if( onoff )
						mask |= XPDisplayPrefsUtils.getCustomAnnotationGroupMask( index - 1 );
					else 
						mask &= ~XPDisplayPrefsUtils.getCustomAnnotationGroupMask( index - 1 );
					XPDisplayPrefsUtils.updateScreenCustomAnnotationLevel(mask);
					// The name sent to the component is groups[index-1], the same zero-based slot
					// used for the mask.
					annotCap.setAnnotationItems( new String[]{ groups[index-1]} ,onoff);
					annotCap.repaint();
					((JComponent)annotCap).putClientProperty( "screen_custom_annotation_level", new Integer(mask) );		
					
				}else{
					this.getLogger().log(Level.WARNING, "{0} SEV5 NULL Custom groups", tln);
					return;
				}		
			}
		} catch(Exception ex) {
			this.getLogger().log(Level.WARNING, "Invalid argument"  ,ex);
			this.getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));	
		}
	}
}
