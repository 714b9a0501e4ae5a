/*
 * Pairs two class entries, one serial and one single, each null until set.
 */
package beans;

import java.io.Serializable;

/**
 * Serialization succeeds only if the AllClassBean instances it holds are serializable too.
 */
public class RecommendClassBean  implements Serializable {
    private AllClassBean serialClass;
    private AllClassBean singleClass;

    public AllClassBean getSerialClass() {
        return serialClass;
    }

    public AllClassBean getSingleClass() {
        return singleClass;
    }

    public void setSerialClass(AllClassBean serialClass) {
        this.serialClass = serialClass;
    }

    public void setSingleClass(AllClassBean singleClass) {
        this.singleClass = singleClass;
    }
}
