/*
 * The one operation every check rule offers: one crawled page in, one result Item out.
 */
package cn.edu.pelderex.eagle.rule;

import cn.edu.pelderex.eagle.domain.Item;

import us.codecraft.webmagic.Page;

public interface CheckRule {

    Item ruleCheck(Page page);

}
