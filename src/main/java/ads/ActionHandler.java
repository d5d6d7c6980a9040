/*
 * Turns the messages it receives into actions on the AdActivity it holds, chosen by msg.what.
 * Codes 20, 30 and 40 open the String in msg.obj with ACTION_VIEW and then mark the activity
 * clicked. Code 10 fades the activity out and finishes it.
 */
package ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public class ActionHandler extends Handler {
	public final AdActivity activity;
	
	public ActionHandler(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
    	// Any exception is swallowed, so that message does nothing, and clicked stays unset if
    	// startActivity throws. Examples are a non-String obj or no activity that can handle the
    	// intent.
    	try {
    		int what = msg.what;
            switch (what) {                 
                case 20 : {
                	String href = (String)msg.obj;
                	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(href));
    				activity.startActivity(intent);
    				activity.clicked = true;
    				break;
                }
                case 30 : 
                case 40 : {
                	String url = (String)msg.obj;
                	// Codes 30 and 40 differ from 20 only by adding CATEGORY_BROWSABLE to the view
                	// intent.
                	Intent intent = new Intent();
                	intent.setAction(Intent.ACTION_VIEW);
                	intent.addCategory(Intent.CATEGORY_BROWSABLE);
                	intent.setData(Uri.parse(url));
    				activity.startActivity(intent);
    				activity.clicked = true;
                	break;
                }
                case 10 : {
					activity.fadeOutAndFinish();
					break;
                }
            }
    	} catch (Exception e) {}
    }     
}
