/*
 * A Rectangle tagged with a preview slot and an int root. The two-argument constructor starts with
 * zero position and size, so the bounds are meant to be set later.
 */
package de.brivetor.client.eloview.panelmanager.conf;

import de.brivetor.client.eloview.panelmanager.PreviewProfile;

import java.awt.Rectangle;

class AreaObject extends Rectangle
{
    private static final long serialVersionUID = -170831883104343297L;
    PreviewProfile.PreviewSlot slot;
    int root = 0;

    public AreaObject(int root, PreviewProfile.PreviewSlot slot, int x, int y, int witdh, int height)
    {
        this.root = root;
        this.slot = slot;
        this.x = x;
        this.y = y;
        this.width = witdh;
        this.height = height;
    }

    public AreaObject(int root, PreviewProfile.PreviewSlot slot)
    {
        this(root, slot, 0, 0, 0, 0);
    }
}
