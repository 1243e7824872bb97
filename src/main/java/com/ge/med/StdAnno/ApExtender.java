/*
 * Base type for plug-in classes that each report an extension type.
 */
package com.ge.med.StdAnno;

public abstract class ApExtender
{
	public abstract String getExtentionType();

}
