/*
 * Reads and writes the crawl_info table, one row per host keyed by host_id, holding the crawler's
 * settings plus its start and finish timestamps. Each method takes its own connection from
 * JDBCUtils, runs one parameterised statement and closes its resources in finally, so the methods
 * share no state and can be called in any order. SQL errors are printed and swallowed, so readers
 * fall back to defaults (null, an empty string or 20) and writers simply return.
 * addOfflineCrawlerCrawlInfo creates the row that the load and update methods later find by
 * host_id.
 */
package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.domain.Config;
import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class ConfigDao {

  /**
   * 通过hostId获取crawler所需的配置
   */
  public Config loadCrawlerConfigByHostId(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Stays null unless a row matches, so a missing host and a failed query both give the caller
    // null.
    Config config = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql =
          "select snapshot_root,crawler_num,crawl_depth,politeness_delay,sample_size,image_download "
              + " from crawl_info where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      // Only the first matching row is read, and columns are fetched by position in the select
      // list, so reordering the SQL means renumbering these getters.
      if (rs.next()) {
        config = new Config();
        config.setHost_id(hostId);
        config.setSnapshot_root(rs.getString(1));
        // getInt returns 0 for SQL NULL, so an unset numeric column becomes 0 in the Config rather
        // than failing.
        config.setNum_of_crawlers(rs.getInt(2));
        config.setMax_depth(rs.getInt(3));
        config.setSleepTime(rs.getInt(4));
        config.setSample_size(rs.getInt(5));
        config.setIsNeedDownloadImages(rs.getInt(6));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return config;
  }

  /**
   * 更新crawl_start_time
   */
  public void updateCrawlerStartTime(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "update crawl_info set crawl_start_time = ? where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      // The time comes from the JVM clock at the moment of the call, not from the database server.
      pstmt.setTimestamp(1, new Timestamp(new Date().getTime()));
      pstmt.setLong(2, hostId);
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  /**
   * 更新crawl_finish_time和encoded
   */
  public void updateCrawlerFinishTime(long hostId, Config config) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "update crawl_info set crawl_finish_time = ? , encoded = ? where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setTimestamp(1, new Timestamp(new Date().getTime()));
      // Only the encoded value comes from config; the row is chosen by the hostId argument, not by
      // config's own host id.
      pstmt.setString(2, config.getHostEncoded());
      pstmt.setLong(3, hostId);
      // If no crawl_info row has this host_id, nothing changes and no error is raised.
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  public String getSnapshotRoot(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The empty string is returned when no row matches or the query fails; a NULL column yields
    // null instead.
    String snapshotRoot = "";
    try {
      conn = JDBCUtils.getConnection();
      String sql = "SELECT snapshot_root from crawl_info where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        snapshotRoot = rs.getString(1);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return snapshotRoot;
  }

  public int getSampleSize(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // 20 is kept when no row matches or the query fails; a NULL sample_size yields 0 because
    // getInt maps NULL to 0.
    int sampleSize = 20;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "SELECT sample_size from crawl_info where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        sampleSize = rs.getInt(1);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return sampleSize;
  }

  /**
   * 添加crawl_info记录
   */
  public void addOfflineCrawlerCrawlInfo(Config config) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      // Only six columns are written; sample_size, image_download, crawl_finish_time and encoded
      // get whatever the table supplies.
      String sql =
          "insert into  crawl_info (host_id,snapshot_root, crawler_num, crawl_depth, "
              + "politeness_delay, crawl_start_time) VALUES (?,?,?,?,?,?)";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, config.getHost_id());
      pstmt.setString(2, config.getSnapshot_root());
      pstmt.setInt(3, config.getNum_of_crawlers());
      pstmt.setInt(4, config.getMax_depth());
      pstmt.setInt(5, config.getSleepTime());
      // The start time is stamped at insert, and a later updateCrawlerStartTime call overwrites
      // it.
      pstmt.setTimestamp(6, new Timestamp(new Date().getTime()));
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }
}
