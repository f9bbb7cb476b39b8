/*
 * Sends GetExternalDisplayStatus, converts the reply's EXTERNALDISPLAYSTATUS element into a
 * DisplayStatus, and rejects statuses that a plain status query must not produce.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.exam.driver.ui.components.legacyexternalitem.display.DisplayStatus;
import vue.exam.driver.ui.components.legacyexternalitem.display.ExternalInputState;

public final class GetStatusRequest extends FlashBaseRequest<DisplayStatus> {

    public GetStatusRequest() {
        super("GetExternalDisplayStatus", null);
    }

    @Override
    protected DisplayStatus getReturnValue(Document reply) {
        DisplayStatus status = FlashRequestConverter.documentToDisplayStatus(reply);
        // These checks run after perform has already accepted the reply as successful. A non-empty
        // state message or a FATAL_ERROR display state each raise IllegalArgumentException, while
        // a null or empty message passes.
        if (status.getMessage() != null && !"".equals(status.getMessage())) {
            throw new IllegalArgumentException(
                    "Flash items may not return a state message when asked for status: \n" + status.getMessage());
        }
        if (status.getDisplayState() == ExternalInputState.FATAL_ERROR) {
            throw new IllegalArgumentException("Flash items may not return fatalError when asked for input state.");
        }
        return status;
    }
}
