package com.ge.med.cse.cvf.action;

import com.ge.med.cse.cvf.base.BaseAction;
import com.ge.med.cse.cvf.log.UserMessageLevel;
import com.ge.med.cse.cvf.roi.CvUserAnnotationModel;
import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;
import com.ge.med.idc.SelectionCapable;
import com.ge.med.terra.jami.CPoint;
import com.ge.med.terra.jami.XpCompositePort;
import com.ge.med.terra.jami.XpImage2DVc;
import com.ge.med.terra.jami.XpUserAnnotationModel;
import com.ge.med.terra.jami.XpVisualComponent;
import com.ge.med.terra.jami.capable.UserAnnoCapable;
import com.ge.med.terra.jami.j3d.T3DComponent;
import com.ge.med.terra.jami.j3d.T3DViewport;

import java.awt.event.ActionEvent;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * This class adds a user annotation to the currently selected image.
 */

public class XpUserAnnoAction extends BaseAction  {
	
	private final String defaultUserText    = "Edit";
    private String uatext 			= null; 
	private CPoint target              = null;
	private CPoint textanchor          = null;
	
	/**
	 * Returns the name of this action.
	 */
	@Override
	protected String getName() {
		return "XP_USER_ANNO";
	}
	
	/**
	 * This method parses the parameters passed to the user annotation action,
	 * finds the user annotation screen coordinates and adds a new user annotation
	 * model to the currently selected image at that location.
	 * <p>
	 * Without parameters the annotation is placed at the coordinates given by the
	 * ROI utilities with the default text.
	 * <p>
	 * If the first parameter starts with a quote, all parameters form the annotation
	 * text and the coordinates are taken from the ROI utilities.
	 * <p>
	 * Otherwise the parameters are x1 y1 x2 y2 ["text"], in image coordinates.
	 * x1 y1 is the target point and x2 y2 is the text anchor point. The points must lie
	 * inside the image. With only 4 parameters the default text is used; text of more
	 * than one word must be enclosed in quotes.
	 * 
	 * @param e action event
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String[] params = getParams();
		UserAnnoCapable userAnno =getUserAnnotationCapable();
		String text = null;
		CPoint[] points = new CPoint[2];
		
		
		try{
			if(params!=null){
				// A leading quote means the parameters hold only text, so the coordinates come
				// from the ROI utilities.
				if(params[0].startsWith("\"") ){
					points= CvUtils.getROIUtils().getUserAnnotationCoordinates(userAnno);
					if(points!=null)
					{
						textanchor=points[0];
						target =points[1];
						uatext = parseUAText(params);
					}
					// If no coordinates are found, uatext may still hold the text of an earlier call,
					// so the points are checked as well.
					if(points == null || uatext == null){
						getLogger().log(Level.WARNING, "Parameters passed are not valid");
						getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
						return;
					}
				}
				else
				{
					points = parseParams(params);
					if(points == null){
						getLogger().log(Level.WARNING, "Parameters passed are not valid");
						getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
						return;
					}
					textanchor=points[0];
					target =points[1];
				}
			// Parameters are cleared only after they parse; on invalid input they stay set for the
			// next call.
			this.setParams(null);
			}
			else{
				//Get the points from the user annotation vc and display the user annotation .
				points=CvUtils.getROIUtils().getUserAnnotationCoordinates(userAnno);
				// Without parameters the points are not null-checked; a null result throws and is
				// logged by the catch below.
				textanchor=points[0];
				target =points[1];
				uatext = CvUtils.getResourceBundle().getString("USER_ANNOT_DEFAULT_TEXT");
			}
			CvUserAnnotationModel uam = new CvUserAnnotationModel(uatext, textanchor, target);
			userAnno.add(uam);
			XpUserAnnotationModel ua=uam;
			//Give the opportunity to the UI to refresh first before focusing the new user annotation.
			
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					final JComponent userAnnoVc = ua.getUserAnnotationVc();
					if (userAnnoVc != null) {
						// The window gets focus before the component, because a component in an
						// unfocused window cannot take keyboard focus.
						SwingUtilities.getWindowAncestor(userAnnoVc).requestFocus();
						ua.getUserAnnotationVc().requestFocus();
					}
				}});
			
		}catch(Exception exp){
			getLogger().log(Level.WARNING, "Exception during the user annotation add", exp);
		}
	}
	
	
	/**
	 * Returns the text anchor at index 0 and the target at index 1, both in screen coordinates, or
	 * null on any error; also sets uatext as a side effect.
	 */
	private CPoint[] parseParams(String p[]) {
		CPoint  point[] ;
		String text = null;
		try{	
			
			point = new CPoint[2];
			UserAnnoCapable ucap = getUserAnnotationCapable();
			double x1 = 0.0;
			double y1 = 0.0;
			double x2 = 0.0;
			double y2 = 0.0;
			
			//x1 y1 x2 y2  
			if(p.length == 4){
				x1 =  Double.parseDouble(p[0]);
				y1 =  Double.parseDouble(p[1]);
				x2 =  Double.parseDouble(p[2]);
				y2 =  Double.parseDouble(p[3]);
				uatext=defaultUserText;
			}
			// x1 y1 x2 y2 "text"
			else if(p.length >= 5) {
				x1 =  Double.parseDouble(p[0]);
				y1 =  Double.parseDouble(p[1]);
				x2 =  Double.parseDouble(p[2]);
				y2 =  Double.parseDouble(p[3]);
				// Everything after the four numbers is passed on as the text words; parseUAText
				// needs the first of them to start with a quote.
				String dest[] = new String[p.length-4];
				System.arraycopy(p, 4, dest, 0, p.length-4);
				text= parseUAText(dest);
				if(text == null  ) {
					return null;
				}
				uatext = text;
			}
			else {
				getLogger().log(Level.WARNING, "Invalid parameters.");
				getLogger().log(UserMessageLevel.USER_MSG, CvUtils.getResourceBundle().getString("INV_PARAM"));
				return null;
			}
			 XpVisualComponent vc = getImageVc(ucap);
			 if(vc instanceof XpImage2DVc)
			 {
				int iw= ((XpImage2DVc)vc).getImage().getWidth();
				int	ih =((XpImage2DVc)vc).getImage().getHeight();
				// Valid points range from 0 to width - 1 and height - 1; for a 512 by 512 image,
				// 511.5 passes and 512 fails.
				if(x1 < 0 || x1 > (iw -1)   ||
							y1 < 0 || y1 > (ih-1)  ||
							x2 < 0 || x2 > (iw-1)   ||
							y2 < 0 || y2 > (ih -1)  )
			    {
					getLogger().log(Level.WARNING, "Incorrect points for posting the User Annotation :[" + x1 + "," + y1 + "]" + " [" + x2 + "," + y2 + "]" );
					return null;
				}
				//x2 y2 is the textanchor point and x1 y1 is the target point accordingly convert the points and populate the local param
				//textanchor=x2,y2
				//target=x1,y1
				CPoint ipt = new CPoint(x2, y2, 0, CPoint.IMAGE);
				CPoint dpt = new CPoint();
				//From imagepoint to displaypoint
				vc.transform(ipt, dpt, CPoint.DISPLAY);
				
				point[0] = new CPoint();
				//From displaypoint to user annotationscreenpoint.
				vc.transform(dpt,point[0], CPoint.NORMALIZED);
			
				
				// In 2D the target stays in image coordinates; only the text anchor is converted
				// to screen coordinates.
				point[1] = new CPoint(x1, y1, 0, CPoint.IMAGE);
			 }
			 else if(vc instanceof T3DComponent)
			 {
				int	ih = ((T3DComponent) vc).getFrame().getPixelData().getHeight();
				int iw= ((T3DComponent)vc).getFrame().getPixelData().getWidth();
				if(x1 < 0 || x1 > (iw -1)   ||
						y1 < 0 || y1 > (ih-1)  ||
						x2 < 0 || x2 > (iw-1)   ||
						y2 < 0 || y2 > (ih -1)  )
			    {
					getLogger().log(Level.WARNING, "Incorrect points for posting the User Annotation :[" + x1 + "," + y1 + "]" + " [" + x2 + "," + y2 + "]" );
					return null;
				}
				point[0] = new CPoint();
				point[1] = new CPoint();
				//Convert the image coordinates to jami 3D screen coordinates.
				CPoint dpt = new CPoint(x2, y2, 0, CPoint.DISPLAY);
				((T3DComponent) vc).transform(dpt, point[0], CPoint.VOXEL);
				dpt = new CPoint(x1, y1, 0, CPoint.DISPLAY);
				((T3DComponent) vc).transform(dpt, point[1], CPoint.VOXEL);
				
			 }
			 else
			 {
				 return null;
			 }
		}catch(Exception e)
		{
			getLogger().log(Level.WARNING, "Exception while parsing parameters" , e);
			return null;
		}
		return point;
	}
	
	 /**
	  * Returns the image component of the selected viewport, or null if the capable is not a
	  * selection or nothing is selected.
	  */
	 private static XpVisualComponent getImageVc(Capable c) {
		    Capable cap = c;
		    if (cap instanceof SelectionCapable) {
		      cap = (Capable) ((SelectionCapable) cap).getViewportComponent(((SelectionCapable) cap).getComponentSelection());
		      if (cap instanceof XpCompositePort) {
		        XpCompositePort cp = (XpCompositePort) cap;
		        if (cp.getSelectedPort() != null) {
		          return cp.getSelectedPort().getMedicalImageVc().getImageVc();
		        } else {
		          return null;
		        }
		      } else if (cap instanceof T3DViewport) {
		        return ((T3DViewport) cap).getT3DComponent();
		      }
		    }
		    return null;
		  }
	 
	/**
	 * This method will concatenate the single parameters provided by the calling service to a single string.
	 * @param args user annotation text parameters, the first one starting with a quote.
	 * @return text, or null if the first parameter does not start with a quote.
	 * 
	 */
	 private String parseUAText(String args[]) {
		    String text = null;
		    if (args[0].startsWith("\"")) {
		      text = "";
		      text = text + args[0].replaceAll("\"", "");
		      if (args.length >= 2) {
		        // Joins the middle words with single spaces; with one argument the loop and the
		        // tail below are skipped.
		        for (int i = 1; i <= args.length - 2; i++) {
		          text = text + " ";
		          text = text + args[i];
		        }
		        text = text + " ";
		        int len = args[args.length - 1].length();
		        // Only a quote at the very end of the last word is removed, so '"a b"' gives "a
		        // b", while quotes inside the middle words stay.
		        String laststr = args[args.length - 1].substring(0, len - 1);
		        String end = args[args.length - 1].substring(len - 1, len).replaceAll("\"", "");
		        text = text + laststr;
		        text = text + end;
		      }
		      return text;
		    } else {
		      return null;
		    }
		  }
}
