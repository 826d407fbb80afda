/*
 * Hands out a byte buffer in slices of at most chunkSize bytes, keeping an offset and a count of
 * bytes still to send, with a trailer stored alongside. Callers set the data and then call seek,
 * which sets the count. setData resets neither the offset nor the count, so until seek runs,
 * nextChunk returns empty chunks. Every method that changes state is synchronized on the instance.
 */
package upgrade;

public final class ChunkedBuffer {

    public synchronized byte[] getTrailer() {

        return this.trailer;
    }

    public boolean hasRemaining() {
        boolean bBool = false;
        if (this.remaining > 0) {
            bBool = true;
        }
        return bBool;
    }


    /**
     * Takes the next chunk of at most chunkSize bytes and advances the offset.
     */
    public synchronized DataChunk nextChunk() {
        // Example: 20 bytes with chunk size 8, after seek(0, -1), give chunks of 8, 8 and 4 bytes
        // at progress 40, 80 and 100, and only the last is marked last.
        int transmittedSize = this.remaining;
        if (transmittedSize > this.chunkSize) {
            transmittedSize = this.chunkSize;
        }
        byte[] chunkedData = new byte[transmittedSize];
        System.arraycopy(this.buffer, this.offset, chunkedData, 0, transmittedSize);
        this.offset += transmittedSize;
        this.remaining -= transmittedSize;

        double complete;
        // For an empty buffer this is 0/0, which gives NaN and passes both checks below unchanged.
        complete = (double) this.offset * 100.0 / (double) this.buffer.length;

        if (complete < 0.0) {
            complete = 0.0;
        } else if (complete > 100.0) {
            complete = 100.0;
        }
        // When seek capped the count with leftOver, the offset stops short of the end, and no
        // chunk is marked last.
        boolean isLast = (this.offset == this.buffer.length);
        return new DataChunk(isLast, chunkedData, transmittedSize, complete);
    }

    public synchronized void reset() {
        this.offset = 0;
        this.remaining = 0;
    }

    /**
     * Moves the offset forward by seekTo when it stays inside the buffer and sets how many
     * bytes are left to send; a negative or too large leftOver means everything after the offset.
     */
    public synchronized void seek(int seekTo, int leftOver) {
        // A move that would reach or pass the end is dropped entirely; for example, offset 90 of
        // 100 with seekTo 10 stays at 90.
        if (seekTo > 0 && this.offset + seekTo < this.buffer.length) {
            this.offset += seekTo;
        }
        int byteDiff = this.buffer.length - this.offset;
        if (leftOver < 0 || leftOver >= byteDiff) {
            this.remaining = byteDiff;
        } else {
            this.remaining = leftOver;
        }

    }


    public synchronized void setData(byte[] data, byte[] trailer) {
        this.buffer = data;
        this.trailer = trailer;
    }

    public synchronized int setChunkSize(int chunkSize) {
        int n;
        this.chunkSize = chunkSize;
        n = this.chunkSize;
        return n;
    }

    private byte[] buffer;
    private int offset;
    private int chunkSize;
    private int remaining;
    private byte[] trailer;

    public ChunkedBuffer() {
        this.buffer = new byte[0];
        this.offset = 0;
        this.chunkSize = 8;
        this.remaining = 0;
        this.trailer = new byte[0];
    }

}
