/*
 * Final interceptor for the chain: it never calls proceed, creates the view with the request's
 * fallback creator, and wraps the view and the request's context and attrs in an InflateResult.
 */
package app.inflate;

import android.view.View;

import io.github.inflationx.viewpump.InflateRequest;
import io.github.inflationx.viewpump.InflateResult;
import io.github.inflationx.viewpump.Interceptor;

import kotlin.jvm.internal.Intrinsics;

public final class ViewInflateInterceptor implements Interceptor {
	@Override
	public InflateResult intercept(Interceptor.Chain chain) {
		Intrinsics.checkNotNullParameter(chain, "chain");
		InflateRequest request = chain.request();
		// The request's parent, name, context and attrs are forwarded unchanged to the fallback
		// creator.
		View view = request.fallbackViewCreator().onCreateView(request.parent(), request.name(), request.context(), request.attrs());
		// When no view is created, request.name() stands in for the class name in the result.
		String name = view != null ? view.getClass().getName() : request.name();
		return new InflateResult(view, name, request.context(), request.attrs());
	}
}
