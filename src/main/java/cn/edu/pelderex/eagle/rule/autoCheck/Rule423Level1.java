/*
 * Check for rule "4.2.3": getAutoInfo runs a fresh ImgLinkMissingAlt over the page and keeps its
 * report. The two count getters read that same checker, so they must be called after getAutoInfo,
 * as BaseAutoCheckRule.ruleCheck does.
 */
package cn.edu.pelderex.eagle.rule.autoCheck;

import cn.edu.pelderex.eagle.check.ImgLinkMissingAlt;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.BaseAutoCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

import us.codecraft.webmagic.Page;

public class Rule423Level1 extends BaseAutoCheckRule {

    private static final String DOC_ID = "4.2.3";
    private String autoInfo;
    private ImgLinkMissingAlt imgLinkMissingCheck;


    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }

    @Override
    public String getAutoInfo(Page page) {
        imgLinkMissingCheck = new ImgLinkMissingAlt();
        autoInfo = imgLinkMissingCheck.check(page);
        return autoInfo;
    }

    @Override
    public int getCheckPointSum() {
        return imgLinkMissingCheck.getCheckPointSum();
    }

    @Override
    public int getCheckPointRightNum() {
        return imgLinkMissingCheck.getCheckPointRightNum();
    }

    @Override
    public int getResult() {
        // Only an empty report passes and any text fails; the enum ordinal is returned, so
        // reordering ItemResult changes these numbers.
        if (autoInfo.equals(""))
            return ItemResult.PASS.ordinal();
        else
            return ItemResult.FAIL.ordinal();
    }
}
