package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the permission library the code names (TedPermission, renamed): checks the
 * permissions the user has granted and answers the callback with the outcome.
 */
public class PermissionHelper {

    public static PermissionRequest create(Context context) {
        return new PermissionRequest(context);
    }

    public static class PermissionRequest {
        public final Context context;
        public PermissionCallback callback;
        public String message;
        public String[] permissions;

        PermissionRequest(Context context) {
            this.context = context;
        }

        public void start() {
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            if (denied.isEmpty()) {
                callback.onGranted();
            } else {
                callback.onDenied(denied);
            }
        }
    }
}
