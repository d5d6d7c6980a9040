package permission;

import java.util.List;

/** Stand-in for the permission library's listener: granted, or denied with the denied ones. */
public interface PermissionCallback {
    void onGranted();

    void onDenied(List<String> deniedPerms);
}
