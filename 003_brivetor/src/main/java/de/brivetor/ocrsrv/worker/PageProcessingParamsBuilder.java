/*
 * Turns a recognition request into an engine page-processing parameter object. build creates a
 * one-off builder whose internalBuild first makes the recognizer parameters and then the
 * preprocessing parameters, and attaches both to a new page-processing object. The recognizer
 * parameters take their text languages and text types from the comma-separated recognize-languages
 * string of the context. Creating the text language sets the isSorbian flag, which internalBuild
 * reads afterwards to choose the text-extraction switches, so recognizer parameters must exist
 * before that choice. Engine objects are wrapped in Ptr and released when their try block ends,
 * except the returned page-processing object.
 */
package de.brivetor.ocrsrv.worker;

import com.mitavik.FREngine.BaseLanguageLetterSetEnum;
import com.mitavik.FREngine.IBaseLanguage;
import com.mitavik.FREngine.IBaseLanguages;
import com.mitavik.FREngine.IEngine;
import com.mitavik.FREngine.ILanguageDatabase;
import com.mitavik.FREngine.IObjectsExtractionParams;
import com.mitavik.FREngine.IPageAnalysisParams;
import com.mitavik.FREngine.IPagePreprocessingParams;
import com.mitavik.FREngine.IPageProcessingParams;
import com.mitavik.FREngine.IRecognizerParams;
import com.mitavik.FREngine.ITextLanguage;
import com.mitavik.FREngine.TextTypeEnum;

import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.ix.ocr.RecognizeContext;
import de.brivetor.ix.ocr.RecognizeParams;
import de.brivetor.utils.Default;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PageProcessingParamsBuilder {
	private static final Logger log = LoggerFactory.getLogger(PageProcessingParamsBuilder.class);

	private final IEngine engine;
	private final RecognizeContext ctxt;
	private RecognizeParams params;
	/**
	 * Lower-case English display names of languages the engine knows;
	 * internalLanguageFromLocaleForTag accepts a locale-derived name only if it is listed here.
	 */
	private Set<String> internalLangs;

	/**
	 * Tags found here win over the Locale-based fallback; for example "pt-BR" yields
	 * "PortugueseBrazilian" directly.
	 */
	private static final Map<String, String> languageTagToInternalLang = new HashMap<>();
	static {
		languageTagToInternalLang.put("de", "GermanNewSpelling");		
		languageTagToInternalLang.put("pt", "PortugueseStandard");		
		languageTagToInternalLang.put("pt-BR", "PortugueseBrazilian");		
		languageTagToInternalLang.put("sr-Cyrl", "SerbianCyrillic");		
		languageTagToInternalLang.put("sr", "SerbianLatin");		
		languageTagToInternalLang.put("ar", "English");
	}

	/**
	 * Used when no entry of the request translates to a language.
	 */
	private static final String DEFAULT_TEXT_LANGUAGES = "German,English";
	private static final String LANG_INTERNAL_NAME_SORBIAN = "Sorbian";
	/**
	 * Set by createTextLanguage and read by internalBuild; it belongs to one builder instance, so
	 * every build call starts with false.
	 */
	private boolean isSorbian = false;

	
	/**
	 * Each call creates a new builder, so the flag and fields of one request never reach another.
	 */
	public static IPageProcessingParams build(IEngine engine, RecognizeContext ctxt, RecognizeParams params,
			Set<String> internalLangs_) {

		if (log.isDebugEnabled()) {
			log.debug("build(engine={}, ctxt={}", engine, ctxt);
		}

		return new PageProcessingParamsBuilder(engine, ctxt, params, internalLangs_).internalBuild();
	}


	private PageProcessingParamsBuilder(IEngine engine, RecognizeContext ctxt, RecognizeParams params, Set<String> internalLangs_) {
		this.engine = engine;
		this.ctxt = ctxt;
		this.params = params;
		this.internalLangs = internalLangs_;
	}


	/**
	 * Entries starting with "TT_" are text types, handled by getTextTypes, and are skipped here.
	 * The others pass through maybeTranslateLanguageTagToOcrLang; unknown tags come back empty and
	 * are dropped, duplicates are removed and the rest are joined by commas. Example:
	 * "de,English,TT_x,de" gives "GermanNewSpelling,English". The result can be empty.
	 */
	private String getLanguages() {
		String[] langs = Default.value(ctxt.getRecognizeLanguages()).split(",");
		String ret = Arrays.asList(langs).stream()
				.filter(lang -> !lang.startsWith("TT_"))
				.map(this::maybeTranslateLanguageTagToOcrLang)
				.filter(Objects::nonNull)
				.filter(lang -> !lang.isEmpty())
				.distinct()
				.collect(Collectors.joining(","));
		
		if (log.isDebugEnabled()) {
			log.debug("getLanguages()={}", ret);
		}
		
		return ret;
	}

	/**
	 * Only "TT_" entries are used; each is looked up by TextTypeEnum.valueOf, so it must match a
	 * constant name exactly, and their values are OR-combined. With no such entry the result is 0.
	 */
	private int getTextTypes() {
		String[] langs = Default.value(ctxt.getRecognizeLanguages()).split(",");
		int ret = Arrays.asList(langs).stream()
				.filter(lang -> lang.startsWith("TT_")).map(TextTypeEnum::valueOf)
				.map(TextTypeEnum::getValue).reduce(0, (a, b) -> a | b);
		
		if (log.isDebugEnabled()) {
			log.debug("getTextTypes()={}", ret);
		}
		return ret;
	}

	/**
	 * The language database is released when the try block ends, after the compound language has
	 * been created from it; the returned Ptr belongs to the caller.
	 */
	private Ptr<ITextLanguage> createTextLanguage() {
		try (Ptr<ILanguageDatabase> db = new Ptr<>(engine.CreateLanguageDatabase())) {
			String langs = getLanguages();
			if (langs.isEmpty()) {
				langs = DEFAULT_TEXT_LANGUAGES;
			}

			Ptr<ITextLanguage> textLanguage = new Ptr<>(db.get().CreateCompoundTextLanguage(langs));

			// A plain substring test on the joined names, so any name containing "Sorbian"
			// triggers the alphabet change and sets the flag.
			if (langs.contains(LANG_INTERNAL_NAME_SORBIAN)) {
					this.replaceSorbianE(textLanguage);
					isSorbian = true;
			}
			return textLanguage;
		}
	}

	/**
	 * In the Sorbian language, the alphabet is missing some characters like
	 * ě, ŕ,... so, we need to add them to the default set of characters in
	 * order to have a proper recognition of words in Sorbian languages.
	 * This method cuts the alphabet after the character 'z' (inclusive)
	 * and appends the accented Sorbian characters to it.
	 */
	private void replaceSorbianE(Ptr<ITextLanguage> textLanguage ) {
		String sorbianAlphabetFR, sorbianAlphabet, accentedSorbianChars;
		int zpos, nbOfLangs;
		String name;
		// Walks the base languages of the compound language and edits only the first whose
		// internal name equals "Sorbian", ignoring case; each base-language wrapper is released
		// after its turn.
		try (Ptr<IBaseLanguages> baseLanguages = new Ptr<>(textLanguage.get().getBaseLanguages())) {
			nbOfLangs = baseLanguages.get().getCount();
			for (int i = 0; i < nbOfLangs; i++){
				try (Ptr<IBaseLanguage> baseLanguage = new Ptr<>(baseLanguages.get().Item(i))) {
					name = baseLanguage.get().getInternalName();
					if (name.equalsIgnoreCase(LANG_INTERNAL_NAME_SORBIAN)) {
						sorbianAlphabetFR = baseLanguage.get().getLetterSet(BaseLanguageLetterSetEnum.BLLS_Alphabet);
						accentedSorbianChars = "ČĆĚŁŃÓŘŔŠŚŽŹčćěłńóřŕšśžź";
						// indexOf finds the first 'z' and everything after it is dropped. If the
						// alphabet has no 'z', zpos is -1 and the new alphabet consists of the
						// accented characters alone.
						zpos = sorbianAlphabetFR.indexOf('z');
						sorbianAlphabet = sorbianAlphabetFR.substring(0, zpos + 1) + accentedSorbianChars;
						
						baseLanguage.get().setLetterSet(BaseLanguageLetterSetEnum.BLLS_Alphabet,
								sorbianAlphabet);
						break;
					}
				}
			}
		}
	}

	/**
	 * The Ptr is released by internalBuild once these settings have been handed to the
	 * page-processing object.
	 */
	private Ptr<IPagePreprocessingParams> createPagePreprocessingParams() {
		IPagePreprocessingParams pp = engine.CreatePagePreprocessingParams();		
		pp.setCorrectInvertedImage(true);
		pp.setCorrectOrientation(true);
		
		return new Ptr<>(pp);
	}
	
	private Ptr<IRecognizerParams> createRecognizerParams() {
		if (log.isDebugEnabled()) {
			log.debug("createRecognizerParams(");
		}
		
		// The text language is attached and then released at the end of its try block. A textTypes
		// value of 0 means there was no "TT_" entry, so the text-type value already in rp is left
		// unchanged.
		IRecognizerParams rp = engine.CreateRecognizerParams();

		try (Ptr<ITextLanguage> textLanguage = createTextLanguage()) {
			rp.setTextLanguage(textLanguage.get());
		}
		
		int textTypes = getTextTypes();
		if (textTypes != 0) {
			rp.setTextTypes(textTypes);
		}
		
		rp.setExactConfidenceCalculation(true);

		Ptr<IRecognizerParams> ret = new Ptr<>(rp);
		if (log.isDebugEnabled()) {
			log.debug(")createRecognizerParams={}", ret);
		}
		
		return ret;
	}

	private IPageProcessingParams internalBuild() {
		if (log.isDebugEnabled()) {
			log.debug("internalBuild(");
		}
		
		// Not wrapped in a Ptr, so it survives the try block and is returned for the caller to
		// release.
		IPageProcessingParams pp = engine.CreatePageProcessingParams();
		// Resources open in the written order, so createRecognizerParams, which may set isSorbian,
		// runs before the check below. All four wrappers are released when the block ends, after
		// their objects were attached to pp.
		try (Ptr<IRecognizerParams> recognizerParams = createRecognizerParams();
	         Ptr<IPagePreprocessingParams> pagePreprocessingParams = createPagePreprocessingParams();
	         Ptr<IPageAnalysisParams> analysisParams = new Ptr<IPageAnalysisParams>(pp.getPageAnalysisParams());
	         Ptr<IObjectsExtractionParams> objectsParams = new Ptr<IObjectsExtractionParams>(pp.getObjectsExtractionParams())) {


			pp.setRecognizerParams(recognizerParams.get());
			pp.setPagePreprocessingParams(pagePreprocessingParams.get());

			if (isSorbian) {
				// Text extraction modes are disabled for Sorbian recognition.
			 	analysisParams.get().setEnableTextExtractionMode(false);
			 	objectsParams.get().setEnableAggressiveTextExtraction(false);
				
				if (log.isDebugEnabled()) {
					log.debug("extract for sorbian language");
				}
			} else {
				// Text extraction is on only when no rectangles are given: a null or empty array
				// enables both switches, and one or more rectangles disable both.
				OcrRectangle rc[] = params.getRc();
				boolean hasRectangle = (rc != null && rc.length != 0);
				analysisParams.get().setEnableTextExtractionMode(!hasRectangle);
				objectsParams.get().setEnableAggressiveTextExtraction(!hasRectangle);

				// Read back from the engine objects only for the info log.
				boolean isTextExtr = analysisParams.get().getEnableTextExtractionMode();
				boolean isAggrExtr = objectsParams.get().getEnableAggressiveTextExtraction();
				log.info("isEnableTextExtractionMode={}, isEnableAggressiveTextExtraction={}, hasRectangle={}", isTextExtr, isAggrExtr, hasRectangle);
			}
		}
		
		if (log.isDebugEnabled()) {
			log.debug(")internalBuild={}", pp);
		}
		
		return pp;
	}

	/**
	 * Strings of at most two characters, or containing a hyphen, count as language tags; all
	 * others, like "English", are returned unchanged. Tags try the static map first, then the
	 * Locale fallback, which may return an empty string.
	 */
	private String maybeTranslateLanguageTagToOcrLang(String languageOrTag) {
		boolean isLanguageTag = (languageOrTag.length() <= 2 || languageOrTag.contains("-"));
		if (!isLanguageTag) {
			return languageOrTag;
		}

		String language = languageTagToInternalLang.get(languageOrTag);
		if (language == null) {
			language = internalLanguageFromLocaleForTag(languageOrTag);
		}

		log.debug("translated language-tag={} to language={}", languageOrTag, language);
		return language;
	}

	/**
	 * The tag is parsed by Locale.forLanguageTag and its English display name checked in lower
	 * case against internalLangs. The name is returned in its original case, or "" when not
	 * listed. Example: "fr" gives "French" if internalLangs holds "french".
	 */
	String internalLanguageFromLocaleForTag(String languageTag) {
		Locale locale = Locale.forLanguageTag(languageTag);
		String displayName = locale.getDisplayLanguage(Locale.US);
		return this.internalLangs.contains(displayName.toLowerCase()) ? displayName : "";
	}
}
