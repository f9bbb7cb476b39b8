/*
 * Sends an empty FreeExternalDisplay request to the Flash item; a successful reply yields null, as
 * it carries no value.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

public final class FreeDisplayRequest extends FlashBaseRequest<Void> {

    public FreeDisplayRequest() {
        super("FreeExternalDisplay", null);
    }

    @Override
    protected Void getReturnValue(Document reply) {
        return null;
    }
}
