/*
 * Sets up the app-wide font when the process starts: onCreate builds a ViewPump with a Calligraphy
 * interceptor, so inflated views use the bundled default font unless their fontPath attribute
 * names another.
 */
package kr.co.melsara.common;

import android.app.Application;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import kr.co.melsara.R;

import io.github.inflationx.viewpump.ViewPump;

public class KApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Install the app-wide default font through Calligraphy
        ViewPump.Builder builder = ViewPump.builder();

        builder.addInterceptor(
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kopubworld_dotum_bold.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()));

       ViewPump.init(builder.build());

    }
}
