/*
 * Fallback creator that builds a view by reflection from its class name. It prefers a public
 * (Context, AttributeSet) constructor and falls back to a public (Context) one. The five checked
 * reflection failures turn into a null view; anything else is rethrown unchanged.
 */
package app.inflate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import io.github.inflationx.viewpump.FallbackViewCreator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class ReflectiveViewCreator implements FallbackViewCreator  {
	@Override
	public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
		View view;
		try {
			Intrinsics.checkNotNullParameter(name, "name");
			Intrinsics.checkNotNullParameter(context, "context");

			try {
				// The name must be fully qualified: "android.widget.TextView" loads, while
				// "TextView" raises ClassNotFoundException and the method returns null. A class
				// that is not a View raises ClassCastException, which is not one of the five
				// handled types and is rethrown.
				Class clazz = Class.forName(name).asSubclass(View.class);

				Constructor constructor;
				Object[] parameter;
				try {
					Class[] signature = ReflectiveViewCreator.contextAttrsSignature;
					// A copy of the shared static signature array is passed, so the array itself
					// is never handed out.
					constructor = clazz.getConstructor(Arrays.copyOf(signature, signature.length));
					Intrinsics.checkNotNullExpressionValue(constructor, "clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_2)");
					parameter = new Object[]{context, attrs};
				} catch (NoSuchMethodException e) {
					Class[] signature = ReflectiveViewCreator.contextSignature;
					constructor = clazz.getConstructor(Arrays.copyOf(signature, signature.length));
					Intrinsics.checkNotNullExpressionValue(constructor, "clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_1)");
					parameter = new Context[]{context};
				}

				constructor.setAccessible(true);
				Object[] arguments = Arrays.copyOf(parameter, parameter.length);
				view = (View) constructor.newInstance(arguments);
			} catch (Exception exception) {
				// Only these five reflection failures are turned into a null view; any other
				// exception, including one not thrown by the view's constructor, is rethrown.
				if (!(exception instanceof ClassNotFoundException) && !(exception instanceof NoSuchMethodException) && !(exception instanceof IllegalAccessException) && !(exception instanceof InstantiationException) && !(exception instanceof InvocationTargetException)) {
					throw exception;
				}

				exception.printStackTrace();
				view = null;
			}

			return view;
		} catch (Throwable throwable) {
			// Rethrows the original throwable unchanged, checked or not, without wrapping it.
			throw sneakyThrow(throwable);
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Public and mutable arrays; onCreateView passes copies of them to getConstructor.
	 */
	public static final Class<? extends Object>[] contextAttrsSignature = new Class[]{Context.class, AttributeSet.class};
	public static final Class<? extends Object>[] contextSignature = new Class[]{Context.class};
}
