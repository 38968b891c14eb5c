/*
 * Persists crawled webmagic Page records into the page table and serves lookups over them: page
 * ids, id-to-URL maps, pages needing manual checks and samples for clustering. savePage is the
 * write path and relies on a database uniqueness constraint to reject duplicates, reporting any
 * failure as PageDuplicateException. The other methods each open their own JDBCUtils connection
 * and print and swallow SQL errors. getErrorPageSet yields the ids consumed by deleteErrorPage and
 * by ItemDao's delete methods.
 */
package cn.edu.pelderex.eagle.dao;

import cn.edu.pelderex.eagle.domain.sample.Sample;
import cn.edu.pelderex.eagle.exception.PageDuplicateException;
import cn.edu.pelderex.eagle.util.JDBCUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.codecraft.webmagic.Page;

public class PageDao {

  /**
   * 保存当前页面，如果添加失败说明页面内容重复，被数据库的唯一性约束拒绝，即过滤掉
   */
  public long savePage(Page page) throws PageDuplicateException {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // Stays -1 if the insert succeeds but no generated key is returned.
    long pageId = -1;
    try {
      conn = JDBCUtils.getConnection();
      String sql =
          "insert into page (host_id,url,depth,title,x_frame_options, parent_url,page_md5)"
              + " values (?,?,?,?,?,?,?)";
      pstmt = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
      // page.getHost() must be set, since a null host throws NullPointerException before the
      // insert runs.
      pstmt.setLong(1, page.getHost().getHost_id());
      pstmt.setString(2, page.getRequest().getUrl());
      pstmt.setInt(3, page.getRequest().getNowDepth());
      pstmt.setString(4, page.getPageTitle());
      // The header is read from the request extras and cast, so the stored value has to be a
      // String or null.
      pstmt.setString(5, (String) page.getRequest().getExtra("X-Frame-Options"));
      pstmt.setString(6, page.getRequest().getParentUrl());
      pstmt.setString(7, page.getPageMd5());
      pstmt.executeUpdate();
      rs = pstmt.getGeneratedKeys();
      if (rs.next()) {
        pageId = rs.getLong(1);
      }
    } catch (SQLException e) {
      // Every SQLException, including a connection failure, becomes this exception, and the
      // original exception is not attached to it.
      throw new PageDuplicateException("\u9875\u9762\u5185\u5bb9\u91cd\u590d\uff0c\u5df2\u8fc7\u6ee4");
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return pageId;
  }

  public String getUrlByPageId(long pageId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The empty string is returned when the page id is not found or the query fails.
    String url = "";
    try {
      conn = JDBCUtils.getConnection();
      String sql = "select url from page where page_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, pageId);
      rs = pstmt.executeQuery();
      if (rs.next()) {
        url = rs.getString(1);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return url;
  }

  /**
   * 通过hostId得到所有的pageId
   */
  public List<Long> getPageIds(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<Long> ids = new ArrayList<>();
    try {
      conn = JDBCUtils.getConnection();
      String sql = "select page_id from page where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        ids.add(rs.getLong(1));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return ids;
  }

  /**
   * 通过hostId得到页面的id和url的映射
   */
  public Map<Long, String> getAllPageUrlsByHostId(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    // The HashMap does not keep the query's row order, and duplicate page ids would keep only the
    // last URL.
    Map<Long, String> map = new HashMap<>();
    try {
      conn = JDBCUtils.getConnection();
      String sql = "select page_id, url from page where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        map.put(rs.getLong(1), rs.getString(2));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return map;
  }


  /**
   * 获取需要人工检测的页面
   */
  public Map<Long, String> getNeedManualCheckPages(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Map<Long, String> map = new HashMap<>();
    try {
      conn = JDBCUtils.getConnection();
      // The subquery keeps only pages with at least one manual_check_item for this host, and the
      // outer filter keeps only pages whose X-Frame-Options is DENY or SAMEORIGIN; a NULL header
      // never matches IN, so those pages are excluded.
      String sql = "select page_id,url from page where page_id in "
          + "( select distinct page_id  FROM manual_check_item where host_id = ?) "
          + "and x_frame_options in ('DENY','SAMEORIGIN')";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        map.put(rs.getLong(1), rs.getString(2));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return map;
  }


  /**
   * 筛选出错误的页面
   */
  public Set<Long> getErrorPageSet() {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    Set<Long> errorPageSet = new HashSet<>();
    try {
      conn = JDBCUtils.getConnection();
      // The filter is fixed in the SQL text, a host_id of 53 and a URL not containing the literal,
      // and the method takes no parameter.
      String sql =
          "select page_id from page " + "where host_id = 53 and url not like '%www.gov.cn%'";
      pstmt = conn.prepareStatement(sql);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        errorPageSet.add(rs.getLong(1));
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return errorPageSet;
  }

  public void deleteErrorPage(Set<Long> errorPageSet) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    try {
      conn = JDBCUtils.getConnection();
      // Only page rows are removed here; item rows for the same ids are deleted separately through
      // ItemDao.
      String sql = "DELETE from page where page_id = ?";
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

  public List<Sample> getAllPagesForCluster(long hostId) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<Sample> allSamples = new ArrayList<>();
    try {
      conn = JDBCUtils.getConnection();
      // A NULL dom_md5 gives the sample a null hash, because getString returns null for SQL NULL.
      String sql = "select page_id, url, dom_md5 from page where host_id = ?";
      pstmt = conn.prepareStatement(sql);
      pstmt.setLong(1, hostId);
      rs = pstmt.executeQuery();
      while (rs.next()) {
        Sample sample = new Sample();
        sample.setPageId(rs.getLong(1));
        sample.setUrl(rs.getString(2));
        sample.setDomMd5(rs.getString(3));
        allSamples.add(sample);
      }
    } catch (SQLException e) {
      e.printStackTrace();
    } finally {
      JDBCUtils.close(rs, pstmt, conn);
    }
    return allSamples;
  }

}
