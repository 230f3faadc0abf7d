/*
 * Reads and writes client settings for a caller that addresses each one by a number passed in as
 * an Int32. The option number is fixed when the object is built. queryOption looks the value up
 * through getOptionValue. setOption first reads the current value with queryOption, then writes
 * through setOptionValue. Most values come from the connection's options store, which the
 * constructor fetches once. A few are derived from server constants, the default locale, the mask
 * cache or a server call.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.EditInfoC;
import de.brivetor.ix.client.EditInfoZ;
import de.brivetor.ix.client.MaskName;

import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Options {
	private int optionNo;
	private Globals globals;
	private de.brivetor.client.ioutil.Options options;
	/**
	 * Marker returned instead of a value, both when an option cannot be read and when a write
	 * fails.
	 */
	final String ERROR = "ERROR";
	private static final Log log = LogFactory.getLog(Options.class);

	public Options(Int32 optionNo, Globals globals) {
		this.optionNo = (int) optionNo.getValue();
		this.globals = globals;
		// The connection info must already exist when this object is built, because the options
		// store is taken from it here and reused by every read and write.
		this.options = globals.workspace.getConnectionInfo().getOptions();
	}

	/**
	 * Options 2 and 17 come back as null and are turned into ERROR here with an info log. Other
	 * unsupported numbers already return ERROR directly.
	 */
	public BStr queryOption() {
		String value = getOptionValue(optionNo);
		if (value == null) {
			log.info("Option not supported by JavaClient");
			value = ERROR;
		}
		return new BStr(value);
	}

	/**
	 * The old value is read before the write so that a successful write can return it. A failed
	 * write returns ERROR instead, and the old value is discarded.
	 */
	public BStr setOption(BStr newValue) {
		BStr oldValue = queryOption();
		if (setOptionValue(newValue.toString())) {
			log.debug("set value ok");
			return oldValue;
		} else {
			log.debug("set value failed");
			return new BStr(ERROR);
		}
	}

	private String getOptionValue(int optionNo) {
		switch (optionNo) {
			case 0:
				// Printed in upper case as "TRUE" or "FALSE", which are the only two strings
				// trySetBoolOption accepts (ignoring case) when writing option 0.
				return Boolean.toString(options.getBoolean("EloJ.B.IntrayAutomatedArchivingAfterIndexing")).toUpperCase(Locale.ENGLISH);
			case 1:
				return options.getString("EloJ.S.FaxPrinterConfiguration");
			case 2:
				return null;
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				log.warn("not supported by Java Client");
				return ERROR;
			case 8: return "TRUE"; // Multidoc Modus wird immer unterstützt (JavaClient).
			case 9:
				// Options 9 to 11 are integers taken from the connection's constants, not from the
				// options store, which is why setOptionValue treats them as read-only.
				return Integer.toString(globals.workspace.getConnectionInfo()
						.getConst().getOBJ_KEY().getLnData());
			case 10:
				return Integer.toString(globals.workspace.getConnectionInfo()
						.getConst().getSORD().getLnName());
			case 11:  return Integer.toString(globals.workspace.getConnectionInfo().getConst().getSORD().getLnDesc()); // Beschreibung
			// Numbers 12, 14 and 15 share one key, so a write through any of them changes what all
			// three read.
			case 12:  // Neues Dokument, Obermaske: Name
			case 14:
			case 15:  return Integer.toString(options.getInteger("EloJ.I.NewDocumentMask"));
			case 13:  return Integer.toString(options.getInteger("EloJ.I.NewStructureElement"));
			case 16:  return Integer.toString(options.getInteger("EloJ.I.PreviewMaxFileSize"));
			case 17:  return null;
			case 18: { // Doubletten-Prüfung
				// The stored and reported codes for 1 and 2 are swapped, and setOptionValue
				// applies the same swap in reverse so a round trip is stable. For example, stored
				// 1 is reported as "2", and writing "2" stores 1 again.
				int option = options.getInteger("EloJ.I.DoubletOnInsert");
				switch (option) {
				case 0: return "0"; // never
				case 1: return "2"; // only content match
				case 2: return "1"; // only metadata match
				default: return ERROR;
				}
			}
			// A new document is created on the server with empty arguments only to read the
			// default path id of its sord. Any exception, including a server failure, yields
			// ERROR.
			case 19: {// Ablagepfad bei Neu Grundeinstellung
				try {
					ConnectionInfo connect = globals.workspace
							.getConnectionInfo();
					/*
					 * of all the edit info flags we can only apply mbReplNames
					 * and mbPathNames, as there is no way of using
					 * mbNoFindValidParentId here. But since we only want to
					 * translate the ID to the path, this should be enough.
					 */
					EditInfoC editInfoC = connect.getConst().getEDIT_INFO();
					EditInfoZ myEditInfo = new EditInfoZ(editInfoC
							.getMbReplNames()
							| editInfoC.getMbPathNames(), connect.getConst()
							.getSORD().getMbOnlyId());
					EditInfo basicEditInfo = connect.getIx().createDoc("", "",
							"", myEditInfo);
					int defaultPathId = basicEditInfo.getSord().getPath();
					return Integer.toString(defaultPathId);
				} catch (Exception e) {
					log.warn("error reading path", e);
					return ERROR;
				}
			}
			// The language code comes from the JVM default locale. Spanish and Portuguese also
			// look at the country, and any language not listed yields ERROR.
			case 22:  // Sprache des Clients
				String lang = Locale.getDefault().getLanguage().toLowerCase(Locale.ENGLISH);
				String country = Locale.getDefault().getCountry();
				String s;
				switch (lang) {
				case "de":
					s = "D" ; break;
				case "en":
					s = "E" ; break;
				case "fr":
					s = "F" ; break;
				case "ar" :
					s = "AR"; break;
				case "cs" :
					s = "C" ; break;
				case "da" :
					s = "DK"; break;
				case "el" :
					s = "EL"; break;
				case "es" :
					s = "419".equals(country) ? "ES_419" : "S"; break;
				case "fi" :
					s = "FI"; break;
				case "hu" :
					s = "H" ; break;
				case "id" :
					s = "ID"; break;
				case "it" :
					s = "I" ; break;
				case "nl" :
					s = "N" ; break;
				case "pl" :
					s = "P" ; break;
				case "pt" :
					s = "BR".equals(country) ? "PT_BR" : "PT"; break;
				case "ro" :
					s = "O" ; break;
				case "ru" :
					s = "RU"; break;
				case "sk" :
					s = "K" ; break;
				case "sr" :
					s = "SR"; break;
				case "sv" :
					s = "SV"; break;
				case "tr" :
					s = "TR"; break;
				default:
					s = ERROR;break;
				}
				return s;
			case 27: { // Version
				String version = "23.06.001";
				// Only the part before the first space is returned; the literal above contains no
				// space, so it is returned whole.
				int end = version.indexOf(' ');
				return end >= 0 ? version.substring(0, end) : version;
			}
			case 40: // Dokument-, Ordner- und Suchmasken: Namen - trennzeichen: '¶'
				return masksList(false);
			case 41: // wie 40, zusätzlich mit GUID (durch Tab getrennt)
				return masksList(true);
			default:
				log.warn("unknown option");
				return ERROR;
		}
	}

	/**
	 * Builds two lists from the cached mask names, each separated by the pilcrow character, and
	 * skips any mask whose lowest access bit is clear. Document and folder masks go into the first
	 * list, with folders suffixed " (*)", and search masks go into the second. When withGuid is
	 * set, each name is followed by a tab and its GUID. For example, document A, folder B and
	 * search C give "A¶B (*)¶¶¶C".
	 */
	private String masksList(boolean withGuid) {
		StringBuilder docMasks = new StringBuilder();
		StringBuilder searchMasks = new StringBuilder();
		MaskName[] names = globals.workspace.getConnectionInfo().getListCache().getMaskNames(false );
		for (int i = 0; i < names.length; i++) {
			MaskName name = names[i];
			if ((name.getAccess() & 1) == 0) {
				continue;
			}
			if (name.isDocumentMask()) {
				if (docMasks.length() > 0) {
					docMasks.append("¶"); // 0xB6
				}
				docMasks.append(name.getName());
				if (withGuid) {
					docMasks.append("\t");
					docMasks.append(name.getGuid());
				}
			} else if (name.isFolderMask()) {
				if (docMasks.length() > 0) {
					docMasks.append("¶"); // 0xB6
				}
				docMasks.append(name.getName() + " (*)");
				if (withGuid) {
					docMasks.append("\t");
					docMasks.append(name.getGuid());
				}
			}
			// This is a separate if rather than an else-if, so a mask that is both a document or
			// folder mask and a search mask is listed in both parts.
			if (name.isSearchMask()) {
				if (searchMasks.length() > 0) {
					searchMasks.append("¶"); // 0xB6
				}
				searchMasks.append(name.getName());
				if (withGuid) {
					searchMasks.append("\t");
					searchMasks.append(name.getGuid());
				}
			}
		}
		// With no qualifying masks the result is just the three separators.
		return docMasks.toString() + "¶¶¶" + searchMasks.toString();
	}

	/**
	 * The switch uses the optionNo field; the parameter holds only the new value. Numbers not
	 * listed, such as 40 and 41, fall to default and return false.
	 */
	private boolean setOptionValue(String newValue) {
		switch (optionNo) {
		case 0: return trySetBoolOption("EloJ.B.IntrayAutomatedArchivingAfterIndexing", newValue);
		case 1: options.setString("EloJ.S.FaxPrinterConfiguration", newValue); return true;
		case 2:
		case 19:
			log.info("not yet implemented");
			return false;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			log.warn("not supported by Java Client");
			return false;
		case 8:
		case 9:
		case 10:
		case 11:
		case 17:
		case 22:
		case 27:
			log.warn("option is readonly");
			return false;
		case 12:
		case 14:
		case 15: return trySetIntOption("EloJ.I.NewDocumentMask", newValue);
		case 13: return trySetIntOption("EloJ.I.NewStructureElement", newValue);
		case 16: return trySetIntOption("EloJ.I.PreviewMaxFileSize", newValue);
			case 18: { // Doubletten-Prüfung
				int setOptionTo = -1;
				// Applies the inverse of the swap in getOptionValue. Any other string leaves
				// setOptionTo at -1, and nothing is written.
				if ("0".equals(newValue)) setOptionTo = 0; // never
				else if ("1".equals(newValue)) setOptionTo = 2; // only content match
				else if ("2".equals(newValue)) setOptionTo = 1; // only metadata match
				if (setOptionTo > -1) {
					options.setInteger("EloJ.I.DoubletOnInsert", setOptionTo);
					return true;
				}
				return false;
			}
		default: return false;
		}
	}
	
	/**
	 * Input that does not parse as an int, including null, throws inside the try and is logged,
	 * and the method returns false without changing the option.
	 */
	private boolean trySetIntOption(String option, String newOptValue) {
		try {
			options.setInteger(option, Integer.parseInt(newOptValue));
			return true;
		} catch (Exception exc) {
			log.warn("can't set option:" , exc);
			return false;
		}
	}
	/**
	 * Only "TRUE" or "FALSE", ignoring case, are accepted. Input such as "1" or "yes" returns
	 * false without touching the option.
	 */
	private boolean trySetBoolOption(String option, String newOptValue) {
		boolean setValueTo;
		if ("FALSE".equalsIgnoreCase(newOptValue)) {
			setValueTo = false;
		} else if ("TRUE".equalsIgnoreCase(newOptValue)) {
			setValueTo = true;
		} else {
			return false;
		}
		options.setBoolean(option, setValueTo);
		return true;
	}
}
