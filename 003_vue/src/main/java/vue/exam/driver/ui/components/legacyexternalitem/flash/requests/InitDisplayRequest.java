/*
 * Sends InitExternalDisplay with the file name as element contents and with showCorrect,
 * lockControls and workDir attributes; the reply carries no value.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import org.w3c.dom.Document;

import vue.core.util.Pair;

public final class InitDisplayRequest extends FlashBaseRequest<Void> {

    public InitDisplayRequest(String fileName, Boolean showCorrectAnswer) {
        // workDir comes from the system property named after this class plus ".workDir", else from
        // user.dir. lockControls is always "false", and a null showCorrectAnswer makes toString
        // throw.
        super("InitExternalDisplay", fileName, new Pair<String, String>("showCorrect", showCorrectAnswer.toString()),
                new Pair<String, String>("lockControls", "false"), new Pair<String, String>("workDir",
                        System.getProperty(InitDisplayRequest.class.getName() + ".workDir", System.getProperty("user.dir"))));
    }

    @Override
    public boolean checkRequestSuccess() {
        return true;
    }

    @Override
    protected Void getReturnValue(Document reply) {
        return null;
    }

}
