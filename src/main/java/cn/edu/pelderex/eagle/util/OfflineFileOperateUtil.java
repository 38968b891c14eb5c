/*
 * Collects candidate HTML files from a directory tree by suffix, and reads a file's text.
 */
package cn.edu.pelderex.eagle.util;

import cn.edu.pelderex.eagle.parse.SuffixInitialization;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * 文件操作类，用于读取，整理磁盘上的文件信息
 */

public class OfflineFileOperateUtil {

	/**
	 * 递归读取传入目录下所有没有后缀或后缀不在过滤列表中的文件，视为html文件，返回文件路径集合
	 * @param directory 目录路径
	 * @return 文件绝对路径集合
	 */
	public static Set<String> getHtmlFilePathSet(String directory)
	{
        Set<String> htmlFilesSet = new HashSet<String>();
        
        // A null extension array makes listFiles return every file, and true descends into all
        // subdirectories.
        Collection<File> files = FileUtils.listFiles(new File(directory), null, true);
        
        for (File file : files)
        {
            String fileName = file.getName();
            int suffix_index = fileName.lastIndexOf(".");
            
            // Files with no dot in their name, such as "index", are always kept.
            if (suffix_index == -1)
            {
            	htmlFilesSet.add(file.getAbsolutePath());
            }
            else
            {
            	// The suffix is lower-cased before the check, so "a.JPG" is tested as "jpg";
            	// ".htaccess" gives "htaccess".
            	String suffix = fileName.substring(suffix_index + 1).toLowerCase();
            	
            	if(!SuffixInitialization.getAll_filter_suffix().contains(suffix))
            	{
            		htmlFilesSet.add(file.getAbsolutePath());
            	}
            }
        }
        return htmlFilesSet;
	}

	/**
	 * 读取文件并且返回文件中的内容
	 * @param filePath 文件路径
	 * @return 文件内容
	 */
	public static String getHtmlContent(String filePath) throws IOException
	{
		File file = new File(filePath);
		
		// No charset is passed, so the platform default encoding decodes the file.
		return FileUtils.readFileToString(file);
	}

}
