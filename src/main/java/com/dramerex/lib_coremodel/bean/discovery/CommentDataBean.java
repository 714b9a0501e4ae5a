package com.dramerex.lib_coremodel.bean.discovery;

import java.io.Serializable;

/**
 * A comment shown with a super topic. Nothing reads its fields.
 */
public class CommentDataBean implements Serializable {
}
