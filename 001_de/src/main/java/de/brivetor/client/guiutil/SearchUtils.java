/*
 * Turns a FindInfo search description into display text: a shortened label, and an HTML tooltip
 * table. The tooltip walks the search kinds in a fixed order: ESearch query and its AND-ed
 * filters, direct query, fulltext, index fields, notes, object type, index dates, then parent
 * folder. Each non-empty value adds one row through the two addRowIfNotEmpty overloads. The
 * getValueString overloads turn filter values into text, recursing from lists into single values
 * and ranges. Mask, user and line names come from the workspace list cache; when a lookup fails,
 * the failure is logged and the row is skipped or the raw key is shown.
 */
package de.brivetor.client.guiutil;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.ResultItemTableModel;
import de.brivetor.client.searchResult.additions.ESearchHelper;
import de.brivetor.client.searchResult.filters.DatePopupValue;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.AspectAssoc;
import de.brivetor.ix.client.AspectLine;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindByFulltext;
import de.brivetor.ix.client.FindByIndex;
import de.brivetor.ix.client.FindByNotes;
import de.brivetor.ix.client.FindByType;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindDirect;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.MaskName;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.esearch.FindByESearch;
import de.brivetor.ix.client.esearch.query.AndOperator;
import de.brivetor.ix.client.esearch.query.NotOperator;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.QueryObject;
import de.brivetor.ix.client.esearch.query.QueryOperator;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.DateListValue;
import de.brivetor.ix.client.esearch.query.data.DateNowValue;
import de.brivetor.ix.client.esearch.query.data.DateRangeValue;
import de.brivetor.ix.client.esearch.query.data.DateSingleValue;
import de.brivetor.ix.client.esearch.query.data.DateValue;
import de.brivetor.ix.client.esearch.query.data.DoubleListValue;
import de.brivetor.ix.client.esearch.query.data.DoubleRangeValue;
import de.brivetor.ix.client.esearch.query.data.DoubleSingleValue;
import de.brivetor.ix.client.esearch.query.data.DoubleValue;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.ix.client.esearch.query.data.IntListValue;
import de.brivetor.ix.client.esearch.query.data.IntRangeValue;
import de.brivetor.ix.client.esearch.query.data.IntSingleValue;
import de.brivetor.ix.client.esearch.query.data.IntValue;
import de.brivetor.ix.client.esearch.query.data.StringListValue;
import de.brivetor.ix.client.esearch.query.data.StringRangeValue;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;
import de.brivetor.ix.client.esearch.query.data.StringValue;

import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.stream.Collectors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchUtils {
	private static Log log = LogFactory.getLog(SearchUtils.class);

	/**
	 * Bundle of tooltip labels, loaded lazily and reloaded when the client language differs from
	 * utilsLang; both are static state shared by all callers.
	 */
	private static ResourceBundle indexText = null;
	private static String utilsLang;

	/**
	 * Values longer than this are cut to this many characters minus one and then get "...", so a
	 * shown value is at most 102 characters.
	 */
	private static int MAX_TOOLTIP_VALUE_LENGTH = 100;
	
	/**
	 * Picks a short label from the first of these that exists: the ESearch query, the index search
	 * name, the first data value of the first object key that has data, or the mask name looked up
	 * from a numeric mask id. Anything longer than 10 characters becomes its first 8 plus "...",
	 * e.g. "Invoices 2023" (13 chars) gives "Invoices..."; null or empty gives defaultText.
	 */
	public static String getNameFromFindInfo(Workspace workspace, FindInfo findInfo, String defaultText) {
		String name = null;
		if (null != findInfo) {
			if (findInfo.getFindByESearch() != null) {
				name = findInfo.getFindByESearch().getSearchParams().getQuery();
			} else if (null != findInfo.getFindByIndex()) {
				FindByIndex fbi = findInfo.getFindByIndex();
				if (null != fbi.getName() && fbi.getName().length() > 0)
					name = fbi.getName();
				else {
					ObjKey[] keys = fbi.getObjKeys();
					if (null != keys && keys.length > 0) {
						// The first key that carries any data wins; if none do, name stays null
						// and defaultText is returned.
						for (int i = 0; i < keys.length; i++) {
							String[] data = keys[i].getData();
							if (data != null && data.length > 0) {
								name = data[0];
								break;
							}
						}
					} else if (null != fbi.getMaskId() && fbi.getMaskId().length() > 0) {
						// The raw mask id stays as the name if it is not a number or the lookup
						// throws.
						name = fbi.getMaskId();
						try {
							int maskNo = Integer.parseInt(fbi.getMaskId());
							name = workspace.getConnectionInfo().getListCache().lookupMask(maskNo);
						} catch (Exception ex) {
							log.info("Unknown maskNo: " + fbi.getMaskId());
						}
					}
				}
			}
		}
		if (null == name || name.length() == 0) {
			return defaultText;
		} else {
			if (name.length() > 10) {
				name = name.substring(0, 8) + "...";
			}
			return name;
		}
	}

	/**
	 * Builds an HTML tooltip with one table row per non-empty criterion of the search. Values are
	 * appended without escaping, so the range helpers emit the &lt; and &gt; entities themselves.
	 */
	public static String getSearchToolTip(Workspace workspace, FindInfo fi) {
		// Filled by a MASK_ID filter and read later by INDEXFIELD filters, so line names resolve
		// through the mask only when the mask filter comes earlier in the AND list.
		int[] foundMaskIds = new int[0];
		String actLang = workspace.getConnectionInfo().getClientInfo().getLanguage();
		// Reloads on first use or after a language change; getBundle without a locale uses the JVM
		// default locale.
		if (!actLang.equals(utilsLang) || indexText == null) {
			utilsLang = actLang;
			indexText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
		}
			
		StringBuffer title = new StringBuffer();
		title.append("<html><body>");
		title.append("<table cellpadding=3 cellspacing=0><tr><td>");
		title.append("<table>");
		FindByESearch fbe = fi.getFindByESearch();
		if (fbe != null) {
			addRowIfNotEmpty(indexText.getString("DirectSearch"), fbe.getSearchParams().getQuery(), title);
			QueryOperator qop = fbe.getSearchParams().getQueryOperator();
			// Only a top-level AND is listed; each child must be a filter or a NOT around one, and
			// other children are skipped.
			if (qop instanceof AndOperator) {
				for (Iterator iterator = ((AndOperator) qop).getQueryObjectList().iterator(); iterator.hasNext();) {
					QueryObject o = (QueryObject) iterator.next();
					// A negated filter is unwrapped, and its row value gets a leading ¬ sign.
					boolean negate = o instanceof NotOperator;
					if (negate)
						o = ((NotOperator) o).getQueryFilter();
					QueryFilter filterOp;
					if (o instanceof QueryFilter) {
						filterOp = (QueryFilter) o;
					} else
						continue;
					SearchFieldE field = filterOp.getSearchField();
					String fieldName = ResultItemTableModel.getDisplayName(field);
					switch (field) {
					case MASK_ID:
						try {
							// Mask ids are kept in foundMaskIds for later index-field rows; ids
							// the cache does not know show as "?".
							foundMaskIds = ((IntListValue) filterOp.getValue()).getValueList().stream()
									.mapToInt(intValue -> ((IntSingleValue) intValue).getValue()).toArray();
							String maskNames = Arrays.stream(foundMaskIds).mapToObj(id -> {
								MaskName name = workspace.getConnectionInfo().getListCache().getMaskName(id);
								return name != null ? name.getName() : "?";
							}).collect(Collectors.joining(", "));
							addRowIfNotEmpty(fieldName, (negate ? "\u00AC" : "") + maskNames, title);
						} catch (Exception exc) {
							log.warn("failed getting masks for tooltip", exc);
						}
						// continue skips the shared row code in the default branch.
						continue;
					case OWNER_ID:
					case FEED_AUTHOR:
					case VERSION_OWNER_ID:
						try {
							// Each user id becomes a display name through DisplayMapper, or "?"
							// when the cache has none.
							String userNames = ((IntListValue) filterOp.getValue()).getValueList().stream().map(id -> {
								UserName name = workspace.getConnectionInfo().getListCache().getUserName(((IntSingleValue) id).getValue());
								return name != null ? DisplayMapper.map(name) : "?";
							}).collect(Collectors.joining(", "));
							addRowIfNotEmpty(fieldName, (negate ? "\u00AC" : "") + userNames, title);
						} catch (Exception exc) {
							log.warn("failed getting users for tooltip", exc);
						}
						continue;
					default :
						// Only index field values are formatted as non-UTC dates; every other
						// field counts as UTC.
						boolean isUtcField = true;
						if (field == SearchFieldE.INDEXFIELD) {
							isUtcField = false;
							// For index fields, getDocMaskLine holds the line key, which is turned
							// into a readable name.
							fieldName = getLineDisplayName(workspace, filterOp.getDocMaskLine(), foundMaskIds);
						}
						FilterValue values = filterOp.getValue();
						String stringify = getValueString(values, isUtcField);
						addRowIfNotEmpty(fieldName, (negate ? "\u00AC" : "") + stringify, title);
						break;
					}
				}
			}
		}

		FindDirect fd = fi.getFindDirect();
		if (fd != null) {
			String query = fd.getQuery();
			addRowIfNotEmpty(indexText.getString("DirectSearch"), query, title);
		}
		
		FindByFulltext fbf = fi.getFindByFulltext();
		if (fbf != null) {
			String term = fbf.getTerm();
			addRowIfNotEmpty(indexText.getString("Fulltext"), term, title);
		}

		FindByIndex fbi = fi.getFindByIndex();

		if (fbi != null) {
			addRowIfNotEmpty(indexText.getString("Name"), fbi.getName(), title);
			String maskId = fbi.getMaskId();
			if (maskId != null && maskId.length() > 0) {
				try {
					// Resolves the mask by its id string. A RemoteException skips the mask name
					// and all object key rows, but not the memo row below.
					DocMask	mask = workspace.getConnectionInfo().getListCache().getDocMask(maskId);

					addRowIfNotEmpty(indexText.getString("Mask"), mask.getName(), title);

					DocMaskLine[] lines = mask.getLines();
					ObjKey[] objKeys;
					if((objKeys=fbi.getObjKeys()) != null) {
						for(ObjKey objKey : objKeys) {
							String[] datas;
							if((datas= objKey.getData()) != null && datas.length > 0) {
								String name=objKey.getName();
								// An object key name is mapped to the display name of the mask
								// line with the same key. "*" gets an empty label, and a name with
								// no matching line is shown as is.
								if(!name.equals("*")) {
									for(DocMaskLine line : lines) {
										if (line.getKey().equals(name)) {
											name=line.getName();
											break;
										}
									}
								}
								else { //der edv namen
									name="";
								}
								// Only the first data value of each key is shown.
								addRowIfNotEmpty(name, datas[0], title);
							}
						}
					}
				} catch (RemoteException ex) {
					log.warn("exception loading docMask " + maskId + " : ", ex);
				}
			}
			addRowIfNotEmpty(indexText.getString("MemoData"),fbi.getDesc(), title);
		}

		FindByNotes fbn=fi.getFindByNotes();
		if(fbn != null) {
			addRowIfNotEmpty(indexText.getString("Notes"),fbn.getTerm(), title);
		}

		FindByType fbt=fi.getFindByType();
		if(fbt != null) {
			addRowIfNotEmpty(indexText.getString("ObjectType"), fbt.getTypeNames(), title);
		}

		// Owner and dates belong to the index search but are listed after the notes and object
		// type rows.
		if (fbi != null) {
			FindOptions fo=fi.getFindOptions();
			addRowIfNotEmpty(indexText.getString("Editor"), fbi.getOwnerId(), title);
			// DateUtil formats the ISO date strings using the find options.
			addRowIfNotEmpty(indexText.getString("Date"), DateUtil.displayDateFromFindIso(fbi.getXDateIso(),fo), title);
			addRowIfNotEmpty(indexText.getString("InternalDate"),DateUtil.displayDateFromFindIso(fbi.getIDateIso(), fo), title);
			addRowIfNotEmpty(indexText.getString("DelDate"), DateUtil.displayDateFromFindIso(fbi.getDelDateIso(), fo), title);
		}
		
		FindChildren fc=fi.getFindChildren();
		if (fc != null) {
			String parentIdString = fc.getParentId();
			if (parentIdString != null && parentIdString.length() > 0) {
			    try {
					// A non-numeric parent id or a failed lookup is logged, and the folder row is
					// left out.
					int parentId = Integer.parseInt(parentIdString);
					EditInfo edi=workspace.getConnectionInfo().getListCache().getEditInfo(parentId, false);

					addRowIfNotEmpty(indexText.getString("InFolder"), edi.getSord().getName(), title);
				}
				catch (Exception ex) {
					log.warn("could not get parent : ", ex);
				}
			}
		}		
		title.append("</table>");
		title.append("</td></tr></table>");
		title.append("</body></html>");
		return title.toString();
	}
	
	/**
	 * Turns a filter key into a label. A key "assoc¶line" names an aspect association and one of
	 * its lines. With exactly one known mask it becomes "line display name (assoc display name)",
	 * each falling back to its raw name; otherwise "a¶b" gives "b (a)". A plain key becomes the
	 * names of the mask lines with that key, or stays as is. Remote failures return the key.
	 */
	private static String getLineDisplayName(Workspace workspace, String key, int[] maskIds) {
		try {
			// A mask is used only when exactly one mask id was found; zero or several ids leave it
			// null.
			DocMask mask = maskIds.length == 1
					? workspace.getConnectionInfo().getListCache().getDocMask(maskIds[0])
					: null;
			if (key.contains("¶")) {
				String[] parts = key.split("¶");
				if (mask != null) {
					Map<Integer, Aspect> aspects = workspace.getConnectionInfo().getListCache().getMaskCache().getAspects(mask.getId());
					AspectAssoc aspectAssoc = mask.getAspectAssocs().get(parts[0]);
					if (aspectAssoc != null) {
						String assocText = StringUtils.isEmpty(aspectAssoc.getDisplayName())
								? aspectAssoc.getName()
								: aspectAssoc.getDisplayName();
						// Looks up the aspect by the association's aspect id and takes the first
						// line whose key equals the second part of the key.
						Optional<AspectLine> line = aspects.get(aspectAssoc.getAspectId()).getLines().values().stream()
								.filter(aspectLine -> parts[1].equals(aspectLine.getKey()))
								.findFirst();
						String lineText = parts[1];
						if (line.isPresent() && !StringUtils.isEmpty(line.get().getDisplayName())) {
							lineText = line.get().getDisplayName();
						}
						return lineText + " (" + assocText + ")";
					}
				}
				return parts[1] + " (" + parts[0] + ")";
			} else {
				if (mask == null)
					return key;
				else {
					// Several mask lines with the same key are joined with ", ". No match gives the
					// raw key.
					String names = Arrays.stream(mask.getLines())
							.filter(line -> line.getKey().equals(key))
							.map(line -> line.getName())
							.collect(Collectors.joining(", "));
					return names.isEmpty() ? key : names;
				}
			}
		} catch (byps.RemoteException exc) {
			log.warn("can't get texts for [" + key + "]", exc);
			return key;
		}
	}

	/**
	 * Appends one row with a bold label; null or empty values add nothing. A 150 character value,
	 * for example, is shown as its first 99 characters plus "...".
	 */
	private static void addRowIfNotEmpty(String field, String value, StringBuffer text) {
		if (null != value && value.length() > 0) {
			if (value.length() > MAX_TOOLTIP_VALUE_LENGTH) {
				value = (String) value.subSequence(0, MAX_TOOLTIP_VALUE_LENGTH - 1) + "...";
			}
			text.append("<tr><td><b>");
			text.append(field);
			text.append("</b></td><td>");
			text.append(value);
			text.append("</td></tr>");
		}
	}

	/**
	 * Joins the values with ", " before applying the same length limit. An empty array adds
	 * nothing, but an array of empty strings still adds a row.
	 */
	private static void addRowIfNotEmpty(String field, String[] values, StringBuffer text) {
		if (values != null && values.length > 0) {
			text.append("<tr><td><b>");
			text.append(field);
			text.append("</b></td><td>");
			boolean first = true;
			StringBuffer valueBuffer = new StringBuffer();

			for (String value : values) {
				if (first) {
					first = false;
				} else {
					valueBuffer.append(", ");
				}
				valueBuffer.append(value);				
			}
			
			if (valueBuffer.length() > MAX_TOOLTIP_VALUE_LENGTH) {
				text.append(valueBuffer.substring(0, MAX_TOOLTIP_VALUE_LENGTH - 1));
				text.append("...");
			} else {
				text.append(valueBuffer.toString());
			}
			
			text.append("</td></tr>");
		}

	}

	/**
	 * Dispatches on the filter value type. List values join their items with "& " when AND-ed and
	 * ", " otherwise, so ints 3 and 7 give "3& 7" or "3, 7". An unknown type yields null.
	 */
	private static String getValueString(FilterValue value, boolean isUtcField) {
		if(value instanceof DateListValue) {
			boolean andOp=((DateListValue)value).isAndOperator();
			return ((DateListValue)value).getValueList().stream().map(dv -> getValueString(dv, isUtcField)).collect(Collectors.joining(andOp ? "& " : ", "));
		} else if(value instanceof DateValue) {
			return getValueString((DateValue)value, isUtcField);
		} else if(value instanceof DoubleListValue) {
			boolean andOp=((DoubleListValue)value).isAndOperator();
			return ((DoubleListValue)value).getValueList().stream().map(dv -> getValueString(dv)).collect(Collectors.joining(andOp ? "& " : ", "));
		} else if(value instanceof DoubleValue) {
			return getValueString((DoubleValue)value);
		} else if(value instanceof IntListValue) {
			boolean andOp=((IntListValue)value).isAndOperator();
			return ((IntListValue)value).getValueList().stream().map(dv -> getValueString(dv)).collect(Collectors.joining(andOp ? "& " : ", "));
		} else if(value instanceof IntValue) {
			return getValueString((IntValue)value);
		} else if(value instanceof StringListValue) {
			boolean andOp=((StringListValue)value).isAndOperator();
			return ((StringListValue)value).getValueList().stream().map(dv -> getValueString(dv)).collect(Collectors.joining(andOp ? "& " : ", "));
		} else if(value instanceof StringValue) {
			return getValueString((StringValue)value);
		}
		return null;
	}
	
	/**
	 * A range whose start is missing, or is a now-value with relative offset 0, is shown as its
	 * end alone, and the same holds the other way round. Every other value uses the range display
	 * text.
	 */
	private static String getValueString(DateValue value, boolean isUtcField) {
		if(value instanceof DateRangeValue) {
			DateSingleValue from=((DateRangeValue)value).getFrom();
			DateSingleValue to=((DateRangeValue)value).getTo();
			if(from == null || (from instanceof DateNowValue && ESearchHelper.getRelativeValue((DateNowValue)from) == 0)) {
				return DatePopupValue.getDisplayText(to, isUtcField, DatePopupValue.DisplayTextType.SINGLE);
			}
			else if(to == null || (to instanceof DateNowValue && ESearchHelper.getRelativeValue((DateNowValue)to) == 0)) {
				return DatePopupValue.getDisplayText(from, isUtcField, DatePopupValue.DisplayTextType.SINGLE);
			}
		}
		return DatePopupValue.getDisplayText(value, isUtcField, DatePopupValue.DisplayTextType.RANGE);
	}
	
	/**
	 * An open range gets an HTML-escaped comparison sign: with only an upper bound of 5 it gives
	 * "&lt;5", shown as "<5". A closed range gives "from - to", and single values use the current
	 * workspace number format.
	 */
	private static String getValueString(DoubleValue value) {
		if(value instanceof DoubleRangeValue) {
			DoubleSingleValue from=((DoubleRangeValue)value).getFrom();
			DoubleSingleValue to= ((DoubleRangeValue)value).getTo();
			if(from == null) {
				return "&lt;"+getValueString(to);
			}
			else if(to == null) {
				return "&gt;"+getValueString(from);
			}
			else {
				return getValueString(from)+" - "+getValueString(to);
			}
		}
		return GlobalInfo.getCurrentWorkspace().getNumberFormat().formatNLine(((DoubleSingleValue)value).getValue());		
	}
	
	/**
	 * Same rules as the double version: from 1 to 9 gives "1 - 9", each bound in the workspace
	 * number format.
	 */
	private static String getValueString(IntValue value) {
		if(value instanceof IntRangeValue) {
			IntSingleValue from=((IntRangeValue)value).getFrom();
			IntSingleValue to= ((IntRangeValue)value).getTo();
			if(from == null) {
				return "&lt;"+getValueString(to);
			}
			else if(to == null) {
				return "&gt;"+getValueString(from);
			}
			else {
				return getValueString(from)+" - "+getValueString(to);
			}
		}
		return GlobalInfo.getCurrentWorkspace().getNumberFormat().formatNLine(((IntSingleValue)value).getValue());		
	}
	
	/**
	 * Same range rules, but single strings are returned unchanged and unescaped.
	 */
	private static String getValueString(StringValue value) {
		if(value instanceof StringRangeValue) {
			StringSingleValue from=((StringRangeValue)value).getFrom();
			StringSingleValue to= ((StringRangeValue)value).getTo();
			if(from == null) {
				return "&lt;"+getValueString(to);
			}
			else if(to == null) {
				return "&gt;"+getValueString(from);
			}
			else {
				return getValueString(from)+" - "+getValueString(to);
			}
		}
		return ((StringSingleValue)value).getValue();		
	}	
}
