// Stand-in for the document server: evaluates the esearch query objects of FindByESearch over the kept entries.
package de.brivetor.ixserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.esearch.ESearchParams;
import de.brivetor.ix.client.esearch.query.AndOperator;
import de.brivetor.ix.client.esearch.query.NotOperator;
import de.brivetor.ix.client.esearch.query.QueryFilter;
import de.brivetor.ix.client.esearch.query.QueryObject;
import de.brivetor.ix.client.esearch.query.SearchFieldE;
import de.brivetor.ix.client.esearch.query.data.DateIsoValue;
import de.brivetor.ix.client.esearch.query.data.DateNowValue;
import de.brivetor.ix.client.esearch.query.data.DateRangeValue;
import de.brivetor.ix.client.esearch.query.data.DateRelative;
import de.brivetor.ix.client.esearch.query.data.DateSingleValue;
import de.brivetor.ix.client.esearch.query.data.DoubleRangeValue;
import de.brivetor.ix.client.esearch.query.data.DoubleSingleValue;
import de.brivetor.ix.client.esearch.query.data.FilterValue;
import de.brivetor.ix.client.esearch.query.data.FixedPointNumberSingleValue;
import de.brivetor.ix.client.esearch.query.data.IntRangeValue;
import de.brivetor.ix.client.esearch.query.data.IntSingleValue;
import de.brivetor.ix.client.esearch.query.data.StringRangeValue;
import de.brivetor.ix.client.esearch.query.data.StringSingleValue;

/**
 * A search without a full-text index: the query words must each occur in the entry's name, description, index values
 * or file extension; the filters compare the fields the server keeps (title, file name/extension, size, type, mask,
 * dates, owner, version, index fields). Filters on what is not kept (full text, feed, spaces) match nothing.
 */
final class ESearch {

	/** What the matcher needs from the server for one entry. */
	interface Facts {
		String maskName(Sord s);

		String ownerName(Sord s);

		DocVersion workVersion(Sord s);

		boolean isDoc(Sord s);
	}

	private final ESearchParams params;
	private final Facts facts;

	ESearch(ESearchParams params, Facts facts) {
		this.params = params;
		this.facts = facts;
	}

	boolean inclDeleted() {
		return Fields.of(params).integer("inclDeleted") != 0;
	}

	boolean matches(Sord s) {
		return queryMatches(s) && (params.getQueryOperator() == null || eval(params.getQueryOperator(), s));
	}

	private boolean queryMatches(Sord s) {
		String q = params.getQuery();
		if (q == null || q.isBlank()) {
			return true;
		}
		List<String> texts = new ArrayList<>();
		texts.add(s.getName());
		texts.add(s.getDesc());
		if (s.getObjKeys() != null) {
			for (ObjKey k : s.getObjKeys()) {
				if (k.getData() != null) {
					texts.addAll(Arrays.asList(k.getData()));
				}
			}
		}
		DocVersion v = facts.workVersion(s);
		if (v != null) {
			texts.add(v.getExt());
			texts.add(v.getComment());
		}
		for (String word : q.toLowerCase(Locale.ROOT).replace("\"", " ").split("\\s+")) {
			String w = word.replace("*", "");
			if (w.isEmpty() || w.equals("and")) {
				continue;
			}
			if (texts.stream().noneMatch(t -> t != null && t.toLowerCase(Locale.ROOT).contains(w))) {
				return false;
			}
		}
		return true;
	}

	private boolean eval(QueryObject o, Sord s) {
		if (o instanceof AndOperator and) {
			if (and.getQueryObjectList() == null) {
				return true;
			}
			return and.getQueryObjectList().stream().allMatch(x -> eval(x, s));
		}
		if (o instanceof NotOperator not) {
			return not.getQueryFilter() == null || !eval(not.getQueryFilter(), s);
		}
		if (o instanceof QueryFilter f) {
			return filter(f, s);
		}
		return true;
	}

	private boolean filter(QueryFilter f, Sord s) {
		FilterValue value = Fields.of(f).obj("value", FilterValue.class);
		if (value == null) {
			// a filter without value only asks for the field (statistics): every entry passes
			return true;
		}
		List<String> have = values(f.getSearchField(), f.getDocMaskLine(), s);
		return have.stream().anyMatch(h -> valueMatches(value, h, f.getSearchField()));
	}

	/** The values of a field of an entry, as the filters compare them. */
	List<String> values(SearchFieldE field, String line, Sord s) {
		List<String> out = new ArrayList<>();
		DocVersion v = facts.workVersion(s);
		Function<Object, Boolean> add = x -> x != null && out.add(String.valueOf(x));
		switch (field == null ? SearchFieldE.TITLE : field) {
			case TITLE -> add.apply(s.getName());
			case FILENAME -> add.apply(v == null ? null : s.getName() + (ServiceBase.empty(v.getExt()) ? "" : "." + v.getExt()));
			case FILE_EXTENSION -> add.apply(v == null ? null : v.getExt());
			case DOCUMENT_SIZE -> add.apply(v == null ? null : v.getSize());
			case TYPE -> add.apply(s.getType());
			case SORD_TYPE_DESIGNATION -> add.apply(facts.isDoc(s) ? "document" : "folder");
			case MASK_ID -> add.apply(s.getMask());
			case MASK_NAME -> add.apply(facts.maskName(s));
			case I_DATE -> add.apply(s.getIDateIso());
			case X_DATE -> add.apply(s.getXDateIso());
			case OWNER_ID -> add.apply(s.getOwnerId());
			case OWNER_NAME -> add.apply(facts.ownerName(s));
			case VERSION_COMMENT -> add.apply(v == null ? null : v.getComment());
			case VERSION_NUMBER -> add.apply(v == null ? null : v.getVersion());
			case VERSION_OWNER_ID -> add.apply(v == null ? null : v.getOwnerId());
			case EXTRA_TEXT -> add.apply(s.getDesc());
			case INDEXFIELD -> {
				if (s.getObjKeys() != null) {
					for (ObjKey k : s.getObjKeys()) {
						if ((line == null || line.isEmpty() || line.equalsIgnoreCase(k.getName())) && k.getData() != null) {
							out.addAll(Arrays.asList(k.getData()));
						}
					}
				}
			}
			default -> {
				// full text, feed and spaces are not kept here
			}
		}
		out.removeIf(x -> x == null || x.isEmpty());
		return out;
	}

	private boolean valueMatches(FilterValue value, String have, SearchFieldE field) {
		Object json = value;
		List<FilterValue> list = Fields.of(json).obj("valueList", FilterValueList.class);
		if (list != null) {
			boolean and = Fields.of(json).bool("andOperator");
			return and ? list.stream().allMatch(v -> valueMatches(v, have, field))
					: list.stream().anyMatch(v -> valueMatches(v, have, field));
		}
		if (value instanceof StringSingleValue sv) {
			return ServiceBase.matches(sv.getValue(), have) || (sv.getValue() != null
					&& have.toLowerCase(Locale.ROOT).contains(sv.getValue().replace("*", "").toLowerCase(Locale.ROOT))
					&& !sv.getValue().replace("*", "").isEmpty() && field != SearchFieldE.MASK_ID);
		}
		if (value instanceof StringRangeValue r) {
			return (r.getFrom() == null || have.compareToIgnoreCase(r.getFrom().getValue()) >= 0)
					&& (r.getTo() == null || have.compareToIgnoreCase(r.getTo().getValue()) <= 0);
		}
		if (value instanceof IntSingleValue iv) {
			return number(have) != null && number(have) == iv.getValue();
		}
		if (value instanceof IntRangeValue r) {
			Double n = number(have);
			return n != null && (r.getFrom() == null || n >= r.getFrom().getValue()) && (r.getTo() == null || n <= r.getTo().getValue());
		}
		if (value instanceof DoubleSingleValue dv) {
			Double n = number(have);
			return n != null && dv.getValue() != null && n.doubleValue() == dv.getValue().doubleValue();
		}
		if (value instanceof DoubleRangeValue r) {
			Double n = number(have);
			return n != null && (r.getFrom() == null || r.getFrom().getValue() == null || n >= r.getFrom().getValue())
					&& (r.getTo() == null || r.getTo().getValue() == null || n <= r.getTo().getValue());
		}
		if (value instanceof FixedPointNumberSingleValue fv) {
			Double n = number(have);
			Double w = number(fv.getValue());
			return n != null && w != null && n.doubleValue() == w.doubleValue();
		}
		if (Fields.of(value).obj("from", Object.class) != null || Fields.of(value).obj("to", Object.class) != null) {
			if (value instanceof DateRangeValue r) {
				return dateCompare(have, r.getFrom(), true) && dateCompare(have, r.getTo(), false);
			}
			Double n = number(have);
			Double from = number(Fields.of(Fields.of(value).obj("from", Object.class)).str("value"));
			Double to = number(Fields.of(Fields.of(value).obj("to", Object.class)).str("value"));
			return n != null && (from == null || n >= from) && (to == null || n <= to);
		}
		if (value instanceof DateSingleValue d) {
			return dateCompare(have, d, true) && dateCompare(have, d, false);
		}
		return false;
	}

	/** Lists of values of any kind, as read back from JSON. */
	private static final class FilterValueList extends ArrayList<FilterValue> {
		private static final long serialVersionUID = 1L;
	}

	private static Double number(String s) {
		if (s == null) {
			return null;
		}
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The entry's ISO date against a bound: as many leading digits as the bound has (a day, a month, ...). */
	private static boolean dateCompare(String haveIso, DateSingleValue bound, boolean lower) {
		if (bound == null) {
			return true;
		}
		String b = boundIso(bound);
		if (b == null) {
			return true;
		}
		if (haveIso == null || haveIso.length() < b.length()) {
			return false;
		}
		int c = haveIso.substring(0, b.length()).compareTo(b);
		return lower ? c >= 0 : c <= 0;
	}

	private static String boundIso(DateSingleValue v) {
		if (v instanceof DateIsoValue iso) {
			return Long.toString(iso.getDateIso());
		}
		if (v instanceof DateNowValue now) {
			java.util.Calendar cal = java.util.Calendar.getInstance();
			DateRelative r = now.getRelative();
			if (r != null) {
				cal.add(java.util.Calendar.YEAR, r.getYear());
				cal.add(java.util.Calendar.MONTH, r.getMonth());
				cal.add(java.util.Calendar.DAY_OF_MONTH, r.getDay());
				cal.add(java.util.Calendar.HOUR_OF_DAY, r.getHour());
				cal.add(java.util.Calendar.MINUTE, r.getMinute());
			}
			String iso = ServiceBase.iso(cal.getTime());
			if (now.getRoundTo() == null) {
				return iso;
			}
			return switch (now.getRoundTo()) {
				case YEAR -> iso.substring(0, 4);
				case MONTH -> iso.substring(0, 6);
				case DAY -> iso.substring(0, 8);
				case HOUR -> iso.substring(0, 10);
				case MINUTE -> iso.substring(0, 12);
			};
		}
		return null;
	}
}
