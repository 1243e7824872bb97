package com.ge.med.cse.cvf.base;

import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.XpViewportDirector;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * This provides the cursor type directing logic for linked cursor viewing
 * This is a concrete implementation of the XpViewportDirector interface.
 * Logic for controlling and maintaining view ports of one/all series in the application.
 * This is one such implementation, and clients could add their own by implementing the XpViewportDirector interface.
 *
 * The specified implementation connects composite image ports as they are added and maintains a list of them
 * It listens to cine and hides all cursors while the first port is in cine
 * It repaints the updated cursor onto other image ports which have already been added
 */
public class LinkedCursorDirector implements XpViewportDirector,ChangeListener,PropertyChangeListener {

    /**
     * portList and cursorList are parallel: the cursor at an index sits on the port at the same
     * index, so both must be added and removed together.
     */
    private ArrayList<XpCompositePort>  portList ;
    private ArrayList<LinkedCursorVc>	cursorList ;


    boolean isVisble =false;
    boolean attached = false;

    public  LinkedCursorDirector()
    {
        portList	= new ArrayList<XpCompositePort>();
        cursorList  = new ArrayList<LinkedCursorVc>();

    }



    @Override
    public void connectViewport(XpViewport viewport) {
        //If already added , or invalid ignore
        if((viewport==null) || (!(viewport instanceof XpCompositePort))|| portList.contains(viewport))
            return;

        XpCompositePort imageVp = (XpCompositePort) viewport;
        portList.add(imageVp);

        LinkedCursorVc cursor = new LinkedCursorVc( );
        // The cursor is attached only to the first sub-port of the composite.
        imageVp.getPort(0).getMedicalImageVc().getImageVc().add(cursor);
        imageVp.addPropertyChangeListener("Cine", this);

        cursor.addChangeListener(this);
        cursorList.add(cursor);

        imageVp.updateUI();
        if(portList.size()>0 && !attached){
            attached = true;
        } 
    }

    @Override
    public void disconnectAllViewports() {
        for(int index =0; index < portList.size(); index++) {
            // Assumes the lists are still parallel; a mismatch would remove the wrong cursor or
            // throw.
            portList.get(index).getPort(0).getMedicalImageVc().getImageVc().remove(cursorList.get(index));
            portList.get(index).removePropertyChangeListener("Cine", this);
            cursorList.get(index).removeChangeListener(this);
            attached = false;
        }
        cursorList.clear();
        portList.clear();

    }

    @Override
    public void disconnectViewport(XpViewport viewport) {
        if((viewport==null) || (!(viewport instanceof XpCompositePort))|| !portList.contains(viewport))
            return;

        int index = portList.indexOf(viewport);

        portList.get(index).getPort(0).getMedicalImageVc().getImageVc().remove(cursorList.get(index));
        cursorList.get(index).removeChangeListener(this);
        // Removing from cursorList before portList is fine only because the same index is used for
        // both.
        cursorList.remove(index);
        portList.remove(index);

        viewport.removePropertyChangeListener("Cine", this);
         attached = false;
    }




    /**
     * Copies the moved cursor's RAS point to every cursor, the source included, which maps it back
     * into its own image.
     */
    public void stateChanged(ChangeEvent e) {
        LinkedCursorVc cursor = (LinkedCursorVc) e.getSource();
        CPoint newRasPt = cursor.getRASPoint();

        for(LinkedCursorVc linkedCursor : cursorList){
            linkedCursor.setRASPoint(newRasPt);
        }
    }



    public void propertyChange(PropertyChangeEvent evt) {
        int index =0;
        int size = cursorList.size();
        if(size == 0)
            return;
        LinkedCursorVc cvctemp = cursorList.get(0);
        XpCompositePort imageVp = portList.get(0);
        // Only the first connected port's cine state decides visibility for all cursors.
        if(imageVp.getCine())
        {
            // store the state (visibility) of the first cursor
            isVisble = cvctemp.isVisible();

            for(index =0;index<size;index++)
            {
                LinkedCursorVc cvc = cursorList.get(index);
                cvc.setVisible(false);
            }
        }
        else
        {
            for(index =0;index<size;index++)
            {
                // Leaving cine shows every cursor, whatever the stored isVisble state was.
                cursorList.get(index).setVisible(true);
                cursorList.get(index).revalidate();
            }
        }

    }

}
