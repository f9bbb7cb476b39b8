package vue.exam.driver.ui.components.hosts;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.ComObject;
import com.inzoom.comjni.Variant;
import com.inzoom.util.Guid;

import vue.exam.driver.ui.components.legacyexternalitem.ExternalItem;

/**
 * Stand-in for the legacy external-item COM server (third-party simulations
 * that do not exist here), served through the COM bridge stand-in: register
 * it for {@code CoCreatedExternalItem.classId} under
 * {@code com.inzoom.comjni.server.<id>}. The item itself is an
 * {@link ExternalItemModel}.
 * <p>
 * The slots it serves, as {@code ComBridge} uses them: 28 state, 36 check
 * (the item is open), 40 open (file, work directory, options), 48 enabled
 * (open), 52 score of the state, 56 response (0 the candidate's, 1 the
 * correct one), 72 score of a given response, 76 and 88 window bounds (shows
 * the item), 80 status (input state id, viewed all, message), 84 restore
 * state, 96 score range (parts, lowest, highest).
 */
public class ExternalItemHost extends ComObject {
    private final ExternalItemModel item = new ExternalItemModel();
    private final int[] bounds = new int[4];

    @Override
    public boolean implementsInterface(Guid iid) {
        return ExternalItem.iid.equals(iid);
    }

    /**
     * @return the item window's last bounds: left, top, width, height
     */
    public synchronized int[] getBounds() {
        return bounds.clone();
    }

    @Override
    public synchronized void call(Guid iid, int offset, Variant[] args) throws ComJniException {
        switch (offset) {
            case 28:
                args[0].setValue(item.getState());
                break;
            case 36:
                args[1].setValue(item.isOpen());
                break;
            case 40:
                args[3].setValue(item.open(args[0].getString(), args[1].getString()));
                break;
            case 48:
                args[0].setValue(item.isOpen());
                break;
            case 52:
                score(item.isOpen() ? item.getState() : null, args, 0);
                break;
            case 56:
                if (!item.isOpen()) {
                    throw new ComJniException("No item is open");
                }
                args[1].setValue(args[0].getInt() == 1 ? item.getCorrectResponse() : item.getState());
                break;
            case 72:
                score(item.isOpen() ? args[0].getString() : null, args, 1);
                break;
            case 76:
            case 88:
                for (int i = 0; i < 4; i++) {
                    bounds[i] = args[i].getInt();
                }
                if (item.isOpen() && bounds[2] > 0 && bounds[3] > 0) {
                    item.show();
                    args[4].setValue(true);
                }
                break;
            case 80:
                if (!item.isOpen()) {
                    throw new ComJniException("No item is open");
                }
                args[0].setValue(item.getInputState().getID());
                args[1].setValue(item.isViewedAll());
                args[2].setValue("");
                break;
            case 84:
                item.setState(args[0].getString());
                break;
            case 96:
                if (item.isOpen()) {
                    args[0].setValue(item.getParts());
                    args[1].setValue(0);
                    args[2].setValue(item.getParts());
                    args[3].setValue(true);
                }
                break;
            default:
                throw new ComJniException("E_NOTIMPL: the stand-in does not serve offset " + offset);
        }
    }

    /** Fills correct, incorrect, not attempted, not scored, raw score and the result from {@code first}. */
    private void score(String response, Variant[] args, int first) throws ComJniException {
        if (response == null) {
            return;
        }
        float[] score = item.score(response);
        for (int i = 0; i < 5; i++) {
            args[first + i].setValue(score[i]);
        }
        args[first + 5].setValue(true);
    }
}
