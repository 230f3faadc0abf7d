package de.brivetor.client.guiutil.breadcrump;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.Sord;

import javax.swing.Icon;

/**
 * One segment of the breadcrump path, backed by the sord it shows; implemented by the clickable
 * node and the final leaf label.
 */
public interface BreadCrumpElement
{
    /**
     * Get icon for this element
     *
     * @return <code>Icon</code> icon for this breadcrump element
     */
    public abstract Icon getIcon();
    /**
     * Is this element a leaf?
     *
     * @return <code>true</code> if element is a leaf, <code>false</code>
     * otherwise
     */
    public abstract boolean isLeaf();

    /**
     * Get the level icon for the sord of this element
     *
     * @param ic image cache instance
     * @return <code>Icon</code> of the sord's type, or <code>null</code> if
     * it could not be loaded
     */
    public default Icon getElementIcon(ImageCache ic)
    {
        Sord sord = getData();
        int level = sord.getType();
        try
        {
            // Always requests the 16-pixel variant of the level icon; the layout's minimum width
            // also reserves 16 pixels for an icon-only root.
            return ic.getLevelIcon(level, 0, 16);
        }
        catch (Exception ioe)
        {
            // A failed load is logged and yields no icon rather than breaking the navigation.
            BreadcrumpNavigation.log.warn("failed to load icon", ioe);
            return null;

        }
    }

    /**
     * Get sord of this element node
     *
     * @return <code>Sord</code> instance associated to this element node
     */
    public abstract Sord getData();
}
