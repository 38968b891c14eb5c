/*
 * Yields an unknown-result item for rule 7.3.2, mapping that key to a numeric id through
 * RuleService on each call.
 */
package cn.edu.pelderex.eagle.rule.human.mainPageCheck;

import cn.edu.pelderex.eagle.rule.human.BaseHumanCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

public class Rule732Level2 extends BaseHumanCheckRule{

    private static final String DOC_ID="7.3.2";

    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }
}
