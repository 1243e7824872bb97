package com.ge.med.jnu;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

import java.io.PrintStream;
import java.util.Arrays;

/**
 * JnMatrix
 * <PRE>
 * Matrix is stored as a row vector
 *  +-                     -+
 *  |  a1   a2   a3  . . aN |
 *  |aN+1 aN+2   .          |
 *  |  .               .    |
 *  |    .              .   |
 *  |   aN*(M -1)+1 ... aN*M|
 *  +-                     -+
 * </PRE>
 */
public class  JnMatrix {
	
		
	// m00 m01 m02 ...
	// m10 m11 m12
	// m20 m21 m22
    //
	// For e.g., the 3d transformation matrix
	//    m00 has projection of unit x onto world X
	//    m01 has projection of unit x onto world Y
	//    m02 has projection of unit x onto world z
	//
	//    m10 has projection of unit y onto world X
	//    m11 has projection of unit y onto world Y
	//    m12 has projection of unit y onto world Z

	/**************************((((((((((((((( DATA ))))))))))))))))))))))))))))******************/
	/**
	 * matrix stored as a row vector
	 * <PRE>
	 *  +-                     -+
	 *  |  a1   a2   a3  . . aN |
	 *  |aN+1 aN+2   .          |
	 *  |  .               .    |
	 *  |    .              .   |
	 *  |   aN*(M -1)+1 ... aN*M|
	 *  +-                     -+
	 * </PRE>
	  */
	public double data[] = null;

	/** number of rows  M*/
	public int rows  = 0;
	
	/** number of columns in the matrix (N)*/
	public int cols = 0;

	/**
	 * create a new matrix of the specified size
	 * @param nrows  number of rows  M
	 * @param ncols  number of columns in the matrix (N)
	 */
	public JnMatrix(int nrows, int ncols) {
		initData(nrows, ncols);
	}

	/**
	 * create a new matrix of the specified size and initialize all elements to the specified value
	 * @param nrows  number of rows  M
	 * @param ncols  number of columns in the matrix (N)
	 * @param value
	 */
	public JnMatrix(int nrows, int ncols, double value) {
		this(nrows, ncols);
		Arrays.fill(data, value);
	}
	
	/**
	 * create a new matrix initialized from the input array with specified number of rows
	 * @param d   input data
	 * @param nrows  number of rows M
	 */
	public JnMatrix( double[] d, int nrows) {
		// Integer division drops a remainder, e.g. 7 values with 2 rows give 3 columns, so the
		// copy of all 7 into a 6-element array throws.
		int ncols = d.length / nrows;
		initData(nrows, ncols);
		System.arraycopy(d, 0, data, 0, d.length);
	}
	
	/**
	 * create a new matrix initialized from the input matrix
	 * @param m input
	 */
	public JnMatrix( JnMatrix m) {
		initData(m.rows, m.cols);
		// Only this matrix's length is copied, so the source array must have at least rows*cols
		// entries.
		System.arraycopy(m.data, 0, data, 0, data.length);
	}

	/**
	 * internal instantiation of the data
	 */
	private final void initData(int nrows, int ncols) {
		// The product is not checked for int overflow or negative sizes; those reach the array
		// allocation as is.
		data = new double[ nrows * ncols];
		this.rows  = nrows;
		this.cols = ncols;
	}
	
	/**
	 * set the matrix from the input array
	 * @param v  input array;  must be of the same size as the matrix data
	 * @return true on successful set
	 */
	public final boolean set( double[] v) {
		// make sure the data is the same siz as input
		//
		if( this.data.length != v.length) return false;
		
		// set the data
		//
		System.arraycopy(v, 0, this.data, 0, v.length);
		// On a size mismatch the matrix is left untouched and false is returned.
		return true;
	}

	/**
	 * get the number of rows (matrix is stored as a row vector)
	 * @return
	 */
    public final int getNumRow() {
    	return rows;
    }
    
    /**
     * get the number of columns in the matrix
     * @return  number of columns in the matrix
     */
    public final int getNumCol() {
    	return cols;
    }

    /**
     * get the total number of elements in the row vector
     */
    public final int getNumElements() {
    	return data.length;
    }
    
    /**
     * get the matrix as an array
     * @param v  output array; must be at least as large as the matrix data
     * @return true on successful get
     */
    public final boolean getData( double v[]) {
		int length = getNumElements();
		
		// A larger output array is accepted; entries past the matrix length keep their old values.
		if (length > v.length) return false;
		
		System.arraycopy(data, 0, v, 0, length);
		
		return true;
    }

	/**
	 * Sets the matrix to an identity matrix.
	 * All major diagonal values are 1.  All non-diagonal values are 0.
	 */
	public final void setIdentity()
	{
		this.setScale(1.0);
	}

	/**
	 * Sets the matrix to be a scale matrix.  Scale values are set along
	 * the major diagonal.  All other values are 0.
	 */
	public final void setScale(double scale)
	{
		this.setZero();
		
		for (int i=0; i< rows; i++) {
			// Row-major diagonal index, e.g. row 2 of a 3x4 matrix is data[2*4+2] = data[10]. For
			// a non-square matrix only the first rows diagonal entries are set, which can index
			// past the array when rows exceeds cols.
			int m = i * cols + i;
			this.data[m] = scale;
		}

	}
	
	/**
	 * Set all the values in the matrix to 0.
	 */
	public final void setZero()
	{
		Arrays.fill( data, 0.0);
	}
	
	/**
	 * multiply all values in the matrix with the input scale
	 * @param scale
	 */
	public final void mul(double scale) {
		for( int i=0; i<this.data.length; i++) {
			this.data[i] = scale * this.data[i];
		}
	}

	/**
	 * set the matrix to the matrix that results from multiplying the input matrix with the  scale factor
	 * @param scale
	 * @param m
	 */
	public final void mul(double scale, JnMatrix m) {
		for( int i=0; i<this.data.length; i++) {
			// The input matrix must have at least as many elements as this one; its shape is not
			// compared.
			this.data[i] = scale * m.data[i];
		}
	}
	
	/**
	 * multiply the current matrix with the input matrix; return the result in the current matrix
	 * @param m1
	 */
	public final void mul(JnMatrix m1) {
		Matrix M1 = getJamaMatrix(this);
		Matrix M2 = getJamaMatrix(m1);
		Matrix p = M1.times(M2);
		// The product is written back using this matrix's rows and cols, so the result must have
		// at least that shape.
		setJamaMatrix( this, p);
	}
	
	/**
	 * multiply two matrices and return the result in the current matrix
	 * @param m1
	 * @param m2
	 */
	public final void mul(JnMatrix m1, JnMatrix m2) {
		Matrix M1 = getJamaMatrix(m1);
		Matrix M2 = getJamaMatrix(m2);
		Matrix p = M1.times(M2);
		// This matrix must already have the shape of m1 times m2; it is not resized.
		setJamaMatrix( this, p);
	}

	/**
	 * check if the matrix is an identity matrix
	 * @return true if the matrix is an identity matrix and false otherwise
	 */
	public final boolean isIdentity() {
	
        for (int i=0; i< this.rows; i++) {
            int m = i * this.cols;

            for( int j=0; j<this.cols; j++) {
                double val = data[m+j];
              
                // Diagonal and off-diagonal entries are tested against JnUtils tolerances rather
                // than exact 1 and 0.
                if (i == j) {
                      // diagonal element
                      //
                      if (!JnUtils.one( val)) return false;                        
                	}
            	
                else {
                      // non-diagonal element
                      //
                      if (!JnUtils.zero( val)) return false;                   
                	}
        	}
		}
        
        return true;
	}
	
	/**
	 * check if the current matrix is equal to the input matrix
	 * @param o
	 * @return true if both matrices are the same and false otherwise
	 */
	public final boolean equals(Object o) {
		// Only another matrix with as many elements can compare equal; the shapes are not
		// compared.
		if (!(o instanceof JnMatrix)) return false;
		JnMatrix m = (JnMatrix) o;
		if (m.data.length != this.data.length) return false;

		for( int i=0; i<this.data.length; i++) {
			// check both
			//
			double val = Math.abs( this.data[i] - m.data[i]);
			// Equality is approximate via the JnUtils tolerance, so hashCode is constant.
			if (!JnUtils.zero( val)) return false;
		}

		return true;
		}
	
    /**
     * apply a unary minus to the matrix.
     */
    public final void negate()
    {
       mul(-1.0);
    }

    /**
     * 
     * Computes the determinant of this Matrix.
     * 
     * @return determinant of the matrix
     */
    public final double determinant()
    {
       Matrix m = getJamaMatrix(this);
       return m.det();
    }
 
    /**
     * Inverts this matrix in place.
     */
    public final void invert()
    {
       Matrix m = getJamaMatrix(this);
       Matrix inv = m.inverse();
       setJamaMatrix( this, inv);
    }
 
    /**
     * set the current matrix to the inverse of the input matrix
     */
    public final void invert(JnMatrix m1)
    {
       Matrix m = getJamaMatrix(m1);
       Matrix inv = m.inverse();
       setJamaMatrix( this, inv);
    }

    /**
     * compute the transpose of a matrix 
     * @return   the transpose of the matrix
     */
    public final JnMatrix transpose()
    {
		JnMatrix t = new JnMatrix(cols, rows);

		// transpose
		//
		int k = 0;
		for( int j=0; j<this.rows; j++) {
			for( int i=0; i<this.cols; i++) {
				// Element (j,i) of this matrix moves to (i,j) of the result, whose row length is
				// this.rows; e.g. in a 2x3 matrix element (0,2) lands at index 2*2+0 = 4.
				t.data[ i * this.rows +j] = this.data[k++];
			}
		}

	return t;
    }
    
    /**
     * Solve A*X = B using LU Decomposition.
     * 
     * @param B
     * the right hand side, which must have the same number of rows as
     * the input matrix.
     * 
     * @param X
     * the vector that receives the solution.
     *
     * @return true once the solution has been stored in X
     */
    public final boolean LUDSolve(JnVector B, JnVector X) {
        Matrix M = getJamaMatrix(this);
        Matrix m = getJamaMatrix(B);
        // The returned decomposition is discarded; solve performs its own decomposition.
        M.lu();
        Matrix x = M.solve(m);
        // The solution is written into X row by row, so X needs at least as many entries as the
        // solution has rows.
        setJamaMatrix( X, x);
		return true;
    }
    
    /**
     * convert an JAMI matrix to an JAMA matrix
     * @param M
     * @return
     */
    private static final Matrix getJamaMatrix( JnMatrix M) {
    	// Copies element by element into a fresh matrix, so Jama operations never change this
    	// matrix's data.
    	Matrix m = new Matrix( M.rows, M.cols);
    	for( int i=0; i<M.rows; i++) {
    		int k = i * M.cols;
    		for( int j=0; j<M.cols; j++) {
    			m.set( i, j, M.data[ k + j]);
    		}
    	}
    	
    	return m;
    }
    
    /**
     * Transforms the vector t by this matrix and places the result into
     * the vector res.  In matrix terms, <BR>
     * res = M*t.
     * 
     * @param  t  input vector 
     * @param  res output vextor
     */
    public final boolean transform( JnVector t, JnVector res ) {
		// check that res has the same size as the
		// number of rows in the matrix
		//
		if( res.data.length != this.rows) return false;
		
		// check that the input vector has the same size as the
		// number of columns in the matrix
		//
		if( t.data.length != this.cols) return false;

        for( int i=0; i<this.rows; i++) {
        	int m = i * this.cols;
        	res.data[i] = 0.0;
        	for( int j=0; j<this.cols; j++) {
        		res.data[i] += this.data[m+j] * t.data[j];
        	}
        }
        
        return true;
	}
    
    /**
     * Compute the trace of the matrix
     * @return
     */
    public final double trace()
    {
        Matrix m = getJamaMatrix(this);
        return m.trace();
     }
 
    /**
     * Get the eigen value and vectors associated with a matrix
     * 
     * @return JnEigenvalueDecomposition
     */
    public final JnEigenvalueDecomposition getEigenValueDecomposition() {
        Matrix M = getJamaMatrix(this);
        // The decomposition is computed once here; the wrapper only converts the eigenvectors when
        // they are first requested.
        return new JnMatrix.EValueDecomposition( M.eig());
    }


   
    // ==========================================================================
    //        S T A T I C     H E L P E R    F U N C T I O N S     
    // ==========================================================================
    private static final Matrix getJamaMatrix( JnVector V) {
    	// The vector becomes a column of V.getSize() rows, the form solve expects for its
    	// right-hand side.
    	return new Matrix( V.data, V.getSize());
    }
    
    private static void setJamaMatrix( JnMatrix M, Matrix m) {
    	double[][] d = m.getArray();
    	for( int i=0; i<M.rows; i++) {
    		int k = i * M.cols;
    		for( int j=0; j<M.cols; j++) {
    			// Copies only this matrix's own shape out of the Jama array; the source must be at
    			// least that large.
    			M.data[k+j] = d[i][j];
    		}
    	}
    }
    
    private static void setJamaMatrix( JnVector v, Matrix m) {
    	double[][] d = m.getArray();
    	for( int j=0; j<d.length; j++) {
   			// Takes column 0 only, one entry per row of the result.
   			v.data[ j] = d[j][0];
    	}
    }
 
	
	// ==========================================================================
	//        D E B U G    U T I L I T Y      F U N C T I O N S 
	// ==========================================================================
    /**
     * print the matrix to the output stream
     */
    public final void print() {
       print(System.out);
    }

    /**
     * print the matrix to the output stream
     * @param out
     */
    public final void print( PrintStream out) {
		for( int i=0; i<this.rows; i++) {
			for( int j=0; j<this.cols; j++) {
				String s = JnUtils.format( this.data[i * this.cols + j] );
				out.print( s+" ");
			}
			
			out.println();
		}
    }
    
	public int hashCode() {
		return 0;
	}
	
	private static class EValueDecomposition implements JnEigenvalueDecomposition {
		private EigenvalueDecomposition evd = null;
		private JnMatrix eigenMatrix = null;
		
		public EValueDecomposition( EigenvalueDecomposition evd) {
			this.evd = evd;
		}
		
		public double[] getImagEigenValues() {
			return evd.getImagEigenvalues();
		}
		
		public double[] getRealEigenValues() {
			return evd.getRealEigenvalues();
		}
		
		public JnMatrix getEigenVectors() {
			// Converted lazily and cached, so every call returns the same instance and changes
			// made by a caller are seen by later callers.
			if( this.eigenMatrix == null) {
				Matrix m = evd.getV();
				this.eigenMatrix = new JnMatrix( m.getRowDimension(), m.getColumnDimension()); 
				JnMatrix.setJamaMatrix( this.eigenMatrix, m);
			}
			
			return this.eigenMatrix;
		}
	}
	
}
