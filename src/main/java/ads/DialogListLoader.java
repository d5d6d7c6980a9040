/*
 * Fetches the list of dialogs for a campaign key and dialog type from the server. It downloads
 * each listed dialog that the dialog registry does not know or the store has not cached. It then
 * saves the campaign and the raw list to config when persistence is on, and marks the key loaded.
 * Any failure aborts silently, so markLoaded is reached only after every listed dialog was
 * processed.
 */
package ads;

import android.net.Uri;

import h8.DialogStore;
import adconfig.AdConfigManager;
import org.json.JSONArray;
import org.json.JSONObject;
import net.HttpTask;

public class DialogListLoader implements Runnable {
    public final AdDataStore store;
    public final String key;
    public final String dialogType;
    public final String requestUrl;

    @Override
    public void run() {
        try {
            Uri.Builder builder = AdConfigManager.getInstance().buildQueryParams(store.context);
            builder.appendQueryParameter("key", key)
                    .appendQueryParameter("dlg", dialogType)
                    .appendQueryParameter("type", "1");

            // A null body is turned into an exception so the catch below skips persistence and the
            // loaded flag.
            String bodyString = HttpTask.executeSync(requestUrl, builder, 1);
            if (bodyString == null)
                throw new Exception();

            JSONObject body = new JSONObject(bodyString);
            JSONObject data = body.getJSONObject("data");
            JSONArray dialogArray = data.getJSONArray("dlgs");
            for (int i = 0; i < dialogArray.length(); i++) {
                // The cast expects each array element to be a string; any other element throws,
                // ending the loop before anything is saved.
                String dlg = (String) dialogArray.get(i);
                // Fetch the dialog again when it is unknown or not available locally
                if (DialogStore.getInstance().findDialog(store.context, dlg) == null || !store.isDialogCached(dlg)) {
                    store.downloadDialog(key, dlg);
                }
            }

            if (store.persistConfig) {
                AdConfigManager.getInstance().saveConfigString(store.context, "campaign", key, dialogType);
                AdConfigManager.getInstance().saveConfigString(store.context, "dialog", key, data.getString("dlgs"));
            }
            DialogStore.getInstance().markLoaded(store.context, key, true);
        } catch (Exception e) {
        }
    }

    public DialogListLoader(AdDataStore store, String key, String dialogType, String requestUrl) {
        this.store = store;
        this.key = key;
        this.dialogType = dialogType;
        this.requestUrl = requestUrl;
    }
}
