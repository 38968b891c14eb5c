/*
 * Reads and writes the plain-text files used by online sampling, both found as resources through
 * the class loader, so they must already exist there as ordinary files. writePageIdToFile writes
 * each PageVector as one tab-separated line; readPageIdList turns non-blank lines into page ids.
 * IOExceptions are printed rather than thrown.
 */
package cn.edu.pelderex.eagle.util;

import cn.edu.pelderex.eagle.sample.PageVector;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线采样部分用到的文件工具类
 */
public class FileOperateUtil {

    /**
     * 将列表集合写入到文件中
     *
     * @param pageVectors
     *            列表集合
     */
    public static void writePageIdToFile(List<PageVector> pageVectors) {
        File file = new File(FileOperateUtil.class.getClassLoader().getResource("pageVectors.txt").getFile());
        FileWriter fileWriter = null;
        try {
            // FileWriter replaces any existing content, so the file holds only this call's
            // vectors.
            fileWriter = new FileWriter(file);
            for (PageVector pageVector : pageVectors) {
                // Lines end with the platform separator, so the file's line endings depend on the
                // machine that writes it.
                fileWriter.write(formatVector(pageVector) + System.getProperty("line.separator"));
            }
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileWriter != null)
                    fileWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Puts the page id, then each vector entry, then the url, all tab-separated: id 3, vector [1,
     * 0, 2] and url u give "3\t1\t0\t2\tu". Each line is also printed to standard output.
     */
    private static String formatVector(PageVector pageVector) {
        StringBuilder sb = new StringBuilder();
        sb.append(pageVector.getPageId() + "\t");
        for (Integer i : pageVector.getVector()) {
            sb.append(i + "\t");
        }
        sb.append(pageVector.getUrl());
        System.out.println(sb.toString());
        return sb.toString();
    }

    /**
     * 从文件中读取页面id的集合
     *
     * @return 页面id集合
     */
    public static List<Long> readPageIdList() {
        BufferedReader bufferedReader = null;
        // Ids keep file order and duplicates are kept; if reading fails, the ids read so far are
        // returned.
        List<Long> pageIdList = new ArrayList<Long>();
        try {
            bufferedReader = new BufferedReader(new FileReader(FileOperateUtil.class.getClassLoader().getResource("pageId_list.txt").getFile()));
            String newLine;
            while ((newLine = bufferedReader.readLine()) != null) {
                // Blank lines are skipped. Other lines are parsed trimmed, so " 12" gives 12.
                if (!newLine.trim().equals(""))
                    pageIdList.add(Long.parseLong(newLine.trim()));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pageIdList;
    }

}
