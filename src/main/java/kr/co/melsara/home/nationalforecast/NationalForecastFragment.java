/*
 * Hosts a national forecast tab that inflates its layout through data binding and wires the radio
 * group, the two page buttons and the custom forecast view to the listeners held in this class's
 * fields. The radio group picks one of four content types for the view, resetting its time and
 * index fields first. The page buttons step its time slot. The view calls back through two
 * listener interfaces to update the title, date and unit labels. Every listener reads the binding
 * field, so they work only after onCreateView has assigned it.
 */
package kr.co.melsara.home.nationalforecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import kr.co.melsara.common.SaveData;
import kr.co.melsara.databinding.LayoutTabNationalForecastBinding;
import touch.ForecastTouchListener;

public class NationalForecastFragment extends Fragment{

    /**
     * Created in onCreateView after the listeners are registered; it is read only to choose the
     * dust standard label and may be null until then.
     */
    public SaveData forecastHelper;
    /**
     * Assigned once per onCreateView; every listener below dereferences it without a null check.
     */
    public LayoutTabNationalForecastBinding binding;

    public final NationalForecastView.FinedustUnitListener finedustUnitListener = new NationalForecastView.FinedustUnitListener() {
        @Override
        public void onDataChanged() {
            // Nothing in this class makes tvFinedustUnit visible again once a unit change hides it.
            binding.tvFinedustUnit.setVisibility(View.INVISIBLE);
        }
    };

    /**
     * The forecast view pushes label text through this, and the strings are written verbatim:
     * onForecastText's argument goes to the date TextView and onLabelChanged's to the title
     * TextView.
     */
    public final NationalForecastView.ChangedTextValueListener changedTextListener = new NationalForecastView.ChangedTextValueListener() {
        @Override
        public void onForecastText(String forecastId) {
            binding.tvNationalForecastDataDate.setText(forecastId);
        }

        @Override
        public void onLabelChanged(String date) {
            binding.tvNationalForecastDataTitle.setText(date);
        }
    };

    /**
     * Maps each radio button to a view type: weather 0, fine dust 1, ultrafine dust 2, UV 3.
     */
    public final RadioGroup.OnCheckedChangeListener contentsCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup buttonView, int checkedId) {
            // Reset the selected time and indexes before switching the content type
            binding.nationalForecastView.dayOffset = 0;
            binding.nationalForecastView.morningIndex = 0;
            binding.nationalForecastView.afternoonIndex = 0;
            binding.nationalForecastView.dustIndex = 0;
            // An id not listed here still clears the four fields above but leaves the type and the
            // standard label unchanged.
            switch (checkedId){
                case kr.co.melsara.R.id.rb_contents_weather:
                    binding.nationalForecastView.setType(0);
                    // tvStandardType is shown only for the two dust types (1 and 2). Weather (0) and UV
                    // (3) hide it.
                    binding.tvStandardType.setVisibility(View.INVISIBLE);
                    break;

                case kr.co.melsara.R.id.rb_contents_finedust:
                    binding.nationalForecastView.setType(1);
                    // The null check keeps a check change that comes before forecastHelper is
                    // created from failing; the label then keeps its previous text but is still
                    // made visible.
                    if (forecastHelper != null){
                        // Both dust types share this label: the WHO string when
                        // isForecastStandardTypeWho() is true, otherwise the other standard string.
                        binding.tvStandardType.setText(getString(forecastHelper.isForecastStandardTypeWho() ?
                                kr.co.melsara.R.string.forecast_standard_type_who : kr.co.melsara.R.string.forecast_standard_type_me));
                    }
                    binding.tvStandardType.setVisibility(View.VISIBLE);
                    break;

                case kr.co.melsara.R.id.rb_contents_ultrafinedust:
                    binding.nationalForecastView.setType(2);
                    if (forecastHelper != null){
                        binding.tvStandardType.setText(getString(forecastHelper.isForecastStandardTypeWho() ?
                                kr.co.melsara.R.string.forecast_standard_type_who : kr.co.melsara.R.string.forecast_standard_type_me));
                    }
                    binding.tvStandardType.setVisibility(View.VISIBLE);
                    break;

                case kr.co.melsara.R.id.rb_contents_uv:
                    binding.nationalForecastView.setType(3);
                    binding.tvStandardType.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Bound to ibLeftPage. It steps the view back one time slot.
     */
    public final View.OnClickListener forecastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.nationalForecastView.selectPreviousTime();
        }
    };

    /**
     * Bound to ibRightPage. It steps the view forward one time slot.
     */
    public final View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.nationalForecastView.selectNextTime();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, kr.co.melsara.R.layout.layout_tab_national_forecast,
                container, false);

        binding.rgNationalForecast.setOnCheckedChangeListener(contentsCheckListener);
        binding.ibLeftPage.setOnClickListener(forecastClickListener);
        binding.ibRightPage.setOnClickListener(detailClickListener);

        binding.nationalForecastView.setFinedustUnitListener(finedustUnitListener);
        binding.nationalForecastView.setChangedTextValueListener(changedTextListener);
        // The touch listener receives this fragment and a context, so the view's gestures can
        // reach back to fragment state such as the binding.
        binding.nationalForecastView.setOnTouchListener(new ForecastTouchListener(this, requireContext()));

        // Created last, so forecastHelper is null while the listeners above are being set up.
        forecastHelper = new SaveData(requireContext());
        return binding.getRoot();
    }


}
