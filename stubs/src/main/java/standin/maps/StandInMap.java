/*
 * Answers the maps SDK's delegate interfaces through reflection proxies, so GoogleMap, Marker and
 * Polygon calls land in onMap, onMarker and onPolygon, which keep markers and polygons in
 * insertion order. Unlike the SDK, nothing is drawn, and unhandled calls return zero, false or
 * null.
 */
package standin.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzx;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.zzat;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Play services map host, which this machine lacks (SupportMapFragment
 * never hands a map over here). The served play-services-maps classes (GoogleMap, Marker,
 * BitmapDescriptorFactory, CameraUpdateFactory, Polygon) run unchanged on these delegates, which keep
 * the markers the app adds, with their titles, icons (resource id or Bitmap) and positions, and the
 * polygons, with their points and fill colour, and pass a tap to the map's marker-click listener.
 * Delegate calls not listed answer a default value.
 */
public final class StandInMap {
    public final GoogleMap map;
    private final Map<Marker, Object[]> markers = new LinkedHashMap<>(); // position, title, icon, tag, delegate
    private final Map<Polygon, PolygonOptions> polygons = new LinkedHashMap<>();
    private CameraPosition camera = new CameraPosition(new LatLng(36.5, 127.8), 7F, 0F, 0F);
    private zzat markerClickListener;
    private zzt cameraMoveListener;
    private zzp cameraIdleListener;

    public StandInMap() {
        // A descriptor here only wraps the first argument, a resource id or Bitmap, not an image
        // as the SDK builds.
        BitmapDescriptorFactory.zza(proxy(zzi.class, (p, m, a) -> ObjectWrapper.wrap(a == null ? null : a[0])));
        // Only newLatLngZoom yields a position; any other update wraps null, so moving the camera
        // with it leaves the camera unchanged, unlike the SDK.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, (p, m, a) -> ObjectWrapper.wrap(
                m.getName().equals("newLatLngZoom") ? new CameraPosition((LatLng) a[0], (Float) a[1], 0F, 0F) : null)));
        map = new GoogleMap(proxy(IGoogleMapDelegate.class, this::onMap));
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers.keySet());
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons.keySet());
    }

    /** The marker's icon as the app gave it: an Integer resource id, a Bitmap, or null. */
    public Object getIcon(Marker marker) {
        return markers.get(marker)[2];
    }

    public boolean tap(Marker marker) throws Exception {
        return markerClickListener.zzb((zzx) markers.get(marker)[4]);
    }

    private Object onMap(Object proxy, Method method, Object[] args) throws Exception {
        switch (method.getName()) {
            case "addMarker":
                MarkerOptions options = (MarkerOptions) args[0];
                Object[] state = {options.getPosition(), options.getTitle(),
                        options.getIcon() == null ? null : ObjectWrapper.unwrap(options.getIcon().zza()), null, null};
                zzx delegate = proxy(zzx.class, (p, m, a) -> onMarker(state, p, m, a));
                state[4] = delegate;
                markers.put(new Marker(delegate), state);
                return delegate;
            case "addPolygon":
                PolygonOptions shape = (PolygonOptions) args[0];
                zzaa polygon = proxy(zzaa.class, (p, m, a) -> onPolygon(shape, p, m, a));
                polygons.put(new Polygon(polygon), shape);
                return polygon;
            case "getCameraPosition":
                return camera;
            case "moveCamera":
            // The camera jumps at once and the move then idle listeners fire once on the calling
            // thread, with no animation as in the SDK.
            case "animateCamera":
                CameraPosition moved = (CameraPosition) ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                if (moved != null) camera = moved;
                if (cameraMoveListener != null) cameraMoveListener.zzb();
                if (cameraIdleListener != null) cameraIdleListener.zzb();
                return null;
            case "getProjection":
                // The region is fixed to the whole world whatever the camera.
                return proxy(IProjectionDelegate.class, (p, m, a) -> m.getName().equals("getVisibleRegion")
                        ? new VisibleRegion(new LatLng(-85, -180), new LatLng(-85, 180), new LatLng(85, -180), new LatLng(85, 180),
                        new LatLngBounds(new LatLng(-85, -180), new LatLng(85, 179.99))) : defaultValue(p, m, a));
            case "setOnMarkerClickListener":
                markerClickListener = (zzat) args[0];
                return null;
            case "setOnCameraMoveListener":
                cameraMoveListener = (zzt) args[0];
                return null;
            case "setOnCameraIdleListener":
                cameraIdleListener = (zzp) args[0];
                return null;
            default:
                return defaultValue(proxy, method, args);
        }
    }

    // Marker delegate methods, named as Marker calls them: zzi position, zzl title, zzs icon,
    // zzh/zzx tag, zzu setPosition, zzy setTitle, zzn remove, zzg hashCode, zzC equals.
    private Object onMarker(Object[] state, Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "zzi": return state[0];
            case "zzl": return state[1];
            case "zzh": return ObjectWrapper.wrap(state[3]);
            case "zzu": state[0] = args[0]; return null;
            case "zzy": state[1] = args[0]; return null;
            case "zzs": state[2] = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
            case "zzx": state[3] = ObjectWrapper.unwrap((IObjectWrapper) args[0]); return null;
            case "zzn": markers.values().remove(state); return null;
            case "zzg": return System.identityHashCode(proxy);
            case "zzC": return proxy == args[0];
            case "zzG": return true;
            default: return defaultValue(proxy, method, args);
        }
    }

    // Polygon delegate methods, named as Polygon calls them: zzm points, zzf fill colour, zzq
    // setFillColor, zzo remove, zzi hashCode, zzB equals.
    private Object onPolygon(PolygonOptions shape, Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "zzm": return shape.getPoints();
            case "zzf": return shape.getFillColor();
            case "zzq": shape.fillColor((Integer) args[0]); return null;
            case "zzo": polygons.values().remove(shape); return null;
            case "zzi": return System.identityHashCode(proxy);
            case "zzB": return proxy == args[0];
            default: return defaultValue(proxy, method, args);
        }
    }

    private static Object defaultValue(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "hashCode": return System.identityHashCode(proxy);
            case "equals": return proxy == args[0];
            case "toString": return "StandInMap delegate";
        }
        Class<?> type = method.getReturnType();
        return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
    }

    private interface Handler {
        Object invoke(Object proxy, Method method, Object[] args) throws Exception;
    }

    private static <T> T proxy(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler::invoke));
    }
}
