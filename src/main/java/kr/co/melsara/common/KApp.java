package kr.co.melsara.common;

import a1.b_2;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import kr.co.melsara.R;

import r8.e_2;

public class KApp extends b_2 {

    @Override
    public void onCreate() {
        // The parent's onCreate runs before the font interceptor is installed.
        super.onCreate();
        // Install the app-wide default font through Calligraphy
        e_2.a_2 builder = e_2.a();

        builder.a(
                new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/kopubworld_dotum_bold.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build()));

       e_2.c(builder.b());

    }
}
