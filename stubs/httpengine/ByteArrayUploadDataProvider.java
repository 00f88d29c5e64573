// Stand-in for Media3 HttpEngineDataSource's byte-array UploadDataProvider.
package httpengine;

import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;

import java.nio.ByteBuffer;

public final class ByteArrayUploadDataProvider extends UploadDataProvider {
    public final byte[] data;
    public int position;

    public ByteArrayUploadDataProvider(byte[] data) {
        this.data = data;
    }

    @Override
    public long getLength() {
        return data.length;
    }

    @Override
    public void read(UploadDataSink sink, ByteBuffer buffer) {
        int count = Math.min(buffer.remaining(), data.length - position);
        buffer.put(data, position, count);
        position += count;
        sink.onReadSucceeded(false);
    }

    @Override
    public void rewind(UploadDataSink sink) {
        position = 0;
        sink.onRewindSucceeded();
    }
}
