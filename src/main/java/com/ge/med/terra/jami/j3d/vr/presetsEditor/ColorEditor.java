/*
 * A panel that edits the color of the preset's selected color point. It holds a hue/saturation
 * wheel, a sphere that previews the color, a vertical brightness slider and a Done button. Each
 * change on the wheel writes the HSB color into the selected point, clears the preset's
 * `paintCache` and fires "color_changed". In the other direction, a "color_select" event from the
 * preset loads that point's color into the wheel, the sphere and the slider. The `syncingSlider`
 * flag stops that load from echoing back into the wheel. The Done button sends "OK" to this
 * panel's own listeners.
 */
package com.ge.med.terra.jami.j3d.vr.presetsEditor;

import com.ge.med.terra.jami.j3d.vr.Preset;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ColorEditor extends JPanel
{
	public ColorEditor()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		// Only at run time is the panel made non-opaque, and in `AWmode` the brightness slider is
		// removed.
		if (Beans.isDesignTime() == false)
		{
			setBackground(new Color(0));
			
			setOpaque(false);
			
			if (VrPresetsEditor.AWmode)
				remove(jSlider1);
		}
		
		// The sphere follows the wheel even without a preset. The preset is written only when one
		// is set and a point is selected.
		wheel.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				double h = wheel.getHue();
				double s = wheel.getSat();
				double b = wheel.getBright();
				Color c = Color.getHSBColor((float)h, (float) s, (float) b);
				sphere.setForeground(c);
				
				if (p == null)
					return;
				if (p.rgbSelected == -1)
					return;
					
				// `getRGB` gives packed ARGB with alpha 255, and that value replaces the point's
				// entry.
				p.rgbValue[p.rgbSelected] = c.getRGB();
				
				p.putProperty("paintCache", null);
				p.fireActionPerformed(new ActionEvent(this, 0, "color_changed"));
			}
		});
		
	}
	
	/**
	 * At run time only points inside a child's bounds count as inside the panel. Swing then sends
	 * mouse events in the gaps to whatever lies beneath the panel.
	 */
	public boolean contains(int x, int y)
	{
		if (Beans.isDesignTime() == true)
			return super.contains(x, y);
		
		Component[] c = super.getComponents();
		for (int i = 0; i < c.length; i++)
		{
			if (c[i].getBounds().contains(x, y))
				return true;
		}
		return false;
	}
	
	/**
	 * Shows the panel alone in a frame, with no preset attached.
	 */
	public static void main(String[] args)
	{
		JFrame f = new JFrame("ColorEditor.java");	
		ColorEditor p = new ColorEditor();
		f.setContentPane(p);
		f.setBounds(100, 100, 256, 300);
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	
	/**
	 * The wheel fills cell (0,0) with full weight and the slider takes column 1. The button panel
	 * spans both columns in row 1 with an 82-pixel bottom inset. The wheel has its own grid-bag
	 * layout, which puts the sphere in its top-left cell and two 8-pixel struts around it.
	 */
	private void jbInit()
	throws Exception
	{
		this.setLayout(gridBagLayout1);
		
		jButton1.setMargin(new Insets(1, 1, 1, 1));
		jButton1.setText(Messages.getString("ColorEditor.Done"));
		jButton1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				jButton1_actionPerformed(e);
			}
		});
		wheel.setInputVerifier(null);
		wheel.setLayout(gridBagLayout2);
		jSlider1.setOrientation(SwingConstants.VERTICAL);
		jSlider1.addChangeListener(new javax.swing.event.ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				jSlider1_stateChanged(e);
			}
		});
		jPanel1.add(jButton1);
		
		add(wheel,
			new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		
		wheel.add(component1,
			new GridBagConstraints(0, 1, 1, 2, .3, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				
		wheel.add(sphere,
			new GridBagConstraints(0, 0, 1, 1, .3, .3, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				
		wheel.add(component2,
			new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
				
		add(jSlider1,
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				
		add(jPanel1,
			new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 82, 0), 0, 0));
				
	}
	
	ColorWheel wheel = new ColorWheel();
	
	Sphere sphere = new Sphere();
	JButton jButton1 = new JButton();
	JPanel jPanel1 = new JPanel();
	Preset p = null;
	
	/**
	 * The preset must not be null, because a listener is added to it at once.
	 */
	public void setPreset(Preset preset)
	{
		p = preset;
		
		//wheel, sphere and slider follow the color point selected in the preset
		p.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if ("color_select".equals(e.getActionCommand()) && p.rgbSelected != -1)
				{
					int c = p.rgbValue[p.rgbSelected];
					wheel.setColor(c);
					sphere.setForeground(new Color(c));
					// The flag stops the slider's change event from calling `setBright`. That call
					// would fire the wheel listener and rewrite the point with a rounded
					// brightness: a brightness of 0.456 sets the slider to 45, which would store
					// 0.45. The finally block clears the flag even if `setValue` throws.
					syncingSlider = true;
					try
					{
						// JSlider's default range is 0 to 100, so brightness is scaled by 100 and
						// truncated.
						jSlider1.setValue((int)( wheel.getBright() * 100 ));
					}
					finally
					{
						syncingSlider = false;
					}
				}
			}
		});
	}
	
	public void jButton1_actionPerformed(ActionEvent e)
	{
		fireActionPerformed(new ActionEvent(e.getSource(), 0, "OK"));
	}
	
	transient Vector actionListeners = new Vector();
	
	public synchronized void addActionListener(ActionListener l)
	{
		actionListeners.add(l);
	}
	
	public synchronized void removeActionListener(ActionListener l)
	{
		actionListeners.remove(l);
	}
	
	/**
	 * Calls the listeners in order, on the caller's thread, using the list itself and not a copy.
	 * The count is read once, so a listener added during dispatch is not called this time.
	 */
	protected void fireActionPerformed(ActionEvent action)
	{
		if (actionListeners != null)
		{
			Vector listeners = actionListeners;
			int count = listeners.size();
			for (int i = 0; i < count; i++)
			{
				((ActionListener) (listeners.elementAt(i))).actionPerformed(action);
			}
		}
	}
	
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	Component component1 = Box.createHorizontalStrut(8);
	Component component2 = Box.createHorizontalStrut(8);
	JSlider jSlider1 = new JSlider();
	private boolean syncingSlider = false;
	/**
	 * Maps slider 0 to 100 onto brightness 0.0 to 1.0. `setBright` fires the wheel's change event,
	 * and that stores the new color in the selected point.
	 */
	public void jSlider1_stateChanged(ChangeEvent e)
	{
		if (syncingSlider)
			return;
		wheel.setBright(jSlider1.getValue() / 100.0);
	}
}
