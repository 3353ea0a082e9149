/*
 * Sets the JVM's default zone and locale, builds favourites at times relative to now in that zone,
 * and flattens FavUtils.insertFavDateItem's output. Each element becomes either its header text or
 * its title, and the titles marked as last of their day are collected. restore puts the defaults
 * back after each test.
 */
package hh.hh.hh.lflw.hh.infostream.ui.favorite;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

/**
 * The favourites page's day headers: favourites (newest first) go under 今天, 昨天, the month and
 * day, or the date with its year for another year, by the device's calendar days; the last
 * favourite of each day but the oldest is marked so.
 */
@RunWith(RobolectricTestRunner.class)
public class FavUtilsTest {
    /**
     * Captured when the test instance is made, so restore can undo the changes to the defaults and
     * other tests in the same JVM see the original zone and locale.
     */
    private final TimeZone mZone = TimeZone.getDefault();
    private final Locale mLocale = Locale.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(mZone);
        Locale.setDefault(mLocale);
    }

    @Test
    public void favouritesAreGroupedUnderDayHeaders() {
        // a zone 8 hours off UTC in which it is now between 8:00 and 16:00, so the device's day
        // and the UTC day part at one of the two times just around its midnight
        ZoneOffset offset = ZoneOffset.ofHours(ZonedDateTime.now(ZoneOffset.UTC).getHour() < 16 ? 8 : -8);
        TimeZone.setDefault(TimeZone.getTimeZone(offset));
        Locale.setDefault(Locale.CHINA);
        ZonedDateTime now = ZonedDateTime.now(offset);
        LocalDate today = now.toLocalDate();
        LocalDate twoDaysAgo = today.minusDays(2);

        List<InfoStreamNewsBean> favourites = new ArrayList<>();
        // Added newest first, the order the grouping expects: two today, two yesterday, one two
        // days ago and one in 2020.
        favourites.add(favourite("a", now.minusMinutes(1)));
        favourites.add(favourite("b", today.atTime(0, 30).atZone(offset)));
        favourites.add(favourite("c", today.minusDays(1).atTime(23, 30).atZone(offset)));
        favourites.add(favourite("d", today.minusDays(1).atTime(8, 0).atZone(offset)));
        favourites.add(favourite("e", twoDaysAgo.atTime(LocalTime.NOON).atZone(offset)));
        favourites.add(favourite("f", LocalDate.of(2020, 6, 1).atTime(LocalTime.NOON).atZone(offset)));

        List<String> shown = new ArrayList<>();
        List<String> lastOfDay = new ArrayList<>();
        // The returned list has FavDateItem headers placed before each day's favourites.
        for (InfoStreamNewsBean bean : FavUtils.insertFavDateItem(favourites)) {
            shown.add(bean instanceof FavDateItem ? ((FavDateItem) bean).getDateStr() : bean.getTitle());
            if (bean.isLastFavOfDay()) {
                lastOfDay.add(bean.getTitle());
            }
        }
        // On the first two days of January, two days ago falls in the previous year, so that
        // header needs the format with the year.
        String twoDaysAgoHeader = twoDaysAgo.format(DateTimeFormatter.ofPattern(
                twoDaysAgo.getYear() == today.getYear() ? "M月d日" : "y年M月d日"));
        assertEquals(List.of("今天", "a", "b", "昨天", "c", "d", twoDaysAgoHeader, "e", "2020年6月1日", "f"), shown);
        // f is the last of its day but also the oldest, so it is not marked; a and c each have a
        // later favourite on the same day.
        assertEquals(List.of("b", "d", "e"), lastOfDay);
    }

    private static InfoStreamNewsBean favourite(String title, ZonedDateTime favDate) {
        InfoStreamNewsBean bean = new InfoStreamNewsBean();
        bean.setTitle(title);
        // Favourite dates are stored as epoch milliseconds.
        bean.setFavDate(favDate.toInstant().toEpochMilli());
        return bean;
    }
}
