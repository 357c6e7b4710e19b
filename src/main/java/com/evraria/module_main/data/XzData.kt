/*
 * Builds six fixed Dizhen articles from drawable resources and collects them in xz_list. Each
 * article's cover id is also the first entry of its content_img, so the cover shows again as the
 * first page.
 */
package com.evraria.module_main.data

import com.evraria.module_main.R

/**
 * Has eight pages, and its cover bg_wl_a01 opens the page list.
 */
val xz01 = Dizhen(
    title = "物理公式总结！背熟考试直接套用！",
    img = R.drawable.bg_wl_a01,
    content_img = listOf(
        R.drawable.bg_wl_a01,
        R.drawable.bg_wl_a03,
        R.drawable.bg_wl_a04,
        R.drawable.bg_wl_a05,
        R.drawable.bg_wl_a06,
        R.drawable.bg_wl_a07,
        R.drawable.bg_wl_a08,
        R.drawable.bg_wl_a09
    )
)

/**
 * Has six pages, numbered b01 through b06 without gaps.
 */
val xz02 = Dizhen(
    title = "物理公式大全，轻松掌握！",
    img = R.drawable.bg_wl_b01,
    content_img = listOf(
        R.drawable.bg_wl_b01,
        R.drawable.bg_wl_b02,
        R.drawable.bg_wl_b03,
        R.drawable.bg_wl_b04,
        R.drawable.bg_wl_b05,
        R.drawable.bg_wl_b06
    )
)

val xz03 = Dizhen(
    title = "高中化学必备公式清单，轻松拿高分！",
    img = R.drawable.bg_hx_a01,
    content_img = listOf(
        R.drawable.bg_hx_a01,
        R.drawable.bg_hx_a02,
        R.drawable.bg_hx_a03,
        R.drawable.bg_hx_a04,
        R.drawable.bg_hx_a05
    )
)

val xz04 = Dizhen(
    title = "物质的量总结‼️干货公式+例题",
    img = R.drawable.bg_hx_b01,
    content_img = listOf(
        R.drawable.bg_hx_b01,
        R.drawable.bg_hx_b02,
        R.drawable.bg_hx_b03,
        R.drawable.bg_hx_b04,
        R.drawable.bg_hx_b05,
        R.drawable.bg_hx_b06,
        R.drawable.bg_hx_b07,
        R.drawable.bg_hx_b08
    )
)

val xz05 = Dizhen(
    title = "高中生物必知必会公式",
    img = R.drawable.bg_sw_a01,
    content_img = listOf(
        R.drawable.bg_sw_a01,
        R.drawable.bg_sw_a02,
        R.drawable.bg_sw_a03,
        R.drawable.bg_sw_a04,
        R.drawable.bg_sw_a05,
        R.drawable.bg_sw_a06,
        R.drawable.bg_sw_a07,
        R.drawable.bg_sw_a08,
        R.drawable.bg_sw_a09
    )
)

val xz06 = Dizhen(
    title = "高中生物计算公式整理超全！考试一定用的上！",
    img = R.drawable.bg_sw_b01,
    content_img = listOf(
        R.drawable.bg_sw_b01,
        R.drawable.bg_sw_b02,
        R.drawable.bg_sw_b03,
        R.drawable.bg_sw_b04,
        R.drawable.bg_sw_b05,
        R.drawable.bg_sw_b06
    )
)

/**
 * Holds six entries in the order they are declared. Their page counts are 8, 6, 5, 8, 9 and 6.
 */
val xz_list = listOf(xz01, xz02, xz03, xz04, xz05, xz06)
