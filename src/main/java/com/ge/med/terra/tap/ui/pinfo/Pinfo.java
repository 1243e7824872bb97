/*
 * Shows one patient: last name, first name, patient ID and birth date fields above a DICOM view of
 * the patient's first composite. setDMObject fills both parts from a DMObject. setup listens for a
 * PEF_SUBJECT client property and uses its value as a key into the first frame's first component,
 * loading whatever DMObject is stored there. main is a standalone test that loads a file typed
 * into a text field.
 */
package com.ge.med.terra.tap.ui.pinfo;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.dicom.dicomInfo;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class Pinfo extends JPanel
{
    JLabel jLabel6 = new JLabel();
    GridLayout gridLayout2 = new GridLayout();
    JPanel jPanel2 = new JPanel();
    JLabel jLabel7 = new JLabel();
    JTextField firstName = new JTextField();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JTextField lastName = new JTextField();
    JTextField pid = new JTextField();
    JTextField dob = new JTextField();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Fills the lower half of the panel and is given the first composite's stream by setDMObject.
     */
    dicomInfo info = new dicomInfo();

    public Pinfo()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception
    {
        info.setPreferredSize(new Dimension(768, 256));
        this.setLayout(gridBagLayout1);
        jLabel6.setText("BirthDate:");
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        gridLayout2.setVgap(4);
        // With 5 rows and 0 columns, GridLayout derives the column count as ceil(8/5) = 2. The
        // eight components therefore form four label/field rows, and the fifth row stays empty.
        gridLayout2.setRows(5);
        gridLayout2.setHgap(0);
        jPanel2.setLayout(gridLayout2);
        jPanel2.setBorder(null);
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("First Name:");
        firstName.setText("");
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Last Name:");
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Patient ID");
        lastName.setText("");
        pid.setText("");
        dob.setText("");

        // Both cells have weighty 1.0, so the field grid and the DICOM view share any extra height
        // equally.
        this.add(jPanel2, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 20, 0, 20), 0, 0));
        jPanel2.add(jLabel8, null);
        jPanel2.add(lastName, null);
        jPanel2.add(jLabel7, null);
        jPanel2.add(firstName, null);
        jPanel2.add(jLabel9, null);
        jPanel2.add(pid, null);
        jPanel2.add(jLabel6, null);
        jPanel2.add(dob, null);
        this.add(info, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(20, 20, 20, 20), 0, 0));
        setup();
    }

    public void setup()
    {
        // The subject key is looked up on the first frame's root component to find the DMObject to show
        addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                if ("PEF_SUBJECT".equals(e.getPropertyName()))
                {
                    try
                    {
                        // The event's value isn't used; the key is read back from this panel's own
                        // client property.
                        String str = (String) getClientProperty(e.getPropertyName());
                        Object o = ((JComponent) Frame.getFrames()[0].getComponent(0))
                                .getClientProperty(str);
                        // Any other kind of object stored under the key is ignored.
                        if (o instanceof DMObject)
                            setDMObject((DMObject) o);
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    public void setDMObject(DMObject dmo)
    {
        // Patient name (0010,0010): last name first, remaining '^' components form the first name
        String name = (String) dmo.getValue(0x10, 0x10);
        // A missing patient name, a name of only '^' or empty text gives an empty last name.
        StringTokenizer st = new StringTokenizer(name == null ? "" : name, "^");
        // StringTokenizer skips empty components, so "^JOHN" yields last name "JOHN" rather than
        // an empty one.
        lastName.setText(st.hasMoreTokens() ? st.nextToken() : "");
        String str = "";

        while (st.hasMoreTokens())
        {
            // "DOE^JOHN^Q" gives first name "JOHN Q ", with a space after each remaining
            // component, including the last.
            str = str + st.nextToken() + " ";
        }
        firstName.setText(str);
        // Tags (0010,0020) and (0010,0030) hold the ID and birth date; adding "" turns the value
        // into text.
        pid.setText(dmo.getValue(0x10, 0x20) + "");
        dob.setText(dmo.getValue(0x10, 0x30) + "");

        // dmo must have at least one composite; only the first is shown.
        info.setFile(dmo.getComposites()[0].getInputStream());
    }

    /**
     * Typing a path and pressing Enter opens it as a "file" session and shows its first related
     * "patient" object.
     */
    public static void main(String[] args){
        Pinfo pinfo = new Pinfo();
        JFrame f = new JFrame();
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JPanel p = new JPanel();
        f.getContentPane().add(p, BorderLayout.NORTH);
        final JTextField t1 = new JTextField("<enter file here>");
        t1.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                DMSession dms = new DMSession("file", t1.getText(), null);
                DMObject dmo = dms.getRelated("patient")[0];
                System.out.println("Loading " + dmo);
                pinfo.setDMObject(dmo);
            }
        });
        p.add(new JLabel("File: "));
        p.add(t1);
        f.getContentPane().add(pinfo);
        f.pack();
        f.setVisible(true);
    }
}
