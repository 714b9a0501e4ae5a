package beans;

import java.io.Serializable;

/**
 * The module data that a recommended message carries; the app reads nothing from it yet.
 */
public class HomeModuleBean implements Serializable {
}
