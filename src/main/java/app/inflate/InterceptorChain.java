/*
 * Runs ViewPump interceptors in list order. Each proceed call builds a new chain pointing one
 * index further and hands it to the interceptor at the current index. That interceptor can pass on
 * a changed request by calling proceed again, or stop the chain by returning its own result.
 */
package app.inflate;

import java.util.List;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class InterceptorChain implements Interceptor.Chain {

	public final InflateRequest request;
	public final List<Interceptor> interceptors;
	public final int index;


	@Override
	public InflateRequest request() {
		return this.request;
	}

	@Override
	public InflateResult proceed(InflateRequest request) {
		Intrinsics.checkNotNullParameter(request, "request");
		// Running past the end is an error, so the last interceptor has to return a result itself
		// instead of calling proceed.
		if (this.index >= this.interceptors.size()) {
			throw new AssertionError("no interceptors added to the chain");
		} else {
			// Example with two interceptors: the chain at index 0 calls interceptor 0 with a chain
			// at index 1, and if that one proceeds, interceptor 1 gets a chain at index 2, where
			// any further proceed fails.
			InterceptorChain next = new InterceptorChain(this.interceptors, this.index + 1, request);
			Interceptor interceptor = (Interceptor) this.interceptors.get(this.index);
			return interceptor.intercept(next);
		}
	}

	public InterceptorChain(List<? extends Interceptor> interceptors, int index, InflateRequest request) {
		Intrinsics.checkNotNullParameter(interceptors, "interceptors");

		// The caller's list is stored as is, not copied, and every chain built from it shares it.
		this.interceptors = (List)interceptors;
		this.index = index;
		this.request = request;
	}
}
