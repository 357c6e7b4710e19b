/*
 * Parses ten JSON asset files into lists of VideosEntity and pairs each list with a display name
 * by index. All of them are top-level properties of one file, so they are initialised together on
 * first use of any one of them, and every asset is read at that moment.
 */
package com.evraria.module_video.videoData

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils

/**
 * getListType supplies the List<VideosEntity> type at runtime, which Gson needs because the
 * generic argument of fromJson is erased.
 */
val base_video_list_01 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("物理公式.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_02 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("物理实验操作.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_03 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("物理知识点.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_04 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("化学公式.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_05 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("化学实验操作.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_06 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("化学知识点.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_07 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("生物公式.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_08 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("生物实验操作.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_09 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("生物知识点.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)
val base_video_list_10 = GsonUtils.getGson().fromJson<List<VideosEntity>>(
    ResourceUtils.readAssets2String("刷题技巧.json"),
    GsonUtils.getListType(VideosEntity::class.java)
)

/**
 * Kept index-aligned with all_video_list, so index i names the list at index i: index 3 is 化学公式
 * and maps to base_video_list_04. Adding a list means adding its name at the same position in
 * both.
 */
val all_video_name_list = listOf<String>(
    "物理公式",
    "物理实验操作",
    "物理知识点",
    "化学公式",
    "化学实验操作",
    "化学知识点",
    "生物公式",
    "生物实验操作",
    "生物知识点",
    "刷题技巧",
)

/**
 * Order follows the asset number, so position 0 is base_video_list_01 and position 9 is
 * base_video_list_10.
 */
val all_video_list = listOf<List<VideosEntity>>(
    base_video_list_01,
    base_video_list_02,
    base_video_list_03,
    base_video_list_04,
    base_video_list_05,
    base_video_list_06,
    base_video_list_07,
    base_video_list_08,
    base_video_list_09,
    base_video_list_10,
)
