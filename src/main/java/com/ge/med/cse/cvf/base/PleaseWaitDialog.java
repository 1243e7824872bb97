/*
 * Draws an animated busy indicator over a frame and blocks interaction with it. The constructor
 * adds the component to the frame's popup layer, sized to the frame, with a wait cursor. It also
 * installs a mouse listener that swallows presses and an input verifier that holds focus.
 * setVisible(true) starts a 65 ms timer; each tick advances the frame counter and repaints.
 * paintComponent rotates eight bars around the centre and shades a trail behind the current frame.
 * dispose hides the overlay, which stops the timer, and detaches it.
 */
package com.ge.med.cse.cvf.base;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;

public class PleaseWaitDialog extends JComponent implements ActionListener {
	/**
	 * Stays -1 until the first timer tick, and paintComponent draws every bar in the base gray
	 * while it is -1.
	 */
	private int frame = -1;

	/**
	 * One revolution of the eight bars takes 8 × 65 = 520 ms.
	 */
	private final Timer timer = new Timer(65, this);
	private final RoundRectangle2D bar = new RoundRectangle2D.Float(12, -3, 28,
			6, 6, 6);

	private final int nBars = 8;
	private final float barWidth = 6;
	private final float outerRadius = 28;
	private final float innerRadius = 12;
	private final int trailLength = 4;
	private final float barGray = 200;
	private final double angle = 2 * Math.PI / (double) nBars;

	public PleaseWaitDialog(JFrame frm) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Registering mouse listeners makes Swing deliver mouse events over this area to the
		// overlay rather than to the components beneath it.
		final MouseInputListener blockMouseEvents = new MouseInputAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				evt.consume();
			} // "Mouse is busy!" (block everything)
		};
		addMouseMotionListener(blockMouseEvents);
		addMouseListener(blockMouseEvents);
		setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent c) {
				// Returns false while the overlay is visible, so Swing refuses to move focus away
				// from it until it is hidden.
				return !c.isVisible();
			}
		});
		frm.getRootPane().getLayeredPane().add(this, JLayeredPane.POPUP_LAYER);
		// Takes the frame's size at the layered pane origin; the size includes the window
		// decorations, so the overlay size is fixed at construction.
		setBounds(0, 0, frm.getWidth(), frm.getHeight());
	}

	@Override
	public void actionPerformed(ActionEvent ignored) {
		frame++;
		repaint();
	}

	public void dispose() {
		setVisible(false);
		getParent().remove(this);
	}

	@Override
	public void setVisible(boolean flag) {
		super.setVisible(flag);
		if (flag) {
			requestFocusInWindow();
			timer.start();
		} else {
			timer.stop();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2d = (Graphics2D) g;
		// Moves the origin to the centre, so each bar spans x 12 to 40 along the current rotation.
		g2d.translate(getWidth() / 2, getHeight() / 2);
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		for (int i = 0; i < nBars; i++) {
			Color barColor = new Color((int) barGray, (int) barGray,
					(int) barGray);
			if (frame != -1)
				for (int t = 0; t < trailLength; t++) {
					// Bar i is shaded when it lies t steps behind frame; adding nBars keeps the
					// operand non-negative for t up to 3.
					if (i == ((frame - t + nBars) % nBars)) {
						float tlf = trailLength;
						float d = (tlf - t);
						// pct is t/4, so for t = 0..3 the gray is 200, 150, 100 and 50; the bar
						// three steps back is darkest.
						float pct = 1 - (d / tlf);
						int gray = (int) (barGray - barGray * pct + 0.5f);
						barColor = new Color(gray, gray, gray);
					}
				}
			g2d.setColor(barColor);
			g2d.fill(bar);
			// Eight 45° rotations add up to a full turn.
			g2d.rotate(angle);
		}
	}

}
