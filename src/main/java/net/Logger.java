/*
 * Writes Android log lines tagged with the fixed prefix and the caller's class name, but only
 * while the static enabled flag is true, which it is not by default. Each method wraps its Log
 * call so a failure, such as a null class, is caught and reported under the bare prefix tag
 * instead.
 */
package net;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;

    public static Logger instance;

    /**
     * Creates the shared instance on first call; the on/off state is the static flag, so it is the
     * same for every instance.
     */
    public static Logger getInstance(){
        if(instance == null){
            instance = new Logger();
        }

        return instance;
    }
    public void logException( Class<?> cls, Exception e)
    {
        if(enabled)
        {
            try {
                Log.e("ADLIB_SDK<" + cls.getName() + ">", "e:" + e.toString() + ", msg:" + e.getMessage());
            }catch(Exception ex) {
                Log.e("ADLIB_SDK", "error : " + ex.getMessage());
            }
        }
    }
    public void logInfo( Class<?> cls, String msg){
        if(enabled){
            try {
                Log.i("ADLIB_SDK<" + cls.getName() + ">", msg + "");
            }catch(Exception ex) {
                Log.e("ADLIB_SDK", "error : " + ex.getMessage());
            }
        }
    }

    public void logThrowable( Class<?> cls, Exception e) {
        if (enabled) {
            try {
                Log.e("ADLIB_SDK<" + cls.getName() + ">", "e:" + e.toString() + ", msg:" + e.getMessage());
            } catch (Exception ex) {
                Log.e("ADLIB_SDK", "error : " + ex.getMessage());
            }
        }
    }

    public void logDebug( Class<?> cls, String msg)
    {
        // Unlike the other methods, a null class is skipped silently here instead of reaching the
        // fallback error line.
        if(enabled && cls != null)
        {
            try {
                // Appending "" turns a null message into the text "null".
                Log.d("ADLIB_SDK<" + cls.getName() + ">", msg + "");
            }catch(Exception ex) {
                Log.e("ADLIB_SDK", "error : " + ex.getMessage());
            }
        }
    }

    public void logError( Class<?> cls, String msg)
    {
        if(enabled)
        {try {
            Log.e("ADLIB_SDK<" + cls.getName() + ">", msg + "");
        }catch(Exception ex) {
            Log.e("ADLIB_SDK", "error : " + ex.getMessage());
        }
        }
    }
}
