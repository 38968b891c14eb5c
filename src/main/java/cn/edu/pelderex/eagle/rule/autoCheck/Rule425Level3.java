/*
 * Check for rule "4.2.5": getAutoInfo runs a new ImageMissingAltCheck over the page and stores
 * both the checker and its report. The count and result getters read these, so they depend on
 * getAutoInfo having run for the same page.
 */
package cn.edu.pelderex.eagle.rule.autoCheck;

import cn.edu.pelderex.eagle.check.ImageMissingAltCheck;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.BaseAutoCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

import us.codecraft.webmagic.Page;

public class Rule425Level3 extends BaseAutoCheckRule {

    private static final String DOC_ID = "4.2.5";
    private String autoInfo;
    private ImageMissingAltCheck imageMissingAltCheck;

    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }

    @Override
    public String getAutoInfo(Page page) {
        imageMissingAltCheck = new ImageMissingAltCheck();
        autoInfo = imageMissingAltCheck.check(page);
        return autoInfo;
    }

    @Override
    public int getCheckPointSum() {
        return imageMissingAltCheck.getCheckPointSum();
    }

    @Override
    public int getCheckPointRightNum() {
        return imageMissingAltCheck.getCheckPointRightNum();
    }

    @Override
    public int getResult() {
        // An empty report passes and any other text fails; the ItemResult ordinal is returned.
        if (autoInfo.equals(""))
            return ItemResult.PASS.ordinal();
        return ItemResult.FAIL.ordinal();
    }
}
