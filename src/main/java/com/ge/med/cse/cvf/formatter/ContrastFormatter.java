/*
 * Summarises contrast agents as "     IV:<agent>     GI:<agent>": for an image it covers its
 * series, and for a series it covers its whole study. format clears the shared flags and summary
 * slots, then finds the parent through getRelated with a query built from the object's own id
 * fields. It passes that parent to a summary method. The exam summary runs the series summary once
 * per series, and both stop once IV and oral have each been seen.
 */
package com.ge.med.cse.cvf.formatter;

import com.ge.hc.cse.commons.interfaces.Formatter;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;

import java.util.StringTokenizer;

public class ContrastFormatter implements Formatter {

	private String result = null;

	/**
	 * This is the longest agent text kept in a slot; longer text is cut to its first 16
	 * characters.
	 */
	static final int MAXCONTRASTCHARS = 16;
	/**
	 * Flags and summary are cleared at the start of each call, so every call starts from no
	 * findings.
	 */
	private boolean gotIV = false;
	private boolean gotOral = false;
	/**
	 * Slot 0 holds the IV agent and slot 1 the oral (GI) agent. Slots persist across every series
	 * visited in one call. While one flag is still false, a later image can overwrite a slot that
	 * is already filled.
	 */
	private String [] contsummary = { "", "" };
	
	/*
	 * @param objToformat DMObject on which the value is to be formatted.  
	 * 
	 */	
	public Object format(DMObject objToformat) {
		
		String query = null;
		gotIV = false;
		gotOral = false;
		contsummary[0] = "";
		contsummary[1] = "";

		// Who is this applied to?
		if( objToformat != null ) {

			// Applied to a series - summarize the whole study.
			if(objToformat.getType().equalsIgnoreCase("series")) {
				String examid = (String)objToformat.getValue(0x0020, 0x0010);
				String examuid = (String)objToformat.getValue(0x0020, 0x000d);

				if ((examid != null) && (examid.length() != 0) && (examuid != null) && (examuid.length() != 0) )
					query = "(0x0020, 0x000d) = " + examuid + " AND (0x0020, 0x0010) = " + examid;
				// Only dmo[0] is used, so the lookup must return at least one study.
				DMObject [] dmo = objToformat.getRelated("study", new DMQuery(query));
				createExamContrastSummary(dmo[0]);
				result = "     IV:" + contsummary[0] + "     GI:" + contsummary[1];				    
			}
			else if(objToformat.getType().equalsIgnoreCase("image")) {
				String seriesid = (String)objToformat.getValue(0x0020, 0x0011);
				String seriesuid = (String)objToformat.getValue(0x0020, 0x000e);

				if ((seriesid != null) && (seriesid.length() != 0) && (seriesuid != null) && (seriesuid.length() != 0) )
					query = "(0x0020, 0x000e) = " + seriesuid + " AND (0x0020, 0x0011) = " + seriesid;
				// As with the study lookup, at least one series must come back, and only the first
				// is summarised.
				DMObject [] dmo = objToformat.getRelated("series", new DMQuery(query));
				createSeriesContrastSummary(dmo[0]);
				result = "     IV:" + contsummary[0] + "     GI:" + contsummary[1];				    
			}
		}

		return result;

	}	

    private void createSeriesContrastSummary(DMObject dmobj) {
    	DMObject[] imgobj = dmobj.getRelated("image");
    	if ( imgobj != null ) {
    		
    		// The loop stops early once both flags are set; if image 0 is IV and image 1 is Oral,
    		// no later image is read.
    		for ( int i = 0 ; (gotIV == false || gotOral == false) && i < imgobj.length; i++ ) 
    		{
    			String contrast = (String)imgobj[i].getValue(0x0018, 0x0010);
    			String contrast_value = (String)imgobj[i].getValue(0x0018, 0x1040);
    			// Empty values and the exact space-newline-tab string are skipped. "IV" and "Oral"
    			// must match exactly, case included.
    			if( (contrast_value != null) && (contrast_value.length() != 0) && (!contrast_value.equals(" \n\t") ) )
    			{
    				if( contrast_value.equals("IV") )
    				{
    					gotIV = true;
    					// Agent text must be longer than three characters to be stored; shorter
    					// text only sets the flag.
    					if( (contrast != null) && (contrast.length() > (" \n\t").length() ))
    					{
    						if( contrast.length() > MAXCONTRASTCHARS )
    							contsummary[0] = contrast.substring(0, MAXCONTRASTCHARS);
    						else
    							contsummary[0] = contrast;
    					}
    				}
    				else if( contrast_value.equals("Oral") )
    				{
    					gotOral = true;
    					if( contrast != null && contrast.length() > (" \n\t").length())
    					{
    						if( contrast.length() > MAXCONTRASTCHARS )
    							contsummary[1] = contrast.substring(0, MAXCONTRASTCHARS);
    						else
    							contsummary[1] = contrast;
    					}
    				}
    				else if( contrast_value.contains("Oral") && contrast_value.contains("IV") )
    				{
    					gotIV = true;
    					gotOral = true;
    					if( contrast != null && contrast.length() > (" \n\t").length() )
    					{
    						// Agents are separated by '&': first is IV, second is oral.
    						StringTokenizer sttok = new StringTokenizer(contrast, "&");
    						int j = 0;
    						// At most two tokens are used. "A&B&C" stores "A" and "B", while a
    						// single token fills only the IV slot. Tokens keep their surrounding
    						// spaces.
    						while(sttok.hasMoreTokens() && j <= 1)
    						{
    							String tok = sttok.nextToken();
    							if( tok.length() > MAXCONTRASTCHARS )
    								contsummary[j] = tok.substring(0, MAXCONTRASTCHARS);
    							else
    								contsummary[j] = tok;
    							j++;
    						}		
    					}
    				}
    			}   			
    		}
    	}
    }
    
    /**
     * Visits series in order, and stops before the next series once both kinds have been found.
     */
    private void createExamContrastSummary(DMObject dmobj) {
    	DMObject[] seriesobj = dmobj.getRelated("series");
    	if ( seriesobj != null ) {
    	    int i = 0;	
    		for ( i = 0 ; (gotIV == false || gotOral == false) && i < seriesobj.length; i++ )
        		createSeriesContrastSummary(seriesobj[i]);
    	}
    }
    
}
