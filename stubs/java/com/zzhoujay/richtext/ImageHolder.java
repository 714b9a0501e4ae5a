// Stand-in for RichText's ImageHolder (no registry serves RichText): how an image of the HTML is scaled.
package com.zzhoujay.richtext;

public class ImageHolder {
    public enum ScaleType {none, center, center_crop, center_inside, fit_center, fit_start, fit_end, fit_xy, fit_auto}
}
