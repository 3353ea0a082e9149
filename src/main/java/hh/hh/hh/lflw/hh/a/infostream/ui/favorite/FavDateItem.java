/*
 * A favorites-list entry that holds only a date label, with its item view type set to 103.
 */
package hh.hh.hh.lflw.hh.a.infostream.ui.favorite;

import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamNewsBean;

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
