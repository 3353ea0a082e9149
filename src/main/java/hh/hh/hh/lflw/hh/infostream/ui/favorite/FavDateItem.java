/*
 * A header row for the favorites list: a news bean that carries only a date label and is tagged
 * with view type 103.
 */
package hh.hh.hh.lflw.hh.infostream.ui.favorite;

import hh.hh.hh.lflw.hh.infostream.entity.InfoStreamNewsBean;

/**
 * 收藏列表中的日期分组条目
 */
public class FavDateItem extends InfoStreamNewsBean {
    String dateStr;

    public FavDateItem(String dateStr) {
        this.dateStr = dateStr;
        setItemViewType(103);
    }

    public String getDateStr() {
        return dateStr;
    }
}
