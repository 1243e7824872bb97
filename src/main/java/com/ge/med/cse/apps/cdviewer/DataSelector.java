/*
 * Shows the contents of a DICOM archive as a patient, study and series tree and reports the series
 * the user chooses to load. The constructor opens the archive `DMSession` on a background thread.
 * `getArchiveSess` uses a lock and a volatile flag so that callers block until that attempt ends,
 * whether it worked or failed. `loadData` must be called before `setSelection` or `checkAutoLoad`,
 * because it creates the tree and the Load button. It then fills the tree from a second background
 * thread and posts each node insertion to the Swing event thread. A double-click, the Load button
 * or `autoLoad` passes the chosen `DMObject` array as the source of a `ChangeEvent` to every
 * registered listener.
 */
package com.ge.med.cse.apps.cdviewer;

import com.ge.med.cse.apps.cdviewer.sync.SyncSession;
import com.ge.med.cse.apps.cdviewer.treetable.MvTreeCellRenderer;
import com.ge.med.cse.apps.cdviewer.treetable.PhaseTableRowObject;
import com.ge.med.cse.cvf.base.PleaseWaitDialog;
import com.ge.med.cse.cvf.sr.SR2HTMLReportGenerator;
import com.ge.med.cse.cvf.util.CvImageFusionUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.ui.TitlePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The DataSelector displays a tree. The underlying data is an archive that is
 * attached when the sync session is initiated. The tree contains branches for
 * patients, studies, and series. The selections of interest are the series.
 * The DataSelector will fire a ChangeEvent whenever the user wants to load the
 * selected series.
 *
 */
public class DataSelector extends JPanel {

	/**
	 * Monitor that waiters in `getArchiveSess` block on; the session thread notifies it once
	 * initialisation has ended.
	 */
	private Object dmSessionInitLock = new Object();
	/**
	 * Volatile so the unlocked fast-path check sees the session thread's write. Because
	 * `archiveSess` is assigned before this flag is set, a reader that sees true also sees the
	 * session reference.
	 */
	private volatile boolean isDMSessionInitialized = false;

	/**
	 * Blocks the caller until the session thread has finished, then returns the session. The
	 * result is null when `DMSession` construction threw. If the wait is interrupted, the method
	 * returns whatever `archiveSess` holds at that moment.
	 */
	public DMSession getArchiveSess() {

		if (!isDMSessionInitialized) {
			synchronized (dmSessionInitLock) {
				try {
					// check again under the lock so a notify sent before the wait is not missed
					while (!isDMSessionInitialized) {
						dmSessionInitLock.wait();
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					System.err.println(e.getStackTrace());
				}
			}
		}

		return archiveSess;
	}

	/**
	 * Written only by the session thread started in the constructor; stays null if construction
	 * fails.
	 */
	private DMSession archiveSess = null;

	// change event objects
	protected Set changeListen;
	/**
	 * Created in the constructor, but it has no tree or Load button until `loadData` runs.
	 */
	protected DataSelectorUI view;

	public static final String SERIES_TABLE = "Series";

	public static final String EXAM_TABLE = "Exam";
	/**
	 * Supplies the title and message of the failure dialog shown by the session thread.
	 */
	ResourceBundle bundle = CvUtils.getResourceBundle();

	public DataSelector() {
		super();
		setBorder(BorderFactory.createEmptyBorder());
		setLayout(new BorderLayout());

		// A set, so adding the same listener twice registers it once.
		changeListen = new HashSet();

		// build archive session
		DMSession.insertSession("sync", SyncSession.class.getName());
		// The repository type defaults to "dicomdir". The path falls back to the user.dir
		// property, then to the current directory.
		String typeOfRep = System.getProperty("REPOSITORY_TYPE", "dicomdir");
		String repPAth = System.getProperty("REPOSITORY_PATH", System.getProperty("user.dir", "."));

		// Writes the resolved path back so that later readers of REPOSITORY_PATH see the same
		// value the session was opened with.
		System.setProperty("REPOSITORY_PATH", repPAth);
		System.out.println("DataSelector.DataSelector() " + typeOfRep + "  " + repPAth);

		// The first argument, "sync", is the session name registered just above with `SyncSession`
		// as its class.
		final String[] args = new String[] { "sync", typeOfRep, repPAth };

		// Opening the archive can take time, so it runs off the constructing thread;
		// `getArchiveSess` makes users of the session wait for it.
		Thread thread = new Thread(new Runnable() {

			public void run() {

				try {
					try {
						// Set before the session is created so the new session can pick the value
						// up.
						Tap.setProperty("tap.dm.ImageMemory", "300");
						archiveSess = new DMSession(args);
					} catch (Exception e1) {
						e1.printStackTrace();
						System.err.println(e1.getStackTrace());

						{
							// Set up the dialog that reports the failure.
							final Object[] options = { "OK" };
							// The failure is caught on the background thread, so the dialog is
							// posted to the event thread.
							SwingUtilities.invokeLater(new Runnable() {

								public void run() {
									JOptionPane.showOptionDialog(DataSelector.this.getTopLevelAncestor(),
											bundle.getString("ERROR_FAILED_TO_LOAD"),
											bundle.getString("MEDIA_VIEWER_TITLE"), JOptionPane.YES_NO_OPTION,
											JOptionPane.ERROR_MESSAGE, null, options, options[0]);
								}

							});

						}

					}

				} finally {
					// In the finally block so that waiters are released on failure as well as
					// success. The flag is set before `notifyAll`, and waiters re-check it under
					// the lock, so no wakeup is lost.
					isDMSessionInitialized = true;
					synchronized (dmSessionInitLock) {
						dmSessionInitLock.notifyAll();

					}
				}

			}

		});
		thread.start();

		// The UI is built without waiting for the session; the tree is only filled when `loadData`
		// is called.
		view = new DataSelectorUI();
		setPreferredSize(new Dimension(250, 250));
		add(view);

		// On JVM exit, removes the temporary files that SR reports leave under
		// `RedirectedStream.SR_TMP_DIR`.
		Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
			// delete temp SR report directory
			public void run() {

				try {
					SR2HTMLReportGenerator.clearSRTempFiles(new File(RedirectedStream.SR_TMP_DIR));
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		}));

		// set name for the object. This will be used while plugin development
		// to identify the components for automation
		setName("MV_DATA_SELECTOR");
	}

	/**
	 * Builds the tree and starts filling it; call it once, after the panel is inside a window.
	 */
	public void loadData() {
		view.loadData();
	}

	/*
	 * sets the preferred width of every column in the table to fit its content
	 */
	void setPrefferedWidthForColumn(JTable table) {
		// Each column's width is the largest renderer preferred width over all rows, plus 20
		// pixels. For example, cell widths 80 and 120 give 140. A table with no rows gives 20.
		int noofCols = table.getColumnCount();
		for (int i = noofCols - 1; i >= 0; i--) {
			TableColumn colForWidthSet = table.getColumnModel().getColumn(i);

			TableCellRenderer renderer = null;
			Component comp = null;
			int widthToSet = 0;
			for (int row = 0; row < table.getRowCount(); row++) {
				// get cellRendere and retrieve preferred size
				renderer = table.getCellRenderer(row, i);
				comp = renderer.getTableCellRendererComponent(table, table.getValueAt(row, i), false, false, row, i);
				if (comp.getPreferredSize().width > widthToSet) {
					widthToSet = comp.getPreferredSize().width;
				}

			}

			colForWidthSet.setPreferredWidth(widthToSet + 20);

		}

	}

	public void addSelectionChangeListener(ChangeListener list) {
		changeListen.add(list);
	}

	public void removeSelectionChangeListener(ChangeListener list) {
		changeListen.remove(list);
	}

	/**
	 * Copies the listeners to an array first, so a listener that adds or removes listeners during
	 * dispatch does not disturb the loop. An exception from one listener is printed and the others
	 * still run.
	 */
	protected synchronized void fireChange(DMObject[] selected) {

		ChangeListener[] toFire = (ChangeListener[]) changeListen
				.toArray(new ChangeListener[changeListen.size()]);
		// The event source is the array of selected series objects, which listeners read through
		// `getSource`.
		ChangeEvent event = new ChangeEvent(selected);
		for (int i = 0; i < toFire.length; i++) {
			try {
				toFire[i].stateChanged(event);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Tree model whose root gets patient, study and series nodes added progressively from a
	 * background thread.
	 */
	class MVTreeModel extends DefaultTreeModel {
		DefaultMutableTreeNode rootNode = null;

		public MVTreeModel(TreeNode root, boolean asksAllowsChildren) {
			super(root, asksAllowsChildren);
			rootNode = (DefaultMutableTreeNode) root;
			// An empty placeholder child gives the root something to show until the patients
			// arrive; the build thread removes it first.
			rootNode.add(new DefaultMutableTreeNode());
			
			nodeStructureChanged(rootNode);
		}

		 /**
		  * Calls `getTopLevelAncestor`, so the panel must already be in a window. If the
		  * "licenseagreed" property fires before the tree is built, a wait dialog is shown; that
		  * dialog is hidden later by the build thread.
		  */
		 public void addAllPatientProgressively() {
			 getTopLevelAncestor().addPropertyChangeListener("licenseagreed", new PropertyChangeListener() {
				
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if(!isDsTreeBuild){
						waitDlg = new PleaseWaitDialog((JFrame)getTopLevelAncestor());
						waitDlg.setVisible(true);
					}
				}
			});
	        Thread thread = new Thread(new Runnable() {
	            public void run () {

	            	 // Blocks this worker until the session thread finishes; with no session the
	            	 // tree keeps its placeholder and "treebuild" is never fired.
	            	 DMSession archiveSess = getArchiveSess();
	 	            if (archiveSess == null) {
	 	                return ;
	 	            }
	                 DMObject[] patDMO = archiveSess .getRelated("patient");
	                
	                SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// `invokeLater` tasks run in the order they were posted, so this clear
							// runs before any of the patient additions queued after it.
							rootNode.removeAllChildren();
						}
					});
	                
	                int size = patDMO.length;
	                for (int i=0; i < size; i++) 
	                {
	                    try { 
	                        // Patient nodes are built on this worker thread, and only their
	                        // insertion under the root goes through the event thread.
	                        final DefaultMutableTreeNode patNode = getNode("patient",
	                                patDMO[i]); 
	                       
	                        SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									rootNode.add(patNode);
								}

	                    	
	                    });
	                        // Studies and series are sorted by `CvUtils` before their nodes are
	                        // made, so tree order follows that sort unless the node-level sort
	                        // property is on.
	                        DMObject[] dmoAllExam = patDMO[i].getRelated("study");
	                        CvUtils.sortExam(dmoAllExam);
	                        int examsize = dmoAllExam.length;
	                        for (int j=0; j < examsize; j++) 
	                        {
	                        	final DefaultMutableTreeNode examNode = getNode("study",
	                                dmoAllExam[j]);
	                            patNode.add(examNode);
	                            
	                            DMObject[] allDmoSeries = dmoAllExam[j].getRelated("series");
	                            CvUtils.sortSeries(allDmoSeries);
	                            int seriessize = allDmoSeries.length;
	                            for (int k=0; k < seriessize; k++) {
	                            	final DefaultMutableTreeNode series = getNode("series",
	                                    allDmoSeries[k]);
	                                SwingUtilities.invokeLater(new Runnable() {
										
										@Override
										public void run() {
											examNode.add(series);
										}
									});
	                             

	                            }
	                        }
	                        
	                        // Posted once per patient, after that patient's insertions, so the
	                        // tree refreshes as each patient completes.
	                        SwingUtilities.invokeLater(new Runnable() {
								
								@Override
								public void run() {
									nodeStructureChanged(rootNode);
								}
							});
	                        
	                        
	                    } 
	                    catch (Exception e) 
	                    { 
	                        // A failure while reading one patient drops the rest of that patient's
	                        // nodes, but the loop moves on to the next patient.
	                        e.printStackTrace();
	                    }   
	                }        
	                //fire the event for treecomplete
	                SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							// The old and new values differ (0 and 1), which is needed because
							// `firePropertyChange` does not notify when they are equal.
							getTopLevelAncestor().firePropertyChange("treebuild", 0L, 1L);
						}
					});
	                
	                
	                // Set after every insertion task has been queued; the dialog-closing task
	                // below is queued after them, so it runs once all nodes are in place.
	                isDsTreeBuild = true;
	                
	                SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							// `waitDlg` is only non-null if the wait dialog was shown. Only in
							// that case does this path call `autoLoad`; otherwise callers use
							// `checkAutoLoad`.
							if(waitDlg != null){
								waitDlg.setVisible(false);
								waitDlg.dispose();
								view.autoLoad();
							}
						}
					});
	            }
	        });
	        thread.start();
	    }
		
		/**
		 * Makes the node for one level ("patient", "study" or "series") from its `DMObject`; any
		 * other level gives null.
		 */
		private DefaultMutableTreeNode getNode(String level, DMObject dmo) {
			if (level.equals("patient")) {
				String desc = (String) dmo.getValue(16, 16);
				// The character class matches '*', '^' and ','. Each match becomes a space and the
				// result is trimmed, so "A^B" becomes "A B".
				desc = (desc == null) ? null : desc.replaceAll("[*[\\^][\\,]*]", " ").trim();
				// A null description produces the label "NO_PATIENT_DESCRIPTION".
				return new MvTreeNode("patient", ((desc != null && desc != "") ? desc
						: "NO_PATIENT_DESCRIPTION"), dmo);
			} else if (level.equals("study")) {
				String id = (String) dmo.getValue(32, 16); // studyID
				String studyDate = (String) dmo.getValue(8,32); // studyDate
				// Only an 8-character date is parsed and reformatted in the locale's medium style;
				// any other value is shown as it is.
				if (studyDate != null && studyDate != "" && studyDate.length() == 8) {
					// One is subtracted from the month because `Calendar` months start at zero.
					Calendar cal = Calendar.getInstance();
					// studyDate is yyyyMMdd
					cal.set(Integer.parseInt(studyDate.substring(0, 4)),
							Integer.parseInt(studyDate.substring(4, 6)) - 1,
							Integer.parseInt(studyDate.substring(6, studyDate
									.length())));
					Date stDate = cal.getTime();
					studyDate = DateFormat
							.getDateInstance(DateFormat.MEDIUM).format(stDate);
				}

				String desc = (String) dmo.getValue(8, 4144);
				// the node name is a cocantenation of all these three entries
				String nodeName = "";
				boolean brktOpen = false;
				if (id != null && id != "")
					nodeName = id;
				if (studyDate != null && studyDate != "") {
					nodeName = nodeName + " (" + studyDate;
					brktOpen = true;
				}

				if (desc != null && desc != "") // add desc between brackets
				{
					nodeName = nodeName + ((brktOpen) ? "" : " (")
							+ ((brktOpen) ? ", " : "") + desc;
				}
				nodeName = (brktOpen || nodeName.contains(" ("))? (nodeName + ") ") : nodeName;

				return new MvTreeNode("study", nodeName, dmo);
			} else if (level.equals("series")) {
				// Gated PET series get one child node per phase, built below.
				boolean isPTGatedSeries = CvImageFusionUtils.isPETSeries(dmo)
						&& CvImageFusionUtils.isPETSeriesTypeGATED(dmo);
				boolean isGSPSSeries = MVUtils.isPRSeries(dmo);
				boolean isSRSeries = MVUtils.isSR(dmo);
				MvTreeNode serNode = null;
				try {
					String desc = (String) dmo.getValue(8, 4158);
					String serNumber = (String) dmo.getValue(32, 17);// seriesNo
					// Presentation-state series get a "Se: " prefix on the series number.
					serNumber = (isGSPSSeries) ? ("Se: " + serNumber)
							: serNumber;
					String modality = (String) dmo.getValue(8, 96); // modality
					// the node name is a cocantenation of all these three
					String serNodeName = "";
					boolean brktOpen = false;

					if (serNumber != null && serNumber != "")
						serNodeName = serNumber;
					if (modality != null && modality != "") {
						// When a modality is present, the image count comes right after the
						// bracket. For example, number 3 with 120 CT images and description X
						// gives "3 (120, CT, X) ".
						serNodeName = serNodeName + " (" + dmo.getRelated("image").length
								+ ", " + modality;
						brktOpen = true;
					}
					if (desc != null && desc != "") {
						serNodeName = serNodeName + ((brktOpen) ? "" : " (")
								+ ((brktOpen) ? ", " : "") + desc;
					}
					serNodeName = (brktOpen || serNodeName.contains(" ("))? (serNodeName + ") ")
							: serNodeName;

					/*
					 * to group gated images phase wise - create parent node for
					 * gated series and child for individual phase series and
					 * for non gated create only series node
					 */
					if (isPTGatedSeries) {
						// Each row of the result holds the images of one phase.
						DMObject[][] imgs = CvImageFusionUtils
								.sortPETseries(dmo);

						// With more than one phase, the parent node wraps the first phase, and
						// every phase, the first included, gets its own leaf child labelled with
						// the phase's series description.
						if (imgs.length > 1) {
							// create parent nodefor the gated series
							serNode = new MvTreeNode("series", serNodeName,
									new PhaseTableRowObject(imgs[0], dmo));
							for (int i = 0; i < imgs.length; i++) {
								// add child node for individual phase separated
								// series
								PhaseTableRowObject phaseObj = new PhaseTableRowObject(
										imgs[i], dmo);
								try {
									MvTreeNode gSerNode = new MvTreeNode(
											"series",
											phaseObj.getSeriesDescription(),
											phaseObj);
									serNode.add(gSerNode);
									gSerNode.setAllowsChildren(false);
								} catch (Exception e) {

									e.printStackTrace();
								}
							}
						} else {
							// A gated series with at most one phase is shown as a plain leaf.
							serNode = new MvTreeNode("series", serNodeName,
									dmo);// create PT series node
							serNode.setAllowsChildren(false); // this shd not have
							// children
						}
					} else {
						serNode = new MvTreeNode("series", serNodeName, dmo);// create
						// series
						// node
						serNode.setAllowsChildren(false); // this shd not have
						// children
					}

					if (isGSPSSeries) // if the series is a GSPS series create
										// child nodes
					{
						// Each related object becomes a numbered leaf labelled with its value at
						// (0x0070, 0x0080). A child that throws is skipped and the rest are still
						// added.
						DMObject[] gspsObjs = dmo.getRelated("image");
						for (int i = 0; i < gspsObjs.length; i++) {
							try {
								String gspsNodeName = (i + 1) + "";
								String gspsLabel = gspsObjs[i].getValue(0x0070,
										0x0080).toString();
								if (gspsLabel != null && gspsLabel != "")
									gspsNodeName = gspsNodeName + " (" + gspsLabel
											+ ")"+" ";
								MvTreeNode gspsNode = new MvTreeNode("series",
										gspsNodeName, gspsObjs[i]);
								// Re-enabled because the non-gated branch above marked the node as
								// a leaf.
								serNode.setAllowsChildren(true);
								serNode.add(gspsNode);// add gsps object as
														// child node
								gspsNode.setAllowsChildren(false); // this
																	// should
																	// not have
																	// children
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else if (isSRSeries)// if the series is a SR series create
											// child nodes
					{
						DMObject[] srObjs = dmo.getRelated("image");
						// A single SR document stays a leaf under its series; only two or more get
						// numbered "SR DOCUMENT n" children.
						if (srObjs.length > 1) {
							for (int i = 0; i < srObjs.length; i++) {
								try {
									String nodeName = (i + 1) + "";
									String srLabel = "SR DOCUMENT " + (i + 1);
									nodeName = nodeName + " (" + srLabel
											+ ")"+" ";
									MvTreeNode srNode = new MvTreeNode("series",
											nodeName, srObjs[i]);
									serNode.setAllowsChildren(true);
									serNode.add(srNode);// add srnode object
														// as child node
									srNode.setAllowsChildren(false); // this
																		// should
																		// not
																		// have
																		// children
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}
				} catch (Exception e) {
					// If an exception occurs here, the node built so far, possibly null, is
					// returned.
					e.printStackTrace();
				}
				return serNode;
			}

			return null;
		}
	}

	/**
	 * The DataSelectorUI contains only the JTree. The tree must be populated
	 * with data specifically for MV usecase
	 */
	class DataSelectorUI extends TitlePanel {
		/**
		 * Created in `loadData`; null until then.
		 */
		JTree mvTree = null;
		JButton load = null;

		/**
		 * Construct the UI.
		 * 
		 */
		public DataSelectorUI() {
			super();
			setTitle(MVAppConstants.I18N.DATA_SELECTOR_NAME);
		}

		/**
		 * Load the data into the JTree.
		 * 
		 */
		void loadData() {

			// Replaces the title panel's layout so the tree can take the centre and the button row
			// the south.
			setLayout(new BorderLayout());
			// Hidden root with an empty type and no data object.
			DefaultMutableTreeNode rootPesiNode = new MvTreeNode("", "", null);
			MVTreeModel model = new MVTreeModel(rootPesiNode, true);
			
			mvTree = new JTree(model);
			mvTree.setName("MV_DATA_SELECTOR_TREE");
			// Tell the UI
			// we have a custom cellrenderer
			TreeCellRenderer renderer = new MvTreeCellRenderer();
			mvTree.setCellRenderer(renderer);
			mvTree.setRootVisible(false);
			// Starts the background fill. The model calls `getTopLevelAncestor`, so this panel
			// must already be placed in a window.
			model.addAllPatientProgressively();

			ToolTipManager.sharedInstance().registerComponent(mvTree);

			// Set the selection mode so several nodes can be selected
			mvTree.getSelectionModel().setSelectionMode(
					TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			
			/*
			 * double click on a series node loads it
			 */
			mvTree.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// A double-click loads just the last selected node, and only if it is a series
					// node with a data object. A gated parent node qualifies through its first
					// phase's object.
					int thisClick = e.getClickCount();
					if (thisClick == 2) {
						Object last = mvTree.getLastSelectedPathComponent();
						if (!(last instanceof MvTreeNode))
							return;
						MvTreeNode node = (MvTreeNode) last;
						if (node.getNodeType().equals("series")
								&& node.getDmObject() != null) {
							DMObject[] ser = new DMObject[1];
							
							ser[0] = node.getDmObject();
							fireChange(ser);
						}

					}
				}
			});

			// listen to selection
			mvTree.getSelectionModel().addTreeSelectionListener(
					new TreeSelectionListener() {
						// The button is enabled only if every selected node is a series node with
						// an object; one other node disables it. An empty selection returns early
						// and leaves the button as it was.
						public void valueChanged(TreeSelectionEvent e) {

							boolean enable = false;
							TreePath[] paths = ((TreeSelectionModel) e.getSource())
									.getSelectionPaths();
							if (paths == null || paths.length == 0)
								return;
							int selNodeCnt = paths.length;
							for (int i = 0; i < selNodeCnt; i++) {
								Object comp = paths[i].getLastPathComponent();
								if (!(comp instanceof MvTreeNode)) {
									enable = false;
									break;
								}
								MvTreeNode node = (MvTreeNode) comp;
								if (node.getNodeType().equals("series")
										&& node.getDmObject() != null)
									enable = true;
								else {
									enable = false;
									break;
								}
							}

                            load.setEnabled(enable);
                        }
					});

			JScrollPane scroll1 = new JScrollPane(mvTree);
			add(scroll1, BorderLayout.CENTER);

			// The button is first added to the south region, then moved into `borderpanel`, which
			// takes its place there. Swing reparents a component added to a second container. The
			// name set last, "MV_DATA_SELECTOR_LOAD_BUTTON", is the one that stays.
			load = new JButton(new LoadButton());
			add(load, BorderLayout.SOUTH);
			load.setPreferredSize(new Dimension(200,30));
			load.setMinimumSize(new Dimension(200,30));
			JPanel borderpanel = new JPanel();
			borderpanel.add(load);
			add(borderpanel,BorderLayout.SOUTH);
			//set name for JButton to be identified witj plugin development
			load.setName("LoadBtn");
			//disable load button at first.
			load.setEnabled(false);
			load.setName("MV_DATA_SELECTOR_LOAD_BUTTON");

		}

		class LoadButton extends AbstractAction {
			LoadButton() {
				super(CvUtils.getResourceBundle().getString("DATASELECTOR_LOAD_BUTTON"));
			}

			/**
			 * Loads at most the first two selection paths, in the order the selection model
			 * returns them. Non-series nodes and nodes without an object are skipped, and nothing
			 * fires if no series is left. For example, with three series selected, only the first
			 * two are sent.
			 */
			public void actionPerformed(ActionEvent ae) {
				TreePath[] paths = mvTree.getSelectionPaths();
				if (paths == null)
					return;

				// Take only first 2 selections(series)
				int selNodeCnt = 1;
				if(paths.length >= 2)
					selNodeCnt = 2;

				
				List<DMObject> vec = new ArrayList<DMObject>();
				for (int i = 0; i < selNodeCnt; i++) {
					MvTreeNode node = (MvTreeNode) paths[i].getLastPathComponent();
					if (node.getNodeType().equals("series")
							&& node.getDmObject() != null) 
						vec.add(node.getDmObject());
				}

				DMObject[] ser = new DMObject[vec.size()];
				vec.toArray(ser);
				if (vec.size() > 0) 
					fireChange(ser);
			}
		}
		
		/**
		 * auto-select the series based on certain conditions for the objects
		 * under study node
		 */
		public void autoLoad() {

			// Does nothing until the background fill has finished.
			if(!isDsTreeBuild)
				return;
			// The root is hidden, so one visible row means exactly one patient.
			if (mvTree != null && mvTree.getRowCount() == 1) // means only one data is added in the DS tree
			{
				/**
				 * only one patient and exam node exists and exam contains only
				 * one or two valid series(user CT and PT)
				 */
				mvTree.expandRow(0);
				if(!(mvTree.getPathForRow(0).getLastPathComponent() instanceof MvTreeNode))
					return;
				MvTreeNode patNode = (MvTreeNode) mvTree.getPathForRow(0).getLastPathComponent();
				// With a single study expanded, rows 2 onwards are its series.
				if (patNode.getChildCount() == 1) {
					mvTree.expandRow(1);
					MvTreeNode examNode = (MvTreeNode) mvTree.getPathForRow(1).getLastPathComponent();
				
					int seriesNodeCnt = examNode.getChildCount();
					if(seriesNodeCnt == 0)
						return;
					boolean autoLoad = false;
					// A single series is selected and loaded directly.
					if( seriesNodeCnt == 1){
						mvTree.setSelectionRow(2);
						autoLoad = true;
					}else if (seriesNodeCnt == 2)
					{
						DMObject ser0 = ((MvTreeNode)(examNode.getChildAt(0))).getDmObject();
						DMObject ser1 = ((MvTreeNode)(examNode.getChildAt(1))).getDmObject();
						String modality1 = (String) ser0.getValue(new DMTag(8, 96));
						String modality2 = (String) ser1.getValue(new DMTag(8, 96));
						// Two series are loaded together only if neither is a scout and one is CT
						// and the other PT, in either order.
						if(!MVUtils.isScoutImage(ser0) && 
								!MVUtils.isScoutImage(ser1) && 
								((modality1.equalsIgnoreCase("ct") && modality2.equalsIgnoreCase("pt")) 
										|| (modality1.equalsIgnoreCase("pt") && modality2.equalsIgnoreCase("ct"))) )
						{
							   mvTree.setSelectionRows(new int[]{2,3});
							   autoLoad =  true;
						}
					}else if(seriesNodeCnt == 3)
					{
						// Rows 2 to 4 are scanned, and the row of the last non-scout CT and of the
						// last non-scout PT is kept. For example, CT scout, CT, PT selects rows 3
						// and 4. Both must be present for anything to be selected.
						int curRow = 2;
						int ctindeex = -1;
						int ptindex = -1;
						boolean isCt = false;
						boolean isPt = false;
						int[] rowsToSelect = {-1,-1};
						for(int i = 0 ; i < 3 ; i++){
							DMObject ser = ((MvTreeNode)(examNode.getChildAt(i))).getDmObject();
							String mod = (String) ser.getValue(new DMTag(8, 96));
							if(!MVUtils.isScoutImage(ser))
							{
								if("CT".equalsIgnoreCase(mod)){
									ctindeex = curRow;
									isCt = true;
								}else if("PT".equalsIgnoreCase(mod)){
									ptindex = curRow;
									isPt = true;
								}
							}
							curRow++;
						}
						rowsToSelect[0] = ctindeex;
						rowsToSelect[1] = ptindex;
						if(isCt && isPt){
							mvTree.setSelectionRows(rowsToSelect);
							autoLoad = true;
							System.out.println("DataSelector.DataSelectorUI.autoLoad() autoload true" +rowsToSelect[0] +"   "+ rowsToSelect[1] );
						}
					}else{
					/**
					 * only select the exam node
					 */
						mvTree.setSelectionRow(1);
					
					}
					/**
					 * auto load only when the series were selected above,
					 * otherwise allow loading based on user selection
					 */
					if (autoLoad)
						load.doClick();
				}

			}

		}	
		


	
	   
	    /**
	     * Depth-first search under `curNode`. Each node of the requested level is checked with
	     * `getRelated(level, qry)`, and non-matching nodes are searched recursively. The first
	     * match found in a subtree is scrolled to and selected. The return ends only this call,
	     * and enclosing calls keep scanning their remaining children.
	     */
	    private void selectNode(DefaultTreeModel mvTreeModel, MvTreeNode curNode, String level, DMQuery qry)
	    {
	        int chldCnt = mvTreeModel.getChildCount(curNode);
	        for (int idx=0; idx<chldCnt; idx++)
	        {
	            MvTreeNode child = (MvTreeNode)mvTreeModel.getChild(curNode, idx);
	            if (child.getNodeType().equalsIgnoreCase(level))
	            {
	                DMObject[] dmo = child.getDmObject().getRelated(level, qry);
	                
	                if (dmo != null && dmo.length > 0)
	                {
	                    //select the current node
	                    TreeNode[] nodes = mvTreeModel.getPathToRoot(child);
	                    TreePath tpath = new TreePath(nodes);
	                    mvTree.scrollPathToVisible(tpath);
	                    mvTree.setSelectionPath(tpath);
	                    mvTree.repaint();
	                    return;
	                }
	            }
	            else
	                selectNode(mvTreeModel,child, level, qry);
	        }        
	    }//selectNode()  
	    
	}

	/*
	 * level : node type to look for
	 * qry : query matched against the nodes of that level
	 */
	public void setSelection(String level, DMQuery qry) {
		// Valid only after `loadData`, since it reads `mvTree` and casts the root to `MvTreeNode`.
		view.selectNode((DefaultTreeModel)view.mvTree.getModel(), (MvTreeNode)view.mvTree.getModel().getRoot(), level, qry);
	}
	
	public void checkAutoLoad(){
		view.autoLoad();
	}

	/**
	 * Tree node holding a node type and its data object
	 * 
	 */
	public class MvTreeNode extends DefaultMutableTreeNode {
		private String nodeType = null;

		private Object dmObj = null;

		/**
		 * Construct the MvTreeNode
		 * 
		 * @param type
		 * @param name
		 * @param dmo
		 */

		public MvTreeNode(String type, String name, Object dmo) {
			super(name, true);
			nodeType = type;

			dmObj = dmo;
		}

		/**
		 * Return tha node type
		 * 
		 * @return
		 */
		public String getNodeType() {
			return nodeType;
		}

		/**
		 * Returh the DMObject associated with the node
		 * 
		 * @return
		 */
		public DMObject getDmObject() {
			// A gated-series parent or phase node holds a `PhaseTableRowObject`, which is
			// unwrapped here so callers always get a `DMObject` or null.
			if (dmObj == null) {
				return null;
			} else if (dmObj instanceof PhaseTableRowObject) {
				return ((PhaseTableRowObject) dmObj).getDMObject();

			}

			return (DMObject) dmObj;
		}

		@Override
		public void insert(MutableTreeNode newChild, int childIndex) {
			// `add` goes through `insert`. When the "mv.dataSelector.sort" property is "true", the
			// children are re-sorted after every insertion, so the requested index does not hold.
			super.insert(newChild, childIndex);
			CvPropertiesManager.getProperty("mv.dataSelector.sort");
			if(CvPropertiesManager.getProperty("mv.dataSelector.sort", "false").equalsIgnoreCase("true"))
			Collections.sort(children, mvTreeNodeComprtr);
		}

		/**
		 * Orders children by label, ignoring case.
		 */
		private Comparator mvTreeNodeComprtr = new Comparator() {

			public int compare(Object o1, Object o2) {
				return (o1.toString().compareToIgnoreCase(o2.toString()));
			}
		};
	}

	/**
	 * Static, so it is shared by every `DataSelector`. It is set by the "licenseagreed" listener
	 * and read by the build thread.
	 */
	static PleaseWaitDialog waitDlg = null;
	/**
	 * Set by the build thread when the fill is complete; `autoLoad` and the "licenseagreed"
	 * listener check it.
	 */
	private boolean isDsTreeBuild = false;
	private Capable cap = null;

    /**
     * Keeps the given screen as the component's `Capable`.
     */
    public void setCapable(XPscreen screen) {
        this.cap = screen;

    }
}
