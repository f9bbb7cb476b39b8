/*
 * Sends GetExternalStateArray and returns the text content of the reply's EXTERNALSTATEARRAY
 * element as a single string.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.core.util.XMLUtilities;

public final class GetStateRequest extends FlashBaseRequest<String> {

    public GetStateRequest() {
        super("GetExternalStateArray", null);
    }

    @Override
    protected String getReturnValue(Document reply) {
        return XMLUtilities.getElementTextContent(reply, "EXTERNALSTATEARRAY");
    }

}
