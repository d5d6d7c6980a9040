package kr.co.melsara.home.nationalforecast;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.air.RegionPrefs;

import app.binding.FragmentNationalForecastBinding;

import touch.ForecastTouchListener;

public class NationalForecastFragment extends Fragment{

    public RegionPrefs forecastHelper;
    public FragmentNationalForecastBinding binding;

    public final NationalForecastView.FinedustUnitListener finedustUnitListener = new NationalForecastView.FinedustUnitListener() {
        @Override
        public void onDataChanged() {
            // Nothing in this class makes tvTitle1 visible again once a unit change hides it.
            binding.tvTitle1.setVisibility(View.INVISIBLE);
        }
    };

    public final NationalForecastView.ChangedTextValueListener changedTextListener = new NationalForecastView.ChangedTextValueListener() {
        @Override
        public void onForecastText(String forecastId) {
            binding.tvTitle2.setText(forecastId);
        }

        @Override
        public void onLabelChanged(String date) {
            binding.tvTitle3.setText(date);
        }
    };

    public final RadioGroup.OnCheckedChangeListener contentsCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup buttonView, int checkedId) {
            // Reset the selected time and indexes before switching the content type
            binding.viewNationalForecast.dayOffset = 0;
            binding.viewNationalForecast.morningIndex = 0;
            binding.viewNationalForecast.afternoonIndex = 0;
            binding.viewNationalForecast.dustIndex = 0;
            // The position fields are already zero when setType runs, so each type change starts
            // from offset 0 and index 0.
            switch (checkedId){
                case kr.co.melsara.R.id.rb_contents_weather:
                    binding.viewNationalForecast.setType(0);
                    // tvTitle4 is shown only for the two dust types (1 and 2). Weather (0) and UV
                    // (3) hide it.
                    binding.tvTitle4.setVisibility(View.INVISIBLE);
                    break;

                case kr.co.melsara.R.id.rb_contents_finedust:
                    binding.viewNationalForecast.setType(1);
                    // forecastHelper is only created after this listener is registered, so a check
                    // change before that keeps the previous label text but still shows it.
                    if (forecastHelper != null){
                        // Both dust types share this label: the WHO string when
                        // isNotStandardType() is true, otherwise the other standard string.
                        binding.tvTitle4.setText(F(forecastHelper.isNotStandardType() ?
                                kr.co.melsara.R.string.forecast_standard_type_who : kr.co.melsara.R.string.forecast_standard_type_me));
                    }
                    binding.tvTitle4.setVisibility(View.VISIBLE);
                    break;

                case kr.co.melsara.R.id.rb_contents_ultrafinedust:
                    binding.viewNationalForecast.setType(2);
                    if (forecastHelper != null){
                        binding.tvTitle4.setText(F(forecastHelper.isNotStandardType() ?
                                kr.co.melsara.R.string.forecast_standard_type_who : kr.co.melsara.R.string.forecast_standard_type_me));
                    }
                    binding.tvTitle4.setVisibility(View.VISIBLE);
                    break;

                case kr.co.melsara.R.id.rb_contents_uv:
                    binding.viewNationalForecast.setType(3);
                    binding.tvTitle4.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    };

    /**
     * Bound to btnPrev. It steps the view back one time slot.
     */
    public final View.OnClickListener forecastClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.viewNationalForecast.selectPreviousTime();
        }
    };

    /**
     * Bound to btnNext. It steps the view forward one time slot.
     */
    public final View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            binding.viewNationalForecast.selectNextTime();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot means the returned root is not attached to container
        // here.
        binding = DataBindingUtil.inflate(inflater, kr.co.melsara.R.layout.layout_tab_national_forecast,
                container, false);

        binding.rgRegion.setOnCheckedChangeListener(contentsCheckListener);
        binding.btnPrev.setOnClickListener(forecastClickListener);
        binding.btnNext.setOnClickListener(detailClickListener);

        binding.viewNationalForecast.setFinedustUnitListener(finedustUnitListener);
        binding.viewNationalForecast.setChangedTextValueListener(changedTextListener);
        binding.viewNationalForecast.setOnTouchListener(new ForecastTouchListener(this, o()));

        // Created after the listeners are attached. The dust branches null-check this field for
        // that reason.
        forecastHelper = new RegionPrefs(o());
        return binding.getRoot();
    }


    @Override
    public void W() {
        R = true;
    }

    @Override
    public void N(Bundle bundle) {
        super.N(bundle);
    }
}
