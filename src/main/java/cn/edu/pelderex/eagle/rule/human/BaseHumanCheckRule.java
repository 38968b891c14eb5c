/*
 * Fills a result item with the page's host id, page id and the subclass's rule id, leaving the
 * verdict set to unknown.
 */
package cn.edu.pelderex.eagle.rule.human;

import cn.edu.pelderex.eagle.domain.Item;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.CheckRule;

import us.codecraft.webmagic.Page;

public abstract class BaseHumanCheckRule implements CheckRule {
    @Override
    public Item ruleCheck(Page page) {
        Item item = new Item();
        item.setHostId(page.getHost().getHost_id());
        item.setPageId(page.getPageId());

        item.setRuleId(getRuleId());
        // Stored as the enum ordinal, so reordering the ItemResult constants changes the stored
        // number.
        item.setResult(ItemResult.UNKNOWN.ordinal());
        return item;
    }

    public abstract int getRuleId();
}
