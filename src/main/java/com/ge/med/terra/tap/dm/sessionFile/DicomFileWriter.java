/*
 * A Swing window that hands files from a source path to a destination DMSession. The user picks a
 * source file or directory, chooses a repository type and its parameters, and presses Install.
 * Three adapter listeners route button clicks to choseFile_actionPerformed,
 * install_actionPerformed and quit_actionPerformed. Install builds the file list, opens a
 * destination session from the combo box and parameter field, and passes the files to
 * installFiles. It reports each step through status.
 */
package com.ge.med.terra.tap.dm.sessionFile;

import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMSession;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class DicomFileWriter extends JFrame {
  JButton choseFile = new JButton();
  JFileChooser fc ;
    /**
     * Starting directory for the file chooser; no code changes it, so every dialog opens here.
     */
    String file="\\\\fileserver.example\\share\\images\\dicom97";
  /**
   * Combo box choices; install_actionPerformed maps FileDB to the file repository and any other
   * choice, here TDB, to terra.
   */
  String[]reps={"TDB","FileDB"};
  JTextField srcField = new JTextField();
  DMObject[] src;
  DMSession dst;
  JButton install = new JButton();
  JButton quit = new JButton();
  JTextField status = new JTextField();
  JComboBox repChooser = new JComboBox();
  JTextField paramField = new JTextField();
  JLabel repLabel = new JLabel();
  JLabel paramLabel = new JLabel();

  public DicomFileWriter() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public static void main(String[] args) {
    DicomFileWriter dfw = new DicomFileWriter();
   // The null layout puts components at fixed bounds, so the frame must be large enough to show
   // the status field, which sits at y 254 with height 26.
   dfw.setSize(425,325);
   dfw.setVisible(true);
  }
  private void jbInit() throws Exception {
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.setTitle("jDicomFileWriter");
    // With no layout manager, each component added below needs explicit setBounds or it gets no
    // visible size.
    this.getContentPane().setLayout(null);
    choseFile.setToolTipText("Choose File");
    choseFile.setText("Choose File");
    choseFile.setBounds(new Rectangle(26, 10, 103, 23));
    choseFile.addActionListener(new DicomFileWriter_choseFile_actionAdapter(this));
    srcField.setSelectionStart(0);
    srcField.setText("Souce file or directory here");
    srcField.setBounds(new Rectangle(147, 9, 201, 27));
    install.setText("Install");
    install.setBounds(new Rectangle(68, 198, 96, 34));
    install.addActionListener(new DicomFileWriter_install_actionAdapter(this));
    quit.setText("Quit");
    quit.setBounds(new Rectangle(196, 198, 93, 34));
    quit.addActionListener(new DicomFileWriter_quit_actionAdapter(this));
    status.setBackground(Color.lightGray);
    status.setText("Status Here");
    status.setBounds(new Rectangle(1, 254, 398, 26));
    repChooser.setBounds(new Rectangle(153, 77, 160, 26));
    paramField.setToolTipText("Enter Rep. Parameters- pipe separated");
    // Default parameter text; for FileDB the whole text is the second session argument, and for
    // TDB it follows terradb.
    paramField.setText("localhost");
    paramField.setBounds(new Rectangle(155, 133, 163, 27));
    repLabel.setText("Choose Repository");
    repLabel.setBounds(new Rectangle(29, 82, 112, 23));
    for(int i=0;i<reps.length;i++)
      repChooser.addItem(reps[i]);
    paramLabel.setText("Rep. Parameters");
    paramLabel.setBounds(new Rectangle(30, 135, 108, 25));
    this.getContentPane().add(choseFile, null);
    this.getContentPane().add(srcField, null);
    this.getContentPane().add(install, null);
    this.getContentPane().add(paramField, null);
    this.getContentPane().add(repLabel, null);
    this.getContentPane().add(paramLabel, null);
    this.getContentPane().add(repChooser, null);
    this.getContentPane().add(quit, null);
    this.getContentPane().add(status, null);
  }

  /**
   * Opens a single-selection dialog that accepts files or directories; a cancelled dialog or a
   * null selection leaves both text fields unchanged.
   */
  void choseFile_actionPerformed(ActionEvent e) {
     fc = new JFileChooser(file);
     fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
     fc.setSize(100,100);
     fc.setMultiSelectionEnabled(false);
     if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
       return;
     File f = fc.getSelectedFile();
     if(f!=null){
      // The choseFile adapter sends clicks from the Choose File button, whose text matches, so the
      // path goes to srcField; a different button sharing this handler would show the path in
      // status instead.
      if(((JButton)e.getSource()).getText().equals(choseFile.getText()))
        srcField.setText(f.getAbsolutePath());
      else status.setText(f.getAbsolutePath());
     }

  }

  /**
   * Runs in three guarded stages: the source list, the destination session, then the install. A
   * later stage runs only if the earlier ones finished without an exception.
   */
  void install_actionPerformed(ActionEvent e) {

    DMObject[] src=null;
    File[] in=null;
    File f;
    try{
      status("Creating Source Session");

     status("Making session with: "+srcField.getText());
      f=new File(srcField.getText());
      // A regular file becomes a one-element array; any other path is treated as a directory, and
      // every entry it lists is installed. A missing path makes listFiles return null, and the
      // resulting exception is reported as a failed source session.
      if(f.isFile()){
        in= new File[1];
        in[0]=f;
      } else {
        in= new File[f.listFiles().length];
        in= f.listFiles();

          new DMSession(new String[] {"file",srcField.getText(), null });
      }
      status("Done creating source session");
    }catch (Exception ex1){ ex1.printStackTrace();
      status("Failed to create source session");
      return;}
    DMSession dst;
      try{
        status("Creating Destination Session");
      // Example: FileDB gives the arguments {file, params}, while TDB gives {terra, terradb,
      // params}.
      String rep = ((String)repChooser.getSelectedItem()).equals("FileDB")? "file": "terra";
      String params = paramField.getText();
      status("Rep= "+rep);
      status("Params= "+params);
      if(rep.equals("terra"))
        dst = new DMSession(new String[] {rep,"terradb", params });
    else dst = new DMSession(new String[] {rep, params });
    status("Done creating destination session");

    }catch (Exception ex2){ ex2.printStackTrace();
      status("Failed to create destination session");
      return;}
      try{
        status("About to install");
        // installFiles receives the array built in the first stage; any exception it throws is
        // caught below and reported as an install failure.
        dst.installFiles(in);
        status("Done");
      }catch (Exception ex3){ ex3.printStackTrace();
      status("Failure in installl");}
  }
    void quit_actionPerformed(ActionEvent e) {
    System.exit(0);
  }
  /**
   * Echoes each progress message to standard output and to the status field, which keeps only the
   * latest one.
   */
  void status(String msg){
    System.out.println(msg);
    status.setText(msg);
  }

}
