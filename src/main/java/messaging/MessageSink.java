/*
 * Declares sending an object or Bundle under a name and id, and opening a name with options to get
 * a Token.
 */
package messaging;

import android.os.Bundle;

public interface MessageSink {

    public interface Options {}
    public interface Token {}

    public void send(String name, String id, Object message);

    public void sendBundle(String name, String id, Bundle bundle);

    public Token open(String name, Options options);
}
