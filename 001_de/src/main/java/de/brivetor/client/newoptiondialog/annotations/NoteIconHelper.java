/*
 * Builds the icon for an annotation mode and a note number, where numbers 1 to 5 select a colour
 * variant. getAnnotationIcon dispatches on the mode to private builders, which load a named
 * 24-pixel image through IconFactory.getIconSave. getIcon instead creates an ELOFctImageIcon whose
 * name is the mode, ANNOTATION_SEPARATOR and a colour name taken from ANNOTATION_COLOR. In the
 * builders, numbers outside the handled range and unlisted modes fall back to an empty ImageIcon
 * with no image.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.imagecache.ELOFctImageIcon;
import de.brivetor.client.imagecache.IconFactory;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteIconHelper {

    private static final Log log = LogFactory.getLog(NoteIconHelper.class);

    /**
     * Indexed by note number: slot 0 is empty so that 1 to 5 line up with YELLOW to ORANGE, the
     * same numbering that NoteConfigurationHelper uses.
     */
    protected static final String[] ANNOTATION_COLOR = {"",
            "YELLOW", "GREEN", "RED", "BLUE", "ORANGE"};

    public static final String ANNOTATION_SEPARATOR = "_";

    /**
     * Numbers 1 to 5 select the NOTE_ icon of that colour; any other number gives an empty
     * ImageIcon.
     */
    private static ImageIcon getStickyNoteIcon(IconFactory iconFactory, int noteNumber) {

        log.debug("noteNumber=" + noteNumber);

        int size = 24;

        switch (noteNumber) {

            case 1:

                return new ImageIcon(iconFactory.getIconSave("NOTE_YELLOW", size));

            case 2:

                return new ImageIcon(iconFactory.getIconSave("NOTE_GREEN", size));

            case 3:

                return new ImageIcon(iconFactory.getIconSave("NOTE_RED", size));

            case 4:

                return new ImageIcon(iconFactory.getIconSave("NOTE_BLUE", size));

            case 5:

                return new ImageIcon(iconFactory.getIconSave("NOTE_ORANGE", size));

        }

        return new ImageIcon();

    }

    /**
     * Uses the same numbering as getStickyNoteIcon with the LINEMARKER_MEDIUM_ names; other
     * numbers give an empty icon.
     */
    private static ImageIcon getLineMarkerIcon(IconFactory iconFactory, int noteNumber) {

        log.debug("noteNumber=" + noteNumber);

        int size = 24;

        switch (noteNumber) {

            case 1:

                return new ImageIcon(iconFactory
                        .getIconSave("LINEMARKER_MEDIUM_YELLOW", size));

            case 2:

                return new ImageIcon(iconFactory
                        .getIconSave("LINEMARKER_MEDIUM_GREEN", size));

            case 3:

                return new ImageIcon(iconFactory
                        .getIconSave("LINEMARKER_MEDIUM_RED", size));

            case 4:

                return new ImageIcon(iconFactory
                        .getIconSave("LINEMARKER_MEDIUM_BLUE", size));

            case 5:

                return new ImageIcon(iconFactory
                        .getIconSave("LINEMARKER_MEDIUM_ORANGE", size));

        }

        return new ImageIcon();

    }

    /**
     * Strikeout has a single icon, so no note number is taken.
     */
    protected static ImageIcon getStrikeoutMarkerIcon(IconFactory iconFactory) {

        log.debug("called");

        return new ELOFctImageIcon(iconFactory, "STRIKEOUT_LARGE", 24, false);

    }

    /**
     * Uses the same numbering with the MARKER_MEDIUM_ names; other numbers give an empty icon.
     */
    private static ImageIcon getFreehandMarkerIcon(IconFactory iconFactory, int noteNumber) {

        log.debug("noteNumber=" + noteNumber);

        int size = 24;

        switch (noteNumber) {

            case 1:

                return new ImageIcon(iconFactory
                        .getIconSave("MARKER_MEDIUM_YELLOW", size));

            case 2:

                return new ImageIcon(iconFactory
                        .getIconSave("MARKER_MEDIUM_GREEN", size));

            case 3:

                return new ImageIcon(iconFactory
                        .getIconSave("MARKER_MEDIUM_RED", size));

            case 4:

                return new ImageIcon(iconFactory
                        .getIconSave("MARKER_MEDIUM_BLUE", size));

            case 5:

                return new ImageIcon(iconFactory
                        .getIconSave("MARKER_MEDIUM_ORANGE", size));

        }

        return new ImageIcon();

    }

    /**
     * Uses the same numbering with the MARKER_RECT_ names; other numbers give an empty icon.
     */
    private static ImageIcon getRectMarkerIcon(IconFactory iconFactory, int noteNumber) {

        log.debug("noteNumber=" + noteNumber);

        int size = 24;

        switch (noteNumber) {

            case 1:

                return new ImageIcon(iconFactory

                        .getIconSave("MARKER_RECT_YELLOW", size));

            case 2:

                return new ImageIcon(iconFactory

                        .getIconSave("MARKER_RECT_GREEN", size));

            case 3:

                return new ImageIcon(iconFactory

                        .getIconSave("MARKER_RECT_RED", size));

            case 4:

                return new ImageIcon(iconFactory

                        .getIconSave("MARKER_RECT_BLUE", size));

            case 5:

                return new ImageIcon(iconFactory

                        .getIconSave("MARKER_RECT_ORANGE", size));

        }

        return new ImageIcon();

    }

    /**
     * Blackening uses one icon for every colour and, unlike the other builders, a 16-pixel size.
     */
    protected static ImageIcon getBlackeningIcon(IconFactory iconFactory) {
        log.debug("called");
        return new ELOFctImageIcon(iconFactory, "BLACKENING", 16, false);
    }

    /**
     * All five numbers load the same TEXT icon, so the switch only decides whether a number falls
     * through to the empty icon.
     */
    private static ImageIcon getTextnoteIcon(IconFactory iconFactory, int noteNumber) {

        log.debug("noteNumber=" + noteNumber);

        int size = 24;

        switch (noteNumber) {
            case 1:
                return new ImageIcon(iconFactory.getIconSave("TEXT", size));
            case 2:
                return new ImageIcon(iconFactory.getIconSave("TEXT", size));
            case 3:
                return new ImageIcon(iconFactory.getIconSave("TEXT", size));
            case 4:
                return new ImageIcon(iconFactory.getIconSave("TEXT", size));
            case 5:
                return new ImageIcon(iconFactory.getIconSave("TEXT", size));
        }

        return new ImageIcon();

    }

    /**
     * TEXT and OCRArea share the text note icon, strikeout and blackening ignore noteNumber, and a
     * mode not listed here returns an empty ImageIcon.
     */
    protected static ImageIcon getAnnotationIcon(IconFactory iconFactory,
                                                 AnnotationIO.Mode noteType, int noteNumber) {

        log.debug("noteType=" + noteType);

        switch (noteType) {
            case NOTE:
                return getStickyNoteIcon(iconFactory, noteNumber);
            case LINEMARKER_LARGE:
                return getLineMarkerIcon(iconFactory, noteNumber);
            case STRIKEOUT_LARGE:
                return getStrikeoutMarkerIcon(iconFactory);
            case MARKER_LARGE:
                return getFreehandMarkerIcon(iconFactory, noteNumber);
            case MARKER_RECT:
                return getRectMarkerIcon(iconFactory, noteNumber);
            case BLACKENING:
                return getBlackeningIcon(iconFactory);
            case TEXT:
                return getTextnoteIcon(iconFactory, noteNumber);
            case OCRArea:
                return getTextnoteIcon(iconFactory, noteNumber);

        }

        return new ImageIcon();

    }

    /**
     * TEXT and OCRArea always get the plain TEXT icon, whatever the number. For other modes,
     * MARKER_RECT with number 3 gives MARKER_RECT_RED, provided the mode's string form is its
     * constant name.
     */
    protected static ImageIcon getIcon(IconFactory iconFactory,
                                       AnnotationIO.Mode noteType, int noteNumber) {

        log.debug("noteType=" + noteType);

        if (noteType == AnnotationIO.Mode.TEXT
                || noteType == AnnotationIO.Mode.OCRArea) {
            return new ELOFctImageIcon(iconFactory, "TEXT", 24, false);
        }

        // noteNumber indexes ANNOTATION_COLOR directly, so it must lie between 0 and 5; with 0 the
        // name ends in the separator.
        return new ELOFctImageIcon(iconFactory, noteType + ANNOTATION_SEPARATOR
                + ANNOTATION_COLOR[noteNumber], 24, false);

    }
}
