/*
 * Reads the OCR settings from an options store and packs them into a RecognizeContext for a
 * recognition run. The recognition language list comes from the language option when it holds an
 * explicit value. Otherwise it is derived from the server's search settings, or from the workspace
 * system languages if those settings can't be read. The derived tags are turned into OCR language
 * names, filtered to those the OCR engine offers, and "German" is the result when nothing matches.
 * The Workspace constructor also records a temp directory; the Options constructor leaves it null,
 * which hasTempDir reports.
 */
package de.brivetor.client.eloview.ocr;

import byps.RemoteException;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.ocr.OcrLanguagesHelper;
import de.brivetor.ix.client.esearch.configpage.ESInstanceSettings;
import de.brivetor.ix.client.esearch.configpage.ESSettingsObj;
import de.brivetor.ix.ocr.LanguageName;
import de.brivetor.ix.ocr.OcrSpacesC;
import de.brivetor.ix.ocr.data.RecognizeContext;

import java.io.File;
import java.util.Arrays;
import java.util.IllformedLocaleException;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * provides access to DMS options for OCR
 *
 */
public class OcrOptions {

	private static final Log log = LogFactory.getLog(OcrOptions.class);

	/**
	 * Every getter reads its value live from this store, so later option changes show up on the
	 * next call.
	 */
	private final Options options;

	/** value of the OCR mode option that selects the fast mode */
	private final static int OCR_FAST_MODE = 0;

	/**
	 * Option value meaning "derive the languages from the server" instead of naming them directly.
	 */
	public static final String LANGUAGES_FROM_SERVER = "detect_from_server";

	/**
	 * Null when built from Options alone; callers should check hasTempDir before using it.
	 */
	private final File tempDir;

	/** maps language tags to the internal OCR language names where they differ from the display name */
	private static final Map<String, String> ocrLanguageTagMap = new HashMap<>();
	static {
		// Tags are matched exactly, so "pt-BR" hits its own entry before the generic Locale lookup
		// in languages() is tried.
		ocrLanguageTagMap.put("de", "GermanNewSpelling");
		ocrLanguageTagMap.put("pt", "PortugueseStandard");
		ocrLanguageTagMap.put("pt-BR", "PortugueseBrazilian");
		ocrLanguageTagMap.put("sr-Cyrl", "SerbianCyrillic");
		ocrLanguageTagMap.put("sr", "SerbianLatin");
		ocrLanguageTagMap.put("ar", "English");
	}

	/**
	 * No temp directory is known here, so hasTempDir returns false.
	 */
	public OcrOptions(Options options) {
		this.options = options;
		tempDir = null;
	}

	public OcrOptions(Workspace workspace) {
		this.options = workspace.getConnectionInfo().getOptions();
		this.tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
	}

	/**
	 * A new context is built on each call, so languages() may query the server every time.
	 */
	public RecognizeContext recognizeContext() {
		RecognizeContext recognizeContext = new RecognizeContext();
		recognizeContext.setFastMode(isFastMode());
		// Single-column layout and two-space handling are fixed and don't depend on any option.
		recognizeContext.setSingleColumnMode(true);
		recognizeContext.setRecognizeLangsList(languages());
		recognizeContext.setSpaces(OcrSpacesC.TWOSPACES);
		return recognizeContext;
	}

	/**
	 * Puts the archive language of the "_ALL" search instance first, then the comma-separated
	 * configured languages. For example, archive "de" with configured "en,fr" gives
	 * ["de","en","fr"]. With no configured languages, only the archive language is returned. If
	 * there is no "_ALL" instance or the call fails remotely, the workspace system languages are
	 * used.
	 */
	private String[] getServerLanguages() {
		try {
			ESSettingsObj esSettings = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getIx().checkoutEsSettings();
			Optional<ESInstanceSettings> settings = esSettings.getInstanceSettings().stream()
					.filter(s -> s.getInstanceName().equals("_ALL")).findAny();
			if (settings.isPresent()) {
				// TODO: configuredLangs ich würde gerne ein Vektor<String> haben
				String configuredLangs = settings.get().getConfiguredLangs().getValue();
				if (!StringUtils.isEmpty(configuredLangs)) {
					return ArrayUtils.insert(0, configuredLangs.split(","), settings.get().getArchiveLang());
				} else {
					return new String[] { settings.get().getArchiveLang() };
				}
			}
		} catch (RemoteException exc) {
			log.warn("could not load language settings", exc);
		}
		return GlobalInfo.getCurrentWorkspace().getConnectionInfo().getSystemLanguages();
	}

	/**
	 * An explicit option value such as "English,German" is returned unchanged. For an empty value
	 * or the server marker, each tag is mapped through the tag table or, failing that, to its
	 * US-English Locale display name. For example, ["de","fr"] gives "GermanNewSpelling" and
	 * "French", and a name survives only if it is an internal OCR language name.
	 */
	public String languages() {
		String languages = options.getString("EloJ.S.OcrRecognizeLanguages");
		if (!LANGUAGES_FROM_SERVER.equals(languages) && !languages.isEmpty()) {
			return languages;
		}
		String[] systemLanguages = getServerLanguages();
		LanguageName[] allOcrLanguages = OcrLanguagesHelper.getOcrLanguages();
		Set<String> ocrLangs = Arrays.stream(allOcrLanguages).map(LanguageName::getInternal).collect(Collectors.toSet());
		String foundLanguages = Arrays.stream(systemLanguages).map(
				tag -> {
					if (ocrLanguageTagMap.containsKey(tag)) {
						return ocrLanguageTagMap.get(tag);
					}
					try {
						return new Locale.Builder().setLanguageTag(tag).build().getDisplayName(Locale.US);
					} catch (IllformedLocaleException exc) {
						// An ill-formed tag yields null, which the isNotEmpty filter below drops.
						log.warn("can't parse " + tag, exc);
						return null;
					}
				}
			)
			.filter(StringUtils::isNotEmpty)
			.filter(ocrLangs::contains)
			.collect(Collectors.joining(","));
		// Fallback when no tag maps to an offered OCR language.
		if (StringUtils.isEmpty(foundLanguages)) {
			return "German";
		}
		return foundLanguages;
	}

	public boolean isEmpty() {
		// True only for an empty or unset option; the server marker counts as non-empty.
		return StringUtils.isEmpty(options.getString("EloJ.S.OcrRecognizeLanguages"));
	}

	public int getMaxOcrPages() {
		return options.getInteger("EloJ.I.MaxOCRPrepareCount");
	}

	public File getTempDir() {
		return tempDir;
	}

	public boolean hasTempDir() {
		return tempDir != null;
	}

	private boolean isFastMode() {
		// Only the value 0 selects fast mode; any other mode value means normal mode.
		return this.options.getInteger("EloJ.I.OcrMode") == OCR_FAST_MODE;
	}

}
