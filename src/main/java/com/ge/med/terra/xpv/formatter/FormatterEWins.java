/*
 * Declares an empty class: no members, no interface, no behaviour.
 */
package com.ge.med.terra.xpv.formatter;

public class FormatterEWins {

}
