/*
 * Sends ScoreExternalDisplay and reads the reply's SCORE element into an ExternalScore of counts
 * and raw score through FlashRequestConverter.documentToScore.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.exam.driver.ui.components.legacyexternalitem.score.ExternalScore;

public final class GetScoreRequest extends FlashBaseRequest<ExternalScore> {

    public GetScoreRequest() {
        super("ScoreExternalDisplay", null);
    }

    @Override
    protected ExternalScore getReturnValue(Document reply) {
        return FlashRequestConverter.documentToScore(reply);
    }

}
