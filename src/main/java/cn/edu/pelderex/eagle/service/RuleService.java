/*
 * Builds, once during class initialisation, a map from each rule's trimmed document identifier to
 * its numeric rule id, read through RuleDao. The private constructor means the class is used only
 * through its static accessor.
 */
package cn.edu.pelderex.eagle.service;

import cn.edu.pelderex.eagle.dao.RuleDao;
import cn.edu.pelderex.eagle.domain.Rule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专门操作rule表
 *
 */

public class RuleService {

    private RuleService() {}

    private static Map<String, Integer> identifierToId;

    static {
        identifierToId = new HashMap<String, Integer>();
        RuleDao ruleDao = new RuleDao();
        List<Rule> list = ruleDao.getAllRules();
        for(Rule rule : list) {
            // Identifiers are trimmed before use as keys, so two rules that differ only by
            // surrounding spaces collide, and the later one in the list wins.
            identifierToId.put(rule.getRuleDocId().trim(), rule.getRuleId());
        }
    }

    /**
     * Returns the shared map itself, so any change a caller makes is seen by every other caller.
     */
    public static Map<String, Integer> getIdentifierToId() {
        return identifierToId;
    }

}
