/*
 * Swing panel with two live tables. The first shows per-service byte traffic of an XmSession,
 * refreshed every 200 ms by updateModel. The second shows all JVM threads from ThreadMXBean,
 * refreshed every second by ThreadStatsModel.update. Both keep the previous tick's values so they
 * can show deltas, and a row is shown in red when its counter moved since the last tick. The Run
 * checkbox calls setRun, which starts or stops both timers. Static helpers open a standalone
 * frame, and main runs a demo that starts a server, checks a file transfer round trip and
 * repeatedly calls a remote static method.
 */
package com.ge.med.terra.tap.util.clientServer;

import com.ge.med.terra.tap.Tap;
import com.ge.med.terra.tap.util.SimpleUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.HashMap;
import java.util.Random;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.AbstractTableModel;

/**
 * Debugging stats panel: traffic per service of the session and statistics of all threads.
 */
public class StatusPanel extends JPanel
{
	/**
	 * Per-service traffic table; its model is filled by updateModel, not by the model itself.
	 */
	JTable tab = new JTable();
	StatsModel model = new StatsModel();

	/**
	 * Thread table whose tooltip is built from the thread shown at the hovered row, using the row
	 * order of the last update.
	 */
	JTable tab2 = new JTable()
	{
		@Override
		public String getToolTipText(MouseEvent e)
		{
			int row = rowAtPoint(e.getPoint());
			return tmodel2.getStackFor(row);
		}
	};
	ThreadStatsModel tmodel2 = new ThreadStatsModel();

	/**
	 * Rebuilds a snapshot of every live thread on each tick and computes CPU and user time deltas
	 * against the values saved in old.
	 */
	class ThreadStatsModel extends AbstractTableModel
	{
		ThreadMXBean threadBean = ManagementFactory.getThreadMXBean();
		/**
		 * Starts with zero rows, so before the first update the row count is 0 and getColumnClass
		 * answers Object.
		 */
		Object[][] cell = new Object[0][0];
		/**
		 * Thread ids from the last update, in the same order as the rows of cell; null until
		 * update first runs.
		 */
		long[] all;
		/**
		 * Maps a Long thread id to a long[2] holding that thread's last CPU time and last user
		 * time, in nanoseconds.
		 */
		HashMap old = new HashMap();
		Timer timer;

		public void start()
		{
			timer.start();
		}

		public void stop()
		{
			timer.stop();
		}

		public ThreadStatsModel()
		{
			// A Swing Timer fires on the event dispatch thread, so update and the table event run
			// there. It does nothing until start is called.
			timer = new Timer(1000, new ActionListener()
			{ // Create a timer.

						public void actionPerformed(ActionEvent e)
						{
							update();
						}
					});
		}

		/**
		 * Pixel widths for the 14 columns, in the same order as names.
		 */
		final int width[] = new int[] { 40, 300, 150, 100, 100, 100, 100, 100, 40, 100, 100, 40, 100, 40 };

		public int getPreferedWidth(int col)
		{
			if (col < width.length)
			{
				return width[col];
			}
			return 100;
		}

		/**
		 * Asks for up to 100 frames of the hovered thread. Returns "" before the first update or
		 * when the thread has ended and getThreadInfo gives null. Otherwise it joins the frames
		 * with <br> inside <html> so the tooltip shows one frame per line.
		 */
		public String getStackFor(int row)
		{
			if (all == null)
			{
				return "";
			}
			Tap.log.fine("call getStackFor");
			ThreadInfo inf = threadBean.getThreadInfo(all[row], 100);
			if (inf == null)
			{
				return "";
			}
			StackTraceElement[] stack = inf.getStackTrace();
			String str = "<html>";
			for (int i = 0; i < stack.length; i++)
			{
				str += stack[i].toString() + "<br>";
			}
			str += "</html>";
			return str;
		}

		/**
		 * Each row is written column by column with k counting from 0 to 13, so the write order
		 * must match names.
		 */
		public void update()
		{
			all = threadBean.getAllThreadIds();
			cell = new Object[all.length][names.length];
			for (int i = 0; i < all.length; i++)
			{
				int k = 0;
				Long id = new Long(all[i]);
				long[] oldVal;
				// A thread seen for the first time gets zeroed previous values, so its first delta
				// equals its whole cumulative time.
				if (old.containsKey(id))
				{
					oldVal = (long[]) old.get(id);
				}
				else
				{
					old.put(id, oldVal = new long[2]);
				}
				cell[i][k++] = id;
				// A depth of 0 captures no stack, only the state, lock and counter fields read
				// below.
				ThreadInfo inf = threadBean.getThreadInfo(all[i], 0);
				long cpu = threadBean.getThreadCpuTime(all[i]);
				long dcpu = cpu - oldVal[0];
				oldVal[0] = cpu;
				long usr = threadBean.getThreadUserTime(all[i]);
				long dusr = usr - oldVal[1];
				oldVal[1] = usr;
				// The name turns red when the thread used any CPU or user time since the last
				// tick; the <html> prefix makes the cell renderer treat the text as HTML.
				if (dcpu == 0 && dusr == 0)
				{
					cell[i][k++] = inf.getThreadName();
				}
				else
				{
					cell[i][k++] = "<html><font COLOR=\"#FF0000\">" + inf.getThreadName();
				}
				cell[i][k++] = inf.getThreadState().name();

				// time
				cell[i][k++] = new Long(cpu / 1000);
				// Times are shown in microseconds because the nanosecond values are divided by
				// 1000, so a delta of 2,500,000 ns shows as 2500.
				cell[i][k++] = new Long(dcpu / 1000);
				cell[i][k++] = new Long(usr / 1000);
				cell[i][k++] = new Long(dusr / 1000);

				// lock
				cell[i][k++] = new Long(inf.getBlockedCount());
				// ThreadInfo reports -1 here unless thread contention monitoring is enabled.
				cell[i][k++] = new Long(inf.getBlockedTime());
				cell[i][k++] = inf.getLockName();
				// ThreadInfo gives -1 when the thread is not blocked on a lock owned by another
				// thread.
				cell[i][k++] = new Long(inf.getLockOwnerId());
				cell[i][k++] = inf.getLockOwnerName();

				// wait
				cell[i][k++] = new Long(inf.getWaitedCount());
				cell[i][k++] = new Long(inf.getWaitedTime());

			}
			// The column set is fixed by names, so a data change event is enough.
			this.fireTableDataChanged();
		}

		/**
		 * Headers with <br> render on two lines, which is why init makes the header 40 pixels
		 * high.
		 */
		String names[] = new String[] { "id", "name", "state", "CPU Time", "<html>delta<br>CPU", "User Time", "<html>delta<br>User", "<html>Block<br>Count",
				"<html>Block<br>Time", "Lock name", "<html>Lock owner<br>id", "Lock owner name", "<html>no<br>waits", "wait time" };

		@Override
		public Class getColumnClass(int columnIndex)
		{
			// Reading the class of the first row lets Long columns get the JTable number renderer.
			// A null cell, such as a missing lock name, throws, and the catch falls back to
			// Object.
			if (cell.length == 0)
			{
				return Object.class;
			}
			try
			{
				return cell[0][columnIndex].getClass();
			}
			catch (Exception e)
			{
				return Object.class;
			}
		}

		@Override
		public int getColumnCount()
		{
			return names.length;
		}

		@Override
		public String getColumnName(int columnIndex)
		{
			return names[columnIndex];
		}

		@Override
		public int getRowCount()
		{
			if (cell == null)
			{
				return 0;
			}
			return cell.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			return cell[rowIndex][columnIndex];
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}

	}

	/**
	 * Holds the arrays that updateModel builds; cell, lastIn and lastOut are replaced together
	 * when the number of services changes.
	 */
	class StatsModel extends AbstractTableModel
	{

		/**
		 * Null until the first updateModel, so the table reports no rows and no columns.
		 */
		Object[][] cell;
		/**
		 * Byte totals per service index from the previous tick, used to compute the delta columns.
		 */
		long[] lastIn, lastOut;

		String names[] = new String[] { "name", "caller", "Total in", "Total Out", "delta in", "delta out" };
		final int width[] = new int[] { 600, 600, 100, 100, 100, 100 };

		public int getPreferedWidth(int col)
		{
			if (col < width.length)
			{
				return width[col];
			}
			return 100;
		}

		@Override
		public Class getColumnClass(int columnIndex)
		{
			return cell[0][columnIndex].getClass();
		}

		@Override
		public int getColumnCount()
		{
			if (cell == null)
			{
				return 0;
			}
			// The column count comes from the width of the first row, which updateModel builds
			// with 6 entries.
			return cell[0].length;
		}

		@Override
		public String getColumnName(int columnIndex)
		{
			return names[columnIndex];
		}

		@Override
		public int getRowCount()
		{
			if (cell == null)
			{
				return 0;
			}
			return cell.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			return cell[rowIndex][columnIndex];
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}

	}

	/**
	 * The session timer starts only when a session is set, because updateModel reads xms; the
	 * thread timer starts either way. Stopping stops both.
	 */
	public void setRun(boolean r)
	{
		if (r)
		{
			if (xms != null)
			{
				timer.start();
			}
			tmodel2.start();
		}
		else
		{
			timer.stop();
			tmodel2.stop();
		}
	}

	/**
	 * Copies the session counters into the labels, then refreshes one row per slot in
	 * xms.services, reusing the arrays when the slot count is unchanged.
	 */
	void updateModel()
	{
		totalOutTxt.setText(Long.toString(xms.writeCounter));
		totalInTxt.setText(Long.toString(xms.readCounter));
		outQueTxt.setText(Integer.toString(xms.msgQue.size()));
		packetInTxt.setText(Integer.toString(xms.writeMsgCounter));
		packetOutTxt.setText(Integer.toString(xms.readMsgCounter));

		XmService[] s = xms.services;
		Object[][] cell;
		long[] lastIn;
		long[] lastOut;

		boolean newTable = true;
		// Same slot count: edit the current arrays in place and keep the saved totals.
		if ((model.cell != null) && (model.cell.length == s.length))
		{
			newTable = false;
			cell = model.cell;
			lastIn = model.lastIn;
			lastOut = model.lastOut;
		}
		else
		{
			cell = new Object[s.length][6];
			lastIn = new long[s.length];
			lastOut = new long[s.length];
			// When the count changes, the old totals are copied for the indexes that still exist.
			// For example, going from 4 to 6 services keeps slots 0 to 3, while slots 4 and 5
			// start at 0, so their first delta is their whole total.
			if (model.cell != null)
			{
				System.arraycopy(model.lastIn, 0, lastIn, 0, Math.min(model.lastIn.length, s.length));
				System.arraycopy(model.lastOut, 0, lastOut, 0, Math.min(model.lastOut.length, s.length));
			}
		}

		for (int i = 0; i < s.length; i++)
		{
			// inBytes and outBytes are read with the same index as services.
			long in = xms.inBytes[i];
			long out = xms.outBytes[i];
			if (s[i] != null)
			{
				// The first 11 characters of the fully qualified class name are dropped.
				cell[i][0] = s[i].getClass().getName().substring(11);
				// Only incoming bytes since the last tick mark a row red, and both the name and
				// caller cells get the prefix.
				if (in - lastIn[i] > 0)
				{
					cell[i][0] = "<html><font COLOR=\"#FF0000\">" + cell[i][0];
				}
				XmServiceStatus ss = s[i].getStatus();
				// Shows "----" when the service reports no status.
				cell[i][1] = (ss != null) ? ss.caller.substring(11) : "----";
				if (in - lastIn[i] > 0)
				{
					cell[i][1] = "<html><font COLOR=\"#FF0000\">" + cell[i][1];
				}
			}
			else
			{
				// An empty slot still gets a row, shown with dashes, and its byte counters are
				// still displayed.
				cell[i][0] = "-";
				cell[i][1] = "-";
			}
			cell[i][2] = new Long(in);
			cell[i][3] = new Long(out);
			// Delta against the previous tick, for example in 5000 with lastIn 4200 gives 800.
			cell[i][4] = new Long(in - lastIn[i]);
			cell[i][5] = new Long(out - lastOut[i]);
			// Save this tick's totals for the next delta.
			lastIn[i] = in;
			lastOut[i] = out;
		}

		// New arrays are installed into the model and a structure change is fired, so the table
		// rebuilds its columns from the model.
		if (newTable)
		{
			model.cell = cell;
			model.lastIn = lastIn;
			model.lastOut = lastOut;
			int cc = tab.getColumnCount();
			for (int i = 0; i < cc; i++)
			{
				tab.getColumnModel().getColumn(i).setPreferredWidth(model.getPreferedWidth(i));
			}

			model.fireTableStructureChanged();
		}
		else
		{

			// The arrays were updated in place, so only a data change is needed.
			model.fireTableDataChanged();
		}
	}

	JLabel totalOutTxt;
	JLabel totalInTxt;
	JLabel packetOutTxt;
	JLabel packetInTxt;
	JLabel outQueTxt;
	/**
	 * Drives updateModel every 200 ms once setRun(true) has started it.
	 */
	Timer timer;
	RuntimeMXBean mxbean = ManagementFactory.getRuntimeMXBean();

	/**
	 * No timer runs after construction; refreshing starts only when the Run checkbox calls
	 * setRun(true).
	 */
	public StatusPanel(XmSession xms)
	{
		init();
		setSession(xms);
	}

	public StatusPanel()
	{
		init();
	}

	public void setSession(XmSession xms)
	{
		this.xms = xms;
	}

	/**
	 * Builds the layout, the two tables and the session timer. The thread table widths are set
	 * here because its column count is fixed from the start.
	 */
	public void init()
	{
		tab.setModel(model);
		tab2.setModel(tmodel2);
		tab2.getTableHeader().setPreferredSize(new Dimension(60, 40));
		int cc = tab2.getColumnCount();
		for (int i = 0; i < cc; i++)
		{
			tab2.getColumnModel().getColumn(i).setPreferredWidth(tmodel2.getPreferedWidth(i));
		}

		JPanel topPanel = new JPanel();
		// Grid of 3 rows by 4 cells holding six label and value pairs, filled row by row.
		topPanel.setLayout(new GridLayout(3, 4));
		JLabel l1;
		l1 = new JLabel("   Run:");
		l1.setHorizontalTextPosition(SwingConstants.RIGHT);
		topPanel.add(l1);
		JCheckBox cb = new JCheckBox();
		topPanel.add(cb);

		JLabel outQueLabel = new JLabel("   Out Bound Que Size:");
		outQueLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		topPanel.add(outQueLabel);
		outQueTxt = new JLabel();
		Font bold = outQueTxt.getFont().deriveFont(Font.BOLD);
		outQueTxt.setFont(bold);
		topPanel.add(outQueTxt);

		JLabel totalOutLabel = new JLabel("   Total Bytes Out:");
		totalOutLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		topPanel.add(totalOutLabel);
		totalOutTxt = new JLabel();
		totalOutTxt.setFont(bold);
		topPanel.add(totalOutTxt);

		JLabel totalInLabel = new JLabel("   Total Bytes Out:");
		totalInLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		topPanel.add(totalInLabel);
		totalInTxt = new JLabel();
		totalInTxt.setFont(bold);
		topPanel.add(totalInTxt);

		JLabel packetOutLabel = new JLabel("   Total packets Out:");
		packetOutLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		topPanel.add(packetOutLabel);
		packetOutTxt = new JLabel();
		packetOutTxt.setFont(bold);
		topPanel.add(packetOutTxt);

		JLabel packetInLabel = new JLabel("   Total packets Out:");
		packetInLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		topPanel.add(packetInLabel);
		packetInTxt = new JLabel();
		packetInTxt.setFont(bold);
		topPanel.add(packetInTxt);

		// The checkbox starts unchecked, so both tables stay idle until it is ticked.
		cb.addActionListener(new ActionListener()
		{

			public void actionPerformed(ActionEvent e)
			{
				setRun(cb.isSelected());

			}
		});
		JScrollPane pan = new JScrollPane(tab);
		JScrollPane pan2 = new JScrollPane(tab2);
		// Thread table on top and traffic table below, split evenly; a resize weight of 0.5 shares
		// any extra space equally.
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		sp.add(pan, JSplitPane.BOTTOM);
		sp.add(pan2, JSplitPane.TOP);

		sp.setDividerLocation(0.5);
		sp.setResizeWeight(0.5);

		setLayout(new BorderLayout());
		add(topPanel, BorderLayout.NORTH);
		add(sp, BorderLayout.CENTER);

		// 200 ms gives five refreshes per second, all run on the event dispatch thread.
		timer = new Timer(200, new ActionListener()
		{ // Create a timer.

					public void actionPerformed(ActionEvent e)
					{
						updateModel();
					}
				});

		addAncestorListener(new AncestorListener()
		{

			public void ancestorAdded(AncestorEvent event)
			{
				check();
			}

			public void ancestorMoved(AncestorEvent event)
			{

			}

			public void ancestorRemoved(AncestorEvent event)
			{

			}
		});

		addComponentListener(new ComponentListener()
		{

			public void componentHidden(ComponentEvent e)
			{
				Tap.log.fine("stop");
				check();

			}

			public void componentMoved(ComponentEvent e)
			{

			}

			public void componentResized(ComponentEvent e)
			{

			}

			public void componentShown(ComponentEvent e)
			{
				Tap.log.fine("start");
				check();
			}
		});
	}

	public void check()
	{

	}

	public void dispose()
	{

	}

	XmSession xms;

	private static JFrame frame = null;

	/**
	 * Keeps the frame in a static field so destroyFrame can dispose it; only the last frame
	 * created is tracked. The size is a third of the screen, and the x and y offsets both use the
	 * reduced height, so a 1920x1080 screen gives a 640x360 window at (360,360). Closing this
	 * window ends the JVM.
	 */
	public static void createFrame(XmSession xms, String str)
	{
		frame = new JFrame(str + ":" + xms.getHostAddress());

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		d.width /= 3;
		d.height /= 3;
		frame.setBounds(d.height, d.height, d.width, d.height);
		StatusPanel p = new StatusPanel(xms);
		frame.setContentPane(p);

		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.validate();
		frame.setVisible(true);
	}

	/**
	 * Does nothing if createFrame was never called; the field is not cleared afterwards.
	 */
	public static void destroyFrame()
	{
		if (null != frame)
		{
			frame.dispose();
		}
	}

	/**
	 * Demo harness: starts a server session, shows the panel with an Exit button, then a
	 * background thread runs the file transfer check followed by 1000 remote calls of
	 * System.currentTimeMillis, one every 500 ms.
	 */
	public static void main(String[] args)
	{
		final JFrame f = new JFrame("tank");
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		d.width /= 3;
		d.height /= 3;
		f.setBounds(d.height, d.height, d.width, d.height);

		final XmSession xms = SimpleUtilities.startServer();
		StatusPanel p = new StatusPanel(xms);
		f.setContentPane(p);
		f.validate();
		JButton b = new JButton("Exit");
		p.add(b, BorderLayout.SOUTH);

		ActionListener act = new ActionListener()
		{

			// Ends the server, waits 2 s, climbs to the root thread group and prints up to 1000
			// live threads to stderr before exiting. enumerate fills the array from the start, so
			// the first null marks the end of the list.
			public void actionPerformed(ActionEvent e)
			{
				SimpleUtilities.endServer(xms);
				SimpleUtilities.sleep(2000);
				Thread[] t = new Thread[1000];
				ThreadGroup tg = Thread.currentThread().getThreadGroup();
				while (tg.getParent() != null)
				{
					tg = tg.getParent();
				}
				tg.enumerate(t);
				for (int i = 0; i < t.length; i++)
				{
					if (t[i] == null)
					{
						break;
					}
					System.err.println("Thread: " + t[i]);
				}
				System.err.println("============================testFileTransfer======================================");
				System.err.flush();
				System.exit(0);
			}
		};
		b.addActionListener(act);
		// Closing the window does nothing; the Exit button is the way out.
		f.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		f.setVisible(true);
		f.addWindowStateListener(new WindowStateListener()
		{

			public void windowStateChanged(WindowEvent e)
			{
				System.err.println(e);

			}
		});

		Thread t = new Thread()
		{
			@Override
			public void run()
			{
				ssleep(1000);
				testFileTransfer(xms);
				
				ssleep(1000);
				
				RemoteObjectManager rom = new RemoteObjectManager(xms);
				for (int i = 0; i < 1000; i++)
				{
					ssleep(500);
					Object o = rom.callStaticRMethod(System.class.getName(), "currentTimeMillis", new Object[]
					{});
					System.out.println(">" + o);
				}

			}
		};
		t.start();
	}

	/**
	 * Sleeps and ignores interruption, so an interrupt can make it return early.
	 */
	private static void ssleep(int v)
	{
		try
		{
			Thread.sleep(v);
		}
		catch (InterruptedException e)
		{
		}

	}

	/**
	 * Writes the same random 1024-byte block 1024 times (1 MiB), sends the file with Ftp to the
	 * same path plus "2", and reads that copy back. It compares the length and then every block
	 * against the original block. Mismatches throw RuntimeException out of this method, while I/O
	 * errors are only printed.
	 */
	private static void testFileTransfer(XmSession xms)
	{
		/*
		 * writing a file of 1 M, transferring it, reading the copy back and comparing contents.
		 */

		
		FileOutputStream fos = null;
		FileInputStream fis = null;
		try
		{
			// The suffix is added exactly as given, with no dot in front.
			File f = File.createTempFile("ftpTest", "txt");
			byte[] data = new byte[1024];
			Random r = new Random();
			r.nextBytes(data);
			fos = new FileOutputStream(f);
			//write file of size 1024*1024 i.e. 1 M
			for (int i = 0; i < 1024; i++)
			{
				fos.write(data);
			}
			
			Ftp ftp = new Ftp(xms);
			ftp.putFile(f.getAbsolutePath(), f.getAbsolutePath()+"2");
			
			File f2 = new File(f.getAbsolutePath()+"2");
			if (f.length()!=f2.length())
			{
				throw new RuntimeException("file should be same length"+f.length()+" = "+f2.length());
			}
			byte[] data2 = new byte[data.length];
			fis = new FileInputStream(f2);
			for (int i = 0; i < 1024; i++)
			{
				//read chunks of 1024 bytes at a time.
				int gotten=0;
				// read can return fewer bytes than asked, so it loops until the block is full; -1
				// means the file ended early.
				while (gotten<data2.length)
				{
					int n = fis.read(data2,gotten,data2.length-gotten);
					if (n<0)
					{
						throw new IOException("error in reading file "+f2);
					}
					gotten+=n;
				}
				// Every block can be compared with data because each written block was that same
				// array.
				for (int j = 0; j < data2.length; j++)
				{
					if (data2[j]!=data[j])
					{
						throw new RuntimeException("data should be the same"+data2[j]+" = "+data[j]);
					}
				}
			}
			
			// The temporary files are deleted only when every check passes.
			f2.delete();
			f.delete();
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Both streams are closed in finally whether the check passed or failed, and close
			// errors are ignored.
			if (null!=fos)
			{
				try
				{
					fos.close();
				}
				catch (IOException ioex)
				{
					//not much we can do
				}
			}
			if (null!=fis)
			{
				try
				{
					fis.close();
				}
				catch (IOException ioex)
				{
					//not much we can do
				}
			}
		}
	
	}
}
