/*
 * Text-valued print attribute for jobs and requests that is its own category, named ForcePrint;
 * equals also requires the other object to be a ForcePrint with the same text and locale.
 */
package com.ge.med.cse.cvf.print;

import java.util.Locale;

import javax.print.attribute.PrintJobAttribute;
import javax.print.attribute.PrintRequestAttribute;
import javax.print.attribute.TextSyntax;

public class ForcePrint extends TextSyntax implements PrintJobAttribute, PrintRequestAttribute
{
	public ForcePrint(String info, Locale locale)
	{
		super(info, locale);
	}
	public boolean equals(Object object)
	{
		return (super.equals(object) && object instanceof ForcePrint);
	}
	public final String getName()
	{
		return "ForcePrint";
	}
	public Class getCategory()
	{
		return ForcePrint.class;
	}
}
