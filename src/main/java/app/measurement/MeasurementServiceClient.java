/*
 * Implements MeasurementService by turning each call into a task that runs on the wrapped
 * MeasurementImpl's executor. Setters and logging calls queue a task and return at once. Getters
 * queue a task that has a ResultHolder and block the caller for a per-method wait, from 50 ms up
 * to 10 s; several of them substitute a default when no value comes back. logEventFromApp instead
 * calls logEventInternal directly on the caller's thread.
 */
package app.measurement;

import android.os.Bundle;

import e4.MeasurementService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import w3.AppIdTask;
import w3.ConditionalPropertiesTask;
import w3.EventTask;
import w3.MaxUserPropertiesTask;
import w3.MeasurementImpl;
import w3.MeasurementTask;
import w3.ResultHolder;
import w3.ScreenTask;
import w3.UserIdTask;
import w3.UserPropertiesTask;

public final class MeasurementServiceClient 
implements MeasurementService {

	/**
	 * Each method except logEventFromApp passes this field through requireNonNull first, so a null
	 * service throws NullPointerException before any task is queued.
	 */
	public final MeasurementImpl service;

	@Override
	public final long getSessionId() {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new MeasurementTask(local0, holder, 2));
		// Waits at most 500 ms; a null from castTo leads to the random fallback below.
		Long sessionID = (Long)ResultHolder.castTo(holder.awaitBundle(500), Long.class);
		if (sessionID == null) {
			// no value returned: fall back to a random one
			final long rand = new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();
			// The incremented counter is added, so each fallback result changes even if two seeds
			// collided; the long sum wraps silently on overflow.
			final long result = ++local0.counter + rand;
			return result;
		}
		return sessionID;
	}

	@Override
	public final String getAppInstanceId() {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new AppIdTask(local0, holder, 1));
		return holder.awaitString(500);
	}

	@Override
	public final String getGmpAppId() {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new AppIdTask(local0, holder, 0));
		// Waits only 50 ms, while the other string getters wait 500 ms.
		return holder.awaitString(50);
	}

	@Override
	public final String getCurrentScreenName() {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new ScreenTask(local0, holder, 1));
		return holder.awaitString(500);
	}

	@Override
	public final String getCurrentScreenClass() {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new ScreenTask(local0, holder, 0));
		return holder.awaitString(500);
	}

	@Override
	public final void setUserId(String id) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		local0.executor.execute(new UserIdTask(local0, id, 0));
	}

	@Override
	public final void logEvent(String origin, String name, Bundle args) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		local0.executor.execute(new EventTask(local0, origin, name, args));
	}

	@Override
	public final List getConditionalUserProperties(String origin, String name) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new ConditionalPropertiesTask(local0, origin, name, holder));
		List props = (List)ResultHolder.castTo(holder.awaitBundle(5000), List.class);
		
		// A null result becomes an empty immutable list, so callers never get null.
		return props == null ? Collections.emptyList() : props;
	}

	@Override
	public final Map getUserProperties(String origin, String name, boolean value) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new UserPropertiesTask(local0, origin, name, value, holder));
		Bundle bundle = holder.awaitBundle(5000);
		
		// A missing or empty bundle returns the shared immutable empty map.
		if(bundle == null ||
		   bundle.size() == 0) {
			return Collections.emptyMap();
		}
		
		Map map = new HashMap(bundle.size());
		for(String key : bundle.keySet()) {
			Object value1 = bundle.get(key);
			// Only Double, Long and String values are copied under their keys; values of any other
			// type, such as an Integer or a nested Bundle, are dropped.
			if(value1 instanceof Double ||
			   value1 instanceof Long   ||
			   value1 instanceof String) {
				map.put(key, value1);
			}
		}
		return map;
	}

	@Override
	public final void clearConditionalUserProperty(String name) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		local0.executor.execute(new MeasurementTask(local0, name, 1));
	}

	@Override
	public final int getMaxUserProperties(String origin) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		ResultHolder holder = new ResultHolder();
		local0.executor.execute(new MaxUserPropertiesTask(local0, origin, holder));
		Integer count = (Integer)ResultHolder.castTo(holder.awaitBundle(10000), Integer.class);
		
		// When castTo yields null after the 10 s wait, 25 is returned.
		return count != null ? count : 25;
	}

	@Override
	public final void setConditionalUserProperty(Bundle props) {
		MeasurementImpl local0 = service;
		Objects.requireNonNull(local0);
		local0.executor.execute(new MeasurementTask(local0, props, 0));
	}

	@Override
	public final void logEventFromApp(String origin, String name, Bundle props) {
		service.logEventInternal(origin, name, props, true, true, null);
	}
	
	public MeasurementServiceClient(MeasurementImpl service) {
		this.service = service;
	}  
	
	


}
