/*
 * Declares a class with no fields, no methods and no supertype.
 */
package com.ge.med.terra.xpv.formatter;

public class FormatterDetectorNum {

}
