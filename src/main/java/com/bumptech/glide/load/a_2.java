/*
 * Finds an image's orientation or type by asking a list of header parsers in turn, reading from a
 * rewindable file descriptor, an input stream or a byte buffer. Each public method wraps its
 * source in a small callback that runs one parser and then puts the source back at its start. The
 * private loops d and h pass each parser, in list order, to that callback and return the first
 * known answer. The source is shared across attempts, so the restore step in every finally block
 * is what lets a later parser read the same bytes from the beginning.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

public final class a_2 {

    /**
     * Each attempt opens a fresh buffered stream over the rewound descriptor, so no parser
     * inherits another's read position.
     */
    public static int a(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        // rewindAndGet runs before the stream is opened, so this parser starts
                        // reading at offset zero.
                        try {
                            is =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getOrientation(is, byteArrayPool);
                        } finally {
                            if (is != null) {
                                // release hands the stream's buffer back to byteArrayPool; the
                                // finally block runs even when getOrientation throws.
                                is.release();
                            }
                            // Rewinding again leaves the descriptor at its start for the next
                            // parser or for whatever reads it after this method returns.
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static int b(
            List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        // A null stream returns -1 at once, without consulting any parser.
        if (is == null) {
            return -1;
        }
        // reset needs mark support, so a stream without it is wrapped in a pooled buffered stream;
        // a stream that has it is used unchanged.
        final InputStream finalIs = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
        // The mark allows 5 * 1024 * 1024 = 5,242,880 bytes to be read before reset; under the
        // InputStream contract, reset may throw IOException if a parser reads past that.
        finalIs.mark(5 * 1024 * 1024);

        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(finalIs, byteArrayPool);
                        } finally {
                            // Going back to the mark after every parser, even when one throws,
                            // lets the next parser read the header from the same first byte.
                            finalIs.reset();
                        }
                    }
                });
    }

    public static int c(
            List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer, final ArrayPool byteArrayPool)
            throws IOException {
        if (byteBuffer == null) {
            return -1;
        }
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getOrientation(byteBuffer, byteArrayPool);
                        } finally {
                            // The position goes back to zero, so the next parser, and the caller,
                            // read the buffer from the start.
                            ByteBufferUtil.rewind(byteBuffer);
                        }
                    }
                });
    }

    /**
     * List order sets priority: if the first parser gives UNKNOWN_ORIENTATION and the second gives
     * 6, the result is 6 and a third parser is never called. An empty list or all-unknown answers
     * give UNKNOWN_ORIENTATION, and an IOException from any parser ends the search.
     */
    private static int d(List<ImageHeaderParser> parsers, g_2 intParser)
            throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            int result = intParser.a(parsers.get(i));
            if (result != ImageHeaderParser.UNKNOWN_ORIENTATION) {
                return result;
            }
        }
        return ImageHeaderParser.UNKNOWN_ORIENTATION;
    }

    /**
     * Same descriptor handling as a, but each parser is asked for the image type, and getType
     * takes no pool.
     */
    public static ImageHeaderParser.ImageType e(
            List<ImageHeaderParser> parsers,
            final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool)
            throws IOException {
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            is =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                            return parser.getType(is);
                        } finally {
                            if (is != null) {
                                is.release();
                            }
                            rewinder.rewindAndGet();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType f(
            List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Same mark-support wrapping and 5,242,880-byte mark as b, so each parser's reset goes
        // back to the same start.
        final InputStream finalIs = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
        finalIs.mark(5 * 1024 * 1024);

        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(finalIs);
                        } finally {
                            finalIs.reset();
                        }
                    }
                });
    }

    public static ImageHeaderParser.ImageType g(
            List<ImageHeaderParser> parsers, final ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.getType(byteBuffer);
                        } finally {
                            ByteBufferUtil.rewind(byteBuffer);
                        }
                    }
                });
    }

    /**
     * Type counterpart of d: the first type other than UNKNOWN wins, and an empty list yields
     * UNKNOWN.
     */
    private static ImageHeaderParser.ImageType h(
            List<ImageHeaderParser> parsers, h_2 parser) throws IOException {
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser.ImageType type = parser.a(parsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * g_2 runs one parser against a captured source and gives an orientation for d; h_2 does the
     * same for a type and h.
     */
    private interface g_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }
}
