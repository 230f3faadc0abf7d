/*
 * Builds the application's icon set at several pixel sizes from ImageCache, so the platform can
 * pick a suitable size; setIcons hands the list to Frame.setIconImages.
 */
package de.brivetor.client.maindialog;

import de.brivetor.client.imagecache.ImageCache;

import java.awt.Frame;
import java.awt.Image;
import java.util.ArrayList;

public abstract class ApplicationIcon {

    public static void setIcons(Frame frame) {
        ArrayList<Image> images = getIconImages();
        frame.setIconImages(images);
    }

    public static ArrayList<Image> getIconImages() {
        ArrayList<Image> images = new ArrayList<>();
        // The 16-pixel entry uses the dialog icon; every other entry uses the application icon, in
        // sizes from 24 to 1024.
        images.add(ImageCache.getImageIcon("elo_dialogIcon", 16).getImage());
        images.add(ImageCache.getImageIcon("elo_application_icon", 24).getImage());
        images.add(ImageCache.getImageIcon("elo_application_icon", 32).getImage());
        images.add(ImageCache.getImageIcon("elo_application_icon", 48).getImage());
        images.add(ImageCache.getImageIcon("elo_application_icon", 256).getImage());
        images.add(ImageCache.getImageIcon("elo_application_icon", 512).getImage());
        images.add(ImageCache.getImageIcon("elo_application_icon", 1024).getImage());
        return images;
    }
}
