/*
 * Keeps the per-note settings of one annotation type as a list of NoteConfigData and routes
 * loading, storing and key lookup to the NoteOptionsHelper methods for that type. The type is
 * fixed at construction. Every switch handles NOTE, LINEMARKER_LARGE, MARKER_LARGE, MARKER_RECT
 * and TEXT; for any other mode load and store do nothing and getKeys returns null. Note numbers
 * are 1-based throughout and map to list index number minus 1. Loading reads from a source Options
 * passed in, while storing writes to the local options given at construction.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;

import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * controler class to save/read/provide the annotation data properties 
 * of the given annotation 
 */
public class MultipleNoteConfigurationModel
{
    private static Log log = LogFactory.getLog(MultipleNoteConfigurationModel.class);
    
    private ResourceBundle imagePreviewText;

    private Workspace workspace;
    private Options options;
    private AnnotationIO.Mode annotationType;
    
    /**
     * Fixed count returned by getAnnotationCount for every type; it also sets how many entries
     * copyFrom copies.
     */
    public static final int NOTES_COUNT = 5;
    public static final int RECT_MARKER_COUNT = 5;

    /**
     * This list is handed to the helper loaders to fill and is returned as-is by
     * getNoteConfigDatas.
     */
    private ArrayList<NoteConfigData> noteConfigDatas;
    
    
    public MultipleNoteConfigurationModel(Workspace workspace, Options localOptions,
			AnnotationIO.Mode annotationType, ResourceBundle imagePreviewText)
	{
		this.workspace = workspace;
		this.options = localOptions;
		this.annotationType=annotationType;
		this.imagePreviewText=imagePreviewText;
		
		// The count only sets the capacity; the list starts with size 0, so get, set and store
		// throw IndexOutOfBoundsException until entries have been added.
		noteConfigDatas = new ArrayList<NoteConfigData>(getAnnotationCount());

	}
    
    public void load(Options sourceOptions)
	{
		log.debug("called");
		
		switch (annotationType)
		{
		case NOTE:
			NoteOptionsHelper.loadStickyNotesConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case LINEMARKER_LARGE:
			NoteOptionsHelper.loadLineMarkerConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case MARKER_LARGE:
			NoteOptionsHelper.loadFreehandMarkerConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case MARKER_RECT:
			NoteOptionsHelper.loadRectMarkerConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case TEXT:
			NoteOptionsHelper.loadTextNoteConfigFromOptions(workspace, sourceOptions,
					noteConfigDatas, imagePreviewText);
			break;
		default:
			break;
		}
	}
    
	/**
	 * noteNumber is only logged; the whole list is reloaded exactly as by load(Options).
	 */
	public void load(Options sourceOptions, int noteNumber)
	{
		log.debug("noteNumber=" + noteNumber);
		switch (annotationType)
		{
		case NOTE:
			NoteOptionsHelper.loadStickyNotesConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case LINEMARKER_LARGE:
			NoteOptionsHelper.loadLineMarkerConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case MARKER_LARGE:
			NoteOptionsHelper.loadFreehandMarkerConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case MARKER_RECT:
			NoteOptionsHelper.loadRectMarkerConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		case TEXT:
			NoteOptionsHelper.loadTextNoteConfigFromOptions(workspace, sourceOptions, noteConfigDatas,
					imagePreviewText);
			break;
		default:
			break;
		}
	}
    
    /**
     * 
     * @return Anzahl der Anmerkungen
     */
    public static int getAnnotationCount()
	{
		log.debug("called");
        return NOTES_COUNT;
	}
    
	/**
	 * Speichere die Einstellungen ab.
	 * 
	 * @param noteNumber
	 */
	public void store(int noteNumber)
	{
		log.debug("noteNumber=" + noteNumber);
        // The entry is looked up before the switch, so a note number outside the filled range
        // throws even for a mode no case handles. noteNumber 1 reads index 0.
        NoteConfigData noteConfigData = noteConfigDatas.get(noteNumber - 1);
		switch (annotationType)
		{
		case NOTE:
			NoteOptionsHelper.storeStickyNotesConfiguration(workspace, options, noteConfigData);
			break;
		case LINEMARKER_LARGE:
			NoteOptionsHelper.storeLineMarkerConfiguration(workspace, options,
					noteConfigData);
			break;
		case MARKER_LARGE:
			NoteOptionsHelper.storeFreehandMarkerConfiguration(workspace, options,
					noteConfigData);
			break;
		case MARKER_RECT:
			NoteOptionsHelper.storeRectMarkerConfiguration(workspace, options,
					noteConfigData);
			break;
		case TEXT:
			NoteOptionsHelper.storeTextNoteConfiguration(workspace, options,
					noteConfigData);
			break;
		default:
			break;
		}
	}

    /** return an array of all options string of the configuration of this 
     * sticky note
     * @param noteNumber
     * @return array
     */
    public String[] getKeys(int noteNumber)
	{
    	log.debug("noteNumber=" + noteNumber);
		// Stays null for any mode without a case.
		String[] result = null;
		switch (annotationType)
		{
		case NOTE:
			result = NoteOptionsHelper.getStickyNotesKeys(noteNumber);
			break;
		case LINEMARKER_LARGE:
			result = NoteOptionsHelper.getLineMarkerKeys(noteNumber);
			break;
		case MARKER_LARGE:
			result = NoteOptionsHelper.getFreehandMarkerKeys(noteNumber);
			break;
		case MARKER_RECT:
			result = NoteOptionsHelper.getRectMarkerKeys(noteNumber);

			break;
		case TEXT:
			result = NoteOptionsHelper.getTextNoteKeys(noteNumber);

			break;
		default:
			break;
		}
		return result;
	}
    
    public boolean isValid(String modelString)
    {
        return modelString != null && modelString.length() > 0;
    }

    /**
     * ArrayList.set only replaces an existing slot; it cannot grow the list.
     */
    public void set(int noteNumber, NoteConfigData data)
    {
        noteConfigDatas.set(noteNumber - 1, data);
    }

    public NoteConfigData get(int i)
    {
        return noteConfigDatas.get(i - 1);
    }

	/**
	 * Copies references for notes 1 through 5, so afterwards both models share the same
	 * NoteConfigData objects. Both lists need at least five entries.
	 */
	public void copyFrom(MultipleNoteConfigurationModel model) {
		
		log.debug("called");
		for (int i = 1; i <= getAnnotationCount(); i++) {
			set(i, model.get(i));
		}
	}

	/**
	 * Returns the live list, so a caller's changes affect this model directly.
	 */
	public ArrayList<NoteConfigData> getNoteConfigDatas()
    {
    	return noteConfigDatas;
    }
    
    
}
