/*
 * Lets the user choose which custom annotation groups to show for the current modality, using a
 * scrollable list of checkboxes with OK and Cancel. It is shown inside the parent
 * XpAnnotationSettingPanel in place of that panel's main panel. updateAnnotList creates one
 * checkbox per group, ticked according to the screen's current custom annotation level. OK
 * combines the ticked boxes into a bit mask and stores it, then swaps the parent back to its main
 * panel. Cancel swaps back and resets the boxes from the stored level. A screen listener rebuilds
 * the list when the data changes and re-ticks the boxes when a new level mask is posted.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.jami.capable.AnnotCapable;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class XpCustomAnnotPanel extends XPcaAutoControlPanel {
	JLabel label;
	JButton ok;
	JButton cancel;
	/**
	 * One checkbox per group, in group order; index i is also the group index passed to the
	 * XPDisplayPrefsUtils mask helpers. While this is non-null, updateAnnotList does nothing.
	 */
	JCheckBox[] annotList;
	JPanel buttonPanel;
	JPanel listPanel;
	JPanel labelPanel;
	String[] groupElemts;
	String modality_;
	/**
	 * Supplies the modality and owns topPanel, mainPanel and custmPanel, which the buttons swap.
	 */
	XpAnnotationSettingPanel parent;
	Logger logger = Logger
			.getLogger("com.ge.med.cse.cvf.cpanels");
	
	 /**
     * Constructor for the XpCustomAnnotPanel object
     */
	public XpCustomAnnotPanel(XpAnnotationSettingPanel parent) {
		TransactionLogName tln = new TransactionLogName("TID=CreateCustomAnnotPanel");
		logger.log(Level.FINE, "{0} begin,Creating CustomAnnotPanel" , tln);
		this.parent = parent;
		initUI();
		logger.log(Level.FINE, "{0} end,Creating CustomAnnotPanel" , tln);
		
	}
	
	private void initUI(){

		setBackground(null);
		setLayout(new BorderLayout());
		
		label = new JLabel();
		label.setText(CvUtils.getResourceBundle().getString("XP_ANNOT_CUSTOM_PA_LB"));
		labelPanel = new JPanel();
		labelPanel.setLayout(new GridBagLayout());
		labelPanel.setBackground(null);
		labelPanel.add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL ,  new Insets(0, 22, 0, 0), 0, 0));
		label.setName(XpCustomAnnotPanel.class.getName()+"label");
		labelPanel.setName(XpCustomAnnotPanel.class.getName()+"labelPanel");
		JPanel topLabel = new JPanel();
		topLabel.setLayout(new BorderLayout());
		topLabel.setBackground(null);
		topLabel.add(labelPanel,BorderLayout.WEST);
		topLabel.setName(XpCustomAnnotPanel.class.getName()+"topLabel");
		
		listPanel = new JPanel();
		listPanel.setName("custmAnnotsPnl");
		// A single column with as many rows as there are checkboxes.
		listPanel.setLayout(new GridLayout(0, 1));
		listPanel.setBackground(UIManager.getColor("P9"));
		JPanel panel = new JPanel(new FlowLayout());
		panel.setBackground(null);
		JScrollPane pane = new JScrollPane(listPanel,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		pane.setPreferredSize(new Dimension(300, 200));
		panel.add(pane);

		ok = new JButton();
		ok.setText(CvUtils.getResourceBundle().getString("XP_BUT_OK"));
		ok.setFocusable(false);
		ok.setName("custmOkBtn");
		ok.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				ok_button_actionPerformed(e);
			}
		});
		cancel = new JButton();
		cancel.setText(CvUtils.getResourceBundle().getString("XP_BUT_CANCEL"));
		cancel.setFocusable(false);
		cancel.setName("custmCancelBtn");
		cancel.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				cancel_but_actionPerformed(e);
			}
		});

		buttonPanel = new JPanel();
		buttonPanel.setBackground(null);
		buttonPanel.setLayout(new GridBagLayout());
		// The 100 px bottom inset leaves space below the buttons, and the 20 px right inset
		// separates OK from Cancel.
		buttonPanel.add(ok, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 100, 20), 0, 0));
		buttonPanel.add(cancel, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0), 0, 0));
		buttonPanel.setName(XpCustomAnnotPanel.class.getName()+"buttonPanel");
		
		add(topLabel, BorderLayout.NORTH);
		add(panel, BorderLayout.CENTER);
		add(buttonPanel, BorderLayout.SOUTH);
	}
	
	    
    /**
     * setScreen method: fill the annotation list and add property change listener to XPscreen object
     * @param screen
     */
    @Override
	public void setScreen(XPscreen screen){
    	super.setScreen(screen);

		// Fills the list before listening; because of the annotList guard, only the first call
		// actually builds it.
		updateAnnotList();
		
		screen.removePropertyChangeListener(vpListener);
		screen.addPropertyChangeListener(vpListener);
	}
    
    /**
     * vpListener: PropertyChangeListener to listen for data changes and custom annotation level changes
     */
    PropertyChangeListener vpListener = new PropertyChangeListener(){
        @Override
        public void propertyChange(PropertyChangeEvent evt){
            // Clearing annotList lets updateAnnotList rebuild for the parent's current modality.
            // Revalidate and repaint are needed because children are added after the layout was
            // done.
            if(evt.getPropertyName().equals("data_changed")){
                annotList = null;
                listPanel.removeAll();
				updateAnnotList();
                listPanel.revalidate();
                listPanel.repaint();
            }else if(evt.getPropertyName().equalsIgnoreCase("screen_custom_annotation_level")){
                Object o = evt.getNewValue();
                // The posted level is an Integer mask, and box i is ticked when the mask and group
                // i's mask share a bit. For example, group mask 4 with posted mask 5 gives 5&4 =
                // 4, so that box is ticked.
                if(o!=null&&o instanceof Integer){
                    int mask = ((Integer)o).intValue();
                    for(int i=0;i<annotList.length;i++){
                        int gmask = XPDisplayPrefsUtils.getCustomAnnotationGroupMask(i);
                        boolean isSelected = (mask&gmask)!=0;
                        annotList[i].setSelected(isSelected);
                    }
                }
                // The posted level is reset to null once it has been applied.
                screen_.putClientProperty("screen_custom_annotation_level",null);
            }
        }
    };  
    
    public void updateAnnotList(){
		if(annotList!=null)return;
		
		modality_ = parent.getModality();
		groupElemts = XPDisplayPrefsUtils.getCustomAnnotationGroups(modality_);
		// A null group list leaves annotList null and the panel empty.
		if(groupElemts!=null){
			annotList = new JCheckBox[groupElemts.length];
			for(int i=0;i<groupElemts.length;i++){
				String text = groupElemts[i];
				try{
					// Looks up the localized name under the lowercased modality, a dot, and the
					// group name. If the lookup throws, the raw group name is kept. The box text
					// is the 1-based number, a dot, and the name with underscores shown as spaces,
					// so group "PATIENT_NAME" at index 0 reads "1.PATIENT NAME". The action
					// command keeps the raw name.
					text = CvUtils.getResourceBundle().getString(modality_.toLowerCase()+"."+groupElemts[i]);
				}catch(Exception ex){
					// no localized text; keep the group name
				}
				annotList[i] = new JCheckBox(""+(i+1)+"."+text.replace('_', ' '));
				annotList[i].setActionCommand(groupElemts[i]);
				boolean isSelected = XPDisplayPrefsUtils.queryScreenCustomAnnotationGroup(i);
				annotList[i].setFocusable(false);
				annotList[i].setSelected(isSelected);
				listPanel.add(annotList[i]);
			}
		}
        
	} 
    
    private void ok_button_actionPerformed(ActionEvent e){
        // ORs the group masks of the ticked boxes; ticked boxes with masks 1 and 4 give 5.
        int custmmask = 0;
		for(int i=0;annotList!=null&&i<annotList.length;i++){
			if(annotList[i].isSelected()){
				int grMask = XPDisplayPrefsUtils.getCustomAnnotationGroupMask(i);
				custmmask |=grMask;
			}
		}
		XPDisplayPrefsUtils.updateScreenCustomAnnotationLevel(custmmask);
		// The new level is pushed to the screen's annotation capability only while the parent's
		// custom annotation option is selected, using the level read back after it was stored.
		if(parent.custmAnnot.isSelected()){
			XPDisplayPrefsUtils.setCustomAnnotItems(
				(AnnotCapable)(parent.getScreen().getCapable(AnnotCapable.class.getName())),
				parent.modality,XPDisplayPrefsUtils.getScreenCustomAnnotationLevel()
			);
		}
		// Returns to the parent's main view by clearing topPanel and adding mainPanel back.
		parent.topPanel.removeAll();
		parent.topPanel.add(parent.mainPanel);
		parent.topPanel.updateUI();
    }
    
    private void cancel_but_actionPerformed(ActionEvent e){
		// Removes only the custom panel and puts the main panel back at CENTER.
		parent.topPanel.remove(parent.custmPanel);
		parent.topPanel.add(parent.mainPanel,BorderLayout.CENTER);
		parent.topPanel.updateUI();
		AnnotCapable annot = (AnnotCapable)(parent.getScreen().getCapable(AnnotCapable.class.getName()));
		// When the screen has an annotation capability, every box is reset from the stored level,
		// so ticks that were never saved are dropped.
		if(annot!=null&annotList!=null){
		    for(int i=0;i<annotList.length;i++){
		        boolean isSelect = XPDisplayPrefsUtils.queryScreenCustomAnnotationGroup(i);
		        annotList[i].setSelected(isSelect);
		    }
		}
	}
    
	
}
