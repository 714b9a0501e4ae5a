/*
 * Entry for a list of area names: either a header row or a data row holding a CityEntity, with
 * item_en as an uppercase pinyin key. The key is computed only in the constructor, so setName does
 * not refresh it.
 */
package beans;

import com.dramerex.data.activity.response.CityEntity;
import com.dramerex.lib_coremodel.util.PinyinHelper;

public class AreaDataBean {

    /**
     * These are the intended item_type values, but the constructor stores any int it is given.
     */
    public static final int TYPE_CHARACTER = 0;
    public static final int TYPE_DATA = 1;

    private CityEntity cityEntity;
    private String name;
    private int item_type;
    private String item_en;

    public AreaDataBean(String data, CityEntity cityEntity, int type) {
        PinyinHelper mPinyinHelper = PinyinHelper.getInstance();

        this.cityEntity = cityEntity;
        this.name = data;
        this.item_type = type;
        // Uppercasing happens before trimming. If toPinyin yields " shanghai ", item_en becomes
        // "SHANGHAI".
        item_en = mPinyinHelper.toPinyin(data).toUpperCase().trim();
        // names not starting with a letter are grouped under "#"
        if (!item_en.matches("(?s)[A-Z].*")) {
            // An empty key becomes just "#", and "9ZONE" becomes "#9ZONE". The (?s) flag lets the
            // dot span line breaks, so only the first character is tested.
            item_en = "#"+item_en;
        }
    }


    public CityEntity getCityEntity() {
        return cityEntity;
    }

    public String getItem_en() {
        return item_en;
    }

    public int getItem_type() {
        return item_type;
    }

    public String getName() {
        return name;
    }

    public void setCityEntity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
    }

    public void setItem_en(String item_en) {
        this.item_en = item_en;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setName(String name) {
        this.name = name;
    }
}
