package com.ge.med.cse.apps.cdviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ge.med.cse.cvf.appframework.Application;
import com.ge.med.cse.cvf.appframework.ContextProvider;
import com.ge.med.cse.cvf.action.XpCalibrationAction;
import com.ge.med.cse.cvf.action.XpLineROIAction;
import com.ge.med.cse.cvf.action.XpRectangularROIAction;
import com.ge.med.cse.cvf.action.XpUserAnnoAction;
import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.BaseScreen;
import com.ge.med.cse.cvf.ui.RowColFormatButton;
import com.ge.med.cse.cvf.j3d.J3DViewport;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.idc.FramePositioningCapable;
import com.ge.med.idc.WindowLevelCapable;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.JSlider;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The viewer's jobs as its start command runs them, on a CD folder made with dcmtk: the licence,
 * the data selector, 2D and 3D viewing, measurements, and saving, printing, help and media
 * removal. One viewer per JVM (its screen is static), so the jobs share it and each one brings the
 * state it needs. MediaViewerTest runs them in a JVM of their own, as the program starts in one.
 */
public class MediaViewerJobs {

	private static File cd;
	private static File out;
	private static JFrame frame;
	/**
	 * Set by the licenseagreed event. It lets any job call agree() first without pressing Agree
	 * twice.
	 */
	private static final AtomicBoolean agreed = new AtomicBoolean();

	@BeforeClass
	public static void startViewer() throws Exception {
		File tmp = Files.createTempDirectory("mediaviewer").toFile();
		cd = CdFolder.make(new File(tmp, "cd"));
		out = new File(tmp, "out");
		out.mkdirs();
		// Set before the viewer is built: the CD to read, where Save Screen writes, and the film
		// name and folder printing uses (MVFILM-1.ps in out).
		System.setProperty("STOP_REDIRECT", "true");
		System.setProperty("REPOSITORY_PATH", cd.getPath());
		System.setProperty("REPOSITORY_TYPE", "dicomdir");
		System.setProperty("IMAGE_SAVE_PATH", new File(out, "screen.png").getPath());
		System.setProperty("FILMER_NAME", "MVFILM");
		System.setProperty("jfk.filmDir", out.getPath());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame = new CDViewerAppMain().showViewer();
				// Added in the same EDT task that shows the frame, so no Agree click can come
				// before it.
				frame.addPropertyChangeListener("licenseagreed", new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						agreed.set(true);
					}
				});
			}
		});
	}

	@AfterClass
	public static void closeViewer() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				frame.dispose();
			}
		});
	}

	/** Job 1: the window opens under the licence, and Agree takes it away. */
	@Test
	public void startShowsTheLicenceAndAgreeOpensTheViewer() throws Exception {
		agree();
		assertTrue(agreed.get());
		assertFalse(find(frame, "MediaViewerLicenceTitlePanel") != null
				&& find(frame, "MediaViewerLicenceTitlePanel").isShowing());
		assertTrue(screen().isShowing());
	}

	/** Job 2: the data selector lists the CD's patients, studies and series in label order. */
	@Test
	public void dataSelectorListsTheCd() throws Exception {
		String[] rows = rows();
		// Row indexes load() relies on: 0 patient, 1 study, 2 CT, 3 PT, 4 SR, 5 patient, 6 study,
		// 7 MR.
		assertEquals(Arrays.asList("DOE JOHN", "101 (Jan 15, 2024, CHEST CT PET) ", "1 (8, CT, CT CHEST) ",
				"2 (8, PT, PET WB) ", "3 (1, SR) ", "ROE JANE", "201 (Jan 15, 2024, HEAD MR) ",
				"1 (8, MR, T1 AX) "), Arrays.asList(rows));
	}

	/** Job 3: a CT series loads into the 2D port with CT annotations, pages and windows. */
	@Test
	public void seriesLoadsIn2D() throws Exception {
		load(2);
		final XpCompositePort port = port(0);
		assertEquals(CdFolder.SLICES, ((FramePositioningCapable) port).getNumFrames());
		assertEquals("Image2DSingle", screen().getName());
		// the renderer draws the image: the sphere lights the middle of the first of the 2x2 tiles
		int gray = onEdt(new Callable<Integer>() {
			public Integer call() {
				BufferedImage shot = new BufferedImage(port.getWidth(), port.getHeight(), BufferedImage.TYPE_INT_RGB);
				port.paint(shot.getGraphics());
				return shot.getRGB(port.getWidth() / 4, port.getHeight() / 4) & 0xff;
			}
		});
		// Background is 10 and slice 1's sphere centre is 137, so a reading above 60 means the
		// sphere was drawn.
		assertTrue("gray " + gray, gray > 60);
		assertTrue(Arrays.asList(onEdt(new Callable<String[]>() {
			public String[] call() {
				return port.getAnnotationSegments();
			}
		})).contains("AWindowWidth"));
		onEdt(new Callable<Object>() {
			public Object call() {
				((FramePositioningCapable) port).setFrameIndex(3);
				((WindowLevelCapable) port).setWinMinMax(10, 90);
				return null;
			}
		});
		assertEquals(3, ((FramePositioningCapable) port).getFrameIndex());
		assertEquals(90.0, ((WindowLevelCapable) port).getWinMax(), 0.0);
		// CT with MR compares them side by side; CT with PET fuses them when PET opens in 2D
		load(2, 7);
		assertEquals("Image2DCompare", screen().getName());
		// Holds for this part only. The finally block puts back 3d even on failure, so later jobs
		// open PET the same way.
		CvPropertiesManager.setProperty("mv.pt.default.load", "2d");
		try {
			load(2, 3);
			assertEquals("Image2DFusion", screen().getName());
			assertEquals(CdFolder.SLICES, ((FramePositioningCapable) port(2)).getNumFrames());
			// at PET 0 % the fused port draws the CT alone: its sphere lights the port below the
			// cursor's cross in the middle
			final XpCompositePort fused = port(2);
			int ct = onEdt(new Callable<Integer>() {
				public Integer call() {
					((JSlider) find(fused, "MVAlphaSlider")).setValue(0);
					BufferedImage shot = new BufferedImage(fused.getWidth(), fused.getHeight(), BufferedImage.TYPE_INT_RGB);
					fused.paint(shot.getGraphics());
					return shot.getRGB(fused.getWidth() / 2, fused.getHeight() * 5 / 8) & 0xff;
				}
			});
			assertTrue("gray " + ct, ct > 60);
		} finally {
			CvPropertiesManager.setProperty("mv.pt.default.load", "3d");
		}
	}

	/** Job 4: the toolbar's measurements and the text annotation go on the image. */
	@Test
	public void measurementsGoOnTheImage() throws Exception {
		load(2);
		final XpCompositePort port = port(0);
		// Each action adds one item to the current port: two ROIs and one text annotation.
		click(XpRectangularROIAction.class.getName());
		click(XpLineROIAction.class.getName());
		click(XpUserAnnoAction.class.getName());
		assertEquals(2, ((ROICapable) port.getCapable(ROICapable.class.getName())).getRois().size());
		assertEquals(1, ((UserAnnoCapable) port.getCapable(UserAnnoCapable.class.getName())).getUserAnnos().size());
		// the images have a pixel spacing, so calibration is not offered
		assertFalse(find(frame, XpCalibrationAction.class.getName()).isVisible());
	}

	/** Job 4b: the colour map combo's Inverse Gray, picked from its popup, inverts the image. */
	@Test
	public void inverseGrayInvertsTheImage() throws Exception {
		load(2);
		final XpCompositePort port = port(0);
		// Looked up inside the combo, because find returns the first component of a name anywhere
		// in the frame.
		click("XpArrowBtn", MVColorMapCombo.class.getName());
		int gray = onEdt(new Callable<Integer>() {
			public Integer call() {
				// The arrow click opened the combo's popup, so it heads the selected menu path.
				JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
				for (Component item : popup.getComponents()) {
					if ("Inverse Gray".equals(((JMenuItem) item).getText())) {
						((JMenuItem) item).doClick();
					}
				}
				BufferedImage shot = new BufferedImage(port.getWidth(), port.getHeight(), BufferedImage.TYPE_INT_RGB);
				port.paint(shot.getGraphics());
				((WindowLevelCapable) port).setVideoInverted(false);
				// (w/16, 3h/16) is pixel (8, 24) of the top-left tile. On slice 1 it lies at d² =
				// 24² + 8² + 16² = 896, beyond 25.6² ≈ 655, so it is background 10 and reads light
				// once inverted.
				return shot.getRGB(port.getWidth() / 16, port.getHeight() * 3 / 16) & 0xff;
			}
		});
		// the dark background beside the first tile's sphere is light
		assertTrue("gray " + gray, gray > 200);
	}

	/** Job 4c: the layout button's popup, closed without a pick, keeps a one row, two column layout. */
	@Test
	public void layoutPopupClosedWithoutAPickKeepsTheLayout() throws Exception {
		load(2);
		final XpCompositePort port = port(0);
		String layout = onEdt(new Callable<String>() {
			public String call() {
				RowColFormatButton button = (RowColFormatButton) find(frame, RowColFormatButton.class.getName());
				// Set to 1x2 before the button is bound, so the popup opens on it. 2x2 goes back
				// afterwards for the jobs that read the top-left tile.
				port.setRowCol(1, 2);
				button.setCapable(screen());
				button.doClick();
				((JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0]).setVisible(false);
				String rowsByCols = port.getRows() + "x" + port.getCols();
				port.setRowCol(2, 2);
				return rowsByCols;
			}
		});
		assertEquals("1x2", layout);
	}

	/** Job 4d: the colour map combo's Gray Scale, after its Inverse Gray, shows the image uninverted. */
	@Test
	public void grayScaleAfterInverseGrayIsNotInverted() throws Exception {
		load(2);
		final XpCompositePort port = port(0);
		boolean inverted = onEdt(new Callable<Boolean>() {
			public Boolean call() {
				// the combo's actions, with the parameters the combo gives them
				for (String map : new String[] { "inverse gray", "gray" }) {
					// Each action is found at its parameter's index in actionparams, as the combo
					// pairs them. A name not in the list gives -1 and fails.
					BaseAction act = (BaseAction) MVColorMapCombo.allAct[Arrays.asList(MVColorMapCombo.actionparams).indexOf(map)];
					act.setParams(new String[] { map });
					act.actionPerformed(new ActionEvent(act, ActionEvent.ACTION_PERFORMED, null));
				}
				boolean inv = ((WindowLevelCapable) port).isVideoInverted();
				((WindowLevelCapable) port).setVideoInverted(false);
				return inv;
			}
		});
		assertFalse(inverted);
	}

	/** Job 5: the 3D toggle loads the series as a volume into the MPR and 3D ports. */
	@Test
	public void toggle3DLoadsTheVolume() throws Exception {
		load(2);
		final AtomicBoolean loaded = new AtomicBoolean();
		PropertyChangeListener done = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				loaded.set(true);
			}
		};
		Application app = ContextProvider.getApplicationContext("MediaViewer").getApplication();
		// Added before the click, so a fast load's completion event cannot be missed.
		app.addPropertyChangeListener(CDViewerAppMain.DATA_LOADING_COMPLETE, done);
		try {
			click(CDViewerAppMain.Toggle3DAction.class.getName());
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return loaded.get();
				}
			});
		} finally {
			app.removePropertyChangeListener(CDViewerAppMain.DATA_LOADING_COMPLETE, done);
		}
		assertEquals("SingleVolume", screen().getName());
		// Ports 0 to 3 of the SingleVolume screen, in this order.
		String[] views = { "AXIAL", "SAGITTAL", "CORONAL", "3D" };
		for (int i = 0; i < views.length; i++) {
			J3DViewport vp = (J3DViewport) screen().getPort(i);
			assertEquals(views[i], vp.getViewType());
			assertNotNull(vp.getVolume());
		}
		// The second press returns to 2D with nothing to wait for, leaving the viewer in 2D for
		// the other jobs.
		click(CDViewerAppMain.Toggle3DAction.class.getName());
		assertEquals("Image2DSingle", screen().getName());
	}

	/** Job 7: the screen is saved, the image printed, the help page shown and removed media seen. */
	@Test
	public void saveAndPrintAndHelpAndMediaRemoval() throws Exception {
		load(2);
		menu("Save Screen to My PC");
		// Written to the IMAGE_SAVE_PATH set at start.
		assertTrue(new File(out, "screen.png").length() > 0);
		// The film file appears after the click returns, so it is polled for.
		menu("Print Image");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return new File(out, "MVFILM-1.ps").length() > 0;
			}
		});
		onEdt(new Callable<Object>() {
			public Object call() {
				// Run directly, not through a menu, with the current screen as its capable.
				HelpPageAction help = new HelpPageAction();
				help.setCapable(screen());
				help.actionPerformed(null);
				return null;
			}
		});
		assertTrue(find(frame, "MediaViewerHelpPage").isVisible());
		File media = new File(out, "media");
		new File(media, "DICOMDIR").getParentFile().mkdirs();
		// An empty DICOMDIR is enough for the media to count as present.
		new File(media, "DICOMDIR").createNewFile();
		// The detector takes REPOSITORY_PATH when it is made. The property points at the scratch
		// media folder only for construction, then goes back for the other jobs.
		System.setProperty("REPOSITORY_PATH", media.getPath());
		MediaRemovalDetector detector = new MediaRemovalDetector();
		System.setProperty("REPOSITORY_PATH", cd.getPath());
		assertTrue(detector.isMediaPresent());
		new File(media, "DICOMDIR").delete();
		assertFalse(detector.isMediaPresent());
	}

	// ------------------------------------------------------------------ the program's own parts

	private static void agree() throws Exception {
		// The licence's Agree button shows up after the frame, so wait for it.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return find(frame, License.class.getName() + ".agree") != null;
			}
		});
		if (!agreed.get()) {
			click(License.class.getName() + ".agree");
		}
	}

	private static String[] rows() throws Exception {
		agree();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the tree is built patient by patient; the last patient's series ends it
				TreeModel model = ((JTree) find(frame, "MV_DATA_SELECTOR_TREE")).getModel();
				Object root = model.getRoot();
				return model.getChildCount(root) == 2
						&& model.getChildCount(model.getChild(model.getChild(root, 1), 0)) == 1;
			}
		});
		return onEdt(new Callable<String[]>() {
			public String[] call() {
				JTree tree = (JTree) find(frame, "MV_DATA_SELECTOR_TREE");
				// getRowCount is read on every pass. Expanding row i inserts its children right
				// after it, and they are expanded in turn, so one pass opens the whole tree.
				for (int i = 0; i < tree.getRowCount(); i++) {
					tree.expandRow(i);
				}
				String[] rows = new String[tree.getRowCount()];
				for (int i = 0; i < rows.length; i++) {
					rows[i] = tree.getPathForRow(i).getLastPathComponent().toString();
				}
				return rows;
			}
		});
	}

	/** Selects the rows, presses Load and waits until the viewer says the data is loaded. */
	private static void load(final int... rows) throws Exception {
		// Agrees if needed and expands the full tree, so the indexes match the rows checked in
		// dataSelectorListsTheCd.
		rows();
		final AtomicBoolean loaded = new AtomicBoolean();
		final PropertyChangeListener done = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				loaded.set(true);
			}
		};
		final Application app = ContextProvider.getApplicationContext("MediaViewer").getApplication();
		app.addPropertyChangeListener(CDViewerAppMain.DATA_LOADING_COMPLETE, done);
		try {
			onEdt(new Callable<Object>() {
				public Object call() {
					((JTree) find(frame, "MV_DATA_SELECTOR_TREE")).setSelectionRows(rows);
					return null;
				}
			});
			click("MV_DATA_SELECTOR_LOAD_BUTTON");
			waitFor(new Callable<Boolean>() {
				public Boolean call() {
					return loaded.get();
				}
			});
		} finally {
			app.removePropertyChangeListener(CDViewerAppMain.DATA_LOADING_COMPLETE, done);
		}
	}

	/**
	 * The screen changes with each load and toggle, so it is looked up each time rather than kept.
	 */
	private static BaseScreen screen() {
		return (BaseScreen) ((MVApplicationContext) ContextProvider.getApplicationContext("MediaViewer"))
				.getScreenloader().getScreen();
	}

	private static XpCompositePort port(int i) {
		return (XpCompositePort) screen().getPort(i);
	}

	/**
	 * Without in, searches the whole frame; with in, only inside the component named in[0]. A name
	 * that is not found ends in a NullPointerException, rethrown by onEdt.
	 */
	private static void click(final String name, final String... in) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				((AbstractButton) find(in.length == 0 ? frame : (Container) find(frame, in[0]), name)).doClick();
				return null;
			}
		});
	}

	private static void menu(final String text) throws Exception {
		onEdt(new Callable<Object>() {
			public Object call() {
				// Clicks every item with that text in any menu. getMenu and getItem return null
				// for entries that are not menus or menu items, such as separators.
				for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
					JMenu m = frame.getJMenuBar().getMenu(i);
					for (int j = 0; m != null && j < m.getItemCount(); j++) {
						JMenuItem item = m.getItem(j);
						if (item != null && text.equals(item.getText())) {
							item.doClick();
						}
					}
				}
				return null;
			}
		});
	}

	/**
	 * Depth first over this container's children only; returns the first match in component order,
	 * or null.
	 */
	static Component find(Container c, String name) {
		for (Component k : c.getComponents()) {
			if (name.equals(k.getName())) {
				return k;
			}
			if (k instanceof Container) {
				Component f = find((Container) k, name);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/**
	 * Runs on the EDT and waits. Any Exception from the callable, checked or not, is rethrown on
	 * the calling thread. Errors come out of invokeAndWait wrapped.
	 */
	static <T> T onEdt(final Callable<T> c) throws Exception {
		final Object[] result = new Object[1];
		final Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result[0] = c.call();
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	/**
	 * Checks on the EDT every 100 ms, 300 times (about 30 s), then fails with "timed out".
	 */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300; i++) {
			if (Boolean.TRUE.equals(onEdt(condition))) {
				return;
			}
			Thread.sleep(100);
		}
		// assertNotNull on null always fails, so reaching it means the wait timed out.
		assertNotNull("timed out", null);
	}
}
