/*
 * Writes check items for pages into auto_check_item and manual_check_item, reads the auto items
 * back for one page, and deletes either kind by page id. Each method opens one connection, reuses
 * one prepared statement across its loop and closes it in finally. An SQL error is printed and
 * ends the loop at the failing element, leaving earlier rows written. The delete methods take a
 * set of page ids such as the one from PageDao.getErrorPageSet.
 */
package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.domain.Item;
import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ItemDao {

  /**
   * 添加自动检测的项目
   */
  public void addAutoCheckItems(List<Item> items) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql =
          "insert into auto_check_item (page_id,host_id,rule_id,result,auto_info,"
              + "check_point_sum,check_point_right_num ) values (?,?,?,?,?,?,?)";
      pstmt = conn.prepareStatement(sql);
      // One insert per item; an empty list executes nothing but still opens and closes a
      // connection.
      for (Item item : items) {
        pstmt.setLong(1, item.getPageId());
        pstmt.setLong(2, item.getHostId());
        pstmt.setInt(3, item.getRuleId());
        pstmt.setInt(4, item.getResult());
        pstmt.setString(5, item.getAutoInfo());
        pstmt.setInt(6, item.getCheckPointSum());
        pstmt.setInt(7, item.getCheckPointRightNum());
        pstmt.executeUpdate();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  /**
   * Takes only page, host and rule from each Item; the two counts written for it are the same for
   * every row.
   */
  public void addManualCheckItems(List<Item> items) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql =
          "insert into manual_check_item (page_id,host_id,rule_id,assign_num,"
              + "conflict_assign_num ) values (?,?,?,?,?)";
      pstmt = conn.prepareStatement(sql);
      for (Item item : items) {
        pstmt.setLong(1, item.getPageId());
        pstmt.setLong(2, item.getHostId());
        pstmt.setInt(3, item.getRuleId());
        pstmt.setInt(4, 2); // assign_num
        pstmt.setInt(5, 3); // conflict_assign_num
        pstmt.executeUpdate();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  public List<Item> getItemByPageId(long pageId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The returned items carry only the rule id and the two check-point counts; page and host ids
    // are not set on them.
    List<Item> allItems = new ArrayList<>();
    try {
      conn = JDBCUtils.getConnection();
      String sql =
          "select rule_id,check_point_sum,check_point_right_num from auto_check_item "
              + "where page_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, pageId);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        Item item = new Item();
        item.setRuleId(rs.getInt(1));
        item.setCheckPointSum(rs.getInt(2));
        item.setCheckPointRightNum(rs.getInt(3));
        allItems.add(item);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return allItems;
  }

  /**
   * 删除错误的Items
   */
  public void deleteErrorAutoCheckItems(Set<Long> errorPageSet) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "DELETE from auto_check_item where page_id = ?";
      pstmt = conn.prepareStatement(sql);
      // One DELETE per id, and ids with no rows delete nothing; a null element fails while
      // unboxing with a NullPointerException, which this catch does not handle.
      for (Long pageId : errorPageSet) {
        pstmt.setLong(1, pageId);
        pstmt.executeUpdate();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

  public void deleteErrorManualCheckItems(Set<Long> errorPageSet) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      String sql = "DELETE from manual_check_item where page_id = ?";
      pstmt = conn.prepareStatement(sql);
      for (Long pageId : errorPageSet) {
        pstmt.setLong(1, pageId);
        pstmt.executeUpdate();
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(null, pstmt, conn);
    }
  }

}
