/*
 * Sends SetExternalStateArray with the given state XML as element contents; a successful reply
 * yields null.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

public final class SetStateRequest extends FlashBaseRequest<Void> {

    public SetStateRequest(String stateXml) {
        super("SetExternalStateArray", stateXml);
    }

    @Override
    protected Void getReturnValue(Document reply) {
        return null;
    }

}
