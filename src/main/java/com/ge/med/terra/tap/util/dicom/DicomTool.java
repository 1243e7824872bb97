/*
 * Builds a Swing panel where the user loads DICOM files into a list on the left and opens results
 * as tabs on the right. The load button appends each chosen entry to a shared list model as a
 * FileWrap, which is also the label that myLCR draws for that row. The Diff, Info and Image
 * buttons read the current list selection, and each adds a new tab and selects it. Delete Tab
 * removes whichever tab is selected, and main shows the panel in an 800x600 frame.
 */
package com.ge.med.terra.tap.util.dicom;

import com.ge.med.terra.tap.dm.sessionFile.dicomImageGen;
import com.ge.med.terra.tap.util.tport.TPort;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class DicomTool extends JPanel {
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JButton load = new JButton();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel4 = new JPanel();
  JButton diff = new JButton();
  JButton info = new JButton();
  JButton idisplay = new JButton();
  JTabbedPane tab = new JTabbedPane();
  /**
   * Holds FileWrap entries only, because the renderer and every button handler cast list values to
   * FileWrap.
   */
  DefaultListModel dlm = new DefaultListModel();
  /**
   * Blank 10x10 image that sets image tabs apart from the diff and info tabs, which get no icon.
   */
  ImageIcon ico=new ImageIcon(new BufferedImage(10,10,BufferedImage.TYPE_3BYTE_BGR));
  public DicomTool() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Set after jbInit so the renderer is installed even if layout setup throws; an exception from
    // jbInit is only printed.
    jList1.setCellRenderer(new myLCR());
  }
  //Main
  public static void main(String[] args) {

	  try {
		  // Changes the default text field font before any component is created; any failure is
		  // ignored and the look-and-feel default stays.
		  Font f = new Font("Arial Unicode MS",Font.PLAIN,15);
		  UIManager.getDefaults().put("TextField.font", f);
     
    }catch(Exception ex) {
    }

    JFrame f = new JFrame("DicomTool");
    DicomTool p = new DicomTool();
    f.setContentPane(p);
    f.setBounds(10, 10, 800, 600);
    f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    f.setVisible(true);
  }

  //Component initialization
  private void jbInit() throws Exception {
    this.setInputVerifier(null);
    this.setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    load.setToolTipText("select dicom files");
    load.setText("Load dicom file...");
    load.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        load_actionPerformed(e);
      }
    });
    jPanel1.setDebugGraphicsOptions(0);
    jPanel1.setLayout(borderLayout3);
    diff.setToolTipText("Take the defrence  between dicom file");
    diff.setText("Diff >");
    diff.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        diff_actionPerformed(e);
      }
    });
    info.setToolTipText("Get listing of dicom tags");
    info.setText("Info >");
    info.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        info_actionPerformed(e);
      }
    });
    jPanel4.setPreferredSize(new Dimension(110, 33));
    // gridBagLayout1, jList1 and del are declared further down, but all field initializers run
    // before the constructor body, so they are not null here.
    jPanel4.setLayout(gridBagLayout1);
    idisplay.setToolTipText("Displays the selected file as image");
    idisplay.setText("Image >");
    idisplay.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        idisplay_actionPerformed(e);
      }
    });
    jScrollPane1.setPreferredSize(new Dimension(150, 130));
    jList1.setModel(dlm);
    del.setText("Delete Tab");
    del.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        del_actionPerformed(e);
      }
    });
    this.add(jPanel1, BorderLayout.WEST);
    jPanel1.add(jPanel3, BorderLayout.NORTH);
    jPanel3.add(load, null);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jList1, null);
    jPanel1.add(jPanel4, BorderLayout.EAST);
    // The four buttons stack in one column, rows 0 to 3; only idisplay has weighty 1.0 with anchor
    // NORTH, so its row takes the spare height and Delete Tab sits at the bottom.
    jPanel4.add(diff,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    jPanel4.add(info,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 10, 10), 0, 0));
    jPanel4.add(idisplay,
                new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 0, 0));
    jPanel4.add(del,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
    this.add(jPanel2, BorderLayout.CENTER);

    jPanel2.add(tab, BorderLayout.CENTER);
  }
  /**
   * Start folder for the next file chooser; each successful load moves it to the parent of the
   * first chosen entry.
   */
  String lastDir="D:\\dev\\dicom";
  JList jList1 = new JList();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JButton del = new JButton();

  void load_actionPerformed(ActionEvent e) {
    JFileChooser fc = new JFileChooser(lastDir);
    fc.setMultiSelectionEnabled(true);
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    // Cancel or a dialog error leaves the list unchanged.
    if (fc.showOpenDialog( (Component) e.getSource()) != JFileChooser.APPROVE_OPTION)
      return;
    File[] fs = fc.getSelectedFiles();
    if (fs != null && fs.length > 0) {
      // A root entry has no parent, which gives null here, and JFileChooser then opens at the
      // user's default directory.
      lastDir = fs[0].getParent();
      for (int i = 0; i < fs.length; i++) {
        // Nothing is filtered, so picking the same file twice lists it twice, and chosen
        // directories are listed like files.
        dlm.addElement(new FileWrap(fs[i]));
      }
      jList1.repaint();
    }

  }

  //DicomFile wrapper
  class FileWrap
      extends JLabel {
    File file;
    String text = "";
    /**
     * Text is the parent folder name plus the file name, so /data/a/img.dcm shows as a/img.dcm; an
     * entry with no parent shows only its name.
     */
    public FileWrap(File f) {
      file = f;
      File parentFile = file.getParentFile();
      if (null != parentFile) {
        text = parentFile.getName() + "/";
      }
      text = text + file.getName();
      setText(text);
      setToolTipText(file.getAbsolutePath());
    }

    /**
     * Also used by the handlers to build tab titles.
     */
    public String toString() {
      return text;
    }

  }

  class myLCR
      implements ListCellRenderer {
    public Component getListCellRendererComponent(JList list,
                                                  Object value,
                                                  int index,
                                                  boolean isSelected,
                                                  boolean cellHasFocus) {
      // Returns the list entry itself rather than one shared label, so the colours set below stay
      // on that FileWrap between paints.
      FileWrap c = (FileWrap) value;

      if (isSelected) {
        c.setOpaque(true);
        c.setBackground(Color.black);
        c.setForeground(Color.white);
      }
      else {
        c.setOpaque(true);
        // Unselected rows alternate by the index's low bit: row 2 is white and row 3 is
        // veryLightGray.
        c.setBackground( (index & 1) == 0 ? Color.white : veryLightGray);
        c.setForeground(Color.black);
      }
      return c;
    }
  }
  Color veryLightGray = new Color(240, 240, 240);

  void diff_actionPerformed(ActionEvent e) {
    // Needs exactly two selected files; any other count does nothing. The pair comes in ascending
    // list order, which also sets the order in the tab title.
    Object[] list = jList1.getSelectedValues();
    if (list.length != 2) {
      return;
    }
    Diff d = new Diff();
    d.setFiles( ( (FileWrap) list[0]).file.getAbsolutePath(),
               ( (FileWrap) list[1]).file.getAbsolutePath());
    tab.add(list[0].toString() + " vs " + list[1].toString(), d);
    // The new tab is always the last one, so its index is the component count minus one.
    tab.setSelectedIndex(tab.getComponentCount() - 1);
  }

  void info_actionPerformed(ActionEvent e) {
    Object[] list = jList1.getSelectedValues();
    if (list.length != 1) {
      return;
    }
    dicomInfo d = new dicomInfo();
    // Only the tag table of the info view gets this font.
    Font f = new Font("Arial Unicode MS", Font.PLAIN, 15);
    d.table.setFont(f);
    d.setFile( ( (FileWrap) list[0]).file.getAbsolutePath());
    tab.add(list[0].toString(), d);
    tab.setSelectedIndex(tab.getComponentCount() - 1);

  }

  void idisplay_actionPerformed(ActionEvent e) {
    final Object[] list = jList1.getSelectedValues();
    if (list.length == 0) {
      return;
    }
    final ArrayList al=new ArrayList();

    JPanel p=new JPanel(new BorderLayout());
    // port, sb and al are final because the anonymous listeners below capture them.
    final TPort port=new TPort();
    port.addKeyListener(new KeyListener(){
      public void keyPressed(KeyEvent e) {
      }

      public void keyReleased(KeyEvent e) {
      }
      public void keyTyped(KeyEvent e) {
        System.out.println(2+e.getKeyChar());
        // Ctrl+C copies the current view to the clipboard
        if (e.getKeyChar()=='\003'){
          // The snapshot has the port's current size and is drawn by calling paint directly into a
          // new RGB image.
          BufferedImage img=new BufferedImage(port.getWidth(), port.getHeight(), BufferedImage.TYPE_INT_RGB);
          port.paint(img.getGraphics());
          Transferable tran=new ImageTransferable(img);
          Clipboard c=Toolkit.getDefaultToolkit().getSystemClipboard();
          // With a null owner, nothing is notified when other contents later replace this image.
          c.setContents(tran,null);
        }
      }
    });
    p.add(port);
    final JScrollBar sb=new JScrollBar();
    sb.addAdjustmentListener(new AdjustmentListener(){

      public void adjustmentValueChanged(AdjustmentEvent e) {
        // The scroll bar value is a frame index across the images of all selected files together.
        port.setFrame(sb.getValue());
      }
    });
    p.add(sb,BorderLayout.EAST);
    // One parser is reused for every file, so clearFile runs before the next setFile.
    dicomParser dp = new dicomParser();

    for (int i = 0; i < list.length; i++) {
      FileWrap fw = (FileWrap) list[i];
      try {
        dp.setFile(fw.file.getAbsolutePath());
        BufferedImage[] imgs = dicomImageGen.getImages(dp, null);
        // Frames are appended in selection order; files with 3 and 2 images give frames 0 to 2
        // from the first and 3 to 4 from the second.
        for (int k = 0; k < imgs.length; k++) al.add(imgs[k]);

        dp.clearFile();
      }
      catch (FileNotFoundException ex) {
      }
    }

    sb.setBlockIncrement(1);
    sb.setValue(0);
    sb.setUnitIncrement(1);
    sb.setVisibleAmount(1);
    // With a visible amount of 1, the reachable values are 0 to size minus 1, so 5 images give 0
    // to 4.
    sb.setMaximum(al.size());

    port.setImages((BufferedImage[]) al.toArray(new BufferedImage[al.size()]));
    // The tab title uses list[0], so this handler needs at least one selected file; with none
    // selected it returns at the start.
    tab.add(list[0].toString() + "...", p);
    tab.setIconAt(tab.getComponentCount() - 1, ico);
    tab.setSelectedIndex(tab.getComponentCount() - 1);
  }

  /**
   * When no tab is selected the index is -1, and nothing is removed.
   */
  void del_actionPerformed(ActionEvent e) {
    int index = tab.getSelectedIndex();
    if (index >= 0) {
      tab.remove(index);
    }
  }
  /**
   * Puts one image on the clipboard and offers the image flavor as its only format.
   */
  class ImageTransferable implements Transferable {
    Image myimage;

    public ImageTransferable(Image image) {
      myimage = image;
    }

    public DataFlavor[] getTransferDataFlavors() {
      return new DataFlavor[] {
          DataFlavor.imageFlavor}
          ;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
      return DataFlavor.imageFlavor.equals(flavor);
    }

        public Object getTransferData(DataFlavor flavor) throws
                UnsupportedFlavorException, IOException {
          // Any flavor other than the image flavor is refused with UnsupportedFlavorException.
          if (!isDataFlavorSupported(flavor) ) {
            throw new UnsupportedFlavorException(flavor);
          }
          return myimage;
        }
    }
}
