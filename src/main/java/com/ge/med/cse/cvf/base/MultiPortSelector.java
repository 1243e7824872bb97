package com.ge.med.cse.cvf.base;

import com.ge.med.cse.cvf.idc.XpSelection;
import com.ge.med.idc.Selectable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * User interaction can be either 1. Selection mode 2. Cursor mode 3. Cloning test.
 * In selection mode single mouse click selects a port, so cursor
 * cloning will not work in this mode. To by-pass this issue clicks are counted:
 * a click is only reported once no further click follows within DEFAULT_DELAY_MS milliseconds.
 * Override mouseClicked(Object, int) to be told how many clicks were made.
 * Conversely selection mode will only work for single clicks.
 */
public class MultiPortSelector extends MouseAdapter implements XpSelection.SelectionListener
{
    private JComponent _target = null;
    private Timer timer = null;
    
    /**
     * A second click within 500 ms cancels the single-click report and restarts the wait.
     */
    private int DEFAULT_DELAY_MS = 500;

    @Override
    public void setTarget(JComponent target)
    {
        this._target = target;
    }

    /**
     * Passes back click counts; source is the target component.
     * Single and double clicks are reported after the delay, triple clicks at once.
     * @param e
     */
    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 1)
        {
            startTimer(1);
        }
        else if (e.getClickCount() == 2)
        {
            // Assumes a single click started the timer first; a double click arriving alone would
            // throw on the null timer.
            timer.stop();
            startTimer(2);
        }
        else
        {
            timer.stop();
            // Three or more clicks are all reported as 3, immediately.
            mouseClicked(_target, 3);
        }
    }

    public  void mousePressed(MouseEvent e) {

        if (_target instanceof Selectable)
        {
            ((Selectable) _target).setSelected(true);
        }
        super.mousePressed(e);
    }

    private void startTimer(final int clickCount)
    {
        timer = new Timer(DEFAULT_DELAY_MS , new ActionListener() {
            public void actionPerformed(ActionEvent e1)
            {
                 mouseClicked(_target, clickCount);
            }
        });
        // One-shot so each click series is reported once.
        timer.setRepeats(false);
        timer.start();
    }

    /**
     * Anybody who want to hear (en)counter mouse clicks, implement me!!.
     * @param source the target component
     * @param clickCount number of clicks: 1, 2 or 3
     */
    public void mouseClicked(Object source , int clickCount){}
}
