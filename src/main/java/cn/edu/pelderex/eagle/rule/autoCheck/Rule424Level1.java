/*
 * Check for rule "4.2.4" that merges three form checks. getAutoInfo builds new input, select and
 * textarea checkers for each page, and every later getter reads those same objects, so getAutoInfo
 * has to run first.
 */
package cn.edu.pelderex.eagle.rule.autoCheck;

import cn.edu.pelderex.eagle.check.InputCheck;
import cn.edu.pelderex.eagle.check.SelectCheck;
import cn.edu.pelderex.eagle.check.TextareaCheck;
import cn.edu.pelderex.eagle.domain.myenum.ItemResult;
import cn.edu.pelderex.eagle.rule.BaseAutoCheckRule;
import cn.edu.pelderex.eagle.service.RuleService;

import us.codecraft.webmagic.Page;

public class Rule424Level1 extends BaseAutoCheckRule {

    private static final String DOC_ID = "4.2.4";
    private String autoInfo;
    private InputCheck inputCheck;
    private SelectCheck selectCheck;
    private TextareaCheck textareaCheck;


    @Override
    public int getRuleId() {
        return RuleService.getIdentifierToId().get(DOC_ID);
    }

    @Override
    public String getAutoInfo(Page page) {
        inputCheck = new InputCheck();
        selectCheck = new SelectCheck();
        textareaCheck = new TextareaCheck();
        // The three reports are joined in this order, so the joined text is empty only when all
        // three are empty.
        autoInfo = inputCheck.check(page) + selectCheck.check(page) + textareaCheck.check(page);
        return autoInfo;
    }

    @Override
    public int getCheckPointSum() {
        // Adds the three checkers' counts: input 3, select 1 and textarea 2 give a total of 6, and
        // the right-count getter adds up the same way.
        return inputCheck.getInputCheckPointSum() + selectCheck.getSelectCheckPointSum() + textareaCheck.getTextAreaCheckPointSum();
    }

    @Override
    public int getCheckPointRightNum() {
        return inputCheck.getInputCheckPointRightNum() + selectCheck.getSelectCheckPointRightNum() + textareaCheck.getTextAreaCheckPointRightNum();
    }

    @Override
    public int getResult() {
        // Any text from any of the three checkers makes the whole rule FAIL.
        if (autoInfo.equals(""))
            return ItemResult.PASS.ordinal();
        else
            return ItemResult.FAIL.ordinal();
    }
}
