/*
 * Layers a base component under a transparent panel in a JLayeredPane, both stretched to this
 * panel's full size, and lays XPopPanel controls out on the transparent panel with
 * OnPortLayoutManager. The overlay's contains override drives hit-testing: a point counts as
 * inside only over an XPopPanel's activation bounds when that panel's level is above zero, so
 * everywhere else the base keeps receiving input.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.terra.xpv.onport.XPopPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

public class FadeAwayOverLay extends JPanel {

	JLayeredPane layer = new JLayeredPane();
	
	JPanel fadePanel = new JPanel() {
		Rectangle rv = new Rectangle();
		
		int ox,oy;
		@Override
		public boolean contains(int x, int y) {
			// True when called again at the last seen coordinates, so repeated tests at one point
			// do not fire a panel twice; a new point inside activation bounds calls fire.
			boolean noMove = (ox == x && oy == y);
			ox = x;
			oy = y;
			int n = this.getComponentCount();
			for (int i=0; i < n; ++i ) {
				Component c = this.getComponent(i);
				if (c instanceof XPopPanel) {
					XPopPanel pp = (XPopPanel)c;
					rv = pp.getActivationBounds(rv);
					if (rv.contains(x,y)&& pp.getLevel()>0)
						return true;
					if (rv.contains(x,y)&& !noMove) 
						pp.fire();
				}
			}
			return false;
		}
		
	};
	
	JComponent  mainComp;
	
	public FadeAwayOverLay() {		
		this.setLayout(new BorderLayout());
		this.add(layer);
		layer.add(fadePanel, new Integer(1));
		fadePanel.setLayout(new OnPortLayoutManager());
		fadePanel.setBackground(new Color(0,0,0,0));
		fadePanel.setOpaque(false);
	}
	
	public static void main(String[] args) {
		new FadeAwayOverLay();
	}
	

	
	public void addBase(JComponent c) {
		mainComp = c;
		layer.add(c, new Integer(1));
	}
	
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x, y, width, height);
		// Requires addBase to have run first, since mainComp is null until then.
		mainComp.setBounds(0,0,width,height);
		fadePanel.setBounds(0,0,width,height);
	}
	
	public void addOnPortCtl(XPopPanel c, Object o) {
		fadePanel.add(c, o);
	}
	
	public void removeOnPortCtl(XPopPanel c) {
		fadePanel.remove(c);
	}
	
	public Component[] getOnPortComponents() {
		return fadePanel.getComponents();
	}

}
