/*
 * Holds reference viewports in an on-port layout, adding each child under one constraint shared by
 * all instances, SouthEast by default.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.Replicable;

import java.awt.Component;

/**
 * CV over free form reference view Port Content Pane
 *
 */
public class XpReferenceVpContentPane extends XpVisualComponent implements Replicable{
	
	public static Object layout = "SouthEast";    


	public XpReferenceVpContentPane() {
		super();
        setLayout(new XpCvOnPortLayoutManager());
	}

	public Component add(Component comp){
		add(comp, layout);
		return comp;
	}

    /**
     * Replaces the static constraint, so it changes placement for children added later to any
     * pane.
     */
    public void setLayout(Object layout) {
		XpReferenceVpContentPane.layout = layout;
	}

	public void setScaling(boolean scaling){
		int childCount = getComponentCount();
		for(int i=0; i<childCount; i++){
			Component comp = getComponent(i);
			if(comp instanceof XpReferenceImageViewport){
				((XpReferenceImageViewport)comp).setScaling(scaling);
			}
		}
	}

	/**
	 * Only the first visible child that is a replicable XpViewport and clones to non-null is
	 * copied, placed with the shared constraint through add.
	 */
	public Object clone() {
		XpVisualComponent c = new XpReferenceVpContentPane();
		int childCount = getComponentCount();
		for(int i=0; i<childCount; i++){
			Component comp = getComponent(i);
			if(comp.isVisible() && comp instanceof Replicable && comp instanceof XpViewport ){
				Replicable rep = (Replicable)comp;
				Component newcomponent = (Component)rep.clone();
				if(newcomponent != null){
					c.add(newcomponent);
					break;
				}
			}
		}
		return c;
	}
}
