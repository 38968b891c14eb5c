/*
 * Reads and updates rows of the host table and appends per-run crawl counts to crawl_result. Each
 * method opens a fresh JDBCUtils connection, binds parameters on one prepared statement and closes
 * everything in finally, printing and swallowing SQL errors. The start and finish updates write
 * the fixed state values 1 and 5, and addHostThroughOfflineCrawler also inserts with state 1. It
 * returns the generated host_id that the other methods then key on.
 */
package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.domain.Host;
import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

public class HostDao {

  /**
   * 通过hostId获取host
   */
  public Host getHostByHostId(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Stays null when no host row matches or the query fails.
    Host host = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql =
          "select host_index, check_rule_level,host_name from host where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      // Only the first row is used; fields not in the select list, such as domain and applicant,
      // stay unset on the returned Host.
      if (rs.next()) {
        host = new Host();
        host.setHost_id(hostId);
        host.setHost_index(rs.getString(1));
        host.setCheck_rule_level(rs.getInt(2));
        host.setHost_name(rs.getString(3));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return host;
  }

  /**
   * crawler开始时更新host表
   */
  public void updateHostStateWhenCrawlerStart(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "update host set check_start_time = ?,state = ? where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      // check_start_time and state are set together in one statement, using the JVM clock for the
      // time.
      pstmt.setTimestamp(1, new Timestamp(new Date().getTime()));
      pstmt.setInt(2, 1);
      pstmt.setLong(3, hostId);
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  /**
   * crawler结束时更新host表
   */
  public void updateHostStateWhenCrawlerFinish(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "update host set state = ? where host_id = ?"; // 更新状态
      pstmt = conn.prepareStatement(sql);
      // Only state changes here; check_start_time from the start update is left as it is.
      pstmt.setInt(1, 5);
      pstmt.setLong(2, hostId);
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  /**
   * 更新crawler的统计信息
   */
  public void updateCrawlerStatistics(long hostId, int successNum, int failNum) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();

      // Each call inserts a new row rather than updating one, so two calls for the same host leave
      // two rows.
      String sql =
          "insert into  crawl_result (host_id,crawl_success,crawl_fail) VALUES (?,?,?)"; // 统计爬取的页面数以及失败的页面数
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      pstmt.setInt(2, successNum);
      pstmt.setInt(3, failNum);
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  public String getHostIndexByHostId(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The empty string comes back when no row matches or the query fails; a NULL host_index yields
    // null.
    String hostIndex = "";
    try {
      conn = JDBCUtils.getConnection();
      String sql = "SELECT host_index from host where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        hostIndex = rs.getString(1);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return hostIndex;
  }

  /**
   * offline方式添加host信息，并返回id
   */
  public long addHostThroughOfflineCrawler(Host host) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // -1 is returned when the insert fails or no generated key comes back, so callers can test for
    // it.
    long hostId = -1;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "insert into host (host_name, applicant,host_domain, host_index, check_start_time, state) "
          + "values (?,?,?,?,?,?)";
      pstmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
      pstmt.setString(1, host.getHost_name());
      pstmt.setString(2, host.getApplicant());
      pstmt.setString(3, host.getHost_domain());
      pstmt.setString(4, host.getHost_index());
      pstmt.setTimestamp(5, new Timestamp(new Date().getTime()));
      pstmt.setInt(6, 1);
      pstmt.executeUpdate();
      rs = pstmt.getGeneratedKeys();
      if (rs.next()) {
        hostId = rs.getLong(1);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return hostId;
  }
}
