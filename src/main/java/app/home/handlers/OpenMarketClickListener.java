package app.home.handlers;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kr.co.melsara.home.MainActivity;

/**
 * Dialog button handler that opens the app's store listing, looked up by the activity's
 * appPackageName.
 */
public final class OpenMarketClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public OpenMarketClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent market_intent = new Intent( Intent.ACTION_VIEW )
                .setData( Uri.parse( new StringBuilder( "market://details?id=" ) // market://
                        .append( activity.appPackageName ).toString() ) );

        activity.startActivity( market_intent );
    }
}
