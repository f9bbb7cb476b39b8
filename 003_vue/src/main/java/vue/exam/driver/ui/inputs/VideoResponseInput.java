/*
 * Records responses to a video as pairs of frame number and time in milliseconds, kept in the
 * order addResponse receives them. Each pair is a Response, which is also a Sample whose time is
 * its millisecond value, so getSamples exposes the same data to item-source callers.
 * getFrameNumbers and getResponseTimesInMs build parallel lists, where index i of both belongs to
 * the same response.
 */
package vue.exam.driver.ui.inputs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vue.exam.driver.control.items.ItemSource;
import vue.exam.driver.control.items.Sample;

public class VideoResponseInput implements InputDescriptor, ItemSource {

    private static final long serialVersionUID = 5418284614829427215L;

    private static final class Response implements Serializable, Sample {

        private static final long serialVersionUID = 4288346708115950752L;

        final int frameNumber;
        final long timeInMs;

        Response(int frameNumber, long timeInMs) {
            this.frameNumber = frameNumber;
            this.timeInMs = timeInMs;
        }

        Integer getFrameNumber() {
            return frameNumber;
        }

        Long getTimeInMs() {
            return timeInMs;
        }

        @Override
        public long getTime() {
            return timeInMs;
        }
    }

    /**
     * Package-visible and mutable; duplicates are kept, one entry per call.
     */
    List<Response> responses = new ArrayList<>();

    public VideoResponseInput() {
    }

    public VideoResponseInput(int frameNumber, long time) {
        super();
        addResponse(frameNumber, time);
    }

    public void addResponse(int frameNumber, long time) {
        this.responses.add(new Response(frameNumber, time));
    }

    public List<Integer> getFrameNumbers() {
        List<Integer> frameNumbers = new ArrayList<>(responses.size());
        for (Response response : responses) {
            frameNumbers.add(response.getFrameNumber());
        }
        return frameNumbers;
    }

    public int getResponseCount() {
        return responses.size();
    }

    @Override
    public List<Sample> getSamples() {
        // Returns a fresh list on each call, so adding to or clearing it does not touch the stored
        // responses.
        return new ArrayList<Sample>(responses);
    }

    public List<Long> getResponseTimesInMs() {
        List<Long> timesInMs = new ArrayList<>(responses.size());
        for (Response response : responses) {
            timesInMs.add(response.getTimeInMs());
        }
        return timesInMs;
    }
}
