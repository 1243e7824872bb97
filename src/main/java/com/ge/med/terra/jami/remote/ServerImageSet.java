/*
 * Wraps an array of DICOM images, one per slice, and reads geometry and pixel-format tags from
 * them. Width, height, bit depth and pixel representation come from the first image. Position,
 * orientation and spacing come from the indexed slice through getDoubleArrayValue, which splits a
 * multi-valued tag into doubles. Position and direction vectors negate x and y alike, so they
 * share one frame. Width, height and the medical image wrappers are computed once and cached.
 */
package com.ge.med.terra.jami.remote;

import com.ge.med.idc.XjDicomObject;
import com.ge.med.idc.XjImage;
import com.ge.med.idc.XjTagValue;
import com.ge.med.jnu.JnVector3d;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.image.XjMedicalImage;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ServerImageSet implements XjDicomObject
{
	private XjImage[] imgs=null;

    public ServerImageSet(XjImage[] imgs)
    {
        this.imgs=imgs;
    }

    public XjImage getImage(int sliceIdx)
    {
        return imgs[sliceIdx];
    }

    private XpMedicalImage[] medimgs=null;

    public XpMedicalImage[] getMedicalImages()
    {
        if (medimgs==null)
        {
            medimgs=new XpMedicalImage[imgs.length];
            for (int i=0; i<medimgs.length; i++) medimgs[i]=new XjMedicalImage(imgs[i]);
        }
        return medimgs;
    }

    public int getNumImages()
    {
        return imgs.length;
    }

	private int width=-1;
	private int height=-1;

	public int getWidth()
	{
		if (width<0)
		{
			// Columns (0028,0011). If getValue returns null, the text is "null" and parseInt
			// throws NumberFormatException.
			width=Integer.parseInt(""+imgs[0].getValue(0x0028, 0x0011));
		}
		return width;
	}

	public int getHeight()
	{
		if (height<0)
		{
			// Rows (0028,0010).
			height=Integer.parseInt(""+imgs[0].getValue(0x0028, 0x0010));
		}
		return height;
	}


    public double[] getPixelSpacing(int idx)
    {
        // Pixel Spacing (0028,0030) gives row spacing, then column spacing, in millimetres; the
        // result is null if the tag is absent or not numeric.
        double[] spacing=getDoubleArrayValue(idx, 0x0028, 0x0030);
        return spacing;
    }

    public double[] getULHC(int idx)
    {
        // Image Position (Patient) (0020,0032) is the centre of the upper-left pixel in
        // millimetres.
        double[] ulhc=getDoubleArrayValue(idx, 0x0020, 0x0032);
        ulhc[0]=-ulhc[0];
        ulhc[1]=-ulhc[1];
        return ulhc;
    }

    /**
     * Row direction from Image Orientation, x and y negated to match getULHC, normalized and
     * scaled by the second Pixel Spacing value, so its length is one column step in millimetres.
     */
    public double[] getXDir(int idx)
    {
        double[] vals=getDoubleArrayValue(idx, 0x0020, 0x0037); // Image Orientation
        double[] xdir=new double[3];
        xdir[0]=-vals[0];
        xdir[1]=-vals[1];
        xdir[2]=vals[2];
        double[] spacing=getPixelSpacing(idx);

        JnVector3d.normalize(xdir);
        // The second Pixel Spacing value is the distance between adjacent columns, which is the
        // step along a row.
        JnVector3d.scale(xdir, spacing[1]);
        return xdir;
    }

    /**
     * Column direction from the last three orientation values, scaled by the first spacing value.
     */
    public double[] getYDir(int idx)
    {
        double[] vals=getDoubleArrayValue(idx, 0x0020, 0x0037); // Image Orientation
        double[] ydir=new double[3];
        ydir[0]=-vals[3];
        ydir[1]=-vals[4];
        ydir[2]=vals[5];
        double[] spacing=getPixelSpacing(idx);

        JnVector3d.normalize(ydir);
        // The first spacing value is the distance between adjacent rows, which is the step down a
        // column.
        JnVector3d.scale(ydir, spacing[0]);
        return ydir;
    }

    public int getBitsPerPixel()
    {
        // Bits Stored (0028,0101) is read from the first image on every call.
        int bpp=Integer.parseInt(""+imgs[0].getValue(0x0028, 0x0101));
        return bpp;
    }

    public int getPixelRepresentation()
    {
        // Pixel Representation (0028,0103) is 0 for unsigned and 1 for two's complement samples.
        int pixelRep=Integer.parseInt(""+imgs[0].getValue(0x0028, 0x0103));
        return pixelRep;
    }

    public Object getValue(int imgIdx, int group, int element)
    {
        return imgs[imgIdx].getValue(group, element);
    }

    public int getValues(int imgIdx, XjTagValue[] tv)
    {
        return imgs[imgIdx].getValues(tv);
    }

    private double[] getDoubleArrayValue(int idx, int group, int element)
    {
        Object value=imgs[idx].getValue(group, element);
        String s=(value==null) ? null : value.toString();
        if (s!=null)
        {
            ArrayList l=new ArrayList();
            // Splits on space, comma, backslash, tab and newline, so "0.5\0.5" yields {0.5, 0.5}.
            // Empty text yields an empty array, and any non-numeric token makes the whole result
            // null.
            StringTokenizer st=new StringTokenizer(s, " ,\\\t\n");
            while (st.hasMoreTokens()) l.add(st.nextToken());
            double[] result=new double[l.size()];
            for (int i=0; i<l.size(); i++)
            {
                try
                {
                    result[i]=Double.parseDouble((String)l.get(i));
                }
                catch (NumberFormatException e)
                {
                    return null;
                }
            }
            return result;
        }
        return null;
    }


	/**
	 * The single-index forms read from the first image.
	 */
	public Object getValue(int group, int element)
	{
		return getValue(0, group, element);
	}

	public int getValues(XjTagValue[] tv)
	{
		return getValues(0, tv);
	}


}
