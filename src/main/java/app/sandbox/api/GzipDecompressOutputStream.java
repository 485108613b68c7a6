/*
 * Turns gzip-compressed bytes written to a stream into decompressed bytes on another stream.
 * create joins two ends of a pipe: the returned stream writes into one end, and a GunzipTask on a
 * shared cached thread pool reads the other end, inflates the data and writes it to the target
 * stream. close shuts the writing end, which lets the task see end of data, then waits for the
 * task and rethrows its failure.
 */
package app.sandbox.api;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.zip.GZIPInputStream;

public class GzipDecompressOutputStream extends FilterOutputStream {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public final Future<Void> task;

    public GzipDecompressOutputStream(OutputStream outputStream, Future<Void> task) {
        super(outputStream);
        this.task = task;
    }

    /**
     * Piped streams need the writer and reader on different threads, so the task runs on the
     * executor while the caller writes. The target stream is closed by the task, not by this
     * class.
     */
    public static GzipDecompressOutputStream create(OutputStream out) throws IOException {
        PipedInputStream pipedInputStream = new PipedInputStream();
        PipedOutputStream pipedOutputStream2 = new PipedOutputStream(pipedInputStream);
        Future<Void> task = executor.submit(new GunzipTask(pipedInputStream, out));
        return new GzipDecompressOutputStream(pipedOutputStream2, task);
    }

    @Override
    public void close() {
        // The wait on the task runs even when closing the pipe throws, so close does not return
        // while decompression may still be writing.
        try {
            Throwable th;
            try {
                super.close();
                try {
                    boolean completed = false;
                    while (!completed) {
                        try {
                            this.task.get();
                            completed = true;
                        } catch (InterruptedException e) {
                            // interrupts are ignored until the task is done
                        }
                    }
                } catch (ExecutionException e2) {
                    // A failure inside the task, such as a malformed gzip header, surfaces here as
                    // its original cause.
                    throw e2.getCause();
                }
            } catch (Throwable th2) {
                // If closing the pipe failed, that exception is the one rethrown; a task failure
                // found while waiting is dropped.
                th = th2;
                try {
                    boolean completed2 = false;
                    while (!completed2) {
                        try {
                            this.task.get();
                            completed2 = true;
                        } catch (InterruptedException e3) {
                            // interrupts are ignored until the task is done
                        }
                    }
                } catch (ExecutionException e4) {
                    e4.getCause();
                }
                throw th;
            }
        } catch (Throwable undeclared) {
            // sneakyThrow lets checked exceptions leave close, which declares none.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static class GunzipTask implements Callable {
        public final InputStream input;
        public final OutputStream output;

        public GunzipTask(InputStream input2, OutputStream output2) {
            this.input = input2;
            this.output = output2;
        }

        @Override
        public Object call() throws IOException {
            // The GZIPInputStream constructor reads the gzip header, so this call blocks until the
            // writer sends data.
            GZIPInputStream gzipInputStream = new GZIPInputStream(this.input);
            try {
                OutputStream output = this.output;
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = gzipInputStream.read(buffer);
                    if (read == -1) {
                        return null;
                    }
                    output.write(buffer, 0, read);
                }
            } finally {
                // Both streams are closed whether inflation finishes or throws; closing the input
                // releases the reading end of the pipe.
                gzipInputStream.close();
                this.output.close();
            }
        }
    }
}
