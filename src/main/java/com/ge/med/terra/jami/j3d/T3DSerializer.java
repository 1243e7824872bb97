/*
 * Saves and restores a viewport's view state as XML. getStateString writes perspective, view
 * height, aspect ratio, the look, eye and up points, the view clip and the render style, adding
 * the preset's XML for the VOLUME style; getT3DState wraps that text in a byte stream. setT3DState
 * calls load, which parses the same layout into package fields and sets render style and preset on
 * the viewport, then applies camera, clip, view height and perspective from those fields. main is
 * a demo with save and load buttons backed by a temp.xml file.
 */
package com.ge.med.terra.jami.j3d;

import com.ge.med.idc.T3DStateCapable;
import com.ge.med.idc.XjVolume;
import com.ge.med.terra.jami.j3d.vr.Preset;
import com.ge.med.terra.jami.j3d.vr.VrColorLut;
import com.ge.med.terra.jami.j3d.vr.VrPreset;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMVolume;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class T3DSerializer implements T3DStateCapable {
	public static final String T3DSTATE_PROPERTY = "t3dstate";

	/**
	 * Both read by getStateString and written by setT3DState; with a null viewport setT3DState
	 * does nothing.
	 */
	private T3DViewport vp_;

	public T3DSerializer(T3DViewport viewport) {
		vp_ = viewport;
	}

	/**
	 * Builds a new stream from the viewport's current state on each call.
	 */
	public InputStream getT3DState() {
		return new ByteArrayInputStream(getStateString().getBytes());
	}

	String getStateString() {
		// The text is built by plain appends; load looks up these same element and attribute
		// names, so a rename here must be made there too.
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
		buf.append("<T3DState name = \"SampleT3DState\" date = \"Wed May 17 10:25:34 CDT 2006\">\n");
		buf.append("<T3DCapable perspective=\"" + vp_.isPerspective() + "\" viewHeight=\"" + vp_.getViewHeight() + "\" aspectRatio=\"" + vp_.getAspectRatio() + "\">\n");
		buf.append("<camera>\n");

		double[] look = vp_.getLookPoint(null);
		double[] eye = vp_.getEyePoint(null);
		double[] up = vp_.getUp(null);

		buf.append("<look x=\"" + look[0] + "\" y = \"" + look[1] + "\" z= \"" + look[2] + "\"/>\n");
		buf.append("<eye x=\"" + eye[0] + "\" y = \"" + eye[1] + "\" z= \"" + eye[2] + "\"/>\n");
		buf.append("<up x=\"" + up[0] + "\" y = \"" + up[1] + "\" z= \"" + up[2] + "\"/>\n");

		buf.append("</camera>\n");

		// Index 0 is written as front and index 1 as back, the order load reads them back into
		// viewClip_.
		double[] vc = vp_.getViewClip(null);

		buf.append("<viewClip front=\"" + vc[0] + "\" back = \"" + vc[1] + "\"/>\n");
		buf.append("</T3DCapable>\n");

		buf.append("<T3DRenderStyleCapable value = \"" + vp_.getRenderStyle() + "\">\n");
		// A preset is written only for the VOLUME style and only when the viewport holds one under
		// CNO_PROPERTY; load later stores its preset under the same key name on the viewport's T3D
		// component.
		if ("VOLUME".equals(vp_.getRenderStyle())) {
			Preset pre = (Preset) vp_.getClientProperty("CNO_PROPERTY");
			if (pre != null)
				buf.append(pre.getXMLelement());
		}

		buf.append("</T3DRenderStyleCapable>\n");
		buf.append("</T3DState>\n");
		return buf.toString();
	}

	/**
	 * Sets the eye, look and up values of the viewport from the given state,
	 * along with the view clip, view height, perspective and render style.
	 */
	public void setT3DState(InputStream t3dStateStream) {
		// load runs first so the fields hold the parsed values; render style and preset are
		// already set inside load, before the camera is applied here.
		if (vp_ != null) {
			load(t3dStateStream);
			vp_.setCamera(eye_, look_, up_);
			vp_.setViewClip(viewClip_);
			vp_.setViewHeight(viewHeight_);
			vp_.setPerspective(perspective_);
			vp_.refreshContents();
		}
	}

	// aspectRatio is read but not applied.
	double[] eye_ = new double[3];
	double[] look_ = new double[3];
	double[] up_ = new double[3];
	double[] viewClip_ = new double[2];
	boolean perspective_ = false;
	/**
	 * Defaults used when no document has been parsed yet; a load that fails part way leaves
	 * earlier or default values, which setT3DState still applies.
	 */
	double viewHeight_ = 1;
	double aspectRatio_ = 1;
	String renderStyle_;
	/**
	 * Reused across loads, so a VOLUME document with no VRPresets element keeps the preset loaded
	 * last time.
	 */
	Preset preset_ = new Preset();

	void load(InputStream t3dStateStream) {

		/*
		 * Parses the XML written by getStateString(): a T3DState element
		 * holding a T3DCapable element (perspective, viewHeight, aspectRatio,
		 * camera look/eye/up and viewClip) and a T3DRenderStyleCapable element
		 * whose value is the render style. For the VOLUME style an optional
		 * VRPresets element holds the preset.
		 */

		
		try {
			// With DOCTYPE declarations disallowed, a document carrying one fails to parse and
			// lands in the SAXException handler below.
			DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory
					.newInstance();
			docBuilderFactory.setFeature(
					"http://apache.org/xml/features/disallow-doctype-decl", true);
			docBuilderFactory.setExpandEntityReferences(false);
			DocumentBuilder docBuilder = docBuilderFactory
					.newDocumentBuilder();
			Document doc = docBuilder.parse(t3dStateStream);

			// normalize text representation
			doc.getDocumentElement().normalize();

			/* Parsing T3DCapable */
			
			NodeList t3dcapablel = doc.getElementsByTagName("T3DCapable");
			
			// Only the first T3DCapable element is used; the document must contain one, since a
			// missing element or an empty numeric attribute throws an exception these handlers do
			// not catch.
			Element t3dcapable = (Element)t3dcapablel.item(0);
			
			// Attributes of T3DCapable
			perspective_ = Boolean.valueOf(t3dcapable.getAttribute("perspective"));
			viewHeight_ = Double.parseDouble(t3dcapable.getAttribute("viewHeight"));
			aspectRatio_ = Double.parseDouble(t3dcapable.getAttribute("aspectRatio"));

			
			NodeList cameral = t3dcapable.getElementsByTagName("camera");
			Node camera = cameral.item(0);
			
			if (camera.getNodeType() == Node.ELEMENT_NODE) {
				Element cameraElement = (Element) camera;
				
				// getElementsByTagName searches all descendants of camera and the first match is
				// used, so eye, look and up may appear in any order.
				NodeList eyel = cameraElement.getElementsByTagName("eye");
				Node eye = eyel.item(0);
				Element eyeElement = (Element)eye;
				fillVec(eyeElement, eye_);

				NodeList lookl = cameraElement.getElementsByTagName("look");
				Node look = lookl.item(0);
				Element lookElement = (Element)look;
				fillVec(lookElement, look_);

				NodeList upl = cameraElement.getElementsByTagName("up");
				Node up = upl.item(0);
				Element upElement = (Element)up;
				fillVec(upElement, up_);
			}

			NodeList viewclipl = t3dcapable.getElementsByTagName("viewClip");
			Element viewclipE = (Element)viewclipl.item(0);
			viewClip_[0] = Double.parseDouble(viewclipE.getAttribute("front"));
			viewClip_[1] = Double.parseDouble(viewclipE.getAttribute("back"));

			/* Parsing T3DRenderStyle */
			
			Element t3dRenderStyle =  (Element)doc.getElementsByTagName("T3DRenderStyleCapable").item(0);
			renderStyle_ = t3dRenderStyle.getAttribute("value");
			
			// The render style is applied while parsing, before setT3DState sets the camera.
			if (vp_ != null)
				vp_.setRenderStyle(renderStyle_);
			
			if ("VOLUME".equals(renderStyle_) && vp_ != null) {
				
				final String VR_PRESETS = "VRPresets";
				
				Element item = (Element)t3dRenderStyle.getElementsByTagName(VR_PRESETS).item(0);
				
				// Without a VRPresets element the preset keeps its earlier contents.
				if (item != null) {
					preset_.load(item);
				}
				double deltax = preset_.getDelta();
				double startx = preset_.getStartX();

				System.out.println("deltax=" + deltax);
				System.out.println("startx=" + startx);

				double[] opacity = preset_.fillOpacity();
				double[] clut = preset_.fillRGB();

				if (vp_ != null) {
					// A colour table and opacity table are built from the preset's start and
					// delta; the VrPreset goes under PRESET_PROPERTY and the Preset itself under
					// CNO_PROPERTY.
					VrColorLut vrcl = new VrColorLut(clut, startx, deltax);
					VrPreset p = new VrPreset("CT", vrcl, opacity, startx,
							deltax);
					vp_.getT3DComponent().setProperty("PRESET_PROPERTY",
							p);
					vp_.getT3DComponent().setProperty(
							"CNO_PROPERTY", preset_);
				}

			}
			
		} catch (ParserConfigurationException e) {
			// Errors are only printed; load returns normally and setT3DState goes on applying the
			// fields.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Writes x, y and z into the given array in place, so the array needs at least three slots.
	 */
	private void fillVec(Element vecElement, double[] vec){
		
		final String X = "x";
		final String Y = "y";
		final String Z = "z";
		
		vec[0] = Double.parseDouble(vecElement.getAttribute(X));
		vec[1] = Double.parseDouble(vecElement.getAttribute(Y));
		vec[2] = Double.parseDouble(vecElement.getAttribute(Z));
	}
	
	/**
	 * Expects a data source path in args[0] for the DMSession.
	 */
	public static void main(String[] args) {
		JFrame f = new JFrame();

		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JPanel p = new JPanel(new BorderLayout());

		final T3DViewport vp = new T3DViewport();
		vp.setPreferredSize(new Dimension(512, 512));
		p.add(vp);

		JPanel ctrl = new JPanel();
		JButton saveB = new JButton("save");
		JButton loadB = new JButton("Load");
		
		ctrl.add(saveB);
		ctrl.add(loadB);
		
		p.add(ctrl, BorderLayout.SOUTH);

		f.setContentPane(p);
		f.pack();

		f.setVisible(true);

		saveB.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent e) {
				// Uses the viewport's own state methods rather than a T3DSerializer instance.
				InputStream is = vp.getT3DState();
				OutputStream os = null;
				try {
					os = new FileOutputStream("temp.xml");
					byte[] buf = new byte[1024];
					int n = 0;
					// Copies in 1024-byte chunks until read returns zero or -1.
					while ((n = is.read(buf)) > 0)
						os.write(buf, 0, n);
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				// Closed only if the file was opened.
				if (os != null)
					try {
						os.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
			}
		});

		loadB.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {

				try {
					// temp.xml is resolved against the working directory, the same file the save
					// button writes.
					InputStream is = new FileInputStream("temp.xml");
					vp.setT3DState(is);
					is.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			
		});
		
		DMSession dms = new DMSession("file", args[0], null);
		XjVolume volume = DMVolume.buildVolume("DMObjectVolume",
				new Object[] { dms.getRelated("series")[0] });
		vp.setVolume(volume);

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// build a Preset
		Preset preset = new Preset();
		double deltax = preset.getDelta();
		double startx = preset.getStartX();

		System.out.println("deltax=" + deltax);
		System.out.println("startx=" + startx);

		double[] opacity = preset.fillOpacity();
		double[] clut = preset.fillRGB();

		VrColorLut vrcl = new VrColorLut(clut, startx, deltax);
		VrPreset pp = new VrPreset("CT", vrcl, opacity, startx, deltax);
		vp.getT3DComponent().setProperty("PRESET_PROPERTY", pp);
		vp.getT3DComponent().setProperty("CNO_PROPERTY", preset);
	}
}
