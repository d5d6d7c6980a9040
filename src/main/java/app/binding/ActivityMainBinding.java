/*
 * Abstract data-binding holder for the main menu screen. The constructor receives the inflated
 * views and keeps the eleven menu rows as public fields, so callers reach the rows directly
 * instead of looking them up. setActivity is left to a subclass, which decides how the activity
 * reference becomes click handling on those rows.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.home.MainActivity;

public abstract class ActivityMainBinding extends ViewDataBinding {
    public final LinearLayout llMenuItem1;

    public final LinearLayout llMenuItem2;

    public final LinearLayout llMenuItem3;

    public final LinearLayout llMenuItem4;

    public final LinearLayout llMenuItem5;

    public final LinearLayout llMenuItem6;

    public final LinearLayout llMenuItem7;

    public final LinearLayout llMenuItem8;

    public final LinearLayout llMenuItem9;

    public final LinearLayout llMenuItem10;

    public final LinearLayout llMenuItem11;

    /**
     * Activity the rows are bound to. It stays null until setActivity is called, and a subclass
     * reads it when it rebinds.
     */
    public MainActivity mActivity;

    public ActivityMainBinding(Object bindingComponent, View root, int localFieldCount,
                               Button btMenuBreakingAir, Button btMenuBreakingWeather, Button btMenuBroadcastWeather,
                               Button btMenuInfoAir, Button btMenuNewsWeather, Button btMenuPredictionPicture,
                               Button btMenuRaidar, Button btMenuSetting, Button btMenuSpecialWeather,
                               ImageView ivMenuMelsaraLogo, LinearLayout llMenuItem1, LinearLayout llMenuItem2,
                               LinearLayout llMenuItem3, LinearLayout llMenuItem4, LinearLayout llMenuItem5,
                               LinearLayout llMenuItem6, LinearLayout llMenuItem7, LinearLayout llMenuItem8,
                               LinearLayout llMenuItem9, LinearLayout llMenuItem10, LinearLayout llMenuItem11)
    {
        // Passes the root and the observed-field count to ViewDataBinding first, because Java
        // requires the super call before any field assignment.
        super(bindingComponent, root, localFieldCount);

        this.llMenuItem1 = llMenuItem1;
        this.llMenuItem2 = llMenuItem2;
        this.llMenuItem3 = llMenuItem3;
        this.llMenuItem4 = llMenuItem4;
        this.llMenuItem5 = llMenuItem5;
        this.llMenuItem6 = llMenuItem6;
        this.llMenuItem7 = llMenuItem7;
        this.llMenuItem8 = llMenuItem8;
        this.llMenuItem9 = llMenuItem9;
        this.llMenuItem10 = llMenuItem10;
        this.llMenuItem11 = llMenuItem11;
    }

    /**
     * Implementations store the activity and schedule a rebind so the rows pick up click handlers.
     */
    public abstract void setActivity(MainActivity activity);
}
