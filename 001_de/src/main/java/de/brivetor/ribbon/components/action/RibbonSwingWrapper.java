/*
 * Wraps any Swing component in a transparent BorderLayout panel with an icon label on the leading
 * side, so the component can sit in the ribbon as an ActionComponent. Enabled state and tooltip go
 * to both the panel and the wrapped component, and the shared context menu from
 * ActionComponentUtils is attached to both. Ribbon bookkeeping (fixed, favorite, search text,
 * last-used time, copy flag) lives in plain fields. Fixed and favorite changes fire
 * ActionComponent_fixed and ActionComponent_favorite property events. Subclasses must supply
 * addLastUsedListener.
 */
package de.brivetor.ribbon.components.action;

import de.brivetor.ribbon.utils.ActionComponentUtils;
import de.brivetor.ribbon.utils.RibbonUIDefaults;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * This class is used to wrap a JComponent, which does not feature the RibbonTheme.
 */
public abstract class RibbonSwingWrapper<E extends JComponent> extends JPanel implements ActionComponent
{
    private static final long serialVersionUID = -8811197312250120756L;

    private boolean fixed, favorite;
    protected boolean copy = false;
    private long lastUsed;
    private String search;

    private JLabel iconLabel = new JLabel();
    private final E wrappedComponent;
    private String originalText;

    static
    {
        // Runs once at class load, so the ribbon defaults are set up before any constructor
        // queries UIManager.
        RibbonUIDefaults.init();
    }

    public RibbonSwingWrapper(E component)
    {
        this.wrappedComponent = component;
        setOpaque(false);
        setLayout(new BorderLayout());
        // Reuses the ribbon button margin as empty padding so wrapped components line up with
        // ribbon buttons; if the key holds no Insets, getInsets returns null and the next line
        // throws.
        final Insets margin = UIManager.getInsets("RibbonButton.margin");
        setBorder(BorderFactory.createEmptyBorder(margin.top, margin.left, margin.bottom, margin.right));

        // Leaves a 4-pixel gap on the label's right, which in a left-to-right layout lies between
        // icon and component.
        iconLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 4));
        add(iconLabel, BorderLayout.BEFORE_LINE_BEGINS);
        add(wrappedComponent, BorderLayout.CENTER);

        // Links the label to the wrapped component for accessibility and mnemonic focus.
        iconLabel.setLabelFor(wrappedComponent);
        
        // getPopupMenu can be overridden and runs here during construction, before any subclass
        // constructor body; a null result leaves both components without a context menu.
        JPopupMenu menu = getPopupMenu();
        if(menu != null) setComponentPopupMenu(menu);
        // The wrapped component fills the center and would take the right-click itself, so it
        // needs the same menu.
        if(menu != null) component.setComponentPopupMenu(menu);
    }

    @Override
    public void setToolTipText(String text)
    {
        super.setToolTipText(text);
        wrappedComponent.setToolTipText(text);
    }

    public abstract void addLastUsedListener(Runnable r);

    /**
     * Use this to set the command for keyboard shortcuts.
     */
    public void setKeyTip(String tip)
    {
    }

    public void setIcon(Icon defaultIcon)
    {
        iconLabel.setIcon(defaultIcon);
    }

    public void setDisabledIcon(Icon icon)
    {
        iconLabel.setDisabledIcon(icon);
    }

    public Icon getIcon()
    {
        return iconLabel.getIcon();
    }

    public E getWrappedComponent()
    {
        return wrappedComponent;
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        wrappedComponent.setEnabled(enabled);
        iconLabel.setEnabled(enabled);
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
    public String getText()
    {
        // Returns only what setText stored; the text is never shown, and it is null until set.
        return originalText;
    }

    public void setText(String text)
    {
        this.originalText = text;
    }

    @Override
    public boolean isTextHidden()
    {
        // Wrappers never hide text; setTextHidden below ignores its argument.
        return false;
    }

    @Override
    public void setTextHidden(boolean b)
    {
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
    public long getLastUsed()
    {
        return lastUsed;
    }

    @Override
    public void setFixed(boolean b)
    {
        // Fires only on a real change; the old value is !b because the field held the opposite
        // before.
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
    public void setLastUsed(long t)
    {
        lastUsed = t;
    }
    
    @Override
    public boolean isCopy()
    {
        // False unless a subclass sets the protected field.
        return copy;
    }
}
