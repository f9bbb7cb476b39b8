/*
 * Declares the dispatch interface that drives the player control: movie and playback properties,
 * playback commands, variable and property access by path, and a few request calls.
 * FlashPlayerControl implements it, and the tasks reach it through player.flashCom. Every method
 * declares ComJniException; each task shown rethrows it as RuntimeException.
 */
package vue.exam.driver.ui.components.flashplayer;

import com.inzoom.comjni.ComJniException;
import com.inzoom.comjni.IDispatch;
import com.inzoom.comjni.IUnknown;
import com.inzoom.util.Guid;

public interface ShockwaveFlashDispatch extends IDispatch
{
    /**
     * Interface id; FlashPlayerControl's no-argument and class-context constructors request it
     * from coCreateInstance together with CLSID.
     */
    public static final Guid IID = new Guid(-763569300, (short) -20883, (short) 4559,
            new char[] {});

    /**
     * Int readiness state; the adapter's -609 event also delivers an int, to onReadyStateChange.
     */
    int getReadyState()
            throws ComJniException;

    int getTotalFrames()
            throws ComJniException;

    /**
     * Boolean properties are exposed as is/set pairs, such as isPlaying with setPlaying.
     */
    boolean isPlaying()
            throws ComJniException;
    void setPlaying(boolean x)
            throws ComJniException;

    int getQuality()
            throws ComJniException;
    void setQuality(int x)
            throws ComJniException;

    int getScaleMode()
            throws ComJniException;
    void setScaleMode(int x)
            throws ComJniException;

    int getAlignMode()
            throws ComJniException;
    void setAlignMode(int x)
            throws ComJniException;

    int getBackgroundColor()
            throws ComJniException;
    void setBackgroundColor(int x)
            throws ComJniException;

    boolean isLoop()
            throws ComJniException;
    void setLoop(boolean x)
            throws ComJniException;

    String getMovie()
            throws ComJniException;
    void setMovie(String x)
            throws ComJniException;

    int getFrameNum()
            throws ComJniException;
    void setFrameNum(int x)
            throws ComJniException;

    /**
     * Takes four edges (left, top, right, bottom) rather than a position and a size.
     */
    void setRect(int left, int top, int right, int bottom)
            throws ComJniException;

    void zoom(int iZoomFactor)
            throws ComJniException;

    /**
     * mode is a plain int; no constants for it are declared here.
     */
    void pan(int x, int y, int mode)
            throws ComJniException;

    void rewind()
            throws ComJniException;

    void play()
            throws ComJniException;

    void stop()
            throws ComJniException;

    void back()
            throws ComJniException;

    void forward()
            throws ComJniException;

    void pause()
            throws ComJniException;

    /**
     * Frame numbers are plain ints, as are the values from getCurrentFrame and getTotalFrames.
     */
    void gotoFrame(int frameNum)
            throws ComJniException;

    int getCurrentFrame()
            throws ComJniException;

    boolean isTotallyLoaded()
            throws ComJniException;

    /**
     * Percent as an int; the adapter's 1958 event passes an int percentage to onProgress.
     */
    int getPercentLoaded()
            throws ComJniException;

    boolean isFrameLoaded(int frameNum)
            throws ComJniException;

    int getBytesTotal()
            throws ComJniException;

    String getFlashVars()
            throws ComJniException;
    void setFlashVars(String x)
            throws ComJniException;

    String getSalignValue()
            throws ComJniException;
    void setSalign(String x)
            throws ComJniException;

    boolean isMenuShown()
            throws ComJniException;
    void setMenu(boolean x)
            throws ComJniException;

    String getBase()
            throws ComJniException;
    void setBase(String x)
            throws ComJniException;

    String getScale()
            throws ComJniException;
    void setScale(String x)
            throws ComJniException;

    boolean isDeviceFont()
            throws ComJniException;
    void setDeviceFont(boolean x)
            throws ComJniException;

    boolean isEmbedMovie()
            throws ComJniException;
    void setEmbedMovie(boolean x)
            throws ComJniException;

    String getBgColor()
            throws ComJniException;
    void setBgColor(String x)
            throws ComJniException;

    String getQualityString()
            throws ComJniException;
    void setQualityString(String x)
            throws ComJniException;

    void setPropertyByIndex(int p, String s)
            throws ComJniException;

    /**
     * The paired setters differ only by value type: an int here, a String in setVariableString.
     */
    void setVariableInt(String variableName, int value)
            throws ComJniException;

    void setVariableString(String variableName, String value)
            throws ComJniException;

    /**
     * getVariableNumber and getVariableValue both take a path, returning an int or a String.
     */
    int getVariableNumber(String path)
            throws ComJniException;

    String getVariableValue(String path)
            throws ComJniException;

    void pushArgument(String value)
            throws ComJniException;

    void pushVariable(String value)
            throws ComJniException;

    /**
     * FlashSetVariableTask calls this first, with its method string as the name, before
     * setTargetVariable and getVariableText.
     */
    void setNamedVariable(String path, String name)
            throws ComJniException;

    /**
     * Its result is what FlashSetVariableTask stores in result[0].
     */
    String getVariableText(String name)
            throws ComJniException;

    void setVariableByIndex(String path, int index, String value)
            throws ComJniException;

    /**
     * Returns text; FlashSizeTask calls it with path "/" and indexes 8 and 9 and parses each
     * result as a float.
     */
    String getVariableByIndex(String path, int index)
            throws ComJniException;

    void setPropertyNumeric(String targetPath, int property)
            throws ComJniException;

    /**
     * FlashSetVariableTask passes two of its lookup strings here as the name and the value.
     */
    void setTargetVariable(String variableName, String value)
            throws ComJniException;

    void setVariableToNum(String target, int property, double value)
            throws ComJniException;

    double getPropertyFloat(String target, int property)
            throws ComJniException;

    double getPropertyAsFloat(String target, int index)
            throws ComJniException;

    String getMovieData()
            throws ComJniException;

    void setTargetPath(String value)
            throws ComJniException;

    String getTotalString()
            throws ComJniException;

    void loadData(String value)
            throws ComJniException;

    String getDataString()
            throws ComJniException;

    void parseScript(String value)
            throws ComJniException;

    String getStringValue()
            throws ComJniException;
    void setStringValue(String value)
            throws ComJniException;

    /**
     * Exchanged as a raw IUnknown rather than a typed wrapper.
     */
    IUnknown getComObject()
            throws ComJniException;
    void setComObject(IUnknown m)
            throws ComJniException;

    boolean isAutoStart()
            throws ComJniException;
    void setAutoStart(boolean value)
            throws ComJniException;

    void reset()
            throws ComJniException;

    boolean isFullscreen()
            throws ComJniException;
    void setFullscreen(boolean value)
            throws ComJniException;

    String getSwfSource()
            throws ComJniException;
    void setSwfSource(String value)
            throws ComJniException;

    int getStatus()
            throws ComJniException;
    void setStatus(int value)
            throws ComJniException;

    /**
     * Called on the control with a request string and returns a String; incoming calls with id 197
     * instead reach the listener's flashCall through the adapter.
     */
    String flashCall(String request)
            throws ComJniException;

    void setCommandString(String command)
            throws ComJniException;

    /**
     * Takes and returns nothing; like every member, it can still throw ComJniException.
     */
    void flushEvents()
            throws ComJniException;
}
