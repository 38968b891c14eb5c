/*
 * Scores rule 5.3.1 through a FormURLExtract instance; getAutoInfo must run first, because the
 * count and result methods read the extractor and the text it stores.
 */
package cn.edu.pelderex.eagle.rule.semiAutoCheck;

import cn.edu.pelderex.eagle.check.FormURLExtract;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.BaseAutoCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

import us.codecraft.webmagic.Page;

public class Rule531Level2 extends BaseAutoCheckRule{

    private static final String DOC_ID="5.3.1";

    private String autoInfo;
    private FormURLExtract formURLExtract;

    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }

    @Override
    public String getAutoInfo(Page page) {
        // A new extractor is made on every call, so the form URL point counts below reflect only
        // the page passed to the latest call.
        formURLExtract = new FormURLExtract();
        autoInfo = formURLExtract.check(page);
        return autoInfo;
    }

    @Override
    public int getCheckPointSum() {
        return formURLExtract.getFormUrlCheckPointSum();
    }

    @Override
    public int getCheckPointRightNum() {
        return formURLExtract.getFormUrlCheckPointRightNum();
    }

    @Override
    public int getResult() {
        // Any returned text leads to UNKNOWN and empty text to PASS, e.g. length 12 gives UNKNOWN,
        // length 0 gives PASS.
        if (autoInfo.length()>0){
            return ItemResult.UNKNOWN.ordinal();
        }else {
            return  ItemResult.PASS.ordinal();
        }
    }
}
