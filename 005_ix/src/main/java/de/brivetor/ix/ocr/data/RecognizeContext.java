package de.brivetor.ix.ocr.data;

import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.MessagesLanguage;

import java.io.File;

/**
 * Context for running ocr operations. Data object.
 *
 */
public class RecognizeContext extends de.brivetor.ix.ocr.RecognizeContext  {

	private static final long serialVersionUID = 1693061203L;

	public RecognizeContext() {
		init();
	}

	/*
	 * Flags for Messages Language
	 */
	public static final MessagesLanguage MSG_LANG_ENGLISH = new MessagesLanguage(0);
	public static final MessagesLanguage MSG_LANG_GERMAN = new MessagesLanguage(2);
	public static final MessagesLanguage MSG_LANG_FRENCH = new MessagesLanguage(3);

	/*
	 * The recognize languages (without text type), comma separated.
	 */
	protected String recognizeLangsList;

	/*
	 * The text type
	 */
	protected String textType;

	/**
	 * Sets the work directory for this context. The directory is created if missing.
	 *
	 * @param dir The directory
	 */
	public void setWorkDirFile(File dir) {
		dir.mkdirs();
		String s = dir.getAbsolutePath();
		if (!s.endsWith("\\")){
			s += "\\";
		}
		setWorkDir(s);
	}

	/**
	 * @return The work directory as a File object that was set previously by {@link #setWorkDir(String)} or {@link #setWorkDirFile(File)} or null otherwise.
	 */
	public File getWorkDirFile() {
		String s = getWorkDir();
		if ((s == null) || (s.length() == 0)) {
			return null;
		} else {
			return new File(s);
		}
	}

	/**
	 * This sets the languages that are used to recognize text and derives the "recognizeLanguages" field from it. </br>
	 * Note that additionally the text type needs to be set with {@link #setTextType(String)}
	 *
	 * @param langs
	 */
	public void setRecognizeLangs(LanguageName[] langs) {
		StringBuilder sbuf = new StringBuilder();

		for (int i = 0; i < langs.length; i++) {
			if (i != 0) {
				sbuf.append(",");
			}
			sbuf.append(langs[i].getInternal());
		}
		setRecognizeLangsList(sbuf.toString());
	}

	/**
	 * This sets the languages to recognize from their internal names, joined comma separated.
	 */
	public void setRecognizeLangs(String[] internalLangs) {
		StringBuilder sbuf = new StringBuilder();

		for (int i = 0; i < internalLangs.length; i++) {
			if (i != 0) {
				sbuf.append(",");
			}
			sbuf.append(internalLangs[i]);
		}
		setRecognizeLangsList(sbuf.toString());
	}

	/**
	 * Updates the "recognizeLanguages" field from the list and a text type.
	 */
	protected void internalUpdateRecognizeLangs() {
		String langsList = "";
		if (recognizeLangsList != null) {
			langsList += recognizeLangsList;
		}
		if (textType != null) {
			langsList += "," + textType;
		}
		setRecognizeLanguages(langsList);
	}

	/**
	 * This sets the comma separated list of languages that are used to recognize text.
	 *
	 * @param langs
	 */
	public void setRecognizeLangsList(String langs) {
		this.recognizeLangsList = langs;
		internalUpdateRecognizeLangs();
	}

	/**
	 * @return The comma separated list of languages to recognize.
	 */
	public String getRecognizeLangsList() {
		return recognizeLangsList;
	}

	/**
	 * This sets the text type
	 *
	 * @param textType The text type
	 */
	public void setTextType(String textType) {
		this.textType = textType;
		internalUpdateRecognizeLangs();
	}

	/**
	 * @return The text type.
	 */
	public String getTextType() {
		return textType;
	}

	/*
	 * Set the default values for all fields.
	 */
	protected void init() {
		setMessagesLanguage(MSG_LANG_ENGLISH);
		setMinCharConfidence(0);
		setSingleColumnMode(true);
	}


	@Override
	public de.brivetor.ix.ocr.RecognizeContext toRaw() {
		return new de.brivetor.ix.ocr.RecognizeContext(this);
	}
}
