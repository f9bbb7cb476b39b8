/*
 * Builds one XML request for a Flash item, sends it through FlashPlayer.callMethod, and turns the
 * XML reply into a typed value. The constructor wraps the contents and attributes in a VTSREQUEST
 * element and test-parses it with the request DTD in front, so a malformed request fails at
 * construction. perform parses the reply with the reply DTD in front and checks its success
 * attribute. It then hands the document to the subclass's getReturnValue. Subclasses supply the
 * request name, contents and attributes, and decide how the reply is read.
 */
package vue.exam.driver.ui.components.legacyexternalitem.flash.requests;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.URL;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;
import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import vue.core.util.FileUtil;
import vue.core.util.Pair;
import vue.core.util.StringUtil;
import vue.core.util.Validator;
import vue.core.util.XMLUtilities;
import vue.exam.driver.ui.components.flashplayer.FlashPlayer;
import vue.exam.driver.ui.components.flashplayer.FlashRequest;

public abstract class FlashBaseRequest<T> implements FlashRequest<T> {

    private static final String DTD_PATH_REPLY = "vue/exam/driver/ui/components/legacyexternalitem/flash/dtd/pearsonvue_flashadapter_vtsreply.dtd";

    private static final String DTD_PATH_REQUEST = "vue/exam/driver/ui/components/legacyexternalitem/flash/dtd/pearsonvue_flashadapter_vtsrequest.dtd";

    private static final Category LOG = Logger.getLogger(FlashBaseRequest.class);

    private static final String REPLY_DTD;

    private static final String REQUEST_DTD;

    static {
        try {
            // Both DTDs are read once from the system class path, from a directory or a jar. A read
            // failure stops the class from loading.
            String replyDtd = dtdAsString(ClassLoader.getSystemClassLoader().getResource(DTD_PATH_REPLY));
            String requestDtd = dtdAsString(ClassLoader.getSystemClassLoader().getResource(DTD_PATH_REQUEST));
            REPLY_DTD = replyDtd;
            REQUEST_DTD = requestDtd;
        } catch (IOException ie) {
            throw new RuntimeException(ie);
        }
    }

    private final String name;

    private final String requestString;

    /**
     * Each pair becomes a leading space plus name="value", with the value appended as given, so it
     * must already be valid attribute text; for example (respType, candidate) gives '
     * respType="candidate"'.
     */
    private static String buildAttributeList(Pair<String, String>... attrs) {
        StringBuilder sb = new StringBuilder();
        for (Pair<String, String> pair : attrs) {
            sb.append(' ').append(pair.getLeft()).append("=\"").append(pair.getRight()).append('"');
        }
        return sb.toString();
    }

    /**
     * For example, GetResponse with respType=candidate and no contents gives
     * <VTSREQUEST><GetResponse  respType="candidate" ></GetResponse></VTSREQUEST>; the double
     * space comes from the space after the name plus the attribute list's own leading space.
     */
    private static String buildRequest(String reqName, String contents, Pair<String, String>... attrs) {
        StringBuilder sb = new StringBuilder();
        sb.append("<VTSREQUEST><");
        sb.append(reqName).append(' ');
        sb.append(buildAttributeList(attrs)).append(" >");
        if (!StringUtil.isEmpty(contents)) {
            sb.append(contents);
        }
        sb.append("</").append(reqName).append("></VTSREQUEST>");
        return sb.toString();
    }

    protected FlashBaseRequest(String requestName, String contents, Pair<String, String>... attrs) {
        Validator.notNull("requestName", requestName);
        name = requestName;
        requestString = buildRequest(requestName, contents, attrs);
        try {
            // The parsed document is thrown away; this parse only checks the request text with the
            // request DTD in front, and any failure becomes a RuntimeException.
            XMLUtilities.stringToDocument(REQUEST_DTD + requestString, false);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * If this returns false, this means that some known acceptable failures that Flash issues must not be thrown.
     * 
     * @return Flag stating if a failure of this request must result in a failure up the stack.
     */
    public boolean checkRequestSuccess() {
        return true;
    }

    /**
     * Reads the whole resource into memory and decodes it with the platform default charset.
     */
    private static String dtdAsString(URL resource) throws IOException {
        ByteArrayOutputStream dtd = new ByteArrayOutputStream();
        try (InputStream in = resource.openStream()) {
            FileUtil.copyStream(in, dtd);
        }
        return dtd.toString();
    }

    /**
     * Uses the errorMsg attribute of the first VTSREPLY element; without it, the whole reply
     * serialized as text becomes the message.
     */
    private static String getErrorMessage(Document reply) throws TransformerException {
        Node errorMessage = reply.getElementsByTagName("VTSREPLY").item(0).getAttributes().getNamedItem("errorMsg");
        if (errorMessage != null) {
            return errorMessage.getNodeValue();
        } else {
            return XMLUtilities.documentToString(reply);
        }
    }

    protected abstract T getReturnValue(Document reply);

    /**
     * Only an exact, case-sensitive success="true" on the first VTSREPLY element counts; a missing
     * attribute or "TRUE" means failure.
     */
    private static boolean isRequestSuccessful(Document doc) {
        NodeList foo = doc.getElementsByTagName("VTSREPLY");
        Node success = foo.item(0).getAttributes().getNamedItem("success");
        return (success != null && "true".equals(success.getNodeValue()));
    }

    /** {@inheritDoc} */
    public final T perform(FlashPlayer flashPlayer) throws Exception {

        LOG.debug("Sending request to Flash: " + this.requestString);
        String result = flashPlayer.callMethod(this.requestString);
        LOG.debug("Receiving reply from Flash: " + result);

        // An empty or null reply always throws, even for subclasses whose checkRequestSuccess
        // returns false.
        if (result == null || "".equals(result)) {
            throw new IllegalStateException("No response received from external item for request: " + requestString);
        }

        Document reply = XMLUtilities.stringToDocument(REPLY_DTD + result, true);

        if (!isRequestSuccessful(reply)) {
            String error = getErrorMessage(reply);
            LOG.error("Request sent to Flash failed.  Request = " + requestString + "; Response = " + result);
            // Failed replies are always logged; when checkRequestSuccess returns false, the failed
            // reply still goes on to getReturnValue instead of raising an exception.
            if (this.checkRequestSuccess()) {
                throw new IllegalStateException("The flash item reported an error (" + error + ") in response to "
                        + name + ".");
            }
        }

        return getReturnValue(reply);
    }

}
