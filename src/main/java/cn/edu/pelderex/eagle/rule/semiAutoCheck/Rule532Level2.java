/*
 * Scores rule 5.3.2 through a FailureCauseLevel2 instance; getAutoInfo must run first, because the
 * count and result methods read the checker and the text it stores.
 */
package cn.edu.pelderex.eagle.rule.semiAutoCheck;

import cn.edu.pelderex.eagle.check.FailureCauseLevel2;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.BaseAutoCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

import us.codecraft.webmagic.Page;

public class Rule532Level2 extends BaseAutoCheckRule{

    private static final String DOC_ID="5.3.2";

    private String autoInfo;
    private FailureCauseLevel2 failureCauseLevel2;


    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }

    @Override
    public String getAutoInfo(Page page) {
        // A new checker is made on every call, so the point counts below reflect only the page
        // passed to the latest call.
        failureCauseLevel2 = new FailureCauseLevel2();
        autoInfo = failureCauseLevel2.check(page);
        return autoInfo;
    }

    @Override
    public int getCheckPointSum() {
        return failureCauseLevel2.getCheckPointSum();
    }

    @Override
    public int getCheckPointRightNum() {
        return failureCauseLevel2.getCheckPointRightNum();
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
