package com.evraria.module_main.data

/**
 *  视频bean
 */
data class VideosEntity(
    var title: String,
    var url: String,
    var image_url: String,
    var view: String,
    var author: String
)
