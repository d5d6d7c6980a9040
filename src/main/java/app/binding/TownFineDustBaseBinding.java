/*
 * Abstract binding for the town fine-dust layout. It holds final references to six included item
 * bindings of the name/value type, the two rows that contain them, a toggle, region layouts and
 * several text views. The subclass constructor passes all of these once. The item bindings are
 * typed by the abstract item base, so callers reach only its name and value text views.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public abstract class TownFineDustBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final app.binding.BestWorstItemBaseBinding bestWorst1;
    @NonNull
    public final app.binding.BestWorstItemBaseBinding bestWorst2;
    @NonNull
    public final app.binding.BestWorstItemBaseBinding bestWorst3;
    @NonNull
    public final app.binding.BestWorstItemBaseBinding bestWorst4;
    @NonNull
    public final app.binding.BestWorstItemBaseBinding bestWorst5;
    @NonNull
    public final app.binding.BestWorstItemBaseBinding bestWorst6;
    @NonNull
    public final android.widget.ImageView gradeBaseImage;
    @NonNull
    public final android.widget.LinearLayout firstLinearLayout;
    @NonNull
    public final android.widget.LinearLayout secondLinearLayout;
    @NonNull
    public final android.widget.RelativeLayout cityLayout;
    @NonNull
    public final android.widget.RelativeLayout stateLayout;
    @NonNull
    public final android.widget.ToggleButton typeToggle;
    @NonNull
    public final android.widget.TextView forecastStandardText;
    @NonNull
    public final android.widget.TextView regionNameText;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView updatedTimeText;
    @NonNull
    public final android.widget.TextView cityText;
    @NonNull
    public final android.widget.TextView stateText;


    /**
     * Parameters come in the order the subclass passes its slots, not the field order. Many share
     * one type, so callers must keep the positions aligned; the compiler cannot tell the six item
     * bindings or the text views apart.
     */
    public TownFineDustBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout bestWorstLayout
        , android.widget.FrameLayout forecastStandardLayout
        , android.widget.FrameLayout updatedTimeLayout
        , app.binding.BestWorstItemBaseBinding bestWorst1
        , app.binding.BestWorstItemBaseBinding bestWorst2
        , app.binding.BestWorstItemBaseBinding bestWorst3
        , app.binding.BestWorstItemBaseBinding bestWorst4
        , app.binding.BestWorstItemBaseBinding bestWorst5
        , app.binding.BestWorstItemBaseBinding bestWorst6
        , android.widget.ImageView gradeBaseImage
        , android.widget.LinearLayout firstLinearLayout
        , android.widget.LinearLayout secondLinearLayout
        , android.widget.RelativeLayout cityLayout
        , android.widget.RelativeLayout oaqLayout
        , android.widget.RelativeLayout stateLayout
        , android.widget.ToggleButton oaqToggle
        , android.widget.ToggleButton typeToggle
        , android.widget.TextView forecastStandardText
        , android.widget.TextView regionNameText
        , android.widget.TextView titleText
        , android.widget.TextView updatedTimeText
        , android.widget.TextView cityText
        , android.widget.TextView stateText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field takes the parameter of the same name.
        this.bestWorst1 = bestWorst1;
        this.bestWorst2 = bestWorst2;
        this.bestWorst3 = bestWorst3;
        this.bestWorst4 = bestWorst4;
        this.bestWorst5 = bestWorst5;
        this.bestWorst6 = bestWorst6;
        this.gradeBaseImage = gradeBaseImage;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.cityLayout = cityLayout;
        this.stateLayout = stateLayout;
        this.typeToggle = typeToggle;
        this.forecastStandardText = forecastStandardText;
        this.regionNameText = regionNameText;
        this.titleText = titleText;
        this.updatedTimeText = updatedTimeText;
        this.cityText = cityText;
        this.stateText = stateText;
    }

}
