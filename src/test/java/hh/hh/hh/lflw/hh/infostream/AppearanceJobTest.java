/*
 * Checks that widget params and SDK-wide settings show up in the built views and in drawn pixels.
 * The first test sets the loading text, refresh header style, dark style, text sizes, divider
 * style, corner radius and tab style. It then inflates a NewsCardPagerView, runs it through
 * create, show and resume, and reads colours and sizes off the views. The second switches a shown
 * widget between modes and compares the tab bar and divider pixels with DarkModeHelper. The third
 * checks that a font scale reaches an SDK Activity. draw renders a view into an ARGB bitmap so its
 * pixels can be read, which the native graphics mode makes real.
 */
package hh.hh.hh.lflw.hh.infostream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import hh.hh.hh.lflw.hh.infostream.activity.PrireRaFavoriteActivity;
import hh.hh.hh.lflw.hh.infostream.newscard.DarkModeHelper;
import hh.hh.hh.lflw.hh.infostream.newspagercard.view.NewsCardPagerView;

/**
 * The feed that inflateView gives (with its own tab bar) shows the host's appearance: the
 * loading text, the tab style, dark colours, title and label sizes, the bold divider, rounded
 * image corners and the animated refresh header.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
public class AppearanceJobTest extends FeedTestSupport {

    @Test
    public void theFeedShowsTheHostsAppearance() {
        initSdk(config());
        PrireRaStream.getInstance().setLoadingText("正在为你加载");
        PrireRaStream.getInstance().setRefreshHeaderStyle(PrireRaStream.REFRESH_HEADER_STYLE_ANIM);
        boolean[] settingClicked = new boolean[1];
        PrireRaWidgetParams params = PrireRaWidgetParams.obtain().setPosId(POS_ID)
                .setDarkStyle(true)
                .setTextSizeTitle(TypedValue.COMPLEX_UNIT_SP, 22f)
                .setTextSizeLabel(TypedValue.COMPLEX_UNIT_SP, 9f)
                .setDividerStyle(1)
                .setImageCornerRadius(12)
                .setTabStyle(PrireRaTabStyle.obtain().setTabTxtColor(0xFF8899AA).setTabTxtSelectColor(0xFFFFCC00)
                        .setTabTxtSize(TypedValue.COMPLEX_UNIT_SP, 18f).setSupportBtnSetting(true))
                .setPrireRaEventCallback(new PrireRaEventCallback() {
                    @Override
                    public void onClickSetting() {
                        settingClicked[0] = true;
                    }
                });
        FragmentActivity activity = host().get();
        // The widget is created before it becomes the content view, then shown and resumed.
        NewsCardPagerView widget = PrireRaStream.getInstance().inflateView(activity, params);
        widget.create();
        activity.setContentView(widget);
        widget.show();
        widget.resume();
        View root = activity.getWindow().getDecorView();
        // Checked before any waiting, while the first page is still loading.
        assertTrue(texts(root).contains("正在为你加载"));

        waitUntil("the first page", () -> shownList(root) != null && shownList(root).getChildCount() > 3);
        // Sizes given in sp are compared as px, sp × scaledDensity: 18 sp at scaledDensity 2 is 36
        // px. A 0.01 delta absorbs float rounding.
        float sp = activity.getResources().getDisplayMetrics().scaledDensity;
        TextView selectedTab = AdsJobTest.findText(root, "推荐");
        TextView otherTab = AdsJobTest.findText(root, "视频");
        // The selected tab "推荐" takes the select colour; the unselected "视频" takes the normal one.
        assertEquals(0xFFFFCC00, selectedTab.getCurrentTextColor());
        assertEquals(0xFF8899AA, otherTab.getCurrentTextColor());
        assertEquals(18 * sp, otherTab.getTextSize(), 0.01f);
        // Tapping the "设置" text must reach onClickSetting on the callback.
        AdsJobTest.findText(root, "设置").performClick();
        assertTrue(settingClicked[0]);

        RecyclerView list = shownList(root);
        TextView title = AdsJobTest.findText(list, "城市公园新增三条滨水步道，周末游客明显增多");
        TextView label = AdsJobTest.findText(list, "城市晚报");
        assertEquals(22 * sp, title.getTextSize(), 0.01f);
        assertEquals(9 * sp, label.getTextSize(), 0.01f);
        assertEquals(activity.getResources().getColor(R.color.smart_info_card_item_no_read_text_dark), title.getCurrentTextColor());
        // The gap between the bottom of row 0 and the top of row 1 must be 5 × the density cast to
        // int, the space divider style 1 leaves.
        int density = (int) activity.getResources().getDisplayMetrics().density;
        assertEquals(5 * density, list.getChildAt(1).getTop() - list.getChildAt(0).getBottom());
        // The animated header style puts a LottieAnimationView under the header_progressbar id.
        assertTrue(root.findViewById(R.id.header_progressbar) instanceof LottieAnimationView);

        // drawn: the feed is dark under the dark titles, and the big image has rounded corners
        View image = list.getChildAt(1).findViewById(R.id.cards_item_title_bigImage_Image);
        // A BitmapDrawable background means the picture has loaded, so drawing before that would
        // miss it.
        waitUntil("the big image", () -> image.getBackground() instanceof BitmapDrawable);
        Bitmap window = draw(root);
        int[] xy = new int[2];
        list.getChildAt(2).getLocationInWindow(xy);
        // Samples 2 px inside the top-left corner of row 2, in window coordinates. The hex string
        // of the pixel serves as the failure message.
        assertTrue(Integer.toHexString(window.getPixel(xy[0] + 2, xy[1] + 2)), isDark(window.getPixel(xy[0] + 2, xy[1] + 2)));
        Bitmap picture = draw(image);
        // Rounded corners make the pixel at (1,1) differ from the centre of the drawn picture.
        assertNotEquals(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2), picture.getPixel(1, 1));
    }

    /**
     * With the default tab style the selected tab reads on the tab bar in light and in dark mode,
     * and a shown widget switched to dark mode draws dark dividers between its dark rows.
     */
    @Test
    public void theTabBarAndTheDividersFollowTheMode() {
        initSdk(config());
        FragmentActivity activity = host().get();
        NewsCardPagerView widget = PrireRaStream.getInstance().inflateView(activity, POS_ID, false);
        widget.create();
        activity.setContentView(widget);
        widget.show();
        widget.resume();
        View root = activity.getWindow().getDecorView();
        waitUntil("the first page", () -> shownList(root) != null && shownList(root).getChildCount() > 3);
        View tabBar = root.findViewById(R.id.tabLayout);
        // Runs light then dark on the same widget, so the second round also covers switching modes
        // on a shown widget.
        for (boolean dark : new boolean[]{false, true}) {
            widget.setDarkMode(dark);
            waitUntil("the mode drawn", () -> true);
            int barColor = ((ColorDrawable) tabBar.getBackground()).getColor();
            // The selected tab's text colour must differ from the bar colour to stay readable. The
            // bar's background must be a ColorDrawable, or the cast fails.
            assertNotEquals(Integer.toHexString(barColor), barColor,
                    AdsJobTest.findText(root, "推荐").getCurrentTextColor());
            RecyclerView list = shownList(root);
            int[] xy = new int[2];
            list.getChildAt(0).getLocationInWindow(xy);
            // Samples at the list's horizontal middle, at the y just below row 0 (its top plus its
            // height), where the divider is drawn.
            int divider = draw(root).getPixel(xy[0] + list.getWidth() / 2, xy[1] + list.getChildAt(0).getHeight());
            assertEquals(Integer.toHexString(divider), DarkModeHelper.getDivisionColor(activity, dark), divider);
        }
    }

    /** An SDK page opened after the host set a font scale of 1.3 shows its text at that scale. */
    @Test
    public void sdkPagesTakeTheFontScale() {
        initSdk(config());
        // Set after init and before the page is started, so the new Activity must pick it up.
        PrireRaStream.getInstance().getPrireRaConfig().setFontSize(PrireRaConfig.FontType.FONT_TYPE_LARGE, 1.3f);
        FragmentActivity host = host().get();
        PrireRaStream.getInstance().startFavoriteActivity(host, "test");
        // Builds the page from the Intent the host started, then runs it through setup to a
        // resumed state.
        PrireRaFavoriteActivity page = Robolectric.buildActivity(PrireRaFavoriteActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(1.3f, page.getResources().getConfiguration().fontScale, 0.001f);
    }

    private static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean isDark(int color) {
        // Dark means red, green and blue are each below 0x40; alpha is ignored.
        return Color.red(color) < 0x40 && Color.green(color) < 0x40 && Color.blue(color) < 0x40;
    }
}
