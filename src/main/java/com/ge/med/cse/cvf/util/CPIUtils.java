/*
 * Builds DICOM grayscale softcopy presentation state (GSPS) streams from what a viewport shows,
 * saves them beside the referenced series, and finds them again later. The doSaveState overloads
 * pick a whole viewport, a 1-based frame range, chosen frame indices or one frame. They gather
 * frames, ROIs and overlays into a CPI and hand it to XpDMgsps, and saveGSPSToFile writes the
 * resulting stream as v<series number>.prdc. Lookups go the other way: by an offset series number,
 * by scanning study series whose SOP class is GSPS and whose references point at the series, or
 * through the auxiliary tag (0001,5000) holding a "UID:" or "PATH:" value when GSPS_AUX_TAG is on.
 * saveVignetteFiles separately writes per-scene zoom, pan and windowing into small binary files
 * under an image-pool or temp directory.
 */
package com.ge.med.cse.cvf.util;

import com.ge.med.cse.cvf.comparators.NumberComparator;
import com.ge.med.cse.cvf.idc.XpClipRoiActor;
import com.ge.med.terra.jami.RoiActor;
import com.ge.med.terra.jami.XpCPI;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpFrameVisualizer;
import com.ge.med.terra.jami.XpImage;
import com.ge.med.terra.jami.XpImageScene;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.XpViewport;
import com.ge.med.terra.jami.capable.CPICapable;
import com.ge.med.terra.jami.capable.FrameCapable;
import com.ge.med.terra.jami.capable.ROICapable;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.platform.dm.XpDMgsps;
import com.ge.med.terra.jami.platform.dm.XpMedicalDmImage;
import com.ge.med.terra.jami.render.XpColorOverlay;
import com.ge.med.terra.jami.render.XpImageRenderAttributes;
import com.ge.med.terra.jami.render.XpImageRenderAttributesOwner;
import com.ge.med.terra.tap.dm.DMComposite;
import com.ge.med.terra.tap.dm.DMElement;
import com.ge.med.terra.tap.dm.DMImage;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSequence;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.tap.dm.DMTag;
import com.ge.med.terra.tap.dm.DMTagValueInterface;
import com.ge.med.terra.tap.dm.peer.DMiSeqItem;
import com.ge.med.terra.tap.dm.peer.DMiSequence;
import com.ge.med.terra.tap.util.dicom.UidGenerator;

import java.awt.Dimension;
import java.awt.Shape;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CPIUtils 
{
    private static Logger logger = Logger.getLogger(CPIUtils.class.getName());  
    
    private static final boolean enable_gsps = CvPropertiesManager.getBoolean("cvf.enable_gsps",true);

    /**
     * Copy buffer of 32 KiB shared by every saveGSPSToFile call; each read moves at most this many
     * bytes before they are written out.
     */
    private static byte[] bbuff = new byte[32*0x400];

    private static final XpDicomElement suid = new XpDicomElement(0x0020, 0x000E);
    
    /**
     * Written as the first bytes of every vignette file made by saveVignetteFiles;
     * VIGNETTE_SIGNATURE_LENGTH matches its four characters.
     */
    private static final String VIGNETTE_SIGNATURE = "SdCv";
    private static final int VIGNETTE_SIGNATURE_LENGTH = 4;
    
	/**
	 * Compared with the SOP Class UID (0008,0016) by isGSPS to tell presentation-state objects
	 * from other objects.
	 */
	private static final String GSPS_SOP_CLASS_UID = "1.2.840.10008.5.1.4.1.1.11.1";
    /**
     * Whole-viewport save: XpDMgsps reads the viewport's state itself, and elements go to getGSPS
     * in the same way as the overrides of the other overloads.
     */
    public static InputStream doSaveState(XpViewport xpViewport, DMObject refObject, XpDicomElement elements[]) {

        XpDMgsps gspsFactory = new XpDMgsps(xpViewport, refObject);
        return gspsFactory.getGSPS(elements); 

    }
    
    /**
     * Gives the Series Instance UID that new GSPS objects for refObject's series should use. It
     * queries the session for a series in the same study (Study Instance UID, plus Study ID when
     * present) whose Series Number is the one from getGSPSSeriesNo. The first match's UID is
     * reused, so repeated saves land in one series; otherwise a fresh UID is generated.
     */
    public static String getGSPSSeriesUID(DMObject refObject) {
        String SeriesUID = null;
        DMSession session = refObject.getSession();
        
        String examid=(String)refObject.getValue(0x0020,0x0010);
        String examuid=(String)refObject.getValue(0x0020,0x000d); 
        
        int gspsSeriesNo=  getGSPSSeriesNo(refObject); 
        String query = "(0x0020, 0x000D) = " + examuid;
        // A blank or missing Study ID is left out of the query rather than matched literally.
        if ((examid!=null) && (examid.trim().length() >0)) {
            query += " AND (0x0020, 0x0010) = " + examid;
        }       
        query += " AND (0x0020, 0x0011) = " +  gspsSeriesNo;    
        
        DMObject[] dmo = session.getRelated("series", new DMQuery(query));
        if ((dmo == null) || (dmo.length == 0))
        {
            SeriesUID= UidGenerator.newInstanceUID();
        }
        else
        {
            SeriesUID = (String)dmo[0].getValue(0x0020, 0x000e);
        }
        return SeriesUID; 
    }
    /**
     * Returns the text after the first colon of the auxiliary tag value, so both "UID:x" and
     * "PATH:x" give x; null when the GSPS_AUX_TAG property is off or the tag is unset.
     */
    public static String getGSPSUIDFromAuxTag(DMObject dmObject){
    	boolean gspsAuxFlag = CvPropertiesManager.getBoolean("GSPS_AUX_TAG", false);
    	if(gspsAuxFlag){
	    	String gspsUID = (String)dmObject.getValue(0x0001,5000);
	    	if(gspsUID==null){
	    		return null;
	    	}
	    	return gspsUID.split(":",2)[1];
    	}
    	return null;
    }
    /**
     * Stores save_state_uid in element (0001,5000) of the series that owns object: a study uses
     * its first related series, an image its series, and a series itself. Any other type leaves
     * series null and nothing is written.
     */
    public static void setAuxTag( DMObject object, String save_state_uid )
	{
		DMObject series = null;

		if ( object.getType().equals( "study" ) )
		{
			series = object.getRelated( "series" )[0];
		}
		else if ( object.getType().equals( "series" ) )
		{
			series = object;
		}
		else if ( object.getType().equals( "image" ) )
		{
			series = object.getRelated( "series" )[0];
		}

		DMElement elements[] = { new DMElement() };
		elements[0].group = 1;
		elements[0].element = 5000;
		elements[0].value = save_state_uid;

		if ( series != null )
		{
			series.setValues( elements );
		}
	}
    /**
     * Range save with 1-based inclusive bounds clamped to the viewport's frame count. Example with
     * 10 frames: fromImage 0 and toImage 15 become 1 and 10, so frames 0 to 9 are saved; fromImage
     * 12 becomes 10.
     */
    public static InputStream doSaveState (
    		XpViewport xpViewport, int fromImage, int toImage,
    		DMObject refObject, XpDicomElement elements[]) {

        InputStream inStream = null; 
    	
    	// When both bounds are 0 the whole-viewport GSPS is built and returned.
    	if((fromImage == 0) && (toImage == 0)){
    		inStream = doSaveState(xpViewport, refObject, elements);
    		return inStream;
    	}

    	// Clamping comes after the 0/0 check, so that pair still means the whole viewport and is
    	// never turned into 1/1.
    	int numFrames = xpViewport.getImages().length;
    	
		 if(fromImage > numFrames){
			 fromImage = numFrames;
		 }
		 
		 if(fromImage <= 0){
			 fromImage = 1;
		 }
    	
		 if(toImage > numFrames){
			 toImage = numFrames;
		 }
		 
		 if(toImage < 1){
			 toImage = 1;
		 }
        // Bounds stay 1-based here; the helper subtracts 1 when it fetches frames.
        inStream = saveStateForImageRange_Part2(xpViewport, refObject, elements, fromImage, toImage);
        return inStream;
    }

    /**
     * Saves frames by the indices as given; they go straight to getFrame with no clamping and no
     * 1-based conversion.
     */
    public static InputStream doSaveState (
    		XpViewport xpViewport, int[] imgIndices,
    		DMObject refObject, XpDicomElement elements[]) {

        InputStream inStream = null;  
    	inStream = saveStateForSelectedImages(xpViewport, refObject, elements, imgIndices);
        return inStream;
    }


    /**
     * Single-frame save; index is passed unchanged to getFrame, and null is returned for a
     * viewport that cannot supply a CPI.
     */
    public static InputStream doSaveState(XpViewport viewport, int index, 
            DMObject refObject, XpDicomElement[] overrideElements) {
        if (!(viewport instanceof CPICapable)) {
            return null;
        }
        return saveStateForSingleImage(viewport, refObject, overrideElements, index);
    }

    
    
    // GSPS series number is the referenced series number offset by 100000
    public static int getGSPSSeriesNo(DMObject dmObject) {
        // Example: Series Number "3" gives 100003. The value must parse as an int, since
        // Integer.parseInt throws on null or non-numeric text.
        String refSeriesNo = (String)dmObject.getValue(new DMTag(0x0020, 0x0011));
        return Integer.parseInt(refSeriesNo) + 100000;
    }
    
    /**
     * True only when the SOP Class UID (0008,0016) equals the GSPS class UID; a missing value
     * compares unequal.
     */
    public static boolean isGSPS ( DMTagValueInterface dmo )
    {
        if( GSPS_SOP_CLASS_UID.equals( dmo.getValue( new DMTag( 0x0008, 0x0016 ) ) )  ) {
            return true;
        }
        return false;

    }
    /**
     * Finds the GSPS series through the first related study by Series Number alone, and returns
     * the images of the first match, or null when there is none.
     */
    public static DMObject[] getRelatedGSPSObjectsBySeriesNumber(DMObject series){
        DMObject exam = series.getRelated("study")[0];
        int gspsSerNo = getGSPSSeriesNo(series);
        DMQuery query = new DMQuery("(0x0020,0x0011) = " + gspsSerNo);
        DMObject[] gspsSeries = exam.getRelated("series", query);
        if ((gspsSeries != null) && (gspsSeries.length > 0))
        {
            return gspsSeries[0].getRelated("image");
        }
        return null;
    }
    
    /**
     * Searches the whole study for GSPS objects that reference series. GSPS series are counted
     * first to size the array, then collected. For each one, the images of its referenced series
     * are loaded and their Series Instance UID (0020,000E) is compared, ignoring case, with
     * series's own. The images of the first GSPS series that matches are returned; otherwise the
     * result is null.
     */
    public static DMObject[] getAllRelatedGSPSObjects(DMObject series)
    {
        DMObject exam = null;
        String seriesUID = (String)series.getValue(new DMTag(0x0020, 0x000e));
        exam = series.getRelated("study")[0];
        DMObject[] seriesInExam = exam.getRelated("series");
        int numSeries = seriesInExam.length;
        int iCount = 0;
        int jCount = 0;
        for (iCount=0; iCount<numSeries; iCount++) {
            if (isGSPS((DMTagValueInterface)seriesInExam[iCount])) {
                jCount++;
            }
        }
        DMObject[] gspsSeries = new DMObject[jCount];
        jCount = 0;
        for (iCount=0; iCount<numSeries; iCount++) {
            if (isGSPS((DMTagValueInterface)seriesInExam[iCount])) {
                gspsSeries[jCount] = seriesInExam[iCount];
                System.out.println("series path="+gspsSeries[jCount].getComposites()[0].getFilePath());
                jCount++;
            }
        }
        for (jCount=0; jCount< gspsSeries.length; jCount++) {
            // allImages true resolves every image of the referenced series, not only the images
            // listed in the reference sequence.
            XpMedicalImage[] medicalImage = CPIUtils.getRefImages(gspsSeries[jCount], true); 
            if (medicalImage != null) {
                for (iCount=0; iCount<medicalImage.length; iCount++) {
                    XpDicomElement dicomElement = new XpDicomElement(0x0020, 0x000E);
                    int retVal = medicalImage[iCount].getValue(dicomElement);
                    String serUIDFromImg = null;
                    // A non-zero return from getValue leaves the UID null, and
                    // equalsIgnoreCase(null) is false, so that image never matches.
                    if (retVal ==0) serUIDFromImg = (String)dicomElement.value;
                    if (seriesUID.equalsIgnoreCase(serUIDFromImg)) {
                        return gspsSeries[jCount].getRelated("image");
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a DMObject, a String path or null: the newest GSPS image from
     * getAllRelatedGSPSObjects, or else the first v*.prdc file next to the series.
     */
    public static Object getLatestRelatedGSPSObject(DMObject series )
	{
		Object latestGSPS = null;

		DMObject[] gspsSeries = CPIUtils.getAllRelatedGSPSObjects( series );

		if ( gspsSeries != null )
		{
			// Arrays.sort on objects is stable, so the later sort by the (8, 18) key decides the
			// order and the (8, 19) sort only settles ties; the last element is taken as the
			// latest.
			Arrays.sort( gspsSeries, new NumberComparator( 8, 19 ) );
			Arrays.sort( gspsSeries, new NumberComparator( 8, 18 ) );
			latestGSPS = gspsSeries[gspsSeries.length - 1];
		}
		else
		{
			latestGSPS = getGSPSFilePath(series);
		}

		return latestGSPS;
	}
    /**
     * Looks in the directory of the series' first composite file for a name that starts with "v"
     * and ends in ".prdc", the form saveGSPSToFile writes, and returns its full path. With several
     * matches, the first name File.list returns is used, and that order is not defined. Returns
     * null when there is no parent directory or no match.
     */
    public static String getGSPSFilePath(DMObject series){
    	String path = series.getComposites()[0].getFilePath();
    	FilenameFilter filter = new FilenameFilter(){
			public boolean accept(File dir, String name) {
				return (name.startsWith("v") && name.endsWith(".prdc"));
			}
    	};
    	String gspsfile ;
    	File file = new File(path);
    	File parent = file.getParentFile();
    	if(parent != null){
    		String fullpath;
        	String[] gspsfiles = parent.list(filter);

        	if(gspsfiles != null && gspsfiles.length > 0){
        		gspsfile = gspsfiles[0];
        		fullpath = parent.getPath()+File.separator+gspsfile;
        		return fullpath;
        	}
    	}
    	
    	
    	return null;
    }
    /**
     * Reads back what setLatestRelatedGSPSObjectToAuxTag stored, splitting the value at the first
     * colon. A "UID" prefix (in any case) is looked up as SOP Instance UID (0008,0018) among the
     * images of the first related exam. Any other prefix falls back to scanning for a .prdc file
     * rather than using the stored path. Returns null when the property is off, the tag is unset
     * or no image matches.
     */
    public static Object getLatestRelatedGSPSObjectFromAuxTag( DMObject series)
	{
		boolean gspsAuxFlag = CvPropertiesManager.getBoolean( "GSPS_AUX_TAG", false );
		if ( gspsAuxFlag )
		{
			String gspsUID = (String) series.getValue( 0x0001, 5000 );
			if ( gspsUID == null )
			{
				return null;
			}
			String[] gspsUIDType = gspsUID.split( ":", 2 );
			if ( gspsUIDType[0].equalsIgnoreCase( "UID" ) )
			{
				DMQuery query = new DMQuery( "(0x0008,0x0018) = " + gspsUIDType[1] );
				DMObject[] exam = series.getRelated( "exam" );
				DMObject[] gspsObjs = exam[0].getRelated( "image", query );
				if ( gspsObjs != null && gspsObjs.length > 0 )
				{
					return gspsObjs[0];
				}
				return null;
			}
			else
			{
				return getGSPSFilePath( series );
			}
		}
		return null;	
	}
    /**
     * Records latestGSPS on series as "UID:" plus its SOP Instance UID when it is a GSPS DMObject,
     * or as "PATH:" plus the string when it is a path; anything else is only logged. Does nothing
     * unless GSPS_AUX_TAG is true.
     */
    public static void setLatestRelatedGSPSObjectToAuxTag(DMObject series,Object latestGSPS){
    	
    	boolean gspsAuxFlag = CvPropertiesManager.getBoolean("GSPS_AUX_TAG", false);
    	if(gspsAuxFlag){
    		if((latestGSPS instanceof DMObject) && isGSPS((DMObject)latestGSPS)){
    			String gspsUIDType = (String)((DMObject)latestGSPS).getValue(0x0008,0x0018);
    			setAuxTag(series, "UID:"+gspsUIDType);
    		}else
    		if(latestGSPS instanceof String){
    			setAuxTag(series, "PATH:"+latestGSPS);
    		}else
    			logger.log(Level.INFO, "Latest GSPS is not in acceptable form");
    	}
    }

    /**
     * Collects frames startImg-1 to endImg-1 from a frame-capable viewport and builds the GSPS
     * from the viewport's own CPI; the array entries stay null if the viewport is not
     * frame-capable.
     */
    private static InputStream saveStateForImageRange
    (
		XpViewport xpViewport, DMObject refObject,
		XpDicomElement[] overrides, int startImg, int endImg
	)
	{
		int numImages = endImg - startImg + 1;
		XpMedicalImage imgs[] = new XpMedicalImage[numImages];
		if (xpViewport instanceof FrameCapable) {
			int fromImage = startImg - 1;
			for (int iCount = 0; iCount < numImages; iCount++) {
				imgs[iCount] = (XpMedicalImage) ((FrameCapable) xpViewport).getFrame(fromImage);
				fromImage++;
			}
		}
		XpDMgsps gspsFactory = new XpDMgsps(imgs, ((CPICapable) xpViewport).getCPI(), refObject);
		return gspsFactory.getGSPS(overrides);
	}
    /**
     * Works like the range helper but takes explicit 0-based frame indices; the images keep the
     * order of imgIndices.
     */
    private static InputStream saveStateForSelectedImages
    (
		XpViewport xpViewport, DMObject refObject,
		XpDicomElement[] overrides, int[] imgIndices
	)
	{
		int numImages = imgIndices.length;
		XpMedicalImage imgs[] = new XpMedicalImage[numImages];
		if (xpViewport instanceof FrameCapable) {
			for (int iCount = 0; iCount < numImages; iCount++) {
				imgs[iCount] = (XpMedicalImage) ((FrameCapable) xpViewport).getFrame(imgIndices[iCount]);
			}
		}
		XpDMgsps gspsFactory = new XpDMgsps(imgs, ((CPICapable) xpViewport).getCPI(), refObject);
		return gspsFactory.getGSPS(overrides);
	}
	/**
	 * Builds a range GSPS from a composite port. Frames startImg-1 to endImg-1 are fetched first,
	 * then replaced by each scene's frame while the scenes are collected. A CPI is made from those
	 * scenes at the first port's image size, a colour overlay becomes a bitmap display shutter,
	 * and the first clip ROI of one scene becomes a geometric shutter. Returns null when the
	 * viewport is not a composite port.
	 */
	private static InputStream saveStateForImageRange_Part2(XpViewport xpViewport, DMObject refObject, XpDicomElement[] overrides, int startImg, int endImg) {

        int numImages = endImg - startImg + 1;
        XpMedicalImage imgs[] = new XpMedicalImage[numImages];
        
          int fromImage = startImg - 1;
          // Logged positions are 0-based: startImg 1 and endImg 5 log 0 and 4.
          logger.log(Level.INFO,"Creating GSPS for " + numImages + " images. Start Image= " +fromImage+ "End Image= "+ (endImg-1));
          for (int iCount=0; iCount<numImages; iCount++) {
        	fromImage = startImg+iCount-1;
        	imgs[iCount] = (XpMedicalImage)((FrameCapable)xpViewport).getFrame(fromImage);
          }
          
          List<XpImageScene> scenes = new ArrayList<XpImageScene>();
          int iCount = 0, index=-1;
          int idx;
          Shape ics;
          XpImageScene rsc;
          XpCPI cpi;
          XpColorOverlay co;
          Dimension d;
          // Reset so that the scene loop walks the same 0-based positions as the frame loop.
          fromImage = startImg - 1;
          if (xpViewport instanceof XpCompositePort) {
        	for (iCount=0; iCount<numImages; iCount++) {
        	  index++;
        	  XpImageScene sc = ((XpCompositePort)xpViewport).getScene(fromImage);
        	  scenes.add(sc);
        	  imgs[index] = (XpMedicalImage)sc.getFrame();
        	  fromImage++;
        	}
        	XpFrameVisualizer frameVisualizer = ((XpCompositePort)xpViewport).getPort(0);
        	d = frameVisualizer.getMedicalImageVc().getImageVc().getSize();
        	cpi = XpCPI.createCPI(scenes, d, false);
        	XpImageRenderAttributes imageRenderAttributes = frameVisualizer.getImageRenderAttributes();
        	co = imageRenderAttributes.getColorOverlay();
        	if (co != null) {
        		XpCPI.setBitmapDisplayShutter(co, 0, cpi);
        	}
        	List[] rois = new List[1];
        	// Example: startImg 3 with 4 images accepts selected indices 2 to 5; a selection of 7
        	// or -1 becomes 2.
        	idx = ((XpCompositePort)xpViewport).getSelectedSceneIndex();
        	// Fall back to the first scene of the range if nothing is selected or the selection lies outside it
        	if( (idx == -1) || (idx < (startImg-1)) || (idx >= ((startImg-1)+numImages)) ) {
        		idx = startImg-1;
        	}
        	rsc = ((XpCompositePort)xpViewport).getScene(idx);
        	// Only this one scene's ROIs are searched for a clip shape.
        	rois[0] = rsc.getRois();
        	ics = null;
        	Iterator iterator = rois[0].iterator();
        	while (iterator.hasNext()) {
        		RoiActor ra = (RoiActor)iterator.next();
        		if (ra instanceof XpClipRoiActor) {
        			ics = ((XpClipRoiActor)ra).getImageClip();
        			break;
        		}
        	}
        	if (ics != null) {
        		// Only the first XpClipRoiActor found is used; without one, no geometric shutter
        		// is added.
        		XpCPI.addDisplayShutter(ics, 0, 0, cpi);
        	}
        	XpDMgsps gspsFactory = new XpDMgsps(imgs, cpi, refObject);
        	return gspsFactory.getGSPS(overrides); 
          }
          return null;
	}
	
	/**
	 * Builds a GSPS for one frame. The single-element arrays feed createCPI, and each is filled
	 * only when the viewport implements the matching interface; the CPI size is the frame slice's
	 * width and height. A colour overlay and the first clip ROI are added as shutters, as in the
	 * range case. Returns null when the viewport is not frame-capable or no stream is produced.
	 */
	private static InputStream saveStateForSingleImage(XpViewport xpViewport, DMObject refObject, XpDicomElement[] overrides, int index) {

        XpImage image = null;
        XpColorOverlay co;
        
        if (xpViewport instanceof FrameCapable) {
            image = ((FrameCapable)xpViewport).getFrame(index);
            int imageHeight = image.getSlice().height;
            int imageWidth = image.getSlice().width;
            Dimension dimension = new Dimension(imageWidth,imageHeight);
            XpMedicalImage imgs[] = new XpMedicalImage[1];
        
            XpImageRenderAttributes iras[] = new XpImageRenderAttributes[1];
            List rois[] = new List[1];
            List uannos[] = new List[1];

            imgs[0] = (XpMedicalImage)image;

            if (xpViewport instanceof XpImageRenderAttributesOwner) {
                iras[0] = ((XpImageRenderAttributesOwner) xpViewport).getImageRenderAttributes();
            }
            if (xpViewport instanceof ROICapable) {
                rois[0] = ((ROICapable)xpViewport).getRois();
            }
            if (xpViewport instanceof UserAnnoCapable) {
                uannos[0] = ((UserAnnoCapable)xpViewport).getUserAnnos();
            }

            XpCPI cpi = XpCPI.createCPI(imgs, iras, rois, uannos, dimension, false, false);

                // Without render attributes there is no overlay to turn into a shutter.
                if (iras[0] != null) {
            		co = iras[0].getColorOverlay();
            		if (co != null) {
            			XpCPI.setBitmapDisplayShutter(co, 0, cpi);
            		}
                }
                Shape ics = null;
            	// No ROIs are searched if the viewport is not ROI-capable, since rois[0] stays null then.
            	Iterator iterator = (rois[0] != null) ? rois[0].iterator() : null;
            	while (iterator != null && iterator.hasNext()) {
            		RoiActor ra = (RoiActor)iterator.next();
            		if (ra instanceof XpClipRoiActor) {
            			ics = ((XpClipRoiActor)ra).getImageClip();
            			break;
            		}
            	}
            	if (ics != null) {
            		XpCPI.addDisplayShutter(ics, 0, 0, cpi);
            	}

            	XpDMgsps gsps = new XpDMgsps(imgs, cpi, refObject);
            	InputStream gspsStream = gsps.getGSPS(overrides);

            	if(gspsStream!=null) {
            		return gspsStream;
            	}
		}
		return null;
	}

    
    /**
     * Resolves the images a GSPS object refers to as XpMedicalImage wrappers. With allImages, the
     * whole referenced series is loaded via getSerImages. Otherwise each item of sequence
     * (0028,3110) contributes the first image matching the Referenced SOP Instance UID (0008,1155)
     * in the first item of its Referenced Image Sequence (0008,1140). Any exception is printed and
     * null is returned.
     */
    private static XpMedicalImage[] getRefImages(DMObject gspsObject, boolean allImages) {
        try {
            DMObject[] selectedDmo = null;
            if (allImages) {
                selectedDmo = getSerImages(gspsObject);
            }
            else {
                DMSession session = gspsObject.getSession();

                Object seqObj = gspsObject.getValue(0x0028,0x3110);
                if (seqObj instanceof DMSequence) {
                    DMiSequence peer = ((DMSequence)seqObj).getPeer();

                    int count = peer.getNumberOfItems();
                    // Sized for every item; items without a match leave trailing null slots,
                    // because ctr only advances on a hit.
                    selectedDmo = new DMObject[count];
                    int ctr  = 0;
                    DMObject[] dmos = null;

                    for (int i=0; i<count; i++) {
                        Object obj = peer.getValue(i, new DMTag(0x0008,0x1140) );
                        if (obj instanceof DMiSequence) {
                            DMiSeqItem item = ((DMiSequence)obj).getItem(0);
                            Object val = item.getValue(new DMTag(0x0008,0x1155) );
                            if (val != null) {
                                DMQuery dmq = new DMQuery("(0x0008,0x0018) = " + val);
                                dmos = session.getRelated("image", dmq);
                                if (dmos != null && dmos.length > 0) {
                                    selectedDmo[ctr] = dmos[0];
                                    ctr++;
                                }
                            }
                        }
                    }
                }
            }
            return getXpImages(selectedDmo);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows the same reference walk as the non-series branch of getRefImages but returns the DM
     * objects themselves; null when (0028,3110) is not a sequence. Unmatched items leave null
     * entries at the end, so 3 items with 2 matches give [a, b, null].
     */
    public static DMObject[] getRefDMObjects(DMComposite gspsObject) {
        DMSession session = gspsObject.getSession();
        Object seqObj = gspsObject.getValue(0x0028,0x3110);
        if (seqObj instanceof DMSequence) {
            DMiSequence peer = ((DMSequence)seqObj).getPeer();
            int count = peer.getNumberOfItems();
            DMObject[] selectedDmo = new DMObject[count];
            int ctr = 0;
            DMObject[] dmos = null;
            for (int i=0; i<count; i++) {
                Object obj = peer.getValue(i, new DMTag(0x0008,0x1140));
                if (obj instanceof DMiSequence) {
                    DMiSeqItem item = ((DMiSequence)obj).getItem(0);
                    Object val = item.getValue(new DMTag(0x0008,0x1155));
                    if (val != null) {
                        DMQuery dmq = new DMQuery("(0x0008,0x0018) = " + val);
                        dmos = session.getRelated("image", dmq);
                        if (dmos != null && dmos.length > 0) {
                            selectedDmo[ctr] = dmos[0];
                            ctr++;
                        }
                    }
                }
            }
            return selectedDmo;
        }
        return null;
    }

    /**
     * Wraps every DMImage reachable from dmo in an XpMedicalDmImage, in list order; returns null
     * for null or empty input or when no images are found.
     */
    private static XpMedicalImage[] getXpImages(DMObject[] dmo) {
        if (dmo == null || dmo.length == 0) return null;
        DMImage[] imgs = getDMImages(dmo, null);
        if (imgs == null || imgs.length == 0) return null;
        XpMedicalImage xpimgs[] = new XpMedicalImage[imgs.length];
        if ( imgs != null && imgs.length != 0 ) {
            for (int i=0; i<imgs.length; i++) {
                xpimgs[i] = new XpMedicalDmImage(imgs[i]);
            }
        }
        return xpimgs;
    }

    /**
     * Returns the collected images as an array, or null instead of an empty array.
     */
    private static DMImage[] getDMImages(DMObject[] dmos,DMTag[] tags) { 
    List imgs = new ArrayList(); 
    getDMImagesList(dmos, tags, imgs); 
    if (imgs.size() == 0) return null; 
    return (DMImage[])imgs.toArray(new DMImage[imgs.size()]);

    } 

    /**
     * Clears dmimgs, then fills it with the DMImages of every related image of each object,
     * passing tags through to getImages; null or empty input leaves the list untouched.
     */
    private static void getDMImagesList(DMObject[] dmos, DMTag[] tags, List dmimgs) { 
        if (dmos == null || dmos.length == 0 || dmimgs == null) return; 
        dmimgs.clear(); 
        for (int i=0; i<dmos.length; i++) { 
            DMObject[] imgs = dmos[i].getRelated("image"); 
            if (imgs != null && imgs.length > 0) { 
                for (int j=0; j<imgs.length; j++) { 
                    DMImage[] dmis = imgs[j].getImages(tags); 
                    if (dmis != null && dmis.length > 0) { 
                        for (int k=0; k<dmis.length; k++) { 
                            dmimgs.add(dmis[k]); 
                        } 
                    } 
                } 
            } 
        } 
    } 

    /**
     * Loads every image of the series referenced by the GSPS object. Only the first reference item
     * is read: its referenced SOP Instance UID finds one image, whose Series Instance UID then
     * selects all images of that series. Returns null when (0028,3110) is not a sequence or the
     * reference holds no UID.
     */
    private static DMObject[] getSerImages(DMObject gspsObject) {
        DMSession session = gspsObject.getSession();
        Object seqObj = gspsObject.getValue(0x0028,0x3110);
        if (seqObj instanceof DMSequence) {
            DMiSequence peer = ((DMSequence)seqObj).getPeer();
            DMObject[] dmos = null;
            Object obj = peer.getValue(0, new DMTag(0x0008,0x1140) );
            if (obj instanceof DMiSequence) {
                DMiSeqItem item = ((DMiSequence)obj).getItem(0);
                Object val = item.getValue(new DMTag(0x0008,0x1155) );
                if (val != null) {
                    DMQuery dmq = new DMQuery("(0x0008,0x0018) = " + val);
                    dmos = session.getRelated("image", dmq);

                    // A null or empty image result makes this line throw, and getRefImages catches
                    // that and returns null.
                    String refSerUID = (String)dmos[0].getValue(0x0020, 0x000e);

                    dmq = new DMQuery("(0x0020,0x000E) = " + refSerUID);
                    return session.getRelated("image", dmq);
                }
            }
        }
        return null;
    }

    /**
     * Writes the stream to v<series number>.prdc in the directory of refObject's first composite
     * file and returns its absolute path; Series Number " 12 " gives v12.prdc, and any earlier
     * content is replaced. The file is held under an exclusive channel lock while written. An
     * IOException during writing is printed, not thrown, and the lock, file and input stream are
     * closed in every case.
     */
    public static String saveGSPSToFile(InputStream gspsDicomStream, DMObject refObject) throws IOException {
        
        String serid = "v" + refObject.getValue(0x0020, 0x0011).toString().trim() + ".prdc";

        String path = refObject.getComposites()[0].getFilePath();

        FileLock lock = null;
        File newFile = null;
        RandomAccessFile raf = null;
        try {
        	File file= new File(path);
        	newFile = new File(file.getParentFile(), serid);

            if (!newFile.exists()) {
                newFile.createNewFile();
            }

            // The file is emptied once locked, so no trailing bytes of a longer earlier GSPS
            // remain.
            raf = new RandomAccessFile(newFile, "rw");

            lock = raf.getChannel().lock(); 
            raf.setLength(0);

            int len = 1;
            // Copies in chunks of at most bbuff.length bytes until read signals end of stream with
            // -1; a zero-length read writes nothing and loops again.
            while (len != -1) {
                len = gspsDicomStream.read(bbuff);
                if (len > 0) {
                    raf.write(bbuff, 0, len); 
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (lock != null) lock.release();
            if (raf != null) raf.close();
            gspsDicomStream.close();
        }
        return newFile.getAbsolutePath();
    }

	/**
	 * Writes one vignette file per scene of a composite port, holding the scene's zoom, pan and
	 * windowing. Returns false for any other viewport, at the first frame not backed by a DM
	 * image, or on a write error; files already written for earlier scenes stay in place. Scenes
	 * for which no file path can be made are skipped.
	 */
	public static boolean saveVignetteFiles (XpViewport cpiViewport) {
		if (cpiViewport instanceof XpCompositePort) {
			String vignetteFilePath = null;
			XpCompositePort comport = (XpCompositePort) cpiViewport;
			int numScenes = comport.getNumScenes();
			FileOutputStream fo = null;
			DataOutputStream os = null;

			for (int i = 0; i < numScenes; i++) {

				XpImageScene scene = comport.getScene(i);
				XpImage frame = scene.getFrame();
				if (!(frame instanceof XpMedicalDmImage))
					return false;
				String imgPath = ((XpMedicalDmImage) frame).getDMImage().getFilePath();
				vignetteFilePath = getVignetteFilePath(imgPath);
				if (vignetteFilePath != null) {
					try {
						fo = new FileOutputStream(vignetteFilePath);
						os = new DataOutputStream(fo);
						XpImageRenderAttributes ira = scene.getImageRenderAttributes();
						// Example file for a 20-character state: 4 signature bytes, then 02 00 00
						// 00, then 14 00 00 00, then the 20 state bytes.
						String state = getState(ira);

						// Header: signature, file version, state length, then the state text
						ByteBuffer bbuf = ByteBuffer.wrap(VIGNETTE_SIGNATURE.getBytes());
						os.write(bbuf.array());

						bbuf = ByteBuffer.wrap(intToByteArray(2));
						bbuf.order(ByteOrder.LITTLE_ENDIAN);
						os.write(bbuf.array());

						bbuf = ByteBuffer.wrap(intToByteArray(state.length()));
						bbuf.order(ByteOrder.LITTLE_ENDIAN);
						os.write(bbuf.array());
						
						bbuf = ByteBuffer.wrap(state.getBytes());
						os.write(bbuf.array());
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return false;

					} catch (IOException e) {
						e.printStackTrace();
						return false;
					} finally {
						// Streams are closed for each scene, so each file is complete before the
						// next one is opened.
						try {
							if (os != null) os.close();
							if (fo != null) fo.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}

				}
			}
			return true;
		}
		return false;
	}

	// Little-endian encoding of an int
	private static byte[] intToByteArray (int i) {
		byte[] barray = new byte[4];

		// Example: 0x01020304 gives bytes 04 03 02 01, and 2 gives 02 00 00 00.
		barray[0] = (byte) (i & 0xFF);
		barray[1] = (byte) ((i >> 8) & 0xFF);
		barray[2] = (byte) ((i >> 16) & 0xFF);
		barray[3] = (byte) ((i >> 24) & 0xFF);

		return barray;
	}

	/**
	 * Formats the render attributes as two text lines. The first holds "SB" with scale and bias,
	 * which are always 0.0 here, joined by the platform file separator, then ":Z" zoom and ":P"
	 * pan x,y. The second holds "windowing" followed by window width and level.
	 */
	private static String getState (XpImageRenderAttributes ira) {
		double winScale = 0;

		double winBias = 0;

		String value = "SB" + winScale + File.separator + winBias + ":Z" + ira.getZoom() + ":P" + ira.getPanX() + "," + ira.getPanY() + "\nwindowing" + " "
				+ ira.getWindowWidth() + " " + ira.getWindowLevel() + "\n";

		return value;
	}

	/**
	 * Maps an image path to a vignette path and makes sure that file exists. The part after the
	 * first "images" has every "i" turned into "v", directory names included, and is placed under
	 * SdC_IMAGE_POOL/meta, else under the VIGNETTE_DIR property, else under the temp directory.
	 * For example, a path ending "images/p1/s2/i3" maps to <dir>/p1/s2/v3. Returns null for a null
	 * path or when the file cannot be created.
	 */
	private static String getVignetteFilePath (String imgPath) {
		if (imgPath == null)
			return null;
		int index = imgPath.indexOf("images");
		String vpesipath = imgPath.substring(index+6).replace("i", "v");
		String sdcImgPoolPath = System.getenv("SdC_IMAGE_POOL");
		String vDir = (sdcImgPoolPath != null) ? sdcImgPoolPath + File.separator + "meta" : null;

		if (vDir == null) {
			vDir = System.getProperty("VIGNETTE_DIR", System.getProperty("java.io.tmpdir"));
		}
		String path;
		String vpath;
		int len = vDir.length();
		vpath = vDir + File.separator + vpesipath;
		// The directory is the parent of vpath, so every level below vDir is created by mkdirs.
		path = new File(vpath).getParent();
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
                File vfile = new File(vpath);
                logger.log(Level.WARNING,"vpath :: " + vpath);
		// An existing file is reused, and saveVignetteFiles then overwrites it.
		if (!vfile.exists()) {
			boolean success = false;
			try {
				success = vfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (!success) {
				logger.log(Level.WARNING, "Could not create Vignette file");
				return null;
			}
		}
		return vfile.getAbsolutePath();
	}
}
