/*
 * Runs on the main looper, where ApiCallback posts it, and passes the owning fragment, the parsed
 * response and the original request item to DetailFragment.handleResult.
 */
package dust;

import com.google.gson.JsonElement;

import data.RequestItem;

public final class ResultPostTask implements Runnable {
    public final ApiCallback owner;
    public final JsonElement result;
    public final RequestItem item;

    public ResultPostTask(final ApiCallback owner, final JsonElement result, final RequestItem item) {
        this.owner = owner;
        this.result = result;
        this.item = item;
    }

    @Override
    public final void run() {
        ApiCallback self = this.owner;
        JsonElement result = this.result;
        RequestItem item = this.item;
        DetailFragment.handleResult(self.owner, result, item);
    }
}
