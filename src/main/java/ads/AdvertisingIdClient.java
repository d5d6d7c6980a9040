/*
 * Data types for reading an advertising id through a bound service. AdIdServiceConnection hands
 * the binder from the connection callback to a waiting thread through a one-slot blocking queue.
 * AdIdInfo pairs the id with its limit-tracking flag.
 */
package ads;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient {

	public static AdvertisingIdClient instance;
	public String advertisingId;

	public static final class AdIdServiceConnection implements ServiceConnection {
		public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);
		public boolean used = false;

		/**
		 * Blocks until onServiceConnected supplies a binder. It may be called only once per
		 * connection, since a second call throws IllegalStateException. It must not run on the
		 * main thread, where Android delivers the callback, or it waits forever.
		 */
		public IBinder takeBinder() throws InterruptedException {
			if (used) {
				throw new IllegalStateException();
			}
			used = true;
			return binderQueue.take();
		}

		@Override
		public void onServiceConnected(ComponentName componentname, IBinder iBinder) {
			try {
				// Because the queue holds one binder, a second connection arriving before the
				// first binder is taken blocks here. If that wait is interrupted, the binder is
				// dropped.
				binderQueue.put(iBinder);
			} catch (InterruptedException exception) {
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// no-op
		}
	}

	public static final class AdIdInfo {

		public final String advertisingId;
		public final boolean limitAdTracking;

		public AdIdInfo(String advertisingId, boolean isLatAdTracking) {
			this.advertisingId = advertisingId;
			this.limitAdTracking = isLatAdTracking;
		}
	}

}
