/*
 * Points the root log4j logger's appender named "file" at a path given by the caller;
 * activateOptions then reopens the appender on that file.
 */
package cn.edu.pelderex.eagle.logger;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;

/**
 * 手动设置log4j的输出路径
 */

public class LogInitialization {

	public LogInitialization(String filePath) {
		// 设置日志输出文件的路径
		FileAppender appender = (FileAppender) Logger.getRootLogger().getAppender("file");
		appender.setFile(filePath);
		appender.activateOptions();
	}
	
}
