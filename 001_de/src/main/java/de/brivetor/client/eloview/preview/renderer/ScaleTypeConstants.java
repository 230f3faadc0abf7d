package de.brivetor.client.eloview.preview.renderer;

/**
 * The ScaleTypeConstants interface encapsulates the different scale types and -methods of the
 * {@link JAIRenderer}
 */
public interface ScaleTypeConstants
{

    /**
     * Zero and negative values select fit modes; only MVZOOM_BYFACTOR uses an explicit factor.
     */
    public final static int MVZOOM_BYFACTOR = 1;
    public final static int MVZOOM_FITTOPAGE = 0;
    public final static int MVZOOM_FITTOHEIGHT = -1;
    public final static int MVZOOM_FITTOWIDTH = -2;
    public final static int MVZOOM_FITTOSEL = -3;
    public final static int MVZOOM_FITTORECT = -4;
}
