/*
 * Stores image rows, each a URL and alt text for a host, in the image table and loads them back
 * per host. addPictures writes a whole set through one prepared statement, and getAllImages
 * collects the rows into a HashSet. SQL errors are printed and swallowed in both.
 */
package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.domain.Image;
import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class ImageDao {

  /**
   * 添加images
   */
  public void addPictures(Set<Image> images) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "insert into image (host_id, img_url, img_alt) values (?,?,?)";
      pstmt = conn.prepareStatement(sql);
      // One statement is reused and executed once per image, with no batch or explicit transaction
      // here; an exception mid-loop jumps to catch and skips the remaining images.
      for (Image image : images) {
        pstmt.setLong(1, image.getHostId());
        pstmt.setString(2, image.getPicUrl());
        pstmt.setString(3, image.getPicAlt());
        pstmt.execute();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  /**
   * 获取某节点的所有图片
   */
  public Set<Image> getAllImages(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Empty when the host has no images or the query fails; loaded images carry id, URL and alt,
    // but not the host id.
    Set<Image> images = new HashSet<>();
    try {
      conn = JDBCUtils.getConnection();
      String sql = "select img_id, img_url, img_alt from image where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        Image image = new Image();
        image.setPicId(rs.getLong(1));
        image.setPicUrl(rs.getString(2));
        image.setPicAlt(rs.getString(3));
        images.add(image);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
    return images;
  }

}
