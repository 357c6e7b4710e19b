/*
 * Holds one video record as read from the JSON assets, with every field mutable.
 */
package com.evraria.module_video.videoData

data class VideosEntity(
    var title: String,
    var url: String,
    var image_url: String,
    var view: String,
    var author: String,
)
