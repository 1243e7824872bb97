/*
 * Loads another exam from the local DM database. Starting from the study of the image in the
 * selected port, it walks studies with getNextInBrowser until it finds one with a series that the
 * image loader accepts and that is not GSPS. It selects that series in the DM system and loads it.
 * The search runs on a background thread and the load on the Swing event thread, with a direct
 * load on the background thread if that fails or is interrupted. Requests are refused while
 * navigation is disabled, a load is running, cine is on or ports are linked.
 */
package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.base.CvImageLoader;
import com.ge.med.cse.cvf.idc.XpLinkPortCapable;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.util.CPIUtils;
import com.ge.med.cse.cvf.util.CvPropertiesManager;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.CineCapable;
import com.ge.med.terra.jami.XpDicomElement;
import com.ge.med.terra.jami.XpMedicalImage;
import com.ge.med.terra.jami.capable.FrameOwner;
import com.ge.med.terra.tap.dm.DMObject;
import com.ge.med.terra.tap.dm.DMQuery;
import com.ge.med.terra.tap.dm.DMSession;
import com.ge.med.terra.xpv.cuiPanels.TransactionLogName;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

/**
 * IMPLEMENTATION for esi navigation command in XP env.
 */
public class XpPreviousExamAction extends BaseAction {

	/**
	 * Kept so that a request made while the previous search or load is still running is ignored.
	 */
	private Thread loaderThread=null;

	// group 0020 element 0010 - StudyId
	private static final XpDicomElement eid=new XpDicomElement(32, 16);	

	// group 0020 element 000D - StudyInstanceUID
	private static final XpDicomElement euid=new XpDicomElement(32, 13);

	/**
	 * Read once when the class loads; navigation defaults to enabled.
	 */
	private static final boolean isExamEnabled = CvPropertiesManager.getBoolean("cvf.examnavigation", true);

	private static final TransactionLogName tln = new TransactionLogName("TID=CV_PreviousExamAction");
	
	protected String getName() {
		return "XP_PREVIOUS_EXAM";
	} 

	public void actionPerformed(ActionEvent e) { 
		
		if(!isExamEnabled) {
			getLogger().log(UserMessageLevel.USER_MSG,CvUtils.getResourceBundle().getString("INV_CMD"));
			return;
		}
		
		if( loaderThread!=null && loaderThread.isAlive() ){
			getLogger().log(Level.INFO,"{0} An ESI load action already processing",tln);
			return;
		}		
		
		CineCapable cc = (CineCapable) getCapable().getCapable(CineCapable.class.getName());
		// Loading while cine plays is refused with a user message.
		if(cc!=null && cc.getCine()) {
			getLogger().log(Level.INFO,"{0} Cine on, cannot process load previous exam request",tln);
			getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("CINE_ON_IMGLOAD_FAILED") );
			return;
		}
				
	    XpLinkPortCapable lpcap=(XpLinkPortCapable)getCapable().getCapable(XpLinkPortCapable.class.getName());
	    // Linked ports must be unlinked before another exam is loaded.
	    if(lpcap!=null && lpcap.getPortsLinked()) {
	      getLogger().log(Level.SEVERE,"{0} Unlink ports to load a different exam/series", tln);
	      getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("UNLINK_PORT_TOLOAD_EXAM") );
	    	return;
	    }
		
		loaderThread=new Thread(){
			public void run(){
				XpMedicalImage image=null;

				FrameOwner fpc = (FrameOwner)getCapable().getCapable(FrameOwner.class.getName());
				if( fpc != null && fpc.getFrame() instanceof XpMedicalImage ) {
					image =(XpMedicalImage) fpc.getFrame();
				}
				if(image==null) {
					getLogger().info("Selected port is empty");
					return;
				}

				DMSession sess = CvUtils.getDMSystem().getLocalDB();
				if( sess==null ) {
					getLogger().info("No DMSystem found");
					return;
				}

				// The two tag values are read back from the element objects after these calls.
				image.getValue(eid);
				image.getValue(euid);

				// With instance UID U and study ID S this gives "(0x0020, 0x000D) = U AND (0x0020,
				// 0x0010) = S"; a blank study ID leaves the second clause out.
				String query="(0x0020, 0x000D) = " + euid.getStringValue();	

				if(eid.getStringValue()!=null && eid.getStringValue().trim().length()>0){
				 query+= " AND (0x0020, 0x0010) = " + eid.getStringValue();
				}

				DMObject[] objs = sess.getRelated("study", new  DMQuery(query) );
				if(objs==null || objs.length==0) {
					getLogger().info("Current exam query returned null, query : "+query);
					return;
				}

				// The first matching study is the start of the walk and also the stop point if the
				// walk wraps round to it.
				DMObject  current = objs[0];
				DMObject  sel = null;

				// Stops when no next study exists, when next equals current, when a series is
				// found, or when the walk comes back to the starting study.
				do {
					DMObject next = CvUtils.getDMSystem().getNextInBrowser(current, true);			
					if( next != null ) {
						if (next.equals(current)) {
							break;
						}
						DMObject[] sers = next.getRelated("series");
						if(sers!=null && sers.length>0){						  
						  // Sorting first means the first acceptable series in sorted order is
						  // chosen.
						  CvUtils.sortSeriesByBase(sers);
						  for(int i=0;i<sers.length;i++){
							  if(CvImageLoader.getInstance().isValid(new DMObject[]{sers[i]}) && !CPIUtils.isGSPS(sers[i])){
				    			  sel=sers[i];
				    			  break;
				    		  }
						  }
						}
						current = next;
					} else {
						break;
					}
				} while ((sel==null) && !objs[0].equals(current));

				if( sel != null ) {
					// The series is set as the DM selection before the loader is called.
					CvUtils.getDMSystem().setSelection(new DMObject[]{sel});//Passing series				
					try { 
						// invokeAndWait blocks this thread until the load ends, so loaderThread
						// stays alive and repeat requests are refused meanwhile.
						SwingUtilities.invokeAndWait(new Runnable(){
							public void run(){
								CvImageLoader.getInstance().loadData(true); 
							}
						});
					} catch (InterruptedException e) {
						// Falls back to loading on this thread when the wait is interrupted.
						getLogger().info("Loading in normal way in thread");
						CvImageLoader.getInstance().loadData(true);
					} catch (InvocationTargetException e) {
						// InvocationTargetException means the load threw on the event thread; it
						// is tried once more on this thread.
						getLogger().info("Loading in normal way in thread");
						CvImageLoader.getInstance().loadData(true);
					}
				}				
			}
		};
		
		loaderThread.setName("ImageLoader_PreviousExam");
		loaderThread.start();
	}
}
