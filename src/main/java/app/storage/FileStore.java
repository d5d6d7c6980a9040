/*
 * Named file storage that can look up a file, or write a stream to it while reporting through a
 * transfer callback.
 */
package app.storage;

import transfer.TransferTask;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface FileStore {
    File getFile(String name);
    boolean writeStream(String name, InputStream inputStream, TransferTask.Callback callback) throws IOException;
}
