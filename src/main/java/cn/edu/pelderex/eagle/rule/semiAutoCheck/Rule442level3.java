/*
 * Scores rule 4.4.2 through a PreRecordMediaCheck instance; getAutoInfo must run first, because
 * the count and result methods read the checker and the text it stores.
 */
package cn.edu.pelderex.eagle.rule.semiAutoCheck;

import cn.edu.pelderex.eagle.check.PreRecordMediaCheck;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.BaseAutoCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

import us.codecraft.webmagic.Page;

public class Rule442level3 extends BaseAutoCheckRule{

    private static final String DOC_ID="4.4.2";

    private String autoInfo;
    private PreRecordMediaCheck preRecordMediaCheck;

    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }

    @Override
    public String getAutoInfo(Page page) {
        // A new checker is made on every call, so the point counts below reflect only the page
        // passed to the latest call.
        preRecordMediaCheck = new PreRecordMediaCheck();
        autoInfo = preRecordMediaCheck.check(page);
        return autoInfo;
    }

    @Override
    public int getCheckPointSum() {
        return preRecordMediaCheck.getCheckPointSum();
    }

    @Override
    public int getCheckPointRightNum() {
        return preRecordMediaCheck.getCheckPointRightNum();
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
