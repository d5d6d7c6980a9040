package kr.co.melsara.home;

import android.view.View;

import app.air.BaseActivity;

public class MainActivity extends BaseActivity {
    public void clickedMenu(View v) {
    }
}
