/*
 * Handles a tap on the state list by showing progress and requesting that state's fine-dust data,
 * which StateResponseHandler receives along with the tapped position.
 */
package kr.co.melsara.home.townfinedust;

import android.view.View;
import android.widget.AdapterView;

class StateItemClickListener implements AdapterView.OnItemClickListener {

    final TownFineDustFragment fragment;

    StateItemClickListener(final TownFineDustFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        fragment.mFunc.showProgress();
        // 선택한 시도의 미세먼지 데이터 요청
        fragment.mHttpClient.get(fragment.getTownFinedustRegionValue(fragment.stateListShort.get(position)), new StateResponseHandler(this, position));

        // The "서울" entry also starts the OAQ data request.
        if (fragment.stateListShort.get(position).equals("서울")) fragment.getTownFinedustOAQData();
    }
}
