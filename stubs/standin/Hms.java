/*
 * Stand-in for Huawei Mobile Services: what the HMS stand-in answers. Its tasks complete at once.
 * Billing answers unpaid (the purchase screen says "cancelled", 60000, and nothing is owned) and
 * the update check offers nothing, unless a test's own call sets otherwise. A test may set the
 * failure status code that the next call of a method name answers, e.g. failNext("init", 7401).
 */
package standin;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;
import com.huawei.hms.support.api.client.Status;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Hms {
    private static final Map<String, Integer> failures = new HashMap<>();

    /** The purchase screen's answer: its return code, and the purchase data when it is 0. */
    public static int purchaseReturnCode = 60000;
    /** The last order asked for with a price. */
    public static JSONObject lastOrder;
    /** Owned purchases not yet consumed: {purchase data, signature}. */
    public static final List<String[]> owned = new ArrayList<>();
    /** Answered by getPlayerExtraInfo; null answers no extra info. */
    public static PlayerExtraInfo extraInfo = new PlayerExtraInfo(true, true, 0);
    /** Whether the update check offers a new version. */
    public static boolean updateOffered;
    /** Whether the float window is shown; the events submitted, in order. */
    public static boolean floatWindowShown;
    public static final List<String> events = new ArrayList<>();

    public static void failNext(String method, int statusCode) {
        failures.put(method, statusCode);
    }

    public static void reset() {
        failures.clear();
        purchaseReturnCode = 60000;
        lastOrder = null;
        owned.clear();
        extraInfo = new PlayerExtraInfo(true, true, 0);
        updateOffered = false;
        floatWindowShown = false;
        events.clear();
    }

    /** The status code set for the next call of this method, or 0. */
    public static int take(String method) {
        Integer code = failures.remove(method);
        return code == null ? 0 : code;
    }

    public static <T> Task<T> task(String method, T result) {
        int code = take(method);
        return code == 0 ? new Task<>(result, null) : new Task<T>(null, new ApiException(new Status(code)));
    }

    /** IAP failures carry a resolution, which the stand-in answers with an empty intent. */
    public static <T> Task<T> iapTask(String method, T result) {
        int code = take(method);
        return code == 0 ? new Task<>(result, null)
                : new Task<T>(null, new IapApiException(new Status(code, new Intent("standin.RESOLUTION"))));
    }
}
