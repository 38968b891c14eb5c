/*
 * Creates check items and stores them through one ItemDao, and builds page feature vectors from
 * stored items. Automatic items are stored as given. Items with an unknown result go to manual
 * checking together with related rules. Main-page items come from running the human main-page
 * rules, and template-page items pair each page with each human template rule. getAllPageVectors
 * builds one vector per page of a host and keeps only vectors that have nine entries and are not
 * all zero.
 */
package cn.edu.pelderex.eagle.service;

import cn.edu.pelderex.eagle.dao.ItemDao;
import cn.edu.pelderex.eagle.domain.Item;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.CheckRule;
import cn.edu.pelderex.eagle.rule.CheckRuleInitialization;
import cn.edu.pelderex.eagle.rule.human.BaseHumanCheckRule;
import cn.edu.pelderex.eagle.sample.PageVector;
import cn.edu.pelderex.eagle.sample.PageVectorBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.codecraft.webmagic.Page;

/**
 * 关于Item的操作控制
 *
 */

public class ItemService {

    private ItemDao itemDao;

    public ItemService() {
        itemDao = new ItemDao();
    }

    public void addAutoCheckItems(List<Item> items) {
        itemDao.addAutoCheckItems(items);
    }

    /**
     * 结果未知的Item及其关联规则转为人工检查
     */
    public void addSemiManualUnknownCheckItems(List<Item> items) {
        // Only items whose result equals the UNKNOWN ordinal are kept; others are dropped. An
        // unknown rule 4 item also adds a rule 5 item for the same host and page, and rule 42 adds
        // rules 41 and 40. Example: unknown items for rules 4 and 42 yield five manual items.
        List<Item> needManualCheckItems = new ArrayList<Item>();
        for(Item item : items) {
            if(item.getResult() == ItemResult.UNKNOWN.ordinal()) {
                needManualCheckItems.add(item);
                if(item.getRuleId() == 4) {
                    needManualCheckItems.add(new Item(item.getHostId(), item.getPageId(), 5));
                }else if(item.getRuleId() == 42) {
                    needManualCheckItems.add(new Item(item.getHostId(), item.getPageId(), 41));
                    needManualCheckItems.add(new Item(item.getHostId(), item.getPageId(), 40));
                }
            }
        }
        itemDao.addManualCheckItems(needManualCheckItems);
    }

    public void addMainPageItems(Page page) {
        List<Item> checkItems = new ArrayList<Item>();
        // Each rule is run against the page, and the Item it returns is stored, one per rule.
        List<CheckRule> checkRules = CheckRuleInitialization.getHumanMainPageCheckRules();
        for(CheckRule checkRule : checkRules) {
            checkItems.add(checkRule.ruleCheck(page));
        }
        itemDao.addManualCheckItems(checkItems);
    }

    public void addTemplatePageItems(long hostId, List<PageVector> pageVectors) {
        List<Item> checkItems = new ArrayList<Item>();
        // No rule is evaluated here; items are built from rule ids alone, so 3 pages and 4 rules
        // give 12 items. Every rule is cast to BaseHumanCheckRule, and any other type throws
        // ClassCastException.
        List<CheckRule> humanTemplateCheckRules = CheckRuleInitialization.getHumanTemplateCheckRules();
        for(PageVector pageVector : pageVectors) {
            for(CheckRule rule : humanTemplateCheckRules) {
                BaseHumanCheckRule baseHumanCheckRule = (BaseHumanCheckRule) rule;
                checkItems.add(new Item(hostId, pageVector.getPageId(), baseHumanCheckRule.getRuleId()));
            }
        }
        itemDao.addManualCheckItems(checkItems);
    }

    public List<PageVector> getAllPageVectors(long hostId) {
        List<PageVector> allSamples = new ArrayList<PageVector>();
        Map<Long, String> urlMap = getAllPagesByHostId(hostId);
        for(Map.Entry<Long, String> entry : urlMap.entrySet()) {
            // Any exception for one page is printed and that page skipped, so the remaining pages
            // are still processed.
            try {
                List<Item> items = itemDao.getItemByPageId(entry.getKey());
                PageVector tempSample = PageVectorBuild.buildPageVector(items, entry.getKey(), entry.getValue());
                if(!checkSampleVectorIsAllZero(tempSample) && checkVectorIsRight(tempSample)) {
                    allSamples.add(tempSample);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return allSamples;
    }

    private Map<Long, String> getAllPagesByHostId(long hostId) {
        PageService pageService = new PageService();
        return pageService.getAllPageUrlsByHostId(hostId);
    }

    /**
     * An empty vector counts as all zero. A null entry throws NullPointerException when it is
     * unboxed for the comparison.
     */
    private boolean checkSampleVectorIsAllZero(PageVector pageVector) {
        for(Integer i : pageVector.getVector()) {
            if(i != 0) {
                return false;
            }
        }
        return true;
    }

    private boolean checkVectorIsRight(PageVector pageVector) {
        // Exactly nine entries are required; any other length is rejected.
        return pageVector.getVector().size() == 9;
    }

}
