/*
 * Abstract binding for the national forecast screen. Its constructor receives every view in the
 * layout, including the list frame, legend image, four radio buttons and sub-view container. Of
 * these it keeps as public fields only the previous and next buttons, the custom forecast view,
 * the region radio group and the four title labels.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import kr.co.melsara.home.nationalforecast.NationalForecastView;

/**
 * Declares no variables and no abstract methods, so a subclass only has to supply the views.
 */
public abstract class FragmentNationalForecastBinding extends ViewDataBinding {
    public final ImageButton btnPrev;

    public final ImageButton btnNext;

    public final NationalForecastView viewNationalForecast;

    public final RadioGroup rgRegion;

    public final TextView tvTitle1;

    public final TextView tvTitle2;

    public final TextView tvTitle3;

    public final TextView tvTitle4;

    public FragmentNationalForecastBinding(Object bindingComponent, View root, int localFieldCount,
                                           FrameLayout frameLayoutNationalForecastList, ImageButton btnPrev, ImageButton btnNext,
                                           ImageView ivNationalForecastLegend, NationalForecastView viewNationalForecast,
                                           RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4,
                                           RelativeLayout rLayoutNationalForecastSubView, RadioGroup rgRegion,
                                           TextView tvTitle1, TextView tvTitle2, TextView tvTitle3, TextView tvTitle4)
    {
        // The super call comes first, as Java requires before any field assignment.
        super(bindingComponent, root, localFieldCount);

        this.btnPrev = btnPrev;
        this.btnNext = btnNext;
        this.viewNationalForecast = viewNationalForecast;
        this.rgRegion = rgRegion;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.tvTitle3 = tvTitle3;
        this.tvTitle4 = tvTitle4;
    }
}
