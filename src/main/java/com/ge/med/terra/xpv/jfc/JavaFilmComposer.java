package com.ge.med.terra.xpv.jfc;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Film composer: chooses the camera (film printer) and the film format (rows x columns) on which
 * print jobs are filmed through JavaFilmer. The cameras are the printers at hand and the
 * preconfigured cameras (JFCCameraPreConfig); a preconfigured camera shows its settings. The
 * last composer made is the one that JavaFilmer connects to.
 */
public class JavaFilmComposer extends JPanel {

    static final String PRINTERS = "printers";
    static final String CAMERAS = "cameras";
    static final String SETTING = "setting";

    /**
     * Only the last composer made is kept; it is set at the end of the constructor.
     */
    private static JavaFilmComposer composer = null;

    CardLayout cards = new CardLayout();
    DefaultListModel printerModel = new DefaultListModel();
    JList printers = new JList(printerModel);
    /**
     * Formats run from 1 to 10 rows and columns in steps of 1, starting at 2 x 2.
     */
    JSpinner rows = new JSpinner(new SpinnerNumberModel(2, 1, 10, 1));
    JSpinner cols = new JSpinner(new SpinnerNumberModel(2, 1, 10, 1));
    JLabel status = new JLabel(" ");
    JFCCameraPreConfig cameraList = new JFCCameraPreConfig(this);
    JTextArea setting = new JTextArea();
    String camera = null;
    int imagesFilmed = 0;

    public JavaFilmComposer() {
        setLayout(cards);
        JPanel printerPanel = new JPanel(new BorderLayout());
        printerPanel.add(new JScrollPane(printers), BorderLayout.CENTER);
        JPanel south = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JButton preconfigured = new JButton("Preconfigured...");
        south.add(new JLabel("Format"));
        south.add(rows);
        south.add(new JLabel("x"));
        south.add(cols);
        south.add(preconfigured);
        printerPanel.add(south, BorderLayout.SOUTH);
        printerPanel.add(status, BorderLayout.NORTH);
        printers.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // A cleared selection gives null and leaves the current camera as it is.
                if (printers.getSelectedValue() != null)
                    setCamera((String) printers.getSelectedValue());
            }
        });
        preconfigured.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The list is filled before it is shown, so it matches the preconfigured cameras
                // at that moment.
                cameraList.populateList();
                cards.show(JavaFilmComposer.this, CAMERAS);
            }
        });

        JPanel settingPanel = new JPanel(new BorderLayout());
        setting.setEditable(false);
        settingPanel.add(new JScrollPane(setting), BorderLayout.CENTER);
        JButton back = new JButton("Printers");
        back.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Returning to the list keeps the current camera selected, even when it is a
                // preconfigured one.
                showRemotePrinters(camera);
            }
        });
        settingPanel.add(back, BorderLayout.SOUTH);

        add(printerPanel, PRINTERS);
        add(cameraList, CAMERAS);
        add(settingPanel, SETTING);
        // Nothing is selected at first, so the camera stays null and JavaFilmer refuses to open
        // until one is chosen.
        showRemotePrinters(null);
        composer = this;
    }

    /** The film composer that print jobs are filmed on, null while none was made. */
    public static JavaFilmComposer getComposer() {
        return composer;
    }

    /** Lists the printers at hand, selects the named one if listed, and shows the list. */
    public void showRemotePrinters(String printer) {
        printerModel.clear();
        PrintService[] services = PrintServiceLookup.lookupPrintServices(
            DocFlavor.SERVICE_FORMATTED.PRINTABLE, null);
        for (int i = 0; i < services.length; i++) {
            printerModel.addElement(services[i].getName());
        }
        // A camera that is not among the print services is added, so it can still be shown
        // selected.
        if (printer != null && !printerModel.contains(printer)) {
            printerModel.addElement(printer);
        }
        // A null name clears the selection. A listed name fires the selection listener, which sets
        // the same camera again.
        printers.setSelectedValue(printer, true);
        cards.show(this, PRINTERS);
    }

    /** Makes the camera chosen in the preconfigured list the current one and shows its settings. */
    public void showPrinterSetting() {
        String file = cameraList.getSelectedCamera();
        // Both the camera's file and its name in the list are needed; without either, nothing
        // changes.
        if (file == null || cameraList.jList1.getSelectedValue() == null) {
            return;
        }
        try {
            // The file is read in the platform's default charset. When it cannot be read, the
            // exception text is shown instead, and the camera is still chosen.
            setting.setText(new String(Files.readAllBytes(new File(file).toPath()), Charset.defaultCharset()));
        } catch (IOException ex) {
            setting.setText(ex.toString());
        }
        setCamera((String) cameraList.jList1.getSelectedValue());
        cards.show(this, SETTING);
    }

    void setCamera(String name) {
        camera = name;
        // For example: "Camera: film1, filmed images: 12".
        status.setText("Camera: " + name + ", filmed images: " + imagesFilmed);
    }

    public String getCamera() {
        return camera;
    }

    public int getRows() {
        // Spinner values are Numbers between 1 and 10.
        return ((Number) rows.getValue()).intValue();
    }

    public int getCols() {
        return ((Number) cols.getValue()).intValue();
    }

    /** Counts the images that JavaFilmer filmed on the camera. */
    synchronized void filmed(int count) {
        imagesFilmed += count;
        setCamera(camera);
    }

}
