package beans;

import com.dramerex.lib_coremodel.util.PinyinHelper;

/**
 * One row in an alphabetical name list, either a letter header or a name, told apart by item_type;
 * item_en is the upper-case pinyin of the name that orders and groups it.
 */
public class DataBean {
    public static final int TYPE_CHARACTER = 0;
    public static final int TYPE_DATA = 1;
    private String name;
    private int item_type;
    private String item_en;

    public DataBean(String name, int type) {
        this.name = name;
        this.item_type = type;
        item_en = PinyinHelper.getInstance().toPinyin(name).toUpperCase().trim();
        // names not starting with a letter are grouped under "#"
        if (!item_en.matches("[A-Z].*")) {
            item_en = "#" + item_en;
        }
    }

    public String getName() {
        return name;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getItem_en() {
        return item_en;
    }
}
