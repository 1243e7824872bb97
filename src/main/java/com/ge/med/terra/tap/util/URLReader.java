package com.ge.med.terra.tap.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lists the files of a folder given by URL: a file: folder gives one name a line, and a web
 * server's folder page gives its links.
 */
public class URLReader {

    /**
     * Only double-quoted href values are found; single-quoted or unquoted links are missed.
     */
    private static final Pattern HREF = Pattern.compile("href\\s*=\\s*\"([^\"]+)\"", Pattern.CASE_INSENSITIVE);

    /**
     * Returns the URLs of the files in the folder 'url'; sub folders, parent links and sort
     * links of a folder page are left out.
     */
    public String[] getFilesAsUrl(String url) throws IOException {
        URL base = new URL(url);
        URLConnection conn = base.openConnection();
        String type = conn.getContentType();
        // A missing content type is read as a plain list of names, one a line.
        boolean html = type != null && type.startsWith("text/html");
        ArrayList<String> names = new ArrayList<String>();
        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
        try {
            for (String line; (line = in.readLine()) != null; ) {
                if (html) {
                    Matcher m = HREF.matcher(line);
                    while (m.find())
                        names.add(m.group(1));
                } else if (line.trim().length() > 0) {
                    names.add(line.trim());
                }
            }
        } finally {
            in.close();
        }
        ArrayList<String> files = new ArrayList<String>();
        for (String name : names) {
            // "?" links re-sort the page, "#" links are anchors, and a trailing "/" marks folders
            // and parent links.
            if (name.startsWith("?") || name.startsWith("#") || name.endsWith("/"))
                continue;
            URL u = new URL(base, name);
            String child = u.toString();
            // A file: listing gives folder names without a slash, so folders are found on disk.
            if ("file".equals(u.getProtocol()) && new File(u.getPath()).isDirectory())
                continue;
            // Keeps only URLs under the folder, dropping links elsewhere, and lists each URL once.
            if (child.startsWith(base.toString()) && !files.contains(child))
                files.add(child);
        }
        return files.toArray(new String[files.size()]);
    }
}
