package com.evraria.module_main.data

/**
 *  图文bean
 */
data class BasexA0Article(
    var title: String,
    var content: String,
    var image_url: String
)
