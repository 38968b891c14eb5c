/*
 * Builds the rule lists once, when the class first loads, from the classpath resource
 * check_rules.xml. Under the root element, auto_check and semiAuto_check both feed one shared
 * list. mainPageCheck and templatePageCheck, nested inside human_check, each feed a list of their
 * own. The class attribute of each child element is loaded and instantiated by reflection, so
 * every entry gives one instance that all callers of the getters share. If the XML cannot be read,
 * the error is printed and the lists stay empty.
 */
package cn.edu.pelderex.eagle.rule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class CheckRuleInitialization {

    private static List<CheckRule> autoAndSemiAutoCheckRules;
    private static List<CheckRule> humanMainPageCheckRules;
    private static List<CheckRule> humanTemplateCheckRules;

    static {
        autoAndSemiAutoCheckRules = new ArrayList<>();
        humanMainPageCheckRules = new ArrayList<>();
        humanTemplateCheckRules=new ArrayList<>();
        SAXReader reader = new SAXReader();
        try {
            // 禁止解析外部实体
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Document document = reader.read(CheckRuleInitialization.class.getResourceAsStream("/check_rules.xml"));
            Element root = document.getRootElement();
            initAutoAndSemiAutoCheckRules(root);
            initHumanCheckRules(root.element("human_check"));
        } catch (DocumentException | SAXException e) {
            e.printStackTrace();
        }
    }

    private static void initAutoAndSemiAutoCheckRules(Element root) {
        initCollection(root, "auto_check", autoAndSemiAutoCheckRules);
        initCollection(root, "semiAuto_check", autoAndSemiAutoCheckRules);
    }

    private static void initHumanCheckRules(Element parent) {
        initCollection(parent, "mainPageCheck", humanMainPageCheckRules);
        initCollection(parent,"templatePageCheck",humanTemplateCheckRules);
    }

    /**
     * Keeps XML order, so auto rules come before semi-auto ones; an entry whose class cannot be
     * loaded, built or cast to CheckRule is printed and skipped, and the other entries still load.
     */
    private static void initCollection(Element root, String nodeName, List<CheckRule> rules) {
        Element child = root.element(nodeName);
        Iterator<Element> it = child.elementIterator();
        while (it.hasNext()) {
            String className = it.next().attribute("class").getValue();
            CheckRule checkRule;
            try {
                checkRule = (CheckRule) Class.forName(className).newInstance();
                rules.add(checkRule);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored list itself, which every caller shares.
     */
    public static List<CheckRule> getAutoAndSemiAutoCheckRules() {
        return autoAndSemiAutoCheckRules;
    }

    public static List<CheckRule> getHumanMainPageCheckRules() {
        return humanMainPageCheckRules;
    }

    public static List<CheckRule> getHumanTemplateCheckRules(){
        return humanTemplateCheckRules;
    }


}
