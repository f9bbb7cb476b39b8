/*
 * Sends an empty HideExternalDisplay request to the Flash item; a successful reply yields null, as
 * it carries no value.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

public final class HideDisplayRequest extends FlashBaseRequest<Void> {

    public HideDisplayRequest() {
        super("HideExternalDisplay", null);
    }

    @Override
    protected Void getReturnValue(Document reply) {
        return null;
    }
}
