package com.ge.med.jnu.geom;

import java.awt.geom.Point2D;

import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * 2D point of this package, in double, float or int precision; it is a java.awt.geom.Point2D,
 * so it goes wherever one is taken (AffineTransform.transform, distance, ...). Point2DXmlAdapter
 * stores AWT points as these for XML.
 */
@XmlSeeAlso({ JnPoint2D.Double.class, JnPoint2D.Float.class, JnPoint2D.Integer.class })
public abstract class JnPoint2D extends Point2D {

	public static class Double extends JnPoint2D {
		public double x;
		public double y;

		public Double() {
		}

		public Double(double x, double y) {
			this.x = x;
			this.y = y;
		}

		/**
		 * Point2D declares getX and getY abstract, so each precision supplies its own.
		 */
		public double getX() { return x; }
		public double getY() { return y; }

		public void setLocation(double x, double y) {
			this.x = x;
			this.y = y;
		}
	}

	public static class Float extends JnPoint2D {
		public float x;
		public float y;

		public Float() {
		}

		public Float(float x, float y) {
			this.x = x;
			this.y = y;
		}

		public double getX() { return x; }
		public double getY() { return y; }

		public void setLocation(double x, double y) {
			// The values are narrowed to float, so precision beyond about seven significant digits
			// is lost.
			this.x = (float) x;
			this.y = (float) y;
		}
	}

	/** Integer point; setLocation rounds to the nearest int, as java.awt.Point does. */
	public static class Integer extends JnPoint2D {
		public int x;
		public int y;

		public Integer() {
		}

		public Integer(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public double getX() { return x; }
		public double getY() { return y; }

		public void setLocation(double x, double y) {
			// floor(v + 0.5) rounds halves upward: 2.5 gives 3 and -2.5 gives -2.
			this.x = (int) Math.floor(x + 0.5);
			this.y = (int) Math.floor(y + 0.5);
		}
	}
}
