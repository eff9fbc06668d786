// Stand-in for the conversion server behind ConverterInterface: converts DOCX to PDF and PDF to DOCX with POI and PDFBox.
package com.velribex.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public final class ConversionServer {

    private static final float MARGIN = 50, FONT_SIZE = 12, LEADING = 16;

    /** Listens on 127.0.0.1:port (0 picks a free port); stop it with stop(0). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/convert/docx-to-pdf", ex -> handle(ex, true));
        server.createContext("/convert/pdf-to-docx", ex -> handle(ex, false));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Conversion server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Thread.currentThread().join();
    }

    private static void handle(HttpExchange ex, boolean docxToPdf) throws IOException {
        byte[] answer;
        int status = 200;
        String type = docxToPdf ? "application/pdf"
                : "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        try {
            if (!"POST".equals(ex.getRequestMethod())) {
                status = 405;
                answer = "POST only".getBytes(StandardCharsets.UTF_8);
            } else {
                byte[] file = filePart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
                if (file == null || file.length == 0) {
                    status = 400;
                    answer = "multipart part 'file' missing".getBytes(StandardCharsets.UTF_8);
                } else {
                    answer = docxToPdf ? docxToPdf(file) : pdfToDocx(file);
                }
            }
        } catch (Exception e) {
            status = 422;
            answer = ("cannot convert: " + e).getBytes(StandardCharsets.UTF_8);
        }
        if (status != 200) type = "text/plain; charset=utf-8";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, answer.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The body of the multipart part named "file", or null. */
    static byte[] filePart(String contentType, byte[] body) {
        if (contentType == null) return null;
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/") || !m.find()) return null;
        // ISO-8859-1 maps every byte to one char, so offsets in the string are offsets in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + m.group(1);
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int headersStart = at + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) return null;
            String headers = text.substring(headersStart, headersEnd);
            if (Pattern.compile("(?i)content-disposition:[^\r\n]*;\\s*name=\"file\"").matcher(headers).find()) {
                return text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            }
            at = next + 2;
        }
        return null;
    }

    /** Each paragraph, and each table row with its cells joined by " | ", as lines of text on A4 pages. */
    static byte[] docxToPdf(byte[] docx) throws IOException {
        List<String> blocks = new ArrayList<>();
        try (XWPFDocument doc = new XWPFDocument(new ByteArrayInputStream(docx))) {
            for (IBodyElement element : doc.getBodyElements()) {
                if (element instanceof XWPFParagraph) {
                    blocks.add(((XWPFParagraph) element).getText());
                } else if (element instanceof XWPFTable) {
                    for (XWPFTableRow row : ((XWPFTable) element).getRows()) {
                        List<String> cells = new ArrayList<>();
                        for (XWPFTableCell cell : row.getTableCells()) cells.add(cell.getText().trim());
                        blocks.add(String.join(" | ", cells));
                    }
                }
            }
        }
        try (PDDocument pdf = new PDDocument()) {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            float width = PDRectangle.A4.getWidth() - 2 * MARGIN;
            List<String> lines = new ArrayList<>();
            for (String block : blocks) lines.addAll(wrap(printable(font, block), font, width));
            int perPage = (int) ((PDRectangle.A4.getHeight() - 2 * MARGIN) / LEADING);
            for (int first = 0; first == 0 || first < lines.size(); first += perPage) {
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    cs.beginText();
                    cs.setFont(font, FONT_SIZE);
                    cs.setLeading(LEADING);
                    cs.newLineAtOffset(MARGIN, PDRectangle.A4.getHeight() - MARGIN);
                    for (String line : lines.subList(first, Math.min(lines.size(), first + perPage))) {
                        cs.showText(line);
                        cs.newLine();
                    }
                    cs.endText();
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            pdf.save(out);
            return out.toByteArray();
        }
    }

    /** Tabs and line breaks become spaces; characters the font cannot draw become '?'. */
    private static String printable(PDType1Font font, String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.replaceAll("[\\t\\r\\n]", " ").toCharArray()) {
            try {
                font.encode(String.valueOf(c));
                sb.append(c);
            } catch (IllegalArgumentException | IOException e) {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    private static List<String> wrap(String text, PDType1Font font, float width) throws IOException {
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            String candidate = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && font.getStringWidth(candidate) / 1000 * FONT_SIZE > width) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(candidate);
            }
        }
        lines.add(line.toString());
        return lines;
    }

    /** Each page's text, one paragraph a line, each page after the first starting a new page. */
    static byte[] pdfToDocx(byte[] pdfBytes) throws IOException {
        try (PDDocument pdf = Loader.loadPDF(pdfBytes); XWPFDocument doc = new XWPFDocument()) {
            PDFTextStripper stripper = new PDFTextStripper();
            for (int p = 1; p <= pdf.getNumberOfPages(); p++) {
                stripper.setStartPage(p);
                stripper.setEndPage(p);
                String[] lines = stripper.getText(pdf).split("\\r?\\n");
                for (int i = 0; i < lines.length; i++) {
                    XWPFParagraph paragraph = doc.createParagraph();
                    if (p > 1 && i == 0) paragraph.setPageBreak(true);
                    paragraph.createRun().setText(lines[i]);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.write(out);
            return out.toByteArray();
        }
    }
}
