package com.ge.med.terra.jami.image.patterns;

/**
 * Class utilized for complex number calculations.
 * 
 *
 */
class ComplexNumber {
	/**
	 * The triple-slash text is an ordinary line comment in Java; the plain names are kept as they
	 * stand.
	 */
	protected double real; /// Real part of the complex number 
	protected double complex; /// Imaginary part of the complex number

	/**
	 * Constructor used to initialize data members to 0.
	 */
	public ComplexNumber(){
		this(0.0,0.0);
	}
	
	/**
	 * Constructor used to copy a complex number into a new object.
	 * 
	 * @param num Complex number you want to copy.
	 */
	public ComplexNumber(ComplexNumber num){
		this(num.real,num.complex);
	}
	
	/**
	 * Constructor used to construct a complex number to be inserted.
	 * 
	 * @param real Real component of the complex number
	 * @param complex Complex component of complex number.
	 */
	public ComplexNumber(double real, double complex){
		this.real=real;
		this.complex=complex;
	}
	
	/**
	 * Mehtod used to add a complex number to our current object.
	 * 
	 * @param num Complex number being added to our current complex number.
	 * @return Summed complex number, new object.
	 */
	public ComplexNumber add(ComplexNumber num){
		// Starting from a copy of the argument and adding this object's parts returns a fresh
		// object and leaves both operands unchanged.
		ComplexNumber val = new ComplexNumber(num);
		val.real+=real;
		val.complex+=complex;
		return val;
		}
	/**
	 * Method used to subtract a complex number from our current object.
	 * 
	 * @param num Complex number being subtracted from our current complex number.
	 * @return New complex object consisting of the subtracted numbers.
	 */
	public ComplexNumber sub(ComplexNumber num){
		// Copying this object first gives this minus num rather than num minus this; swapping the
		// order flips the sign.
		ComplexNumber val = new ComplexNumber(this);
		val.real-=num.real;
		val.complex-=num.complex;
		return val;
		}
	/**
	 * Method used to square our object and create a new object.
	 * 
	 * @return New object, original object but squared values.
	 */
	public ComplexNumber squared(){
		ComplexNumber val = new ComplexNumber();
		// (a+bi)^2 = a^2 - b^2 + 2abi. For 1+2i that gives real -3 and complex 4.
		val.real=real*real - complex*complex;
		val.complex=2*real*complex;
		return val;
		}
	
	/**
	 * Builds a readable representation of the complex number. 
	 * @return Returns the readable/printable string, 
	 */
	public String toString(){
		// Output looks like "real: 1.0  complex: 2.0", with two spaces before "complex".
		String val = "";
		val+="real: ";
		val+=getRPart();
		val+="  complex: ";
		val+=getCPart();
		return val;
		}
	/**
	 * Method used to grab the magnitude of our complex number. 
	 * @return Returns the computed magnitude.
	 */
	public double magnitude(){
		// Plain sqrt of the sum of squares, with no scaling against overflow; 3+4i gives 5.
		return Math.sqrt(real*real+complex*complex);
		}
	
	/**
	 * Method used to grab the complex component of the complex number.
	 * @return Returns the complex value being grabbed from the object.
	 */
	public double getCPart(){ 
		return complex;
		}
	
	/**
	 * Method used to grab the real component of the complex number.
	 * @return Returns the real value being grabbed from the object.
	 */
	public double getRPart(){ 
		return real;
		}
	
	/**
	 * Method used to set the complex component of the complex number.
	 * @param cpart the value being set as the complex component of the complex number.
	 */
	public void setCPart(double cpart){
		complex=cpart;
		}
	
	/**
	 * Method used to set the real component of the complex number.
	 * @param rpart the value being set as the real component of the complex number.
	 */
	public void setRPart(double rpart){
		real=rpart;
		}
}
