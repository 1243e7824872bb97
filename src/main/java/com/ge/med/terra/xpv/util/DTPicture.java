/*
 * Shows the ImageIcon stored under the "ICON" client property of a wrapped component as a
 * thumbnail. The thumbnail is scaled to fit while keeping its aspect ratio, and the user can copy
 * it by clicking or move it by dragging. The component listens to its own mouse events. A press is
 * remembered, and a drag of more than 5 pixels from it starts a drag export. A click copies to the
 * system clipboard. Both go through the TransferHandler set on the component. The empty flag only
 * switches the background fill to black.
 */
package com.ge.med.terra.xpv.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.TransferHandler;
import javax.swing.UIManager;

public class DTPicture extends JComponent implements MouseMotionListener ,MouseListener{

    public DTPicture()
        {
            super();
            // init must run in both constructors: it sets the 125x125 preferred size and registers
            // this component as its own mouse and motion listener.
            init();
        }
        public JComponent getComponent()
        {
            return sub;
        }
    public void setComponent(JComponent x)
    {
        // Unlike setJComponet, this does not repaint, so the new icon appears only on the next
        // paint.
        this.sub=x;
    }

    public void setEmpty(boolean x)
    {
        empty=x;
    }

    public boolean getEmpty()
    {
        return  empty;
    }
    public ImageIcon getImage()
    {

        if(sub==null)return null;
        ImageIcon x= (ImageIcon)sub.getClientProperty("ICON");
        if(x==null)return null;
        return x;
      
    }
     public void mouseEntered(MouseEvent e) {}
     public void mouseExited(MouseEvent e) {}


	
	private MouseEvent firstMouseEvent = null;
    public DTPicture(JComponent x)
        {

            super();
	    sub=x;
            init();

        }
	private int portNo=-1;

	public void setPortNo(int n)
		{
			portNo=n;
		}
	public int getPortNo()
		{
			return portNo;
		}

	 private void init() {
        setPreferredSize(new Dimension(125,125));
        addMouseListener(this);
        addMouseMotionListener(this);



    }
   private boolean empty=false;

    public void mouseClicked(MouseEvent e) {
        JComponent c=(JComponent)e.getSource();
        TransferHandler handler=c.getTransferHandler();

        // Needs a TransferHandler set on the clicked component; a click copies to the system
        // clipboard instead of starting a drag.
        handler.exportToClipboard(c,Toolkit.getDefaultToolkit().getSystemClipboard(),
                                  TransferHandler.COPY);

        firstMouseEvent=null;
    }
	JComponent sub=null;
	public void setJComponet(JComponent x)
		{
		 sub=x;
		 repaint();
		}

     public void mousePressed(MouseEvent e) {
        firstMouseEvent=e;
    }

    public void mouseDragged(MouseEvent e) {
         if (firstMouseEvent != null) {
            e.consume();
            int dragMode=TransferHandler.MOVE;
            // Holding Ctrl turns the default move into a copy.
            if ((e.getModifiersEx()&(MouseEvent.CTRL_DOWN_MASK))==MouseEvent.CTRL_DOWN_MASK)
            dragMode=TransferHandler.COPY;
            int dx = Math.abs(e.getX() - firstMouseEvent.getX());
            int dy = Math.abs(e.getY() - firstMouseEvent.getY());
            // The 5-pixel threshold on either axis keeps small jitters during a click from
            // starting a drag; the stored press event, not this one, is passed so the drag starts
            // where the press happened.
            if (dx > 5 || dy > 5) {
                JComponent c=(JComponent)e.getSource();
                TransferHandler handler=c.getTransferHandler();
                handler.exportAsDrag(c,firstMouseEvent, dragMode);
                // Cleared so one press starts at most one drag.
                firstMouseEvent=null;
            }
        }
    }
    public void mouseReleased(MouseEvent e) {
	    firstMouseEvent=null;
    }



    public void mouseMoved(MouseEvent e) {}

  
    protected void paintComponent(Graphics g)
    {

        Graphics2D g2d= (Graphics2D)g;
	  
	if(empty==true)
	    g2d.setColor(Color.black);
	else {
	    g2d.setColor(UIManager.getColor("P9"));
	}
	Image image = null;

	if(sub!=null)
		{ 
		ImageIcon img= (ImageIcon)sub.getClientProperty("ICON");	

		if(img!=null)
        	
        	{
            	image=img.getImage();
        	}
	  }



        if(image!=null)
        {


        	float stx=(float)this.getWidth()/image.getWidth(this);
        	float sty=(float)this.getHeight()/image.getHeight(this);


		// keep the aspect ratio and center the image along the longer axis
		boolean isX=true;
		// The smaller factor wins so the whole image fits. Example: a 250x100 component and a
		// 100x100 image give stx 2.5 and sty 1.0, so both become 1.0 with isX true; the fill
		// covers 250x100 and nx = (250-100)/2 = 75.
		if(stx>sty)stx=sty;
		else
		{
		 sty=stx;
		 isX=false;
		}

                g2d.scale(stx,sty);
	  	// Divides by the scale because the graphics is already scaled, so the rectangle still
	  	// covers the whole component.
	  	g2d.fillRect(0,0,(int)(this.getWidth()/stx),(int)(this.getHeight()/sty));

		if(isX)
		{
		 float ntx=this.getWidth()/stx;
		 int nx=((int)(ntx)-image.getWidth(this))/2;

                 g2d.drawImage(image,nx,0,this);
		}
		else
		{
		 float nty=this.getHeight()/sty;
		 int ny=((int)(nty)-image.getHeight(this))/2;

                 g2d.drawImage(image,0,ny,this);
		}
        }
        else
        {
		
	 g2d.fillRect(0,0,this.getWidth(),this.getHeight());
        }

    }
}
