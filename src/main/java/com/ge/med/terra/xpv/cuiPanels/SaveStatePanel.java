/*
 * Saves the selected viewport's GSPS into the local DM session, covering either all images or a
 * typed image range, with an optional description. updatePanel reads the port's frame count into
 * the shared numFrames field and seeds the range fields. It runs on port selection, on setScreen
 * and on the screen's "data_changed" and "CONTENT_CHANGED" events. The key and focus listeners use
 * numFrames to keep range entries numeric and in bounds. The save button clamps the inputs and
 * starts a background thread running saveGSPS. saveGSPS finds the study, builds DICOM overrides,
 * fetches the GSPS stream, rewrites it through getGSPS_IOSStream and installs the result.
 */
package com.ge.med.terra.xpv.cuiPanels;

import com.garberex.dicom.DicomObject;
import com.ge.med.idc.Capable;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.util.dicom.WrapperStream;
import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.SubTitlePanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SaveStatePanel extends XPcaAutoControlPanel implements CapableListener {

    /**
     * Client property key on the screen under which saveGSPS looks up the DMSession.
     */
    private static final String LOCAL_DB = "localDB";
    static ResourceBundle res = CuiPanelResources.STRING_RESOURCES;
    Properties prop;
    /**
     * Frame count of the last port seen by updatePanel with frame positioning; it stays 0 until
     * then. The key and focus listeners read it as the upper bound for range entries.
     */
    int numFrames = 0;
    ButtonGroup btG = new ButtonGroup();
    private final Logger logger = Logger.getLogger(this.getClass().getName());
    private final String rangeBtn = "range";
    private final String allBtn = "all";

    /**
     * If jbInit throws, the stack trace is printed and construction continues. The radio buttons
     * are grouped so only one can be selected. "All" starts selected, which matches jbInit hiding
     * the range fields.
     */
    public SaveStatePanel() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        btG.add(allImgRadioButton);
        btG.add(rangeImgRadioButton);
        allImgRadioButton.setSelected(true);
        subTitlePanel.setTitle(res.getString("SaveStatePanel.save_state_title"));
        this.setBackground(null);
    }

    private void jbInit() throws Exception {
        setIcon(CuiPanelUtils.getIcon("SAVE_STATE_ICO"));
        this.setLayout(new BorderLayout());
        subTitlePanel.setLayout(new BorderLayout());
        buttonPanel.setLayout(new BorderLayout());
        infoPanel.setLayout(new GridBagLayout());
        imgInfoPanel.setLayout(new GridBagLayout());
        imgPanel.setLayout(new BorderLayout());
        rangePanel.setLayout(new BorderLayout());
        allImgRadioButton.setText(res.getString("SaveStatePanel.all_text"));
        rangeImgRadioButton.setText(res.getString("SaveStatePanel.img_from_text"));
        minTextField.setPreferredSize(new Dimension(60, 20));
        minTextField.setText(res.getString("SaveStatePanel.init_img_text"));
        minTextField.setHorizontalAlignment(JTextField.RIGHT);
        minTextField.setName("minField");
        // Each range field gets its own DigitKeyListener and SaveStateFocusListener, and the
        // listeners tell min from max by the component name set just above.
        minTextField.addKeyListener(new DigitKeyListener(minTextField));
        minTextField.addFocusListener(new SaveStateFocusListener(minTextField));
        max.setText(res.getString("SaveStatePanel.to_text"));
        maxTextField.setPreferredSize(new Dimension(60, 20));
        maxTextField.setText(res.getString("SaveStatePanel.final_img_text"));
        maxTextField.setHorizontalAlignment(JTextField.RIGHT);
        maxTextField.setName("maxField");
        maxTextField.addKeyListener(new DigitKeyListener(maxTextField));
        maxTextField.addFocusListener(new SaveStateFocusListener(maxTextField));
        descrPanel.setLayout(new BorderLayout());
        saveButton.setPreferredSize(new Dimension(120, 27));
        saveButton.setText(res.getString("SaveStatePanel.save_button"));
        saveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                save_actionPerformed(e);
            }
        });
        desc.setText(res.getString("SaveStatePanel.description_text"));
        descTextField.setPreferredSize(new Dimension(150, 30));
        descTextField.setHorizontalAlignment(JTextField.RIGHT);
        descTextField.setAutoscrolls(true);
        // The -10 top inset pulls the image options up against the subtitle area.
        infoPanel.add(imgInfoPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(-10, 0, 0, 0), 0, 0));
        imgInfoPanel.add(imgPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        imgPanel.add(allImgPanel, BorderLayout.WEST);
        allImgPanel.add(allImgRadioButton);
        imgInfoPanel.add(rangePanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        rangePanel.add(imgRangePanel, BorderLayout.WEST);
        imgRangePanel.add(rangeImgRadioButton);
        imgRangePanel.add(minTextField);
        imgRangePanel.add(max);
        imgRangePanel.add(maxTextField);
        imgInfoPanel.add(descrPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        descrPanel.add(descPanel, BorderLayout.WEST);
        descPanel.add(new JLabel("  "));
        descPanel.add(desc);
        descPanel.add(descTextField);
        buttonPanel.add(savePanel, BorderLayout.CENTER);
        savePanel.add(saveButton);
        this.add(subTitlePanel, BorderLayout.CENTER);
        subTitlePanel.add(infoPanel, BorderLayout.CENTER);
        subTitlePanel.add(buttonPanel, BorderLayout.PAGE_END);
        allImgRadioButton.setName("all");
        rangeImgRadioButton.setName("range");
        // Both radio buttons share one listener class, which tells them apart by the names set
        // just above.
        rangeImgRadioButton.addActionListener(new PlayListener());
        allImgRadioButton.addActionListener(new PlayListener());
        // The range widgets start hidden to match the initial "all" selection; PlayListener shows
        // or hides them when a radio button is clicked.
        this.max.setVisible(false);
        maxTextField.setVisible(false);
        minTextField.setVisible(false);

    }

    public void setProperties(Properties props) {
    }

    /**
     * The old port is ignored; the fields are refreshed only for the newly selected port.
     */
    public void selectionChanged(JComponent oldPort, JComponent newPort) {
        updatePanel(newPort);
    }

    public void setControlArea(XPcontrolArea ca) {
    }

    /**
     * Removing the listener before adding it keeps a single registration if setScreen is called
     * again with the same screen.
     */
    public void setScreen(XPscreen screen) {
        super.setScreen(screen);
        updatePanel(screen.getSelectedPort());
        screen.removePropertyChangeListener(viewPortListener);
        screen.addPropertyChangeListener(viewPortListener);
    }

    /**
     * The update is queued with invokeLater so the text fields and numFrames are changed on the
     * event thread. A component that is not Capable leaves both fields and numFrames untouched.
     */
    private void updatePanel(final JComponent comp) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (comp instanceof Capable) {
                    Capable capable = (Capable) comp;
                    // The capability is looked up by its fully qualified name; a null result means
                    // the port offers no frame positioning.
                    FramePositioningCapable fpc = (FramePositioningCapable) capable.getCapable("com.ge.med.idc.FramePositioningCapable");
                    if (fpc != null) {
                        numFrames = fpc.getNumFrames();
                        // A positive count gives the default range 1..numFrames, for example 1 to
                        // 12 for 12 frames; a zero count gives 0..0.
                        if (numFrames > 0) {
                            minTextField.setText(Integer.toString(1));
                            maxTextField.setText(Integer.toString(numFrames));
                        } else {
                            minTextField.setText(Integer.toString(0));
                            maxTextField.setText(Integer.toString(0));

                        }

                    } else {
                        // A Capable port without frame positioning is shown as the single range
                        // 1..1, and numFrames keeps its previous value.
                        minTextField.setText(Integer.toString(1));
                        maxTextField.setText(Integer.toString(1));

                    }


                }
            }
        });
    }
    /**
     * Refreshes the range fields from the current selected port whenever the screen reports one of
     * these two property names; other events are ignored.
     */
    private PropertyChangeListener viewPortListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {

            if (evt.getPropertyName() == "data_changed") {
                updatePanel(screen_.getSelectedPort());

            }
            if (evt.getPropertyName() == "CONTENT_CHANGED") {
                updatePanel(screen_.getSelectedPort());
            }

    }
    };
    JPanel buttonPanel = new JPanel();
    JPanel infoPanel = new JPanel();
    JPanel imgInfoPanel = new JPanel();
    JPanel imgPanel = new JPanel();
    JPanel rangePanel = new JPanel();
    JPanel allImgPanel = new JPanel();
    JPanel imgRangePanel = new JPanel();
    JRadioButton allImgRadioButton = new JRadioButton();
    JRadioButton rangeImgRadioButton = new JRadioButton();
    JTextField minTextField = new JTextField();
    JLabel max = new JLabel();
    JTextField maxTextField = new JTextField();
    JPanel descrPanel = new JPanel();
    JPanel savePanel = new JPanel();
    JButton saveButton = new JButton();
    JPanel descPanel = new JPanel();
    JLabel desc = new JLabel();
    JTextField descTextField = new JTextField();
    SubTitlePanel subTitlePanel = new SubTitlePanel();
    private final String MIN_FIELD = "minField";
    private final String MAX_FIELD = "maxField";
    /**
     * Written by the save handler on the event thread and read by saveGSPS on the save thread to
     * choose between the whole-port GSPS and a ranged one.
     */
    boolean all = true;

    /**
     * Only XpCompositePort selections are saved. For those, the description and range are gathered
     * on the event thread and the actual save runs on a new thread, so the UI stays responsive.
     */
    public void save_actionPerformed(ActionEvent e) {
        TransactionLogName tln = new TransactionLogName("TID=SD_SaveState");
        final JComponent comp = getSelectedPort();

        if (comp == null) {
            logger.log(Level.SEVERE, "{0} No selected Port found !!", tln);
            return;
        }

        int start = 0;
        int end = 0;
        String gspsDesc = null;

        if (comp instanceof XpCompositePort) {
            XpCompositePort compPort = (XpCompositePort) comp;
            // This local count comes from the port's getMaxFrame and hides the numFrames field
            // within this branch.
            final int numFrames = compPort.getMaxFrame();
            int i = 1;
            int maxImage = numFrames;
            try {
                // A blank or missing description falls back to "JAMI_GSPS".
                gspsDesc = descTextField.getText().trim();
                if (gspsDesc.length() == 0) {
                    gspsDesc = "JAMI_GSPS";
                }
            } catch (NullPointerException ex) {
                gspsDesc = "JAMI_GSPS";
            }
            all = true;
            // Each bound is parsed and clamped on its own into 1..numFrames; unparsable text
            // defaults start to 1 and end to numFrames. For example, with 10 frames, min "0" and
            // max "25" give 1 and 10. The two bounds are not compared with each other here.
            if (rangeImgRadioButton.isSelected()) {
                all = false;
                try {
                    i = Integer.parseInt(minTextField.getText());
                } catch (NumberFormatException ex1) {
                    i = 1;
                } catch (NullPointerException ex) {
                    i = 1;
                }
                if (i > numFrames) {
                    i = numFrames;
                }
                if (i < 1) {
                    i = 1;

                }
                try {
                    maxImage = Integer.parseInt(maxTextField.getText());

                } catch (NumberFormatException ex2) {
                    maxImage = numFrames;

                } catch (NullPointerException exx) {
                    maxImage = numFrames;
                }
                if (maxImage > numFrames) {
                    maxImage = numFrames;
                }

                if (maxImage < 1) {
                    maxImage = 1;
                }
                // Copies are made so the anonymous Runnable can capture them. It writes the
                // clamped values back into the fields later on the event thread.
                int finalMax = maxImage;
                int finalInit = i;
                start = finalInit;
                end = finalMax;
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        maxTextField.setText(Integer.toString(finalMax));
                        minTextField.setText(Integer.toString(finalInit));
                    }
                });
            }
            i--;
            // In "all" mode start and end stay 0; saveGSPS ignores them because all is true.
            final int fstart = start, fend = end;
            final String fgspsDesc = gspsDesc;
            // The boolean result of saveGSPS is discarded; outcomes appear only in the log.
            Thread save = new Thread() {

                public void run() {
                    saveGSPS((XpViewport) comp, fstart, fend, fgspsDesc);
                }
            };
            save.start();
        } else {
            logger.log(Level.WARNING, "{0} Save State not supported by this component", tln);
        }



    }

    /**
     * Shows the range fields when the button named "range" fires and hides them for "all"; the
     * match is by component name.
     */
    class PlayListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            JRadioButton btn = (JRadioButton) e.getSource();
            if (btn.getName().equals(rangeBtn)) {
                max.setVisible(true);
                maxTextField.setVisible(true);
                minTextField.setVisible(true);
            } else if (btn.getName().equals(allBtn)) {
                max.setVisible(false);
                maxTextField.setVisible(false);
                minTextField.setVisible(false);
            }



        }
    }

    class DigitKeyListener implements KeyListener {

        private JTextField jtxField;

        public DigitKeyListener(JTextField jtxt) {
            jtxField = jtxt;
        }

        /**
         * Consumes the key unless it is a digit or backspace. It then rebuilds the text the field
         * would hold after the keystroke and consumes the key if that value falls outside
         * 1..numFrames or, in the min field, above the max field's value.
         */
        public void keyTyped(KeyEvent e) {
            char c = e.getKeyChar();
            if (!Character.isDigit(c) && c != '\b') {
                e.consume();
            }

            JTextField txt = (JTextField) e.getSource();
            String selTxt = txt.getSelectedText();
            String text = txt.getText();
            String value;
            int caretPos = txt.getCaretPosition();
            // Selected text is cut out first, because typing replaces it.
            if (selTxt != null) {
                value = text.substring(0, txt.getSelectionStart()) + text.substring(txt.getSelectionEnd(), text.length());
            } else {
                value = text;
            }
            // caretPos becomes the number of characters after the selection end, or after the
            // caret when nothing is selected. For example, text "12" with the caret at the end
            // gives 0, so typing '5' yields "125" and is consumed if numFrames is below 125.
            caretPos = text.length() - txt.getSelectionEnd();
            String txtVal;
            // When everything after the insertion point spans the whole remaining value (an empty
            // field, or all text selected), the character simply goes in front.
            if (caretPos >= value.length()) {
                txtVal = c + value.substring(0, value.length());
            } else {
                txtVal = value.substring(0, value.length() - caretPos)
                        + c + value.substring(value.length() - caretPos, value.length());
            }

            // Text that cannot be parsed, such as one with a trailing backspace character, becomes
            // 0, which the next check rejects.
            int val;
            try {
                val = Integer.parseInt(txtVal);
            } catch (Exception ex) {
                val = 0;
            }
            if (val > numFrames || val <= 0) {
                e.consume();
            }
            // For example, with max "5", a keystroke that would make min 7 is consumed.
            if (jtxField.getName().equals("minField")) {
                if (val > Integer.parseInt(maxTextField.getText())) {
                    e.consume();
                }
            }

        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }
    }

    class SaveStateFocusListener implements FocusListener {

        private JTextField jtxField;

        public SaveStateFocusListener(JTextField jtxt) {
            jtxField = jtxt;
        }

        public void focusGained(FocusEvent e) {
        }

        /**
         * Temporary focus losses, such as switching windows, are ignored. An emptied max field
         * refills with numFrames and an emptied min field with 1, or with 0 when there are no
         * frames. A max below min is then reset to numFrames, so min 6 and max 4 with 10 frames
         * leave max at 10.
         */
        public void focusLost(FocusEvent e) {
            if (!e.isTemporary()) {
                if (jtxField.getText().length() < 1) {
                    if (jtxField.getName().equals("maxField")) {
                        jtxField.setText("" + numFrames);
                    }
                    if (jtxField.getName().equals("minField")) {
                        if (numFrames > 0) {
                            jtxField.setText("1");
                        } else {
                            jtxField.setText("0");
                        }
                    }
                }


                if (jtxField.getName().equals("maxField")) {
                    if (Integer.parseInt(jtxField.getText()) < Integer.parseInt(minTextField.getText())) {
                        jtxField.setText("" + numFrames);
                    }
                }
            }
        }
    }

    /**
     * Returns false without saving when there is no session, no images, no related study, a
     * non-numeric series number, a non-composite port or an IOException; otherwise the rewritten
     * GSPS is installed and true is returned.
     */
    private boolean saveGSPS(XpViewport comp, int from, int to, String description) {
        TransactionLogName tln = new TransactionLogName("TID=SD_SaveState");
        logger.log(Level.INFO, "{0} begin", tln);
        DMSession sess = (DMSession) screen_.getClientProperty(LOCAL_DB);
        if (sess == null) {
            logger.log(Level.SEVERE, "{0} SEV5 DMSession is null", tln);
            return false;
        }
        if (comp instanceof XpCompositePort) {
            if (sess == null) {
                return false;
            }
            System.err.println("...... Save State START...... XpCompositePort");
            try {
                XpMedicalImage[] imgs = comp.getImages();
                if (imgs == null || imgs.length == 0) {
                    logger.log(Level.SEVERE, "{0} SEV5 No Images !!", tln);
                    return false;
                }
                // The first image's DMImage is the reference for the exam and series values read
                // below.
                DMImage img = ((XpMedicalDmImage) comp.getImages()[0]).getDMImage();

                if (img == null) {
                    logger.log(Level.SEVERE, "{0} SEV5 No Images", tln);
                    return false;
                }
                String examid = (String) img.getValue(new DMTag(0x00020, 0x0010));
                String examuid = (String) img.getValue(new DMTag(0x00020, 0x000D));
                // The query matches both exam UID and exam ID; only the first matching study is
                // used afterwards.
                DMObject[] dmo = sess.getRelated("study", new DMQuery("(0x0020, 0x000D) = " + examuid + " AND (0x0020, 0x0010) = " + examid));
                if (dmo == null || dmo.length == 0) {
                    logger.log(Level.SEVERE, "{0} SEV5 No related Study Object found", tln);
                    return false;
                }
                // The GSPS series number is the reference series number plus 10000, so "3" becomes
                // "10003". A non-numeric value throws NumberFormatException, which is caught below
                // and returns false.
                String refSeriesNo = (String) img.getValue(new DMTag(0x00020, 0x0011));
                int gspsSeriesNo = Integer.parseInt(refSeriesNo) + 10000;
                String gspsSeNo = Integer.toString(gspsSeriesNo);
                String SeriesUID = null;
                // If the study already has a series with that number, its UID is reused so
                // repeated saves land in the same series; otherwise no UID override is set.
                DMObject[] series = dmo[0].getRelated("series");
                for (int i = 0; i < series.length; i++) {
                    String seriesNo = (String) series[i].getValue(0x00020, 0x0011);
                    if (seriesNo != null && seriesNo.equals(gspsSeNo)) {
                        SeriesUID = (String) series[i].getValue(0x00020, 0x000E);
                        break;

                    }

                }

                XpDicomElement[] overrides = null;
                XpDicomElement descTag = new XpDicomElement(0x00070, 0x0080, description);
                XpDicomElement serNoTag = new XpDicomElement(0x00020, 0x0011, gspsSeNo);
                if (SeriesUID != null) {
                    XpDicomElement seUIDTag = new XpDicomElement(0x00020, 0x000E, SeriesUID);
                    overrides = new XpDicomElement[]{descTag, serNoTag, seUIDTag};
                } else {
                    overrides = new XpDicomElement[]{descTag, serNoTag};
                }


                InputStream in = null;
                try {
                    // The ranged getGSPS(int, int, XpDicomElement[]) is reached by reflection on
                    // the port's concrete class, and setAccessible allows a non-public
                    // declaration. In "all" mode the public no-argument getGSPS is used instead.
                    if (!all) {
                        Method m = comp.getClass().getDeclaredMethod("getGSPS", new Class[]{int.class, int.class, XpDicomElement[].class});
                        m.setAccessible(true);
                        Object[] args = {new Integer(from), new Integer(to), overrides};
                        in = (InputStream) m.invoke(comp, args);
                    } else {
                        in = ((XpCompositePort) comp).getGSPS();
                    }
                } catch (SecurityException e) {
                    // Each reflection failure below logs a warning and falls back to saving the
                    // whole port's GSPS, so a range request still saves something.
                    logger.log(Level.WARNING, "{0} SEV5 GSPS Save for image range not supported", tln);
                    in = ((XpCompositePort) comp).getGSPS();

                } catch (NoSuchMethodException e) {
                    logger.log(Level.WARNING, "{0} SEV5 GSPS Save for image range not supported", tln);
                    in = ((XpCompositePort) comp).getGSPS();

                } catch (IllegalArgumentException e) {
                    logger.log(Level.WARNING, "{0} SEV5 GSPS Save for image range not supported", tln);
                    in = ((XpCompositePort) comp).getGSPS();

                } catch (IllegalAccessException e) {
                    logger.log(Level.WARNING, "{0} SEV5 GSPS Save for image range not supported", tln);
                    in = ((XpCompositePort) comp).getGSPS();

                } catch (InvocationTargetException e) {
                    logger.log(Level.WARNING, "{0} SEV5 GSPS Save for image range not supported", tln);
                    in = ((XpCompositePort) comp).getGSPS();
                }
                // The stream is rewritten with the study's exam ID and the overrides before
                // install. In range mode the same overrides were also handed to getGSPS.
                sess.install(getGSPS_IOSStream(dmo[0], in, overrides));

                System.err.println("...... Save State ...... DONE");
            } catch (IOException ex) {
                // IOException anywhere in the save is logged as SEV8 and ends the save with false.
                logger.log(Level.SEVERE, "{0} SEV8 " + ex.getMessage(), tln);
                return false;
            }catch(NumberFormatException nfe)
            {
              // A non-numeric reference series number ends the save with false and no log entry.
              return false;
            }
        } else {
            return false;
        }
        logger.log(Level.INFO, "{0} end", tln);
        return true;
    }

    /**
     * Parses the GSPS stream into a DicomObject, copies the study's exam ID into it, then applies
     * each override in order. Overrides are set after the exam ID, so one on the same tag wins.
     * Any exception returns the given stream instead of a rewritten one.
     */
    public static InputStream getGSPS_IOSStream(DMObject study, InputStream is, XpDicomElement[] overrides) {
        System.err.println("in gsps_IOSStream");
        DicomObject obj = new DicomObject();
        try {
            obj.read(is);

            // sync the study ID from the study object
            Object examID = study.getValue(0x00020, 0x0010);
            if (examID != null) {
                obj.set_ge(0x00020, 0x0010, examID);
            }
            if (overrides != null) {
                for (int i = 0; i < overrides.length; i++) {
                    obj.set_ge(overrides[i].group, overrides[i].element, overrides[i].value);
                }
            }
        } catch (Exception ex) {
            return is;
        }
        // The rewritten object is served as a new stream through WrapperStream.
        return new WrapperStream(obj, null);
    }
}
