/*
 * Runs each page check on small HTML fragments wrapped in webmagic Pages. Each test compares the
 * report, whose entries each end with Check.FGF, and then the number of check points and how many
 * are right. The form checks remember forms across instances, so a form id used once is not
 * reported again later in the run. That is why the order inside formChecksReportEachFormOnce
 * matters, and why the cut test uses new ids.
 */
package cn.edu.pelderex.eagle.check;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.edu.pelderex.eagle.util.StringUtil;

import java.util.List;

import org.junit.jupiter.api.Test;

import us.codecraft.webmagic.Page;

/**
 * Each check on a failing and a passing fragment: what it reports, its check points and how many
 * are right.
 */
class ChecksTest {

    /**
     * Only the raw text is set; the label checks parse nothing but getRawText(), so no request or
     * URL is needed.
     */
    private static Page page(String html) {
        Page page = new Page();
        page.setRawText(html);
        return page;
    }

    /**
     * Comparing strings like "4/3" reports a wrong total and a wrong right count in one failure
     * message.
     */
    private static void assertCounts(int sum, int right, int actualSum, int actualRight) {
        assertEquals(sum + "/" + right, actualSum + "/" + actualRight);
    }

    @Test
    void captchaCheckReportsAGeneratedCaptchaWithoutAnAudioOne() {
        CaptchaCheck check = new CaptchaCheck();
        // The report and the 1/0 count show that only the generated /captcha?1 image is a check
        // point here, while the static code.png is not.
        String result = check.check(page("<div>验证码 <img src=\"/captcha?1\"></div><div>验证码 <img src=\"code.png\"></div>"));
        // The report holds the enclosing div as jsoup prints it, with line breaks and a one-space
        // indent.
        assertEquals("<div>\n 验证码 <img src=\"/captcha?1\">\n</div>" + Check.FGF, result);
        assertCounts(1, 0, check.getCheckPointSum(), check.getCheckPointRightNum());
        CaptchaCheck audio = new CaptchaCheck();
        // Audio captcha text in an ancestor makes the same kind of image pass: 1 point, 1 right
        // and an empty report.
        assertEquals("", audio.check(page("<div>语音验证码 <p>验证码 <img src=\"/captcha?2\"></p></div>")));
        assertCounts(1, 1, audio.getCheckPointSum(), audio.getCheckPointRightNum());
    }

    @Test
    void formChecksReportEachFormOnce() {
        // Two identical forms: every form check below counts 2 points with 1 right, and
        // FailureCauseLevel2 reports a single entry.
        String forms = "<form id=\"checksTest\" title=\"a\"></form><form id=\"checksTest\" title=\"a\"></form>";
        FailureCauseLevel2 causeLevel2 = new FailureCauseLevel2();
        assertEquals(1, StringUtil.getFGFNum(causeLevel2.check(page(forms))));
        assertCounts(2, 1, causeLevel2.getCheckPointSum(), causeLevel2.getCheckPointRightNum());
        FailureCauseLevel3 causeLevel3 = new FailureCauseLevel3();
        causeLevel3.check(page(forms));
        assertCounts(2, 1, causeLevel3.getCheckPointSum(), causeLevel3.getCheckPointRightNum());
        FailureModifyAdvice modifyAdvice = new FailureModifyAdvice();
        modifyAdvice.check(page(forms));
        assertCounts(2, 1, modifyAdvice.getCheckPointSum(), modifyAdvice.getCheckPointRightNum());
        FailurePrevention prevention = new FailurePrevention();
        prevention.check(page(forms));
        assertCounts(2, 1, prevention.getCheckPointSum(), prevention.getCheckPointRightNum());
        FormURLExtract formUrl = new FormURLExtract();
        formUrl.check(page(forms));
        assertCounts(2, 1, formUrl.getFormUrlCheckPointSum(), formUrl.getFormUrlCheckPointRightNum());
        // a form seen before is not reported again
        FailureCauseLevel2 again = new FailureCauseLevel2();
        assertEquals("", again.check(page(forms)));
        // A fresh instance still sees 2 points but now counts both as right, so what it remembers
        // outlives the earlier instance.
        assertCounts(2, 2, again.getCheckPointSum(), again.getCheckPointRightNum());
    }

    @Test
    void imageChecksNeedAnAltOrTitle() {
        ImageMissingAltCheck images = new ImageMissingAltCheck();
        // Image a has no alt and d's alt is only a space, so both fail; b's alt and c's title
        // pass, giving 4 points and 2 right.
        String result = images.check(page("<img src=\"a.png\"><img src=\"b.png\" alt=\"b\"><img src=\"c.png\" title=\"c\">"
                + "<img src=\"d.png\" alt=\" \">"));
        assertEquals("<img src=\"a.png\">" + Check.FGF + "<img src=\"d.png\" alt=\" \">" + Check.FGF, result);
        assertCounts(4, 2, images.getCheckPointSum(), images.getCheckPointRightNum());

        ImgLinkMissingAlt links = new ImgLinkMissingAlt();
        result = links.check(page("<a href=\"x\"><img src=\"a.png\"></a><a href=\"y\"><img src=\"b.png\" alt=\"b\"></a>"
                + "<map name=\"m\"><area href=\"z\" title=\"z\"></map>"));
        // Only the first link's image lacks text; the area passes by its title and counts as a
        // point too, giving 3 points and 2 right.
        assertEquals("<a href=\"x\"><img src=\"a.png\"></a>" + Check.FGF, result);
        assertCounts(3, 2, links.getCheckPointSum(), links.getCheckPointRightNum());
    }

    @Test
    void mediaChecksReportEachFlashAndVideoSourceOnce() {
        // Five elements give 3 check points; the object and the first embed share checks.swf and
        // are reported once.
        String media = "<object type=\"application/x-shockwave-flash\" data=\"checks.swf\"></object>"
                + "<embed type=\"application/x-shockwave-flash\" src=\"checks.swf\"><embed type=\"video/mp4\" src=\"x.mp4\">"
                + "<iframe src=\"http://v.youku.com/checks\"></iframe><iframe src=\"http://www.example.com/map\"></iframe>";
        MultiMediaCheck multiMedia = new MultiMediaCheck();
        assertEquals(2, StringUtil.getFGFNum(multiMedia.check(page(media))));
        assertCounts(3, 1, multiMedia.getMultiMediaCheckPointSum(), multiMedia.getMultiMediaCheckPointRightNum());
        MultiMediaPlayCheck play = new MultiMediaPlayCheck();
        play.check(page(media));
        assertCounts(3, 1, play.getCheckPointSum(), play.getCheckPointRightNum());
        PreRecordMediaCheck preRecord = new PreRecordMediaCheck();
        preRecord.check(page(media));
        assertCounts(3, 1, preRecord.getCheckPointSum(), preRecord.getCheckPointRightNum());
    }

    @Test
    void formControlsNeedALabel() {
        InputCheck inputs = new InputCheck();
        // a is labelled through for, b by its enclosing label and c by its title, while d fails;
        // the hidden input and the upper-case SUBMIT are skipped because type is trimmed and
        // lower-cased, giving 4 points and 3 right.
        String result = inputs.check(page("<label for=\"a\">A</label><input id=\"a\"><label>B <input name=\"b\"></label>"
                + "<input name=\"c\" title=\"C\"><input name=\"d\"><input type=\"hidden\" name=\"e\"><input type=\"SUBMIT\">"));
        assertEquals("<input name=\"d\">" + Check.FGF, result);
        assertCounts(4, 3, inputs.getInputCheckPointSum(), inputs.getInputCheckPointRightNum());

        SelectCheck selects = new SelectCheck();
        // The second select has no id, title or label around it.
        assertEquals(1, StringUtil.getFGFNum(selects.check(page("<label for=\"s\">S</label><select id=\"s\"></select><select></select>"))));
        assertCounts(2, 1, selects.getSelectCheckPointSum(), selects.getSelectCheckPointRightNum());

        TextareaCheck textareas = new TextareaCheck();
        // The second textarea's id u is named by no label's for, so it fails.
        assertEquals(1, StringUtil.getFGFNum(textareas.check(page("<label>T <textarea></textarea></label><textarea id=\"u\"></textarea>"))));
        assertCounts(2, 1, textareas.getTextAreaCheckPointSum(), textareas.getTextAreaCheckPointRightNum());
    }

    @Test
    void aLongReportIsCutAtTheLastSeparatorWithinTheLimit() {
        InputCheck inputs = new InputCheck();
        // Each printed input is 65 characters, so 2000 of them need the cut; the lower bound
        // checks that cutting at the last separator loses no more than about one entry.
        String result = inputs.check(page(("<input name=\"" + "x".repeat(50) + "\">").repeat(2000)));
        assertTrue(result.length() <= Check.MAX_RESULT_LEN && result.length() > Check.MAX_RESULT_LEN - 80 && result.endsWith(Check.FGF));
        // The right count comes from the separators left after the cut, which matches how
        // InputCheck derives it.
        assertCounts(2000, 2000 - StringUtil.getFGFNum(result), inputs.getInputCheckPointSum(), inputs.getInputCheckPointRightNum());

        StringBuilder forms = new StringBuilder();
        StringBuilder media = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // Each form and embed carries 1000 extra characters, which makes the reports long
            // enough to exercise the cut.
            forms.append("<form id=\"cut").append(i).append("\">").append("x".repeat(1000)).append("</form>");
            media.append("<embed type=\"application/x-shockwave-flash\" src=\"cut").append(i).append("x".repeat(1000)).append("\">");
        }
        for (Check check : List.of(new FailureCauseLevel2(), new FailureCauseLevel3(), new FailureModifyAdvice(), new FailurePrevention(),
                new FormURLExtract(), new MultiMediaCheck(), new MultiMediaPlayCheck(), new PreRecordMediaCheck())) {
            // Checks whose class name contains Media get the embeds and the rest get the forms;
            // the ids cut0 to cut99 are new, and a form seen before would not be reported.
            result = check.check(page((check.getClass().getSimpleName().contains("Media") ? media : forms).toString()));
            // The class name as message tells which check broke the limit.
            assertTrue(result.length() <= Check.MAX_RESULT_LEN && result.endsWith(Check.FGF), check.getClass().getSimpleName());
        }
    }
}
