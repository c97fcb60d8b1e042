package com.youku.paike.model;

/**
 * 附件模型
 */
public final class Attachment {
    public String  mime;          // MIME类型
    public String  path;          // 文件路径
    public String  thumbnail;     // 缩略图路径
    public String  name;          // 文件名
    /**
     * An int, so sizes above Integer.MAX_VALUE cannot be held.
     */
    public int     size;          // 文件大小
}
