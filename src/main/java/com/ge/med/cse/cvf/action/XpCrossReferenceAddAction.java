/*
 * Parses the typed parameters into a series number, a first and last image and a step, then passes
 * them to XPCrossRefLinesManager.putCrossReferenceLines with a final argument of false, where the
 * append action passes true. One parameter gives a series with an optional image. Two parameters
 * give a series plus an image, a range, a ':' step or 'extrema'. Three give a series, a range and
 * a ':' step. A -1 marks an open range end or no image, and bad input shows an INV_PARAM user
 * message and returns false.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.crossref.XPCrossRefLinesManager;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * XP Cross Reference Adding Action
 */
public class XpCrossReferenceAddAction extends BaseAction{

    protected String getName(){
    	return "XP_CROSS_REFERENCE_ADD";
    }
    
    /**
     * @see com.ge.med.cse.cvf.base.BaseAction#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e){
    	
    	// Catches anything the parser lets through, so a malformed command only ends up as a log
    	// entry.
    	try{
	    	boolean stat = addCrossReferenceLines();
	        if(!stat){
	        	getLogger().log(Level.WARNING,"Unable to add the cross reference lines.");
	        }
    	}catch(Exception exp){
    		getLogger().log(Level.WARNING,"Exception during adding cross reference lines, stack trace {0}",new Object[]{exp});
    	}
    }
    
    
    /**
     * Get the parameter and add the cross reference line
     */
    private boolean addCrossReferenceLines(){
    	
    	String[] params = getParams();
    	setParams(null); // so if exception, we don't try to process these params again
    	
    	if(params == null || params.length <= 0){
    		getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INSUFF_PARAM"));
    		return false;
    	}
    	
    	// The manager keeps its own target screen, so it is pointed at this action's screen before
    	// drawing; a capable that is not an XPscreen leaves that screen unchanged.
    	if(this.getCapable() != null && this.getCapable() instanceof XPscreen)
    		XPCrossRefLinesManager.setScreen((XPscreen)this.getCapable());
    	
    	
    	int seriesNo = 0;
    	// The parameter count picks the grammar; the two-parameter form is parsed after the
    	// switch.
    	switch(params.length){
    	
    		case 1:
    				String param = params[0];
    				// Optional 's', series digits, then optionally '/', an optional 'i' and image
    				// digits: 's12/i5' gives group 1 = 12 and group 3 = 5, so lines go to series
    				// 12, images 5 to 5, step 1.
    				String regexpr = "s?(\\d+)(\\/i?(\\d+))?";
					if(!param.matches(regexpr)){
						getLogger().log(Level.INFO,"Regular expression not matched.");
						getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
						return false;
					}
					
					Pattern p = Pattern.compile(regexpr,Pattern.CASE_INSENSITIVE);
					Matcher m = p.matcher(param);
					// Stays -1 when no image is given, so '12' asks for series 12 with first and
					// last image -1.
					int imageNo = -1;
					
					if(m.matches()){
						try{
							String series = m.group(1);
							seriesNo = Integer.parseInt(series);
							
							if(m.group(3)!=null){
								String image = m.group(3);
								imageNo = Integer.parseInt(image);
							}
							
							return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo,imageNo,imageNo,1,false);
							
						}catch(Exception ex){
							getLogger().log(Level.INFO,"Series/Image no. is not integer, stack trace {0}",new Object[]{ex});
							getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
							return false;
						}
					}
    		
    				break;
    				
    		case 2:
    				break;
    		
    		case 3:
    				try{
    					String range = params[1];
    					int from = 0;
    					int to = 0;
    					
    					seriesNo = Integer.parseInt(params[0]);
    					// The -1 limit keeps a trailing empty field, so '5-' splits into '5' and
    					// '' and the end becomes -1.
    					String[] val = range.split("-", -1);
    					
			        	if(val[0].equals("%") || val[0].equals(""))
			        		from = -1;
			        	else
			        		from = Integer.parseInt(val[0]);
			        	
			        	// Example: '3', '5-extrema', 'step:2' give series 3, from 5, to -1, step
			        	// 2; the field after the first ':' is the step.
			        	if(val[1].equals("%") || val[1].equals("") || val[1].equalsIgnoreCase("extrema"))
			        		to = -1;
			        	else
			        		to = Integer.parseInt(val[1]);
			        		
			        	String interval = params[2];
			        	if(interval.indexOf(":") == -1){
			        		getLogger().log(Level.INFO,"Invalid format.");
			        		getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
			        		return false;
			        	}
			        	
			        	String[] val1 = interval.split(":");
			        	
			        	int n  = Integer.parseInt(val1[1]);
			        	return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, from, to, n,false);
			        	  					
    				}catch(NumberFormatException nfe){
    					getLogger().log(Level.INFO,"Series/Image no. is not integer, stack trace {0}",new Object[]{nfe});
    					getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
    					return false;
    				}
    
    		default:
    				return false;
    	}
    	
    	try{
	    	// A leading 's' is stripped by splitting: 's12'.split("s") yields '' and '12'.
	    	if(params[0].startsWith("s")){
	    		String[] val = params[0].split("s");
	    		seriesNo = Integer.parseInt(val[1]);
	    	}else{
	    		seriesNo = Integer.parseInt(params[0]);
	    	}
	    	
	    	// The ':' test comes first, so ':4' gives first and last -1 with step 4 and is never
	    	// read as a range or an image.
	    	if(params[1].startsWith(":")){ 
	
	    			String interval = params[1];
	    			String[] val = interval.split(":");
	    			
	    			int n  = Integer.parseInt(val[1]);
	    			
	    			return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, -1, -1, n,false);
	    		
	    	}else if(params[1].indexOf("-")!= (-1)){
	    		
	    			String range = params[1];
	    			int from = 0;
	    			int to = 0;
	    			
	    			String[] val = range.split("-", -1);
	    			
	    			if(val[0].equals("%") || val[0].equals(""))
	    				from = -1;
	    			else
	    				from = Integer.parseInt(val[0]);
	    			
	    			// Unlike the three-parameter form, 'extrema' is not accepted as the end here,
	    			// so '5-extrema' fails to parse and shows INV_PARAM.
	    			if(val[1].equals("%") || val[1].equals(""))
	    				to = -1;
	    			else
	    				to = Integer.parseInt(val[1]);
	    				
	    			return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, from, to, 1,false);
	    	}else if(params[1].equalsIgnoreCase("extrema")){
	    		
	    		return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo, -1, -1, -1,false);
	    		
	    	}else{
	    		
	    		int imgNo = -1;
	    		// Anything else is an image number with or without a leading 'i', drawn as a
	    		// one-image range: 'i7' gives first and last image 7.
	    		if(params[1].startsWith("i")){
		    		String[] val = params[1].split("i");
		    		imgNo = Integer.parseInt(val[1]);
		    	}else{
		    		imgNo = Integer.parseInt(params[1]);
		    	}
	    		
	    		return XPCrossRefLinesManager.putCrossReferenceLines(seriesNo,imgNo,imgNo,1,false);
	    		
	    	}
    	}catch(NumberFormatException nfe){
    		getLogger().log(Level.INFO,"Series/Image no. is not integer, stack trace {0}",new Object[]{nfe});
    		getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_PARAM"));
    		return false;
    	}
    }
}
