/*
 * Gives eigenvalues and eigenvectors of a JnMatrix from getEigenValueDecomposition.
 */
package com.ge.med.jnu;

public interface JnEigenvalueDecomposition {
	double[] getImagEigenValues();
	double[] getRealEigenValues();
	/**
	 * The shown implementation builds this once, then returns that same cached matrix.
	 */
	JnMatrix getEigenVectors();
}
