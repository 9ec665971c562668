// Stand-in for com.tencent.rtmp (not the real library): opens a media URL (http(s), file:// or a
// path) and reads its duration from the container header: the "duration" entry of an FLV's
// onMetaData, or the mvhd box of an MP4. Used by the TXRtmpApi engine stand-in.
package com.tencent.rtmp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

final class MediaProbe {
    private static final int TIMEOUT_MS = 8000;
    private static final int FLV_SCAN_BYTES = 64 * 1024;

    private MediaProbe() {
    }

    /** Duration in whole seconds (rounded up), 0 when the header does not tell; throws when the media cannot be opened. */
    static int durationOf(String url) throws IOException {
        HttpURLConnection connection = null;
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept-Encoding", "identity");
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                throw new FileNotFoundException(url + ": HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else if (url.startsWith("file:")) {
            in = new FileInputStream(new File(URI.create(url)));
        } else {
            in = new FileInputStream(url);
        }
        try {
            BufferedInputStream buffered = new BufferedInputStream(in);
            buffered.mark(3);
            byte[] magic = new byte[3];
            int n = buffered.read(magic);
            buffered.reset();
            if (n == 3 && magic[0] == 'F' && magic[1] == 'L' && magic[2] == 'V') {
                return flvDuration(buffered, FLV_SCAN_BYTES);
            }
            return mp4Duration(new DataInputStream(buffered), Long.MAX_VALUE);
        } catch (EOFException e) {
            return 0;
        } finally {
            in.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Looks for the AMF entry "duration" (a number, seconds) in the first bytes of an FLV stream. */
    static int flvDuration(InputStream in, int maxBytes) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while (head.size() < maxBytes && (n = in.read(buffer)) > 0) {
            head.write(buffer, 0, n);
        }
        return flvDuration(head.toByteArray(), head.size());
    }

    static int flvDuration(byte[] data, int length) {
        byte[] key = {'d', 'u', 'r', 'a', 't', 'i', 'o', 'n'};
        for (int i = 0; i + key.length + 9 <= length; i++) {
            boolean match = true;
            for (int k = 0; k < key.length && match; k++) {
                match = data[i + k] == key[k];
            }
            // AMF0: 0x00 marks a number, then 8 bytes of IEEE double
            if (match && data[i + key.length] == 0) {
                long bits = 0;
                for (int k = 0; k < 8; k++) {
                    bits = (bits << 8) | (data[i + key.length + 1 + k] & 0xff);
                }
                double seconds = Double.longBitsToDouble(bits);
                return seconds > 0 && seconds < Integer.MAX_VALUE ? (int) Math.ceil(seconds) : 0;
            }
        }
        return 0;
    }

    /** Walks the MP4 boxes (descending into moov) to the mvhd box; 0 when there is none. */
    private static int mp4Duration(DataInputStream in, long length) throws IOException {
        long remaining = length;
        while (remaining >= 8) {
            long size = in.readInt() & 0xffffffffL;
            byte[] typeBytes = new byte[4];
            in.readFully(typeBytes);
            String type = new String(typeBytes, "ISO-8859-1");
            if (!type.matches("[A-Za-z0-9 ]{4}")) {
                return 0;
            }
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = remaining;
            }
            if (size < header) {
                return 0;
            }
            if ("moov".equals(type)) {
                return mp4Duration(in, size - header);
            }
            if ("mvhd".equals(type)) {
                int version = in.readUnsignedByte();
                in.skipBytes(3);
                long timescale;
                long duration;
                if (version == 1) {
                    skipFully(in, 16);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readLong();
                } else {
                    skipFully(in, 8);
                    timescale = in.readInt() & 0xffffffffL;
                    duration = in.readInt() & 0xffffffffL;
                }
                return timescale > 0 ? (int) ((duration + timescale - 1) / timescale) : 0;
            }
            skipFully(in, size - header);
            remaining -= size;
        }
        return 0;
    }

    private static void skipFully(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
