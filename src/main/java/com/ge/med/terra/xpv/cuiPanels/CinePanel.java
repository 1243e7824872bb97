/*
 * Builds a Swing panel that controls cine playback for a screen. It holds transport buttons, a
 * frame rate slider, play mode and image interval controls, and an optional from/to play range.
 * The five transport buttons share one listener that calls cineCtl. cineCtl looks up the panel's
 * CineCapable and either toggles playback or moves the frame offset. The play range checkbox uses
 * the panel itself as its listener, which shows or hides the range controls and enables or
 * disables them. setScreen watches the screen's "Cine" property so the range checkbox is disabled
 * while playback runs.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.ge.med.idc.CineCapable;
import com.ge.med.ptk.PtkBorderFactory;
import com.ge.med.ptk.laf.CuiLookAndFeel;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.autoControls.XPwCine;
import com.ge.med.terra.xpv.autoControls.XPwCineFrameRangeControl;
import com.ge.med.terra.xpv.autoControls.XPwCineModeControl;
import com.ge.med.terra.xpv.autoControls.XPwCineRateSlider2;
import com.ge.med.terra.xpv.autoControls.XPwCineSkipControl;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.SubTitlePanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

public class CinePanel extends XPcaAutoControlPanel
				implements ActionListener {
	
	/**
	 * Adds nothing to the inherited port selection handling and only delegates to the superclass.
	 */
	@Override
	public void selectionChanged(int oldPortNum, int newPortNum) {
		super.selectionChanged(oldPortNum, newPortNum);
	}

	/**
	 * Shared static bundle for all label text. Several fields read keys from it at construction
	 * time, so a missing key makes getString throw before the panel is built.
	 */
	static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;

	private final Logger logger = Logger.getLogger(getClass().getName());

	/**
	 * jbInit builds the whole layout. Any exception it throws is printed and swallowed, which can
	 * leave a partly built panel.
	 */
	public CinePanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * cineCtl compares the play button's current icon against these exact instances by identity.
	 * That icon is the only record of play or pause state, so the button must only ever hold
	 * playIcon or pauseIcon.
	 */
	ImageIcon playIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/icons/play.png"));
	ImageIcon pauseIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/icopause1.gif"));
	
	ImageIcon beginIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/begining_latest.png"));
	ImageIcon endIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/end_latest.png"));
	
	ImageIcon nextIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-forward_latest.png"));
	ImageIcon previousIcon = new ImageIcon(XPwCine.class.getResource("/com/ge/med/terra/xpv/cuiIcons/step-back_latest.png"));

	JButton playButton = new JButton(playIcon);
	JButton beginButton = new JButton(beginIcon);
	JButton endButton = new JButton(endIcon);
	JButton nextButton = new JButton(nextIcon);
	JButton previousButton = new JButton(previousIcon);

	JCheckBox playRangeOptionBtn = new JCheckBox(
			res.getString("CinePanel.play_range_text") + "  "
					+ "");

	
	XPwCineFrameRangeControl fromSpinner = new XPwCineFrameRangeControl(true);
	
	JLabel toLabel = new JLabel(res.getString("CinePanel.to_text"));
	XPwCineFrameRangeControl toSpinner = new XPwCineFrameRangeControl(false);
	
	
	XPwCineSkipControl intervalSpinner = new XPwCineSkipControl();

	XPwCineModeControl pingPongBtn = new XPwCineModeControl(false);
	XPwCineModeControl loopBtn = new XPwCineModeControl(true);
	
	XPwCineRateSlider2 rateSlider = new XPwCineRateSlider2();
	JPanel rangeCard = new JPanel(new CardLayout());
	JPanel rangePane = new JPanel(new FlowLayout(FlowLayout.LEFT));

	JLabel playModeLabel = new JLabel(
			res.getString("CinePanel.play_mode_text") + ":");

	/**
	 * Called once from the constructor, after all field initializers have created the child
	 * controls it arranges here.
	 */
	private void jbInit() throws Exception {
		setIcon(CuiPanelUtils.getIcon("CINE_ICO"));

		setLayout(new BorderLayout());
		SubTitlePanel mainPanel = new SubTitlePanel();
		add(mainPanel);
		
		mainPanel.setTitle(res.getString("CinePanel.title"));
		// The title is set both on the inner SubTitlePanel and on this panel through the
		// superclass.
		super.setTitle(res.getString("CinePanel.title"));
		
		mainPanel.add(new JLabel("<html>*rate may be affected<br> by local PC resources."), BorderLayout.SOUTH);

		beginButton.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
		previousButton.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));
		nextButton.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, false));
		endButton.setBorder(PtkBorderFactory.createButtonBorder(true, false, true, true));
		playButton.setBorder(PtkBorderFactory.createButtonBorder(true, true, true, true));


		// One listener serves all transport buttons, so cineCtl tells them apart by comparing the
		// event source against each button field.
		ActionListener al = new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				cineCtl(e);
			}
		};
		beginButton.addActionListener(al);
		endButton.addActionListener(al);
		previousButton.addActionListener(al);
		nextButton.addActionListener(al);
		playButton.addActionListener(al);
		// Non-focusable buttons do not take keyboard focus when clicked.
		beginButton.setFocusable(false);
		endButton.setFocusable(false);
		previousButton.setFocusable(false);
		nextButton.setFocusable(false);
		playButton.setFocusable(false);
		
		JPanel basicCtls = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		
		basicCtls.setBorder(new EmptyBorder( 6, 3, 3, 3));
		basicCtls.setOpaque(false);
		
		basicCtls.add(beginButton);
		basicCtls.add(previousButton);
		// Space panels are transparent spacers that set the play button apart from the step
		// buttons on either side.
		basicCtls.add(new Space());
		
		JPanel playPan = new JPanel(new BorderLayout ());
		playPan.setBorder(new EmptyBorder(  0, 0, 7, 0));
		playPan.setOpaque(false);
		playPan.add(playButton);
		basicCtls.add(playPan);
		basicCtls.add(new Space());
		
		basicCtls.add(nextButton);
		basicCtls.add(endButton);
		
		playRangeOptionBtn.setHorizontalTextPosition(SwingConstants.LEFT);
		playRangeOptionBtn.setAlignmentX(JCheckBox.RIGHT_ALIGNMENT);

		playRangeOptionBtn.addActionListener(this);
		playRangeOptionBtn.setBorder( new EtchedBorder(EtchedBorder.LOWERED));
		
		// The range spinners start disabled with mode change off, matching the unchecked checkbox.
		// actionPerformed always switches both settings together on both spinners.
		fromSpinner.setModeChangeAllowed(false);

		toSpinner.setModeChangeAllowed(false);

		fromSpinner.setEnabled(false);
		toSpinner.setEnabled(false);

		rangePane.setOpaque(false);
		
		// Keeps the spinner's own preferred height but gives both spinners the same 70 pixel
		// width, so the from and to fields line up.
		int sh = fromSpinner.getPreferredSize().height;
		
		fromSpinner.setPreferredSize( new Dimension( 70, sh));
		toSpinner.setPreferredSize( new Dimension( 70, sh));
		
		rangePane.add(fromSpinner);
		rangePane.add(toLabel);
		rangePane.add(toSpinner);
		rangePane.setBorder(new EmptyBorder( 0, 25, 0, 0));

		JPanel p = new JPanel(new BorderLayout(10, 0));
		p.setOpaque(false);

		// pc and pl are single-column grids placed side by side, with pl to the WEST. Each label
		// in pl pairs with the control in the same row of pc, so both must be filled in the same
		// order: play mode first, then image interval.
		JPanel pc = new JPanel(new GridLayout(0, 1, 5,5));
		pc.setOpaque(false);
		
		JPanel pl = new JPanel(new GridLayout(0, 1, 5, 5));
		pl.setOpaque(false);
		
		playModeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		pl.add(playModeLabel);
		pl.add(new JLabel(res.getString("CinePanel.img_interval_text") + ":"));

		JPanel imIntervalContainer = new JPanel(new GridBagLayout());
		imIntervalContainer.setOpaque(false);
		// A weightx of 1 with HORIZONTAL fill stretches the interval spinner across the whole
		// column.
		imIntervalContainer.add(intervalSpinner, new GridBagConstraints(0, 0, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0,0, 0), 0, 0));
		imIntervalContainer.setBorder( new EmptyBorder(0, 0, 0, 10));
		
		JPanel playModeContainer  = new JPanel(new GridLayout(1, 0));
		playModeContainer.setOpaque(false);
		playModeContainer.add(loopBtn);
		playModeContainer.add(pingPongBtn);
		
		pc.add(playModeContainer);
		pc.add(imIntervalContainer);
		

		p.add(pc);
		p.add(pl, BorderLayout.WEST);

		JPanel frPanel = new JPanel(new BorderLayout());
		
		frPanel.setOpaque(false);
		frPanel.setBackground(null);
		frPanel.add(new JLabel(res.getString("CinePanel.frame_rate_text")), BorderLayout.WEST);
		
		rateSlider.setBackground(null);
		frPanel.add(rateSlider);
			
		// Rows stack top to bottom on the page axis. Putting content in NORTH leaves SOUTH for the
		// rate note added earlier.
		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.PAGE_AXIS));
		mainPanel.add(content, BorderLayout.NORTH);

		content.add(basicCtls);
		content.add(frPanel);
		content.add(p);
		content.add(playRangeOptionBtn);
		content.add(rangePane);
		
		
		// Stays hidden until the play range checkbox is selected.
		rangePane.setVisible(false);

	}
	
	/**
	 * The listener re-reads getCine on every "Cine" change. It disables the range checkbox while
	 * playback runs and enables it again once playback stops.
	 */
	public void setScreen(final XPscreen screen) {
		super.setScreen(screen);
		final CineCapable cc = (CineCapable) screen
				.getCapable(CineCapable.class.getName());
		
		cc.addPropertyChangeListener("Cine", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				playRangeOptionBtn.setEnabled(!cc.getCine());
			}});
	}

	/*----------------------------------------*/
	/*            Main Method                 */
	/*----------------------------------------*/
	public static void main(String args[]) {
		// Builds the test frame on the event dispatch thread. If the look and feel is rejected,
		// the error is printed and the frame opens with the default look and feel.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					UIManager.setLookAndFeel(new CuiLookAndFeel());
				}
				catch (javax.swing.UnsupportedLookAndFeelException e) {
					e.printStackTrace();
				}
				
				JFrame f = new JFrame();
				f.setContentPane(new CinePanel());
				f.setSize(224, 512);
				f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				f.setVisible(true);
			}});
	}
	
	/**
	 * Returns without action when the panel has no CineCapable. Step buttons move the offset by
	 * the cine skip: with offset 10 and skip 2, next sets 8 and previous sets 12. Begin and end
	 * jump to the start and end offsets reported by the port.
	 */
	public void cineCtl(ActionEvent e) {
		CineCapable cinePort = (CineCapable) getCapable(CineCapable.class.getName());
		if (cinePort == null)
			return;
		
		if (e.getSource() == playButton) {
			// Begin Cine
			if (playButton.getIcon() == playIcon) {
				// When getMaxFrame is 0, the method returns before setCine, so the icon stays as
				// play and the next click tries again.
				if( cinePort.getMaxFrame() == 0)
					return;
				cinePort.setCine(true);
				playButton.setIcon(pauseIcon);
			}
			// End Cine
			else {
				cinePort.setCine(false);
				playButton.setIcon(playIcon);
			}
		} else if (e.getSource() == beginButton) {
			cinePort.setOffset(cinePort.getStartOffset());
		} else if (e.getSource() == endButton) {
			cinePort.setOffset(cinePort.getEndOffset());
		} else if (e.getSource() == nextButton) {
			cinePort.setOffset(cinePort.getOffset() - cinePort.getCineSkip());
		}
		else if( e.getSource() == previousButton) {
			cinePort.setOffset(cinePort.getOffset() + cinePort.getCineSkip());
		}
	}
	
	/**
	 * Registered only on the play range checkbox. It shows the range pane and enables both
	 * spinners only while the box is checked, and reverses all of these when it is unchecked.
	 */
	public void actionPerformed(ActionEvent e) {
		if( ! playRangeOptionBtn.isSelected()) {
			rangePane.setVisible(false);
			fromSpinner.setEnabled(false);
			fromSpinner.setModeChangeAllowed(false);

			toSpinner.setEnabled(false);
			toSpinner.setModeChangeAllowed(false);
		}
		else {
			rangePane.setVisible(true);
			fromSpinner.setEnabled(true);
			fromSpinner.setModeChangeAllowed(true);

			toSpinner.setEnabled(true);
			toSpinner.setModeChangeAllowed(true);
		}
	}
	
	/**
	 * Transparent empty panel used only as a gap in the flow of transport buttons.
	 */
	static class Space extends JPanel {
		public Space () {
			setOpaque(false);
		}
		
	}
	
}
