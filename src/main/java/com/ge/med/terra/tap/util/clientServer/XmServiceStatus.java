package com.ge.med.terra.tap.util.clientServer;

/**
 * The <code>XmServiceStatus</code> class represents
 * an <code>XmService</code>'s current status.
 */
public class XmServiceStatus
{
	private static final String PACKAGE_NAME =
			"com.ge.med.terra.tap.util";

	String caller;
	String callerAbove = null;

	/**
	 * <code>XmServiceStatus</code> will determine the caller from
	 * the call stack.
	 */
	public XmServiceStatus()
	{
		StackTraceElement[] stack = new Throwable().getStackTrace();
		caller = getCallingString(stack);
	}

	private String getCallingString( StackTraceElement[] stack )
	{

		for( int i = 0; i < stack.length; i++ )
		{
			// The first frame outside this package prefix (including its subpackages) is taken as
			// the caller. callerAbove stays null when no frame lies beyond it.
			if( !stack[i].getClassName().startsWith(PACKAGE_NAME) )
			{
				//
				// Keep the one above it, if looking at the stack.
				//
				if( i + 1 < stack.length )
				{
					callerAbove = stack[i + 1].toString();
				}

				return stack[i].toString();
			}
		}

		// If every frame is inside the package, the outermost frame is used.
		return stack[stack.length - 1].toString();
	}

}
