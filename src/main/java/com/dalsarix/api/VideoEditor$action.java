package com.dalsarix.api;

/**
 * Edit kinds. No values are assigned, so each ordinal follows declaration order.
 */
public enum VideoEditor$action {
        WATERMARK,//视频水印
        PIP,//画中画
        AUDIOBG,//音频混音
        VIDEOCAT,//拼接
    }
