/*
 * A ribbon toggle button that keeps the caller's text in originalText and displays a version
 * passed through RenderingUtils.updateTextRendering, reapplied whenever the UI changes or
 * updateText is called. Its UI comes from UIManager under the RibbonToggleButtonUI name, or is a
 * new RibbonToggleButtonUI when nothing is registered, and the shared context menu is attached at
 * construction. Fixed, favorite and text-hidden flags fire property events only when they change.
 * copy builds a second button that shares this one's model and is marked as a copy.
 */
package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.ui.action.RibbonToggleButtonUI;
import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RenderingUtils;

import java.awt.GraphicsConfiguration;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.UIManager;

public class RibbonToggleButton extends JToggleButton implements ActionComponent
{
    private static final long serialVersionUID = -2787608123391527858L;

    private boolean fixed, favorite, textHidden;
    protected boolean copy = false;
    private long lastUsed;
    private String search;
    private String originalText;

    public RibbonToggleButton(String text, boolean state)
    {
        super(text, state);
        // Holds the unrendered text that updateText and copy start from, since super.getText
        // returns the rendered form.
        originalText = text;
        
        JPopupMenu menu = getPopupMenu();
        if(menu != null) setComponentPopupMenu(menu);
    }

    @Override
    public String getUIClassID()
    {
        // The simple class name serves as the UIManager key, so a look and feel can register a
        // replacement UI under it.
        return RibbonToggleButtonUI.class.getSimpleName();
    }

    @Override
    public void updateUI()
    {
        // Falls back to a direct RibbonToggleButtonUI when no UI is registered, so the button
        // still renders without ribbon defaults.
        if(UIManager.get(getUIClassID()) != null)
        {
            setUI(UIManager.getUI(this));
        }
        else
        {
            setUI(new RibbonToggleButtonUI());
        }

        // tune text rendering
        super.setText(RenderingUtils.updateTextRendering(this, super.getText()));
    }

    @Override
    public GraphicsConfiguration getGraphicsConfiguration()
    {
        GraphicsConfiguration conf = super.getGraphicsConfiguration();
        // Before the button is in a displayable hierarchy super returns null; the default
        // configuration is used then.
        if(conf == null)
        {
            conf = RenderingUtils.getDefaultConfiguration();
        }
        return conf;
    }
    
    public JPopupMenu getPopupMenu() {
        return ActionComponentUtils.getContextMenu();
    }
    
    @Override
    public Point getToolTipLocation(MouseEvent event)
    {
        return ActionComponentUtils.getToolTipLocation(event);
    }

    @Override
    public boolean isFixed()
    {
        return fixed;
    }

    @Override
    public boolean isFavorite()
    {
        return favorite;
    }

    @Override
    public void setSearchText(String t)
    {
        search = t;
    }

    @Override
    public String getSearchText()
    {
        return search;
    }

    @Override
    public void setText(String text)
    {
        // Stores the raw text first so later re-rendering starts from it, not from already
        // rendered text.
        originalText = text;
        super.setText(RenderingUtils.updateTextRendering(this, text));
    }

    /**
     * Reapplies rendering to the stored raw text without changing it.
     */
    public void updateText(){
         super.setText(RenderingUtils.updateTextRendering(this, originalText));
    }
    
    @Override
    public boolean isTextHidden()
    {
        return textHidden;
    }

    @Override
    public long getLastUsed()
    {
        return lastUsed;
    }

    @Override
    public void setFixed(boolean b)
    {
        if(fixed != b)
        {
            fixed = b;
            firePropertyChange("ActionComponent_fixed", !b, b);
        }
    }

    @Override
    public void setFavorite(boolean b)
    {
        if(favorite != b)
        {
            favorite = b;
            firePropertyChange("ActionComponent_favorite", !b, b);
        }
    }
    
    @Override
    public void setTextHidden(boolean b)
    {
        // Fires ActionComponent_texthidden only when the value actually changes.
        if(textHidden != b)
        {
            textHidden = b;
            firePropertyChange("ActionComponent_texthidden", !b, b);
        }
    }
    
    @Override
    public void setLastUsed(long t)
    {
        lastUsed = t;
    }
    
    @Override
    public ActionComponent copy()
    {
        // The copy shares this button's model, so selection and pressed state stay in sync between
        // both, and a change made through the copy fires this button's own item listeners.
        RibbonToggleButton copy = new RibbonToggleButton(originalText, isSelected());
        copy.setName(getName());
        copy.setIcon(getIcon());
        copy.setDisabledIcon(getDisabledIcon());
        // Replaces the model made by the constructor, so the shared model's selection wins over
        // the isSelected value passed above.
        copy.setModel(getModel());
        copy.setToolTipText(getToolTipText());
        // Set directly on the new instance; isCopy reports it.
        copy.copy = true;
        
        // Carries over the remaining properties after the basic ones set here.
        ActionComponentUtils.transferProperties(this, copy);
        return copy;
    }
    
    @Override
    public boolean isCopy()
    {
        return copy;
    }
}
