/*
 * Cine-rate slider with a maximum of 50 that, over its normal painting, draws a numeric label and
 * a small orange marker at the track position of a stored frame rate, but only while cine is
 * flagged on and that rate is positive. Both setters store their value and repaint. A UI delegate
 * subclass exposes the look-and-feel's track and thumb rectangles so that the marker can be
 * placed.
 */
package com.ge.med.cse.cvf.cpanels;

import com.ge.med.ptk.laf.CuiSliderUI;
import com.ge.med.terra.xpv.autoControls.XPwCineRateSlider2;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

class XPwCineRateSlider3 extends XPwCineRateSlider2 {

    private int noSkipFrameRate;

    private boolean isCineOn = false;

    public XPwCineRateSlider3() {
        super();
        setMaximum(50);
    }

    public void setNoSkipFrameRate(int rate) {
        noSkipFrameRate = rate;
        repaint();
    }

    public void setCineOn(boolean onOff) {
        isCineOn = onOff;
        repaint();
    }

    @Override
	public void updateUI() {
        // Installing this delegate on every UI refresh keeps the casts in getTrackRect and
        // getThumbRect valid.
        setUI(new NumberedThumbSliderUI2());
        updateLabelUIs();
    }

    @Override
	public void paintComponent(Graphics g) {

        super.paintComponent(g);

        if (isCineOn) {
            if (noSkipFrameRate > 0) {
                Graphics2D g2 = (Graphics2D) g;
                Rectangle rect = getThumbRect();

                // draw
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                FontMetrics fm = g2.getFontMetrics();

                // String
                String valString = "" + noSkipFrameRate;
                int sw = fm.stringWidth(valString);

                // Example: track x 10, width 200, range 0 to 50 and rate 25 give x = 10 +
                // 200*25/50 = 110.
                Rectangle track = getTrackRect();

                // x position : ( frame rate * track width / value range )
                int x = track.x
                        + (int) ((double) (track.width * noSkipFrameRate) / (getMaximum() - getMinimum()));

                // frame rate
                g2.setColor(new Color(0.1f, 0.1f, 0.1f, 0.7f));
                // The label's baseline is the thumb's top edge, so the label sits above the thumb,
                // centred on x.
                g2.drawString(valString, x - sw / 2, rect.y);

                // marker
                g2.setColor(new Color(1.0f, 0.5f, 0.1f, 1.0f));
                g2.fillRect(x, rect.y + (rect.height - 4) / 2, 3, 5);
            }
        }
    }

    public Rectangle getTrackRect() {
        return ((NumberedThumbSliderUI2) getUI()).getTrackRect();
    }

    @Override
    public Rectangle getThumbRect() {
        return ((NumberedThumbSliderUI2) getUI()).getThumbRect();
    }

    class NumberedThumbSliderUI2 extends CuiSliderUI {
        public Rectangle getTrackRect() {
            return trackRect;
        }

        public Rectangle getThumbRect() {
            return thumbRect;
        }
    }
}
