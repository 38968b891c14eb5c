/*
 * Task that runs every auto and semi-auto check rule on one page and stores the page. It then
 * stores the resulting items under the page's new database id, along with per-tag count
 * statistics. run() must check first, because the rules set isNeedSaveToLocal. It must also save
 * the page before the items, because the items need the page id. When savePage throws
 * PageDuplicateException, the items and statistics are skipped entirely.
 */
package cn.edu.pelderex.eagle.parse;

import cn.edu.pelderex.eagle.dao.LabelDao;
import cn.edu.pelderex.eagle.domain.Item;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.exception.PageDuplicateException;
import cn.edu.pelderex.eagle.rule.CheckRule;
import cn.edu.pelderex.eagle.rule.CheckRuleInitialization;
import cn.edu.pelderex.eagle.service.ItemService;
import cn.edu.pelderex.eagle.service.PageService;
import cn.edu.pelderex.eagle.util.WriteResourceToDiskUitl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import us.codecraft.webmagic.Page;

/**
 * 自动检测页面的错误
 */

public class PageCheckRunnable implements Runnable {

	protected Logger logger = LoggerFactory.getLogger(getClass());
	
	private Page page;
	private boolean isMainPage;
	private ItemService itemService = new ItemService();
	private PageService pageService = new PageService();
	
	/**
	 * Set to true by autoCheck when any rule fails; run() reads it to decide whether to write the
	 * page to disk.
	 */
	private boolean isNeedSaveToLocal = false;
	private boolean isOfflineCrawler;
	private long pageId; // 页面在数据库中的id号
	
	public PageCheckRunnable(Page page, boolean isMainPage, boolean isOfflineCrawler) {
		this.page = page;
		this.isMainPage = isMainPage;
		this.isOfflineCrawler = isOfflineCrawler;
	}
	

	@Override
	public void run() {
		List<Item> items = autoCheck(page);
		try {
			saveToDB(page); // 存到DB中
			if (isNeedSaveToLocal) { // 如果有标记为真,则需要存储到local中
				if (!isOfflineCrawler) // 离线爬虫不在此保存网页
					saveToLocal(page); // 存储到local中
				// This is logged for offline pages as well, even though they are not written to
				// disk here.
				logger.info("page {} 在自动检测时发现错误！", page.getPageId());
			}
			// The items were built before the page had an id, so the id is filled in only after
			// saveToDB.
			for (Item item : items) {
				item.setPageId(pageId);
			}
			addItems(items); // 存储自动检测错误项到DB中
			statisicsPoints();
		} catch (PageDuplicateException ex) {
			logger.error("出现url不同但内容相同的页面，已过滤！===========================");
		}
	}
	
	private void statisicsPoints() {
		String json = StatisicsPointsCheck.statistics(page.getRawText());
		new LabelDao().addLabelPoints(page.getHost().getHost_id(), page.getPageId(), json);
	}

	private List<Item> autoCheck(Page page) {
		List<CheckRule> checkRules = CheckRuleInitialization.getAutoAndSemiAutoCheckRules();
		List<Item> items = new ArrayList<Item>();
		// 去注释
		page.setRawText(page.getRawText().replaceAll("(?is)<!--.*?-->", ""));
		for (CheckRule rule : checkRules) {
			Item item = rule.ruleCheck(page);
			// Only a FAIL result marks the page, and results are compared by enum ordinal.
			if (item.getResult() == ItemResult.FAIL.ordinal()) {
				isNeedSaveToLocal = true;
			}
			items.add(item);
		}
		return items;
	}
	
	private void saveToDB(Page page) throws PageDuplicateException{
		pageId = pageService.savePage(page);
		page.setPageId(pageId);
	}
	
	
	private void saveToLocal(Page page) {
		WriteResourceToDiskUitl.writeFileToDisk(page);
	}
	
	private void addItems(List<Item> items) {
		itemService.addAutoCheckItems(items);
		itemService.addSemiManualUnknownCheckItems(items);
		if (isMainPage)
			itemService.addMainPageItems(page);
	}

}
