package vue.exam.core.ui.swing.plaf.basic;

/**
 * A tabbed-pane UI that takes up the current colours again on request.
 */
public interface RefreshableTabUI {
    /**
     * Takes up the current colours and repaints.
     */
    void refresh();
}
