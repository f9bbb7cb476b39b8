package vue.exam.driver.ui.components.legacyexternalitem;

import com.inzoom.comjni.IUnknown;

/**
 * COM interface of the item an {@link ExternalItem} checks.
 */
public interface ItemHandle extends IUnknown {
}
