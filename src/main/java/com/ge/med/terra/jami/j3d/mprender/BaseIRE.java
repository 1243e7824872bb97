/*
 * Drives progressive display of an IRenderer into an AWT component. setRenderable must come first,
 * because setComponent sizes the buffers through the renderer and then starts a daemon render
 * thread after a one-second delay. That thread sleeps on lock until imageChange, paint (after a
 * size change) or shutdown clears noChange. It then redraws with multiPassRender, which goes from
 * a coarse ray grid to full resolution. After each phase it copies the working buffer scrbuff into
 * scrbuff2, which paint draws, and it stops early if a new change is signalled. A pixel counts as
 * rendered when its top byte is set, so its int value is negative; background and interpolated
 * pixels keep a clear top byte.
 */
package com.ge.med.terra.jami.j3d.mprender;

import com.ge.med.terra.jami.XpLog;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;

/**
 * Base class for managing iterative rendering. Works in conjunction
 * with IRenderer.
 * 
 */
public class BaseIRE implements IterativeRenderEngine
{
	/**
	 * Holds the mode string from the most recent imageChange call.
	 */
	protected String mode = null;

	protected BufferedImage scr;
	protected int[] scrbuff;

	protected Image backBuffer;
	protected BufferedImage scr2;
	protected int[] scrbuff2;

	protected boolean resizeBuffer = false;
	/**
	 * Held with the top byte clear, so background pixels count as not yet rendered.
	 */
	protected int bgColor = 0xff;

	private int renderMode = MULTIPASS_GENERAL_MODE;

	protected IRenderer ren;

	/**
	 * Number of per-thread data slots: the system property "not" if it is set, otherwise the
	 * processor count.
	 */
	public final int NOT = Integer.parseInt(System.getProperty("not", Runtime
			.getRuntime().availableProcessors()
			+ ""));
	protected Object[] thread_data = new Object[NOT];

	/**
	 * While true, the render thread waits. Writers set it to false under lock and notify the
	 * thread.
	 */
	protected transient boolean noChange = true;

	protected Object lock = new Object();

	protected Component scrcomp;

	protected boolean blue = false;

	protected boolean done = true;

	// ////////////////////////////////////////////////////////////////////////////

	@Override
	public void setComponent(Component c)
	{
		scrcomp = c;
		bufferResize();

		// The delay lets the component settle before the first render.
		Thread rt = new Thread()
		{
			@Override
			public void run()
			{
				try
				{
					Thread.sleep(1000);
				} catch (InterruptedException ex)
				{
					;
				}
				renderThread();
			}
		};

		rt.setName("render thread");
		rt.setDaemon(true);
		rt.start();

	}

	@Override
	public void setRenderMode(int renderMode)
	{
		this.renderMode = renderMode;
	}

	@Override
	public int getRenderMode()
	{
		return renderMode;
	}

	@Override
	public boolean isRendered(int x, int y)
	{
		if (scr != null)
		{
			int w = scr.getWidth();
			int i = x + (y * w);

			// Top byte set means a value below zero, which marks a ray-cast pixel; x and y must
			// lie inside the screen image.
			return scrbuff[i] < 0;
		}

		return false;
	}

	@Override
	public void shutdown()
	{
		// Cleared before waking the thread, so that after its wait the thread sees the flag and
		// exits.
		keeprunning = false;

		synchronized (lock)
		{
			noChange = false;
			lock.notify();
		}

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////
	private void bufferResize()
	{
		int w = scrcomp.getWidth();
		int h = scrcomp.getHeight();

		// A component with zero width or height has no usable layout yet; buffers stay as they
		// were and are rebuilt on a later paint.
		if ((w == 0) || (h == 0))
			return;
		
		// scr is the working image the renderer draws into; scr2 is the copy that paint draws.
		scr = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		scrbuff = ((DataBufferInt) scr.getRaster().getDataBuffer()).getData();

		backBuffer = scrcomp.createImage(w, h);

		scr2 = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		scrbuff2 = ((DataBufferInt) scr2.getRaster().getDataBuffer()).getData();
		backBuffer = scr2;

		XpLog.logger().fine("BASEIRE: bufferResize to " + w + "," + h);

		// The renderer gets the working pixel array directly, so the casts below write into
		// scrbuff.
		ren.setDisplayBuffer(scrbuff, w, h);
		ren.updateWorld();
		// Queues a redraw at the new size.
		imageChange(null, null);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////

	private Rectangle r = new Rectangle(0, 0, 0, 0);
	private boolean keeprunning = true;

	protected void renderThread()
	{
		for (;;)
		{

			synchronized (lock)
			{
				while (noChange)
				{
					try
					{
						lock.wait();
					} catch (InterruptedException ex)
					{
						;
					}
				}
			}

			// Checked after every wake-up; on exit, the references to the component and renderer
			// are dropped.
			if (keeprunning == false)
			{
                                XpLog.logger().fine("-- Goodbye BaseIRE thread.");

				scrcomp = null;
				ren = null;
				return;
			}

			// The resize is requested by paint on the AWT thread but done here, so the buffers are
			// never replaced in the middle of a render.
			if (resizeBuffer)
			{
				bufferResize();
				resizeBuffer = false;
			}

			if (scrbuff == null)
			{
				noChange = true;
				continue;
			}

			// The alpha byte is masked off so that the fill counts as unrendered.
			bgColor = (scrcomp.getBackground().getRGB()) & 0x00ffffff;

			ren.clearDisplayBuffer();
			// Reset before rendering, so any imageChange that arrives during the render sets it
			// false and is caught by the checks in multiPassRender.
			noChange = true;

			try
			{
				ren.updateWorld();
				multiPassRender();
			} catch (Exception ex1)
			{
				ex1.printStackTrace();
			}
		}
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void setRenderable(IRenderer r)
	{
		ren = r;

		for (int i = 0; i < NOT; i++)
			thread_data[i] = r.createThreadData();
	}

	/**
	 * Sums the squared differences of the three 8-bit channels and divides by 32; for example,
	 * channels differing by 4, 0 and 0 give 16 >> 5 = 0.
	 */
	private final int diff(int a, int b)
	{
		int pne1 = a & 0xff;
		int pne2 = (a >> 8) & 0xff;
		int pne3 = (a >> 16) & 0xff;

		int pse1 = b & 0xff;
		int pse2 = (b >> 8) & 0xff;
		int pse3 = (b >> 16) & 0xff;

		int d1 = pne1 - pse1;
		int d2 = pne2 - pse2;
		int d3 = pne3 - pse3;
		return ((d1 * d1) + (d2 * d2) + (d3 * d3)) >> 5;
	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Progressively renders the image, starting from a coarse grid of rays
	 * and refining down to single pixels. Stops early when the image changes.
	 */
	public void multiPassRender()
	{
		r.x = 0;
		r.y = 0;

		int baseRes = 32;
		int baseSteps = 4;

		r.width = scr.getWidth();
		r.height = scr.getHeight();

		int w = scr.getWidth();
		int h = scr.getHeight();

		final int highbyte = 0xff << 24;

		for (int i = 0; i < scrbuff.length; i++)
			scrbuff[i] = bgColor;

		// Runs two coarse phases, with pas 0 and pas 2. For the castRays call only, the rectangle
		// origin is shifted by pas and then restored.
		for (int pas = 0; pas < 4; pas += 2)
		{

			r.x += pas;
			r.y += pas;

			ren.castRays(r, baseRes, baseRes, 0, 1, null);
			r.x -= pas;
			r.y -= pas;

			highbit(scrbuff, w, r, baseRes, baseRes);

			for (int res = 0; res < baseSteps; res++)
			{
				// Each refinement halves the spacing: 32, 16, 8 and then 4. hstep is the midpoint
				// offset used for interpolation.
				final int step = baseRes >> res;
				final int hstep = step / 2;

					// interpolate unrendered pixels along the first row
					int pa = scrbuff[0];
					for (int x = 0; x < w - step; x += step)
					{
						final int test = x + hstep;

						int pb = scrbuff[test + hstep];

						if (scrbuff[test] >= 0)
						{
							// Each pixel is halved per channel and masked with 0x007f7f7f, so the
							// sum of two halves cannot carry between channels and keeps the top
							// byte clear. For example, 0x00ff0000 and 0x00000000 give 0x007f0000.
							int a = (pa >> 1) & 0x007f7f7f;
							int b = ((pb >> 1)) & 0x007f7f7f;

							scrbuff[test] = a + b;
						}

						pa = pb;
					}

					// interpolate unrendered pixels along the first column
					int pa1 = scrbuff[0];
					for (int y = r.y; y < r.height - step; y += step)
					{
						final int test = (y * w) + (hstep * w);

						if (scrbuff[test] < 0)
						{
							continue;
						}

						int pb = scrbuff[test + (hstep * w)];

						int a = (pa1 >> 1) & 0x007f7f7f;
						int b = (pb >> 1) & 0x007f7f7f;

						scrbuff[test] = a + b;

						pa1 = pb;
					}

				for (int y = r.y + hstep; y < r.height - step; y += step)
				{
					for (int x = r.x + hstep; x < r.width - step; x += step)
					{
						final int i = (y * w) + x;
						int test = i + hstep;

						// Only pixels that have not been rendered (value not negative) are
						// overwritten, so pixels from ray casts keep their values.
						if (scrbuff[test] >= 0)
						{
							int pne = scrbuff[test - (hstep * w)];
							int pse = scrbuff[test + (hstep * w)];

							int a = (pne >> 1) & 0x007f7f7f;
							int b = (pse >> 1) & 0x007f7f7f;
							scrbuff[test] = a + b;
						}

						test = i + (hstep * w);

						if (scrbuff[test] >= 0)
						{
							int pa2 = scrbuff[test - hstep];
							int pb = scrbuff[test + hstep];

							int a = (pa2 >> 1) & 0x007f7f7f;
							int b = (pb >> 1) & 0x007f7f7f;
							scrbuff[test] = a + b;
						}

						test = i;
						if (scrbuff[test] >= 0)
						{
							int pa2 = scrbuff[test - hstep];
							int pb = scrbuff[test + hstep];

							int a = (pa2 >> 1) & 0x007f7f7f;
							int b = (pb >> 1) & 0x007f7f7f;
							scrbuff[test] = a + b;
						}
					}
				}
			}

			// fill each 2x2 cell by averaging its neighbours
			for (int y = r.y; y < r.height - 2; y += 2)
			{
				for (int x = r.x; x < r.width - 2; x += 2)
				{
					int i = x + (y * w);

					final int v0 = 0x007f7f7f;
					int v00 = (scrbuff[i] >> 1) & v0;
					int v02 = (scrbuff[i + 2] >> 1) & v0;
					int v01 = v00 + v02;

					scrbuff[i + 1] = v01;
					int v20 = (scrbuff[i + (2 * w)] >> 1) & v0;
					scrbuff[i + w] = v00 + v20;
					int v22 = (scrbuff[i + (2 * w) + 2] >> 1) & v0;
					int v21 = v20 + v22;
					scrbuff[i + w * 2 + 1] = v21;
					scrbuff[i + w + 2] = v02 + v22;
					v01 = (v01 >> 1) & v0;
					v21 = (v21 >> 1) & v0;
					scrbuff[i + w + 1] = v01 + v21;
				}
			}

			Thread.yield();
			copyToBackBuff();
			scrcomp.repaint();

			// A change arrived during this phase, so the phase is abandoned; the loop in
			// renderThread then starts a new render without waiting.
			if (noChange == false)
			{
				ren.updateWorld();
				return;
			}
		}

		// render the remaining offsets of the 2x2 grid
		r.x++;
		r.y++;
		ren.castRays(r, 2, 2, 0, 1, null);
		highbit(scrbuff, w, r, 2, 2);

		Thread.yield();
		copyToBackBuff();
		scrcomp.repaint();

		if (noChange == false)
		{
			ren.updateWorld();
			return;
		}

		r.y--;
		ren.castRays(r, 2, 2, 0, 1, null);
		highbit(scrbuff, w, r, 2, 2);

		copyToBackBuff();
		Thread.yield();
		scrcomp.repaint();

		if (noChange == false)
		{
			ren.updateWorld();
			return;
		}

		r.x--;
		r.y++;
		ren.castRays(r, 2, 2, 0, 1, null);
		highbit(scrbuff, w, r, 2, 2);
		r.y--;

		Thread.yield();
		copyToBackBuff();
		scrcomp.repaint();

		if (noChange == false)
		{
			ren.updateWorld();
			return;
		}

		// cast a ray for every pixel not yet rendered
		for (int y = r.y; y < r.height; y++)
		{
			for (int x = r.x; x < r.width; x++)
			{
				int i = x + (y * w);

				if (scrbuff[i] >= 0)
				{
					scrbuff[i] = ren.castRay(x, y, 0, 1, null);
				}
			}
		}

		Thread.yield();
		copyToBackBuff();
		scrcomp.repaint();

		if (noChange == false)
		{
			ren.updateWorld();
			return;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////////////

	/** marks the upper-most bit as rendered (i.e. true) */
	protected void highbit(int[] img, int iw, Rectangle r, int sx, int sy)
	{
		for (int y = r.y; y < r.height; y += sy)
		{
			for (int x = r.x; x < r.width; x += sx)
			{
				img[(iw * y) + x] |= (0xff << 24);
			}
		}

	}

	// /////////////////////////////////////////////////////////////////////////////////////////////

	public void copyToBackBuff()
	{
		// Copies the whole working buffer to scrbuff2, so paint shows only the results of
		// completed phases.
		System.arraycopy(scrbuff, 0, scrbuff2, 0, scrbuff2.length);
	}

	// /////////////////////////////////////////////////////////////////////////////////////////////

	public void copyToBackBuffLPF()
	{
		int h = scr.getHeight();
		int w = scr.getWidth();

		for (int y = 1; y < h - 1; y++)
		{
			for (int x = 0; x < w - 1; x++)
			{
				final int p = x + (y * w);

				int t1 = avg(scrbuff[p - 1], scrbuff[p + 1]);
				int t2 = avg(scrbuff[p - (w)], scrbuff[p + (w)]);

				scrbuff2[p] = avg(t1, t2);
			}
		}

		for (int y = 1; y < h - 1; y++)
		{
			int p = 0 + (y * w);
			scrbuff2[p] = scrbuff[p];

			p += w - 1;
			scrbuff2[p] = scrbuff[p];
		}

		final int offy = (h - 1) * w;
		for (int x = 0; x < w; x++)
		{
			int p = x;
			scrbuff2[p] = scrbuff[p];

			p += offy;
			scrbuff2[p] = scrbuff[p];

		}
	}

	private final int avg(int a, int b)
	{
		int a1 = (a >> 1) & 0x007f7f7f;
		int b1 = (b >> 1) & 0x007f7f7f;

		return a1 + b1;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void imageChange(String newMode, byte[] rayMask)
	{
		mode = newMode;
		synchronized (lock)
		{
			noChange = false;
			lock.notify();
		}

	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void paint(Graphics g)
	{
		// If there is no image yet or its size differs from the component, a resize and redraw are
		// requested from the render thread instead of drawing.
		if (scr == null || (scrcomp.getWidth() != scr.getWidth()) || (scrcomp.getHeight() != scr.getHeight()))
		{
			resizeBuffer = true;
			imageChange(null, null);
			return;
		}

		g.drawImage(backBuffer, 0, 0, null); // 0,0 points to upper left
												// corner...

	}

	@Override
	public BufferedImage getDisplayBuffer()
	{
		return scr2;
	}

	/**
	 * Returns whether the rendered image is final.
	 */
	@Override
	public boolean isFinal()
	{
		return done;
	}

}
