package com.ge.med.StdAnno;

public interface ApMultiFrameAccessor extends ApDicomAccessor
{
	/**
	 * Type-safe enum: one fixed instance per kind, compared by identity.
	 */
	public final class FrameType implements Comparable
	{
		/**
		 * Single Instance Frame
		 */
		public static final FrameType SINGLE = new FrameType ("SingleFrame", 1);
		/**
		 * Multiframe
		 */
		public static final FrameType MULTI_FRAME = new FrameType ("MultiFrame", 2);
		/**
		 * Enhanced multiframe
		 */
		public static final FrameType ENHANCED_MULTI_FRAME = new FrameType ("Enhanced MultiFrame",
																								  3);
		private final String strDesc_;

		private final int ordinal;

		private FrameType (String strDesc, int ordinal)
		{
			strDesc_ = strDesc;
			this.ordinal = ordinal;
		}

		/**
		 * Retrieve the description/name of this type
		 *
		 * @return Description
		 */
		public String getDescription ()
		{
			return strDesc_;
		}

		/**
		 * Retrieve system assigned ordinal number
		 *
		 * @return Ordinal
		 */
		public int ordinal ()
		{
			return ordinal;
		}

		/**
		 * Identity is enough because the constructor is private and only the three constants
		 * exist.
		 */
		public boolean equals (Object obj)
		{
			return this == obj;
		}

		public int hashCode ()
		{
			return System.identityHashCode (this);
		}

		/**
		 * Compares the two object. Object passed <strong>must</strong> be of
		 * type {@link FrameType} else a {@link IllegalArgumentException}
		 * will be thrown.
		 *
		 * @param obj {@link FrameType} object
		 */
		public int compareTo (Object obj)
		{
			if (!(obj instanceof FrameType))
				throw new IllegalArgumentException (
															   "Object must be of type " + getClass ()
																								.getName ());
			FrameType ft = (FrameType) obj;
			// Orders SINGLE before MULTI_FRAME before ENHANCED_MULTI_FRAME; with ordinals 1 to 3
			// the subtraction cannot overflow.
			return ordinal () - ft.ordinal ();
		}

		private static final FrameType[] toReturn = {SINGLE, MULTI_FRAME,
																	ENHANCED_MULTI_FRAME};

		/**
		 * Returns an array of elements defined in this enum
		 *
		 * @return Array of values
		 */
		public static FrameType[] values ()
		{
			// Returns the shared array itself, so a caller writing into it changes what every
			// later call sees.
			return toReturn;
		}

	}

	/**
	 * Return the type of this frame
	 *
	 * @return Type
	 */
	public FrameType getType ();

	/**
	 * This is the number that is returned on any call to
	 * {@link #getFrameValue(int, int, int,  int)} for one under enhanced multi frame tags
	 * in {@link #getValue(int, int, int, int)}.
	 */
	public static final int RETURN_SEQ_TYPE = 4;
	
	/**
	 * frameNumber picks the frame whose value is read.
	 */
	public ApDicomElement getFrameValue(int group, int element, int frameNumber, int type);
	public int getFrameNumber();

	public ApDicomElement getValue(String itemDirectory, int valueType);
	
}
