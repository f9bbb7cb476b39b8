/*
 * Sends RescoreExternalDisplay with the given response XML as element contents and reads the
 * reply's SCORE element into an ExternalScore, as GetScoreRequest does.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;

public final class RescoreRequest extends FlashBaseRequest<ExternalScore> {

    public RescoreRequest(String responseXml) {
        super("RescoreExternalDisplay", responseXml);
    }

    @Override
    protected ExternalScore getReturnValue(Document reply) {
        return FlashRequestConverter.documentToScore(reply);
    }

}
