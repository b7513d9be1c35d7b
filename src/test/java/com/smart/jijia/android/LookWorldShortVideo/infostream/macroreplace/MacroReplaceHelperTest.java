/*
 * Exercises MacroReplaceHelper.getMacroReplaceClickIdUrl, which rewrites a list of monitor URLs in
 * place from a MacroReplaceBean and a click id.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.macroreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Monitor URLs have their macros replaced before they are reported. */
public class MacroReplaceHelperTest {

    @Test
    public void replacesSetMacrosRemovesUnsetOnesAndAppendsClickIdInPlace() {
        MacroReplaceBean bean = new MacroReplaceBean();
        bean.setDnX("120");
        bean.setReferPage(MacroReplaceBean.REFER_PAGE_LIST);
        List<String> urls = new ArrayList<>(Arrays.asList(
                "http://m.test/c?x=__DN_X__&x2=__DN_X__&w=__WIDTH__", "http://m.test/s?p=__REFER_PAGE__"));

        List<String> out = MacroReplaceHelper.getMacroReplaceClickIdUrl(bean, "ck9", urls);

        // The same list object comes back, so any caller holding urls sees the edits.
        assertSame(urls, out);
        // Every occurrence of a set macro is replaced (both x and x2 get 120), the unset __WIDTH__
        // becomes empty, and &click_id=ck9 is appended.
        assertEquals("http://m.test/c?x=120&x2=120&w=&click_id=ck9", urls.get(0));
        // REFER_PAGE_LIST is written into the URL as "list".
        assertEquals("http://m.test/s?p=list&click_id=ck9", urls.get(1));
    }

    @Test
    public void emptyClickIdAddsNothing() {
        List<String> urls = new ArrayList<>(Arrays.asList("http://m.test/c?h=__HEIGHT__"));
        // With an empty click id no click_id parameter is added, while unset macros are still
        // removed.
        MacroReplaceHelper.getMacroReplaceClickIdUrl(new MacroReplaceBean(), "", urls);
        assertEquals("http://m.test/c?h=", urls.get(0));
    }
}
