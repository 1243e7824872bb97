/*
 * Provides an incremental-search bar (icon, text field, close button, "Exact Match" box and a
 * match-count label) that searches whatever component fired the action, leaving the actual
 * matching to subclasses through the two abstract changed methods. Firing the action from a
 * component while the bar is hidden records that component, attaches this object as document, key
 * and action listener to the text field, shows the bar and focuses it. Each edit, focus gain,
 * checkbox toggle or Enter re-runs the full search and stores the total in matches. Up and Down
 * then step through hits, and the label shows the hit's position against that stored total.
 */
package com.ge.med.terra.tap.util.search;

import com.ge.med.terra.tap.util.dicom.viewer.DicomViewer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.text.Position;

/**
 * Both the Swing action (key binding) and the listener on its own search field, so one instance
 * drives the whole search bar.
 */
public abstract class AbstractSearchAction extends AbstractAction implements DocumentListener, KeyListener {
    private static final int DEF_SEARCH_FIELD_WIDTH = 256;

    private static final Color MATCH_TEXT_COLOR = Color.BLACK;
    private static final Color NO_MATCH_TEXT_COLOR = Color.RED;

    private static final Color MATCH_COUNT_COLOR = Color.GRAY;
    private static final Color NO_MATCH_COUNT_COLOR = Color.BLACK;
    private static final Color NO_MATCH_COUNT_BG_COLOR = new Color(255, 100, 100);

    private static final ImageIcon SEARCH_ICON = new ImageIcon(DicomViewer.class.getResource("images/search16x16.png"));
    private static final ImageIcon  CROSS_ICON = new ImageIcon(DicomViewer.class.getResource("images/cross16x16.png"));
    private static final ImageIcon  CROSS_ROLLOVER_ICON = new ImageIcon(DicomViewer.class.getResource("images/cross_white16x16.png"));
    private static final ImageIcon  CROSS_PRESSED_ICON = new ImageIcon(DicomViewer.class.getResource("images/cross_white16x16.png"));

    protected JTextField searchTextField;
    protected boolean ignoreCase;
    protected boolean exactMatch;
    protected JComponent comp;
    private JPanel searchPanel;
    private JLabel matchesLabel;
    /**
     * Total from the last full search; the arrow-key navigation reuses it as the "of N"
     * denominator without recounting.
     */
    private int matches;

    /**
     * Constructor.
     *
     * @param ignoreCase true if case does NOT matter
     */
    protected AbstractSearchAction(boolean ignoreCase) {
        // The case mode changes the accelerator: case-insensitive instances bind Ctrl+F,
        // case-sensitive ones add Shift, giving Ctrl+Shift+F, so both variants can coexist on one
        // component.
        super("incremantal-search-case-" + (ignoreCase ? "in" : "") + "sensitive");
        this.ignoreCase = ignoreCase;
        this.exactMatch = true;
        this.comp = null;
        int modifiers = InputEvent.CTRL_MASK;
        if (!ignoreCase) {
            modifiers |= InputEvent.SHIFT_MASK;
        }
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, modifiers));
		createSearchPanel();
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Create the search panel
    //
    ////////////////////////////////////////////////////////////////////////////
    private void createSearchPanel() {
        // Panel starts hidden (see below) and is only shown by actionPerformed; callers must add
        // getSearchPanel() to their layout themselves.
        searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        searchPanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        JLabel searchLabel = new JLabel(SEARCH_ICON);
        searchTextField = new JTextField();
        int height = searchTextField.getPreferredSize().height;
        // Widens the field to 256 pixels while keeping the look-and-feel's own preferred height.
        searchTextField.setPreferredSize(new Dimension(DEF_SEARCH_FIELD_WIDTH, height));
        JButton closeButton = new JButton(CROSS_ICON);
        closeButton.setPreferredSize(new Dimension(CROSS_ICON.getIconWidth() + 1, CROSS_ICON.getIconHeight() + 1));
        closeButton.setToolTipText("Close search");
        closeButton.setUI(new BasicButtonUI());//The one without margin
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);//The close button is never focusable
        closeButton.setBorder(BorderFactory.createEtchedBorder());
        closeButton.setBorderPainted(false);
        // The shared listener paints the etched border only while the mouse is pressed, giving the
        // flat button a pressed look.
        closeButton.addMouseListener(BUTTON_MOUSE_LISTENER);
        closeButton.setRolloverIcon(CROSS_ROLLOVER_ICON);
        closeButton.setPressedIcon(CROSS_PRESSED_ICON);

        closeButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchPanel.setVisible(false);
            }
        });
        matchesLabel = new JLabel();
        matchesLabel.setOpaque(true);
        Border outsideBorder = BorderFactory.createEtchedBorder();
        Border insideBorder = BorderFactory.createEmptyBorder(0, 3, 0, 3);
        Border border = BorderFactory.createCompoundBorder(outsideBorder, insideBorder);
        matchesLabel.setBorder(border);
        JCheckBox exactMatchCheckBox = new JCheckBox("Exact Match");
        exactMatchCheckBox.setSelected(this.exactMatch);
        exactMatchCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JCheckBox checkBox = (JCheckBox) event.getSource();
                AbstractSearchAction.this.exactMatch = checkBox.isSelected();
                // Toggling exact matching re-runs the search immediately so the count reflects the
                // new mode.
                changed();
            }
        });
        searchPanel.add(searchLabel);
        searchPanel.add(searchTextField);
        searchPanel.add(closeButton);
        searchPanel.add(exactMatchCheckBox);
        searchPanel.add(matchesLabel);
        searchPanel.setVisible(false);
        // Escape closes the bar only while the text field has focus.
        searchTextField.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                searchPanel.setVisible(false);
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
        searchTextField.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent event) {
                // Regaining focus re-runs the search, restoring the count label that focusLost
                // hid.
                changed();
            }
            @Override
            public void focusLost(FocusEvent event) {
                matchesLabel.setVisible(false);
            }
        });
    }

    public JPanel getSearchPanel() {
        return this.searchPanel;
    }


    ////////////////////////////////////////////////////////////////////////////
    //
    // Methods of interface ActionListener
    //
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Enter in the field re-runs the search; any other source only opens the bar when it is
        // hidden, and is ignored if the bar is already showing.
        if (ae.getSource() == searchTextField) {
            changed();
        } else if (!searchPanel.isVisible()) {
            // The firing component becomes the search target; subclasses cast it, so the action
            // must be fired from a component of the type they expect.
            comp = (JComponent) ae.getSource();
            // Listeners are detached before initSearch so text it sets does not trigger searches,
            // and re-attached afterwards; removing first also keeps repeated openings from
            // registering them twice.
            searchTextField.getDocument().removeDocumentListener(this);
            searchTextField.removeKeyListener(this);
            searchTextField.removeActionListener(this);
            initSearch(ae);
            searchTextField.getDocument().addDocumentListener(this);
            searchTextField.addKeyListener(this);
            searchTextField.addActionListener(this);
            searchPanel.setVisible(true);
            searchTextField.requestFocus();
            searchTextField.selectAll();
        }
    }

    /**
     * Hook run while the field's listeners are detached; the default just searches with whatever
     * text remains from last time.
     */
    protected void initSearch(ActionEvent ae) {
        changed();
    }

    private void changed() {
        // A zero result with non-empty text shows a red "0" on a light-red label; empty text hides
        // the label, e.g. after clearing the field.
        matches = changed(comp, searchTextField.getText());
        searchTextField.requestFocus();
        if (matches > 0) {
            searchTextField.setForeground(MATCH_TEXT_COLOR);
            matchesLabel.setText(Integer.toString(matches));
            matchesLabel.setBackground(searchTextField.getBackground());
            matchesLabel.setForeground(MATCH_COUNT_COLOR);
            matchesLabel.setVisible(true);
        } else {
            searchTextField.setForeground(NO_MATCH_TEXT_COLOR);
            if (searchTextField.getText().length() > 0) {
                matchesLabel.setText(Integer.toString(matches));
                matchesLabel.setBackground(NO_MATCH_COUNT_BG_COLOR);
                matchesLabel.setForeground(NO_MATCH_COUNT_COLOR);
                matchesLabel.setVisible(true);
            } else {
                matchesLabel.setText("");
                matchesLabel.setVisible(false);
            }
        }
    }

    /**
     * Arrow-key step: asks the subclass for the 1-based position of the newly chosen hit, e.g. 3
     * with 7 stored matches shows "3 of 7"; zero or less shows "0 of 7" in red.
     */
    private void changed(Position.Bias bias) {
        searchTextField.requestFocus();
        int match = changed(comp, searchTextField.getText(), bias);
        if (match <= 0) {
            searchTextField.setForeground(NO_MATCH_TEXT_COLOR);
            matchesLabel.setText("0 of " + matches);
        } else {
            searchTextField.setForeground(MATCH_TEXT_COLOR);
            matchesLabel.setText(match + " of " + matches);
        }
    }

    /**
     * Must run a full search on comp and return the number of matches; the result is kept in
     * matches.
     */
    protected abstract int changed(JComponent comp, String text);

    /**
     * Must move to the next hit in the bias direction and return its 1-based position among the
     * matches, or zero or less when nothing is found.
     */
    protected abstract int changed(JComponent comp, String text, Position.Bias bias);

    ////////////////////////////////////////////////////////////////////////////
    //
    // Methods of interface DocumentListener
    //
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void insertUpdate(DocumentEvent e) {
        // Every insertion, removal or attribute change re-runs the full search, so results track
        // each keystroke.
        changed();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        changed();
    }

    ////////////////////////////////////////////////////////////////////////////
    //
    // Methods of interface KeyListener
    //
    ////////////////////////////////////////////////////////////////////////////
    protected boolean shiftDown = false;
    /**
     * Modifier state of the last key pressed in the field, kept for subclasses, for example to add
     * to rather than replace a selection.
     */
    protected boolean controlDown = false;

    @Override
    public void keyPressed(KeyEvent ke) {
        shiftDown = ke.isShiftDown();
        controlDown = ke.isControlDown();
        switch (ke.getKeyCode()) {
            // Up steps backwards and Down forwards through the hits; other keys only update the
            // modifier flags.
            case KeyEvent.VK_UP:
                changed(Position.Bias.Backward);
                break;
            case KeyEvent.VK_DOWN:
                changed(Position.Bias.Forward);
                break;
        }
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }

    @Override
    public void keyReleased(KeyEvent ke) {
    }

    /**
     * One stateless instance is shared by every close button, acting on whichever button raised
     * the event.
     */
    private static final MouseListener BUTTON_MOUSE_LISTENER = new MouseAdapter() {
        @Override
        public void mousePressed(MouseEvent event) {
            Component component = event.getComponent();
            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                button.setBorderPainted(true);
            }
        }
        @Override
        public void mouseReleased(MouseEvent event) {
            Component component = event.getComponent();
            if (component instanceof AbstractButton) {
                AbstractButton button = (AbstractButton) component;
                button.setBorderPainted(false);
            }
        }
    };
}
