/*
 * A point marker that shows a hand cursor and draws its value in green at its bottom-right corner,
 * together with a creator that places one on an image viewer when the mouse is pressed. The
 * creator converts the press to image coordinates, adds a marker there, attaches the stored value
 * listener if there is one, revalidates, notifies listeners and repaints. A creator that is not
 * perpetual then reports creation and detaches. getCreator hands out a creator only for id 0.
 */
package com.ge.med.terra.xpv.ui;

import com.ge.med.idc.ComponentCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpComponentCreator;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.marker.XpPointMarker;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

public class XpPointMarker2 extends XpPointMarker
{
    /**
     * Returns null for any id other than 0.
     */
    public static PointMarkerCreator2 getCreator( int ccid ) {
       if(ccid == 0)
            return new PointMarkerCreator2();
        else
            return null;
    }


    public static class PointMarkerCreator2 extends XpComponentCreator
    {
        /**
         * Set through setValueChangeListener; while it is null, new markers get no listener.
         */
        private PropertyChangeListener pcl=null;
        public void mousePressed( MouseEvent me ) {
            // The cast requires that the creator is attached only to XpImage2DVc sources.
            XpImage2DVc ivc = (XpImage2DVc)me.getSource();

            int x = me.getX();
            int y = me.getY();
            ComponentCapable cc = getComponentCapable( ivc );
            if( cc != null ) {
                CPoint img_pt = getImgPt( ivc,x,y );
                // The int cast truncates toward zero, so an image point of 12.7 becomes 12.
                int xx=(int)img_pt.x,yy=(int)img_pt.y;

                XpVisualComponent ra = null;
                ra = new XpPointMarker2( xx, yy );
                if( pcl != null ) 
                  ra.addPropertyChangeListener("VALUE_PROP",pcl);
                // Layout is completed before addition listeners are told, and the repaint comes
                // last.
                ivc.add(ra);
                ivc.invalidate();
                ivc.validate();
                notifyAdditionListeners(cc);
                ivc.repaint();
            }
            // Runs even when no ComponentCapable was found, in which case the listeners receive
            // null.
            if( isPerpetual() == false ) {
                notifyCreationListeners(cc);
                removeFromAll();
            }
        }
        public void setValueChangeListener(PropertyChangeListener pcl){this.pcl=pcl;}
    }
    public XpPointMarker2(int xx,int yy) {
        super(xx,yy);
        setCursor(Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ));
    }
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        g.setColor(Color.green);
        String v=""+getValue();
        int len=g.getFontMetrics().stringWidth(v);
        // value drawn right-aligned at the bottom edge
        g.drawString(v, getWidth()-len-2, getHeight()-2);
    }

}
