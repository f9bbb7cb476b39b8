/*
 * Sends GetResponse with respType="correct" and returns the text of the reply's RESPONSE element;
 * only that attribute tells it apart from the candidate request.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.core.util.Pair;
import vue.core.util.XMLUtilities;

public final class GetCorrectResponseRequest extends FlashBaseRequest<String> {

    public GetCorrectResponseRequest() {
        super("GetResponse", null, new Pair<String, String>("respType", "correct"));
    }

    @Override
    protected String getReturnValue(Document reply) {
        return XMLUtilities.getElementTextContent(reply, "RESPONSE");
    }

}
