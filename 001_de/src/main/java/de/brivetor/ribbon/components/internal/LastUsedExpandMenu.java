/*
 * A RibbonPopupMenu subtype that adds nothing beyond its serial version.
 */
package de.brivetor.ribbon.components.internal;

public class LastUsedExpandMenu extends RibbonPopupMenu
{
    private static final long serialVersionUID = 8178220383912635557L;
}
