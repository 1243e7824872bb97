/*
 * Draws and removes cross-reference lines: it finds a reference series for the image in the
 * screen's selected viewport, then adds that series' images as slices to one slice-collection ROI
 * on the screen. putCrossReferenceLines resolves the series through getReferenceSeries, which
 * walks getSelectedPort down to the viewport, and then builds the ROI in putCrossRefROI. Outcomes
 * use integer status codes, with -1 meaning success, and logUserMessage turns any other code into
 * a localized user message. All state is static, and setScreen must be called before either public
 * command, because both read screen_ directly.
 */
package com.ge.med.cse.cvf.crossref;

import com.ge.med.cse.cvf.comparators.DefaultImComparator;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.cse.cvf.util.DicomUtils;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMSystem;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

public class XPCrossRefLinesManager 
{
	private static final Logger logger = Logger.getLogger(XPCrossRefLinesManager.class.getName());
    /**
     * Shared by every static method; it stays null until setScreen is called.
     */
    private static XPscreen screen_ = null;
    private static TransactionLogName addCRTln = new TransactionLogName("TID=CV_addCrossReferenceCmd");
    private static TransactionLogName removeCRTln = new TransactionLogName("TID=CV_removeCrossReferenceCmd");
    
    public static void setScreen(XPscreen screen){
    	screen_ = screen;
    }
    
    /**
     * seriesNo -1 asks for a reference series to be chosen automatically; from/to are image
     * numbers, where a negative from means the first image and -1 for to means the last. Returns
     * false when no ROICapable is found, when the series is rejected (after a user message) or
     * when no ROI can be built.
     */
    public static boolean putCrossReferenceLines(int seriesNo, int from, int to, int interval, boolean append){
    	logger.log(Level.INFO, "{0} begin", addCRTln);
    	
		ROICapable roic = (ROICapable)screen_.getCapable(ROICapable.class.getName());
		
		if (roic==null) {
			logger.log(Level.WARNING, "{0} SEV5 Not ROICapable.", addCRTln);
			return false;
		}
		
		int status = -1;
				
		CvCrossRefUtils.CrossRefResult result = getReferenceSeries(seriesNo);
		
		// A null result counts as status 0, so the user sees the invalid-series-type message.
		if (result == null)
		{
			logger.log(Level.WARNING,"{0} Not a valid series for cross reference.",addCRTln);
			status = 0;
		}
		else
		{
			status = result.status;
		}
		
		if (status != -1)
		{
			logUserMessage(status);
			return false;			
		}
		
		RoiActor ra = putCrossRefROI(roic, result.refSeries, from, to, interval, append);

        if (ra == null) {
            logger.log(Level.WARNING, "{0} SEV5 Failed to post cross reference ROI.", addCRTln);
            return false;
        }
        
        logger.log(Level.INFO, "{0} end", addCRTln);
        return true;
    }
    
    /**
     * Picks the displayed image in this order: the frame of the selected sub-viewport, then the
     * port's own current frame, then the port's first image. Every early exit keeps the starting
     * status 7, so logUserMessage reports XR_INVALID_SERIES_TYPE for a missing database session,
     * port or image.
     */
    private static CvCrossRefUtils.CrossRefResult getReferenceSeries(int seriesno)
    {
		CvCrossRefUtils.CrossRefResult result = new CvCrossRefUtils.CrossRefResult();
		result.status = 7;	
		
    	if (screen_ instanceof XPscreen)
		{ 
    		DMSystem dmsys = null;
			try{	dmsys = CvUtils.getDMSystem();	}catch (Exception ex) {	logger.log(Level.INFO,"{0} SEV5 Unable to get DMSession.",addCRTln);	}
    		
			DMSession sess = (dmsys != null ? dmsys.getLocalDB() : null);
             
			if (sess == null)
			{
				logger.log(Level.INFO,"{0} SEV5 DMSession is NULL.",addCRTln);
				return result;
			}
			
			JComponent comp = getSelectedPort();
			if (comp == null) 
			{
				logger.log(Level.INFO,"{0} SEV5 No selected port found.",addCRTln);
				return result;
			}
			 
			
			XpViewport comPort = null;
			if (comp instanceof XpViewport) comPort = (XpViewport)comp;
			  			
			if (comPort instanceof FrameOwner)
			{
				if (comPort.getImages() == null || comPort.getImages().length == 0)
				{
					logger.log(Level.INFO,"{0} SEV5 Images not available.",addCRTln);
					return result;
				}
								
				DMImage img = null;
				
				if(comPort instanceof SelectionCapable)
				{						
					//get the image of the selected component
					int sel = ((SelectionCapable)comPort).getComponentSelection();
					JComponent port = ((SelectionCapable)comPort).getViewportComponent(sel);
                    
					if (port instanceof FrameOwner) {
						img = ((XpMedicalDmImage)(((FrameOwner)port).getFrame())).getDMImage();
                    }
				}
				
				if (img == null) {
					//current frame of the port itself
					img = ((XpMedicalDmImage)(((FrameOwner)comPort).getFrame())).getDMImage();
				}

				// fall back to the first image of the port
				if (img == null) { 
					img = ((XpMedicalDmImage)(comPort.getImages()[0])).getDMImage();
				}
				
				if (img == null)
				{
					logger.log(Level.INFO,"{0} SEV5 Images not available.",addCRTln);
					return result;
				}
								
				// The DICOM query matches the series number within the displayed image's exam UID,
				// and also within its exam id when that id is not blank. The first series that is
				// valid for the image wins; if none is, the result of the last check is returned,
				// and that may be null.
				if (seriesno != -1){
					String examid = (String)(img.getValue(new DMTag (0x0020,0x0010)));
					String examuid = (String)(img.getValue(new DMTag (0x0020,0x000D)));
	                String query = "(0x0020, 0x000D) = " + examuid;
					if (examid != null && examid.trim().length() > 0)
						query = query + " AND (0x0020, 0x0010) = " + examid;
					
	                query = query + " AND (0x0020, 0x0011) = " + seriesno;		
					DMObject[] series = sess.getRelated("series", new DMQuery(query));

					if (series != null && series.length > 0){
						for (int i=0; i<series.length; i++){
							result = CvCrossRefUtils.isSeriesValidForCrossReference(series[i], img);
							if (result != null && result.status == -1)
							{
								result.refSeries = series[i];
								return result;
							}
						}
					} 
					return result;
				}
				else {
					result = CvCrossRefUtils.fetchValidReferenceSeries(sess, img);
					return result;
				}
			}
			else
			{
				logger.log(Level.INFO,"{0} SEV5 Cross ref not supported by the selected port.",addCRTln);
			}						         
		}
    	return result;
    }
    
    /**
     * Selected ports can be nested screens, so the loop follows each screen's selection until it
     * reaches a component that is not an XPscreen.
     */
    private static JComponent getSelectedPort() {
        if (screen_ != null && screen_ instanceof XPscreen) {
            JComponent c = screen_.getSelectedPort();
            while (c != null && c instanceof XPscreen) {
                c = ((XPscreen)c).getSelectedPort();
            }
            return c;
        } else {
            return null;
        }
    }
    
	private static RoiActor putCrossRefROI(ROICapable roic, DMObject series, int startimg, int endimg, int interval, boolean append){

		int startIndex=0;
		int endIndex=0;
		
		if (roic == null)
		{
			logger.log(Level.INFO,"{0} Sev5 ROICapable is null.",addCRTln);
			return null;
		}
		
		if (series == null)
		{
			logger.log(Level.INFO,"{0} Sev5 Cross reference series object is null.",addCRTln);
			return null;
		}
		
		if (roic instanceof FrameOwner) {
		    XpMedicalImage img = (XpMedicalImage)((FrameOwner)roic).getFrame();
		    if (img == null) {
		    	logger.log(Level.INFO,"{0} Sev5 Viewport has no image.",addCRTln);
		    	return null;
		    }
		    
			if("SSAVE".equals(DicomUtils.getImageType(img, false)))
			{
				logger.log(Level.INFO,"{0} Sev5 Cannot apply graphics on a screen save image.",addCRTln);
				return null;
			}
		}
		
		// Status 7 is reported when the series has no images and status 9 when it has more images
		// than CvUtils.getLargeSeriesSize(), so that very large series are never loaded.
		int numImgs = series.getNumberOfRelated("image");
		
		if (numImgs == 0){
			logger.log(Level.INFO,"{0} Sev5 Cross reference series has no images.",addCRTln);
			logUserMessage(7);
			return null;
		}
		
		if (numImgs > CvUtils.getLargeSeriesSize()){
			logger.log(Level.INFO,"{0} Sev5 Cross reference not supported for series size > "+ CvUtils.getLargeSeriesSize(),addCRTln);
			logUserMessage(9);
			return null;
		}
		
		XpMedicalImage[] imgs = CvUtils.getXpImages(new DMObject[]{series});
		
		if (imgs == null || imgs.length == 0) {
			logger.log(Level.INFO,"{0} Sev5 Cross reference series has no images.",addCRTln);
			return null;
		}
		
		// The binary searches below use an Integer image number as the key and depend on this same
		// comparator ordering, so the sort must happen before them.
		Arrays.sort(imgs, new DefaultImComparator());
		
		if (endimg < startimg && endimg != -1)
		{
			logger.log(Level.INFO,"{0} Sev5 Invalid image range for cross reference : ["+startimg+","+endimg+"]",addCRTln);
			return null;
		}
      
		if (startimg < 0){
			startIndex = 0;
		} else {
            startIndex = Arrays.binarySearch(imgs, new Integer(startimg), new DefaultImComparator());
            if (startimg==endimg && startIndex < 0) {
				logger.log(Level.INFO,"{0} Sev5 Not a valid image range.",addCRTln);
				return null;
			}
            			
        	// If the start number is missing, the search returns -(insertion point)-1, and the
        	// next image after it is used. With images 1,3,5,7 and startimg 4, the search gives
        	// -3, so startIndex becomes 2, which is image 5. A start beyond the last image fails
        	// only when interval > 0.
        	if (startIndex < 0 && Math.abs(startIndex + 1) < imgs.length)
        		startIndex = Math.abs(startIndex + 1);
        	else if (startIndex < 0 && interval > 0) {
				logger.log(Level.INFO,"{0} Sev5 Not a valid image range.",addCRTln);
				return null;
			}
		}
		
		if (endimg < 0){
			endIndex = imgs.length - 1;
		} else {
            endIndex = Arrays.binarySearch(imgs, new Integer(endimg), new DefaultImComparator());
            if (startimg==endimg && endIndex < 0) {
				logger.log(Level.INFO,"{0} Sev5 Not a valid image range.",addCRTln);
				return null;		
			}
        	// If the end number is missing, the image just before the insertion point is used.
        	// With images 1,3,5,7 and endimg 6, the search gives -4, so endIndex becomes 2, which
        	// is image 5.
        	if (endIndex < 0 && Math.abs(endIndex + 2) < imgs.length)
        		endIndex = Math.abs(endIndex + 2);
		}

		XpSliceCollectionRoi cr = null;
		
		boolean exists = false;
		
		//check if it already exists
		List roilist = roic.getRois();
		for (int i = 0; i < roilist.size(); i++) {
            if( roilist.get(i) instanceof XpSliceCollectionRoi) {
                cr = (XpSliceCollectionRoi)(roilist.get(i));
                exists = true;
                break;
            }
        }
		
		if (cr == null) {
			cr = new XpSliceCollectionRoi();			
		}
		
        if (!append)
        {
        	cr.removeAllSlices();
        }
		
		// A non-positive interval ignores the range and marks only the first and last images of
		// the series.
		if (interval <= 0)
		{
			cr.addSlice(imgs[0]);
			cr.addSlice(imgs[imgs.length-1]);
		}
		else
		{
			int last = -1;
			// The last index in the range is always added. For indexes 0..9 with interval 4, the
			// slices are 0, 4 and 8, and then 9.
			for (int i=startIndex; i <= endIndex; i+=interval){
				cr.addSlice(imgs[i]);
				last = i;
			}
			if (last != endIndex)	cr.addSlice(imgs[endIndex]);
		}
		
		if (!exists) roic.add(cr);
		
		cr.setVisible(cr.isVisible());
		
		return cr;
	}
	
	/**
	 * Removes only the first slice-collection ROI. It returns true whether or not one was found,
	 * and returns false only when the ROI capability or its list is missing.
	 */
	public static boolean removeCrossReferenceLines(){
		
    	logger.log(Level.INFO, "{0} begin", removeCRTln);
		
		ROICapable roic = (ROICapable)screen_.getCapable(ROICapable.class.getName());
		
		if (roic==null) {
			logger.log(Level.WARNING, "{0} Sev5 ROICapable is null.", removeCRTln);
			return false;
		}
		
		List roilist = roic.getRois();
		
		if (roilist == null) return false;
		
		for (int i = 0; i < roilist.size(); i++) {
            if( roilist.get(i) instanceof XpSliceCollectionRoi) {
            	RoiActor ra = (RoiActor)roilist.get(i);
                if (ra != null) roic.remove(ra);
                return true;
            }
        }
		
		logger.log(Level.INFO,"{0} Sev5 No Cross Reference ROI on selected port.", removeCRTln);
    	logger.log(Level.INFO, "{0} end", removeCRTln);
		return true;
	
	}
	/**
	 * Status -1 logs nothing. Codes 0 and 7 share one message, as do codes 6 and 10, and every
	 * unlisted code, such as 8, gets DEFAULT_FAIL_MSG.
	 */
	public static void logUserMessage(int status)
	{
		if (status != -1)
		{
			if (status == 0)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_SERIES_TYPE"));
			else if (status == 1)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_EXAM"));
			else if (status == 2)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_SERIES"));
			else if (status == 3)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_PAT_POS"));
			else if (status == 4)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_PAT_ORIENTATION"));
			else if (status == 5)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_LANDMARK"));
			else if (status == 6 || status == 10 )
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_SCAN_PLANE"));
			else if (status == 7)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XR_INVALID_SERIES_TYPE"));
			else if (status == 9)
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("XP_SERIES_TOO_LAREG_FOR_CMD"));
			else
				logger.log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("DEFAULT_FAIL_MSG"));
		}
	}

}
