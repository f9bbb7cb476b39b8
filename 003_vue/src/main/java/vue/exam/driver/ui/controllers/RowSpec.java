package vue.exam.driver.ui.controllers;

import vue.exam.core.util.FilterType;
import vue.exam.driver.ui.inputs.InputDescriptor;

/**
 * The configured definition of a search row: the field it searches, its
 * title, the component of the page that takes its input and the components
 * that belong to it, and how it filters. It is not bound to an input yet, so
 * it matches nothing and holds no value.
 */
public final class RowSpec implements RowDescriptor {

    private final String key;
    private final String valueKey;
    private final String title;
    private final int componentIndex;
    private final int[] itemIndices;
    private final FilterType filterType;

    /**
     * @param key key of the row
     * @param valueKey key of the reference list field the row searches
     * @param title title of the row
     * @param componentIndex index of the page component that takes the input
     * @param itemIndices indexes of the page components that belong to the row
     * @param filterType how the row filters: {@link FilterType#SELECTION} picks
     *        a value of the field from a combo box, {@link FilterType#TEXT}
     *        searches for typed text
     */
    public RowSpec(String key, String valueKey, String title, int componentIndex, int[] itemIndices,
            FilterType filterType) {
        this.key = key;
        this.valueKey = valueKey;
        this.title = title;
        this.componentIndex = componentIndex;
        this.itemIndices = itemIndices.clone();
        this.filterType = filterType;
    }

    public int getComponentIndex() {
        return componentIndex;
    }

    public int[] getItemIndices() {
        return itemIndices.clone();
    }

    public FilterType getFilterType() {
        return filterType;
    }

    @Override
    public boolean matches(Object component) {
        return false;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValueKey() {
        return valueKey;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public InputDescriptor getDescriptor() {
        return null;
    }

    @Override
    public void setDescriptor(InputDescriptor descriptor, boolean formSearch) {
        throw new UnsupportedOperationException();
    }
}
