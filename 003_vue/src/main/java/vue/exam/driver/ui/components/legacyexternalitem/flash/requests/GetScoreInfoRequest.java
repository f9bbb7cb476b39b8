/*
 * Sends GetScoreInfo and converts the reply's SCOREINFO element into an item count and minimum and
 * maximum scores through FlashRequestConverter.documentToScoreInfo.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScoreInfo;

public final class GetScoreInfoRequest extends FlashBaseRequest<ExternalScoreInfo> {

    public GetScoreInfoRequest() {
        super("GetScoreInfo", null);
    }

    @Override
    protected ExternalScoreInfo getReturnValue(Document reply) {
        return FlashRequestConverter.documentToScoreInfo(reply);
    }

}
