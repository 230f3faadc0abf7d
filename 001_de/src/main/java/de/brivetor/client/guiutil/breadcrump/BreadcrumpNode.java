/*
 * Link-style button for an ancestor element of the path, and also for the popup button, labelled
 * and tooltipped with the sord's name. The navigation attaches the action that cuts the path back
 * to this element; isLeaf is always false.
 */
package de.brivetor.client.guiutil.breadcrump;

import de.brivetor.client.guiutil.LinkButton;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloFonts;

import java.awt.Font;

public class BreadcrumpNode extends LinkButton implements BreadCrumpElement
{
    private static final long serialVersionUID = 5509135952498064409L;

    private Sord data;

    public BreadcrumpNode(Sord data)
    {
        super(data.getName());
        this.data = data;

        setBlue(true);
        setFont(EloFonts.MESSAGE_BIG.deriveFont(Font.PLAIN));
        setToolTipText(data.getName());
    }

    @Override
    public boolean isLeaf()
    {
        return false;
    }

    @Override
    public Sord getData()
    {
        return data;
    }
}
