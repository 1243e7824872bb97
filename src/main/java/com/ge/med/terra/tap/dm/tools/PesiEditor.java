package com.ge.med.terra.tap.dm.tools;

import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMObjectReceiver;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.util.SimpleUtilities;
import com.ge.med.terra.tap.util.dicom.tagValue;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This is the main class of PESI Editor tool.
 * 
 */
public class PesiEditor extends JPanel {

	JTree tree = new JTree();

	/*
	 * this table shows the tag value as composed (tags added to composed
	 * tag-value collection)
	 */
	TagPanel tab = new TagPanel();

	/*
	 * this table shows the tags, and their new values, as they are to be set
	 * when Apply is pressed
	 */
	SetTabModel stm = new SetTabModel();

	JTable setTab = new JTable(stm);

	JScrollPane setPane = new JScrollPane(setTab);

	String pesiPath = null;

	DMSession dms;

	DmTreeModel tmodel;

	JTextField group = new JTextField("");

	JTextField element = new JTextField("");

	JTextField value = new JTextField("");

	class SetTabModel extends AbstractTableModel {
		// set of elements to be replaced, prepared by the add method
		DMElement[] tv = new DMElement[0];

		String[] name = { "group", "element", "value" };

		/**
		 * Add a tag-value to the set of tag-values to be changed.
		 */
		public void add(int g, int e, Object val) {
			System.out.println("add " + g + " " + e + " " + val);
			// Grows the array by one per add, so rows keep insertion order and duplicates of the
			// same group and element are kept as separate rows.
			DMElement[] ntv = new DMElement[tv.length + 1];
			System.arraycopy(tv, 0, ntv, 0, tv.length);
			ntv[tv.length] = new DMElement(g, e);
			ntv[tv.length].value = val;
			tv = ntv;
		}

		// editable
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if (columnIndex != 2)
				return;
			// Only the value column is stored; isCellEditable keeps the other columns read-only,
			// and this guard repeats that rule.
			tv[rowIndex].value = aValue;
		}

		public int getColumnCount() {
			return 3;
		}

		public String getColumnName(int columnIndex) {
			return name[columnIndex];
		}

		public int getRowCount() {
			return tv.length;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			tagValue e = tv[rowIndex];
			switch (columnIndex) {
			case 0:
				// Group and element are shown as hex, e.g. 16 shows as "0x10"; the Add box accepts
				// this form back through Integer.decode.
				return "0x" + Integer.toHexString(e.group);
			case 1:
				return "0x" + Integer.toHexString(e.element);
			case 2:
				return e.value;
			}
			return null;
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex == 2;
		}

	}

	/**
	 * Adds a tag and its new value to the list of tags to be modified and
	 * refreshes the set table.
	 * 
	 * @param group
	 *            group number of the tag
	 * @param element
	 *            element number of the tag
	 * @param value
	 *            new value of the tag
	 */
	public void addTagToChange(int group, int element, Object value) {
		stm.add(group, element, value);
		stm.fireTableDataChanged();
	}

	public PesiEditor() {
		tab.setPreferredSize(new Dimension(512, 512));
		setPane.setPreferredSize(new Dimension(200, 200));
		setLayout(new BorderLayout());
		JMenuBar bar = new JMenuBar();
		add(bar, BorderLayout.NORTH);
		JMenu fileMenu = new JMenu("File");
		bar.add(fileMenu);
		JMenuItem fileItem = new JMenuItem("Open");
		fileMenu.add(fileItem);

		// The TagChangeListener will fill in the set Tab table with collected
		// information every time a change is made to the TV store.
		tab.addChangeListener(new TagPanel.TagChangeListener() {
			public void tvChanged(int g, int e, Object v) {
				addTagToChange(g, e, v);
			}
		});

		// get a tree of patient-study-series.
		fileItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				open();
			}
		});

		JPanel left = new JPanel(new BorderLayout());
		JPanel right = new JPanel(new BorderLayout());
		JPanel leftBottom = new JPanel();
		JPanel rightBottom = new JPanel(new BorderLayout());
		JPanel rightBB = new JPanel();

		left.add(leftBottom, BorderLayout.SOUTH);
		add(left, BorderLayout.WEST);
		add(right, BorderLayout.CENTER);

		JButton dup = new JButton("Dup");
		JButton del = new JButton("Delete");

		left.add(tree, BorderLayout.CENTER);
		right.add(tab, BorderLayout.CENTER);
		right.add(rightBottom, BorderLayout.SOUTH);

		rightBottom.add(new JLabel("----------------setValues----------------",
				JLabel.CENTER), BorderLayout.NORTH);

		/*
		 * Add 1. The setTab table with its scroll pane. 2. Group number text
		 * box 3. Element number text box 4. value text box 5. Add button (to
		 * add the tag-value pair to the set Tab) 6. Clear button (to clear the
		 * set Tab) 7. Apply button (to apply the setTab modifications to the
		 * current level.)
		 */
		rightBottom.add(setPane, BorderLayout.CENTER);

		// add all button on the frame/panel
		rightBottom.add(rightBB, BorderLayout.SOUTH);

		/** add group(elem) label and textbox then add value textbox */

		final JLabel groupL = new JLabel("group:");
		rightBB.add(groupL);
		group.setColumns(3);
		rightBB.add(group);

		final JLabel elemL = new JLabel("elem:");
		rightBB.add(elemL);
		element.setColumns(3);
		rightBB.add(element);

		final JLabel valueL = new JLabel("val:");
		rightBB.add(valueL);
		value.setColumns(10);
		rightBB.add(value);

		/** add Add button */
		JButton add = new JButton("Add");
		rightBB.add(add);
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				/*
				 * Read in text boxes and add the change to the set tab. The
				 * input is not validated here.
				 */
				addTagToChange(Integer.decode(group.getText()), Integer
						.decode(element.getText()), value.getText());
			}
		});
		/** add Clear button */
		JButton clear = new JButton("Clear");
		rightBB.add(clear);
		clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clear();
			}
		});
		/** add Apply button */
		JButton apply = new JButton("Apply");
		rightBB.add(apply);
		apply.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				applyChanges();
			}
		});

		/** add Dup and Delete button */
		leftBottom.add(dup);
		leftBottom.add(del);
		dup.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				dup();
			}
		});
		del.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				delete();
			}
		});

		// tree selection listener
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.getSelectionModel().addTreeSelectionListener(
				new TreeSelectionListener() {
					public void valueChanged(TreeSelectionEvent ev) {
						TreePath path = ev.getNewLeadSelectionPath();
						// Null when the selection is cleared, e.g. while the tree model is
						// replaced in setPesiPath.
						if (path == null)
							return;
						DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
								.getLastPathComponent();
						System.out.println(node.getUserObject().getClass());
						DMObject dmo = (DMObject) node.getUserObject();
						// fill composite table
						DMComposite[] dmc = dmo.getComposites();
						if (dmc.length < 1) {
							System.out.println(dmo.getID()
									+ " contains no composites!");
							return;
						}
						tab.setComposites(dmc);
						// Path count sets the viewing mode: with the root hidden a patient node
						// has count 2, study 3, series 4 and image 5.
						tab.setTagVieweingMode(path.getPathCount());
						System.out.println(path.getPathCount());
					}
				});
	}

	private void open() {
		Preferences p = Preferences.userNodeForPackage(getClass());
		// Remembers the last chosen folder across runs; with no entry the chooser opens at its
		// default directory.
		String last = p.get("lastdir", null);
		JFileChooser fc = new JFileChooser(last);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setMultiSelectionEnabled(false);
		int ret = fc.showDialog(this, "Load");
		if (ret == JFileChooser.APPROVE_OPTION) {
			setPesiPath(fc.getSelectedFile().getAbsolutePath());
			p.put("lastdir", fc.getSelectedFile().getAbsolutePath());
		}
	}

	public void setPesiPath(String path) {
		pesiPath = path;
		// create PESI file datamodel
		dms = new DMSession("pesi", path, null);
		// Sent right after the session is made, before the tree model asks it for objects.
		dms.send("RestrictImages=false");
		// A new model is built on every call so that stale nodes from the previous session never
		// stay in the tree.
		tmodel = new DmTreeModel(new DefaultMutableTreeNode());
		tree.setRootVisible(false);
		tree.setModel(tmodel);
		tmodel.setSession(dms);
	}

	/**
	 * Replicates the selected object and its sub-levels.
	 */
	private void dup() {

		// indicate that cursor changed
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			TreePath path = tree.getLeadSelectionPath();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			DMObject dmo = (DMObject) node.getUserObject();
			System.out.println("dmo id = " + dmo.getID());
			String fpath = dmo.getID();

			// find the file path sans the final numeric portion
			int end = fpath.length() - 1;
			// Scans back over the trailing digits of the ID; for "/data/p12" end stops at 'p', so
			// base is "/data/p" and the suffix is "12". An ID with no trailing digits leaves an
			// empty suffix that parseInt rejects, and an all-digit ID runs end below zero.
			while (Character.isDigit(fpath.charAt(end))) {
				end--;
			}

			// the new file path base,unfinished.
			String base = fpath.substring(0, end + 1);
			System.out.println(base);

			// the last number of file path
			System.out.println(" === " + fpath.substring(end + 1));
			int counter = Integer.parseInt(fpath.substring(end + 1)) + 1;

			// base + counter + 1 gives the new path
			// keep adding 1 to the counter until the path does not exist
			String npath = base + counter;

			// The counter grows until a free path is found, so "/data/p12" becomes "/data/p13", or
			// "/data/p14" if p13 already exists; the copy never lands on an existing folder.
			while (new File(npath).exists()) {
				npath = base + (++counter);
			}

			// copy all files recursively
			System.out.println("copying to new path " + npath);

			// Files are copied before the UIDs are rewritten, so ChangeDicom only ever edits the
			// copy and the source folder is left as it was.
			copyRec(fpath, npath);

			// now let's change the uid numbers with ChangeDicom
			ChangeDicom changer = new ChangeDicom();

			// Add to shift a number generated based on the new path's hash.
			changer.randShift += npath.hashCode();

			// Find out the folder level of the selected element
			byte level = 0;

			// Compare the Object type string with each level
			if ("patient".equalsIgnoreCase(dmo.getType())) {
				// The level follows the position of the type in DmTreeModel.level; any type other
				// than the four names stays at 0 and is treated as patient.
				level = 0;
			} else if ("study".equalsIgnoreCase(dmo.getType())) {
				level = 1;
			} else if ("series".equalsIgnoreCase(dmo.getType())) {
				level = 2;
			} else if ("image".equalsIgnoreCase(dmo.getType())) {
				level = 3;
			}

			System.out.println("level=" + level);

			changer.setLevel(level);
			String[] list = ChangeDicom.listAllFiles(npath);
			for (int j = 0; j < list.length; j++) {
				changer.processFile(list[j]);
			}

			// reset the PESI path to take into account the dup. operation.
			setPesiPath(pesiPath);
		} finally {
			setCursor(null);
		}
	}

	private void delete() {

		TreePath path = tree.getLeadSelectionPath();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		DMObject dmo = (DMObject) node.getUserObject();
		System.out.println("dmo id = " + dmo.getID());

		String fpath = dmo.getID();

		// ensure that the user confirms the deletion!
		int ret = JOptionPane.showConfirmDialog(this, "You are about to delete "
				+ fpath, "Deleting files", JOptionPane.CANCEL_OPTION);

		if (ret != JOptionPane.OK_OPTION)
			return;

		// The object's ID is used directly as a file system path, and the whole folder tree under
		// it is removed.
		SimpleUtilities.deleteFilesRecursively(new File(fpath));

		// reset the PESI path to take into account the delete.
		setPesiPath(pesiPath);

	}

	private void applyChanges() {

		// indicate that cursor changed
		setCursor(new Cursor(Cursor.WAIT_CURSOR));
		try {
			TreePath path = tree.getLeadSelectionPath();
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			DMObject dmo = (DMObject) node.getUserObject();

			// Set the values from the set tab
			dmo.setValues(stm.tv);

			// reset the PESI path to take into account the tag changes.
			setPesiPath(pesiPath);
		} finally {
			setCursor(null);
		}
	}

	private void clear() {
		stm.tv = new DMElement[0];
		stm.fireTableDataChanged();
	}

	class DmTreeModel extends DefaultTreeModel {

		DMSession ses;

		// represents folder levels of PESI data
		private String[] level = { "patient", "study", "series", "image" };

		private boolean cancelFlag = false;

		public DmTreeModel(DefaultMutableTreeNode root) {
			super(root);
		}

		DMObjectReceiver rec = new DMObjectReceiver() {
			public boolean gotOne(DMObject obj) {
				// Each received top-level object is added under the root along with all lower
				// levels, and the view is refreshed after each one.
				adddata((DefaultMutableTreeNode) root, obj, 1);
				nodeStructureChanged(root);
				// A cancel request stops the walk once and then resets, so a later refresh runs to
				// completion.
				if (cancelFlag) {
					cancelFlag = false;
					return cancelFlag;
				}
				return true; // keep going
			}
		};

		public void refresh() {
			((DefaultMutableTreeNode) root).removeAllChildren();
			nodeStructureChanged(root);
			ses.getRelated(level[0], null, rec);
		}

		public void setSession(DMSession ses) {
			this.ses = ses;
			refresh();
		}

		public void adddata(DefaultMutableTreeNode node, DMObject dmo, int depth) {
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(dmo);
			node.add(child);
			// Recursion stops at depth 4, below the image level. A node at depth d gets children
			// of type level[d], e.g. a patient (depth 1) gets studies.
			if (depth == level.length)
				return;
			DMObject[] children = dmo.getRelated(level[depth]);
			for (int i = 0; children != null && i < children.length; i++) {
				adddata(child, children[i], depth + 1);
			}
		}

		public void cancel() {
			cancelFlag = true;
		}
	} // end DmTreeModel def.

	/**
	 * Recursively copies the source file or directory to the destination,
	 * preserving file names and sub-directory structure.
	 * 
	 * @param src
	 *            absolute path of the source file or directory
	 * @param dest
	 *            absolute path of the destination
	 */
	private static void copyRec(String src, String dest) {
		// check if source file is a directory
		File srcd = new File(src);
		if (!srcd.isDirectory()) {
			// copy this file to dest.
			copyFile(src, dest);
			return;
		}

		// srcd is a directory ; make new directory at dest
		System.out.println("copying " + srcd.getAbsolutePath());
		File destd = new File(dest);
		// The result of mkdir is not checked; if the folder cannot be made, the child copies fail
		// later in FileOutputStream.
		destd.mkdir();

		/*
		 * get a list of the directory's files and recursively copy each file in
		 * the source directory to the destination directory
		 */
		File[] srcFiles = srcd.listFiles();
		// listFiles returns null for a folder that cannot be read, which would throw here.
		for (int i = 0; i < srcFiles.length; i++) 
		{
		    copyRec(srcFiles[i].getAbsolutePath(), new File(destd, srcFiles[i].getName()).getAbsolutePath());
		}
	}

	/**
	 * Convenience method to copy from a source path to a destination file path.
	 * Invokes the appropriate method.
	 * 
	 * @param src
	 *            absolute file path to the source file
	 * @param dest
	 *            absolute file path to the destination file
	 */
	private static void copyFile(String src, String dest) {
		try {
			FileInputStream fis = new FileInputStream(src);
			copyFile(fis, dest);
			// Not reached if copyFile throws, so the input stream stays open in that case.
			fis.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Maintains a local buffer of the source and writes, in chunks of 32k, to
	 * the destination
	 * 
	 * @param src
	 *            input stream to be copied
	 * @param dest
	 *            destination of the copied stream
	 */
	private static void copyFile(InputStream src, String dest) {
		FileOutputStream fos = null;
		try {
			byte[] buffer = new byte[32768];

			// Create a new File instance for existence check
			File newfile = new File(dest);

			// If the destination file does not exist, create its directory
			if (!newfile.exists()) {
				// Parent folders are made only when the destination is missing; an existing file
				// is overwritten.
				newfile.getParentFile().mkdirs();
			}

			fos = new FileOutputStream(dest);

			/*
			 * Read a chunk of data into the buffer; write the chunk to
			 * destination file
			 */
			int len = 1;
			// Loops until end of stream; a read of 0 bytes just writes nothing and reads again.
			while (len != -1) {
				len = src.read(buffer);
				if (len > 0) {
					fos.write(buffer, 0, len);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException ioex) {
					// A failure to close replaces any exception already thrown from the try block.
					throw new RuntimeException(ioex);
				}
			}
		}
	}

	/**
	 * Starts the editor in its own frame.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame("PesiEditor 2.0");
		PesiEditor p = new PesiEditor();

		f.setContentPane(p);
		f.setBounds(100, 100, 700, 512);
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		f.setVisible(true);
	}
}
