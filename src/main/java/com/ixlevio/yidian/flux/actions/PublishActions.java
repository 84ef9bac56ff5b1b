/*
 * Flux strings for publishing goods: a package flag, the publish action, and steps that run from
 * checking images through uploading and binding to editing the goods.
 */
package com.ixlevio.yidian.flux.actions;

public interface PublishActions extends BaseActions {
    /**
     * A flag key kept apart from the image-check and upload step strings below.
     */
    public static final String IS_PACKAGE = "is-package";
    public static final String PUBLISH_GOODS = "publish-goods";

    // 开始检查图片
    public static final String CHECK = "check-goods";
    // 检测图片失败
    public static final String CHECK_FAIL = "check-goods-failed";
    // 正在上传图片
    public static final String UPLOADING_IMAGE = "check-goods-success";
    // 上传商品图片
    public static final String UPLOAD_GOODS_IMAGE = "upload-goods-image";
    // 上传图片并绑定成功
    public static final String UPLOAD_GOODS_IMAGE_FINISHED = "upload-goods-image-finished";
    // 上传成功，编辑商品信息
    public static final String EDIT_GOODS = "edit-goods";

}
