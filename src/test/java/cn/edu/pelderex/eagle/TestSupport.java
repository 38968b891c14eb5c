/*
 * Gives the tests small database helpers over JDBCUtils connections, plus a local HTTP server.
 * update and column each run a parameterized statement on a fresh connection. count reads the
 * first cell of a query as an int. truncate empties tables through update. serve starts a server
 * on a free port, and base turns it into the URL prefix that tests build page URLs from.
 */
package cn.edu.pelderex.eagle;

import cn.edu.pelderex.eagle.util.JDBCUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The database that db/setup.sh made, and a web server on 127.0.0.1 for the crawl tests.
 */
public final class TestSupport {

    public static void truncate(String... tables) throws SQLException {
        for (String table : tables) {
            // Table names are joined into the SQL because placeholders cannot stand for
            // identifiers; callers pass fixed names.
            update("TRUNCATE TABLE " + table);
        }
    }

    /** Runs an insert or update; returns the generated key, or 0. */
    public static long update(String sql, Object... params) throws SQLException {
        try (Connection conn = JDBCUtils.getConnection();
             PreparedStatement pstmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) {
                // JDBC parameters are 1-based, so params[0] binds to the first "?".
                pstmt.setObject(i + 1, params[i]);
            }
            pstmt.executeUpdate();
            ResultSet keys = pstmt.getGeneratedKeys();
            // A TRUNCATE, or an update that generates no key, leaves the key set empty, hence 0.
            return keys.next() ? keys.getLong(1) : 0;
        }
    }

    /** The first column of every row, as text. */
    public static List<String> column(String sql, Object... params) throws SQLException {
        List<String> values = new ArrayList<>();
        try (Connection conn = JDBCUtils.getConnection(); PreparedStatement pstmt = conn.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                pstmt.setObject(i + 1, params[i]);
            }
            ResultSet rs = pstmt.executeQuery();
            while (rs.next()) {
                values.add(rs.getString(1));
            }
        }
        return values;
    }

    public static int count(String sql, Object... params) throws SQLException {
        // This expects a query whose first row starts with a number, such as COUNT(*); a query
        // with no row makes get(0) throw.
        return Integer.parseInt(column(sql, params).get(0));
    }

    /**
     * Serves each path's bytes (html as text/html); the path denyPath is sent with
     * X-Frame-Options: DENY. Any other path is 404.
     */
    public static HttpServer serve(Map<String, byte[]> files, String denyPath) throws IOException {
        // Port 0 lets the system pick a free port, and base reads the real port back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The map is read on each request, so entries put after serve starts, like the deny
            // page in CrawlerTest, are served too.
            byte[] body = files.get(path);
            if (path.equals(denyPath)) {
                exchange.getResponseHeaders().add("X-Frame-Options", "DENY");
            }
            exchange.getResponseHeaders().add("Content-Type",
                    path.endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream");
            // A length of -1 tells HttpServer that no body follows, which a 404 needs; otherwise
            // the exact length is sent.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            // Closing the exchange ends the response even when no body stream was opened.
            exchange.close();
        });
        server.start();
        return server;
    }

    public static String base(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
