/*
 * Widens the forecast dialog's items once their body has been laid out, so the items fill the body
 * width. The item count is read from the dialog view's tag. pendingLayout makes the adjustment
 * happen only on the first layout pass that sees a positive count.
 */
package dust;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import kr.co.melsara.R;
import app.air.UiHelper;

public class ForecastLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final DetailFragment owner;
    public boolean pendingLayout;

    public ForecastLayoutListener(final DetailFragment owner) {
        this.owner = owner;
        this.pendingLayout = true;
    }

    @Override
    public void onGlobalLayout() {
        try {
            // A missing tag fails the Integer unboxing here and is caught and logged below.
            int count = (Integer)this.owner.dialogView.getTag();
            if (count > 0 && this.pendingLayout) {
                this.pendingLayout = false;
                int sideWidth = UiHelper.dpToPx(this.owner.activity, 76);
                int itemWidth = UiHelper.dpToPx(this.owner.activity, 70);
                int bodyWidth = this.owner.dialogView.findViewById(R.id.lLayout_townfinedust_alertdialog_forecast_body).getWidth();
                // 여유 공간이 있으면 예보 항목 폭을 넓혀 본문 폭에 맞춤
                boolean hasRoom = bodyWidth - (itemWidth * count + sideWidth) > 0;
                if (hasRoom) {
                    int fitWidth = (bodyWidth - sideWidth) / count;
                    if (fitWidth > itemWidth) {
                        itemWidth = fitWidth;
                    }

                    // Item views are looked up by resource name with suffixes 1 to 7 whatever the
                    // count; a missing one throws and is caught below, skipping the rest.
                    for (int i = 0; i < 7; ++i) {
                        View itemView = this.owner.dialogView;
                        int viewId = this.owner.getResources().getIdentifier("lLayout_townfinedust_alertdialog_finedust_forecast_" + (i + 1), "id", this.owner.activity.getPackageName());
                        itemView = itemView.findViewById(viewId);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)itemView.getLayoutParams();
                        layoutParams.width = itemWidth;
                        itemView.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
