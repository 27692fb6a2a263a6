/*
 * Declares a logging interface exposed under the name alog through ATSApi, with each method tagged
 * by a fixed ATSMethod number. It covers setup with a context, executor, file, tag and level; log
 * calls that take a tag with a message, a throwable or both; and flushing, sending pending entries
 * and closing.
 */
package app.log;

import android.content.Context;

import com.bytedance.sdk.openadsdk.ats.ATSApi;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;

import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONObject;

@ATSApi("alog")
public interface LogApi {

    /**
     * ATSMethod numbers run from 1 to 17 with none repeated.
     */
    @ATSMethod(1)
    void init(Context context, JSONObject jsonObject);

    @ATSMethod(2)
    void setExecutor(ScheduledExecutorService executor);

    @ATSMethod(3)
    void close();

    @ATSMethod(4)
    void setLevel(int level);

    @ATSMethod(5)
    void initFile(Context context, String path, String fileName);

    @ATSMethod(6)
    void setTag(String tag);

    @ATSMethod(7)
    void flush();

    @ATSMethod(8)
    void logEvent(String tag, String msg);

    @ATSMethod(9)
    void logInfo(String tag, String msg);

    @ATSMethod(10)
    void logMessage(String tag, String msg);

    @ATSMethod(11)
    void logDebug(String tag, String msg);

    @ATSMethod(12)
    void logThrowable(String tag, Throwable t);

    @ATSMethod(13)
    void logEventError(String tag, String msg, Throwable t);

    @ATSMethod(14)
    void logWarning(String tag, String msg);

    @ATSMethod(15)
    void logErrorDetail(String tag, String errorType, Throwable t);

    @ATSMethod(16)
    void logError(String tag, Throwable t);

    @ATSMethod(17)
    void sendPending();
}
