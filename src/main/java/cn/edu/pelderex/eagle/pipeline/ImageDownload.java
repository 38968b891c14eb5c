/*
 * Downloads every stored image of one host into a local folder and writes the alt text of each
 * downloaded image into one alt.txt in that folder. main asks ImageService for the host's images
 * and passes each URL to downloadImage. It adds a line to a shared StringBuilder only after that
 * download returns without error, and writes the collected text once, after the loop.
 */
package cn.edu.pelderex.eagle.pipeline;

import cn.edu.pelderex.eagle.domain.Image;
import cn.edu.pelderex.eagle.service.ImageService;
import cn.edu.pelderex.eagle.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class ImageDownload {

    private static String SAVE_PATH = "/home/crawler/image_save/";
    private static int HOST_ID = 1;

    /**
     * Saves the URL's body as filePath plus a dot plus whatever StringUtil.getUrlSuffix takes from
     * the URL, so a suffix of "png" turns "/x/1/42" into "/x/1/42.png"; any connect, read or write
     * exception reaches the caller.
     */
    public static void downloadImage(String string_url, String filePath) throws Exception {
        URL url = new URL(string_url);
        String suffix = StringUtil.getUrlSuffix(url);
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        // 读取缓冲区
        byte[] bs = new byte[1024];
        int len;
        // 通过输入流获取图片数据，创建一个文件输出流；完毕或出错时关闭所有链接
        try (InputStream is = conn.getInputStream();
             OutputStream os = new FileOutputStream(new File(filePath + "." + suffix))) {
            // 开始读取
            while ((len = is.read(bs)) != -1) {
                // Writes only the len bytes this read filled, since a read can return fewer than
                // 1024.
                os.write(bs, 0, len);
            }
        }
    }

    /**
     * Replaces the file's content with the string; an IOException is printed and not rethrown, so
     * main still ends normally.
     */
    public static void writeAltToFile(String content, String filePath) {
        try {
            FileUtils.writeStringToFile(new File(filePath), content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {

        String finalPicSavePath = SAVE_PATH + HOST_ID + File.separator;
        String finalAltFileSavePath = SAVE_PATH + HOST_ID + File.separator + "alt.txt";
        StringBuilder sb = new StringBuilder();

        File file = new File(finalPicSavePath);
        file.mkdirs();

        //get all images from db
        Set<Image> images = new ImageService().getALlImages(HOST_ID);
        for (Image image : images) {
            try {
                downloadImage(image.getPicUrl(), finalPicSavePath + image.getPicId());
                // Reached only when downloadImage returned, so alt.txt lists just the images that
                // downloaded, one "picId-picAlt" line each, such as "42-logo".
                sb.append(image.getPicId()+"-"+image.getPicAlt() + System.getProperty("line.separator"));
                System.out.println("download image " + image.getPicUrl() + " successed");
            } catch (Exception e) {
                // The catch wraps a single image, so one failing URL is logged and the loop goes
                // on.
                e.printStackTrace();
                System.out.println("download image " + image.getPicUrl() + " failed..........................................................");
            }
        }

        writeAltToFile(sb.toString(), finalAltFileSavePath);
    }
}
