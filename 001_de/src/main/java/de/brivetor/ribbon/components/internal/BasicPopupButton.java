package de.brivetor.ribbon.components.internal;

import de.brivetor.ribbon.components.RibbonBand;
import de.brivetor.ribbon.components.RibbonFocusHelper;
import de.brivetor.ribbon.components.action.RibbonButton;
import de.brivetor.ribbon.ui.RibbonBandUI;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RibbonPopupManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public abstract class BasicPopupButton extends RibbonButton implements ActionListener
{
    private static final long serialVersionUID = 6571868428410562803L;

    public BasicPopupButton(final String title)
    {
        super(title);
        addActionListener(this);
    }

    public BasicPopupButton(final Icon icon)
    {
        super(icon);
        addActionListener(this);
    }

    public RibbonPopupMenu getMenu()
    {
        // The parent must be a RibbonBand whose UI is a RibbonBandUI. Otherwise the casts throw.
        RibbonBand band = (RibbonBand) getParent();
        final RibbonBandUI bandUI = (RibbonBandUI) band.getUI();
        return bandUI.getPopupMenu(band);
    }

    @Override
    public void actionPerformed(final ActionEvent e)
    {
        // doLayout runs before the popup is sized, so the view size read in moveIntoScreen
        // reflects the current contents.
        JPanel menu = getMenu();
        menu.doLayout();

        // The same button toggles the popup: a second click hides the open popup at this level.
        if(menu.isShowing())
        {
            RibbonPopupManager.getInstance().hidePopup(getPopupLevel());
        }
        else
        {
            // add a scroll pane
            SideScrollPane scollPane = new SideScrollPane(menu, SideScrollPane.Mode.Vertical);
            scollPane.setWheelScrollingEnabled(true);

            // A synthetic mouse event at 0,0 places the popup where a tooltip would go. The result
            // is then converted to screen coordinates for RibbonPopupManager.
            Point popupLoc = ActionComponentUtils.getToolTipLocation(new MouseEvent((Component) e.getSource(),
                e.getID(), e.getWhen(), e.getModifiers(), 0, 0, 1, true));
            SwingUtilities.convertPointToScreen(popupLoc, this);
            popupLoc = moveIntoScreen(popupLoc, scollPane, this);
            RibbonPopupManager.getInstance().showPopup(this, getPopupLevel(),
                scollPane != null ? scollPane : menu, popupLoc.x, popupLoc.y);
            
            if(e.getSource() instanceof ExpandBandButton) {
                RibbonFocusHelper.setLastSelectedExpandComponent((ExpandBandButton)e.getSource());
            }
        }
    }

    protected abstract RibbonPopupManager.PopupLevel getPopupLevel();

    /**
     * Moves the popup so that it does not exceed the right and bottom edges of the screen. A scrollable popup is
     * shortened instead of moved up.
     */
    private static Point moveIntoScreen(Point locationOnScreen, final Component popupComp, final Component parent)
    {
        // Find containing screen
        Rectangle screenBounds = parent.getGraphicsConfiguration().getBounds();
        // Calculate popup base bounds
        boolean canScroll = popupComp instanceof SideScrollPane;
        // For a scroll pane the full view size is used, so the check measures the whole content,
        // not the still unlaid-out viewport.
        Dimension baseSize = canScroll ? ((SideScrollPane) popupComp).getViewport().getViewSize()
            : popupComp.getSize();

        // Set popup size to view size
        if(canScroll) popupComp.setPreferredSize(baseSize);

        // Rectangle of base popup on screen
        Rectangle popupBounds = new Rectangle(locationOnScreen, baseSize);

        // check if the popup is completely on screen
        if(screenBounds.contains(popupBounds)) { return locationOnScreen; }

        double tX = 0.0;
        // check if the popup goes past the right edge
        if(screenBounds.getMaxX() < popupBounds.getMaxX())
        {
            // move the popup left by the amount past the right edge
            tX = screenBounds.getMaxX() - popupBounds.getMaxX();
        }

        double tY = 0.0;
        // check if the popup goes past the bottom edge
        if(screenBounds.getMaxY() < popupBounds.getMaxY())
        {
            // move the popup up by the amount past the bottom edge
            tY = screenBounds.getMaxY() - popupBounds.getMaxY();
        }
        // Example: a 600 px tall view that ends 100 px below the screen gets a preferred height of
        // 500 px and keeps its top edge.
        if(tY < 0 && canScroll)
        {
            // shorten the scrollable popup instead of moving it up
            popupComp.setPreferredSize(new Dimension(baseSize.width, (int) (baseSize.height + tY)));
            tY = 0;
        }
        return new Point((int) Math.round(locationOnScreen.getX() + tX),
            (int) Math.round(locationOnScreen.getY() + tY));
    }
    /**
     * Hides the popup only if it is showing; otherwise nothing happens.
     */
    public void hidePopup() {
        RibbonPopupMenu menu = getMenu();
        if(menu.isShowing())
        {
            RibbonPopupManager.getInstance().hidePopup(getPopupLevel());
        }
        else
        {
            return;
        }
    }
    
}
