/*
 * Sends GetResponse with respType="candidate" and returns the text content of the reply's RESPONSE
 * element, read through XMLUtilities.getElementTextContent.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.core.util.Pair;
import vue.core.util.XMLUtilities;

public final class GetCandidateResponseRequest extends FlashBaseRequest<String> {

    public GetCandidateResponseRequest() {
        super("GetResponse", null, new Pair<String, String>("respType", "candidate"));
    }

    @Override
    protected String getReturnValue(Document reply) {
        return XMLUtilities.getElementTextContent(reply, "RESPONSE");
    }

}
