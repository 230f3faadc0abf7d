package de.brivetor.client.searchResult.additions;

import de.brivetor.client.indexdialog.FilteringPopupTextField;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.QueryPanel;
import de.brivetor.client.searchResult.filters.ContextTermDisplay;
import de.brivetor.client.searchResult.filters.DatePopupValue;
import de.brivetor.client.searchResult.filters.FilterOption.BasicOption;
import de.brivetor.client.searchResult.filters.FilterPanel;
import de.brivetor.client.searchResult.filters.PopupValue;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectAssoc;
import de.brivetor.ix.client.AspectLine;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;

import java.rmi.RemoteException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SearchFavoriteHelper {

	private static final Log	log	= LogFactory.getLog(SearchFavoriteHelper.class);

	public static SearchFavorite getSearchFavorite(QueryPanel queryPanel) {
		// No name is set here; setSearchFavorite uses a null name to skip remembering and
		// auto-running.
		SearchFavorite searchFavorite = new SearchFavorite();
		searchFavorite.setQueryString(queryPanel.getSearchBox().getText());
		searchFavorite.setSearchFields(Long.toString(queryPanel.getSearchIn()));
		searchFavorite.setFilterString(getFilterString(queryPanel));
		return searchFavorite;
	}

	private static String getFilterString(QueryPanel queryPanel) {
		// die Filter durchlaufen
		StringBuffer filter = new StringBuffer();
		for (FilterPanel panel : queryPanel.getPanels()) {
			String fieldName = panel.getFilterOption().getFavoriteName();
			if (fieldName != null) {
				Object sels[] = panel.getValue().getFavoriteValues();

				boolean negateValue = panel.getValue().isNegateValue();
				if (negateValue) {
					filter.append("-");
				}
				filter.append(fieldName);
				filter.append(":");
				String value = null;
				int i = 0;
				// With no values, the entry is just "x:¶". setSearchFavorite still creates the
				// panel for it but selects nothing.
				for (Object sel : sels) {
					i++;
					value = null;
					if (sel instanceof String) {
						value = (String) sel;
					} else if (sel instanceof ContextTermDisplay) {
						value = ((ContextTermDisplay) sel).getFavoriteValue();
					}
					if (value != null) {
						if (i > 1) {
							filter.append("\u00b6");
							if (negateValue) {
								filter.append("-");
							}
							filter.append(fieldName);
							filter.append(":");
						}
						filter.append(value);
					}
				}
				filter.append("\u00b6");
			}
		}
		log.debug("favorite=[" + filter.toString() + "]");
		return filter.toString();
	}

	private static void setQueryString(QueryPanel queryPanel,
			SearchFavorite favorite) {
		String query = favorite.getQueryString();

		// Popup der Suchbox vor und nach dem Setzen des Textes aktualisieren
		queryPanel.getSearchBox().setPopupVisible(
				FilteringPopupTextField.POPUP_EVENT.ADD_VALUE);
		// "*" is the stored form of an empty search.
		if (query.equals("*")) {
			// "*" wird als leere Suche dargestellt
			queryPanel.getSearchBox().setText("");
		} else {
			queryPanel.getSearchBox().setText(query);
		}
		queryPanel.getSearchBox().setPopupVisible(FilteringPopupTextField.POPUP_EVENT.ADD_VALUE);
	}

	private static void setSearchIn(QueryPanel queryPanel,
			SearchFavorite favorite) {
		String fieldsString = favorite.getSearchFields();
		// A value that fails to parse is logged and skipped, leaving the search-in set by
		// resetSearchSettings.
		if (fieldsString != null && fieldsString.length() > 0) {
			try {
				long searchIn = Long.parseLong(fieldsString);
				queryPanel.setSearchIn(searchIn);
				queryPanel.updateSearchFields();
			} catch (Throwable ex) {
				log.warn("could not parse searchIn=[" + fieldsString + "] : ",
						ex);
			}
		}
	}

	public static void setSearchFavorite(final Workspace workspace,
			final QueryPanel queryPanel, final SearchFavorite favorite,
			final boolean isDefaultFilter) {
		// The reset comes first, so the favorite replaces the current filters rather than adding
		// to them.
		queryPanel.resetSearchSettings();

		String name = favorite.getName();
		setQueryString(queryPanel, favorite);
		setSearchIn(queryPanel, favorite);

		// String.split drops the empty piece after the final separator.
		String[] parts = favorite.getFilterString().split(
				"\u00b6");
		// These hold the previous entry, so that only consecutive entries for the same field merge
		// into one panel.
		BasicOption lastFoundBasicOption = null;
		FilterPanel lastPanel = null;
		String lastValue = null;

		int lastMaskId = -1;
		int lastLineId = -1;
		String lastAssocName = null;
		String lastLineKey = null;

		FilterPanel panel;

		for (int i = 0; i < parts.length; i++) {
			String[] data = parts[i].split(":", 2);
			String filterType = data[0];

			BasicOption foundBasicOption = null;
			boolean negateValue = false;
			// ein fuehrendes "-" bedeutet einen negierten Filter
			if (filterType.startsWith("-")) {
				negateValue = true;
				filterType = filterType.substring(1);
			}

			// Jahresfilter sind Sonderfaelle
			if (filterType.equals("sord.xdate_year")) {
				foundBasicOption = BasicOption.DATE;
			} else if (filterType.equals("sord.idate_year")) {
				foundBasicOption = BasicOption.FILINGDATE;
			} else {
				for (BasicOption bo : BasicOption.values()) {
					if (bo.getSearchField().equals(filterType)) {
						foundBasicOption = bo;
						break;
					}
				}
			}

			if (foundBasicOption != null) {
				// The same field coming back after another field starts a new panel.
				if (foundBasicOption == lastFoundBasicOption) {
					// merge
					panel = lastPanel;
				} else {
					// nicht exakt gleich -> neuer Filter
					if (foundBasicOption == BasicOption.ALLINDEXFIELDS) {
						log.debug("allindex filter found");
						panel = queryPanel.addIndexfieldFilter(null, true);
					} else {
						panel = queryPanel.addBasicFilter(foundBasicOption, false);

					}
					// Negation is only read from the entry that creates the panel; merged entries
					// take on that panel's setting.
					if (negateValue) {
						panel.getValue().setNegateValue(true);
					}
				}
				if (panel != null && data.length > 1) {
					// keinen leeren Eintrag bei Favoriten erstellen
					log.debug("selected term=[" + data[1] + "]");
					if (data[1].length() != 0) {
						// Before version 3, "*" means no selection and is skipped; from version 3
						// on it is selected as a term.
						if (favorite.getVersion() >= 3 || ! data[1].equals("*")) {
							PopupValue av = panel.getValue();
							if (foundBasicOption == lastFoundBasicOption) {
								if (av instanceof DatePopupValue) {
									// Two consecutive date entries become a range from the
									// previous entry's value to this one; identical values leave
									// the single term selected.
									if (!data[1].equals(lastValue)) {
										((DatePopupValue) av).selectRange(lastValue, data[1]);
									}
								} else {
									av.selectTerm(data[1], true);
								}
							} else {
								av.selectTerm(data[1], false);
							}
						}
					}
					// Skipped when no panel was made or the entry had no value part, so a
					// following entry for the same option creates a new panel.
					lastFoundBasicOption = foundBasicOption;
					lastPanel = panel;
					lastValue = data[1];
					// Cleared so a following index-field entry cannot merge into this basic-option
					// panel.
					lastMaskId = -1;
				}
			} else {
				log.debug("found [" + filterType + "]");
				// Special case IndexFilter: Maske mit Feldern
				String[] fieldData = filterType.split("\\.", 4);
				if (fieldData.length > 2) {
					String value = "";
					if (data.length > 1) {
						value = data[1];
					}

					// entweder Aspekt oder Maske
					if (fieldData[0].equals(BasicOption.INDEXFIELD
							.getSearchField())) {
						// maske, i=1 ist maskId
						int maskId = Integer.parseInt(fieldData[1]);

						// Non-numeric mask or line ids throw NumberFormatException out of this
						// method.
						int lineId = Integer.parseInt(fieldData[2]);
						// A merge needs the same mask and line, and a panel that was actually
						// created.
						if (maskId == lastMaskId && lineId == lastLineId
								&& lastPanel != null) {
							// merge
							PopupValue av = lastPanel.getValue();
							if (value.length() != 0) {
								if (favorite.getVersion() >= 3 || ! value.equals("*")) {
									
									if (av instanceof DatePopupValue) {
										if (!value.equals(lastValue)) {
											((DatePopupValue) av).selectRange(lastValue, value);
										}
									} else {
										av.selectTerm(value, true);
									}
								}
							}
						} else {
							// nicht exakt gleich -> neuer Filter
							// workaround alte Version kennt sternchen
							if (favorite.getVersion() < 3 && value.equals("*")) {
								// empty is all
								value = "";
							}
							lastPanel = addIndexFieldFilter(workspace, queryPanel, fieldData, value);
							lastValue = value;
							if (negateValue && lastPanel != null) {
								lastPanel.getValue().setNegateValue(true);
							}
						}
						// Recorded whether merged or not, so the next entry compares against this
						// field.
						lastMaskId = maskId;
						lastLineId = lineId;
						lastAssocName = null;
						lastFoundBasicOption = null;
					} else if (fieldData[0].equals(BasicOption.ASPECTFIELD
							.getSearchField())) {
						// aspekt, i=1 ist maskId
						int maskId = Integer.parseInt(fieldData[1]);
						String assocName = fieldData[2];
						String lineKey = fieldData[3];

						// Aspect merges never select "*" whatever the version, and do no
						// date-range handling.
						if (maskId == lastMaskId
								&& assocName.equals(lastAssocName)
								&& lineKey.equals(lastLineKey)
								&& lastPanel != null) {
							// merge
							PopupValue av = lastPanel.getValue();
							if (value.length() != 0) {
								if (! value.equals("*")) {
									av.selectTerm(value, true);
								}
							}
						} else {
							// nicht exakt gleich -> neuer Filter
							lastPanel = addAspectFieldFilter(workspace,
									queryPanel,
									maskId, assocName, lineKey, value);
							lastValue = value;

							if (negateValue && lastPanel != null) {
								lastPanel.getValue().setNegateValue(true);
							}
						}
						lastMaskId = maskId;
						lastLineId = -1;
						lastAssocName = assocName;
						lastLineKey = lineKey;
						lastFoundBasicOption = null;
					}

				} else {
					log.info("wrong configuration: [" + filterType + "]");
				}
			}

		}
		// Panels and filters are refreshed once, after all entries are applied.
		queryPanel.updatePanels();
		queryPanel.updateFilters(null);
		// Only a named, non-default favorite is remembered. It also runs at once when the
		// EloJ.B.RunSearchFavorite option is set.
		if (!isDefaultFilter && name != null) {
			queryPanel.setLastUsedFavorite(favorite);
			if (workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.RunSearchFavorite")) {
				queryPanel.runSearch();
			}
		}
	}

	/**
	 * Looks up the mask by fieldData[1], then the line whose id is fieldData[2]. The filter is
	 * added only if that line's key equals fieldData[3]. A mismatch, a missing line or a
	 * RemoteException returns null, and a null lastPanel blocks later merges.
	 */
	private static FilterPanel addIndexFieldFilter(final Workspace workspace,
			final QueryPanel queryPanel,
			String[] fieldData, String value) {
		FilterPanel filter = null;
		try {
			DocMask mask = workspace.getConnectionInfo()
					.getListCache()
					.getDocMask(Integer.parseInt(fieldData[1]));
			DocMaskLine[] lines = mask.getLines();
			DocMaskLine line;
			int lineId = Integer.parseInt(fieldData[2]);
			for (int i = 0; i < lines.length; ++i) {
				line = lines[i];
				if (line.getId() == lineId) {
					if (line.getKey().equals(fieldData[3])) {
						filter = queryPanel.addIndexfieldFilter(line, false);
						if (value.length() > 0) {
							filter.getValue().selectTerm(value);
						}
					} else {
						log.warn("favorite key ["
								+ fieldData[3]
								+ "] differs from line key ["
								+ line.getKey() + "], skipping field");
					}
					// weitere Zeilen muessen nicht durchsucht werden
					break;
				}
			}
		} catch (RemoteException ex) {
			log.warn("mask not found : [" + fieldData[1] + "]");
		}
		return filter;
	}

	/**
	 * Finds the association by name on the mask, the aspect by the association's aspect id, and
	 * the line by key. It wraps them as an index-field filter, returning null on RemoteException.
	 */
	private static FilterPanel addAspectFieldFilter(final Workspace workspace,
			final QueryPanel queryPanel,
			int maskId, String assocName,
			String lineKey, String value) {
		FilterPanel filter = null;
		try {
			DocMask mask = workspace.getConnectionInfo()
					.getListCache().getDocMask(maskId);
			AspectAssoc assoc = (AspectAssoc) mask.getAspectAssocs()
					.get(assocName);
			Aspect as = workspace.getConnectionInfo()
					.getListCache().getMaskCache()
					.getAspects(maskId)
					.get(assoc.getAspectId());
			AspectLine line = (AspectLine) as.getLines().get(lineKey);

			filter = queryPanel.addIndexfieldFilter(
					aspectKeyToLine(mask.getId(), assoc, line), false);
			if (value.length() > 0) {
				filter.getValue().selectTerm(value);
			}
		} catch (RemoteException ex) {
			log.warn("mask " + maskId + " or aspects not found", ex);
		}
		return filter;
	}

	/**
	 * Builds a DocMaskLine for an aspect field. Its key is the association name, plus "¶" and the
	 * line key when a line is given. Empty display names fall back to names or keys. Example:
	 * association "addr" without a display name and line "city" shown as "City" give key
	 * "addr¶city" and name "City (addr)".
	 */
	public static DocMaskLine aspectKeyToLine(int maskId,
			AspectAssoc aspectAssoc, AspectLine aspectLine) {

		String indexLineKey = aspectAssoc.getName();
		StringBuilder displayName = new StringBuilder();
		String assocDisplayName = StringUtils.isEmpty(aspectAssoc
				.getDisplayName()) ? aspectAssoc.getName() : aspectAssoc
				.getDisplayName();
		// Used only when no aspect line is given; otherwise the line's own type replaces it.
		int type = 3100;

		if (aspectLine != null) {
			String lineDisplayName = StringUtils.isEmpty(aspectLine
					.getDisplayName()) ? aspectLine.getKey() : aspectLine
					.getDisplayName();
			displayName.append(lineDisplayName).append(" (")
					.append(assocDisplayName).append(")");
			indexLineKey += "\u00b6" + aspectLine.getKey();
			type = aspectLine.getType();
		} else {
			displayName.append(assocDisplayName);
		}

		DocMaskLine mapped = new DocMaskLine();
		mapped.setMaskId(maskId);
		mapped.setType(type);
		mapped.setKey(indexLineKey);
		mapped.setName(displayName.toString());
		// Without an aspect line the field is always marked not tokenized.
		mapped.setNotTokenized(aspectLine == null
				|| aspectLine.isNotTokenized());

		return mapped;
	}

}
