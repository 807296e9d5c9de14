package com.he.joint.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * File reader for the web view: turns a downloaded Word (.docx) or Excel (.xlsx) file into an HTML
 * page beside it and gives that page's URL in returnPath. Other files, or ones that cannot be
 * read, are loaded as they are.
 */
public class OfficeHtmlConverter {
    public String returnPath;

    public OfficeHtmlConverter(String filePath) {
        returnPath = "file://" + filePath;
        try {
            String html = null;
            ZipFile zip = new ZipFile(filePath);
            if (filePath.toLowerCase().endsWith(".docx")) {
                String xml = read(zip, "word/document.xml");
                // Each paragraph becomes a <p>, each table row a line of cells.
                html = text(xml.replaceAll("</w:p>", "\u0001").replaceAll("</w:tc>", "\u0002"))
                        .replace("\u0002", " | ").replace("\u0001", "</p><p>");
            } else if (filePath.toLowerCase().endsWith(".xlsx")) {
                String[] shared = read(zip, "xl/sharedStrings.xml").split("</si>");
                StringBuilder sb = new StringBuilder("<table border=1>");
                for (String row : read(zip, "xl/worksheets/sheet1.xml").split("</row>")) {
                    sb.append("<tr>");
                    for (String cell : row.split("</c>")) {
                        int v = cell.indexOf("<v>");
                        if (v < 0) continue;
                        String value = cell.substring(v + 3, cell.indexOf("</v>"));
                        if (cell.contains("t=\"s\"")) value = text(shared[Integer.parseInt(value)]);
                        sb.append("<td>").append(value).append("</td>");
                    }
                    sb.append("</tr>");
                }
                html = sb.append("</table>").toString();
            }
            zip.close();
            if (html != null) {
                File out = new File(filePath + ".html");
                FileOutputStream fos = new FileOutputStream(out);
                fos.write(("<html><meta charset=\"utf-8\"><body><p>" + html + "</p></body></html>").getBytes("UTF-8"));
                fos.close();
                returnPath = "file://" + out.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String read(ZipFile zip, String name) throws Exception {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) return "";
        InputStream in = zip.getInputStream(entry);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    /** Drops the XML tags; the text that is left is already escaped by the XML. */
    private static String text(String xml) {
        return xml.replaceAll("<[^>]+>", "");
    }
}
