/*
 * Defines the app's fixed content as top-level values: banner drawable ids, a flag for the first
 * web visit, and article and video lists parsed with Gson from JSON files in assets. Each list is
 * read and parsed when this file's class is first initialized, so a missing or malformed asset
 * throws at that moment. The video lists are then grouped into three pairs, each made of a name
 * list and a matching list of video lists.
 */
package com.evraria.module_main.data

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.evraria.module_main.R

/**
 *  轮播图
 */
val bannerList = listOf(
    R.drawable.banner_home_01,
    R.drawable.banner_home_02,
    R.drawable.banner_home_03,
    R.drawable.banner_home_04,
    R.drawable.banner_home_05
)

/**
 *  标识首次进入web页面
 */
var isFirstToWeb = true

/**
 *  图文数据
 */
val basexA0ArticleList01: List<BasexA0Article> = GsonUtils.getGson().fromJson(
    ResourceUtils.readAssets2String("拍照构图教学图文.json"),
    GsonUtils.getListType(BasexA0Article::class.java)
)

/**
 *  视频播放相关数据
 */
val base_video_list_01: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("物理公式.json"), GsonUtils.getListType(VideosEntity::class.java))
/**
 * Each base list comes from one asset file, and the file name is also the label it gets in the
 * grouped lists below.
 */
val base_video_list_02: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("物理实验操作.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_03: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("物理知识点.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_04: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("化学公式.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_05: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("化学实验操作.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_06: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("化学知识点.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_07: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("生物公式.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_08: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("生物实验操作.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_09: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("生物知识点.json"), GsonUtils.getListType(VideosEntity::class.java))
val base_video_list_10: List<VideosEntity> = GsonUtils.getGson().fromJson(ResourceUtils.readAssets2String("刷题技巧.json"), GsonUtils.getListType(VideosEntity::class.java))

/**
 * Names and lists share the same index. For example, index 1 is 化学知识点 and pairs with
 * base_video_list_06, which is read from 化学知识点.json. Reordering one list without the other gives a
 * tab the wrong videos.
 */
val video_name_list01 = listOf("物理知识点", "化学知识点", "生物知识点")
val video_list01 = listOf(
    base_video_list_03,
    base_video_list_06,
    base_video_list_09
)

val video_name_list02 = listOf("物理实验操作", "化学实验操作", "生物实验操作")
/**
 * Base lists 02, 05 and 08 are the experiment files, so this list picks every third list starting
 * from 02.
 */
val video_list02 = listOf(
    base_video_list_02,
    base_video_list_05,
    base_video_list_08
)

val video_name_list03 = listOf("物理公式", "化学公式", "生物公式")
/**
 * Base lists 01, 04 and 07 are the formula files, which keeps the order physics, chemistry,
 * biology to match video_name_list03.
 */
val video_list03 = listOf(
    base_video_list_01,
    base_video_list_04,
    base_video_list_07
)
