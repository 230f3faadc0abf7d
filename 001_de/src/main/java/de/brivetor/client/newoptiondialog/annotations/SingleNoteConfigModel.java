/*
 * Holds the settings of one single-slot annotation tool, strikeout or blackening, chosen by the
 * mode given at construction. load reads from the Options passed to it into a fresh
 * NoteConfigData, and store writes that data to the target Options held since construction, so
 * values can be read from one store and written to another. store works on the data load made, so
 * load must run first. For any other mode, load and store do nothing.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SingleNoteConfigModel {

	private static final Log log = LogFactory.getLog( SingleNoteConfigModel.class );

	private final ResourceBundle imagePreviewText = ResourceBundle
			.getBundle( "de.brivetor.client.translate.ImagePreview" );

	private Workspace workspace;
	private Options options;
	private AnnotationIO.Mode annotationType;

	private NoteConfigData noteConfigData;

	/**
	 * Slot number used in the strikeout keys, for example
	 * "Client.1369.2.1.Options.AnnMarkerColorStrikeOut.".
	 */
	public static final int STRIKEOUT_NOTE_NUMBER = 1;
	/**
	 * With the prefix "Client.1375.1", this yields
	 * "Client.1375.15.Options.AnnDefaultACLRectMarker.", the key NoteOptionsHelper's blackening
	 * dirty check reads.
	 */
	public static final int BLACKENING_NUMBER = 5;

	public SingleNoteConfigModel( Workspace workspace, Options targetOptions, AnnotationIO.Mode annotationType ) {
		this.workspace = workspace;
		options = targetOptions;
		this.annotationType = annotationType;
	}

	/**
	 * Each matching call replaces noteConfigData with a new object. Modes other than these two
	 * leave any earlier data in place.
	 */
	public void load( Options newOptions ) {
		log.debug( "called" );

		if (annotationType.equals( AnnotationIO.Mode.STRIKEOUT_LARGE ))
			loadStrikeoutMarkerConfigFromOption( newOptions );
		if (annotationType.equals( AnnotationIO.Mode.BLACKENING ))
			loadBlackeningConfigFromOption( newOptions );

	}

	/**
	 * Loads color and ACL for slot STRIKEOUT_NOTE_NUMBER, with an empty color falling back to the
	 * default.
	 */
	private void loadStrikeoutMarkerConfigFromOption( Options newOptions ) {
		log.debug( "called" );

		noteConfigData = new NoteConfigData();
		String strikeoutNoteDescr = imagePreviewText.getString( "STRIKEOUT_Tooltip" );
		noteConfigData.setDescription( strikeoutNoteDescr );
		noteConfigData.setNumber( STRIKEOUT_NOTE_NUMBER );

		NoteOptionsHelper.loadColorFromOptions( newOptions, "Client.1369.2.",
				".Options.AnnMarkerColorStrikeOut.", STRIKEOUT_NOTE_NUMBER, noteConfigData );
		NoteOptionsHelper.loadAclFromOptions( workspace, newOptions, "Client.1371.1.",
				".Options.AnnDefaultACLStrikeOut.", STRIKEOUT_NOTE_NUMBER, noteConfigData );

	}

	/**
	 * Blackening loads only an ACL, so color and font stay as the new NoteConfigData holds them.
	 */
	private void loadBlackeningConfigFromOption( Options newOptions ) {
		log.debug( "called" );

		noteConfigData = new NoteConfigData();
		String blackeningNoteDescr = imagePreviewText.getString( "BLACKENING_Tooltip" );
		noteConfigData.setDescription( blackeningNoteDescr );
		noteConfigData.setNumber( BLACKENING_NUMBER );

		NoteOptionsHelper.loadAclFromOptions( workspace, newOptions, "Client.1375.1",
				".Options.AnnDefaultACLRectMarker.", BLACKENING_NUMBER, noteConfigData );

	}

	/**
	 * Writes to the Options given to the constructor, not to the one passed to load.
	 */
	public void store() {
		log.debug( "called" );

		if (annotationType.equals( AnnotationIO.Mode.STRIKEOUT_LARGE ))
			storeStrikeoutOptions();
		if (annotationType.equals( AnnotationIO.Mode.BLACKENING ))
			storeBlackeningOptions();

	}

	private void storeStrikeoutOptions() {
		log.debug( "called" );

		NoteOptionsHelper.storeColorInOptions( options, noteConfigData, "Client.1369.2.",
				".Options.AnnMarkerColorStrikeOut." );
		NoteOptionsHelper.storeAclInOptions( workspace, options, noteConfigData, "Client.1371.1.",
				".Options.AnnDefaultACLStrikeOut." );

	}

	/**
	 * Returns the same two keys NoteOptionsHelper's strikeout dirty check tests.
	 */
	public String[] getStrikeoutKeys() {
		log.debug( "called" );

		final String[] keys = new String[] {
				"Client.1369.2." + Integer.toString( STRIKEOUT_NOTE_NUMBER ) + ".Options.AnnMarkerColorStrikeOut.",
				"Client.1371.1." + Integer.toString( STRIKEOUT_NOTE_NUMBER ) + ".Options.AnnDefaultACLStrikeOut." };

		return keys;
	}

	private void storeBlackeningOptions() {
		log.debug( "called" );

		NoteOptionsHelper.storeAclInOptions( workspace, options, noteConfigData, "Client.1375.1",
				".Options.AnnDefaultACLRectMarker." );

	}

	/**
	 * Returns the single blackening ACL key, built the same way the store method builds it.
	 */
	public String[] getBlackeningKeys() {
		log.debug( "called" );

		final String[] keys = new String[] {
				"Client.1375.1" + Integer.toString( BLACKENING_NUMBER ) + ".Options.AnnDefaultACLRectMarker." };

		return keys;
	}

	public NoteConfigData getNoteConfigData() {
		return noteConfigData;
	}

}
