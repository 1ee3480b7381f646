package com.rennoto.app.android.onlineclass.vo;

/**
 * <pre>
 *     desc  : 监听item内的动作
 * </pre>
 */
public interface ItemActionListener {

    /**
     * 编辑
     */
    void onEdit();

    /**
     * 删除
     */
    void onDelete();

    /**
     * 关闭
     */
    void onClose();
}
