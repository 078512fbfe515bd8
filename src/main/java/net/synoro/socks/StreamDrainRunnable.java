/*
 * Runnable that passes a process stream to one of two SocksVpnService readers, so that the stream
 * is read on whatever thread runs it.
 */
package net.synoro.socks;

import java.io.InputStream;

public final class StreamDrainRunnable implements Runnable {
    public final int mode;
    public final InputStream stream;

    public StreamDrainRunnable(InputStream inputStream, int i) {
        this.mode = i;
        this.stream = inputStream;
    }

    @Override
    public final void run() {
        int i = this.mode;
        InputStream inputStream = this.stream;
        switch (i) {
            case 0:
                SocksVpnService.readProcessOutput(inputStream);
                return;
            // Any mode other than 0, such as 1, selects the error reader.
            default:
                SocksVpnService.readProcessErrors(inputStream);
                return;
        }
    }
}
