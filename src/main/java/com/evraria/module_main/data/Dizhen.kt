/*
 * Holds one article's title, cover drawable id and page drawable ids. It is Serializable so it can
 * travel in an Intent extra.
 */
package com.evraria.module_main.data

import java.io.Serializable

data class Dizhen(
    var title: String,
    var img: Int, // 用于主页展示
    var content_img: List<Int>
) : Serializable
