/*
 * Reads the item's details through comItem.getDetails, which fills three one-element out-arrays,
 * and packs them into a DisplayStatus stored in result[0]. Any Throwable goes to errors[0]
 * instead, and result[0] is then left unset.
 */
package vue.exam.driver.ui.components.legacyexternalitem.com;

import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;

class DisplayStatusRunnable implements Runnable {
    DisplayStatusRunnable(DisplayStatusFetch dpfetch, DisplayStatus[] ds, Throwable[] t) {
        devStatusFetch = dpfetch;
        result = ds;
        errors = t;
    }

    final DisplayStatus[] result;

    final Throwable[] errors;

    final DisplayStatusFetch devStatusFetch;

    @Override
    public void run() {
        try {
            // Defaults remain in any slot that getDetails does not write.
            int[] widths = new int[]{0};
            boolean[] secureDisplaySupport = new boolean[]{false};
            String[] resolution = new String[]{""};
            devStatusFetch.outer.comItem.getDetails(widths, secureDisplaySupport, resolution);
            result[0] = new DisplayStatus(widths[0], secureDisplaySupport[0], resolution[0]);
        } catch (Throwable t) {
            errors[0] = t;
        }
    }
}
