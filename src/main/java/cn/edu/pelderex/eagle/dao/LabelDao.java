/*
 * Inserts one label row per call, storing the host id, page id and pointsJson as given, without
 * parsing the JSON; SQL errors are printed and swallowed.
 */
package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 人工标注数据存储
 */
public class LabelDao {

  public void addLabelPoints(long hostId, long pageId, String pointsJson) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "INSERT INTO label (host_id, page_id, label_json) " + "values (?,?,?)";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      pstmt.setLong(2, pageId);
      pstmt.setString(3, pointsJson);
      pstmt.executeUpdate();
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }
}
