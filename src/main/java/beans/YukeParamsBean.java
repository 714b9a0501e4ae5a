package beans;

import java.io.Serializable;

/**
 * One parameter of a course lesson, as the course detail sends it; nothing in the app reads its
 * fields, it only travels with its lesson.
 */
public class YukeParamsBean implements Serializable {
}
