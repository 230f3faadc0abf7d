/*
 * Shows the last element of the path as a plain, non-clickable label, using the sord's name as
 * text and tooltip in the large message font; isLeaf always returns true.
 */
package de.brivetor.client.guiutil.breadcrump;

import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.EloFonts;

import javax.swing.JLabel;

public class BreadcrumpLeaf extends JLabel implements BreadCrumpElement
{
    private static final long serialVersionUID = 4521452521413346488L;

    /**
     * The sord whose name this label shows, returned by getData.
     */
    private Sord data;

    public BreadcrumpLeaf(Sord data)
    {
        super(data.getName(), JLabel.LEADING);
        this.data = data;

        this.setForeground(ELOColors.textHeader);
        this.setFont(EloFonts.MESSAGE_BIG);
        this.setToolTipText(data.getName());
    }

    @Override
    public boolean isLeaf()
    {
        return true;
    }

    @Override
    public Sord getData()
    {
        return data;
    }
}
