package beans;

import java.io.Serializable;

/**
 * The lucky draw that a recommended message carries; the app reads nothing from it yet.
 */
public class LuckyInfo implements Serializable {
}
