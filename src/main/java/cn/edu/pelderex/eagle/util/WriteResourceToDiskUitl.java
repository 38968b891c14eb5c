/*
 * Saves crawled content under the snapshot folders. One path takes a webmagic Page and writes it
 * under its local path, named by page id; the other two derive a path from the url inside the
 * host's folder, check it lies inside that folder, then write a given HTML string or the bytes
 * downloaded from the url. IOExceptions are printed, not thrown.
 */
package cn.edu.pelderex.eagle.util;

import cn.edu.pelderex.eagle.domain.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

import us.codecraft.webmagic.Page;
import us.codecraft.webmagic.utils.UrlUtils;

/**
 * 将文档内容写入到计算机磁盘上
 *
 */
public class WriteResourceToDiskUitl {

    /**
     * 将page内容写文件到磁盘上
     *
     * @param page 页面
     */
    public static void writeFileToDisk(Page page) {
        try {
            // writeStringToFile creates missing parent folders before writing.
            FileUtils.writeStringToFile(new File(getFilePath(page)), page.getRawText(), page.getEncode());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将filetype样本url写入到文件中
     *
     * @param content 要写入到文件的文件内容
     */
    public static void writeSampleUrlToDisk(String content, String filePath) {
        try {
            FileUtils.writeStringToFile(new File(filePath), content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将页面内容写入到磁盘上
     *
     * @param url       页面url
     * @param html      页面内容
     * @param config    爬虫配置信息
     * @param pageCharset 页面的编码方式
     */
    public static void writeFileToDisk(String url, Config config, String html, long pageId, String pageCharset) {
        try {
            String savePath = getSavaPath(config, url, pageId);
            // A rejected path throws here, before any write, so nothing is saved for that url.
            checkInsideFolder(getHostFolder(config), savePath);
            FileUtils.writeStringToFile(new File(savePath), html, pageCharset);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 保存的page的路径
    private static String getFilePath(Page page) {
        return page.getLocalPath() + File.separator + page.getPageId();
    }

    // 保存路径必须位于该站点的快照目录之内
    private static void checkInsideFolder(String folder, String path) throws IOException {
        // Canonical paths resolve "." and ".." and links, so "H/a/../../x" is compared as its real
        // location outside H.
        String base = new File(folder).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Adding the separator keeps a sibling folder such as "H2" from passing as inside "H"; the
        // folder itself is rejected too.
        if (!target.startsWith(base + File.separator)) {
            throw new IOException("保存路径不在快照目录内: " + path);
        }
    }

    // 该站点的快照目录
    private static String getHostFolder(Config config) {
        // Combines the snapshot root, host id and domain of the host index, so each host has its
        // own folder.
        return config.getSnapshot_root() + File.separator + config.getHost().getHost_id() + "-" + UrlUtils.getDomain(config.getHost().getHost_index());
    }

    private static boolean createParentFolders(String path) {
        File dir = new File(path);
        // For a file path not yet created, isDirectory is false, so the parent folders are
        // created; mkdirs returns false if they already exist.
        if (!dir.isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir.mkdirs();
    }

    /**
     * 根据原始page的url构造此时的要保存的路径
     *
     * @param url url链接
     * @return 保存的路径
     */
    private static String getSavaPath(Config config, String url, long pageId) {
        String hostFolder = getHostFolder(config);
        if (pageId != 0) {
            int lastIndex = url.lastIndexOf("/");
            String end = url.substring(0, lastIndex) + File.separator + pageId;
            return hostFolder + File.separator + UrlUtils.removeProtocol(end);
        } else {
            return hostFolder + File.separator + UrlUtils.removeProtocol(url);
        }
    }

    /**
     * 以byte数组写入文件，可根据传入的url地址判断图片或文件并直接写入到磁盘的指定文件夹下
     *
     * @param url    图片或文件资源url地址
     * @param config 配置信息
     */

    public static void writeFileFromWebToDisk(String url, Config config) {
        FileOutputStream out = null;
        // Page id 0 keeps the url's own file name in the saved path.
        String savePath = getSavaPath(config, url, 0);
        try {
            // The path check and folder creation run before the request, so a rejected path is
            // never fetched; FileOutputStream does not create missing folders itself.
            checkInsideFolder(getHostFolder(config), savePath);
            createParentFolders(savePath);
            // ignoreContentType lets jsoup return binary bodies such as images instead of
            // rejecting them; maxBodySize 0 reads the whole body, however large.
            Connection.Response resultImageResponse = Jsoup.connect(url).ignoreContentType(true).maxBodySize(0).execute();
            out = new FileOutputStream(new File(savePath));
            out.write(resultImageResponse.bodyAsBytes()); // 响应体的二进制数据
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
