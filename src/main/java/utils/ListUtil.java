package utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import beans.DataBean;

/**
 * Orders a name list for an alphabetical index: names by their pinyin, each letter group led by
 * a header row that holds the letter ("#" for names that start with no letter), so that the
 * index bar finds a letter's group by the header's name.
 */
public class ListUtil {

    public static void sortList(List<DataBean> list) {
        List<DataBean> names = new ArrayList<>();
        for (DataBean bean : list) {
            if (bean.getItem_type() != DataBean.TYPE_CHARACTER) {
                names.add(bean);
            }
        }
        Collections.sort(names, (a, b) -> a.getItem_en().compareTo(b.getItem_en()));
        list.clear();
        String letter = null;
        for (DataBean bean : names) {
            String first = bean.getItem_en().substring(0, 1);
            if (!first.equals(letter)) {
                letter = first;
                list.add(new DataBean(letter, DataBean.TYPE_CHARACTER));
            }
            list.add(bean);
        }
    }
}
