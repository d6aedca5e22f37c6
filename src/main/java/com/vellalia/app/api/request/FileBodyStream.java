package com.vellalia.app.api.request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a response body and writes every byte read into a cache file, so the file holds the
 * latest reply once the body has been read to its end.
 */
public class FileBodyStream extends InputStream {

    private final InputStream in;
    private final OutputStream out;

    public FileBodyStream(InputStream in, File cache) throws IOException {
        this.in = in;
        this.out = new FileOutputStream(cache);
    }

    @Override
    public int read() throws IOException {
        int b = in.read();
        if (b >= 0) {
            out.write(b);
        } else {
            out.close();
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int n = in.read(b, off, len);
        if (n > 0) {
            out.write(b, off, n);
        } else if (n < 0) {
            out.close();
        }
        return n;
    }

    @Override
    public void close() throws IOException {
        try {
            in.close();
        } finally {
            out.close();
        }
    }
}
