package com.bradazo.utils;

import android.content.Intent;

import java.util.ArrayList;

/**
 * intent 帮助类
 */
@Deprecated
public class PhotoPickerIntent {



    /**
     * @param intent intent
     * @param count  图片选择张数限制
     */
    public static void setPhotoCount(Intent intent, int count) {
        // The reading side must look the value up under exactly this key.
        intent.putExtra("MAX_COUNT", count);
    }

    /**
     * @param intent intent
     * @param show   是否显示拍照
     */
    public static void setShowCamera(Intent intent, boolean show) {
        intent.putExtra("SHOW_CAMERA", show);
    }

    /**
     * @param intent intent
     * @param show   是否显示Gif图
     */
    public static void setShowGif(Intent intent, boolean show) {
        intent.putExtra("SHOW_GIF", show);
    }

    /**
     * @param intent intent
     * @param column 展示的列数
     */
    public static void setColumn(Intent intent, int column) {
        // Unlike the other keys, this one is lowercase; the reading side must use the same
        // spelling.
        intent.putExtra("column", column);
    }

    /**
     * @param intent       intent
     * @param originalPath 已选择的图片路径 可空
     */
    public static void setSelected(Intent intent, ArrayList<String> originalPath) {
        // Stored as a Serializable ArrayList; a null list is stored as a null value under the key.
        intent.putExtra("ORIGINAL_PHOTOS", originalPath);
    }

}
