/*
 * A slice made by ChunkedBuffer.nextChunk, holding its bytes, whether it ends the buffer, and the
 * progress reached after it. All fields are final, and the array is stored as given.
 */
package upgrade;

public class DataChunk {

    public byte[] getData() {
        return this.data;
    }

    // Share of the whole buffer sent so far, from 0 to 100.
    public double getProgress() {
        return this.progress;
    }

    private final byte[] data;
    private final double progress;
    private final boolean last;

    public boolean isLast() {
        return this.last;
    }

    DataChunk(boolean last, byte[] data, int dataSize, double progress) {

        this.last = last;
        this.data = data;
        this.size = dataSize;
        this.progress = progress;
    }

    private final int size;


}
