/*
 * Opens JDBC connections from url, user and password, which a static block reads once from
 * jdbc.properties on the class path when the class initializes. An IOException while reading is
 * printed and the class still loads. close releases a result set, a statement and a connection in
 * that order.
 */
package cn.edu.pelderex.eagle.util;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * 数据库连接工具类，连接信息来自类路径上的jdbc.properties（url, user, password）
 */
public class JDBCUtils {

    private static Properties properties = new Properties();

    static {
        try (InputStream in = JDBCUtils.class.getClassLoader().getResourceAsStream("jdbc.properties")) {
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call opens a new connection that the caller owns and must close, through close or
     * try-with-resources.
     */
    public static Connection getConnection() throws SQLException {
        return DriverManager.getConnection(properties.getProperty("url"), properties.getProperty("user"),
                properties.getProperty("password"));
    }

    /**
     * Closes each one that is not null; a failure to close is only printed.
     */
    public static void close(ResultSet rs, Statement stmt, Connection conn) {
        try {
            if (rs != null)
                rs.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Each close has its own try, so a failing result set close still lets the statement and
        // the connection close.
        try {
            if (stmt != null)
                stmt.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {
            if (conn != null)
                conn.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
