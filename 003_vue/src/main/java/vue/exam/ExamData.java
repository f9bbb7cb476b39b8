/*
 * Builds an in-memory exam model from the exchange tables that an ExamSource supplies. The
 * constructor first reads exam-level header values. It then fills categories, sections, items,
 * item attributes, attributes, review rules, time adjustments and history events in a fixed order,
 * because later loaders look up categories, sections and items that earlier ones stored. Sections
 * form a parent tree whose parentless members become the root list, and that list and every child
 * list are then sorted using minimum scores gathered by a visitor. After construction the object
 * is read through getters and visitor traversal, and a static timeout is read once from
 * configuration when the class loads.
 */
package vue.exam;

import com.dorlera.util.Date;
import com.dorlera.util.Environment;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;

import vue.ExamSource;
import vue.core.util.StringUtil;
import vue.core.util.Validator;
import vue.core.xfile.ExchangeEntry;
import vue.core.xfile.ExchangeFileException;
import vue.core.xfile.ExchangeTable;
import vue.exam.core.content.ReviewType;
import vue.exam.driver.control.providers.timing.TimeAdjustmentSource;
import vue.exam.driver.control.providers.timing.TimeAdjustmentType;
import vue.exam.driver.history.event.HistoryEvent;
import vue.results.ResultsException;

/**
 * <p>
 * Title: ExamData class.
 * </p>
 * <p>
 * Description: Builds the exam hierarchy out of the exchange tables of an
 * exam source.
 * </p>
 */
public final class ExamData {
	/**
	 * Name of the configuration parameter set.
	 */
	private static final String cfgSection = decodeString(toCharArrayXor(""));
	/**
	 * Timeout property name.
	 */
	private static final String cfgProperty = decodeString(toCharArrayXor(""));
	/**
	 * Decoded string constants.
	 */
	private static final String[] strings = {
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")),
			decodeString(toCharArrayXor("")) };
	/**
	 * The format of date and time as used in the exam file.
	 */
	private static final DateFormat dateFormat = new SimpleDateFormat(
			strings[66]);
	/**
	 * Timeout used when none is configured.
	 */
	private static final int DEFAULT_TIMEOUT = 1000;
	/**
	 * The log.
	 */
	@SuppressWarnings("deprecation")
	private static final Category log = Logger.getLogger(ExamData.class);
	/**
	 * The timeout read from the configuration.
	 */
	private static int timeoutMillis;

	static {
		// Stays null if the configuration read throws, so the finally block below falls back to
		// DEFAULT_TIMEOUT.
		String value = null;
		try {
			value = Environment.getCfgParameters(cfgSection).getProperty(
					cfgProperty);
		} catch (IOException e) {
			// An IOException is only logged, so the class still loads and uses the default
			// timeout.
			log.info(decodeString(toCharArrayXor("")) + e);
		} finally {
			// Runs whether or not the read succeeded: a null or empty value gives 1000 ms. A
			// non-numeric value makes Integer.parseInt throw during class initialization.
			timeoutMillis = StringUtil.isEmpty(value) ? DEFAULT_TIMEOUT
					: Integer.parseInt(value);
		}
	}

	/**
	 * Category map.
	 */
	private final Map<String, Category2> categoriesByName;
	/**
	 * Items.
	 */
	private final Map<String, Question> itemsByKey;
	/**
	 * Attributes by key.
	 */
	private final Map<String, Attribute2> attributesByKey;
	/**
	 * Sections.
	 */
	private final Map<Integer, Section> sectionsById;
	/**
	 * Sections indexed by Section.getName(), filled together with sectionsById in loadSection;
	 * backs getSection and getSectionKeys.
	 */
	private final Map<String, Section> sectionsByKey;
	/**
	 * The list of history events
	 */
	private final Collection<HistoryEvent> historyEvents;
	/**
	 * The map of attributes, indexed with item Keys
	 */
	private final Map<String, Map<String, String>> itemAttributes;
	/**
	 * Exam name
	 */
	private final String examName;
	/**
	 * Exam Code
	 */
	private final String examCode;
	/**
	 * The start date
	 */
	private final Date startDate;
	/**
	 * The end date
	 */
	private final Date endDate;
	/**
	 * Raw data: review rules.
	 */
	private final Map<ReviewType, ReviewRule> reviewRules;

	/**
	 * Top-level of the inclusion hierarchy.
	 */
	private final List<Section> rootSections;

	/**
	 * Time adjustment information
	 */
	private final List<Segment2> timeAdjustments;

	/**
	 * Every final field must be assigned exactly once on each path through this constructor.
	 * Loader order matters: categories before sections (loadSection calls findCategory), sections
	 * before items, review rules and time adjustments (they call findSection), and items before
	 * attributes (loadAttributes calls getItem).
	 */
	@SuppressWarnings("deprecation")
	public ExamData(final ExamSource source) throws ResultsException {
		// Allocated before the try block so loadSections and loadReviewRules have them to fill.
		rootSections = new LinkedList<Section>();
		reviewRules = new HashMap<ReviewType, ReviewRule>(3);
		// Data validation.
		Validator.notNull(strings[6], source);

		// Only ExchangeFileException and ParseException are wrapped in ResultsException;
		// IllegalStateException, IllegalArgumentException and NumberFormatException from the
		// loaders pass through unwrapped.
		try {
			// Load data.
			// Tables.
			final ExchangeTable categoryTbl = source.getCategoryTable();
			final ExchangeTable sectionTbl = source.getSectionTable();
			final ExchangeTable itemTbl = source.getItemTable();
			final ExchangeTable itemAttributesTbl = source.getItemAttributeTable();
			final ExchangeTable attributeTbl = source.getAttributeTable();
			final ExchangeTable timeAdjustmentsTbl = source.getTimeAdjustmentTable();
			// Fetched by name rather than by a dedicated getter; its rows feed loadReviewRules,
			// not the history event list.
			final ExchangeTable historyTbl = source.getTable(strings[7]);
			final ExchangeTable examTbl = source.getExamTable();
			final ExchangeTable fileTbl = source.getItemFileTable();
			final ExchangeTable historyEventsTbl = source.getHistoryEventTable();

			// Header values are single rows of the exam table, found by row key, with the value
			// read from the first value column.
			examCode = examTbl.findRow(strings[10]).getValue(0);
			examName = examTbl.findRow(strings[9]).getValue(0);
			// Both dates are parsed with the shared static dateFormat; a malformed value raises
			// ParseException, which is rethrown as ResultsException.
			startDate = Date.parse(examTbl.findRow(strings[5]).getValue(0), dateFormat);
			endDate = Date.parse(examTbl.findRow(strings[8]).getValue(0), dateFormat);

			// Allocate collections.
			sectionsById = new HashMap<Integer, Section>(sectionTbl.getRowCount());
			sectionsByKey = new HashMap<String, Section>(sectionTbl.getRowCount());
			historyEvents = new ArrayList<HistoryEvent>();
			itemsByKey = new HashMap<String, Question>(itemTbl.getRowCount());
			itemAttributes = new HashMap<String, Map<String, String>>(
					itemTbl.getRowCount());
			// The attribute and time adjustment tables may be absent, so their initial capacities
			// fall back to 0.
			attributesByKey = new HashMap<String, Attribute2>(attributeTbl == null ? 0
					: attributeTbl.getRowCount());
			timeAdjustments = new ArrayList<Segment2>(
					timeAdjustmentsTbl == null ? 0 : timeAdjustmentsTbl.getRowCount());

			// Parse source.
			categoriesByName = loadCategories(categoryTbl);
			// Builds sectionsById, sectionsByKey and rootSections, which every later loader
			// depends on.
			loadSections(sectionTbl);
			loadItems(itemTbl, fileTbl);
			// Runs after loadItems but reads itemTbl directly, mapping attribute rows to item keys
			// by row index.
			loadItemAttributes(itemTbl, itemAttributesTbl);
			loadAttributes(attributeTbl);
			// Review rules with a section key are stored on that section, so the sections must
			// already exist.
			loadReviewRules(historyTbl);
			loadTimeAdjustments(timeAdjustmentsTbl);
			loadHistoryEvents(historyEventsTbl);
			// Sort top-level sections by minimum scores, and sort other
			// sections by their minima.
			sortRootSections();
		} catch (final ExchangeFileException e) {
			throw new ResultsException(e);
		} catch (ParseException e) {
			throw new ResultsException(e);
		}
	}

	/**
	 * Visits root sections in their sorted order and stops at the first whose accept returns
	 * false, so later roots are not visited at all.
	 */
	public void applyFilter(ExamVisitor sv) {
		for (final Section section : rootSections)
			if (!section.accept(sv))
				break;
	}

	/**
	 * Builds one Question from an item row. loadItems looks up the column indexes once and passes
	 * them in; a negative index means the column is absent from the table. The first token of the
	 * section keys field names the item's own section, and each further token names another
	 * section the item is added to.
	 */
	private Question createItem(ExchangeEntry entry, int sectionKeysField,
			int categoryField, int shortNameField, int slotField,
			int itemKeyField, int maxPointsField, int timeLimitField,
			int timeFocusedField, int freezePeriodField, int pageNumberField,
			String fileName, int fileNameField, int fileIndex) {
		final String sKeys = entry.getValue(sectionKeysField);
		final StringTokenizer stSectionKeys = new StringTokenizer(sKeys, "");
		// The first token is the owning section key; a non-numeric token throws
		// NumberFormatException.
		final Integer secKey = Integer.valueOf(stSectionKeys.nextToken());
		// Parse parameters.
		final Section section = findSection(secKey);
		final Category2 category = findCategory(entry.getValue(categoryField));
		final String slotNum = entry.getValue(slotField);
		// An empty slot cell means 0; for example "" gives 0 and "3" gives 3. The same rule
		// applies to maxPoints and pageNum below.
		final int slot = slotNum.length() == 0 ? 0 : Integer.parseInt(slotNum);
		final String itemKey = entry.getValue(itemKeyField);

		final String maxPointsString = entry.getValue(maxPointsField);
		final long maxPoints = maxPointsString.length() == 0 ? 0 : Long
				.parseLong(maxPointsString);

		// When the column is absent, "0" is parsed instead; when the column is present, an empty
		// cell throws NumberFormatException, unlike the slot and maxPoints cells.
		final long timeLimit = Long
				.parseLong(timeLimitField < 0 ? "0" : entry
						.getValue(timeLimitField));
		final long timeFocused = Long
				.parseLong(timeFocusedField < 0 ? "0" : entry
						.getValue(timeFocusedField));
		final long freezePeriod = Long
				.parseLong(freezePeriodField < 0 ? "0" : entry
						.getValue(freezePeriodField));

		final String pageNumString = entry.getValue(pageNumberField);
		final long pageNum = pageNumString.length() == 0 ? 0 : Long
				.parseLong(pageNumString);

		final String shortName = entry.getValue(shortNameField);

		// With no file-name column the item gets a null file, independent of the fileName passed
		// in from the file table.
		final String file = fileNameField < 0 ? null : entry.getValue(fileNameField);
		// Check referenced section.
		if (section == null)
			throw new IllegalStateException(strings[22] + secKey);
		// Create item.
		final Question item = new Question(entry.getKey(), category, section,
				fileIndex, itemKey, shortName, slot, maxPoints, timeLimit,
				timeFocused, freezePeriod, pageNum, fileName, file, null);
		// Add item to sections.
		while (stSectionKeys.hasMoreTokens()) {
			// Each extra section key must resolve to a loaded section, otherwise loading fails
			// with IllegalStateException.
			final Integer sectionKey = Integer.valueOf(stSectionKeys
					.nextToken());
			final Section toSection = findSection(sectionKey);
			if (toSection == null)
				throw new IllegalStateException(strings[23] + sectionKey);
			toSection.addItem(item);
		}
		return item;
	}

	/**
	 * Creates the Section for one row, or returns the existing one, because sectionsById memoizes
	 * sections by key. Since the Section constructor takes its parent, the parent row is loaded
	 * first by recursion. A row reached earlier as someone's parent is therefore built only once
	 * and returned from the map when the outer loop reaches it.
	 */
	private Section loadSection(final int row, final ExchangeTable sectionTbl,
			final List<Integer> orphanIds) {
		final int sectionKeyField = sectionTbl.getFieldIndex(strings[40]);
		final ExchangeEntry sectionRow = sectionTbl.getRow(row);
		final Integer key = Integer
				.valueOf(sectionRow.getValue(sectionKeyField));
		Section section = sectionsById.get(key);
		// Load section.
		if (section == null) {
			// Column indexes are looked up again on every call, including recursive ones.
			final int passRatingField = sectionTbl.getFieldIndex(strings[33]);
			final int categoryCodeField = sectionTbl.getFieldIndex(strings[36]);
			final int minScoreField = sectionTbl.getFieldIndex(strings[41]);
			final int parentKeyField = sectionTbl.getFieldIndex(strings[35]);
			final int slotNumField = sectionTbl.getFieldIndex(strings[37]);
			final int timeLimitField = sectionTbl.getFieldIndex(strings[34]);
			final int itemAmountField = sectionTbl.getFieldIndex(strings[38]);
			final int backControlField = sectionTbl.getFieldIndex(strings[32]);
			// Extract values.
			final String parentKeyString = sectionRow.getValue(parentKeyField);
			/*
			 * Parent section might not be loaded yet. If it is absent from the
			 * map of loaded sections, it will be loaded recursively. Otherwise,
			 * it will be fetched from the map. A parent key no row holds
			 * leaves the section an orphan.
			 */
			Section parent = null;
			if (!StringUtil.isEmpty(parentKeyString)) {
				// Scans rows from the last one back for a row whose key cell equals the parent key
				// as a string, so "07" would not match "7". For example, parent key "4" found at
				// row 2 loads row 2 recursively.
				int parentRow = sectionTbl.getRowCount() - 1;
				while (parentRow >= 0 && !parentKeyString.equals(
						sectionTbl.getRow(parentRow).getValue(sectionKeyField)))
					parentRow--;
				// loadSection never returns null, so parent stays null only when no row carries
				// the parent key.
				if (parentRow >= 0)
					parent = loadSection(parentRow, sectionTbl, orphanIds);
				// Such a child is recorded as an orphan but still built with a null parent;
				// loadSections later rejects the whole load.
				if (parent == null)
					orphanIds.add(key);
			}
			// Only the time limit tolerates an empty cell (giving 0); the pass rating, minimum
			// score, slot and item amount cells must hold integers.
			final String timeLimitString = sectionRow.getValue(timeLimitField);
			final long timeLimit = StringUtil.isEmpty(timeLimitString) ? 0 : Long
					.parseLong(timeLimitString);
			final String categoryName = sectionRow.getValue(categoryCodeField);
			final int passRating = Integer.parseInt(sectionRow
					.getValue(passRatingField));
			final int minScore = Integer.parseInt(sectionRow
					.getValue(minScoreField));
			final int orderID = Integer.parseInt(sectionRow.getValue(slotNumField));
			final int subsectnum = Integer.parseInt(sectionRow
					.getValue(itemAmountField));
			final String pickmode = sectionRow.getValue(backControlField);

			// Check referenced category.
			final Category2 category = findCategory(categoryName);
			// Every section needs a known category; findCategory also rejects an empty name
			// through Validator.
			if (category == null)
				throw new IllegalStateException(categoryName + strings[39]);
			// Create section.
			section = new Section(parent, sectionRow.getKey(), category, timeLimit,
					passRating, minScore, orderID, subsectnum, pickmode, null);
			// Registered under both its numeric key and its name; a later section with the same
			// name replaces the earlier one in sectionsByKey.
			sectionsById.put(key, section);
			sectionsByKey.put(section.getName(), section);
		}
		return section;
	}

	/**
	 * Section names in HashMap iteration order, which is not row order or sorted order.
	 */
	public String[] getSectionKeys() {
		return sectionsByKey.keySet().toArray(
				new String[sectionsByKey.keySet().size()]);
	}

	/**
	 * Returns the internal collection itself, not a copy, so changes through it affect this
	 * object.
	 */
	public Collection getHistoryEvents() {
		return historyEvents;
	}

	/**
	 * Returns the list of top-level sections (with no parent).
	 * 
	 * @return the list of top-level sections.
	 */
	public List<Section> getRootSections() {
		// A copy, so callers cannot reorder or remove roots; the Section objects are shared.
		return new LinkedList<Section>(rootSections);
	}

	/**
	 * Returns category by its name.
	 * 
	 * @param name
	 *            category name.
	 * 
	 * @return category.
	 */
	private Category2 findCategory(final String name) {
		// Rejects an empty name before the lookup; an unknown name returns null.
		Validator.notEmpty(strings[31], name);
		return categoriesByName.get(name);
	}

	public Date getEndDate() {
		return endDate;
	}

	public String getExamName() {
		return examName;
	}

	public String getExamCode() {
		return examCode;
	}

	/**
	 * Returns item by its key.
	 * 
	 * @param key
	 *            item key.
	 * 
	 * @return item.
	 */
	public Question getItem(final String key) {
		// An empty key is rejected; an unknown key returns null.
		Validator.notEmpty(strings[0], key);
		return itemsByKey.get(key);
	}

	/**
	 * Returns the map of attributes for a given item key.
	 * 
	 * @param key
	 *            item key.
	 * 
	 * @return the map of attributes for a given item key.
	 */
	public Map<String, String> getItemAttributes(final String key) {
		Validator.notEmpty(strings[0], key);
		// For an unknown key, an empty map is cached under that key, so the map gains an entry for
		// each new key asked for. The caller always gets a read-only view, never null.
		Map<String, String> valueMap = itemAttributes.get(key);
		if (valueMap == null) {
			valueMap = Collections.emptyMap();
			itemAttributes.put(key, valueMap);
		}
		return Collections.unmodifiableMap(valueMap);
	}

	/**
	 * Returns attribute by its key.
	 * 
	 * @param key
	 *            attribute key.
	 * 
	 * @return attribute.
	 */
	public Attribute2 getAttribute(final String key) {
		// An empty key is rejected; an unknown key returns null.
		Validator.notEmpty(strings[11], key);
		return attributesByKey.get(key);
	}

	/**
	 * Returns the review rule for a review type.
	 * 
	 * @param ex
	 *            review type.
	 * 
	 * @return review rule for the review type.
	 */
	public ReviewRule getReviewRule(final ReviewType ex) {
		// A null type is rejected; returns only the exam-wide rule, not section-level rules.
		Validator.notNull(strings[30], ex);
		return reviewRules.get(ex);
	}

	/**
	 * Returns section by its key.
	 * 
	 * @param key
	 *            section key.
	 * 
	 * @return section.
	 */
	private Section findSection(final Integer key) {
		// Rejects null and negative keys before the lookup; an unknown key returns null, which
		// callers check.
		Validator.notNull(strings[12], key);
		Validator.notNegative(strings[12], key.intValue());

		return sectionsById.get(key);
	}

	public Section getSection(final String key) {
		// Looks up by section name, the key used in sectionsByKey.
		Validator.notEmpty(strings[51], key);

		return sectionsByKey.get(key);
	}

	public Date getStartDate() {
		return startDate;
	}

	public Collection<Segment2> getTimeAdjustments() {
		// A copy holding only the exam-wide segments; section-specific ones are kept on their
		// sections.
		return new ArrayList<Segment2>(timeAdjustments);
	}

	/**
	 * Fixed when the class loads; the same value is shared by every instance.
	 */
	public static int getTimeout() {
		return timeoutMillis;
	}

	/**
	 * Iterate over root sections of the exam.
	 * 
	 * @return iterator of root sections.
	 */
	public Iterator<Section> iterateRootSections() {
		// Unlike getRootSections, iterates the internal list directly.
		return rootSections.iterator();
	}

	/**
	 * A null table or one with no rows throws IllegalArgumentException, so every exam needs at
	 * least one category. Categories are keyed by row key, and a repeated key overwrites the
	 * earlier entry.
	 */
	@SuppressWarnings("deprecation")
	private static Map<String, Category2> loadCategories(
			final ExchangeTable categoryTbl) {
		if (categoryTbl == null)
			throw new IllegalArgumentException(strings[3]);
		if (categoryTbl.getRowCount() == 0)
			throw new IllegalArgumentException(strings[2]);
		final Map<String, Category2> categories = new HashMap<String, Category2>(
				categoryTbl.getRowCount());

		for (final Iterator rows = categoryTbl.rowIterator(); rows.hasNext();) {
			final ExchangeEntry row = (ExchangeEntry) rows.next();
			final String code = row.getKey();
			final String title = row.getValue(categoryTbl
					.getFieldIndex(strings[1]));
			final String description = row.getValue(categoryTbl
					.getFieldIndex(strings[4]));
			categories.put(code, new Category2(code, title, description, null));
		}
		return categories;
	}

	private void loadItems(final ExchangeTable itemTbl, final ExchangeTable fileTbl) {
		if (itemTbl == null || itemTbl.getRowCount() <= 0) {
			return;
		}

		Question newItem;
		final int slotField = itemTbl.getFieldIndex(strings[47]);
		final int itemKeyField = itemTbl.getFieldIndex(strings[63]);
		final int pageNumberField = itemTbl.getFieldIndex(strings[59]);
		int timeLimitField = itemTbl.getFieldIndex(strings[57]);
		final int timeFocusedField = itemTbl.getFieldIndex(strings[58]);
		final int freezePeriodField = itemTbl.getFieldIndex(strings[64]);
		final int sectionKeysField = itemTbl.getFieldIndex(strings[15]);
		final int maxPointsField = itemTbl.getFieldIndex(strings[65]);
		final int altTimeLimitField = itemTbl.getFieldIndex(strings[60]);
		final int categoryField = itemTbl.getFieldIndex(strings[36]);
		final int shortNameField = itemTbl.getFieldIndex(strings[43]);
		final int fileNameField = itemTbl.getFieldIndex(strings[61]);
		// Stays -1 without a file table, which disables the file-name lookup below.
		int fileNum = -1;
		if (fileTbl != null) {
			fileNum = fileTbl.getFieldIndex(strings[62]);
		}

		// Falls back to the alternative time limit column; if both are absent the index stays
		// negative and createItem uses 0.
		if (timeLimitField < 0)
			timeLimitField = altTimeLimitField;
		for (int row = 0, sz = itemTbl.getRowCount(); row < sz; row++) {
			final ExchangeEntry itemRow = itemTbl.getRow(row);
			String fileName = null;
			// File names are joined to items by matching the item row key against the file table's
			// row keys; items with no match get null.
			if (fileTbl != null && (fileNum >= 0)) {
				final ExchangeEntry fileRow = fileTbl.findRow(itemRow.getKey());
				if (fileRow != null) {
					fileName = fileRow.getValue(fileNum);
				}
			}
			// The row index is passed as the item's file index.
			newItem = createItem(itemRow, sectionKeysField, categoryField,
					shortNameField, slotField, itemKeyField, maxPointsField,
					timeLimitField, timeFocusedField, freezePeriodField,
					pageNumberField, fileName, fileNameField, row);
			// Items are keyed by getName(); a duplicate name replaces the earlier item.
			itemsByKey.put(newItem.getName(), newItem);
		}
	}

	/**
	 * Each row of the item attribute table becomes a map from every column name to that row's
	 * cell. The row key is a numeric index into the item table, and the item row's key becomes the
	 * map key. For example, row key "2" stores its map under the key of item row 2.
	 */
	private void loadItemAttributes(final ExchangeTable itemTbl,
			final ExchangeTable itemAttributesTbl) {
		if (itemAttributesTbl == null || itemAttributesTbl.getRowCount() <= 0)
			return;
		// Create a map containing attribute keys and corresponding field
		// offsets.
		final Map<String, Integer> attributeKeys = new HashMap<String, Integer>(
				itemAttributesTbl.getRowCount());
		// The name-to-index map is built once, so each row is read by the same column positions.
		for (final Iterator<String> fldNames = itemAttributesTbl.fieldNameIterator(); fldNames.hasNext();) {
			final String attributeKey = fldNames.next();
			attributeKeys.put(attributeKey,
					itemAttributesTbl.getFieldIndex(attributeKey));
		}

		Map<String, String> valueMap;
		ExchangeEntry row;
		for (int rowIndex = 0, sz = itemAttributesTbl.getRowCount(); rowIndex < sz; rowIndex++) {
			row = itemAttributesTbl.getRow(rowIndex);
			// Dump attribute values to a map by attribute keys.
			valueMap = new HashMap<String, String>(itemAttributesTbl.getRowCount());
			for (final Iterator<String> keys = attributeKeys.keySet().iterator(); keys.hasNext();) {
				final String key = keys.next();
				valueMap.put(key,
						row.getValue(attributeKeys.get(key).intValue()));
			}
			// A non-numeric row key throws NumberFormatException; a later row with the same index
			// replaces the earlier map.
			itemAttributes.put(
					itemTbl.getRow(Integer.valueOf(row.getKey()).intValue()).getKey(),
					valueMap);
		}
	}

	/**
	 * Each attribute belongs to the item named in its name column, and that item must already be
	 * loaded. It is registered both globally and in the item's own attribute map.
	 */
	private void loadAttributes(final ExchangeTable attributeTbl) {
		if (attributeTbl == null)
			return;

		Attribute2 newAttribute;
		final int nameField = attributeTbl.getFieldIndex(strings[49]);
		final int minorSequenceField = attributeTbl.getFieldIndex(strings[47]);
		final int valueField = attributeTbl.getFieldIndex(strings[43]);
		final int itemTypeField = attributeTbl.getFieldIndex(strings[21]);
		final int targetField = attributeTbl.getFieldIndex(strings[44]);
		final int sequenceField = attributeTbl.getFieldIndex(strings[46]);
		for (final Iterator rows = attributeTbl.rowIterator(); rows.hasNext();) {
			final ExchangeEntry row = (ExchangeEntry) rows.next();
			final String key = row.getKey();
			final String name = row.getValue(nameField);
			final String itemType = row.getValue(itemTypeField);
			final String value = row.getValue(valueField);
			final String minorSequenceStr = row.getValue(minorSequenceField);
			final int minorSequence = minorSequenceStr.length() == 0 ? 0
					: Integer.parseInt(minorSequenceStr);

			// Default sequence used when the sequence column is absent.
			String sequence = strings[48];
			if (sequenceField >= 0)
				sequence = row.getValue(sequenceField);

			// The target is filled only when that column exists; otherwise it is null.
			if (targetField >= 0) {
				final String target = row.getValue(targetField);
				newAttribute = new Attribute2(key, itemType, value, target,
						minorSequence, sequence, null);
			} else
				newAttribute = new Attribute2(key, itemType, value, null,
						minorSequence, sequence, null);
			final String itemKey = name;
			final Question item = getItem(itemKey);
			// Thrown before either map is touched, so a failing row leaves no partial entries.
			if (item == null)
				throw new IllegalStateException(strings[42] + itemKey
						+ strings[45]);
			attributesByKey.put(newAttribute.getKey(), newAttribute);
			Question.attributes(item).put(newAttribute.getKey(), newAttribute);
		}
	}

	/**
	 * A row with an empty section key gives an exam-wide rule; otherwise the rule goes into the
	 * map of the section with that numeric key. Without a type column every rule uses
	 * ReviewType.DEFAULT. A second rule for the same type in the same scope throws
	 * IllegalStateException.
	 */
	private void loadReviewRules(final ExchangeTable historyTbl) {
		if (historyTbl == null)
			return;
		final int sectionKeyField = historyTbl.getFieldIndex(strings[15]);
		final int keyField = historyTbl.getFieldIndex(strings[21]);
		final int maxPointsField = historyTbl.getFieldIndex(strings[14]);
		final int timeLimitField = historyTbl.getFieldIndex(strings[18]);

		Map<ReviewType, ReviewRule> ruleMap;
		ReviewType reviewTypeKey;
		long maxPoints;
		long maxTime;
		ReviewRule rule;
		String sectionKey;
		String fieldName;
		for (final Iterator rows = historyTbl.rowIterator(); rows.hasNext();) {
			final ExchangeEntry row = (ExchangeEntry) rows.next();
			reviewTypeKey = keyField < 0 ? ReviewType.DEFAULT : ReviewType
					.fromString(row.getValue(keyField));
			// The points and time cells must be numeric; an empty cell throws
			// NumberFormatException.
			maxPoints = Long.valueOf(row.getValue(maxPointsField)).longValue();
			maxTime = Long.valueOf(row.getValue(timeLimitField)).longValue();
			rule = new ReviewRule(maxPoints, maxTime, null);
			sectionKey = row.getValue(sectionKeyField);
			final boolean sectionKeyAbsent = sectionKey.length() == 0;
			if (sectionKeyAbsent) {
				// put returns the previous rule: null means this type is new in this scope, so the
				// loop moves on. Otherwise control falls through to the throw, after the new rule
				// has already replaced the old one.
				if ((ruleMap = reviewRules).put(reviewTypeKey, rule) == null)
					continue;
			} else if ((ruleMap = Section.reviewRules(findSection(Integer.valueOf(sectionKey)))).put(reviewTypeKey, rule) == null)
				continue;
			// The message names the scope: a fixed label for exam-wide rules, or a prefix plus the
			// section key.
			fieldName = sectionKeyAbsent ? strings[20]
					: (strings[16] + sectionKey);
			throw new IllegalStateException(
					fieldName + strings[19] + strings[17] + strings[13]);
		}
	}

	@SuppressWarnings("deprecation")
	private void loadSections(final ExchangeTable sectionTbl) {
		if (sectionTbl == null || sectionTbl.getRowCount() <= 0)
			return;
		Section section;
		// Collects the keys of sections whose parent key matches no row; loadSection fills it.
		final List orphanIds = new ArrayList(sectionTbl.getRowCount());
		for (int i = 0, sz = sectionTbl.getRowCount(); i < sz; i++) {
			// Rows already loaded as parents come back from the memo map, so each row yields one
			// Section.
			section = loadSection(i, sectionTbl, orphanIds);
			// Parentless sections join rootSections in row order; sortRootSections reorders them
			// later.
			if (section.getParent() == null && !orphanIds.contains(i))
				rootSections.add(section);
		}
		// Any orphan fails the whole load. The keys are sorted ascending and joined with a
		// trailing comma; for example, orphans 7 and 3 give "3,7,".
		if (!orphanIds.isEmpty()) {
			Collections.sort(orphanIds);
			// The capacity is only an estimate of about three characters per key; the buffer grows
			// as needed.
			final StringBuffer sectionIds = new StringBuffer(
					orphanIds.size() * 3);
			for (final Object orphan : orphanIds) {
				sectionIds.append(orphan);
				sectionIds.append(',');
			}
			throw new IllegalStateException(strings[50]
					+ sectionIds);
		}
	}

	/**
	 * Rows with an empty key become exam-wide segments. Other rows attach to the section with that
	 * numeric key, and an unknown section throws IllegalStateException. The adjustment and time
	 * limit cells must be numeric.
	 */
	private void loadTimeAdjustments(final ExchangeTable timeAdjustmentsTbl) {
		if (timeAdjustmentsTbl == null || timeAdjustmentsTbl.getRowCount() <= 0)
			return;

		Segment2 segment;
		final int timeAdjustmentField = timeAdjustmentsTbl
				.getFieldIndex(strings[54]);
		final int keyField = timeAdjustmentsTbl.getFieldIndex(strings[53]);
		final int typeField = timeAdjustmentsTbl
				.getFieldIndex(strings[30]);
		final int sourceField = timeAdjustmentsTbl
				.getFieldIndex(strings[52]);
		final int timelimitField = timeAdjustmentsTbl.getFieldIndex(strings[56]);
		for (final Iterator rows = timeAdjustmentsTbl.rowIterator(); rows.hasNext();) {
			final ExchangeEntry row = (ExchangeEntry) rows.next();
			final long adjustment = Long.parseLong(row
					.getValue(timeAdjustmentField));
			final TimeAdjustmentType type = TimeAdjustmentType
					.fromString(row.getValue(typeField));
			final TimeAdjustmentSource source = TimeAdjustmentSource
					.fromString(row.getValue(sourceField));
			final String keyString = row.getValue(keyField);
			final long timeLimit = Long
					.parseLong(row.getValue(timelimitField));
			final boolean global = StringUtil.isEmpty(keyString);

			if (global)
				timeAdjustments.add(segment = new Segment2(null,
						timeLimit, adjustment, type, source));
			else {
				// A non-numeric key throws NumberFormatException before the section lookup.
				final Integer key = Integer.valueOf(keyString);
				final Section section = findSection(key);
				if (section == null)
					throw new IllegalStateException(
							strings[55] + key);
				Section.timeAdjustments(section).add(segment = new Segment2(
						section, timeLimit, adjustment, type, source));
			}
		}
	}

	/**
	 * Copies six columns per row into a HistoryEvent as raw strings, without parsing, keeping
	 * table order.
	 */
	private void loadHistoryEvents(ExchangeTable historyEventsTbl) {
		if (historyEventsTbl == null || historyEventsTbl.getRowCount() <= 0)
			return;
		final int timeStampField = historyEventsTbl.getFieldIndex(strings[24]);
		final int componentTypeField = historyEventsTbl
				.getFieldIndex(strings[27]);
		final int componentNameField = historyEventsTbl
				.getFieldIndex(strings[25]);
		final int triggerField = historyEventsTbl.getFieldIndex(strings[26]);
		final int eventCodeField = historyEventsTbl.getFieldIndex(strings[29]);
		final int eventDataField = historyEventsTbl.getFieldIndex(strings[28]);
		for (final Iterator rows = historyEventsTbl.rowIterator(); rows.hasNext();) {
			final ExchangeEntry row = (ExchangeEntry) rows.next();
			final String timeStamp = row.getValue(timeStampField);
			final String componentType = row.getValue(componentTypeField);
			final String componentName = row.getValue(componentNameField);
			final String trigger = row.getValue(triggerField);
			final String eventCode = row.getValue(eventCodeField);
			final String eventData = row.getValue(eventDataField);

			final HistoryEvent historyEvent = new HistoryEvent();
			historyEvent.setTimeStamp(timeStamp);
			historyEvent.setComponentType(componentType);
			historyEvent.setComponentName(componentName);
			historyEvent.setTrigger(trigger);
			historyEvent.setEventCode(eventCode);
			historyEvent.setEventData(eventData);
			historyEvents.add(historyEvent);
		}
	}

	/**
	 * Lets a ScoreCollector visit each root, ignoring accept's result unlike applyFilter. It then
	 * orders the roots and all their descendants by the collected minimum scores.
	 */
	private void sortRootSections() {
		final ScoreCollector collector = new ScoreCollector();
		for (final Section rootSection : rootSections)
			rootSection.accept(collector);
		final Map minScores = collector.getMinScores();
		sortRecursively(rootSections, new MapComparator(minScores));
	}

	private static void sortRecursively(final List<? extends ExamNode> nodes,
			final Comparator<ExamNode> comparator) {
		// The empty-list check ends the recursion at leaves.
		if (nodes.isEmpty())
			return;
		// Collections.sort is stable, so nodes that compare equal keep their loader order.
		Collections.sort(nodes, comparator);
		for (final Object node : nodes)
			sortRecursively(((ExamNode) node).childrenList(), comparator);
	}

	/**
	 * First stage of decoding a string constant: a single character is
	 * masked with a fixed value.
	 */
	private static char[] toCharArrayXor(String text) {
		// Arrays whose length is not 1 are returned unchanged. For length 1 the loop condition is
		// false, so the body runs once and falls through to mask that one character.
		char[] chars = text.toCharArray();
		int length;
		do {
			length = chars.length;
			if (length != 1)
				return chars;
		} while (length == 0);
		// XORs the single character with 0x50, changing the array in place.
		chars[0] ^= 0x50;
		return chars;
	}

	/**
	 * Second stage of decoding a string constant: every character is masked
	 * with a repeating five-character key.
	 */
	private static String decodeString(char[] chars) {
		final int length = chars.length;
		int index = 0;
		while (index < length) {
			// Index i is XORed with key position i % 5; for example, index 7 uses key position 2.
			chars[index] ^= "cQ\u0011\u0010P".charAt(index % 5);
			index++;
		}
		// Interned so that equal constants share one String instance.
		return new String(chars).intern();
	}
}
