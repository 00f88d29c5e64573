// Stand-in for Media3 HttpEngineDataSource's byte-array UploadDataProvider.
package r0;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;

import java.nio.ByteBuffer;

public final class d_2 extends UploadDataProvider {
    public final byte[] a;
    public int b;

    public d_2(byte[] data) {
        this.a = data;
    }

    @Override
    public long getLength() {
        return a.length;
    }

    @Override
    public void read(UploadDataSink sink, ByteBuffer buffer) {
        int count = Math.min(buffer.remaining(), a.length - b);
        buffer.put(a, b, count);
        b += count;
        sink.onReadSucceeded(false);
    }

    @Override
    public void rewind(UploadDataSink sink) {
        b = 0;
        sink.onRewindSucceeded();
    }
}
