package broadcast;

import java.io.IOException;

import kr.co.melsara.common.XmlParsing;
import kr.co.melsara.menu.broadcast.BroadcastActivity;
import kr.co.melsara.menu.broadcast.BroadcastLifestyle;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Receives the broadcast list. OkHttp calls it off the UI thread; an answer that doesn't parse
 * leaves the list as it was.
 */
public class BroadcastListCallback implements Callback {
    public final BroadcastActivity activity;

    public BroadcastListCallback(BroadcastActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.activityUtil.dismissProgress();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        BroadcastLifestyle list = new XmlParsing(activity).parsingBroadcast(response.body().string());
        if (list != null) {
            activity.broadcastList = list;
            activity.handler.post(activity.refreshRunnable);
        }
        activity.activityUtil.dismissProgress();
    }
}
