/*
 * Holds a table's headers, column weights and selected rows as an input descriptor; toString joins
 * the row keys.
 */
package vue.exam.driver.ui.inputs;

import vue.exam.driver.ui.components.SelectionTableRow;

public final class RowInput implements InputDescriptor {

    public static final long serialVersionUID = 1l;

    private final String[] headers;
    private final SelectionTableRow[] rows;
    private final Integer[] weights;

    public RowInput() {
        headers = new String[0];
        weights = new Integer[] { };
        rows = new SelectionTableRow[0];
    }
    
    public RowInput(String[] headers, Integer[] weights, SelectionTableRow[] rows) {
        this.headers = headers;
        this.weights = weights;
        // A null row array becomes an empty one, so toString and callers of getRows need no null
        // check. Headers and weights are kept as given, including null.
        if (rows != null) {
            this.rows = rows;
        } else {
            this.rows = new SelectionTableRow[0];
        }
    }

    public String[] getHeaders() {
        return headers;
    }

    public SelectionTableRow[] getRows() {
        return rows;
    }

    public Integer[] getWeights() {
        return weights;
    }

    public String toString() {
        StringBuffer buff = new StringBuffer();
        for (int i=0; i<rows.length; ++i) {
            buff.append(rows[i].getKey());
            // The separator goes only between keys: rows with keys a, b and c give a*b*c.
            if (i != rows.length-1) {
                buff.append('*');
            }
        }
        return buff.toString();
    }
}
