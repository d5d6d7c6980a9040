/*
 * Receives the region data request started by RegionClickListener and dismisses progress in both
 * outcomes. Only a 200 response passes the body text and list position to RegionSelectTask on the
 * UI thread. Failures and other status codes show nothing further.
 */
package dust;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RegionDataCallback implements Callback {
    public final DetailFragment owner;
    public final int index;

    public RegionDataCallback(final DetailFragment owner, final int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.owner.uiHelper.dismissProgress();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        this.owner.uiHelper.dismissProgress();
        ResponseBody body = response.body();
        Objects.requireNonNull(body);
        // The body is read before the status check, and an IOException from reading it propagates
        // out of this method.
        String json = body.string();
        try {
            if (response.code() == 200) {
                this.owner.activity.runOnUiThread(new RegionSelectTask(this, json, this.index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
