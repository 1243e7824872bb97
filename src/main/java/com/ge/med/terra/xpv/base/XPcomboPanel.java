package com.ge.med.terra.xpv.base;

import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.terra.xpv.ui.XPui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class XPcomboPanel extends JPanel{
    JPanel toolPanel = new JPanel();
    JPanel controlPanels = new JPanel();
      JPanel selectorPanel = new JPanel();
    XpSelector selector = new SimpleSelector();
    int numPanels;
    CardLayout controlPanelCards = new CardLayout(0,0);
    String first=null;

    /**
     * The combo box shows titles, but each card is keyed by cardKey, mostly the panel's class
     * name. nameMap converts one to the other, so two panels of the same class share a card key,
     * unless they are plain XPcaPanels.
     */
    static class SimpleSelector extends XpSelector{
	JComboBox cb = new JComboBox();
	DefaultComboBoxModel cbm = new DefaultComboBoxModel();
	Map nameMap = new HashMap();
	public void setProperties(Properties prop) { }

	public SimpleSelector (){
	    setLayout(new BorderLayout());
	    add(cb);
	    cb.setModel(cbm);
	}
	public void addActionListener(ActionListener l){
	    cb.addActionListener(l);
	}
	public void setSelectedItem(String name){
	    cbm.setSelectedItem(name);
	}
	/**
	 * Returns the card key mapped from the selected title. If the title is unknown, the result
	 * is null.
	 */
	public String    getSelectedItem(){
	    return (String)nameMap.get(cb.getSelectedItem());
	}
	public void addElement(XPcaPanel pan, String name, Icon icon, String desc){
	    nameMap.put(name, cardKey(pan) );
	    cbm.addElement(name);
	}
        public void setSelectedApplication(String appName){
        }
    }
    public XPcomboPanel(){this(null, null); }
    /**
     * If "ctl.selector" names a class, that class is built through a constructor taking the panel
     * array. The default SimpleSelector remains when the property is absent or loading fails. A
     * null prop throws inside the try, so the default is kept.
     */
    public XPcomboPanel(Properties prop, XPcaPanel[] ctlPanels){
	try{
	    String sel = prop.getProperty("ctl.selector");
	    if (sel!=null){
		Class c = XPcomboPanel.class;
		Class cl = Class.forName(sel);
		Constructor ctor = cl.getConstructor( ctlPanels.getClass() );
		if ( ctor != null )
		    selector = (XpSelector)ctor.newInstance ( new Object[] {ctlPanels} );
		else
		    selector =(XpSelector) getClass().forName(sel).newInstance();
		selector.setProperties(prop);
	    }
	}catch(Exception e){ e.printStackTrace(); }

	try {
	    jbInit();
        }catch(Exception e) {
	    e.printStackTrace();
        }
	// The listener is attached after any replacement selector is created, so it binds to the
	// selector that is actually shown.
	selector.addActionListener(
	    new ActionListener(){
		public void actionPerformed(ActionEvent e){
		    changeControlView();
		}
	    }
	);

	toolPanel.setBorder(PtkBorderFactory.createRaisedBorder());
	this.setBackground(XPui.p8());
	toolPanel.setBackground(null);
	controlPanels.setBackground(null);
	selectorPanel.setBackground(null);
	selector.setBackground(null);
	selector.setForeground(Color.white);
    }
    public void showPanel(String panelName){
	selector.setSelectedItem(panelName);
    }

    /**
     * The previously shown panel is stopped before the card switches. Only a panel found in the
     * map is started, so an unknown key leaves nothing running.
     */
    private void changeControlView(){
	if (shownPanel!=null) shownPanel.panelStop();
	String s = selector.getSelectedItem();
	controlPanelCards.show(controlPanels, s);
	shownPanel = (XPcaPanel) map.get( s);
	if(shownPanel == null) return;
	shownPanel.panelStart();
    }

    private void jbInit() throws Exception{
	this.setLayout( new BorderLayout() );
	this.setMinimumSize( new Dimension(10,10) );
	toolPanel.setLayout(new BorderLayout());
	selectorPanel.setLayout(new BorderLayout());
	controlPanels.setLayout( controlPanelCards );
	selectorPanel.setBorder(BorderFactory.createEmptyBorder(5,5,0,5));
	controlPanels.setBorder(BorderFactory.createEmptyBorder(0,0,0,2));
	add(toolPanel, BorderLayout.CENTER);
	toolPanel.add(selectorPanel,BorderLayout.NORTH);
	selectorPanel.add(selector, BorderLayout.CENTER);
	toolPanel.add(controlPanels,BorderLayout.CENTER);
    }
    HashMap map = new HashMap();
    XPcaPanel shownPanel;
    /**
     * The card name and the map key are both the cardKey. The first panel added becomes the
     * initially shown card.
     */
    public void addPanel(String title, XPcaPanel pan, Icon icon, String desc){
	if (first == null) {
	    first = cardKey(pan);
            controlPanelCards.show(controlPanels, first);
	}
	controlPanels.add( pan, cardKey(pan) );
	map.put( cardKey(pan), pan );
	selector.addElement(pan, title, icon, desc);
    }
    public void setScreen(XPscreen screen){ selector.setScreen(screen); }

    /**
     * The class name of the panel. A plain XPcaPanel, in which the control area wraps each listed
     * class that is no panel, also gets its identity, as all of them share that class.
     */
    static String cardKey(XPcaPanel pan){
	String key = pan.getClass().getName();
	return pan.getClass() == XPcaPanel.class ? key + "@" + Integer.toHexString(System.identityHashCode(pan)) : key;
    }
}
