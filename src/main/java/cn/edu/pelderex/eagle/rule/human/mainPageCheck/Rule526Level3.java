/*
 * Yields an unknown-result item for rule 5.2.6, mapping that key to a numeric id through
 * RuleService on each call.
 */
package cn.edu.pelderex.eagle.rule.human.mainPageCheck;

import cn.edu.pelderex.eagle.rule.human.BaseHumanCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

public class Rule526Level3 extends BaseHumanCheckRule{

    private static final String DOC_ID="5.2.6";

    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }
}
