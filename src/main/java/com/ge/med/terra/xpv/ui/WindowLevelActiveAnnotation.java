/*
 * Mouse listener that on each press opens a small undecorated dialog at the pointer. The dialog
 * holds a text field filled with the current window level, taken as the midpoint of the range of a
 * WindowLevelCapable looked up from the capable object. Enter applies the typed level and keeps
 * the window width, while losing focus only hides the dialog. Without a capable providing that
 * capability, the field is not refilled and Enter changes nothing.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.Capable;
import com.ge.med.idc.WindowLevelCapable;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.MouseInputAdapter;

public class WindowLevelActiveAnnotation extends MouseInputAdapter implements ActiveAnnotationControl
{
    private Component listenee_;
	private Capable capable;
	
	public void listenTo(Component c)
	{
	    listenee_ = c;
	}
	
	public void setCapable(Capable capable) { this.capable = capable; }
	
	JDialog control;
	JTextField wlField;
	public void mousePressed(MouseEvent me)
	{
	    if (control == null)
	    {
	        // The dialog and field are built once, on the first press, and reused; the dialog's
	        // owner is the first source's top-level window, which must be a Frame.
	        control = new JDialog((Frame)((JComponent)me.getSource()).getTopLevelAncestor());
	        wlField = new JTextField(8);
	        wlField.addFocusListener(
				new FocusListener()
				{
	                public void focusGained(FocusEvent e) { }
	                public void focusLost(FocusEvent e)
	                {
	                    control.setVisible(false);
	                }
	            });
	        
	        control.setContentPane(wlField);
	        control.setUndecorated(true);
	        control.pack();
	        wlField.addActionListener(
	            new ActionListener()
	            {
	                public void actionPerformed(ActionEvent e)
	                {
			    		control.setVisible(false);
						WindowLevelCapable wlc = null;
						if (capable != null) wlc = (WindowLevelCapable)capable.getCapable("com.ge.med.idc.WindowLevelCapable");
		            	if (wlc != null)
						{
			    			// The typed value becomes the new center and half the current width is
			    			// kept: with min 0 and max 400, typing 100 gives 100 ± 200, that is
			    			// -100 to 300. Non-numeric text makes Double.parseDouble throw after
			    			// the dialog is already hidden.
			    			double l = Double.parseDouble(wlField.getText());
				    		double w = (wlc.getWinMax() - wlc.getWinMin()) * 0.5;
				    		wlc.setWinMinMax(l - w, l + w);
			    		}
	                }
	            });
	            
		    }
		WindowLevelCapable wlc = null;
		if (capable != null) wlc = (WindowLevelCapable)capable.getCapable("com.ge.med.idc.WindowLevelCapable");
		if (wlc != null)
		{
			// Prefills the midpoint, for example "200.0" for min 0 and max 400, and selects it so
			// typing replaces it.
			wlField.setText("" + (wlc.getWinMax() + wlc.getWinMin()) * 0.5);
			wlField.selectAll();
		}

	    Point pt = ((JComponent)me.getSource()).getLocationOnScreen();
	    // The press point is turned into screen coordinates by adding the source's screen
	    // location.
	    control.setLocation(pt.x + me.getX(), pt.y + me.getY());
	    control.setVisible(true);
		wlField.requestFocus();
		
		}
	
	public String getShortDescription() {return "Press to change window level";}
}
