/*
 * Holds the filter settings of one named task view and turns them into a single option string and
 * back. These settings are task type, priority, editor, owner, mask, the postponed flag, lists of
 * name, node name and status text filters, and index field filters. getOptionValue writes a
 * separator-delimited record in format 4, with the filter lists as Gson JSON, and createFromOption
 * reads that format and the older formats 1 to 3 into a new instance. storeOption first drops
 * incomplete text filters. Building the value drops invalid index filters and sorts the rest by
 * id, so saving changes the instance itself. isSameFilter and equals also sort the index filter
 * lists of both instances by id before comparing them.
 */
package de.brivetor.client.dialogs.addTasksView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.brivetor.client.appointment.Priority;
import de.brivetor.client.appointment.TaskType;
import de.brivetor.client.appointment.filter.FilterObject;
import de.brivetor.client.dialogs.manageViews.ViewDefinition;
import de.brivetor.client.ioutil.Options;
import de.brivetor.ix.client.KeyValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TasksViewDefinition implements Cloneable, ViewDefinition {
	/**
	 * Mask id meaning no mask filter; hasFilter compares maskId against it, and it is written as
	 * -1 in the option value, which reads back to the same value.
	 */
	public static final int NO_FILTER = -1;

	private static Log log = LogFactory.getLog(TasksViewDefinition.class);
	private String name;
	private TaskType taskType = null;
	private Priority priority = null;
	private String editorName;
	/**
	 * -1 means no editor id; getOptionValue then leaves its slot empty, and createFromOption keeps
	 * -1 when that slot is empty.
	 */
	private int editorId = -1;
	private String ownerName;
	private List<FilterObject> statusList = new ArrayList<FilterObject>();
	/**
	 * Same -1 rule as editorId.
	 */
	private int ownerId = -1;
	private List<FilterObject> nodeNameList = new ArrayList<FilterObject>();
	private int maskId = -1;
	/**
	 * The deleted and firstButton flags are not part of the option value.
	 */
	private boolean deleted = false;
	private boolean showPostponed = false;
	private List<IndexFieldFilter> indexFields = new ArrayList<>();

	private boolean firstButton = false;
	private List<FilterObject> nameList = new ArrayList<FilterObject>();
	/**
	 * Read from slot 14; when that slot is missing or empty the default true stays.
	 */
	private boolean indexFilterLinkedWithAnd = true;

	public TasksViewDefinition(final String name) {
		this.name = name;
	}

	public boolean areIndexFilterLinkedWithAnd() {
		return indexFilterLinkedWithAnd;
	}

	public void setIndexFieldslinkedWithAnd(boolean b) {
		indexFilterLinkedWithAnd = b;
	}

	public void setOwnerName(final String name) {
		ownerName = name;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setEditorName(final String name) {
		editorName = name;
	}

	public void setEditorId(int id) {
		editorId = id;
	}

	public int getEditorId() {
		return editorId;
	}

	public String getEditorName() {
		return editorName;
	}

	public void setOwnerId(int id) {
		ownerId = id;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public List<FilterObject> getStatus() {
		return statusList;
	}

	public void setStatus(List<FilterObject> statusList) {
		this.statusList = statusList;
	}

	public void setNames(List<FilterObject> nameList) {
		this.nameList = nameList;
	}

	public void setNodeNames(List<FilterObject> nodeNameList) {
		this.nodeNameList = nodeNameList;
	}

	public List<FilterObject> getNodeNames() {
		return nodeNameList;
	}

	public List<FilterObject> getNames() {
		return nameList;
	}

	// The single name, node name and status filter (type and text) of the older filter and dialog
	// classes is the first entry of the matching list, as createFromOption builds it from the
	// formats 1 to 3.
	private static FilterObject firstFilter(List<FilterObject> list) {
		// Returns a fresh placeholder with null type and texts when the list is empty, without
		// adding it, so these getters never change the list.
		return list.isEmpty() ? new FilterObject(null, null) : list.get(0);
	}

	private static String firstText(List<FilterObject> list) {
		List<String> texts = firstFilter(list).getTexts();
		// Only the first text counts, so an entry with texts [a, b] gives a; null when there is no
		// entry or its texts are null or empty.
		return texts == null || texts.isEmpty() ? null : texts.get(0);
	}

	private static List<FilterObject> copyFilterList(List<FilterObject> list) {
		final List<FilterObject> copy = new ArrayList<>();
		for (FilterObject filter : list) {
			// Each entry and its text list are new objects; null texts stay null.
			copy.add(new FilterObject(filter.getFilterType(),
					filter.getTexts() == null ? null : new ArrayList<>(filter.getTexts())));
		}
		return copy;
	}

	private static boolean hasSetEntry(List<FilterObject> list) {
		for (FilterObject tuple : list) {
			// An entry counts only if bothValuesSet holds and its text list has at least one
			// element; one such entry is enough.
			if (tuple.bothValuesSet() && !tuple.getTexts().isEmpty()) {
				return true;
			}
		}
		return false;
	}

	private static FilterObject firstFilterToEdit(List<FilterObject> list) {
		if (list.isEmpty()) {
			// Unlike firstFilter, the placeholder is stored so the setters below edit a real
			// entry; an entry left incomplete is removed by cleanFilterList on the next
			// storeOption.
			list.add(new FilterObject(null, null));
		}
		return list.get(0);
	}

	public TextFilterType getNameFilterType() {
		return firstFilter(nameList).getFilterType();
	}

	public String getNameText() {
		return firstText(nameList);
	}

	public TextFilterType getNodeNameFilterType() {
		return firstFilter(nodeNameList).getFilterType();
	}

	public void setNodeNameFilterType(TextFilterType filterType) {
		firstFilterToEdit(nodeNameList).setFilterType(filterType);
	}

	public String getNodeNameText() {
		return firstText(nodeNameList);
	}

	public void setNodeNameText(String text) {
		// A null text sets the entry's texts to null, so cleanFilterList drops the entry on store;
		// any other text replaces all texts with a one-element list.
		firstFilterToEdit(nodeNameList).setSecond(text == null ? null : getOneEntryList(text));
	}

	public TextFilterType getStatusFilterType() {
		return firstFilter(statusList).getFilterType();
	}

	public void setStatusFilterType(TextFilterType filterType) {
		firstFilterToEdit(statusList).setFilterType(filterType);
	}

	public String getStatusText() {
		return firstText(statusList);
	}

	/**
	 * The index filters and the name, node name and status lists are copied, so editing one view's
	 * list does not change the other.
	 */
	@Override
	public TasksViewDefinition clone() {
		log.debug("called");
		// The deleted and firstButton flags are not copied and start as false in the clone.
		final TasksViewDefinition clone = new TasksViewDefinition(this.name);
		clone.setTaskType(this.taskType);
		clone.setPriority(this.priority);
		clone.setNames(copyFilterList(this.nameList));
		clone.setEditorName(this.editorName);
		clone.setEditorId(this.editorId);
		clone.setOwnerName(this.ownerName);
		clone.setOwnerId(this.ownerId);
		clone.setNodeNames(copyFilterList(this.nodeNameList));
		clone.setMaskId(this.maskId);
		clone.setShowPostponed(this.showPostponed);
		clone.setStatus(copyFilterList(this.statusList));
		clone.setIndexFieldslinkedWithAnd(this.indexFilterLinkedWithAnd);
		for (IndexFieldFilter indexFieldFilter : indexFields) {
			// Each index filter is rebuilt through addIndexfield, so the clone holds its own
			// filter objects and list.
			clone.addIndexfield(indexFieldFilter.getId(), indexFieldFilter.getFilterType(), indexFieldFilter.getTexts());
		}
		return clone;
	}

	public boolean isSameName(final TasksViewDefinition taskViewDef) {
		// Exact String.equals comparison, case and spaces included; this instance's name must not
		// be null.
		return this.name.equals(taskViewDef.getName());
	}

	public boolean isSameFilter(final TasksViewDefinition taskViewDef) {
		// Compares only filter settings; the view name, the editor and owner names and the deleted
		// and firstButton flags are not looked at.
		log.debug("called");
		if (this.taskType != taskViewDef.getTaskType()) {
			return false;
		}
		if (priority != taskViewDef.getPriority()) {
			return false;
		}
		if (!isSameList(nameList, taskViewDef.getNames())) {
			return false;
		}
		// The ints are compared directly, so this fails exactly when the ids differ; -1 on both
		// sides counts as equal.
		if ((editorId != -1 || taskViewDef.getEditorId() != -1) && editorId != taskViewDef.getEditorId()) {
			return false;
		}
		if ((ownerId != -1 || taskViewDef.getOwnerId() != -1) && ownerId != taskViewDef.getOwnerId()) {
			return false;
		}
		if (!isSameList(statusList, taskViewDef.getStatus())) {
			return false;
		}
		if (!isSameList(nodeNameList, taskViewDef.getNodeNames())) {
			return false;
		}

		if (maskId != taskViewDef.getMaskId()) {
			return false;
		}
		if (this.showPostponed != taskViewDef.getShowPostponed()) {
			return false;
		}

		if (this.indexFields.size() != taskViewDef.getIndexFilters().size()) {
			return false;
		} else {
			// Sorting puts both lists in the same id order for the pairwise check; it reorders the
			// lists of both instances in place. Sizes match here, so index i is valid for both.
			Collections.sort(this.indexFields, (o1, o2) -> o1.id - o2.id);
			Collections.sort(taskViewDef.indexFields, (o1, o2) -> o1.id - o2.id);
			for (int i = 0; i < this.indexFields.size(); i++) {
				IndexFieldFilter if1 = this.indexFields.get(i);
				IndexFieldFilter if2 = taskViewDef.indexFields.get(i);
				if (if1.getId() != if2.getId()) {
					return false;
				}
				if (if1.getFilterType() == null) {
					if (if2.getFilterType() != null) {
						return false;
					}
				} else {
					if (!if1.getFilterType().equals(if2.getFilterType())) {
						return false;
					}
				}
				// Texts are compared through getText, the joined string, so texts [a, b] match a
				// single text made of a and b joined by the separator.
				if (if1.getText() == null) {
					if (if2.getText() != null) {
						return false;
					}
				} else {
					if (!if1.getText().equals(if2.getText())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	private boolean isSameList(List<FilterObject> listOne, List<FilterObject> listTwo) {
		// Two empty lists are equal at once; otherwise sizes must match and entries are compared
		// in order, so the same filters in another order count as different. Texts use List
		// equality, filter types reference comparison.
		if (!listOne.isEmpty() || !listTwo.isEmpty()) {
			final int listOneSize = listOne.size();
			if (listOneSize != listTwo.size()) {
				return false;
			}
			for (int i = 0; i < listOneSize; i++) {
				final boolean notSameString = !Objects.equals(listOne.get(i).getTexts(), listTwo.get(i).getTexts());
				final boolean notSameFiltertype = !(listOne.get(i).getFilterType() == listTwo.get(i).getFilterType());
				if (notSameString || notSameFiltertype) {
					return false;
				}
			}
		}
		return true;
	}

	public void setName(final String name) {
		log.debug("name=" + name);
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public Priority getPriority() {
		return priority;
	}

	public void setPriority(final Priority priority) {
		this.priority = priority;
	}

	public boolean hasFilter() {
		log.debug("called");
		// Editor and owner count only when their names hold a non-blank character; editorId and
		// ownerId are not checked here.
		boolean hasEditorNameFilter = editorName != null && !editorName.isBlank();
		boolean hasOwnerNameFilter = ownerName != null && !ownerName.isBlank();
		// TaskType.EMPTY counts like no task type.
		boolean hasTaskTypeFilter = taskType != null && taskType != TaskType.EMPTY;
		boolean hasPrioFilter = priority != null;
		boolean hasMaskFilter = maskId != NO_FILTER;
		boolean hasIndexFieldsFilter = !indexFields.isEmpty() ? true : false;
		
		return hasTaskTypeFilter || hasPrioFilter || 
			   hasMaskFilter || hasIndexFieldsFilter ||
			   hasEditorNameFilter || hasOwnerNameFilter ||
			   hasSetEntry(nameList) || hasSetEntry(nodeNameList) || hasSetEntry(statusList);
	}

	public TaskType getTaskType() {
		return taskType;
	}

	public void setTaskType(final TaskType taskType) {
		this.taskType = taskType;
	}

	public static String getOptionKey(final String viewName) {
		// Example: a view named Mine gets the key EloJ.S.TaskView.Mine.
		return "EloJ.S.TaskView." + viewName;
	}

	private String getOptionValue() {
		log.debug("called");
		final Gson gson = new Gson();
		final StringBuffer sb = new StringBuffer();
		// Format 4 has slots 0 to 14 joined by the separator, and the record also ends with one.
		// In order they hold the version, task type, priority, names, an empty slot, mask,
		// postponed flag, node names, an empty slot, index filters, editor, owner, status, an
		// empty slot and the and-link flag. The empty slots 4, 8 and 13 held filter texts in
		// formats 1 to 3.
		sb.append("4"); // use new format
		sb.append('\u00b6');
		if (taskType != null) {
			// An unset task type or priority leaves the slot empty, which checkPart treats as
			// absent when reading.
			sb.append(taskType.getValue());
		}
		sb.append('\u00b6');
		if (priority != null) {
			sb.append(priority.getValue());
		}
		sb.append('\u00b6');
		sb.append(gson.toJson(nameList));
		sb.append('\u00b6');
		sb.append('\u00b6'); // empty
		sb.append(maskId);
		sb.append('\u00b6');
		sb.append(this.showPostponed);
		sb.append('\u00b6');
		sb.append(gson.toJson(nodeNameList));
		sb.append('\u00b6');
		sb.append('\u00b6'); // empty
		// remove the invalid index filters before persisting
		Iterator<IndexFieldFilter> it = this.indexFields.iterator();
		while (it.hasNext()) {
			IndexFieldFilter indexFieldFilter = it.next();
			if (!indexFieldFilter.isValid()) {
				it.remove();
			}
		}
		Collections.sort(this.indexFields, (o1, o2) -> o1.id - o2.id); // a sort to normalize
		sb.append(new Gson().toJson(indexFields));
		sb.append('\u00b6');

		if (editorId != -1) {
			sb.append(editorId);
		}
		sb.append('\u00b6');
		if (ownerId != -1) {
			sb.append(ownerId);
		}
		sb.append('\u00b6');
		sb.append(gson.toJson(statusList));
		sb.append('\u00b6');
		sb.append('\u00b6'); // empty
		sb.append(this.indexFilterLinkedWithAnd);
		sb.append('\u00b6');
		return sb.toString();
	}

	public void storeOption(final Options options) {
		log.debug("called");
		// Incomplete text filters are removed from the live lists before the value is built, so
		// they are gone from this instance too.
		cleanFilterLists();
		// The key is trimmed here as in getOption and removeFromOptions, so all map to the same key.
		options.setString(getOptionKey(name).trim(), getOptionValue());
	}

	private void cleanFilterList(List<FilterObject> list) {
		// Iterating a copy lets entries be removed from the original list without a
		// ConcurrentModificationException.
		final List<FilterObject> tmp = new ArrayList<>(list);
		for (FilterObject tuple : tmp) {
			// An entry is kept only if bothValuesSet holds, a filter type is set and at least one
			// text exists.
			if (!tuple.bothValuesSet() || tuple.getFilterType() == null || tuple.getTexts() == null
					|| tuple.getTexts().isEmpty()) {
				list.remove(tuple);
			}
		}
	}

	private void cleanFilterLists() {
		cleanFilterList(nameList);
		cleanFilterList(nodeNameList);
		cleanFilterList(statusList);
	}

	@Override
	public KeyValue getOption() {
		// Unlike storeOption, the text filter lists are not cleaned first, so incomplete entries
		// go into the JSON as they are.
		log.debug("called");
		final KeyValue keyValue = new KeyValue();
		keyValue.setKey(getOptionKey(name).trim());
		keyValue.setValue(getOptionValue());
		return keyValue;
	}

	public void removeFromOptions(final Options options) {
		log.debug("called");
		// The key is kept with an empty value rather than deleted from the options.
		options.setString(getOptionKey(name).trim(), "");
	}

	public static TasksViewDefinition createFromOption(final String name, final String optionValue) {
		// Returns null when slot 0 is not 1 to 4 or when splitting fails; otherwise a view with
		// the given name, used untrimmed.
		log.debug("name=" + name + ", optionValue=" + optionValue);
		TasksViewDefinition viewDefinition = null;
		try {
			// split drops trailing empty strings, so the closing separator and empty trailing
			// slots add no parts; checkPart guards indexes that may then be missing.
			final String parts[] = optionValue.split("\u00B6");
			final boolean isVersion4 = parts[0].equals("4");
			if (!(parts[0].equals("1") || parts[0].equals("2") || parts[0].equals("3") || isVersion4)) {
				log.warn("unsupported option version [" + parts[0] + "]");
			} else {
				log.debug("new task view name=[" + name + "] definition=[" + optionValue + "]");
				viewDefinition = new TasksViewDefinition(name);
				// Slots 1, 2, 5 and 6 mean the same in every format.
				if (checkPart(parts, 1)) {
					viewDefinition.setTaskType(TaskType.fromValue(Integer.parseInt(parts[1])));
				}
				if (checkPart(parts, 2)) {
					viewDefinition.setPriority(Priority.fromValue(Integer.parseInt(parts[2])));
				}
				// Format 4 keeps the whole name filter list as JSON in slot 3; older formats hold
				// one filter as a type number in slot 3 and its text in slot 4.
				if (isVersion4) {
					viewDefinition.setNames(parseFilterList(parts[3]));
				} else {
					// compatibility to old format
					if (checkPart(parts, 3) && checkPart(parts, 4)) {
						// Example: slot 3 = 2 and slot 4 = foo give one entry with type
						// TextFilterType.fromValue(2) and texts [foo].
						final TextFilterType filterType = TextFilterType.fromValue(Integer.parseInt(parts[3]));
						final FilterObject nameTuple = new FilterObject(filterType, getOneEntryList(parts[4]));
						final List<FilterObject> list = new ArrayList<>();
						list.add(nameTuple);
						viewDefinition.setNames(list);
					}
				}
				if (checkPart(parts, 5)) {
					viewDefinition.setMaskId(Integer.parseInt(parts[5]));
				}
				if (checkPart(parts, 6)) {
					viewDefinition.setShowPostponed(Boolean.parseBoolean(parts[6]));
				}
				if (isVersion4) {
					viewDefinition.setNodeNames(parseFilterList(parts[7]));
				} else {
					// Same layout for node names: type in slot 7, text in slot 8.
					if (checkPart(parts, 7) && checkPart(parts, 8)) {
						final TextFilterType filterType = TextFilterType.fromValue(Integer.parseInt(parts[7]));
						final FilterObject nodeNameTiple = new FilterObject(filterType, getOneEntryList(parts[8]));
						final List<FilterObject> list = new ArrayList<>();
						list.add(nodeNameTiple);
						viewDefinition.setNodeNames(list);
					}
				}
				// Format 1 uses slots 10 and 11 for its index filter, so editor and owner ids are
				// read only from format 2 on.
				if (!parts[0].equals("1") && checkPart(parts, 10)) {
					viewDefinition.setEditorId(Integer.parseInt(parts[10]));
				}
				if (!parts[0].equals("1") && checkPart(parts, 11)) {
					viewDefinition.setOwnerId(Integer.parseInt(parts[11]));
				}
				if (isVersion4) {
					viewDefinition.setStatus(parseFilterList(parts[12]));
				} else {
					// Status filter of the old formats: type in slot 12, text in slot 13.
					if (checkPart(parts, 12) && checkPart(parts, 13)) {
						final TextFilterType filterType = TextFilterType.fromValue(Integer.parseInt(parts[12]));
						final FilterObject statusTuple = new FilterObject(filterType, getOneEntryList(parts[13]));
						final List<FilterObject> list = new ArrayList<>();
						list.add(statusTuple);
						viewDefinition.setStatus(list);
					}
				}

				if (parts[0].equals("1")) {
					// Format 1 holds a single index filter as id in slot 9, type in slot 10 and
					// text in slot 11.
					if (checkPart(parts, 9) && checkPart(parts, 10) && checkPart(parts, 11)) {
						viewDefinition.addIndexfield(Integer.parseInt(parts[9]),
								TextFilterType.fromValue(Integer.parseInt(parts[10])), new String[] { parts[11] });
					}
				} else {
					if (checkPart(parts, 9)) {
						// Gson fills the IndexFieldFilter fields straight from the JSON in slot 9.
						List<IndexFieldFilter> indexFilters = new Gson().fromJson(parts[9],
								new TypeToken<List<IndexFieldFilter>>() {
								}.getType());
						for (IndexFieldFilter indexFieldFilter : indexFilters) {
							if (parts[0].equals("2")) { // migration old custom options
								// Format 2 JSON carries the single text field; getText returns it,
								// and it becomes the one-element texts array.
								indexFieldFilter.setTexts(new String[] { indexFieldFilter.getText() });
							}
							viewDefinition.addIndexfield(indexFieldFilter.getId(), indexFieldFilter.getFilterType(),
									indexFieldFilter.getTexts());
						}
					}
				}
				if (checkPart(parts, 14)) {
					viewDefinition.setIndexFieldslinkedWithAnd(Boolean.parseBoolean(parts[14]));
				}
			}
		} catch (Exception ex) {
			// The exception is logged, not rethrown. If it happens after the view was created,
			// that view is returned with the slots read so far and defaults for the rest.
			log.warn("could not create task view: [" + optionValue + "] : ", ex);
		}
		return viewDefinition;
	}

	private static List<String> getOneEntryList(final String element) {
		final List<String> textValList = new ArrayList<>();
		textValList.add(element);
		return textValList;
	}

	private static List<FilterObject> parseFilterList(String listString) {

		// The TypeToken keeps the FilterObject element type, which Gson cannot take from a raw
		// List.
		return new Gson().fromJson(listString, new TypeToken<List<FilterObject>>() {
		}.getType());
	}

	// checks if the element at index is present and not empty
	private static boolean checkPart(final String[] parts, final int partNumber) {
		return parts.length > partNumber && parts[partNumber] != null && parts[partNumber].length() > 0;
	}

	public void setMaskId(final int maskId) {
		this.maskId = maskId;
	}

	public int getMaskId() {
		return this.maskId;
	}

	@Override
	public void setDeleted(final boolean deleted) {
		this.deleted = deleted;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	public boolean getShowPostponed() {
		return this.showPostponed;
	}

	public void setShowPostponed(final boolean showPostponed) {
		this.showPostponed = showPostponed;
	}

	public void addIndexfield(final int indexfieldId, final TextFilterType indexfieldFilterType,
			final String[] indexfieldText) {
		final IndexFieldFilter filter = new IndexFieldFilter();
		filter.setId(indexfieldId);
		filter.setFilterType(indexfieldFilterType);
		filter.setTexts(indexfieldText);
		// No checks here; invalid filters stay in the list until getOptionValue removes them.
		this.indexFields.add(filter);
	}

	/**
	 * One filter on an index field by id, filter type and texts; the text field is only set when
	 * Gson reads older option JSON, because setText writes into texts.
	 */
	public static class IndexFieldFilter {

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public TextFilterType getFilterType() {
			return filterType;
		}

		public void setFilterType(TextFilterType filterType) {
			this.filterType = filterType;
		}

		public String getText() {
			// for custom options :
			if (text != null) {
				return text;
			} else {
				// isAllBlank is true for null or all-blank texts, giving an empty string;
				// otherwise texts are joined by the separator, so [a, b] becomes a, separator, b.
				if (StringUtils.isAllBlank(texts)) {
					return "";
				} else {
					return StringUtils.join(texts, "\u00b6");
				}
			}
		}

		public void setText(String text) {
			// for custom option migration
			if (StringUtils.isBlank(text)) {
				// A blank text gives an empty array; otherwise splitting on the separator undoes
				// getText's join.
				this.texts = new String[0];
			} else {
				this.texts = text.split("\u00b6");
			}
		}

		public String[] getTexts() {
			return this.texts;
		}

		public void setTexts(String[] text) {
			this.texts = text;
		}

		public boolean isValid() {
			// isAllEmpty is true for a null array or one holding only empty strings, so texts ["",
			// ""] are invalid while ["", x] are valid.
			return id != -1 && filterType != null && !StringUtils.isAllEmpty(this.texts);
		}

		/**
		 * -1 means no index field chosen, which isValid rejects.
		 */
		private int id = -1;
		private TextFilterType filterType;
		private String text = null;
		private String[] texts;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false; below, empty text
		// filter lists and ids of -1 add 0.
		result = prime * result + (deleted ? 1231 : 1237);
		for (IndexFieldFilter indexFieldFilter : indexFields) {
			result = prime * result
					+ ((indexFieldFilter.getFilterType() == null) ? 0 : indexFieldFilter.getFilterType().hashCode());
			result = prime * result + indexFieldFilter.getId();
			result = prime * result
					+ ((indexFieldFilter.getText() == null) ? 0 : indexFieldFilter.getText().hashCode());
		}
		result = prime * result + maskId;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + (nameList.isEmpty() ? 0 : nameList.hashCode());
		result = prime * result + (nodeNameList.isEmpty() ? 0 : nodeNameList.hashCode());
		result = prime * result + ((priority == null) ? 0 : priority.hashCode());
		result = prime * result + (showPostponed ? 1231 : 1237);
		result = prime * result + ((taskType == null) ? 0 : taskType.hashCode());
		result = prime * result + (editorId == -1 ? 0 : editorId);
		result = prime * result + (ownerId == -1 ? 0 : ownerId);
		result = prime * result + (statusList.isEmpty() ? 0 : statusList.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TasksViewDefinition other = (TasksViewDefinition) obj;
		// Unlike isSameFilter, equals also compares the name and the deleted flag, and it compares
		// editor and owner ids directly.
		if (deleted != other.deleted)
			return false;
		if (indexFields.size() != other.indexFields.size()) {
			return false;
		} else {
			// Both index filter lists are sorted by id in place before the pairwise comparison, as
			// in isSameFilter.
			Collections.sort(this.indexFields, (o1, o2) -> o1.id - o2.id);
			Collections.sort(other.indexFields, (o1, o2) -> o1.id - o2.id);
			for (int i = 0; i < this.indexFields.size(); i++) {
				IndexFieldFilter if1 = this.indexFields.get(i);
				IndexFieldFilter if2 = other.indexFields.get(i);
				if (if1.getId() != if2.getId()) {
					return false;
				}
				if (if1.getFilterType() == null) {
					if (if2.getFilterType() != null) {
						return false;
					}
				} else {
					if (!if1.getFilterType().equals(if2.getFilterType())) {
						return false;
					}
				}
				if (if1.getText() == null) {
					if (if2.getText() != null) {
						return false;
					}
				} else {
					if (!if1.getText().equals(if2.getText())) {
						return false;
					}
				}
			}
		}
		if (maskId != other.maskId)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (!isSameList(nameList, other.nameList)) {
			return false;
		}
		if (!isSameList(this.nodeNameList, other.nodeNameList)) {
			return false;
		}

		if (priority != other.priority)
			return false;
		if (showPostponed != other.showPostponed)
			return false;
		if (taskType != other.taskType)
			return false;
		if (editorId != other.editorId)
			return false;
		if (ownerId != other.ownerId)
			return false;
		if (!isSameList(statusList, other.statusList)) {
			return false;
		}
		return true;
	}

	@Override
	public boolean isFirstButton() {
		return this.firstButton;
	}

	@Override
	public void setFirstButton(final boolean firstButton) {
		this.firstButton = firstButton;
	}

	public List<IndexFieldFilter> getIndexFilters() {
		// Returns the live list, so changes by callers affect this view and its next option value.
		return this.indexFields;
	}

}
