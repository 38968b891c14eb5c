/*
 * Standalone job that loads the set of error page ids from PageDao and passes it to
 * ItemDao.deleteErrorManualCheckItems.
 */
package cn.edu.pelderex.eagle.main;

import cn.edu.pelderex.eagle.dao.ItemDao;
import cn.edu.pelderex.eagle.dao.PageDao;

import java.util.Set;

public class DeleteErrorPageAndCheckItems {

	public static void main(String[] args) {
		PageDao pageDao = new PageDao();
		Set<Long> errorPageSet = pageDao.getErrorPageSet();
		ItemDao itemDao = new ItemDao();
		itemDao.deleteErrorManualCheckItems(errorPageSet);
		
	}

}
