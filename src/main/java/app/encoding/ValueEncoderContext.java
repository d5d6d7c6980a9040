/*
 * Declares add methods that write one described field value each. Every method returns a
 * ValueEncoderContext so calls can be chained, and every method may throw IOException.
 */
package app.encoding;

import java.io.IOException;

public interface ValueEncoderContext {

    ValueEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException;

    ValueEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException;

    ValueEncoderContext addBoolean(FieldDescriptor descriptor, boolean value) throws IOException;

    ValueEncoderContext addObject(FieldDescriptor descriptor, Object value) throws IOException;
}
