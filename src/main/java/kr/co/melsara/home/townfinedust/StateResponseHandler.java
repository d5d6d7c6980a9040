/*
 * Receives the JSON answer to a state request started by StateItemClickListener and applies it to
 * that listener's fragment. On success it saves the raw response, updates the state label and
 * stored index, then redraws the OAQ view or the state or city outlines, while every failure path
 * only hides the progress indicator.
 */
package kr.co.melsara.home.townfinedust;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class StateResponseHandler extends JsonHttpResponseHandler {

    final StateItemClickListener listener;
    /**
     * Index into stateListShort of the tapped state, used for the label and stored index.
     */
    final int position;

    StateResponseHandler(final StateItemClickListener listener, final int position) {
        super();
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        listener.fragment.mFunc.dismissProgress();

        listener.fragment.mSaveData.putTownFinedustWideOk(true);
        listener.fragment.mSaveData.putTownFinedustWideData(response.toString());

        listener.fragment.mBinding.tvTownfinedustState.setText(listener.fragment.stateListShort.get(position));
        listener.fragment.mTYPE.setStateIndex(position);

        // With OAQ checked, the OAQ view for the state is drawn instead of the outlines.
        if (listener.fragment.isOAQChecked()) {
            listener.fragment.createOaqState(position, true);
        } else {

            // The "세종" entry goes straight to its city view and sets the city label and stored
            // city name to "세종".
            if (listener.fragment.stateListShort.get(position).equals("세종")) {

                listener.fragment.mBinding.tvTownfinedustCity.setText("세종");
                listener.fragment.mTYPE.setCityName("세종");

                listener.fragment.createGeoJsonCity("세종", true);
            } else {

                // 새로 선택한 시구명 초기화
                listener.fragment.mBinding.tvTownfinedustCity.setText("전체");
                listener.fragment.createGeoJsonState(position,true);
            }
        }

        // The state picker closes only on success, so after a failure it stays open for another
        // try.
        if (listener.fragment.stateDialog != null) {
            listener.fragment.stateDialog.dismiss();
        }
    }
    /**
     * Each failure overload matches a different body type the library may pass, and all three stop
     * the progress indicator.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        listener.fragment.mFunc.dismissProgress();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        listener.fragment.mFunc.dismissProgress();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        listener.fragment.mFunc.dismissProgress();
    }
}
