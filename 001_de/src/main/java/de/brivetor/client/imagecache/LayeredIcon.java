package de.brivetor.client.imagecache;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A class to load ELOImages with an optional icon overlay
 */
class LayeredIcon extends ELOImageIcon {
    private static final long serialVersionUID = -8554344660612879310L;

    private ELOImageIcon overlayIcon;

    /**
     * The parent icon is copied first and the overlay must be assigned before init runs, because
     * init calls customizeImage, which reads overlayIcon.
     */
    LayeredIcon(ELOImageIcon parent, ELOImageIcon overlay) {
        super(parent);
        this.overlayIcon = overlay;
        super.init();
    }

    // override init to prevent loading the image twice
    @Override
    protected void init() {
        // do nothing
    }

    /**
     * Draws the overlay over the customized base image, scaled to a square whose side is the base
     * image's height.
     */
    @Override
    protected BufferedImage customizeImage(BufferedImage loadedIcon, float retina) {
        loadedIcon = super.customizeImage(loadedIcon, retina);

        overlayIcon.loadImage(retina);
        Image overlay = overlayIcon.getImage();

        // calculate size and scale factor
        int size = loadedIcon.getHeight(null);
        // Only the heights are compared, so a non-square overlay is stretched to a square of the
        // base height.
        double rescale = (double) loadedIcon.getHeight(null) / overlay.getHeight(null); // TODO:
        // width?

        // create a new image to combine both
        BufferedImage withOverlay = new BufferedImage(loadedIcon.getWidth(null), loadedIcon.getHeight(null),
                BufferedImage.TYPE_INT_ARGB);

        // Take the exisiting one as background
        Graphics2D g2 = (Graphics2D) withOverlay.getGraphics();
        g2.drawImage(loadedIcon, 0, 0, null);
        Object interpolationType = RenderingHints.VALUE_INTERPOLATION_BICUBIC;
        // nearest neighbor makes for a better looking result for rescale = 1
        if (rescale == 1) {
            // At scale 1, nearest neighbour copies pixels unchanged, so it keeps edges sharp where
            // bicubic would blur them.
            interpolationType = RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR;
        }
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, interpolationType);
        g2.drawImage(overlay, 0, 0, size, size, 0, 0, overlay.getWidth(null), overlay.getHeight(null), null);
        g2.dispose();

        return withOverlay;
    }

}
