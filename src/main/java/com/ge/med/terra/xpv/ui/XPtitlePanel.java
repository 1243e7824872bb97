/*
 * A transparent panel framed by an XPtitleBorder that collapses and expands when its title strip
 * is clicked. Collapsing stores the current height, hides every child, shrinks the panel to 18
 * pixels and paints only the border. Expanding restores the stored height and shows the children
 * again. Each real change fires a "small" property change and then asks the parent to validate,
 * and the border colour follows the collapsed state.
 */
package com.ge.med.terra.xpv.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

public class XPtitlePanel extends JPanel
{

    private String title;
    Border border1;
    /**
     * The same border instance serves painting and the click test, so title and colour changes
     * made through it appear at the next repaint.
     */
    XPtitleBorder tb1 = new XPtitleBorder();
    public Border softBev= new SoftBevelBorder(SoftBevelBorder.RAISED);
    public XPtitlePanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public static void main(String[] args)
    {
      
      XPtitlePanel tp=new XPtitlePanel();
      JFrame f=new JFrame("title Panel");
      // A null layout lets setBounds fix the panel's size in this demo.
      f.getContentPane().setLayout(null);
      f.getContentPane().add(tp);
      tp.setBounds(10,10,200,200);
      tp.add(new JButton("test1"));   
      tp.add(new JButton("test2"));   
      tp.add(new JButton("test3"));   
      
      f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
      
      f.setBounds(100,100,400,400);
      f.setVisible(true);
    }
    
 
    public void setTitle(String title)
    {
        this.title = title;
        tb1.setTitle(title);
    }

    public String getTitle()
    {
        return title;
    }

  private void jbInit() throws Exception
  {
      tb1.setColor(Color.blue);
      tb1.setTextColor(Color.white);
      
      this.setBorder(tb1);
      this.setOpaque(false);
    this.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        this_mouseClicked(e);
      }
    });
  }
  /**
   * Height to restore when expanding; it starts at 200 and is overwritten with the current height
   * each time the panel collapses.
   */
  int height=200;
  private boolean small = false;
  
  /**
   * Listeners are registered both here and with the inherited support, but only this object fires
   * the "small" event.
   */
  private transient PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(this);
  void this_mouseClicked(MouseEvent e)
   {
      // a click on the title strip toggles collapsed state
      if(tb1.inButton(e.getPoint()))
        setSmall(!isSmall());

   }
   private Color borderColor=new Color(70,70,160);
   private Color selectBorderColor=new Color(110,110,160);
   public void setSmall(boolean small)
   {
      // The new state is stored before the equality check, so a call with the current value
      // returns without firing, resizing or recolouring.
      boolean oldSmall=this.small;
      this.small=small;
      if(small==oldSmall)return;

     
     // Listeners run before the resize, so during the callback getHeight still reports the old
     // size.
     propertyChangeListeners.firePropertyChange(
                                   "small",
                                   new Boolean(oldSmall),
                                   new Boolean(small));

      if(!small){
          this.setSize(this.getWidth(),height);
          Component[] c=getComponents();
          for(int i=0;i<c.length;i++){
              c[i].setVisible(true);
          }
          this.setPreferredSize(new Dimension(this.getWidth(),height));
      }else{
          // Captured before shrinking: a 200-pixel panel collapses to 18 and later expands back to
          // 200.
          height=this.getHeight();
          Component[] c=getComponents();
          for(int i=0;i<c.length;i++){
              c[i].setVisible(false);
          }
          this.setSize(this.getWidth(),18);
          this.setPreferredSize(new Dimension(this.getWidth(),18));
      }
      // Collapsed panels use borderColor and expanded ones use selectBorderColor; after the first
      // toggle this replaces the blue set in jbInit.
      tb1.setColor(small?borderColor:selectBorderColor);
      // Requires the panel to have a parent, so the parent can lay out again with the new
      // preferred size.
      this.getParent().validate();
   }
   public void paint(Graphics g)
   {
       // While collapsed, children and background are skipped and only the border is drawn.
       if(small)this.paintBorder(g);
       else super.paint(g);
   }

   public boolean isSmall()
   {
      return small;
   }
   public void removePropertyChangeListener(PropertyChangeListener l)
   {
      super.removePropertyChangeListener(l);
      propertyChangeListeners.removePropertyChangeListener(l);

   }

   public void addPropertyChangeListener(PropertyChangeListener l)
   {
      super.addPropertyChangeListener(l);
      propertyChangeListeners.addPropertyChangeListener(l);

   }

    public void setBorderColor(Color borderColor)
    {
        // When collapsed the new argument is applied directly, because the field is assigned only
        // on the next line.
        tb1.setColor(small?borderColor:selectBorderColor);
        this.borderColor = borderColor;
    }

    public Color getBorderColor()
    {
        return borderColor;
    }

    public void setSelectBorderColor(Color selectedBorderColor)
    {
        this.selectBorderColor = selectedBorderColor;
        tb1.setColor(small?borderColor:selectedBorderColor);
    }

    public Color getSelectBorderColor()
    {
        return selectBorderColor;
    }

}
