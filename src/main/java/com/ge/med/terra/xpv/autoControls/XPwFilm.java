/*
 * Holds film controls in a titled panel driven by a CardLayout with two cards. The main card
 * stacks four controls in a four-row grid, and the sub card centres an XPwFilmSeriesPanel. The
 * series button refreshes that panel with updateThis and then flips to the sub card. The series
 * panel is handed the card layout, its container and the main card's name through setParentPanel.
 * The card names come from Messages and must differ so the two cards can be told apart.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class XPwFilm extends JPanel {
  static ResourceBundle res = AutoControlResources.STRING_RESOURCES;

  public static final String MAIN_PANEL = Messages.getString("XPwFilm.0"); //$NON-NLS-1$
  public static final String SUB_PANEL = Messages.getString("XPwFilm.1"); //$NON-NLS-1$

  BorderLayout borderLayout4 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  CardLayout cardLayout1 = new CardLayout();
  XPwFilmPage bPage = new XPwFilmPage();
  TitlePanel filmPanel = new TitlePanel();
  JPanel mainP = new JPanel();
  XPwFilmImage bImage = new XPwFilmImage();
  XPwFilmMid bMid = new XPwFilmMid();
  JButton bSeries = new JButton();
  int currentFrame = 0;

  public XPwFilm() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // A null background makes these panels take their parent's background.
    this.setBackground(null);
    mainP.setBackground(null);
  }

  /**
   * Java runs all field initializers before the constructor body, so these fields already exist
   * when jbInit uses them.
   */
  BorderLayout borderLayout1 = new BorderLayout();
  CardLayout cardLayout2 = new CardLayout();
  JPanel subP = new JPanel();
  XPwFilmSeriesPanel jPanel2 = new XPwFilmSeriesPanel();
  Border border2;
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  GridLayout gridLayout1 = new GridLayout(4,1);

  private void jbInit() throws Exception {
    filmPanel.setLayout(cardLayout2);
    filmPanel.setTitle(Messages.getString("XPwFilm.FilmPanelTitle")); //$NON-NLS-1$
    mainP.setLayout( gridLayout1 );
    this.setLayout(borderLayout1);
    mainP.setBorder(border2);
    mainP.setMaximumSize(new Dimension(204, 25));
    mainP.setOpaque(true);
    subP.setLayout(gridBagLayout2);
    bSeries.setToolTipText(Messages.getString("XPwFilm.Series")); //$NON-NLS-1$
    bSeries.setText(Messages.getString("XPwFilm.SeriesText")); //$NON-NLS-1$
    bSeries.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        bSeries_actionPerformed(e);
      }
    });
    this.add( filmPanel, BorderLayout.CENTER );
    filmPanel.add( mainP, MAIN_PANEL );
    filmPanel.add( subP, SUB_PANEL );
    subP.add(jPanel2,        new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    mainP.add( bMid, null );
    mainP.add(bSeries, null);
    mainP.add( bPage, null );
    mainP.add( bImage, null );

    // The main card is shown explicitly so the panel does not depend on which card was added
    // first.
    CardLayout cl  = (CardLayout) filmPanel.getLayout();
    cl.show(filmPanel, MAIN_PANEL );
    jPanel2.setParentPanel(cl, filmPanel, MAIN_PANEL);

  }


  void bSeries_actionPerformed(ActionEvent e) {
    CardLayout cl  = (CardLayout) filmPanel.getLayout();
    // The series panel is refreshed before it becomes visible, so it never appears with stale
    // content.
    jPanel2.updateThis();
    cl.show(filmPanel, SUB_PANEL);
  }


  }
