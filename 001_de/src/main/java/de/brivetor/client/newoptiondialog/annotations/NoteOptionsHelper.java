/*
 * Maps annotation tool settings between an Options store and NoteConfigData objects, using option
 * keys built as prefix + slot number + suffix. The multi-slot tools (sticky note, line, freehand,
 * rectangle marker, text note) each have five slots, numbered 1 to 5. The load methods make one
 * NoteConfigData per slot from the stored strings and fall back to defaults for an empty color or
 * font. The store methods write one NoteConfigData back under its own number, and the key getters
 * return the same keys for a given slot. isDirty asks the Options whether any of those keys, or
 * the fixed strikeout and blackening keys, are marked dirty. Every member is static, and the
 * logger is the only shared state.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.AclItem;

import java.awt.Color;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NoteOptionsHelper {

	private static final Log log = LogFactory.getLog( NoteOptionsHelper.class );

	/**
	 * Checks the tools in the listed order, and the || chain stops at the first dirty one. So
	 * sticky note keys are checked first and text note keys last.
	 */
	public static boolean isDirty( final Options newOptions ) {
		log.debug( "called" );
		return isDirtyStickyNote( newOptions ) || isDirtyLineMarker( newOptions ) ||
				isDirtyFreehandMarker( newOptions ) || isDirtyRectMarker( newOptions ) ||
				isDirtyStrikeoutMarker( newOptions ) || isDirtyBlackening( newOptions ) ||
				isDirtyTextNote( newOptions );

	}

	/**
	 * Checks only the tool that matches the mode. A mode with no case here returns false, and a
	 * null mode makes the switch throw NullPointerException.
	 */
	public static boolean isDirty( final Options newOptions, final AnnotationIO.Mode annotationMode ) {
		log.debug( "called" );
		switch (annotationMode) {
		case NOTE:
			return isDirtyStickyNote( newOptions );
		case LINEMARKER_LARGE:
			return isDirtyLineMarker( newOptions );
		case MARKER_LARGE:
			return isDirtyFreehandMarker( newOptions );
		case MARKER_RECT:
			return isDirtyRectMarker( newOptions );
		case STRIKEOUT_LARGE:
			return isDirtyStrikeoutMarker( newOptions );
		case BLACKENING:
			return isDirtyBlackening( newOptions );
		case TEXT:
			return isDirtyTextNote( newOptions );
		default:
			return false;
		}

	}

	/**
	 * Walks slots 1 to 5 and checks the color, font and ACL keys of each slot, returning at the
	 * first dirty key. For slot 2 the color key is "Client.1364.2.2.Options.AnnColorNote.". If
	 * nothing is dirty, the flag still holds the last false result, so false is returned.
	 */
	private static boolean isDirtyStickyNote( Options newOptions ) {
		log.debug( "called" );
		boolean dirtyStickyNoteOption = false;

		for (int noteNumber = 1; noteNumber <= 5; noteNumber++) {
			dirtyStickyNoteOption = isDirty( newOptions, "Client.1364.2.", ".Options.AnnColorNote.",
					noteNumber );
			if (dirtyStickyNoteOption)
				return true;
			dirtyStickyNoteOption = isDirty( newOptions, "Client.1365.1.", ".Options.AnnNoteFont.",
					noteNumber );
			if (dirtyStickyNoteOption)
				return true;
			dirtyStickyNoteOption = isDirty( newOptions, "Client.1366.1.",
					".Options.AnnDefaultACLNote.", noteNumber );
			if (dirtyStickyNoteOption)
				return true;
		}
		return dirtyStickyNoteOption;
	}

	/**
	 * Only color and ACL keys are checked here, matching the two values
	 * loadLineMarkerConfigFromOptions reads for each slot.
	 */
	private static boolean isDirtyLineMarker( Options newOptions ) {
		log.debug( "called" );
		boolean dirtyLineMarkerOption = false;

		for (int noteNumber = 1; noteNumber <= 5; noteNumber++) {
			dirtyLineMarkerOption = isDirty( newOptions, "Client.1367.2.",
					".Options.AnnColorHorzMarker.", noteNumber );
			if (dirtyLineMarkerOption)
				return true;
			dirtyLineMarkerOption = isDirty( newOptions, "Client.1368.1.",
					".Options.AnnDefaultACLHorzMarker.", noteNumber );
			if (dirtyLineMarkerOption)
				return true;
		}
		return dirtyLineMarkerOption;
	}

	/**
	 * Same color and ACL per-slot scan as the line marker, over the freehand keys.
	 */
	private static boolean isDirtyFreehandMarker( Options newOptions ) {
		log.debug( "called" );
		boolean dirtyFreehandMarkerOption = false;

		for (int noteNumber = 1; noteNumber <= 5; noteNumber++) {
			dirtyFreehandMarkerOption = isDirty( newOptions, "Client.1372.2.",
					".Options.AnnColorFreehandMarker.", noteNumber );
			if (dirtyFreehandMarkerOption)
				return true;
			dirtyFreehandMarkerOption = isDirty( newOptions, "Client.1373.1.",
					".Options.AnnDefaultACLFreehandMarker.", noteNumber );
			if (dirtyFreehandMarkerOption)
				return true;
		}

		return dirtyFreehandMarkerOption;
	}

	private static boolean isDirtyRectMarker( Options newOptions ) {
		log.debug( "called" );
		boolean dirtyRectMarkerOption = false;

		for (int noteNumber = 1; noteNumber <= 5; noteNumber++) {
			dirtyRectMarkerOption = isDirty( newOptions, "Client.1374.2.", ".Options.AnnColorRectMarker.", noteNumber );
			if (dirtyRectMarkerOption)
				return true;
			// This prefix has no trailing dot, so slot 3 gives
			// "Client.1375.13.Options.AnnDefaultACLRectMarker.". The rect loader, store method and
			// key getter build the key the same way, so all four must change together.
			dirtyRectMarkerOption = isDirty( newOptions, "Client.1375.1", ".Options.AnnDefaultACLRectMarker.",
					noteNumber );
			if (dirtyRectMarkerOption)
				return true;
		}
		return dirtyRectMarkerOption;
	}

	/**
	 * Strikeout has a single slot, so slot 1 is written into both keys. They equal the keys
	 * SingleNoteConfigModel.getStrikeoutKeys builds with STRIKEOUT_NOTE_NUMBER 1.
	 */
	private static boolean isDirtyStrikeoutMarker( Options newOptions ) {
		log.debug( "called" );

		final String strikeoutColorKey = "Client.1369.2.1.Options.AnnMarkerColorStrikeOut.";
		if (newOptions.isDirty( strikeoutColorKey )) {
			return true;
		}

		final String strikeoutAcl = "Client.1371.1.1.Options.AnnDefaultACLStrikeOut.";
		if (newOptions.isDirty( strikeoutAcl ))
			return true;
		return false;
	}

	private static boolean isDirtyBlackening( Options newOptions ) {
		log.debug( "called" );
		// This key equals "Client.1375.1" + BLACKENING_NUMBER 5 + suffix, the key
		// SingleNoteConfigModel stores the blackening ACL under. It is also the string
		// getRectMarkerKeys(5) returns as its ACL entry.
		final String blackeningAclKey = "Client.1375.15.Options.AnnDefaultACLRectMarker.";
		return newOptions.isDirty( blackeningAclKey );
	}

	/**
	 * Font and ACL keys only: text notes have no color key, because loadTextNoteConfigFromOptions
	 * sets white instead of reading a color.
	 */
	private static boolean isDirtyTextNote( Options newOptions ) {
		log.debug( "called" );

		boolean dirtyTextNoteOption = false;

		for (int noteNumber = 1; noteNumber <= 5; noteNumber++) {
			dirtyTextNoteOption = isDirty( newOptions, "Client.1377.1.", ".Options.AnnFontText.", noteNumber );
			if (dirtyTextNoteOption)
				return true;
			dirtyTextNoteOption = isDirty( newOptions, "Client.1376.1.", ".Options.AnnDefaultACLText.", noteNumber );
			if (dirtyTextNoteOption)
				return true;
		}

		return dirtyTextNoteOption;
	}

	/**
	 * Uses the same prefix + number + suffix concatenation as every load, store and key method, so
	 * a key checked here is the one written there. Only a dirty key is logged.
	 */
	private static boolean isDirty( Options newOptions, String optionStartDescr, String optionEndDescr,
			int optionNumber ) {
		String key = optionStartDescr + optionNumber + optionEndDescr;
		if (newOptions.isDirty( key )) {
			log.debug( "called" + key );
			return true;
		}

		return false;
	}

	/**
	 * A non-empty value is parsed as a decimal int and turned into a Color by SordUtil.getColor.
	 * An empty value gives the default color instead. A value that is not a number makes
	 * Integer.parseInt throw NumberFormatException, which this method does not catch.
	 */
	public static void loadColorFromOptions( final Options newOptions, final String optionStartDescr,
			final String optionEndDescr, final int noteNumber, final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		String key = optionStartDescr + noteNumber + optionEndDescr;
		log.debug( noteNumber + " : key=[" + key + "]" );
		String value = newOptions.getString( key );
		log.debug( noteNumber + " : font=[" + value + "]" );

		if (value.length() > 0) {

			Color noteColor = SordUtil.getColor( Integer.parseInt( value ) );
			noteConfigData.setNoteColor( noteColor );
		} else {
			NoteConfigurationHelper.setDefaultColor( noteConfigData );
		}

	}

	/**
	 * A non-empty value goes to string2Font, and an empty one to setDefaultFont. The prefix is
	 * passed along to both, so the same stored string can be handled per tool.
	 */
	public static void loadFontFromOptions( final Options newOptions, final String optionStartDescr,
			final String optionEndDescr, final int noteNumber, final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		String key = optionStartDescr + noteNumber + optionEndDescr;
		log.debug( noteNumber + " : key=[" + key + "]" );
		String value = newOptions.getString( key );
		log.debug( noteNumber + " : font=[" + value + "]" );

		if (value.length() > 0) {
			NoteConfigurationHelper.string2Font( value, noteConfigData, optionStartDescr );
		} else {
			log.debug( "  not defined, set default" );
			NoteConfigurationHelper.setDefaultFont( noteConfigData, optionStartDescr );
		}

	}

	/**
	 * Unlike color and font, there is no empty-value branch here. Whatever string is stored goes
	 * to getAclItems, and its result replaces the ACL items on the data.
	 */
	public static void loadAclFromOptions( final Workspace workspace, final Options newOptions,
			final String optionStartDescr, final String optionEndDescr, final int noteNumber,
			final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		String key = optionStartDescr + noteNumber + optionEndDescr;
		log.debug( noteNumber + " : key=[" + key + "]" );
		String value = newOptions.getString( key );
		log.debug( noteNumber + " : acl=[" + value + "]" );

		final AclItem[] aclItems = NoteConfigurationHelper.getAclItems( workspace, value );
		noteConfigData.setAclItems( aclItems );

	}

	/**
	 * Appends five new entries for slots 1 to 5 to datas without clearing it, so calling it twice
	 * on one list leaves ten entries. Each entry reads its color, then font, then ACL from that
	 * slot's keys.
	 */
	public static void loadStickyNotesConfigFromOptions( final Workspace workspace, final Options newOptions,
			final ArrayList<NoteConfigData> datas, final ResourceBundle imagePreviewText ) {

		log.debug( "called" );

		final int maxNoteNumbers = 5;

		for (int noteNumber = 1; noteNumber <= maxNoteNumbers; ++noteNumber) {
			NoteConfigData noteConfigData = new NoteConfigData();
			noteConfigData.setNumber( noteNumber );
			// Every slot gets the same tooltip text. ResourceBundle.getString throws
			// MissingResourceException if the key is absent from the bundle.
			noteConfigData.setDescription( imagePreviewText.getString( "NOTE_Tooltip" ) );

			loadColorFromOptions( newOptions, "Client.1364.2.", ".Options.AnnColorNote.", noteNumber, noteConfigData );

			loadFontFromOptions( newOptions, "Client.1365.1.", ".Options.AnnNoteFont.", noteNumber, noteConfigData );

			loadAclFromOptions( workspace, newOptions, "Client.1366.1.", ".Options.AnnDefaultACLNote.", noteNumber,
					noteConfigData );

			datas.add( noteConfigData );
		}

	}

	/**
	 * Line markers load color and ACL only, so the font stays as the new NoteConfigData holds it.
	 */
	public static void loadLineMarkerConfigFromOptions( final Workspace workspace, final Options newOptions,
			final ArrayList<NoteConfigData> datas, final ResourceBundle imagePreviewText ) {

		log.debug( "called" );

		final int maxNoteNumbers = 5;

		for (int noteNumber = 1; noteNumber <= maxNoteNumbers; ++noteNumber) {
			NoteConfigData noteConfigData = new NoteConfigData();
			noteConfigData.setNumber( noteNumber );
			noteConfigData.setDescription( imagePreviewText.getString( "LINEMARKER_Tooltip" ) );

			loadColorFromOptions( newOptions, "Client.1367.2.", ".Options.AnnColorHorzMarker.", noteNumber,
					noteConfigData );
			loadAclFromOptions( workspace, newOptions, "Client.1368.1.", ".Options.AnnDefaultACLHorzMarker.",
					noteNumber, noteConfigData );

			datas.add( noteConfigData );
		}

	}

	/**
	 * Freehand markers also load only color and ACL, from their own keys, one entry per slot.
	 */
	public static void loadFreehandMarkerConfigFromOptions( final Workspace workspace, final Options newOptions,
			final ArrayList<NoteConfigData> datas, final ResourceBundle imagePreviewText ) {

		log.debug( "called" );

		final int maxNoteNumbers = 5;

		for (int noteNumber = 1; noteNumber <= maxNoteNumbers; ++noteNumber) {
			NoteConfigData noteConfigData = new NoteConfigData();
			noteConfigData.setNumber( noteNumber );
			noteConfigData.setDescription( imagePreviewText.getString( "MARKER_Tooltip" ) );

			loadColorFromOptions( newOptions, "Client.1372.2.", ".Options.AnnColorFreehandMarker.", noteNumber,
					noteConfigData );
			loadAclFromOptions( workspace, newOptions, "Client.1373.1.", ".Options.AnnDefaultACLFreehandMarker.",
					noteNumber, noteConfigData );

			datas.add( noteConfigData );
		}
	}

	/**
	 * Color and ACL per slot. The ACL prefix lacks a trailing dot, so slot 1 reads
	 * "Client.1375.11.Options.AnnDefaultACLRectMarker.".
	 */
	public static void loadRectMarkerConfigFromOptions( final Workspace workspace, final Options newOptions,
			final ArrayList<NoteConfigData> datas, final ResourceBundle imagePreviewText ) {

		log.debug( "called" );

		final int maxNoteNumbers = 5;

		for (int noteNumber = 1; noteNumber <= maxNoteNumbers; ++noteNumber) {
			NoteConfigData noteConfigData = new NoteConfigData();
			noteConfigData.setNumber( noteNumber );
			noteConfigData.setDescription( imagePreviewText.getString( "MARKER_RECT_Tooltip" ) );

			loadColorFromOptions( newOptions, "Client.1374.2.", ".Options.AnnColorRectMarker.", noteNumber,
					noteConfigData );
			loadAclFromOptions( workspace, newOptions, "Client.1375.1", ".Options.AnnDefaultACLRectMarker.", noteNumber,
					noteConfigData );

			datas.add( noteConfigData );
		}
	}

	/**
	 * Text notes have no stored color, so each entry gets white before its font and ACL are
	 * loaded.
	 */
	public static void loadTextNoteConfigFromOptions( final Workspace workspace, final Options newOptions,
			final ArrayList<NoteConfigData> datas, final ResourceBundle imagePreviewText ) {

		log.debug( "called" );

		final int maxNoteNumbers = 5;

		for (int noteNumber = 1; noteNumber <= maxNoteNumbers; ++noteNumber) {
			NoteConfigData noteConfigData = new NoteConfigData();
			noteConfigData.setNumber( noteNumber );
			noteConfigData.setDescription( imagePreviewText.getString( "ADD_TEXT_TOOL" ) );
			noteConfigData.setNoteColor( Color.white );

			loadFontFromOptions( newOptions, "Client.1377.1.", ".Options.AnnFontText.", noteNumber, noteConfigData );
			loadAclFromOptions( workspace, newOptions, "Client.1376.1.", ".Options.AnnDefaultACLText.", noteNumber,
					noteConfigData );

			datas.add( noteConfigData );
		}
	}

	/**
	 * The key takes its slot from noteConfigData.getNumber(), so the data must keep the number set
	 * at load. The color is written as the decimal int from SordUtil.getColor(Color), which
	 * loadColorFromOptions parses back.
	 */
	public static void storeColorInOptions( final Options newOptions, final NoteConfigData noteConfigData,
			final String optionStartDescr, final String optionEndDescr ) {
		log.debug( "called" );

		final String optKey = optionStartDescr + Integer.toString( noteConfigData.getNumber() ) + optionEndDescr;
		final String optValue = Integer.toString( SordUtil.getColor( noteConfigData.getNoteColor() ) );
		newOptions.setString( optKey, optValue );

	}

	/**
	 * The stored string packs the font and its font color together through font2String.
	 * loadFontFromOptions turns that string back through string2Font.
	 */
	public static void storeFontInOptions( final Options newOptions, final NoteConfigData noteConfigData,
			final String optionStartDescr, final String optionEndDescr ) {
		log.debug( "called" );

		final String optKey = optionStartDescr + Integer.toString( noteConfigData.getNumber() ) + optionEndDescr;
		final String optValue = NoteConfigurationHelper.font2String( noteConfigData.getFont(),
				noteConfigData.getFontColor() );
		log.debug( noteConfigData.getNumber() + " : font=[" + optValue + "]" );

		newOptions.setString( optKey, optValue );

	}

	/**
	 * The ACL items become a config string through getAclConfig. loadAclFromOptions turns that
	 * string back through getAclItems.
	 */
	public static void storeAclInOptions( final Workspace workspace, final Options newOptions,
			final NoteConfigData noteConfigData, final String optionStartDescr, final String optionEndDescr ) {

		log.debug( "called" );

		final String optKey = optionStartDescr + Integer.toString( noteConfigData.getNumber() ) + optionEndDescr;
		final String optValue = NoteConfigurationHelper.getAclConfig( workspace, noteConfigData.getAclItems() );
		log.debug( noteConfigData.getNumber() + " : acl=[" + optValue + "]" );

		newOptions.setString( optKey, optValue );
	}

	/**
	 * Writes the same three keys, for the data's own slot, that getStickyNotesKeys returns for
	 * that number.
	 */
	public static void storeStickyNotesConfiguration( final Workspace workspace, final Options newOptions,
			final NoteConfigData noteConfigData ) {
		log.debug( "called" );
		storeColorInOptions( newOptions, noteConfigData, "Client.1364.2.", ".Options.AnnColorNote." );
		storeFontInOptions( newOptions, noteConfigData, "Client.1365.1.", ".Options.AnnNoteFont." );
		storeAclInOptions( workspace, newOptions, noteConfigData, "Client.1366.1.", ".Options.AnnDefaultACLNote." );

	}

	/**
	 * The keys come in the order color, font, ACL. Each prefix must match the ones in
	 * storeStickyNotesConfiguration and the sticky note loader.
	 */
	public static String[] getStickyNotesKeys( final int noteNumber ) {
		log.debug( "noteNumber=" + noteNumber );

		final String[] optKeys = new String[] {
				"Client.1364.2." + Integer.toString( noteNumber ) + ".Options.AnnColorNote.",
				"Client.1365.1." + Integer.toString( noteNumber ) + ".Options.AnnNoteFont.",
				"Client.1366.1." + Integer.toString( noteNumber ) + ".Options.AnnDefaultACLNote." };

		return optKeys;
	}

	/**
	 * Writes the color and ACL keys for the data's slot, the same pair getLineMarkerKeys returns.
	 */
	public static void storeLineMarkerConfiguration( final Workspace workspace, final Options newOptions,
			final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		storeColorInOptions( newOptions, noteConfigData, "Client.1367.2.", ".Options.AnnColorHorzMarker." );
		storeAclInOptions( workspace, newOptions, noteConfigData, "Client.1368.1.", ".Options.AnnDefaultACLHorzMarker." );

	}

	public static String[] getLineMarkerKeys( final int noteNumber ) {
		log.debug( "noteNumber=" + noteNumber );

		final String[] optKeys = new String[] {
				"Client.1367.2." + Integer.toString( noteNumber ) + ".Options.AnnColorHorzMarker.",
				"Client.1368.1." + Integer.toString( noteNumber ) + ".Options.AnnDefaultACLHorzMarker." };
		return optKeys;
	}

	/**
	 * Writes the freehand color and ACL keys for the data's slot.
	 */
	public static void storeFreehandMarkerConfiguration( final Workspace workspace, final Options newOptions,
			final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		storeColorInOptions( newOptions, noteConfigData, "Client.1372.2.", ".Options.AnnColorFreehandMarker." );
		storeAclInOptions( workspace, newOptions, noteConfigData, "Client.1373.1.",
				".Options.AnnDefaultACLFreehandMarker." );

	}

	public static String[] getFreehandMarkerKeys( final int noteNumber ) {
		log.debug( "called" );

		final String[] optKeys = new String[] {
				"Client.1372.2." + Integer.toString( noteNumber ) + ".Options.AnnColorFreehandMarker.",
				"Client.1373.1." + Integer.toString( noteNumber ) + ".Options.AnnDefaultACLFreehandMarker." };
		return optKeys;
	}

	/**
	 * The ACL prefix matches the no-dot form used by the rect loader and dirty check.
	 */
	public static void storeRectMarkerConfiguration( final Workspace workspace, final Options newOptions,
			final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		storeColorInOptions( newOptions, noteConfigData, "Client.1374.2.", ".Options.AnnColorRectMarker." );
		storeAclInOptions( workspace, newOptions, noteConfigData, "Client.1375.1", ".Options.AnnDefaultACLRectMarker." );

	}

	public static String[] getRectMarkerKeys( final int noteNumber ) {
		log.debug( "noteNumber=" + noteNumber );

		// As in the store method, the ACL prefix has no dot, so slot 2 yields
		// "Client.1375.12.Options.AnnDefaultACLRectMarker.".
		final String[] optKeys = new String[] {
				"Client.1374.2." + Integer.toString( noteNumber ) + ".Options.AnnColorRectMarker.",
				"Client.1375.1" + Integer.toString( noteNumber ) + ".Options.AnnDefaultACLRectMarker." };
		return optKeys;
	}

	/**
	 * Only font and ACL are written. The white color set at load is never stored.
	 */
	public static void storeTextNoteConfiguration( final Workspace workspace, final Options newOptions,
			final NoteConfigData noteConfigData ) {
		log.debug( "called" );

		storeFontInOptions( newOptions, noteConfigData, "Client.1377.1.", ".Options.AnnFontText." );
		storeAclInOptions( workspace, newOptions, noteConfigData, "Client.1376.1.", ".Options.AnnDefaultACLText." );

	}

	/**
	 * The keys come in the order font, ACL, matching storeTextNoteConfiguration.
	 */
	public static String[] getTextNoteKeys( final int noteNumber ) {
		log.debug( "called" );

		final String[] optKeys = new String[] {
				"Client.1377.1." + Integer.toString( noteNumber ) + ".Options.AnnFontText.",
				"Client.1376.1." + Integer.toString( noteNumber ) + ".Options.AnnDefaultACLText." };
		return optKeys;
	}

}
