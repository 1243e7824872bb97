/*
 * Lets JAXB convert AWT Point2D values to and from JnPoint2D, copying x and y into new
 * double-precision objects in both directions.
 */
package com.ge.med.jnu.geom;

import java.awt.geom.Point2D;

import javax.xml.bind.annotation.adapters.XmlAdapter;

public class Point2DXmlAdapter extends XmlAdapter<JnPoint2D, Point2D>{

	
	@Override
    public Point2D unmarshal(JnPoint2D v) throws Exception {
        return new Point2D.Double(v.getX(), v.getY());
    }

    @Override
    public JnPoint2D marshal(Point2D v) throws Exception {
        return new JnPoint2D.Double(v.getX(), v.getY());
    }
}
