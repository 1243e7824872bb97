package com.ge.med.cse.cvf.textpage;

import com.ge.med.cse.cvf.util.CvUtils;
import com.ge.med.idc.Capable;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * TextPageManager is the manager class for Text Pages.
 * Each text page is shown in its own JDialog.
 */

public final class TextPageManager implements PropertyChangeListener
{
	/**
	 * Lazy singleton without synchronization; dispose() clears it so the next getInstance() builds
	 * a new manager.
	 */
	private static TextPageManager instance							= null;
	
	public static final String TEXT_PAGE_PROPERTY					= "TEXT_PAGE_PROPERTY";
	
	/**
	 * The title passed to showPage is used as both the dialog title and the component name, so
	 * both carry the same localized text.
	 */
	public String pageType 									= null;
	
	/**
	 * Listeners added through this class register only for TEXT_PAGE_PROPERTY.
	 */
	private PropertyChangeSupport pcs 								= new PropertyChangeSupport(this);
	private JDialog examDialog										= null;
	private JDialog seriesDialog									= null;
	private JDialog roiDialog										= null;
	private Capable cap_											= null;
	
	private boolean examPageEnabled									= true;
	private boolean seriesPageEnabled								= true;
	private boolean roiPageEnabled									= true;
	
	
	
	public enum TextPageType
	{
		EXAM,
		SERIES,
		ROI
	}
	
	public static TextPageManager getInstance()
	{
		// Not thread-safe; it is meant to be called from the Swing event thread.
		return  instance == null ? instance = new TextPageManager() : instance;
	}
	
	//please use this API to set the Capable instance since needed to get the managed parent instance
	public void setCapable(Capable cap)
	{
		this.cap_										= cap;
	}
	
	public void addPropertyChangeListener(PropertyChangeListener list)
	{
		pcs.addPropertyChangeListener(TEXT_PAGE_PROPERTY, list);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener list)
	{
		pcs.removePropertyChangeListener(TEXT_PAGE_PROPERTY, list);
	}
	
	/**
	 * Accessor to set the properties of text page manager
	 * 
	 * @param type
	 * @param enabled
	 */
	public void setTextPageEnabled(TextPageType type, boolean enabled)
	{
		switch(type)
		{
			case SERIES:
				this.seriesPageEnabled				= enabled;
				break;
				
			case EXAM:
				this.examPageEnabled				= enabled;
				break;
				
			case ROI:
				roiPageEnabled						= enabled;
				break;
		}
	}
	
	/**
	 * Accessor to return the specific page enabled 
	 * @param type
	 * @return
	 */
	public boolean isTextPageEnabled(TextPageType type)
	{
		switch(type)
		{
			case SERIES:
				return this.seriesPageEnabled;	
			case EXAM:
				return this.examPageEnabled;
			case ROI:
				return this.roiPageEnabled;	
			// Unknown types report as disabled, whereas isTextPageShowing throws for them.
			default:
				return false;
		}
	}
	
	/**
	 * Simple accessor to if a text page is showing or not
	 * @return showing
	 */
	public boolean isTextPageShowing(TextPageType type)
	{
		switch(type)
		{
			case SERIES:
				// A disposed dialog is no longer displayable, so a stale reference still counts as
				// not showing.
				return seriesDialog != null && seriesDialog.isDisplayable();	
				
			case EXAM:
				return examDialog != null && examDialog.isDisplayable();
				
			case ROI:
				return roiDialog != null && roiDialog.isDisplayable();
				
				
			default:
				throw new IllegalArgumentException("Unsupported page type");
		}	
	}
	
	/**
	 * Method to load a text page of a particular type
	 * 
	 * @param type
	 * @throws Exception when unable to load the page
	 */
	public void launchTextPage(TextPageType type) throws Exception
	{
		switch(type)
		{
			case SERIES:
				// A new TextPage is always built; showPage either reuses the open dialog or
				// creates a new one.
				TextPage spage = new TextPage(cap_, type);
				// The returned dialog must be stored back, because showPage may replace a disposed
				// dialog.
				this.seriesDialog = showPage(seriesDialog, spage, CvUtils.getResourceBundle().getString("XP_TEXTPAGE_SERIES_NAME"));
				break;
				
			case EXAM:
				TextPage epage = new TextPage(cap_, type);
				this.examDialog = showPage(examDialog, epage, CvUtils.getResourceBundle().getString("XP_TEXTPAGE_EXAM_NAME"));
				break;
				
			case ROI:
				TextPage rpage = new TextPage(cap_, type);
				this.roiDialog = showPage(roiDialog, rpage, CvUtils.getResourceBundle().getString("XP_TEXTPAGE_ROI_NAME"));
				break;
			
			default:
				throw new IllegalArgumentException("Unsupported Type of text page" + type);
		
		}
			
	}
	
	/**
	 * Method to show the page in a JDialog
	 * @param page
	 * @param title
	 */
	private JDialog showPage(JDialog dialog, TextPage page, String title)
	{
		//first add the property change listener on the page
		page.addPropertyChangeListener("close_text_page", this);
		
		// A disposed dialog cannot be reused safely, so a new one is created when the old one is
		// not displayable.
		if(dialog == null || !dialog.isDisplayable())
		{
			
			// Assumes the managed parent of cap_ is a JFrame; setCapable must be called first or
			// the cast of a null cap_ yields a null parent.
			JFrame parent = (JFrame)CvUtils.getManagedParent((Component)cap_);
			// Non-modal dialog, so setVisible returns at once and the event below fires after
			// showing.
			dialog = new JDialog(parent, false);

			//Listen for when the dialog is closing
			dialog.addWindowListener(new WindowAdapter() {
			    // Closing through the window frame clears and disposes the dialog itself, then
			    // tells listeners the state changed.
			    public void windowClosing(WindowEvent e) {
			    	JDialog d = (JDialog)e.getWindow();
			    	d.getContentPane().removeAll();
			    	d.dispose();
			    	//notify listeners that the state of the text page has changed
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							// The old and new values differ (false and true), which the support
							// object needs in order to fire the event at all.
							pcs.firePropertyChange(TEXT_PAGE_PROPERTY, false, true);
						}
					});
			    	
			     }
			});
		}
		else
		{
			//reuse the showing dialog, replacing its content
			dialog.getContentPane().removeAll();
		}
		dialog.setTitle(title);
		dialog.setName(title);
		dialog.getContentPane().add(page);
		dialog.pack();
		dialog.setResizable(false);
		dialog.setLocationRelativeTo((Component)cap_);
		dialog.setVisible(true);
		// The event is deferred so listeners see the dialog already visible when they query
		// isTextPageShowing.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				pcs.firePropertyChange(TEXT_PAGE_PROPERTY, false, true);
			}
		});
		return dialog;
	}
	/**
	 * Simple property change listener implementation to handle 
	 * text page removal task when they are closed and dereference the page
	 */
	public void propertyChange(PropertyChangeEvent evt)
	{
		// Only a TextPage closes its dialog; any other source still causes a state-change
		// notification below.
		if(evt.getSource() instanceof TextPage)
		{
			TextPage tp		= (TextPage)evt.getSource();
			//first remove the listeners
			tp.removePropertyChangeListener("close_text_page", this);
			//now close the dialog
			Window parent = SwingUtilities.windowForComponent((TextPage)evt.getSource());
			if(parent instanceof JDialog)
			{
				JDialog dialog = (JDialog)parent;
				dialog.getContentPane().removeAll();
				dialog.dispose();
			}
		}
		
		// Listeners are always notified, even when no dialog was closed.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				pcs.firePropertyChange(TEXT_PAGE_PROPERTY, false, true);
			}
		});
	}
	

	/**
	 * Method to be called to dispose this object
	 */
	public void dispose()
	{
		//cleanup pcs
		PropertyChangeListener [] lsnrs	= pcs.getPropertyChangeListeners();
		// The listener array is a snapshot, so removing entries while looping over it is allowed.
		int size								= lsnrs.length;
		for(int i=0;i<size;++i)
			this.pcs.removePropertyChangeListener(lsnrs[i]);
				
		// Each dialog is emptied before disposal and its reference cleared, so a later launch
		// builds a new one.
		if(examDialog != null)
		{
			examDialog.getContentPane().removeAll();
			examDialog.dispose();
			examDialog												= null;
		}
		if(seriesDialog != null)
		{
			seriesDialog.getContentPane().removeAll();
			seriesDialog.dispose();
			seriesDialog											= null;
		}
		if(roiDialog != null)
		{
			roiDialog.getContentPane().removeAll();
			roiDialog.dispose();
			roiDialog												= null;
		}
		//set instances of local references to null
		cap_														= null;
		//now nullify the single instance of this singleton
		TextPageManager.instance 									= null;
	}
	
}
