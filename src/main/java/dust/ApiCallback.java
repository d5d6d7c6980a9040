/*
 * Handles the response to a request made for the detail screen. On success it hands the parsed
 * JSON to the main thread through ResultPostTask. On any failure it posts the owner's shared error
 * runnable. Both callbacks first dismiss the progress indicator and cancel a pending error post.
 */
package dust;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import common.CommonUtils;
import data.RequestItem;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiCallback implements Callback {
    public final DetailFragment owner;
    public final RequestItem item;

    public ApiCallback(final DetailFragment owner, final RequestItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.owner.uiHelper.dismissProgress();
        // Removing before posting keeps at most one queued copy of the shared error runnable.
        this.owner.handler.removeCallbacks(this.owner.errorRunnable);
        this.owner.handler.post(this.owner.errorRunnable);
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.owner.uiHelper.dismissProgress();
        this.owner.handler.removeCallbacks(this.owner.errorRunnable);

        try {
            if (response.code() == 200) {
                ResponseBody body = response.body();
                Objects.requireNonNull(body);
                JsonElement result = CommonUtils.parse(body.string());
                // Only a "result" value of "1" counts as success; a missing "result" key throws
                // here and ends in the catch, which posts the error.
                if (result.getAsJsonObject().get("result").getAsString().equals("1")) {
                    // OkHttp calls back on a background thread, so the result is moved to the main
                    // looper before it reaches the fragment.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new ResultPostTask(this, result, this.item));
                    return;
                }

                this.owner.handler.post(this.owner.errorRunnable);
            } else {
                response.close();
                this.owner.handler.post(this.owner.errorRunnable);
            }
        } catch (Exception e) {
            this.owner.handler.post(this.owner.errorRunnable);
        }

    }
}
