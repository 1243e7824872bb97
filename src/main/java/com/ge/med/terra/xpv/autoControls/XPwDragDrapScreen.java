/*
 * Presents a miniature of the bound screen's layout above a single-selection, drag-enabled list of
 * that screen's ports. ListTransferHandler links the list as the drag source to the screen through
 * setPanel. setScreen wires three listeners onto the screen. Property events "data_changed" or
 * "layout_changed" reapply the layout and rebuild the list. Container add and remove events
 * rebuild the list. Resizes recompute the border that keeps the miniature at the screen's aspect
 * ratio. Each list entry is a listContent that renders as its port name and paints its port's cell
 * from the screen's current layout at paint time.
 */
package com.ge.med.terra.xpv.autoControls;

import com.ge.med.terra.xpv.base.CapableListener;
import com.ge.med.terra.xpv.base.XPcontrolArea;
import com.ge.med.terra.xpv.base.XPscreen;
import com.ge.med.terra.xpv.base.XPscreenLayout;
import com.ge.med.terra.xpv.ui.DragDropScreenPanel;
import com.ge.med.terra.xpv.ui.TitlePanel;
import com.ge.med.terra.xpv.util.ListTransferHandler;
import com.ge.med.terra.xpv.util.XPutil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

public class XPwDragDrapScreen extends TitlePanel implements CapableListener
{

    static ResourceBundle res = XPutil.getLocalResourceBundle("com.ge.med.terra.xpv.autoControls.UIRes");
    
    XPscreen screen = null;
    /**
     * Created in the field initializer so it exists before the constructor registers it as an
     * ancestor listener.
     */
    AutoControlPanelSeek panelSeek = new AutoControlPanelSeek(this);
    ListTransferHandler hdl = new ListTransferHandler();
    DefaultListModel contentModel = new DefaultListModel();
    
    static Font dialogFont = new Font("Dialog", Font.BOLD, 13);
    
    JLabel scrnContentLabel = new JLabel();
    JLabel portListLabel = new JLabel();
    DragDropScreenPanel screenContent = new DragDropScreenPanel();
    JList portList = new JList();
    JScrollPane jScrollPane = new JScrollPane();
    JPanel topPanel = new JPanel(new BorderLayout());
    JPanel mainPanel = new JPanel(new BorderLayout());
    
    public XPwDragDrapScreen()
    {
        addAncestorListener(panelSeek);
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Drag support is set after jbInit so it applies to the list already attached to the
        // scroll pane.
        portList.setDragEnabled(true);
        portList.setTransferHandler(hdl);
    }

    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout(2
            , 2));
        this.setTitle("Screen Content");
        scrnContentLabel.setFont(dialogFont);
        scrnContentLabel.setHorizontalAlignment(SwingConstants.CENTER);
        scrnContentLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        scrnContentLabel.setText(res.getString("Current_Screen_"));
        // Fixing the miniature at 50x50 gives calcScreenSize a known box to letterbox within.
        screenContent.setMaximumSize(new Dimension(50, 50));
        screenContent.setMinimumSize(new Dimension(50, 50));
        screenContent.setPreferredSize(new Dimension(50, 50));
        portListLabel.setFont(dialogFont);
        portListLabel.setHorizontalAlignment(SwingConstants.CENTER);
        portListLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        portListLabel.setText(res.getString("Loaded_Port_"));
        portList.setModel(contentModel);
        portList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        jScrollPane.setMinimumSize(new Dimension(100, 150));
        jScrollPane.setPreferredSize(new Dimension(300, 150));
        jScrollPane.getViewport().add(portList);
        jScrollPane.setBorder(new EmptyBorder(0, 2, 2, 2));
        topPanel.add(scrnContentLabel
            , BorderLayout.NORTH);
        topPanel.add(screenContent
            , BorderLayout.CENTER);
        mainPanel.add(portListLabel
            , BorderLayout.NORTH);
        mainPanel.add(jScrollPane
            , BorderLayout.CENTER);
        this.add(topPanel
            , BorderLayout.NORTH);
        this.add(mainPanel
            , BorderLayout.CENTER);
    }
    
    public void setProperties(Properties properties)
    {
    }
    
    /**
     * calcScreenSize may return early here if neither component has been laid out yet. The resize
     * listener added below recomputes it later.
     */
    public void setScreen ( XPscreen screen )
    {
        this.screen = screen;
        calcScreenSize();
        screenContent.setScreenToControl(screen);
        hdl.setPanel(screen);
        screen.addPropertyChangeListener(viewPortListener);
        screen.addContainerListener(containerListener);
        screen.addComponentListener(sizeListener);
        setTargetLayout(screen.getScreenLayout());
    }
    
    private void setTargetLayout(XPscreenLayout layout)
    {
        screenContent.setLayout(layout);
        getUpdatedPortList();
    }
    
    /**
     * Pads the miniature with an empty border so its remaining area matches the screen's aspect
     * ratio. The zero checks skip the work before layout and prevent division by zero.
     */
    private void calcScreenSize()
    {
        Rectangle sRect = screen.getBounds();
        Rectangle iRect = screenContent.getBounds();
        if ( iRect.width == 0 || iRect.height ==0 ||
             sRect.width == 0 || sRect.height == 0 )
        {
            return;
        }
        // Example: with a 50x50 box and a 1000x500 screen, 50*500 is not greater than 50*1000, so
        // the else branch runs. There, offset = (50 - 50*500/1000)/2 = 12, giving 12 px top and
        // bottom.
        if ( iRect.width*sRect.height > iRect.height*sRect.width )
        {
            int offset = (iRect.width - iRect.height*sRect.width/sRect.height)/2;
            screenContent.setBorder(new EmptyBorder(0, offset, 0, offset));
            
        } else {
            int offset = (iRect.height - iRect.width*sRect.height/sRect.width)/2;
            screenContent.setBorder(new EmptyBorder(offset, 0, offset, 0));
        }
    }
    
    private ComponentListener sizeListener = new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                calcScreenSize();
            }
        };
    
    private PropertyChangeListener viewPortListener = new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if ( evt.getPropertyName() == "data_changed" ||
                     evt.getPropertyName() == "layout_changed" )
                {
                    setTargetLayout(screen.getScreenLayout());
                }
            }
        };
    
    private ContainerListener containerListener = new ContainerListener()
        {
            public void componentAdded(ContainerEvent e)
            {
                getUpdatedPortList();
            }
            
            public void componentRemoved(ContainerEvent e)
            {
                getUpdatedPortList();
            }
        };
    
    /**
     * Rebuilds the model from screen.getAllPorts() and skips empty ports. portNo keeps each port's
     * index in that array, while count is its position in the list. For ports [A, EmptyPort,
     * unnamed], the entries are A (portNo 0) and NoName1 (portNo 2).
     */
    private void getUpdatedPortList()
    {
        if (screen == null ) return;
        javax.swing.JComponent[] comps = screen.getAllPorts();
        contentModel.clear();
        int count = 0;
        for (int i=0; i<comps.length; i++)
        {
            if ( comps[i].getName() != null && !comps[i].getName().equals(" ") )
            {
                listContent ls = new listContent(i, comps[i].getName());
                // Named ports are stored as bare listContent, the same as unnamed ones; consumers of
                // the model get one shape.
                contentModel.add(count, ls);
                count++;
            } else if ( !( comps[i] instanceof XPscreen.EmptyPort ) ) {
                listContent ls = new listContent(i, "NoName"+count);
                // Writing the generated name back to the port means later rebuilds list it under
                // the same name through the named branch.
                comps[i].setName("NoName"+count);
                contentModel.add(count, ls);
                count++;
            }
        }
        this.portList.setModel(contentModel);
        this.portList.repaint();
    }
    
    /**
     * JList's default renderer shows toString(), so entries display as port names. The icon
     * methods draw the port's place within the layout.
     */
    class listContent implements Icon
    {
        int portNo = -1;
        String portName = null;
        final int iconSize = 24;
        listContent(int portNo, String name)
        {
            this.portNo = portNo;
            this.portName = name;
        }
        public String toString ()
        {
            return portName;
        }
        public void paintIcon (Component c, Graphics g, int x, int y)
        {
            paintIcon(iconSize, iconSize, g, x, y);
        }
        public void paintIcon (int w, int h, Graphics g, int offx, int offy)
        {
            // The layout is read at paint time, so the icon follows later layout changes without
            // rebuilding the entry.
            screen.getScreenLayout().paintIcon(w, h, g, offx, offy, portNo);
        }
        public int getIconWidth ()
        {
            return iconSize;
        }
        public int getIconHeight ()
        {
            return iconSize;
        }
    }
    
    public void selectionChanged(JComponent oldPort, JComponent newPort)
    {}
    
    public void setControlArea(XPcontrolArea ca) {}
}
