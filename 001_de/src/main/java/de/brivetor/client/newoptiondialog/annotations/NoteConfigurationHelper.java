/*
 * Converts note settings between objects and the strings they are stored as. ACL item arrays go to
 * and from text through the workspace's ACL converter, and a Font with a Color is packed into a
 * fixed-position string that string2Font parses back into a NoteConfigData. Conversion and parse
 * failures are logged and fall back to empty values, default ACLs, or a default font and colour
 * chosen by note kind and number. It also maps note numbers 1 to 5 to and from AnnotationColor
 * constants and builds a readable ACL summary. All methods are static, and the logger is the only
 * shared state.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.model.AnnotationIO.AnnotationColor;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;

import java.awt.Color;
import java.awt.Font;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteConfigurationHelper {

    private static Log log = LogFactory.getLog(NoteConfigurationHelper.class);

    /**
     * If the converter throws, the exception is logged and an empty string is returned instead of
     * being propagated.
     */
    public static String getAclConfig(Workspace workspace, AclItem[] aclItems) {

        log.debug("called");

        String aclString;

        try {

            aclString = workspace.getAclConverter().toString(aclItems);

            log.debug("aclString=[" + aclString + "]");

        } catch (Exception ex) {

            log.warn("Exception while converting the ACL for the current note: ", ex);

            aclString = "";

        }

        return aclString;
    }

    /**
     * A null or empty string yields the default ACL from getDefaultAclItem; otherwise the
     * converter parses the string. Any exception is logged and becomes an empty array, including a
     * RemoteException while loading the defaults.
     */
    public static AclItem[] getAclItems(Workspace workspace, String aclString) {

        log.debug("aclString=" + aclString);

        AclItem[] aclItems;

        try {

            if (aclString == null || aclString.length() < 1) {

                log.debug("aclString is empty, the default acls will be readed");

                AclItem[] defaultAclItems = getDefaultAclItem(workspace);

                return defaultAclItems;
            }

            aclItems = workspace.getAclConverter().fromString(aclString);

        } catch (Exception ex) {

            log.warn("Exception while converting the ACL for the current note: ", ex);

            aclItems = new AclItem[0];

        }

        return aclItems;
    }

    public static AclItem[] getDefaultAclItem (Workspace workspace)
            throws RemoteException {

        log.debug("called");

        return workspace.getAclConverter().fromString("75PYJA");

    }

    /**
     * Writes the layout that string2Font reads back, in this order: two zero digits; a length
     * digit and the size; a width field; two fixed fields; a length digit and the weight; italic,
     * underline and strikeout pairs; ten zero digits; the colour; the family name. For a 12-point
     * font the size occupies index 3 to 4, the weight 11 to 14, the colour 31 to 36, and the
     * family starts at 37.
     */
    public static String font2String(Font currFont, Color c) {

        log.debug("called");

        String fontString = "00";

        // A one-digit size gets length 1, otherwise 2, so the reader knows how many size
        // characters follow.
        String heightLength = "2";

        String height = Integer.toString(currFont.getSize());

        if (height.length() == 1)

            heightLength = "1";

        fontString += heightLength + height;

        String widthLength = "1";

        String width = "0";

        fontString += widthLength + width;

        // These two fixed fields and the width field are the six characters that string2Font skips
        // after the size.
        fontString += "10";

        fontString += "10";

        String weight;

        if (currFont.isBold())

            weight = "700";

        else

            weight = "400";

        // 3 is the number of weight digits that follow; bold writes 700, anything else 400.
        fontString += "3" + weight;

        String italic;

        if (currFont.isItalic())

            italic = "01";

        else

            italic = "00";

        fontString += italic;

        String underline = "00";

        fontString += underline;

        String strikeoutVal = "00";

        fontString += strikeoutVal;

        // remaining fields before the color are written as zero
        fontString += "00";

        fontString += "00";

        fontString += "00";

        fontString += "00";

        fontString += "00";

        // The colour is written as blue, green, red, each as two lowercase hex digits, so pure red
        // (255,0,0) becomes 0000ff.
        String colorB = getHex(c.getBlue());

        String colorG = getHex(c.getGreen());

        String colorR = getHex(c.getRed());

        String color = colorB + colorG + colorR;

        log.debug("color=[" + color + "]");

        fontString += color;

        String font = currFont.getFamily();

        // The family is cut to its first 31 characters; string2Font reads everything after the
        // colour as the family.
        if (font.length() > 31)

            font = font.substring(0, 31); // max length 31 characters for

        // fontname

        fontString += font;

        log.debug("fontString=[" + fontString + "]");

        return fontString;

    }


    /**
     * Returns one colour channel as two hex digits: a value below 16 gets a leading zero, so 10
     * gives 0a and 255 gives ff.
     */
    public static String getHex(int colorPart) {

        log.debug("colorPart=" + colorPart);

        String colString = Integer.toString(colorPart, 16);

        if (colString.length() < 2) {

            colString = "0" + colString;

        }

        return colString;

    }

    /**
     * Walks index across the fields written by font2String and stores the resulting Font and
     * colour into data. Trace for a 12-point bold font: the length digit at 2 is 2, size 12 is at
     * 3 to 4, and index 5 plus 6 reaches the weight length 3 at 11. Weight 700 at 12 to 14 sets
     * BOLD, and the italic pair is at 15. Underline, strikeout and ten zeros bring index to 31,
     * the colour is at 31 to 36, and the family runs from 37 to the end.
     */
    public static void string2Font(String fontData, NoteConfigData data, String optionStartDescr) {

        log.debug("fontData=" + fontData);

        try {

            int index = 2; // start index

            int length = Integer.parseInt(fontData.substring(index, index+1));

            index++;

            int height = Integer.parseInt(fontData.substring(index,index+length));

            index += length;

            // Skips the width field and the two fixed fields, six characters in total.
            index += 6;

            length = Integer.parseInt(fontData.substring(index,index+1));

            index++;

            int weight = Integer.parseInt(fontData.substring(index,index+length));

            int style = 0;

            // Any weight other than exactly 400 counts as bold.
            if

                    (weight != 400)

                    style |= Font.BOLD;

            index += length;

            String italics = fontData.substring(index,index+2);

            // Any italic pair other than 00 counts as italic.
            if (!italics.equals("00"))

                style |= Font.ITALIC;

            index += 2;

            index += 2; // underlined

            index += 2; // stroke out

            index += 10; // zero fields before the color


            String colStringB = fontData.substring(index,index+2);

            int b = Integer.parseInt(colStringB, 16);

            String colStringG = fontData.substring(index+2,index+4);

            int g = Integer.parseInt(colStringG, 16);

            String colStringR = fontData.substring(index+4,index+6);

            int r = Integer.parseInt(colStringR, 16);

            // The colour is stored before the family is read; if a later step throws, the fallback
            // resets it to black.
            data.setFontColor(new Color(r, g, b));


            index += 6;

            // end index is the last char

            int lastChar = fontData.length();

            String family = fontData.substring(index,lastChar);

            data.setFont(new Font(family, style, height));

        } catch (Exception ex) {

            // Null input, a string too short for a substring, or non-numeric digits all end here
            // and fall back to the default font for the note kind.
            log.debug("fontData not valid, use default font : ", ex);

            setDefaultFont(data, optionStartDescr);

        }

    }

    /**
     * Picks the sticky note defaults when optionStartDescr equals Client.1365.1., and the text
     * note defaults for any other value.
     */
    public static void setDefaultFont(NoteConfigData noteConfigData, String optionStartDescr) {

        log.debug("called");

        if (optionStartDescr.equals("Client.1365.1.")) {

            setDefaultFontStickyNote(noteConfigData);

        } else {

            setDefaultFontTextNote(noteConfigData);

        }

    }

    /**
     * Picks one of five default fonts by note number. A number outside 1 to 5 leaves the current
     * font unchanged, but the colour is still reset to black.
     */
    public static void setDefaultFontTextNote(NoteConfigData data) {

        log.debug("called");

        switch (data.getNumber()) {

            case 1:

                data.setFont(DefaultNoteConfigValues.DEFAULT_FONT_TEXT_NOTE_1);

                break;

            case 2:

                data.setFont(DefaultNoteConfigValues.DEFAULT_FONT_TEXT_NOTE_2);

                break;

            case 3:

                data.setFont(DefaultNoteConfigValues.DEFAULT_FONT_TEXT_NOTE_3);

                break;

            case 4:

                data.setFont(DefaultNoteConfigValues.DEFAULT_FONT_TEXT_NOTE_4);

                break;

            case 5:

                data.setFont(DefaultNoteConfigValues.DEFAULT_FONT_TEXT_NOTE_5);

                break;

        }

        // default color:

        data.setFontColor(Color.BLACK);

    }


    public static void setDefaultFontStickyNote(NoteConfigData data) {

        log.debug("called");

        data.setFont(DefaultNoteConfigValues.DEFAULT_STICKY_NOTE_FONT);

        // default color:

        data.setFontColor(Color.BLACK);

    }

    /**
     * The background colour comes from NoteColorHelper for the note's number; the font and font
     * colour are left untouched.
     */
    public static void setDefaultColor(NoteConfigData noteConfigData) {

        log.debug("called");

        int noteNumber = noteConfigData.getNumber();

        Color defaultNoteColor = NoteColorHelper.getNoteBgColor(noteNumber);

        noteConfigData.setNoteColor(defaultNoteColor);

    }

    /**
     * Builds a comma-separated list in which each entry is a display name followed by the rights
     * that AclUtil appends. Null or empty input gives an empty string.
     */
    public static String getAclDescription(AclItem[] aclItems) {

        log.debug("called");

        StringBuilder optionDescr = new StringBuilder();

        if (aclItems != null && aclItems.length > 0) {
            for (int i = 0; i < aclItems.length; i++) {
                if (i > 0) {
                    optionDescr.append(", ");
                }
                optionDescr.append(DisplayMapper.map(aclItems[i]));
                AclUtil.appendAclItemRights(optionDescr, aclItems[i]);
            }
        }

        return optionDescr.toString();

    }

    /**
     * Inverse of getAnnotationColor(int): YELLOW, GREEN, RED, BLUE and ORANGE map to 1 to 5. BLACK
     * and DARKRED log an error and return -1; any other constant returns -1 without logging.
     */
    public static int getAnnotationNumber(AnnotationColor annotationColor) {

        log.debug("called");

        switch (annotationColor) {

            case YELLOW:

                return 1;

            case GREEN:

                return 2;

            case RED:

                return 3;

            case BLUE:

                return 4;

            case ORANGE:

                return 5;

            case BLACK:

            case DARKRED:

                log.error("color not supported for note : " + annotationColor);

                return -1;

        }

        return -1;

    }

    /**
     * Numbers 1 to 5 map to the five note colours; any other number, including -1 from
     * getAnnotationNumber, falls back to YELLOW.
     */
    public static AnnotationColor getAnnotationColor(int annotationNumber) {

        log.debug("annotationNumber=" + annotationNumber);

        switch (annotationNumber) {

            case 1:

                return AnnotationColor.YELLOW;

            case 2:

                return AnnotationColor.GREEN;

            case 3:

                return AnnotationColor.RED;

            case 4:

                return AnnotationColor.BLUE;

            case 5:

                return AnnotationColor.ORANGE;

        }

        return AnnotationColor.YELLOW;

    }

    /**
     * Compares the colour with equals against each of the five note colours in turn. A colour that
     * matches none, for example one with a different alpha, yields YELLOW.
     */
    public static AnnotationColor getAnnotationColor(Color color) {

        log.debug("called");

        if (color.equals(AnnotationColor.YELLOW.getColor())) {

            return AnnotationColor.YELLOW;

        } else if (color.equals(AnnotationColor.GREEN.getColor())) {

            return AnnotationColor.GREEN;

        } else if (color.equals(AnnotationColor.RED.getColor())) {

            return AnnotationColor.RED;

        } else if (color.equals(AnnotationColor.BLUE.getColor())) {

            return AnnotationColor.BLUE;

        } else if (color.equals(AnnotationColor.ORANGE.getColor())) {

            return AnnotationColor.ORANGE;

        }

        return AnnotationColor.YELLOW;

    }

}
