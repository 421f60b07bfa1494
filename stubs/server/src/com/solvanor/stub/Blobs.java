// Stub server helper: dates, generated PDF/PNG content and multipart parsing for the replacement backend.
package com.solvanor.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.zip.Deflater;
import javax.imageio.ImageIO;

final class Blobs {

    private Blobs() {
    }

    /* ---------------- dates ---------------- */

    static String fmt(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }

    static String now() {
        return fmt(new Date());
    }

    private static final String[] IN_PATTERNS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXX",
            "yyyy-MM-dd'T'HH:mm:ssXX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss",
            "MMM d, yyyy h:mm:ss a", "MMM d, yyyy HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    /** Lenient parse of the date forms the app may send; null when nothing fits. */
    static Date parse(String s) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        s = s.trim().replace('\u202f', ' ').replace('\u00a0', ' ');
        if (s.matches("-?\\d{9,}")) {
            return new Date(Long.parseLong(s));
        }
        for (String p : IN_PATTERNS) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
            f.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(s, pos);
                if (d != null && pos.getIndex() == s.length()) {
                    return d;
                }
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** Normalises an incoming date to the output form; the text is kept when it cannot be read. */
    static String norm(String s) {
        Date d = parse(s);
        return d == null ? s : fmt(d);
    }

    static long millis(String s) {
        Date d = parse(s);
        return d == null ? 0 : d.getTime();
    }

    /* ---------------- PNG ---------------- */

    static Color color(String spec, String salt) {
        if (spec != null && spec.matches("#[0-9a-fA-F]{6}")) {
            return new Color(Integer.parseInt(spec.substring(1), 16));
        }
        int h = salt == null ? 0 : salt.hashCode();
        return Color.getHSBColor((h & 0xff) / 255f, 0.55f, 0.8f);
    }

    /** A page-like picture: a coloured band on top and grey "text" lines below. */
    static byte[] png(int w, int h, Color band, boolean lines) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(lines ? Color.WHITE : band);
        g.fillRect(0, 0, w, h);
        if (lines) {
            g.setColor(band);
            g.fillRect(0, 0, w, Math.max(4, h / 6));
            g.setColor(new Color(170, 170, 170));
            int step = Math.max(4, h / 14);
            for (int y = h / 6 + step; y < h - step; y += step) {
                g.fillRect(w / 10, y, (w * 8 / 10) - ((y * 7) % (w / 4 + 1)), Math.max(1, step / 3));
            }
        } else {
            g.setColor(band.darker());
            g.fillOval(w / 4, h / 4, w / 2, h / 2);
        }
        g.dispose();
        return writePng(img);
    }

    static byte[] writePng(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static BufferedImage readImage(byte[] data) {
        try {
            return data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Scales an image so that its longest side is {@code size}. */
    static byte[] scaled(BufferedImage src, int size) {
        double k = (double) size / Math.max(src.getWidth(), src.getHeight());
        int w = Math.max(1, (int) (src.getWidth() * k));
        int h = Math.max(1, (int) (src.getHeight() * k));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, w, h, null);
        g.dispose();
        return writePng(img);
    }

    /* ---------------- PDF ---------------- */

    /** A valid PDF with one page per entry: a String is typeset as lines, a BufferedImage is drawn to fit. */
    static byte[] pdf(List<?> pages) {
        List<byte[]> objs = new ArrayList<>();
        objs.add(latin("<< /Type /Catalog /Pages 2 0 R >>"));
        objs.add(null); // pages, filled below
        objs.add(latin("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>"));
        StringBuilder kids = new StringBuilder();
        for (Object page : pages) {
            StringBuilder res = new StringBuilder("/Font << /F1 3 0 R >>");
            byte[] content;
            if (page instanceof BufferedImage) {
                BufferedImage im = (BufferedImage) page;
                byte[] rgb = new byte[im.getWidth() * im.getHeight() * 3];
                int i = 0;
                for (int y = 0; y < im.getHeight(); y++) {
                    for (int x = 0; x < im.getWidth(); x++) {
                        int p = im.getRGB(x, y);
                        rgb[i++] = (byte) (p >> 16);
                        rgb[i++] = (byte) (p >> 8);
                        rgb[i++] = (byte) p;
                    }
                }
                byte[] z = deflate(rgb);
                objs.add(stream("/Type /XObject /Subtype /Image /Width " + im.getWidth() + " /Height " + im.getHeight()
                        + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode", z));
                res.append(" /XObject << /Im1 ").append(objs.size()).append(" 0 R >>");
                double k = Math.min(535.0 / im.getWidth(), 782.0 / im.getHeight());
                content = latin(String.format(Locale.US, "q %.2f 0 0 %.2f 30 %.2f cm /Im1 Do Q",
                        im.getWidth() * k, im.getHeight() * k, 812 - im.getHeight() * k));
            } else {
                StringBuilder t = new StringBuilder("BT /F1 12 Tf 15 TL 50 790 Td");
                for (String line : String.valueOf(page).split("\n")) {
                    t.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
                }
                content = latin(t.append(" ET").toString());
            }
            objs.add(stream("", content));
            int contentId = objs.size();
            objs.add(latin("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << " + res
                    + " >> /Contents " + contentId + " 0 R >>"));
            kids.append(objs.size()).append(" 0 R ");
        }
        objs.set(1, latin("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, latin("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n"));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.size(); i++) {
            offsets.add(out.size());
            write(out, latin((i + 1) + " 0 obj\n"));
            write(out, objs.get(i));
            write(out, latin("\nendobj\n"));
        }
        int xref = out.size();
        StringBuilder x = new StringBuilder("xref\n0 " + (objs.size() + 1) + "\n0000000000 65535 f \n");
        for (int o : offsets) {
            x.append(String.format("%010d 00000 n \n", o));
        }
        x.append("trailer\n<< /Size ").append(objs.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        write(out, latin(x.toString()));
        return out.toByteArray();
    }

    private static byte[] stream(String dict, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, latin("<< " + dict + " /Length " + data.length + " >>\nstream\n"));
        write(out, data);
        write(out, latin("\nendstream"));
        return out.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        Deflater d = new Deflater();
        d.setInput(data);
        d.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            out.write(buf, 0, d.deflate(buf));
        }
        d.end();
        return out.toByteArray();
    }

    private static byte[] latin(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void write(ByteArrayOutputStream out, byte[] b) {
        out.write(b, 0, b.length);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /* ---------------- multipart ---------------- */

    static final class Part {
        String name;
        String filename;
        String type;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** Splits a multipart/form-data body; the boundary is read from the header or, when missing, from the body's first line. */
    static List<Part> multipart(String contentType, byte[] body) {
        String boundary = null;
        if (contentType != null) {
            for (String p : contentType.split(";")) {
                p = p.trim();
                if (p.startsWith("boundary=")) {
                    boundary = p.substring(9).replace("\"", "");
                }
            }
        }
        if (boundary == null || boundary.isEmpty()) {
            int eol = indexOf(body, latin("\r\n"), 0);
            if (body.length < 3 || body[0] != '-' || body[1] != '-' || eol < 0) {
                return new ArrayList<>();
            }
            boundary = new String(body, 2, eol - 2, StandardCharsets.ISO_8859_1);
        }
        byte[] delim = latin("--" + boundary);
        List<Part> parts = new ArrayList<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headEnd = indexOf(body, latin("\r\n\r\n"), start);
            if (headEnd < 0 || headEnd > next) {
                break;
            }
            Part part = new Part();
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                int c = h.indexOf(':');
                if (c > 0) {
                    headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
                }
            }
            part.name = param(headers.get("content-disposition"), "name");
            part.filename = param(headers.get("content-disposition"), "filename");
            part.type = headers.get("content-type");
            int end = next - 2; // CRLF before the delimiter
            part.data = new byte[Math.max(0, end - (headEnd + 4))];
            System.arraycopy(body, headEnd + 4, part.data, 0, part.data.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String param(String header, String key) {
        if (header == null) {
            return null;
        }
        for (String p : header.split(";")) {
            p = p.trim();
            if (p.startsWith(key + "=")) {
                return p.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static final String[][] TYPES = {{"pdf", "application/pdf"}, {"png", "image/png"}, {"jpg", "image/jpeg"},
            {"jpeg", "image/jpeg"}, {"gif", "image/gif"}, {"txt", "text/plain"}};

    static String mimeOf(String filename) {
        String n = filename == null ? "" : filename.toLowerCase(Locale.ROOT);
        for (String[] t : TYPES) {
            if (n.endsWith("." + t[0])) {
                return t[1];
            }
        }
        return "application/octet-stream";
    }

    static String extOf(String mime) {
        for (String[] t : TYPES) {
            if (t[1].equals(mime)) {
                return t[0];
            }
        }
        return "bin";
    }
}
