package touch;

import android.content.Context;

import app.air.SwipeTouchListener;
import kr.co.melsara.home.nationalforecast.NationalForecastFragment;

/**
 * Touch listener of the national-forecast map: SwipeTouchListener turns a left or right swipe into
 * the next or previous page of the owner's map.
 */
public class ForecastTouchListener extends SwipeTouchListener {

    public final NationalForecastFragment owner;

    public ForecastTouchListener(NationalForecastFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }
}
