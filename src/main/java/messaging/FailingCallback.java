/*
 * Shared singleton callback whose handler checks its argument for null, then always throws
 * NullPointerException.
 */
package messaging;

import java.util.Objects;

public final class FailingCallback implements m6.b_2 {
    public static final FailingCallback INSTANCE = new FailingCallback();

    @Override
    public final void a(m6.a_2 input) {
        Objects.requireNonNull(input);
        Objects.requireNonNull(null);
        throw null;
    }
}
