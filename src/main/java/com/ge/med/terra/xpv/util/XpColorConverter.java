/*
 * Turns a color name or a "#"-prefixed hex string into an AWT Color, returning null for anything
 * it does not recognize.
 */
package com.ge.med.terra.xpv.util;

import java.awt.Color;

/**
 * <p>Title: XpColorConverter</p>
 *
 */
public class XpColorConverter {

	private XpColorConverter(){
	}

	/**
	 * Names match case-insensitively against a fixed list, with darkGray also accepted as
	 * DARK_GRAY; colorName must not be null. Non-hex digits after "#" throw NumberFormatException,
	 * and Color(int) drops any alpha byte.
	 */
	public static Color getColor( String colorName ){
		if ( colorName.equalsIgnoreCase( "black" ) )
			return Color.black;
		if ( colorName.equalsIgnoreCase( "blue" ) )
			return Color.BLUE;
		if ( colorName.equalsIgnoreCase( "cyan" ) )
			return Color.CYAN;
		if ( colorName.equalsIgnoreCase( "darkGray" ) || colorName.equalsIgnoreCase( "DARK_GRAY" ) )
			return Color.darkGray;
		if ( colorName.equalsIgnoreCase( "gray" ) )
			return Color.gray;
		if ( colorName.equalsIgnoreCase( "green" ) )
			return Color.GREEN;
		if ( colorName.equalsIgnoreCase( "magenta" ) )
			return Color.magenta;
		if ( colorName.equalsIgnoreCase( "orange" ) )
			return Color.orange;
		if ( colorName.equalsIgnoreCase( "pink" ) )
			return Color.pink;
		if ( colorName.equalsIgnoreCase( "red" ) )
			return Color.red;
		if ( colorName.equalsIgnoreCase( "white" ) )
			return Color.WHITE;
		if ( colorName.equalsIgnoreCase( "yellow" ) )
			return Color.yellow;
		if ( colorName.startsWith("#") ){
			// The digits after '#' are read as hex, so "#FF0000" gives red.
			return new Color( Integer.parseInt( colorName.substring(1), 16 ) );                
		}
		return null;
	}


}
