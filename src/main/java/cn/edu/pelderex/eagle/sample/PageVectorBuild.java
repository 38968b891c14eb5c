/*
 * Turns a page's check items into an integer feature vector. The checkpoint totals for rule ids 6,
 * 7, 8, 4, 16 and 39 come first, in that order. The correct counts for rule ids 6, 7 and 8 follow.
 * The order of the two static lists fixes each position in the vector.
 */
package cn.edu.pelderex.eagle.sample;

import cn.edu.pelderex.eagle.domain.Item;

import java.util.ArrayList;
import java.util.List;

public class PageVectorBuild {
    private static List<Integer> checkPointRuleIdSequence=new ArrayList<Integer>(); //选取特征值规则checklist中id序列


    static{
        checkPointRuleIdSequence.add(6);
        checkPointRuleIdSequence.add(7);
        checkPointRuleIdSequence.add(8);
        checkPointRuleIdSequence.add(4);
        checkPointRuleIdSequence.add(16);
        checkPointRuleIdSequence.add(39);  /* 页面检查点数量 */


    }

    private static List<Integer> checkPointRightNumRuleIdSequence=new ArrayList<Integer>();

    static {
        checkPointRightNumRuleIdSequence.add(6);
        checkPointRightNumRuleIdSequence.add(7);
        checkPointRightNumRuleIdSequence.add(8);		/* 页面检查点正确数量 */
    }

    public static PageVector buildPageVector(List<Item> items,long pageId,String url){
        PageVector sample=new PageVector();
        List<Integer> vector=new ArrayList<Integer>();
        for(Integer ruleId:checkPointRuleIdSequence){
            for(Item item:items){
                // A rule with no matching item adds no entry. Several items with the same rule id
                // each add one. So the vector length depends on the items given.
                if(ruleId==item.getRuleId()){
                    vector.add(item.getCheckPointSum());
                }
            }
        }

        // This second pass runs after all totals are in, so the correct counts always follow them.
        for(Integer ruleId:checkPointRightNumRuleIdSequence){
            for(Item item:items){
                if(ruleId==item.getRuleId()){
                    vector.add(item.getCheckPointRightNum());
                }
            }
        }

        sample.setVector(vector);
        sample.setUrl(url);
        sample.setPageId(pageId);
        return sample;
    }
}
