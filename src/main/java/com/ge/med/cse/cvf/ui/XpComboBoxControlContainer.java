/*
 * Hosts several control panels in one area and switches between them with a combo box above a card
 * stack. configure reads a count and a class name per index from the properties, instantiates each
 * panel, and registers it under its trimmed title in both the cards and the combo model. Picking a
 * title in the combo shows the card with that name. The panel draws its own border, with the combo
 * sitting across the top edge. Subclasses supply getName, which prefixes the property keys.
 */
package com.ge.med.cse.cvf.ui;

import com.ge.med.terra.xpv.autoControls.XPcaAutoControlPanel;
import com.ge.med.terra.xpv.base.XPcaPanel;
import com.ge.med.terra.xpv.base.XPscreen;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Class to show the controls in a Combo Box Format
 *
 */
public abstract class XpComboBoxControlContainer extends XPcaAutoControlPanel implements Border,
        ItemListener
{

    private static final long serialVersionUID = 8007565906387589965L;

    protected JComboBox subPanelsList = null; //List of panels to show

    protected JPanel subPanelContainer = null;

    /**
     * Cards are keyed by panel title, the same strings held in the combo box.
     */
    private CardLayout cards = new CardLayout();

    protected XpComboBoxControlContainer()
    {
        super();
        initUI();
    }

    protected void initUI()
    {
        setBackground(null);
        subPanelContainer = new JPanel(cards);
        subPanelContainer.setBackground(null);
        subPanelContainer.setBorder(null);
        subPanelContainer.setName(XpComboBoxControlContainer.class.getName() + "subPanelContainer");

        subPanelsList = new JComboBox(new DefaultComboBoxModel());
        subPanelsList.setFocusable(false);
        subPanelsList.setOpaque(true);
        subPanelsList.setName("prefCtrlsContainer");
        // Positions the two children by hand: the combo at 30, 5, and the card container 10 pixels
        // inside the sides, starting 10 pixels below the combo.
        setLayout(new LayoutManager()
        {

            public void layoutContainer(Container parent)
            {
                // Children are placed in this panel's own coordinate space, starting at 0, 0.
                Dimension jcomb = subPanelsList.getPreferredSize();
                int xpad = 30;
                int ypad = 5;

                subPanelsList.setBounds(xpad, ypad, jcomb.width, jcomb.height);
                // With a combo 20 pixels high, the cards start at y = 35 and get the parent height
                // minus 45.
                ypad += 10 + jcomb.height;

                subPanelContainer.setBounds(10, ypad, parent.getWidth() - 20, parent
                        .getHeight()
                        - ypad - 10);
            }

            public Dimension minimumLayoutSize(Container parent)
            {
                return subPanelsList.getPreferredSize();
            }

            public Dimension preferredLayoutSize(Container parent)
            {
                int ncomponents = subPanelContainer.getComponentCount();
                int w = 0;
                int h = 0;
                for (int i = 0; i < ncomponents; i++)
                {
                    Component comp = subPanelContainer.getComponent(i);
                    Dimension d = comp.getPreferredSize();
                    if (d.width > w)
                        w = d.width;
                    if (d.height > h)
                        h = d.height;
                }

                Dimension listDim = subPanelsList.getPreferredSize();

                // Widest card plus the combo width, and tallest card plus the combo height plus 40
                // for padding.
                return new Dimension(w + listDim.width, h + listDim.height + 40);
            }

            public void addLayoutComponent(String name, Component comp)
            {
            }

            public void removeLayoutComponent(Component comp)
            {
            }

        });

        add(subPanelContainer);
        add(subPanelsList);
        // The panel acts as its own border, so paintBorder below controls the outline.
        setBorder(this);

    }

    public Insets getBorderInsets(Component c)
    {
        return new Insets(0, 0, 0, 0);
    }

    public boolean isBorderOpaque()
    {
        return false;
    }

    public Border getBorder()
    {
        return this;
    }

    /**
     * Paint own border to control the visibility
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {

        final Color color = g.getColor();

        Rectangle jcombBounds = subPanelsList.getBounds();

        // The outline's top edge starts at half the combo's height, so the line runs behind the
        // middle of the combo.
        int yBord = y + jcombBounds.height / 2;

        int xBord = x + 5;
        g.setColor(Color.black);
        g.drawRect(xBord, yBord, getWidth() - 10, getHeight() - (jcombBounds.height / 2 + 10));
        g.setColor(color);
    }

    public void itemStateChanged(ItemEvent e)
    {
        // The selected item is a title string, which is also the card name used in configure.
        String pnlToShow = (String) subPanelsList.getSelectedItem();
        if (pnlToShow != null)
            cards.show(subPanelContainer, pnlToShow);
    }

    /**
     * Keeps configure to a single run even though setProperties may be called repeatedly.
     */
    boolean isConfigured = false;

    public void setProperties(Properties properties)
    {
        super.setProperties(properties);
        if (!isConfigured)
        {
            configure();
            isConfigured = true;
        }
    }

    public void setScreen(XPscreen screen)
    {
        super.setScreen(screen);
        // Hands the container's properties and the new screen to each hosted XPcaPanel.
        for (int i = 0; i < subPanelContainer.getComponentCount(); i++)
        {
            JComponent comp = (JComponent) subPanelContainer.getComponent(i);
            if (comp instanceof XPcaPanel)
            {
                ((XPcaPanel) comp).setProperties(properties_);
                ((XPcaPanel) comp).setScreen(screen);

            }
        }
    }

    protected void configure()
    {
        try
        {
            // Reads "<name>.count" and then "<name>.0", "<name>.1" and so on, each naming an
            // XPcaPanel class with a no-argument constructor.
            int countofPanel = Integer.parseInt(properties_.getProperty(getName() + ".count")
                    .trim());
            for (int i = 0; i < countofPanel; i++)
            {
                XPcaPanel panToAdd = (XPcaPanel) Class.forName(
                        properties_.getProperty(getName() + "." + i).trim()).newInstance();
                subPanelContainer.add(panToAdd, panToAdd.getTitle().trim());
                panToAdd.setBorder(null);
                ((DefaultComboBoxModel) subPanelsList.getModel()).addElement(panToAdd.getTitle()
                        .trim());
            }
        } catch (Exception e)
        {
            // Any failure, such as a missing key, a bad number or a class that won't load, stops
            // the loop. Panels added before the failure stay in place.
            e.printStackTrace();
        }
        // The listener is added after all items so filling the model during configure doesn't
        // switch cards.
        subPanelsList.addItemListener(this);
    }

    public String getTitle()
    {
        return "NoName";
    }

    public abstract String getName();

}
