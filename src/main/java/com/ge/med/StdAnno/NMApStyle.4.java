package com.ge.med.StdAnno;

public class NMApStyle extends ApStyle {

	/**
	 * Builds the annotation segments and registers each one through setSeg.
	 */
	void initLayout() {
		// The same variable is reassigned to a fresh ApSeg before each block, so every setSeg call
		// receives its own object; reusing one instance and only changing fields would leave all
		// registered entries pointing at the last values.
		ApSeg        seg         = new ApSeg();

	
	// ____
	// RAS
	// ____
	
		// "E"
		seg.location     = new ApLocation( 0, 0, 0 );
		// Only the E and W letters pass 1 as the third ApAppearance argument; every other segment,
		// including the N and S letters, passes 0.
		seg.appearance   = new ApAppearance( 1, 0, 1, "#ffffff" );
		// Annotation keys run 0 to 23 without gaps or repeats in the order segments are built; a
		// new segment should take the next free key rather than reuse one.
		seg.annotationKey = 0;
		seg.priority      = 9;
		seg.name          = "ArasE";
		seg.groupNumber   = 13;
		setSeg( seg );

	
		// Accession number
        seg = new ApSeg();
		seg.location        = new ApLocation( 1, 1, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 1;
		seg.priority        = 7;
		seg.name            = "AAccessionNumber";
		seg.groupNumber     = 57;
		setSeg( seg );


		// Patient name
		seg = new ApSeg();
		seg.location        = new ApLocation( 2, 1, 0);
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 2;
		seg.priority        = 9;
		seg.name            = "APatientName";
		seg.groupNumber     = 14;
		setSeg( seg );



		// [Patient Sex]
		seg = new ApSeg();
		// Sex, age and ID share the first two location values (3, 1) and group 3, and differ only
		// in the third value 0, 1 and 2, which orders them within that shared slot.
		seg.location        = new ApLocation( 3, 1, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 3;
		seg.priority        = 5;
		seg.name            = "ASex";
		seg.groupNumber     = 3;
		setSeg( seg );


		// [Patient Age] 
		seg = new ApSeg();
		seg.location        = new ApLocation( 3, 1, 1 );  
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 4;
		seg.priority        = 5;
		seg.name            = "AAge";
		seg.groupNumber     = 3;
		setSeg( seg );


		// [Patient ID]
		seg = new ApSeg();
		seg.location        = new ApLocation( 3, 1, 2 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 5;
		seg.priority        = 5;
		seg.name            = "AShortPatID";
		seg.groupNumber     = 3;
		setSeg( seg );


		//----------------------------------------------------------------------------------------------------------
		// ZOOM  
		//----------------------------------------------------------------------------------------------------------
		seg = new ApSeg();
		// Zoom, frame location and rotation share group 8 and priority 9 and use consecutive first
		// coordinates 7, 8 and 9 on the same row.
		seg.location        = new ApLocation( 7, 1, 0);
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 6;
		seg.priority        = 9;
		seg.name            = "AzoomFactor";
		seg.groupNumber     = 8;
		setSeg( seg );
		
		
		// --------------------------------------------------------------------------------------------------
		//------  Frame Location
		//----------------------------------------------------------------------------------------------------------
		seg = new ApSeg();
		seg.location        = new ApLocation( 8, 1, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 7;
		seg.priority        = 9;
		seg.name            = "AcurrentFL";
		seg.groupNumber     = 8;
		setSeg( seg );
		


		// --------------------------------------------------------------------------------------------------
		//------     Rotation    
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		seg.location        = new ApLocation( 9, 1, 0);
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 8;
		seg.priority        = 9;
		seg.name            = "AcurrentROT";
		seg.groupNumber     = 8;
		setSeg( seg );
		


		// --------------------------------------------------------------------------------------------------
		//------     Filter Type
		//----------------------------------------------------------------------------------------------------------
		seg = new ApSeg();
		// Filter type, flip angle and compression share group 9 even though they sit on different
		// rows, and filter type and flip angle use priority 7 while compression uses 9.
		seg.location        = new ApLocation( 10, 1, 0);
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 9;
		seg.priority        = 7;
		seg.name            = "AviewFilterType";
		seg.groupNumber     = 9;
		setSeg( seg );
		


		
		// --------------------------------------------------------------------------------------------------
		//------   Ras Letter N		    
		//----------------------------------------------------------------------------------------------------------
		
		// "N"
		seg = new ApSeg();
		// Each orientation letter has its own group: E 13, N 10, S 11, W 12, so none shares a
		// group with the data segments placed near it.
		seg.location     = new ApLocation( 0, 2, 0 );
		seg.appearance   = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey = 10;
		seg.priority      = 9;
		seg.name          = "ArasN";
		seg.groupNumber   = 10;
		setSeg( seg );
		


		// --------------------------------------------------------------------------------------------------
		//------	Ex,  Se,  IM 		    
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		seg.location        = new ApLocation( 1, 3, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 11;
		seg.priority        = 9;
		seg.name            = "AEx";
		seg.groupNumber     = 4;
		setSeg( seg );


		// The Ex, Se and Im segments, plus the multi frame one that follows, share group 4 and
		// column-like second coordinate 3, differing only in the first coordinate 1 to 4, so they
		// form one stacked block.
		seg = new ApSeg();
		seg.location        = new ApLocation( 2, 3, 0);
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 12;  
		seg.priority        = 9;
		seg.name            = "ASe";
		seg.groupNumber     = 4;
		setSeg( seg );


		seg = new ApSeg();
		seg.location        = new ApLocation( 3, 3, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 13;
		seg.priority        = 9;
		seg.name            = "AIm";
		seg.groupNumber     = 4;
		setSeg( seg );


		
		
		// --------------------------------------------------------------------------------------------------
		//------   Multi Frame Information
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		seg.location        = new ApLocation( 4, 3, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 14;
		seg.priority        = 9;
		seg.name            = "AMultiFrame";
		seg.groupNumber     = 4;
		setSeg( seg );
		
		
		// --------------------------------------------------------------------------------------------------
		//------   Ras Letter  W       	    
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		seg.location     = new ApLocation( 0, 4, 0 );
		seg.appearance   = new ApAppearance( 1, 0, 1, "#ffffff" );
		seg.annotationKey = 15;
		seg.priority      = 9;
		seg.name          = "ArasW";
		seg.groupNumber   = 12;
		setSeg( seg );

		// --------------------------------------------------------------------------------------------------
		//------   Flip Angle 
		//----------------------------------------------------------------------------------------------------------
		
		seg = new ApSeg();
		// Flip angle and compression use negative first coordinates (-10 and -5) on row 5, unlike
		// the non-negative values used by the upper blocks; keep their sign if the layout is
		// changed.
		seg.location        = new ApLocation( -10, 5, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 16;
		seg.priority        = 7;
		seg.name            = "AFlipAngle";
		seg.groupNumber     = 9;
		setSeg( seg );
		

		// --------------------------------------------------------------------------------------------------
		//------   Compression 
		//----------------------------------------------------------------------------------------------------------
	
		
		seg = new ApSeg();
		seg.location        = new ApLocation( -5, 5, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 17;
		seg.priority        = 9;
		seg.name            = "ACompression";
		seg.groupNumber     = 9;
		setSeg( seg );



	
	// --------------------------------------------------------------------------------------------------
	// Ras Letter S  	    
	//----------------------------------------------------------------------------------------------------------
	
		// "S"
		seg = new ApSeg();
		seg.location     = new ApLocation( 0, 6, 0 );
		seg.appearance   = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey = 18;
		seg.priority      = 9;
		seg.name          = "ArasS";
		seg.groupNumber   = 11;
		setSeg( seg );		
		
		

		
		//------------------------------------------------------------------------
		//  Processing Result
		//------------------------------------------------------------------------
		 
		
		seg = new ApSeg();
		// The three ROI results take first coordinates -4, -3 and -2 on row 7 and share group 21,
		// so they sit in sequence ahead of the window min/max entries at 0 on the same row.
		seg.location        = new ApLocation( -4, 7, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" ); 
		seg.annotationKey   = 19;
		seg.priority        = 9;
		seg.name            = "ARoiResult1";
		seg.groupNumber     = 21;
		setSeg( seg );
		

		seg = new ApSeg();
		seg.location        = new ApLocation( -3, 7, 0);
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );  
		seg.annotationKey   = 20;
		seg.priority        = 9;
		seg.name            = "ARoiResult2";
		seg.groupNumber     = 21;
	setSeg( seg );
		


		seg = new ApSeg();
		seg.location        = new ApLocation( -2, 7, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff" );
		seg.annotationKey   = 21;
		seg.priority        = 9;
		seg.name            = "ARoiResult3";
		seg.groupNumber     = 21;
		setSeg( seg );
		


		//------------------------------------------------------------------------
		//	Min_Max
		//------------------------------------------------------------------------
		
		seg = new ApSeg();
		// Window min and max share location (0, 7) and group 50, split by the third value 0 and 1;
		// they are the only segments here with priority 10, above the 9 used elsewhere.
		seg.location        = new ApLocation( 0, 7, 0 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff"  );
		seg.annotationKey   = 22;
		seg.priority        = 10;
		seg.name            = "AWindowMin"; 
		seg.groupNumber     = 50;
		setSeg( seg );
		
 		seg = new ApSeg();
		seg.location        = new ApLocation( 0, 7, 1 );
		seg.appearance      = new ApAppearance( 1, 0, 0, "#ffffff"  );
		seg.annotationKey   = 23;
		seg.priority        = 10;
		seg.name            = "AWindowMax"; 
		seg.groupNumber     = 50;
		setSeg( seg );

	}

}
