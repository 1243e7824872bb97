package com.ge.med.jnu.geom;

/**
 * Rectangle of this package; JnShape gives its bounds as one.
 */
public abstract class JnRectangle2D {

	/** Integer rectangle at (x, y), width by height. */
	public static class Integer extends JnRectangle2D {
		public int x;
		public int y;
		public int width;
		public int height;

		public Integer() {
		}

		/**
		 * Values are stored as given; nothing checks that width or height is non-negative.
		 */
		public Integer(int x, int y, int width, int height) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}
	}
}
