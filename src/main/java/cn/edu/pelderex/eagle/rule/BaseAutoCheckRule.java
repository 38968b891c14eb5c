package cn.edu.pelderex.eagle.rule;

import cn.edu.pelderex.eagle.domain.Item;

import us.codecraft.webmagic.Page;

public abstract class BaseAutoCheckRule implements CheckRule{

    /*
    * 得到每个item必须的条目
     */
    @Override
    public synchronized Item ruleCheck(Page page){
        // getAutoInfo must run before the count and result getters, because subclasses read state
        // that it sets. One instance of each rule serves every check thread, hence synchronized.
        Item item = new Item();
        item.setHostId(page.getHost().getHost_id());
        item.setRuleId(getRuleId());
        item.setAutoInfo(getAutoInfo(page));
        item.setCheckPointSum(getCheckPointSum());
        item.setCheckPointRightNum(getCheckPointRightNum());
        item.setResult(getResult());

        return item;
    }

    public abstract int getRuleId();
    public abstract String getAutoInfo(Page page);
    public abstract int getCheckPointSum();
    public abstract int getCheckPointRightNum();
    public abstract int getResult();
}
