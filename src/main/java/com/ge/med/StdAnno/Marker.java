package com.ge.med.StdAnno;

public class Marker {

	/**
	 * Class Variables
	 */
	private float []coord;
	private float [] oppositeCoord;
	private String [] axisChar;
	private String [] oppositeAxisChar;

	/**
	 * Constructor with default initialization
	 */
	public Marker(){
		coord = new float[3];
		oppositeCoord = new float[3];
		axisChar = new String[3];
		oppositeAxisChar = new String[3];

		// Index i of axisChar names the positive direction of axis i and the same index of
		// oppositeAxisChar its negative direction; getMarker depends on this pairing.
		axisChar[0] = new String("R"); axisChar[1] = new String("A"); axisChar[2] = new String("S");
		oppositeAxisChar[0] = new String("L"); oppositeAxisChar[1] = new String("P"); oppositeAxisChar[2] = new String("I");
	}

	/**
	 * Method name   : setCoord
	 * Description   : set current marker coordinate
	 * @param float
	 * @return void
	 */
	public void setCoord(float x,float y,float z){
		coord[0] = x; coord[1] = y; coord[2] = z;
	}

	/**
	 * Method name   : setOppositeCoord
	 * Description   : set opposite marker coordinate
	 * @param float
	 * @return void
	 */
	public void setOppositeCoord(float x,float y,float z){
		oppositeCoord[0] = x; oppositeCoord[1] = y; oppositeCoord[2] = z;
	}

	/**
	 * Method name   : getMarker
	 * Description   : get marker information in string representation
	 * @param void
	 * @return String
	 */
	public String getMarker(){
		String marker = new String();
		int x=0, y=0, z=0;
		float xDiff = Math.abs(coord[0] - oppositeCoord[0]);
		float yDiff = Math.abs(coord[1] - oppositeCoord[1]);
		float zDiff = Math.abs(coord[2] - oppositeCoord[2]);

		// x, y, z hold the axis indices ordered by decreasing difference
		if(xDiff > yDiff){
			if(xDiff > zDiff){
				x = 0;
				if(yDiff > zDiff){
					y = 1; z = 2;
				}
				else{
					z = 1; y = 2;
				}
			}else{
				x = 2;
				y = 0; z = 1;
			}
		}
		else{
			if(yDiff > zDiff){
				x = 1;
				if(xDiff > zDiff){
					y = 0; z = 2;
				}
				else{
					y = 2; z = 0;
				}
			}
			else{
				x = 2; y = 1; z = 0;
			}
		}

		// A second axis counts only when its difference exceeds 0.01; otherwise the marker is one
		// letter plus a rounded value, e.g. coord x = 12.4 gives "R12".
		if(Math.abs(coord[y] - oppositeCoord[y]) > 0.01){
			if(coord[x] > oppositeCoord[x])
				marker += axisChar[x];
			else
				marker += oppositeAxisChar[x];
			if(coord[y] > oppositeCoord[y])
				marker += axisChar[y];
			else
				marker += oppositeAxisChar[y];
			if(Math.abs(coord[z] - oppositeCoord[z]) > 0.01){
				if(coord[z] > oppositeCoord[z])
					marker += axisChar[z];
				else
					marker += oppositeAxisChar[z];
			}
		}
		else{
			// Here the sign of coord itself picks the letter, not the comparison with the opposite
			// point.
			if(coord[x] > 0.01){
				marker += axisChar[x];
				// Adding 0.5 before the cast rounds positive values; the branch below adds it after
				// abs, so -3.7 gives 4.
				marker +=(int) Math.abs(coord[x]+0.5);
			}else{
				marker += oppositeAxisChar[x];
				marker +=(int) (Math.abs(coord[x])+0.5);
			}
		}

		return marker;
	}
}
