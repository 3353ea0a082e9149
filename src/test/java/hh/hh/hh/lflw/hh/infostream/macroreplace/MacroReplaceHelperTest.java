/*
 * Fills click-monitor URLs from a MacroReplaceBean with getMacroReplaceClickIdUrl. It checks the
 * replaced values, the appended click_id, the in-place rewrite of the list passed in, and the
 * empty cases.
 */
package hh.hh.hh.lflw.hh.infostream.macroreplace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MacroReplaceHelperTest {

    @Test
    public void fillsTheMonitorUrlsOfAnItem() {
        MacroReplaceBean bean = new MacroReplaceBean();
        bean.setDnX("12");
        bean.setUpY("34");
        bean.setWidth("720");
        bean.setRqWidth("360");
        bean.setReferPage(MacroReplaceBean.REFER_PAGE_LIST).setPosition("3");
        // The list is a mutable ArrayList because the helper writes the filled URLs back into it.
        List<String> urls = new ArrayList<>(Arrays.asList(
                "http://mon.example/c?x=__DN_X__&y=__UP_Y__&w=__WIDTH__&rw=__RQ_WIDTH__",
                "http://mon.example/e?p=__POSITION__&r=__REFER_PAGE__&v=__VIDEO_END__"));

        List<String> filled = MacroReplaceHelper.getMacroReplaceClickIdUrl(bean, "c1", urls);

        // __VIDEO_END__ is never set on the bean, so it becomes empty. REFER_PAGE_LIST becomes
        // list, and the click id is added as &click_id=c1 after the existing query.
        assertEquals(Arrays.asList(
                "http://mon.example/c?x=12&y=34&w=720&rw=360&click_id=c1",
                "http://mon.example/e?p=3&r=list&v=&click_id=c1"), filled);
        // the item's own list is the one that is rewritten
        assertEquals(filled, urls);
        // with no click id nothing is appended
        assertEquals("http://m.example/?x=12",
                MacroReplaceHelper.getMacroReplaceClickIdUrl(bean, "",
                        new ArrayList<>(Arrays.asList("http://m.example/?x=__DN_X__"))).get(0));
        // An empty input list gives an empty result.
        assertTrue(MacroReplaceHelper.getMacroReplaceClickIdUrl(bean, "c1", new ArrayList<>()).isEmpty());
    }
}
