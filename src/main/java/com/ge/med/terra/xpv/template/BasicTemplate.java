/*
 * Builds viewer screens from one template's configuration properties. setConfigProp must run
 * first: it stores the properties, an optional series filter and the group/element pair whose
 * value names a scan. getScans lists the distinct scan names found among the series. run then
 * calls fillPort with one of those names. fillPort keeps the series whose tag matches that name
 * and walks each screen port. For each port it collects the frames that pass the port's series,
 * image and frame filters, and adds a header, a multi-image viewport or an empty port.
 */
package com.ge.med.terra.xpv.template;

import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpMultiImageViewport;
import com.ge.med.terra.jami.annotation.XpAnnotationManager;
import com.ge.med.terra.jami.annotation.XpApdAnnotationGenerator;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.base.ScreenHeader;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPdisplayArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.RenderingHints;
import java.util.HashSet;
import java.util.Properties;
import java.util.StringTokenizer;

public class BasicTemplate implements Template {
	Properties prop;
	DMQuery query = null;
	int uGroup;
	int uElem;

	/**
	 * uniqueTag is split on parentheses, spaces and commas, and Integer.decode accepts hex. For
	 * example, "(0x10, 0x20)" gives uGroup 16 and uElem 32. Without it both stay 0.
	 */
	public void setConfigProp(Properties prop) {
		this.prop = prop;
		String filter = prop.getProperty("filter");
		if (filter != null) {
			query = new DMQuery(filter);
		}
		String unique = prop.getProperty("uniqueTag");
		if (unique != null) {
			StringTokenizer st = new StringTokenizer(unique, "() ,");
			String g_s = st.nextToken();
			uGroup = Integer.decode(g_s).intValue();
			String e_s = st.nextToken();
			uElem = Integer.decode(e_s).intValue();
		}
	}

	public String getSeriesName() {
		return null;
	}

	public String getName() {
		return prop.getProperty("name", "BasicTemplate");
	}

	/**
	 * A HashSet collapses repeated tag values, so two series sharing a name yield one entry.
	 * Series lacking the tag are skipped.
	 */
	public String[] getScans(DMObject[] dmo) {
		HashSet hs = new HashSet();
		for (int i = 0; i < dmo.length; i++) {
			DMObject[] ser = dmo[i].getRelated("series", query);
			for (int j = 0; j < ser.length; j++) {
				Object o = ser[j].getValue(uGroup, uElem);
				if (o != null) {
					hs.add(o);
				}
			}
		}
		return (String[]) hs.toArray(new String[0]);
	}

	public void run(DMObject[] series, XPscreen screen, XPcontrolArea ctlArea, String name) {
		fillPort(series, screen, name);
	}

	// -------------------------------------------------------------------------
	// Help methods

	DMObject[] filterData(DMObject[] data, String level, DMQuery q) {
		// The first pass fetches each object's related objects and totals their count. The second
		// pass copies them into one array sized exactly, keeping input order.
		DMObject[][] dmo = new DMObject[data.length][];
		int count = 0;
		for (int i = 0; i < data.length; i++) {
			dmo[i] = data[i].getRelated(level, q);
			count += dmo[i].length;
		}
		DMObject[] ret = new DMObject[count];
		count = 0;
		for (int i = 0; i < data.length; i++) {
			System.arraycopy(dmo[i], 0, ret, count, dmo[i].length);
			count += dmo[i].length;
		}
		return ret;
	}

	boolean[] dataUsed = null;

	DMTag[] tagList;

	// -------------------------------------------------------------------------
	// Spectral frame filtering (energy window and detector)

	private DMImage[] filterFrames(DMImage[] iset, int en, int det) {
		// The frame filter reads the energy and detector values at group 0x54, elements 0x10 and
		// 0x20. A negative en or det turns that test off. A frame whose value is missing yields -1
		// and is dropped when its test is on.
		DMImage[] dmi = new DMImage[iset.length];
		int count = 0;
		for (int i = 0; i < iset.length; i++) {
			Object energy = iset[i].getValue(0x54, 0x10);
			Object detect = iset[i].getValue(0x54, 0x20);
			if (en >= 0 && getIndexValue(energy, i) != en)
				continue;
			if (det >= 0 && getIndexValue(detect, i) != det)
				continue;
			dmi[count++] = iset[i];
		}
		DMImage[] ret = new DMImage[count];
		System.arraycopy(dmi, 0, ret, 0, count);
		return ret;
	}

	/**
	 * Array values are indexed by the frame position. Scalar Short or Integer values return the
	 * same number for every index, and a String is parsed. Any other type, null included, gives
	 * -1.
	 */
	public static int getIndexValue(Object vector, int index) {
		if (vector instanceof Integer[]) {
			Integer values[] = (Integer[]) vector;
			return values[index].intValue();
		}
		if (vector instanceof short[]) {
			short values[] = (short[]) vector;
			return values[index];
		}
		if (vector instanceof Short) {
			return ((Short) vector).intValue();
		}
		if (vector instanceof Integer) {
			return ((Integer) vector).intValue();
		}

		if (vector instanceof int[]) {
			int values[] = (int[]) vector;
			return values[index];
		}
		if (vector instanceof Short[]) {
			Short values[] = (Short[]) vector;
			return values[index].intValue();
		}
		if (vector instanceof String) {
			return Integer.parseInt((String) vector);
		}
		return -1;
	}

	/**
	 * Reads the single digit right after name, so "energy1 detector2" gives 1 for "energy" and 2
	 * for "detector". A null string, an absent name, a missing character or a non-digit returns
	 * -1.
	 */
	private int getTailInt(String name, String sval) {
		try {
			if (sval == null) {
				return -1;
			}
			int pos = sval.indexOf(name);
			if (pos == -1) {
				return -1;
			}
			pos += name.length();
			String sub = sval.substring(pos, pos + 1);
			return Integer.parseInt(sub);
		} catch (Exception ex) {
			return -1;
		}
	}

	protected void fillPort(DMObject[] data, XPscreen screen, String name) {
		DMQuery genFilter;

		String layout = prop.getProperty("layout");
		int nop = 1;
		// The series query is built from the decimal tag numbers. For tag 16,32 and name "A" it
		// reads "(16,32) = A".
		DMObject[] sdata = filterData(data, "series", new DMQuery("(" + uGroup + "," + uElem + ") = " + name));
		if (layout != null) {
			XPscreenLayout lay = new XPscreenLayout(layout);
			nop = lay.getNoOfPorts();
			screen.setLayout(lay);
		}
		String tagStr = prop.getProperty("TAGS_TO_LOAD");
		DMTag[] tagsNM = XPutil.parseTags(tagStr);
		DMTag[] tags = getNeededTags();
		// Tags from TAGS_TO_LOAD come first, followed by the annotation tags, and the combined
		// list is what getImages loads.
		if (tagsNM != null) {
			int len = tagsNM.length + tags.length;
			DMTag[] compTag = new DMTag[len];
			for (int i = 0; i < tagsNM.length; i++) {
				compTag[i] = tagsNM[i];
			}
			for (int i = 0; i < tags.length; i++) {
				compTag[tagsNM.length + i] = tags[i];
			}
			tags = compTag;
		}
		String filter = prop.getProperty("filter");

		genFilter = filter == null ? null : new DMQuery(filter);

		DMObject[] idata;

		for (int p = 0; p < nop; p++) {
			XpMedicalImage[] imagedata;
			DMImage[] iset = new DMImage[0];

			Object obj = screen.getPort(p);

			String sFilter = prop.getProperty("port" + (p + 1) + ".seriesFilter");
			String iFilter = prop.getProperty("port" + (p + 1) + ".imageFilter");
			String fFilter = prop.getProperty("port" + (p + 1) + ".frameFilter");

			// With no frameFilter both values are -1, so every frame of a matching image is kept.
			int en = getTailInt("energy", fFilter);
			int det = getTailInt("detector", fFilter);

			DMQuery sQuery = sFilter == null ? null : new DMQuery(sFilter);
			DMQuery iQuery = iFilter == null ? null : new DMQuery(iFilter);

			for (int i = 0; i < sdata.length; i++) {
				if (sQuery != null && !sQuery.valid(sdata[i]))
					continue;
				idata = sdata[i].getRelated("image");
				for (int j = 0; j < idata.length; j++) {
					if (iQuery != null && !iQuery.valid(idata[j]))
						continue;
					DMImage[] fdata = filterFrames(idata[j].getImages(tags), en, det);
					DMImage[] img = fdata;
					// iset is not reset between series, so it grows across all of the port's
					// series. Each series pass builds the port from every frame gathered so far.
					DMImage[] tmp = new DMImage[iset.length + img.length];
					System.arraycopy(iset, 0, tmp, 0, iset.length);
					System.arraycopy(img, 0, tmp, iset.length, img.length);
					iset = tmp;
				}
				// A configured header class takes priority over the images. It receives the image
				// objects of the current series.
				String header = prop.getProperty("port" + (p + 1) + ".header");
				if (header != null) {
					try {
						Class hdrClass = Class.forName(header);
						ScreenHeader hdr = (ScreenHeader) hdrClass.newInstance();
						screen.addPort(hdr, p);
						hdr.setProperties(prop);
						if (idata != null) {
							hdr.setData(idata);
						}
					} catch (Exception ex) {
					}
				} else if (iset.length != 0) {
					XpMultiImageViewport port = new XpMultiImageViewport();
					imagedata = new XpMedicalImage[iset.length];

					port.setPrimaryBorder(null);

					for (int ii = 0; ii < iset.length; ii++) {
						XpMedicalDmImage dmi = new XpMedicalDmImage(iset[ii]);
						imagedata[ii] = dmi;
					}

					port.setImages(imagedata);
					port.setAnnotationGenerator(XpApdAnnotationGenerator.class, prop);
					port.setCineQuality(RenderingHints.VALUE_INTERPOLATION_BILINEAR);
					// The default grid follows the frame count: one frame is 1x1, two frames are
					// 2x1, and three or more are 2x2.
					port.setRowCol(iset.length > 1 ? 2 : 1, iset.length > 2 ? 2 : 1);
					String dimString = prop.getProperty("port" + (p + 1) + ".frameorg");
					if (dimString != null) {
						// frameorg is read as two single digits, columns at position 0 and rows at
						// position 2. So "3x2" gives 3 columns and 2 rows.
						String str = dimString.substring(0, 1);
						int col = Integer.parseInt(str);
						str = dimString.substring(2, 3);
						int row = Integer.parseInt(str);
						port.setRowCol(row, col);
					}

					screen.addPort(port, p);
				} else {
					screen.addPort(new XPscreen.EmptyPort(), p);
				}
			}
		}

		// After all ports are filled, the parent display area receives the properties and data[0],
		// so data must not be empty here.
		Object o = screen.getParent();
		if (o instanceof XPdisplayArea) {
			XPdisplayArea xps = (XPdisplayArea) o;
			xps.setProperties(prop);
			xps.setDataSet(data[0]);
		} else {
			System.err.println("no xpscreen!");
		}
	}

	protected void loadTags() {
		String tagStr = (String) prop.get("TAGS_TO_LOAD");
		tagList = getNeededTags();
	}

	/**
	 * Create the tag list.
	 */
	public static DMTag[] getNeededTags() {
		DMTag[] dmTags = null;
		if (dmTags == null) {
			// Each tag string returned for "CT" is split on a comma into decimal group and
			// element, for example "16,32" gives DMTag(16, 32). If the manager returns null, so
			// does this method.
			String tags[] = XpAnnotationManager.getNeededTags("CT", "");
			if (tags != null) {
				int len = tags.length;
				dmTags = new DMTag[len];
				for (int i = 0; i < len; i++) {
					StringTokenizer st = new StringTokenizer(tags[i], ",");
					String groupStr = st.nextToken();
					String elemStr = st.nextToken();
					int group = Integer.parseInt(groupStr);
					int element = Integer.parseInt(elemStr);
					dmTags[i] = new DMTag(group, element);
				}
			}
		}
		return dmTags;
	}

	/**
	 * Without a layout property the screen keeps its current layout.
	 */
	protected void loadLayout(XPscreen screen) {
		String layout = prop.getProperty("layout");

		if (layout == null)
			return;

		screen.setLayout(new XPscreenLayout(layout));
	}

}
