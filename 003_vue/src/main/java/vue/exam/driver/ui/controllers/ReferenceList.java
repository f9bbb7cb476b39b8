package vue.exam.driver.ui.controllers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import vue.exam.driver.ui.components.SelectionTableRow;
import vue.exam.driver.ui.inputs.PairInput;
import vue.exam.driver.ui.inputs.RowInput;

/**
 * The reference list a search item searches: records with a key and one text
 * value per field. A search names fields and values; a record matches when
 * every named field holds the value (picked values) or contains it, in any
 * case (typed values).
 */
public class ReferenceList {

    /**
     * A field of the records: a column of the results.
     */
    public final class Field {

        private final int index;
        private final String name;
        private final String title;
        private final Integer weight;

        Field(int index, String name, String title, Integer weight) {
            this.index = index;
            this.name = name;
            this.title = title;
            this.weight = weight;
        }

        public String getName() {
            return name;
        }

        /**
         * @param from the least value given, or null
         * @param to the greatest value given, or null
         * @return the distinct values of the field between the bounds, sorted,
         *         each as a choice labelled with the value
         */
        public List<PairInput> getPairs(Object from, Object to) {
            TreeSet<String> values = new TreeSet<String>();
            for (String[] record : records.values()) {
                String value = record[index];
                if ((from == null || value.compareTo(from.toString()) >= 0)
                        && (to == null || value.compareTo(to.toString()) <= 0)) {
                    values.add(value);
                }
            }
            List<PairInput> pairs = new ArrayList<PairInput>();
            for (String value : values) {
                pairs.add(new PairInput(value, value));
            }
            return pairs;
        }

        /**
         * @return the value of a choice of {@link #getPairs(Object, Object)} as searched for
         */
        public String toValue(Object value) {
            return String.valueOf(value);
        }
    }

    /**
     * A record shown as a row of the results.
     */
    static final class Row implements SelectionTableRow, Serializable {

        private static final long serialVersionUID = 1L;

        private final String key;
        private final String[] values;

        Row(String key, String[] values) {
            this.key = key;
            this.values = values.clone();
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public int fieldCount() {
            return values.length;
        }

        @Override
        public Comparable elementAt(int index) {
            return values[index];
        }
    }

    private final Field[] fields;
    private final Map<String, String[]> records = new LinkedHashMap<String, String[]>();

    /**
     * @param names names of the fields
     * @param titles titles of the fields, shown as column headers
     * @param weights widths of the columns
     */
    public ReferenceList(String[] names, String[] titles, Integer[] weights) {
        fields = new Field[names.length];
        for (int i = 0; i < names.length; i++) {
            fields[i] = new Field(i, names[i], titles[i], weights[i]);
        }
    }

    /**
     * Adds a record.
     *
     * @param key key of the record
     * @param values one value per field
     */
    public void addRecord(String key, String[] values) {
        records.put(key, values.clone());
    }

    /**
     * @return the index of the field of that name, or -1
     */
    public int entryFor(String name) {
        for (Field field : fields) {
            if (field.name.equals(name)) {
                return field.index;
            }
        }
        return -1;
    }

    public Field getField(int entry) {
        return fields[entry];
    }

    /**
     * @param keys names of the fields searched
     * @param values the value searched for in each field
     * @param subjects for each field, true if the value was picked and must
     *        match exactly, false if it was typed and must be contained
     * @param paths keys of records that are left out
     * @return the keys of the matching records, in the order they were added
     */
    public String[] search(String[] keys, String[] values, Boolean[] subjects, List<String> paths) {
        List<String> found = new ArrayList<String>();
        for (Map.Entry<String, String[]> record : records.entrySet()) {
            if (paths.contains(record.getKey())) {
                continue;
            }
            boolean matches = true;
            for (int i = 0; matches && i < keys.length; i++) {
                String value = record.getValue()[entryFor(keys[i])];
                matches = subjects[i].booleanValue() ? value.equals(values[i])
                        : value.toLowerCase().contains(values[i].toLowerCase());
            }
            if (matches) {
                found.add(record.getKey());
            }
        }
        return found.toArray(new String[found.size()]);
    }

    /**
     * @return the records of the keys as rows, with the field titles as headers
     */
    RowInput toRows(String[] keys) {
        String[] headers = new String[fields.length];
        Integer[] weights = new Integer[fields.length];
        for (Field field : fields) {
            headers[field.index] = field.title;
            weights[field.index] = field.weight;
        }
        SelectionTableRow[] rows = new SelectionTableRow[keys.length];
        for (int i = 0; i < keys.length; i++) {
            rows[i] = new Row(keys[i], records.get(keys[i]));
        }
        return new RowInput(headers, weights, rows);
    }
}
