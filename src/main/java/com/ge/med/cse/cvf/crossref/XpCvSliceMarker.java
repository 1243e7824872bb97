/*
 * Draws a slice marker that shows where each slice of a slice-controlled viewport crosses this
 * marker's image, and it can switch to a white foreground for grayscale display.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpSlice;
import com.ge.med.terra.jami.capable.GrayScaleCapable;
import com.ge.med.terra.jami.capable.SliceControlledCapable;
import com.ge.med.terra.jami.marker.XpSliceMarker;

import java.awt.Color;
import java.awt.geom.Point2D;

public class XpCvSliceMarker extends XpSliceMarker implements GrayScaleCapable {
	private boolean grayscaleMode = false;

	public XpCvSliceMarker (double x, double y){
		super(x,y);
	}
	@Override
	protected Point2D[] getImageIntersectionPoints(SliceControlledCapable scc,int slIdx) {
		XpImage mi=getImage();
		if (mi!=null){
			Point2D[][] cintPts = (Point2D[][]) intPtsMap.get(scc);
			if (cintPts==null){
				int len = scc.getNumSlices();
				cintPts=new Point2D[len][];
				XpSlice mySlice=mi.getSlice();        
				for (int i=0;i<len;i++){        
				final XpSlice currSlice=scc.getSlice(i);
					cintPts[i]=new Point2D[2];
					cintPts[i][0] = new Point2D.Double();
					cintPts[i][1] = new Point2D.Double();
				if (currSlice!=null)
				{
					mySlice.getIntersection(currSlice,cintPts[i]);
					if (cintPts[i][0].getX()==cintPts[i][1].getX() && cintPts[i][0].getY()==cintPts[i][1].getY())
					{
						cintPts[i]=mySlice.getIntersectionWithInfinite(currSlice);                
					}
				}
			}
			intPtsMap.put(scc,cintPts);
			}	
			return (slIdx>=0 && slIdx<cintPts.length)?cintPts[slIdx]:new Point2D[]{new Point2D.Double(0,0), new Point2D.Double(0,0)};
		}        
		return new Point2D[]{new Point2D.Double(0,0), new Point2D.Double(0,0)};
	}

	/**
	 * Grayscale mode overrides any color set on the marker with white.
	 */
	public Color getForeground() {
		if (isGrayScaleMode()) return Color.WHITE;
		return super.getForeground();
	}

	public boolean isGrayScaleMode() {
		return grayscaleMode;
	}

	public void setGrayScaleMode(boolean g) {
		grayscaleMode = g;
	}	


}
