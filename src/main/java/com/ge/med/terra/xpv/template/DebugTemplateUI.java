/*
 * Modal dialog that shows a tree of DM objects reached from given patient objects and loads the
 * images of the chosen nodes into a viewport on an XPscreen. load builds study nodes with series
 * children, each wrapped in DMWrap for its label. The Load button collects the selected objects,
 * fetches their images with BasicTemplate's needed tags, and setDataOnPort places a new
 * XpMultiImageViewport at the screen's selected port. setScreen must be called before Load is
 * pressed; setConfigProp supplies the annotation properties.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.BorderLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class DebugTemplateUI extends JDialog {
  private JPanel jPanel1 = new JPanel();
  private JButton load = new JButton();
  private JScrollPane jScrollPane1 = new JScrollPane();
  private JTree jTree1 = new JTree();
  private JButton clear = new JButton();
  private JButton done = new JButton();
  DefaultMutableTreeNode root;
  DefaultTreeModel tm;
  /**
   * Relationship names for getRelated, indexed by tree depth; load starts at index 1 and recursion
   * stops at 2, so only "study" and "series" are used here.
   */
  String list[] = { "patient", "study", "series", "image" };

  Properties prop;

public void setConfigProp(Properties prop) {
    this.prop = prop;
}

  public DebugTemplateUI() {
    super();
root = new  DefaultMutableTreeNode();
tm  = new  DefaultTreeModel(root);

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    this.setBounds(0, 100, 256, 300);
    this.setModal(true);
  }
  private void jbInit() throws Exception {
    load.setText("Load");
    load.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        load_actionPerformed(e);
      }
    });
    clear.setText("Clear");
    clear.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        clear_actionPerformed(e);
      }
    });
    done.setText("Done");
    done.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        done_actionPerformed(e);
      }
    });
    jTree1.setModel(tm);
    jTree1.setRootVisible(false);
    getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(load, null);
    jPanel1.add(clear, null);
    jPanel1.add(done, null);
    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jTree1, null);
  }

  /**
   * Adds one child per object related to dmo under list[n], labelled with depth n, and recurses
   * while n is below 2. From load (n = 1), a patient yields study nodes (n = 1) whose children are
   * series nodes (n = 2); series are not expanded further.
   */
  private void adddata(DefaultMutableTreeNode node, DMObject dmo, int n) {
    DMObject c[] = (dmo.getRelated(list[n]));
    for (int i = 0; i < c.length; i++) {
      DefaultMutableTreeNode mtn;
      node.add(mtn = new DefaultMutableTreeNode(new DMWrap(c[i], n)));
      if (n < 2) {
        adddata(mtn, c[i], n + 1);
      }
    }

  }

  /**
   * Rebuilds the tree: the old root is emptied, a fresh root is filled, then swapped into the
   * model and announced. pat must not be null; an empty array leaves an empty tree.
   */
  public void load(DMObject pat[]) {
    root.removeAllChildren();
    tm.nodeStructureChanged(root);
    root = new DefaultMutableTreeNode();


    for (int i = 0; i < pat.length; i++) {
System.out.flush();
      adddata(root, pat[i], 1);
    }
    try {
      Thread.sleep(1000L);
    }
    catch (InterruptedException ex) {}
    tm.setRoot(root);
    tm.nodeStructureChanged(root);
    jTree1.expandPath(new TreePath(jTree1.getModel().getRoot()));

  }

  class DMWrap {
    DMObject dmo;
    int n;

    public DMWrap(DMObject o, int n) {
      dmo = o;
      this.n = n;
    }

    /**
     * Label is a depth prefix plus the object's getValue(16, 16); a null object shows "..." and
     * depths above 3 use "4+".
     */
    public String toString() {
    if (dmo == null) return "...";
if (n == 0) return  ("p:"+dmo.getValue(16,16).toString());
if (n == 1) return  ("ex:"+dmo.getValue(16,16).toString());
if (n == 2) return  ("se:"+dmo.getValue(16,16).toString());
if (n == 3) return  ("im:"+dmo.getValue(16,16).toString());
else return "4+"+ dmo.getValue(16, 16).toString();
    }
  }

  /**
   * Collects the DM object behind each selected path's last node; no selection gives an empty
   * array. Null nodes are skipped and the result is trimmed to the k filled slots, e.g. 3 paths
   * with one null node give a 2-element copy.
   */
  private DMObject[] getSelected() {
    TreePath tp[] = jTree1.getSelectionPaths();
    DMObject selObj[] = new DMObject[tp == null  ? 0 : tp.length];
    int k = 0;
    for (int i = 0; i < (tp == null ? 0 : tp.length); i++) {

      if (tp != null ) {
        DefaultMutableTreeNode m = (DefaultMutableTreeNode) tp[i].
            getLastPathComponent();
        if (m != null) {

          selObj[k++] = ( (DMWrap) m.getUserObject()).dmo;
        }
      }
    }

    if (k != selObj.length) {
      DMObject tmp[] = new DMObject[k];
      System.arraycopy(selObj, 0, tmp, 0, k);
      return tmp;
    }
    return selObj;
  }

  void load_actionPerformed(ActionEvent e) {
    DMObject selected[] = getSelected();
    if (selected.length <= 0) return;

    DMTag [] tagList = BasicTemplate.getNeededTags();
    setDataOnPort(selected, tagList);
    jTree1.clearSelection();
  }

  /**
   * Screen receiving the new viewport; setDataOnPort needs it set through setScreen.
   */
  XPscreen screen_;
  public void setScreen(XPscreen scr) {
      screen_ = scr;
  }
  // Loads the images of the selected objects into the currently selected port
  private void setDataOnPort(DMObject[] dmo, DMTag [] tagList) {
      // need to get the viewportNumber
      int portNo = screen_.getSelectedPortNumber();

      // First pass gathers each object's images and the total so the flat array is sized once;
      // e.g. 3 and 2 images give 5 slots, filled at offsets 0 and 3 by the second pass.
      DMImage[][] imgs = new DMImage[dmo.length][];
      int imageCount = 0;
      for (int i = 0; i < dmo.length; i++) {
          imgs[i] = dmo[i].getImages(tagList);
          imageCount += imgs[i].length;
      }
      DMImage[] img = new DMImage[imageCount];
      for (int i = 0, ic = 0; i < dmo.length; i++) {
          System.arraycopy(imgs[i], 0, img, ic, imgs[i].length);
          ic += imgs[i].length;
      }
      XpMultiImageViewport port = new XpMultiImageViewport();
      XpMedicalImage mi[] = new XpMedicalImage[img.length];
      port.setPrimaryBorder(null);

    for (int ii = 0; ii < img.length; ii++) {
        XpMedicalDmImage dmi = new XpMedicalDmImage(img[ii]);
        mi[ii] = dmi;
    }

    screen_.addPort(port,portNo);
      port.setImages(mi);
      port.setAnnotationGenerator(com.ge.med.terra.jami.annotation.
        XpApdAnnotationGenerator.class, prop);
      port.setCineQuality(RenderingHints.VALUE_INTERPOLATION_BILINEAR);

    // Grid follows the image count: 0 or 1 image gives (1, 1), 2 give (2, 1), 3 or more give (2,
    // 2).
    port.setRowCol(imageCount > 1 ? 2 : 1, imageCount > 2 ? 2 : 1);
  }

  void clear_actionPerformed(ActionEvent e) {
  }

  void done_actionPerformed(ActionEvent e) {
    this.setVisible(false);
  }
}
