/*
 * ClassCastException subtype that carries a message for a failed cast.
 */
package app.util;

public class TypeCastException extends ClassCastException {
    public TypeCastException(String message) {
        super(message);
    }
}
