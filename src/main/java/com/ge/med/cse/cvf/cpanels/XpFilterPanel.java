/*
 * Swing control panel that lets the user pick an edge/smoothing filter, applied as an image op on
 * the screen, and a grayscale filter (G1, G2, G3 or none), applied to the selected port's render
 * attributes. The widgets are built in the constructor, or in panelStart when the isLazyLoading
 * property is true, and jbInit chooses a list or combo-box layout from a property. A user
 * selection goes through FilterChangeListener to setESFilter or setGSFilter, then to setESFilter2
 * or setGSFilter2, which call the screen's capabilities. In the other direction, vpListener reacts
 * to screen property changes by reselecting list entries that match the screen's current state,
 * and this happens only in list mode.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.model.XpFilterModel;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.ColorMapCapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ImageOpCapable;
import com.ge.med.terra.jami.filter.XpImageConvolution;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.DisplayColorModelUtils;
import com.ge.med.terra.xpv.cuiPanels.ImageFilter;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.IndexColorModel;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class XpFilterPanel extends XPcaAutoControlPanel
{
    /**
     * Shared bundle whose FilterPanel.* strings are the localized names that setESFilter2 compares
     * the selected filter against.
     */
    protected static ResourceBundle res= CvUtils.getResourceBundle();        
    JTextArea esFilterLabel;
    JTextArea gsFilterLabel;
    JList esFiltersList;
    JList gsFiltersList;
    JComboBox escombox;
    JComboBox gscombox;
    JPanel content;
    JPanel esPanel;
    JPanel gsPanel;
    /**
     * Stays null until jbInit runs, and the getters and setters below dereference it, so they may
     * only be called once the UI has been built.
     */
    String ui = null;
    protected XpFilterModel esFiltersModel = new XpFilterModel(XpFilterModel.FILTER_TYPE.ES_FILTER);
    protected XpFilterModel gsFiltersModel = new XpFilterModel(XpFilterModel.FILTER_TYPE.GS_FILTER);
    /**
     * Two separate FilterChangeListener instances exist: combo boxes get actList and lists get
     * selectionListener. The update methods detach and reattach only selectionListener.
     */
    protected ActionListener actList= new FilterChangeListener();
    Logger logger = Logger.getLogger("com.ge.med.cse.cvf.cpanels");
    /**
     * Set after a jbInit attempt even if jbInit threw, so a failed build is never retried.
     */
    boolean uiIntiated = false;
    
    /**
     * The G1, G2 and G3 names are compared against both the color model's toString and the GS list
     * entries, so all three must match those spellings.
     */
    static final String G1 = "g1";
    static final String G2 = "g2";
    static final String G3 = "g3";

    private FilterChangeListener selectionListener = new FilterChangeListener();

    /**
     * getName below is overridden to return a bundle string, so the name set here is not the value
     * getName reports.
     */
    public XpFilterPanel()
    {
        this.setName("XpFilterPanel");
    	this.setIcon(CvUtils.getIcon("XP_FILTER_ICON"));
        TransactionLogName tln = new TransactionLogName("TID=CreateFilterPanel");
        logger.log(Level.FINE,"{0} begin,Creating Filter Panel",tln);
        // When the property is false or absent, the UI is built immediately. Otherwise building
        // waits for panelStart.
        boolean isLazyLoading = CvPropertiesManager.getBoolean("isLazyLoading",false);
        if(!isLazyLoading)
        {
            try {
                jbInit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            uiIntiated = true;
    	}
        logger.log(Level.FINE,"{0} end,Creating Filter Panel",tln);
    }
    
    /* if lazy loading enabled, lazy loading of all UI elements should happen
     * when panel start is called
     */
    public void panelStart()
    {
    	super.panelStart();
    	// Reads the same property as the constructor. The uiIntiated check makes the lazy build
    	// happen at most once across repeated panelStart calls.
    	boolean islazyloading = CvPropertiesManager.getBoolean("isLazyLoading",false);
    	if(islazyloading && !uiIntiated)
    	{
    		try
			{
				jbInit();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}    		
    		// The P9 background is applied only on the lazy path. The eager path in the
    		// constructor leaves the background that jbInit sets.
    		CvUtils.updateBackground(this, UIManager.getColor("P9"));
    		uiIntiated = true;
    	}
    }    
    
    private void jbInit() throws Exception
    {
        setLayout(new BorderLayout());
        
        // Defaults to "list". Any other value selects the combo-box layout, and getter and setter
        // behaviour branches on this same string.
        ui=CvPropertiesManager.getProperty("cvf.filterPanel.UI", "list");
        // Must run before either layout method, because both add the two label text areas to their
        // panels.
        initUI();
        
        if (ui.equals("list")){
            initListUI();
        } else {
            initComboxUI();
        }
        
        setBackground(null);
        esFilterLabel.setLineWrap(true);
        esFilterLabel.setEditable(false);
        esFilterLabel.setOpaque(false);
        esFilterLabel.setText(CvUtils.getResourceBundle().getString("XP_EDGE_SMOOTH_TEXT"));
        esFilterLabel.setFocusable(false);
        gsFilterLabel.setLineWrap(true);
        gsFilterLabel.setEditable(false);
        gsFilterLabel.setOpaque(false);
        gsFilterLabel.setFocusable(false);
        gsFilterLabel.setText(CvUtils.getResourceBundle().getString("XP_GRAY_SCALE_TEXT"));
        esFilterLabel.setName("esFilterLabel");
        gsFilterLabel.setName("gsFilterLabel");
    }

    private void initUI(){
        esFilterLabel = new JTextArea();
        gsFilterLabel = new JTextArea();
    }
    
    private void initComboxUI(){
        // Each combo box uses the same XpFilterModel instance as the matching list would, so the
        // available entries come from the model's filter type.
        escombox=new JComboBox(esFiltersModel);
        gscombox=new JComboBox(gsFiltersModel);

        // These names route events. applyFilter sends "esFilters" to the ES path and treats every
        // other name as GS.
        escombox.setName("esFilters");
        gscombox.setName("gsFilters");

        escombox.addActionListener(actList);
        gscombox.addActionListener(actList);
        // One row and two columns, with ES on the left and GS on the right.
        content=new JPanel(new GridLayout(1,2,20,10));
        content.setBorder(new EmptyBorder(10,10,10,10));

        content.setName(XpFilterPanel.class.getName()+"content");
        esPanel=new JPanel(new BorderLayout(0,5));
        
        esPanel.setName(XpFilterPanel.class.getName()+"esPanel");
        gsPanel=new JPanel(new BorderLayout(0,5));
        gsPanel.setName(XpFilterPanel.class.getName()+"gsPanel");
        content.add(esPanel);
        content.add(gsPanel);
        add(content);
        esPanel.add(esFilterLabel,BorderLayout.NORTH);
        gsPanel.add(gsFilterLabel,BorderLayout.NORTH);
        JPanel p=new JPanel(new BorderLayout());
        p.add(escombox,BorderLayout.NORTH);
        esPanel.add(p);
        
        p=new JPanel(new BorderLayout(0,30));
        p.add(gscombox,BorderLayout.NORTH);
        p.setName(XpFilterPanel.class.getName()+"p");
        gsPanel.add(p);
    }

    private void initListUI(){
        esFiltersList=new JList(esFiltersModel);
        gsFiltersList=new JList(gsFiltersModel);
        // Index 0 is selected before the selection listener is attached, so this initial selection
        // applies no filter.
        esFiltersList.setSelectedIndex(0);
        gsFiltersList.setSelectedIndex(0);
        esFiltersList.setName("esFilters");
        gsFiltersList.setName("gsFilters");
        esFiltersList.addListSelectionListener(selectionListener);
        gsFiltersList.addListSelectionListener(selectionListener);
        content=new JPanel(new GridLayout(1,2,0,10));

        content.setBorder(new EmptyBorder(10,10,10,10));
        esPanel=new JPanel(new BorderLayout(0,5));
        gsPanel=new JPanel(new BorderLayout(0,5));

       content.setName(XpFilterPanel.class.getName()+"content");
       esPanel.setName(XpFilterPanel.class.getName()+"esPanel");
       gsPanel.setName(XpFilterPanel.class.getName()+"gsPanel");
        content.add(esPanel);
        content.add(gsPanel);
        add(content);
        esPanel.add(esFilterLabel,BorderLayout.NORTH);
        gsPanel.add(gsFilterLabel,BorderLayout.NORTH);
        JScrollPane esPane=new JScrollPane(esFiltersList,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // The ES scroll pane is sized taller (262) than the GS one (100), which holds only a few
        // grayscale entries.
        esPane.setPreferredSize(new Dimension(150,262));
        esPane.setBackground(null);
        JPanel p=new JPanel(new FlowLayout());
        p.add(esPane);
        esPanel.add(p, BorderLayout.WEST);
        JScrollPane gsPane=new JScrollPane(gsFiltersList,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        gsPane.setPreferredSize(new Dimension(150,100));
        gsPane.setBackground(null);
        p=new JPanel(new FlowLayout());
        p.add(gsPane);
        gsPanel.add(p,BorderLayout.WEST);
    }

    /**
     * Selects the ES filter in the list that matches the image op applied to the screen,
     * or "None" if no matching filter is applied.
     */
    private void updateESList()
    {
    	// Reads the screen's applied image ops and selects the matching ES entry. If there is no
    	// ImageOpCapable, the list is left unchanged.
    	ImageOpCapable opcap = (ImageOpCapable)screen_.getCapable(ImageOpCapable.class.getName());
    	boolean selected = false;
    	if(opcap != null)
    	{
    		// Detached so that the setSelectedIndex calls below do not reach setESFilter and
    		// re-apply or clear the ops being read.
    		esFiltersList.removeListSelectionListener(selectionListener);
    		List opList = opcap.getImageOps();
    		String filtName = null;
    		if(opList!=null && opList.size()>0)
    		{
    			// Each element is cast to XpImageConvolution, and only the last op's name survives
    			// the loop. For example, ops [A, B] leave filtName as B's name.
    			for(int i=0;i < opList.size();i++)
    			{
    				filtName = ((XpImageConvolution)opList.get(i)).getImageOpName();
    			}
    			if(filtName != null && !filtName.equalsIgnoreCase("None"))
    			{
    				for(int i=0; i<esFiltersList.getModel().getSize(); i++)
    				{
    					// The comparison is trimmed and case-insensitive, so the list entry " e1 "
    					// would match the op name "E1".
    					if(esFiltersList.getModel().getElementAt(i).toString().trim().equalsIgnoreCase(filtName))
    					{
    						esFiltersList.setSelectedIndex(i);
    						selected = true;
    						break;
    					}	
    				}
    			}
    		}
    		// Falls back to the NONE entry when there are no ops, when the name is None, or when
    		// no list entry matches.
    		if(!selected)
    		{
    			for(int i=0; i<esFiltersList.getModel().getSize(); i++)
        		{
    				if(esFiltersList.getModel().getElementAt(i).toString().trim().equalsIgnoreCase("NONE"))
    				{
    					esFiltersList.setSelectedIndex(i);
    					break;
    				}	
    			}
    		}
    		esFiltersList.addListSelectionListener(selectionListener);
    	}
    }
    
    private void updateGSList() 
    {	
    	// Derives the GS selection from the color model on the port's render attributes. The color
    	// model's toString must equal G1, G2 or G3 exactly, including case.
    	XpImageRenderAttributesOwner iraow = (XpImageRenderAttributesOwner)screen_.getCapable(XpImageRenderAttributesOwner.class.getName());
    	boolean selectedfil = false;
    	if(iraow != null)
		{
			XpImageRenderAttributes ira = iraow.getImageRenderAttributes();
			gsFiltersList.removeListSelectionListener(selectionListener);
			if(ira != null)
			{
				String filter = null;
				// When there is no color model, filter stays null and the fallback below selects
				// None.
				IndexColorModel filName = ira.getColormap();
				if(filName != null)
				{
					final String filterName = filName.toString();
					if(filterName.equals(G1))
					{
						filter=G1;
					}else if(filterName.equals(G2))
					{
						filter=G2;
					}else if(filterName.equals(G3))					
					{
						filter=G3;
					}
					if(filter != null)
					{
						for(int i=0;i<gsFiltersList.getModel().getSize(); i++)
						{
							if(gsFiltersList.getModel().getElementAt(i).toString().trim().equalsIgnoreCase(filter))
							{
								gsFiltersList.setSelectedIndex(i);
								selectedfil = true;
								break;
							}	
						}
					}
				}
				// This fallback runs only when render attributes exist. With null attributes, the
				// selection is left as it was.
				if(!selectedfil)
				{
						for(int i=0; i<gsFiltersList.getModel().getSize(); i++)
				        {
							if(gsFiltersList.getModel().getElementAt(i).toString().trim().equalsIgnoreCase("None"))
							{
								gsFiltersList.setSelectedIndex(i);
								break;
							}	
				        }
				}
			}
			// Reattached whether or not the attributes were null, so the listener is never left
			// detached after this method returns.
			gsFiltersList.addListSelectionListener(selectionListener);
		}
    }

    /**
     * Remove-then-add keeps vpListener registered once even if setScreen is called repeatedly with
     * the same screen. Syncing runs only in list mode after the UI exists.
     */
    public void setScreen(XPscreen screen)
    {
         super.setScreen(screen);
         screen.removePropertyChangeListener(vpListener);
         screen.addPropertyChangeListener(vpListener);
         if(uiIntiated && esFiltersList != null)
         {
        	 updateESList();         	 
             updateGSList();
         } 
    }
    
    PropertyChangeListener vpListener = new PropertyChangeListener()
    {
        public void propertyChange(PropertyChangeEvent evt)
		{
			 // The handlers below read esFiltersList and gsFiltersList, which are only created in
			 // list mode and after the UI is built; events arriving in combo-box mode or before
			 // the UI is built are ignored.
			 if(!uiIntiated || esFiltersList == null)
			 {
				 return;
			 }
			 // A port change can bring a different image with different ops and color map, so both
			 // lists are resynchronized.
			 if(evt.getPropertyName().equals("parent_port_changed"))
			 {
		         updateESList();		         
		         updateGSList();
			 }
			 else if(evt.getPropertyName().equals("CONTENT_CHANGED"))
			 {
		    	 // reset both filter lists to none for the new content
		    	 for(int i=0; i<esFiltersList.getModel().getSize(); i++)
		    	 {
		    		 // This ES match uses equals against "NONE" with no trim and no case folding,
		    		 // unlike the other matches in this class. Selection listeners remain attached
		    		 // here, so a changed selection flows through applyFilter and applies the
		    		 // chosen entry to the new content.
		    		 if(esFiltersList.getModel().getElementAt(i).equals("NONE"))
		    		 {
		    			 esFiltersList.setSelectedIndex(i);
		    			 break;
		    		 }
		    	 }
		         for(int i=0; i<gsFiltersList.getModel().getSize(); i++)
			        {
						if(gsFiltersList.getModel().getElementAt(i).toString().trim().equalsIgnoreCase("NONE"))
						{
							gsFiltersList.setSelectedIndex(i);
							break;
						}	
			        }
			 }
			 else if( evt.getPropertyName().equals("filter"))
			 {
				 System.out.println("property is changed");
				 updateESList();
			 }
			 else if(evt.getPropertyName().equalsIgnoreCase("COLOR_MAP"))
			 {
				 // Same check as the guard at the top of propertyChange, which has already
				 // returned when the UI is not built.
				 if(uiIntiated){					 
					// selecting in the GS list here must not apply a GSE filter
					gsFiltersList.removeListSelectionListener(selectionListener);
					
					// Get selectedPort
					JComponent selectedPort = screen_.getSelectedPort();
					if ( selectedPort == null) {
						// no port selected
					}
					else {
						ColorMapCapable cmap = (ColorMapCapable) screen_.getCapable(ColorMapCapable.class.getName());
						// get the color name corresponding to the applied map
						if(cmap != null) {
							String colorName = null;
							// list of color map names from the properties
							String [] colorMaps = CvPropertiesManager.getProperty("colorMaps","").split(",");
							// color map applied to the selected port
							int [] appliedCmap = cmap.getColorMap();
							
							// find the color name associated with the applied map
							if(appliedCmap != null) {
								for(String n : colorMaps) {
									// Arrays.equals compares full table contents element by
									// element, and the first name whose table matches wins.
									if( Arrays.equals(appliedCmap, XPutil.getColorTable(n))) {
										colorName = n;
										break;
									}
								}
								// a named color map is applied, so reset the GS list to none
								if(colorName != null && !colorName.equalsIgnoreCase("none"))
								{
									int i  = 0;
									for(i=0; i<gsFiltersList.getModel().getSize(); i++)
									{
										if(gsFiltersList.getModel().getElementAt(i).toString().trim().equalsIgnoreCase("none"))
										{
											gsFiltersList.setSelectedIndex(i);
											break;
										}
									}
								}
							}
						}
					}

					gsFiltersList.addListSelectionListener(selectionListener);
				 }
			}
			 else if(evt.getPropertyName().equalsIgnoreCase("gse"))
			 {
				 System.out.println("property is changed");
				 updateGSList();
			 }

		}
    };

    public String getGSFilter()
    {
        // In list mode this returns null when nothing is selected. The cast assumes the model
        // holds Strings.
        return (ui.equals("list")) ? (String)gsFiltersList.getSelectedValue() : (String)gscombox.getSelectedItem();
    }

    public String getESFilter()
    {
        return (ui.equals("list")) ? (String)esFiltersList.getSelectedValue() : (String)escombox.getSelectedItem();
    }

    public void setESFilter(String strESFilter)
    {
        // setSelectedValue is called with shouldScroll set to false, so the list does not scroll
        // to the chosen entry.
        if( ui.equals("list") )
            esFiltersList.setSelectedValue(strESFilter, false);
        else
            escombox.setSelectedItem(strESFilter);

        // Called directly so that the filter is applied even when the selection is already on this
        // value and no listener event fires.
        setESFilter2(strESFilter);
    }

    public void setGSFilter(String strGSFilter)
    {
        if( ui.equals("list") )
            gsFiltersList.setSelectedValue(strGSFilter, false);
        else
            gscombox.setSelectedItem(strGSFilter);

        setGSFilter2(strGSFilter);
    }

    private void setESFilter2(String filter)
    {
        // The filter name is embedded in the transaction id, so begin and end log lines can be
        // paired for each filter.
        TransactionLogName tln = new TransactionLogName("TID=Cv_filter_" + filter);    	
        logger.log(Level.FINEST,"{0} begin",tln);
        
        ImageOpCapable imageOp = (ImageOpCapable)screen_.getCapable(ImageOpCapable.class.getName());
        // Without ImageOpCapable, nothing is cleared or applied, and the existing ops stay on the
        // screen.
        if(imageOp==null){
        	logger.log(Level.INFO,"{0}SEV5 not ImageOpCapable",tln);
        	return;
        }
        if(!isValidImage()){
        	return;
        } 
        // clear the previously applied image ops before adding the new one
        imageOp.clearImageOps();
        // Each branch compares against a localized bundle string. A name that matches none of
        // them, such as None, leaves the ops cleared, which removes any filter.
        if(filter.equals(res.getString("FilterPanel.E1")))
        {
        	imageOp.addImageOp(ImageFilter.E1());
        }        
        else if (filter.equals(res.getString("FilterPanel.E2")))
        {
        	imageOp.addImageOp(ImageFilter.E2());
        }  
        else if (filter.equals(res.getString("FilterPanel.E21")))
        {
        	imageOp.addImageOp(ImageFilter.E21());
        }
        else if (filter.equals(res.getString("FilterPanel.E22")))
        {
        	imageOp.addImageOp(ImageFilter.E22());
        }
        else if (filter.equals(res.getString("FilterPanel.E23")))
        {
        	imageOp.addImageOp(ImageFilter.E23());
        }
        else if (filter.equals(res.getString("FilterPanel.E3")))
        {
        	imageOp.addImageOp(ImageFilter.E3());
        }
        else if (filter.equals(res.getString("FilterPanel.S1")))
        {
            imageOp.addImageOp(ImageFilter.S1());
        }
        else if (filter.equals(res.getString("FilterPanel.S11")))
        {
            imageOp.addImageOp(ImageFilter.S11());
        }
        else if (filter.equals(res.getString("FilterPanel.S2")))
        {
            imageOp.addImageOp(ImageFilter.S2());
        }
        else if (filter.equals(res.getString("FilterPanel.S21")))
        {
            imageOp.addImageOp(ImageFilter.S21());
        }
        else if (filter.equals(res.getString("FilterPanel.S3")))
        {
            imageOp.addImageOp(ImageFilter.S3());
        }
        else if (filter.equals(res.getString("FilterPanel.Lung")))
        {
            imageOp.addImageOp(ImageFilter.lung());
        }
        logger.log(Level.FINEST,"{0} end",tln);
    }

    private void setGSFilter2(final String selFilter)
    {
        TransactionLogName tln = new TransactionLogName("TID=Cv_filter_gse");        
        logger.log(Level.FINEST,"{0} begin",tln);
        
        if(!isValidImage()){
        	return;
        }
        // Grayscale filters act on the selected port itself. If the port does not implement
        // XpImageRenderAttributesOwner, or is null, nothing is applied or repainted.
        JComponent selectedPort = screen_.getSelectedPort();
        
        if(selectedPort instanceof XpImageRenderAttributesOwner) {
        	// Matching is case-insensitive here. A name other than none, G1, G2 or G3 changes
        	// nothing, but the port is still repainted.
        	if("none".equalsIgnoreCase(selFilter)) {
        		//remove the gse filter from the port
        		DisplayColorModelUtils.unapplyGSE((XpImageRenderAttributesOwner)selectedPort);
        	} else if(G1.equalsIgnoreCase(selFilter) ) {        		
        		DisplayColorModelUtils.applyGSE_G1((XpImageRenderAttributesOwner)selectedPort);
        	} else if(G2.equalsIgnoreCase(selFilter) ) {        		
        		DisplayColorModelUtils.applyGSE_G2((XpImageRenderAttributesOwner)selectedPort);
        	} else if(G3.equalsIgnoreCase(selFilter) ) {        		
        		DisplayColorModelUtils.applyGSE_G3((XpImageRenderAttributesOwner)selectedPort);
            }
              
            // repaint so the changed rendering attributes are shown
            selectedPort.repaint();
        }

        logger.log(Level.FINEST,"{0} end",tln);
    }

    /**
     * One class serves both layouts: actionPerformed handles combo boxes and valueChanged handles
     * lists, and both funnel into applyFilter.
     */
    class FilterChangeListener implements ActionListener, ListSelectionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            String selFilter = (String)((JComboBox)e.getSource()).getSelectedItem();
            String name=((JComboBox)e.getSource()).getName();
            applyFilter(selFilter, name);
        }

        public void valueChanged(ListSelectionEvent e)
        {
            String selected=(String)((JList)e.getSource()).getSelectedValue();
            String name=((JList)e.getSource()).getName();
            // Events fired while the user is still dragging the selection are skipped, so a filter
            // is applied once, on the final value.
            if(!e.getValueIsAdjusting())
            {
                applyFilter(selected, name);
            }
        }

        private void applyFilter(String selected,String name)
        {
            // Routing uses the component name set in the layout methods, so renaming the widgets
            // changes where selections go.
            if(name.equals("esFilters"))
                setESFilter(selected);
            else
                setGSFilter(selected);
        }
    }

    /**
     * Title and name come from the shared resource bundle, so they follow the current locale.
     */
    public String getTitle() {
        return (CvUtils.getResourceBundle().getString("XP_FILTER_TITLE"));
    }

    public String getName() {
        return (CvUtils.getResourceBundle().getString("XP_FILTER_NAME"));
    }

    /**
     * With no frame there is nothing to check, and the method returns true. fc is dereferenced
     * without a null check, so the screen must provide FrameCapable.
     */
    private boolean isValidImage() {
        FrameCapable fc = (FrameCapable)screen_.getCapable(FrameCapable.class.getName());
        if (fc.getFrame() == null){
            return true;
        }

        // Both checks must pass. On failure, one INFO entry and one user-facing CMD_NOT_SUPPORTED
        // message are logged, and callers skip applying the filter.
        if(!CvUtils.measurementsValid(fc.getFrame()) || !CvUtils.isGSEFilterValid(fc.getFrame()))
        {
            logger.log(Level.INFO,"unsupported image type");
            logger.log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CMD_NOT_SUPPORTED"));
            return false;
        }
        return true;   
    }

}
