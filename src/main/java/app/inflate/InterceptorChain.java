package app.inflate;

import java.util.List;

import r8.b_2;
import r8.c_2;
import r8.d;

public final class InterceptorChain implements d.a_2 {

	public final b_2 request;
	public final List<d> interceptors;
	public final int index;


	@Override
	public b_2 a() {
		return this.request;
	}

	@Override
	public c_2 b(b_2 request) {
		o1.a_2.t(request, "request");
		// Running past the end is an error, so the last interceptor has to return a result itself
		// instead of calling b.
		if (this.index >= this.interceptors.size()) {
			throw new AssertionError("no interceptors added to the chain");
		} else {
			// Each step gets a fresh chain at index + 1 carrying the possibly replaced request, so
			// this chain's state never changes.
			InterceptorChain next = new InterceptorChain(this.interceptors, this.index + 1, request);
			d interceptor = (d) this.interceptors.get(this.index);
			return interceptor.intercept(next);
		}
	}

	public InterceptorChain(List<? extends d> interceptors, int index, b_2 request) {
		o1.a_2.t(interceptors, "interceptors");

		this.interceptors = (List)interceptors;
		this.index = index;
		this.request = request;
	}
}
