// Stand-in for com.joanzapata.pdfview (not the real library): finds how many pages a PDF has.
// It asks android.graphics.pdf.PdfRenderer first; where that gives nothing (no PDF engine, as
// under Robolectric), it reads the file's own structure: the objects whose dictionary says
// /Type /Page, also inside compressed object streams (/Type /ObjStm, FlateDecode).
package com.joanzapata.pdfview;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

final class PdfPages {
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
    private static final Pattern OBJ = Pattern.compile("(\\d+)\\s+\\d+\\s+obj\\b");
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final Pattern OBJ_STM = Pattern.compile("/Type\\s*/ObjStm\\b");
    private static final Pattern NUM_N = Pattern.compile("/N\\s+(\\d+)");
    private static final Pattern NUM_FIRST = Pattern.compile("/First\\s+(\\d+)");
    private static final Pattern FLATE = Pattern.compile("/FlateDecode\\b");
    private static final Pattern INTS = Pattern.compile("\\d+");

    private PdfPages() {
    }

    /** Page count by the platform's PDF engine, or 0 when it cannot tell. */
    static int countWithRenderer(File file) {
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            return renderer.getPageCount();
        } catch (Throwable e) {
            return 0;
        } finally {
            try {
                if (renderer != null) {
                    renderer.close();
                } else if (fd != null) {
                    fd.close();
                }
            } catch (Throwable ignored) {
                // nothing to release
            }
        }
    }

    /** Page count read from the PDF's objects; 0 when the data holds no page object. */
    static int countInData(byte[] data) {
        String text = new String(data, LATIN1);
        Set<String> pages = new HashSet<>();
        Matcher m = OBJ.matcher(text);
        int from = 0;
        while (m.find(from)) {
            int bodyStart = m.end();
            int bodyEnd = text.indexOf("endobj", bodyStart);
            if (bodyEnd < 0) {
                bodyEnd = text.length();
            }
            String body = text.substring(bodyStart, bodyEnd);
            int streamAt = body.indexOf("stream");
            String dict = streamAt >= 0 ? body.substring(0, streamAt) : body;
            if (PAGE.matcher(dict).find()) {
                pages.add(m.group(1));
            } else if (OBJ_STM.matcher(dict).find() && streamAt >= 0) {
                readObjectStream(dict, body.substring(streamAt + "stream".length()), pages);
            }
            from = bodyEnd;
        }
        return pages.size();
    }

    private static void readObjectStream(String dict, String stream, Set<String> pages) {
        Matcher n = NUM_N.matcher(dict);
        Matcher first = NUM_FIRST.matcher(dict);
        if (!n.find() || !first.find()) {
            return;
        }
        int count = Integer.parseInt(n.group(1));
        int firstOffset = Integer.parseInt(first.group(1));
        if (stream.startsWith("\r\n")) {
            stream = stream.substring(2);
        } else if (stream.startsWith("\n") || stream.startsWith("\r")) {
            stream = stream.substring(1);
        }
        int end = stream.lastIndexOf("endstream");
        if (end >= 0) {
            stream = stream.substring(0, end);
        }
        String content = stream;
        if (FLATE.matcher(dict).find()) {
            try {
                content = new String(inflate(stream.getBytes(LATIN1)), LATIN1);
            } catch (DataFormatException e) {
                return;
            }
        }
        // 头部是 count 对 "对象号 偏移"
        Matcher ints = INTS.matcher(content);
        String[] numbers = new String[count];
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++) {
            if (!ints.find() || ints.start() >= firstOffset) {
                return;
            }
            numbers[i] = ints.group();
            if (!ints.find()) {
                return;
            }
            offsets[i] = Integer.parseInt(ints.group());
        }
        for (int i = 0; i < count; i++) {
            int start = Math.min(content.length(), firstOffset + offsets[i]);
            int stop = i + 1 < count ? Math.min(content.length(), firstOffset + offsets[i + 1]) : content.length();
            if (start < stop && PAGE.matcher(content.substring(start, stop)).find()) {
                pages.add(numbers[i]);
            }
        }
    }

    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buffer = new byte[8192];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
