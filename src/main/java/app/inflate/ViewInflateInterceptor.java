package app.inflate;

import android.view.View;

import r8.b_2;
import r8.c_2;
import r8.d;

public final class ViewInflateInterceptor implements d {
	@Override
	public c_2 intercept(d.a_2 chain) {
		// The request must be non-null; a null chain fails here before anything else runs.
		o1.a_2.t(chain, "chain");
		b_2 request = chain.a();
		View view = request.e.onCreateView(request.d, request.a, request.b, request.c);
		// When no view is created, request.a stands in for the class name in the result.
		String name = view != null ? view.getClass().getName() : request.a;
		return new c_2(view, name, request.b, request.c);
	}
}
