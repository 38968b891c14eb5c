/*
 * Template-page rule 5.2.14 that yields an unknown-result item, mapping its key to a numeric id
 * through RuleService on each call.
 */
package cn.edu.pelderex.eagle.rule.human.templatePageCheck;

import cn.edu.pelderex.eagle.rule.human.BaseHumanCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

public class Rule5214Level1 extends BaseHumanCheckRule{

    private static final String DOC_ID="5.2.14";

    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }
}
