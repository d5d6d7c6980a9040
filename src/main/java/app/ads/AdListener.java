package app.ads;

import org.json.JSONObject;

/**
 * onAdFailed receives 0, 100, 200, 201, 300 or 400 from AdLoader and AdManager.
 */
public interface AdListener {
/**
 * @fn         public void onAdLoaded(JSONObject response)
 * @brief      광고 수신 성공시 호출되는 이벤트 메소드
 * @param      JSONObject response
 * @return     없음
 * @remarks
 */
    public void onAdLoaded(JSONObject response);

/**
 * @fn         public void onAdFailed(int errorCode)
 * @brief      광고 수신 실패시 호출되는 이벤트 메소드
 * @param      int errorCode
 * @return     없음
 * @remarks
 */
    public void onAdFailed(int errorCode);
}
